/*
 * Shows a two-column grid of products ordered by ascending price, either from a keyword search or
 * from a category or seller product list, depending on the isSearch argument. onActivityCreated
 * reads the arguments, sets up the list, builds one of two adapters and requests page 1.
 * Pull-to-refresh resets mPage to 1 and load-more increments it, and both request paths share
 * mPage, the LoadViewHelper and the recycler view. Each successful response replaces its backing
 * list on page 1 or appends to it on later pages, and load-more stays on only while mPage is below
 * the server's pageCount.
 */
package com.valvovel.bonus.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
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

import okhttp3.Call;

/**
 * 按价格升序显示商品列表（搜索结果或分类/商家下的商品）
 */
public class Fragment4SearchPriceUpProduct extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; onActivityCreated finds every child view through it, so
     * it depends on onCreateView having run first.
     */
    private View view;
    public static final String TAG = Fragment4SearchPriceUpProduct.class.getSimpleName();
    public XRecyclerView mRecycleView;
    /**
     * 1-based page number shared by both request paths and sent as curPage; refresh sets it to 1,
     * load-more raises it, and a failed later page lowers it again.
     */
    public int mPage = 1;
    /**
     * Backing list of the category/seller adapter, cleared when page 1 arrives and appended to for
     * later pages; item clicks index into it by adapter position.
     */
    List<Bean4ProductItem> mDatas = new ArrayList<Bean4ProductItem>();
    /**
     * Backing list of the search adapter, kept the same way as mDatas but filled only when
     * isSearch is true.
     */
    List<Bean4ProductSearch> mSearchDatas = new ArrayList<Bean4ProductSearch>();
    /**
     * Only one of the two adapters is built, chosen by isSearch, and the other stays null for the
     * fragment's lifetime.
     */
    QuickAdapter mAdapter;
    QuickAdapter mSearchAdapter;
    LoadViewHelper helper;
    /**
     * Read from the arguments; sent as sellerId when isSeller is true, otherwise as subjectId only
     * when it is non-zero.
     */
    private int subjectId;
    /**
     * Used as the search keyword in initSearchData.
     */
    private String title;
    boolean isSearch;

    private boolean isSeller;

    public Fragment4SearchPriceUpProduct() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment4search, container, false);
        return view;
    }

    /**
     * Go-to-top button; the scroll listener hides it near the start of the list and shows it
     * further down.
     */
    ImageView mImgTop;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the flags stay false, title stays null and subjectId stays 0, so the
        // fragment takes the category path with no subject filter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isSearch = bundle.getBoolean("isSearch");
            title = bundle.getString("title");
            subjectId = bundle.getInt("subjectId");
            isSeller = bundle.getBoolean("isSeller");
        }
        mImgTop = (ImageView) view.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);
        mRecycleView = (XRecyclerView) view.findViewById(R.id.search_fragment_recyclerview);
        // Wraps the recycler view so the loading, empty and error views can take its place and
        // restore() can bring the list back.
        helper = new LoadViewHelper(view.findViewById(R.id.search_fragment_recyclerview));
        helper.showLoading("数据加载中...");
        // Two columns per row.
        Utils.initXrecycleView4Grid(getActivity(), mRecycleView, 2);
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogF.d(TAG, "newState =" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast assumes the layout manager set by Utils.initXrecycleView4Grid is a
                // LinearLayoutManager or a subclass of it.
                LinearLayoutManager manager = (LinearLayoutManager) mRecycleView.getLayoutManager();
                int pos = manager.findFirstVisibleItemPosition();
                // While the first visible position is 0 or 1 the button is hidden; from position 2
                // on it is shown.
                if (pos < 2) {
                    mImgTop.setVisibility(View.GONE);
                } else {
                    mImgTop.setVisibility(View.VISIBLE);
                }
            }
        });
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the list before adding, so a
                // refresh replaces the content instead of appending.
                mPage = 1;
                if (isSearch) {
                    // Refresh and load-more send the same type or sort as the first load, so every
                    // page comes from the same ordering.
                    initSearchData("3");
                } else {
                    initData("cur_price ASC");
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request because it is sent as curPage. A failed
                // later page steps it back, so the next load asks for that same page.
                mPage++;
                if (isSearch) {
                    initSearchData("3");
                } else {
                    initData("cur_price ASC");
                }
            }
        });
        // The adapter is created before the first request because the success handlers call
        // notifyDataSetChanged on it.
        if (isSearch) {
            initSearchAdapter();
            initSearchData("3");
        } else {
            initAdapter();
            initData("cur_price ASC");
        }

    }

    private void initSearchAdapter() {
        mSearchAdapter = new QuickAdapter<Bean4ProductSearch>(getActivity(), R.layout.item_main_fragment_product, mSearchDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ProductSearch bean4ProductItem) {
                if (bean4ProductItem.productName != null && bean4ProductItem.productName.length() > 0) {
                    helper.setText(R.id.tv_fg_home_brief, bean4ProductItem.productName);
                }
                TextView mTvBonus = (TextView) helper.getView(R.id.tv_fg_home_bonus);
                // The price is shown as minCurPrice with a yen sign; the points text below is
                // derived from the same value.
                if (bean4ProductItem.minCurPrice != null && bean4ProductItem.minCurPrice.length() > 0) {
                    mTvBonus.setText("¥" + bean4ProductItem.minCurPrice);
                }
                TextView mTvPrice = (TextView) helper.getView(R.id.tv_fg_home_price);
                if (bean4ProductItem.minCurPrice != null && bean4ProductItem.minCurPrice.length() > 0) {
                    // The points value is the price multiplied by 100 with the fraction dropped by
                    // taking the text before the first dot; for example a result of "1250.00"
                    // shows "1250积分", and a result with no dot is shown whole.
                    String result = Utils.getMultiplyResult(bean4ProductItem.minCurPrice, 100);
                    String[] ss = result.split("\\.");
                    LogF.d("aaa", ss.length + "    " + result);
                    mTvPrice.setText(ss[0] + "积分");
                }
                // The number font is loaded from assets on every bind, and only while the hosting
                // activity is not finishing.
                if (!getActivity().isFinishing()) {
                    Typeface mTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "font/number.ttf");
                    mTvBonus.setTypeface(mTypeFace);
                    mTvPrice.setTypeface(mTypeFace);
                }
                ImageView mImgProduct = (ImageView) helper.getView(R.id.iv_fg_main_product);
                if (bean4ProductItem.imgUrl != null && bean4ProductItem.imgUrl.length() > 0) {
                    // imgUrl holds a comma-separated list; only the first entry is loaded,
                    // prefixed with Urls.Image_BaseAddr, and an empty imgUrl passes an empty
                    // address.
                    String[] ss = bean4ProductItem.imgUrl.split(",");
                    Utils.loadImage(getActivity(), mImgProduct, Urls.Image_BaseAddr + ss[0]);
                } else {
                    Utils.loadImage(getActivity(), mImgProduct, "");
                }
            }
        };
        mRecycleView.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the product detail for the item at this position in mSearchDatas, which is
                // the list the adapter displays.
                Activity4ProductDetail.getInstance(getActivity(), mSearchDatas.get(position).productId);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new QuickAdapter<Bean4ProductItem>(getActivity(), R.layout.item_main_fragment_product, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4ProductItem bean4ProductItem) {
                if (bean4ProductItem.productName != null && bean4ProductItem.productName.length() > 0) {
                    helper.setText(R.id.tv_fg_home_brief, bean4ProductItem.productName);
                }
                TextView mTvBonus = (TextView) helper.getView(R.id.tv_fg_home_bonus);
                if (bean4ProductItem.curPrice != null && bean4ProductItem.curPrice.length() > 0) {
                    mTvBonus.setText("¥" + bean4ProductItem.curPrice);
                }
                TextView mTvPrice = (TextView) helper.getView(R.id.tv_fg_home_price);
                if (bean4ProductItem.curPrice != null && bean4ProductItem.curPrice.length() > 0) {
                    String result = Utils.getMultiplyResult(bean4ProductItem.curPrice, 100);
                    String[] ss = result.split("\\.");
                    LogF.d("aaa", ss.length + "    " + result);
                    mTvPrice.setText(ss[0] + "积分");
                }
                if (!getActivity().isFinishing()) {
                    Typeface mTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "font/number.ttf");
                    mTvBonus.setTypeface(mTypeFace);
                    mTvPrice.setTypeface(mTypeFace);
                }
                ImageView mImgProduct = (ImageView) helper.getView(R.id.iv_fg_main_product);
                // Unlike the search rows, imgKey is passed as the full image address with no base
                // prefix.
                if (bean4ProductItem.imgKey != null && bean4ProductItem.imgKey.length() > 0) {
                    Utils.loadImage(getActivity(), mImgProduct, bean4ProductItem.imgKey);
                }
            }
        };
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the product detail for the item at this position in mDatas.
                Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position).productId);
            }
        });
    }

    /**
     * 按关键字搜索商品
     */
    public void initSearchData(final String type) {
        // No request is started once the fragment is detached.
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        SearchManager manager = ManagerFactory.getInstance().getManager(SearchManager.class);
        Params4Search params = new Params4Search();
        params.type = type;
        params.keyword = title;
        // Requests 20 items per page; the keyword is the title argument.
        params.curPage = mPage;
        params.perCount = 20;
        // The full-screen loading view is shown only for page 1; later pages rely on the list's
        // own load-more footer.
        if (mPage == 1) {
            helper.showLoading("加载中");
        }
        manager.searchProduct(params, new BaseActiDatasListener<Res4Search>() {

            @Override
            public void onError(Call call, Exception bean) {
                Log.d(TAG, "onError() called with: call = [" + call + "], bean = [" + bean + "]");
                // Stops the refresh or load-more spinner whether or not the error view follows.
                mRecycleView.refreshComplete();
                // For example, loading page 3 after page 2 fails: mPage drops back to 2, the
                // loaded rows stay visible and no error view is shown.
                if (mPage > 1) {
                    mPage--;
                    return;
                }
                // A failed first page replaces the list with the error view.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry uses the current mPage.
                        initSearchData(type);
                    }
                });
            }

            @Override
            public void onSucces(Res4Search res4Search) {
                // The loading view is cleared before the detached check, so it is restored even
                // when the result is then ignored.
                helper.restore();
                if (Utils.isFragmentDetch(Fragment4SearchPriceUpProduct.this)) {
                    return;
                }
                if (res4Search.code == 200) {
                    if (res4Search.productSearchList != null && res4Search.productSearchList.size() > 0) {
                        // Page 1 replaces the rows and later pages append; for example two pages
                        // of 20 leave 40 rows.
                        if (mPage == 1) {
                            mSearchDatas.clear();
                        }
                        mSearchDatas.addAll(res4Search.productSearchList);
                        mSearchAdapter.notifyDataSetChanged();
                        mRecycleView.refreshComplete();
                        // Load-more stays on only while mPage is below pageCount; with pageCount 3
                        // it is on after pages 1 and 2 and off after page 3, and a missing page
                        // object turns it off.
                        if (res4Search.page == null) {
                            mRecycleView.setLoadingMoreEnabled(false);
                        } else if (mPage < res4Search.page.pageCount) {
                            mRecycleView.setLoadingMoreEnabled(true);
                        } else {
                            mRecycleView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        // An empty or missing list shows the empty view on any page and turns
                        // load-more off; tapping the empty view repeats the request with the
                        // current mPage.
                        helper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initSearchData(type);
                            }
                        });
                        mSearchAdapter.notifyDataSetChanged();
                        mRecycleView.refreshComplete();
                        mRecycleView.setLoadingMoreEnabled(false);
                    }
                } else if (res4Search.code == 501) { // 501 不处理
                } else {
                    // Any code other than 200 or 501 shows the error view with a retry of the same
                    // search.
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


    /**
     * 按分类或商家获取商品列表
     */
    public void initData(final String sort) {
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        Params4Products params4Products = new Params4Products();
        // For a seller the id goes into sellerId, and subjectId is left unset.
        if (isSeller) {
            params4Products.sellerId = subjectId;
        } else {
            // A subjectId of 0, the default when the argument is absent, leaves the subject filter
            // unset.
            if (subjectId != 0) {
                params4Products.subjectId = subjectId;
            }
        }
        params4Products.curPage = mPage;
        params4Products.perCount = 20;
        // The sort string is sent as given; the callers in this class always pass ascending
        // current price.
        params4Products.sort = sort;
        if (mPage == 1) {
            helper.showLoading("加载中");
        }
        HomeManager manager = ManagerFactory.getInstance().getManager(HomeManager.class);
        // Fetches from Urls.PRODUCT_LIST; the callbacks below handle the response the same way as
        // the search path does, but on mDatas and mAdapter.
        manager.getHomeProducts(Urls.PRODUCT_LIST, params4Products, new BaseActiDatasListener<Res4Products>() {
            @Override
            public void onError(Call call, Exception bean) {
                mRecycleView.refreshComplete();
                // A failed later page only rolls mPage back, so the next load-more asks for the
                // same page again.
                if (mPage > 1) {
                    mPage--;
                    return;
                }
                // A failed first page shows the error view, and tapping it repeats the request
                // with the same sort.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData(sort);
                    }
                });
            }

            @Override
            public void onSucces(Res4Products frequentlyUsedBeanRes) {
                // As in the search path, the loading view is cleared before checking whether the
                // fragment is still attached.
                helper.restore();
                if (Utils.isFragmentDetch(Fragment4SearchPriceUpProduct.this)) {
                    return;
                }
                if (frequentlyUsedBeanRes.code == 200) {
                    if (frequentlyUsedBeanRes.productList != null && frequentlyUsedBeanRes.productList.size() > 0) {
                        // Page 1 replaces the rows and later pages append.
                        if (mPage == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(frequentlyUsedBeanRes.productList);
                        mAdapter.notifyDataSetChanged();
                        mRecycleView.refreshComplete();
                        // Load-more is enabled only while more pages remain according to
                        // pageCount, and a missing page object disables it.
                        if (frequentlyUsedBeanRes.page == null) {
                            mRecycleView.setLoadingMoreEnabled(false);
                        } else if (mPage < frequentlyUsedBeanRes.page.pageCount) {
                            mRecycleView.setLoadingMoreEnabled(true);
                        } else {
                            mRecycleView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        // An empty or missing list shows the empty view, and tapping it retries
                        // with the same sort and the current mPage.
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
                } else if (frequentlyUsedBeanRes.code == 501) { // 501 不处理
                } else {
                    // Any code other than 200 or 501 shows the error view with a retry.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_go_top:
                // The button is hidden right away, and the list jumps to the top without
                // animation; the scroll listener sets the button's visibility again on the next
                // scroll.
                mImgTop.setVisibility(View.INVISIBLE);
                mRecycleView.scrollToPosition(0);
                break;
        }
    }
}
