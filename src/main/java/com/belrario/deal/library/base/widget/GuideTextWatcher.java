/*
 * Restricts an EditText to a decimal number as the user types, rewriting the text in
 * onTextChanged. The rules are: no leading point, at most one point, two digits after it, a capped
 * whole-number length, and no leading zero before a digit. Each rewrite calls setText on the
 * watched view, so if this watcher is attached to it, the method runs again on the new text.
 */
package com.belrario.deal.library.base.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

public class GuideTextWatcher implements TextWatcher {

    /**
     * Total length cap, applied once a point appears. INTLENGTH, the cap used without a point, is
     * three less so that the point and two decimals still fit: 14 + 1 + 2 = 17 by default.
     */
    private int MAXLENGTH = 17;
    private int INTLENGTH = 14;
    private EditText view;

    public GuideTextWatcher(EditText view) {
        this.view = view;
    }

    public GuideTextWatcher(EditText view, int maxlength) {
        this.view = view;
        MAXLENGTH = maxlength;
        INTLENGTH = maxlength - 3;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Text starting with a point is cleared entirely.
        if (s.toString().startsWith(".")) {
            view.setText("");
            return;
        }

        if (s.toString().contains(".")) {
            // A typed second point is removed where it was inserted.
            if (count == 1 && s.charAt(start) == '.'
                    && s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {
                view.setText(s.toString().substring(0, start) + s.toString().substring(start + 1));
                view.setSelection(start);
                return;
            }
            // The length filter is installed only once a point is present, and it stays on the
            // view afterwards.
            view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAXLENGTH)});
            // Keeps at most two digits after the first point. Example: "12.345" has its point at
            // index 2, so firstLen is 5 and the text becomes "12.34".
            int index = s.toString().indexOf(".");
            int firstLen = index + 3;
            if (firstLen < s.toString().length()) {
                String subStr = new String(s.toString().substring(0,
                        firstLen));
                view.setText(subStr);
                try {
                    int len = view.getText().toString().length();
                    if (len <= MAXLENGTH) {
                        view.setSelection(len);
                    }
                } catch (Exception e) {

                }
            }
            // If a second point is still present, the last character is dropped.
            if (view.getText().toString().indexOf(".") >= 0
                    && view.getText().toString()
                    .indexOf(".", view.getText().toString().indexOf(".") + 1) > 0) {
                s = view.getText().toString().substring(0,
                        view.getText().toString().length() - 1);
                view.setText(s.toString());
                try {
                    int len = view.getText().toString().length();
                    if (len <= MAXLENGTH) {
                        view.setSelection(len);
                    }
                } catch (Exception e) {

                }
            }
        } else {
            // Without a point, the text is cut to INTLENGTH characters, 14 by default.
            if (s.toString().length() > INTLENGTH) {
                String subStr = new String(s.toString().substring(0,
                        INTLENGTH));
                view.setText(subStr);
                view.setSelection(view.getText().toString().length());
            }
        }

        // The leading zero of "05" is dropped, while "0.5" is kept.
        if (s.toString().startsWith("0") && s.toString().length() > 1
                && !s.toString().startsWith("0.")) {
            view.setText(s.toString().substring(1));
            view.setSelection(view.getText().toString().length());
        }
    }

}
