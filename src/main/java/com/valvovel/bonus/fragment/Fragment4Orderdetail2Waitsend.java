/*
 * Shows the detail of an order that is waiting to ship, built from a serialized order-detail
 * response and a type string passed in through the fragment arguments. onCreateView reads the
 * arguments and then picks a layout path. A "real" order gets a header with the receiver and
 * address, and every product is shown as a list row. Any other type gets a header built around the
 * first product only, and the list has no rows. Both paths must set mListview before initAdaper
 * attaches the adapter and the row click handler.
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

import com.valvovel.bonus.R;
import com.valvovel.bonus.adapter.CommonAdapter;
import com.valvovel.bonus.adapter.ViewHolder;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.Utils;
import com.sobot.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情-待发货
 */
public class Fragment4Orderdetail2Waitsend extends BaseFragment {
    /**
     * Fragments are re-created through a public no-argument constructor, so the order data travels
     * only through the arguments Bundle set in getInstance.
     */
    public Fragment4Orderdetail2Waitsend() {
    }

    private CommonAdapter mAdapter;
    private ListView mListview;
    /**
     * Backing list shared with the adapter. Only the real path fills it; on the virtual path it
     * stays empty, so the ListView shows just its header and footer.
     */
    List<Bean4ProductItem> mDatas = new ArrayList<Bean4ProductItem>();
    /**
     * Read from the arguments in onCreateView before either init path runs. Both paths dereference
     * it without a null check.
     */
    Res4OrderDetail detail;
    private LinearLayout ll_payMessage;
    private static final String ARG_OBJECT = "obj";
    private static String TAG = "Fragment4Orderdetail2Waitsend";

