package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bestpay.app.PaymentTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valvovel.bonus.R;
import com.valvovel.bonus.event.OrderCreatedEvent;
import com.valvovel.bonus.event.CartRefreshEvent;
import com.valvovel.bonus.event.PayEndEvent;
import com.valvovel.bonus.state.CouponSelectedEvent;
import com.valvovel.bonus.event.AddressChangedEvent;
import com.valvovel.bonus.state.QueryParams;
import com.valvovel.bonus.adapter.recycle.BaseAdapterHelper;
import com.valvovel.bonus.adapter.recycle.QuickAdapter;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.bean.Bean4FailDesc;
import com.valvovel.bonus.bean.Bean4GetCouponsList;
import com.valvovel.bonus.bean.Bean4LoginNameAndPsd;
import com.valvovel.bonus.bean.Bean4OrderXiaJia;
import com.valvovel.bonus.bean.Bean4PayStyle;
import com.valvovel.bonus.bean.Bean4PayType;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.Bean4QuerySku;
import com.valvovel.bonus.bean.Bean4SellerItem;
import com.valvovel.bonus.bean.Bean4SuccOrderInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Param4QueryPayWay;
import com.valvovel.bonus.bean.params.Param4SynchronizeProductPrice;
import com.valvovel.bonus.bean.params.Params4BuyItNow;
import com.valvovel.bonus.bean.params.Params4ChangeCartAmount;
import com.valvovel.bonus.bean.params.Params4Freight;
import com.valvovel.bonus.bean.params.Params4OrdeerCouponList;
import com.valvovel.bonus.bean.params.Params4PayInfo;
import com.valvovel.bonus.bean.params.Params4ProductPostageList;
import com.valvovel.bonus.bean.params.Params4Querystore;
import com.valvovel.bonus.bean.params.Params4SellerList;
import com.valvovel.bonus.bean.params.Params4addressDesc;
import com.valvovel.bonus.bean.params.Params4sellerPostageList;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.Mana4Address;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.manage.PointsManager;
import com.valvovel.bonus.manage.ShopCartManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.pay.ali.PayResult;
import com.valvovel.bonus.pay.weixin.Util4Weixin;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4AddressList;
import com.valvovel.bonus.response.Res4CartList;
import com.valvovel.bonus.response.Res4GetCouponsList;
import com.valvovel.bonus.response.Res4OrderFreight;
import com.valvovel.bonus.response.Res4OrderId;
import com.valvovel.bonus.response.Res4PayInfo;
import com.valvovel.bonus.response.Res4PayInfoYiPay;
import com.valvovel.bonus.response.Res4PayType;
import com.valvovel.bonus.response.Res4Points;
import com.valvovel.bonus.response.Res4QuerySku;
import com.valvovel.bonus.response.Res4ZX;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.Utils4AliPay;
import com.valvovel.bonus.views.Interface4GetPopeditData;
import com.valvovel.bonus.views.Popwindow4EditgoodsMessage;
import com.valvovel.bonus.views.Popwindow4EditgoodsNum;
import com.valvovel.bonus.views.SubAddEditView;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;
import com.valvovel.bonus.views.news.Dialog4Coupons2Order;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements View.OnClickListener for the submit button and SubAddEditView.OnRefreshListener, so
 * each product row's quantity control calls back onSub, onAdd or onEdit with its own view, whose
 * tag holds the row's index into mData.
 */
