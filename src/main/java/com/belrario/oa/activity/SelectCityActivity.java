/*
 * Shows a searchable, letter-indexed list of cities and reports or saves the one the user taps.
 * onCreate reads the whichFrom, keyWord and callback extras and wires the cancel button, keyword
 * search, both lists and the side bar. loadCity then builds the full list on a background thread
 * and passes it to the handler, which installs the adapter. Row 0 of that list is a location row
 * that the location callbacks rewrite in place through setDingweiSuccess, setFail and
 * setDingweiIng; isSort keeps those callbacks out while the list is being built. A tap on a city
 * with a code returns extras when whichFrom is set, returns JSON when callback is set, and
 * otherwise saves the choice to AppPrefs and the statistics config.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.ExtraConfig;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.oa.R;
import com.belrario.oa.adapter.SelectCityAdapter;
import com.belrario.oa.adapter.SelectCitySearchAdapter;
import com.belrario.oa.entity.SelectCity;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under a route path so it can be opened through ARouter; as the side bar's listener it
 * scrolls the main list when a letter is touched.
 */
@Route(path = "/main/app/SelectCityActivity")
public class SelectCityActivity extends BaseLocationFragmentActivity implements SideBar.OnTouchingLetterChangedListener {
    private ListView listView;
    /**
     * Replaced as a whole by the loader thread. Index 0 is the location row, then the hot list,
     * then the cities sorted by letter; item clicks and the location callbacks both index into it.
     */
    List<SelectCity> selectCityList = new ArrayList<>();
    private SelectCityAdapter selectCityAdapter;
    private SideBar schoolSidrbar;
    private TextView schooldialog, mCancel, mNoData;
    private String callback;
    /**
     * onCreate overwrites this with the extra, which may be null, so every check goes through
     * TextUtils.isEmpty.
     */
    private String whichFrom = "";
    /**
     * Starts as the extra, then follows the search box on every edit, so a returned result carries
     * the typed text rather than the original extra.
     */
    private String keyWord;
    private RelativeLayout mLlSearch, mSearchListLayout;
    private EditText mKeywordView;
    private ListView mSearchListView;
    private SelectCitySearchAdapter mCitySearchListAdapter;
    /**
     * Reassigned by each search; the search click handler reads this field, so positions match the
     * list last given to the search adapter.
     */
    private List<City> mResults = new ArrayList<City>();
    /**
     * True from the start of the loader thread until the handler installs the adapter; both
     * location callbacks return early while it is set.
     */
    private boolean isSort = false;
    /**
     * Last successful fix; while it is null, taps leave isLocationCity unchanged.
     */
    private BDLocation location;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // whichFrom takes precedence over callback when both are set; with neither, a tap saves
        // the city to prefs instead of returning a result.
        whichFrom = getIntent().getStringExtra("whichFrom");
        keyWord = getIntent().getStringExtra("keyWord");
        callback = getIntent().getStringExtra("callback");
        listView = (ListView) findViewById(R.id.pinnedSectionListView1);

