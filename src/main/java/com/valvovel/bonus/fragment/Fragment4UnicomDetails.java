/*
 * Shows one tab of image tiles for bill or data offers, each tile opening a web page. getInstance
 * stores the type; onCreateView reads it, builds a recycler with refresh and load more turned off,
 * and attaches one of two adapters that share mData. onActivityCreated requests the tiles for that
 * type, replaces mData and notifies the attached adapter. It then works out totalHeight from the
 * row count and hands it to the host activity when that activity's current type equals this tab's.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4QueryAd;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4QueryAd;
import com.valvovel.bonus.ui.Activity4UnicomDetails;
import com.valvovel.bonus.ui.Activity4Webview2SZT;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 联通话费流量fragment
 */
public class Fragment4UnicomDetails extends BaseFragment {

    private static String RECHARGE_TYPE = "recordtype";
    private XRecyclerView mRecyclerView;
    private int mRechargeType;//话费流量的类型

    private LoadViewHelper mHelper;
    private float totalHeight = 0;
    /**
     * Shared by both adapters; after a load, only the adapter that initAdapter attached is
     * notified.
     */
    private List<Bean4QueryAd> mData = new ArrayList<>();// 话费流量列表数据
    HomeManager productsMana;
    private float mItemHeight;

    public static Fragment4UnicomDetails getInstance(int rechargeType) {
        Fragment4UnicomDetails mobileDetails = new Fragment4UnicomDetails();
        Bundle args = new Bundle();
        args.putInt(RECHARGE_TYPE, rechargeType);
        mobileDetails.setArguments(args);
        return mobileDetails;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Arguments are read without a null check, so the fragment must come from getInstance.
        mRechargeType = arguments.getInt(RECHARGE_TYPE);

        View inflate = inflater.inflate(R.layout.fragment4_mobile_details, null);
        mRecyclerView = (XRecyclerView) inflate.findViewById(R.id.recycler);
        Utils.initXrecycleView(getContext(), mRecyclerView);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.footer_mobile_details, null);
        mRecyclerView.getFootView().setCustomView(footView);
        // initAdapter needs mRecyclerView and mRechargeType, so it runs after both are set;
        // productsMana must be set before onActivityCreated calls initData.
        initAdapter();
        mHelper = new LoadViewHelper(mRecyclerView);
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        return inflate;
    }

    private void initAdapter() {
        // Type 104 picks the bill layout and row height; any other type picks the data ones.
        if (mRechargeType == 104) {
            // 话费->104
            mRecyclerView.setAdapter(mRechargeBillAdapter);
            mItemHeight = getResources().getDimension(R.dimen.y116);
        } else {
            // 流量
            mRecyclerView.setAdapter(mRechargeFlowAdapter);
            mItemHeight = getResources().getDimension(R.dimen.y144);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // Every call, including a retry from the error view, starts with the loading view.
        mHelper.showLoadingNew();
        // The tab's type is passed to getAds unchanged, and the response's AdvertSlotImageList
        // becomes the rows.
        productsMana.getAds(mRechargeType, 23, new BaseActiDatasListener<Res4QueryAd>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4UnicomDetails.this)) {
                    return;
                }
                mHelper.showErrorNew(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4QueryAd res4QueryAd) {
                if (Utils.isFragmentDetch(Fragment4UnicomDetails.this)) {
                    return;
                }
                mHelper.restore();
                if (res4QueryAd != null) {
                    if (res4QueryAd.code == 200) {
                        // Clearing first makes a retry replace the rows instead of appending a
                        // second copy.
                        mData.clear();
                        mData.addAll(res4QueryAd.AdvertSlotImageList);
                        // With 5 tiles and a row height of 100 px, this gives 500 px plus 2 dp in
                        // pixels; the value stays 0 until the first successful load.
                        totalHeight = mData.size() * mItemHeight + DensityUtils.dp2px(getContext(), 2);
                        if (mRechargeType == 104) {
                            mRechargeBillAdapter.notifyDataSetChanged();
                        } else {
                            mRechargeFlowAdapter.notifyDataSetChanged();
                        }
                        // The host must be an Activity4UnicomDetails or the cast fails; only the
                        // tab that the activity reports as current resizes the pager.
                        Activity4UnicomDetails parentActivity = (Activity4UnicomDetails)Fragment4UnicomDetails.this.getActivity();
                        if (parentActivity.getCurparam() == mRechargeType) {
                            parentActivity.changeViewpageHeight(totalHeight);
                        }
                    } else {
                        // A non-200 code and a null response both end in the error view, and
                        // tapping it reruns initData.
                        mHelper.showErrorNew(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    }
                } else {
                    mHelper.showErrorNew(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }
        });
    }

    private QuickAdapter<Bean4QueryAd> mRechargeBillAdapter = new QuickAdapter<Bean4QueryAd>(getContext(), R.layout.item_recharge_unicom_bill, mData) {
        @Override
        protected void convert(BaseAdapterHelper helper, final Bean4QueryAd item) {
            ImageView iv = helper.getView(R.id.iv_icon);
            // The image comes from the item's imgKey, and a tap on the image, not on the whole
            // row, opens the item's jump address.
            Utils.loadImage(getActivity(),iv,item.imgKey);// 加载图片
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToAdvert(item.jump);
                }
            });

        }
    };
    private QuickAdapter<Bean4QueryAd> mRechargeFlowAdapter = new QuickAdapter<Bean4QueryAd>(getContext(), R.layout.item_recharge_unicom_flow, mData) {
        @Override
        protected void convert(BaseAdapterHelper helper, final Bean4QueryAd item) {


            ImageView iv = helper.getView(R.id.iv_icon);
            Utils.loadImage(getActivity(),iv,item.imgKey);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToAdvert(item.jump);
                }
            });
        }
    };

    /**
     * Builds the page description from the given address and a fixed title, then hands it to
     * Activity4Webview2SZT with the current activity.
     */
    private void jumpToAdvert(String url) {
        Bean4Webview data = new Bean4Webview();
        data.url = url;
        data.title = "中国联通积分商城";
        Activity4Webview2SZT.getInstance(getActivity(), data);
    }

    /**
     * Returns the height from the last successful load, or 0 before one.
     */
    public float getTotalHeight() {
        return totalHeight;
    }
}
