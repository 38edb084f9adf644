// Stand-in for the JCE (TAF) codec library: reads the tagged fields that JceOutputStream writes.
package com.qq.taf.jce;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final ByteBuffer bs;
    private int type;
    private int tag;

    public JceInputStream(byte[] bytes) {
        bs = ByteBuffer.wrap(bytes);
    }

    private int readHead(ByteBuffer b) {
        int h = b.get() & 0xFF;
        type = h & 0x0F;
        tag = h >> 4;
        if (tag == 15) {
            tag = b.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /** Moves to the field with this tag; false (position unchanged past the head) when it is not there. */
    private boolean skipToTag(int wanted) {
        // A stream that ends inside a field, or a field of an unknown type passed over on the way,
        // throws JceDecodeException here even when the caller's field is optional. The JCE
        // library's skipToTag catches both cases and reports the tag as absent, so an optional
        // read there gives its default.
        try {
            while (bs.hasRemaining()) {
                int len = readHead(bs.duplicate());
                if (type == JceStruct.STRUCT_END) return false;
                if (wanted <= tag) {
                    if (wanted == tag) {
                        bs.position(bs.position() + len);
                        return true;
                    }
                    return false;
                }
                bs.position(bs.position() + len);
                skipField(type);
            }
        } catch (BufferUnderflowException e) {
            throw new JceDecodeException("jce: stream ends inside a field");
        }
        return false;
    }

    private void skipToStructEnd() {
        do {
            readHead(bs);
            skipField(type);
        } while (type != JceStruct.STRUCT_END);
    }

    private void skipField(int t) {
        switch (t) {
            case JceStruct.BYTE: skip(1); break;
            case JceStruct.SHORT: skip(2); break;
            case JceStruct.INT: case JceStruct.FLOAT: skip(4); break;
            case JceStruct.LONG: case JceStruct.DOUBLE: skip(8); break;
            case JceStruct.STRING1: skip(bs.get() & 0xFF); break;
            case JceStruct.STRING4: skip(bs.getInt()); break;
            case JceStruct.MAP: {
                int n = read(0, 0, true) * 2;
                for (int i = 0; i < n; i++) skipOne();
                break;
            }
            case JceStruct.LIST: {
                int n = read(0, 0, true);
                for (int i = 0; i < n; i++) skipOne();
                break;
            }
            case JceStruct.SIMPLE_LIST: {
                readHead(bs);
                if (type != JceStruct.BYTE) throw new JceDecodeException("jce: simple list of type " + type);
                skip(read(0, 0, true));
                break;
            }
            case JceStruct.STRUCT_BEGIN: skipToStructEnd(); break;
            case JceStruct.STRUCT_END: case JceStruct.ZERO_TAG: break;
            default: throw new JceDecodeException("jce: unknown type " + t);
        }
    }

    private void skipOne() {
        readHead(bs);
        skipField(type);
    }

    private void skip(int n) {
        bs.position(bs.position() + n);
    }

    private JceDecodeException missing(int t) {
        return new JceDecodeException("jce: required field " + t + " is missing");
    }

    public boolean read(boolean b, int t, boolean isRequire) {
        return read((byte) (b ? 1 : 0), t, isRequire) != 0;
    }

    private long readNumber(long n, int t, boolean isRequire, int maxType) {
        if (!skipToTag(t)) {
            if (isRequire) throw missing(t);
            return n;
        }
        if (type > maxType && type != JceStruct.ZERO_TAG) throw new JceDecodeException("jce: field " + t + " has type " + type);
        switch (type) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.BYTE: return bs.get();
            case JceStruct.SHORT: return bs.getShort();
            case JceStruct.INT: return bs.getInt();
            case JceStruct.LONG: return bs.getLong();
            default: throw new JceDecodeException("jce: field " + t + " has type " + type);
        }
    }

    public byte read(byte n, int t, boolean isRequire) {
        return (byte) readNumber(n, t, isRequire, JceStruct.BYTE);
    }

    public short read(short n, int t, boolean isRequire) {
        return (short) readNumber(n, t, isRequire, JceStruct.SHORT);
    }

    public int read(int n, int t, boolean isRequire) {
        return (int) readNumber(n, t, isRequire, JceStruct.INT);
    }

    public long read(long n, int t, boolean isRequire) {
        return readNumber(n, t, isRequire, JceStruct.LONG);
    }

    public float read(float n, int t, boolean isRequire) {
        if (!skipToTag(t)) {
            if (isRequire) throw missing(t);
            return n;
        }
        if (type == JceStruct.ZERO_TAG) return 0;
        if (type != JceStruct.FLOAT) throw new JceDecodeException("jce: field " + t + " has type " + type);
        return bs.getFloat();
    }

    public double read(double n, int t, boolean isRequire) {
        if (!skipToTag(t)) {
            if (isRequire) throw missing(t);
            return n;
        }
        switch (type) {
            case JceStruct.ZERO_TAG: return 0;
            case JceStruct.FLOAT: return bs.getFloat();
            case JceStruct.DOUBLE: return bs.getDouble();
            default: throw new JceDecodeException("jce: field " + t + " has type " + type);
        }
    }

    public String readString(int t, boolean isRequire) {
        if (!skipToTag(t)) {
            if (isRequire) throw missing(t);
            return null;
        }
        int len;
        if (type == JceStruct.STRING1) len = bs.get() & 0xFF;
        else if (type == JceStruct.STRING4) len = bs.getInt();
        else throw new JceDecodeException("jce: field " + t + " has type " + type);
        byte[] b = new byte[len];
        bs.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public String read(String s, int t, boolean isRequire) {
        String v = readString(t, isRequire);
        return v == null ? s : v;
    }

    public byte[] read(byte[] template, int t, boolean isRequire) {
        if (!skipToTag(t)) {
            if (isRequire) throw missing(t);
            return null;
        }
        if (type == JceStruct.SIMPLE_LIST) {
            readHead(bs);
            if (type != JceStruct.BYTE) throw new JceDecodeException("jce: simple list of type " + type);
            byte[] b = new byte[read(0, 0, true)];
            bs.get(b);
            return b;
        }
        if (type != JceStruct.LIST) throw new JceDecodeException("jce: field " + t + " has type " + type);
        byte[] b = new byte[read(0, 0, true)];
        for (int i = 0; i < b.length; i++) b[i] = read((byte) 0, 0, true);
        return b;
    }

    public JceStruct read(JceStruct template, int t, boolean isRequire) {
        if (!skipToTag(t)) {
            if (isRequire) throw missing(t);
            return null;
        }
        if (type != JceStruct.STRUCT_BEGIN) throw new JceDecodeException("jce: field " + t + " has type " + type);
        JceStruct s;
        try {
            s = template.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("jce: cannot make " + template.getClass().getName());
        }
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    /** Reads a field shaped like the template: a list or map reads its elements like the template's first entry. */
    public Object read(Object template, int t, boolean isRequire) {
        if (template instanceof Byte) return read(((Byte) template).byteValue(), t, isRequire);
        if (template instanceof Boolean) return read(((Boolean) template).booleanValue(), t, isRequire);
        if (template instanceof Short) return read(((Short) template).shortValue(), t, isRequire);
        if (template instanceof Integer) return read(((Integer) template).intValue(), t, isRequire);
        if (template instanceof Long) return read(((Long) template).longValue(), t, isRequire);
        if (template instanceof Float) return read(((Float) template).floatValue(), t, isRequire);
        if (template instanceof Double) return read(((Double) template).doubleValue(), t, isRequire);
        if (template instanceof String) return readString(t, isRequire);
        if (template instanceof byte[]) return read((byte[]) template, t, isRequire);
        if (template instanceof JceStruct) return read((JceStruct) template, t, isRequire);
        if (template instanceof List) {
            if (!skipToTag(t)) {
                if (isRequire) throw missing(t);
                return null;
            }
            if (type != JceStruct.LIST) throw new JceDecodeException("jce: field " + t + " has type " + type);
            int n = read(0, 0, true);
            // An empty template list throws IndexOutOfBoundsException here once the field is
            // found. JCE instead returns a new empty list for an empty template.
            Object element = ((List<?>) template).get(0);
            ArrayList<Object> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) list.add(read(element, 0, true));
            return list;
        }
        if (template instanceof Map) {
            if (!skipToTag(t)) {
                if (isRequire) throw missing(t);
                return null;
            }
            if (type != JceStruct.MAP) throw new JceDecodeException("jce: field " + t + " has type " + type);
            int n = read(0, 0, true);
            // An empty template map throws NoSuchElementException here once the field is found.
            // JCE instead returns a new empty map for an empty template.
            Map.Entry<?, ?> e = ((Map<?, ?>) template).entrySet().iterator().next();
            HashMap<Object, Object> map = new HashMap<>();
            for (int i = 0; i < n; i++) map.put(read(e.getKey(), 0, true), read(e.getValue(), 1, true));
            return map;
        }
        // Arrays other than byte[], such as int[] or Object[], end up here and throw
        // IllegalArgumentException. JCE reads those arrays, and for a template it cannot read it
        // throws JceDecodeException.
        throw new IllegalArgumentException("jce: cannot read " + (template == null ? "null" : template.getClass().getName()));
    }
}
