/*
 * An OkHttp callback that turns a response body into the subclass's generic type T with Gson and
 * logs the raw JSON with the request URL as the tag. The constructor reads T from the concrete
 * subclass's generic superclass, so the class must be subclassed with a concrete type argument.
 * The int-id onError and onResponse overrides forward to the two-argument hooks, which do nothing
 * unless overridden.
 */
package com.valvovel.bonus.response;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.valvovel.bonus.utils.logger.Logger;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description:type（将返回的Json解析为泛型类型，并以Url为Tag打印日志）
 */
public abstract class CallBack4Datas<T> extends Callback {

    private static final String TAG = "CallBack4Datas";
    private Context mContext;
    Type mType;


    public CallBack4Datas(Context context) {
        this.mContext = context;
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            // A subclass without a type argument has no T to read, so construction fails here.
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * 作用：对服务器返回的数据进行预处理
     */
    @Override
    public T parseNetworkResponse(final Response response, int id) throws Exception {
        Gson gson = new Gson();
        if (response != null) {
            // A body can be read only once, so this one string feeds both the log and Gson.
            String string = response.body().string();
            Logger.t(response.request().url().toString()).json(string);
            T object = gson.fromJson(string, mType);
            BaseResponse baseResponse = (BaseResponse) object;

            return object;
        }
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onError(call, e);
    }

    @Override
    public void onResponse(Object response, int id) {
        onResponse((T) response);
    }

    public void onResponse(T response) {}

    public void onError(Call call, Exception e) {}
}
