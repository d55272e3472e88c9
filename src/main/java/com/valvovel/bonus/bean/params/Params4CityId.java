/*
 * Inherits the base fields and adds a single int cityId.
 */
package com.valvovel.bonus.bean.params;

public class Params4CityId extends BaseParams {
    public int cityId;
}
