// Protocol-buffer wire writer for what the stand-in pushes to the app (the messages' tags are those of
// the app's com.garvidor.didi.protobuf classes named at each use).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class Proto {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void varint(long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    public Proto int64(int tag, long value) {
        varint((long) tag << 3);
        varint(value);
        return this;
    }

    public Proto dbl(int tag, double value) {
        varint(((long) tag << 3) | 1);
        long bits = Double.doubleToLongBits(value);
        for (int i = 0; i < 8; i++) {
            out.write((int) (bits >>> (8 * i)));
        }
        return this;
    }

    public Proto bytes(int tag, byte[] value) {
        varint(((long) tag << 3) | 2);
        varint(value.length);
        out.write(value, 0, value.length);
        return this;
    }

    public Proto str(int tag, String value) {
        return value == null ? this : bytes(tag, value.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }

    /** BinaryMsg: type (1, uint32), payload (2, bytes): the envelope of an app push (frame type 4). */
    public static byte[] binaryMsg(int type, byte[] payload) {
        return new Proto().int64(1, type).bytes(2, payload).toBytes();
    }
}
