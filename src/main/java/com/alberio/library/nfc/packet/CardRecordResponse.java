/*
 * Card-info reply that also carries a gate flag and a terminal number; terminalNum can be set but
 * has no getter.
 */
package com.alberio.library.nfc.packet;

import lombok.Getter;
import lombok.Setter;

/**
 * 消费卡读卡返回包：卡信息之外带进出闸标志和终端号
 */
@Setter
public class CardRecordResponse extends CardInfoResponse {
    private static final long serialVersionUID = 1L;
    // 0 已出闸，其他已进闸
    @Getter
    private byte[] startEndFlag;
    private byte[] terminalNum;
}
