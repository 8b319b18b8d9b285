/*
 * Fetches terminate tips from the server and counts each parsed reply in a preferences counter.
 * Once the counter read back is already 3 or more, it is capped at 3 and an info dialog shows the
 * server's broke-appointment alert and confirm text. The caller's Context and a new dialog are set
 * on each request and used when the reply arrives. Both dialog buttons only dismiss it, and the
 * last parsed model stays readable through the getter.
 */
package com.garvidor.didi.gui.manager;

import android.content.Context;

import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.dialog.DialogActionListener;
import com.garvidor.didi.dialog.MyDialog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.TerminateTipsResponseModel;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.JSONParser;
import com.garvidor.didi.net.ResponseListener;
import com.garvidor.didi.util.StringUtil;

public class TerminateTipsManager {
    private Context mContext;
    private TerminateTipsResponseModel mTerminateTipsResponseModel;

    MyDialog myDialog;

    private static class SingletonHolder {
        private static final TerminateTipsManager mInstance = new TerminateTipsManager();
    }

    public final static TerminateTipsManager getInstance() {
        return SingletonHolder.mInstance;
    }

    /**
     * Must be called before a reply can show anything, since the listener returns early while
     * mContext is null; each call replaces the previous dialog.
     */
    public void doHttpRequestTerminateTips(Context argContext) {
        mContext = argContext;
        myDialog = new MyDialog(mContext);
        HttpRequest.doTerminateTips(mTerminateTips);
    }


    private ResponseListener mTerminateTips = new ResponseListener() {
        @Override
        public void onReceiveResponse(String url, String response) {
            try {
                mTerminateTipsResponseModel = JSONParser.parseTerminateTipsResponse(response);
                if (mContext == null || mTerminateTipsResponseModel == null) {
                    return;
                }
                // 未接乘客电话，增加 counter 数量
                int tmpNotContact = Preferences.getInstance().getTerminateTipsNotContactTimes();
                Preferences.getInstance().setTerminateTipsNotContactTimes(tmpNotContact + 1);
                // Starting from a count of 0, the first three replies read 0, 1 and 2 and only
                // increment; the fourth reads 3, stores 4, resets it to 3 and shows the dialog, as
                // does every later reply.
                if (tmpNotContact >= 3) {
                    Preferences.getInstance().setTerminateTipsNotContactTimes(3);
                    if(mTerminateTipsResponseModel.getBrokeAppointment()!=null){
                        String tmpAlert = mTerminateTipsResponseModel.getBrokeAppointment().getAlert();
                        String tmpConfirm = mTerminateTipsResponseModel.getBrokeAppointment().getConfirm();
                        // Both texts must be non-empty, otherwise the dialog is skipped while the
                        // counter still changes.
                        if (!StringUtil.isEmpty(tmpAlert) && !StringUtil.isEmpty(tmpConfirm) ) {
                        	myDialog.showInfoDialog( tmpAlert, tmpConfirm, confirmListener);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including a parse failure, clears the model so the getter returns
                // null.
                mTerminateTipsResponseModel = null;
            }
        }

        @Override
        public void onReceiveResponse(String url, byte[] byteArray) {
        }

        @Override
        public void onReceiveError(String url, BaseResponse errorResponse) {
        }
    };
    
    /**
     * Confirm and cancel behave the same: each just removes the dialog.
     */
    private DialogActionListener confirmListener=new DialogActionListener() {
		
		@Override
		public void onConfirm() {
			if(myDialog != null){
				myDialog.removeDialog();
			} 
			
		}
		
		@Override
		public void onCancel() {
			if(myDialog != null){
				myDialog.removeDialog();
			} 
			
		}
	};




    /**
     * Null before any reply arrives, or after one failed.
     */
    public TerminateTipsResponseModel getTerminateTipsResponseModel() {
        return mTerminateTipsResponseModel;
    }
}
