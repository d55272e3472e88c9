// Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker.view): only its crop style is used.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE
    }

    public CropImageView(Context context) {
        super(context);
    }
}
