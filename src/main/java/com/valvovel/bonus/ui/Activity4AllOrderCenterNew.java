/*
 * Hosts the order center: a LazyViewPager of five order-list fragments at positions 0 to 4, paired
 * with a row of five radio buttons. The starting tab comes from the order_status extra. Checking a
 * button moves the pager, and selecting a page checks its button through openOrderByStatus, while
 * setDrawableLineVisibleOrGone keeps a single underline drawable on the active button.
 * ContainerAdapter creates each fragment once and keeps it in the activity's fields. Leaving by
 * the back arrow or the back key may first start the main entrance before this screen finishes.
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
import com.valvovel.bonus.state.OrderCenterOpenEvent;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4StoreMsgOrderPoints;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.fragment.BaseFragment;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2AllNew;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2CompletedNew;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2WaitGetNew;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2WaitPayNew;
import com.valvovel.bonus.fragment.Fragment4OrderCenter2WaitSendNew;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LazyViewPager;

import org.greenrobot.eventbus.EventBus;

public class Activity4AllOrderCenterNew extends BaseActivity
{

    private static final String Points_Flag = "Points_Flag";
    private static final String Order_Flag = "Order_Flag";
    public static final String ORDER_STATUS = "order_status";

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply with this code sends the view
     * back to tab 0.
     */
    public static final int GO_PAY_REQUEST_CODE = 15;

    /**
     * Set lazily by ContainerAdapter.getItem and reused on later calls.
     */
    private Fragment4OrderCenter2AllNew mFragmentsOrderAll;
    private Fragment4OrderCenter2WaitPayNew mFragmentOrderPay;
    private Fragment4OrderCenter2WaitSendNew mFragmentOrderSend;
    private Fragment4OrderCenter2WaitGetNew mFragmentOrderGet;
    private Fragment4OrderCenter2CompletedNew mFragmentOrderCompleted;
    private FragmentManager fm;
    /**
     * Tab index from the order_status extra, 0 when absent.
     */
    private int statusPosition;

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
    @Bind(R.id.rb_orderGroup)
    RadioGroup rbOrderGroup;

    private ContainerAdapter containerAdapter;
    private Drawable drawable;

    /**
     * Posts an OrderCenterOpenEvent on the default EventBus before launching. NEW_TASK lets a
     * non-activity context start this screen, and CLEAR_TOP closes any activities above an
     * existing instance of it in the task.
     */
    public static void getInstance(Context context, int statusPosition)
    {
        EventBus.getDefault().post(new OrderCenterOpenEvent());
        Intent intent = new Intent(context, Activity4AllOrderCenterNew.class);
        intent.putExtra(ORDER_STATUS, statusPosition);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_all_order_center_new);
        ButterKnife.bind(this);
        // For a user with stored info, saves a record with flag4Order false through
        // Utils.set4OrderOrPointsRedFlag; this step is skipped without user info.
        Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
        if (userInfo != null)
        {
            Bean4StoreMsgOrderPoints storeMsgOrderPoints = new Bean4StoreMsgOrderPoints();
            storeMsgOrderPoints.userId = userInfo.userId;
            storeMsgOrderPoints.flag4Order = false;
            Utils.set4OrderOrPointsRedFlag(mContext, storeMsgOrderPoints, true);
        }
        // Same rule as onBackPressed: when Utils.isOpenMainActivity() is true, the main entrance
        // is started before this screen finishes.
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (Utils.isOpenMainActivity())
                {
                    Activity4MainEntrance.getInstance(Activity4AllOrderCenterNew.this, false);
                }
                finish();
            }
        });

        statusPosition = getIntent().getIntExtra(ORDER_STATUS, 0);
        actionBarTitle.setText(R.string.activity_all_order_center);
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        fm = getSupportFragmentManager();
        containerAdapter = new ContainerAdapter(fm);
        mOrderPager.setAdapter(containerAdapter);
        // Checks the starting button now. drawable is still null and the radio listener is not yet
        // attached, so this call neither draws an underline nor moves the pager.
        openOrderByStatus(statusPosition);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here; without bounds the underline would not appear.
        drawable = getResources().getDrawable(R.drawable.shape_order_center_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rbOrderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Maps each button ID to pager position 0 to 4 and moves the underline to match.
                // Checking a button from code, as openOrderByStatus does, also arrives here.
                switch (checkedId)
                {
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
                }
            }
        });

        // Swiping to a page checks the matching button, and that button's change event then asks
        // the pager for the page it already shows, keeping the two in step.
        mOrderPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                openOrderByStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
        // Moves the pager to the starting tab once both listeners are attached.
        mOrderPager.setCurrentItem(statusPosition);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page start and end use the same page name in onResume and onPause so that each visit is
        // reported as a pair.
        MyMobclickAgent.onPageStartT(Activity4AllOrderCenterNew.this, "我的订单");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MyMobclickAgent.onPageEndT(Activity4AllOrderCenterNew.this, "我的订单");
    }

    //RadioButton的横线
    private void setDrawableLineVisibleOrGone(int positon)
    {
        // Sets drawable as the bottom compound drawable of the button at positon and clears it
        // from the other four; positions outside 0 to 4 leave all buttons unchanged.
        if (positon == 0)
        {
            rbOrderAll.setCompoundDrawables(null, null, null, drawable);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
        } else if (positon == 1)
        {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, drawable);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
        } else if (positon == 2)
        {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, drawable);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
        } else if (positon == 3)
        {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, drawable);
            rbOrderCompleted.setCompoundDrawables(null, null, null, null);
        } else if (positon == 4)
        {
            rbOrderAll.setCompoundDrawables(null, null, null, null);
            rbOrderPay.setCompoundDrawables(null, null, null, null);
            rbOrderSend.setCompoundDrawables(null, null, null, null);
            rbOrderGet.setCompoundDrawables(null, null, null, null);
            rbOrderCompleted.setCompoundDrawables(null, null, null, drawable);
        }
    }

    private void openOrderByStatus(int position)
    {
        // Does nothing until the adapter exists. Each position from 0 to 4 checks its button and
        // moves the underline; any other value is ignored.
        if (containerAdapter != null)
        {
            if (position == 0)
            {
                rbOrderAll.setChecked(true);
                setDrawableLineVisibleOrGone(0);
            }
            if (position == 1)
            {
                rbOrderPay.setChecked(true);
                setDrawableLineVisibleOrGone(1);
            }
            if (position == 2)
            {
                rbOrderSend.setChecked(true);
                setDrawableLineVisibleOrGone(2);
            }
            if (position == 3)
            {
                rbOrderGet.setChecked(true);
                setDrawableLineVisibleOrGone(3);
            }
            if (position == 4)
            {
                rbOrderCompleted.setChecked(true);
                setDrawableLineVisibleOrGone(4);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Both the result code and the request code must match; super is still called afterward
        // for every result.
        if (resultCode == RESULT_OK && requestCode == GO_PAY_REQUEST_CODE)
        {
            openOrderByStatus(0);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Fragments are stored in the activity's fields, so repeated getItem calls for a position
     * return the same instance.
     */
    public class ContainerAdapter extends FragmentPagerAdapter
    {
        private FragmentManager fm;

        public ContainerAdapter(FragmentManager fm)
        {
            super(fm);
            this.fm = fm;
        }

        @Override
        public BaseFragment getItem(int position)
        {
            // Besides returning a fragment, each case moves the underline to that position, so
            // building a page's fragment also changes which button is underlined. Positions
            // outside 0 to 4 return null.
            switch (position)
            {
                case 0:
                    if (mFragmentsOrderAll == null)
                    {
                        mFragmentsOrderAll = new Fragment4OrderCenter2AllNew();
                    }
                    setDrawableLineVisibleOrGone(0);
                    return mFragmentsOrderAll;
                case 1:
                    if (mFragmentOrderPay == null)
                    {
                        mFragmentOrderPay = new Fragment4OrderCenter2WaitPayNew();
                    }
                    setDrawableLineVisibleOrGone(1);
                    return mFragmentOrderPay;
                case 2:
                    if (mFragmentOrderSend == null)
                    {
                        mFragmentOrderSend = new Fragment4OrderCenter2WaitSendNew();
                    }
                    setDrawableLineVisibleOrGone(2);
                    return mFragmentOrderSend;
                case 3:
                    if (mFragmentOrderGet == null)
                    {
                        mFragmentOrderGet = new Fragment4OrderCenter2WaitGetNew();
                    }
                    setDrawableLineVisibleOrGone(3);
                    return mFragmentOrderGet;
                case 4:
                    if (mFragmentOrderCompleted == null)
                    {
                        mFragmentOrderCompleted = new Fragment4OrderCenter2CompletedNew();
                    }
                    setDrawableLineVisibleOrGone(4);
                    return mFragmentOrderCompleted;
                default:
                    break;
            }
            return null;
        }

        @Override
        public int getCount()
        {
            // Fixed at five pages, one for each radio button.
            return 5;
        }

    }

    @Override
    public void onBackPressed()
    {
        // Same rule as the back arrow set in onCreate.
        if (Utils.isOpenMainActivity())
        {
            Activity4MainEntrance.getInstance(this, false);
        }
        finish();
    }

}
