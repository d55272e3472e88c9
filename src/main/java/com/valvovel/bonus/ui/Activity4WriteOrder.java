/*
 * Builds the order-confirmation screen for either a multi-seller cart of physical goods or a
 * single virtual item passed in from an H5 page, and submits the order. The two static launchers
 * pack a "type" flag and the payload into an "args" bundle, which onCreate reads to choose a path.
 * For physical goods the calls chain asynchronously: address list, then stock query, then freight
 * query, each refreshing shared totals and the list adapter. For a virtual item, a stock query
 * runs and the totals are recomputed from the single product whenever the adapter changes. The
 * enabled state of the submit button gates both the freight query and submission, and a successful
 * order opens the payment page.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4QuerySku;
import com.valvovel.bonus.bean.Bean4ReturnList;
import com.valvovel.bonus.bean.Bean4SellerItem;
import com.valvovel.bonus.bean.params.Params4BuyItNow;
import com.valvovel.bonus.bean.params.Params4Freight;
import com.valvovel.bonus.bean.params.Params4ProductPostageList;
import com.valvovel.bonus.bean.params.Params4Querystore;
import com.valvovel.bonus.bean.params.Params4SellerList;
import com.valvovel.bonus.bean.params.Params4addressDesc;
import com.valvovel.bonus.bean.params.Params4sellerPostageList;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.Mana4Address;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4AddressList;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.response.Res4OrderFreight;
import com.valvovel.bonus.response.Res4OrderId;
import com.valvovel.bonus.response.Res4QuerySku;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.ScrollListener4HideViews;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.Interface4GetPopeditData;
import com.valvovel.bonus.views.Listview4Products;
import com.valvovel.bonus.views.Popwindow4EditgoodsMessage;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Screen state lives in fields shared across the network callbacks. mDatas4Seller4Real holds the
 * same seller objects as the incoming cart, so stock, price, freight and comment updates made to
 * it are the values later copied into the submitted order.
 */
@Deprecated
public class Activity4WriteOrder extends BaseActivity {
    private static final String TAG = "Activity4WriteOrder";
    private XRecyclerView mListviewOrders;
    private QuickAdapter mAdapter4Real;
    private QuickAdapter mAdapter4Virtual;
    private LinearLayout mAddressLayout;
    private RelativeLayout mLyHeadgave, mLyHeadgave_head;
    private RelativeLayout mLyHeadno, mLyHeadno_head;
    private TextView mTvHeadno, mTvHeadno_head;
    private TextView mTvtotalPrice;
    private TextView mTvtotalGoodsPay, mTvtotalTransPay;
    private TextView mTvnamePhone, mTvnamePhone_head;
    private TextView mTvaddress, mTvaddress_head;
    private TextView mTvSubmit;
    private TextView mTvTotalCount, mTvTotalMoney;

    private TextView mTotalNumber;
    private RelativeLayout mRlTotalPostageItem;
    private TextView mTvTotalPostage;
    private TextView mTvTotalProductMoney;
    private BonusManager mMana4OrderList;

    /**
     * Set only on the physical-goods path; genRealProductsOrdes iterates its cartList to build the
     * submit payload.
     */
    private Res4CartList mData4ProductReal;//从实物商品页面传递过来的数据
    private List<Bean4SellerItem> mDatas4Seller4Real = new ArrayList<>();//实物商品多家商户提交订单需要的参数
    private Params4BuyItNow mDatasFromH5;//从H5传递过来的数据
    /**
     * Holds exactly one element, mDatasFromH5 itself, so the virtual adapter renders a single row
     * backed by the same object that is submitted.
     */
    private List<Params4BuyItNow> mDatas4VirtualAdapter = new ArrayList<>();

    private View mHeaderView;
    /**
     * Read from the bundle before initView runs, because initView inflates the address header only
     * when this is true.
     */
    private boolean isRealProductsFlag = false;//记录是否是实物订单

    /**
     * Decimal amounts are kept as strings and combined through Utils.getAddResult and
     * getMultiplyResult. Product money accumulates in caculateTotalPrice, so it must be reset to
     * "0" before a recalculation.
     */
    private String mTotalProductMoney = "0";
    private String mTotalPostage = "0";

    private View mView4FrameHeader;


    /**
     * Starts as a fresh bean and is replaced by the address chosen in queryAddressData or returned
     * from the address picker. An id of -1 is treated as having no address, and provinceId feeds
     * both the stock query and the freight query.
     */
    private Bean4DeliverAddress bean4DeliverAddress = new Bean4DeliverAddress();
    private int maxNum4Virtual = 99;
    /**
     * Running item count that caculateTotalPrice adds to. It is reset to 0 before the post-stock
     * recalculation so items are not counted twice.
     */
    private int mTotalCout;

