package com.valvovel.bonus.state;

/**
 * 领券中心从第一页刷新
 */
public class UpdateMsgEvent {
}
