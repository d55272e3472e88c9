/*
 * Shows an order that is still waiting for payment, with a countdown to automatic closing and
 * buttons to pay or cancel. getInstance stores the order and a type string in the arguments.
 * onCreateView reads the order, and initType builds either the physical-goods layout for type
 * "real" or the virtual layout for any other type, then sets up the list adapter and the two
 * buttons. Each layout builder fills a header and footer from the shared detail object and ends
 * with setCountTime. Paying routes by trade code, and cancelling posts an order action and closes
 * the host activity.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4SendToPay;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.ui.Activity4Orderdetail;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4SZTPay;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.CountdownView;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;
import com.valvovel.bonus.views.news.Dialog4SelectPayWay;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Must be created through getInstance, because onCreateView and initType read both the order and
 * the type from the arguments Bundle without a fallback.
 */
@Deprecated
public class Fragment4Orderdetail2WaitpayNew extends BaseFragment {

    private static String TAG = Fragment4Orderdetail2WaitpayNew.class.getSimpleName();

    private ListView mListview;
    private TextView mTvOrderState;
    private TextView mTvPaynow;
    private TextView mTvCancelorder;
    private TextView mTvtotalsendpoints;
    private TextView tvTimeDes;
    private View dividerIntegral;
    /**
     * Bundle key under which getInstance stores the order and onCreateView reads it back.
     */
    private static final String ARG_OBJECT = "obj";
    private Dialog4ConfirmNew mCancleDialog;
    /**
     * Order being shown, read from the arguments in onCreateView. The view builders and both click
     * handlers read it, and initVertualView may overwrite its closingPrice when a coupon is
     * present.
     */
    private Res4OrderDetail detail;
    private LinearLayout ll_payMessage;
    private CommonAdapter mAdapter;

    /**
     * Backing list for mAdapter. Only initRealView fills it, so in the virtual layout the list
     * body stays empty and the single product is drawn inside the header instead.
     */
    private List<Bean4ProductItem> mDatas = new ArrayList<>();

    private static int TIME_DAY = 2;
    /**
     * Derived as a string of TIME_DAY × 24 × 60, so 2 days gives "2880", the number of minutes in
     * two days.
     */
    private static String TIME_LIMIT = "" + TIME_DAY * 24 * 60;

    /**
     * Selects the layout and is read again when pay is tapped. "real" means physical goods, and
     * any other value is treated as virtual.
     */
    String type = "";

