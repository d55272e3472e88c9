/*
 * Address parameters: province, city, county and town names, street address and id. It does not
 * extend BaseParams, so it has no shared request fields.
 */
package com.valvovel.bonus.bean.params;

/**
 * description: 地址参数
 */

public class Params4addressDesc {

    @Override
    public String toString() {
        // Prints countyName under the countryName label and leaves out townName.
        return "Params4addressDesc{" +
                "prvinceName='" + prvinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countryName='" + countyName + '\'' +
                ", address='" + address + '\'' +
                ", id=" + id +
                '}';
    }

    public String prvinceName;
    public String cityName;
    public String countyName;
    public String address;
    public int id;
    public String townName;
}
