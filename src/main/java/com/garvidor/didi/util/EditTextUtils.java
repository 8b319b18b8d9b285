package com.garvidor.didi.util;

import android.widget.EditText;

/**
 * Marks and clears input fields.
 */
public class EditTextUtils {

    /** Puts the cursor in the field and selects its text so it can be typed again. */
    public static void markError(EditText edit) {
        edit.requestFocus();
        edit.selectAll();
    }

    public static void clear(EditText edit) {
        edit.setText("");
        edit.requestFocus();
    }
}
