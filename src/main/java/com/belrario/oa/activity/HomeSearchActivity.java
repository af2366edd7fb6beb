/*
 * Runs a home search screen that shows one of three search fragments (resale, new-home or
 * customer) in one container and swaps them when the user picks a type from a popup. onCreate
 * finds the views, reads the intent extras in keyuanType, which may fix the type and hide the
 * selector, then loads the matching fragment. Typed keywords go out through onTextChangeListener
 * on each content change and on the keyboard search action. The typeSearch field decides which
 * fragment, hint, length limit and analytics apply. A city chosen through request 22 updates
 * cityCode and reloads the fragment, and onEvent either returns a picked house to the caller or
 * opens the resale page.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.constant.Config;
import com.belrario.cus.bean.YiXiangHouse;
import com.belrario.cus.fragment.SeachCusFragment;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.tab.fragment.SearchBuildingFragment;
import com.belrario.oa.xf.fragment.YsfSearchFragment;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * HomeSearchActivity:首页搜索页
 */
public class HomeSearchActivity extends BaseSearchFragmentActivity implements View.OnClickListener{
    private RelativeLayout mRlSearch;
    private TextView mTvCancel;
    private TextView cityView;
    private RelativeLayout mLyTitleSearch;
    private TextView mTvSearchType;
    private SearchBuildingFragment searchBuildingFragment;
    private SeachCusFragment mSearchCustomerFragment;
    private PopupWindow searchTypeWindow;

    public static final int TYPE_XF = 1; // 类型：新房
    public static final int TYPE_ESF = 2; // 类型：二手房
    public static final int TYPE_CUSTOMER = 3; // 类型：客户

    /**
     * Read from the intent, and 0 when the extra is absent. A nonzero value puts the screen in
     * selection mode, where onEvent returns the picked house as a result. Values 1 and 2 force
     * resale, 3 forces new-home, and 4 keeps the selector but hides the customer option.
     */
    private int requireType;
    /**
     * Houses the caller has already chosen. They are passed to the house fragments and checked in
     * onEvent to reject picking the same one again. This is null when the extra is missing.
     */
    private List<YiXiangHouse> yiXiangHouseList;
    private String cityCode, cityName;
    /**
     * Stays resale unless keyuanType forces new-home or the user picks another type. Each fragment
     * swap, hint and length filter is chosen by this value.
     */
    private int typeSearch = TYPE_ESF; // 默认二手房
    private YsfSearchFragment mYsfSearchFragment;
    private String inputKey;

