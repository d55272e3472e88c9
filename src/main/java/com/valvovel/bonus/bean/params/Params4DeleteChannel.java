/*
 * Adds a third-party account string and a channel string to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4DeleteChannel extends BaseParams {
    public String thirdAccount;      //第三方帐号
    public String channel;           //渠道


    /**
     * Prints only these two fields, not the inherited ones.
     */
    @Override
    public String toString() {
        return "Params4DeleteChannel{" +
                "thirdAccount='" + thirdAccount + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
