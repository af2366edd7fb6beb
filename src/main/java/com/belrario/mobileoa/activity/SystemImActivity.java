/*
 * Shows a list screen with a back button. onCreate binds the views, then fills twelve placeholder
 * entries, six of type 0 followed by six of type 1, and refreshes the adapter. initView must run
 * before init, which sets the adapter on listIm.
 */
package com.belrario.mobileoa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.adapter.SystemIMAdapter;
import com.belrario.mobileoa.entity.SystemIMEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统IM
 */
public class SystemImActivity extends BaseActivity {
    public ImageView img_top_back;
    public ListView listIm;
    public List<SystemIMEntity> mIMEntityList;
    private SystemIMAdapter mIMAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_im);

        initView();
        initData();
        init();
        eventWidget();
    }

    private void initView() {
        listIm = (ListView) findViewById(R.id.system_list_im);
        img_top_back = (ImageView) findViewById(R.id.system_img_top_back);
    }

    private void initData() {

    }

    private void init() {
        mIMEntityList = new ArrayList<>();
        // The list is not passed to the adapter here; it receives only the context and this
        // activity.
        mIMAdapter = new SystemIMAdapter(mContext, this);
        listIm.setAdapter(mIMAdapter);

        for (int i = 0; i < 6; i++) {
            SystemIMEntity imEntity = new SystemIMEntity();
            imEntity.setImType(0);
            mIMEntityList.add(imEntity);
        }
        for (int i = 0; i < 6; i++) {
            SystemIMEntity imEntity = new SystemIMEntity();
            imEntity.setImType(1);
            mIMEntityList.add(imEntity);
        }
        // Called once after all twelve entries are added, so the list redraws a single time.
        mIMAdapter.notifyDataSetChanged();
    }

    private void eventWidget() {
        img_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is passed to DSAgent before the activity closes.
                DSAgent.onClickView(v);
                finish();
            }
        });
    }

}
