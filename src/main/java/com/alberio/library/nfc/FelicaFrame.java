/*
 * Builds and parses FeliCa byte frames and runs a card session over Android's NfcF. Frames wrap a
 * byte array: Idm and Pmm replace missing or short input with eight zero bytes, Command prepends a
 * length byte and command code when serialised, and Response splits a raw reply into length,
 * response code and IDm. FelicaSession seeds its system code, IDm and PMm from the NfcF tag. poll
 * and requestResponse build Commands, send them through sendCommand, and poll overwrites the
 * stored IDm and PMm with whatever the reply yields.
 */
package com.alberio.library.nfc;

import android.nfc.tech.NfcF;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Felica 帧
 */
public class FelicaFrame {
    public final static byte[] EMPTY = new byte[0];
    protected byte[] data;

    protected FelicaFrame() {
    }

    protected FelicaFrame(byte[] data) {
        // A null payload becomes the shared zero-length array, so getLength never throws on a
        // frame built this way.
        this.data = (data == null) ? EMPTY : data;
    }

    public int getLength() {
        return data.length;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return CardByteUtil.bytesToHex(data);
    }

    public final static class Idm extends FelicaFrame { // idm
        public final static byte[] DEFAULT_IDM = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

        public Idm(byte[] data) {
            // Input of eight or more bytes is kept whole, so a longer array keeps its extra bytes;
            // only null or shorter input falls back to zeros.
            super((data == null || data.length < 8) ? DEFAULT_IDM : data);
        }
    }

    public final static class Pmm extends FelicaFrame { // pmm
        public final static byte[] DEFAULT_PMM = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

        public Pmm(byte[] data) {
            super((data == null || data.length < 8) ? DEFAULT_PMM : data);
        }
    }
    // 系统代码解析类
    public final static class SystemCodeParser extends FelicaFrame {
        public final static byte[] DEFAULT_CODE = new byte[]{0, 0};

        public static int parse(byte[] rawSystemCode) {
            // Joins two bytes into an unsigned 16-bit value, and the input needs at least two
            // bytes. The mask on the second byte runs before the OR, and the final mask drops the
            // sign extension of the first byte: 0xFE, 0x00 gives 0xFFFFFE00, then 0xFE00.
            return ((rawSystemCode[0] << 8) | rawSystemCode[1] & 0xff) & 0xffff;
        }
    }
    // 命令
    public final static class Command extends FelicaFrame {
        private final byte commandCode;
        private final Idm idm; // nullable
        private final int length;

        public Command(byte commandCode, byte... commandData) {
            this.commandCode = commandCode;
            // Eight or more bytes mean the caller put the IDm first, so those are split off. In
            // both branches the length counts every input byte plus two.
            if (commandData.length >= 8) {
                idm = new Idm(Arrays.copyOfRange(commandData, 0, 8));
                data = Arrays.copyOfRange(commandData, 8, commandData.length);
            } else {
                idm = null;
                data = commandData;
            }
            // 长度字节与命令码各占1字节
            length = commandData.length + 2;
        }

        public Command(byte commandCode, Idm idm, byte... commandData) {
            this.commandCode = commandCode;
            this.idm = idm;
            this.data = commandData;
            // idm must be non-null here. For requestResponse, with an eight-byte IDm and no extra
            // data, this is 10.
            length = idm.getData().length + commandData.length + 2;
        }

        @Override
        public byte[] getData() {
            ByteBuffer buffer = ByteBuffer.allocate(length);
            // Only the low eight bits of the length are sent, so lengths over 255 do not survive
            // in this byte.
            byte length8 = (byte) length;
            if (idm != null)
                buffer.put(length8).put(commandCode).put(idm.getData()).put(data);
            else
                buffer.put(length8).put(commandCode).put(data);
            // The buffer is exactly length bytes long, so the header, IDm and payload fill it with
            // nothing left over. A fresh array is built on each call.
            return buffer.array();
        }
    }

    public static class Response extends FelicaFrame {
        //1
        protected final int length;
        //1
        protected final byte responseCode;
        //8
        protected final Idm idm;

        public Response(byte[] data) {
            // Replies shorter than the 10-byte header (length, code, IDm) are treated as empty:
            // the fields are zero and the IDm is the default.
            if (data == null || data.length < 10) {
                length = 0;
                responseCode = 0;
                idm = new Idm(null);
                this.data = EMPTY;
            } else {
                length = data[0] & 0xFF;
                responseCode = data[1];
                idm = new Idm(Arrays.copyOfRange(data, 2, 10));
                // The whole raw reply is kept, header included, so getLength reports the full
                // reply length.
                this.data = data;
            }
        }

