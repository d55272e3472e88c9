/*
 * Displays the user's point balance, its cash equivalent and a paged history of point
 * transactions, with buttons leading to other point screens. onCreate builds views and the
 * adapter, shows the balance passed in the intent right away, then asks PointsManager for the
 * current balance and for page 1 of transactions; the balance reply overwrites the intent value.
 * Transaction pages accumulate in mDatas, which the QuickAdapter renders, and mCurPage names the
 * next page to request and advances only after a successful non-empty page. Loading more is the
 * only reload path, since pull-to-refresh is disabled and onRefresh is empty.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4MyPointsNotify;
import com.valvovel.bonus.bean.Bean4Points;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4ScoreTrade;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PointsManager;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.response.Res4PointsTransaction;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4MyPoints extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
	private static final String TAG = Activity4MyPoints.class.getSimpleName();
	
	private TextView tv_points;
	private TextView tv_deduction;
	private TextView tv_all;
	private XRecyclerView lv_result;
	private TextView mMorePoints;
	/**
	 * Backing list shared with the adapter; getData appends each page and clears it only when page
	 * 1 arrives.
	 */
	private List<Bean4Points> mDatas = new ArrayList<Bean4Points>();
	private QuickAdapter<Bean4Points> adapter;
	private LayoutInflater inflater;
	private View footer;
	private Bean4UserInfo userInfo;
	private Bean4Points points;
	private TextView mExchangePoints;
	/**
	 * One-based number of the next transaction page to request.
	 */
	private int mCurPage = 1;
	private LoadViewHelper helper;
	
	/**
	 * comnt carries the balance as an integer string that initData parses and shows until the
	 * network reply arrives.
	 */
	public static void getInstance(Context context, String comnt) {
		Intent intent = new Intent(context, Activity4MyPoints.class);
		intent.putExtra("comnt", comnt);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_points_new);
		actionBarTitle.setText("星河积分");
		getWindow().setBackgroundDrawable(null);
		initViews();
		initData();
		getData();
		// The helper swaps the list for loading, error and empty states; the loading state stays
		// until a transaction reply calls restore or shows an error.
		helper = new LoadViewHelper(lv_result);
		helper.showLoading();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MyMobclickAgent.onPageStartT(this, "星河积分");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MyMobclickAgent.onPageEndT(this, "星河积分");
	}
	
	private void initData() {
		String stringExtra = getIntent().getStringExtra("comnt");
		if (stringExtra != null) {
			tv_points.setText(stringExtra);
			// parseInt throws NumberFormatException when the extra is not a plain integer string.
			int points = Integer.parseInt(stringExtra);
			// 100 points equal one money unit: 250 points become 2.5, and dividing by 100F keeps
			// the fraction that integer division would drop.
			double deductionMoney = points / 100F;
			Utils.genPrice(tv_deduction, (float) deductionMoney);
		}
		getDatasFromNet();
	}
	
	public void getDatasFromNet() {
		PointsManager points = ManagerFactory.getInstance().getManager(PointsManager.class);
		points.getPointsInfo(new BaseActiDatasListener<Res4Points>() {
			@Override
			public void onError(Call arg0, Exception arg1) {
				LogF.d(TAG, "@@@@@@@@@@@ -mana4Points--fail ");
				showToast(R.string.temps_network_timeout);
			}
			
			@Override
			public void onSucces(Res4Points res) {
				
				Bean4MyPointsNotify bean4MyPointsNotify = new Bean4MyPointsNotify();
				bean4MyPointsNotify.amount = res.amount;

				// The balance is broadcast through ManagerFactory before res.code is checked, so
				// listeners receive res.amount even when the code is not 200.
				ManagerFactory.getInstance().notifyUpdate(Bean4MyPointsNotify.class, "id", bean4MyPointsNotify);

				if (res.code == 200) {
					tv_points.setText(res.amount + "");
					
					int points = res.amount;
					double deductionMoney = points / 100F;
					Utils.genPrice(tv_deduction, (float) deductionMoney);
				} else if (res.code != 501) {
					showToast("获取积分失败");
				}
			}
		});
	}
	
	private void initViews() {
		userInfo = Utils.getUserInfo(this);
		
		actionbarMoreOperations.setVisibility(View.VISIBLE);
		
		tv_points = (TextView) findViewById(R.id.mypoints_tv_points);
		tv_deduction = (TextView) findViewById(R.id.mypoints_tv_deduction);
		tv_all = (TextView) findViewById(R.id.mypoints_tv_all);
		lv_result = (XRecyclerView) findViewById(R.id.mypoints_lv_result);
		
		mMorePoints = (TextView) findViewById(R.id.mypoints_iv_costpoints);
		mExchangePoints = (TextView) findViewById(R.id.mypoints_iv_exchangepoints);
		
		lv_result.setLoadingListener(this);
		// Only loading more at the bottom is enabled, which drives onLoadMore.
		lv_result.setPullRefreshEnabled(false);
		lv_result.setLoadingMoreEnabled(true);
		Utils.initXrecycleView(this, lv_result);
		adapter = new QuickAdapter<Bean4Points>(this, R.layout.item_points_new, mDatas) {
			@Override
			protected void convert(BaseAdapterHelper helper, Bean4Points item) {
				// Each known type code maps to a fixed label, types 3 and 4 sharing one; an
				// unlisted type gets an empty label.
				if (item.type == 1) {
					helper.setText(R.id.item_points_style, "电信积分兑入");
				} else if (item.type == 2) {
					helper.setText(R.id.item_points_style, "兑换电信积分");
				} else if (item.type == 3) {
					helper.setText(R.id.item_points_style, "消费抵扣");
				} else if (item.type == 4) {
					helper.setText(R.id.item_points_style, "消费抵扣");
				} else if (item.type == 5) {
					helper.setText(R.id.item_points_style, "消费赠送");
				} else if (item.type == 6) {
					helper.setText(R.id.item_points_style, "活动赠送");
				} else if (item.type == 7) {
					helper.setText(R.id.item_points_style, "返还支付积分");
				} else if (item.type == 8) {
					helper.setText(R.id.item_points_style, "扣减赠送积分");
				} else if (item.type == 9) {
					helper.setText(R.id.item_points_style, "积分卡充值");
				} else if (item.type == 10) {
					helper.setText(R.id.item_points_style, "积分红包活动");
				} else if (item.type == 11) {
					helper.setText(R.id.item_points_style, "第三方平台注册赠送");
				} else if (item.type == 12) {
					helper.setText(R.id.item_points_style, "第三方平台消费抵扣");
				} else if (item.type == 13) {
					helper.setText(R.id.item_points_style, "自动返还第三方抵扣积分");
				} else if (item.type == 14) {
					helper.setText(R.id.item_points_style, "人工返还第三方抵扣积分");
				} else if (item.type == 15) {
					helper.setText(R.id.item_points_style, "订单售后退积分");
				} else if (item.type == 16) {
					helper.setText(R.id.item_points_style, "积分查询赠送");
				} else if (item.type == 10000) {
					helper.setText(R.id.item_points_style, "万益通兑出");
				} else if (item.type == 10001) {
					helper.setText(R.id.item_points_style, "万益通返还");
				} else if (item.type == 10002) {
					helper.setText(R.id.item_points_style, "万益通兑入");
				} else if (item.type == 101) {
					helper.setText(R.id.item_points_style, "系统扣减");
				} else if (item.type == 24) {
					helper.setText(R.id.item_points_style, "兑换WeHotel积分");
				} else {
					helper.setText(R.id.item_points_style, "");
				}
				helper.setText(R.id.item_points_time, item.tradeTime);
				TextView textView = helper.getView(R.id.item_points_money);
				// inOrOut 1 shows a plus sign and any other value a minus sign; both cases get the
				// same opaque red.
				if (item.inOrOut == 1) {
					helper.setText(R.id.item_points_money, "+" + item.amount);
				} else {
					helper.setText(R.id.item_points_money, "-" + item.amount);
				}
				textView.setTextColor(Color.argb(255, 255, 0, 0));
			}
		};
		
		lv_result.setAdapter(adapter);
		
		tv_all.setOnClickListener(this);
		mMorePoints.setOnClickListener(this);
		mExchangePoints.setOnClickListener(this);
	}
	
	private void getData() {
		Params4ScoreTrade params = new Params4ScoreTrade();
		// Each request asks for 10 rows of page mCurPage, sent as a string.
		params.inOrOut = 0;
		params.curPage = "" + mCurPage;
		params.perCount = 10;
		params.tradeTime = "全部";
		
		PointsManager mana4Points = ManagerFactory.getInstance().getManager(PointsManager.class);
		mana4Points.getPointsTransaction(params, new BaseActiDatasListener<Res4PointsTransaction>() {
			
			@Override
			public void onError(Call arg0, Exception arg1) {
				lv_result.refreshComplete();
				// Retry calls getData with mCurPage unchanged, so the same page is requested
				// again.
				helper.showError(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getData();
					}
				});
			}
			
			@Override
			public void onSucces(Res4PointsTransaction res) {
				lv_result.refreshComplete();
				helper.restore();
				if (res.code == 200) {
					if (res.scoreTrades != null && res.scoreTrades.size() > 0) {
						// Only page 1 replaces the list; later pages append to it.
						if (mCurPage == 1) {
							mDatas.clear();
						}
						mDatas.addAll(res.scoreTrades);
						adapter.notifyDataSetChanged();
						// A reply without page info is treated as the last page.
						if (res.page == null) {
							lv_result.setLoadingMoreEnabled(false);
							lv_result.noMoreLoading();
						} else if (mCurPage < res.page.pageCount) {
							lv_result.setLoadingMoreEnabled(true);
						} else {
							lv_result.setLoadingMoreEnabled(false);
							lv_result.noMoreLoading();
						}
						// Example with pageCount 3: after page 1, 1 < 3 keeps loading on and
						// mCurPage becomes 2; after page 3, 3 < 3 fails, loading stops and
						// mCurPage becomes 4.
						mCurPage++;
					} else {
						// A null or empty list on any page shows the empty state, stops further
						// loading and leaves mCurPage unchanged.
						helper.showEmpty4MyPoints();
						adapter.notifyDataSetChanged();
						lv_result.setLoadingMoreEnabled(false);
						lv_result.noMoreLoading();
					}
				} else {
					helper.showError(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getData();
						}
					});
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// intent is used only by the detail branch; the other two screens start through their own
		// getInstance helpers.
		Intent intent;
		switch (v.getId()) {
		case R.id.mypoints_iv_costpoints:
			Activity4PointsRecharge.getInstance(this);
			break;
		case R.id.mypoints_tv_all:
			intent = new Intent(this, Activity4DetailPoints.class);
			startActivity(intent);
			break;
		case R.id.mypoints_iv_exchangepoints: 
			Activity4MorePoints.getInstance(this);
			break;
		}
	}
	
	@Override
	public void onRefresh() {

	}
	
	@Override
	public void onLoadMore() {
		// mCurPage already points one past the last loaded page, so this fetches the next one.
		getData();
	}
}
