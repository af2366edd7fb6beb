package com.belrario.cus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.ui.library.widget.BoldTextView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.NoScrollViewPager;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CusDetailTitleRanks;
import com.belrario.cus.bean.LiuLanBean;
import com.belrario.cus.fragment.NewCusDetailCJFragment;
import com.belrario.cus.fragment.NewCusDetailDaiKanFragment;
import com.belrario.cus.fragment.NewCusDetailFPFragment;
import com.belrario.cus.fragment.NewCusDetailGenJinFragment;
import com.belrario.cus.fragment.NewCusDetailHuaXiangFragment;
import com.belrario.cus.fragment.NewCusDetailLiuLanFragment;
import com.belrario.cus.fragment.NewCusDetailRequireBwzfFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/newcus/NewCusDongTaiActivity")
public class NewCustomerDetailActivity extends BaseActivity implements View.OnClickListener{
    private NewCusDetailLiuLanFragment liuLanFragment;

    private CusDetailBean cusDetailBean;
    private CusListEntity cusBean;
    private String cid;
    private AppBarLayout appBarLayout;
    private View mAppBarChildAt;
    private AppBarLayout.LayoutParams mAppBarParams;

    private CheckBox xingbiao;
    private BoldTextView tvGenjinIndicator;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    //客户面板Fragment start-----------------------------------------------------

    private NewCusDetailRequireBwzfFragment xqFragment;
    private NewCusDetailHuaXiangFragment huaXiangFragment;

    private NewCusDetailDaiKanFragment daiKanFragment;
    private NewCusDetailGenJinFragment genJinFragment;
    private NewCusDetailCJFragment cjFragment;
    private NewCusDetailFPFragment fpFragment;

    //viewPager 底部
    private NoScrollViewPager viewPager;
    //固定底部流程的MagicIndicator的container
    private MagicIndicator magicIndicator;
    //存放各标签页对应的Fragment
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    //存放 标题 如 流览 - 列表
    List<CusDetailTitleRanks> ranksList = new ArrayList<>();
    //标签页的标题
    private List<String> mDataList = new ArrayList<>();
    private String insertWorkerId;

