/*
 * Postage query for one seller. It carries its products' postage entries, the delivery province,
 * city, county and town, and thirdPartyIdentify.
 */
package com.valvovel.bonus.bean.params;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 商家运费信息
 */

public class Params4sellerPostageList {

    public String sellerId;
    /**
     * Starts empty. toString prints it alongside sellerId only, without the location fields.
     */
    public List<Params4ProductPostageList> productPostageList = new ArrayList<>();
    public String province;
    public String city;
    public String county;
    public String town;
    public int thirdPartyIdentify;

    @Override
    public String toString() {
        return "Params4sellerPostageList{" +
                "sellerId='" + sellerId + '\'' +
                ", productPostageList=" + productPostageList +
                '}';
    }
}
