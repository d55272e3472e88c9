/*
 * Shows the user's orders as six pages (all, awaiting payment, awaiting shipment, awaiting
 * receipt, completed, after-sale) in a LazyViewPager, with a row of radio buttons kept in step
 * with the visible page. getInstance starts the screen with a page index under ORDER_STATUS, and
 * onCreate binds the views, resets the order badge flag, installs ContainerAdapter and two
 * listeners, then moves the pager to that index. Tapping a button moves the pager, and a page
 * selection checks the matching button; both paths call setDrawableLineVisibleOrGone, which puts
 * the one shared underline drawable under a single button. Indexes 0 to 5 map to the same page and
 * button in every switch and if-chain here, and getCount fixes the page count at six.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4StoreMsgOrderPoints;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.fragment.BaseFragment;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2AfterSale;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2All;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2Completed;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2WaitGet;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2WaitPay;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2WaitSend;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LazyViewPager;

/**
 * @see Activity4AllOrderCenter 该Activity承载6个Fragment
 * @see Fragment4OrderCenter2All
 * @see Fragment4OrderCenter2WaitPay
 * @see Fragment4OrderCenter2WaitSend
 * @see Fragment4OrderCenter2WaitGet
 * @see Fragment4OrderCenter2Completed
 * @see Fragment4OrderCenter2AfterSale
 * 用ViewPager承载Fragment，RadioGroup与ViewPager联动，保证显示哪个Fragment就选中哪个RadioButton
 */

public class Activity4AllOrderCenter extends BaseActivity {

    @Bind(R.id.view_pager_fragment)
    LazyViewPager mOrderPager;
    @Bind(R.id.rb_order_all)
    RadioButton rbOrderAll;
    @Bind(R.id.rb_order_pay)
    RadioButton rbOrderPay;
    @Bind(R.id.rb_order_send)
    RadioButton rbOrderSend;
    @Bind(R.id.rb_order_get)
    RadioButton rbOrderGet;
    @Bind(R.id.rb_order_completed)
    RadioButton rbOrderCompleted;
    @Bind(R.id.rb_order_aftersale)
    RadioButton rbOrderAftersale;
    @Bind(R.id.rb_orderGroup)
    RadioGroup rbOrderGroup;

    /**
     * Intent extra key for the page index 0 to 5; onCreate reads it with 0, the all-orders page,
     * as the default.
     */
    public static final String ORDER_STATUS = "order_status";
    private static final String Order_Flag = "Order_Flag";
    private static final String Points_Flag = "Points_Flag";

    private FragmentManager fm;
    private ContainerAdapter containerAdapter;
    /**
     * One underline drawable shared by all six buttons; only one button carries it at a time, and
     * it is assigned in onCreate after openOrderByStatus has already run once.
     */
    private Drawable drawable;

    /**
     * The fragments for pages 0 to 5 are created on first request in ContainerAdapter.getItem and
     * then reused for later requests of the same position.
     */
    private Fragment4OrderCenter2All mFragmentsOrderAll;        //全部
    private Fragment4OrderCenter2WaitPay mFragmentOrderPay;      //待付款
    private Fragment4OrderCenter2WaitSend mFragmentOrderSend;    //待发货
    private Fragment4OrderCenter2WaitGet mFragmentOrderGet;     //待收货
    private Fragment4OrderCenter2Completed mFragmentOrderCompleted;//已完成
    private Fragment4OrderCenter2AfterSale mFragmentOrderSale;     //售后/退换货
    private Fragment4OrderCenter2All item;//订单

    /**
     * Set only from the launching intent in onCreate and used to choose the first page; it is not
     * updated when the user changes pages.
     */
    private int statusPosition;// 当前选中postion

    public Activity4AllOrderCenter() {
    }

