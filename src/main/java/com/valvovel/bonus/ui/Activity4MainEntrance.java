package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4NewTab;
import com.valvovel.bonus.bean.Bean4NewTabbar;
import com.valvovel.bonus.bean.Bean4UpdateInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4AbouMe;
import com.valvovel.bonus.fragment.Fragment4Category;
import com.valvovel.bonus.fragment.Fragment4HomeTuiJian;
import com.valvovel.bonus.fragment.Fragment4Shopcar;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.ShopCartManager;
import com.valvovel.bonus.manage.UserManager;
import com.valvovel.bonus.response.Res4CartCount;
import com.valvovel.bonus.response.Res4GetHomePop;
import com.valvovel.bonus.response.Res4UpdateInfo;
import com.valvovel.bonus.state.ActiveHolder;
import com.valvovel.bonus.state.FlagHolder;
import com.valvovel.bonus.state.MessageOpenedMarker;
import com.valvovel.bonus.state.MsgCenterOpenedEvent;
import com.valvovel.bonus.state.NumberHolder;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.state.SelectedIndexHolder;
import com.valvovel.bonus.state.TabbarState;
import com.valvovel.bonus.utils.NetUtils;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.BGABadgeImageView;
import com.valvovel.bonus.views.news.Dialog4Active;
import com.valvovel.bonus.views.news.Dialog4UpdateNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

/**
 * 主界面：底部标签 首页、分类、购物车、我的。
 * 标签的位置号（NumberHolder 按号切换）：0 首页，1 分类，3 购物车（需登录），4 我的；2 号位本版没有页面。
 * 首页模板下发底部导航栏（TabbarState）时按顺序换成其名称和图标，否则用默认的。
 */
