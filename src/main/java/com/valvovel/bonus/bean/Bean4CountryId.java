package com.valvovel.bonus.bean;

import java.io.Serializable;

/** 跳转到手机页面传递的参数
*/
public class Bean4CountryId implements Serializable {

    /*id*/
    public int countyId;
}
