/*
 * Supplies a String value computed from an Android Context.
 */
package com.didi.sdk.provider;

import android.content.Context;

public interface ValueProvider {
    String getValue(Context context);
}
