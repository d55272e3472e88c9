/*
 * Inherits the base fields and adds a single mobile string.
 */
package com.valvovel.bonus.bean.params;

public class Params4IsShowGraphicCode extends BaseParams {
    public String mobile;
}
