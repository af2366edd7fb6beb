/*
 * Runs a project-name search screen whose results show in a YsfSearchFragment, with a drop-down
 * that narrows them by city, district and sub-region. Each keyword change closes the drop-down and
 * passes the current cCode, aCode and pCode to the fragment before forwarding the trimmed text to
 * onTextChangeListener. The city list loads off the main thread, and the district panel cannot
 * open until that load has built the adapters. Every time the panel closes, the current selection
 * is pushed to the fragment again and stored as the activity result, so the caller can reopen the
 * screen with the same choice.
 */
package com.belrario.oa.xf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.entity.City;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.xf.adapter.DistrictItemAdapter;
import com.belrario.oa.xf.adapter.RegionItemAdapter;
import com.belrario.oa.xf.adapter.XfCityListAdapter;
import com.belrario.oa.xf.fragment.YsfSearchFragment;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.ViewAnimtionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * In every list, position 0 is the unrestricted "不限" row, so position n maps to data index n-1.
 */
public class XfSearchActivity extends BaseSearchFragmentActivity implements View.OnClickListener {

    private TextView mCancel;
    private ViewFlipper mViewFlipper;
    private RelativeLayout layoutDistrict;
    private TextView tvDistrict;
    private ImageView imgDistrict;
    private View districtView;
    private DistrictItemAdapter districtFatherAdapter;
    private ListView listview_three;
    private ListView districtFatherListView;
    private View mHouseBg;

    private YsfSearchFragment ysfSearchFragment;
    /**
     * Read from the launching Intent and passed only to the fragment factory.
     */
    private boolean isShare = false;

    /**
     * City filter code; an empty string means no city restriction and makes the panel open with
     * "不限" selected.
     */
    private String cCode;
    /**
     * District and sub-region codes; a null value means that level is unrestricted.
     */
    private String aCode,pCode;
    /**
     * Committed city whose sub-cities fill the district list; it is replaced only when a district
     * row is clicked.
     */
    private City city;
    private ListView typelistview;
    private XfCityListAdapter cityListAdapter;
    private LinearLayout mXfSearchHistoryLayout;

    /**
     * Holds a list position, not a data index: 0 is "不限", and 3 points at data index 2.
     */
    private int codeSelect = 0;// 记录选择的父节点
    /**
     * isDistrictSelect makes the district header toggle between open and closed; isSelectOpen
     * stops the dim background from fading in again while it is already shown.
     */
    private boolean isDistrictSelect, isSelectOpen = false;
    private RegionItemAdapter regionItemAdapter;

