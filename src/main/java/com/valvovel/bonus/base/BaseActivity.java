/*
 * Base for the app's activities. It installs one shared layout holding a status-bar spacer, a
 * title bar and a content container. It then looks up the title-bar views, hides the optional ones
 * and wires the back arrow and the more-menu. Subclasses must call super.onCreate before
 * setContentView, because the overridden setContentView methods add content into that container
 * and throw while it is still unset. A network observer registered in onCreate and removed in
 * onDestroy, plus a check on every onResume, shows or hides a lazily inflated no-network banner.
 * onResume and onPause also report to Bugtags and the analytics agent, and both onCreate and
 * onResume point Utils.mActivity at this activity.
 */
package com.valvovel.bonus.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.jaeger.library.StatusBarUtil;
import com.valvovel.bonus.R;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.receiver.NetChangeObserver;
import com.valvovel.bonus.receiver.NetStateReceiver;
import com.valvovel.bonus.state.MsgCenterOpenedEvent;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4MsgCenterNew;
import com.valvovel.bonus.utils.ACache;
import com.valvovel.bonus.utils.GlobalActivityManageUtil;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.NetUtils;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.BGABadgeImageView;
import com.valvovel.bonus.views.CustomToast;
import com.valvovel.bonus.views.LoadingDialog;
import com.valvovel.bonus.views.MoreMenuBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类,所有Activity都要集成本类
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Built from BaseActivity.class, so logs from every subclass share this one tag rather than
     * the subclass name.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Set to this in onCreate and stays null before that.
     */
    public Context mContext;

    public TextView actionBarTitle;//标题
    public View actionBarLeftScan;//二维码扫描
    public View actionBarRightMsg;//消息中心
    public View actionBarRightMsgNew;//消息中心

    public TextView actionBarRightTextRemainMoney;
    public TextView actionBarRightTitle;
    public ImageView actionbarImageHelp;
    public ImageButton actionBarLeftArrow;
    public BGABadgeImageView actionBarRightImage;
    public BGABadgeImageView actionBarMsgIcon;//消息中心Icon
    public BGABadgeImageView actionBarMsgIconNew;//消息中心Icon
    public View actionBarBottomLine;

    /*查看更多*/
    public View actionbarMoreOperations;
    public View actionbarShareBtn;//分享按钮
    public ImageView actionbarImageTitle;

    public View actionbarBackGroupView;

    public View actionbarView;
    private LoadingDialog mProgressDialog;
    public ACache mAcache;
    private LinearLayout frame_content;
    public LinearLayout linear_bar;
    public View view4BadNet;
    private CustomToast toast;

    public ManagerFactory mManagerHelper;

    protected NetChangeObserver mNetChangeObserver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogF.d(TAG, "oncreate  --- " + this.getClass().getGenericSuperclass());
        // 不恢复已保存的Fragment状态
        if (savedInstanceState != null)
        {
            // This must happen before super.onCreate, because FragmentActivity reads the saved
            // fragments under this key there; with the entry nulled, earlier fragments are not
            // recreated from the bundle.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);

        // Runs right after super.onCreate and before every lookup below, because it installs the
        // base layout that frame_content and all the title-bar views are found in.
        initState();

        mContext = this;
        GlobalActivityManageUtil.getInstance().addActivity(this);
        mAcache = ACache.get(mContext);
        // Static pointer to the current activity; onResume assigns it again so it follows
        // whichever activity came to the front last.
        Utils.mActivity = this;
        ManagerFactory.getInstance().setContext(this);
        frame_content = ((LinearLayout) findViewById(R.id.frame_content));
        actionBarTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        actionBarLeftArrow = (ImageButton) findViewById(R.id.iv_actionbar_left_back);
        actionbarView = findViewById(R.id.view_actionbar);
        actionBarRightTitle = (TextView) findViewById(R.id.tv_actionbar_right_title);
        // Optional title-bar items start hidden here, and a subclass shows the ones it needs after
        // super.onCreate.
        actionBarRightTitle.setVisibility(View.GONE);
        actionBarRightTextRemainMoney = (TextView) findViewById(R.id.tv_actionbar_right_remainmoney);
        actionBarRightTextRemainMoney.setVisibility(View.GONE);
        actionbarImageHelp = (ImageView) findViewById(R.id.iv_actionbar_right_help);
        actionbarImageHelp.setVisibility(View.GONE);
        actionBarBottomLine = findViewById(R.id.title_line);
        actionBarRightImage = (BGABadgeImageView) findViewById(R.id.iv_actionbar_right_image);
        actionBarMsgIconNew = (BGABadgeImageView) findViewById(R.id.iv_actionbar_right_image_new);
        actionbarMoreOperations = getView(R.id.iv_more_operations);
        actionbarShareBtn = getView(R.id.iv_actionbar_share);
        // Uses the same id as actionBarRightImage, so both fields refer to one view, and hiding
        // the badge through one hides it for the other.
        actionBarMsgIcon = getView(R.id.iv_actionbar_right_image);
        actionbarBackGroupView = getView(R.id.rl_title_tabs);
        actionBarLeftScan = getView(R.id.ll_scan_pay);
        actionBarRightMsg = getView(R.id.ll_msg_center);
        actionBarRightMsgNew = getView(R.id.ll_msg_center_new);
        actionbarImageTitle = getView(R.id.iv_title);
        actionbarImageTitle.setVisibility(View.GONE);
        actionbarMoreOperations.setVisibility(View.GONE);
        actionbarShareBtn.setVisibility(View.GONE);
        actionBarLeftScan.setVisibility(View.GONE);
        actionBarRightMsg.setVisibility(View.GONE);
        actionBarRightMsgNew.setVisibility(View.GONE);
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subclasses can replace this listener to do more than close the screen on back.
                finish();
            }
        });

        actionbarMoreOperations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreMenuBuilder.showMoreMenuPop(BaseActivity.this, view, new MoreMenuBuilder.OnRightMenuClick() {
                    @Override
                    public void openMsgCenter() {
                        // The message center and the personal tab both need a logged-in user; when
                        // Utils.getUserInfo returns null, the login screen opens instead.
                        if (Utils.getUserInfo(mContext) == null) {
                            Activity4Login.getInstance(mContext);
                        } else {
                            Activity4MsgCenterNew.getInstance(mContext);
                            // Clears the shared main-dot flag and this bar's badge, then posts
                            // MsgCenterOpenedEvent on the default EventBus so subscribers learn
                            // the center was opened.
                            Utils.isShowMainDot = false;
                            actionBarMsgIcon.hiddenBadge();
                            EventBus.getDefault().post(new MsgCenterOpenedEvent());
                        }
                    }

                    @Override
                    public void openTabMe() {
                        if (Utils.getUserInfo(mContext) == null) {
                            Activity4Login.getInstance(mContext);
                        } else {
                            Activity4MainEntrance.getInstance(mContext, true);
                        }
                    }

                    @Override
                    public void openHomePage() {
                        // Opens without a login check; the flag passed is false here and true from
                        // openTabMe.
                        Activity4MainEntrance.getInstance(mContext, false);
                    }
                });
            }
        });

        // Created once per activity and reused by showLoadingDialog and dismissLoadingDialog.
        mProgressDialog = new LoadingDialog(this);

        // Forwards network changes to the overridable onNetworkConnected and onNetworkDisConnected
        // rather than handling them inline.
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                super.onNetConnected(type);
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                onNetworkDisConnected();
            }
        };
        // Paired with removeRegisterObserver in onDestroy.
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Bugtags sees each touch before normal dispatch, and super's result is returned
        // unchanged.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);

        Resources res = getResources();
        Configuration config = res.getConfiguration();
        // Resets fontScale to 1 on every resume, so text ignores the system font-size setting; a
        // device set to 1.3 still draws text at scale 1.0.
        config.fontScale = 1;
        res.updateConfiguration(config, res.getDisplayMetrics());

        Log.d(TAG, "onPageStartT() called with: ");
        MyMobclickAgent.onResume(this);
        // Assigned again here because another activity's onCreate or onResume may have replaced
        // the pointer while this one was in the background.
        Utils.mActivity = this;
        //网络提示的处理
        if (!NetUtils.isNetworkConnected(mContext)) showNetSettingView();
        else hideNetSettingView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        // hideToast cancels only the toast kept by showToast(int); toasts from the String
        // overloads are not tracked.
        MyMobclickAgent.onPause(this);
        hideToast();
    }

    private void showNetSettingView() {
        // A ViewStub can inflate only once, so the inflated banner is kept in view4BadNet, and
        // later calls just make it visible again.
        if (view4BadNet == null) {
            ViewStub viewStub = (ViewStub) getView(R.id.bad_network);
            view4BadNet = viewStub.inflate();
        } else {
            view4BadNet.setVisibility(View.VISIBLE);
        }
        // Attached again on every call, replacing the previous listener.
        view4BadNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击网络显示的View，切换到手机的网络设置页面
                NetUtils.openSetting(BaseActivity.this);
            }
        });
    }

    private void hideNetSettingView() {
        // Does nothing until the banner has been inflated at least once.
        if (view4BadNet != null) view4BadNet.setVisibility(View.GONE);
    }


    /**
     * 网络连接状态
     */
    public void onNetworkConnected(NetUtils.NetType type) {
        // A subclass that overrides this without calling super leaves the banner showing after the
        // network returns.
        LogF.d(TAG, "baseActivity - onNetworkConnected");
        hideNetSettingView();
    }

    /**
     * 网络断开状态
     *
     */
    public void onNetworkDisConnected() {
        // A subclass that overrides this without calling super gets no banner when the network
        // drops.
        LogF.d(TAG, "baseActivity - onNetworkDisConnected");
        showNetSettingView();
    }


    /**
     * Returns findViewById typed as whatever the caller assigns it to, so no explicit cast is
     * needed; the result is null when the id is not in the current layout.
     */
    protected final <E extends View> E getView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e(TAG, "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The root is inflated with a null parent, so its own layout_ attributes are dropped and
        // MATCH_PARENT on both axes is used instead.
        if (frame_content == null) throw new RuntimeException("Please execute super.onCreate before anything in your onCreate!!");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        frame_content.addView(contentView, params);
    }

    @Override
    public void setContentView(View view) {
        // The view is added inside frame_content instead of replacing the window content, so the
        // status-bar spacer and title bar stay above it.
        if (frame_content == null) throw new RuntimeException("Please execute super.onCreate before anything in your onCreate!!");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        frame_content.addView(view, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Unlike the other two overloads, this one uses the caller's params as given.
        if (frame_content == null) throw new RuntimeException("Please execute super.onCreate before anything in your onCreate!!");
        frame_content.addView(view, params);
    }


    public void showLoadingDialog() {
        // Does nothing while finishing or when the dialog is already up, so repeated calls show
        // one dialog; touches outside the dialog do not close it.
        if (isFinishing()) return;
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setCanceledOnTouchOutside(false);
            if (!isFinishing()) mProgressDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Returns early while finishing, so once finish has started the dialog is not dismissed
        // through this method.
        if (isFinishing()) return;

        if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) mProgressDialog.dismiss();
    }

    public void showToast(String content) {
        // Each call builds a new CustomToast that is not kept, so onPause cannot cancel it.
        new CustomToast(this).makeText(content);
    }

    public void showToast4Coupons(String content) {
        new CustomToast(this).makeText4Coupons(content);
    }


    /**
     * 自定义toast
     *
     * @param message toast消息内容
     */
    public void showToast(int message) {
        // Only the first call creates the toast; each call shows its text. onPause cancels it.
        if (toast == null) {
            toast = new CustomToast(this);
        }
        toast.setText(message);
    }

    private void hideToast() {
        if (toast != null) toast.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreate.
        GlobalActivityManageUtil.getInstance().remove(this);
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
    }

    private void initState() {
        // Calls the framework's setContentView directly, because this class's override adds into
        // frame_content, which does not exist yet.
        super.setContentView(R.layout.activity_base);
        linear_bar = (LinearLayout) findViewById(R.id.ll_bar);
        linear_bar.setVisibility(View.VISIBLE);
        int statusHeight = ScreenUtils.getStatusHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
        // The spacer is made as tall as the status bar, so the title bar starts just below it.
        layoutParams.height = statusHeight;
        linear_bar.setLayoutParams(layoutParams);

        setStatusBar();
    }

    protected void setStatusBar() {
        // Can be overridden: sets a white status bar with alpha 0, then light mode so the
        // status-bar icons are drawn dark.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    public boolean isFullScreen() {
        return false;
    }
}
