/*
 * Builds a confirm-to-quit dialog on FlycoDialog's BaseDialog. onCreateView inflates the layout
 * and wires its two buttons: one only closes the dialog, the other calls exit() on the shared
 * GlobalActivityManageUtil instance. The separate showToast helper cancels the toast from an
 * earlier call before making and showing a new CustomToast.
 */
package com.valvovel.bonus.views.news;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.valvovel.bonus.R;
import com.valvovel.bonus.utils.GlobalActivityManageUtil;
import com.valvovel.bonus.views.CustomToast;

public class Dialog4TiShiOut extends BaseDialog<Dialog4TiShiOut> {
    TextView tv1;
    TextView tv2;
    Activity mContext;
    CustomToast mToast;
    RelativeLayout rl_root;

    public Dialog4TiShiOut(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_tishiout, null);
        rl_root = (RelativeLayout) inflate.findViewById(R.id.rl_root_getcoupons);
        tv1 = (TextView) inflate.findViewById(R.id.tv_continue);
        tv2 = (TextView) inflate.findViewById(R.id.tv_iknow);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The continue button does not dismiss first; it goes straight to the global exit() call.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalActivityManageUtil.getInstance().exit();
            }
        });
        // An empty listener still makes the root clickable, so taps on it are consumed instead of
        // passing through to views underneath.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return inflate;
    }

    public void showToast(String msg) {
        // Cancels the toast from an earlier call so messages replace each other rather than
        // queueing.
        dismissToast();
        mToast = new CustomToast(mContext);
        mToast.makeText4Coupons(msg);
    }

    private void dismissToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    public void setUiBeforShow() {

    }

    public interface UpdateCancelClickListener {
        void click(boolean isCheck);
    }

}
