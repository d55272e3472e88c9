/*
 * Holds a list of Bean4Points entries in scoreTrades. toString prints the list followed by
 * super.toString.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Points;

import java.util.List;

public class Res4PointsTransaction extends BaseResponse {

    public List<Bean4Points> scoreTrades;

    @Override
    public String toString() {
        return "Res4PointsTransaction{" +
                "scoreTrades=" + scoreTrades +
                "} " + super.toString();
    }

}
