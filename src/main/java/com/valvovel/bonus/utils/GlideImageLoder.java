/*
 * Image loader for the image picker library that shows local files through Glide.
 */
package com.valvovel.bonus.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.valvovel.bonus.R;
import com.lzy.imagepicker.loader.ImageLoader;
import com.sobot.glide.Glide;
import com.sobot.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GlideImageLoder implements ImageLoader {


    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

        // The path is a local file path turned into a file URI. The default avatar shows while
        // loading and on failure, the full image is disk-cached, and the requested width and
        // height are not used.
        Glide
                .with(activity)                             //配置上下文
                .load(Uri.fromFile(new File(path)))      //设置图片路径
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)          //缓存全尺寸
                .into(imageView);
    }

    /**
     * Leaves Glide's memory cache untouched.
     */
    @Override
    public void clearMemoryCache() {
    }
}
