/*
 * A checked Exception for search data problems. Its four constructors pass the message and cause
 * straight to Exception.
 */
package com.tencent.net;

public class SearchDataException extends Exception {

    public SearchDataException() {
        super();
    }

    public SearchDataException(String detailMessage,
            Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SearchDataException(String detailMessage) {
        super(detailMessage);
    }

    public SearchDataException(Throwable throwable) {
        super(throwable);
    }

}
