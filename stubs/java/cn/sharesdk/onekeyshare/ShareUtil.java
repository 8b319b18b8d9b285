// Stand-in for the sharing SDK's one-key share: shares through the system's share chooser.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ShareUtil {

    /** Called once the share was handed on. */
    public interface Callback {
        void onComplete(OneKeyShareModel model);
    }

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(Activity activity, OneKeyShareModel model, Callback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, model.title);
        send.putExtra(Intent.EXTRA_TEXT, (model.content == null ? "" : model.content + " ")
                + (model.url == null ? "" : model.url));
        activity.startActivity(Intent.createChooser(send, model.title));
        if (callback != null) {
            callback.onComplete(model);
        }
    }
}
