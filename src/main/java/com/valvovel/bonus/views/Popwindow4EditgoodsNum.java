/*
 * Shows a full-screen dimmed popup for changing a cart item's quantity between 1 and the smaller
 * of 10 and maxconut. Plus and minus change mPopnum by one and write it to the field. A text
 * watcher re-parses the field on every later change and clamps the result into mPopnum. Confirm
 * sends mPopnum, not the field text, to the listener and closes the popup. Cancel closes it
 * without any callback.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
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

/** 购物车商品修改数量的pop **/

public class Popwindow4EditgoodsNum extends PopupWindow {
    public final static String TAG = "Popwindow4EditgoodsNum";
    private Interface4GetPopeditData mListener;
    private boolean flag = true;
    /**
     * The text watcher keeps this in step with the field, and it is the value that confirm sends.
     */
    private int mPopnum;

    /**
     * Any text that is not a valid int becomes Integer.MAX_VALUE, which the watcher reads as above
     * the cap.
     */
    private static int parseCount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    public Popwindow4EditgoodsNum(final Context context, int num, int maxconut, Interface4GetPopeditData listener) {
        mListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.shopcar_ev_pop, null);
        TextView tvAdd = (TextView)view.findViewById(R.id.pop_setnum_tvadd);
        TextView tvMinus = (TextView)view.findViewById(R.id.pop_setnum_tvminus);
        TextView tvCansel = (TextView)view.findViewById(R.id.pop_setnum_tvcansel);
        TextView tvSure = (TextView)view.findViewById(R.id.pop_setnum_tvsure);
        final EditText etNum = (EditText)view.findViewById(R.id.pop_setnum_etnum);
        LinearLayout rlContener = (LinearLayout)view.findViewById(R.id.pop_setnum_contentlayout);
        update();
        setFocusable(true);
        setOutsideTouchable(true);
        rlContener.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        getContentView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Takes the constructor value as is. The watcher is attached only afterwards, so this
        // first value is not clamped.
        mPopnum = num;
        etNum.setText(mPopnum + "");
        tvAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper limit is min(maxconut, 10). With maxconut 25 plus stops at 10, and
                // with maxconut 4 it stops at 4. The setText below fires the watcher, which parses
                // the new text back into mPopnum.
                if(mPopnum >= (maxconut > 10 ? 10 : maxconut)) {
                    Utils.showToast(context, "已经达到上限了！");
                } else {
                	mPopnum++;
                }
                etNum.setText(mPopnum + "");
            }
        });
        tvMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact 1 blocks the step down. The watcher keeps typed values at 1 or
                // more.
                if(mPopnum == 1) {
					Utils.showToast(context, "不能再少了");
                } else {
                	mPopnum--;
                }
                etNum.setText(mPopnum + "");
            }
        });
        tvCansel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Sends mPopnum, which can differ from the visible text. With maxconut 25, typing 15
        // leaves 15 in the field, but the watcher has set mPopnum to 10, so 10 is sent.
        tvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogF.d(TAG, "mPopnum---------->" + mPopnum);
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
        // Registered after the initial text and cursor are set, so those changes do not reach it.
        // Every later edit does, whether typed or made by plus and minus.
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 1. Only a stock limit of 10 or less shows a toast; above
                // that the cap to 10 is silent. A number too long for an int counts as above the cap.
                String tempString = etNum.getText().toString();
                if(tempString != null && tempString.length() >= 1) {
                    int tempNum = parseCount(tempString);
                    if(tempNum < 1) {
                        mPopnum = 1;
                    } else if(tempNum > (maxconut > 10 ? 10 : maxconut)) {
                        if(maxconut > 10) {
                            mPopnum = 10;
                        } else {
                            mPopnum = maxconut;
                            Utils.showToast(context, "库存仅剩下" + maxconut + "件");
                        }
                    } else {
                        mPopnum = tempNum;
                    }
                } else {
                    mPopnum = 1;
                }
            }
        });
    }
}
