/*
 * Purchase-limit check request that adds a single value string to the base fields.
 */
package com.valvovel.bonus.bean.params;

/**
 * Description : 检查限购的请求实体
 */

public class Params4CheckLimit extends BaseParams {

    public String value;        //产品Id+count(购物车数量)

    /**
     * Lists each base field by hand rather than through super.toString, so any new BaseParams
     * field must be added here too before it prints.
     */
    @Override
    public String toString() {
        return "params4CheckLimit{" +
                "value='" + value + '\'' +
                ", userId=" + userId +
                ", token='" + token + '\'' +
                ", browser='" + browser + '\'' +
                ", ppInfo='" + ppInfo + '\'' +
                ", clientType=" + clientType +
                ", version='" + version + '\'' +
                '}';
    }
}
