/*
 * Collects request parameters through chained setters and turns them into a string-to-string map.
 * Each setter stores one value and returns the same builder. build() then adds a key only for
 * values that were set: Integer fields when not null, and String fields when neither null nor
 * empty. Values are converted with string concatenation, so 12 becomes "12", and inOrOut is the
 * one value that always appears. The builder keeps its values, so a second build() includes
 * everything set so far.
 */
package com.valvovel.bonus.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GetParamsBuilder {

    /**
     * Integer fields start as null, which is how build() tells a value that was never set from a
     * real 0.
     */
    private Integer perCount;
    private Integer userType;
    private Integer orderState;
    private Integer type;
    private Integer source;
    private String orderId;
    private Integer pid;
    private String mobile;
    private String captchaDesc;
    private String pwdEnc;
    private String newPwd;
    private Integer subjectId;
    private String value;
    private Integer id;
    private String receiverName;
    private Integer provinceId;
    private String provinceName;
    private Integer cityId;
    private String cityName;
    private Integer countyId;
    private String countyName;
    private Integer townId;
    private String townName;
    private String address;
    private String postCode;
    private Integer isDefault;
    private Integer curPage;
    private Integer count;
    private String productId;
    private String skuNum;
    private String price;
    private String addrId;
    private String payChannel;
    private String orderIdList;
    private String code;
    private String exchangeScore;
    /**
     * Primitive int, so it defaults to 0 and has no unset state; build() always sends it.
     */
    private int inOrOut;
    /**
     * Public, so it can also be assigned directly without the setter; build() reads it the same
     * way either way.
     */
    public String fromSource;


    public GetParamsBuilder setFromSource(String fromSource) {
        this.fromSource = fromSource;
        return this;
    }

    public GetParamsBuilder setInOrOut(int inOrOut) {
        this.inOrOut = inOrOut;
        return this;
    }

    public GetParamsBuilder setExchangeScore(String exchangeScore) {
        this.exchangeScore = exchangeScore;
        return this;
    }

    public GetParamsBuilder setCode(String code) {
        this.code = code;
        return this;
    }

    public GetParamsBuilder setPayChannel(String payChannel) {
        this.payChannel = payChannel;
        return this;
    }

    public GetParamsBuilder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }


    public GetParamsBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public GetParamsBuilder setAddrId(String addrId) {
        this.addrId = addrId;
        return this;
    }

    public GetParamsBuilder setSkuNum(String skuNum) {
        this.skuNum = skuNum;
        return this;
    }

    /**
     * Takes an Integer, so passing null clears a count set earlier and drops it from the map.
     */
    public GetParamsBuilder setCount(Integer count) {
        this.count = count;
        return this;
    }

    public GetParamsBuilder setPrice(String price) {
        this.price = price;
        return this;
    }

    /**
     * The int parameter is boxed into the Integer field, so once this is called the value is never
     * null again; the other int setters behave the same.
     */
    public GetParamsBuilder setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public GetParamsBuilder setOrderState(int orderState) {
        this.orderState = orderState;
        return this;
    }


    public GetParamsBuilder setCurPage(int curPage) {
        this.curPage = curPage;
        return this;
    }

    public GetParamsBuilder setNewPwd(String newPwd) {
        this.newPwd = newPwd;
        return this;
    }


    /**
     * Like setCount, this accepts null, which removes the key from the next build().
     */
    public GetParamsBuilder setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
        return this;
    }


    public GetParamsBuilder setReceiverName(String receiverName) {
        this.receiverName = receiverName;
        return this;
    }

    /**
     * Address ids and names are independent fields with their own keys; setting an id does not
     * require or fill in the matching name.
     */
    public GetParamsBuilder setProvinceId(int provinceId) {
        this.provinceId = provinceId;
        return this;
    }


    public GetParamsBuilder setProvinceName(String provinceName) {
        this.provinceName = provinceName;
        return this;
    }

    public GetParamsBuilder setCityId(int cityId) {
        this.cityId = cityId;
        return this;
    }

    public GetParamsBuilder setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public GetParamsBuilder setCountyId(int countyId) {
        this.countyId = countyId;
        return this;
    }


    public GetParamsBuilder setCountyName(String countyName) {
        this.countyName = countyName;
        return this;
    }

    public GetParamsBuilder setTownId(int townId) {
        this.townId = townId;
        return this;
    }


    public GetParamsBuilder setTownName(String townName) {
        this.townName = townName;
        return this;
    }


    public GetParamsBuilder setAddress(String address) {
        this.address = address;
        return this;
    }


    public GetParamsBuilder setPostCode(String postCode) {
        this.postCode = postCode;
        return this;
    }


    public GetParamsBuilder setIsDefault(int isDefault) {
        this.isDefault = isDefault;
        return this;
    }


    /**
     * Sent under the lowercase key "percount", not under the field name.
     */
    public GetParamsBuilder setPerCount(int perCount) {
        this.perCount = perCount;
        return this;
    }


    /**
     * Stored in pid and sent under the key "pid".
     */
    public GetParamsBuilder setParentId(int pid) {
        this.pid = pid;
        return this;
    }


    public GetParamsBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public GetParamsBuilder setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public GetParamsBuilder setCaptchaDesc(String captchaDesc) {
        this.captchaDesc = captchaDesc;
        return this;
    }

    public GetParamsBuilder setPwdEnc(String pwdEnc) {
        this.pwdEnc = pwdEnc;
        return this;
    }

    public GetParamsBuilder setValue(String value) {
        this.value = value;
        return this;
    }


    public GetParamsBuilder setId(int id) {
        this.id = id;
        return this;
    }


    public GetParamsBuilder setSource(int source) {
        this.source = source;
        return this;
    }

    /**
     * The checks run in a fixed sequence, but HashMap keeps no key order, so callers must not rely
     * on ordering. A builder with only setMobile("138") and setCurPage(2) yields mobile="138",
     * curPage="2" and inOrOut="0".
     */
    public Map<String, String> build() {
        Map<String, String> map = new HashMap<>();
        // A set Integer such as 3 becomes "3" through concatenation; null skips the key.
        if (source != null)
            map.put("source", source + "");
        // String values are skipped when null or empty; appending "" leaves them unchanged.
        if (!TextUtils.isEmpty(orderId))
            map.put("orderId", orderId + "");
        if (perCount != null)
            map.put("percount", perCount + "");
        if (pid != null)
            map.put("pid", pid + "");
        if (type != null)
            map.put("type", type + "");
        if (!TextUtils.isEmpty(mobile))
            map.put("mobile", mobile + "");
        if (!TextUtils.isEmpty(captchaDesc))
            map.put("captchaDesc", captchaDesc + "");
        if (!TextUtils.isEmpty(pwdEnc))
            map.put("pwdEnc", pwdEnc + "");
        if (!TextUtils.isEmpty(value))
            map.put("value", value + "");
        if (id != null)
            map.put("id", id + "");
        if (!TextUtils.isEmpty(receiverName))
            map.put("receiverName", receiverName + "");
        if (provinceId != null)
            map.put("provinceId", provinceId + "");
        if (!TextUtils.isEmpty(provinceName))
            map.put("provinceName", provinceName + "");
        if (cityId != null)
            map.put("cityId", cityId + "");
        if (!TextUtils.isEmpty(cityName))
            map.put("cityName", cityName + "");
        if (countyId != null)
            map.put("countyId", countyId + "");
        if (!TextUtils.isEmpty(countyName))
            map.put("countyName", countyName + "");
        if (townId != null)
            map.put("townId", townId + "");
        if (!TextUtils.isEmpty(townName))
            map.put("townName", townName + "");
        if (!TextUtils.isEmpty(address))
            map.put("address", address + "");
        if (!TextUtils.isEmpty(postCode))
            map.put("postCode", postCode + "");
        if (isDefault != null)
            map.put("isDefault", isDefault + "");
        if (!TextUtils.isEmpty(newPwd))
            map.put("newPwd", newPwd + "");
        if (subjectId != null)
            map.put("subjectId", subjectId + "");
        if (curPage != null)
            map.put("curPage", curPage + "");
        if (userType != null)
            map.put("userType", userType + "");
        if (orderState != null)
            map.put("orderState", orderState + "");
        if (count != null)
            map.put("count", count + "");
        if (!TextUtils.isEmpty(productId))
            map.put("productId", productId + "");
        if (!TextUtils.isEmpty(skuNum))
            map.put("skuNum", skuNum + "");
        if (!TextUtils.isEmpty(price))
            map.put("price", price + "");
        if (!TextUtils.isEmpty(addrId))
            map.put("addrId", addrId + "");
        if (!TextUtils.isEmpty(payChannel))
            map.put("payChannel", payChannel + "");
        if (!TextUtils.isEmpty(code))
            map.put("code", code + "");
        if (!TextUtils.isEmpty(exchangeScore))
            map.put("exchangeScore", exchangeScore + "");
        // ""+inOrOut always has at least one digit, so this test always passes and the key is
        // present, with "0" if the setter was never called.
        if (!TextUtils.isEmpty("" + inOrOut))
            map.put("inOrOut", inOrOut + "");
        if (!TextUtils.isEmpty(fromSource))
            map.put("fromSource", fromSource + "");

        return map;
    }
}
