/*
 * Requests payment details from one endpoint, Urls.PAY_EXURL, in three ways. All three send the
 * same Params4PayInfo and differ only in the response class the callback parses the reply into:
 * Res4PayInfo, Res4PayInfoYiPay or Res4ZX. The caller chooses the method that matches the reply
 * shape it expects. Each method logs a failure under TAG before passing it to the listener.
 */
package com.valvovel.bonus.manage;

import com.valvovel.bonus.bean.params.Params4PayInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4PayInfo;
import com.valvovel.bonus.response.Res4PayInfoYiPay;
import com.valvovel.bonus.response.Res4ZX;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

public class PayManager extends BaseManage {

    private static final String TAG = "j";

    /**
     * No state is held beyond a constant, so release has nothing to do.
     */
    @Override public void release() {
    }

    /**
     * Protected, so only subclasses or classes in this package can create a PayManager.
     */
    protected PayManager() {
    }

    /**
     * 获取支付信息
     *
     * @param params 参数
     */
    public void getPayInfo(Params4PayInfo params, final BaseActiDatasListener listener) {
        // Posted with postJsonWithParams and no flag; the reply is parsed as Res4PayInfo.
        postJsonWithParams(Urls.PAY_EXURL, params, new CallBack4Datas<Res4PayInfo>(context) {
            @Override
            public void onResponse(final Res4PayInfo response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }
        });

    }

    /**
     * 获取易付通支付信息
     *
     * @param params 参数
     */
    public void getPayInfoYiPay(Params4PayInfo params, final BaseActiDatasListener listener) {
        // Same URL and parameter type as getPayInfo; only the parse target, Res4PayInfoYiPay,
        // differs.
        postJsonWithParams(Urls.PAY_EXURL, params, new CallBack4Datas<Res4PayInfoYiPay>(context) {
            @Override
            public void onResponse(final Res4PayInfoYiPay response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }
        });

    }

    /**
     * 获取中信支付信息
     *
     * @param params 参数
     */
    public void getZXInfo(Params4PayInfo params, final BaseActiDatasListener listener) {
        // Again the same URL and parameters; here the reply is read as Res4ZX.
        postJsonWithParams(Urls.PAY_EXURL, params, new CallBack4Datas<Res4ZX>(context) {
            @Override
            public void onResponse(final Res4ZX response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }
        });

    }

}
