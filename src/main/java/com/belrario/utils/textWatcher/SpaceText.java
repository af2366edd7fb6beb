package com.belrario.utils.textWatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number in groups of four, e.g. "6222 0212 3456 789", while it is typed. Read the
 * number back with the spaces removed.
 */
public class SpaceText implements TextWatcher {

    private final EditText editText;
    private boolean formatting;

    public SpaceText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Regroups the text when it changes; subclasses that skip this call keep the raw text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        String digits = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        if (formatted.equals(text)) {
            return;
        }
        int cursor = Math.min(start + count, text.length());
        int digitsBeforeCursor = text.substring(0, cursor).replace(" ", "").length();
        int pos = 0;
        int seen = 0;
        while (pos < formatted.length() && seen < digitsBeforeCursor) {
            if (formatted.charAt(pos) != ' ') {
                seen++;
            }
            pos++;
        }
        formatting = true;
        editText.setText(formatted);
        editText.setSelection(Math.min(pos, formatted.length()));
        formatting = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
