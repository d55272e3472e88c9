/*
 * Turns loopj JSON callbacks into a status-driven contract for subclasses. A body whose status
 * field is 1 goes to onTips and then onResponse. Any other status, a null body, or any failure
 * callback goes to onError. The onResponse, onTips and onError hooks are empty here, so subclasses
 * override what they need; onFailureTips is a helper they can call to toast a non-empty message.
 */
package com.alberio.library.net;

import android.content.Context;
import android.widget.Toast;

import com.alberio.library.model.BaseModel;
import com.alberio.library.util.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleResponseHandler extends JsonHttpResponseHandler {
    private final static String SOCKETTIMEOUTEXCEPTION = "java.net.SocketTimeoutException";
    private Context activity;

    public SimpleResponseHandler(Context act) {
        this.activity = act;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (response != null) {
            BaseModel baseModel = new BaseModel();
            // optInt gives 0 when status is missing or not a number, so such bodies fall into the
            // error branch with whatever message optString finds.
            baseModel.status = response.optInt("status");
            baseModel.message = response.optString("message");
            switch (baseModel.status) {
                case 0:// 失败
                    onError(baseModel.message);
                    break;
                case 1:// 成功
                    // 	提示信息
                    onTips(baseModel.message);
                    onResponse(response);
                    break;
                case 2:// 失败
                    onError(baseModel.message);
                    break;
                default:// 失败
                    onError(baseModel.message);
                    break;
            }
        } else {
            onError("网络错误");
        }
    }

    /**
     * 响应成功
     *
     * @param response
     */
    protected void onResponse(JSONObject response) {
    }

    /**
     * 提示信息
     *
     * @param message 提示信息
     */
    protected void onTips(String message) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Matches the exact class name, so only java.net.SocketTimeoutException itself gives the
        // timeout text; its subclasses and every other error pass an empty message.
        if (throwable.getClass().getName().equals(SOCKETTIMEOUTEXCEPTION)) {
            onError("连接超时");
        } else {
            onError("");
        }
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onError("");
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onError("");
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * 错误提示
     *
     * @param message 提示信息
     */
    protected void onError(String message) {
    }

    /**
     * Description: 失败提示
     *
     * @param message 提示信息
     */
    protected void onFailureTips(String message) {
        // Empty messages, such as those the failure callbacks pass, show no toast; activity is
        // used only here.
        if (StringUtil.isNotEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
