/*
 * Shows a paged list of orders queried with orderState 10 and labelled 待付款, and lets the user pay
 * for or cancel each one. onViewCreated calls loadData, which rebuilds the adapter through
 * initView, resets mCurrentPage to 1 and calls getDatasFromNet; after that, onLoadMore fetches
 * each following page. getDatasFromNet turns every order with several products into one row per
 * product, with itemType 3, 1 and 4 for first, middle and last, and gives single-product orders
 * itemType 0, so convert draws the header and pay buttons only on the right rows. Pay and cancel
 * clicks re-query the order detail to check its deadline before acting; row removals arrive
 * through ManagerFactory delete listeners, and reloads and pay-way results arrive through
 * EventBus.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.state.OrderPaidEvent;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4SendToPay;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.ui.Activity4AllOrderCenterNew;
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
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus delivery runs from registration in onCreateView until onDestroy, so the handlers can
 * fire while no view exists only within that window.
 */
public class Fragment4OrderCenter2WaitPayNew extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {

    private XRecyclerView mRecycleView;
    /**
     * Next page to request, not the last page loaded. It starts at 1, goes up by one after each
     * successful page with a non-null list, and is set back to 1 for every full reload or retry.
     */
    private int mCurrentPage = 1;
    private QuickAdapter mAdapter;
    private BonusManager orderMana;
    private Dialog4ConfirmNew mCancleDialog;
    private boolean isShow = false;
    private ImageView mImgTop;
    /**
     * Page count from the latest response that carried a page object; it stays 0 until the first
     * such response and keeps its old value when page is null.
     */
    private int totalPages;
    /**
     * Switches the list area between the loading, error, empty-order and normal content states.
     */
    private LoadViewHelper helper;
    /**
     * Created only in isCanPay when the order's tradeCode matches neither of the two codes sent to
     * Activity4SZTPay; bus forwards results into the most recently created instance.
     */
    Dialog4SelectPayWay dialog4SelectPayWay;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bus(QueryParams params) {
        if (params.getCount()==3){
            dialog4SelectPayWay.setFQResult(params.getSubtitle(),params.getTitle(),params.getDetail(),params.isEnabled());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderevent(OrderPaidEvent event) {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onCreateView, so this guard covers the case where no view was
        // ever created and nothing was registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each call returns a new fragment with no arguments; all state is built later in the view
     * callbacks.
     */
    public static Fragment4OrderCenter2WaitPayNew getInstance() {
        return new Fragment4OrderCenter2WaitPayNew();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity4_need_pay_order, container, false);
        mRecycleView = (XRecyclerView) view.findViewById(R.id.recyle_need_pay);
        mImgTop = (ImageView) view.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);
        // The guard keeps a recreated view from registering the same fragment a second time, since
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // orderMana must be set before loadData runs, because getDatasFromNet and both order
        // actions call it.
        orderMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        mRecycleView.setLoadingListener(this);
        // Pull-to-refresh is off, so paging is driven only by load-more and by the explicit
        // reloads in this class.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);
        // helper must exist before loadData, which calls helper.showLoading first.
        helper = new LoadViewHelper(mRecycleView);
        loadData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // mCurrentPage already points at the page after the last one loaded, so no increment is
        // needed here.
        getDatasFromNet();
    }

    /**
     * Rebuilds the adapter, resets paging to page 1 and fetches again. An OrderPaidEvent triggers
     * the same full reload.
     */
    public void loadData() {
        helper.showLoading();
        // initView replaces mAdapter before the request is sent, so the page-1 response lands in
        // the new adapter rather than the old one.
        initView();
        mCurrentPage = 1;
        getDatasFromNet();
    //订单中心本号内刷新监听
        ManagerFactory.getInstance().registerListener(Bean4Order.class, new ManagerFactory.DataListener() {
            @Override
            public void onUpdate(String id, BaseBean data) {
            }

            @Override
            public void onDelete(String id, BaseBean data) {
                // Every row whose orderId equals id is removed, not only the first, so all rows
                // made from one multi-product order go together. Removal goes through the iterator
                // because removing inside a for-each loop would throw
                // ConcurrentModificationException.
                List<Bean4Order> list = mAdapter.getDatasSource();
                if (list != null) {
                    for (Iterator<Bean4Order> iterator = list.iterator(); iterator.hasNext(); ) {
                        Bean4Order bean = iterator.next();
                        if (bean.orderId.equals(id)) {
                            iterator.remove();
                        }
                    }
                    // After removing the last remaining row the empty-order view is shown, for
                    // example when the only order on screen is cancelled.
                    if (mAdapter.getItemCount()<1){
                        helper.showEmpty4Order();
                    }
                    mAdapter.notifyDataSetChanged();
                    // mCurrentPage is the next page to fetch. Once it is past totalPages,
                    // load-more stays off.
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
            public void onAdd(List<? extends BaseBean> list) {
            }
        });

    //订单中心本号内刷新监听
        ManagerFactory.getInstance().registerListener(Bean4AfterSale.class, new ManagerFactory.DataListener() {
            @Override
            public void onUpdate(String id, BaseBean data) {
            }

            @Override
            public void onDelete(String id, BaseBean data) {
                // Same removal as the Bean4Order listener, keyed only by id with data ignored;
                // isCancelCanPay sends this Bean4AfterSale delete after a successful cancel.
                List<Bean4Order> list = mAdapter.getDatasSource();
                if (list != null) {
                    for (Iterator<Bean4Order> iterator = list.iterator(); iterator.hasNext(); ) {
                        Bean4Order bean = iterator.next();
                        if (bean.orderId.equals(id)) {
                            iterator.remove();
                        }
                    }
                    if (mAdapter.getItemCount()<1){
                        helper.showEmpty4Order();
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
            public void onAdd(List<? extends BaseBean> list) {
            }
        });


    }

    /**
     * Each call builds a new adapter. nowTime is captured once here, so every row bound by this
     * adapter compares its cancelTime with the moment the adapter was built, not with the moment
     * it is drawn.
     */
    private void initView() {
        Utils.initXrecycleView(getActivity(), mRecycleView);
        final long nowTime = System.currentTimeMillis();

        mAdapter = new QuickAdapter<Bean4Order>(getActivity(), R.layout.item_order_center) {
            @Override
            protected void convert(final BaseAdapterHelper holder, final Bean4Order bean) {

                // A difference of zero or less means the payment deadline has passed; the result
                // is stored on the bean as isCanPay and decides whether the pay button reads 立即支付
                // or is disabled as 已取消.
                long differ = Utils.getDifTime4NewLocal(bean.cancelTime, nowTime);
                if (differ <= 0L) {
                    bean.isCanPay = false;
                } else {
                    bean.isCanPay = true;
                }
                // The itemView tag must be an Integer. A tag of 0 shows divider_bg_small and hides
                // divider_bg on header rows, while any other value swaps in divider_bg_more_small
                // and shows divider_bg.
                if ((Integer)holder.itemView.getTag() != 0){
                    holder.setVisible(R.id.divider_bg_small, false);
                    holder.setVisible(R.id.divider_bg_more_small, true);
                }else {
                    holder.setVisible(R.id.divider_bg_small, true);
                    holder.setVisible(R.id.divider_bg_more_small, false);
                }
                // itemType comes from getDatasFromNet. 0 is a complete single-product card, 3 is
                // the header row of a split order, 1 is a middle product row and 4 is the last row
                // with the total and buttons. A three-product order renders as 3, 1, 4 and a
                // two-product order as 3, 4; any other value skips the switch and updates only the
                // product section below.
                switch (bean.itemType) {
                    case 0:
                        holder.setVisible(R.id.rl_item_title, true);
                        if ((Integer)holder.itemView.getTag() == 0){
                            holder.setVisible(R.id.divider_bg, false);
                        }else {
                            holder.setVisible(R.id.divider_bg, true);
                        }
                        holder.setVisible(R.id.item_goods_total_price_number, true);
                        holder.setVisible(R.id.rl_button_pay, true);
                        // closingPrice is parsed as a float, and count is the count
                        // getDatasFromNet set on the row: that product's count for itemType 0, or
                        // the sum over all products for a split order.
                        Utils.genGoodsTotalPriceAndNumber((TextView) holder.getView(R.id.item_goods_total_price_number),
                                Float.parseFloat(bean.closingPrice), bean.count + "");
                        holder.setText(R.id.item_seller_name, "订单编号：" + bean.orderId);
                        holder.setText(R.id.item_goods_state, "待付款");

                        if (!bean.isCanPay) {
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

                        //这里不用注册监听 通知删除即可
                        holder.setOnClickListener(R.id.item_cancel_pay, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyMobclickAgent.onEventU(getActivity(), "15001001");
                                // Listeners are set again on every bind so they capture the bean
                                // and holder of the current position rather than those of a
                                // recycled row.
                                isCancelCanPay(bean, holder);


                            }
                        });

                        holder.setOnClickListener(R.id.item_now_pay, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                MyMobclickAgent.onEventU(getActivity(), "14005001");
                                // isCanPay checks the deadline with the server before any payment
                                // screen opens, so the local isCanPay flag only shapes the
                                // button's look.
                                isCanPay(bean, holder);


                            }
                        });
                        break;
                    case 1:
                        // Middle rows of a split order show only their product; the order header,
                        // total and buttons belong to the first and last rows.
                        holder.setVisible(R.id.rl_item_title, false);
                        holder.setVisible(R.id.divider_bg, false);
                        holder.setVisible(R.id.item_goods_total_price_number, false);
                        holder.setVisible(R.id.rl_button_pay, false);
                        break;
                    case 3:
                        // Header row of a split order: it shows the order number and state but no
                        // total or buttons, which are drawn by the matching itemType 4 row.
                        holder.setVisible(R.id.rl_item_title, true);
                        if ((Integer)holder.itemView.getTag() == 0){
                            holder.setVisible(R.id.divider_bg, false);
                        }else {
                            holder.setVisible(R.id.divider_bg, true);
                        }
                        holder.setVisible(R.id.item_goods_total_price_number, false);
                        holder.setText(R.id.item_seller_name, "订单编号：" + bean.orderId);
                        holder.setText(R.id.item_goods_state, "待付款");
                        holder.setVisible(R.id.rl_button_pay, false);
                        break;
                    case 4:
                        holder.setVisible(R.id.rl_item_title, false);
                        holder.setVisible(R.id.divider_bg, false);
                        // The last row of a split order carries the summed count and closingPrice
                        // for the whole order, plus the same pay and cancel controls as case 0.
                        holder.setVisible(R.id.item_goods_total_price_number, true);
                        Utils.genGoodsTotalPriceAndNumber((TextView) holder.getView(R.id.item_goods_total_price_number),
                                Float.parseFloat(bean.closingPrice), bean.count + "");
                        holder.setVisible(R.id.rl_button_pay, true);
                        if (!bean.isCanPay) {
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
                        // Unlike case 0, these listeners call MyMobclickAgent.onEventU neither for
                        // cancel nor for pay.
                        holder.setOnClickListener(R.id.item_cancel_pay, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isCancelCanPay(bean, holder);
                            }
                        });

                        holder.setOnClickListener(R.id.item_now_pay, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isCanPay(bean, holder);
                            }
                        });
                        break;
                }
                // productList must be non-empty, since every row reads element 0 for its name,
                // image, price and sku text.
                String imgUrl = "";
                String skuName = "";
                // An absent or empty skuName gives just the quantity, for example count 3 gives
                // "x3".
                if (bean.productList.get(0).skuName == null || TextUtils.isEmpty(bean.productList.get(0).skuName)) {
                    skuName = "x" + bean.productList.get(0).count;
                } else {
                    String s2 = bean.productList.get(0).skuName;
                    skuName = s2;
                    if (!TextUtils.isEmpty(s2)) {
                        // Each ":"-separated segment keeps only the text after its first "-", and
                        // ";" is added only after a segment that contains "-" and is not last. For
                        // example "color-red:size-XL" with count 2 becomes "red;XL   x2".
                        if (s2.contains(":")) {
                            String[] split = s2.split(":");
                            StringBuilder sb = new StringBuilder();
                            for (int q = 0; q < split.length; q++) {
                                String s = split[q];
                                if (s.contains("-")) {
                                    sb.append(s.substring(s.indexOf("-") + 1, s.length()));
                                    if (q < split.length - 1) {
                                        sb.append(";");
                                    }
                                } else {
                                    sb.append(s);
                                }
                            }
                            skuName = sb.toString();
                        } else if (s2.contains("-")) {
                            // A single segment keeps the text after its first "-", so "size-XL"
                            // becomes "XL"; text without "-" or ":" is shown unchanged.
                            skuName = s2.substring(s2.indexOf("-") + 1, s2.length());
                        }
                    }
                    skuName += "   x" + bean.productList.get(0).count;
                }
                holder.setText(R.id.item_goods_single_number, skuName);
                holder.setText(R.id.item_goods_name, bean.productList.get(0).productName);

                imgUrl = bean.productList.get(0).imgKey;
                Utils.loadImage4Order(getActivity(), holder.getImageView(R.id.item_goods_showcasing_image), imgUrl);
                // curPrice must be a numeric string; Float.parseFloat throws NumberFormatException
                // on anything else and NullPointerException on null.
                Utils.genPrice((TextView) holder.getView(R.id.item_goods_price), Float.parseFloat(bean.productList.get(0).curPrice));

            }

        };
        mRecycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen with the row's orderId, type "real" when bean.type is 2
                // and "vitual" otherwise, and the value 15.
                Bean4Order bean = (Bean4Order) mAdapter.getItem(position);
                String type = bean.type == 2 ? "real" : "vitual";
                Activity4AllOrderCenterNew orderCenter = (Activity4AllOrderCenterNew) getActivity();
                Activity4Orderdetail2.getInstance(getActivity(), bean.orderId, type, 15);//待付款直接跳转到详情页面
            }
        });

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast assumes the layout manager installed for this list is a
                // LinearLayoutManager; the go-top button shows once the first visible position
                // reaches 2.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem < 2) {
                    mImgTop.setVisibility(View.GONE);
                } else {
                    mImgTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }






    /**
     * @param needPayBean
     * @param holder      判断订单是否能支付
     */
    private void isCanPay(final Bean4Order needPayBean, final BaseAdapterHelper holder) {
        // When the fragment is detached nothing is requested and no dialog is shown.
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        Params4OrderDetail params4OrderDetail = new Params4OrderDetail();
        params4OrderDetail.orderId = needPayBean.orderId;
        showLoadingDialog();
        // Fetching the detail again lets the deadline be judged from the server's cancelTime and
        // curTime instead of the device clock used when the row was drawn.
        orderMana.queryOrderDetail(params4OrderDetail, new BaseActiDatasListener<Res4OrderDetail>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitPayNew.this)) {
                    return;
                }
                dismissLoadingDialog();
                showToast(getActivity().getResources().getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(Res4OrderDetail result) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitPayNew.this)) {
                    return;
                }
                dismissLoadingDialog();
                // A non-200 code only dismisses the loading dialog; no message is shown and the
                // bean is left as it was.
                if (result.code != 200) {
                    return;
                }
                long differ = Utils.getDifTime4New(result.cancelTime, result.curTime);

                LogF.d("hhhhhhh","-difTime------------------------->"+differ);

                // While time remains, the order is paid in one of three ways depending on
                // tradeCode. "Z8007" opens Activity4SZTPay with closingPrice, "Z8008" opens it
                // with "0" as the amount, and any other code opens Dialog4SelectPayWay with
                // closingPrice as the total.
                if (differ > 0L) {
                    holder.setVisible(R.id.item_cancel_pay, false);
                    needPayBean.isCanPay = true;

                    ArrayList<String> orderList = new ArrayList<>();
                    // The pay list always holds just this one order's id.
                    orderList.add(""+needPayBean.orderId);

                    if ("Z8007".equals(needPayBean.tradeCode)){
                        Activity4AllOrderCenterNew orderCenter = (Activity4AllOrderCenterNew) getActivity();
                        Activity4SZTPay.getInstance(getActivity(), orderList, needPayBean.closingPrice, needPayBean.productList.get(0).curPrice,15);
                    }else if ("Z8008".equals(needPayBean.tradeCode)){
                        Activity4AllOrderCenterNew orderCenter = (Activity4AllOrderCenterNew) getActivity();
                        Activity4SZTPay.getInstance(getActivity(), orderList, "0", needPayBean.productList.get(0).curPrice, 15);
                    }else {
                        Bean4SendToPay  bean4SendToPay = new Bean4SendToPay();
                        bean4SendToPay.totalPrice = needPayBean.closingPrice;
                        bean4SendToPay.orderList = orderList;
                        dialog4SelectPayWay = new Dialog4SelectPayWay(getActivity(), bean4SendToPay,true);
                        dialog4SelectPayWay.show();
                    }

                } else {
                    //关闭订单的弹框
                    Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());
                    builder.setMessage("该订单已关闭");
                    builder.setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading();
                            mCurrentPage = 1;
                            getDatasFromNet();
                        }
                    });
                    builder.setcancelBtnGone(true);
                    builder.create().show();
                    needPayBean.isCanPay = false;
                }

            }
        });
    }

    /**
     * @param needPayBean
     * @param holder      判断订单是否能取消
     */
    private void isCancelCanPay(final Bean4Order needPayBean, final BaseAdapterHelper holder) {
        // Follows the same detach check and server deadline check as isCanPay, but a valid order
        // leads to a cancel confirmation instead of payment.
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        Params4OrderDetail params4OrderDetail = new Params4OrderDetail();
        params4OrderDetail.orderId = needPayBean.orderId;
        showLoadingDialog();
        orderMana.queryOrderDetail(params4OrderDetail, new BaseActiDatasListener<Res4OrderDetail>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitPayNew.this)) {
                    return;
                }
                dismissLoadingDialog();
                showToast(getActivity().getResources().getString(R.string.temps_network_timeout));
            }

            @Override
            public void onSucces(Res4OrderDetail result) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitPayNew.this)) {
                    return;
                }
                dismissLoadingDialog();
                if (result.code != 200) {
                    return;
                }
                long differ = Utils.getDifTime4New(result.cancelTime, result.curTime);
                if (differ > 0L) {

                    holder.setVisible(R.id.item_cancel_pay, false);
                    needPayBean.isCanPay = true;

                    Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());
                    builder.setTitle("确定要取消订单？").setStr_cancel("放弃").setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cancel request is sent with userType 1, this orderId and reason
                            // "1".
                            Params4Order params4Order = new Params4Order();
                            params4Order.userType = 1;
                            params4Order.orderId = needPayBean.orderId;
                            params4Order.reason = "1";
                            showLoadingDialog();
                            orderMana.postOrderAction(params4Order, new BaseActiDatasListener<BaseResponse>() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitPayNew.this)) {
                                        return;
                                    }
                                    // The toast is shown before the loading dialog is dismissed,
                                    // the reverse of the order used in the success path.
                                    showToast(R.string.temps_network_timeout);
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onSucces(BaseResponse result) {
                                    if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitPayNew.this)) {
                                        return;
                                    }
                                    dismissLoadingDialog();
                                    // On 200 a success dialog is shown, and only when its alpha
                                    // animation ends is a Bean4AfterSale delete broadcast for this
                                    // orderId, which the listener registered in loadData turns
                                    // into row removal. A 501 code shows nothing; every other code
                                    // shows a failure toast.
                                    if (result.code == 200) {
                                        final DialogCancelOrder dialog = new DialogCancelOrder(Fragment4OrderCenter2WaitPayNew.this.getContext());
                                        dialog.setContent("取消订单成功");
                                        dialog.show();
                                        dialog.setAlphaListener(new DialogCancelOrder.AlphaListener() {
                                            @Override
                                            public void alphaEnd() {
                                                Bean4AfterSale afterSale = new Bean4AfterSale();
                                                ManagerFactory.getInstance().notifyDelete(Bean4AfterSale.class, needPayBean.orderId, afterSale);
                                            }
                                        });

                                    } else if (result.code == 501) {

                                    } else {
                                        showToast("取消订单失败，请联系客服");
                                    }

                                }

                            });
                        }
                    }).create().show();
                } else {
                    //关闭订单的弹框
                    Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());
                    // Same closed-order handling as in isCanPay: reload from page 1 and mark the
                    // bean as no longer payable.
                    builder.setMessage("该订单已关闭");
                    builder.setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            helper.showLoading();
                            mCurrentPage = 1;
                            getDatasFromNet();
                        }
                    });
                    builder.setcancelBtnGone(true);
                    builder.create().show();
                    needPayBean.isCanPay = false;
                }

            }
        });
    }

    private void getDatasFromNet() {
        // A detached fragment sends no request, so mCurrentPage does not move.
        if (Utils.isFragmentDetch(this)) {
            return;
        }
        // Requests page mCurrentPage with 20 orders per page, orderState 10 and userType 1.
        Params4Order params4Order = new Params4Order();
        params4Order.userType = 1;
        params4Order.curPage = mCurrentPage;
        params4Order.orderState = 10;
        params4Order.perCount = 20;

        orderMana.queryOrderList(params4Order, new BaseActiDatasListener<Res4OrderList>() {
            @Override
            public void onError(Call call, Exception e) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitPayNew.this)) {
                    return;
                }
                // refreshComplete ends the load-more spinner. The error view's retry restarts from
                // page 1 but keeps the current adapter, because it skips initView.
                mRecycleView.refreshComplete();
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentPage = 1;
                        getDatasFromNet();
                    }
                });

            }

            @Override
            public void onSucces(Res4OrderList result) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitPayNew.this)) {
                    return;
                }
                helper.restore();
                if (result.code == 200) {
                    List<Bean4Order> manageDatasList = result.orderList;
                    if (result.page != null){
                        // totalPages is updated only when the response has a page object;
                        // otherwise the value from the previous page is kept.
                        totalPages = result.page.pageCount;
                    }
                    // The empty view appears only for page 1. A later page that comes back empty
                    // still falls through, adds nothing and advances mCurrentPage.
                    if (mCurrentPage == 1 && (manageDatasList == null || manageDatasList.size() == 0)) {
                        helper.showEmpty4Order();
                        return;
                    }
                    if (manageDatasList != null) {
                        // Seller names are copied onto orders by matching sellerId, checking every
                        // seller against every order on this page.
                        if (result.sellerList != null && result.sellerList.size() > 0) {
                            int newSellerId = -1;//新的卖家id
                            for (int k = 0; k < result.sellerList.size(); k++) {
                                newSellerId = result.sellerList.get(k).sellerId;
                                String newSellerName = result.sellerList.get(k).sellerName;
                                for (int j = 0; j < manageDatasList.size(); j++) {
                                    if (newSellerId == manageDatasList.get(j).sellerId) {
                                        manageDatasList.get(j).sellerName = newSellerName;
                                    }
                                }
                            }
                        }

                        List<Bean4Order> chanegMoreList = new ArrayList<>();
                        for (int i = 0; i < manageDatasList.size(); i++) {
                            Bean4Order bean = manageDatasList.get(i);
                            // An order with several products becomes one row per product. For
                            // product counts 1, 2 and 3 it becomes three rows with itemType 3, 1
                            // and 4, each with count 6. itemType and count are written on the
                            // source bean just before each setAll call, so each copy takes the
                            // values meant for its index.
                            if (bean.productList.size() > 1) {
                                for (int d = 0; d < bean.productList.size(); d++) {
                                    Bean4Order realBean = new Bean4Order();
                                    int sungermarket = 0;
                                    for (int m = 0; m < bean.productList.size(); m++) {
                                        sungermarket += bean.productList.get(m).count;
                                    }
                                    if (d == 0) {
                                        bean.itemType = 3;
                                    } else if (d == bean.productList.size() - 1) {
                                        bean.itemType = 4;
                                    } else {
                                        bean.itemType = 1;
                                    }
                                    bean.count = sungermarket;
                                    realBean.setAll(bean, d);
                                    chanegMoreList.add(realBean);
                                }
                            } else {
                                // A single-product order keeps its own bean, with itemType 0 and
                                // that product's count. An empty productList also lands here and
                                // fails at get(0), so the server must send at least one product
                                // per order.
                                bean.itemType = 0;
                                bean.count = bean.productList.get(0).count;
                                chanegMoreList.add(bean);
                            }
                        }

                        // Page 1 replaces the list and later pages append to it.
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(chanegMoreList);
                        mRecycleView.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                        // When the page just loaded equals totalPages, load-more is turned off.
                        // The increment that follows then leaves mCurrentPage at totalPages + 1,
                        // which is what the delete listeners test with ">"; for example with
                        // totalPages 3, loading page 3 leaves mCurrentPage at 4.
                        if (mCurrentPage == totalPages) {
                            mRecycleView.setLoadingMoreEnabled(false);
                            mRecycleView.setPullRefreshEnabled(false);
                        }
                        mCurrentPage++;
                    }


                } else {
                    // A non-200 code shows the error view, and retry restarts at page 1 without
                    // rebuilding the adapter.
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCurrentPage = 1;
                            getDatasFromNet();
                        }
                    });
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only the go-top button is registered with this listener; it is hidden at once and shows
        // again through the scroll listener once the list moves past position 1.
        mImgTop.setVisibility(View.INVISIBLE);
        mRecycleView.scrollToPosition(0);
    }
}
