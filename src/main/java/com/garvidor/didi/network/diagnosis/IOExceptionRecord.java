package com.garvidor.didi.network.diagnosis;

/**
 * One request that failed with an io error: which api and when.
 */
public class IOExceptionRecord {

    private final String apiName;
    private final long time;

    public IOExceptionRecord(String apiName, long time) {
        this.apiName = apiName;
        this.time = time;
    }
}
