/*
 * Hosts a two-page ViewPager for the recommend and remind lists, with a radio group of tabs and a
 * half-width sliding indicator kept in step with the pager. Swiping to a page checks its tab, and
 * a tab change moves the pager and asks that page to refresh. Each onStart requests both list
 * counts with code 50008 and writes them into the tab labels, showing a loading dialog until a
 * reply or error arrives. The top bar's left button finishes the activity and the shop text opens
 * RecommendEditActivity. A static instance is cached and cleared on destroy.
 */
package com.belrario.jjsshop.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.base.activity.AppBaseFragment;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.activity.RecommendEditActivity;
import com.belrario.jjsshop.config.AppNetTask;
import com.belrario.jjsshop.config.MApplication;
import com.belrario.jjsshop.config.OSAppNetConfig;
import com.belrario.jjsshop.entity.MyRemindAndRecommendListCountEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ShopMainFragment extends AppBaseFragment {

    private static ShopMainFragment mMainFragment;

    public static ShopMainFragment getInstance() {
        if (null == mMainFragment) {
            mMainFragment = new ShopMainFragment();
        }
        return mMainFragment;
    }

    @Override
    protected View getViews() {
        // Keeps the inflated root in view_Parent, which findViews searches.
        return view_Parent = View.inflate(mContext, R.layout.fragment_os_shop_main, null);
    }

    @Override
    protected void findViews() {
        os_viewpage = (ViewPager) view_Parent.findViewById(R.id.app_shop_viewpage);
        txt_shop = (TextView) view_Parent.findViewById(R.id.os_recommend_txt_shop);
        div_view_llayout = view_Parent.findViewById(R.id.my_recommend_div_view_llayout);
        mRadioGroup = (RadioGroup) view_Parent.findViewById(R.id.my_recommend_tag_radogroup);
        rbtn_complete = (RadioButton) view_Parent.findViewById(R.id.my_recommend_rbtn_complete);
        rbtn_unfinished = (RadioButton) view_Parent.findViewById(R.id.my_recommend_rbtn_unfinished);
        view_Parent.findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                getActivity().finish();
            }
        });
        ((TextView)view_Parent.findViewById(R.id.topTitle)).setText("推荐开店");
    }

    @Override
    protected void widgetListener() {
        //跳转到编辑页面
        txt_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                IntentUtil.gotoActivity(mContext, RecommendEditActivity.class);
            }
        });

        os_viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i1 is the scroll offset in pixels; the indicator is half the screen wide, so
                // half the offset slides it across, e.g. on a 1080 px screen an offset of 540
                // gives a 270 px left margin. At offset 0 the previous layout is kept.
                if (i1 > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.getScreenW(mContext) / 2, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(i1 / 2, 0, 0, 0);
                    div_view_llayout.setLayoutParams(params);
                }
            }

            @Override
            public void onPageSelected(int position) {

                // Checking a tab fires the group listener below when the selection changes, so a
                // swipe also refreshes the page it lands on.
                if (position == 0) {
                    mRadioGroup.check(R.id.my_recommend_rbtn_complete);
                } else if (position == 1) {
                    mRadioGroup.check(R.id.my_recommend_rbtn_unfinished);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                // The complete tab maps to page 0 and the unfinished tab to page 1; that page is
                // then refreshed with isListener true, which requires it to be a
                // MyRecommendShopFragment.
                int position = radioGroup.getCheckedRadioButtonId();
                if (position == R.id.my_recommend_rbtn_complete) {
                    os_viewpage.setCurrentItem(0);
                    ((MyRecommendShopFragment) fragments[0]).onRefreshData(true);
                } else if (position == R.id.my_recommend_rbtn_unfinished) {
                    os_viewpage.setCurrentItem(1);
                    ((MyRecommendShopFragment) fragments[1]).onRefreshData(true);
                }

            }
        });
    }

    @Override
    protected void init() {
        // getChildFragmentManager makes the pages child fragments of this one.
        os_viewpage.setAdapter(new RecommendShopAdapter(getChildFragmentManager()));
        // The indicator starts half the screen wide with no margin, matching page 0; both tab
        // counts show 0 until onLoadData replies.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.getScreenW(mContext) / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        div_view_llayout.setLayoutParams(params);
        initTablayout(0, 0);

    }

    /**
     * 推荐 提醒 数量
     *
     * @param recommend_count 推荐
     * @param reminder_count  提醒
     */
    private void initTablayout(int recommend_count, int reminder_count) {
        String recommendTagTxt = mContext.getString(R.string.os_txt_tablayout_myrecommend);
        String remindTagTxt = mContext.getString(R.string.os_txt_tablayout_myremind);
        // Adding "" turns each count into text before it fills the format, e.g. counts 2 and 7 put
        // "2" in the recommend label and "7" in the remind label.
        recommendTagTxt = String.format(recommendTagTxt, "" + recommend_count);
        remindTagTxt = String.format(remindTagTxt, "" + reminder_count);
        rbtn_complete.setText(recommendTagTxt);
        rbtn_unfinished.setText(remindTagTxt);
    }

    public class RecommendShopAdapter extends FragmentPagerAdapter {
        public RecommendShopAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Pages come straight from the fragments array, so the index must be 0 or 1.
            return fragments[index];
        }

        //item数量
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

    @Override
    public void initGetData() {


    }


    /**
     * 获取当前页面索引
     */
    public int getCurrentIndex() {
        // Returns 0 for the recommend page and 1 for the remind page.
        return os_viewpage.getCurrentItem();
    }


    /**
     * Filled when this fragment is created, from the two cached page instances; instantiateItem
     * may later swap in restored ones.
     */
    private Fragment[] fragments = {MyRecommendFragment.getInstance(), MyRemindFragment.getInstance()};
    private RadioGroup mRadioGroup;
    private RadioButton rbtn_complete;
    private RadioButton rbtn_unfinished;
    private View div_view_llayout;
    private int position = -1;
    private TextView txt_shop;//推荐开店
    public RecommendShopAdapter recommendShopAdapter;
    private ViewPager os_viewpage;

    @Override
    public void onStart() {
        // The counts are requested on every start, before the base onStart runs, not only on the
        // first one.
        onLoadData();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMainFragment)
            mMainFragment = null;
    }

    /**
     * 加载推荐 提醒 数量
     */
    private void onLoadData() {
        showLoadDialog(mContext, "正在加载,请稍后...");
        Map paramMap = new HashMap<String, Object>();
        paramMap.put("empNumber", OSAppNetConfig.getInspectWorkId(MApplication.getInstance().mApplication));
        Map map = AppNetTask.getMap("50008", paramMap);
        String url = OSAppNetConfig.getHost(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.KP.getValue()
                , "50008", UrlSuffixConstant.KP_VERSION
                , map, new JJSOAFastJsonCallback(getActivity(),url,map) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // Both callbacks close the loading dialog opened in onLoadData first.
                        closeLoadDialog();
                        if(response.isSuccess()){
                            MyRemindAndRecommendListCountEntity mListCountEntity = RequestUtil.dateJson(response.getData(), MyRemindAndRecommendListCountEntity.class);
                            // If the count entity does not parse, the labels keep their previous
                            // values.
                            if (null != mListCountEntity)
                                initTablayout(mListCountEntity.getRecommendCT(), mListCountEntity.getReminderCT());
                        }else{
                            ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(mContext,mContext.getString(com.belrario.approval.R.string.str_loadDataFail));
                    }
                });

    }
}
