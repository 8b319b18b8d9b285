package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A card number field shown in groups of four; getRawText gives the digits alone.
 */
public class MaskedEditText extends BankEditText {

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRawText() {
        return getNum();
    }
}
