/*
 * Pairs a device name with its device number; fields only.
 */
package com.valvovel.bonus.bean;

/** 存储连接了哪些蓝牙Bean
*/
public class Bean4BlueTooth extends BaseBean {

    public String deviceName;

    /**
     * 设备编号
     */
    public String deviceNo;
}
