/*
 * Shows the buyer's pending-payment orders as a paged, load-more list and lets the user pay for or
 * cancel each one. onViewCreated sets up the list view and calls loadData. loadData builds the
 * adapter through initView, fetches page 1 through getDatasFromNet, and registers two
 * ManagerFactory delete listeners that remove rows by order id. Each successful page fetch gives
 * every order an itemType and a seller name, adds the orders to the adapter and advances
 * mCurrentPage, which onLoadMore uses for the next request. A row's cancel button posts a cancel
 * and then broadcasts a Bean4AfterSale delete, which this fragment's own listener consumes. A
 * row's pay button goes through a server re-check in isCanPay.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4OrderList;
import com.valvovel.bonus.ui.Activity4CancelOrderSuccess;
import com.valvovel.bonus.ui.Activity4Orderdetail;
import com.valvovel.bonus.ui.Activity4PayBill;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.Dialog4Confirm;
import com.valvovel.bonus.views.LoadViewHelper;
import com.sobot.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the list's LoadingListener so that scrolling to the end triggers onLoadMore;
 * pull-to-refresh is switched off, so onRefresh has nothing to do.
 */
public class Fragment4OrderCenter2WaitPay extends BaseFragment implements XRecyclerView.LoadingListener {

    XRecyclerView mRecycleView;
    QuickAdapter mAdapter;
    /**
     * Next page number to request. It starts at 1, is reset to 1 by loadData and by the retry
     * handlers, and is incremented after each successful page that carried a non-null order list.
     * After the last page it sits one past totalPages, which the delete listeners test.
     */
    int mCurrentPage = 1;
    /**
     * Page count taken from data.page.pageCount. It stays 0 until the first response that has a
     * page object, and a response without one leaves the previous value in place.
     */
    int totalPages;
    BonusManager orderMana;
    LoadViewHelper helper;
    private boolean isShow = false;
    /**
     * Kept in fields so onDestroyView can unregister the same instances that loadData registered.
     */
    private ManagerFactory.DataListener mOrderListener, mAfterSaleListener;

   public Fragment4OrderCenter2WaitPay() {
        // Required empty public constructor
    }

