/*
 * Hosts SearchBuildingFragment for the community search and relays events to it. onCreate styles
 * the status bar and wires the inherited keywordView so that each text change is forwarded through
 * onTextChangeListener. It also adds the fragment, which receives this activity's intent. Location
 * success and failure both ask the fragment to query nearby communities, but only while it is
 * visible.
 */
package com.belrario.oa.esf.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.tab.fragment.SearchBuildingFragment;

import java.util.ArrayList;

/**
 * Registers this screen with ARouter under this path so it can be opened by path string.
 */
@Route(path = "/main/app/SearchEsfBuilding")
public class SearchEsfBuildingActivity extends BaseSearchFragmentActivity {

    private String keyword = "";
    private int houseTab;
    private String clz;

    private ArrayList<String> arrayList;
    private FragmentTransaction fragmentTransaction;
    SearchBuildingFragment searchBuildingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_building);
        // Sets dark status-bar icons on a white bar, with content fitted below the system windows.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();

        keywordView = (EditText) findViewById(R.id.keywordView);
        keywordView.addTextChangedListener(new KeyWordListener());
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);//插桩
                onBackPressed();
            }
        });
        // Runs after the text listener is set, adding the fragment once per onCreate.
        initFragment();
    }

    /**
     * The fragment is created only when the field is null and gets the activity's intent so it
     * reads the same extras. The transaction is committed either way, and stays empty when the
     * fragment already exists.
     */
    private void initFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_back_left_in, R.anim.slide_right_out);
        if(searchBuildingFragment==null){
            searchBuildingFragment = new SearchBuildingFragment();
            searchBuildingFragment.setIntent(getIntent());
            fragmentTransaction.replace(R.id.fl_building_layout_main, searchBuildingFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The visibility check skips the call before the fragment is shown or after it is hidden.
     */
    @Override
    public void onReceiveSuccess(BDLocation bdLocation) {
        Log.i("zzzz", "二手房搜索界面定位成功");
        Log.i("zzzz", "经纬度坐标："+ JJSOAAplication.lng + "---" + JJSOAAplication.lat);
        if (null != searchBuildingFragment && searchBuildingFragment.isVisible()) {
            searchBuildingFragment.seachNearCommunityList();
        }
    }

    @Override
    public void onReceiveFailure() {
        // A failed fix triggers the same nearby query as a successful one.
        if (null != searchBuildingFragment && searchBuildingFragment.isVisible()) {
            searchBuildingFragment.seachNearCommunityList();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    class KeyWordListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Forwards every change, including blank text, with no duplicate check;
            // onTextChangeListener is called without a null check.
            keyword = s.toString();
            onTextChangeListener.onKeyChange(keyword);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
