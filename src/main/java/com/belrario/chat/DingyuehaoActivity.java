/*
 * Shows the subscription-account screen: a title bar whose left button goes back, plus a
 * DingyuehaoFragment hosted in the base layout's content container.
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

public class DingyuehaoActivity extends BaseFragmentActivity {
    ImageView left_btn;
    TextView title;

    DingyuehaoFragment mDingyuehaoFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_activity_base);
        left_btn = (ImageView) findViewById(R.id.left_btn);
        title = (TextView) findViewById(R.id.title);
        // The title is set in code, not taken from the layout.
        title.setText("乐聊订阅号");
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to DSAgent before navigation, so it is recorded even
                // though the activity may finish.
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment in R.id.content, so it is
        // reused instead of adding a second copy.
        mDingyuehaoFragment = (DingyuehaoFragment) fm
                .findFragmentById(R.id.content);
        if (mDingyuehaoFragment == null) {
            mDingyuehaoFragment = new DingyuehaoFragment();
            fm.beginTransaction().add(R.id.content, mDingyuehaoFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
