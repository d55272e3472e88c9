/*
 * Builds the detail page of a completed order as a ListView whose header and footer carry the
 * status, address, goods, price and payment rows. onCreateView reads the serialized order from the
 * arguments. initType then picks a path from the "type" argument. The "real" path adds logistics,
 * after-sale state and a per-product return flow driven by the adapter. Every other type fills
 * only the header and footer, and may fetch a virtual card whose fields can be copied through a
 * popup. initAdapter must run after initType, because it needs mListview and reads the refundflag
 * and mDatas that the real path sets.
 */
package com.valvovel.bonus.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.BaseBean;
import com.valvovel.bonus.bean.Bean4AddEvaluate;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4CardList;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4TraceLog;
import com.valvovel.bonus.bean.params.Params4OrderRefund;
import com.valvovel.bonus.bean.params.Params4VirtualCard;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4QueryExpress;
import com.valvovel.bonus.response.Res4VitualCard;
import com.valvovel.bonus.ui.Activity4Evaluate;
import com.valvovel.bonus.ui.Activity4LookLogisticalNew;
import com.valvovel.bonus.ui.Activity4MainEntrance;
import com.valvovel.bonus.ui.Activity4Orderdetail;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.CountdownView;
import com.valvovel.bonus.views.Dialog4RefoundOrCancelOrder;
import com.valvovel.bonus.views.PopupWindow4FindSameGoods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * Still a working BaseFragment. Instances come from the getInstance factories, so the order (and,
 * for real orders, the logistics answer) reaches onCreateView through the argument Bundle.
 */
@Deprecated
public class Fragment4Orderdetail2CompletedNew extends BaseFragment {

    /**
     * Bundle key of the serialized Res4OrderDetail; both getInstance overloads write it and
     * onCreateView reads it back.
     */
    private static final String ARG_OBJECT = "obj";
    /**
     * Bundle key of the optional Res4QueryExpress; only the three-argument factory writes it, and
     * only when the value is non-null, so initRealView may read null here.
     */
    private static final String ARG_LOGISTICS_INF = "logistics";
    /**
     * Log tag; only the refund error callback uses it.
     */
    private static String TAG = "Fragment4Orderdetail2Completed";
    private ListView mListview;
    private Res4QueryExpress logisticsInfo;
    private RelativeLayout mLylklogistics;
    /**
     * Evaluate button bar from the fragment layout. It is shown when the order state is 50, and
     * hidden again when ManagerFactory reports a Bean4AddEvaluate deletion.
     */
    RelativeLayout rl_evaluate;
    /**
     * Backing list of the adapter. Only initRealView fills it, so on the virtual path the list
     * body stays empty and the goods appear only in the header.
     */
    private List<Bean4ProductItem> mDatas = new ArrayList<>();
    private ImageView titleicon;
    /**
     * Order-state title. Only initRealView assigns it, and the refund success callback writes to
     * it.
     */
    private TextView mTvOrderstate;
    /**
     * Payment rows of the footer. Each init path binds these after inflating the pay-info stub,
     * and setOnePayInfo and setTowPayInfo write to them, so those two must only be called after
     * that binding.
     */
    private LinearLayout ll_payMessage;
    private TextView payWay;
    private TextView payMoney;
    private RelativeLayout paySecondItem;
    private TextView paySecondWay;
    private TextView paySecondMoney;
    private Res4OrderDetail detail;
    private CommonAdapter mAdapter;
    /**
     * Value of the "type" argument: exactly "real" selects initRealView, and anything else selects
     * initVertualView.
     */
    private String mType;
    private Bundle bundle;
    private View mView;
    /**
     * Set by the return-window check in initRealView; when true the adapter offers the return
     * button. The virtual path never sets it, so there it keeps the default false.
     */
    private boolean refundflag;
    /**
     * Day count passed to Utils.getDifTimePassDay when deciding refundflag.
     */
    private static int TIME_DAY = 7;
    /**
     * Copy popup. initPopupWindow creates it only after a virtual card list arrives, and the
     * long-click handlers that show it are attached in that same callback.
     */
    private PopupWindow mPopupWindow;
    /**
     * Text of the card field last long-pressed; the popup's copy button puts this text on the
     * clipboard.
     */
    private String mCopiedText;
    /**
     * Card field last long-pressed; it is tinted while the popup shows and reset to transparent
     * when the popup is dismissed.
     */
    private View mTargetView;
    /**
     * Holds the order id after a successful return request.
     */
    private String mResult_OrderId;
    /**
     * Puts the order and the type in the arguments. No logistics key is written, so a real order
     * built this way shows the no-data logistics text.
     */
    public static Fragment4Orderdetail2CompletedNew getInstance(Res4OrderDetail obj, String type) {

        Fragment4Orderdetail2CompletedNew fragment = new Fragment4Orderdetail2CompletedNew();

        Bundle args = new Bundle();

        // The order must be Serializable for the Bundle; onCreateView casts it back to
        // Res4OrderDetail.
        args.putSerializable(ARG_OBJECT, obj);
        args.putString("type", type);

        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Same as the two-argument factory, but also stores the logistics answer when one is given; a
     * null answer leaves the key absent, and it reads back as null.
     */
    public static Fragment4Orderdetail2CompletedNew getInstance(Res4OrderDetail obj, String type, Res4QueryExpress logisticsInfo) {

        Fragment4Orderdetail2CompletedNew fragment = new Fragment4Orderdetail2CompletedNew();

        Bundle args = new Bundle();

        args.putSerializable(ARG_OBJECT, obj);
        args.putString("type", type);

        if (logisticsInfo != null) {
            args.putSerializable(ARG_LOGISTICS_INF, logisticsInfo);
        }

        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Reads the order before anything else, because both init paths dereference it. Registers a
     * ManagerFactory listener for Bean4AddEvaluate whose delete event hides the evaluate bar.
     * initType then builds the header and footer, and initAdapter sets the adapter. This order
     * also puts addHeaderView and addFooterView before setAdapter, as older ListView versions
     * require.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.orderdetail_completed, container, false);
        detail = (Res4OrderDetail) getArguments().getSerializable(ARG_OBJECT);
        ManagerFactory.getInstance().registerListener(Bean4AddEvaluate.class, new ManagerFactory.DataListener() {
            @Override
            public void onAdd(List<? extends BaseBean> datas) {

            }

            @Override
            public void onDelete(String type, BaseBean data) {
                // rl_evaluate is assigned in initType, which runs right after this registration.
                rl_evaluate.setVisibility(View.GONE);
            }

            @Override
            public void onUpdate(String type, BaseBean data) {

            }
        });


        // Must precede initAdapter: initType assigns mListview, fills mDatas and sets refundflag
        // on the real path.
        initType(mView);
        initAdapter();
        return mView;
    }

