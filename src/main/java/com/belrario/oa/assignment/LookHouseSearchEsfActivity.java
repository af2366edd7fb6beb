/*
 * Hosts a search screen for picking a community to view houses in. It takes the current city from
 * NewCityUtils and lets the user change it through SelectCityActivity. It puts
 * LookHouseSearchEsfFragment into the layout container and passes every keyword edit to the
 * registered text-change listener. The public cityCode, countyCode and townCode fields are read by
 * that fragment as request filters. The fragment stores the picked community here through
 * setSeachCommunity.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.SelectCityActivity;
import com.belrario.oautils.citys.NewCityUtils;

/**
 * 功    能：约看房源搜索小区页
 */

@Route(path = "/main/app/LookHouseSearchEsf")
public class LookHouseSearchEsfActivity extends BaseSearchFragmentActivity {

    private LookHouseSearchEsfFragment searchBuildingFragment;
    /**
     * The community picked last in the fragment, from a result row, a sub-directory button or a
     * history tag.
     */
    public SeachCommunity seachCommunity;
    private FragmentTransaction fragmentTransaction;
    private TextView mTvCity;
    /**
     * Starts as the stored city from NewCityUtils and is replaced by a valid picker result. The
     * fragment sends it as the cityCode request parameter.
     */
    public String cityCode;
    // 区
    public String countyCode;
    // 板块
    public String townCode;
    /**
     * Becomes -1 when the launching intent has no houseType extra.
     */
    public int houseType;
    private String cityName;
    /**
     * Holds the full text of keywordView after the latest edit.
     */
    private String keyword ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_house_search_esf);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // initView must run before initFragment. It binds keywordView and sets cityCode, and the
        // fragment's search and key-listener registration depend on both.
        initView();
        getIntentData();
        initFragment();
    }
   
    private void initView() {
        mTvCity =((TextView)findViewById(R.id.tv_city));
        keywordView = ((EditText)findViewById(R.id.keywordView));
        keywordView.addTextChangedListener(new KeyWordListener());
        // Cancel goes through back handling. An open building-info fragment on the back stack is
        // therefore popped before the activity closes.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                onBackPressed();
            }
        });
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent();
                intent.setClass(LookHouseSearchEsfActivity.this, SelectCityActivity.class);
                intent.putExtra("whichFrom", "LookHouse");
                // Request code 22 links this launch to the check in onActivityResult. The extra
                // whichFrom=LookHouse goes to the picker.
                startActivityForResult(intent, 22);
            }
        });
        cityCode = NewCityUtils.getInstance().cityCode(this);
        cityName = NewCityUtils.getInstance().getCityName(this);
        mTvCity.setText(cityName);
    }

    private void initFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The field is null on the call from onCreate, so the fragment is created, given this
        // activity's intent, and replaces whatever the container holds.
        if (searchBuildingFragment == null) {
            searchBuildingFragment = new LookHouseSearchEsfFragment();
            searchBuildingFragment.setIntent(getIntent());
            fragmentTransaction.replace(R.id.fl_building_layout_main, searchBuildingFragment);
        }
        fragmentTransaction.commit();
    }

    private void getIntentData() {
        try {
            houseType = getIntent().getIntExtra("houseType", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public SeachCommunity getSeachCommunity() {
        return seachCommunity;
    }

    public void setSeachCommunity(SeachCommunity seachCommunity) {
        this.seachCommunity = seachCommunity;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this enter/exit animation pair is used for the closing
        // transition.
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, and cancelled picks, leave the city unchanged.
        if (resultCode == RESULT_OK && requestCode == 22) {
            String cityCode = data.getStringExtra("cityCode");
            String cityName = data.getStringExtra("cityName");
            // A result missing either the code or the name is ignored, so the label and cityCode
            // never drift apart.
            if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                this.cityCode = cityCode;
                this.cityName = cityName;
                // 修改页面展示的城市
                mTvCity.setText(cityName);
                // Clearing the keyword fires the watcher with empty text. The fragment then hides
                // the results it found for the previous city.
                keywordView.setText("");
            }
        }

    }

    /**
     * The location callbacks are left empty. This screen takes its city only from stored data or
     * the picker.
     */
    @Override
    public void onReceiveSuccess(BDLocation bdLocation) {

    }

    @Override
    public void onReceiveFailure() {

    }
    /**
     * Forwards the whole current text on every change, not just the inserted part. Blank text is
     * sent too, so the listener can reset its results.
     */
    class KeyWordListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            keyword = s.toString();
            onTextChangeListener.onKeyChange(keyword);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
