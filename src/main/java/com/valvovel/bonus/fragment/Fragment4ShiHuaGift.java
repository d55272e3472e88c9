/*
 * Shows the ad images of one advert slot in a three-column grid and sizes the host page to fit
 * them. getInstance stores the advert id in the arguments, and onCreateView reads it back, sets up
 * the grid and starts the fetch. The response fills the shared mData list that both the view-type
 * rule and the adapter read. The first cell of the last row, and the last item when it sits in the
 * third column, get a rounded layout and corner radius; tapping any image opens its jump address
 * in a web page, and the computed height goes to the host Activity4ShiHuaDetail.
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
import com.valvovel.bonus.adapter.recycle.MultiItemTypeSupport;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4QueryAd;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4QueryAd;
import com.valvovel.bonus.ui.Activity4ShiHuaDetail;
import com.valvovel.bonus.ui.Activity4Webview2SZT;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Fragment4ShiHuaGift extends BaseFragment {

    public static final String ARG_PAGE = "ARG_PAGE";

    private int advertId;

    private View mView;
    private XRecyclerView mRecyclerView;
    private HomeManager productsMana;

    private List<Bean4QueryAd> mData = new ArrayList<>();

    /**
     * Pixel height handed to the host after each successful load; it stays 0 until then.
     */
    private float totalHeight = 0;

    /**
     * Height of one grid row in pixels: the y396 dimension plus 1dp, set in onCreateView.
     */
    private float mItemHeight;
    MultiItemTypeSupport<Bean4QueryAd> multiItemTypeSupport = new MultiItemTypeSupport<Bean4QueryAd>() {
        @Override
        public int getItemViewType(int position, Bean4QueryAd layout) {

            // Type 1 marks the rounded cells: a first-column item whose row is the last (position
            // + 3 reaches the size), or the final item when it sits in the third column. With 7
            // items, position 6 is type 1 and position 3 is type 0 because 6 < 7; with 6 items,
            // positions 3 and 5 are type 1.
            int mod = position % 3;
            if ((mod == 0 && (position + 3 >= mData.size())) || (mod == 2) && (position == mData.size() - 1)) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getLayoutId(int itemType) {
            if (itemType == 1) {
                return R.layout.item_round_detail_avert_nan_hang;
            }
            return R.layout.item_detail_avert_nan_hang;
        }
    };
    private QuickAdapter<Bean4QueryAd> mAdapter = new QuickAdapter<Bean4QueryAd>(getContext(), multiItemTypeSupport, mData) {
        @Override
        protected void convert(BaseAdapterHelper helper, final Bean4QueryAd bean) {
            ImageView detailAvert = (ImageView) helper.getView(R.id.detail_avert_iv);

            // The tag is cast to int, so each convert view must carry its Integer position. The
            // conditions below repeat getItemViewType, so the RoundRectImageView cast only runs on
            // cells that use the rounded layout.
            int position = (int) helper.getConvertView().getTag();
            int mod = position % 3;
            if (mod == 0 && (position + 3 >= Fragment4ShiHuaGift.this.mData.size())) {
                ((RoundRectImageView) detailAvert).setRoundRadius(0f, 0f, DensityUtils.dp2px(Fragment4ShiHuaGift.this.getContext(), 10), 0f);
            } else if (mod == 2 && (position == Fragment4ShiHuaGift.this.mData.size() - 1)) {
                ((RoundRectImageView) detailAvert).setRoundRadius(0f, 0f, 0f, DensityUtils.dp2px(Fragment4ShiHuaGift.this.getContext(), 10));
            }

            Utils.loadImage4Detail(getActivity(), detailAvert, bean.imgKey);

            detailAvert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToAdvert(bean.jump);
                }
            });
        }
    };

    /**
     * Creating the fragment through here is required, because onCreateView reads ARG_PAGE from
     * getArguments() without a null check.
     */
    public static Fragment4ShiHuaGift getInstance(int advertId) {

        Fragment4ShiHuaGift fragment4ShiHua = new Fragment4ShiHuaGift();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, advertId);
        fragment4ShiHua.setArguments(args);
        return fragment4ShiHua;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment4_mobile_details, null);
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        advertId = getArguments().getInt(ARG_PAGE);

        mRecyclerView = (XRecyclerView) mView.findViewById(R.id.recycler);
        // Three columns, matching the % 3 arithmetic in the view-type rule, the adapter and the
        // height calculation.
        Utils.initXrecycleView4Grid(getContext(), mRecyclerView, 3);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setAdapter(mAdapter);

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_mobile_details, null);
        mRecyclerView.getFootView().setCustomView(footerView);

        // getDimension already yields pixels and dp2px converts the 1dp, so both terms are in
        // pixels.
        mItemHeight = getContext().getResources().getDimension(R.dimen.y396) + DensityUtils.dp2px(getContext(), 1);

        initProductData();

        return mView;
    }

    private void initProductData() {
        // Clearing before the request keeps a repeat call from appending the same images twice.
        mData.clear();
        productsMana.getAds(advertId, 2, new BaseActiDatasListener<Res4QueryAd>() {
            @Override
            public void onSucces(Res4QueryAd body) {
                if (Utils.isFragmentDetch(Fragment4ShiHuaGift.this))
                    return;
                dismissLoadingDialog();
                if (body.code == 200) {
                    // A null image list leaves mData empty; the height is still computed and
                    // reported.
                    if (body.AdvertSlotImageList != null) {
                        mData.addAll(body.AdvertSlotImageList);
                    }

                    // Whole rows times the row height plus 2dp, with one more row when the last
                    // row is partial. With mItemHeight 100 px and 7 items: 7 / 3 = 2 rows gives
                    // 200 px plus 2dp, and 7 % 3 = 1 adds 100 px, for 300 px plus 2dp.
                    totalHeight = (mData.size() / 3) * mItemHeight + DensityUtils.dp2px(getContext(), 2);
                    if (mData.size() % 3 != 0) {
                        totalHeight += mItemHeight;
                    }
                    ((Activity4ShiHuaDetail)getActivity()).changeViewpageHeight(totalHeight);
                    // The adapter is notified only after the height is sent, so the host can
                    // resize before the grid refills.
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast(body.desc);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed request only closes the dialog; mData stays empty and no height is
                // reported.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Opens the image's jump address in a web page, always under the same fixed title.
     */
    private void jumpToAdvert(String url) {
        Bean4Webview bean4Webview = new Bean4Webview();
        bean4Webview.url = url;
        bean4Webview.title = "演示店铺";
        Activity4Webview2SZT.getInstance(getActivity(), bean4Webview);

    }
}
