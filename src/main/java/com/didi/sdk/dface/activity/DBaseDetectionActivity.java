package com.didi.sdk.dface.activity;

import com.google.gson.Gson;

/**
 * Base of the detection screens: which request is pending, and the parser of the answers.
 */
public abstract class DBaseDetectionActivity extends DBaseFragmentActivity {

    /** The request whose answer is awaited: 1 the PIN, 2 the comparison. */
    protected int requestCode;

    protected final Gson gson = new Gson();

    /** Puts the screen back to waiting for a face. */
    protected abstract void startDetection();
}
