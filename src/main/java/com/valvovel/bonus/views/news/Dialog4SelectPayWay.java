/*
 * Shows a payment-method picker for one or more orders, then asks the server for payment data for
 * the chosen channel and hands off to the matching SDK, web page or result screen. The constructor
 * inflates and binds the layout, then fetches the first order's detail. That callback works out
 * the amount to pay and starts the countdown, then queries the pay ways, whose callback builds one
 * row per channel and preselects the first. Row clicks and setFQResult update the shared state
 * (mPayChannel, fqNum, isSelectedFQ, needPayMoney) that submitPayNow reads when the pay button is
 * pressed. The channel-7 result returns through mHandler; the countdown ending or a confirmed
 * close dismisses the dialog.
 */
package com.valvovel.bonus.views.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.allen.library.SuperTextView;
import com.bestpay.app.PaymentTask;
import com.valvovel.bonus.R;
import com.valvovel.bonus.bean.Bean4PayStyle;
import com.valvovel.bonus.bean.Bean4PayType;
import com.valvovel.bonus.bean.Bean4SendToPay;
import com.valvovel.bonus.bean.Bean4SuccOrderInfo;
import com.valvovel.bonus.bean.Bean4Webview;
import com.valvovel.bonus.bean.params.Param4QueryPayWay;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.bean.params.Params4PayInfo;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.IntegralChannelManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.manage.PayManager;
import com.valvovel.bonus.manage.PersonInfoManager;
import com.valvovel.bonus.manage.UrlConfig;
import com.valvovel.bonus.pay.ali.PayResult;
import com.valvovel.bonus.pay.weixin.Util4Weixin;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4PayInfo;
import com.valvovel.bonus.response.Res4PayInfoYiPay;
import com.valvovel.bonus.response.Res4PayType;
import com.valvovel.bonus.response.Res4ZX;
import com.valvovel.bonus.state.OrderPaidEvent;
import com.valvovel.bonus.ui.Activity4AllOrderCenterNew;
import com.valvovel.bonus.ui.Activity4FenQi;
import com.valvovel.bonus.ui.Activity4Orderdetail2;
import com.valvovel.bonus.ui.Activity4PayWebView;
import com.valvovel.bonus.ui.Activity4Webview2SZT;
import com.valvovel.bonus.ui.Activity4WebviewHtml;
import com.valvovel.bonus.utils.DensityUtils;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.SPUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.Utils4AliPay;
import com.valvovel.bonus.views.LoadingDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Dialog4SelectPayWay extends Dialog  {
    /**
     * Set true only by setFQResult when it receives a nonzero installment count, and cleared by
     * setFQResult with no count or by clicking a non-installment row.
     */
    private boolean isSelectedFQ;
    /**
     * Per-installment amount from setFQResult, used only to build the row's text such as "25元x4期".
     */
    private String fqMoney;
    /**
     * Installment count from setFQResult; submitPayNow parses it with Integer.parseInt for
     * channels 21 and 205, and empty means no count has been chosen.
     */
    private String fqNum;
    /**
     * Selected channel code as a string, compared against literals in submitPayNow. Its initial
     * "0" is routed through getPayInfo and then straight to goToSuccessPage; an empty value makes
     * submitPayNow refuse to pay.
     */
    private String mPayChannel = "0";
    private static final String LimitMinute = "30";
    /**
     * Created and registered in initView. It is checked for an installed, supported client before
     * channel 9 pays and is then handed to Util4Weixin.
     */
    private IWXAPI api;
    @Bind(R.id.dialog_pay_iv_x)
    ImageView mIvClose;
    @Bind(R.id.dialog_btn_selectpayway)
    Button btn_pay;
    private Bean4SendToPay bean4SendToPay;
    /**
     * Rows tagged 21 and 205, located after the pay-way rows are built. Each stays null until
     * then, or for good if the server returns no such channel, which is why every use is
     * null-checked.
     */
    SuperTextView st_jhfq, st_zxfq;

    @Bind(R.id.countdownview)
    CountdownView countdownview;
    @Bind(R.id.pay_ll_top)
    LinearLayout payLlTop;
    /**
     * Serves both the order-detail query and the pay-way query.
     */
    private BonusManager mMana4OrderList;
    /**
     * Drives payment for channel 13 with the payUrl string from getPayInfoYiPay.
     */
    private PaymentTask mPaymentTask;
    /**
     * Value of msg.what that handleMessage treats as a payment result; any other value is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Bind(R.id.dialog_pay_tv_price)
    TextView mTvPrice;
    @Bind(R.id.addcart_title)
    View mTitleView;

    private Animation mAnimation;
    private Activity mContext;
    /**
     * Rows in the order the server listed them, matching the order of children added to ll_pay.
     * Index 0 is what setWXDefaultChecked preselects.
     */
    List<SuperTextView> mList4PayWay = new ArrayList<>();
    @Bind(R.id.dialog_pay_ll_content)
    LinearLayout ll_pay;
    private View contentview;
    private LoadingDialog mProgressDialog;
    private IntegralChannelManager mana4IntegralTool;

    private PersonInfoManager mana4PersonInfor;
    boolean isFromAllOrderList;
    int couponsAmount = 0;//红包金额
    int barginAmount = 0;//砍价金额
    /**
     * Starts as bean4SendToPay.totalPrice and is replaced in getOrderDetail. This value, not
     * needPayMoney, is what every success record stores as closingPrice.
     */
    private String mClosingMoney = "0";//结算金额
    private List<String> orderList;
    private String exchangeScore;
    private String exchangeCash;

    private String tradeCode = "";
    /**
     * Amount shown on the price label and passed to the installment picker. It is parsed with
     * Float.parseFloat, so it must stay numeric.
     */
    private String needPayMoney = "0.00";
    /**
     * Taken from the pay-way response. It is divided by 100 through Utils.getDividerResult and
     * combined with mClosingMoney through Utils.getMultiplyResult to fill giftPoint in each
     * success record.
     */
    private int jvjindouGift;
    /**
     * Tells which installment row last reported through setFQResult: true for 21, false for 205. A
     * row reopening the picker passes fqNum back only if it was the one that reported.
     */
    boolean isJHFQ;

    //支付宝支付结果
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The handler has no explicit looper, so it runs on the looper of the thread that built
        // the dialog. msg.obj must be the raw result string that PayResult parses.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    //状态码:9000支付成功
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToast(mContext, "支付成功");
                        // The payment has succeeded here, so the dialog is closed and the order
                        // screens are opened.
                        goToSuccessPage();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Utils.showToast(mContext, "支付结果确认中");

                        } else {
                            // 其他值视为支付未完成
                            MyMobclickAgent.onEventU(mContext, "14004001");
                            // Any status other than the two handled codes ends here, including a
                            // null status, because TextUtils.equals treats null as unequal.
                            Utils.showToast(mContext, "支付已取消");
                            // This only dismisses the dialog; no page is opened.
                            goToOrderListPage();

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Steps run in a required order. The layout must be inflated and bound before initView, which
     * touches payLlTop and countdownview. initData then starts the network chain.
     * bean4SendToPay.orderList must not be empty, because initData reads element 0. isFormAll is
     * later forwarded as isNoFromOrderDetail to the web-view pay pages.
     */
    public Dialog4SelectPayWay(Activity context, Bean4SendToPay bean4SendToPay,boolean isFormAll) {
        // Uses the Dialog style, and the context must be an Activity because the code later calls
        // getWindowManager and isFinishing on it.
        super(context, R.style.Dialog);
        mContext = context;
        this.bean4SendToPay = bean4SendToPay;
        this.isFromAllOrderList=isFormAll;
        this.mClosingMoney = bean4SendToPay.totalPrice;
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_loading);
        mAnimation.setInterpolator(new LinearInterpolator());
        // Inflated with a null parent, so the root layout's own size parameters are not applied;
        // initView sets the window width afterwards.
        contentview = LayoutInflater.from(context).inflate(R.layout.dialog_selectway, null);
        setContentView(contentview);
        ButterKnife.bind(this, contentview);
        mProgressDialog = new LoadingDialog(context);
        initView();
        initData();
    }

    //设置分期返回值
    public void setFQResult(String fqMoney, String fqNum, String nPrice, boolean isjhfq)
    {
        // Receives the installment picker's result. An empty or "0" count clears the choice:
        // mPayChannel is emptied so submitPayNow refuses to pay, the reporting row goes back to
        // its prompt and the label shows needPayMoney. Otherwise the reporting row shows the plan,
        // for example "25元x4期" for fqMoney "25" and fqNum "4", the other row goes back to its
        // prompt, and the label shows nPrice.
        this.fqMoney = fqMoney;
        this.fqNum = fqNum;
        isJHFQ = isjhfq;

        if(TextUtils.isEmpty(fqNum)|| fqNum.equals("0")){
            this.mPayChannel ="";
            isSelectedFQ=false;
            if(isjhfq)
            {
                if(st_jhfq!=null) {
                    st_jhfq.setRightString("请选择分期数");
                }
            }
            else{
                if(st_zxfq!=null) {
                    st_zxfq.setRightString("请选择分期数");
                }
            }
            // needPayMoney starts as "0.00" and is replaced once the order detail arrives, so the
            // parse holds as long as it stays a number.
            Utils.genPrice(mTvPrice,Float.parseFloat(needPayMoney));
        }else{
            isSelectedFQ=true;
            if(isjhfq){
                if(st_jhfq!=null)st_jhfq.setRightString(fqMoney+"元x"+fqNum+"期");
                if(st_zxfq!=null)st_zxfq.setRightString("请选择分期数");
            }else {
                if(st_zxfq!=null)st_zxfq.setRightString(fqMoney+"元x"+fqNum+"期");
                if(st_jhfq!=null)st_jhfq.setRightString("请选择分期数");
            }
            // nPrice comes from the caller and must parse as a float, otherwise Float.parseFloat
            // throws here.
            Utils.genPrice(mTvPrice,Float.parseFloat(nPrice));
        }
    }

    private void initData() {
        // Only the first order is queried, so the countdown, the price and the later pay-way load
        // all depend on that one order's detail.
        getOrderDetail(bean4SendToPay.orderList.get(0));/*请求订单详情数据*/
    }

    private void initView() {
        // Stays hidden until the order detail succeeds, so no countdown or price shows before real
        // values exist.
        payLlTop.setVisibility(View.GONE);
        this.orderList = bean4SendToPay.orderList;


        // The managers come from a shared factory; they must exist before initData issues its
        // first request.
        mana4IntegralTool = ManagerFactory.getInstance().getManager(IntegralChannelManager.class);
        mana4PersonInfor = ManagerFactory.getInstance().getManager(PersonInfoManager.class);
        mMana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);

        //获取窗口对象和参数对象
        Window dialogWindow = this.getWindow();
        //设置进入退出动画效果
        dialogWindow.setWindowAnimations(R.style.AnimationFade);

        // The window is pinned to x 0, y 0, and its width is set to the full default display width
        // in pixels.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;//设置x坐标
        lp.y = 0;//设置y坐标

        lp.width = (int) mContext.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);

        //微信
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        //微信
        api.registerApp("YOUR_WX_APP_ID");
        //翼支付
        mPaymentTask = new PaymentTask(mContext);

        //倒计时结束关闭弹窗
        countdownview.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // When the countdown runs out, the dialog closes without any prompt.
                dismiss();
            }
        });
    }

    private void initPayWayData() {
        // Called only from a successful order-detail response, so pay ways are never loaded for an
        // order whose detail failed.
        mList4PayWay.clear();
        quertPaytyps();
    }


    private void quertPaytyps() {
        // The loading dialog shown here is hidden in both callbacks.
        Param4QueryPayWay param = new Param4QueryPayWay();
        showLoadingDialog();
        // Reads the stored "ChannelId", falling back to 2 when none is saved, and sends it as the
        // order channel.
        param.orderChannelId= (int) SPUtils.get(mContext,"ChannelId",2);
        mMana4OrderList.queryPayWay(param, new BaseActiDatasListener<Res4PayType>() {

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                Utils.showToast(mContext, "网络超时，请重试");
            }

            @Override
            public void onSucces(Res4PayType response) {
                dismissLoadingDialog();
                // Rows are built only for code 200. Any other code shows desc and leaves
                // mPayChannel as it was.
                if (response.code == 200) {
                    mList4PayWay.clear();
                    Bean4PayStyle data = response.data;
                    // Stored before the rows are built, so every later success record can read it.
                    jvjindouGift = data.jvjindouGift;
                    for (Bean4PayType type : data.payTypes) {
                        addPayStyle(type);
                    }
                    // Runs only after all rows exist. getTag must be an Integer for the int cast,
                    // and if two rows carry the same tag, the later one wins.
                    for(SuperTextView textview:mList4PayWay){
                        if((int)textview.getTag()==21){
                            st_jhfq= textview;
                        }
                        if((int)textview.getTag()==205){
                            st_zxfq= textview;
                        }
                    }
                    // Preselects only after rows exist; with zero pay types it does nothing.
                    setWXDefaultChecked();
                } else {
                    Utils.showToast(mContext, response.desc);
                }
            }
        });
    }

    /**
     * Builds one selectable row for a pay type and appends it to both ll_pay and mList4PayWay. The
     * branches key on bean4PayType.id, but the tag and every later tag check use paychannel. For
     * the listed ids, finalPayWay is the id as text; any other id falls to paychannel.
     */
    private void addPayStyle(final Bean4PayType bean4PayType) {
        // Full-width row whose height comes from the y120 dimension.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.y120));
        final SuperTextView st = new SuperTextView(mContext);
        st.setTag(bean4PayType.paychannel);
        // Right-hand text is set to 13sp after conversion to pixels, because the size is given in
        // COMPLEX_UNIT_PX.
        st.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,DensityUtils.sp2px(mContext,13));
        ImageView iv= st.getLeftIconIV();
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams)iv.getLayoutParams();
        // The left icon is resized to 45dp square by editing its existing RelativeLayout params.
        params.height=(int)Utils.dpToPx(45);
        params.width=(int)Utils.dpToPx(45);
        iv.setLayoutParams(params);

        final String finalPayWay;
        // Channels 9, 7, 6, 11, 13 and 20 get the no_fq badge and the unselected radio icon, and
        // differ only in the code stored.
        if (bean4PayType.id == 9) {
            st.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            st.setLeftString(bean4PayType.name);
            Utils.loadImage4Pay(mContext, iv, bean4PayType.img);

            st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillunclick));
            finalPayWay = "9";
        } else  if (bean4PayType.id == 7) {
            st.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            st.setLeftString(bean4PayType.name);
            Utils.loadImage4Pay(mContext, iv, bean4PayType.img);
            st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillunclick));
            finalPayWay = "7";
        } else  if (bean4PayType.id == 6) {
            st.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            st.setLeftString(bean4PayType.name);
            Utils.loadImage4Pay(mContext, iv, bean4PayType.img);
            st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillunclick));
            finalPayWay = "6";
        } else  if (bean4PayType.id == 11) {
            st.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            st.setLeftString(bean4PayType.name);
            Utils.loadImage4Pay(mContext, iv, bean4PayType.img);
            st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillunclick));
            finalPayWay = "11";
        } else  if (bean4PayType.id == 13) {
            st.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            st.setLeftString(bean4PayType.name);
            Utils.loadImage4Pay(mContext, iv, bean4PayType.img);
            st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillunclick));
            finalPayWay = "13";
        } else  if (bean4PayType.id == 20) {
            st.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.no_fq));
            st.setLeftString(bean4PayType.name);
            Utils.loadImage4Pay(mContext, iv, bean4PayType.img);
            st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillunclick));
            finalPayWay = "20";
        } else if (bean4PayType.id == 21 ) {
            st.setLeftString(bean4PayType.name);
            Utils.loadImage4Pay(mContext, iv, bean4PayType.img);
            st.setRightIcon(mContext.getResources().getDrawable(R.drawable.gonext));
            st.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.mianxi));
            st.setRightString("请选择分期数");
            finalPayWay ="21";
        } else if(bean4PayType.id == 205){
            st.setLeftString(bean4PayType.name);
            Utils.loadImage4Pay(mContext, iv, bean4PayType.img);
            st.setLeftTvDrawableRight(mContext.getResources().getDrawable(R.drawable.mianxi));
            st.setRightIcon(mContext.getResources().getDrawable(R.drawable.gonext));
            st.setRightString("请选择分期数");
            finalPayWay ="205";
        }else {
            st.setLeftString(bean4PayType.name);
            Utils.loadImage4Pay(mContext, iv, bean4PayType.img);
            st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillunclick));
            finalPayWay = "" + bean4PayType.paychannel;
        }
        st.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*非分期*/
                if ((int) st.getTag() != 21 && (int) st.getTag() != 205) {
                    // A non-installment row was clicked. The installment choice is dropped, both
                    // installment prompts and every row icon are reset, and then only this row is
                    // marked as selected.
                    isSelectedFQ = false;
                    fqNum ="";
                    // The label returns to needPayMoney, the amount after any score deduction.
                    Utils.genPrice(mTvPrice,Float.parseFloat(needPayMoney));
                    //还原分期默认
                    if(st_jhfq!=null)st_jhfq.setRightString("请选择分期数");
                    if(st_zxfq!=null)st_zxfq.setRightString("请选择分期数");
                    // Installment rows are reset to the arrow and all others to the unselected
                    // icon, so at most one radio icon shows as selected.
                    for (int i = 0; i < mList4PayWay.size(); i++) {
                        final SuperTextView stN = mList4PayWay.get(i);
                        if((int) stN.getTag() ==21|| (int) stN.getTag() ==205)
                            stN.setRightIcon(mContext.getResources().getDrawable(R.drawable.gonext));
                        else
                            stN.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillunclick));
                    }
                    st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillselected));
                    // Set last, so the channel always matches the row just marked.
                    mPayChannel = finalPayWay;
                }/*选中分期 金额不大于0元时提示不能分期*/ else if((int) st.getTag() == 21|| (int) st.getTag() ==205){
                    // The picker opens only when needPayMoney is above zero. Otherwise only a
                    // toast appears, and mPayChannel and the icons stay unchanged.
                    if(Utils.getSubtractResult(needPayMoney, "0")> 0.00){
                        for (int i = 0; i < mList4PayWay.size(); i++) {
                            final SuperTextView stN = mList4PayWay.get(i);
                            if((int) stN.getTag() ==21|| (int) stN.getTag() ==205)
                                stN.setRightIcon(mContext.getResources().getDrawable(R.drawable.gonext));
                            else
                                stN.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillunclick));
                        }
                        // The earlier count is passed back only to the row that produced it. For
                        // example, with isJHFQ true and fqNum "6", row 21 reopens with "6" while
                        // row 205 opens blank. The last argument tells the picker which row is
                        // asking.
                        if((int) st.getTag()==21) {
                            if (isJHFQ) {
                                Activity4FenQi.getInstance(mContext, needPayMoney, fqNum, true);
                            }else {
                                Activity4FenQi.getInstance(mContext, needPayMoney, "", true);
                            }
                        }else{
                        if(isJHFQ)
                                Activity4FenQi.getInstance(mContext, needPayMoney, "", false);
                            else
                                Activity4FenQi.getInstance(mContext, needPayMoney,fqNum, false);
                        }

                        // Set before any count exists, so fqNum may still be empty; submitPayNow
                        // checks for that case.
                        mPayChannel = finalPayWay;

                    }else{
                        Utils.showToast(mContext,"分期金额需要大于0元");
                    }
                }

            }
        });
        // The row is added to the container and to the list in the same order, keeping index 0 the
        // same row on screen and in mList4PayWay.
        ll_pay.addView(st, layoutParams);
        mList4PayWay.add(st);

    }

    /**
     * Fetches the order detail that supplies the countdown, the discounts and the score exchange.
     * It must succeed before any pay way is loaded.
     */
    private void getOrderDetail(String orderId) {
        Params4OrderDetail param4Detail = new Params4OrderDetail();
        param4Detail.orderId = orderId;
        mMana4OrderList.queryOrderDetail(param4Detail, new BaseActiDatasListener<Res4OrderDetail>() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure only a toast appears: payLlTop stays hidden and no pay ways are
                // requested.
                Utils.showToast(mContext, "数据加载失败");
            }

            @Override
            public void onSucces(Res4OrderDetail response) {
                if (response.code == 200) {
                    // The header is shown only on code 200, and initPayWayData is called only in
                    // this branch.
                    payLlTop.setVisibility(View.VISIBLE);
                    // The remaining time is derived from the server's cancel time and current time
                    // and started on the countdown below.
                    long minute = Utils.getDifTime4New(response.cancelTime, response.curTime);
                    // Type "2" shows hours and minutes; any other type shows minutes only. Days
                    // are never shown.
                    if (response.type.equals("2")) {
                        DynamicConfig config1 = new DynamicConfig.Builder()
                                .setShowDay(false)
                                .setShowHour(true)
                                .setShowMinute(true).build();
                        countdownview.dynamicShow(config1);
                    } else {
                        DynamicConfig config1 = new DynamicConfig.Builder()
                                .setShowDay(false)
                                .setShowHour(false)
                                .setShowMinute(true).build();
                        countdownview.dynamicShow(config1);
                    }
                    countdownview.start(minute);

                    // The score and cash values are kept so that submitPayNow can send them.
                    barginAmount = response.barginAmount;
                    couponsAmount = response.couponAmount;
                    exchangeScore = response.exchangeScore;
                    exchangeCash = response.exchangeCash;
                    mClosingMoney= response.closingPrice;
                    // Coupon and bargain amounts are integers divided by 100 through
                    // getDividerResult, and each is subtracted from the closing price only when
                    // positive. The result is stored as the text of a double.
                    if (couponsAmount>0) {
                        String discount = Utils.getDividerResult(couponsAmount + "", "100");
                        mClosingMoney = "" + Utils.getSubtractResult(mClosingMoney, discount);
                    }
                    if (barginAmount>0) {
                        String discountBargin = Utils.getDividerResult(barginAmount + "", "100");
                        mClosingMoney = "" + Utils.getSubtractResult(mClosingMoney, discountBargin);
                    }
                    /*使用积分抵扣*/
                    if(Float.parseFloat(response.exchangeScore)>0)
                    {
                        // When score is used, exchangeCash is subtracted only for the label and
                        // needPayMoney; mClosingMoney keeps the amount before that deduction.
                        double resultbili = Utils.getSubtractResult(mClosingMoney, response.exchangeCash);
                        Utils.genPrice(mTvPrice,(float)resultbili);
                        needPayMoney = resultbili +"";
                    }else {
                        //未使用积分抵扣
                        Utils.genPrice(mTvPrice,Float.parseFloat(mClosingMoney));
                        // Without score, the label and needPayMoney both use the discounted
                        // closing price.
                        needPayMoney = mClosingMoney;
                    }

                    //在订单详情中查询支付列表
                    initPayWayData();
                }

            }
        });
    }

    @OnClick({R.id.dialog_pay_iv_x, R.id.dialog_btn_selectpayway,R.id.addcart_title})
    public void onViewClicked(View view) {
        // The close icon asks for confirmation first, the title does nothing, and the pay button
        // starts payment.
        switch (view.getId()) {
            case R.id.dialog_pay_iv_x:
                showdialog();
                break;
            case R.id.addcart_title:
                break;
            case R.id.dialog_btn_selectpayway:
                submitPayNow();/*立即支付*/
                break;
        }
    }

    /*立即支付*/
    private void submitPayNow() {
        // Checks the selection, builds Params4PayInfo from the shared state and picks one of three
        // PayManager calls by channel. Each callback hides the loading dialog before it does
        // anything else.
        if (TextUtils.isEmpty(mPayChannel)) {
            Utils.showToast(mContext, "请选择支付方式");
            return;
        }

        // Channel 9 requires the client to be installed and to support the API before any request
        // is sent.
        if (mPayChannel.equals("9")) {
            if (!api.isWXAppInstalled()) {
                Utils.showToast(mContext, "暂未安装微信客户端");
                return;
            }

            if (!api.isWXAppSupportAPI()) {
                Utils.showToast(mContext, "请更新微信客户端");
                return;
            }
        }

        // All orders in orderList are paid in one request.
        PayManager mana4pay = ManagerFactory.getInstance().getManager(PayManager.class);
        Params4PayInfo param4Detail = new Params4PayInfo();
        param4Detail.payChannel = mPayChannel;
        param4Detail.orderIdList.addAll(orderList);
        param4Detail.exchangeScore = exchangeScore;
        param4Detail.exchangeCash = exchangeCash + "";

        /*分期需传期数*/
        if( mPayChannel.equals("21")||mPayChannel.equals("205")){
            if (TextUtils.isEmpty(fqNum)) {
                Utils.showToast(mContext, "请选择分期数");
                return;
            }
            param4Detail.installnum= Integer.parseInt(fqNum);
        }
        if (TextUtils.isEmpty(mPayChannel)) {
            Utils.showToast(mContext, "请选择支付方式");
            return;
        }

        // The loading dialog stays up until the chosen call's callback dismisses it.
        showLoadingDialog();
        // Channels are split across three endpoints: 7, 6, 9, 0 and 11 here; 13, 20 and 21 through
        // getPayInfoYiPay; 205 through getZXInfo.
        if (mPayChannel.equals("7") || mPayChannel.equals("6") || mPayChannel.equals("9") || mPayChannel.equals("0")||mPayChannel.equals("11")) {
            // Analytics event recorded for this group of channels.
            MyMobclickAgent.onEventU(mContext, "14003002");
            mana4pay.getPayInfo(param4Detail, new BaseActiDatasListener<Res4PayInfo>() {

                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    Utils.showToast(mContext, mContext.getResources().getString(R.string.temps_network_timeout));

                }

                @Override
                public void onSucces(Res4PayInfo response) {
                    dismissLoadingDialog();

                    // Success requires code 200; anything else shows desc and clears the stored
                    // success order id.
                    if (response != null && response.code == 200) {
                        // The payment string is handed to the SDK together with mHandler. The
                        // dialog stays open, and the result arrives later as SDK_PAY_FLAG.
                        if (mPayChannel.equals("7")) {
                            if (response.payUrl != null) {
                                Utils4AliPay.payIt(mContext, mHandler, response.payUrl);
                            }
                        } else if (mPayChannel.equals("6")) {
                            if (response.payUrl != null) {
                                Bean4Webview bean = new Bean4Webview();
                                bean.title = "和包支付";
                                bean.url = response.payUrl.action_submit;
                                Bean4SuccOrderInfo bean4SuccOrderInfo = new Bean4SuccOrderInfo();
                                bean4SuccOrderInfo.closingPrice = mClosingMoney;
                                bean4SuccOrderInfo.orderIds = orderList;
                                bean4SuccOrderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney, Utils.getDividerResult(jvjindouGift + "", "100"));
                                Utils.setSuccessOrderPrice(bean4SuccOrderInfo);
                                Activity4PayWebView.getInstance(mContext, bean, true, "");
                                dismiss();
                            }
                        } else if (mPayChannel.equals("9")) {
                            // Payment is launched through the client, and the record is stored
                            // with tradeCode and isFromPayDialog set. Only the dialog closes; no
                            // screen is opened here.
                            if (response.payUrl != null) {
                                Util4Weixin.payIt(mContext, api, response.payUrl);
                                Bean4SuccOrderInfo bean4SuccOrderInfo = new Bean4SuccOrderInfo();
                                bean4SuccOrderInfo.closingPrice = mClosingMoney;
                                bean4SuccOrderInfo.orderIds = orderList;
                                bean4SuccOrderInfo.tradeCode = tradeCode;
                                bean4SuccOrderInfo.isFromPayDialog = true;
                                bean4SuccOrderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney, Utils.getDividerResult(jvjindouGift + "", "100"));
                                Utils.setSuccessOrderPrice(bean4SuccOrderInfo);
                                dismiss();
                            }
                        } else if (mPayChannel.equals("0")) {
                            // For channel 0 no external payment step runs, and the success screens
                            // open at once.
                            goToSuccessPage();
                        } else if(mPayChannel.equals("11")) {
                            // Needs payUrl, action and jsonRequestData. If any is missing, a toast
                            // appears and the dialog stays open.
                            if (response.payUrl == null || TextUtils.isEmpty(response.action) || TextUtils
                                    .isEmpty(response.payUrl.jsonRequestData)) {
                                Utils.showToast(mContext, "支付参数不合法");
                                return;
                            }
                            Bean4SuccOrderInfo bean4SuccOrderInfo = new Bean4SuccOrderInfo();
                            bean4SuccOrderInfo.closingPrice = mClosingMoney;
                            bean4SuccOrderInfo.orderIds = orderList;
                            bean4SuccOrderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney,
                                    Utils.getDividerResult(jvjindouGift + "", "100"));
                            Utils.setSuccessOrderPrice(bean4SuccOrderInfo);
                            // The form text "jsonRequestData=..." is passed with response.action
                            // to the HTML web page.
                            String params = "jsonRequestData=" + response.payUrl.jsonRequestData;
                            dismiss();
                            Activity4WebviewHtml
                                    .getInstance(mContext, "一网通银行卡支付", response.action, params, true,tradeCode);
                        }
                    } else {
                        Utils.showToast(mContext, response.desc);
                        Utils.clearSuccessOrderId();
                    }

                }
            });
        } else if(mPayChannel.equals("13")||mPayChannel.equals("20")||mPayChannel.equals("21")) {
            // Analytics event recorded for channels 13, 20 and 21.
            MyMobclickAgent.onEventU(mContext, "14003005");
            mana4pay.getPayInfoYiPay(param4Detail, new BaseActiDatasListener<Res4PayInfoYiPay>() {


                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    Utils.showToast(mContext, mContext.getResources().getString(R.string.temps_network_timeout));
                }

                @Override
                public void onSucces(Res4PayInfoYiPay response) {
                    dismissLoadingDialog();

                    if (response != null && response.code == 200) {
                        // Channel 13 pays through PaymentTask and leaves the dialog open. Channels
                        // 20 and 21 store the success record and open payUrl in a web page.
                        if(mPayChannel.equals("13")) {
                            mPaymentTask.pay(response.payUrl);
                        }else {
                            Bean4SuccOrderInfo bean4SuccOrderInfo = new Bean4SuccOrderInfo();
                            bean4SuccOrderInfo.closingPrice = mClosingMoney;
                            bean4SuccOrderInfo.orderIds = orderList;
                            bean4SuccOrderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney, Utils.getDividerResult(jvjindouGift + "", "100"));
                            Utils.setSuccessOrderPrice(bean4SuccOrderInfo);
                            Bean4Webview bean = new Bean4Webview();
                            bean.url = response.payUrl;

                            bean.orderIds = orderList;
                            // Tells the web page whether the dialog was opened from the all-orders
                            // list.
                            bean.isNoFromOrderDetail = isFromAllOrderList;
                            Activity4Webview2SZT.getInstance(mContext, bean);
                            dismiss();
                        }
                    } else {
                        Utils.showToast(mContext, response.desc);
                        Utils.clearSuccessOrderId();
                    }

                }
            });
        }else if(mPayChannel.equals("205")){
            // Channel 205 takes its order key from a nested response and opens a hosted page.
            mana4pay.getZXInfo(param4Detail, new BaseActiDatasListener<Res4ZX>() {
                @Override
                public void onError(Call call, Exception e) {
                    dismissLoadingDialog();
                    Utils.showToast(mContext, mContext.getResources().getString(R.string.temps_network_timeout));
                }

                @Override
                public void onSucces(Res4ZX response) {
                    dismissLoadingDialog();
                    if (response != null && response.code == 200) {
                        // The order key is passed as the token, and the all-orders page is passed,
                        // encoded by encodeURI, as the URL to return to after payment.
                        String params = "token=" + response.payUrl.res.msgBody.orderKey + "&resultUrl=" + encodeURI(UrlConfig.bestPayAllOrderUrl);
                        // The query sits after the "#" fragment, so it is part of the fragment and
                        // not a server query string.
                        String url = UrlConfig.creditCardUrl + "/citiccard/payweb/index.html#/orderDetail?" + params;
                        // 日志中不输出支付令牌
                        Log.d("paydebug", UrlConfig.creditCardUrl + "/citiccard/payweb/index.html#/orderDetail");
                        Bean4SuccOrderInfo bean4SuccOrderInfo = new Bean4SuccOrderInfo();
                        bean4SuccOrderInfo.closingPrice = mClosingMoney;
                        bean4SuccOrderInfo.orderIds = orderList;
                        bean4SuccOrderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney, Utils.getDividerResult(jvjindouGift + "", "100"));
                        // Stored before the page opens, matching the other web-view channels.
                        Utils.setSuccessOrderPrice(bean4SuccOrderInfo);

                        Bean4Webview bean = new Bean4Webview();
                        bean.url = url;

                        bean.orderIds = orderList;
                        bean.isNoFromOrderDetail = isFromAllOrderList;
                        Activity4Webview2SZT.getInstance(mContext, bean);
                        dismiss();
                    } else {
                        Utils.showToast(mContext, response.desc);
                        Utils.clearSuccessOrderId();
                    }
                }
            });
        }

    }

    public String encodeURI(String url) {
        return Uri.encode(url,":/-![].,%?&=");
    }

    public void goToSuccessPage() {
        // The dialog closes before the success record is stored and the next screen opens.
        dismiss();
        Bean4SuccOrderInfo bean4SuccOrderInfo = new Bean4SuccOrderInfo();
        bean4SuccOrderInfo.closingPrice = mClosingMoney;
        bean4SuccOrderInfo.orderIds = orderList;
        bean4SuccOrderInfo.giftPoint = Utils.getMultiplyResult(mClosingMoney, Utils.getDividerResult(jvjindouGift + "", "100"));
        Utils.setSuccessOrderPrice(bean4SuccOrderInfo);
        // A single order opens its own detail page. Several orders open the order center at index
        // 0 instead.
        if (orderList.size() == 1) {
            Activity4Orderdetail2.getInstance(mContext, orderList.get(0), "");
            // OrderPaidEvent is posted only in the single-order case.
            EventBus.getDefault().post(new OrderPaidEvent());
        } else {
            Activity4AllOrderCenterNew.getInstance(mContext, 0);
        }
    }

    /*默认选中第一个支付方式*/
    public void setWXDefaultChecked() {

        // Only index 0 is selected, and only when its tag is a listed channel. A first row with
        // any other tag leaves mPayChannel unchanged and unmarked. Installment rows get the arrow
        // rather than the selected mark, so fqNum stays empty until the picker reports.
        if (mList4PayWay.size() > 0) {
            for (int i = 0; i < mList4PayWay.size(); i++) {
                final SuperTextView st = mList4PayWay.get(i);
                final int tag = (int) st.getTag();
                // The first row is the default because the server's order decides it.
                if (i == 0) {
                    if (tag == 9) {/*微信*/
                        mPayChannel= "9";
                        st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillselected));
                    } else if (tag == 7) {/*支付宝*/
                        mPayChannel= "7";
                        st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillselected));
                    } else if(tag ==11){/*一网通银行卡*/
                        mPayChannel= "11";
                        st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillselected));
                    }else if(tag==6){/*和包*/
                        mPayChannel= "6";
                        st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillselected));
                    }else if(tag==13){/*翼支付*/
                        mPayChannel= "13";
                        st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillselected));
                    }else if(tag==20){
                        mPayChannel= "20";
                        st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillselected));
                    }else if(tag==21){/*分期*/
                        // Installment channels are selected without a count, so paying right away
                        // hits the count check in submitPayNow.
                        mPayChannel= "21";
                        st.setRightIcon(mContext.getResources().getDrawable(R.drawable.gonext));
                    }else if(tag==205){/*中信信用卡*/
                        mPayChannel= "205";
                        st.setRightIcon(mContext.getResources().getDrawable(R.drawable.gonext));
                    }

                } else {
                    // Every other row is reset to its unselected look.
                    if(tag==21||tag==205)
                        st.setRightIcon(mContext.getResources().getDrawable(R.drawable.gonext));
                    else
                        st.setRightIcon(mContext.getResources().getDrawable(R.drawable.paybillunclick));
                }
            }
        }

    }

    /**
     * Confirmation before abandoning payment. Only the sure button dismisses this dialog; the
     * cancel label keeps it open.
     */
    private void showdialog() {
        Dialog4ConfirmNew.Builder builder = new Dialog4ConfirmNew.Builder(mContext);
        builder.setTitle("确认放弃支付吗？");
        builder.setMessage("超过订单支付时效后，订单将被取消，请尽快完成支付。");
        builder.setMessageColor(R.color.color_666);
        builder.setStr_cancel("继续支付");
        // Dismisses the pay dialog itself; the order is left as it was.
        builder.setSureButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back shows the same confirmation and returns true, so the default back behavior does not
        // close the dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showdialog();
                return true;
        }
        // Every key other than back keeps the default Dialog handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Despite the name, this only dismisses the dialog.
     */
    public void goToOrderListPage() {

        dismiss();
    }

    /**
     * Does nothing while the Activity is finishing. Otherwise the loading dialog is shown once,
     * and it cannot be closed by touching outside it.
     */
    public void showLoadingDialog() {
        if (mContext.isFinishing()) {
            return;
        }
        // The isShowing check stops nested requests from calling show a second time.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setCanceledOnTouchOutside(false);
            if (!mContext.isFinishing()) {
                mProgressDialog.show();
            }
        }
    }

    /**
     * Skipped while the Activity is finishing, so the loading dialog is then left to close with
     * its window.
     */
    public void dismissLoadingDialog() {
        if (mContext.isFinishing()) {
            return;
        }
        // The loading dialog is dismissed only when it exists and is showing, so calling this
        // twice does no harm.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            if (!mContext.isFinishing()) {
                mProgressDialog.dismiss();
            }

        }
    }

}
