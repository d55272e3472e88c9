/*
 * Static helpers that hand image loads to Glide, binding a URL or drawable resource to an
 * ImageView with the original source cached on disk (DiskCacheStrategy.SOURCE). No state is kept
 * between calls, so they can be called in any order.
 */
package com.sobot.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sobot.glide.Glide;
import com.sobot.glide.load.engine.DiskCacheStrategy;

public class ImageLoader2 {
    public static void loadImageWithPlaceholders(Context context, String urlPath, ImageView imageView, Drawable placeIcon, Drawable erroricon) {
        Glide.with(context)
                .load(urlPath)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeIcon)//正在加载中的图片
                .error(erroricon)//加载失败的图片
                .into(imageView);
    }

    public static void loadDefaultImage(Context context, String url, ImageView imageView) {
        // Placeholder and error drawables are looked up by name through ResourceUtils on every
        // call, so supplying drawables with these two names changes what is shown while loading
        // and on failure.
        Drawable placeIcon = context.getResources().getDrawable(ResourceUtils.getIdentifier(context, "drawable", "sobot_default_pic"));
        Drawable erroricon = context.getResources().getDrawable(ResourceUtils.getIdentifier(context, "drawable", "sobot_default_pic_err"));
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeIcon)//正在加载中的图片
                .error(erroricon)//加载失败的图片
                .into(imageView);
    }

    public static void loadImageSized(Context context, String url, ImageView imageView, int width, int height) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void loadResourceImage(Context context, int Ressource, ImageView imageView) {
        Glide.with(context)
                .load(Ressource)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(imageView);
    }
}
