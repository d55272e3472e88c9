/*
 * Pairs a Bean4PayUrlInfo payUrl with an action string. toString prints both and appends
 * super.toString.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4PayUrlInfo;

public class Res4PayInfo extends BaseResponse {

    public Bean4PayUrlInfo payUrl;
    public String action;

    @Override
    public String toString() {
        return "Res4PayInfo{" +
                "payUrl=" + payUrl +
                ", action='" + action + '\'' +
                "} " + super.toString();
    }
}
