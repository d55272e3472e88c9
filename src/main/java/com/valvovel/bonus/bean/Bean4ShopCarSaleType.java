/*
 * Holds one field, the name of the sale activity shown in the cart.
 */
package com.valvovel.bonus.bean;

public class Bean4ShopCarSaleType extends BaseBean {

    public String typeName; //正在什么活动  美容猎手/匠心独制...
}
