/*
 * Lets the user choose which crowd groups a client, identified by the "cid" intent extra, belongs
 * to, spread over three tabs: buyer, renter and custom categories. onCreate reads cid and calls
 * loadAllGroup, which fetches every group. LoadSelectGroupDataTask then copies the entries flagged
 * exist == 1 into a baseline list and three per-tab lists, and initPage builds one
 * BuyCusGropFragment per tab from them. Each fragment reports its selection back, and the activity
 * pushes the combined count to all three fragments so the max limit covers all tabs together. On
 * save, LoadGroupDataTask runs getList to work out which groups to add and which to remove, then
 * uploadData posts those two ID lists.
 */
package com.belrario.cus.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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

import com.alibaba.fastjson.JSON;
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
import com.belrario.cus.R;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.cus.bean.BatchSettCrowd;
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.bean.NewClientCrowdList;
import com.belrario.cus.bean.SaleCrowdList;
import com.belrario.cus.fragment.BuyCusGropFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Keys 0, 1 and 2 are the tab positions. The array is filled in initPage and read by the pager
     * adapter, the page-change listener and getList, so getList only works after initPage has run.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>(3);
    private static final String[] CHANNELS = new String[]{"买客分类", "租客分类", "自定义分类"};
    /**
     * The three titles set the tab count, which has to match the three fragments registered in
     * initPage.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private String cid;
    private NewClientCrowdList newClientCrowdList;
    private BuyCusGropFragment fragment1;
    private BuyCusGropFragment fragment2;
    private BuyCusGropFragment fragment3;
    /**
     * The current selection for each tab. Each list starts empty, is seeded by getSelectGroupList,
     * and is then replaced by whatever list its fragment passes to onItemSel. Their combined size
     * drives the tip text, the save colour and the check in onClick.
     */
    private List<CrowdList> selSaleList1=new ArrayList<>();
    private List<CrowdList> selRentList1=new ArrayList<>();
    private List<CrowdList> selOtherList1=new ArrayList<>();
    private int max=20;//最多可选群组数量
    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private TextView tvGroupTip;//群组tip 当前已选
    private MagicIndicator tabLayout;
    private ViewPager viewPager;
    /**
     * The baseline: the groups already selected when the data loaded. getList compares it with the
     * current selection, and it is never changed after seeding.
     */
    private List<CrowdList> selectCrowList=new ArrayList<>();
    /**
     * getList replaces both lists with fresh ones on every call, and getBatchSettCrowd then hands
     * them to the request object.
     */
    List<String> signCrowdIdList = new ArrayList<>();//新选中分组
    List<String> undockCrowdIdList = new ArrayList<>();//对比之前选中,现在未选中的分组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_group_setting);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // If the extra is missing, cid is null and goes unchanged into both the load parameters
        // and the save payload.
        cid=getIntent().getStringExtra("cid");
        initView();
        // Runs after initView because the load callbacks end in initPage, which writes to the
        // views found there.
        loadAllGroup();
    }

    private void initView(){
        leftBtn=(ImageView)findViewById(R.id.leftBtn);
        topTitle=(TextView) findViewById(R.id.topTitle);
        rightTextView=(TextView) findViewById(R.id.rightTextView);
        tvGroupTip =(TextView)findViewById(R.id.tv_group_tip);
        tabLayout=(MagicIndicator)findViewById(R.id.magic_indicator);
        viewPager=(ViewPager)findViewById(R.id.view_pager);


        topTitle.setText("设置群组");
        rightTextView.setText("保存");
        // Grey means nothing is selected yet. The selection callbacks and initPage turn it red
        // once any group is selected.
        rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    /**
     * Must run after newClientCrowdList and the per-tab lists are ready, because setType receives
     * them. It is called from LoadSelectGroupDataTask after seeding, or straight from the load
     * error path, in which case the data is null and every list is empty.
     */
    private void initPage(){
        fragment1 = new BuyCusGropFragment();
        // Replaces only the buyer-tab list, then recomputes the total across all tabs. For
        // example, 2 buyer + 1 renter + 0 custom shows "当前已选中3个群组", turns save red, and gives 3 to
        // every fragment so each weighs its limit against the shared total. fragment2 and
        // fragment3 are read when the callback runs, not when it is created.
        fragment1.setOnCusGroupListener(new BuyCusGropFragment.OnCusGroupListener() {
            @Override
            public void onItemSel(List<CrowdList> list) {
                selSaleList1=list;
                if(selSaleList1.size()>0||selRentList1.size()>0||selOtherList1.size()>0){
                    tvGroupTip.setText("当前已选中" + (selSaleList1.size()+selRentList1.size()+selOtherList1.size()) + "个群组");
                    tvGroupTip.setTextColor(Color.parseColor("#333333"));
                    rightTextView.setTextColor(Color.parseColor("#E03236"));
                }else{
                    tvGroupTip.setText("当前暂无选中的分组");
                    tvGroupTip.setTextColor(Color.parseColor("#999999"));
                    rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
                }
                fragment1.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
                fragment2.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
                fragment3.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
            }
        });
        // The limit and the starting total are set before setType, so the fragment already has
        // them when it receives its data.
        fragment1.setMax(max);
        fragment1.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
        // 1 selects the buyer tab. The fragment gets the full group data plus this tab's seeded
        // selection.
        fragment1.setType(1,newClientCrowdList,selSaleList1);
        fragment2 = new BuyCusGropFragment();
        // Same as the buyer-tab listener, except it replaces only selRentList1.
        fragment2.setOnCusGroupListener(new BuyCusGropFragment.OnCusGroupListener() {
            @Override
            public void onItemSel(List<CrowdList> list) {
                selRentList1=list;
                if(selSaleList1.size()>0||selRentList1.size()>0||selOtherList1.size()>0){
                    tvGroupTip.setText("当前已选中" + (selSaleList1.size()+selRentList1.size()+selOtherList1.size()) + "个群组");
                    tvGroupTip.setTextColor(Color.parseColor("#333333"));
                    rightTextView.setTextColor(Color.parseColor("#E03236"));
                }else{
                    tvGroupTip.setText("当前暂无选中的分组");
                    tvGroupTip.setTextColor(Color.parseColor("#999999"));
                    rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
                }
                fragment1.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
                fragment2.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
                fragment3.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
            }
        });
        fragment2.setMax(max);
        fragment2.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
        // 2 selects the renter tab.
        fragment2.setType(2,newClientCrowdList,selRentList1);
        fragment3 = new BuyCusGropFragment();
        // Same again, replacing only selOtherList1 for the custom tab.
        fragment3.setOnCusGroupListener(new BuyCusGropFragment.OnCusGroupListener() {
            @Override
            public void onItemSel(List<CrowdList> list) {
                selOtherList1=list;
                if(selSaleList1.size()>0||selRentList1.size()>0||selOtherList1.size()>0){
                    tvGroupTip.setText("当前已选中" + (selSaleList1.size()+selRentList1.size()+selOtherList1.size()) + "个群组");
                    tvGroupTip.setTextColor(Color.parseColor("#333333"));
                    rightTextView.setTextColor(Color.parseColor("#E03236"));
                }else{
                    tvGroupTip.setText("当前暂无选中的分组");
                    tvGroupTip.setTextColor(Color.parseColor("#999999"));
                    rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
                }
                fragment1.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
                fragment2.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
                fragment3.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
            }
        });
        fragment3.setMax(max);
        fragment3.setSelSize(selSaleList1.size()+selRentList1.size()+selOtherList1.size());
        // 3 selects the custom tab.
        fragment3.setType(3,newClientCrowdList,selOtherList1);
        // registered fragment
        registeredFragments.put(0, fragment1);
        registeredFragments.put(1, fragment2);
        registeredFragments.put(2, fragment3);
        // The adapter gets this same SparseArray, so the pages shown are these instances, which
        // getList later reads back.
        CusBottomGroupAdapter groupTabAdapter = new CusBottomGroupAdapter(getSupportFragmentManager(),registeredFragments);
        viewPager.setAdapter(groupTabAdapter);
        initMagicIndicator();//初始化顶部导航栏

        //是否有已选的群组
        if(selectCrowList!=null&&selectCrowList.size()!=0){
            tvGroupTip.setText("当前已选中" + selectCrowList.size() + "个群组");
            tvGroupTip.setTextColor(Color.parseColor("#333333"));
            rightTextView.setTextColor(Color.parseColor("#E03236"));
        }
    }

    /**
     * Builds the tab strip with one coloured title per mDataList entry. Tapping a title switches
     * the ViewPager, and page changes move the underline through FragmentContainerHelper.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.tab_unselect_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.tab_select_color));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v) ;
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // 29 dp line width and 3 dp corner radius, converted to pixels for the current
                // screen.
                indicator.setLineWidth(DensityUtil.dip2px(context, 29));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Only this drawable's width is used. SHOW_DIVIDER_MIDDLE places it between neighbouring
        // titles, giving a 15 dp gap with none at the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(GroupSettingActivity.this, 15.0f);
            }
        });
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(tabLayout);
        // A tension of 0 makes the indicator ease into its target over 300 ms without swinging
        // past it.
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(300);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On each page change, hands the activity's current list for that tab back to its
                // fragment. Positions outside 0 to 2 do nothing beyond moving the indicator.
                fragmentContainerHelper.handlePageSelected(position);
                switch (position) {
                    case 0:
                        //Fragment1
                        BuyCusGropFragment fragment1 = (BuyCusGropFragment) registeredFragments.get(position);
                        fragment1.setSelList(selSaleList1);
                        break;
                    case 1:
                        //Fragment2
                        BuyCusGropFragment fragment2 = (BuyCusGropFragment) registeredFragments.get(position);
                        fragment2.setSelList(selRentList1);
                        break;
                    case 2:
                        //Fragment3
                        BuyCusGropFragment fragment3 = (BuyCusGropFragment) registeredFragments.get(position);
                        fragment3.setSelList(selOtherList1);
                        break;
                }

            }

        });
    }

    /**
     * 加载所有群组
     */
    private void loadAllGroup() {
        // On a response, success parses the data into newClientCrowdList, while failure shows the
        // server message and leaves it null. A transport error skips seeding and calls initPage
        // directly.
        showLoadDialog(this, "加载中...");
        Map<String, String> parameters = new HashMap<>();
        parameters.put("cid", cid);//集客id
        String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/queryClientCrowdByCidV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, parameters, new FastJsonCallback(this,url,parameters) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    newClientCrowdList = JSON.parseObject(res.getData(), NewClientCrowdList.class);
                } else {
                    ToastUtil.showSingletonToast(GroupSettingActivity.this, res.getErrorMsg());
                }
                // Starts whether or not the response succeeded. getSelectGroupList then returns at
                // once if the data stayed null.
                new LoadSelectGroupDataTask().execute();
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                initPage();
            }
        });
    }

    /**
     * Runs in LoadSelectGroupDataTask.doInBackground. The buyer and renter data are lists of
     * sections, each holding a nested list, while the custom data is a flat list.
     */
    private void getSelectGroupList() {
        if (newClientCrowdList == null) {
            return;
        }
        List<SaleCrowdList> needCustomerList = newClientCrowdList.saleCrowdList;
        List<SaleCrowdList> customerList = newClientCrowdList.rentCrowdList;
        List<CrowdList> nullCrowdList = newClientCrowdList.crowdList;
        // A null outer or inner list counts as size 0, so missing sections are skipped rather than
        // walked.
        int needAreaSize = needCustomerList == null ? 0 : needCustomerList.size();
        int houseTypeSize = customerList == null ? 0 : customerList.size();
        int nullCrowdSize = nullCrowdList == null ? 0 : nullCrowdList.size();
        for (int i = 0; i < needAreaSize; i++) {
            List<CrowdList> list = needCustomerList.get(i).list;
            int size = list == null ? 0 : list.size();
            for (int j = 0; j < size; j++) {
                // Entries with exist == 1 go into both the baseline and the tab list. For example,
                // sections [{a:1, b:0}, {c:1}] give baseline [a, c] and selSaleList1 [a, c].
                if (list.get(j).exist == 1) {
                    selectCrowList.add(list.get(j));
                    selSaleList1.add(list.get(j));
                }
            }
        }
        for (int i = 0; i < houseTypeSize; i++) {
            List<CrowdList> list = customerList.get(i).list;
            int size = list == null ? 0 : list.size();
            for (int j = 0; j < size; j++) {
                if (list.get(j).exist == 1) {
                    selectCrowList.add(list.get(j));
                    selRentList1.add(list.get(j));
                }
            }
        }

            // The custom-category list has no sections, so it is scanned in a single loop.
            for (int j = 0; j < nullCrowdSize; j++) {
                if (nullCrowdList.get(j).exist == 1) {
                    selectCrowList.add(nullCrowdList.get(j));
                    selOtherList1.add(nullCrowdList.get(j));
                }
            }
    }

    /**
     * Must run after getList, which fills the sign and undock lists. LoadGroupDataTask ensures
     * this by calling it from onPostExecute.
     */
    public void uploadData() {
        showLoadDialog(this, "加载中...");
        BatchSettCrowd batchSettCrowd = getBatchSettCrowd();
        Map<String, String> parameters = new HashMap<>();
        // The whole payload is sent as one JSON string under the single form key "parame".
        parameters.put("parame", JSON.toJSONString(batchSettCrowd));
        String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/batchSettCrowd";
        NetworkTask.getInstance().OkHttpNoteApi(url, parameters, new FastJsonCallback(this,url,parameters) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // Success closes the screen. Failure shows getErrorInfo and leaves the screen
                // open, so the user can save again.
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast(GroupSettingActivity.this, "设置群组成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToast(GroupSettingActivity.this,res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(GroupSettingActivity.this, errorMsg);
            }
        });
    }

    private BatchSettCrowd getBatchSettCrowd(){
        BatchSettCrowd batchSettCrowd=new BatchSettCrowd();
        batchSettCrowd.setCid(cid);
        // The worker id is read from the user preferences each time the payload is built.
        batchSettCrowd.setWorkerId(UserPreferenceUtils.getInstance(this).getWorkerId());
        batchSettCrowd.setSignCrowdId(signCrowdIdList);
        batchSettCrowd.setUndockCrowdId(undockCrowdIdList);
        return batchSettCrowd;
    }

    /**
     * The current selection comes from the fragments' own getters, not from the selXxxList1
     * fields. Every current entry must have a non-null crowdId, because equals is called on it.
     * Example: baseline {A, B} and current {B, C} give undock [A] and sign [C].
     */
    private void getList(){//获取解绑,绑定的数据
        signCrowdIdList=new ArrayList<>();
        undockCrowdIdList=new ArrayList<>();
        // The casts assume initPage has registered all three keys. Each fragment is asked through
        // the getter for its own tab.
        BuyCusGropFragment f1 = (BuyCusGropFragment) registeredFragments.get(0);
        BuyCusGropFragment f2 = (BuyCusGropFragment) registeredFragments.get(1);
        BuyCusGropFragment f3 = (BuyCusGropFragment) registeredFragments.get(2);
        List<CrowdList> saleCrowdList = f1.getSaleCrowdList();
        List<CrowdList> rentCrowdList = f2.getRentCrowdList();
        List<CrowdList> otherCrowdList = f3.getOtherCrowdList();
        List<CrowdList> selSaleList=new ArrayList<>();
        selSaleList.addAll(saleCrowdList);
        selSaleList.addAll(rentCrowdList);
        selSaleList.addAll(otherCrowdList);

        int selSaleSize=selSaleList.size();
        int selectCrowListSize=0;
        // A null baseline is treated as empty, so every current group would then count as newly
        // added.
        if(selectCrowList==null){
        }else{
            selectCrowListSize=selectCrowList.size();
        }
        for (int i = 0; i < selectCrowListSize; i++) {//获取解绑
            boolean isUndock=true;
            // The inner loop has no break, so a match anywhere in the current list keeps the group
            // bound.
            for (int j = 0; j < selSaleSize; j++) {
                if (selSaleList.get(j).crowdId.equals(selectCrowList.get(i).crowdId)) {
                    isUndock=false;
                }
            }
            if(isUndock){
                undockCrowdIdList.add(selectCrowList.get(i).crowdId);
            }

        }

        // A crowdId that appears twice in the current selection but not in the baseline is added
        // to sign twice.
        for (int i = 0; i < selSaleSize; i++) {//获取绑定

            boolean isSign=true;
            for (int j = 0; j < selectCrowListSize; j++) {
                if (selSaleList.get(i).crowdId.equals(selectCrowList.get(j).crowdId)) {
                    isSign=false;
                }
            }
            if(isSign){
                signCrowdIdList.add(selSaleList.get(i).crowdId);
            }

        }
    }

    /**
     * The lifecycle overrides below only call super.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every click is first passed to DSAgent.onClickView. The left button closes the screen
     * without saving.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v) ;
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightTextView) {
            // Save needs at least one group in the activity's per-tab lists. Because of this, a
            // selection cleared on every tab cannot be submitted from here.
            if (selSaleList1.size() > 0 || selRentList1.size() > 0||selOtherList1.size()>0) {
                new LoadGroupDataTask().execute();
            } else {
                ToastUtil.showSingletonToast(this, "请至少选择一个群组");
            }
        }
    }
    /**
     * getSelectGroupList runs off the main thread, and initPage runs on it afterwards in
     * onPostExecute. The Boolean result is always true and is not checked.
     */
    public class LoadSelectGroupDataTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            getSelectGroupList();
            return true;
        }

        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            initPage();
        }
    }
    /**
     * The add/remove comparison runs in the background, and the upload starts on the main thread
     * once it has finished.
     */
    public class LoadGroupDataTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            getList();
            return true;
        }
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            uploadData();
        }
    }
}
