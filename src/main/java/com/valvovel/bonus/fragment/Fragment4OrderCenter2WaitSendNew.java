/*
 * Shows the paged list of orders awaiting shipment, turning each multi-product order into one row
 * per product. loadData resets to page 1, builds a fresh QuickAdapter and calls getDatasFromNet.
 * Each successful response fills in seller names, expands orders into rows, appends them and
 * advances mCurrentPage, and onLoadMore asks for the next page. mCurrentPage and totalPages are
 * shared by the fetch callbacks and the delete listener, which both use them to decide whether
 * load more stays on. An OrderEvent on EventBus reloads from page 1, and a Bean4AfterSale delete
 * from ManagerFactory drops that order's rows in place.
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
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.event.OrderEvent;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.BaseQuickAdapter;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment4OrderCenter2WaitSendNew extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener {

    /**
     * Page that the next request asks for. It starts at 1, goes back to 1 in loadData and in the
     * error retries, and rises by one after each page is added, so once the last page is in it
     * holds totalPages + 1.
     */
    private int mCurrentPage = 1;

    /**
     * Set in onActivityCreated before the first loadData; getDatasFromNet uses it for every
     * request.
     */
    private BonusManager orderSendMana;

    /**
     * Wraps mRecycleView to show the loading, empty and error states; responses call restore
     * before filling the list.
     */
    private LoadViewHelper helper;

    private XRecyclerView mRecycleView;
    /**
     * Replaced by a new instance on each loadData. The delete listener and fetch callbacks read
     * this field when they run, so they work on the current adapter.
     */
    private QuickAdapter mAdapter;
    /**
     * Page count from the last response that carried page info; it stays 0 until one arrives.
     */
    private int totalPages;
    /**
     * Go-top button; the scroll listener shows it once the first visible position is 2 or more.
     */
    private ImageView mImgTop;

    /**
     * Any OrderEvent reloads the whole list from page 1 on the main thread, which the view calls
     * in loadData need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderevent(OrderEvent orderEvent) {
        loadData();
    }

    /**
     * Pairs with the registration in onCreateView; the isRegistered check skips unregistering a
     * subscriber that was never registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity4_need_pay_order, container, false);
        mRecycleView = (XRecyclerView) view.findViewById(R.id.recyle_need_pay);
        mImgTop = (ImageView) view.findViewById(R.id.fragment_go_top);
        mImgTop.setOnClickListener(this);
        // EventBus.register throws if this subscriber is already registered, and onCreateView runs
        // again when the view is recreated while the fragment lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager and helper must exist before loadData at the end of this method, which calls
        // helper.showLoading and then requests through orderSendMana.
        orderSendMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        mRecycleView.setLoadingListener(this);
        // Pull to refresh is off, so the list only moves forward through onLoadMore and goes back
        // to page 1 only through loadData.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);
        Utils.initXrecycleView(getActivity(), mRecycleView);
        helper = new LoadViewHelper(mRecycleView);
        //注册监听
        ManagerFactory.getInstance().registerListener(Bean4AfterSale.class, new ManagerFactory.DataListener() {

            @Override
            public void onUpdate(String orderId, BaseBean bean) {

            }

            // Removes every row whose orderId equals tag2, so an expanded order loses all rows
            // that carry that id. It shows the empty view if nothing is left, then keeps load more
            // on only while pages remain. For example, with totalPages 3 and all three pages
            // loaded, mCurrentPage is 4, which is greater than 3, so load more stays off.
            @Override
            public void onDelete(String tag2, BaseBean bean) {
                List<Bean4Order> mData = mAdapter.getDatasSource();
                if (mData != null) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the list inside a for-each loop would throw.
                    for (Iterator<Bean4Order> iterator = mData.iterator(); iterator.hasNext(); ) {
                        Bean4Order bean4Order = iterator.next();
                        if (bean4Order.orderId.equals(tag2)) {
                            iterator.remove();
                        }
                    }
                    if (mAdapter.getItemCount() < 1) {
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
            public void onAdd(List<? extends BaseBean> e) {

            }

        });

        loadData();
    }

    /**
     * Resets paging and swaps in an empty adapter before fetching, so page 1 always lands in a
     * fresh list and the old rows disappear at once.
     */
    public void loadData() {
        helper.showLoading();
        mCurrentPage = 1;
        initView();
        getDatasFromNet();

    }

    /**
     * Builds the adapter with row binding, item clicks and a scroll listener for the go-top
     * button. It runs on every loadData, so each call adds one more scroll listener.
     */
    private void initView() {

        mAdapter = new QuickAdapter<Bean4Order>(getActivity(), R.layout.item_order_center) {

            @Override
            protected void convert(BaseAdapterHelper helper, Bean4Order bean4OrderMsg) {

                // The row view's tag is read as an int. A non-zero tag shows the thinner divider
                // and hides the small one, and zero does the opposite.
                int type = (int) helper.itemView.getTag();
                if (type != 0) {
                    helper.setVisible(R.id.divider_bg_small, false);
                    helper.setVisible(R.id.divider_bg_more_small, true);
                } else {
                    helper.setVisible(R.id.divider_bg_small, true);
                    helper.setVisible(R.id.divider_bg_more_small, false);
                }
                // 0: 单商品订单, 3: 多商品首项, 1: 多商品中间项, 4: 多商品末项
                switch (bean4OrderMsg.itemType) {
                    case 0:
                        helper.setVisible(R.id.rl_item_title, true);
                        // The same tag decides the header divider: tag 0 hides divider_bg, any
                        // other value shows it.
                        if ((int) helper.itemView.getTag() == 0) {
                            helper.setVisible(R.id.divider_bg, false);
                        } else {
                            helper.setVisible(R.id.divider_bg, true);
                        }
                        helper.setVisible(R.id.item_goods_total_price_number, true);
                        TextView tvTotalPrice = (TextView) helper.getView(R.id.item_goods_total_price_number);
                        // count here is the total quantity that getDatasFromNet set on the order.
                        // closingPrice must parse as a float, or parseFloat throws while the row
                        // is bound.
                        Utils.genGoodsTotalPriceAndNumber(tvTotalPrice, Float.parseFloat(bean4OrderMsg.closingPrice), bean4OrderMsg.count + "");

                        helper.setText(R.id.item_seller_name, "订单编号：" + bean4OrderMsg.orderId);
                        helper.setText(R.id.item_goods_state, "待发货");
                        break;
                    // The first row of a multi-product order shows the header but not the total,
                    // which appears on its last row (case 4).
                    case 3:
                        helper.setVisible(R.id.rl_item_title, true);
                        if ((int) helper.itemView.getTag() == 0) {
                            helper.setVisible(R.id.divider_bg, false);
                        } else {
                            helper.setVisible(R.id.divider_bg, true);
                        }
                        helper.setVisible(R.id.item_goods_total_price_number, false);

                        helper.setText(R.id.item_seller_name, "订单编号：" + bean4OrderMsg.orderId);
                        helper.setText(R.id.item_goods_state, "待发货");
                        break;
                    // Middle rows hide the header, its divider and the total, so only the product
                    // line shows.
                    case 1:
                        helper.setVisible(R.id.rl_item_title, false);
                        helper.setVisible(R.id.divider_bg, false);
                        helper.setVisible(R.id.item_goods_total_price_number, false);
                        break;
                    case 4:
                        helper.setVisible(R.id.rl_item_title, false);
                        helper.setVisible(R.id.divider_bg, false);
                        helper.setVisible(R.id.item_goods_total_price_number, true);

                        TextView tv = (TextView) helper.getView(R.id.item_goods_total_price_number);
                        Utils.genGoodsTotalPriceAndNumber(tv, Float.parseFloat(bean4OrderMsg.closingPrice), bean4OrderMsg.count + "");
                        break;
                }

                String skuName = "";
                String skuState = "";
                // Every row shows product 0 of its own productList, so that list must hold at
                // least one entry. With no SKU name the line is just the count, for example "x2".
                if (bean4OrderMsg.productList.get(0).skuName == null
                        || TextUtils.isEmpty(bean4OrderMsg.productList.get(0).skuName)) {
                    skuState = "x" + bean4OrderMsg.productList.get(0).count;
                } else {
                    skuName = bean4OrderMsg.productList.get(0).skuName;
                    if (!TextUtils.isEmpty(skuName)) {
                        // A multi-part SKU keeps the text after the first dash of each part. For
                        // example, "color-red:size-L" splits into "color-red" and "size-L" and
                        // becomes "red;L".
                        if (skuName.contains(":")) {
                            String[] skuArray = skuName.split(":");
                            StringBuilder sB = new StringBuilder();
                            for (int i = 0; i < skuArray.length; i++) {
                                String sku = skuArray[i];
                                if (sku.contains("-")) {
                                    sB.append(sku.substring(sku.indexOf("-") + 1, sku.length()));

                                    // The separator is added only after a part that has a dash and
                                    // is not the last one. A dashless part is appended as it is,
                                    // so "a:size-L" gives "aL".
                                    if (i < skuArray.length - 1) {
                                        sB.append(";");
                                    }
                                } else {
                                    sB.append(sku);
                                }
                            }
                            skuName = sB.toString();

                        } else if (skuName.contains("-")) {
                            skuName = skuName.substring(skuName.indexOf("-") + 1, skuName.length());
                        }
                    }
                    // SKU text, three spaces, then the count, for example "red;L   x2".
                    skuState = skuName + "   x" + bean4OrderMsg.productList.get(0).count;
                }
                helper.setText(R.id.item_goods_single_number, skuState);
                helper.setText(R.id.item_goods_name, bean4OrderMsg.productList.get(0).productName);

                Utils.loadImage4Order(getActivity(), helper.getImageView(R.id.item_goods_showcasing_image), bean4OrderMsg.productList.get(0).imgKey);

                TextView price = (TextView) helper.getView(R.id.item_goods_price);
                // The unit price comes from product 0 and must parse as a float.
                Utils.genPrice(price, Float.parseFloat(bean4OrderMsg.productList.get(0).curPrice));
            }
        };
        mRecycleView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int position) {
                Bean4Order mData = (Bean4Order) mAdapter.getItem(position);
                // "real" is sent only when the order type is 2; every other type sends "vitual".
                // The orderId and 15 go along with it.
                String type = "vitual";
                if (mData.type == 2) {
                    type = "real";
                }

                Activity4Orderdetail2.getInstance(getActivity(), mData.orderId, type, 15);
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
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecycleView.getLayoutManager();
                int firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                // The go-top button stays hidden while item 0 or 1 is the first one visible.
                if (firstVisiblePosition < 2) {
                    mImgTop.setVisibility(View.GONE);
                } else {
                    mImgTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks for page mCurrentPage and, on success, appends its rows. Nothing is sent once
     * Utils.isFragmentDetch returns true for this fragment.
     */
    private void getDatasFromNet() {
        if (Utils.isFragmentDetch(this)) {
            return;
        }

        // userType, orderState and perCount are fixed for every request, with 20 orders per page;
        // only curPage changes between calls.
        Params4Order param = new Params4Order();
        param.userType = 1;
        param.curPage = mCurrentPage;
        param.orderState = 30;
        param.perCount = 20;

        orderSendMana.queryOrderList(param, new BaseActiDatasListener<Res4OrderList>() {
            @Override
            public void onError(Call call, Exception e) {
                // Callbacks can arrive after the fragment is detached, so the view is touched only
                // while the detach check returns false.
                if (!Utils.isFragmentDetch(Fragment4OrderCenter2WaitSendNew.this)) {

                    mRecycleView.refreshComplete();
                    // If rows are already listed, the failure just ends the load-more spinner.
                    // With no rows, the error view replaces the list.
                    if (mAdapter.getDatasSource() != null && mAdapter.getDatasSource().size() != 0) {
                        mRecycleView.loadMoreComplete();
                    } else {
                        // The retry resets to page 1 and fetches again without showing the loading
                        // view first.
                        helper.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCurrentPage = 1;
                                getDatasFromNet();
                            }
                        });
                    }
                }
            }

            @Override
            public void onSucces(Res4OrderList res) {
                if (Utils.isFragmentDetch(Fragment4OrderCenter2WaitSendNew.this)) {
                    return;
                }

                // restore runs before the code check, so a non-200 response moves straight from
                // the list to the error view.
                helper.restore();
                if (res.code == 200) {
                    helper.restore();
                    List<Bean4Order> mDatasTemp3 = res.orderList;
                    // An empty first page shows the empty view and leaves mCurrentPage at 1. A
                    // null list on a later page skips all the updates below.
                    if ( mCurrentPage == 1 && (mDatasTemp3 == null || mDatasTemp3.size() == 0)) {
                        helper.showEmpty4Order();
                        return;
                    }

                    if (mDatasTemp3 != null) {

                        // When page info is missing, the previous totalPages stays in use.
                        if (res.page != null) {
                            totalPages = res.page.pageCount;
                        }

                        // Copies each seller's name onto every order with the same sellerId. The
                        // loop checks each seller against each order, so a seller with no matching
                        // order changes nothing.
                        if (res.sellerList != null && res.sellerList.size() > 0) {
                            for (int i = 0; i < res.sellerList.size(); i++) {
                                int sellerId = res.sellerList.get(i).sellerId;
                                String sellerName = res.sellerList.get(i).sellerName;
                                for (int j = 0; j < mDatasTemp3.size(); j++) {
                                    if (sellerId == mDatasTemp3.get(j).sellerId) {
                                        mDatasTemp3.get(j).sellerName = sellerName;
                                    }
                                }
                            }
                        }

                        // Single-product orders are added as they are. An order with products of
                        // counts 1, 2 and 1 becomes three new rows with itemType 3, 1 and 4, each
                        // with count 4.
                        List<Bean4Order> mDatasTemp = new ArrayList<Bean4Order>();
                        for (Bean4Order order : mDatasTemp3) {
                            if (order.productList.size() > 1) {
                                for (int i = 0; i < order.productList.size(); i++) {
                                    Bean4Order temp = new Bean4Order();
                                    // The total quantity is summed over all products of the order
                                    // and is the same for each of its rows.
                                    int count = 0;
                                    for (int j = 0; j < order.productList.size(); j++) {
                                        count += order.productList.get(j).count;
                                    }

                                    if (i == 0) {
                                        order.itemType = 3;
                                    } else if (i == order.productList.size() - 1) {
                                        order.itemType = 4;
                                    } else {
                                        order.itemType = 1;
                                    }

                                    order.count = count;

                                    // itemType and count are set on the source order just before
                                    // setAll copies it with product index i, so each new row is
                                    // built from those values.
                                    temp.setAll(order, i);
                                    mDatasTemp.add(temp);
                                }
                            } else {
                                order.itemType = 0;
                                order.count = order.productList.get(0).count;

                                mDatasTemp.add(order);
                            }
                        }

                        // Page 1 replaces the adapter's contents; later pages append.
                        if (mCurrentPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(mDatasTemp);
                        mRecycleView.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                        // Load more turns off once the page just added is the last one. For
                        // example, with totalPages 3 it goes off after page 3 and stays on after
                        // pages 1 and 2.
                        if (mCurrentPage == totalPages) {
                            mRecycleView.setLoadingMoreEnabled(false);
                            mRecycleView.setPullRefreshEnabled(false);
                        } else {
                            mRecycleView.setLoadingMoreEnabled(true);
                        }
                        // Advances only after a page has been added, so a failed request leaves
                        // the same page to be asked for again.
                        mCurrentPage += 1;
                    }
                } else {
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
    /**
     * Left empty; pull to refresh is turned off in onActivityCreated.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * mCurrentPage was already advanced by the last success, so this fetches the following page.
     */
    @Override
    public void onLoadMore() {
        getDatasFromNet();
    }

    /**
     * Returns a new fragment with no arguments set; it loads its own list once its activity is
     * created.
     */
    public static Fragment4OrderCenter2WaitSendNew getInstance(Res4OrderDetail res, String orderId) {
        Fragment4OrderCenter2WaitSendNew fragment = new Fragment4OrderCenter2WaitSendNew();
        return fragment;
    }

    /**
     * Hides the go-top button and jumps to the first row; scrolling later shows it again once the
     * first visible position is past 1.
     */
    @Override
    public void onClick(View v) {
        mImgTop.setVisibility(View.INVISIBLE);
        mRecycleView.scrollToPosition(0);
    }
}
