/*
 * Shows QunzhushouFragment under the title "群助手" in the shared base layout. The top-left button
 * behaves like the back key.
 */
package com.belrario.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;

public class QunzhushouActivity extends BaseFragmentActivity {
    TextView title;
    ImageView left_btn;
    QunzhushouFragment mQunzhushouFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_base);

        left_btn = (ImageView) findViewById(R.id.left_btn);
        title = (TextView) findViewById(R.id.title);
        title.setText("群助手");

        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        // Looks up the fragment first. After the activity is recreated, the one the
        // FragmentManager restored is reused instead of a second one being added.
        mQunzhushouFragment = (QunzhushouFragment) fm.findFragmentById(R.id.content);
        if (mQunzhushouFragment == null) {
            mQunzhushouFragment = new QunzhushouFragment();
            fm.beginTransaction().add(R.id.content, mQunzhushouFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
