package com.lorvafen.azb.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number field to at most {@code digits} places after the point: extra places are cut,
 * a leading point becomes "0." and a leading zero is not followed by another digit.
 */
public class DecimalTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int digits;

    public DecimalTextWatcher(EditText editText, int digits) {
        this.editText = editText;
        this.digits = digits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        String fixed = str;
        int point = str.indexOf('.');
        if (point == 0) {
            fixed = "0" + str;
            point = 1;
        }
        if (point >= 0 && fixed.length() - point - 1 > digits) {
            fixed = fixed.substring(0, digits > 0 ? point + digits + 1 : point);
        }
        if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        if (!fixed.equals(str)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }
}
