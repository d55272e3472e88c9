/*
 * Order-list request that adds user type, state filter, paging, order identifiers and a reason to
 * the base fields. fromSource is a string preset to "2".
 */
package com.valvovel.bonus.bean.params;

/**
 * Description : 获取订单列表的请求实体
 */

public class Params4Order extends BaseParams {
    public int userType;        //0：用户、 1：商户
    public int orderState;      //订单状态 0：全部、1：待支付、2：待发货、3：配送中、4：完成页面
    public int perCount;        //每页条数
    public int curPage;         //当前页
    public String orderId;       //订单id
    public String reason;        //原因
    public String orderNo;        //订单编号
    public String fromSource = "2";     //ios1，安卓2

    /**
     * Prints the seven order fields only. fromSource and all base fields are left out, unlike the
     * classes that append super.toString.
     */
    @Override
    public String toString() {
        return "Params4Order{" +
                "userType=" + userType +
                ", orderState=" + orderState +
                ", perCount=" + perCount +
                ", curPage=" + curPage +
                ", orderId='" + orderId + '\'' +
                ", reason='" + reason + '\'' +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }
}
