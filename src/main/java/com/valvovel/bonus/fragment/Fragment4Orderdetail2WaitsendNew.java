/*
 * Shows the detail screen for one order that is waiting to ship, as a fragment built entirely from
 * a Res4OrderDetail passed in its arguments. onCreateView reads that object, picks the "real"
 * layout (address, freight, every product in the ListView) or the virtual layout (one product
 * drawn in the header, SZT card status) from the "type" argument, and then attaches the adapter.
 * Both layouts fill the same pay-info footer through setOnePayInfo or setTowPayInfo. Only the
 * virtual path wires the cancel and pay buttons: cancelling posts an order action, and paying
 * creates an SZT order whose result returns through mIsztCallBack.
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

import com.alberio.library.factory.OrderFactory;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.model.CardInfoBase;
import com.alberio.library.model.IsztOrderInfo;
import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.adapter.listview.CommonAdapter;
import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4CardInfo;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.response.Res4SZTCardInfo;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.ui.Activity4SZTRechargeNFC;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.RepeatClickUtils;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.utils.logger.Logger;
import com.valvovel.bonus.views.CountdownView;
import com.valvovel.bonus.views.news.Dialog4ConfirmNew;
import com.valvovel.bonus.views.news.Dialog4ConfirmSZT;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Deprecated
public class Fragment4Orderdetail2WaitsendNew extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned by whichever init path runs, then used by initAdaper, so initType must run before
     * initAdaper.
     */
    private ListView mListview;
    /**
     * Bottom bar holding the cancel and pay buttons; only the virtual layout looks it up, and
     * initCardData toggles it once the card query returns.
     */
    private RelativeLayout mRlOrwPayItem;
    private TextView mTvPayNow;
    /**
     * Used only by initCardData to query card info; goCancleOrder gets its own manager instance
     * from ManagerFactory instead.
     */
    private BonusManager mana4OrderList;

    private TextView paySecondWay;
    private TextView paySecondMoney;
    /**
     * Container of the pay rows; each order-state branch shows or hides it after setOnePayInfo or
     * setTowPayInfo have filled it.
     */
    private LinearLayout ll_payMessage;
    private RelativeLayout paySecondItem;
    private TextView payWay;
    private TextView payMoney;
    private CommonAdapter mAdapter;
    /**
     * Backing list for the adapter; only initRealView fills it, so in the virtual layout the
     * ListView shows just its header and footer.
     */
    private List<Bean4ProductItem> mDatas = new ArrayList();
    private TextView mTvCancelOrder;
    /**
     * Set once in onCreateView from the arguments and read by every other method, including the
     * async callbacks; initVertualView may overwrite its closingPrice when a coupon is present.
     */
    private Res4OrderDetail detail;
    private Dialog4ConfirmNew mCancleDialog;

    private static String TAG = "Fragment4Orderdetail2Waitsend";
    /**
     * Card-number row in the footer, revealed by initCardData only when the query reports status
     * E00001 with a non-empty card number.
     */
    private LinearLayout mCardNumberItem;
    private TextView mTvCardNumber;

    /**
     * Receives the result of OrderFactory.createOrder started in goRechargeSZT; only
     * createOrderResult does any work, the other three callbacks are left empty.
     */
    IsztCallBack mIsztCallBack = new IsztCallBack() {

        // 创建订单结果返回
        @Override
        public void createOrderResult(boolean status, IsztOrderInfo orderInfo) {
            // The result can arrive after the fragment has left its activity; returning here keeps
            // the later getActivity() calls from getting null.
            if (getActivity() == null) {
                return;
            }
            // Closes the loading dialog that onClick opened before goRechargeSZT, whether the
            // order was created or not.
            dismissLoadingDialog();
            if (status && orderInfo != null) {
                Logger.t("创建订单")
                        .e("status:" + status + "  OrderNo:" + orderInfo.getOrderNo() + "  OrderMoney:" + orderInfo.getOrderMoney()
                                + "  OrderTime:" + orderInfo.getOrderTime() + "  OrderAmount:" + orderInfo.getOrderAmount());
                // Replaces the order money with the first product's curPrice scaled by 100 and
                // truncated to int, the same formula goRechargeSZT used for the order amount,
                // before handing the order to the NFC screen.
                orderInfo.setOrderMoney((int) (Double.parseDouble(Utils.getMultiplyResult(detail.productList.get(0).curPrice, "100"))));
                // The pay button reads "验卡" only after initCardData saw status E00001, so that
                // state opens the NFC screen in mode 2; every other button text opens it in mode
                // 0.
                if ("验卡".equals(mTvPayNow.getText().toString().trim())) {
                    Activity4SZTRechargeNFC.getInstance(getActivity(), 2, orderInfo, detail.orderId, 15);
                } else {
                    Activity4SZTRechargeNFC.getInstance(getActivity(), 0, orderInfo, detail.orderId, 15);
                }

            } else {
                // A failed result may come with a null orderInfo, so the message is logged only
                // when there is an object to read it from.
                if (orderInfo != null) {
                    Logger.t(TAG).d("深圳通创建订单失败：" + orderInfo.getMsg());
                }
                // The error dialog needs a live activity; if the activity is gone or finishing,
                // the failure is dropped silently apart from the log.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    new Dialog4ConfirmNew.Builder(getContext()).setTitle("抱歉~系统繁忙，请稍后重试").setStr_cancel("确定")
                            .setSureButton("联系客服", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.startSobot(getContext());
                                }
                            }).create().show();
                }
            }

        }

        // 查询可用卡结果返回
        @Override
        public void checkCardResult(boolean status, CardInfoBase cardInfo) {
        }

        // 充值进度回调
        @Override
        public void rechargeProgress(int progress) {
        }

        // 充值结果返回
        @Override
        public void rechargeResult(int status, long orderMoney) {
        }

    };

    /**
     * Factory that packs the order detail as a Serializable under ARG_OBJECT and the layout type
     * under "type"; initType calls equals on the type, so it must not be null, and only the exact
     * value "real" selects the real layout.
     */
    public static Fragment4Orderdetail2WaitsendNew getInstance(Res4OrderDetail detail, String type) {
        Fragment4Orderdetail2WaitsendNew fown = new Fragment4Orderdetail2WaitsendNew();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_OBJECT, detail);
        bundle.putString("type", type);
        fown.setArguments(bundle);
        return fown;
    }

    /**
     * Static constant, so getInstance can use it even though it is declared below that method.
     */
    private static final String ARG_OBJECT = "obj";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list inside this layout is found later by id in both init paths, so both of them
        // depend on this layout containing orw2send_recycleview.
        View view = inflater.inflate(R.layout.orderdetail_wait2send, container, false);

        // Reads back the object stored by getInstance; the fragment must have been created through
        // getInstance or getArguments() returns null here.
        detail = (Res4OrderDetail) getArguments().getSerializable(ARG_OBJECT);

        mana4OrderList = ManagerFactory.getInstance().getManager(BonusManager.class);
        // Adds the header and footer views to the list before initAdaper sets the adapter; on
        // older Android versions addHeaderView has to be called before setAdapter.
        initType(view);
        initAdaper();

        return view;
    }

    private void initType(View view) {
        // Any type other than "real", including an empty string, falls through to the virtual
        // layout.
        if (getArguments().getString("type").equals("real")) {
            initRealView(view);
        } else {
            initVertualView(view);
        }

    }

    /**
     * Builds the virtual-goods layout: one product is drawn in a header view rather than in list
     * rows, the footer carries price, pay and card info, and the header text and bottom bar are
     * then set by trade code and order state. Several texts are written more than once, so the
     * order of the blocks decides what the user finally sees.
     */
    private void initVertualView(View view) {
        mListview = (ListView) view.findViewById(R.id.orw2send_recycleview);
        mRlOrwPayItem = (RelativeLayout) view.findViewById(R.id.orw2pay_lyBottom);
        mTvCancelOrder = (TextView) view.findViewById(R.id.orw2pay_tvCancelorder);
        mTvPayNow = (TextView) view.findViewById(R.id.orw2pay_tvPaynow);

        // add head view to item
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.orderdetail_headview_new, null);
        // Passing false for isSelectable keeps the header from raising onItemClick, which is why
        // the item listener can subtract exactly one from the position.
        mListview.addHeaderView(headView, null, false);

        // add header view
        LinearLayout headviewAddress = (LinearLayout) headView.findViewById(R.id.include_odbody_ll_address);
        TextView headviewName_phone_num = (TextView) headView.findViewById(R.id.include_odheader_tvNamePhonenum);
        ImageView mImageHeadviewTitleIcon = (ImageView) headView.findViewById(R.id.iv_title_icon);
        ImageView mImageHeadviewTitleIcon1 = (ImageView) headView.findViewById(R.id.orw2pay_state_image);
        TextView mTvHeadviewTitle_send = (TextView) headView.findViewById(R.id.include_odheader_tvOrderState_send);
        // Hidden here and again in every order-state branch below; this layout never shows it.
        mTvHeadviewTitle_send.setVisibility(View.GONE);
        TextView mTvHeadviewTitle = (TextView) headView.findViewById(R.id.include_odheader_tvOrderState);
        TextView mTvHeadviewTitle1 = (TextView) headView.findViewById(R.id.tv_time_des);

        CountdownView mTvHeadviewTitle2 = (CountdownView) headView.findViewById(R.id.orw2pay_tvWarntime);
        // The countdown view is never shown on this screen; only the time-description text below
        // may become visible later.
        mTvHeadviewTitle2.setVisibility(View.GONE);
        mTvHeadviewTitle1.setVisibility(View.GONE);

        TextView headviewGoodsShopname = (TextView) headView.findViewById(R.id.a4oc_headview_tvShopname);

        // 虚拟商品 虚拟信息显示
        ViewStub vsHeadView_vrItem = (ViewStub) headView.findViewById(R.id.item_headview_vs_new);
        // The ViewStub must be inflated before its children, such as the product image and name
        // looked up next, can be found in the header.
        vsHeadView_vrItem.inflate();

        ImageView imgIcon = (ImageView) headView.findViewById(R.id.item_goods_showcasing_image);

        RelativeLayout rlItemTitle = (RelativeLayout) headView.findViewById(R.id.rl_item_title);
        View acoutTopDiverterBg = headView.findViewById(R.id.divider_bg);
        View acoutTopDiverterBgSmall = headView.findViewById(R.id.divider_bg_small);
        acoutTopDiverterBgSmall.setVisibility(View.GONE);
        TextView mtvAcountTopPriceTotalnumber = (TextView) headView.findViewById(R.id.item_goods_total_price_number);
        // The product row inside the header reuses the order-list item layout, so its title bar,
        // divider and total-price field are hidden to show only the product itself.
        rlItemTitle.setVisibility(View.GONE);
        acoutTopDiverterBg.setVisibility(View.GONE);
        mtvAcountTopPriceTotalnumber.setVisibility(View.GONE);

        TextView tvOrderBodyInfoUnitNum = (TextView) headView.findViewById(R.id.item_goods_single_number);
        TextView tvOrderBodyInfoTitle = (TextView) headView.findViewById(R.id.item_goods_name);
        TextView tvOrderBodyInfoPrice = (TextView) headView.findViewById(R.id.item_goods_price);

        // add foot_view to list view
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview_new, null);

        // 深圳通卡号信息显示
        mCardNumberItem = (LinearLayout) footView.findViewById(R.id.ll_card_number_item);
        // Kept as fields rather than locals because initCardData fills them asynchronously after
        // this method has returned.
        mTvCardNumber = (TextView) footView.findViewById(R.id.tv_szt_card_number);
        LinearLayout llBeizzhu = (LinearLayout) footView.findViewById(R.id.a4oc_ll_beizzhu);
        // Remark and freight rows are hidden for virtual goods; the real layout keeps freight
        // visible.
        llBeizzhu.setVisibility(View.GONE);

        TextView acoutFootDetailTime = (TextView) footView.findViewById(R.id.include_odheader_tvWritetime);
        TextView acoutFootDetailOrderId = (TextView) footView.findViewById(R.id.include_odheader_tvOrderID);
        TextView acoutFootRemarkFragment = (TextView) footView.findViewById(R.id.a4oc_footview_tvnote);
        TextView footviewProductPrice = (TextView) footView.findViewById(R.id.orw2pay_goods_price);
        TextView footviewPreferentialPrice = (TextView) footView.findViewById(R.id.orw2pay_preferential_price);
        TextView footviewFreight = (TextView) footView.findViewById(R.id.orw2pay_freight);
        TextView footviewPreferentialFreight = (TextView) footView.findViewById(R.id.orw2pay_preferential_freight);
        TextView footviewProductTotal = (TextView) footView.findViewById(R.id.orw2pay_goods_total);
        RelativeLayout footviewFreightItem = (RelativeLayout) footView.findViewById(R.id.orw2pay_freight_item);
        footviewFreightItem.setVisibility(View.GONE);
        RelativeLayout rlPreferentialPrice = (RelativeLayout) footView.findViewById(R.id.orw2pay_preferential_price_item);
        RelativeLayout rlPreferentialFreight = (RelativeLayout) footView.findViewById(R.id.orw2pay_preferential_freight_item);
        rlPreferentialFreight.setVisibility(View.GONE);

        // 昵称信息
        LinearLayout ll_nickname_item = (LinearLayout) footView.findViewById(R.id.ll_nickname_item);
        TextView tv_nickname = (TextView) footView.findViewById(R.id.tv_nickname);

        ViewStub vsFootView_payInfo = (ViewStub) footView.findViewById(R.id.a4oc_footview_viewstub_payinfo);
        // The pay-info stub has to be inflated before the pay rows below can be found;
        // setOnePayInfo and setTowPayInfo rely on those fields being non-null.
        vsFootView_payInfo.inflate();

        ll_payMessage = (LinearLayout) footView.findViewById(R.id.include_odheader_llPayMessage);
        payWay = (TextView) footView.findViewById(R.id.pay_way);
        payMoney = (TextView) footView.findViewById(R.id.pay_money);
        paySecondItem = (RelativeLayout) footView.findViewById(R.id.pay_second_item);
        paySecondWay = (TextView) footView.findViewById(R.id.pay_second_way);
        paySecondMoney = (TextView) footView.findViewById(R.id.pay_second_money);

        // Added after its children have been looked up, again with isSelectable false so footer
        // taps never reach onItemClick.
        mListview.addFooterView(footView, null, false);

        // 支付信息
        if (detail.payChannel.equals("0")) {
            // Channel "0" is paid fully in points: a single row whose amount comes from
            // exchangeScore and 0.01 through Utils.getMultiplyResult, and the closing price is not
            // read.
            setOnePayInfo("积分支付", Float.parseFloat(Utils.getMultiplyResult(detail.exchangeScore, "0.01")));
        } else if (detail.payChannel.equals("2") || detail.payChannel.equals("5") || detail.payChannel.equals("7")) {
            // Only the exact string "0" gives a single row; any other exchangeScore text, even
            // "0.0", takes the two-row branch that splits points from the channel.
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("支付宝支付", Float.parseFloat(detail.closingPrice));
            } else {
                // The points share is computed once as a string, parsed for the first row, and
                // passed to getSubtractResult with closingPrice to get the channel's share for the
                // second row.
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                // This block runs before the coupon step below may rewrite closingPrice, so the
                // pay rows use the server's closingPrice while the total line can show the
                // recomputed one. A channel code matched by no branch leaves the pay rows as the
                // inflated layout defines them.
                setTowPayInfo("支付宝支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        } else if (detail.payChannel.equals("3") || detail.payChannel.equals("4") || detail.payChannel.equals("9")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("微信支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("微信支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        } else if (detail.payChannel.equals("1") || detail.payChannel.equals("10")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("天翼支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("天翼支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        } else if (detail.payChannel.equals("6") || detail.payChannel.equals("8")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("和包支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("和包支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        } else if (detail.payChannel.equals("11")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("一网通支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("一网通支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        } else if (detail.payChannel.equals("12") || detail.payChannel.equals("13") || detail.payChannel.equals("14")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("翼支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("翼支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        }

        // 商品总价
        double productAmount = 0.0;
        // Sums price times count over every product, not just the one shown in the header; for
        // example one item at curPrice "12.5" with count 2 gives 25.0.
        for (Bean4ProductItem item : detail.productList) {
            productAmount += Double.parseDouble(item.curPrice) * item.count;
        }
        Utils.genPrice(footviewProductPrice, (float) productAmount);
        // 是否有优惠券
        if ((detail.couponValue != null) && !TextUtils.isEmpty(detail.couponValue)) {
            // A null or empty couponValue hides the discount row; otherwise it shows the coupon as
            // a negative price.
            rlPreferentialPrice.setVisibility(View.VISIBLE);
            Utils.genPrice(footviewPreferentialPrice, -Float.parseFloat(detail.couponValue));
            // Overwrites closingPrice with the item total minus the coupon as a decimal string;
            // with a total of 25.0 and couponValue "5" it becomes "20.0", which the next line
            // shows as the order total.
            detail.closingPrice = "" + (productAmount - Float.parseFloat(detail.couponValue)) + "";
        } else {
            rlPreferentialPrice.setVisibility(View.GONE);
        }
        // Without a coupon the total is the server's closingPrice as received.
        Utils.genPrice4OrderTotalPrice(footviewProductTotal, Float.parseFloat(detail.closingPrice));

        // Order id and creation time are shown as plain text with no formatting.
        acoutFootDetailOrderId.setText(detail.orderId);
        acoutFootDetailTime.setText(detail.createTime);

        // 虚拟商品与代充值不一样的图片show
        if (detail.tradeCode.equals("Z8005")) {
            // Z8005 and Z8006 get the same icon; Z8007, Z8008 and every other code get the other
            // one, though the state branch further down may replace it again.
            mImageHeadviewTitleIcon.setImageResource(R.drawable.gamecard);
        } else if (detail.tradeCode.equals("Z8006")) {
            mImageHeadviewTitleIcon.setImageResource(R.drawable.gamecard);
        } else if (detail.tradeCode.equals("Z8007") || detail.tradeCode.equals("Z8008")) {
            // For Z8007 and Z8008 orders in state 30 the card status is queried; its result
            // arrives later and overwrites this emptied text and the bottom bar, whatever the
            // synchronous blocks below set first.
            if (detail.orderState == 30) {
                mTvHeadviewTitle1.setText("");
                initCardData(mTvHeadviewTitle1);
                // Buttons get handlers only in these trade-code paths; for other codes the bottom
                // bar stays but the buttons do nothing.
                mTvCancelOrder.setOnClickListener(this);
                mTvPayNow.setOnClickListener(this);
            }
            mImageHeadviewTitleIcon.setImageResource(R.drawable.phonenumber);
        } else {
            mImageHeadviewTitleIcon.setImageResource(R.drawable.phonenumber);
        }

        // The address block and its top divider are hidden for orderType 1 or trade codes Z8007,
        // Z8008 and Z8009, and shown for everything else.
        if (detail.orderType == 1 || detail.tradeCode.equals("Z8007") || detail.tradeCode.equals("Z8008") || TextUtils.equals(detail.tradeCode, "Z8009")) {
            headviewAddress.setVisibility(View.GONE);
            headView.findViewById(R.id.divider_bg_top).setVisibility(View.GONE);
        } else {
            headviewAddress.setVisibility(View.VISIBLE);
            headView.findViewById(R.id.divider_bg_top).setVisibility(View.VISIBLE);
        }

        // This header text shows only the mobile number; the real layout puts the receiver name in
        // front of it.
        headviewName_phone_num.setText(detail.mobile);
        headviewGoodsShopname.setText(detail.sellerName);

        // 虚拟商品的信息show
        if (detail.tradeCode.equals("Z8003") || detail.tradeCode.equals("Z8004") || detail.tradeCode.equals("Z8005") || detail.tradeCode.equals("Z8006")
                || detail.tradeCode.equals("Z8007") || detail.tradeCode.equals("Z8008") || detail.tradeCode.equals("Z8001") || detail.tradeCode.equals("Z8011")
                || detail.tradeCode.equals("Z8009")) {
            // A null virRechargeState skips the state mapping and falls to the branch that always
            // shows "等待处理中".
            if (detail.virRechargeState != null) {
                // The time-description text is visible only in states 30 and 61 here; later
                // branches can still force it visible for states 60 and 62.
                if (detail.orderState == 30 || detail.orderState == 61) {
                    mTvHeadviewTitle1.setVisibility(View.VISIBLE);
                } else {
                    mTvHeadviewTitle1.setVisibility(View.GONE);
                }
                // For Z8001, Z8011 and Z8009 only state "2" has its own message, and both "3" and
                // any other value show the same waiting text; the Z8009 and Z8011 texts set here
                // are replaced further down anyway.
                if (detail.tradeCode.equals("Z8001") || detail.tradeCode.equals("Z8011") || detail.tradeCode.equals("Z8009")) {
                    if (detail.virRechargeState.equals("2")) {
                        mTvHeadviewTitle1.setText("发货失败，等待客服退款中");
                    } else if (detail.virRechargeState.equals("3")) {
                        mTvHeadviewTitle1.setText("等待处理中");
                    } else {
                        mTvHeadviewTitle1.setText("等待处理中");
                    }
                } else if ("Z8007".equals(detail.tradeCode) || "Z8008".equals(detail.tradeCode)) {
                    // The cancel and pay buttons get click handlers here, and also for any
                    // Z8007/Z8008 order in state 30 where initCardData is started.
                    mTvCancelOrder.setOnClickListener(this);
                    mTvPayNow.setOnClickListener(this);
                } else {
                    // Remaining trade codes Z8003 to Z8006 map state "11" to the refund message
                    // and "1" to success; any other value shows the waiting text.
                    if (detail.virRechargeState.equals("11")) {
                        mTvHeadviewTitle1.setText("充值失败，等待客服退款中");
                    } else if (detail.virRechargeState.equals("1")) {
                        mTvHeadviewTitle1.setText("充值成功");
                    } else {
                        mTvHeadviewTitle1.setText("等待处理中");
                    }
                }
            } else {
                // Shown regardless of order state when no recharge state was returned.
                mTvHeadviewTitle1.setVisibility(View.VISIBLE);
                mTvHeadviewTitle1.setText("等待处理中");
            }
        }
        // The nickname row appears only for Z8009 with a non-empty receiverName; otherwise it
        // keeps the visibility the footer layout gives it.
        if (detail.tradeCode.equals("Z8009") && !TextUtils.isEmpty(detail.receiverName)) {
            ll_nickname_item.setVisibility(View.VISIBLE);
            tv_nickname.setText(detail.receiverName);
        }

        // 其他订单信息show
        if (detail.comment != null) {
            // A null comment leaves the remark text as the layout defines it; this row is hidden
            // earlier in this layout anyway.
            acoutFootRemarkFragment.setText(detail.comment + "");
        }
        // 商品信息
        Bean4ProductItem item = detail.productList.get(0);
        // Only the first product is drawn, and an empty productList would fail on get(0), so the
        // virtual layout expects at least one product.
        Utils.loadImage4Order(getActivity(), imgIcon, item.imgKey);
        String text_num;
        // The quantity text becomes e.g. "Red   x2" with a sku name or "x2" without; item.sku
        // itself must be non-null for this check.
        if (item.sku.skuName != null && !TextUtils.isEmpty(item.sku.skuName)) {
            text_num = item.sku.skuName + "   x" + item.count;
        } else {
            text_num = "x" + item.count;
        }
        tvOrderBodyInfoUnitNum.setText(text_num);
        tvOrderBodyInfoTitle.setText(item.productName);
        // curPrice must be a parseable number, as it is also parsed in the total loop above.
        Utils.genPriceRed(tvOrderBodyInfoPrice, Float.parseFloat(item.curPrice));

        // These two trade codes get a fixed text that overrides whatever the recharge-state
        // mapping set for them.
        if ("Z8009".equals(detail.tradeCode)) {
            mTvHeadviewTitle1.setText("购票失败，等待客服处理");
        } else if ("Z8011".equals(detail.tradeCode)) {
            mTvHeadviewTitle1.setText("兑换失败，等待客服处理");
        }

        // The order-state branch runs last, so its title, icon and pay-message visibility win over
        // the trade-code blocks above; only initCardData's later callback can change the texts
        // again.
        int orderState = detail.orderState;
        // States 20 and 30 keep the pay rows visible and leave the bottom bar as the layout or
        // initCardData sets it.
        if (orderState == 20) { // 虚拟待审核
            ll_payMessage.setVisibility(View.VISIBLE);
            mTvHeadviewTitle_send.setVisibility(View.GONE);
            mTvHeadviewTitle.setVisibility(View.VISIBLE);
            mTvHeadviewTitle.setText("审核中");
        } else if (orderState == 30) { // 虚拟待发货
            ll_payMessage.setVisibility(View.VISIBLE);
            mTvHeadviewTitle_send.setVisibility(View.GONE);
            mTvHeadviewTitle.setVisibility(View.VISIBLE);
            mTvHeadviewTitle.setText("等待卖家发货");
            mImageHeadviewTitleIcon.setImageResource(R.drawable.waitsend2);
        } else if (orderState == 62 || orderState == 60) { // 交易关闭
            // Closed states 60 and 62 hide the bottom bar and pay rows and show the cancelled
            // texts over any earlier message.
            mRlOrwPayItem.setVisibility(View.GONE);
            ll_payMessage.setVisibility(View.GONE);
            mTvHeadviewTitle_send.setVisibility(View.GONE);
            mTvHeadviewTitle.setVisibility(View.VISIBLE);
            mTvHeadviewTitle1.setVisibility(View.VISIBLE);
            mTvHeadviewTitle.setText("交易关闭");
            mTvHeadviewTitle1.setText("订单已取消");
            mImageHeadviewTitleIcon.setImageResource(R.drawable.cancleroder);
            // Closed Z8007 or Z8008 orders with a points amount above zero show the pay rows
            // again; exchangeScore must parse as a number here.
            if (("Z8007".equals(detail.tradeCode) || "Z8008".equals(detail.tradeCode)) && Double.parseDouble(detail.exchangeScore) > 0) {
                ll_payMessage.setVisibility(View.VISIBLE);
            }
        } else if (orderState == 61) { // 虚拟取消
            // State 61 hides the bar like the closed states but keeps the pay rows visible.
            mRlOrwPayItem.setVisibility(View.GONE);
            ll_payMessage.setVisibility(View.VISIBLE);
            mTvHeadviewTitle_send.setVisibility(View.GONE);
            mTvHeadviewTitle.setVisibility(View.VISIBLE);
            mTvHeadviewTitle1.setVisibility(View.VISIBLE);
            mTvHeadviewTitle.setText("交易关闭");
            mTvHeadviewTitle1.setText("订单已取消");
            mImageHeadviewTitleIcon.setImageResource(R.drawable.cancleroder);
        } else {
            // Any other state leaves an empty title and hides the pay rows.
            ll_payMessage.setVisibility(View.GONE);
            mTvHeadviewTitle_send.setVisibility(View.GONE);
            mTvHeadviewTitle.setVisibility(View.VISIBLE);
            mTvHeadviewTitle.setText("");
        }

        // 详情
        headView.findViewById(R.id.rl_item_body).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the product in the header opens its detail page only for trade codes
                // outside this list and for orderType other than 1; the listed codes and orderType
                // 1 make the tap do nothing.
                if (detail.tradeCode.equals("Z8009") || detail.tradeCode.equals("Z8003") || detail.tradeCode.equals("Z8004") || detail.tradeCode.equals("Z8005")
                        || detail.tradeCode.equals("Z8006") || detail.tradeCode.equals("Z8007") || detail.tradeCode.equals("Z8008") || detail.orderType == 1) {
                    return;
                }
                // Opens the first product, the same one drawn in the header.
                Activity4ProductDetail.getInstance(getActivity(), detail.productList.get(0).productId);
            }
        });

    }

    private void initAdaper() {
        // Each row is bound from mDatas through convert; rows exist only when initRealView has
        // filled mDatas.
        mAdapter = new CommonAdapter<Bean4ProductItem>(getActivity(), mDatas, R.layout.item_order_center) {

            @Override
            public void convert(ViewHolder holder, Bean4ProductItem item) {
                // Hides the same order-list parts as the virtual header so each row shows only the
                // product.
                holder.setVisible(R.id.rl_item_title, false);
                holder.setVisible(R.id.divider_bg, false);
                holder.setVisible(R.id.item_goods_total_price_number, false);
                // The first row has no small divider above it; every later row gets one, which
                // separates consecutive products.
                if (holder.getPosition() == 0) {
                    holder.setVisible(R.id.divider_bg_small, false);
                } else {
                    holder.setVisible(R.id.divider_bg_small, true);
                }

                // Builds the same "sku   xcount" or "xcount" text as the virtual header uses.
                String text_num;
                if (item.sku.skuName != null && !TextUtils.isEmpty(item.sku.skuName)) {
                    text_num = item.sku.skuName + "   x" + item.count;
                } else {
                    text_num = "x" + item.count;
                }
                holder.setText(R.id.item_goods_single_number, text_num);
                holder.setText(R.id.item_goods_name, item.productName);
                Utils.genPriceRed((TextView) holder.getView(R.id.item_goods_price), Float.parseFloat(item.curPrice));
                Utils.loadImage4Order(getActivity(), (ImageView) holder.getView(R.id.item_goods_showcasing_image), item.imgKey);
            }

        };
        // Set after initType has added the header and footer, the order older Android versions
        // require.
        mListview.setAdapter(mAdapter);
        // Header and footer were added as non-selectable, so only product rows reach this
        // listener.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // 列表带有一个头部视图，位置需减一
                Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position - 1).productId);
            }
        });
    }

    /**
     * Builds the real-goods layout: every product becomes a list row through mDatas, the header
     * shows receiver and address, and the footer shows product total, freight, discounts and pay
     * rows. No buttons are wired here; the bottom bar fields stay null in this path.
     */
    private void initRealView(View view) {
        mListview = (ListView) view.findViewById(R.id.orw2send_recycleview);

        // add head view to item
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_ordercenter_header_new, null);
        // Uses a different header layout from the virtual path, but the same ids for title, icon
        // and countdown.
        mListview.addHeaderView(headView, null, false);

        // add header view
        ImageView mImageHeadviewTitleIcon = (ImageView) headView.findViewById(R.id.iv_title_icon);
        TextView mTvHeadviewTitle_send = (TextView) headView.findViewById(R.id.include_odheader_tvOrderState_send);
        mTvHeadviewTitle_send.setVisibility(View.GONE);
        TextView mTvHeadviewTitle = (TextView) headView.findViewById(R.id.include_odheader_tvOrderState);
        // Default title and icon, which the order-state branch at the end may replace.
        mTvHeadviewTitle.setText("等待卖家发货");
        mImageHeadviewTitleIcon.setImageResource(R.drawable.waitsend2);
        TextView mTvHeadviewTitle1 = (TextView) headView.findViewById(R.id.tv_time_des);
        mTvHeadviewTitle1.setVisibility(View.GONE);
        CountdownView mTvHeadviewTitle2 = (CountdownView) headView.findViewById(R.id.orw2pay_tvWarntime);
        mTvHeadviewTitle2.setVisibility(View.GONE);

        TextView headviewName_phone_num = (TextView) headView.findViewById(R.id.include_odheader_tvNamePhonenum);
        // Here the address is a TextView, unlike the LinearLayout container with the same role in
        // the virtual header.
        TextView headviewAddress = (TextView) headView.findViewById(R.id.include_odheader_tvAddressDetail);
        TextView headviewGoodsShopname = (TextView) headView.findViewById(R.id.a4oc_headview_tvShopname);

        // add foot_view to list view
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview_new, null);

        TextView acoutFootDetailTime = (TextView) footView.findViewById(R.id.include_odheader_tvWritetime);
        TextView acoutFootDetailOrderId = (TextView) footView.findViewById(R.id.include_odheader_tvOrderID);

        TextView footviewProductPrice = (TextView) footView.findViewById(R.id.orw2pay_goods_price);
        TextView footviewPreferentialPrice = (TextView) footView.findViewById(R.id.orw2pay_preferential_price);
        TextView footviewFreight = (TextView) footView.findViewById(R.id.orw2pay_freight);
        TextView footviewPreferentialFreight = (TextView) footView.findViewById(R.id.orw2pay_preferential_freight);
        TextView footviewProductTotal = (TextView) footView.findViewById(R.id.orw2pay_goods_total);
        RelativeLayout rlPreferentialPrice = (RelativeLayout) footView.findViewById(R.id.orw2pay_preferential_price_item);
        RelativeLayout rlPreferentialFreight = (RelativeLayout) footView.findViewById(R.id.orw2pay_preferential_freight_item);

        ViewStub vsFootView_payInfo = (ViewStub) footView.findViewById(R.id.a4oc_footview_viewstub_payinfo);
        // Must be inflated before the pay rows are looked up, as in the virtual path.
        vsFootView_payInfo.inflate();

        // These fields are shared with setOnePayInfo and setTowPayInfo, which run just below.
        ll_payMessage = (LinearLayout) footView.findViewById(R.id.include_odheader_llPayMessage);
        payWay = (TextView) footView.findViewById(R.id.pay_way);
        payMoney = (TextView) footView.findViewById(R.id.pay_money);
        paySecondItem = (RelativeLayout) footView.findViewById(R.id.pay_second_item);
        paySecondWay = (TextView) footView.findViewById(R.id.pay_second_way);
        paySecondMoney = (TextView) footView.findViewById(R.id.pay_second_money);

        TextView acoutFootRemarkFragment = (TextView) footView.findViewById(R.id.a4oc_footview_tvnote);

        mListview.addFooterView(footView, null, false);

        // 支付信息
        if (detail.payChannel.equals("0")) {
            // Same channel mapping as the virtual layout; here closingPrice is never rewritten, so
            // the pay rows and the total use the same value.
            setOnePayInfo("积分支付", Float.parseFloat(Utils.getMultiplyResult(detail.exchangeScore, "0.01")));
        } else if (detail.payChannel.equals("2") || detail.payChannel.equals("5") || detail.payChannel.equals("7")) {
            // Only the exact string "0" gives a single row; any other exchangeScore text splits
            // points from the channel.
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("支付宝支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("支付宝支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        } else if (detail.payChannel.equals("3") || detail.payChannel.equals("4") || detail.payChannel.equals("9")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("微信支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("微信支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        } else if (detail.payChannel.equals("1") || detail.payChannel.equals("10")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("天翼支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("天翼支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        } else if (detail.payChannel.equals("6") || detail.payChannel.equals("8")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("和包支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("和包支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        } else if (detail.payChannel.equals("11")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("一网通支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("一网通支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        } else if (detail.payChannel.equals("12") || detail.payChannel.equals("13") || detail.payChannel.equals("14")) {
            if (detail.exchangeScore.equals("0")) {
                setOnePayInfo("翼支付", Float.parseFloat(detail.closingPrice));
            } else {
                String score2money = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                setTowPayInfo("翼支付", Float.parseFloat(score2money), (float) Utils.getSubtractResult(detail.closingPrice, score2money));
            }
        }

        // 商品总价
        double productAmount = 0.0;
        // Sums price times count over all products, e.g. curPrice "3.0" with count 4 plus curPrice
        // "2.5" with count 1 gives 14.5.
        for (Bean4ProductItem item : detail.productList) {
            productAmount += Double.parseDouble(item.curPrice) * item.count;
        }
        Utils.genPrice(footviewProductPrice, (float) productAmount);
        // postage must parse as a number; it is parsed again for the freight discount below.
        Utils.genPrice(footviewFreight, Float.parseFloat(detail.postage));
        // The total comes straight from the server's closingPrice; the coupon below only adds a
        // discount row and does not change it.
        Utils.genPrice4OrderTotalPrice(footviewProductTotal, Float.parseFloat(detail.closingPrice));
        // 是否有优惠券
        if ((detail.couponValue != null) && !TextUtils.isEmpty(detail.couponValue)) {
            // The coupon row is shown only when couponValue is non-null and non-empty, as a
            // negative amount.
            rlPreferentialPrice.setVisibility(View.VISIBLE);
            Utils.genPrice(footviewPreferentialPrice, -Float.parseFloat(detail.couponValue));
        } else {
            rlPreferentialPrice.setVisibility(View.GONE);
        }
        // 是否有优惠运费
        if (!TextUtils.isEmpty(detail.productList.get(0).noYhpostage)) {
            // The freight discount compares the first product's noYhpostage with the order
            // postage; only the first product's value is used.
            double mNoYHPostage = Double.parseDouble(detail.productList.get(0).noYhpostage);
            double mPostage = Double.parseDouble(detail.postage);
            // For example noYhpostage "10" and postage "6" give 4.0, shown as -4.0; a difference
            // of zero or less hides the row.
            double mPreferentialPrice = mNoYHPostage - mPostage;
            if (mPreferentialPrice <= 0) {
                rlPreferentialFreight.setVisibility(View.GONE);
            } else {
                rlPreferentialFreight.setVisibility(View.VISIBLE);
                Utils.genPrice(footviewPreferentialFreight, -Float.parseFloat(mPreferentialPrice + ""));
            }
        } else {
            rlPreferentialFreight.setVisibility(View.GONE);
        }

        acoutFootDetailOrderId.setText(detail.orderId);
        acoutFootDetailTime.setText(detail.createTime);

        // 送货信息
        headviewName_phone_num.setText(detail.receiverName + "  " + detail.mobile);
        // Name and mobile are joined with two spaces; a null receiverName would appear as the text
        // "null".
        headviewAddress.setText(detail.address);

        // 其他订单信息show
        acoutFootRemarkFragment.setText(detail.comment != null ? detail.comment : "");
        // The remark falls back to an empty string when the comment is null.
        headviewGoodsShopname.setText(detail.sellerName);

        // Fills the adapter's backing list; this runs before initAdaper creates the adapter, so no
        // notifyDataSetChanged is needed.
        mDatas.addAll(detail.productList);

        // Same state mapping as the virtual path, except that there is no bottom bar to hide in
        // the closed and cancelled states.
        int orderState = detail.orderState;
        if (orderState == 20) { // 待审核
            ll_payMessage.setVisibility(View.VISIBLE);
            mTvHeadviewTitle_send.setVisibility(View.GONE);
            mTvHeadviewTitle.setVisibility(View.VISIBLE);
            mTvHeadviewTitle.setText("审核中");
        } else if (orderState == 30) { // 待发货
            ll_payMessage.setVisibility(View.VISIBLE);
            mTvHeadviewTitle_send.setVisibility(View.GONE);
            mTvHeadviewTitle.setVisibility(View.VISIBLE);
            mTvHeadviewTitle.setText("等待卖家发货");
            mImageHeadviewTitleIcon.setImageResource(R.drawable.waitsend2);
        } else if (orderState == 62 || orderState == 60) { // 交易关闭
            // States 60 and 62 hide the pay rows, while state 61 keeps them visible.
            ll_payMessage.setVisibility(View.GONE);
            mTvHeadviewTitle_send.setVisibility(View.GONE);
            mTvHeadviewTitle.setVisibility(View.VISIBLE);
            mTvHeadviewTitle1.setVisibility(View.VISIBLE);
            mTvHeadviewTitle.setText("交易关闭");
            mTvHeadviewTitle1.setText("订单已取消");
            mImageHeadviewTitleIcon.setImageResource(R.drawable.cancleroder);
        } else if (orderState == 61) { // 取消
            ll_payMessage.setVisibility(View.VISIBLE);
            mTvHeadviewTitle_send.setVisibility(View.GONE);
            mTvHeadviewTitle.setVisibility(View.VISIBLE);
            mTvHeadviewTitle1.setVisibility(View.VISIBLE);
            mTvHeadviewTitle.setText("交易关闭");
            mTvHeadviewTitle1.setText("订单已取消");
            mImageHeadviewTitleIcon.setImageResource(R.drawable.cancleroder);
        } else {
            // Any other state leaves an empty title and hides the pay rows.
            ll_payMessage.setVisibility(View.GONE);
            mTvHeadviewTitle_send.setVisibility(View.GONE);
            mTvHeadviewTitle.setVisibility(View.VISIBLE);
            mTvHeadviewTitle.setText("");
        }

    }

    /**
     * Single pay row: writes the label and amount into the first row and hides the second; payWay,
     * payMoney and paySecondItem must already be looked up by an init path.
     */
    public void setOnePayInfo(String payWayStr, float payMon) {
        payWay.setText(payWayStr);
        Utils.genPrice(payMoney, payMon);
        paySecondItem.setVisibility(View.GONE);
    }

    /**
     * Two pay rows: the first is always labelled "积分支付" with the points amount, the second carries
     * the given channel label and the remaining amount.
     */
    public void setTowPayInfo(String payWayStr, float payMon1, float payMon2) {
        paySecondItem.setVisibility(View.VISIBLE);
        payWay.setText("积分支付");
        Utils.genPrice(payMoney, payMon1);
        paySecondWay.setText(payWayStr);
        Utils.genPrice(paySecondMoney, payMon2);
    }

    @Override
    public void onClick(View v) {
        // Ids other than these two are ignored; only the virtual layout registers this listener.
        switch (v.getId()) {
            case R.id.orw2pay_tvCancelorder:
                // Cancelling asks for confirmation first; goCancleOrder runs only from the
                // dialog's confirm button, and the "放弃" button just closes the dialog.
                Dialog4ConfirmSZT.Builder builder = new Dialog4ConfirmSZT.Builder(getActivity());
                builder.setTitle("您确定要取消当前订单？");
                builder.setMessage("取消后，券将即时返还账户\n已过期券将不可使用");
                builder.setStr_cancel("放弃").setSureButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goCancleOrder();
                    }
                }).create().show();
                break;
            case R.id.orw2pay_tvPaynow:
                // The repeat-click guard runs before the loading dialog, so a fast second tap
                // neither opens another dialog nor creates a second order.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                // This loading dialog is closed in createOrderResult once the order result comes
                // back.
                showLoadingDialog();
                goRechargeSZT();
                break;
        }
    }

    /**
     * 深圳通充值
     */
    private void goRechargeSZT() {
        // Builds the order request from fixed identity values plus this order's id and the first
        // product's price, then hands it to OrderFactory; the result comes back asynchronously
        // through mIsztCallBack.
        IsztOrderInfo orderInfo = new IsztOrderInfo();
        orderInfo.setAppSign("YOUR_APP_SIGN");
        orderInfo.setMemberNum("YOUR_MEMBER_NUM");
        orderInfo.setMobile("12300000000");
        // The app order id links the created order to this order.
        orderInfo.setOutOrder(detail.orderId);
        // 订单金额，单位为分
        orderInfo.setOrderAmount((int) (Double.parseDouble(Utils.getMultiplyResult(detail.productList.get(0).curPrice, "100"))));
        orderInfo.setNotifyUrl("http://proxy.shop.example/buyer/order/updateOrderStatus");
        // 结果通过mIsztCallBack.createOrderResult返回
        OrderFactory.newInstance().createOrder(mIsztCallBack, orderInfo, getActivity());
    }

    /**
     * Posts a cancel action for this order and, when the response code is 200, finishes the
     * activity and tells other listeners the order was removed.
     */
    private void goCancleOrder() {
        Params4Order missionOrder = new Params4Order();
        missionOrder.userType = 1;
        missionOrder.orderId = detail.orderId;
        // User type 1 and reason "1" are sent as fixed values with every cancel request.
        missionOrder.reason = "1";

        BonusManager ord = ManagerFactory.getInstance().getManager(BonusManager.class);
        showLoadingDialog();
        // Both callbacks close the loading dialog first and then stop if the fragment is detached,
        // so no toast or activity call runs on a detached fragment.
        ord.postOrderAction(missionOrder, new BaseActiDatasListener<BaseResponse>() {

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                if (Utils.isFragmentDetch(Fragment4Orderdetail2WaitsendNew.this)) {
                    return;
                }
                // A network error shows the timeout message and leaves the screen open.
                showToast(R.string.temps_network_timeout);
            }

            @Override
            public void onSucces(BaseResponse respones) {
                dismissLoadingDialog();
                if (Utils.isFragmentDetch(Fragment4Orderdetail2WaitsendNew.this)) {
                    return;
                }
                // Code 200 counts as success, 501 ends quietly with no toast, and any other code
                // shows the failure toast.
                if (respones.code == 200) {
                    showToast("取消订单成功");
                    // finish() runs before the delete notice is sent; detail is a field of this
                    // fragment and is still readable afterwards.
                    getActivity().finish();
                    Bean4AfterSale refreshAfter = new Bean4AfterSale();
                    // Sends an empty Bean4AfterSale with the order id through ManagerFactory so
                    // registered listeners can drop this order.
                    ManagerFactory.getInstance().notifyDelete(Bean4AfterSale.class, detail.orderId, refreshAfter);
                } else if (respones.code != 501) {
                    showToast("取消订单失败，请联系客服");
                }
            }

        });

    }

    /**
     * Queries the SZT card status for this order and turns the reply into the header text and
     * bottom-bar buttons; the text view is passed in because it is a local of initVertualView,
     * while the bar and buttons are fields.
     */
    private void initCardData(final TextView mTvHeadviewTitle1) {
        Params4CardInfo prarms = new Params4CardInfo();
        // The query is keyed by the order id alone.
        prarms.orderNo = detail.orderId;
        mana4OrderList.querySZTCardInfo(prarms, new BaseActiDatasListener<Res4SZTCardInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d(TAG, "查询卡的信息error");
                // A failed query falls back to the to-be-recharged text and shows the bottom bar,
                // leaving the button texts as they are.
                mTvHeadviewTitle1.setText("待充值，请前往贴卡充值");
                mRlOrwPayItem.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSucces(Res4SZTCardInfo info) {
                // A null reply or any code other than 200 gets the same fallback as a network
                // error.
                if (info != null && info.code == 200) {
                    // E00002 shows both buttons and renames the pay button to "贴卡充值".
                    if ("E00002".equals(info.orderStatus)) {
                        mTvHeadviewTitle1.setText("充值失败，请重新贴卡充值");
                        mRlOrwPayItem.setVisibility(View.VISIBLE);
                        mTvCancelOrder.setVisibility(View.VISIBLE);
                        mTvPayNow.setVisibility(View.VISIBLE);
                        mTvPayNow.setText("贴卡充值");
                    } else if ("E00001".equals(info.orderStatus)) {
                        // E00001 hides the cancel button and renames the pay button to "验卡", which
                        // createOrderResult later reads to open the NFC screen in mode 2.
                        mTvHeadviewTitle1.setText("订单异常，请前往验卡");
                        mRlOrwPayItem.setVisibility(View.VISIBLE);
                        mTvCancelOrder.setVisibility(View.GONE);
                        mTvPayNow.setVisibility(View.VISIBLE);
                        mTvPayNow.setText("验卡");
                        // The card number row appears only when the reply carries a non-empty
                        // number.
                        if (!TextUtils.isEmpty(info.sztCardNo)) {
                            mCardNumberItem.setVisibility(View.VISIBLE);
                            mTvCardNumber.setText(info.sztCardNo);
                        }
                    } else if ("000000".equals(info.orderStatus)) {
                        // 000000 hides the whole bottom bar, so no action is left on the screen.
                        mTvHeadviewTitle1.setText("充值成功");
                        mTvCancelOrder.setVisibility(View.GONE);
                        mTvPayNow.setVisibility(View.GONE);
                        mRlOrwPayItem.setVisibility(View.GONE);
                    } else if ("E00004".equals(info.orderStatus)) {
                        // E00004 shows both buttons but keeps the pay button's current text.
                        mTvHeadviewTitle1.setText("待充值，请前往贴卡充值");
                        mTvCancelOrder.setVisibility(View.VISIBLE);
                        mTvPayNow.setVisibility(View.VISIBLE);
                        mRlOrwPayItem.setVisibility(View.VISIBLE);
                    } else {
                        // Any other status shows the bar and the to-be-recharged text without
                        // touching the buttons.
                        mRlOrwPayItem.setVisibility(View.VISIBLE);
                        mTvHeadviewTitle1.setText("待充值，请前往贴卡充值");
                    }
                } else {
                    // Same fallback text and bar as the error callback.
                    mTvHeadviewTitle1.setText("待充值，请前往贴卡充值");
                    mRlOrwPayItem.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
