/*
 * Declares four lifecycle callbacks for implementers: create, resume, pause and destroy.
 */
package com.didi.beatles.im.common;

public interface BtsBaseLifecycle {

    public void onCreate();

    public void onResume();

    public void onPause();

    public void onDestroy();
}
