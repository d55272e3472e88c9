package com.sobot.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sobot.a.l;
import com.sobot.a.d.b.c_2;

public class ImageLoader2 {
    public static void loadImageWithPlaceholders(Context context, String urlPath, ImageView imageView, Drawable placeIcon, Drawable erroricon) {
        l.c(context)
                .a(urlPath)
                .a(c_2.SOURCE)
                .a(placeIcon)//正在加载中的图片
                .c(erroricon)//加载失败的图片
                .a(imageView);
    }

    public static void loadDefaultImage(Context context, String url, ImageView imageView) {
        // These drawables are looked up by name through ResourceUtils, not by R constants.
        Drawable placeIcon = context.getResources().getDrawable(ResourceUtils.getIdentifier(context, "drawable", "sobot_default_pic"));
        Drawable erroricon = context.getResources().getDrawable(ResourceUtils.getIdentifier(context, "drawable", "sobot_default_pic_err"));
        l.c(context)
                .a(url)
                .a(c_2.SOURCE)
                .a(placeIcon)//正在加载中的图片
                .c(erroricon)//加载失败的图片
                .a(imageView);
    }

    public static void loadImageSized(Context context, String url, ImageView imageView, int width, int height) {
        l.c(context)
                .a(url)
                .a(c_2.SOURCE)
                .a(imageView);
    }

    /**
     * Loads a drawable resource id rather than a URL.
     */
    public static void loadResourceImage(Context context, int Ressource, ImageView imageView) {
        l.c(context)
                .a(Ressource)
                .a(c_2.SOURCE)
                .g()
                .a(imageView);
    }
}
