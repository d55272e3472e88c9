/*
 * Plain holder of three page counts with no logic beyond toString.
 */
package com.valvovel.bonus.bean;

/**
 * 列表分页信息：总页数、总条数、每页条数
 */
public class Bean4Page extends BaseBean {
    public int pageCount;
    public int totalCount;
    public int pageNumCount;

    @Override
    public String toString() {
        // Prints all three counts, for example Bean4Page{pageCount=5, totalCount=48,
        // pageNumCount=10}.
        return "Bean4Page{" +
                "pageCount=" + pageCount +
                ", totalCount=" + totalCount +
                ", pageNumCount=" + pageNumCount +
                '}';
    }
}
