package com.valvovel.bonus.state;

/**
 * 打开消息中心后发出
 */
public class MsgCenterOpenedEvent {
}
