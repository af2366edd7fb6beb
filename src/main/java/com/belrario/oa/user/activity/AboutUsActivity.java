package com.belrario.oa.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.AppInfo;

/**
 * About screen: the app name and the installed version.
 */
public class AboutUsActivity extends BasicFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.title)).setText("关于我们");
        findViewById(R.id.left_btn).setOnClickListener(this);
        TextView appName = (TextView) findViewById(R.id.tv_app_name);
        appName.setText(getString(R.string.app_name));
        TextView version = (TextView) findViewById(R.id.tv_version);
        version.setText("版本号：V" + AppInfo.getInstance(this).getVersionName());
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }
}
