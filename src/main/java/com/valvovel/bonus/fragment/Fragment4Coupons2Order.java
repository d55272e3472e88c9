/*
 * Shows the coupons that can be applied to an order, or the ones that can't, and reports the
 * chosen one. newInstance packs the mode, product ids, total, preselected coupon id and order
 * items into the arguments. onActivityCreated reads them in initView and builds the list adapter,
 * then initData fetches coupons from the endpoint for that mode. In usable mode, getManJianMoney
 * splits the results into usable and unusable groups by comparing each coupon's threshold with the
 * order lines it covers. Row taps update the shared selection fields money_coupons and coupReceId,
 * which the submit button posts as a CouponSelectedEvent.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.PositionFlag;
import com.valvovel.bonus.state.CouponSelectedEvent;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4GetCouponsList;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4OrdeerCouponList;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.ApiUrls;
import com.valvovel.bonus.response.Res4GetCouponsList;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Fragment4Coupons2Order extends BaseFragment {

    @Bind(R.id.recycler)
    XRecyclerView recyclerView;
    QuickAdapter<Bean4GetCouponsList> adapter;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    private LoadViewHelper helper;
    /**
     * Backing list of the adapter. It is cleared and refilled in place rather than replaced,
     * because this instance is the one handed to the adapter at construction.
     */
    List<Bean4GetCouponsList> mData = new ArrayList<>();
    /**
     * Collects the raw server results; each successful response appends to it.
     */
    List<Bean4GetCouponsList> mData4Temp = new ArrayList<>();

    public static final String ProductIds = "productIds";
    public static final String ISCANUSE = "isCanUse";
    public static final String CoupActiId4Selected = "coupActiId4Selected";
    public static final String MDATA = "MDATA";
    public static final String TotalProductMoney = "mTotalProductMoney";
    String productIds;
    boolean isCanUse;
    String mTotalProductMoney;
    String coupActiId4Selected;
    List<Bean4ProductItem> mData4OrderList;
    private BonusManager bonusManager;
    /**
     * Unusable and usable groups built by getManJianMoney. mData is their concatenation with the
     * usable group first, and the size of mData4CanUse also decides the isHaveCoupons flag on
     * submit.
     */
    List<Bean4GetCouponsList> mData4NoCanUse = new ArrayList<>();
    List<Bean4GetCouponsList> mData4CanUse = new ArrayList<>();
    /**
     * Current selection: the face value of the checked coupon and its receive id. 0 and an empty
     * string mean nothing is chosen, and these two values are what submit posts.
     */
    int money_coupons = 0;
    String coupReceId = "";
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    View v;

    /**
     * The list is cast to Serializable for the Bundle, so callers must pass a list type that
     * implements it, or the cast throws ClassCastException.
     */
    public static Fragment4Coupons2Order newInstance(boolean isCanUse, String productIds, String mTotalProductMoney, String coupActiId4Selected, List<Bean4ProductItem> mData) {
        Fragment4Coupons2Order fragment = new Fragment4Coupons2Order();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ISCANUSE, isCanUse);
        bundle.putString(ProductIds, productIds);
        bundle.putString(TotalProductMoney, mTotalProductMoney);
        bundle.putString(CoupActiId4Selected, coupActiId4Selected);
        bundle.putSerializable(MDATA, (Serializable) mData);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent; ButterKnife then fills recyclerView, tvSubmit and llRoot
        // through the view binder.
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_coupons, null, false);
        ButterKnife.bind(this, v);
        bonusManager = ManagerFactory.getInstance().getManager(BonusManager.class);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because the request reads productIds and isCanUse,
        // which initView takes from the arguments. The loading state stays until a callback
        // restores it or replaces it with an error.
        helper = new LoadViewHelper(recyclerView);
        helper.showLoading();
        initView();
        initData();
    }

    private void initView() {
        mData4OrderList = (List<Bean4ProductItem>) getArguments().getSerializable(MDATA);
        coupActiId4Selected = getArguments().getString(CoupActiId4Selected);
        isCanUse = getArguments().getBoolean(ISCANUSE);
        productIds = getArguments().getString(ProductIds);
        mTotalProductMoney = getArguments().getString(TotalProductMoney);
        Utils.initXrecycleView(getActivity(), recyclerView);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setFootViewInvisible();
        // The submit button appears only in usable mode; getManJianMoney may hide it again once
        // results arrive.
        if (isCanUse) {
            tvSubmit.setVisibility(View.VISIBLE);
        } else {
            tvSubmit.setVisibility(View.GONE);
        }
        // Each row is rendered from one coupon bean. The flags it reads (isCanUseCoupons, isFirst
        // and isChecked) are set by getManJianMoney and by the row click handler.
        adapter = new QuickAdapter<Bean4GetCouponsList>(getActivity(), R.layout.item_coupons4order, mData) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4GetCouponsList bean) {
                RelativeLayout backGroundView = helper.getView(R.id.rl_coupon);
                if (isCanUse) {
                    backGroundView.setBackground(getActivity().getResources().getDrawable(R.drawable.coupon_red_left));
                } else {
                    backGroundView.setBackground(getActivity().getResources().getDrawable(R.drawable.coupon_gray_right));
                }

                LinearLayout llCoudan = helper.getView(R.id.ll_coudan);
                TextView topCoupons = helper.getView(R.id.tv_top_coupons);
                // Group headers go only on the first row of a group, and only in usable mode. The
                // first usable row shows tv_top_coupons only when an unusable group follows it,
                // and the first unusable row shows ll_coudan.
                if (isCanUse && bean.isFirst) {
                    if (bean.isCanUseCoupons) {
                        if (mData4NoCanUse.size() > 0) {
                            topCoupons.setVisibility(View.VISIBLE);
                        } else {
                            topCoupons.setVisibility(View.GONE);
                        }
                        llCoudan.setVisibility(View.GONE);
                    } else {
                        topCoupons.setVisibility(View.GONE);
                        llCoudan.setVisibility(View.VISIBLE);
                    }
                } else {
                    topCoupons.setVisibility(View.GONE);
                    llCoudan.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_coupons_des, bean.name);
                TextView tvChaju = helper.getView(R.id.tv_chaju);
                TextView tvManjian = helper.getView(R.id.tv_manjian);
                TextView tvTime = helper.getView(R.id.tv_time);
                TextView tvKeyong = helper.getView(R.id.tv_keyongshangpin);

                LinearLayout llRoot = helper.getView(R.id.ll_root);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llRoot.getLayoutParams();
                lp.height = (int) getActivity().getResources().getDimension(R.dimen.y180);
                // Only the text before the first space of each time is shown. A coupon with a
                // nonzero validDays shows the day count instead of the range.
                String[] startTime = bean.coupStartTime.split(" ");
                String[] endTime = bean.coupEndTime.split(" ");
                if (bean.validDays != 0) {
                    tvTime.setText("领取后" + bean.validDays + "内有效");
                } else {
                    tvTime.setText(startTime[0] + " 至 " + endTime[0]);
                }
                // money_distance is the shortfall stored by getManJianMoney for unusable coupons;
                // this text is hidden for usable ones.
                tvChaju.setText("差" + bean.money_distance + "元可用该券");
                ImageView weixuanzhong = helper.getView(R.id.cb_select_state);
                if (isCanUse) {
                    if (bean.isCanUseCoupons) {
                        tvChaju.setVisibility(View.GONE);
                        tvKeyong.setVisibility(View.GONE);
                    } else {
                        tvChaju.setVisibility(View.VISIBLE);
                        tvKeyong.setVisibility(View.VISIBLE);
                        tvKeyong.setBackgroundColor(0xf2fffbf1);
                    }
                } else {
                    tvChaju.setVisibility(View.GONE);
                    tvKeyong.setVisibility(View.VISIBLE);
                    tvKeyong.setBackgroundColor(0xffffffff);
                }

                if (bean.isChecked) {
                    weixuanzhong.setVisibility(View.VISIBLE);
                } else {
                    weixuanzhong.setVisibility(View.GONE);
                }
                TextView tvMoney = helper.getView(R.id.tv_money);
                String money = bean.money + "";
                // Amounts pass through Utils.getDividerResult with "100", and a trailing ".00" is
                // then dropped, so "50.00" shows as "50" while "49.50" stays as it is.
                String s = Utils.getDividerResult(money, "100");
                String s1 = Utils.getDividerResult(bean.fullMoney + "", "100");
                if (s.endsWith(".00")) {
                    s = s.substring(0, s.length() - 3);
                }

                if (s1.endsWith(".00")) {
                    s1 = s1.substring(0, s1.length() - 3);
                }
                Utils.genTv4Coupons(tvMoney, "￥" + s);
                tvManjian.setText("满" + s1 + "可用");
                // Effectively final copies, so that the click listener below can capture them.
                String finalS = s;
                String finalS1 = s1;
                tvKeyong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String couponDesc = "限时抢购，以下商品可使用满" + finalS1 + "减" + finalS + "的优惠券";
                        // Opens the product result screen filtered by the coupon's usableRangeVal,
                        // with a description built from the threshold and the face value.
                        Activity4ProductResult.getInstance(getActivity(), 2, "全部商品", false, bean.usableRangeVal, couponDesc);
                    }
                });

                llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection works like a radio group. Taps are ignored in unusable mode or
                        // on unusable rows. Tapping the checked row clears the selection, and
                        // tapping another row unchecks every row before checking that one.
                        if (!isCanUse || !bean.isCanUseCoupons) return;
                        if (bean.isChecked) {
                            bean.isChecked = false;
                            money_coupons = 0;
                            coupReceId = "";
                        } else {
                            for (Bean4GetCouponsList item : mData) {
                                item.isChecked = false;
                            }
                            bean.isChecked = true;
                            money_coupons = bean.money;
                            coupReceId = bean.coupReceId;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        Params4OrdeerCouponList p = new Params4OrdeerCouponList();
        // The channel id comes from shared preferences and defaults to 2. Only page 1 is
        // requested, with a page size of 100.
        int channelId = (Integer) SPUtils.get(getActivity(), "ChannelId", 2);
        p.channelId = "" + channelId;
        p.currentPage = 1;
        p.numPerPage = 100;
        p.productIds = productIds;
        String url;
        // Usable mode and unusable mode call different endpoints with the same parameters.
        if (isCanUse) {
            url = ApiUrls.getOrderCouponListUrl;
        } else {
            url = ApiUrls.getDisabledOrderCouponListUrl;
        }
        bonusManager.queryCouponsByType(url, p, new BaseActiDatasListener<Res4GetCouponsList>() {

            @Override
            public void onError(Call call, Exception e) {
                // The view fields are nulled in onDestroyView, so this guard drops callbacks that
                // arrive after the view or the activity is gone.
                if (tvSubmit == null || getActivity() == null) return;
                tvSubmit.setVisibility(View.GONE);
                helper.showError4Dialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reissues the same request through initData.
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4GetCouponsList response) {
                if (tvSubmit == null || getActivity() == null) return;
                helper.restore();
                if (response.code == 200) {
                    // Results are appended to mData4Temp rather than replacing it, before being
                    // grouped or copied into mData.
                    mData4Temp.addAll(response.list);
                    if (isCanUse) {
                        getManJianMoney();
                    } else {
                        tvSubmit.setVisibility(View.GONE);
                        mData.clear();
                        mData.addAll(mData4Temp);
                        adapter.notifyDataSetChanged();
                        // PositionFlag carries the row count and the mode, with true meaning
                        // usable.
                        EventBus.getDefault().post(new PositionFlag(mData.size(), false));
                        if (mData.size() == 0) {
                            // An empty list gets the coupons_header view as its only content.
                            View inflate = View.inflate(getActivity(), R.layout.coupons_header, null);
                            recyclerView.addHeaderView(inflate);
                        }
                    }
                } else {
                    tvSubmit.setVisibility(View.GONE);
                    helper.showError4Dialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }
        });
    }

    //判断优惠券是否可用，计算差了多少钱
    private void getManJianMoney() {
        // For each coupon, totalMoney sums cartPrice times count over the order items whose
        // productId appears in usableRangeVal, which is either a comma-separated id list or a
        // single id.
        for (int i = 0; i < mData4Temp.size(); i++) {
            Bean4GetCouponsList list = mData4Temp.get(i);
            String mMJMoney = Utils.getDividerResult(list.fullMoney + "", "100");
            String totalMoney = "0";
            // A value without a comma is compared whole, so "12" matches only productId "12". With
            // commas, each order item is checked against every listed id.
            if (list.usableRangeVal.contains(",")) {
                String ids[] = list.usableRangeVal.split(",");
                for (Bean4ProductItem bean : mData4OrderList) {
                    for (String s : ids) {
                        if (bean.productId.equals(s)) {
                            String multiplyResult = Utils.getMultiplyResult(bean.cartPrice, bean.count);
                            totalMoney = Utils.getAddResult(totalMoney, multiplyResult);
                        }

                    }
                }
            } else {
                for (Bean4ProductItem bean : mData4OrderList) {
                    if (bean.productId.equals(list.usableRangeVal)) {
                        String multiplyResult = Utils.getMultiplyResult(bean.cartPrice, bean.count);
                        totalMoney = Utils.getAddResult(totalMoney, multiplyResult);
                    }
                }
            }
            // The Utils.getSubtractResult of threshold against covered total decides usability.
            // Zero or below means the covered items reach the threshold; otherwise the result is
            // kept as money_distance. Example: a threshold of 100 with covered lines of 30×2 and
            // 50×1 gives a total of 110, so the coupon is usable.
            double result = Utils.getSubtractResult(mMJMoney + "", totalMoney);
            Log.d("zhao", "totalMoney " + totalMoney + " result " + result);
            boolean canuse = result <= 0;
            if (canuse) {
                mData4CanUse.add(list);
                list.isCanUseCoupons = true;
                // A usable coupon whose coupReceId equals the preselected id passed in is checked
                // and becomes the current selection. String.equals returns false for a null
                // argument, so a missing id preselects nothing.
                if (list.coupReceId.equals(coupActiId4Selected)) {
                    list.isChecked = true;
                    money_coupons = list.money;
                    coupReceId = list.coupReceId;
                }
            } else {
                list.money_distance = result + "";
                mData4NoCanUse.add(list);
                list.isCanUseCoupons = false;
            }
        }

        // isFirst marks the head row of each group for the header logic in convert.
        if (mData4CanUse.size() > 0) {
            mData4CanUse.get(0).isFirst = true;
        }

        if (mData4NoCanUse.size() > 0) {
            mData4NoCanUse.get(0).isFirst = true;
        }

        // Usable coupons come first, so the two header rows fall at the group boundaries.
        mData.clear();
        mData.addAll(mData4CanUse);
        mData.addAll(mData4NoCanUse);
        EventBus.getDefault().post(new PositionFlag(mData.size(), true));
        adapter.notifyDataSetChanged();

        // With no coupons, or none usable, the header view is added and submit is hidden, since
        // there is nothing to choose.
        if (mData.size() == 0) {
            View inflate = View.inflate(getActivity(), R.layout.coupons_header, null);
            recyclerView.addHeaderView(inflate);
            tvSubmit.setVisibility(View.GONE);
        } else if (mData4CanUse.size() == 0) {
            View inflate = View.inflate(getActivity(), R.layout.coupons_header, null);
            recyclerView.addHeaderView(inflate);
            tvSubmit.setVisibility(View.GONE);
        } else {
            tvSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the request callbacks check before touching the
        // UI.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // isHaveCoupons reports whether any usable coupon existed, separately from whether
                // one was chosen. With no selection, the event carries 0 and an empty id.
                boolean isHaveCoupons = false;
                if (mData4CanUse.size() > 0) {
                    isHaveCoupons = true;
                } else {
                    isHaveCoupons = false;
                }
                Log.d("zhao", "money_coupons " + money_coupons + "  coupReceId  " + coupReceId + " isHaveCoupons " + isHaveCoupons);
                EventBus.getDefault().post(new CouponSelectedEvent(money_coupons, coupReceId, isHaveCoupons));
                break;
        }
    }
}
