/*
 * Inherits the base fields and adds a single int provinceId.
 */
package com.valvovel.bonus.bean.params;

public class Params4ProvinceId extends BaseParams{
    public int provinceId;
}
