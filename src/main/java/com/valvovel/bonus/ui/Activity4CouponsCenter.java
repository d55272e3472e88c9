/*
 * Shows a paged, pull-to-refresh list of coupon campaigns and lets the user claim one. onCreate
 * binds the views and registers for bus events. initView then builds the adapter and the loading
 * helper, and initData fetches the current page through the coupon manager. The callback filters
 * rows into mData, which the adapter renders by reference. Claiming goes through getCoupons, whose
 * reply changes the matching row in mData in place and redraws it. currentPage is shared by the
 * refresh listener, the update event and initData, so each of them sets it before calling
 * initData.
 */
package com.valvovel.bonus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.FinishEvent;
import com.valvovel.bonus.state.MyCouponsUpdateEvent;
import com.valvovel.bonus.state.UpdateMsgEvent;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4CouponsList;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4CouponsList;
import com.valvovel.bonus.bean.params.Params4GrabCoupon;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4CouponsList;
import com.valvovel.bonus.response.Res4GetCoupons;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LinearLayoutManagerWrapper;
import com.valvovel.bonus.views.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Activity4CouponsCenter extends BaseActivity {


    /**
     * The adapter is given this list in initView, and it is changed in place and never replaced,
     * so notifyDataSetChanged is enough to redraw.
     */
    List<Bean4CouponsList> mData = new ArrayList<>();
    /**
     * One-based page to request next: reset to 1 on refresh or on the update event, and
     * incremented on load-more.
     */
    int currentPage = 1;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    BaseQuickAdapter<Bean4CouponsList, BaseViewHolder> adapter;
    CouponManager mana4MyCoupons;
    @Bind(R.id.tv_footer)
    TextView tvFooter;

    /**
     * Starts this screen. A non-Activity context, such as an application or service, has no task
     * to join, so FLAG_ACTIVITY_NEW_TASK is added for it.
     */
    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4CouponsCenter.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_coupons_center);
        // Views must be bound before initView touches recycler and refreshLayout, and the manager
        // must exist before initData runs.
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mana4MyCoupons = ManagerFactory.getInstance().getManager(CouponManager.class);
        actionBarTitle.setText("领券中心");
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsg(UpdateMsgEvent event) {
        // Resetting to page 1 makes initData clear mData before refilling it.
        currentPage = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishEvent event) {
        finish();
    }

    private void initData() {
        Params4CouponsList params4CouponsList = new Params4CouponsList();
        // The page is captured so the callback acts on the page it asked for, even if currentPage
        // changes before the reply arrives.
        final int page = currentPage;
        params4CouponsList.currentPage = page;
        // The channel id is read from preferences, with 2 passed as the default value.
        params4CouponsList.channelId = (int) SPUtils.get(mContext, "ChannelId", 2);
        mana4MyCoupons.fetchCouponsList(params4CouponsList, new BaseActiDatasListener<Res4CouponsList>() {
            @Override
            public void onError(Call call, Exception e) {
                // Both are finished because the same callback serves pull-to-refresh and
                // load-more, and either one may be in progress.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4CouponsList res4CouponList) {
                helper.restore();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (res4CouponList.code == 200) {
                    // Only the first page replaces the list; later pages append to it.
                    if (page == 1)
                        mData.clear();
                    for (Bean4CouponsList item : res4CouponList.data.list) {
                        // A row is kept only when isShow is 1 and either status is 2 with
                        // state4User 0 or 1, or status is 5. For example, status 2 with state4User
                        // 2 is dropped, and so is status 5 with isShow 0.
                        if (((item.status == 2 && (item.state4User == 0 || item.state4User == 1)) || item.status == 5) && item.isShow == 1) {
                            mData.add(item);

                        }
                    }
                    // Emptiness is judged on the accumulated list, so a later page that adds
                    // nothing still leaves the earlier rows shown.
                    if (mData.size() == 0)
                        helper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    // Reaching the last page, for example page 3 when pages is 3, stops load-more
                    // and swaps the in-layout tvFooter for an adapter footer. Removing footers
                    // first keeps a repeated load of the last page from adding a second footer.
                    if (page == res4CouponList.data.pageObj.pages) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        tvFooter.setVisibility(View.GONE);
                        View footer = View.inflate(mContext, R.layout.coupons_footer2, null);
                        adapter.removeAllFooterView();
                        adapter.addFooterView(footer);

                    } else {
                        // On any other page the adapter footer is cleared and tvFooter is shown
                        // instead.
                        adapter.removeAllFooterView();
                        tvFooter.setVisibility(View.VISIBLE);
                    }
                    Log.d("zzlcyx", "mData.size() " + mData.size());
                    adapter.notifyDataSetChanged();
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Claims the campaign with the given id. When a user is stored, it sends that user's name and
     * LoginName as mobile, and an empty name is replaced by a fixed placeholder first. On reply it
     * changes the matching row in mData locally instead of refetching the list.
     */
    public void getCoupons(final String id) {
        Params4GrabCoupon params4GrabCoupon = new Params4GrabCoupon();
        params4GrabCoupon.channelId = (int) SPUtils.get(mContext, "ChannelId", 2);
        params4GrabCoupon.coupActiId = id;
        Bean4UserInfo bean4UserInfo = Utils.getUserInfo(mContext);
        if (bean4UserInfo != null) {
            if (TextUtils.isEmpty(bean4UserInfo.userName)) {
                bean4UserInfo.userName = "示例商城用户";
            }
            params4GrabCoupon.userName = bean4UserInfo.userName;
            params4GrabCoupon.mobile = bean4UserInfo.LoginName;
        }

        // The dialog is dismissed first in both callbacks.
        showLoadingDialog();
        mana4MyCoupons.grabCoupon(params4GrabCoupon, new BaseActiDatasListener<Res4GetCoupons>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4GetCoupons res4GetCoupons) {
                dismissLoadingDialog();
                // Code 200 marks the first row with this id as claimed (state4User 1), which
                // convert renders as the use button. It also posts an event so the user's own
                // coupon list reloads.
                if (res4GetCoupons.code == 200) {
                    showToast4Coupons("领取成功,感谢参与,祝您购物愉快～");
                    EventBus.getDefault().post(new MyCouponsUpdateEvent());//领取成功更新我的优惠券列表
                    for (Bean4CouponsList data : mData) {
                        if (data.coupActiId.equals(id)) {
                            data.state4User = 1;//跳转去使用
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else if (res4GetCoupons.code == 4012 || res4GetCoupons.code == 4002) {
                    // Codes 4012 and 4002 show the server's message and mark the row as status 5.
                    // convert then renders it as gone, and its button does nothing.
                    showToast(res4GetCoupons.desc);
                    for (Bean4CouponsList data : mData)
                        if (data.coupActiId.equals(id)) {
                            data.status = 5;//来晚啦
                            adapter.notifyDataSetChanged();
                            return;
                        }
                } else if (res4GetCoupons.code == 501) {
                    // Code 501 ends with no toast and no change to any row.
                    return;
                } else {
                    showToast(res4GetCoupons.desc);
                }
            }
        });


    }

    /**
     * Created in initView and used by every initData callback, so initView must run before
     * initData.
     */
    private LoadViewHelper helper;

    private void initView() {
        helper = new LoadViewHelper(refreshLayout);
        helper.showLoading();
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter holds mData directly, and convert redraws one row from its bean each time a
        // holder is bound.
        adapter = new BaseQuickAdapter<Bean4CouponsList, BaseViewHolder>(R.layout.item_couponscenter, mData) {
            @Override
            protected void convert(BaseViewHolder helper, final Bean4CouponsList bean) {
                Log.d("zzlcyx", bean.name);
                RelativeLayout headView = (RelativeLayout) helper.getView(R.id.rl_coupon);
                final TextView tvshouli = (TextView) helper.getView(R.id.tv_lingqu);
                TextView tvMoney = (TextView) helper.getView(R.id.tv_money);
                TextView tvManjian = (TextView) helper.getView(R.id.tv_manjian);
                ImageView ivStatus = (ImageView) helper.getView(R.id.iv_status);
                TextView tvDescription = (TextView) helper.getView(R.id.tv_coupons_des);
                TextView tvTime = (TextView) helper.getView(R.id.tv_time);
                // Recycled holders keep their old state, so every branch sets the visibility of
                // the status image, button, amount and threshold. Status 5 is checked first and
                // takes priority over state4User.
                if (bean.status == 5) {//已领完
                    headView.setBackground(getResources().getDrawable(R.drawable.coupon_gray_right));
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.lingwan));
                    tvshouli.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.GONE);
                    tvManjian.setVisibility(View.GONE);
                } else if (bean.state4User == 0) {//未领取
                    headView.setBackground(getResources().getDrawable(R.drawable.coupon_red_right));
                    ivStatus.setVisibility(View.GONE);
                    tvshouli.setVisibility(View.VISIBLE);
                    tvshouli.setText("立即领取");
                    tvMoney.setVisibility(View.VISIBLE);
                    tvManjian.setVisibility(View.VISIBLE);
                } else if (bean.state4User == 1) {//已领取未使用
                    headView.setBackground(getResources().getDrawable(R.drawable.coupon_yellow_right));
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.lingqu));
                    tvshouli.setVisibility(View.VISIBLE);
                    tvshouli.setText("去使用");
                    tvMoney.setVisibility(View.GONE);
                    tvManjian.setVisibility(View.GONE);
                }
                // Both amounts are turned into strings by Utils.getDividerResult with "100", and a
                // trailing ".00" is cut, so "50.00" shows as "50" while "50.50" stays as it is.
                String s = Utils.getDividerResult(bean.money + "", "100");
                String s1 = Utils.getDividerResult(bean.fullMoney + "", "100");
                if (s.endsWith(".00")) {
                    s = s.substring(0, s.length() - 3);
                }
                if (s1.endsWith(".00")) {
                    s1 = s1.substring(0, s1.length() - 3);
                }
                Utils.genTv4Coupons(tvMoney, "￥" + s);
                tvManjian.setText("满" + s1 + "可用");
                tvDescription.setText(bean.name);
                String[] split = bean.coupStartTime.split(" ");
                String[] split1 = bean.coupEndTime.split(" ");
                // A nonzero validDays shows a relative period. Otherwise the range uses the text
                // before the first space of the start and end times.
                if(bean.validDays!=0)
                    tvTime.setText("领取后" + bean.validDays + "内有效");
                else
                tvTime.setText(split[0] + " 至 " + split1[0]);
                // finalS holds the threshold string and finalS1 the discount string, for the click
                // listener below.
                final String finalS = s1;
                final String finalS1 = s;
                tvshouli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks act only on status 2 rows, so status 5 rows do nothing. An
                        // unclaimed row is claimed when a user is stored, and otherwise opens
                        // login. A claimed row opens the product results screen filtered by the
                        // coupon's usable range.
                        if (bean.status == 2) {//进行中
                            if (bean.state4User == 0) {//未领取
                                //领取优惠券
                                Bean4UserInfo userInfo = Utils.getUserInfo(mContext);
                                if (userInfo != null) {//已登录
                                    getCoupons(bean.coupActiId);
                                } else {
                                    Activity4Login.getInstance(mContext);
                                }
                            } else if (bean.state4User == 1) {//已领取
                                //跳转至适用商品页面
                                String s = "限时抢购，以下商品可使用满" + finalS + "减" + finalS1 + "的优惠券";
                                Activity4ProductResult.getInstance(mContext, 2, "全部商品", false, bean.usableRangeVal, s);
                            }
                        }
                    }
                });
            }

        };
        recycler.setAdapter(adapter);
        // Auto load-more fetches the next page as the list nears its end.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before initData reads it.
                currentPage++;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                initData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
