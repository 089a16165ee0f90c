/*
 * Regroups the text of an EditText after every change. afterTextChanged strips all spaces, inserts
 * one before every fourth character, and writes the result back only when it differs.
 */
package com.lorvafen.azb.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a bank card number in groups of four ("6222 0200 1234"); the fields strip the spaces
 * again when they hand the value on.
 */
public class BankAccountTextWatcher implements TextWatcher {
    private final EditText editText;

    public BankAccountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String plain = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            // Ten characters "6222020012" become "6222 0200 12".
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(plain.charAt(i));
        }
        String text = grouped.toString();
        // setText fires this watcher again. The second pass produces the same text and stops here,
        // which ends the recursion.
        if (!text.equals(s.toString())) {
            editText.setText(text);
            // The cursor is put at the end, so it jumps there even after an edit in the middle.
            editText.setSelection(text.length());
        }
    }
}
