/*
 * Posts message-center requests and hands each outcome to a BaseActiDatasListener. Both methods
 * send to a URL from UrlConfig with a CallBack4Datas built on the manager's context. Errors are
 * logged and passed to listener.onError, and every parsed reply, whatever its code, goes to
 * listener.preDeal501ErrorCode. release nulls the context, so requests made after it build their
 * callbacks with a null context.
 */
package com.valvovel.bonus.manage;

import com.valvovel.bonus.bean.params.Params4Msg;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4Msg;
import com.valvovel.bonus.response.Res4MsgCenter;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

/**
 * 消息中心：系统公告和按类型分页的消息
 */
public class MessageManager extends BaseManage {

    static final String TAG = "MessageManager";

    /**
     * Protected, so code outside the package that is not a subclass cannot construct it.
     */
    protected MessageManager() {
    }

    @Override
    public void release() {
        context = null;
    }

    /**
     * 系统公告列表
     */
    public void querySysMsg(final BaseActiDatasListener listener) {
        // Callback for a Res4Msg request. The body is not read here. Errors are logged under
        // MessageManager.TAG, then passed to the listener.
        postJsonNoParams(UrlConfig.messageListUrl, new CallBack4Datas<Res4Msg>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(MessageManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4Msg response) {
                // The whole Res4Msg reply goes to preDeal501ErrorCode, whatever its code.
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 消息中心列表，msgType 0 系统消息、1 订单消息
     */
    public void loadMsgCenter(Params4Msg params, final BaseActiDatasListener listener) {
        // Sends params through postJsonWithFlag with true, where querySysMsg sends no body at all.
        postJsonWithFlag(UrlConfig.orderMassagelistUrl, params, true, new CallBack4Datas<Res4MsgCenter>(context) {
            @Override
            public void onError(Call call, Exception e) {
                // Here TAG is this class's own field, the same value as MessageManager.TAG above.
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4MsgCenter response) {
                // Forwards the reply exactly as querySysMsg does: every reply, whatever its code,
                // goes to preDeal501ErrorCode.
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }
}
