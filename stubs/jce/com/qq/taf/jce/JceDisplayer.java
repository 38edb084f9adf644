// Stand-in for the JCE (TAF) codec library: readable dump of a struct's fields.
package com.qq.taf.jce;

import java.util.Collection;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private static String text(Object o) {
        if (o == null) return "null";
        if (o instanceof byte[]) {
            StringBuilder hex = new StringBuilder();
            for (byte b : (byte[]) o) hex.append(String.format("%02X", b));
            return hex.toString();
        }
        if (o instanceof Collection) {
            StringBuilder list = new StringBuilder("[");
            for (Object e : (Collection<?>) o) list.append(list.length() > 1 ? "," : "").append(text(e));
            return list.append(']').toString();
        }
        if (o instanceof JceStruct) {
            StringBuilder s = new StringBuilder("{");
            ((JceStruct) o).displaySimple(s, 0);
            return s.append('}').toString();
        }
        return String.valueOf(o);
    }

    public JceDisplayer display(Object o, String fieldName) {
        for (int i = 0; i < level; i++) sb.append('\t');
        if (fieldName != null) sb.append(fieldName).append(": ");
        sb.append(text(o)).append('\n');
        return this;
    }

    public JceDisplayer displaySimple(Object o, boolean more) {
        sb.append(text(o));
        if (more) sb.append('|');
        return this;
    }
}
