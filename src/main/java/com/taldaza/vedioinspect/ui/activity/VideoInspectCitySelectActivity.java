/*
 * Shows a city picker for the video inspection screens, with a county grid under it. The caller
 * passes an optional city and county. The result returned is the chosen city together with one
 * county. City data loads on a background thread, gets sorted, and is handed to the UI through the
 * handler. Row 0 of the list is a location entry. The location callbacks rewrite that row once the
 * list adapter exists. A list tap fills the county grid, and a grid tap ends the activity with
 * RESULT_OK.
 */
package com.taldaza.vedioinspect.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.widget.MyGridView;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.oa.entity.SelectCity;
import com.taldaza.vedioinspect.ui.adapter.GridViewCountyAdapter;
import com.taldaza.vedioinspect.ui.adapter.SelectCityAdapter;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.taldaza.videoinspect.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own click listener and side-bar letter listener. The location callbacks come from
 * the base activity.
 */
public class VideoInspectCitySelectActivity extends BaseLocationFragmentActivity implements SideBar.OnTouchingLetterChangedListener, View.OnClickListener {

    private LinearLayout mContentLlayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ListView mListView;
    private SelectCityAdapter selectCityAdapter;
    private TextView mDialog;
    private SideBar mSidrbar;
    /**
     * Built on the loader thread. Its layout is row 0 for location, then the sorted rows, with the
     * "*" hot-city copies ahead of the lettered cities. It stays null until that thread assigns
     * it.
     */
    List<SelectCity> selectCityList;
    private TextView mTvSelectedCity;
    private LinearLayout mLayoutChangeCounty;
    private ImageView mImgArrow;
    private MyGridView mGridViewCounty;
    /**
     * Comes from the intent, or from the last list tap. getSelectCity may overwrite its code with
     * a code from the city data.
     */
    private SelectCity mSelectCity;
    private City mSelectCounty;

