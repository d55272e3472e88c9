package com.valvovel.bonus.manage;

import com.valvovel.bonus.bean.params.Params4Msg;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4MsgCenter;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

/**
 * 消息中心：系统公告和按类型分页的消息
 */
public class MessageManager extends BaseManage {

    static final String TAG = "MessageManager";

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
        postJsonNoParams(UrlConfig.messageListUrl, new Mana4MsgCenter$1(this, context, listener));
    }

    /**
     * 消息中心列表，msgType 0 系统消息、1 订单消息
     */
    public void loadMsgCenter(Params4Msg params, final BaseActiDatasListener listener) {
        postJsonWithFlag(UrlConfig.orderMassagelistUrl, params, true, new CallBack4Datas<Res4MsgCenter>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4MsgCenter response) {
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }
}
