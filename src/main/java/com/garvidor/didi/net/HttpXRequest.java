/*
 * Runs one afinal GET or POST and turns the outcome into RequestCallback calls plus a timing
 * report. get2 or post2 stores the url, the callback, the caller's response object and the start
 * time in fields, then passes this object to FinalHttp as its callback. A successful body goes
 * through handleResponse. A failure copies its error code and message into the same response
 * object before callback.onFailure. The timing report is sent for every failure, but for a success
 * only when isSuccess is true, and only when the url parses. Calling get2 or post2 again on the
 * same instance replaces the state an earlier pending request would use.
 */
package com.garvidor.didi.net;

import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.monitor.report.ReportData;
import com.garvidor.didi.monitor.report.ReportManager;
import com.garvidor.didi.util.CommonUtil;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.net.MalformedURLException;
import java.net.URL;

import net.tsz.afinal.FinalHttp;

public class HttpXRequest<T extends BaseResponse> extends HttpResponse{
    private static final String TAG = HttpLogger.class.getSimpleName();

    private String url;
    private RequestCallback callback;
    private T response;
    private long startTime;

    public HttpXRequest() {
        super();
    }

    @Override
    public void onSuccess(Object msg) {
        handleResponse((String)msg);
    }

    /**
     * The start time is taken before the request is issued, so the reported cost covers everything
     * from issuing it to the callback.
     */
    public void get2(String url, HttpParams params, RequestCallback callback, T response) {
        this.url = url;
        this.callback = callback;
        this.response = response;
        startTime = TimeUtils2.nowMillis();

        FinalHttp finalHttp = FinalHttp.getInstance();
        finalHttp.get(url, params, this);
    }

    public void post2(String url, HttpParams params, RequestCallback callback, T response) {
        this.url = url;
        this.callback = callback;
        this.response = response;
        startTime = TimeUtils2.nowMillis();

        FinalHttp finalHttp = FinalHttp.getInstance();
        finalHttp.post(url, params, this);
    }

    /**
     * Parses into the caller's response object, then routes it on isSuccess(): the true branch
     * goes to callback.onSuccess and also reports timing, the false branch goes to onServerError.
     */
    public void handleResponse(String msg) {
        super.onSuccess(msg);
        response.parse(msg);
        if (callback != null) {
            if (response.isSuccess()) {
                callback.onSuccess(response);

                // The long difference is cast to int milliseconds. For example, a start of 1000
                // and a now of 1350 gives a cost of 350.
                int cost = (int)(TimeUtils2.nowMillis() - startTime);
                ReportData reportData = new ReportData(response.getReportParams());

                // A malformed url only prints a stack trace and skips the report; the caller's
                // onSuccess has already run by then.
                URL urlO = null;
                try {
                    urlO = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (urlO != null) {
                    String host = urlO.getHost();
                    new ReportThread(reportData, url, cost, host).start();
                }
            }
            else {
                callback.onServerError(response);
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);

        // Timing is reported before the response is filled in. The callback then gets the same
        // object that was passed to get2 or post2, carrying errorNo and strMsg.
        int cost = (int)(TimeUtils2.nowMillis() - startTime);
        URL urlO = null;
        try {
            urlO = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (urlO != null) {
            String host = urlO.getHost();
            new ReportThread((Exception) t, url, cost, host).start();
        }

        response.setStatusCode(errorNo);
        response.setErrorMessage(strMsg);

        if (callback != null) {
            callback.onFailure(response);
        }

    }


    /**
     * Host resolution, reporting and the NetworkConfig refresh run on a new thread, so the DNS
     * lookup does not hold up the thread delivering the callback.
     */
    private class ReportThread extends Thread {
        private Exception e;
        private String url;
        private int cost;
        private String host;

        public ReportThread(Exception e, String url, int cost, String host) {
            this.e = e;
            this.url = url;
            this.cost = cost;
            this.host = host;
        }

        public void run() {
            String ip = CommonUtil.resolveHost(host);
            ReportManager.getInstance().report(e, url, ip, cost, host);
            NetworkConfig.getInstance().refresh();
        }
    }
}
