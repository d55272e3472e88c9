/*
 * Inherits the base fields and adds advertId and backgroundId ints.
 */
package com.valvovel.bonus.bean.params;

public class Params4QueryAdvConfigBg extends BaseParams {
    public int advertId;
    public int backgroundId;
}
