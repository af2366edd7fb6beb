/*
 * Shows a refreshable list of agents available for cooperation, narrowed by four drop-down menus:
 * province and city, county and sub-area, business type, and sort order. The menus share one
 * ViewFlipper that sits over a dimmed background. Each menu pick updates fields such as cityCode,
 * townCode, regionCode, businessType and sortType, and getCommonMapParams turns them into a
 * request that loadData posts and renders into the list. A result from the search screen arrives
 * through setDataBackSearch, which re-syncs the menus and queries with getMapParamsFromSearch
 * until the next menu pick switches back. In "customer" mode, choosing an agent hands it back to
 * the host activity instead of opening a contact screen.
 */
package com.belrario.oa.hzdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.finance.receipt.utils.MyItemDecoration;
import com.belrario.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.adapter.CooperationBusinessAdapter;
import com.belrario.oa.adapter.CooperationDistrictLeftAdapter;
import com.belrario.oa.adapter.CooperationDistrictRightAdapter;
import com.belrario.oa.adapter.CooperationLocationLeftAdapter;
import com.belrario.oa.adapter.CooperationLocationRightAdapter;
import com.belrario.oa.adapter.CooperationSortAdapter;
import com.belrario.oa.adapter.CooperationWithPeopleAdapter;
import com.belrario.oa.adapter.OnItemClickListener;
import com.belrario.oa.client.activity.SendConnectActivity;
import com.belrario.oa.entity.BusinessDataEntity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.entity.SortDataEntity;
import com.belrario.oa.hzdk.activity.CooperationSearchActivity;
import com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity;
import com.belrario.oa.hzdk.entity.DsaAgentEntity;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找经纪人列表
 */
public class CooperationWithPeopleFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, CooperationWithPeopleAdapter.CooperationInterface {

    /**
     * Without arguments, initData skips its argument block. businessType then stays 0, so no
     * business filter is sent, and the location falls back to the stored "citys_code" preference.
     */
    public static CooperationWithPeopleFragment newInstance() {
        return new CooperationWithPeopleFragment();
    }


    // 菜单布局
    private ViewFlipper viewFlipper_cooperation;//底部全部窗口
    /**
     * Arrow icons on the four filter headers. downSelectIcon resets all four to the grey arrow,
     * and onClick turns only the opened header's arrow red.
     */
    private ImageView iv_location, iv_district, iv_business, iv_sort;//顶部窗口展开
    /**
     * Clickable header containers. Their ids double as the switch keys in onClick and
     * showViewFipper, so each id must stay unique and keep its case branch.
     */
    private RelativeLayout rl_location, rl_district, rl_business, rl_sort;//顶部窗口展开
    private RecyclerView recycleView_locaition_left, recycleView_locaition_right;//底部窗口中位置展示列表，左右两列表
    private RecyclerView recycleView_district_left, recycleView_district_right; //底部窗口中区域展示列表，左右两列表
    private RecyclerView recycleView_business;//业务方向展示列表
    private RecyclerView recycleView_sort;//排序展示列表
    private RecyclerView recyclerView;  //找经纪人的列表
    private TextView tv_location_title, tv_district_title, tv_business_title, tv_sort_title;//选择筛选栏文字头部
    /**
     * Root layouts of the four menu views. showViewFipper reads their LayoutParams to size every
     * child of the flipper before a menu is shown.
     */
    private LinearLayout ll_location_layout, ll_district_layout, ll_business_layout, ll_sort_layout;//底部弹窗布局
    /**
     * Dimming overlay behind an open menu. Its touch listener in initData consumes a touch and
     * closes the menu while the flipper is shown.
     */
    public View view_cooperation_bg;
    /**
     * Menu views inflated by the init*View methods and added by initViewFipper in this order.
     * Child 0 is location, 1 district, 2 business and 3 sort, which is what the setDisplayedChild
     * calls in onClick rely on.
     */
    private View locationView, districtView, businessView, sortView;
    /**
     * True while a menu is showing. showViewFipper checks it so that switching straight from one
     * menu to another does not replay the background fade-in.
     */
    private boolean isMenuOpen = false;

    /**
     * Left list holds provinces and right list holds the cities of the province picked on the
     * left. Only one row per list is meant to carry the choice flag after onClick or onItemClick
     * re-syncs them.
     */
    private CooperationLocationLeftAdapter locationLeftAdapter;
    private List<City> locationLeftData;
    private CooperationLocationRightAdapter locationRightAdapter;
    private List<City> locationRightData;

    /**
     * Left list holds the counties of cityCode behind a leading 不限 row at position 0. The right
     * list holds the sub-areas of one county behind its own leading 不限 row, and it stays empty
     * while no county is picked.
     */
    private CooperationDistrictLeftAdapter districtLeftAdapter;
    private List<City> districtLeftData;
    private CooperationDistrictRightAdapter districtRightAdapter;
    private List<City> districtRightData;

    /**
     * Row index equals the businessType value, so position 0 is no filter and positions 1 to 3 are
     * sent as-is.
     */
    private CooperationBusinessAdapter businessAdapter;
    private List<BusinessDataEntity> businessData;

    /**
     * Row index equals the sortType value from 0 to 5. Position 0 is the default order and is
     * never sent.
     */
    private CooperationSortAdapter sortAdapter;
    private List<SortDataEntity> sortData;

    private CooperationWithPeopleAdapter adapter;
    /**
     * Shared with the list adapter and replaced in place by loadData. callBack indexes it with the
     * adapter position, so it must match what the adapter shows.
     */
    private List<SearchResultEntity> cooperationData;

    private Activity mActivity;
    private LayoutInflater mInflater;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private RelativeLayout seachLayout, no_data, rl_search_top;
    private ImageView iv_search;
    private TextView seachTextLable;
    /**
     * Kept as fields so that opening the location or district menu can scroll each list to the
     * applied row through scrollToPositionWithOffset.
     */
    private LinearLayoutManager provinceLinearLayoutManager, cityLinearLayoutManager, areaLinearLayoutManager, regionLinearLayoutManager;


    /**
     * Defaults used until initLocationView finds the stored or passed city. cityCode's default is
     * also the fallback value when the "citys_code" preference is absent.
     */
    private String provinceCode = "000001";
    private String cityCode = "000002";
    private String cityName = "深圳市";
    /**
     * Applied county code, sent as areaCode. null means nothing applied, and "0x01" marks 不限
     * chosen at county level; getCommonMapParams leaves both out of the request.
     */
    private String townCode = null;
    private String townName = null;
    /**
     * Applied sub-area code, sent as placeCode. "0x02" marks the 不限 row chosen under a county,
     * which keeps the county applied but sends no placeCode.
     */
    private String regionCode = null;
    private int businessType = 0;
    private int sortType = 0;
    /**
     * County picked in the left district list but not yet committed. onItemClick case 7 copies
     * these into townName and townCode only when a sub-area row is tapped, so closing the menu
     * after a bare county tap leaves the applied filter unchanged.
     */
    private String tempTownName = null, temTownCode = null;//下拉框，二级街道所需

    /**
     * Names that initLocationView matches by name to mark the province and city rows.
     * locationMapCityName is also the text of the location header.
     */
    private String locationMapCityName;
    private String locationMapProvinceName;

    /**
     * Codes passed in through the arguments. An empty value or "0" means none was given, and the
     * location and district setup then fall back to preferences or to 不限.
     */
    private String newCityCode;
    private String newTownCode;
    private String newRegionCode;
    /**
     * Read from the arguments only to derive businessType in initData.
     */
    private int houseType;
    private int rqType;
    /**
     * Set by setDataBackSearch and cleared by every menu pick. While true, opening the business or
     * sort menu resets it to its first row, and after a city search the district menu is rebuilt
     * blank, because the search result replaced those filters.
     */
    private boolean isFirstBackTag = false;//是否是从搜索回传的标志,默认false
    /**
     * Decides how a sort pick and onRefresh build the request. When true they rebuild from menu
     * state with getCommonMapParams; when false they reuse the last search entity through
     * getMapParamsFromSearch, so the sort applies on top of the search.
     */
    private boolean isFirstSortTag = true;//是否使用默认筛选条件,默认true，从搜索回传后为false，排序时直接获取搜索传递的对象加排序方式
    /**
     * Row indices found while re-syncing the menus, used to scroll each list when the location or
     * district menu opens.
     */
    private int targetProvince = 0, targetCitys = 0, targetArea = 0, targetRegion = 0;//选中第一个
    /**
     * Reused buffer for the search box label; each setDataBackSearch branch empties it with
     * setLength(0) before appending.
     */
    private StringBuffer stringBuffer;
    private boolean isGuide = false;//是否时引导页
    /**
     * When true the header title is drawn grey as unset. downSelectIcon reads these flags to
     * restore the title colors after any menu closes.
     */
    private boolean isDistrictUnlimit = true;//区域不显示选中状态
    private boolean isBusinessUnlimit = true;//业务方向不显示选中状态
    private boolean isSortUnlimit = true;//排序方式不显示选中状态
    /**
     * Which header's menu is open. Tapping the same header again closes the menu instead of
     * reopening it, and downSelectIcon clears all four flags.
     */
    private boolean isSelectLocation, isSelectDistrict, isSelectBusiness, isSelectSort;//是否选中
    /**
     * Names of the last rows tapped. They feed the district title and the text sent with the
     * tracking events.
     */
    private String selectProvince, selectCity, selectArea, selectRegion;//按钮文字修改

