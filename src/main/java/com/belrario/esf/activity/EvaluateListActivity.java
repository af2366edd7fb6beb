/*
 * Shows viewing feedback for one listing on three swipeable pages, each an EvaluateListFragment
 * for the same "fhId" extra with a different type code. A TagGroup above the pager acts as tabs:
 * tapping an unselected tag moves the pager, and onPageSelected moves the checked tag back, so
 * both stay on the same index. The fragments are kept in a SparseArray keyed by page index and
 * handed to the pager adapter, and setTags lets callers replace the tag labels.
 */
package com.belrario.esf.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.TagGroup;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.adapter.BaseFragmentPagerAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.esf.R;
import com.belrario.esf.fragment.EvaluateListFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;

/**
 * 带看房源反馈列表，按全部/售/租三个标签分页展示
 */
public class EvaluateListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle, rightTextView;
    private String fhId;

    private JazzyViewPager mPager;
    private TagGroup mTagGroup;

    /**
     * The order of these labels must match the page indexes used in the click handler and in
     * registeredFragments.
     */
    private String[] tags = new String[]{"全部反馈(0)", "售带看反馈(0)", "租带看反馈(0)"};

    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_evaluate_list);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        fhId = getIntent().getStringExtra("fhId");
        initView();
    }


    public void initView() {
        leftBtn = (ImageView) findViewById(com.belrario.basicui.R.id.leftBtn);
        rightTextView = (TextView) findViewById(com.belrario.basicui.R.id.rightTextView);
        topTitle = (TextView) findViewById(com.belrario.basicui.R.id.topTitle);
        mPager = (JazzyViewPager) findViewById(R.id.pager);
        mTagGroup = (TagGroup) findViewById(R.id.tagGroup);

        mTagGroup.setBackgroundColor(R.drawable.tab_unselected, R.drawable.tab_selected);
        mTagGroup.setIsSelectInvert(false);
        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TextView tagView) {
                // Tags are matched with contains rather than equals, so a label whose count has
                // changed, such as "售带看反馈(3)", still maps to page 1.
                String tagText = tagView.getText().toString();
                if (!tagView.isSelected()) {
                    if (tagText.contains("全部反馈")) {
                        mPager.setCurrentItem(0);
                    } else if (tagText.contains("售带看反馈")) {
                        mPager.setCurrentItem(1);
                    } else if (tagText.contains("租带看反馈")) {
                        mPager.setCurrentItem(2);
                    }
                } else {
                    // Tapping the already selected tag marks it selected again instead of toggling
                    // it off, and the page stays where it is.
                    tagView.setSelected(true);
                }
            }
        });

        mTagGroup.setTags(tags);
        mTagGroup.setCheckedTagIndex(0);

        rightTextView.setVisibility(View.GONE);
        topTitle.setText("带看房源反馈");
        TextViewUtils.setBoldText(topTitle);
        leftBtn.setOnClickListener(this);

        // 第一步：创建三个Fragment用来添加到ViewPager中
        EvaluateListFragment fragmentAll = EvaluateListFragment.getInstance(fhId, "-1");
        EvaluateListFragment fragmentSell = EvaluateListFragment.getInstance(fhId, "2");
        EvaluateListFragment fragmentRent = EvaluateListFragment.getInstance(fhId, "1");
        // 第二步：缓存Fragment用于更新数据
        registeredFragments.put(0, fragmentAll);
        registeredFragments.put(1, fragmentSell);
        registeredFragments.put(2, fragmentRent);
        // 第三步：创建ViewPager的Adapter
        MyPagerAdapter _adapter = new MyPagerAdapter(getSupportFragmentManager(), registeredFragments);
        mPager.setAdapter(_adapter);

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the checked tag in step whether the page changed by a swipe or by a tag
                // tap.
                mTagGroup.setCheckedTagIndex(position);
            }
        });

        // A limit of 2 with three pages keeps every fragment alive from any page, so switching
        // tabs does not recreate them.
        mPager.setOffscreenPageLimit(2);
        mPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == com.belrario.basicui.R.id.leftBtn) {
            finish();
        }
    }

    /**
     * 更新Tag标签
     *
     * @param strings
     */
    public void setTags(String[] strings) {
        // Replaces all labels and checks index 0; the pager's current page is left unchanged.
        mTagGroup.setTags(strings);
        mTagGroup.setCheckedTagIndex(0);
    }

    /**
     * 创建ViewPager的Adapper
     */
    class MyPagerAdapter extends BaseFragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm, SparseArray<Fragment> registeredFragments) {
            super(fm, registeredFragments);
        }
    }

}
