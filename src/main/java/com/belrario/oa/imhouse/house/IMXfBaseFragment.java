/*
 * Builds an abstract house-listing screen: a four-tab drop-down filter bar (city/district/town,
 * price, room type, more tags) sits above a RecyclerView whose adapter, initial data and loading
 * come from subclasses. onCreateView inflates the layout once, and initView then wires the filter
 * bar, starts the background city load, builds the four popups in header order, hands them to the
 * filter bar with the list content, and finally calls initData. Each popup's confirm action writes
 * the protected filter fields (cCode/aCode/pCode, minPrice/maxPrice/priceType, huxingCode, proType
 * and the other tag fields), updates the tab text and highlight, closes the menu and calls
 * loadData, which reads those fields. The chosen city code is saved in AppPrefs under one key and
 * read back by addDisData and refreshData.
 */
package com.belrario.oa.imhouse.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.dropdownmenu.IMHouseDropDownMenu;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.entity.City;
import com.belrario.entity.DictItems;
import com.belrario.esf.adapter.MenQuyuAdapter;
import com.belrario.esf.adapter.MenuHuxingAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.imhouse.adapter.IMXfChoiceTypeAdapter;
import com.belrario.oa.imhouse.adapter.IMXfPriceFiltrateAdapter;
import com.belrario.oa.imhouse.adapter.XfCitySelectAdapter;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.utils.XfHouseUtils;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新房楼盘筛选--抽取通用的方法
 */
public abstract class IMXfBaseFragment extends BaseFragment {
    /**
     * Tab titles; their order matches the order in which initPopupView adds popups and the tab
     * indexes 0..3 passed to setSelect, and headers[2] is the fallback text for the room-type tab.
     */
    protected String[] headers = {"城市", "价格", "户型", "更多"};
    /**
     * Filter bar; initListView binds the headers, popupViews and list content to it, and every
     * popup handler closes it and sets its tab text.
     */
    protected IMHouseDropDownMenu dropDownMenu;


    /**
     * Called once in setupView to attach the list adapter, and again in each downward scroll
     * callback to read getItemCount.
     */
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    /**
     * Called after every confirmed filter change and by refreshData; it is expected to query using
     * the protected filter fields.
     */
    protected abstract void loadData();

    /**
     * Called last in initView, after the filter bar, popups and list views exist.
     */
    protected abstract void initData();

    /**
     * Filled by initPopupView in tab order; it must be complete before initListView passes it to
     * the filter bar.
     */
    protected List<View> popupViews = new ArrayList<>();
    protected RecyclerViewFinal recyclerView;
    protected RelativeLayout rlSearch;
    /**
     * Bound in initView; this class attaches no listener to it.
     */
    protected CenterEdittext etSearch;
    protected ImageView ivClear;
    protected CustomRefreshLayout customRefreshLayout;
    protected LinearLayoutManager layoutManager;
    /**
     * Bound in initListView from the list content layout so subclasses can update them.
     */
    protected TextView houseCount, mTvOk, mTvCancel;

    /**
     * Fourth popup, built by initMoreView before initPopupView appends it.
     */
    private View moreView;

    private TextView moreBtnOk;

    private TextView moreBtnCancel;

    /**
     * initListView hides the count bar and shows the single-select bar.
     */
    private LinearLayout mLayoutCount, selSingleLayout;

    //楼盘类型
    protected String proType;

    // 销售状态
    protected String saleState;
    //是否显示
    protected String isShow;
    // 经纪人上传状态
    protected String agentType;

    /**
     * Null means no sales filter; the sales tag group sets it to null when nothing is checked or
     * when tag 0 is among the checked ones.
     */
    protected String salesTagStr;

    //佣金自定义字段
    protected String fenji;

    /**
     * Same null rule as the other multi-select tag fields: null when nothing is checked or tag 0
     * is checked.
     */
    protected String tagQt;//其他筛选条件

    //首付比例
    protected String minPay;

    /**
     * Set with minPay from the down-payment tag position: 0 gives (null, null), 1 gives (null,
     * "30"), 2 gives ("30", "50"), 3 gives ("50", "70").
     */
    protected String maxPay;

    /**
     * Values of the checked room types joined by commas, or "" when none is checked; written by
     * the room popup's submit button through getTypeId.
     */
    protected String huxingCode;
    /**
     * District code; set from the selected district when a town row is tapped, and reset to ""
     * when the city or district "不限" row is chosen.
     */
    protected String aCode;
    /**
     * Town code; "" when town row 0 is tapped or when a city or district row 0 is chosen.
     */
    protected String pCode;
    /**
     * City code; filled from AppPrefs by addDisData when empty, set to "" by city row 0, and saved
     * to AppPrefs when a district or town row confirms a city.
     */
    protected String cCode;

    /**
     * Indexes line up with the integer keys of huxingAdapter's check map, which getHuxing and
     * getTypeId read by position.
     */
    private List<DictItems> roomList;//户型集合
    private MenuHuxingAdapter huxingAdapter;
    private ListView huxingListView;

