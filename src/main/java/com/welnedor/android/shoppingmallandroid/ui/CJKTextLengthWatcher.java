package com.welnedor.android.shoppingmallandroid.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a text within a length in which a CJK character counts as two and any other as one:
 * characters past the limit are removed as they are typed.
 */
public class CJKTextLengthWatcher implements TextWatcher {
    private int maxLength;

    public CJKTextLengthWatcher(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            // U+2E80 onwards holds the CJK radicals, kana, hangul and ideographs.
            length += s.charAt(i) >= '\u2E80' ? 2 : 1;
            if (length > maxLength) {
                if (i > 0 && Character.isLowSurrogate(s.charAt(i)) && Character.isHighSurrogate(s.charAt(i - 1))) {
                    i--;
                }
                s.delete(i, s.length());
                return;
            }
        }
    }
}
