/*
 * Builds a two-button update confirmation dialog through a nested Builder. The Builder inflates
 * the layout once in its constructor, and its setters only record titles, texts, listeners and
 * flags. create() applies them to the views, wires the buttons and returns a new dialog holding
 * that view. Both buttons dismiss the dialog: the cancel button after its listener runs and the
 * sure button before its listener runs.
 */
package com.valvovel.bonus.views.news;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvovel.bonus.R;

public class Dialog4UpdateNew extends Dialog{
	public Dialog4UpdateNew(Context context) {
		super(context, R.style.Dialog);
	}

	public static class Builder {

		private Context context;
		private View mDialog_view;
		private String title, message, str_cancel, str_sure;
		private View.OnClickListener mCancelListener, mSureListener;
		private TextView mTv_message, mTv_title;
		/**
		 * -1 means no custom message color, and create() then leaves the layout's color in place.
		 */
		private int colorResId = -1;
		private Button btn_cancel, btn_sure;
		private boolean isCancelGone;
		private boolean onKeyBackFlag = true;	// 返回是否可用，true为可用，false为不可用

		/**
		 * 是否获取了TitleView
		 */
		private boolean isGetTitleView = false;

		public Builder(Context context) {
			this.context = context;
			mDialog_view = LayoutInflater.from(context).inflate(R.layout.dialog_update_new,
					null);
			btn_cancel = (Button) mDialog_view
					.findViewById(R.id.update_dialog_btn_cancel);
			btn_sure = (Button) mDialog_view
					.findViewById(R.id.update_dialog_btn_delete);
			mTv_message = (TextView) mDialog_view
					.findViewById(R.id.update_dialog_tv_message);
			mTv_title = (TextView) mDialog_view
					.findViewById(R.id.update_dialog_tv_title);
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessageColor(int colorResId) {
			this.colorResId = colorResId;
			return this;
		}

		public Builder setSureButton(String str_sure,
                                     View.OnClickListener listener) {
			this.str_sure = str_sure;
			this.mSureListener = listener;
			return this;
		}

		public Builder setCancelButton(String str_cancel,
                                       View.OnClickListener listener) {
			this.str_cancel = str_cancel;
			this.mCancelListener = listener;
			return this;
		}

		public Builder setStr_cancel(String cancel) {
			this.str_cancel = cancel;
			return this;
		}

		public Builder setStr_sure(String sure) {
			this.str_sure = sure;
			return this;
		}

		public Builder setcancelBtnGone(boolean flag) {
			this.isCancelGone = flag;
			return this;
		}

		/**
		 * 设置返回键是否可以用。
		 */
		public Builder setOnKeyBack(boolean flag) {
			this.onKeyBackFlag = flag;
			return this;
		}

		/**
		 * 获取titleView
		 */
		public TextView getTitelView() {
			// Once the caller has taken the title view, create() stops touching it, so text or
			// visibility set directly on it is kept.
			isGetTitleView = true;
			return mTv_title;

		}

		public Dialog4UpdateNew create() {
			final Dialog4UpdateNew dialog4Confirm = new Dialog4UpdateNew(context);
			dialog4Confirm.addContentView(mDialog_view,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// A null or empty message hides the message view and blanks its text, so no empty gap
			// is left.
			if (this.message != null && message.length() >= 1) {
				mTv_message.setVisibility(View.VISIBLE);
				mTv_message.setText(message);
				if (colorResId != -1)
					mTv_message
							.setTextColor(context.getResources().getColor(colorResId));
			} else {
				mTv_message.setVisibility(View.GONE);
				mTv_message.setText("");
			}
			if (!isGetTitleView) {
				if (this.title != null && title.length() >= 1) {
					mTv_title.setText(title);
				} else {
					// An empty title only hides the view; a non-empty one does not force it back
					// to visible.
					mTv_title.setVisibility(View.GONE);
				}
			}
			if (this.str_cancel != null && this.str_cancel.length() >= 1) {
				btn_cancel.setText(this.str_cancel);
			} else {
				// Without cancel text the button falls back to the literal "取消".
				btn_cancel.setText("取消");
			}
			if (isCancelGone) {
				btn_cancel.setVisibility(View.GONE);
				// With cancel hidden, the sure button gets a different background drawable so it
				// can stand alone.
				btn_sure.setBackgroundResource(R.drawable.selector_red_back4dialog);
			}
			btn_sure.setText(this.str_sure);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Listener first, then dismiss, so the callback runs while the dialog is still
					// showing.
					if (mCancelListener != null)
						mCancelListener.onClick(v);
					dialog4Confirm.dismiss();
				}
			});
			btn_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes before the sure listener runs, so that listener always
					// runs with the dialog already closed.
					dialog4Confirm.dismiss();
					if (mSureListener != null)
						mSureListener.onClick(v);
				}
			});
			dialog4Confirm.setCanceledOnTouchOutside(false);
			dialog4Confirm.setContentView(mDialog_view);
			// Back stays enabled by default; only an explicit setOnKeyBack(false) makes the dialog
			// ignore back and stay open.
			if (!onKeyBackFlag)// 不可返回
				dialog4Confirm.setCancelable(false);
			return dialog4Confirm;
		}
	}
}
