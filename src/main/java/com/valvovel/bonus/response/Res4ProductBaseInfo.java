/*
 * Holds a product's price range, its Bean4ProductInfo, a dialog flag, an image string and a
 * delivery address. The four price bounds are strings preset to "0", so an unset range reads as
 * "0" to "0" rather than null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4DeliverAddress;
import com.valvovel.bonus.bean.Bean4ProductInfo;

public class Res4ProductBaseInfo extends BaseResponse {

    public String maxCurPrice = "0";
    public String minCurPrice = "0";
    public String minOrgPrice = "0";
    public String maxOrgPrice = "0";

    public Bean4ProductInfo productInfo;
    public boolean isShowDialogInOrder = false;// 是否显示积分兑换txt, 默认false--不显示
    public String image; // 赠品图片url
    public Bean4DeliverAddress bean4DeliverAddress;

    /**
     * Prints the four prices and productInfo, then super.toString. isShowDialogInOrder, image and
     * bean4DeliverAddress are left out.
     */
    @Override
    public String toString() {
        return "Res4ProductBaseInfo{" +
                "maxCurPrice='" + maxCurPrice + '\'' +
                ", minCurPrice='" + minCurPrice + '\'' +
                ", minOrgPrice='" + minOrgPrice + '\'' +
                ", maxOrgPrice='" + maxOrgPrice + '\'' +
                ", productInfo=" + productInfo +
                "} " + super.toString();
    }
}
