/*
 * Wraps one progress or alert dialog fragment and shows or dismisses it only while the activity it
 * was built with is still reachable, not finishing, and a FragmentActivity with a support fragment
 * manager. Both show and the controller overload of dismiss defer the work by posting it through
 * the controller, while the plain dismiss runs at once. setDialog has to be called first, because
 * check fails while the dialog is null.
 */
package com.didi.beatles.im.views.dialog;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.didi.beatles.im.common.BtsLifecycleHandler;

import java.lang.ref.WeakReference;

public class BtsDialog {

    /**
     * Held weakly so this wrapper does not keep the activity alive; once it is collected, check
     * returns false and show and dismiss do nothing.
     */
    private WeakReference<Activity> activityRef;
    private DialogFragment dialog;

    public BtsDialog(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setDialog(DialogFragment dialog){

        // A null argument also fails both instanceof tests, so it throws too.
        if(! (dialog instanceof ProgressDialogFragment) && !(dialog instanceof AlertDialogFragment)){
            throw new IllegalArgumentException("BtsDialog only accept ProgressDialogFragment or AlertDialogFragment.");
        }

        this.dialog = dialog;
    }

    /**
     * Show this dialog, posted through the controller if one is given.
     */
    public void show(BtsLifecycleHandler.Controller view, final FragmentManager fragmentManager, final String tag) {

        // With a null controller the dialog is shown right away on the calling thread.
        if(view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    showInternal(fragmentManager, tag);
                }
            });
        }else {
            showInternal(fragmentManager, tag);
        }
    }

    private void showInternal(FragmentManager fragmentManager, String tag){

        if(check()) {
            // always shown as not cancelable.
            dialog.setCancelable(false);
            // This overrides any cancelable flag set earlier, for example through
            // ProgressDialogFragment.setContent.
            dialog.show(fragmentManager, tag);
        }
    }

    /**
     * The controller must be non-null here, since post is called on it directly.
     */
    public void dismiss(BtsLifecycleHandler.Controller view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                dismissInternal();
            }
        });
    }

    private void dismissInternal(){
        if(check()) {
            dialog.dismiss();
        }
    }

    public void dismiss(){
        dismissInternal();
    }

    private boolean check(){
        boolean proceed = dialog != null &&
                activityRef != null && activityRef.get() != null;

        // check is activity finishing
        if (proceed) {
            // The reference is read again and null-tested because it can be cleared after the
            // first read.
            Activity activity = activityRef.get();
            proceed = activity != null
                    && !activity.isFinishing()
                    && (activity instanceof FragmentActivity)
                    && ((FragmentActivity) activity).getSupportFragmentManager() != null;

        }

        return proceed;
    }



    public interface Callback {
        void onSubmit();

        void onCancel();
    }
}
