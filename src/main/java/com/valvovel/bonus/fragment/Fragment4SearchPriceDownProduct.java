/*
 * Shows a two-column, paged product grid in one of two modes chosen by the "isSearch" argument: a
 * keyword search using the "title" argument, or a product list sorted "cur_price DESC" and
 * filtered by a seller or subject id. onActivityCreated reads the arguments, builds the adapter
 * for the chosen mode and requests page 1. Pull-to-refresh and load-more then drive the same
 * loader through the shared mPage counter. Each success callback replaces or appends to the
 * backing list and turns load-more on or off from the server's page count. Each error callback
 * rolls mPage back so the failed page can be asked for again.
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

/**
 * Implements View.OnClickListener only for the go-to-top button; the list items use the adapters'
 * own click listeners.
 */
public class Fragment4SearchPriceDownProduct extends BaseFragment implements View.OnClickListener {
    public static final String TAG = Fragment4SearchPriceDownProduct.class.getSimpleName();

    public XRecyclerView mRecycleView;
    QuickAdapter mAdapter;
    QuickAdapter mSearchAdapter;
    /**  回到顶部 */
    ImageView mImgTop;
    /**
     * 1-based page number shared by both loaders; refresh sets it to 1, load-more raises it before
     * the request, and a failed request with data already shown lowers it again.
     */
    public int mPage = 1;
    /**
     * Backing list of the list-mode adapter, mutated in place so the adapter sees changes after
     * notifyDataSetChanged.
     */
    List<Bean4ProductItem> mDatas = new ArrayList<>();
    /**
     * Backing list of the search-mode adapter; only one of the two lists is filled, depending on
     * isSearch.
     */
    List<Bean4ProductSearch> mSearchDatas = new ArrayList<>();
    LoadViewHelper helper;
    private View view;

