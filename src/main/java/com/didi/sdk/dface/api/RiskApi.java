package com.didi.sdk.dface.api;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.dface.model.BaseParam;
import com.didi.sdk.dface.model.FacePlusCompareParam;
import com.didi.sdk.dface.model.FacePlusDetectionFailedParam;
import com.didi.sdk.dface.model.GuideParam;
import com.didi.sdk.dface.model.TencentCompareParam;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * The risk server's face check requests. Each posts the param's fields as a multipart form and
 * answers on the main thread.
 */
public class RiskApi {

    public interface RequestCallback {
        void onRequestSuccess(String response);

        void onRequestFailed(Request request, IOException e);
    }

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    static {
        CLIENT.setConnectTimeout(ApiConfig.TIMEOUT, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(ApiConfig.TIMEOUT, TimeUnit.SECONDS);
        CLIENT.setWriteTimeout(ApiConfig.TIMEOUT, TimeUnit.SECONDS);
    }

    /** Asks which detection plan the user goes through. */
    public static void sendGuide(GuideParam param, RequestCallback callback) {
        post(ApiConfig.PATH_GUIDE, param, null, null, callback);
    }

    /** Asks for the PIN the user reads aloud in plan 1. */
    public static void sendGetCode(BaseParam param, RequestCallback callback) {
        post(ApiConfig.PATH_GET_CODE, param, null, null, callback);
    }

    /** Uploads the plan 1 recording under the given form field. */
    public static void sendTencentCompare(TencentCompareParam param, String fileField, File video,
                                          RequestCallback callback) {
        post(ApiConfig.PATH_TENCENT_COMPARE, param, new String[]{fileField}, new File[]{video}, callback);
    }

    /** Reports a failed liveness detection of plans 2 and 3. */
    public static void sendFacePlusAlive(FacePlusDetectionFailedParam param, RequestCallback callback) {
        post(ApiConfig.PATH_FACE_PLUS_ALIVE, param, null, null, callback);
    }

    /** Uploads the plan 2 and 3 photos, each under the name at the same position. */
    public static void sendFacePlusCompare(FacePlusCompareParam param, List<String> names, List<File> photos,
                                           RequestCallback callback) {
        post(ApiConfig.PATH_FACE_PLUS_COMPARE, param, names.toArray(new String[0]),
                photos.toArray(new File[0]), callback);
    }

    private static void post(String path, Object param, String[] fileFields, File[] files,
                             final RequestCallback callback) {
        final Map<String, String> fields = new TreeMap<>();
        final JsonObject json = GSON.toJsonTree(param).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                fields.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        if (ApiConfig.isSignEnabled()) {
            fields.put("sign", sign(fields));
        }
        final MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            body.addFormDataPart(field.getKey(), field.getValue());
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                body.addFormDataPart(fileFields[i], files[i].getName(),
                        RequestBody.create(OCTET_STREAM, files[i]));
            }
        } else {
            body.addFormDataPart("ts", String.valueOf(System.currentTimeMillis()));
        }
        final Request request = new Request.Builder().url(ApiConfig.BASE_URL + path).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request req, final IOException e) {
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRequestFailed(req, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    onFailure(request, new IOException("HTTP " + response.code() + " " + response.message()));
                    response.body().close();
                    return;
                }
                final String text = response.body().string();
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRequestSuccess(text);
                        }
                    });
                }
            }
        });
    }

    /** MD5 of the fields as sorted key=value pairs joined with '&'. */
    private static String sign(Map<String, String> sortedFields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : sortedFields.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