    /**
     * The type string is stored under the key "type". initType compares it to "real", so a null
     * type makes that comparison throw.
     */
    public static Fragment4Orderdetail2Waitsend getInstance(Res4OrderDetail res, String type) {
        Fragment4Orderdetail2Waitsend fragment = new Fragment4Orderdetail2Waitsend();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OBJECT, res);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.orderdetail_wait2send, container, false);
        detail = (Res4OrderDetail) getArguments().getSerializable(ARG_OBJECT);
        // initType must run first because it assigns mListview and adds the header and footer.
        // initAdaper then calls setAdapter on that same ListView, and older ListView versions
        // require headers to be added before the adapter is set.
        initType(v);
        initAdaper();
        return v;
    }

    private void initType(View v) {
        // Any value other than "real", including an empty string, takes the virtual path.
        if (getArguments().getString("type").equals("real"))
            initRealView(v);
        else
            initVertualView(v);
    }

    /**
     * Fills a header for a single virtual product taken from productList.get(0), so the list must
     * hold at least one entry. The address block is hidden, and the phone field shows only the
     * mobile number.
     */
    private void initVertualView(View v) {
        mListview = (ListView) v.findViewById(R.id.orw2send_recycleview);
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.orderdetail_headview, null);
        mListview.addHeaderView(headview, null, false);
        ll_payMessage = (LinearLayout) headview.findViewById(R.id.include_odheader_llPayMessage);
        TextView tvPayMessage = (TextView) headview.findViewById(R.id.include_odheader_tvPayMessage);
        TextView tvOrderState = (TextView) headview.findViewById(R.id.include_odheader_tvOrderState);
        TextView tv_Orderid = (TextView) headview.findViewById(R.id.include_odheader_tvOrderID);
        TextView tv_ShopName = (TextView) headview.findViewById(R.id.a4oc_headview_tvShopname);
        ViewStub vs_item = (ViewStub) headview.findViewById(R.id.a4oc_headview_vsitem);
        // The virtual goods views exist only after the stub is inflated, so the findViewById calls
        // below return null if this line is moved after them.
        vs_item.inflate();
        TextView tvNameV = (TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsName);
        TextView tvPriceV = (TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsPrice);
        TextView tvNumV = (TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsNum);
        TextView tvTypeV = (TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsType);
        TextView tvWatchtime = (TextView) headview.findViewById(R.id.include_odbody_tvVirtualGoodsWatchtime);
        ImageView ivImage = (ImageView) headview.findViewById(R.id.include_odbody_ivVirtualImg);
        TextView tvNamePhonenum = (TextView) headview.findViewById(R.id.include_odheader_tvNamePhonenum);
        TextView tvWritetime = (TextView) headview.findViewById(R.id.include_odheader_tvWritetime);
        LinearLayout lyDetail = (LinearLayout) headview.findViewById(R.id.include_odheader_lyAddressDetail);
        lyDetail.setVisibility(View.GONE);//hide address
        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview, null);
        TextView tv_note = (TextView) footview.findViewById(R.id.a4oc_footview_tvnote);
        View virtual_View = footview.findViewById(R.id.a4oc_virtual_view);
        virtual_View.setVisibility(View.GONE);
        // The header and footer are added as not selectable, so they never reach the item click
        // listener set in initAdaper.
        mListview.addFooterView(footview, null, false);
        // Builds the payment line from the channel code. Each group of codes maps to one
        // payment-method label. A code outside every branch leaves the text as the layout default.
        // exchangeScore is compared as a string, so "0.0" takes the mixed points-and-cash branch.
        if (detail.payChannel.equals("0")) {
            //积分
            tvPayMessage.setText("积分" + detail.exchangeScore);
        } else if (detail.payChannel.equals("2") || detail.payChannel.equals("5") || detail.payChannel.equals("7")) {
            //支付宝
            if (detail.exchangeScore.equals("0")) {
                tvPayMessage.setText("支付宝支付￥" + detail.closingPrice);
            } else {
                // Points count for 0.01 each toward the closing price, and the rest is shown as
                // the cash part. For example, exchangeScore "1000" with closingPrice "50" gives x
                // = 10 and y = 40.
                String x = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                String y = Utils.getSubtractResult4Str(detail.closingPrice, x);
                tvPayMessage.setText("积分" + detail.exchangeScore + ",支付宝支付￥" + y);
            }
        } else if (detail.payChannel.equals("3") || detail.payChannel.equals("4") || detail.payChannel.equals("9")) {
            //微信
            if (detail.exchangeScore.equals("0")) {
                tvPayMessage.setText("微信支付￥" + detail.closingPrice);
            } else {
                String x = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                String y = Utils.getSubtractResult4Str(detail.closingPrice, x);
                tvPayMessage.setText("积分" + detail.exchangeScore + ",微信支付￥" + y);
            }
        } else if (detail.payChannel.equals("1") || detail.payChannel.equals("10")) {
            //天翼
            if (detail.exchangeScore.equals("0")) {
                tvPayMessage.setText("天翼支付￥" + detail.closingPrice);
            } else {
                String x = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                String y = Utils.getSubtractResult4Str(detail.closingPrice, x);
                tvPayMessage.setText("积分" + detail.exchangeScore + ",天翼支付￥" + y);
            }
        } else if (detail.payChannel.equals("6") || detail.payChannel.equals("8")) {
            //和包
            if (detail.exchangeScore.equals("0")) {
                tvPayMessage.setText("和包支付￥" + detail.closingPrice);
            } else {
                String x = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                String y = Utils.getSubtractResult4Str(detail.closingPrice, x);
                tvPayMessage.setText("积分" + detail.exchangeScore + ",和包支付￥" + y);
            }
        }
        tv_Orderid.setText(detail.orderId);
        tvWritetime.setText(detail.createTime);
        tvNamePhonenum.setText(detail.mobile);
        tv_ShopName.setText(detail.sellerName);
        if (detail.comment != null)
            tv_note.setText(detail.comment + "");
        // Only the first product is shown in the header; any further products are not displayed on
        // this path.
        Bean4ProductItem product = detail.productList.get(0);
        tvNameV.setText(product.productName);
        tvTypeV.setText(product.sku.skuName);
        tvWatchtime.setText("x" + product.count);
        // Here curPrice is concatenated as it is. The adapter rows instead parse it to a double
        // first.
        Utils.genMoneyNumber(tvPriceV, "" + product.curPrice);
        // One trade code shows a bundled drawable, another leaves the image empty, and every other
        // code loads the product image by its key.
        if (detail.tradeCode.equals("Z8003")) {
            Glide.with(getActivity()).load(R.drawable.rechargemobiel).into(ivImage);
        } else if (detail.tradeCode.equals("Z8004")) {
        } else {
            Utils.loadImage(getActivity(), ivImage, product.imgKey);
        }
        // Maps the order state to the status label and decides whether the payment line is shown.
        // State 61 is labelled cancelled but still shows the payment line. Unlisted states clear
        // the label and hide the line.
        int type = detail.orderState;
        if (type == 20) { //待审核
            ll_payMessage.setVisibility(View.VISIBLE);
            tvOrderState.setText("审核中");
        } else if (type == 30) {//待发货
            ll_payMessage.setVisibility(View.VISIBLE);
            tvOrderState.setText("待发货");

        } else if (type == 62 || type == 60) {
            // States 60 and 62 both show the cancelled label with no payment line.
            ll_payMessage.setVisibility(View.GONE);
            tvOrderState.setText("已取消");
        } else if (type == 61) {
            ll_payMessage.setVisibility(View.VISIBLE);
            tvOrderState.setText("已取消");
        } else {
            ll_payMessage.setVisibility(View.GONE);
            tvOrderState.setText("");
        }
        // Mirrors the image branches. Only trade codes other than the two special ones open the
        // product detail screen, using the first product's id.
        headview.findViewById(R.id.include_odbody_lyVirtuaMbody).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail.tradeCode.equals("Z8003")) {
                } else if (detail.tradeCode.equals("Z8004")) {
                } else {
                    Activity4ProductDetail.getInstance(getActivity(), detail.productList.get(0).productId);
                }
            }
        });
    }

    /**
     * The adapter is given mDatas itself, so rows added by initRealView before this call are
     * displayed without a change notification.
     */
    private void initAdaper() {
        mAdapter = new CommonAdapter<Bean4ProductItem>(getActivity(), mDatas, R.layout.include_orderdetail_item) {
            @Override
            public void convert(ViewHolder helper, Bean4ProductItem item) {
                helper.setText(R.id.include_odbody_tvVirtualGoodsName, item.productName);
                helper.setText(R.id.include_odbody_tvVirtualGoodsType, item.sku.skuName);
                helper.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + item.count);
                // Parsing and re-concatenating turns "12" into "12.0". A curPrice that is not
                // numeric throws NumberFormatException while the row is being bound.
                Utils.genMoneyNumber((TextView) helper.getView(R.id.include_odbody_tvVirtualGoodsPrice), "" + Double.parseDouble(item.curPrice));
                Utils.loadImage(getActivity(), (ImageView) helper.getView(R.id.include_odbody_ivVirtualImg), item.imgKey);
            }
        };
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 is the header view, so the position is shifted down by one to index
                // mDatas.
                Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position - 1).productId);
            }
        });
    }

    /**
     * Fills the header with the receiver name, phone and address. All products are copied into
     * mDatas and shown as adapter rows, not in the header.
     */
    private void initRealView(View v) {
        mListview = (ListView) v.findViewById(R.id.orw2send_recycleview);
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.orderdetail_headview, null);
        mListview.addHeaderView(headview, null, false);
        ll_payMessage = (LinearLayout) headview.findViewById(R.id.include_odheader_llPayMessage);
        TextView tvPayMessage = (TextView) headview.findViewById(R.id.include_odheader_tvPayMessage);
        TextView tvOrderState = (TextView) headview.findViewById(R.id.include_odheader_tvOrderState);
        // This default label is always overwritten by the order-state mapping below, which clears
        // it for unlisted states.
        tvOrderState.setText("待发货");
        TextView tv_Orderid = (TextView) headview.findViewById(R.id.include_odheader_tvOrderID);
        TextView tvNP = (TextView) headview.findViewById(R.id.include_odheader_tvNamePhonenum);
        TextView tvWritetime = (TextView) headview.findViewById(R.id.include_odheader_tvWritetime);
        TextView tvAddress = (TextView) headview.findViewById(R.id.include_odheader_tvAddressDetail);
        TextView tv_ShopName = (TextView) headview.findViewById(R.id.a4oc_headview_tvShopname);
        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.ordetail_footview, null);
        TextView tv_note = (TextView) footview.findViewById(R.id.a4oc_footview_tvnote);
        View virtual_View = footview.findViewById(R.id.a4oc_virtual_view);
        virtual_View.setVisibility(View.GONE);
        mListview.addFooterView(footview, null, false);
        if (detail.payChannel.equals("0")) {
            //积分
            tvPayMessage.setText("积分" + detail.exchangeScore);
        } else if (detail.payChannel.equals("2") || detail.payChannel.equals("5") || detail.payChannel.equals("7")) {
            //支付宝
            if (detail.exchangeScore.equals("0")) {
                tvPayMessage.setText("支付宝支付￥" + detail.closingPrice);
            } else {
                String x = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                String y = Utils.getSubtractResult4Str(detail.closingPrice, x);
                tvPayMessage.setText("积分" + detail.exchangeScore + ",支付宝支付￥" + y);
            }
        } else if (detail.payChannel.equals("3") || detail.payChannel.equals("4") || detail.payChannel.equals("9")) {
            //微信
            if (detail.exchangeScore.equals("0")) {
                tvPayMessage.setText("微信支付￥" + detail.closingPrice);
            } else {
                String x = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                String y = Utils.getSubtractResult4Str(detail.closingPrice, x);
                tvPayMessage.setText("积分" + detail.exchangeScore + ",微信支付￥" + y);
            }
        } else if (detail.payChannel.equals("1") || detail.payChannel.equals("10")) {
            //天翼
            if (detail.exchangeScore.equals("0")) {
                tvPayMessage.setText("天翼支付￥" + detail.closingPrice);
            } else {
                String x = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                String y = Utils.getSubtractResult4Str(detail.closingPrice, x);
                tvPayMessage.setText("积分" + detail.exchangeScore + ",天翼支付￥" + y);
            }
        } else if (detail.payChannel.equals("6") || detail.payChannel.equals("8")) {
            //和包
            if (detail.exchangeScore.equals("0")) {
                tvPayMessage.setText("和包支付￥" + detail.closingPrice);
            } else {
                String x = Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                String y = Utils.getSubtractResult4Str(detail.closingPrice, x);
                tvPayMessage.setText("积分" + detail.exchangeScore + ",和包支付￥" + y);
            }
        }
        tv_Orderid.setText(detail.orderId);
        tvWritetime.setText(detail.createTime);
        // Name and mobile are joined with two spaces. A null field shows as the text "null".
        tvNP.setText(detail.receiverName + "  " + detail.mobile);
        tvAddress.setText(detail.address);
        if (detail.comment != null)
            tv_note.setText(detail.comment + "");
        tv_ShopName.setText(detail.sellerName);
        // Clearing first stops a repeated call from duplicating rows in the shared list.
        mDatas.clear();
        mDatas.addAll(detail.productList);
        // Same state-to-label mapping as the virtual path, applied to the real-order header.
        int type = detail.orderState;
        if (type == 20) { //待审核
            ll_payMessage.setVisibility(View.VISIBLE);
            tvOrderState.setText("审核中");
        } else if (type == 30) {//待发货
            ll_payMessage.setVisibility(View.VISIBLE);
            tvOrderState.setText("待发货");
        } else if (type == 62 || type == 60) {
            ll_payMessage.setVisibility(View.GONE);
            tvOrderState.setText("已取消");
        } else if (type == 61) {
            ll_payMessage.setVisibility(View.VISIBLE);
            tvOrderState.setText("已取消");
        } else {
            ll_payMessage.setVisibility(View.GONE);
            tvOrderState.setText("");
        }
    }
}
