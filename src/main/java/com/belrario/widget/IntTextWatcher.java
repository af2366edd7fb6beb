package com.belrario.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Limits an EditText to a whole number of at most INTLENGTH digits with no leading zero; anything
 * else typed is removed again. The hint is hidden while there is text.
 */
public class IntTextWatcher implements TextWatcher {
    private EditText view;
    private int INTLENGTH = 14;
    protected String hit;
    private ContentCallback contentCallback;

    public interface ContentCallback {
        void onContentCallback();
    }

    public IntTextWatcher(EditText view) {
        this(view, null);
    }

    public IntTextWatcher(EditText view, ContentCallback contentCallback) {
        this.view = view;
        this.contentCallback = contentCallback;
        hit = view.getHint() == null ? "" : view.getHint().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        view.setHint(TextUtils.isEmpty(text) ? hit : "");
        String digits = text.replaceAll("[^0-9]", "");
        while (digits.length() > 1 && digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        if (digits.length() > INTLENGTH) {
            digits = digits.substring(0, INTLENGTH);
        }
        // setText runs the watchers again, with text that then passes unchanged.
        if (!digits.equals(text)) {
            view.setText(digits);
            view.setSelection(digits.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (contentCallback != null) {
            contentCallback.onContentCallback();
        }
    }
}
