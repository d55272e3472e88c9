/*
 * Confirms and performs account cancellation, then wipes locally stored user data and returns to
 * the main entrance screen. The confirm button sends a log-out request with the saved phone
 * number. Only a 200 reply goes on to signOut, whose callback runs clearInfo on both success and
 * error. A separate loading dialog stays up across the network calls after this dialog has closed,
 * and each path that ends them takes it down.
 */
package com.valvovel.bonus.views.news;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4LoginOut;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.Mana4RefreshToken;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.CustomToast;
import com.valvovel.bonus.views.LoadingDialog4Logout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Dialog4Logout extends BaseDialog<Dialog4Logout> {

    RelativeLayout rl_root;
    TextView tv_zhuxiao, tv_cancel;
    CustomToast mToast;
    UserManager mana4LoginOrRegister;
    /**
     * Created in onCreateView, so showLoadingDialog must not run before the view is built.
     */
    private LoadingDialog4Logout mProgressDialog;
    Activity mContext;

    public Dialog4Logout(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_logout, null);
        mProgressDialog = new LoadingDialog4Logout(mContext);
        mana4LoginOrRegister = ManagerFactory.getInstance().getManager(UserManager.class);
        rl_root = (RelativeLayout) inflate.findViewById(R.id.rl_root_getcoupons);
        tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel_logout);
        tv_zhuxiao = (TextView) inflate.findViewById(R.id.tv_zhuxiao);
        // Tapping the root area dismisses, just like the cancel button.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bean4LoginNameAndPsd info = Utils.getLoginNameAndPsd(mContext);
                Params4LoginOut params = new Params4LoginOut();
                // With no saved login, the request goes out without a mobile value.
                if (info != null) {
                    params.mobile = info.phoneNum;
                }
                showLoadingDialog();
                // This dialog closes at once; results are reported through the loading dialog and
                // toasts built on the activity context.
                dismiss();
                mana4LoginOrRegister.logOutUser(params, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showToast("网络超时，请重试");
                    }

                    @Override
                    public void onSucces(BaseResponse bean) {
                        // Only code 200 goes on to local sign-out; any other code shows the
                        // server's desc and leaves stored user data untouched.
                        if (bean.code == 200) {
                            signOut();
                        } else {
                            dismissLoadingDialog();
                            showToast(bean.desc);
                        }
                    }
                });
            }
        });
        return inflate;
    }

    private void signOut() {
        // Both callbacks do the same thing, so local data is cleared whether or not this second
        // request succeeds.
        mana4LoginOrRegister.signOut2(new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("账号已注销");
                dismissLoadingDialog();
                clearInfo();
            }

            @Override
            public void onSucces(BaseResponse bean) {
                showToast("账号已注销");
                dismissLoadingDialog();
                clearInfo();
            }
        });
    }

    private void clearInfo() {
        Bean4UserInfo data = Utils.getUserInfo(mContext);
        // Falls back to an empty bean so the delete notification still fires when no user info is
        // stored.
        if (data == null) {
            data = new Bean4UserInfo();
        }
        ManagerFactory.getInstance().notifyDelete(Bean4UserInfo.class, data.userId + "", data);
        Mana4RefreshToken mana4RefreshToken = ManagerFactory.getInstance().getManager(Mana4RefreshToken.class);
        mana4RefreshToken.getCommonHeaders();
        Utils.clearAddress(mContext);
        Utils.clearUserInfo(mContext);
        Utils.clearProfile(mContext);
        // The saved login name is kept but its password is cleared before it is stored back; if
        // none was stored, null is written back.
        Bean4LoginNameAndPsd loginNameAndPsd = Utils.getLoginNameAndPsd(mContext);
        if (loginNameAndPsd != null) {
            loginNameAndPsd.password = null;
        }
        Utils.setLoginNameAndPsd(mContext, loginNameAndPsd);
        Utils.clearWeixinOauth(mContext);
        Utils.clearWeixinProfile(mContext);
        // Posted only after all stored data above has been cleared, and just before the entrance
        // screen opens.
        EventBus.getDefault().post(new QueryParams(1));//退出登录，发送广播
        Activity4MainEntrance.getInstance(mContext, false);
    }

    @Override
    public void setUiBeforShow() {

    }

    public interface UpdateCancelClickListener {
        void click(boolean flag);
    }

    public void showToast(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new CustomToast(mContext);
        mToast.makeText(msg);
    }

    public void showLoadingDialog() {
        // Shows at most once. Touches outside do not cancel it, so it stays up until a callback
        // dismisses it.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void dismissToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
