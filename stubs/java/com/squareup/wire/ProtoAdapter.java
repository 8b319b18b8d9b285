// Stand-in for the Wire runtime: encodes and decodes the protobuf wire format from the @WireField tags.
package com.squareup.wire;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.ProtocolException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okio.ByteString;

public abstract class ProtoAdapter<E> {

    static final int VARINT = 0;
    static final int FIXED64 = 1;
    static final int LENGTH_DELIMITED = 2;
    static final int FIXED32 = 5;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    final int wireType;

    ProtoAdapter(int wireType) {
        this.wireType = wireType;
    }

    /** Writes the value without its tag (length-delimited values with their length). */
    abstract void write(Writer out, E value);

    /** Reads a value written by write. */
    abstract E read(Reader in) throws IOException;

    public byte[] encode(E value) {
        Writer out = new Writer();
        if (this instanceof MessageAdapter) {
            ((MessageAdapter<E>) this).writeFields(out, value);
        } else {
            write(out, value);
        }
        return out.toByteArray();
    }

    public E decode(byte[] bytes) throws IOException {
        Reader in = new Reader(bytes, 0, bytes.length);
        if (this instanceof MessageAdapter) {
            return ((MessageAdapter<E>) this).readFields(in);
        }
        return read(in);
    }

    public static final ProtoAdapter<Integer> INT32 = new ProtoAdapter<Integer>(VARINT) {
        void write(Writer out, Integer value) {
            out.varint(value.longValue());
        }

        Integer read(Reader in) throws IOException {
            return (int) in.varint();
        }
    };

    public static final ProtoAdapter<Integer> UINT32 = new ProtoAdapter<Integer>(VARINT) {
        void write(Writer out, Integer value) {
            out.varint(value.longValue() & 0xFFFFFFFFL);
        }

        Integer read(Reader in) throws IOException {
            return (int) in.varint();
        }
    };

    public static final ProtoAdapter<Long> UINT64 = new ProtoAdapter<Long>(VARINT) {
        void write(Writer out, Long value) {
            out.varint(value);
        }

        Long read(Reader in) throws IOException {
            return in.varint();
        }
    };

    public static final ProtoAdapter<Double> DOUBLE = new ProtoAdapter<Double>(FIXED64) {
        void write(Writer out, Double value) {
            long bits = Double.doubleToLongBits(value);
            for (int i = 0; i < 8; i++) {
                out.bytes.write((int) (bits >>> (8 * i)) & 0xFF);
            }
        }

        Double read(Reader in) throws IOException {
            long bits = 0;
            for (int i = 0; i < 8; i++) {
                bits |= (long) in.readByte() << (8 * i);
            }
            return Double.longBitsToDouble(bits);
        }
    };

    public static final ProtoAdapter<Float> FLOAT = new ProtoAdapter<Float>(FIXED32) {
        void write(Writer out, Float value) {
            int bits = Float.floatToIntBits(value);
            for (int i = 0; i < 4; i++) {
                out.bytes.write((bits >>> (8 * i)) & 0xFF);
            }
        }

        Float read(Reader in) throws IOException {
            int bits = 0;
            for (int i = 0; i < 4; i++) {
                bits |= in.readByte() << (8 * i);
            }
            return Float.intBitsToFloat(bits);
        }
    };

    public static final ProtoAdapter<Boolean> BOOL = new ProtoAdapter<Boolean>(VARINT) {
        void write(Writer out, Boolean value) {
            out.varint(value ? 1 : 0);
        }

        Boolean read(Reader in) throws IOException {
            return in.varint() != 0;
        }
    };

    public static final ProtoAdapter<String> STRING = new ProtoAdapter<String>(LENGTH_DELIMITED) {
        void write(Writer out, String value) {
            out.lengthDelimited(value.getBytes(UTF_8));
        }

        String read(Reader in) throws IOException {
            return new String(in.lengthDelimited(), UTF_8);
        }
    };

    public static final ProtoAdapter<ByteString> BYTES = new ProtoAdapter<ByteString>(LENGTH_DELIMITED) {
        void write(Writer out, ByteString value) {
            out.lengthDelimited(value.toByteArray());
        }

        ByteString read(Reader in) throws IOException {
            return ByteString.of(in.lengthDelimited());
        }
    };

    public static <M extends Message<M>> ProtoAdapter<M> newMessageAdapter(Class<M> type) {
        return new MessageAdapter<M>(type);
    }

