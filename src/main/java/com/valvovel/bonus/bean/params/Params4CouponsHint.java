/*
 * Inherits the base fields and adds an int type and a city string.
 */
package com.valvovel.bonus.bean.params;

public class Params4CouponsHint extends BaseParams {
    public int type;
    public String city;
}
