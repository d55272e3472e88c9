/*
 * Starts the home-page request at once, then, depending on a saved first-launch flag, either shows
 * the privacy dialog or schedules mGoMain after MAX_WAIT. goMain is the only exit to the main
 * screen in this code, and isGone makes sure the timeout and the request callbacks leave only once
 * between them. On first launch the callbacks skip goMain, so the screen stays until the guide
 * pages take the user on.
 */
package com.valvovel.bonus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.FragmentAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Main;
import com.valvovel.bonus.bean.params.Param4Main;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.fragment.Fragment4Guide;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4Main;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.news.Dialog4TiShi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 快闪页（启动页）：预加载首页模板给 Fragment4HomeTuiJian（Utils.getMainData4Temp）。
 * 首次启动先弹隐私提示 Dialog4TiShi，同意后显示两页引导 Fragment4Guide，由引导页的按钮离开；
 * 之后的启动在首页数据返回后（最多等 MAX_WAIT）进入主界面。
 * 推送点击（MyReceiver）也以本页重新启动应用。
 */
public class SplashActivity extends BaseActivity {

    /** 是否首次启动，同意隐私提示后置为 false */
    private static final String KEY_FIRST_IN = "IsFirstIn";
    /** 等首页数据的最长时间 */
    private static final long MAX_WAIT = 3000;

    private ViewPager mVpGuide;
    /**
     * Created on the main thread, so mGoMain runs there after the delay.
     */
    private final Handler mHandler = new Handler();
    /**
     * Read once in onCreate; both request callbacks check it to decide whether to leave.
     */
    private boolean isFirstIn;
    /**
     * Set by goMain. It blocks a second exit and stops a late preload result from being stored.
     */
    private boolean isGone;

    private final Runnable mGoMain = new Runnable() {
        @Override
        public void run() {
            goMain();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_splash);
        actionbarView.setVisibility(View.GONE);
        mVpGuide = (ViewPager) findViewById(R.id.splash_vp_guide);

        // Defaults to true when the key has never been saved.
        isFirstIn = (Boolean) SPUtils.get(this, KEY_FIRST_IN, true);
        // The request starts before the branch, so first launches preload the home data while the
        // dialog is shown.
        preloadMain();
        if (isFirstIn) {
            showTiShi();
        } else {
            // Fallback if the request takes longer than 3000 ms. Whichever comes first, the
            // timeout or the callback, leaves, and isGone turns the other into a no-op.
            mHandler.postDelayed(mGoMain, MAX_WAIT);
        }
    }

    /**
     * 首次启动的隐私提示：不可取消，“同意”后才显示引导页；“不同意”由 Dialog4TiShiOut 选择退出或留下
     */
    private void showTiShi() {
        Dialog4TiShi dialog4TiShi = new Dialog4TiShi(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved only on agreement, so a launch that exits without agreeing
                // shows the dialog again next time.
                SPUtils.put(SplashActivity.this, KEY_FIRST_IN, false);
                showGuide();
            }
        });
        dialog4TiShi.setCancelable(false);
        dialog4TiShi.setCanceledOnTouchOutside(false);
        dialog4TiShi.show();
    }

    private void showGuide() {
        List<Fragment> fragments = new ArrayList<>();
        // Builds two guide pages that receive positions 0 and 1.
        for (int i = 0; i < 2; i++) {
            Fragment4Guide fragment4Guide = new Fragment4Guide();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment4Guide.setArguments(bundle);
            fragments.add(fragment4Guide);
        }
        mVpGuide.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, null));
        mVpGuide.setVisibility(View.VISIBLE);
    }

    /**
     * 与 Fragment4HomeTuiJian.getMainData 同一请求；有效的模板放进 Utils，首页用一次后清除
     */
    private void preloadMain() {
        HomeManager homeManager = ManagerFactory.getInstance().getManager(HomeManager.class);
        Param4Main param4Main = new Param4Main();
        param4Main.page = 0;
        homeManager.getMain(param4Main, new BaseActiDatasListener<Res4Main>() {
            @Override
            public void onError(Call call, Exception e) {
                // On a failed request, later launches leave at once instead of waiting for the
                // timeout.
                if (!isFirstIn) goMain();
            }

            @Override
            public void onSucces(Res4Main result) {
                // 已离开本页（超时或引导页按钮）时不再放入，以免首页之后读到旧模板
                if (isGone || isFinishing()) return;
                // A template is kept only for code 200 with a non-empty template list and
                // non-empty content in the first entry.
                if (result.code == 200 && result.mallTemplate.size() > 0
                        && !TextUtils.isEmpty(result.mallTemplate.get(0).content)) {
                    try {
                        // The content is parsed only to check that it is valid; the parsed list is
                        // thrown away.
                        new Gson().fromJson(result.mallTemplate.get(0).content, new TypeToken<List<Bean4Main>>() {
                        }.getType());
                        Utils.saveMainData4Temp(result);
                    } catch (JsonParseException e) {
                        // 解析不了的模板不放入，首页自己再请求
                    }
                }
                if (!isFirstIn) goMain();
            }
        });
    }

    private void goMain() {
        // Guards against a second start of the main screen when the callback and the timeout both
        // arrive.
        if (isGone) return;
        isGone = true;
        Activity4MainEntrance.getInstance(this, false);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so mGoMain cannot run after this screen is destroyed.
        mHandler.removeCallbacks(mGoMain);
    }
}
