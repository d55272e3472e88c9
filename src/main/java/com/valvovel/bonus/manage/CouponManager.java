/*
 * Wraps each coupon, account-binding and activity endpoint in one method. Each method builds or
 * takes a request object and passes it, with a Urls constant, to one of the inherited post
 * helpers, together with a CallBack4Datas typed to that endpoint's response class. Every callback
 * hands a parsed reply, with the manager's context, to the listener's preDeal501ErrorCode, and
 * passes a failure unchanged to listener.onError, so callers get each result through one
 * BaseActiDatasListener. The methods share no state besides the inherited context, need no call
 * order, and each request stands alone.
 */
package com.valvovel.bonus.manage;

import android.util.Log;

import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.BaseParams;
import com.valvovel.bonus.bean.params.Params4BandZFB;
import com.valvovel.bonus.bean.params.Params4BindingMyCoupons;
import com.valvovel.bonus.bean.params.Params4CheckLimit;
import com.valvovel.bonus.bean.params.Params4CouponsCountt;
import com.valvovel.bonus.bean.params.Params4CouponsHint;
import com.valvovel.bonus.bean.params.Params4CouponsList;
import com.valvovel.bonus.bean.params.Params4GetCouponsList;
import com.valvovel.bonus.bean.params.Params4GetMiaoSha;
import com.valvovel.bonus.bean.params.Params4GrabCoupon;
import com.valvovel.bonus.bean.params.Params4MiaoSha;
import com.valvovel.bonus.bean.params.Params4MyCoupons;
import com.valvovel.bonus.bean.params.Params4Record;
import com.valvovel.bonus.bean.params.Params4ZFBUserInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Params4UseCouponsInDetail;
import com.valvovel.bonus.response.Res4BandZFB;
import com.valvovel.bonus.response.Res4BindingMyCoupons;
import com.valvovel.bonus.response.Res4CCBParam;
import com.valvovel.bonus.response.Res4CouponsCount;
import com.valvovel.bonus.response.Res4CouponsHint;
import com.valvovel.bonus.response.Res4CouponsList;
import com.valvovel.bonus.response.Res4GetCoupons;
import com.valvovel.bonus.response.Res4GetCouponsList;
import com.valvovel.bonus.response.Res4GetMiaoSha;
import com.valvovel.bonus.response.Res4IsBandZFB;
import com.valvovel.bonus.response.Res4MiaoShaa;
import com.valvovel.bonus.response.Res4MyCoupons;
import com.valvovel.bonus.response.Res4SZTOrderCount;
import com.valvovel.bonus.response.Res4SupportCity;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import okhttp3.Call;

/**
 * No constructor is declared here, so the class gets Java's default public one, unlike the payment
 * and points managers, whose constructors are protected.
 */
public class CouponManager extends BaseManage {

    /**
     * Used only by the error log in getSZTOrderCount; the other methods here do not log failures.
     */
    private static final String TAG = "h";

    /**
     * The class holds no fields besides a constant, so there is nothing to free when the manager
     * is released.
     */
    @Override
    public void release() {

    }

    /**
     * 获取我的优惠券列表信息
     */
    public void getMyCoupons(final BaseActiDatasListener listener) {
        // Sends null instead of a parameter object, so the request carries nothing from this side
        // beyond what the helper itself adds; every postJsonWithFlag call in this class passes
        // true as the flag.
        postJsonWithFlag(Urls.DISCOUNT_LIST, null, true, new CallBack4Datas<Res4MyCoupons>(context) {

            @Override
            public void onResponse(Res4MyCoupons response) {
                // This method reads nothing from the reply; it passes the typed object straight to
                // the listener, so any handling based on the response code happens there.
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // The original okhttp Call is forwarded with the exception, so the listener can
                // tell which request failed.
                listener.onError(call, e);
            }
        });
    }

