// Stand-in for okhttputils (com.zhy.http.okhttp): request callback; parses on the worker thread, answers on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Carries both callback styles that the callers use: the id-taking ones and the older ones
 * without an id. By default the id-taking ones pass on to the older ones.
 */
public abstract class Callback<T> {

    /** Turns the response into the result; runs on OkHttp's worker thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public void onError(Call call, Exception e, int id) {
        onError(call, e);
    }

    public void onResponse(T response, int id) {
        onResponse(response);
    }

    public void onError(Call call, Exception e) {
    }

    public void onResponse(T response) {
    }
}