    public static <E extends WireEnum> ProtoAdapter<E> newEnumAdapter(final Class<E> type) {
        return new ProtoAdapter<E>(VARINT) {
            void write(Writer out, E value) {
                out.varint(value.getValue());
            }

            E read(Reader in) throws IOException {
                int value = (int) in.varint();
                for (E e : type.getEnumConstants()) {
                    if (e.getValue() == value) {
                        return e;
                    }
                }
                return null; // a number this version does not know: the field stays unset
            }
        };
    }

    static String describe(Message<?> message) {
        StringBuilder sb = new StringBuilder(message.getClass().getSimpleName()).append('{');
        String sep = "";
        for (Field f : message.getClass().getFields()) {
            if (f.isAnnotationPresent(WireField.class)) {
                try {
                    Object v = f.get(message);
                    if (v != null) {
                        sb.append(sep).append(f.getName()).append('=').append(v);
                        sep = ", ";
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return sb.append('}').toString();
    }

    /** One annotated field of a message class. */
    private static final class Binding {
        final Field field;
        final WireField wireField;
        private ProtoAdapter<Object> adapter;

        Binding(Field field, WireField wireField) {
            this.field = field;
            this.wireField = wireField;
        }

        boolean repeated() {
            return wireField.label() == WireField.Label.REPEATED;
        }

        /** Resolved on first use, since message adapters name each other. */
        @SuppressWarnings("unchecked")
        ProtoAdapter<Object> adapter() {
            if (adapter == null) {
                String name = wireField.adapter();
                int hash = name.indexOf('#');
                try {
                    Class<?> owner = Class.forName(name.substring(0, hash));
                    adapter = (ProtoAdapter<Object>) owner.getField(name.substring(hash + 1)).get(null);
                } catch (Exception e) {
                    throw new IllegalStateException("no adapter " + name, e);
                }
            }
            return adapter;
        }
    }

    private static final class MessageAdapter<M> extends ProtoAdapter<M> {
        private final Class<M> type;
        private final TreeMap<Integer, Binding> bindings = new TreeMap<Integer, Binding>();
        private final List<Binding> declared = new ArrayList<Binding>();

        MessageAdapter(Class<M> type) {
            super(LENGTH_DELIMITED);
            this.type = type;
            for (Field f : type.getDeclaredFields()) {
                WireField wf = f.getAnnotation(WireField.class);
                if (wf != null) {
                    Binding b = new Binding(f, wf);
                    bindings.put(wf.tag(), b);
                    declared.add(b);
                }
            }
        }

        void write(Writer out, M value) {
            Writer fields = new Writer();
            writeFields(fields, value);
            out.lengthDelimited(fields.toByteArray());
        }

        M read(Reader in) throws IOException {
            int length = in.length();
            Reader fields = new Reader(in.buf, in.pos, in.pos + length);
            in.pos += length;
            return readFields(fields);
        }

        void writeFields(Writer out, M message) {
            writeKnownFields(out, message);
            byte[] unknown = ((Message<?>) message).unknownFields;
            if (unknown != null) {
                out.bytes.write(unknown, 0, unknown.length);
            }
        }

        private void writeKnownFields(Writer out, M message) {
            for (Binding b : bindings.values()) {
                Object value;
                try {
                    value = b.field.get(message);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                if (value == null) {
                    continue;
                }
                ProtoAdapter<Object> adapter = b.adapter();
                if (b.repeated()) {
                    for (Object element : (List<?>) value) {
                        out.varint(((long) b.wireField.tag() << 3) | adapter.wireType);
                        adapter.write(out, element);
                    }
                } else {
                    out.varint(((long) b.wireField.tag() << 3) | adapter.wireType);
                    adapter.write(out, value);
                }
            }
        }

        @SuppressWarnings("unchecked")
        M readFields(Reader in) throws IOException {
            Map<Integer, Object> values = new TreeMap<Integer, Object>();
            ByteArrayOutputStream unknown = new ByteArrayOutputStream();
            while (in.pos < in.limit) {
                int keyStart = in.pos;
                long key = in.varint();
                int tag = (int) (key >>> 3);
                int wire = (int) (key & 7);
                Binding b = bindings.get(tag);
                if (b == null) {
                    in.skip(wire);
                    unknown.write(in.buf, keyStart, in.pos - keyStart);
                    continue;
                }
                ProtoAdapter<Object> adapter = b.adapter();
                if (b.repeated()) {
                    List<Object> list = (List<Object>) values.get(tag);
                    if (list == null) {
                        list = new ArrayList<Object>();
                        values.put(tag, list);
                    }
                    if (wire == LENGTH_DELIMITED && adapter.wireType != LENGTH_DELIMITED) {
                        int length = in.length();
                        Reader packed = new Reader(in.buf, in.pos, in.pos + length);
                        in.pos += length;
                        while (packed.pos < packed.limit) {
                            addIfKnown(list, adapter.read(packed));
                        }
                    } else {
                        checkWireType(tag, wire, adapter);
                        addIfKnown(list, adapter.read(in));
                    }
                } else {
                    checkWireType(tag, wire, adapter);
                    Object value = adapter.read(in);
                    if (value != null) {
                        values.put(tag, value);
                    }
                }
            }
            return create(values, unknown.toByteArray());
        }

        private static void addIfKnown(List<Object> list, Object value) {
            if (value != null) {
                list.add(value);
            }
        }

        private static void checkWireType(int tag, int wire, ProtoAdapter<?> adapter) throws ProtocolException {
            if (wire != adapter.wireType) {
                throw new ProtocolException("field " + tag + " has wire type " + wire + ", expected " + adapter.wireType);
            }
        }

        /** Builds through the message's Builder (which checks required fields), else its all-fields constructor. */
        @SuppressWarnings("unchecked")
        private M create(Map<Integer, Object> values, byte[] unknown) throws IOException {
            try {
                Class<?> builderType = null;
                for (Class<?> c : type.getDeclaredClasses()) {
                    if (c.getSimpleName().equals("Builder") && Message.Builder.class.isAssignableFrom(c)) {
                        builderType = c;
                    }
                }
                if (builderType != null) {
                    Message.Builder<?, ?> builder = (Message.Builder<?, ?>) builderType.getConstructor().newInstance();
                    builder.unknownFields = unknown;
                    for (Binding b : declared) {
                        Object v = values.get(b.wireField.tag());
                        if (v != null) {
                            builderType.getField(b.field.getName()).set(builder, v);
                        }
                    }
                    return (M) builder.build();
                }
                Object[] args = new Object[declared.size()];
                for (int i = 0; i < args.length; i++) {
                    Binding b = declared.get(i);
                    Object v = values.get(b.wireField.tag());
                    args[i] = v == null && b.repeated() ? Collections.emptyList() : v;
                }
                for (Constructor<?> c : type.getConstructors()) {
                    if (c.getParameterTypes().length == args.length) {
                        return (M) c.newInstance(args);
                    }
                }
                throw new IllegalStateException("no constructor for " + type.getName());
            } catch (IllegalStateException e) {
                throw new ProtocolException(type.getSimpleName() + ": " + e.getMessage());
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                ProtocolException pe = new ProtocolException(type.getSimpleName() + ": " + cause);
                pe.initCause(cause);
                throw pe;
            }
        }
    }

    static final class Writer {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        void varint(long value) {
            while ((value & ~0x7FL) != 0) {
                bytes.write((int) ((value & 0x7F) | 0x80));
                value >>>= 7;
            }
            bytes.write((int) value);
        }

        void lengthDelimited(byte[] data) {
            varint(data.length);
            bytes.write(data, 0, data.length);
        }

        byte[] toByteArray() {
            return bytes.toByteArray();
        }
    }

    static final class Reader {
        final byte[] buf;
        int pos;
        final int limit;

        Reader(byte[] buf, int pos, int limit) {
            this.buf = buf;
            this.pos = pos;
            this.limit = limit;
        }

        int readByte() throws IOException {
            if (pos >= limit) {
                throw new EOFException("message truncated");
            }
            return buf[pos++] & 0xFF;
        }

        long varint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                int b = readByte();
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new ProtocolException("malformed varint");
        }

        /** A length prefix, checked against the bytes left. */
        int length() throws IOException {
            long length = varint();
            if (length < 0 || length > limit - pos) {
                throw new EOFException("length " + length + " beyond the message");
            }
            return (int) length;
        }

        byte[] lengthDelimited() throws IOException {
            int length = length();
            byte[] data = new byte[length];
            System.arraycopy(buf, pos, data, 0, length);
            pos += length;
            return data;
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case VARINT:
                    varint();
                    break;
                case FIXED64:
                    advance(8);
                    break;
                case LENGTH_DELIMITED:
                    advance(length());
                    break;
                case FIXED32:
                    advance(4);
                    break;
                default:
                    throw new ProtocolException("unexpected wire type " + wireType);
            }
        }

        private void advance(int n) throws IOException {
            if (n > limit - pos) {
                throw new EOFException("message truncated");
            }
            pos += n;
        }
    }
}
