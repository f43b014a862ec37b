/*
 * Reformats an EditText into space-separated four-digit groups as the user types. afterTextChanged
 * keeps only the digits, regroups them, writes the result back into the Editable and puts the
 * cursor after the same digit it followed before.
 */
package com.selnora.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a bank card number in groups of four digits separated by spaces ("6222 0200 1234").
 */
public class BankCardTextWatcher implements TextWatcher {

    private final EditText editText;
    private boolean formatting;

    private BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace below fires afterTextChanged again; the flag makes that nested call return at
        // once.
        if (formatting) {
            return;
        }
        String text = s.toString();
        // Count the digits in front of the cursor so the cursor stays after the same digit.
        int cursor = editText.getSelectionEnd();
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
            // Typing a fifth digit into "6222" with the cursor at the end: five digits are before
            // the cursor, the text becomes "6222 0", and the cursor lands at 6, after the space.
            if (i < digitsBeforeCursor) {
                newCursor = formatted.length();
            }
        }
        // Text that is already formatted is left alone, so the cursor is not moved.
        if (formatted.toString().equals(text)) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        editText.setSelection(Math.min(newCursor, editText.length()));
    }
}
