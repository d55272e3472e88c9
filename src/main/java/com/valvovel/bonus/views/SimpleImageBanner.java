/*
 * Supplies the pages of a BaseBanner whose items are Bean4QueryAd records: for each position the
 * base class asks for, onCreateItemView returns a new ImageView, center-cropped to fill the page,
 * whose picture Utils.loadImage fetches by that record's imgKey.
 */
package com.valvovel.bonus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.valvovel.bonus.bean.Bean4QueryAd;
import com.valvovel.bonus.utils.Utils;

/**
 * 首页轮播图：每页一张广告图片
 */
public class SimpleImageBanner extends BaseBanner<Bean4QueryAd, SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Utils.loadImage(getContext(), imageView, mDatas.get(position).imgKey);
        return imageView;
    }
}