    /**
     * @param detail 订单信息
     * @param type   real 实物商品，其他为虚拟商品
     */
    public static Fragment4Orderdetail2WaitpayNew getInstance(Res4OrderDetail detail, String type) {
        // Res4OrderDetail goes in through putSerializable, so it must be Serializable, and what
        // onCreateView later gets back is whatever getSerializable returns for that key.
        Fragment4Orderdetail2WaitpayNew fragment = new Fragment4Orderdetail2WaitpayNew();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_OBJECT, detail);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.orderdetail_wait2pay_new, container, false);

        // Must run before initType, because both view builders dereference detail right away.
        detail = (Res4OrderDetail) getArguments().getSerializable(ARG_OBJECT);

        initType(view);

        return view;
    }

    /**
     * Order matters here: the chosen builder assigns mListview, mTvPaynow and mTvCancelorder, and
     * initAdapter and initClick then use those fields.
     */
    private void initType(View view) {
        type = getArguments().getString("type");
        if (type.equals("real")) {
            //实物商品
            initRealView(view);
        } else {
            //虚拟商品
            initVertualView(view);
        }
        initAdapter();
        initClick();
    }

    private void initClick() {
        // 去支付
        mTvPaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyMobclickAgent.onEventU(getActivity(), "14005002");

                // The amount to pay is the sum of curPrice × count over every product plus
                // detail.postage, built as strings through Utils. For example, items at 12.5 × 2
                // and 5 × 1 with postage 8 give 25 + 5 + 8 = 38.
                String total = "";
                String orderid = "";
                if (type.equals("real")) {
                    orderid = detail.orderId;
                    String secondAdd = "0";
                    for (int i = 0; i < detail.productList.size(); i++) {
                        Bean4ProductItem bean4ProductItem = detail.productList.get(i);
                        String firstMul = Utils.getMultiplyResult(bean4ProductItem.curPrice, bean4ProductItem.count);
                        secondAdd = Utils.getAddResult(secondAdd, firstMul);
                    }
                    total = Utils.getAddResult(secondAdd, detail.postage);
                } else {
                    orderid = detail.orderId;
                    String secondAdd = "0";
                    for (int i = 0; i < detail.productList.size(); i++) {
                        Bean4ProductItem bean4ProductItem = detail.productList.get(i);
                        String firstMul = Utils.getMultiplyResult(bean4ProductItem.curPrice, bean4ProductItem.count);
                        secondAdd = Utils.getAddResult(secondAdd, firstMul);
                    }
                    total = Utils.getAddResult(secondAdd, detail.postage);
                }

                // Payment targets take a list of order ids, and this screen always sends exactly
                // one.
                ArrayList<String> orderList = new ArrayList<>();
                orderList.add(orderid);

                // For trade codes Z8007 and Z8008 the payment activity opens directly. Z8007
                // passes detail.closingPrice and Z8008 passes "0" as the second amount, and both
                // pass the computed total. Every other code opens the pay-way dialog with a
                // Bean4SendToPay holding the total and the order list.
                if ("Z8007".equals(detail.tradeCode)) {
                    Activity4Orderdetail orderdetailActivity = (Activity4Orderdetail) getActivity();
                    Activity4SZTPay.getInstance(getActivity(), orderList, detail.closingPrice, total, 15);

                }
                else if ("Z8008".equals(detail.tradeCode)) {
                    Activity4Orderdetail orderdetailActivity = (Activity4Orderdetail) getActivity();
                    Activity4SZTPay.getInstance(getActivity(), orderList, "0", total, 15);

                } else {
                    //正常
                    Bean4SendToPay sendToPay = new Bean4SendToPay();
                    sendToPay.totalPrice = total;
                    sendToPay.orderList = orderList;
                    Dialog4SelectPayWay dialog4SelectPayWay = new Dialog4SelectPayWay(getActivity(),
                            sendToPay, false);
                    dialog4SelectPayWay.show();
                }
            }
        });
        // 取消订单
        mTvCancelorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyMobclickAgent.onEventU(getActivity(), "15001002");

                // Nothing is sent until the user taps the sure button in the confirm dialog, and
                // the "放弃" button only dismisses it.
                Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(getActivity());

                builder
                        .setTitle("确定要取消订单？")
                        .setStr_cancel("放弃")
                        .setSureButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each callback here starts with the Utils.isFragmentDetch check
                                // and returns when it is true, so a tap or response arriving after
                                // the fragment is gone never touches getActivity() or the views.
                                if (Utils.isFragmentDetch(Fragment4Orderdetail2WaitpayNew.this)) return;
                                Params4Order params4Order = new Params4Order();
                                params4Order.userType = 1;
                                params4Order.orderId = detail.orderId;
                                params4Order.reason = "1";
                                ManagerFactory.getInstance().getManager(BonusManager.class)
                                        .postOrderAction(params4Order, new BaseActiDatasListener<BaseResponse>(){

                                            @Override
                                            public void onError(Call call, Exception e) {
                                                if (Utils.isFragmentDetch(Fragment4Orderdetail2WaitpayNew.this)) return;
                                                showToast(R.string.temps_network_timeout);
                                            }

                                            @Override
                                            public void onSucces(BaseResponse response) {
                                                if (Utils.isFragmentDetch(Fragment4Orderdetail2WaitpayNew.this)) return;
                                                // Code 200 shows a toast, finishes the host activity
                                                // and sends a delete notification through
                                                // ManagerFactory keyed by the order id. Code 501
                                                // returns silently, and any other code shows a
                                                // failure toast.
                                                if (response.code == 200) {
                                                    showToast("取消订单成功");
                                                    getActivity().finish();
                                                    Bean4AfterSale data = new Bean4AfterSale();
                                                    ManagerFactory.getInstance().notifyDelete(Bean4AfterSale.class, detail.orderId, data);
                                                } else if (response.code == 501) {
                                                    return;
                                                } else {
                                                    showToast("取消订单失败，请联系客服");
                                                }
                                            }
                                        });

                            }
                        }).create().show();
            }
        });

    }

    private void initAdapter() {
        // Each product row reuses the order-centre item layout. The per-order title, the large
        // divider and the total-price line are hidden, so only product details remain.
        mAdapter = new CommonAdapter<Bean4ProductItem>(getActivity(), mDatas, R.layout.item_order_center) {
            @Override
            public void convert(ViewHolder holder, Bean4ProductItem item) {

                holder.setVisible(R.id.rl_item_title, false);
                holder.setVisible(R.id.divider_bg, false);
                holder.setVisible(R.id.item_goods_total_price_number, false);

                // The small divider is hidden on the first row only, so separators appear between
                // products and not above the first one.
                if (holder.getPosition() == 0) {
                    holder.setVisible(R.id.divider_bg_small, false);
                } else {
                    holder.setVisible(R.id.divider_bg_small, true);
                }

                // Shows the SKU name followed by three spaces and the count, or only the count
                // when the name is empty. For example, "Red" with count 2 gives "Red   x2", and an
                // empty name gives "x2".
                holder.setText(R.id.item_goods_single_number, item.sku.skuName != null && !TextUtils.isEmpty
                        (item.sku.skuName) ?
                        item.sku.skuName + "   x" + item.count : "x" + item.count);
                holder.setText(R.id.item_goods_name, item.productName);
                // curPrice is parsed as a float here, so a non-numeric price string throws
                // NumberFormatException while the row is being bound.
                Utils.genPriceRed((TextView) holder.getView(R.id.item_goods_price), Float
                        .parseFloat
                                (item.curPrice));

                Utils.loadImage4Order(getActivity(),
                        (ImageView) holder.getView(R.id
                                .item_goods_showcasing_image), item.imgKey);
            }
        };

        mListview.setAdapter(mAdapter);

        // Rows are counted with the header included, which is why the data index is the clicked
        // position minus one.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有一个头部，位置需减一
                Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position - 1).productId);
            }
        });
    }

    /**
     * 虚拟商品
     */
    private void initVertualView(View view) {
        // The virtual layout puts the single product, contact number and shop name in the header,
        // and prices, points and notes in the footer. The freight lines and the buyer remark are
        // hidden because they don't apply to virtual goods.
        mListview = (ListView) view.findViewById(R.id.orw2pay_recycleview);


        // 添加头部
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.orderdetail_headview_new, null);
        // The header is added as non-selectable (the false flag), so taps on it don't reach the
        // ListView item listener.
        mListview.addHeaderView(headview, null, false);

        mTvOrderState = (TextView) headview.findViewById(R.id.include_odheader_tvOrderState);
        mTvOrderState.setText("等待付款中");
        ImageView iv_icon = (ImageView) headview.findViewById(R.id.iv_title_icon);
        tvTimeDes = (TextView) headview.findViewById(R.id.tv_time_des);
        iv_icon.setImageResource(R.drawable.waitpay2);


        // 添加头部头信息
        TextView shopName = (TextView) headview.findViewById(R.id.a4oc_headview_tvShopname);


        // 虚拟
        ViewStub viewStub_akka = (ViewStub) headview.findViewById(R.id.item_headview_vs_new);
        // The ViewStub must be inflated before the product-row views below are looked up, because
        // those views exist only in the inflated stub.
        viewStub_akka.inflate();

        // 添加数据内容部分
        ImageView showcasingImg = (ImageView) headview.findViewById(R.id.item_goods_showcasing_image);

        RelativeLayout centerLayout = (RelativeLayout) headview.findViewById(R.id.rl_item_title);
        View dividerBg = headview.findViewById(R.id.divider_bg);
        View dividerBgSmall = headview.findViewById(R.id.divider_bg_small);
        dividerBgSmall.setVisibility(View.GONE);
        TextView tvCategory = (TextView) headview.findViewById(R.id.item_goods_total_price_number);

        centerLayout.setVisibility(View.GONE);
        dividerBg.setVisibility(View.GONE);
        tvCategory.setVisibility(View.GONE);

        TextView singleNumber = (TextView) headview.findViewById(R.id.item_goods_single_number);
        TextView goodsName = (TextView) headview.findViewById(R.id.item_goods_name);
        TextView goodsPrice = (TextView) headview.findViewById(R.id.item_goods_price);

        LinearLayout llMax = (LinearLayout) headview.findViewById(R.id.include_odbody_ll_address);

        TextView namePhonenumber = (TextView) headview.findViewById(R.id.include_odheader_tvNamePhonenum);

        final ImageView stateImage = (ImageView) headview.findViewById(R.id.orw2pay_state_image);

        // 添加底部
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview_new, null);

        // 底部隐藏留客备注
        LinearLayout ll_beizzhu = (LinearLayout) footView.findViewById(R.id.a4oc_ll_beizzhu);
        ll_beizzhu.setVisibility(View.GONE);


        // orderId, time
        TextView orderId = (TextView) footView.findViewById(R.id.include_odheader_tvOrderID);
        TextView writetime = (TextView) footView.findViewById(R.id.include_odheader_tvWritetime);
        // 商品总价 优惠 运费 合计
        TextView goodsTotalPrice = (TextView) footView.findViewById(R.id.orw2pay_goods_price);
        TextView preferentialPriceTv = (TextView) footView.findViewById(R.id.orw2pay_preferential_price);
        TextView feightPriceTv = (TextView) footView.findViewById(R.id.orw2pay_freight);
        TextView preferentialFeightPriceTv = (TextView) footView.findViewById(R.id.orw2pay_preferential_freight);
        TextView cargoTotalPriceTv = (TextView) footView.findViewById(R.id.orw2pay_goods_total);

        RelativeLayout freightLayout = (RelativeLayout) footView.findViewById(R.id.orw2pay_freight_item);
        freightLayout.setVisibility(View.GONE);
        RelativeLayout preferentialPriceLayout = (RelativeLayout) footView.findViewById(R.id.orw2pay_preferential_price_item);
        RelativeLayout preferentialFreightLayout = (RelativeLayout) footView.findViewById(R.id.orw2pay_preferential_freight_item);
        preferentialFreightLayout.setVisibility(View.GONE);

        TextView note = (TextView) footView.findViewById(R.id.a4oc_footview_tvnote);


        ViewStub viewStub = (ViewStub) footView.findViewById(R.id.a4oc_footview_viewstub_payshow);
        // Inflating the payment stub creates the total-price, points and integral-divider views,
        // and they are looked up only after this call.
        viewStub.inflate();

        mListview.addFooterView(footView, null, false);

        TextView totalPrice = (TextView) footView.findViewById(R.id.orwpay_tvtotalprice);
        TextView totalplusPrice = (TextView) footView.findViewById(R.id.orwpay_tvtotalpoints);
        mTvtotalsendpoints = (TextView) footView.findViewById(R.id.orwpay_tvtotalsendpoints);
        dividerIntegral = footView.findViewById(R.id.divider_integral);

        // Both are made visible here. The trade-code check further down may hide them, and
        // setCountTime, which runs last, hides them again if the order has expired.
        dividerIntegral.setVisibility(View.VISIBLE);
        mTvtotalsendpoints.setVisibility(View.VISIBLE);


        final CountdownView mCountDown = (CountdownView) headview.findViewById(R.id.orw2pay_tvWarntime);
        mTvCancelorder = (TextView) view.findViewById(R.id.orw2pay_tvCancelorder);
        mTvPaynow = (TextView) view.findViewById(R.id.orw2pay_tvPaynow);


        orderId.setText(detail.orderId);
        writetime.setText(detail.createTime);


        // Trade codes Z8005 and Z8006 show the gamecard icon, and every other code shows the
        // phonenumber icon.
        if (detail.tradeCode.equals("Z8005")) {
            stateImage.setImageResource(R.drawable.gamecard);

        } else if (detail.tradeCode.equals("Z8006")) {
            stateImage.setImageResource(R.drawable.gamecard);
        } else {
            stateImage.setImageResource(R.drawable.phonenumber);

        }
        // 地址
        if (detail.orderType == 1 || detail.tradeCode.equals("Z8007") || detail.tradeCode.equals
                ("Z8008")) {
            llMax.setVisibility(View.GONE);
            headview.findViewById(R.id.divider_bg_top).setVisibility(View.GONE);
        } else {
            llMax.setVisibility(View.VISIBLE);
            headview.findViewById(R.id.divider_bg_top).setVisibility(View.VISIBLE);

        }
        namePhonenumber.setText(detail.mobile);
        shopName.setText(detail.sellerName);
        if (detail.comment != null) {
            note.setText("" + detail.comment);
        }

        // 数据更新
        Bean4ProductItem bean4ProductItem = detail.productList.get(0);
        String subTotoalAdd = Utils.getMultiplyResult(bean4ProductItem.cartPrice, bean4ProductItem
                .count);
        double tempTotoalAdd = 0;

        // The goods total is the sum of curPrice × count in doubles. For example, 9.9 × 2 plus 5 ×
        // 1 gives 24.8.
        for (Bean4ProductItem productItem : detail.productList) {
            double price = Double.parseDouble(productItem.curPrice);
            tempTotoalAdd += price * productItem.count;

        }


        // With a coupon, the discount appears as a negative price, and closingPrice is rewritten
        // as goods total minus coupon. For example, 24.8 − 5 gives "19.8", possibly with float
        // rounding digits. The pay handler later passes this value for Z8007.
        if (!TextUtils.isEmpty(detail.couponValue)) {
            preferentialPriceLayout.setVisibility(View.VISIBLE);
            Utils.genPrice(preferentialPriceTv, -Float.parseFloat(detail.couponValue));
            detail.closingPrice = "" + (tempTotoalAdd - Float.parseFloat(detail.couponValue));
        } else {
            preferentialPriceLayout.setVisibility(View.GONE);
        }

        Utils.genPrice(goodsTotalPrice, (float) tempTotoalAdd);//  商品总价格
        Utils.genPrice4OrderTotalPrice(cargoTotalPriceTv, Float.parseFloat(detail.closingPrice)); // 商品合计
        // The amount actually paid is drawn from closingPrice and postage, so both must be
        // parseable numbers.
        Utils.genProductTotalPriceAndPostage(totalPrice, Float.parseFloat(detail.closingPrice), Float.parseFloat(detail.postage));// 实付
        // Points needed are closingPrice × 100, truncated by the int cast. For example, "12.345"
        // gives 1234.5 and shows "需 1234积分".
        totalplusPrice.setText("需 " + (int) Double.parseDouble(Utils.getMultiplyResult(detail.closingPrice, 100)) + "积分");// 积分
        Utils.genAcquireIntegral(mTvtotalsendpoints, detail.closingPrice); // 赠送积分
        // The points-to-earn line and its divider are hidden for trade codes Z8003 to Z8008 and
        // for orderType 1. The same set of conditions blocks the header click below.
        if (detail.tradeCode.equals("Z8003") || detail.tradeCode.equals("Z8004") || detail
                .tradeCode.equals("Z8005") || detail.tradeCode.equals("Z8006") ||
                detail.tradeCode.equals("Z8007") || detail.tradeCode.equals("Z8008") || detail
                        .orderType == 1) {
            mTvtotalsendpoints.setVisibility(View.GONE);
            dividerIntegral.setVisibility(View.GONE);
        } else {
            mTvtotalsendpoints.setVisibility(View.VISIBLE);
            dividerIntegral.setVisibility(View.VISIBLE);
        }

        Utils.loadImage4Order(getActivity(), showcasingImg, bean4ProductItem.imgKey);
        singleNumber.setText(bean4ProductItem.sku.skuName != null && !TextUtils.isEmpty
                (bean4ProductItem.sku.skuName) ?
                bean4ProductItem.sku.skuName + "   x" + bean4ProductItem.count : "x" + bean4ProductItem.count);
        goodsName.setText(bean4ProductItem.productName);
        Utils.genPriceRed(goodsPrice, (Float.parseFloat(bean4ProductItem.curPrice)));

        // Both branches start the same countdown from cancelTime and curTime, whether or not
        // timeOutLimit is set.
        if (detail.timeOutLimit != null) {
            setCountTime(detail.cancelTime, detail.curTime, mCountDown);
        } else {
            setCountTime(detail.cancelTime, detail.curTime, mCountDown);

        }

        // Tapping the product body opens the first product's detail page, unless the trade code or
        // order type falls in the set listed above, in which case the tap does nothing.
        headview.findViewById(R.id.rl_item_body).setOnClickListener(new View.OnClickListener() {//跳回商品详情页面
            @Override
            public void onClick(View v) {


                if (detail.tradeCode.equals("Z8003") || detail.tradeCode.equals("Z8004") || detail
                        .tradeCode.equals("Z8005") || detail.tradeCode.equals("Z8006") ||
                        detail.tradeCode.equals("Z8007") || detail.tradeCode.equals("Z8008") || detail
                                .orderType == 1) {

                    return;
                }
                Activity4ProductDetail.getInstance(getActivity(), detail.productList.get(0)
                        .productId);
            }
        });

    }

    /**
     * 实物商品
     */
    private void initRealView(View view) {

        // The physical layout shows receiver name, phone and address in the header, and lists
        // every product through mAdapter rather than in the header.
        mListview = (ListView) view.findViewById(R.id.orw2pay_recycleview);

        // 头部
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.include_ordercenter_header_new, null);
        mListview.addHeaderView(headview, null, false);


        mTvOrderState = (TextView) headview.findViewById(R.id.include_odheader_tvOrderState);
        ImageView iv_icon = (ImageView) headview.findViewById(R.id.iv_title_icon);
        iv_icon.setImageResource(R.drawable.waitpay2);
        mTvOrderState.setText("等待付款中");
        tvTimeDes = (TextView) headview.findViewById(R.id.tv_time_des);
        TextView shopName = (TextView) headview.findViewById(R.id.a4oc_headview_tvShopname);

        // header信息
        TextView namePhonenumber = (TextView) headview.findViewById(R.id.include_odheader_tvNamePhonenum);
        TextView addressDetail = (TextView) headview.findViewById(R.id.include_odheader_tvAddressDetail);
        TextView tv_phone = (TextView) headview.findViewById(R.id.tv_phone);


        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview_new, null);
        // 底部
        // orderId, time
        TextView orderId = (TextView) footView.findViewById(R.id.include_odheader_tvOrderID);
        TextView writetime = (TextView) footView.findViewById(R.id.include_odheader_tvWritetime);

        TextView note = (TextView) footView.findViewById(R.id.a4oc_footview_tvnote);

        // 商品总价 优惠 运费 合计
        TextView goodsTotalPrice = (TextView) footView.findViewById(R.id.orw2pay_goods_price);
        TextView preferentialPriceTv = (TextView) footView.findViewById(R.id.orw2pay_preferential_price);
        TextView feightPriceTv = (TextView) footView.findViewById(R.id.orw2pay_freight);
        TextView preferentialFeightPriceTv = (TextView) footView.findViewById(R.id.orw2pay_preferential_freight);
        TextView cargoTotalPriceTv = (TextView) footView.findViewById(R.id.orw2pay_goods_total);
        RelativeLayout preferentialPriceLayout = (RelativeLayout) footView.findViewById(R.id.orw2pay_preferential_price_item);
        RelativeLayout preferentialFreightLayout = (RelativeLayout) footView.findViewById(R.id.orw2pay_preferential_freight_item);


        ViewStub viewStub = (ViewStub) footView.findViewById(R.id.a4oc_footview_viewstub_payshow);
        viewStub.inflate();

        // Footer is added after its payment stub is inflated, and both header and footer are in
        // place before initAdapter calls setAdapter.
        mListview.addFooterView(footView, null, false);


        TextView totalPrice = (TextView) footView.findViewById(R.id.orwpay_tvtotalprice);
        TextView totalplusPrice = (TextView) footView.findViewById(R.id.orwpay_tvtotalpoints);
        mTvtotalsendpoints = (TextView) footView.findViewById(R.id.orwpay_tvtotalsendpoints);
        dividerIntegral = footView.findViewById(R.id.divider_integral);

        final CountdownView mCountDown = (CountdownView) headview.findViewById(R.id.orw2pay_tvWarntime);
        mTvCancelorder = (TextView) view.findViewById(R.id.orw2pay_tvCancelorder);
        mTvPaynow = (TextView) view.findViewById(R.id.orw2pay_tvPaynow);


        orderId.setText(detail.orderId);
        writetime.setText(detail.createTime);

        // Receiver name and phone are joined by two spaces on one line.
        namePhonenumber.setText(detail.receiverName + "  " + detail.mobile);
        addressDetail.setText(detail.address);
        shopName.setText(detail.sellerName);

        if (detail.comment != null) {
            note.setText("" + detail.comment);
        }


        List<Bean4ProductItem> productList = detail.productList;

        // Fills the adapter's backing list before initAdapter creates the adapter, so the rows are
        // there on the first layout pass.
        mDatas.addAll(productList);

        // 优惠金额显示


        if (!TextUtils.isEmpty(detail.couponValue)) {
            preferentialPriceLayout.setVisibility(View.VISIBLE);
            Utils.genPrice(preferentialPriceTv, -Float.parseFloat(detail.couponValue));
        } else {
            preferentialPriceLayout.setVisibility(View.GONE);
        }

        String xj = "0";
        for (int i = 0; i < mDatas.size(); i++) {
            int count = mDatas.get(i).count;
            xj = Utils.getAddResult(mDatas.get(i).curPrice, xj);
        }


        // The freight discount uses only the first product's noYhpostage, which may be empty, in
        // which case the row stays hidden.
        boolean bok = TextUtils.isEmpty(detail.productList.get(0).noYhpostage);

        if (!bok) {// noYhpostage 可能为空
            // The freight discount is noYhpostage minus the charged postage, and the row appears
            // only when this is positive. For example, 10 − 6 shows −4, while 6 − 6 hides the row.
            double v = Double.parseDouble(detail.productList.get(0).noYhpostage) - Double.parseDouble(detail.postage);  //计算传进来邮费  和不包邮的邮邮费的差价
            if (v <= 0.0) {
                preferentialFreightLayout.setVisibility(View.GONE);
            } else {
                preferentialFreightLayout.setVisibility(View.VISIBLE);
                Utils.genPrice(preferentialFeightPriceTv, -Float.parseFloat(v + ""));
            }
        } else {
            preferentialFreightLayout.setVisibility(View.GONE);
        }

        // Paid amount, points needed and points to earn all come from the server's closingPrice.
        // No coupon adjustment happens here, and points needed follow the same ×100 truncation as
        // the virtual layout.
        Utils.genProductTotalPriceAndPostage(totalPrice, Float.parseFloat(detail.closingPrice), Float.parseFloat(detail.postage));// 实付
        totalplusPrice.setText("需 " + (int) Double.parseDouble(Utils.getMultiplyResult(detail.closingPrice, 100)) + "积分");// 积分
        // Unlike the virtual layout, the points line is always shown here, unless setCountTime
        // hides it for an expired order.
        mTvtotalsendpoints.setVisibility(View.VISIBLE);
        dividerIntegral.setVisibility(View.VISIBLE);
        Utils.genAcquireIntegral(mTvtotalsendpoints, detail.closingPrice);// 赠送积分


        float closingPrice = Float.parseFloat(detail.closingPrice);
        float massPrices = Float.parseFloat(detail.postage);


        // Goods total is the sum of curPrice × count over all products. Freight and the final
        // total are shown as given by the server.
        double tempTotoalAdd = 0;
        for (Bean4ProductItem productItem : detail.productList) {
            double price = Double.parseDouble(productItem.curPrice);
            tempTotoalAdd += price * productItem.count;
        }


        Utils.genPrice(goodsTotalPrice, (float) tempTotoalAdd);//  商品总价格
        Utils.genPrice(feightPriceTv, massPrices);//   运费
        Utils.genPrice4OrderTotalPrice(cargoTotalPriceTv, closingPrice); // 商品合计


        // Called last, because it changes the pay, cancel, state and points views that this method
        // has just assigned.
        setCountTime(detail.cancelTime, detail.curTime, mCountDown);

    }

    /**
     * Utils.getDifTime4New turns the cancel time and the current server time into the remaining
     * duration, which is handed straight to the countdown.
     */
    private void setCountTime(String warnTime, String curTime, final CountdownView mCountDown) {
        long difTime4New = Utils.getDifTime4New(warnTime, curTime);
        mCountDown.start(difTime4New);


        // When no time is left, the screen switches to the closed state at once. The pay button
        // turns grey, is disabled and reads "已取消", the state reads "交易关闭", and the countdown, its
        // label, the cancel button and the points line are hidden.
        if (difTime4New <= 0) {
            mTvPaynow.setBackgroundResource(R.drawable.gray_round_backgroud);
            mTvPaynow.setEnabled(false);
            mTvPaynow.setText("已取消");
            mTvPaynow.setTextColor(getResources().getColor(R.color.black_666666));
            mTvOrderState.setText("交易关闭");
            mCountDown.setVisibility(View.GONE);
            tvTimeDes.setVisibility(View.GONE);
            mTvCancelorder.setVisibility(View.GONE);

            dividerIntegral.setVisibility(View.GONE);
            mTvtotalsendpoints.setVisibility(View.GONE); // 应得积分
        }
        // For time still remaining, the same closed state is applied when the countdown finishes,
        // so an order that expires while the screen is open can no longer be paid or cancelled.
        mCountDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {//倒计时结束时的回调
            @Override
            public void onEnd(CountdownView cv) {
                mTvPaynow.setBackgroundResource(R.drawable.gray_round_backgroud);
                mTvPaynow.setEnabled(false);
                mTvPaynow.setText("已取消");
                mTvPaynow.setTextColor(getResources().getColor(R.color.black_666666));
                mTvOrderState.setText("交易关闭");
                mTvCancelorder.setVisibility(View.GONE);
                mCountDown.setVisibility(View.GONE);
                tvTimeDes.setVisibility(View.GONE);

                dividerIntegral.setVisibility(View.GONE);
                mTvtotalsendpoints.setVisibility(View.GONE); // 应得积分
            }
        });
    }
}
