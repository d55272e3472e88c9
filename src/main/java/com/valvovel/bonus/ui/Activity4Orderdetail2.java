/*
 * Shows one order's details as a ListView with an inflated header and footer: the first onResume
 * calls getDatasFromNet, which may first fetch logistics (getLogisticsData) or card coupons
 * (getCardTicketInfo) and then calls updateUIview to fill the header and footer and append rows to
 * mDatas. The response in mBean4Detail, the isRealFlag physical/virtual switch, logisticsBeanInfo
 * and cardList are shared by every later step, so updateUIview must run after they are set. The
 * bottom bar buttons lead to paying, confirming receipt, rating, cancelling or card recharge,
 * chosen by tradeCode and orderState. EventBus events either reload the order or close the screen.
 * Most network callbacks stop early once the activity is finishing.
 */
package com.valvovel.bonus.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.google.gson.Gson;
import com.alberio.library.factory.OrderFactory;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.jaeger.library.StatusBarUtil;
import com.valvovel.bonus.R;
import com.valvovel.bonus.state.RefundEvent;
import com.valvovel.bonus.state.FinishEvent;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.adapter.listview.ListMultiItemTypeSupport;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4CardList;
import com.valvovel.bonus.bean.Bean4InfoJD;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4RefundInfo;
import com.valvovel.bonus.bean.Bean4SendToPay;
import com.valvovel.bonus.bean.Bean4TraceLog;
import com.valvovel.bonus.bean.OrderDetailsWrapperBean;
import com.valvovel.bonus.bean.params.Params4CardInfo;
import com.valvovel.bonus.bean.params.Params4Logisticol;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.bean.params.Params4OrderRefund;
import com.valvovel.bonus.bean.params.Params4VirtualCard;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4QueryExpress;
import com.valvovel.bonus.response.Res4SZTCardInfo;
import com.valvovel.bonus.response.Res4VitualCard;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.ScreenUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.Dialog4RefoundOrCancelOrder;
import com.valvovel.bonus.views.Dialog4TuiKuanProgress;
import com.valvovel.bonus.views.LoadViewHelper;
import com.valvovel.bonus.views.MoreMenuBuilder;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;
import com.valvovel.bonus.views.news.Dialog4ConfirmSZT;
import com.valvovel.bonus.views.news.Dialog4SelectPayWay;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Activity4Orderdetail2 extends BaseActivity {
    /**
     * Day window passed to Utils.getDifTimePassDay in afterSale; a positive result there enables
     * the after-sale hint and sets refundflag.
     */
    private static int TIME_DAY = 7;
    /**
     * Request code for the payment and NFC recharge screens; onActivityResult reacts to it only
     * when the result is RESULT_OK.
     */
    public static final int GO_PAY_REQUEST_CODE = 0x0f;
    public static int REQUEST_CODE = 2;
    /**
     * Used as the request code for the CALL_PHONE permission request, and matched again in
     * onRequestPermissionsResult.
     */
    public static int RESULT_CODE = 1993;
    /**
     * Fetched from ManagerFactory in onCreate before any request is made, and released in
     * onDestroy.
     */
    private BonusManager mMana4OrderList;
    /**
     * Holds the last order detail that came back with code 200; it stays null until then, so
     * updateUIview returns early. Click handlers read it directly.
     */
    private Res4OrderDetail mBean4Detail;
    private ImageView mIvStateImage;
    private TextView mTvTimeDes;
    private CountdownView mDownTime;
    private TextView mTvOrderStatus;
    private RelativeLayout mRlNeedPrice;
    private RelativeLayout mRl_point_pay;
    private TextView mTvNeedPrice;
    private RelativeLayout mRlLogistics;  //物流查看
    private TextView mTvLogistics; // 物流信息
    private TextView mTvLogisticsTime; // 物流时间
    private TextView mGoodsPrice;  //商品费用
    private TextView mPayWay; // 支付方式
    private TextView mPayMoney; // 支付金额
    private ImageView mIvTitleIcon;// title图
    private LoadViewHelper mHelper;
    private TextView mTvAddressName; // 地址信息
    private TextView mTvAddressPhone; // 号码
    private TextView mTvAddressDetails; // 地址详情
    private TextView mTvOrderId; //交易编号
    private TextView mTvWritetime; // 下单日期
    private TextView mTvLogisticeNoData; //暂无物流信息
    private RelativeLayout mRlRealAddress; //实物地址
    private TextView mTvNote; //订单备注
    private LinearLayout mLlBeizzhu; //订单备注
    private TextView mTvGoodsTotalPrice; //商品总价
    private TextView mTvPointPayed; //积分支付
    private RelativeLayout mRlPreferentialFreightItem; // 运费优惠
    private TextView mTvPreferentialFreight;// 运费优惠
    private RelativeLayout mRlFreightItem; //运费布局
    private TextView mTvFreight; // 运费
    private ImageView mDividerLineBumps; //虚线
    private ImageView mDividerLineFlat; // 实线
    private LinearLayout mLlPalyInfo; //支付信息
    private TextView mPaySecondWay;//支付信息
    private TextView mPaySecondMoney; // 支付信息
    private RelativeLayout mPaySecondItem; //支付信息
    private View mDividerHead;
    private View mDividerTwo;
    private View mDividerOne;
    private LinearLayout mLlVertualCount; //虚拟账户
    private TextView mTvVertualCount; //虚拟账户

    private String mResult_OrderId;
    /**
     * Created by initPopupWindow only when card rows exist; the long-press handler on card rows
     * shows it.
     */
    private PopupWindow mPopupWindow;
    /**
     * Text of the long-pressed card number or password; the popup's copy button puts it on the
     * clipboard.
     */
    private String mCopiedText;
    /**
     * View highlighted by a long press; the popup's dismiss listener makes its background
     * transparent again.
     */
    private View mTargetView;
    private TextView mTvPreferentialPrice;
    private RelativeLayout mRlPreferentialPriceItem;
    private LinearLayout mLlCardNumberItem;
    private TextView mTvSztCardNumber;


    /**
     * ButterKnife fills these bound views in onCreate, so they must not be used before
     * ButterKnife.bind runs.
     */
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Backing list of the adapter. updateUIview only appends to it, so every reload path clears it
     * first to avoid duplicated rows.
     */
    private List<OrderDetailsWrapperBean> mDatas = new ArrayList<>();
    private CommonAdapter mAdapter;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.view_top)
    View viewTop;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_help)
    ImageView ivHelp;
    @Bind(R.id.orw2pay_tvCancelorder)
    TextView orw2payTvCancelorder;
    @Bind(R.id.orw2pay_tvPaynow)
    TextView orw2payTvPaynow;
    @Bind(R.id.orw2pay_lyBottom)
    RelativeLayout orw2payLyBottom;
    @Bind(R.id.pm_ll_title)
    LinearLayout pmLlTitle;


    private String orderId;
    /**
     * onResume loads data only while this is true. onActivityResult sets it back to true after a
     * successful payment, so the next resume reloads.
     */
    private boolean isFirstIn = true;
    /**
     * True when the response's type is "2"; it chooses the physical-goods branches for address,
     * logistics, after-sale buttons, countdown format and row clicks.
     */
    private boolean isRealFlag;
    /**
     * Starts as an empty object, so updateUIview's trace lookup finds no items until
     * getLogisticsData replaces it with a code-200 response. It is also reused as the argument
     * passed to the logistics screen.
     */
    private Res4QueryExpress logisticsBeanInfo = new Res4QueryExpress();
    /**
     * Filled by getCardTicketInfo; updateUIview turns each entry into a card row placed above the
     * products.
     */
    private List<Bean4CardList> cardList;
    private RelativeLayout rl_coupons;
    private TextView tv_coupons;
    private RelativeLayout rl_kanjia;
    private TextView tv_kanjia;
    /**
     * Coupon amount in yuan, derived in updateUIview as couponAmount divided by 100 (for example
     * 500 gives 5). The need-to-pay and split-payment sums subtract it.
     */
    String couponAmountText = "0";
    /**
     * Bargain discount in yuan, derived as barginAmount divided by 100 whenever barginAmount is
     * not zero. It is subtracted in the same sums as couponAmountText.
     */
    String str_kanjia = "";
    /**
     * Created by nowPaly for the general payment path; bus() forwards installment query results to
     * it.
     */
    Dialog4SelectPayWay dialog4SelectPayWay;

    /**
     * Both QueryParams subscribers receive every QueryParams event, and getCount picks which one
     * acts: count 3 passes the result to the open payment dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bus(QueryParams event) {
        if (event.getCount() == 3) {
            dialog4SelectPayWay.setFQResult(event.getSubtitle(), event.getTitle(), event.getDetail(), event.isEnabled());
        }
    }

    /**
     * Count 4 reloads the order. mDatas is cleared first because updateUIview appends rows, and no
     * loading view is shown for this reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busrefresh(QueryParams event) {
        if (event.getCount() == 4) {
            mDatas.clear();
            getDatasFromNet(orderId);
        }
    }

    private boolean refundflag;
    private static final String TAG = "Activity4Orderdetail2";

    /**
     * Any FinishEvent closes this screen, whatever order it shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsg(FinishEvent event) {
        finish();
    }


    /**
     * Starts the screen with the order id under "orderId" and the second argument under "type". A
     * context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void getInstance(Context context, String order_id, String orderid) {
        Intent i = new Intent(context, Activity4Orderdetail2.class);
        i.putExtra("orderId", order_id);
        i.putExtra("type", orderid);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    /**
     * Same extras as the other factory, but started for a result so the caller receives the
     * RESULT_OK that onActivityResult sets after payment.
     */
    public static void getInstance(Activity context, String order_id, String orderid, int requestCode) {
        Intent i = new Intent(context, Activity4Orderdetail2.class);
        i.putExtra("orderId", order_id);
        i.putExtra("type", orderid);
        context.startActivityForResult(i, requestCode);
    }

    /**
     * Finishes this screen, and opens the main entrance as well when Utils.isOpenMainActivity()
     * returns true.
     */
    public void back() {
        if (Utils.isOpenMainActivity()) {
            finish();
            Intent jump = new Intent(this, Activity4MainEntrance.class);
            startActivity(jump);
        } else {
            finish();
        }
    }

    /**
     * super.onBackPressed finishes the activity; back() then decides whether the main entrance is
     * opened too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * Binding must come before initView, which adds the header and footer to the bound listView.
     * Registering with EventBus here pairs with unregistering in onDestroy. Data is not loaded
     * here; onResume starts the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail2);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        tradeCode = intent.getStringExtra("tradeCode");
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        initTitle();
        initView();
        initClick();
    }


    /**
     * Wires the header's logistics row. The row exists only after initView, so this must run after
     * it, and it does nothing until an order has loaded.
     */
    private void initClick() {

        mRlLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBean4Detail != null) {
                    logisticsBeanInfo.orderId = mBean4Detail.orderId;
                    logisticsBeanInfo.tradeCode = mBean4Detail.tradeCode;
                    logisticsBeanInfo.expressId = mBean4Detail.expressId;
                    logisticsBeanInfo.expressNo = mBean4Detail.expressNo;
                    String imgKey = "";
                    // Takes the image key of the first product row (type 2) for the logistics
                    // screen; imgKey stays empty if there are no product rows.
                    for (OrderDetailsWrapperBean mData : mDatas) {
                        if (mData.type == 2) {
                            imgKey = mData.mProductItem.imgKey;
                            break;
                        }
                    }
                    Activity4LookLogisticalNew.getInstance(mContext, logisticsBeanInfo, imgKey);
                }

            }
        });
    }

    /**
     * Inflates the header and footer and caches their views in fields. initAdapter runs first
     * because mAdapter is set at the end. The header and footer are added before setAdapter, which
     * older ListView versions require.
     */
    private void initView() {
        initAdapter();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View head_layout = inflater.inflate(R.layout.head_order_details, null, false);
        mTvOrderStatus = (TextView) head_layout.findViewById(R.id.include_odheader_tvOrderState);
        mTvTimeDes = (TextView) head_layout.findViewById(R.id.tv_time_des);
        mDownTime = (CountdownView) head_layout.findViewById(R.id.orw2pay_tvWarntime);
        mIvTitleIcon = (ImageView) head_layout.findViewById(R.id.iv_title_icon);
        mRlLogistics = (RelativeLayout) head_layout.findViewById(R.id.orw2get_lylklogistics_new);
        mTvLogistics = (TextView) head_layout.findViewById(R.id.tv_logistics_des);
        mTvLogisticsTime = (TextView) head_layout.findViewById(R.id.tv_logistics_info_time);
        mTvLogisticeNoData = (TextView) head_layout.findViewById(R.id.tv_no_data);
        mRlRealAddress = (RelativeLayout) head_layout.findViewById(R.id.rl_real_address);
        mTvAddressName = (TextView) head_layout.findViewById(R.id.include_odheader_tvNamePhonenum);
        mTvAddressPhone = (TextView) head_layout.findViewById(R.id.tv_phone);
        mTvAddressDetails = (TextView) head_layout.findViewById(R.id.include_odheader_tvAddressDetail);
        mLlVertualCount = (LinearLayout) head_layout.findViewById(R.id.include_odbody_ll_address);
        mIvStateImage = (ImageView) head_layout.findViewById(R.id.orw2pay_state_image);
        mTvVertualCount = (TextView) head_layout.findViewById(R.id.tv_count);
        mDividerHead = head_layout.findViewById(R.id.divider_head);
        View footer_layout = inflater.inflate(R.layout.footer_order_details, null, false);
        mGoodsPrice = (TextView) footer_layout.findViewById(R.id.orw2pay_goods_price);
        rl_coupons = (RelativeLayout) footer_layout.findViewById(R.id.rl_coupons);
        tv_coupons = (TextView) footer_layout.findViewById(R.id.tv_coupons);
        rl_kanjia = (RelativeLayout) footer_layout.findViewById(R.id.rl_kanjia);
        tv_kanjia = (TextView) footer_layout.findViewById(R.id.tv_kanjia);
        mRlPreferentialPriceItem = (RelativeLayout) footer_layout.findViewById(R.id.orw2pay_preferential_price_item);
        mTvPreferentialPrice = (TextView) footer_layout.findViewById(R.id.orw2pay_preferential_price);//优惠金额
        mRlFreightItem = (RelativeLayout) footer_layout.findViewById(R.id.orw2pay_freight_item);
        mTvFreight = (TextView) footer_layout.findViewById(R.id.orw2pay_freight); //运费
        mRlPreferentialFreightItem = (RelativeLayout) footer_layout.findViewById(R.id.orw2pay_preferential_freight_item);
        mTvPreferentialFreight = (TextView) footer_layout.findViewById(R.id.orw2pay_preferential_freight);//运费优惠
        mTvGoodsTotalPrice = (TextView) footer_layout.findViewById(R.id.orw2pay_goods_total); // 商品总价
        mTvPointPayed = (TextView) footer_layout.findViewById(R.id.orw2pay_goods_pointpay);//积分支付
        mDividerLineFlat = (ImageView) footer_layout.findViewById(R.id.divider_line_flat);
        mDividerLineBumps = (ImageView) footer_layout.findViewById(R.id.divider_line_bumps);

        mRlNeedPrice = (RelativeLayout) footer_layout.findViewById(R.id.rl_need_price);
        mRl_point_pay = (RelativeLayout) footer_layout.findViewById(R.id.rl_point_pay);
        mTvNeedPrice = (TextView) footer_layout.findViewById(R.id.tv_need_price);
        mLlPalyInfo = (LinearLayout) footer_layout.findViewById(R.id.ll_paly_info);
        mPayWay = (TextView) footer_layout.findViewById(R.id.pay_way);
        mPayMoney = (TextView) footer_layout.findViewById(R.id.pay_money);
        mPaySecondItem = (RelativeLayout) footer_layout.findViewById(R.id.pay_second_item);
        mPaySecondWay = (TextView) footer_layout.findViewById(R.id.pay_second_way);
        mPaySecondMoney = (TextView) footer_layout.findViewById(R.id.pay_second_money);
        mDividerTwo = footer_layout.findViewById(R.id.divider_two);
        mDividerOne = footer_layout.findViewById(R.id.divider_one);
        mLlBeizzhu = (LinearLayout) footer_layout.findViewById(R.id.a4oc_ll_beizzhu);
        mTvNote = (TextView) footer_layout.findViewById(R.id.a4oc_footview_tvnote);
        mTvOrderId = (TextView) footer_layout.findViewById(R.id.include_odheader_tvOrderID);
        mTvWritetime = (TextView) footer_layout.findViewById(R.id.include_odheader_tvWritetime);
        mLlCardNumberItem = (LinearLayout) footer_layout.findViewById(R.id.ll_card_number_item);
        mTvSztCardNumber = (TextView) footer_layout.findViewById(R.id.tv_szt_card_number);//深圳通的卡号

        listView.addHeaderView(head_layout);
        listView.addFooterView(footer_layout);
        listView.setAdapter(mAdapter);
        // The helper wraps the list; getDatasFromNet and its follow-up requests switch it between
        // loading, error-with-retry and restored states.
        mHelper = new LoadViewHelper(listView);
    }

    /**
     * Builds a multi-type adapter over mDatas. Row types come from each wrapper's type field.
     * convert binds only type 2 (product) and type 1 (card) rows, so the separator row added after
     * the cards has nothing bound.
     */
    private void initAdapter() {
        ListMultiItemTypeSupport multiItemTypeSupport = new ListMultiItemTypeSupport<OrderDetailsWrapperBean>() {
            @Override
            public int getItemViewType(int position, OrderDetailsWrapperBean orderDetailsWrapperBean) {
                return orderDetailsWrapperBean.type;
            }

            // Picks a layout for the value passed in: 0 maps to the divider layout, 1 to the card
            // layout, and anything else to the product layout, matching the type values in
            // getItemViewType.
            @Override
            public int getLayoutId(int position) {
                if (position == 0) {
                    return R.layout.divider;
                } else if (position == 1) {
                    return R.layout.item_list_order_card;
                }
                return R.layout.item_order_details_item;
            }

            @Override
            public int getViewTypeCount() {
                // ListView requires every value returned by getItemViewType to be below this
                // count, so adding a row type means raising it.
                return 3;
            }
        };
        mAdapter = new CommonAdapter<OrderDetailsWrapperBean>(this, mDatas, multiItemTypeSupport) {
            @Override
            public void convert(ViewHolder holder, OrderDetailsWrapperBean bean) {
                // Product row. It reads mBean4Detail for order-level state, so it relies on
                // updateUIview having filled the list only after the detail was stored.
                if (bean.type == 2) {//产品
                    final Bean4ProductItem mBean = bean.mProductItem;
                    RelativeLayout mRlWl = (RelativeLayout) holder.getView(R.id.rl_wl);
                    TextView mTvFhd = (TextView) holder.getView(R.id.tv_fhd);
                    TextView mTvWldetail = (TextView) holder.getView(R.id.tv_wldetail);
                    ImageView ivMiaosha = (ImageView) holder.getView(R.id.iv_miaosha);
                    View viewTopBg = (View) holder.getView(R.id.view_top_bg);
                    Gson gson = new Gson();
                    // The flash-sale badge is shown when the order has a non-empty seckillId.
                    if (TextUtils.isEmpty(mBean4Detail.seckillId)) {
                        ivMiaosha.setVisibility(View.GONE);
                    } else {
                        ivMiaosha.setVisibility(View.VISIBLE);
                    }
                    // Opens logistics for this row's shipment, using the cOrderId that
                    // getDatasFromNet copies onto the first item of each productList4jd group.
                    mTvWldetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            logisticsBeanInfo.orderId = mBean.cOrderId;
                            logisticsBeanInfo.tradeCode = mBean4Detail.tradeCode;
                            logisticsBeanInfo.expressId = mBean4Detail.expressId;
                            logisticsBeanInfo.expressNo = mBean4Detail.expressNo;
                            String imgKey = mBean.imgKey;
                            Activity4LookLogisticalNew.getInstance(mContext, logisticsBeanInfo, imgKey);
                        }
                    });
                    // Giving the shipment block a click listener makes it clickable, so taps on it
                    // stop there and do not fall through to the row click that opens the product.
                    mRlWl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // The shipment header shows only for "Z00JD" orders in states 40, 50 or 51,
                    // and only on items marked isShowTop, which getDatasFromNet sets on the first
                    // item of each group.
                    if ((mBean4Detail.orderState == 50 || mBean4Detail.orderState == 51 || mBean4Detail.orderState == 40) && mBean.isShowTop && mBean4Detail.tradeCode.equals("Z00JD")) {
                        mRlWl.setVisibility(View.VISIBLE);
                        viewTopBg.setVisibility(View.VISIBLE);
                    } else {
                        viewTopBg.setVisibility(View.GONE);
                        mRlWl.setVisibility(View.GONE);
                    }
                    // fhd is the item's index in productList plus one, set in updateUIview; for
                    // example the third product reads "发货单3".
                    mTvFhd.setText("发货单" + mBean.fhd);
                    TextView apply_aftersale = (TextView) holder.getView(R.id.item_goods_apply_aftersale);
                    String refundNo = "";
                    Bean4RefundInfo mBean4RefundInfo = new Bean4RefundInfo();
                    // refundInfo is a JSON string parsed with Gson. Any refund record switches the
                    // button to the red style. refundNo is kept for the return-goods screen.
                    if (!TextUtils.isEmpty(mBean.refundInfo)) {
                        mBean4RefundInfo = gson.fromJson(mBean.refundInfo, Bean4RefundInfo.class);
                        refundNo = mBean4RefundInfo.refundNo;
                        apply_aftersale.setBackground(getResources().getDrawable(R.drawable.details_order_btn_shape_red));
                        apply_aftersale.setTextColor(getResources().getColor(R.color.font_red));
                        // Refund states map to labels: 10 to 15 are return-goods states and 20 to
                        // 25 are refund states. State 20 depends on refundGoods, where 1 asks the
                        // user to send goods back. Any other state falls back to the normal style
                        // and the label for the order state.
                        if (mBean4RefundInfo.state == 10) {
                            apply_aftersale.setText("审核中");
                        } else if (mBean4RefundInfo.state == 11) {
                            apply_aftersale.setText("退货成功");
                        } else if (mBean4RefundInfo.state == 12) {
                            apply_aftersale.setText("退货失败");
                        } else if (mBean4RefundInfo.state == 13) {
                            apply_aftersale.setText("退货中");
                        } else if (mBean4RefundInfo.state == 14) {
                            apply_aftersale.setText("退货成功");
                        } else if (mBean4RefundInfo.state == 15) {
                            apply_aftersale.setText("退货失败");
                        } else if (mBean4RefundInfo.state == 20) {
                            if (mBean4RefundInfo.refundGoods == 1) {
                                apply_aftersale.setText("退回商品");
                            } else if (mBean4RefundInfo.refundGoods == 2) {
                                apply_aftersale.setText("审核中");
                            } else {
                                apply_aftersale.setText("审核中");
                            }
                        } else if (mBean4RefundInfo.state == 21) {
                            apply_aftersale.setText("退款成功");
                        } else if (mBean4RefundInfo.state == 22) {
                            apply_aftersale.setText("退款失败");
                        } else if (mBean4RefundInfo.state == 23) {
                            apply_aftersale.setText("退款中");
                        } else if (mBean4RefundInfo.state == 24) {
                            apply_aftersale.setText("退款成功");
                        } else if (mBean4RefundInfo.state == 25) {
                            apply_aftersale.setText("退款失败");
                        } else {
                            apply_aftersale.setBackground(getResources().getDrawable(R.drawable.details_order_btn_shape));
                            apply_aftersale.setTextColor(getResources().getColor(R.color.color_333));
                            if (mBean4Detail.orderState == 30) {
                                apply_aftersale.setText("申请退款");
                            } else if (mBean4Detail.orderState == 40) {
                                apply_aftersale.setText("申请退货");
                            }
                        }
                    } else {
                        apply_aftersale.setBackground(getResources().getDrawable(R.drawable.details_order_btn_shape));
                        apply_aftersale.setTextColor(getResources().getColor(R.color.color_333));
                        if (mBean4Detail.orderState == 30) {
                            apply_aftersale.setText("申请退款");
                        } else if (mBean4Detail.orderState == 40) {
                            apply_aftersale.setText("申请退货");

                        }
                    }
                    // Builds the spec-and-count text. With no skuName it is just "x" and the
                    // count, for example "x2".
                    String skuNumText = "";
                    if (mBean.sku.skuName == null || TextUtils.isEmpty(mBean.sku.skuName)) {
                        skuNumText = "x" + mBean.count + "";
                    } else {
                        String skuName = mBean.sku.skuName;
                        if (!TextUtils.isEmpty(skuName)) {
                            // For each ":"-separated part, only the text after the first "-" is
                            // kept, and kept parts are joined by ";". For example "A-red:B-L"
                            // becomes "red;L" and then "red;L   x2". A part without "-" is
                            // appended as it stands, with no separator after it.
                            if (skuName.contains(":")) {
                                String[] split1 = skuName.split(":");
                                StringBuilder s = new StringBuilder();
                                for (int i = 0; i < split1.length; i++) {
                                    String s1 = split1[i];
                                    if (s1.contains("-")) {
                                        s.append(s1.substring(s1.indexOf("-") + 1, s1.length()));
                                        if (i < split1.length - 1) {
                                            s.append(";");
                                        }
                                    } else {
                                        s.append(s1);
                                    }
                                }
                                skuName = s.toString();
                            } else if (skuName.contains("-")) {
                                skuName = skuName.substring(skuName.indexOf("-") + 1, skuName.length());
                            }
                        }
                        skuNumText = skuName + "   x" + mBean.count + "";
                    }

                    holder.setText(R.id.item_goods_single_number, skuNumText);
                    holder.setText(R.id.item_goods_name, mBean.productName);
                    // curPrice is parsed as a float here, so a non-numeric price throws while the
                    // row is bound.
                    Utils.genPriceRed((TextView) holder.getView(R.id.item_goods_price), Float.parseFloat(mBean.curPrice));
                    Utils.loadImage4Order(mContext, (ImageView) holder.getView(R.id.item_goods_showcasing_image), mBean.imgKey);
                    // The listeners below capture these values, so they need final copies.
                    final String finalRefundNo = refundNo;
                    final Bean4RefundInfo finalMBean4RefundInfo = mBean4RefundInfo;
                    // Physical items open product detail. For virtual orders, the listed trade
                    // codes and orderType 1 do nothing, and any other virtual order also opens
                    // product detail.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isRealFlag) {
                                ////实物
                                Activity4ProductDetail.getInstance(mContext, mBean.productId);
                            } else {
                                if ("Z8003".equals(mBean4Detail.tradeCode)
                                        || "Z8011".equals(mBean4Detail.tradeCode)
                                        || mBean4Detail.tradeCode.equals("Z8004")
                                        || mBean4Detail.tradeCode.equals("Z8005")
                                        || mBean4Detail.tradeCode.equals("Z8006")
                                        || mBean4Detail.tradeCode.equals("Z8007")
                                        || mBean4Detail.tradeCode.equals("Z8008")
                                        || mBean4Detail.tradeCode.equals("Z8009")) {//虚拟商品不跳转
                                } else {
                                    if (mBean4Detail.orderType == 1) {
                                    } else {
                                        Activity4ProductDetail.getInstance(mContext, mBean.productId);
                                    }
                                }
                            }

                        }
                    });
                    //退款
                    if ((mBean4Detail.orderState == 50 || mBean4Detail.orderState == 51) && isRealFlag) {
                        apply_aftersale.setVisibility(View.GONE);
                    } else if (mBean4Detail.orderState == 30 && isRealFlag) {
                        apply_aftersale.setVisibility(View.VISIBLE);
                        apply_aftersale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String aftertext = apply_aftersale.getText().toString();
                                if (finalMBean4RefundInfo.state == 0) {
                                    final Dialog4RefoundOrCancelOrder maDialog = new Dialog4RefoundOrCancelOrder(Activity4Orderdetail2.this, 0);
                                    maDialog.show();
                                    maDialog.setOnclick(new Dialog4RefoundOrCancelOrder.MClik() {
                                        @Override
                                        public void onClick(View v, String refundReason) {
                                            // A null reason means nothing was selected, so the
                                            // dialog stays open with a hint; otherwise the request
                                            // is sent and the dialog is closed.
                                            if (refundReason == null) {
                                                showToast("请选择原因");
                                            } else {
                                                dealOrderRefound(refundReason, mBean, apply_aftersale, 20);
                                                maDialog.dismiss();
                                            }
                                        }
                                    });
                                } else {
                                    new Dialog4TuiKuanProgress(Activity4Orderdetail2.this, finalMBean4RefundInfo.refundSchedule, finalMBean4RefundInfo.refuseReason).show();
                                }
                            }
                        });
                    } else if (mBean4Detail.orderState == 40 && isRealFlag) {
                        apply_aftersale.setVisibility(View.VISIBLE);
                        apply_aftersale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String aftertext = apply_aftersale.getText().toString();
                                if (finalMBean4RefundInfo.state == 0) {
                                    final Dialog4RefoundOrCancelOrder maDialog = new Dialog4RefoundOrCancelOrder(Activity4Orderdetail2.this, 1);
                                    maDialog.show();
                                    maDialog.setOnclick(new Dialog4RefoundOrCancelOrder.MClik() {
                                        @Override
                                        public void onClick(View v, String refundReason) {
                                            if (refundReason == null) {
                                                showToast("请选择原因");
                                            } else {
                                                dealOrderRefound(refundReason, mBean, apply_aftersale, 10);
                                                maDialog.dismiss();
                                            }
                                        }
                                    });
                                } else if (finalMBean4RefundInfo.state == 20 && finalMBean4RefundInfo.refundGoods == 1) {
                                    Activity4Back.getInstance(Activity4Orderdetail2.this, Activity4Orderdetail2.this.orderId, mBean.productId, finalRefundNo);
                                } else {
                                    new Dialog4TuiKuanProgress(Activity4Orderdetail2.this, finalMBean4RefundInfo.refundSchedule, finalMBean4RefundInfo.refuseReason).show();
                                }

                            }
                        });
                    } else if ((mBean4Detail.orderState == 60 || mBean4Detail.orderState == 61 || mBean4Detail.orderState == 62) && finalMBean4RefundInfo.state == 24) {
                        apply_aftersale.setVisibility(View.VISIBLE);
                        apply_aftersale.setText("退款成功");
                        apply_aftersale.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new Dialog4TuiKuanProgress(Activity4Orderdetail2.this, finalMBean4RefundInfo.refundSchedule, finalMBean4RefundInfo.refuseReason).show();
                            }
                        });
                    } else {
                        apply_aftersale.setVisibility(View.GONE);
                    }
                } else if (bean.type == 1) {//卡券
                    final Bean4CardList mCardBean = bean.mCardBean;
                    TextView mTvCardNumber = (TextView) holder.getView(R.id.tv_card_number);
                    TextView mTvCardPassword = (TextView) holder.getView(R.id.tv_card_password);
                    TextView tv_card_name = (TextView) holder.getView(R.id.tv_card_name);
                    TextView tv_fail = (TextView) holder.getView(R.id.tv_fail);
                    ConstraintLayout cl_pwd = (ConstraintLayout) holder.getView(R.id.cl_pwd);
                    if (mCardBean.state != 1) {
                        tv_fail.setVisibility(View.GONE);
                        cl_pwd.setVisibility(View.VISIBLE);
                    } else {
                        tv_fail.setVisibility(View.VISIBLE);
                        cl_pwd.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(mCardBean.password)) {
                        holder.setText(R.id.tv_card_password, "无");
                    } else {
                        holder.setText(R.id.tv_card_password, mCardBean.password);
                    }
                    Utils.setText(mTvCardNumber, mCardBean.cardNumber);
                    Utils.setText(tv_card_name, mCardBean.productName);


                    // A long press on the card number or password shows the copy popup under that
                    // view, records its text and highlights it. mPopupWindow exists here because
                    // card rows are added only together with initPopupWindow. Returning false
                    // reports the long press as not consumed.
                    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            mPopupWindow.showAsDropDown(view);
                            mCopiedText = ((TextView) view).getText().toString();
                            mTargetView = view;
                            mTargetView.setBackgroundColor(getResources().getColor(R.color.layout_bg_new));
                            return false;
                        }
                    };
                    mTvCardNumber.setOnLongClickListener(onLongClickListener);
                    mTvCardPassword.setOnLongClickListener(onLongClickListener);
                }
            }
        };
    }

    /**
     * Sends a refund or return request for one product: state is 20 from the state-30 refund path
     * and 10 from the state-40 return path. On code 200 it posts RefundEvent, clears the rows and
     * reloads the order. Other codes show the server's desc.
     */
    private void dealOrderRefound(String refundReason, Bean4ProductItem bean4ProductItem, TextView apply_aftersale, int state) {
        showLoadingDialog();
        Params4OrderRefund mPar = new Params4OrderRefund();
        mPar.productId = bean4ProductItem.productId;
        mPar.orderNo = mBean4Detail.orderId;
        mPar.refundReason = refundReason;
        mPar.sellerId = bean4ProductItem.sellerId;
        mPar.skuNum = bean4ProductItem.sku.skuNum;
        mPar.state = state;
        mMana4OrderList.refundOrder(mPar, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "@@@@@@@-onError:" + e.getMessage());
                // When the activity is finishing, the callback returns before dismissing the
                // loading dialog or showing the toast.
                if (isFinishing()) {
                    return;
                }
                showToast(R.string.temps_network_timeout);
                dismissLoadingDialog();

            }

            @Override
            public void onSucces(BaseResponse response) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                if (response.code == 200) {
                    EventBus.getDefault().post(new RefundEvent());
                    mDatas.clear();
                    getDatasFromNet(orderId);
                } else {
                    showToast("申请退货失败：" + response.desc);
                }
            }
        });
    }

    /**
     * Hides the base action bar and sizes the top spacer to the status bar height, so the custom
     * title sits below the transparent status bar set up in setStatusBar.
     */
    private void initTitle() {
        actionbarView.setVisibility(View.GONE);
        int statusBarHeight = ScreenUtils.getStatusHeight(mContext);
        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewTop.setLayoutParams(layoutParams);
    }

    /**
     * Loads the order only on the first resume or after onActivityResult set isFirstIn again;
     * other resumes keep the current rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstIn) {
            mHelper.showLoading();
            getDatasFromNet(orderId);
            isFirstIn = false;
        }
    }

    /**
     * Fills the header and footer from mBean4Detail, cardList and logisticsBeanInfo, then appends
     * card and product rows and refreshes the list. Callers clear mDatas first because this method
     * only appends.
     */
    private void updateUIview() {
        if (isFinishing()) {
            return;
        }
        if (mBean4Detail == null) {
            return;
        }

        // Each order state sets its own header text, icon and bottom bar. State 10 also starts the
        // payment countdown, 20 and 30 share checkStutasDes, 40 adds the confirm-receipt button,
        // and 50/51 go through afterSale.
        switch (mBean4Detail.orderState) {
            case 10: //待支付 支付时限
                mTvTimeDes.setVisibility(View.VISIBLE);
                mDownTime.setVisibility(View.VISIBLE);
                orw2payLyBottom.setVisibility(View.VISIBLE);
                mRlLogistics.setVisibility(View.GONE);
                // Only the exact string "0" hides the points row; any other value shows it.
                if (mBean4Detail.exchangeScore.equals("0")) {
                    mRl_point_pay.setVisibility(View.GONE);
                } else {
                    mRl_point_pay.setVisibility(View.VISIBLE);
                }
                mRlNeedPrice.setVisibility(View.VISIBLE);
                mDividerLineFlat.setVisibility(View.GONE);
                mDividerLineBumps.setVisibility(View.GONE);
                mLlPalyInfo.setVisibility(View.GONE);
                mTvOrderStatus.setText("等待付款中");
                mIvTitleIcon.setImageResource(R.drawable.waitpay2);
                setCountTime(mBean4Detail.cancelTime, mBean4Detail.curTime, mDownTime);
                break;
            case 20:
                checkStutasDes();
                mTvOrderStatus.setText("审核中");
                mIvTitleIcon.setImageResource(R.drawable.waitsend2);
                break;

            case 30:
                checkStutasDes();
                mTvOrderStatus.setText("等待卖家发货");
                mIvTitleIcon.setImageResource(R.drawable.waitsend2);
                break;
            // States 60 and 62 show the closed header. The payment block stays visible only for
            // "Z8007"/"Z8008" orders whose exchangeScore parses above 0.
            case 60:
            case 62:
                mTvTimeDes.setVisibility(View.VISIBLE);
                if ("Z8007".equals(mBean4Detail.tradeCode) || "Z8008".equals(mBean4Detail.tradeCode)) {
                    if (Double.parseDouble(mBean4Detail.exchangeScore) > 0) {
                        mLlPalyInfo.setVisibility(View.VISIBLE);
                    } else {
                        mLlPalyInfo.setVisibility(View.GONE);
                    }
                } else {
                    mLlPalyInfo.setVisibility(View.GONE);
                }
                mTvOrderStatus.setText("交易关闭");
                mTvTimeDes.setText("订单已取消");
                mIvTitleIcon.setImageResource(R.drawable.cancleroder);
                break;
            case 61:
                mTvTimeDes.setVisibility(View.VISIBLE);
                mTvOrderStatus.setText("交易关闭");
                mTvTimeDes.setText("订单已取消");
                mIvTitleIcon.setImageResource(R.drawable.cancleroder);
                break;

            case 50:
            case 51:
                afterSale();
                break;
            case 40: //待收货 查看物流 确认收货
                mTvTimeDes.setVisibility(View.VISIBLE);
                mTvOrderStatus.setText("待收货");
                mTvTimeDes.setText("收货15天后将自动确认收货");
                mIvTitleIcon.setImageResource(R.drawable.daishouhuo_order);
                WaitGetGoods();
                break;
            // Unlisted states hide the logistics and address blocks of the header.
            default:
                mRlLogistics.setVisibility(View.GONE);
                mRlRealAddress.setVisibility(View.GONE);
                break;
        }

        // Shows the first trace entry when there is one. Otherwise the no-data label reads "自取"
        // for that express name, a waiting-for-pickup text in state 40, or "暂无数据".
        if (logisticsBeanInfo != null) {
            List<Bean4TraceLog> mBeen = logisticsBeanInfo.traceItems;
            if (mBeen != null && mBeen.size() > 0) {
                mTvLogistics.setText(mBeen.get(0).context);
                mTvLogisticsTime.setText(mBeen.get(0).time);
            } else {
                mTvLogistics.setVisibility(View.GONE);
                mTvLogisticsTime.setVisibility(View.GONE);
                mTvLogisticeNoData.setVisibility(View.VISIBLE);
                if ("自取".equals(logisticsBeanInfo.name)) {
                    mTvLogisticeNoData.setText("自取");
                } else {
                    if (mBean4Detail.orderState == 40) {
                        mTvLogisticeNoData.setText("包裹正在等待揽收");
                    } else {
                        mTvLogisticeNoData.setText("暂无数据");
                    }
                }
            }
        } else {
            mTvLogistics.setVisibility(View.GONE);
            mTvLogisticsTime.setVisibility(View.GONE);
            mTvLogisticeNoData.setVisibility(View.VISIBLE);
            if (mBean4Detail.orderState == 40) {
                mTvLogisticeNoData.setText("包裹正在等待揽收");
            } else {
                mTvLogisticeNoData.setText("暂无数据");
            }
        }
        Utils.setText(mTvAddressName, mBean4Detail.receiverName);
        Utils.setText(mTvAddressPhone, mBean4Detail.mobile);
        Utils.setText(mTvAddressDetails, mBean4Detail.address);//收货信息

        // couponValue is shown as a negative amount; for example "5" is displayed as -5.
        if (!"".equals(mBean4Detail.couponValue) && !TextUtils.isEmpty(mBean4Detail.couponValue)) {
            mRlPreferentialPriceItem.setVisibility(View.VISIBLE);
            Utils.genPrice(mTvPreferentialPrice, -Float.parseFloat(mBean4Detail.couponValue));//优惠金额
        } else {
            mRlPreferentialPriceItem.setVisibility(View.GONE);
        }
        // barginAmount and couponAmount are divided by 100 with Utils.getDividerResult, for
        // example 300 gives 3. The results are kept in fields because the payment sums below reuse
        // them.
        if (mBean4Detail.barginAmount == 0) {
            rl_kanjia.setVisibility(View.GONE);
        } else {
            rl_kanjia.setVisibility(View.VISIBLE);
            str_kanjia = Utils.getDividerResult(mBean4Detail.barginAmount + "", "100");
            tv_kanjia.setText("-￥" + str_kanjia);
        }
        if (mBean4Detail.couponAmount == 0) {
            rl_coupons.setVisibility(View.GONE);
        } else {
            rl_coupons.setVisibility(View.VISIBLE);
            couponAmountText = Utils.getDividerResult(mBean4Detail.couponAmount + "", "100");
            tv_coupons.setText("-￥" + couponAmountText);
        }
        //运费优惠
        if (!TextUtils.isEmpty(mBean4Detail.productList.get(0).noYhpostage)) {
            double subResult = Double.parseDouble(mBean4Detail.productList.get(0).noYhpostage) - Double.parseDouble(mBean4Detail.postage);
            if (subResult <= 0) {
                mRlPreferentialFreightItem.setVisibility(View.GONE);
            } else {
                mRlPreferentialFreightItem.setVisibility(View.VISIBLE);
                Utils.genPrice(mTvPreferentialFreight, -Float.parseFloat(subResult + ""));//运费优惠
            }
        } else {
            mRlPreferentialFreightItem.setVisibility(View.GONE);
        }

        // Amount still to pay = closingPrice - exchangeCash - coupon - bargain. For example 100 -
        // 20 - 5 - 3 = 72.
        String residue_price = Utils.getSubtractResult(mBean4Detail.closingPrice, mBean4Detail.exchangeCash) + "";
        String mResidue_price = Utils.getSubtractResult(residue_price, couponAmountText) + "";
        String mCouponAmount = Utils.getSubtractResult(mResidue_price, str_kanjia) + "";

        String freight = mBean4Detail.postage;
        String need_pay_price = mCouponAmount + "";
        setRedPrice(mTvNeedPrice, need_pay_price); //应付金额

        // Goods total is the sum of curPrice times count; for example 2 x 12.5 + 1 x 30 = 55.
        double goodesPrice = 0.00;
        for (Bean4ProductItem mBean4 : mBean4Detail.productList) {//商品总价
            goodesPrice += Double.parseDouble(mBean4.curPrice) * (mBean4.count);
        }
        Utils.genPrice(mGoodsPrice, (float) goodesPrice); //商品总价
        Utils.genPrice(mTvFreight, Float.parseFloat(freight)); //运费

        // For "Z8008", "Z8009" and "Z8011" the order total is shown as 0; other codes show
        // closingPrice.
        if (mBean4Detail.tradeCode.equals("Z8008") || mBean4Detail.tradeCode.equals("Z8009") || mBean4Detail.tradeCode.equals("Z8011")) {
            Utils.genPrice4OrderTotalPrice(mTvGoodsTotalPrice, 0); //订单总价
        } else {
            Utils.genPrice4OrderTotalPrice(mTvGoodsTotalPrice, Float.parseFloat(mBean4Detail.closingPrice));
        }
        // setRedPrice shows the absolute value with two decimals.
        setRedPrice(mTvPointPayed, mBean4Detail.exchangeCash); //积分支付

        Utils.setText(mTvNote, mBean4Detail.comment); // 备注

        Utils.setText(mTvOrderId, mBean4Detail.orderId); //交易编号
        Utils.setText(mTvWritetime, mBean4Detail.createTime); //下单时间

        // Payment rows depend on the channel code. "0" shows a single points line worth
        // exchangeScore x 0.01 (2500 points gives 25). Each other channel group shows one line of
        // closingPrice when exchangeScore is "0". Otherwise it shows two lines: points, then
        // closingPrice minus points, coupon and bargain. A code matching no branch leaves the
        // footer rows unchanged.
        String payChannel = mBean4Detail.payChannel;// 支付方式 类型
        if (payChannel.equals("0")) {
            //积分支付
            setOnePayInfo("积分支付", Float.parseFloat(Utils.getMultiplyResult(mBean4Detail.exchangeScore, "0.01")));
        } else if (payChannel.equals("2") || payChannel.equals("5") || payChannel.equals("7")) {//支付宝
            if (mBean4Detail.exchangeScore.equals("0")) {
                setOnePayInfo("支付宝支付", Float.parseFloat(mBean4Detail.closingPrice));
            } else {
                // Worked split: exchangeScore 2000 gives 20; with coupon 5 and bargain 3,
                // needed_pay_money is 28, so closingPrice 100 leaves 72 on the second line. The
                // later channel branches repeat this calculation with their own labels.
                String score = Utils.getMultiplyResult(mBean4Detail.exchangeScore, "0.01");
                String needed_pay_money = Utils.getAddResult(Utils.getAddResult(score, couponAmountText), str_kanjia);
                float mb_price = (float) Utils.getSubtractResult(mBean4Detail.closingPrice, needed_pay_money);
                setTowPayInfo("支付宝支付", Float.parseFloat(score), mb_price);
            }
        } else if (payChannel.equals("3") || payChannel.equals("4") || payChannel.equals("9")) {//微信
            if (mBean4Detail.exchangeScore.equals("0")) {
                setOnePayInfo("微信支付", Float.parseFloat(mBean4Detail.closingPrice));
            } else {
                String score = Utils.getMultiplyResult(mBean4Detail.exchangeScore, "0.01");
                String needed_pay_money = Utils.getAddResult(Utils.getAddResult(score, couponAmountText), str_kanjia);
                float mb_price = (float) Utils.getSubtractResult(mBean4Detail.closingPrice, needed_pay_money);
                setTowPayInfo("微信支付", Float.parseFloat(score), mb_price);

            }
        } else if (payChannel.equals("1") || payChannel.equals("10")) {//天翼
            if (mBean4Detail.exchangeScore.equals("0")) {
                setOnePayInfo("天翼支付", Float.parseFloat(mBean4Detail.closingPrice));
            } else {
                String score = Utils.getMultiplyResult(mBean4Detail.exchangeScore, "0.01");
                String needed_pay_money = Utils.getAddResult(Utils.getAddResult(score, couponAmountText), str_kanjia);
                float mb_price = (float) Utils.getSubtractResult(mBean4Detail.closingPrice, needed_pay_money);
                setTowPayInfo("天翼支付", Float.parseFloat(score), mb_price);

            }
        } else if (payChannel.equals("6") || payChannel.equals("8")) {//和包
            if (mBean4Detail.exchangeScore.equals("0")) {
                setOnePayInfo("和包支付", Float.parseFloat(mBean4Detail.closingPrice));
            } else {
                String score = Utils.getMultiplyResult(mBean4Detail.exchangeScore, "0.01");
                String needed_pay_money = Utils.getAddResult(Utils.getAddResult(score, couponAmountText), str_kanjia);
                float mb_price = (float) Utils.getSubtractResult(mBean4Detail.closingPrice, needed_pay_money);
                setTowPayInfo("和包支付", Float.parseFloat(score), mb_price);

            }
        } else if (payChannel.equals("11")) {//一网通
            if (mBean4Detail.exchangeScore.equals("0")) {
                setOnePayInfo("一网通支付", Float.parseFloat(mBean4Detail.closingPrice));
            } else {
                String score = Utils.getMultiplyResult(mBean4Detail.exchangeScore, "0.01");
                String needed_pay_money = Utils.getAddResult(Utils.getAddResult(score, couponAmountText), str_kanjia);
                float mb_price = (float) Utils.getSubtractResult(mBean4Detail.closingPrice, needed_pay_money);
                setTowPayInfo("一网通支付", Float.parseFloat(score), mb_price);

            }
        } else if (payChannel.equals("12") || payChannel.equals("13") || payChannel.equals("14")) {//翼
            if (mBean4Detail.exchangeScore.equals("0")) {
                setOnePayInfo("翼支付", Float.parseFloat(mBean4Detail.closingPrice));
            } else {
                String score = Utils.getMultiplyResult(mBean4Detail.exchangeScore, "0.01");
                String needed_pay_money = Utils.getAddResult(Utils.getAddResult(score, couponAmountText), str_kanjia);
                float mb_price = (float) Utils.getSubtractResult(mBean4Detail.closingPrice, needed_pay_money);
                setTowPayInfo("翼支付", Float.parseFloat(score), mb_price);

            }
        } else if (payChannel.equals("20")) {//建行
            if (mBean4Detail.exchangeScore.equals("0")) {
                setOnePayInfo("建行支付", Float.parseFloat(mBean4Detail.closingPrice));
            } else {
                String score = Utils.getMultiplyResult(mBean4Detail.exchangeScore, "0.01");
                String needed_pay_money = Utils.getAddResult(Utils.getAddResult(score, couponAmountText), str_kanjia);
                float mb_price = (float) Utils.getSubtractResult(mBean4Detail.closingPrice, needed_pay_money);
                setTowPayInfo("建行支付", Float.parseFloat(score), mb_price);

            }
        } else if (payChannel.equals("21")) {//建行分期支付
            if (mBean4Detail.exchangeScore.equals("0")) {
                setOnePayInfo("建行分期支付", Float.parseFloat(mBean4Detail.closingPrice));
            } else {
                String score = Utils.getMultiplyResult(mBean4Detail.exchangeScore, "0.01");
                String needed_pay_money = Utils.getAddResult(Utils.getAddResult(score, couponAmountText), str_kanjia);
                float mb_price = (float) Utils.getSubtractResult(mBean4Detail.closingPrice, needed_pay_money);
                setTowPayInfo("建行分期支付", Float.parseFloat(score), mb_price);

            }
        }
        // Virtual orders hide address, logistics and freight. orderType 1, "Z8007"/"Z8008" and
        // "Z8009" also hide the account block. In state 30, "Z8007"/"Z8008" clear the status text
        // and wait for initCardData to fill it. Other trade codes show the account block with the
        // order's mobile and an icon chosen by code.
        if (!isRealFlag) {
            mRlRealAddress.setVisibility(View.GONE);
            mRlLogistics.setVisibility(View.GONE);
            mRlFreightItem.setVisibility(View.GONE);

            if (mBean4Detail.orderType == 1) {
                mLlVertualCount.setVisibility(View.GONE);
            } else if ("Z8007".equals(mBean4Detail.tradeCode) || "Z8008".equals(mBean4Detail.tradeCode)) {
                mLlVertualCount.setVisibility(View.GONE);
                if (mBean4Detail.orderState == 30) {
                    mTvTimeDes.setText("");
                    initCardData(mTvTimeDes);
                }
            } else if (TextUtils.equals(mBean4Detail.tradeCode, "Z8009")) {
                mLlVertualCount.setVisibility(View.GONE);
            } else {
                mLlVertualCount.setVisibility(View.VISIBLE);
                if ("Z8005".equals(mBean4Detail.tradeCode)) {
                    mIvStateImage.setImageResource(R.drawable.gamecard);
                } else if ("Z8006".equals(mBean4Detail.tradeCode)) {
                    mIvStateImage.setImageResource(R.drawable.gamecard);
                } else if ("Z8007".equals(mBean4Detail.tradeCode) || "Z8008".equals(mBean4Detail.tradeCode)) {//查询卡的信息
                    if (mBean4Detail.orderState == 30) {
                        mTvTimeDes.setText("");
                        initCardData(mTvTimeDes);
                    }
                } else {
                    mIvStateImage.setImageResource(R.drawable.phonenumber);
                }
                Utils.setText(mTvVertualCount, mBean4Detail.mobile);
            }
        }

        // Card rows go first, followed by one separator row from the no-argument wrapper. The copy
        // popup is built here because only card rows use it.
        if (cardList != null && cardList.size() > 0) {
            initPopupWindow();
            mDividerHead.setVisibility(View.GONE);
            for (int i = 0; i < cardList.size(); i++) {
                Bean4CardList mBean = cardList.get(i);
                OrderDetailsWrapperBean mBeanCard = new OrderDetailsWrapperBean(mBean);
                mDatas.add(mBeanCard);
            }
            OrderDetailsWrapperBean mBeanSecond0 = new OrderDetailsWrapperBean();
            mDatas.add(mBeanSecond0);
        }
        // Product rows follow the cards. Each item receives its shipment number (index plus one)
        // and the order's sellerId, which dealOrderRefound sends. Integer.parseInt throws if
        // sellerId is not numeric.
        if (mBean4Detail.productList != null && mBean4Detail.productList.size() > 0) {
            for (int i = 0; i < mBean4Detail.productList.size(); i++) {
                Bean4ProductItem bean4ProductItem = mBean4Detail.productList.get(i);
                bean4ProductItem.fhd = i + 1;
                bean4ProductItem.sellerId = Integer.parseInt(mBean4Detail.sellerId);
                OrderDetailsWrapperBean mBean = new OrderDetailsWrapperBean(bean4ProductItem);
                mDatas.add(mBean);
            }
        }
        // The adapter reads mDatas directly, so the changes appear only after this notification.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Awaiting-receipt layout. "Z00JD" orders hide the header logistics row because their
     * per-shipment rows show logistics. The bottom bar keeps only the pay button, relabelled so
     * onViewClicked routes state 40 to confirmGetGoods.
     */
    private void WaitGetGoods() {
        if (mBean4Detail.tradeCode.equals("Z00JD")) {
            mRlLogistics.setVisibility(View.GONE);
        } else {
            mRlLogistics.setVisibility(View.VISIBLE);
        }
        orw2payLyBottom.setVisibility(View.VISIBLE);
        orw2payTvCancelorder.setVisibility(View.GONE);
        orw2payTvPaynow.setText("确认收货");
    }

    String tradeCode;

    /**
     * 售后状态
     */
    private void afterSale() {
        // Only state 50 gets the after-sale hotline button and the "评价" label, which onViewClicked
        // routes to the rating screen. State 51 shares the rest of this method.
        if (mBean4Detail.orderState == 50) {
            orw2payLyBottom.setVisibility(View.VISIBLE);
            orw2payTvCancelorder.setVisibility(View.VISIBLE);
            orw2payTvCancelorder.setText("申请售后");
            orw2payTvCancelorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog4ConfirmNew.Builder customBuilder = new Dialog4ConfirmNew.Builder(Activity4Orderdetail2.this);
                    customBuilder.setTitle("请致电示例商城全国售后热线");
                    customBuilder.setMessage("400-000-0000");
                    customBuilder.setMessageColor(R.color.color_333);
                    customBuilder.setCancelButton("拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The call is placed only with CALL_PHONE granted. Otherwise
                            // permission is requested, and onRequestPermissionsResult places the
                            // call if it is granted.
                            if (!checkPermission(Manifest.permission.CALL_PHONE)) {
                                // 请求权限
                                ActivityCompat.requestPermissions(Activity4Orderdetail2.this, new String[]{Manifest.permission.CALL_PHONE}, RESULT_CODE);
                            } else {
                                Utils.callPhone(mContext, "400-000-0000");
                            }
                        }
                    });
                    customBuilder.setSureButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    customBuilder.create().show();
                }
            });
            orw2payTvPaynow.setText("评价");
        }
        mTvOrderStatus.setText("交易完成");
        mIvTitleIcon.setImageResource(R.drawable.tradingcomplete);
        if (isRealFlag) {
            if (mBean4Detail.tradeCode.equals("Z00JD")) {
                mRlLogistics.setVisibility(View.GONE);
            } else {
                mRlLogistics.setVisibility(View.VISIBLE);
            }
            // For each after-sale record, finds the first product with the same productId and
            // skuNum and copies the record's state onto it. The order's status is taken from the
            // record with the latest approveTime; for example records at 10:00 with state 2 and at
            // 12:00 with state 3 give 3. A record whose time fails to parse still updates its
            // product but cannot win.
            List<Bean4AfterSale> afterSaleList = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            long approve_Time = 0;

            int order_status = mBean4Detail.orderState;
            //售后：取审核时间最新的一条售后状态
            if (mBean4Detail.afterSaleList != null && mBean4Detail.afterSaleList.size() > 0) {
                afterSaleList = mBean4Detail.afterSaleList;
                for (int i = 0; i < afterSaleList.size(); i++) {
                    String product_Id = afterSaleList.get(i).productId;
                    String sku_num = afterSaleList.get(i).skuNum;
                    for (int j = 0; j < mBean4Detail.productList.size(); j++) {
                        if (mBean4Detail.productList.get(j).productId.equals(product_Id) && mBean4Detail.productList.get(j).sku.skuNum.equals(sku_num)) {
                            mBean4Detail.productList.get(j).state = afterSaleList.get(i).state;
                            try {
                                calendar.setTime(format.parse(afterSaleList.get(i).approveTime));
                                long temp = calendar.getTimeInMillis();
                                if (temp > approve_Time) {
                                    order_status = afterSaleList.get(i).state;
                                    approve_Time = temp;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
            // A positive value is treated as still inside the TIME_DAY window after successTime.
            long seven_days = Utils.getDifTimePassDay(mBean4Detail.successTime, mBean4Detail.curTime, TIME_DAY);
            // After-sale states 1, 2 and 3 override the header. Any other value, including the
            // order's own 50/51 when no record wins, shows the window hint only while seven_days
            // is positive.
            if (order_status == 1) {
                mTvOrderStatus.setText("申请售后");
                mTvTimeDes.setVisibility(View.VISIBLE);
                mTvTimeDes.setText("等待处理中");
                mIvTitleIcon.setImageResource(R.drawable.aftersales2);
            } else if (order_status == 2) {
                mTvOrderStatus.setText("申请售后");
                mTvTimeDes.setVisibility(View.VISIBLE);
                mTvTimeDes.setText("退货申请成功");
                mIvTitleIcon.setImageResource(R.drawable.aftersales2);
            } else if (order_status == 3) {
                mTvOrderStatus.setText("申请售后");
                mTvTimeDes.setVisibility(View.VISIBLE);
                mTvTimeDes.setText("退货申请失败");
                mIvTitleIcon.setImageResource(R.drawable.aftersales2);
            } else {
                if (seven_days > 0) {
                    mTvTimeDes.setVisibility(View.VISIBLE);
                    mTvTimeDes.setText("确认收货7天内可申请售后服务");

                }
            }
            if (seven_days > 0) {
                refundflag = true;
            } else {
                refundflag = false;
            }
        } else {//虚拟
            // For the listed recharge codes, "Z8007"/"Z8008" show success whenever
            // virRechargeState is present; the others only when it equals "1". "Z8009" and "Z8011"
            // show their own completion text.
            if (mBean4Detail.tradeCode.equals("Z8003") || mBean4Detail.tradeCode.equals("Z8004") || mBean4Detail.tradeCode.equals("Z8005") ||
                    mBean4Detail.tradeCode.equals("Z8006") || mBean4Detail.tradeCode.equals("Z8007") || mBean4Detail.tradeCode.equals("Z8008")) {
                if (mBean4Detail.virRechargeState != null) {
                    if ("Z8007".equals(mBean4Detail.tradeCode) || "Z8008".equals(mBean4Detail.tradeCode)) {
                        mTvTimeDes.setVisibility(View.VISIBLE);
                        mTvTimeDes.setText("充值成功");
                    } else if (mBean4Detail.virRechargeState.equals("1")) {
                        mTvTimeDes.setVisibility(View.VISIBLE);
                        mTvTimeDes.setText("充值成功");
                    }
                }

            } else if (mBean4Detail.tradeCode.equals("Z8009")) {
                mTvTimeDes.setVisibility(View.VISIBLE);
                mTvTimeDes.setText("交易成功");
            } else if (mBean4Detail.tradeCode.equals("Z8011")) {
                mTvTimeDes.setVisibility(View.VISIBLE);
                mTvTimeDes.setText("兑换成功");
            }
            // The card number row appears only when the order carries a non-empty sztCardNo.
            if ("Z8007".equals(mBean4Detail.tradeCode) || "Z8008".equals(mBean4Detail.tradeCode)) {
                if (!TextUtils.isEmpty(mBean4Detail.sztCardNo)) {
                    mLlCardNumberItem.setVisibility(View.VISIBLE);
                    mTvSztCardNumber.setText(mBean4Detail.sztCardNo);
                }
            }
        }
    }

    /**
     * Sets the header text for states 20 and 30. Physical orders change nothing here. Virtual
     * orders with a recharge state get texts by code and state, "Z8007"/"Z8008" relabel the bottom
     * buttons instead, and a missing recharge state shows a waiting text.
     */
    private void checkStutasDes() {
        if (isRealFlag) {

        } else {
            if (mBean4Detail.tradeCode.equals("Z8003") || mBean4Detail.tradeCode.equals("Z8004") || mBean4Detail.tradeCode.equals("Z8005") ||
                    mBean4Detail.tradeCode.equals("Z8006") || mBean4Detail.tradeCode.equals("Z8007") || mBean4Detail.tradeCode.equals("Z8008") || mBean4Detail.tradeCode.equals("Z8001") || mBean4Detail.tradeCode.equals("Z8011") || mBean4Detail.tradeCode.equals("Z8009")) {
                if (mBean4Detail.virRechargeState != null) {
                    // The status line shows only in states 30 or 61; since this method is called
                    // for 20 and 30, state-20 orders with a recharge state hide it.
                    if (mBean4Detail.orderState == 30 || mBean4Detail.orderState == 61) {
                        mTvTimeDes.setVisibility(View.VISIBLE);
                    } else {
                        mTvTimeDes.setVisibility(View.GONE);
                    }
                    if (mBean4Detail.tradeCode.equals("Z8001") || mBean4Detail.tradeCode.equals("Z8011") || mBean4Detail.tradeCode.equals("Z8009")) {
                        if (mBean4Detail.virRechargeState.equals("2")) { //2、发货失败
                            mTvTimeDes.setText("发货失败，等待客服退款中");
                        } else if (mBean4Detail.virRechargeState.equals("3")) {
                            mTvTimeDes.setText("等待处理中"); //等待充值中
                        } else {
                            mTvTimeDes.setText("等待处理中");
                        }
                    } else {
                        if ("Z8007".equals(mBean4Detail.tradeCode) || "Z8008".equals(mBean4Detail.tradeCode)) {
                            orw2payTvCancelorder.setText("取消订单");
                            orw2payTvPaynow.setText("贴卡充值");
                        } else {

                            if (mBean4Detail.virRechargeState.equals("11")) {
                                mTvTimeDes.setText("充值失败，等待客服退款中");
                            } else if (mBean4Detail.virRechargeState.equals("1")) {
                                mTvTimeDes.setText("充值成功");
                            } else {
                                mTvTimeDes.setText("等待处理中"); //等待充值中
                            }
                        }
                    }
                } else {
                    mTvTimeDes.setVisibility(View.VISIBLE);
                    mTvTimeDes.setText("等待处理中");
                }
            }

            // These run after the block above and override its text, so "Z8009" and "Z8011" always
            // end with their failure text here.
            if ("Z8009".equals(mBean4Detail.tradeCode)) {
                mTvTimeDes.setVisibility(View.VISIBLE);
                mTvTimeDes.setText("购票失败，等待客服处理");
            } else if ("Z8011".equals(mBean4Detail.tradeCode)) {
                mTvTimeDes.setVisibility(View.VISIBLE);
                mTvTimeDes.setText("兑换失败，等待客服处理");
            }
        }
    }

    /**
     * Queries the card recharge status for this order and writes the result into the given status
     * view and bottom bar. "E00002" offers recharge again. "E00001" offers "验卡", a label that
     * createOrderResult reads to choose NFC mode 2. "000000" hides the bar. Errors and other codes
     * show the pending-recharge text.
     */
    private void initCardData(final TextView tvStatus) {

        Params4CardInfo params4cardinfo = new Params4CardInfo();
        params4cardinfo.orderNo = mBean4Detail.orderId;
        mMana4OrderList.querySZTCardInfo(params4cardinfo, new BaseActiDatasListener<Res4SZTCardInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "查询卡的信息error");
                tvStatus.setText("待充值，请前往贴卡充值");
                orw2payLyBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSucces(Res4SZTCardInfo res4SZTCardInfo) {
                if (res4SZTCardInfo != null && res4SZTCardInfo.code == 200) {

                    if ("E00002".equals(res4SZTCardInfo.orderStatus)) {
                        tvStatus.setText("充值失败，请重新贴卡充值");
                        orw2payLyBottom.setVisibility(View.VISIBLE);
                        orw2payTvCancelorder.setVisibility(View.VISIBLE);
                        orw2payTvPaynow.setVisibility(View.VISIBLE);
                        orw2payTvPaynow.setText("贴卡充值");

                    } else if ("E00001".equals(res4SZTCardInfo.orderStatus)) {
                        tvStatus.setText("订单异常，请前往验卡");
                        orw2payLyBottom.setVisibility(View.VISIBLE);
                        orw2payTvCancelorder.setVisibility(View.GONE);
                        orw2payTvPaynow.setVisibility(View.VISIBLE);
                        orw2payTvPaynow.setText("验卡");
                        if (!TextUtils.isEmpty(res4SZTCardInfo.sztCardNo)) {
                            mLlCardNumberItem.setVisibility(View.VISIBLE);
                            mTvSztCardNumber.setText(res4SZTCardInfo.sztCardNo);
                        }
                    } else if ("000000".equals(res4SZTCardInfo.orderStatus)) {
                        tvStatus.setText("充值成功");
                        orw2payLyBottom.setVisibility(View.GONE);

                    } else if ("E00004".equals(res4SZTCardInfo.orderStatus)) {
                        tvStatus.setText("待充值，请前往贴卡充值");
                        orw2payLyBottom.setVisibility(View.VISIBLE);
                    } else {
                        orw2payLyBottom.setVisibility(View.VISIBLE);
                        tvStatus.setText("待充值，请前往贴卡充值");
                    }
                } else {
                    tvStatus.setText("待充值，请前往贴卡充值");
                    orw2payLyBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Starts the payment countdown from the value of Utils.getDifTime4New(cancelTime, curTime).
     * Physical orders show hours and minutes, virtual orders minutes only. A value of 0 or less
     * switches straight to the closed layout; otherwise onEnd switches later, so the two blocks
     * must stay in sync.
     */
    private void setCountTime(String cancelTime, String curTime, CountdownView countDown) {
        long x_time = Utils.getDifTime4New(cancelTime, curTime);
        if (isRealFlag) {
            countDown.dynamicShow(new DynamicConfig.Builder().setShowDay(false).setShowHour(true).setShowMinute(true).build());
        } else {
            countDown.dynamicShow(new DynamicConfig.Builder().setShowDay(false).setShowHour(false).setShowMinute(true).build());
        }
        countDown.start(x_time);
        if (x_time <= 0) {
            orw2payTvPaynow.setBackgroundResource(R.drawable.gray_round_backgroud);
            orw2payTvPaynow.setEnabled(false);
            orw2payTvPaynow.setText("已取消");
            orw2payTvPaynow.setTextColor(getResources().getColor(R.color.black_666666));
            mTvOrderStatus.setText("交易关闭");
            countDown.setVisibility(View.GONE);
            mTvTimeDes.setVisibility(View.GONE);
            orw2payTvCancelorder.setVisibility(View.GONE);
            mRlNeedPrice.setVisibility(View.GONE);
            mRl_point_pay.setVisibility(View.GONE);
            mDividerLineBumps.setVisibility(View.VISIBLE);
            mDividerLineFlat.setVisibility(View.VISIBLE);
        }
        countDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                orw2payTvPaynow.setBackgroundResource(R.drawable.gray_round_backgroud);
                orw2payTvPaynow.setEnabled(false);
                orw2payTvPaynow.setText("已取消");
                orw2payTvPaynow.setTextColor(getResources().getColor(R.color.black_666666));
                mTvOrderStatus.setText("交易关闭");
                orw2payTvCancelorder.setVisibility(View.GONE);
                countDown.setVisibility(View.GONE);
                mTvTimeDes.setVisibility(View.GONE);
                mRlNeedPrice.setVisibility(View.GONE);
                mRl_point_pay.setVisibility(View.GONE);
                mDividerLineBumps.setVisibility(View.VISIBLE);
                mDividerLineFlat.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Single payment line: hides the second row and its divider and shows the channel label and
     * amount.
     */
    public void setOnePayInfo(String str_way, float str_money) {
        mDividerTwo.setVisibility(View.GONE);
        mDividerOne.setVisibility(View.VISIBLE);
        mPaySecondItem.setVisibility(View.GONE);
        mPayWay.setText(str_way);
        setRedPrice(mPayMoney, str_money + "");
    }

    /**
     * Two payment lines: the first is always labelled as points with str_money, the second carries
     * the channel and remainder. Floats are turned into text such as "72.0", and setRedPrice
     * reformats that to "72.00".
     */
    public void setTowPayInfo(String str_way, float str_money, float mb_money) {
        mDividerTwo.setVisibility(View.VISIBLE);
        mDividerOne.setVisibility(View.GONE);
        mPaySecondItem.setVisibility(View.VISIBLE);
        mPayWay.setText("积分支付");
        setRedPrice(mPayMoney, str_money + "");
        mPaySecondWay.setText(str_way);
        setRedPrice(mPaySecondMoney, mb_money + "");
    }

    /**
     * 从网络获取数据
     */
    private void getDatasFromNet(final String orderId) {

        Params4OrderDetail mParam = new Params4OrderDetail();
        mParam.orderId = orderId;
        mMana4OrderList.queryOrderDetailAlt(mParam, new BaseActiDatasListener<Res4OrderDetail>() {
            @Override
            public void onError(Call call, Exception e) {
                if (isFinishing()) {
                    return;
                }
                LogF.d("flag", "-=============onError=================>" + e.getMessage());
                // The retry button calls this method again with the field orderId and does not
                // show the loading view again.
                mHelper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDatasFromNet(Activity4Orderdetail2.this.orderId);
                    }
                });
            }

            @Override
            public void onSucces(Res4OrderDetail orderDetail) {
                if (isFinishing()) {
                    return;
                }
                if (orderDetail.code == 200) {
                    LogF.d("flag", "-=============虚拟商品详情请求成功=================>");
                    mBean4Detail = orderDetail;


                    // Items of each productList4jd group are appended to productList. The first
                    // item of a group is tagged with the group's cOrderId and isShowTop, which the
                    // product rows use for the shipment header and logistics link.
                    if (mBean4Detail.tradeCode.equals("Z00JD")) {
                        for (int i = 0; i < mBean4Detail.productList4jd.size(); i++) {
                            Bean4InfoJD mBean = mBean4Detail.productList4jd.get(i);
                            if (mBean.pinfo.size() > 0) {
                                mBean.pinfo.get(0).cOrderId = mBean.cOrderId;
                                mBean.pinfo.get(0).isShowTop = true;
                            }
                            mBean4Detail.productList.addAll(mBean.pinfo);
                        }
                    }
                    // type "2" marks a physical order; every other value is treated as virtual.
                    if (orderDetail.type.equals("2")) {//实物订单
                        isRealFlag = true;
                    } else {
                        isRealFlag = false;
                    }
                    if (!orderDetail.tradeCode.equals("Z00JD") && isRealFlag) {
                        if (orderDetail.orderState == 40 || orderDetail.orderState == 50 || orderDetail.orderState == 51) {
                            getLogisticsData();
                        } else {
                            mHelper.restore();
                            updateUIview();
                        }
                    } else if (mBean4Detail.tradeCode.equals("Z8003") || mBean4Detail.tradeCode.equals("Z8004") || mBean4Detail.tradeCode.equals("Z8005") ||
                            mBean4Detail.tradeCode.equals("Z8006") || mBean4Detail.tradeCode.equals("Z8007") || mBean4Detail.tradeCode.equals("Z8008") || mBean4Detail.tradeCode.equals("Z00JD") || mBean4Detail.tradeCode.equals("Z8009") || mBean4Detail.orderType == 1 || isRealFlag || orderDetail.orderState == 10
                            || orderDetail.orderState == 30 || orderDetail.orderState == 60 || orderDetail.orderState == 61 || orderDetail.orderState == 62) {
                        mHelper.restore();
                        updateUIview();
                    } else {
                        getCardTicketInfo();  //卡券信息
                    }
                } else {
                    // A non-200 response restores the list before showing the error view with its
                    // retry.
                    mHelper.restore();
                    LogF.d("flag", "-=============虚拟商品详情请求失败=================>");
                    mHelper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDatasFromNet(Activity4Orderdetail2.this.orderId);
                        }
                    });
                }
            }
        });

    }

    /**
     * 卡券信息
     */
    private void getCardTicketInfo() {
        Params4VirtualCard virtualCard = new Params4VirtualCard();
        virtualCard.orderId = mBean4Detail.orderId;
        List<String> products = new ArrayList<>();
        for (Bean4ProductItem item : mBean4Detail.productList) {
            products.add(item.productId);
        }
        virtualCard.productId = Utils.string4add(products);
        virtualCard.num = mBean4Detail.productList.get(0).count;
        virtualCard.skuNum = mBean4Detail.productList.get(0).sku.skuNum;
        BonusManager manager = ManagerFactory.getInstance().getManager(BonusManager.class);
        manager.queryVirtualCard(virtualCard, new BaseActiDatasListener<Res4VitualCard>() {
            @Override
            public void onError(Call call, Exception e) {
                if (isFinishing()) {
                    return;
                }
                mHelper.restore();
                updateUIview();
                showToast("卡券信息请求失败");
            }

            @Override
            public void onSucces(Res4VitualCard response) {
                if (isFinishing()) {
                    return;
                }
                if (response.code == 200) {
                } else {
                    showToast("卡券信息请求失败！");
                }
                // cardList is taken from the response even when the code is not 200, after the
                // toast.
                cardList = response.cardList;
                mHelper.restore();
                updateUIview();

            }

        });
    }

    /**
     * 物流信息
     */
    private void getLogisticsData() {
        Params4Logisticol mPar = new Params4Logisticol();
        mPar.orderId = mBean4Detail.orderId;
        mPar.comId = mBean4Detail.expressId;
        mPar.num = mBean4Detail.expressNo;
        mPar.tradeCode = mBean4Detail.tradeCode;
        BonusManager manager = ManagerFactory.getInstance().getManager(BonusManager.class);

        manager.queryExpress(mPar, new BaseActiDatasListener<Res4QueryExpress>() {
            @Override
            public void onError(Call call, Exception e) {
                mHelper.restore();
                updateUIview();
                showToast("获取物流信息失败");
            }

            @Override
            public void onSucces(Res4QueryExpress mBean) {
                if (mBean.code == 200) {
                    logisticsBeanInfo = mBean;
                } else {
                    showToast("获取物流信息失败");
                }
                mHelper.restore();
                updateUIview();

            }
        });

    }

    /**
     * Finishes the hotline flow started in afterSale: a grant places the call. A denial either
     * shows a toast or, when the platform says no rationale should be shown, a dialog asking the
     * user to enable the permission by hand.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RESULT_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 说明申请成功
                Utils.callPhone(mContext, "400-000-0000");
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // 说明申请失败
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    showToast("电话权限被禁止");
                } else {
                    Dialog4ConfirmNew.Builder customBuilder = new Dialog4ConfirmNew.Builder(this);
                    customBuilder.setTitle("请手动打开电话权限");
                    customBuilder.setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    customBuilder.setcancelBtnGone(true);
                    customBuilder.create().show();
                }
            }
        }
    }


    /**
     * After a successful payment or NFC recharge, rows are cleared and isFirstIn is set. The
     * platform calls onActivityResult before onResume, so the resume that follows reloads the
     * order. RESULT_OK is also passed on to whoever started this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GO_PAY_REQUEST_CODE:
                    isFirstIn = true;
                    mDatas.clear();
                    setResult(RESULT_OK, new Intent());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Butter Knife routes the bound button clicks here. The pay button leads to card recharge for
     * "Z8007"/"Z8008", rating for state 50, confirm receipt for state 40 and payment otherwise.
     * Cancel asks for confirmation and then calls realCancle. Both read mBean4Detail, so they
     * assume an order has loaded.
     */
    @OnClick({R.id.iv_back, R.id.iv_help, R.id.orw2pay_tvCancelorder, R.id.orw2pay_tvPaynow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_help:
                showPop();
                break;
            case R.id.orw2pay_tvPaynow: // 马上付款
                if ("Z8007".equals(mBean4Detail.tradeCode) || "Z8008".equals(mBean4Detail.tradeCode)) {//贴卡充值
                    goRechargeSZT();
                } else if (mBean4Detail.orderState == 50) {
                    // 评价
                    Activity4Evaluate.getInstance(this, mBean4Detail);
                } else if (mBean4Detail.orderState == 40) {
                    confirmGetGoods();// 确认收货
                } else {
                    nowPaly();
                }
                break;
            case R.id.orw2pay_tvCancelorder: //取消订单
                if ("Z8007".equals(mBean4Detail.tradeCode) || "Z8008".equals(mBean4Detail.tradeCode)) {

                    Dialog4ConfirmSZT.Builder customBuilder = new Dialog4ConfirmSZT.Builder(mContext);
                    customBuilder.setTitle("您确定要取消当前订单？");//模态提示框
                    customBuilder.setMessage("取消后，券将即时返还账户\n已过期券将不可使用");//模态提示框内容
                    customBuilder.setStr_cancel("放弃").setSureButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            realCancle();
                        }

                    }).create().show();
                } else {
                    cancleOrder();
                }
                break;
        }
    }

    /**
     * 确认收货
     */
    private void confirmGetGoods() {
        MyMobclickAgent.onEventU(mContext, "15002001");  //订单详情收货事件
        Dialog4ConfirmNew.Builder customBuilder = new Dialog4ConfirmNew.Builder(mContext);
        customBuilder.setTitle("确认要收货？");//模态提示框
        customBuilder.setStr_cancel("取消");
        customBuilder.setSureButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收货 刷新界面
                orw2payTvPaynow.setEnabled(false);
                if (isFinishing()) {
                    return;
                }
                BonusManager mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
                Params4Order mPar = new Params4Order();
                mPar.orderId = mBean4Detail.orderId;
                mMana4OrderList.postOrder(mPar, new BaseActiDatasListener<BaseResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        orw2payTvPaynow.setEnabled(true);
                        if (isFinishing()) {
                            return;
                        }
                        showToast(R.string.temps_network_timeout);
                    }

                    @Override
                    public void onSucces(BaseResponse baseResponse) {
                        if (isFinishing()) {
                            return;
                        }
                        if (baseResponse.code == 200) {
                            orw2payTvPaynow.setText("已完成");
                            mTvOrderStatus.setText("已完成");
                            orw2payTvPaynow.setBackgroundResource(R.color.fonts_nomal);
                            orw2payTvPaynow.setEnabled(false);
                            finish();
                            Activity4ConfimGoods.getInstance(mContext, mBean4Detail.orderId, 2);
                            Bean4Order mFlagOrder = new Bean4Order();
                            mFlagOrder.orderId = mBean4Detail.orderId;
                            ManagerFactory.getInstance().notifyUpdate(Bean4Order.class, mBean4Detail.orderId, mFlagOrder);
                        } else {
                            orw2payTvPaynow.setEnabled(true);
                            showToast("收货失败！" + baseResponse.desc);
                        }
                    }
                });

            }
        });
        customBuilder.create().show();

    }

    /**
     * 取消订单
     */
    private void cancleOrder() {
        MyMobclickAgent.onEventU(this, "15001002");
        Dialog4ConfirmNew.Builder customBuilder = new Dialog4ConfirmNew.Builder(this);
        customBuilder.setTitle("确定要取消订单？");//模态提示框
        customBuilder.setStr_cancel("放弃").setSureButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消订单
                if (isFinishing()) {
                    return;
                }
                realCancle();
            }
        }).create().show();
    }

    /**
     * Cancels with userType 1 and reason "1". On 200 it finishes and sends a delete notice keyed
     * by the order id to ManagerFactory listeners. Code 501 is ignored without a toast; other
     * codes ask the user to contact support.
     */
    private void realCancle() {
        Params4Order mPar = new Params4Order();
        mPar.userType = 1;
        mPar.orderId = mBean4Detail.orderId;
        mPar.reason = "1";
        BonusManager manager = ManagerFactory.getInstance().getManager(BonusManager.class);
        showLoadingDialog();
        manager.postOrderAction(mPar, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse response) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                if (response.code == 200) {
                    showToast("取消订单成功");
                    finish();
                    Bean4AfterSale mFlagOrder = new Bean4AfterSale();
                    ManagerFactory.getInstance().notifyDelete(Bean4AfterSale.class, mBean4Detail.orderId, mFlagOrder);

                } else if (response.code == 501) {
                    // 501 时不提示
                } else {
                    showToast("取消订单失败，请联系客服");
                }
            }
        });
    }

    /**
     * 贴卡充值
     */
    private void goRechargeSZT() {
        final IsztOrderInfo isztOrderInfo = new IsztOrderInfo();
        isztOrderInfo.setAppSign("YOUR_SZT_APP_SIGN");
        isztOrderInfo.setMemberNum("YOUR_SZT_MEMBER_NUM");
        isztOrderInfo.setMobile("13900000000");
        isztOrderInfo.setOutOrder(mBean4Detail.orderId);
        String orderPrice2SZT = Utils.getMultiplyResult(mBean4Detail.productList.get(0).curPrice, "100");
        isztOrderInfo.setOrderAmount((int) Double.parseDouble(orderPrice2SZT));
        isztOrderInfo.setNotifyUrl("http://proxy.shop.example/buyer/order/updateOrderStatus");

        OrderFactory.newInstance().createOrder(mIsztCallBack, isztOrderInfo,this);
    }

    /**
     * Callback passed to OrderFactory.createOrder; of its four methods, only createOrderResult has
     * a body.
     */
    IsztCallBack mIsztCallBack = new IsztCallBack() {

        @Override
        public void checkCardResult(boolean b, CardInfoBase cardInfoBase) {

        }

        @Override
        public void rechargeResult(int i, long l) {

        }

        @Override
        public void rechargeProgress(int i) {

        }

        @Override
        public void createOrderResult(boolean b, IsztOrderInfo isztOrderInfo) {
            if (Activity4Orderdetail2.this.isFinishing()) {
                return;
            }
            dismissLoadingDialog();
            // On success, sets orderMoney from the first product's price in the same hundredths,
            // then opens the NFC screen with GO_PAY_REQUEST_CODE. The mode is 2 when the pay
            // button reads "验卡" (set by initCardData) and 0 otherwise.
            if (b && isztOrderInfo != null) {
                Logger.t("创建订单").e("status:" + b + "  OrderNo:" + isztOrderInfo.getOrderNo()
                        + "  OrderMoney:" + isztOrderInfo.getOrderMoney()+"  OrderTime:"+isztOrderInfo.getOrderTime()+"  OrderAmount:"+isztOrderInfo.getOrderAmount());
                String orderMoneyStr = Utils.getMultiplyResult(mBean4Detail.productList.get(0).curPrice, "100");
                int orderMoney = (int) Double.parseDouble(orderMoneyStr);
                isztOrderInfo.setOrderMoney(orderMoney);
                if ("验卡".equals(orw2payTvPaynow.getText().toString().trim())) {
                    Activity4SZTRechargeNFC.getInstance(Activity4Orderdetail2.this, 2, isztOrderInfo, mBean4Detail.orderId, GO_PAY_REQUEST_CODE);
                } else {
                    Activity4SZTRechargeNFC.getInstance(Activity4Orderdetail2.this, 0, isztOrderInfo, mBean4Detail.orderId, GO_PAY_REQUEST_CODE);
                }

            } else {
                // On failure, logs the library message when the info object is present and offers
                // a dialog that opens customer service.
                if (isztOrderInfo != null) {
                    Logger.t(Activity4Orderdetail2.class.getSimpleName()).d("深圳通创建订单失败：" + isztOrderInfo.getMsg());
                }
                if (!isFinishing()) {
                    Dialog4ConfirmNew.Builder customBuilder2 = new Dialog4ConfirmNew.Builder(mContext);
                    customBuilder2.setTitle("抱歉~系统繁忙，请稍后重试");//模态提示框
                    customBuilder2.setStr_cancel("确定").setSureButton("联系客服", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.startSobot(mContext);
                        }
                    }).create().show();
                }
            }


        }
    };

    /**
     * 立即支付
     */
    private void nowPaly() {
        MyMobclickAgent.onEventU(this, "14005002"); //订单详情支付事件
        String orderID;
        String payCoin;
        if (isRealFlag) {
            orderID = mBean4Detail.orderId;
            String mNeed_pay_total_price = "0";
            for (int i = 0; i < mBean4Detail.productList.size(); i++) {
                Bean4ProductItem bean4 = mBean4Detail.productList.get(i);
                String item_price = Utils.getMultiplyResult(bean4.curPrice, bean4.count);
                mNeed_pay_total_price = Utils.getAddResult(mNeed_pay_total_price, item_price);
            }
            payCoin = Utils.getAddResult(mNeed_pay_total_price, mBean4Detail.postage);
        } else {
            orderID = mBean4Detail.orderId;
            String mNeed_pay_total_price = "0";
            for (int i = 0; i < mBean4Detail.productList.size(); i++) {
                Bean4ProductItem bean4 = mBean4Detail.productList.get(i);
                String item_price = Utils.getMultiplyResult(bean4.curPrice, bean4.count);
                mNeed_pay_total_price = Utils.getAddResult(mNeed_pay_total_price, item_price);
            }
            payCoin = Utils.getAddResult(mNeed_pay_total_price, mBean4Detail.postage);
        }
        ArrayList<String> mResult_order_id = new ArrayList<>();
        mResult_order_id.add(orderID);
        if ("Z8007".equals(mBean4Detail.tradeCode)) {//贴卡充值

            Activity4SZTPay.getInstance(this, mResult_order_id, mBean4Detail.closingPrice, payCoin, GO_PAY_REQUEST_CODE);
        } else if ("Z8008".equals(mBean4Detail.tradeCode)) {
            Activity4SZTPay.getInstance(this, mResult_order_id, "0", payCoin, GO_PAY_REQUEST_CODE);
        } else {
            Bean4SendToPay toPay = new Bean4SendToPay();
            toPay.totalPrice = payCoin;
            toPay.orderList = mResult_order_id;
            dialog4SelectPayWay = new Dialog4SelectPayWay(Activity4Orderdetail2.this, toPay, false);
            dialog4SelectPayWay.show();
        }

    }

    /**
     * Shows the more-menu. Message centre and the "me" tab go to login first when
     * Utils.getUserInfo returns null; the home page opens without that check.
     */
    private void showPop() {
        MoreMenuBuilder.showMoreMenuPop(mContext, ivHelp, new MoreMenuBuilder.OnRightMenuClick() {
            @Override
            public void openMsgCenter() {
                if (Utils.getUserInfo(mContext) == null) {
                    Activity4Login.getInstance(mContext);
                } else {
                    Activity4MsgCenterNew.getInstance(mContext);
                }
            }

            @Override
            public void openTabMe() {
                if (Utils.getUserInfo(mContext) == null) {
                    Activity4Login.getInstance(mContext);
                } else {
                    Activity4MainEntrance.getInstance(mContext, true);
                }
            }

            @Override
            public void openHomePage() {
                Activity4MainEntrance.getInstance(mContext, false);
            }
        });
    }

    /**
     * Replaces the base status bar handling with a dark-text transparent bar; initTitle supplies
     * the matching top spacer.
     */
    @Override
    protected void setStatusBar() {
        linear_bar.setVisibility(View.GONE);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    /**
     * Builds the copy popup. Passing true makes it focusable, and the empty BitmapDrawable
     * background is what lets outside touches dismiss it on older platform versions.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_window, null);

        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置PopupWindow可触摸
        mPopupWindow.setTouchable(true);

        // 设置非PopupWindow区域可触摸
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // 设置PopupWindow消失监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // mTargetView is set by the long-press handler, which runs before any dismiss can
            // happen.
            @Override
            public void onDismiss() {
                // 取消复制卡密的TextView背景
                mTargetView.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        // 找到PopupWindow中的复制按钮
        TextView btnCopy = (TextView) view.findViewById(R.id.btn_copy);

        // 设置点击监听，复制
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager;
                // 获取剪贴板管理器
                clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the stored text as plain text with no label.
                ClipData clip = ClipData.newPlainText(null, mCopiedText);
                // 设置剪贴板管理器的主剪贴
                clipboardManager.setPrimaryClip(clip);
                showToast("复制成功");
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 金额数字加人民币符号，符号与小数部分字体变小
     *
     * @param mTextView     显示TextView
     * @param mString_price 数字字符串
     */
    private void setRedPrice(TextView mTextView, String mString_price) {
        if (TextUtils.isEmpty(mString_price)) {
            mString_price = "0";
        }
        DecimalFormat FORMAT = new DecimalFormat("0.00");
        try {
            mString_price = FORMAT.format(Math.abs(Float.parseFloat(mString_price)));
        } catch (NumberFormatException e) {
            mTextView.setText(" ¥ 0.00");
            return;
        }
        SpannableString spannableString = new SpannableString("¥ " + mString_price);
        spannableString.setSpan(new AbsoluteSizeSpan((int) Utils.dpToPx(12)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) Utils.dpToPx(12)), spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    /**
     * 检查权限
     */
    public boolean checkPermission(@NonNull String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerFactory.getInstance().removeManager(BonusManager.class);
        mMana4OrderList.release();
        // Unregistering stops EventBus from delivering events to a destroyed activity. The
        // BonusManager is removed from ManagerFactory before it is released.
        EventBus.getDefault().unregister(this);
    }
}