    // 均价/总价选择
    private List<String> priceTypeList;
    private ListView priceTypeListView;
    private IMXfChoiceTypeAdapter priceTypeAdapter;
    /**
     * Confirmed price type (0 unit price, 1 total price); tempPriceTypePosition holds the type
     * tapped in the left column until a price row or the OK button copies it here.
     */
    private int mPriceTypePosition = 0;
    private int tempPriceTypePosition = 0;// 尚未确认的均价/总价选择

    /**
     * Derived from mPriceTypePosition on each price confirmation and used by InputListener to pick
     * the unit suffix.
     */
    protected int priceType = 0; // 0:均价，1：总价
    // 均价/总价-- 价格列表选用的数组
    private List<DictItems> priceList;
    private ListView priceListview;
    private IMXfPriceFiltrateAdapter priceAdapter;
    /**
     * Row to highlight for each price type; -1 means no row (a custom range or the other type is
     * in use), and 0 is the leading no-limit row.
     */
    private int mPricePosition1 = -1; // 均价被选中的位置
    private int mPricePosition2 = -1; // 总价被选中的位置

    /**
     * Districts of the selected city with a "不限" placeholder at index 0, so district adapter
     * positions index this list directly.
     */
    private List<City> countyList;

    /**
     * Towns of the selected district, with the same "不限" placeholder at index 0.
     */
    private List<City> townList;

    protected TextView textPriceTitle;
    protected EditText startPrice, end_price;

    /**
     * startPriceStr and endPriceStr mirror the two input boxes through PriceLitener; minPrice and
     * maxPrice hold the range actually applied by the last confirmation.
     */
    protected String startPriceStr, endPriceStr, minPrice, maxPrice, minAllPrice, maxAllPrice; // 用户开始价格；user最终确实的价格

    private ListView typelistview;
    private ListView grouplistview;
    private ListView childlistview;
    private RelativeLayout childLayout;
    private MenQuyuAdapter menQuyuAdapter;
    private XfCitySelectAdapter xfCitySelectAdapter;// 城市适配器
    private MenQuyuAdapter menChidAdapter;

    /**
     * firstPosition and lastPosition keep the visible range seen at the last downward scroll;
     * lastPosition 0 means it has not been seeded yet.
     */
    private int firstPosition;
    private int lastPosition;
    /**
     * Stored by setHouseShareSelectedCallback; this class never invokes it, so subclasses do.
     */
    protected IMHouseSelectedCallback imHouseSelectedCallback;
    /**
     * Tab text used for the city when the city adapter reports no selected row.
     */
    private String cityName;


    /**
     * 设置房源选中回调
     *
     * @param imHouseSelectedCallback
     */
    public void setHouseShareSelectedCallback(IMHouseSelectedCallback imHouseSelectedCallback) {
        this.imHouseSelectedCallback = imHouseSelectedCallback;
    }

    /**
     * Full city list built on the io thread, with a "不限" entry inserted at index 0 so city adapter
     * positions index it directly.
     */
    private List<City> citys;
    private City city;
    /**
     * Root view cached so that onCreateView inflates and initializes only once.
     */
    private View view;

