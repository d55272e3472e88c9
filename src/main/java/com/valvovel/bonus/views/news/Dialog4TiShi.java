/*
 * Shows the privacy-consent prompt and reports the user's agreement to the caller. The prompt is
 * built from six text pieces, two of them clickable links and one highlighted. Agreeing closes the
 * dialog and then calls the listener passed in. Declining opens Dialog4TiShiOut on top and leaves
 * this one showing. The joined text is converted to full-width characters before spans are set,
 * and the span offsets come from the pieces' original lengths.
 */
package com.valvovel.bonus.views.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.valvovel.bonus.R;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.CustomToast;

public class Dialog4TiShi extends BaseDialog<Dialog4TiShi> {

    RelativeLayout rl_root;
    View.OnClickListener listener;
    CustomToast mToast;
    TextView tv_no, tv_yes, tv_content;
    /**
     * The span offsets in onCreateView are sums of these pieces' lengths, so editing a piece's
     * text shifts the links and highlight with it as long as the order stays the same.
     */
    String str1 = "我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在使用我们产品前，请您务必审慎阅读，充分理解";
    String str2 = "《星悦购用户隐私权政策》";
    String str3 = "《星悦购平台服务协议、交易规则》";
    String str4 = "，我们会按照上述协议及政策收集、使用和共享您的个人信息。如您同意，请点击";
    String str5 = "“同意”";
    String str6 = "开始接受我们的服务。";
    Activity mContext;

    public Dialog4TiShi(Activity context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        mContext = context;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_tishi, null);
        tv_content = (TextView) inflate.findViewById(R.id.tishi_tv);
        rl_root = (RelativeLayout) inflate.findViewById(R.id.rl_root_getcoupons);
        tv_no = (TextView) inflate.findViewById(R.id.tv_no);
        tv_yes = (TextView) inflate.findViewById(R.id.tv_yes);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog4TiShiOut out = new Dialog4TiShiOut(mContext);
                out.show();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Dismiss runs before the callback, so the dialog is already closing when the
                // listener acts.
                listener.onClick(view);
            }
        });
        // The empty listener makes the root clickable, so taps on it are consumed and do nothing.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        StringBuilder builder = new StringBuilder(str1);
        builder.append(str2).append(str3).append(str4).append(str5).append(str6);
        // halfToFull replaces characters one for one, so lengths are unchanged and offsets
        // computed from str1..str6 still line up with the converted text.
        SpannableString spannableString = new SpannableString(halfToFull(builder.toString()));
        // Link spans: flag 0 covers str2, which starts at str1.length(), and flag 1 covers str3
        // right after it.
        spannableString.setSpan(new MyCheckTextView(mContext, 0), str1.length(), str1.length() + str2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyCheckTextView(mContext, 1), str1.length() + str2.length(),
                str1.length() + str2.length() + str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Highlights str5, which begins after the first four pieces; this span only sets colour
        // and is not clickable.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tishi_blue)),
                str1.length() + str2.length() + str3.length() + str4.length(),
                str1.length() + str2.length() + str3.length() + str4.length() + str5.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not receive taps; the transparent
        // highlight hides the pressed background.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setHighlightColor(Color.TRANSPARENT);
        return inflate;
    }

    /**
     * Unlike halfToFull, this shifts every char below 127 except space by 65248, including control
     * characters 0–31. For example, 'A' (65) becomes 65313, the full-width A.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 半角转全角
     *
     * @param input String.
     * @return 全角字符串.
     */
    public static String halfToFull(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) { //半角空格
                // Half-width space 32 maps to the ideographic space 12288, not to 32 + 65248.
                c[i] = (char) 12288;
                continue;
            }
            // Printable ASCII 33..126 sits exactly 65248 below its full-width form, so '1' (49)
            // becomes 65297; all other characters, including Chinese text, pass through unchanged.
            if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }

        }
        return new String(c);
    }

    @Override
    public void setUiBeforShow() {

    }

    public interface UpdateCancelClickListener {
        void click(boolean flag);
    }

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

    /**
     * ClickableSpan that opens one of two web pages chosen by flag and draws its text blue without
     * an underline.
     */
    public class MyCheckTextView extends ClickableSpan {
        private Context mContext;
        int flag = 0;

        public MyCheckTextView(Context mContext, int flag) {
            this.mContext = mContext;
            this.flag = flag;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // flag 0 opens the privacy page and 1 the service page; any other value does nothing.
            if(flag == 0){
                Utils.openAdvertWeb("http://imgs.example/activity/privacy.html", "");
            }else
            if(flag==1){
                Utils.openAdvertWeb("http://imgs.example/activity/serve.html", "");
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The super call sets the link colour and underline first; the two lines after it
            // override both.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#489DFF"));
            ds.setUnderlineText(false);
        }
    }
}
