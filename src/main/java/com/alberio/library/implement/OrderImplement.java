/*
 * Validates a recharge amount, stores the caller's phone, signature and member number in
 * AppGlobalConstant, and builds a RequestBeanOrder. It sends the order through
 * OrderControl.createOrder and reports to IsztCallBack.createOrderResult. The globals must be set
 * before sending, because MyStringEntity reads appSign and memberNum while building the body. On
 * success the callback gets a new IsztOrderInfo with the server's order number and amount plus the
 * local time. A server error gives an info carrying only the message. A rejected amount shows a
 * Toast and passes false with null.
 */
package com.alberio.library.implement;

import android.content.Context;
import android.widget.Toast;

import com.alberio.library.controller.OrderControl;
import com.alberio.library.global.AppGlobalConstant;
import com.alberio.library.global.Constant;
import com.alberio.library.interfaces.IsztCallBack;
import com.alberio.library.interfaces.OrderInterfaces;
import com.alberio.library.model.IsztOrderInfo;
import com.alberio.library.model.RequestBeanOrder;
import com.alberio.library.net.BaseHttp;
import com.alberio.library.net.SimpleResponseHandler;
import com.alberio.library.util.AppConfig;
import com.alberio.library.util.DateTimeUtil;

import org.json.JSONObject;

public class OrderImplement implements OrderInterfaces {
    @Override
    public void createOrder(final IsztCallBack callBack, IsztOrderInfo orderInfo, final Context context) {
        // The amount is in hundredths of a yuan: the message below equates 100000 with 1000 yuan.
        // Zero or a negative amount is rejected before any global is changed.
        if (orderInfo.getOrderAmount() <= 0) {
            Toast.makeText(context,
                    "消费金额应大于0元", Toast.LENGTH_SHORT).show();
            callBack.createOrderResult(false, null);
            return;
        }
        // 100000 passes and 100001 is rejected; each rejection reports false with null and returns
        // without a request.
        if (orderInfo.getOrderAmount() > 100000) {
            Toast.makeText(context, "消费金额不能大于1000元", Toast.LENGTH_SHORT).show();
            callBack.createOrderResult(false, null);
            return;
        }

        //全局变量
        AppGlobalConstant.merchantPhone = orderInfo.getMobile();
        // These must come before the request is built, because the entity created in OrderControl
        // signs with these globals.
        AppGlobalConstant.appSign = orderInfo.getAppSign();
        AppGlobalConstant.memberNum = orderInfo.getMemberNum();

        RequestBeanOrder requestBean = new RequestBeanOrder();
        //订单相关
        requestBean.setMemberNum(orderInfo.getMemberNum());
        requestBean.setMobile(orderInfo.getMobile());
        requestBean.setOutOrderNo(orderInfo.getOutOrder());
        requestBean.setAppVersion(AppConfig.getVersionName(context));
        requestBean.setRechargeSystem(Constant.PHONE_SYSTEM);
        requestBean.setRechargeSystemVersion(AppConfig.getOsVersion());
        requestBean.setSysBrand(AppConfig.getPhoneModel());
        // String concatenation turns SZT_A_CARD into "1".
        requestBean.setCardType("" + Constant.SZT_A_CARD);
        // An amount of 5000 is sent as the string "5000".
        requestBean.setOrderMoney(orderInfo.getOrderAmount() + "");
        requestBean.setOrderType(Constant.ORDER_TYPE_RECHARGE);
        // The city code is the fixed string "5180" whatever the order info holds.
        requestBean.setCityCode("5180");
        requestBean.setNotifyUrl(orderInfo.getNotifyUrl());

        //请求创建订单的接口
        OrderControl.newInstance().createOrder(context, requestBean, new SimpleResponseHandler(context) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and after failure, so the HTTP client is cleared
                // once per request.
                BaseHttp.clearHttpClient();
            }

            /**
             * 创建订单请求成功方法
             * @param result  正确的返回结果
             */
            @Override
            protected void onResponse(JSONObject result) {
                super.onResponse(result);
                IsztOrderInfo orderInfo;
                // optString and optInt give "" and 0 when orderNo or orderMoney is missing from
                // data.
                if(result!=null){
                    JSONObject dataObj = result.optJSONObject("data");
                    String orderNo = dataObj.optString("orderNo");
                    int orderMoney = dataObj.optInt("orderMoney");

                    orderInfo=new IsztOrderInfo();
                    // The order time is the device's time when the response arrives, not a server
                    // value.
                    orderInfo.setOrderTime(DateTimeUtil.getNowTime());
                    orderInfo.setOrderNo(orderNo);
                    orderInfo.setOrderMoney(orderMoney);

                    callBack.createOrderResult(true, orderInfo);

                }else {
                    callBack.createOrderResult(false, null);
                }

            }

            /**
             * 创建订单失败执行方法
             * @param message  错误信息
             */
            @Override
            protected void onError(String message) {
                super.onError(message);
                // Unlike validation failures, a server error still passes an object, so callers
                // can read the message from it.
                IsztOrderInfo orderInfo=new IsztOrderInfo();
                orderInfo.setMsg(message);
                callBack.createOrderResult(false, orderInfo);
            }
        });
    }
}
