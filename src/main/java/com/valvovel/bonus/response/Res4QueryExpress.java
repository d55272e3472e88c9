/*
 * Describes a shipment: ids, names, a status remark, the product name, trace entries and the order
 * and express ids. Every field is a string except the Bean4TraceLog list, and the class is
 * Serializable.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4TraceLog;

import java.io.Serializable;
import java.util.List;

public class Res4QueryExpress extends BaseResponse implements Serializable {
    public String id;//物流单号
    public String name;//物流名称
    public String remark;//物流状态
    public String productName;//商品名称
    public String tradeCode;//商品图
    public List<Bean4TraceLog> traceItems;
    public String orderId;
    public String expressId;
    public String expressNo;

    /**
     * Prints only id, name, remark, productName and traceItems. tradeCode, orderId, expressId,
     * expressNo and super.toString are left out.
     */
    @Override
    public String toString() {
        return "Res4QueryExpress{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", productName='" + productName + '\'' +
                ", traceItems=" + traceItems +
                '}';
    }


}
