/*
 * Opens a fixed mini-app entry titled "现场评估" through MinAppInitiate, then finishes at once, so
 * this activity never shows a screen of its own.
 */
package com.belrario.oa.activity;

import android.os.Bundle;

import com.belrario.base.activity.BaseActivity;
import com.belrario.oa.minapp.utils.MinAppInitiate;

public class SmallProgramActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MinAppInitiate.getInstance().startMinApp(this,null,"16","","现场评估");
        finish();
    }
}
