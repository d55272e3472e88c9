/*
 * Paged order request with perCount, curPage and a fromSource preset to "2".
 */
package com.valvovel.bonus.bean.params;

public class Params4OrderAll extends BaseParams {
    public int perCount;        //每页条数
    public int curPage;         //当前页
    public String fromSource = "2";     //ios1，安卓2

    /**
     * Prints the paging fields and then the base text. fromSource is omitted.
     */
    @Override
    public String toString() {
        return "Params4OrderAll{" +
                "curPage=" + curPage +
                ", perCount=" + perCount +
                "} " + super.toString();
    }
}
