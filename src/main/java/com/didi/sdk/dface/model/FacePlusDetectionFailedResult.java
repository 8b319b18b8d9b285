/*
 * Response with the base fields and a nested Data layer whose Result holds a plan code, plan
 * content, a user name and a session identifier. This Result has the same fields as the one in
 * GuideResult except the three brightness values. All the nested layers are static, so they can be
 * created without an outer instance.
 */
package com.didi.sdk.dface.model;

import java.io.Serializable;

public class FacePlusDetectionFailedResult extends BaseResult {
    public Data data;

    public static class Data implements Serializable {
        public int code;
        public String message;
        public Result result;

    }

    public static class Result implements Serializable {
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
