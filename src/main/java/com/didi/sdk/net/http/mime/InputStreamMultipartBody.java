/*
 * Multipart body part that copies a caller-supplied InputStream with binary transfer encoding.
 * writeTo reads the stream to its end and then closes it, so the body can be written only once.
 * The reported length is only what the stream says can be read without blocking.
 */
package com.didi.sdk.net.http.mime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class InputStreamMultipartBody extends AbstractMultipartBody {
    private final InputStream mStream;

    public InputStreamMultipartBody(InputStream stream) {
        this(stream, MimeType.APPLICATION_OCTET_STREAM);
    }

    public InputStreamMultipartBody(InputStream stream, MimeType mimeType) {
        this(stream, mimeType, null);
    }

    public InputStreamMultipartBody(InputStream stream, MimeType mimeType, String fileName) {
        super(mimeType, fileName);
        mStream = stream;
    }

    @Override
    public String getTransferEncoding() {
        return MIME.CONTENT_TRANSFER_ENCODING_BINARY;
    }

    @Override
    public long getContentLength() {
        // -1 stands for an unknown length when available() throws. A successful value can still be
        // smaller than the full content, for example 0 for a stream with nothing buffered yet.
        long available = -1;

        try {
            available = mStream.available();
        } catch (IOException e) {
            //Ignored.
        }

        return available;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int count;

        try {
            while (-1 != (count = mStream.read(buffer))) {
                outputStream.write(buffer, 0, count);
            }

            outputStream.flush();
        } finally {
            // The wrapped stream is closed even if copying fails, so this object owns the stream
            // once writeTo has been called.
            mStream.close();
        }
    }

    public InputStream getInputStream() {
        return mStream;
    }
}
