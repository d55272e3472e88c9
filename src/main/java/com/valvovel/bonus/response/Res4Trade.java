/*
 * Response with a list of order ids, which starts empty, and a free-form extend string.
 */
package com.valvovel.bonus.response;

import java.util.ArrayList;


public class Res4Trade extends BaseResponse {
    public ArrayList<String> orderIdList = new ArrayList<>();
    public String extend;

    /**
     * Prints this class's two fields, then appends the superclass's own string form after the
     * closing brace.
     */
    @Override
    public String toString() {
        return "Res4Trade{" +
                "extend='" + extend + '\'' +
                ", orderIdList=" + orderIdList +
                "} " + super.toString();
    }
}
