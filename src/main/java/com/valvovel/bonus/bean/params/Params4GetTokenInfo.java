/*
 * Adds a mobile string to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4GetTokenInfo extends BaseParams {

    public String mobile;

    /**
     * Prints mobile and then appends the base text.
     */
    @Override
    public String toString() {
        return "Params4GetTokenInfo{" +
                ", mobile='" + mobile + '\'' +
                "} " + super.toString();
    }
}
