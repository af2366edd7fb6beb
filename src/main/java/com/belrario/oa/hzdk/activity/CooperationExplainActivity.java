/*
 * Shows a fixed explanation page about finding partners. initView looks up the header views, sets
 * the title and gives the left header button a click handler. That handler logs the click through
 * DSAgent and then calls onBackPressed, so the button behaves like the system back key.
 */
package com.belrario.oa.hzdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

/**
 * @desc 找人合作说明页面
 */
public class CooperationExplainActivity extends BaseActivity {

    private RelativeLayout mViewTop;
    private ImageView mLeftBtn, mRightBtn;
    private TextView mTitle, mRight2Btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_explain);
        initView();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mTitle = (TextView) findViewById(R.id.title);
        mRightBtn = (ImageView) findViewById(R.id.right_btn);
        mRight2Btn = (TextView) findViewById(R.id.right2_btn);
        mViewTop = (RelativeLayout) findViewById(R.id.viewTop);

        mTitle.setText("找人合作说明");
        // left_btn is looked up again here; it is the same view stored in mLeftBtn.
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                CooperationExplainActivity.this.onBackPressed();
            }
        });
    }

}
