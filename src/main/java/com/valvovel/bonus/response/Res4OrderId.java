/*
 * Holds order id strings in orderIdList and failure reasons in failDescList, and both lists start
 * empty. toString prints only the ids plus super.toString.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4OrderXiaJia;

import java.util.ArrayList;
import java.util.List;

public class Res4OrderId extends BaseResponse {

    public ArrayList<String> orderIdList = new ArrayList<>();
    public List<Bean4OrderXiaJia> failDescList=new ArrayList<>();//下单失败原因

    @Override
    public String toString() {
        return "Res4OrderId{" +
                "orderIdList=" + orderIdList +
                "} " + super.toString();
    }
}