    /**
     * 带筛选参数创建实例
     */
    public static CooperationWithPeopleFragment newInstance(String type,int houseType, int rqType, String newCityCode, String townCode, String regionCode) {
        // Example: type "customer", houseType 2 and rqType 0 make initData derive businessType 2
        // and put the screen into pick mode.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("houseType", houseType);
        bundle.putInt("rqType", rqType);
        bundle.putString("cityCode", newCityCode);
        bundle.putString("townCode", townCode);
        bundle.putString("regionCode", regionCode);
        CooperationWithPeopleFragment fragment = new CooperationWithPeopleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Kept so that initData, which runs later in onActivityCreated, can find the list, flipper and
     * overlay views.
     */
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cooperation_with_people, container, false);
        // Only headers and their click listeners are bound here. Everything that needs the
        // activity waits for initData.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mActivity must be set before initData, because the inflater, the adapters and every
        // NewCityUtils lookup there use it.
        mActivity = getActivity();
        initData();
    }

    //初始化组件
    private void initView(View view) {
        seachLayout = (RelativeLayout) view.findViewById(R.id.seachLayout);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        seachTextLable = (TextView) view.findViewById(R.id.seachTextLable);
        iv_location = (ImageView) view.findViewById(R.id.iv_location);
        iv_district = (ImageView) view.findViewById(R.id.iv_district);
        iv_business = (ImageView) view.findViewById(R.id.iv_business);
        iv_sort = (ImageView) view.findViewById(R.id.iv_sort);
        rl_location = (RelativeLayout) view.findViewById(R.id.rl_location);
        rl_district = (RelativeLayout) view.findViewById(R.id.rl_district);
        rl_business = (RelativeLayout) view.findViewById(R.id.rl_business);
        rl_sort = (RelativeLayout) view.findViewById(R.id.rl_sort);
        tv_location_title = (TextView) view.findViewById(R.id.tv_location_title);
        tv_district_title = (TextView) view.findViewById(R.id.tv_district_title);
        tv_business_title = (TextView) view.findViewById(R.id.tv_business_title);
        tv_sort_title = (TextView) view.findViewById(R.id.tv_sort_title);
        no_data = (RelativeLayout) view.findViewById(R.id.no_data);
        rl_search_top = (RelativeLayout) view.findViewById(R.id.rl_search_top);
        // Tip banner that initData shows only in "customer" mode.
        customer_tv_tips = view.findViewById(R.id.customer_tv_tips);
        stringBuffer = new StringBuffer();
        seachLayout.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        rl_district.setOnClickListener(this);
        rl_business.setOnClickListener(this);
        rl_sort.setOnClickListener(this);
    }

    /**
     * Value of the "type" argument. "customer" switches the screen into pick mode: the tips show,
     * the adapter gets type 1, and detail, pick and loadData act for the host. Any non-empty value
     * makes the search box open for a result.
     */
    private String type = "";
    private TextView customer_tv_tips;

    //初始化一些数据
    private void initData() {
        // Inflater for the four menu views, built from the activity rather than from the
        // container.
        mInflater = LayoutInflater.from(mActivity);
        if (null != rootView) {
            view_cooperation_bg = rootView.findViewById(R.id.view_cooperation_bg);
            viewFlipper_cooperation = (ViewFlipper) rootView.findViewById(R.id.viewFlipper_cooperation);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
            mSwipeRefreshWidget.setOnRefreshListener(this);
            // The list is created before the adapter so that the adapter and loadData work on the
            // same instance.
            cooperationData = new ArrayList<SearchResultEntity>();
            LinearLayoutManager layoutMagager = new LinearLayoutManager(mActivity);
            layoutMagager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutMagager);
            recyclerView.addItemDecoration(new MyItemDecoration());
            adapter = new CooperationWithPeopleAdapter(mActivity, cooperationData);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setCooperationInterface(this);

            // Business type is derived rather than passed. rqType 1 gives 3 (租赁); otherwise
            // houseType 1 gives 1 (一手买卖) and any other houseType gives 2. Example: rqType 0 and
            // houseType 5 give businessType 2, so with arguments present the business filter is
            // never 0.
            if (getArguments() != null) {
                houseType = getArguments().getInt("houseType");
                rqType = getArguments().getInt("rqType");
                if (rqType == 1) {//租赁
                    businessType = 3;
                } else {
                    if (houseType == 1) {
                        businessType = 1;//一手
                    } else {
                        businessType = 2;//二手
                    }
                }
                newCityCode = getArguments().getString("cityCode");
                newTownCode = getArguments().getString("townCode");
                newRegionCode = getArguments().getString("regionCode");
            }

            // Preference names used as the first guess for the location header. initLocationView
            // overwrites them when the resolved city code is found.
            locationMapCityName = AppPrefs.get(getActivity()).getString("citys_name", "深圳");
            locationMapProvinceName = AppPrefs.get(getActivity()).getString("province_name", "广东省");
            cityName = locationMapCityName;

            // Order matters here. initDistrictView reads the cityCode chosen by initLocationView,
            // initBusinessView reads the businessType set above, and initViewFipper runs last
            // because it adds the four views these calls inflate.
            initLocationView();
            initDistrictView();
            initBusinessView();
            initSortView();
            initViewFipper();

            // Returning true while the menu is shown swallows the touch so that it closes the menu
            // without reaching the list. Otherwise the touch passes through.
            view_cooperation_bg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (viewFlipper_cooperation != null && viewFlipper_cooperation.isShown()) {
                        closeViewFipper();
                        return true;
                    }
                    return false;
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // RecyclerView states: 0 is idle, 1 is dragging and 2 is settling.
                    switch (newState) {
                        case 0:
                            Log.i("zzzz", "停止滚动");
                            // canScrollVertically(-1) is false only when the list is at its top.
                            // The search header is therefore visible only at the top and hidden as
                            // soon as the list is scrolled down, in all three states.
                            if (!recyclerView.canScrollVertically(-1)) { //回到顶部
                                rl_search_top.setVisibility(View.VISIBLE);
                            } else {
                                rl_search_top.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            Log.i("zzzz", "正在被拖拽");
                            if (recyclerView.canScrollVertically(-1)) {
                                rl_search_top.setVisibility(View.GONE);
                            } else {
                                rl_search_top.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            Log.i("zzzz", "正在依靠惯性滚动");
                            if (recyclerView.canScrollVertically(-1)) {
                                rl_search_top.setVisibility(View.GONE);
                            } else {
                                rl_search_top.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }

            });

            // type is read after the adapter exists because pick mode changes the adapter through
            // setType(1).
            if (getArguments() != null) {
                type = getArguments().getString("type");
                if (!TextUtils.isEmpty(type) && "customer".equals(type)) {
                    customer_tv_tips.setVisibility(View.VISIBLE);
                    adapter.setType(1);
                } else {
                    customer_tv_tips.setVisibility(View.GONE);
                }
            }

        }
        // The first load goes through onRefresh. isFirstSortTag starts true, so the request is
        // built from the menu state initialised above, and both loadData callbacks close this
        // dialog.
        if (null != mSwipeRefreshWidget) {
            showLoadDialog(getActivity(), "数据加载");
            onRefresh();
        }
    }

    //展示地区数据
    private void initLocationView() {
        // Inflated without a parent. The flipper later supplies the parent, and showViewFipper
        // sets the height.
        locationView = mInflater.inflate(R.layout.view_location_menu, null);
        recycleView_locaition_left = (RecyclerView) locationView.findViewById(R.id.recycleView_locaition_left);
        recycleView_locaition_right = (RecyclerView) locationView.findViewById(R.id.recycleView_locaition_right);
        ll_location_layout = (LinearLayout) locationView.findViewById(R.id.ll_location_layout);

        /**省份数据初始化**/
        locationLeftData = new ArrayList<City>();
        NewCityUtils.getInstance();
        List<City> proviceList = NewCityUtils.getAllProvinceAreas(mActivity);
        String cityInfoFromPrefs = AppPrefs.get(getActivity()).getString("citys_code", cityCode);
        String citysCode;
        // A passed city code wins unless it is empty or "0". Example: newCityCode "0" uses the
        // "citys_code" preference, or the default cityCode when that preference is absent.
        if (TextUtils.isEmpty(newCityCode) || "0".equals(newCityCode)) {
            citysCode = cityInfoFromPrefs;
        } else {
            citysCode = newCityCode;
        }
        // When the code resolves to a city, its name and its parent province's name replace the
        // preference names, so the rows below are matched against the city actually requested.
        City city = NewCityUtils.getInstance().getCity(getActivity(), citysCode);
        if (city != null) {
            String cityParentCode = city.getParentCode();
            locationMapCityName = city.getName();
            City cityProvince = NewCityUtils.getInstance().getCity(getActivity(), cityParentCode);
            if (null != cityProvince) {
                locationMapProvinceName = cityProvince.getName();
            }
        }

        // Provinces are matched by name. If none matches, no row is checked and provinceCode keeps
        // its default, which then decides which cities load below.
        if (null != proviceList && proviceList.size() > 0) {
            for (int i = 0; i < proviceList.size(); i++) {
                if (proviceList.get(i).getName().equals(locationMapProvinceName)) {
                    proviceList.get(i).setChoice(true);
                    provinceCode = proviceList.get(i).getCode();
                }
            }
            locationLeftData.addAll(proviceList);
        }
        provinceLinearLayoutManager = new LinearLayoutManager(mActivity);
        provinceLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_locaition_left.setLayoutManager(provinceLinearLayoutManager);
        locationLeftAdapter = new CooperationLocationLeftAdapter(mActivity, locationLeftData);
        recycleView_locaition_left.setAdapter(locationLeftAdapter);
        locationLeftAdapter.setOnItemClickListener(this);

        /**城市数据初始化**/
        locationRightData = new ArrayList<City>();
        // Cities of the province just resolved, matched by name. A match sets cityCode and
        // cityName, which initDistrictView and the first request depend on.
        List<City> cityList = NewCityUtils.getInstance().getCityList(mActivity, provinceCode);

        if (null != cityList && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getName().equals(locationMapCityName)) {
                    cityList.get(i).setChoice(true);
                    cityCode = cityList.get(i).getCode();
                    cityName = cityList.get(i).getName();
                }
            }
            locationRightData.addAll(cityList);
        }
        cityLinearLayoutManager = new LinearLayoutManager(mActivity);
        cityLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_locaition_right.setLayoutManager(cityLinearLayoutManager);
        locationRightAdapter = new CooperationLocationRightAdapter(mActivity, locationRightData);
        recycleView_locaition_right.setAdapter(locationRightAdapter);
        locationRightAdapter.setOnItemClickListener(this);
        // The location header always shows a city name and never a placeholder; downSelectIcon
        // also always draws it in the selected color.
        tv_location_title.setText(locationMapCityName);
    }

    //展示区域数据
    private void initDistrictView() {
        districtView = mInflater.inflate(R.layout.view_district_menu, null);
        recycleView_district_left = (RecyclerView) districtView.findViewById(R.id.recycleView_district_left);
        recycleView_district_right = (RecyclerView) districtView.findViewById(R.id.recycleView_district_right);
        ll_district_layout = (LinearLayout) districtView.findViewById(R.id.ll_district_layout);

        /**一级街道数据初始化**/
        districtLeftData = new ArrayList<City>();
        // Row 0 of the county list is a synthetic 不限 row with no code. onItemClick case 6 treats
        // position 0 as 不限 for this reason.
        City city = new City();
        city.setName("不限");
        city.setChoice(true);
        districtLeftData.add(city);

        if (null != cityCode) {
            List<City> contyList = NewCityUtils.getInstance().getContyList(mActivity, cityCode);
            if (null != contyList && contyList.size() > 0) {
                // A passed county code marks its row and becomes the applied townCode and
                // townName. An empty code or "0" applies no county.
                if (!TextUtils.isEmpty(newTownCode) && !"0".equals(newTownCode)) {
                    for (int j = 0; j < contyList.size(); j++) {
                        if (newTownCode.equals(contyList.get(j).getCode())) {
                            contyList.get(j).setChoice(true);
                            townName = contyList.get(j).getName();
                            townCode = contyList.get(j).getCode();
                            break;
                        }
                    }
                }
                districtLeftData.addAll(contyList);
            }
        }
        areaLinearLayoutManager = new LinearLayoutManager(mActivity);
        areaLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_district_left.setLayoutManager(areaLinearLayoutManager);
        districtLeftAdapter = new CooperationDistrictLeftAdapter(mActivity, districtLeftData);
        recycleView_district_left.setAdapter(districtLeftAdapter);
        districtLeftAdapter.setOnItemClickListener(this);

        /**二级街道数据初始化**/
        districtRightData = new ArrayList<City>();
        boolean isTownCode = false;
        List<City> townList;
        // The sub-area list is filled only when a county was applied above. newRegionCode "0"
        // checks the 不限 row, and any other value checks the matching row and applies it as
        // regionCode.
        if (!TextUtils.isEmpty(townCode)) {
            townList = NewCityUtils.getInstance().getTownList(mActivity, townCode);
            City cityTwo = new City();
            cityTwo.setName("不限");
            if (!TextUtils.isEmpty(newRegionCode)) {
                if ("0".equals(newRegionCode)) {
                    isTownCode = true;
                    cityTwo.setChoice(true);
                } else {
                    for (int j = 0; j < townList.size(); j++) {
                        if (newRegionCode.equals(townList.get(j).getCode())) {
                            townList.get(j).setChoice(true);
                            regionCode = townList.get(j).getCode();
                            selectRegion = townList.get(j).getName();
                            break;
                        }
                    }
                }
            }
            districtRightData.add(cityTwo);
            districtRightData.addAll(townList);
        }

        regionLinearLayoutManager = new LinearLayoutManager(mActivity);
        regionLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_district_right.setLayoutManager(regionLinearLayoutManager);
        districtRightAdapter = new CooperationDistrictRightAdapter(mActivity, districtRightData);
        recycleView_district_right.setAdapter(districtRightAdapter);
        districtRightAdapter.setOnItemClickListener(this);

        // Example: newTownCode matched and newRegionCode "0". The title then shows the county name
        // in red, and regionCode becomes "0x02" so that no placeCode is sent.
        if (TextUtils.isEmpty(townName)) {
            tv_district_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
            tv_district_title.setText("城区/片区");
            isDistrictUnlimit = true;
        } else {
            if (isTownCode) {
                regionCode = "0x02";
                selectRegion = "不限";
                isDistrictUnlimit = false;
                tv_district_title.setText(townName);
                tv_district_title.setTextColor(getResources().getColor(R.color.color_extensive_red));
            } else {
                isDistrictUnlimit = false;
                tv_district_title.setText(selectRegion);
                tv_district_title.setTextColor(getResources().getColor(R.color.color_extensive_red));
            }
        }
    }

    //展示业务方向
    private void initBusinessView() {
        businessView = mInflater.inflate(R.layout.view_business_menu, null);
        recycleView_business = (RecyclerView) businessView.findViewById(R.id.recycleView_business);
        ll_business_layout = (LinearLayout) businessView.findViewById(R.id.ll_business_layout);

        businessData = new ArrayList<BusinessDataEntity>();
        // Row order must match the businessType values 0 to 3, because both the checked flag here
        // and the title lookup below index by businessType.
        businessData.add(new BusinessDataEntity("不限", businessType == 0 ? true : false));
        businessData.add(new BusinessDataEntity("一手买卖", businessType == 1 ? true : false));
        businessData.add(new BusinessDataEntity("二手买卖", businessType == 2 ? true : false));
        businessData.add(new BusinessDataEntity("租赁", businessType == 3 ? true : false));

        LinearLayoutManager businessLinearLayoutManager = new LinearLayoutManager(mActivity);
        businessLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_business.setLayoutManager(businessLinearLayoutManager);
        businessAdapter = new CooperationBusinessAdapter(mActivity, businessData);
        recycleView_business.setAdapter(businessAdapter);
        businessAdapter.setOnItemClickListener(this);

        // With a non-zero type, the header shows that row's name and is marked as set, so
        // downSelectIcon keeps it red.
        if (businessType != 0) {
            tv_business_title.setText(businessData.get(businessType).getBusinessName());
            tv_business_title.setTextColor(getResources().getColor(R.color.color_extensive_red));
            isBusinessUnlimit = false;
        } else {
            tv_business_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
            tv_business_title.setText("业务方向");
            isBusinessUnlimit = true;
        }
    }

    //展示排序方式
    private void initSortView() {
        sortView = mInflater.inflate(R.layout.view_sort_menu, null);
        recycleView_sort = (RecyclerView) sortView.findViewById(R.id.recycleView_sort);
        ll_sort_layout = (LinearLayout) sortView.findViewById(R.id.ll_sort_layout);

        sortData = new ArrayList<SortDataEntity>();
        // Row order must match the sortType values 0 to 5 sent to the server. Row 0 starts checked
        // to match the default sortType 0.
        sortData.add(new SortDataEntity("综合排序", true));
        sortData.add(new SortDataEntity("成交能力排序", false));
        sortData.add(new SortDataEntity("工作年限排序", false));
        sortData.add(new SortDataEntity("客户好评率排序", false));
        sortData.add(new SortDataEntity("合作好评率排序", false));
        sortData.add(new SortDataEntity("信用分排序", false));
        LinearLayoutManager sortLinearLayoutManager = new LinearLayoutManager(mActivity);
        sortLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView_sort.setLayoutManager(sortLinearLayoutManager);
        sortAdapter = new CooperationSortAdapter(mActivity, sortData);
        recycleView_sort.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(this);
    }

    /****************************viewFlipper控件操作开始*****************************************/
    /**
     * 展开弹层
     *
     * @param v
     */
    public void showViewFipper(View v) {
        // Heights depend on the menu: business 185dp, sort 255dp, district and location 308dp,
        // converted to pixels through DensityUtil.
        switch (v.getId()) {
            case R.id.rl_business:
                // The same params object is applied to every child so that all four menu views
                // take the height of the menu being opened.
                FrameLayout.LayoutParams businessParams = (FrameLayout.LayoutParams) ll_business_layout.getLayoutParams();
                businessParams.height = DensityUtil.dip2px(185f);
                if (viewFlipper_cooperation.getChildCount() > 0) {
                    for (int i = 0; i < viewFlipper_cooperation.getChildCount(); i++) {
                        viewFlipper_cooperation.getChildAt(i).setLayoutParams(businessParams);
                    }
                }
                break;
            case R.id.rl_district:
                FrameLayout.LayoutParams districtParams = (FrameLayout.LayoutParams) ll_district_layout.getLayoutParams();
                districtParams.height = DensityUtil.dip2px(308f);
                if (viewFlipper_cooperation.getChildCount() > 0) {
                    for (int i = 0; i < viewFlipper_cooperation.getChildCount(); i++) {
                        viewFlipper_cooperation.getChildAt(i).setLayoutParams(districtParams);
                    }
                }
                break;
            case R.id.rl_location:
                FrameLayout.LayoutParams locationParams = (FrameLayout.LayoutParams) ll_location_layout.getLayoutParams();
                locationParams.height = DensityUtil.dip2px(308f);
                if (viewFlipper_cooperation.getChildCount() > 0) {
                    for (int i = 0; i < viewFlipper_cooperation.getChildCount(); i++) {
                        viewFlipper_cooperation.getChildAt(i).setLayoutParams(locationParams);
                    }
                }
                break;
            case R.id.rl_sort:
                FrameLayout.LayoutParams sortParams = (FrameLayout.LayoutParams) ll_sort_layout.getLayoutParams();
                sortParams.height = DensityUtil.dip2px(255f);
                if (viewFlipper_cooperation.getChildCount() > 0) {
                    for (int i = 0; i < viewFlipper_cooperation.getChildCount(); i++) {
                        viewFlipper_cooperation.getChildAt(i).setLayoutParams(sortParams);
                    }
                }
                break;

        }

        // The overlay fades in only when no menu was open. Switching between menus keeps the
        // current dim without flashing.
        if (!isMenuOpen) {
            view_cooperation_bg.setVisibility(View.VISIBLE);
            view_cooperation_bg.setBackgroundColor(Color.argb(0x88, 0x0, 0x0, 0x0));
            view_cooperation_bg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0.f, 1.f, false));
        }

        viewFlipper_cooperation.setVisibility(View.VISIBLE);
        isMenuOpen = true;
    }

    /**
     * 关闭弹层
     */
    public void closeViewFipper() {
        // The fade-out starts before the overlay is set GONE, so the animation is requested on a
        // view that is hidden right after. downSelectIcon then resets arrows, colors and open
        // flags.
        viewFlipper_cooperation.setVisibility(View.GONE);
        view_cooperation_bg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1.f, 0.f, false));
        view_cooperation_bg.setVisibility(View.GONE);
        isMenuOpen = false;
        downSelectIcon();

    }

    //修改选中情况
    public void downSelectIcon() {
        // Called both when a menu closes and before another one opens, so it must leave every
        // header in its closed look.
        iv_location.setImageResource(R.mipmap.ic_arrow_gary);
        iv_district.setImageResource(R.mipmap.ic_arrow_gary);
        iv_business.setImageResource(R.mipmap.ic_arrow_gary);
        iv_sort.setImageResource(R.mipmap.ic_arrow_gary);
        // Location is always drawn in the selected color. The other three titles take grey or red
        // from their unlimited flags.
        tv_location_title.setTextColor(getResources().getColor(R.color.color_extensive_red));//地区始终显示选中颜色
        if (isDistrictUnlimit) {
            tv_district_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
        } else {
            tv_district_title.setTextColor(getResources().getColor(R.color.color_extensive_red));
        }
        if (isBusinessUnlimit) {
            tv_business_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
        } else {
            tv_business_title.setTextColor(getResources().getColor(R.color.color_extensive_red));
        }
        if (isSortUnlimit) {
            tv_sort_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
        } else {
            tv_sort_title.setTextColor(getResources().getColor(R.color.color_extensive_red));
        }

        //都不选中
        isSelectSort = false;
        // Clearing these makes the next tap on any header open its menu rather than close it.
        isSelectBusiness = false;
        isSelectDistrict = false;
        isSelectLocation = false;
    }

    /**
     * 初始化选项
     */
    private void initViewFipper() {
        // The addView order fixes the child indices used by setDisplayedChild in onClick.
        viewFlipper_cooperation.addView(locationView);
        viewFlipper_cooperation.addView(districtView);
        viewFlipper_cooperation.addView(businessView);
        viewFlipper_cooperation.addView(sortView);
    }

    /**
     * 初始化搜索和筛选
     *
     * @param view 点击的组件
     */
    @Override
    public void onClick(View view) {
        // Every click is reported to DSAgent before it is handled.
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.seachLayout:
                Intent searchIntent = new Intent(mActivity, CooperationSearchActivity.class);
                // With any non-empty type, the search screen opens for a result under
                // REQUESTCODE_DETAILS, and onActivityResult forwards its data to the host.
                // Otherwise it opens as a plain screen and sends its own tracking event.
                if (!TextUtils.isEmpty(type)) {//预约客户
                    DsaAgentEntity record = new DsaAgentEntity("",
                            "点击搜索框",
                            new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                    "", "", "", ""));
                    DSAgent.onEvent("A74595328", JSON.toJSONString(record));
                    searchIntent.putExtra("type", 1);
                    startActivityForResult(searchIntent, REQUESTCODE_DETAILS);
                }else {
                    JSONObject requestStr = new JSONObject();
                    requestStr.put("eventName", "点击“关键词搜索”");
                    JSONObject valueStr = new JSONObject();
                    valueStr.put("workerId", UserPreferenceUtils.getInstance(getContext()).getWorkerId());
                    requestStr.put("eventValue", JSON.toJSONString(valueStr));
                    DSAgent.onEvent("jjr_ky0002", JSON.toJSONString(requestStr));
                    startActivity(searchIntent);
                }
                // An open menu is closed so that it is not left over the list when the user comes
                // back.
                if (null != viewFlipper_cooperation) {
                    if (viewFlipper_cooperation.isShown()) {
                        closeViewFipper();
                    }
                }
                break;
            //地区省市选择
            case R.id.rl_location:
                // A second tap on an open header closes its menu. Otherwise downSelectIcon resets
                // every header before this one is opened and marked.
                if (isSelectLocation) {//已经选中,再点击关闭
                    isSelectLocation = false;
                    closeViewFipper();
                } else {
                    downSelectIcon();
                    showViewFipper(view);
                    tv_location_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
                    iv_location.setImageResource(R.mipmap.ic_arrow_red);
                    viewFlipper_cooperation.setDisplayedChild(0);
                    isSelectLocation = true;
                    isSelectSort = false;
                    isSelectBusiness = false;
                    isSelectDistrict = false;

                    // Reopening re-syncs both lists from the applied provinceCode and cityCode.
                    // Rows checked by a province tap without a city pick are undone, because
                    // provinceCode only changes when a city is picked.
                    for (int i = 0; i < locationLeftData.size(); i++) {
                        if (locationLeftData.get(i).getCode().equals(provinceCode)) {
                            locationLeftData.get(i).setChoice(true);
                            targetProvince = i;
                        } else {
                            locationLeftData.get(i).setChoice(false);
                        }
                    }
                    locationLeftAdapter.setDataRresh(locationLeftData);

                    // Cities are reloaded for the applied province, since the right list may still
                    // show another province's cities after a bare province tap.
                    locationRightData.clear();
                    List<City> cityList = NewCityUtils.getInstance().getCityList(mActivity, provinceCode);
                    for (int i = 0; i < cityList.size(); i++) {
                        if (cityList.get(i).getCode().equals(cityCode)) {
                            cityList.get(i).setChoice(true);
                            targetCitys = i;
                        } else {
                            cityList.get(i).setChoice(false);
                        }
                    }
                    locationRightData.addAll(cityList);
                    locationRightAdapter.setDataRresh(locationRightData);

                    // Scrolls both lists so the applied rows are at the top.
                    provinceLinearLayoutManager.scrollToPositionWithOffset(targetProvince, 0);
                    cityLinearLayoutManager.scrollToPositionWithOffset(targetCitys, 0);
                }
                break;
            //区域选择
            case R.id.rl_district:
                // Mode codes from the comment below: mode 1 rebuilds after a city-only search, and
                // the other modes rebuild from the applied townCode and regionCode.
                if (isSelectDistrict) {//已经选中,再点击关闭
                    isSelectDistrict = false;
                    closeViewFipper();
                } else {
                    downSelectIcon();
                    showViewFipper(view);
                    tv_district_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
                    iv_district.setImageResource(R.mipmap.ic_arrow_red);
                    viewFlipper_cooperation.setDisplayedChild(1);
                    isSelectDistrict = true;
                    isSelectSort = false;
                    isSelectBusiness = false;
                    isSelectLocation = false;



                    //1（城市点击回传，区域更新）   2（区域点击回传，有历史数据）  3（街道点击回传，所有都要更新） 4.区域点击回传重置 5.区域打开，保持历史数据

                    if (typeSearch == 1 && isFirstBackTag) {//从数据更新进来，刷新数据
                        // After a city search, the county list is rebuilt with only 不限 checked,
                        // the sub-area list is emptied, and every county and sub-area field is
                        // cleared. The old district choice does not belong to the new city.
                        districtLeftData.clear();
                        List<City> contyList = NewCityUtils.getInstance().getContyList(mActivity, cityCode);
                        City cityFir = new City();
                        cityFir.setName("不限");
                        cityFir.setChoice(true);
                        for (int j = 0; j < contyList.size(); j++) {
                            contyList.get(j).setChoice(false);
                        }
                        districtLeftData.add(cityFir);
                        districtLeftData.addAll(contyList);
                        districtLeftAdapter.setDataRresh(districtLeftData);

                        districtRightData.clear();
                        districtRightAdapter.setDataRresh(districtRightData);
                        townName = null;
                        townCode = null;
                        tempTownName = null;
                        temTownCode = null;
                        regionCode = null;
                        targetArea = 0;
                    } else {
                        // Otherwise both lists are rebuilt from the applied state. An empty
                        // townCode or "0x01" checks 不限; any other townCode checks its county and
                        // caches it in the temp fields so that a sub-area pick can commit it.
                        districtLeftData.clear();
                        districtRightData.clear();
                        List<City> contyList;
                        if (null != cityCode) {
                            contyList = NewCityUtils.getInstance().getContyList(mActivity, cityCode);
                            City cityFir = new City();
                            cityFir.setName("不限");

                            if (TextUtils.isEmpty(townCode)) {//全部不限
                                cityFir.setChoice(true);
                                for (int j = 0; j < contyList.size(); j++) {
                                    contyList.get(j).setChoice(false);
                                }
                                targetArea = 0;
                            } else if (townCode.equals("0x01")) {//一级选中不限
                                cityFir.setChoice(true);
                                for (int j = 0; j < contyList.size(); j++) {
                                    contyList.get(j).setChoice(false);
                                }
                                targetArea = 0;
                            } else {
                                cityFir.setChoice(false);
                                for (int j = 0; j < contyList.size(); j++) {
                                    if (contyList.get(j).getCode().equals(townCode)) {
                                        contyList.get(j).setChoice(true);
                                        tempTownName = contyList.get(j).getName();//缓存一次选中值
                                        temTownCode = townCode;
                                        targetArea = j;
                                    } else {
                                        contyList.get(j).setChoice(false);
                                    }
                                }
                            }
                            districtLeftData.add(cityFir);
                            districtLeftData.addAll(contyList);
                        }

                        List<City> townList;
                        // The sub-area list is built only for a real county. For "0x01" it stays
                        // empty. Within it, an empty regionCode or "0x02" checks 不限 and any other
                        // regionCode checks the matching row.
                        if (null != townCode) {//二级筛选不为空
                            if (townCode.equals("0x01")) {//不限
                                districtRightData.clear();
                            } else {
                                townList = NewCityUtils.getInstance().getTownList(mActivity, townCode);
                                City cityTwo = new City();
                                cityTwo.setName("不限");
                                if (TextUtils.isEmpty(regionCode)) {//全部不限
                                    cityTwo.setChoice(true);
                                    for (int j = 0; j < townList.size(); j++) {
                                        townList.get(j).setChoice(false);
                                    }
                                    targetRegion = 0;
                                } else if (regionCode.equals("0x02")) {//一级选中不限
                                    cityTwo.setChoice(true);
                                    for (int j = 0; j < townList.size(); j++) {
                                        townList.get(j).setChoice(false);
                                    }
                                    targetRegion = 0;
                                } else { //都不为空
                                    cityTwo.setChoice(false);
                                    for (int j = 0; j < townList.size(); j++) {
                                        if (townList.get(j).getCode().equals(regionCode)) {
                                            townList.get(j).setChoice(true);
                                            targetRegion = j;
                                        } else {
                                            townList.get(j).setChoice(false);
                                        }
                                    }
                                }

                                districtRightData.add(cityTwo);
                                districtRightData.addAll(townList);
                            }
                        }
                        districtLeftAdapter.setDataRresh(districtLeftData);
                        districtRightAdapter.setDataRresh(districtRightData);
                    }
                    // Scrolls each list to the index recorded above. targetRegion keeps its last
                    // value when this pass did not set it.
                    areaLinearLayoutManager.scrollToPositionWithOffset(targetArea, 0);
                    regionLinearLayoutManager.scrollToPositionWithOffset(targetRegion, 0);
                }
                break;
            //业务方向选择
            case R.id.rl_business:
                if (isSelectBusiness) {//已经选中,再点击关闭
                    isSelectBusiness = false;
                    closeViewFipper();
                } else {
                    downSelectIcon();
                    showViewFipper(view);
                    tv_business_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
                    iv_business.setImageResource(R.mipmap.ic_arrow_red);
                    viewFlipper_cooperation.setDisplayedChild(2);
                    isSelectBusiness = true;
                    isSelectSort = false;
                    isSelectDistrict = false;
                    isSelectLocation = false;
                    // After a search, the business menu shows 不限 checked, because
                    // setDataBackSearch reset the header and the search request carries no
                    // business filter.
                    if (isFirstBackTag) {
                        for (int j = 0; j < businessData.size(); j++) {
                            if (j == 0) {
                                businessData.get(j).setChoice(true);
                            } else {
                                businessData.get(j).setChoice(false);
                            }
                        }
                        businessAdapter.setDataRresh(businessData);
                    }
                }
                break;
            //排序方式选择
            case R.id.rl_sort:
                if (isSelectSort) {//已经选中,再点击关闭
                    isSelectSort = false;
                    closeViewFipper();
                } else {
                    downSelectIcon();
                    showViewFipper(view);
                    tv_sort_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
                    iv_sort.setImageResource(R.mipmap.ic_arrow_red);
                    viewFlipper_cooperation.setDisplayedChild(3);
                    isSelectSort = true;
                    isSelectBusiness = false;
                    isSelectDistrict = false;
                    isSelectLocation = false;
                    // After a search the sort menu shows the first row checked. Otherwise it
                    // re-checks the row for the applied sortType, which undoes any visual change
                    // left from before.
                    if (isFirstBackTag) {
                        for (int j = 0; j < sortData.size(); j++) {
                            if (j == 0) {
                                sortData.get(j).setChoice(true);
                            } else {
                                sortData.get(j).setChoice(false);
                            }
                        }
                    } else {
                        for (int j = 0; j < sortData.size(); j++) {
                            if (j == sortType) {
                                sortData.get(j).setChoice(true);
                            } else {
                                sortData.get(j).setChoice(false);
                            }
                        }
                    }
                    sortAdapter.setDataRresh(sortData);
                }
                break;
        }
    }

    /****************************viewFlipper控件操作结束*****************************************/

    /**
     * 弹窗中的条目点击回调
     *
     * @param o           点击的条目实体类
     * @param position    条目下标
     * @param viewCodeDir 1.找经纪人地区省 2，地区市 3.业务方向 4.排序方式 5.经纪人详情 6.城区 7.片区
     */
    @Override
    public void onItemClick(Object o, int position, int viewCodeDir) {
        // viewCodeDir tells which list raised the click: 1 province, 2 city, 3 business, 4 sort, 5
        // agent row, 6 county, 7 sub-area. Only 2, 3, 4, 6 (its 不限 row) and 7 reload the agent
        // list.
        switch (viewCodeDir) {
            //地区省地址切分
            case 1:
                // A province tap only moves the check mark and reloads the city list. provinceCode
                // stays as it was until a city in that province is picked in case 2.
                for (int i = 0; i < locationLeftData.size(); i++) {
                    if (i == position) {
                        if (!locationLeftData.get(i).isChoice()) {
                            locationLeftData.get(i).setChoice(true);
                        }
                        selectProvince = locationLeftData.get(i).getName();
                    } else {
                        locationLeftData.get(i).setChoice(false);
                    }
                }
                locationLeftAdapter.setDataRresh(locationLeftData);
                locationRightData.clear();
                List<City> cityList = NewCityUtils.getInstance().getCityList(mActivity, ((City) o).getCode());
                if (null != cityList && cityList.size() > 0) {
                    // The applied city is re-checked by name only when the tapped province is the
                    // applied one. In any other province no city starts checked.
                    if (((City) o).getCode().equals(provinceCode)) {
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getName().equals(cityName)) {
                                cityList.get(i).setChoice(true);
                            }
                        }
                    } else {
                        for (int i = 0; i < cityList.size(); i++) {
                            cityList.get(i).setChoice(false);
                        }
                    }
                    locationRightData.addAll(cityList);
                    locationRightAdapter.setDataRresh(locationRightData);
                }
                break;

            case 2:
                // A city pick applies the whole location: provinceCode comes from the city's
                // parent code, and cityCode and cityName from the city itself.
                for (int i = 0; i < locationRightData.size(); i++) {
                    if (i == position) {
                        if (!locationRightData.get(i).isChoice()) {
                            locationRightData.get(i).setChoice(true);
                        }
                        selectCity = locationRightData.get(i).getName();
                    } else {
                        locationRightData.get(i).setChoice(false);
                    }
                }
                locationRightAdapter.setDataRresh(locationRightData);

                cityName = ((City) o).getName();
                tv_location_title.setText(cityName);
                provinceCode = ((City) o).getParentCode();
                cityCode = ((City) o).getCode();
                // The county list is rebuilt for the new city with 不限 checked. County, sub-area
                // and temp fields are all cleared, so the new request filters by city only.
                districtLeftData.clear();
                City city = new City();
                city.setName("不限");
                city.setChoice(true);
                districtLeftData.add(city);
                List<City> contyList = NewCityUtils.getInstance().getContyList(mActivity, cityCode);
                if (null != contyList && contyList.size() > 0) {
                    districtLeftData.addAll(contyList);
                }
                districtLeftAdapter.setDataRresh(districtLeftData);

                townCode = null;
                townName = null;
                tempTownName = null;
                temTownCode = null;
                regionCode = null;
                tv_district_title.setText("城区/片区");
                isDistrictUnlimit = true;
                closeViewFipper();
                seachTextLable.setText("城市,城区/片区,楼盘,姓名,电话,分行,学校");
                iv_search.setVisibility(View.VISIBLE);
                // Menu picks always query from menu state. isFirstBackTag and isFirstSortTag are
                // then reset so that later sort picks and refreshes also use menu state instead of
                // the last search.
                requestMap = getCommonMapParams(true, -1);
                loadData(requestMap);
                isFirstBackTag = false;
                isFirstSortTag = true;
                Log.i("zzzz", "省市埋点" + JSON.toJSONString(new DsaAgentEntity("jjr_ky0009",
                        "选择省市",
                        new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                "", "", selectProvince + selectCity, ""))));
                // Tracking event carrying the worker id and the province and city names tapped.
                DSAgent.onEvent("jjr_ky0009", JSON.toJSONString(new DsaAgentEntity("",
                        "选择省市",
                        new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                "", "", selectProvince + selectCity, ""))));
                break;
            case 3:
                // A business pick sets businessType to the tapped position; the inner switch maps
                // 0 to 3 onto themselves.
                for (int i = 0; i < businessData.size(); i++) {
                    if (i == position) {
                        if (!businessData.get(i).isChoice()) {
                            businessData.get(i).setChoice(true);
                        }
                    } else {
                        businessData.get(i).setChoice(false);
                    }
                }
                businessAdapter.setDataRresh(businessData);

                switch (position) {
                    case 0:
                        businessType = 0;
                        break;
                    case 1:
                        businessType = 1;
                        break;
                    case 2:
                        businessType = 2;
                        break;
                    case 3:
                        businessType = 3;
                        break;
                }

                // A non-zero type puts the row name in the header and marks it as set. Position 0
                // restores the 业务方向 placeholder.
                if (businessType != 0) {
                    tv_business_title.setText(businessData.get(position).getBusinessName());
                    isBusinessUnlimit = false;
                } else {
                    tv_business_title.setText("业务方向");
                    isBusinessUnlimit = true;
                }
                closeViewFipper();
                seachTextLable.setText("城市,城区/片区,楼盘,姓名,电话,分行,学校");
                iv_search.setVisibility(View.VISIBLE);
                requestMap = getCommonMapParams(true, -1);
                loadData(requestMap);
                isFirstBackTag = false;
                isFirstSortTag = true;
                Log.i("zzzz", "业务方向埋点：" + JSON.toJSONString(new DsaAgentEntity("jjr_ky0011",
                        "选择业务方向",
                        new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                "", "", businessData.get(position).getBusinessName(), ""))));
                DSAgent.onEvent("jjr_ky0011", JSON.toJSONString(new DsaAgentEntity("",
                        "选择业务方向",
                        new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                "", "", businessData.get(position).getBusinessName(), ""))));

                break;
            case 4:
                // A sort pick sets sortType to the tapped position, from 0 to 5.
                for (int i = 0; i < sortData.size(); i++) {
                    if (i == position) {
                        if (!sortData.get(i).isChoice()) {
                            sortData.get(i).setChoice(true);
                        }
                    } else {
                        sortData.get(i).setChoice(false);
                    }
                }
                sortAdapter.setDataRresh(sortData);

                switch (position) {
                    case 0:
                        sortType = 0;
                        break;
                    case 1:
                        sortType = 1;
                        break;
                    case 2:
                        sortType = 2;
                        break;
                    case 3:
                        sortType = 3;
                        break;
                    case 4:
                        sortType = 4;
                        break;
                    case 5:
                        sortType = 5;
                        break;
                }
                // The header shows the first three characters of the sort name plus an ellipsis.
                // Example: 工作年限排序 becomes 工作年…, and position 0 restores 排序.
                if (position != 0) {
                    isSortUnlimit = false;
                    tv_sort_title.setText(sortData.get(position).getSortName().substring(0, 3) + "…");
                } else {
                    isSortUnlimit = true;
                    tv_sort_title.setText("排序");
                }
                closeViewFipper();
                // isFirstSortTag is left unchanged here. After a search, repeated sort picks keep
                // querying with the saved search entity and the new sortType, because sortState
                // false adds it.
                if (isFirstSortTag) {
                    requestMap = getCommonMapParams(true, -1);
                } else {
                    requestMap = getMapParamsFromSearch(backResultEntity, isFirstSortTag);
                }
                if (null != requestMap) {
                    loadData(requestMap);
                }
                isFirstBackTag = false;

                Log.i("zzzz", "排序方式埋点：" + JSON.toJSONString(new DsaAgentEntity("jjr_ky0012",
                        "选择排序",
                        new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                "", "", sortData.get(position).getSortName(), ""))));
                DSAgent.onEvent("jjr_ky0012", JSON.toJSONString(new DsaAgentEntity("",
                        "选择排序",
                        new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                "", "", sortData.get(position).getSortName(), ""))));

                break;
            //点击跳转经济人详情
            case 5:
                // Opening an agent's detail sends an extra tracking event when getXqZj returns 1.
                // In "customer" mode the detail opens for a result, so a pick made there is
                // forwarded through onActivityResult.
                SearchResultEntity result = (SearchResultEntity) o;
                if (result != null && result.getXqZj() == 1) {
                    DSAgent.onClickEvent("A39787264", "点击小区专家经纪人记录进入经纪人详情");
                }
                Intent intent = new Intent(mActivity, NewCooperationPeopleDetailActivity.class);
                intent.putExtra("resultCall", (SearchResultEntity) o);
                if (!TextUtils.isEmpty(type) && "customer".equals(type)) {//预约客户
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, REQUESTCODE_DETAILS);
                } else {
                    startActivity(intent);
                }
                break;

            //二级街道选中都要更新
            case 6:
                // County tap. Position 0 is the synthetic 不限 row, and any other position is a real
                // county whose code loads the sub-area list.
                int targetProId = position;
                for (int i = 0; i < districtLeftData.size(); i++) {
                    if (i == targetProId) {
                        if (!districtLeftData.get(i).isChoice()) {
                            districtLeftData.get(i).setChoice(true);
                        }
                        selectArea = districtLeftData.get(i).getName();
                    } else {
                        districtLeftData.get(i).setChoice(false);
                    }
                }
                districtLeftAdapter.setDataRresh(districtLeftData);

                // 不限 applies at once: the sub-area list empties, townCode and regionCode are
                // cleared, and the list reloads. The temp fields are set to "0x01", and the method
                // returns before the shared break path.
                if (targetProId == 0) {//不限
                    districtRightData.clear();
                    districtRightAdapter.setDataRresh(districtRightData);
                    tempTownName = "0x01";
                    temTownCode = "0x01";
                    townCode = null;
                    townName = null;
                    regionCode = null;
                    tv_district_title.setText("城区/片区");
                    isDistrictUnlimit = true;
                    closeViewFipper();
                    seachTextLable.setText("城市,城区/片区,楼盘,姓名,电话,分行,学校");
                    iv_search.setVisibility(View.VISIBLE);
                    requestMap = getCommonMapParams(true, -1);
                    loadData(requestMap);
                    isFirstBackTag = false;
                    isFirstSortTag = true;

                    Log.i("zzzz", "区域埋点" + JSON.toJSONString(new DsaAgentEntity("jjr_ky0010",
                            "选择区域",
                            new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                    "", "", "不限", ""))));

                    DSAgent.onEvent("jjr_ky0010", JSON.toJSONString(new DsaAgentEntity("",
                            "选择区域",
                            new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                    "", "", "不限", ""))));
                    return;
                } else {
                    // A real county is only cached in the temp fields and its sub-areas are shown.
                    // Nothing is applied or requested until a sub-area row is tapped in case 7.
                    districtRightData.clear();
                    List<City> townList = NewCityUtils.getInstance().getTownList(mActivity, ((City) o).getCode());
                    tempTownName = ((City) o).getName();//缓存一次选中值
                    temTownCode = ((City) o).getCode();
                    City city2 = new City();
                    city2.setName("不限");
                    // Which sub-area row starts checked follows the applied regionCode. With no
                    // regionCode no row is checked, "0x02" checks 不限, and a code checks the row
                    // with that code.
                    if (TextUtils.isEmpty(regionCode)) {//全部不限
                        city2.setChoice(false);
                        for (int j = 0; j < townList.size(); j++) {
                            townList.get(j).setChoice(false);
                        }
                    } else if (regionCode.equals("0x02")) {//一级选中不限
                        city2.setChoice(true);
                        for (int j = 0; j < townList.size(); j++) {
                            townList.get(j).setChoice(false);
                        }
                    } else {
                        city2.setChoice(false);
                        for (int j = 0; j < townList.size(); j++) {
                            if (townList.get(j).getCode().equals(regionCode)) {
                                townList.get(j).setChoice(true);
                            } else {
                                townList.get(j).setChoice(false);
                            }
                        }
                    }

                    districtRightData.add(city2);
                    districtRightData.addAll(townList);
                    districtRightAdapter.setDataRresh(districtRightData);
                }
                break;
            //三级选中都要更新
            case 7:
                // A sub-area tap commits the cached county into townName and townCode and then
                // clears the temp fields, so a stale county can never be committed twice.
                int targetRegionId = position;
                for (int i = 0; i < districtRightData.size(); i++) {
                    if (i == targetRegionId) {
                        if (!districtRightData.get(i).isChoice()) {
                            districtRightData.get(i).setChoice(true);
                        }
                    } else {
                        districtRightData.get(i).setChoice(false);
                    }
                }
                districtRightAdapter.setDataRresh(districtRightData);

                townName = tempTownName;
                townCode = temTownCode;
                temTownCode = null;
                tempTownName = null;

                // Row 0 sets regionCode "0x02" and titles the header with the county name, so only
                // areaCode is sent. Any other row sends its code as placeCode and titles the
                // header with the sub-area name.
                if (targetRegionId == 0) {//不限
                    regionCode = "0x02";
                    tv_district_title.setText(townName);
                    isDistrictUnlimit = false;
                    selectRegion = "不限";
                } else {
                    regionCode = ((City) o).getCode();
                    tv_district_title.setText(((City) o).getName());
                    selectRegion = ((City) o).getName();
                    isDistrictUnlimit = false;
                }
                closeViewFipper();
                seachTextLable.setText("城市,城区/片区,楼盘,姓名,电话,分行,学校");
                iv_search.setVisibility(View.VISIBLE);
                // Same reload and flag reset as the other menu picks.
                requestMap = getCommonMapParams(true, -1);
                loadData(requestMap);
                isFirstBackTag = false;
                isFirstSortTag = true;

                Log.i("zzzz", "区域埋点：" + JSON.toJSONString(new DsaAgentEntity("jjr_ky0010",
                        "选择区域",
                        new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                "", "", selectArea + selectRegion, ""))));

                DSAgent.onEvent("jjr_ky0010", JSON.toJSONString(new DsaAgentEntity("",
                        "选择区域",
                        new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                "", "", selectArea + selectRegion, ""))));
                break;
        }

    }

    /**
     * 请求列表数据
     *
     * @param mapParams
     */
    public void loadData(final Map<String, String> mapParams) {
        // The search header is forced visible on every load, since a new list starts at the top.
        rl_search_top.setVisibility(View.VISIBLE);
        String url = HostManage.getBaseUrl(getActivity());
        url += "/kyapi/cooperate/queryCooperateQueryVo";
        Log.i("zzzz", "请求参数列表：" + mapParams.toString() + url);
        // In "customer" mode "source" is written into the passed map, which is often the
        // requestMap field itself, so it stays in that map for later refreshes.
        if (!TextUtils.isEmpty(type) && "customer".equals(type)) {//预约客户
            mapParams.put("source", "1");
        }
        // Both callbacks close the load dialog and stop the refresh spinner before doing anything
        // else, so the spinner never stays on after a request finishes.
        NetworkTask.getInstance().OkHttpNoteApi(url, mapParams, new FastJsonCallback(getActivity(), url, mapParams) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                mSwipeRefreshWidget.setRefreshing(false);
                ToastUtil.showSingletonToast(msg);
                // While isGuide is true, a failed request still shows one sample row so that the
                // list is not empty behind a guide.
                if(isGuide) {
                    SearchResultEntity entity = new SearchResultEntity();
                    entity.setCjCount(20);
                    entity.setCjCountType(3);
                    entity.setLookGoodRate(99d);
                    entity.setCreditScore("10");
                    entity.setWorkerName("张三");
                    entity.setDeptName("测试分行三组");
                    entity.setDutyName("置业顾问（A3）");
                    entity.setWorkerYear(3);
                    cooperationData.add(entity);

                    adapter.setDataRresh(cooperationData, curTypeSearch);
                    no_data.setVisibility(View.GONE);
                    mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                Log.i("zzzz", "找人合作列表：" + res.getData());
                closeLoadDialog();
                mSwipeRefreshWidget.setRefreshing(false);
                // A failed result only shows its error text. The previous list and the empty view
                // stay as they were.
                if (res.isSuccess()) {
                    List<SearchResultEntity> list = RequestUtil.dateArrayJson(res.getData(),
                            SearchResultEntity.class);
                    // An empty or unparsable list clears the rows and shows the no-data view in
                    // place of the list, unless isGuide is set, in which case one sample row is
                    // shown.
                    if (null == list || list.size() == 0) {//显示无数据内容
                        cooperationData.clear();
                        adapter.setLoadStatus(CooperationWithPeopleAdapter.LoadStatus.LOADING_OVER);
                        adapter.setDataRresh(cooperationData, typeSearch);
                        isloadTrueData = false;
                        if (isGuide) {//引导图
                            SearchResultEntity entity = new SearchResultEntity();
                            entity.setCjCount(20);
                            entity.setCjCountType(3);
                            entity.setLookGoodRate(99d);
                            entity.setCreditScore("10");
                            entity.setWorkerName("张三");
                            entity.setDeptName("测试分行三组");
                            entity.setDutyName("置业顾问（A3）");
                            entity.setWorkerYear(3);
                            cooperationData.add(entity);
                            adapter.setDataRresh(cooperationData, typeSearch);
                            no_data.setVisibility(View.GONE);
                            mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                            mSwipeRefreshWidget.setVisibility(View.GONE);
                        }
                    } else {
                        // Rows are replaced and not appended. curTypeSearch is passed so the
                        // adapter knows which search kind, or -1 for none, produced them.
                        if (null != list && list.size() > 0) {
                            cooperationData.clear();
                            cooperationData.addAll(list);
                            adapter.setLoadStatus(CooperationWithPeopleAdapter.LoadStatus.LOADING_OVER);
                            adapter.setDataRresh(cooperationData, curTypeSearch);
                        }
                        no_data.setVisibility(View.GONE);
                        mSwipeRefreshWidget.setVisibility(View.VISIBLE);
                        isloadTrueData = true;
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // With isFirstSortTag true, the request is rebuilt from menu state. Otherwise the last
        // search or sort request in requestMap is reused, which setDataBackSearch filled before it
        // cleared the flag.
        mSwipeRefreshWidget.setRefreshing(true);
        if (isFirstSortTag) {//用默认数据刷新,第一次进来
            requestMap = getCommonMapParams(true, -1);
        }
        loadData(requestMap);

    }

    /**
     * 选择经纪人回调，回传或发起合作
     *
     * @param viewCode 条目下标
     */
    @Override
    public void callBack(int viewCode) {
        // viewCode is an adapter position into cooperationData. Picking one's own worker id is
        // refused with a toast before anything else.
        if (null != cooperationData.get(viewCode)) {
            if (null != cooperationData.get(viewCode).getWorkerId() && cooperationData.get(viewCode).getWorkerId().equals(UserPreferenceUtils.getInstance(getActivity()).getWorkerId())) {
                ToastUtil.showSingletonToast("不能选择自己");
                return;
            }

            // Both worker id and name must be non-empty. Otherwise the tap does nothing.
            if (!TextUtils.isEmpty(cooperationData.get(viewCode).getWorkerId()) && !TextUtils.isEmpty(cooperationData.get(viewCode).getWorkerName())) {

                // In "customer" mode the pick goes back to the host as RESULT_OK with source, id,
                // name and department, and the host finishes. Otherwise the same extras open
                // SendConnectActivity.
                if (!TextUtils.isEmpty(type) && "customer".equals(type)) {//预约客户
                    DsaAgentEntity record = new DsaAgentEntity("",
                            "点击选择TA按钮",
                            new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),
                                    "", "", "", ""));
                    DSAgent.onEvent("A20069376", JSON.toJSONString(record));

                    Intent intent = new Intent();
                    intent.putExtra("source", "cooperation");
                    intent.putExtra("cooperationId", cooperationData.get(viewCode).getWorkerId());//找合作的传
                    intent.putExtra("cooperationName", cooperationData.get(viewCode).getWorkerName());
                    intent.putExtra("deptName", cooperationData.get(viewCode).getDeptName());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    Intent sendIntent = new Intent(getActivity(), SendConnectActivity.class);
                    sendIntent.putExtra("source", "cooperation");
                    sendIntent.putExtra("cooperationId", cooperationData.get(viewCode).getWorkerId());
                    sendIntent.putExtra("cooperationName", cooperationData.get(viewCode).getWorkerName());
                    sendIntent.putExtra("deptName", cooperationData.get(viewCode).getDeptName());
                    startActivity(sendIntent);
                }
            }

        } else {
            ToastUtil.showSingletonToast("正在获取经纪人的有效信息，请稍后再试");
        }
    }

    private boolean isloadTrueData = false;
    /**
     * One request code serves both the search screen and the detail screen. onActivityResult
     * treats a result from either the same way.
     */
    private static final int REQUESTCODE_DETAILS = 0x100;
    /**
     * Last search entity, kept so that a later sort pick can repeat that search with the new
     * sortType.
     */
    private SearchResultEntity backResultEntity;
    /**
     * Kind of the last search result. onClick checks value 1 to rebuild the district menu after a
     * city search.
     */
    private int typeSearch;
    /**
     * Last request sent. onRefresh reuses it while isFirstSortTag is false.
     */
    private Map<String, String> requestMap;
    /**
     * -1 until a search result arrives. Passed to the adapter on the non-empty result path.
     */
    private int curTypeSearch = -1;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setDataBackSearch(SearchResultEntity resultEntity) {
        // Receives a result from the search screen. Kinds 1, 2, 3, 6 and 7 also move the location
        // menu, kinds 2, 3, 6 and 7 move the district menu too, and kinds 4 and 5 change only the
        // search label and the request.
        backResultEntity = resultEntity;
        curTypeSearch = backResultEntity.getTypeSearch();
        switch (resultEntity.getTypeSearch()) {
            case 1:
                Log.i("zzzz", "城市选择回传:" + resultEntity.toString());
                setProvinceCityFromSearch(resultEntity);
                // The request is built before isFirstSortTag is set false further down. For a
                // search that follows a menu pick the flag is still true and no sortType is added,
                // but for a search that follows another search it is false and the current
                // sortType is added.
                requestMap = getMapParamsFromSearch(resultEntity, isFirstSortTag);
                stringBuffer.setLength(0);
                iv_search.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(resultEntity.getCityName())) {
                    stringBuffer.append(resultEntity.getCityName());
                }
                seachTextLable.setText(stringBuffer.toString());
                // A city search resets the district header to its placeholder. Mode 1 then makes
                // the next district menu open rebuild blank for the new city.
                typeSearch = 1;
                tv_district_title.setText("城区/片区");
                isDistrictUnlimit = true;
                tv_district_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
                break;
            case 2:
                Log.i("zzzz", "区域选择回传:" + resultEntity.toString());
                setProvinceCityFromSearch(resultEntity);
                setAreaRegionFromSearch(resultEntity);
                requestMap = getMapParamsFromSearch(resultEntity, isFirstSortTag);
                stringBuffer.setLength(0);
                iv_search.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(resultEntity.getPlaceName())) {
                    stringBuffer.append(resultEntity.getPlaceName());
                } else if (!TextUtils.isEmpty(resultEntity.getAreaName())) {
                    stringBuffer.append(resultEntity.getAreaName());
                }
                seachTextLable.setText(stringBuffer.toString());
                typeSearch = 2;
                break;
            case 3:
                Log.i("zzzz", "楼盘选择回传:" + resultEntity.toString());
                setProvinceCityFromSearch(resultEntity);
                setAreaRegionFromSearch(resultEntity);
                requestMap = getMapParamsFromSearch(resultEntity, isFirstSortTag);
                stringBuffer.setLength(0);
                iv_search.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(resultEntity.getLpName())) {
                    stringBuffer.append(resultEntity.getLpName());
                }
                seachTextLable.setText(stringBuffer.toString());
                typeSearch = 3;
                break;
            case 4:
                Log.i("zzzz", "姓名选择回传:" + resultEntity.toString());
                stringBuffer.setLength(0);
                iv_search.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(resultEntity.getKeyWords())) {
                    stringBuffer.append(resultEntity.getKeyWords());
                }
                seachTextLable.setText(stringBuffer.toString());
                typeSearch = 4;
                requestMap = getMapParamsFromSearch(resultEntity, isFirstSortTag);
                break;
            case 5:
                Log.i("zzzz", "电话选择回传:" + resultEntity.toString());
                stringBuffer.setLength(0);
                iv_search.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(resultEntity.getKeyWords())) {
                    stringBuffer.append(resultEntity.getKeyWords());
                }
                seachTextLable.setText(stringBuffer.toString());
                typeSearch = 5;
                requestMap = getMapParamsFromSearch(resultEntity, isFirstSortTag);
                break;
            // The branch name becomes the label once the location and district menus have been
            // moved to the branch's area.
            case 6://跟着实体类区域级联，再级联分行
                setProvinceCityFromSearch(resultEntity);
                setAreaRegionFromSearch(resultEntity);
                stringBuffer.setLength(0);
                iv_search.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(resultEntity.getBranchName())) {
                    stringBuffer.append(resultEntity.getBranchName());
                }
                seachTextLable.setText(stringBuffer.toString());
                typeSearch = 6;
                requestMap = getMapParamsFromSearch(resultEntity, isFirstSortTag);
                break;
            case 7:
                Log.i("zzzz", "学校选择回传:" + resultEntity.toString());
                setProvinceCityFromSearch(resultEntity);
                setAreaRegionFromSearch(resultEntity);
                requestMap = getMapParamsFromSearch(resultEntity, isFirstSortTag);
                stringBuffer.setLength(0);
                iv_search.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(resultEntity.getSchoolName())) {
                    stringBuffer.append(resultEntity.getSchoolName());
                }
                seachTextLable.setText(stringBuffer.toString());
                typeSearch = 7;
                break;
        }
        // From here on, business and sort menus open reset, and sort picks and refreshes reuse
        // this search until a menu pick sets the flags back.
        isFirstBackTag = true;//是否用搜索数据更新区域筛选
        isFirstSortTag = false;//是否第一次排序,否的话需要吧recuri条件都加上

        // Business and sort headers return to their placeholders in grey, and their unlimited
        // flags are set after the load is started.
        tv_business_title.setText("业务方向");
        tv_sort_title.setText("排序");
        tv_business_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
        tv_sort_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));

        // The spinner is turned on by hand because this load does not go through onRefresh.
        mSwipeRefreshWidget.setRefreshing(true);
        loadData(requestMap);
        isSortUnlimit = true;
        isBusinessUnlimit = true;
    }

    /**
     * Linear scan by code with code.equals, so code must be non-null. setAreaRegionFromSearch
     * checks the area code for emptiness before calling it.
     */
    public boolean isExistAreaData(List<City> town, String code) {
        for (int i = 0; i < town.size(); i++) {
            if (code.equals(town.get(i).getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isExistAreaData, used for sub-area codes.
     */
    public boolean isExistRegionData(List<City> region, String code) {
        for (int i = 0; i < region.size(); i++) {
            if (code.equals(region.get(i).getCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 缓存组装对象，待排序选择时处理数据，注意缓存对象带来的条件判断
     * 1.刚进来时一级为空，二级为空
     * 2.刚进来时一级选中，二级为空
     * 3.生命周期过程中一级选中，二级选中
     *
     * @return 请求参数
     */
    public Map<String, String> getCommonMapParams(boolean sortState, int typeQuery) {
        // Example: cityCode C, townCode "0x01", regionCode null, businessType 3 and sortType 0
        // give {workerId, cityCode C, businessType "3"}. The 不限 markers and zero values never
        // reach the request.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        if (!TextUtils.isEmpty(CooperationWithPeopleFragment.this.cityCode)) {
            mapParams.put("cityCode", CooperationWithPeopleFragment.this.cityCode);
        }
        if (!TextUtils.isEmpty(townCode) && !townCode.equals("0x01")) {
            mapParams.put("areaCode", townCode);
        }
        if (!TextUtils.isEmpty(regionCode) && !regionCode.equals("0x02")) {
            mapParams.put("placeCode", regionCode);
        }
        if (businessType != 0) {
            mapParams.put("businessType", "" + businessType);
        }
        if (sortType != 0) {
            mapParams.put("sortType", "" + sortType);
        }
        return mapParams;
    }

    /**
     * 直接从实例中取值进行联合查询
     *
     * @return 请求参数
     */
    public Map<String, String> getMapParamsFromSearch(SearchResultEntity resultEntity, boolean sortState) {
        // Only one search field is sent, chosen by getSearchType. Example: searchType 2 with area
        // code A gives {workerId, areaCode A, searchType "2"}. An unknown type sends only workerId
        // and searchType.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        switch (resultEntity.getSearchType()) {
            case 1:
                mapParams.put("cityCode", resultEntity.getCityCode());
                break;
            case 2:
                mapParams.put("areaCode", resultEntity.getAreaCode());
                break;
            case 3:
                mapParams.put("placeCode", resultEntity.getPlaceCode());
                break;
            case 4:
                mapParams.put("LpId", resultEntity.getLpId());
                break;
            case 5:
                mapParams.put("workerIds", resultEntity.getWorkerId());
                break;
            case 6:
                mapParams.put("branchId", resultEntity.getBranchId());
                break;
            case 7:
                mapParams.put("schoolId", resultEntity.getSchoolId());
                break;
        }

        mapParams.put("searchType", "" + resultEntity.getSearchType());

        // sortType is added only when sortState is false and a non-default sort is applied.
        // Business type is never sent with a search.
        if (!sortState) {//不是默认初始化
            if (sortType != 0) {//是否点击了排序
                mapParams.put("sortType", "" + sortType);
            }
        }
        return mapParams;
    }

    /**
     * 初始化城市弹窗列表
     *
     * @param resultEntity
     */
    public void setProvinceCityFromSearch(SearchResultEntity resultEntity) {
        // The province row is matched by code. Only a match changes provinceCode and the province
        // name, so an unknown code keeps the previous province.
        for (int i = 0; i < locationLeftData.size(); i++) {
            if (locationLeftData.get(i).getCode().equals(resultEntity.getProvinceCode())) {
                locationLeftData.get(i).setChoice(true);
                provinceCode = resultEntity.getProvinceCode();
                locationMapProvinceName = resultEntity.getProvinceName();
            } else {
                locationLeftData.get(i).setChoice(false);
            }
        }
        locationLeftAdapter.setDataRresh(locationLeftData);

        locationRightData.clear();
        List<City> cityList;
        // An empty province code loads no cities and leaves the right list empty. Otherwise the
        // matching city by code updates cityCode, cityName and the header name.
        if (TextUtil.isEmptyContent(provinceCode)) {
            cityList = new ArrayList<>();
        } else {
            cityList = NewCityUtils.getInstance().getCityList(mActivity, provinceCode);
        }
        if (null != cityList && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                if (cityList.get(i).getCode().equals(resultEntity.getCityCode())) {
                    cityList.get(i).setChoice(true);
                    cityCode = resultEntity.getCityCode();
                    cityName = resultEntity.getCityName();
                    locationMapCityName = resultEntity.getCityName();
                } else {
                    cityList.get(i).setChoice(false);
                }
            }
            locationRightData.addAll(cityList);
            locationRightAdapter.setDataRresh(locationRightData);
        }

        // If no city matched, the header keeps the previous city name.
        tv_location_title.setText(locationMapCityName);
    }

    /**
     * 根据条件进行判断
     *
     * @param resultEntity
     */
    public void setAreaRegionFromSearch(SearchResultEntity resultEntity) {
        // Rebuilds the district menu from a search result in one of three ways: county only,
        // county with a sub-area, or neither. The temp fields are used as scratch and cleared at
        // the end.
        districtLeftData.clear();
        List<City> contyList, townList;
        if (!TextUtil.isEmptyContent(resultEntity.getCityCode())) {
            contyList = NewCityUtils.getInstance().getContyList(mActivity, resultEntity.getCityCode());
        } else {
            contyList = new ArrayList<>();
        }

        // Sub-areas are loaded from the result's area code even before that code is checked
        // against the city's counties.
        if (!TextUtil.isEmptyContent(resultEntity.getAreaCode())) {
            townList = NewCityUtils.getInstance().getTownList(mActivity, resultEntity.getAreaCode());
        } else {
            townList = new ArrayList<>();
        }

        tempTownName = resultEntity.getAreaName();//缓存
        temTownCode = resultEntity.getAreaCode();
        City cityFir = new City();
        cityFir.setName("不限");
        City cityTwo = new City();

        // County known and no sub-area given: 不限 is checked on the right, regionCode becomes
        // "0x02" and the county is applied, so only areaCode would be sent by a later menu query.
        if (!TextUtils.isEmpty(resultEntity.getAreaCode()) && isExistAreaData(contyList, resultEntity.getAreaCode())) {//存在城区
            if (TextUtils.isEmpty(resultEntity.getPlaceCode()) && TextUtils.isEmpty(resultEntity.getPlaceName())) {//片区和片区code都不存在，二级不限
                districtRightData.clear();
                cityTwo.setChoice(true);
                for (int i = 0; i < townList.size(); i++) {
                    townList.get(i).setChoice(false);
                }
                regionCode = "0x02";
                townCode = temTownCode;
                townName = tempTownName;
                tv_district_title.setText(tempTownName);
                tv_district_title.setTextColor(getResources().getColor(R.color.color_extensive_red));
                isDistrictUnlimit = false;
                districtLeftData.add(cityFir);
                districtLeftData.addAll(contyList);
                districtLeftAdapter.setDataRresh(districtLeftData);
                districtRightData.add(cityTwo);
                districtRightData.addAll(townList);
                districtRightAdapter.setDataRresh(districtRightData);
            } else if (isExistRegionData(townList, resultEntity.getPlaceCode())) {//片区存在，一级二级都选中
                cityFir.setChoice(false);
                for (int j = 0; j < contyList.size(); j++) {
                    if (contyList.get(j).getCode().equals(resultEntity.getAreaCode())) {
                        contyList.get(j).setChoice(true);
                    } else {
                        contyList.get(j).setChoice(false);
                    }
                }

                districtLeftData.add(cityFir);
                districtLeftData.addAll(contyList);
                districtLeftAdapter.setDataRresh(districtLeftData);

                districtRightData.clear();
                cityTwo.setName("不限");
                cityTwo.setChoice(false);
                for (int i = 0; i < townList.size(); i++) {
                    if (townList.get(i).getCode().equals(resultEntity.getPlaceCode())) {
                        townList.get(i).setChoice(true);
                    } else {
                        townList.get(i).setChoice(false);
                    }
                }
                regionCode = resultEntity.getPlaceCode();
                tv_district_title.setText(resultEntity.getPlaceName());
                tv_district_title.setTextColor(getResources().getColor(R.color.color_extensive_red));
                isDistrictUnlimit = false;
                districtRightData.add(cityTwo);
                districtRightData.addAll(townList);
                districtRightAdapter.setDataRresh(districtRightData);
                townCode = temTownCode;
                townName = tempTownName;

            } else {//片区不存在，一级二级不限
                // County found but the sub-area is not among its children: both levels fall back
                // to 不限 and townCode becomes "0x01", so getCommonMapParams sends no area.
                cityFir.setChoice(true);
                for (int j = 0; j < contyList.size(); j++) {
                    contyList.get(j).setChoice(false);
                }
                isDistrictUnlimit = true;
                districtRightData.clear();
                tv_district_title.setText("城区/片区");
                tv_district_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
                districtLeftData.add(cityFir);
                districtLeftData.addAll(contyList);
                districtLeftAdapter.setDataRresh(districtLeftData);
                districtRightAdapter.setDataRresh(districtRightData);

                townCode = "0x01";
                townName = tempTownName;
            }
        } else {//城区不存在，一级二级不限
            // County code empty or not in this city: the same fallback to 不限 with townCode "0x01".
            cityFir.setChoice(true);
            for (int j = 0; j < contyList.size(); j++) {
                contyList.get(j).setChoice(false);
            }
            isDistrictUnlimit = true;
            districtRightData.clear();
            tv_district_title.setText("城区/片区");
            tv_district_title.setTextColor(getResources().getColor(R.color.color_arrow_gray));
            districtLeftData.add(cityFir);
            districtLeftData.addAll(contyList);
            districtLeftAdapter.setDataRresh(districtLeftData);
            districtRightAdapter.setDataRresh(districtRightData);
            townCode = "0x01";
            townName = tempTownName;
        }

        // Clearing the scratch fields keeps a later case 7 pick from committing a county that came
        // from a search.
        tempTownName = null;
        temTownCode = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data under this request code, whatever its resultCode, is forwarded to
        // the host activity as RESULT_OK and the host finishes. This is how a pick made in the
        // search or detail screen leaves the pick mode.
        if (null != data && requestCode == REQUESTCODE_DETAILS) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

}
