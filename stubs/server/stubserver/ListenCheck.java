// Stand-in for the dispatcher's "no orders" self-check: a TaxiDriverDetectListenOrderExceptionReq
// (frame type 1, BinaryMsg type 5) is answered on the same link with a TaxiDriverDetectListenOrderExceptionRsp
// (frame type 4, BinaryMsg type 5) judged from the driver's kept state.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class ListenCheck {
    private ListenCheck() {
    }

    /** Answers a self-check request of the driver on {@code phone}; other frames are left alone. */
    static void answer(PushChannel push, Store store, String phone, int frameType, byte[] payload) {
        Map<Integer, Object> msg = frameType == 1 ? read(payload) : new HashMap<>();
        if (phone == null || !Long.valueOf(5).equals(msg.get(1)) || !(msg.get(2) instanceof byte[])) {
            return;
        }
        Map<Integer, Object> req = read((byte[]) msg.get(2));
        Store.Driver driver = store.drivers.get(phone);
        long check = req.containsKey(1) ? (Long) req.get(1) : 0;
        boolean ok;
        String text;
        if (check == 1) {
            ok = driver.lat != 0 || driver.lng != 0;
            text = ok ? "服务器已收到您的位置" : "未收到手机的位置，请打开定位";
        } else if (check == 2) {
            byte[] token = (byte[]) req.get(4);
            if (token == null || !new String(token, StandardCharsets.UTF_8).equals(driver.token)) {
                ok = false;
                text = "账号已在其他设备登录，请重新登录";
            } else {
                ok = driver.auditStatus == 1;
                text = ok ? "账号状态正常" : "您的证件正在审核中";
            }
        } else if (check == 3) {
            ok = driver.online;
            text = ok ? "已出车，可以收到订单" : "未出车，出车后才能听单";
        } else {
            return;
        }
        Proto rsp = new Proto().int64(1, check).int64(2, req.containsKey(2) ? (Long) req.get(2) : 0);
        if (req.get(3) instanceof byte[]) {
            rsp.bytes(3, (byte[]) req.get(3));
        }
        rsp.str(4, text).int64(5, ok ? 1 : 0);
        push.send(phone, 4, Proto.binaryMsg(5, rsp.toBytes()));
    }

    /** Reads a message's varint (Long) and length-delimited (byte[]) fields by tag. */
    private static Map<Integer, Object> read(byte[] b) {
        Map<Integer, Object> fields = new HashMap<>();
        int[] at = {0};
        while (at[0] < b.length) {
            long key = varint(b, at);
            int wire = (int) (key & 7);
            if (wire == 0) {
                fields.put((int) (key >>> 3), varint(b, at));
            } else if (wire == 2) {
                int len = (int) varint(b, at);
                if (len < 0 || len > b.length - at[0]) {
                    return fields;
                }
                byte[] value = new byte[len];
                System.arraycopy(b, at[0], value, 0, len);
                at[0] += len;
                fields.put((int) (key >>> 3), value);
            } else {
                return fields;
            }
        }
        return fields;
    }

    private static long varint(byte[] b, int[] at) {
        long value = 0;
        for (int shift = 0; at[0] < b.length; shift += 7) {
            int x = b[at[0]++];
            value |= (long) (x & 0x7F) << shift;
            if ((x & 0x80) == 0) {
                break;
            }
        }
        return value;
    }
}
