/*
 * Lets the user pick an intended area in three linked columns: cities (with a current-location
 * slot and a hot-city block on top), the chosen city's districts, and the chosen district's towns.
 * initCityData loads, sorts and merges the cities on a worker thread and restores any selection
 * passed in the Intent. It then attaches the three adapters on the UI thread and starts location.
 * All three adapters are instances of one inner class that reads the shared fields mSelectCitys,
 * areaList, townList and mSelectedTown, and its click handlers rewrite those fields and redraw.
 * Submit returns either the town map or a single district together with the chosen city. The
 * search screen feeds a city back through onActivityResult.
 */
package com.belrario.cus.activity;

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
import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.bean.LinkedHashMapSerializable;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.entity.City;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the sidebar's letter listener so that touching a letter scrolls the city column. It is
 * also the click listener for the back, submit and search views.
 */
public class NewAddIntentionAreaActivity extends BaseLocationFragmentActivity implements View.OnClickListener, SideBar.OnTouchingLetterChangedListener {

    /**
     * "☆" is the letter set on the location slot and "#" the letter set on hot-city copies, so
     * both keys line up with PinyinComparator and getPositionForSection. Touching "☆" always
     * scrolls to row 0.
     */
    public static String[] sidebarLetters = {"☆", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};

    /**
     * Data for the city column. Index 0 is the location slot added by setDingweiIng. Indexes 1..
     * hold the hot-city copies inserted after sorting, followed by every city sorted by letter.
     * Both location callbacks rewrite index 0, so nothing else may be inserted before it.
     */
    private ArrayList<SelectCityEntity> mSelectCitys = new ArrayList<>();

    private CityListAdapter cityListAdapter, areaListAdapter, townListAdapter;
    private List<City> areaList = new ArrayList<>();
    private List<City> townList = new ArrayList<>();
    /**
     * Selection passed in by the caller and used only for restoring. The keys are district codes,
     * where "0" is the whole-city 不限 entry. Each value lists town codes, and an empty code stands
     * for that district's 不限 town. The map is replaced by the Intent's map when one is present.
     */
    private LinkedHashMap<String, ArrayList<String>> mSelectedCodeMap = new LinkedHashMap<>();  //存放所有区域的code

    /**
     * Live selection keyed by district code, with the chosen town City objects as values. A
     * district whose list becomes empty is removed. The total size of all lists is capped at 6 via
     * getSelectCount, and in town mode the submit button is enabled only while this map is
     * non-empty.
     */
    private LinkedHashMap<String, List<City>> mSelectedTown = new LinkedHashMap<>();  //选中镇的map

    private ListView mAddIntentionLvCity, mAddIntentionLvArea, mAddIntentionLvTown;  //城市列表

    /**
     * Replaced by the matching entry in mSelectCitys once that entry is found, so it shares that
     * entry's letter and sub-cities.
     */
    private SelectCityEntity mSelectCityEntity;  //当前选中的城市
    private BDLocation location;
    private SelectCityEntity mSelectAreaEntity;  //当前选中的区域

    private SideBar mSidrbar;
    private TextView mSidrbarDialog;

    private TextView mTvHit;
    private RelativeLayout mSeachView;
    private ImageView mLeftBtn;
    private TextView mTopText, mtvSubmit;
    private TextView mTips;

    private View mViewTitleLine;
    private String tips;
    private String keyWord;

    /**
     * Index into mSelectCitys, with -1 meaning no city chosen yet. The first real pick (-1 to
     * something) triggers the collapse animation of the city column.
     */
    private int selectedCityPosition = -1;  //选中城市的下标
    /**
     * Index into areaList, with -1 meaning none chosen. Index 0 is always the prepended 不限 entry
     * with code "0".
     */
    private int selectedAreaPosition = -1;  //选中的区域的下标

    /**
     * When false, the town column is not filled and submit returns the single district at
     * selectedAreaPosition.
     */
    private boolean showTownList = true; //是否显示镇，或者片区

    /**
     * Filled as a side effect of getSelectCity(List) in a fixed order, then inserted into
     * mSelectCitys at index 1.
     */
    private List<SelectCityEntity> hotList = new ArrayList<>();  //热门城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        // May be null. When it is non-null, initView starts in the narrowed layout and
        // initCityData looks up its code to restore the columns.
        mSelectCityEntity = (SelectCityEntity) mIntent.getSerializableExtra("selectCity");
        LinkedHashMapSerializable serializableExtra = (LinkedHashMapSerializable) mIntent.getSerializableExtra("selectCode");
        // Defaults to town mode when the extra is absent.
        showTownList = mIntent.getBooleanExtra("showTownList", true);
        tips = getIntent().getStringExtra("tips");