    /**
     * Position in the sub-region list; 0 hides that list when the panel is rebuilt.
     */
    private int regionCodeSelect = 0;
    private String tvDistrictStr = "区域";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xf_search);
        if (getIntent() != null) {
            isShare = getIntent().getBooleanExtra("isShare", false);
            city = (City) getIntent().getSerializableExtra("city");
            cCode = getIntent().getStringExtra("cCode");
            // Normalised to an empty string so the later empty-content checks treat a missing code
            // as "no city".
            if (TextUtil.isEmptyContent(cCode)) {
                cCode = "";
            }
            aCode = getIntent().getStringExtra("aCode");
            pCode = getIntent().getStringExtra("pCode");
            codeSelect=getIntent().getIntExtra("codeSelect",0);
            regionCodeSelect=getIntent().getIntExtra("regionCodeSelect",0);
            // Restores the header label and the list highlights from a previous result.
            tvDistrictStr=getIntent().getStringExtra("tvDistrict");
        }

        initView();
    }

    private void initView() {
        this.mCancel = (TextView) findViewById(R.id.cancel);
        this.keywordView = (EditText) findViewById(R.id.keywordView);
        this.mXfSearchHistoryLayout = (LinearLayout) findViewById(R.id.xf_search_history_layout);
        keywordView.setHint("搜索项目名称");

        layoutDistrict = (RelativeLayout) findViewById(R.id.layoutDistrict);
        tvDistrict = (TextView) findViewById(R.id.tvDistrict);
        // Set before initDistrictView so the header shows the restored label while the city list
        // is still loading.
        tvDistrict.setText(tvDistrictStr);
        imgDistrict = (ImageView) findViewById(R.id.imgDistrict);
        layoutDistrict.setOnClickListener(this);

        mViewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        mHouseBg = findViewById(R.id.house_bg);

        initDistrictView();
        initViewFlay();

        // The cancel button is the only way out besides system back; it hides the keyboard before
        // finishing.
        mCancel.setVisibility(View.VISIBLE);
        mCancel.setOnClickListener(this);

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing closes any open selection panel, and through closeSelectArrow this also
                // refreshes the search and the result Intent.
                clearnSearch();
                if (ysfSearchFragment != null) {
                    ysfSearchFragment.setCityCode(cCode);
                    ysfSearchFragment.setaCode(aCode);
                    ysfSearchFragment.setpCode(pCode);
                }
                // Runs after clearnSearch, so the key change is delivered twice per edit: once
                // untrimmed inside closeSelectArrow and once here.
                onTextChangeListener.onKeyChange(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Added after the listeners are set; the null checks above cover edits made before this
        // assignment.
        ysfSearchFragment = YsfSearchFragment.newInstance(isShare);
        getSupportFragmentManager().beginTransaction().add(R.id.content,
                ysfSearchFragment).commit();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.cancel:
                CommonUtil.hideInput(this);
                finish();
                break;
            case R.id.layoutDistrict:
                // Closed state: refresh and record the current filter, then rebuild the three
                // lists from the committed codes before opening.
                if (!isDistrictSelect) {
                    closeSelectArrow();

                    // Both adapters are created only in setCityData, so a tap before the
                    // background load finishes does nothing.
                    if (cityListAdapter == null || districtFatherAdapter == null) {
                        return;
                    }
                    showSearch();
                    // No city committed: highlight the "不限" city row and empty the district list.
                    if (TextUtil.isEmptyContent(cCode)) {

                        cityListAdapter.setCityCode("");
                        cityListAdapter.setSelectItem(0);

                        districtFatherAdapter.setDataList(new ArrayList<>());
                        districtFatherAdapter.setSelectItem(0);
                    } else {
                        cityListAdapter.setCityCode(cCode);
                        // Passes the city code and -1 instead of a row index, because the
                        // committed city is known only by its code here.
                        cityListAdapter.setSelectItem(-1);
                        if(city==null){
                            districtFatherAdapter.setDataList(new ArrayList<>());
                        }else{
                            districtFatherAdapter.setDataList(city.getSubCities());
                        }
                        districtFatherAdapter.setSelectItem(codeSelect);

                    }
                    // Shows the third column only when a sub-region was committed, using the same
                    // position-to-index offset as codeSelect.
                    if(regionCodeSelect==0){
                        listview_three.setVisibility(View.GONE);
                    }else{
                        // The early return leaves the panel closed even though showSearch has
                        // already made it visible.
                        if(districtFatherAdapter.getDataList().size()==0){
                            listview_three.setVisibility(View.GONE);
                            return;
                        }
                       List<City> citys= districtFatherAdapter.getDataList().get(codeSelect==0?0:codeSelect-1).getSubCities();
                        listview_three.setVisibility(View.VISIBLE);
                        regionItemAdapter = new RegionItemAdapter(this, citys);
                        listview_three.setAdapter(regionItemAdapter);
                        regionItemAdapter.setSelectItem(regionCodeSelect);
                    }

                    // The flipper holds only districtView, which initViewFlay adds as child 0.
                    mViewFlipper.setDisplayedChild(0);
                    imgDistrict.setImageResource(R.mipmap.select_open);
                    tvDistrict.setTextColor(getResources().getColor(R.color.C1_blue));
                    isDistrictSelect = true;
                } else {
                    // Open state: a second tap on the header closes the panel.
                    clearnSearch();
                }
                break;
        }
    }


    protected void clearnSearch() {
        // Hides the panel immediately while the dim overlay fades out.
        mViewFlipper.setVisibility(View.GONE);
        mHouseBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1.0f, 0.0f, false));
        mHouseBg.setVisibility(View.GONE);

        isSelectOpen = false;
        closeSelectArrow();

    }

    private void closeSelectArrow() {

        // Puts the header back in its closed look and clears the open flag, and it runs on every
        // close path.
        imgDistrict.setImageResource(R.mipmap.select_close);

        int color = getResources().getColor(R.color.tv_black);
        tvDistrict.setTextColor(color);

        isDistrictSelect = false;

        //刷新城市信息
        if (onTextChangeListener != null) {
            // Passes the codes to the fragment before the listener fires, so the new search uses
            // the latest filter.
            if (ysfSearchFragment != null) {
                ysfSearchFragment.setCityCode(cCode);
                ysfSearchFragment.setaCode(aCode);
                ysfSearchFragment.setpCode(pCode);
            }
            onTextChangeListener.onKeyChange(keywordView.getText().toString().trim());
        }

        //传递城市信息，记录之前选择的城市
        Intent intent = new Intent();
        // The result is rewritten on every close, so the caller always gets the last committed
        // selection, even after cancel.
        intent.putExtra("city", city);
        intent.putExtra("cCode",cCode);
        intent.putExtra("aCode",aCode);
        intent.putExtra("pCode",pCode);
        intent.putExtra("codeSelect",codeSelect);
        intent.putExtra("regionCodeSelect",regionCodeSelect);
        intent.putExtra("tvDistrictStr",tvDistrict.getText().toString());
        setResult(RESULT_OK,intent);
    }

    protected void showSearch() {
        // Starts the fade-in only on the first opening, so re-showing an open panel does not flash
        // the overlay.
        if (!isSelectOpen) {
            mHouseBg.setVisibility(View.VISIBLE);
            // An alpha of 136 out of 255 gives a semi-transparent black dim behind the panel.
            mHouseBg.setBackgroundColor(Color.argb(136,
                    0, 0, 0));

            mHouseBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0.0f,
                    1.0f, false));
        }

        mViewFlipper.setVisibility(View.VISIBLE);
        isSelectOpen = true;
    }

    private void initDistrictView() {
        // Inflated with no parent; it is later attached to the flipper in initViewFlay.
        districtView = LayoutInflater.from(this).inflate(R.layout.view_district_xf, null);

        // 城市
        typelistview = (ListView) districtView.findViewById(R.id.typelistview);
        typelistview.setOnItemClickListener(new DistrictTypeListener());

        // 父节点 区域
        districtFatherListView = (ListView) districtView.findViewById(R.id.listview);
        districtFatherListView.setOnItemClickListener(new DistrictFatherListener());
        districtFatherListView.setSelector(getResources().getDrawable(R.drawable.bg_select_district_xf));


        // 子节点
        listview_three = (ListView) districtView.findViewById(R.id.listview_three);
        listview_three.setOnItemClickListener(new DistrictThreeListener());
        listview_three.setSelector(getResources().getDrawable(R.drawable.bg_select_district_xf));

        // Starts the asynchronous city load; the adapters stay null until its onNext runs.
        addDisData();

    }
    /**
     * Full city list, filled on the IO thread and read by index in the city click handler with a
     * one-row offset for "不限".
     */
    private List<City> citys;
    /**
     * Kept so onDestroy can stop delivery to a finished activity.
     */
    private Subscription citySubscription;
    private void addDisData() {

        citySubscription = Observable.create(new Observable.OnSubscribe<List<City>>() {
            @Override
            public void call(Subscriber<? super List<City>> subscriber) {
                // Assigns the field on a background thread; the main thread reads it only after
                // onNext.
                citys= NewCityUtils.getInstance().getCityList(XfSearchActivity.this);
                subscriber.onNext(citys);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<City>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<City> list) {
                if(list!=null){
                    // Starts the uncommitted city from the committed one, so the district list
                    // matches the highlighted city.
                    cityTemp=city;
                    setCityData();
                }
            }
        });
    }

    /**
     * City highlighted in the first column but not yet committed; it becomes city only when a
     * district row is clicked, and null means "不限".
     */
    private City cityTemp;
    private void setCityData() {
        cityListAdapter = new XfCityListAdapter(XfSearchActivity.this, citys, cCode);
        typelistview.setAdapter(cityListAdapter);

        // Without a committed city the district list starts empty.
        if(city!=null){
            districtFatherAdapter = new DistrictItemAdapter(XfSearchActivity.this, city.getSubCities());
        }else {
            districtFatherAdapter = new DistrictItemAdapter(XfSearchActivity.this, new ArrayList<>());
        }
        districtFatherListView.setAdapter(districtFatherAdapter);
        // Restores the saved district highlight. The sub-region column below is rebuilt from the
        // sub-cities at codeSelect-1, so codeSelect 2 reads index 1.
        districtFatherAdapter.setSelectItem(codeSelect);
        if(regionCodeSelect==0){
            listview_three.setVisibility(View.GONE);
        }else if(districtFatherAdapter.getDataList().size()==0){
            listview_three.setVisibility(View.GONE);
        }else{
            List<City> citysTmp= districtFatherAdapter.getDataList().get(codeSelect==0?0:codeSelect-1).getSubCities();
            listview_three.setVisibility(View.VISIBLE);
            regionItemAdapter = new RegionItemAdapter(XfSearchActivity.this, citysTmp);
            listview_three.setAdapter(regionItemAdapter);
            regionItemAdapter.setSelectItem(regionCodeSelect);
        }
    }

    private void initViewFlay() {

        // Only one child is added, so setDisplayedChild(0) always shows the district panel.
        mViewFlipper.addView(districtView);

        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.ptr_slide_in_from_top));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.ptr_slide_out_to_bottom));
    }

    @Override
    protected void onDestroy() {
        // Removes this activity's RxBus registrations and the pending city load before the base
        // teardown.
        RxBus.getDefault().unSubscribe(this);
        if (citySubscription != null) {
            citySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 城市
     */
    class DistrictTypeListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            // Choosing a city changes only cityTemp and the lists; cCode and the header stay
            // unchanged until a district is clicked.
            DSAgent.onAdapterClickView(parent, view, position);
            //不限
            if (position == 0) {
                // "不限" clears the pending city and leaves an empty district list, so the only
                // district row left to choose is "不限".
                cityTemp=null;
                cityListAdapter.setCityCode("");
                cityListAdapter.setSelectItem(0);

                districtFatherAdapter = new DistrictItemAdapter(XfSearchActivity.this, new ArrayList<>());
                districtFatherListView.setAdapter(districtFatherAdapter);
                districtFatherAdapter.setSelectItem(0);
            } else {

                // Offset by one because row 0 is "不限".
                cityTemp=citys.get(position-1);
                cityListAdapter.setCityCode(cityTemp.getCode());
                cityListAdapter.setSelectItem(position);

            }
            districtFatherListView.setVisibility(View.VISIBLE);
            listview_three.setVisibility(View.GONE);
            if(cityTemp!=null){
                // Reloads the chosen city with its sub-cities on the main thread, because the
                // entries in citys are used here only for their codes.
                districtFatherAdapter = new DistrictItemAdapter(XfSearchActivity.this, NewCityUtils.getInstance().getCityWithSubs(XfSearchActivity.this,cityTemp.getCode()).getSubCities());
                districtFatherListView.setAdapter(districtFatherAdapter);
                // Compares by reference, so the saved district highlight returns only when the
                // committed City object itself is reselected.
                if(city!=null&&city==cityTemp){
                    districtFatherAdapter.setSelectItem(codeSelect);
                }
            }

            // Redraws the first column so the new highlight shows.
            cityListAdapter.notifyDataSetChanged();

        }
    }


    /**
     * 父节点 区域
     */
    class DistrictFatherListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            DSAgent.onAdapterClickView(parent, view, position);

            // A district click commits the pending city and resets the sub-region choice to "不限".
            districtFatherAdapter.setSelectItem(position);
            districtFatherAdapter.notifyDataSetChanged();

            // Stored as a list position, so a later restore subtracts one to reach the data index.
            codeSelect = position;
            regionCodeSelect = 0;
            pCode = null;
            //不限
            if (position == 0) {
                aCode = null;
            } else {
                aCode = districtFatherAdapter.getDataList().get((position-1)).getCode();
            }


            // A null cityTemp commits "no city": the code becomes empty, the header shows "不限",
            // and an analytics event with the worker id is sent.
            if(cityTemp==null){
                cCode="";
                tvDistrict.setText("不限");
                //统计不限
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("workerId",UserPreferenceUtils.getInstance(XfSearchActivity.this).getWorkerId());
                DSAgent.onEvent("A55425792", params);
            }else{
                city=cityTemp;
                cCode=city.getCode();
                tvDistrict.setText(city.getName());
            }
            // A specific district keeps the panel open to offer its sub-regions, and the third
            // column is hidden when there are none. The district's "不限" row closes the panel
            // straight away.
            if(position!=0){

                List<City> citys= districtFatherAdapter.getDataList().get((position-1)).getSubCities();

                if (citys != null && citys.size() > 0) {


                    listview_three.setVisibility(View.VISIBLE);
                    regionItemAdapter = new RegionItemAdapter(XfSearchActivity.this, citys);
                    listview_three.setAdapter(regionItemAdapter);
                } else {
                    listview_three.setVisibility(View.GONE);
                }
            }else{
                listview_three.setVisibility(View.GONE);
                pCode=null;
                clearnSearch();
                isDistrictSelect = false;
            }

        }
    }

    /**
     * 子节点
     */
    class DistrictThreeListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {


            DSAgent.onAdapterClickView(parent, view, position);

            // The sub-region choice is final: the header and pCode are set, then the panel closes,
            // which refreshes the search and the result.
            regionItemAdapter.setSelectItem(position);
            regionItemAdapter.notifyDataSetChanged();

            regionCodeSelect = position;
            if (position == 0) {
                // "不限" at this level labels the header with the parent district, when one is
                // chosen.
                if(codeSelect>=1){

                    String aName=districtFatherAdapter.getDataList().get(codeSelect-1).getName();
                    if(!TextUtils.isEmpty(aName)){
                        tvDistrict.setText(aName);
                    }
                }
                pCode = null;
            } else {
                if(!TextUtils.isEmpty(regionItemAdapter.getDataList().get(position - 1).getName())){
                    tvDistrict.setText(regionItemAdapter.getDataList().get(position - 1).getName());
                }

                // Offset by one past the "不限" row; position 2 takes data index 1.
                pCode = regionItemAdapter.getDataList().get(position - 1).getCode();
            }
            // clearnSearch already clears isDistrictSelect through closeSelectArrow, so the next
            // line sets it to the value it already has.
            clearnSearch();
            isDistrictSelect = false;
        }
    }
}
