// Stand-in for ImagePicker's ImageLoader (com.lzy.imagepicker.loader): the app supplies the image loading.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
