/*
 * Shows the detail screen for an order that is waiting to be received, and lets the user view
 * logistics or confirm receipt. getInstance packs the order detail and optional logistics result
 * into the fragment arguments. onCreateView then runs initView, which reads those arguments, fills
 * the header (tracking line, state, address), the footer (price breakdown, payment split) and the
 * product list data, before initAdapter and initClick wire the list and buttons to the fields it
 * set. Confirming receipt posts the order id through BonusManager and, on a 200 code, finishes
 * this screen, opens the confirm-goods screen and broadcasts an order update.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4TraceLog;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4QueryExpress;
import com.valvovel.bonus.ui.Activity4ConfimGoods;
import com.valvovel.bonus.ui.Activity4LookLogisticalNew;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.CountdownView;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/***
 * 待收货订单详情
 */
@Deprecated
public class Fragment4Orderdetail2WaitgetNew extends BaseFragment {

    /**
     * Bundle key for the required Res4OrderDetail; initView reads it without a null check, so the
     * fragment must be built through getInstance.
     */
    private static final String ARG_OBJECT = "obj";
    /**
     * Bundle key for the logistics query result; it is stored only when one was supplied, so
     * reading it back can yield null.
     */
    private static final String ARG_LOGISTICS_INF = "logistics";
    /**
     * Product rows backing the adapter; initView adds the order's products here before initAdapter
     * builds the adapter on this same list.
     */
    private List<Bean4ProductItem> mDatas = new ArrayList<>();
    private ListView mListview;
    private CommonAdapter mAdapter;

    private TextView mTvSureget;
    private RelativeLayout mLylklogistics;
    private TextView mTvOrderState;
    /**
     * Order detail read from the arguments in initView and reused later by the click handlers for
     * the order id, trade code and express fields.
     */
    private Res4OrderDetail detail;
    private LinearLayout ll_payMessage;
    private TextView payWay;
    private TextView payMoney;
    private RelativeLayout paySecondItem;
    private TextView paySecondWay;
    private TextView paySecondMoney;
    /**
     * Logistics result from the arguments, or null; the logistics click handler creates one lazily
     * when it is absent.
     */
    private Res4QueryExpress logisticsInfo;

