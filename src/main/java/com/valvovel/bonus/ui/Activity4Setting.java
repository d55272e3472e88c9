/*
 * Settings screen that opens the personal data, password change and about pages, and logs the user
 * out after a confirmation dialog. Logging out first sends the user manager's sign-out request.
 * Whether that request succeeds or fails, clearInfo then wipes the locally stored user data and
 * returns to the main entrance. onResume and onPause bracket each visit with page-start and
 * page-end analytics events under the same page name. init must run in onCreate before any click,
 * since the click handlers and signOut rely on the views and the manager it sets up.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4RefreshToken;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Activity4Setting extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_person;

    private RelativeLayout rl_password;

    private RelativeLayout rl_about;

    private Button btn_exit;

    /**
     * Obtained in init and used only by signOut.
     */
    UserManager mana4LoginOrRegister;

    /**
     * Static launcher that starts this screen from the given context.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4Setting.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyMobclickAgent.onPageStartT(this, "设置页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMobclickAgent.onPageEndT(this, "设置页面");
    }

    private void init() {
        actionBarTitle.setText("设置");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        mana4LoginOrRegister = ManagerFactory.getInstance().getManager(UserManager.class);
        rl_person = (RelativeLayout) findViewById(R.id.setting_relativelayout_person);
        rl_password = (RelativeLayout) findViewById(R.id.setting_relativelayout_alter_password);
        rl_about = (RelativeLayout) findViewById(R.id.setting_relativelayout_about);
        btn_exit = (Button) findViewById(R.id.setting_button_exit);
        rl_person.setOnClickListener(this);
        rl_password.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
    }

    /**
     * Shows a loading dialog for the request. Both callbacks dismiss it and run clearInfo, so the
     * local logout happens even when the server call fails.
     */
    private void signOut(){
        showLoadingDialog();
        mana4LoginOrRegister.signOut2(new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                clearInfo();
            }
            @Override
            public void onSucces(BaseResponse response) {
                dismissLoadingDialog();
                clearInfo();
            }
        });
    }

    private void clearInfo() {
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        // A missing stored profile is replaced by a fresh bean, so the delete notification below
        // still has a user id and an object to pass.
        if (userInfo == null) {
            userInfo = new Bean4UserInfo();
        }
        ManagerFactory helper = ManagerFactory.getInstance();
        int userId = userInfo.userId;
        // Announces the deletion of the user info through the factory, keyed by the user id as a
        // string.
        helper.notifyDelete(Bean4UserInfo.class, userId + "", userInfo);
        Mana4RefreshToken mana = ManagerFactory.getInstance().getManager(Mana4RefreshToken.class);
        mana.getCommonHeaders();
        // 清除地址信息
        Utils.clearAddress(mContext);
        Utils.clearUserInfo(mContext);
        Utils.clearProfile(mContext);

        // The saved login name is kept and its password dropped before it is written back; when
        // nothing was stored, null is passed to setLoginNameAndPsd.
        Bean4LoginNameAndPsd loginNameAndPsd =Utils.getLoginNameAndPsd(mContext);

        if(loginNameAndPsd!=null){
            loginNameAndPsd.password =null;
        }

        Utils.setLoginNameAndPsd(mContext,loginNameAndPsd);
        Utils.clearWeixinOauth(mContext);
        Utils.clearWeixinProfile(mContext);
        // Posts QueryParams(1) on the default EventBus to any subscribers, after the stored data
        // is cleared.
        EventBus.getDefault().post(new QueryParams(1));

        // Opens the main entrance with false as its second argument once all local data is
        // cleared.
        Activity4MainEntrance.getInstance(mContext, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_relativelayout_person://个人信息
                Activity4PersonalData.getInstance(this, null);
                break;
            case R.id.setting_relativelayout_alter_password://修改密码
                MyMobclickAgent.onEventU(mContext, "12001001");
                startActivity(new Intent(this, Activity4AlterPassword.class));
                break;
            case R.id.setting_relativelayout_about://关于
                startActivity(new Intent(this, Activity4About.class));
                break;
            case R.id.setting_button_exit://退出登录
                // Logging out needs confirmation: only the sure button is given a handler, and
                // that handler calls signOut.
                new Dialog4ConfirmNew.Builder(mContext).setTitle("确定退出登录?").setStr_cancel("取消").setSureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signOut();
                    }
                }).create().show();
                break;

        }
    }
}
