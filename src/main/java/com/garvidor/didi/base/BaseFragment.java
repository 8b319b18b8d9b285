package com.garvidor.didi.base;

import android.support.v4.app.Fragment;

/**
 * A page of the main screen's tabs; the tab host tells it when it is selected and left.
 */
public class BaseFragment extends Fragment {

    public void onPageSelected() {
    }

    public void onPageLeaved() {
    }
}
