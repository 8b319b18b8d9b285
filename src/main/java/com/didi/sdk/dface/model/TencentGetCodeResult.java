/*
 * Response whose Data layer holds a Result with the session identifier and a pin string.
 */
package com.didi.sdk.dface.model;

import java.io.Serializable;

public class TencentGetCodeResult extends BaseResult {

    public Data data;

    /**
     * Data and Result are inner classes, not static, so each instance needs an enclosing instance
     * of the outer result class.
     */
    public class Data implements Serializable {
        public int code;

        public String message;

        public Result result;

    }

    public class Result implements Serializable {

        /**
         * 唯一标识识别请过ID，本次人脸识别的标识，后期有任何问题，可以根据此ID定位人脸识别在服务端的唯一问题
         */
        public String session_id;


        /**
         * 4位随机码
         */
        public String pin;

    }
}
