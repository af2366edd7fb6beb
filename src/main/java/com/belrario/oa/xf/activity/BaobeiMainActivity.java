/*
 * Shows a three-tab screen of report lists with a keyword search box and a dismissible tips
 * banner. onCreate binds the views, fills the title bar, creates one BaobeiListFragment per tab
 * (indexes 0 to 2) and hands them with mTitles to the pager adapter. registeredFragments is shared
 * state: its keys equal pager positions, so the current item is used directly as a key. The
 * keywords field mirrors the search box text. A keyboard search action or the clear icon sets each
 * fragment's isSearch flag and refreshes only the visible page. Other pages refresh through the
 * page listener when they are selected.
 */
package com.belrario.oa.xf.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.base.adapter.SmartTabPagerAdapter;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.fragment.BaobeiListFragment;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.DensityUtil;

/**
 * 报备管理界面
 * */
public class BaobeiMainActivity extends BasicFragmentActivity {
    /**
     * 48 dp converted to pixels for this device's density; set in initView.
     */
    int dip48;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    JazzyViewPager mViewPager;
    @BindView(R.id.textDelete)
    TextView textDelete;
    @BindView(R.id.keywordView)
    EditText keywordView;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.layoutContent)
    LinearLayout layoutContent;

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_more)
    ImageView mTitleMore;
    @BindView(R.id.title_search)
    ImageView mTitleSearch;
    @BindView(R.id.titleRight)
    TextView mTitleRight;
    @BindView(R.id.layoutSearch)
    RelativeLayout mLayoutSearch;
    @BindView(R.id.tabLayout)
    LinearLayout mTabLayout;
    @BindView(R.id.stage_tips)
    TextView mStageTips;
    @BindView(R.id.img_tips_close)
    ImageView mImgTipsClose;
    @BindView(R.id.layout_tips)
    RelativeLayout mLayoutTips;
    InputMethodManager mInputMethodManager;

    /**
     * Keys 0, 1 and 2 are put in page order in initPage, and the same array is passed to the
     * adapter. That is why getCurrentItem() and onPageSelected positions can be used as keys.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>(3);
    /**
     * Tab titles in page order; entry i labels the fragment stored under key i.
     */
    String[] mTitles = new String[]{"报备待确认","报备有效","报备无效"};
    boolean isSearch;
    /**
     * Latest search-box text, written by KeyWordListener and reset by the clear icon. It starts as
     * "" and is only assigned from toString(), so it is not null in this class.
     */
    public String keywords = "";

    int duration = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobei_main);
        // Must run after setContentView so the annotated fields are found in the inflated layout;
        // initView and initPage use those fields.
        ButterKnife.bind(this);
        // Records a statistics event each time this screen is created.
        DSAgent.onEvent("A16329216","");

        initView();
        initPage();
    }

    /**
     * 自定义监听注解-配置点击事件
     * @param v
     */
    @OnClick({R.id.textDelete,R.id.imgDelete,R.id.title_more,R.id.title_back,R.id.img_tips_close})
    public void click(View v){
        // Dispatches on the clicked view's id; only ids listed in the @OnClick annotation are
        // wired to this method.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_more:
                CommPopWindow.newInstance().showPopupWindow(this, v,null,null);
                break;
            case R.id.ll_search:
                if (!isSearch) {
                    showSearch();
                }
                break;
            case R.id.img_tips_close:
                mLayoutTips.setVisibility(View.GONE);
                break;
            case R.id.viewBg:
            case R.id.textDelete://取消搜索
                cloaseSearch();
                break;
            case R.id.deleteComId:
                keywordView.setText("");
                imgDelete.setVisibility(View.GONE);
                break;

            case R.id.imgDelete://取消搜索
                // Clearing the box fires KeyWordListener, which already hides the icon; keywords
                // is reset here as well, so the value is empty before the refresh below.
                keywordView.setText("");
                keywords = "";
                imgDelete.setVisibility(View.GONE);
                // Flags every page, not just the visible one, so each page sees the search state
                // when it is next refreshed.
                for (int i = 0; i < registeredFragments.size(); i++) {
                    ((BaobeiListFragment)registeredFragments.get(i)).isSearch = true;
                }
                // The current item doubles as the registeredFragments key; for example, on the
                // second tab the index is 1, so fragment 1 reloads.
                int index = mViewPager.getCurrentItem();
                ((BaobeiListFragment)registeredFragments.get(index)).onResumeFragment();
                break;
            default:
                break;
        }
    }

    private void initView(){
        mTitleBack.setVisibility(View.VISIBLE);
        mInputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // dip2px scales by screen density; for example, at density 3.0, 48 dp becomes about 144
        // px.
        dip48 = DensityUtil.dip2px(this, 48);

        mTitle.setText("报备管理");
        keywordView.setHint("搜索客户手机号、姓名、业务员姓名");
        mTitleMore.setVisibility(View.VISIBLE);
        mTitleMore.setImageResource(R.mipmap.basic_more_icon);
    }

    private void initPage() {
        // The argument passed to newInstance matches the page position, so the fragment at
        // position 1 is created with 1.
        registeredFragments.put(0, BaobeiListFragment.newInstance(0));
        registeredFragments.put(1, BaobeiListFragment.newInstance(1));
        registeredFragments.put(2, BaobeiListFragment.newInstance(2));
        SmartTabPagerAdapter adapter = new SmartTabPagerAdapter(getSupportFragmentManager(),registeredFragments,mTitles);
        mViewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every page alive, so the fragments stored in
        // registeredFragments stay attached while the user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(adapter);
        mTabs.setBackgroundColor(getResources().getColor(R.color.white));
        // Reloads the newly selected page on every swipe or tab tap; this is also how pages
        // flagged by a search catch up.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ((BaobeiListFragment)registeredFragments.get(position)).onResumeFragment();
            }
        });
        keywordView.addTextChangedListener(new KeyWordListener());
        keywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key acts here; other editor actions fall through to
                // the default handling.
                if ( actionId == EditorInfo.IME_ACTION_SEARCH ) {
                    cloaseSearch();
                    // The clear icon is shown only when there is text to clear.
                    if (!StringUtil.isEmpty(keywords)) {
                        imgDelete.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < registeredFragments.size(); i++) {
                        ((BaobeiListFragment)registeredFragments.get(i)).isSearch = true;
                    }
                    ((BaobeiListFragment)registeredFragments.get(mViewPager.getCurrentItem())).onResumeFragment();
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });
        StatisticsTools.initTabListener(mTabs);
    }

    /**
     * Copies the box text into keywords on every change and shows the clear icon only while text
     * is present. For example, typing "1" shows the icon and deleting it hides the icon again. It
     * does not reload any list; that happens only on the search action or the clear icon.
     */
    class KeyWordListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (!keywords.equals(s)) {
                keywords = s.toString();
            }
            if (StringUtil.isEmpty(keywords)) {
                imgDelete.setVisibility(View.GONE);
            } else {
                imgDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void cloaseSearch(){

    }
    ObjectAnimator animator;
    /**
     * 展示搜索界面
     * */
    private void showSearch(){
    }

    @Override
    public void onBackPressed() {
        //如果搜索界面在展开状态下，点击返回按钮退出搜索状态
        if (isSearch) {
            cloaseSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tips banner is shown again on every resume, so closing it lasts only until the
        // activity next resumes.
        mLayoutTips.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
