/*
 * A two-page message center over a ViewPager. Unread state lives in static flags on Utils:
 * isShowDot for the system page, isShowOrderDot for the order page and isShowMainDot for the main
 * screen. This screen reads the flags to draw the dots and clears a page's flag when that page is
 * shown. selectTab runs both on page change and at start, so whichever page is in view has its
 * flag cleared. While open, the screen listens on EventBus for new pushes and lights the dot of
 * the page that is not in view. finish opens the main screen when the center was launched from a
 * push and no main screen is open.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.fragment.Fragment4OrderMsg;
import com.valvovel.bonus.fragment.Fragment4SystemMsg;
import com.valvovel.bonus.state.SelectedIndexHolder;
import com.valvovel.bonus.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心：系统消息（msgType 0）和订单消息（msgType 1）两页，红点在打开该页时清除
 */
public class Activity4MsgCenterNew extends BaseActivity {

    private static final String IS_RECEIVE = "is_receive";

    private ViewPager mViewPager;
    private TextView tvSystem;
    private TextView tvOrder;
    private View dotSystem;
    private View dotOrder;

    /** 从推送打开：返回时主界面不在则打开主界面 */
    private boolean isReceive;

    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, Activity4MsgCenterNew.class));
    }

    /**
     * 推送点击打开，context 可能不是 Activity
     */
    public static void getInstance4Receive(Context context, boolean isReceive) {
        Intent intent = new Intent(context, Activity4MsgCenterNew.class);
        intent.putExtra(IS_RECEIVE, isReceive);
        // NEW_TASK lets a Context that is not an Activity, such as a push receiver, start this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_msg_center_new);
        mViewPager = getView(R.id.msgcenter_viewpager);
        tvSystem = getView(R.id.msgcenter_tv_system);
        tvOrder = getView(R.id.msgcenter_tv_order);
        dotSystem = getView(R.id.msgcenter_dot_system);
        dotOrder = getView(R.id.msgcenter_dot_order);
        actionBarTitle.setText("消息中心");
        isReceive = getIntent().getBooleanExtra(IS_RECEIVE, false);
        // Opening the center clears the main-screen flag at once, and the main screen reads it in
        // its next onResume.
        Utils.isShowMainDot = false;
        dotSystem.setVisibility(Utils.isShowDot ? View.VISIBLE : View.GONE);
        dotOrder.setVisibility(Utils.isShowOrderDot ? View.VISIBLE : View.GONE);

        // FragmentPagerAdapter keeps the fragments it creates, so getItem runs only the first time
        // each of the two pages is needed.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return Fragment4SystemMsg.newInstance("系统消息");
                }
                return Fragment4OrderMsg.newInstance("订单消息");
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        findViewById(R.id.msgcenter_fl_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        findViewById(R.id.msgcenter_fl_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        // 只有订单消息未读时直接打开订单页
        int first = (Utils.isShowOrderDot && !Utils.isShowDot) ? 1 : 0;
        mViewPager.setCurrentItem(first);
        // Called directly so the starting page gets its colors and its unread flag is cleared
        // without waiting for a page change.
        selectTab(first);
        EventBus.getDefault().register(this);
    }

    /**
     * 显示的页清除自己的未读标记
     */
    private void selectTab(int position) {
        tvSystem.setTextColor(position == 0 ? Color.parseColor("#F23030") : Color.parseColor("#333333"));
        tvOrder.setTextColor(position == 1 ? Color.parseColor("#F23030") : Color.parseColor("#333333"));
        if (position == 0) {
            Utils.isShowDot = false;
            dotSystem.setVisibility(View.GONE);
        } else {
            Utils.isShowOrderDot = false;
            dotOrder.setVisibility(View.GONE);
        }
    }

    /**
     * 打开期间推送到达：1 系统消息，2 订单消息；不在当前页的显示红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedIndexHolder holder) {
        // Every value other than 2 maps to the system page, so both 1 and unknown values go to
        // page 0.
        int position = holder.selectedIndex == 2 ? 1 : 0;
        if (mViewPager.getCurrentItem() == position) {
            // If the push is for the page in view, its flag is cleared instead of a dot being
            // shown.
            selectTab(position);
        } else if (position == 0) {
            Utils.isShowDot = true;
            dotSystem.setVisibility(View.VISIBLE);
        } else {
            Utils.isShowOrderDot = true;
            dotOrder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The check runs after super.finish. Because this activity is passed as the context,
        // getInstance adds no NEW_TASK flag.
        if (isReceive && !Utils.isOpenMainActivity()) {
            Activity4MainEntrance.getInstance(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register at the end of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