    //启动订单中心，并打开指定订单状态对应的页面
    public static void getInstance(Context context, int orderStatus) {
        // openOrderByStatus ignores an orderStatus outside 0 to 5, so such a value checks no
        // button.
        Intent intent = new Intent(context, Activity4AllOrderCenter.class);
        intent.putExtra(ORDER_STATUS, orderStatus);
        // NEW_TASK lets a context that is not an Activity start this screen; CLEAR_TOP finishes
        // any activities above an existing instance of this screen in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);  //防止一直累加界面
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_all_order_center);
        // Must follow setContentView so the generated ViewBinder finds the ids in the inflated
        // layout; every @Bind field is null before this call.
        ButterKnife.bind(this);

        // With no stored user the badge flag is left as it is.
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        if (userInfo != null) {
            Bean4StoreMsgOrderPoints orderPoints = new Bean4StoreMsgOrderPoints();
            orderPoints.userId = userInfo.userId;
            orderPoints.flag4Order = false;
            Utils.set4OrderOrPointsRedFlag(mContext, orderPoints, true); // 一进入订单界面，就重置flag4Order=false，清除订单小红点
        }

        // Defaults to 0 when the extra is missing, for example 3 opens the awaiting-receipt page.
        statusPosition = getIntent().getIntExtra(ORDER_STATUS, 0);
        actionBarTitle.setText(R.string.activity_all_order_center);
        actionbarMoreOperations.setVisibility(View.VISIBLE);

        fm = getSupportFragmentManager();
        containerAdapter = new ContainerAdapter(fm);
        mOrderPager.setAdapter(containerAdapter);
        // The RadioGroup listener is not registered yet, so checking a button here updates only
        // the tab row and does not move the pager; the pager is moved at the end of onCreate.
        openOrderByStatus(statusPosition);