    /**
     * Caches the argument Bundle in bundle, which initRealView reads again for the logistics
     * answer. It then branches on exact equality with "real"; any other value, including a
     * differently cased one, builds the virtual layout.
     */
    private void initType(View view) {
        bundle = getArguments();
        mType = bundle.getString("type");
        if (mType.equals("real")) {
            initRealView(view);
        } else {
            initVertualView(view);
        }
    }

    /**
     * Fills the header and footer for a non-real order. The single product shown is the first of
     * productList, so that list must hold at least one entry. The logistics bar, countdown, item
     * title, freight rows and remark block are hidden. Depending on the trade code, it may start
     * an asynchronous virtual card query that later adds card rows to the header.
     */
    private void initVertualView(View view) {
        mListview = (ListView) view.findViewById(R.id.orw2completed_xrecycleview);
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.orderdetail_headview_new_correction, null);

        // The header is added as not selectable, so it never reports item clicks; the header still
        // takes list position 0.
        mListview.addHeaderView(headview, null, false);

        TextView mvertualOrderstate = (TextView) headview.findViewById(R.id.include_odheader_tvOrderState);
        // This path always shows the completed title and icon, whatever the after-sale state.
        mvertualOrderstate.setText("交易完成");

        titleicon = headview.findViewById(R.id.iv_title_icon);
        titleicon.setImageResource(R.drawable.tradingcomplete);
        //虚拟物品的填充地址布局
        ViewStub address = (ViewStub) headview.findViewById(R.id.ordercenter_vertual_address);
        //执行填充
        address.inflate();
        // Left uninflated here; the card query callback inflates it only when a card list comes
        // back.
        ViewStub vertualStockStub = (ViewStub) headview.findViewById(R.id.ordercenter_vertual_stock);
        RelativeLayout lLayout = (RelativeLayout) headview.findViewById(R.id.orw2get_lylklogistics_new);

        lLayout.setVisibility(View.GONE);

        TextView tvTimeDes = (TextView) headview.findViewById(R.id.tv_time_des);

        // This path never shows the countdown.
        CountdownView warnCountdown = (CountdownView) headview.findViewById(R.id.orw2pay_tvWarntime);

        warnCountdown.setVisibility(View.GONE);

        ImageView payStateImage = (ImageView) headview.findViewById(R.id.orw2pay_state_image);

        LinearLayout include_odbody_ll_address = (LinearLayout) headview.findViewById(R.id.include_odbody_ll_address);

        TextView a4oc_headview_tvShopname = (TextView) headview.findViewById(R.id.a4oc_headview_tvShopname);

        // Inflates the goods row into the header; the ids looked up next exist only after this
        // call.
        ViewStub item_headview_vs = (ViewStub) headview.findViewById(R.id.item_headview_vs_new);
        item_headview_vs.inflate();

        //商品展示图
        ImageView item_goods_showcasing_image = (ImageView) headview.findViewById(R.id.item_goods_showcasing_image);
        RelativeLayout rl_item_title = (RelativeLayout) headview.findViewById(R.id.rl_item_title);
        View divider_bg = headview.findViewById(R.id.divider_bg);
        View divider_bg_small = headview.findViewById(R.id.divider_bg_small);
        divider_bg_small.setVisibility(View.GONE);
        TextView item_goods_total_price_number = (TextView) headview.findViewById(R.id.item_goods_total_price_number);
        // The goods row here shows one product without its shop title, divider or line total.
        rl_item_title.setVisibility(View.GONE);
        divider_bg.setVisibility(View.GONE);
        item_goods_total_price_number.setVisibility(View.GONE);

        TextView item_goods_single_number = (TextView) headview.findViewById(R.id.item_goods_single_number);
        TextView item_goods_name = (TextView) headview.findViewById(R.id.item_goods_name);
        TextView item_goods_price = (TextView) headview.findViewById(R.id.item_goods_price);
        TextView include_odheader_tvNamePhonenum = (TextView) headview.findViewById(R.id.include_odheader_tvNamePhonenum);

