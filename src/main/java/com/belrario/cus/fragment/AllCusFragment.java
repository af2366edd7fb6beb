/*
 * Shows a paged customer list under a five-tab drop-down menu (city, area, price, sort, filter)
 * and a right-hand drawer of tag, count and date filters. Filter choices live in fields: city
 * code, area and place codes, price bounds, sort type, selected tag indices and entered counts.
 * loadListData reads all of them each time it builds a request. Each control updates its fields
 * and then asks the list to refresh. onRefresh, registered as the list's refresh listener, resets
 * pageNum to 1 and reloads the home tags and the list. onViewCreated must build the menu pop-ups
 * before initData fills them, and the gift check it starts last decides whether the first list
 * load runs.
 */
package com.belrario.cus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belrario.approval.activity.MyApplyActivity;
import com.belrario.approval.widget.NewTypeFragment;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.widget.DrawerTagFilterLabelView;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.activity.ContactImportActivity;
import com.belrario.cus.activity.ContactWxActivity;
import com.belrario.cus.activity.NewCustomerDetailActivity;
import com.belrario.cus.adpater.AllCusSortAdapter;
import com.belrario.cus.adpater.CityListAdapter;
import com.belrario.cus.adpater.CusAreaAdapter;
import com.belrario.cus.adpater.CusTownAdapter;
import com.belrario.cus.adpater.FenZuGroupAdapter;
import com.belrario.cus.adpater.HotCityAdapter;
import com.belrario.cus.adpater.NewCusListAdapter;
import com.belrario.cus.adpater.PriceChildAdapter;
import com.belrario.cus.bean.CityConfigPriceList;
import com.belrario.cus.bean.CusPriceBean;
import com.belrario.cus.bean.HomeTagBean;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.listener.CusListItemWxListener;
import com.belrario.cus.listener.CusPinyinComparator;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.cus.utils.CusTimeUtil;
import com.belrario.cus.widget.AllCusListDropDownMenu;
import com.belrario.cus.widget.CusSideBar;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.belrario.oa.entity.SelectCity;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the drawer buttons, the date fields and the gift button, and for row
 * actions from NewCusListAdapter. It also handles pull-to-refresh and load-more from the list, and
 * letter touches from the city side bar.
 */
