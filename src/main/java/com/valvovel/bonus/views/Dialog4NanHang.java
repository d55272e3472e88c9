/*
 * Shows a full-width dialog with a member level, a body text and two blocks of upgrade and
 * retention rules chosen by an int type. The four-argument constructor stores the type, inflates
 * the layout and runs initView(), which finds the views and fills the rule texts through a switch
 * on that type. The caller's two strings are set afterwards. The three-argument constructor uses
 * the default type 0.
 */
package com.valvovel.bonus.views;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovel.bonus.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Dialog4NanHang extends Dialog {

    private View contentview;
    private TextView tv_level;
    private TextView tv_content;
    private ImageView iv_x;
    private View mTitleView;
    private Activity mContext;
    private
    @AviationType
    int type = NAN_HANG;


    public Dialog4NanHang(Activity startActivity, String from, String uid) {
        // Delegates with NAN_HANG, so both constructors share one setup path.
        this(startActivity, from, uid, NAN_HANG);
    }

    public Dialog4NanHang(Activity startActivity, String from, String uid, @AviationType int type) {
        super(startActivity, R.style.Dialog);
        this.mContext = startActivity;
        // Must be assigned before initView(), whose switch reads it; otherwise the field would
        // still hold the default.
        this.type = type;
        contentview = LayoutInflater.from(startActivity).inflate(R.layout.dialog_nanhang, null);
        initView();
        // Done after initView() because these two fields are only looked up there; from follows a
        // fixed level prefix, and uid becomes the body text.
        tv_level.setText("当前会员等级：" + from);
        tv_content.setText(uid);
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


    /**
     * Source retention means the annotation only guides lint checks. An int outside 0 to 3 still
     * compiles and reaches the switch, where no case matches and both rule views keep the layout's
     * text.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NAN_HANG, DONG_HANG, HAI_HANG, GUO_HANG})
    public @interface AviationType {
    }

    public static final int NAN_HANG = 0;//南航
    public static final int DONG_HANG = 1;//东航
    public static final int HAI_HANG = 2;//海航
    public static final int GUO_HANG = 3;//国航


    private void initView() {
        tv_level = (TextView) contentview.findViewById(R.id.nanhang_dialog_level);
        tv_content = (TextView) contentview.findViewById(R.id.dialog_nanhang_tv_content);
        TextView tvUpgrade = (TextView) contentview.findViewById(R.id.tv_shengji);
        TextView tvProtect = (TextView) contentview.findViewById(R.id.tv_baoji);
        iv_x = (ImageView) contentview.findViewById(R.id.nanhang_dialog_iv_x);
        iv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Each case writes one line per card tier, separated by newlines, giving the thresholds
        // for upgrading to that tier and for keeping it.
        switch (type) {
            case NAN_HANG:
                tvUpgrade.setText("银卡的升级标准：4万升级里程/20升级航段\n金卡的升级标准：8万升级里程/40升级航段");
                tvProtect.setText("银卡的保级标准：4万升级里程/20升级航段\n金卡的保级标准：8万升级里程/40升级航段");
                break;
            case DONG_HANG:
                tvUpgrade.setText("银卡升级标准：4万升级积分/25升级次数\n金卡升级标准：8万升级积分/40升级次数\n白金卡升级标准：16万升级积分/90升级次数");
                tvProtect.setText("银卡保级标准：4万升级积分/25升级次数\n金卡保级标准：8万升级积分/40升级次数\n白金卡保级标准：16万升级积分/90升级次数");
                break;
            case HAI_HANG:
                tvUpgrade.setText("飞行卡升级标准：5000定级积分/4定级航段\n银卡升级标准：3万定级积分/20定级航段\n金卡升级标准：5万定级积分/40定级航段\n白金卡升级标准：10万定级积分/80定级航段");
                tvProtect.setText("飞行卡的保级标准：5000定级积分/4定级航段\n银卡的保级标准：3万定级积分/20定级航段\n金卡的保级标准：5万定级积分/40定级航段\n白金卡保级标准：10万定级积分/80定级航段");
                break;
            case GUO_HANG:
                tvUpgrade.setText("银卡的升级标准：4万定级里程/25定级航段\n金卡的升级标准：8万定级里程/40定级航段\n白金卡升级标准：16万定级里程/90定级航段");
                tvProtect.setText("银卡的保级标准：3.5万定级里程/26定级航段\n金卡的保级标准：7万定级里程/36定级航段\n白金卡保级标准：14.5万定级里程/80定级航段");
                break;
        }
    }

}
