/*
 * Holds a list of Bean4Order entries. toString prints the list followed by the text that
 * super.toString returns.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Order;

import java.util.List;

public class Res4OrderCount extends BaseResponse {

    public List<Bean4Order> orderCountList;

    @Override
    public String toString() {
        return "Res4OrderCount{" +
                "orderCountList=" + orderCountList +
                "} " + super.toString();
    }
}
