/*
 * Holds a list of Bean4QueryAdInfo entries plus one separate Bean4QueryAdInfo in slotConfiglistBg.
 * Neither field has a default.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4QueryAdInfo;

import java.util.List;

public class Res4QueryAdvConfigBg extends BaseResponse {

    public List<Bean4QueryAdInfo> slotConfiglist;
    public Bean4QueryAdInfo slotConfiglistBg;
}
