package com.valvovel.bonus.manage;

import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4AlterPwd;
import com.valvovel.bonus.bean.params.Params4CommonLogin;
import com.valvovel.bonus.bean.params.Params4LoginOut;
import com.valvovel.bonus.bean.params.Params4SendSMS;
import com.valvovel.bonus.bean.params.Params4Update;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.CallBack4Datas;
import com.valvovel.bonus.response.Res4PhoneExists;
import com.valvovel.bonus.response.Res4UpdateInfo;
import com.valvovel.bonus.response.Res4UserInfo;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;

import java.util.Map;

import okhttp3.Call;

/**
 * 登录注册相关请求：短信/密码登录、短信验证码、注册、找回/修改密码、退出、版本更新
 */
public class UserManager extends BaseManage {

    static final String TAG = "UserManager";

    protected UserManager() {
    }

    @Override
    public void release() {
        context = null;
    }

    /**
     * 只把回复交给 listener 的回调（类型参数要写实，CallBack4Datas 按它解析 JSON）
     */
    private CallBack4Datas<BaseResponse> passOn(final BaseActiDatasListener listener) {
        return new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                listener.preDeal501ErrorCode(context, response);
            }
        };
    }

    /**
     * 登录成功后保存登录信息并开始刷新 token
     */
    private void saveLogin(Res4UserInfo response, String mobile, String password) {
        Bean4UserInfo userInfo = new Bean4UserInfo();
        userInfo.ppInfo = response.ppInfo;
        userInfo.token = response.token;
        userInfo.userId = response.userId;
        userInfo.userName = response.loginName;
        userInfo.LoginName = mobile;
        Utils.setCacheUserInfoTime(response.logoutTime);
        Utils.setUserInfo(context, userInfo);
        Bean4LoginNameAndPsd loginNameAndPsd = new Bean4LoginNameAndPsd();
        loginNameAndPsd.phoneNum = mobile;
        loginNameAndPsd.password = password;
        Utils.setLoginNameAndPsd(context, loginNameAndPsd);
        ManagerFactory.getInstance().getManager(Mana4RefreshToken.class).startHeartBeatFromLogoutTime(response.logoutTime);
        ManagerFactory.getInstance().notifyUpdate(Bean4UserInfo.class, "" + response.userId, userInfo);
    }

    /**
     * 密码登录；失败时清除用户信息和保存的账号密码
     */
    public void loginByPassword(final Params4CommonLogin params, final BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.login2Url, params, new CallBack4Datas<Res4UserInfo>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4UserInfo response) {
                if (response != null && response.code == 200) {
                    saveLogin(response, params.mobile, params.pwdEnc);
                } else {
                    Utils.clearUserInfo(context);
                    Utils.clearLoginNameAndPsd(context);
                }
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 短信验证码登录；失败时清除用户信息
     */
    public void loginBySms(final Params4AlterPwd params, final BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.buyerLoginUrl, params, new CallBack4Datas<Res4UserInfo>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4UserInfo response) {
                if (response != null && response.code == 200) {
                    saveLogin(response, params.mobile, null);
                } else {
                    Utils.clearUserInfo(context);
                }
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 发送短信验证码
     */
    public void sendSms(Params4SendSMS params, BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.sendMsUrl, params, passOn(listener));
    }

    /**
     * 手机号是否已注册，参数 mobile
     */
    public void checkPhoneExists(Map<String, String> params, final BaseActiDatasListener listener) {
        doPost2(UrlConfig.buyerExistsUrl, params, new CallBack4Datas<Res4PhoneExists>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4PhoneExists response) {
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 注册
     */
    public void registerUser2(Params4AlterPwd params, BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.registUrl, params, passOn(listener));
    }

    /**
     * 忘记密码：验证码重置
     */
    public void resetPwd2(Params4AlterPwd params, BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.resetPwdUrl, params, passOn(listener));
    }

    /**
     * 修改密码（验证码）
     */
    public void resetPwdByCode(Params4AlterPwd params, BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.changePwdUrl, params, passOn(listener));
    }

    /**
     * 退出登录
     */
    public void signOut2(BaseActiDatasListener listener) {
        postJsonWithFlag(UrlConfig.signOutUrl, null, true, passOn(listener));
    }

    /**
     * 清除该手机号的登录信息
     */
    public void logOutUser(Params4LoginOut params, BaseActiDatasListener listener) {
        postJsonWithFlag(UrlConfig.logoutByMobileUrl, params, true, passOn(listener));
    }

    /**
     * 检查新版本
     */
    public void checkUpdate(final BaseActiDatasListener listener) {
        Params4Update params = new Params4Update();
        params.client = 1;
        params.versionNumber = Utils.getVersion(context);
        Bean4LoginNameAndPsd login = Utils.getLoginNameAndPsd(context);
        params.phone = login == null ? "" : login.phoneNum;
        postJsonWithParams(UrlConfig.appQueryUpgradesUrl, params, new CallBack4Datas<Res4UpdateInfo>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4UpdateInfo response) {
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }
}
