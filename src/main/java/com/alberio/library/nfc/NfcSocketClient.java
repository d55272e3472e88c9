/*
 * Sends request bytes to a gateway over TCP and turns each reply into a typed packet object.
 * exchange opens the socket on demand, writes the request, reads one reply and hands it to
 * parseResponse. parseResponse picks a parser from the result field at bytes 30..34 and the
 * business type at bytes 27..30, and each parser copies fixed byte ranges into setters. The socket
 * field is the only state kept between calls: it stays open after an ApduResponse and is closed
 * and cleared after any other reply or any failure.
 */
package com.alberio.library.nfc;

import com.alberio.library.nfc.command.ResponseUtil;
import com.alberio.library.nfc.apdu.ApduPacket;
import com.alberio.library.nfc.packet.ApduResponse;
import com.alberio.library.nfc.packet.CardInfoResponse;
import com.alberio.library.nfc.packet.CardRecordResponse;
import com.alberio.library.nfc.packet.ChargeResponse;
import com.alberio.library.nfc.packet.LoadResponse;
import com.alberio.library.nfc.packet.PhyIdResponse;
import com.alberio.library.nfc.packet.SztResultPacket;
import com.alberio.library.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

import static com.alberio.library.util.ByteUtil.codeBCD;
import static org.apache.commons.lang.ArrayUtils.subarray;

/**
 * Socket客户端
 */
public class NfcSocketClient {

    /**
     * Host part of the bonus.szt.gateway system property, read once per instance. The value must
     * have the form host:port, because a value without a colon makes the [1] index on the next
     * line throw during construction.
     */
    private String host = System.getProperty("bonus.szt.gateway", "gateway.example:3001").split(":")[0];
    /**
     * Kept as a String and parsed by Integer.valueOf only inside exchange, so a non-numeric port
     * shows up there as a NumberFormatException, which the catch block turns into the 30002 error
     * packet.
     */
    private String port = System.getProperty("bonus.szt.gateway", "gateway.example:3001").split(":")[1];
    /**
     * Connection reused across exchange calls; null means the next exchange must connect first.
     */
    private Socket socket;

    public NfcSocketClient() {
    }

    /**
     * 发送业务数据，并解析返回包。若返回包为APDU指令包则保持连接，否则关闭连接
     */
    public ApduPacket exchange(byte[] data) {
        // Declared outside the try so the success path after it can still close these streams once
        // the reply has been parsed.
        OutputStream outputStream;
        InputStream inputStream;
        byte[] buffer;

        try {
            // Connects only when no socket is held, so a run of APDU rounds keeps sending over the
            // connection the previous call left open.
            if (socket == null) {
                socket = new Socket();
                // A 5000 ms read timeout and a 5000 ms connect timeout mean an unreachable or
                // silent gateway makes the call throw, which lands in the catch block instead of
                // blocking forever.
                socket.setSoTimeout(5000);
                InetSocketAddress isa = new InetSocketAddress(host, Integer.valueOf(port));
                socket.connect(isa, 5000);
            }

            outputStream = socket.getOutputStream();
            outputStream.write(data);
            inputStream = socket.getInputStream();
            // Whatever getPackageFromSocket returns is parsed after the try block, so exceptions
            // raised while parsing are not turned into the error packet.
            buffer = ByteUtil.getPackageFromSocket(inputStream, false);
        } catch (Exception e) {
            // 连接或读写失败后丢弃该连接，下次重新建立
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                socket = null;
            }
            // A failure never escapes as an exception. The caller gets an SztResultPacket whose
            // sztResult is ByteUtil.intToBytes(30002, false), and whose only other field is the
            // business type copied from the request, so the caller can tell which operation
            // failed.
            SztResultPacket resultPacket = new SztResultPacket();
            resultPacket.setSztResult(ByteUtil.intToBytes(30002, false));
            // The business type is read from different offsets depending on whether
            // ResponseUtil.isRequestPacket accepts the outgoing bytes. Otherwise getField27To30 is
            // used, which matches the 27..30 range that parseResponse reads from replies.
            if (ResponseUtil.isRequestPacket(data)) {
                resultPacket.setBusinessType(ResponseUtil.getField11To14(data));
            } else {
                resultPacket.setBusinessType(ResponseUtil.getField27To30(data));
            }
            return resultPacket;
        }

