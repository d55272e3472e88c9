/*
 * Paging parameters for a hot search list within the module given by moduleId.
 */
package com.valvovel.bonus.bean.params;

public class Params4SearchHot extends BaseParams {
    public int curPage;
    public int perCount;
    public String moduleId;
}
