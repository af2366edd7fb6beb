/*
 * Minimal activity that only inflates the activity_image_edit_sample layout and adds no behavior
 * of its own.
 */
package com.netease.nim.uikit.session.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.netease.nim.uikit.R;

public class ImageEditSampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit_sample);
    }

}
