/*
 * Shows products in a two-column pull-to-refresh grid, in one of two modes picked once from the
 * fragment arguments: keyword search results, or a product list filtered by seller or subject and
 * sorted by creation time. Each mode has its own item list and adapter. Its request method pages
 * through the server 20 items at a time, using the shared mPage counter. Pull-to-refresh resets
 * mPage to 1 so the next response replaces the list, and load-more increments it so the response
 * is appended. The page count in each reply then switches load-more on or off. LoadViewHelper
 * covers the grid with loading, empty or error states, and those states offer a retry that repeats
 * the same request.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Call;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4ProductSearch;
import com.valvovel.bonus.bean.params.Params4Products;
import com.valvovel.bonus.bean.params.Params4Search;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.SearchManager;
import com.valvovel.bonus.response.Res4Products;
import com.valvovel.bonus.response.Res4Search;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Urls;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The view it listens to as a click listener is the back-to-top button, which scrolls the grid to
 * the start.
 */
public class Fragment4SearchNewProduct extends BaseFragment implements View.OnClickListener{
    public static final String TAG = Fragment4SearchNewProduct.class.getSimpleName();
    public  XRecyclerView mRecycleView;
    /**
     * One-based page number shared by refresh, load-more and both request methods; it is set
     * before a request is sent and read again in the callback to decide whether to clear the list.
     */
    public int mPage = 1;
    /**
     * Backs the product-list adapter in non-search mode; page 1 responses clear it and later pages
     * append to it.
     */
    List<Bean4ProductItem> mDatas = new ArrayList<>();
    /**
     * Backs the search adapter; mutated the same way as mDatas but only in search mode.
     */
    List<Bean4ProductSearch> mSearchDatas = new ArrayList<>();
    QuickAdapter mAdapter;
    QuickAdapter mSearchAdapter;
    private View view;

    ImageView mImgTop;

