/*
 * Shows a screen with no title bar from activity_translucent_share_xfhx; a tap on its
 * relative_close view closes it.
 */
package com.belrario.oa.xf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

public class TranslucentShareXfhxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
        setContentView(R.layout.activity_translucent_share_xfhx);

        RelativeLayout relativeClose = (RelativeLayout) findViewById(R.id.relative_close);
        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 监控事件点击
                DSAgent.onClickView(v);
                finish();
            }
        }); //点击父布局结束activity
    }
}
