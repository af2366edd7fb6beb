/*
 * Shows a paged, filterable customer list loaded from the server and lets the user act on a
 * customer or pick one or several customers to hand back to the caller. Filter state is held in
 * fields: group id, price range, city code, sort type and the selected-tag index lists from the
 * right-hand drawer. The four drop-down tabs and the drawer update those fields and then call
 * listView.toRefresh(). The list's refresh and load-more callbacks rebuild a request from the
 * fields in loadListData, or in loadListDataSearch when a keyword is set. The intent extra "type"
 * (pageType) decides what a tap on a customer does: open its detail, return it through setResult,
 * bind it through glkh, or run the discount and requirement checks first. onCreate must run
 * initView before initData, because initData configures views that initView finds and inflates.
 */
package com.belrario.cus.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.BasicMyDialog;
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
import com.belrario.cus.adpater.FenZuChildAdapter;
import com.belrario.cus.adpater.FenZuGroupAdapter;
import com.belrario.cus.adpater.HotCityAdapter;
import com.belrario.cus.adpater.NewCustomerListAdapter;
import com.belrario.cus.adpater.PriceChildAdapter;
import com.belrario.cus.bean.CityConfigPriceList;
import com.belrario.cus.bean.ContactWxDetailBean;
import com.belrario.cus.bean.CusPriceBean;
import com.belrario.cus.bean.CustomerDiscount;
import com.belrario.cus.bean.GroupList;
import com.belrario.cus.bean.LudaikanInfoEvent;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.fragment.LibaoFragment;
import com.belrario.cus.fragment.ZhiYinXuQiuFragment;
import com.belrario.cus.listener.CusListItemListener;
import com.belrario.cus.listener.CusPinyinComparator;
import com.belrario.cus.method.CusTelMethod;
import com.belrario.cus.utils.CusDialogUtil;
import com.belrario.cus.utils.CusTimeUtil;
import com.belrario.cus.widget.CusDropDownMenu;
import com.belrario.cus.widget.CusSideBar;
import com.belrario.cus.widget.MultiCusPopupWindow;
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
import com.belrario.utils.DateUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.belrario.oa.entity.SelectCity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户列表页
 */
