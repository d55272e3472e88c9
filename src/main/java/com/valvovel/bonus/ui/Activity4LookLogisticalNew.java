/*
 * Shows tracking for one order's shipment. getInstance passes a Res4QueryExpress that carries the
 * order and waybill identifiers, plus an optional product image key. onCreate first renders
 * whatever the passed object already holds, then calls queryExpress, which copies those
 * identifiers into the request params. A 200 reply replaces the header and the trace list. An
 * error or any other code shows a retry view, and clicking it repeats the query. mExpress stays
 * the passed-in object, so the waybill number always comes from it, while the carrier name and
 * trace lines come from whichever response is being shown.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import okhttp3.Call;

/**
 * 查看物流：订单的快递公司、单号和物流轨迹（queryExpress）
 */
public class Activity4LookLogisticalNew extends BaseActivity {

    private static final String EXPRESS_INFO = "express_info";
    private static final String IMG_KEY = "img_key";

    private Res4QueryExpress mExpress;
    private TextView tvName;
    private TextView tvNo;
    private XRecyclerView mListView;
    private LoadViewHelper helper;
    private List<Bean4TraceLog> mDatas = new ArrayList<>();
    private QuickAdapter<Bean4TraceLog> mAdapter;

    /**
     * express 带 orderId、tradeCode、expressId、expressNo；imgKey 为商品图，可为空
     */
    public static void getInstance(Context context, Res4QueryExpress express, String imgKey) {
        Intent intent = new Intent(context, Activity4LookLogisticalNew.class);
        intent.putExtra(EXPRESS_INFO, express);
        intent.putExtra(IMG_KEY, imgKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_look_logistical_new);
        actionBarTitle.setText(R.string.activity_logistical);
        mExpress = (Res4QueryExpress) getIntent().getSerializableExtra(EXPRESS_INFO);
        // A missing extra is replaced by an empty object so that later field reads in showExpress
        // and queryExpress don't fail on null.
        if (mExpress == null) {
            mExpress = new Res4QueryExpress();
        }
        String imgKey = getIntent().getStringExtra(IMG_KEY);
        ImageView ivProduct = getView(R.id.lklogistical_new_iv_product);
        if (TextUtils.isEmpty(imgKey)) {
            ivProduct.setVisibility(View.GONE);
        } else {
            Utils.loadImage4Order(this, ivProduct, imgKey);
        }
        tvName = getView(R.id.lklogistical_new_tv_name);
        tvNo = getView(R.id.lklogistical_new_tv_no);
        mListView = getView(R.id.lklogistical_new_list);
        Utils.initXrecycleView(this, mListView);
        // Pull-to-refresh and load-more are both off, because the whole trace arrives in one reply
        // and a repeat request only happens through the retry view.
        mListView.setPullRefreshEnabled(false);
        mListView.setLoadingMoreEnabled(false);
        mAdapter = new QuickAdapter<Bean4TraceLog>(this, R.layout.item_a4ll_context, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4TraceLog item) {
                helper.setText(R.id.item_a4llitem_tvcontenxt, item.context);
                helper.setText(R.id.item_a4llitem_tvtime, item.time);
                // 最新一条标红
                int color = item.ifred ? Color.parseColor("#F23030") : Color.parseColor("#999999");
                helper.setTextColor(R.id.item_a4llitem_tvcontenxt, color);
                helper.setTextColor(R.id.item_a4llitem_tvtime, color);
            }
        };
        mListView.setAdapter(mAdapter);
        // The helper wraps the list so that showLoading, showError and restore can swap the list
        // for status views.
        helper = new LoadViewHelper(mListView);
        // The header is filled from the passed object before the request returns, so the waybill
        // number is visible while loading.
        showExpress(mExpress);
        queryExpress();
    }

    private void queryExpress() {
        helper.showLoading();
        Params4Logisticol params = new Params4Logisticol();
        params.orderId = mExpress.orderId;
        params.tradeCode = mExpress.tradeCode;
        // expressId and expressNo are sent under the request names comId and num.
        params.comId = mExpress.expressId;
        params.num = mExpress.expressNo;
        BonusManager manager = ManagerFactory.getInstance().getManager(BonusManager.class);
        manager.queryExpress(params, new BaseActiDatasListener<Res4QueryExpress>() {
            @Override
            public void onError(Call call, Exception e) {
                showRetry();
            }

            @Override
            public void onSucces(Res4QueryExpress response) {
                // A non-200 reply is handled like a network error and offers a retry.
                if (response.code == 200) {
                    helper.restore();
                    showExpress(response);
                } else {
                    showRetry();
                }
            }
        });
    }

    private void showRetry() {
        helper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryExpress();
            }
        });
    }

    private void showExpress(Res4QueryExpress express) {
        tvName.setText(TextUtils.isEmpty(express.name) ? "物流公司：--" : "物流公司：" + express.name);
        // The number is read from mExpress, not from express, so a response without expressNo
        // still shows the number that was passed in.
        tvNo.setText("运单编号：" + (TextUtils.isEmpty(mExpress.expressNo) ? "--" : mExpress.expressNo));
        // The same list instance the adapter was built on is cleared and refilled, so
        // notifyDataSetChanged is enough to redraw it.
        mDatas.clear();
        if (express.traceItems != null) {
            mDatas.addAll(express.traceItems);
        }
        if (!mDatas.isEmpty()) {
            // Only the first entry is flagged, so the adapter draws it in the highlight color; an
            // empty trace highlights nothing.
            mDatas.get(0).ifred = true;
        }
        mAdapter.notifyDataSetChanged();
    }
}
