/*
 * Renders a Bean4NewPreferCard row with a header, a subheader, three product images and a discount
 * link. onBindViewHolder uses the static Utils.mActivity for resources, image loading and
 * navigation, so that field must be set before any row binds. It applies side and top margins, a
 * background color and header colors. It then loads the first three products' images and installs
 * click handlers that open the product detail screen by proId or open discountUrl as a web advert.
 */
package com.valvovel.bonus.bean;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.Utils;

import me.drakeet.multitype.ItemViewBinder;

public class Bean4QueryAdThreeViewBinder extends ItemViewBinder<Bean4NewPreferCard, Bean4QueryAdThreeViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_three, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final Bean4NewPreferCard adcertBean) {
        // The left and right margins are always the x20 dimen. The top margin comes from dimen
        // y<n> for a marginTop of n, e.g. "8" resolves y8, or is zero when marginTop is empty or
        // "0".
        if (!TextUtils.isEmpty(adcertBean.marginTop) && !adcertBean.marginTop.equals("0")) {
            int index = Integer.parseInt(adcertBean.marginTop);
            int id = Utils.mActivity.getResources().getIdentifier("y" + index, "dimen", Utils.mActivity.getPackageName());
            Utils.setMargins(holder.root, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), (int) Utils.mActivity.getResources().getDimension(id), (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0);
        } else {
            Utils.setMargins(holder.root, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0);
        }


        // The background stays white unless bgColor is a seven-character string such as "#f0f0f0".
        Drawable back = Utils.getShapeDrawable(Color.parseColor("#ffffff")); // 白色背景
        if (!TextUtils.isEmpty(adcertBean.bgColor) && adcertBean.bgColor.length() == 7) {
            back = Utils.getShapeDrawable(Color.parseColor(adcertBean.bgColor));
        }
        holder.root.setBackground(back);
        holder.tv1.setText(adcertBean.headName + " |");
        // headColor and subHeadColor must be non-null since their length is read, and only
        // seven-character values change the text color.
        if (adcertBean.headColor.length() == 7) {
            holder.tv1.setTextColor(Color.parseColor(adcertBean.headColor));
        }
        holder.tv2.setText(adcertBean.subHeadName);
        if (adcertBean.subHeadColor.length() == 7) {
            holder.tv2.setTextColor(Color.parseColor(adcertBean.subHeadColor));
        }
        // proList must hold at least three products. Indexes 0 to 2 feed these images and the
        // click handlers below, and any extra products are not shown.
        Utils.loadImage4Home(Utils.mActivity, holder.iv1, adcertBean.proList.get(0).proImgKey,false);
        Utils.loadImage4Home(Utils.mActivity, holder.iv2, adcertBean.proList.get(1).proImgKey,false);
        Utils.loadImage4Home(Utils.mActivity, holder.iv3, adcertBean.proList.get(2).proImgKey,false);
        holder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4ProductDetail.getInstance(Utils.mActivity, adcertBean.proList.get(0).proId);
            }
        });
        holder.iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4ProductDetail.getInstance(Utils.mActivity, adcertBean.proList.get(1).proId);
            }
        });
        holder.iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4ProductDetail.getInstance(Utils.mActivity, adcertBean.proList.get(2).proId);
            }
        });
        // tv3 gets no text here; its only role in binding is to open discountUrl when tapped.
        holder.tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openAdvertWeb(adcertBean.discountUrl, "");
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView tv1, tv2, tv3;
        ImageView iv1, iv2, iv3;

        ViewHolder(View root) {
            super(root);
            tv1 = root.findViewById(R.id.tv_tiitle_one);
            tv2 = root.findViewById(R.id.tv_tiitle_two);
            tv3 = root.findViewById(R.id.tv_tiitle_three);
            iv1 = root.findViewById(R.id.iv_three_first);
            iv2 = root.findViewById(R.id.iv_three_second);
            iv3 = root.findViewById(R.id.iv_three_third);
            this.root = root.findViewById(R.id.cl_three_root);
        }
    }
}
