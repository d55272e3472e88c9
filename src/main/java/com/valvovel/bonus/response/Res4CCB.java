package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4CCB;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:type（建行推荐商品列表）</p>
 */
public class Res4CCB extends BaseResponse {
    /**
     * 建行推荐商品集合
     */
    public List<Bean4CCB> productList = new ArrayList<Bean4CCB>();
}
