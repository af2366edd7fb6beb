/*
 * Keeps a price EditText at up to eight integer digits and at most two decimals. Whenever the text
 * stops matching, it trims the last character, and it drops a leading zero that is not followed by
 * a dot.
 */
package com.belrario.esf.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class PriceTextWatchers implements TextWatcher {
    private EditText value;
    public PriceTextWatchers(EditText v){
        value=v;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the last character is removed, which assumes the bad character was just typed at
        // the end. setText fires this watcher again, so longer invalid text is trimmed one
        // character per pass. Empty text fails the pattern but is left as it is.
        if (!isRightPrices(s.toString())) {
            String value1 = value.getText().toString();
            if (!TextUtils.isEmpty(value1)) {
                value.setText(value1.substring(0,value1.length()-1));
                setedit(1);
            }

        }
        String tempStr = value.getText().toString();// 这里再次重新获取文本的内容
        // For example "05" becomes "5", while "0." is kept.
        if (tempStr != null && tempStr.length() == 2
                && tempStr.substring(0, 1).equals("0")) {
            // 第一个字符为0的处理
            if (!tempStr.substring(1, 2).equals(".")) {
                // 第二个字符不为"."的处理
                value.setText(tempStr.substring(1, 2));
                setedit(1);
            }
        }

    }
    // 将光标移到文本末尾
    private void setedit(int op) {
        // Moving the cursor to the end keeps typing going after setText.
        CharSequence text = value.getText();

        if (text instanceof Spannable) {
            Spannable spanText = (Spannable)text;
            if (op == 1)
                Selection.setSelection(spanText, text.length());
        }
    }
    public static boolean isRightPrices(String price) {
        // For example "12345678.99" and "1." match, while ".5", "123456789" and "1.234" do not.
        if (Pattern.compile("^[0-9]{1,8}((\\.[0-9]{1,2})?|\\.?)$").matcher(price).matches()) {
            return true;
        }
        return false;
    }
}
