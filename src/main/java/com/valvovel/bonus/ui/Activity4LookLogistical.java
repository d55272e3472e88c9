/*
 * Shows one order's shipment tracking history. getInstance passes the order id, courier id and
 * tracking number as extras, and initView builds a non-refreshing list whose header holds the
 * courier name and tracking number. initData sends those values to BonusManager.queryExpress. On a
 * 200 response the trace items fill the list and the first is highlighted in red; any other code,
 * or a request error, switches the loading helper to an error view whose click runs initData
 * again.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import okhttp3.Call;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4TraceLog;
import com.valvovel.bonus.bean.params.Params4Logisticol;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4QueryExpress;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流
 */
public class Activity4LookLogistical extends BaseActivity {

    private TextView mShopname,/*商家名*/
            mEmptyView;
    TextView mOrderId,/*快递单号*/
            mName;/*快递名*/


    /**
     * Switches the list between loading, content and error states.
     */
    LoadViewHelper helper;
    /**
     * Backing list shared with mAdapter; items are appended here and then the adapter is notified.
     */
    List<Bean4TraceLog> mDatas = new ArrayList<>();
    QuickAdapter mAdapter;
    private XRecyclerView mListview;
    /**
     * Tracking number taken from the extras and shown in the header on success.
     */
    String mStreno;


    public static void getInstance(Context ctx, String orderId, String expressId, String expressNo) {
        Intent intent = new Intent(ctx, Activity4LookLogistical.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("expressId", expressId);
        intent.putExtra("expressNo", expressNo);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lok_logistical);

        // initView must run first, because the query callback uses helper, mAdapter and the header
        // text views it creates.
        initView();
        initData();
    }

    final void initData() {

        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderId");
        String expressId = intent.getStringExtra("expressId");
        mStreno = intent.getStringExtra("expressNo");

        // Maps the extras onto the request: expressId goes to comId and the tracking number to
        // num.
        Params4Logisticol params4Logisticol = new Params4Logisticol();
        params4Logisticol.orderId = orderId;
        params4Logisticol.comId = expressId;
        params4Logisticol.num = mStreno;


        BonusManager orderManager = ManagerFactory.getInstance().getManager(BonusManager.class);
        orderManager.queryExpress(params4Logisticol, new BaseActiDatasListener<Res4QueryExpress>() {
            @Override
            public void onSucces(Res4QueryExpress response) {
                // Leaves the loading state before either outcome is shown.
                helper.restore();
                if (response.code == 200) {
                    mName.setText(response.name);
                    mOrderId.setText(mStreno);
                    mDatas.addAll(response.traceItems);
                    if (mDatas != null && mDatas.size() > 0) {
                        // Only the first entry is flagged, so convert paints it red and every
                        // other entry in the light font color.
                        mDatas.get(0).ifred = true;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry re-reads the extras and sends the same query again.
                            initData();
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
            }
        });
    }


    private void initView() {
        actionBarTitle.setText(R.string.activity_logistical);

        mListview = (XRecyclerView) findViewById(R.id.lklogistical_listview);
        helper = new LoadViewHelper(mListview);
        helper.showLoading();

        // The header is inflated without a parent and added as a list header, so the courier
        // details scroll together with the trace entries.
        View headerView = LayoutInflater.from(Activity4LookLogistical.this).inflate(R.layout.item_a4ll_logistical, null);
        mShopname = (TextView) headerView.findViewById(R.id.item_a4ll_shopname);
        mOrderId = (TextView) headerView.findViewById(R.id.item_a4ll_logisticaloddnum);
        mName = (TextView) headerView.findViewById(R.id.item_a4ll_logisticalname);
        mEmptyView = (TextView) headerView.findViewById(R.id.item_a4ll_logisticalempty);
        mListview.addHeaderView(headerView);

        Utils.initXrecycleView(Activity4LookLogistical.this, mListview);

        // Refresh and load-more are turned off because the whole trace arrives in one response.
        mListview.setLoadingMoreEnabled(false);
        mListview.setPullRefreshEnabled(false);

        mAdapter = new QuickAdapter<Bean4TraceLog>(Activity4LookLogistical.this, R.layout.item_a4ll_context, mDatas) {
            @Override
            protected void convert(final BaseAdapterHelper helper, Bean4TraceLog item) {
                helper.setText(R.id.item_a4llitem_tvcontenxt, item.context);
                helper.setText(R.id.item_a4llitem_tvtime, item.time);

                TextView contentView = (TextView) helper.getView(R.id.item_a4llitem_tvcontenxt);
                TextView timeView = (TextView) helper.getView(R.id.item_a4llitem_tvtime);
                // Colors are set in both branches because a recycled row may still carry the
                // previous item's red.
                if (item.ifred) {
                    contentView.setTextColor(getResources().getColor(R.color.font_red));
                    timeView.setTextColor(getResources().getColor(R.color.font_red));
                } else {
                    contentView.setTextColor(getResources().getColor(R.color.fonts_light));
                    timeView.setTextColor(getResources().getColor(R.color.fonts_light));
                }
            }
        };

        mListview.setAdapter(mAdapter);

    }
}