    /**
     * Builds the fragment with its arguments; passing a null logisticsInfo simply leaves that key
     * out, and the header then shows the waiting-for-pickup text.
     */
    public static Fragment4Orderdetail2WaitgetNew getInstance(Res4OrderDetail res4OrderDetail, Res4QueryExpress logisticsInfo) {
        Fragment4Orderdetail2WaitgetNew f = new Fragment4Orderdetail2WaitgetNew();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OBJECT, res4OrderDetail);
        if (logisticsInfo != null) {
            args.putSerializable(ARG_LOGISTICS_INF, logisticsInfo);
        }
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must come first: initAdapter and initClick use mListview, mLylklogistics and
        // mTvSureget, which only initView assigns.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.orderdetail_wait2get_new, container, false);
        initView(view);
        initAdapter();
        initClick();
        return view;
    }

    private void initAdapter() {
        // Each row reuses the order-center item layout, hiding its title bar, large divider and
        // per-item total so only product info remains.
        mAdapter = new CommonAdapter<Bean4ProductItem>(getActivity(), mDatas, R.layout.item_order_center) {
            @Override
            public void convert(final ViewHolder holder, final Bean4ProductItem bean) {
                holder.setVisible(R.id.rl_item_title, false);
                holder.setVisible(R.id.divider_bg, false);
                holder.setVisible(R.id.item_goods_total_price_number, false);
                // getPosition is the adapter position, so only the first product row drops the
                // small divider above it.
                if (holder.getPosition() == 0) {
                    holder.setVisible(R.id.divider_bg_small, false);
                } else {
                    holder.setVisible(R.id.divider_bg_small, true);
                }
                // With a non-empty sku name the text becomes name plus count, e.g. "Red" and count
                // 2 give "Red   x2"; otherwise just "x2".
                holder.setText(R.id.item_goods_single_number, bean.sku.skuName != null && !TextUtils.isEmpty(bean.sku.skuName) ? bean.sku.skuName + "   x" + bean.count : "x" + bean.count);
                holder.setText(R.id.item_goods_name, bean.productName);
                // curPrice is a string and is parsed here, so a non-numeric price makes
                // Float.parseFloat throw while binding the row.
                Utils.genPriceRed((TextView) holder.getView(R.id.item_goods_price), Float.parseFloat(bean.curPrice));
                Utils.loadImage4Order(getActivity(), ((ImageView) holder.getView(R.id.item_goods_showcasing_image)), bean.imgKey);
            }
        };
        mListview.setAdapter(mAdapter);
        // The list has one header view added in initView, so ListView positions are shifted by one
        // relative to mDatas.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one maps the clicked list position to the product index; the first
                // product sits at position 1 because position 0 is the header.
                Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position - 1).productId);
            }
        });
    }

    private void initClick() {
        // Logistics row: copies the order id, trade code, express id and number from detail onto
        // the logistics object so the next screen can query even when no result was passed in.
        mLylklogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created lazily and then kept in the field, so later clicks reuse and overwrite
                // the same object.
                if (logisticsInfo == null) logisticsInfo = new Res4QueryExpress();
                logisticsInfo.orderId = detail.orderId;
                logisticsInfo.tradeCode = detail.tradeCode;
                logisticsInfo.expressId = detail.expressId;
                logisticsInfo.expressNo = detail.expressNo;
                Activity4LookLogisticalNew.getInstance(getActivity(), logisticsInfo, "");
            }
        });
        mTvSureget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Records an analytics event with this fixed id before the confirmation dialog is
                // shown.
                MyMobclickAgent.onEventU(getActivity(), "15002001");
                Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(
                        getActivity());
                builder.setTitle("确认要收货？");
                builder.setStr_cancel("取消");
                builder.setSureButton("确认",
                        new View.OnClickListener() {
                            @SuppressWarnings("unchecked")
                            @Override
                            public void onClick(View arg0) {
                                // Disabled before the request so repeated taps cannot send another
                                // confirmation; the failure and error branches re-enable it.
                                mTvSureget.setEnabled(false);
                                // Skips the request when the fragment is no longer attached, since
                                // getActivity and the views would not be usable.
                                if (Utils.isFragmentDetch(Fragment4Orderdetail2WaitgetNew.this)) return;
                                BonusManager manager = ManagerFactory
                                        .getInstance()
                                        .getManager(BonusManager.class);
                                Params4Order params = new Params4Order();
                                // Only the order id is sent in the confirm-receipt request.
                                params.orderId = detail.orderId;
                                manager.postOrder(
                                        params,
                                        new BaseActiDatasListener<BaseResponse>() {
                                            @Override
                                            public void onSucces(BaseResponse msg) {
                                                // The response can arrive after the user has left,
                                                // so the view updates are skipped when the fragment
                                                // has detached.
                                                if (Utils.isFragmentDetch(Fragment4Orderdetail2WaitgetNew.this))
                                                    return;
                                                // Only code 200 counts as success; any other code
                                                // keeps the order waiting and shows the server's
                                                // desc in a toast.
                                                if (msg.code == 200) {
                                                    mTvSureget.setText("已完成");
                                                    mTvOrderState.setText("已完成");
                                                    mTvSureget.setBackgroundResource(R.color.fonts_nomal);
                                                    mTvSureget.setEnabled(false);
                                                    // finish() only schedules the activity's close, so
                                                    // the same activity can still launch the
                                                    // confirm-goods screen on the next line.
                                                    getActivity().finish();
                                                    Activity4ConfimGoods.getInstance(getActivity(),
                                                            detail.orderId,
                                                            2);// 进入确认收货界面
                                                    // The update carries a Bean4Order holding only the
                                                    // order id, announced to listeners through
                                                    // ManagerFactory under that id.
                                                    Bean4Order orderBean = new Bean4Order();
                                                    orderBean.orderId = detail.orderId;
                                                    ManagerFactory
                                                            .getInstance()
                                                            .notifyUpdate(Bean4Order.class, detail.orderId, orderBean);
                                                } else {
                                                    mTvSureget.setEnabled(true);
                                                    showToast("收货失败！" + msg.desc);
                                                }
                                            }

                                            @Override
                                            public void onError(Call call, Exception e) {
                                                // Re-enabled before the detach check, so the button
                                                // is restored even when no toast can be shown.
                                                mTvSureget.setEnabled(true);
                                                if (Utils.isFragmentDetch(Fragment4Orderdetail2WaitgetNew.this))
                                                    return;
                                                showToast(R.string.temps_network_timeout);
                                            }
                                        });
                            }
                        });
                Dialog4ConfirmNew dialog = builder.create();
                dialog.show();
            }
        });
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnboundedVsObject", "RedundantCast"})
    private void initView(View view) {
        // Builds the whole screen from the arguments: a non-selectable header with status and
        // address, a non-selectable footer with prices and payment, and the product data for the
        // adapter.
        mListview = (ListView) view.findViewById(R.id.orw2get_xrecycleview);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.orderdetail_headview_new_correction, null);
        // Added as non-selectable, so tapping the header does not trigger the item click handler.
        mListview.addHeaderView(headView, null, false);
        ((ImageView) headView.findViewById(R.id.iv_title_icon)).setImageResource(R.drawable.waitgoos);
        TextView tv_logistics_des = (TextView) headView.findViewById(R.id.tv_logistics_des);
        TextView tv_logistics_info_time = (TextView) headView.findViewById(R.id.tv_logistics_info_time);
        TextView tv_no_data = (TextView) headView.findViewById(R.id.tv_no_data);
        ((TextView) headView.findViewById(R.id.tv_time_des)).setText("发货15天后将自动确认收货");
        ((CountdownView) headView.findViewById(R.id.orw2pay_tvWarntime)).setVisibility(View.GONE);
        ((ViewStub) headView.findViewById(R.id.ordercenter_real_address)).inflate();
        mLylklogistics = (RelativeLayout) headView.findViewById(R.id.orw2get_lylklogistics_new);
        mTvOrderState = (TextView) headView.findViewById(R.id.include_odheader_tvOrderState);
        mTvOrderState.setText("等待收货");
        TextView include_odheader_tvNamePhonenum = (TextView) headView.findViewById(R.id.include_odheader_tvNamePhonenum);
        TextView include_odheader_tvAddressDetail = (TextView) headView.findViewById(R.id.include_odheader_tvAddressDetail);
        TextView tvShopname = (TextView) headView.findViewById(R.id.a4oc_headview_tvShopname);
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview_new, null);
        TextView a4oc_footview_tvnote = (TextView) footView.findViewById(R.id.a4oc_footview_tvnote);
        TextView include_odheader_tvOrderID = (TextView) footView.findViewById(R.id.include_odheader_tvOrderID);
        TextView include_odheader_tvWritetime = (TextView) footView.findViewById(R.id.include_odheader_tvWritetime);
        ((ViewStub) footView.findViewById(R.id.a4oc_footview_viewstub_payinfo)).inflate();
        TextView orw2pay_goods_price = (TextView) footView.findViewById(R.id.orw2pay_goods_price);
        TextView orw2pay_preferential_price = (TextView) footView.findViewById(R.id.orw2pay_preferential_price);
        TextView orw2pay_freight = (TextView) footView.findViewById(R.id.orw2pay_freight);
        TextView orw2pay_preferential_freight = (TextView) footView.findViewById(R.id.orw2pay_preferential_freight);
        TextView orw2pay_goods_total = (TextView) footView.findViewById(R.id.orw2pay_goods_total);
        RelativeLayout orw2pay_preferential_price_item = (RelativeLayout) footView.findViewById(R.id.orw2pay_preferential_price_item);
        RelativeLayout orw2pay_preferential_freight_item = (RelativeLayout) footView.findViewById(R.id.orw2pay_preferential_freight_item);
        ll_payMessage = (LinearLayout) footView.findViewById(R.id.include_odheader_llPayMessage);
        payWay = (TextView) footView.findViewById(R.id.pay_way);
        payMoney = (TextView) footView.findViewById(R.id.pay_money);
        paySecondItem = (RelativeLayout) footView.findViewById(R.id.pay_second_item);
        paySecondWay = (TextView) footView.findViewById(R.id.pay_second_way);
        paySecondMoney = (TextView) footView.findViewById(R.id.pay_second_money);
        mListview.addFooterView(footView, null, false);
        mTvSureget = (TextView) view.findViewById(R.id.orw2get_tvSureget);
        Bundle arguments = getArguments();
        // Both arguments come from getInstance; detail is used unchecked from here on, while
        // logisticsInfo may be null.
        detail = (Res4OrderDetail) arguments.getSerializable(ARG_OBJECT);
        logisticsInfo = (Res4QueryExpress) arguments.getSerializable(ARG_LOGISTICS_INF);
        if (logisticsInfo != null) {
            List<Bean4TraceLog> traceItems = logisticsInfo.traceItems;
            // The first trace entry is shown as the latest status; with no entries the text and
            // time are hidden and a placeholder takes their place.
            if (traceItems != null && traceItems.size() > 0) {
                tv_logistics_des.setText(traceItems.get(0).context);
                tv_logistics_info_time.setText(traceItems.get(0).time);
            } else {
                tv_logistics_des.setVisibility(View.GONE);
                tv_logistics_info_time.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
                // When there are no trace entries, a logistics name equal to the self-pickup text
                // shows that text; any other name shows the waiting-for-pickup message.
                if ("自取".equals(logisticsInfo.name)) {
                    tv_no_data.setText("自取");
                } else {
                    tv_no_data.setText("包裹正在等待揽收");
                }
            }
        } else {
            tv_logistics_des.setVisibility(View.GONE);
            tv_logistics_info_time.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("包裹正在等待揽收");
        }
        // A non-empty coupon value is shown negated as a discount, e.g. "5" is displayed as -5.0;
        // otherwise the row is hidden.
        if (detail.couponValue != null && !TextUtils.isEmpty(detail.couponValue)) {
            orw2pay_preferential_price_item.setVisibility(View.VISIBLE);
            Utils.genPrice(orw2pay_preferential_price, -Float.parseFloat(detail.couponValue));
        } else {
            orw2pay_preferential_price_item.setVisibility(View.GONE);
        }

        // 运费优惠
        double preferPrice;
        // The undiscounted postage comes from the first product only, so productList must hold at
        // least one item or get(0) throws.
        if (TextUtils.isEmpty(detail.productList.get(0).noYhpostage)) {
            orw2pay_preferential_freight_item.setVisibility(View.GONE);
        } else {
            // Freight discount is undiscounted postage minus charged postage, e.g. "10" and "6"
            // give 4, displayed as -4.0; zero or negative hides the row.
            preferPrice = Double.parseDouble(detail.productList.get(0).noYhpostage)
                    - Double.parseDouble(detail.postage);
            if (preferPrice <= 0) {
                orw2pay_preferential_freight_item.setVisibility(View.GONE);
            } else {
                orw2pay_preferential_freight_item.setVisibility(View.VISIBLE);
                // The double is turned into a string and parsed back to float because genPrice
                // takes a float.
                Utils.genPrice(orw2pay_preferential_freight, -Float.parseFloat(preferPrice + ""));
            }
        }
        // 根据支付渠道设置支付方式
        // 0: 积分支付
        if (detail.payChannel.equals("0")) {
            // Points are converted to money at 0.01 each, e.g. 500 points give 5, shown as a
            // single payment line.
            setOnePayInfo("积分支付", Float.parseFloat(Utils.getMultiplyResult(detail.exchangeScore,"0.01")));
        }
        // 2、5、7: 支付宝支付
        else if (detail.payChannel.equals("2") || detail.payChannel.equals("5") || detail.payChannel.equals("7")) {
            // An exchangeScore of exactly "0" means a single payment of closingPrice; otherwise
            // the points money is shown first and the channel pays closingPrice minus it, e.g. 20
            // and 500 points give 5 and 15.
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("支付宝支付", Float.parseFloat(detail.closingPrice));
            } else {
                String pointsMoney = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("支付宝支付", Float.parseFloat(pointsMoney), (float) Utils.getSubtractResult(detail.closingPrice, pointsMoney));
            }
        }
        // 3、4、9: 微信支付
        else if (detail.payChannel.equals("3") || detail.payChannel.equals("4") || detail.payChannel.equals("9")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("微信支付", Float.parseFloat(detail.closingPrice));
            } else {
                String pointsMoney = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("微信支付", Float.parseFloat(pointsMoney), (float) Utils.getSubtractResult(detail.closingPrice, pointsMoney));
            }
        }
        // 1、10: 天翼支付
        else if (detail.payChannel.equals("1") || detail.payChannel.equals("10")) {

            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("天翼支付", Float.parseFloat(detail.closingPrice));
            } else {
                String pointsMoney = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("天翼支付", Float.parseFloat(pointsMoney), (float) Utils.getSubtractResult(detail.closingPrice, pointsMoney));
            }
        }
        // 6、8: 和包支付
        else if (detail.payChannel.equals("6") || detail.payChannel.equals("8")) {

            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("和包支付", Float.parseFloat(detail.closingPrice));
            } else {
                String pointsMoney = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("和包支付", Float.parseFloat(pointsMoney), (float) Utils.getSubtractResult(detail.closingPrice, pointsMoney));
            }
        }
        // 11: 一网通支付
        else if (detail.payChannel.equals("11")) {

            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("一网通支付", Float.parseFloat(detail.closingPrice));
            } else {
                String pointsMoney = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("一网通支付", Float.parseFloat(pointsMoney), (float) Utils.getSubtractResult(detail.closingPrice, pointsMoney));
            }
        }
        // 12、13、14: 翼支付
        else if (detail.payChannel.equals("12") || detail.payChannel.equals("13") || detail.payChannel.equals("14")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("翼支付", Float.parseFloat(detail.closingPrice));
            } else {
                String pointsMoney = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("翼支付", Float.parseFloat(pointsMoney), (float) Utils.getSubtractResult(detail.closingPrice, pointsMoney));
            }
        }

        // A payChannel matching none of the codes above leaves the payment rows as the layout
        // defines them.
        double totalPrice = 0.0;

        // Goods subtotal is the sum of unit price times count, e.g. 12.5 x 2 plus 3 x 1 gives 28;
        // it is computed here and not taken from the server.
        for (Bean4ProductItem item : detail.productList) {
            //商品总金额
            totalPrice += (Double.parseDouble(item.curPrice) * item.count);
        }
        Utils.genPrice(orw2pay_goods_price, (float) totalPrice);
        Utils.genPrice(orw2pay_freight, Float.parseFloat(detail.postage));
        // The order total shows closingPrice from the server, not the subtotal computed above.
        Utils.genPrice4OrderTotalPrice(orw2pay_goods_total, Float.parseFloat(detail.closingPrice));

        include_odheader_tvOrderID.setText(detail.orderId);
        include_odheader_tvWritetime.setText(detail.createTime);
        include_odheader_tvNamePhonenum.setText(detail.receiverName + "  " + detail.mobile);
        include_odheader_tvAddressDetail.setText(detail.address);
        // The note is only set when a comment exists, so a null comment leaves the footer's
        // default note text.
        if (detail.comment != null) {
            a4oc_footview_tvnote.setText(detail.comment + "");
        }
        tvShopname.setText(detail.sellerName);
        // Filled last, after the header and footer are populated, so initAdapter sees the full
        // product list when it builds the adapter.
        mDatas.addAll(detail.productList);
    }

    /**
     * Single payment: the first row shows the given channel and amount, and the second row is
     * hidden.
     */
    public void setOnePayInfo(String way, float money) {
        payWay.setText(way);
        Utils.genPrice(payMoney, money);
        paySecondItem.setVisibility(View.GONE);
    }

    /**
     * Split payment: the first row is always labelled as points payment with premoney, and the
     * second row, made visible, shows the given channel with lastmoney.
     */
    public void setTowPayInfo(String way, float premoney, float lastmoney) {
        paySecondItem.setVisibility(View.VISIBLE);
        payWay.setText("积分支付");
        Utils.genPrice(payMoney, premoney);
        paySecondWay.setText(way);
        Utils.genPrice(paySecondMoney, lastmoney);
    }

}
