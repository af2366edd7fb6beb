/*
 * A screen of suggested replies organised as tabs. onCreate logs a page event tagged with the
 * worker number, sets up the title bar, and then requests the first-level reply types from the
 * server. Each type returned becomes one tab title and one XiaoLeCustomWordsFragment built from
 * the type's id, and the tab layout is bound to the pager only after that response arrives.
 * Request errors and server failures are shown as toasts.
 */
package com.netease.nim.uikit.xiaole;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiaoLeCustomWordsActivity  extends BaseFragmentActivity implements View.OnClickListener {

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentTransaction fTransaction;
    /**
     * The tab selected once the tabs are built; nothing here changes it from the first tab.
     */
    private int currentTabIndex = 0;

    /**
     * Placeholder titles; a successful response replaces the whole array.
     */
    private String[] titles= { "房源","楼盘","房屋情况","产权产证","交易属性" };
    private XiaoLeCustomWordsFragment fyFragment,lpFragment,fwqkFragment,cqczFragment,jysxFragment;

    private ImageView imgBack;
    private TextView mTvTitle, mTvRight;
    private View mVCommonBottomLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaole_custom_words);
        ImmersionBar.with(this).statusBarDarkFont( true,Config.IMMERSIONBAR )
                .fitsSystemWindows( true )
                .statusBarColor( R.color.white )
                .init();
        HashMap<String, String> hash = new HashMap<>();
        hash.put("workerNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        DSAgent.onEvent("A04691968",hash);
        initView();
        // Runs after initView because the response callback uses the tab layout and pager that
        // initView looks up.
        getData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.title_back);
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvRight = (TextView) findViewById(R.id.titleRight);
        mVCommonBottomLine = findViewById(R.id.v_common_bottom_line);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mVCommonBottomLine.setVisibility(View.GONE);
        mTvTitle.setText("小乐建议回复");
        TextViewUtils.setBoldText(mTvTitle);

        imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }

    private void getData() {
        final String url = HostManage.getBaseUrl(this) + "/jjsznzl/api/custom-reply/selectOneLevelType";
        // The request sends no parameters.
        Map<String, String> params = new HashMap<>(1);
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(String errorMsg) {
                        ToastUtil.showSingletonToast(errorMsg);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        try {
                            if (response.isSuccess()) {
                                final List<XiaoLeWordsTitle> list = JSON.parseArray(response.getData(), XiaoLeWordsTitle.class);
                                // A null parse result leaves the screen without tabs and shows no
                                // message.
                                if (list != null) {
                                    List<String> strings = new ArrayList<>();
                                    for (XiaoLeWordsTitle item:list) {
                                        strings.add(item.typeName);
                                        // Titles and fragments are added in the same loop, so tab
                                        // i always matches fragment i. The fragments list is
                                        // appended to and never cleared, and getData runs only
                                        // from onCreate.
                                        fragments.add(XiaoLeCustomWordsFragment.newInstance(item.id));
                                    }
                                    // The array is resized to the response: for example, three
                                    // types give three titles, replacing the five placeholders.
                                    titles = new String[list.size()];
                                    strings.toArray(titles);
                                    mSlidingTabLayout.setViewPager(mViewPager, titles, XiaoLeCustomWordsActivity.this, fragments);
                                    mSlidingTabLayout.setCurrentTab(currentTabIndex);
                                }
                            } else {
                                ToastUtil.showSingletonToast(response.getErrorMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showSingletonToast("selectOneLevelType接口错误");
                        }

                    }
                });
    }

}