public class Activity4WriteOrderNew extends BaseActivity implements View.OnClickListener, SubAddEditView.OnRefreshListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are usable only after that call;
     * the remaining views are looked up by hand from the header and footer inflated in initView.
     */
    @Bind(R.id.tv_final_address)
    TextView tv_finalAddress;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Holds the product rows built from mData, plus one header view with the address area and one
     * footer view with the coupon row, the totals, the points switch, the message field and the
     * payment rows; initView adds both.
     */
    @Bind(R.id.xrecyclerview)
    XRecyclerView xRecyclerview;
    /**
     * Created and registered in initView. submitPayNow uses it to check that the client app is
     * installed and supports the API before channel 9, and Util4Weixin.payIt receives it to start
     * that payment.
     */
    private IWXAPI api;
    /**
     * Cash amount covered by points. computePointsAndCash sets it to either mClosingMoney or the
     * full cash value of the balance, and it goes back to "0" whenever points are off.
     * submitPayNow sends it and subtracts it from mClosingMoney to decide on a points-only
     * payment.
     */
    private String              exchangeCash;
    /**
     * Number of points to spend. computePointsAndCash may set it from a multiplication result that
     * ends in ".00", and submitPayNow strips that suffix before sending it.
     */
    private String              exchangeScore;
    /**
     * False when the payment-type reply forbids points (isJvjindouDeduction == 2) or when
     * isMiaoSha is true; computePointsAndCash then falls back to setNoUsePoint every time.
     */
    boolean             isCanUseJJD = true;
    private LinearLayout        ll_pay;
    /**
     * Factor from the payment-type reply; each stored success record sets giftPoint to
     * mClosingMoney multiplied by jvjindouGift / 100.
     */
    private int                 jvjindouGift;
    /**
     * State of the points switch. Only isSelectIntegral turns it on; setNoUsePoint,
     * setNoUsePoint4First and the getAllScore failure paths turn it off directly, so the widget
     * and this flag are kept in step by hand.
     */
    private boolean             isOpen;
    private Popwindow4EditgoodsNum mPopwindow;

    /**
     * Total item count across sellers, recomputed by caculateTotalPrice.
     */
    private int mTotalCout;

    public String encodeURI(String uri) {
        // 不进行编码的字符
        String allow = ":/-![].,%?&=";

        return Uri.encode(uri, allow);

    }

    /**
     * Products grouped by seller, taken from the intent's cart. Its productList entries are the
     * same objects as those in mData, so flags set through either list are visible in both.
     * genRealProductsOrdes refills each productList from mData before submitting.
     */
    List<Bean4SellerItem> mData4Seller = new ArrayList<>();
    /**
     * Flat list of every seller's products and the list handed to the adapter. initView, updateUI
     * and queryFreight rebuild it by clearing and re-adding from mData4Seller rather than
     * assigning a new list, which keeps the instance the adapter was given.
     */
    List<Bean4ProductItem> mData       = new ArrayList<>();
    /**
     * Overwritten in initView by the FLAG3 extra, which may be null, and later by queryAddressData
     * or onActivityResult. Null means there is no address, and onClick and genRealProductsOrdes
     * also treat an id of -1 as missing.
     */
    private Bean4DeliverAddress bean4DeliverAddress = new Bean4DeliverAddress();

    /**
     * Intent extra keys written by getInstance and read in initView: the cart, the new-address
     * dialog flag, the address, the isMiaoSha flag and seckillId.
     */
    public static final String FLAG  = "Flag";
    public static final String FLAG2 = "FLAG2";
    public static final String FLAG3 = "FLAG3";
    public static final String FLAG4 = "FLAG4";
    public static final String FLAG5 = "FLAG5";

    /**
     * Order-side manager used for payment types, coupons, the stock check, freight and order
     * submission.
     */
    private BonusManager mMana4OrderList;

    /**
     * Chosen payment channel as a string matching the *PAYID constants. Empty means nothing is
     * chosen, and both genRealProductsOrdes and submitPayNow stop with a toast in that case. "0"
     * (JFSHAREPAYID) marks a points-only payment and is set when points cover the whole amount.
     */
    private String mPayChannel    = "";
    //商品总金额
    private String mTotalProductMoney = "0";
    //总邮费
    private String mTotalPostage      = "0";
    //商品总金额 + 总邮费 - 优惠券
    private String mClosingMoney      = "0";

    /**
     * User's points balance, set by getAllScore. It stays 0 until that request succeeds, and
     * computePointsAndCash treats 0 as having no points.
     */
    private int     mAllScore;
    private PointsManager pointMana;

    /**
     * Tells which installment row the last QueryParams result belongs to: true for st_jhfq, false
     * for st_zxfq. getFQDetail uses it to label the right row. The installment click handler uses
     * it to pass the previous fqNum back to Activity4FenQi only when the same row is opened again.
     */
    boolean                isJhFq;
    private String         tradeCode = "";
    private PaymentTask    mPaymentTask;
    private ShopCartManager mMana4ShopCar;
    /**
     * Installment count as text, from QueryParams.getTitle; empty or "0" means no plan is chosen.
     * genRealProductsOrdes refuses installment channels while it is empty, and submitPayNow parses
     * it into installnum.
     */
    private String         fqNum;

    /**
     * String forms of the payment channel ids, compared against mPayChannel. The int constants
     * below hold the same numbers and are compared against row tags and Bean4PayType.id.
     */
    public static final String  HEBAOPAYID      = "6";//和包支付ID
    public static final String  ZHONGXINFENQIPAYID   = "205";//中信分期支付ID
    public static final String  JIANHANGFENQIPAYID   = "21";//建行分期支付ID
    /**
     * Set once getAllScore succeeds, so setUI requests the points balance only until the first
     * success.
     */
    private boolean     isHaveGetPointData = false;
    /**
     * Rebuilt from mClosingMoney by setUI, isSelectIntegral and setNoUsePoint, or after the points
     * deduction by computePointsAndCash. The installment rows open their picker only while it is
     * above 0, and getFQDetail divides it.
     */
    private             String      needPayMoney       = "0.00";//需要支付的现金
    public static final String  JFSHAREPAYID           = "0";//积分全额抵扣支付ID
    public static final String  ZHIFUBAOPAYID          = "7";//支付宝支付ID
    public static final String  JIANHANGPAYID          = "20";//建行支付ID
    public static final String  WEIXINPAYID            = "9";
    public static final String  YIZHIFUPAYID           = "13";//翼支付ID
    public static final String ZHAOHANGPAYID = "11";

    /**
     * Int ids that match Bean4PayType.id and the tags set on the payment rows in addPayStyle.
     */
    public static final int valvovelId     =0;   //积分支付
    public static final int yzfId         =13;  //翼支付
    public static final int wxId          =9;   //微信支付
    public static final int hbId          =6;   //和包支付
    public static final int jhId          =20;  //建行支付
    public static final int jhfqId        =21;  //建行分期支付
    public static final int zfbId         =7;   //支付宝支付
    public static final int zhId          =11;  //招行一网通支付
    public static final int zxfqId        =205; //中信分期支付

    /**
     * Order ids returned by submitBuyItNowAlt. submitPayNow sends them with the payment request,
     * and goToSuccessPage opens a detail page when there is exactly one.
     */
    private ArrayList<String> orderList;
    @Bind(R.id.root)
    RelativeLayout     root;
    /**
     * Message.what value that mHandler acts on; messages with any other value are ignored.
     */
    private static final int    SDK_PAY_FLAG        = 1;
    /**
     * Address views from the header inflated in initView. rl_address shows the chosen address, and
     * rl_address_empty is the prompt shown when no usable address exists.
     */
    RelativeLayout                   rl_address;
    RelativeLayout                   rl_address_empty;

    /**
     * Points switch in the footer. Taps go through isSelectIntegral, which then sets the widget's
     * checked state itself.
     */
    SwitchButton mSwitchButton;

    TextView tv_name;
    TextView tv_phone;
    TextView tv_address;
    TextView tv_empty_msg;
    EditText et_liuyan;
    TextView tv_point;
    TextView tv_dikou;
    TextView tv1;
    TextView tv2;
    SuperTextView                    stv_coupons;
    SuperTextView sb_orginPrice;
    SuperTextView sb_yunfei;
    /**
     * Payment rows in the order addPayStyle appended them to ll_pay; setWXDefaultChecked treats
     * index 0 as the default selection.
     */
    List<SuperTextView> mList4PayWay         = new ArrayList<>();
    /**
     * From the FLAG5 extra; it is sent with the order only when isMiaoSha is true.
     */
    String              seckillId;
    /**
     * Binds each Bean4ProductItem to a row. The convert method in initView shows how the stock,
     * price and state flags drive each row's overlays.
     */
    QuickAdapter<Bean4ProductItem> adapter;
    @Bind(R.id.view_fq)
    View viewFq;
    @Bind(R.id.tv_fq_price)
    TextView tvFqPrice;
    /**
     * Cached in quertPaytyps by tag (jhfqId and zxfqId). Each stays null when the server does not
     * offer that channel, which is why every label reset checks for null first.
     */
    SuperTextView st_jhfq;
    SuperTextView st_zxfq;

    /**
     * Amount shown in tvMoney while an installment plan is active. It comes from
     * QueryParams.getDetail when a plan is picked, and from needPayMoney when getFQDetail
     * recomputes the plan.
     */
    String  numStr_result;
    /**
     * Per-installment amount shown on the selected row, for example 10.00 when 120.00 is split
     * over 12.
     */
    private String fqMoney;
    /**
     * True while an installment plan is chosen. Picking any non-installment row clears it, and so
     * does a QueryParams result with an empty or "0" count.
     */
    private boolean isSelectedFQ;

    /**
     * From the FLAG2 extra. When it is true, initView shows the new-address dialog, and every
     * later call site that would open showdialog skips it.
     */
    boolean isShowDialogFirst = false;
    /**
     * coupReceId of the coupon sent with the order as params.coupReceId. getManJianMoney or a
     * CouponSelectedEvent sets it, and setUI clears it to null when the coupon no longer
     * qualifies.
     */
    String coupActiId4Selected;
    /**
     * Coupons loaded by initCouponsData. It stays empty for isMiaoSha orders, so setUI shows the
     * no-coupon labels for them.
     */
    List<Bean4GetCouponsList> list4CanUseCoupons = new ArrayList<>();

    /**
     * Starts this screen with the cart, the dialog flag, the address, the isMiaoSha flag and
     * seckillId as extras. Res4CartList and Bean4DeliverAddress travel as Serializable, and
     * initView casts them back.
     */
    public static void getInstance(Context context, Res4CartList mData, boolean isShowDiagolg, Bean4DeliverAddress
            bean4DeliverAddress, boolean isMiaoSha, String seckillId) {
        Intent intent = new Intent(context, Activity4WriteOrderNew.class);
        intent.putExtra(FLAG, mData);
        intent.putExtra(FLAG2, isShowDiagolg);
        intent.putExtra(FLAG3, bean4DeliverAddress);
        intent.putExtra(FLAG4, isMiaoSha);
        intent.putExtra(FLAG5, seckillId);
        context.startActivity(intent);

    }

    /**
     * Results from the installment picker arrive here on the main thread. getCount selects the
     * meaning: 2 closes this screen, 3 carries an installment choice, and any other count is
     * ignored.
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void bus(QueryParams params){

        if (params.getCount()==2){
            finish();
        }else if (params.getCount()==3){
            // As read here: title is the installment count, isEnabled says the result belongs to
            // the st_jhfq row, subtitle is the per-installment amount and detail is the total to
            // show.
            fqNum = params.getTitle();
            isJhFq = params.isEnabled();
            // A real choice highlights the chosen row's label, resets the other row to the prompt
            // and shows tvFqPrice; for example, subtitle "10.00" and title "12" produce "￥10.00
            // x12期".
            if (!TextUtils.isEmpty(fqNum) && !fqNum.equals("0")) {
                Log.d("WriteOrder", "isSelectedFQ4 " + isSelectedFQ);
                isSelectedFQ = true;
                fqMoney = params.getSubtitle();
                numStr_result = params.getDetail();
                if (isJhFq) {
                    if (st_jhfq != null) {
                        st_jhfq.setRightTextColor(mContext.getResources().getColor(R.color.color_333));
                        st_jhfq.setRightString("￥" + fqMoney + " x" + fqNum + "期");
                        viewFq.setVisibility(View.VISIBLE);
                        tvFqPrice.setVisibility(View.VISIBLE);
                        Utils.genMoneyNumber4fq(tvFqPrice, fqMoney + " x" + fqNum + "期");
                    }
                    if (st_zxfq != null) {
                        st_zxfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                        st_zxfq.setRightString("请选择分期数");
                    }
                } else {
                    if (st_zxfq != null) {
                        st_zxfq.setRightTextColor(mContext.getResources().getColor(R.color.color_333));
                        st_zxfq.setRightString("￥" + fqMoney + " x" + fqNum + "期");
                        viewFq.setVisibility(View.VISIBLE);
                        tvFqPrice.setVisibility(View.VISIBLE);
                        Utils.genMoneyNumber4fq(tvFqPrice, fqMoney + " x" + fqNum + "期");
                    }
                    if (st_jhfq != null) {
                        st_jhfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                        st_jhfq.setRightString("请选择分期数");
                    }
                }
                //重新计算钱
                if (isOpen) {
                    computePointsAndCash();
                } else {
                    Utils.genMoneyNumber4Order(tvMoney, numStr_result);
                }
            } else {
                // No count was chosen, so the channel is cleared as well. The installment row
                // click had already stored its channel, and submitting now asks for a payment
                // method again.
                mPayChannel = "";
                Log.d("WriteOrder", "isSelectedFQ2 " + isSelectedFQ);
                isSelectedFQ = false;
                if (isJhFq) {
                    if (st_jhfq != null) {
                        st_jhfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                        st_jhfq.setRightString("请选择分期数");
                    }
                } else {
                    if (st_zxfq != null) {
                        st_zxfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                        st_zxfq.setRightString("请选择分期数");
                    }
                }
                if (isOpen) {
                    computePointsAndCash();
                } else {
                    Utils.genMoneyNumber4Order(tvMoney, mClosingMoney);
                }
                // The divider is hidden with GONE, while the price text becomes INVISIBLE and so
                // keeps its space in the layout.
                viewFq.setVisibility(View.GONE);
                tvFqPrice.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Any address change reloads the address list; queryAddressData then runs the stock check
     * again if it finds a usable default and an address is needed.
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void  addressEvent(AddressChangedEvent event){
        queryAddressData();
    }

    /**
     * Receives the coupon picked in Dialog4Coupons2Order. It switches off automatic max-coupon
     * selection for the rest of this screen's life, so setUI keeps the user's coupon unless it
     * stops qualifying.
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void selectedCouponsEvent(CouponSelectedEvent couponEvent) {
        int money = couponEvent.money;
        String id = couponEvent.couponId;
        // The event's hasUsable value only decides which label appears when no coupon is applied:
        // the red "可用" style when true, the grey "无可用" style when false. isMiaoSha overrides both
        // with its own text.
        boolean noCoupon = couponEvent.hasUsable;
        Log.d("WriteOrder", money + "  " + id + "  " + noCoupon);
        //不再自动获取最大优惠券了
        isAutoGetMaxCoupon = false;
        coupActiId4Selected = id;
        //金额为0或没有优惠券id，表示不使用优惠券
        if (money == 0 || TextUtils.isEmpty(coupActiId4Selected)) {
            if (noCoupon) {
                Log.d("WriteOrder", "没有选择优惠券");
                if (isMiaoSha) {
                    stv_coupons.setRightString("秒杀商品不能使用优惠券");
                    stv_coupons.setRightTextColor(getResources().getColor(R.color.color_999));
                } else {
                    stv_coupons.setRightString("可用");
                    stv_coupons.setRightTextColor(getResources().getColor(R.color.color_red));
                }
            } else {
                if (isMiaoSha) {
                    stv_coupons.setRightString("秒杀商品不能使用优惠券");
                    stv_coupons.setRightTextColor(getResources().getColor(R.color.color_999));
                } else {
                    stv_coupons.setRightString("无可用");
                    stv_coupons.setRightTextColor(getResources().getColor(R.color.color_999));
                }
            }
            // Both branches store the amount and call setUI, which rebuilds mClosingMoney; a money
            // of 0 therefore removes the coupon discount from the total.
            money4Coupons = money;
            setUI();
        } else {
            money4Coupons = money;
            setUI();
        }
    }

    /**
     * Pairs with the register call in onCreate, so EventBus stops delivering events to this
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * setContentView and ButterKnife.bind must run before initView, which uses the bound views.
     * The managers are fetched first because both initView and quertPaytyps call into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity4_write_order_new);
        ButterKnife.bind(this);
        // Registered before any request starts, so coupon, address and installment events posted
        // while this screen is open reach its handlers.
        EventBus.getDefault().register(this);
        actionBarTitle.setText("订单支付");
        pointMana = ManagerFactory.getInstance().getManager(PointsManager.class);
        mMana4ShopCar = ManagerFactory.getInstance().getManager(ShopCartManager.class);
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);

        // initView reads the intent and builds the list; quertPaytyps then drives everything else
        // from its callback: the address, the stock check, the totals and the coupons.
        initView();
        quertPaytyps();
    }

    /**
     * Loads the coupons usable for the products in mData and, unless isMiaoSha, applies the
     * largest qualifying one through getManJianMoney. Its only caller is the payment-type callback
     * after setUI, so mClosingMoney already holds products plus postage when the coupon is
     * subtracted.
     */
    private void initCouponsData() {

        Params4OrdeerCouponList params4OrdeerCouponList = new Params4OrdeerCouponList();
        // SPUtils.get returns an Object; appending "" turns the stored channel id, default 2, into
        // the string these params need.
        params4OrdeerCouponList.channelId = SPUtils.get(mContext, "ChannelId", 2) + "";
        params4OrdeerCouponList.currentPage = 1;
        // A single page of up to 100 coupons is requested; coupons beyond it are never considered.
        params4OrdeerCouponList.numPerPage = 100;
        params4OrdeerCouponList.productIds =Utils.getProductIds(mData);
        mMana4OrderList.queryCouponsByType(UrlConfig.getOrderCouponListUrl, params4OrdeerCouponList, new
                BaseActiDatasListener<Res4GetCouponsList>() {
                    @Override
                    public void onError(Call e, Exception exception) {

                    }

                    @Override
                    public void onSucces(Res4GetCouponsList res4GetCouponsList) {

                        // Errors and non-200 codes leave the coupon list empty and the amounts as
                        // setUI left them.
                        if (res4GetCouponsList.code == 200) {
                            //秒杀商品不使用优惠券
                            if (!isMiaoSha) {
                                //在订单列表查询出来可以使用的优惠券
                                list4CanUseCoupons.addAll(res4GetCouponsList.list);
                                if (list4CanUseCoupons.size() > 0) {
                                    getManJianMoney();
                                }
                            }
                            // After any coupon subtraction the shown total is refreshed, either
                            // through the points calculation or directly from mClosingMoney.
                            if (isOpen) {
                                computePointsAndCash();
                            } else {
                                needPayMoney = mClosingMoney;
                                Utils.genMoneyNumber4Order(tvMoney, mClosingMoney);
                            }
                        }
                    }
                });

    }


    /**
     * True until the user picks a coupon. While it is true, setUI selects the largest qualifying
     * coupon again each time the totals change.
     */
    boolean isAutoGetMaxCoupon = true;

    /**
     * 当前可用优惠券中的最大减免金额，没有可用的返回-1
     *
     * @return
     */
    private int getNowMaxCoupons() {
        // Applies the same threshold test as getManJianMoney, but only returns the largest
        // qualifying coupon money and changes no state. It returns -1 when no coupon's matching
        // items reach its threshold.
        int money = -1;
        for (int i = 0; i < list4CanUseCoupons.size(); i++) {
            String totalMoney = "0";
            boolean flag = false;
            Bean4GetCouponsList bean4GetCouponsList = list4CanUseCoupons.get(i);

            // The threshold is fullMoney divided by 100, so fullMoney 10000 gives 100.00, which is
            // compared with the cartPrice × count sums below.
            String s1 = Utils.getDividerResult("" + bean4GetCouponsList.fullMoney, "100");
            // usableRangeVal holds the product ids the coupon applies to, comma-separated when
            // there are several; only products whose productId appears there add to totalMoney.
            if (bean4GetCouponsList.usableRangeVal.contains(",")) {
                String[] split = bean4GetCouponsList.usableRangeVal.split(",");
                for (Bean4ProductItem bean4ProductItem : mData) {
                    for (String productId : split) {
                        if (bean4ProductItem.productId.equals(productId)) {
                            totalMoney = Utils.getAddResult(totalMoney, Utils.getMultiplyResult(bean4ProductItem.cartPrice, bean4ProductItem.count));
                        }
                    }
                }
            } else {
                for (Bean4ProductItem bean4ProductItem : mData) {
                    if (bean4ProductItem.productId.equals(bean4GetCouponsList.usableRangeVal)) {
                        totalMoney = Utils.getAddResult(totalMoney, Utils.getMultiplyResult(bean4ProductItem.cartPrice, bean4ProductItem.count));
                    }
                }
            }
            // The coupon qualifies when the matching subtotal is at least the threshold; for
            // example, a subtotal of 120.00 against a threshold of 100.00 gives 20.0, which is ≥
            // 0.
            double result = Utils.getSubtractResult(totalMoney, s1);
            Log.d("WriteOrder", "totalMoney  " + totalMoney + " s1 " + s1 + " result " + result + "  money4Coupons  " +
                    money + " flag false");
            if (result >= 0) {
                flag = true;
            }
            if (flag) {
                // Keeps the largest money among qualifying coupons. The value stays undivided
                // here, and callers divide it by 100.
                if (money < bean4GetCouponsList.money) {
                    money = bean4GetCouponsList.money;
                }
            }
        }
        return money;
    }

    /**
     * 获取所有优惠券中可以使用且符合的减免的金额
     */
    private void getManJianMoney() {
        // Picks the qualifying coupon with the largest money, marks it checked and stores its
        // coupReceId, then shows the discount and subtracts it from mClosingMoney. A coupon
        // replaces the current money4Coupons only when its money is strictly larger. Each call
        // subtracts from mClosingMoney, which setUI rebuilds just before it calls this method.
        int index = -1;
        for (int i = 0; i < list4CanUseCoupons.size(); i++) {
            String totalMoney = "0";
            boolean flag = false;
            Bean4GetCouponsList bean4GetCouponsList = list4CanUseCoupons.get(i);
            //优惠券的满减门槛金额
            String s1 = Utils.getDividerResult("" + bean4GetCouponsList.fullMoney, "100");
            // usableRangeVal is parsed the same way as in getNowMaxCoupons: a comma list of
            // product ids or a single id.
            if (bean4GetCouponsList.usableRangeVal.contains(",")) {
                String[] split = bean4GetCouponsList.usableRangeVal.split(",");
                for (Bean4ProductItem bean4ProductItem : mData) {
                    for (String productId : split) {
                        if (bean4ProductItem.productId.equals(productId)) {
                            totalMoney = Utils.getAddResult(totalMoney, Utils.getMultiplyResult(bean4ProductItem.cartPrice, bean4ProductItem.count));
                        }
                    }
                }
            } else {
                for (Bean4ProductItem bean4ProductItem : mData) {
                    if (bean4ProductItem.productId.equals(bean4GetCouponsList.usableRangeVal)) {
                        Log.d("WriteOrder", "订单列表中符合的商品id为" + bean4ProductItem.productId);
                        totalMoney = Utils.getAddResult(totalMoney, Utils.getMultiplyResult(bean4ProductItem.cartPrice, bean4ProductItem.count));
                    }
                }
            }
            //适用商品金额与满减门槛的差值
            double result = Utils.getSubtractResult(totalMoney, s1);
            Log.d("WriteOrder", "totalMoney  " + totalMoney + " s1 " + s1 + " result " + result + "  money4Coupons  " +
                    money4Coupons + " flag false");
            if (result >= 0) {
                flag = true;
            }
            //达到满减门槛并且减免的金额大于当前记录的优惠券金额
            if (flag) {
                if (money4Coupons < bean4GetCouponsList.money) {
                    money4Coupons = bean4GetCouponsList.money;
                    index = i;
                }
            }
        }
        // index stays -1 when no coupon beats the starting money4Coupons; the existing amount is
        // still shown and subtracted below.
        if (index!=-1) {
            Log.d("WriteOrder", "最大减的金额下标为" + index + "  金额为" + money4Coupons + " " + list4CanUseCoupons.get
                    (index).money);
            list4CanUseCoupons.get(index).isChecked = true;
            coupActiId4Selected = list4CanUseCoupons.get(index).coupReceId;
        }
        // Converts the money for display and subtraction, for example 2000 to "20.00". An empty,
        // "0.00" or negative result shows the no-coupon label instead of a discount.
        String s1 = Utils.getDividerResult("" + money4Coupons, "100");
        if (TextUtils.isEmpty(s1) || s1.equals("0.00") || s1.startsWith("-")) {
            if (isMiaoSha) {
                stv_coupons.setRightString("秒杀商品不能使用优惠券");
                stv_coupons.setRightTextColor(getResources().getColor(R.color.color_999));
            } else {
                stv_coupons.setRightString("无可用");
                stv_coupons.setRightTextColor(getResources().getColor(R.color.color_999));
            }
        } else {
            stv_coupons.setRightString("-￥" + s1);
            stv_coupons.setRightTextColor(getResources().getColor(R.color.color_red));
        }
        Log.d("WriteOrder", "mClosingMoney " + mClosingMoney);
        // mClosingMoney becomes products plus postage minus the coupon, for example 110.00 − 20.00
        // = 90.00.
        mClosingMoney = Utils.getSubtractResult4Str(mClosingMoney, s1);
    }

    /**
     * From the FLAG4 extra. When true, every row's count is forced to 1, coupons and points are
     * blocked, and a price mismatch does not mark an item invalid.
     */
    boolean isMiaoSha     = false;

    /**
     * Reads the intent extras, builds the flat product list and the adapter, inflates the header
     * and footer and wires their clicks. It also decides isShowAddress and starts a price sync for
     * third-party items. It must run before quertPaytyps, whose callback uses the footer views,
     * mSwitchButton and the adapter created here.
     */
    private void initView() {

        // Creates the IWXAPI handle and registers the app id with it before any payment can use
        // it.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Payment helper that submitPayNow uses for the YIZHIFUPAYID channel.
        mPaymentTask = new PaymentTask(this);
        isShowDialogFirst = getIntent().getBooleanExtra(FLAG2, false);
        res4CartList = (Res4CartList) getIntent().getSerializableExtra(FLAG);
        bean4DeliverAddress = (Bean4DeliverAddress)
                getIntent().getSerializableExtra(FLAG3);
        isMiaoSha = getIntent().getBooleanExtra(FLAG4, false);
        seckillId = getIntent().getStringExtra(FLAG5);
        // Uses the cart's own seller list, not a copy, so the stock and price flags written later
        // land on the same objects the intent delivered.
        mData4Seller = res4CartList.cartList;
        mData.clear();
        for (Bean4SellerItem seller : mData4Seller) {
            mData.addAll(seller.productList);
        }
        // Shown when the caller set FLAG2; confirming opens Activity4AddAddress.
        if (isShowDialogFirst) {
            Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(this);
            builder.setMessage("您在浏览商品过程中选择了新的地址,是否新建一个收货地址？");
            builder.setMessageColor(R.color.color_333);
            builder.setSureButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到新加地址页面
                    Activity4AddAddress.getInstance(Activity4WriteOrderNew.this, true, null, true);
                }
            });
            builder.create().show();
        }
        // Pull-to-refresh and load-more are switched off, because the list only shows this order's
        // products.
        Utils.initXrecycleView(mContext, xRecyclerview);
        xRecyclerview.setPullRefreshEnabled(false);
        xRecyclerview.setLoadingMoreEnabled(false);
        adapter = new QuickAdapter<Bean4ProductItem>(mContext, R.layout.item_write_order, mData) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Bean4ProductItem item) {
                // Subtracts 2 from the helper position to get the index into mData; for example,
                // the first product row at helper position 2 gets tag 0, which onSub and onAdd
                // pass to mData.get.
                final int pos = helper.getPosition() - 2;
                Log.d("WriteOrderItem", pos + "");
                // Shortens skuName to the text after the first '-' of each ':'-separated part,
                // joined with ';'; for example "c-Red:s-XL" is shown as "Red;XL", and a lone
                // "c-Red" as "Red".
                String skuName = item.sku.skuName;
                if (!TextUtils.isEmpty(skuName)) {
                    if (skuName.contains(":")){
                        String[] ss = skuName.split(":");
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < ss.length; i++) {
                            String sub = ss[i];
                            if (sub.contains("-")){
                                sub = sub.substring(sub.indexOf("-") + 1, sub.length());
                                sb.append(sub);
                                if (i<ss.length-1){
                                    sb.append(";");
                                }
                            }else {
                                sb.append(sub);
                            }
                        }
                        skuName = sb.toString();
                    }else if (skuName.contains("-")){
                        skuName = skuName.substring(skuName.indexOf("-") + 1, skuName.length());
                    }
                }
                TextView tv_tishi = (TextView) helper.getView(R.id.tv_tishi);
                TextView tv_mianxi = (TextView) helper.getView(R.id.tv_mianxi);
                TextView tv_fq = (TextView) helper.getView(R.id.tv_fq1);
                TextView tv_remain_count = (TextView) helper.getView(R.id.tv_remain_count);
                ImageView iv_miaosha = helper.getImageView(R.id.iv_miaosha);
                RelativeLayout rl_kc = (RelativeLayout) helper.getView(R.id.rl_kc);
                helper.setText(R.id.item_f4sc_groupcontent, skuName);
                helper.setText(R.id.item_f4sc_groupname, item
                        .productName);
                SubAddEditView item_f4sc_subaddeditview = (SubAddEditView) helper.getView(R.id.item_f4sc_subaddeditview);
                // A skuCount of 0 is handed to the quantity view as 1. The item itself keeps 0,
                // and the sold-out check below relies on that.
                int skuCount;
                if (item.skuCount == 0){
                    //skuCount为0时，默认数量为1
                    skuCount = 1;
                }else {
                    skuCount = item.skuCount;
                }
                // Counts above 10 lock the quantity control, in line with the 10-item checks in
                // onSub and onAdd.
                if (item.count > 10) {
                    item_f4sc_subaddeditview.setEnable(false);
                } else {
                    item_f4sc_subaddeditview.setEnable(true);
                }
                TextView price = (TextView) helper.getView(R.id.item_f4sc_groupprice);
                TextView credit = (TextView) helper.getView(R.id.item_f4sc_groupcredit);
                credit.setText("总价:￥" + item.cartPrice);
                ImageView image = (ImageView) helper.getView(R.id
                        .item_f4sc_groupimg);
                Utils.loadImage(Activity4WriteOrderNew.this.mContext, image, item.imgKey);
                // isMiaoSha rows show the full cartPrice and set count to 1 on the item itself, so
                // the totals and the submitted order also use a count of 1.
                if (isMiaoSha) {
                    Utils.genMoneyNumber(price, item.cartPrice);
                    tv_tishi.setVisibility(View.VISIBLE);
                    iv_miaosha.setVisibility(View.VISIBLE);
                    tv_mianxi.setVisibility(View.GONE);
                    tv_fq.setVisibility(View.GONE);
                    credit.setVisibility(View.GONE);
                    item_f4sc_subaddeditview.setText(1, 1);
                    item.count = 1;
                } else {
                    // Other rows show cartPrice divided by 6 in the price field and the full
                    // cartPrice in the credit field; for example, cartPrice 600 shows 100 and
                    // "总价:￥600".
                    Utils.genMoneyNumber(price, Utils.getDividerResult(item.cartPrice, "6"));
                    tv_tishi.setVisibility(View.GONE);
                    iv_miaosha.setVisibility(View.GONE);
                    tv_mianxi.setVisibility(View.VISIBLE);
                    tv_fq.setVisibility(View.VISIBLE);
                    credit.setVisibility(View.VISIBLE);

                    item_f4sc_subaddeditview.setText(item.count, skuCount);
                }
                // The tag is read back by onSub and onAdd to find this item in mData.
                item_f4sc_subaddeditview.setTag(pos);
                item_f4sc_subaddeditview.setOnRefresherListener(Activity4WriteOrderNew.this);
                // activeState 300–399 is the only range treated as on sale; outside it the row
                // shows the "已下架" overlay. Inside it the overlay is chosen in order: stock 0
                // first, then a price or stock mismatch, then an address that cannot be served. A
                // CartRefreshEvent is posted each time a row in any of these states is bound.
                if (item.activeState <= 399 && item.activeState >= 300) {
                    if (item.skuCount == 0) {
                        helper.setVisible(R.id.ll_shouwan, true);
                        helper.setText(R.id.tv_state, "已售罄");
                        // A sold-out row gets isCountEnable true, which keeps the low-stock banner
                        // below hidden while the sold-out overlay shows.
                        item.isCountEnable = true;
                        item_f4sc_subaddeditview.setEnable(false);
                        EventBus.getDefault().post(new CartRefreshEvent());
                    } else if (item.isPriceAndSkuShiXiao) {
                        helper.setVisible(R.id.ll_shouwan, true);
                        helper.setText(R.id.tv_state, "已失效");
                        EventBus.getDefault().post(new CartRefreshEvent());
                    } else if (item.isAddressShiXiao) {
                        helper.setVisible(R.id.ll_shouwan, true);
                        helper.setText(R.id.tv_state, "无法配送");
                        EventBus.getDefault().post(new CartRefreshEvent());
                    } else {
                        helper.setVisible(R.id.ll_shouwan, false);
                    }
                } else {
                    helper.setVisible(R.id.ll_shouwan, true);
                    helper.setText(R.id.tv_state, "已下架");
                    EventBus.getDefault().post(new CartRefreshEvent());
                }
                // isCountEnable is false when the count exceeds stock, as set in updateUI4Store;
                // the banner then shows the remaining skuCount, for example "库存不足，仅剩2件" for a
                // stock of 2.
                if (!item.isCountEnable){
                    rl_kc.setVisibility(View.VISIBLE);
                    tv_remain_count.setVisibility(View.VISIBLE);
                    tv_remain_count.setText("库存不足，仅剩"+item.skuCount+"件");
                }else {
                    rl_kc.setVisibility(View.GONE);
                    tv_remain_count.setVisibility(View.GONE);
                }

            }
        };

        xRecyclerview.setAdapter(adapter);
        // The header holds the address views, and the footer holds the coupon, totals, points and
        // payment rows. Their views are looked up here because ButterKnife binds only views in the
        // activity layout.
        View headerView = View.inflate(this, R.layout.header_write_order_new, null);
        View footerView = View.inflate(this, R.layout.footer_write_order_new, null);


        tv_name = (TextView) headerView.findViewById(R.id.a4wd_textnamephone);
        tv_phone = (TextView) headerView.findViewById(R.id.tv_phone);
        tv_address = (TextView) headerView.findViewById(R.id.a4wd_textaddress);
        rl_address = (RelativeLayout) headerView.findViewById(R.id.rl_address);
        rl_address_empty = (RelativeLayout) headerView.findViewById(R.id.rl_address_empty);
        tv_empty_msg = (TextView) headerView.findViewById(R.id.a4wd_addresslayout_notv);
        stv_coupons = (SuperTextView) footerView.findViewById(R.id.stv_coupons);
        tv_point = (TextView) footerView.findViewById(R.id.tv_ponit);
        tv_dikou = (TextView) footerView.findViewById(R.id.tv_dikou);
        tv1 = (TextView) footerView.findViewById(R.id.tv_1);
        tv2 = (TextView) footerView.findViewById(R.id.tv_2);
        sb_orginPrice = (SuperTextView) footerView.findViewById(R
                .id.stv_orginprice);
        sb_yunfei = (SuperTextView) footerView.findViewById(R.id.stv_yunfei);
        mSwitchButton = (SwitchButton) footerView.findViewById(R.id.item_switchbutton);
        et_liuyan = (EditText) footerView.findViewById(R.id.foot_liuyan);
        ll_pay = (LinearLayout) footerView.findViewById(R.id.ll_pay);

        // Only tvSubmit is routed through onClick. Its enabled state is the gate that the stock,
        // freight and setUI checks switch on and off.
        tvSubmit.setOnClickListener(this);

        // Tapping the message field opens Popwindow4EditgoodsMessage prefilled with the current
        // text. Only getMessage writes back; getNum does nothing for this popup.
        et_liuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Popwindow4EditgoodsMessage(Activity4WriteOrderNew.this,
                        et_liuyan.getText().toString(), new Interface4GetPopeditData() {
                    @Override
                    public void getNum(int result) {

                    }

                    @Override
                    public void getMessage(String message) {
                        et_liuyan.setText(message);
                    }
                }).showAtLocation(root, Gravity.CENTER, 0, 0);
            }
        });
        xRecyclerview.addHeaderView(headerView);
        xRecyclerview.setFootView(footerView);

        // The coupon dialog receives the product ids, the current product total, the selected
        // coupon id and the items. isMiaoSha orders never open it, and the user's pick comes back
        // as a CouponSelectedEvent.
        stv_coupons.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView view) {
                if (!isMiaoSha) {
                    Dialog4Coupons2Order dialog2Coupons2Order = new Dialog4Coupons2Order(Activity4WriteOrderNew.this,
                            Utils.getProductIds(mData), mTotalProductMoney,coupActiId4Selected,mData);
                    dialog2Coupons2Order.show(getSupportFragmentManager(), "tag");
                }
            }
        });

        // Opens the address list with the current address id, or -1 when there is none;
        // onActivityResult handles the result under Activity4ShippingAddress.REQUEST_CODE.
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean4DeliverAddress != null) {
                    Activity4ShippingAddress.getInstance(Activity4WriteOrderNew.this, bean4DeliverAddress.id);
                } else {
                    Activity4ShippingAddress.getInstance(Activity4WriteOrderNew.this, -1);
                }
            }
        });
        // The empty-address prompt opens the same screen under the same id rule.
        rl_address_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean4DeliverAddress != null) {
                    Activity4ShippingAddress.getInstance(Activity4WriteOrderNew.this, bean4DeliverAddress.id);
                } else {
                    Activity4ShippingAddress.getInstance(Activity4WriteOrderNew.this, -1);
                }
            }
        });
        // Each click requests the opposite of the isOpen flag, not of the widget's own checked
        // state; isSelectIntegral then sets the widget to match.
        mSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectIntegral(!isOpen);
            }
        });

        // Any product of type 2 makes an address required. Otherwise the address views stay hidden
        // and the order takes its mobile number from the stored login.
        for (Bean4ProductItem product : mData) {
            if (product.type == 2){
                isShowAddress = true;
                break;
            }
        }
        // Collects thirdPartyProductId from items with thirdPartyIdentify 3 into a comma list; for
        // example, ids a and b give "a,b,", and the trailing comma is cut to "a,b".
        StringBuilder sb1 = new StringBuilder();
        for (Bean4ProductItem item :mData) {
            if (item.thirdPartyIdentify==3) {
                String thirdPartyProductId = item.thirdPartyProductId;
                sb1.append(thirdPartyProductId).append(",");
            }
        }
        String product = sb1.toString();
        // No price sync is sent when there are no third-party items.
        if (product.length()>0) {
            synchronizeProductPrice(product.substring(0,product.length()-1));
        }
        if (isShowAddress) {
            tv_finalAddress.setVisibility(View.VISIBLE);
            rl_address.setVisibility(View.VISIBLE);
        } else {
            tv_finalAddress.setVisibility(View.GONE);
            rl_address.setVisibility(View.GONE);
        }
    }

    /**
     * 同步商品价格信息
     *
     * @param product
     */
    private void synchronizeProductPrice(String product) {
        // The comma-separated third-party product ids go into skuId. Both callbacks are empty, so
        // the reply changes nothing on this screen.
        Param4SynchronizeProductPrice params = new Param4SynchronizeProductPrice();
        params.skuId = product;
        mMana4ShopCar.syncProductPrice(params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call e, Exception exception) {

            }

            @Override
            public void onSucces(BaseResponse baseResponse) {

            }
        });
    }

    /**
     * Loads the payment channels and forms the main start-up chain. It sets whether points may be
     * used, builds the payment rows, selects the default row and resolves the address, which
     * starts the stock and freight checks. It then recomputes totals with setUI and loads coupons.
     * On a network error it only shows a toast, and no rows are built.
     */
    private void quertPaytyps() {
        Param4QueryPayWay body = new Param4QueryPayWay();
        showLoadingDialog();
        // Cast to Integer because SPUtils.get returns an Object; the stored channel id defaults to
        // 2.
        body.orderChannelId = (Integer) SPUtils.get(mContext, "ChannelId", 2);
        mMana4OrderList.queryPayWay(body, new BaseActiDatasListener<Res4PayType>() {
            @Override
            public void onError(Call e, Exception exception) {

                dismissLoadingDialog();
                showToast("网络超时，请重试");
            }

            @Override
            public void onSucces(Res4PayType res4PayType) {

                // mList4PayWay is cleared first, so the cached rows are exactly the ones built
                // from this reply.
                if (res4PayType.code == 200) {
                    mList4PayWay.clear();
                    Bean4PayStyle data = res4PayType.data;
                    if (data.isJvjindouDeduction == 2) {//2：不可使用聚金豆抵扣
                        isCanUseJJD = false;
                        mSwitchButton.setChecked(false);
                        mSwitchButton.setEnabled(false);
                        isSelectIntegral(false);
                    } else {
                        // isMiaoSha orders also lose points: the labels turn grey (0xffc6c7c8),
                        // and the switch is forced off and disabled.
                        if (isMiaoSha) {
                            isCanUseJJD = false;
                            tv1.setTextColor(0xffc6c7c8);
                            tv2.setTextColor(0xffc6c7c8);
                            tv_point.setTextColor(0xffc6c7c8);
                            tv_dikou.setTextColor(0xffc6c7c8);
                            mSwitchButton.setChecked(false);
                            mSwitchButton.setEnabled(false);
                            isSelectIntegral(false);
                        } else {
                            // Points are allowed: the labels get their normal colors back and the
                            // switch is enabled, but it stays off until the user taps it.
                            isCanUseJJD = true;
                            tv1.setTextColor(0xff333333);
                            tv2.setTextColor(0xff333333);
                            tv_point.setTextColor(0xffef3030);
                            tv_dikou.setTextColor(0xffef3030);
                            mSwitchButton.setEnabled(true);
                        }
                    }
                    // Kept for the giftPoint value stored with each successful order.
                    jvjindouGift = data.jvjindouGift;
                    // One row is added per server payment type, in server order, so the first
                    // listed type becomes the default.
                    for (Bean4PayType payType : data.payTypes) {
                        addPayStyle(payType);
                    }
                    // The tags are ints from payType.paychannel; the two installment rows are
                    // cached here so other methods can update their labels.
                    for (SuperTextView superTextView : mList4PayWay) {
                        if ((int) superTextView.getTag() == jhfqId) {
                            st_jhfq = superTextView;
                        }
                        if ((int) superTextView.getTag() == zxfqId) {
                            st_zxfq = superTextView;
                        }
                    }
                    // Selects row 0 and resets the installment labels before any amount is shown.
                    setWXDefaultChecked();
                    if (bean4DeliverAddress != null) {
                        // State 0 means the address passed in is usable: it is shown and the stock
                        // check starts. Any other state shows the re-edit notice and skips the
                        // stock check.
                        if (bean4DeliverAddress.state == 0) {
                            tv_name.setText("收货人:" + bean4DeliverAddress.receiverName);
                            tv_phone.setText(bean4DeliverAddress.mobile);
                            StringBuilder sb = new StringBuilder();
                            sb.append(TextUtils.isEmpty(bean4DeliverAddress.provinceName) ? "" : bean4DeliverAddress
                                    .provinceName).append
                                    (" ");
                            sb.append(TextUtils.isEmpty(bean4DeliverAddress.cityName) ? "" : bean4DeliverAddress.cityName)
                                    .append
                                    (" ");
                            sb.append(TextUtils.isEmpty(bean4DeliverAddress.countyName) ? "" : bean4DeliverAddress
                                    .countyName)
                                    .append
                                            (" ");
                            sb.append(TextUtils.isEmpty(bean4DeliverAddress.townName) ? "" : bean4DeliverAddress.townName)
                                    .append
                                            (" ");
                            sb.append(bean4DeliverAddress.address);
                            tv_address.setText("收货地址:" + sb.toString());
                            tv_finalAddress.setText("配送至："+sb.toString());
                            // querySku4Real needs bean4DeliverAddress for the area and province
                            // ids.
                            querySku4Real();
                        } else {
                            if (isShowAddress) {
                                if (isShowDialogFirst) {
                                } else {
                                    showdialog();
                                }
                            }
                            tv_name.setText("收货人:" + bean4DeliverAddress.receiverName);
                            tv_phone.setText(bean4DeliverAddress.mobile);
                            SpannableString desc = new SpannableString("收货地址:地区数据更新，需要重新编辑");
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources()
                                    .getColor(R
                                            .color.color_red));
                            // Colors characters 5 to 18, which is everything after the 5-character
                            // "收货地址:" prefix through the end of the 18-character text.
                            desc.setSpan(colorSpan, 5, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_address.setText(desc);
                            tv_finalAddress.setText("地区数据更新，需要重新编辑");
                        }
                    } else {
                        // No address was passed in, so the list is fetched and its default address
                        // is used.
                        queryAddressData();
                    }
                    // setUI runs here with postage "0" and no coupons yet; the freight and coupon
                    // callbacks adjust the totals again when their replies arrive.
                    setUI();
                    initCouponsData();
                } else {
                    showToast(res4PayType.desc);
                }

            }
        });
    }

    /**
     * Builds one payment row for a server payment type, appends it to ll_pay and mList4PayWay, and
     * wires its click. The row's tag is payType.paychannel. The channel string stored on click
     * comes from payType.id for known ids, and from paychannel otherwise.
     */
    private void addPayStyle(Bean4PayType payType) {
        SuperTextView superTextView;
        // Each row fills the width, and its height comes from the y120 dimension.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((int)
                getResources().getDimension(R.dimen
                        .y120)));
        // The SuperTextView is created in code, so its attributes are read from the root element
        // of the supertextview layout resource.
        XmlPullParser parser = getResources().getXml(R.layout.supertextview);
        AttributeSet attributeSet = Xml.asAttributeSet(parser);
        int type;
        // 跳到第一个开始标签
        try {
            // Moves the parser to the first start tag. Xml.asAttributeSet reads attributes at the
            // parser's current position, so this step must come before the constructor call. Parse
            // errors are only printed.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        superTextView = new SuperTextView(mContext, attributeSet);
        ((XmlResourceParser) parser).close();
        // The tag must be an Integer, because the click handlers and setWXDefaultChecked all cast
        // it with (int).
        superTextView.setTag(payType.paychannel);
        superTextView.setShapeSolidColor(getResources().getColor(R.color.common_bg));
        ImageView leftIconIV = superTextView.getLeftIconIV();
        // Known ids map to a channel string equal to the id. The installment ids (jhfqId, zxfqId)
        // get the arrow icon and the installment prompt instead of the radio icon.
        String payChannel;
        if (payType.id == wxId) {
            superTextView.setLeftString(payType.name);
            superTextView.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            Utils.loadImage4Pay(mContext, leftIconIV, payType.img);
            superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
            payChannel = "9";
        } else if (payType.id == zfbId) {
            superTextView.setLeftString(payType.name);
            Utils.loadImage4Pay(mContext, leftIconIV, payType.img);
            superTextView.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
            payChannel = "7";
        } else if (payType.id == hbId) {
            superTextView.setLeftString(payType.name);
            Utils.loadImage4Pay(mContext, leftIconIV, payType.img);
            superTextView.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
            payChannel = "6";
        } else if (payType.id == zhId) {
            superTextView.setLeftString(payType.name);
            Utils.loadImage4Pay(mContext, leftIconIV, payType.img);
            superTextView.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
            payChannel = "11";
        } else if (payType.id == yzfId) {
            superTextView.setLeftString(payType.name);
            Utils.loadImage4Pay(mContext, leftIconIV, payType.img);
            superTextView.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
            payChannel = "13";
        } else if (payType.id == jhId) {
            superTextView.setLeftString(payType.name);
            Utils.loadImage4Pay(mContext, leftIconIV, payType.img);
            superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
            payChannel = "20";
        } else if (payType.id == jhfqId) {
            superTextView.setLeftString(payType.name);
            superTextView.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.mianxi));
            Utils.loadImage4Pay(mContext, leftIconIV, payType.img);
            superTextView.setRightIcon(getResources().getDrawable(R.drawable.gonext));
            superTextView.setRightString("请选择分期数");
            payChannel = "21";
        } else if (payType.id == zxfqId) {
            superTextView.setLeftString(payType.name);
            superTextView.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.mianxi));
            Utils.loadImage4Pay(mContext, leftIconIV, payType.img);
            superTextView.setRightIcon(getResources().getDrawable(R.drawable.gonext));
            superTextView.setRightString("请选择分期数");
            payChannel = "205";
        } else {
            superTextView.setLeftString(payType.name);
            Utils.loadImage4Pay(mContext, leftIconIV, payType.img);
            superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
            payChannel = payType.paychannel + "";
        }
        // Picking a non-installment row clears any installment plan and selects that row at once.
        // Picking an installment row stores its channel but only opens Activity4FenQi; the plan
        // itself is applied when the QueryParams result arrives. Both paths then reset the
        // installment labels and hide the installment bar.
        superTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside the loops below, a local with the same name shadows the captured row;
                // after them, superTextView again means the clicked row.
                int tag = (int) superTextView.getTag();
                if (tag != jhfqId && tag != zxfqId) {
                    Log.d("WriteOrder", "isSelectedFQ3 " + isSelectedFQ);
                    isSelectedFQ = false;
                    fqNum = "";
                    //不选择分期的时候重新计算，因为分期的时候显示的是分期商品的价格
                    if (isOpen) {
                        computePointsAndCash();
                    } else {
                        Utils.genMoneyNumber4Order(tvMoney, mClosingMoney);

                    }
                    // Resets every radio row to unselected and keeps the arrow on the installment
                    // rows before the clicked row is marked.
                    for (int i = 0; i < mList4PayWay.size(); i++) {
                        SuperTextView superTextView = mList4PayWay.get(i);
                        if ((int) superTextView.getTag() != jhfqId && (int)superTextView.getTag()!=zxfqId) {
                            superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
                        }else {
                            superTextView.setRightIcon(mContext.getResources().getDrawable(R.drawable.gonext));
                        }
                    }

                    superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillselected));
                    mPayChannel = payChannel;
                } else {
                    //分期金额需要大于0
                    if (Utils.getSubtractResult(needPayMoney, "0") > 0) {
                        // The picker opens only when there is cash left to split; when points
                        // cover everything, needPayMoney is "0.00" and a toast appears instead.
                        for (int i = 0; i < mList4PayWay.size(); i++) {
                            SuperTextView superTextView = mList4PayWay.get(i);
                            if ((int) superTextView.getTag() != jhfqId && (int)superTextView.getTag()!=zxfqId) {
                                superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
                            }else {
                                superTextView.setRightIcon(mContext.getResources().getDrawable(R.drawable.gonext));
                            }
                        }
                        // The previous fqNum is passed only when the last result belonged to this
                        // same row (isJhFq matches), so the picker can preselect it; the boolean
                        // argument tells the picker which row it serves.
                        if (tag == jhfqId) {
                            if (isJhFq) {
                                Activity4FenQi.getInstance(mContext, needPayMoney, fqNum, true);
                            } else {
                                Activity4FenQi.getInstance(mContext, needPayMoney, "", true);
                            }
                        } else {
                            if (isJhFq) {
                                Activity4FenQi.getInstance(mContext, needPayMoney, "", false);
                            } else {
                                Activity4FenQi.getInstance(mContext, needPayMoney, fqNum, false);
                            }
                        }

                        // The channel is stored before a count is chosen. An empty-count result in
                        // bus clears it again, and genRealProductsOrdes rejects an installment
                        // channel while fqNum is empty.
                        mPayChannel = payChannel;
                    } else {
                        showToast("分期金额需要大于0元");
                    }
                }

                //选择支付的时候清空所有分期显示的状态
                if (st_jhfq != null) {
                    st_jhfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                    st_jhfq.setRightString("请选择分期数");
                }
                if (st_zxfq != null) {
                    st_zxfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                    st_zxfq.setRightString("请选择分期数");
                }

                    viewFq.setVisibility(View.GONE);
                    tvFqPrice.setVisibility(View.INVISIBLE);

            }
        });
        // Rows are appended in call order, so ll_pay and mList4PayWay stay index-aligned.
        ll_pay.addView(superTextView, layoutParams);

        mList4PayWay.add(superTextView);

    }

    /**
     * Sets the points switch state and recomputes the amounts. Turning points on hands over to
     * computePointsAndCash. Turning them off restores needPayMoney to mClosingMoney and refreshes
     * the total, recomputes the installments when the cash amount changed, and moves a points-only
     * channel back to the default row.
     */
    private void isSelectIntegral(boolean isOpen) {
        // A call with the state already in effect does nothing.
        if (this.isOpen == isOpen) {
            return;
        }
        this.isOpen = isOpen;
        if (isOpen) {
            mSwitchButton.setChecked(true);
            computePointsAndCash();
        } else {
            Log.d("WriteOrder", "isSelectedFQ   " + isSelectedFQ);
            //上一次需要支付的现金
            String oldPayMoney = needPayMoney;
            mSwitchButton.setChecked(false);
            exchangeScore = "0";
            exchangeCash = "0";
            // Without points the full closing amount is due, for example 90.00.
            needPayMoney = mClosingMoney;
            if (isSelectedFQ) {
                Utils.genMoneyNumber4Order(tvMoney, numStr_result);
            } else {
                Utils.genMoneyNumber4Order(tvMoney, needPayMoney);
            }
            // Installment figures are recomputed only when the cash amount actually changed, for
            // example from 75.00 with points to 90.00 without.
            if (!oldPayMoney.equals(needPayMoney)) {
                if (isSelectedFQ) {
                    //重新计算分期信息的
                    getFQDetail();
                } else {
                    if (st_jhfq != null) {
                        st_jhfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                        st_jhfq.setRightString("请选择分期数");
                    }
                    if (st_zxfq != null) {
                        st_zxfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                        st_zxfq.setRightString("请选择分期数");
                    }
                }
            }
            // "0" was set because points covered everything. That no longer applies with points
            // off, so the first row is selected again.
            if (mPayChannel.equals("0")) {
                mPayChannel = "";
                setWXDefaultChecked();
            }
        }
    }


    /**
     * Splits needPayMoney evenly over fqNum installments and shows the result on the row chosen by
     * isJhFq and in tvFqPrice, then shows needPayMoney as the total. Every caller runs it only
     * while isSelectedFQ is true, and that flag is set only together with a non-empty, non-"0"
     * fqNum.
     */
    private void getFQDetail() {
        String needPayMoney1 = this.needPayMoney;
        Utils.getDividerResult("" + Utils.getSubtractResult(needPayMoney1, needPayMoney1), fqNum);
        // For example, needPayMoney "120.00" and fqNum "12" give fqMoney 10.00 and the label
        // "￥10.00 x12期".
        String result = Utils.getDividerResult(needPayMoney1, fqNum);
        fqMoney = result;
        this.numStr_result = needPayMoney1;
        // If the matching row was not offered, the installment bar is hidden instead.
        if (isJhFq) {
            if (st_jhfq != null) {
                st_jhfq.setRightTextColor(mContext.getResources().getColor(R.color.color_333));
                st_jhfq.setRightString("￥" + fqMoney + " x" + fqNum + "期");
                Utils.genMoneyNumber4fq(tvFqPrice, fqMoney + " x" + fqNum + "期");
                viewFq.setVisibility(View.VISIBLE);
                tvFqPrice.setVisibility(View.VISIBLE);
            } else {
                viewFq.setVisibility(View.GONE);
                tvFqPrice.setVisibility(View.INVISIBLE);
            }
        } else {
            if (st_zxfq != null) {
                st_zxfq.setRightTextColor(mContext.getResources().getColor(R.color.color_333));
                st_zxfq.setRightString("￥" + fqMoney + " x" + fqNum + "期");
                Utils.genMoneyNumber4fq(tvFqPrice, fqMoney + " x" + fqNum + "期");
                viewFq.setVisibility(View.VISIBLE);
                tvFqPrice.setVisibility(View.VISIBLE);
            } else {
                viewFq.setVisibility(View.GONE);
                tvFqPrice.setVisibility(View.INVISIBLE);
            }
        }

        Utils.genMoneyNumber4Order(tvMoney, numStr_result);
    }


    /**
     * Adds up count and cartPrice × count per seller into the seller's totalNum4Pros and
     * totalPrice, and across sellers into mTotalCout and mTotalProductMoney. For example, items at
     * 30.00 × 2 and 40.00 × 1 give 3 items and 100.00. A null list leaves the previous totals
     * untouched, and sellers without a productList are skipped.
     */
    private void caculateTotalPrice(List<Bean4SellerItem> list) {
        if (list == null) {
            return;
        }
        mTotalCout = 0;
        mTotalProductMoney = "0";
        for (Bean4SellerItem seller : list) {
            if (seller.productList == null) {
                continue;
            }
            String totalPrice = "0";
            int productNum = 0;
            for (Bean4ProductItem product : seller.productList) {
                productNum += product.count;
                totalPrice = Utils.getAddResult(totalPrice, Utils.getMultiplyResult(product.cartPrice, product.count));
            }
            seller.totalNum4Pros = productNum;
            seller.totalPrice = totalPrice;
            mTotalCout += productNum;
            mTotalProductMoney =   Utils.getAddResult(totalPrice, mTotalProductMoney);

        }
    }

    /**
     * True when any product has type 2. Set once in initView, it decides whether the address views
     * and the no-address dialog appear, and it gates the stock check started from
     * queryAddressData.
     */
    boolean isShowAddress;

    /**
     * Fetches the address list and uses the first entry with isDefault == 1. A usable default
     * (state 0) fills the header and, when an address is needed, starts the stock check. A default
     * in another state shows the re-edit notice. No default, or an empty list, shows the empty
     * prompt and, unless isShowDialogFirst, the add-address dialog when an address is needed. A
     * non-200 code shows the empty prompt with a failure message.
     */
    private void queryAddressData() {
        Mana4Address mAddress = ManagerFactory.getInstance().getManager(Mana4Address.class);
        mAddress.getAddressListAlt(new BaseActiDatasListener<Res4AddressList>() {
            @Override
            public void onError(Call call, Exception e) {
                showToast("网络超时，获取地址列表失败");
            }

            @Override
            public void onSucces(Res4AddressList result) {
                if (result.code == 200) {
                    List<Bean4DeliverAddress> list4address = result.addressInfoList;
                    if (list4address != null && list4address.size() >= 1) {
                        // Stays true until a default address is found.
                        boolean flag = true;
                        if (isShowAddress) {
                            tv_finalAddress.setVisibility(View.VISIBLE);
                            rl_address.setVisibility(View.VISIBLE);
                            rl_address_empty.setVisibility(View.GONE);
                        } else {
                            tv_finalAddress.setVisibility(View.GONE);
                            rl_address.setVisibility(View.GONE);
                            rl_address_empty.setVisibility(View.GONE);
                        }
                        // Marks a default address that needs re-editing; it keeps the stock check
                        // from starting.
                        boolean flag2 = false;
                        for (int i = 0; i < list4address.size(); i++) {
                            Bean4DeliverAddress address4Order = list4address.get(i);
                            if (address4Order.isDefault == 1) {
                                // The default becomes bean4DeliverAddress even when it needs
                                // re-editing, so the address screens then open with its id.
                                bean4DeliverAddress = address4Order;
                                flag = false;
                                if (address4Order.state != 0) {
                                    flag2 = true;
                                    if (isShowAddress) {
                                        if (isShowDialogFirst) {
                                        } else {
                                            showdialog();
                                        }
                                    }
                                    tv_name.setText("收货人:" + address4Order.receiverName);
                                    tv_phone.setText(address4Order.mobile);
                                    SpannableString desc = new SpannableString("收货地址:地区数据更新，需要重新编辑");
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources()
                                            .getColor(R
                                                    .color.color_red));
                                    desc.setSpan(colorSpan, 5, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tv_address.setText(desc);
                                    tv_finalAddress.setText( "地区数据更新，需要重新编辑");
                                } else {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(TextUtils.isEmpty(address4Order.provinceName) ? "" : address4Order
                                            .provinceName).append
                                            (" ");
                                    sb.append(TextUtils.isEmpty(address4Order.cityName) ? "" : address4Order.cityName).append
                                            (" ");
                                    sb.append(TextUtils.isEmpty(address4Order.countyName) ? "" : address4Order.countyName)
                                            .append
                                                    (" ");
                                    sb.append(TextUtils.isEmpty(address4Order.townName) ? "" : address4Order.townName).append
                                            (" ");
                                    sb.append(address4Order.address);

                                    tv_name.setText("收货人:" + address4Order.receiverName);
                                    tv_address.setText("收货地址:" + sb.toString());
                                    tv_phone.setText(address4Order.mobile);
                                    tv_finalAddress.setText( "配送至："+sb.toString());
                                }
                                // Only the first default address is used.
                                break;
                            }
                        }
                        // No default was found, so bean4DeliverAddress keeps its previous value
                        // and the views fall back to the empty prompt when an address is needed.
                        if (flag) {
                            if (isShowAddress) {
                                if (isShowDialogFirst) {
                                } else {
                                    showdialog();
                                }
                                tv_finalAddress.setVisibility(View.GONE);
                                rl_address.setVisibility(View.GONE);
                                rl_address_empty.setVisibility(View.VISIBLE);
                            } else {
                                tv_finalAddress.setVisibility(View.GONE);
                                rl_address.setVisibility(View.GONE);
                                rl_address_empty.setVisibility(View.GONE);
                            }
                        } else {
                            if (!flag2) {
                                if (isShowAddress) {
                                    // The stock check starts only for a usable default and only
                                    // when an address is needed; querySku4Real also shows its own
                                    // loading dialog.
                                    showLoadingDialog();
                                    querySku4Real();
                                }
                            }
                        }
                    } else {
                        // The list is empty, which leads to the same empty prompt and dialog rule
                        // as having no default.
                        if (isShowAddress) {
                            tv_finalAddress.setVisibility(View.GONE);
                            rl_address.setVisibility(View.GONE);
                            rl_address_empty.setVisibility(View.VISIBLE);
                            if (isShowDialogFirst) {
                            } else {
                                showdialog();
                            }
                        } else {
                            tv_finalAddress.setVisibility(View.GONE);
                            rl_address.setVisibility(View.GONE);
                            rl_address_empty.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (isShowAddress) {
                        tv_finalAddress.setVisibility(View.GONE);
                        rl_address.setVisibility(View.GONE);
                        rl_address_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_finalAddress.setVisibility(View.GONE);
                        rl_address.setVisibility(View.GONE);
                        rl_address_empty.setVisibility(View.GONE);
                    }
                    // tv_empty_msg is replaced with a text saying the list request failed.
                    tv_empty_msg.setText("地址列表请求失败了~");
                }
            }
        });

    }

    /**
     * Asks the server for the current stock and price of every product at the chosen address. A
     * successful reply goes to updateUI4Store, which refreshes the flags and totals through setUI;
     * freight is queried only if setUI left submit enabled. Any failure disables submit.
     * bean4DeliverAddress must be non-null.
     */
    private void querySku4Real() {
        showLoadingDialog();
        Params4Querystore params = new Params4Querystore();
        // The area comes from the whole address through Utils.getJDAdressId, while each entry also
        // carries the province id on its own.
        params.area = Utils.getJDAdressId(bean4DeliverAddress);
        params.sellerList = new ArrayList<>();
        // One entry is sent per product, with its seller, sku, storehouse ids and current count as
        // text.
        for (int i = 0; i < mData4Seller.size(); i++) {
            Bean4SellerItem item = mData4Seller.get(i);
            for (int j = 0; j < item.productList.size(); j++) {
                Bean4ProductItem product = item.productList.get(j);
                Params4SellerList list = new Params4SellerList();
                list.provinceId = bean4DeliverAddress.provinceId;
                list.sellerId = item.sellerId + "";
                list.productId = product.productId;
                list.skuNum = product.sku.skuNum;
                list.storehouseIds = product.storehouseIds;
                list.thirdPartyIdentify = product.thirdPartyIdentify;
                list.num = product.count+"";
                params.sellerList.add(list);
            }
        }
        mMana4OrderList.querySku(params, new BaseActiDatasListener<Res4QuerySku>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                disableSubmitFunction();
            }

            @Override
            public void onSucces(Res4QuerySku res4QuerySku) {

                dismissLoadingDialog();
                // A non-200 reply keeps the old flags but blocks submission and shows the server's
                // text.
                if (res4QuerySku.code != 200) {
                    disableSubmitFunction();
                    showToast(res4QuerySku.desc);
                    return;
                }
                updateUI4Store(res4QuerySku);
                // Freight is skipped when setUI disabled submit because an item has too little
                // stock, a changed price or is off sale.
                if (tvSubmit.isEnabled()) {
                    queryFreight();
                }
            }
        });
    }


    /**
     * Copies stock, storehouse and price results onto each product that matches a reply entry by
     * productId and skuNum. A price different from cartPrice marks the item invalid unless
     * isMiaoSha. A stock of 0, or a count above stock, marks the count unusable; for example,
     * count 3 with stock 2. updateUI then redraws the rows and recomputes totals.
     */
    private void updateUI4Store(Res4QuerySku res4QuerySku) {
        for (int i = 0; i < res4QuerySku.skuPriceAndStockList.size(); i++) {
            Bean4QuerySku querySku = res4QuerySku.skuPriceAndStockList.get(i);
            for (int j = 0; j < mData4Seller.size(); j++) {
                Bean4SellerItem item = mData4Seller.get(j);
                for (int k = 0; k < item.productList.size(); k++) {
                    Bean4ProductItem itemPro = item.productList.get(k);
                    if ((querySku.productId).equals(itemPro.productId) && (querySku.skuNum).equals(itemPro.sku
                            .skuNum)) {
                        itemPro.skuCount = querySku.count;
                        itemPro.storehouseId = querySku.storehouseId;
                        // A matching price clears an earlier mismatch flag; for isMiaoSha orders a
                        // mismatch leaves the flag as it was.
                        if (querySku.curPrice.equals(itemPro.cartPrice)) {
                            itemPro.isPriceAndSkuShiXiao = false;
                        } else {
                            if (!isMiaoSha) {
                                itemPro.isPriceAndSkuShiXiao = true;
                            }
                        }
                        // A stock of 0 always disables the count. Otherwise the count must not
                        // exceed stock, so count 2 with stock 2 stays enabled.
                        if (querySku.count!=0) {
                            if (itemPro.count > querySku.count) {
                                itemPro.isCountEnable = false;
                            }else {
                                itemPro.isCountEnable = true;
                            }
                        }else {
                            itemPro.isCountEnable = false;
                        }
                    }
                }
            }
        }
        updateUI();
    }

    /**
     * Rebuilds the flat list from the seller groups, redraws the rows and recomputes totals; it is
     * called after the grouped product objects change.
     */
    private void updateUI() {
        mData.clear();
        for (Bean4SellerItem bean4SellerItem : mData4Seller) {
            mData.addAll(bean4SellerItem.productList);
        }
        adapter.notifyDataSetChanged();
        setUI();
    }

    /**
     * Recomputes every amount from the current items and shared state in a fixed order: product
     * total, closing money (products + postage), coupon, points or plain total, installments, then
     * the submit gate. For example, products 100.00, postage 10.00 and a 20.00 coupon give
     * mClosingMoney 90.00, which with points off is also needPayMoney. It also requests the points
     * balance until one request succeeds.
     */
    private void setUI() {
        caculateTotalPrice(mData4Seller);
        sb_orginPrice.setRightString(Utils.getMoneyNumber4xs("￥" +  mTotalProductMoney));
        sb_yunfei.setRightString(Utils.getMoneyNumber4xs("￥" + mTotalPostage));

        // mClosingMoney is rebuilt from scratch on every call, because getManJianMoney and the
        // manual-coupon path subtract from it.
        mClosingMoney = "0";
        mClosingMoney = Utils.getAddResult(mTotalProductMoney + "", mTotalPostage+"");
        Log.d("WriteOrder", "mClosingMoney   " + mClosingMoney + " mTotalProductMoney " + mTotalProductMoney + " mTotalPostage " + mTotalPostage);
        if (list4CanUseCoupons.size() > 0) {
            //获得当前可以使用的优惠券的最大金额
            int maxCoupons = getNowMaxCoupons();
            // In auto mode, a current coupon larger than any that still qualifies is dropped
            // first; getManJianMoney then picks the largest again and subtracts it.
            if (isAutoGetMaxCoupon) {
                Log.d("WriteOrder", "自动获取使用最大金额优惠券 money4Coupons " + money4Coupons + "  nowMaxCoupons " + maxCoupons);
                if (maxCoupons < money4Coupons) {
                    money4Coupons = 0;
                    coupActiId4Selected = null;
                }
                getManJianMoney();
            } else {
                Log.d("WriteOrder", "不是自动获取使用最大金额优惠券  money4Coupons " + money4Coupons + "  nowMaxCoupons " + maxCoupons);
                // A coupon the user picked is kept and subtracted as it is, unless its amount is
                // above every coupon the current items qualify for. In that case it is dropped and
                // getManJianMoney picks again from scratch.
                if (maxCoupons < money4Coupons) {
                    money4Coupons = 0;
                    coupActiId4Selected = null;
                    getManJianMoney();
                } else {
                    // A kept manual coupon gets the same display and subtraction that
                    // getManJianMoney performs, without a new pick.
                    String s1 = Utils.getDividerResult("" + money4Coupons, "100");
                    if (TextUtils.isEmpty(s1) || s1.equals("0.00") || s1.startsWith("-")) {
                        if (isMiaoSha) {
                            stv_coupons.setRightString("秒杀商品不能使用优惠券");
                            stv_coupons.setRightTextColor(getResources().getColor(R.color.color_999));
                        } else {
                            stv_coupons.setRightString("可用");
                            stv_coupons.setRightTextColor(getResources().getColor(R.color.color_red));
                        }
                    } else {
                        stv_coupons.setRightString("-￥" + s1);
                        stv_coupons.setRightTextColor(getResources().getColor(R.color.color_red));
                    }
                    mClosingMoney = Utils.getSubtractResult4Str(mClosingMoney, s1);
                }
            }
        } else {
            // No coupons are loaded, so no discount is subtracted.
            if (isMiaoSha) {
                stv_coupons.setRightString("秒杀商品不能使用优惠券");
                stv_coupons.setRightTextColor(getResources().getColor(R.color.color_999));
            } else {
                stv_coupons.setRightString("无可用");
                stv_coupons.setRightTextColor(getResources().getColor(R.color.color_999));
            }
        }
        // With points on, computePointsAndCash derives needPayMoney. Otherwise the full closing
        // amount is due and the points preview is refreshed.
        if (isOpen){
            computePointsAndCash();
        }else {
            needPayMoney = mClosingMoney;
            Utils.genMoneyNumber4Order(tvMoney, needPayMoney);
            setNoUsePoint4First();
        }
        // An active installment plan is recalculated from the new needPayMoney; otherwise both
        // installment rows show the prompt.
        if (isSelectedFQ) {
            getFQDetail();
        } else {
            Log.d("WriteOrder", "needPayMoney  " + needPayMoney + "  " + (st_jhfq != null));
            if (st_jhfq != null) {
                st_jhfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                st_jhfq.setRightString("请选择分期数");
            }
            if (st_zxfq != null) {
                st_zxfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                st_zxfq.setRightString("请选择分期数");
            }
        }
        if (!isHaveGetPointData) {
            getAllScore();
        }
        // Submit is enabled only if every product has a usable count, an unchanged price and an
        // activeState in 300–399; an empty mData leaves it enabled. isAddressShiXiao is not part
        // of this test, and queryFreight disables submit on its own when delivery fails.
        boolean isOK = true;
        for (Bean4ProductItem product :
                mData) {
            isOK = isOK && product.isCountEnable && ( !product.isPriceAndSkuShiXiao )&&product.activeState <= 399 &&
                    product.activeState >= 300;
        }
        if(isOK){
            enableSubmitFunction();
        }else{
            disableSubmitFunction();
        }
    }

    /**
     * Requests postage for the current items at the chosen address, grouped by seller. On success
     * it stores totalPostage and recomputes totals through updateUI. A non-200 reply disables
     * submit and marks the products named in failDescList as undeliverable, redrawing the rows
     * without recomputing totals. Needs a non-null bean4DeliverAddress.
     */
    private void queryFreight() {
        showLoadingDialog();
        Params4Freight params = new Params4Freight();
        params.provinceId = bean4DeliverAddress.provinceId;
        for (int i = 0; i < mData4Seller.size(); i++) {
            Params4sellerPostageList list = new Params4sellerPostageList();
            list.sellerId = mData4Seller.get(i).sellerId + "";
            list.province = bean4DeliverAddress.provinceId;
            list.city = bean4DeliverAddress.cityId;
            list.county = bean4DeliverAddress.countyId;
            list.town = bean4DeliverAddress.townId;
            List<Bean4ProductItem> productList= mData4Seller.get(i).productList;
            // Each seller's thirdPartyIdentify comes from its first product; a seller with no
            // products sends none.
            if (productList.size()>0){
                list.thirdPartyIdentify = productList.get(0).thirdPartyIdentify;
            }
            for (int j = 0; j < productList.size(); j++) {
                Params4ProductPostageList list4ProductPostage=new Params4ProductPostageList();

                list4ProductPostage.count=productList.get(j).count;
                list4ProductPostage.postageId=productList.get(j).postageId+"";
                list4ProductPostage.weight=productList.get(j).sku.weight;
                // Third-party items are identified by thirdPartyProductId with an empty skuNum,
                // and all other items by productId and skuNum.
                if (productList.get(j).thirdPartyIdentify==3){
                    list4ProductPostage.productId= productList.get(j).thirdPartyProductId;
                    list4ProductPostage.skuNum= "";
                }else {
                    list4ProductPostage.productId = productList.get(j).productId;
                    list4ProductPostage.skuNum =productList.get(j).sku.skuNum;

                }
                // amount is the item subtotal, for example 30.00 × 2 = 60.00.
                list4ProductPostage.amount=Utils.getMultiplyResult(productList.get(j).cartPrice, productList.get(j).count);
                list.productPostageList.add(list4ProductPostage);
            }
            params.sellerPostageList.add(list);
        }
        mMana4OrderList.queryFreight(params, new BaseActiDatasListener<Res4OrderFreight>() {
            @Override
            public void onError(Call call, Exception e) {
                disableSubmitFunction();
                dismissLoadingDialog();
                showToast("网络异常");
            }

            @Override
            public void onSucces(Res4OrderFreight res4OrderFreight) {

                dismissLoadingDialog();
                if (res4OrderFreight.code != 200) {
                    disableSubmitFunction();
                    for (int i = 0; i < res4OrderFreight.failDescList.size(); i++) {
                        Bean4FailDesc item = res4OrderFreight.failDescList.get(i);
                        for (int j = 0; j < mData4Seller.size(); j++) {
                            Bean4SellerItem sellerItem = mData4Seller.get(j);
                            for (int k = 0; k < sellerItem.productList.size(); k++) {
                                Bean4ProductItem itemPro = sellerItem.productList.get(k);
                                //name格式为"商品id,skuNum"或"商品id"
                                String id = item.name;
                                String num = "";
                                // A name of "p9,s2" matches productId p9 with skuNum s2. A bare
                                // "p9" leaves num as "", so it matches only items whose skuNum is
                                // empty.
                                if (id.contains(",")) {
                                    String[] split = id.split(",");
                                    if (split.length == 2) {
                                        id = split[0];
                                        num = split[1];
                                    } else {
                                        id = split[0];
                                    }
                                }
                                if ((id).equals(itemPro
                                        .productId) && (num).equals(itemPro.sku.skuNum)) {
                                    itemPro.isAddressShiXiao = true;
                                }
                            }
                        }
                    }
                    // Only the rows are redrawn; the totals stay as they were, and submit stays
                    // disabled until a later freight query succeeds.
                    mData.clear();
                    for (Bean4SellerItem bean4SellerItem : mData4Seller) {
                        mData.addAll(bean4SellerItem.productList);
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Submit is enabled before updateUI, whose setUI may disable it again if any item
                // is invalid.
                enableSubmitFunction();
                Log.d("WriteOrder", "mTotalPostage   " + res4OrderFreight.totalPostage);
                mTotalPostage = res4OrderFreight.totalPostage + "";
                updateUI();


            }
        });
    }

    /**
     * Direct editing of the quantity is ignored; only the minus and plus buttons change counts.
     */
    @Override
    public void onEdit(View view, int index) {

    }

    /**
     * Coupon discount in undivided units, divided by 100 for display and subtraction, so 2000
     * means 20.00; 0 means no coupon. getManJianMoney only raises it, and setUI resets it to 0
     * when it exceeds every qualifying coupon.
     */
    int money4Coupons = 0;

    /**
     * Minus button handler; count is the row's current count. The new count is count − 1, or the
     * stock when the stock is already below the current count, so an over-stock row drops to what
     * is available. Examples: count 3 with stock 5 gives 2; count 3 with stock 2 gives 2; count 1
     * with stock 5 gives 0, which is refused.
     */
    @Override
    public void onSub(View view, int count) {

        // The position comes from the tag set in the adapter; a missing or non-Integer tag leaves
        // -1.
        Object tag = view.getTag();
        int positon = -1;
        if (tag != null && tag instanceof Integer) {
            positon = (int) tag;
        }
        // Counts above 10 cannot be edited, matching the locked control in the adapter.
        if (count>10){
            showToast("商品数量不可编辑");
            return;
        }
        Bean4ProductItem bean4ProductItem = mData.get(positon);
        int realCount;
        if (bean4ProductItem.skuCount<count){
            realCount = bean4ProductItem.skuCount;
        }else {
            realCount = count-1;
        }

        if (realCount == 0) {
            showToast("不能再少了哟！");
        } else {
            changeCount(realCount, positon);
        }

    }

    /**
     * Plus button handler: the new count is count + 1, refused above 10 or above stock. For
     * example, count 10 hits the limit toast, count 4 with stock 4 hits the stock toast, and count
     * 4 with stock 9 becomes 5.
     */
    @Override
    public void onAdd(View view, int count) {

        Object tag = view.getTag();
        int positon = -1;
        if (tag != null && tag instanceof Integer) {
            positon = (int) tag;
        }
        if (count>10){
            showToast("商品数量不可编辑");
            return;
        }
        int i = count + 1;
        //获取商品对象
        Bean4ProductItem bean4ProductItem = mData.get(positon);
        if (i>10){
            showToast("限购10件~");
        }else {
            if (i > bean4ProductItem.skuCount) {
                showToast("已经最多啦！");
            } else {
                changeCount(i, positon);
            }
        }
    }

    /**
     * Saves a new quantity to the cart on the server, then updates the matching items locally,
     * recomputes the totals and queries freight again. An address is required because the request
     * carries the area id. A failed request changes nothing locally.
     */
    private void changeCount( final int number, final int position) {
        if (bean4DeliverAddress == null) {
            showToast("请添加地址");
            return;
        }
        final Bean4ProductItem bitem = mData.get(position);
        Params4ChangeCartAmount params = new Params4ChangeCartAmount();
        params.count = number;
        params.productId = bitem.productId;
        params.price = bitem.cartPrice + "";
        params.thirdPartyIdentify = bitem.thirdPartyIdentify;
        params.area = Utils.getJDAdressId(bean4DeliverAddress);

        // Third-party items send a skuNum from Utils.getSkuNums4ShopCar keyed by productId; all
        // other items send their own sku number.
        if (bitem.thirdPartyIdentify==3){
            params.skuNum = Utils.getSkuNums4ShopCar(bitem.productId);
        }else {
            params.skuNum = bitem.sku.skuNum;
        }
        showLoadingDialog();
        mMana4ShopCar.changeCartAmount(params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse baseResponse) {
                dismissLoadingDialog();
                if (baseResponse.code == 200) {
                    bitem.count = number;
                    // A count that now fits in stock enables the item again, for example lowering
                    // 3 to 2 with a stock of 2.
                    if (!bitem.isCountEnable) {
                        if (bitem.count <= bitem.skuCount){
                            bitem.isCountEnable = true;
                        }
                    }
                    // The new count is copied to every product across sellers that matches by
                    // productId and skuNum.
                    for (int i = 0; i < mData4Seller.size(); i++) {

                        for (Bean4ProductItem item : mData4Seller.get(i).productList) {
                            if ((item.productId).equals(bitem
                                    .productId) && (item.sku.skuNum).equals(bitem
                                    .sku.skuNum)) {
                                item.count = number;
                                item.isCountEnable = bitem.isCountEnable;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    setUI();
                    // Postage depends on the counts, so it is queried again after each change, and
                    // its success recomputes the totals once more.
                    queryFreight();
                } else {
                    showToast(baseResponse.desc);
                }
            }
        });

    }

    /**
     * 不可提交
     */
    public void disableSubmitFunction() {
        tvSubmit.setEnabled(false);
    }

    /**
     * 可提交
     */
    public void enableSubmitFunction() {
        tvSubmit.setEnabled(true);
    }

    /**
     * Confirm dialog asking the user to add an address; confirming opens the address list with the
     * current id, or -1 when there is none.
     */
    private void showdialog() {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(this);
        builder.setTitle("您还没有地址，快去添加吧！");
        builder.setSureButton("确认添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (bean4DeliverAddress != null) {
                    Activity4ShippingAddress.getInstance(Activity4WriteOrderNew.this, bean4DeliverAddress.id);
                } else {
                    Activity4ShippingAddress.getInstance(Activity4WriteOrderNew.this, -1);
                }
            }
        });
        builder.create().show();
    }


    /**
     * Loads the points balance. On success it stores mAllScore and refreshes the points preview.
     * On failure it turns points off directly, without going through isSelectIntegral. Both paths
     * dismiss the loading dialog.
     */
    private void getAllScore() {
        pointMana.getPointsInfo(new BaseActiDatasListener<Res4Points>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                mSwitchButton.setChecked(false);
                isOpen = false;
                showToast("网络超时");
            }

            @Override
            public void onSucces(Res4Points res4Points) {
                dismissLoadingDialog();
                if (res4Points.code == 200) {
                    isHaveGetPointData = true;
                    mAllScore = res4Points.amount;
                    setNoUsePoint4First();
                } else {
                    mSwitchButton.setChecked(false);
                    isOpen = false;
                    showToast(res4Points.desc);
                }
            }
        });
    }

    /**
     * Selects the first payment row and sets mPayChannel to its tag when the tag is a known
     * channel; every other row gets its unselected icon, or the arrow for installment rows. An
     * unknown tag at index 0 leaves mPayChannel unchanged. Afterwards both installment rows show
     * the prompt and the installment bar is hidden.
     */
    public void setWXDefaultChecked() {
        if (mList4PayWay.size() > 0) {
            for (int i = 0; i < mList4PayWay.size(); i++) {
                SuperTextView superTextView = mList4PayWay.get(i);
                int tag = (int) superTextView.getTag();
                if (i == 0) {
                    if (tag == 9) {
                        mPayChannel = "9";
                        superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillselected));
                    } else if (tag == 7) {
                        mPayChannel = "7";
                        superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillselected));
                    } else if (tag == 11) {
                        mPayChannel = "11";
                        superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillselected));
                    } else if (tag == 6) {
                        mPayChannel = "6";
                        superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillselected));
                    } else if (tag == 13) {
                        mPayChannel = "13";
                        superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillselected));
                    } else if (tag == 20) {
                        mPayChannel = "20";
                        superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillselected));
                    } else if (tag == 21) {
                        // An installment row at index 0 becomes the channel without a count, so
                        // submission stops at the choose-count toast until a count is picked.
                        mPayChannel = "21";
                        superTextView.setRightIcon(mContext.getResources().getDrawable(R.drawable
                                .gonext));
                    }else if (tag == 205) {
                        mPayChannel = "205";
                        superTextView.setRightIcon(mContext.getResources().getDrawable(R
                                .drawable.gonext));
                    }
                } else {
                    if (tag == 21 || tag == 205) {
                        superTextView.setRightIcon(mContext.getResources().getDrawable(R.drawable
                                .gonext));
                    } else {
                        superTextView.setRightIcon(getResources().getDrawable(R.drawable.paybillunclick));
                    }
                }
            }
        }
        if (st_jhfq != null) {
            st_jhfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
            st_jhfq.setRightString("请选择分期数");
        }
        if (st_zxfq != null) {
            st_zxfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
            st_zxfq.setRightString("请选择分期数");
        }
        viewFq.setVisibility(View.GONE);
        tvFqPrice.setVisibility(View.INVISIBLE);
    }

    /**
     * Turns points off because they cannot be used or the balance is 0: the labels turn grey, the
     * points values are zeroed, and the full closing amount is due. While a plan is active, the
     * installment total is shown instead.
     */
    private void setNoUsePoint() {
        tv1.setTextColor(0xffc6c7c8);
        tv2.setTextColor(0xffc6c7c8);
        tv_point.setTextColor(0xffc6c7c8);
        tv_dikou.setTextColor(0xffc6c7c8);
        exchangeScore = "0";
        exchangeCash = "0";
        mSwitchButton.setChecked(false);
        isOpen = false;
        tv_point.setText("0");
        tv_dikou.setText("￥0.00");
        // needPayMoney falls back to the full closing amount, so any later installment split works
        // on the undiscounted total.
        needPayMoney = mClosingMoney;
        if (isSelectedFQ) {
            Utils.genMoneyNumber4Order(tvMoney, numStr_result);
        } else {
            Utils.genMoneyNumber4Order(tvMoney, needPayMoney);
        }
    }


    /**
     * Points stay off; this only previews how many points and how much cash the balance could
     * cover. A balance of 1500 with mClosingMoney 20.00 is worth 15.00, which is below the total,
     * so it shows 1500 points and ￥15.00. A balance of 3000 is worth 30.00, which is above the
     * total, so it shows 2000 points and ￥20.00. tvMoney shows mClosingMoney.
     */
    private void setNoUsePoint4First() {
        exchangeScore = "0";
        exchangeCash = "0";
        mSwitchButton.setChecked(false);
        isOpen = false;
        tv_point.setText("0");
        tv_dikou.setText("￥0.00");
        //计算全部可用的积分
        String s = Utils.getDividerResult(mAllScore + "", jvjindouDiKou + "");
        // A positive result means the balance is worth more than the total.
        Double resultSubtract = Utils.getSubtractResult(s, mClosingMoney);
        Log.d("WriteOrder", "allCash " + s + " result " + resultSubtract + " mClosingMoney " + mClosingMoney);
        //积分足够抵扣全部金额
        if (resultSubtract > 0) {
            tv_point.setText(Utils.subZeroAndDot(Utils.getMultiplyResult(mClosingMoney, jvjindouDiKou)));
            tv_dikou.setText("￥" + mClosingMoney);
        } else {
            //显示全部积分
            tv_point.setText(Utils.subZeroAndDot(mAllScore + ""));
            tv_dikou.setText("￥" + s);
        }
        Utils.genMoneyNumber4Order(tvMoney, mClosingMoney);
    }


    /**
     * 积分和现金兑换的比率
     */
    private int jvjindouDiKou = 100;


    /**
     * Applies points to mClosingMoney and sets exchangeScore, exchangeCash and needPayMoney. The
     * balance is worth mAllScore / jvjindouDiKou in cash: if that exceeds the total, just enough
     * points are used, otherwise all of them are. When points cover the total exactly or more, the
     * channel becomes "0", and leaving that state moves back to the default row. Installment
     * figures are redone only when needPayMoney changed.
     */
    public void computePointsAndCash() {
        if (!isCanUseJJD) {
            setNoUsePoint();
        } else {
            String payMoney = needPayMoney;
            // A zero balance is handled the same way as points being disabled.
            if (mAllScore == 0) {
                setNoUsePoint();
            } else {
                //计算全部可用的积分
                String s = Utils.getDividerResult(mAllScore + "", jvjindouDiKou + "");
                Double resultSubtract = Utils.getSubtractResult(s, mClosingMoney);
                Log.d("WriteOrder", "allCash " + s);
                //存在超过的情况, 全部使用
                if (resultSubtract > 0) {
                    // The balance is more than enough: a 20.00 total uses 20.00 × 100 = 2000
                    // points, covers 20.00 in cash and leaves nothing to pay.
                    exchangeScore = Utils.getMultiplyResult(mClosingMoney, jvjindouDiKou);
                    exchangeCash = mClosingMoney;
                    needPayMoney = "0.00";
                    Utils.genMoneyNumber4Order(tvMoney, "0");

                    Log.d("WriteOrder", "mClosingMoney " + mClosingMoney + " jvjindouDiKou " + jvjindouDiKou +
                            " exchangeScore " + exchangeScore);
                } else {
                    // The balance is not enough, or exactly enough, so every point is used: 1500
                    // points give 15.00, and 20.00 − 15.00 = 5.00 remains. With 2000 points and a
                    // 20.00 total this branch runs as well and leaves 0.
                    exchangeScore = mAllScore + "";
                    exchangeCash = s;
                    //计算积分抵扣后还需支付的现金
                    double result = Utils.getSubtractResult(mClosingMoney + "", exchangeCash);
                    String result2= Utils.getSubtractResult4Str(mClosingMoney + "", exchangeCash);
                    needPayMoney = result2;
                    if (isSelectedFQ) {
                        Utils.genMoneyNumber4Order(tvMoney, numStr_result);
                    } else {
                        Utils.genMoneyNumber4Order(tvMoney, result + "");
                    }
                }
                // Points covering the whole total switch the payment to points-only; otherwise a
                // leftover points-only channel is replaced by the first row.
                if (Double.parseDouble(exchangeCash) == Double.parseDouble(mClosingMoney)) {
                    mPayChannel = "0";
                } else if (mPayChannel.equals(JFSHAREPAYID)) {
                    mPayChannel = "";
                    setWXDefaultChecked();
                }
                // The footer shows the points used and the cash they cover, for example 1500
                // points and ￥15.00.
                tv_point.setText(Utils.subZeroAndDot(exchangeScore));
                tv_dikou.setText("￥" + exchangeCash);
                // The cash due did not change, so the installment figures stay; only the prompts
                // are reset when no plan is active.
                if (payMoney.equals(needPayMoney)) {
                    if (!isSelectedFQ) {
                        if (st_jhfq != null) {
                            st_jhfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                            st_jhfq.setRightString("请选择分期数");
                        }
                        if (st_zxfq != null) {
                            st_zxfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                            st_zxfq.setRightString("请选择分期数");
                        }
                    }
                    return;
                } if (isSelectedFQ){
                    //分期金额需要大于0
                    if (Utils.getSubtractResult(needPayMoney, "0") > 0) {
                        getFQDetail();
                    }else {
                        // Nothing is left to split once points cover everything, so the first
                        // payment row is selected again.
                        setWXDefaultChecked();
                    }
                }else {
                    if (st_jhfq != null) {
                        st_jhfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                        st_jhfq.setRightString("请选择分期数");
                    }
                    if (st_zxfq != null) {
                        st_zxfq.setRightTextColor(mContext.getResources().getColor(R.color.color_999));
                        st_zxfq.setRightString("请选择分期数");
                    }

                }
            }
        }
    }

    /**
     * Cart from the FLAG extra; initView uses its cartList as mData4Seller.
     */
    Res4CartList res4CartList;
    /**
     * Checks the address and payment choice, rebuilds the per-seller product lists from mData with
     * the buyer message, and submits the order. On success it goes straight on to submitPayNow.
     * Specific failure codes mark items as off sale or block submission, and any other failure
     * runs the stock check again.
     */
    private void genRealProductsOrdes() {
        Params4BuyItNow params = new Params4BuyItNow();
        // An address is required only when isShowAddress is true, and an id of -1 counts as
        // missing.
        if (isShowAddress && bean4DeliverAddress == null) {
            showToast("您还没有添加地址哟~");
            return;
        }
        if (isShowAddress && bean4DeliverAddress.id == -1) {
            showToast("您还没有添加地址哟~");
            return;
        }
        if (isMiaoSha) {
            params.seckillId = seckillId;
        }
        params.addressDesc = new Params4addressDesc();
        if (bean4DeliverAddress != null) {
            params.addressDesc.address = bean4DeliverAddress.address;
            params.addressDesc.prvinceName = bean4DeliverAddress.provinceName;
            params.addressDesc.cityName = bean4DeliverAddress.cityName;
            params.addressDesc.countyName = bean4DeliverAddress.countyName;
            params.addressDesc.townName = bean4DeliverAddress.townName;
            params.addressDesc.id = bean4DeliverAddress.id;
            params.mobile = bean4DeliverAddress.mobile;
        }
        // When no address is required, the order's mobile comes from the stored login and replaces
        // any mobile taken from the address above.
        if (!isShowAddress) {
            Bean4LoginNameAndPsd loginNameAndPsd = Utils.getLoginNameAndPsd(mContext);
            if (loginNameAndPsd != null) {
                params.mobile = loginNameAndPsd.phoneNum;
            }
        }
        // fromBatch and fromSource are sent as 2 for every order from this screen.
        params.fromBatch = 2;
        params.fromSource = 2;
        String strLiuyan = et_liuyan.getText().toString();
        // Each seller's productList is cleared and refilled from mData by sellerId, and every
        // seller gets the same buyer message. mData holds the same product objects, so clearing a
        // list does not lose them.
        for (int i = 0; i < mData4Seller.size(); i++) {
            Bean4SellerItem item = mData4Seller.get(i);
            item.buyerComment = strLiuyan;
            item.productList.clear();
            int sellId = item.sellerId;
            for (int j = 0; j < mData.size(); j++) {
                // A null skuNum becomes "", and curPrice is set to cartPrice so each submitted
                // item carries its cart price.
                if (mData.get(j).skuNum ==  null){
                    mData.get(j).skuNum = "";
                }
                mData.get(j).curPrice = mData.get(j).cartPrice ;
                if (mData.get(j).sellerId == (sellId)) {
                    item.productList.add(mData.get(j));
                }
            }
        }
        // totalSum is products plus postage without the coupon, for example 100.00 + 10.00 =
        // 110.00; the coupon is sent separately as coupReceId.
        String orginPrice = "0";
        for (int i = 0; i < mData4Seller.size(); i++) {
            for (int j = 0; j < mData4Seller.get(i).productList.size(); j++) {
                Bean4ProductItem item = mData4Seller.get(i).productList.get(j);
                orginPrice = Utils.getAddResult(Utils.getMultiplyResult(item.cartPrice, item.count), orginPrice);
            }
        }
        String closingMiney = Utils.getAddResult(mTotalPostage ,orginPrice);
        params.coupReceId = coupActiId4Selected;
        params.totalSum = closingMiney;
        params.sellerDetailList = new ArrayList<>();
        params.sellerDetailList.addAll(mData4Seller);
        // The channel checks run after the lists are rebuilt, so a rejected submit leaves the
        // rebuilt lists in place.
        if (TextUtils.isEmpty(mPayChannel)) {
            showToast("请选择支付方式");
            return;
        }
        // An installment channel needs a count, and fqNum stays empty until a QueryParams result
        // supplies one.
        if ((mPayChannel.equals(JIANHANGFENQIPAYID) || mPayChannel.equals(ZHONGXINFENQIPAYID)) && TextUtils.isEmpty(fqNum)) {
            showToast("请选择分期数");
            return;
        }
        showLoadingDialog();
        mMana4OrderList.submitBuyItNowAlt(params, new BaseActiDatasListener<Res4OrderId>() {
            @Override
            public void onError(Call call, Exception e) {


                showToast("网络异常，请重新尝试");
                dismissLoadingDialog();
            }

            @Override
            public void onSucces(Res4OrderId order) {
                dismissLoadingDialog();
                // Success needs at least one order id. The address is passed to Utils.setAddress
                // and OrderCreatedEvent is posted before payment starts.
                if (order.code == 200 && order.orderIdList != null && order.orderIdList.size() > 0) {
                    orderList = order.orderIdList;
                    if (bean4DeliverAddress != null) {
                        Utils.setAddress(mContext, bean4DeliverAddress);
                    }
                    EventBus.getDefault().post(new OrderCreatedEvent());
                    submitPayNow();
                } else if (order.code == 4290) {
                    showToast("对不起，商品已下架");
                    for (int i = 0; i < order.failDescList.size(); i++) {
                        Bean4OrderXiaJia item = order.failDescList.get(i);
                        for (int j = 0; j < mData4Seller.size(); j++) {
                            Bean4SellerItem sellerItem = mData4Seller.get(j);
                            for (int k = 0; k < sellerItem.productList.size(); k++) {
                                Bean4ProductItem itemPro = sellerItem.productList.get(k);
                                if ((item.productId).equals(itemPro
                                        .productId) && (item.skuNum).equals(itemPro.sku.skuNum)) {
                                    itemPro.activeState = item.activeState;
                                }
                            }
                        }
                    }
                    updateUI();
                } else if (order.code == 5002) {
                    EventBus.getDefault().post(new CartRefreshEvent());
                    showToast(order.desc);
                    disableSubmitFunction();
                } else if (order.code == 5003) {
                    EventBus.getDefault().post(new CartRefreshEvent());
                    showToast(order.desc);
                    disableSubmitFunction();
                } else if (order.code == 6004) {
                    EventBus.getDefault().post(new CartRefreshEvent());
                    showToast(order.desc);
                    disableSubmitFunction();
                } else {
                    // Any other code refreshes the cart and checks stock and price again, which
                    // can enable submit again.
                    EventBus.getDefault().post(new CartRefreshEvent());
                    querySku4Real();
                    showToast(order.desc);
                }

            }
        });
    }

    /**
     * Handles two kinds of results. The address list (Activity4ShippingAddress.REQUEST_CODE)
     * returns the picked address in the "address" extra; with no data, the list is reloaded. Any
     * other request that returns data is routed by resultCode to the success page or the order
     * list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Activity4ShippingAddress.REQUEST_CODE) {
            //得到地址，如果没有地址就重新查询地址列表
            if (data != null) {
                // State 1 shows the re-edit notice and skips the stock check; any other state is
                // shown and checked again.
                bean4DeliverAddress = (Bean4DeliverAddress) data.getExtras().getSerializable("address");
                if (isShowAddress) {
                    tv_finalAddress.setVisibility(View.VISIBLE);
                    rl_address.setVisibility(View.VISIBLE);
                    rl_address_empty.setVisibility(View.GONE);
                } else {
                    tv_finalAddress.setVisibility(View.GONE);
                    rl_address.setVisibility(View.GONE);
                    rl_address_empty.setVisibility(View.GONE);
                }
                if (bean4DeliverAddress.state == 1) {
                    tv_name.setText("收货人:" + bean4DeliverAddress.receiverName);
                    tv_phone.setText(bean4DeliverAddress.mobile);
                    SpannableString desc = new SpannableString("收货地址:地区数据更新，需要重新编辑");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color
                            .color_red));
                    desc.setSpan(colorSpan, 5, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_address.setText(desc);
                    tv_finalAddress.setText("地区数据更新，需要重新编辑");
                } else {
                    tv_name.setText("收货人:" + bean4DeliverAddress.receiverName);
                    StringBuilder sb = new StringBuilder();
                    sb.append(TextUtils.isEmpty(bean4DeliverAddress.provinceName) ? "" : bean4DeliverAddress
                            .provinceName).append
                            (" ");
                    sb.append(TextUtils.isEmpty(bean4DeliverAddress.cityName) ? "" : bean4DeliverAddress.cityName)
                            .append
                            (" ");
                    sb.append(TextUtils.isEmpty(bean4DeliverAddress.countyName) ? "" : bean4DeliverAddress
                            .countyName)
                            .append
                                    (" ");
                    sb.append(TextUtils.isEmpty(bean4DeliverAddress.townName) ? "" : bean4DeliverAddress.townName)
                            .append
                                    (" ");
                    sb.append(bean4DeliverAddress.address);
                    // sb2 is the same address without the street line and feeds the short "配送至："
                    // label.
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(TextUtils.isEmpty(bean4DeliverAddress.provinceName) ? "" : bean4DeliverAddress
                            .provinceName).append
                            (" ");
                    sb2.append(TextUtils.isEmpty(bean4DeliverAddress.cityName) ? "" : bean4DeliverAddress.cityName)
                            .append
                            (" ");
                    sb2.append(TextUtils.isEmpty(bean4DeliverAddress.countyName) ? "" : bean4DeliverAddress
                            .countyName)
                            .append
                                    (" ");
                    sb2.append(TextUtils.isEmpty(bean4DeliverAddress.townName) ? "" : bean4DeliverAddress.townName);
                    tv_address.setText("收货地址:" + sb.toString());
                    tv_phone.setText(bean4DeliverAddress.mobile);
                    tv_finalAddress.setText( "配送至："+sb2.toString());
                    // A new address can change stock, price and postage, so the full check chain
                    // runs again.
                    querySku4Real();
                }
            } else {
                queryAddressData();
            }
            return;
        }
        // A non-address result without data is ignored.
        if (data == null) {
            return;
        } else {
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
            String.format("resultCode:%s;result：%s", resultCode, result);
            // RESULT_CANCELED, 1 and 512 lead to the order list.
            if (RESULT_OK == resultCode) {
                // RESULT_OK is the only code that leads to the success page.
                goToSuccessPage();
            } else if (resultCode == RESULT_CANCELED) {
                MyMobclickAgent.onEventU(mContext, "14004001");
                goToOrderListPage();
            } else if (1 == resultCode) {
                goToOrderListPage();
            } else if (512 == resultCode) {
                goToOrderListPage();
            }
        }
    }

    /**
     * Handles only the submit button. Fast repeat taps are dropped by RepeatClickUtils, and when
     * an address is required, a missing address, an id of -1 or state 1 stops before any request.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_submit:

                if (!RepeatClickUtils.isFastDoubleClick()) {
                    if (isShowAddress) {
                        if (bean4DeliverAddress == null || bean4DeliverAddress.state == 1 || bean4DeliverAddress.id
                                == -1) {
                            showToast("您还没有添加地址哟");
                            return;
                        }
                    }

                    genRealProductsOrdes();
                } else {
                    Log.d("WriteOrderItem", "0.8秒内重复点击");
                }

                break;
        }
    }

    /**
     * 提交支付
     */
    private void submitPayNow() {

        // Starts payment for the orders in orderList with the chosen channel, forcing points-only
        // when exchangeCash covers mClosingMoney. Channels go to three request kinds: getPayInfo
        // for 7, 6, 9, 0 and 11, getZXInfo for 205, and getPayInfoYiPay for 13, 20 and 21.
        if (TextUtils.isEmpty(mPayChannel)) {
            showToast("请选择支付方式");
            return;
        }
        // Channel 9 first checks that the client app is installed and supports the API, and stops
        // with a toast if not.
        if (mPayChannel.equals(WEIXINPAYID)) {
            boolean isPaySupported = api.isWXAppInstalled();
            if (!isPaySupported) {
                showToast("暂未安装微信客户端");
                return;
            }
            boolean hasSupported = api.isWXAppSupportAPI();
            if (!hasSupported) {
                showToast("请更新微信客户端");
                return;
            }
        }
        //积分已抵扣全部金额时使用积分支付
        double xiaoji = Utils.getSubtractResult(mClosingMoney, exchangeCash);
        // For example, mClosingMoney 20.00 with exchangeCash 20.00 gives 0, so the channel becomes
        // "0" even if a row was selected.
        if (xiaoji <= 0) {
            mPayChannel = "0";
        }
        // "2000.00" is sent as "2000"; values without ".00" are sent unchanged.
        String score = exchangeScore;
        if (exchangeScore.endsWith(".00")) {
            score = exchangeScore.substring(0, exchangeScore.length() - 3);
        }
        Log.d("WriteOrder", score);
        PayManager mana4Pay = ManagerFactory.getInstance().getManager(PayManager.class);
        Params4PayInfo params = new Params4PayInfo();
        params.payChannel = mPayChannel;
        params.orderIdList.addAll(orderList);
        params.exchangeScore = score;
        params.exchangeCash = "" + exchangeCash;
        // installnum is parsed from fqNum, which genRealProductsOrdes already required to be
        // non-empty for these two channels.
        if (mPayChannel.equals(JIANHANGFENQIPAYID) || mPayChannel.equals(ZHONGXINFENQIPAYID)) {
            params.installnum = Integer.parseInt(fqNum);
        }
        if (TextUtils.isEmpty(mPayChannel)) {
            showToast("请选择支付方式");
            return;
        }
        showLoadingDialog();
        // The loading dialog is shown before routing, and each request's callbacks dismiss it.
        if (mPayChannel.equals(ZHIFUBAOPAYID) || mPayChannel.equals(HEBAOPAYID) || mPayChannel
                .equals(WEIXINPAYID) || mPayChannel.equals(JFSHAREPAYID) || mPayChannel.equals(ZHAOHANGPAYID)) {
            MyMobclickAgent.onEventU(mContext, "14003002");
            mana4Pay.getPayInfo(params, new BaseActiDatasListener<Res4PayInfo>() {
                @Override
                public void onError(Call e, Exception exception) {
                    dismissLoadingDialog();
                    showToast(getResources().getString(R.string.temps_network_timeout));
                }

                @Override
                public void onSucces(Res4PayInfo res4PayInfo) {
                    dismissLoadingDialog();
                    if (res4PayInfo != null && res4PayInfo.code == 200) {
                        // Channel 7 hands payUrl to Utils4AliPay.payIt with mHandler, whose
                        // SDK_PAY_FLAG message then decides between success and cancel.
                        if (mPayChannel.equals(ZHIFUBAOPAYID)) {//7
                            if (res4PayInfo.payUrl != null) {
                                Utils4AliPay.payIt(Activity4WriteOrderNew.this, mHandler, res4PayInfo.payUrl);
                            }
                        } else if (mPayChannel.equals(HEBAOPAYID)) {//6
                            if (res4PayInfo.payUrl != null) {
                                //和包支付
                                Bean4Webview bean4Webview = new Bean4Webview();
                                // Channel 6 stores the order info and opens a web view on
                                // payUrl.action_submit, then closes this screen.
                                bean4Webview.title = "和包支付";
                                bean4Webview.url = res4PayInfo.payUrl.action_submit;
                                Bean4SuccOrderInfo orderInfo = new Bean4SuccOrderInfo();
                                orderInfo.closingPrice = mClosingMoney;
                                orderInfo.orderIds = orderList;
                                // giftPoint is mClosingMoney × jvjindouGift / 100; for example,
                                // 90.00 with jvjindouGift 5 gives 90.00 × 0.05 = 4.5.
                                orderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney, Utils.getDividerResult("" + jvjindouGift, "100"));
                                Utils.setSuccessOrderPrice(orderInfo);
                                Activity4PayWebView.getInstance(mContext, bean4Webview, true, "");
                                finish();
                            }
                        } else if (mPayChannel.equals(WEIXINPAYID)) { //9
                            if (res4PayInfo.payUrl != null) {
                                // Channel 9 starts the client payment and stores the order info,
                                // and this screen stays open.
                                Util4Weixin.payIt(mContext, api, res4PayInfo.payUrl);
                                Bean4SuccOrderInfo orderInfo = new Bean4SuccOrderInfo();
                                orderInfo.closingPrice = mClosingMoney;
                                orderInfo.orderIds = orderList;
                                orderInfo.tradeCode = tradeCode;
                                orderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney, Utils.getDividerResult("" + jvjindouGift, "100"));
                                Utils.setSuccessOrderPrice(orderInfo);
                            }
                        } else if (mPayChannel.equals(JFSHAREPAYID)) { //0
                            // Channel 0 has no external step after the server call, so the success
                            // page opens directly.
                            goToSuccessPage();
                        } else if (mPayChannel.equals(ZHAOHANGPAYID)) {//11
                            // Channel 11 needs both action and payUrl.jsonRequestData; they are
                            // posted as "jsonRequestData=..." to a web view, and this screen
                            // closes.
                            if (res4PayInfo.payUrl != null && !TextUtils.isEmpty(res4PayInfo.action) && !TextUtils.isEmpty(res4PayInfo.payUrl.jsonRequestData)) {
                                Bean4SuccOrderInfo orderInfo = new Bean4SuccOrderInfo();
                                orderInfo.closingPrice = mClosingMoney;
                                orderInfo.orderIds = orderList;
                                orderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney, Utils.getDividerResult("" + jvjindouGift, "100"));
                                Utils.setSuccessOrderPrice(orderInfo);
                                String args = "jsonRequestData=" + res4PayInfo.payUrl.jsonRequestData;
                                Activity4WebviewHtml.getInstance(mContext, "一网通银行卡支付", res4PayInfo.action, args,
                                        true, tradeCode);
                                finish();
                            } else {
                                showToast("支付参数不合法");
                            }
                        }
                    } else {
                        // The orders already exist at this point, so a failed reply clears the
                        // stored success order id and sends the user to the order list.
                        showToast(res4PayInfo.desc);
                        Utils.clearSuccessOrderId();
                        goToOrderListPage();
                    }
                }
            });

        } else if (mPayChannel.equals(ZHONGXINFENQIPAYID)) {//205
            // Channel 205 builds a page URL with token set to the returned orderKey and resultUrl
            // set to the encoded result URL, stores the order info and opens the page. A failed
            // reply keeps this screen open.
            mana4Pay.getZXInfo(params, new BaseActiDatasListener<Res4ZX>() {
                @Override
                public void onError(Call e, Exception exception) {
                    dismissLoadingDialog();
                    showToast(getResources().getString(R.string.temps_network_timeout));
                }

                @Override
                public void onSucces(Res4ZX res4ZX) {
                    dismissLoadingDialog();
                    if (res4ZX != null && res4ZX.code == 200) {
                        String s = ("token=" + res4ZX.payUrl.res.msgBody.orderKey) + "&resultUrl=" + encodeURI(UrlConfig.bestPayAllOrderUrl);
                        String url = UrlConfig.creditCardUrl + "/citiccard/payweb/index.html#/orderDetail?" + s;
                        Log.d("WriteOrderPay", url);

                        Bean4SuccOrderInfo orderInfo = new Bean4SuccOrderInfo();
                        orderInfo.closingPrice = mClosingMoney;
                        orderInfo.orderIds = orderList;
                        orderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney, Utils
                                .getDividerResult("" + jvjindouGift, "100"));
                        Utils.setSuccessOrderPrice(orderInfo);

                        Bean4Webview bean4Webview = new Bean4Webview();
                        bean4Webview.url = url;
                        bean4Webview.orderIds = orderList;
                        bean4Webview.isNoFromOrderDetail = true;
                        Activity4Webview2SZT.getInstance(mContext, bean4Webview);
                        finish();
                    } else {
                        showToast(res4ZX.desc);
                        Utils.clearSuccessOrderId();
                    }
                }
            });
        } else if (mPayChannel.equals(YIZHIFUPAYID) || mPayChannel.equals(JIANHANGPAYID) || mPayChannel
                .equals(JIANHANGFENQIPAYID)) {//13、20、21
            // Channels 13, 20 and 21 share one request. 20 and 21 open payUrl in a web view and
            // close this screen, while 13 passes payUrl to mPaymentTask.pay and stays.
            MyMobclickAgent.onEventU(mContext, "14003005");
            mana4Pay.getPayInfoYiPay(params, new BaseActiDatasListener<Res4PayInfoYiPay>() {
                @Override
                public void onError(Call e, Exception exception) {
                    dismissLoadingDialog();
                    showToast(getResources().getString(R.string.temps_network_timeout));
                }

                @Override
                public void onSucces(Res4PayInfoYiPay payInfo) {
                    dismissLoadingDialog();
                    if (payInfo != null && payInfo.code == 200) {
                        if (!mPayChannel.equals(YIZHIFUPAYID)) {
                            Bean4SuccOrderInfo orderInfo = new Bean4SuccOrderInfo();
                            orderInfo.closingPrice = mClosingMoney;
                            orderInfo.orderIds = orderList;
                            orderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney, Utils
                                    .getDividerResult("" + jvjindouGift, "100"));
                            Utils.setSuccessOrderPrice(orderInfo);
                            Bean4Webview bean4Webview = new Bean4Webview();
                            bean4Webview.url = payInfo.payUrl;
                            bean4Webview.orderIds = orderList;
                            bean4Webview.isNoFromOrderDetail = true;
                            Activity4Webview2SZT.getInstance(mContext, bean4Webview);
                            finish();
                        } else {
                            mPaymentTask.pay(payInfo.payUrl);
                        }

                    } else {
                        showToast(payInfo.desc);
                        Utils.clearSuccessOrderId();
                    }
                }
            });
        }


    }

    /**
     * Posts PayEndEvent and stores the closing amount, order ids and giftPoint. It then opens the
     * order detail for a single order, or the order center at index 0 for several, returns
     * RESULT_OK to the caller and closes.
     */
    public void goToSuccessPage() {
        EventBus.getDefault().post(new PayEndEvent());
        Bean4SuccOrderInfo orderPrice = new Bean4SuccOrderInfo();
        String closingPrice = orderPrice.closingPrice = mClosingMoney;
        orderPrice.orderIds = orderList;

        orderPrice.giftPoint = Utils.getMultiplyResult(closingPrice, Utils.getDividerResult("" + jvjindouGift, "100"));
        Utils.setSuccessOrderPrice(orderPrice);
        if (orderList.size() == 1) {
            Activity4Orderdetail2.getInstance(mContext, orderList.get(0), "");
        } else {
            Activity4AllOrderCenterNew.getInstance(mContext, 0);
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Shows the cancelled toast, posts PayEndEvent, closes this screen and opens the order center
     * at index 1.
     */
    public void goToOrderListPage() {
        Utils.showToast(mContext, "支付已取消");

        EventBus.getDefault().post(new PayEndEvent());
        finish();
        Activity4AllOrderCenterNew.getInstance(this, 1);

    }

    /**
     * Receives the result that Utils4AliPay.payIt posts back; msg.obj holds the raw result string,
     * which PayResult parses.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToast(mContext, "支付成功");
                        goToSuccessPage();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为 "8000" 则代表支付结果确认中
                        Utils.showToast(mContext, "支付结果确认中");

                    } else {
                        // Any status other than 9000 or 8000 is treated as cancelled and leads to
                        // the order list.
                        MyMobclickAgent.onEventU(mContext, "14004001");
                        Utils.showToast(mContext, "支付已取消");
                        goToOrderListPage();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
