/*
 * Search results page: total, page count and the product list.
 */
package com.valvovel.bonus.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4SearchData extends BaseBean {
    public int total;
    public int pageCont;
    /**
     * Starts empty, so callers can iterate it without a null check.
     */
    public List<Bean4TempProductList> tempProductList = new ArrayList<>();
}
