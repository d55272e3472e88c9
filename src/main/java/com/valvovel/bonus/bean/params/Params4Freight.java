/*
 * Freight request that adds a province id and a per-seller postage list, created empty, to the
 * base fields.
 */
package com.valvovel.bonus.bean.params;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 购物车计算运费请求时用到的类
 */

public class Params4Freight extends BaseParams {

    public String provinceId;           //省级区域的Id
    public List<Params4sellerPostageList> sellerPostageList = new ArrayList<>();

    /**
     * Each list entry prints through its own toString, and the base text follows.
     */
    @Override
    public String toString() {
        return "Params4Freight{" +
                "provinceId='" + provinceId + '\'' +
                ", sellerPostageList=" + sellerPostageList +
                "} " + super.toString();
    }
}
