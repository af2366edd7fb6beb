package com.belrario.cus.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.approval.activity.MyApplyActivity;
import com.belrario.approval.widget.NewTypeFragment;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.DrawerTagFilterLabelView;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CityListAdapter;
import com.belrario.cus.adpater.CusAreaAdapter;
import com.belrario.cus.adpater.CusTownAdapter;
import com.belrario.cus.adpater.FenZuGroupAdapter;
import com.belrario.cus.adpater.HotCityAdapter;
import com.belrario.cus.adpater.NewCusListAdapter;
import com.belrario.cus.adpater.PriceChildAdapter;
import com.belrario.cus.bean.CityConfigPriceList;
import com.belrario.cus.bean.CrowdAliasBean;
import com.belrario.cus.bean.CusPriceBean;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.fragment.LibaoFragment;
import com.belrario.cus.fragment.ZhiYinXuQiuFragment;
import com.belrario.cus.listener.CusListItemWxListener;
import com.belrario.cus.listener.CusPinyinComparator;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.cus.utils.CusTimeUtil;
import com.belrario.cus.widget.CusSideBar;
import com.belrario.cus.widget.MultiCusPopupWindow;
import com.belrario.cus.widget.NewCusDropDownMenu;
import com.belrario.dialog.CommonPromptDialog;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCusListActivity extends BaseActivity implements View.OnClickListener, CusListItemWxListener, CusSideBar.OnTouchingLetterChangedListener, CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

    private DrawerLayout drawerLayout;
    private NewCusDropDownMenu dropDownMenu;
    private CustomListView listView;
    private NewCusListAdapter mApdater;
    /**
     * Tab captions in menu order. The popup view list built in setDropDownMenu must follow this
     * same order: city, district, price, then filter.
     */
    private String[] headers = {"意向城市", "意向片区", "需求价格","筛选"};
    private ListView arealistView, tonwlistView, priceTypeListview, priceChildListview;
    private LinearLayout biaoqianlayout;
    private LinearLayout crowdAliaLayout;
    private FrameLayout noDataFLayout;
    private EditText edit_nin_number, edit_max_number;
    private DrawerTagFilterLabelView tagfilterview, kuaisubiaoqian, xuqiuleixing, jiafanshijian,
            weituoleixing, zhiyemudi, genjinshijian, kanfangcishu, kanfangshijian, huxing;
    /**
     * Visit-count bounds copied from the drawer's two number inputs when the filter is submitted.
     * loadListData sends them as-is and rejects the request when both are set and min > max.
     */
    private String min_number = "", max_number = "";
    private List<View> popupViews = new ArrayList<>();
    private CusSideBar schoolSidrbar;
    private ListView cityListView;
    //分群选城市侧滑
    private List<City> countyList, townList;
    private CusAreaAdapter cusAreaAdapter;
    private CusTownAdapter cusTownAdapter;
    /**
     * Selected tag names per drawer group, refreshed by getShaiXuan. They feed only the summary
     * string used for the filter tab highlight and analytics.
     */
    private List<String> weituoList, xuqiuList, zhiyemudiList, huxingiList, kanfangcishuList, genjinshijianList, kanfangshijianList, jiafanshijianList, ksBiaoqianList;
    /**
     * Selected tag indexes per drawer group. They are a snapshot of the drawer that loadListData
     * reads to build request keys, so drawer edits take effect only once getShaiXuan (submit or
     * quick-tag bar) or refshShaiXuanData (reset) updates them.
     */
    private List<Integer> kuaisubiaoqianIndex, weiTuoListIndex, xuqiuListIndex, zhiyemudiListIndex, huxingiListIndex, kanfangcishuListIndex, genjinshijianListIndex, kanfangshijianListIndex, jiafanshijianListIndex;
    private CityListAdapter selectCityAdapter;
    private List<SelectCity> selectCityList = new ArrayList<>();
    private List<CusPriceBean> priceList;
    /**
     * pageNum is 1-based and is reset by onRefresh and advanced by onLoadMore. pageType 1 is
     * picker mode. filtraSpecialData comes from the intent (default 0), and only the value -1
     * suppresses the filtraSpecialData request flag in picker mode.
     */
    private int pageNum = 1, pageType, filtraSpecialData;
    /**
     * Launch source from the intent. A value of 1 preselects the third quick tag so the first load
     * is already filtered.
     */
    private int source;
    TimePickerView pvTime;
    HotCityAdapter mHotCityAdapter;
    private TextView submintView, submit, chongzhiview, schooldialog;
    private LinearLayout delCity, layout_city_hot;
    TagFilterLabelView tagFilterLabelView;
    private RelativeLayout cleanLayout;
    private TextView selectCityView;
    /**
     * District and sub-area codes sent with every list request. An empty string means no district
     * restriction.
     */
    private String areaCode = "", placeCode = "";
    private ImageView rightBtn, imgSort;
    private TextView keywordView;
    private HorizontalScrollView horizontalsv;
    private EditTextWithDelete searchEdit;
    private ConstraintLayout rlMultiLayout;
    private TextView tvMultiCusNum1,tvMultiCusNum2,tvMultiCusNum3,tvMultiNext;
    private ImageView ivMultiNum;
    /**
     * Cities whose names match the fixed hot-city name set, filled as a side effect of
     * getSelectCity. It is therefore populated before HotCityAdapter is created in initCityData.
     */
    List<SelectCity> hotList = new ArrayList<>();
    FenZuGroupAdapter priceGroupAdapter;
    PriceChildAdapter priceChildAdapter;
    /**
     * City-specific rent and sale price bands. getCityPrice replaces it, and getPrice(int) inserts
     * a "不限" entry at the front of its lists.
     */
    private CityConfigPriceList priceStartBean;
    private String crowdId,crowdName;
    /**
     * Selected row in the district list. Row 0 is the "不限" entry, so any non-zero value indexes a
     * real district in countyList.
     */
    private int groupTypePostion;
    /**
     * cityCod is the selected intended city code, where empty means all cities. sortType is the
     * server sort tag from the sort sheet, and sortStr is its label, used to mark the current
     * choice when the sheet reopens.
     */
    private String cityCod = "", sortType = "", sortStr = "默认排序";
    private String priceStrat = "", priceEnd = "", cityNameStr, keywordStr;
    private CusBottomSheetFragment mBottomSheetFragment;
    /**
     * isDaliBao is true while a gift is pending; search is blocked and the list is not loaded
     * until unlock. isSelMore turns on multi-select mode with the bottom selection bar.
     */
    private boolean isDaliBao = false, isSelMore;
    private LinearLayout libaolayout;
    /**
     * Customers picked in multi-select mode, with their ids kept in a parallel list. Both lists
     * are passed to the adapter and returned to the caller as JSON.
     */
    private List<CusListEntity> selCusListEntityList=new ArrayList<>();
    private List<String> selCusListEntityIdList=new ArrayList<>();
    /**
     * Sibling crowd aliases for the launching crowd. When crowdId is cleared, loadListData sends
     * all of their ids, joined by commas, instead.
     */
    private List<CrowdAliasBean> crowdAliasBean;
    private boolean showMore=false;
    private TextView zhiyemudilable;
    /**
     * priceGroupPostion is 0 for no limit, 1 for rent and 2 for sale, and decides which price keys
     * loadListData sends. priceChilePostion is -1 when no band is picked.
     */
    private int priceGroupPostion = 0,priceChilePostion=-1;
    private TextView tv_zjgjsj_start, tv_zjgjsj_end, tv_zjkfsj_start, tv_zjkfsj_end,tv_zjjfsj_start,tv_zjjfsj_end;

    /**
     * Request codes passed to initTimePicker so the picker callback knows which of the six date
     * fields receives the chosen day.
     */
    public static final int ZJGJSJ_START_DATE = 1; //最近跟进时间开始时间
    public static final int ZJGJSJ_END_DATE = 2;//最近跟进时间结束时间
    public static final int ZJKFSJ_START_DATE = 3; //最近看房时间开始时间
    public static final int ZJKFSJ_END_DATE = 4;//最近看房时间结束时间
    public static final int ZJJFSJ_START_DATE = 5; //最近面访时间开始时间
    public static final int ZJJFSJ_END_DATE = 6;//最近面访时间结束时间

    /**
     * 程序启动
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before the pageType check below, because pageType is read from the
        // intent inside initData. With its default of 0, every launch would go through the gift
        // check.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cus_list);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        source = getIntent().getIntExtra("source", 0);
        initView();
        initData();
        getCityPrice();
        // Picker mode skips the gift check and loads immediately. Other pages let isExistGift
        // decide whether to load the list or show the unlock banner.
        if (pageType == 1) {
            loadListData(true);
        } else {
            isExistGift();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The drawer cannot be opened by swiping. It opens only from the filter tab handler in
        // setDropDownMenu.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dropDownMenu = (NewCusDropDownMenu) findViewById(R.id.dropDownMenu);
        findViewById(R.id.ll_search).setOnClickListener(this);
        searchEdit = (EditTextWithDelete) findViewById(R.id.keywordViewEdit);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        rightBtn.setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        keywordView = (TextView) findViewById(R.id.keywordView);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        kuaisubiaoqian = (DrawerTagFilterLabelView) findViewById(R.id.kuaisubiaoqian);
        xuqiuleixing = (DrawerTagFilterLabelView) findViewById(R.id.xuqiuleixing);
        weituoleixing = (DrawerTagFilterLabelView) findViewById(R.id.weituoleixing);
        zhiyemudi = (DrawerTagFilterLabelView) findViewById(R.id.zhiyemudi);
        zhiyemudilable = (TextView) findViewById(R.id.zhiyemudilable);
        huxing = (DrawerTagFilterLabelView) findViewById(R.id.huxing);
        tagFilterLabelView = (TagFilterLabelView) findViewById(R.id.tagfilter);
        edit_nin_number = (EditText) findViewById(R.id.edit_nin_number);
        edit_max_number = (EditText) findViewById(R.id.edit_max_number);
        kanfangcishu = (DrawerTagFilterLabelView) findViewById(R.id.kanfangcishu);
        tv_zjgjsj_start = findViewById(R.id.tv_zjgjsj_start);
        tv_zjgjsj_end = findViewById(R.id.tv_zjgjsj_end);
        genjinshijian = (DrawerTagFilterLabelView) findViewById(R.id.genjinshijian);
        tv_zjgjsj_start.setOnClickListener(this);
        tv_zjgjsj_end.setOnClickListener(this);
        tv_zjkfsj_start = findViewById(R.id.tv_zjkfsj_start);
        tv_zjkfsj_end = findViewById(R.id.tv_zjkfsj_end);
        kanfangshijian = (DrawerTagFilterLabelView) findViewById(R.id.kanfangshijian);
        tv_zjkfsj_start.setOnClickListener(this);
        tv_zjkfsj_end.setOnClickListener(this);

        tv_zjjfsj_start = findViewById(R.id.tv_zjjfsj_start);
        tv_zjjfsj_end = findViewById(R.id.tv_zjjfsj_end);
        jiafanshijian = (DrawerTagFilterLabelView) findViewById(R.id.jiafanshijian);
        findViewById(R.id.chongzhi).setOnClickListener(this);
        tv_zjjfsj_start.setOnClickListener(this);
        tv_zjjfsj_end.setOnClickListener(this);

        // Must come before the listener setup further down, because it inflates the list content
        // and assigns tagfilterview and listView, which are used from here on.
        setDropDownMenu();
        ediTextListener();
        rlMultiLayout=findViewById(R.id.rl_multi_next);
        tvMultiCusNum1=findViewById(R.id.tv_multi_cus_num1);
        tvMultiCusNum2=findViewById(R.id.tv_multi_cus_num2);
        tvMultiCusNum3=findViewById(R.id.tv_multi_cus_num3);
        ivMultiNum=findViewById(R.id.iv_multi_cus_num);
        tvMultiNext=findViewById(R.id.tv_multi_cus_next);
        tvMultiNext.setOnClickListener(this);
        tvMultiCusNum1.setOnClickListener(this);
        tvMultiCusNum2.setOnClickListener(this);
        tvMultiCusNum3.setOnClickListener(this);
        ivMultiNum.setOnClickListener(this);
        weituoleixing.setMoreSelectClickListener(new DrawerTagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String selectName, List<Integer> tagsIndex, List<String> selectTagsName) {
            }
        });
        xuqiuleixing.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String selectName) {
                // The purpose group depends on demand type. Position 0 (rent) loads rent purposes
                // and rent price bands, any other position loads purchase ones, and clearing the
                // choice hides the group behind its placeholder label.
                zhiyemudilable.setVisibility(View.GONE);
                zhiyemudi.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(selectName)) {
                    zhiyemudilable.setVisibility(View.VISIBLE);
                    zhiyemudi.onCreateTagByObject(new ArrayList<>(), true);
                    zhiyemudi.setVisibility(View.GONE);
                } else {
                    if (position == 0) {
                        zhiyemudi.onCreateTagByObject(AddCusData.getZufangMudi(), true);
                        priceList = getPrice(1);
                    } else {
                        zhiyemudi.onCreateTagByObject(AddCusData.gouFangMudiTag(), true);
                        priceList = getPrice(2);
                    }
                }

            }
        });
        kuaisubiaoqian.setMoreSelectClickListener(new DrawerTagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String selectName, List<Integer> tagsIndex, List<String> selectTagsName) {

            }
        });
        try {
            // Source 1 opens with quick tag index 2 preselected. The filter tab (menu index 3,
            // text position 6) is marked active, and loadListData later turns that index into
            // oneMonthLease=1.
            if (source == 1) {
                kuaisubiaoqianIndex = new ArrayList<>();
                kuaisubiaoqianIndex.add(2);
                kuaisubiaoqian.onCreateTagByObject(AddCusData.getBiaoQianTag(), kuaisubiaoqianIndex, null, true);
                dropDownMenu.setSelect(3, true);
                dropDownMenu.setTabTextPostion(getString(R.string.cus_list_shaixuan), 6);
                dropDownMenu.closeMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Quick-tag bar above the list. It logs whether tag 0 or tag 1 is now selected, mirrors
        // the selection into the drawer's quick-tag group, and then applies it through
        // moreIsSelect.
        tagfilterview.setMoreSelectClickListener(new DrawerTagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String selectName, List<Integer> tagsIndex, List<String> selectTagsName) {
                if (position == 0) {
                    if (tagsIndex != null && selectTagsName.contains("有新动态")) {
                        HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
                        params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                        DSAgent.onEvent("A31674368", params);//统计事件名
                    } else {
                        HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
                        params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                        DSAgent.onEvent("A91721216", params);//统计事件名
                    }
                } else if (position == 1) {
                    if (tagsIndex != null && selectTagsName.contains("星标客户")) {
                        HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
                        params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                        DSAgent.onEvent("A49114880", params);//统计事件名
                    } else {
                        HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
                        params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                        DSAgent.onEvent("A21744640", params);//统计事件名
                    }
                }
                // The bar and the drawer share one quick-tag index list, so choosing a tag in
                // either place shows up in the other.
                kuaisubiaoqianIndex = tagsIndex;
                kuaisubiaoqian.onCreateTagByObject(AddCusData.getBiaoQianTag(), kuaisubiaoqianIndex, null, true);
                moreIsSelect();
            }
        });

        // Hides the soft keyboard on both open and close, so the number inputs in the drawer do
        // not keep it up after the drawer moves.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                SystemUtils.hideKeyBoard(NewCusListActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                SystemUtils.hideKeyBoard(NewCusListActivity.this);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });



    }

    /**
     * Returns the rent list (type 1) or the sale list (any other type) from priceStartBean, with a
     * "不限" entry with 0–0 bounds added at index 0 if it is not already first. Example: rent bands
     * [1000–2000, 2000–3000] become [不限, 1000–2000, 2000–3000]. The list inside priceStartBean is
     * changed in place, so repeat calls do not add a second "不限". A null or empty list is returned
     * as is.
     */
    private List<CusPriceBean> getPrice(int type) {
        List<CusPriceBean> teList = new ArrayList<>();
        if (type == 1) {
            teList = priceStartBean.getZfConfig();
        } else {
            teList = priceStartBean.getEsfConfig();
        }
        if (teList != null && teList.size() != 0) {
            if (!teList.get(0).getName().equals("不限")) {
                CusPriceBean bean = new CusPriceBean();
                bean.setName("不限");
                bean.setValueStart(0);
                bean.setValueEnd(0);
                teList.add(0, bean);
            }
        }
        return teList;
    }

    /**
     * getShaiXuan both snapshots the drawer into the index fields and reports whether any filter
     * is active. That result sets the filter tab's highlight before the list is refreshed with the
     * new snapshot.
     */
    private void moreIsSelect() {

        if (!TextUtils.isEmpty(getShaiXuan())) {
            dropDownMenu.setSelect(3, true);
            dropDownMenu.setTabTextPostion(getString(R.string.cus_list_shaixuan), 6);
        } else {
            dropDownMenu.setSelect(3, false);
            dropDownMenu.setTabTextPostion(getString(R.string.cus_list_shaixuan), 6);
        }
        dropDownMenu.closeMenu();
        listView.toRefresh();
    }

    /**
     * Typed bounds and preset tags are mutually exclusive within each group. Typing a value clears
     * that group's tag (see MyEditTextListener), and picking a tag empties the two inputs. The
     * types are 1 for visit count, 2 for follow date, 3 for viewing date and 4 for visit date.
     */
    private void ediTextListener() {
        edit_nin_number.addTextChangedListener(new MyEditTextListener(1));
        edit_max_number.addTextChangedListener(new MyEditTextListener(1));
        tv_zjgjsj_start.addTextChangedListener(new MyEditTextListener(2));
        tv_zjgjsj_end.addTextChangedListener(new MyEditTextListener(2));
        tv_zjkfsj_start.addTextChangedListener(new MyEditTextListener(3));
        tv_zjkfsj_end.addTextChangedListener(new MyEditTextListener(3));
        tv_zjjfsj_start.addTextChangedListener(new MyEditTextListener(4));
        tv_zjjfsj_end.addTextChangedListener(new MyEditTextListener(4));
        kanfangcishu.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String selectName) {
                // Only a real selection clears the inputs. setText("") then fires afterTextChanged
                // with empty text, which MyEditTextListener ignores, so the two clear actions
                // never trigger each other.
                if (!TextUtils.isEmpty(selectName)) {
                    edit_nin_number.setText("");
                    edit_max_number.setText("");
                }
            }
        });
        genjinshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String selectName) {
                if (!TextUtils.isEmpty(selectName)) {
                    tv_zjgjsj_start.setText("");
                    tv_zjgjsj_end.setText("");
                }
            }
        });
        kanfangshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String selectName) {
                if (!TextUtils.isEmpty(selectName)) {
                    tv_zjkfsj_start.setText("");
                    tv_zjkfsj_end.setText("");
                }
            }
        });
        jiafanshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String selectName) {
                if (!TextUtils.isEmpty(selectName)) {
                    tv_zjjfsj_start.setText("");
                    tv_zjjfsj_end.setText("");
                }
            }
        });
    }

    /**
     * Inflates the three popup panels and the list content, then hands them to the drop-down menu.
     * It also wires the tab click handler and the district panel's reset and confirm buttons. Tab
     * texts are addressed at twice the tab index (city 0, district 2, price 4, filter 6), while
     * setSelect takes the plain index 0–3.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setDropDownMenu() {


        //选择分群初始化
        View view2 = LayoutInflater.from(this).inflate(R.layout.view_select_cus_quyu, null);
        arealistView = (ListView) view2.findViewById(R.id.arealist);
        chongzhiview = (TextView) view2.findViewById(R.id.chongzhiview);
        submintView = (TextView) view2.findViewById(R.id.submintView);
        tonwlistView = (ListView) view2.findViewById(R.id.tonwlist);
        //选择需求初始化
        View needView = LayoutInflater.from(this).inflate(R.layout.view_select_xuqiu, null);
        priceTypeListview = (ListView) needView.findViewById(R.id.pricetype);
        priceChildListview = (ListView) needView.findViewById(R.id.pricelistview);
        //选择城市
        View view4 = LayoutInflater.from(this).inflate(R.layout.view_select_city, null);
        schoolSidrbar = (CusSideBar) view4.findViewById(R.id.school_friend_sidrbar);
        cityListView = (ListView) view4.findViewById(R.id.pinnedSectionListView1);
        layout_city_hot = (LinearLayout) view4.findViewById(R.id.layout_city_hot);
        schooldialog = (TextView) view4.findViewById(R.id.school_friend_dialog);
        // Gives the city panel a click handler that only logs the click.
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        });

        // Added in header order. The filter tab gets an empty placeholder because it opens the
        // side drawer instead of a popup.
        popupViews.add(view4);
        popupViews.add(view2);
        popupViews.add(needView);
        View emptyView = new View(this);
        popupViews.add(emptyView);
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_cus_list, null);
        biaoqianlayout = (LinearLayout) contentView.findViewById(R.id.biaoqianlayout);
        horizontalsv = (HorizontalScrollView) contentView.findViewById(R.id.horizontalsv);
        crowdAliaLayout = (LinearLayout) contentView.findViewById(R.id.crowdAliaLayout);
        imgSort = (ImageView) contentView.findViewById(R.id.img_sort);
        imgSort.setOnClickListener(this);

        noDataFLayout = (FrameLayout) contentView.findViewById(R.id.no_data_fLayout);
        contentView.findViewById(R.id.jiesuo).setOnClickListener(this);
        libaolayout = (LinearLayout) contentView.findViewById(R.id.libaolayout);
        listView = (CustomListView) contentView.findViewById(R.id.custom_list);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Load-more starts off and is enabled by setCusCanLoadMore only after a page reports that
        // more pages exist.
        listView.setCusCanLoadMore(false);
        tagfilterview = (DrawerTagFilterLabelView) contentView.findViewById(R.id.tagfilterview);
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView,
                getString(R.string.cus_list_shaixuan), cityCod);
        dropDownMenu.setOnClick(new MenuOnItemClickListener() {
            @Override
            public void onItemClick(int postion, int position) {
                if (position == 0) {//意向城市
                    HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
                    params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                    DSAgent.onEvent("A29899008", params);//统计事件名
                } else if (position == 2) {//意向片区
                    HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
                    params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                    DSAgent.onEvent("A54187008", params);//统计事件名
                } else if (position == 4) {//需求价格
                    HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
                    params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                    DSAgent.onEvent("A80016128", params);//统计事件名
                }
                // The filter tab opens the drawer and rebuilds its widgets from the last submitted
                // snapshot. Tags changed earlier without pressing submit are therefore dropped
                // when the drawer reopens.
                if (position == 6) {//筛选
                    HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
                    params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                    DSAgent.onEvent("A10039552", params);//统计事件名
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    setDataShaiXuan();
                }
            }
        });
        // Resets the district panel to "不限" with an empty sub-area list. areaCode and placeCode
        // stay unchanged until the confirm button is pressed.
        chongzhiview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                groupTypePostion = 0;
                if (cusAreaAdapter != null) {
                    cusAreaAdapter.setSelect(0);
                }
                if (cusTownAdapter != null) {
                    getList(0);
                    cusTownAdapter.setData(townList);
                }
            }
        });
        // Applies the district panel. Row 0 clears both codes. Otherwise the district code is
        // taken, and the sub-area code and name come from the town adapter as a two-element array.
        // When a sub-area is chosen its name replaces the district name on the tab.
        submintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                String tabStr = "不限";
                if (groupTypePostion != 0) {
                    tabStr = countyList.get(groupTypePostion).getName();
                    areaCode = countyList.get(groupTypePostion).getCode();
                    String[] regionCode = cusTownAdapter.getPlaceCode();
                    placeCode = regionCode[0];
                    if (!TextUtils.isEmpty(placeCode)) {
                        tabStr = regionCode[1];
                    }
                } else {
                    areaCode = "";
                    placeCode = "";
                }
                // Tab labels longer than 4 characters are cut to their first 3 plus "...". For
                // example, a 5-character name shows as 3 characters followed by "...".
                if (tabStr.length() > 4) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tabStr.substring(0, 3));
                    sb.append("...");
                    tabStr = sb.toString();
                }
                dropDownMenu.setSelect(1, true);
                dropDownMenu.setTabTextPostion(tabStr, 2);
                dropDownMenu.closeMenu();
                listView.toRefresh();
            }
        });
    }

    /**
     * Rebuilds townList for district row i. Row 0 gives only the "不限" entry. Any other row loads
     * that district's towns and puts "不限" at index 0, so town row 0 always means the whole
     * district.
     */
    private void getList(int i) {
        if (i == 0) {
            townList = new ArrayList<City>();
        } else {
            townList = NewCityUtils.getInstance().getTownList(this, countyList.get(i).getCode());
        }
        City city = new City();
        city.setName("不限");
        townList.add(0, city);
    }

    /**
     * Builds the district and sub-area lists for the current city. When no city is chosen the code
     * becomes "" and the district list comes from the city helper with an empty code.
     */
    private void setFenqunSelectData() {
        if (TextUtils.isEmpty(cityCod)) {
            cityCod = "";
            cityNameStr = "";
        }
        countyList = NewCityUtils.getInstance().getContyList(this, cityCod);
        // "不限" is added only if it is not already first, which keeps countyList row 0 as the
        // no-limit entry that groupTypePostion 0 stands for.
        if (countyList != null && countyList.size() != 0) {
            if (!countyList.get(0).getName().equals("不限")) {
                City city = new City();
                city.setName("不限");
                countyList.add(0, city);
            }
        }
        cusAreaAdapter = new CusAreaAdapter(this, countyList);
        arealistView.setAdapter(cusAreaAdapter);
        cusTownAdapter = new CusTownAdapter(this);
        tonwlistView.setAdapter(cusTownAdapter);
        getList(0);
        cusTownAdapter.setData(townList);

        arealistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Tapping the selected district again does nothing.
                if (groupTypePostion == position) {
                    return;
                }
                groupTypePostion = position;
                cusAreaAdapter.setSelect(groupTypePostion);
                getList(groupTypePostion);
                cusTownAdapter.setData(townList);
                cusTownAdapter.notifyDataSetChanged();
                // Choosing "不限" applies at once and closes the menu. Choosing a real district only
                // fills the sub-area list, and it is applied by a sub-area tap or the confirm
                // button.
                if (groupTypePostion == 0) {
                    areaCode = "";
                    placeCode = "";
                    groupTypePostion = position;
                    dropDownMenu.setSelect(1, true);
                    dropDownMenu.setTabText("不限");
                    dropDownMenu.closeMenu();
                    listView.toRefresh();
                }
            }
        });
        tonwlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                cusTownAdapter.setSelect(position);
                // Sub-area row 0 applies the whole district right away. Other rows only mark the
                // selection and are applied by the confirm button.
                if (position == 0) {
                    String cityStr = "不限";
                    if (groupTypePostion != 0) {
                        cityStr = countyList.get(groupTypePostion).getName();
                        areaCode = countyList.get(groupTypePostion).getCode();
                    } else {
                        areaCode = "";
                        placeCode = "";
                    }
                    dropDownMenu.setSelect(1, true);
                    // Here the limit is 5 characters, with longer names cut to 4 plus "...". For
                    // example, a 6-character district name shows as its first 4 characters and
                    // "...".
                    if (cityStr.length() > 5) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(cityStr.substring(0, 4));
                        sb.append("...");
                        cityStr = sb.toString();
                    }
                    dropDownMenu.setTabText(cityStr);
                    dropDownMenu.closeMenu();
                    listView.toRefresh();
                }
            }
        });
    }

    /**
     * 需求价格选择初始化
     */
    private void setPriceSelsectData() {
        // The group order fixes the meaning of priceGroupPostion: 0 is no limit, 1 is rent and 2
        // is sale. updataPrice and loadListData both depend on these numbers.
        List<String> priceTypeList = new ArrayList<>();
        priceTypeList.add("不限");
        priceTypeList.add("租价");
        priceTypeList.add("售价");

        priceGroupAdapter = new FenZuGroupAdapter(this, priceTypeList);
        priceTypeListview.setAdapter(priceGroupAdapter);
        updataPrice(0);

        priceTypeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A new group rebuilds the band list and clears the band selection. The range
                // already sent stays in priceStrat and priceEnd until a band is tapped.
                if (priceGroupPostion == position) {
                    return;
                }
                priceGroupPostion = position;
                updataPrice(priceGroupPostion);
                priceChilePostion = -1;
                priceGroupAdapter.setSelect(priceGroupPostion);
                priceGroupAdapter.notifyDataSetChanged();
            }
        });
        priceChildListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Reloads the band list for rent or sale so the tapped position matches the rows
                // the adapter shows. getPrice leaves the leading "不限" as it is, so no row shifts.
                if (priceGroupPostion != 0) {
                    priceList = getPrice(priceGroupPostion);
                }
                String priceName = priceList.get(position).getName();
                // Copies the chosen band's bounds into priceStrat and priceEnd. A 0 bound becomes
                // an open (empty) end.
                getPrice(priceList.get(position));
                dropDownMenu.setSelect(2, true);
                priceChildAdapter.setSelect(position);
                priceChildAdapter.notifyDataSetChanged();
                dropDownMenu.setTabText(priceName);
                dropDownMenu.closeMenu();
                listView.toRefresh();

            }
        });
    }

    /**
     * Rebuilds the band list for a price group. Type 0 gives only "不限", type 1 gives rent bands
     * and type 2 gives sale bands. A new adapter is set each time with no band selected (-1).
     */
    private void updataPrice(int priceType) {
        // Falls back to the built-in default bands when no city has loaded its own yet.
        if (priceStartBean == null) {
            priceStartBean = AddCusData.getpriceStartBean();
        }
        if (priceType == 0) {
            priceList = new ArrayList<>();
            CusPriceBean bean = new CusPriceBean();
            bean.setName("不限");
            bean.setValueStart(0);
            bean.setValueEnd(0);
            priceList.add(bean);
        } else if (priceType == 1) {
            priceList = getPrice(1);
        } else {
            priceList = getPrice(2);
        }
        priceChildAdapter = new PriceChildAdapter(NewCusListActivity.this, priceList);
        priceChildAdapter.setSelect(-1);
        priceChildListview.setAdapter(priceChildAdapter);
    }

    /**
     * 初始化城市
     */
    private void initCityData() {
        // Builds the city picker: the full city list sorted by CusPinyinComparator, a hot-city
        // grid as the list header, and a current-city bar. getSelectCity must run first, because
        // it fills hotList before HotCityAdapter is created.
        selectCityList = getSelectCity(NewCityUtils.getInstance().getCityList(this));
        View hotcityView = LayoutInflater.from(this).inflate(R.layout.activity_hot_city, null);
        View selectCityView = LayoutInflater.from(this).inflate(R.layout.cus_list_select_city, null);
        cleanLayout = (RelativeLayout) selectCityView.findViewById(R.id.cleanLayout);
        this.selectCityView = (TextView) selectCityView.findViewById(R.id.selectCity);
        delCity = (LinearLayout) selectCityView.findViewById(R.id.delCity);
        delCity.setVisibility(View.GONE);
        MyGridView remenchengshi = (MyGridView) hotcityView.findViewById(R.id.remenchengshi);
        if (!TextUtils.isEmpty(cityNameStr)) {
            cleanLayout.setVisibility(View.VISIBLE);
        } else {
            cleanLayout.setVisibility(View.GONE);
        }
        this.selectCityView.setText("当前意向城市:" + cityNameStr);

        TextView titleTextView = (TextView) hotcityView.findViewById(R.id.hotnameLable);
        TextViewUtils.setBoldText(titleTextView);
        // The hot-city and full-list handlers run the same steps. They update the tab and the
        // current-city bar, and they reset districts and prices only when the code really changes.
        mHotCityAdapter = new HotCityAdapter(this, hotList, cityCod);
        mHotCityAdapter.setOnItemClick(new HotCityAdapter.OnItemClick() {
            @Override
            public void onClickListener(SelectCity selectCity) {
                dropDownMenu.setSelect(0, true);
                dropDownMenu.setTabText(selectCity.getName());
                NewCusListActivity.this.selectCityView.setText("当前意向城市:" + selectCity.getName());
                cleanLayout.setVisibility(View.VISIBLE);
                String count = selectCity.getCode();
                dropDownMenu.closeMenu();
                // A new city makes the old district and price choices meaningless. The price tab
                // and group go back to no limit, the district lists are rebuilt, city prices are
                // fetched and the range is cleared before the refresh.
                if (TextUtils.isEmpty(cityCod) || !cityCod.equals(count)) {
                    cityCod = count;
                    dropDownMenu.setCityCode(cityCod);
                    selectCityAdapter.setCityCode(cityCod);
                    selectCityAdapter.notifyDataSetChanged();
                    mHotCityAdapter.setCityCode(cityCod);
                    mHotCityAdapter.notifyDataSetChanged();
                    dropDownMenu.setSelect(2, false);
                    dropDownMenu.setTabTextPostion("需求价格", 4);
                    priceGroupPostion = 0;
                    priceGroupAdapter.setSelect(priceGroupPostion);
                    priceGroupAdapter.notifyDataSetChanged();
                    initAreaAndTown();
                    getCityPrice();
                    priceStrat = "";
                    priceEnd = "";
                    listView.toRefresh();
                    dropDownMenu.setCityCode(count);
                }
            }
        });
        remenchengshi.setAdapter(mHotCityAdapter);

        // Added as a list header, so adapter positions are shifted by the header count. The item
        // click and the side-bar jump both correct for that.
        cityListView.addHeaderView(hotcityView);
        layout_city_hot.addView(selectCityView);
        Collections.sort(selectCityList, new CusPinyinComparator());
        selectCityAdapter = new CityListAdapter(this, selectCityList, cityCod);
        cityListView.setAdapter(selectCityAdapter);

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // 列表带有热门城市头部，位置需减去头部数量
                int index = position - cityListView.getHeaderViewsCount();
                // A tap on the header itself gives a negative index and is ignored.
                if (index < 0) {
                    return;
                }
                dropDownMenu.setSelect(0, true);
                dropDownMenu.setTabText(selectCityList.get(index).getName());
                NewCusListActivity.this.selectCityView.setText("当前意向城市:" + selectCityList.get(index).getName());
                cleanLayout.setVisibility(View.VISIBLE);
                String count = selectCityList.get(index).getCode();
                dropDownMenu.closeMenu();
                if (TextUtils.isEmpty(cityCod) || !cityCod.equals(count)) {
                    cityCod = count;
                    dropDownMenu.setCityCode(cityCod);
                    selectCityAdapter.setCityCode(cityCod);
                    selectCityAdapter.notifyDataSetChanged();
                    mHotCityAdapter.setCityCode(cityCod);
                    mHotCityAdapter.notifyDataSetChanged();
                    dropDownMenu.setSelect(2, false);
                    dropDownMenu.setTabTextPostion("需求价格", 4);
                    priceGroupPostion = 0;
                    priceGroupAdapter.setSelect(priceGroupPostion);
                    priceGroupAdapter.notifyDataSetChanged();
                    initAreaAndTown();
                    getCityPrice();
                    priceStrat = "";
                    priceEnd = "";
                    listView.toRefresh();
                }
            }
        });
        schoolSidrbar.setTextView(schooldialog);
        schoolSidrbar.setOnTouchingLetterChangedListener(this);
    }

    /**
     * Resets the district tab and codes for a newly chosen city and reloads its districts. "不限" is
     * always put at index 0 here, and a null district list becomes an empty one, so row 0 is still
     * the no-limit entry.
     */
    private void initAreaAndTown() {
        dropDownMenu.setSelect(1, false);
        dropDownMenu.setTabTextPostion("意向片区", 2);
        areaCode = "";
        placeCode = "";
        groupTypePostion = 0;
        countyList = NewCityUtils.getInstance().getContyList(this, cityCod);
        if (countyList == null) {
            countyList = new ArrayList<>();
        }
        City city = new City();
        city.setName("不限");
        countyList.add(0, city);
        townList = new ArrayList<>();
        City city1 = new City();
        city1.setName("不限");
        townList.add(0, city1);
        cusAreaAdapter.setSelect(0);
        cusAreaAdapter.setData(countyList);
        cusTownAdapter.setData(townList);
    }

    /**
     * 城市转为带首字母的选择列表，并收集热门城市
     */
    private List<SelectCity> getSelectCity(List<City> citySource) {
        // Maps each City to a SelectCity whose letter is the uppercased first character of its
        // spelling, or "" when the spelling is empty. Cities whose names contain one of the fixed
        // hot-city names are also copied into hotList with the letter "*". hotList is appended to,
        // not replaced.
        List<SelectCity> openList = new ArrayList<SelectCity>();
        for (City city : citySource) {
            SelectCity selectCity = new SelectCity();
            selectCity.setName(city.getName());
            selectCity.setCode(city.getCode());
            selectCity.setLetter(TextUtils.isEmpty(city.getNameSpell()) ? "" : city.getNameSpell().substring(0, 1).toUpperCase());
            openList.add(selectCity);
            String name = city.getName();
            if (name.contains("深圳") || name.contains("东莞") || name.contains("惠州") || name.contains("广州") ||
                    name.contains("中山") || name.contains("佛山") || name.contains("江门") || name.contains("清远") || name.contains("珠海")) {
                SelectCity selectCity1 = new SelectCity();
                selectCity1.setName(city.getName());
                selectCity1.setCode(city.getCode());
                selectCity1.setLetter("*");
                hotList.add(selectCity1);
            }
        }
        return openList;
    }

    /**
     * Reads the mode extras and sets up every filter control, then ends with initCityData and
     * initFirstCity. Those last two depend on the adapters created by setFenqunSelectData and
     * setPriceSelsectData.
     */
    private void initData() {

        pageType = getIntent().getIntExtra("type", 0);
        isSelMore = getIntent().getBooleanExtra("isSelMore", false);
        filtraSpecialData = getIntent().getIntExtra("filtraSpecialData", 0);
        // Picker mode hides the quick-tag bar and the shortcut button.
        if (pageType == 1) {
            biaoqianlayout.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
        }
        // Multi-select mode swaps the search entry for an inline search box and shows the
        // selection bar. The callback reads the trimmed text, resets to page 1, and goes back to
        // the filtered list when the text is empty.
        if (isSelMore) {
            findViewById(R.id.ll_search).setVisibility(View.GONE);
            searchEdit.setVisibility(View.VISIBLE);
            searchEdit.setContentCallback(new ContainsEmojiEditText.ContentCallback() {
                @Override
                public void onContentCallback() {
                    keywordStr = searchEdit.getText().toString().trim();
                    pageNum = 1;
                    if (TextUtils.isEmpty(keywordStr)) {
                        closeNoData();
                        loadListData(true);
                    } else {
                        loadListDataSearch(keywordStr);
                    }
                }
            });
            rlMultiLayout.setVisibility(View.VISIBLE);
            String selEntity = getIntent().getStringExtra("selEntity");
            String selEntityId = getIntent().getStringExtra("selEntityId");
            // Restores an earlier selection passed in as JSON. The bar shows the count in dark
            // bold text when the list is non-empty, and in grey otherwise.
            if (!TextUtil.isEmptyContent(selEntity) && !TextUtil.isEmptyContent(selEntityId)) {
                selCusListEntityList = JSON.parseArray(selEntity, CusListEntity.class);
                selCusListEntityIdList = JSON.parseArray(selEntityId, String.class);
                if (selCusListEntityList.size() > 0) {
                    ivMultiNum.setVisibility(View.VISIBLE);
                    tvMultiCusNum2.setText(String.valueOf(selCusListEntityIdList.size()));
                    tvMultiCusNum1.setTextColor(Color.parseColor("#333333"));
                    tvMultiCusNum2.setTextColor(Color.parseColor("#000000"));
                    TextViewUtils.setBoldText(tvMultiCusNum2);
                    tvMultiCusNum3.setTextColor(Color.parseColor("#333333"));
                } else {
                    ivMultiNum.setVisibility(View.GONE);
                    tvMultiCusNum2.setText("0");
                    tvMultiCusNum1.setTextColor(Color.parseColor("#999999"));
                    tvMultiCusNum2.setTextColor(Color.parseColor("#999999"));
                    TextViewUtils.setBoldText(tvMultiCusNum2,false);
                    tvMultiCusNum3.setTextColor(Color.parseColor("#999999"));
                }
            }
        }
        // A launching crowd id filters the list, and its sibling aliases are fetched to build the
        // crowd chip bar.
        crowdId = getIntent().getStringExtra("crowdId");
        if (!TextUtils.isEmpty(crowdId)) {
            getCrowdAliasListByCrowdId();
        }
        crowdName = getIntent().getStringExtra("crowdName");
        getIntent().getIntExtra("crowdType", -1);
        // Builds the drawer groups from the (still null) snapshots. The one exception is the
        // quick-tag index a source 1 launch set earlier in initView.
        setDataShaiXuan();
        tagfilterview.onCreateTagByObject(AddCusData.getBiaoQianTag(), true);
        setFenqunSelectData();
        setPriceSelsectData();
        initCityData();
        initFirstCity();
    }

    /**
     * Syncs the city tab and adapters with cityCod, puts the price tab back to no limit and
     * fetches the city's price bands.
     */
    private void initFirstCity() {
        if (!TextUtil.isEmptyContent(cityCod)) {
            dropDownMenu.setSelect(0, true);
            dropDownMenu.setTabTextPostion(cityNameStr, 0);
        } else {
            dropDownMenu.setSelect(0, false);
            dropDownMenu.setTabTextPostion("意向城市", 0);
        }
        dropDownMenu.closeMenu();
        selectCityAdapter.setCityCode(cityCod);
        selectCityAdapter.notifyDataSetChanged();
        mHotCityAdapter.setCityCode(cityCod);
        mHotCityAdapter.notifyDataSetChanged();
        dropDownMenu.setSelect(2, false);
        dropDownMenu.setTabTextPostion("需求价格", 4);
        priceGroupPostion = 0;
        priceGroupAdapter.setSelect(priceGroupPostion);
        priceGroupAdapter.notifyDataSetChanged();
        getCityPrice();
        priceStrat = "";
        priceEnd = "";
    }

    /**
     * Snapshots every drawer group's selected names and indexes into fields and builds a summary
     * of them. The summary is group blocks joined by "&", each written as "label:name;name",
     * followed by the raw text of the number and date inputs. Example: quick tags [A, B] plus
     * demand type [C] give "快速标签:A;B&需求类型:C". An empty result means no filter is active.
     */
    private String getShaiXuan() {

        ksBiaoqianList = kuaisubiaoqian.getSelectTagsName();
        // Mirrors the drawer's quick-tag selection back into the bar above the list.
        tagfilterview.onCreateTagByObject(AddCusData.getBiaoQianTag(), kuaisubiaoqian.getSelectTagsIndex(), null, true);
        xuqiuList = xuqiuleixing.getSelectTagsName();
        weituoList = weituoleixing.getSelectTagsName();
        zhiyemudiList = zhiyemudi.getSelectTagsName();
        huxingiList = huxing.getSelectTagsName();
        kanfangcishuList = kanfangcishu.getSelectTagsName();
        genjinshijianList = genjinshijian.getSelectTagsName();
        kanfangshijianList = kanfangshijian.getSelectTagsName();
        jiafanshijianList = jiafanshijian.getSelectTagsName();

        // These index snapshots, not the live widgets, are what loadListData turns into request
        // keys.
        kuaisubiaoqianIndex = kuaisubiaoqian.getSelectTagsIndex();
        weiTuoListIndex = weituoleixing.getSelectTagsIndex();
        xuqiuListIndex = xuqiuleixing.getSelectTagsIndex();
        zhiyemudiListIndex = zhiyemudi.getSelectTagsIndex();
        huxingiListIndex = huxing.getSelectTagsIndex();
        kanfangcishuListIndex = kanfangcishu.getSelectTagsIndex();
        genjinshijianListIndex = genjinshijian.getSelectTagsIndex();

        kanfangshijianListIndex = kanfangshijian.getSelectTagsIndex();
        jiafanshijianListIndex = jiafanshijian.getSelectTagsIndex();

        StringBuffer sb = new StringBuffer();

        getStringBuffer("快速标签", ksBiaoqianList == null ? 0 : ksBiaoqianList.size(), ksBiaoqianList, sb);
        getStringBuffer("委托放盘类型", weituoList == null ? 0 : weituoList.size(), weituoList, sb);
        getStringBuffer("需求类型", xuqiuList == null ? 0 : xuqiuList.size(), xuqiuList, sb);
        getStringBuffer("置业目的", zhiyemudiList == null ? 0 : zhiyemudiList.size(), zhiyemudiList, sb);
        getStringBuffer("户型", huxingiList == null ? 0 : huxingiList.size(), huxingiList, sb);
        getStringBuffer("看房次数", kanfangcishuList == null ? 0 : kanfangcishuList.size(), kanfangcishuList, sb);
        getStringBuffer("最近跟进时间", genjinshijianList == null ? 0 : genjinshijianList.size(), genjinshijianList, sb);
        getStringBuffer("最近看房时间", kanfangshijianList == null ? 0 : kanfangshijianList.size(), kanfangshijianList, sb);
        getStringBuffer("最近面访时间", jiafanshijianList == null ? 0 : jiafanshijianList.size(), jiafanshijianList, sb);
        // Inputs are appended without separators. The text only needs to be non-empty when any
        // input is filled.
        sb.append(edit_nin_number.getText().toString()).append(edit_max_number.getText().toString())
                .append(tv_zjgjsj_start.getText().toString()).append(tv_zjgjsj_end.getText().toString())
                .append(tv_zjkfsj_start.getText().toString()).append(tv_zjkfsj_end.getText().toString())
                .append(tv_zjjfsj_start.getText().toString()).append(tv_zjjfsj_end.getText().toString());
        return sb.toString();
    }

    /**
     * Appends one "label:a;b" block, preceded by "&" when the buffer already has content. Groups
     * that are null or empty add nothing. s is the number of entries to write.
     */
    private void getStringBuffer(String xuqiuleixing, int s, List<String> xuqiuleixingList, StringBuffer sb) {
        if (xuqiuleixingList != null && xuqiuleixingList.size() > 0) {
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append(xuqiuleixing);
            sb.append(":");
            for (int i = 0; i < s; i++) {
                if (i != 0) {
                    sb.append(";");
                }
                sb.append(xuqiuleixingList.get(i));
            }
        }
    }

    /**
     * Clears every drawer group, its snapshot lists and all inputs. The list is not reloaded here,
     * but since the index fields are already empty, the next load ignores the old filters. The
     * filter tab highlight changes only on submit.
     */
    private void refshShaiXuanData() {
        weituoList = new ArrayList<>();
        xuqiuList = new ArrayList<>();
        ksBiaoqianList = new ArrayList<>();
        zhiyemudiList = new ArrayList<>();
        huxingiList = new ArrayList<>();
        kanfangcishuList = new ArrayList<>();
        genjinshijianList = new ArrayList<>();
        kanfangshijianList = new ArrayList<>();
        jiafanshijianList = new ArrayList<>();

        kuaisubiaoqianIndex = new ArrayList<>();
        weiTuoListIndex = new ArrayList<>();
        xuqiuListIndex = new ArrayList<>();
        zhiyemudiListIndex = new ArrayList<>();
        huxingiListIndex = new ArrayList<>();
        kanfangcishuListIndex = new ArrayList<>();
        genjinshijianListIndex = new ArrayList<>();
        kanfangshijianListIndex = new ArrayList<>();
        jiafanshijianListIndex = new ArrayList<>();

        tagfilterview.onCreateTagByObject(AddCusData.getBiaoQianTag(), true);
        kuaisubiaoqian.onCreateTagByObject(AddCusData.getBiaoQianTag(), true);
        weituoleixing.onCreateTagByObject(AddCusData.getWeiTuoLeiXingList(), true);
        xuqiuleixing.onCreateTagByObject(AddCusData.getXuQiueLeiXingList(), true);

        zhiyemudi.onCreateTagByObject(new ArrayList<>(), true);
        zhiyemudi.setVisibility(View.GONE);
        zhiyemudilable.setVisibility(View.VISIBLE);
        huxing.onCreateTagByObject(AddCusData.getYiXiangHuXingList(), true);
        kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(), true);
        genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(), true);
        kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), true);
        jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), true);
        edit_nin_number.setText("");
        edit_max_number.setText("");
        max_number = "";
        min_number = "";
        tv_zjgjsj_start.setText("");
        tv_zjgjsj_end.setText("");
        tv_zjkfsj_start.setText("");
        tv_zjkfsj_end.setText("");
        tv_zjjfsj_start.setText("");
        tv_zjjfsj_end.setText("");
    }

    /**
     * Rebuilds the drawer widgets from the saved index snapshots. The purpose group follows the
     * first selected demand type: 0 means rent purposes, anything else means purchase purposes,
     * and none hides it.
     */
    private void setDataShaiXuan() {

        xuqiuleixing.onCreateTagByObject(AddCusData.getXuQiueLeiXingList(), xuqiuListIndex, null, true);
        weituoleixing.onCreateTagByObject(AddCusData.getWeiTuoLeiXingList(), weiTuoListIndex, null, true);
        kuaisubiaoqian.onCreateTagByObject(AddCusData.getBiaoQianTag(), kuaisubiaoqianIndex, null, true);

        if (xuqiuListIndex != null && xuqiuListIndex.size() != 0) {
            if (xuqiuListIndex.get(0) == 0) {
                zhiyemudi.onCreateTagByObject(AddCusData.getZufangMudi(), zhiyemudiListIndex, null, true);
                priceList = getPrice(1);
            } else {
                zhiyemudi.onCreateTagByObject(AddCusData.gouFangMudiTag(), zhiyemudiListIndex, null, true);
                priceList = getPrice(2);
            }
        } else {
            zhiyemudi.onCreateTagByObject(new ArrayList<>(), true);
            zhiyemudi.setVisibility(View.GONE);
            zhiyemudilable.setVisibility(View.VISIBLE);
        }
        huxing.onCreateTagByObject(AddCusData.getYiXiangHuXingList(), huxingiListIndex, null, true);
        kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(), kanfangcishuListIndex, null, true);
        genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(), genjinshijianListIndex, null, true);
        kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), kanfangshijianListIndex, null, true);
        jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), jiafanshijianListIndex, null, true);
    }

    /**
     * Shared click handler for the toolbar, the drawer, the date fields, the sort icon, the gift
     * banner and the multi-select bar. Each branch logs an analytics event first.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int i = v.getId();
        if (i == R.id.submit) {
            // Submit checks each filled min/max pair before applying anything. An out-of-order
            // pair shows a toast and leaves the drawer open. Dates are checked with
            // CusTimeUtil.timeEndAftertimeStart, and a true result is treated as out of order.
            if (!TextUtils.isEmpty(edit_nin_number.getText().toString())
                    && !TextUtils.isEmpty(edit_max_number.getText().toString())
                    && Integer.parseInt(edit_nin_number.getText().toString()) > Integer.parseInt(edit_max_number.getText().toString())) {
                ToastUtil.showSingletonToast("带看次数最小值不得大于最大值，请重新输入");
                min_number = "";
                max_number = "";
                return;
            }
            if (!TextUtils.isEmpty(tv_zjgjsj_start.getText().toString())
                    && !TextUtils.isEmpty(tv_zjgjsj_end.getText().toString())
                    && CusTimeUtil.timeEndAftertimeStart(tv_zjgjsj_start.getText().toString(), tv_zjgjsj_end.getText().toString())) {
                ToastUtil.showSingletonToast("最近跟进时间最小值不得大于最大值，请重新输入");
                return;
            }

            if (!TextUtils.isEmpty(tv_zjkfsj_start.getText().toString())
                    && !TextUtils.isEmpty(tv_zjkfsj_end.getText().toString())
                    && CusTimeUtil.timeEndAftertimeStart(tv_zjkfsj_start.getText().toString(), tv_zjkfsj_end.getText().toString())) {
                ToastUtil.showSingletonToast("最近看房时间最小值不得大于最大值，请重新输入");
                return;
            }

            if (!TextUtils.isEmpty(tv_zjjfsj_start.getText().toString())
                    && !TextUtils.isEmpty(tv_zjjfsj_end.getText().toString())
                    && CusTimeUtil.timeEndAftertimeStart(tv_zjjfsj_start.getText().toString(), tv_zjjfsj_end.getText().toString())) {
                ToastUtil.showSingletonToast("最近面访时间最小值不得大于最大值，请重新输入");
                return;
            }

            // The inputs are copied only when non-empty, into the fields loadListData sends.
            if (!TextUtils.isEmpty(edit_nin_number.getText().toString())) {
                min_number = edit_nin_number.getText().toString();
            }
            if (!TextUtils.isEmpty(edit_max_number.getText().toString())) {
                max_number = edit_max_number.getText().toString();
            }
            HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
            params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());

            // Snapshots the drawer and sets the filter tab's active state from whether any filter
            // is set. The summary is also the analytics "screen" value.
            String shaiXuan = getShaiXuan();
            if (TextUtils.isEmpty(shaiXuan)) {
                params.put("screen", "无筛选条件");
                String string = getString(R.string.cus_list_shaixuan);
                dropDownMenu.setSelect(3, false);
                dropDownMenu.setTabTextPostion(string, 6);
            } else {
                params.put("screen", shaiXuan);
                String string = getString(R.string.cus_list_shaixuan);
                dropDownMenu.setSelect(3, true);
                dropDownMenu.setSelectedTabTextPostion(string, 6);
            }
            drawerLayout.closeDrawers();
            dropDownMenu.closeMenu();
            listView.toRefresh();

            DSAgent.onEvent("A49134592", params);//统计事件名
        } else if (i == R.id.chongzhi) {
            HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
            params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
            DSAgent.onEvent("A23305472", params);//统计事件名
            // Reset does not close the drawer. The user still has to press submit to refresh the
            // list and update the tab.
            refshShaiXuanData();

        } else if (i == R.id.ll_search) {
            HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
            params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
            DSAgent.onEvent("A53074944", params);//统计事件名
            // While a gift is pending the search screen cannot be opened.
            if (isDaliBao) {
                ToastUtil.showSingletonToast(this, "请先领取礼包");
                return;
            }
            Intent seachIntent = new Intent(this, SeachCusActivity.class);
            seachIntent.putExtra("type", pageType);
            seachIntent.putExtra("filtraSpecialData", filtraSpecialData);
            if (isSelMore) {
                seachIntent.putExtra("isSelMore", isSelMore);
                seachIntent.putExtra("cusList", JSON.toJSONString(selCusListEntityList));
                seachIntent.putExtra("cusIdList", JSON.toJSONString(selCusListEntityIdList));
            }
            // Request code 16 is matched in onActivityResult. In multi-select mode the current
            // selection travels along as JSON, so the search screen can add to it.
            startActivityForResult(seachIntent, 16);
        } else if (i == R.id.right_btn) {
            HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
            params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
            DSAgent.onEvent("A91486976", params);//统计事件名
            // Shortcut positions are handled by MyNewShortcutListener.
            CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusListShortCut(), new MyNewShortcutListener());
        } else if (i == R.id.left_btn) {
            HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
            params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
            DSAgent.onEvent("A02080000", params);//统计事件名
            finish();
        } else if (i == R.id.img_sort) {
            HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
            params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
            DSAgent.onEvent("A81557248", params);//统计事件名
            // The sort sheet stores the chosen tag and label and refreshes the list. sortStr marks
            // the current option the next time the sheet opens.
            mBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment mBottomSheetFragment) {
                    mBottomSheetFragment.dismiss();
                    sortType = "" + AddCusData.getPaiXuList().get(position).getTag();
                    sortStr = AddCusData.getPaiXuList().get(position).getLable();
                    listView.toRefresh();
                    HashMap<String, String> params = new HashMap<String, String>();//需要统计的参数
                    params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                    params.put("customerOrderId", "" + sortType);
                    DSAgent.onEvent("A19969280", params);//统计事件名
                }
            })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("选择排序方式")
                    .create();
            List<ComBottomSheetData> paiXuList = AddCusData.getPaiXuList();
            mBottomSheetFragment.setSelectText(sortStr);
            mBottomSheetFragment.setListData(paiXuList);
            mBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (i == R.id.jiesuo) {
            HashMap<String, String> params = new HashMap<>();//需要统计的参数
            params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
            DSAgent.onEvent("A51638272", params);//统计事件名
            unlockGift();
        } else if (i == R.id.tv_zjgjsj_start) {
            // Each date field builds a new picker set to its current value, so the later callback
            // writes back into the same field.
            initTimePicker(ZJGJSJ_START_DATE, tv_zjgjsj_start.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.tv_zjgjsj_end) {
            initTimePicker(ZJGJSJ_END_DATE, tv_zjgjsj_end.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.tv_zjkfsj_start) {
            initTimePicker(ZJKFSJ_START_DATE, tv_zjkfsj_start.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.tv_zjkfsj_end) {
            initTimePicker(ZJKFSJ_END_DATE, tv_zjkfsj_end.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.tv_zjjfsj_start) {
            initTimePicker(ZJJFSJ_START_DATE, tv_zjjfsj_start.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }

        } else if (i == R.id.tv_zjjfsj_end) {
            initTimePicker(ZJJFSJ_END_DATE, tv_zjjfsj_end.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (i == R.id.tv_multi_cus_num1||i==R.id.tv_multi_cus_num2||i==R.id.tv_multi_cus_num3||i==R.id.iv_multi_cus_num) {
            // Opens a popup of the chosen customers, but only when there is at least one. Deleting
            // one removes it from both lists by cid, updates the adapter's selection and turns the
            // bar grey once the count reaches 0.
            if (selCusListEntityList.size() > 0) {
                MultiCusPopupWindow.showSelCusPopupWindow(NewCusListActivity.this, rlMultiLayout, selCusListEntityList, new MultiCusPopupWindow.OnMultiCusListener() {
                    @Override
                    public void onNext() {
                        Intent intent2 = getIntent();
                        intent2.putExtra("cusList", JSON.toJSONString(selCusListEntityList));
                        intent2.putExtra("cusIdList", JSON.toJSONString(selCusListEntityIdList));
                        setResult(RESULT_OK, intent2);
                        finish();
                    }

                    @Override
                    public void onDelete(CusListEntity cusListEntity) {
                        // The id list decides membership. The entity is then removed from its own
                        // list, which depends on CusListEntity equality.
                        if (selCusListEntityIdList.contains(cusListEntity.getCid())) {
                            selCusListEntityIdList.remove(cusListEntity.getCid());
                            selCusListEntityList.remove(cusListEntity);
                            mApdater.setSelIdList(selCusListEntityList, selCusListEntityIdList);
                            if (selCusListEntityList.size() > 0) {
                                ivMultiNum.setVisibility(View.VISIBLE);
                                tvMultiCusNum2.setText(String.valueOf(selCusListEntityIdList.size()));
                                tvMultiCusNum1.setTextColor(Color.parseColor("#333333"));
                                tvMultiCusNum2.setTextColor(Color.parseColor("#000000"));
                                TextViewUtils.setBoldText(tvMultiCusNum2);
                                tvMultiCusNum3.setTextColor(Color.parseColor("#333333"));
                            } else {
                                ivMultiNum.setVisibility(View.GONE);
                                tvMultiCusNum2.setText("0");
                                tvMultiCusNum1.setTextColor(Color.parseColor("#999999"));
                                tvMultiCusNum2.setTextColor(Color.parseColor("#999999"));
                                TextViewUtils.setBoldText(tvMultiCusNum2,false);
                                tvMultiCusNum3.setTextColor(Color.parseColor("#999999"));
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        }else if(i==R.id.tv_multi_cus_next){
            // Returns the selection to the caller through the launching intent with RESULT_OK. An
            // empty selection shows a prompt instead.
            if (selCusListEntityList.size() > 0) {
                Intent intent2 = getIntent();
                intent2.putExtra("cusList", JSON.toJSONString(selCusListEntityList));
                intent2.putExtra("cusIdList", JSON.toJSONString(selCusListEntityIdList));
                setResult(RESULT_OK, intent2);
                finish();
            }else{
                ToastUtil.showSingletonToast(NewCusListActivity.this,"请选择客户");
            }
        }
    }

    /**
     * Builds a year-month-day picker whose start date comes from dateTime in "yyyy-MM-dd" format.
     * An empty or unparsable text falls back to today. The result goes to one of the six date
     * fields, chosen by code.
     */
    public void initTimePicker(int code, String dateTime) {
        Calendar selectedDate;
        if (TextUtils.isEmpty(dateTime)) {
            selectedDate = Calendar.getInstance();
        } else {
            try {
                selectedDate = DateUtil.strToClendar("yyyy-MM-dd", dateTime);
            } catch (Exception e) {
                e.printStackTrace();
                selectedDate = Calendar.getInstance();
            }
        }
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar cal = Calendar.getInstance();
                // Writing the date into a field fires its MyEditTextListener, which clears the
                // matching preset time tag.
                if (code == ZJGJSJ_START_DATE) {
                    tv_zjgjsj_start.setText(getTime(date));
                } else if (code == ZJGJSJ_END_DATE) {
                    tv_zjgjsj_end.setText(getTime(date));
                } else if (code == ZJKFSJ_START_DATE) {
                    tv_zjkfsj_start.setText(getTime(date));
                } else if (code == ZJKFSJ_END_DATE) {
                    tv_zjkfsj_end.setText(getTime(date));
                } else if (code == ZJJFSJ_START_DATE) {
                    tv_zjjfsj_start.setText(getTime(date));
                } else if (code == ZJJFSJ_END_DATE) {
                    tv_zjjfsj_end.setText(getTime(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(2f)
                .setDate(selectedDate)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats as "yyyy-MM-dd", the same pattern initTimePicker parses back and the list request
     * sends.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Row tap. In picker mode the customer is returned with result code 2 and the screen closes.
     * Otherwise the customer detail screen opens with the cid and the row position.
     */
    @Override
    public void onItemListener(final CusListEntity cusBean, int position) {
        HashMap<String, String> params = new HashMap<>();//需要统计的参数
        params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
        params.put("cid", cusBean.getCid());
        params.put("starCustomer", ""+cusBean.getSignStarNumber());
        params.put("riskCustomer", ""+cusBean.getRiskStatus());
        params.put("saleStage", ""+cusBean.getBuyerJourney());
        params.put("onlineState", ""+cusBean.getOnlineStatus());
        DSAgent.onEvent("A27916288", params);//统计事件名
        if (pageType == 1) {
            Intent intent = new Intent();
            intent.putExtra("cusBean", cusBean);
            setResult(2, intent);
            finish();
        } else {
            Intent tomenu = new Intent(this, NewCustomerDetailActivity.class);
            tomenu.putExtra("cid", (cusBean.getCid()) + "");
            tomenu.putExtra("position", position);
            startActivity(tomenu);
        }
    }

    /**
     * Long press offers a single star toggle. signStarNumber 1 means already starred, so the
     * request sends 2 to remove the star and 1 to set it.
     */
    @Override
    public void onItemLongListener(CusListEntity bean, int pisition, View view) {
        HashMap<String, String> params = new HashMap<>();//需要统计的参数
        params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
        params.put("cid", bean.getCid());
        DSAgent.onEvent("A51768064", params);//统计事件名

        BottomSheetFragment jiankongBottomSheetFragment = new BottomSheetFragment.Builder(this,
                new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, BottomSheetFragment mBottomSheetFragment) {
                        mBottomSheetFragment.dismiss();
                        HashMap<String, String> params = new HashMap<>();//需要统计的参数
                        params.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                        params.put("cid", bean.getCid());
                        params.put("starCustomer", ""+bean.getSignStarNumber());
                        params.put("riskCustomer", ""+bean.getRiskStatus());
                        params.put("saleStage", ""+bean.getBuyerJourney());
                        params.put("onlineState", ""+bean.getOnlineStatus());
                        DSAgent.onEvent(bean.getSignStarNumber()==1?"A41838336":"A11814912", params);//统计事件名
                        xingbiao(bean.getSignStarNumber() == 1 ? 2 : 1, bean.getCid(), pisition, view);
                    }
                })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333"))
                .create();

        List<ComBottomSheetData> jiankongDatas = new ArrayList<>();
        // The one option's label matches the current star state.
        jiankongDatas.add(new ComBottomSheetData(bean.getSignStarNumber() == 1 ? "取消星标" : "设置星标"));
        jiankongBottomSheetFragment.setListData(jiankongDatas);
        jiankongBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Opens a follow-up note dialog. The text shows in bold while it has content, the left button
     * hides the keyboard and closes the dialog, and the right button saves the note through genjin
     * unless the text is blank.
     */
    @Override
    public void onGj(final CusListEntity object, int position) {
        new CommonPromptDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelKey(true)
                .setContentLRPadding(DensityUtil.dip2px(25))
                .setLayout(R.layout.dialog_genjin, new CommonPromptDialog.OnCommonPromptDialogListener() {
                    @Override
                    public void customLayout(View view, final Dialog dialog) {
                        final ContainsEmojiEditText editText = view.findViewById(R.id.edit);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                editText.getPaint().setFakeBoldText(TextUtil.isEmptyContent(s.toString()) ? false : true);
                            }
                        });
                        TextView tv_left = view.findViewById(R.id.tv_left);
                        TextView tv_right = view.findViewById(R.id.tv_right);
                        tv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (manager != null) {
                                    manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                dialog.dismiss();
                            }
                        });
                        tv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                String content = editText.getText().toString();
                                // A blank note keeps the dialog open with a toast.
                                if (TextUtil.isEmptyContent(content)) {
                                    ToastUtil.showSingletonToast("跟进内容不能为空");
                                } else {
                                    InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (manager != null) {
                                        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    }
                                    genjin(object, dialog, content);
                                }
                            }
                        });
                    }
                })
                .builder()
                .show();
    }

    /**
     * Lists contact options with WeChat first only when the customer has a WeChat view id, so
     * positions shift. With WeChat, 0 is WeChat, 1 a call and 2 an SMS. Without it, 0 is a call
     * and 1 an SMS.
     */
    @Override
    public void onTel(final CusListEntity object, int position) {
        boolean hasWx = !TextUtil.isEmptyContent(object.getWxViewId());
        List<String> list = new ArrayList<>();
        if (hasWx) list.add("微信联系");
        list.add("打电话");
        list.add("发短信");
        NewTypeFragment fragment = NewTypeFragment.getInstance();
        fragment.setList(list);
        fragment.setTitleStr("联系客户");
        fragment.setListance(new NewTypeFragment.onExpandListaner() {
            @Override
            public void onOk(int position) {
                // The WeChat option copies the customer's nickname to the clipboard before handing
                // off through CommonUtils.getWechatApi.
                switch (position) {
                    case 0:
                        if (hasWx) {
                            CommonUtils.copy(NewCusListActivity.this, object.getNickName());
                            CommonUtils.getWechatApi(NewCusListActivity.this);
                        } else {
                            userTel(object, 1);
                        }
                        break;
                    case 1:
                        if (hasWx) {
                            userTel(object, 1);
                        } else {
                            userTel(object, 2);
                        }
                        break;
                    case 2:
                        userTel(object, 2);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        fragment.show(getSupportFragmentManager(), MyApplyActivity.class.getName());
    }

    /**
     * Opens the WeChat contact screen for the row, keyed by the entity's id and not its cid.
     */
    @Override
    public void onContact(CusListEntity object, int position) {
        Intent contactWxIntent = new Intent(this, ContactWxActivity.class);
        contactWxIntent.putExtra("kcwId", object.getId());
        startActivity(contactWxIntent);
    }

    /**
     * Saves a follow-up record for the customer (isTop 0, type 1). On success the server's message
     * is shown if present, the keyboard is hidden, the list refreshes and the dialog closes. On
     * failure the dialog stays open, so the typed text is kept.
     */
    private void genjin(final CusListEntity object, final Dialog dialog, String content) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", "" + object.getCid());
        params.put("fwContent", "" + content);
        params.put("fwWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("fwWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        params.put("cname", object.getUserName());
        params.put("isTop", "0");
        params.put("type", "1");
        params.put("sex", "" + object.getUserSex());
        String url = HostManage.getBaseUrl(this) + "/kyapi/followRecord/saveFollowRecord";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    if (!TextUtils.isEmpty(httpRes.getData())) {
                        ToastUtil.showSingletonToast(NewCusListActivity.this, httpRes.getData());
                    } else {
                        ToastUtil.showSingletonToast(NewCusListActivity.this, "录入跟进成功");
                    }
                    SystemUtils.hideKeyBoard(NewCusListActivity.this);
                    listView.toRefresh();
                    dialog.dismiss();
                } else {
                    ToastUtil.showSingletonToast(NewCusListActivity.this, httpRes.getErrorInfo());
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusListActivity.this, error);
            }
        });
    }

    /**
     * Type 1 is a call and type 2 an SMS. When the customer's showNumber or showSmsNumber flag is
     * not 1, the server-supplied reason is shown and nothing else happens. Otherwise, if there are
     * numbers to show, the lookup is reported before CusTelMethod takes over.
     */
    private void userTel(CusListEntity object, int type) {
        if (object.getShowNumber() != 1 && type == 1) {
            CusDialogUtil.showTips(this, object.getShowMsg(), "", object.getCid());
            return;
        }
        if (object.getShowSmsNumber() != 1 && type == 2) {
            CusDialogUtil.showTips(this, object.getShowSmsMsg(), "", object.getCid());
            return;
        }
        List<String> showNumbers;
        if (type == 2) {
            showNumbers = object.getAreaPhoneNumbers();
        } else {
            showNumbers = object.getShowNumbers();
        }
        if (showNumbers != null && showNumbers.size() != 0) {
            final String cusId = object.getCid();
            lookNumber(cusId);
        }
        CusTelMethod method = new CusTelMethod();
        method.userTel(this, object, type, getSupportFragmentManager());
    }

    /**
     * Reports that this worker looked at the customer's number. The response is not used beyond
     * closing the loading dialog.
     */
    private void lookNumber(final String cusId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", "" + cusId);
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                httpRes.isSuccess();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showToast(NewCusListActivity.this, error);
            }
        });
    }

    /**
     * Side-bar jump. "☆" scrolls to the top, where the hot-city header sits. A letter uses the
     * adapter's section position plus the header count. Example: with one header and "G" first at
     * adapter row 5, the list selects row 6. A -1 result means no city has that letter, and the
     * list does not move.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        int position = 0;
        if (!s.equalsIgnoreCase("☆")) {
            if (selectCityAdapter != null) {
                position = selectCityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    position += cityListView.getHeaderViewsCount();
                }

            }

        }
        if (position != -1) {
            cityListView.setSelection(position);
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh always goes back to page 1. A non-empty keyword sends the request to the
        // keyword search instead of the filtered list.
        pageNum = 1;
        if (TextUtil.isEmptyContent(keywordStr)) {
            loadListData(false);
        } else {
            loadListDataSearch(keywordStr);
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Moves to the next page for whichever mode, filtered or keyword search, is active.
        pageNum++;
        if (TextUtil.isEmptyContent(keywordStr)) {
            loadListData(false);
        } else {
            loadListDataSearch(keywordStr);
        }
    }

    /**
     * 快捷菜单点击
     */
    class MyNewShortcutListener implements ShortcutListener {
        /**
         * Shortcut positions 1–3 map to goToActivity operations 0–2, and position 4 opens crowd
         * group management. Other positions do nothing.
         */
        @Override
        public void onShortcutCkick(int position, CommPopWindowBean shartBean) {
            if (1 == position) {
                goToActivity(0);
            } else if (2 == position) {
                goToActivity(1);
            } else if (3 == position) {
                goToActivity(2);
            } else if (4 == position) {
                //分群管理
                Intent groupIntent = new Intent(NewCusListActivity.this, CusGroupManageActivity.class);
                startActivity(groupIntent);
            }
        }
    }

    /**
     * 跳转到具体页面
     */
    private void goToActivity(int operationId) {
        // Each operation logs its own analytics event before starting its screen. Operation 1
        // opens the viewing form with isOptionDraft set.
        switch (operationId) {
            case 0://新增客户
                HashMap<String, String> params6 = new HashMap<String, String>();//需要统计的参数
                params6.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                DSAgent.onEvent("A73851648", params6);//统计事件名
                startActivity(new Intent(this, NewAddCustomerActivity.class));
                break;
            case 1://新增带看
                HashMap<String, String> params2 = new HashMap<String, String>();//需要统计的参数
                params2.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                DSAgent.onEvent("A08069376", params2);//统计事件名
                Intent adddaikan = new Intent(this, AddDaikanActivity.class);
                adddaikan.putExtra("isOptionDraft", true);
                startActivity(adddaikan);
                break;
            case 2:// 去征集
                HashMap<String, String> params1 = new HashMap<>();//需要统计的参数
                params1.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                DSAgent.onEvent("A46481408", params1);//统计事件名
                startActivity(new Intent(this, ReqCollectionListActivity.class));
                break;
            case 3:// 我的群聊
                HashMap<String, String> params7 = new HashMap<>();//需要统计的参数
                params7.put("workerId", UserPreferenceUtils.getInstance(NewCusListActivity.this).getWorkerId());
                DSAgent.onEvent("A80699136", params7);//统计事件名
                startActivity(new Intent(this, MyGroupListActivity.class));
                break;

        }
    }

    /**
     * Turns selected tag indexes into the tags' server keys, joined by commas. Example: indexes
     * [0, 2] over tags keyed "1", "2", "3" give "1,3". A null or empty selection gives "".
     */
    private String getSeltagKey(List<Integer> selectPosition, List<ComTagFilterData> list) {
        int selLength = selectPosition == null ? 0 : selectPosition.size();
        if (selLength == 0) return "";
        StringBuffer sb = new StringBuffer();
        int position;
        for (int i = 0; i < selLength; i++) {
            if (!TextUtils.isEmpty(sb.toString())) sb.append(",");
            position = selectPosition.get(i);
            sb.append(list.get(position).getKey());
        }
        return sb.toString();
    }

    /**
     * 请求列表数据
     */
    private void loadListData(final boolean isShow) {
        // Sends one page of the filtered list, built from the field snapshots, not the live
        // widgets. isShow controls only the loading dialog. Both the refresh and load-more
        // spinners are stopped on every outcome.
        if (isShow) showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        //验证輸入帶看次數的合法性
        if (!TextUtils.isEmpty(min_number) && !TextUtils.isEmpty(max_number)) {
            // The same check runs at submit time. This guard stops a request when the stored
            // values are still out of order.
            if (Integer.parseInt(min_number) > Integer.parseInt(max_number)) {
                ToastUtil.showSingletonToast("带看次数最小值不得大于最大值，请重新输入");
                if (isShow) closeLoadDialog();
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                return;
            }
        }
        // Picker mode asks the server to filter special-channel data unless the caller passed -1.
        if (pageType == 1) {
            if (filtraSpecialData != -1) {// 不等于-1 说明过滤特渠数据 1 过滤 -1 不过滤
                params.put("filtraSpecialData", "1");
            }
        }

        //带看次数
        params.put("bandLookNumberStart", min_number);
        params.put("bandLookNumberEnd", max_number);
        params.put("bandLookNumberType", "" + getSeltagKey(kanfangcishuListIndex, AddCusData.getKanFangCishu()));
        //最近看房时间
        params.put("newLookDateStart", "" + tv_zjkfsj_start.getText().toString());
        params.put("newLookDateEnd", "" + tv_zjkfsj_end.getText().toString());
        params.put("newLookDateType", "" + getSeltagKey(kanfangshijianListIndex, AddCusData.getDaikanShijian()));
        //最近面访时间
        params.put("homeVisitingDateStart", "" + tv_zjjfsj_start.getText().toString());
        params.put("homeVisitingDateEnd", "" + tv_zjjfsj_end.getText().toString());
        params.put("homeVisitingDateType", "" + getSeltagKey(jiafanshijianListIndex, AddCusData.getDaikanShijian()));
        params.put("houseType", "" + getSeltagKey(huxingiListIndex, AddCusData.getYiXiangHuXingList()));//户型传key
        String needType = getSeltagKey(xuqiuListIndex, AddCusData.getXuQiueLeiXingList());
        params.put("requireType", "" + needType);//需求类型(1: 租房 2: 购房)
        // The purpose keys come from the rent tag list only when the demand key is "1" (rent). In
        // every other case, including no demand type, the purchase list is used.
        if (!TextUtils.isEmpty(needType) && needType.equals("1")) {
            params.put("objective", "" + getSeltagKey(zhiyemudiListIndex, AddCusData.ZufangMudi()));//置业目的
        } else {
            params.put("objective", "" + getSeltagKey(zhiyemudiListIndex, AddCusData.gouFangMudiTag()));//置业目的
        }
        //最近跟进时间
        params.put("latelyFollowDateStart", "" + tv_zjgjsj_start.getText().toString());
        params.put("latelyFollowDateEnd", "" + tv_zjgjsj_end.getText().toString());
        params.put("latelyFollowDateType", "" + getSeltagKey(genjinshijianListIndex, AddCusData.getGenJinShijian()));
        // Quick tag indexes map to fixed flags: 0 means new activity, 1 starred and 2 the
        // one-month flag. Tags that are not selected are simply left out.
        if (kuaisubiaoqianIndex != null && kuaisubiaoqianIndex.size() > 0) {
            for (int index : kuaisubiaoqianIndex) {
                if (index == 0) {
                    params.put("newDynamic", "1");//快速标签:有新动态
                } else if (index == 1) {
                    params.put("signStarNumber", "1");//快速标签:星标客户
                } else if (index == 2) {
                    params.put("oneMonthLease", "1");
                }
            }
        }
        params.put("cityCode", "" + cityCod);
        params.put("highQuality", "");
        params.put("keyword", "");
        params.put("maxUpdateDate", "");
        params.put("areaCode", areaCode);
        params.put("placeCode", placeCode);
        params.put("entrustType", "" + getSeltagKey(weiTuoListIndex, AddCusData.getWeiTuoLeiXingList()));//委托类型
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "10");
        // Price keys are sent only for the rent (1) or sale (2) group. With group 0 no price keys
        // go out.
        if (priceGroupPostion == 1) {//租价
            params.put("rentPriceStart", "" + priceStrat);

            params.put("rentPriceEnd", "" + priceEnd);
        } else if (priceGroupPostion == 2) {//售价
            params.put("sellPriceStart", "" + priceStrat);
            params.put("sellPriceEnd", "" + priceEnd);
        }
        params.put("provinceCode", "");
        params.put("requireType", "" + getSeltagKey(xuqiuListIndex, AddCusData.getXuQiueLeiXingList()));
        params.put("sort", "" + sortType);
        params.put("workerId", RequestHeaderUtils.getWorkerId(this));
        // A selected crowd sends only its own id. After the chip is cleared, every alias id is
        // sent as a comma list, which is empty when no aliases were loaded.
        if (!TextUtils.isEmpty(crowdId)) {
            params.put("crowdId", crowdId);
        } else {
            StringBuilder sb=new StringBuilder();
            if(crowdAliasBean!=null){
                for(int i=0;i<crowdAliasBean.size();i++){
                    sb.append(crowdAliasBean.get(i).crowdId);
                    if(i<crowdAliasBean.size()-1) {
                        sb.append(",");
                    }
                }
            }
            params.put("crowdId",sb.toString());
        }
        String URl = HostManage.getBaseUrl(NewCusListActivity.this) + "/kyapi/customerWorker/getList";
        // The parameters are passed through JJSAesUtils.getMap with a fixed key before sending,
        // while the callback gets the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(URl, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(NewCusListActivity.this, URl, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (isShow) closeLoadDialog();
                if (response.isSuccess()) {
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    List<CusListEntity> cusListEntities = JSONArray.parseArray(response.getData(), CusListEntity.class);
                    if (cusListEntities != null && cusListEntities.size() > 0) {
                        // Page 1, or a missing adapter, builds a new adapter, in selection mode
                        // when isSelMore is set. Later pages append to the existing one.
                        if (pageNum == 1 || mApdater == null) {
                            if(!isSelMore){
                                mApdater = new NewCusListAdapter(NewCusListActivity.this, cusListEntities);
                            }else{
                                mApdater = new NewCusListAdapter(NewCusListActivity.this, cusListEntities, selCusListEntityList,selCusListEntityIdList,true,20);
                            }
                            mApdater.setOnListener(NewCusListActivity.this);
                            listView.setAdapter(mApdater);
                        } else {
                            mApdater.add(cusListEntities);
                        }
                        closeNoData();
                    } else {
                        // An empty page 1 shows the no-data view. An empty later page leaves the
                        // rows already loaded.
                        if (pageNum == 1) {
                            showNoData("暂无数据");
                        }
                    }
                    // Load-more stays on only while pages remain. Example: pageNum 3 with
                    // totalPage 3 turns it off.
                    setCusCanLoadMore(pageNum >= response.getTotalPage() ? false : true);
                } else {
                    ToastUtil.showSingletonToast(NewCusListActivity.this, response.getErrorInfo());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void _onError(String info) {
                if (isShow) closeLoadDialog();
                // Errors replace the list with the no-data view only when no rows are showing yet.
                if (mApdater == null || mApdater.getCount() == 0) showNoData(info);
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(NewCusListActivity.this, info);
            }
        });
    }

    /**
     * Stops both spinners before switching load-more, so the list is never left showing a pending
     * load.
     */
    private void setCusCanLoadMore(boolean canLoadMore) {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        listView.setCusCanLoadMore(canLoadMore);
    }

    /**
     * 单个客户星标设置
     */
    private void xingbiao(final int type, final String cid, final int position, final View view) {
        // Sets (type 1) or clears (type 2) the star on one customer. On success the adapter
        // updates the row in place with 1 or 0. On failure or an error only a toast appears.
        Map<String, String> params = new HashMap<String, String>();
        params.put("signStar", "" + type);
        params.put("cid", "" + cid);
        String URl = HostManage.getBaseUrl(NewCusListActivity.this) + "/kyapi/customerWorker/signStar";
        NetworkTask.getInstance().OkHttpNoteApi(URl, params, new FastJsonCallback(NewCusListActivity.this, URl, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    if (type == 1) {
                        ToastUtil.showSingletonToast(NewCusListActivity.this, "星标成功");
                        mApdater.updataIndex(position, 1, view);
                    } else {
                        ToastUtil.showSingletonToast(NewCusListActivity.this, "取消星标成功");
                        mApdater.updataIndex(position, 0, view);
                    }
                } else {
                    if (type == 1) {
                        ToastUtil.showSingletonToast(NewCusListActivity.this, "星标失败");
                    } else {
                        ToastUtil.showSingletonToast(NewCusListActivity.this, "取消星标失败");
                    }
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showToast(NewCusListActivity.this, error);
                if (type == 1) {
                    ToastUtil.showSingletonToast(NewCusListActivity.this, "星标失败");
                } else {
                    ToastUtil.showSingletonToast(NewCusListActivity.this, "取消星标失败");
                }
            }
        });
    }

    /**
     * 是否存在大礼包
     */
    private void isExistGift() {
        // The server answers with a text flag. "false", empty data, a failed response or an error
        // all go on to load the list. Any other value shows the gift banner, marks isDaliBao and
        // tells the menu and tag bar, and no list is loaded.
        HashMap<String, String> params = new HashMap<String, String>();
        String URl = HostManage.getBaseUrl(NewCusListActivity.this) + "/kyapi/gift/isExistGift";
        NetworkTask.getInstance().OkHttpNoteApi(URl, params, new FastJsonCallback(NewCusListActivity.this, URl, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    String data = httpRes.getData();
                    if (!TextUtils.isEmpty(data)) {
                        if (data.equals("false")) {
                            loadListData(true);
                        } else {
                            libaolayout.setVisibility(View.VISIBLE);
                            isDaliBao = true;
                            dropDownMenu.isDalibao(isDaliBao);
                            tagfilterview.isDalibao(isDaliBao);
                            closeNoData();
                        }
                    } else {
                        loadListData(true);
                    }
                } else {
                    loadListData(true);
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showToast(NewCusListActivity.this, error);
                loadListData(true);
            }
        });
    }

    /**
     * 解锁礼包
     */
    private void unlockGift() {
        // A successful unlock hides the banner, clears isDaliBao in the menu and tag bar, shows
        // the sort icon and the gift fragment, then loads the list without a loading dialog. On
        // failure the banner stays.
        HashMap<String, String> params = new HashMap<String, String>();
        String URl = HostManage.getBaseUrl(NewCusListActivity.this) + "/kyapi/gift/unlockGift";
        NetworkTask.getInstance().OkHttpNoteApi(URl, params, new FastJsonCallback(NewCusListActivity.this, URl, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    libaolayout.setVisibility(View.GONE);
                    isDaliBao = false;
                    dropDownMenu.isDalibao(isDaliBao);
                    tagfilterview.isDalibao(isDaliBao);
                    imgSort.setVisibility(View.VISIBLE);
                    LibaoFragment fragment = new LibaoFragment();
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.add(fragment, "MainFragment");
                    fragmentTransaction.commitAllowingStateLoss();
                    // 刷新客户数据
                    loadListData(false);
                } else {
                    ToastUtil.showSingletonToast(NewCusListActivity.this, httpRes.getErrorInfo());
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showToast(NewCusListActivity.this, error);
            }
        });
    }

    /**
     * Inflates a new no-data view each time and clears the container first, so views do not pile
     * up. The text falls back to a default when info is empty.
     */
    protected void showNoData(String info) {
        View noDataView = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView no_date_text = (TextView) noDataView.findViewById(R.id.nodatatips);
        no_date_text.setText(TextUtils.isEmpty(info) ? "暂无记录" : info);
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(noDataView);
        noDataFLayout.setVisibility(View.VISIBLE);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Tapping the placeholder retries the filtered list load with a loading dialog.
                loadListData(true);
            }
        });
    }

    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 is the search request code used when opening SeachCusActivity. In multi-select the search screen's selections are forwarded to this
        // screen's caller. In picker mode the chosen customer is returned with result code 2, the
        // same as a direct tap.
        if (resultCode == RESULT_OK && requestCode == 16) {
            if (isSelMore) {
                Intent intent2 = getIntent();
                intent2.putExtra("cusList", data.getStringExtra("cusList"));
                intent2.putExtra("cusIdList", data.getStringExtra("cusIdList"));
                setResult(RESULT_OK, intent2);
                finish();
            } else {
                if (pageType == 1) {
                    if (data != null) {
                        CusListEntity cusBean = (CusListEntity) data.getSerializableExtra("cusBean");
                        Intent intent = new Intent();
                        intent.putExtra("cusBean", cusBean);
                        setResult(2, intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * 根据选中的价格项设置价格区间
     */
    private void getPrice(CusPriceBean bean) {
        // A band bound of 0 means that end is open and is sent as "". Example: a 0–3000 band gives
        // priceStrat "" and priceEnd "3000".
        if (bean != null && !bean.getName().equals("不限")) {
            priceStrat = bean.getValueStart() == 0 ? "" : bean.getValueStart() + "";
            priceEnd = bean.getValueEnd() == 0 ? "" : bean.getValueEnd() + "";
        } else {
            priceStrat = "";
            priceEnd = "";
            // "不限" clears the range. Under the rent or sale group, priceStrat becomes "0", while
            // the group-0 choice sends no price keys anyway.
            if (priceGroupPostion == 0) {
                priceStrat = "";
            } else {
                priceStrat = "0";
            }
        }
    }

    /**
     * 选择城市后价格的赋值
     */
    private void getCityPrice() {
        // Without a city the built-in default bands are used at once. With a city, the bands are
        // fetched and replace priceStartBean only on success. Either way the band list goes back
        // to the single "不限" entry of group 0.
        if (TextUtils.isEmpty(cityCod)) {//默认
            priceStartBean = AddCusData.getpriceStartBean();
            updataPrice(0);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("cityCode", cityCod);
            String URl = HostManage.getBaseUrl(NewCusListActivity.this) + "/kyapi/clientRequire/getCityConfigPriceList";
            NetworkTask.getInstance().OkHttpNoteApi(URl, params, new FastJsonCallback(NewCusListActivity.this, URl, params) {

                @Override
                public void onResponse(HttpRes httpRes) {
                    if (httpRes.isSuccess()) {
                        priceStartBean = JSON.parseObject(httpRes.getData(), CityConfigPriceList.class);
                        updataPrice(0);
                    }
                }

                @Override
                public void _onError(String error) {
                    ToastUtil.showToast(NewCusListActivity.this, error);
                }
            });
        }

    }

    /**
     * 显示需求指引（只显示一次）
     */
    private void showZhiYinXuQiu() {
        // The preference flag is set before the guide is shown, so the guide appears at most once
        // per install.
        if (AppPrefs.get(this).getInt("zhiyin_xuqiu_cuslist", 0) == 1) return;
        AppPrefs.get(this).putInt("zhiyin_xuqiu_cuslist", 1);
        ZhiYinXuQiuFragment fragment = new ZhiYinXuQiuFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(fragment, "MainFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 收到客户更多页的事件时刷新列表
     */
    @Override
    public void onEvent(String eventBusCenter) {
        // Only the "cusmore_to_cuslist" event refreshes the list. Any other event is ignored.
        if (eventBusCenter.equals("cusmore_to_cuslist")) {
            listView.toRefresh();
        }

    }

    private void loadListDataSearch(final String keywordStr) {
        // Keyword search against the same list endpoint with a page size of 20 and no drawer
        // filters. Only the picker-mode special-channel flag and the worker id go with the
        // keyword.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "" + keywordStr);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "20");
        if (pageType == 1) {
            if (filtraSpecialData != -1) {// 不等于-1 说明过滤特渠数据 1 过滤 -1 不过滤
                params.put("filtraSpecialData", "1");
            }
        }
        params.put("workerId", RequestHeaderUtils.getWorkerId(this));
        String URl = HostManage.getBaseUrl(NewCusListActivity.this) + "/kyapi/customerWorker/getList";
        NetworkTask.getInstance().OkHttpNoteApi(URl, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(NewCusListActivity.this, URl, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<CusListEntity> cusListEntities = JSONArray.parseArray(response.getData(), CusListEntity.class);
                    // On page 1 with results, in multi-select mode the adapter is created or its
                    // rows replaced. A result with rows shows the list and hides the placeholder,
                    // an empty keyword hides the list, and an empty result shows the no-data view.
                    if (pageNum == 1) {
                        if (cusListEntities != null && cusListEntities.size() > 0 && !TextUtils.isEmpty(keywordStr)) {
                            if (isSelMore) {
                                if (mApdater == null) {
                                    mApdater = new NewCusListAdapter(NewCusListActivity.this, cusListEntities, selCusListEntityList,selCusListEntityIdList,true,20);
                                    mApdater.setOnListener(NewCusListActivity.this);
                                    listView.setAdapter(mApdater);
                                } else {
                                    mApdater.setData(cusListEntities);
                                }
                            }
                            listView.setVisibility(View.VISIBLE);
                            closeNoData();
                        } else if (TextUtils.isEmpty(keywordStr)) {
                            listView.setVisibility(View.GONE);
                        } else {
                            showNoData("暂无数据");
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        // Later pages append only when rows come back and the keyword is still
                        // set.
                        if (cusListEntities != null && cusListEntities.size() > 0 && !TextUtils.isEmpty(keywordStr)) {
                            mApdater.add(cusListEntities);
                        }
                    }
                    // Load-more stays enabled while pageNum is below the server's total page
                    // count.
                    setCusCanLoadMore(pageNum < response.getTotalPage());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                } else {
                    ToastUtil.showSingletonToast(NewCusListActivity.this, response.getErrorInfo());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void _onError(String info) {
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(NewCusListActivity.this, info);
            }
        });
    }

    /**
     * Fetches the alias crowds for the launching crowdId. When any exist, the chip bar is shown
     * and built. An empty result or an error leaves the bar hidden.
     */
    private void getCrowdAliasListByCrowdId() {
        Map<String, String> params = new HashMap<String, String>();
        String URl = HostManage.getBaseUrl(NewCusListActivity.this) + "/kyapi/clientCrowd/getCrowdAliasListByCrowdId";
        params.put("crowdId", crowdId);
        NetworkTask.getInstance().OkHttpNoteApi(URl, params, new FastJsonCallback(NewCusListActivity.this, URl, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    crowdAliasBean = JSON.parseArray(httpRes.getData(), CrowdAliasBean.class);
                    // Nothing is built for an empty alias list, and loadListData then sends an
                    // empty crowd list once crowdId is cleared.
                    if(crowdAliasBean==null|| crowdAliasBean.size()==0) return;
                    horizontalsv.setVisibility(View.VISIBLE);
                    addCrowdAliasView();
                }
            }

            @Override
            public void _onError(String error) {

            }
        });
    }

    private void addCrowdAliasView() {
        // Builds one chip per alias, with the alias id stored as the view tag. The chip matching
        // crowdId is highlighted and remembered, so the bar can scroll to it after layout.
        crowdAliaLayout.removeAllViews();
        int height = DensityUtil.dip2px(30);
        int weight=DensityUtil.dip2px(10);
        TextView tempTextview=null;
        for (CrowdAliasBean bean : crowdAliasBean) {
            final TextView textView= (TextView) LayoutInflater.from(NewCusListActivity.this).inflate(R.layout.view_cus_group_chexbox,null);
            textView.setText(bean.crowdAlia);
            textView.setTag(bean.crowdId);
            if(crowdId.equals(bean.crowdId)){
                textView.setTextColor(Color.parseColor("#E03236"));
                textView.setBackgroundResource(R.drawable.seletc_tag_yes);
                tempTextview=textView;

            }else{
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundResource(R.drawable.seletc_tag_no);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.setMargins(0,0,weight,0);
            textView.setLayoutParams(params);
            crowdAliaLayout.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    String crowdIdTemp= (String) textView.getTag();
                    // Tapping the active chip clears crowdId, so every alias is sent. Tapping
                    // another chip selects it and restyles all chips through selectCrowdAlias.
                    // Either way the list refreshes.
                    if(crowdId.equals(crowdIdTemp)){
                        crowdId="";
                        textView.setTextColor(Color.parseColor("#333333"));
                        TextViewUtils.setBoldText(textView,false);
                        textView.setBackgroundResource(R.drawable.seletc_tag_no);
                    }else{
                        textView.setTextColor(Color.parseColor("#E03236"));
                        textView.setBackgroundResource(R.drawable.seletc_tag_yes);
                        TextViewUtils.setBoldText(textView);
                        crowdId= (String) textView.getTag();
                        selectCrowdAlias();
                    }
                    listView.toRefresh();
                }
            });
        }
        // When no chip matches crowdId, the bar is not scrolled.
        if(tempTextview==null) return;
        final TextView finalTempTextview1 = tempTextview;
        horizontalsv.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so screen positions are real. The bar's left screen x is
                // cached in nestedScrollViewTop on first use, where 0 means not yet measured.
                if(nestedScrollViewTop==0){
                    int[] location = new int[2];
                    horizontalsv.getLocationOnScreen(location); // 获取在整个屏幕内的绝对坐标
                    nestedScrollViewTop=location[0];
                }
                int[] location = new int[2];
                finalTempTextview1.getLocationOnScreen(location); // 获取在整个屏幕内的绝对坐标
                // The offset is the chip's x minus the bar's x. Example: a bar at x 0 and a chip
                // at x 650 scroll by 650. Offsets under 200 px skip the smooth scroll.
                int translateX=location[0]-nestedScrollViewTop;
                horizontalsv.fling(translateX);
                if(translateX<200) return;
                horizontalsv.smoothScrollBy(translateX, 0);
            }
        });
    }

    private void selectCrowdAlias(){
        // Highlights the chip whose tag equals crowdId and turns all the other chips back to the
        // normal style.
        int childCount = crowdAliaLayout.getChildCount();
        if(childCount==0) return;
        for(int i=0;i<childCount;i++){
            TextView textView= (TextView) crowdAliaLayout.getChildAt(i);
            String crowdIdTemp= (String) textView.getTag();
            if(crowdId.equals(crowdIdTemp)){
                textView.setTextColor(Color.parseColor("#E03236"));
                textView.setBackgroundResource(R.drawable.seletc_tag_yes);
                TextViewUtils.setBoldText(textView,true);
            }else{
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setBackgroundResource(R.drawable.seletc_tag_no);
                TextViewUtils.setBoldText(textView,false);
            }
        }
    }

    /**
     * Cached left screen x of the crowd chip bar. 0 means addCrowdAliasView has not measured it
     * yet.
     */
    int nestedScrollViewTop=0;

    /**
     * Watches one bound input or date field. The type matches the group passed in by
     * ediTextListener: 1 for visit count, 2 for follow date, 3 for viewing date and 4 for visit
     * date.
     */
    class MyEditTextListener implements TextWatcher {
        private int type;

        private MyEditTextListener(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only non-empty text clears the matching preset tag group and its snapshot. Clearing
            // a field does not bring the tag back.
            if (!TextUtils.isEmpty(editable.toString())) {
                if (type == 1) {
                    kanfangcishuList = new ArrayList<>();
                    kanfangcishuListIndex = new ArrayList<>();
                    kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(),true);
                } else if (type == 2) {
                    genjinshijianList = new ArrayList<>();
                    genjinshijianListIndex = new ArrayList<>();
                    genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(),true);
                } else if (type == 3) {
                    kanfangshijianList = new ArrayList<>();
                    kanfangshijianListIndex = new ArrayList<>();
                    kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(),true);
                } else if (type == 4) {
                    jiafanshijianList = new ArrayList<>();
                    jiafanshijianListIndex = new ArrayList<>();
                    jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(),true);
                }
            }
        }
    }
}
