/*
 * Adds two payload fields to BaseResponse: a raw string in data and a Bean4IntegralAttrbution
 * object in dataBean. toString prints both.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4IntegralAttrbution;

public class Res4IntegralAttrbution extends BaseResponse {
    public String data;
    public Bean4IntegralAttrbution dataBean;

    @Override
    public String toString() {
        return "Res4IntegralAttrbution{" +
                "data='" + data + '\'' +
                ", dataBean=" + dataBean +
                '}';
    }

}
