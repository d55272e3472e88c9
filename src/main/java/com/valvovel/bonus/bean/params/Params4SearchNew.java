/*
 * Search by product name and type, paged by currentPage and numPerPage, plus a tempId.
 */
package com.valvovel.bonus.bean.params;

public class Params4SearchNew extends BaseParams{
    public int tempId;
    public int currentPage;
    public int numPerPage;
    public String proName;
    public int type;
}
