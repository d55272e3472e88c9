/*
 * Base for the app's network managers. It builds OkHttpUtils GET, form POST, multipart upload,
 * JSON POST and bitmap requests, each with a shared header map and 15-second connect, read and
 * write timeouts, and hands the reply to the caller's Callback. Form and JSON posts stamp each
 * request with a client type, the app version and a device id. When a user is stored, read through
 * Utils from context, they also add its userId, token and ppInfo. Call setContext before init,
 * since init builds the cache from context; doPost2 and postJson fall back to Utils.mActivity
 * while context is null.
 */
package com.valvovel.bonus.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.BaseParams;
import com.valvovel.bonus.utils.ACache;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.MediaType;

/**
 * Subclasses implement release to free whatever they hold; the request helpers keep no per-request
 * state beyond the context, cache and Gson fields.
 */
public abstract class BaseManage
{
    private static final String TAG = BaseManage.class.getSimpleName();
    /**
     * Static, so every manager instance shares one pool of five threads for work passed to
     * executeAsync.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    public Context context;

    protected ReadWriteLock lock = new ReentrantReadWriteLock();
    protected ManagerFactory sessionHelper;
    //网络请求超时时间
    private final static int TIMEOUT_MS = 15000;

    private ACache cache;
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built with serializeNulls, so fields of a BaseParams left null are still written to the JSON
     * body as null instead of being dropped.
     */
    private Gson gson;

    public BaseManage()
    {
        gson = new GsonBuilder().serializeNulls().create();
    }

