/*
 * Shows a grid of second-level categories for one subject and opens a product result screen for
 * the subject or for the tapped category. When the view is created, the grid and its click
 * handlers are built first, then a LoadViewHelper is made, then getSecondCategoryData runs. That
 * method serves a cached response for up to 180 seconds, or fetches the list through Mana4Category
 * and shows loading, empty or error states with a retry. A second path, getRunkingData, fills a
 * product ranking list through HomeManager with its own cache entry and is started by onRefresh.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.Bean4Category;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4Category;
import com.valvovel.bonus.bean.params.Params4Products;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Category;
import com.valvovel.bonus.manage.HomeManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.response.Res4Category;
import com.valvovel.bonus.response.Res4Products;
import com.valvovel.bonus.ui.Activity4ProductResult;
import com.valvovel.bonus.utils.ACache;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Fragment4Goods extends BaseFragment implements XRecyclerView.LoadingListener {
    /**
     * Read from the arguments in initView. It is used as the request parameter, in the cache key
     * and in the event maps.
     */
    public Integer subjectId;
    /**
     * Subject title from the arguments, passed as the title when the "look all" header opens the
     * product result screen.
     */
    private String tag;
    private static final String ARG_TEXT = "text";
    private static final String SUBJECTID = "subjectid";
    /**
     * Lifetime of both cached responses: 3 * 60 = 180 seconds.
     */
    private static final int Cache_Seconds = 3 * 60;
    private XRecyclerView recyleSecondClassify;

    private LayoutInflater inflater;

    /**
     * 二级分类数据
     */
    List<Bean4Category> goodsDatas = new ArrayList<>();
    private View viewWrapper;
    private GridViewWithHeaderAndFooter mGridView;
    private CommonAdapter<Bean4Category> commonAdapter;

    /**
     * 分类接口的数据
     */
    private Res4Category mResponseData;
    private Res4Products mResponseDataHot;
    private Mana4Category categoryMana;
    private HomeManager productsMana;
    /**
     * 商品排行数据
     */
    private List<Bean4ProductItem> mDatas4Rank = new ArrayList<>();
    private List<Bean4ProductItem> mDatas4Temp = new ArrayList<>();
    private QuickAdapter<Bean4ProductItem> quickAdapter;

    /**
     * Starts at 1 and is sent as curPage in the ranking request.
     */
    private int mPage = 1;

    private static final String TAG = "Fragment4Goods";
    private LoadViewHelper helper;

    /**
     * Stores the title and subject id in the argument bundle, which onCreateView and initView read
     * back. This relies on Android keeping fragment arguments across recreation.
     */
    public static Fragment4Goods newInstance(String text, int subjectid) {
        Fragment4Goods fragment4Goods = new Fragment4Goods();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putInt(SUBJECTID, subjectid);

        fragment4Goods.setArguments(args);
        return fragment4Goods;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment was built by newInstance; the cast expects a String under ARG_TEXT.
        Bundle arguments = getArguments();
        tag = (String) arguments.get(ARG_TEXT);
        categoryMana = ManagerFactory.getInstance().getManager(Mana4Category.class);
        productsMana = ManagerFactory.getInstance().getManager(HomeManager.class);
        View view = initView();
        return view;
    }

    public View initView() {
        inflater = LayoutInflater.from(this.getActivity());
        // Inflated with no parent and not attached; the fragment returns this view from
        // onCreateView.
        viewWrapper = inflater.inflate(R.layout.fragment_second_classify, null, false);
        recyleSecondClassify = (XRecyclerView) viewWrapper.findViewById(R.id.recyclerview_goods);
        mGridView = (GridViewWithHeaderAndFooter) viewWrapper.findViewById(R.id.grid_others_list);
        recyleSecondClassify.setPullRefreshEnabled(false);

        // The cast expects an Integer, which newInstance stores with putInt.
        subjectId = (Integer) getArguments().get(SUBJECTID);

        return viewWrapper;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");
        super.onViewCreated(view, savedInstanceState);
        // This order matters. switchFragmentLayout creates commonAdapter, which a cache hit
        // notifies at once. The helper must exist before the fetch, because a cache miss calls
        // helper.showLoading.
        switchFragmentLayout();
        helper = new LoadViewHelper(view);
        getDatasFromNet();
    }

    /**
     * Shows the grid and hides the recycler view. It adds a header that opens all products of this
     * subject, and wires the grid so that a tapped category opens its own subject id and name.
     */
    private void switchFragmentLayout() {
        mGridView.setVisibility(View.VISIBLE);
        recyleSecondClassify.setVisibility(View.GONE);
        View headerView = View.inflate(getActivity(), R.layout.item_gridview_header_category, null);
        TextView textView = (TextView) headerView.findViewById(R.id.tv_look_all_goods);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("typeId", "" + subjectId);
                // Logs an analytics event with the subject id under "typeId" before navigating.
                MyMobclickAgent.onEventU(getActivity(), "08001101", map);
                // 分类-三级页面
                Activity4ProductResult.getInstance(getActivity(), 0, tag, subjectId, false);
            }
        });
        commonAdapter = new CommonAdapter<Bean4Category>(getContext(), goodsDatas, R.layout.item_gridview_goods_classify) {
            @Override
            public void convert(ViewHolder holder, Bean4Category category) {
                holder.setText(R.id.tv_goods_category, category.subjectName);
                ImageView view = holder.getView(R.id.iv_goods_grid_item);
                Utils.loadImage(Fragment4Goods.this.getContext(), view, category.img_key);
            }
        };
        mGridView.addHeaderView(headerView);
        mGridView.setAdapter(commonAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> map = new HashMap<>();
                // A null element ends the click with no event logged and no navigation.
                Bean4Category listElement = Utils.getListElement(goodsDatas, position);
                if(listElement == null)
                    return;
                map.put("typeId", "" + listElement.subjectId);
                MyMobclickAgent.onEventU(getActivity(), "08001102", map);
                // 分类-三级页面
                Activity4ProductResult.getInstance(getActivity(), 0, listElement.subjectName, listElement.subjectId, false);
            }
        });
    }

    public void getDatasFromNet() {
        getSecondCategoryData();
    }

    //获取二级分类数据
    private void getSecondCategoryData() {
        // Returns early when Utils.isFragmentDetch reports this fragment, so getActivity() below
        // is not reached in that state.
        if (Utils.isFragmentDetch(this))
            return;
        // Each subject has its own entry; for example, subjectId 12 gives the key "subjectId12".
        final String cacheKey = "subjectId" + subjectId;
        ACache aCache = ACache.get(getActivity());
        Res4Category cache = (Res4Category) aCache.getAsObject(cacheKey);

        // On a cache hit the list is replaced by the cached items, and no network call or loading
        // view follows.
        if (cache != null) {
            goodsDatas.clear();
            goodsDatas.addAll(cache.classList);
            commonAdapter.notifyDataSetChanged();
            return;
        } else {
            Log.d(TAG, "getSecondCategoryData() called with:   helper  --  " + (helper == null ? "null " : "is not null"));
            helper.showLoading("加载中");
        }
        Params4Category forCategory = new Params4Category();
        forCategory.subjectId = subjectId + "";
        // The callbacks check the detach state again, because the response can arrive after the
        // fragment has left its activity.
        categoryMana.getCategoryList(forCategory, new BaseActiDatasListener<Res4Category>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4Goods.this))
                    return;
                // A retry reruns the whole method, so a cache entry written in the meantime is
                // used instead of a new request.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSecondCategoryData();
                    }
                });
            }

            @Override
            public void onSucces(Res4Category responseData) {
                if (Utils.isFragmentDetch(Fragment4Goods.this))
                    return;
                helper.restore();
                // The list is cleared on every success before the code is checked. A non-200
                // response leaves the grid empty and shows the error view with a retry.
                goodsDatas.clear();
                if (responseData.code == 200) {
                    // Only a non-empty list is cached, for 180 seconds. An empty list shows the
                    // empty view and is requested again on the next call.
                    if (responseData.classList != null && !responseData.classList.isEmpty()) {
                        ACache.get(getActivity()).put(cacheKey, responseData, Cache_Seconds);
                        goodsDatas.addAll(responseData.classList);
                        commonAdapter.notifyDataSetChanged();
                    } else {
                        helper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSecondCategoryData();
                            }
                        });
                    }
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getSecondCategoryData();
                        }
                    });
                }
            }
        });
    }

    //获取商品排行数据
    public void getRunkingData() {
        // Uses the fixed cache key "runking", so the entry does not depend on subjectId. Both a
        // cache hit and a fresh response end the refresh indicator and turn off load-more.
        if (Utils.isFragmentDetch(this))
            return;
        ACache aCache = ACache.get(getActivity());
        Res4Products cache =
                (Res4Products) aCache.getAsObject("runking");
        if (cache != null) {
            recyleSecondClassify.refreshComplete();
            mDatas4Rank.clear();
            mDatas4Rank.addAll(cache.productList);
            recyleSecondClassify.setLoadingMoreEnabled(false);
            quickAdapter.notifyDataSetChanged();
            return;
        } else {
            helper.showLoading("加载中");
        }

        Params4Products params4Products = new Params4Products();
        params4Products.curPage = mPage;
        // Requests page mPage with 20 items, newest first by create_time.
        params4Products.perCount = 20;
        params4Products.sort = "create_time DESC";

        productsMana.getHomeProducts(UrlConfig.productListUrl, params4Products, new BaseActiDatasListener<Res4Products>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4Goods.this))
                    return;
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getRunkingData();
                    }
                });
            }

            @Override
            public void onSucces(Res4Products response) {
                if (Utils.isFragmentDetch(Fragment4Goods.this))
                    return;
                helper.restore();
                // A null response only restores the helper and leaves the list unchanged.
                if (response != null) {
                    // A 200 code with a non-null list is cached and shown even when the list is
                    // empty. Any other result shows the empty view, not the error view, with a
                    // retry.
                    if (response.code == 200 && response.productList != null) {
                        recyleSecondClassify.refreshComplete();
                        ACache.get(getActivity()).put("runking", response, Cache_Seconds);
                        mDatas4Rank.clear();
                        mDatas4Rank.addAll(response.productList);
                        recyleSecondClassify.setLoadingMoreEnabled(false);
                        quickAdapter.notifyDataSetChanged();
                    } else {
                        helper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getRunkingData();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // A refresh reruns the ranking fetch, which serves the cache while it is under 180 seconds
        // old.
        getRunkingData();
    }
}
