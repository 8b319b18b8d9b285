/*
 * Runs one synthesis HTTP POST on its own thread and reports the outcome. setRequestEntity must be
 * called before start, because run executes the HttpPost it builds. executeRequest yields 0 on
 * success, -1 after abort, and otherwise the HTTP status or a 3xxx code. run then sends message 2
 * with the parsed AudioChunk, or message 3 with the code in arg1 and the errorCode field as obj,
 * and then hands the same code to the callback. Replies are parsed either as plain JSON or as
 * multipart, with a JSON part followed by an audio part.
 */
package com.didi.speechsynthesizer.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单句请求的线程
 */
public class SynthesisRequestThread extends Thread {
    /**
     * Set by abort from another thread and read in the catch blocks, so that an exception caused
     * by the abort becomes -1.
     */
    private boolean aborted = false;

    private Handler handler;
    /**
     * Sent as the obj of failure messages; separate from the local errorCode computed in
     * executeRequest.
     */
    private Integer errorCode;

    private HttpPost httpPost;
    /**
     * Holds the last JSON text parsed, for log lines; it keeps its initial text if no JSON was
     * parsed.
     */
    private String responseText = "no response";
    private AudioChunk response;
    private Callback callback;

    private Context context;
    private Bundle params;


    public SynthesisRequestThread(Context context, Bundle params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Scans every element of the Content-Type header for a boundary parameter, where the last
     * match wins and a fixed default is kept if there is none; for example, "multipart/mixed;
     * boundary=abc" gives "abc".
     */
    public String parseBoundary(Header contentTypeHeader) {
        String boundary = "--BD**TTS++LIB";

        HeaderElement headerElements[] = contentTypeHeader.getElements();
        if (headerElements != null) {
            for (int i = 0; i < headerElements.length; i++) {
                NameValuePair parameterByName = headerElements[i].getParameterByName("boundary");
                if (parameterByName != null) {
                    boundary = parameterByName.getValue();
                }
            }
        }

        SpeechLogger.logD("   boundary = " + boundary);
        return boundary;
    }

    /**
     * 设置指定的handler
     *
     * @param handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    /**
     * 设置返回的Error Code
     *
     * @param errorCode
     */
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 创建post请求并设置请求内容
     *
     * @param entity
     */
    public void setRequestEntity(HttpEntity entity) {
        // Each call builds a new HttpPost in place of any earlier one, and abort acts on the
        // current one.
        httpPost = new HttpPost("http://speech.example/tts");
        SpeechLogger.logD("http://speech.example/tts");
        httpPost.setEntity(entity);
    }

    /**
     * 执行请求，并通过handler和callback返回结果
     * 请求被中断时不返回结果
     */
    @Override
    public void run() {
        super.run();

        int error = executeRequest();

        // -1 means the request was aborted, so neither the handler nor the callback hears
        // anything.
        if (error == -1) {
            return;
        }

        if (error == 0) {
            SpeechLogger.logD("request success!");
            notifyHandler(2, response);
        } else {
            SpeechLogger.logE("request failed!");
            notifyHandlerWithCode(3, error, errorCode);
        }

        /**
         * 如果初始化了callback，则使用callback返回结果
         */
        if (callback != null) {
            callback.onResult(error);
        }
    }

    private void notifyHandler(int what, Object content) {
        if (handler != null) {
            Message m = handler.obtainMessage(what, content);
            handler.sendMessage(m);
        }
    }

    private void notifyHandlerWithCode(int what, int code, Object content) {
        if (handler != null) {
            Message m = handler.obtainMessage(what, code, 0, content);
            handler.sendMessage(m);
        }
    }

    /**
     * Returns 0 when a 200 reply parses into a chunk that is either a server error reply or
     * carries audio, so a JSON reply with a nonzero err_no still counts as success and reaches the
     * handler as a chunk. A JSON parse failure or a bad parse returns the initial 3500.
     * httpExecutor is released on every path.
     */
    private int executeRequest() {

        int statusCode, errorCode = 3500;
        // Cleared so that an abort from an earlier run does not mark this one as aborted.
        aborted = false;
        String contentType;
        HttpExecutor httpExecutor = new HttpExecutor(context, new NetworkHelper(context));

        int connectionTimeout = SpeechConstants.DEFAULT_CONNECTION_TIMEOUT;
        if (params != null) {
        }

        int socketTimeout = SpeechConstants.DEFAULT_SO_TIMEOUT;
        if (params != null) {
        }

        /**
         * 根据Content-Type分别解析json或multipart数据
         */
        try {
            HttpResponse response = httpExecutor.execute(httpPost);

            StatusLine statusLine = response.getStatusLine();
            if (null == statusLine) {
                SpeechLogger.logE("getStatusLine null");
                errorCode = 3997;
                return errorCode;
            }

            statusCode = statusLine.getStatusCode();
            // Any non-200 status is returned as the code itself; for example, 503 reaches the
            // handler as arg1 = 503.
            if (statusCode != 200) {
                return statusCode;
            }

            HttpEntity entity = response.getEntity();
            if (null == entity) {
                SpeechLogger.logE("getEntity null");
                errorCode = 3998;
                return errorCode;
            }

            Header contentTypeHeader = entity.getContentType();
            if (null == contentTypeHeader) {
                SpeechLogger.logE("getContentType null");
                errorCode = 3999;
                return errorCode;
            }
            contentType = contentTypeHeader.getValue();
            // Exact match only, so a value with parameters such as "application/json;
            // charset=utf-8" goes to the multipart branch.
            boolean jsonReplied = contentType.equals("application/json");
            if (jsonReplied) {
                String jsonString = EntityUtils.toString(entity, "utf-8");
                this.response = parseJsonResponse(jsonString);
                SpeechLogger.logD("get response with errorcode: " + responseText);
            } else {
                byte[] b = EntityUtils.toByteArray(entity);
                String boundary = parseBoundary(contentTypeHeader);
                this.response = parseMultipartResponse(b, boundary);
                SpeechLogger.logD("get response with audio: " + responseText);
            }

            if (this.response == null) {
                SpeechLogger.logE("get bad response: " + responseText);
                return errorCode;
            }
            // A success reply without audio counts as a failure, as when a multipart body has no
            // third separator.
            if (this.response.errorNo == 0 && this.response.data == null) {
                SpeechLogger.logE("get bad response, please check server response");
                return errorCode;
            }

            return 0; // request successfully
        } catch (ConnectTimeoutException e) {
            // Exceptions thrown because of abort become -1, so run stays silent.
            if (aborted) {
                return -1;
            }
            SpeechLogger.logE("ConnectTimeoutException");
            errorCode = 3002;
        } catch (SocketTimeoutException e) {
            if (aborted) {
                return -1;
            }
            SpeechLogger.logE("SocketTimeoutException");
            errorCode = 3003;
        } catch (IOException e) {
            if (aborted) {
                return -1;
            }
            SpeechLogger.logE("IOException" + " type: " + e.getClass());

            // The code becomes 3001 when the network is up and 3004 when it is down.
            boolean isNetworkOkay = NetworkHelper.isNetworkAvailable(context);
            if (isNetworkOkay) {
                errorCode = 3001;
            } else {
                errorCode = 3004;
            }
        } catch (JSONException e) {
            // errorCode is left at 3500 here, and aborted is not checked.
            SpeechLogger.logE("get bad response, expect json, get: " + this.responseText);
        } finally {
            httpExecutor.release();
        }
        return errorCode;
    }

    /**
     * 强制中断当前请求
     */
    public void abort() {
        // The flag is set before aborting, so the exception that the interrupted execute throws is
        // read as an abort.
        aborted = true;
        httpPost.abort();
    }


    /**
     * 解析混合response
     * <p>
     * 其中一段包含JSON，另一段则为Audio数据
     *
     * @param responseData
     * @param boundary
     * @return
     * @throws JSONException
     * @throws UnsupportedEncodingException
     */
    private AudioChunk parseMultipartResponse(byte[] responseData, String boundary)
            throws JSONException, UnsupportedEncodingException {

        // Multipart parts are split on "--" plus the boundary, matched as UTF-8 bytes.
        byte[] separatorMarker = ("--" + boundary).getBytes("utf-8");

        int firstSeparatorMarker, secondSeparatorMarker;
        firstSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker, 0);
        if (firstSeparatorMarker < 0) {
            SpeechLogger.logE("firstSeparatorMarker ＝ " + firstSeparatorMarker);
            SpeechLogger.logE("responseData ＝ " + new String(responseData));
            SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }

        // The search resumes past the first marker, so the same occurrence is never found twice.
        secondSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker,
                firstSeparatorMarker + separatorMarker.length);
        if (secondSeparatorMarker < 0) {
            SpeechLogger.logE("secondSeparatorMarker ＝ " + secondSeparatorMarker);
            SpeechLogger.logE("responseData ＝ " + new String(responseData));
            SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }

