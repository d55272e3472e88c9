package com.valvovel.bonus.manage;

import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.params.Params4AlterPwd;
import com.valvovel.bonus.bean.params.Params4CommonLogin;
import com.valvovel.bonus.bean.params.Params4LoginOut;
import com.valvovel.bonus.bean.params.Params4SendSMS;
import com.valvovel.bonus.bean.params.Params4Update;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.utils.Utils;

import java.util.Map;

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
        postJsonWithParams(UrlConfig.login2Url, params, new Mana4LoginOrRegister$4(this, context, listener, params));
    }

    /**
     * 短信验证码登录；失败时清除用户信息
     */
    public void loginBySms(final Params4AlterPwd params, final BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.buyerLoginUrl, params, new Mana4LoginOrRegister$1(this, context, listener, params));
    }

    /**
     * 发送短信验证码
     */
    public void sendSms(Params4SendSMS params, BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.sendMsUrl, params, new Mana4LoginOrRegister$2(this, context, listener));
    }

    /**
     * 手机号是否已注册，参数 mobile
     */
    public void checkPhoneExists(Map<String, String> params, final BaseActiDatasListener listener) {
        doPost2(UrlConfig.buyerExistsUrl, params, new Mana4LoginOrRegister$7(this, context, listener));
    }

    /**
     * 注册
     */
    public void registerUser2(Params4AlterPwd params, BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.registUrl, params, new Mana4LoginOrRegister$3(this, context, listener));
    }

    /**
     * 忘记密码：验证码重置
     */
    public void resetPwd2(Params4AlterPwd params, BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.resetPwdUrl, params, new Mana4LoginOrRegister$6(this, context, listener));
    }

    /**
     * 修改密码（验证码）
     */
    public void resetPwdByCode(Params4AlterPwd params, BaseActiDatasListener listener) {
        postJsonWithParams(UrlConfig.changePwdUrl, params, new Mana4LoginOrRegister$8(this, context, listener));
    }

    /**
     * 退出登录
     */
    public void signOut2(BaseActiDatasListener listener) {
        postJsonWithFlag(UrlConfig.signOutUrl, null, true, new Mana4LoginOrRegister$9(this, context, listener));
    }

    /**
     * 清除该手机号的登录信息
     */
    public void logOutUser(Params4LoginOut params, BaseActiDatasListener listener) {
        postJsonWithFlag(UrlConfig.logoutByMobileUrl, params, true, new Mana4LoginOrRegister$10(this, context, listener));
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
        postJsonWithParams(UrlConfig.appQueryUpgradesUrl, params, new Mana4LoginOrRegister$11(this, context, listener));
    }
}