    /**
     * Set once from the arguments and read by every load path to pick between initSearchData and
     * initData.
     */
    boolean isSearch;
    /**
     * Sent as the search keyword; unused in list mode.
     */
    private String title;
    private int subjectId;
    private boolean isSeller;//false 代表是主题ID  true 代表是商家ID

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so onActivityCreated can find child views; inflated with attach false because the
        // fragment manager adds it.
        view = inflater.inflate(R.layout.fragment4search, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the fields keep their defaults (false, null, 0), which means list mode
        // with no seller or subject filter.
        Bundle args = getArguments();
        if (args != null) {
            isSearch = args.getBoolean("isSearch");
            title = args.getString("title");
            subjectId = args.getInt("subjectId");
            isSeller = args.getBoolean("isSeller");
        }
        mImgTop = (ImageView) view.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);
        mRecycleView = (XRecyclerView) view.findViewById(R.id.search_fragment_recyclerview);
        // The loading, empty and error states are shown over the recycler view, starting with a
        // loading state before the first request returns.
        helper = new LoadViewHelper(view.findViewById(R.id.search_fragment_recyclerview));
        helper.showLoading("数据加载中...");
        // The cast in onScrolled needs the layout manager set here to be a LinearLayoutManager or
        // a subclass of it.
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
                LinearLayoutManager manager = (LinearLayoutManager) mRecycleView.getLayoutManager();
                //显示回到顶部
                int fistPos = manager.findFirstVisibleItemPosition();
                // Positions 0 and 1 count as the top, so the button only appears once the first
                // visible position is 2 or more.
                if (fistPos < 2) {
                    mImgTop.setVisibility(View.GONE);
                } else {
                    mImgTop.setVisibility(View.VISIBLE);
                }
            }


        });
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the list before adding the
                // new results.
                mPage = 1;
                if (isSearch) {
                    initSearchData("2");
                } else {
                    initData("cur_price DESC");
                }

            }

            @Override
            public void onLoadMore() {
                // Raised before the request; onError lowers it again if the page fails, so the
                // next load-more asks for the same page.
                mPage++;
                if (isSearch) {
                    initSearchData("2");
                } else {
                    initData("cur_price DESC");
                }

            }
        });
        // The adapter is created once here, so the mode can't change for the life of this view.
        if (isSearch) {
            initSearchAdapter();
            initSearchData("2");
        } else {
            initAdapter();
            initData("cur_price DESC");
        }
    }

    private void initSearchAdapter() {
        mSearchAdapter = new QuickAdapter<Bean4ProductSearch>(getActivity(), R.layout.item_main_fragment_product, mSearchDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4ProductSearch item) {
                {
                    // Fields that are null or empty are skipped, so a recycled row keeps the text
                    // of the item it showed before.
                    if (item.productName != null && item.productName.length() > 0) {
                        helper.setText(R.id.tv_fg_home_brief, item.productName);
                    }
                    TextView t_02 = helper.getView(R.id.tv_fg_home_bonus);
                    if (item.minCurPrice != null && item.minCurPrice.length() > 0) {
                        t_02.setText("¥" + item.minCurPrice);
                    }
                    TextView t_03 = helper.getView(R.id.tv_fg_home_price);
                    if (item.minCurPrice != null && item.minCurPrice.length() > 0) {

                        // The points label is the price times 100 as returned by
                        // Utils.getMultiplyResult, cut at the first dot. For example, a result of
                        // "1234.5" shows as "1234积分", and a result with no dot is shown whole.
                        String value = Utils.getMultiplyResult(item.minCurPrice, 100);
                        String[] values = value.split("\\.");
                        LogF.d("aaa", values.length + "    " + value);
                        t_03.setText(values[0] + "积分");
                    }
                    // The number font is loaded from assets on every bind, and only while the
                    // activity is not finishing.
                    if (!getActivity().isFinishing()) {
                        Typeface mFace = Typeface.createFromAsset(getActivity().getAssets(), "font/number.ttf");
                        t_02.setTypeface(mFace);
                        t_03.setTypeface(mFace);
                    }

                    ImageView mImg = helper.getView(R.id.iv_fg_main_product);
                    if (item.imgUrl != null && item.imgUrl.length() > 0) {
                        // imgUrl may hold several comma-separated paths; only the first is loaded,
                        // prefixed with Urls.Image_BaseAddr, and an empty imgUrl passes an empty
                        // address instead.
                        String[] imgs = item.imgUrl.split(",");
                        Utils.loadImage(getActivity(), mImg, Urls.Image_BaseAddr + imgs[0]);
                    } else {
                        Utils.loadImage(getActivity(), mImg, "");
                    }

                }

            }
        };
        mRecycleView.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Activity4ProductDetail.getInstance(getActivity(), mSearchDatas.get(position).productId);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new QuickAdapter<Bean4ProductItem>(getActivity(), R.layout.item_main_fragment_product, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4ProductItem item) {
                {
                    if (item.productName != null && item.productName.length() > 0) {
                        helper.setText(R.id.tv_fg_home_brief, item.productName);
                    }
                    TextView t_02 = helper.getView(R.id.tv_fg_home_bonus);
                    if (item.curPrice != null && item.curPrice.length() > 0) {
                        t_02.setText("¥" + item.curPrice);
                    }
                    TextView t_03 = helper.getView(R.id.tv_fg_home_price);
                    if (item.curPrice != null && item.curPrice.length() > 0) {
                        String value = Utils.getMultiplyResult(item.curPrice, 100);
                        String[] values = value.split("\\.");
                        LogF.d("aaa", values.length + "    " + value);
                        t_03.setText(values[0] + "积分");
                    }
                    if (!getActivity().isFinishing()) {
                        Typeface mFace = Typeface.createFromAsset(getActivity().getAssets(), "font/number.ttf");
                        t_02.setTypeface(mFace);
                        t_03.setTypeface(mFace);
                    }
                    ImageView mImg = helper.getView(R.id.iv_fg_main_product);
                    // In list mode imgKey is used as the full address with no prefix, and nothing
                    // is loaded when it is empty, so a recycled image view keeps its previous
                    // picture.
                    if (item.imgKey != null && item.imgKey.length() > 0) {
                        Utils.loadImage(getActivity(), mImg, item.imgKey);
                    }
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

    // 商品搜索接口
    public void initSearchData(final String type) {
        // No request is made once Utils.isFragmentDetch reports the fragment detached.
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        SearchManager searchService = ManagerFactory.getInstance().getManager(SearchManager.class);
        Params4Search params = new Params4Search();
        params.type = type;
        params.keyword = title;
        params.curPage = mPage;
        // The page size is fixed at 20 for both modes.
        params.perCount = 20;
        // The full-screen loading state is shown only for page 1; later pages rely on the list's
        // own load-more footer.
        if (mPage == 1) {
            helper.showLoading("加载中");
        }
        searchService.searchProduct(params, new BaseActiDatasListener<Res4Search>() {
            @Override
            public void onSucces(Res4Search t) {
                // The overlay is restored before the detach check, and the check comes before any
                // view or list is touched.
                helper.restore();
                if (Utils.isFragmentDetch(Fragment4SearchPriceDownProduct.this)) return;
                if (t.code == 200) {

                    if (t.productSearchList != null && t.productSearchList.size() > 0) {
                        // A non-empty page 1 replaces the list, and any later page is appended.
                        if (mPage == 1) {
                            mSearchDatas.clear();
                        }
                        mSearchDatas.addAll(t.productSearchList);
                        mSearchAdapter.notifyDataSetChanged();
                        mRecycleView.refreshComplete();
                        // Load-more stays on only while a page object came back and mPage is below
                        // its pageCount. With pageCount 3, pages 1 and 2 keep it on and page 3
                        // turns it off.
                        if (t.page == null) {
                            mRecycleView.setLoadingMoreEnabled(false);
                        } else if (mPage < t.page.pageCount) {
                            mRecycleView.setLoadingMoreEnabled(true);
                        } else {
                            mRecycleView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        // An empty or missing result list on any page shows the empty state. Its
                        // retry asks again for the same type and the current mPage.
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


                } else if (t.code == 501) {

                } else {
                    // Any code other than 200 and 501 shows the error state. Its retry repeats the
                    // request with the same type.
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initSearchData(type);
                        }
                    });

                }
            }

            @Override
            public void onError(Call call, Exception bean) {
                Log.d(TAG, "onError() called with: " + "call = [" + call + "], bean = [" + bean + "]");
                // Called first so the refresh or load-more indicator stops whatever path follows.
                mRecycleView.refreshComplete();
                // When rows are already shown they stay visible and only the page counter is
                // rolled back, e.g. a failed page 3 leaves mPage at 2. The error state is kept for
                // a list that is still empty.
                if (!mSearchDatas.isEmpty()) {
                    if (mPage > 1) mPage--;
                    helper.restore();
                    return;
                }
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initSearchData(type);
                    }
                });
            }
        });
    }


    // 商品列表接口
    public void initData(final String sort) {
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        Params4Products params = new Params4Products();
        // For a seller the id goes into sellerId. Otherwise it goes into subjectId only when
        // non-zero, so 0 requests the list without a subject filter.
        if (isSeller) {
            params.sellerId = subjectId;
        } else {
            if (subjectId != 0) {
                params.subjectId = subjectId;
            }
        }
        params.curPage = mPage;
        params.perCount = 20;
        // The sort string is passed through as given; every caller here uses "cur_price DESC".
        params.sort = sort;
        if (mPage == 1) {
            helper.showLoading("加载中");
        }
        HomeManager productService = ManagerFactory.getInstance().getManager(HomeManager.class);
        productService.getHomeProducts(Urls.PRODUCT_LIST, params, new BaseActiDatasListener() {
            @Override
            public void onSucces(Object object) {
                helper.restore();
                if (Utils.isFragmentDetch(Fragment4SearchPriceDownProduct.this)) return;
                // The listener is untyped, so the result is cast to Res4Products here.
                Res4Products rsp = (Res4Products) object;

                if (rsp.code == 200) {

                    // Page handling is the same as in initSearchData: page 1 replaces, later pages
                    // append, and pageCount decides load-more.
                    if (rsp.productList != null && rsp.productList.size() > 0) {
                        if (mPage == 1) {
                            mDatas.clear();
                        }
                        mDatas.addAll(rsp.productList);
                        mAdapter.notifyDataSetChanged();
                        mRecycleView.refreshComplete();
                        if (rsp.page == null) {
                            mRecycleView.setLoadingMoreEnabled(false);
                        } else if (mPage < rsp.page.pageCount) {
                            mRecycleView.setLoadingMoreEnabled(true);
                        } else {
                            mRecycleView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        // The retry callbacks capture the same sort string, so a retry repeats the
                        // original ordering.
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


                } else if (rsp.code == 501) {

                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData(sort);
                        }
                    });

                }

            }

            @Override
            public void onError(Call call, Exception bean) {
                mRecycleView.refreshComplete();
                // As in the search path, a failure with rows already shown only rolls mPage back;
                // the error state appears only while the list is empty.
                if (!mDatas.isEmpty()) {
                    if (mPage > 1) mPage--;
                    helper.restore();
                    return;
                }
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData(sort);
                    }
                });

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the go-to-top button is handled. It is hidden at once, and onScrolled sets its
        // visibility again on the next scroll.
        switch (v.getId()) {
            case R.id.fragment_go_top://快速回到顶部
                mImgTop.setVisibility(View.INVISIBLE);
                mRecycleView.scrollToPosition(0);
                break;
        }
    }
}
