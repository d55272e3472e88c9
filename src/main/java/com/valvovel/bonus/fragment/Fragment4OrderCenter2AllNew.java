/*
 * Shows all of the user's orders in a paged XRecyclerView, 20 orders per request, and lets orders
 * that await payment be paid or cancelled from the list. loadData resets to page 1, starts the
 * first request through the BonusManager, rebuilds the QuickAdapter and registers ManagerFactory
 * listeners. initData's reply splits each multi-product order into one row per product and
 * advances mCurrentPage, which onLoadMore then requests. The listeners and the EventBus
 * subscribers let other screens change a listed order's orderState or trigger a reload without
 * refetching. The pay and cancel buttons first re-read the order detail and go on only while
 * Utils.getDifTime4New over its cancelTime and curTime is positive; otherwise they reload the
 * list.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.state.OrderPaidEvent;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4AddEvaluate;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4SendToPay;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.bean.params.Params4OrderAll;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.ui.Activity4Evaluate;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.ui.Activity4SZTPay;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;
import com.valvovel.bonus.views.news.Dialog4SelectPayWay;
import com.valvovel.bonus.views.news.DialogCancelOrder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment4OrderCenter2AllNew extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener{

    /**
     * Page count from the latest reply's page info; a reply without page info leaves the old
     * value. It is compared with mCurrentPage to switch load-more on or off.
     */
    private int totalPages;
    private XRecyclerView mRecycleView;
    /**
     * After each successful page it holds the next page to request, so after page 2 it is 3.
     * loadData, the error retry and the closed-order dialogs reset it to 1.
     */
    private int mCurrentPage = 1; // 当前页数
    /**
     * Set in initView; every list, detail and order-action request goes through it, so initView
     * must run before initData.
     */
    private BonusManager mana4OrderList;
    /**
     * Replaced on each initAdapter call; it holds the expanded rows, one per product for
     * multi-product orders, so several rows can share one orderId.
     */
    private QuickAdapter mAdapter;
    private View view;
    /**
     * Wraps the recycler view to switch between loading, error, empty and content states; created
     * in initView.
     */
    private LoadViewHelper helper;
    private ImageView mImgTop;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bus(QueryParams params){
        // Only QueryParams with count 3 are handled; their fields go into the pay-way dialog most
        // recently opened by isCanPay.
        if(params.getCount()==3){
            dialog4SelectPayWay.setFQResult(params.getSubtitle(),params.getTitle(),params.getDetail(),params.isEnabled());
        }
    }
    /**
     * Any OrderPaidEvent event reloads from page 1 and rebuilds the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderevent(OrderPaidEvent event){
        // loadData also shows the loading view and registers the Bean4Order and Bean4AfterSale
        // listeners again.
        loadData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the subscribers stop receiving events
        // once the fragment is gone.
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Creates the fragment without arguments; all its data comes from the requests made after
     * onActivityCreated.
     */
    public static Fragment4OrderCenter2AllNew getInstance() {
        Fragment4OrderCenter2AllNew fragment = new Fragment4OrderCenter2AllNew();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity4_need_pay_order, container, false);
        mRecycleView = (XRecyclerView) view.findViewById(R.id.recyle_need_pay);
        mImgTop  = (ImageView) view.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);
        // The isRegistered check stops a recreated view from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When a Bean4AddEvaluate delete is notified with an order id, every row whose orderId
        // equals the tag moves to state 51. That includes all rows of a split order. State 51
        // still reads as completed but hides the evaluate button that state 50 shows.
        ManagerFactory.getInstance().registerListener(Bean4AddEvaluate.class, new ManagerFactory.DataListener() {
            @Override
            public void onAdd(List<? extends BaseBean> object) {

            }

            @Override
            public void onDelete(String tag, BaseBean object) {
                List<Bean4Order> datasSource = mAdapter.getDatasSource();

                for (int i = 0; i < datasSource.size(); i++) {
                    if(datasSource.get(i).orderId.equals(tag)){
                        datasSource.get(i).orderState = 51;
                    }
                }
                // Redraws all rows, since the matching rows of a split order can be anywhere in
                // the list.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUpdate(String tag, BaseBean object) {
            }
        });
        // initView must come first: it creates helper and mana4OrderList, which loadData and
        // initData use at once.
        initView();
        loadData();
    }
    /**
     * Restarts the list from page 1: starts the page request, installs a fresh adapter and
     * registers listeners. Those listeners patch orderState of the listed rows when other screens
     * notify ManagerFactory about Bean4Order or Bean4AfterSale.
     */
    public void loadData(){
        helper.showLoading();
        mCurrentPage = 1;
        initData();
        // The fresh adapter replaces the old one, so rows from earlier pages are dropped; the
        // page-1 reply also clears the adapter before adding rows.
        initAdapter();
        ManagerFactory.getInstance().registerListener(Bean4Order.class, new ManagerFactory.DataListener() {
            // 删除订单
            @Override
            public void onDelete(String tag, BaseBean object) {
                // A Bean4Order delete for the tag moves each matching row to state 30, which
                // convert shows as 待发货 with the pay row hidden.
                List<Bean4Order> datasSource = mAdapter.getDatasSource();
                if(datasSource!=null){
                    for (Bean4Order order : datasSource) {
                        if (order.orderId.equals(tag)) {
                            order.orderState = 30;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // Load more stays on only while mCurrentPage (the next page) is not past
                    // totalPages. Pull refresh is off in both branches.
                    if(mCurrentPage>totalPages){
                        mRecycleView.setLoadingMoreEnabled(false);
                        mRecycleView.setPullRefreshEnabled(false);
                    }else{
                        mRecycleView.setLoadingMoreEnabled(true);
                        mRecycleView.setPullRefreshEnabled(false);
                    }
                }
            }

            @Override
            public void onUpdate(String tag, BaseBean object) {
                // A Bean4Order update moves matching rows to state 50, shown as completed; rows of
                // type 0 or 4 in that state show the evaluate button.
                List<Bean4Order> datasSource = mAdapter.getDatasSource();
                if(datasSource!=null){
                    for (Bean4Order order : datasSource) {
                        if (order.orderId.equals(tag)) {
                            order.orderState = 50;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if(mCurrentPage>totalPages){
                        mRecycleView.setLoadingMoreEnabled(false);
                        mRecycleView.setPullRefreshEnabled(false);
                    }else{
                        mRecycleView.setLoadingMoreEnabled(true);
                        mRecycleView.setPullRefreshEnabled(false);
                    }
                }
            }

            @Override
            public void onAdd(List<? extends BaseBean> object) {
            }
        });
        // isCancelCanPay sends a Bean4AfterSale delete after a successful cancel; matching rows
        // move to state 60, which is shown as cancelled.
        ManagerFactory.getInstance().registerListener(Bean4AfterSale.class, new ManagerFactory.DataListener() {
            @Override
            public void onAdd(List<? extends BaseBean> object) {

            }

            @Override
            public void onDelete(String tag, BaseBean object) {
                List<Bean4Order> datasSource = mAdapter.getDatasSource();

                if (datasSource != null) {
                    for (Bean4Order order : datasSource) {
                        if (order.orderId.equals(tag)) {
                            order.orderState = 60;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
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
            public void onUpdate(String tag, BaseBean object) {

            }
        });
    }

    /**
     * Requests page mCurrentPage with 20 orders per page and merges the reply into mAdapter.
     * onLoadMore and the retry paths call it directly, so it keeps the current adapter and relies
     * on the page-1 reply to clear it.
     */
    public void initData(){
        // Skips the request when the fragment is detached, because the callbacks touch views and
        // resources.
        if(Utils.isFragmentDetch(this))return;
        Params4OrderAll params4OrderNeedPay = new Params4OrderAll();
        params4OrderNeedPay.curPage = mCurrentPage;
        params4OrderNeedPay.perCount = 20;
        mana4OrderList.queryAllOrderList(params4OrderNeedPay,new BaseActiDatasListener<Res4OrderList>() {
            @Override
            public void onError(Call call, Exception e) {
                if(Utils.isFragmentDetch(Fragment4OrderCenter2AllNew.this))return;
                mRecycleView.refreshComplete();// 刷新组件停止加载更多
                // The retry restarts at page 1 but keeps the adapter; the page-1 reply clears it.
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentPage = 1;
                        initData();
                    }
                });
            }

            @Override
            public void onSucces(Res4OrderList res) {
                // Replies that arrive after the fragment has left its activity are dropped.
                if(Utils.isFragmentDetch(Fragment4OrderCenter2AllNew.this))return;
                // 先隐藏加载界面
                helper.restore();
                if (res.code == 200) {
                    if(res.orderList!=null) {
                        mRecycleView.setVisibility(View.VISIBLE);
                        // The field keeps only the latest page's list, not the rows already shown.
                        orderList = res.orderList;
                        // Only an empty first page shows the empty view. An empty later page adds
                        // nothing and still advances the page counter.
                        if(mCurrentPage == 1){
                            if(orderList.size() == 0 ||orderList == null){
                                helper.showEmpty4Order();
                                return;
                            }
                        }
                        if (orderList != null ) {
                            // Without page info, totalPages keeps its previous value.
                            if (res.page != null) totalPages =res.page.pageCount;
                            // Page 1 clears rows left from an earlier load, for example after a
                            // retry or a closed-order reload.
                            if (mCurrentPage == 1) mAdapter.clear();
                            // 刷新组件停止加载更多
                            mRecycleView.refreshComplete();
                            // Builds one row per product. An order whose products have counts 2, 1
                            // and 4 yields three rows with itemType 3, 1 and 4, each with count 7.
                            // A single-product order becomes one row of type 0 with that product's
                            // count. convert uses the type to decide which row shows the title,
                            // the total and the pay buttons.
                            List<Bean4Order> expandableList = new ArrayList<>();
                            for (Bean4Order bean4Order : orderList ) {
                                // Each order must carry at least one product, because the
                                // single-product branch reads productList.get(0).
                                if (bean4Order.productList.size() > 1){
                                    for (int i = 0; i < bean4Order.productList.size(); i++) {
                                        Bean4Order bean4Order2 = new Bean4Order();
                                        int count =0;
                                        // The total is summed again on each pass; the result is
                                        // the same for every row of the order.
                                        for (int j = 0; j < bean4Order.productList.size(); j++) {
                                            count += bean4Order.productList.get(j).count;
                                        }
                                        // itemType and count are written onto the source order
                                        // before setAll copies from it with index i, so each copy
                                        // takes the type for its own position.
                                        if(i == 0){
                                            bean4Order.itemType = 3;
                                        }else if(i == bean4Order.productList.size()-1){
                                            bean4Order.itemType = 4;
                                        }
                                        else {
                                            bean4Order.itemType = 1 ;
                                        }
                                        bean4Order.count = count;
                                        bean4Order2.setAll(bean4Order, i);
                                        expandableList.add(bean4Order2);
                                    }
                                }else {
                                    bean4Order.itemType = 0;
                                    bean4Order.count = bean4Order.productList.get(0).count;
                                    expandableList.add(bean4Order);
                                }
                            }
                            // Appends after the rows already shown, so later pages extend the
                            // list.
                            mAdapter.addAll(expandableList);

                            // 判断是否有更多的项目显示
                            if (mCurrentPage == totalPages) {
                                mRecycleView.setLoadingMoreEnabled(false);
                                mRecycleView.setPullRefreshEnabled(false);
                            } else {
                                mRecycleView.setLoadingMoreEnabled(true);
                            }
                            // Advanced only after the reply is merged, so onLoadMore requests the
                            // following page.
                            mCurrentPage++;
                        }
                    }else{
                        // A 200 reply without a list shows the empty view on any page.
                        helper.showEmpty4Order();
                    }
                } else {
                    // Any other code shows the empty view; its retry repeats the same mCurrentPage
                    // without resetting it.
                    helper.showEmpty(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }
        });
    }

    /**
     * Latest page as returned by the server, before expansion into rows.
     */
    List<Bean4Order> orderList =new ArrayList<>();

    /**
     * Prepares the recycler view through Utils and creates a new QuickAdapter that binds each row
     * by its itemType and orderState. It also opens the order detail when a row is tapped.
     */
    private void initAdapter() {
        Utils.initXrecycleView(getActivity(), mRecycleView);
        mAdapter = new QuickAdapter<Bean4Order>(getActivity(), R.layout.item_order_center) {
            @Override
            protected void convert(final BaseAdapterHelper holder, final Bean4Order Bean4Order) {
                RelativeLayout rl_button_evaluate;
                rl_button_evaluate = (RelativeLayout) holder.getView(R.id.rl_button_evaluate);
                // The listener does nothing, but it makes the container clickable, so taps on it
                // outside tv_evaluate do not reach the row's item click.
                rl_button_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                holder.getTextView(R.id.tv_evaluate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the products of every listed row with this order id, so a split
                        // order sends the products held by all its rows, then opens the evaluation
                        // screen.
                        Res4OrderDetail order4EvaluateRes = new Res4OrderDetail();
                        order4EvaluateRes.orderId = Bean4Order.orderId;
                        List<Bean4Order> datasSource = mAdapter.getDatasSource();
                        for(int i=0;i<datasSource.size();i++){
                            if(datasSource.get(i).orderId.equals(Bean4Order.orderId)){
                                order4EvaluateRes.productList.addAll(datasSource.get(i).productList);
                            }
                        }
                        Activity4Evaluate.getInstance(getActivity(),order4EvaluateRes);
                    }
                });
                // The evaluate button appears only on the row that closes an order (type 0 or 4)
                // and only in state 50; state 51 hides it.
                if(Bean4Order.itemType == 0 ||Bean4Order.itemType == 4 ){
                    if(Bean4Order.orderState == 50){
                        rl_button_evaluate.setVisibility(View.VISIBLE);
                    }else {
                        rl_button_evaluate.setVisibility(View.GONE);
                    }
                }else {
                    rl_button_evaluate.setVisibility(View.GONE);
                }
                // The item view's Integer tag picks the divider: 0 shows divider_bg_small, any
                // other value shows divider_bg_more_small.
                if(((Integer) (holder.itemView).getTag()) == 0){
                    holder.setVisible(R.id.divider_bg_small,true);
                    holder.setVisible(R.id.divider_bg_more_small,false);
                }else {
                    holder.setVisible(R.id.divider_bg_small,false);
                    holder.setVisible(R.id.divider_bg_more_small,true);
                }
                // Type 0 is a whole single-product order. Type 3 is the first row of a split
                // order, with title and state label. Type 1 is a middle row with neither, and type
                // 4 is the last row, with the total and the pay buttons.
                switch (Bean4Order.itemType) {
                    case 0://非拆单显示时
                        holder.setVisible(R.id.rl_item_title, true);
                        if(((Integer) (holder.itemView).getTag()) == 0)holder.setVisible(R.id.divider_bg,false);
                        else {
                            holder.setVisible(R.id.divider_bg,true);
                        }
                        holder.setVisible(R.id.item_goods_total_price_number, true);
                        // closingPrice must parse as a float, or parseFloat throws while the row
                        // binds.
                        Utils.genGoodsTotalPriceAndNumber((TextView) holder.getView(R.id.item_goods_total_price_number),
                                Float.parseFloat(Bean4Order.closingPrice), Bean4Order.count + "");
                        holder.setText(R.id.item_seller_name, "订单编号：" + Bean4Order.orderId);
                        // Only states 10 to 19 (awaiting payment) show the pay row. 30, 40, 50/51,
                        // 60/61/62 and 1/2/3 map to the other labels, and any other state shows an
                        // empty label.
                        if (Bean4Order.orderState >= 10 && Bean4Order.orderState < 20) {
                            holder.setText(R.id.item_goods_state, "待付款");
                            holder.setVisible(R.id.rl_button_pay, true);
                            // isCanPay and isCancelCanPay set this flag after checking the order
                            // detail. When it is false, the pay button is greyed out, disabled and
                            // labelled as cancelled. The cancel button is hidden in both branches.
                            if (!Bean4Order.isCanPay) {
                                holder.setVisible(R.id.item_cancel_pay, false);
                                holder.getTextView(R.id.item_now_pay).setEnabled(false);
                                holder.getTextView(R.id.item_now_pay).setText("已取消");
                                holder.getTextView(R.id.item_now_pay).setTextColor(getResources().getColor(R.color.black_666666));
                                holder.getTextView(R.id.item_now_pay).setBackgroundResource(R.drawable.gray_round_backgroud);
                            } else {
                                holder.setVisible(R.id.item_cancel_pay, false);
                                holder.getTextView(R.id.item_now_pay).setEnabled(true);
                                holder.getTextView(R.id.item_now_pay).setText("立即支付");
                                holder.getTextView(R.id.item_now_pay).setTextColor(getResources().getColor(R.color.color_red));
                                holder.getTextView(R.id.item_now_pay).setBackgroundResource(R.drawable.red_round_out);
                            }
                            // Listeners are bound again on each bind, since a recycled holder may
                            // previously have shown another order.
                            holder.setOnClickListener(R.id.item_cancel_pay, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isCancelCanPay(Bean4Order, holder);
                                }
                            });
                            holder.setOnClickListener(R.id.item_now_pay, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isCanPay(Bean4Order, holder);
                                }
                            });
                        } else if (Bean4Order.orderState == 30) {
                            holder.setText(R.id.item_goods_state, "待发货");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 40) {
                            holder.setText(R.id.item_goods_state, "待收货");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 51 || Bean4Order.orderState == 50) {
                            holder.setText(R.id.item_goods_state, "已完成");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 61 || Bean4Order.orderState == 60 || Bean4Order.orderState == 62) {
                            holder.setText(R.id.item_goods_state, "已取消");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 1 || Bean4Order.orderState == 2 || Bean4Order.orderState == 3) {
                            holder.setText(R.id.item_goods_state, "售后中");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else {
                            holder.setText(R.id.item_goods_state, "");
                            holder.setVisible(R.id.rl_button_pay, false);
                        }
                        break;
                    case 1://拆单不显示最后一项
                        // Middle rows show only the product part of the layout.
                        holder.setVisible(R.id.rl_item_title, false);
                        holder.setVisible(R.id.divider_bg,false);
                        holder.setVisible(R.id.item_goods_total_price_number, false);
                        holder.getTextView(R.id.item_a4oc_waitget_looklogistical);
                        holder.getTextView(R.id.item_a4oc_waitget_toget);
                        holder.setVisible(R.id.rl_button_pay, false);
                        break;
                    case 3://拆单显示第一项
                        // Shows the same state labels as type 0 but never the pay row, which
                        // belongs to the order's type 4 row.
                        holder.setVisible(R.id.rl_item_title, true);
                        if(((Integer) (holder.itemView).getTag()) == 0)holder.setVisible(R.id.divider_bg,false);
                        else {
                            holder.setVisible(R.id.divider_bg,true);
                        }
                        holder.setVisible(R.id.item_goods_total_price_number, false);
                        holder.setText(R.id.item_seller_name, "订单编号：" + Bean4Order.orderId);
                        if (Bean4Order.orderState >= 10 && Bean4Order.orderState < 20) {
                            holder.setText(R.id.item_goods_state, "待付款");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 30) {
                            holder.setText(R.id.item_goods_state, "待发货");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 40) {
                            holder.setText(R.id.item_goods_state, "待收货");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 51 || Bean4Order.orderState == 50) {
                            holder.setText(R.id.item_goods_state, "已完成");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 61 || Bean4Order.orderState == 60 || Bean4Order.orderState == 62) {
                            holder.setText(R.id.item_goods_state, "已取消");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 1 || Bean4Order.orderState == 2 || Bean4Order.orderState == 3) {
                            holder.setText(R.id.item_goods_state, "售后中");
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else {
                            holder.setText(R.id.item_goods_state, "");
                            holder.setVisible(R.id.rl_button_pay, false);
                        }
                        break;
                    case 4://拆单显示最后一项
                        holder.setVisible(R.id.rl_item_title, false);
                        holder.setVisible(R.id.divider_bg,false);
                        // Only the last row of a split order shows the order total, built from
                        // closingPrice and the summed count.
                        holder.setVisible(R.id.item_goods_total_price_number, true);
                        Utils.genGoodsTotalPriceAndNumber((TextView) holder.getView(R.id.item_goods_total_price_number),
                                Float.parseFloat(Bean4Order.closingPrice), Bean4Order.count + "");
                        // Pay controls match type 0, so a split order is paid or cancelled from
                        // its last row.
                        if (Bean4Order.orderState >= 10 && Bean4Order.orderState < 20) {
                            holder.setVisible(R.id.rl_button_pay, true);
                            if (!Bean4Order.isCanPay) {
                                holder.setVisible(R.id.item_cancel_pay, false);
                                holder.getTextView(R.id.item_now_pay).setEnabled(false);
                                holder.getTextView(R.id.item_now_pay).setText("已取消");
                                holder.getTextView(R.id.item_now_pay).setTextColor(getResources().getColor(R.color.black_666666));
                                holder.getTextView(R.id.item_now_pay).setBackgroundResource(R.drawable.gray_round_backgroud);
                            } else {
                                holder.setVisible(R.id.item_cancel_pay, false);
                                holder.getTextView(R.id.item_now_pay).setEnabled(true);
                                holder.getTextView(R.id.item_now_pay).setText("立即支付");
                                holder.getTextView(R.id.item_now_pay).setTextColor(getResources().getColor(R.color.color_red));
                                holder.getTextView(R.id.item_now_pay).setBackgroundResource(R.drawable.red_round_out);
                            }
                            holder.setOnClickListener(R.id.item_cancel_pay, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isCancelCanPay(Bean4Order, holder);
                                }
                            });
                            holder.setOnClickListener(R.id.item_now_pay, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isCanPay(Bean4Order, holder);
                                }
                            });
                        } else if (Bean4Order.orderState == 30) {
                            holder.setVisible(R.id.rl_button_pay, false);
                            // Hides item_a4oc_waitget_main only if the layout contains it.
                            if(holder.getView(R.id.item_a4oc_waitget_main)!=null) holder.setVisible(R.id.item_a4oc_waitget_main, false);
                        } else if (Bean4Order.orderState == 40) {
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 51 || Bean4Order.orderState == 50) {
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 61 || Bean4Order.orderState == 60 || Bean4Order.orderState == 62) {
                            holder.setVisible(R.id.rl_button_pay, false);
                        } else if (Bean4Order.orderState == 1 || Bean4Order.orderState == 2 || Bean4Order.orderState == 3) {
                            holder.setVisible(R.id.rl_button_pay, false);
                        }else {
                            holder.setVisible(R.id.rl_button_pay, false);
                        }
                        break;
                }

                // Formats the first product's skuName as parts separated by ':' and keeps the text
                // after the first '-' of each part. So "color-red:size-L" becomes "red;L", and
                // "color-red" alone becomes "red". A part without '-' is copied unchanged with no
                // ';' after it, so "a:size-L" gives "aL". The count is appended as "   x2"; with
                // no skuName only "x2" is shown.
                String skuName1;
                if (Bean4Order.productList.get(0).skuName != null && !TextUtils.isEmpty(Bean4Order.productList.get(0).skuName)) {
                    String skuName = Bean4Order.productList.get(0).skuName;
                    if(!TextUtils.isEmpty(skuName)){
                        if(skuName.contains(":")){
                            String[] split = skuName.split(":");
                            StringBuilder stringBuilder = new StringBuilder();
                            for(int i=0;i<split.length;i++){
                                String s = split[i];
                                if(s.contains("-")){
                                    stringBuilder.append(s.substring(s.indexOf("-")+1,s.length()));
                                    if(i<split.length-1){
                                        stringBuilder.append(";");
                                    }
                                }else {
                                    stringBuilder.append(s);
                                }
                            }
                            skuName = stringBuilder.toString();
                        }else if(skuName.contains("-")){
                            skuName = skuName.substring(skuName.indexOf("-") + 1, skuName.length());
                        }

                    }
                    skuName1 = skuName+ "   x" + Bean4Order.productList.get(0).count;
                } else {
                    skuName1 = "x" + Bean4Order.productList.get(0).count;
                }
                holder.setText(R.id.item_goods_single_number, skuName1);
                // Name, image and price all come from the row's first product.
                holder.setText(R.id.item_goods_name, Bean4Order.productList.get(0).productName);
                Utils.loadImage4Order(getActivity(), holder.getImageView(R.id.item_goods_showcasing_image), Bean4Order.productList.get(0).imgKey);
                Utils.genPrice((TextView) holder.getView(R.id.item_goods_price),
                        Float.parseFloat(Bean4Order.productList.get(0).curPrice));
            }
        };
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the order detail, passing "real" for type 2 and "vitual" for any other
                // type.
                Bean4Order bean4Order = (Bean4Order) mAdapter.getItem(position);
                String type = "vitual";
                if (bean4Order.type == 2) {
                    type = "real";
                }
                Activity4Orderdetail2.getInstance(getActivity(), bean4Order.orderId,type);
            }
        });
    }
    /**
     * Wires the manager, the load-more listener, the loading view and the go-top button;
     * onActivityCreated calls it before loadData.
     */
    private void initView() {
        mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        mRecycleView.setLoadingListener(this);
        // Pull refresh stays off everywhere in this class; onRefresh is empty.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);
        helper = new LoadViewHelper(mRecycleView);
        helper.showLoading();
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The go-top button is visible only once the first visible position is 2 or more.
                int firstVisibleItem = ((LinearLayoutManager) (mRecycleView.getLayoutManager()))
                        .findFirstVisibleItemPosition();
                if (firstVisibleItem < 2) {
                    mImgTop.setVisibility(View.GONE);
                } else {
                    mImgTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private Dialog4ConfirmNew mCancleDialog;
    private boolean isShow = false;

    // 取消支付
    private void isCancelCanPay(final Bean4Order bean4Order, final BaseAdapterHelper holder) {
        // Records an analytics event, then re-reads the order detail so the cancel decision uses
        // the server's current times rather than the list row.
        MyMobclickAgent.onEventU(getActivity(), "15001001");
        final Params4OrderDetail params4OrderDetail = new Params4OrderDetail();
        params4OrderDetail.orderId = bean4Order.orderId;
        showLoadingDialog();
        mana4OrderList.queryOrderDetail(params4OrderDetail, new BaseActiDatasListener<Res4OrderDetail>() {
            @Override
            public void onError(Call call, Exception e) {
                if(Utils.isFragmentDetch(Fragment4OrderCenter2AllNew.this))return;
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4OrderDetail res) {
                // The loading dialog is dismissed before the detach check, so it closes even when
                // the reply is otherwise ignored; a non-200 reply does nothing more.
                dismissLoadingDialog();
                if(Utils.isFragmentDetch(Fragment4OrderCenter2AllNew.this))return;
                if (res.code != 200) return;
                // A positive difference lets the cancel go ahead; zero or less treats the order as
                // closed.
                long difTime = Utils.getDifTime4New(res.cancelTime, res.curTime);
                LogF.d("hhhhhhh", "-difTime------------------------->" + difTime);
                if (difTime > 0) {
                    holder.setVisible(R.id.item_cancel_pay, false);
                    bean4Order.isCanPay = true;
                    new Dialog4ConfirmNew.Builder(getActivity())
                            .setTitle("确定要取消订单？")
                            .setStr_cancel("放弃")
                            .setSureButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Params4Order params4Order = new Params4Order();
                                            // The cancel request sends userType 1 and reason "1"
                                            // for this order.
                                            params4Order.userType = 1;
                                            params4Order.orderId = bean4Order.orderId;
                                            params4Order.reason = "1";
                                            showLoadingDialog();
                                            mana4OrderList.postOrderAction(params4Order, new BaseActiDatasListener<BaseResponse>() {
                                                @Override
                                                public void onError(Call call, Exception e) {
                                                    if(Utils.isFragmentDetch(Fragment4OrderCenter2AllNew.this))return;
                                                    showToast(R.string.temps_network_timeout);
                                                    dismissLoadingDialog();
                                                }
                                                @Override
                                                public void onSucces(BaseResponse res) {
                                                    if(Utils.isFragmentDetch(Fragment4OrderCenter2AllNew.this))return;
                                                    dismissLoadingDialog();
                                                    // Code 501 fails without a message; other non-200
                                                    // codes show a toast.
                                                    if (res.code != 200) {
                                                        if (res.code != 501) {
                                                            showToast("取消订单失败，请联系客服");
                                                        }
                                                    } else {
                                                        //订单取消成功
                                                        final DialogCancelOrder dialogCancelOrder = new DialogCancelOrder(getContext());
                                                        dialogCancelOrder.setContent("取消订单成功");
                                                        dialogCancelOrder.show();
                                                        // When the success dialog's fade ends, a
                                                        // Bean4AfterSale delete for this order id reaches
                                                        // the listener registered in loadData. That listener
                                                        // sets every row of the order to state 60 and
                                                        // redraws.
                                                        dialogCancelOrder.setAlphaListener(new DialogCancelOrder.AlphaListener() {
                                                            @Override
                                                            public void alphaEnd() {
                                                                Bean4AfterSale bean4AfterSale = new Bean4AfterSale();
                                                                ManagerFactory.getInstance().notifyDelete(Bean4AfterSale.class, bean4Order.orderId, bean4AfterSale);
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }

                                    }
                            )
                            .create().show();
                } else {
                    // The order is closed: the dialog has only an OK button, which reloads page 1
                    // through initData and keeps the adapter and listeners.
                    final Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());
                    builder.setMessage("该订单已关闭");
                    builder.setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新加载列表
                            helper.showLoading();
                            mCurrentPage = 1;
                            initData();
                        }
                    });
                    builder.setcancelBtnGone(true);
                    builder.create().show();
                    // Set after the dialog shows; the row shows the greyed button only when it
                    // binds again, for example after the reload.
                    bean4Order.isCanPay = false;
                }
            }
        });
    }

    Dialog4SelectPayWay dialog4SelectPayWay;

    /**
     * 立即支付
     **/
        private void isCanPay(final Bean4Order bean4Order, final BaseAdapterHelper holder) {
            // Uses the same detail check as isCancelCanPay, then starts payment for this single
            // order id.
            MyMobclickAgent.onEventU(getActivity(),"14005001");
            final Params4OrderDetail params4OrderDetail = new Params4OrderDetail();
            params4OrderDetail.orderId = bean4Order.orderId;
            showLoadingDialog();
            mana4OrderList.queryOrderDetail(params4OrderDetail, new BaseActiDatasListener<Res4OrderDetail>() {
                @Override
                public void onError(Call call, Exception e) {
                    if (Utils.isFragmentDetch(Fragment4OrderCenter2AllNew.this)) return;
                    dismissLoadingDialog();
                }
                @Override
                public void onSucces(Res4OrderDetail res) {
                    dismissLoadingDialog();
                    if (Utils.isFragmentDetch(Fragment4OrderCenter2AllNew.this)) return;
                    if (res.code != 200) return;
                    long difTime = Utils.getDifTime4New(res.cancelTime, res.curTime);
                    LogF.d("hhhhhhh", "-difTime------------------------->" + difTime);
                    if (difTime > 0) {
                        holder.setVisible(R.id.item_cancel_pay, false);
                        bean4Order.isCanPay = true;
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(bean4Order.orderId + "");
                        // Trade code Z8007 opens Activity4SZTPay with closingPrice and the first
                        // product's curPrice. Z8008 passes "0" in place of closingPrice. Any other
                        // code opens the pay-way dialog with closingPrice as the total.
                        if ("Z8007".equals(bean4Order.tradeCode)) {
                            Activity4SZTPay.getInstance(getActivity(), list, bean4Order.closingPrice, bean4Order.productList.get(0).curPrice);
                        } else if ("Z8008".equals(bean4Order.tradeCode)) {
                            Activity4SZTPay.getInstance(getActivity(), list, "0", bean4Order.productList.get(0).curPrice);
                        } else {
                            final Bean4SendToPay bean4SendToPay = new Bean4SendToPay();
                            bean4SendToPay.totalPrice = bean4Order.closingPrice;
                            bean4SendToPay.orderList = list;
                            // Kept in the field so bus can pass count-3 QueryParams results into
                            // this dialog.
                            dialog4SelectPayWay = new Dialog4SelectPayWay(getActivity(), bean4SendToPay,true);
                            dialog4SelectPayWay.show();
                        }
                    } else {
                        final Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());
                        builder.setMessage("该订单已关闭");
                        builder.setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                helper.showLoading();
                                mCurrentPage = 1;
                                initData();
                            }
                        });
                        builder.setcancelBtnGone(true);
                        builder.create().show();
                        bean4Order.isCanPay = false;
                    }
                }
            });
        }

    /**
     * Left empty; pull refresh is never enabled here.
     */
    @Override
    public void onRefresh() {

    }

      /**
       * mCurrentPage already points at the next page, so this fetches that page and appends it.
       */
      @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * Only mImgTop uses this listener. The button is hidden at once, and the scroll listener shows
     * it again when the list moves far enough.
     */
    @Override
    public void onClick(View v) {
        mImgTop.setVisibility(View.INVISIBLE);
        mRecycleView.scrollToPosition(0);
    }
}
