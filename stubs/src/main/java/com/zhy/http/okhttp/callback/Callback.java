// Stand-in for okhttputils (com.zhy.http.okhttp): request callback; parses on the worker thread, answers on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The id-taking callbacks; StringCallback and BitmapCallback also carry the older ones without an id,
 * to which their id-taking ones pass on.
 */
public abstract class Callback<T> {

    /** Turns the response into the result; runs on OkHttp's worker thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public void onError(Call call, Exception e, int id) {
    }

    public void onResponse(T response, int id) {
    }
}
