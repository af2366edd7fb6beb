/*
 * Confirmation screen shown after a submission. Its only behavior is that tapping the success text
 * reports the click to DSAgent and closes the screen, returning to whatever screen started it.
 */
package com.belrario.approval.activity;

import android.view.View;
import android.widget.TextView;

import com.belrario.approval.R;
import com.belrario.base.activity.AppBaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 提交成功
 */

public class SubmitSucceedActivity extends AppBaseActivity {

    private TextView txt_submit;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_expand_submit_succeed;
    }

    @Override
    protected void findViews() {
        txt_submit =  findViewById(R.id.submit_txt_succeed);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void widgetListener() {

        // The success text is the only control, and it acts as the close button.
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }

    @Override
    protected void initGetData() {

    }
}
