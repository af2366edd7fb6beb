/*
 * Hosts a two-page screen, a recommend list and a remind list, in a pager whose pages and
 * radio-button tabs are kept in step in both directions. Each time the activity starts, onLoadData
 * fetches both list counts from the server, writes them into the tab labels, and then asks the
 * fragment at currentIndex to refresh. A half-width divider under the tabs shifts during swipes.
 * In the title bar, the left button closes the screen and the right button opens a shared popup
 * menu, while the shop text opens RecommendEditActivity.
 */
package com.belrario.jjsshop.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.base.activity.AppBaseFragmentActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.config.AppNetTask;
import com.belrario.jjsshop.config.MApplication;
import com.belrario.jjsshop.config.OSAppNetConfig;
import com.belrario.jjsshop.entity.MyRemindAndRecommendListCountEntity;
import com.belrario.jjsshop.fragment.MyRecommendFragment;
import com.belrario.jjsshop.fragment.MyRecommendShopFragment;
import com.belrario.jjsshop.fragment.MyRemindFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的推荐
 */
public class ShopMainFragmentActivity extends AppBaseFragmentActivity {


    /**
     * Static holder returned by getInstance and set back to null in onDestroy.
     */
    private static ShopMainFragmentActivity mMainFragment;

    /**
     * view
     */

    //fragmentcheckbox
    private RadioGroup mRadioGroup;
    //推荐
    public RadioButton rbtn_Recommend;
    //提醒
    public RadioButton rbtn_Remind;

    //推荐开店
    private TextView txt_shop;

    //viewpage数据
    private JazzyViewPager os_viewpage;

    //分割线
    private View div_view_llayout;

    /**
     * 数据
     */

    private Fragment[] fragments = {MyRecommendFragment.getInstance(), MyRemindFragment.getInstance()};

