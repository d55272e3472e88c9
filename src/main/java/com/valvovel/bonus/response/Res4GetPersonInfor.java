/*
 * Personal info response with a first-login marker, the buyer's details and a string the field
 * note calls encrypted; the buyer object is created up front, so it stays non-null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4PersonInfo;

import java.io.Serializable;

public class Res4GetPersonInfor extends BaseResponse implements Serializable {
    /**
     * 是否首次登录
     */
    public String loginLog;

    /**
     * 个人信息
     */
    public Bean4PersonInfo buyer = new Bean4PersonInfo();

    /**
     * 加密
     */
    public String value;

    @Override
    public String toString() {
        return "Res4GetPersonInfor{" +
                "loginLog='" + loginLog + '\'' +
                ", value='" + value + '\'' +
                ", buyer=" + buyer +
                '}';
    }
}
