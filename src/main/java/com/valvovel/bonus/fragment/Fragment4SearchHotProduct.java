/*
 * Shows a grid of products fed by one of two paged requests, chosen by the "isSearch" argument: a
 * keyword search of type "4" using "title" as the keyword, or a product list sorted by "click_rate
 * DESC" and filtered by seller or subject id. onActivityCreated reads the arguments, sets up the
 * recycler view, and wires pull-to-refresh and load-more listeners that reset or advance mPage. It
 * then builds the matching adapter and fetches the first page. Both fetch methods share mPage and
 * the LoadViewHelper: page 1 shows the loading view and replaces the list, later pages append, and
 * the reply's page count decides whether load-more stays on. A go-to-top button appears once the
 * grid scrolls past its first two positions.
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

public class Fragment4SearchHotProduct extends BaseFragment implements View.OnClickListener {

	public static final String TAG = Fragment4SearchHotProduct.class.getSimpleName();
	public XRecyclerView mRecycleView;
	/**
	 * One-based page number shared by both fetch paths; refresh sets it to 1 and load-more
	 * increments it before each request is built.
	 */
	public int mPage = 1;
	/**
	 * Only one of the two adapters is created, depending on isSearch, so the other stays null and
	 * each fetch path touches only its own adapter.
	 */
	QuickAdapter                  mAdapter;
	QuickAdapter                  mSearchAdapter;
	/**
	 * Backing lists are passed to the adapters, so the fetch callbacks change them in place and
	 * then call notifyDataSetChanged.
	 */
	List<Bean4ProductItem>        mDatas       = new ArrayList<>();
	List<Bean4ProductSearch>      mSearchDatas = new ArrayList<>();
	ImageView                     mImgTop;
	boolean                       isSearch;
	/**
	 * Wraps the recycler view so it can swap between the loading, error, empty and normal content.
	 */
	LoadViewHelper helper;
	private View view;
	private String title;
	/**
	 * Holds a seller id when isSeller is true, otherwise a subject id; in initData, 0 means the
	 * subject filter is not set.
	 */
	private int subjectId;
	private boolean isSeller;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because onActivityCreated looks up its child views from it.
		view = inflater.inflate(R.layout.fragment4search, container, false);
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arguments = getArguments();
		// With no arguments, isSearch stays false, title null and subjectId 0, so the unfiltered
		// click-rate list is loaded.
		if (arguments != null) {
			isSearch = arguments.getBoolean("isSearch");
			title = arguments.getString("title");
			subjectId = arguments.getInt("subjectId");
			isSeller = arguments.getBoolean("isSeller");
		}
		mImgTop = (ImageView) view.findViewById(R.id.fragment_go_top);
		mImgTop.setOnClickListener(this);
		mRecycleView = (XRecyclerView) view.findViewById(R.id.search_fragment_recyclerview);
		helper = new LoadViewHelper(view.findViewById(R.id.search_fragment_recyclerview));
		helper.showLoading("数据加载中...");
		//为RecycleView初始化
		Utils.initXrecycleView4Grid(getActivity(), mRecycleView, 2);
		mRecycleView.setLoadingMoreEnabled(true);
		mRecycleView.setPullRefreshEnabled(true);
		//滚动监听，控制回到顶部按钮的显示
		mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged ( RecyclerView recyclerView , int newState ) {
				super.onScrollStateChanged(recyclerView, newState);
				LogF.d(TAG, "newState =" + newState);
			}

			@Override
			public void onScrolled ( RecyclerView recyclerView , int dx , int dy ) {
				super.onScrolled(recyclerView , dx , dy);
				// The cast requires the layout manager set by Utils.initXrecycleView4Grid to be a
				// LinearLayoutManager or a subclass of it.
				int firstVisibleItemPosition = ((LinearLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPosition();
				// For example, first visible position 1 hides the button and position 2 shows it.
				if (firstVisibleItemPosition < 2){
					mImgTop.setVisibility(View.GONE);
				}else {
					mImgTop.setVisibility(View.VISIBLE);
				}
			}
		});
		//下拉刷新、加载更多监听
		mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Restarting at page 1 makes the success callback clear the old list before adding
				// the new rows.
				mPage = 1;
				if (isSearch) {
					initSearchData("4");
				} else {
					initData("click_rate DESC");
				}
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request, so the call asks for the next page and the
				// success callback appends to it.
				mPage++;
				if (isSearch) {
					initSearchData("4");
				} else {
					initData("click_rate DESC");
				}
			}
		});
		if (isSearch) {
			initSearchAdapter();
			initSearchData("4");
		} else {
			initAdapter();
			initData("click_rate DESC");
		}

	}

	/**
	 * 初始化搜索 Adapter
	 */
	private void initSearchAdapter() {
		mSearchAdapter = new QuickAdapter<Bean4ProductSearch>(getActivity(),  R.layout.item_main_fragment_product, mSearchDatas) {

			@Override
			protected void convert(BaseAdapterHelper helper, Bean4ProductSearch item) {
				// An empty or null name leaves the view's current text as it is.
				if (item.productName != null && item.productName.length() > 0) {
					helper.setText(R.id.tv_fg_home_brief, item.productName);
				}
				//显示价格
				TextView tv_price = helper.getView(R.id.tv_fg_home_bonus);
				if (item.minCurPrice != null && item.minCurPrice.length() > 0) {
					tv_price.setText("\u00a5" + item.minCurPrice);
				}
				//显示积分
				TextView tv_bonus = helper.getView(R.id.tv_fg_home_price);
				if (item.minCurPrice != null && item.minCurPrice.length() > 0) {
					// Points are the price multiplied by 100 and cut at the first '.'; a result
					// such as "1234.50" shows as "1234积分", and a result with no '.' is shown
					// whole.
					String bonus = Utils.getMultiplyResult(item.minCurPrice, 100);
					String[] split = bonus.split("\\.");
					LogF.d("aaa",split.length+"    "+bonus);
					tv_bonus.setText(split[0] + "积分");
				}
				//设置字体
				if (!getActivity().isFinishing()){
					Typeface Regular = Typeface.createFromAsset(getActivity().getAssets(), "font/number.ttf");
					tv_price.setTypeface(Regular);
					tv_bonus.setTypeface(Regular);
				}
				ImageView imgView = helper.getView(R.id.iv_fg_main_product);
				if (item.imgUrl != null && item.imgUrl.length() > 0) {
					// imgUrl holds comma-separated keys; only the first key is shown, appended to
					// Urls.Image_BaseAddr, e.g. "a.jpg,b.jpg" loads the base address plus "a.jpg".
					String[] imgKeys = item.imgUrl.split(",");
					String imgKey = imgKeys[0];
					Utils.loadImage(getActivity(), imgView, Urls.Image_BaseAddr + imgKey);
				} else {
					Utils.loadImage(getActivity(), imgView, "");
				}
			}
		};
		mRecycleView.setAdapter(mSearchAdapter);
		//item监听
		mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				/**
				 * 启动商品详情详情页
				 */
				Activity4ProductDetail.getInstance(getActivity(), mSearchDatas.get(position).productId);
			}
		});
	}

	/**
	 * 初始化商品列表 Adapter
	 */
	private void initAdapter() {

		mAdapter = new QuickAdapter<Bean4ProductItem>(getActivity(),  R.layout.item_main_fragment_product, mDatas) {

			@Override
			protected void convert(BaseAdapterHelper helper, Bean4ProductItem item) {
				if (item.productName != null && item.productName.length() > 0) {
					helper.setText(R.id.tv_fg_home_brief, item.productName);
				}
				//显示价格
				TextView tv_price= helper.getView(R.id.tv_fg_home_bonus);
				if (item.curPrice != null && item.curPrice.length() > 0) {
					tv_price.setText("\u00a5" + item.curPrice);
				}
				//显示积分
				TextView tv_bonus = helper.getView(R.id.tv_fg_home_price);
				if (item.curPrice != null && item.curPrice.length() > 0) {
					String bonus = Utils.getMultiplyResult(item.curPrice, 100);
					String[] split = bonus.split("\\.");
					LogF.d("aaa",split.length+"    "+bonus);
					tv_bonus.setText(split[0] + "积分");
				}
				//设置字体
				if (!getActivity().isFinishing()){
					Typeface Regular = Typeface.createFromAsset(getActivity().getAssets(), "font/number.ttf");
					tv_price.setTypeface(Regular);
					tv_bonus.setTypeface(Regular);
				}

				ImageView imgView = helper.getView(R.id.iv_fg_main_product);
				// Unlike the search items, imgKey is passed to loadImage as it is, without the
				// image base address.
				if (item.imgKey != null && item.imgKey.length() > 0) {
					Utils.loadImage(getActivity(), imgView, item.imgKey);
				} else {
					// Clearing the drawable keeps a recycled view from showing the previous item's
					// picture.
					imgView.setImageDrawable(null);
				}
			}
		};
		mRecycleView.setAdapter(mAdapter);
		//item监听
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				/**
				 * 启动商品详情详情页
				 */
				Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position).productId);
			}
		});
	}

	/**
	 * 热门搜索
	 * @param type 搜索类型
	 */
	public void initSearchData(final String type) {
		// Requests are skipped entirely while the fragment is detached.
		if (!Utils.isFragmentDetch(this)) {
			SearchManager manager = ManagerFactory.getInstance().getManager(SearchManager.class);
			Params4Search params = new Params4Search();
			params.type = type;
			params.keyword = title;
			params.curPage = mPage;
			params.perCount = 20;
			if (mPage==1){
				// Only the first page covers the grid with the loading view; later pages rely on
				// the list's own load-more footer.
				helper.showLoading("加载中");
			}
			manager.searchProduct(params, new BaseActiDatasListener<Res4Search>() {

				@Override
				public void onError(Call call, Exception bean) {
					Log.d(TAG, "onError() called with: " + "call = [" + call + "], bean = [" + bean + "]");
					// Retry repeats the search with the same type and the current mPage.
					helper.showError(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							initSearchData(type);
						}
					});
				}

				@Override
				public void onSucces(Res4Search res4ProductSearchs) {
					// The helper is restored before the detach check, so the loading view is
					// removed even when the result is then ignored.
					helper.restore();
					if (!Utils.isFragmentDetch(Fragment4SearchHotProduct.this)) {
						if (res4ProductSearchs.code == 200) {
							//请求成功处理
							if (res4ProductSearchs.productSearchList != null && res4ProductSearchs.productSearchList.size() > 0) {
								if (mPage == 1) {
									mSearchDatas.clear();
								}
								mSearchDatas.addAll(res4ProductSearchs.productSearchList);
								mSearchAdapter.notifyDataSetChanged();
								mRecycleView.refreshComplete();
								// Load-more stays on only while pages remain: mPage 2 with
								// pageCount 3 enables it, mPage 3 disables it, and a missing page
								// object disables it.
								if (res4ProductSearchs.page == null) {
									mRecycleView.setLoadingMoreEnabled(false);
								} else if (mPage < res4ProductSearchs.page.pageCount) {
									mRecycleView.setLoadingMoreEnabled(true);
								} else {
									mRecycleView.setLoadingMoreEnabled(false);
								}
							} else {
								//没有数据处理
								helper.showEmpty(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										initSearchData(type);
									}
								});
								mSearchAdapter.notifyDataSetChanged();
								mRecycleView.refreshComplete();
								mRecycleView.setLoadingMoreEnabled(false);
							}
						} else if (res4ProductSearchs.code != 501) {
							//501 不显示错误页
							helper.showError(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									initSearchData(type);
								}
							});
						}
					}

				}

			});
		}

	}

	/**
	 * 拉取商品列表
	 * @param sort 排序方式
	 */
	public void initData(final String sort) {
		if (!Utils.isFragmentDetch(this)) {
			Params4Products params = new Params4Products();
			// A seller request sends subjectId as sellerId and never sets params.subjectId.
			if (isSeller){
				params.sellerId = subjectId;
			}else {
				if (subjectId != 0){
					params.subjectId = subjectId;
				}
			}
			params.curPage = mPage;
			params.perCount = 20;
			params.sort = sort;
			if (mPage==1){
				helper.showLoading("加载中");
			}
			// The listener is untyped, so the result is cast to Res4Products in onSucces.
			ManagerFactory.getInstance().getManager(HomeManager.class).getHomeProducts(Urls.PRODUCT_LIST, params, new BaseActiDatasListener() {
				@Override
				public void onError(Call call, Exception bean) {
					helper.showError(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							initData(sort);
						}
					});
				}

				@Override
				public void onSucces(Object result) {
					helper.restore();
					if (!Utils.isFragmentDetch(Fragment4SearchHotProduct.this)) {
						Res4Products res4Products = (Res4Products) result;
						if (res4Products.code == 200) {
							//请求成功处理
							if (res4Products.productList != null && res4Products.productList.size() > 0) {
								if (mPage == 1) {
									mDatas.clear();
								}
								mDatas.addAll(res4Products.productList);
								mAdapter.notifyDataSetChanged();
								mRecycleView.refreshComplete();
								if (res4Products.page == null) {
									mRecycleView.setLoadingMoreEnabled(false);
								} else if (mPage < res4Products.page.pageCount) {
									mRecycleView.setLoadingMoreEnabled(true);
								} else {
									mRecycleView.setLoadingMoreEnabled(false);
								}
							} else {
								//没有数据处理
								helper.showEmpty(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										initData(sort);
									}
								});
								mAdapter.notifyDataSetChanged();
								mRecycleView.refreshComplete();
								mRecycleView.setLoadingMoreEnabled(false);
							}
						} else if (res4Products.code != 501) {
							//501 不显示错误页
							helper.showError(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									initData(sort);
								}
							});
						}
					}

				}
			});
		}

	}

	@Override
	public void onClick(View view) {
		// The only click this fragment handles is on the go-to-top button.
		switch (view.getId()) {
		case R.id.fragment_go_top:
			// Hidden at once; after the jump the scroll listener sets visibility again from the
			// first visible position.
			mImgTop.setVisibility(View.INVISIBLE);
			mRecycleView.scrollToPosition(0);
			break;
		}
	}
}