    private int position = -1;
    //当前页面
    private int currentIndex = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_os_shop_main;
    }

    @Override
    protected void findViews() {
        os_viewpage = (JazzyViewPager) findViewById(R.id.app_shop_viewpage);
        txt_shop = (TextView) findViewById(R.id.os_recommend_txt_shop);
        div_view_llayout = findViewById(R.id.my_recommend_div_view_llayout);
        mRadioGroup = (RadioGroup)findViewById(R.id.my_recommend_tag_radogroup);
        rbtn_Recommend = (RadioButton) findViewById(R.id.my_recommend_rbtn_complete);
        rbtn_Remind = (RadioButton) findViewById(R.id.my_recommend_rbtn_unfinished);
        // The title bar's left button closes this screen after logging the click.
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                ShopMainFragmentActivity.this.finish();
            }
        });
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("推荐开店");
        ImageView image = (ImageView) findViewById(R.id.rightBtn);
        image.setImageResource(R.mipmap.basic_more_icon);
        image.setVisibility(View.VISIBLE);
        // The right button opens the shared CommPopWindow anchored to the tapped view.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                CommPopWindow.newInstance().showPopupWindow(ShopMainFragmentActivity.this, view, null, null);
            }
        });
    }

    /**
     * Creates the holder lazily on the first call and returns that same object until onDestroy
     * clears it.
     */
    public static ShopMainFragmentActivity getInstance(){
        if(mMainFragment==null){
            mMainFragment =new ShopMainFragmentActivity();
        }
        return mMainFragment;
    }

    @Override
    public void initGetData() {

    }

    @Override
    protected void widgetListener() {
        //推荐开店
        txt_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // The shop text opens the recommendation edit screen.
                IntentUtil.gotoActivity(mContext,RecommendEditActivity.class);
            }
        });
        os_viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only positive offsets move the divider. Its width stays half the screen and its
                // left margin is half the swiped pixels: on a 1080 px screen, a 400 px swipe gives
                // a 540 px bar placed 200 px from the left.
                if(positionOffsetPixels>0){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.getScreenW(mContext) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(positionOffsetPixels / 2, 0, 0, 0);
                    div_view_llayout.setLayoutParams(params);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the tabs in step: page 0 checks the recommend button and page 1
                // the remind button.
                if(position==0){
                    mRadioGroup.check(R.id.my_recommend_rbtn_complete);
                }else if(position==1){
                    mRadioGroup.check(R.id.my_recommend_rbtn_unfinished);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is read back from the group. Choosing a tab records currentIndex,
                // shows the matching page, and forces that page's fragment to refresh.
                int chechid = group.getCheckedRadioButtonId();
                if(chechid==R.id.my_recommend_rbtn_complete){
                    currentIndex=0;
                    os_viewpage.setCurrentItem(0);
                    ((MyRecommendShopFragment)fragments[0]).onRefreshData(true);
                }else if(chechid==R.id.my_recommend_rbtn_unfinished){
                    currentIndex=1;
                    os_viewpage.setCurrentItem(1);
                    ((MyRecommendShopFragment)fragments[1]).onRefreshData(true);
                }
            }
        });

    }

    @Override
    protected void init() {
        //设置分页适配器
        os_viewpage.setAdapter(new RecommendShopAdapter(getSupportFragmentManager()));
        os_viewpage.setCurrentItem(0);
        // The divider starts at half the screen width with no margin, which matches page 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.getScreenW(mContext) / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        div_view_llayout.setLayoutParams(params);
        // Labels start with zero counts until onLoadData fills in the server totals.
        initTablayout(0,0);
    }

    /**
     * 标签显示
     * @param recommendCount
     * @param remindCount
     */
    private void initTablayout(int recommendCount,int remindCount) {
        String recommend = mContext.getString(R.string.os_txt_tablayout_myrecommend);
        String remind = mContext.getString(R.string.os_txt_tablayout_myremind);
        // Each count is turned into a string and substituted into its label template from
        // resources.
        recommend = String.format(recommend, recommendCount + "");
        remind = String.format(remind, remindCount + "");
        rbtn_Recommend.setText(recommend);
        rbtn_Remind.setText(remind);
    }

    /**
     * viewpage的数据加载
     */
    public class RecommendShopAdapter extends FragmentPagerAdapter {

        public RecommendShopAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from the fragments array, so page indexes 0 and 1 follow the tab
            // order used in the listeners.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the fragment manager may hand back a restored fragment,
            // so keep the array pointing at the instance actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }
    }

    public RadioButton getRbtn_Recommend() {
        return rbtn_Recommend;
    }

    public RadioButton getRbtn_Remind() {
        return rbtn_Remind;
    }

    /**
     * 获取当前页标
     */
    public int getCurrentIndex(){
        // Reads the pager's live page rather than currentIndex, which changes only when a tab is
        // checked.
        return os_viewpage.getCurrentItem();
    }

    /**
     * Counts are requested on every start, so returning to this screen refreshes both the labels
     * and the current page.
     */
    @Override
    public void onStart() {
        //加载数据
        onLoadData();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static holder so getInstance builds a new one next time.
        if(mMainFragment !=null){
            mMainFragment=null;
        }
    }

    /**
     * 查询数量统计
     */
    public void onLoadData() {

        showLoadDialog(mContext, "\u6b63\u5728\u52a0\u8f7d,\u8bf7\u7a0d\u540e...");
        HashMap<String, Object> map = new HashMap<>();
        // Only the employee id is sent, read through the application context, under operation code
        // 50008.
        map.put("empNumber", OSAppNetConfig.getInspectWorkId(MApplication.getInstance().mApplication));
        String url = OSAppNetConfig.getHost(this) + "/aicp/mainremote";
        Map params = AppNetTask.getMap("50008", map);
        //网络请求
        NetworkTask.getInstance().OkHttpJJSOAApi(url,
                ServiceCode.KP.getValue(),
                "50008",
                UrlSuffixConstant.KP_VERSION,
                params,
                new JJSOAFastJsonCallback(mContext, url, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        closeLoadDialog();
                        if (res.isSuccess()) {
                            //解析数据
                            MyRemindAndRecommendListCountEntity entity = RequestUtil.dateJson(res.getData(), MyRemindAndRecommendListCountEntity.class);
                            // When the counts parse, the labels are updated first and then the
                            // fragment of the last tab checked is refreshed; a null entity leaves
                            // both unchanged.
                            if (entity != null) {
                                /**
                                 * 首先赋值标签数据
                                 */
                                initTablayout(entity.getRecommendCT(), entity.getReminderCT());
                                //加载当前页数据
                                ((MyRecommendShopFragment)fragments[currentIndex]).onRefreshData(true);
                            }

                        } else {
                            // A server-side failure shows its error message, and labels and pages
                            // stay as they were.
                            ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        //关闭对话框
                        closeLoadDialog();
                        //错误栏提示
                        ToastUtil.showSingletonToast(mContext, getResources().getString(com.belrario.approval.R.string.str_loadDataFail));
                    }
                });
    }
}
