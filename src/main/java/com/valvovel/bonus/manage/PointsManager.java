/*
 * Reads the user's points data: the total, two forms of transaction history, and a query to
 * Urls.TO_EXCHANGEDIANXIN. The first three post JSON bodies built from parameter beans. getPoints2
 * goes through the inherited doGet with a plain string map. Every method forwards replies to
 * preDeal501ErrorCode and logs a failure before passing it to onError.
 */
package com.valvovel.bonus.manage;

import android.util.Log;

import com.valvovel.bonus.bean.params.Params4ScoreTrade;
import com.valvovel.bonus.bean.params.Params4ScoreTradeMerge;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4GetPoints;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.response.Res4PointsTransaction;
import com.valvovel.bonus.utils.LogF;

import java.util.Map;

import okhttp3.Call;

public class PointsManager extends BaseManage {

    private static final String TAG = "l";

    @Override public void release() {
    }

    /**
     * The protected constructor keeps creation within subclasses and this package.
     */
    protected PointsManager() {

    }

    /**
     * 我的积分页面的积分信息
     */
    public void getPointsInfo(final BaseActiDatasListener listener) {
        // Logs with android.util.Log under the same TAG that LogF uses elsewhere in the class.
        Log.d(TAG, "getData4Points() called with: listener = [" + listener + "]");

        postJsonNoParams(Urls.SCORE_TOTAL, new CallBack4Datas<Res4Points>(context) {
            @Override
            public void onResponse(final Res4Points response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Only the exception's message is logged, not its type; the exception itself still
                // reaches the listener whole.
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");

                listener.onError(call, e);
            }
        });
    }

    /**
     * 积分流水
     */
    public void getPointsTransaction(Params4ScoreTrade params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getData4PointsTransaction() called with: params = [" + params + "], listener = [" + listener + "]");

        // Posts a Params4ScoreTrade to Urls.SCORE_TRADE; the reply type is shared with
        // getPointsTransactionMerge.
        postJsonWithParams(Urls.SCORE_TRADE, params, new CallBack4Datas<Res4PointsTransaction>(context) {
            @Override
            public void onResponse(final Res4PointsTransaction response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");

                listener.onError(call, e);
            }
        });
    }

    /**
     * 积分流水
     */
    public void getPointsTransactionMerge(Params4ScoreTradeMerge params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getData4PointsTransaction() called with: params = [" + params + "], listener = [" + listener + "]");

        // Differs from getPointsTransaction only in its endpoint and parameter type; both replies
        // are parsed as Res4PointsTransaction, so one listener can handle either.
        postJsonWithParams(Urls.SCORE_TRADETYPE_MERGE, params, new CallBack4Datas<Res4PointsTransaction>(context) {
            @Override
            public void onResponse(final Res4PointsTransaction response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");

                listener.onError(call, e);
            }
        });
    }

    public void getPoints2(Map<String, String> params, final BaseActiDatasListener listener) {
        LogF.d(TAG, "getPoints() called with: params = [" + params + "], listener = [" + listener + "]");
        // Unlike the JSON posts above, this takes a Map of strings and goes through doGet, so the
        // values are passed as the caller put them in the map, not taken from a bean.
        doGet(Urls.TO_EXCHANGEDIANXIN, params, new CallBack4Datas<Res4GetPoints>(context) {

            @Override
            public void onResponse(final Res4GetPoints response) {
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
