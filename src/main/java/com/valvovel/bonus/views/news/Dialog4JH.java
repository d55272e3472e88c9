/*
 * Shows a dialog with a five-second countdown; at zero it closes itself and opens MainActivity
 * with the URL passed in. One Handler drives the count. onCreateView posts the first tick, and
 * each tick reposts itself one second later until the count reaches zero. The close icon and
 * detaching from the window both remove the pending tick, so nothing fires after the dialog is
 * gone.
 */
package com.valvovel.bonus.views.news;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.companybank.MainActivity;
import com.flyco.dialog.widget.base.BaseDialog;
import com.valvovel.bonus.R;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.views.CustomToast;

public class Dialog4JH extends BaseDialog<Dialog4JH> {

    ImageView addcartClose;
    CustomToast mToast;
    TextView tv_djs;
    Activity mContext;
    CouponManager mana4MyCoupons;
    String url;
    /**
     * Created without arguments, so it binds to the Looper of the constructing thread, and ticks
     * run there where they can update the views.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Seconds left; starts at 5 and is shown before the first tick.
     */
    int flag = 5;

    public Dialog4JH(Activity context, String url) {
        super(context);
        this.url = url;
        mContext = context;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any pending tick, so a detached dialog never keeps counting or launches
        // MainActivity.
        handler.removeCallbacks(runnable);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_jh, null);
        addcartClose = (ImageView) inflate.findViewById(R.id.iv_x);
        tv_djs = (TextView) inflate.findViewById(R.id.tv_jh_daojishi);
        addcartClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                handler.removeCallbacks(runnable);
            }
        });
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        runnable = new Runnable() {
            public void run() {
                // Trace: the display shows 5, then 4, 3, 2 and 1 at one-second steps; the fifth
                // tick brings flag to 0 and takes the else branch.
                flag--;
                tv_djs.setText(flag + "");
                if (flag > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    tv_djs.setText("0");
                    dismiss();
                    MainActivity.getInstance(mContext, url);
                }

            }
        };
        handler.postDelayed(runnable, 1000);
        tv_djs.setText(flag + "");
        return inflate;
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
}
