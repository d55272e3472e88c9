/*
 * Cart-delete request holding a list of cart keys, created empty, and a source preset to 2.
 */
package com.valvovel.bonus.bean.params;

import com.valvovel.bonus.bean.Bean4DeleteCart;

import java.util.ArrayList;
import java.util.List;

public class Params4DeleteCart extends BaseParams {

    public int source = 2;
    public    List<Bean4DeleteCart> cartKey = new ArrayList<>();

    /**
     * Prints source and the key list through the list's own toString, without the base fields.
     */
    @Override
    public String toString() {
        return "Params4DeleteCart{" +
                "source=" + source +
                ", CartKey=" + cartKey +
                '}';
    }
}
