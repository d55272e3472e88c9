/*
 * Inherits the base fields and adds a single gameId string.
 */
package com.valvovel.bonus.bean.params;

public class Params4GameArea extends BaseParams {
    public String gameId;
}
