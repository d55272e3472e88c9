/*
 * Glide module that asks Glide to decode bitmaps as ARGB_8888 instead of its default format, using
 * more memory per pixel, and registers no extra components.
 */
package com.valvovel.bonus.utils;

import android.content.Context;

import com.sobot.glide.Glide;
import com.sobot.glide.GlideBuilder;
import com.sobot.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(com.sobot.glide.load.DecodeFormat.PREFER_ARGB_8888);
        //将decodeFormat设置为PREFER_ARGB_8888
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
