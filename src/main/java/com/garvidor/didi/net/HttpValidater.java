/*
 * Turns a response's errno into a pass or fail result and, for some codes, shows a short message
 * through ToastHelper. The BaseObject overloads read errno and either defer to the code-based
 * check or apply their own rules, so the caller chooses how strict and how visible the check is.
 */
package com.garvidor.didi.net;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.BaseObject;
import com.garvidor.didi.util.ToastHelper;

public class HttpValidater {
    public static boolean validate(BaseObject ret) {
        if (null == ret) return false;
        return validate(ret.errno, ret.errmsg);
    }

    /**
     * @param code 错误码
     * @param msg  错误消息
     */
    public static boolean validate(int code, String msg) {
        // Codes 0 and 2008 pass. Codes 101 and -900 fail with no message. Any other code, such as
        // 404, fails and shows msg.
        boolean flag = true;
        switch (code) {
        case 0:                     // 0 api result success
            flag = true;
            break;
        case 101:
            flag = false;
            break;
        case 2008:
            flag = true;
            break;
        case -900:
            flag = false;
            break;
        default:
            ToastHelper.getInstance().showShort(msg);
            flag = false;
            break;
        }
        return flag;
    }

    public static void validateHttpState(BaseObject ret) {
        if (ret != null) {
            int code = ret.errno;
            // Codes below 300 fall back to local_err_1. For example, errno 503 picks
            // server_err_500_plus and 404 picks server_err_400_plus. A toast is shown for every
            // non-null ret, including errno 0.
            int txtId = R.string.local_err_1;
            if (code >= 500) {
                txtId = R.string.server_err_500_plus;
            } else if (code >= 400) {
                txtId = R.string.server_err_400_plus;
            } else if (code >= 300) {
                txtId = R.string.server_err_300_plus;
            }
            ToastHelper.getInstance().showShort(txtId);
        }
    }

    public static boolean validate(BaseObject ret, int errId) {
        boolean flag = false;
        if (ret != null) {
            int code = ret.errno;
            if (code == 0) { // 0 api result success
                flag = true;
            }
        }
        return flag;
    }
}
