/*
 * Lets the user enter or edit a label name, starting from the "editNames" extra, and returns it to
 * the caller. The confirm text turns solid red only while the field has focus and holds text;
 * otherwise it uses the half-transparent red. Confirming rejects empty input with a toast.
 * Otherwise it returns the text in the "data" extra with result code 6 and closes.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.utils.ToastUtil;

/**
 * 标签名字
 */
public class LabelNameActivity extends BaseActivity {
    private ImageView imgBack, searchDelete;
    private TextView topTitle, rightTextView;
    private EditText editName;
    /**
     * Holds only the initial extra; the confirm handler reads the field again into a local
     * variable of the same name.
     */
    private String editNames;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labelname);

        imgBack = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        editName = (EditText) findViewById(R.id.edit_name);
        searchDelete = (ImageView) findViewById(R.id.search_delete);

        editNames = getIntent().getStringExtra("editNames");
        editName.setText(editNames);

        rightTextView.setVisibility(View.VISIBLE);

        // Sets the starting colour before any listener is attached, based only on whether the
        // initial text is empty.
        if(TextUtils.isEmpty(editName.getText().toString())){
            rightTextView.setTextColor(Color.parseColor("#80E03236"));
        }else{
            rightTextView.setTextColor(Color.parseColor("#E03236"));
        }

        topTitle.setText("设置标签名字");
        rightTextView.setText("确定");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        editName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus dims the confirm text even when the field still holds a name.
                // Tapping it still works, because the click handler checks only the text length.
                if(b&&!TextUtils.isEmpty(editName.getText().toString())){
                    searchDelete.setVisibility(View.VISIBLE);
                    rightTextView.setTextColor(Color.parseColor("#E03236"));
                }else{
                    searchDelete.setVisibility(View.GONE);
                    rightTextView.setTextColor(Color.parseColor("#80E03236"));
                }
            }
        });
        //监听输入框
        editName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Applies the same focus-and-non-empty rule as the focus listener, so typing and
                // focus changes keep the icon and colour in agreement.
                if (s.length() > 0 && editName.hasFocus()) {
                    searchDelete.setVisibility(View.VISIBLE);
                    rightTextView.setTextColor(Color.parseColor("#E03236"));
                } else {
                    searchDelete.setVisibility(View.GONE);
                    rightTextView.setTextColor(Color.parseColor("#80E03236"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Clearing the text fires onTextChanged with length 0, which hides this icon and
                // dims the confirm text.
                editName.setText("");
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                String editNames = editName.getText().toString();
                // Only empty input is rejected; a name made only of spaces passes this check.
                if(editNames.length()<1){
                    ToastUtil.showSingletonToast(LabelNameActivity.this,"请输入标签名字");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", editNames);
                // The caller must look for result code 6, not RESULT_OK, to receive the name.
                setResult(6, intent);
                finish();
            }
        });
    }
}
