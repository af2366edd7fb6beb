/*
 * Edits one text value passed in the "content" extra and returns the trimmed text through
 * setResult with RESULT_OK under the same "content" key. The "title" extra sets the header text.
 * The int "type" extra picks input limits in initEdit, and type 9 sends the value through
 * certifacateContent, which checks it against the string "cardtype" extra. The delete icon clears
 * the field, and the back icon leaves through onBackPressed without setting a result. An empty
 * trimmed value is refused with a toast and is never returned.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.utils.IDCardUtils;
import com.belrario.utils.ToastUtil;

import java.util.regex.Pattern;

public class KeyEditActivity extends BaseFragmentActivity {
    EditText key_edit_number;
    String content, cardtype;
    /**
     * type is -1 when the Intent carries no "type" extra; in that case initEdit is skipped and the
     * field keeps the layout's limits.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_keyedit);

        initView();
    }

    private void initView() {
        ImageView mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        TextView top_text = (TextView) findViewById(R.id.top_text);
        TextView right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("保存");
        ImageView img_key_edit_delete = (ImageView) findViewById(R.id.img_key_edit_delete);
        key_edit_number = (EditText) findViewById(R.id.edt_key_edit_number);
        Intent intent = getIntent();
        top_text.setText(intent.getStringExtra("title"));
        content = intent.getStringExtra("content");
        key_edit_number.setText(content);

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });
        img_key_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                key_edit_number.setText("");
            }
        });

        type = intent.getIntExtra("type", -1);
        cardtype = intent.getStringExtra("cardtype");
        if (-1 != type) {
            initEdit();
        }

        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                content = key_edit_number.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showSingletonToast("修改信息不能为空");
                    key_edit_number.requestFocus();
                    return;
                }
                // Only type 9 validates; any other type, -1 included, returns the trimmed text
                // unchecked. certifacateContent calls finish only when the value passes, so a
                // rejected value leaves the screen open for correction.
                if (type == 9) {
                    certifacateContent(cardtype, content);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("content", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Type 1 caps input at 30 characters. Type 2 caps it at 11 and uses DigitsKeyListener(false,
     * true), which accepts digits and a decimal point but no sign. Any other type, 9 included,
     * keeps the layout defaults.
     */
    private void initEdit() {
        switch (type) {
            case 1:
                key_edit_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                break;
            case 2:
                key_edit_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                key_edit_number.setKeyListener(new DigitsKeyListener(false, true));
                break;
            default:
                break;
        }
    }

    /**
     * Each case returns after a toast when its check fails, so the result at the end is reached
     * only by a passing value or by a cardtype outside "1" to "7", which is not checked.
     */
    private void certifacateContent(String cardtype, String content) {
        switch (cardtype) {
            case "1":
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showSingletonToast("请输入您的身份证号码");
                    return;
                }
                // A 16-character value, for example, is rejected here before IDCardUtils runs.
                if (content.length() != 8 && content.length() != 10 && content.length() != 15 && content.length() != 18) {
                    ToastUtil.showSingletonToast("身份证号码应为8位，10位，15位或18位");
                    return;
                }
                // Only 15- and 18-character values get the IDCardUtils check; 8- and 10-character
                // values pass on length alone. A non-empty returned string becomes the toast text.
                if (content.length() == 15 || content.length() == 18) {
                    String error = IDCardUtils.IDCardValidate(content);
                    if (!TextUtils.isEmpty(error)) {
                        ToastUtil.showSingletonToast(error);
                        return;
                    }
                }
                break;
            case "2":
                // \w matches letters, digits and underscore, so "AB_123" passes and "AB-12" fails;
                // case "3" uses the same rule.
                if (!Pattern.compile("^\\w{5,30}$").matcher(content).matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return;
                }
                break;
            case "3":
                if (!Pattern.compile("^\\w{5,30}$").matcher(content).matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return;
                }
                break;
            case "4":
                // Accepts 18 digits or capital letters, or exactly 15 digits; lowercase letters
                // fail.
                if (!Pattern.compile(
                        "(^[0-9A-Z]{18}|^[0-9]{15})$")
                        .matcher(content).matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return;
                }
                break;
            case "5":
                // Matches one or two capitals, six digits and a bracketed capital or digit, e.g.
                // "A123456(7)".
                if (!Pattern.compile(
                        "^[A-Z]{1,2}\\d{6}\\([A-Z0-9]\\)$")
                        .matcher(content).matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return;
                }
                break;
            case "6":
                // A leading 1, 5 or 7, then either "123456(7)" or "/123456/7" forms, e.g.
                // "1123456(7)" or "1/123456/7".
                if (!Pattern.compile(
                        "(^[157](\\d{6}\\([0-9]\\))|^[157](\\/\\d{6}\\/[0-9]))$")
                        .matcher(content).matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return;
                }
                break;
            case "7":
                // One capital letter then exactly nine digits, e.g. "A123456789".
                if (!Pattern.compile("^[A-Z]\\d{9}$").matcher(content)
                        .matches()) {
                    ToastUtil.showSingletonToast("证件内容格式不匹配");
                    return;
                }
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
