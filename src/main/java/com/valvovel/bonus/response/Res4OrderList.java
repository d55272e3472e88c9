/*
 * Carries four lists: orders, after-sale states, sellers and BeanAfterOrder entries, plus a coupon
 * id and a coupon amount. None of the lists has a default, so each stays null unless assigned.
 * toString prints the four lists and then super.toString, but leaves out couponId and
 * couponAmount.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4AfterSale;
import com.valvovel.bonus.bean.Bean4Order;
import com.valvovel.bonus.bean.Bean4SellerList;

import java.util.List;

public class Res4OrderList extends BaseResponse {

    public List<Bean4Order> orderList;
    public List<Bean4AfterSale> afterSaleList;// 售后状态集合
    public List<Bean4SellerList> sellerList;//展现店铺
    public List<BeanAfterOrder> afterOrderList;//在列表中获取店铺在请售后用参数
    public String couponId;
    public int couponAmount;

    @Override
    public String toString() {
        return "Res4OrderList{" +
                "orderList=" + orderList +
                ", afterSaleList=" + afterSaleList +
                ", sellerList=" + sellerList +
                "afterOrderList" + afterOrderList +
                "} " + super.toString();
    }

    /**
     * A non-static inner class, so creating one needs an enclosing Res4OrderList instance. It
     * groups a user id, seller id and order id, all as strings.
     */
    public class BeanAfterOrder{
        public String userId;
        public String sellerId;
        public String orderId;

        @Override
        public String toString() {
            return "BeanAfterOrder{" +
                    "userId='" + userId + '\'' +
                    ", sellerId='" + sellerId + '\'' +
                    ", orderId='" + orderId + '\'' +
                    '}';
        }
    }
}
