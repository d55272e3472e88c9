/*
 * Shows a full-screen dimmed popup for editing a free-text message, prefilled with the caller's
 * message and with the cursor at its end. Confirm passes whatever text the field then holds to the
 * listener's getMessage and closes the popup. Cancel closes it without any callback.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovel.bonus.R;

public class Popwindow4EditgoodsMessage extends PopupWindow{
	private Context mContext;
	private Interface4GetPopeditData mListener;
	private String mMessage;
	public Popwindow4EditgoodsMessage(Context context,String message,Interface4GetPopeditData listener) {
		mContext = context;
		mListener = listener;
		mMessage  = message;
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_writeorder_message, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.pop_writeoder_tvcancel);
		TextView tvSure = (TextView) view.findViewById(R.id.pop_writeoder_tvsure);
		final EditText etPopMessage = (EditText) view.findViewById(R.id.pop_writeoder_etmessage);
		LinearLayout llconten = (LinearLayout) view.findViewById(R.id.pop_writeoder_layout);
		
		update();
        setFocusable(true);
		// Toggles the keyboard once at construction. Unlike the number popups, this one does not
		// call setOutsideTouchable.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		setContentView(view);
		// Translucent black backdrop behind the full-screen popup.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches on the panel, and on the full-screen root below, are consumed here, so only the
        // field and the two buttons respond.
        llconten.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
        getContentView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        etPopMessage.setText(mMessage);     //设置EditText中文本内容
        CharSequence text = etPopMessage.getText();
        if(text instanceof Spannable) {     //将光标强制移动末尾
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		tvSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Sends the text as typed, with no trimming or length check, so an empty message
				// is passed on too.
				String mString = etPopMessage.getText().toString();
				if(mListener!=null){
					mListener.getMessage(mString);
				}
				dismiss();
			}
		});
	}
}
