/*
 * Response whose nested Data layer carries a Result with three brightness integers, a plan code
 * and plan content, a user name and the session identifier.
 */
package com.didi.sdk.dface.model;

import java.io.Serializable;

public class GuideResult extends BaseResult {
    public Data data;

    public static class Data implements Serializable {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result implements Serializable {
        /**
         * 补光强度
         */
        public int youtuBrightness;

        /**
         * The two brightness bounds are separate fields; nothing here checks that minBrightness is
         * not larger than maxBrightness.
         */
        public int minBrightness;
        public int maxBrightness;

        public int plan_code;

        public PlanContent plan_content;
        /**
         * 实名认证的用户claims
         */
        public String user_name;

        /**
         * 唯一标识识别请求ID，本次人脸识别的标识，后期有任何问题，可以根据此ID定位人脸识别在服务端的唯一问题
         */
        public String session_id;

        public static class PlanContent implements Serializable {
            public int[] face_plus_action;
            public int face_plus_upload;
        }
    }
}
