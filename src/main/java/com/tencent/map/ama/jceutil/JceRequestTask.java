/*
 * Tracks one request: an id taken from the clock at construction, a command and sub-command, a
 * cancel flag tied to an HTTP canceler, and failure text that builds up over time.
 */
package com.tencent.map.ama.jceutil;

import com.tencent.net.http.HttpCanceler;

public class JceRequestTask {

    public long iInvokeId = -1;
    private String failInfo = "";
    public int iCmd = -1;
    public String strSubCmd = "";
    private boolean canceled = false;
    public HttpCanceler canceler;

    public JceRequestTask() {
        this.iInvokeId = System.currentTimeMillis();
        this.canceler = new HttpCanceler();
    }
    
    public JceRequestTask(HttpCanceler input_canceler){
        this.iInvokeId = System.currentTimeMillis();
        // A null argument is replaced, so a newly built task always has a canceler for cancel() to
        // call.
        if(input_canceler!=null){
            canceler = input_canceler;
        }else{
            canceler = new HttpCanceler();
        }
    }
    
    public void cancel() {
        canceled = true;
        if(canceler!=null){
            canceler.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String getFailInfo() {
        return failInfo;
    }

    public void appendFailInfo(String addInfo) {
        // Each entry ends with "; ", so appending "a" then "b" gives "a; b; ".
        failInfo = failInfo + addInfo + "; ";
    }
}
