// Stand-in for the JCE (TARS) runtime: reads tagged fields in ascending tag order, skipping unknown ones.
package com.qq.taf.jce;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JceInputStream {

    private final ByteBuffer bs;
    private String encoding = "GBK";

    /** Type and tag of the next field, filled by readHead. */
    private int headType;
    private int headTag;

    public JceInputStream(byte[] bytes) {
        bs = ByteBuffer.wrap(bytes);
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    /** Reads a field head and returns its length in bytes. */
    private int readHead() {
        int b = bs.get() & 0xFF;
        headType = b & 0x0F;
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = bs.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /** Moves to the field with this tag; returns false (stream left before a higher tag or struct end) if it is absent. */
    private boolean skipToTag(int tag) {
        try {
            while (bs.hasRemaining()) {
                int start = bs.position();
                readHead();
                if (headType == JceStruct.STRUCT_END || headTag > tag) {
                    bs.position(start);
                    return false;
                }
                if (headTag == tag) {
                    return true;
                }
                skipField(headType);
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("truncated field before tag " + tag);
        }
        return false;
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    private void skipToStructEnd() {
        int type;
        do {
            readHead();
            type = headType;
            skipField(type);
        } while (type != JceStruct.STRUCT_END);
    }

    private void skipField(int type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(bs.getInt());
                break;
            case JceStruct.MAP: {
                int size = read(0, 0, true);
                for (int i = 0; i < size * 2; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceStruct.LIST: {
                int size = read(0, 0, true);
                for (int i = 0; i < size; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                readHead();
                if (headType != JceStruct.BYTE) {
                    throw new JceDecodeException("simple list of type " + headType);
                }
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("invalid type " + type);
        }
    }

    private void skip(int len) {
        if (len < 0 || len > bs.remaining()) {
            throw new JceDecodeException("length " + len + " beyond the buffer");
        }
        bs.position(bs.position() + len);
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte c, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return c;
        }
        try {
            switch (headType) {
                case JceStruct.ZERO_TAG:
                    return 0;
                case JceStruct.BYTE:
                    return bs.get();
                default:
                    throw new JceDecodeException("type mismatch, tag " + tag + " type " + headType);
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("truncated at tag " + tag);
        }
    }

    public short read(short n, int tag, boolean isRequire) {
        return (short) readInteger(n, tag, isRequire, JceStruct.SHORT);
    }

    public int read(int n, int tag, boolean isRequire) {
        return (int) readInteger(n, tag, isRequire, JceStruct.INT);
    }

    public long read(long n, int tag, boolean isRequire) {
        return readInteger(n, tag, isRequire, JceStruct.LONG);
    }

    private long readInteger(long n, int tag, boolean isRequire, int widest) {
        if (!find(tag, isRequire)) {
            return n;
        }
        if (headType > widest && headType != JceStruct.ZERO_TAG) {
            throw new JceDecodeException("type mismatch, tag " + tag + " type " + headType);
        }
        try {
            switch (headType) {
                case JceStruct.ZERO_TAG:
                    return 0;
                case JceStruct.BYTE:
                    return bs.get();
                case JceStruct.SHORT:
                    return bs.getShort();
                case JceStruct.INT:
                    return bs.getInt();
                default:
                    return bs.getLong();
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("truncated at tag " + tag);
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        return (float) readReal(n, tag, isRequire, JceStruct.FLOAT);
    }

    public double read(double n, int tag, boolean isRequire) {
        return readReal(n, tag, isRequire, JceStruct.DOUBLE);
    }

    private double readReal(double n, int tag, boolean isRequire, int widest) {
        if (!find(tag, isRequire)) {
            return n;
        }
        try {
            if (headType == JceStruct.ZERO_TAG) {
                return 0;
            } else if (headType == JceStruct.FLOAT) {
                return bs.getFloat();
            } else if (headType == JceStruct.DOUBLE && widest == JceStruct.DOUBLE) {
                return bs.getDouble();
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("truncated at tag " + tag);
        }
        throw new JceDecodeException("type mismatch, tag " + tag + " type " + headType);
    }

    public String readString(int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        int len;
        try {
            if (headType == JceStruct.STRING1) {
                len = bs.get() & 0xFF;
            } else if (headType == JceStruct.STRING4) {
                len = bs.getInt();
            } else {
                throw new JceDecodeException("type mismatch, tag " + tag + " type " + headType);
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("truncated at tag " + tag);
        }
        if (len < 0 || len > bs.remaining()) {
            throw new JceDecodeException("string length " + len + " beyond the buffer, tag " + tag);
        }
        byte[] b = new byte[len];
        bs.get(b);
        try {
            return new String(b, encoding);
        } catch (java.io.UnsupportedEncodingException e) {
            return new String(b);
        }
    }

    public byte[] read(byte[] l, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        try {
            if (headType == JceStruct.SIMPLE_LIST) {
                readHead();
                if (headType != JceStruct.BYTE) {
                    throw new JceDecodeException("simple list of type " + headType);
                }
                int len = read(0, 0, true);
                if (len < 0 || len > bs.remaining()) {
                    throw new JceDecodeException("byte array length " + len + " beyond the buffer, tag " + tag);
                }
                byte[] b = new byte[len];
                bs.get(b);
                return b;
            } else if (headType == JceStruct.LIST) {
                int size = read(0, 0, true);
                byte[] b = new byte[size];
                for (int i = 0; i < size; i++) {
                    b[i] = read(b[0], 0, true);
                }
                return b;
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("truncated at tag " + tag);
        }
        throw new JceDecodeException("type mismatch, tag " + tag + " type " + headType);
    }

    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch, tag " + tag + " type " + headType);
        }
        JceStruct s;
        try {
            s = o.getClass().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + o.getClass().getName() + ": " + e);
        }
        try {
            s.readFrom(this);
            skipToStructEnd();
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("truncated inside struct at tag " + tag);
        }
        return s;
    }

    /** Reads a list (template = a list holding one element of the element type), a map, or any single value. */
    @SuppressWarnings("unchecked")
    public <T> Object read(T o, int tag, boolean isRequire) {
        if (o instanceof Byte) {
            return Byte.valueOf(read(((Byte) o).byteValue(), tag, isRequire));
        } else if (o instanceof Boolean) {
            return Boolean.valueOf(read(((Boolean) o).booleanValue(), tag, isRequire));
        } else if (o instanceof Short) {
            return Short.valueOf(read(((Short) o).shortValue(), tag, isRequire));
        } else if (o instanceof Integer) {
            return Integer.valueOf(read(((Integer) o).intValue(), tag, isRequire));
        } else if (o instanceof Long) {
            return Long.valueOf(read(((Long) o).longValue(), tag, isRequire));
        } else if (o instanceof Float) {
            return Float.valueOf(read(((Float) o).floatValue(), tag, isRequire));
        } else if (o instanceof Double) {
            return Double.valueOf(read(((Double) o).doubleValue(), tag, isRequire));
        } else if (o instanceof String) {
            return readString(tag, isRequire);
        } else if (o instanceof byte[]) {
            return read((byte[]) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, isRequire);
        } else if (o instanceof List) {
            return readList((List<Object>) o, tag, isRequire);
        } else if (o instanceof Map) {
            return readMap((Map<Object, Object>) o, tag, isRequire);
        }
        throw new JceDecodeException("cannot read into " + (o == null ? "null" : o.getClass().getName()));
    }

    private List<Object> readList(List<Object> template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.LIST) {
            throw new JceDecodeException("type mismatch, tag " + tag + " type " + headType);
        }
        int size = read(0, 0, true);
        if (size < 0 || size > bs.remaining()) {
            throw new JceDecodeException("list size " + size + " beyond the buffer, tag " + tag);
        }
        ArrayList<Object> list = new ArrayList<Object>(size);
        if (size > 0 && template.isEmpty()) {
            throw new JceDecodeException("list template without an element, tag " + tag);
        }
        for (int i = 0; i < size; i++) {
            list.add(read(template.get(0), 0, true));
        }
        return list;
    }

    private Map<Object, Object> readMap(Map<Object, Object> template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != JceStruct.MAP) {
            throw new JceDecodeException("type mismatch, tag " + tag + " type " + headType);
        }
        int size = read(0, 0, true);
        if (size < 0 || size > bs.remaining()) {
            throw new JceDecodeException("map size " + size + " beyond the buffer, tag " + tag);
        }
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        if (size > 0) {
            if (template.isEmpty()) {
                throw new JceDecodeException("map template without an entry, tag " + tag);
            }
            Map.Entry<Object, Object> e = template.entrySet().iterator().next();
            for (int i = 0; i < size; i++) {
                Object k = read(e.getKey(), 0, true);
                Object v = read(e.getValue(), 1, true);
                map.put(k, v);
            }
        }
        return map;
    }
}
