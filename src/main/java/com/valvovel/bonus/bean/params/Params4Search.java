/*
 * Keyword search parameters with a type filter, paged by curPage and perCount.
 */
package com.valvovel.bonus.bean.params;

public class Params4Search extends BaseParams {
    public String keyword;
    public String type;
    public int curPage;
    public int perCount;
}
