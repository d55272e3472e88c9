/*
 * Reads NfcF cards through a FelicaFrame session: openChannel connects, polls, keeps the card IDm
 * in phyId and hands the session to TagPoller. transceive wraps each raw reply as a frame with a
 * two-byte length prefix, which CardResponseParser.readFrameLength reads back.
 */
package com.alberio.library.nfc;

import android.nfc.Tag;
import android.nfc.tech.NfcF;

import com.alberio.library.util.ByteUtil;
import com.alberio.library.util.LogUtil;

/**
 * 消费卡
 */
public class NfcFCardReader extends AbstractCardReader {
    /**
     * Set by openChannel; IsztManager copies it into the card info right after opening.
     */
    public byte[] phyId;
    // 消费卡会话通道
    private FelicaFrame.FelicaSession channel;
    // NfcF 标签
    private NfcF nfcF;
    // Servers进制数据
    private byte[] SERVERS_CODE = new byte[]{(byte) 0x80, (byte) 0x05,};

    @Override
    public byte[] transceive(byte[] data) {
        byte[] response;
        try {
            byte[] temp = channel.transceive(data);
            // A null reply and any exception both yield the same fixed fallback bytes.
            if (temp == null) {
                // 消费卡传输失败
                response = ByteUtil.codeBCD("00026A6A");
            } else {
                response = ByteUtil.merge(ByteUtil.shortToBytes((short) temp.length, false), temp);
            }
        } catch (Exception e) {
            response = ByteUtil.codeBCD("00026A6A");
        }
        return response;
    }

    @Override
    public boolean openChannel(Object tag) {
        if (tag == null) {
            return false;
        } else {
            nfcF = NfcF.get((Tag) tag);
            if (nfcF != null) { // 标签支持 NfcF
                LogUtil.printLog("openChanel==>Chanel is open", nfcF.isConnected() + "");
                channel = new FelicaFrame.FelicaSession(nfcF);
                channel.connect();//打开新会话
                channel.poll(ByteUtil.bytesToShort(SERVERS_CODE, false));

                //获取Phycical ID
                phyId = channel.getIdm().getData();

                TagPoller.getInstance().startPolling(channel);

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean closeChannel(Object tag) {
        // Only the tag reference is dropped; the session and TagPoller polling stay in place.
        nfcF = null;
        return true;
    }
}
