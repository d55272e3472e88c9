/*
 * Wraps a single Bean4MsgBody in msgBody and adds no behavior.
 */
package com.valvovel.bonus.bean;

public class Bean4ZXRes extends BaseBean {

    public Bean4MsgBody msgBody;
}
