package com.valvovel.bonus.state;

/**
 * 消息已读，隐藏消息红点（粘性事件）
 */
public class InfoUpdateEvent {
}
