/*
 * Shows a grid whose adapter starts with one empty string entry; tapping any item appends another
 * empty entry through `adapter.add`, and the delete callback does nothing.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;

import com.belrario.base.activity.BaseActivity;
import com.belrario.oa.R;
import com.belrario.oa.user.adapter.KaoQinShibieAdapter;
import com.belrario.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤管理
 */
public class KaoQinManageActivity extends BaseActivity {

    private MyGridView shibieView;
    private List<String> list = new ArrayList<>();
    private KaoQinShibieAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqin_manage);
        initView();
        initData();
    }

    /**
     * 获取控件id
     */
    private void initView() {
        shibieView = (MyGridView) findViewById(R.id.image_gridView);
    }

    /**
     * 初始化数据
     */
    private void initData(){

        // One empty entry is added so the grid has an item to tap when it first appears.
        list.add("");
        adapter = new KaoQinShibieAdapter(this,list);
        shibieView.setAdapter(adapter);
        adapter.setMyOnClickListener(new ShiBieViewListener());

    }

    class ShiBieViewListener implements KaoQinShibieAdapter.MyOnClickListener{

        @Override
        public void itemListener(int index) {
            // The tapped index is ignored; every tap appends one more empty entry.
            adapter.add("");
        }

        @Override
        public void delImageListener(int index) {

        }
    }
}
