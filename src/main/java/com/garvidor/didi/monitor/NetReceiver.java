/*
 * Listens for connectivity broadcasts and reduces them to one NetworkType posted to a static
 * Handler. Each broadcast queries ConnectivityManager for the mobile and Wi-Fi networks and sends
 * exactly one message whose obj is the type. When no handler is set, the broadcast is ignored.
 */
package com.garvidor.didi.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

public class NetReceiver extends BroadcastReceiver {
    /**
     * Static, so the value is shared by every instance of the receiver that the system creates.
     */
    private static Handler handler;

    public NetReceiver() {

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Mobile is checked first, so when mobile and Wi-Fi are both connected the handler is told
        // GPRS. A null NetworkInfo counts as not connected.
        if (handler != null) {
            if (ni != null && ni.isConnected()) {
                Message msg = new Message();
                msg.obj = NetworkType.GPRS;
                handler.sendMessage(msg);
            } else if (wifi != null && wifi.isConnected()) {
                Message msg = new Message();
                msg.obj = NetworkType.WIFI;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = NetworkType.DISCONNECTED;
                handler.sendMessage(msg);
            }
        }
    }

    /** The kind of connection the handler is told of. */
    public enum NetworkType {
        GPRS, WIFI, DISCONNECTED
    }
}