        if (serializableExtra != null) {
            // The caller's map object is adopted as-is rather than merged.
            mSelectedCodeMap = serializableExtra.getMap();
        }

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_cus_add_intention_area);
        initView();
        // Cleared before the data load starts, because initCityData asks for location itself once
        // the list is ready.
        isAutoRequestLocation = false;
        // Must run before initCityData appends cities, so that the placeholder sits at index 0
        // where the location callbacks look for it.
        setDingweiIng();
        onBindListener();
        initData();
    }

    private void initData() {
        if (!TextUtils.isEmpty(tips)) {
            mTips.setText(tips);
        }

        initCityData();
    }

    private void initView() {
        mTips = findViewById(R.id.tips);
        mLeftBtn = findViewById(R.id.left_btn);
        mTopText = findViewById(R.id.top_text);
        mtvSubmit = findViewById(R.id.tv_submit);
        mAddIntentionLvCity = findViewById(R.id.add_intention_lv_city);
        mAddIntentionLvArea = findViewById(R.id.add_intention_lv_area);
        mAddIntentionLvTown = findViewById(R.id.add_intention_lv_town);
        mViewTitleLine = findViewById(R.id.view_title_line);
        mViewTitleLine.setVisibility(View.VISIBLE);
        mSeachView = findViewById(R.id.seachView);
        mTvHit = findViewById(R.id.tv_hit);
        mSidrbarDialog = findViewById(R.id.sidrbar_dialog);
        mSidrbar = findViewById(R.id.sidrbar);

        mSidrbar.setData(sidebarLetters);
        mSidrbar.setTextView(mSidrbarDialog);
        mSidrbar.setOnTouchingLetterChangedListener(this);

        mTvHit.setText("搜索城市");
        mTopText.setText("选择意向区域");
        // Type 0 backs the city column, type 1 the districts and type 2 the towns.
        cityListAdapter = new CityListAdapter(0);
        areaListAdapter = new CityListAdapter(1);
        townListAdapter = new CityListAdapter(2);

        // With a preselected city the columns open already narrowed, and the city column takes 30%
        // of the screen width. The district column gets 70% when the first saved key is "0" (whole
        // city, no town column), otherwise 30% to leave room for towns. For example, a 1080px
        // screen gives 324px for cities and 756px or 324px for districts.
        if (mSelectCityEntity != null) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(((int) (DensityUtil.getScreenW(this) * 0.3)), ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams params3 = null;
            // Only the first key of the saved map decides the width, so the loop breaks after one
            // pass. An empty map leaves params3 null and the district column keeps its layout
            // width.
            for (Object o : mSelectedCodeMap.keySet()) {
                if ("0".equals(o)) {
                    params3 = new LinearLayout.LayoutParams(((int) (DensityUtil.getScreenW(this) * 0.7)), ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    params3 = new LinearLayout.LayoutParams(((int) (DensityUtil.getScreenW(this) * 0.3)), ViewGroup.LayoutParams.MATCH_PARENT);
                }
                break;
            }
            mAddIntentionLvCity.setLayoutParams(params1);
            if (params3 != null) {
                mAddIntentionLvArea.setLayoutParams(params3);
            }
            // The letter sidebar only serves the full-width city list, so it is hidden once the
            // columns are split.
            mSidrbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveSuccess(BDLocation bdLocation) {
        super.onReceiveSuccess(bdLocation);
        location = bdLocation;
        setDingweiSuccess(bdLocation.getCity());
    }

    @Override
    public void onReceiveFailure() {
        setFail();
    }

    /**
     * The slot is given an empty code on purpose: the city click handler refuses row 0 while its
     * code is empty, so a city that is still being located cannot be chosen.
     */
    private void setDingweiIng() {
        SelectCityEntity selectCityEntity = new SelectCityEntity();
        selectCityEntity.setName("正在定位...");
        selectCityEntity.setCode("");
        selectCityEntity.setLetter("☆");
        if (mSelectCitys == null) {
            mSelectCitys = new ArrayList<>();
        }
        mSelectCitys.add(0, selectCityEntity);
    }

    private void setFail() {
        // Does nothing until the list and the city adapter exist. The same object is edited, then
        // removed and re-added at index 0, so the slot keeps its position.
        if (mSelectCitys != null && mSelectCitys.size() != 0 && cityListAdapter != null) {
            ToastUtil.showSingletonToast("定位失败，请检查是否开启定位权限");
            SelectCityEntity selectCityEntity = mSelectCitys.get(0);
            selectCityEntity.setName("定位失败");
            selectCityEntity.setCode("");
            selectCityEntity.setLetter("☆");
            mSelectCitys.remove(0);
            mSelectCitys.add(0, selectCityEntity);
            cityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The callback's city name is matched against the local city data after removing "市". For
     * example, "深圳市" becomes "深圳". replace removes every occurrence of that character, not only a
     * trailing one.
     */
    private void setDingweiSuccess(String city) {
        if (mSelectCitys != null && mSelectCitys.size() != 0 && cityListAdapter != null) {
            SelectCityEntity selectCityEntity = mSelectCitys.get(0);
            if (TextUtils.isEmpty(city)) {
                selectCityEntity.setCode("");
                selectCityEntity.setName("定位失败");
            } else {
                city = city.replace("市", "");
                City selectCity = NewCityUtils.getInstance().getCityByName(this, city);
                // An unknown name leaves the code empty, so the slot shows the failure text and
                // stays unselectable.
                if (selectCity == null) {
                    selectCityEntity.setCode("");
                    selectCityEntity.setName("定位失败");
                } else {
                    selectCityEntity.setCode(selectCity.getCode());
                    selectCityEntity.setName(selectCity.getName());
                    selectCityEntity.setParentCode(selectCity.getParentCode());

                }
            }
            // The letter is reset so the slot keeps sorting and jumping as the "☆" entry.
            selectCityEntity.setLetter("☆");
            mSelectCitys.remove(0);
            mSelectCitys.add(0, selectCityEntity);
            cityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the code of the first entry whose name is contained in bdCity, for example "深圳市"
     * matching an entry named "深圳". It returns the failure text when bdCity is empty or when an
     * entry with an empty name is reached before any match, and "" when nothing matches. The scan
     * starts at the location slot, so its placeholder name is tested too.
     */
    private String getCode(String bdCity) {
        if (TextUtils.isEmpty(bdCity)) {
            return "定位失败";
        }
        for (SelectCityEntity selectCiy : mSelectCitys) {
            String name = selectCiy.getName();
            if (TextUtils.isEmpty(name)) {
                return "定位失败";
            }
            if (bdCity.contains(name)) {
                return selectCiy.getCode();
            }
        }
        return "";
    }

    /**
     * Same contains() matching as getCode, but it returns the entry itself, or null in all of
     * getCode's non-match cases.
     */
    private SelectCityEntity getSelectCity(String bdCity) {
        if (TextUtils.isEmpty(bdCity)) {
            return null;
        }
        for (SelectCityEntity selectCiy : mSelectCitys) {
            String name = selectCiy.getName();
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            if (bdCity.contains(name)) {
                return selectCiy;
            }
        }
        return null;
    }

    /**
     * 监听事件
     */
    private void onBindListener() {
        mLeftBtn.setOnClickListener(this);
        mtvSubmit.setOnClickListener(this);
        mSeachView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.tv_submit) {
            // In town mode the click does nothing until at least one district holds a selection.
            // The returned map is the live mSelectedTown wrapped in the serializable holder.
            if (showTownList) {
                if (mSelectedTown != null && mSelectedTown.size() > 0) {
                    Intent intent = new Intent();
                    LinkedHashMapSerializable serializable = new LinkedHashMapSerializable();
                    serializable.setMap(mSelectedTown);
                    intent.putExtra("selectTown", serializable);
                    intent.putExtra("selectCity", mSelectCityEntity);
                    // Result code 80 marks the town-map result, while the single-district path
                    // below uses RESULT_OK.
                    setResult(80, intent);
                    finish();
                }
            } else {
                Intent intent = new Intent();
                // Relies on selectedAreaPosition being 0 or more, which onUpdateBtn enforces by
                // enabling submit only then. Index 0 returns the whole-city 不限 entry whose code is
                // "0".
                intent.putExtra("selectArea", areaList.get(selectedAreaPosition));
                intent.putExtra("selectCity", mSelectCityEntity);
                setResult(RESULT_OK, intent);
                finish();
            }

        } else if (id == R.id.seachView) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(NewAddIntentionAreaActivity.this).getWorkerId());
            DSAgent.onEvent("A83823360", map);
            // Request code 10001 is the one onActivityResult checks. keyWord is the value that
            // screen returned last time, or null on the first search.
            ARouter.getInstance().build("/main/app/SelectCityActivity").withString("whichFrom", "NewAddIntentionAreaActivity").withString("keyWord", keyWord).navigation(NewAddIntentionAreaActivity.this, 10001);


        }
    }

    /**
     * 初始化城市列表
     */
    private void initCityData() {
        // The dialog opened here is closed in the UI-thread block at the end of the worker.
        showLoadDialog(NewAddIntentionAreaActivity.this, "正在加载...");
        // The worker fills mSelectCitys, areaList, townList and mSelectedTown before any adapter
        // is attached. The list views are only bound afterwards in the runOnUiThread block, so
        // they never read half-built lists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    List<City> cities = NewCityUtils.getInstance().getCityList(NewAddIntentionAreaActivity.this);
                    // getSelectCity(List) also fills hotList, so it has to run before the hotList
                    // check below.
                    mSelectCitys.addAll(getSelectCity(cities));
                    // Sorting keeps the "☆" placeholder first. The hot copies are not in the list
                    // yet, so none of them is reordered. For example, [定位, 安庆(A), 北京(B)] stays in
                    // that order, and the next step turns it into [定位, 深圳#, 东莞#, ..., 安庆, 北京].
                    Collections.sort(mSelectCitys, new PinyinComparator());
                    if (hotList != null && hotList.size() > 0) {
                        mSelectCitys.addAll(1, hotList);
                    }

                    // Restores the previous selection only when the caller passed codes. The first
                    // entry whose code matches wins, so a hot city resolves to its "#" copy in
                    // rows 1–9 rather than its alphabetical row.
                    if (mSelectedCodeMap != null && mSelectedCodeMap.size() > 0) {
                        int i = 0;
                        for (Iterator<SelectCityEntity> iterator = mSelectCitys.iterator(); iterator.hasNext(); ) {
                            SelectCityEntity cityEntity = iterator.next();
                            if (cityEntity.getCode().equals(mSelectCityEntity.getCode())) {
                                mSelectCityEntity = cityEntity;
                                selectedCityPosition = i;
                                break;
                            }
                            i++;
                        }
                        if (mSelectCityEntity != null) {
                            areaList.clear();
                            // Districts are loaded by the city's code, and a 不限 entry with code
                            // "0" is put at index 0 so that a saved key "0" can match it.
                            areaList.addAll(NewCityUtils.getInstance().getContyList(NewAddIntentionAreaActivity.this, mSelectCityEntity.getCode()));

                            City areaOutEntity = new City();
                            areaOutEntity.setName("不限");
                            areaOutEntity.setCode("0");
                            areaOutEntity.setParentCode(mSelectCityEntity.getParentCode());
                            areaList.add(0, areaOutEntity);
                            // For each saved district key, j is its index in areaList.
                            // selectedAreaPosition and townList are rebuilt on every match, so
                            // after the loop they reflect the last matched key in the map's
                            // insertion order.
                            for (String key : mSelectedCodeMap.keySet()) {
                                int j = 0;
                                for (Iterator<City> iterator = areaList.iterator(); iterator.hasNext(); ) {
                                    City areaEntity = iterator.next();
                                    if (key.equals(areaEntity.getCode())) {
                                        townList.clear();
                                        selectedAreaPosition = j;
                                        City allTown = new City();
                                        allTown.setName("不限");
                                        allTown.setCode("0");
                                        allTown.setParentCode(key);
                                        townList.add(allTown);
                                        townList.addAll(NewCityUtils.getInstance().getTownList(NewAddIntentionAreaActivity.this, areaEntity.getCode()));

                                        List<City> townCitys = new ArrayList<>();
                                        // Saved town codes are turned back into City objects from
                                        // townList. An empty code becomes a fresh 不限 entry, and
                                        // codes not found in townList are dropped without notice.
                                        if (mSelectedCodeMap.get(key) != null && mSelectedCodeMap.get(key).size() > 0) {
                                            for (String code : mSelectedCodeMap.get(key)) {
                                                if (TextUtils.isEmpty(code)) {
                                                    allTown = new City();
                                                    allTown.setName("不限");
                                                    allTown.setCode("0");
                                                    allTown.setParentCode(key);
                                                    townCitys.add(allTown);
                                                } else {
                                                    for (City cityTown : townList) {
                                                        if (code.equals(cityTown.getCode())) {
                                                            townCitys.add(cityTown);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            if (areaEntity != null) {
                                                mSelectedTown.put(areaEntity.getCode(), townCitys);
                                            }
                                        } else {
                                            allTown = new City();
                                            allTown.setName("不限");
                                            allTown.setCode("0");
                                            allTown.setParentCode(key);
                                            townCitys.add(allTown);
                                            if (areaEntity != null) {
                                                mSelectedTown.put(areaEntity.getCode(), townCitys);
                                            }
                                            break;
                                        }
                                    }
                                    j++;
                                }
                            }

                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeLoadDialog();
                            mAddIntentionLvCity.setAdapter(cityListAdapter);
                            mAddIntentionLvArea.setAdapter(areaListAdapter);
                            mAddIntentionLvTown.setAdapter(townListAdapter);
                            // Scrolls the city column to the restored city when one was found.
                            if (selectedCityPosition != -1) {
                                mAddIntentionLvCity.setSelection(selectedCityPosition);
                            }
                            onUpdateBtn();
                            // Location is requested on the UI thread only once the list exists and
                            // the restore has finished. The callbacks rewrite index 0 in place, and
                            // they do nothing if the list is empty.
                            application.requestLocation();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop when the screen pauses. This class only starts them once, at the
        // end of initCityData.
        application.stopLocation();

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = 0;
        if (!s.equalsIgnoreCase("☆")) {
            if (cityListAdapter != null) {
                position = cityListAdapter.getPositionForSection((s.charAt(0)));
            }
        }
        if (position != -1) {
            mAddIntentionLvCity.setSelection(position);
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(NewAddIntentionAreaActivity.this).getWorkerId());
            DSAgent.onEvent("A37443584", map);
        }

    }

    /**
     * One adapter class serves all three columns. type selects the backing list (0 cities, 1
     * districts, 2 towns), and any other value falls back to the city list.
     */
    public class CityListAdapter extends BaseAdapter {
        private int type = 0;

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
        public Object getItem(int position) {
            if (type == 0) {
                return mSelectCitys.get(position);
            } else if (type == 1) {
                return areaList.get(position);
            } else if (type == 2) {
                return townList.get(position);
            }

            return mSelectCitys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated on every call and convertView is ignored. Each row therefore gets
         * fresh click listeners that capture the current position and the current selection state.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;
            convertView = View.inflate(
                    NewAddIntentionAreaActivity.this,
                    R.layout.item_cus_add_intention_area, null);

            holder = new ViewHolder();

            holder.title = convertView
                    .findViewById(R.id.cb_title);
            holder.ll_area_item = convertView
                    .findViewById(R.id.ll_area_item);
            holder.isShowIv = convertView.findViewById(R.id.iv_img);

            holder.tvgroupname = convertView
                    .findViewById(R.id.tv_group_name);

            // Headers: row 0 shows 当前定位 and row 1 shows 热门. A later row shows its letter only when
            // it differs from the row above. Hot copies all carry "#", so inside the hot block no
            // header appears until the first alphabetical row, for example "A".
            if (type == 0) {
                if (position == 0) {
                    holder.tvgroupname.setVisibility(View.VISIBLE);
                    holder.tvgroupname.setText("当前定位");
                } else if (position == 1) {
                    holder.tvgroupname.setVisibility(View.VISIBLE);
                    holder.tvgroupname.setText("热门");
                } else {
                    if (position > 1 && !mSelectCitys.get(position - 1).getLetter().equals(mSelectCitys.get(position).getLetter())) {
                        holder.tvgroupname.setText(mSelectCitys.get(position).getLetter());
                        holder.tvgroupname.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvgroupname.setVisibility(View.GONE);
                    }
                }

                holder.title.setText(mSelectCitys.get(position).getName());
                holder.ll_area_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // A second click on the chosen city is ignored so its district and town
                        // choices survive.
                        if (selectedCityPosition == position) {
                            return;
                        }
                        // Row 0 can only be picked once the location callback has filled in a
                        // code. An empty code means locating is still running or has failed.
                        if (position == 0) {
                            if (TextUtils.isEmpty(mSelectCitys.get(position).getCode())) {
                                ToastUtil.showSingletonToast("还没获取到定位城市");
                                return;
                            }
                        }

                        mSelectCityEntity = mSelectCitys.get(position);
                        // The first city pick shrinks the city column from its current width to
                        // 30% of it, for example 1080px to 324px. Later picks skip this because
                        // selectedCityPosition is no longer -1.
                        if (selectedCityPosition == -1) {
                            setAnimation(mAddIntentionLvCity, mAddIntentionLvCity.getWidth(), (int) (mAddIntentionLvCity.getWidth() * 0.3));
                        }

                        // Switching city discards the previous city's district index and town
                        // selections before the district list is rebuilt.
                        if (mSelectCitys != null && mSelectCitys.size() > 0) {
                            areaList.clear();
                            selectedAreaPosition = -1;
                            if (mSelectedTown != null) {
                                mSelectedTown.clear();
                            }
                            // Sub-cities carried on the entry are used when present; otherwise
                            // districts are loaded by code. The 不限 entry is then put at index 0.
                            if (mSelectCitys.get(position).getSubCities() != null && mSelectCitys.get(position).getSubCities().size() > 0) {
                                areaList.addAll(mSelectCitys.get(position).getSubCities());
                            } else {
                                areaList.addAll(NewCityUtils.getInstance().getContyList(NewAddIntentionAreaActivity.this, mSelectCitys.get(position).getCode()));
                            }
                            City areaOutEntity = new City();
                            areaOutEntity.setName("不限");
                            areaOutEntity.setCode("0");
                            areaOutEntity.setParentCode(mSelectCitys.get(position).getCode());
                            areaList.add(0, areaOutEntity);
                            areaListAdapter.notifyDataSetChanged();
                            townList.clear();
                            townListAdapter.notifyDataSetChanged();
                        }

                        // Called after the selections are cleared, so the submit button is
                        // disabled again until a new district or town is picked.
                        onUpdateBtn();
                        // Set before the redraw so the newly picked row is drawn in red.
                        selectedCityPosition = position;
                        cityListAdapter.notifyDataSetChanged();
                    }
                });

                if (selectedCityPosition == position) {
                    convertView.setBackgroundResource(R.drawable.cus_city_bg);
                    holder.title.setTextColor(Color.parseColor("#E03236"));
                    selectedCityPosition = position;
                } else {
                    convertView.setBackgroundResource(R.drawable.cus_city_bg);
                    holder.title.setTextColor(Color.parseColor("#333333"));
                }
            } else if (type == 1) {
                // Several districts can show red at once: every district that holds selected towns
                // in mSelectedTown, plus the current one.
                holder.title.setText(areaList.get(position).getName());

                if (mSelectedTown != null && mSelectedTown.size() > 0 && mSelectedTown.get(areaList.get(position).getCode()) != null && mSelectedTown.get(areaList.get(position).getCode()).size() > 0) {
                    holder.title.setTextColor(Color.parseColor("#E03236"));
                } else {
                    if (selectedAreaPosition == position) {
                        holder.title.setTextColor(Color.parseColor("#E03236"));
                    } else {
                        holder.title.setTextColor(Color.parseColor("#333333"));
                    }
                }

                holder.ll_area_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (selectedAreaPosition == position) {
                            return;
                        }
                        // Width changes only apply in town mode. Picking 不限 (row 0) after another
                        // district widens the district column to 70%, since no towns are needed.
                        // Picking a real district when none or 不限 was current (index -1 or 0)
                        // narrows it to 30% so the town column shows.
                        if (showTownList) {
                            if (position == 0) {
                                if (selectedAreaPosition != -1) {
                                    setAnimation(mAddIntentionLvArea, mAddIntentionLvArea.getWidth(), new Double(DensityUtil.getScreenW(NewAddIntentionAreaActivity.this) * 0.7).intValue());
                                }
                            } else {
                                if (selectedAreaPosition <= 0) {
                                    setAnimation(mAddIntentionLvArea, mAddIntentionLvArea.getWidth(), new Double(DensityUtil.getScreenW(NewAddIntentionAreaActivity.this) * 0.3).intValue());
                                }
                            }
                        }

                        // Whole-city choice. Every other selection is cleared, the map ends up as
                        // {"0": [不限]}, and the town column shows only that entry.
                        if (position == 0 && "0".equals(areaList.get(position).getCode())) {
                            if (mSelectedTown != null) {
                                mSelectedTown.clear();
                            }
                            List<City> townCitys = new ArrayList<>();
                            City townEntity = new City();
                            townEntity.setName("不限");
                            townEntity.setCode("0");
                            townEntity.setParentCode(areaList.get(position).getCode());
                            townCitys.add(townEntity);
                            mSelectedTown.put(areaList.get(position).getCode(), townCitys);
                            townList.clear();
                            townList.add(townEntity);
                        } else {
                            if (areaList != null && areaList.size() > 0) {
                                // A real district's town column is its 不限 entry followed by its
                                // towns, taken from the entry's sub-cities or loaded by code.
                                if (showTownList) {
                                    City townEntity = new City();
                                    townEntity.setName("不限");
                                    townEntity.setCode("0");
                                    townEntity.setParentCode(areaList.get(position).getCode());
                                    townList.clear();
                                    if (areaList.get(position).getSubCities() != null && areaList.get(position).getSubCities().size() > 0) {
                                        townList.add(townEntity);
                                        townList.addAll(areaList.get(position).getSubCities());
                                    } else {
                                        townList.add(townEntity);
                                        townList.addAll(NewCityUtils.getInstance().getTownList(NewAddIntentionAreaActivity.this, areaList.get(position).getCode()));
                                    }
                                    // areaList.get(0) is always the whole-city 不限 entry, so a
                                    // stored "0" key is dropped once a specific district is
                                    // chosen. Whole city and specific districts are never kept
                                    // together.
                                    if (mSelectedTown != null && mSelectedTown.size() > 0 && mSelectedTown.get(areaList.get(0).getCode()) != null) {
                                        mSelectedTown.clear();
                                    }
                                }
                            }
                        }
                        // Set before both redraws so the district highlight and the town check
                        // marks use the new index.
                        selectedAreaPosition = position;
                        townListAdapter.notifyDataSetChanged();
                        areaListAdapter.notifyDataSetChanged();
                        onUpdateBtn();
                    }
                });
            } else if (type == 2) {
                // A per-row copy of the current district's stored towns. The click handler edits
                // this copy and writes it back into mSelectedTown, so the map's list for the
                // district is replaced rather than edited.
                List<City> mSelectedTownList = new ArrayList<>();
                if (mSelectedTown != null && mSelectedTown.size() > 0) {
                    mSelectedTownList.clear();
                    if (selectedAreaPosition >= 0 && mSelectedTown.get(areaList.get(selectedAreaPosition).getCode()) != null) {
                        mSelectedTownList.addAll(mSelectedTown.get(areaList.get(selectedAreaPosition).getCode()));
                    }
                }
                holder.title.setText(townList.get(position).getName());
                holder.isShowIv.setVisibility(View.VISIBLE);
                // A row is checked when its City is in the stored list. It is also checked when
                // the stored entry at the same index is named 不限, for example a stored [不限] marks
                // row 0, which is the 不限 row.
                if (mSelectedTownList.contains(townList.get(position))) {
                    holder.isShowIv.setImageResource(R.mipmap.ic_city_sel);
                    holder.title.setTextColor(Color.parseColor("#E03236"));
                } else if (mSelectedTownList.size() > 0 && position < mSelectedTownList.size() && "不限".equals(mSelectedTownList.get(position).getName())) {
                    holder.isShowIv.setImageResource(R.mipmap.ic_city_sel);
                    holder.title.setTextColor(Color.parseColor("#E03236"));
                } else {
                    holder.isShowIv.setImageResource(R.mipmap.ic_city_def);
                    holder.title.setTextColor(Color.parseColor("#333333"));
                }
                holder.ll_area_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Clicking 不限 first empties the district's stored list, so getSelectCount
                        // no longer counts those towns. It then adds 不限 only while the total
                        // across all districts is under 6.
                        if (townList != null && townList.size() > 0 && "不限".equals(townList.get(position).getName())) {
                            mSelectedTownList.clear();
                            if (mSelectedTown != null && mSelectedTown.size() > 0 && mSelectedTown.get(areaList.get(selectedAreaPosition).getCode()) != null) {
                                mSelectedTown.get(areaList.get(selectedAreaPosition).getCode()).clear();
                            }

                            if (getSelectCount() < 6) {
                                mSelectedTownList.add(townList.get(position));
                            } else {
                                ToastUtil.showSingletonToast("最多添加6个意向地段");
                            }
                        } else {
                            // Clicking a checked town unchecks it. If that leaves the district
                            // empty, its key is removed so the submit state and the district
                            // highlight update.
                            if (mSelectedTownList != null && mSelectedTownList.contains(townList.get(position))) {
                                mSelectedTownList.remove(townList.get(position));

                                if (mSelectedTownList != null && mSelectedTownList.size() <= 0) {
                                    mSelectedTown.remove(areaList.get(selectedAreaPosition).getCode());
                                }
                            } else {
                                // The cap counts what is already stored. For example, 5 stored
                                // towns plus this click makes 6 and is allowed, while 6 stored is
                                // refused. A 不限 entry in this district is removed first, since it
                                // cannot coexist with specific towns.
                                if (getSelectCount() < 6) {
                                    for (City townEntity : mSelectedTownList) {
                                        if ("不限".equals(townEntity.getName())) {
                                            mSelectedTownList.remove(townEntity);
                                            break;
                                        }
                                    }
                                    mSelectedTownList.add(townList.get(position));
                                } else if ((mSelectedTownList.size() > 0) && (mSelectedTownList.size() == 1) && (mSelectedTownList.get(0).getCode().equals("0"))) {
                                    mSelectedTownList.clear();
                                    if (mSelectedTown.containsKey(areaList.get(selectedAreaPosition).getCode())) {
                                        mSelectedTown.remove(areaList.get(selectedAreaPosition).getCode());
                                    }
                                    mSelectedTownList.add(townList.get(position));
                                } else {
                                    ToastUtil.showSingletonToast("最多添加6个意向地段");
                                }
                            }
                        }

                        // Only a non-empty list is written back. The empty case was already
                        // removed from the map above.
                        if (mSelectedTownList != null && mSelectedTownList.size() > 0) {
                            mSelectedTown.put(areaList.get(selectedAreaPosition).getCode(), mSelectedTownList);
                        }
                        townListAdapter.notifyDataSetChanged();
                        onUpdateBtn();
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            LinearLayout ll_area_item;
            TextView title;
            ImageView isShowIv;
            TextView tvgroupname;
        }

        /**
         * The section is the char code of the entry's first letter, so "#" and "☆" are sections as
         * well.
         */
        public int getSectionForPosition(int position) {
            return mSelectCitys.get(position).getLetter().charAt(0);
        }

        /**
         * Linear scan that compares the upper-cased first letter with the section char and returns
         * the first hit. Hot copies come before the alphabetical rows, so "#" resolves to index 1.
         * It returns -1 when there is no match.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                String letter = mSelectCitys.get(i).getLetter();
                if (!TextUtils.isEmpty(letter) && letter.toUpperCase().charAt(0) == section) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * 按首字母排序，定位（☆）和热门（#）排在最前面
     */
    class PinyinComparator implements Comparator<SelectCityEntity> {
        @Override
        public int compare(SelectCityEntity lhs, SelectCityEntity rhs) {
            if (lhs == null) {
                Log.i("111111111111", "#################");
            }
            if (lhs.getLetter().equals("☆")) {
                return -1;
            }

            if (rhs.getLetter().equals("☆")) {
                return 1;
            }

            if (lhs.getLetter().equals("#")) {
                return -1;
            }

            if (rhs.getLetter().equals("#")) {
                return 1;
            }

            return lhs.getLetter().compareTo(rhs.getLetter());
        }
    }

    /**
     * Builds one entry per City, with its letter taken from the first character of nameSpell (""
     * when missing) and its case kept as given. getPositionForSection upper-cases when it
     * compares.
     */
    private ArrayList<SelectCityEntity> getSelectCity(List<City> list) {
        ArrayList<SelectCityEntity> selectCities = new ArrayList<>();
        // Nine fixed slots put the hot cities in the order 深圳, 东莞, 惠州, 广州, 中山, 佛山, 江门, 清远, 珠海,
        // whatever the order of the source list. Slots left null are skipped, and a later name
        // containing the same word overwrites its slot.
        SelectCityEntity[] hotCity = new SelectCityEntity[9];
        for (int i = 0; i < list.size(); i++) {
            SelectCityEntity selectCityEntity = new SelectCityEntity();
            selectCityEntity.setName(list.get(i).getName());
            selectCityEntity.setCode(list.get(i).getCode());
            selectCityEntity.setSubCities(list.get(i).getSubCities());
            selectCityEntity.setParentCode(list.get(i).getParentCode());
            selectCityEntity.setLetter(TextUtils.isEmpty(list.get(i).getNameSpell()) ? "" : list.get(i).getNameSpell().substring(0, 1));
            selectCities.add(selectCityEntity);

            // Matching cities get a second copy with letter "#" for the hot block, so they appear
            // twice in the city column. The alphabetical entry is added above as well.
            if (list.get(i).getName().contains("深圳") || list.get(i).getName().contains("东莞") || list.get(i).getName().contains("惠州")
                    || list.get(i).getName().contains("广州") || list.get(i).getName().contains("中山") || list.get(i).getName().contains("佛山")
                    || list.get(i).getName().contains("江门") || list.get(i).getName().contains("清远") || list.get(i).getName().contains("珠海")) {
                //将大湾区的城市加到热门里面去

                SelectCityEntity selectHisCity = new SelectCityEntity();
                selectHisCity.setName(list.get(i).getName());
                selectHisCity.setCode(list.get(i).getCode());
                selectHisCity.setSubCities(list.get(i).getSubCities());
                selectHisCity.setParentCode(list.get(i).getParentCode());
                selectHisCity.setLetter("#");

                if (list.get(i).getName().contains("深圳")) {
                    hotCity[0] = selectHisCity;
                } else if (list.get(i).getName().contains("东莞")) {
                    hotCity[1] = selectHisCity;
                } else if (list.get(i).getName().contains("惠州")) {
                    hotCity[2] = selectHisCity;
                } else if (list.get(i).getName().contains("广州")) {
                    hotCity[3] = selectHisCity;
                } else if (list.get(i).getName().contains("中山")) {
                    hotCity[4] = selectHisCity;
                } else if (list.get(i).getName().contains("佛山")) {
                    hotCity[5] = selectHisCity;
                } else if (list.get(i).getName().contains("江门")) {
                    hotCity[6] = selectHisCity;
                } else if (list.get(i).getName().contains("清远")) {
                    hotCity[7] = selectHisCity;
                } else if (list.get(i).getName().contains("珠海")) {
                    hotCity[8] = selectHisCity;
                }
            }
        }

        // Appends to the hotList field rather than returning the copies. initCityData reads that
        // field after this call.
        for (SelectCityEntity cityEntity : hotCity) {
            if (cityEntity != null) {
                hotList.add(cityEntity);
            }
        }
        return selectCities;
    }

    //判断确定按钮是否可用
    private void onUpdateBtn() {
        if (showTownList) {
            if (mSelectedTown != null && mSelectedTown.size() > 0) {
                mtvSubmit.setEnabled(true);
            } else {
                mtvSubmit.setEnabled(false);
            }
        } else {
            if (selectedAreaPosition >= 0) {
                mtvSubmit.setEnabled(true);
            } else {
                mtvSubmit.setEnabled(false);
            }
        }


    }

    /**
     * Sums the list sizes over all districts. Each 不限 entry counts as one, so {"a":[不限], "b":[t1,
     * t2]} gives 3.
     */
    private int getSelectCount() {
        int count = 0;
        if (mSelectedTown != null && mSelectedTown.size() > 0) {
            for (String code : mSelectedTown.keySet()) {
                count += mSelectedTown.get(code).size();
            }
        }
        return count;
    }

    /**
     * 设置动画 点击情况下listview的width实现收缩和扩张的效果
     */
    private void setAnimation(final ListView listView, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((Integer) animator.getAnimatedValue(), ViewGroup.LayoutParams.MATCH_PARENT);
                listView.setLayoutParams(params);
            }
        });
        animator.start();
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
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                String cityCode = data.getStringExtra("cityCode");
                String cityName = data.getStringExtra("cityName");
                keyWord = data.getStringExtra("keyWord");
                if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                    // Choosing the current city again does nothing, which keeps its district and
                    // town selections.
                    if (mSelectCityEntity != null && cityCode.equals(mSelectCityEntity.getCode())) {
                        return;
                    }
                    //说明选中了城市
                    SelectCityEntity mCurrentSelectCityEntity = new SelectCityEntity();
                    mCurrentSelectCityEntity.setCode(cityCode);
                    mCurrentSelectCityEntity.setName(cityName);

                    // The first pick narrows the city column exactly as a list click would.
                    if (selectedCityPosition == -1) {
                        setAnimation(mAddIntentionLvCity, mAddIntentionLvCity.getWidth(), (int) (mAddIntentionLvCity.getWidth() * 0.3));
                    }

                    int i = 0;
                    // Finds the returned code in the city list, and the first match wins, so a hot
                    // city resolves to its "#" copy. If nothing matches, i ends equal to the list
                    // size: the guard below then skips the rebuild, and the chosen entity and
                    // index stay unchanged.
                    for (Iterator<SelectCityEntity> iterator = mSelectCitys.iterator(); iterator.hasNext(); ) {
                        SelectCityEntity cityEntity = iterator.next();
                        if (cityEntity.getCode().equals(mCurrentSelectCityEntity.getCode())) {
                            mSelectCityEntity = cityEntity;
                            selectedCityPosition = i;
                            break;
                        }
                        i++;
                    }

                    if (mSelectCitys != null && i < mSelectCitys.size()) {
                        areaList.clear();
                        selectedAreaPosition = -1;
                        if (mSelectedTown != null) {
                            mSelectedTown.clear();
                        }
                        // Here the area list is filled and the 不限 entry is prepended at index 0,
                        // as on a city click.
                        if (mSelectCitys.get(i).getSubCities() != null && mSelectCitys.get(i).getSubCities().size() > 0) {
                            areaList.addAll(mSelectCitys.get(i).getSubCities());
                        } else {
                            areaList.addAll(NewCityUtils.getInstance().getContyList(NewAddIntentionAreaActivity.this, mSelectCitys.get(i).getCode()));
                        }
                        City areaOutEntity = new City();
                        areaOutEntity.setName("不限");
                        areaOutEntity.setCode("0");
                        areaOutEntity.setParentCode(mSelectCitys.get(i).getCode());
                        areaList.add(0, areaOutEntity);
                        areaListAdapter.notifyDataSetChanged();

                        townList.clear();
                        townListAdapter.notifyDataSetChanged();
                    }

                    // Re-evaluated after the selections are cleared, so submit is disabled until
                    // the user picks within the new city.
                    onUpdateBtn();

                    cityListAdapter.notifyDataSetChanged();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeLoadDialog();
                            // Scrolls the city column to the newly chosen row.
                            if (selectedCityPosition != -1) {
                                mAddIntentionLvCity.setSelection(selectedCityPosition);
                            }
                        }
                    });
                }
            }
        }
    }
}