        /** setCompoundDrawables需要先设定Drawable的大小 */
        drawable = getResources().getDrawable(R.drawable.shape_order_center_line);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here from its
        // minimum width and height, starting at 0,0.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // A tab tap moves the pager to the matching page and moves the underline; a checkedId that
        // is not one of the six tabs matches no case and changes nothing.
        rbOrderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_order_all:
                        mOrderPager.setCurrentItem(0);
                        setDrawableLineVisibleOrGone(0);
                        break;
                    case R.id.rb_order_pay:
                        mOrderPager.setCurrentItem(1);
                        setDrawableLineVisibleOrGone(1);
                        break;
                    case R.id.rb_order_send:
                        mOrderPager.setCurrentItem(2);
                        setDrawableLineVisibleOrGone(2);
                        break;
                    case R.id.rb_order_get:
                        mOrderPager.setCurrentItem(3);
                        setDrawableLineVisibleOrGone(3);
                        break;
                    case R.id.rb_order_completed:
                        mOrderPager.setCurrentItem(4);
                        setDrawableLineVisibleOrGone(4);
                        break;
                    case R.id.rb_order_aftersale:
                        mOrderPager.setCurrentItem(5);
                        setDrawableLineVisibleOrGone(5);
                        break;
                }
            }
        });

        // A selected page checks its button through openOrderByStatus; when a tap started the
        // change, that button is already checked, so RadioGroup does not call its listener again
        // and the two listeners do not loop.
        mOrderPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                openOrderByStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs last, after both listeners exist, so the pager ends on the requested page; e.g.
        // statusPosition 5 shows the after-sale page.
        mOrderPager.setCurrentItem(statusPosition);
    }

    /* 依据position设定下划线的显示与隐藏 */
    final void setDrawableLineVisibleOrGone(int position) {
        // Each branch gives one button the bottom underline and clears it from the other five, so
        // at most one underline shows; for position 2 only rbOrderSend keeps it. A position
        // outside 0 to 5 matches no branch and leaves all buttons unchanged.
        if (position == 0) {
            rbOrderAll.setCompoundDrawables(null, null, null, drawable);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
            rbOrderAftersale.setCompoundDrawables(null, null, null, null);
        } else if (position == 1) {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, drawable);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
            rbOrderAftersale.setCompoundDrawables(null, null, null, null);
        } else if (position == 2) {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, drawable);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
            rbOrderAftersale.setCompoundDrawables(null, null, null, null);
        } else if (position == 3) {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, drawable);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
            rbOrderAftersale.setCompoundDrawables(null, null, null, null);
        } else if (position == 4) {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, drawable);
            rbOrderAftersale.setCompoundDrawables(null, null, null, null);
        } else if (position == 5) {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
            rbOrderAftersale.setCompoundDrawables(null, null, null, drawable);
        }
    }

    /* 由位置决定选中的RadioButton  */
    final void openOrderByStatus(int status) {
        // Does nothing until onCreate has created the adapter. At most one of the separate checks
        // below matches, and checking a button makes RadioGroup uncheck the others. After onCreate
        // this also fires the RadioGroup listener, which sets the pager to the page it is already
        // on.
        if (containerAdapter != null) {

            if (status == 0) {
                rbOrderAll.setChecked(true);
                setDrawableLineVisibleOrGone(0);
            }
            if (status == 1) {
                rbOrderPay.setChecked(true);
                setDrawableLineVisibleOrGone(1);
            }
            if (status == 2) {
                rbOrderSend.setChecked(true);
                setDrawableLineVisibleOrGone(2);
            }
            if (status == 3) {
                rbOrderGet.setChecked(true);
                setDrawableLineVisibleOrGone(3);
            }
            if (status == 4) {
                rbOrderCompleted.setChecked(true);
                setDrawableLineVisibleOrGone(4);
            }
            if (status == 5) {
                rbOrderAftersale.setChecked(true);
                setDrawableLineVisibleOrGone(5);
            }
        }

    }

    /**
     * 创建  Fragment 页面显示逻辑
     */
    public class ContainerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;

        /**
         * Receives the activity's support FragmentManager; the base FragmentPagerAdapter uses it
         * to attach and detach the page fragments.
         */
        public ContainerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public BaseFragment getItem(int i) {
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // the position yet. The null checks keep one instance per position for the activity's
            // life, and each case also moves the underline to the position being built.
            BaseFragment fragment = null;
            switch (i) {
                case 0:
                    if (mFragmentsOrderAll == null) {
                        mFragmentsOrderAll = new Fragment4OrderCenter2All();
                    }
                    fragment = mFragmentsOrderAll;
                    setDrawableLineVisibleOrGone(0);
                    break;
                case 1:
                    if (mFragmentOrderPay == null) {
                        mFragmentOrderPay = new Fragment4OrderCenter2WaitPay();
                    }
                    fragment = mFragmentOrderPay;
                    setDrawableLineVisibleOrGone(1);
                    break;
                case 2:
                    if (mFragmentOrderSend == null) {
                        mFragmentOrderSend = new Fragment4OrderCenter2WaitSend();
                    }
                    fragment = mFragmentOrderSend;
                    setDrawableLineVisibleOrGone(2);
                    break;
                case 3:
                    if (mFragmentOrderGet == null) {
                        mFragmentOrderGet = new Fragment4OrderCenter2WaitGet();
                    }
                    fragment = mFragmentOrderGet;
                    setDrawableLineVisibleOrGone(3);
                    break;
                case 4:
                    if (mFragmentOrderCompleted == null) {
                        mFragmentOrderCompleted = new Fragment4OrderCenter2Completed();
                    }
                    fragment = mFragmentOrderCompleted;
                    setDrawableLineVisibleOrGone(4);
                    break;
                case 5:
                    if (mFragmentOrderSale == null) {
                        mFragmentOrderSale = new Fragment4OrderCenter2AfterSale();
                    }
                    fragment = mFragmentOrderSale;
                    setDrawableLineVisibleOrGone(5);
                    break;

                // Not reached for positions below getCount; any other index returns null.
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the six cases in getItem and the six tabs; a larger count without a new
            // case would make getItem return null.
            return 6;
        }
    }
}
