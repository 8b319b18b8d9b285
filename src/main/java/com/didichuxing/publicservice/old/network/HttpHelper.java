/*
 * Runs GET requests that return a JSON envelope on a background task queue and reports the outcome
 * on the main thread. sendRequest clears pending HTTP tasks, stores the retry limit in a static
 * field and queues a task that waits 1 s, calls requestWithRetry and posts a message to
 * mainHandler. ResultHandler then calls onSuccess with the parsed HttpResult, or onFail.
 * requestWithRetry opens a fresh connection for each attempt, reads the body with readStream and
 * parses it into HttpResult, returning null on any failure.
 */
package com.didichuxing.publicservice.old.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

    private static final String logTag = HttpHelper.class.getSimpleName() + " ";

    public static void sendRequest(final String url, final ResultCallback callback, final boolean retry, final int reTryCount){
        // Cancels queued HTTP tasks, so a newer request supersedes older ones that are still
        // waiting.
        TaskManager.getInstance().getHttpTaskQueue().cancelAll();
        // maxRetries is static and shared, so this value also applies to any earlier request that
        // is still retrying.
        maxRetries = reTryCount;
        Task task = new Task();
        task.setTaskCallback(new Task.TaskCallback() {
            @Override
            public void setTaskContent() {
                try {
                    // The 1 s delay gives a following sendRequest call time to cancel this task
                    // before any network traffic starts.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A cancelled task posts nothing, so its callback receives neither onSuccess nor
                // onFail.
                if(!task.isCanceled()){
                    HttpResult result = requestWithRetry(url, retry);
                    Message msg = mainHandler.obtainMessage();
                    msg.obj = callback;
                    if(result == null){
                        // what 11 means failure and 10 means success; ResultHandler depends on
                        // these two codes.
                        msg.what = 11;
                    }else{
                        msg.what = 10;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", result);
                        msg.setData(bundle);
                    }
                    mainHandler.sendMessage(msg);
                }
            }
        });
        TaskManager.getInstance().getHttpTaskQueue().addTask(task);
    }


    private static HttpResult requestWithRetry(String url, boolean retry) {
        boolean shouldRetry = true;
        HttpURLConnection connection = null;
        int retryCount = 0;
        while (shouldRetry) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                int statusCode = connection.getResponseCode();
                // Only status 200 is accepted; any other status ends the loop without a retry and
                // yields null.
                if (statusCode == 200) {
                    String responseString = readStream(connection.getInputStream());
                    HttpResult result = new HttpResult(new JSONObject(responseString));
                    // The finally block still runs before this return and disconnects the
                    // connection after the body has been read.
                    return result;
                }
                shouldRetry = false;
            } catch (IOException e) {
                Log.e(logTag, "", e);

                // Retries happen only on IOException and only when retry is true; RetryPolicy
                // decides from the attempt count, and each retry waits 7 s. With retry true and a
                // limit of 3, repeated timeouts can add up several 10 s timeouts plus 7 s pauses
                // before null is returned.
                if (retry) {
                    RetryPolicy policy = new RetryPolicy(maxRetries);
                    retryCount++;
                    shouldRetry = policy.shouldRetry(e, retryCount);
                    if (shouldRetry) {
                        try {
                            Thread.sleep(7000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    shouldRetry = false;
                }
            } catch (final JSONException e) {
                Log.e(logTag, "", e);
                shouldRetry = false;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }

    private static int maxRetries = 3;

    /**
     * Returns the whole body decoded with the platform default charset, or an empty string for a
     * null stream or a read error.
     */
    private static String readStream(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int len;
        byte[] buffer = new byte[512];
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            byte[] data = outputStream.toByteArray();
            return new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Created on the main looper when the class loads, so every callback runs on the UI thread no
     * matter which thread ran the request.
     */
    private static ResultHandler mainHandler = new ResultHandler(Looper.getMainLooper());

    private static class ResultHandler extends Handler{

        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 10){//成功
                ResultCallback callback = (ResultCallback) msg.obj;
                if(callback != null){
                    Bundle bundle = msg.getData();
                    if(bundle != null){
                        callback.onSuccess((HttpResult) bundle.getSerializable("result"));
                    }
                }
            }else if(msg.what == 11){//失败
                ResultCallback callback = (ResultCallback) msg.obj;
                if(callback != null){
                    callback.onFail();
                }
            }
        }
    }


    public static final class HttpResult implements Serializable{
        public ResultStatus status;
        public String data;

        public class ResultStatus {
            public int code;
            public String message;

            public ResultStatus(JSONObject jsonObject) throws JSONException {
                this.code = jsonObject.getInt("code");
                this.message = jsonObject.optString("msg");
            }
        }
        private String originJson;
        /**
         * Expects {"ret":{"code":..,"msg":..},"data":..}: ret, code and data are required and
         * throw JSONException if absent, while msg falls back to an empty string through
         * optString.
         */
        public HttpResult(JSONObject json) throws JSONException {
            this.status = new ResultStatus(json.getJSONObject("ret"));
            this.data = json.getString("data");
        }
    }

    /**
     * ResultHandler calls one of these methods on the main thread exactly once for each request
     * that is not cancelled.
     */
    public interface ResultCallback {
        public void onFail();
        public void onSuccess(HttpResult result);
    }
}