@Route(path = "/newcus/CusListActivity")
public class CusListActivity extends BaseActivity implements View.OnClickListener, CusListItemListener, CusSideBar.OnTouchingLetterChangedListener, CustomListView.OnRefreshListener,
        CustomListView.OnLoadMoreListener {
    /**
     * Locked closed in initView so it cannot be swiped open; the drop-down menu opens it in code
     * through openDrawer when the filter tab is tapped.
     */
    private DrawerLayout drawerLayout;

    private CusDropDownMenu dropDownMenu;
    private EditTextWithDelete searchEdit;
    private TextView rightTextView;
    private TextView keywordView;
    private TextView submit;
    private ImageView rightBtn;
    private DrawerTagFilterLabelView kuaisubiaoqian;
    private DrawerTagFilterLabelView xuqiuleixing;
    private DrawerTagFilterLabelView weituoleixing;
    private DrawerTagFilterLabelView zhiyemudi;
    private TextView zhiyemudilable;
    private EditText edit_max_number;//看房次数最大
    private EditText edit_nin_number;//看房次数最小
    private TextView tv_zjgjsj_start;//最近跟进时间
    private TextView tv_zjgjsj_end;//最近跟进时间
    private TextView tv_zjkfsj_start;//最近看房时间
    private TextView tv_zjkfsj_end;//最近看房时间
    private TextView tv_zjjfsj_start;//最近面访时间
    private TextView tv_zjjfsj_end;//最近面访时间
    private DrawerTagFilterLabelView huxing;
    private DrawerTagFilterLabelView kanfangcishu;
    private DrawerTagFilterLabelView genjinshijian;
    private DrawerTagFilterLabelView kanfangshijian;
    private DrawerTagFilterLabelView jiafanshijian;
    TagFilterLabelView tagFilterLabelView;

    TimePickerView pvTime;

    private ListView fenquntypeListview;
    private ListView fenqunchildListview;
    private FenZuGroupAdapter fenZuGroupAdapter;
    private FenZuChildAdapter fenZuChildAdapter;

    private ListView priceTypeListview;
    private ListView priceChildListview;
    FenZuGroupAdapter priceGroupAdapter;
    PriceChildAdapter priceChildAdapter;

    //城市选择
    private CusSideBar schoolSidrbar;
    private TextView schooldialog;
    private ListView cityListView;
    private CityListAdapter selectCityAdapter;
    HotCityAdapter mHotCityAdapter;
    private TextView selectCityView;
    private RelativeLayout cleanLayout;
    private LinearLayout layout_city_hot;
    private MyGridView remenchengshi;

    private LinearLayout biaoqianlayout;
    private ImageView imgSort;
    private DrawerTagFilterLabelView tagfilterview;
    private LinearLayout libaolayout;
    private FrameLayout noDataFLayout;

    private CustomListView listView;
    private CusBottomSheetFragment mBottomSheetFragment;

    private NewCustomerListAdapter mApdater;
    private ContactWxDetailBean entity;

    private TextView tvMultiCusNum1, tvMultiCusNum2, tvMultiCusNum3;
    private ImageView ivMultiNum;
    private TextView tvMultiNext;
    private ConstraintLayout rlMultiLayout;

    List<SelectCity> hotList = new ArrayList<>();//热点城市
    /**
     * One-based page index for the full list and for keyword search. onRefresh resets it to 1 and
     * onLoadMore increments it; loadListData treats page 1 as "replace the adapter" and any later
     * page as "append".
     */
    private int pageNum = 1;

    /**
     * Tab titles in popupViews order. The menu callback and setTabTextPostion address these tabs
     * as 0, 2, 4 and 6, while setSelect addresses them as 0 to 3.
     */
    private String[] headers = {"所有客户", "需求价格", "意向城市", "筛选"};
    /**
     * Filled in setDropDownMenu in the same order as headers: group picker, price picker, city
     * picker, then a bare placeholder for the filter tab.
     */
    private List<View> popupViews = new ArrayList<>();

    private List<SelectCity> selectCityList = new ArrayList<>();//所有城市

    /**
     * Stored lower and upper bounds of the viewing count sent as bandLookNumberStart/End. The
     * submit button copies them from the edit boxes only when a box is non-empty, and reset or a
     * failed range check clears them.
     */
    private String min_number = "";
    private String max_number = "";
    /**
     * Empty means no city filter. It is also sent as cityCode, and getCityPrice uses it to choose
     * between the default price table and a per-city one.
     */
    private String cityCod = "";//城市code
    /**
     * Set only by the multi-select search box; when it holds text, onRefresh and onLoadMore call
     * loadListDataSearch instead of loadListData.
     */
    private String keywordStr;//搜索的关键字
    private int glPageType;
    /**
     * Tag of the chosen sort option converted to a string and sent as "sort"; empty until the user
     * picks one.
     */
    private String sortType = "";//排序类型
    /**
     * Label of the current sort option, passed to the sort sheet so it shows the current choice as
     * selected.
     */
    private String sortStr = "默认排序";
    /**
     * Price bounds in the form produced by getPrice(CusPriceBean); empty means no bound.
     * loadListData sends them under rent or sale keys depending on priceGroupPostion.
     */
    private String priceStrat = "";//需求最低价格
    private String priceEnd = "";//需求最高价格
    /**
     * True while the gift layer is shown after isExistGift finds a gift; it blocks the search
     * entry and is cleared by unlockGift.
     */
    private boolean isDaliBao = false;
    private boolean isHZ;

    /**
     * Intent extra, default 0. For pageType 1, 4 or 5, any value other than -1 adds
     * filtraSpecialData=1 to both list requests.
     */
    private int filtraSpecialData;
    private int addcustomer;
    private LinearLayout llAddCustomer;
    private boolean isZjkh;
    private String callback;// js调用的回调

    /**
     * Kept in step with selCusListEntityIdList: the same customer is added to or removed from
     * both. The adapter callback replaces their contents with clear and addAll instead of
     * reassigning them, so the list objects given to the adapter constructor stay the ones being
     * updated.
     */
    private List<CusListEntity> selCusListEntityList = new ArrayList<>();//选中的客户
    private List<String> selCusListEntityIdList = new ArrayList<>();//选中的客户id
    private boolean isSelMore;

    private boolean showMore = false;
    /**
     * 看房次数
     */
    private List<String> kanfangcishuList;
    /**
     * Each filter group keeps two lists. The names feed the summary string built in getShaiXuan,
     * and the indices are used to rebuild the tags in setDataShaiXuan and to look up request keys
     * in getSeltagKey. All of them stay null until getShaiXuan or refshShaiXuanData first assigns
     * them.
     */
    private List<Integer> kanfangcishuListIndex;
    /**
     * 最近跟进时间
     */
    private List<String> genjinshijianList;
    private List<Integer> genjinshijianListIndex;
    /**
     * 最近看房时间
     */
    private List<String> kanfangshijianList;
    private List<Integer> kanfangshijianListIndex;
    /**
     * 最近面访时间
     */
    private List<String> jiafanshijianList;
    private List<Integer> jiafanshijianListIndex;
    /**
     * 快速标签
     */
    private List<String> ksBiaoqianList;
    private List<Integer> kuaisubiaoqianIndex;
    /**
     * 需求类型
     */
    private List<String> xuqiuList;
    private List<Integer> xuqiuListIndex;
    /**
     * 置业目的
     */
    private List<String> zhiyemudiList;
    private List<Integer> zhiyemudiListIndex;
    /**
     * 户型
     */
    private List<String> huxingiList;
    private List<Integer> huxingiListIndex;
    /**
     * 委托放盘类型
     */
    private List<String> weituoList;
    private List<Integer> weiTuoListIndex;

    /**
     * Intent extra "type" that sets the tap behaviour in onItemListener: 1, 2, 4 and 5 are picker
     * or binding modes and any other value opens the detail screen. initData forces it to 4 when a
     * JS callback name is supplied.
     */
    private int pageType;

    /**
     * Codes passed to initTimePicker so its selection callback knows which of the six date boxes
     * to fill.
     */
    public static final int ZJGJSJ_START_DATE = 1;//最近跟进时间
    public static final int ZJGJSJ_END_DATE = 2;//最近跟进时间
    public static final int ZJKFSJ_START_DATE = 3;//最近看房时间
    public static final int ZJKFSJ_END_DATE = 4;//最近看房时间
    public static final int ZJJFSJ_START_DATE = 5;//最近面访时间
    public static final int ZJJFSJ_END_DATE = 6;//最近面访时间
    /**
     * List currently behind the price child list; click positions in that list index straight into
     * it.
     */
    private List<CusPriceBean> priceList; //需求价格列表数据

    //切换价格选择
    private int priceGroupPostion = 0;
    /**
     * Price range config for the current city, or the default from AddCusData. getCityPrice
     * replaces it and updataPrice reads it.
     */
    private CityConfigPriceList priceStartBean;
    private int priceChilePostion = -1;
    /**
     * Selected group type: 0 for all customers, 1 for my groups, 2 for system groups. It starts
     * from the intent's crowdType and decides which cached list a child click reads.
     */
    private int groupTypePostion;

    /**
     * Group name and id preselected by the caller. While crowdName is non-empty, each getPostGroup
     * response selects that group again and refreshes the list.
     */
    private String crowdName;
    private String crowdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_list);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // initData reads intent extras and sets up adapters on views that initView finds or
        // inflates, so this order is required.
        initView();
        initData();
        // Loads the price table for the current city; with no city chosen yet this uses the
        // default table synchronously.
        getCityPrice();//获取默认价格

        // Picker and binding modes load the list right away. The plain list first asks
        // isExistGift, which loads the list only when no gift is pending or the check fails.
        if (pageType == 1 || pageType == 2 || pageType == 4 || pageType == 5) {
            loadListData(true);

        } else {
            isExistGift();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so groups created or renamed on other screens show up. With a
        // preselected crowdName this also refreshes the list each time.
        getPostGroup();
    }

    private void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dropDownMenu = findViewById(R.id.dropDownMenu);
        findViewById(R.id.ll_search).setOnClickListener(this);
        searchEdit = findViewById(R.id.keywordViewEdit);
        rightBtn = findViewById(R.id.right_btn);
        rightTextView = findViewById(R.id.right_text);
        rightBtn.setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        keywordView = findViewById(R.id.keywordView);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        kuaisubiaoqian = findViewById(R.id.kuaisubiaoqian);
        xuqiuleixing = findViewById(R.id.xuqiuleixing);
        weituoleixing = findViewById(R.id.weituoleixing);
        zhiyemudi = findViewById(R.id.zhiyemudi);
        zhiyemudilable = findViewById(R.id.zhiyemudilable);
        huxing = findViewById(R.id.huxing);
        tagFilterLabelView = findViewById(R.id.tagfilter);
        edit_nin_number = findViewById(R.id.edit_nin_number);
        edit_max_number = findViewById(R.id.edit_max_number);
        kanfangcishu = findViewById(R.id.kanfangcishu);
        tv_zjgjsj_start = findViewById(R.id.tv_zjgjsj_start);
        tv_zjgjsj_end = findViewById(R.id.tv_zjgjsj_end);
        genjinshijian = findViewById(R.id.genjinshijian);
        tv_zjgjsj_start.setOnClickListener(this);
        tv_zjgjsj_end.setOnClickListener(this);
        tv_zjkfsj_start = findViewById(R.id.tv_zjkfsj_start);
        tv_zjkfsj_end = findViewById(R.id.tv_zjkfsj_end);
        kanfangshijian = findViewById(R.id.kanfangshijian);
        tv_zjkfsj_start.setOnClickListener(this);
        tv_zjkfsj_end.setOnClickListener(this);
        tv_zjjfsj_start = findViewById(R.id.tv_zjjfsj_start);
        tv_zjjfsj_end = findViewById(R.id.tv_zjjfsj_end);
        jiafanshijian = findViewById(R.id.jiafanshijian);
        findViewById(R.id.chongzhi).setOnClickListener(this);
        tv_zjjfsj_start.setOnClickListener(this);
        tv_zjjfsj_end.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        // Must run before the tagfilterview listener below, because tagfilterview, listView and
        // the other list-area views only exist once setDropDownMenu has inflated view_cus_list.
        setDropDownMenu();//设置下拉栏
        ediTextListener();

        rlMultiLayout = findViewById(R.id.rl_multi_next);
        tvMultiCusNum1 = (TextView) findViewById(R.id.tv_multi_cus_num1);
        tvMultiCusNum2 = (TextView) findViewById(R.id.tv_multi_cus_num2);
        tvMultiCusNum3 = (TextView) findViewById(R.id.tv_multi_cus_num3);
        ivMultiNum = (ImageView) findViewById(R.id.iv_multi_cus_num);
        tvMultiNext = (TextView) findViewById(R.id.tv_multi_cus_next);
        tvMultiNext.setOnClickListener(this);
        tvMultiCusNum1.setOnClickListener(this);
        tvMultiCusNum2.setOnClickListener(this);
        tvMultiCusNum3.setOnClickListener(this);
        ivMultiNum.setOnClickListener(this);
        llAddCustomer = (LinearLayout) findViewById(R.id.ll_add_customer);
        llAddCustomer.setOnClickListener(this);

        // Empty on purpose: the selection stays inside the widget until getShaiXuan reads it on
        // submit.
        weituoleixing.setMoreSelectClickListener(new DrawerTagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String tagType, List<Integer> selectTagsIndex, List<String> list) {
            }
        });
        // An empty name means the requirement type was deselected, so the purpose tags are cleared
        // and the placeholder label shows. Position 0 loads rental purposes and any other position
        // loads purchase purposes. If the price picker is on the matching group, the price list is
        // reloaded too.
        xuqiuleixing.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                zhiyemudilable.setVisibility(View.GONE);
                zhiyemudi.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(name)) {
                    zhiyemudilable.setVisibility(View.VISIBLE);
                    zhiyemudi.onCreateTagByObject(new ArrayList(), true);
                    zhiyemudi.setVisibility(View.GONE);
                } else if (position == 0) { //租房目的
                    zhiyemudi.onCreateTagByObject(AddCusData.getZufangMudi(), true);
                    if (priceGroupPostion == 1) {
                        priceList = getPrice(1);
                    }
                } else {
                    zhiyemudi.onCreateTagByObject(AddCusData.gouFangMudiTag(), true);
                    if (priceGroupPostion == 2) {
                        priceList = getPrice(2);
                    }
                }
            }
        });
        kuaisubiaoqian.setMoreSelectClickListener(new DrawerTagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String name, List<Integer> selectTagsIndex, List<String> selectTagsName) {
            }
        });
        // Quick-tag row above the list. Tag positions 0 and 1 each report one of two analytics
        // events, depending on whether that tag's name is now among the selected names. The
        // selection is then copied into the drawer's quick-tag group so the two stay in step, and
        // moreIsSelect applies it at once without waiting for submit.
        tagfilterview.setMoreSelectClickListener(new DrawerTagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String name, List<Integer> selectTagsIndex, List<String> list) {
                if (position == 0) {
                    if (selectTagsIndex != null && list.contains("有新动态")) {
                        HashMap<String, String> mapData = new HashMap<String, String>();
                        mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                        DSAgent.onEvent("A31674368", mapData);
                    } else {
                        HashMap<String, String> mapData = new HashMap<String, String>();
                        mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                        DSAgent.onEvent("A91721216", mapData);
                    }
                } else if (position == 1) {
                    if (selectTagsIndex != null && list.contains("星标客户")) {
                        HashMap<String, String> mapData = new HashMap<String, String>();
                        mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                        DSAgent.onEvent("A49114880", mapData);
                    } else {
                        HashMap<String, String> mapData = new HashMap<String, String>();
                        mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                        DSAgent.onEvent("A21744640", mapData);
                    }
                }
                kuaisubiaoqianIndex = selectTagsIndex;
                kuaisubiaoqian.onCreateTagByObject(AddCusData.getBiaoQianTag(), kuaisubiaoqianIndex, null, true);
                moreIsSelect();//多选
            }
        });

        // Both opening and closing the drawer hide the soft keyboard, which may still be up from
        // the range edit boxes.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                SystemUtils.hideKeyBoard(CusListActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                SystemUtils.hideKeyBoard(CusListActivity.this);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 根据种类返回需求价格
     */
    private List<CusPriceBean> getPrice(int s) {
        // s == 1 picks the rent config and any other value picks the sale config.
        List<CusPriceBean> result = new ArrayList<>();

        if (s == 1) {
            result = priceStartBean.getZfConfig();
        } else {
            result = priceStartBean.getEsfConfig();
        }

        // Puts a zero-valued "不限" entry at the front unless one is already there. The list comes
        // from priceStartBean and is changed in place, so this check stops repeat calls from
        // adding a second entry. For example, [100-200, 200-300] becomes ["不限" 0-0, 100-200,
        // 200-300], and the next call leaves it as is.
        if (result != null && result.size() != 0) {
            if (!result.get(0).getName().equals("不限")) {
                CusPriceBean priceBean = new CusPriceBean();
                priceBean.setName("不限");
                priceBean.setValueStart(0d);
                priceBean.setValueEnd(0d);
                result.add(0, priceBean);
            }
        }

        return result;
    }


    /**
     * 多选
     */
    private void moreIsSelect() {
        // getShaiXuan does more than return a summary: it also copies every drawer selection into
        // the fields that loadListData sends. Only whether the summary is empty matters here, and
        // it decides whether the filter tab (index 3) is marked active.
        String shxuanStr = "";
        shxuanStr = getShaiXuan();
        if (!TextUtils.isEmpty(shxuanStr)) {
            dropDownMenu.setSelect(3, true);
            dropDownMenu.setTabTextPostion(getString(R.string.cus_list_shaixuan), 6);
        } else {
            dropDownMenu.setSelect(3, false);
            dropDownMenu.setTabTextPostion(getString(R.string.cus_list_shaixuan), 6);
        }

        // Closes any open popup and triggers a reload so the new quick-tag filter takes effect.
        dropDownMenu.closeMenu();
        listView.toRefresh();
    }

    /**
     * 输入框监听
     */
    private void ediTextListener() {
        // Type codes 1 to 4 match viewing count, follow-up time, viewing time and visit time.
        // Typing a range clears that criterion's preset tags, and the listeners below clear the
        // range when a preset is picked, so only one of the two is in effect for each criterion.
        edit_nin_number.addTextChangedListener(new MyEditTextListener(1));
        edit_max_number.addTextChangedListener(new MyEditTextListener(1));
        tv_zjgjsj_start.addTextChangedListener(new MyEditTextListener(2));
        tv_zjgjsj_end.addTextChangedListener(new MyEditTextListener(2));
        tv_zjkfsj_start.addTextChangedListener(new MyEditTextListener(3));
        tv_zjkfsj_end.addTextChangedListener(new MyEditTextListener(3));
        tv_zjjfsj_start.addTextChangedListener(new MyEditTextListener(4));
        tv_zjjfsj_end.addTextChangedListener(new MyEditTextListener(4));


        // An empty name means the tag was deselected, and then the range boxes are left alone.
        // Setting the boxes to "" fires MyEditTextListener with empty text, which it ignores, so
        // the tag choice is not undone.
        kanfangcishu.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                if (!TextUtils.isEmpty(name)) {
                    edit_nin_number.setText("");
                    edit_max_number.setText("");
                }
            }
        });
        genjinshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                if (!TextUtils.isEmpty(name)) {
                    tv_zjgjsj_start.setText("");
                    tv_zjgjsj_end.setText("");
                }
            }
        });


        kanfangshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                if (!TextUtils.isEmpty(name)) {
                    tv_zjkfsj_start.setText("");
                    tv_zjkfsj_end.setText("");
                }
            }
        });


        jiafanshijian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String name) {
                if (!TextUtils.isEmpty(name)) {
                    tv_zjjfsj_start.setText("");
                    tv_zjjfsj_end.setText("");
                }
            }
        });
    }

    /**
     * 初始化下拉框
     */
    private void setDropDownMenu() {
        //分去View
        View qunView = LayoutInflater.from(this).inflate(R.layout.view_select_fenzu, null);
        // Views are added in headers order because the menu pairs popupViews with the tab titles
        // by position.
        fenquntypeListview = qunView.findViewById(R.id.fenquntype);
        fenqunchildListview = qunView.findViewById(R.id.listview);
        popupViews.add(qunView);
        //价格
        View xuqiuView = LayoutInflater.from(this).inflate(R.layout.view_select_xuqiu, null);
        priceTypeListview = xuqiuView.findViewById(R.id.pricetype);
        priceChildListview = xuqiuView.findViewById(R.id.pricelistview);
        popupViews.add(xuqiuView);
        //意向城市
        View cityView = LayoutInflater.from(this).inflate(R.layout.view_select_city, null);
        schoolSidrbar = cityView.findViewById(R.id.school_friend_sidrbar);
        cityListView = cityView.findViewById(R.id.pinnedSectionListView1);//城市列表
        layout_city_hot = cityView.findViewById(R.id.layout_city_hot);
        schooldialog = cityView.findViewById(R.id.school_friend_dialog);
        popupViews.add(cityView);
        //筛选用来占位
        View shaixuanView = new View(this);
        popupViews.add(shaixuanView);
        //所有客户
        View view_cus_list = LayoutInflater.from(this).inflate(R.layout.view_cus_list, null);
        biaoqianlayout = view_cus_list.findViewById(R.id.biaoqianlayout);
        imgSort = view_cus_list.findViewById(R.id.img_sort);
        imgSort.setOnClickListener(this);
        noDataFLayout = view_cus_list.findViewById(R.id.no_data_fLayout);
        View jiesuo = view_cus_list.findViewById(R.id.jiesuo);
        jiesuo.setOnClickListener(this);
        libaolayout = view_cus_list.findViewById(R.id.libaolayout);
        listView = view_cus_list.findViewById(R.id.custom_list);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Load more stays off until the first response calls setCusCanLoadMore with the real page
        // count.
        listView.setCusCanLoadMore(false);
        tagfilterview = view_cus_list.findViewById(R.id.tagfilterview);

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view_cus_list, getString(R.string.cus_list_shaixuan));
        // Tab indices 0, 2 and 4 only report analytics. Index 6 (the filter tab) opens the drawer
        // and rebuilds its tags from the last applied index lists, so selections the user made
        // without submitting are dropped.
        dropDownMenu.setOnClick(new MenuOnItemClickListener() {
            @Override
            public void onItemClick(int position, int tabindex) {
                if (tabindex == 0) { //所有客户
                    HashMap<String, String> mapData = new HashMap<String, String>();
                    mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                    DSAgent.onEvent("A29899008", mapData);

                } else if (tabindex == 2) {
                    HashMap<String, String> mapData = new HashMap<String, String>();
                    mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                    DSAgent.onEvent("A54187008", mapData);
                } else if (tabindex == 4) {
                    HashMap<String, String> mapData = new HashMap<String, String>();
                    mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                    DSAgent.onEvent("A80016128", mapData);
                }

                if (tabindex == 6) {
                    HashMap<String, String> mapData = new HashMap<String, String>();
                    mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                    DSAgent.onEvent("A10039552", mapData);

                    drawerLayout.openDrawer(Gravity.RIGHT);
                    setDataShaiXuan();
                }
            }
        });
    }

    /**
     * Null until the first getPostGroup response; qunType then replaces all three with fresh lists
     * on every response.
     */
    private List<GroupList> myGroup;//我的群组
    private List<GroupList> xiTongGroup;//系统群组
    private List<GroupList> sharGroup;//群组分享记录

    /**
     * Single "所有客户" entry with an empty crowd id; loadListData omits crowdId when the id is empty,
     * so choosing it removes the group filter.
     */
    private List<GroupList> getList() {
        GroupList group1 = new GroupList();
        group1.setCrowdName("所有客户");
        group1.setCrowdId("");
        List<GroupList> group = new ArrayList<>();
        group.add(group1);

        return group;
    }

    /**
     * 分组下拉框选择
     */
    private void setFenqunSelectData() {
        // The left list holds the group types in the order that groupTypePostion uses (0, 1, 2);
        // the right list shows the groups of the selected type.
        List<String> fenqunList = new ArrayList<>();
        fenqunList.add("所有客户");
        fenqunList.add("我的群组");
        fenqunList.add("系统群组");


        fenZuGroupAdapter = new FenZuGroupAdapter(this, fenqunList);
        fenquntypeListview.setAdapter(fenZuGroupAdapter);

        fenZuChildAdapter = new FenZuChildAdapter(this);
        fenqunchildListview.setAdapter(fenZuChildAdapter);

        fenZuChildAdapter.setData(getList()); //所有客户


        fenquntypeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Tapping the type that is already selected does nothing, unless the child list is
                // empty, in which case the type is applied again.
                if (fenZuChildAdapter.getCount() != 0) {
                    if (groupTypePostion == position) {
                        return;
                    }
                }

                groupTypePostion = position;
                fenZuGroupAdapter.setSelect(position);
                fenZuGroupAdapter.notifyDataSetChanged();
                fenZuChildAdapter.setSelect(-1);

                String tabStr = "所有客户";
                // "All customers" needs no child pick, so it clears crowdId, resets the tab and
                // reloads right away. The other two types only fill the child list and wait for a
                // child click.
                if (position == 0) {
                    fenZuChildAdapter.setData(getList());
                    dropDownMenu.setSelect(0, false);
                    dropDownMenu.setTabText(tabStr);
                    dropDownMenu.closeMenu();
                    crowdId = "";
                    listView.toRefresh();
                } else if (position == 1) {
                    // If the groups have not arrived yet, an empty list is set so the adapter has
                    // data. A later getPostGroup response swaps in the real list for the type
                    // selected at that moment.
                    if (myGroup == null) {
                        ToastUtil.showSingletonToast(CusListActivity.this, "群组获取中，请稍后");
                        myGroup = new ArrayList<>();
                    }
                    fenZuChildAdapter.setData(myGroup);
                } else if (position == 2) {
                    if (xiTongGroup == null) {
                        ToastUtil.showSingletonToast(CusListActivity.this, "群组获取中，请稍后");
                        xiTongGroup = new ArrayList<>();
                    }
                    fenZuChildAdapter.setData(xiTongGroup);
                }
            }
        });

        fenqunchildListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DSAgent.onAdapterClickView(parent, view, position);
                String tabStr = "所有客户";
                // Reads the group from the cached list that matches the selected type. Any other
                // type clears crowdId, and the tab title stays "所有客户". The tab is marked active
                // only when a real group type is chosen.
                if (groupTypePostion == 1) {
                    tabStr = myGroup.get(position).getCrowdName();
                    crowdId = myGroup.get(position).getCrowdId();
                } else if (groupTypePostion == 2) {
                    tabStr = xiTongGroup.get(position).getCrowdName();
                    crowdId = xiTongGroup.get(position).getCrowdId();
                } else {
                    crowdId = "";
                }
                if (groupTypePostion == 0) {
                    dropDownMenu.setSelect(0, false);
                } else {
                    dropDownMenu.setSelect(0, true);
                }
                dropDownMenu.setTabText(tabStr);
                dropDownMenu.closeMenu();
                listView.toRefresh();
                fenZuChildAdapter.setSelect(position);

                HashMap<String, String> mapData = new HashMap<String, String>();
                mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                mapData.put("groupId", crowdId);
                mapData.put("groupName", tabStr);
                DSAgent.onEvent("A68311040", mapData);
            }
        });
    }

    /**
     * 设置价格数据
     */
    private void setPriceSelsectData() {
        // Group order must match priceGroupPostion: 0 for no limit, 1 for rent, 2 for sale.
        List<String> priceTitleList = new ArrayList<>();
        priceTitleList.add("不限");
        priceTitleList.add("租价");
        priceTitleList.add("售价");

        priceGroupAdapter = new FenZuGroupAdapter(this, priceTitleList);
        priceTypeListview.setAdapter(priceGroupAdapter);

        // Starts with only the "不限" entry until the user picks rent or sale.
        updataPrice(0);

        priceTypeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A repeated tap on the current group is ignored. Switching group rebuilds the
                // child list and clears its selection, but does not reload the customer list until
                // a child is picked.
                if (priceGroupPostion == position) {
                    return;
                }
                priceGroupPostion = position;
                updataPrice(position);
                priceChilePostion = -1;
                priceGroupAdapter.setSelect(position);
                priceGroupAdapter.notifyDataSetChanged();
            }
        });
        priceChildListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                CusPriceBean priceBean;
                // getPrice(CusPriceBean) turns the chosen range into priceStrat and priceEnd. The
                // tab is marked active even when "不限" is chosen.
                String tabStr = priceList.get(position).getName();
                priceBean = priceList.get(position);
                getPrice(priceBean);
                dropDownMenu.setSelect(1, true);
                priceChildAdapter.setSelect(position);
                priceChildAdapter.notifyDataSetChanged();
                dropDownMenu.setTabText(tabStr);
                dropDownMenu.closeMenu();
                listView.toRefresh();
            }
        });

    }

    /**
     * @param position 更新到哪个位置
     */
    private void updataPrice(int position) {
        // Falls back to the default table when no city table has been loaded yet.
        if (priceStartBean == null) {
            priceStartBean = AddCusData.getpriceStartBean();
        }

        if (position == 0) {
            priceList = new ArrayList<>();
            CusPriceBean bean = new CusPriceBean();
            bean.setName("不限");
            bean.setValueStart(0d);
            bean.setValueEnd(0d);
            priceList.add(bean);
        } else if (position == 1) {
            priceList = getPrice(1);
        } else {
            priceList = getPrice(2);
        }
        // A new adapter with no selection is built each time, so any highlighted range is dropped
        // whenever the group or the table changes.
        priceChildAdapter = new PriceChildAdapter(this, priceList);
        priceChildAdapter.setSelect(-1);
        priceChildListview.setAdapter(priceChildAdapter);
    }

    /**
     * 选择城市
     */
    private void initCityData() {
        // Builds the sorted city list and collects hot cities into hotList, which must be filled
        // before the hot-city adapter below is created from it.
        selectCityList = getSelectCity(NewCityUtils.getInstance().getCityList(this));
        View head = LayoutInflater.from(this).inflate(R.layout.activity_hot_city, null);
        cleanLayout = head.findViewById(R.id.cleanLayout);
        remenchengshi = head.findViewById(R.id.remenchengshi);
        selectCityView = head.findViewById(R.id.selectCity);
        View delcity = head.findViewById(R.id.delCity);//清空城市
        // Clearing the city also resets the price picker to "no limit" and reloads the default
        // price table, because the price ranges belong to a city and the old bounds may not exist
        // in the new table.
        delcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                cityCod = "";
                dropDownMenu.setSelect(2, false);
                dropDownMenu.setSelectedTabTextPostion("意向城市", 4);
                cleanLayout.setVisibility(View.GONE);
                selectCityView.setText("");
                selectCityAdapter.setCityCode(cityCod);
                selectCityAdapter.notifyDataSetChanged();
                mHotCityAdapter.setCityCode(cityCod);
                mHotCityAdapter.notifyDataSetChanged();
//                需求价格
                dropDownMenu.setSelect(1, false);
                dropDownMenu.setTabTextPostion("需求价格", 2);
                priceGroupPostion = 0;
                priceGroupAdapter.setSelect(priceGroupPostion);
                priceGroupAdapter.notifyDataSetChanged();
                getCityPrice();//城市区间
                priceStrat = "";//需求最低价格
                priceEnd = "";//需求最高价格
                listView.toRefresh();
                ToastUtil.showSingletonToast("清空意向城市成功");
            }
        });
        mHotCityAdapter = new HotCityAdapter(this, hotList, cityCod);
        // The tab, label and menu are updated before the same-code check, so tapping the current
        // city again just closes the menu without a reload. A different city resets the price
        // choice in the same way as clearing the city.
        mHotCityAdapter.setOnItemClick(new HotCityAdapter.OnItemClick() {
            @Override
            public void onClickListener(SelectCity item) {
                dropDownMenu.setSelect(2, true);
                dropDownMenu.setSelectedTabTextPostion(item.getName(), 4);
                cleanLayout.setVisibility(View.VISIBLE);
                selectCityView.setText("当前意向城市:" + item.getName());
                String tempCodeStr = item.getCode();
                dropDownMenu.closeMenu();
                if (!TextUtils.isEmpty(cityCod)) {
                    if (cityCod.equals(tempCodeStr)) {
                        return;
                    }
                }
                cityCod = tempCodeStr;
                selectCityAdapter.setCityCode(tempCodeStr);
                selectCityAdapter.notifyDataSetChanged();
                mHotCityAdapter.setCityCode(tempCodeStr);
                mHotCityAdapter.notifyDataSetChanged();

//                需求价格
                dropDownMenu.setSelect(1, false);
                dropDownMenu.setTabTextPostion("需求价格", 2);
                priceGroupPostion = 0;
                priceGroupAdapter.setSelect(priceGroupPostion);
                priceGroupAdapter.notifyDataSetChanged();
                getCityPrice();//城市区间
                priceStrat = "";//需求最低价格
                priceEnd = "";//需求最高价格
                listView.toRefresh();
            }
        });
        remenchengshi.setAdapter(mHotCityAdapter);
        layout_city_hot.addView(head);
        // The comparator orders the full list for the letter index; the adapter receives cityCod
        // so it can highlight the current city.
        Collections.sort(selectCityList, new CusPinyinComparator());
        selectCityAdapter = new CityListAdapter(CusListActivity.this, selectCityList, cityCod);
        cityListView.setAdapter(selectCityAdapter);
        // Same flow as the hot-city click, but the city is read from selectCityList by position.
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                dropDownMenu.setSelect(2, true);
                dropDownMenu.setSelectedTabTextPostion(selectCityList.get(position).getName(), 4);
                cleanLayout.setVisibility(View.VISIBLE);
                selectCityView.setText("当前意向城市:" + selectCityList.get(position).getName());
                String tempCodeStr = selectCityList.get(position).getCode();
                dropDownMenu.closeMenu();
                if (!TextUtils.isEmpty(cityCod)) {
                    if (cityCod.equals(tempCodeStr)) {
                        return;
                    }
                }
                cityCod = tempCodeStr;
                selectCityAdapter.setCityCode(tempCodeStr);
                selectCityAdapter.notifyDataSetChanged();
                mHotCityAdapter.setCityCode(tempCodeStr);
                mHotCityAdapter.notifyDataSetChanged();

