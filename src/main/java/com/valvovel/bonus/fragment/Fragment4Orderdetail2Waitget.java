/*
 * Shows the detail of an order that is waiting to be received, built from a Res4OrderDetail handed
 * in through getInstance. onCreateView runs initView, initAdapter and initClick in that order:
 * initView reads the order from the arguments, fills the list header and footer, and loads the
 * products into mDatas. The later two steps rely on the views and data it sets. The
 * confirm-receipt button opens a dialog whose sure button posts the order to BonusManager. On code
 * 200 the screen is marked done, the activity is finished, the confirm-goods screen is opened and
 * other listeners of this order are notified.
 */
package com.valvovel.bonus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4ProductItem;
import com.valvovel.bonus.bean.params.Params4Order;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.BaseResponse;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.ui.Activity4ConfimGoods;
import com.valvovel.bonus.ui.Activity4LookLogistical;
import com.valvovel.bonus.ui.Activity4ProductDetail;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.Dialog4Confirm;

import java.util.ArrayList;
import java.util.List;

public class Fragment4Orderdetail2Waitget extends BaseFragment {
    private ListView mListview;
    private LinearLayout mLylklogistics;
    /**
     * Shared with the adapter, which reads this same list; initView fills it before initAdapter
     * builds the adapter, so no change notification is needed.
     */
    List<Bean4ProductItem> mDatas = new ArrayList<>();
    private CommonAdapter mAdapter;
    TextView mTvSureget;
    /**
     * Set in initView from the arguments and read later by both click handlers, so it must be
     * assigned before any click can happen.
     */
    Res4OrderDetail detail;
    TextView mTvOrderState;

    private static final String ARG_OBJECT = "obj";

