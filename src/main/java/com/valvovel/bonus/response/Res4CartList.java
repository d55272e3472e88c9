/*
 * Cart response with items grouped by seller plus each seller's postage templates. Both lists
 * start empty, so readers need no null check when the server omits them. toString leaves out the
 * inherited fields.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4SellerItem;
import com.valvovel.bonus.bean.Bean4sellerPostageTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:购物车列表</p>
 */
public class Res4CartList extends BaseResponse {

    /**
     * description:购物车列表
     */
    public List<Bean4SellerItem> cartList = new ArrayList<>();

    /**
     * description:商家运费模版
     */
    public List<Bean4sellerPostageTemplate> sellerPostageTemplate = new ArrayList<>();


    @Override
    public String toString() {
        return "Res4CartList{" +
                "cartList=" + cartList +
                ", sellerPostageTemplate=" + sellerPostageTemplate +
                '}';
    }
}
