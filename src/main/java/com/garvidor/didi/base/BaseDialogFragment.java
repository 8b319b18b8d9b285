package com.garvidor.didi.base;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's full-screen dialog pages.
 */
public class BaseDialogFragment extends DialogFragment {
}
