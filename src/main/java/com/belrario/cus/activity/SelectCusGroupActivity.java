/*
 * Shows the customer-group selection layout; the screen only sets its content view and holds no
 * logic of its own.
 */
package com.belrario.cus.activity;

import android.os.Bundle;

import com.belrario.base.activity.BaseActivity;
import com.belrario.cus.R;

/**
 * 选择客户群
 */

public class SelectCusGroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_select_cus_group);
    }
}
