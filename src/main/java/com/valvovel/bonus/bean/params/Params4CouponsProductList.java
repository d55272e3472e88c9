package com.valvovel.bonus.bean.params;

public class Params4CouponsProductList extends BaseParams {

    public int type;        //产品状态： 0.全部,1.上架, 2.售完, 3.下架
    public int currentPage; //当前页数：不传默认为1
    public int numPerPage;  //每页产品个数：不传默认为20，最大200
    /**
     * Defaults to 3, so usableRangeVal should hold a countryId unless this is changed.
     */
    public int usableRangeType=3;//	可用范围：1:全国；2:本城；3:本县；
    public String usableRangeVal;//  可用范围值Id：usableRangeType=2时，为cityId；usableRangeType=3时，为countryId
}
