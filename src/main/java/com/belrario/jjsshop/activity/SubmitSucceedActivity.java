/*
 * Shows a confirmation screen after a submission. It reads no extras and loads no data, and its
 * only action is tapping the success text, which closes it.
 */
package com.belrario.jjsshop.activity;

import android.view.View;
import android.widget.TextView;

import com.belrario.base.activity.AppBaseActivity;
import com.belrario.jjsshop.R;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 提交成功
 */
public class SubmitSucceedActivity extends AppBaseActivity {


    private TextView txt_submit;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_submit_succeed;
    }

    @Override
    protected void findViews() {
        txt_submit = (TextView) findViewById(R.id.submit_txt_succeed);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged through DSAgent before the screen finishes.
                DSAgent.onClickView(view);
                finish();
            }
        });
    }
}
