/*
 * Shows the result of a coupon claim as a dialog. The status code passed to the constructor picks
 * the message, the red part within it and the action button's label. The action button then closes
 * the dialog and opens either a product list or the coupon center. The constructor only stores its
 * arguments; onCreateView inflates the layout and builds the text and listeners from them.
 */
package com.valvovel.bonus.views.news;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.valvovel.bonus.R;
import com.valvovel.bonus.ui.Activity4CouponsCenter;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.views.CustomToast;

public class Dialog4GetCoupons extends BaseDialog<Dialog4GetCoupons> {

    ImageView addcartClose;
    String usableRangeVal;
    /**
     * Claim status code. The codes 200, 4004, 4013, 4012, 4001 and 4002 each pick a message in
     * onCreateView, and only 200 and 4004 send the action button to the product list.
     */
    int code;
    String couponName;
    RelativeLayout rl_root;
    String content;
    CustomToast mToast;
    TextView tv_use, tv_content;
    Activity mContext;

    public Dialog4GetCoupons(Activity context, int code, String couponName, String usableRangeVal) {
        super(context);
        this.usableRangeVal = usableRangeVal;
        this.code = code;
        this.couponName = couponName;
        mContext = context;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_getcoupons, null);
        addcartClose = (ImageView) inflate.findViewById(R.id.iv_x);
        rl_root = (RelativeLayout) inflate.findViewById(R.id.rl_root_getcoupons);
        tv_use = (TextView) inflate.findViewById(R.id.tv_use);
        tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        // The empty listener makes the root clickable, so taps on it are consumed and do nothing;
        // only the close icon below dismisses.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        addcartClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A code not listed here leaves both text views with their layout text, and the action
        // button then opens the coupon center.
        if (code == 200) {
            content = "成功领取一张" + couponName + "的优惠券";
            SpannableString spannableString = new SpannableString(content);//定义hightlight的字体颜色
            // The fixed prefix is 6 characters, so the red span runs from 6 to 6 plus the name
            // length and covers exactly the coupon name. For example, a 4-character name is red at
            // 6..10. couponName must not be null here.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red)), 6, couponName.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
            tv_use.setText("立即使用");
        } else if (code == 4004) {
            content = "已经领取成功，请勿重复操作";
            tv_content.setText(content);
            tv_use.setText("立即使用");
        } else if (code == 4013) {
            content = "优惠券已使用，可前往" + "领券中心领取更多优惠";
            SpannableString spannableString = new SpannableString(content);//定义hightlight的字体颜色
            // The prefix before the coupon-center words is 10 characters, so 10..14 colours those
            // four characters red.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red)), 10, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
            tv_use.setText("领券中心");
        } else if (code == 4012) {
            content = "您来迟一步，优惠券已被抢光，可前往" + "领券中心领取更多优惠";
            SpannableString spannableString = new SpannableString(content);//定义hightlight的字体颜色
            // Same shape with a 17-character prefix, so 17..21 colours the four coupon-center
            // characters.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red)), 17, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
            tv_use.setText("领券中心");
        } else if (code == 4001) {
            // Drops the last three characters of couponName, so it needs at least three or
            // substring throws; the value shown here is the claim time.
            content = "别着急哦，优惠券领取的时间为" + couponName.substring(0, couponName.length() - 3) + "," + "可前往领券中心领取更多优惠";
            SpannableString spannableString = new SpannableString(content);//定义hightlight的字体颜色
            // The prefix is 14 characters, so the span 14..(length − 3 + 14) covers the trimmed
            // value. A 19-character couponName gives 14..30.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red)), 14, couponName.length() + 14 - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
            tv_use.setText("领券中心");
        } else if (code == 4002) {
            content = "您来迟一步，优惠券已被抢光，可前往" + "领券中心领取更多优惠";
            SpannableString spannableString = new SpannableString(content);//定义hightlight的字体颜色
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_red)), 17, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(spannableString);
            tv_use.setText("领券中心");
        }
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses first, then navigates. Claimed or already-claimed coupons lead to a
                // product list filtered by usableRangeVal, with a title naming the coupon; every
                // other code leads to the coupon center.
                if (code == 200 || code == 4004) {
                    String title = "限时抢购，以下商品可使用" + couponName + "的优惠券";
                    Activity4ProductResult.getInstance(mContext, 2, "全部商品", false, usableRangeVal, title);
                } else {
                    Activity4CouponsCenter.getInstance(mContext);
                }
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    public interface UpdateCancelClickListener {
        void click(boolean flag);
    }

    /**
     * Cancels any toast this dialog still shows before making a new one, so only the latest
     * message is visible.
     */
    public void showToast(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new CustomToast(mContext);
        mToast.makeText4Coupons(msg);

    }

    private void dismissToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
