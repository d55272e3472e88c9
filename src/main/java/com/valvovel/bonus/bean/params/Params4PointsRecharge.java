/*
 * Inherits the base fields and adds card name and card password strings.
 */
package com.valvovel.bonus.bean.params;

public class Params4PointsRecharge extends BaseParams {
    public String cardName;
    public String cardPsd;
}
