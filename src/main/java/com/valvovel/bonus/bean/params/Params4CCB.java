/*
 * Adds type, subjectIds and paging, starting at page 1 with 20 entries per page.
 */
package com.valvovel.bonus.bean.params;

public class Params4CCB extends BaseParams {

    public int type;  //1-海采优选 2-本地精选
    public String subjectIds; //海采优选subjectId
    public int curPage = 1;
    public int perCount = 20;
}
