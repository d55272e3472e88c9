/*
 * Phone lookup result: area code, city, operator, phone, postcode, province and support strings,
 * plus lists of Bean4FlowList and Bean4LocalFlowList entries.
 */
package com.valvovel.bonus.bean;

import java.util.List;

/** 手机归属地查询页面
*/
public class Bean4Data extends BaseBean {

    public String areacode;
    public String city;
    public String operator;
    public String phone;
    public String postcode;
    public String province;
    public String support;
    public List<Bean4FlowList> flowList;
    public List<Bean4LocalFlowList> localList;


}