    /**
     * 站点城市和区域的数据
     */
    private void addDisData() {
        // Only runs when no city is chosen yet: it reads the saved code (with a fixed default) and
        // derives the tab name, falling back to a fixed name if the code is not found.
        if (StringUtil.isEmpty(cCode)) {
            cCode = AppPrefs.get(getActivity()).getString("citys_code_im_send_house", "000002");
            City city = NewCityUtils.getInstance().getCity(getActivity(), cCode);
            if (city != null) {
                // replace removes every 市 character in the name; for example, a name such as X市
                // gives X as the tab text.
                cityName = city.getName().replace("市", "");
            } else {
                cityName = "深圳";
            }
        }
        // Loads the city list and the selected city's details off the main thread, then emits the
        // list once and completes.
        Observable obserable = Observable.create(new Observable.OnSubscribe<List<City>>() {
            @Override
            public void call(Subscriber<? super List<City>> subscriber) {
                citys = NewCityUtils.getInstance().getCityList(getActivity());
                City city0 = new City();
                city0.setName("不限");
                // Prepending the placeholder shifts every real city up by one, which the click
                // handlers rely on when they index citys with adapter positions.
                citys.add(0, city0);
                city = NewCityUtils.getInstance().getCityWithSubs(getActivity(), cCode);
                subscriber.onNext(citys);
                subscriber.onCompleted();
            }


        });
        //subscribeOn作用在被观察者线程，observeOn作用在观察者线程
        obserable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<City>>() {
            //接收到的数据
            @Override
            public void onNext(List<City> city) {
                // observeOn delivers this on the main thread after initView has returned, so
                // xfCitySelectAdapter, which initPopupView creates, exists by then.
                if (city != null) {
                    setCityData();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

        });
    }

    /**
     * Pushes the list and the saved code into the city column, then rebuilds the district column
     * for that selection.
     */
    private void setCityData() {
        xfCitySelectAdapter.setData(citys);
        xfCitySelectAdapter.setSelectCityCode(cCode);
        xfCitySelectAdapter.notifyDataSetChanged();
        showCountView();
    }


    /**
     * Picks the districts to show: when the adapter reports -1 and cCode is set, they come from
     * cCode; a row other than 0 uses that row's city code; row 0 gives an empty list. For example,
     * tapping city row 3 loads the districts of citys.get(3), and the column becomes [不限,
     * district1, district2, …].
     */
    private void showCountView() {
        int position = xfCitySelectAdapter.getSelectPostion();
        if (position == -1 && !TextUtils.isEmpty(cCode)) {
            countyList = NewCityUtils.getInstance().getContyList(getActivity(), cCode);
        } else if (position != 0) {
            countyList = NewCityUtils.getInstance().getContyList(getActivity(), citys.get(position).getCode());
        } else {
            countyList = new ArrayList<>();
        }
        City city = new City();
        city.setName("不限");
        countyList.add(0, city);
        if (menChidAdapter == null) {
            menQuyuAdapter = new MenQuyuAdapter(getActivity());
        }
        // Selection goes back to the placeholder row each time the city changes.
        menQuyuAdapter.setData(countyList);
        menQuyuAdapter.setSelectPostion(0);
        grouplistview.setAdapter(menQuyuAdapter);
    }

    /**
     * Same pattern one level down: the towns of the selected district, or none for row 0, with the
     * placeholder prepended.
     */
    private void showPianQuView() {
        int position = menQuyuAdapter.getSelectPostion();
        if (position != 0) {
            townList = NewCityUtils.getInstance().getTownList(getActivity(), countyList.get(position).getCode());
        } else {
            townList = new ArrayList<>();
        }
        City city = new City();
        city.setName("不限");
        townList.add(0, city);
        // Created on first use and reused afterwards; only its data and selection change.
        if (menChidAdapter == null) {
            menChidAdapter = new MenQuyuAdapter(getActivity());
        }
        menChidAdapter.setData(townList);
        menChidAdapter.setSelectPostion(0);
        childlistview.setAdapter(menChidAdapter);
    }


    /**
     * Wires the three-column area picker; the town column stays hidden until a district other than
     * row 0 is tapped.
     */
    private void initQuyu(View view) {
        typelistview = view.findViewById(R.id.typelistview);
        grouplistview = view.findViewById(R.id.listview);
        childlistview = view.findViewById(R.id.childlist);
        childLayout = view.findViewById(R.id.layout);
        childLayout.setVisibility(View.GONE);
        xfCitySelectAdapter = new XfCitySelectAdapter(getActivity());
        typelistview.setAdapter(xfCitySelectAdapter);

        // Row 0 clears all three area codes, resets the tab, closes the menu and reloads. Any
        // other row only refreshes the district column, and nothing is applied until a district or
        // town is tapped.
        typelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                childLayout.setVisibility(View.GONE);
                xfCitySelectAdapter.setSelectPostion(i);
                if (i == 0) {
                    aCode = "";
                    pCode = "";
                    cCode = "";
                    xfCitySelectAdapter.setSelectCityCode(cCode);
                    dropDownMenu.setTabText("城市");
                    dropDownMenu.closeMenu();
                    dropDownMenu.setSelect(0, false);
                    loadData();
                } else {
                    xfCitySelectAdapter.setSelectCityCode(citys.get(i).getCode());
                    showCountView();
                }
            }
        });
        // District row 0 applies the whole city: it shows the city's name on the tab, saves and
        // applies its code, clears the district and town codes and reloads. Any other row opens
        // the town column instead.
        grouplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                menQuyuAdapter.setSelectPostion(i);
                if (i == 0) {
                    if (xfCitySelectAdapter.getSelectPostion() == -1) {
                        dropDownMenu.setTabText(cityName);
                    } else {
                        dropDownMenu.setTabText(citys.get(xfCitySelectAdapter.getSelectPostion()).getName());
                    }
                    dropDownMenu.closeMenu();
                    childLayout.setVisibility(View.GONE);
                    // With no city row selected (-1), cCode keeps its current value and nothing is
                    // saved.
                    if (xfCitySelectAdapter.getSelectPostion() != -1) {
                        AppPrefs.get(getActivity()).putString("citys_code_im_send_house", citys.get(xfCitySelectAdapter.getSelectPostion()).getCode());
                        cCode = citys.get(xfCitySelectAdapter.getSelectPostion()).getCode();
                    }
                    aCode = "";
                    pCode = "";
                    loadData();
                } else {
                    childLayout.setVisibility(View.VISIBLE);
                    showPianQuView();
                }
            }
        });
        // A town tap commits all three levels. Row 0 means the whole district, so the tab shows
        // the district's name and pCode is "".
        childlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                childLayout.setVisibility(View.VISIBLE);
                menChidAdapter.setSelectPostion(i);
                if (xfCitySelectAdapter.getSelectPostion() != -1) {
                    cCode = citys.get(xfCitySelectAdapter.getSelectPostion()).getCode();
                    AppPrefs.get(getActivity()).putString("citys_code_im_send_house", cCode);
                }
                // The district code comes from the district column's current selection, because
                // the town list was built for that district.
                aCode = countyList.get(menQuyuAdapter.getSelectPostion()).getCode();
                if (i == 0) {
                    dropDownMenu.setTabText(countyList.get(menQuyuAdapter.getSelectPostion()).getName());
                    dropDownMenu.closeMenu();
                    pCode = "";
                } else {
                    pCode = townList.get(i).getCode();
                    dropDownMenu.setTabText(townList.get(i).getName());
                    dropDownMenu.closeMenu();
                }
                loadData();
            }
        });
    }

    /**
     * The inflated view is reused when the fragment's view is recreated; it is detached from any
     * old parent first, because Android throws IllegalStateException when a view that already has
     * a parent is added again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.im_xf_base_house_list, null);
            initView(view);
        }
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }
        return view;
    }

    /**
     * Order matters: popupViews must be filled before initListView hands them to the filter bar,
     * and initData runs only once everything is bound.
     */
    private void initView(View view) {
        rlSearch = view.findViewById(R.id.rl_search);
        etSearch = view.findViewById(R.id.et_search);
        ivClear = view.findViewById(R.id.iv_clear);
        dropDownMenu = view.findViewById(R.id.dropDownMenu);
        dropDownMenu.setOnClick(new MydropDownMenuListener());
        // 筛选项中的城市数据加载
        addDisData();

        initPopupView();

        initListView();

        initData();
    }


    /**
     * Builds the four popups in the same order as headers and stores them in popupViews.
     */
    private void initPopupView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View cityView = inflater.inflate(R.layout.view_drop_down_three_item, null);// 城市
        // 城市列表ListView
        initQuyu(cityView);

        //价格列表ListView
        inflater = LayoutInflater.from(getActivity());
        View priceView = inflater.inflate(R.layout.new_view_xf_house_stair_filtrate, null);
        initPrice(priceView);

        //户型列表
        inflater = LayoutInflater.from(getActivity());
        View huxingView = inflater.inflate(R.layout.view_drop_down_one_item, null);
        huxingListView = (ListView) huxingView.findViewById(R.id.listview);
        // The shared one-column layout hides its button bar and divider by default, so the
        // room-type popup reveals them for its submit button.
        huxingView.findViewById(R.id.btnLayout).setVisibility(View.VISIBLE);
        huxingView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        huxingAdapter = new MenuHuxingAdapter(getActivity());
        roomList = NewDictItemsUtils.getInstance().getXfHouseType();
        huxingListView.setAdapter(huxingAdapter);
        huxingAdapter.setData(roomList);
        TextView submintBtn = (TextView) huxingView.findViewById(R.id.submintBtn);
        // Submit turns the checked rows into tab text (names) and huxingCode (values). For
        // example, checking two rows named A and B shows "A,B", while an empty selection restores
        // headers[2] and removes the highlight.
        submintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                String huxing = getHuxing();
                huxingCode = getTypeId(huxingAdapter.getMap(), roomList);
                dropDownMenu.setSelect(2, !TextUtils.isEmpty(huxing));
                dropDownMenu.setTabText(TextUtils.isEmpty(huxing) ? headers[2] : huxing);
                dropDownMenu.closeMenu();
                loadData();
            }
        });
        // 更多的购房列表
        initMoreView();

        // The add order here fixes which popup belongs to which tab index.
        popupViews.add(cityView);
        popupViews.add(priceView);
        popupViews.add(huxingView);
        popupViews.add(moreView);
    }

    /**
     * Sets up the price popup: a type column (均价/总价), a list of preset ranges, and two
     * custom-range inputs with an OK button.
     */
    private void initPrice(View priceView) {
        priceTypeList = new ArrayList<>();
        priceTypeList.add("均价");
        priceTypeList.add("总价");
        priceTypeListView = (ListView) priceView.findViewById(R.id.moreTypelistview);
        priceListview = (ListView) priceView.findViewById(R.id.listview);

        priceTypeListView.setOnItemClickListener(new PriceTypeListener());
        priceListview.setOnItemClickListener(new PriceListener());

        textPriceTitle = (TextView) priceView.findViewById(R.id.textPriceTitle);

        // 加载价格列表，默认选中均价
        initPriceData();
        // OK applies the typed custom range through PriceInputListener.
        TextView textOK = (TextView) priceView.findViewById(R.id.btnOK);
        textOK.setOnClickListener(new PriceInputListener());

        startPrice = priceView.findViewById(R.id.start_price);
        end_price = priceView.findViewById(R.id.end_price);
        // Type 1 writes startPriceStr and type 2 writes endPriceStr on every edit.
        PriceLitener litenerStart = new PriceLitener(1);
        PriceLitener litenerEnd = new PriceLitener(2);
        startPrice.addTextChangedListener(litenerStart);
        end_price.addTextChangedListener(litenerEnd);

        textPriceTitle.setVisibility(View.VISIBLE);
        startPrice.setVisibility(View.VISIBLE);
        priceView.findViewById(R.id.tvTag).setVisibility(View.VISIBLE);
        end_price.setVisibility(View.VISIBLE);
    }

    /**
     * Defaults to unit price: the dictionary list of kind 1, with the no-limit row 0 selected and
     * remembered for both types.
     */
    private void initPriceData() {

        priceTypeAdapter = new IMXfChoiceTypeAdapter(getActivity(), priceTypeList);
        priceTypeListView.setAdapter(priceTypeAdapter);

        // Kind 1 supplies unit-price ranges and kind 2 total-price ranges, as PriceTypeListener
        // shows when it swaps them.
        priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(1);
        priceAdapter = new IMXfPriceFiltrateAdapter(getActivity(), priceList);
        priceListview.setAdapter(priceAdapter);
        textPriceTitle.setText("自定义价格(元)");
        mPriceTypePosition = 0;
        mPricePosition1 = 0;
        mPricePosition2 = 0;
        priceAdapter.setSelectItem(mPricePosition1);

    }

    /**
     * Walks map keys 0..size-1 as roomList indexes and joins the names of checked rows with
     * commas, with no leading comma on the first. The result is only the display text.
     */
    private String getHuxing() {
        String code = "";//选中的类型id
        String huxing = "";
        Map<Integer, Boolean> map = huxingAdapter.getMap();
        int count = map.size();
        for (int i = 0; i < count; i++) {
            if (map.get(i)) {
                if (TextUtils.isEmpty(code)) {
                    code += roomList.get(i).getValue();
                    huxing += roomList.get(i).getName();
                } else {
                    code += "," + roomList.get(i).getValue();
                    huxing += "," + roomList.get(i).getName();
                }
            }
        }
        return huxing;
    }

    /**
     * A null map counts as empty and returns "". For example, with rows 0 and 2 checked holding
     * values v0 and v2, it returns "v0,v2".
     */
    private String getTypeId(Map<Integer, Boolean> map, List<DictItems> items) {
        int count = map == null ? 0 : map.size();
        String code = "";//选中的类型id
        for (int i = 0; i < count; i++) {
            if (map.get(i)) {
                if (StringUtil.isEmpty(code)) {
                    code += items.get(i).getValue();
                } else {
                    code += "," + items.get(i).getValue();
                }
            }
        }
        return code;
    }

    /**
     * Inflates the list content, sets which bars are visible, configures the RecyclerView, then
     * installs everything into the filter bar.
     */
    private void initListView() {
        //房源列表视图
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View contentView = inflater.inflate(R.layout.im_view_house_list, null);
        mLayoutCount = contentView.findViewById(R.id.layout_count);
        selSingleLayout = contentView.findViewById(R.id.sel_single);
        mTvOk = contentView.findViewById(R.id.tv_ok);
        mTvCancel = contentView.findViewById(R.id.tv_cancel);
        mLayoutCount.setVisibility(View.GONE);
        selSingleLayout.setVisibility(View.VISIBLE);
        houseCount = (TextView) contentView.findViewById(R.id.houseCount);
        recyclerView = contentView.findViewById(R.id.rv_house);
        // The sort control stays hidden on this screen.
        contentView.findViewById(R.id.tv_sort).setVisibility(View.GONE);
        customRefreshLayout = contentView.findViewById(R.id.srf_house);
        setupView();
        // Headers and popupViews are passed in matching order, so tab i opens popupViews.get(i).
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    /**
     * 设置recyclerViewFinal
     */
    private void setupView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Declares that adapter changes do not alter the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(setAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward scrolls and dy 0 leave the stored range and the rows untouched.
                if (dy > 0) {
                    //获取当前可见区域第一条
                    int first = layoutManager.findFirstVisibleItemPosition();
                    //获取当前可见区域最后一条
                    int last = layoutManager.findLastVisibleItemPosition();
                    // The first downward scroll only seeds the range, so rows already on screen
                    // are not animated.
                    if (lastPosition == 0) {
                        firstPosition = first;
                        lastPosition = last;
                    }
                    // When no row below the previous last one has appeared, there is nothing to
                    // fade in.
                    if (lastPosition >= last) {
                        return;
                    }
                    int ago = setAdapter().getItemCount() - lastPosition;
                    int max = lastPosition;
                    // 新出现的子项按滑动速度渐显
                    for (int i = ++max; i <= last; i++) {
                        // findViewByPosition can return null for a position that is not laid out,
                        // so such rows are skipped.
                        View firstVisiableChild = layoutManager.findViewByPosition(i);
                        if (firstVisiableChild != null) {
                            firstVisiableChild.setAlpha(0f);
                            firstVisiableChild.clearAnimation();
                            float speedScale;//屏幕滑动速度
                            // Faster scrolls (larger dy) get a smaller scale and so a shorter
                            // fade.
                            if (dy < 50)
                                speedScale = 1.5f;
                            else if (50 <= dy && dy < 100)
                                speedScale = 1.0f;
                            else if (100 <= dy && dy < 150)
                                speedScale = 0.7f;
                            else if (150 <= dy && dy < 200)
                                speedScale = 0.5f;
                            else
                                speedScale = 0.3F;
                            // Duration = (rows past the previous last − 1) × 150 × scale + 200 ms.
                            // For example, with dy 120 the scale is 0.7, so the first new row
                            // fades in 200 ms and the second in 105 + 200 = 305 ms.
                            firstVisiableChild.animate().setDuration((int) ((i - lastPosition - 1) * 150 * speedScale) + 200).alpha(1f).setInterpolator(new LinearInterpolator());
                        }
                    }
                    // The stored range moves forward so the next callback animates only rows
                    // beyond this one.
                    firstPosition = first;
                    lastPosition = last;
                }
            }
        });
    }


    /**
     * Builds the "more" popup: eight tag groups filled from XfHouseUtils categories 1 to 8, whose
     * listeners write the tag filter fields right away, plus OK and reset buttons handled by
     * MoreListener.
     */
    private void initMoreView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        moreView = inflater.inflate(R.layout.im_view_house_flitrate_more_xf, null);
        mTagGroupWylx = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupWylx);
        mTagGroupSfbl = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupSfbl);
        mTagGroupAgentStatus = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupAgentStatus);
        mTagGroupTgzt = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupTgzt);
        mTagGroupSjzt = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupSjzt);
        mTagGroupXmxj = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupXmxj);
        mTagGroupQt = (TagFilterLabelView) moreView.findViewById(R.id.tagGroupQt);
        mTagGroupSale = moreView.findViewById(R.id.tagGroupSales);

        // OK and reset share one MoreListener, which tells them apart by view id.
        moreBtnOk = (TextView) moreView.findViewById(R.id.btnOK);
        moreBtnOk.setOnClickListener(new MoreListener());
        moreBtnCancel = (TextView) moreView.findViewById(R.id.btnCancel);
        moreBtnCancel.setOnClickListener(new MoreListener());

        // 加载数据
        moreAgentStatus_tag = XfHouseUtils.getXFMoreTag(1);
        moreTgzt_tag = XfHouseUtils.getXFMoreTag(2);
        moreSjzt_tag = XfHouseUtils.getXFMoreTag(3);
        moreXmxj_tag = XfHouseUtils.getXFMoreTag(4);
        moreWylx_tag = XfHouseUtils.getXFMoreTag(5);
        moreSfbl_tag = XfHouseUtils.getXFMoreTag(6);
        moreQt_tag = XfHouseUtils.getXFMoreTag(7);
        sales_tag = XfHouseUtils.getXFMoreTag(8);

        mTagGroupAgentStatus.onCreateTagByObject(moreAgentStatus_tag, true);
        mTagGroupTgzt.onCreateTagByObject(moreTgzt_tag, true);
        mTagGroupSjzt.onCreateTagByObject(moreSjzt_tag, true);
        mTagGroupXmxj.onCreateTagByObject(moreXmxj_tag, true);
        mTagGroupWylx.onCreateTagByObject(moreWylx_tag, true);
        mTagGroupSfbl.onCreateTagByObject(moreSfbl_tag, true);
        mTagGroupQt.onCreateTagByObject(moreQt_tag, true);
        mTagGroupSale.onCreateTagByObject(sales_tag, true);


        // 经纪人状态 agentType 可多选
        mTagGroupAgentStatus.setMoreSelectClickListener((position, value, checkArray, extra) -> {
            DSAgent.onEvent("A52413952", "");
            if (checkArray != null && checkArray.size() > 0) {
                if (checkArray.contains(0)) {
                    agentType = null;
                } else {
                    agentType = XfHouseUtils.getgetXFMoreSelectedTag(moreAgentStatus_tag, checkArray);
                }
            } else {
                agentType = null;
            }
        });

        // 房源状态 saleState 可单选
        mTagGroupTgzt.setSingleSelectClickListener((position, value) -> {
            DSAgent.onEvent("A66062336", "");
            if (position == 0) {
                saleState = null;
            } else {
                saleState = moreTgzt_tag.get(position - 1).getKey();
            }
        });
        // 楼盘状态 isShow 可单选
        mTagGroupSjzt.setSingleSelectClickListener((position, value) -> {
            DSAgent.onEvent("A48854784", "");
            if (position == 0) {
                isShow = null;
            } else {
                isShow = moreSjzt_tag.get(position - 1).getKey();
            }
        });

        // 楼盘销售 可多选
        mTagGroupSale.setMoreSelectClickListener((position, value, checkArray, extra) -> {
            if (checkArray != null && checkArray.size() > 0) {
                if (checkArray.contains(0)) {
                    salesTagStr = null;
                } else {
                    salesTagStr = XfHouseUtils.getgetXFMoreSelectedTag(sales_tag, checkArray);
                }
            } else {
                salesTagStr = null;
            }

        });


        //楼盘销佣 可多选
        mTagGroupXmxj.setMoreSelectClickListener((position, value, checkArray, extra) -> {
            DSAgent.onEvent("A68055552", "");
            if (checkArray != null && checkArray.size() > 0) {
                if (checkArray.contains(0)) {
                    fenji = null;
                } else {
                    fenji = XfHouseUtils.getgetXFMoreSelectedTag(moreXmxj_tag, checkArray);
                }
            } else {
                fenji = null;
            }

        });

        // 物业类型 proType 可多选
        mTagGroupWylx.setMoreSelectClickListener((position, value, checkArray, extra) -> {
            DSAgent.onEvent("A25586432", "");
            if (checkArray != null && checkArray.size() > 0) {
                if (checkArray.contains(0)) {
                    proType = null;
                } else {
                    proType = XfHouseUtils.getgetXFMoreSelectedTag(moreWylx_tag, checkArray);
                }
            } else {
                proType = null;
            }
        });

        // 首付比例 可单选
        mTagGroupSfbl.setSingleSelectClickListener((position, value) -> {
            DSAgent.onEvent("A80111104", "");
            // Positions other than 0 to 3 leave minPay and maxPay as they were.
            switch (position) {
                case 0:
                    minPay = null;
                    maxPay = null;
                    break;
                case 1:
                    minPay = null;
                    maxPay = "30";
                    break;
                case 2:
                    minPay = "30";
                    maxPay = "50";
                    break;
                case 3:
                    minPay = "50";
                    maxPay = "70";
                    break;
            }
        });

        // 其他 tagQt 可多选
        mTagGroupQt.setMoreSelectClickListener((position, value, checkArray, extra) -> {
            DSAgent.onEvent("A41268480", "");
            if (checkArray != null && checkArray.size() > 0) {
                if (checkArray.contains(0)) {
                    tagQt = null;
                } else {
                    tagQt = XfHouseUtils.getgetXFMoreSelectedTag(moreQt_tag, checkArray);
                }
            } else {
                tagQt = null;
            }
        });
    }

    /**
     * Tag data for each group; MoreListener reuses these lists to rebuild the groups on reset.
     */
    private List<ComTagFilterData> moreAgentStatus_tag;
    private List<ComTagFilterData> moreTgzt_tag;
    private List<ComTagFilterData> moreSjzt_tag;
    private List<ComTagFilterData> sales_tag;
    private List<ComTagFilterData> moreXmxj_tag;
    private List<ComTagFilterData> moreWylx_tag;
    private List<ComTagFilterData> moreSfbl_tag;
    private List<ComTagFilterData> moreQt_tag;


    // 更多筛选标签

    private TagFilterLabelView mTagGroupWylx;
    private TagFilterLabelView mTagGroupSfbl;
    private TagFilterLabelView mTagGroupAgentStatus;
    private TagFilterLabelView mTagGroupTgzt;
    private TagFilterLabelView mTagGroupSjzt;
    private TagFilterLabelView mTagGroupXmxj;
    private TagFilterLabelView mTagGroupQt;
    private TagFilterLabelView mTagGroupSale;    // 销售标签


    /**
     * Checks only when both inputs are non-blank: an unparseable number or a start above the end
     * shows a toast and returns without applying anything. Otherwise it commits the staged type
     * and the typed range, with "" meaning that side is open.
     */
    class PriceInputListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (!StringUtil.nullOrBlank(startPriceStr) && !StringUtil.nullOrBlank(endPriceStr)) {
                try {
                    double start = Double.valueOf(startPriceStr);
                    double end = Double.valueOf(endPriceStr);
                    // 做异常容错
                    if (start > end) {
                        ToastUtil.showSingletonToast(getActivity(), "最小价格不能大于最大价格，请修改");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(getActivity(), "价格格式输入不正确，请修改");
                    return;
                }
            }
            mPriceTypePosition = tempPriceTypePosition;
            priceType = mPriceTypePosition == 0 ? 0 : 1; // priceType为0表示选中均价，1表示选中总价
            minPrice = startPriceStr;
            maxPrice = endPriceStr;
            // With both sides empty, the price filter is off, so both types fall back to the
            // no-limit row and the tab is reset.
            if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                mPricePosition1 = 0;
                mPricePosition2 = 0;
                dropDownMenu.setTabText("价格");
                dropDownMenu.setSelect(1, false);
            } else {
                // A custom range matches no preset row, so neither type highlights one.
                mPricePosition1 = -1;
                mPricePosition2 = -1;

                dropDownMenu.setSelect(1, true);
                if (TextUtils.isEmpty(minPrice)) {
                    // The suffix depends on the type: total price uses 万 and unit price uses 元/㎡.
                    // For example, total price with start "2" and end "" shows "2万以上", and start
                    // "100" with end "200" shows "100-200万".
                    dropDownMenu.setTabText(maxPrice + (priceType == 1 ? "万以下" : "元/㎡以下"));
                } else if (TextUtils.isEmpty(maxPrice)) {
                    dropDownMenu.setTabText(minPrice + (priceType == 1 ? "万以上" : "元/㎡以上"));
                } else {
                    dropDownMenu.setTabText(minPrice + "-" + maxPrice + (priceType == 1 ? "万" : "元/㎡"));
                }
            }
            // Highlights the remembered row of the confirmed type, or clears it when the value is
            // -1.
            if (priceType == 0) {
                priceAdapter.setSelectItem(mPricePosition1);
            } else {
                priceAdapter.setSelectItem(mPricePosition2);
            }
            dropDownMenu.closeMenu();
            loadData();
        }
    }


    /**
     * Switching the type is staged in tempPriceTypePosition and loads nothing; only a price row
     * tap or OK applies it. Tapping the type that is already selected does nothing.
     */
    class PriceTypeListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            //均价、总价选项发生变化的时候，清除最低、最高价格
            if (position != tempPriceTypePosition) {
                tempPriceTypePosition = position;
                textPriceTitle.setText(position == 0 ? "自定义价格(元)" : "自定义价格(万)");
                priceTypeAdapter.setSelectItem(position);
                priceTypeAdapter.notifyDataSetChanged();
                // Clearing the inputs fires afterTextChanged, so startPriceStr and endPriceStr
                // also become "".
                startPrice.setText("");
                end_price.setText("");
                // Swaps in the chosen type's range list with a new adapter that highlights the row
                // remembered for that type.
                if (position == 0) {
                    priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(1);
                    priceAdapter = new IMXfPriceFiltrateAdapter(getActivity(), priceList);
                    priceAdapter.setSelectItem(mPricePosition1);
                    priceListview.setAdapter(priceAdapter);
                } else {
                    priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(2);
                    priceAdapter = new IMXfPriceFiltrateAdapter(getActivity(), priceList);
                    priceAdapter.setSelectItem(mPricePosition2);
                    priceListview.setAdapter(priceAdapter);
                }
            }

        }

    }

    /**
     * A preset row commits the staged type, remembers this row for that type, sets the other type
     * to -1, and discards any typed custom range before applying.
     */
    class PriceListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            // priceType为0表示选中均价，1表示选中总价
            mPriceTypePosition = tempPriceTypePosition;
            priceType = mPriceTypePosition == 0 ? 0 : 1;
            // 是否为自定义模式均价、总价位置的更新
            if (priceType == 0) {
                DSAgent.onEvent("A98640896", "");
                mPricePosition1 = position;
                mPricePosition2 = -1;
            } else {
                DSAgent.onEvent("A07815680", "");
                mPricePosition2 = position;
                mPricePosition1 = -1;
            }
            priceAdapter.setSelectItem(position);
            // 切换的时候清除自定义价格 --- 不管用户有没有输入过任何数据，点击筛选列表直接清除用户上一次输入的
            startPrice.setText("");
            end_price.setText("");

            // Row 0 is the no-limit row. Row n reads priceList entry n−1, so the adapter shows one
            // leading row that is not in the list.
            if (position == 0) {
                minPrice = null;
                maxPrice = null;
                dropDownMenu.setTabText("价格");
                dropDownMenu.setSelect(1, false);
                dropDownMenu.closeMenu();
            } else {
                minPrice = priceList.get(position - 1).getStartValue();
                maxPrice = priceList.get(position - 1).getEndValue();
                dropDownMenu.setTabText(priceList.get(position - 1).getName());
                dropDownMenu.setSelect(1, true);
                dropDownMenu.closeMenu();
            }
            loadData();
        }
    }

    /**
     * Only afterTextChanged does work; the type set in the constructor picks which field receives
     * the text.
     */
    class PriceLitener implements TextWatcher {
        int type;

        public PriceLitener(int type) {
            this.type = type;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (type == 1) {
                startPriceStr = s.toString();
            } else {
                endPriceStr = s.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Tab clicks need no extra handling here, so this callback is empty.
     */
    class MydropDownMenuListener implements MenuOnItemClickListener {

        @Override
        public void onItemClick(int tabPostion, int postion) {

        }
    }

    // 更多筛选确定、重置按钮的监听事件
    class MoreListener implements View.OnClickListener {

        /**
         * Tag selections are written to the fields as they are tapped, so OK only updates the tab
         * highlight, closes the menu and reloads.
         */
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (v.getId() == R.id.btnOK) {
                dropDownMenu.setTabText("更多");
                // The tab is highlighted when any one of the nine tag filter fields is non-null.
                if (proType == null && agentType == null && saleState == null && isShow == null && fenji == null && tagQt == null && minPay == null && maxPay == null && salesTagStr == null) {
                    dropDownMenu.setSelect(3, false);
                } else {
                    dropDownMenu.setSelect(3, true);
                }
                dropDownMenu.closeMenu();
                loadData();
            } else if (v.getId() == R.id.btnCancel) {
                // Reset clears all nine fields and rebuilds every group from its tag list to show
                // the default state. It neither closes the menu nor reloads, so the cleared values
                // take effect on the next loadData.
                proType = null;
                agentType = null;
                saleState = null;
                isShow = null;
                fenji = null;
                tagQt = null;
                minPay = null;
                maxPay = null;
                salesTagStr = null;

                mTagGroupAgentStatus.onCreateTagByObject(moreAgentStatus_tag, true);
                mTagGroupTgzt.onCreateTagByObject(moreTgzt_tag, true);
                mTagGroupSjzt.onCreateTagByObject(moreSjzt_tag, true);
                mTagGroupXmxj.onCreateTagByObject(moreXmxj_tag, true);
                mTagGroupWylx.onCreateTagByObject(moreWylx_tag, true);
                mTagGroupSfbl.onCreateTagByObject(moreSfbl_tag, true);
                mTagGroupQt.onCreateTagByObject(moreQt_tag, true);
                mTagGroupSale.onCreateTagByObject(sales_tag, true);

            }
        }
    }

    /**
     * 刷新城市信息
     */
    public void refreshData() {
        // Re-reads the saved city code unconditionally, unlike addDisData. Because cCode is then
        // non-empty, addDisData skips its own lookup and just rebuilds the area lists before the
        // list reloads.
        cCode = AppPrefs.get(getActivity()).getString("citys_code_im_send_house", "000002");
        City city = NewCityUtils.getInstance().getCity(getActivity(), cCode);
        if (city != null) {
            cityName = city.getName().replace("市", "");
        } else {
            cityName = "深圳";
        }
        // Puts the refreshed city name on tab 0.
        dropDownMenu.setSelectedTabTextPostion(cityName, 0);
        addDisData();
        loadData();
    }
}