    /**
     * Used as the search keyword when isSearch is true; unused in list mode.
     */
    private String title;
    /**
     * Holds a seller id when isSeller is true, otherwise a subject filter where 0 means no subject
     * filter is sent.
     */
    private int subjectId;
    boolean isSearch;
    private boolean isSeller;
    LoadViewHelper helper;
    /**
     * The inflated root is kept in view because onActivityCreated finds every child through it,
     * which relies on onCreateView having already run.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment4search, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no arguments every flag stays false and subjectId stays 0, so the fragment falls
        // into unfiltered list mode.
        Bundle args = getArguments();
        if (null != args) {
            isSearch = args.getBoolean("isSearch");
            title = args.getString("title");
            subjectId = args.getInt("subjectId");
            isSeller = args.getBoolean("isSeller");
        }

        mImgTop = (ImageView) view.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);
        mRecycleView = (XRecyclerView) view.findViewById(R.id.search_fragment_recyclerview);

        // The helper wraps the recycler view itself, so its loading, empty and error states take
        // the grid's place rather than sitting beside it.
        helper = new LoadViewHelper(view.findViewById(R.id.search_fragment_recyclerview));
        helper.showLoading("数据加载中...");


        // Two is the column count, so each row holds two products.
        Utils.initXrecycleView4Grid(getActivity(), mRecycleView, 2);
        mRecycleView.setLoadingMoreEnabled(true);

        mRecycleView.setPullRefreshEnabled(true);

        // Show the back-to-top button once the list is scrolled past the first rows
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogF.d(TAG, "newState =" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Positions 0 and 1 hide the button; any first visible position from 2 upward
                // shows it.
                int pos = ((LinearLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPosition();
                if(pos < 2){
                    mImgTop.setVisibility(View.GONE);
                }else{
                    mImgTop.setVisibility(View.VISIBLE);
                }
            }
        });


        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success callback clear the old items before adding
                // the new batch.
                mPage = 1;
                if(isSearch){
                    // Search mode always sends type "1", both on refresh and on load-more.
                    initSearchData("1");
                }else{
                    initData("create_time DESC");
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the callback sees mPage above 1 and
                // appends instead of clearing.
                mPage++;
                if(isSearch){
                    initSearchData("1");
                }else{
                    initData("create_time DESC");
                }
            }
        });

        // The adapter has to exist before the first request, because the success callbacks call
        // notifyDataSetChanged on mSearchAdapter or mAdapter.
        if (isSearch) {
            initSearchAdapter();
            initSearchData("1");
        } else {
            initAdapter();
            initData("create_time DESC");
        }
    }

    public void initSearchAdapter() {
        // Binds each search hit into the shared product item layout; text fields are only written
        // when the bean value is non-empty.
        mSearchAdapter = new QuickAdapter<Bean4ProductSearch>(getActivity(), R.layout.item_main_fragment_product, this.mSearchDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ProductSearch bean) {

                if (bean.productName != null && bean.productName.length() > 0) {
                    helper.setText(R.id.tv_fg_home_brief, bean.productName);
                }

                TextView productBonus = (TextView) helper.getView(R.id.tv_fg_home_bonus);
                if (bean.minCurPrice != null && bean.minCurPrice.length() > 0) {
                    // The raw minCurPrice is shown with a currency sign, while the next view shows
                    // a derived points figure.
                    productBonus.setText("¥" + bean.minCurPrice);
                }

                TextView productPrice = (TextView) helper.getView(R.id.tv_fg_home_price);
                if (bean.minCurPrice != null && bean.minCurPrice.length() > 0) {
                    String str = Utils.getMultiplyResult(bean.minCurPrice, 100);
                    // Only the part before the first dot is kept, so a result of "1234.00"
                    // displays as "1234" followed by the points label; a result without a dot is
                    // shown whole.
                    String[] mStr = str.split("\\.");
                    LogF.d("aaa", mStr.length + "    " + str);
                    productPrice.setText(mStr[0] + "积分");
                }


                // The asset font is only loaded while the activity is not finishing.
                if (!getActivity().isFinishing()) {
                    Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "font/number.ttf");
                    productBonus.setTypeface(face);
                    productPrice.setTypeface(face);
                }


                ImageView productImg = (ImageView) helper.getView(R.id.iv_fg_main_product);
                if (bean.imgUrl != null && bean.imgUrl.length() > 0) {
                    // imgUrl may list several keys separated by commas; only the first is shown,
                    // prefixed with the image base address, so "a.jpg,b.jpg" loads the base
                    // address plus "a.jpg".
                    String[] key = bean.imgUrl.split(",");
                    Utils.loadImage(getActivity(), productImg, Urls.Image_BaseAddr + key[0]);
                } else {
                    // An empty URL is still passed to the loader when the bean has no image.
                    Utils.loadImage(getActivity(), productImg, "");
                }

            }
        };

        mRecycleView.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used directly as an index into mSearchDatas to find the product
                // id to open.
                Activity4ProductDetail.getInstance(getActivity(), mSearchDatas.get(position).productId);
            }


        });
    }


    public void initAdapter() {
        // Same layout and price handling as the search adapter, but it reads curPrice and imgKey
        // from list items.
        mAdapter = new QuickAdapter<Bean4ProductItem>(getActivity(), R.layout.item_main_fragment_product, this.mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ProductItem item) {

                if (item.productName != null && item.productName.length() > 0) {
                    helper.setText(R.id.tv_fg_home_brief, item.productName);
                }

                TextView productBonus = (TextView) helper.getView(R.id.tv_fg_home_bonus);
                if (item.curPrice != null && item.curPrice.length() > 0) {
                    productBonus.setText("¥" + item.curPrice);
                }

                TextView productPrice = (TextView) helper.getView(R.id.tv_fg_home_price);
                if (item.curPrice != null && item.curPrice.length() > 0) {
                    String str = Utils.getMultiplyResult(item.curPrice, 100);
                    String[] mStr = str.split("\\.");
                    LogF.d("aaa", mStr.length + "    " + str);
                    productPrice.setText(mStr[0] + "积分");
                }


                if (!getActivity().isFinishing()) {
                    Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "font/number.ttf");
                    productBonus.setTypeface(face);
                    productPrice.setTypeface(face);
                }


                ImageView productImg = (ImageView) helper.getView(R.id.iv_fg_main_product);
                if (item.imgKey != null && item.imgKey.length() > 0) {
                    // Unlike the search adapter, imgKey is passed as-is without the image base
                    // address, and nothing is loaded when it is empty.
                    Utils.loadImage(getActivity(), productImg, item.imgKey);
                }

            }
        };

        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position).productId);
            }


        });
    }

    public void initSearchData(final String type) {
        // The request is only built while Utils.isFragmentDetch reports false for this fragment;
        // otherwise the call does nothing.
        if (!Utils.isFragmentDetch(this)) {
            SearchManager mSearchManager = ManagerFactory.getInstance().getManager(SearchManager.class);
            Params4Search params = new Params4Search();
            params.type = type;
            params.keyword = title;
            // Page and page size go into every request; with perCount 20, page 3 asks for the
            // third batch of 20.
            params.curPage = mPage;
            params.perCount = 20;

            // Only a first-page load covers the grid with the loading view; later pages rely on
            // the list's own load-more footer.
            if (mPage == 1) {
                helper.showLoading("加载中");
            }
            mSearchManager.searchProduct(params, new BaseActiDatasListener<Res4Search>() {
                @Override
                public void onError(Call call, Exception e) {
                    Log.d(TAG, "onError() called with: call = [" + call + "], bean = [" + e + "]");

                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry reuses the current mPage, so a failed load-more asks for
                            // the same page again.
                            initSearchData(type);
                        }
                    });
                }

                @Override
                public void onSucces(Res4Search bean) {
                    // The overlay is restored before the detach check, and the method then returns
                    // early if the fragment has left its activity.
                    helper.restore();
                    if (Utils.isFragmentDetch(Fragment4SearchNewProduct.this)) {
                        return;
                    }
                    if (bean.code == 200) {
                        if (bean.productSearchList != null && bean.productSearchList.size() > 0) {

                            if (mPage == 1) {
                                mSearchDatas.clear();
                            }

                            mSearchDatas.addAll(bean.productSearchList);
                            mSearchAdapter.notifyDataSetChanged();
                            mRecycleView.refreshComplete();
                            // A reply without page data turns load-more off after showing the
                            // batch.
                            if (bean.page == null) {
                                mRecycleView.setLoadingMoreEnabled(false);
                                return;
                            }
                            // For example, pageCount 3 keeps load-more on at mPage 2 and turns it
                            // off at mPage 3.
                            if (mPage < bean.page.pageCount) {
                                mRecycleView.setLoadingMoreEnabled(true);
                            } else {
                                mRecycleView.setLoadingMoreEnabled(false);
                            }

                        } else {
                            // An empty batch stops load-more, whichever page was asked for. Only
                            // the first page shows the empty view.
                            if (mPage == 1) {
                                helper.showEmpty(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initSearchData(type);
                                    }
                                });
                            }

                            mSearchAdapter.notifyDataSetChanged();
                            mRecycleView.refreshComplete();
                            mRecycleView.setLoadingMoreEnabled(false);
                        }

                    } else if (bean.code != 501) {
                        helper.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initSearchData(type);
                            }
                        });

                    }
                }
            });
        }
    }

    public void initData( final String sort) {
        if (!Utils.isFragmentDetch(this)) {
            Params4Products params = new Params4Products();
            // Seller mode sends subjectId as sellerId; otherwise a zero subjectId leaves the
            // subject filter at its default.
            if(isSeller){
                params.sellerId = subjectId;
            }else{
                if(subjectId != 0)
                    params.subjectId = subjectId;
            }
            params.curPage = mPage;
            params.perCount = 20;
            // The sort string comes from the caller; every call site passes "create_time DESC".
            params.sort = sort;

            if(mPage == 1){
                helper.showLoading("加载中");
            }

            HomeManager manager = ManagerFactory.getInstance().getManager(HomeManager.class);
            // Products come from Urls.PRODUCT_LIST through HomeManager, and the callback follows
            // the same paging rules as the search callback.
            manager.getHomeProducts(Urls.PRODUCT_LIST, params, new BaseActiDatasListener<Res4Products>() {
                @Override
                public void onError(Call call, Exception e) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData(sort);
                        }
                    });
                }

                @Override
                public void onSucces(Res4Products bean) {
                    helper.restore();
                    if (Utils.isFragmentDetch(Fragment4SearchNewProduct.this)) {
                        return;
                    }
                    if (bean.code == 200) {
                        if (bean.productList != null && bean.productList.size() > 0) {

                            if (mPage == 1) {
                                mDatas.clear();
                            }

                            mDatas.addAll(bean.productList);
                            mAdapter.notifyDataSetChanged();
                            mRecycleView.refreshComplete();
                            if (bean.page == null) {
                                mRecycleView.setLoadingMoreEnabled(false);
                                return;
                            }
                            if (mPage < bean.page.pageCount) {
                                mRecycleView.setLoadingMoreEnabled(true);
                            } else {
                                mRecycleView.setLoadingMoreEnabled(false);
                            }

                        } else {

                            // Here the empty view is shown for an empty batch whatever page was
                            // requested, which differs from search mode, where it is shown only on
                            // page 1.
                            helper.showEmpty(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initData(sort);
                                }
                            });

                            mAdapter.notifyDataSetChanged();
                            mRecycleView.refreshComplete();
                            mRecycleView.setLoadingMoreEnabled(false);
                        }

                    } else if (bean.code != 501) {
                        helper.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData(sort);
                            }
                        });

                    }
                }

            });
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_go_top:
                // The button is hidden straight away; the scroll listener then sets its visibility
                // again from the new first visible position.
                mImgTop.setVisibility(View.INVISIBLE);
                mRecycleView.scrollToPosition(0);
                break;
        }

    }
}
