/*
 * Response payload that adds a list of seller entries and one delivery-info object to
 * BaseResponse.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4DeliverInfo;
import com.valvovel.bonus.bean.Bean4SellerInfo;

import java.util.List;

public class Res4OrderPreview  extends BaseResponse {
    public List<Bean4SellerInfo> sellerDetailList;
    public Bean4DeliverInfo deliverInfo;

    @Override
    public String toString() {
        // Both fields are joined through string concatenation, so a null list or null delivery
        // info prints as the text null.
        return "Res4OrderPreview{" +
                "sellerDetailList=" + sellerDetailList +
                "deliverInfo=" + deliverInfo +
                '}';
    }
}
