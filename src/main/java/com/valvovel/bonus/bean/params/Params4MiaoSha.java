/*
 * Adds currentPage and numPerPage, both starting at 0, to the base fields.
 */
package com.valvovel.bonus.bean.params;

public class Params4MiaoSha extends BaseParams {
    public int currentPage;
    public int numPerPage;
}
