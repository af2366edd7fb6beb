/*
 * Shows an expert's acquired and not-yet-acquired labels as two swipeable pages under a tab
 * indicator. onCreate reads the expert type and id from the intent. initView sets the title from
 * the type, and loadData fetches the label data for that id. Only a successful, parsable response
 * fills the header and footer texts and calls initPage. initPage creates both fragments with their
 * lists and wires the pager, tab titles and indicator together. Before that the pager has no
 * adapter, and after any failure it stays empty.
 */
package com.belrario.oa.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.magicindicator.ColorTransitionPagerTitleView;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.ExpertsLabelEntity;
import com.belrario.oa.tab.fragment.ObtainLabel;
import com.belrario.oa.tab.fragment.UnObtainLabel;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertsLabelActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The order sets the tabs: position 0 is the acquired page and position 1 the not-yet-acquired
     * page. It must match the keys used in registeredFragments.
     */
    private static final String[] CHANNELS = new String[]{"已获得标签", "待获得标签"};
    private ImageView imgLeft;
    private TextView tvTitle;
    private TextView tv_head;
    private TextView tv_foot;
    private MagicIndicator magicIndicator;
    private JazzyViewPager pager;
    /**
     * Arrays.asList gives a fixed-size list backed by CHANNELS, and getCount returns its size of
     * 2.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * The type string chooses the title and is passed on to both fragments.
     */
    private String type;
    /**
     * Defaults to 0 when the extra is missing. It is appended as the last path segment of the
     * request URL.
     */
    private int id;
    /**
     * Stays null until a successful response is parsed in loadData.
     */
    ExpertsLabelEntity expertsLabelEntity;
    private ObtainLabel obtainLabel;
    private UnObtainLabel unObtainLabel;

    /**
     * Keys are pager positions, and the adapter reads the fragments from this array.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experts_label);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).
                statusBarColor(R.color.white).init();

        type = getIntent().getStringExtra("type");
        id = getIntent().getIntExtra("id", 0);
        initView();
        loadData();
    }

    private void initView() {
        tv_head = findViewById(R.id.tv_head);
        tv_foot = findViewById(R.id.tv_foot);
        imgLeft = findViewById(R.id.img_left);
        tvTitle = findViewById(R.id.tv_title);
        magicIndicator = findViewById(R.id.magic_indicator);
        pager = findViewById(R.id.pager);

        // Only "1", "2" and "3" set a title here. Any other type leaves the title text unchanged.
        if ("1".equals(type)) {
            tvTitle.setText("小区专家");
        } else if ("2".equals(type)) {
            tvTitle.setText("学区专家");
        } else if ("3".equals(type)) {
            tvTitle.setText("片区专家");
        }

        imgLeft.setOnClickListener(this);
    }

    private void initPage() {

        // Each fragment receives its type and data before the adapter attaches it to the pager.
        obtainLabel = new ObtainLabel();
        obtainLabel.setType(type);
        if (expertsLabelEntity != null) {
            obtainLabel.setData(expertsLabelEntity.getAcquiredList());
        }

        unObtainLabel = new UnObtainLabel();
        unObtainLabel.setType(type);
        if (expertsLabelEntity != null) {
            unObtainLabel.setData(expertsLabelEntity.getNotAcquiredList());
        }
        //获得性，待获得性
        registeredFragments.put(0, obtainLabel);
        registeredFragments.put(1, unObtainLabel);
        pager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(),
                registeredFragments));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E03236"));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // 固定宽度模式
                indicator.setMode(2);
                //设置line的宽度
                indicator.setLineWidth(DensityUtil.dip2px(context, 29));
                //设置圆角
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(ExpertsLabelActivity.this, 15);
            }
        });

        // The helper moves the indicator when a page is selected. A duration of 0 and an overshoot
        // tension of 0 make the switch jump with no animation.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(0);
        // Only page selection is forwarded, not scroll offsets, so the indicator changes when a
        // swipe settles rather than following the finger.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
        // A limit equal to the page count (2) keeps both fragments alive while the user switches
        // tabs.
        pager.setOffscreenPageLimit(registeredFragments.size());


    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();

        // The id becomes the path tail: an id of 15 requests ".../tag/complexLevel/15" with an
        // empty parameter map.
        String url = HostManage.getRalravikApi(ExpertsLabelActivity.this) + "/ylyk-api/tag/complexLevel/" + id;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // A parse failure or null entity is caught here. The page is then not built and a
                // toast tells the user that loading failed.
                try {
                    if (httpRes != null && httpRes.isSuccess()) {
                        expertsLabelEntity = JSONObject.parseObject(httpRes.getData(), ExpertsLabelEntity.class);

                        // Concatenating with "" turns the values into strings before they are set
                        // on the TextViews.
                        tv_head.setText("" + expertsLabelEntity.getHeaderMsg());
                        tv_foot.setText("" + expertsLabelEntity.getFooterMsg());

                        // initPage runs only after the entity and its texts are set, so the
                        // fragments get real lists.
                        initPage();

                    } else {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(ExpertsLabelActivity.this, "数据加载失败");
                }
            }

            @Override
            public void _onError(String _errorMsg) {
                // A network error only shows a toast. No adapter is set, so both pages stay
                // unbuilt.
                ToastUtil.showToast(ExpertsLabelActivity.this, _errorMsg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        int i = v.getId();
        // The back image closes the screen without setting a result.
        if (i == R.id.img_left) {
            finish();
        }

    }


}
