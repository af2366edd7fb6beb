/*
 * Hosts a two-tab search screen: one tab holds a user-search fragment and the other a shop-search
 * fragment, switched through a sliding tab strip bound to a pager. onCreate sets the layout and
 * status bar, then reads the launch mode from the intent before building the views, because the
 * view setup branches on it. The integer extra "fromType" decides both the right-hand title text
 * and which screen that text opens. A value of 1 selects the cooperation-history variant, and any
 * other value keeps the label-management target.
 */
package com.belrario.oa.searchUserOrShop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.contacts.activity.LabelManageActivity;
import com.belrario.oa.R;
import com.belrario.oa.hzdk.activity.CooperationHistoryActivity;
import com.belrario.oa.searchUserOrShop.fragment.SearchShopFragment;
import com.belrario.oa.searchUserOrShop.fragment.SearchUserFragment;

import java.util.ArrayList;

public class SearchUserOrShopMainActivity extends BaseFragmentActivity {
    private JazzyViewPager pager;
    private SlidingTabLayout slidingTabLayout;

    /**
     * Tab titles. Index 0 labels the first fragment added to fragments and index 1 the second, so
     * both must stay in the same order.
     */
    private String[] titles = {"找人", "搜店"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ConstraintLayout titleLayout;
    private ImageView titleBack;
    private View vCommonBottomLine;
    private TextView titleRight;
    /**
     * Launch mode from the intent. It is 0 when the extra is absent.
     */
    private int fromType = 0;

    private SearchUserFragment mSearchUserFragment;
    private SearchShopFragment mSearchShopFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_or_shop_main);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true) //使用该属性，必须指定状态栏颜色
                .statusBarColor(R.color.white).init();
        // Must run before initView, which reads fromType to pick the title text and the click
        // target.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        fromType = getIntent().getIntExtra("fromType", 0);
    }

    private void initView() {
        titleLayout = findViewById(R.id.title_layout);
        titleBack = findViewById(R.id.title_back);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        titleRight = (TextView) findViewById(R.id.titleRight);
        vCommonBottomLine = findViewById(R.id.v_common_bottom_line);
        pager = (JazzyViewPager) findViewById(R.id.pager);

        // Only mode 1 overrides the layout's right-title text. Other values leave it as inflated.
        if (fromType == 1) {
            titleRight.setText("合作记录");
        }

        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click is reported to DSAgent before it is acted on.
                DSAgent.onClickView(view);
                finish();
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                // fromType is checked again when the click happens. With fromType 2, for example,
                // the label management screen opens.
                if (fromType == 1) {
                    Intent intent = new Intent(SearchUserOrShopMainActivity.this, CooperationHistoryActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchUserOrShopMainActivity.this, LabelManageActivity.class);
                    startActivity(intent);
                }
            }
        });

        fragments = new ArrayList<>();
        mSearchUserFragment = SearchUserFragment.newInstance();
        mSearchShopFragment = SearchShopFragment.newInstance();

        fragments.add(mSearchUserFragment);
        fragments.add(mSearchShopFragment);

        // Binds the pager and tab strip in one call, pairing titles[i] with fragments.get(i).
        slidingTabLayout.setViewPager(pager, titles, this, fragments);
    }


}
