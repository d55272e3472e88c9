package com.valvovel.bonus.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvovel.bonus.AppTestSupport;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4NewTab;
import com.valvovel.bonus.bean.Bean4Tabs;
import com.valvovel.bonus.bean.params.Param4Main;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4AbouMe;
import com.valvovel.bonus.fragment.Fragment4Category;
import com.valvovel.bonus.fragment.Fragment4HomeSecond;
import com.valvovel.bonus.fragment.Fragment4HomeTuiJian;
import com.valvovel.bonus.fragment.Fragment4Shopcar;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4GetHomePop;
import com.valvovel.bonus.response.Res4Main;
import com.valvovel.bonus.state.TabsEvent;
import com.valvovel.bonus.ui.Activity4Login;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4Webview;
import com.valvovel.bonus.ui.SplashActivity;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.news.Dialog4Active;
import com.valvovel.bonus.views.news.Dialog4JH;
import com.valvovel.bonus.views.news.Dialog4TiShi;
import com.valvovel.bonus.views.news.Dialog4TiShiOut;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** The start, the main screen and its tabs, the server-configured home page, the home pop-up, the bank page. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private static List<String> texts(Activity a) {
        return AppTestSupport.visibleTexts(a.getWindow().getDecorView());
    }

    /** The activity the given one started, launched as the host does. */
    private static Activity launch(Intent intent) {
        try {
            return Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown fragment of the main screen's content, or null. */
    private static Fragment shownTab(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_fl_content && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the home module cell that shows the given name (the cell carries its index as tag), 0.6 s after any tap before. */
    private static void tapModule(Activity main, String name) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        View v = textView(main.getWindow().getDecorView(), name);
        while (!(v.getTag() instanceof Integer)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Main screen with the home tab filled from the stand-in. */
    private static Activity openMain() {
        Activity main = Robolectric.buildActivity(Activity4MainEntrance.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> texts(main).contains("数码家电")));
        return main;
    }

    /** First start: the splash with the consent accepted and the guide's choices shown. */
    private static Activity guide() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(AppTestSupport.waitFor(() -> splash.findViewById(R.id.guide_tv_see) != null));
        return splash;
    }

    // First start: consent, guide's "just browse", main screen with the seed's banners, modules and products
    @Test
    public void startReachesHomeFilledFromBackend() {
        Activity splash = guide();
        splash.findViewById(R.id.guide_tv_see).performClick();
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        assertTrue(main instanceof Activity4MainEntrance);
        assertTrue(shownTab(main) instanceof Fragment4HomeTuiJian);
        assertTrue(AppTestSupport.waitFor(() -> texts(main).contains("建行专区")));
        assertTrue(texts(main).toString(), texts(main).contains("数码家电") && texts(main).contains("精心推荐 |"));
        Banner banner = find(main.getWindow().getDecorView(), Banner.class);
        assertEquals(2, find(banner, ViewPager.class).getAdapter().getCount());
        RecyclerView home = (RecyclerView) main.findViewById(R.id.home_recycler);
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> texts(main).contains("视频会员月卡")));
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.contains("蓝牙耳机 Pro") && shown.contains("便携榨汁杯"));
    }

    // The guide's "register": once registered (and logged in) the user lands on the main screen
    @Test
    public void guideRegisterLeadsToMain() {
        Activity splash = guide();
        splash.findViewById(R.id.guide_tv_register).performClick();
        Activity reg = launch(shadowOf(splash).getNextStartedActivity());
        String mobile = AccountJobsTest.freshMobile();
        AccountJobsTest.text(reg, R.id.register_edittext_phonenumber, mobile);
        AccountJobsTest.tap(reg.findViewById(R.id.register_button_getcode));
        assertTrue(AppTestSupport.waitFor(() -> BackendServer.smsCode(mobile) != null));
        AccountJobsTest.text(reg, R.id.register_edittext_setcode, BackendServer.smsCode(mobile));
        AccountJobsTest.text(reg, R.id.register_edittext_password, "regpass1");
        ((CheckBox) reg.findViewById(R.id.register_checkbox_terms)).setChecked(true);
        AccountJobsTest.tap(reg.findViewById(R.id.register_button_submit));
        assertTrue(AppTestSupport.waitFor(reg::isFinishing));
        assertEquals(Activity4MainEntrance.class, AppTestSupport.startedActivity(reg));
    }

    // The old home (Fragment4HomeSecond): hosted, it shows the three ads of its slot 8; the third opens its page
    @Test
    public void oldHomeAdOpensItsPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment4HomeSecond()).commitNow();
        // a tap before the slot's ads arrive does nothing
        assertTrue(AppTestSupport.waitFor(() -> host.findViewById(R.id.iv_aiqiyi).performClick()
                && shadowOf(host).peekNextStartedActivity() != null));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(Activity4Webview.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/air-quality.html?app=app&channelname=android",
                page.getStringExtra(Activity4Webview.URL_PARAMS));
    }

    // A later start skips consent and guide and goes on to the main screen once the home template is in
    @Test
    public void laterStartGoesStraightToMain() {
        Utils.clearMainData4Temp();
        SPUtils.put(RuntimeEnvironment.getApplication(), "IsFirstIn", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> splash.isFinishing()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof Dialog4TiShi);
        assertNull(splash.findViewById(R.id.guide_tv_see));
        assertNotNull("the home template is preloaded", Utils.getMainData4Temp());
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        assertTrue(texts(main).contains("建行专区"));
        assertNull("and used once", Utils.getMainData4Temp());
    }

    // Gif tab icons not yet on disk are queued once per switch: tasks already handed over are not handed again
    @Test
    public void gifTabIconsAreNotQueuedAgain() throws Exception {
        Activity main = openMain();
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.ll_tab);
        EventBus.getDefault().post(tabsEvent("http://127.0.0.1:1/a.gif?width=120&height=60",
                "http://127.0.0.1:1/b.gif?width=120&height=60"));
        shadowOf(Looper.getMainLooper()).idle();
        strip.getChildAt(1).performClick();
        strip.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Field q = Fragment4HomeTuiJian.class.getDeclaredField("queueSet");
        Field t = FileDownloadQueueSet.class.getDeclaredField("tasks");
        q.setAccessible(true);
        t.setAccessible(true);
        List<?> handed = (List<?>) t.get(q.get(shownTab(main)));
        assertEquals(3, handed.size());
    }

    // A gif download that fails with a message-less exception is only logged: the error callback does not throw
    @Test
    public void gifDownloadErrorWithoutMessageDoesNotCrash() throws Exception {
        Field f = Fragment4HomeTuiJian.class.getDeclaredField("queueTarget");
        f.setAccessible(true);
        Method error = FileDownloadListener.class.getDeclaredMethod("error", BaseDownloadTask.class, Throwable.class);
        error.setAccessible(true);
        error.invoke(f.get(shownTab(openMain())), null, new IOException());
    }

    /** A shown tabs event of image tabs (isDefault 0), one per unselected icon. */
    private static TabsEvent tabsEvent(String... icons) {
        Bean4Tabs tabs = new Bean4Tabs();
        tabs.isDefault = 0;
        tabs.isShow = "1";
        tabs.isDropdown = "0";
        tabs.tabList = new ArrayList<>();
        for (String icon : icons) {
            Bean4NewTab tab = new Bean4NewTab();
            tab.type = "1";
            tab.tempName = "";
            tab.nIcon = icon;
            tab.yIcon = icon.replace(".gif?", "-y.gif?");
            tabs.tabList.add(tab);
        }
        return new TabsEvent(tabs, 0, Utils.getMainData().mallTemplate.get(0).content, 1, 1);
    }

    // A 200 reply whose template does not parse is neither preloaded nor cached: this start and the next open home
    @Test
    public void unparsableTemplateIsNotCached() throws Exception {
        Res4Main bad = new Gson().fromJson("{\"code\":200,\"total\":1,\"mallTemplate\":[{\"pId\":1,"
                + "\"content\":\"not a template\"}]}", Res4Main.class);
        HomeManager badHome = new HomeManager() {
            @Override
            public void getMain(Param4Main params, BaseActiDatasListener listener) {
                listener.onSucces(bad);
            }
        };
        AppTestSupport.useManager(HomeManager.class, badHome);
        try {
            Utils.clearMainData4Temp();
            SPUtils.put(RuntimeEnvironment.getApplication(), "IsFirstIn", false);
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertTrue(AppTestSupport.waitFor(() -> splash.isFinishing()));
            Robolectric.buildActivity(Activity4MainEntrance.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ManagerFactory.getInstance().removeManager(HomeManager.class);
        }
        openMain();
    }

    // Refusing the consent asks whether to quit; the guide does not show
    @Test
    public void refusingConsentAsksToQuit() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dialog4TiShiOut);
        assertNull(splash.findViewById(R.id.guide_tv_see));
        assertTrue((Boolean) SPUtils.get(splash, "IsFirstIn", true));
    }

    // getInstance(ctx, true) from a receiver's context opens the main screen on the me tab
    @Test
    public void getInstanceShowsMeTab() {
        Application app = RuntimeEnvironment.getApplication();
        Activity4MainEntrance.getInstance(app, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<Activity4MainEntrance> controller =
                Robolectric.buildActivity(Activity4MainEntrance.class, intent).setup();
        Activity main = controller.get();
        assertTrue(shownTab(main) instanceof Fragment4AbouMe);
        // the running screen is reused: false brings the home tab back
        Activity4MainEntrance.getInstance(main, false);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        controller.newIntent(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(main) instanceof Fragment4HomeTuiJian);
    }

    // Each bottom tab opens its fragment (the cart for a logged-in user)
    @Test
    public void eachBottomTabOpensItsFragment() {
        AppTestSupport.login();
        Activity main = openMain();
        main.findViewById(R.id.main_tab_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(main) instanceof Fragment4Category);
        main.findViewById(R.id.main_tab_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(main) instanceof Fragment4Shopcar);
        main.findViewById(R.id.main_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(main) instanceof Fragment4AbouMe);
        main.findViewById(R.id.main_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(main) instanceof Fragment4HomeTuiJian);
    }

    // The cart tab asks a logged-out user to log in and stays on home
    @Test
    public void cartTabNeedsLogin() {
        Activity main = openMain();
        main.findViewById(R.id.main_tab_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity4Login.class, AppTestSupport.startedActivity(main));
        assertTrue(shownTab(main) instanceof Fragment4HomeTuiJian);
    }

    // A home module of type 1 switches to the category tab
    @Test
    public void homeModuleLeadsWhereItsTypeSays() {
        Activity main = openMain();
        tapModule(main, "数码家电");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(main) instanceof Fragment4Category);
    }

    // The main screen shows a valid pop-up that its own call (HomeManager.getHomePopup) gets; tapping it opens what
    // its type says (3: a product). The seed holds no pop-up (one would show over every test's main screen): the reply
    // is given by the home manager in the factory for this test only
    @Test
    public void homePopupShowsAndLeadsToItsTarget() throws Exception {
        Res4GetHomePop valid = new Gson().fromJson("{\"code\":200,\"data\":{\"id\":1,\"popupType\":3,"
                + "\"popupJumpUrl\":\"1001\",\"popupUrl\":\"pop-1.png\",\"state\":1}}", Res4GetHomePop.class);
        Activity main = mainWithPopupReply(valid);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Dialog4Active);
        dialog.findViewById(R.id.iv_active).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity4ProductDetail.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        // an invalid (state 0) pop-up is not shown
        ShadowDialog.reset();
        mainWithPopupReply(new Gson().fromJson("{\"code\":200,\"data\":{\"id\":2,\"popupType\":3,\"state\":0}}",
                Res4GetHomePop.class));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Opens the main screen while the home manager's pop-up call answers with the given reply. */
    @SuppressWarnings("unchecked")
    private static Activity mainWithPopupReply(final Res4GetHomePop reply) throws Exception {
        Field f = ManagerFactory.class.getDeclaredField("managers");
        f.setAccessible(true);
        Map<Object, Object> managers = (Map<Object, Object>) f.get(ManagerFactory.getInstance());
        HomeManager popupHome = new HomeManager() {
            @Override
            public void getHomePopup(BaseActiDatasListener listener) {
                listener.preDeal501ErrorCode(context, reply);
            }
        };
        popupHome.context = RuntimeEnvironment.getApplication();
        popupHome.init();
        managers.put(HomeManager.class, popupHome);
        try {
            Activity main = Robolectric.buildActivity(Activity4MainEntrance.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return main;
        } finally {
            ManagerFactory.getInstance().removeManager(HomeManager.class);
        }
    }

    // Module 17 (logged in) fetches the bank parameters, Dialog4JH counts down 5 s, then the bank page opens
    @Test
    public void bankPageAfterCountdown() {
        AppTestSupport.login();
        Activity main = openMain();
        tapModule(main, "建行专区");
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog4JH));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("5", ((TextView) dialog.findViewById(R.id.tv_jh_daojishi)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent bank = shadowOf(main).getNextStartedActivity();
        assertEquals("com.companybank.MainActivity", bank.getComponent().getClassName());
        assertFalse(bank.getStringExtra("url").isEmpty());
        assertFalse(dialog.isShowing());
    }

    // Closing the dialog before the countdown ends opens no bank page; logged out, module 17 asks to log in
    @Test
    public void bankPageCancelledOrNeedsLogin() {
        Activity main = openMain();
        tapModule(main, "建行专区");
        assertEquals(Activity4Login.class, AppTestSupport.startedActivity(main));
        AppTestSupport.login();
        tapModule(main, "建行专区");
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog4JH));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_x).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