    /**
     * Starts this screen in physical-goods mode by putting type=true and the serialized cart under
     * "list" inside the "args" bundle, which onCreate unpacks.
     */
    public static void getInstance4Real(Context context, Res4CartList list) {
        Intent intent = new Intent(context, Activity4WriteOrder.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", true);
        bundle.putSerializable("list", list);
        Logger.t(TAG + "传递过来的数据").json(new Gson().toJson(list));
        intent.putExtra("args", bundle);
        context.startActivity(intent);
    }

    /**
     * Starts this screen in virtual mode with type=false and the H5 purchase parameters under
     * "list"; onCreate casts that entry back to Params4BuyItNow.
     */
    public static void getInstance4Virtual(Context context, Params4BuyItNow datasFromH5) {
        Intent intent = new Intent(context, Activity4WriteOrder.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", false);
        bundle.putSerializable("list", datasFromH5);
        intent.putExtra("args", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orders the two setup paths. Physical goods compute totals from the cart first so
        // updateUI4RealProducts has numbers to show, then start the address query that drives the
        // stock and freight chain. Virtual goods build the adapter and query stock.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_write_order);
        actionBarTitle.setText("填写订单");
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("args");
        // The bundle and its "type" entry come from getInstance4Real or getInstance4Virtual.
        // Starting the activity any other way leaves the bundle null here.
        isRealProductsFlag = bundle.getBoolean("type");
        initView();
        if (isRealProductsFlag) {//来自实物商品
            mData4ProductReal = (Res4CartList) bundle.getSerializable("list");
            caculateTotalPrice(mData4ProductReal.cartList);
            // addAll copies references, so edits made through mDatas4Seller4Real also change
            // mData4ProductReal.cartList.
            mDatas4Seller4Real.addAll(mData4ProductReal.cartList);
            // Counts product lines across all sellers. For example, with 3 items from one seller
            // and 2 from another the size is 5, which is above 4, so the floating address frame
            // a4wd_view2 is shown; with 4 or fewer it stays hidden.
            int size = 0;
            for (Bean4SellerItem item : mData4ProductReal.cartList) {
                size += item.productList.size();
            }
            if (size > 4) {
                findViewById(R.id.a4wd_view2).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.a4wd_view2).setVisibility(View.GONE);
            }
            queryAddressData();
            updateUI4RealProducts();
            // The floating frame and the list header both open the address picker with the current
            // address id; its result comes back through onActivityResult.
            findViewById(R.id.a4wd_view2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity4ShippingAddress.getInstance(Activity4WriteOrder.this, bean4DeliverAddress.id);
                }
            });
            mHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity4ShippingAddress.getInstance(Activity4WriteOrder.this, bean4DeliverAddress.id);
                }
            });
        } else {//来自H5购买虚拟商品
            // The virtual path never loads an address, so the floating address frame stays hidden
            // and the stock query uses the provinceId of a fresh Bean4DeliverAddress.
            mDatasFromH5 = (Params4BuyItNow) bundle.getSerializable("list");
            findViewById(R.id.a4wd_view2).setVisibility(View.GONE);
            updateUI4VirtualLayout();
            showVirtualResult();
            querySku4Virtual();
        }
        // The submit listener is attached last, after either path has set up the views it reads.
        setOnClickListener();
    }


    /**
     * Fetches the user's addresses and selects one to fill both copies of the address labels (list
     * header and floating frame). Every path that selects an address then starts querySku4Real. An
     * empty list switches both copies to the "no address" layout and prompts the user to add one.
     * A non-200 code shows a failure text in those layouts and queries nothing further.
     */
    private void queryAddressData() {
        Mana4Address mana4Address = ManagerFactory.getInstance().getManager(Mana4Address.class);
        mana4Address.getAddressList2(new BaseActiDatasListener<Res4AddressList>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@@@-----onError");
                showToast("网络超时，获取地址列表失败");
            }

            @Override
            public void onSucces(Res4AddressList Res4AddressList) {

                if (Res4AddressList.code == 200) {
                    List<Bean4DeliverAddress> addressInfoList = Res4AddressList.addressInfoList;
                    if (addressInfoList != null && addressInfoList.size() >= 1) {

                        Bean4DeliverAddress address = null;
                        boolean noDefaultAddress = true;
                        // When an address is already selected (id other than -1) and still exists
                        // in the list, only the stock query is rerun. The labels are left as they
                        // are and the method returns before the default-address logic below.
                        if (bean4DeliverAddress.id != -1) {
                            for (Bean4DeliverAddress anAddressInfoList : addressInfoList) {
                                if (anAddressInfoList.id == bean4DeliverAddress.id) {
                                    address = anAddressInfoList;
                                    noDefaultAddress = false;
                                    showLoadingDialog();
                                    querySku4Real();
                                    return;
                                }

                            }
                        }
                        mLyHeadgave.setVisibility(View.VISIBLE);
                        mLyHeadno.setVisibility(View.GONE);
                        mLyHeadgave_head.setVisibility(View.VISIBLE);
                        mLyHeadno_head.setVisibility(View.GONE);
                        // Picks the first address with isDefault == 1. If none matches, the loop
                        // leaves the last element in address, and the branch below replaces it
                        // with the first element.
                        for (int i = 0; i < addressInfoList.size(); i++) {
                            address = addressInfoList.get(i);
                            if (address.isDefault == 1) {
                                noDefaultAddress = false;
                                break;
                            }
                        }
                        // Both branches store the chosen address and write "name mobile" and
                        // "province city county street" into both label sets. They differ only in
                        // which address they chose.
                        if (noDefaultAddress) {
                            address = addressInfoList.get(0);
                            bean4DeliverAddress = address;
                            String nameAndPhone = address.receiverName + " " + address.mobile;
                            mTvnamePhone.setText(nameAndPhone);
                            mTvnamePhone_head.setText(nameAndPhone);
                            StringBuilder builder = new StringBuilder();
                            builder.append(address.provinceName);
                            builder.append(" ");
                            builder.append(address.cityName);
                            builder.append(" ");
                            builder.append(address.countyName);
                            builder.append(" ");
                            builder.append(address.address);
                            mTvaddress.setText(builder.toString());
                            mTvaddress_head.setText(builder.toString());

                        } else {
                            bean4DeliverAddress = address;
                            String nameAndPhone = address.receiverName + " " + address.mobile;
                            mTvnamePhone.setText(nameAndPhone);
                            mTvnamePhone_head.setText(nameAndPhone);
                            StringBuilder builder = new StringBuilder();
                            builder.append(address.provinceName);
                            builder.append(" ");
                            builder.append(address.cityName);
                            builder.append(" ");
                            builder.append(address.countyName);
                            builder.append(" ");
                            builder.append(address.address);
                            mTvaddress.setText(builder.toString());
                            mTvaddress_head.setText(builder.toString());
                        }
                        // querySku4Real shows the loading dialog again itself, so this call only
                        // shows it earlier.
                        showLoadingDialog();
                        querySku4Real();

                    } else {

                        mLyHeadgave.setVisibility(View.GONE);
                        mLyHeadno.setVisibility(View.VISIBLE);
                        mLyHeadgave_head.setVisibility(View.GONE);
                        mLyHeadno_head.setVisibility(View.VISIBLE);
                        // Empty address list: no stock or freight query runs, so the submit button
                        // keeps whatever state it had.
                        showdialog();
                    }
                } else {
                    mLyHeadgave.setVisibility(View.GONE);
                    mLyHeadno.setVisibility(View.VISIBLE);
                    mLyHeadgave_head.setVisibility(View.GONE);
                    mLyHeadno_head.setVisibility(View.VISIBLE);
                    mTvHeadno.setText("地址列表请求失败了~");
                    mTvHeadno_head.setText("地址列表请求失败了~");
                }
            }
        });
    }

    /**
     * 查询库存----地址列表成功之后调运式需要传递SellerList
     */
    private void querySku4Real() {
        showLoadingDialog();
        //查询库存
        final Params4Querystore queryStore = new Params4Querystore();
        queryStore.sellerList = new ArrayList<>();
        for (int i = 0; i < mDatas4Seller4Real.size(); i++) {
            Bean4SellerItem sellerItem = mDatas4Seller4Real.get(i);
            for (int j = 0; j < sellerItem.productList.size(); j++) {
                Bean4ProductItem productItem = sellerItem.productList.get(j);
                Params4SellerList sellerList = new Params4SellerList();
                sellerList.provinceId = bean4DeliverAddress.provinceId;
                sellerList.sellerId = sellerItem.sellerId + "";
                sellerList.productId = productItem.productId;
                sellerList.skuNum = productItem.sku.skuNum;
                sellerList.storehouseIds = productItem.storehouseIds;
                queryStore.sellerList.add(sellerList);
            }
        }
            mMana4OrderList.queryStoreSku(queryStore, new BaseActiDatasListener<Res4QuerySku>() {

                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    disableSubmitFunction();
                    LogF.d(TAG, "onError() called with: " + "var1 = [" + call + "], var2 = [" + e + "]");
                }

                @Override
                public void onSucces(Res4QuerySku Res4QuerySku) {
                    dismissLoadingDialog();
                    if (Res4QuerySku.code == 200) {
                        updateUI4RealStoreLeftNum(Res4QuerySku);
                        // This check depends on updateUI4RealStoreLeftNum having run synchronously
                        // just above, so it reads the button state that showAlertDialog set.
                        if (mTvSubmit.isEnabled()) {
                            queryFreight();//查询运费
                        }

                    } else {
                        disableSubmitFunction();
                        LogF.d(TAG, "==onSucces===查询库存失败=======" + Res4QuerySku.desc);
                        showToast("查询库存失败!");
                    }
                }
            });
    }

    /**
     * Queries stock for the H5 item. The request covers every product of the first seller only,
     * but the response handling reads only the first result and applies it to the first product. A
     * count of 0 disables submit; any other count enables it.
     */
    private void querySku4Virtual() {
        showLoadingDialog();
        //查询库存
        final Params4Querystore queryStore = new Params4Querystore();
        queryStore.sellerList = new ArrayList<>();

        Bean4SellerItem sellerItem = this.mDatasFromH5.sellerDetailList.get(0);
        for (int j = 0; j < sellerItem.productList.size(); j++) {
            Bean4ProductItem productItem = sellerItem.productList.get(j);
            Params4SellerList sellerList = new Params4SellerList();
            sellerList.provinceId = bean4DeliverAddress.provinceId;
            sellerList.sellerId = sellerItem.sellerId + "";
            sellerList.productId = productItem.productId;
            sellerList.skuNum = productItem.sku.skuNum;
            sellerList.storehouseIds = productItem.storehouseIds;
            queryStore.sellerList.add(sellerList);
        }
            mMana4OrderList.queryStoreSkuAlt(queryStore, new BaseActiDatasListener<Res4QuerySku>() {

                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    showToast("查询库存 请求错误：" + e.getMessage());
                    disableSubmitFunction();
                }

                @Override
                public void onSucces(Res4QuerySku Res4QuerySku) {
                    dismissLoadingDialog();
                    if (Res4QuerySku.code == 200) {
                        Bean4SellerItem sellerItem = mDatasFromH5.sellerDetailList.get(0);
                        Bean4QuerySku querysku = Res4QuerySku.skuPriceAndStockList.get(0);

                        Bean4ProductItem productItem = sellerItem.productList.get(0);
                        // These fields are written onto the shared product object. The
                        // notifyDataSetChanged call below then redraws the row with the "sold out"
                        // or "only N left" tip, and triggers the observer registered in
                        // updateUI4VirtualLayout, which recomputes the totals from the new
                        // curPrice.
                        productItem.rest_amount = querysku.count;
                        productItem.curPrice = querysku.curPrice;
                        productItem.storehouseId = querysku.storehouseId;

                        if (querysku.count == 0) {
                            disableSubmitFunction();
                        } else {
                            enableSubmitFunction();
                        }
                        mAdapter4Virtual.notifyDataSetChanged();


                    } else {
                        disableSubmitFunction();
                        LogF.d(TAG, "==onSucces===查询库存失败=======" + Res4QuerySku.desc);
                        showToast("查询库存失败!");
                    }
                }
            });
    }

    //查询库存成功，需要更新UI
    private void updateUI4RealStoreLeftNum(Res4QuerySku Res4QuerySku) {
        LogF.d(TAG, "------Res4QuerySku.curPrice111111111111111------------------------->"
                + Res4QuerySku.toString());

        List<String> id1s = new ArrayList<>();//无库存
        List<String> id2s = new ArrayList<>();//库存不足
        for (int i = 0; i < Res4QuerySku.skuPriceAndStockList.size(); i++) {
            Bean4QuerySku bean4QuerySku = Res4QuerySku.skuPriceAndStockList.get(i);
            if (bean4QuerySku.storehouseId == 0 || bean4QuerySku.count == 0) {
                id1s.add(bean4QuerySku.productId);
            }
            for (int j = 0; j < mDatas4Seller4Real.size(); j++) {
                Bean4SellerItem sellerItem = mDatas4Seller4Real.get(j);
                for (int k = 0; k < sellerItem.productList.size(); k++) {
                    Bean4ProductItem prodeuctItem = sellerItem.productList.get(k);
                    // Stops at the first matching product line within each seller and moves on to
                    // the next seller, so one result can update the same product under several
                    // sellers.
                    if (bean4QuerySku.productId.equals(prodeuctItem.productId)
                            && bean4QuerySku.skuNum.equals(prodeuctItem.sku.skuNum)) {
                        prodeuctItem.cartPrice = bean4QuerySku.curPrice;
                        LogF.d(TAG, "------bean4QuerySku.curPrice111111111111111------------------------->"
                                + bean4QuerySku.curPrice);
                        prodeuctItem.rest_amount = bean4QuerySku.count;
                        prodeuctItem.storehouseId = bean4QuerySku.storehouseId;
                        prodeuctItem.orgPrice = bean4QuerySku.orgPrice;
                        if (bean4QuerySku.count > 0 && bean4QuerySku.storehouseId != 0 && prodeuctItem.count > bean4QuerySku.count) {
                            id2s.add(bean4QuerySku.productId);
                        }
                        break;
                    }
                }
            }
        }
        showAlertDialog(id1s.size(), id2s.size());
        // caculateTotalPrice adds into these fields, so they are zeroed first; otherwise the
        // totals from onCreate would be doubled.
        mTotalCout = 0;
        mTotalProductMoney = "0";
        caculateTotalPrice(mDatas4Seller4Real);
        updateUI4RealProducts();
    }

    /**
     * size1 counts sold-out results and size2 counts short-stock results, and both are
     * non-negative. Any nonzero count disables submit and shows a single-button dialog: "sold out"
     * only when nothing is short, and "insufficient stock" whenever something is short. Only 0 and
     * 0 enables submit, with no dialog.
     */
    private void showAlertDialog(int size1, int size2) {

        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(Activity4WriteOrder.this);
        builder.setcancelBtnGone(true);
        builder.setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (size1 != 0 && size2 == 0) {
            disableSubmitFunction();
            builder.setTitle("当前城市下您的订单中有商品已售罄，请查看");
            builder.create().show();
        } else if (size1 == 0 && size2 > 0) {
            disableSubmitFunction();
            builder.setTitle("当前城市下您的订单中有商品库存不足，请查看");
            builder.create().show();
        } else if (size1 > 0 && size2 > 0) {
            disableSubmitFunction();
            builder.setTitle("当前城市下您的订单中有商品库存不足，请查看");
            builder.create().show();
        } else {
            enableSubmitFunction();
        }

    }

    /**
     * Sends, per seller, each product's count, postage id, SKU weight and line amount (cartPrice ×
     * count, for example 12.5 × 2 = 25) with the address province. The cartPrice values are the
     * ones just refreshed by the stock query. On 200, each returned postage is stored as
     * totalFreight on the seller with the same id, submit is enabled and the footer totals are
     * redrawn. An error or non-200 code disables submit.
     */
    private void queryFreight() {
        showLoadingDialog();
        Params4Freight postageParam = new Params4Freight();
        postageParam.provinceId = bean4DeliverAddress.provinceId;
        for (int i = 0; i < mDatas4Seller4Real.size(); i++) {
            Params4sellerPostageList sellerPostageList = new Params4sellerPostageList();
            sellerPostageList.sellerId = mDatas4Seller4Real.get(i).sellerId + "";
            List<Bean4ProductItem> productList = mDatas4Seller4Real.get(i).productList;
            for (int j = 0; j < productList.size(); j++) {
                Params4ProductPostageList p4pp = new Params4ProductPostageList();
                p4pp.count = productList.get(j).count;
                p4pp.postageId = productList.get(j).postageId + "";
                p4pp.weight = productList.get(j).sku.weight;
                p4pp.productId = productList.get(j).productId;
                p4pp.amount = Utils.getMultiplyResult(productList.get(j).cartPrice, productList.get(j).count);
                sellerPostageList.productPostageList.add(p4pp);
            }
            postageParam.sellerPostageList.add(sellerPostageList);
        }
            mMana4OrderList.queryFreight(postageParam, new BaseActiDatasListener<Res4OrderFreight>() {
                @Override
                public void onError(Call call, Exception e) {
                    disableSubmitFunction();
                    dismissLoadingDialog();
                    LogF.d(TAG, "查询运费请求错误：" + e.getMessage());
                    showToast("网络异常");
                }

                @Override
                public void onSucces(Res4OrderFreight Res4OrderFreight) {
                    dismissLoadingDialog();
                    if (Res4OrderFreight.code == 200) {
                        enableSubmitFunction();
                        for (int i = 0; i < Res4OrderFreight.sellerPostageReturnList.size(); i++) {
                            Bean4ReturnList bean4ReturnList = Res4OrderFreight.sellerPostageReturnList.get(i);
                            for (Bean4SellerItem bean4SellerItem : mDatas4Seller4Real) {
                                // Sellers missing from the response keep their previous
                                // totalFreight, which updateUI4RealProducts then adds into the
                                // postage total.
                                if (bean4SellerItem.sellerId == bean4ReturnList.sellerId) {
                                    bean4SellerItem.totalFreight = bean4ReturnList.postage;
                                }
                            }

                        }

                        updateUI4RealProducts();
                    } else {
                        disableSubmitFunction();
                        LogF.d(TAG, "运费获取失败：" + Res4OrderFreight.desc);
                        showToast(Res4OrderFreight.desc);
                    }
                }
            });
    }

    /**
     * A disabled view does not dispatch clicks, so the stock and freight checks that disable
     * mTvSubmit also block submission here.
     */
    private void setOnClickListener() {
        mTvSubmit.setOnClickListener(new View.OnClickListener() {//提交订单

            @Override
            public void onClick(View v) {
                MyMobclickAgent.onEventU(mContext, "14005003");
                if (isRealProductsFlag) {
                    genRealProductsOrdes();
                } else {
                    genVirtualOrders();
                }
            }
        });
    }

    /**
     * 提交订单...来自实物商品
     */
    private void genRealProductsOrdes() {
        final Params4BuyItNow paramSubmit = new Params4BuyItNow();
        if (bean4DeliverAddress == null || bean4DeliverAddress.id == -1) {
            showToast("您还没有添加地址哟~");
            return;
        }
        showLoadingDialog();
        paramSubmit.addressDesc = new Params4addressDesc();
        paramSubmit.addressDesc.address = bean4DeliverAddress.address;
        paramSubmit.addressDesc.prvinceName = bean4DeliverAddress.provinceName;
        paramSubmit.addressDesc.cityName = bean4DeliverAddress.cityName;
        paramSubmit.addressDesc.countyName = bean4DeliverAddress.countyName;
        paramSubmit.addressDesc.id = bean4DeliverAddress.id;
        // Physical orders send fromBatch 2 while virtual orders send 1; both send fromSource 2.
        paramSubmit.fromBatch = 2;
        paramSubmit.fromSource = 2;
        String total = "0";
        for (int i = 0; i < mDatas4Seller4Real.size(); i++) {
            for (int j = 0; j < mDatas4Seller4Real.get(i).productList.size(); j++) {
                Bean4ProductItem product = mDatas4Seller4Real.get(i).productList.get(j);
                total = Utils.getAddResult(Utils.getMultiplyResult(product.cartPrice, product.count), total);
            }
            LogF.d(TAG, "运费=======mDatas4Seller4Real.get(i).totalFreight：--------》" + mDatas4Seller4Real.get(i).totalFreight);
            total = Utils.getAddResult(mDatas4Seller4Real.get(i).totalFreight, total);
        }
        paramSubmit.totalSum = total;
        paramSubmit.sellerDetailList = new ArrayList<>();

        // Builds fresh seller and product beans holding only the fields the submit call needs. The
        // source items are the same objects updated by the stock query and the comment popup, so
        // cartPrice, storehouseId and buyerComment carry those updates.
        for (int i = 0; i < mData4ProductReal.cartList.size(); i++) {
            Bean4SellerItem sellerItem = new Bean4SellerItem();
            Bean4SellerItem sellerItemFromData = mData4ProductReal.cartList.get(i);
            sellerItem.sellerId = sellerItemFromData.sellerId;
            sellerItem.sellerName = sellerItemFromData.sellerName;
            sellerItem.buyerComment = sellerItemFromData.buyerComment;
            sellerItem.productList = new ArrayList<>();
            for (int j = 0; j < sellerItemFromData.productList.size(); j++) {
                Bean4ProductItem product = new Bean4ProductItem();
                Bean4ProductItem product1 = sellerItemFromData.productList.get(j);
                product.count = product1.count;
                product.productId = product1.productId;
                product.productName = product1.productName;
                product.skuNum = product1.sku.skuNum;
                product.skuName = product1.sku.skuName;
                // The submitted unit price is the stock-refreshed cartPrice, not the product's own
                // curPrice field.
                product.curPrice = product1.cartPrice;
                product.postage = product1.postage;
                product.imgKey = product1.imgKey;
                product.storehouseId = product1.storehouseId;
                product.postageId = product1.postageId;
                sellerItem.productList.add(product);
            }
            paramSubmit.sellerDetailList.add(sellerItem);
        }
            mMana4OrderList.submitBuyItNow(paramSubmit, new BaseActiDatasListener<Res4OrderId>() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("网络异常，请重新尝试");
                    dismissLoadingDialog();
                }

                @Override
                public void onSucces(Res4OrderId Res4OrderId) {
                    dismissLoadingDialog();
                    if (Res4OrderId.code == 200 && Res4OrderId.orderIdList != null && Res4OrderId.orderIdList.size() > 0) {

                        // The amount passed to the payment page comes from the footer totals
                        // (product money plus summed freight), not from paramSubmit.totalSum.
                        String total = Utils.getAddResult("" + mTotalProductMoney, "" + mTotalPostage);
                        LogF.d(TAG, "total = " + total);
                        Activity4PayBillNew.getInstance(Activity4WriteOrder.this, Res4OrderId.orderIdList, total, true, "");
                        finish();
                    } else {
                        showToast(Res4OrderId.desc);
                    }
                }
            });
    }

    /**
     * 提交订单...来自虚拟商品
     */
    private void genVirtualOrders() {
        final Params4BuyItNow datasFromH5 = mDatasFromH5;
        if (TextUtils.isEmpty(datasFromH5.mobile)) {
            showToast(getString(R.string.temps_empty_phonenum));
            return;
        }

        // Utils.dealPhoneNum returning null is treated as an invalid number.
        if (Utils.dealPhoneNum(datasFromH5.mobile) == null) {
            showToast(getString(R.string.temps_error_phonenum));
            return;
        }
        showLoadingDialog();
        datasFromH5.fromBatch = 1;
        datasFromH5.fromSource = 2;
        Bean4ProductItem bean4ProductItem = mDatasFromH5.sellerDetailList.get(0).productList.get(0);
        final String totalPrice = Utils.getMultiplyResult(bean4ProductItem.curPrice
                , bean4ProductItem.count);
        // The submit call needs storehouseIds, so the single storehouseId from the stock query is
        // turned into a string.
        bean4ProductItem.storehouseIds = bean4ProductItem.storehouseId + "";
        datasFromH5.totalSum = totalPrice;
        datasFromH5.sellerDetailList.get(0).buyerComment
                = mDatas4VirtualAdapter.get(0).sellerDetailList.get(0).buyerComment;
            mMana4OrderList.submitBuyItNow(datasFromH5, new BaseActiDatasListener<Res4OrderId>() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("网络异常，请重新尝试");
                    dismissLoadingDialog();
                }

                @Override
                public void onSucces(Res4OrderId Res4OrderId) {
                    dismissLoadingDialog();
                    if (Res4OrderId.code == 200 && Res4OrderId.orderIdList != null && Res4OrderId.orderIdList.size() > 0) {
                        Activity4PayBillNew.getInstance(Activity4WriteOrder.this, Res4OrderId.orderIdList, totalPrice, true, "");
                        finish();
                    } else {
                        showToast(Res4OrderId.desc);
                    }
                }
            });
    }

    /**
     * Looks up the views both modes share and attaches the footer. In physical mode it also
     * inflates the address header into the list. In virtual mode every *_head field stays null, so
     * only the physical paths may touch them.
     */
    private void initView() {
        mTvTotalCount = (TextView) getView(R.id.mTvTotalCount);
        mListviewOrders = (XRecyclerView) findViewById(R.id.a4wd_listView_orders);
        View footer = View.inflate(this, R.layout.footer_write_order, null);
        /**************头布局**************/
        if (isRealProductsFlag) {
            mHeaderView = View.inflate(this, R.layout.header_write_order, null);
            mTvaddress_head = (TextView) mHeaderView.findViewById(R.id.a4wd_textaddress);
            mTvnamePhone_head = (TextView) mHeaderView.findViewById(R.id.a4wd_textnamephone);
            mLyHeadno_head = (RelativeLayout) mHeaderView.findViewById(R.id.a4wd_addresslayout_no);
            mTvHeadno_head = (TextView) mHeaderView.findViewById(R.id.a4wd_addresslayout_notv);
            mLyHeadgave_head = (RelativeLayout) mHeaderView.findViewById(R.id.a4wd_addresslayout_have);
            mListviewOrders.addHeaderView(mHeaderView);
            // In physical mode the header sits above the list, so the footer's divider is hidden.
            footer.findViewById(R.id.write_footer_divider).setVisibility(View.GONE);
        }

        mTotalNumber = (TextView) footer.findViewById(R.id.tvTotalNumber);
        mTvTotalPostage = (TextView) footer.findViewById(R.id.a4wd_tvtotalTransPay);
        mRlTotalPostageItem = (RelativeLayout) footer.findViewById(R.id.rl_a4wd_tvtotalTransPay);
        mTvTotalProductMoney = (TextView) footer.findViewById(R.id.mTotalProductMoney);
        mListviewOrders.setFootView(footer);
        //订单列表需要展示的view
        mView4FrameHeader = getView(R.id.a4wd_view2);


        mTvtotalPrice = (TextView) findViewById(R.id.mTvTotalMoney);

        mTvaddress = (TextView) findViewById(R.id.a4wd_textaddress);
        mTvnamePhone = (TextView) findViewById(R.id.a4wd_textnamephone);


        mTvSubmit = (TextView) findViewById(R.id.a4wd_textputOrder);

        mLyHeadno = (RelativeLayout) findViewById(R.id.a4wd_addresslayout_no);
        mTvHeadno = (TextView) findViewById(R.id.a4wd_addresslayout_notv);
        mLyHeadgave = (RelativeLayout) findViewById(R.id.a4wd_addresslayout_have);

        // Pull-to-refresh is turned off after the shared setup. The scroll listener slides the
        // floating address frame out of view and back in as the list scrolls.
        Utils.initXrecycleView(this, mListviewOrders);
        mListviewOrders.setPullRefreshEnabled(false);
        mListviewOrders.addOnScrollListener(new ScrollListener4HideViews() {
            @Override
            public void onHide() {
                hideViews();
            }

            @Override
            public void onShow() {
                showViews();
            }
        });
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
    }

    /**
     * Sets totalNum4Pros and totalPrice on each seller and adds them into mTotalCout and
     * mTotalProductMoney. For example, lines of 10 × 2 and 5 × 1 give one seller 3 items worth 25.
     * Sellers with a null product list are skipped. It also makes the action bar back arrow show
     * the leave-confirmation dialog.
     */
    private void caculateTotalPrice(List<Bean4SellerItem> cartList) {
        if (cartList == null) return;
        for (Bean4SellerItem item : cartList) {
            int totalNum4Pros = 0;
            String totalPrice4Pros = "0";
            if (item.productList == null) continue;
            for (Bean4ProductItem product : item.productList) {
                totalNum4Pros += product.count;
                totalPrice4Pros = Utils.getAddResult(totalPrice4Pros
                        , Utils.getMultiplyResult(product.cartPrice, product.count));
            }
            item.totalNum4Pros = totalNum4Pros;
            item.totalPrice = totalPrice4Pros;
            mTotalCout += totalNum4Pros;
            mTotalProductMoney = Utils.getAddResult(totalPrice4Pros, mTotalProductMoney);
        }
        actionBarLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGooutdialog();
            }
        });
    }

    /**
     * Wraps the single H5 purchase in a one-row adapter. The row shows the SKU name and count,
     * price, image and stock tip, plus a phone field whose edits are stored in
     * mDatasFromH5.mobile. An observer recomputes the footer totals whenever the adapter reports a
     * change.
     */
    private void updateUI4VirtualLayout() {
        mDatas4VirtualAdapter.add(mDatasFromH5);
        mAdapter4Virtual = new QuickAdapter<Params4BuyItNow>(this, R.layout.item_writeorder_virture, mDatas4VirtualAdapter) {
            @Override
            protected void convert(BaseAdapterHelper helper, Params4BuyItNow item) {
                Bean4SellerItem sellerItem = item.sellerDetailList.get(0);
                helper.setText(R.id.item_viturea4wo_tvshopname, sellerItem.sellerName);
                Bean4ProductItem productItem = sellerItem.productList.get(0);


                if (!TextUtils.isEmpty(productItem.skuName)) {
                    // With skuName "Red" and count 2 this reads "Redx2"; without a SKU name it
                    // reads "x2".
                    helper.setText(R.id.item_viturea4wo_tvgoodtype, productItem.skuName + "x" + productItem.count);
                } else {
                    helper.setText(R.id.item_viturea4wo_tvgoodtype, "x" + productItem.count);
                }
                Utils.genMoneyNumber(helper.getTextView(R.id.item_viturea4wo_tvgoodsprice), productItem.curPrice);
                Float oldPrice = Float.parseFloat(Utils.getMultiplyResult(productItem.curPrice, 100));
                helper.setText(R.id.item_viturea4wo_tvoldgoodsprice, productItem.curPrice);
                helper.setText(R.id.item_viturea4wo_tvgoodsname, productItem.productName);

                ImageView ivProduct = (ImageView) helper.getView(R.id.tvProductPic);
                Utils.loadImage(Activity4WriteOrder.this.mContext, ivProduct, productItem.imgKey);

                // rest_amount -1 is treated as unknown and hides the tip. With rest_amount 2 and
                // count 3 the tip reads "仅剩2件"; with 0 it reads "已售罄".
                if (productItem.rest_amount < productItem.count && productItem.rest_amount != -1) {
                    helper.setVisible(R.id.tvTips4LeftCount, true);
                    helper.setText(R.id.tvTips4LeftCount, (productItem.rest_amount == 0) ? "已售罄" : "仅剩" + productItem.rest_amount + "件");
                } else {
                    helper.setVisible(R.id.tvTips4LeftCount, false);
                }


                TextView oldPriceTV = (TextView) helper.getView(R.id.item_viturea4wo_tvoldgoodsprice);
                // The price is repeated in a second view that is drawn with strike-through.
                oldPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                final EditText etPhonenum = (EditText) helper.getView(R.id.item_viturea4wo_etphonenum);
                Utils.addTextChangedPhoneListener(etPhonenum);
                // The tag is the row item, which is mDatasFromH5 itself. So the full-length write
                // below targets the same object as the unconditional write above it.
                etPhonenum.setTag(item);
                etPhonenum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit, including partial input, is stored in mDatasFromH5.mobile.
                        // genVirtualOrders checks the final value when the user submits.
                        String phoneNum = etPhonenum.getText().toString();
                        mDatasFromH5.mobile = phoneNum;
                        if (phoneNum != null && phoneNum.length() == 11) {
                            Params4BuyItNow tagData = (Params4BuyItNow) etPhonenum.getTag();
                            tagData.mobile = phoneNum;
                        }
                    }
                });
                // Setting the text after the watcher is attached fires afterTextChanged, which
                // writes the same value back into mobile.
                helper.setText(R.id.item_viturea4wo_etphonenum, item.mobile);

            }
        };

        mListviewOrders.setAdapter(mAdapter4Virtual);
        showVirtualResult();
        mAdapter4Virtual.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showVirtualResult();
            }
        });
    }


    /**
     * Writes the item count, product money, summed seller freight and grand total into the footer,
     * then replaces the list adapter with a fresh one over mDatas4Seller4Real. It relies on
     * mTotalCout and mTotalProductMoney already having been computed. The postage total is rebuilt
     * from zero on each call; for example, freights 6 and 0 give 6, and a product money of 25 then
     * shows a total of 31.
     */
    private void updateUI4RealProducts() {
        Utils.genTotalCount(mTvTotalCount, "" + mTotalCout + "");
        mTotalNumber.setText("共" + mTotalCout + "件商品 小计");

        Utils.genPrice(mTvTotalProductMoney, mTotalProductMoney);

        mTotalPostage = "0";
        for (Bean4SellerItem item : mDatas4Seller4Real) {
            mTotalPostage = Utils.getAddResult(mTotalPostage, item.totalFreight);
            LogF.d(TAG, "运费=======mDatas4Seller4Real.item.totalFreight：--------》" + item.totalFreight);
        }
        mRlTotalPostageItem.setVisibility(View.VISIBLE);
        Utils.genPrice(mTvTotalPostage, mTotalPostage);

        Utils.genTotalMoneyWithTitle(mTvtotalPrice, Utils.getAddResult(mTotalPostage, mTotalProductMoney));

        // Each seller row shows its name and product lines, plus an editable note field. The row's
        // seller item is tagged on both the product list and the note field.
        mAdapter4Real = new QuickAdapter<Bean4SellerItem>(this, R.layout.item_writeorder_out, mDatas4Seller4Real) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final Bean4SellerItem item) {
                helper.setText(R.id.item_a4wo_out_title, item.sellerName);
                final Listview4Products listView = (Listview4Products) helper.getView(R.id.lv_products);
                listView.setProductDatas(item.productList);
                listView.setTag(R.id.lv_products, item);
                listView.setOnItemClickListener(new Listview4Products.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Bean4ProductItem position) {
                        Listview4Products.ViewHolder holder = (Listview4Products.ViewHolder) view.getTag();
                    }
                });

                LogF.d(TAG, "------------------------------------------------------->" + item.totalPrice);
                LogF.d(TAG, "------------------------------------------------------->" + item.totalFreight);
                LogF.d(TAG, "------------------------------------------------------->" + Utils.getAddResult(item.totalPrice, item.totalFreight));
                helper.setText(R.id.item_a4wo_out_toeditnote, item.buyerComment);
                helper.setTag(R.id.item_a4wo_out_toeditnote, item);
                // Opens a popup seeded with the current note text. The returned message is written
                // into the seller's buyerComment, which genRealProductsOrdes later copies into the
                // order, and the list is refreshed.
                helper.setOnClickListener(R.id.item_a4wo_out_toeditnote, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final Bean4SellerItem sellerItem = (Bean4SellerItem) v.getTag();
                        String editData = sellerItem.buyerComment;
                        final EditText etEdit = (EditText) helper.getView(R.id.item_a4wo_out_toeditnote);
                        Popwindow4EditgoodsMessage popwindow = new Popwindow4EditgoodsMessage(Activity4WriteOrder.this, etEdit.getText().toString(), new Interface4GetPopeditData() {
                            @Override
                            public void getMessage(String message) {
                                sellerItem.buyerComment = message;
                                helper.setText(R.id.item_a4wo_out_toeditnote, message);
                                mAdapter4Real.notifyDataSetChanged();
                            }

                            @Override
                            public void getNum(int num) {

                            }
                        });
                        popwindow.showAtLocation((View) findViewById(R.id.a4wd_main), Gravity.CENTER, 0, 0);
                    }
                });
            }
        };

        mListviewOrders.setAdapter(mAdapter4Real);
    }


    /**
     * Computes the virtual total as curPrice × count (for example 30 × 3 = 90) and writes it as
     * both product money and grand total. The postage row is hidden because no freight applies to
     * this path.
     */
    private void showVirtualResult() {
        Bean4ProductItem productItem = mDatasFromH5.sellerDetailList.get(0).productList.get(0);
        String total = Utils.getMultiplyResult(productItem.curPrice, productItem.count);
        mRlTotalPostageItem.setVisibility(View.GONE);
        Utils.genPrice(mTvTotalProductMoney, total);
        Utils.genTotalMoneyWithTitle(mTvtotalPrice, total);
        Utils.genTotalCount(mTvTotalCount, "" + productItem.count);
        mTotalNumber.setText("共" + productItem.count + "件商品 小计");
    }

    private void hideViews() {
        // Slides the floating address frame up by its own height so it leaves the screen.
        mView4FrameHeader.animate().translationY(-mView4FrameHeader.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showViews() {
        // Returns the frame to its resting position.
        mView4FrameHeader.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * Shown when the address list is empty. Confirming opens the address picker, whose result
     * returns through onActivityResult.
     */
    private void showdialog() {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(Activity4WriteOrder.this);
        builder.setTitle("您还没有地址，快去添加吧！");
        builder.setSureButton("确认添加", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Activity4ShippingAddress.getInstance(Activity4WriteOrder.this, bean4DeliverAddress.id);
            }
        });
        builder.create().show();
    }


    /**
     * Leave-confirmation dialog. "继续下单" only dismisses it, and "返回看看" finishes the screen.
     */
    private void showGooutdialog() {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(Activity4WriteOrder.this);
        builder.setTitle("这么便宜还不下手？");
        builder.setSureButton("继续下单", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        builder.setCancelButton("返回看看", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the leave dialog. The method returns false and does not call the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            showGooutdialog();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() called with: " + "requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Handles the result of the address picker. A returned "address" becomes the selection:
        // stock is re-queried for the new province, and that query also re-runs the freight step
        // when it succeeds, while both label sets are filled. With no returned data, the address
        // list is reloaded so the selection can be re-validated.
        if (requestCode == Activity4ShippingAddress.REQUEST_CODE) {
            if (data != null) {
                Bundle extras = data.getExtras();
                Bean4DeliverAddress address = (Bean4DeliverAddress) extras.getSerializable("address");
                bean4DeliverAddress = address;
                querySku4Real();
                mLyHeadgave_head.setVisibility(View.VISIBLE);
                mLyHeadno_head.setVisibility(View.GONE);
                mLyHeadgave.setVisibility(View.VISIBLE);
                mLyHeadno.setVisibility(View.GONE);
                mTvnamePhone_head.setText(address.receiverName + " " + address.mobile);
                mTvaddress_head.setText(address.provinceName + " " + address.cityName + " " + address.countyName + " " + address.address);
                mTvnamePhone.setText(address.receiverName + " " + address.mobile);
                mTvaddress.setText(address.provinceName + " " + address.cityName + " " + address.countyName + " " + address.address);
            } else {
                queryAddressData();
            }
        }
    }

    /**
     * Disabling the button blocks submission and also makes querySku4Real skip the freight query.
     */
    public void disableSubmitFunction() {
        mTvSubmit.setEnabled(false);
    }

    /**
     * Enabled only by showAlertDialog with no stock problems, a successful freight response, or a
     * virtual stock count above zero.
     */
    public void enableSubmitFunction() {
        mTvSubmit.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
