/*
 * Shows a full-screen dimmed popup for choosing a game purchase quantity between minconut and
 * maxconut in steps of spacenum. Plus and minus read the edit field, move the value by one step,
 * clamp it, store it in mPopnum and write it back to the field. Confirm validates the typed text,
 * clamps it into range and passes the count to the listener. When an in-range value is not a
 * multiple of spacenum, confirm keeps the popup open without a callback. Cancel closes the popup
 * without any callback.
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
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

public class Popwindow4EditGameNum extends PopupWindow {
    public final static String TAG = "Popwindow4EditGameNum";
    private Interface4GetPopeditData mListener;
    /**
     * Holds the last computed quantity. Confirm sends it as is when the field is empty.
     */
    private int mPopnum;

    /**
     * Any text that does not parse as an int, including a lone minus sign or an overlong negative
     * number, becomes Integer.MAX_VALUE. The buttons and confirm then treat it as above maxconut.
     */
    private static int parseCount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * A spacenum of 0 skips the multiple check in confirm.
     */
    public Popwindow4EditGameNum(Context context, int num, int maxconut, int minconut, int spacenum, Interface4GetPopeditData listener) {
        mListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.game_buynum_pop, null);
        TextView tvAdd = (TextView)view.findViewById(R.id.gamebuynum_pop_setnum_tvadd);
        TextView tvMinus = (TextView)view.findViewById(R.id.gamebuynum_pop_setnum_tvminus);
        TextView tvCansel = (TextView)view.findViewById(R.id.gamebuynum_pop_setnum_tvcansel);
        TextView tvSure = (TextView)view.findViewById(R.id.gamebuynum_pop_setnum_tvsure);
        final EditText etNum = (EditText)view.findViewById(R.id.gamebuynum_pop_setnum_etnum);
        LinearLayout rlContener = (LinearLayout)view.findViewById(R.id.gamebuynum_pop_setnum_contentlayout);
        update();
        setFocusable(true);
        setOutsideTouchable(true);
        rlContener.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        setContentView(view);
        // Translucent black backdrop that dims whatever is behind the full-screen popup.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The root consumes each touch that reaches it, and the panel listener above does the same
        // for the panel. Only the field and the buttons respond to taps.
        getContentView().setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mPopnum = num;
        etNum.setText(mPopnum + "");
        tvAdd.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// An empty field starts at minconut. Otherwise spacenum is added and the result
            	// clamped. For example, with min 2, max 9 and step 2, a value of 8 becomes 10 and
            	// is clamped to 8, the largest multiple of 2 not above 9, which confirm accepts.
            	String num = etNum.getText().toString();
            	if(num == null ||num.length()<1){
            		mPopnum = minconut;
            	}else{
            		mPopnum = parseCount(etNum.getText().toString());
            		// A value already at or above maxconut is set to maxconut itself, which need
            		// not be a multiple of spacenum.
            		if(mPopnum>=maxconut){
            			mPopnum=maxconut;
                		Utils.showToast(context,"不能再多了");
                	}else{
                		mPopnum+=spacenum;
                		if(mPopnum>maxconut){
                			// Clamps down to the largest multiple of spacenum not above maxconut.
                			// With max 10 and step 3, a result of 12 becomes 10 - 1 = 9.
                			mPopnum=maxconut-maxconut%spacenum;
                    		Utils.showToast(context,"不能再多了");
                		}
                	}
            	}
                etNum.setText(mPopnum + "");
                etNum.setSelection(etNum.getText().length());
            }
        });
        // Empty text stays empty. Otherwise spacenum is subtracted and the result clamped up to
        // minconut. With min 2 and step 2, a value of 3 becomes 1 and then 2. This lower clamp
        // does not round to a multiple.
        tvMinus.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	String num = etNum.getText().toString();
            	if(num == null ||num.length()<1){
            		etNum.setText("");
            		etNum.setSelection(etNum.getText().length());
            	}else{
	            	mPopnum = parseCount(etNum.getText().toString());
	            	if(mPopnum<=minconut){
	            		mPopnum=minconut;
	            		Utils.showToast(context,"不能再少了");
	            	}else{
	            		mPopnum-=spacenum;
	            		if(mPopnum<minconut){
	            			mPopnum=minconut;
	                		Utils.showToast(context,"不能再少了");
	            		}
	            	}
	                etNum.setText(mPopnum + "");
	                etNum.setSelection(etNum.getText().length());
            }
            }
        });
        tvCansel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // Checks the typed text. Below minconut it sends minconut, above maxconut it sends
        // maxconut, and an in-range value is sent only if it is a multiple of spacenum. With min
        // 2, max 9 and step 2, typing 7 shows a toast and returns early, typing 6 sends 6, and
        // typing 12 sends 9.
        tvSure.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                LogF.d(TAG, "mPopnum---------->" + mPopnum);
                String count = etNum.getText().toString();
            	if(count != null && count.length() >=1){
            		int temp = parseCount(count);
                	if(temp<minconut){
                		mPopnum=minconut;
                		Utils.showToast(context,"购买数量最低为"+minconut);
                	}else if(temp>maxconut){
                		mPopnum=maxconut;
                		Utils.showToast(context,"购买数量最多为"+maxconut);
                	}else{
                		int remainder=spacenum==0?0:temp%spacenum;
                		if(remainder!=0){
                    		Utils.showToast(context,"本游戏购买数量必须为"+spacenum+"的整数倍");
                    		// Returning here skips both the listener and dismiss, so the popup
                    		// stays open for the number to be corrected.
                    		return;
                    	}else{
                    		mPopnum=temp;
                    	}
                	}
            	}
                if(mListener != null) mListener.getNum(mPopnum);
                dismiss();
            }
        });
        // Places the cursor after the initial quantity.
        CharSequence text = etNum.getText();
        if(text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());
        }
    }
}
