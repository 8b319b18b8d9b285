/*
 * Immutable pairing of a content type with an optional charset, rendered as a header value such as
 * "application/json; charset=UTF-8". Common types are predeclared as constants. guess maps a
 * file's extension through Android's MimeTypeMap and falls back to application/octet-stream when
 * either the extension or its type is unknown.
 */
package com.didi.sdk.net.http.mime;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public class MimeType {

    public static MimeType guess(File file) {
        // Converting the file to a URI string lets MimeTypeMap parse the extension out of the
        // path. An empty result takes the octet-stream fallback.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        MimeType mimeType;

        if (TextUtils.isEmpty(extension)) {
            mimeType = APPLICATION_OCTET_STREAM;
        } else {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            if (TextUtils.isEmpty(type)) {
                mimeType = APPLICATION_OCTET_STREAM;
            } else {
                // Guessed types carry no charset, so toString prints only the bare type for them.
                mimeType = new MimeType(type, (Charset) null);
            }
        }

        return mimeType;
    }

    private final Charset mCharset;

    private final String mContentType;

    /**
     * A null charset name gives a type without a charset. An unsupported name throws
     * UnsupportedCharsetException from Charset.forName.
     */
    public MimeType(String contentType, String charset) throws UnsupportedCharsetException {
        this(contentType, (null != charset ? Charset.forName(charset) : null));
    }

    public MimeType(String contentType, Charset charset) {
        mContentType = contentType;
        mCharset = charset;
    }

    public Charset getCharset() {
        return mCharset;
    }

    public String getContentType() {
        return mContentType;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append(mContentType);

        // The "; charset=" suffix is appended only when a charset is set. For example, TEXT_PLAIN
        // renders as "text/plain; charset=ISO-8859-1", because name() returns the canonical name.
        if (mCharset != null) {
            s.append("; charset=").append(mCharset.name());
        }

        return s.toString();
    }

    public static final MimeType WILDCARD = new MimeType("*/*", (Charset) null);

    /**
     * "ISO8859-1" is accepted by Charset.forName as an alias of ISO-8859-1. These constants are
     * built during class initialization, before any caller can reach guess.
     */
    public static final MimeType APPLICATION_ATOM_XML = new MimeType("application/atom+xml", "ISO8859-1");

    public static final MimeType APPLICATION_FORM_URLENCODED = new MimeType("application/x-www-form-urlencoded", "ISO8859-1");

    public static final MimeType APPLICATION_JSON = new MimeType("application/json", "UTF-8");

    public static final MimeType APPLICATION_OCTET_STREAM = new MimeType("application/octet-stream", (Charset) null);

    public static final MimeType APPLICATION_XML = new MimeType("application/xml", "UTF-8");

    public static final MimeType MULTIPART_FORM_DATA = new MimeType("multipart/form-data", "ISO8859-1");

    public static final MimeType TEXT_HTML = new MimeType("text/html", "ISO8859-1");

    public static final MimeType TEXT_PLAIN = new MimeType("text/plain", "ISO8859-1");

    public static final MimeType TEXT_XML = new MimeType("text/xml", "ISO8859-1");
}
