/*
 * Shows a three-column grid of advert images for one id and opens an advert's link in a web view
 * when it is tapped. The fragment loads its data from onCreateView through HomeManager.getAds and
 * fills the list its adapter shares. It then works out the grid's pixel height from the row count
 * and hands it to whichever of the three detail activities hosts it, but only when that activity's
 * current page matches this fragment's id. The same type check on the host sets the title that
 * jumpToAdvert passes on.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.valvovel.bonus.ui.Activity4MobileDetails;
import com.valvovel.bonus.ui.Activity4TelecomDetails;
import com.valvovel.bonus.ui.Activity4UnicomDetails;
import com.valvovel.bonus.ui.Activity4Webview2SZT;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.GridItemDecoration;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Fragment4MobileGift extends BaseFragment {

    private static final String PARAMS_ID = "params_id";
    private XRecyclerView mRecyclerView;
    private List<Bean4QueryAd> mData = new ArrayList<>();
    private View mView;
    private float totalHeight = 0;
    /**
     * Used both as the request's id and to match this fragment against its host's current page.
     */
    private int curParamId;
    private float mItemHeight;
    private LoadViewHelper mHelper;
    /**
     * Set in changeActivityHeight only for the mobile and unicom hosts; under the telecom host it
     * keeps its earlier value.
     */
    private String title;
    private QuickAdapter<Bean4QueryAd> mAdapter = new QuickAdapter<Bean4QueryAd>(getContext(), R.layout.item_detail_avert, mData) {
        @Override
        protected void convert(BaseAdapterHelper helper, final Bean4QueryAd item) {
            ImageView imageView = (ImageView) helper.getView(R.id.detail_avert_iv);
            Utils.loadImage4Detail(getActivity(), imageView, item.imgKey);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToAdvert(item.jump);
                }
            });
        }
    };
    HomeManager productsMana;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; use
     * getInstance to supply the id.
     */
    public Fragment4MobileGift() {

    }

    public static Fragment4MobileGift getInstance(final int id) {
        Fragment4MobileGift fragment4MobileGift = new Fragment4MobileGift();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAMS_ID, id);
        fragment4MobileGift.setArguments(bundle);
        return fragment4MobileGift;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        curParamId = arguments.getInt(PARAMS_ID);
        mView = inflater.inflate(R.layout.fragment4_mobile_details, null);
        mRecyclerView = (XRecyclerView) mView.findViewById(R.id.recycler);
        // The grid has three columns, which must match the divisor of 3 used in the height
        // calculation.
        Utils.initXrecycleView4Grid(getContext(), mRecyclerView, 3);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFootViewInvisible();
        mRecyclerView.addItemDecoration(new GridItemDecoration(getActivity(), true, R.drawable.item_divider_shape
                , R.dimen.divider_size_small,R.dimen.divider_size_small));
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        // Each row counts as the item dimension plus 1 dp.
        mItemHeight = getContext().getResources().getDimension(R.dimen.y396) + DensityUtils.dp2px(getContext(), 1);
        mHelper = new LoadViewHelper(mRecyclerView);
        initProductData();
        return mView;
    }

    private void initProductData() {
        mHelper.showLoadingNew();
        // The list is emptied before the request, and results are appended in onSucces, so a retry
        // does not duplicate items.
        mData.clear();
        productsMana.getAds(curParamId, 23, new BaseActiDatasListener<Res4QueryAd>() {
            @Override
            public void onError(Call call, Exception e) {
                // Responses that arrive after the fragment has detached are ignored, so the
                // callbacks never touch a dead view.
                if (Utils.isFragmentDetch(Fragment4MobileGift.this))
                    return;
                mHelper.showErrorNew(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initProductData();
                    }
                });
            }

            @Override
            public void onSucces(Res4QueryAd response) {
                if (Utils.isFragmentDetch(Fragment4MobileGift.this))
                    return;
                mHelper.restore();
                if (response == null || response.code != 200) {
                    mHelper.showErrorNew(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initProductData();
                        }
                    });
                    return;
                }
                // A null image list leaves the grid empty and the height 0.
                if (response.AdvertSlotImageList != null) {
                    mData.addAll(response.AdvertSlotImageList);
                }
                // Rounds the row count up: 7 items give 7/3 = 2 rows plus one for the remainder 1,
                // so 3 × mItemHeight, while 6 items give exactly 2 rows.
                totalHeight = (mData.size() / 3)*mItemHeight ;
                if(mData.size() % 3 != 0){
                    totalHeight = totalHeight + mItemHeight;
                }
                // The host is resized before the adapter redraws, using the freshly computed
                // height.
                changeActivityHeight();
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Each host type exposes its current page through a differently named getter, so each one
     * needs its own cast and check.
     */
    private void changeActivityHeight() {
        FragmentActivity activity = getActivity();
        if (activity instanceof Activity4MobileDetails) {
            title = "中国移动积分商城";
            Activity4MobileDetails activity4MobileDetails = (Activity4MobileDetails) activity;
            if (activity4MobileDetails.getCurParams() == curParamId)
                activity4MobileDetails.changeViewpageHeight(totalHeight);
        } else if (activity instanceof Activity4TelecomDetails) {
            Activity4TelecomDetails activity4TelecomDetails = (Activity4TelecomDetails) activity;
            if (activity4TelecomDetails.getCurParam() == curParamId)
                activity4TelecomDetails.changeViewpageHeight(totalHeight);
        } else if (activity instanceof Activity4UnicomDetails) {
            title = "中国联通积分商城";
            Activity4UnicomDetails activity4UnicomDetails = (Activity4UnicomDetails) activity;
            if (activity4UnicomDetails.getCurparam() == curParamId)
                activity4UnicomDetails.changeViewpageHeight(totalHeight);
        }
    }

    /**
     * Opens the advert's jump URL in the web view activity, using the title chosen by the host
     * type.
     */
    private void jumpToAdvert(String jump) {
        Bean4Webview bean4Webview = new Bean4Webview();
        bean4Webview.url = jump;
        bean4Webview.title = title;
        Activity4Webview2SZT.getInstance(getActivity(), bean4Webview);
    }

    /**
     * Returns the largest element; the array must be non-empty, because ints[0] is read first.
     */
    private int findMax(int[] ints) {
        int max = ints[0];
        for (int anInt : ints) {
            if (anInt > max)
                max = anInt;
        }
        return max;
    }

    public float getTotaleHeight() {
        return totalHeight;
    }

    /**
     * The null check covers calls made before onCreateView has created the recycler.
     */
    public void scrollTop() {
        if (mRecyclerView != null)
            mRecyclerView.scrollToPosition(0);
    }
}
