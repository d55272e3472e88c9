package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

/**
 * 类描述：待发货订单
 */
public class Activity4NeedDeliverGoods extends BaseActivity implements XRecyclerView.LoadingListener {
    

    private static final String TAG = "Activity4NeedDeliverGoods";

    XRecyclerView mRecycleView;

    private BonusManager orderMana;

    QuickAdapter mAdapter;

    LoadViewHelper helper;

    /**
     * Page number the next request asks for. The success callback advances it, and both retry
     * handlers reset it to 1.
     */
    int mCurrentPage = 1;

    int totalPages;

    public static void getInstance(Context context) {
        context.startActivity(new Intent(context, Activity4NeedDeliverGoods.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_need_pay_order);
        this.actionBarTitle.setText("待发货");
        this.actionbarMoreOperations.setVisibility(View.VISIBLE);
        this.orderMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        initView();
        // The helper wraps mRecycleView, so initView must run before this line.
        this.helper = new LoadViewHelper(mRecycleView);
        getDatasFromNet();
        helper.showLoading();

    }

    private void initView() {
        this.mRecycleView = (XRecyclerView) findViewById(R.id.recyle_need_pay);
        mRecycleView.setLoadingListener(this);
        mRecycleView.setPullRefreshEnabled(false);// 不能下拉刷新
        mRecycleView.setLoadingMoreEnabled(true);

        Utils.initXrecycleView(this, this.mRecycleView);
        Activity4NeedDeliverGoods$1 multiItem = new Activity4NeedDeliverGoods$1(this);

        this.mAdapter = new Activity4NeedDeliverGoods$2(this, this, multiItem);

        mRecycleView.setAdapter(mAdapter);
        
        mAdapter.setOnItemClickListener(new Activity4NeedDeliverGoods$3(this));

    }

    /**
     * Asks for page mCurrentPage at 20 orders per page. The page only advances on success, so
     * after a failed load-more the same page is requested again.
     */
    final void getDatasFromNet() {
        Params4Order params = new Params4Order();
        params.userType = 1;
        params.curPage = this.mCurrentPage;
        params.orderState = 30;
        params.perCount = 20;

        this.orderMana.queryOrderList(params, new Activity4NeedDeliverGoods$4(this));
    }

    /**
     * Left empty because pull-to-refresh is turned off in initView.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        getDatasFromNet();

    }

}
