/*
 * String HTTP entity whose content is not the given string. The content is the result of
 * GsonUtils.getParentSendJsonForCashierWeb applied to that string with AppGlobalConstant.appSign
 * and memberNum, read when the entity is constructed.
 */
package com.alberio.library.model;

import com.alberio.library.global.AppGlobalConstant;
import com.alberio.library.util.GsonUtils;

import org.apache.http.entity.StringEntity;

import java.io.UnsupportedEncodingException;

/**
 * 自己的String Entity
 */
public class MyStringEntity extends StringEntity {

    public MyStringEntity(String s) throws UnsupportedEncodingException {
        super(GsonUtils.getParentSendJsonForCashierWeb(s,AppGlobalConstant.appSign,AppGlobalConstant.memberNum));
    }

    /**
     * OrderControl uses this variant with "utf-8", so the wrapped JSON is encoded with that
     * charset.
     */
    public MyStringEntity(String s,String charSet) throws UnsupportedEncodingException {
        super(GsonUtils.getParentSendJsonForCashierWeb(s,AppGlobalConstant.appSign,AppGlobalConstant.memberNum),charSet);
    }
}
