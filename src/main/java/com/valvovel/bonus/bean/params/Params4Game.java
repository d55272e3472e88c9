/*
 * Inherits the base fields and adds firstpy, name and thirdGameId strings.
 */
package com.valvovel.bonus.bean.params;

public class Params4Game extends BaseParams {

    public String firstpy;
    public String name;
    public String thirdGameId;
}