        // The JSON part spans from the end of the first marker to the start of the second; with a
        // 10-byte marker at offsets 0 and 50, it takes the bytes from 10 up to 50.
        byte[] jsonData = ServerCommonUtility.copyBytesOfRange(
                responseData,
                firstSeparatorMarker + separatorMarker.length,
                secondSeparatorMarker);

        String jsonString = new String(jsonData, "utf-8");

        AudioChunk response = parseJsonResponse(jsonString);

        //audio data
        int thirdSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker,
                secondSeparatorMarker + separatorMarker.length);

        // With no third marker, the JSON-only chunk is returned with data unset, which
        // executeRequest rejects when err_no is 0.
        if (thirdSeparatorMarker < 0) {
            return response;
        }

        // The audio part lies between the end of the second marker and the start of the third.
        response.data = ServerCommonUtility.copyBytesOfRange(
                responseData,
                secondSeparatorMarker + separatorMarker.length,
                thirdSeparatorMarker);

        return response;
    }

    /**
     * 解析单纯的json数据
     * <p>
     * 该种json主要为出错时的返回数据
     *
     * @param jsonString
     * @return
     * @throws JSONException
     */
    private AudioChunk parseJsonResponse(String jsonString) throws JSONException {
        this.responseText = jsonString;
        AudioChunk response = new AudioChunk();

        JSONObject json = new JSONObject(jsonString);
        // err_no decides which fields are read: error replies fill errorNo and errorMsg, while
        // success replies also require sn and idx, and a missing one throws JSONException, giving
        // 3500.
        int errorCode = Integer.valueOf(json.getString("err_no"));

        if (errorCode != 0) {
            response.errorNo = json.getInt("err_no");
            response.errorMsg = json.getString("err_msg");
        } else {
            response.errorNo = json.getInt("err_no");
            response.serialNumber = json.getString("sn");
            response.index = json.getInt("idx");
            response.progress = json.optInt("percent", 0);

            // A zero or negative percent only logs a warning, and the value is kept.
            if (response.progress <= 0) {
                SpeechLogger.logW("server progress may be wrong: 0");
            }
        }
        return response;
    }

    /**
     * Gets the same code run computed, 0 for success and otherwise the failure code; it is not
     * called after an abort.
     */
    public interface Callback {
        void onResult(int errorCode);
    }
}
