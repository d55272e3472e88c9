package com.valvovel.bonus.manage;

import com.google.gson.Gson;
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
import com.valvovel.bonus.utils.logger.Logger;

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
     * 密码登录；失败时清除用户信息和保存的账号密码
     */
    public void loginByPassword(final Params4CommonLogin params, final BaseActiDatasListener listener) {
        // Callback for the Params4CommonLogin request. On success it stores the session and the login
        // credentials; on any other outcome it clears both.
        postJsonWithParams(UrlConfig.login2Url, params, new CallBack4Datas<Res4UserInfo>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4UserInfo response) {
                // A null response takes the else branch, so it clears stored state instead of failing on
                // the code check.
                if (response != null && response.code == 200) {
                    Bean4UserInfo userInfo = new Bean4UserInfo();
                    userInfo.ppInfo = response.ppInfo;
                    userInfo.token = response.token;
                    userInfo.userId = response.userId;
                    userInfo.userName = "示例用户";
                    userInfo.LoginName = params.mobile;
                    Utils.setCacheUserInfoTime(response.logoutTime);
                    Utils.setUserInfo(context, userInfo);
                    Bean4LoginNameAndPsd loginNameAndPsd = new Bean4LoginNameAndPsd();
                    loginNameAndPsd.phoneNum = params.mobile;
                    // Unlike the Params4AlterPwd callback, this one also sets pwdEnc next to the mobile
                    // number; the password is transient, so only the number is saved.
                    loginNameAndPsd.password = params.pwdEnc;
                    Utils.setLoginNameAndPsd(context, loginNameAndPsd);
                    ManagerFactory.getInstance().getManager(Mana4RefreshToken.class).startHeartBeatFromLogoutTime(response.logoutTime);
                    ManagerFactory.getInstance().notifyUpdate(Bean4UserInfo.class, "" + response.userId, userInfo);
                } else {
                    // A failed login wipes the user info and also the saved name and password.
                    Utils.clearUserInfo(context);
                    Utils.clearLoginNameAndPsd(context);
                }
                // Runs on every path, null response included, after the local state has changed.
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 短信验证码登录；失败时清除用户信息
     */
    public void loginBySms(final Params4AlterPwd params, final BaseActiDatasListener listener) {
        // Callback for the Params4AlterPwd request. A code-200 reply stores the returned session; any
        // other code clears the stored user info.
        postJsonWithParams(UrlConfig.buyerLoginUrl, params, new CallBack4Datas<Res4UserInfo>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4UserInfo response) {
                // Only code 200 stores the session. Other codes clear the user info but leave the saved
                // login name in place.
                if (response != null && response.code == 200) {
                    Bean4UserInfo userInfo = new Bean4UserInfo();
                    userInfo.ppInfo = response.ppInfo;
                    userInfo.token = response.token;
                    userInfo.userId = response.userId;
                    userInfo.userName = "示例用户";
                    userInfo.LoginName = params.mobile;
                    Utils.setCacheUserInfoTime(response.logoutTime);
                    Utils.setUserInfo(context, userInfo);
                    Bean4LoginNameAndPsd loginNameAndPsd = new Bean4LoginNameAndPsd();
                    // Only the mobile number is saved here; this bean gets no password.
                    loginNameAndPsd.phoneNum = params.mobile;
                    Utils.setLoginNameAndPsd(context, loginNameAndPsd);
                    ManagerFactory.getInstance().getManager(Mana4RefreshToken.class).startHeartBeatFromLogoutTime(response.logoutTime);
                    // The id passed on is the userId as a string, e.g. userId 42 gives "42".
                    ManagerFactory.getInstance().notifyUpdate(Bean4UserInfo.class, "" + response.userId, userInfo);
                } else {
                    Utils.clearUserInfo(context);
                }
                // Runs on both branches, after local state has changed, so the listener sees the updated
                // store.
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 发送短信验证码
     */
    public void sendSms(Params4SendSMS params, BaseActiDatasListener listener) {
        // Callback that leaves the reply body to the listener. Errors are logged with the call and
        // exception before being passed on.
        postJsonWithParams(UrlConfig.sendMsUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Every reply, whatever its code, goes to preDeal501ErrorCode with the manager's context.
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 手机号是否已注册，参数 mobile
     */
    public void checkPhoneExists(Map<String, String> params, final BaseActiDatasListener listener) {
        // Callback for a Res4PhoneExists request. The body is not read here. Errors are logged with the
        // call and exception, then passed on.
        doPost2(UrlConfig.buyerExistsUrl, params, new CallBack4Datas<Res4PhoneExists>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4PhoneExists response) {
                // The whole Res4PhoneExists reply goes to preDeal501ErrorCode, whatever its code.
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 注册
     */
    public void registerUser2(Params4AlterPwd params, BaseActiDatasListener listener) {
        // Callback that does not inspect the BaseResponse itself. Errors are logged with the call and
        // exception, then passed to the listener.
        postJsonWithParams(UrlConfig.registUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Every reply, whatever its code, goes to preDeal501ErrorCode with the manager's context.
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 忘记密码：验证码重置
     */
    public void resetPwd2(Params4AlterPwd params, BaseActiDatasListener listener) {
        // Callback that passes the reply to the listener unread. Errors are logged with the call and
        // exception, then passed on.
        postJsonWithParams(UrlConfig.resetPwdUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Every reply, whatever its code, goes to preDeal501ErrorCode with the manager's context.
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 修改密码（验证码）
     */
    public void resetPwdByCode(Params4AlterPwd params, BaseActiDatasListener listener) {
        // Callback that passes the reply to the listener unread. Errors are logged with the call and
        // exception, then passed on.
        postJsonWithParams(UrlConfig.changePwdUrl, params, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Every reply, whatever its code, goes to preDeal501ErrorCode with the manager's context.
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 退出登录
     */
    public void signOut2(BaseActiDatasListener listener) {
        // Callback that does not inspect the BaseResponse itself. Errors are logged with the call and
        // exception, then passed to the listener.
        postJsonWithFlag(UrlConfig.signOutUrl, null, true, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Every reply, whatever its code, goes to preDeal501ErrorCode with the manager's context.
                listener.preDeal501ErrorCode(context, response);
            }
        });
    }

    /**
     * 清除该手机号的登录信息
     */
    public void logOutUser(Params4LoginOut params, BaseActiDatasListener listener) {
        // Callback that does not read the reply body itself. Failures are logged under
        // UserManager.TAG and then passed to the listener.
        postJsonWithFlag(UrlConfig.logoutByMobileUrl, params, true, new CallBack4Datas<BaseResponse>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Every reply, whatever its code, goes to preDeal501ErrorCode with the manager's context.
                listener.preDeal501ErrorCode(context, response);
            }
        });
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
        // Callback for a Res4UpdateInfo request. The listener is told first, and the body is then logged
        // as JSON.
        postJsonWithParams(UrlConfig.appQueryUpgradesUrl, params, new CallBack4Datas<Res4UpdateInfo>(context) {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(UserManager.TAG, "onError() called with: call = [" + call + "], e = [" + e + "]");
                listener.onError(call, e);
            }

            @Override
            public void onResponse(Res4UpdateInfo response) {
                // The listener is called before the null check below, so it may receive a null response.
                listener.preDeal501ErrorCode(context, response);
                // Logging only; it is skipped when no body arrived.
                if (response != null) {
                    Logger.t("http").json(new Gson().toJson(response));
                }
            }
        });
    }
}
