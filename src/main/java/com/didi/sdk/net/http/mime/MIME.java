/*
 * Shared constants for multipart encoding: the Content-Transfer-Encoding values 7bit, 8bit and
 * binary, and the ASCII, UTF-8 and ISO-8859-1 charsets.
 */
package com.didi.sdk.net.http.mime;

import java.nio.charset.Charset;

public interface MIME {
    String CONTENT_TRANSFER_ENCODING_7BIT = "7bit";

    Charset CHARSET_ASCII = Charset.forName("US-ASCII");

    Charset CHARSET_UTF_8 = Charset.forName("UTF-8");

    Charset CHARSET_ISO_8859_1 = Charset.forName("ISO-8859-1");

    String CONTENT_TRANSFER_ENCODING_8BIT = "8bit";

    String CONTENT_TRANSFER_ENCODING_BINARY = "binary";
}
