/*
 * Wraps a set of points-channel server calls. Each public method builds a request parameter object
 * from its arguments, posts it as JSON to an endpoint through inherited BaseManage helpers, and
 * hands the outcome to a BaseActiDatasListener. Failures go to listener.onError unchanged, and
 * every reply goes to listener.preDeal501ErrorCode together with the inherited context. Three
 * methods do extra work on a code-200 reply before forwarding: imitateLogin records an analytics
 * event, queryAttribution parses its JSON data field, and deleteChannel clears a per-user stored
 * value. Most calls use postJsonWithFlag with true, while queryAttribution, getLoginPwdHint and
 * isShowGraphicCode use postJsonWithParams instead.
 */
package com.valvovel.bonus.manage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvovel.bonus.bean.Bean4IntegralAttrbution;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.BaseParams;
import com.valvovel.bonus.bean.params.Param4QueryOpearator;
import com.valvovel.bonus.bean.params.Params4ChannelInfo;
import com.valvovel.bonus.bean.params.Params4ChannleDiaalbe;
import com.valvovel.bonus.bean.params.Params4DeleteChannel;
import com.valvovel.bonus.bean.params.Params4HFLLinfo;
import com.valvovel.bonus.bean.params.Params4IntegralDetailsInfo;
import com.valvovel.bonus.bean.params.Params4IntegralLoginPwdHint;
import com.valvovel.bonus.bean.params.Params4IntegralQueryChannel;
import com.valvovel.bonus.bean.params.Params4IntegralToolGraphicalCode;
import com.valvovel.bonus.bean.params.Params4IntegralToolImitateLogin;
import com.valvovel.bonus.bean.params.Params4IntegralToolSendMessage;
import com.valvovel.bonus.bean.params.Params4IsShowGraphicCode;
import com.valvovel.bonus.bean.params.Params4QueryAttribution;
import com.valvovel.bonus.bean.params.Params4test;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4ChannleDisable;
import com.valvovel.bonus.response.Res4GetChannelInfo;
import com.valvovel.bonus.response.Res4GetPMChannelInfo;
import com.valvovel.bonus.response.Res4HFLLinfo;
import com.valvovel.bonus.response.Res4IntegralAttrbution;
import com.valvovel.bonus.response.Res4IntegralDetailsInfo;
import com.valvovel.bonus.response.Res4IntegralQueryChannel;
import com.valvovel.bonus.response.Res4IntegralToolGraphicalCode;
import com.valvovel.bonus.response.Res4IntegralToolImitateLogin;
import com.valvovel.bonus.response.Res4IsShowGraphicCode;
import com.valvovel.bonus.response.Res4QueryOpearator;
import com.valvovel.bonus.response.Res4Test;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Takes context and the post helpers from BaseManage and keeps no mutable state of its own, so
 * calls do not affect one another on this side.
 */
public class IntegralChannelManager extends BaseManage {
    /**
     * Log tag for the onError traces written by getChannelInfo, getPMChannelInfo and testSsoLogin;
     * the other methods do not log failures.
     */
    private final static String TAG = "e";

