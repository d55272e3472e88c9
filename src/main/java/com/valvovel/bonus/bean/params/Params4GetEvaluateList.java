/*
 * Adds productId plus paging held as strings, preset to page "1" with "20" per page.
 */
package com.valvovel.bonus.bean.params;

public class Params4GetEvaluateList extends BaseParams {

    public String productId;
    public String currentPage = "1";
    public String numPerPage = "20";

}
