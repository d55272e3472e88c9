/*
 * Inherits the base fields and adds a single skuId string field.
 */
package com.valvovel.bonus.bean.params;

public class Param4SynchronizeProductPrice extends BaseParams {
    public String skuId;    //第三方渠道的产品id,多个用逗号分隔
}