        schooldialog = (TextView) findViewById(R.id.school_friend_dialog);
        schoolSidrbar = (SideBar) findViewById(R.id.school_friend_sidrbar);
        mCancel = (TextView) findViewById(R.id.cancel);
        mLlSearch = (RelativeLayout) findViewById(R.id.ll_search);
        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mSearchListLayout = (RelativeLayout) findViewById(R.id.search_list_layout);
        mSearchListView = (ListView) findViewById(R.id.search_listView);
        mNoData = (TextView) findViewById(R.id.no_data);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);  // data statistics
                finish();
            }
        });
        mCitySearchListAdapter = new SelectCitySearchAdapter(SelectCityActivity.this, mResults);
        mSearchListView.setAdapter(mCitySearchListAdapter);
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);  // data statistics
                // A row with an empty code cannot be chosen and shows a toast instead.
                if (!TextUtils.isEmpty(mResults.get(position).getCode())) {
                    if (!TextUtils.isEmpty(whichFrom)) {
                        Intent intent = new Intent();
                        intent.putExtra("cityName", "" + mResults.get(position).getName());
                        intent.putExtra("cityCode", "" + mResults.get(position).getCode());
                        // The search list is visible only while the box has text, so keyWord is
                        // normally the typed text here and the city name is used only as a
                        // fallback.
                        intent.putExtra("keyWord", TextUtils.isEmpty(keyWord) ? "" + mResults.get(position).getName() : keyWord);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (!TextUtils.isEmpty(callback)) {
                        Intent intent = new Intent();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("cityName", "" + mResults.get(position).getName());
                            obj.put("cityCode", "" + mResults.get(position).getCode());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("data", obj.toString());
                        intent.putExtra("callback", callback);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // citys_code_select and citys_code both get the tapped code. The
                        // statistics config then reads citys_code back from prefs, with 000002 as
                        // its default.
                        AppPrefs.get(SelectCityActivity.this)
                                .putString("citys_name", mResults.get(position).getName());
                        AppPrefs.get(SelectCityActivity.this)
                                .putString("citys_code_select", mResults.get(position).getCode());
                        AppPrefs.get(SelectCityActivity.this).putString("citys_code", mResults.get(position).getCode());
                        ExtraConfig config = new ExtraConfig();
                        config.setCityCode(AppPrefs.get(SelectCityActivity.this).getString("citys_code", "000002"));
                        DSAgent.setExtraConfig(config);  // data statistics
                        if (location != null) {
                            // Matches the fix's city name to a code with getCode, which scans
                            // selectCityList rather than the search results, and compares that
                            // code with the tapped one.
                            if (getCode(location.getCity()).equals(mResults.get(position).getCode())) {
                                AppPrefs.get(SelectCityActivity.this).putBoolean("isLocationCity", true);
                            } else {
                                AppPrefs.get(SelectCityActivity.this).putBoolean("isLocationCity", false);
                            }
                        }
                        AppPrefs.get(SelectCityActivity.this).putBoolean("isClick", true);
                        finish();
                    }
                } else {
                    ToastUtil.showSingletonToast("\u8fd8\u6ca1\u6709\u5f00\u901a\u8be5\u57ce\u5e02~");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);  // data statistics
                // Row 1 ignores taps. After loadCity this is the hot-list entry when getHotList
                // returns one, otherwise the first sorted city.
                if (position == 1) {
                    return;
                }
                if (!TextUtils.isEmpty(selectCityList.get(position).getCode())) {
                    if (!TextUtils.isEmpty(whichFrom)) {
                        Intent intent = new Intent();
                        intent.putExtra("cityName", "" + selectCityList.get(position).getName());
                        intent.putExtra("cityCode", "" + selectCityList.get(position).getCode());
                        intent.putExtra("keyWord", TextUtils.isEmpty(keyWord) ? "" + selectCityList.get(position).getName() : keyWord);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (!TextUtils.isEmpty(callback)) {
                        Intent intent = new Intent();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("cityName", "" + selectCityList.get(position).getName());
                            obj.put("cityCode", "" + selectCityList.get(position).getCode());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("data", obj.toString());
                        intent.putExtra("callback", callback);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        AppPrefs.get(SelectCityActivity.this)
                                .putString("citys_name", selectCityList.get(position).getName());
                        AppPrefs.get(SelectCityActivity.this)
                                .putString("citys_code_select", selectCityList.get(position).getCode());
                        AppPrefs.get(SelectCityActivity.this).putString("citys_code", selectCityList.get(position).getCode());
                        ExtraConfig config = new ExtraConfig();
                        config.setCityCode(AppPrefs.get(SelectCityActivity.this).getString("citys_code", "000002"));
                        DSAgent.setExtraConfig(config);  // data statistics
                        if (location != null) {
                            if (getCode(location.getCity()).equals(selectCityList.get(position).getCode())) {
                                AppPrefs.get(SelectCityActivity.this).putBoolean("isLocationCity", true);
                            } else {
                                AppPrefs.get(SelectCityActivity.this).putBoolean("isLocationCity", false);
                            }
                        }
                        AppPrefs.get(SelectCityActivity.this).putBoolean("isClick", true);
                        finish();
                    }
                } else if (selectCityList.get(position).getName().equals("\u5b9a\u4f4d\u5931\u8d25")) {
                    setDingweiIng();
                } else {
                    ToastUtil.showSingletonToast("\u8fd8\u6ca1\u6709\u5f00\u901a\u8be5\u57ce\u5e02~");
                }
            }
        });

        // dialog showing the touched letter
        schoolSidrbar.setTextView(schooldialog);
        schoolSidrbar.setOnTouchingLetterChangedListener(this);

        // The list is built before the text watcher is attached; the setText call below then
        // relies on that watcher.
        loadCity();

        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                keyWord = keyword;
                if (TextUtils.isEmpty(keyword)) {
                    mSearchListLayout.setVisibility(View.GONE);
                } else {
                    mSearchListLayout.setVisibility(View.VISIBLE);
                    // The keyword is wrapped in % on both sides before the lookup; for example,
                    // "an" becomes "%an%".
                    String key = "%" + keyword + "%";
                    mResults = NewCityUtils.getLikeCity(mContext, key);
                    // On a null or empty result the search adapter is not updated and its list is
                    // hidden, so stale rows are never shown.
                    if (mResults == null || mResults.isEmpty()) {
                        // no results
                        mNoData.setVisibility(View.VISIBLE);
                        mSearchListView.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mSearchListView.setVisibility(View.VISIBLE);
                        mCitySearchListAdapter.updateListView(mResults);
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(keyWord)) {
            // Setting the text runs afterTextChanged, so a keyWord extra opens with its search
            // results already shown.
            mKeywordView.setText(keyWord);
        }
    }

    /**
     * Runs the build off the main thread, and the order matters: cities are sorted first, then the
     * hot list is inserted at 0, then the placeholder is inserted at 0. This leaves the
     * placeholder at index 0 and the hot rows just after it, ahead of the sorted cities.
     */
    private void loadCity() {
        showLoadDialog(this, "");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Set before the list is replaced, so a location callback arriving during the
                // build returns early instead of touching a half-built list.
                isSort = true;
                List<City> cityList = NewCityUtils.getInstance().getCityList(SelectCityActivity.this);
                selectCityList = getSelectCity(cityList);
                // sort by letter a-z
                Collections.sort(selectCityList, new PinyinComparator());
                selectCityList.addAll(0, getHotList());
                // Location placeholder: it has the top-marker letter that onTouchingLetterChanged
                // maps to row 0, the same locating text setDingweiIng writes, and an empty code so
                // tapping it shows a toast.
                SelectCity city = new SelectCity();
                city.setLetter("\u2606");
                city.setName("\u6b63\u5728\u5b9a\u4f4d...");
                city.setCode("");
                selectCityList.add(0, city);
                // Hands the finished list to the handler, which runs on the thread that created
                // the activity.
                handler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    /**
     * Created without a Looper argument, so it uses the activity thread's looper and builds the
     * adapter there. The adapter receives location as it is now, which is null if no fix has
     * arrived yet.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                closeLoadDialog();
                selectCityAdapter = new SelectCityAdapter(SelectCityActivity.this, selectCityList, whichFrom, callback, keyWord, location);
                listView.setAdapter(selectCityAdapter);
                // Cleared only after the adapter exists, so when callbacks resume,
                // setDingweiSuccess finds a non-null adapter.
                isSort = false;
            }
        }
    };

    /**
     * Copies name and code and takes the upper-cased first character of the name spell as the
     * letter; for example, "beijing" gives "B". An empty spell gives an empty letter, which
     * compareTo places before "A".
     */
    private List<SelectCity> getSelectCity(List<City> cityList) {
        List<SelectCity> selectCities = new ArrayList<>();
        for (City city : cityList) {
            SelectCity selectCity = new SelectCity();
            selectCity.setName(city.getName());
            selectCity.setCode(city.getCode());
            String sortLetter = TextUtils.isEmpty(city.getNameSpell()) ? "" : city.getNameSpell().substring(0, 1).toUpperCase();
            selectCity.setLetter(sortLetter);
            selectCities.add(selectCity);
        }
        return selectCities;
    }

    /**
     * Returns at most one row, the city with code 000002, with letter "*" so the comparator would
     * keep it ahead of lettered rows. The list is empty when getCity returns null.
     */
    private List<SelectCity> getHotList() {
        List<SelectCity> mHotCityList = new ArrayList<>();
        City city = NewCityUtils.getInstance().getCity(this, "000002");
        if (city != null) {
            SelectCity selectCity = new SelectCity(city.getName(),city.getCode(),"*",city.getNameSpell());
            mHotCityList.add(selectCity);
        }
        return mHotCityList;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // position where this letter first appears
        int position = s.equalsIgnoreCase("\u2606") ? 0 : (selectCityAdapter == null ? 0 : selectCityAdapter.getPositionForSection(s.charAt(0)));
        // -1 means the letter has no section, so the list is left where it is.
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    private char charToUpperCase(char ch) {
        if ('a' <= ch && ch <= 'z') {
            ch -= (char) 0x20;
        }
        return ch;
    }

    /**
     * Order: the top-marker letter first, then "*", then letters by String.compareTo, with "#"
     * last. For example, "*" against "B" gives -1, "#" against "Z" gives 1, and "C" against "A"
     * gives a positive number.
     */
    class PinyinComparator implements Comparator<SelectCity> {

        @Override
        public int compare(SelectCity o1, SelectCity o2) {
            if (o1 == null) {
                Log.i("111111111111", "#################");
            }
            if (o1.getLetter().equals("\u2606")) {
                return -1;
            } else if (o2.getLetter().equals("\u2606")) {
                return 1;
            } else if (o1.getLetter().equals("*")) {
                return -1;
            } else if (o2.getLetter().equals("*")) {
                return 1;
            } else if (o1.getLetter().equals("#")) {
                return 1;
            } else if (o2.getLetter().equals("#")) {
                return -1;
            } else {
                return o1.getLetter().compareTo(o2.getLetter());
            }
        }

    }

    @Override
    public void onReceiveSuccess(BDLocation bdLocation) {
        // The base class sees every fix; this class uses it only when the list is not being built.
        super.onReceiveSuccess(bdLocation);
        if (isSort) {
            return;
        }
        location = bdLocation;
        String city = bdLocation.getCity();
        // Saves the province name from every accepted fix before the row is filled.
        AppPrefs.get(this).putString("province_name",bdLocation.getProvince());
        setDingweiSuccess(city);
    }

    @Override
    public void onReceiveFailure() {
        // Same guard as onReceiveSuccess: a failure reported during the build is dropped and the
        // row keeps its locating text.
        if (isSort) {
            return;
        }
        setFail();
    }

    /**
     * Rewrites row 0 in place to the failed name with an empty code. A tap then takes the retry
     * branch in the main click handler.
     */
    private void setFail() {
        if (selectCityList == null || selectCityList.size() == 0) {
            return;
        }
        SelectCity city = selectCityList.get(0);
        city.setName("\u5b9a\u4f4d\u5931\u8d25");
        city.setCode("");
        city.setLetter("\u2606");
        // Removing and re-adding the same object at 0 leaves the list unchanged; the refresh comes
        // from updateListView.
        selectCityList.remove(0);
        selectCityList.add(0, city);
        selectCityAdapter.updateListView(selectCityList);
    }

    /**
     * Fills the location row from the fix. An empty city name marks the row as failed, as setFail
     * does, so tapping it retries. Otherwise it uses the first list entry whose name occurs in the
     * city string. For example, "Shenzhen City" matches "Shenzhen". With no match, it falls back
     * to getCode and the raw name.
     */
    private void setDingweiSuccess(String location) {
        if (selectCityList == null || selectCityList.size() == 0 ||
                selectCityAdapter == null) {
            return;
        }
        // Reuses the row 0 object, so the list keeps its length and other positions do not shift.
        SelectCity city = selectCityList.get(0);
        if (TextUtils.isEmpty(location)) {
            city.setCode("");
            city.setName("\u5b9a\u4f4d\u5931\u8d25");
        } else {
            SelectCity selectCity = getSelectCity(location);
            if (selectCity != null) {
                city.setCode(selectCity.getCode());
                city.setName(selectCity.getName());
            } else {
                city.setCode(getCode(location));
                city.setName(location);
            }
        }
        city.setLetter("\u2606");
        selectCityList.remove(0);
        selectCityList.add(0, city);
        selectCityAdapter.updateListView(selectCityList);
    }

    /**
     * Scans the whole list in order, row 0 and the hot row included, and returns the code of the
     * first entry whose name occurs in the given text; for example, a location "XCity" matches an
     * entry "X". It returns the failed-name string for empty input or when it reaches an empty
     * name first, and "" when nothing matches.
     */
    private String getCode(String location) {
        if (TextUtils.isEmpty(location)) {
            return "\u5b9a\u4f4d\u5931\u8d25";
        }
        for (SelectCity selectCity : selectCityList) {
            String name = selectCity.getName();
            if (TextUtils.isEmpty(name)) {
                return "\u5b9a\u4f4d\u5931\u8d25";
            }
            if (location.contains(name)) {
                return selectCity.getCode();
            }
        }
        return "";

    }

    /**
     * Same scan as getCode, but returns the matching entry itself; null stands for empty input, an
     * empty name reached before a match, or no match.
     */
    private SelectCity getSelectCity(String location) {
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        for (SelectCity selectCity : selectCityList) {
            String name = selectCity.getName();
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            if (location.contains(name)) {
                return selectCity;
            }
        }
        return null;
    }

    /**
     * Puts row 0 back to the locating text with an empty code, the same state loadCity gives it.
     */
    private void setDingweiIng() {
        if (selectCityList == null || selectCityList.size() == 0) {
            return;
        }
        SelectCity city = selectCityList.get(0);
        city.setName("\u6b63\u5728\u5b9a\u4f4d...");
        city.setCode("");
        city.setLetter("\u2606");
        selectCityList.remove(0);
        selectCityList.add(0, city);
        selectCityAdapter.updateListView(selectCityList);
    }
}
