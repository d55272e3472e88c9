/*
 * Read-only label holder: msg is set once in the constructor and read only through getMsg.
 */
package com.valvovel.bonus.bean;

/**
 * 积分明细筛选项（时间段或类型）的显示文字
 */
public class Bean4TimeAndType extends BaseBean {
    private String msg;

    public Bean4TimeAndType(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
