/*
 * Builds a themed confirmation dialog whose confirm button closes both the dialog and a chat
 * activity, while its cancel button closes only the dialog. Builder collects the message and
 * button texts through chained setters. create() then inflates a layout found by resource name,
 * hides each button whose text was never set, and wires fixed click actions. Setters must be
 * called before create(), since create() reads the fields only once.
 */
package com.sobot.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.util.ResourceUtils;

/**
 * 做自定义Dialog,其实只需要继承Dialog,然后在Dialog中进行自由的扩展就是了,一般所说的自定义dialog都是指的这一类型
 *
 */
public class OtherDialog extends Dialog {

	public OtherDialog(Context context, int theme) {
		super(context, theme);
	}

	public OtherDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String positiveText;
		private String negativeText;
		private Button positiveButton;
		private Button negativeButton;
		private SobotChatActivity chatActivity;

		/**
		 * The chat activity is the one the confirm button finishes; it is used only when positive
		 * text was set.
		 */
		public Builder(Context context,SobotChatActivity chatActivity ) {
			this.context = context;
			this.chatActivity = chatActivity;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the positive button text; the listener is ignored
		 * 
		 * @param positiveButtonText
		 * @return
		 */
		public Builder setPositiveButton(String positiveButtonText,
				final View.OnClickListener listener) {
			// Keeping a non-null text here is what makes create() show and wire the confirm
			// button; null leaves it hidden.
			this.positiveText = positiveButtonText;
			return this;
		}

		/**
		 * Set the negative button text; the listener is ignored
		 * 
		 * @param negativeButtonText
		 * @return
		 */
		public Builder setNegativeButton(String negativeButtonText,
				final View.OnClickListener listener) {
			this.negativeText = negativeButtonText;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public OtherDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final OtherDialog dialog = new OtherDialog(context, ResourceUtils.getResourceId(context, "style", "sobot_Dialog"));
			// The theme, layout and view ids are resolved by name at runtime through
			// ResourceUtils, so renaming those resources breaks the lookups.
			View layout = inflater.inflate(ResourceUtils.getResourceId(context, "layout", "sobot_other_dialog"), null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the confirm button
			if (positiveText != null) {
				positiveButton = (Button) layout.findViewById(ResourceUtils.getResourceId(context, "id", "sobot_positiveButton"));
				positiveButton.setText(positiveText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//退出当前的
						dialog.dismiss();
						// Dismiss runs before finish, so the dialog closes while its owning
						// activity is still alive.
						chatActivity.finish();

					}
				});
			} else {
				// GONE rather than INVISIBLE, so the unused button takes no layout space.
				layout.findViewById(ResourceUtils.getResourceId(context, "id", "sobot_positiveButton")).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				negativeButton = (Button) layout
						.findViewById(ResourceUtils.getResourceId(context, "id", "sobot_negativeButton"));
				negativeButton.setText(negativeText);
				negativeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
			} else {
				layout.findViewById(ResourceUtils.getResourceId(context, "id", "sobot_negativeButton")).setVisibility(
						View.GONE);
			}
			// Without a message, the sobot_message view keeps whatever text the layout defines.
			if (message != null) {
				((TextView) layout.findViewById(ResourceUtils.getResourceId(context, "id", "sobot_message")))
						.setText(message);
			}
			dialog.setContentView(layout);
			// The dialog is returned without being shown, so callers must call show() themselves.
			return dialog;
		}
	}

}
