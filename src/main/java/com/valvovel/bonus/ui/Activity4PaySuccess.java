/*
 * Shows the result screen after a payment. onCreate reads isOrder and tradeCode from the launch
 * bundle and the paid order info that Utils kept. That info decides whether gift points and the
 * send-goods hint appear; it also feeds an analytics event and a delete notice to ManagerFactory
 * for each paid order, and is then cleared. If an order id exists, the first order's details are
 * fetched behind a loading overlay on the address block. Three buttons open order details, points
 * details or the main entrance, and each closes this screen.
 */
package com.valvovel.bonus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovel.bonus.R;
import com.valvovel.bonus.base.BaseActivity;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4SuccOrderInfo;
import com.valvovel.bonus.bean.Bean4UserInfo;
import com.valvovel.bonus.bean.params.Params4OrderDetail;
import com.valvovel.bonus.callback.BaseActiDatasListener;
import com.valvovel.bonus.manage.BonusManager;
import com.valvovel.bonus.manage.ManagerFactory;
import com.valvovel.bonus.response.Res4OrderDetail;
import com.valvovel.bonus.utils.LogF;
import com.valvovel.bonus.utils.MyMobclickAgent;
import com.valvovel.bonus.utils.Utils;
import com.valvovel.bonus.views.LoadViewHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 提交成功页面
 */
public class Activity4PaySuccess extends BaseActivity {

    private static final String TAG = "Activity4PaySuccess";
    @Bind(R.id.ll_getScore_area)
    LinearLayout llGetScoreArea;
    @Bind(R.id.tv_pay_score)
    TextView mTvPayScore;
    @Bind(R.id.tv_watch_order)
    TextView mTvWatchOrder;
    @Bind(R.id.tv_watch_score)
    TextView mTvWatchScore;
    @Bind(R.id.tv_find_other)
    TextView mTvFindOther;
    @Bind(R.id.ll_address)
    LinearLayout mllAddress;
    private boolean isOrder = false;
    private BonusManager mMana4OrderList;
    /**
     * Copy of the paid order info taken in onCreate; it outlives Utils.clearSuccessOrderId, so
     * onClick and the retry in getDatasFromNet still read its order ids.
     */
    private Bean4SuccOrderInfo bean;
    private Res4OrderDetail mBean;
    private String tradeCode;
    private LoadViewHelper helper;
    @Bind(R.id.tv_sendgoods_hint)
    TextView tvSendgoodsHint;

