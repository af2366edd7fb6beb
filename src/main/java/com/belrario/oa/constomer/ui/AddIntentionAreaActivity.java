/*
 * Lets the user pick intention areas as a three-column drill-down of city, area and town lists,
 * then returns the chosen towns grouped by area. A background thread loads and sorts the cities
 * and puts a block of hot cities in front. It also rebuilds any earlier choice passed in through
 * the intent, and only then do the three ListViews get their adapters on the UI thread. One
 * CityListAdapter class serves all three columns by switching on its type, and its click handlers
 * write the shared fields: the selected city and area positions, the area and town lists, and
 * mSelectedTown. Choosing another city discards every town pick, a synthetic "不限" row heads each
 * town list, and the town total across all areas is capped at six. Submit returns the map and the
 * city with result code 80, while the search row opens another screen whose answer is applied in
 * onActivityResult.
 */
package com.belrario.oa.constomer.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.oa.constomer.utils.LinkedHashMapSerializable;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 添加意向—区域
 */
public class AddIntentionAreaActivity extends BaseFragmentActivity implements View.OnClickListener, SideBar.OnTouchingLetterChangedListener {
    private ImageView mLeftBtn;
    private TextView mTopText;
    private TextView mtvSubmit;
    private ListView mAddIntentionLvCity;
    private ListView mAddIntentionLvArea;
    private CityListAdapter cityListAdapter;
    private CityListAdapter areaListAdapter;
    private CityListAdapter townListAdapter;
    private ListView mAddIntentionLvTown;
    /**
     * Backing list of the city column: the hot-city entries first, then every city sorted by its
     * first pinyin letter.
     */
    private ArrayList<SelectCityEntity> mSelectCitys = new ArrayList<>();
    private List<City> areaList = new ArrayList<>();
    private List<City> townList = new ArrayList<>();
    /**
     * Earlier choice handed in through the intent: area code mapped to the town codes picked in
     * it, where an empty town code stands for the "不限" choice. It is read only while restoring in
     * initCityData.
     */
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap = new LinkedHashMap();
    /**
     * Picks being edited, keyed by the area City object with its chosen towns as the value; it is
     * what submit returns. Lookups use City equality, because the adapters query it with elements
     * of areaList.
     */
    private LinkedHashMap<City, List<City>> mSelectedTown = new LinkedHashMap<>();
    private View mViewTitleLine;
    private SelectCityEntity mSelectCityEntity;
    /**
     * -1 means no city is chosen yet. Click handlers also read this to decide whether the city
     * column still has to shrink on the first pick.
     */
    private int selectedCityPosition = -1;
    /**
     * -1 means no area is open; otherwise it indexes areaList and tells the town column which
     * mSelectedTown entry to show and edit.
     */
    private int selectedAreaPosition = -1;
    private RelativeLayout mSeachView;
    private TextView mTvHit;
    private SideBar mSidrbar;
    private TextView mSidrbarDialog;
    /**
     * Last search keyword returned by the search screen, passed back to it on the next search so
     * the query carries over.
     */
    private String keyWord;
    /**
     * Filled by getSelectCity with up to four entries whose letter is "*", and prepended to
     * mSelectCitys after sorting.
     */
    private List<SelectCityEntity> hotList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initView, because initView sizes the columns by whether a
        // city came in and initCityData restores picks from the code map.
        mSelectCityEntity = (SelectCityEntity) getIntent().getSerializableExtra("selectCity");
        LinkedHashMapSerializable linkedHashMapSerializable = (LinkedHashMapSerializable) getIntent().getSerializableExtra("selectCode");
        if (linkedHashMapSerializable != null) {
            mSelectedCodeMap = linkedHashMapSerializable.getMap();
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_add_intention_area);
        // initView must run before initData: the background load finishes by attaching the
        // adapters that initView creates.
        initView();
        onBindListener();
        initData();

    }

    private void initData() {
        initCityData();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mTopText = (TextView) findViewById(R.id.top_text);
        mtvSubmit = (TextView) findViewById(R.id.tv_submit);
        mAddIntentionLvCity = (ListView) findViewById(R.id.add_intention_lv_city);
        mAddIntentionLvArea = (ListView) findViewById(R.id.add_intention_lv_area);
        mAddIntentionLvTown = (ListView) findViewById(R.id.add_intention_lv_town);
        mViewTitleLine = findViewById(R.id.view_title_line);
        mViewTitleLine.setVisibility(View.VISIBLE);
        mSeachView = (RelativeLayout) findViewById(R.id.seachView);
        mTvHit = (TextView) findViewById(R.id.tv_hit);
        mSidrbarDialog = (TextView) findViewById(R.id.sidrbar_dialog);
        mSidrbar = (SideBar) findViewById(R.id.sidrbar);
        mSidrbar.setTextView(mSidrbarDialog);
        mSidrbar.setOnTouchingLetterChangedListener(this);
        mTvHit.setText("搜索城市");
        mTopText.setText("选择意向区域");
        // The three adapters differ only by type: 0 for cities, 1 for areas, 2 for towns.
        cityListAdapter = new CityListAdapter(0);
        areaListAdapter = new CityListAdapter(1);
        townListAdapter = new CityListAdapter(2);
        // When a city is passed in, the columns open already narrowed instead of animating. On a
        // 1080 px wide screen the city and area lists each get (int)(0.30 * 1080) = 324 px. The
        // letter bar is hidden because the city column is no longer full width.
        if (mSelectCityEntity != null) {
            LinearLayout.LayoutParams llParam1 = new LinearLayout.LayoutParams((int) (0.30 * DensityUtil.getScreenW(this)), ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams llParam2 = new LinearLayout.LayoutParams((int) (0.30 * DensityUtil.getScreenW(this)), ViewGroup.LayoutParams.MATCH_PARENT);
            mAddIntentionLvCity.setLayoutParams(llParam1);
            mAddIntentionLvArea.setLayoutParams(llParam2);
            mSidrbar.setVisibility(View.GONE);
        }
    }

    private void onBindListener() {
        mLeftBtn.setOnClickListener(this);
        mtvSubmit.setOnClickListener(this);
        mSeachView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the statistics agent before the branch on the view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.tv_submit) {
            // Submit does nothing until at least one area has an entry in mSelectedTown;
            // onUpdateBtn keeps the button disabled in that state as well.
            if (mSelectedTown != null && mSelectedTown.size() > 0) {
                Intent intent = new Intent();
                LinkedHashMapSerializable linkedHashMapSerializable = new LinkedHashMapSerializable();
                linkedHashMapSerializable.setMap(mSelectedTown);
                intent.putExtra("selectTown", linkedHashMapSerializable);
                intent.putExtra("selectCity", mSelectCityEntity);
                // The map travels wrapped in LinkedHashMapSerializable under "selectTown", next to
                // the current city under "selectCity", with the fixed result code 80.
                setResult(80, intent);
                finish();
            }
        } else if (id == R.id.seachView) {
            //搜索
            HashMap<String, String> hashMap_id1 = new HashMap<>();
            hashMap_id1.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A83823360", hashMap_id1);
            // Opens the search screen by route with request code 10001, which onActivityResult
            // matches. It passes the previous keyword so the search starts from it.
            ARouter.getInstance()
                    .build("/main/app/SelectCityActivity")
                    .withString("whichFrom", "AddIntentionAreaActivity")
                    .withString("keyWord", keyWord)
                    .navigation(this, 10001);
        }
    }

    /**
     * 加载城市数据
     */
    private void initCityData() {
        // The loading dialog stays up until the UI-thread block at the end of the worker closes
        // it.
        showLoadDialog(this, "正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checks only once, before loading; a finish that happens during the load is not
                // seen here.
                if (isFinishing()) {
                    return;
                }
                List<City> citys = NewCityUtils.getInstance().getCityList(AddIntentionAreaActivity.this);
                // getSelectCity also fills hotList as a side effect, which the next steps depend
                // on.
                mSelectCitys = getSelectCity(citys);
                // Sorts the full list by letter with PinyinComparator before the hot entries are
                // added, so the "*" rule in the comparator never sees them here.
                Collections.sort(mSelectCitys, new PinyinComparator());
                // Hot cities now sit at the top, ahead of their normal lettered entries, so they
                // show twice; any search by code finds the hot copy first.
                if (hotList != null && hotList.size() > 0) {
                    mSelectCitys.addAll(0, hotList);
                }
                // Restoring runs only when an earlier choice came in, and it requires that a
                // "selectCity" extra came with it, since its code is read right away.
                if (mSelectedCodeMap != null && mSelectedCodeMap.size() > 0) {
                    int i = 0;
                    // Swaps the passed city for the matching list entry so later reads see its
                    // sub-cities. The index found becomes the highlighted row, and the hot copy
                    // wins for a hot city.
                    for (SelectCityEntity cityLists : mSelectCitys) {
                        if (cityLists.getCode().equals(mSelectCityEntity.getCode())) {
                            mSelectCityEntity = cityLists;
                            selectedCityPosition = i;
                            break;
                        }
                        i++;
                    }
                    // Loads the passed city's areas from NewCityUtils, then for each stored area
                    // code scans areaList for the same code.
                    if (mSelectCityEntity != null) {
                        areaList.clear();
                        areaList.addAll(NewCityUtils.getInstance().getContyList(AddIntentionAreaActivity.this, mSelectCityEntity.getCode()));
                        for (String code : mSelectedCodeMap.keySet()) {
                            int j = 0;
                            for (City city : areaList) {
                                if (code.equals(city.getCode())) {
                                    // Each matched area rebuilds townList and sets
                                    // selectedAreaPosition. After the loop, the town column shows
                                    // the last stored area that matched, e.g. codes [A, B] leave B
                                    // open.
                                    townList.clear();
                                    selectedAreaPosition = j;
                                    City cityTmp = new City();
                                    cityTmp.setName("不限");
                                    cityTmp.setCode("0");
                                    cityTmp.setParentCode(code);
                                    townList.add(cityTmp);
                                    // The synthetic "不限" row is put first, so index 0 of townList
                                    // is always the "no limit" choice for the area named in its
                                    // parentCode.
                                    townList.addAll(NewCityUtils.getInstance().getTownList(AddIntentionAreaActivity.this, city.getCode()));
                                    List<City> townLists = new ArrayList<>();
                                    // A stored area with a null or empty town list is restored as
                                    // "不限" only. The break leaves the area scan, since that area
                                    // has been found.
                                    if (mSelectedCodeMap.get(code) == null || mSelectedCodeMap.get(code).size() <= 0) {
                                        City cityss = new City();
                                        cityss.setName("不限");
                                        cityss.setCode("0");
                                        cityss.setParentCode(code);
                                        townLists.add(cityss);
                                        if (city != null) {
                                            mSelectedTown.put(city, townLists);
                                        }
                                        break;
                                    }

                                    // Each stored town code is resolved against the freshly loaded
                                    // townList; an empty code becomes a new "不限" entry, and codes
                                    // with no match are dropped.
                                    for (String tos : mSelectedCodeMap.get(code)) {
                                        if (TextUtils.isEmpty(tos)) {
                                            City cityss = new City();
                                            cityss.setName("不限");
                                            cityss.setCode("0");
                                            cityss.setParentCode(code);
                                            townLists.add(cityss);
                                        } else {
                                            for (City cityss : townList) {
                                                if (tos.equals(cityss.getCode())) {
                                                    townLists.add(cityss);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    if (city != null) {
                                        mSelectedTown.put(city, townLists);
                                    }
                                }
                                j++;
                            }
                        }
                    }
                }
                // The adapters are attached only here, on the UI thread, after the worker has
                // finished writing the lists, so the ListViews never read them mid-build.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadDialog();
                        mAddIntentionLvCity.setAdapter(cityListAdapter);
                        mAddIntentionLvArea.setAdapter(areaListAdapter);
                        mAddIntentionLvTown.setAdapter(townListAdapter);
                        if (selectedCityPosition != -1) {
                            mAddIntentionLvCity.setSelection(selectedCityPosition);
                        }
                        // Enables submit when restoring produced at least one area entry.
                        onUpdateBtn();
                    }
                });
            }
        }).start();

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = 0;
        // The "☆" letter jumps to the top, where the hot cities sit; any other letter looks up the
        // first city whose letter matches.
        position = s.equalsIgnoreCase("☆") ? 0 : (cityListAdapter == null ? 0 : cityListAdapter.getPositionForSection(s.charAt(0)));
        // -1 means no city has that letter: the list does not move and no event is logged.
        if (position != -1) {
            mAddIntentionLvCity.setSelection(position);
            HashMap<String, String> hashMap_id = new HashMap<>();
            hashMap_id.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            DSAgent.onEvent("A37443584", hashMap_id);
        }
    }

    /**
     * One adapter class for all three columns; type picks the backing list. Any type other than 0,
     * 1 or 2 falls back to the city list.
     */
    public class CityListAdapter extends BaseAdapter {
        private int type = 0;//0 城市 1区域 2 镇

        public CityListAdapter(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            if (type == 0) {
                return mSelectCitys != null ? mSelectCitys.size() : 0;
            } else if (type == 1) {
                return areaList != null ? areaList.size() : 0;
            } else if (type == 2) {
                return townList != null ? townList.size() : 0;
            }
            return mSelectCitys != null ? mSelectCitys.size() : 0;

        }

        @Override
        public Object getItem(int i) {
            if (type == 0) {
                return mSelectCitys.get(i);
            } else if (type == 1) {
                return areaList.get(i);
            } else if (type == 2) {
                return townList.get(i);
            }
            return mSelectCitys.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call instead of reusing convertView, so each row's
            // click listener captures its own position.
            convertView = View.inflate(AddIntentionAreaActivity.this, R.layout.item_add_intention_area, null);
            TextView textSeleceCity = (TextView) convertView.findViewById(R.id.cb_title);
            LinearLayout llAreaItem = (LinearLayout) convertView.findViewById(R.id.ll_area_item);

            TextView tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            ImageView iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            if (type == 0) {
                // The first row always shows its group header. Later rows show one only when their
                // letter differs from the row above, e.g. letters [*, *, A, A, B] give headers at
                // rows 0, 2 and 4.
                if (position == 0) {
                    tv_group_name.setVisibility(View.VISIBLE);
                } else {
                    if (position > 0 && !mSelectCitys.get(position - 1).getLetter().equals(mSelectCitys.get(position).getLetter())) {
                        tv_group_name.setText(mSelectCitys.get(position).getLetter());
                        tv_group_name.setVisibility(View.VISIBLE);
                    } else {
                        tv_group_name.setVisibility(View.GONE);
                    }
                }
                textSeleceCity.setText(mSelectCitys.get(position).getName());
                // The chosen city draws with the plain background and red text; other rows keep
                // the pressable selector.
                if (selectedCityPosition == position) {
                    convertView.setBackgroundResource(R.drawable.bg_item_default);
                    textSeleceCity.setTextColor(Color.parseColor("#E03236"));
                    selectedCityPosition = position;
                } else {
                    convertView.setBackgroundResource(R.drawable.bg_item_selector);
                    textSeleceCity.setTextColor(Color.parseColor("#333333"));
                }
                llAreaItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // A click on the already chosen city is ignored, which keeps its area and
                        // town picks.
                        if (selectedCityPosition == position) {
                            return;
                        }
                        mSelectCityEntity = mSelectCitys.get(position);
                        // The first city pick shrinks the full-width city column to 30% of its
                        // width, e.g. 1080 to 324 px, over setAnimation's 500 ms.
                        if (selectedCityPosition == -1) {
                            setAnimation(mAddIntentionLvCity, mAddIntentionLvCity.getWidth(), (int) (0.3 * mAddIntentionLvCity.getWidth()));
                        }
                        if (mSelectCitys != null && mSelectCitys.size() > 0) {
                            areaList.clear();
                            selectedAreaPosition = -1;
                            // Switching city clears every town pick from the previous city, along
                            // with the area selection and the town column.
                            if (mSelectedTown != null) {
                                mSelectedTown.clear();
                            }
                            // Areas come from the entity's own sub-cities when it has any,
                            // otherwise from NewCityUtils by the city code.
                            if (mSelectCitys.get(position).getSubCities() != null && mSelectCitys.get(position).getSubCities().size() > 0) {
                                areaList.addAll(mSelectCitys.get(position).getSubCities());
                            } else {
                                areaList.addAll(NewCityUtils.getInstance().getContyList(AddIntentionAreaActivity.this, mSelectCitys.get(position).getCode()));
                            }
                            areaListAdapter.notifyDataSetChanged();
                            townList.clear();
                            townListAdapter.notifyDataSetChanged();
                        }

                        // Runs after mSelectedTown was cleared, so submit becomes disabled on
                        // every city switch.
                        onUpdateBtn();
                        selectedCityPosition = position;
                        cityListAdapter.notifyDataSetChanged();
                    }
                });
            } else if (type == 1) {
                textSeleceCity.setText(areaList.get(position).getName());
                // An area is red when it holds picked towns, even if it is not the open one, or
                // when it is the open area.
                if (mSelectedTown != null && mSelectedTown.size() > 0 && mSelectedTown.get(areaList.get(position)) != null && mSelectedTown.get(areaList.get(position)).size() > 0) {
                    textSeleceCity.setTextColor(Color.parseColor("#E03236"));
                } else {
                    if (selectedAreaPosition == position) {
                        textSeleceCity.setTextColor(Color.parseColor("#E03236"));
                    } else {
                        textSeleceCity.setTextColor(Color.parseColor("#333333"));
                    }
                }
                llAreaItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // A click on the open area is ignored.
                        if (selectedAreaPosition == position) {
                            return;
                        }
                        // The first area pick narrows the area column to the city column's current
                        // width, making the two side columns equal.
                        if (selectedAreaPosition == -1) {
                            setAnimation(mAddIntentionLvArea, mAddIntentionLvArea.getWidth(), mAddIntentionLvCity.getWidth());
                        }
                        if (areaList != null && areaList.size() > 0) {
                            // The synthetic "不限" row carries code "0" and the area's code as
                            // parentCode. It is rebuilt as a new object on each click, so it is
                            // never the same object as a stored "不限" entry.
                            City city = new City();
                            city.setName("不限");
                            city.setCode("0");
                            city.setParentCode(areaList.get(position).getCode());
                            townList.clear();
                            if (areaList.get(position).getSubCities() != null && areaList.get(position).getSubCities().size() > 0) {
                                townList.add(city);
                                townList.addAll(areaList.get(position).getSubCities());
                            } else {
                                townList.add(city);
                                townList.addAll(NewCityUtils.getInstance().getTownList(AddIntentionAreaActivity.this, areaList.get(position).getCode()));
                            }
                        }
                        selectedAreaPosition = position;
                        townListAdapter.notifyDataSetChanged();
                        areaListAdapter.notifyDataSetChanged();
                    }
                });
            } else if (type == 2) {
                // A fresh working copy of the open area's stored picks. Edits in the click handler
                // go to this copy and are written back into mSelectedTown at the end.
                List<City> mSelectedTownList = new ArrayList<>();
                if (mSelectedTown != null && mSelectedTown.size() > 0) {
                    mSelectedTownList.clear();
                    if (selectedAreaPosition >= 0 && mSelectedTown.get(areaList.get(selectedAreaPosition)) != null) {
                        mSelectedTownList.addAll(mSelectedTown.get(areaList.get(selectedAreaPosition)));
                    }
                }
                textSeleceCity.setText(townList.get(position).getName());
                iv_img.setVisibility(View.VISIBLE);
                // A row is checked if the copy contains it, or, by the second test, if the copy's
                // entry at the same index is a "不限" entry. That second test lets a stored "不限"
                // light the "不限" row at index 0, because the two are different objects.
                if (mSelectedTownList.contains(townList.get(position))) {
                    iv_img.setImageResource(R.mipmap.ic_city_sel);
                    textSeleceCity.setTextColor(Color.parseColor("#E03236"));
                } else if (mSelectedTownList.size() > 0 && position < mSelectedTownList.size() && "不限".equals(mSelectedTownList.get(position).getName())) {
                    iv_img.setImageResource(R.mipmap.ic_city_sel);
                    textSeleceCity.setTextColor(Color.parseColor("#E03236"));
                } else {
                    iv_img.setImageResource(R.mipmap.ic_city_def);
                    textSeleceCity.setTextColor(Color.parseColor("#333333"));
                }
                llAreaItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Choosing "不限" empties both the copy and the stored list in place, then
                        // adds it only while the total is under six. getSelectCount already leaves
                        // this area out, because its list was just cleared.
                        if (townList != null && townList.size() > 0 && "不限".equals(townList.get(position).getName())) {
                            mSelectedTownList.clear();
                            if (mSelectedTown != null && mSelectedTown.size() > 0 && mSelectedTown.get(areaList.get(selectedAreaPosition)) != null) {
                                mSelectedTown.get(areaList.get(selectedAreaPosition)).clear();
                            }
                            if (getSelectCount() < 6) {
                                mSelectedTownList.add(townList.get(position));
                            } else {
                                ToastUtil.showSingletonToast("最多只能选6项");
                            }

                        } else {
                            // Tapping a checked town unchecks it; when that leaves the area empty,
                            // the area's entry is removed from mSelectedTown so it is no longer
                            // counted or returned.
                            if (mSelectedTownList != null && mSelectedTownList.contains(townList.get(position))) {
                                mSelectedTownList.remove(townList.get(position));
                                if (mSelectedTownList != null && mSelectedTownList.size() <= 0) {
                                    mSelectedTown.remove(areaList.get(selectedAreaPosition));
                                }
                            } else {
                                // Under the cap, a specific town replaces any "不限" in the same
                                // area before it is added.
                                if (getSelectCount() < 6) {
                                    for (City city : mSelectedTownList) {
                                        if ("不限".equals(city.getName())) {
                                            mSelectedTownList.remove(city);
                                            break;
                                        }
                                    }

                                    mSelectedTownList.add(townList.get(position));
                                } else {
                                    // At the cap, an area holding only "不限" (code "0") may swap it
                                    // for a town, since the total stays the same. For example, A
                                    // with 3, B with 2 and C with [不限] makes 6, and tapping a town
                                    // in C leaves C with that one town.
                                    if (mSelectedTownList.size() > 0 && mSelectedTownList.size() == 1 && mSelectedTownList.get(0).getCode().equals("0")) {
                                        mSelectedTownList.clear();
                                        if (mSelectedTown.containsKey(areaList.get(selectedAreaPosition))) {
                                            mSelectedTown.remove(areaList.get(selectedAreaPosition));
                                        }
                                        mSelectedTownList.add(townList.get(position));
                                    } else {
                                        ToastUtil.showSingletonToast("最多只能选6项");
                                    }

                                }
                            }
                        }
                        // Writes the copy back as the area's list, replacing the stored one; an
                        // empty copy is skipped so the removal above stands.
                        if (mSelectedTownList != null && mSelectedTownList.size() > 0) {
                            mSelectedTown.put(areaList.get(selectedAreaPosition), mSelectedTownList);
                        }
                        townListAdapter.notifyDataSetChanged();
                        onUpdateBtn();
                    }
                });
            }
            return convertView;
        }

        /**
         * A linear scan returning the first city index whose letter's upper-case first character
         * equals section, or -1. Hot entries carry "*" and so never match a letter.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = mSelectCitys.get(i).getLetter();
                if (!TextUtils.isEmpty(sortStr) && sortStr.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * Orders entities by letter: "☆" first, then "*", "#" last, and all others by String.compareTo
     * on the letter.
     */
    class PinyinComparator implements Comparator<SelectCityEntity> {

        @Override
        public int compare(SelectCityEntity o1, SelectCityEntity o2) {
            if (o1 == null) {
                Log.i("111111111111", "#################");
            }
            if (o1.getLetter().equals("☆")) {
                return -1;
            }
            if (o2.getLetter().equals("☆")) {
                return 1;
            }

            if (o1.getLetter().equals("*")) {
                return -1;
            }
            if (o2.getLetter().equals("*")) {
                return 1;
            }
            if (o1.getLetter().equals("#")) {
                return 1;
            } else if (o2.getLetter().equals("#")) {
                return -1;
            } else {
                return o1.getLetter().compareTo(o2.getLetter());
            }

        }
    }

    /**
     * Builds one entity per city with its name, code, sub-cities and the first character of its
     * pinyin spelling as letter; the letter is "" when there is no spelling.
     */
    private ArrayList<SelectCityEntity> getSelectCity(List<City> citys) {
        ArrayList<SelectCityEntity> selectCityEntitys = new ArrayList<>();
        SelectCityEntity nSelectCityEntity1 = null;
        SelectCityEntity nSelectCityEntity2 = null;
        SelectCityEntity nSelectCityEntity3 = null;
        SelectCityEntity nSelectCityEntity4 = null;
        for (City city : citys) {
            SelectCityEntity cityEntity = new SelectCityEntity();
            cityEntity.setName(city.getName());
            cityEntity.setCode(city.getCode());
            cityEntity.setSubCities(city.getSubCities());
            cityEntity.setLetter(TextUtils.isEmpty(city.getNameSpell()) ? "" : city.getNameSpell().substring(0, 1));
            selectCityEntitys.add(cityEntity);
            String cityName = city.getName();
            // Hot cities get a second entity with letter "*". Each slot keeps the last city whose
            // name contains the key, and hotList receives them in the fixed order 深圳, 上海, 北京, 广州,
            // leaving out slots that found no city.
            if (cityName.contains("北京") || cityName.contains("上海") || cityName.contains("广州") || cityName.contains("深圳")) {
                SelectCityEntity nSelectCityEntity = new SelectCityEntity();
                nSelectCityEntity.setName(city.getName());
                nSelectCityEntity.setCode(city.getCode());
                nSelectCityEntity.setSubCities(city.getSubCities());
                nSelectCityEntity.setLetter("*");
                if (cityName.contains("深圳")) {
                    nSelectCityEntity1 = nSelectCityEntity;
                } else if (cityName.contains("上海")) {
                    nSelectCityEntity2 = nSelectCityEntity;
                } else if (cityName.contains("北京")) {
                    nSelectCityEntity3 = nSelectCityEntity;
                } else if (cityName.contains("广州")) {
                    nSelectCityEntity4 = nSelectCityEntity;
                }
            }
        }
        if (nSelectCityEntity1 != null) {
            hotList.add(nSelectCityEntity1);
        }
        if (nSelectCityEntity2 != null) {
            hotList.add(nSelectCityEntity2);
        }
        if (nSelectCityEntity3 != null) {
            hotList.add(nSelectCityEntity3);
        }
        if (nSelectCityEntity4 != null) {
            hotList.add(nSelectCityEntity4);
        }
        return selectCityEntitys;

    }

    /**
     * Submit is enabled exactly when mSelectedTown has at least one area entry.
     */
    private void onUpdateBtn() {
        if (mSelectedTown != null && mSelectedTown.size() > 0) {
            mtvSubmit.setEnabled(true);
        } else {
            mtvSubmit.setEnabled(false);
        }
    }

    /**
     * 获取选中区域数量
     */
    private int getSelectCount() {
        // Adds up the town lists of all areas, "不限" entries included; the six-item cap is checked
        // against this total.
        int i = 0;
        if (mSelectedTown != null && mSelectedTown.size() > 0) {
            for (City city : mSelectedTown.keySet()) {
                i = i + mSelectedTown.get(city).size();
            }
        }
        return i;
    }

    /**
     * 滑动处理
     */
    private void setAnimation(final ListView pfatherView, int width, int w) {
        // Animates the list's width from width to w in 500 ms, setting new LinearLayout params on
        // each frame with the height kept at MATCH_PARENT.
        ValueAnimator vaHeightSmaller = ValueAnimator.ofInt(width, w);
        vaHeightSmaller.setDuration(500);
        vaHeightSmaller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int param = (Integer) animation.getAnimatedValue();
                LinearLayout.LayoutParams llParam1 = new LinearLayout.LayoutParams(param, ViewGroup.LayoutParams.MATCH_PARENT);
                pfatherView.setLayoutParams(llParam1);
            }
        });
        vaHeightSmaller.start();
        // Both column-narrowing paths also hide the letter bar, since the city column no longer
        // spans the screen.
        mSidrbar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSelectCitys != null) {
            mSelectCitys.clear();
        }
        if (areaList != null) {
            areaList.size();
        }
        if (townList != null) {
            townList.clear();
        }
        if (mSelectedTown != null) {
            mSelectedTown.clear();
        }
        if (mSelectCityEntity != null) {
            mSelectCityEntity = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the search screen opened with request code 10001.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            String keyCityCode = data.getStringExtra("cityCode");
            String keyCityName = data.getStringExtra("cityName");
            // The keyword is kept before the checks below, so an empty or repeated result still
            // updates the next search's starting text.
            keyWord = data.getStringExtra("keyWord");
            if (TextUtils.isEmpty(keyCityCode) || TextUtils.isEmpty(keyCityName)) {
                return;
            }
            // Picking the city that is already current changes nothing, so its area and town picks
            // survive.
            if (mSelectCityEntity != null && keyCityCode.equals(mSelectCityEntity.getCode())) {
                return;
            }
            SelectCityEntity citys = new SelectCityEntity();
            citys.setCode(keyCityCode);
            citys.setName(keyCityName);
            // Narrows the city column if the search is the user's first city pick.
            if (selectedCityPosition == -1) {
                setAnimation(mAddIntentionLvCity, mAddIntentionLvCity.getWidth(), (int) (0.3 * mAddIntentionLvCity.getWidth()));
            }
            int j = 0;
            // Finds the returned code in mSelectCitys; when no entry matches, j ends equal to the
            // list size and the area and town columns are left as they were.
            for (SelectCityEntity cityLists : mSelectCitys) {
                if (cityLists.getCode().equals(citys.getCode())) {
                    mSelectCityEntity = cityLists;
                    selectedCityPosition = j;
                    break;
                }
                j++;
            }
            // Same reset as a city click: town picks and area selection are cleared and the areas
            // are loaded from sub-cities or NewCityUtils.
            if (mSelectCitys != null && j < mSelectCitys.size()) {
                areaList.clear();
                selectedAreaPosition = -1;
                if (mSelectedTown != null) {
                    mSelectedTown.clear();
                }
                if (mSelectCitys.get(j).getSubCities() != null && mSelectCitys.get(j).getSubCities().size() > 0) {
                    areaList.addAll(mSelectCitys.get(j).getSubCities());
                } else {
                    areaList.addAll(NewCityUtils.getInstance().getContyList(AddIntentionAreaActivity.this, mSelectCitys.get(j).getCode()));
                }
                areaListAdapter.notifyDataSetChanged();
                townList.clear();
                townListAdapter.notifyDataSetChanged();
            }
            onUpdateBtn();
            cityListAdapter.notifyDataSetChanged();
            // Closes the loading dialog and scrolls the city column to the matched row.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeLoadDialog();
                    if (selectedCityPosition != -1) {
                        mAddIntentionLvCity.setSelection(selectedCityPosition);
                    }
                }
            });
        }
    }
}
