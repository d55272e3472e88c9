/*
 * Shows a product's user reviews as a paged list with pull-to-refresh and load-more. getInstance
 * passes the product id as an intent extra, and onCreate reads it back. onCreate builds the
 * adapter over mData in initView and then fetches the first page. onRefresh resets mPage to 1 and
 * onLoadMore raises it before calling initData, which requests page mPage. On success initData
 * replaces or appends rows and sets load-more from the server's page count. The adapter wraps the
 * same mData list, so notifyDataSetChanged is enough to show changes.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Evaluate;
import com.valvovel.bonus.bean.params.Params4GetEvaluateList;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4EvaluateList;
import com.valvovel.bonus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品评价列表页
 */
public class Activity4PingJia extends BaseActivity implements XRecyclerView.LoadingListener {
    public static final String ProductId ="ProductId" ;
    @Bind(R.id.pj_recyclerview)
    XRecyclerView XRecyclerview;
    QuickAdapter<Bean4Evaluate> adapter;
    BonusManager mana4OrderList;
    /**
     * Backing list shared with the adapter; it must be changed in place, not reassigned, or the
     * adapter keeps showing the old list.
     */
    List<Bean4Evaluate> mData=new ArrayList<>();
    /**
     * One-based page of the latest request; it moves before the request is sent and is stepped
     * back when a later page fails.
     */
    int mPage=1;
    String productId;
    public static void getInstance(Context mContext,String productId) {
        Intent intent=new Intent(mContext, Activity4PingJia.class);
        intent.putExtra(ProductId,productId);
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_ping_jia);
        ButterKnife.bind(this);
        actionBarTitle.setText("用户评价");
        mana4OrderList =  ManagerFactory.getInstance().getManager(BonusManager.class);
        productId=getIntent().getStringExtra(ProductId);
        // initView must come first, because the success callback uses the adapter it creates.
        initView();
        initData();
    }
    private void initData() {
        Params4GetEvaluateList params4GetEvaluateList=new Params4GetEvaluateList();
        params4GetEvaluateList.productId=productId;
        // Sent as a string, e.g. mPage 2 becomes "2".
        params4GetEvaluateList.currentPage=mPage+"";
        mana4OrderList.queryEvaluateList(params4GetEvaluateList, new BaseActiDatasListener<Res4EvaluateList>() {
            @Override
            public void onSucces(Res4EvaluateList datas) {
                if(datas.code==200){
                    XRecyclerview.refreshComplete();
                    // Page 1 means a first load or a refresh, so old rows are dropped; later pages
                    // are appended.
                    if(mPage==1){
                        mData.clear();
                    }
                    mData.addAll(datas.productCommentList);
                    adapter.notifyDataSetChanged();
                    // Missing page info turns load-more off. With pageNumCount 3, pages 1 and 2
                    // keep it on and page 3 turns it off.
                    if(datas.page==null){
                        XRecyclerview.setLoadingMoreEnabled(false, false);
                    }else{
                        if(mPage<datas.page.pageNumCount){
                            XRecyclerview.setLoadingMoreEnabled(true);
                        }else{
                            XRecyclerview.setLoadingMoreEnabled(false, false);
                        }
                    }
                }else{
                    // On a non-200 code only desc is shown. mData keeps its rows, and a failed
                    // later page steps mPage back so the same page is requested again.
                    if(mPage>1){
                        mPage-=1;
                    }
                    showToast(datas.desc);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                XRecyclerview.refreshComplete();
                // Stepping back makes the next load-more ask again for the page that failed; page
                // 1 never goes below 1.
                if(mPage>1){
                    mPage-=1;
                }
                showToast("网络超时，请重试");
            }
        });
    }

    private void initView() {
        XRecyclerview.setLoadingListener(this);
        XRecyclerview.setPullRefreshEnabled(true);
        XRecyclerview.setLoadingMoreEnabled(true);
        Utils.initXrecycleView(mContext,XRecyclerview);
        XRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter=new QuickAdapter<Bean4Evaluate>(mContext, R.layout.item_product_detail_pingjia,mData) {
            @Override
            protected void convert(BaseAdapterHelper helper, Bean4Evaluate item) {
                // Reviews without a user name show a fixed default label instead.
                if(TextUtils.isEmpty(item.userName)){
                    helper.setText(R.id.pingjia_tv_name, "悦点用户");
                }else{
                    helper.setText(R.id.pingjia_tv_name, item.userName);
                }
                helper.setText(R.id.pingjia_tv_date, item.createTime);
                helper.setText(R.id.pingjia_tv_content, item.commentText);
                ImageView iv_avator = (ImageView) helper.getView(R.id.pingjia_iv_avator);
                // The avatar is loaded only when an image address is present.
                if(!TextUtils.isEmpty(item.userHead)){
                    Utils.loadImage4Evaluate(mContext, iv_avator, item.userHead);
                }
            }

        };
        XRecyclerview.setAdapter(adapter);
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success path clear mData before it adds the fresh rows.
        mPage=1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so initData asks for the next page, e.g. 1 becomes 2.
        mPage+=1;
        initData();
    }
}
