/*
 * Holds a list of Bean4ProductItem entries, which is null unless assigned. toString prints the
 * list and then super.toString.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4ProductItem;

import java.util.List;

public class Res4Products extends BaseResponse {

    public List<Bean4ProductItem> productList;


    @Override
    public String toString() {
        return "Res4Products{" +
                "productList=" + productList +
                "} " + super.toString();
    }
}
