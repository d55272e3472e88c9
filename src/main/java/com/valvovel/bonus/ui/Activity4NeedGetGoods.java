/*
 * Shows the signed-in user's orders that are waiting for receipt as a paged list, and lets the
 * user confirm receipt of each order or view its shipping. onCreate builds the list through
 * initView, registers an order listener with ManagerFactory, then asks for page one through
 * getDatasFromNet, whose callback tags each order with a row type, attaches seller names and
 * appends the page. mCurrentPage and totalPages are shared by the fetch callback, the update
 * listener and onLoadMore, so each successful page moves the cursor forward. Confirming receipt
 * posts the order id and updates that row's button and state text from the reply.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.Call;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.MultiItemTypeSupport;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.Dialog4Confirm;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.Iterator;
import java.util.List;

public class Activity4NeedGetGoods extends BaseActivity implements XRecyclerView.LoadingListener {
    private static final String TAG = "Activity4NeedGetGoods";
    private static final String Flag_from_Pay_success = "Flag_from_pay_success";
    /**
     * Set from the response's page.pageCount; it stays 0 until a page arrives that carries page
     * data.
     */
    int totalPages;
    LoadViewHelper helper;
    QuickAdapter mAdapter;
    XRecyclerView mRecycleView;
    /**
     * One-based number of the next page to request: starts at 1, goes up by one after each
     * appended page, and is reset to 1 by the retry buttons.
     */
    int mCurrentPage = 1;
    /**
     * Used for the confirm-receipt post, while orderMana below serves the list query; both come
     * from the same getManager(BonusManager.class) call.
     */
    BonusManager mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
    private BonusManager orderMana;
    /*是否是支付成功的界面跳转过来*/
    private boolean isFromsPaySucc = false;
    /**
     * Overwritten each time a real-goods row is bound, so it refers to the button of the row bound
     * most recently.
     */
    TextView toget;

    /**
     * Opens the screen with no extra, so the back arrow keeps its default action.
     */
    public static void getInstance(Context mContext) {
        mContext.startActivity(new Intent(mContext, Activity4NeedGetGoods.class));
    }

    /**
     * Sets the pay-success flag read in onCreate, which makes the back arrow open the order center
     * instead of only closing.
     */
    public static void getInstance4PaySuccess(Context mContext) {
        Intent intent = new Intent(mContext, Activity4NeedGetGoods.class);
        intent.putExtra(Flag_from_Pay_success, true);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4_need_pay_order);//布局一样，复用代码
        orderMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        initView();
        // Read after initView so actionBarLeftArrow is in place before its click handler is
        // replaced.
        isFromsPaySucc = getIntent().getBooleanExtra(Flag_from_Pay_success, false);
        if (isFromsPaySucc) {
            actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openOrderCenterActivity(mContext);
                    finish();
                }
            });
        }
        // When an order is reported as updated, it no longer counts as awaiting receipt here, so
        // every row with that orderId is taken out of the adapter's list.
        ManagerFactory.getInstance().registerListener(Bean4Order.class, new ManagerFactory.DataListener() {
            @Override
            public void onAdd(List adds) {
            }

            @Override
            public void onUpdate(String orderId, BaseBean updateBean) {
                List<Bean4Order> datasSource = mAdapter.getDatasSource();
                if (datasSource != null) {
                    // An explicit Iterator is used because removing from the list inside a
                    // for-each loop would throw ConcurrentModificationException.
                    Iterator iterator = datasSource.iterator();
                    while (iterator.hasNext()) {
                        Bean4Order bean4Order = (Bean4Order) iterator.next();
                        if (bean4Order.orderId.equals(orderId)) {
                            iterator.remove();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // If the removal left no rows, the empty view replaces the list.
                    if (mAdapter.getItemCount() < 1) {
                        helper.showEmpty4Order();
                    }
                    // Paging is switched off when the next page to request is past the last
                    // page. For example, 3 pages loaded of 3 gives mCurrentPage 4, which is more
                    // than 3.
                    if (mCurrentPage > totalPages) {
                        mRecycleView.setLoadingMoreEnabled(false);
                        mRecycleView.setPullRefreshEnabled(false);
                    } else {
                        mRecycleView.setLoadingMoreEnabled(true);
                        mRecycleView.setPullRefreshEnabled(false);
                    }
                }
            }

            @Override
            public void onDelete(String id, BaseBean delBean) {
            }
        });
        // Built after initView, because it wraps mRecycleView, and before the first request,
        // because the request callbacks switch its loading, empty and error views.
        helper = new LoadViewHelper(mRecycleView);
        getDatasFromNet();
        helper.showLoading();
    }

    private void initView() {
        actionBarTitle.setText("待收货");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        // Pull-to-refresh is switched off and load-more on, so new pages come only through
        // onLoadMore.
        mRecycleView = (XRecyclerView) findViewById(R.id.recyle_need_pay);
        mRecycleView.setLoadingListener(this);
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);
        Utils.initXrecycleView(this, mRecycleView);
        MultiItemTypeSupport<Bean4Order> multiItemTypeSupport = new MultiItemTypeSupport<Bean4Order>() {
            @Override
            public int getLayoutId(int position) {
                int layoutId = 0;
                if (position == 1) {
                    layoutId = R.layout.include_ordercenter_realgoods;
                } else if (position == 0) {
                    layoutId = R.layout.include_ordercenter_virtualdoods;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, Bean4Order s) {
                // The row type is the itemType given to each order when its page arrived, not
                // anything derived from the position.
                return s.itemType;
            }
        };
        mAdapter = new QuickAdapter<Bean4Order>(this, multiItemTypeSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4Order order) {
                // Case 0 shows the first product only; case 1 shows up to three product images.
                switch (helper.getItemViewType()) {
                    case 0://虚拟商品
                        helper.setText(R.id.include_odbody_tvVirtualTitle, order.sellerName);
                        helper.setText(R.id.include_odbody_tvVirtualstate, "待收货");
                        helper.setText(R.id.include_odbody_tvVirtualGoodsName, "" + order.productList.get(0).productName);
                        // A skuName that is empty or is the literal text "null" leaves the type
                        // field blank, so a stray "null" string is never shown.
                        if (!TextUtils.isEmpty(order.productList.get(0).skuName) && !order.productList.get(0).skuName.equals("null")) {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, order.productList.get(0).skuName);
                        } else {
                            helper.setText(R.id.include_odbody_tvVirtualGoodsType, "");
                        }
                        //x1
                        helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + order.productList.get(0).count);
                        //金额+邮费
                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsNum), Float.parseFloat(order.closingPrice), order.postage);
                        Utils.loadImage(Activity4NeedGetGoods.this, helper.getImageView(R.id.include_odbody_ivVirtualImg), order.productList.get(0).imgKey);
                        TextView warnTime = helper.getTextView(R.id.item_a4oc_waitget_warntime);
                        TextView lookLogistical = helper.getTextView(R.id.item_a4oc_waitget_looklogistical);
                        TextView toGet = helper.getTextView(R.id.item_a4oc_waitget_toget);
                        // The shipping and receipt buttons are inside a ViewStub. On the first
                        // bind of a row they are not yet inflated, so the stub is inflated and the
                        // button is looked up again; a recycled row already has them.
                        if (toGet == null || warnTime == null || lookLogistical == null) {
                            ViewStub viewStub = (ViewStub) helper.getView(R.id.vs_get_goods);
                            viewStub.inflate();
                            toGet = helper.getTextView(R.id.item_a4oc_waitget_toget);
                        }
                        final TextView finalTogetMOre = toGet;
                        helper.setOnClickListener(R.id.item_a4oc_waitget_looklogistical, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hands over order id, express id and express number so the
                                // shipping screen can query this order's shipment.
                                Activity4LookLogistical.getInstance(Activity4NeedGetGoods.this, order.orderId, order.expressId, order.expressNo);
                            }
                        });
                        helper.setOnClickListener(R.id.item_a4oc_waitget_toget, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog4Confirm.Builder builder = new Dialog4Confirm.Builder(Activity4NeedGetGoods.this);
                                builder.setTitle("确认收货");
                                builder.setStr_cancel("取消");
                                builder.setSureButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The button is disabled before the request so the order
                                        // cannot be posted twice while the reply is pending.
                                        finalTogetMOre.setEnabled(false);//防止重复点击
                                        Params4Order params4Order = new Params4Order();
                                        params4Order.orderId = order.orderId;
                                        // Posts only the orderId; the outcome is shown on this
                                        // row's button and state text.
                                        mana4OrderList.postOrder(params4Order, new BaseActiDatasListener<BaseResponse>() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                // A network failure enables the button again so the
                                                // user can retry.
                                                finalTogetMOre.setEnabled(true);
                                                showToast(R.string.temps_network_timeout);
                                            }

                                            @Override
                                            public void onSucces(BaseResponse data) {
                                                if (data.code == 200) {
                                                    finalTogetMOre.setText("已完成");
                                                    // helper here is the row's BaseAdapterHelper
                                                    // parameter, not the LoadViewHelper field, so the
                                                    // state text of this bound row changes to done.
                                                    helper.setText(R.id.include_odbody_tvVirtualstate, "已完成");
                                                    showToast("收货完成");
                                                    finalTogetMOre.setEnabled(false);//防止重复点击
                                                } else {
                                                    finalTogetMOre.setEnabled(true);
                                                    showToast("收货失败！" + data.desc);
                                                }
                                            }
                                        });
                                    }
                                });
                                builder.create().show();

                            }
                        });
                        break;
                    case 1://实体商品
                        helper.setText(R.id.include_odbody_tvTitle, order.sellerName);
                        helper.setText(R.id.include_odbody_tvstate, "待收货");
                        //金额+邮费
                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.tv_count_allmoney), Float.parseFloat(order.closingPrice), order.postage);
                        LinearLayout lyLayout = helper.getView(R.id.include_odbody_lyMoreRealimgs);
                        // At most three images are shown: an order with 5 products gives imgCount
                        // 3, one with 2 gives 2.
                        int imgCount = order.productList.size() > 3 ? 3 : order.productList.size();
                        // A recycled row still holds the images of the order it showed before, so
                        // they are cleared before adding this order's.
                        lyLayout.removeAllViews();//必须移除已经存在的
                        for (int i = 0; i < imgCount; i++) {
                            ImageView iv = new ImageView(Activity4NeedGetGoods.this);
                            // The width of 0 given here is replaced at once; each image ends up
                            // 80dp by 80dp, with 10 pixels of right padding that spaces the images
                            // apart.
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.width = DensityUtils.dp2px(Activity4NeedGetGoods.this, 80);
                            params.height = DensityUtils.dp2px(Activity4NeedGetGoods.this, 80);
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv.setLayoutParams(params);
                            iv.setPadding(0, 0, 10, 0);
                            Utils.loadImage(Activity4NeedGetGoods.this, iv, order.productList.get(i).imgKey);
                            iv.setScaleType(ImageView.ScaleType.FIT_XY);
                            lyLayout.addView(iv);
                        }
                        warnTime = helper.getTextView(R.id.item_a4oc_waitget_warntime);
                        lookLogistical = helper.getTextView(R.id.item_a4oc_waitget_looklogistical);
                        toget = helper.getTextView(R.id.item_a4oc_waitget_toget);
                        // Same lazy ViewStub inflation as in the single-product row.
                        if (warnTime == null || lookLogistical == null || toget == null) {
                            ViewStub viewStub = (ViewStub) helper.getView(R.id.vs_get_goods);
                            viewStub.inflate();
                            toget = helper.getTextView(R.id.item_a4oc_waitget_toget);
                        }
                        // A final copy, so the callbacks below keep this row's button; the field toget
                        // holds the button of whichever row was bound last.
                        final TextView finalToget = toget;
                        helper.setOnClickListener(R.id.item_a4oc_waitget_looklogistical, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Activity4LookLogistical.getInstance(Activity4NeedGetGoods.this, order.orderId, order.expressId, order.expressNo);
                            }
                        });
                        helper.setOnClickListener(R.id.item_a4oc_waitget_toget, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog4Confirm.Builder builder = new Dialog4Confirm.Builder(Activity4NeedGetGoods.this);
                                builder.setTitle("确认收货");
                                builder.setStr_cancel("取消");
                                builder.setSureButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Disabled before posting so a second tap cannot send the
                                        // same order again.
                                        finalToget.setEnabled(false);//防止重复点击
                                        Params4Order params4Order = new Params4Order();
                                        params4Order.orderId = order.orderId;
                                        mana4OrderList.postOrder(params4Order, new BaseActiDatasListener<BaseResponse>() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                // A network failure enables the button again and
                                                // shows the timeout text.
                                                finalToget.setEnabled(true);
                                                showToast(R.string.temps_network_timeout);
                                            }

                                            @Override
                                            public void onSucces(BaseResponse data) {
                                                if (data.code == 200) {
                                                    finalToget.setText("已完成");
                                                    // Only this row's state text and button change; the
                                                    // order stays in the list until a reload or an
                                                    // update removes it.
                                                    helper.setText(R.id.include_odbody_tvstate, "已完成");
                                                    finalToget.setEnabled(false);//防止重复点击
                                                    showToast("收货完成");
                                                } else {
                                                    // A reply with a code other than 200 enables the
                                                    // button again and shows the server's desc in the
                                                    // toast.
                                                    finalToget.setEnabled(true);
                                                    showToast("收货失败！" + data.desc);
                                                }
                                            }
                                        });
                                    }
                                });
                                builder.create().show();

                            }
                        });
                        break;
                }
            }
        };
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen gets "real" for type 2 and the string "vitual" for every other
                // type; that second string is passed on as spelled.
                Bean4Order item = (Bean4Order) mAdapter.getItem(position);
                String productTyep = item.type == 2 ? "real" : "vitual";
                Activity4Orderdetail.getInstance(Activity4NeedGetGoods.this, item.orderId, productTyep);
            }
        });
    }

    final void getDatasFromNet() {
        Params4Order params4Order = new Params4Order();
        // Requests 20 orders per page for user type 1, starting at the page mCurrentPage points
        // to.
        params4Order.userType = 1;
        params4Order.curPage = mCurrentPage;
        params4Order.orderState = 40;//待收货
        params4Order.perCount = 20;
        orderMana.queryOrderList(params4Order, new BaseActiDatasListener<Res4OrderList>() {
            @Override
            public void onError(Call call, Exception e) {
                Log.d(TAG, "onError() called with: var1 = [" + call + "], var2 = [" + e + "]");
                // Both refresh and load-more are ended on failure so the list's progress indicator
                // does not stay visible.
                mRecycleView.refreshComplete();
                // With no rows shown, a full error view with retry is used; the retry starts again
                // from page 1.
                if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentPage = 1;
                            getDatasFromNet();
                        }
                    });
                } else {
                    // When rows are already shown they stay in place and only the load-more footer
                    // is stopped.
                    mRecycleView.loadMoreComplete();
                }
            }

            @Override
            public void onSucces(Res4OrderList resData) {
                // restore must run before the empty check, or a loading or error view left from
                // earlier would cover the result.
                helper.restore();//必须先重置，在判空
                List<Bean4Order> datas = null;
                if (200 == resData.code) {
                    datas = resData.orderList;
                    // An empty or null list counts as "no orders" only on page 1; on later pages a
                    // null list appends nothing and leaves the page cursor as it is.
                    if (mCurrentPage == 1 && (datas == null || datas.size() == 0)) {
                        helper.showEmpty4Order();
                    } else if (datas != null) {
                        if (resData.page != null) {
                            totalPages = resData.page.pageCount;
                        }
                    /*为他Adapter设置不同的viewtype做准备*/
                        for (Bean4Order tmp : datas) {
                            // Only type 2 orders with more than one product get itemType 1, the
                            // multi-image row. Every other order gets 0, the single-product row:
                            // for example type 2 with 3 products gives 1, while type 3 with 2
                            // products gives 0.
                            if (tmp.productList.size() == 1 && tmp.type == 2) {//实体商品
                                tmp.itemType = 0;
                            } else if (tmp.productList.size() > 1 && tmp.type == 2) {
                                tmp.itemType = 1;
                            } else if (tmp.productList.size() == 1 && tmp.type == 3) {//生成和虚拟商品一样的界面
                                tmp.itemType = 0;
                            } else {
                                tmp.itemType = 0;//等于0才能折中到虚拟商品界面
                            }
                        }
                        /*给data添加卖家名字*/
                        if (resData.sellerList != null && resData.sellerList.size() > 0) {
                            for (int i = 0; i < resData.sellerList.size(); i++) {
                                int sellId = resData.sellerList.get(i).sellerId;
                                String sellerName = resData.sellerList.get(i).sellerName;
                                for (int j = 0; j < datas.size(); j++) {
                                    if (sellId == datas.get(j).sellerId) {
                                        datas.get(j).sellerName = sellerName;
                                    }
                                }
                            }
                        }
                        // Page 1 replaces the shown rows; later pages are appended to them.
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(datas);
                        mRecycleView.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                        // With totalPages 2, loading page 1 leaves load-more on and moves the
                        // cursor to 2. Loading page 2 matches totalPages, turns load-more off and
                        // moves the cursor to 3.
                        if (mCurrentPage == totalPages) {
                            mRecycleView.setLoadingMoreEnabled(false);
                            mRecycleView.setPullRefreshEnabled(false);
                        }
                        mCurrentPage++;
                    }
                } else if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) {
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentPage = 1;
                            getDatasFromNet();
                        }
                    });
                } else {
                    mRecycleView.loadMoreComplete();
                }
            }
        });
    }
    /**
     * Left empty; every place in this class that sets pull-to-refresh turns it off.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * mCurrentPage already points at the page after the last one appended, so this fetches the
     * next page.
     */
    @Override
    public void onLoadMore() {
        getDatasFromNet();
    }
}
