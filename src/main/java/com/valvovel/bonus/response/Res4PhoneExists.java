/*
 * Adds a boolean value, false by default, and a description string. toString prints both.
 */
package com.valvovel.bonus.response;

public class Res4PhoneExists extends BaseResponse {

    public boolean value;
    public String description;

    @Override
    public String toString() {
        return "Res4PhoneExists{" +
                "value=" + value +
                "description=" + description +
                '}';
    }
}
