/*
 * Multipart body part that streams a file's contents with binary transfer encoding. The file name
 * defaults to the file's own name, and a null MIME type falls back to application/octet-stream.
 * The length is read from File.length each time it is requested, and each writeTo call reopens the
 * file and copies it in 4096-byte chunks.
 */
package com.didi.sdk.net.http.mime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileMultipartBody extends AbstractMultipartBody {
    private final File mFile;

    public FileMultipartBody(File file) {
        this(file, null);
    }

    public FileMultipartBody(File file, MimeType mimeType) {
        // The null check lets a null file reach the main constructor with a null name instead of
        // throwing here.
        this(file, mimeType, null == file ? null : file.getName());
    }

    public FileMultipartBody(File file, MimeType mimeType, String fileName) {
        super(null == mimeType ?
                MimeType.APPLICATION_OCTET_STREAM :
                mimeType,
                fileName);
        mFile = file;
    }

    @Override
    public String getTransferEncoding() {
        return MIME.CONTENT_TRANSFER_ENCODING_BINARY;
    }

    @Override
    public long getContentLength() {
        // File.length reports 0 for a missing file, whereas writeTo on the same file fails with
        // FileNotFoundException.
        return mFile.length();
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int count;
        InputStream stream = new FileInputStream(mFile);

        try {
            while (-1 != (count = stream.read(buffer))) {
                outputStream.write(buffer, 0, count);
            }

            outputStream.flush();
        } finally {
            // Closes the file even if a read or write throws. The caller's output stream is
            // flushed but left open.
            stream.close();
        }
    }

    public File getFile() {
        return mFile;
    }
}
