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

/**
 * Hosts the customer consultation list (KehuzixunFragment) in R.id.content under a fixed title.
 */
public class KehuzixunActivity extends BaseFragmentActivity {
    ImageView left_btn;
    TextView title;

    KehuzixunFragment mKehuzixunFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_base);

        left_btn = (ImageView) findViewById(R.id.left_btn);
        title = (TextView) findViewById(R.id.title);
        title.setText("客户咨询");
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        mKehuzixunFragment = (KehuzixunFragment) fm.findFragmentById(R.id.content);
        if (mKehuzixunFragment == null) {
            mKehuzixunFragment = new KehuzixunFragment();
            fm.beginTransaction().add(R.id.content, mKehuzixunFragment).commit();
        }
    }
}
