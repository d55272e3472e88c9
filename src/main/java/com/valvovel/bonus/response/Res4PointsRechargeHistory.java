/*
 * Holds a list of Bean4RechargeCardRecordList entries, which is null unless assigned.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4RechargeCardRecordList;

import java.util.List;

public class Res4PointsRechargeHistory extends BaseResponse {
    public List<Bean4RechargeCardRecordList> rechargeCardRecordList;
}
