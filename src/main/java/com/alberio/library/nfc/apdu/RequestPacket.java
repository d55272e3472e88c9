package com.alberio.library.nfc.apdu;

import com.alberio.library.nfc.command.CommandBytes;
import com.alberio.library.util.ByteUtil;

import java.util.Arrays;

import lombok.Setter;

/**
 * 充值、查询业务的请求包
 * messageType is the query command 71 00, and after it the fields follow in this order (sizes in
 * bytes): retry 1, businessType 3 (so at offset 11, as ResponseUtil reads it), companyCode 2,
 * esam 4, esamid 4, posID 16, hold 29, hold1 1, cardPhyType 1, phyIDLen 1, phyID 8,
 * historicalByteslen 1, historicalBytes 8, chargemoney 4, paymentSN 64, sztCardNo 4,
 * cardTransSeq 2, balence 4, lastRecord 23, phoneType 20, phone 11, osVersion 10, appVersion 3,
 * dateTime 7, centerSN 12, sztPosSN 5, step 1. Text fields are cut or zero-padded to their size.
 */
@Setter
public class RequestPacket extends ApduPacket {
    private static final long serialVersionUID = 1L;
    private byte[] companyCode;
    private byte[] esam;
    private byte[] esamid;
    private byte[] posID;
    private byte[] hold;
    private byte[] hold1;
    private byte[] cardPhyType;
    private byte[] historicalByteslen;
    private byte[] historicalBytes;
    private byte[] chargemoney;
    private byte[] paymentSN;
    private byte[] sztCardNo;
    private byte[] cardTransSeq;
    private byte[] balence;
    private byte[] lastRecord;
    private byte[] phoneType;
    private byte[] phone;
    private byte[] osVersion;
    private byte[] appVersion;
    private byte[] dateTime;

    public RequestPacket() {
        messageType = CommandBytes.Commands.queryCommand;
    }

    @Override
    protected byte[] body() {
        return ByteUtil.merge(tpdu, encryption, messageType, retry, businessType, companyCode, esam, esamid, posID,
                hold, hold1, cardPhyType, phyIDLen, phyID, historicalByteslen, historicalBytes, chargemoney, paymentSN,
                sztCardNo, cardTransSeq, balence, lastRecord, Arrays.copyOf(phoneType, 20), Arrays.copyOf(phone, 11),
                Arrays.copyOf(osVersion, 10), Arrays.copyOf(appVersion, 3), dateTime, centerSN, sztPosSN, step);
    }
}
