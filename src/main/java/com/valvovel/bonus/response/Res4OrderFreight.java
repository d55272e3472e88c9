/*
 * Reports freight as a totalPostage string, with per-seller results in sellerPostageReturnList and
 * failures in failDescList. Both lists start empty, not null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4FailDesc;
import com.valvovel.bonus.bean.Bean4ReturnList;

import java.util.ArrayList;
import java.util.List;

public class Res4OrderFreight extends BaseResponse {

    public String totalPostage;
    public List<Bean4ReturnList> sellerPostageReturnList = new ArrayList<>();
    public List<Bean4FailDesc> failDescList = new ArrayList<>();

    /**
     * Prints the total and the per-seller list, then super.toString. failDescList is not included.
     */
    @Override
    public String toString() {
        return "Res4OrderFreight{" +
                "totalPostage=" + totalPostage +
                ", sellerPostageReturnList=" + sellerPostageReturnList +
                "} " + super.toString();
    }
}
