/*
 * Shows an order that is still waiting for payment, built from a Res4OrderDetail passed in through
 * the fragment arguments. onCreateView reads that detail, then initType builds one of two layouts:
 * a multi-product layout when type is "real", or a single-product layout otherwise. Both layouts
 * fill a ListView header and footer and start a payment countdown. Only after that are the adapter
 * and the pay and cancel handlers attached, since those steps use views that the layout builders
 * look up. Paying opens Activity4PayBill with a computed amount, and cancelling sends a request
 * chosen through a dialog; both close the host activity when they succeed.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.Call;

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.CommonAdapter;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.f;
import com.valvovel.bonus.manage.u;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.ui.Activity4PayBill;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.CountdownView;
import com.valvovel.bonus.views.Dialog4RefoundOrCancelOrder;
import com.sobot.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款
 */
public class Fragment4Orderdetail2Waitpay extends BaseFragment {


    /**
     * Bundle key for the serialized order detail; the type string uses the literal key "type"
     * instead.
     */
    private static final String ARG_OBJECT = "obj";
    private static String TAG = Fragment4Orderdetail2Waitpay.class.getSimpleName();
    /**
     * Passed as the third argument to Utils.getDifTime when the countdown length is computed in
     * setCountTime.
     */
    private static int TIME_DAY = 2;
    TextView mTvOrderState;
    TextView mTvPaynow;
    Res4OrderDetail detail;
    /**
     * Starts empty and is replaced in initType by the "type" argument. The click handlers read it
     * later.
     */
    String type = "";
    private TextView mTvCancelorder;
    private ListView mListview;
    private LinearLayout ll_payMessage;
    private CommonAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. Only initRealView fills it, so in the other layout the
     * list shows just its header and footer.
     */
    List<Bean4ProductItem> mDatas = new ArrayList<Bean4ProductItem>();