public class AllCusFragment extends BaseFragment implements View.OnClickListener, CusListItemWxListener, CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener, CusSideBar.OnTouchingLetterChangedListener {
    /**
     * Type codes that initTimePicker compares against to choose which date field receives the
     * picked date. They come in start/end pairs for the follow-up, viewing and visit ranges, and
     * onClick passes the same values as literals.
     */
    public static final int ZJGJSJ_END_DATE = 2;
    public static final int ZJGJSJ_START_DATE = 1;
    public static final int ZJJFSJ_END_DATE = 6;
    public static final int ZJJFSJ_START_DATE = 5;
    public static final int ZJKFSJ_END_DATE = 4;
    public static final int ZJKFSJ_START_DATE = 3;
    private AddGenJInDialogFragment addGenJInDialogFragment;
    private AllCusSortAdapter allCusSortAdapter;
    private ListView arealistView;
    private TextView chongzhiview;
    private ListView cityListView;
    private String cityNameStr;
    private RelativeLayout cleanLayout;
    private List<City> countyList;
    private CusAreaAdapter cusAreaAdapter;
    private CusTownAdapter cusTownAdapter;
    private LinearLayout delCity;
    private DrawerLayout drawerLayout;
    private AllCusListDropDownMenu dropDownMenu;
    private EditText edit_max_number;
    private EditText edit_nin_number;
    private DrawerTagFilterLabelView genjinshijian;
    /**
     * Each drawer tag group has a name list and an index list. getShaiXuan fills both from the
     * views. The names only feed the summary string, while the indices are sent to the server
     * through getSeltagKey and restored into the views by setDataShaiXuan.
     */
    private List<String> genjinshijianList;
    private List<Integer> genjinshijianListIndex;
    /**
     * Row chosen in the county list. Row 0 is the 不限 entry that this class puts at the head of
     * countyList, so 0 means no area filter.
     */
    private int groupTypePostion;
    private List<HomeTagBean> homeTagBeanList;
    private HorizontalScrollView horizontalsv;
    private DrawerTagFilterLabelView huxing;
    private List<String> huxingiList;
    private List<Integer> huxingiListIndex;
    /**
     * Set when the server reports a pending gift. It is passed to the menu and the header tag
     * view, and cleared again after a successful unlock.
     */
    private boolean isDaliBao;
    private DrawerTagFilterLabelView jiafanshijian;
    private List<String> jiafanshijianList;
    private List<Integer> jiafanshijianListIndex;
    private DrawerTagFilterLabelView kanfangcishu;
    private List<String> kanfangcishuList;
    private List<Integer> kanfangcishuListIndex;
    private DrawerTagFilterLabelView kanfangshijian;
    private List<String> kanfangshijianList;
    private List<Integer> kanfangshijianListIndex;
    private List<String> ksBiaoqianList;
    private DrawerTagFilterLabelView kuaisubiaoqian;
    private List<Integer> kuaisubiaoqianIndex;
    private LinearLayout layout_city_hot;
    private LinearLayout libaolayout;
    private CustomListView listView;
    private NewCusListAdapter mApdater;
    private CusBottomSheetFragment mBottomSheetFragment;
    HotCityAdapter mHotCityAdapter;
    private FrameLayout noDataFLayout;
    PriceChildAdapter priceChildAdapter;
    private ListView priceChildListview;
    FenZuGroupAdapter priceGroupAdapter;
    /**
     * Options shown in the price child list. A row index in priceChildListview indexes this list
     * directly, so the list and the adapter must be replaced together, as updataPrice does.
     */
    private List<CusPriceBean> priceList;
    /**
     * Per-city rent and sale price options. It starts as the defaults from AddCusData and is
     * replaced when getCityPrice gets a city's own configuration.
     */
    private CityConfigPriceList priceStartBean;
    private ListView priceTypeListview;
    TimePickerView pvTime;
    private CusSideBar schoolSidrbar;
    private TextView schooldialog;
    private List<Integer> selTagIndex;
    private CityListAdapter selectCityAdapter;
    private TextView selectCityView;
    /**
     * Names of the selected home tags. Because selection is kept by name, initTag can mark the
     * same tags again after loadHomeTags replaces homeTagBeanList with fresh objects.
     */
    private List<String> selectTagList;
    private ListView sortListView;
    private TextView submintView;
    private LinearLayout tagLayout;
    private DrawerTagFilterLabelView tagfilterview;
    private ListView tonwlistView;
    private List<City> townList;
    private TextView tv_zjgjsj_end;
    private TextView tv_zjgjsj_start;
    private TextView tv_zjjfsj_end;
    private TextView tv_zjjfsj_start;
    private TextView tv_zjkfsj_end;
    private TextView tv_zjkfsj_start;
    private List<Integer> weiTuoListIndex;
    private List<String> weituoList;
    private DrawerTagFilterLabelView weituoleixing;
    private List<String> xuqiuList;
    private List<Integer> xuqiuListIndex;
    private DrawerTagFilterLabelView xuqiuleixing;
    private DrawerTagFilterLabelView zhiyemudi;
    private List<String> zhiyemudiList;
    private List<Integer> zhiyemudiListIndex;
    private TextView zhiyemudilable;
    /**
     * Page requested by loadListData. onRefresh resets it to 1 and onLoadMore increments it before
     * loading.
     */
    private int pageNum = 1;
    /**
     * Tab titles in display order. popupViews is filled in the same order, and the text positions
     * used with the menu are twice the tab index (0, 2, 4, 6, 8).
     */
    private String[] headers = {"城市", "片区", "价格", "排序", "筛选"};
    /**
     * Count bounds actually sent. They are copied from the two edit fields only when the drawer is
     * submitted, so typing alone does not change the request.
     */
    private String min_number = "";
    private String max_number = "";
    private List<SelectCity> selectCityList = new ArrayList();
    /**
     * Tag of the chosen sort option, sent as "sort". The empty string sends no sort.
     */
    private String sortType = "";
    private String sortStr = "默认排序";
    /**
     * Price bounds as strings. They are sent as rent keys when priceGroupPostion is 1, as sale
     * keys when it is 2, and not at all when it is 0.
     */
    private String priceStrat = "";
    private String priceEnd = "";
    private List<View> popupViews = new ArrayList();
    /**
     * Codes of the chosen county and place. An empty string means no filter at that level.
     */
    private String areaCode = "";
    private String placeCode = "";
    /**
     * Cities whose names match a fixed set. getSelectCity appends them while it converts the full
     * city list.
     */
    List<SelectCity> hotList = new ArrayList();
    /**
     * Selected city code. The empty string means no city, and getCityPrice then falls back to the
     * default price options.
     */
    private String cityCod = "";
    /**
     * Price group: 0 is 不限, 1 is rent, 2 is sale, matching the rows that setPriceSelsectData adds.
     */
    private int priceGroupPostion = 0;
    private int priceChilePostion = -1;
    /**
     * Cached screen x position of the horizontal tag scroller, measured once by initTag. 0 means
     * it has not been measured yet.
     */
    int nestedScrollViewTop = 0;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so any layout parameters on the layout's root element are not
        // applied here.
        View view = inflater.inflate(R.layout.fragment_all_cus, (ViewGroup) null);
        initView(view);
        // The guard prevents a second registration when the view is created again, since
        // onDestroyView unregisters but the fragment object lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setDropDownMenu creates the list views and tagfilterview that initData's helpers fill,
        // so it must run first.
        setDropDownMenu();
        initData();
        loadHomeTags();
        this.pageNum = 1;
        // The result of this call decides whether the first list load runs, so no load is started
        // directly here.
        isExistGift();
    }

    /**
     * Asks the server whether a gift is pending. Data that is non-empty and not "false" shows the
     * gift layout, flags the menu and tag view, hides the no-data overlay and skips the list load.
     * Anything else loads the list with the loading dialog. That covers data "false" or empty, an
     * unsuccessful response and a network error.
     */
    private void isExistGift() {
        HashMap<String, String> map = new HashMap<>();
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/gift/isExistGift";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String data = res.getData();
                    // The data is compared as text, so only the literal string "false" or an empty
                    // value counts as no gift.
                    if (!TextUtils.isEmpty(data) && !data.equals("false")) {
                        AllCusFragment.this.libaolayout.setVisibility(View.VISIBLE);
                        AllCusFragment.this.isDaliBao = true;
                        AllCusFragment.this.dropDownMenu.isDalibao(AllCusFragment.this.isDaliBao);
                        AllCusFragment.this.tagfilterview.isDalibao(AllCusFragment.this.isDaliBao);
                        AllCusFragment.this.closeNoData();
                        return;
                    }
                    AllCusFragment.this.loadListData(true);
                    return;
                }
                AllCusFragment.this.loadListData(true);
            }

            public void _onError(String errorMsg) {
                ToastUtil.showToast(AllCusFragment.this.getActivity(), errorMsg);
                AllCusFragment.this.loadListData(true);
            }
        });
    }

    /**
     * Unlocks the pending gift. On success it hides the gift layout, clears the flag on this
     * fragment, the menu and the tag view, then loads the list without a loading dialog. A failure
     * only shows a toast, and the list stays unloaded.
     */
    private void unlockGift() {
        HashMap<String, String> map = new HashMap<>();
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/gift/unlockGift";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    AllCusFragment.this.libaolayout.setVisibility(View.GONE);
                    AllCusFragment.this.isDaliBao = false;
                    AllCusFragment.this.dropDownMenu.isDalibao(AllCusFragment.this.isDaliBao);
                    AllCusFragment.this.tagfilterview.isDalibao(AllCusFragment.this.isDaliBao);
                    new LibaoFragment();
                    AllCusFragment.this.getFragmentManager().beginTransaction().commitAllowingStateLoss();
                    AllCusFragment.this.loadListData(false);
                    return;
                }
                ToastUtil.showSingletonToast(AllCusFragment.this.getActivity(), res.getErrorInfo());
            }

            public void _onError(String errorMsg) {
                ToastUtil.showToast(AllCusFragment.this.getActivity(), errorMsg);
            }
        });
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Pairs with the registration in onCreateView so EventBus holds no reference to this fragment
     * after its view is gone.
     */
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the drawer's tag groups, count fields and date fields, and locks the drawer. Must run
     * before anything that reads these fields, which is why onCreateView calls it first.
     */
    private void initView(View view) {
        this.dropDownMenu = (AllCusListDropDownMenu) view.findViewById(R.id.dropDownMenu);
        this.kuaisubiaoqian = (DrawerTagFilterLabelView) view.findViewById(R.id.kuaisubiaoqian);
        this.weituoleixing = (DrawerTagFilterLabelView) view.findViewById(R.id.weituoleixing);
        this.xuqiuleixing = (DrawerTagFilterLabelView) view.findViewById(R.id.xuqiuleixing);
        this.zhiyemudi = (DrawerTagFilterLabelView) view.findViewById(R.id.zhiyemudi);
        this.zhiyemudilable = (TextView) view.findViewById(R.id.zhiyemudilable);
        this.huxing = (DrawerTagFilterLabelView) view.findViewById(R.id.huxing);
        this.kanfangcishu = (DrawerTagFilterLabelView) view.findViewById(R.id.kanfangcishu);
        this.genjinshijian = (DrawerTagFilterLabelView) view.findViewById(R.id.genjinshijian);
        this.kanfangshijian = (DrawerTagFilterLabelView) view.findViewById(R.id.kanfangshijian);
        this.jiafanshijian = (DrawerTagFilterLabelView) view.findViewById(R.id.jiafanshijian);
        this.edit_nin_number = (EditText) view.findViewById(R.id.edit_nin_number);
        this.edit_max_number = (EditText) view.findViewById(R.id.edit_max_number);
        this.tv_zjgjsj_start = (TextView) view.findViewById(R.id.tv_zjgjsj_start);
        this.tv_zjgjsj_end = (TextView) view.findViewById(R.id.tv_zjgjsj_end);
        this.tv_zjkfsj_start = (TextView) view.findViewById(R.id.tv_zjkfsj_start);
        this.tv_zjkfsj_end = (TextView) view.findViewById(R.id.tv_zjkfsj_end);
        this.kanfangshijian = (DrawerTagFilterLabelView) view.findViewById(R.id.kanfangshijian);
        this.tv_zjjfsj_start = (TextView) view.findViewById(R.id.tv_zjjfsj_start);
        this.tv_zjjfsj_end = (TextView) view.findViewById(R.id.tv_zjjfsj_end);
        this.drawerLayout = (DrawerLayout) view.findViewById(R.id.drawerLayout);
        // Mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED, so a swipe cannot open the drawer. It
        // opens only through openDrawer when the filter tab is tapped.
        this.drawerLayout.setDrawerLockMode(1);
        // The reset and submit buttons are both handled in onClick, which tells them apart by view
        // id.
        view.findViewById(R.id.chongzhi).setOnClickListener(this);
        view.findViewById(R.id.submit).setOnClickListener(this);
        initListener();
    }

    /**
     * Wires the look-time date fields to onClick and keeps the drawer and menu in step.
     */
    private void initListener() {
        this.tv_zjkfsj_start.setOnClickListener(this);
        this.tv_zjkfsj_end.setOnClickListener(this);
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerSlide(View drawerView, float v) {
            }

            public void onDrawerOpened(View drawerView) {
                SystemUtils.hideKeyBoard(AllCusFragment.this.getActivity());
            }

            // Closing the drawer also closes the drop-down menu, so the filter tab's pop-up does
            // not stay open behind it.
            public void onDrawerClosed(View drawerView) {
                SystemUtils.hideKeyBoard(AllCusFragment.this.getActivity());
                AllCusFragment.this.dropDownMenu.closeMenu();
            }

            public void onDrawerStateChanged(int i) {
            }
        });
    }

    /**
     * Fills every filter UI from data. initFirstCity must stay last because it uses
     * priceGroupAdapter (from setPriceSelsectData) and both city adapters (from initCityData).
     */
    private void initData() {
        setDataShaiXuan();
        this.tagfilterview.onCreateTagByObject(AddCusData.getBiaoQianTag(), true);
        setFenqunSelectData();
        setPriceSelsectData();
        initCityData();
        initFirstCity();
    }

    /**
     * Marks tab 3 as selected when getShaiXuan finds any drawer filter and unmarks it when none,
     * then closes the menu and refreshes the list. getShaiXuan also snapshots the current drawer
     * selection into the fields.
     */
    private void moreIsSelect() {
        if (!TextUtils.isEmpty(getShaiXuan())) {
            this.dropDownMenu.setSelect(3, true);
            this.dropDownMenu.setTabTextPostion(getString(R.string.cus_list_shaixuan), 6);
        } else {
            this.dropDownMenu.setSelect(3, false);
            this.dropDownMenu.setTabTextPostion(getString(R.string.cus_list_shaixuan), 6);
        }
        this.dropDownMenu.closeMenu();
        this.listView.toRefresh();
    }

    /**
     * Copies each drawer group's selected names and indices into the fields, then returns a text
     * summary. Groups are joined as "name:a;b" with "&" between them, followed by the raw text of
     * the count and date fields. For example, house types X and Y plus a minimum count of 2 give
     * "户型:X;Y2". An empty result means no filter is set, which onClick and moreIsSelect use.
     */
    private String getShaiXuan() {
        this.ksBiaoqianList = this.kuaisubiaoqian.getSelectTagsName();
        // Rebuilds the header tag view with the drawer's quick-label selection, so the labels
        // above the list match the drawer.
        this.tagfilterview.onCreateTagByObject(AddCusData.getBiaoQianTag(), this.kuaisubiaoqian.getSelectTagsIndex(), (List<ComTagFilterData>) null, true);
        this.xuqiuList = this.xuqiuleixing.getSelectTagsName();
        this.weituoList = this.weituoleixing.getSelectTagsName();
        this.zhiyemudiList = this.zhiyemudi.getSelectTagsName();
        this.huxingiList = this.huxing.getSelectTagsName();
        this.kanfangcishuList = this.kanfangcishu.getSelectTagsName();
        this.genjinshijianList = this.genjinshijian.getSelectTagsName();
        this.kanfangshijianList = this.kanfangshijian.getSelectTagsName();
        this.jiafanshijianList = this.jiafanshijian.getSelectTagsName();
        this.kuaisubiaoqianIndex = this.kuaisubiaoqian.getSelectTagsIndex();
        this.weiTuoListIndex = this.weituoleixing.getSelectTagsIndex();
        this.xuqiuListIndex = this.xuqiuleixing.getSelectTagsIndex();
        this.zhiyemudiListIndex = this.zhiyemudi.getSelectTagsIndex();
        this.huxingiListIndex = this.huxing.getSelectTagsIndex();
        this.kanfangcishuListIndex = this.kanfangcishu.getSelectTagsIndex();
        this.genjinshijianListIndex = this.genjinshijian.getSelectTagsIndex();
        this.kanfangshijianListIndex = this.kanfangshijian.getSelectTagsIndex();
        this.jiafanshijianListIndex = this.jiafanshijian.getSelectTagsIndex();
        StringBuffer buffer = new StringBuffer();
        getStringBuffer("快速标签", this.ksBiaoqianList == null ? 0 : this.ksBiaoqianList.size(), this.ksBiaoqianList, buffer);
        getStringBuffer("委托放盘类型", this.weituoList == null ? 0 : this.weituoList.size(), this.weituoList, buffer);
        getStringBuffer("需求类型", this.xuqiuList == null ? 0 : this.xuqiuList.size(), this.xuqiuList, buffer);
        getStringBuffer("置业目的", this.zhiyemudiList == null ? 0 : this.zhiyemudiList.size(), this.zhiyemudiList, buffer);
        getStringBuffer("户型", this.huxingiList == null ? 0 : this.huxingiList.size(), this.huxingiList, buffer);
        getStringBuffer("看房次数", this.kanfangcishuList == null ? 0 : this.kanfangcishuList.size(), this.kanfangcishuList, buffer);
        getStringBuffer("最近跟进时间", this.genjinshijianList == null ? 0 : this.genjinshijianList.size(), this.genjinshijianList, buffer);
        getStringBuffer("最近看房时间", this.kanfangshijianList == null ? 0 : this.kanfangshijianList.size(), this.kanfangshijianList, buffer);
        getStringBuffer("最近面访时间", this.jiafanshijianList == null ? 0 : this.jiafanshijianList.size(), this.jiafanshijianList, buffer);
        // The field texts are appended without separators, so they only make the summary
        // non-empty. Their values cannot be read back from it.
        return buffer.append(this.edit_nin_number.getText().toString()).append(this.edit_max_number.getText().toString()).append(this.tv_zjgjsj_start.getText().toString()).append(this.tv_zjgjsj_end.getText().toString()).append(this.tv_zjkfsj_start.getText().toString()).append(this.tv_zjkfsj_end.getText().toString()).append(this.tv_zjjfsj_start.getText().toString()).append(this.tv_zjjfsj_end.getText().toString()).toString();
    }


    /**
     * Makes each typed range and its preset tag group exclusive. Typing into a field clears the
     * matching tag group through MyEditTextListener, and picking a tag clears the field pair. The
     * listener type codes 1 to 4 mean count, follow-up, viewing and visit, and differ from the
     * picker constants.
     */
    private void ediTextListener() {
        this.edit_nin_number.addTextChangedListener(new MyEditTextListener(1));
        this.edit_max_number.addTextChangedListener(new MyEditTextListener(1));
        this.tv_zjgjsj_start.addTextChangedListener(new MyEditTextListener(2));
        this.tv_zjgjsj_end.addTextChangedListener(new MyEditTextListener(2));
        this.tv_zjkfsj_start.addTextChangedListener(new MyEditTextListener(3));
        this.tv_zjkfsj_end.addTextChangedListener(new MyEditTextListener(3));
        this.tv_zjjfsj_start.addTextChangedListener(new MyEditTextListener(4));
        this.tv_zjjfsj_end.addTextChangedListener(new MyEditTextListener(4));
        this.kanfangcishu.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            public void onClicked(int position, String text) {
                // Only a non-empty tag text clears the fields.
                if (!TextUtils.isEmpty(text)) {
                    AllCusFragment.this.edit_nin_number.setText("");
                    AllCusFragment.this.edit_max_number.setText("");
                }
            }
        });
        this.genjinshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            public void onClicked(int position, String text) {
                if (!TextUtils.isEmpty(text)) {
                    AllCusFragment.this.tv_zjgjsj_start.setText("");
                    AllCusFragment.this.tv_zjgjsj_end.setText("");
                }
            }
        });
        this.kanfangshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            public void onClicked(int position, String text) {
                if (!TextUtils.isEmpty(text)) {
                    AllCusFragment.this.tv_zjkfsj_start.setText("");
                    AllCusFragment.this.tv_zjkfsj_end.setText("");
                }
            }
        });
        this.jiafanshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            public void onClicked(int position, String text) {
                if (!TextUtils.isEmpty(text)) {
                    AllCusFragment.this.tv_zjjfsj_start.setText("");
                    AllCusFragment.this.tv_zjjfsj_end.setText("");
                }
            }
        });
    }

    /**
     * Row tap: reports an analytics event with worker id, customer id and position, then opens the
     * detail screen with the id as a string and the row position. The reporting is wrapped in
     * try/catch so a failure there cannot stop the navigation.
     */
    public void onItemListener(CusListEntity bean, int postion) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            map.put("cid", bean.getCid());
            map.put("positionId", "" + postion);
            DSAgent.onEvent("A63028736", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getActivity(), NewCustomerDetailActivity.class);
        intent.putExtra("cid", "" + bean.getCid());
        intent.putExtra("position", postion);
        startActivity(intent);
    }

    /**
     * Long press offers one option whose label follows the current star state. A signStarNumber of
     * 1 shows 取消星标 and calls xingbiao with 2 to remove the star. Any other value shows 设置星标 and
     * calls xingbiao with 1.
     */
    public void onItemLongListener(final CusListEntity cusBean, final int Postion, final View viewStar) {
        BottomSheetFragment build = new BottomSheetFragment.Builder(getActivity(), new BottomSheetFragment.OnOptionsSelectListener() {
            public void onOptionsSelect(int bottomSheetTag, BottomSheetFragment fragment) {
                fragment.dismiss();
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(AllCusFragment.this.getActivity()).getWorkerId());
                map.put("cid", cusBean.getCid());
                map.put("starCustomer", "" + cusBean.getSignStarNumber());
                map.put("riskCustomer", "" + cusBean.getRiskStatus());
                map.put("saleStage", "" + cusBean.getBuyerJourney());
                map.put("onlineState", "" + cusBean.getOnlineStatus());
                // The event id differs between removing and setting a star, and the map records
                // the customer's current star, risk, stage and online values.
                DSAgent.onEvent(cusBean.getSignStarNumber() == 1 ? "A41838336" : "A11814912", map);
                AllCusFragment.this.xingbiao(cusBean.getSignStarNumber() == 1 ? 2 : 1, cusBean.getCid(), Postion, viewStar);
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setBottomTextColor(Color.parseColor("#333333")).create();
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData(cusBean.getSignStarNumber() == 1 ? "取消星标" : "设置星标"));
        build.setListData(list);
        build.show(getFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Only the position is used; ksgjDialog reads the entity again from the adapter's list.
     */
    public void onGj(final CusListEntity cusBean, final int position) {
        ksgjDialog(position);
    }

    /**
     * Opens the follow-up dialog for one row. It passes the row's entity, its position and whether
     * a next row exists. When the dialog asks for the next position, this method runs again for
     * that row, so the user can step through the list row by row.
     */
    private void ksgjDialog(final int position) {
        final List<CusListEntity> list = this.mApdater.getList();
        this.addGenJInDialogFragment = new AddGenJInDialogFragment();
        Bundle b = new Bundle();
        b.putInt("pageType", 1);
        b.putSerializable("cusListBean", list.get(position));
        b.putSerializable("position", position);
        b.putBoolean("hasNext", hasNextBtn(list, position));
        this.addGenJInDialogFragment.setArguments(b);
        this.addGenJInDialogFragment.setNextCallback(new AddGenJInDialogFragment.NextCallback() {
            public void nextPostion(int nextPostion) {
                Handler handler = new Handler();
                final int i = nextPostion;
                // The reopen is posted 500 ms later, not called at once, so the next dialog is
                // shown after the callback has returned.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        AllCusFragment.this.ksgjDialog(i);
                    }
                }, 500);
            }
        });
        this.addGenJInDialogFragment.show(getFragmentManager(), "AllCusFragment");
    }

    /**
     * True when a row exists after position. With 10 rows, position 8 gives 10 > 9, true, and
     * position 9 gives 10 > 10, false.
     */
    private boolean hasNextBtn(List<CusListEntity> list, int position) {
        return list != null && list.size() > position + 1;
    }

    /**
     * Offers contact options and maps the chosen index back to an action. The index depends on
     * whether the customer has a WeChat view id. With one the options are [微信联系, 打电话, 发短信] at
     * indices 0, 1, 2. Without one they are [打电话, 发短信] at 0, 1, so every index is shifted down by
     * one.
     */
    public void onTel(final CusListEntity object, int position) {
        final boolean hasWx = !TextUtil.isEmptyContent(object.getWxViewId());
        List<String> list = new ArrayList<>();
        if (hasWx) {
            list.add("微信联系");
        }
        list.add("打电话");
        list.add("发短信");
        NewTypeFragment newTypeFragment = NewTypeFragment.getInstance();
        newTypeFragment.setList(list);
        newTypeFragment.setTitleStr("联系客户");
        newTypeFragment.setListance(new NewTypeFragment.onExpandListaner() {
            public void onOk(int index) {
                switch (index) {
                    // Index 0 means WeChat only when that option was added, otherwise it means
                    // phone call (type 1).
                    case 0:
                        if (hasWx) {
                            // Copies the customer's nickname first, then calls
                            // CommonUtils.getWechatApi.
                            CommonUtils.copy(AllCusFragment.this.getActivity(), object.getNickName());
                            CommonUtils.getWechatApi(AllCusFragment.this.getActivity());
                        } else {
                            AllCusFragment.this.userTel(object, 1);
                        }
                        break;
                    // Index 1 is a call with WeChat present, otherwise SMS (type 2). Index 2
                    // exists only when WeChat is present, so it is always SMS.
                    case 1:
                        if (hasWx) {
                            AllCusFragment.this.userTel(object, 1);
                        } else {
                            AllCusFragment.this.userTel(object, 2);
                        }
                        break;
                    case 2:
                        AllCusFragment.this.userTel(object, 2);
                        break;
                    default:
                        break;
                }
            }

            public void onCancel() {
            }
        });
        newTypeFragment.show(getFragmentManager(), MyApplyActivity.class.getName());
    }

    /**
     * Opens the WeChat contact screen. It passes the entity's id as kcwId, its customer id as cId
     * and isShowGl set to true.
     */
    public void onContact(CusListEntity bean, int postion) {
        Intent intent = new Intent(getActivity(), ContactWxActivity.class);
        intent.putExtra("kcwId", bean.getId());
        intent.putExtra("cId", bean.getCid());
        intent.putExtra("isShowGl", true);
        startActivity(intent);
    }

    /**
     * Builds the four pop-up views and the list content view and hands them to the drop-down menu.
     * It also creates the adapters and list views that initData fills later. The list starts with
     * load-more off, and the filter tab starts unselected.
     */
    private void setDropDownMenu() {
        View xiala1View = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_cus_quyu, (ViewGroup) null);
        this.arealistView = (ListView) xiala1View.findViewById(R.id.arealist);
        this.chongzhiview = (TextView) xiala1View.findViewById(R.id.chongzhiview);
        this.submintView = (TextView) xiala1View.findViewById(R.id.submintView);
        this.tonwlistView = (ListView) xiala1View.findViewById(R.id.tonwlist);
        View xiala2View = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_xuqiu, (ViewGroup) null);
        this.priceTypeListview = (ListView) xiala2View.findViewById(R.id.pricetype);
        this.priceChildListview = (ListView) xiala2View.findViewById(R.id.pricelistview);
        View xiala3View = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_city, (ViewGroup) null);
        this.schoolSidrbar = (CusSideBar) xiala3View.findViewById(R.id.school_friend_sidrbar);
        this.cityListView = (ListView) xiala3View.findViewById(R.id.pinnedSectionListView1);
        this.layout_city_hot = (LinearLayout) xiala3View.findViewById(R.id.layout_city_hot);
        this.schooldialog = (TextView) xiala3View.findViewById(R.id.school_friend_dialog);
        xiala3View.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        });
        View xiala4View = LayoutInflater.from(getActivity()).inflate(R.layout.view_all_cus_sort, (ViewGroup) null);
        this.sortListView = (ListView) xiala4View.findViewById(R.id.listview);
        this.allCusSortAdapter = new AllCusSortAdapter(getActivity());
        this.sortListView.setAdapter(this.allCusSortAdapter);
        this.allCusSortAdapter.setList(AddCusData.getPaiXuList());
        // A sort choice marks it in the adapter and shows its label on tab 3, at position 6. It
        // then closes both the drawer and the menu, stores the tag as sortType and refreshes, so
        // the new sort applies from page 1.
        this.allCusSortAdapter.setOptionsSelectListener(new AllCusSortAdapter.OnOptionsSelectListener() {
            public void onOptionsSelect(ComBottomSheetData data) {
                AllCusFragment.this.allCusSortAdapter.setCurTag(data.getTag());
                AllCusFragment.this.allCusSortAdapter.notifyDataSetChanged();
                AllCusFragment.this.dropDownMenu.setSelect(3, true);
                AllCusFragment.this.dropDownMenu.setSelectedTabTextPostion(data.getLable(), 6);
                AllCusFragment.this.drawerLayout.closeDrawers();
                AllCusFragment.this.dropDownMenu.closeMenu();
                AllCusFragment.this.sortType = "" + data.getTag();
                AllCusFragment.this.sortStr = data.getLable();
                AllCusFragment.this.listView.toRefresh();
            }
        });
        // The order must match headers: city, area, price, sort. The filter tab gets a blank view
        // because tapping it opens the drawer instead.
        this.popupViews.add(xiala3View);
        this.popupViews.add(xiala1View);
        this.popupViews.add(xiala2View);
        this.popupViews.add(xiala4View);
        this.popupViews.add(new View(getActivity()));
        View homeFragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cus_list, (ViewGroup) null);
        homeFragmentView.findViewById(R.id.img_sort).setVisibility(View.GONE);
        homeFragmentView.findViewById(R.id.line1).setVisibility(View.GONE);
        homeFragmentView.findViewById(R.id.line2).setVisibility(View.GONE);
        this.horizontalsv = (HorizontalScrollView) homeFragmentView.findViewById(R.id.horizontalsv);
        this.tagLayout = (LinearLayout) homeFragmentView.findViewById(R.id.crowdAliaLayout);
        this.noDataFLayout = (FrameLayout) homeFragmentView.findViewById(R.id.no_data_fLayout);
        homeFragmentView.findViewById(R.id.jiesuo).setOnClickListener(this);
        this.libaolayout = (LinearLayout) homeFragmentView.findViewById(R.id.libaolayout);
        this.listView = (CustomListView) homeFragmentView.findViewById(R.id.custom_list);
        this.listView.setOnRefreshListener(this);
        this.listView.setOnLoadListener(this);
        // Load-more stays off until a response reports more than one page, through
        // setCusCanLoadMore.
        this.listView.setCusCanLoadMore(false);
        this.mApdater = new NewCusListAdapter(getActivity(), new ArrayList());
        this.mApdater.setOnListener(this);
        this.listView.setAdapter(this.mApdater);
        this.tagfilterview = (DrawerTagFilterLabelView) homeFragmentView.findViewById(R.id.tagfilterview);
        // cityCod is still its empty initial value here. Later city choices pass the code with
        // setCityCode.
        this.dropDownMenu.setDropDownMenu(Arrays.asList(this.headers), this.popupViews, homeFragmentView, "筛选", this.cityCod);
        // Item positions follow the 2 × tab pattern. Positions 0, 2 and 4 only report analytics.
        // Position 8, the filter tab, also opens the drawer on the right (gravity 5 is
        // Gravity.RIGHT). It then rebuilds the drawer groups from the index lists saved at the
        // last submit.
        this.dropDownMenu.setOnClick(new MenuOnItemClickListener() {
            public void onItemClick(int tabPostion, int itemPosition) {
                if (itemPosition == 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(AllCusFragment.this.getActivity()).getWorkerId());
                    DSAgent.onEvent("A29899008", map);
                } else if (itemPosition == 2) {
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("workerId", UserPreferenceUtils.getInstance(AllCusFragment.this.getActivity()).getWorkerId());
                    DSAgent.onEvent("A54187008", map2);
                } else if (itemPosition == 4) {
                    HashMap<String, String> map3 = new HashMap<>();
                    map3.put("workerId", UserPreferenceUtils.getInstance(AllCusFragment.this.getActivity()).getWorkerId());
                    DSAgent.onEvent("A80016128", map3);
                }
                if (itemPosition == 8) {
                    HashMap<String, String> map4 = new HashMap<>();
                    map4.put("workerId", UserPreferenceUtils.getInstance(AllCusFragment.this.getActivity()).getWorkerId());
                    DSAgent.onEvent("A10039552", map4);
                    AllCusFragment.this.drawerLayout.openDrawer(5);
                    AllCusFragment.this.setDataShaiXuan();
                }
            }
        });
        // The area pop-up's reset button selects 不限 and clears the town list to its 不限 entry. The
        // codes and the list are left alone until submit or a row click.
        this.chongzhiview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DSAgent.onClickView(v);
                AllCusFragment.this.groupTypePostion = 0;
                if (AllCusFragment.this.cusAreaAdapter != null) {
                    AllCusFragment.this.cusAreaAdapter.setSelect(0);
                }
                if (AllCusFragment.this.cusTownAdapter != null) {
                    AllCusFragment.this.getList(0);
                    AllCusFragment.this.cusTownAdapter.setData(AllCusFragment.this.townList);
                }
            }
        });
        // The area pop-up's confirm button. A county row other than 0 sets areaCode from
        // countyList and reads the place code and label from the town adapter. The place label
        // replaces the county name only when the code is non-empty. Row 0 clears both codes.
        this.submintView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String cityName;
                DSAgent.onClickView(v);
                String area = "不限";
                if (AllCusFragment.this.groupTypePostion != 0) {
                    area = AllCusFragment.this.countyList.get(AllCusFragment.this.groupTypePostion).getName();
                    AllCusFragment.this.areaCode = AllCusFragment.this.countyList.get(AllCusFragment.this.groupTypePostion).getCode();
                    String[] placteArray = AllCusFragment.this.cusTownAdapter.getPlaceCode();
                    AllCusFragment.this.placeCode = placteArray[0];
                    if (!TextUtils.isEmpty(AllCusFragment.this.placeCode)) {
                        area = placteArray[1];
                    }
                } else {
                    AllCusFragment.this.areaCode = "";
                    AllCusFragment.this.placeCode = "";
                }
                // Labels longer than 4 characters show their first 3 plus "...". A 6-character
                // name shows 3 characters and "...", while a 4-character name stays whole.
                if (area.length() > 4) {
                    cityName = area.substring(0, 3) + "...";
                } else {
                    cityName = area;
                }
                AllCusFragment.this.dropDownMenu.setSelect(1, true);
                AllCusFragment.this.dropDownMenu.setTabTextPostion(cityName, 2);
                AllCusFragment.this.dropDownMenu.closeMenu();
                AllCusFragment.this.listView.toRefresh();
            }
        });
        // The filter tab starts unselected, with its title at position 8.
        this.dropDownMenu.setSelect(4, false);
        this.dropDownMenu.setTabTextPostion("筛选", 8);
    }

    /**
     * Rebuilds the drawer groups from the saved index lists. The purpose group depends on the
     * first selected demand type. With none selected it is emptied and hidden and its label is
     * shown. Index 0 uses rent purposes and rent prices. Any other index uses purchase purposes
     * and sale prices.
     */
    private void setDataShaiXuan() {
        this.xuqiuleixing.onCreateTagByObject(AddCusData.getXuQiueLeiXingList(), this.xuqiuListIndex, (List<ComTagFilterData>) null, true);
        this.weituoleixing.onCreateTagByObject(AddCusData.getWeiTuoLeiXingList(), this.weiTuoListIndex, (List<ComTagFilterData>) null, true);
        this.kuaisubiaoqian.onCreateTagByObject(AddCusData.getBiaoQianTag(), this.kuaisubiaoqianIndex, (List<ComTagFilterData>) null, true);
        if (this.xuqiuListIndex == null || this.xuqiuListIndex.size() == 0) {
            this.zhiyemudi.onCreateTagByObject(new ArrayList(), true);
            this.zhiyemudi.setVisibility(View.GONE);
            this.zhiyemudilable.setVisibility(View.VISIBLE);
        } else if (this.xuqiuListIndex.get(0).intValue() == 0) {
            this.zhiyemudi.onCreateTagByObject(AddCusData.getZufangMudi(), this.zhiyemudiListIndex, (List<ComTagFilterData>) null, true);
            this.priceList = getPrice(1);
        } else {
            this.zhiyemudi.onCreateTagByObject(AddCusData.gouFangMudiTag(), this.zhiyemudiListIndex, (List<ComTagFilterData>) null, true);
            this.priceList = getPrice(2);
        }
        this.huxing.onCreateTagByObject(AddCusData.getYiXiangHuXingList(), this.huxingiListIndex, (List<ComTagFilterData>) null, true);
        this.kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(), this.kanfangcishuListIndex, (List<ComTagFilterData>) null, true);
        this.genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(), this.genjinshijianListIndex, (List<ComTagFilterData>) null, true);
        this.kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), this.kanfangshijianListIndex, (List<ComTagFilterData>) null, true);
        // Visit time uses the same option list as viewing time. loadListData decodes both with
        // getDaikanShijian, so the two must stay the same list.
        this.jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), this.jiafanshijianListIndex, (List<ComTagFilterData>) null, true);
    }

    /**
     * Loads the counties for cityCod and fills the area and town lists, with 不限 first in each. The
     * county click handler rebuilds the town list for a newly chosen county. Only county row 0
     * applies at once, clearing both codes and refreshing. Other counties wait for a town pick or
     * for submit.
     */
    private void setFenqunSelectData() {
        // No city is chosen at startup, so the county name is cleared as well. initCityData then
        // shows the current-city label with nothing after the colon.
        if (TextUtils.isEmpty(this.cityCod)) {
            this.cityCod = "";
            this.cityNameStr = "";
        }
        this.countyList = NewCityUtils.getInstance().getContyList(getActivity(), this.cityCod);
        // A 不限 head is added only when the list has entries and does not already start with one. A
        // null or empty list is left as it is.
        if (!(this.countyList == null || this.countyList.size() == 0 || this.countyList.get(0).getName().equals("不限"))) {
            City city = new City();
            city.setName("不限");
            this.countyList.add(0, city);
        }
        this.cusAreaAdapter = new CusAreaAdapter(getActivity(), this.countyList);
        this.arealistView.setAdapter(this.cusAreaAdapter);
        this.cusTownAdapter = new CusTownAdapter(getActivity());
        this.tonwlistView.setAdapter(this.cusTownAdapter);
        getList(0);
        this.cusTownAdapter.setData(this.townList);
        this.arealistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position2, long id) {
                DSAgent.onAdapterClickView(adapterView, view, position2);
                // Clicking the row that is already selected does nothing, so the town list keeps
                // its current selection.
                if (AllCusFragment.this.groupTypePostion != position2) {
                    AllCusFragment.this.groupTypePostion = position2;
                    AllCusFragment.this.cusAreaAdapter.setSelect(position2);
                    AllCusFragment.this.getList(position2);
                    AllCusFragment.this.cusTownAdapter.setData(AllCusFragment.this.townList);
                    AllCusFragment.this.cusTownAdapter.notifyDataSetChanged();
                    if (position2 == 0) {
                        AllCusFragment.this.areaCode = "";
                        AllCusFragment.this.placeCode = "";
                        AllCusFragment.this.groupTypePostion = position2;
                        AllCusFragment.this.dropDownMenu.setSelect(1, true);
                        AllCusFragment.this.dropDownMenu.setTabText("不限");
                        AllCusFragment.this.dropDownMenu.closeMenu();
                        AllCusFragment.this.listView.toRefresh();
                    }
                }
            }
        });
        // Town clicks always mark the row, but only row 0, the 不限 town, applies at once. It
        // filters by the county alone, or clears both codes under the 不限 county, then refreshes.
        // Other towns are read later by submit through getPlaceCode.
        this.tonwlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String cityName;
                DSAgent.onAdapterClickView(adapterView, view, position);
                String area = "不限";
                AllCusFragment.this.cusTownAdapter.setSelect(position);
                if (position == 0) {
                    if (AllCusFragment.this.groupTypePostion != 0) {
                        area = AllCusFragment.this.countyList.get(AllCusFragment.this.groupTypePostion).getName();
                        AllCusFragment.this.areaCode = AllCusFragment.this.countyList.get(AllCusFragment.this.groupTypePostion).getCode();
                    } else {
                        AllCusFragment.this.areaCode = "";
                        AllCusFragment.this.placeCode = "";
                    }
                    AllCusFragment.this.dropDownMenu.setSelect(1, true);
                    // This label rule differs from submit's: names longer than 5 characters keep
                    // their first 4 plus "...", so a 6-character name shows 4 characters.
                    if (area.length() > 5) {
                        cityName = area.substring(0, 4) + "...";
                    } else {
                        cityName = area;
                    }
                    AllCusFragment.this.dropDownMenu.setTabText(cityName);
                    AllCusFragment.this.dropDownMenu.closeMenu();
                    AllCusFragment.this.listView.toRefresh();
                }
            }
        });
    }

    /**
     * Sets up the price group list with the fixed rows 不限, 租价 and 售价. Their indices 0, 1 and 2 are
     * the values priceGroupPostion and loadListData use. Choosing a different group rebuilds the
     * child list and clears the child selection without reloading. Choosing a child sets the
     * bounds, labels tab 2 with its name and refreshes.
     */
    private void setPriceSelsectData() {
        List<String> list = new ArrayList<>();
        list.add("不限");
        list.add("租价");
        list.add("售价");
        this.priceGroupAdapter = new FenZuGroupAdapter(getActivity(), list);
        this.priceTypeListview.setAdapter(this.priceGroupAdapter);
        updataPrice(0);
        this.priceTypeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DSAgent.onAdapterClickView(adapterView, view, position);
                if (AllCusFragment.this.priceGroupPostion != position) {
                    AllCusFragment.this.priceGroupPostion = position;
                    AllCusFragment.this.updataPrice(position);
                    AllCusFragment.this.priceChilePostion = -1;
                    AllCusFragment.this.priceGroupAdapter.setSelect(position);
                    AllCusFragment.this.priceGroupAdapter.notifyDataSetChanged();
                }
            }
        });
        this.priceChildListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                DSAgent.onAdapterClickView(adapterView, view, position);
                // The tapped row indexes priceList directly, which holds because updataPrice
                // always builds the adapter from the list it stores there.
                String price = AllCusFragment.this.priceList.get(position).getName();
                AllCusFragment.this.getPrice(AllCusFragment.this.priceList.get(position));
                AllCusFragment.this.dropDownMenu.setSelect(2, true);
                AllCusFragment.this.priceChildAdapter.setSelect(position);
                AllCusFragment.this.priceChildAdapter.notifyDataSetChanged();
                AllCusFragment.this.dropDownMenu.setTabText(price);
                AllCusFragment.this.dropDownMenu.closeMenu();
                AllCusFragment.this.listView.toRefresh();
            }
        });
    }

    /**
     * Rebuilds the child price list for a group. Group 0 gets a single 不限 entry with zero bounds.
     * Group 1 gets rent options and any other value gets sale options, both from priceStartBean,
     * which falls back to the defaults if it is still null. The new adapter starts with no row
     * selected.
     */
    private void updataPrice(int poistion) {
        if (this.priceStartBean == null) {
            this.priceStartBean = AddCusData.getpriceStartBean();
        }
        if (poistion == 0) {
            this.priceList = new ArrayList<>();
            CusPriceBean priceBean2 = new CusPriceBean();
            priceBean2.setName("不限");
            priceBean2.setValueStart(0.0d);
            priceBean2.setValueEnd(0.0d);
            this.priceList.add(priceBean2);
        } else if (poistion == 1) {
            this.priceList = getPrice(1);
        } else {
            this.priceList = getPrice(2);
        }
        this.priceChildAdapter = new PriceChildAdapter(getActivity(), this.priceList);
        this.priceChildAdapter.setSelect(-1);
        this.priceChildListview.setAdapter(this.priceChildAdapter);
    }

    /**
     * Builds the city pop-up: the full list sorted by pinyin, a header with hot cities and a
     * current-city label, and the side bar. Both click handlers show the city on tab 0 and close
     * the menu. Only a different code then resets price and area, fetches that city's prices and
     * refreshes. Picking the current city does nothing more.
     */
    private void initCityData() {
        // getSelectCity also fills hotList, so it must run before HotCityAdapter is constructed
        // with that list.
        this.selectCityList = getSelectCity(NewCityUtils.getInstance().getCityList(getActivity()));
        View hotCityView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_hot_city, (ViewGroup) null);
        View cityLayout = LayoutInflater.from(getActivity()).inflate(R.layout.cus_list_select_city, (ViewGroup) null);
        this.cleanLayout = (RelativeLayout) cityLayout.findViewById(R.id.cleanLayout);
        this.selectCityView = (TextView) cityLayout.findViewById(R.id.selectCity);
        this.delCity = (LinearLayout) cityLayout.findViewById(R.id.delCity);
        this.delCity.setVisibility(View.GONE);
        MyGridView gridViewCity = (MyGridView) hotCityView.findViewById(R.id.remenchengshi);
        if (!TextUtils.isEmpty(this.cityNameStr)) {
            this.cleanLayout.setVisibility(View.VISIBLE);
        } else {
            this.cleanLayout.setVisibility(View.GONE);
        }
        this.selectCityView.setText("当前意向城市:" + this.cityNameStr);
        TextViewUtils.setBoldText((TextView) hotCityView.findViewById(R.id.hotnameLable));
        this.mHotCityAdapter = new HotCityAdapter(getActivity(), this.hotList, this.cityCod);
        this.mHotCityAdapter.setOnItemClick(new HotCityAdapter.OnItemClick() {
            public void onClickListener(SelectCity hotCity) {
                AllCusFragment.this.dropDownMenu.setSelect(0, true);
                AllCusFragment.this.dropDownMenu.setTabText(hotCity.getName());
                AllCusFragment.this.selectCityView.setText("当前意向城市:" + hotCity.getName());
                AllCusFragment.this.cleanLayout.setVisibility(View.VISIBLE);
                String postCityCod = hotCity.getCode();
                AllCusFragment.this.dropDownMenu.closeMenu();
                // An unchanged city keeps all filters. A new one makes the old price options and
                // area codes meaningless, so both tabs are reset before the list reloads.
                if (TextUtils.isEmpty(AllCusFragment.this.cityCod) || !AllCusFragment.this.cityCod.equals(postCityCod)) {
                    AllCusFragment.this.cityCod = postCityCod;
                    AllCusFragment.this.dropDownMenu.setCityCode(AllCusFragment.this.cityCod);
                    AllCusFragment.this.selectCityAdapter.setCityCode(AllCusFragment.this.cityCod);
                    AllCusFragment.this.selectCityAdapter.notifyDataSetChanged();
                    AllCusFragment.this.mHotCityAdapter.setCityCode(AllCusFragment.this.cityCod);
                    AllCusFragment.this.mHotCityAdapter.notifyDataSetChanged();
                    AllCusFragment.this.dropDownMenu.setSelect(2, false);
                    AllCusFragment.this.dropDownMenu.setTabTextPostion("价格", 4);
                    AllCusFragment.this.priceGroupPostion = 0;
                    AllCusFragment.this.priceGroupAdapter.setSelect(AllCusFragment.this.priceGroupPostion);
                    AllCusFragment.this.priceGroupAdapter.notifyDataSetChanged();
                    AllCusFragment.this.initAreaAndTown();
                    // getCityPrice may answer after the refresh below has started. That refresh
                    // sends no price keys because priceGroupPostion was just set to 0.
                    AllCusFragment.this.getCityPrice();
                    AllCusFragment.this.priceStrat = "";
                    AllCusFragment.this.priceEnd = "";
                    AllCusFragment.this.listView.toRefresh();
                    AllCusFragment.this.dropDownMenu.setCityCode(postCityCod);
                }
            }
        });
        gridViewCity.setAdapter(this.mHotCityAdapter);
        // The header is added before setAdapter; older ListView versions reject addHeaderView
        // after an adapter is set.
        this.cityListView.addHeaderView(hotCityView);
        this.layout_city_hot.addView(cityLayout);
        // Sorting must happen before the adapter is built, so getPositionForSection finds each
        // letter's first row in the order shown.
        Collections.sort(this.selectCityList, new CusPinyinComparator());
        this.selectCityAdapter = new CityListAdapter(getActivity(), this.selectCityList, this.cityCod);
        this.cityListView.setAdapter(this.selectCityAdapter);
        this.cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position3, long id) {
                DSAgent.onAdapterClickView(adapterView, view, position3);
                AllCusFragment.this.dropDownMenu.setSelect(0, true);
                AllCusFragment.this.dropDownMenu.setTabText(AllCusFragment.this.selectCityList.get(position3).getName());
                AllCusFragment.this.selectCityView.setText("当前意向城市:" + AllCusFragment.this.selectCityList.get(position3).getName());
                AllCusFragment.this.cleanLayout.setVisibility(View.VISIBLE);
                String postCityCod = AllCusFragment.this.selectCityList.get(position3).getCode();
                AllCusFragment.this.dropDownMenu.closeMenu();
                if (TextUtils.isEmpty(AllCusFragment.this.cityCod) || !AllCusFragment.this.cityCod.equals(postCityCod)) {
                    AllCusFragment.this.cityCod = postCityCod;
                    AllCusFragment.this.dropDownMenu.setCityCode(AllCusFragment.this.cityCod);
                    AllCusFragment.this.selectCityAdapter.setCityCode(AllCusFragment.this.cityCod);
                    AllCusFragment.this.selectCityAdapter.notifyDataSetChanged();
                    AllCusFragment.this.mHotCityAdapter.setCityCode(AllCusFragment.this.cityCod);
                    AllCusFragment.this.mHotCityAdapter.notifyDataSetChanged();
                    AllCusFragment.this.dropDownMenu.setSelect(2, false);
                    AllCusFragment.this.dropDownMenu.setTabTextPostion("价格", 4);
                    AllCusFragment.this.priceGroupPostion = 0;
                    AllCusFragment.this.priceGroupAdapter.setSelect(AllCusFragment.this.priceGroupPostion);
                    AllCusFragment.this.priceGroupAdapter.notifyDataSetChanged();
                    AllCusFragment.this.initAreaAndTown();
                    AllCusFragment.this.getCityPrice();
                    AllCusFragment.this.priceStrat = "";
                    AllCusFragment.this.priceEnd = "";
                    AllCusFragment.this.listView.toRefresh();
                }
            }
        });
        // The side bar shows the touched letter in schooldialog and reports it to
        // onTouchingLetterChanged.
        this.schoolSidrbar.setTextView(this.schooldialog);
        this.schoolSidrbar.setOnTouchingLetterChangedListener(this);
    }

    /**
     * Resets the area tab after a city change: unselected, titled at position 2, both codes
     * cleared. It reloads counties for the new code, using an empty list if none come back, and
     * always puts 不限 first. The town list becomes just 不限, and both adapters go back to row 0.
     */
    private void initAreaAndTown() {
        this.dropDownMenu.setSelect(1, false);
        this.dropDownMenu.setTabTextPostion("片区", 2);
        this.areaCode = "";
        this.placeCode = "";
        this.countyList = NewCityUtils.getInstance().getContyList(getActivity(), this.cityCod);
        if (this.countyList == null) {
            this.countyList = new ArrayList();
        }
        City city = new City();
        city.setName("不限");
        this.countyList.add(0, city);
        this.townList = new ArrayList();
        City city2 = new City();
        city2.setName("不限");
        this.townList.add(0, city2);
        this.cusAreaAdapter.setSelect(0);
        this.cusAreaAdapter.setData(this.countyList);
        this.cusTownAdapter.setData(this.townList);
    }

    /**
     * Converts each City to a SelectCity with the upper-cased first letter of its pinyin spelling
     * as its index letter, or "" when there is no spelling. A spelling starting with "s" gives
     * "S". It also appends each city whose name contains one of nine fixed names to hotList with
     * letter "*". Repeated calls would append them again.
     */
    private List<SelectCity> getSelectCity(List<City> list) {
        List<SelectCity> listCity = new ArrayList<>();
        for (City bean : list) {
            SelectCity b = new SelectCity();
            b.setName(bean.getName());
            b.setCode(bean.getCode());
            String name = TextUtils.isEmpty(bean.getNameSpell()) ? "" : bean.getNameSpell().substring(0, 1).toUpperCase();
            b.setLetter(name);
            listCity.add(b);
            String cityName = bean.getName();
            if (cityName.contains("深圳") || cityName.contains("东莞") || cityName.contains("惠州") || cityName.contains("广州") || cityName.contains("中山") || cityName.contains("佛山") || cityName.contains("江门") || cityName.contains("清远") || cityName.contains("珠海")) {
                SelectCity city = new SelectCity();
                city.setName(bean.getName());
                city.setCode(bean.getCode());
                city.setLetter("*");
                this.hotList.add(city);
            }
        }
        return listCity;
    }

    /**
     * Rebuilds townList. County row 0 gives only the 不限 entry. Any other row loads the towns for
     * that county's code and puts 不限 in front.
     */
    private void getList(int position) {
        if (position == 0) {
            this.townList = new ArrayList();
        } else {
            this.townList = NewCityUtils.getInstance().getTownList(getActivity(), this.countyList.get(position).getCode());
        }
        City city = new City();
        city.setName("不限");
        this.townList.add(0, city);
    }

    /**
     * Turns a price option into the bounds that are sent. A zero bound becomes "", meaning open,
     * so start 0 and end 100.0 give priceStrat "" and priceEnd "100.0". 不限 or null clears both,
     * but inside the rent or sale group the start becomes "0", so that group's keys still carry a
     * value.
     */
    private void getPrice(CusPriceBean priceBean) {
        if (priceBean == null || priceBean.getName().equals("不限")) {
            this.priceStrat = "";
            this.priceEnd = "";
            if (this.priceGroupPostion != 0) {
                this.priceStrat = "0";
                return;
            }
            return;
        }
        this.priceStrat = priceBean.getValueStart() == 0.0d ? "" : "" + priceBean.getValueStart();
        this.priceEnd = priceBean.getValueEnd() == 0.0d ? "" : "" + priceBean.getValueEnd();
    }

    /**
     * Returns the rent options for 1 and the sale options for anything else from priceStartBean. A
     * 不限 entry with zero bounds goes first unless the list is null, empty or already starts with
     * one. priceStartBean must be set before this is called.
     */
    private List<CusPriceBean> getPrice(int pricePotion) {
        List<CusPriceBean> list = new ArrayList<>();
        if (pricePotion == 1) {
            list = this.priceStartBean.getZfConfig();
        } else {
            list = this.priceStartBean.getEsfConfig();
        }
        if (!(list == null || list.size() == 0 || list.get(0).getName().equals("不限"))) {
            CusPriceBean priceBean0 = new CusPriceBean();
            priceBean0.setName("不限");
            priceBean0.setValueStart(0.0d);
            priceBean0.setValueEnd(0.0d);
            list.add(0, priceBean0);
        }
        return list;
    }

    /**
     * Syncs tab 0 and both city adapters with cityCod, resets the price tab and group to 不限, loads
     * the matching price options and clears the bounds. It runs last in initData because it needs
     * adapters built by the earlier steps.
     */
    private void initFirstCity() {
        if (!TextUtil.isEmptyContent(this.cityCod)) {
            this.dropDownMenu.setSelect(0, true);
            this.dropDownMenu.setTabTextPostion(this.cityNameStr, 0);
        } else {
            this.dropDownMenu.setSelect(0, false);
            this.dropDownMenu.setTabTextPostion("城市", 0);
        }
        this.dropDownMenu.closeMenu();
        this.selectCityAdapter.setCityCode(this.cityCod);
        this.selectCityAdapter.notifyDataSetChanged();
        this.mHotCityAdapter.setCityCode(this.cityCod);
        this.mHotCityAdapter.notifyDataSetChanged();
        this.dropDownMenu.setSelect(2, false);
        this.dropDownMenu.setTabTextPostion("价格", 4);
        this.priceGroupPostion = 0;
        this.priceGroupAdapter.setSelect(this.priceGroupPostion);
        this.priceGroupAdapter.notifyDataSetChanged();
        getCityPrice();
        this.priceStrat = "";
        this.priceEnd = "";
    }

    /**
     * Adds "name:a;b" to the buffer, with "&" before it unless the buffer is still empty. Nothing
     * is added when select is null or empty. Size bounds the loop, and every caller passes
     * select.size(). For example, "户型:X" plus 看房次数 with [A] gives "户型:X&看房次数:A".
     */
    private void getStringBuffer(String name, int Size, List<String> select, StringBuffer stringBuffer) {
        if (select != null && select.size() > 0) {
            if (stringBuffer.length() != 0) {
                stringBuffer.append("&");
            }
            stringBuffer.append(name);
            stringBuffer.append(":");
            for (int i = 0; i < Size; i++) {
                if (i != 0) {
                    stringBuffer.append(";");
                }
                stringBuffer.append(select.get(i));
            }
        }
    }


    /**
     * Clears the whole drawer: every name and index list becomes empty, every group is rebuilt
     * with nothing selected, the purpose group is hidden and the count and date fields are
     * emptied. The stored count bounds are cleared too. Neither the list nor the filter tab is
     * updated here; the next submit does both.
     */
    private void refshShaiXuanData() {
        this.weituoList = new ArrayList<>();
        this.xuqiuList = new ArrayList<>();
        this.ksBiaoqianList = new ArrayList<>();
        this.zhiyemudiList = new ArrayList<>();
        this.huxingiList = new ArrayList<>();
        this.kanfangcishuList = new ArrayList<>();
        this.genjinshijianList = new ArrayList<>();
        this.kanfangshijianList = new ArrayList<>();
        this.jiafanshijianList = new ArrayList<>();
        this.kuaisubiaoqianIndex = new ArrayList<>();
        this.weiTuoListIndex = new ArrayList<>();
        this.xuqiuListIndex = new ArrayList<>();
        this.zhiyemudiListIndex = new ArrayList<>();
        this.huxingiListIndex = new ArrayList<>();
        this.kanfangcishuListIndex = new ArrayList<>();
        this.genjinshijianListIndex = new ArrayList<>();
        this.kanfangshijianListIndex = new ArrayList<>();
        this.jiafanshijianListIndex = new ArrayList<>();
        this.tagfilterview.onCreateTagByObject(AddCusData.getBiaoQianTag(), true);
        this.kuaisubiaoqian.onCreateTagByObject(AddCusData.getBiaoQianTag(), true);
        this.weituoleixing.onCreateTagByObject(AddCusData.getWeiTuoLeiXingList(), true);
        this.xuqiuleixing.onCreateTagByObject(AddCusData.getXuQiueLeiXingList(), true);
        this.zhiyemudi.onCreateTagByObject(new ArrayList(), true);
        this.zhiyemudi.setVisibility(View.GONE);
        this.zhiyemudilable.setVisibility(View.VISIBLE);
        this.huxing.onCreateTagByObject(AddCusData.getYiXiangHuXingList(), true);
        this.kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(), true);
        this.genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(), true);
        this.kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), true);
        this.jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), true);
        this.edit_nin_number.setText("");
        this.edit_max_number.setText("");
        this.max_number = "";
        this.min_number = "";
        this.tv_zjgjsj_start.setText("");
        this.tv_zjgjsj_end.setText("");
        this.tv_zjkfsj_start.setText("");
        this.tv_zjkfsj_end.setText("");
        this.tv_zjjfsj_start.setText("");
        this.tv_zjjfsj_end.setText("");
    }

    /**
     * Creates a year-month-day picker starting at the date already in the field, or at today when
     * the field is empty or does not parse as yyyy-MM-dd. The picked date is written to the field
     * that matches type2, 1 to 6 in the picker constants' order. The picker is only built here;
     * callers must call pvTime.show.
     */
    public void initTimePicker(final int type2, String data) {
        Calendar calendar;
        if (TextUtils.isEmpty(data)) {
            calendar = Calendar.getInstance();
        } else {
            try {
                calendar = DateUtil.strToClendar("yyyy-MM-dd", data);
            } catch (ParseException e) {
                e.printStackTrace();
                calendar = Calendar.getInstance();
            }
        }
        this.pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                if (type2 == 1) {
                    AllCusFragment.this.tv_zjgjsj_start.setText(AllCusFragment.this.getTime(date));
                } else if (type2 == 2) {
                    AllCusFragment.this.tv_zjgjsj_end.setText(AllCusFragment.this.getTime(date));
                } else if (type2 == 3) {
                    AllCusFragment.this.tv_zjkfsj_start.setText(AllCusFragment.this.getTime(date));
                } else if (type2 == 4) {
                    AllCusFragment.this.tv_zjkfsj_end.setText(AllCusFragment.this.getTime(date));
                } else if (type2 == 5) {
                    AllCusFragment.this.tv_zjjfsj_start.setText(AllCusFragment.this.getTime(date));
                } else if (type2 == 6) {
                    AllCusFragment.this.tv_zjjfsj_end.setText(AllCusFragment.this.getTime(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").isCenterLabel(false).setDividerColor(getResources().getColor(R.color.C6_line)).setContentSize(17).setLineSpacingMultiplier(2.0f).setDate(calendar).setBackgroundId(16777215).setDecorView((ViewGroup) null).build();
    }

    /**
     * Formats in the same yyyy-MM-dd pattern that initTimePicker parses, so a picked date can seed
     * the next picker.
     */
    private String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Builds the list request from all filter fields. Tag groups become comma-joined keys,
     * quick-label indices become flags, and each selected home tag adds its own code and value.
     * Price keys depend on the group, and each page holds 10 rows. Page 1 replaces the rows and
     * later pages append. Load-more stays on while pageNum is below the server's total page count,
     * so pageNum 2 of 3 keeps it on and 3 of 3 turns it off.
     */
    private void loadListData(final boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        }
        HashMap<String, String> map2 = new HashMap<>();
        // Both bounds are parsed only when both are non-empty. With min "5" and max "3" this shows
        // a toast and returns before any request is made.
        if (!TextUtils.isEmpty(this.min_number) && !TextUtils.isEmpty(this.max_number) && Integer.parseInt(this.min_number) > Integer.parseInt(this.max_number)) {
            ToastUtil.showSingletonToast("带看次数最小值不得大于最大值，请重新输入");
            return;
        }
        map2.put("bandLookNumberStart", this.min_number);
        map2.put("bandLookNumberEnd", this.max_number);
        map2.put("bandLookNumberType", "" + getSeltagKey(this.kanfangcishuListIndex, AddCusData.getKanFangCishu()));
        map2.put("newLookDateStart", "" + this.tv_zjkfsj_start.getText().toString());
        map2.put("newLookDateEnd", "" + this.tv_zjkfsj_end.getText().toString());
        map2.put("newLookDateType", "" + getSeltagKey(this.kanfangshijianListIndex, AddCusData.getDaikanShijian()));
        map2.put("homeVisitingDateStart", "" + this.tv_zjjfsj_start.getText().toString());
        map2.put("homeVisitingDateEnd", "" + this.tv_zjjfsj_end.getText().toString());
        map2.put("homeVisitingDateType", "" + getSeltagKey(this.jiafanshijianListIndex, AddCusData.getDaikanShijian()));
        map2.put("houseType", "" + getSeltagKey(this.huxingiListIndex, AddCusData.getYiXiangHuXingList()));
        String xuQiuleixingType = getSeltagKey(this.xuqiuListIndex, AddCusData.getXuQiueLeiXingList());
        map2.put("requireType", "" + xuQiuleixingType);
        // Demand key "1" selects the rent purpose list for decoding. Any other value, including
        // "", uses the purchase list. The purpose indices must have been chosen from that same
        // list.
        if (TextUtils.isEmpty(xuQiuleixingType) || !xuQiuleixingType.equals("1")) {
            map2.put("objective", "" + getSeltagKey(this.zhiyemudiListIndex, AddCusData.gouFangMudiTag()));
        } else {
            map2.put("objective", "" + getSeltagKey(this.zhiyemudiListIndex, AddCusData.ZufangMudi()));
        }
        map2.put("latelyFollowDateStart", "" + this.tv_zjgjsj_start.getText().toString());
        map2.put("latelyFollowDateEnd", "" + this.tv_zjgjsj_end.getText().toString());
        map2.put("latelyFollowDateType", "" + getSeltagKey(this.genjinshijianListIndex, AddCusData.getGenJinShijian()));
        // Each selected quick-label index adds one flag set to "1". Indices 0 to 3 are newDynamic,
        // signStarNumber, oneMonthLease and wxCustomer, and other indices add nothing.
        if (this.kuaisubiaoqianIndex != null && this.kuaisubiaoqianIndex.size() > 0) {
            for (Integer de : this.kuaisubiaoqianIndex) {
                if (de.intValue() == 0) {
                    map2.put("newDynamic", "1");
                } else if (de.intValue() == 1) {
                    map2.put("signStarNumber", "1");
                } else if (de.intValue() == 2) {
                    map2.put("oneMonthLease", "1");
                } else if (de.intValue() == 3) {
                    map2.put("wxCustomer", "1");
                }
            }
        }
        map2.put("cityCode", "" + this.cityCod);
        map2.put("highQuality", "");
        map2.put("keyword", "");
        map2.put("maxUpdateDate", "");
        map2.put("areaCode", this.areaCode);
        map2.put("placeCode", this.placeCode);
        map2.put("entrustType", "" + getSeltagKey(this.weiTuoListIndex, AddCusData.getWeiTuoLeiXingList()));
        map2.put("pageNum", "" + this.pageNum);
        map2.put("pageSize", "10");
        // Group 0 sends no price keys at all, so the server sees no price filter.
        if (this.priceGroupPostion == 1) {
            map2.put("rentPriceStart", "" + this.priceStrat);
            map2.put("rentPriceEnd", "" + this.priceEnd);
        } else if (this.priceGroupPostion == 2) {
            map2.put("sellPriceStart", "" + this.priceStrat);
            map2.put("sellPriceEnd", "" + this.priceEnd);
        }
        // Home tags use their own code as the key, so a tag's code can overwrite a key set earlier
        // in this map.
        if (!(this.homeTagBeanList == null || this.homeTagBeanList.size() == 0)) {
            for (HomeTagBean bean : this.homeTagBeanList) {
                if (bean.isSelect()) {
                    map2.put(bean.getCode(), "" + bean.getValue());
                }
            }
        }
        map2.put("provinceCode", "");
        map2.put("requireType", "" + getSeltagKey(this.xuqiuListIndex, AddCusData.getXuQiueLeiXingList()));
        map2.put("sort", "" + this.sortType);
        map2.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/getList";
        // The request sends the map returned by JJSAesUtils.getMap, while the callback is given
        // the plain map2.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map2, "<AES_KEY>"), new FastJsonCallback(getActivity(), url, map2) {
            public void onResponse(HttpRes res) {
                if (isShow) {
                    AllCusFragment.this.closeLoadDialog();
                }
                if (res.isSuccess()) {
                    AllCusFragment.this.listView.onRefreshComplete();
                    AllCusFragment.this.listView.onLoadMoreComplete();
                    List<CusListEntity> dataList = JSONArray.parseArray(res.getData(), CusListEntity.class);
                    // An empty page shows the no-data overlay. On page 1 a second call replaces it
                    // with the 暂无数据 version. The rows already loaded stay in the adapter.
                    if (dataList == null || dataList.size() <= 0) {
                        AllCusFragment.this.showNoData("");
                        if (AllCusFragment.this.pageNum == 1) {
                            AllCusFragment.this.showNoData("暂无数据");
                        }
                    } else {
                        if (AllCusFragment.this.pageNum == 1) {
                            AllCusFragment.this.mApdater.setData(dataList);
                        } else {
                            AllCusFragment.this.mApdater.add(dataList);
                        }
                        AllCusFragment.this.closeNoData();
                    }
                    AllCusFragment.this.setCusCanLoadMore(AllCusFragment.this.pageNum < res.getTotalPage());
                    return;
                }
                ToastUtil.showSingletonToast(AllCusFragment.this.getActivity(), res.getErrorInfo());
                AllCusFragment.this.listView.onRefreshComplete();
                AllCusFragment.this.listView.onLoadMoreComplete();
            }

            // On error the overlay is shown only when the adapter has no rows, so rows from
            // earlier pages stay visible. Both list indicators are stopped either way.
            public void _onError(String errorMsg) {
                if (isShow) {
                    AllCusFragment.this.closeLoadDialog();
                }
                if (AllCusFragment.this.mApdater == null || AllCusFragment.this.mApdater.getCount() == 0) {
                    AllCusFragment.this.showNoData(errorMsg);
                }
                AllCusFragment.this.listView.onRefreshComplete();
                AllCusFragment.this.listView.onLoadMoreComplete();
                ToastUtil.showToast(AllCusFragment.this.getActivity(), errorMsg);
            }
        });
    }

    /**
     * Stops both list indicators before changing load-more, so a finished request never leaves a
     * spinner running.
     */
    private void setCusCanLoadMore(boolean canLoad) {
        this.listView.onRefreshComplete();
        this.listView.onLoadMoreComplete();
        this.listView.setCusCanLoadMore(canLoad);
    }

    /**
     * Each call replaces the view in the overlay. Tapping it reloads the list with a dialog and
     * reloads the home tags. The inner button opens contact import instead.
     */
    protected void showNoData(String text) {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, and a late network callback then
        // does nothing here.
        if (activity != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.all_cus_view_no_data, (ViewGroup) null);
            ((TextView) view.findViewById(R.id.tv_record_guest)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(AllCusFragment.this.getActivity(), ContactImportActivity.class);
                    AllCusFragment.this.startActivity(intent);
                }
            });
            this.noDataFLayout.removeAllViews();
            this.noDataFLayout.addView(view);
            this.noDataFLayout.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    AllCusFragment.this.loadListData(true);
                    AllCusFragment.this.loadHomeTags();
                }
            });
        }
    }

    protected void closeNoData() {
        this.noDataFLayout.setVisibility(View.GONE);
    }

    /**
     * With no city it uses the default options and rebuilds the 不限 group list at once. Otherwise
     * it asks the server for that city's price options. Success replaces priceStartBean and
     * rebuilds group 0's list; failure only shows a toast and keeps the previous options.
     */
    private void getCityPrice() {
        if (TextUtils.isEmpty(this.cityCod)) {
            this.priceStartBean = AddCusData.getpriceStartBean();
            updataPrice(0);
            return;
        }
        HashMap<String, String> cityMap = new HashMap<>();
        cityMap.put("cityCode", this.cityCod);
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/clientRequire/getCityConfigPriceList";
        NetworkTask.getInstance().OkHttpNoteApi(url, cityMap, new FastJsonCallback(getActivity(), url, cityMap) {
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    AllCusFragment.this.priceStartBean = JSON.parseObject(res.getData(), CityConfigPriceList.class);
                    AllCusFragment.this.updataPrice(0);
                }
            }

            public void _onError(String errorMsg) {
                ToastUtil.showToast(AllCusFragment.this.getActivity(), errorMsg);
            }
        });
    }

    /**
     * Maps selected indices to option keys joined by commas. Indices [0, 2] over keys "a", "b" and
     * "c" give "a,c". A null or empty selection gives "". A comma is added only after non-empty
     * text, so a first key of "" adds no leading comma. Each index must be valid for jsonList.
     */
    private String getSeltagKey(List<Integer> select, List<ComTagFilterData> jsonList) {
        int sira = select == null ? 0 : select.size();
        if (sira == 0) {
            return "";
        }
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < sira; i++) {
            if (!TextUtils.isEmpty(key.toString())) {
                key.append(",");
            }
            key.append(jsonList.get(select.get(i).intValue()).getKey());
        }
        return key.toString();
    }

    /**
     * Rebuilds the header tag row from homeTagBeanList, marks tags whose names are in
     * selectTagList, and makes each tag toggle both its bean and that list before refreshing. If
     * the activity goes away partway through, it stops and leaves a partial row. Afterwards it
     * scrolls to the last selected tag, if any.
     */
    private void initTag() {
        this.horizontalsv.setVisibility(View.VISIBLE);
        this.tagLayout.removeAllViews();
        int tagHeight = DensityUtil.dip2px(35.0f);
        int margen = DensityUtil.dip2px(5.0f);
        // Four tags fit across the screen after 30dp of padding and three 5dp gaps. At 1080 px and
        // density 3 that is (1080 − 90 − 45) / 4 = 236 px each, with the fraction dropped.
        int tagWidth = ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(30.0f)) - (margen * 3)) / 4;
        int size = this.homeTagBeanList == null ? 0 : this.homeTagBeanList.size();
        if (this.selectTagList == null) {
            this.selectTagList = new ArrayList();
        }
        View bqViewSelect = null;
        for (int i = 0; i < size; i++) {
            HomeTagBean tagBean = this.homeTagBeanList.get(i);
            // Selection is matched by name, because the beans are new objects after every
            // loadHomeTags.
            if (this.selectTagList.contains(tagBean.getName())) {
                this.homeTagBeanList.get(i).setSelect(true);
            } else {
                this.homeTagBeanList.get(i).setSelect(false);
            }
            HomeTagBean bean = this.homeTagBeanList.get(i);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                View bqView = LayoutInflater.from(activity).inflate(R.layout.view_cus_list_home_tag, (ViewGroup) null);
                final TextView titleView = (TextView) bqView.findViewById(R.id.title);
                TextView numView = (TextView) bqView.findViewById(R.id.numberview);
                titleView.setText(bean.getName());
                titleView.setGravity(Gravity.CENTER);
                if (bean.getNum() > 0) {
                    numView.setText("" + bean.getNum());
                    numView.setVisibility(View.VISIBLE);
                } else {
                    numView.setVisibility(View.INVISIBLE);
                }
                // The loop index is stored on the view so the click handler can find its bean; it
                // holds only until homeTagBeanList is replaced and this method runs again.
                titleView.setTag(Integer.valueOf(i));
                if (bean.isSelect()) {
                    bqViewSelect = titleView;
                    titleView.setTextColor(Color.parseColor("#E03236"));
                    titleView.setBackgroundResource(R.drawable.seletc_tag_yes);
                    TextViewUtils.setBoldText(titleView);
                } else {
                    titleView.setTextColor(Color.parseColor("#333333"));
                    titleView.setBackgroundResource(R.drawable.seletc_tag_no);
                    TextViewUtils.setBoldText(titleView, false);
                }
                LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(tagWidth, tagHeight);
                tagLayoutParams.setMargins(0, 0, margen, 0);
                bqView.setLayoutParams(tagLayoutParams);
                this.tagLayout.addView(bqView);
                titleView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (titleView.getTag() != null) {
                            int index = ((Integer) titleView.getTag()).intValue();
                            if (AllCusFragment.this.homeTagBeanList.get(index).isSelect()) {
                                AllCusFragment.this.homeTagBeanList.get(index).setSelect(false);
                                AllCusFragment.this.selectTagList.remove(AllCusFragment.this.homeTagBeanList.get(index).getName());
                                titleView.setTextColor(Color.parseColor("#333333"));
                                TextViewUtils.setBoldText(titleView, false);
                                titleView.setBackgroundResource(R.drawable.seletc_tag_no);
                            } else {
                                AllCusFragment.this.homeTagBeanList.get(index).setSelect(true);
                                AllCusFragment.this.selectTagList.add(AllCusFragment.this.homeTagBeanList.get(index).getName());
                                titleView.setTextColor(Color.parseColor("#E03236"));
                                titleView.setBackgroundResource(R.drawable.seletc_tag_yes);
                                TextViewUtils.setBoldText(titleView);
                            }
                            AllCusFragment.this.listView.toRefresh();
                        }
                    }
                });
            } else {
                return;
            }
        }
        if (bqViewSelect == null) {
            return;
        }
        final View finalBqViewSelect = bqViewSelect;
        // Posted so it runs after layout, when screen positions are valid. x is the tag's
        // horizontal distance from the scroller's left edge. fling is always called, and a smooth
        // scroll by the same amount follows only when x is 200 px or more, so tags near the left
        // edge stay put.
        this.horizontalsv.post(new Runnable() {
            public void run() {
                if (AllCusFragment.this.nestedScrollViewTop == 0) {
                    int[] xy = new int[2];
                    AllCusFragment.this.horizontalsv.getLocationOnScreen(xy);
                    AllCusFragment.this.nestedScrollViewTop = xy[0];
                }
                int[] xy2 = new int[2];
                finalBqViewSelect.getLocationOnScreen(xy2);
                int x = xy2[0] - AllCusFragment.this.nestedScrollViewTop;
                AllCusFragment.this.horizontalsv.fling(x);
                if (x >= 200) {
                    AllCusFragment.this.horizontalsv.smoothScrollBy(x, 0);
                }
            }
        });
    }

    /**
     * Fetches the header tags and rebuilds them. A failure is ignored, so the previous tags and
     * selections stay on screen.
     */
    private void loadHomeTags() {
        HashMap<String, String> h = new HashMap<>();
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customer/queryHomeTags";
        NetworkTask.getInstance().OkHttpNoteApi(url, h, new FastJsonCallback(getActivity(), url, h) {
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    AllCusFragment.this.homeTagBeanList = JSON.parseArray(res.getData(), HomeTagBean.class);
                    AllCusFragment.this.initTag();
                }
            }

            public void _onError(String errorMsg) {
            }
        });
    }

    /**
     * Four fixed bottom-sheet entries with tags 4 to 7; the "\n" splits each label over two lines.
     */
    private List<ComBottomSheetData> getTags() {
        List<ComBottomSheetData> tagList = new ArrayList<>();
        tagList.add(new ComBottomSheetData(4, "新浏览动态"));
        tagList.add(new ComBottomSheetData(5, "一天后\n掉分行池"));
        tagList.add(new ComBottomSheetData(6, "近1周\n本人带看"));
        tagList.add(new ComBottomSheetData(7, "近7天交\n叉洗有意向"));
        return tagList;
    }

    /**
     * Sends the star change for one customer: type2 1 sets the star and 2 removes it. On success
     * the adapter row at signPostion is updated to 1 or 0 through the given view. A failed
     * response shows a fixed failure toast, and a network error shows the error text first.
     */
    private void xingbiao(final int type2, String cid, final int signPostion, final View view) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signStar", "" + type2);
        params.put("cid", "" + cid);
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/signStar";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (type2 == 1) {
                        ToastUtil.showSingletonToast(AllCusFragment.this.getActivity(), "星标成功");
                        AllCusFragment.this.mApdater.updataIndex(signPostion, 1, view);
                        return;
                    }
                    ToastUtil.showSingletonToast(AllCusFragment.this.getActivity(), "取消星标成功");
                    AllCusFragment.this.mApdater.updataIndex(signPostion, 0, view);
                } else if (type2 == 1) {
                    ToastUtil.showSingletonToast(AllCusFragment.this.getActivity(), "星标失败");
                } else {
                    ToastUtil.showSingletonToast(AllCusFragment.this.getActivity(), "取消星标失败");
                }
            }

            public void _onError(String errorMsg) {
                ToastUtil.showToast(AllCusFragment.this.getActivity(), errorMsg);
                if (type2 == 1) {
                    ToastUtil.showSingletonToast(AllCusFragment.this.getActivity(), "星标失败");
                } else {
                    ToastUtil.showSingletonToast(AllCusFragment.this.getActivity(), "取消星标失败");
                }
            }
        });
    }

    /**
     * Starts a call (type 1) or SMS (type 2). SMS needs at least one area phone number, otherwise
     * a toast explains that none exists. If the server disallows the chosen action (getShowNumber
     * or getShowSmsNumber not equal to 1), a tips dialog shows the server's message. Otherwise,
     * when the matching number list is non-empty, the view is logged through lookNumber, and
     * CusTelMethod runs in either case.
     */
    private void userTel(CusListEntity cusListBean, int type) {
        List<String> phoneList;
        if (type == 2) {
            List<String> phoneLists = cusListBean.getAreaPhoneNumbers();
            if ((phoneLists == null ? 0 : phoneLists.size()) == 0) {
                ToastUtil.showSingletonToast(getActivity(), "暂无号码，无法发送短信");
                return;
            }
        }
        if (cusListBean.getShowNumber() != 1 && type == 1) {
            CusDialogUtil.showTips(getActivity(), cusListBean.getShowMsg(), "", cusListBean.getCid());
        } else if (cusListBean.getShowSmsNumber() != 1 && type == 2) {
            CusDialogUtil.showTips(getActivity(), cusListBean.getShowSmsMsg(), "", cusListBean.getCid());
        } else {
            if (type == 2) {
                phoneList = cusListBean.getAreaPhoneNumbers();
            } else {
                phoneList = cusListBean.getShowNumbers();
            }
            if (!(phoneList == null || phoneList.size() == 0)) {
                lookNumber(cusListBean.getCid());
            }
            new CusTelMethod().userTel(getActivity(), cusListBean, type, getFragmentManager());
        }
    }

    /**
     * Logs that the numbers were viewed. A network error is only shown, not retried.
     */
    private void lookNumber(final String cid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", "" + cid);
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            public void onResponse(HttpRes res) {
                AllCusFragment.this.closeLoadDialog();
                res.isSuccess();
            }

            public void _onError(String errorMsg) {
                AllCusFragment.this.closeLoadDialog();
                ToastUtil.showToast(AllCusFragment.this.getActivity(), errorMsg);
            }
        });
    }

    /**
     * Routes clicks by view id. Submit checks, in order: count minimum above maximum, which also
     * clears the stored bounds, then each date pair through CusTimeUtil.timeEndAftertimeStart. The
     * first check that fails shows its toast and stops. When all pass, it stores the counts,
     * updates the filter tab from getShaiXuan, reports the summary, closes the drawer and menu and
     * refreshes. Reset only clears the drawer, date fields open a picker and the gift button
     * unlocks.
     */
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.submit) {
            // With min "5" and max "3", 5 > 3 fails here. Both fields must be non-empty digits for
            // parseInt.
            if (!TextUtils.isEmpty(this.edit_nin_number.getText().toString()) && !TextUtils.isEmpty(this.edit_max_number.getText().toString()) && Integer.parseInt(this.edit_nin_number.getText().toString()) > Integer.parseInt(this.edit_max_number.getText().toString())) {
                ToastUtil.showSingletonToast("带看次数最小值不得大于最大值，请重新输入");
                this.max_number = "";
                this.min_number = "";
            } else if (!TextUtils.isEmpty(this.tv_zjgjsj_start.getText().toString()) && !TextUtils.isEmpty(this.tv_zjgjsj_end.getText().toString()) && CusTimeUtil.timeEndAftertimeStart(this.tv_zjgjsj_start.getText().toString(), this.tv_zjgjsj_end.getText().toString())) {
                ToastUtil.showSingletonToast("最近跟进时间最小值不得大于最大值，请重新输入");
            } else if (!TextUtils.isEmpty(this.tv_zjkfsj_start.getText().toString()) && !TextUtils.isEmpty(this.tv_zjkfsj_end.getText().toString()) && CusTimeUtil.timeEndAftertimeStart(this.tv_zjkfsj_start.getText().toString(), this.tv_zjkfsj_end.getText().toString())) {
                ToastUtil.showSingletonToast("最近看房时间最小值不得大于最大值，请重新输入");
            } else if (!TextUtils.isEmpty(this.tv_zjjfsj_start.getText().toString()) && !TextUtils.isEmpty(this.tv_zjjfsj_end.getText().toString()) && CusTimeUtil.timeEndAftertimeStart(this.tv_zjjfsj_start.getText().toString(), this.tv_zjjfsj_end.getText().toString())) {
                ToastUtil.showSingletonToast("最近面访时间最小值不得大于最大值，请重新输入");
            } else {
                // Each bound is copied only when its field has text, so an emptied field leaves
                // the stored bound unchanged.
                if (!TextUtils.isEmpty(this.edit_nin_number.getText().toString())) {
                    this.min_number = this.edit_nin_number.getText().toString();
                }
                if (!TextUtils.isEmpty(this.edit_max_number.getText().toString())) {
                    this.max_number = this.edit_max_number.getText().toString();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                String shaixuan = getShaiXuan();
                // An empty summary means no drawer filter, so the tab is shown unselected and the
                // event records 无筛选条件.
                if (TextUtils.isEmpty(shaixuan)) {
                    map.put("screen", "无筛选条件");
                    this.dropDownMenu.setSelect(4, false);
                    this.dropDownMenu.setTabTextPostion("筛选", 8);
                } else {
                    map.put("screen", shaixuan);
                    this.dropDownMenu.setSelect(4, true);
                    this.dropDownMenu.setSelectedTabTextPostion("筛选", 8);
                }
                this.drawerLayout.closeDrawers();
                this.dropDownMenu.closeMenu();
                this.listView.toRefresh();
                DSAgent.onEvent("A49134592", map);
            }
        } else if (id == R.id.chongzhi) {
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            DSAgent.onEvent("A23305472", map2);
            refshShaiXuanData();
        } else if (id == R.id.tv_zjgjsj_start) {
            initTimePicker(1, this.tv_zjgjsj_start.getText().toString());
            if (this.pvTime != null) {
                this.pvTime.show();
            }
        } else if (id == R.id.tv_zjgjsj_end) {
            initTimePicker(2, this.tv_zjgjsj_end.getText().toString());
            if (this.pvTime != null) {
                this.pvTime.show();
            }
        } else if (id == R.id.tv_zjkfsj_start) {
            initTimePicker(3, this.tv_zjkfsj_start.getText().toString());
            if (this.pvTime != null) {
                this.pvTime.show();
            }
        } else if (id == R.id.tv_zjkfsj_end) {
            initTimePicker(4, this.tv_zjkfsj_end.getText().toString());
            if (this.pvTime != null) {
                this.pvTime.show();
            }
        } else if (id == R.id.tv_zjjfsj_start) {
            initTimePicker(5, this.tv_zjjfsj_start.getText().toString());
            if (this.pvTime != null) {
                this.pvTime.show();
            }
        } else if (id == R.id.tv_zjjfsj_end) {
            initTimePicker(6, this.tv_zjjfsj_end.getText().toString());
            if (this.pvTime != null) {
                this.pvTime.show();
            }
        } else if (id == R.id.jiesuo) {
            HashMap<String, String> map3 = new HashMap<>();
            map3.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            DSAgent.onEvent("A51638272", map3);
            unlockGift();
        }
    }

    /**
     * Starts again from page 1 and reloads the header tags as well. No loading dialog is shown
     * because the list shows its own refresh indicator.
     */
    public void onRefresh() {
        this.pageNum = 1;
        loadHomeTags();
        loadListData(false);
    }

    /**
     * Asks for the next page. loadListData appends the rows because pageNum is now above 1.
     */
    public void onLoadMore() {
        this.pageNum++;
        loadListData(false);
    }

    /**
     * "☆" jumps to row 0, the top of the list where the hot-city header sits. Any other letter
     * jumps to the first row returned for it, and -1 means the letter has no rows, so the list
     * does not move.
     */
    public void onTouchingLetterChanged(String startChar) {
        int position = 0;
        if (!startChar.equalsIgnoreCase("☆")) {
            if (this.selectCityAdapter != null) {
                position = this.selectCityAdapter.getPositionForSection(startChar.charAt(0));
            }
        }
        if (position != -1) {
            this.cityListView.setSelection(position);
        }
    }

    /**
     * EventBus delivers posted String events to this method. Only the two listed ids refresh the
     * list; others are ignored.
     */
    public void onEvent(String eventId) {
        if (eventId.equals("cusmore_to_cuslist") || eventId.equals("cusmore_gl_wx")) {
            this.listView.toRefresh();
        }
    }

    /**
     * Clears a preset tag group once its matching field gets text: type 1 is count, 2 follow-up
     * time, 3 viewing time and 4 visit time. The saved names and indices are emptied and the group
     * is rebuilt with nothing selected.
     */
    class MyEditTextListener implements TextWatcher {
        private int type;

        private MyEditTextListener(int type2) {
            this.type = type2;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Empty text is ignored, so clearing a field, as the tag listeners in ediTextListener
            // do, does not clear the tag just chosen.
            if (!TextUtils.isEmpty(s.toString())) {
                int i = this.type;
                if (i == 1) {
                    AllCusFragment.this.kanfangcishuList = new ArrayList();
                    AllCusFragment.this.kanfangcishuListIndex = new ArrayList();
                    AllCusFragment.this.kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(), true);
                } else if (i == 2) {
                    AllCusFragment.this.genjinshijianList = new ArrayList();
                    AllCusFragment.this.genjinshijianListIndex = new ArrayList();
                    AllCusFragment.this.genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(), true);
                } else if (i == 3) {
                    AllCusFragment.this.kanfangshijianList = new ArrayList();
                    AllCusFragment.this.kanfangshijianListIndex = new ArrayList();
                    AllCusFragment.this.kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), true);
                } else if (i == 4) {
                    AllCusFragment.this.jiafanshijianList = new ArrayList();
                    AllCusFragment.this.jiafanshijianListIndex = new ArrayList();
                    AllCusFragment.this.jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), true);
                }
            }
        }
    }
}
