/*
 * Adds only a dir field, preset to "pics", to the inherited base fields.
 */
package com.valvovel.bonus.bean.params;

public class Param4ChangeAvatarNew extends BaseParams {

    public String dir = "pics";
}