        ApduPacket packet = parseResponse(buffer);
        // Only an ApduResponse keeps the connection for the next exchange. Every other packet type
        // ends the conversation, so the streams and socket are closed and the field is cleared.
        if (!(packet instanceof ApduResponse)) {
            try {
                outputStream.close();
                inputStream.close();
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return packet;
    }

    private ApduPacket parseResponse(byte[] buffer) {
        // The result field is checked before the business type. The bytes codeBCD gives for
        // 00000007 select the APDU parser whatever bytes 27..30 hold. For example, a reply with
        // codeBCD of 00000000 at 30..34 and BusinessCodes.loadCode at 27..30 goes to
        // parseLoadResponse.
        if (Arrays.equals(subarray(buffer, 30, 34), codeBCD("00000007"))) {
            return parseApduResponse(buffer);
        } else if (Arrays.equals(subarray(buffer, 30, 34), codeBCD("00000000"))
                || Arrays.equals(subarray(buffer, 30, 34), codeBCD("00040000"))) {
            // The business type is consulted only for results 00000000 and 00040000. The balance,
            // recharge and debit codes share one parser, and apduCode maps to parsePhyIdResponse.
            if (Arrays.equals(subarray(buffer, 27, 30), BusinessCodes.balanceCode)
                    || Arrays.equals(subarray(buffer, 27, 30), BusinessCodes.rechargeCode)
                    || Arrays.equals(subarray(buffer, 27, 30), BusinessCodes.debitCode)) {
                return parseChargeResponse(buffer);
            } else if (Arrays.equals(subarray(buffer, 27, 30), BusinessCodes.loadCode)) {
                return parseLoadResponse(buffer);
            } else if (Arrays.equals(subarray(buffer, 27, 30), BusinessCodes.apduCode)) {
                return parsePhyIdResponse(buffer);
            } else if (Arrays.equals(subarray(buffer, 27, 30), BusinessCodes.cardRecordCode)) {
                return parseCardRecordResponse(buffer);
            } else if (Arrays.equals(subarray(buffer, 27, 30), BusinessCodes.cardInfoCode)) {
                return parseCardInfoResponse(buffer);
            }
        }
        // Any other result, or a business type not matched above, falls back to the header-only
        // parser. ArrayUtils.subarray clamps out-of-range indices, so a short reply yields
        // shortened or empty arrays for these comparisons rather than an exception.
        return parseBasicResponse(buffer);
    }

    /**
     * 用于解析充值返回包
     */
    private ChargeResponse parseChargeResponse(byte[] buffer) {
        // Bytes 2..61 follow the header layout that every parser here shares; bytes 0 and 1 are
        // never read.
        ChargeResponse packet = new ChargeResponse();
        packet.setTpdu(subarray(buffer, 2, 7));
        packet.setEncryption(subarray(buffer, 7, 8));
        packet.setMessageType(subarray(buffer, 8, 10));
        packet.setLxrBusinessSN(subarray(buffer, 10, 26));
        packet.setRetry(subarray(buffer, 26, 27));
        packet.setBusinessType(subarray(buffer, 27, 30));
        packet.setResult(subarray(buffer, 30, 34));
        packet.setStep(subarray(buffer, 34, 35));
        // setChargeMoney is called here with bytes 35..39 and again further down with bytes
        // 102..106, so the 102..106 range is the one passed last.
        packet.setChargeMoney(subarray(buffer, 35, 39));
        packet.setTradeTime(subarray(buffer, 39, 42));
        packet.setTradeDate(subarray(buffer, 42, 44));
        packet.setCenterSN(subarray(buffer, 44, 56));
        packet.setSztPosSN(subarray(buffer, 56, 61));
        // From byte 61 the layout differs from parseBasicResponse. A one-byte phyIDLen at 61 and
        // phyID at 62..70 come before sztResult at 70..74, whereas the basic layout reads
        // sztResult directly at 61..65.
        packet.setPhyIDLen(subarray(buffer, 61, 62));
        packet.setPhyID(subarray(buffer, 62, 70));
        packet.setSztResult(subarray(buffer, 70, 74));
        packet.setSw(subarray(buffer, 74, 76));
        packet.setBatchNo(subarray(buffer, 76, 88));
        packet.setCenterTradeSN(subarray(buffer, 88, 92));
        packet.setSztCardNo(subarray(buffer, 92, 101));
        packet.setSztCardType(subarray(buffer, 101, 102));
        packet.setChargeMoney(subarray(buffer, 102, 106));
        packet.setBofMoney(subarray(buffer, 106, 110));
        packet.setEofMoney(subarray(buffer, 110, 114));
        return packet;
    }

    /**
     * Same bytes as parseChargeResponse up to 76; card fields then run from 76 to 99.
     */
    private CardInfoResponse parseCardInfoResponse(byte[] buffer) {
        CardInfoResponse packet = new CardInfoResponse();
        packet.setTpdu(subarray(buffer, 2, 7));
        packet.setEncryption(subarray(buffer, 7, 8));
        packet.setMessageType(subarray(buffer, 8, 10));
        packet.setLxrBusinessSN(subarray(buffer, 10, 26));
        packet.setRetry(subarray(buffer, 26, 27));
        packet.setBusinessType(subarray(buffer, 27, 30));
        packet.setResult(subarray(buffer, 30, 34));
        packet.setStep(subarray(buffer, 34, 35));
        packet.setChargeMoney(subarray(buffer, 35, 39));
        packet.setTradeTime(subarray(buffer, 39, 42));
        packet.setTradeDate(subarray(buffer, 42, 44));
        packet.setCenterSN(subarray(buffer, 44, 56));
        packet.setSztPosSN(subarray(buffer, 56, 61));
        packet.setPhyIDLen(subarray(buffer, 61, 62));
        packet.setPhyID(subarray(buffer, 62, 70));
        packet.setSztResult(subarray(buffer, 70, 74));
        packet.setSw(subarray(buffer, 74, 76));
        packet.setCardFaceNo(subarray(buffer, 76, 85));
        packet.setCardType(subarray(buffer, 85, 86));
        packet.setCardStatus(subarray(buffer, 86, 87));
        packet.setWalletBalance(subarray(buffer, 87, 91));
        packet.setEffectiveDateStart(subarray(buffer, 91, 95));
        packet.setEffectiveDatetEnd(subarray(buffer, 95, 99));
        // tradeCount is the single byte at 99, and ten 23-byte records follow back to back. Record
        // n covers 100 + 23(n-1) to 100 + 23n, so record 10 spans 307..330. All ten ranges are
        // copied whatever tradeCount holds; a shorter reply gives truncated or empty arrays.
        packet.setTradeCount(subarray(buffer, 99, 100));
        packet.setTradeRecord1(subarray(buffer, 100, 123));
        packet.setTradeRecord2(subarray(buffer, 123, 146));
        packet.setTradeRecord3(subarray(buffer, 146, 169));
        packet.setTradeRecord4(subarray(buffer, 169, 192));
        packet.setTradeRecord5(subarray(buffer, 192, 215));
        packet.setTradeRecord6(subarray(buffer, 215, 238));
        packet.setTradeRecord7(subarray(buffer, 238, 261));
        packet.setTradeRecord8(subarray(buffer, 261, 284));
        packet.setTradeRecord9(subarray(buffer, 284, 307));
        packet.setTradeRecord10(subarray(buffer, 307, 330));
        return packet;
    }

    /**
     * Matches parseCardInfoResponse up to byte 99. A one-byte flag at 99 and four bytes at
     * 100..104 then push tradeCount to 104 and shift every record by five, so record 1 is 105..128
     * and record 10 is 312..335.
     */
    private CardRecordResponse parseCardRecordResponse(byte[] buffer) {
        CardRecordResponse packet = new CardRecordResponse();
        packet.setTpdu(subarray(buffer, 2, 7));
        packet.setEncryption(subarray(buffer, 7, 8));
        packet.setMessageType(subarray(buffer, 8, 10));
        packet.setLxrBusinessSN(subarray(buffer, 10, 26));
        packet.setRetry(subarray(buffer, 26, 27));
        packet.setBusinessType(subarray(buffer, 27, 30));
        packet.setResult(subarray(buffer, 30, 34));
        packet.setStep(subarray(buffer, 34, 35));
        packet.setChargeMoney(subarray(buffer, 35, 39));
        packet.setTradeTime(subarray(buffer, 39, 42));
        packet.setTradeDate(subarray(buffer, 42, 44));
        packet.setCenterSN(subarray(buffer, 44, 56));
        packet.setSztPosSN(subarray(buffer, 56, 61));
        packet.setPhyIDLen(subarray(buffer, 61, 62));
        packet.setPhyID(subarray(buffer, 62, 70));
        packet.setSztResult(subarray(buffer, 70, 74));
        packet.setSw(subarray(buffer, 74, 76));
        packet.setCardFaceNo(subarray(buffer, 76, 85));
        packet.setCardType(subarray(buffer, 85, 86));
        packet.setCardStatus(subarray(buffer, 86, 87));
        packet.setWalletBalance(subarray(buffer, 87, 91));
        packet.setEffectiveDateStart(subarray(buffer, 91, 95));
        packet.setEffectiveDatetEnd(subarray(buffer, 95, 99));
        packet.setStartEndFlag(subarray(buffer, 99, 100));
        packet.setTerminalNum(subarray(buffer, 100, 104));
        packet.setTradeCount(subarray(buffer, 104, 105));
        packet.setTradeRecord1(subarray(buffer, 105, 128));
        packet.setTradeRecord2(subarray(buffer, 128, 151));
        packet.setTradeRecord3(subarray(buffer, 151, 174));
        packet.setTradeRecord4(subarray(buffer, 174, 197));
        packet.setTradeRecord5(subarray(buffer, 197, 220));
        packet.setTradeRecord6(subarray(buffer, 220, 243));
        packet.setTradeRecord7(subarray(buffer, 243, 266));
        packet.setTradeRecord8(subarray(buffer, 266, 289));
        packet.setTradeRecord9(subarray(buffer, 289, 312));
        packet.setTradeRecord10(subarray(buffer, 312, 335));
        return packet;
    }

    /**
     * 用于解析其他返回包
     */
    private SztResultPacket parseBasicResponse(byte[] buffer) {
        // Header-only layout used for unmatched replies: sztResult is read at 61..65, not at
        // 70..74 as in the parsers that carry a phyID block.
        SztResultPacket packet = new SztResultPacket();
        packet.setTpdu(subarray(buffer, 2, 7));
        packet.setEncryption(subarray(buffer, 7, 8));
        packet.setMessageType(subarray(buffer, 8, 10));
        packet.setLxrBusinessSN(subarray(buffer, 10, 26));
        packet.setRetry(subarray(buffer, 26, 27));
        packet.setBusinessType(subarray(buffer, 27, 30));
        packet.setResult(subarray(buffer, 30, 34));
        packet.setStep(subarray(buffer, 34, 35));
        packet.setChargeMoney(subarray(buffer, 35, 39));
        packet.setTradeTime(subarray(buffer, 39, 42));
        packet.setTradeDate(subarray(buffer, 42, 44));
        packet.setCenterSN(subarray(buffer, 44, 56));
        packet.setSztPosSN(subarray(buffer, 56, 61));
        packet.setSztResult(subarray(buffer, 61, 65));
        return packet;
    }

    /**
     * Everything from byte 71 to the end of the buffer becomes capdu, so its length follows the
     * reply: a 100-byte reply gives 29 bytes. apduSum is the single byte at 70.
     */
    private ApduResponse parseApduResponse(byte[] buffer) {
        ApduResponse packet = new ApduResponse();
        packet.setTpdu(subarray(buffer, 2, 7));
        packet.setEncryption(subarray(buffer, 7, 8));
        packet.setMessageType(subarray(buffer, 8, 10));
        packet.setLxrBusinessSN(subarray(buffer, 10, 26));
        packet.setRetry(subarray(buffer, 26, 27));
        packet.setBusinessType(subarray(buffer, 27, 30));
        packet.setResult(subarray(buffer, 30, 34));
        packet.setStep(subarray(buffer, 34, 35));
        packet.setChargeMoney(subarray(buffer, 35, 39));
        packet.setTradeTime(subarray(buffer, 39, 42));
        packet.setTradeDate(subarray(buffer, 42, 44));
        packet.setCenterSN(subarray(buffer, 44, 56));
        packet.setSztPosSN(subarray(buffer, 56, 61));
        packet.setPhyIDLen(subarray(buffer, 61, 62));
        packet.setPhyID(subarray(buffer, 62, 70));
        packet.setApduSum(subarray(buffer, 70, 71));
        packet.setCapdu(subarray(buffer, 71, buffer.length));
        return packet;
    }

    /**
     * Reads only the header and the phyID block ending at byte 70; anything after byte 70 is
     * ignored.
     */
    private PhyIdResponse parsePhyIdResponse(byte[] buffer) {
        PhyIdResponse packet = new PhyIdResponse();
        packet.setTpdu(subarray(buffer, 2, 7));
        packet.setEncryption(subarray(buffer, 7, 8));
        packet.setMessageType(subarray(buffer, 8, 10));
        packet.setLxrBusinessSN(subarray(buffer, 10, 26));
        packet.setRetry(subarray(buffer, 26, 27));
        packet.setBusinessType(subarray(buffer, 27, 30));
        packet.setResult(subarray(buffer, 30, 34));
        packet.setStep(subarray(buffer, 34, 35));
        packet.setChargeMoney(subarray(buffer, 35, 39));
        packet.setTradeTime(subarray(buffer, 39, 42));
        packet.setTradeDate(subarray(buffer, 42, 44));
        packet.setCenterSN(subarray(buffer, 44, 56));
        packet.setSztPosSN(subarray(buffer, 56, 61));
        packet.setPhyIDLen(subarray(buffer, 61, 62));
        packet.setPhyID(subarray(buffer, 62, 70));
        return packet;
    }

    /**
     * Matches parseChargeResponse up to byte 102 but has no second chargeMoney field. bofMoney and
     * eofMoney therefore sit at 102..106 and 106..110 instead of 106..110 and 110..114, and
     * further fields run on to byte 128.
     */
    private LoadResponse parseLoadResponse(byte[] buffer) {
        LoadResponse packet = new LoadResponse();
        packet.setTpdu(subarray(buffer, 2, 7));
        packet.setEncryption(subarray(buffer, 7, 8));
        packet.setMessageType(subarray(buffer, 8, 10));
        packet.setLxrBusinessSN(subarray(buffer, 10, 26));
        packet.setRetry(subarray(buffer, 26, 27));
        packet.setBusinessType(subarray(buffer, 27, 30));
        packet.setResult(subarray(buffer, 30, 34));
        packet.setStep(subarray(buffer, 34, 35));
        packet.setChargeMoney(subarray(buffer, 35, 39));
        packet.setTradeTime(subarray(buffer, 39, 42));
        packet.setTradeDate(subarray(buffer, 42, 44));
        packet.setCenterSN(subarray(buffer, 44, 56));
        packet.setSztPosSN(subarray(buffer, 56, 61));
        packet.setPhyIDLen(subarray(buffer, 61, 62));
        packet.setPhyID(subarray(buffer, 62, 70));
        packet.setSztResult(subarray(buffer, 70, 74));
        packet.setsW(subarray(buffer, 74, 76));
        packet.setBatchNo(subarray(buffer, 76, 88));
        packet.setCenterTradeSN(subarray(buffer, 88, 92));
        packet.setSztCardNo(subarray(buffer, 92, 101));
        packet.setSztCardType(subarray(buffer, 101, 102));
        packet.setBofMoney(subarray(buffer, 102, 106));
        packet.setEofMoney(subarray(buffer, 106, 110));
        packet.setTradeType(subarray(buffer, 110, 111));
        packet.setCardSN(subarray(buffer, 111, 113));
        packet.setDateTime(subarray(buffer, 113, 120));
        packet.settAC(subarray(buffer, 120, 124));
        packet.setAlDate(subarray(buffer, 124, 128));
        return packet;
    }


    /**
     * Values compared against bytes 27..30 of a reply. As interface fields they are implicitly
     * public static final. parseResponse compares them with Arrays.equals, so only their contents
     * matter.
     */
    interface BusinessCodes {

        byte[] cardInfoCode = codeBCD("800010");
        byte[] cardRecordCode = codeBCD("800012");
        byte[] debitCode = codeBCD("803710");
        byte[] rechargeCode = codeBCD("801110");
        byte[] loadCode = codeBCD("800116");
        byte[] balanceCode = codeBCD("801121");
        byte[] apduCode = codeBCD("807114");
        byte[] reserveCode = codeBCD("807710");
        byte[] statusCode = codeBCD("820100");

    }
}