    /**
     * Reassigned on every fragment load, so each transaction is committed once and never reused.
     */
    private FragmentTransaction fragmentTransaction;
    private FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        // This must run before keyuanType, which changes the visibility of views that initView
        // looks up.
        initView();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        keyuanType();
        // For example, requireType 3 sets typeSearch to new-home, so the new-home fragment and the
        // project-name hint are used here.
        if (typeSearch == TYPE_ESF) {
            // 初始化二手房搜索Fragment
            initEsfSearchFragment();
            keywordView.setHint("搜索楼盘名称、地址");
        } else {
            // 初始化新房搜索Fragment
            keywordView.setHint("搜索项目名称");
            initYsfSearchFragment();
        }
    }


    /**
     * 通过传参过来的房源类型判断现在是哪一个房源类型
     */
    private void keyuanType() {
        requireType = getIntent().getIntExtra("requireType", 0);
        yiXiangHouseList = (List<YiXiangHouse>) getIntent().getSerializableExtra("yiXiangHouseList");
        cityCode = getIntent().getStringExtra("cityCode");
        // Cases 1 to 3 hide the type selector so the user cannot switch away from the forced type.
        // Case 4 and the default leave it visible.
        switch (requireType) {
            case 1:
            case 2:
                mTvSearchType.setVisibility(View.GONE);
                cityView.setVisibility(View.VISIBLE);
                typeSearch = TYPE_ESF;
                break;
            // typeSearch keeps its resale default. The customer entry is hidden later, when the
            // popup is built.
            case 4:
                cityView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTvSearchType.setVisibility(View.GONE);
                cityView.setVisibility(View.VISIBLE);
                typeSearch = TYPE_XF;
                break;
            default:
                break;
        }
    }

    private void initView() {
        mRlSearch = findViewById(R.id.rl_search);
        mTvCancel = findViewById(R.id.tv_cancel);
        mLyTitleSearch = findViewById(R.id.ly_title_search);
        mTvSearchType = findViewById(R.id.tv_search_type);
        keywordView = findViewById(R.id.edt_home_search);
        cityView = findViewById(R.id.cityView);
        mTvCancel.setOnClickListener(this);
        mTvSearchType.setOnClickListener(this);

        ((ContainsEmojiEditText) keywordView).setContentCallback(new ContainsEmojiEditText.ContentCallback() {
            @Override
            public void onContentCallback() {
                // The trimmed text is pushed to the listener on every content change, so results
                // follow typing without a search key press.
                inputKey = keywordView.getText().toString().trim();
                onTextChangeListener.onKeyChange(inputKey);
                TextUtils.isEmpty(inputKey);
            }
        });

        keywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true. Other actions return false
                // so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The analytics event records the untrimmed text before it is trimmed for the
                    // listener.
                    if (typeSearch == TYPE_CUSTOMER) {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("workerId", UserPreferenceUtils.getInstance(HomeSearchActivity.this).getWorkerId());
                        map.put("keywords", keywordView.getText().toString());
                        DSAgent.onEvent("A43399168", map);
                    }
                    inputKey = keywordView.getText().toString().trim();
                    onTextChangeListener.onKeyChange(inputKey);
                    // The customer fragment always exists here, because typeSearch only becomes
                    // customer in onClick right before initCustomerSearchFragment creates it.
                    if (typeSearch == TYPE_CUSTOMER){
                        mSearchCustomerFragment.saveKeyWord();
                    }
                    return true;
                }
                return false;
            }
        });
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent();
                intent.setClass(HomeSearchActivity.this, SelectCityActivity.class);
                intent.putExtra("whichFrom", "LookHouse");
                // Request code 22 is matched in onActivityResult to apply the chosen city.
                startActivityForResult(intent, 22);
            }
        });
    }

    private void popWindow() {
        // The selector acts as a toggle. A showing popup is dismissed, unless the activity is
        // finishing. Otherwise a fresh popup is built and shown each time.
        if (searchTypeWindow != null && searchTypeWindow.isShowing()) {
            if (isFinishing()) {
                return;
            }
            searchTypeWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

    private void initPopupWindow() {
        View view = this.getLayoutInflater().inflate(
                R.layout.popwindow_home_search_type, null, false);
        // Focusable plus a background drawable and outside touch lets a tap outside the popup
        // close it.
        searchTypeWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        searchTypeWindow.setOutsideTouchable(true);
        searchTypeWindow.setBackgroundDrawable(new ColorDrawable());
        // showAsDropDown needs the anchor attached to a window. When the token is still null,
        // showing waits for the attach callback, which anchors to the search bar instead of the
        // type label.
        if (mRlSearch.getWindowToken() != null) {
            searchTypeWindow.showAsDropDown(mTvSearchType,
                    DensityUtil.dip2px(this, 0),
                    DensityUtil.dip2px(this, 0));
        } else {
            // 视图尚未附加到窗口时，等附加后再弹出
            mRlSearch.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchTypeWindow.showAsDropDown(mRlSearch,
                                DensityUtil.dip2px(HomeSearchActivity.this, 0),
                                DensityUtil.dip2px(HomeSearchActivity.this, 0));
                        // The listener removes itself after showing once, so later re-attachments
                        // do not pop the window again.
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }

        TextView tvSearchEsf = view.findViewById(R.id.tv_search_esf);
        TextView tvSearchXf = view.findViewById(R.id.tv_search_xf);
        TextView tvSearchCustomer = view.findViewById(R.id.tv_search_customer);

        // When the screen is opened with requireType 4, customers cannot be searched.
        if (requireType == 4){
            view.findViewById(R.id.cusLayout).setVisibility(View.GONE);
        }

        tvSearchEsf.setOnClickListener(this);
        tvSearchXf.setOnClickListener(this);
        tvSearchCustomer.setOnClickListener(this);

        // The entry for the type already active is greyed, which marks the current choice.
        switch (typeSearch) {
            case TYPE_ESF:
                tvSearchEsf.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                break;
            case TYPE_XF:
                tvSearchXf.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                break;
            case TYPE_CUSTOMER:
                tvSearchCustomer.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                break;
            default:
                break;
        }
    }

    /**
     * The fragment is created once and reused, so its selection-mode setup and chosen houses apply
     * only on first creation. The city code is set on every call, so a city picked in
     * onActivityResult still reaches it. replace removes whichever fragment held the container.
     */
    private void initEsfSearchFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (searchBuildingFragment == null) {
            searchBuildingFragment = new SearchBuildingFragment();
            searchBuildingFragment.setIntent(getIntent());
            // In selection mode, setDgView is switched on and search history is hidden.
            if (requireType != 0) {
                searchBuildingFragment.setDgView(true);
                searchBuildingFragment.showHistory(false);
            }
            if (yiXiangHouseList != null && yiXiangHouseList.size() > 0) {
                searchBuildingFragment.setYiXiangHouse(yiXiangHouseList);
            }
        }
        searchBuildingFragment.setCityCode(cityCode);
        fragmentTransaction.replace(R.id.fl_building_layout_main, searchBuildingFragment);
        fragmentTransaction.commit();
    }

    /**
     * This mirrors the resale loader. In selection mode setType(1) is applied, and the city code
     * is refreshed on every call.
     */
    private void initYsfSearchFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mYsfSearchFragment == null) {
            mYsfSearchFragment = new YsfSearchFragment();
            if (requireType != 0) {
                mYsfSearchFragment.setType(1);
                mYsfSearchFragment.setCityCode(cityCode);
                mYsfSearchFragment.showHistory(false);
            }
            if (yiXiangHouseList != null && yiXiangHouseList.size() > 0) {
                mYsfSearchFragment.setYiXiangHouse(yiXiangHouseList);
            }
        }
        mYsfSearchFragment.setCityCode(cityCode);
        fragmentTransaction.replace(R.id.fl_building_layout_main, mYsfSearchFragment);
        fragmentTransaction.commit();
    }

    /**
     * The customer fragment gets a reference to the shared keyword field when it is created. It
     * receives no city code.
     */
    private void initCustomerSearchFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if(mSearchCustomerFragment == null){
            mSearchCustomerFragment = SeachCusFragment.getInstance();
            mSearchCustomerFragment.setPageType(3);
            mSearchCustomerFragment.setEdit(keywordView);
        }

        fragmentTransaction.replace(R.id.fl_building_layout_main, mSearchCustomerFragment);
        fragmentTransaction.commit();
    }



    /**
     * Both location callbacks are left empty.
     */
    @Override
    public void onReceiveSuccess(BDLocation result) {

    }

    @Override
    public void onReceiveFailure() {

    }

    /**
     * Each type switch does the same steps in the same order: clear the text, set the hint and
     * maximum length, update the label, dismiss the popup if it is still showing, then swap the
     * fragment. House types allow 100 characters and the customer search allows 15.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                SystemUtils.hideInput(this);
                finish();
                overridePendingTransition(R.anim.shade_exit,R.anim.shade_enter);
                break;
            case R.id.tv_search_type:
                popWindow();
                break;
            case R.id.tv_search_esf:
                keywordView.setText("");
                keywordView.setHint("搜索楼盘名称、地址");
                InputFilter[] filters = {new InputFilter.LengthFilter(100)};
                keywordView.setFilters(filters);
                typeSearch = TYPE_ESF;
                mTvSearchType.setText("二手房");
                // isFinishing is checked so a window is not dismissed while the activity is
                // tearing down.
                if (searchTypeWindow != null && searchTypeWindow.isShowing() && !isFinishing()) {
                    searchTypeWindow.dismiss();
                }
                initEsfSearchFragment();
                break;
            case R.id.tv_search_xf:
                keywordView.setText("");
                keywordView.setHint("搜索项目名称");
                InputFilter[] filters1 = {new InputFilter.LengthFilter(100)};
                keywordView.setFilters(filters1);
                typeSearch = TYPE_XF;
                mTvSearchType.setText("新房");
                if (searchTypeWindow != null && searchTypeWindow.isShowing() && !isFinishing()) {
                    searchTypeWindow.dismiss();
                }
                initYsfSearchFragment();
                break;
            case R.id.tv_search_customer:
                keywordView.setText("");
                keywordView.setHint("通过手机号码/姓名/备注名搜索客户");
                InputFilter[] customerFilters = {new InputFilter.LengthFilter(15)};
                keywordView.setFilters(customerFilters);
                typeSearch = TYPE_CUSTOMER;
                mTvSearchType.setText("客源");
                if (searchTypeWindow != null && searchTypeWindow.isShowing() && !isFinishing()) {
                    searchTypeWindow.dismiss();
                }
                initCustomerSearchFragment();
                break;
            case R.id.iv_title_delete:
                keywordView.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel button. It hides the keyboard, finishes the activity and
        // uses the same exit transition.
        SystemUtils.hideInput(this);
        finish();
        overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
    }

    /**
     * Only events whose house tab is 1 are handled, and all others are ignored.
     */
    public void onEvent(LpShaiXuan event) {
        if (event.getHouseTab() == 1) {
            if (requireType != 0) {
                // For example, if a chosen house has area id A and the event's fhId is A, a toast
                // is shown and the screen stays open.
                if (yiXiangHouseList != null && yiXiangHouseList.size() > 0) {
                    for (YiXiangHouse yiXiangHouse : yiXiangHouseList) {
                        if (yiXiangHouse.getHouseAreaId().equals(event.getFhId())) {
                            ToastUtil.showSingletonToast("已选择该房源，无需重复选择");
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("name", event.getLpName());
                intent.putExtra("id", event.getFhId());
                // The caller gets result code 1 with the picked house's name and id.
                HomeSearchActivity.this.setResult(1, intent);
                finish();
            } else {
                // Outside selection mode, the resale main route is opened with the event as a
                // parcelable, and then this screen closes.
                ARouter.getInstance()
                        .build("/esf/main")
                        .withParcelable("lpShaiXuan", event)
                        .navigation();
                finish();
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the city request (22) is handled.
        if (resultCode == RESULT_OK && requestCode == 22) {
            String code = data.getStringExtra("cityCode");
            String name = data.getStringExtra("cityName");
            // The city changes only when both code and name are non-empty, and then the keyword is
            // cleared.
            if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
                cityCode = code;
                cityName = name;
                cityView.setText(cityName);
                keywordView.setText("");
            }
            // The fragment reloads even when the city was unchanged, using the current cityCode.
            if (typeSearch == TYPE_ESF) {
                // 初始化二手房搜索Fragment
                initEsfSearchFragment();
            } else {
                // 初始化新房搜索Fragment
                initYsfSearchFragment();
            }
        }
    }

}