        public Idm getIdm() {
            return idm;
        }
    }
    // 轮询
    public final static class PollingResponse extends Response {
        private final Pmm pmm;

        public PollingResponse(byte[] data) {
            super(data);
            // Because data holds the full reply, 18 bytes means the eight PMm bytes at offsets 10
            // to 17 are present. A null or short reply leaves data empty, so the PMm falls back to
            // zeros.
            if (getLength() >= 18)
                pmm = new Pmm(Arrays.copyOfRange(this.data, 10, 18));
            else
                pmm = new Pmm(null);
        }

        public Pmm getPmm() {
            return pmm;
        }
    }
    // 会话
    public final static class FelicaSession {
            private final NfcF nfcF;
            private int systemCode;
            private Idm idm;
            private Pmm pmm;

            public FelicaSession(NfcF nfcF) {
                this.nfcF = nfcF;
                this.systemCode = SystemCodeParser.parse(nfcF.getSystemCode());
                this.idm = new Idm(nfcF.getTag().getId());
                this.pmm = new Pmm(nfcF.getManufacturer());
                // The timeout is set in milliseconds and applies to later transceive calls.
                nfcF.setTimeout(1000);
            }

            public Idm getIdm() {
                return idm;
            }
            // 轮询
            public PollingResponse poll(int systemCode) {
                System.out.println("systemCode : "+systemCode);
                // Command code 0x00 with the system code split high byte first, followed by the
                // bytes 0x01 and 0x00.
                Command cmd = new Command((byte) 0x00, (byte) (systemCode >> 8), (byte) (systemCode & 0xFF), (byte) 0x01, (byte) 0x00);
                System.out.println("cmd:" + CardByteUtil.bytesToHexRange(cmd.getData(), 0, cmd.length));
                PollingResponse pollingResponse = new PollingResponse(sendCommand(cmd));
                // These are replaced even when sendCommand returned null. The reply then parses as
                // empty, and the session's IDm becomes eight zero bytes, which later
                // requestResponse calls use.
                idm = pollingResponse.getIdm();
                pmm = pollingResponse.getPmm();
                System.out.println("idm:" + CardByteUtil.bytesToHex(idm.getData()));
                System.out.println("pmm:" + CardByteUtil.bytesToHex(pmm.getData()));
                return pollingResponse;
            }

            public final byte[] requestResponse() {
                // Returns null whenever the exchange throws. TagPoller reads that null as the tag
                // being gone.
                Command cmd = new Command((byte) 0x04, idm);
                return sendCommand(cmd);
            }
            // 输出
            public String toString() {
                StringBuilder builder = new StringBuilder();
                // idm is set in the constructor and by poll, so the check only matters for a null
                // Idm. The output is the IDm hex followed directly by the PMm hex.
                if (idm != null) {
                    builder.append(idm.toString());
                    if (pmm != null) {
                        builder.append(pmm.toString());
                    }
                }
                return builder.toString();
            }

            public void connect() {
                try {
                    nfcF.connect();
                    System.out.println("connect ok");
                } catch (Exception e) {
                    System.out.println("connect failed: " + e);
                }
            }

            public void close() {
                try {
                    nfcF.close();
                } catch (Exception e) {

                }
            }
            // 发送命令
            public byte[] sendCommand(Command command) {
                byte[] recv = null;
                try {
                    System.out.println("1send:" + CardByteUtil.bytesToHexRange(command.getData(), 0, command.getData().length));
                    recv = nfcF.transceive(command.getData());
                    // A null reply from transceive makes recv.length throw inside the try. That is
                    // caught too, so this method returns null for both failure and a null reply.
                    System.out.println("1Recv:" + CardByteUtil.bytesToHexRange(recv, 0, recv.length));
                } catch (Exception e) {
                    System.out.println("12Recv:" + recv);
                    return null;
                }
                return recv;
            }
            // 通讯
            public byte[] transceive(byte[] data) {
                // This two-byte default is returned if transceive throws. Unlike sendCommand, the
                // caller never gets null from the catch path.
                byte[] recv = new byte[]{0x6a, 0x6a};
                try {
                    System.out.println("2send:" + CardByteUtil.bytesToHex(data));
                    recv = nfcF.transceive(data);
                    System.out.println("2Recv:" + CardByteUtil.bytesToHex(recv));
                } catch (Exception e) {
                    System.out.println("23Recv:" + recv);
                }
                return recv;
            }

    }
}
