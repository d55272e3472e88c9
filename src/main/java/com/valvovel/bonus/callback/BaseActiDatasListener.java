/*
 * Abstract callback for data requests that screens a response for error code 501 before handing it
 * to the subclass. preDeal501ErrorCode treats the data as a BaseResponse. For a 501 it shows one
 * confirm dialog on the shared Utils.mActivity, and its button logs the user out and opens the
 * login screen. It then always passes the same data to onSucces. Utils.dialogCount is the shared
 * flag that keeps a second 501 dialog from opening while one is up.
 */
package com.valvovel.bonus.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.utils.GlobalActivityManageUtil;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import okhttp3.Call;

public abstract class BaseActiDatasListener<T> {

    /**
     * 统一处理501（账号在其他设备登录）错误码，然后回调onSucces
     */
    public void preDeal501ErrorCode(final Context mContext,
                                    final T objdata) {
        // The cast throws ClassCastException if T is not a BaseResponse type; a null response
        // passes through, skips the dialog and still reaches onSucces. The dialog needs all of
        // these: code 501, no dialog already counted, a live activity and a stored user.
        BaseResponse rep = (BaseResponse) objdata;
        //添加了userinfo的判断条件
        final Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        //当前已有的dialog数量是否为0，如果是了，说明没有对应的501的dialog显示出来，便可以增加dialog显示了
        if (rep != null && rep.code == 501 && Utils.dialogCount.get() == 0 &&
            Utils.mActivity != null && !Utils.mActivity
                .isFinishing() && userInfo != null) {

            //互斥添加
            Utils.dialogCount.incrementAndGet();
            // The count goes from 0 to 1 before the dialog is built, so later 501 responses fail
            // the count check; only the confirm click sets it back to 0.
            Dialog4ConfirmNew.Builder del = new Dialog4ConfirmNew.Builder(
                    Utils.mActivity);
            del.setTitle("您的账号在其他设备登录，请重新登录");
            del.setSureButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //添加订阅者的删除
                    ManagerFactory.getInstance()
                            .notifyDelete(Bean4UserInfo.class, userInfo
                                    .userId + "", userInfo);
                    // Logout order: subscribers are told the cached userInfo is deleted, then the
                    // app goes back to the main activity, the count resets and all stored account
                    // and WeChat data is cleared.
                    GlobalActivityManageUtil.getInstance()
                                            .exit2MainActivity();
                    //互斥释放
                    Utils.dialogCount.set(0);
                    Utils.clearAddress(mContext);
                    Utils.clearUserInfo(mContext);
                    Utils.clearProfile(mContext);
                    Utils.clearLoginPassword(mContext);
                    //清除微信登录的内容
                    Utils.clearWeixinOauth(mContext);
                    Utils.clearWeixinProfile(mContext);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity.
                    Intent intent = new Intent(mContext,
                            Activity4Login.class);
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    Logger.d(" qidong  activitiy  ------  ");
                    mContext.startActivity(intent);
                }
            });
            // With no cancel button and the back key disabled, the confirm button is the only way
            // to close the dialog.
            del.setcancelBtnGone(true);
            //设置返回键不能关闭dialog
            del.setOnKeyBack(false);
            Dialog4ConfirmNew dialog = del.create();
            dialog.show();
        }
        // This runs whether or not the dialog was shown, so subclasses still get 501 responses.
        onSucces(objdata);
    }

    public abstract void onSucces(T response);

    public abstract void onError(Call call,
                                 Exception e);
}
