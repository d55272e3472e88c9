/*
 * Renders a Bean4Title as a RecyclerView row through the MultiType ItemViewBinder contract.
 * onCreateViewHolder inflates the row once and looks up both ImageViews. onBindViewHolder fills
 * them from the item's keys. Images load through Utils.loadImage4Title using the shared
 * Utils.mActivity, not the parent view's context.
 */
package com.valvovel.bonus.bean;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.utils.Utils;

import me.drakeet.multitype.ItemViewBinder;

public class Bean4TitleViewBinder extends ItemViewBinder<Bean4Title, Bean4TitleViewBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_bean4_title, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Bean4Title item) {
        //1 加载中间主要图片
        if (!TextUtils.isEmpty(item.mainImgKey)) {
            Utils.loadImage4Title(Utils.mActivity, holder.iv, item.mainImgKey);
        } else {
            // Clearing the drawable keeps a recycled holder from showing the previous row's main
            // image.
            holder.iv.setImageDrawable(null);
        }
        //2 加载背景图片
        if (!TextUtils.isEmpty(item.bgImgKey)) {
            holder.iv_bg.setVisibility(View.VISIBLE);
            Utils.loadImage4Title(Utils.mActivity, holder.iv_bg, item.bgImgKey);
        } else {
            // The background is hidden rather than cleared; a later non-empty key makes it visible
            // again before loading.
            holder.iv_bg.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;//首页标题 中间 小图标
        ImageView iv_bg;//背景图片

        ViewHolder(View root) {
            super(root);

            iv_bg = (ImageView) root.findViewById(R.id.iv_bg);
            iv = (ImageView) root.findViewById(R.id.iv1);
        }
    }
}
