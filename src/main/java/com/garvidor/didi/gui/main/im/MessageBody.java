package com.garvidor.didi.gui.main.im;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * What a chat message carries: its text, or the id and length of its voice file, and whether the
 * driver has heard it. Stored in the message table as bytes.
 */
public class MessageBody {

    public String mContextTxt = "";
    public String mFileId = "";
    public int mVoiceLen;
    public boolean mIsRead = true;

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeUTF(mContextTxt == null ? "" : mContextTxt);
            out.writeUTF(mFileId == null ? "" : mFileId);
            out.writeInt(mVoiceLen);
            out.writeBoolean(mIsRead);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }

    /** The body stored by toByteArray; an empty body for bytes that do not read. */
    public static MessageBody readMessageBody(byte[] data) {
        MessageBody body = new MessageBody();
        if (data == null) {
            return body;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
            body.mContextTxt = in.readUTF();
            body.mFileId = in.readUTF();
            body.mVoiceLen = in.readInt();
            body.mIsRead = in.readBoolean();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }
}
