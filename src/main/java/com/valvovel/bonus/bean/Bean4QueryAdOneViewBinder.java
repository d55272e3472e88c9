/*
 * Renders a Bean4NewAdvert row as an advert image over a background that is a second image, a
 * solid color or the layout's own drawable, and handles taps on the advert. onBindViewHolder sets
 * the top margin, loads both images, restores the original background and then conditionally
 * replaces it, and installs a click listener. A tap with type 17 checks login and calls getCCB,
 * which requests a parameter from CouponManager and shows Dialog4JH or a toast. A tap with any
 * other type opens adverturl as a web advert.
 */
package com.valvovel.bonus.bean;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valvovel.bonus.R;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4CCBParam;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.RoundRectImageView;
import com.valvovel.bonus.views.news.Dialog4JH;

import me.drakeet.multitype.ItemViewBinder;

import okhttp3.Call;

public class Bean4QueryAdOneViewBinder extends ItemViewBinder<Bean4NewAdvert, Bean4QueryAdOneViewBinder.ViewHolder> {
    Activity mContext;

    public Bean4QueryAdOneViewBinder(Activity context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_bean4_query_ad_new, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Bean4NewAdvert adcertBean) {

        // Same margin rule as the banner row: marginTop names a dimen y<n>, e.g. "12" resolves
        // y12, while empty or "0" resets the margin to zero.
        if (!TextUtils.isEmpty(adcertBean.marginTop) && !adcertBean.marginTop.equals("0")) {
            int index = Integer.parseInt(adcertBean.marginTop);
            int id = mContext.getResources().getIdentifier("y" + index, "dimen", mContext.getPackageName());
            Utils.setMargins(holder.rl, 0, (int) mContext.getResources().getDimension(id), 0, 0);
        } else {
            Utils.setMargins(holder.rl, 0, 0, 0, 0);
        }

        // 加载广告图
        if (!TextUtils.isEmpty(adcertBean.advertImgKey)) {
            Utils.loadImage4RoundNewOne(mContext, holder.iv, adcertBean.advertImgKey);
        } else {
            // Cleared when there is no key, so a recycled holder does not keep an earlier advert's
            // image.
            holder.iv.setImageDrawable(null);
        }

        // 加载背景图
        holder.iv2.setImageDrawable(null);
        holder.rl.setBackground(holder.rlBg);
        if (!TextUtils.isEmpty(adcertBean.bgImgKey)) {
            Utils.loadImage4RoundNewOne(mContext, holder.iv2, adcertBean.bgImgKey);
        } else if (!TextUtils.isEmpty(adcertBean.bgColor)) {
            Drawable back = Utils.getShapeDrawable(Color.parseColor("#ffffff")); // 白色背景
            if (adcertBean.bgColor.length() == 7) {
                back = Utils.getShapeDrawable(Color.parseColor(adcertBean.bgColor));
            }
            holder.rl.setBackground(back);
        }


        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RepeatClickUtils.isFastDoubleClick()) {
                    // type is compared as an int here, while the banner binder compares type
                    // strings.
                    if (adcertBean.type == 17) {
                        if (Utils.getUserInfo(mContext) == null) {
                            Activity4Login.getInstance(mContext);
                        } else {
                            getCCB();
                        }
                    } else {
                        Utils.openAdvertWeb(adcertBean.adverturl, "");
                    }
                } else {
                    Log.d("zzl", "0.8秒内重复点击");
                }
            }
        });
    }

    /**
     * Same flow as the banner binder: code 200 shows Dialog4JH, another code shows a toast, and an
     * error shows a timeout toast.
     */
    public void getCCB() {
        CouponManager manager = ManagerFactory.getInstance().getManager(CouponManager.class);
        manager.getCCBParam(new BaseActiDatasListener<Res4CCBParam>() {

            @Override
            public void onSucces(Res4CCBParam param) {
                if (param.code == 200) {
                    Dialog4JH dialog4JH = new Dialog4JH(mContext, param.value);
                    dialog4JH.show();
                } else {
                    Utils.showToast(mContext, param.desc);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Utils.showToast(mContext, "网络超时，请重试");
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        RoundRectImageView iv, iv2;
        /**
         * Original background of rl, saved once at creation so onBindViewHolder can put it back
         * when the holder is reused.
         */
        Drawable rlBg;

        ViewHolder(View root) {
            super(root);
            iv = root.findViewById(R.id.new_iv_one);
            iv2 = root.findViewById(R.id.new_iv_two);
            rl = root.findViewById(R.id.rl_root);
            rlBg = rl.getBackground();
        }
    }
}
