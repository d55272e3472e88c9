/*
 * Lets the user pick a coupon for an order in a full-screen dialog with two tabs. Each tab is a
 * Fragment4Coupons2Order built from the same product ids, total money, selected coupon id and
 * product list; the first gets true and the second false. Between onCreateView and onDestroyView
 * the dialog listens on the default EventBus: a CouponSelectedEvent closes it, and a PositionFlag
 * writes a count into one tab's label. Tab clicks and page changes keep the highlighted tab and
 * its underline view in step with the ViewPager.
 */
package com.valvovel.bonus.views.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.state.CouponSelectedEvent;
import com.valvovel.bonus.state.PositionFlag;
import com.valvovel.bonus.adapter.FragmentAdapter;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.fragment.Fragment4Coupons2Order;
import com.valvovel.bonus.views.CustomToast;
import com.valvovel.bonus.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class Dialog4Coupons2Order extends DialogFragment {
    NoScrollViewPager viewPager;
    RelativeLayout canUseTab;
    RelativeLayout unusableTab;
    TextView canUseTabText;
    TextView unusableTabText;
    ImageView addcartClose;
    View view1;
    View view2;
    Activity mContext;
    View inflate;
    CustomToast mToast;

    String productIds;
    String mTotalProductMoney;
    String coupActiId4Selected;
    List<Bean4ProductItem> mData;

    /**
     * The arguments are kept in fields and handed to both tab fragments when initView runs from
     * onActivityCreated.
     */
    public Dialog4Coupons2Order(Activity context, String productIds, String mTotalProductMoney, String coupActiId4Selected, List<Bean4ProductItem> mData) {
        mContext = context;
        this.productIds = productIds;
        this.mTotalProductMoney = mTotalProductMoney;
        this.coupActiId4Selected = coupActiId4Selected;
        this.mData = mData;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedCouponsEvent(CouponSelectedEvent eventBean) {
        // Any coupon selection event closes the dialog.
        Dialog4Coupons2Order.this.dismiss();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void couponsContEvent(PositionFlag eventBean) {
        // enabled chooses which tab label to change, and position is shown as the count in
        // brackets. For example, enabled true with position 3 puts (3) after the first tab's
        // label.
        if (eventBean.enabled) {
            canUseTabText.setText("可用优惠券(" + eventBean.position + ")");
        } else {
            unusableTabText.setText("不可用优惠券(" + eventBean.position + ")");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflate = View.inflate(mContext, R.layout.dialog_coupons4order, null);
        // Registered here and unregistered in onDestroyView, so events reach the dialog only while
        // its view exists.
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must come before super.onActivityCreated, which puts the content view
        // into the dialog. After that, the window is made transparent and full screen.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        addcartClose = (ImageView) inflate.findViewById(R.id.addcart_close);
        viewPager = (NoScrollViewPager) inflate.findViewById(R.id.viewPager);
        view1 = inflate.findViewById(R.id.view1);
        view2 = inflate.findViewById(R.id.view2);
        canUseTabText = (TextView) inflate.findViewById(R.id.tv_canuse);
        unusableTabText = (TextView) inflate.findViewById(R.id.tv_nocanuse);
        canUseTab = (RelativeLayout) inflate.findViewById(R.id.rl1);
        unusableTab = (RelativeLayout) inflate.findViewById(R.id.rl2);
        addcartClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog4Coupons2Order.this.dismiss();
            }
        });

        List<Fragment> fragment4List = new ArrayList<Fragment>();
        // Both fragments get the same data; only the boolean differs between the two tabs.
        Fragment4Coupons2Order fragment4Coupons2Order1 = Fragment4Coupons2Order.newInstance(true, productIds, mTotalProductMoney, coupActiId4Selected, mData);
        Fragment4Coupons2Order fragment4Coupons2Order2 = Fragment4Coupons2Order.newInstance(false, productIds, mTotalProductMoney, coupActiId4Selected, mData);
        fragment4List.add(fragment4Coupons2Order1);
        fragment4List.add(fragment4Coupons2Order2);
        List<String> titles = new ArrayList<>();
        titles.add("可用优惠券");
        titles.add("不可用优惠券");
        FragmentAdapter orderPageAdapter = new FragmentAdapter(getChildFragmentManager(), fragment4List, titles);
        viewPager.setAdapter(orderPageAdapter);
        // Keeps both tab fragments alive, so each can post its count while the other tab is on
        // screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // The initial highlight is set by hand: the page listener is added afterwards, and setting
        // the current page to 0 does not call onPageSelected.
        canUseTabText.setTextColor(mContext.getResources().getColor(R.color.color_red));
        unusableTabText.setTextColor(mContext.getResources().getColor(R.color.color_333));
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab's text turns red and its underline view shows; the other tab's
                // text goes to color_333 and its underline is hidden.
                if (position == 0) {
                    canUseTabText.setTextColor(mContext.getResources().getColor(R.color.color_red));
                    unusableTabText.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                } else if (position == 1) {
                    canUseTabText.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    unusableTabText.setTextColor(mContext.getResources().getColor(R.color.color_red));
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab clicks only move the pager; the highlighting then follows from onPageSelected.
        canUseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        unusableTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }


    public void showToast(String msg) {
        // Any earlier toast is cancelled so only the newest message stays on screen.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new CustomToast(mContext);
        mToast.makeText4Coupons(msg);
    }

    private void dismissToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
