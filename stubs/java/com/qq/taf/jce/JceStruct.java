// Stand-in for the JCE (TARS) runtime: base class of the generated structs.
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable {

    /** Wire type codes: the low four bits of a field head. */
    public static final byte BYTE = 0;
    public static final byte SHORT = 1;
    public static final byte INT = 2;
    public static final byte LONG = 3;
    public static final byte FLOAT = 4;
    public static final byte DOUBLE = 5;
    public static final byte STRING1 = 6;
    public static final byte STRING4 = 7;
    public static final byte MAP = 8;
    public static final byte LIST = 9;
    public static final byte STRUCT_BEGIN = 10;
    public static final byte STRUCT_END = 11;
    public static final byte ZERO_TAG = 12;
    public static final byte SIMPLE_LIST = 13;

    public JceStruct() {
    }

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }

    /** The name a packet stores this struct's type under; generated structs return their IDL name. */
    public String className() {
        return getClass().getName();
    }

    public byte[] toByteArray(String encoding) {
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(encoding);
        writeTo(os);
        return os.toByteArray();
    }
}
