/*
 * Lets the user edit an interpretation text with a live character counter against 100, and returns
 * the text once it has at least 10 characters. The starting text, customer id and a position come
 * from the launching intent. The position is passed back unchanged alongside the text under
 * "InterDetail". Back and submit presses are both logged to DSAgent with the worker and customer
 * ids before they act, and back closes without setting a result.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;

public class InterpretationActivity extends BaseActivity {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private EditText editInterpret;
    private TextView tvCount;
    private TextView btnSubmit;
    private String mdescribe;
    private String customerId;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interpret);
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        editInterpret = findViewById(R.id.edit_interpret);
        tvCount = findViewById(R.id.tv_count);
        btnSubmit = findViewById(R.id.btn_submit);

        mdescribe = getIntent().getStringExtra("mdescribe");
        customerId = getIntent().getStringExtra("customerId");
        // Defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position",0);
        mTopTitle.setText("经纪人解读");
        // The counter starts at the incoming text's length, so a 12-character text shows "12/100".
        tvCount.setText(mdescribe.length()+"/100");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap<String,String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(InterpretationActivity.this).getWorkerId());
                map.put("cid", customerId);
                map.put("des", "左上角返回按钮");
                DSAgent.onEvent("A59051008",map);
                finish();
            }
        });

        // The text is set before the watcher is added, so this fill does not run afterTextChanged;
        // the counter set above covers it.
        editInterpret.setText(mdescribe);
        //监听edittext的变化
        editInterpret.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recounts after every edit, so deleting two characters from a 12-character text shows
            // "10/100".
            @Override
            public void afterTextChanged(Editable s) {
                String txt = editInterpret.getText().toString();
                int num = txt.length();
                tvCount.setText(String.valueOf(num)+"/100");
            }
        });
        //点击提交时判断字数是否足够
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                HashMap<String,String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(InterpretationActivity.this).getWorkerId());
                map.put("cid", customerId);
                map.put("des", "提交按钮");
                // The submit event is logged on every press, including presses the length check
                // below rejects.
                DSAgent.onEvent("A59714304",map);

                // Fewer than 10 characters keeps the screen open with a toast, and exactly 10
                // passes. The length is taken untrimmed, so spaces count toward the minimum.
                if (editInterpret.getText().toString().length()<10){
                    ToastUtil.showSingletonToast(InterpretationActivity.this,"最少10个字");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("InterDetail",editInterpret.getText().toString());
                    intent.putExtra("position",position);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }
}
