// Stand-in for the SZT card gateway that NfcSocketClient talks to over raw TCP (BCD packets: card info, top-up with card commands, result).
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Framing: two bytes, big-endian, with the length of what follows. Offsets below count from the first length byte,
 * as NfcSocketClient's parsers do: TPDU 2..7, encryption 7, message type 8..10, business SN 10..26, retry 26,
 * business type 27..30, result 30..34, step 34, money 35..39, time 39..42, date 42..44, centre SN 44..56, POS SN 56..61.
 * A first request carries message type 71 00 with its business type at 11..14, the card's phys. type at 70,
 * the top-up money (fen) at 89..93, the order number (zero-padded) at 93..157, the card number at 157..161 and
 * the card's balance bytes at 163..167. Top-ups (801110, 801121, 803710) get one batch of card commands (result
 * 00000007, step 1); the client's answer to it gets the charge result (step 6): money moves only for a known SZT
 * order whose mall order is paid, once, by its amount. 800012 gets the card's record, 800010 (the online card check)
 * whether the order's top-up is on this card, moving no money. Balances are kept per card number.
 */
class SztGateway {

    private static final byte[] QUERY = {0x71, 0x00};
    private final ServerSocket server;
    private final Map<Long, Long> balances = new ConcurrentHashMap<>();

