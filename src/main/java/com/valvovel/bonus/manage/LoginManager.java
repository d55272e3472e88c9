/*
 * Handles Weixin-based sign-in and registration, Weixin token refresh and profile fetches, and
 * upload of locally collected usage data. Each public method sends one request through the
 * inherited postJsonWithParams or doGet helpers. Transport errors go to the caller's listener
 * through onError, and every parsed result, null included, goes to preDeal501ErrorCode. For
 * sign-in and registration replies, stored session state is updated first. On failure the stored
 * address, user info and login name are cleared. On success they are saved, the login time is
 * recorded, the token heartbeat is started and observers are notified. A successful sign-in also
 * starts a background upload of the three local data tables.
 */
package com.valvovel.bonus.manage;

import cn.jpush.android.api.JPushInterface;

import com.valvovel.bonus.MyApplication;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.Bean4WeixinAuth;
import com.valvovel.bonus.bean.params.Params4AddData;
import com.valvovel.bonus.bean.params.Params4WeixinRegister;
import com.valvovel.bonus.bean.params.Params4WeixinSign;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 微信登录及用户数据上传相关请求
 */
public class LoginManager extends BaseManage {


    private static final String TAG = "r";

    /**
     * The protected constructor keeps instances out of reach of code outside this package and its
     * subclasses. Managers inside this class, such as Mana4RefreshToken, are obtained through
     * ManagerFactory.getManager.
     */
    protected LoginManager() {
    }

    @Override
    public void release() {

        // The response callbacks below read the context field when a reply arrives, not when the
        // request was sent. A reply that lands after release therefore passes a null context to
        // Utils, SPUtils and the listener.
        context = null;

    }