    /**
     * 初始化客户动态
     */
    private void initPage() {
        liuLanFragment = new NewCusDetailLiuLanFragment();
        liuLanFragment.setCid(cid);
        liuLanFragment.setCusDetailBean(cusDetailBean);
        liuLanFragment.setOnListener(new NewCusDetailLiuLanFragment.OnListener() {
            @Override
            public void onClickHide(LiuLanBean hoserv) {
                // The event is logged and the contact page is opened only when cusBean exists and
                // its wxViewId passes TextUtil.isEmptyContent. Otherwise the click does nothing.
                if (cusBean!=null&&TextUtil.isEmptyContent(cusBean.getWxViewId())){
                    HashMap<String , String> paramsMap=new HashMap<>();
                    paramsMap.put("workerId", UserPreferenceUtils.getInstance(NewCustomerDetailActivity.this).getWorkerId());
                    paramsMap.put("cid",cid);
                    DSAgent.onEvent("A10361344", paramsMap);
                    Intent intent=new Intent(NewCustomerDetailActivity.this, ContactWxActivity.class);
                    intent.putExtra("kcwId",cusBean.getId());
                    intent.putExtra("glPageType",1);
                    intent.putExtra("cId",cusBean.getCid());
                    intent.putExtra("isShowGl", true);
                    startActivity(intent);
                }
            }
        });
        huaXiangFragment = new NewCusDetailHuaXiangFragment();
        if (huaXiangFragment!=null){
            // The last phone number in the list is passed on. A null customer worker, a null list
            // or an empty list all give an empty string.
            List<String> list=cusDetailBean.getCustomerWorker()==null?null:cusDetailBean.getCustomerWorker().getPhoneNumbers();
            if (list != null &&list.size()>0){
                huaXiangFragment.setLastPhone(list.get(list.size()-1));
            }else {
                huaXiangFragment.setLastPhone("");
            }
        }
        daiKanFragment = new NewCusDetailDaiKanFragment();
        daiKanFragment.setCid(cid);
        genJinFragment = new NewCusDetailGenJinFragment();
        genJinFragment.setCid(cid);
        cjFragment = new NewCusDetailCJFragment();
        cjFragment.setCid(cid);
        fpFragment = new NewCusDetailFPFragment();
        fpFragment.setCid(cid);
        xqFragment = new NewCusDetailRequireBwzfFragment();
        // Unlike the phone lookup above, this reads getCustomerWorker() without a null check, so
        // cusDetailBean must already hold a customer worker here.
        xqFragment.setCid(cid,cusDetailBean.getCustomerWorker().getUserSex(),cusDetailBean.getCustomerWorker().getUserName());
        //重新初始化
        mDataList.clear();
        for (int i = 0; i < ranksList.size(); i++) {
            CusDetailTitleRanks item = ranksList.get(i);
            mDataList.add(item.getTitle());
            // Each server title key picks one of the fragments built above. A key that matches no
            // case still gets a title in mDataList but puts no fragment at that index.
            switch (item.getTitleNumber()) {
                //浏览
                case "browse":
                    registeredFragments.put(i, liuLanFragment);
                    break;
                //带看
                case "look":
                    registeredFragments.put(i, daiKanFragment);
                    break;
                //需求
                case "require":
                    registeredFragments.put(i, xqFragment);
                    break;
                //跟进
                case "follow":
                    registeredFragments.put(i, genJinFragment);
                    break;
                //画像
                case "portray":
                    registeredFragments.put(i, huaXiangFragment);
                    break;
                //成交
                case "deal":
                    registeredFragments.put(i, cjFragment);
                    break;
                case "release":
                    registeredFragments.put(i, fpFragment);
                    break;
                default:
                    break;
            }
        }
        // Page positions in registeredFragments follow the order of ranksList, the same order used
        // for the titles in mDataList, so tab index i and page i refer to the same entry.
        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView pagerNoticeTitleView = new RedTipSimplePagerTitleView(context);
                pagerNoticeTitleView.setNormalColor(Color.parseColor("#999999"));
                pagerNoticeTitleView.initPadding(NewCustomerDetailActivity.this, 10);
                pagerNoticeTitleView.setSelectedColor(Color.parseColor("#000000"));
                pagerNoticeTitleView.setSelectedBold(true);
                pagerNoticeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                pagerNoticeTitleView.setText(mDataList.get(index));
                pagerNoticeTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Page changes come only from tab clicks, since swiping is turned off
                        // below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerNoticeTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 18));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 4));
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });
        commonNavigator.setSmoothScroll(true);
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer();

        titleContainer.setShowDividers(0);
        // ColorDrawable has no intrinsic size of its own. Overriding the width gives the divider a
        // fixed width of 15 dp.
        ColorDrawable drawable = new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(NewCustomerDetailActivity.this, 15);
            }
        };
        titleContainer.setDividerDrawable(drawable);

        // A duration of 0 and an overshoot tension of 0 make the indicator jump straight to the
        // selected tab, with no slide and no bounce.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0.0f));
        fragmentContainerHelper.setDuration(0);
        //viewPager
        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with the page, because pages can also change through
                // setCurrentItem calls.
                fragmentContainerHelper.handlePageSelected(position, true);
            }
        });
        // Keeps every tab's fragment alive at once, so switching tabs does not recreate or reload
        // a page.
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    /**
     * 初始化客户动态中的跟进
     */
    private void initPageWashFollow(){
        // Single-tab mode: a plain follow-up label replaces the tab strip, and only the follow-up
        // fragment is shown.
        tvGenjinIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(View.GONE);

        String[] indicator = {"跟进"};
        // Replaces the shared map instead of clearing it, so fragments put in by initPage are not
        // carried over.
        registeredFragments = new SparseArray<Fragment>(indicator.length);
        // Arrays.asList returns a fixed-size list, so mDataList cannot be cleared or grown after
        // this. Running initPage afterwards would throw on mDataList.clear().
        mDataList = Arrays.asList(indicator);

        genJinFragment = new NewCusDetailGenJinFragment();
        genJinFragment.setCid(cid);
        // Only this mode passes insertWorkerId to the follow-up fragment.
        genJinFragment.setInsertWorkerId(insertWorkerId);
        registeredFragments.put(0, genJinFragment);

        viewPager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));
        //viewPager
        viewPager.setNoScroll(true);
        viewPager.setMySmoothScroll(false);
        viewPager.setOffscreenPageLimit(registeredFragments.size());
    }

    /**
     * 禁止滚动
     */
    private void jinZhiGundong() {
        mAppBarChildAt = appBarLayout.getChildAt(0);
        // The params are cached here. XiongXuGundong reuses them and needs this method to have run
        // first, or both fields are still null.
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        //0 表示不滚动
        mAppBarParams.setScrollFlags(0);
    }
    /**
     * 恢复滚动 SCROLL | ENTER_ALWAYS | ENTER_ALWAYS_COLLAPSED，即 13
     */
    private void XiongXuGundong() {
        // The combined flag value is 1 | 4 | 8 = 13.
        mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED |
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        mAppBarChildAt.setLayoutParams(mAppBarParams);
    }

    /**
     * 星标
     * @param type 1 星标，其他 取消星标
     */
    private void xingbiao(final int type) {
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/signStar";
        Map<String, String> map = new HashMap<>();
        map.put("signStar", "" + type);
        map.put("cid","" + cid);
        // signStar is sent as the string form of type, so 1 becomes "1" and 0 becomes "0".
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(NewCustomerDetailActivity.this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                // On success the local model is updated first, and the checkbox is then redrawn
                // from that model.
                if (res.isSuccess()) {
                    if (type == 1) {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "星标成功");
                        cusDetailBean.getCustomerWorker().setSignStarNumber(1);
                    } else {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "取消星标成功");
                        cusDetailBean.getCustomerWorker().setSignStarNumber(0);
                    }
                    initXingbiao();
                }else {
                    //恢復
                    xingbiao.setOnCheckedChangeListener(null);
                    // The listener is detached while the check is reverted, so undoing the user's
                    // toggle does not send another request. This assumes the checkbox was already
                    // toggled before the call.
                    xingbiao.setChecked(!xingbiao.isChecked());
                    xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);

                    if (type == 1) {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "星标失败");
                    } else {
                        ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "取消星标失败");
                    }
                }
            }
            @Override
            public void _onError(String msg) {
                //恢復
                xingbiao.setOnCheckedChangeListener(null);
                xingbiao.setChecked(!xingbiao.isChecked());
                xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);

                if (type == 1) {
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "星标失败");
                } else {
                    ToastUtil.showSingletonToast(NewCustomerDetailActivity.this, "取消星标失败");
                }
            }
        });
    }

    /**
     * 获取风险防控的文案
     */
    private String getFengxianContent() {
        // Joins the messages with line breaks. For example, ["a", "b", "c"] gives "a\nb\nc". A
        // null or empty list gives an empty string.
        StringBuffer str=new StringBuffer();
        List<String> riskMsgList=cusDetailBean.getCustomerWorker().getRiskMsgList();
        if (riskMsgList==null||riskMsgList.size()==0){
            return str.toString();
        }
        for (int i = 0; i < riskMsgList.size(); i++) {
            if ((i+1)==riskMsgList.size()){
                //最后一条不添加换行符
                str.append(riskMsgList.get(i));
            }else {
                str.append(riskMsgList.get(i));
                str.append("\n");
            }
        }
        return str.toString();
    }
    /**
     * 刷新星标
     */
    private void initXingbiao() {
        // The box is checked only when signStarNumber is exactly 1. A null customer worker, or any
        // other value, leaves it unchecked.
        if (cusDetailBean.getCustomerWorker() != null && cusDetailBean.getCustomerWorker().getSignStarNumber() == 1) {
            // Setting the state with the listener detached keeps this refresh from firing a star
            // request.
            xingbiao.setOnCheckedChangeListener(null);
            xingbiao.setChecked(true);
            xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
        } else {
            xingbiao.setOnCheckedChangeListener(null);
            xingbiao.setChecked(false);
            xingbiao.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }
}
