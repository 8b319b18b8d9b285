package com.garvidor.didi.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A bank card number field that shows the digits in groups of four; getNum gives them back
 * without the spaces.
 */
public class BankEditText extends EditText {

    private boolean formatting;

    public BankEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String grouped = group(s.toString());
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    static String group(String text) {
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public String getNum() {
        return getText().toString().replace(" ", "");
    }

    public void setCardNumber(String number) {
        setText(number);
    }

    public void setInitNum(String number) {
        setText(number);
    }

    @Override
    public void setSelection(int index) {
        super.setSelection(Math.min(index, getText().length()));
    }
}