    /**
     * 添加数据采样
     */
    public void addDataCollection(Params4AddData params, final BaseActiDatasListener listener) {
        // Posts the sampling payload as JSON to the data collection URL. The parsed BaseResponse
        // is handed to the listener's preDeal501ErrorCode together with the context, not to a
        // result method here.
        LogF.d(TAG, "AddDataCollection() called with: params = [" + params + "], listener = [" + listener + "]");

        postJsonWithParams(UrlConfig.dataCollectionUrl, params, new CallBack4Datas<BaseResponse>(context) {

            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                // Network or parse failures reach the caller's listener unchanged after being
                // logged.
                listener.onError(call, e);

            }

            @Override
            public void onResponse(BaseResponse result) {
                listener.preDeal501ErrorCode(context, result);

            }
        });
    }

    /**
     * 上传用户数据
     */
    private void uploadLocalData() {

        // Runs on a plain new thread so the three database queries and the request setup stay off
        // the calling thread. Nothing joins or tracks this thread, so the caller returns at once
        // and cannot learn the outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {

                //查数据
                List baselist = MyApplication.greendaoManager4BaseList.queryAll();
                // Each query reads every row of its table. The resulting lists are assigned to the
                // payload fields by reference.
                List androidlist = MyApplication.greendaoManager4AndroidList.queryAll();
                List incidentlist = MyApplication.greendaoManager4IncidentList.queryAll();


                // All three tables are emptied only after the upload succeeds.



                Params4AddData params = new Params4AddData();
                // The request is sent whether or not any rows were found, since there is no check
                // for empty tables.
                params.dataUserBaseList = baselist;
                params.dataUserAndroidList = androidlist;
                params.dataUserIncidentList = incidentlist;

                // The upload goes through addDataCollection, so this listener hears about the
                // reply only through preDeal501ErrorCode. The deletion below therefore depends on
                // that path reaching onSucces.
                addDataCollection(params, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogF.d("zzl"," error " + "上传用户数据失败"+ e.getMessage());
                    }

                    @Override
                    public void onSucces(BaseResponse response) {
                        LogF.d("zzl",response.code +"  " + "上传用户数据成功");
                        // A reply with code 200 empties all three tables. A reply with code 500,
                        // or a network error that reaches onError, leaves the rows in place, and
                        // the next successful sign-in uploads them again.
                        if (response != null && response.code == 200) {
                            MyApplication.greendaoManager4BaseList.deleteAll();
                            MyApplication.greendaoManager4AndroidList.deleteAll();
                            MyApplication.greendaoManager4IncidentList.deleteAll();
                        }
                    }
                });

            }
        }).start();


    }

    /**
     * 微信登录
     *
     * @param params
     * @param listener
     */
    public void weixinSignIn(Params4WeixinSign params, final BaseActiDatasListener listener) {

        // The device's JPush registration ID is attached to the sign-in payload so the server
        // receives it along with the login.
        String rId = JPushInterface.getRegistrationID(context);
        params.registrationId = rId;

        LogF.d("zzl", "RegId:" + params.registrationId);
        // Posts to existsThirdUserUrl and parses the reply as Res4UserInfo.
        postJsonWithParams(UrlConfig.existsThirdUserUrl, params, new CallBack4Datas<Res4UserInfo>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4UserInfo result) {
                LogF.d(TAG, " --微信登录  signIn()  --- pre : " + result);
                // A reply counts as a failure when it is null, its code is not 200, or its
                // failCode is one of the five listed strings, even when the code is 200. For
                // example, code 200 with failCode "2078" clears stored state here. weixinRegister
                // checks only "1003" and "3002", so it would treat the same reply as a success.
                if (result == null || result.code != 200 || "1003".equals(result.failCode) || "3002".equals(result.failCode)
                        || "1999".equals(result.failCode) || "2078".equals(result.failCode)
                        || "10003".equals(result.failCode)
                        ) {
                    // All three stored records are cleared together, so no partial session
                    // survives a failed sign-in.
                    Utils.clearAddress(context);
                    Utils.clearUserInfo(context);
                    Utils.clearLoginNameAndPsd(context);
                } else {
                    //请求提交本地数据
                    uploadLocalData();

                    // userName and LoginName both take loginName, and the same value is saved as
                    // phoneNum below. ppInfo, token and userId are copied straight from the reply.
                    Bean4UserInfo userInfo = new Bean4UserInfo();
                    userInfo.ppInfo = result.ppInfo;
                    userInfo.token = result.token;
                    userInfo.userId = result.userId;
                    userInfo.userName = result.loginName;
                    userInfo.LoginName = result.loginName;

                    Utils.setUserInfo(context, userInfo);
                    Bean4LoginNameAndPsd mLoginData = new Bean4LoginNameAndPsd();
                    mLoginData.phoneNum = result.loginName;
                    Utils.setLoginNameAndPsd(context, mLoginData);
                    // Stores the current wall-clock time in milliseconds under
                    // "Date_Login_MillSeconds", the same key weixinRegister writes.
                    SPUtils.put(context, "Date_Login_MillSeconds", new Date().getTime());
                    // The Mana4RefreshToken heartbeat is started from the reply's logoutTime on
                    // every successful sign-in.
                    Mana4RefreshToken mRefreshToken = ManagerFactory.getInstance().getManager(Mana4RefreshToken.class);
                    mRefreshToken. startHeartBeatFromLogoutTime(result.logoutTime);

                    // Observers of Bean4UserInfo are notified with the user ID, converted to a
                    // string, as the key. This happens only after the user info and login name
                    // have been saved.
                    ManagerFactory.getInstance().notifyUpdate(Bean4UserInfo.class, result.userId + "", userInfo);
                }

                // Runs for both outcomes and after the stored state has been updated, so the
                // listener sees either the cleared or the saved session.
                listener.preDeal501ErrorCode(context, result);

            }
        });
    }

    /**
     * 微信注册
     *
     * @param params
     * @param listener
     */
    public void weixinRegister(Params4WeixinRegister params, final BaseActiDatasListener listener) {
        // Follows the same flow as weixinSignIn but posts to thirdUserSigninUrl. It sets no push
        // registration ID and does not upload local data.
        postJsonWithParams(UrlConfig.thirdUserSigninUrl, params, new CallBack4Datas<Res4UserInfo>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4UserInfo result) {
                LogF.d(TAG, " --微信  注册  register()  --- pre : " + result);
                // Only two failCodes are treated as failures here, compared with five in
                // weixinSignIn.
                if (result == null || result.code != 200 || "1003".equals(result.failCode) || "3002".equals(result.failCode)) {
                    Utils.clearAddress(context);
                    Utils.clearUserInfo(context);
                    Utils.clearLoginNameAndPsd(context);
                } else {

                    Bean4UserInfo userInfo = new Bean4UserInfo();
                    userInfo.ppInfo = result.ppInfo;
                    userInfo.token = result.token;
                    userInfo.userId = result.userId;
                    userInfo.userName = result.loginName;
                    userInfo.LoginName = result.loginName;
                    Utils.setUserInfo(context, userInfo);
                    Bean4LoginNameAndPsd mLoginData = new Bean4LoginNameAndPsd();
                    mLoginData.phoneNum = result.loginName;
                    Utils.setLoginNameAndPsd(context, mLoginData);
                    SPUtils.put(context, "Date_Login_MillSeconds", new Date().getTime());
                    Mana4RefreshToken mRefreshToken = ManagerFactory.getInstance().getManager(Mana4RefreshToken.class);
                    mRefreshToken. startHeartBeatFromLogoutTime(result.logoutTime);
                    ManagerFactory.getInstance().notifyUpdate(Bean4UserInfo.class, result.userId + "", userInfo);
                }

                // As in sign-in, this runs after the stored state has been cleared or saved.
                listener.preDeal501ErrorCode(context, result);

            }
        });
    }

    /**
     * 刷新微信token
     *
     * @param refreshToken
     * @param listener
     */
    public void refreshWeixinToken(String refreshToken, final BaseActiDatasListener listener) {
        // Builds the query for the refresh request: the app id, a grant_type fixed to
        // refresh_token, and the caller's refresh token.
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_WEIXIN_APP_ID");
        map.put("grant_type", "refresh_token");
        map.put("refresh_token", refreshToken);

        // Sent as a GET to refreshTokenUrl, with the reply parsed as Bean4WeixinAuth.
        doGet(UrlConfig.refreshTokenUrl, map, new CallBack4Datas<Bean4WeixinAuth>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Bean4WeixinAuth result) {
                LogF.d(TAG, "pre : " + result);
                // A non-null reply is stored twice: once as the whole auth bean and once as its
                // access_token alone. A null reply leaves the stored values untouched but is still
                // passed on.
                if (result != null) {
                    Utils.saveWeixinOauth(context, result);
                    Utils.saveWeixinAccessToken(context, result.access_token);
                }
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }

    /**
     * 拉取微信用户info
     *
     * @param access_token
     * @param openid
     * @param listener
     */
    public void getWeixinUserInfo(String access_token, String openid, final BaseActiDatasListener listener) {
        // The query carries the access token and the openid exactly as the caller supplied them.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("openid", openid);

        // Unlike refreshWeixinToken, nothing from this reply is stored; the result goes only to
        // the listener.
        doGet(UrlConfig.oauthAuthUrl, map, new CallBack4Datas<Bean4WeixinAuth>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e.getMessage() + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Bean4WeixinAuth result) {
                LogF.d(TAG, "pre : " + result);
                listener.preDeal501ErrorCode(context, result);
            }
        });
    }


}
