/*
 * Shows the activity_setting_pw layout when created, and otherwise relies on BasicFragmentActivity
 * for its behaviour.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;

import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;

public class SettingPwActivity extends BasicFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pw);
    }
}
