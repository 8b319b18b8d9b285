package com.didi.sdk.net.http.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The content of one part of a multipart body, with its type and optional file name.
 */
public abstract class AbstractMultipartBody {
    private final MimeType mMimeType;
    private final String mFileName;

    protected AbstractMultipartBody(MimeType mimeType, String fileName) {
        mMimeType = mimeType;
        mFileName = fileName;
    }

    public MimeType getMimeType() {
        return mMimeType;
    }

    public String getFileName() {
        return mFileName;
    }

    public abstract String getTransferEncoding();

    public abstract long getContentLength();

    public abstract void writeTo(OutputStream outputStream) throws IOException;
}
