package com.garvidor.didi.network.diagnosis;

/**
 * An http answer with a status other than 200, kept for the network exception log.
 */
public class NetResponseCodeException extends Exception {

    private final int responseCode;

    public NetResponseCodeException(int responseCode) {
        super("http status " + responseCode);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
