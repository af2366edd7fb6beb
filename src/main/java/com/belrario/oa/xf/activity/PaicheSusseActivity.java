/*
 * Shows a static confirmation layout with a fixed title; the left button records the click and
 * finishes the activity, returning to the previous screen.
 */
package com.belrario.oa.xf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

/**
 * 派车成功
 */

public class PaicheSusseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paiche_susse);
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before finish runs.
                DSAgent.onClickView(v);
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("确认成功");
    }

}