    /**
     * Returns a new map on each call, so a caller may change it without affecting other requests;
     * it holds one Cookie entry whose value is empty.
     */
    public Map<String, String> getCommonHeaders()
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "");
        return headers;
    }

    /**
     * ACache.get reads context, so setContext must run before this.
     */
    public void init()
    {
        sessionHelper = ManagerFactory.getInstance();
        cache = ACache.get(context);
    }

    protected void setContext(Context context)
    {
        this.context = context;
    }

    protected void executeAsync(Runnable runnable)
    {
        executor.execute(runnable);
    }

    /**
     * The URL is logged, and each map entry becomes a query parameter; a null map sends none.
     * Unlike the post helpers, this adds no user fields and has no Utils.mActivity fallback, so
     * for a buyer URL the version lookup uses whatever context holds.
     */
    public void doGet(String url, Map<String, String> paramsMap, Callback callback)
    {
        Logger.t("http-get").json(url);
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        if (paramsMap != null)
        {
            for (String key : paramsMap.keySet())
            {
                getBuilder.addParams(key, paramsMap.get(key));
            }
        }
        // Only URLs containing "buyer" get clientType=1 and the app version, appended after the
        // caller's parameters.
        if (url.contains("buyer"))
        {
            getBuilder.addParams("clientType", "1");
            getBuilder.addParams("version", Utils.getVersion(context));
        }
        getBuilder.headers(getCommonHeaders()).build().connTimeOut(TIMEOUT_MS).readTimeOut(TIMEOUT_MS).writeTimeOut(TIMEOUT_MS).execute(callback);
    }


    public void doPost2(String url, Map<String, String> paramsMap, Callback callback)
    {
        Logger.d(TAG,"doPost() called with: url = [" + url + "], params = [" + paramsMap + "]");
        // addCommonParams2 reads the stored user and device id from context, so the current
        // activity stands in when setContext was never called.
        if (context==null)
        {
            context= Utils.mActivity;
        }
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        if (paramsMap != null)
        {
            for (String key : paramsMap.keySet())
            {
                builder.addParams(key, paramsMap.get(key));
            }
        }
        // Common fields are added after the caller's entries, on every form post from this method.
        addCommonParams2(builder);
        builder.headers(getCommonHeaders()).build().connTimeOut(TIMEOUT_MS).readTimeOut(TIMEOUT_MS).writeTimeOut(TIMEOUT_MS).execute(callback);
    }

    /**
     * Sends a multipart POST with the caller's fields and one file part named fileKey, whose
     * filename is the file's own name; no common fields or user info are added.
     */
    public void uploadFile(String url, Map<String, String> paramsMap, String fileKey, File uploadFile, Callback callback)
    {
        LogF.d("",uploadFile.getName());
        OkHttpUtils.post().params(paramsMap).addFile(fileKey, uploadFile.getName(), uploadFile).headers(getCommonHeaders()).url(url).build().connTimeOut(TIMEOUT_MS).readTimeOut(TIMEOUT_MS).writeTimeOut(TIMEOUT_MS).execute(callback);
    }

    private void addCommonParams2(PostFormBuilder postBuilder)
    {
        Bean4UserInfo userInfo = Utils.getUserInfo(context);
        // Appending "" turns any userId into a non-empty string, so this block runs whenever a
        // user is stored.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userId + ""))
        {
            postBuilder.addParams("userId", userInfo.userId + "");
            postBuilder.addParams("token", userInfo.token);
            postBuilder.addParams("ppInfo", userInfo.ppInfo);
            postBuilder.addParams("clientType", 1 + "");
            postBuilder.addParams("version", Utils.getVersion(context));
            Log.d(TAG, "addCommonParams() called with: " + "builder = [" + (userInfo != null ? userInfo.toString() : "") + "]");
        }
        // The device id is sent as browser even when no user is stored.
        String uniqueId = Utils.getUniqueId(context);
        postBuilder.addParams("browser", uniqueId);
    }

    public abstract void release();

    public void postJsonNoParams(String url, Callback callback)
    {
        postJsonWithParams(url, null, callback);
    }

    /**
     * The params object is changed in place. User fields are copied in only when a user is stored
     * and either the URL contains "buyer" or isUseUserInfo is true, while clientType, version and
     * browser are always overwritten. For example, a null params sent to a non-buyer URL with
     * false becomes a fresh BaseParams whose userId, token and ppInfo go out as null.
     */
    public void postJson(String url, String tag, BaseParams params, Callback callback, boolean isUseUserInfo)
    {
        if (params != null)
        {
            if (!(params instanceof BaseParams))
            {
                throw new IllegalArgumentException("");
            }
        }

        if (context == null)
        {
            context = Utils.mActivity;
        }
        Bean4UserInfo userInfo = Utils.getUserInfo(context);
        if (params == null)
        {
            params = new BaseParams();
        }
        LogF.d(TAG,"userInfo   ---  " + userInfo);
        if (userInfo != null&&(url.contains("buyer")||isUseUserInfo))
        {
            params.userId = userInfo.userId;
            params.ppInfo = userInfo.ppInfo;
            params.token = userInfo.token;
        }
        params.clientType = 1;
        params.version = Utils.getVersion(context);
        params.browser = Utils.getUniqueId(context);

        String jsonStr = gson.toJson(params);
        Logger.t("").json(jsonStr);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        PostStringBuilder builder = OkHttpUtils.postString().url(url);
        builder.mediaType(JSON);
        builder.content(jsonStr);
        // A null or empty tag leaves the request untagged, so cancelRequests cannot target it.
        if (!TextUtils.isEmpty(tag))
        {
            builder.tag(tag);
        }
        builder.headers(getCommonHeaders()).build().connTimeOut(TIMEOUT_MS).readTimeOut(TIMEOUT_MS).writeTimeOut(TIMEOUT_MS).execute(callback);
    }

    /**
     * Cancels requests whose tag equals the given value, as set through postJson.
     */
    public void cancelRequests(String tag)
    {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * Passes no tag and false, so user fields are added only for buyer URLs.
     */
    public void postJsonWithParams(String url, BaseParams params, Callback callback)
    {
        postJson(url, null, params, callback, false);
    }

    public void postJsonWithFlag(String url, BaseParams params, boolean isUseUserInfo, Callback callback)
    {
        postJson(url, null, params, callback, isUseUserInfo);
    }

    /**
     * Tagged with this manager object rather than a string, and sent with no headers or common
     * fields.
     */
    public void loadBitmap(String url, BitmapCallback callback)
    {
        OkHttpUtils.get().url(url).tag(this).build().connTimeOut(TIMEOUT_MS).readTimeOut(TIMEOUT_MS).writeTimeOut(TIMEOUT_MS).execute(callback);
    }
}
