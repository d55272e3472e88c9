/*
 * Product query that uses boxed Integer fields, so subject, paging, brand and seller can stay null
 * where a primitive would hold 0. type is a primitive int and defaults to 0.
 */
package com.valvovel.bonus.bean.params;

/**
 * Description :获取产品的参数实体
 */

public class Params4Products extends BaseParams {

    public Integer subjectId;     //不传默认为1
    public Integer perCount;      //默认10
    public Integer curPage;       //默认1
    public Integer brandId;       //品牌Id
    public String subjectIds;     //专题id, 可以是型如"1,2,4"这样的字符串, 多个分类Id间用’，’分隔
    public String curPrice;       //当前价格，不传默认当前接口,为0时不以当前价格分级
    public String sort;           //销量从高到低：1,2
    public Integer sellerId;               //卖家ID
    public int type;

    /**
     * Prints the paging, seller, brand, price, subject and sort fields, then the base text.
     * subjectIds and type are omitted.
     */
    @Override
    public String toString() {
        return "Params4Products{" +
                "perCount=" + perCount +
                ", curPage=" + curPage +
                ", sellerId=" + sellerId +
                ", brandId=" + brandId +
                ", curPrice='" + curPrice + '\'' +
                ", subjectId=" + subjectId +
                ", sort='" + sort + '\'' +
                "} " + super.toString();
    }
}
