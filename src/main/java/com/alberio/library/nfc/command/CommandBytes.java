/*
 * Holds the two-byte command codes sent to the card device; query, read and write share lead byte
 * 0x71 and differ in the second, reset uses 0x81.
 */
package com.alberio.library.nfc.command;

public interface CommandBytes {

    /**
     * 下发命令
     */
    interface Commands {
        /**
         * 获取唯一标示命令
         */
        byte[] queryCommand = new byte[]{(byte) 0x71, (byte) 0x00};
        /**
         * 复位
         */
        byte[] resetCommand = new byte[]{(byte) 0x81, (byte) 0x00};
        /**
         * 读卡命令
         */
        byte[] readCommand = new byte[]{(byte) 0x71, (byte) 0x01};
        /**
         * 充值命令
         */
        byte[] writeCommand = new byte[]{(byte) 0x71, (byte) 0x02};
    }


}
