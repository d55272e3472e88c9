/*
 * Request body for creating an order. OrderControl serializes it to JSON with Gson, so each field
 * name is a JSON key, and renaming a field changes what the server receives. Every value is a
 * String, numbers included. OrderImplement fills order type, member number, app and system
 * versions, brand, card type, amount, mobile, external order number, city code and notify URL.
 * rechargeCardSeq, cardCode, sztCardNo, goodsNo, merchantId and shopId are not set there.
 */
package com.alberio.library.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建订单的请求bean
 */
@SuppressLint("ParcelCreator")
public class RequestBeanOrder implements Parcelable {


    /**
     * OrderImplement sets this to Constant.ORDER_TYPE_RECHARGE.
     */
    private String orderType;//订单类型(12-充值)
    private String memberNum;
    private String appVersion;
    /**
     * OrderImplement sets this to Constant.PHONE_SYSTEM.
     */
    private String rechargeSystem;//充值操作系统
    private String rechargeSystemVersion;//充值操作系统版本号
    private String sysBrand;//充值操作系统品牌
    private String rechargeCardSeq;
    //对应深圳通卡码
    private String cardCode;
    private String sztCardNo;
    /**
     * Card interface type as a string; OrderImplement sends "1".
     */
    private String cardType;
    /**
     * The amount in hundredths of a yuan, as a decimal string such as "5000".
     */
    private String orderMoney;
    private String mobile;
    /**
     * Filled from IsztOrderInfo.getOutOrder, the caller's own order number.
     */
    private String outOrderNo;
    private String goodsNo;
    private String merchantId;
    private String shopId;
    /**
     * OrderImplement always sets this to "5180".
     */
    private String cityCode;
    /**
     * Passed through unchanged from the caller's order info.
     */
    private String notifyUrl;


    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSztCardNo() {
        return sztCardNo;
    }

    public void setSztCardNo(String sztCardNo) {
        this.sztCardNo = sztCardNo;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getRechargeCardSeq() {
        return rechargeCardSeq;
    }

    public void setRechargeCardSeq(String rechargeCardSeq) {
        this.rechargeCardSeq = rechargeCardSeq;
    }

    public String getRechargeSystemVersion() {
        return rechargeSystemVersion;
    }

    public void setRechargeSystemVersion(String rechargeSystemVersion) {
        this.rechargeSystemVersion = rechargeSystemVersion;
    }

    public String getRechargeSystem() {
        return rechargeSystem;
    }

    public void setRechargeSystem(String rechargeSystem) {
        this.rechargeSystem = rechargeSystem;
    }

    public String getSysBrand() {
        return sysBrand;
    }

    public void setSysBrand(String sysBrand) {
        this.sysBrand = sysBrand;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
