/*
 * Restricts an EditText to a price-like number: at most INTLENGTH integer digits (limitLength
 * minus 3), a single decimal point with at most two digits after it, no leading point, and no
 * leading zero unless a point follows it. When input breaks a rule, onTextChanged rewrites the
 * field through setText and moves the cursor to the end. afterTextChanged only forwards to the
 * optional callback. The hint read at construction is shown only while the field is empty.
 */
package com.belrario.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belrario.utils.ToastUtil;

public class PriceTextWatcher implements TextWatcher {
    private EditText view;
    private int MAXLENGTH = 17;
    /**
     * Integer digit limit. The three-argument constructor sets it to limitLength minus 3, leaving
     * room for the point and two decimals, so 17 gives 14.
     */
    private int INTLENGTH = 14;
    /**
     * Hint saved at construction, or an empty string when the view has none; it is put back
     * whenever the field becomes empty.
     */
    protected String hit;
    private ContentCallback contentCallback;


    /**
     * Called with no arguments after each text change.
     */
    public interface ContentCallback {
        void onContentCallback();
    }

    public PriceTextWatcher(EditText view) {
        this(view, 17, null);
    }

    public PriceTextWatcher(EditText view, int limitLength) {
        this(view, limitLength, null);
    }

    public PriceTextWatcher(EditText view, int limitLength, ContentCallback contentCallback) {
        this.view = view;
        MAXLENGTH = limitLength;
        INTLENGTH = limitLength - 3;
        this.contentCallback = contentCallback;
        if (view.getHint() == null) {
            hit = "";
        } else {
            hit = view.getHint().toString();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null callback, as the shorter constructors pass, makes this a no-op.
        if (contentCallback != null) {
            contentCallback.onContentCallback();
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the hint while there is content means the hint only appears on an empty field.
        if (TextUtils.isEmpty(s.toString())) {
            view.setHint(hit);
        } else {
            view.setHint("");
        }
        try {
            // A leading point clears the whole field.
            if (s.toString().startsWith(".")) {
                view.setText("");
                return;
            }
            if (s.toString().contains(".")) {
                int end = s.toString().indexOf(".");
                int lastIndexof = s.toString().lastIndexOf(".");
                // The first and last point differ only when two or more points are present, and
                // then the field is cleared and a toast is shown.
                if (end != lastIndexof) {
                    view.setText("");
                    ToastUtil.showSingletonToast("输入的字符包含多个.请检查数据");
                    return;
                }
                // A point past INTLENGTH means too many integer digits: with INTLENGTH 14,
                // "123456789012345.678" keeps the first 14 digits, the point and two decimals,
                // giving "12345678901234.67".
                boolean isInt = end > INTLENGTH;
                if (isInt) {
                    String str[] = s.toString().split("\\.");

                    String str1 = str[0].substring(0, INTLENGTH);
                    if (str.length > 1) {
                        String str2 = str[1].length() >= 2 ? str[1].substring(0, 2) : str[1];
                        view.setText(str1 + "." + str2);
                        view.setSelection(view.getText().toString().length());
                    } else {
                        view.setText(str1 + ".");
                        view.setSelection(view.getText().toString().length());

                    }

                } else {
                    // Otherwise the fraction is capped at two digits: for "12.345" the point is at
                    // 2, so the text is cut at index 5, giving "12.34".
                    end += 3;
                    if (end < s.toString().length()) {
                        s = s.toString().substring(0, end);
                        view.setText(s.toString());
                        view.setSelection(s.toString().length());
                    }
                }
                // If the rewritten text still holds a second point, its last character is dropped.
                if ((view.getText().toString().indexOf(".") >= 0 &&
                        (view.getText().toString().indexOf(".", view.getText().toString().indexOf(".") + 1)) > 0)) {
                    s = view.getText().toString().substring(0, view.getText().toString().length() - 1);
                    view.setText(s.toString());
                    view.setSelection(view.getText().toString().length());
                }

            } else {
                // Without a point, digits past INTLENGTH are cut off.
                boolean isInt = s.toString().length() > INTLENGTH;
                if (isInt) {
                    view.setText(s.toString().substring(0, INTLENGTH));
                    view.setSelection(view.getText().toString().length());
                }
            }

            // A leading zero followed by anything but a point, such as "05", collapses to "0". At
            // this point s may already hold the truncated fraction text.
            if (s.toString().startsWith("0")
                    && s.toString().length() > 1) {
                if (!s.toString().startsWith("0.")) {
                    view.setText("0".toString());
                    view.setSelection(view.getText().toString().length());
                    return;
                }
            }


        } catch (Exception e) {
            // Any exception from the substring or setText steps is printed here instead of being
            // thrown to the caller.
            e.printStackTrace();
        }
    }
}
