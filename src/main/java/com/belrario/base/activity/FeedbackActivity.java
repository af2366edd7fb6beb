/*
 * Feedback screen with a text box and a submit button; clicks on submit and on the back image both
 * go through one onClick handler.
 */
package com.belrario.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;

/**
 * Description：意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


    ImageView leftBtn;
    TextView topText;
    EditText content;
    Button submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        leftBtn = (ImageView) findViewById(R.id.left_btn);
        topText = (TextView) findViewById(R.id.top_text);
        content = (EditText) findViewById(R.id.content);
        submit = (Button) findViewById(R.id.submit);

        // The activity itself handles both clicks and tells them apart by view id in onClick.
        submit.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Records the click with DSAgent before acting on it, for both buttons.
        DSAgent.onClickView(v);

        if (v.getId() == R.id.submit) {
            verification();
        } else if (v.getId() == R.id.left_btn) {
            finish();
        }
    }


    /**
     * 作用：校验
     */
    private boolean verification() {
        // True only when the entered text is not empty as judged by StringUtils.isEmpty; for
        // example, an empty box gives false.
        boolean result;
        result = !StringUtils.isEmpty(content.getText().toString());
        return result;
    }
}
