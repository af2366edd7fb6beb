/*
 * Shows the building-circle list screen by placing a new BuildingCircleFragment into the
 * fl_container view.
 */
package com.belrario.buildingcircle.ui;

import android.os.Bundle;

import com.belrario.base.activity.BaseActivity;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.ui.fragment.BuildingCircleFragment;

/**
 * 楼圈列表界面
 */
public class BuildingCircleActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_circle);
        // The fragment is added only on first creation. After recreation the FragmentManager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            BuildingCircleFragment fragment = BuildingCircleFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

}
