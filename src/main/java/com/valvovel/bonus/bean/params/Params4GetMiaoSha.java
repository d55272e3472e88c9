/*
 * Inherits the base fields and adds a single productId string.
 */
package com.valvovel.bonus.bean.params;

public class Params4GetMiaoSha extends BaseParams {
    public String productId;
}
