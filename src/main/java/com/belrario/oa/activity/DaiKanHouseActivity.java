/*
 * Search screen that shows one of three search fragments in a single container: ESF, Ysf or
 * customer, chosen by typeSearch. The intent extras "requireType" and "cityCode" decide which
 * controls are shown and the starting type. A popup lets the user switch type, and each switch
 * clears the keyword, relabels the bar and replaces the fragment. A city picker result updates
 * cityCode and rebuilds the current fragment. onEvent either returns a picked listing's name and
 * id to the caller or routes to "/esf/main", depending on requireType.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.fragment.NewLookHouseSearchEsfFragment;
import com.belrario.oa.constomer.ui.SearchCustomerFragment;
import com.belrario.oa.xf.fragment.YsfSearchFragment;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.SystemUtils;

public class DaiKanHouseActivity extends BaseSearchFragmentActivity implements View.OnClickListener {
    private TextView mTvCancel;
    private RelativeLayout mLyTitleSearch;
    private TextView mTvSearchType;
    private ImageView mIvTitleDelete;
    private FrameLayout mContent;

    private FragmentTransaction fragmentTransaction;
    private NewLookHouseSearchEsfFragment searchBuildingFragment;
    private YsfSearchFragment mYsfSearchFragment;
    private SearchCustomerFragment mSearchCustomerFragment;
    private TextView cityView;
    /**
     * Trimmed keyword text, refreshed on every edit by the TextWatcher.
     */
    private String inputKey;
    private PopupWindow searchTypeWindow;

    private String cityName;
    public static final int TYPE_XF = 1;
    public static final int TYPE_ESF = 2;
    public static final int TYPE_CUSTOMER = 3;
    /**
     * Starts as TYPE_ESF; keyuanType can change it to TYPE_XF before the first fragment is chosen,
     * and the popup options set all three values.
     */
    private int typeSearch = TYPE_ESF;  // 1 新房 2 二手房 3 客源
    private String cityCode;
    /**
     * 0 when the extra is missing; non-zero values change onEvent to return a result, and 4 also
     * hides the customer option in the popup.
     */
    private int requireType;
    private RelativeLayout mRlSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        initView();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // Must follow initView because it touches mTvSearchType and cityView, and must come before
        // the branch below because it may change typeSearch. Example: requireType 3 sets TYPE_XF,
        // so initYsfSearchFragment runs.
        keyuanType();
        if (typeSearch == TYPE_ESF) {
            initEsfSearchFragment();
        } else {
            initYsfSearchFragment();
        }
    }

    private void keyuanType() {
        requireType = getIntent().getIntExtra("requireType", 0);
        cityCode = getIntent().getStringExtra("cityCode");
        // Values other than 1 to 4, including the default 0, leave the views as the layout defines
        // them.
        switch (requireType) {
            case 1:
            case 2:
                //隐藏二手房新房切换
                mTvSearchType.setVisibility(View.GONE);
                cityView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTvSearchType.setVisibility(View.GONE);
                cityView.setVisibility(View.VISIBLE);
                typeSearch = TYPE_XF;
                break;
            case 4:
                // Unlike 1 to 3, requireType 4 keeps the type switcher visible and only shows the
                // city button.
                cityView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        mRlSearch = findViewById(R.id.rl_search);
        mTvCancel = findViewById(R.id.tv_cancel);
        mLyTitleSearch = findViewById(R.id.ly_title_search);
        mTvSearchType = findViewById(R.id.tv_search_type);

        keywordView = findViewById(R.id.edt_home_search);
        mIvTitleDelete = findViewById(R.id.iv_title_delete);
        cityView = findViewById(R.id.cityView);

        mTvCancel.setOnClickListener(this);
        mIvTitleDelete.setOnClickListener(this);
        mTvSearchType.setOnClickListener(this);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace-only input, such as "  ", counts as empty: listeners
                // get "" and the delete icon is hidden.
                inputKey = s.toString().trim();
                onTextChangeListener.onKeyChange(inputKey);
                if (!TextUtils.isEmpty(inputKey)) {
                    mIvTitleDelete.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the icon keeps its space and the bar layout
                    // does not shift.
                    mIvTitleDelete.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent it = new Intent();
                it.setClass(DaiKanHouseActivity.this, SelectCityActivity.class);
                it.putExtra("whichFrom", "LookHouse");
                // Request code 22 is matched in onActivityResult to apply the chosen city.
                startActivityForResult(it, 22);
            }
        });
    }

    /**
     * Acts as a toggle: it dismisses a showing popup (skipped while finishing), otherwise it
     * builds and shows a new one.
     */
    private void popWindow() {
        if (searchTypeWindow != null && searchTypeWindow.isShowing()) {
            if (!isFinishing()) {
                searchTypeWindow.dismiss();
            }
        } else {
            initPopupWindow();
        }
    }

    private void initPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.popwindow_home_search_type, null, false);
        // The popup is focusable; the background drawable set with outside-touchable lets a touch
        // outside the popup close it.
        searchTypeWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        searchTypeWindow.setOutsideTouchable(true);
        searchTypeWindow.setBackgroundDrawable(new ColorDrawable());
        // Showing a popup needs a window token; if the search bar is not attached yet, the popup
        // is shown once it attaches and the listener then removes itself so it fires only once.
        // Offsets are 25 dp right and 10 dp up.
        if (mRlSearch.getWindowToken() != null) {
            searchTypeWindow.showAsDropDown(mTvSearchType,
                    DensityUtil.dip2px(DaiKanHouseActivity.this, 25), DensityUtil.dip2px(DaiKanHouseActivity.this, -10));
        } else {
            mRlSearch.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchTypeWindow.showAsDropDown(mRlSearch,
                                DensityUtil.dip2px(DaiKanHouseActivity.this, 25), DensityUtil.dip2px(DaiKanHouseActivity.this, -10));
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

        // requireType 4 removes the customer choice from the popup.
        if (requireType == 4) {
            view.findViewById(R.id.cusLayout).setVisibility(View.GONE);
        }

        tvSearchEsf.setOnClickListener(this);
        tvSearchXf.setOnClickListener(this);
        tvSearchCustomer.setOnClickListener(this);

        // Greys out the option for the type currently active.
        switch (typeSearch) {
            case TYPE_XF:
                tvSearchXf.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                break;
            case TYPE_CUSTOMER:
                tvSearchCustomer.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                break;
            case TYPE_ESF:
                tvSearchEsf.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                break;
        }

    }


    /**
     * Builds a new fragment on every call, not reused like the other two, and passes it the whole
     * intent plus the current cityCode before replacing the container.
     */
    private void initEsfSearchFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        searchBuildingFragment = new NewLookHouseSearchEsfFragment();
        searchBuildingFragment.setIntent(getIntent());
        searchBuildingFragment.setCityCode(cityCode);
        fragmentTransaction.replace(R.id.fl_building_layout_main, searchBuildingFragment);
        fragmentTransaction.commit();
    }

    SeachCommunity seachCommunity;

    public SeachCommunity getSeachCommunity() {
        return seachCommunity;
    }

    public void setSeachCommunity(SeachCommunity seachCommunity) {
        this.seachCommunity = seachCommunity;
    }

    /**
     * Reuses one instance; setType(1) is applied only when the instance is created and requireType
     * is non-zero. cityCode is set on each call so a reused fragment gets a newly picked city.
     */
    private void initYsfSearchFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mYsfSearchFragment == null) {
            mYsfSearchFragment = new YsfSearchFragment();
            if (requireType != 0) {
                mYsfSearchFragment.setType(1);
                mYsfSearchFragment.setCityCode(cityCode);
            }
        }
        mYsfSearchFragment.setCityCode(cityCode);
        fragmentTransaction.replace(R.id.fl_building_layout_main, mYsfSearchFragment);
        fragmentTransaction.commit();
    }

    /**
     * Reuses one instance and passes no city, so a city change does not affect it.
     */
    private void initCustomerSearchFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mSearchCustomerFragment == null) {
            mSearchCustomerFragment = new SearchCustomerFragment();
        }
        fragmentTransaction.replace(R.id.fl_building_layout_main, mSearchCustomerFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                SystemUtils.hideInput(this);
                finish();
                overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
                break;
            case R.id.iv_title_delete:
                // Clearing goes through the TextWatcher, which sends "" to the listener and hides
                // this icon.
                keywordView.setText("");
                break;
            case R.id.tv_search_type:
                popWindow();
                break;
            // The three type options repeat the same steps: clear the keyword, set the hint, type
            // and label, close the popup, then swap the fragment.
            case R.id.tv_search_esf:
                keywordView.setText("");
                keywordView.setHint("搜索楼盘名称、地址");
                typeSearch = TYPE_ESF;
                mTvSearchType.setText("二手房");
                if (searchTypeWindow != null && searchTypeWindow.isShowing()) {
                    if (!isFinishing()) {
                        searchTypeWindow.dismiss();
                    }
                }
                initEsfSearchFragment();
                break;
            case R.id.tv_search_xf:
                keywordView.setText("");
                keywordView.setHint("搜索项目名称");
                typeSearch = TYPE_XF;
                mTvSearchType.setText("新房");
                if (searchTypeWindow != null && searchTypeWindow.isShowing()) {
                    if (!isFinishing()) {
                        searchTypeWindow.dismiss();
                    }
                }
                initYsfSearchFragment();
                break;
            case R.id.tv_search_customer:
                keywordView.setText("");
                keywordView.setHint("搜索客户手机号或姓名");
                typeSearch = TYPE_CUSTOMER;
                mTvSearchType.setText("客源");
                if (searchTypeWindow != null && searchTypeWindow.isShowing()) {
                    if (!isFinishing()) {
                        searchTypeWindow.dismiss();
                    }
                }
                initCustomerSearchFragment();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        SystemUtils.hideInput(this);
        finish();
        overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
    }

    /**
     * Only events with house tab 1 are handled. With a non-zero requireType it finishes with
     * result code 1 and the "name" and "id" extras; otherwise it routes to "/esf/main" with the
     * event as a parcelable and finishes.
     */
    public void onEvent(LpShaiXuan lpShaiXuan) {
        if (lpShaiXuan.getHouseTab() == 1) {
            if (requireType != 0) {
                Intent intent = new Intent();
                intent.putExtra("name", lpShaiXuan.getLpName());
                intent.putExtra("id", lpShaiXuan.getFhId());
                setResult(1, intent);
                finish();
            } else {
                ARouter.getInstance().build("/esf/main")
                        .withParcelable("lpShaiXuan", lpShaiXuan)
                        .navigation();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 22 is handled here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 22) {
                String cCode = data.getStringExtra("cityCode");
                String cName = data.getStringExtra("cityName");
                // The city changes only when both code and name are non-empty; the keyword is
                // cleared only in that case.
                if (!TextUtils.isEmpty(cCode) && !TextUtils.isEmpty(cName)) {
                    cityCode = cCode;
                    cityName = cName;
                    cityView.setText(cityName);
                    keywordView.setText("");
                }
                // The fragment is rebuilt even when the city did not change: ESF gets a fresh
                // instance, and otherwise the Ysf fragment is given the current cityCode.
                if (typeSearch == TYPE_ESF) {
                    initEsfSearchFragment();
                } else {
                    initYsfSearchFragment();
                }
            }
        }
    }

    @Override
    public void onReceiveFailure() {

    }

    @Override
    public void onReceiveSuccess(BDLocation bdLocation) {

    }
}
