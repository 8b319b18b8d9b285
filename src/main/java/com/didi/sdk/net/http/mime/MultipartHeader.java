package com.didi.sdk.net.http.mime;

/**
 * One header line of a multipart part.
 */
class MultipartHeader {
    private final String mName;
    private final String mValue;

    public MultipartHeader(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return mName + ": " + mValue;
    }
}
