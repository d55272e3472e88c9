/*
 * Shows a two-column, paged product grid in one of three modes chosen by the integer argument
 * isSearch: 1 runs a keyword search through SearchManager, 2 lists coupon-eligible products
 * through SearchManager, and any other value loads a product list through HomeManager from one of
 * two UrlConfig URLs. onActivityCreated reads the arguments, wires the grid, the scroll listener
 * and pull-to-refresh, then builds the matching adapter and fetches page 1. Each mode pairs one
 * adapter with its own list field, and all three share mPage: refresh resets it to 1, load-more
 * increments it before the fetch, and a page-1 response replaces the list while later pages
 * append. LoadViewHelper wraps refreshLayout to switch between loading, empty, error and content
 * views.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4ProductSearch;
import com.valvovel.bonus.bean.params.Params4CouponsProductList;
import com.valvovel.bonus.bean.params.Params4Products;
import com.valvovel.bonus.bean.params.Params4Search;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.SearchManager;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.Res4ProductListCoupons;
import com.valvovel.bonus.response.Res4Products;
import com.valvovel.bonus.response.Res4Search;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Fragment4SearchProduct extends BaseFragment implements OnClickListener {

    public final static String TAG = "Fragment4SearchProduct";


    /**
     * Builds the instance for the web entry: isFromWeb is true, type is "1" and the given subject
     * ids are kept, so initData posts to UrlConfig.webProductListUrl. isSearch is stored as a
     * boolean here while onActivityCreated reads it with getInt, and Bundle's typed getter then
     * returns the default 0, so this instance runs the plain product-list mode.
     */
    public static Fragment4SearchProduct newInstance(String subjectId4Web) {
        Fragment4SearchProduct fragment = new Fragment4SearchProduct();
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putBoolean("isSearch", false);
        bundle.putInt("subjectId", 0);
        bundle.putBoolean("isSeller", false);
        bundle.putBoolean("isFromWeb", true);
        bundle.putString("subjectId4Web", subjectId4Web);
        bundle.putString("type", "1");
        fragment.setArguments(bundle);
        return fragment;
    }

    //搜索框标题
    private String title;
    /**
     * Coupon filter value sent by initCouponsData; read from the arguments and left null when the
     * key is absent, as it is for instances made by newInstance.
     */
    private String usableRangeVal;
    //判断是否为搜索
    private int isSearch;
    /**
     * Holds a seller id when isSeller is true and a subject id otherwise; initData sends it only
     * in the non-web mode, and a subject id of 0 is not sent at all.
     */
    private int subjectId;

    private static final String Subject = "Subject";

    private boolean isSeller;

    /**
     * Go-to-top button, looked up by hand in onActivityCreated rather than bound; the scroll
     * listener shows or hides it and onClick hides it after jumping.
     */
    private ImageView mImgTop;

    //上拉加载和下拉刷新
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_footer)
    TextView tvFooter;

    /**
     * Wraps refreshLayout to swap in loading, empty and error states; it is created in
     * onActivityCreated, so every fetch and callback needs that step to have run first.
     */
    private LoadViewHelper helper;

    /**
     * One-based page number shared by all three modes. onLoadMore increments it before fetching
     * and onRefresh resets it to 1; a successful page-1 response clears the mode's list before
     * appending.
     */
    public int mPage = 1;

    //主页的商品类型
    private String mType;
    //列表item
    private BaseQuickAdapter mAdapter;
    /**
     * Adapter for search mode (isSearch 1), backed by mSearchDatas; only the adapter of the active
     * mode is ever created.
     */
    private BaseQuickAdapter mSearchAdapter;
    //列表数据源
    private List<Bean4ProductItem> mDatas = new ArrayList<>();
    private List<Bean4ProductSearch> mSearchDatas = new ArrayList<>();

    /**
     * Root view from onCreateView, kept so onActivityCreated can find the go-top button inside it.
     */
    private View view;
    /**
     * Set only from the arguments; when true, initData uses the web URL, parses mType as the
     * numeric type and sends subjectId4Web as subjectIds instead of seller, subject and sort
     * fields.
     */
    private boolean isFromWeb;
    private String subjectId4Web;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment4search, container, false);
        // Fills mRecycleView, refreshLayout and tvFooter through the ViewBinder; they are null
        // before this call and again after onDestroyView unbinds.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are optional; without them isSearch stays 0 and the list mode runs, but
        // initData still calls equals on mType there, so a type argument is required in that mode.
        Bundle args = getArguments();

        if (args != null) {
            usableRangeVal = args.getString("usableRangeVal");
            isSearch = args.getInt("isSearch", 0);
            title = args.getString("title");
            subjectId = args.getInt("subjectId");
            isSeller = args.getBoolean("isSeller");
            mType = args.getString("type");
            isFromWeb = args.getBoolean("isFromWeb");
            subjectId4Web = args.getString("subjectId4Web");
        }
        Log.d("devlog", "isSearch  " + isSearch);
        mImgTop = (ImageView) view.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);
        // helper must exist before the first fetch below, because every fetch shows loading or
        // restores the content through it.
        helper = new LoadViewHelper(refreshLayout);
        helper.showLoading();
        //设置双列显示
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecycleView.setLayoutManager(manager);

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogF.d(TAG, "newState =" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当前最前面一个可见的item
                int index = ((LinearLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPosition();
                // GridLayoutManager extends LinearLayoutManager, so the cast holds. With two
                // columns, indexes 0 and 1 form the first row: a first visible index of 1 hides
                // the button, while 2 (the second row scrolled to the top) shows it.
                if (index < 2) {
                    mImgTop.setVisibility(View.GONE);
                } else {
                    mImgTop.setVisibility(View.VISIBLE);
                }
            }

        });

        //设置支持加载
        refreshLayout.setEnableLoadMore(true);
        // Auto load-more fires onLoadMore when the list reaches its end without the user dragging
        // the footer.
        refreshLayout.setEnableAutoLoadMore(true);


        // Refresh and load-more dispatch on isSearch exactly as the first load below does, so the
        // mode is fixed after creation and only mPage differs between calls.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so the fetch reads the next page; search and list
                // modes step it back when the server answers code 501.
                mPage++;
                if (isSearch == 1) {
                    initSearchData();
                } else if (isSearch == 2) {
                    initCouponsData();
                } else {
                    initData();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                if (isSearch == 1) {
                    initSearchData();
                } else if (isSearch == 2) {
                    initCouponsData();
                } else {
                    initData();
                }
            }
        });
        // Each branch builds its adapter and starts page 1; the coupons branch starts the request
        // first, and its response callback relies on mCouponsAdapter having been set by the time
        // the asynchronous answer arrives.
        if (isSearch == 1) {
            initSearchAdapter();
            initSearchData();
        } else if (isSearch == 2) {
            initCouponsData();
            initCouponsAdapter();
        } else {
            initAdapter();
            initData();
        }

    }

    /**
     * Adapter and data for coupon mode (isSearch 2); the list is public but follows the same
     * clear-on-page-1, append-otherwise rule as the other modes.
     */
    private BaseQuickAdapter mCouponsAdapter;
    public List<Bean4ProductSearch> mCouponsDatas = new ArrayList<>();

    //支持优惠券的商品的adapter
    private void initCouponsAdapter() {
        // Rows use the same product item layout as the other two adapters; two pairs of views,
        // left with right2 and left2 with right, are toggled by position parity.
        mCouponsAdapter = new BaseQuickAdapter<Bean4ProductSearch, BaseViewHolder>(R.layout.item_main_fragment_product_second, mCouponsDatas) {
            @Override
            protected void convert(BaseViewHolder helper, Bean4ProductSearch item) {
                LinearLayout ll = helper.getView(R.id.product_root_rl);
                View left = helper.getView(R.id.item_left);
                View left2 = helper.getView(R.id.item_left2);
                View right2 = helper.getView(R.id.item_right2);
                View right = helper.getView(R.id.item_right);
                // a = position - 2 keeps the parity of the position, so even positions (0, 2, 4)
                // show left and right2 and odd ones show left2 and right; e.g. position 3 gives a
                // = 1 and takes the else branch, and position 1 gives a = -1, where Java's %
                // yields -1, also the else branch.
                int a = helper.getPosition() - 2;
                Log.d("itemlog", a + "");
                if (a % 2 == 0) {
                    left.setVisibility(View.VISIBLE);
                    right2.setVisibility(View.VISIBLE);


                    left2.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                } else {
                    left.setVisibility(View.GONE);
                    right2.setVisibility(View.GONE);


                    left2.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                }
                // Unlike the search and list adapters, this one clears the name, price and image
                // when they are missing, so a recycled row keeps nothing from the item it showed
                // before.
                if (item.productName != null && item.productName.length() > 0) {
                    helper.setText(R.id.tv_fg_home_brief, item.productName);
                } else {
                    helper.setText(R.id.tv_fg_home_brief, "");
                }
                TextView tvPrice = (TextView) helper.getView(R.id.tv_fg_home_price);
                // Price views are only filled when a price string is present. Otherwise the price
                // text is cleared.
                if (item.minCurPrice != null && item.minCurPrice.length() > 0) {
                    Utils.genMoneyNumber(tvPrice, Utils.getDividerResult(item.minCurPrice, "6"));
                } else {
                    tvPrice.setText("");
                }

                helper.setText(R.id.tv_fg_home_bonus, "总价¥ " + item.minCurPrice);

                ImageView ivProduct = (ImageView) helper.getView(R.id.iv_fg_main_product);
                if (item.imgUrl != null && item.imgUrl.length() > 0) {
                    Utils.loadImage(getActivity(), ivProduct, item.imgUrl);
                } else {
                    ivProduct.setImageDrawable(null);
                }
            }
        };
        // Setting the adapter replaces any earlier one on mRecycleView; the click listener below
        // must be attached to this same instance to fire.
        mRecycleView.setAdapter(mCouponsAdapter);
        mCouponsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into mCouponsDatas, so the
                // adapter and this list must hold the same items in the same order.
                Activity4ProductDetail.getInstance(getActivity(), mCouponsDatas.get(position).productId);
            }
        });
    }

    /**
     * Search-mode adapter; rows are laid out like the coupon rows, but the name and price views
     * are only written when the item has a value for them.
     */
    private void initSearchAdapter() {
        mSearchAdapter = new BaseQuickAdapter<Bean4ProductSearch, BaseViewHolder>(R.layout.item_main_fragment_product_second, mSearchDatas) {
            @Override
            protected void convert(BaseViewHolder helper, Bean4ProductSearch item) {
                LinearLayout ll = helper.getView(R.id.product_root_rl);
                View left = helper.getView(R.id.item_left);
                View left2 = helper.getView(R.id.item_left2);
                View right2 = helper.getView(R.id.item_right2);
                View right = helper.getView(R.id.item_right);
                int a = helper.getPosition() - 2;
                Log.d("itemlog", a + "");
                if (a % 2 == 0) {
                    left.setVisibility(View.VISIBLE);
                    right2.setVisibility(View.VISIBLE);


                    left2.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                } else {
                    left.setVisibility(View.GONE);
                    right2.setVisibility(View.GONE);


                    left2.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                }
                if (item.productName != null && item.productName.length() > 0) {
                    helper.setText(R.id.tv_fg_home_brief, item.productName);
                }
                TextView tvPrice = (TextView) helper.getView(R.id.tv_fg_home_price);
                if (item.minCurPrice != null && item.minCurPrice.length() > 0) {
                    Utils.genMoneyNumber(tvPrice, Utils.getDividerResult(item.minCurPrice, "6"));
                }

                helper.setText(R.id.tv_fg_home_bonus, "总价¥ " + item.minCurPrice);

                if (item.minCurPrice != null && item.minCurPrice.length() > 0) {
                    Utils.getMultiplyResult(item.minCurPrice, 100);

                }
                ImageView ivProduct = (ImageView) helper.getView(R.id.iv_fg_main_product);
                if (item.imgUrl != null && item.imgUrl.length() > 0) {
                    // imgUrl may hold several comma-separated URLs and only the first is loaded,
                    // with Utils.mActivity as the context; an empty imgUrl falls back to
                    // Utils.loadConfigAdImage with an empty key.
                    String[] split = item.imgUrl.split(",");
                    Utils.loadImage(Utils.mActivity, ivProduct, split[0]);
                } else {
                    Utils.loadConfigAdImage(getActivity(), ivProduct, "");
                }
            }
        };
        mRecycleView.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Activity4ProductDetail.getInstance(getActivity(), mSearchDatas.get(position).productId);
            }
        });
    }

    /**
     * List-mode adapter over Bean4ProductItem, reading curPrice and imgKey instead of the search
     * beans' minCurPrice and imgUrl; the image is only loaded when imgKey is present.
     */
    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<Bean4ProductItem, BaseViewHolder>(R.layout.item_main_fragment_product_second, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, Bean4ProductItem item) {
                LinearLayout ll = helper.getView(R.id.product_root_rl);
                View left = helper.getView(R.id.item_left);
                View left2 = helper.getView(R.id.item_left2);
                View right2 = helper.getView(R.id.item_right2);
                View right = helper.getView(R.id.item_right);
                int a = helper.getPosition() - 2;
                Log.d("itemlog", a + "");
                if (a % 2 == 0) {
                    left.setVisibility(View.VISIBLE);
                    right2.setVisibility(View.VISIBLE);


                    left2.setVisibility(View.GONE);
                    right.setVisibility(View.GONE);
                } else {
                    left.setVisibility(View.GONE);
                    right2.setVisibility(View.GONE);


                    left2.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                }
                if (item.productName != null && item.productName.length() > 0) {
                    helper.setText(R.id.tv_fg_home_brief, item.productName);
                }
                TextView tvPrice = (TextView) helper.getView(R.id.tv_fg_home_price);
                if (item.curPrice != null && item.curPrice.length() > 0) {
                    Utils.genMoneyNumber(tvPrice, Utils.getDividerResult(item.curPrice, "6"));
                }

                helper.setText(R.id.tv_fg_home_bonus, "总价¥ " + item.curPrice);

                ImageView ivProduct = (ImageView) helper.getView(R.id.iv_fg_main_product);
                if (item.imgKey != null && item.imgKey.length() > 0) {
                    Utils.loadImage(getActivity(), ivProduct, item.imgKey);
                }
            }
        };
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position).productId);
            }
        });
    }

    //初始化 支持优惠券的商品
    public void initCouponsData() {
        // Returns at once when Utils.isFragmentDetch(this) is true; each callback repeats the
        // check because the network answer can arrive after the view has gone.
        if (Utils.isFragmentDetch(this)) return;
        SearchManager searchManager = ManagerFactory.getInstance().getManager(SearchManager.class);
        Params4CouponsProductList params = new Params4CouponsProductList();
        // mType must be an integer string here: Integer.parseInt throws NumberFormatException for
        // any other text and for null.
        params.type = Integer.parseInt(mType);
        params.usableRangeVal = usableRangeVal;
        params.currentPage = mPage;
        // All three modes request 20 items per page, though each request class names the fields
        // differently.
        params.numPerPage = 20;
        searchManager.searchCoupons(params, new BaseActiDatasListener<Res4ProductListCoupons>() {

            @Override
            public void onError(Call call, Exception e) {
                // On failure the error view's retry calls initCouponsData again with the same
                // mPage, and both the refresh and load-more indicators are closed since either one
                // could have started this call.
                if (Utils.isFragmentDetch(Fragment4SearchProduct.this)) return;
                helper.showError(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initCouponsData();
                    }
                });
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSucces(Res4ProductListCoupons response) {
                if (Utils.isFragmentDetch(Fragment4SearchProduct.this)) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                helper.restore();
                // Only code 200 touches the data. A non-empty list is appended after clearing on
                // page 1, and loading ends once pageObj is missing or mPage has reached
                // pageObj.pages; e.g. with pages 3, the response to mPage 3 ends it.
                if (response.code == 200) {
                    if (response.list != null && response.list.size() > 0) {

                        if (mPage == 1) mCouponsDatas.clear();
                        mCouponsDatas.addAll(response.list);
                        mCouponsAdapter.notifyDataSetChanged();
                        // A response with no paging object is treated as the last page.
                        if (response.pageObj == null) {
                            //数据完成取消加载
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            tvFooter.setVisibility(View.GONE);
                            View footView = View.inflate(getActivity(), R.layout.coupons_footer2, null);
                            // Removing all footers first keeps repeated end-of-data responses,
                            // such as after a refresh, from stacking several footer views.
                            mCouponsAdapter.removeAllFooterView();
                            mCouponsAdapter.addFooterView(footView);
                        } else if (mPage >= response.pageObj.pages) {
                            //数据完成取消加载
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            tvFooter.setVisibility(View.GONE);
                            View footView = View.inflate(getActivity(), R.layout.coupons_footer2, null);
                            mCouponsAdapter.removeAllFooterView();
                            mCouponsAdapter.addFooterView(footView);
                        }

                    } else {
                        // An empty list shows the empty view with a retry to initCouponsData, and
                        // finishLoadMoreWithNoMoreData stops further auto load-more.
                        helper.showEmpty(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initCouponsData();
                            }
                        });
                        mCouponsAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMoreWithNoMoreData();

                    }
                } else {
                    // Any code other than 200 shows the error view here; this mode has no separate
                    // branch for code 501.
                    helper.showError(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initCouponsData();
                        }
                    });
                }
            }
        });
    }

    //初始化 搜索数据
    public void initSearchData() {
        if (Utils.isFragmentDetch(this)) return;
        SearchManager searchManager = ManagerFactory.getInstance().getManager(SearchManager.class);
        Params4Search params = new Params4Search();
        // HOT_TAG is rewritten to "5" in mType itself, so the mapping stays in place for later
        // pages and refreshes.
        if (Activity4ProductResult.HOT_TAG.equals(mType)) {
            mType = "5";
        }
        params.type = mType;
        params.keyword = title;
        params.curPage = mPage;
        params.perCount = 20;
        // Page 1, reached on the first load or after a refresh, shows the full loading view;
        // load-more pages rely on refreshLayout's own indicator.
        if (params.curPage == 1) {
            helper.showLoading("加载中");
        }
        searchManager.searchProduct(params, new BaseActiDatasListener<Res4Search>() {

            @Override
            public void onError(Call call, Exception bean) {
                Log.d(TAG, "onError() called with: call = [" + call + "], bean = [" + bean + "]");
                if (Utils.isFragmentDetch(Fragment4SearchProduct.this)) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                helper.showError(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initSearchData();
                    }
                });
            }

            @Override
            public void onSucces(Res4Search response) {
                if (Utils.isFragmentDetch(Fragment4SearchProduct.this)) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                helper.restore();
                // Same rules as coupon mode but with page.pageCount as the limit: page 1 clears
                // mSearchDatas, and a null page or mPage >= pageCount ends loading, e.g. pageCount
                // 2 stops after the second page.
                if (response.code == 200) {
                    if (response.productSearchList != null && response.productSearchList.size() > 0) {
                        if (mPage == 1) mSearchDatas.clear();
                        mSearchDatas.addAll(response.productSearchList);
                        mSearchAdapter.notifyDataSetChanged();
                        if (response.page == null) {
                            //数据完成取消加载
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            tvFooter.setVisibility(View.GONE);
                            View footView = View.inflate(getActivity(), R.layout.coupons_footer2, null);
                            mSearchAdapter.removeAllFooterView();
                            mSearchAdapter.addFooterView(footView);
                        } else if (mPage >= response.page.pageCount) {
                            //数据完成取消加载
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            tvFooter.setVisibility(View.GONE);
                            View footView = View.inflate(getActivity(), R.layout.coupons_footer2, null);
                            mSearchAdapter.removeAllFooterView();
                            mSearchAdapter.addFooterView(footView);
                        }

                    } else {
                        // Search mode uses its own empty view, which takes the activity and is
                        // given no retry callback.
                        helper.showEmpty4Search(getActivity());
                        mSearchAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMoreWithNoMoreData();

                    }
                } else if (response.code == 501) {
                    // code 501 only steps back the page of a load-more
                    if (mPage > 1) mPage--;
                } else {
                    // Codes other than 200 and 501 show the error view with a retry; code 501
                    // leaves the content restored above in place.
                    helper.showError(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initSearchData();
                        }
                    });
                }
            }
        });
    }

    /**
     * List mode builds Params4Products for one of two URLs and posts through HomeManager, whose
     * listener is typed Object, so onSucces casts the result to Res4Products.
     */
    public void initData() {
        if (Utils.isFragmentDetch(this)) return;
        Params4Products params = new Params4Products();
        params.curPage = mPage;
        params.perCount = 20;

        // Default endpoint for the non-web case; the web entry replaces it below.
        String url = UrlConfig.productListUrl;
        if (isFromWeb) {
            url = UrlConfig.webProductListUrl;
            params.type = Integer.parseInt(mType);
            params.subjectIds = subjectId4Web;

        } else {
            // A seller id takes priority over a subject id; neither is sent when isSeller is false
            // and subjectId is 0.
            if (isSeller) params.sellerId = subjectId;
            else if (subjectId != 0) params.subjectId = subjectId;
            // The sort clause is picked from the Activity4ProductResult tab tag; an mType matching
            // none of the four tags sends an empty sort.
            String sort = "";
            if (mType.equals(Activity4ProductResult.NEW_TAG)) {
                sort = "create_time DESC";
            } else if (mType.equals(Activity4ProductResult.DOWN_TAG)) {
                sort = "cur_price DESC";
            } else if (mType.equals(Activity4ProductResult.UP_TAG)) {
                sort = "cur_price ASC";
            } else if (mType.equals(Activity4ProductResult.HOT_TAG)) {
                sort = "click_rate DESC";
            }
            params.sort = sort;
        }
        if (params.curPage == 1) {
            helper.showLoading("加载中");
        }
        HomeManager manager = ManagerFactory.getInstance().getManager(HomeManager.class);
        manager.getHomeProducts(url, params, new BaseActiDatasListener<Object>() {
            @Override
            public void onError(Call call, Exception bean) {
                if (Utils.isFragmentDetch(Fragment4SearchProduct.this)) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                helper.showError(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Object datas) {
                // Restoring first means the empty or error view chosen below is the one left
                // showing.
                if (Utils.isFragmentDetch(Fragment4SearchProduct.this)) return;
                helper.restore();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Res4Products response = (Res4Products) datas;
                // Same page handling as the other modes: page 1 clears mDatas, and a null page or
                // mPage >= page.pageCount shows the end footer and stops auto load-more.
                if (response.code == 200) {
                    if (response.productList != null && response.productList.size() > 0) {
                        if (mPage == 1) mDatas.clear();
                        mDatas.addAll(response.productList);
                        mAdapter.notifyDataSetChanged();
                        if (response.page == null) {
                            //数据完成取消加载
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            tvFooter.setVisibility(View.GONE);
                            View footView = View.inflate(getActivity(), R.layout.coupons_footer2, null);
                            mAdapter.removeAllFooterView();
                            mAdapter.addFooterView(footView);
                        } else if (mPage >= response.page.pageCount) {
                            //数据完成取消加载
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            tvFooter.setVisibility(View.GONE);
                            View footView = View.inflate(getActivity(), R.layout.coupons_footer2, null);
                            mAdapter.removeAllFooterView();
                            mAdapter.addFooterView(footView);
                        }

                    } else {
                        // An empty list shows the shared empty view with a retry that calls
                        // initData at the current mPage.
                        helper.showEmpty(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                        mAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMoreWithNoMoreData();

                    }
                } else if (response.code == 501) {
                    // code 501 only steps back the page of a load-more
                    if (mPage > 1) mPage--;
                } else {
                    // Codes other than 200 and 501 show the error view, whose retry repeats
                    // initData for the same page.
                    helper.showError(new OnClickListener() {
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
     * Handles only the go-top button: it jumps to position 0 without animation and hides the
     * button, which the scroll listener keeps hidden while the first row is visible.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_go_top) {
            mImgTop.setVisibility(View.INVISIBLE);
            mRecycleView.scrollToPosition(0);
        }
    }

    /**
     * Bound by the ViewBinder together with refreshLayout and tvFooter; it is null before binding
     * and after unbind.
     */
    @Bind(R.id.search_fragment_recyclerview)
    public RecyclerView mRecycleView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null; network callbacks still in flight use
        // refreshLayout, so they rely on their isFragmentDetch checks returning first.
        ButterKnife.unbind(this);
    }
}