public class Activity4MainEntrance extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_SHOW_ME = "showMe";

    /**
     * Maps each array index to the position number used by NumberHolder. Index 2 (the cart)
     * answers to number 3, and no tab answers to number 2.
     */
    private static final int[] TAB_NUMBERS = {0, 1, 3, 4};
    private static final String[] TAB_NAMES = {"首页", "分类", "购物车", "我的"};
    private static final int[] TAB_ICONS = {R.drawable.main_tab_home, R.drawable.main_tab_category,
            R.drawable.main_tab_cart, R.drawable.main_tab_me};
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_category,
            R.id.main_tab_cart, R.id.main_tab_me};
    /**
     * These are indexes into the four tab arrays, not position numbers: CART is 2 here, while its
     * position number is 3.
     */
    private static final int HOME = 0, CART = 2, ME = 3;

    private int mCartCountAsked;
    private final BGABadgeImageView[] mTabIcons = new BGABadgeImageView[TAB_IDS.length];
    private final TextView[] mTabTexts = new TextView[TAB_IDS.length];
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    /**
     * A value of -1 means no tab is shown yet, so the first selectTab skips the hide step and
     * always adds a fragment.
     */
    private int mIndex = -1;
    /** 模板下发的底部导航栏，null 时用默认标签 */
    private Bean4NewTabbar mTabbar;

    /**
     * 回到主界面：showMe 为 false 显示首页，true 显示“我的”；已打开的主界面被复用，可从非 Activity 的 Context 调用
     */
    public static void getInstance(Context context, boolean showMe) {
        Intent intent = new Intent(context, Activity4MainEntrance.class);
        intent.putExtra(EXTRA_SHOW_ME, showMe);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance receives the intent through
        // onNewIntent after the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a Context that is not an Activity, such as a service or
        // receiver, needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_main_entrance);
        actionbarView.setVisibility(View.GONE);
        for (int i = 0; i < TAB_IDS.length; i++) {
            ViewGroup tab = (ViewGroup) findViewById(TAB_IDS[i]);
            // Each tab layout must hold the icon as child 0 and the label as child 1; any other
            // order breaks these casts.
            mTabIcons[i] = (BGABadgeImageView) tab.getChildAt(0);
            mTabTexts[i] = (TextView) tab.getChildAt(1);
            tab.setOnClickListener(this);
        }
        // For example, launching with showMe true selects index 3 and creates only
        // Fragment4AbouMe. The home fragment is created later, when its tab is opened.
        selectTab(getIntent().getBooleanExtra(EXTRA_SHOW_ME, false) ? ME : HOME);
        // 注册时收到粘性的推送事件，标签已建好
        EventBus.getDefault().register(this);
        checkUpdate();
        getHomePopup();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads, since this activity instance is
        // reused.
        setIntent(intent);
        selectTab(intent.getBooleanExtra(EXTRA_SHOW_ME, false) ? ME : HOME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMsgDot();
        getCartCount();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                openTab(i);
            }
        }
    }

    /**
     * 购物车需要登录，未登录时打开登录页
     */
    private void openTab(int index) {
        // Any other tab switches directly. The cart with no logged-in user opens login and leaves
        // the current tab selected.
        if (index == CART && Utils.getUserInfo(mContext) == null) {
            Activity4Login.getInstance(mContext);
            return;
        }
        selectTab(index);
    }

    private void selectTab(int index) {
        // Re-selecting the current tab commits no transaction but still repaints the bar.
        if (index != mIndex) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (mIndex >= 0) {
                ft.hide(mFragments[mIndex]);
            }
            if (mFragments[index] == null) {
                mFragments[index] = newFragment(index);
                ft.add(R.id.main_fl_content, mFragments[index]);
            } else {
                ft.show(mFragments[index]);
            }
            // commitAllowingStateLoss lets this run from onNewIntent or bus callbacks even after
            // state has been saved. The cost is that the switch is lost if the activity is
            // recreated.
            ft.commitAllowingStateLoss();
            mIndex = index;
        }
        showTabs();
    }

    private Fragment newFragment(int index) {
        switch (index) {
            // The switch keys on the array index, so index 1 falls through to default and gets the
            // category fragment.
            case HOME:
                return Fragment4HomeTuiJian.newInstance(TAB_NAMES[index]);
            case CART:
                // 不是 "tag"，不显示返回键
                return Fragment4Shopcar.newInstance(TAB_NAMES[index]);
            case ME:
                return Fragment4AbouMe.newInstance(TAB_NAMES[index]);
            default:
                return Fragment4Category.newInstance(TAB_NAMES[index]);
        }
    }

    private void showTabs() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            boolean selected = i == mIndex;
            // A template tab is used only when the list has an entry at this index. For example,
            // two template entries give template icons for home and category and the built-in ones
            // for cart and me.
            Bean4NewTab tab = mTabbar != null && i < mTabbar.tabbarList.size() ? mTabbar.tabbarList.get(i) : null;
            if (tab == null) {
                mTabIcons[i].setImageResource(TAB_ICONS[i]);
                // Built-in icons change state through setSelected, whereas template icons load a
                // separate URL for the selected and unselected states.
                mTabIcons[i].setSelected(selected);
                mTabTexts[i].setText(TAB_NAMES[i]);
            } else {
                Utils.loadImage(this, mTabIcons[i], selected ? tab.yIcon : tab.nIcon);
                mTabTexts[i].setText(TextUtils.isEmpty(tab.tabName) ? TAB_NAMES[i] : tab.tabName);
            }
            // The label color follows selection for both built-in and template tabs.
            mTabTexts[i].setTextColor(Color.parseColor(selected ? "#E4393C" : "#666666"));
        }
    }

    /**
     * 首页标签上的消息红点与首页右上角消息图标的红点，按 Utils.isShowMainDot
     */
    private void showMsgDot() {
        if (Utils.isShowMainDot) {
            mTabIcons[HOME].showCirclePointBadge();
        } else {
            mTabIcons[HOME].hiddenBadge();
        }
        // The home fragment may not exist yet (for example, when launched on the me tab) or may
        // have no view yet, so its badge is updated only when both are present.
        Fragment4HomeTuiJian home = (Fragment4HomeTuiJian) mFragments[HOME];
        if (home != null && home.getView() != null) {
            home.showBadge(Utils.isShowMainDot);
        }
    }

    /**
     * 首页打开消息中心后调用：隐藏主界面的消息红点
     */
    public void hideMsg() {
        // Only the tab badge is hidden; Utils.isShowMainDot keeps its value, so a later showMsgDot
        // brings the dot back if the flag is still true.
        mTabIcons[HOME].hiddenBadge();
    }

    /**
     * 购物车标签上的商品数，未登录时不显示
     */
    private void getCartCount() {
        // only the latest request's reply counts: an earlier one may land after it with the old count
        final int asked = ++mCartCountAsked;
        // The counter is bumped even when logged out, so a reply to a request made before logout
        // is dropped instead of bringing the badge back.
        if (Utils.getUserInfo(mContext) == null) {
            mTabIcons[CART].hiddenBadge();
            return;
        }
        ShopCartManager manager = ManagerFactory.getInstance().getManager(ShopCartManager.class);
        manager.getCartCount(new BaseActiDatasListener<Res4CartCount>() {
            @Override
            public void onSucces(Res4CartCount res) {
                // isFinishing keeps a late reply from touching the views after the screen has
                // closed.
                if (isFinishing() || asked != mCartCountAsked) return;
                if (res.code == 200 && res.count > 0) {
                    // For example, a count of 150 shows "99+" and a count of 7 shows "7". A zero
                    // count or a non-200 reply hides the badge.
                    mTabIcons[CART].showTextBadge(res.count > 99 ? "99+" : "" + res.count);
                } else {
                    mTabIcons[CART].hiddenBadge();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /**
     * 有新版本时：“我的”上显示红点（关于页看过后不再显示），未被用户跳过的版本弹出更新提示；3 为强制更新
     */
    private void checkUpdate() {
        UserManager manager = ManagerFactory.getInstance().getManager(UserManager.class);
        manager.checkUpdate(new BaseActiDatasListener<Res4UpdateInfo>() {
            @Override
            public void onSucces(Res4UpdateInfo info) {
                // A zero upgradeMode stops here, with no dot and no dialog.
                if (isFinishing() || info.code != 200 || info.data == null || info.data.upgradeMode == 0) return;
                final Bean4UpdateInfo data = info.data;
                // The sticky ActiveHolder carries the per-version red-point preference, which
                // defaults to true when not yet stored, so subscribers that register later still
                // receive it.
                EventBus.getDefault().postSticky(new ActiveHolder(
                        (Boolean) SPUtils.get(mContext, "redpoint" + data.version, true)));
                boolean force = data.upgradeMode == 3;
                // The per-version "version" preference defaults to true. A non-forced update is
                // skipped only when that preference is stored as false, while a forced one always
                // shows the dialog.
                if (!force && !(Boolean) SPUtils.get(mContext, "version" + data.version, true)) return;
                // Semicolons in the description become line breaks in the dialog.
                String message = data.upgradeDescription == null ? "" : data.upgradeDescription.replace(";", "\n");
                new Dialog4UpdateNew.Builder(mContext)
                        .setTitle("发现新版本 " + data.version)
                        .setMessage(message)
                        .setSureButton("立即更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The download starts only when Utils.isCanDown is true; otherwise
                                // the button does nothing here.
                                if (Utils.isCanDown) {
                                    Utils.toDownload(mContext, data.url, data.md5);
                                }
                            }
                        })
                        .setCancelButton("以后再说", null)
                        .setcancelBtnGone(force)
                        .setOnKeyBack(!force)
                        .create()
                        .show();
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /**
     * 首页弹窗（有效时）
     */
    private void getHomePopup() {
        HomeManager manager = ManagerFactory.getInstance().getManager(HomeManager.class);
        manager.getHomePopup(new BaseActiDatasListener<Res4GetHomePop>() {
            @Override
            public void onSucces(Res4GetHomePop res) {
                // The dialog opens only for a 200 reply whose data has state 1.
                if (isFinishing() || res.code != 200 || res.data == null || res.data.state != 1) return;
                new Dialog4Active(Activity4MainEntrance.this, res.data).show();
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /**
     * 首页模板的底部导航栏：visible 时换成下发的标签，否则恢复默认
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tabbar(TabbarState event) {
        // An absent or empty tabbarList counts as hidden, so the defaults come back instead of
        // blank tabs.
        boolean show = event.visible && event.tabbar != null && event.tabbar.tabbarList != null
                && event.tabbar.tabbarList.size() > 0;
        mTabbar = show ? event.tabbar : null;
        showTabs();
    }

    /**
     * 首页模块点击：切换到该位置号的标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchTab(NumberHolder event) {
        for (int i = 0; i < TAB_NUMBERS.length; i++) {
            if (TAB_NUMBERS[i] == event.number) {
                // A number with no matching entry, such as 2, is ignored, and the cart still goes
                // through the login check.
                openTab(i);
            }
        }
    }

    /**
     * 推送到达（1 系统消息，2 订单消息）：显示消息红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void newMsg(SelectedIndexHolder event) {
        // Removing the sticky event stops it from being delivered again to later registrations.
        EventBus.getDefault().removeStickyEvent(event);
        // Utils.isShowMainDot is static state that the message center also clears, so the dot
        // shows whichever write came last.
        Utils.isShowMainDot = true;
        showMsgDot();
    }

    /**
     * 从推送打开了消息中心：消息已看，隐藏红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void msgOpened(MessageOpenedMarker event) {
        EventBus.getDefault().removeStickyEvent(event);
        Utils.isShowMainDot = false;
        showMsgDot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgOpened(MsgCenterOpenedEvent event) {
        Utils.isShowMainDot = false;
        showMsgDot();
    }

    /**
     * 0 购物车有变化：刷新购物车数量；1 退出登录或去逛逛：回到首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void query(QueryParams event) {
        // Count values other than 0 and 1 are ignored.
        if (event.getCount() == 0) {
            getCartCount();
        } else if (event.getCount() == 1) {
            selectTab(HOME);
            // The cart count is refreshed as well, which hides the badge when no user is logged
            // in.
            getCartCount();
        }
    }

    @Override
    public void onNetworkConnected(NetUtils.NetType type) {
        super.onNetworkConnected(type);
        // Network state is relayed as a FlagHolder: false on connect, true on disconnect.
        EventBus.getDefault().post(new FlagHolder(false));
    }

    @Override
    public void onNetworkDisConnected() {
        super.onNetworkDisConnected();
        EventBus.getDefault().post(new FlagHolder(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreate; without it the bus would keep holding this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
