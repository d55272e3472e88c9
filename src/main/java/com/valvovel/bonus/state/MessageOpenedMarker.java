package com.valvovel.bonus.state;

/**
 * 从推送通知打开消息后发出（粘性事件）
 */
public class MessageOpenedMarker {
}