    /**
     * Factory used in place of the constructor; it sets no arguments, so the fragment reads
     * nothing from a Bundle.
     */
    public static Fragment4OrderCenter2WaitPay getInstance() {
        Fragment4OrderCenter2WaitPay fragment = new Fragment4OrderCenter2WaitPay();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.activity4_need_pay_order,
                container, false);
        mRecycleView = (XRecyclerView) rootView.findViewById(R.id.recyle_need_pay);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The manager must be in place before loadData runs, since the page fetch, the cancel
        // buttons and isCanPay all call through orderMana.
        orderMana = ManagerFactory.getInstance().getManager(BonusManager.class);
        mRecycleView.setLoadingListener(this);
        // Only load-more paging is used, which is why onRefresh is left empty.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(true);
        /******** begin for load states **********/
        helper = new LoadViewHelper(mRecycleView);
       loadData();
    }

    /**
     * Resets the screen to page 1. It shows the loading state, rebuilds a fresh adapter, which
     * drops any rows the old one held, and requests the first page. Each call also registers a new
     * pair of delete listeners.
     */
    public  void loadData(){
        helper.showLoading();
        initView();
        // getDatasFromNet reads mCurrentPage, so this reset has to come before the request.
        mCurrentPage=1;
        getDatasFromNet();

        // Both listeners are unregistered in onDestroyView, as each new view calls loadData.
        ManagerFactory.getInstance().registerListener(Bean4Order.class, mOrderListener = new ManagerFactory.DataListener() {

            @Override
            public void onAdd(List<? extends BaseBean> beans) {
            }

            @Override
            public void onUpdate(String id, BaseBean obj) {
            }

            @Override
            public void onDelete(String id, final BaseBean obj) {
                // Both listeners read the adapter's backing list each time they fire, so they act
                // on whichever adapter initView built last.
                List<Bean4Order> orders = mAdapter.getDatasSource();
                if (orders != null) {
                    // Removing through the iterator lets the list shrink during the walk. Every
                    // row whose orderId equals id is dropped, not just the first. order.orderId
                    // must be non-null, or equals throws.
                    Iterator<Bean4Order> it_order = orders.iterator();
                    while (it_order.hasNext()) {
                        Bean4Order order = it_order.next();
                        if (order.orderId.equals(id)) {
                            it_order.remove();
                        }
                    }
                    // When the last row is gone, the empty-order placeholder takes the list's
                    // place.
                    if (mAdapter.getItemCount() < 1) {
                        helper.showEmpty4Order();
                    }
                    // The adapter is notified after the walk whether or not any row matched.
                    mAdapter.notifyDataSetChanged();
                    // After every page has loaded, mCurrentPage is one past totalPages. Example:
                    // with totalPages 2 and both pages loaded, mCurrentPage is 3, so load-more
                    // stays off. With only page 1 loaded it is 2, so load-more is switched back
                    // on.
                    if (mCurrentPage > totalPages) {
                        mRecycleView.setLoadingMoreEnabled(false);
                        mRecycleView.setPullRefreshEnabled(false);
                    } else {
                        mRecycleView.setLoadingMoreEnabled(true);
                        mRecycleView.setPullRefreshEnabled(false);
                    }
                }
            }
        });

      /**
       * 注册一个监听器
       */
       ManagerFactory.getInstance().registerListener(Bean4AfterSale.class, mAfterSaleListener = new ManagerFactory.DataListener() {

            @Override
            public void onAdd(List<? extends BaseBean> beans) {
            }

            @Override
            public void onUpdate(String id, BaseBean obj) {
            }

            @Override
            public void onDelete(String id, BaseBean obj) {
                // Same pruning as the order listener, but driven by Bean4AfterSale deletes. This
                // fragment fires such a delete itself after a successful cancel, so the cancelled
                // order also leaves this list.
                List<Bean4Order> orders = mAdapter.getDatasSource();
                if (orders != null) {
                    Iterator<Bean4Order> it_order = orders.iterator();
                    while (it_order.hasNext()) {
                        Bean4Order order = it_order.next();
                        if (order.orderId.equals(id)) {
                            it_order.remove();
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
        });
    }

    private void initView() {
        // Prepares the list view through a shared helper before the adapter is attached.
        Utils.initXrecycleView(getActivity(), mRecycleView);

        // Maps row kinds to layouts for the multi-type adapter; the kind comes from bean.itemType,
        // which getDatasFromNet fills in.
        MultiItemTypeSupport<Bean4Order> type4support = new MultiItemTypeSupport<Bean4Order>() {
            @Override
            public int getLayoutId(int position) {
                // A value of 1 picks include_ordercenter_realgoods, whose binding in case 1 fills
                // a thumbnail strip. Values 0 and 2 pick include_ordercenter_virtualdoods, and any
                // other value gives layout id 0. The switch in convert works on the same three
                // codes.
                int layoutId = R.layout.include_ordercenter_virtualdoods;
                if (position == 1) {
                    layoutId = R.layout.include_ordercenter_realgoods;
                } else if (position == 0 || position == 2) {
                    layoutId = R.layout.include_ordercenter_virtualdoods;
                } else {
                    layoutId = 0;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, Bean4Order bean) {
                // itemType说明：0：一件实物商品 1：多件实物商品 2：一件虚拟商品
                return bean != null ? bean.itemType : 0;
            }
        };

        // Captured once when the adapter is built, so every row's payable test in convert compares
        // against this moment rather than the time the row is bound. isCanPay checks again against
        // server time before paying.
        final long currentTimeMillis = System.currentTimeMillis();
        mAdapter = new QuickAdapter<Bean4Order>(getActivity(), type4support) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final Bean4Order item) {
                // A positive difference marks the order payable, while zero or negative marks it
                // not payable. The flag is stored on the bean itself, and isCanPay later
                // overwrites it from the server's answer.
                long difTime = Utils.getDifTime(item.createTime, currentTimeMillis, 2);
                if (difTime <= 0) {
                    item.isCanPay=false;
                } else {
                    item.isCanPay=true;
                }
                // Each case reads productList.get(0) or walks productList, so an order needs a
                // non-empty productList. The codes match those assigned in getDatasFromNet.
                switch (helper.getItemViewType()) {
                    case 0:
                        // Single-product row: the seller name, a fixed pending-payment label, and
                        // the first product's name, sku, count and price.
                        helper.setText(R.id.include_odbody_tvVirtualTitle,
                                item.sellerName);
                        helper.setText(R.id.include_odbody_tvVirtualstate,
                                "待付款");
                        // The empty-string prefix turns a null productName into the text "null"
                        // instead of throwing.
                        helper.setText(R.id.include_odbody_tvVirtualGoodsName,
                                "" + item.productList.get(0).productName);
                        // A blank sku and the literal text "null" both show as an empty string.
                        // The else branch also clears any text that a recycled row may still hold.
                        if (!TextUtils.isEmpty(item.productList.get(0).skuName) && !item.productList.get(0).skuName.equals("null")) {
                            helper.setText(
                                    R.id.include_odbody_tvVirtualGoodsType,
                                    item.productList.get(0).skuName);
                        } else {
                            helper.setText(
                                    R.id.include_odbody_tvVirtualGoodsType,
                                    "");
                        }
                        // The count gets an x prefix, so 2 shows as "x2".
                        helper.setText(
                                R.id.include_odbody_tvVirtualGoodsWatchtime,
                                "x" + item.productList.get(0).count);

                        // closingPrice arrives as a string and must parse as a float, or
                        // parseFloat throws NumberFormatException. postage is passed alongside for
                        // the helper to format into the same TextView.
                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsNum), Float.parseFloat(item.closingPrice), item.postage);

                        // Orders that getDatasFromNet renamed with this label show a bundled
                        // drawable instead of loading imgKey.
                        if (item.productList.get(0).productName != null && item.productList.get(0).productName.equals("话费充值")) {
                            Glide.with(getActivity()).load(R.drawable.rechargemobiel)
                                    .into(helper.getImageView(R.id.include_odbody_ivVirtualImg));
                        } else {
                            Utils.loadImage(
                                    getActivity(),
                                    helper.getImageView(R.id.include_odbody_ivVirtualImg),
                                    item.productList.get(0).imgKey);
                        }


                        // The footer lives in a ViewStub that is inflated on the first bind only.
                        // Once inflated, the stub leaves the hierarchy and the pay button becomes
                        // findable. A recycled row therefore skips this step and never looks up
                        // the removed stub.
                        if (helper.getTextView(R.id.item_footer_need_pay) == null) {
                            ((ViewStub) helper.getView(R.id.vs_need_pay)).inflate();
                        }
                        // Both branches set every footer property, because a recycled row may
                        // still show the opposite state from its previous order. Not payable: the
                        // cancel button is hidden and the pay button is disabled, grey and
                        // labelled as cancelled. Payable: the cancel button shows and the pay
                        // button is enabled, red and labelled pay-now.
                        if(!item.isCanPay){
                            helper.setVisible(R.id.item_footer_need_pay_cancel, false);
                            helper.getTextView(R.id.item_footer_need_pay).setEnabled(false);
                            helper.getTextView(R.id.item_footer_need_pay).setText("已取消");
                            helper.getTextView(R.id.item_footer_need_pay).setTextColor(getResources().getColor(R.color.black_666666));
                            helper.getTextView(R.id.item_footer_need_pay).setBackgroundResource(R.drawable.gray_round_backgroud);
                        }else{
                            helper.setVisible(R.id.item_footer_need_pay_cancel, true);
                            helper.getTextView(R.id.item_footer_need_pay).setEnabled(true);
                            helper.getTextView(R.id.item_footer_need_pay).setText("立即支付");
                            helper.getTextView(R.id.item_footer_need_pay).setTextColor(getResources().getColor(R.color.color_red));
                            helper.getTextView(R.id.item_footer_need_pay).setBackgroundResource(R.drawable.red_round_out);
                        }

                        // Listeners are set again on every bind, so a click acts on the order now
                        // bound and not on the one the recycled row showed earlier.
                        helper.setOnClickListener(
                                R.id.item_footer_need_pay_cancel, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Asks for confirmation first; only the affirmative button
                                        // posts the cancel request.
                                        new Dialog4Confirm.Builder(getActivity())
                                                .setTitle("是否确认取消订单?")
                                                .setStr_cancel("否")
                                                .setSureButton("是",
                                                        new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    View arg0) {
                                                                Params4Order params = new Params4Order();
                                                                // 用户角色:1买家
                                                                params.userType = 1;
                                                                params.orderId = item.orderId;
                                                                // Along with the buyer role, the cancel request
                                                                // carries the order id and a fixed reason value of
                                                                // "1".
                                                                params.reason = "1";
                                                                // The loading dialog shown here is dismissed in
                                                                // onError, or in onSucces while the fragment is
                                                                // still attached.
                                                                showLoadingDialog();
                                                                orderMana
                                                                        .postOrderAction(params,
                                                                                new BaseActiDatasListener<BaseResponse>() {

                                                                                    @Override
                                                                                    public void onError(
                                                                                            Call post,
                                                                                            Exception e) {
                                                                                        // The toast and dialog calls need the fragment's
                                                                                        // activity, so they run only while the fragment is
                                                                                        // attached.
                                                                                        if (!Utils
                                                                                                .isFragmentDetch(Fragment4OrderCenter2WaitPay.this)) {
                                                                                            showToast(R.string.temps_network_timeout);
                                                                                            dismissLoadingDialog();
                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void onSucces(
                                                                                            BaseResponse data) {
                                                                                        if (!Utils
                                                                                                .isFragmentDetch(Fragment4OrderCenter2WaitPay.this)) {
                                                                                            dismissLoadingDialog();
                                                                                            // Code 200 opens the cancel-success screen and fires
                                                                                            // a Bean4AfterSale delete for this order id;
                                                                                            // mAfterSaleListener in this fragment receives it
                                                                                            // and removes the row. Code 501 is ignored, and any
                                                                                            // other code shows the server's desc text.
                                                                                            if (data.code == 200) {
                                                                                                Activity4CancelOrderSuccess
                                                                                                        .getInstance(
                                                                                                                getActivity(),
                                                                                                                item.orderId,
                                                                                                                item.type);

                                                                                                /**
                                                                                                 * 在售后列表中删除该订单
                                                                                                 */
                                                                                                Bean4AfterSale afterBean=new Bean4AfterSale();
                                                                                                // The empty Bean4AfterSale only fills the notify
                                                                                                // signature; the listeners in this fragment match on
                                                                                                // the id alone.
                                                                                                ManagerFactory.getInstance().notifyDelete(Bean4AfterSale.class,item.orderId,afterBean);
                                                                                            } else if (data.code == 501) {
                                                                                            } else {
                                                                                                showToast(data.desc);
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                });
                                                            }
                                                        }).create().show();
                                    }
                                });

                        // Paying goes through isCanPay, which checks the deadline with the server
                        // before opening the pay screen.
                        helper.setOnClickListener(
                                R.id.item_footer_need_pay, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isCanPay(item, helper);

                                    }
                                });

                        break;
                    // Multi-product row: a product count label, the total price and a strip of
                    // thumbnails.
                    case 1:
                        helper.setText(R.id.include_odbody_tvTitle,
                                item.sellerName);
                        helper.setText(R.id.include_odbody_tvstate, "待付款");// 待付款
                        // Example: an order with 5 products shows the count 5 here, while the
                        // strip below shows only 3 images.
                        helper.setText(R.id.include_odbody_lyMoreRealnum, "共" + item.productList.size() + "件");
                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.tv_count_allmoney), Float.parseFloat(item.closingPrice), item.postage);

                        LinearLayout ly = (LinearLayout) helper.getView(R.id.include_odbody_lyMoreRealimgs);
                        // Caps the thumbnails at three, so a list of 5 gives num 3 and a list of 2
                        // gives num 2.
                        int num = item.productList.size() > 3 ? 3
                                : item.productList.size();
                        // Clears thumbnails left by the order this recycled row showed before;
                        // without it, images would pile up on each bind.
                        ly.removeAllViews();
                        for (int i = 0; i < num; i++) {
                            ImageView img = new ImageView(getActivity());
                            // The initial width of 0 is replaced next. Each thumbnail ends up 80dp
                            // square, with 10px of right padding as the gap between images.
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                    0, ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.width = DensityUtils.dp2px(getActivity(), 80);
                            lp.height = DensityUtils.dp2px(getActivity(), 80);
                            img.setPadding(0, 0, 10, 0);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            img.setLayoutParams(lp);
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Loads each image by index, so indices 0 to num-1 must exist in
                            // productList; num never exceeds its size.
                            Utils.loadImage(getActivity(), img,
                                    item.productList.get(i).imgKey);
                            ly.addView(img);
                        }

                        // Same one-time stub inflation as the single-product row.
                        if (helper.getTextView(R.id.item_footer_need_pay) == null) {
                            ((ViewStub) helper.getView(R.id.vs_need_pay)).inflate();
                        }
                        // Footer state is reset in both branches, as in case 0.
                        if(!item.isCanPay){
                            helper.setVisible(R.id.item_footer_need_pay_cancel, false);
                            helper.getTextView(R.id.item_footer_need_pay).setEnabled(false);
                            helper.getTextView(R.id.item_footer_need_pay).setText("已取消");
                            helper.getTextView(R.id.item_footer_need_pay).setTextColor(getResources().getColor(R.color.black_666666));
                            helper.getTextView(R.id.item_footer_need_pay).setBackgroundResource(R.drawable.gray_round_backgroud);
                        }else{
                            helper.setVisible(R.id.item_footer_need_pay_cancel, true);
                            helper.getTextView(R.id.item_footer_need_pay).setEnabled(true);
                            helper.getTextView(R.id.item_footer_need_pay).setText("立即支付");
                            helper.getTextView(R.id.item_footer_need_pay).setTextColor(getResources().getColor(R.color.color_red));
                            helper.getTextView(R.id.item_footer_need_pay).setBackgroundResource(R.drawable.red_round_out);
                        }
                        // Same confirm-and-cancel flow as case 0; on success, the Bean4AfterSale
                        // delete removes this row through mAfterSaleListener.
                        helper.setOnClickListener(
                                R.id.item_footer_need_pay_cancel, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        new Dialog4Confirm.Builder(getActivity())
                                                .setTitle("是否确认取消订单?")
                                                .setStr_cancel("否")
                                                .setSureButton("是",
                                                        new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    View arg0) {
                                                                Params4Order params = new Params4Order();
                                                                // 用户角色:1买家
                                                                params.userType = 1;
                                                                params.orderId = item.orderId;
                                                                params.reason = "1";
                                                                showLoadingDialog();
                                                                orderMana
                                                                        .postOrderAction(params,
                                                                                new BaseActiDatasListener<BaseResponse>() {

                                                                                    @Override
                                                                                    public void onError(
                                                                                            Call post,
                                                                                            Exception e) {
                                                                                        showToast(R.string.temps_network_timeout);
                                                                                        dismissLoadingDialog();
                                                                                    }

                                                                                    @Override
                                                                                    public void onSucces(
                                                                                            BaseResponse data) {
                                                                                        if (!Utils
                                                                                                .isFragmentDetch(Fragment4OrderCenter2WaitPay.this)) {
                                                                                            dismissLoadingDialog();
                                                                                            if (data.code == 200) {
                                                                                                Activity4CancelOrderSuccess
                                                                                                        .getInstance(
                                                                                                                getActivity(),
                                                                                                                item.orderId,
                                                                                                                item.type);
                                                                                                /**
                                                                                                 * 在售后列表中删除该订单
                                                                                                 */
                                                                                                Bean4AfterSale afterBean=new Bean4AfterSale();
                                                                                                ManagerFactory.getInstance().notifyDelete(Bean4AfterSale.class,item.orderId,afterBean);
                                                                                            } else if (data.code == 501) {
                                                                                            } else {
                                                                                                showToast(data.desc);
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                });
                                                            }
                                                        }).create().show();
                                    }
                                });
                        // Paying here also goes through the server re-check in isCanPay.
                        helper.setOnClickListener(
                                R.id.item_footer_need_pay, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        isCanPay(item, helper);
                                    }
                                });

                        break;
                    // Single virtual-product row. It uses the same view ids as case 0, but the
                    // image always loads from imgKey, with no bundled-drawable substitution.
                    case 2:
                        helper.setText(R.id.include_odbody_tvVirtualTitle,
                                item.sellerName);
                        helper.setText(R.id.include_odbody_tvVirtualstate,
                                "待付款");
                        helper.setText(R.id.include_odbody_tvVirtualGoodsName,
                                "" + item.productList.get(0).productName);
                        if (!TextUtils.isEmpty(item.productList.get(0).skuName) && !item.productList.get(0).skuName.equals("null")) {
                            helper.setText(
                                    R.id.include_odbody_tvVirtualGoodsType,
                                    item.productList.get(0).skuName);
                        } else {
                            helper.setText(
                                    R.id.include_odbody_tvVirtualGoodsType,
                                    "");
                        }
                        helper.setText(
                                R.id.include_odbody_tvVirtualGoodsWatchtime,
                                "x" + item.productList.get(0).count);

                        Utils.genProductTotalPriceAndPostage((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsNum), Float.parseFloat(item.closingPrice), item.postage);

                        Utils.loadImage(
                                getActivity(),
                                helper.getImageView(R.id.include_odbody_ivVirtualImg),
                                item.productList.get(0).imgKey);

                        // One-time stub inflation, as in the other two cases.
                        if (helper.getTextView(R.id.item_footer_need_pay) == null) {
                            ((ViewStub) helper.getView(R.id.vs_need_pay)).inflate();
                        }

                        // Both branches reset the footer, since the row may be recycled from an
                        // order in the other state.
                        if(!item.isCanPay){
                            helper.setVisible(R.id.item_footer_need_pay_cancel, false);
                            helper.getTextView(R.id.item_footer_need_pay).setEnabled(false);
                            helper.getTextView(R.id.item_footer_need_pay).setText("已取消");
                            helper.getTextView(R.id.item_footer_need_pay).setTextColor(getResources().getColor(R.color.black_666666));
                            helper.getTextView(R.id.item_footer_need_pay).setBackgroundResource(R.drawable.gray_round_backgroud);
                        }else{
                            helper.setVisible(R.id.item_footer_need_pay_cancel, true);
                            helper.getTextView(R.id.item_footer_need_pay).setEnabled(true);
                            helper.getTextView(R.id.item_footer_need_pay).setText("立即支付");
                            helper.getTextView(R.id.item_footer_need_pay).setTextColor(getResources().getColor(R.color.color_red));
                            helper.getTextView(R.id.item_footer_need_pay).setBackgroundResource(R.drawable.red_round_out);
                        }

                        // Same confirm-and-cancel flow as the other cases.
                        helper.setOnClickListener(
                                R.id.item_footer_need_pay_cancel, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        new Dialog4Confirm.Builder(getActivity())
                                                .setTitle("是否确认取消订单?")
                                                .setStr_cancel("否")
                                                .setSureButton("是",
                                                        new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    View arg0) {
                                                                Params4Order params = new Params4Order();
                                                                // 用户角色:1买家
                                                                params.userType = 1;
                                                                params.orderId = item.orderId;
                                                                params.reason = "1";
                                                                showLoadingDialog();
                                                                orderMana
                                                                        .postOrderAction(params,
                                                                                new BaseActiDatasListener<BaseResponse>() {

                                                                                    @Override
                                                                                    public void onError(
                                                                                            Call post,
                                                                                            Exception e) {
                                                                                        showToast(R.string.temps_network_timeout);
                                                                                        dismissLoadingDialog();
                                                                                    }

                                                                                    @Override
                                                                                    public void onSucces(
                                                                                            BaseResponse data) {
                                                                                        if (!Utils
                                                                                                .isFragmentDetch(Fragment4OrderCenter2WaitPay.this)) {
                                                                                            dismissLoadingDialog();
                                                                                            if (data.code == 200) {
                                                                                                Activity4CancelOrderSuccess
                                                                                                        .getInstance(
                                                                                                                getActivity(),
                                                                                                                item.orderId,
                                                                                                                item.type);
                                                                                                /**
                                                                                                 * 在售后列表中删除该订单
                                                                                                 */
                                                                                                Bean4AfterSale afterBean=new Bean4AfterSale();
                                                                                                ManagerFactory.getInstance().notifyDelete(Bean4AfterSale.class,item.orderId,afterBean);
                                                                                            } else if (data.code == 501) {
                                                                                            } else {
                                                                                                showToast(data.desc);
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                });
                                                            }
                                                        }).create().show();
                                    }
                                });
                        // Pay goes through isCanPay, as in the other cases.
                        helper.setOnClickListener(R.id.item_footer_need_pay,
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        isCanPay(item, helper);
                                    }
                                });
                        break;

                    // Any other code binds nothing.
                    default:
                        break;
                }
            }

        };
        // Attached with no rows; the page fetch started by loadData fills it later.
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen gets the order id and a goods-type string: type 2 maps to
                // "real", and every other type maps to "vitual".
                Bean4Order bean = (Bean4Order) mAdapter.getItem(position);
                String goodsType = "";
                if(bean.type==2){
                    goodsType="real";
                }else{
                    goodsType="vitual";
                }
                Activity4Orderdetail.getInstance(getActivity(), bean.orderId,goodsType);
            }
        });


    }

    /**
     * Checks again with the server before paying, because the list's flag was computed from the
     * device clock when the adapter was built. It fetches the order detail and compares its
     * createTime with the server's curTime. A positive result opens the pay screen; otherwise the
     * row is switched to the cancelled look in place. Nothing happens if the fragment is detached.
     */
    final void isCanPay(final Bean4Order item,final BaseAdapterHelper helper) {
        if (!Utils.isFragmentDetch(Fragment4OrderCenter2WaitPay.this)) {
            Params4OrderDetail params = new Params4OrderDetail();
            params.orderId = item.orderId;
            // The dialog is dismissed in either callback while the fragment is attached; a non-200
            // detail response dismisses it and does nothing more.
            showLoadingDialog();
            orderMana.queryOrderDetail(params, new BaseActiDatasListener<Res4OrderDetail>() {
                @Override
                public void onError(Call post, Exception e) {
                    if (!Utils.isFragmentDetch(Fragment4OrderCenter2WaitPay.this)) {
                        dismissLoadingDialog();
                        showToast(getActivity().getResources().getString(R.string.temps_network_timeout));
                    }
                }

                @Override
                public void onSucces(Res4OrderDetail data) {
                    if (!Utils.isFragmentDetch(Fragment4OrderCenter2WaitPay.this)) {
                        dismissLoadingDialog();
                        if (data.code == 200) {
                            // Both times come from the same response, so the device clock plays no
                            // part in this check.
                            long difTime = Utils.getDifTime(data.createTime, data.curTime, 2);
                            LogF.d("hhhhhhh", "-difTime------------------------->" + difTime);
                            // Payable: shows the cancel button and records the flag. It then opens
                            // the pay screen with a one-element list holding this order id,
                            // closingPrice and true.
                            if (difTime>0) {
                                helper.setVisible(R.id.item_footer_need_pay_cancel, true);
                                item.isCanPay=true;
                                ArrayList<String> orderList = new ArrayList<String>();
                                orderList.add(item.orderId + "");
                                Activity4PayBill.getInstance(getActivity(), orderList, item.closingPrice, true);
                            } else {
                                // Expired: changes the bound row's views directly to the same
                                // not-payable look that convert gives. The toast tells the user
                                // the order timed out and was cancelled automatically.
                                TextView btnPaied=helper.getTextView(R.id.item_footer_need_pay);
                                item.isCanPay=false;
                                showToast("订单超时，已自动取消！");
                                helper.setVisible(R.id.item_footer_need_pay_cancel, false);
                                btnPaied.setEnabled(false);
                                btnPaied.setText("已取消");
                                btnPaied.setTextColor(getResources().getColor(R.color.black_666666));
                                btnPaied.setBackgroundResource(R.drawable.gray_round_backgroud);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Requests page mCurrentPage of pending-payment orders and merges it into the adapter.
     * loadData calls it for page 1, onLoadMore for the next page, and the error retry handlers
     * after resetting to page 1. It does nothing when the fragment is detached.
     */
    final void getDatasFromNet() {
        if(!Utils.isFragmentDetch(Fragment4OrderCenter2WaitPay.this)){
            Params4Order params = new Params4Order();
            // 用户角色:1买家
            params.userType = 1;
            // The page sent is the one that the previous successful load advanced mCurrentPage to.
            params.curPage = mCurrentPage;
            // 待付款状态
            params.orderState = 10;
            // Fixed page size of 20. Paging ends on the server's pageCount, not on a short page.
            params.perCount = 20;
            orderMana.queryOrderList(params, new BaseActiDatasListener<Res4OrderList>() {
                @Override
                public void onError(Call post, Exception e) {
                    // refreshComplete runs on every error. If nothing is on screen yet, the
                    // full-screen error view offers a retry from page 1. Otherwise the list only
                    // ends its load-more spinner and keeps the rows it has.
                    if (!Utils.isFragmentDetch(Fragment4OrderCenter2WaitPay.this)) {
                        mRecycleView.refreshComplete();
                        if (mAdapter.getDatasSource() == null || mAdapter.getDatasSource().size() == 0) {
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
                }

                @Override
                public void onSucces(Res4OrderList data) {
                    if (!Utils.isFragmentDetch(Fragment4OrderCenter2WaitPay.this)) {
                        // Clears the loading or error view before deciding what to show.
                        helper.restore();
                        if (data.code == 200) {
                            List<Bean4Order> all = data.orderList;
                            // totalPages changes only when a page object is present.
                            if(data.page!=null){
                                totalPages=data.page.pageCount;
                            }
                            // An empty first page shows the empty-order view. An empty later page
                            // goes to the else branch: a null list adds nothing and leaves
                            // mCurrentPage as it is, while an empty non-null list still advances
                            // it.
                            if (mCurrentPage == 1 && (all == null || all.size() == 0)) {
                                helper.showEmpty4Order();
                            }else{
                                if (all != null) {
                                    for (int i = 0; i < all.size(); i++) {
                                        Bean4Order order = all.get(i);

                                        // Assigns the row kind that convert switches on. One
                                        // product with type 2 gives 0, several products with type
                                        // 2 give 1, and one product with type 3 gives 2. Anything
                                        // else, such as type 3 with two products, falls back to 0.
                                        // productList must be non-null here.
                                        if (order.productList.size() == 1 && order.type == 2) {
                                            order.itemType = 0;   //一件实物商品
                                        } else if (order.productList.size() > 1 && order.type == 2) {
                                            order.itemType = 1;
                                        } else if (order.productList.size() == 1 && order.type == 3) {
                                            order.itemType = 2;
                                        } else {
                                            order.itemType = 0;
                                        }


                                        // Orders with these trade codes get a fixed display name
                                        // on every product, and tradeCode must be non-null. The
                                        // first label is also what makes case 0 of convert use the
                                        // bundled image.
                                        if (order.tradeCode.equals("Z8003")) {
                                            for (int j = 0; j < order.productList.size(); j++) {
                                                order.productList.get(j).productName = "话费充值";
                                            }
                                        } else if(order.tradeCode.equals("Z8004")){
                                            for (int j = 0; j < order.productList.size(); j++) {
                                                order.productList.get(j).productName = "流量充值";
                                            }
                                        }
                                    }


                                    // Copies seller names onto orders by matching sellerId,
                                    // walking every order once per seller. An order with no
                                    // matching seller keeps whatever sellerName it arrived with.
                                    if (data.sellerList != null && data.sellerList.size() > 0) {
                                        for (int j = 0; j < data.sellerList.size(); j++) {
                                            int sellerId = data.sellerList.get(j).sellerId;
                                            String sellerName = data.sellerList.get(j).sellerName;
                                            for (int i = 0; i < all.size(); i++) {
                                                if (sellerId == all.get(i).sellerId) {
                                                    all.get(i).sellerName = sellerName;
                                                }
                                            }
                                        }
                                    }
                                    // Page 1 replaces the list, so a retry or reload never
                                    // duplicates rows; later pages are appended.
                                    if (mCurrentPage == 1) {
                                        mAdapter.clear();
                                    }
                                    mAdapter.addAll(all);


                                    mRecycleView.refreshComplete();
                                    mAdapter.notifyDataSetChanged();
                                    // Load-more switches off right after the last page is added.
                                    // Example with pageCount 3: page 1 leaves mCurrentPage at 2
                                    // and page 2 leaves it at 3. Page 3 disables load-more and
                                    // leaves it at 4, one past totalPages, as the delete listeners
                                    // expect.
                                    if (mCurrentPage == totalPages) {
                                        mRecycleView.setLoadingMoreEnabled(false);
                                        mRecycleView.setPullRefreshEnabled(false);
                                    }
                                    mCurrentPage++;
                                }
                            }

                        }else{
                        // A non-200 code shows the full-screen error view even when earlier pages
                        // are on screen, and its retry starts again from page 1.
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
            });
        }
    }



    /**
     * Empty because pull-to-refresh is disabled in onViewCreated.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Fetches the page mCurrentPage already points at, since each successful load advanced it.
     */
    @Override
    public void onLoadMore() {
        getDatasFromNet();
    }

    /**
     * Unregisters after the superclass teardown; the two fields hold the instances from the most
     * recent loadData call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ManagerFactory.getInstance().unregisterListener(mOrderListener);
        ManagerFactory.getInstance().unregisterListener(mAfterSaleListener);
    }
}
