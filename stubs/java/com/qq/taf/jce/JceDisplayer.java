// Stand-in for the JCE (TARS) runtime: prints struct fields as indented text for logs.
package com.qq.taf.jce;

import java.util.Collection;

public final class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void name(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    private JceDisplayer line(Object value, String fieldName) {
        name(fieldName);
        sb.append(value).append('\n');
        return this;
    }

    private JceDisplayer simple(Object value, boolean hasNext) {
        sb.append(value);
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }

    public JceDisplayer display(boolean b, String fieldName) {
        return line(b ? 'T' : 'F', fieldName);
    }

    public JceDisplayer display(byte n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(short n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(int n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(long n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(float n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(double n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(String s, String fieldName) {
        return line(s == null ? "null" : s, fieldName);
    }

    public JceDisplayer display(byte[] b, String fieldName) {
        return line(b == null ? "null" : "byte[" + b.length + "]", fieldName);
    }

    public JceDisplayer display(JceStruct s, String fieldName) {
        name(fieldName);
        if (s == null) {
            sb.append("null\n");
        } else {
            sb.append("{\n");
            s.display(sb, level + 1);
            name(null);
            sb.append("}\n");
        }
        return this;
    }

    public <T> JceDisplayer display(Collection<T> c, String fieldName) {
        name(fieldName);
        if (c == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(c.size()).append(", [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (T e : c) {
            inner.displayObject(e);
        }
        name(null);
        sb.append("]\n");
        return this;
    }

    private void displayObject(Object o) {
        if (o instanceof JceStruct) {
            display((JceStruct) o, null);
        } else if (o instanceof Collection) {
            display((Collection<?>) o, null);
        } else if (o instanceof byte[]) {
            display((byte[]) o, null);
        } else {
            line(o, null);
        }
    }

    public JceDisplayer displaySimple(boolean b, boolean hasNext) {
        return simple(b ? 'T' : 'F', hasNext);
    }

    public JceDisplayer displaySimple(byte n, boolean hasNext) {
        return simple(n, hasNext);
    }

    public JceDisplayer displaySimple(short n, boolean hasNext) {
        return simple(n, hasNext);
    }

    public JceDisplayer displaySimple(int n, boolean hasNext) {
        return simple(n, hasNext);
    }

    public JceDisplayer displaySimple(long n, boolean hasNext) {
        return simple(n, hasNext);
    }

    public JceDisplayer displaySimple(float n, boolean hasNext) {
        return simple(n, hasNext);
    }

    public JceDisplayer displaySimple(double n, boolean hasNext) {
        return simple(n, hasNext);
    }

    public JceDisplayer displaySimple(String s, boolean hasNext) {
        return simple(s == null ? "null" : s, hasNext);
    }

    public JceDisplayer displaySimple(byte[] b, boolean hasNext) {
        return simple(b == null ? "null" : "byte[" + b.length + "]", hasNext);
    }

    public JceDisplayer displaySimple(JceStruct s, boolean hasNext) {
        sb.append('{');
        if (s != null) {
            s.displaySimple(sb, level + 1);
        }
        sb.append('}');
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }

    public <T> JceDisplayer displaySimple(Collection<T> c, boolean hasNext) {
        sb.append('[');
        if (c != null) {
            int i = 0;
            for (T e : c) {
                if (e instanceof JceStruct) {
                    displaySimple((JceStruct) e, ++i < c.size());
                } else {
                    simple(e, ++i < c.size());
                }
            }
        }
        sb.append(']');
        if (hasNext) {
            sb.append('|');
        }
        return this;
    }
}
