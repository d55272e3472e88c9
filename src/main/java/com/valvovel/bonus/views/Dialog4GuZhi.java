/*
 * Shows a full-width dialog that reports a total amount passed in as a string, or fallback text
 * when there is none. The constructor stores the amount, inflates the layout and runs initView().
 * That method chooses which text views to show and builds a styled sentence around the amount. The
 * window then gets a fade animation and is widened to the display width.
 */
package com.valvovel.bonus.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovel.bonus.R;

import java.text.DecimalFormat;

public class Dialog4GuZhi extends Dialog {

    private View contentview;
    private TextView tv_no, tv_no_two, tv_have;
    private ImageView iv_x;
    private View mTitleView;
    private Animation mAnimation;
    private Activity mContext;
    private String totalGuZhi;

    public Dialog4GuZhi(Activity startActivity, String totalGuZhi) {
        super(startActivity, R.style.Dialog);
        this.mContext = startActivity;
        // Stored before initView() runs, since that method reads it.
        this.totalGuZhi = totalGuZhi;
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dialog_loading);
        mAnimation.setInterpolator(new LinearInterpolator());
        contentview = LayoutInflater.from(startActivity).inflate(R.layout.dialog_guzhi, null);
        initView();
        setContentView(contentview);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimationFade);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = startActivity.getWindowManager().getDefaultDisplay().getWidth(); // 宽度
        dialogWindow.setAttributes(lp);
    }


    private void initView() {
        tv_no = (TextView) contentview.findViewById(R.id.dialog_guzhi_no_guzhi);
        tv_no_two = (TextView) contentview.findViewById(R.id.dialog_guzhi_guzhi_two);
        tv_have = (TextView) contentview.findViewById(R.id.dialog_guzhi_have_guzhi);
        iv_x = (ImageView) contentview.findViewById(R.id.dialog_iv_x);
        iv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The check compares text, so only null, an empty string or exactly "0" take the fallback
        // branch; "0.00" still shows the amount sentence.
        if (!TextUtils.isEmpty(totalGuZhi) && !totalGuZhi.equals("0")) {
            tv_have.setVisibility(View.VISIBLE);
            tv_no.setVisibility(View.GONE);
            tv_no_two.setVisibility(View.GONE);
            // The amount is parsed as a float and formatted with two decimals, so "1234.5" becomes
            // "1234.50"; text that is not a number makes parseFloat throw NumberFormatException.
            String s = "您已查询的账户积分/里程总额，预计可兑换为总价值" + new DecimalFormat("0.00").format(Float.parseFloat(totalGuZhi)) + "元 的商品或服务，该估值基于各平台积分/里程兑换规则为您计算，仅供参考。";
            SpannableString ss = new SpannableString(s);
            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan((int) mContext.getResources().getDimension(R.dimen.font_size_content));
            // The fixed prefix is 24 characters and the fixed suffix 36. For "1234.50", the
            // sentence has 67 characters: the colour span covers indexes 24 to 31, which is the
            // number plus the 元 after it. The size span covers 24 to 30, the number alone.
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.fonts_red_new)), 24, (s.length() - 36) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(textSizeSpan, 24, (s.length() - 36), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.fonts_red_new)), 24, (s.length() - 36) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_have.setText(ss);
        } else {
            // Without an amount, both alternative text views are shown instead of the sentence.
            tv_have.setVisibility(View.GONE);
            tv_no.setVisibility(View.VISIBLE);
            tv_no_two.setVisibility(View.VISIBLE);
        }
    }


}
