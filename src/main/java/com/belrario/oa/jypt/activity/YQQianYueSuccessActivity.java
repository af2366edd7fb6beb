/*
 * Displays a fixed success layout; it reads no extras, loads no data and sets no listeners.
 */
package com.belrario.oa.jypt.activity;

import android.os.Bundle;

import com.belrario.base.activity.BaseActivity;
import com.belrario.oa.R;

public class YQQianYueSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_yaoqing_qianyue_success);

        }
}
