/*
 * Shows a paged list of the user's coupons, with the status to list given by an int flag passed
 * through newInstance arguments. onCreateView inflates and binds the views and registers with
 * EventBus. onActivityCreated reads the flag, builds the adapter over mData, hooks pull-to-refresh
 * and load-more, then starts the first request. initData fetches page currentPage from
 * CouponManager and on success replaces or appends rows, sets the footer or empty view, and for
 * flag 1 posts the row count. Login, refresh and coupon-update events reload from page 1;
 * onDestroyView unbinds views and unregisters.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.IndexHolder;
import com.valvovel.bonus.state.MyCouponsUpdateEvent;
import com.valvovel.bonus.state.RefreshEvent;
import com.valvovel.bonus.state.LoginEvent;
import com.valvovel.bonus.bean.Bean4GetCouponsList;
import com.valvovel.bonus.bean.params.Params4GetCouponsList;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.CouponManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4GetCouponsList;
import com.valvovel.bonus.ui.Activity4CouponsCenter;
import com.valvovel.bonus.ui.Activity4ProductResult;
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

/**
 * 我的优惠券列表
 * 这里的fragment用来展示优惠券的可用、已使用和过期三种状态，通过不同的flag实现
 */
public class Fragment4MyCoupons extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the flag and onActivityCreated reads it back.
     */
    public final static String ISCANUSE = "flag";
    BaseQuickAdapter<Bean4GetCouponsList,BaseViewHolder> adapter;

    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    View rootView;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_footer)
    TextView tvFooter;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LoadViewHelper helper;

    CouponManager mana4MyCoupons;
    /**
     * The flag travels in the arguments Bundle rather than a field so onActivityCreated can read
     * it with getArguments.
     */
    public static Fragment4MyCoupons
    newInstance(int flag){
        Fragment4MyCoupons fragment4MyCoupons = new Fragment4MyCoupons();
        Bundle bundle = new Bundle();
        bundle.putInt(ISCANUSE,flag);
        fragment4MyCoupons.setArguments(bundle);
        return fragment4MyCoupons;
    }
    /**
     * Shared by the adapter and initData: page 1 clears it, later pages append, and its size is
     * what the empty check and the IndexHolder event use.
     */
    List<Bean4GetCouponsList> mData = new ArrayList<>();
    /**
     * One-based page index sent with each request; load-more raises it by one and every reload
     * path sets it back to 1.
     */
    int currentPage = 1;
    /**
     * All three subscribers run on the main thread because initData's callbacks update views and
     * adapter state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent loginEvent){
        Log.d("zhao","登录成功了");
        currentPage=1;
        initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent refreshEvent){
        currentPage=1;
        initData();
    }
    // 领券中心领取成功后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void couponsUpdate(MyCouponsUpdateEvent event){
        currentPage=1;
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mycoupons,null,false);
        mana4MyCoupons= ManagerFactory.getInstance().getManager(CouponManager.class);
        ButterKnife.bind(this,rootView);
        // Registration here pairs with the unregister in onDestroyView, so events reach the
        // fragment only while its views exist.
        EventBus.getDefault().register(this);
        return rootView;
    }

    int flag;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wraps refreshLayout so loading, error and empty states can replace the list and restore
        // removes them again.
        helper = new LoadViewHelper(refreshLayout);
        helper.showLoading();
        flag = getArguments().getInt(ISCANUSE);
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL,false));
        // mData is the same list initData mutates before calling notifyDataSetChanged.
        adapter = new BaseQuickAdapter<Bean4GetCouponsList, BaseViewHolder>(R.layout.item_mycoupons, mData) {
            @Override
            protected void convert(BaseViewHolder helper, Bean4GetCouponsList item) {
                TextView tvLingqu = helper.getView(R.id.tv_lingqu);
                ImageView ivStatus = helper.getView(R.id.iv_my_coupons_status);
                RelativeLayout rlCoupon = helper.getView(R.id.rl_coupon);
                // Flag 1 uses the red background and shows the tv_lingqu button; flag 2 shows the
                // use_gray stamp; any other value falls to the guoqi_gray stamp, both gray cases
                // hiding the button.
                if (flag == 1) {
                    rlCoupon.setBackground(getActivity().getResources().getDrawable(R.drawable.coupon_red_left));
                    tvLingqu.setVisibility(View.VISIBLE);
                    ivStatus.setVisibility(View.GONE);
                } else if (flag == 2) {
                    //灰色
                    rlCoupon.setBackground(getActivity().getResources().getDrawable(R.drawable.coupon_gray_right));
                    tvLingqu.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.use_gray));
                } else {
                    //灰色
                    rlCoupon.setBackground(getActivity().getResources().getDrawable(R.drawable.coupon_gray_right));
                    tvLingqu.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.guoqi_gray));
                }

                String money = Utils.getDividerResult(item.money + "", "100");
                String fullMoney = Utils.getDividerResult(item.fullMoney + "", "100");
                // Trims a trailing ".00" so whole amounts read "5" rather than "5.00", while
                // "5.50" is left unchanged.
                if (money.endsWith(".00")) {
                    money = money.substring(0, money.length() - 3);
                }
                if (fullMoney.endsWith(".00")) {
                    fullMoney = fullMoney.substring(0, fullMoney.length() - 3);
                }
                Utils.genTv4Coupons((TextView) helper.getView(R.id.tv_money), "￥" + money);
                helper.setText(R.id.tv_manjian, "满" + fullMoney + "可用");
                helper.setText(R.id.tv_coupons_des, item.name);
                TextView tvStartTime = helper.getView(R.id.tv_time);

                String timeStr="";
                // Only the text before the first space of each timestamp is shown, joined by 至; a
                // value with no space is shown whole.
                String[] startStrArr = item.coupStartTime.split(" ");
                String[] endStrArr = item.coupEndTime.split(" ");
                timeStr=startStrArr[0]+" "+"至"+" "+endStrArr[0];
                tvStartTime.setText(timeStr);
                // money and fullMoney are reassigned above, so final copies are needed for the
                // click listener to capture them.
                final String finalFullMoney = fullMoney;
                final String finalMoney = money;
                tvLingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String message = "限时抢购，以下商品可使用满" + finalFullMoney + "减" + finalMoney + "的优惠券";
                        Activity4ProductResult.getInstance(getActivity(), 2, "全部商品", false, item.usableRangeVal, message);
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
        // With auto load-more enabled, reaching the bottom fires onLoadMore without a manual pull.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request, so initData asks for the next page and
                // onSucces appends its rows.
                currentPage++;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                currentPage = 1;
                initData();
            }
        });
        initData();
    }

    /**
     * Every request uses the current flag as status and a page size of 20, so flag must already be
     * set by onActivityCreated.
     */
    private void initData() {
        Params4GetCouponsList params = new Params4GetCouponsList();
        params.status = flag;
        // The stored ChannelId is read with 2 as the fallback argument, cast to int and sent as a
        // string.
        params.channelId = (int) SPUtils.get(getActivity(), "ChannelId", 2) + "";
        params.currentPage = currentPage;
        params.numPerPage = 20;
        mana4MyCoupons.getCouponsList(params, new BaseActiDatasListener<Res4GetCouponsList>() {
            @Override
            public void onError(Call call, Exception e) {
                // Responses can arrive after onDestroyView has nulled the bound views; returning
                // early skips all view work then.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The retry calls initData again with the same currentPage.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4GetCouponsList response) {
                if (refreshLayout == null) {
                    return;
                }
                // Removes the loading or error view before the new rows are shown.
                helper.restore();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.code == 200) {
                    // Page 1 replaces the list so a refresh does not duplicate rows; later pages
                    // add to it.
                    if (currentPage == 1) {
                        mData.clear();
                    }
                    // On the last page, for example page 3 of 3, load-more is closed and tvFooter
                    // is swapped for an end footer; on page 2 of 3 any footer is removed and
                    // tvFooter shown again.
                    if (currentPage == response.pageObj.pages) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        tvFooter.setVisibility(View.GONE);
                        View footerView = View.inflate(getActivity(), R.layout.coupons_footer, null);

                        // Removing first keeps a single end footer when the last page is reloaded.
                        adapter.removeAllFooterView();
                        adapter.addFooterView(footerView);
                    } else {
                        adapter.removeAllFooterView();
                        tvFooter.setVisibility(View.VISIBLE);
                    }
                    mData.addAll(response.list);
                    adapter.notifyDataSetChanged();
                    Log.d("zhao", "mData.size()=" + mData.size());
                    // The posted count covers all loaded pages, so after two full pages of 20 it
                    // is 40.
                    if (flag == 1) {//可用状态下把数量通知给外层界面
                        EventBus.getDefault().post(new IndexHolder(mData.size()));
                    }
                    // Checked only on page 1, so an empty later page leaves earlier rows in place;
                    // the empty view's click opens the coupon center.
                    if (mData.size() == 0 && currentPage == 1) {//没有数据的时候占据整个背景，引导用户去领取优惠券
                        helper.showEmpty4Coupon(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Activity4CouponsCenter.getInstance(getActivity());
                            }
                        });
                    }
                } else {
                    // A non-200 code keeps the existing rows but covers them with the error view,
                    // whose retry requests the same page.
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //这时候需要再次尝试获取一次
                            initData();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bound views here is what the refreshLayout checks in initData's callbacks
        // rely on.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
