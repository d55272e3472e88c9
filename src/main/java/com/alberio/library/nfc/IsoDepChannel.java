/*
 * Provides an ISO 14443-4 card channel over Android's IsoDep. openChannel must succeed before
 * transceive, because transceive uses the IsoDep it stores. Successful replies come back with a
 * two-byte length prefix, and failures come back as fixed byte codes.
 */
package com.alberio.library.nfc;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import com.alberio.library.util.ByteUtil;
import com.alberio.library.util.LogUtil;

import lombok.SneakyThrows;

/**
 * iso 14443-4卡片通道
 */
public class IsoDepChannel extends AbstractCardReader {

    private IsoDep isoDep;
    // 通讯
    @Override
    public byte[] transceive(byte[] data) {

        byte[] recv = null;
        try {
            recv = isoDep.transceive(data);
            if (recv == null) {
                // A null reply is reported with the same code as a general exchange error.
                recv = ByteUtil.codeBCD("00026A6A");
            } else {
                //在响应前加上两字节长度
                recv = ByteUtil.merge(ByteUtil.shortToBytes((short) recv.length, false), recv);
            }
        } catch (TagLostException e) {
            // A lost tag gets its own code, so callers can tell it apart from other exchange
            // errors.
            recv = ByteUtil.codeBCD("00027A7A");//连接丢失
        } catch (Exception e) {
            recv = ByteUtil.codeBCD("00026A6A");//通讯错误
            e.printStackTrace();
        }
        return recv;
    }
    // 打开通道
    @SneakyThrows
    @Override
    public boolean openChannel(Object tag) {
        if (tag == null) return false;
        // IsoDep.get returns null when the tag does not support IsoDep, and that case returns
        // false. A non-Tag argument throws ClassCastException.
        isoDep = IsoDep.get((Tag) tag);
        if (isoDep != null) {
            LogUtil.printLog("openChanel==>Chanel is open", isoDep.isConnected() + "");
            // Because of @SneakyThrows, an IOException from connect reaches the caller without
            // being declared.
            isoDep.connect();
            return true;

        } else {
            return false;
        }
    }
    // 关闭通道
    @Override
    public boolean closeChannel(Object tag) {
        if (isoDep != null) {
            LogUtil.printLog("closeChanel==>Chanel is open:", isoDep.isConnected() + "");
            try {
                isoDep.close();
                LogUtil.printLog("closeChanel---2==>Chanel is open:", isoDep.isConnected() + "");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        // Returns false when openChannel never set an IsoDep. After a close, the field still holds
        // it, so a second close returns true again.
        return false;
    }
}