        /********************************************headview初始化结束*****************************************************/

        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview_new, null);

        // Footer views are looked up before the footer is attached; the pay-info stub must be
        // inflated before its row ids can be found.
        LinearLayout a4oc_ll_beizzhu = (LinearLayout) footview.findViewById(R.id.a4oc_ll_beizzhu);
        TextView a4oc_footview_tvnote = (TextView) footview.findViewById(R.id.a4oc_footview_tvnote);
        TextView include_odheader_tvOrderID = (TextView) footview.findViewById(R.id.include_odheader_tvOrderID);
        TextView include_odheader_tvWritetime = (TextView) footview.findViewById(R.id.include_odheader_tvWritetime);

        TextView orw2pay_goods_price = (TextView) footview.findViewById(R.id.orw2pay_goods_price);
        TextView orw2pay_preferential_price = (TextView) footview.findViewById(R.id.orw2pay_preferential_price);
        TextView orw2pay_freight = (TextView) footview.findViewById(R.id.orw2pay_freight);
        TextView orw2pay_preferential_freight = (TextView) footview.findViewById(R.id.orw2pay_preferential_freight);
        TextView orw2pay_goods_total = (TextView) footview.findViewById(R.id.orw2pay_goods_total);

        RelativeLayout orw2pay_freight_item = (RelativeLayout) footview.findViewById(R.id.orw2pay_freight_item);

        RelativeLayout orw2pay_preferential_price_item = (RelativeLayout) footview.findViewById(R.id.orw2pay_preferential_price_item);
        RelativeLayout orw2pay_preferential_freight_item = (RelativeLayout) footview.findViewById(R.id.orw2pay_preferential_freight_item);

        // This path has no freight, so both freight rows are hidden.
        orw2pay_freight_item.setVisibility(View.GONE);
        orw2pay_preferential_freight_item.setVisibility(View.GONE);

        ViewStub payinfo_vs = (ViewStub) footview.findViewById(R.id.a4oc_footview_viewstub_payinfo);
        payinfo_vs.inflate();

        // These fields are shared with the real path and written later through setOnePayInfo and
        // setTowPayInfo.
        ll_payMessage = (LinearLayout) footview.findViewById(R.id.include_odheader_llPayMessage);
        payWay = (TextView) footview.findViewById(R.id.pay_way);
        payMoney = (TextView) footview.findViewById(R.id.pay_money);

        paySecondItem = (RelativeLayout) footview.findViewById(R.id.pay_second_item);
        paySecondWay = (TextView) footview.findViewById(R.id.pay_second_way);
        paySecondMoney = (TextView) footview.findViewById(R.id.pay_second_money);

        // The card-number, recharge-time and nickname rows keep their layout visibility unless a
        // trade-code branch below shows them.
        LinearLayout ll_card_number_item = (LinearLayout) footview.findViewById(R.id.ll_card_number_item);
        LinearLayout ll_recharger_time_item = (LinearLayout) footview.findViewById(R.id.ll_recharger_time_item);
        LinearLayout ll_nickname_item = (LinearLayout) footview.findViewById(R.id.ll_nickname_item);
        TextView tv_szt_card_number = (TextView) footview.findViewById(R.id.tv_szt_card_number);
        TextView tv_szt_recharger_time = (TextView) footview.findViewById(R.id.tv_szt_recharger_time);
        TextView tv_nickname = (TextView) footview.findViewById(R.id.tv_nickname);

        // The evaluate bar sits in the fragment layout, not the header, so it is looked up on
        // view. Only order state 50 shows it.
        rl_evaluate = (RelativeLayout) view.findViewById(R.id.detail_rl_button_evaluate);
        if (detail.orderState == 50) {
            rl_evaluate.setVisibility(View.VISIBLE);
        } else {
            rl_evaluate.setVisibility(View.GONE);
        }
        TextView detail_tv_evaluate = (TextView) view.findViewById(R.id.detail_tv_evaluate);
        detail_tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the evaluate page with the whole order.
                Activity4Evaluate.getInstance(getActivity(), detail);
            }
        });


        /****************************************************footviww**********************************************/
        mListview.addFooterView(footview, null, false);

        // Chooses payment rows by channel code. "0" shows points only, with an amount equal to
        // exchangeScore scaled by 0.01. Each listed group of codes shares one label. When
        // exchangeScore is exactly the text "0", the whole closingPrice goes on one row; otherwise
        // the points part and the remainder are split. For example, exchangeScore "1500" and
        // closingPrice "40" give 15 and 25, if the Utils helpers multiply and subtract as named. A
        // code outside these groups leaves the pay rows as inflated.
        if (detail.payChannel.equals("0")) {
            setOnePayInfo("积分支付", Float.parseFloat(Utils.getMultiplyResult(detail.exchangeScore, "0.01")));
        } else if (detail.payChannel.equals("2") || detail.payChannel.equals("5") || detail.payChannel.equals("7")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("支付宝支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("支付宝支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        } else if (detail.payChannel.equals("3") || detail.payChannel.equals("4") || detail.payChannel.equals("9")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("微信支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("微信支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        } else if (detail.payChannel.equals("1") || detail.payChannel.equals("10")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("天翼支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("天翼支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        } else if (detail.payChannel.equals("6") || detail.payChannel.equals("8")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("和包支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("和包支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        } else if (detail.payChannel.equals("11")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("一网通支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("一网通支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        } else if (detail.payChannel.equals("12") || detail.payChannel.equals("13") || detail.payChannel.equals("14")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("翼支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("翼支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        }
        // A non-empty couponValue shows as a negative amount, so "5" renders as -5; an empty or
        // null value hides the row.
        if (!TextUtils.isEmpty(detail.couponValue)) {
            orw2pay_preferential_price_item.setVisibility(View.VISIBLE);
            Utils.genPrice(orw2pay_preferential_price, -Float.parseFloat(detail.couponValue));
        } else {
            orw2pay_preferential_price_item.setVisibility(View.GONE);
        }
        // Order id and creation time are shown as received, with no formatting.
        include_odheader_tvOrderID.setText(detail.orderId);
        include_odheader_tvWritetime.setText(detail.createTime);
        //虚拟订单展示不同的图片

        if (detail.tradeCode.equals("Z8005")) {
            // Z8005 and Z8006 share one picture; every other trade code gets the other picture.
            payStateImage.setImageResource(R.drawable.gamecard);
        } else if (detail.tradeCode.equals("Z8006")) {
            payStateImage.setImageResource(R.drawable.gamecard);
        } else {
            payStateImage.setImageResource(R.drawable.phonenumber);
        }

        // The address block and the divider above it are hidden for orderType 1 and for Z8007 or
        // Z8008, and shown otherwise.
        if (detail.orderType == 1 || detail.tradeCode.equals("Z8007") || detail.tradeCode.equals("Z8008")) {
            include_odbody_ll_address.setVisibility(View.GONE);
            headview.findViewById(R.id.divider_bg_top).setVisibility(View.GONE);
        } else {
            include_odbody_ll_address.setVisibility(View.VISIBLE);
            headview.findViewById(R.id.divider_bg_top).setVisibility(View.VISIBLE);
        }

        include_odheader_tvNamePhonenum.setText(detail.mobile);
        a4oc_headview_tvShopname.setText(detail.sellerName);
        tvTimeDes.setVisibility(View.GONE);
        // Status line under the title. For Z8003 to Z8008, it appears only when virRechargeState
        // is non-null; for codes other than Z8007 and Z8008 it also needs that state to be "1".
        // Z8009 and Z8011 always show their own text, and Z8009 also fills the nickname row when
        // receiverName is present.
        if (detail.tradeCode.equals("Z8003") || detail.tradeCode.equals("Z8004")
                || detail.tradeCode.equals("Z8005")
                || detail.tradeCode.equals("Z8006")
                || detail.tradeCode.equals("Z8007")
                || detail.tradeCode.equals("Z8008")) {
            if (detail.virRechargeState != null) {
                if (detail.tradeCode.equals("Z8007") || detail.tradeCode.equals("Z8008")) {
                    tvTimeDes.setVisibility(View.VISIBLE);
                    tvTimeDes.setText("充值成功");
                } else {
                    if (detail.virRechargeState.equals("1")) {
                        tvTimeDes.setVisibility(View.VISIBLE);
                        tvTimeDes.setText("充值成功");
                    }
                }
            }
        } else if (detail.tradeCode.equals("Z8009")) {
            tvTimeDes.setVisibility(View.VISIBLE);
            tvTimeDes.setText("交易成功");
            if (!TextUtils.isEmpty(detail.receiverName)) {
                ll_nickname_item.setVisibility(View.VISIBLE);
                tv_nickname.setText(detail.receiverName);
            }
        } else if (detail.tradeCode.equals("Z8011")) {
            tvTimeDes.setVisibility(View.VISIBLE);
            tvTimeDes.setText("兑换成功");
        }
        // The card number row needs Z8007 or Z8008 and a non-empty sztCardNo; the constant-first
        // equals also tolerates a null tradeCode here.
        if (("Z8007".equals(detail.tradeCode) || "Z8008".equals(detail.tradeCode)) && !TextUtils.isEmpty(detail.sztCardNo)) {
            ll_card_number_item.setVisibility(View.VISIBLE);
            tv_szt_card_number.setText(detail.sztCardNo);
        }

        // The remark block stays hidden on this path, although the note text is still set into it
        // below.
        a4oc_ll_beizzhu.setVisibility(View.GONE);

        if (detail.comment != null) {
            a4oc_footview_tvnote.setText("" + detail.comment);
        }

        // The first product drives the whole header row; the list must not be empty.
        Bean4ProductItem item = detail.productList.get(0);

        Utils.loadImage4Order(getActivity(), item_goods_showcasing_image, item.imgKey);


        //信息赋值
        if (!detail.tradeCode.equals("Z8003") && !detail.tradeCode.equals("Z8004")
                && !detail.tradeCode.equals("Z8005")
                && !detail.tradeCode.equals("Z8006") && !detail.tradeCode.equals("Z8007")
                && !detail.tradeCode.equals("Z8008") && !detail.tradeCode.equals("Z8009")
                && detail.orderType != 1) {

            // The card query runs only for trade codes outside Z8003 to Z8009 and for an orderType
            // other than 1. It asks for the first product's id, count and sku number, together
            // with the order id.
            Params4VirtualCard param = new Params4VirtualCard();
            param.orderId = detail.orderId;
            param.productId = detail.productList.get(0).productId;
            param.num = detail.productList.get(0).count;
            param.skuNum = detail.productList.get(0).sku.skuNum;
            BonusManager manager = ManagerFactory.getInstance().getManager(BonusManager.class);
            // Both callbacks return early when Utils.isFragmentDetch reports the fragment
            // detached, so no view or toast is touched after the page is gone.
            manager.queryVirtualCard(param, new BaseActiDatasListener<Res4VitualCard>() {
                @Override
                public void onSucces(Res4VitualCard res4VitualCard) {
                    if (Utils.isFragmentDetch(Fragment4Orderdetail2CompletedNew.this)) return;

                    // Only code 200 counts as success; any other code gives the failure toast and
                    // no card rows.
                    if (res4VitualCard.code != 200) {
                        showToast("卡券信息请求失败！");
                        return;
                    }
                    //卡券的使用
                    if (res4VitualCard.cardList != null && res4VitualCard.cardList.size() > 0) {
                        // Inflates the stub and builds the popup here; the card text views exist
                        // only after the inflate.
                        vertualStockStub.inflate();
                        initPopupWindow();
                        TextView tv_stock_number = (TextView) headview.findViewById(R.id.tv_stock_number);
                        TextView tv_stock_password = (TextView) headview.findViewById(R.id.tv_stock_password);
                        //只对第一个卡券做处理

                        Bean4CardList bean = res4VitualCard.cardList.get(0);
                        tv_stock_number.setText(bean.cardNumber);
                        tv_stock_password.setText(bean.password);
                        // One listener serves both card fields. It shows the popup below the
                        // pressed view, remembers that view's text for the copy button, and tints
                        // the view. Returning false leaves the long press unconsumed.
                        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                mPopupWindow.showAsDropDown(v);
                                TextView textView = (TextView) v;
                                String text = textView.getText().toString();
                                mCopiedText = text;
                                //改变当前选中的view的颜色
                                mTargetView = v;
                                mTargetView.setBackgroundColor(getContext().getResources().getColor(R.color.layout_bg_new));
                                return false;
                            }
                        };
                        tv_stock_number.setOnLongClickListener(longClickListener);
                        tv_stock_password.setOnLongClickListener(longClickListener);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    if (Utils.isFragmentDetch(Fragment4Orderdetail2CompletedNew.this)) return;
                    showToast(getString(R.string.temps_network_timeout));
                }
            });
        }

        // Goods total is the sum of unit price times count over every product; for example, 12.5 x
        // 2 plus 3 x 1 gives 28. A curPrice that is not a number throws NumberFormatException.
        double curPrice = 0;
        for (Bean4ProductItem bean4ProductItem : detail.productList) {
            curPrice += (Double.parseDouble(bean4ProductItem.curPrice) * bean4ProductItem.count);
        }

        Utils.genPrice(orw2pay_goods_price, (float)curPrice);

        // Z8008, Z8009 and Z8011 show a total of 0; every other code shows closingPrice.
        if (detail.tradeCode.equals("Z8008") || detail.tradeCode.equals("Z8009") || detail.tradeCode.equals("Z8011")) {
            Utils.genPrice4OrderTotalPrice(orw2pay_goods_total, 0);
        } else {
            Utils.genPrice4OrderTotalPrice(orw2pay_goods_total, Float.parseFloat(detail.closingPrice));
        }

        // Count label is "x" plus the count, prefixed by the sku name and three spaces when that
        // name is non-empty; for example, sku "Red" with count 2 gives "Red   x2".
        String singleStr;
        if (item.sku.skuName == null || TextUtils.isEmpty(item.sku.skuName)) {
            singleStr = "x" + item.count;
        } else {
            singleStr = item.sku.skuName + "   x" + item.count;
        }
        item_goods_single_number.setText(singleStr);
        item_goods_name.setText(item.productName);
        // The unit price is drawn with the red price style, taken from the first product's
        // curPrice.
        Utils.genPriceRed(item_goods_price, Float.parseFloat(item.curPrice));


        // A click on the header row opens the product page of the first product. It does nothing
        // for the listed trade codes or for orderType 1.
        headview.findViewById(R.id.rl_item_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (detail.tradeCode.equals("Z8003") || detail.tradeCode.equals("Z8004")
                        || detail.tradeCode.equals("Z8005")
                        || detail.tradeCode.equals("Z8006")
                        || detail.tradeCode.equals("Z8007")
                        || detail.tradeCode.equals("Z8008")
                        || detail.tradeCode.equals("Z8009")
                        || detail.tradeCode.equals("Z8011")
                        || detail.orderType == 1) {
                    return;
                }

                Activity4ProductDetail.getInstance(getActivity(), detail.productList.get(0).productId);
            }
        });

    }

    /**
     * Builds the CommonAdapter over mDatas, with one row per product carrying a return button and
     * a state label, and sets it on mListview. Rows read refundflag when they bind, so the real
     * path must set that flag first, which onCreateView's call order ensures. Item clicks subtract
     * one from the position to skip the header.
     */
    private void initAdapter() {
        mAdapter = new CommonAdapter<Bean4ProductItem>(getActivity(), mDatas, R.layout.item_order_center) {
            @Override
            public void convert(ViewHolder holder, final Bean4ProductItem bean4ProductItem) {
                // Each row hides the shop title, divider and line total, because the footer shows
                // order totals.
                holder.setVisible(R.id.rl_item_title, false);
                holder.setVisible(R.id.divider_bg, false);
                holder.setVisible(R.id.item_goods_total_price_number, false);
                // The small divider is hidden only on the first row, so rows are separated without
                // a divider above the first.
                if (holder.getPosition() == 0) {
                    holder.setVisible(R.id.divider_bg_small, false);
                } else {
                    holder.setVisible(R.id.divider_bg_small, true);
                }
                String singleStr;
                if (bean4ProductItem.sku.skuName == null || TextUtils.isEmpty(bean4ProductItem.sku.skuName)) {
                    singleStr = "x" + bean4ProductItem.count;
                } else {
                    singleStr = bean4ProductItem.sku.skuName + "   x" + bean4ProductItem.count;
                }
                holder.setText(R.id.item_goods_single_number, singleStr);
                holder.setText(R.id.item_goods_name, bean4ProductItem.productName);
                // Same count label and red price as the header row, built per product.
                Utils.genPriceRed((TextView) holder.getView(R.id.item_goods_price), Float.parseFloat(bean4ProductItem.curPrice));

                Utils.loadImage4Order(getActivity(), (ImageView) holder.getView(R.id.item_goods_showcasing_image), bean4ProductItem.imgKey);
                holder.setVisible(R.id.item_goods_apply_aftersale, true);
                holder.setVisible(R.id.item_goods_single_state, true);
                // isRefunded switches the button label to the pending text; notifyDataSetChanged
                // after a successful request rebinds the row with it.
                if (bean4ProductItem.isRefunded) {
                    holder.setText(R.id.item_goods_apply_aftersale, "退货申请中");
                } else {
                    holder.setText(R.id.item_goods_apply_aftersale, "申请退货");
                }
                //判断条件--》七天以内可以申请退货
                if (refundflag) {
                    // Inside the window, states 1, 2 and 3 hide the button and show their own
                    // label; any other state keeps the button with an empty label.
                    holder.setVisible(R.id.item_goods_apply_aftersale, true);
                    String state = "";
                    /**
                     * 产品项的退货各种状态
                     * 1=售后处理中,
                     * 2=退货申请成功,
                     * 3=退货申请失败
                     * 并且判断是否让退货按钮显示
     */

                    if (bean4ProductItem.state == 1) {
                        state = "处理中";
                        holder.setVisible(R.id.item_goods_apply_aftersale, false);

                    } else if (bean4ProductItem.state == 2) {
                        state = "退货申请成功";
                        holder.setVisible(R.id.item_goods_apply_aftersale, false);
                    } else if (bean4ProductItem.state == 3) {
                        state = "退货申请失败";
                        holder.setVisible(R.id.item_goods_apply_aftersale, false);
                    }
                    holder.setText(R.id.item_goods_single_state, state);
                    holder.setOnClickListener(R.id.item_goods_apply_aftersale, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A product already marked isRefunded only gets a waiting toast;
                            // otherwise the dialog opens, and its confirm files the return with
                            // the chosen reason.
                            if (bean4ProductItem.isRefunded) {
                                showToast("已申请，请耐心等待");
                                return;
                            }

                            // Opens the dialog in mode 1. It stays open when the chosen reason is
                            // null, because dealOrderRefound then only shows the pick-a-reason
                            // toast.
                            final Dialog4RefoundOrCancelOrder dialog = new Dialog4RefoundOrCancelOrder(getActivity(), 1);
                            dialog.show();
                            dialog.setOnclick(new Dialog4RefoundOrCancelOrder.MClik() {
                                @Override
                                public void onClick(View v, String str4Reason) {
                                    dealOrderRefound(str4Reason, null, bean4ProductItem);
                                    if (str4Reason != null) dialog.dismiss();
                                }
                            });
                        }
                    });
                } else {
                    // Outside the window the button is hidden, and the label defaults to the
                    // completed text unless the state is 1, 2 or 3.
                    holder.setVisible(R.id.item_goods_apply_aftersale, false);
                    String state = "已完成";
                    if (bean4ProductItem.state == 1) {
                        state = "退货中";
                    } else if (bean4ProductItem.state == 2) {
                        state = "已退货";
                    } else if (bean4ProductItem.state == 3) {
                        state = "退货失败";
                    }
                    holder.setText(R.id.item_goods_single_state, state);
                }


            }

            // Sends a goods return for one product. The only caller passes null as value, so the
            // guard reduces to key being null. A loading dialog spans the request and is dismissed
            // in both callbacks, but only while the fragment is attached.
            private void dealOrderRefound(String key, String value, Bean4ProductItem bean4ProductItem) {
                if (key == null && (value == null || value.length() < 1)) {
                    showToast("请选择退货原因");
                    return;
                }
                showLoadingDialog();

                final Params4OrderRefund params = new Params4OrderRefund();
                // A goods return (state 10) of this order's line, with the chosen reason.
                params.productId = bean4ProductItem.productId;
                // Identifies the line by the order id plus the product's id and sku number.
                params.orderNo = detail.orderId;
                params.skuNum = bean4ProductItem.sku.skuNum;
                params.refundReason = key;
                params.state = 10;

                BonusManager manager = ManagerFactory.getInstance().getManager(BonusManager.class);
                manager.refundOrder(params, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onSucces(BaseResponse response) {
                        if (Utils.isFragmentDetch(Fragment4Orderdetail2CompletedNew.this)) return;
                        dismissLoadingDialog();

                        // On code 200, the activity result carries the order id under "id" with
                        // Activity4Orderdetail.RESULT_CODE. The title and icon switch to the
                        // after-sale look, and the product is flagged so its row rebinds to the
                        // pending label. mTvOrderstate is assigned only on the real path, which is
                        // the only path where refundflag can be true and the button can appear.
                        if (response.code == 200) {
                            Intent intent = new Intent();
                            intent.putExtra("id", detail.orderId);
                            getActivity().setResult(Activity4Orderdetail.RESULT_CODE, intent);
                            mTvOrderstate.setText("退货申请中");
                            titleicon.setImageResource(R.drawable.aftersales2);
                            bean4ProductItem.isRefunded = true;
                            mResult_OrderId = detail.orderId;
                            notifyDataSetChanged();
                            // The popup's click finishes the current activity and then opens the
                            // main entrance, passing false.
                            PopupWindow4FindSameGoods popupWindow = new PopupWindow4FindSameGoods(getActivity(), mView, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getActivity().finish();
                                    //关闭当前页面，去到主页面
                                    Activity4MainEntrance.getInstance(getActivity(),false);
                                }
                            });
                        } else {
                            // Any other code shows the server's desc after the failure prefix.
                            showToast("申请退货失败：" + response.desc);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The log line runs before the detach check, so errors are logged even
                        // after the page is gone.
                        LogF.d(TAG, "@@@@@@@-onError:" + e.getMessage());
                        if (Utils.isFragmentDetch(Fragment4Orderdetail2CompletedNew.this)) return;
                        showToast(R.string.temps_network_timeout);
                        dismissLoadingDialog();
                    }
                });

            }
        };
        // Header and footer were already added by initType, before this setAdapter call.
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                // index counts the header, so one is subtracted to index mDatas; position 1 maps
                // to mDatas entry 0.
                Activity4ProductDetail.getInstance(getActivity(), mDatas.get(index - 1).productId);

            }
        });
    }

    /**
     * Fills the header and footer for a real order: address, logistics summary, after-sale state,
     * freight and discount rows, payment rows and totals. It then copies the products into mDatas
     * for the adapter and decides refundflag from the return window; initAdapter reads that flag
     * when rows bind.
     */
    private void initRealView(View view) {
        // Null when the order came through the two-argument factory or without a logistics answer.
        logisticsInfo = (Res4QueryExpress) bundle.getSerializable(ARG_LOGISTICS_INF);
        mListview = (ListView) view.findViewById(R.id.orw2completed_xrecycleview);
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.orderdetail_headview_new_correction, null);

        mListview.addHeaderView(headview, null, false);

        // titleicon is shared with the refund callback, which swaps it to the after-sale icon.
        titleicon = headview.findViewById(R.id.iv_title_icon);

        ViewStub address = (ViewStub) headview.findViewById(R.id.ordercenter_real_address);
        //执行填充
        address.inflate();
        mLylklogistics = (RelativeLayout) headview.findViewById(R.id.orw2get_lylklogistics_new);
        TextView tv_logistics_des = (TextView) headview.findViewById(R.id.tv_logistics_des);
        TextView tv_logistics_time = (TextView) headview.findViewById(R.id.tv_logistics_info_time);
        TextView tv_no_data = (TextView) headview.findViewById(R.id.tv_no_data);


        // Assigned only on this path; the refund success callback relies on it.
        mTvOrderstate = (TextView) headview.findViewById(R.id.include_odheader_tvOrderState);

        TextView tv_time_des = (TextView) headview.findViewById(R.id.tv_time_des);

        CountdownView warnCountdown = (CountdownView) headview.findViewById(R.id.orw2pay_tvWarntime);

        TextView include_odheader_tvNamePhonenum = (TextView) headview.findViewById(R.id.include_odheader_tvNamePhonenum);
        TextView include_odheader_tvAddressDetail = (TextView) headview.findViewById(R.id.include_odheader_tvAddressDetail);
        TextView a4oc_headview_tvShopname = (TextView) headview.findViewById(R.id.a4oc_headview_tvShopname);

        /********************************************headview初始化结束*****************************************************/

        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview_new, null);
        TextView a4oc_footview_tvnote = (TextView) footview.findViewById(R.id.a4oc_footview_tvnote);

        TextView include_odheader_tvOrderID = (TextView) footview.findViewById(R.id.include_odheader_tvOrderID);
        TextView include_odheader_tvWritetime = (TextView) footview.findViewById(R.id.include_odheader_tvWritetime);
        ViewStub payinfo_vs = (ViewStub) footview.findViewById(R.id.a4oc_footview_viewstub_payinfo);
        // The pay-info stub must be inflated before the payment row ids below can be found.
        payinfo_vs.inflate();

        ll_payMessage = (LinearLayout) footview.findViewById(R.id.include_odheader_llPayMessage);
        payWay = (TextView) footview.findViewById(R.id.pay_way);
        payMoney = (TextView) footview.findViewById(R.id.pay_money);

        paySecondItem = (RelativeLayout) footview.findViewById(R.id.pay_second_item);
        paySecondWay = (TextView) footview.findViewById(R.id.pay_second_way);
        paySecondMoney = (TextView) footview.findViewById(R.id.pay_second_money);

        TextView orw2pay_goods_price = (TextView) footview.findViewById(R.id.orw2pay_goods_price);
        TextView orw2pay_preferential_price = (TextView) footview.findViewById(R.id.orw2pay_preferential_price);
        TextView orw2pay_freight = (TextView) footview.findViewById(R.id.orw2pay_freight);
        TextView orw2pay_preferential_freight = (TextView) footview.findViewById(R.id.orw2pay_preferential_freight);
        TextView orw2pay_goods_total = (TextView) footview.findViewById(R.id.orw2pay_goods_total);

        RelativeLayout orw2pay_preferential_price_item = (RelativeLayout) footview.findViewById(R.id.orw2pay_preferential_price_item);
        RelativeLayout orw2pay_preferential_freight_item = (RelativeLayout) footview.findViewById(R.id.orw2pay_preferential_freight_item);

        // The evaluate check uses the orderState received from the server, because it runs before
        // the after-sale loop below can overwrite that field.
        rl_evaluate = (RelativeLayout) view.findViewById(R.id.detail_rl_button_evaluate);
        if (detail.orderState == 50) {
            rl_evaluate.setVisibility(View.VISIBLE);
        } else {
            rl_evaluate.setVisibility(View.GONE);
        }
        TextView detail_tv_evaluate = (TextView) view.findViewById(R.id.detail_tv_evaluate);
        detail_tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity4Evaluate.getInstance(getActivity(), detail);
            }
        });

        // The footer is attached before initAdapter sets the adapter.
        mListview.addFooterView(footview, null, false);

        List<Bean4ProductItem> list = new ArrayList<>();
        List<Bean4AfterSale> afterSaleList;

        // Parses approveTime in the yyyy-MM-dd HH:mm:ss pattern; cal is reused for every record.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        long approveTime = 0;

        // Merges after-sale records into the products. Each record's state goes to the first
        // product with the same productId and skuNum, and the record with the latest approveTime
        // also sets detail.orderState. For example, records approved at 10:00 with state 2 and at
        // 12:00 with state 3 leave orderState at 3. A record whose time fails to parse still sets
        // its product's state but never the order's. A record with no matching product changes
        // nothing.
        if (detail.afterSaleList != null && detail.afterSaleList.size() > 0) {
            afterSaleList = detail.afterSaleList;

            for (int i = 0; i < afterSaleList.size(); i++) {
                String productId = afterSaleList.get(i).productId;
                String skuNum = afterSaleList.get(i).skuNum;

                for (int j = 0; j < detail.productList.size(); j++) {
                    if (detail.productList.get(j).productId.equals(productId) && detail.productList.get(j).sku.skuNum.equals(skuNum)) {
                        detail.productList.get(j).state = afterSaleList.get(i).state;

                        try {
                            cal.setTime(sdf.parse(afterSaleList.get(i).approveTime));
                            long thisTime = cal.getTimeInMillis();
                            if (thisTime > approveTime) {
                                approveTime = thisTime;
                                detail.orderState = afterSaleList.get(i).state;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // 只处理第一个匹配的商品
                        break;
                    }
                }
            }
        }

/*********************    显示优惠数据   *******************/
        if (!TextUtils.isEmpty(detail.couponValue)) {
            orw2pay_preferential_price_item.setVisibility(View.VISIBLE);
            Utils.genPrice(orw2pay_preferential_price, -Float.parseFloat(detail.couponValue));
        } else {
            orw2pay_preferential_price_item.setVisibility(View.GONE);
        }

        // Freight discount is the first product's noYhpostage minus postage; for example, 10 and 6
        // show -4, while a difference of zero or less hides the row. An empty noYhpostage also
        // hides the row.
        String noYhpostage = detail.productList.get(0).noYhpostage;
        if (!TextUtils.isEmpty(noYhpostage)) {
            double difPostage = Double.parseDouble(detail.productList.get(0).noYhpostage) - Double.parseDouble(detail.postage);
            if (difPostage > 0) {
                orw2pay_preferential_freight_item.setVisibility(View.VISIBLE);
                Utils.genPrice(orw2pay_preferential_freight, -Float.parseFloat(difPostage + ""));
            } else {
                orw2pay_preferential_freight_item.setVisibility(View.GONE);
            }
        } else {
            orw2pay_preferential_freight_item.setVisibility(View.GONE);
        }
        // state now reflects the after-sale merge above. States 1, 2 and 3 switch the title to the
        // after-sale label with their own status text and icon; anything else shows the completed
        // title and hides the status line.
        int state = detail.orderState;
        if (state == 1) {
            mTvOrderstate.setText("申请售后");
            tv_time_des.setVisibility(View.VISIBLE);
            tv_time_des.setText("等待处理中");
            titleicon.setImageResource(R.drawable.aftersales2);

        } else if (state == 2) {
            mTvOrderstate.setText("申请售后");
            tv_time_des.setVisibility(View.VISIBLE);
            tv_time_des.setText("退货申请成功");
            titleicon.setImageResource(R.drawable.aftersales2);
        } else if (state == 3) {
            mTvOrderstate.setText("申请售后");
            tv_time_des.setVisibility(View.VISIBLE);
            tv_time_des.setText("退货申请失败");
            titleicon.setImageResource(R.drawable.aftersales2);
        } else {
            titleicon.setImageResource(R.drawable.tradingcomplete);
            mTvOrderstate.setText("交易完成");
            tv_time_des.setVisibility(View.GONE);
        }

        // Same channel-to-label mapping and points split as on the virtual path.
        if (detail.payChannel.equals("0")) {
            setOnePayInfo("积分支付", Float.parseFloat(Utils.getMultiplyResult(detail.exchangeScore, "0.01")));
        } else if (detail.payChannel.equals("2") || detail.payChannel.equals("5") || detail.payChannel.equals("7")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("支付宝支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("支付宝支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        } else if (detail.payChannel.equals("3") || detail.payChannel.equals("4") || detail.payChannel.equals("9")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("微信支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("微信支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        } else if (detail.payChannel.equals("1") || detail.payChannel.equals("10")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("天翼支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("天翼支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        } else if (detail.payChannel.equals("6") || detail.payChannel.equals("8")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("和包支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("和包支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        } else if (detail.payChannel.equals("11")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("一网通支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("一网通支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        } else if (detail.payChannel.equals("12") || detail.payChannel.equals("13") || detail.payChannel.equals("14")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("翼支付", Float.parseFloat(detail.closingPrice));
            } else {
                String integralPice = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                double authenticPrice = Utils.getSubtractResult(detail.closingPrice, integralPice);
                setTowPayInfo("翼支付", Float.parseFloat(integralPice), (float) authenticPrice);
            }
        }
        // The logistics summary shows the first trace item's text and time. With no items, it
        // shows the self-pickup label when the carrier name equals that label, and the no-data
        // text otherwise. With no logistics object at all, it always shows the no-data text.
        if (logisticsInfo != null) {
            List<Bean4TraceLog> traceItems = logisticsInfo.traceItems;
            if (traceItems != null && traceItems.size() > 0) {
                tv_logistics_des.setVisibility(View.VISIBLE);
                tv_logistics_time.setVisibility(View.VISIBLE);
                tv_no_data.setVisibility(View.GONE);
                tv_logistics_des.setText(traceItems.get(0).context);
                tv_logistics_time.setText(traceItems.get(0).time);
            } else {
                tv_logistics_des.setVisibility(View.GONE);
                tv_logistics_time.setVisibility(View.GONE);
                tv_no_data.setVisibility(View.VISIBLE);
                if ("自取".equals(logisticsInfo.name) ) {
                    tv_no_data.setText("自取");
                } else {
                    tv_no_data.setText("暂无数据");
                }
            }
        } else {
            tv_logistics_des.setVisibility(View.GONE);
            tv_logistics_time.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText("暂无数据");
        }

        // Goods total uses the same price-times-count sum; on this path freight shows postage, and
        // the total is always closingPrice, with no trade-code exception.
        double curPrice = 0;
        for (Bean4ProductItem bean4ProductItem : detail.productList) {
            curPrice += (Double.parseDouble(bean4ProductItem.curPrice) * bean4ProductItem.count);
        }

        Utils.genPrice(orw2pay_goods_price, (float)curPrice);
        Utils.genPrice(orw2pay_freight, Float.parseFloat(detail.postage));
        Utils.genPrice4OrderTotalPrice(orw2pay_goods_total, Float.parseFloat(detail.closingPrice));

        include_odheader_tvOrderID.setText(detail.orderId);
        include_odheader_tvWritetime.setText(detail.createTime);
        // Receiver name and phone share one line, separated by four spaces.
        include_odheader_tvNamePhonenum.setText(detail.receiverName + "    " + detail.mobile);
        include_odheader_tvAddressDetail.setText(detail.address);
        if (detail.comment != null) {
            a4oc_footview_tvnote.setText("" + detail.comment);
        }
        a4oc_headview_tvShopname.setText(detail.sellerName);
        // The adapter is created later in initAdapter over this same list, so no notify call is
        // needed here.
        mDatas.addAll(detail.productList);

        // A positive result from Utils.getDifTimePassDay over successTime, curTime and TIME_DAY
        // opens the return window. The status line is shown, refundflag is set, and states 1 to 3
        // repeat their after-sale text and icon, while any other state shows the window hint.
        // Otherwise refundflag is cleared. The countdown is hidden either way.
        if (Utils.getDifTimePassDay(detail.successTime, detail.curTime, TIME_DAY) > 0) {
            tv_time_des.setVisibility(View.VISIBLE);
            warnCountdown.setVisibility(View.GONE);
            refundflag = true;
            //申请售后状态提示文字显示

            if (state == 1) {
                tv_time_des.setText("等待处理中");
                titleicon.setImageResource(R.drawable.aftersales2);
            } else if (state == 2) {
                tv_time_des.setText("退货申请成功");
                titleicon.setImageResource(R.drawable.aftersales2);
            } else if (state == 3) {
                tv_time_des.setText("退货申请失败");
                titleicon.setImageResource(R.drawable.aftersales2);
            } else {
                tv_time_des.setText("确认收货7天内可申请售后服务");
            }

        } else {
            warnCountdown.setVisibility(View.GONE);
            refundflag = false;
        }

        // A click on the logistics bar builds a query object when none was passed, fills it with
        // this order's id, trade code and express fields, and opens the logistics page with an
        // empty string as the third argument.
        mLylklogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logisticsInfo == null) {
                    logisticsInfo = new Res4QueryExpress();
                }
                logisticsInfo.orderId = detail.orderId;
                logisticsInfo.tradeCode = detail.tradeCode;
                logisticsInfo.expressId = detail.expressId;
                logisticsInfo.expressNo = detail.expressNo;

                Activity4LookLogisticalNew.getInstance(getActivity(), logisticsInfo, "");
            }
        });
    }

    /**
     * Shows a single payment row and hides the second. payWay, payMoney and paySecondItem must
     * already be bound by an init path.
     */
    public void setOnePayInfo(String way, float money) {
        payWay.setText(way);
        Utils.genPrice(payMoney, money);
        paySecondItem.setVisibility(View.GONE);
    }

    /**
     * Two-row form: the first row is always labelled as points and shows the points amount; the
     * second row carries the given channel label and the remaining amount.
     */
    public void setTowPayInfo(String way, float integral, float authentic) {
        paySecondItem.setVisibility(View.VISIBLE);
        payWay.setText("积分支付");
        Utils.genPrice(payMoney, integral);
        paySecondWay.setText(way);
        Utils.genPrice(paySecondMoney, authentic);
    }

    /**
     * 初始化复制弹窗
     */
    private void initPopupWindow() {
        //1.导入布局（注意此处用的是inflate的第一个参数就是你需要填充的PopupWindow布局。就行我们给Activity填充内容一样）
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_window, null);
        //2.创建PopupWindow对象
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //3.设置属性
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);  //设置PopupWindow可弹出窗体可点击
        // The true passed to the constructor makes the popup focusable. A background drawable,
        // even one wrapping a null bitmap, is what lets outside touches and back presses dismiss
        // the popup on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //4、设置PopupWindow dismiss监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Clears the tint set by the long-click handler; mTargetView is assigned right after
            // showAsDropDown, before any dismissal can run.
            @Override
            public void onDismiss() {
                mTargetView.setBackgroundColor(Color.TRANSPARENT);
            }

        });

        //5.设置PopupWindow里面按钮的事件
        TextView btCopy = (TextView) contentView.findViewById(R.id.btn_copy);
        // Copies mCopiedText as plain text with no label, shows a toast, and closes the popup if
        // it is still showing.
        btCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cipData = ClipData.newPlainText(null, mCopiedText);
                clipboard.setPrimaryClip(cipData);
                showToast("复制成功");
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });

    }
}
