/*
 * Inherits the base fields and adds only a mobile number string.
 */
package com.valvovel.bonus.bean.params;

public class Param4QueryOpearator extends BaseParams {

    public String mobile;

}
