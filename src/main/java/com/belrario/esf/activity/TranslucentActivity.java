/*
 * Shows a two-step overlay: tapping the first panel hides it and reveals the second, and tapping
 * the second panel closes the activity. Each tap is reported to DSAgent before it takes effect.
 */
package com.belrario.esf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class TranslucentActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setContentView(R.layout.activity_translucent);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        final LinearLayout closedialog = (LinearLayout) findViewById(R.id.closedialog);
        final LinearLayout closedialog_second = (LinearLayout) findViewById(R.id.closedialog_second);
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // With the first panel gone it cannot be tapped again, so from here on only the
                // second panel can close the screen.
                closedialog.setVisibility(View.GONE);
                closedialog_second.setVisibility(View.VISIBLE);


            }
        });
        closedialog_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                TranslucentActivity.this.finish();

            }
        });
    }
}