    /**
     * 绑定优惠券
     */
    public void bindCoupon(String couponId, final BaseActiDatasListener listener) {
        // When no stored user info is found, an empty bean takes its place so that reading
        // LoginName below does not throw; the request then carries whatever LoginName a fresh bean
        // holds.
        Bean4UserInfo userInfo = Utils.getUserInfo(context);
        if (userInfo == null) {
            userInfo = new Bean4UserInfo();
        }

        Params4BindingMyCoupons params = new Params4BindingMyCoupons();
        // The binding request pairs the stored user's login name with the coupon id the caller
        // passed.
        params.loginName = userInfo.LoginName;
        params.couponId = couponId;

        postJsonWithFlag(Urls.DISCOUNT_BINDING, params, true, new CallBack4Datas<Res4BindingMyCoupons>(context) {

            @Override
            public void onResponse(Res4BindingMyCoupons response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 使用优惠券获取优惠后的价格
     *
     * @param couponsId 优惠券Id
     */
    public void useCouponDetail(String couponsId, final BaseActiDatasListener listener) {
        // Unlike most methods here, this one uses postJsonWithParams without a flag, and the
        // priced result is parsed into the same Res4MyCoupons type as the coupon list.
        Params4UseCouponsInDetail params = new Params4UseCouponsInDetail();
        params.couponId = couponsId;
        postJsonWithParams(Urls.DISCOUNT_PRICE, params, new CallBack4Datas<Res4MyCoupons>(context) {

            @Override
            public void onResponse(Res4MyCoupons response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });

    }

    /**
     * 根据订单Id获取优惠券
     *
     * @param orderId 订单Id
     */
    public void getCouponsByTradeCode(String orderId,final BaseActiDatasListener listener){
        Params4MyCoupons params = new Params4MyCoupons();
        // The caller's order id is sent in the tradeCode field, so the server looks up unused
        // coupons for that trade.
        params.tradeCode = orderId;
        postJsonWithFlag(Urls.UNUSED_COUPONLIST, params, true, new CallBack4Datas<Res4MyCoupons>(context) {

            @Override
            public void onResponse(Res4MyCoupons response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });

    }

    /**
     * 检测是否绑定过支付宝
     */
    public void checkBandZFB2(final BaseActiDatasListener listener) {
        // Logs the endpoint constant before the request is sent.
        Log.d("checkBandZFB", "checkBandZFB() called with: Urls.ZFB_BANDCHECK = [" + Urls.ZFB_BANDCHECK + "]");
        // No parameter object is sent; the check depends only on what the helper attaches.
        postJsonWithFlag(Urls.ZFB_BANDCHECK, null, true, new CallBack4Datas<Res4IsBandZFB>(context) {
            @Override
            public void onResponse(final Res4IsBandZFB response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 获取限制信息
     */
    public void checkSubwayLimit(Params4CheckLimit param, final BaseActiDatasListener listener) {
        Log.d("sunbway_checklimit", "sunbway_checklimit() called with: Urls.SUBWAY_CHECKLIMIT = [" + Urls.SUBWAY_CHECKLIMIT + "]");
        // The reply is parsed only as BaseResponse, so the listener receives just the common
        // response fields.
        postJsonWithFlag(Urls.SUBWAY_CHECKLIMIT, param, true, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onResponse(final BaseResponse response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 绑定支付宝
     */
    public void bandZFB2(Params4BandZFB params, final BaseActiDatasListener listener) {
        Log.d("bandZFB", "bandZFB() called with: Urls.ZFB_BAND = [" + Urls.ZFB_BAND + "]");
        // params must be non-null, because toString() is called on it here, before the post.
        Log.d("bandZFB", "bandZFB() called with: params = [" + params.toString() + "]");
        postJsonWithParams(Urls.ZFB_BAND, params, new CallBack4Datas<Res4BandZFB>(context) {
            @Override
            public void onResponse(final Res4BandZFB response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 获取支付宝绑定信息
     */
    public void getZFBUserInfo(Params4ZFBUserInfo params, final BaseActiDatasListener listener) {
        Log.d("getZFBUserinfo", "getZFBUserinfo() called with: Urls.ZFB_GETUSERINFO = [" + Urls.ZFB_GETUSERINFO + "]");
        // Same precondition as in bandZFB2: toString() is called on params, so a null argument
        // throws before any request is made.
        Log.d("getZFBUserinfo", "getZFBUserinfo() called with: params = [" + params.toString() + "]");
        // Parsed as plain BaseResponse, so no endpoint-specific fields reach the listener.
        postJsonWithParams(Urls.ZFB_GETUSERINFO, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onResponse(final BaseResponse response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 获取支持的城市
     */
    public void getSupportCity(final BaseActiDatasListener listener) {
        // Uses postJsonNoParams, the variant that takes no parameter object at all.
        postJsonNoParams(Urls.QUERY_SCOPELIST, new CallBack4Datas<Res4SupportCity>(context) {
            @Override
            public void onResponse(final Res4SupportCity response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 根据用户已经去限制的行程，获取优惠券个数和优惠提示语
     */
    public void getCouponsHint(Params4CouponsHint param, final BaseActiDatasListener listener) {
        // Posted with postJsonWithParams and no flag, like useCouponDetail.
        postJsonWithParams(Urls.SUNWAY_TRIP_TIPS, param, new CallBack4Datas<Res4CouponsHint>(context) {
            @Override
            public void onResponse(final Res4CouponsHint response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 获取公交交通卡的订单数量
     */
    public void getSZTOrderCount(final BaseActiDatasListener listener) {
        // Sends a new, empty BaseParams instead of null, so the body is built from a parameter
        // object whose fields are never set here.
        BaseParams param = new BaseParams();
        postJsonWithFlag(Urls.SZT_ORDER_COUNT, param, true, new CallBack4Datas<Res4SZTOrderCount>(context) {
            @Override
            public void onResponse(final Res4SZTOrderCount response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Logs the call and exception under TAG before handing them to the listener.
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }
        });
    }

    /**
     * 获取券的列表
     */
    public void getCouponsList(Params4GetCouponsList param, final BaseActiDatasListener listener) {
        // Uses a different endpoint, parameter type and response type from fetchCouponsList; each
        // reply reaches the listener as its own class.
        postJsonWithFlag(Urls.COUPON_LIST_BY_STATUS, param, true, new CallBack4Datas<Res4GetCouponsList>(context) {
            @Override
            public void onResponse(final Res4GetCouponsList response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 获取券的个数
     */
    public void getCouponsCount(Params4CouponsCountt param, final BaseActiDatasListener listener) {
        // The count comes from its own endpoint and is not derived from the list call, so the two
        // can be requested independently.
        postJsonWithFlag(Urls.COUPON_COUNT_BY_STATUS, param, true, new CallBack4Datas<Res4CouponsCount>(context) {
            @Override
            public void onResponse(final Res4CouponsCount response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 提交秒杀活动ID
     */
    public void submitMiaoSha(Params4MiaoSha param, final BaseActiDatasListener listener) {
        // Submission and the eligibility query in getMiaoSha use separate endpoints and response
        // types; nothing here makes one wait for the other.
        postJsonWithFlag(Urls.SNAPUP_ACTIVITY_LIST, param, true, new CallBack4Datas<Res4MiaoShaa>(context) {
            @Override
            public void onResponse(final Res4MiaoShaa response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 获取是否能够秒杀
     */
    public void getMiaoSha(Params4GetMiaoSha param, final BaseActiDatasListener listener) {
        // The reply is parsed as Res4GetMiaoSha and forwarded untouched; any decision on
        // eligibility is left to the listener.
        postJsonWithFlag(Urls.QUERY_SECKILL_PRODUCT_ID, param, true, new CallBack4Datas<Res4GetMiaoSha>(context) {
            @Override
            public void onResponse(final Res4GetMiaoSha response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     *  获取优惠券列表
     */
    public void fetchCouponsList(Params4CouponsList param, final BaseActiDatasListener listener) {
        // Posts to Urls.GET_COUPON_LIST and parses into Res4CouponsList, which keeps it apart from
        // getCouponsList, which uses Urls.COUPON_LIST_BY_STATUS.
        postJsonWithFlag(Urls.GET_COUPON_LIST, param, true, new CallBack4Datas<Res4CouponsList>(context) {
            @Override
            public void onResponse(final Res4CouponsList response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 领取优惠券
     */
    public void grabCoupon(Params4GrabCoupon param, final BaseActiDatasListener listener){
        // The grab result is parsed as Res4GetCoupons and goes straight to the listener.
        postJsonWithFlag(Urls.GRAB_COUPON_URL, param, true, new CallBack4Datas<Res4GetCoupons>(context) {
            @Override
            public void onResponse(final Res4GetCoupons response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 获取CCB加密参数
     */
    public void getCCBParam(final BaseActiDatasListener listener){
        // As in getSZTOrderCount, an empty BaseParams is sent rather than null.
        BaseParams param = new BaseParams();
        postJsonWithFlag(Urls.CCB_GETPARAMS_ENCRY, param, true, new CallBack4Datas<Res4CCBParam>(context){

            @Override
            public void onResponse(final Res4CCBParam response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

    /**
     * 上传浏览记录
     */
    public void submitRecord(Params4Record param, final BaseActiDatasListener listener){
        // The record upload's reply is parsed with the same Res4CCBParam type that getCCBParam
        // uses.
        postJsonWithFlag(Urls.GET_BUYERECORD, param, true, new CallBack4Datas<Res4CCBParam>(context){

            @Override
            public void onResponse(final Res4CCBParam response) {
                listener.preDeal501ErrorCode(context, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                listener.onError(call, e);
            }
        });
    }

}
