/*
 * Holds Bean4QueryAdInfo entries in slotConfiglist, a list that starts empty rather than null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4QueryAdInfo;

import java.util.ArrayList;
import java.util.List;

public class Res4QueryAdvConfigList extends BaseResponse {

    public List<Bean4QueryAdInfo> slotConfiglist = new ArrayList<>();
}
