/*
 * Compare response: the base fields plus a nested Data layer with its own code and message, whose
 * Result carries the session identifier.
 */
package com.didi.sdk.dface.model;

import java.io.Serializable;

public class FacePlusCompareResult extends BaseResult {
    public Data data;

    public static class Data implements Serializable {
        public int code;
        public String message;
        public Result result;

    }

    public static class Result implements Serializable {
        /**
         * 唯一标识识别请求ID，本次人脸识别的标识，后期有任何问题，可以根据此ID定位人脸识别在服务端的唯一问题
         */
        public String session_id;
    }
}
