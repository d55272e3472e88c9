package com.valvovel.bonus.bean;

/**
 * 消息列表接口出参 /res 体
 */
public class Bean4MsgHeaderRes extends BaseBean {
}
