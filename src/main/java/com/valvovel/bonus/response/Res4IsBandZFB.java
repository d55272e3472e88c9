/*
 * Adds two strings, isExist and name, to BaseResponse. isExist is text rather than a boolean, and
 * toString prints both.
 */
package com.valvovel.bonus.response;

public class Res4IsBandZFB extends BaseResponse {
    public String isExist;
    public String name;


    @Override
    public String toString() {
        return "Res4IsBandZFB{" +
                "isExist='" + isExist + '\'' +
                "name='" + name + '\'' +
                '}';
    }
}
