/*
 * Adds an area and a seller list, which starts null, to the base fields.
 */
package com.valvovel.bonus.bean.params;

import java.util.List;

public class Params4Querystore extends BaseParams {

    public String area;
    public List<Params4SellerList> sellerList;

    /**
     * Prints the seller list and the base text but not area.
     */
    @Override
    public String toString() {
        return "Params4Querystore{" +
                "sellerList=" + sellerList +
                "} " + super.toString();
    }
}
