/*
 * Response with two extra string fields, State and Msg, and a string form that prints only those
 * two.
 */
package com.valvovel.bonus.response;

public class Res4Test extends BaseResponse {
    public String State;
    public String Msg;

    /**
     * Prints only State and Msg; the inherited response fields are left out.
     */
    @Override
    public String toString() {
        return "Res4Test{" +
                "State='" + State + '\'' +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
