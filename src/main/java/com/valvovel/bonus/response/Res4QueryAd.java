/*
 * Holds Bean4QueryAd entries in AdvertSlotImageList, a list that starts empty. toString prints the
 * list without super.toString.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4QueryAd;

import java.util.ArrayList;
import java.util.List;

public class Res4QueryAd extends BaseResponse {

    public List<Bean4QueryAd> AdvertSlotImageList = new ArrayList<>();

    @Override
    public String toString() {
        return "Res4QueryAd{" +
                "AdvertSlotImageList=" + AdvertSlotImageList +
                '}';
    }
}
