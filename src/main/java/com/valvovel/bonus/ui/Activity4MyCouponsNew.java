/*
 * Shows a user's coupons as three swipeable pages under a row of three header tabs, plus a button
 * that opens the coupon center. onCreate binds views, registers on the EventBus and builds the
 * pager, and onDestroy unregisters. The header and the pager are kept in step both ways: tapping a
 * tab calls setViewCheck and moves the pager, while swiping fires onPageSelected, which calls
 * setViewCheck. Bus events update the count on the first tab and can close the screen.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.IndexHolder;
import com.valvovel.bonus.state.MyCouponsCloseEvent;
import com.valvovel.bonus.adapter.FragmentAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.fragment.Fragment4MyCoupons;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Activity4MyCouponsNew extends BaseActivity {

    @Bind(R.id.tv_nouse)
    TextView tv1;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.tv_haveuse)
    TextView tv2;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.rl2)
    RelativeLayout rl2;
    @Bind(R.id.tv_overdate)
    TextView tv3;
    @Bind(R.id.view3)
    View view3;
    @Bind(R.id.rl3)
    RelativeLayout rl3;
    /**
     * Fetched from ManagerFactory in onCreate; no other code in this class reads it.
     */
    CouponManager mana4MyCoupons;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    @Bind(R.id.rl_couponscenter)
    RelativeLayout rlCouponscenter;

    /**
     * Sticky delivery hands over the most recent IndexHolder posted before registration as soon as
     * onCreate registers, so the count shows even when it was computed before this screen opened;
     * main-thread delivery lets it write to tv1 directly. Example: index 4 sets the first tab's
     * text to its label followed by "(4)".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateInfo(IndexHolder indexHolder) {
        Log.d("devlog", "未使用列表数量" + indexHolder.index);
        tv1.setText("未使用(" + indexHolder.index + ")");
    }

    /**
     * Any MyCouponsCloseEvent posted on the bus closes this screen, whoever sends it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(MyCouponsCloseEvent event) {
        finish();
    }

    /**
     * Returns nothing despite the name; it only starts this activity from the given context.
     */
    public static void getInstance(Context mContext) {
        Intent intent = new Intent(mContext, Activity4MyCouponsNew.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_my_coupons_new);
        // Binding comes before registration because a sticky IndexHolder can be delivered during
        // register, and updateInfo writes to tv1.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        actionBarTitle.setText("我的优惠券");
        setViewCheck(0);

        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);

        initView();
    }

    private void initView() {
        // Fragment order must match the title order and positions 0 to 2 used by setViewCheck and
        // onViewClicked; each fragment gets an argument one higher than its page position.
        List<Fragment> frgmlist = new ArrayList<>();
        frgmlist.add(Fragment4MyCoupons.newInstance(1));
        frgmlist.add(Fragment4MyCoupons.newInstance(2));
        frgmlist.add(Fragment4MyCoupons.newInstance(3));
        List<String> lists = new ArrayList<>();
        lists.add(0, "未使用");
        lists.add(1, "已使用");
        lists.add(2, "已过期");
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), frgmlist, lists);
        viewPager.setAdapter(adapter);
        //·设置ViewPager的最大缓存界面数，默认前后各加载一个界面
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        setViewCheck(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem calls that change the page, so the
                // header follows either way.
                setViewCheck(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Exactly one tab gets color_red and its marker view VISIBLE; the other two get color_333 and
     * their markers GONE. Any position other than 0, 1 or 2 changes nothing.
     */
    public void setViewCheck(int position) {
        if (position == 0) {
            tv1.setTextColor(mContext.getResources().getColor(R.color.color_red));
            tv2.setTextColor(mContext.getResources().getColor(R.color.color_333));
            tv3.setTextColor(mContext.getResources().getColor(R.color.color_333));

            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        } else if (position == 1) {
            tv1.setTextColor(mContext.getResources().getColor(R.color.color_333));
            tv2.setTextColor(mContext.getResources().getColor(R.color.color_red));
            tv3.setTextColor(mContext.getResources().getColor(R.color.color_333));

            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.GONE);
        } else if (position == 2) {
            tv1.setTextColor(mContext.getResources().getColor(R.color.color_333));
            tv2.setTextColor(mContext.getResources().getColor(R.color.color_333));
            tv3.setTextColor(mContext.getResources().getColor(R.color.color_red));

            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl_couponscenter})
    public void onViewClicked(View view) {
        // The header is updated before the pager moves; if the page actually changes,
        // onPageSelected applies the same state again.
        switch (view.getId()) {
            case R.id.rl1:
                setViewCheck(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rl2:
                setViewCheck(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rl3:
                setViewCheck(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.rl_couponscenter:
                // This screen is not finished, so it stays beneath the coupon center.
                Activity4CouponsCenter.getInstance(mContext);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the default bus from keeping a reference to this destroyed activity
        // and delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
