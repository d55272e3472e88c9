/*
 * Lists past recharge records and submits new recharges, each as one JSON post through
 * postJsonWithParams. Each reply is parsed into its own response type and handed to the listener's
 * preDeal501ErrorCode. Each failure is logged under TAG and then passed to onError. The two
 * methods share no state and may be called in any order.
 */
package com.valvovel.bonus.manage;

import com.valvovel.bonus.bean.params.Params4PointsRecharge;
import com.valvovel.bonus.bean.params.Params4PointsRechargeHistory;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4PointsRecharge;
import com.valvovel.bonus.response.Res4PointsRechargeHistory;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

public class PointsRechargeManager extends BaseManage {

    private static final String TAG = "m";

    /**
     * Nothing is held beyond a constant, so release does no work.
     */
    @Override
    public void release() {

    }

    /**
     * Protected, so only subclasses or this package can create an instance.
     */
    protected PointsRechargeManager() {

    }

    /**
     * 点信充值历史
     *
     * @param params 参数
     */
    public void getPointsRechargeHistory2(Params4PointsRechargeHistory params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getPointsRechargeHistory() called with: params = [" + params + "], listener = [" + listener + "]");

        // History is read from Urls.QUERY_RECHARGE_CARDS and parsed as Res4PointsRechargeHistory.
        postJsonWithParams(Urls.QUERY_RECHARGE_CARDS, params, new CallBack4Datas<Res4PointsRechargeHistory>(context) {
            @Override
            public void onResponse(final Res4PointsRechargeHistory response) {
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
     * 提交充值
     *
     * @param params 参数
     */
    public void submitPointsRecharge(Params4PointsRecharge params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getPointsRechargeHistory() called with: params = [" + params + "], listener = [" + listener + "]");

        // The submission goes to Urls.RECHARGE, and its reply, parsed as Res4PointsRecharge, is
        // forwarded without any check here.
        postJsonWithParams(Urls.RECHARGE, params, new CallBack4Datas<Res4PointsRecharge>(context) {
            @Override
            public void onResponse(final Res4PointsRecharge response) {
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
