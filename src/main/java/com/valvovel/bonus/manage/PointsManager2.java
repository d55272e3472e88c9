/*
 * Issues seven independent points-related requests to endpoints named in ApiUrls, using the
 * inherited request helpers and the shared context. getPoints3 and isUserIdRelated post no body.
 * The other five post the caller's params object as given, so the caller fills every field
 * beforehand. No state is kept between calls, so they can be made in any order.
 */
package com.valvovel.bonus.manage;

import android.util.Log;

import com.valvovel.bonus.bean.params.Params4Exchange;
import com.valvovel.bonus.bean.params.Params4ExchangePoints;
import com.valvovel.bonus.bean.params.Params4IsAccountRela;
import com.valvovel.bonus.bean.params.Params4IsPurchaseMobile;
import com.valvovel.bonus.bean.params.Params4ToLoadAuthorize;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4CurrentPoints;
import com.valvovel.bonus.response.Res4IsAccountRela;
import com.valvovel.bonus.response.Res4IsPurchaseMobile;
import com.valvovel.bonus.response.Res4IsUserIdRela;
import com.valvovel.bonus.response.Res4UserAuthorize;
import com.valvovel.bonus.utils.LogF;

import okhttp3.Call;

/**
 * Thin wrapper over the points endpoints. Every method has the same shape: a success body is handed
 * to the listener as the type named in its callback, through preDeal501ErrorCode
 * together with the context, and a transport failure is logged and passed unchanged to
 * listener.onError. No method here alters a response, so any reshaping of the data belongs in the
 * listener.
 */
public class PointsManager2 extends BaseManage {
    /**
     * Tag for the Log.d and LogF.d calls in this class.
     */
    private static final String TAG = "n";

    /**
     * Protected, so only this package or a subclass can create an instance.
     */
    protected PointsManager2() {
    }

    /**
     * 获取积分余额
     */
    public void getPoints3(final BaseActiDatasListener listener) {
        // Logs through android.util.Log on entry, while the failure path uses LogF.
        Log.d(TAG, "getPoints() called with: " + "listener = [" + listener + "]");
        // No body is posted; the reply is parsed as Res4CurrentPoints.
        postJsonNoParams(ApiUrls.queryCachAmountUrl,
                new CallBack4Datas<Res4CurrentPoints>(context) {
                    @Override
                    public void onResponse(Res4CurrentPoints response) {
                        // The response may be null and is passed on as is, along with the
                        // inherited context.
                        listener.preDeal501ErrorCode(context, response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The whole exception is concatenated, not just its message as in
                        // HomeManager, before it is forwarded unchanged.
                        LogF.d(TAG, "onError() called with: " + "call = [" + call + "], e"
                                + " = [" + e + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * 兑换积分
     */
    public void exchangePoints(Params4ExchangePoints params,
                               final BaseActiDatasListener listener) {
        // params is posted unchanged as the JSON body; nothing is defaulted or filled in here.
        postJsonWithParams(ApiUrls.exchangePointsUrl, params,
                new CallBack4Datas<BaseResponse>(context) {
                    // Typed BaseResponse rather than a dedicated response class, so the listener
                    // gets only what that type declares.
                    @Override
                    public void onResponse(BaseResponse response) {
                        listener.preDeal501ErrorCode(context, response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: " + "call = [" + call + "], e"
                                + " = [" + e + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * 兑换
     */
    public void exchange(Params4Exchange recharge, final
    BaseActiDatasListener listener) {
        // The Params4Exchange argument, named recharge here, is posted unchanged as the JSON body.
        postJsonWithParams(ApiUrls.exchangeUrl, recharge,
                new CallBack4Datas<BaseResponse>(context) {
                    @Override
                    public void onResponse(BaseResponse response) {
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
     * Posts with no body and hands the Res4IsUserIdRela reply, possibly null, to the listener.
     */
    public void isUserIdRelated(final BaseActiDatasListener listener) {
        postJsonNoParams(ApiUrls.isUserIdRelaUrl,
                new CallBack4Datas<Res4IsUserIdRela>(context) {
                    @Override
                    public void onResponse(Res4IsUserIdRela response) {
                        listener.preDeal501ErrorCode(context, response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: " + "call = [" + call + "], e"
                                + " = [" + e + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * Posts the caller's Params4IsAccountRela as given; the Res4IsAccountRela reply is not
     * inspected here.
     */
    public void isAccountRelated(Params4IsAccountRela params, final BaseActiDatasListener
            listener) {
        postJsonWithParams(ApiUrls.isAccountRelaUrl, params,
                new CallBack4Datas<Res4IsAccountRela>(context) {
                    @Override
                    public void onResponse(Res4IsAccountRela response) {
                        listener.preDeal501ErrorCode(context, response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: " + "call = [" + call + "], e"
                                + " = [" + e + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * Posts the caller's Params4ToLoadAuthorize as given and forwards the parsed
     * Res4UserAuthorize.
     */
    public void loadAuthorize(Params4ToLoadAuthorize params, final BaseActiDatasListener
            listener) {
        postJsonWithParams(ApiUrls.toLoadAuthorizeUrl, params,
                new CallBack4Datas<Res4UserAuthorize>(context) {
                    @Override
                    public void onResponse(Res4UserAuthorize response) {
                        listener.preDeal501ErrorCode(context, response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: " + "call = [" + call + "], e"
                                + " = [" + e + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * 查询是否有购买记录
     */
    public void isPurchaseMobile(Params4IsPurchaseMobile params,
                                 final BaseActiDatasListener listener) {
        // Posts the caller's Params4IsPurchaseMobile as given; the Res4IsPurchaseMobile reply goes
        // to the listener untouched.
        postJsonWithParams(ApiUrls.isPurchaseMobileUrl, params,
                new CallBack4Datas<Res4IsPurchaseMobile>(context) {
                    @Override
                    public void onResponse(Res4IsPurchaseMobile response) {
                        listener.preDeal501ErrorCode(context, response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: " + "call = [" + call + "], e"
                                + " = [" + e + "]");
                        listener.onError(call, e);
                    }
                });
    }

    /**
     * Empty: the class has no fields besides TAG and holds nothing to free.
     */
    @Override
    public void release() {

    }
}