    SztGateway(int port) throws Exception {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> session(s), "szt-gateway-session").start();
                } catch (Exception ignored) {
                }
            }
        }, "szt-gateway");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void close() {
        try {
            server.close();
        } catch (Exception ignored) {
        }
    }

    /** One connection: a request, and for a top-up the client's card answers; then the client closes. */
    private void session(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(30000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] first = read(in);
            if (!Arrays.equals(Arrays.copyOfRange(first, 8, 10), QUERY)) {
                out.write(basic(first, Arrays.copyOfRange(first, 27, 30), 1, 30001));
                return;
            }
            byte[] biz = Arrays.copyOfRange(first, 11, 14);
            String type = hex(biz);
            int money = first.length >= 93 ? ByteBuffer.wrap(first, 89, 4).getInt() : 0;
            long card = first.length >= 161 ? ByteBuffer.wrap(first, 157, 4).getInt() & 0xffffffffL : 0;
            if (first.length >= 167 && !balances.containsKey(card)) {
                long raw = ByteBuffer.wrap(first, 163, 4).getInt() & 0xffffffffL;
                balances.put(card, raw >= 0x80000000L ? raw - 0x80000000L : raw);
            }
            balances.putIfAbsent(card, 0L);
            String orderNo = first.length >= 157 ? new String(first, 93, 64, StandardCharsets.US_ASCII).replace("\0", "").trim() : "";
            if (type.equals("801110") || type.equals("801121") || type.equals("803710")) {
                out.write(apdu(first, biz, money));
                out.flush();
                byte[] answer = read(in);
                boolean ok = contains9000(answer) && (type.equals("801121") || OrderApi.sztLoaded(orderNo, money, String.format("%09d", card)));
                long bof = balances.get(card);
                if (ok && !type.equals("801121")) {
                    balances.put(card, type.equals("803710") ? bof - money : bof + money);
                }
                out.write(charge(first, biz, money, card, bof, balances.get(card), ok));
            } else if (type.equals("800012")) {
                out.write(record(first, biz, card));
            } else if (type.equals("800010")) {
                out.write(basic(first, biz, OrderApi.sztChecked(orderNo, String.format("%09d", card)), 0));
            } else {
                out.write(basic(first, biz, 1, 30001));
            }
            out.flush();
        } catch (Exception e) {
            System.out.println("[szt-gateway] " + e);
        }
    }

    private static byte[] read(DataInputStream in) throws Exception {
        int len = in.readUnsignedShort();
        byte[] p = new byte[len + 2];
        p[0] = (byte) (len >> 8);
        p[1] = (byte) len;
        in.readFully(p, 2, len);
        return p;
    }

    /** The card's answers in a client packet (past the head, phys. id, count and status, at 73): any 90 00 counts as done. */
    private static boolean contains9000(byte[] p) {
        for (int k = 73; k + 1 < p.length; k++) {
            if (p[k] == (byte) 0x90 && p[k + 1] == 0) {
                return true;
            }
        }
        return false;
    }

    /** The common head: TPDU and encryption from the request, then our fields up to the POS SN (offset 61). */
    private static ByteArrayOutputStream head(byte[] req, byte[] biz, String result, int step, int money) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[2]);
        b.write(req, 2, 6);
        b.write(new byte[]{0x71, 0x02});
        Date now = new Date();
        b.write(new SimpleDateFormat("yyyyMMddHHmmssSS").format(now).substring(0, 16).getBytes(StandardCharsets.US_ASCII));
        b.write(0);
        b.write(biz);
        b.write(bcd(result));
        b.write(step);
        b.write(ByteBuffer.allocate(4).putInt(money).array());
        b.write(bcd(new SimpleDateFormat("HHmmss").format(now)));
        b.write(bcd(new SimpleDateFormat("MMdd").format(now)));
        b.write(String.format("%012d", now.getTime() % 1000000000000L).getBytes(StandardCharsets.US_ASCII));
        b.write(bcd(String.format("%010d", now.getTime() % 10000000000L)));
        return b;
    }

    private static byte[] finish(ByteArrayOutputStream b) {
        byte[] p = b.toByteArray();
        p[0] = (byte) ((p.length - 2) >> 8);
        p[1] = (byte) (p.length - 2);
        return p;
    }

    private static byte[] basic(byte[] req, byte[] biz, int result, int sztResult) throws Exception {
        ByteArrayOutputStream b = head(req, biz, String.format("%08d", result), 0, 0);
        b.write(ByteBuffer.allocate(4).putInt(sztResult).array());
        return finish(b);
    }

    /** Step 1: the card commands of a top-up (select the wallet, credit for load, read the balance). */
    private static byte[] apdu(byte[] req, byte[] biz, int money) throws Exception {
        ByteArrayOutputStream b = head(req, biz, "00000007", 1, money);
        b.write(8);
        b.write(new byte[8]);
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String[] cmds = {"00A40000021001", "805200000B" + now + String.format("%08X", now.hashCode()) + "04", "805C000204"};
        b.write(cmds.length);
        for (String c : cmds) {
            byte[] cmd = bcd(c);
            b.write(cmd.length >> 8);
            b.write(cmd.length);
            b.write(cmd);
        }
        return finish(b);
    }

    /** Step 6: the charge result with the balances before and after. */
    private static byte[] charge(byte[] req, byte[] biz, int money, long card, long bof, long eof, boolean ok) throws Exception {
        ByteArrayOutputStream b = head(req, biz, ok ? "00000000" : "00000001", 6, money);
        b.write(8);
        b.write(new byte[8]);
        b.write(ByteBuffer.allocate(4).putInt(ok ? 0 : 30001).array());
        b.write(bcd(ok ? "9000" : "6988"));
        b.write(String.format("%012d", System.currentTimeMillis() % 1000000000000L).getBytes(StandardCharsets.US_ASCII));
        b.write(new byte[4]);
        b.write(String.format("%09d", card).getBytes(StandardCharsets.US_ASCII));
        b.write(1);
        b.write(ByteBuffer.allocate(4).putInt(money).array());
        b.write(ByteBuffer.allocate(4).putInt((int) bof).array());
        b.write(ByteBuffer.allocate(4).putInt((int) eof).array());
        return finish(b);
    }

    /** The card's record (800012): face number, type, status, balance, validity, no trips. */
    private byte[] record(byte[] req, byte[] biz, long card) throws Exception {
        ByteArrayOutputStream b = head(req, biz, "00000000", 0, 0);
        b.write(8);
        b.write(new byte[8]);
        b.write(new byte[4]);
        b.write(bcd("9000"));
        b.write(String.format("%09d", card).getBytes(StandardCharsets.US_ASCII));
        b.write(1);
        b.write(1);
        b.write(ByteBuffer.allocate(4).putInt((int) (long) balances.get(card)).array());
        b.write(bcd("20200101"));
        b.write(bcd("20991231"));
        b.write(0);
        b.write(new byte[4]);
        b.write(0);
        b.write(new byte[230]);
        return finish(b);
    }

    static byte[] bcd(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int k = 0; k < out.length; k++) {
            out[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
        }
        return out;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
