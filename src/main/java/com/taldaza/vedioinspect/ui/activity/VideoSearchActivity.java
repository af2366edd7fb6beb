/*
 * Hosts a search screen with one keyword box and a result area that shows either a branch search
 * fragment or a control search fragment. onCreate reads the chosen city and county from the
 * intent. initView then wires the buttons, loads the branch fragment first and attaches a text
 * watcher. Each trimmed keyword goes to the single listener registered through setOnKeyListener.
 * The type button opens a popup whose two entries reset the box, update typeSearch and the label,
 * and replace the fragment in fl_search_layout_main; Cancel and back both hide the keyboard and
 * close the screen with a custom transition.
 */
package com.taldaza.vedioinspect.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.oa.entity.SelectCity;
import com.taldaza.vedioinspect.ui.fragment.GkSearchFragment;
import com.taldaza.vedioinspect.ui.fragment.ShopSearchFragment;
import com.taldaza.videoinspect.R;

public class VideoSearchActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlSearch;
    private TextView mTvCancel;
    private RelativeLayout mLyTitleSearch;
    private TextView mTvSearchType;
    public EditText keywordView;
    private ImageView mIvTitleDelete;

    private FrameLayout mFlSearchLayoutMain;
    /**
     * Search type values. typeSearch starts at TYPE_FH to match the branch fragment that initView
     * loads first, and initPopupWindow reads it to highlight the current entry.
     */
    public static final int TYPE_FH = 1;
    public static final int TYPE_GK = 2;
    private int typeSearch = TYPE_FH;
    private PopupWindow searchTypeWindow;
    private FragmentTransaction fragmentTransaction;
    private ShopSearchFragment mShopSearchFragment;
    private GkSearchFragment mGkSearchFragment;

    private SelectCity mSelectCity;
    private City mSelectCounty;
    private String cityAreaName;
    private String cityName;
    /**
     * Only one listener is held, and each call to setOnKeyListener replaces the previous one.
     * While it is null, keyword changes are not forwarded.
     */
    public OnTextChangeListener onTextChangeListener;
    private String inputKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        // Both extras come back null when the starter leaves them out; they are used only by being
        // passed to the branch fragment in initShopSearchFragment.
        mSelectCity = getIntent().getParcelableExtra("selectCity");
        mSelectCounty = (City) getIntent().getSerializableExtra("selectCounty");
        // Must run after setContentView and after both extras are read, because it looks up the
        // views and hands mSelectCity and mSelectCounty to the first fragment.
        initView();
        // Dark status bar icons on a white status bar, with the content laid out inside the system
        // window insets.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }


    private void initView() {

        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mLyTitleSearch = (RelativeLayout) findViewById(R.id.ly_title_search);
        mTvSearchType = (TextView) findViewById(R.id.tv_search_type);
        keywordView = findViewById(R.id.edt_home_search);
        mIvTitleDelete = (ImageView) findViewById(R.id.iv_title_delete);
        mFlSearchLayoutMain = (FrameLayout) findViewById(R.id.fl_search_layout_main);
        mTvCancel.setOnClickListener(this);
        mIvTitleDelete.setOnClickListener(this);
        mTvSearchType.setOnClickListener(this);
        //添加首个fragment 分店
        initShopSearchFragment();
        //给搜索框添加监听
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs for every edit, including the setText("") calls in onClick, so clearing the
                // box also sends an empty key to the listener and hides the delete icon.
                // Surrounding spaces are dropped: "  ab " is sent as "ab", and a box holding only
                // spaces counts as empty.
                inputKey = s.toString().trim();
                if (onTextChangeListener != null) {
                    onTextChangeListener.onKeyChange(inputKey);
                }
                if (!TextUtils.isEmpty(inputKey)) {
                    mIvTitleDelete.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout while it is
                    // hidden.
                    mIvTitleDelete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Toggles the type popup. A showing window is dismissed; otherwise a fresh window is inflated
     * and shown, so its highlight always matches the current typeSearch.
     */
    private void popWindow() {
        if (!isFinishing() && searchTypeWindow != null && searchTypeWindow.isShowing()) {
            searchTypeWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

    private void initPopupWindow() {

        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.popwindow_video_search_type, null, false);

        // The final true makes the popup focusable, and the background drawable set together with
        // outside-touchable lets a tap outside close it.
        searchTypeWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        searchTypeWindow.setOutsideTouchable(true);
        searchTypeWindow.setBackgroundDrawable(new ColorDrawable());

        // showAsDropDown needs the anchor attached to a window. If rl_search is not attached yet,
        // showing waits for the attach event, and the listener then removes itself so it fires
        // once. The offsets place the popup 16 dp right and 8 dp up from the anchor's lower left
        // corner.
        if (mRlSearch.getWindowToken() != null) {
            searchTypeWindow.showAsDropDown(mRlSearch, DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, -8));
        } else {
            mRlSearch.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchTypeWindow.showAsDropDown(mRlSearch, DensityUtil.dip2px(VideoSearchActivity.this, 16), DensityUtil.dip2px(VideoSearchActivity.this, -8));
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }

        //初始化view
        TextView fhText, gkText;
        // Both entries route back to this activity's onClick, which tells them apart by id.
        fhText = (TextView) v.findViewById(R.id.tv_search_fh);
        gkText = (TextView) v.findViewById(R.id.tv_search_gk);

        fhText.setOnClickListener(this);
        gkText.setOnClickListener(this);

        // Only the active type is painted white; the other keeps the layout's color, since each
        // popup is newly inflated.
        switch (typeSearch) {
            case TYPE_FH:
                fhText.setTextColor(getResources().getColor(R.color.white));
                break;
            case TYPE_GK:
                gkText.setTextColor(getResources().getColor(R.color.white));
                break;
        }

    }


    /**
     * Reuses one GkSearchFragment instance across switches, and unlike the branch fragment it
     * receives no city data. replace drops whatever fragment is in the container, and commit
     * schedules the change rather than applying it at once.
     */
    private void initGkSearchFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mGkSearchFragment == null) {
            mGkSearchFragment = new GkSearchFragment();
        }

        fragmentTransaction.replace(R.id.fl_search_layout_main, mGkSearchFragment);
        fragmentTransaction.commit();
    }

    /**
     * The city and county are handed over again on every switch back, before the fragment is
     * placed in the container.
     */
    private void initShopSearchFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mShopSearchFragment == null) {
            mShopSearchFragment = new ShopSearchFragment();
        }
        mShopSearchFragment.setCityInfo(mSelectCity, mSelectCounty);
        fragmentTransaction.replace(R.id.fl_search_layout_main, mShopSearchFragment);
        fragmentTransaction.commit();
    }

    public void setOnKeyListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called here. Back hides the keyboard and goes through
        // finishSearchActivity, so it uses the same exit transition as Cancel.
        SystemUtils.hideInput(this);
        finishSearchActivity();
    }

    public void finishSearchActivity() {
        finish();
        // Called right after finish so the two shade animations are used for this close instead of
        // the default transition.
        overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
    }

    @Override
    public void onClick(View v) {
        // Every click is handed to DSAgent before the id is dispatched.
        DSAgent.onClickView(v);
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            SystemUtils.hideInput(this);
            finishSearchActivity();
        } else if (i == R.id.iv_title_delete) {
            keywordView.setText("");
        } else if (i == R.id.tv_search_type) {
            popWindow();
        } else if (i == R.id.tv_search_fh) {
            // Switching type clears the keyword first, which sends an empty key to the current
            // listener through the text watcher. It then changes the hint and label, closes the
            // popup if it is still showing and the activity is not finishing, and swaps the
            // fragment.
            keywordView.setText("");
            keywordView.setHint("输入分行名称");
            typeSearch = TYPE_FH;
            mTvSearchType.setText("分行");
            if (!isFinishing() && searchTypeWindow != null && searchTypeWindow.isShowing()) {
                searchTypeWindow.dismiss();
            }
            initShopSearchFragment();
        } else if (i == R.id.tv_search_gk) {
            // Same sequence as the branch entry, for the control type, ending with the control
            // fragment.
            keywordView.setText("");
            keywordView.setHint("输入姓名查此人管控的分行");
            typeSearch = TYPE_GK;
            mTvSearchType.setText("管控");
            if (!isFinishing() && searchTypeWindow != null && searchTypeWindow.isShowing()) {
                searchTypeWindow.dismiss();
            }
            initGkSearchFragment();
        }
    }


}
