// Stand-in for the JCE (TAF) codec library: writes tagged fields (head byte = tag << 4 | type, big-endian values).
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    void writeHead(byte type, int tag) {
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void writeRaw(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) out.write((int) (v >>> (8 * i)) & 0xFF);
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            out.write(b);
        }
    }

    public void write(short n, int tag) {
        if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
            write((byte) n, tag);
        } else {
            writeHead(JceStruct.SHORT, tag);
            writeRaw(n, 2);
        }
    }

    public void write(int n, int tag) {
        if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
            write((short) n, tag);
        } else {
            writeHead(JceStruct.INT, tag);
            writeRaw(n, 4);
        }
    }

    public void write(long n, int tag) {
        if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
            write((int) n, tag);
        } else {
            writeHead(JceStruct.LONG, tag);
            writeRaw(n, 8);
        }
    }

    public void write(float n, int tag) {
        writeHead(JceStruct.FLOAT, tag);
        writeRaw(Float.floatToIntBits(n), 4);
    }

    public void write(double n, int tag) {
        writeHead(JceStruct.DOUBLE, tag);
        writeRaw(Double.doubleToLongBits(n), 8);
    }

    public void write(String s, int tag) {
        // Strings are encoded as UTF-8 in this stub, while the library's JceOutputStream uses its
        // server encoding, GBK unless set otherwise, so non-ASCII text gives other bytes and other
        // lengths here.
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (b.length > 255) {
            writeHead(JceStruct.STRING4, tag);
            writeRaw(b.length, 4);
        } else {
            writeHead(JceStruct.STRING1, tag);
            out.write(b.length);
        }
        out.write(b, 0, b.length);
    }

    public void write(byte[] b, int tag) {
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(b.length, 0);
        out.write(b, 0, b.length);
    }

    public void write(Collection<?> list, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(list == null ? 0 : list.size(), 0);
        if (list != null) {
            for (Object o : list) write(o, 0);
        }
    }

    public void write(Map<?, ?> map, int tag) {
        writeHead(JceStruct.MAP, tag);
        write(map == null ? 0 : map.size(), 0);
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                write(e.getKey(), 0);
                write(e.getValue(), 1);
            }
        }
    }

    public void write(JceStruct s, int tag) {
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        s.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    /**
     * Only the listed types are accepted, and anything else throws IllegalArgumentException in
     * this stub; the library's write(Object) also writes primitive and object arrays as lists.
     */
    public void write(Object o, int tag) {
        if (o instanceof Byte) write(((Byte) o).byteValue(), tag);
        else if (o instanceof Boolean) write(((Boolean) o).booleanValue(), tag);
        else if (o instanceof Short) write(((Short) o).shortValue(), tag);
        else if (o instanceof Integer) write(((Integer) o).intValue(), tag);
        else if (o instanceof Long) write(((Long) o).longValue(), tag);
        else if (o instanceof Float) write(((Float) o).floatValue(), tag);
        else if (o instanceof Double) write(((Double) o).doubleValue(), tag);
        else if (o instanceof String) write((String) o, tag);
        else if (o instanceof byte[]) write((byte[]) o, tag);
        else if (o instanceof Collection) write((Collection<?>) o, tag);
        else if (o instanceof Map) write((Map<?, ?>) o, tag);
        else if (o instanceof JceStruct) write((JceStruct) o, tag);
        else throw new IllegalArgumentException("jce: cannot write " + (o == null ? "null" : o.getClass().getName()));
    }
}