    /**
     * The order travels in the arguments bundle under ARG_OBJECT, which Android keeps when it
     * recreates the fragment; initView reads it back from there.
     */
    public static Fragment4Orderdetail2Waitget getInstance(Res4OrderDetail detail) {
        Fragment4Orderdetail2Waitget fragment = new Fragment4Orderdetail2Waitget();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OBJECT, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.orderdetail_wait2get, container, false);
        initView(view);
        initAdapter();
        initClick();
        return view;
    }

    private void initAdapter() {
        // Each row shows the product name, SKU name, an "x" count, the current price formatted by
        // genMoneyNumber, and an image loaded from imgKey.
        mAdapter = new CommonAdapter<Bean4ProductItem>(getActivity(), mDatas, R.layout.include_orderdetail_item) {
            @Override
            public void convert(ViewHolder holder, Bean4ProductItem item) {
                holder.setText(R.id.include_odbody_tvVirtualGoodsName, item.productName);
                holder.setText(R.id.include_odbody_tvVirtualGoodsType, item.sku.skuName);
                holder.setText(R.id.include_odbody_tvVirtualGoodsWatchtime, "x" + item.count);
                Utils.genMoneyNumber((TextView) holder.getView(R.id.include_odbody_tvVirtualGoodsPrice), "" + item.curPrice);
                Utils.loadImage(getActivity(), (ImageView) holder.getView(R.id.include_odbody_ivVirtualImg),item.imgKey);
            }
        };
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header view added in initView sits at ListView position 0, so product i is
                // at position i + 1 and the index is shifted back by one.
                Activity4ProductDetail.getInstance(getActivity(), mDatas.get(position - 1).productId);
            }
        });
    }

    private void initClick() {
        mLylklogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderId = detail.orderId;
                // Opens the logistics screen with the order id and the express company and number
                // from the same order detail.
                Activity4LookLogistical.getInstance(getActivity(), orderId, detail.expressId, detail.expressNo);
            }
        });
        mTvSureget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog4Confirm.Builder builder = new Dialog4Confirm.Builder(getActivity());
                builder.setTitle("确认收货");
                builder.setStr_cancel("取消");
                builder.setSureButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled before the request so repeated taps cannot post the order
                        // twice; both failure paths below turn it back on.
                        mTvSureget.setEnabled(false);
                        if (Utils.isFragmentDetch(Fragment4Orderdetail2Waitget.this)) {
                            return;
                        }
                        // Builds a request that carries only the order id.
                        BonusManager service = ManagerFactory.getInstance().getManager(BonusManager.class);
                        Params4Order para = new Params4Order();
                        para.orderId = detail.orderId;
                        service.postOrder(para, new BaseActiDatasListener<BaseResponse>() {
                            @Override
                            public void onSucces(BaseResponse response) {
                                // The reply can arrive after the fragment has left its activity,
                                // so views and getActivity() are not touched in that case.
                                if (Utils.isFragmentDetch(Fragment4Orderdetail2Waitget.this)) {
                                    return;
                                }
                                if (response.code == 200) {
                                    mTvSureget.setText("已完成");
                                    mTvOrderState.setText("已完成");
                                    mTvSureget.setBackgroundResource(R.color.fonts_nomal);
                                    mTvSureget.setEnabled(false);
                                    // finish() only schedules the close, so getActivity() is still
                                    // usable for launching the next screen on the following line.
                                    getActivity().finish();
                                    Activity4ConfimGoods.getInstance(getActivity(), detail.orderId, 2);
                                    Bean4Order bean = new Bean4Order();
                                    bean.orderId = detail.orderId;
                                    // Other registered listeners get an update keyed by Bean4Order
                                    // and this order id, with a bean that holds only the id.
                                    ManagerFactory.getInstance().notifyUpdate(Bean4Order.class, detail.orderId, bean);
                                } else {
                                    mTvSureget.setEnabled(true);
                                    showToast("收货失败！" + response.desc);
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                // A network failure re-enables the button so the user can try
                                // again, and shows the timeout message.
                                mTvSureget.setEnabled(true);
                                showToast(R.string.temps_network_timeout);
                            }
                        });
                    }
                });
                builder.create().show();
            }
        });
    }


    private void initView(View view) {
        mListview = (ListView) view.findViewById(R.id.orw2get_xrecycleview);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View headerV = inflater.inflate(R.layout.orderdetail_headview, null);
        // The header is added as not selectable, so tapping it fires no item click; it is added
        // before initAdapter calls setAdapter.
        mListview.addHeaderView(headerV, null, false);
        ViewStub viewStub = (ViewStub) headerV.findViewById(R.id.a4oc_headview_viewstub_logistical);
        // The stub is inflated before the lookups below so that views from its layout, such as the
        // logistics row, can be found in the header.
        viewStub.inflate();
        mLylklogistics = (LinearLayout) headerV.findViewById(R.id.orw2get_lylklogistics);
        mTvOrderState = (TextView) headerV.findViewById(R.id.include_odheader_tvOrderState);
        // Starting state text; the success path of the confirm request replaces it with the
        // finished text.
        mTvOrderState.setText("待收货");
        TextView mTvOrderid = (TextView) headerV.findViewById(R.id.include_odheader_tvOrderID);
        TextView mTvAddress = (TextView) headerV.findViewById(R.id.include_odheader_tvNamePhonenum);
        TextView mTvTime = (TextView) headerV.findViewById(R.id.include_odheader_tvWritetime);
        TextView mTvAddressDetail = (TextView) headerV.findViewById(R.id.include_odheader_tvAddressDetail);
        TextView mTvShopName = (TextView) headerV.findViewById(R.id.a4oc_headview_tvShopname);
        TextView mTvPayMessage = (TextView) headerV.findViewById(R.id.include_odheader_tvPayMessage);
        View footView = inflater.inflate(R.layout.ordetail_footview, null);
        TextView tvNote = (TextView) footView.findViewById(R.id.a4oc_footview_tvnote);
        // The footer is added as not selectable, like the header, and holds the order note.
        mListview.addFooterView(footView, null, false);

        mTvSureget = (TextView) view.findViewById(R.id.orw2get_tvSureget);


        // Present only when the fragment was created through getInstance; every field read below
        // comes from this object.
        detail = (Res4OrderDetail) getArguments().getSerializable(ARG_OBJECT);
        // payChannel is compared as a string, and its values fall into five groups of pay message.
        // A value outside all of them leaves mTvPayMessage with the text from the layout.
        if(detail.payChannel.equals("0")){//积分支付
            mTvPayMessage.setText("积分"+detail.exchangeScore);
        }else if(detail.payChannel.equals("2")||detail.payChannel.equals("5")||detail.payChannel.equals("7")){//支付宝支付
            // This is a string comparison, so only the exact text "0" counts as paid without
            // points; any other text, such as "0.0", takes the mixed branch.
            if(detail.exchangeScore.equals("0")){
                mTvPayMessage.setText("支付宝支付￥"+detail.closingPrice);
            }else{
                // The points part is exchangeScore scaled by 0.01 (500 points give 5). The cash
                // shown is closingPrice less that part, so a closingPrice of 20 shows 15 after the
                // points. The same steps repeat in each channel branch below.
                String a=Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                mTvPayMessage.setText("积分"+detail.exchangeScore+",支付宝支付￥"+Utils.getSubtractResult(detail.closingPrice, a));
            }
        }else if(detail.payChannel.equals("3")||detail.payChannel.equals("4")||detail.payChannel.equals("9")) {//微信支付
            if (detail.exchangeScore.equals("0")) {
                mTvPayMessage.setText("微信支付￥" + detail.closingPrice);
            } else {
                String a=Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                mTvPayMessage.setText("积分" + detail.exchangeScore + ",微信支付￥" + Utils.getSubtractResult(detail.closingPrice,a));
            }
        }else if(detail.payChannel.equals("1")||detail.payChannel.equals("10")) {//天翼支付
            if (detail.exchangeScore.equals("0")) {
                mTvPayMessage.setText("天翼支付￥" + detail.closingPrice);
            } else {
                String a=Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                mTvPayMessage.setText("积分" + detail.exchangeScore + ",天翼支付￥" + Utils.getSubtractResult(detail.closingPrice, a));
            }
        }else if(detail.payChannel.equals("6")||detail.payChannel.equals("8")){//和包支付
            if (detail.exchangeScore.equals("0")) {
                mTvPayMessage.setText("和包支付￥" + detail.closingPrice);
            } else {
                String a=Utils.getMultiplyResult(detail.exchangeScore, "0.01");
                mTvPayMessage.setText("积分" + detail.exchangeScore + ",和包支付￥" + Utils.getSubtractResult(detail.closingPrice, a));
            }
        }

        // The remaining header fields are copied straight from the order; name and phone share one
        // line, separated by two spaces.
        mTvOrderid.setText(detail.orderId);
        mTvTime.setText(detail.createTime);
        mTvAddress.setText(detail.receiverName + "  " + detail.mobile);
        mTvAddressDetail.setText(detail.address);
        // With no comment, the note view keeps whatever text the footer layout gives it.
        if (detail.comment != null) {
            tvNote.setText("" + detail.comment);
        }
        mTvShopName.setText(detail.sellerName);
        // All products of the order go into the list shown by the adapter, between the header and
        // the footer.
        mDatas.addAll(detail.productList);
    }
}
