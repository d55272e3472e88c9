/*
 * Shares one Gson and wraps business JSON in the cashier request envelope.
 */
package com.alberio.library.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Gson 工具
 */
public class GsonUtils {

    /**
     * newInstance returns this same shared object on every call; it does not create a new one.
     */
    private static final Gson gson = new Gson();

    public static Gson newInstance() {
        return gson;
    }

    /**
     * 收银台接口的请求体：{"appSign": 对接方签名, "memberNum": 会员账号, "data": 业务 JSON}
     */
    public static String getParentSendJsonForCashierWeb(String json, String appSign, String memberNum) {
        JsonObject parent = new JsonObject();
        parent.addProperty("appSign", appSign);
        parent.addProperty("memberNum", memberNum);
        // The data string is parsed into a tree, so it is nested as JSON rather than as an escaped
        // string; malformed input makes the parser throw JsonSyntaxException.
        parent.add("data", new JsonParser().parse(json));
        return parent.toString();
    }
}
