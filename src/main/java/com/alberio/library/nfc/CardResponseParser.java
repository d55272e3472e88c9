/*
 * Parses raw byte replies from card commands. It checks the trailing status word, reads the
 * two-byte length prefix that NfcFCardReader.transceive puts before each frame, and splits
 * transaction-record data into CardTransactionRecord objects. parseTransactionRecords reads
 * amounts from byte offsets and every other field from a hex string of the same bytes.
 */
package com.alberio.library.nfc;

import com.alberio.library.model.CardTransactionRecord;
import com.alberio.library.util.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * Description: 广东A卡数据解析 </br>
 */
public class CardResponseParser {

    /**
     * Description: 判断请求命令执行是否成功
     * response最后两个字节是返回码，一般表示成功还是失败，具体返回码可以详见卡片说明文档，
     * 如：9000是表示请求正常执行成功
     *
     * @param response
     * @return boolean
     */
    public static boolean isSuccessStatus(byte[] response) {
        // Compares the last two bytes with the ByteUtil.codeBCD form of 9000; a reply shorter than
        // two bytes gives a shorter subarray and so false, and a null reply throws at
        // response.length.
        byte[] status = ByteUtil.codeBCD("9000");
        byte[] arrStatus;
        arrStatus = ArrayUtils.subarray(response, response.length - 2, response.length);
        return Arrays.equals(arrStatus, status);

    }

    /**
     * Description:读取前两字节的长度前缀，即其后一帧的字节数（如 transceive 在应答前加上的两字节长度）
     *
     * @param response 返回的数据
     * @return int
     */
    public static int readFrameLength(byte[] response) {
        if (response.length < 2) {
            return 0;
        }
        byte[] statuses = ArrayUtils.subarray(response, 0, 2);

        // Uses the same false flag that NfcFCardReader.transceive passes to shortToBytes when
        // writing the prefix, so reader and writer agree.
        return ByteUtil.bytesToShort(statuses, false);
    }

    /**
     * Description: 解析二代卡数据
     *
     * @param transactionData 请求返回的数据
     * @param trannum         数据记录条数
     * @return 交易记录对象
     */
    public static List<CardTransactionRecord> parseTransactionRecords(byte[] transactionData, int trannum) {
        String tranTime = "";
        String tranType = "";
        String tranSign = "";
        String tranDate = "";
        double tranAmount = 0;
        int recordHexLen = 46;
        String tran = "";


        String[] details;
        details = new String[trannum];
        // No records gives null, not an empty list; a negative trannum has already thrown at the
        // array size above.
        if (trannum == 0) {
            return null;

        }
        // Each record is 23 bytes, or 46 hex digits; transactionData must hold at least trannum*23
        // bytes or the conversion runs past its end.
        tran = CardByteUtil
                .bytesToHexRange(transactionData, 0, trannum * 23);

        List<CardTransactionRecord> transactionRecordList = new ArrayList<CardTransactionRecord>();
        for (int i = 0; i < trannum; i++) {
            // 每条记录23字节，金额位于记录第5字节起的4字节
            tranAmount = CardByteUtil.bytesToInt(transactionData, 5
                    + (i * recordHexLen / 2), 4, false);
            // Amount is 4 big-endian bytes in hundredths, e.g. bytes 00 00 27 10 give 10000 and
            // then 100.0.
            tranAmount = tranAmount / 100; // 交易金额
            tranType = tran.substring(18 + i * recordHexLen, 20 + i * recordHexLen); // 交易类型
            // Byte 9 of the record is the type; CardByteUtil writes lowercase hex, which is why 0b
            // matches here; 02 and 0b get the plus sign, all others minus.
            if (tranType.equals("02") || tranType.equals("0b")) {
                tranSign = " + ";
            } else {
                tranSign = " - ";
            }
            // Bytes 16 to 22 give 14 hex digits, split 4-2-2-2-2-2 into the date-time string
            // stored on the record.
            tranTime = tran.substring(32 + i * recordHexLen, 46 + i * recordHexLen); // 交易时间
            tranDate = tran.substring(20 + i * recordHexLen, 32 + i * recordHexLen);
            details[i] = "交易时间:"
                    + (tranTime.substring(0, 4) + "-"
                    + tranTime.substring(4, 6) + "-"
                    + tranTime.substring(6, 8) + " "
                    + tranTime.substring(8, 10) + ":"
                    + tranTime.substring(10, 12) + ":" + tranTime
                    .substring(12, 14)) + "  金额:" + tranSign + tranAmount
                    + "元";

            CardTransactionRecord transactionRecord = new CardTransactionRecord();
            transactionRecord
                    .setDate(tranTime.substring(0, 4) + "-"
                            + tranTime.substring(4, 6) + "-"
                            + tranTime.substring(6, 8) + " "
                            + tranTime.substring(8, 10) + ":"
                            + tranTime.substring(10, 12) + ":"
                            + tranTime.substring(12, 14));
            transactionRecord.setMoney("" + tranAmount);
            transactionRecord.setTpye(tranSign);
            transactionRecordList.add(transactionRecord);
        }
        return transactionRecordList;
    }
}
