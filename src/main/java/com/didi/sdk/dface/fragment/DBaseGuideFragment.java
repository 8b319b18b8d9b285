/*
 * Fragment subclass that adds no behaviour of its own.
 */
package com.didi.sdk.dface.fragment;

import android.app.Fragment;

public class DBaseGuideFragment extends Fragment {
}