//                需求价格
                dropDownMenu.setSelect(1, false);
                dropDownMenu.setTabTextPostion("需求价格", 2);
                priceGroupPostion = 0;
                priceGroupAdapter.setSelect(priceGroupPostion);
                priceGroupAdapter.notifyDataSetChanged();
                getCityPrice();//城市区间
                priceStrat = "";//需求最低价格
                priceEnd = "";//需求最高价格
                listView.toRefresh();
            }
        });
        // The sidebar shows the touched letter in schooldialog and calls onTouchingLetterChanged
        // to scroll the list.
        schoolSidrbar.setTextView(schooldialog);
        schoolSidrbar.setOnTouchingLetterChangedListener(this);
    }

    /**
     * 获取所有的城市，并收集热点城市
     *
     * @param citysList
     * @return
     */
    private List<SelectCity> getSelectCity(List<City> citysList) {
        List<SelectCity> selectCityList = new ArrayList<SelectCity>();
        for (City city : citysList) {
            SelectCity tmpCity = new SelectCity();
            tmpCity.setName(city.getName());
            tmpCity.setCode(city.getCode());
            // The index letter is the upper-cased first character of the name spelling, for
            // example "shenzhen" gives "S", or "" when no spelling exists.
            tmpCity.setLetter(TextUtils.isEmpty(city.getNameSpell()) ? "" : city.getNameSpell().substring(0, 1).toUpperCase());
            selectCityList.add(tmpCity);

            String tempNameStr = city.getName();
            // A city whose name contains any of the nine fixed name fragments is also copied into
            // hotList with letter "*". hotList is a field, so each call adds to it.
            if (tempNameStr.contains("深圳") || tempNameStr.contains("东莞") || tempNameStr.contains("惠州")
                    || tempNameStr.contains("广州") || tempNameStr.contains("中山") || tempNameStr.contains("佛山")
                    || tempNameStr.contains("江门") || tempNameStr.contains("清远") || tempNameStr.contains("珠海")) {
                SelectCity tmpCity1 = new SelectCity();
                tmpCity1.setName(city.getName());
                tmpCity1.setCode(city.getCode());
                tmpCity1.setLetter("*");
                hotList.add(tmpCity1);
            }
        }
        return selectCityList;
    }

    private void initData() {
        glPageType = getIntent().getIntExtra("glPageType", 0);
        pageType = getIntent().getIntExtra("type", 0);
        isSelMore = getIntent().getBooleanExtra("isSelMore", false);
        filtraSpecialData = getIntent().getIntExtra("filtraSpecialData", 0);
        addcustomer = getIntent().getIntExtra("addcustomer", 0);

        isZjkh = getIntent().getBooleanExtra("isZjkh", false);

        callback = getIntent().getStringExtra("callback");

        isHZ = getIntent().getBooleanExtra("isHZ", false);

        // A JS callback name switches to pick-and-return mode 4 and shows the add-customer entry,
        // whatever "type" the intent carried.
        if (!TextUtils.isEmpty(callback)) {
            pageType = 4;
            addcustomer = 1; // 显示新增客户
        }

        if (pageType == 1 || pageType == 4 || pageType == 5) {
            biaoqianlayout.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
        } else if (pageType == 2) {
            biaoqianlayout.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
            // Binding mode keeps the contact entity, whose id glkh sends as viewId.
            if (getIntent().getSerializableExtra("contactWx") != null) {
                entity = (ContactWxDetailBean) getIntent().getSerializableExtra("contactWx");
            }
        }

        // Multi-select swaps the search entry that opens a new screen for an inline box. Its
        // callback reloads the full list when the box is cleared and otherwise runs a keyword
        // search from page 1.
        if (isSelMore) { //是否多选客户
            findViewById(R.id.ll_search).setVisibility(View.GONE);
            searchEdit.setVisibility(View.VISIBLE);
            searchEdit.setContentCallback(new ContainsEmojiEditText.ContentCallback() {
                @Override
                public void onContentCallback() {
                    keywordStr = searchEdit.getText().toString().trim();
                    pageNum = 1;
                    if (TextUtils.isEmpty(keywordStr)) {
                        closeNoData();
                        listView.setVisibility(View.VISIBLE);
                        loadListData(true);
                    } else {
                        loadListDataSearch(keywordStr);
                    }
                }
            });
            rlMultiLayout.setVisibility(View.VISIBLE);
            String selEntity = getIntent().getStringExtra("selEntity");
            String selEntityId = getIntent().getStringExtra("selEntityId");
            // Restores an earlier selection passed back in as two JSON arrays; both extras must be
            // non-empty. The bar then shows the count in bold dark text, or a gray "0" when the
            // restored list is empty.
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
                    TextViewUtils.setBoldText(tvMultiCusNum2, false);
                    tvMultiCusNum3.setTextColor(Color.parseColor("#999999"));
                }
            }
        }

        if (addcustomer == 1) {
            llAddCustomer.setVisibility(View.VISIBLE);
        } else {
            llAddCustomer.setVisibility(View.GONE);
        }
        crowdId = getIntent().getStringExtra("crowdId");
        crowdName = getIntent().getStringExtra("crowdName");
        // Maps the caller's crowdType to groupTypePostion: -1 gives 0 (all), 1 gives 2 (system)
        // and any other value gives 1 (mine). This matches qunType, where crowdType 1 is a system
        // group and 2 is one of mine.
        int crowdTYpe = getIntent().getIntExtra("crowdType", -1);
        if (crowdTYpe == -1) {
            groupTypePostion = 0;
        } else if (crowdTYpe == 1) {
            groupTypePostion = 2;
        } else {
            groupTypePostion = 1;
        }

        //快速标签
        setDataShaiXuan();
        tagfilterview.onCreateTagByObject(AddCusData.getBiaoQianTag(), true);
        setFenqunSelectData();//分去下拉框
        setPriceSelsectData();//需求价格
        initCityData();
    }

    /**
     * 筛选条件
     */
    private String getShaiXuan() {
        // Copies the selected names and indices of each drawer group into the fields that
        // loadListData reads, and syncs the quick-tag row above the list with the drawer's quick
        // tags.
        ksBiaoqianList = kuaisubiaoqian.getSelectTagsName();
        tagfilterview.onCreateTagByObject(AddCusData.getBiaoQianTag(), kuaisubiaoqian.getSelectTagsIndex(), null, true);
        xuqiuList = xuqiuleixing.getSelectTagsName();
        weituoList = weituoleixing.getSelectTagsName();
        zhiyemudiList = zhiyemudi.getSelectTagsName();
        huxingiList = huxing.getSelectTagsName();
        kanfangcishuList = kanfangcishu.getSelectTagsName();
        genjinshijianList = genjinshijian.getSelectTagsName();
        kanfangshijianList = kanfangshijian.getSelectTagsName();
        jiafanshijianList = jiafanshijian.getSelectTagsName();

        kuaisubiaoqianIndex = kuaisubiaoqian.getSelectTagsIndex();
        weiTuoListIndex = weituoleixing.getSelectTagsIndex();
        xuqiuListIndex = xuqiuleixing.getSelectTagsIndex();
        zhiyemudiListIndex = zhiyemudi.getSelectTagsIndex();
        huxingiListIndex = huxing.getSelectTagsIndex();
        kanfangcishuListIndex = kanfangcishu.getSelectTagsIndex();
        genjinshijianListIndex = genjinshijian.getSelectTagsIndex();
        kanfangshijianListIndex = kanfangshijian.getSelectTagsIndex();
        jiafanshijianListIndex = jiafanshijian.getSelectTagsIndex();
        // Format: each non-empty group is written as "label:a;b", groups are joined by "&", and
        // the eight range texts follow with no separator. Quick tags 有新动态 and 星标客户 plus a minimum
        // count of 2 give "快速标签:有新动态;星标客户2". Callers only test whether it is empty or send it as
        // the analytics "screen" value.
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

        return sb.append(edit_nin_number.getText().toString()).append(edit_max_number.getText().toString()).append(tv_zjgjsj_start.getText().toString())
                .append(tv_zjgjsj_end.getText().toString()).append(tv_zjkfsj_start.getText().toString()).append(tv_zjkfsj_end.getText().toString())
                .append(tv_zjjfsj_start.getText().toString()).append(tv_zjjfsj_end.getText().toString()).toString();
    }



    /**
     * Appends nothing for a null or empty list. size bounds the loop, and every caller passes
     * data.size().
     */
    private void getStringBuffer(String str, int size, List<String> data, StringBuffer sb) {
        if (data != null && data.size() > 0) {
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append(str);
            sb.append(":");
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    sb.append(";");
                }
                sb.append(data.get(i));
            }
        }
    }

    /**
     * 刷新筛选数据
     */
    private void refshShaiXuanData() {
        // Index lists become empty lists rather than null. Both are treated as "nothing selected"
        // elsewhere.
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

        // Resets the widgets too. Clearing the boxes fires the text watchers with empty text,
        // which they ignore. Nothing is reloaded here; the reset takes effect on the next submit.
        tagfilterview.onCreateTagByObject(AddCusData.getBiaoQianTag(), true);
        kuaisubiaoqian.onCreateTagByObject(AddCusData.getBiaoQianTag(), true);
        weituoleixing.onCreateTagByObject(AddCusData.getWeiTuoLeiXingList(), true);
        xuqiuleixing.onCreateTagByObject(AddCusData.getXuQiueLeiXingList(), true);
        zhiyemudi.onCreateTagByObject(new ArrayList(), true);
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
     * 选择过得筛选
     */
    private void setDataShaiXuan() {
        // Rebuilds each group with the indices last stored in the fields. The purpose tags depend
        // on the first selected requirement type: index 0 uses rental purposes and any other index
        // uses purchase purposes. With no requirement type the purpose group is hidden.
        xuqiuleixing.onCreateTagByObject(AddCusData.getXuQiueLeiXingList(), xuqiuListIndex, null, true);
        weituoleixing.onCreateTagByObject(AddCusData.getWeiTuoLeiXingList(), weiTuoListIndex, null, true);
        kuaisubiaoqian.onCreateTagByObject(AddCusData.getBiaoQianTag(), kuaisubiaoqianIndex, null, true);
        if (xuqiuListIndex != null && xuqiuListIndex.size() != 0) {
            if (xuqiuListIndex.get(0) == 0) {//0租房
                zhiyemudi.onCreateTagByObject(AddCusData.getZufangMudi(), zhiyemudiListIndex, null, true);
                if (priceGroupPostion == 1) {
                    priceList = getPrice(1);
                }
            } else {
                zhiyemudi.onCreateTagByObject(AddCusData.gouFangMudiTag(), zhiyemudiListIndex, null, true);
                if (priceGroupPostion == 2) {
                    priceList = getPrice(2);
                }
            }
        } else {
            zhiyemudi.onCreateTagByObject(new ArrayList(), true);
            zhiyemudi.setVisibility(View.GONE);
            zhiyemudilable.setVisibility(View.VISIBLE);
        }
        huxing.onCreateTagByObject(AddCusData.getYiXiangHuXingList(), huxingiListIndex, null, true);
        kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(), kanfangcishuListIndex, null, true);
        genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(), genjinshijianListIndex, null, true);
        kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), kanfangshijianListIndex, null, true);
        jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), jiafanshijianListIndex, null, true);
    }

    //点击监听
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        // Checks run in this order: viewing count, then follow-up, viewing and visit dates. The
        // first failing check shows a toast and returns with the drawer still open, so nothing is
        // applied. For example, a minimum of 5 and a maximum of 3 are rejected, and the stored
        // counts are cleared.
        if (id == R.id.submit) {//筛选
            if (!TextUtils.isEmpty(edit_nin_number.getText().toString())) {
                if (!TextUtils.isEmpty(edit_max_number.getText().toString())) {
                    if (Integer.parseInt(edit_nin_number.getText().toString()) > Integer.parseInt(edit_max_number.getText().toString())) {
                        ToastUtil.showSingletonToast("带看次数最小值不得大于最大值，请重新输入");
                        min_number = "";
                        max_number = "";
                        return;
                    }
                }
            }
            if (!TextUtils.isEmpty(tv_zjgjsj_start.getText().toString())) {
                if (!TextUtils.isEmpty(tv_zjgjsj_end.getText().toString())) {
                    // Rejects the pair when CusTimeUtil.timeEndAftertimeStart returns true for
                    // (start, end); both boxes hold text in the picker's yyyy-MM-dd form.
                    if (CusTimeUtil.timeEndAftertimeStart(tv_zjgjsj_start.getText().toString(), tv_zjgjsj_end.getText().toString())) {
                        ToastUtil.showSingletonToast("最近跟进时间最小值不得大于最大值，请重新输入");
                        return;
                    }
                }
            }

            if (!TextUtils.isEmpty(tv_zjkfsj_start.getText().toString())) {
                if (!TextUtils.isEmpty(tv_zjkfsj_end.getText().toString())) {
                    if (CusTimeUtil.timeEndAftertimeStart(tv_zjkfsj_start.getText().toString(), tv_zjkfsj_end.getText().toString())) {
                        ToastUtil.showSingletonToast("最近看房时间最小值不得大于最大值，请重新输入");
                        return;
                    }
                }
            }

            if (!TextUtils.isEmpty(tv_zjjfsj_start.getText().toString())) {
                if (!TextUtils.isEmpty(tv_zjjfsj_end.getText().toString())) {
                    if (CusTimeUtil.timeEndAftertimeStart(tv_zjjfsj_start.getText().toString(), tv_zjjfsj_end.getText().toString())) {
                        ToastUtil.showSingletonToast("最近面访时间最小值不得大于最大值，请重新输入");
                        return;
                    }
                }
            }

            if (!TextUtils.isEmpty(edit_nin_number.getText().toString())) {
                min_number = edit_nin_number.getText().toString();
            }

            if (!TextUtils.isEmpty(edit_max_number.getText().toString())) {
                max_number = edit_max_number.getText().toString();
            }

            HashMap<String, String> mapData = new HashMap<String, String>();
            mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
            // This call stores the drawer state in the request fields; the returned summary only
            // decides the tab state and the analytics value.
            String s = getShaiXuan();
            if (TextUtils.isEmpty(s)) {
                mapData.put("screen", "无筛选条件");
                String tabStr = getString(R.string.cus_list_shaixuan);
                dropDownMenu.setSelect(3, false);
                dropDownMenu.setTabTextPostion(tabStr, 6);
            } else {
                mapData.put("screen", s);
                String tabStr = getString(R.string.cus_list_shaixuan);
                dropDownMenu.setSelect(3, true);
                dropDownMenu.setSelectedTabTextPostion(tabStr, 6);
            }
            drawerLayout.closeDrawers();
            dropDownMenu.closeMenu();
            listView.toRefresh();
            DSAgent.onEvent("A49134592", mapData);
        } else if (id == R.id.chongzhi) {//清空
            HashMap<String, String> mapData1 = new HashMap<String, String>();
            mapData1.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
            DSAgent.onEvent("A23305472", mapData1);
            refshShaiXuanData();
        } else if (id == R.id.ll_search) {//搜索
            HashMap<String, String> mapData2 = new HashMap<String, String>();
            mapData2.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
            DSAgent.onEvent("A53074944", mapData2);
            // Search stays unavailable until the gift has been unlocked.
            if (isDaliBao) {
                ToastUtil.showSingletonToast(this, "请先领取礼包");
                return;
            }
            // The search screen gets the mode, the binding contact id, the filter flag and, in
            // multi-select, the current selection as JSON. Its result comes back as request 16 in
            // onActivityResult.
            Intent searchIntent = new Intent(this, SeachCusActivity.class);
            searchIntent.putExtra("type", pageType);
            if (entity != null) {
                searchIntent.putExtra("viewId", entity.getId());
            }
            searchIntent.putExtra("filtraSpecialData", filtraSpecialData);
            if (isSelMore) {
                searchIntent.putExtra("isSelMore", isSelMore);
                searchIntent.putExtra("cusList", JSON.toJSONString(selCusListEntityList));
                searchIntent.putExtra("cusIdList", JSON.toJSONString(selCusListEntityIdList));
            }
            startActivityForResult(searchIntent, 16);
        } else if (id == R.id.right_btn) {//右侧按钮
            HashMap<String, String> mapData3 = new HashMap<String, String>();
            mapData3.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
            DSAgent.onEvent("A91486976", mapData3);
            CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusListShortCut(), new MyNewShortcutListener());
        } else if (id == R.id.left_btn) {//返回
            HashMap<String, String> mapData4 = new HashMap<String, String>();
            mapData4.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
            DSAgent.onEvent("A02080000", mapData4);
            finish();
        } else if (id == R.id.img_sort) {//选择排序方式
            HashMap<String, String> mapData5 = new HashMap<String, String>();
            mapData5.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
            DSAgent.onEvent("A81557248", mapData5);
            // The chosen option's tag becomes sortType and its label becomes sortStr, which
            // setSelectText uses to mark the current choice next time the sheet opens.
            mBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    sortType = AddCusData.getPaiXuList().get(position).getTag() + "";//排序类型
                    sortStr = AddCusData.getPaiXuList().get(position).getLable();
                    listView.toRefresh();
                    HashMap<String, String> mapData = new HashMap<String, String>();
                    mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                    mapData.put("customerOrderId", sortType);
                    DSAgent.onEvent("A19969280", mapData);
                }
            })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("选择排序方式")
                    .create();
            List<ComBottomSheetData> listData = AddCusData.getPaiXuList();

            mBottomSheetFragment.setSelectText(sortStr);
            mBottomSheetFragment.setListData(listData);
            mBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.jiesuo) {//解锁礼包
            HashMap<String, String> mData = new HashMap<String, String>();
            mData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
            DSAgent.onEvent("A51638272", mData);
            unlockGift();
        } else if (id == R.id.tv_zjgjsj_start) {//最近跟进时间
            // A new picker is built on each tap, starting at the date already in the box, or today
            // when the box is empty or cannot be parsed.
            initTimePicker(ZJGJSJ_START_DATE, tv_zjgjsj_start.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (id == R.id.tv_zjgjsj_end) {
            initTimePicker(ZJGJSJ_END_DATE, tv_zjgjsj_end.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (id == R.id.tv_zjkfsj_start) {//最近看房时间
            initTimePicker(ZJKFSJ_START_DATE, tv_zjkfsj_start.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (id == R.id.tv_zjkfsj_end) {
            initTimePicker(ZJKFSJ_END_DATE, tv_zjkfsj_end.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (id == R.id.tv_zjjfsj_start) {//最近面访时间
            initTimePicker(ZJJFSJ_START_DATE, tv_zjjfsj_start.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (id == R.id.tv_zjjfsj_end) {
            initTimePicker(ZJJFSJ_END_DATE, tv_zjjfsj_end.getText().toString());
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (id == R.id.tv_multi_cus_next) {
            // Returns the selection on the launching intent as two JSON arrays with RESULT_OK; an
            // empty selection only shows a toast.
            if (selCusListEntityList.size() > 0) {
                Intent intent = getIntent();
                intent.putExtra("cusList", JSON.toJSONString(selCusListEntityList));
                intent.putExtra("cusIdList", JSON.toJSONString(selCusListEntityIdList));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showSingletonToast(CusListActivity.this, "请选择客户");
            }
        } else if (id == R.id.tv_multi_cus_num1 || id == R.id.tv_multi_cus_num2
                || id == R.id.tv_multi_cus_num3 || id == R.id.iv_multi_cus_num) {
            if (selCusListEntityList.size() > 0) {
                MultiCusPopupWindow.showSelCusPopupWindow(CusListActivity.this, rlMultiLayout, selCusListEntityList, new MultiCusPopupWindow.OnMultiCusListener() {
                    @Override
                    public void onDelete(CusListEntity bean) {
                        // Removes the customer by cid from the id list and by equality from the
                        // entity list, then gives both lists to the adapter so its check boxes
                        // match, and restyles the counter bar.
                        if (selCusListEntityIdList.contains(bean.getCid())) {
                            selCusListEntityIdList.remove(bean.getCid());
                            selCusListEntityList.remove(bean);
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
                                TextViewUtils.setBoldText(tvMultiCusNum2, false);
                                tvMultiCusNum3.setTextColor(Color.parseColor("#999999"));
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onNext() {
                        Intent intent = getIntent();
                        intent.putExtra("cusList", JSON.toJSONString(selCusListEntityList));
                        intent.putExtra("cusIdList", JSON.toJSONString(selCusListEntityIdList));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        } else if (id == R.id.ll_add_customer) {
            // Picker modes 4 and 5 add a customer for result 1002 and return it to the caller.
            // Other modes open the normal add screen without waiting for a result.
            if (pageType == 4 || pageType == 5) {
                Intent ntent = new Intent(CusListActivity.this, HtAddCustomerActivity.class);
                startActivityForResult(ntent, 1002);
            } else {
                Intent ntent = new Intent(CusListActivity.this, NewAddCustomerActivity.class);
                ntent.putExtra("backprevious", 1);
                startActivity(ntent);
            }
        }
    }

    /**
     * 初始化时间选择器
     *
     * @param type    对应的时间输入框
     * @param timeStr 当前已选日期
     */
    public void initTimePicker(final int type, String timeStr) {
        // Parses the box text as yyyy-MM-dd; if parsing throws, the stack trace is printed and the
        // picker starts at the current date.
        Calendar ca = Calendar.getInstance();
        if (TextUtils.isEmpty(timeStr)) {
            ca = Calendar.getInstance();
        } else {
            try {
                ca = DateUtil.strToClendar("yyyy-MM-dd", timeStr);
            } catch (Exception e) {
                e.printStackTrace();
                ca = Calendar.getInstance();
            }
        }

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar calendar = Calendar.getInstance();

                // Writes the chosen date into the box that type names. Because that box has a text
                // watcher, a non-empty date also clears the matching preset tags.
                if (type == ZJGJSJ_START_DATE) { //最近跟进时间
                    tv_zjgjsj_start.setText(getTime(date));
                } else if (type == ZJGJSJ_END_DATE) {
                    tv_zjgjsj_end.setText(getTime(date));
                } else if (type == ZJKFSJ_START_DATE) { //最近看房时间
                    tv_zjkfsj_start.setText(getTime(date));
                } else if (type == ZJKFSJ_END_DATE) {
                    tv_zjkfsj_end.setText(getTime(date));
                } else if (type == ZJJFSJ_START_DATE) { //最近面访时间
                    tv_zjjfsj_start.setText(getTime(date));
                } else if (type == ZJJFSJ_END_DATE) {
                    tv_zjjfsj_end.setText(getTime(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(ca)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }


    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens, the same
     * pattern initTimePicker parses back.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //某些入口到这里 先验证是否弹窗
    private void getCustomerDiscount(final CusListEntity customer) {
        // A customer without an id skips the discount query and goes straight to the requirement
        // check.
        if (customer == null || TextUtils.isEmpty(customer.getId())) {
            addCusOnClick(customer);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("id", "" + customer.getId());
        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/queryCustomerDiscount";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes t) {
                // Only a successful response with non-empty data that parses to a discount shows
                // the dialog. An error, a failed response, empty data or a null parse all go
                // straight to addCusOnClick, so the pick is never blocked here.
                if (t.isSuccess()) {
                    if (t.isSuccess() && !TextUtils.isEmpty(t.getData())) {
                        CustomerDiscount discount = JSON.parseObject(t.getData(), CustomerDiscount.class);
                        if (discount != null) {
                            showZhekou(discount, customer);
                        } else {
                            addCusOnClick(customer);
                        }
                    } else {
                        addCusOnClick(customer);
                    }
                } else {
                    addCusOnClick(customer);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                addCusOnClick(customer);
            }
        });
    }


    //显示折扣提示

    private void showZhekou(CustomerDiscount customerDiscount, final CusListEntity customer) {
        // The activity can finish while the request is in flight, so this is checked before the
        // dialog is built and again before it is shown.
        if (isFinishing()) {
            return;
        }

        final BasicMyDialog myDialog = new BasicMyDialog(CusListActivity.this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);

        // The upper and lower hints are joined with two HTML line breaks. String.replace wraps
        // every occurrence of the red text in a red font tag, not just the first.
        StringBuffer sb = new StringBuffer();
        sb.append(customerDiscount.getHintUp()).append("<br><br>");
        sb.append(customerDiscount.getHintDown());

        String redConent = customerDiscount.getRedContent();
        String content = sb.toString();

        if (!TextUtils.isEmpty(redConent) && content.contains(redConent)) {
            content = content.replace(redConent, "<font color='#E03236'>" + redConent + "</font>");
        }
        myDialog.setHtmlMsg(content);
        myDialog.setTextGravity(Gravity.LEFT);
        myDialog.setMytitle("折扣说明");
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");

        // The single button goes on to the requirement check, so the discount notice never ends
        // the pick.
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                addCusOnClick(customer);
                myDialog.dismiss();
            }
        });

        if (isFinishing()) {
            return;
        }

        myDialog.show();
    }


    /**
     * 选中客户：无需求时提示完善，否则返回该客户
     */
    private void addCusOnClick(final CusListEntity customer) {
        // Asks the server for the customer's requirement count. A data value of exactly "0" shows
        // the prompt to complete requirements. Any other successful value, for example "3",
        // returns the customer with result code 2 and closes the screen, so the caller must check
        // for 2, not RESULT_OK.
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("cid", customer.getCid());
        String url = HostManage.getBaseUrl(CusListActivity.this) + "/kyapi/clientRequire/getRequireCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, mapData, new FastJsonCallback(CusListActivity.this, url, mapData) {

            @Override
            public void _onError(String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToast(CusListActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (isFinishing()) {
                    return;
                }
                if (httpRes.isSuccess()) {
                    if ("0".equals(httpRes.getData())) {//没需求
                        BasicMyDialog dialog = new BasicMyDialog(CusListActivity.this);
                        dialog.setCancelable(false);
                        dialog.setEanbleBackKey(true);
                        dialog.setMsg("该客户无需求，请先完善客户需求");
                        dialog.setCancelText("重新选择客户");
                        dialog.setCancelTextColor(Color.parseColor("#333333"));
                        dialog.setOkText("立即完善");
                        dialog.setOkTextColor(Color.parseColor("#E03236"));
                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog dialog) {
                                // which == 1 is the OK button ("立即完善"). It opens the requirement
                                // editor in pageType 1 without waiting for a result, and the
                                // screen stays open.
                                if (which == 1) {
                                    // 去完善需求
                                    Intent intent = new Intent(CusListActivity.this, NewAddCustomerActivity.class);
                                    intent.putExtra("pageType", 1);
                                    intent.putExtra("cid", customer.getCid());
                                    String name = customer.getUserName();
                                    intent.putExtra("nameStr", (TextUtils.isEmpty(name) ? customer.getRemarkName() : name));
                                    intent.putExtra("cusBean", customer);
                                    intent.putExtra("source", "1");
                                    startActivity(intent);
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("cusBean", customer);
                        setResult(2, intent);
                        finish();
                    }
                } else {
                    ToastUtil.showToast(CusListActivity.this, httpRes.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onItemListener(final CusListEntity bean, final int position) {
        // Reports the tap with the customer's star, risk, stage and online values, then acts
        // according to pageType.
        HashMap<String, String> mapData = new HashMap<String, String>();
        mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
        mapData.put("cid", bean.getCid());
        mapData.put("starCustomer", "" + bean.getSignStarNumber());
        mapData.put("riskCustomer", "" + bean.getRiskStatus());
        mapData.put("saleStage", "" + bean.getBuyerJourney());
        mapData.put("onlineState", "" + bean.getOnlineStatus());
        DSAgent.onEvent("A27916288", mapData);

        if (pageType == 1) {
            if (TextUtils.isEmpty(callback)) {
                // In direct-customer mode, a customer with a null or empty phone list cannot be
                // picked. OK opens the contact editor in pageType 3 for result 1001, and
                // onActivityResult returns the updated customer.
                if (isZjkh && (bean.getPhoneNumbers() == null || bean.getPhoneNumbers().size() == 0)) {
                    // 客户无联系方式时提示先完善
                    BasicMyDialog dialog = new BasicMyDialog(CusListActivity.this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg("该客户无联系方式，请先完善客户联系方式");
                    dialog.setCancelText("重新选择客户");
                    dialog.setCancelTextColor(Color.parseColor("#333333"));
                    dialog.setOkText("立即完善");
                    dialog.setOkTextColor(Color.parseColor("#E03236"));
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            if (which == 1) {
                                // 去完善联系方式
                                Intent intent = new Intent(CusListActivity.this, NewAddCustomerActivity.class);
                                intent.putExtra("pageType", 3);
                                intent.putExtra("cid", bean.getCid());
                                String name = bean.getUserName();
                                intent.putExtra("nameStr", (TextUtils.isEmpty(name) ? bean.getRemarkName() : name));
                                intent.putExtra("cusBean", bean);
                                intent.putExtra("source", "1");
                                startActivityForResult(intent, 1001);
                            }
                        }
                    });
                    dialog.show();
                    return;
                }
                getCustomerDiscount(bean); //某些入口到这里 先验证是否弹窗
            } else {// js调用的回调
                Intent data = new Intent();

                JSONObject json = new JSONObject();
                try {
                    json.put("khName", TextUtils.isEmpty(bean.getRemarkName()) ? bean.getUserName() : bean.getRemarkName());
                    if (bean.getAreaPhoneNumbers() != null && bean.getAreaPhoneNumbers().size() > 0) {
                        json.put("khPhone", "" + bean.getAreaPhoneNumbers().get(0));
                    }

                    json.put("json", Base64.encodeToString(JSON.toJSONString(bean).getBytes(), Base64.DEFAULT));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                data.putExtra("data", json.toString());
                data.putExtra("callback", callback);

                setResult(RESULT_OK, data);
                finish();
            }
        } else if (pageType == 2) {
            // Binding mode links the stored contact to the tapped customer on the server.
            glkh(bean.getId(), bean.getCid());
        } else if (pageType == 4) {
            // For a JS caller the result is a JSON string: khName is the remark name, or the user
            // name when there is none; khPhone is the first area phone number, if any; "json" is
            // the whole customer serialized to JSON and Base64-encoded with default flags. The
            // callback name is sent back alongside it.
            if (!TextUtils.isEmpty(callback)) {
                Intent data = new Intent();

                JSONObject json = new JSONObject();
                try {
                    json.put("khName", TextUtils.isEmpty(bean.getRemarkName()) ? bean.getUserName() : bean.getRemarkName());
                    if (bean.getAreaPhoneNumbers() != null && bean.getAreaPhoneNumbers().size() > 0) {
                        json.put("khPhone", "" + bean.getAreaPhoneNumbers().get(0));
                    }

                    json.put("json", Base64.encodeToString(JSON.toJSONString(bean).getBytes(), Base64.DEFAULT));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                data.putExtra("data", json.toString());
                data.putExtra("callback", callback);

                setResult(RESULT_OK, data);
                finish();
            } else {
                Intent y = new Intent();
                y.putExtra("cusBean", bean);
                setResult(RESULT_OK, y);
                finish();
            }
        } else if (pageType == 5) {
            // Mode 5 skips the discount query and only runs the requirement check.
            addCusOnClick(bean);
        } else {
            Intent y = new Intent(CusListActivity.this, NewCustomerDetailActivity.class);
            y.putExtra("cid", bean.getCid() + "");
            y.putExtra("position", position);
            startActivity(y);
        }
    }

    /**
     * 关联微信
     */
    private void glkh(final String id, final String cId) {
        // Sends source 0 and status 1 with the contact's viewId and the customer id as kcwId. On
        // success it opens the customer's detail, posts the events that other screens listen for,
        // and finishes. The loading dialog is closed on every path.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(CusListActivity.this) + "/kyapi/wxView/bindWxView";
        Map<String, Object> params = new HashMap<>();
        params.put("source", "0");
        params.put("status", "1");
        params.put("viewId", entity.getId());
        params.put("kcwId", id);
        params.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CusListActivity.this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("关联成功");
                    Intent y = new Intent(CusListActivity.this, NewCustomerDetailActivity.class);
                    y.putExtra("cid", cId);
                    y.putExtra("viewId", entity.getId());
                    startActivity(y);
                    // Posted on the default EventBus. This activity's own onEvent(String) also
                    // finishes when it receives this value.
                    EventBus.getDefault().post("cusmore_gl_wx");
                    if (glPageType == 1) {
                        EventBus.getDefault().post("cusmore_wx_list");
                    }
                    finish();
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    @Override
    public void onItemLongListener(final CusListEntity bean, final int position, final View view) {
        HashMap<String, String> mapData = new HashMap<String, String>();
        mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
        mapData.put("cid", bean.getCid());
        DSAgent.onEvent("A51768064", mapData);
        // A single-option sheet that toggles the star: a current signStarNumber of 1 sends status
        // 2 (remove), any other value sends 1 (set). The current state also chooses which
        // analytics event is sent.
        BottomSheetFragment mBottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int which, BottomSheetFragment fragment) {
                fragment.dismiss();

                HashMap<String, String> mapData = new HashMap<String, String>();
                mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                mapData.put("cid", bean.getCid());
                mapData.put("starCustomer", "" + bean.getSignStarNumber());
                mapData.put("riskCustomer", "" + bean.getRiskStatus());
                mapData.put("saleStage", "" + bean.getBuyerJourney());
                mapData.put("onlineState", "" + bean.getOnlineStatus());
                DSAgent.onEvent((bean.getSignStarNumber() == 1) ? "A41838336" : "A11814912", mapData);

                xingbiao(bean.getSignStarNumber() == 1 ? 2 : 1, bean.getCid(), position, view);
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setBottomTextColor(Color.parseColor("#333333"))
                .create();
        List<ComBottomSheetData> listData = new ArrayList<ComBottomSheetData>();
        listData.add(new ComBottomSheetData(bean.getSignStarNumber() == 1 ? "取消星标" : "设置星标"));
        mBottomSheetFragment.setListData(listData);
        mBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void onTelListener(CusListEntity bean, int position) {
        HashMap<String, String> mapData = new HashMap<String, String>();
        mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
        mapData.put("cid", bean.getCid());
        mapData.put("starCustomer", "" + bean.getSignStarNumber());
        mapData.put("riskCustomer", "" + bean.getRiskStatus());
        mapData.put("saleStage", "" + bean.getBuyerJourney());
        mapData.put("onlineState", "" + bean.getOnlineStatus());
        DSAgent.onEvent("A85107968", mapData);

        // Type 1 is a call; onMsgListener uses the same path with type 2 for SMS.
        userTel(bean, 1);
    }

    @Override
    public void onMsgListener(CusListEntity bean, int position) {
        HashMap<String, String> mapData = new HashMap<String, String>();
        mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
        mapData.put("cid", bean.getCid());
        mapData.put("starCustomer", "" + bean.getSignStarNumber());
        mapData.put("riskCustomer", "" + bean.getRiskStatus());
        mapData.put("saleStage", "" + bean.getBuyerJourney());
        mapData.put("onlineState", "" + bean.getOnlineStatus());
        DSAgent.onEvent("A59278848", mapData);

        userTel(bean, 2);
    }

    /**
     * @param type 1 打电话，2 发短信
     */
    private void userTel(CusListEntity bean, int type) {
        // The server decides per customer whether calling or texting is allowed: a flag other than
        // 1 shows its message through CusDialogUtil instead of contacting the customer.
        if (bean.getShowNumber() != 1 && type == 1) {
            CusDialogUtil.showTips(this, bean.getShowMsg(), "", bean.getCid());
            return;
        }

        if (bean.getShowSmsNumber() != 1 && type == 2) {
            CusDialogUtil.showTips(this, bean.getShowSmsMsg(), "", bean.getCid());
            return;
        }

        //有电话时上报查看号码
        if (type == 2) {
            if (bean.getAreaPhoneNumbers() != null) {
                if (bean.getAreaPhoneNumbers().size() != 0) {
                    lookNumber(bean.getCid());
                }
            }
        } else {
            if (bean.getShowNumbers() != null) {
                if (bean.getShowNumbers().size() != 0) {
                    lookNumber(bean.getCid());
                }
            }
        }

        new CusTelMethod().userTel(CusListActivity.this, bean, type, getSupportFragmentManager());
    }

    private void lookNumber(String cid) {
        // Sends only the cid; a success needs no handling, and an error is shown as a toast.
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("cid", "" + cid);
        String url = HostManage.getBaseUrl(CusListActivity.this) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, mapData, new FastJsonCallback(CusListActivity.this, url, mapData) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {

                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(CusListActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // "☆" jumps to the top (position 0). Any other letter asks the adapter for the first row
        // of that section, and -1 means no city has that letter, so the list does not move. With
        // no adapter yet the position stays 0.
        int position = 0;
        if (!s.equalsIgnoreCase("☆")) {
            if (selectCityAdapter != null) {
                position = selectCityAdapter.getPositionForSection(s.charAt(0));
            }
        }
        //通过key值，也就是汉字的首字母获取对应的索引值
        if (position != -1) {
            cityListView.setSelection(position);
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        // Whether a keyword is set picks the request; the full list reloads without the blocking
        // dialog because the pull-down indicator is already showing.
        pageNum = 1;
        if (TextUtil.isEmptyContent(keywordStr)) { //全部搜索
            loadListData(false);
        } else { //搜索下拉
            loadListDataSearch(keywordStr);
        }
    }

    //加载
    @Override
    public void onLoadMore() {
        // The page is increased before the request, and each request reads pageNum when it builds
        // its parameters.
        pageNum++;
        if (TextUtil.isEmptyContent(keywordStr)) { //全部搜索
            loadListData(false);
        } else { //搜索
            loadListDataSearch(keywordStr);
        }
    }

    /**
     * Clears the preset tags of one criterion when its range box gets text; type holds the
     * criterion code from ediTextListener.
     */
    class MyEditTextListener implements TextWatcher {
        private int type;

        private MyEditTextListener(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty text is ignored, so clearing a box through reset or through a tag pick does
            // not reset the tags.
            if (!TextUtils.isEmpty(s.toString())) {
                if (type == 1) {
                    kanfangcishuList = new ArrayList<>();
                    kanfangcishuListIndex = new ArrayList<>();
                    kanfangcishu.onCreateTagByObject(AddCusData.getKanFangCishu(), true);
                } else if (type == 2) {
                    genjinshijianList = new ArrayList<>();
                    genjinshijianListIndex = new ArrayList<>();
                    genjinshijian.onCreateTagByObject(AddCusData.getGenJinShijian(), true);
                } else if (type == 3) {
                    kanfangshijianList = new ArrayList<>();
                    kanfangshijianListIndex = new ArrayList<>();
                    kanfangshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), true);
                } else if (type == 4) {

                    jiafanshijianList = new ArrayList<>();
                    jiafanshijianListIndex = new ArrayList<>();
                    jiafanshijian.onCreateTagByObject(AddCusData.getDaikanShijian(), true);
                }

            }
        }
    }

    /**
     * 把选中的标签下标转成对应的key，用逗号拼接
     *
     * @param type 选中的下标
     * @return
     */
    private String getSeltagKey(List<Integer> type, List<ComTagFilterData> yiXiangHuXiangList) {
        // Maps each selected index to the key of the option at that index and joins the keys with
        // commas. Indices [0, 2] over options with keys "1", "2", "3" give "1,2" is wrong; they
        // give "1,3". A null or empty index list gives "".
        int listSize = type == null ? 0 : type.size();
        if (listSize == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < listSize; i++) {
            if (!TextUtils.isEmpty(buffer.toString())) {
                buffer.append(",");
            }
            buffer.append(yiXiangHuXiangList.get(type.get(i)).getKey());
        }
        return buffer.toString();
    }


    private void loadListData(boolean isDialog) {
        if (isDialog) {
            showLoadingDialog();
        }
        Map<String, Object> mapData = new HashMap<>();
        // Repeats the count check because the stored bounds, not the boxes, are sent. On failure
        // the refresh and load-more indicators are stopped so the list does not stay in a loading
        // state.
        if (!TextUtils.isEmpty(min_number)) {//最小
            if (!TextUtils.isEmpty(max_number)) {//最大
                if (Integer.parseInt(min_number) > Integer.parseInt(max_number)) {
                    ToastUtil.showSingletonToast("带看次数最小值不得大于最大值，请重新输入");
                    if (isDialog) {
                        closeLoadDialog();
                    }
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    return;
                }
            }
        }
        // Uses the non-short-circuit |, which gives the same result as || for these boolean
        // comparisons.
        if (pageType == 1 | pageType == 4 | pageType == 5) {
            if (filtraSpecialData != -1) {
                mapData.put("filtraSpecialData", "1");
            }
        }

        mapData.put("bandLookNumberStart", min_number);
        mapData.put("bandLookNumberEnd", max_number);
        mapData.put("bandLookNumberType", "" + getSeltagKey(kanfangcishuListIndex, AddCusData.getKanFangCishu()));
        mapData.put("newLookDateStart", "" + tv_zjkfsj_start.getText().toString());
        mapData.put("newLookDateEnd", "" + tv_zjkfsj_end.getText().toString());
        mapData.put("newLookDateType", "" + getSeltagKey(kanfangshijianListIndex, AddCusData.getDaikanShijian()));
        mapData.put("homeVisitingDateStart", "" + tv_zjjfsj_start.getText().toString());
        mapData.put("homeVisitingDateEnd", "" + tv_zjjfsj_end.getText().toString());
        mapData.put("homeVisitingDateType", "" + getSeltagKey(jiafanshijianListIndex, AddCusData.getDaikanShijian()));
        mapData.put("houseType", "" + getSeltagKey(huxingiListIndex, AddCusData.getYiXiangHuXingList()));

        // A requirement type of exactly "1" picks the rental purpose options for the objective
        // keys. Anything else, including several types such as "1,2", uses the purchase options.
        String yeTaiType = getSeltagKey(xuqiuListIndex, AddCusData.getXuQiueLeiXingList()); //需求类型
        mapData.put("requireType", "" + yeTaiType);
        if (!TextUtils.isEmpty(yeTaiType)) {
            if (yeTaiType.equals("1")) {//需求为租房
                mapData.put("objective", "" + getSeltagKey(zhiyemudiListIndex, AddCusData.ZufangMudi())); //置业目的
            } else {
                mapData.put("objective", "" + getSeltagKey(zhiyemudiListIndex, AddCusData.gouFangMudiTag())); //置业目的
            }
        } else {
            mapData.put("objective", "" + getSeltagKey(zhiyemudiListIndex, AddCusData.gouFangMudiTag())); //置业目的
        }
        mapData.put("latelyFollowDateStart", "" + tv_zjgjsj_start.getText().toString());
        mapData.put("latelyFollowDateEnd", "" + tv_zjgjsj_end.getText().toString());
        mapData.put("latelyFollowDateType", "" + getSeltagKey(genjinshijianListIndex, AddCusData.getGenJinShijian()));

        // Quick-tag indices 0, 1 and 2 each turn on one flag: new activity, starred, and one-month
        // lease. Other indices are ignored.
        if (kuaisubiaoqianIndex != null) {
            if (kuaisubiaoqianIndex.size() > 0) {
                for (Integer integer : kuaisubiaoqianIndex) {
                    if (integer == 0) {
                        mapData.put("newDynamic", "1");
                    } else if (integer == 1) {
                        mapData.put("signStarNumber", "1");
                    } else if (integer == 2) {
                        mapData.put("oneMonthLease", "1");
                    }
                }
            }
        }


        mapData.put("cityCode", "" + cityCod);
        mapData.put("highQuality", "");//高质量

        mapData.put("keyword", "");
        mapData.put("maxUpdateDate", "");

        String entrustTypeShaiXuan = getSeltagKey(weiTuoListIndex, AddCusData.getWeiTuoLeiXingList());//委托放盘类型
        mapData.put("entrustType", "" + entrustTypeShaiXuan);
        mapData.put("pageNum", "" + pageNum);
        mapData.put("pageSize", "10");
        // Prices are sent only under the keys for the selected group; group 0 sends no price keys.
        if (priceGroupPostion == 1) { //租房价格
            mapData.put("rentPriceStart", "" + priceStrat);
            mapData.put("rentPriceEnd", "" + priceEnd);
        } else if (priceGroupPostion == 2) {//购房价格
            mapData.put("sellPriceStart", "" + priceStrat);
            mapData.put("sellPriceEnd", "" + priceEnd);
        }
        mapData.put("provinceCode", "");
        mapData.put("requireType", "" + getSeltagKey(xuqiuListIndex, AddCusData.getXuQiueLeiXingList()));
        mapData.put("sort", "" + sortType);//排序

        mapData.put("workerId", RequestHeaderUtils.getWorkerId(this));
        if (!TextUtils.isEmpty(crowdId)) {
            mapData.put("crowdId", crowdId);
        }
        mapData.put("searchSource", 1 + "");

        String url = HostManage.getBaseUrl(CusListActivity.this) + "/kyapi/customerWorker/getList";
        // The parameters are passed through JJSAesUtils.getMap before sending, while the callback
        // is built with the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(mapData, "YOUR_KYAPI_AES_KEY"), new FastJsonCallback(this, url, mapData) {
            @Override
            public void onResponse(HttpRes t) {
                if (isDialog) {
                    closeLoadDialog();
                }
                if (t.isSuccess()) {
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    List<CusListEntity> entityList = JSONArray.parseArray(t.getData(), CusListEntity.class);
                    // An empty page shows the no-data view, and on the first page with the text
                    // 暂无数据. Existing rows are left in the adapter.
                    if (entityList == null || entityList.size() <= 0) {//没有数据
                        showNoData("");
                        if (pageNum == 1) {
                            showNoData("暂无数据");
                        }
                    } else {
                        // Later pages are appended to the existing adapter. Page 1, or a missing
                        // adapter, builds a new one and sets it on the list, so the old rows are
                        // replaced.
                        if (pageNum != 1 && mApdater != null) {
                            mApdater.add(entityList);
                        } else {
                            if (!isSelMore) {
                                mApdater = new NewCustomerListAdapter(CusListActivity.this, entityList);
                            } else {
                                // The multi-select adapter gets the shared selection lists. Its
                                // callback copies the adapter's lists into them and restyles the
                                // counter: bold dark count when non-empty, gray "0" when empty.
                                mApdater = new NewCustomerListAdapter(CusListActivity.this, entityList, selCusListEntityList, selCusListEntityIdList, true, 20);
                                mApdater.setmOnCheckBoxChanged(new NewCustomerListAdapter.OnCheckBoxChanged() {
                                    @Override
                                    public void checkBoxChanged(List<CusListEntity> list, List<String> stringList, boolean isMove) {
                                        selCusListEntityList.clear();
                                        selCusListEntityList.addAll(list);
                                        selCusListEntityIdList.clear();
                                        selCusListEntityIdList.addAll(stringList);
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
                                            TextViewUtils.setBoldText(tvMultiCusNum2, false);
                                            tvMultiCusNum3.setTextColor(Color.parseColor("#999999"));
                                        }
                                    }
                                });
                            }
                            mApdater.setOnListener(CusListActivity.this);
                            listView.setAdapter(mApdater);
                        }
                        closeNoData();
                    }
                    // Load more stays on while pages remain: page 2 of 3 gives true, page 3 of 3
                    // gives false.
                    setCusCanLoadMore(pageNum < t.getTotalPage());
                } else {
                    ToastUtil.showSingletonToast(CusListActivity.this, t.getErrorInfo());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (isDialog) {
                    closeLoadDialog();
                }
                // The no-data view is shown only when nothing is on screen yet, so a failed
                // load-more keeps the rows already shown.
                if (mApdater == null || mApdater.getCount() == 0) {
                    showNoData(errorMsg);
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(CusListActivity.this, errorMsg);
            }
        });
    }

    /**
     * Stops both indicators before changing the load-more state.
     */
    private void setCusCanLoadMore(boolean b) {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        listView.setCusCanLoadMore(b);
    }

    class MyNewShortcutListener implements ShortcutListener {

        /**
         * Popup positions 1 to 4 map to targets 0 to 3; any other position does nothing.
         */
        @Override
        public void onShortcutCkick(int pos, CommPopWindowBean bean) {
            if (1 == pos) {
                goToActivity(0);
            } else if (2 == pos) {
                goToActivity(1);
            } else if (3 == pos) {
                goToActivity(2);
            } else if (4 == pos) {
                goToActivity(3);
            }
        }
    }

    /**
     * Each target reports its own analytics event and then opens its screen without waiting for a
     * result.
     */
    private void goToActivity(int pos) {
        switch (pos) {
            case 0:
                HashMap<String, String> mapData = new HashMap<String, String>();
                mapData.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                DSAgent.onEvent("A73851648", mapData);
                startActivity(new Intent(CusListActivity.this, NewAddCustomerActivity.class));
                break;
            case 1:
                HashMap<String, String> mapData1 = new HashMap<String, String>();
                mapData1.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                DSAgent.onEvent("A08069376", mapData1);
                startActivity(new Intent(CusListActivity.this, AddDaikanActivity.class));
                break;
            case 2:
                HashMap<String, String> mapData2 = new HashMap<String, String>();
                mapData2.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                DSAgent.onEvent("A46481408", mapData2);
                startActivity(new Intent(CusListActivity.this, ReqCollectionListActivity.class));
                break;
            case 3:
                HashMap<String, String> mapData3 = new HashMap<String, String>();
                mapData3.put("workerId", UserPreferenceUtils.getInstance(CusListActivity.this).getWorkerId());
                DSAgent.onEvent("A80699136", mapData3);
                startActivity(new Intent(CusListActivity.this, MyGroupListActivity.class));
                break;
        }
    }

    /**
     * 搜索客户
     *
     * @param text
     */
    private void loadListDataSearch(final String text) {
        // Sends only the keyword, paging, the special-data flag, the source and the worker id.
        // Drawer, price, city, group and sort filters are not applied to searches, and the page
        // size is 20 instead of 10.
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("keyword", "" + text);
        mapData.put("pageNum", "" + pageNum);
        mapData.put("pageSize", "20");
        if (pageType == 1 | pageType == 4 | pageType == 5) {
            if (filtraSpecialData != -1) {
                mapData.put("filtraSpecialData", "1");
            }
        }
        mapData.put("searchSource", 1 + "");
        mapData.put("workerId", RequestHeaderUtils.getWorkerId(this));

        String url = HostManage.getBaseUrl(CusListActivity.this) + "/kyapi/customerWorker/getList";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(mapData, "YOUR_KYAPI_AES_KEY"), new FastJsonCallback(this, url, mapData) {
            @Override
            public void onResponse(HttpRes t) {

                if (t.isSuccess()) {
                    List<CusListEntity> entityList = JSONArray.parseArray(t.getData(), CusListEntity.class);

                    if (pageNum == 1) {
                        // On page 1, an empty keyword hides the list, and a keyword with no hits
                        // hides it and shows 暂无数据. Hits replace the adapter's data only in
                        // multi-select, the only mode that sets keywordStr, and they rely on an
                        // adapter created by an earlier loadListData.
                        if (entityList == null || entityList.size() <= 0 || TextUtils.isEmpty(text)) {
                            if (TextUtils.isEmpty(text)) {
                                listView.setVisibility(View.GONE);
                            } else {
                                showNoData("暂无数据");
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            if (isSelMore) {
                                mApdater.setData(entityList);
                            }
                            listView.setVisibility(View.VISIBLE);
                            closeNoData();
                        }
                    } else {
                        // Later pages append hits only while a keyword is set.
                        if (entityList != null && entityList.size() > 0 && !TextUtils.isEmpty(text)) {
                            mApdater.add(entityList);
                        }
                    }
                    setCusCanLoadMore(pageNum < t.getTotalPage());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                } else {
                    ToastUtil.showSingletonToast(CusListActivity.this, t.getErrorInfo());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(CusListActivity.this, errorMsg);
            }
        });
    }

    private void getPostGroup() {
        Map<String, Object> map = new HashMap<>();
        // Sends no parameters; the server returns every group, and qunType splits them by type.
        String url = HostManage.getBaseUrl(CusListActivity.this) + "/kyapi/clientCrowd/getClientCrowdList";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(CusListActivity.this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    List<GroupList> data = JSONArray.parseArray(httpRes.getData(), GroupList.class);
                    qunType(data);
                    // Refills the child list for the type selected at this moment, since qunType
                    // has just replaced the cached lists.
                    if (groupTypePostion == 0) {
                        fenZuChildAdapter.setData(getList());
                    } else if (groupTypePostion == 1) {
                        fenZuChildAdapter.setData(myGroup);
                    } else if (groupTypePostion == 2) {
                        fenZuChildAdapter.setData(xiTongGroup);
                    }
                    // Applies the caller's preselected group each time the groups arrive. It marks
                    // the tab, shows the group name, refreshes the list and selects the child by
                    // name.
                    if (!TextUtils.isEmpty(crowdName)) {
                        if (groupTypePostion == 0) {
                            dropDownMenu.setSelect(0, false);
                        } else {
                            dropDownMenu.setSelect(0, true);
                        }
                        fenZuGroupAdapter.setSelect(groupTypePostion);
                        dropDownMenu.setTabTextPostion(crowdName, 0);
                        listView.toRefresh();
                        fenZuChildAdapter.setSelect(crowdName);
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(CusListActivity.this, errorMsg);
            }
        });
    }

    /**
     * Builds three new lists on every call, so old entries are dropped. crowdType 1 goes to system
     * groups, 2 to my groups and 3 to shared records; other types are dropped. A null or empty
     * input leaves all three empty.
     */
    private void qunType(List<GroupList> list) {
        myGroup = new ArrayList<>();
        xiTongGroup = new ArrayList<>();
        sharGroup = new ArrayList<>();
        int groupSize = list == null ? 0 : list.size();

        if (groupSize == 0) {
            return;
        }
        for (int j = 0; j < list.size(); j++) {
            GroupList bean = list.get(j);
            int type = bean.getCrowdType();
            if (type == 1) {//系统群组
                xiTongGroup.add(bean);
            } else if (type == 2) {//我的群组
                myGroup.add(bean);
            } else if (type == 3) {//群组分享记录
                sharGroup.add(bean);
            }
        }
    }

    /**
     * 标星
     *
     * @param status 1 设置星标，2 取消星标
     * @param cid
     */
    private void xingbiao(final int status, String cid, final int postion, final View view) {
        // status 1 sets the star and 2 removes it. On success the adapter row at postion is
        // updated in place with 1 or 0 through the long-pressed view, without reloading the list.
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("signStar", "" + status);
        mapData.put("cid", "" + cid);
        String url = HostManage.getBaseUrl(CusListActivity.this) + "/kyapi/customerWorker/signStar";
        NetworkTask.getInstance().OkHttpNoteApi(url, mapData, new FastJsonCallback(CusListActivity.this, url, mapData) {
            @Override
            public void _onError(String errorMsg) {
                // The error path shows the network message and then a failure toast.
                ToastUtil.showToast(CusListActivity.this, errorMsg);
                if (status == 1) {
                    ToastUtil.showSingletonToast(CusListActivity.this, "星标失败");
                } else {
                    ToastUtil.showSingletonToast(CusListActivity.this, "取消星标失败");
                }
            }

            @Override
            public void onResponse(HttpRes t) {
                if (t.isSuccess()) {
                    if (status == 1) {
                        ToastUtil.showSingletonToast(CusListActivity.this, "星标成功");
                        mApdater.updataIndex(postion, 1, view);
                    } else {
                        ToastUtil.showSingletonToast(CusListActivity.this, "取消星标成功");
                        mApdater.updataIndex(postion, 0, view);
                    }
                } else {
                    if (status == 1) {
                        ToastUtil.showSingletonToast(CusListActivity.this, "星标失败");
                    } else {
                        ToastUtil.showSingletonToast(CusListActivity.this, "取消星标失败");
                    }
                }
            }
        });
    }

    /**
     * 是否有礼包
     */
    private void isExistGift() {
        Map<String, Object> mapData = new HashMap<>();
        String url = HostManage.getBaseUrl(CusListActivity.this) + "/kyapi/gift/isExistGift";
        NetworkTask.getInstance().OkHttpNoteApi(url, mapData, new FastJsonCallback(CusListActivity.this, url, mapData) {
            @Override
            public void onResponse(HttpRes httpRes) {

                // Empty data or "false" means no gift, so the list loads. Any other value shows
                // the gift layer and blocks the menus and quick tags through isDalibao; the list
                // is not loaded until unlockGift succeeds.
                if (httpRes.isSuccess()) {
                    String data = httpRes.getData();
                    if (TextUtils.isEmpty(data) || data.equals("false")) {
                        loadListData(true);
                    } else {
                        libaolayout.setVisibility(View.VISIBLE);
                        isDaliBao = true;
                        dropDownMenu.isDalibao(isDaliBao);
                        tagfilterview.isDalibao(isDaliBao);
                        closeNoData();
                    }
                } else {
                    // A failed check or a network error still loads the list, so the screen is not
                    // left empty.
                    loadListData(true);
                }

            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(CusListActivity.this, errorMsg);
                loadListData(true);
            }
        });

    }

    private void unlockGift() {
        Map<String, Object> mapData = new HashMap<>();
        String url = HostManage.getBaseUrl(CusListActivity.this) + "/kyapi/gift/unlockGift";
        NetworkTask.getInstance().OkHttpNoteApi(url, mapData, new FastJsonCallback(CusListActivity.this, url, mapData) {
            @Override
            public void onResponse(HttpRes httpRes) {

                // Success removes the gift layer and its blocks, shows the sort icon, adds
                // LibaoFragment and loads the list. commitAllowingStateLoss lets the commit go
                // through even if the activity state has already been saved.
                if (httpRes.isSuccess()) {
                    libaolayout.setVisibility(View.GONE);
                    isDaliBao = false;
                    dropDownMenu.isDalibao(isDaliBao);
                    tagfilterview.isDalibao(isDaliBao);
                    imgSort.setVisibility(View.VISIBLE);
                    LibaoFragment libaoFragment = new LibaoFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(libaoFragment, "MainFragment");
                    transaction.commitAllowingStateLoss();
                    loadListData(false);
                } else {
                    ToastUtil.showSingletonToast(CusListActivity.this, httpRes.getErrorInfo());
                }

            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(CusListActivity.this, errorMsg);
            }
        });
    }

    /**
     * 显示没有数据的提示view，点击重新加载
     */
    protected void showNoData(String errorMsg) {
        // Each call inflates and adds a new view to the frame. Tapping it reloads the full list
        // with the dialog. An empty message shows 暂无记录.
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView textView = view.findViewById(R.id.nodatatips);
        textView.setText(TextUtils.isEmpty(errorMsg) ? "暂无记录" : errorMsg);
        noDataFLayout.addView(view);
        noDataFLayout.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                loadListData(true);
            }
        });
    }

    /**
     * 隐藏没有数据的提示view
     */
    protected void closeNoData() {
        // Only hides the frame; the views added by showNoData remain in it.
        noDataFLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Other result codes, including cancel, leave the
        // screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 16) {
                // Multi-select forwards the search screen's two JSON strings to the caller
                // unchanged.
                if (isSelMore) {
                    Intent intent = getIntent();
                    intent.putExtra("cusList", data.getStringExtra("cusList"));
                    intent.putExtra("cusIdList", data.getStringExtra("cusIdList"));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (pageType == 1 && data != null) {
                    CusListEntity bean = (CusListEntity) data.getSerializableExtra("cusBean");
                    Intent datas = new Intent();
                    datas.putExtra("cusBean", bean);
                    setResult(2, datas);
                    finish();
                } else if ((pageType == 4 | pageType == 5) && data != null) {
                    CusListEntity bean = (CusListEntity) data.getSerializableExtra("cusBean");
                    if (!TextUtils.isEmpty(callback)) {
                        Intent data1 = new Intent();

                        JSONObject json = new JSONObject();
                        try {
                            json.put("khName", TextUtils.isEmpty(bean.getRemarkName()) ? bean.getUserName() : bean.getRemarkName());
                            if (bean.getAreaPhoneNumbers() != null && bean.getAreaPhoneNumbers().size() > 0) {
                                json.put("khPhone", "" + bean.getAreaPhoneNumbers().get(0));
                            }

                            json.put("json", Base64.encodeToString(JSON.toJSONString(bean).getBytes(), Base64.DEFAULT));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        data1.putExtra("data", json.toString());
                        data1.putExtra("callback", callback);

                        setResult(RESULT_OK, data1);
                        finish();
                    } else {
                        Intent y = new Intent();
                        y.putExtra("cusBean", bean);
                        setResult(RESULT_OK, y);
                        finish();
                    }
                }
            } else if (requestCode == 1001) { //完善联系方式
                // After contact details are completed, the updated customer is returned with
                // RESULT_OK; without a bean in the result the screen stays open.
                if (data != null) {
                    if (data.getSerializableExtra("cusBean") != null) {
                        CusListEntity bean = (CusListEntity) data.getSerializableExtra("cusBean");
                        Intent datas = new Intent();
                        datas.putExtra("cusBean", bean);
                        setResult(RESULT_OK, datas);
                        finish();
                    }
                }
            } else if (requestCode == 1002) { //去新增
                // A newly added customer is returned like a picked one: as JSON for a JS callback,
                // otherwise as the bean.
                CusListEntity bean = (CusListEntity) data.getSerializableExtra("cusBean");
                if (!TextUtils.isEmpty(callback)) {
                    Intent data1 = new Intent();

                    JSONObject json = new JSONObject();
                    try {
                        json.put("khName", TextUtils.isEmpty(bean.getRemarkName()) ? bean.getUserName() : bean.getRemarkName());
                        if (bean.getAreaPhoneNumbers() != null && bean.getAreaPhoneNumbers().size() > 0) {
                            json.put("khPhone", "" + bean.getAreaPhoneNumbers().get(0));
                        }

                        json.put("json", Base64.encodeToString(JSON.toJSONString(bean).getBytes(), Base64.DEFAULT));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    data1.putExtra("data", json.toString());
                    data1.putExtra("callback", callback);

                    setResult(RESULT_OK, data1);
                    finish();
                } else {
                    Intent y = new Intent();
                    y.putExtra("cusBean", bean);
                    setResult(RESULT_OK, y);
                    finish();
                }

            }
        }
    }

    private void getPrice(CusPriceBean bean) {
        // A bound of 0 means open and becomes "". Other values go through string concatenation of
        // a double, so a 100-0 range gives priceStrat "100.0" and priceEnd "".
        if (bean != null && !bean.getName().equals("不限")) {
            priceStrat = bean.getValueStart() == 0d ? "" : bean.getValueStart() + "";//需求最低价格
            priceEnd = bean.getValueEnd() == 0d ? "" : bean.getValueEnd() + "";//需求最高价格
        } else {
            // "不限" or a null bean clears both bounds. In the rent or sale group the lower bound
            // becomes "0", so the request still carries that group's start key.
            priceStrat = "";
            priceEnd = "";
            if (priceGroupPostion != 0) {
                priceStrat = "0";
            }
        }
    }

    /**
     * 城市范围
     */
    private void getCityPrice() {
        // With no city the default table is used at once. Otherwise the city's table is fetched;
        // only a success replaces it and rebuilds the price list, and on error the previous table
        // stays.
        if (TextUtils.isEmpty(cityCod)) {
            priceStartBean = AddCusData.getpriceStartBean();
            updataPrice(0);
        } else {
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("cityCode", cityCod);
            String url = HostManage.getBaseUrl(CusListActivity.this) + "/kyapi/clientRequire/getCityConfigPriceList";
            NetworkTask.getInstance().OkHttpNoteApi(url, mapData, new FastJsonCallback(CusListActivity.this, url, mapData) {
                @Override
                public void onResponse(HttpRes t) {
                    if (t.isSuccess()) {
                        priceStartBean = JSON.parseObject(t.getData(), CityConfigPriceList.class);
                        updataPrice(0);
                    }
                }

                @Override
                public void _onError(String errorMsg) {
                    ToastUtil.showToast(CusListActivity.this, errorMsg);
                }
            });
        }
    }

    /**
     * 显示提示需求的提示
     */
    private void showZhiYinXuQiu() {

        if (AppPrefs.get(this).getInt("zhiyin_xuqiu_cuslist", 0) == 1) {
            return;
        }
        AppPrefs.get(this).putInt("zhiyin_xuqiu_cuslist", 1);

        ZhiYinXuQiuFragment dialogFragment = new ZhiYinXuQiuFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, "MainFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onEvent(String data) {
        // "cusmore_to_cuslist" refreshes the list. "cusmore_gl_wx", which glkh also posts, closes
        // this screen unless it is already finishing.
        if (data.equals("cusmore_to_cuslist")) {
            listView.toRefresh();
        } else if (data.equals("cusmore_gl_wx")) {
            if (isFinishing()) {
                return;
            }
            finish();
        }
    }

    /**
     * Sent after a requirement is added. For isHZ or mode 5 it only confirms. Otherwise OK (which
     * == 1) returns the event's customer with result code 2; cancel leaves the screen open so
     * another customer can be picked.
     */
    public void onEvent(final LudaikanInfoEvent event) {
        if (event == null) {
            return;
        }
        if (isHZ || pageType == 5) {
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("需求新增成功");
            dialog.setSingleBtn(true);
            dialog.setOkText("我知道了");
            dialog.setOkTextColor(Color.parseColor("#E03236"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {

                }
            });
            dialog.show();
        } else {
            BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("需求新增成功，是否继续为" + event.getNamestr() + "录带看？");
            dialog.setCancelText("重新选择客户");
            dialog.setCancelTextColor(Color.parseColor("#333333"));
            dialog.setOkText("录带看");
            dialog.setOkTextColor(Color.parseColor("#E03236"));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("cusBean", event.getCusListEntity());
                        setResult(2, intent);
                        finish();
                    }
                }
            });
            dialog.show();
        }
    }
}
