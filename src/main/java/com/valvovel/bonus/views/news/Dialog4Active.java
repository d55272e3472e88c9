/*
 * Shows a home-screen popup whose image is loaded from the popup bean, and routes a tap on that
 * image by popupType to a web page, the flash-sale center, a product detail page or the coupon
 * center before dismissing. onCreateView inflates the layout, loads the image and wires three
 * click handlers, so the bean must be non-null by the time the view is created. The close icon
 * dismisses without navigating, and taps on the background layer are consumed so they do nothing.
 */
package com.valvovel.bonus.views.news;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4HomePopData;
import com.valvovel.bonus.ui.Activity4CouponsCenter;
import com.valvovel.bonus.ui.Activity4MiaoShaCenterNew;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.CustomToast;

public class Dialog4Active extends BaseDialog<Dialog4Active>  {

    int flag;
    Activity mContext;

    ImageView iv_active;

    String url;
    Bean4HomePopData bean4HomePopData;
    View view;

    /**
     * Keeps the Activity because the image loader and the navigation helpers need it as their
     * context; the bean is read at view creation and again on each image tap.
     */
    public Dialog4Active(Activity context,Bean4HomePopData bean4HomePopData) {
        super(context);
        mContext = context;
        this.bean4HomePopData = bean4HomePopData;
       }


    ImageView addcartClose;

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_active, null);
        addcartClose = (ImageView) view.findViewById(R.id.iv_x);
        iv_active = (ImageView) view.findViewById(R.id.iv_active);
        this.view = view.findViewById(R.id.view_bg);

        Utils.loadImage4Cache(mContext,iv_active,bean4HomePopData.popupUrl);

        // 拦截背景点击，不关闭弹窗
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        addcartClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupType 1 opens popupJumpUrl as a web page and 3 passes popupJumpUrl to the
                // product detail screen, while 2 and 4 ignore it; any other value navigates
                // nowhere, but the popup is still dismissed below.
                if(bean4HomePopData.popupType==1)
                    Utils.openAdvertWeb(bean4HomePopData.popupJumpUrl,"");
                else if(bean4HomePopData.popupType==2) {
                    //秒杀
                    Activity4MiaoShaCenterNew.getInstance(mContext);
                }else if(bean4HomePopData.popupType==3){
                    //商品
                    Activity4ProductDetail.getInstance(mContext,bean4HomePopData.popupJumpUrl);
                }else if(bean4HomePopData.popupType==4)
                    ///领券
                    Activity4CouponsCenter.getInstance(mContext);
                dismiss();
            }
        });

        return view;
    }

    CustomToast mToast;

    /**
     * Cancels any toast still held before creating a new one, so repeated calls replace the
     * message instead of stacking toasts.
     */
    public void showToast(String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new CustomToast(mContext);
        mToast.makeText4Coupons(text);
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
        void click(boolean isUpgrade);
    }
}
