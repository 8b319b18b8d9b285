/*
 * Multipart body part backed by an in-memory byte array and sent with binary transfer encoding.
 * Its content length is the array's length, and writeTo copies the whole array to the stream in
 * one call. Constructors that omit the MIME type use application/octet-stream, and those that omit
 * a file name pass null.
 */
package com.didi.sdk.net.http.mime;

import java.io.IOException;
import java.io.OutputStream;

class ByteArrayMultipartBody extends AbstractMultipartBody {
    private final byte[] mData;

    public ByteArrayMultipartBody(byte[] data) {
        this(data, MimeType.APPLICATION_OCTET_STREAM);
    }

    public ByteArrayMultipartBody(byte[] data, MimeType mimeType) {
        this(data, mimeType, null);
    }

    public ByteArrayMultipartBody(byte[] data, MimeType mimeType, String fileName) {
        super(mimeType, fileName);
        mData = data;
    }

    public ByteArrayMultipartBody(byte[] data, String fileName) {
        this(data, MimeType.APPLICATION_OCTET_STREAM, fileName);
    }

    @Override
    public String getTransferEncoding() {
        return MIME.CONTENT_TRANSFER_ENCODING_BINARY;
    }

    @Override
    public long getContentLength() {
        return mData.length;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // The array is not consumed, so the body can be written more than once.
        outputStream.write(mData);
    }
}
