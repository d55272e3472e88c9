/*
 * Address record with receiver, contact, postcode and province/city/county ids and names, plus
 * token, browser and ppInfo strings and an isDefault int.
 */
package com.valvovel.bonus.bean;

/** 添加地址类—同时也是地址
*/
public class Bean4Address extends BaseBean {

    public int userId;
    public String receiverName;
    public String postCode;
    public String mobile;
    public int provinceId;
    public String provinceName;
    public int cityId;
    public String cityName;
    public int countyId;
    public String countyName;
    public String address;
    public String token;
    public String browser;
    public String ppInfo;
    public int isDefault;//是否默认

    /**
     * Prints only the receiver name and the region ids and names, so mobile, postcode, address and
     * token do not appear in the output.
     */
    @Override
    public String toString() {
        return "Bean4Address{" +
                "receiverName='" + receiverName + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyId='" + countyId + '\'' +
                ", countyName='" + countyName + '\'' +
                '}';
    }
}
