/*
 * Adds one orderId string to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4OrderDetail extends BaseParams {

    public String orderId;

    /**
     * Prints orderId and then appends the base text.
     */
    @Override
    public String toString() {
        return "Params4OrderDetail{" +
                "orderId='" + orderId + '\'' +
                "} " + super.toString();
    }
}
