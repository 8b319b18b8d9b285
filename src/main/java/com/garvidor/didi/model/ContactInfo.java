/*
 * A bind string and phone number that convert to and from bytes through Java object serialization.
 * toBytes writes this object to an in-memory stream. fromBytes reads one object back and returns
 * it only if it is a ContactInfo.
 */
package com.garvidor.didi.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ContactInfo implements Serializable {

    private static final long serialVersionUID = 12222L;

    public String mBindStr;

    public String mPhone;

    public byte[] toBytes() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ObjectOutputStream out;
        // Stays null if writing fails, so toBytes returns null on error.
        byte[] buf = null;
        try {
            out = new ObjectOutputStream(outputStream);
            out.writeObject(this);
            // The stream is flushed before the bytes are taken so that buffered object data is
            // included.
            out.flush();
            buf = outputStream.toByteArray();
            out.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf;
    }

    public static ContactInfo fromBytes(byte[] bytes) {
        // Null input gives null. Malformed bytes or an unknown class are logged and also give
        // null, as does an object of another type.
        if (bytes == null) {
            return null;
        }
        ByteArrayInputStream arrayInputStream;
        Object object = null;
        try {
            arrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream arrayOutputStream = new ObjectInputStream(arrayInputStream);
            object = arrayOutputStream.readObject();
            arrayOutputStream.close();
            arrayInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (object != null && object instanceof ContactInfo) {
            return (ContactInfo) object;
        } else {
            return null;
        }
    }
}
