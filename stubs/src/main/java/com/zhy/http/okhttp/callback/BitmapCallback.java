// Stand-in for okhttputils (com.zhy.http.okhttp): callback whose result is the response body decoded as a Bitmap.
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Decodes the body into a Bitmap; id callbacks forward to empty id-less ones.
 */
public abstract class BitmapCallback extends Callback<Bitmap> {
    @Override
    public Bitmap parseNetworkResponse(Response response, int id) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(call, e);
    }

    @Override
    public void onResponse(Bitmap response, int id) {
        onResponse(response);
    }

    public void onError(Call call, Exception e) {
    }

    public void onResponse(Bitmap response) {
    }
}
