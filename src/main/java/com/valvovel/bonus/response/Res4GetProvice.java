/*
 * Holds province, city and county lists, all of one bean type, for a three-level region picker;
 * none has a default, so any list the JSON omits stays null.
 */
package com.valvovel.bonus.response;

import com.valvovel.bonus.bean.Bean4Provice;

import java.util.List;

/**
 * <p>Description:type（省市县三级联动）</p>
 */
public class Res4GetProvice extends BaseResponse {
    /**
     * description:省
     */
    public List<Bean4Provice> provicnceList;

    /**
     * description:市
     */
    public List<Bean4Provice> cityList;

    /**
     * description:县
     */
    public List<Bean4Provice> countyList;


    @Override
    public String toString() {
        return "Res4GetProvice{" +
                "provicnceList=" + provicnceList +
                ", cityList=" + cityList +
                ", countyList=" + countyList +
                '}';
    }
}
