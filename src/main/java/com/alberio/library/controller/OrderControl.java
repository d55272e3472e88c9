/*
 * Sends order-related requests to the server. Each method turns its request bean into JSON with
 * GsonUtils, wraps it in a MyStringEntity, and posts it as UTF-8 JSON to a path under a base URL.
 * Recharge-order creation, city update, delete and cancel use BaseURL.DEFAULT_HTTPS_URL with a
 * client built from BaseHttp.getSchemeRegistry. Order detail and card lookup use
 * BaseURL.DEFAULT_URL with the plain client. Nothing is returned; results arrive only through the
 * caller's AsyncHttpResponseHandler. MyStringEntity reads AppGlobalConstant.appSign and memberNum
 * when it is built, so those globals must already hold the caller's values.
 */
package com.alberio.library.controller;

import android.content.Context;

import com.alberio.library.model.CheckCardNo;
import com.alberio.library.model.MyStringEntity;
import com.alberio.library.model.RequestBeanOrder;
import com.alberio.library.model.RequestBeanOrderDetail;
import com.alberio.library.model.RequestUpdateCityDetail;
import com.alberio.library.net.BaseHttp;
import com.alberio.library.net.BaseURL;
import com.alberio.library.util.GsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

/**
 * 和订单相关的请求中介
 */
public class OrderControl {

    /**
     * Single shared instance, created lazily by newInstance and never reset.
     */
    private static OrderControl control;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OrderControl newInstance(){
        if (control==null){
            control=new OrderControl();
        }
        return control;
    }


    /**
     * 充值订单接口
     * @param context
     * @param requestBean
     * @param responseHandler
     */
    public void createOrder(Context context, RequestBeanOrder requestBean,AsyncHttpResponseHandler responseHandler){
        // If the entity constructor throws UnsupportedEncodingException, the trace is printed and
        // entity stays null when it reaches post.
        MyStringEntity  entity=null;
        String jsonStr= GsonUtils.newInstance().toJson(requestBean);
        try {
            entity=new MyStringEntity(jsonStr,"utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // The client is fetched once for the null check and again for the post. When it is null,
        // nothing is sent and the handler gets no callback at all.
        if (BaseHttp.client(context, BaseHttp.getSchemeRegistry(context))!=null) {
            // The full target is DEFAULT_HTTPS_URL followed by "order/createRechargeOrder", sent
            // with the caller's handler unchanged.
            BaseHttp.client(context, BaseHttp.getSchemeRegistry(context)).post(context, BaseURL.DEFAULT_HTTPS_URL+"order/createRechargeOrder", entity, "application/json;charset=utf-8", responseHandler);
        }
    }

    /**
     * 获取订单详情接口
     * @param context
     * @param requestBean
     * @param responseHandler
     */
    public void getOrderDetail(Context context,RequestBeanOrderDetail requestBean,AsyncHttpResponseHandler responseHandler){
        MyStringEntity  entity=null;
        String jsonStr=GsonUtils.newInstance().toJson(requestBean);
        try {
            entity=new MyStringEntity(jsonStr,"utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // This request uses the plain client without a scheme registry, under DEFAULT_URL rather
        // than the HTTPS base.
        if (BaseHttp.client(context)!=null) {
            BaseHttp.client(context).post(context, BaseURL.DEFAULT_URL+"order/getOrderInfoByOrderNo", entity, "application/json;charset=utf-8", responseHandler);
        }
    }

    /**
     * 更新卡所在的城市接口
     * @param context
     * @param requestBean
     * @param responseHandler
     */
    public void updateCityCode(Context context, RequestUpdateCityDetail requestBean,AsyncHttpResponseHandler responseHandler){
        MyStringEntity  entity=null;
        String jsonStr=GsonUtils.newInstance().toJson(requestBean);
        try {
            entity=new MyStringEntity(jsonStr,"utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // Same HTTPS client as createOrder, but the path sits under "ssl/order/".
        if (BaseHttp.client(context,BaseHttp.getSchemeRegistry(context))!=null) {
            BaseHttp.client(context,BaseHttp.getSchemeRegistry(context)).post(context, BaseURL.DEFAULT_HTTPS_URL+"ssl/order/updateOrderBusiInfo", entity, "application/json;charset=utf-8", responseHandler);
        }
    }

    /**
     * 删除订单
     * @param context
     * @param requestBean
     * @param responseHandler
     */
    public void delConsumeOrder(Context context, RequestBeanOrderDetail requestBean,AsyncHttpResponseHandler responseHandler){
        MyStringEntity  entity=null;
        String jsonStr=GsonUtils.newInstance().toJson(requestBean);
        try {
            entity=new MyStringEntity(jsonStr,"utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // Deletion reuses RequestBeanOrderDetail as its body, so it sends the same fields as an
        // order-detail query.
        if (BaseHttp.client(context,BaseHttp.getSchemeRegistry(context))!=null) {
            BaseHttp.client(context,BaseHttp.getSchemeRegistry(context)).post(context, BaseURL.DEFAULT_HTTPS_URL+"ssl/order/deleteConsumeOrderByOrderNo", entity, "application/json;charset=utf-8", responseHandler);
        }
    }

    /**
     * 取消订单
     * @param context
     * @param requestBean
     * @param responseHandler
     */
    public void cancelConsumeOrder(Context context, RequestBeanOrderDetail requestBean,AsyncHttpResponseHandler responseHandler){
        MyStringEntity  entity=null;
        String jsonStr=GsonUtils.newInstance().toJson(requestBean);
        try {
            entity=new MyStringEntity(jsonStr,"utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // Cancel also sends a RequestBeanOrderDetail, to the "ssl/order/cancleBusiOrder" path as
        // written.
        if (BaseHttp.client(context,BaseHttp.getSchemeRegistry(context))!=null) {
            BaseHttp.client(context,BaseHttp.getSchemeRegistry(context)).post(context, BaseURL.DEFAULT_HTTPS_URL+"ssl/order/cancleBusiOrder", entity, "application/json;charset=utf-8", responseHandler);
        }
    }

    /**
     * 钱包查询卡信息
     * @param context
     * @param checkCardNo
     * @param responseHandler
     */
    public void checkCardByNo(Context context, CheckCardNo checkCardNo, AsyncHttpResponseHandler responseHandler){
        MyStringEntity entity=null;
        String jsonStr=GsonUtils.newInstance().toJson(checkCardNo);
        try {
            entity=new MyStringEntity(jsonStr,"utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // Card lookup goes through the plain client and DEFAULT_URL, like getOrderDetail.
        if (BaseHttp.client(context)!=null) {
            BaseHttp.client(context).post(context, BaseURL.DEFAULT_URL+"order/isWhiteListBySztCardNo", entity, "application/json;charset=utf-8", responseHandler);
        }
    }
}