    /**
     * Both values travel in a nested Bundle under the key "bundle", which onCreate reads back with
     * getBundleExtra and the same keys.
     */
    public static void getInstance(Context context, boolean isOrder,
                                   String tradeCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOrder", isOrder);
        bundle.putString("tradeCode", tradeCode);
        intent.putExtra("bundle", bundle);
        intent.setClass(context, Activity4PaySuccess.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_for_finish);
        ButterKnife.bind(this);
        actionBarTitle.setText("支付成功");
        actionbarMoreOperations.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        isOrder = bundle.getBoolean("isOrder");
        tradeCode = bundle.getString("tradeCode");

        LogF.d("isorder", "         isorder ==" + isOrder);

        if (isOrder) {
            mTvWatchOrder.setVisibility(View.VISIBLE);
        } else {
            mTvWatchOrder.setVisibility(View.VISIBLE);
        }
        // When Utils holds no info, bean stays null and the code below falls back to zero points,
        // no delete notices and no detail request.
        bean = Utils.getSuccessOrderId();
        mMana4OrderList = ManagerFactory.getInstance().getManager(
                BonusManager.class);
        helper = new LoadViewHelper(mllAddress);
        helper.showLoading();
        String giftPoint = bean == null ? null : bean.giftPoint;

        // Normalizes the points text: empty or missing becomes "0", and a dot after the first
        // character cuts the fraction, so "12.50" becomes "12" while ".5" stays as is because its
        // dot sits at index 0.
        if (TextUtils.isEmpty(giftPoint)) {
            giftPoint = "0";
        } else if (giftPoint.indexOf(".") > 0) {
            giftPoint = giftPoint.substring(0, giftPoint.indexOf("."));
        }

        Bean4UserInfo info = Utils.getUserInfo(this);
        Map<String, String> values = new HashMap<>();
        // The event is sent even when user or order info is missing, only with an empty map.
        if (info != null && bean != null)
            values.put("userid+订单id", info.userId + "-" + bean.closingPrice);
        MyMobclickAgent.onEvent(mContext, "orderinfo", values);

        // The points area is shown only when Utils.getSubtractResult of giftPoint and "1" is
        // non-negative and tradeCode is none of the five listed codes; in every other case it is
        // hidden.
        if (Utils.getSubtractResult(giftPoint, "1") >= 0) {

            if (tradeCode.equals("Z8003") || tradeCode.equals("Z8004")
                    || tradeCode.equals("Z8005") || tradeCode.equals("Z8006") || tradeCode.equals("Z0010")) {
                llGetScoreArea.setVisibility(View.GONE);
            } else {
                llGetScoreArea.setVisibility(View.VISIBLE);
                mTvPayScore.setText("" + giftPoint);
            }
        } else {
            llGetScoreArea.setVisibility(View.GONE);
        }

        // Only trade code "Z0010" hides the send-goods hint; any other code shows it.
        if (tradeCode.equals("Z0010")) {
            tvSendgoodsHint.setVisibility(View.GONE);
        } else {
            tvSendgoodsHint.setVisibility(View.VISIBLE);
        }

        // Each paid order id is announced to ManagerFactory as a deleted Bean4Order.
        if (bean != null && bean.orderIds != null) {
            for (String value : bean.orderIds) {
                Bean4Order order = new Bean4Order();
                order.orderId = value;
                ManagerFactory.getInstance().notifyDelete(Bean4Order.class, order.orderId, order);
            }
        }

        // Cleared only after bean holds its copy and the delete notices have been sent.
        Utils.clearSuccessOrderId();

        // Only the first order id is queried; with no ids the overlay is restored at once instead
        // of staying on loading.
        if (bean != null && bean.orderIds != null && bean.orderIds.size() > 0) {
            getDatasFromNet(bean.orderIds.get(0));
        } else {
            helper.restore();
        }
    }

    /**
     * A network error or a non-200 code shows an error view whose tap repeats the request; a 200
     * reply restores the overlay and keeps the response in mBean.
     */
    private void getDatasFromNet(final String orderid) {
        Params4OrderDetail params = new Params4OrderDetail();
        params.orderId = orderid;
        BaseActiDatasListener<Res4OrderDetail> datasListener = new BaseActiDatasListener<Res4OrderDetail>() {
            @Override
            public void onError(Call call, Exception e) {
                LogF.d("flag", "-=============onError=================>" + e.getMessage());
                helper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries with the first id of the kept order info, the same id onCreate
                        // first passed in as orderid.
                        getDatasFromNet(bean.orderIds.get(0));
                    }
                });
            }

            @Override
            public void onSucces(Res4OrderDetail bean) {
                if (bean.code == 200) {
                    dismissLoadingDialog();
                    helper.restore();
                    LogF.d("flag", "-=============虚拟商品详情请求成功=================>");
                    mBean = bean;

                } else {
                    LogF.d("flag", "-=============虚拟商品详情请求失败=================>");
                    helper.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDatasFromNet(orderid);
                        }
                    });
                }
            }
        };
        mMana4OrderList.queryOrderDetail(params, datasListener);
    }

    @OnClick({R.id.tv_pay_score, R.id.tv_watch_order, R.id.tv_watch_score, R.id.tv_find_other, R.id.ll_address})
    public void onClick(View v) {
        // tv_pay_score and ll_address reach this handler but do nothing. Each navigating case
        // finishes this screen, including tv_watch_order when there is no order id to open.
        switch (v.getId()) {
            case R.id.ll_address:
                break;
            case R.id.tv_watch_order:
                if (bean != null && bean.orderIds != null && bean.orderIds.size() > 0) {
                    Activity4Orderdetail2.getInstance(this, bean.orderIds.get(0), "");
                }
                Activity4PaySuccess.this.finish();
                break;
            case R.id.tv_watch_score:
                Activity4DetailPoints.getInstance(mContext, null);
                Activity4PaySuccess.this.finish();
                break;
            case R.id.tv_find_other:
                Activity4MainEntrance.getInstance(mContext, false);
                Activity4PaySuccess.this.finish();
                break;
            default:
                break;
        }
    }
}