    /**
     * Requests a graphical captcha for the given channel, which is sent as its decimal string, so
     * 3 becomes "3".
     */
    public void queryGraphicalCode(int channel, final BaseActiDatasListener listener){
        Params4IntegralToolGraphicalCode params4IntegralToolGraphicalCode = new Params4IntegralToolGraphicalCode();
        params4IntegralToolGraphicalCode.channel = channel + "";

        postJsonWithFlag(ApiUrls.scoretoolCaptchaUrl, params4IntegralToolGraphicalCode
                , true, new CallBack4Datas<Res4IntegralToolGraphicalCode>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4IntegralToolGraphicalCode response) {
                        // No null or status check happens here, so the listener must cope with any
                        // reply value, including non-200 ones.
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Posts the caller-built message parameters as given, without reading or changing them, and
     * types the reply only as a BaseResponse.
     */
    public void sendMessage(Params4IntegralToolSendMessage params4IntegralToolSendMessage, final  BaseActiDatasListener listener){
        postJsonWithFlag(ApiUrls.sendNoteMsgUrl, params4IntegralToolSendMessage
                , true, new CallBack4Datas<BaseResponse>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Serializes the credential map into one string and posts it with the channel and model; on a
     * code-200 reply it also records an analytics event before forwarding. The map's iteration
     * order decides the field order in the string, so a HashMap gives no fixed order.
     */
    public void imitateLogin(Map<String, String> params, final int channel, int model, final BaseActiDatasListener listener){
        final Params4IntegralToolImitateLogin params4IntegralToolImitateLogin = new Params4IntegralToolImitateLogin();

        // Each entry becomes key::value followed by '&', so {a:1, b:2} builds "a::1&b::2&" and,
        // after the trailing separator is removed, "a::1&b::2"; on channel 4 the same map builds
        // "a::1&&b::2&&" and ends as "a::1&&b::2".
        StringBuilder stringBuilder = new StringBuilder();
        for(Map.Entry<String, String> entry : params.entrySet()){
            stringBuilder.append(entry.getKey());
            stringBuilder.append("::");
            stringBuilder.append(entry.getValue());
            stringBuilder.append("&");

            // channel 4 separates entries with a doubled "&"
            if (channel == 4){
                stringBuilder.append("&");
            }
        }

        // drop the trailing separator
        stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        // Channel 4 ended with two '&', so a second character is removed; with one entry {a:1} the
        // builder goes from "a::1&&" to "a::1". An empty map leaves the builder empty, so the
        // first delete gets start -1 and StringBuilder throws StringIndexOutOfBoundsException;
        // callers must pass at least one entry.
        if (channel == 4){
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }

        params4IntegralToolImitateLogin.params = stringBuilder.toString();

        params4IntegralToolImitateLogin.channel = channel + "";

        params4IntegralToolImitateLogin.model = model;

        postJsonWithFlag(ApiUrls.imitateLoginUrl, params4IntegralToolImitateLogin
                , true, new CallBack4Datas<Res4IntegralToolImitateLogin>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4IntegralToolImitateLogin response) {
                        // Only a non-null code-200 reply triggers the event; any other reply goes
                        // straight to the listener.
                        if (response != null  && response.code == 200){
                            // The event needs the stored user; when Utils.getUserInfo returns null
                            // no event is sent, but the reply is still forwarded.
                            Bean4UserInfo bean4UserInfo = Utils.getUserInfo(context);
                            if (bean4UserInfo != null) {

                                // Channel numbers with a known mapping get a fixed Chinese display
                                // name; any other number, such as 4 or 5, stays as its digits.
                                String channelName = channel + "";
                                if (channel == 1){
                                    channelName = "中国移动";
                                }else if (channel == 2){
                                    channelName = "中国电信";
                                }else if (channel == 3){
                                    channelName = "中国联通";
                                }else if (channel == 6){
                                    channelName = "南方航空";
                                }else if (channel == 8){
                                    channelName = "中国石化";
                                }else if (channel == 9){
                                    channelName = "中国石油";
                                }else if (channel == 12){
                                    channelName = "家乐福";
                                }

                                Map<String, String> eventValue = new HashMap<String, String>();
                                // The value joins userId and channel name with a dash, so userId
                                // 42 on channel 5 gives "42-5"; the key is a fixed Chinese label.
                                eventValue.put("userid和渠道名", bean4UserInfo.userId + "-" + channelName);
                                MyMobclickAgent.onEvent(context, "channelinfo", eventValue);
                            }
                        }


                        // Forwarding comes after the event and happens for every reply, including
                        // null or non-200 ones.
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Lists channels of the given type, which is sent as a string.
     */
    public void queryChannel(int channelType, final BaseActiDatasListener listener){
        Params4IntegralQueryChannel params4IntegralQueryChannel = new Params4IntegralQueryChannel();
        params4IntegralQueryChannel.channelType = channelType + "";

        postJsonWithFlag(ApiUrls.getChannelUrl, params4IntegralQueryChannel
                , true, new CallBack4Datas<Res4IntegralQueryChannel>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4IntegralQueryChannel response) {
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Posts caller-built parameters to the user-info endpoint; unlike most methods here it logs
     * the failure before passing it on.
     */
    public void getChannelInfo(Params4ChannelInfo params4ChannelInfo, final BaseActiDatasListener listener){
        postJsonWithFlag(ApiUrls.getUserInfoUrl, params4ChannelInfo
                , true, new CallBack4Datas<Res4GetChannelInfo>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4GetChannelInfo response) {
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Sends a bare BaseParams with no fields set here and expects a Res4GetPMChannelInfo.
     */
    public void getPMChannelInfo(final BaseActiDatasListener listener){
        BaseParams params4ChannelInfo = new BaseParams();

        postJsonWithFlag(ApiUrls.getNewChannelInfoUrl, params4ChannelInfo
                , true, new CallBack4Datas<Res4GetPMChannelInfo>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4GetPMChannelInfo response) {
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Unlike every other method it posts to a fixed address written in the method rather than an
     * ApiUrls entry, with a fresh Params4test, and it logs failures.
     */
    public void testSsoLogin(final BaseActiDatasListener listener){
        String url = "https://m.telefen.com/MobileSSO/ApiCenter/SsoLogin.ashx";
        Params4test params4test = new Params4test();

        postJsonWithFlag(url, params4test
                , true, new CallBack4Datas<Res4Test>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4Test response) {
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }


    /**
     * Looks up a mobile number's attribution through postJsonWithParams instead of the flagged
     * post.
     */
    public void queryAttribution(String mobile, final  BaseActiDatasListener listener){
        Params4QueryAttribution params4QueryAttribution = new Params4QueryAttribution();
        params4QueryAttribution.mobile = mobile;

        postJsonWithParams(ApiUrls.queryAttributionUrl, params4QueryAttribution
                , new CallBack4Datas<Res4IntegralAttrbution>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4IntegralAttrbution response) {

                        // The reply carries its payload as a JSON string in data. On code 200 with
                        // non-empty data it is parsed into dataBean before forwarding, so
                        // listeners read dataBean rather than data. With any other code, or empty
                        // data, dataBean is left as it came. Malformed JSON makes Gson throw
                        // JsonSyntaxException here, before the listener is called.
                        if (response != null && response.code == 200){
                            if(!TextUtils.isEmpty(response.data)) {
                                response.dataBean = new Gson().fromJson(response.data, Bean4IntegralAttrbution.class);
                            }
                        }

                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Queries the operator for a mobile number; the number is passed as given, with no format
     * check.
     */
    public void queryOperator(String mobile, final BaseActiDatasListener listener){
        Param4QueryOpearator params4QueryOpearator = new Param4QueryOpearator();
        params4QueryOpearator.mobile = mobile;

        postJsonWithFlag(ApiUrls.queryMobileInfoByScoreToolUrl, params4QueryOpearator
                , true, new CallBack4Datas<Res4QueryOpearator>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4QueryOpearator response) {
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * The integralId argument fills the channelId field as a string, so 12 becomes "12".
     */
    public void getIntegralDetails(int integralId, final BaseActiDatasListener listener){
        Params4IntegralDetailsInfo params4IntegralDetailsInfo = new Params4IntegralDetailsInfo();
        params4IntegralDetailsInfo.channelId = integralId + "";
        postJsonWithFlag(ApiUrls.getUserDetailUrl, params4IntegralDetailsInfo
                , true, new CallBack4Datas<Res4IntegralDetailsInfo>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4IntegralDetailsInfo response) {
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * The channel goes into the type field and stays an int, unlike the string channel fields sent
     * by the other methods.
     */
    public void getHFLLInfo(int channel, final BaseActiDatasListener listener){

        Params4HFLLinfo params4HFLLinfo = new Params4HFLLinfo();
        params4HFLLinfo.type = channel;

        postJsonWithFlag(ApiUrls.queryHFLLinfoUrl, params4HFLLinfo
                , true, new CallBack4Datas<Res4HFLLinfo>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4HFLLinfo response) {
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Asks whether a channel is disabled; channelId is sent as an int.
     */
    public void queryChannelDisable(int channel, final BaseActiDatasListener listener){
        Params4ChannleDiaalbe params4ChannleDiaalbe = new Params4ChannleDiaalbe();
        params4ChannleDiaalbe.channelId = channel;

        postJsonWithFlag(ApiUrls.queryDisableUrl, params4ChannleDiaalbe
                , true, new CallBack4Datas<Res4ChannleDisable>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4ChannleDisable response) {

                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Unbinds a third-party account for params.channel; params is final because the callback reads
     * its channel after the reply arrives.
     */
    public void deleteChannel(final Params4DeleteChannel params, final BaseActiDatasListener listener){
        postJsonWithFlag(ApiUrls.relieveThirdAccountUrl, params
                , true, new CallBack4Datas<BaseResponse>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        // On code 200 the per-user stored value under userId + "CookieTag" +
                        // channel is overwritten with an empty string, so user "u1" on channel 3
                        // gives the key "u1CookieTag3". With no stored user, or a non-200 reply,
                        // nothing is cleared. The listener is called afterwards, so it already
                        // sees the cleared value.
                        if (response != null  && response.code == 200){
                            Bean4UserInfo bean4UserInfo = Utils.getUserInfo(context);
                            if (bean4UserInfo != null) {

                                SPUtils.put(context, bean4UserInfo.userId + "CookieTag" + params.channel, "");
                            }
                        }

                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Fetches the password-length hint for a channel, using postJsonWithParams and a plain
     * BaseResponse.
     */
    public void getLoginPwdHint(int channel, final BaseActiDatasListener listener){
        Params4IntegralLoginPwdHint params4IntegralLoginPwdHint = new Params4IntegralLoginPwdHint();
        params4IntegralLoginPwdHint.channel = channel + "";

        postJsonWithParams(ApiUrls.checkPwdLengthLimitUrl, params4IntegralLoginPwdHint
                , new CallBack4Datas<BaseResponse>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }

    /**
     * Asks whether a captcha is needed for the phone number, which is sent in the mobile field.
     */
    public void isShowGraphicCode(String phone, final BaseActiDatasListener listener){
        Params4IsShowGraphicCode params4IsShowGraphicCode = new Params4IsShowGraphicCode();
        params4IsShowGraphicCode.mobile = phone;

        postJsonWithParams(ApiUrls.checkNeedVerifyUrl, params4IsShowGraphicCode
                , new CallBack4Datas<Res4IsShowGraphicCode>(context) {
                    @Override
                    public void onError(Call call, Exception e) {
                        listener.onError(call, e);
                    }

                    @Override
                    public void onResponse(Res4IsShowGraphicCode response) {
                        listener.preDeal501ErrorCode(context, response);
                    }
                });
    }
    /**
     * Nothing to free, since the class holds no fields beyond the constant TAG.
     */
    @Override
    public void release() {

    }
}