    /**
     * Always starts with the "全城" entry (code "-1"). Each new city choice replaces the whole list.
     */
    private List<City> countyList = new ArrayList<>();
    private GridViewCountyAdapter mGridViewCountyAdapter;
    /**
     * Starts true, so the grid counts as expanded. It must match the grid visibility and arrow
     * rotation (180 when open, 0 when closed), or the toggle in onClick inverts.
     */
    private boolean isOpenCounty = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_inspect_city_select);

        // Both extras are read before initView, because initView sets the header from mSelectCity
        // and loadCity uses it to find the city code.
        mSelectCity = getIntent().getParcelableExtra("selectCity");
        mSelectCounty = (City) getIntent().getSerializableExtra("selectCounty");

        initView();

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();

    }

    private void initView() {
        mContentLlayout = (LinearLayout) findViewById(R.id.content_llayout);

        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mListView = (ListView) findViewById(R.id.pinnedSectionListView1);

        mDialog = (TextView) findViewById(R.id.school_friend_dialog);
        mSidrbar = (SideBar) findViewById(R.id.school_friend_sidrbar);

        mTvSelectedCity = (TextView) findViewById(R.id.tv_selected_city);
        mLayoutChangeCounty = (LinearLayout) findViewById(R.id.layout_change_county);
        mImgArrow = (ImageView) findViewById(R.id.img_arrow);
        mGridViewCounty = (MyGridView) findViewById(R.id.gridView_county);

        mTitleBack.setOnClickListener(this);
        mLayoutChangeCounty.setOnClickListener(this);

        mGridViewCountyAdapter = new GridViewCountyAdapter(this, countyList);
        mGridViewCounty.setAdapter(mGridViewCountyAdapter);
        // A county tap returns the current city and that county, then closes. Nothing else is
        // chosen before returning.
        mGridViewCounty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                mGridViewCountyAdapter.setselectedCounty(mGridViewCountyAdapter.getItem(position));

                Intent intent = new Intent();
                intent.putExtra("selectCity",mSelectCity);
                intent.putExtra("selectCounty",mGridViewCountyAdapter.getItem(position));
                setResult(RESULT_OK,intent);
                finish();
                overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
            }
        });

        // The adapter only exists after the loader posts message 0, so list taps can only index a
        // filled selectCityList.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A non-empty code marks a real city row. The location row keeps an empty code
                // while it is locating or failed. It also has an empty code after a located name
                // that getCode could not match.
                if (!TextUtils.isEmpty(selectCityList.get(position).getCode())) {
                    countyList = getCountyList(selectCityList.get(position).getCode());
                    mGridViewCountyAdapter.setList(countyList);

                    mSelectCity = selectCityList.get(position);
                    mTvSelectedCity.setText(mSelectCity.getName());

                    // Picking a city re-expands a grid that scrolling collapsed, so the new
                    // counties are visible.
                    if (!isOpenCounty) {
                        mGridViewCounty.setVisibility(View.VISIBLE);
                        mImgArrow.setPivotX(mImgArrow.getWidth() / 2);
                        mImgArrow.setPivotY(mImgArrow.getHeight() / 2);
                        mImgArrow.setRotation(180);
                        isOpenCounty = true;
                    }

                } else {
                    // Tapping the failed-location row resets it to the locating text. Any other
                    // row with an empty code only shows the not-opened toast.
                    if (selectCityList.get(position).getName().equals("定位失败")) {
                        setDingweiIng();
                    } else {
                        ToastUtil.showSingletonToast("还没有开通该城市~");
                    }

                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change collapses the county grid, even one that does not move
                // the list.
                if (isOpenCounty) {
                    mGridViewCounty.setVisibility(View.GONE);
                    mImgArrow.setPivotX(mImgArrow.getWidth() / 2);
                    mImgArrow.setPivotY(mImgArrow.getHeight() / 2);
                    mImgArrow.setRotation(0);
                    isOpenCounty = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        mSidrbar.setTextView(mDialog);
        mSidrbar.setOnTouchingLetterChangedListener(this);

        // With no usable city from the caller, the header falls back to "深圳". No code is looked up
        // for that default.
        if (mSelectCity != null && !TextUtils.isEmpty(mSelectCity.getName())) {
            mTvSelectedCity.setText(mSelectCity.getName());
        } else {
            mTvSelectedCity.setText("深圳");
        }

        loadCity();

    }

    /**
     * The dialog is closed in the handler once the data is ready.
     */
    private void loadCity() {
        showLoadDialog(VideoInspectCitySelectActivity.this, "");
        new Thread(new Runnable() {
            public void run() {
                List<City> list = NewCityUtils.getInstance().getCityList(VideoInspectCitySelectActivity.this);
                selectCityList = getSelectCity(list);
                // Collections.sort is stable, so cities sharing a letter, and the hot-city copies,
                // keep the order of the source list.
                Collections.sort(selectCityList, new PinyinComparator());
                SelectCity city = new SelectCity();
                city.setLetter("☆");
                city.setName("正在定位...");
                city.setCode("");
                // Inserted after sorting, so the location row sits at index 0 whatever the
                // comparator does.
                selectCityList.add(0, city);// 在第一个位置添加一个
                // Passes control back to the handler. Both lists were filled on this thread.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    // 转化成选择城市用的实体
    private List<SelectCity> getSelectCity(List<City> list) {
        // Each city becomes one lettered row. Names containing one of four cities also get a
        // second copy with letter "*". For example, a city spelled "beijing" gets letter "B" plus
        // a "*" copy.
        List<SelectCity> selectCityList = new ArrayList<>();
        List<SelectCity> hotList = new ArrayList<>();
        SelectCity selectCity;
        String selectCityCode = null;
        for (int i = 0; i < list.size(); i++) {
            City city = list.get(i);
            selectCity = new SelectCity();
            selectCity.setName(city.getName());
            selectCity.setCode(city.getCode());
            // Only the first character of the spelling is used, upper-cased. An empty spelling
            // gives letter "", which compares lowest in the final compareTo.
            selectCity.setLetter(TextUtils.isEmpty(city.getNameSpell()) ? "" : city.getNameSpell().substring(0, 1).toUpperCase());
            selectCityList.add(selectCity);
            /*添加热门城市*/
            String name = list.get(i).getName();
            if (name.contains("北京") || name.contains("上海") || name.contains("广州") || name.contains("深圳")) {
                selectCity = new SelectCity();
                selectCity.setName(city.getName());
                selectCity.setCode(city.getCode());
                selectCity.setLetter("*");
                hotList.add(selectCity);
            }
            // Substring match on names: a passed name "深圳市" matches the city "深圳". The last
            // matching city wins, and its code is copied into mSelectCity.
            if (mSelectCity != null && mSelectCity.getName().contains(city.getName())) {
                selectCityCode = city.getCode();
                mSelectCity.setCode(city.getCode());
            }
        }

        // A null code, meaning no city was passed or none matched, leaves just the "全城" entry.
        countyList = getCountyList(selectCityCode);

        selectCityList.addAll(hotList);
        return selectCityList;
    }

    // 区县列表
    private List<City> getCountyList(String selectCityCode) {
        // "全城" with code "-1" is added first, so the grid always has a whole-city choice before
        // the counties.
        List<City> countyList = new ArrayList<>();
        City mCity;
        mCity = new City();
        mCity.setName("全城");
        mCity.setCode("-1");
        countyList.add(0, mCity);
        // The county lookup runs only for a non-empty code. A null result adds nothing.
        if (!TextUtils.isEmpty(selectCityCode)) {// 当外部传入的城市不为空时
            if (NewCityUtils.getInstance().getContyList(this, selectCityCode) != null) {
                countyList.addAll(NewCityUtils.getInstance().getContyList(this, selectCityCode));
            }
        }
        return countyList;
    }


    /**
     * Orders rows as "☆" first, then "*", then the other letters by String.compareTo, with "#"
     * last among these. Equal letters compare as 0.
     */
    class PinyinComparator implements Comparator<SelectCity> {

        @Override
        public int compare(SelectCity o1, SelectCity o2) {
            if (o1 == null) {
                Log.i("111111111111", "#################");
            }
            // Equal letters return 0 before the special cases, so two "*" rows keep their relative
            // order.
            if (o1.getLetter().equals(o2.getLetter())) {
                return 0;
            }
            if (o1.getLetter().equals("☆")) {
                return -1;
            } else if (o2.getLetter().equals("☆")) {
                return 1;
            } else if (o1.getLetter().equals("*")) {
                return -1;
            } else if (o2.getLetter().equals("*")) {
                return 1;
            } else if (o1.getLetter().equals("#")) {
                return 1;
            } else if (o2.getLetter().equals("#")) {
                return -1;
            }
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }

    /**
     * handleMessage runs on the looper of the thread that created the activity. Adapters and views
     * are therefore set only there, after the loader thread finishes.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replaces the county adapter's list with the one built in getSelectCity. It then
            // marks the county passed by the caller, if any.
            if (msg.what == 0) {
                closeLoadDialog();
                selectCityAdapter = new SelectCityAdapter(VideoInspectCitySelectActivity.this, selectCityList);
                mListView.setAdapter(selectCityAdapter);
                mGridViewCountyAdapter.setList(countyList);
                if (mSelectCounty != null) {
                    mGridViewCountyAdapter.setselectedCounty(mSelectCounty);
                }
            }
        }
    };

    @Override
    public void onTouchingLetterChanged(String s) {
        // "☆", or a letter touched before the list adapter exists, scrolls to the top. Otherwise
        // the position comes from the adapter's section lookup.
        int position = 0;
        if (!s.equalsIgnoreCase("☆") && selectCityAdapter != null) {
            position = selectCityAdapter.getPositionForSection((s.charAt(0)));
        }
        // A return of -1 means no row has that letter. The list then stays where it is.
        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        // 标题返回
        if (id == R.id.title_back) {
            SystemUtils.hideInput(this);
            finish();
            overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
        } else if (id == R.id.layout_change_county) {
            // 如果隐藏区县菜单
            if (isOpenCounty) {
                mGridViewCounty.setVisibility(View.GONE);
                mImgArrow.setPivotX(mImgArrow.getWidth() / 2);
                mImgArrow.setPivotY(mImgArrow.getHeight() / 2);
                mImgArrow.setRotation(0);
            } else {
                mGridViewCounty.setVisibility(View.VISIBLE);
                mImgArrow.setPivotX(mImgArrow.getWidth() / 2);
                mImgArrow.setPivotY(mImgArrow.getHeight() / 2);
                mImgArrow.setRotation(180);
            }
            // Flipped after the view change, so the next tap does the opposite.
            isOpenCounty = !isOpenCounty;
        }
    }

    /* (non-Javadoc)
     * @see com.belrario.base.activity.BaseLocationFragmentActivity#onReceiveSuccess(com.baidu.location.BDLocation)
     */
    @Override
    public void onReceiveSuccess(BDLocation location) {//定位成功
        // Rewrites row 0 with the located city name. Before the list has loaded, this does
        // nothing.
        super.onReceiveSuccess(location);
        setDingweiSuccess(location.getCity());
    }

    /* (non-Javadoc)
     * @see com.belrario.base.activity.BaseLocationFragmentActivity#onReceiveFailure()
     */
    @Override
    public void onReceiveFailure() {
        setFail();
    }

    //定位失败
    private void setFail() {
        // Location results that arrive before the handler builds the adapter are dropped. Row 0
        // then keeps its locating text.
        if (selectCityAdapter == null || selectCityList.size() == 0) {
            return;
        }
        SelectCity city = selectCityList.get(0);
        city.setName("定位失败");
        city.setCode("");
        city.setLetter("☆");
        // The same object is put back at index 0, and the adapter is given the list to refresh.
        selectCityList.remove(0);
        selectCityList.add(0, city);
        selectCityAdapter.updateListView(selectCityList);
    }

    //定位成功，设置
    private void setDingweiSuccess(String cityName) {
        if (selectCityAdapter == null || selectCityList.size() == 0) {
            return;
        }
        SelectCity city = selectCityList.get(0);
        // The code is looked up before the name is set, while row 0 still holds its old
        // placeholder text.
        city.setCode(getCode(cityName));
        city.setName(cityName);
        city.setLetter("☆");
        selectCityList.remove(0);
        selectCityList.add(0, city);
        selectCityAdapter.updateListView(selectCityList);
    }

    // 根据cityName 把code找出来
    private String getCode(String cityName) {
        // Returns the code of the first row whose name is contained in the located name. For
        // example, "深圳市" matches the "深圳" copy among the hot rows. With no match it returns "",
        // and tapping the row then shows the not-opened toast.
        for (SelectCity city : selectCityList) {
            if (cityName.contains(city.getName())) {
                return city.getCode();
            }
        }
        return "";
    }

    private void setDingweiIng() {
        // Unlike the other two updaters, this one only checks the list. It runs from a list tap,
        // so the adapter already exists.
        if (selectCityList == null || selectCityList.size() == 0) {
            return;
        }
        SelectCity city = selectCityList.get(0);
        city.setName("正在定位...");
        city.setCode("");
        city.setLetter("☆");
        selectCityList.remove(0);
        selectCityList.add(0, city);
        selectCityAdapter.updateListView(selectCityList);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before closing, and uses the same exit animation as the title back
        // button.
        SystemUtils.hideInput(this);
        finish();
        overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
    }

}
