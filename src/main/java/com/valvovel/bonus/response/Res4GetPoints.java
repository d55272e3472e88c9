/*
 * Check-in reward response with a success text, a page url and a value the field note calls
 * encrypted; toString appends the inherited fields after its own.
 */
package com.valvovel.bonus.response;

/**
 * <p>Description:type（签到领积分）</p>
 */
public class Res4GetPoints extends BaseResponse {

    /**
     * description:签到成功的描述
     */
    public String attribute;

    /**
     * description:签到成功页面url
     */
    public String url;

    /**
     * description:加密
     */
    public String value;

    @Override
    public String toString() {
        return "Res4GetPoints{" +
                "attribute='" + attribute + '\'' +
                ", url='" + url + '\'' +
                ", value='" + value + '\'' +
                "} " + super.toString();
    }
}
