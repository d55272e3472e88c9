/*
 * Deprecated data holder for a province, a city and a county, each as an id plus a name. Its
 * toString prints all six fields.
 */
package com.valvovel.bonus.bean;

/**
 * Do : 地址信息 Bean
 */
@Deprecated
public class Bean4Area extends BaseBean {
    /**
     * 省Id
     */
    public String provinceId;
    /**
     * 省名称
     */
    public String provinceName;
    /**
     * 市id
     */
    public String cityId;
    /**
     * 市名称
     */
    public String cityName;

    /**
     * The county id and name follow the same id/name pairing as province and city.
     */
    public String countyId;

    public String countyName;

    @Override
    public String toString() {
        return "Bean4Area{" +
                "provinceId='" + provinceId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyId='" + countyId + '\'' +
                ", countyName='" + countyName + '\'' +
                '}';
    }
}
