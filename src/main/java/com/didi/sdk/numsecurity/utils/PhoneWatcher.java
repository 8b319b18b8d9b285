/*
 * A TextWatcher that groups typed phone digits with spaces in one EditText, using 3-4-4 for CHINA
 * and 3-3-4 for UAS. The constructor turns the pattern into the text lengths at which a space
 * belongs and into a maximum formatted length. beforeTextChanged records the old length.
 * onTextChanged then trims any excess character, adds spaces when typing reaches a boundary, and
 * removes a digit when deleting lands on one. It must be registered on the same EditText it was
 * given, because it edits that field directly.
 */
package com.didi.sdk.numsecurity.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneWatcher implements TextWatcher {
    /**
     * 国家码，决定号码分段格式
     */
    public static enum ECountryCode {
        CHINA,
        UAS
    }

    /**
     * 变化前的文本长度
     */
    private int mPreLength;
    /**
     * Used only to compute the expected full formatted length: 11 + 2 spaces = 13 for CHINA, 11 +
     * 1 = 12 otherwise.
     */
    private static int CHINA_PHONE_LENGTH = 11;

    /**
     * Country Code. china | USA
     */
    private ECountryCode mCountry;
    /**
     * 号码分段格式
     */
    private int[] mPattern = {3, 4, 4};

    /**
     * Formatted length including spaces: 13 for CHINA, 12 for UAS.
     */
    private int mMaxLength;
    /**
     * Text lengths at which a group ends, counting the spaces before it.
     */
    private int[] mIntervals;
    private EditText mPhoneEditTxt;

    public PhoneWatcher(ECountryCode countryCode, EditText editText) {
        this.mCountry = countryCode;
        this.mPhoneEditTxt = editText;
        initParams();
    }

    private void initParams() {
        // With a null country neither branch runs, mIntervals stays null, and onTextChanged would
        // fail, so a non-null code is required.
        if (mCountry == ECountryCode.CHINA) {
            initPhonePattern(new int[]{3, 4, 4});
        } else if (mCountry == ECountryCode.UAS) {
            initPhonePattern(new int[]{3, 3, 4});
        }
    }

    /**
     * Example {3,4,4}: cursor goes 3, 7, 11 while spaces go 0, 1, 2, giving {3,8,13} and maximum
     * 13; {3,3,4} gives {3,7,12}.
     */
    private void initPhonePattern(int[] pattern) {
        mPattern = pattern;
        int cursor = 0;
        int space = 0;
        mIntervals = new int[mPattern.length];
        for (int index = 0; index < mPattern.length; index++) {
            cursor = cursor + mPattern[index];
            mIntervals[index] = cursor + space;
            if (index < mPattern.length - 1) {
                space++;
            }
        }
        mMaxLength = mIntervals[mIntervals.length - 1];
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mPreLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int curIndex = s.length();

        // Example: a 14th character in CHINA mode is removed at once, so the field never goes past
        // 13.
        if (curIndex > mMaxLength) {
            mPhoneEditTxt.getText().delete(curIndex - 1, curIndex);
            return;
        }
        // Only a new length that hits a boundary does anything; the method returns after the first
        // match.
        for (int index = 0; index < mPattern.length; index++) {
            // 判断当前选在哪边了
            if (curIndex == mIntervals[index]) {
                // 判断 输入还是 删除
                if (curIndex > mPreLength) {
                    // 当前位置小于最大长度，那么尝试插入空格
                    if (curIndex < mMaxLength) {
                        // Example CHINA: typing the third digit gives "138", which has length 3
                        // (at least 3, below 8), so it becomes "138 ". The new length 4 is not a
                        // boundary, so the setText this triggers does not loop.
                        String str = mPhoneEditTxt.getText().toString();
                        str.replaceAll(" ", "");
                        StringBuilder phoneStringBuilder = new StringBuilder(str);
                        // 按长度插入空格
                        if (str.length() >= mIntervals[0] && str.length() < mIntervals[1]) {
                            phoneStringBuilder.insert(mIntervals[0], " ");
                        }
                        if (str.length() >= mIntervals[1]) {
                            phoneStringBuilder.insert(mIntervals[1], " ");
                        }

                        str = phoneStringBuilder.toString();
                        mPhoneEditTxt.setText(str);
                        // setText moves the caret to the start, so it is put back at the end.
                        mPhoneEditTxt.setSelection(str.length());
                    }
                } else {
                    // Example: deleting the space from "138 " gives length 3, a boundary, so the
                    // digit before it is removed too, giving "13".
                    if (mPreLength <= mMaxLength) {
                        // 当非法输入的时候
                        if (count != (mCountry == ECountryCode.CHINA ? (CHINA_PHONE_LENGTH + 2) : (CHINA_PHONE_LENGTH + 1))) {
                            mPhoneEditTxt.getText().delete(curIndex - 1, curIndex);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
