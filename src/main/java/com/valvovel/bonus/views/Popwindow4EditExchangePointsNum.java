/*
 * Shows a full-screen dimmed popup for choosing how many points to exchange, with plus and minus
 * buttons that step the value by 100 between a caller-given minimum and maximum. The plus, minus
 * and confirm handlers read the edit field's current text and write their result into mPopnum.
 * Confirm passes that value to the listener and then closes the popup. Cancel closes it without
 * any callback.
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

/**
 * 兑换积分时修改积分数量的pop
 */
public class Popwindow4EditExchangePointsNum extends PopupWindow {

	public final static String TAG = "Popwindow4EditExchangePointsNum";
	private Interface4GetPopeditData mListener;
	/**
	 * Used both as the plus and minus step and as the unit that confirm rounds an in-range amount
	 * down to.
	 */
	private int defaultVaule = 100;
	/**
	 * Holds the last computed amount. Confirm sends it unchanged when the field is empty, so it
	 * then holds the constructor's num or the latest plus or minus result.
	 */
	private int mPopnum;
	/**
	 * The constructor replaces this before any button can be pressed, so the handlers never see
	 * the 100 set here.
	 */
	private int minValue = 100;

	/**
	 * Text that does not parse, such as an overlong number or stray characters, becomes
	 * Integer.MIN_VALUE if it starts with a minus sign after trimming, and Integer.MAX_VALUE
	 * otherwise. Plus, minus and confirm then clamp it to a bound. For example, "99999999999"
	 * gives MAX_VALUE, and confirm sends maxconut.
	 */
	private static int parseCount(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return text.trim().startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
		}
	}

	@SuppressWarnings("deprecation")
	public Popwindow4EditExchangePointsNum(final Context context, int num ,final int maxconut,
			int minValue, Interface4GetPopeditData listener) {
		this.mListener = listener;
		View view = LayoutInflater.from(context).inflate(
				R.layout.exchangpoints_ev_pop, null);
		TextView tvAdd = (TextView) view
				.findViewById(R.id.exchangepoints_pop_setnum_tvadd);
		TextView tvMinus = (TextView) view
				.findViewById(R.id.exchangepoints_pop_setnum_tvminus);
		TextView tvCansel = (TextView) view
				.findViewById(R.id.exchangepoints_pop_setnum_tvcansel);
		TextView tvSure = (TextView) view
				.findViewById(R.id.exchangepoints_pop_setnum_tvsure);
		final EditText etNum = (EditText) view
				.findViewById(R.id.exchangepoints_pop_setnum_etnum);
		LinearLayout rlContener = (LinearLayout) view
				.findViewById(R.id.exchangepoints_pop_setnum_contentlayout);

		update();
		setFocusable(true);
		setOutsideTouchable(true);
		
		
		// Consumes touches on the content panel so they are not handed on to the full-screen root
		// behind it.
		rlContener.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}		
		});
		
		// Toggles the soft keyboard once as the popup is built, so whether it ends up shown
		// depends on its state beforehand.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
		setContentView(view);

		// Translucent black, alpha 0xb0 of 0xff, that dims the screen behind the full-screen
		// popup.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		
		
		// The root consumes every touch that reaches it. With the popup filling the screen, only
		// the field and the buttons react to taps.
		this.getContentView().setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});

		this.minValue = minValue;
		mPopnum = num;
		etNum.setText(mPopnum + "");
		tvAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty field starts at the minimum, not the minimum plus one step. Otherwise
				// one step is added and the result clamped to maxconut. For example, with max 1050
				// a value of 1000 becomes 1100 and is clamped to 1050. Text that is not a valid
				// int is read as the nearest int limit.
				String num = etNum.getText().toString();
				if (num == null || num.length() < 1) {
					mPopnum = Popwindow4EditExchangePointsNum.this.minValue;
				} else {
					mPopnum = parseCount(etNum.getText().toString());
					if (mPopnum >= maxconut) {
						mPopnum = maxconut;
						Utils.showToast(context, "您目前最多还可兑换"+maxconut+"积分,不能再多了");
					} else {
						mPopnum += defaultVaule;
						if (mPopnum > maxconut) {
							mPopnum = maxconut;
							Utils.showToast(context, "您目前最多还可兑换"+maxconut+"积分,不能再多了");
						}
					}
				}
				etNum.setText(mPopnum + "");
				etNum.setSelection(etNum.getText().length());
			}
		});
		// Empty text is left empty rather than set to the minimum. Otherwise one step is
		// subtracted and the result is clamped up to minValue. With a minimum of 100, a value of
		// 150 becomes 50 and is clamped to 100. A value at or below 100 stays at 100 with a toast.
		tvMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String num = etNum.getText().toString();
				if (num == null || num.length() < 1) {
					etNum.setText("");
					etNum.setSelection(etNum.getText().length());
				} else {
					mPopnum = parseCount(etNum.getText().toString());
					if (mPopnum <= minValue) {
						mPopnum = minValue;
						Utils.showToast(context, "积分最低"+minValue+"起兑");
					} else {
						mPopnum -= defaultVaule;
						if (mPopnum < minValue) {
							mPopnum = minValue;
							Utils.showToast(context, "积分最低"+minValue+"起兑");
						}
					}
					etNum.setText(mPopnum + "");
					etNum.setSelection(etNum.getText().length());
				}
			}
		});
		tvCansel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// Validates the typed text, not mPopnum. Below minValue it sends the minimum, and above
		// maxconut it sends the maximum. Otherwise it rounds down to a multiple of 100, so with
		// max 2000 a value of 1050 is sent as 1000 after a toast. Empty text skips validation and
		// sends the last mPopnum.
		tvSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LogF.d(TAG, "mPopnum---------->" + mPopnum);
				String num = etNum.getText().toString();
				if (num != null && num.length() >= 1) {
					int count = parseCount(num);
					if (count < minValue) {
						mPopnum = minValue;
						Utils.showToast(context, "积分最低"+minValue+"起兑喔~");
						mPopnum = minValue;
					}else if(count > maxconut){
						mPopnum = maxconut;
						Utils.showToast(context, "您目前最多还可兑换"+maxconut+"积分,不能再多了~");
					}else{
						if(count%defaultVaule!=0){
							Utils.showToast(context, "积分必须为"+defaultVaule+"的整数倍喔~");
							mPopnum = count/defaultVaule*defaultVaule;
						}else{
							mPopnum = count;
						}
						
					}
				}
				if (mListener != null) {
					mListener.getNum(mPopnum);
				}
				dismiss();
			}
		});
		// Moves the cursor to the end of the initial text so that typing appends to it.
		CharSequence text = etNum.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}
}
