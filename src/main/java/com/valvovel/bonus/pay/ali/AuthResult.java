/*
 * Turns an authorization result map into three top-level strings, then pulls result_code and
 * auth_code out of the result string. The constructor does all the work in two passes. The getters
 * only return what it stored, and any field whose key was absent stays null.
 */
package com.valvovel.bonus.pay.ali;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、memo、result 三项，result 中含 result_code、auth_code 等
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // Without a result string there is nothing to split, so resultCode and authCode stay null.
        if (result == null) {
            return;
        }
        // result holds key=value pairs separated by &. For example, result_code=200&auth_code=abc
        // gives resultCode "200" and authCode "abc". If a key appears twice, the later pair wins.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code")) {
                resultCode = getValue("result_code=", value, removeBrackets);
            } else if (value.startsWith("auth_code")) {
                authCode = getValue("auth_code=", value, removeBrackets);
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        // Cuts the header off by its length. For example, header "auth_code=" (10 characters)
        // applied to auth_code="xy" leaves "xy" still wrapped in quotes.
        String value = data.substring(header.length());
        // One surrounding pair of double quotes is removed, so "xy" becomes xy. The length check
        // keeps a lone quote, which both starts and ends with a quote, from being cut with an
        // invalid range.
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * 9000 成功，6001 用户取消
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    /**
     * 200 为授权成功
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
