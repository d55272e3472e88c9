/*
 * Shows a promotional card of four products and opens the product that was tapped.
 * onBindViewHolder takes the top margin from a y<n> dimen, paints the background, sets the
 * coloured headings and loads the four images. It then gives each image a listener that first
 * points list at this card's products and then calls onClick. onClick maps the view id to an index
 * from 0 to 3, and toJump opens the detail screen through Utils.mActivity.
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

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a card with a title, a subtitle and exactly four product images, and tapping an image
 * opens that product's detail screen. list is replaced on every bind and on every tap, with the
 * tapped card's products, and read at click time.
 */
public class Bean4QueryAdFourViewBinder extends ItemViewBinder<Bean4NewPreferCard, Bean4QueryAdFourViewBinder.ViewHolder> implements View.OnClickListener {
    List<Bean4NewProList> list;
    @NonNull    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_bean4_query_ad_four, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Expects proList to hold at least four entries and headColor and subHeadColor to be non-null,
     * since items 0 to 3 and both lengths are read without checks.
     */
    @Override    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull Bean4NewPreferCard item) {
        // The top margin comes from a dimen: "16" selects R.dimen.y16, empty or "0" gives none,
        // and the sides are x20 in both cases.
        if (!TextUtils.isEmpty(item.marginTop) && !item.marginTop.equals("0")) {
            int mgTop = Integer.parseInt(item.marginTop);
            int resourceY = Utils.mActivity.getResources().getIdentifier("y" + mgTop, "dimen", Utils.mActivity.getPackageName());
            Utils.setMargins(holder.root, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), (int) Utils.mActivity.getResources().getDimension(resourceY), (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0);
        } else {
            Utils.setMargins(holder.root, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0, (int) Utils.mActivity.getResources().getDimension(R.dimen.x20), 0);
        }
        // White unless bgColor is a seven-character "#RRGGBB" value; one of the two drawables is
        // always set, so a recycled row never keeps its old background.
        Drawable drawable = Utils.getShapeDrawable(Color.parseColor("#ffffff"));
        if (!TextUtils.isEmpty(item.bgColor)) {
            if (item.bgColor.length() == 7) {
                drawable = Utils.getShapeDrawable(Color.parseColor(item.bgColor));
            }
        }
        holder.root.setBackground(drawable);
        list = item.proList;
        // The heading gets a " |" suffix, so "Hot" is shown as "Hot |".
        holder.tv1.setText(item.headName + " |");
        // Only seven-character colours are applied to the heading and subheading.
        if (item.headColor.length() == 7) {
            holder.tv1.setTextColor(Color.parseColor(item.headColor));
        }
        holder.tv2.setText(item.subHeadName);
        if (item.subHeadColor.length() == 7) {
            holder.tv2.setTextColor(Color.parseColor(item.subHeadColor));
        }
        // An image with an empty key is not loaded, and its view is not changed.
        if (!TextUtils.isEmpty(list.get(0).proImgKey)) {
            Utils.loadImage4Home(Utils.mActivity, holder.iv1, list.get(0).proImgKey, false);
        }
        if (!TextUtils.isEmpty(list.get(1).proImgKey)) {
            Utils.loadImage4Home(Utils.mActivity, holder.iv2, list.get(1).proImgKey, false);
        }
        if (!TextUtils.isEmpty(list.get(2).proImgKey)) {
            Utils.loadImage4Home(Utils.mActivity, holder.iv3, list.get(2).proImgKey, false);
        }
        if (!TextUtils.isEmpty(list.get(3).proImgKey)) {
            Utils.loadImage4Home(Utils.mActivity, holder.iv4, list.get(3).proImgKey, false);
        }
        // Captured on each bind so this card's listener puts its own products into the shared
        // field before onClick runs; without it a tap would use the last bound card's list.
        final List<Bean4NewProList> cardList = item.proList;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list = cardList;
                Bean4QueryAdFourViewBinder.this.onClick(v);
            }
        };
        holder.iv1.setOnClickListener(listener);
        holder.iv2.setOnClickListener(listener);
        holder.iv3.setOnClickListener(listener);
        holder.iv4.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Image ids iv1 to iv4 map to product indexes 0 to 3; any other view does nothing.
        switch (v.getId()) {
            case R.id.iv1:
                toJump(list.get(0));
                break;
            case R.id.iv2:
                toJump(list.get(1));
                break;
            case R.id.iv3:
                toJump(list.get(2));
                break;
            case R.id.iv4:
                toJump(list.get(3));
                break;
        }
    }

    /**
     * Opens the product detail screen for item.proId, started from Utils.mActivity rather than
     * from the tapped view's context.
     */
    public void toJump(Bean4NewProList item) {
        Activity4ProductDetail.getInstance(Utils.mActivity, item.proId);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv1, iv2, iv3, iv4;
        TextView tv1, tv2;
        LinearLayout root;

        ViewHolder(View itemView) {
            super(itemView);
            iv1 = (ImageView) itemView.findViewById(R.id.iv1);
            iv2 = (ImageView) itemView.findViewById(R.id.iv2);
            iv3 = (ImageView) itemView.findViewById(R.id.iv3);
            iv4 = (ImageView) itemView.findViewById(R.id.iv4);
            tv1 = (TextView) itemView.findViewById(R.id.tv_tiitle_one);
            tv2 = (TextView) itemView.findViewById(R.id.tv_tiitle_two);
            root = itemView.findViewById(R.id.cl_root);
        }
    }
}