    public static Fragment4Orderdetail2Waitpay getInstance(Res4OrderDetail detail, String type) { // type:"real" 实物

        // Arguments are stored in a Bundle rather than a constructor, so the system can recreate
        // the fragment with the same detail and type.
        Fragment4Orderdetail2Waitpay truefragment = new Fragment4Orderdetail2Waitpay();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OBJECT, detail);
        args.putString("type", type);
        truefragment.setArguments(args);
        return truefragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.orderdetail_wait2pay, container, false);
        // Must be read before initType, because every builder and click handler dereferences
        // detail.
        detail = (Res4OrderDetail) getArguments().getSerializable(ARG_OBJECT);

        initType(root);
        return root;
    }

    private void initType(View root) {
        type = getArguments().getString("type");
        // Exactly "real" selects the multi-product layout; every other value falls through to
        // initVertualView.
        if (type.equals("real")) {
            initRealView(root);
        } else {
            initVertualView(root);
        }
        // Runs after the layout builder, which assigns mListview and fills mDatas that the adapter
        // needs. initClick likewise needs mTvPaynow and mTvCancelorder to be assigned first.
        initAdapter();
        initClick();


    }

    private void initClick() {
        mTvPaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderID;
                String payprice;
                // Both branches compute the same amount. payprice starts at "0", and each product
                // adds Utils.getMultiplyResult(curPrice, count) through Utils.getAddResult.
                // Postage is added once at the end.
                if (type.equals("real")) {
                    orderID = detail.orderId;
                    payprice = "0";
                    for (int i = 0; i < detail.productList.size(); i++) {
                        Bean4ProductItem item = detail.productList.get(i);
                        payprice = Utils.getAddResult(payprice, Utils.getMultiplyResult(item.curPrice, item.count));
                    }
                    payprice = Utils.getAddResult(payprice, detail.postage);
                } else {
                    orderID = detail.orderId;
                    payprice = "0";
                    for (int i = 0; i < detail.productList.size(); i++) {
                        Bean4ProductItem item = detail.productList.get(i);
                        payprice = Utils.getAddResult(payprice, Utils.getMultiplyResult(item.curPrice, item.count));
                    }
                    payprice = Utils.getAddResult(payprice, detail.postage);
                }
                // The bill screen takes a list of order ids; here it always holds this single
                // order.
                ArrayList<String> ids = new ArrayList<String>();
                ids.add(orderID);
                Activity4PayBill.getInstance(getActivity(), ids, payprice, true);
                // Closes the host activity, so the user does not return to this unpaid-order
                // screen from the bill screen.
                getActivity().finish();
            }
        });
        mTvCancelorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until a server reply arrives. A missing reason leaves it
                // open and only shows a toast.
                final Dialog4RefoundOrCancelOrder dialog = new Dialog4RefoundOrCancelOrder(getActivity(), true);
                dialog.show();
                dialog.setOnclick(new Dialog4RefoundOrCancelOrder.MClik() {
                    @Override
                    public void onClick(View v, String reason, String tips) {
                        // Skips all work when the fragment is no longer attached, since showToast
                        // and getActivity need a live host.
                        if (!Utils.isFragmentDetch(Fragment4Orderdetail2Waitpay.this)) {
                            Params4Order params = new Params4Order();
                            params.userType = 1;
                            params.orderId = detail.orderId;
                            params.reason = reason;
                            if (reason == null) {
                                showToast("请先选择退货原因");
                            } else {
                                // Sends the cancel request with userType 1, the order id and the
                                // chosen reason. The listener below handles the reply.
                                u.a().a(f.class).d(params, new BaseActiDatasListener<BaseResponse>() {
                                    @Override
                                    public void onSucces(BaseResponse paramT) {
                                        // The reply may arrive after the user has left. The detach
                                        // check avoids touching a missing activity then.
                                        if (!Utils.isFragmentDetch(Fragment4Orderdetail2Waitpay.this)) {
                                            dialog.dismiss();
                                            // Only code 200 counts as success and closes the
                                            // screen. Any other code keeps the screen and shows
                                            // the server's desc text.
                                            if (paramT.code != 200) {
                                                showToast("取消订单失败：" + paramT.desc);
                                            } else {
                                                getActivity().finish();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Call request,
                                                        Exception ex) {
                                        // The error path has no detach check, unlike the success
                                        // path.
                                        showToast(R.string.temps_network_timeout);
                                        dialog.dismiss();

                                    }
                                });
                            }
                        }


                    }
                });

            }
        });

    }

    private void initAdapter() {
        // Each row uses include_orderdetail_item, bound from one Bean4ProductItem in mDatas.
        mAdapter = new CommonAdapter<Bean4ProductItem>(getActivity(), mDatas, R.layout.include_orderdetail_item) {

            @Override
            public void convert(ViewHolder helper, Bean4ProductItem item) {
                helper.setText(R.id.include_odbody_tvVirtualGoodsName, item.productName);
                TextView tv = helper.getView(R.id.include_odbody_tvVirtualGoodsPrice);
                // curPrice is parsed as a double and turned back into a string before formatting.
                // For example, "12" is passed on as "12.0".
                Utils.genMoneyNumber(tv, "" + Double.parseDouble(item.curPrice));
                helper.setText(R.id.include_odbody_tvVirtualGoodsType, item.sku.skuName);
                helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + item.count);
                ImageView iv = helper.getView(R.id.include_odbody_ivVirtualImg);
                Utils.loadImage(getActivity(), iv, item.imgKey);
            }

        };
        mListview.setAdapter(mAdapter);
        // The header was added as not selectable, so taps reach this listener only for product
        // rows (and the footer, if tapped). The header takes adapter position 0, so row i is at
        // position i + 1.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is offset by the list header view
                Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position - 1).productId);
            }
        });
    }

    private void initVertualView(View root) {
        mListview = (ListView) root.findViewById(R.id.orw2pay_recycleview);
        // Built from the same header layout as initRealView, but here the address block is hidden
        // and a single product body is shown inside the header.
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.orderdetail_headview, null);
        mListview.addHeaderView(headview, null, false);


        ll_payMessage = (LinearLayout) headview.findViewById(R.id.include_odheader_llPayMessage);
        ll_payMessage.setVisibility(View.GONE);
        mTvOrderState = (TextView) headview.findViewById(R.id.include_odheader_tvOrderState);
        mTvOrderState.setText("待支付");
        TextView tvOrderID = (TextView) headview.findViewById(R.id.include_odheader_tvOrderID);
        TextView tvShopName = (TextView) headview.findViewById(R.id.a4oc_headview_tvShopname);
        ViewStub vsItem = (ViewStub) headview.findViewById(R.id.a4oc_headview_vsitem);
        // The stub has to be inflated before the include_odbody lookups below. Until then those
        // views are not in the header, and the lookups would return null.
        vsItem.inflate();
        TextView tvProductName = (TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsName);
        TextView tvprice = (TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsPrice);
        TextView tvCountTime = (TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsNum);
        TextView tvType = (TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsType);
        TextView tvWatchTime = (TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsWatchtime);
        ImageView iv = (ImageView) headview.findViewById(R.id.include_odbody_ivVirtualImg);
        TextView tvPhonenum = (TextView) headview.findViewById(R.id.include_odheader_tvNamePhonenum);
        TextView tvWritetime = (TextView) headview.findViewById(R.id.include_odheader_tvWritetime);
        LinearLayout lyAddress = (LinearLayout) headview.findViewById(R.id.include_odheader_lyAddressDetail);
        lyAddress.setVisibility(View.GONE);
        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview, null);
        TextView tvNote = (TextView) footview.findViewById(R.id.a4oc_footview_tvnote);
        LinearLayout llPassword = (LinearLayout) footview.findViewById(R.id.a4oc_virtual_lypassword);
        ViewStub vsWaitPay = (ViewStub) footview.findViewById(R.id.a4oc_footview_viewstub_payshow);
        // Inflates the payment summary before the orwpay lookups, for the same reason as the
        // header stub.
        vsWaitPay.inflate();
        mListview.addFooterView(footview, null, false);
        TextView tvNum4 = (TextView) footview.findViewById(R.id.orwpay_tvtotalnum);
        TextView tvPrice4 = (TextView) footview.findViewById(R.id.orwpay_tvtotalprice);
        TextView tvPoints4 = (TextView) footview.findViewById(R.id.orwpay_tvtotalpoints);
        TextView tvSendPoints4 = (TextView) footview.findViewById(R.id.orwpay_tvtotalsendpoints);
        // The countdown and the two action buttons live in the fragment root, not in the list
        // header or footer.
        CountdownView wpay = (CountdownView) root.findViewById(R.id.orw2pay_tvWarntime);
        mTvCancelorder = (TextView) root.findViewById(R.id.orw2pay_tvCancelorder);
        mTvPaynow = (TextView) root.findViewById(R.id.orw2pay_tvPaynow);
        tvOrderID.setText(detail.orderId);
        tvWritetime.setText(detail.createTime);
        tvPhonenum.setText(detail.mobile);
        tvShopName.setText(detail.sellerName);
        if (detail.comment != null) {
            tvNote.setText(detail.comment + "");
        }

        // This layout shows only the first product. The item count and image come from it, while
        // the totals come from the order-level fields.
        Bean4ProductItem item = detail.productList.get(0);
        Utils.getMultiplyResult(item.cartPrice, item.count);
        tvNum4.setText("共 " + item.count + " 件");
        // Total price and postage are parsed as floats for display here. The points lines below
        // parse closingPrice again as a double.
        Utils.genProductTotalPriceAndPostage(tvPrice4, Float.parseFloat(detail.closingPrice), Float.parseFloat(detail.postage));
        // Points needed are closingPrice times 100, rounded to int. Points granted are the
        // integer part of closingPrice. For example, "25.5" gives 2550 and 25.
        tvPoints4.setText("需:" + (int) Math.round(Double.parseDouble(detail.closingPrice) * 100) + "积分");
        tvSendPoints4.setText("下单立赠：" + (int) (Double.parseDouble(detail.closingPrice)) + "积分");


        tvProductName.setText(item.productName);
        tvType.setText(item.sku.skuName);
        tvWatchTime.setText("x" + item.count);
        Utils.genMoneyNumber(tvprice, item.curPrice);
        // Z8003 shows a bundled drawable, Z8004 leaves the image view untouched, and any other
        // code loads the product image from imgKey.
        if (detail.tradeCode.equals("Z8003")) {
            Glide.with(getActivity()).load(R.drawable.rechargemobiel).into(iv);
        } else if (detail.tradeCode.equals("Z8004")) {

        } else {
            Utils.loadImage(getActivity(), iv, item.imgKey);

        }
        // Needs mTvPaynow and mTvOrderState, which are assigned earlier in this method.
        setCountTime(detail.createTime, detail.curTime, wpay);

        headview.findViewById(R.id.include_odbody_lyVirtuaMbody).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same two trade codes that skip the product image also make a tap on the
                // product body do nothing. Other codes open the first product's detail screen.
                if (detail.tradeCode.equals("Z8003") || detail.tradeCode.equals("Z8004")) {

                } else {
                    Activity4ProductDetail.getInstance(getActivity(), detail.productList.get(0).productId);
                }

            }
        });


    }

    private void initRealView(View root) {

        mListview = (ListView) root.findViewById(R.id.orw2pay_recycleview);
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.orderdetail_headview, null);
        mListview.addHeaderView(headview, null, false);


        ll_payMessage = (LinearLayout) headview.findViewById(R.id.include_odheader_llPayMessage);
        ll_payMessage.setVisibility(View.GONE);
        mTvOrderState = (TextView) headview.findViewById(R.id.include_odheader_tvOrderState);
        // The real layout labels the state 待付款, while the other layout uses 待支付. setCountTime may
        // overwrite either label with 已取消.
        mTvOrderState.setText("待付款");
        TextView tvOrderID = (TextView) headview.findViewById(R.id.include_odheader_tvOrderID);
        TextView tvShopName4Headview = (TextView) headview.findViewById(R.id.a4oc_headview_tvShopname);
        TextView tvPhonenum = (TextView) headview.findViewById(R.id.include_odheader_tvNamePhonenum);
        TextView tvWritetime = (TextView) headview.findViewById(R.id.include_odheader_tvWritetime);
        TextView tvAdress = (TextView) headview.findViewById(R.id.include_odheader_tvAddressDetail);


        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview, null);
        TextView tvNote = (TextView) footview.findViewById(R.id.a4oc_footview_tvnote);
        ViewStub vsWaitPay = (ViewStub) footview.findViewById(R.id.a4oc_footview_viewstub_payshow);
        vsWaitPay.inflate();

        mListview.addFooterView(footview, null, false);
        TextView tvNum4 = (TextView) footview.findViewById(R.id.orwpay_tvtotalnum);
        TextView tvPrice4 = (TextView) footview.findViewById(R.id.orwpay_tvtotalprice);
        TextView tvPoints4 = (TextView) footview.findViewById(R.id.orwpay_tvtotalpoints);
        TextView tvSendPoints4 = (TextView) footview.findViewById(R.id.orwpay_tvtotalsendpoints);
        CountdownView wpay = (CountdownView) root.findViewById(R.id.orw2pay_tvWarntime);
        mTvCancelorder = (TextView) root.findViewById(R.id.orw2pay_tvCancelorder);
        mTvPaynow = (TextView) root.findViewById(R.id.orw2pay_tvPaynow);
        tvOrderID.setText(detail.orderId);
        tvWritetime.setText(detail.createTime);
        tvPhonenum.setText(detail.receiverName + "  " + detail.mobile);
        tvAdress.setText(detail.address);
        tvShopName4Headview.setText(detail.sellerName);
        if (detail.comment != null) {
            tvNote.setText(detail.comment + "");
        }
        int totalCount = 0;
        String totalPrice = "0";
        List<Bean4ProductItem> list = detail.productList;
        // Copies the order's products into the adapter's list before initAdapter runs, so the
        // adapter is created with these rows already present.
        mDatas.addAll(list);
        // totalCount sums every product's count. For example, counts 2 and 3 give "共 5 件".
        for (int i = 0; i < mDatas.size(); i++) {
            totalCount += mDatas.get(i).count;
            totalPrice = Utils.getAddResult(mDatas.get(i).curPrice, totalPrice);
        }
        tvNum4.setText("共 " + totalCount + " 件");


        // Both calls write to tvPrice4, and the second call runs last.
        Utils.genTotalMoneyWithTitle(tvPrice4, detail.closingPrice);
        Utils.genProductTotalPriceAndPostage(tvPrice4, Float.parseFloat(detail.closingPrice), Float.parseFloat(detail.postage));
        // Same points rule as the other layout. For example, "19.99" times 100 is about
        // 1998.99999, which rounds to 1999 points needed. The cast truncates to 19 points granted.
        tvPoints4.setText("需:" + (int) Math.round(Double.parseDouble(detail.closingPrice) * 100) + "积分");
        tvSendPoints4.setText("下单立赠:" + (int) (Double.parseDouble(detail.closingPrice)) + "积分");
        setCountTime(detail.createTime, detail.curTime, wpay);


    }

    private void setCountTime(String start, long end, CountdownView wpay) {
        // Derives the remaining time from the creation time, the server's current time and
        // TIME_DAY. The result is handed straight to the countdown.
        long time = Utils.getDifTime(start, end, TIME_DAY);
        wpay.start(time);
        // An order whose time has already run out is shown as cancelled at once: the pay button is
        // greyed, disabled and relabelled, and the state label changes. The cancel button is left
        // as it is.
        if (time <= 0) {
            mTvPaynow.setBackgroundResource(R.drawable.gray_round_backgroud);
            mTvPaynow.setEnabled(false);
            mTvPaynow.setText("已取消");
            mTvPaynow.setTextColor(getResources().getColor(R.color.black_666666));
            mTvOrderState.setText("已取消");
        }
        // Applies the same cancelled look when a running countdown reaches its end, so an order
        // that expires while on screen matches one that was already expired when it opened.
        wpay.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mTvPaynow.setBackgroundResource(R.drawable.gray_round_backgroud);
                mTvPaynow.setEnabled(false);
                mTvPaynow.setText("已取消");
                mTvPaynow.setTextColor(getResources().getColor(R.color.black_666666));
                mTvOrderState.setText("已取消");
            }
        });
    }

}
