/*
 * Shows a downloaded bitmap in the ImageView captured at construction. A failed download is only
 * logged, so the view keeps its current image.
 */
package com.valvovel.bonus.manage;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valvovel.bonus.utils.LogF;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

class Mana4LoginOrRegister$5 extends BitmapCallback {
    final UserManager this$0;
    final ImageView val$imageView;

    Mana4LoginOrRegister$5( UserManager this$0, ImageView imageView) {
        this.this$0 = this$0;
        val$imageView = imageView;
    }

    @Override
    public void onError(Call call, Exception e) {
        // The log line, under UserManager.TAG, is the only effect of a failure; the error does not
        // reach any caller.
        LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        val$imageView.setImageBitmap(bitmap);
    }
}
