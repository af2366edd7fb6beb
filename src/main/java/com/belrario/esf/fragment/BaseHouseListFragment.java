/*
 * Builds a house-listing screen: a five-tab drop-down menu (listing type, area, price, layout,
 * more) sits over a list whose adapter and loading come from a subclass, and every tab writes its
 * choices into the one shared EsfPostVaule filter. Each confirm or item click fills its part of
 * esfPostVaule, updates the tab's text and highlight, closes the menu and then calls the
 * subclass's loadData, which reads that filter. onCreateView inflates the layout, and initView
 * builds the panels in tab order before it hands control to initData. upDataCity resets every
 * panel and the filter for the city code stored in preferences, then reloads. Dictionary, city and
 * metro lists come from the NewDictItemsUtils, NewCityUtils and NewMetroUtils singletons.
 */
package com.belrario.esf.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.dropdownmenu.DropDownMenu;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.entity.City;
import com.belrario.entity.DictItems;
import com.belrario.entity.Metro;
import com.belrario.entity.Station;
import com.belrario.esf.R;
import com.belrario.esf.adapter.MenDitieGroupAdapter;
import com.belrario.esf.adapter.MenFujinAdapter;
import com.belrario.esf.adapter.MenQuyuAdapter;
import com.belrario.esf.adapter.MenQuyuChildAdapter;
import com.belrario.esf.adapter.MenuHouseTypeAdapter;
import com.belrario.esf.adapter.MenuHuxingAdapter;
import com.belrario.esf.adapter.MenuPriceTypeAdapter;
import com.belrario.esf.adapter.MenuQuyuTypeAdapter;
import com.belrario.esf.adapter.MoreDanXuanAdapter;
import com.belrario.esf.adapter.MoreDuoXuanAdapter;
import com.belrario.esf.adapter.MyOnChexListener;
import com.belrario.esf.adapter.SortLister;
import com.belrario.esf.adapter.StationAdapter;
import com.belrario.esf.entity.EsfPostVaule;
import com.belrario.esf.mInterface.HouseShareSelectedCallback;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.oautils.NewMetroUtils;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses provide the list adapter through setAdapter, first-load work through initData, and
 * fetching through loadData. Fields that initView reads, such as isShare, mHouseSelectType and
 * isHouseTypeChange, must be set before onCreateView runs if they are to change the initial state.
 */
public abstract class BaseHouseListFragment extends BaseNewHouseListFragment {
    protected RelativeLayout seachLayout;
    protected TextView seachTextLable;
    protected TextView seachText;
    protected ImageView cleanSeach;

    private ListView houseTypeList;
    private ListView typelistview, grouplistview, childlistview;
    private ListView huxingListView;
    /**
     * Set up in setupView with a linear layout and the subclass adapter; the same layoutManager
     * drives the fade-in logic in the scroll listener.
     */
    protected RecyclerViewFinal recyclerView;
    protected CustomRefreshLayout customRefreshLayout;
    private TextView tvSort;
    protected TextView houseCount;
    protected FrameLayout flBuildingList;
    protected TextView buildingListNullHint;
    protected LinearLayoutManager layoutManager;
    /**
     * Holds the second-level list (towns or metro stations). It is shown only after a non-不限 group
     * row is chosen in area or metro mode.
     */
    private RelativeLayout childLayout;

    /**
     * Read once, at the end of initView, to pick the starting listing type, so it has no effect if
     * set after the view has been created.
     */
    protected boolean isShare;
    protected boolean isSelSingle;
    protected int maxSelect;
    protected HouseSelectType mHouseSelectType;
    protected HouseShareSelectedCallback mHouseShareSelectedCallback;

    /**
     * 1 is second-hand sale, 2 is rental and 4 is school-place rental. The type list's third row
     * (position 2) maps to 4, not 3, while positions 0 and 1 map to position + 1.
     */
    protected int houseType = 1;
    /**
     * County list for cityCode with a 不限 placeholder inserted at index 0. Group-list positions
     * index straight into it, and index 0 is never asked for a code.
     */
    private List<City> countyList;
    private List<City> townList;
    /**
     * Metro lines for cityCode. getQuyuType fills it and puts 不限 at index 0, and ditieView reloads
     * it only when it is null or empty.
     */
    private List<Metro> ditieList;
    private List<Station> stationList;
    private List<DictItems> funjinList;

    private DropDownMenu dropDownMenu;
    /**
     * Tab titles in the same order as popupViews. An index here is used as the fallback tab text
     * when a panel's choice is cleared or set to its 不限 row.
     */
    private String headers[] = {"二手房", "区域", "价格", "户型", "更多"};
    private List<View> popupViews = new ArrayList<>();
    private MenuHouseTypeAdapter houseTypeAdapter;
    private List<String> houseTypelist;
    private MenuQuyuTypeAdapter menuQuyuTypeAdapter;
    private MenuPriceTypeAdapter priceTypeAdapter;
    private MenuHuxingAdapter huxingAdapter;
    private MenQuyuAdapter menQuyuAdapter, menChildAdapter;
    private StationAdapter stationAdapter;
    private MenDitieGroupAdapter menDitieGroupAdapter;
    private MenFujinAdapter menFujinAdapter;
    private MenQuyuChildAdapter menQuyuChildAdapter;
    /**
     * Starts true and is set to false before every filter-driven loadData call in this class, so
     * loadData can tell a user filter change from the first load.
     */
    protected boolean isLpFirst = true;

    /**
     * 0 区域 1 附近 2 地铁
     */
    private int quYuType;
    /**
     * Positions of the first and last visible rows seen by the scroll listener. While lastPosition
     * is 0, the next downward scroll only records positions and does not animate.
     */
    private int firstPosition, lastPosition;
    protected String cityCode;

    /**
     * Remembered selections for the three area modes, used to restore the highlight and child-list
     * visibility when the user switches modes. The value -1 means another mode or the 不限 row owns
     * the current location filter.
     */
    private int quyuGroupPostion,funjinPostion,ditieGroupPostion;

    /**
     * Callback told, through isRefresh, when the user moves between second-hand and rental in the
     * type panel.
     */
    public void setHouseShareSelectedCallback(HouseShareSelectedCallback houseShareSelectedCallback) {
        mHouseShareSelectedCallback = houseShareSelectedCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check lets the view be
        // recreated while the fragment instance lives on. Unregistering happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated with a null root; DropDownMenu later takes over the popup panels and the list
        // content built in initView.
        View view = inflater.inflate(R.layout.base_house_list, null);
        initView(view);

        return view;
    }

    /**
     * Resets the screen for the city code currently in preferences: listing type back to
     * second-hand, area mode back to county, price and layout cleared, More panel reset with
     * property type 住宅, then a fresh EsfPostVaule and a reload.
     */
    protected void upDataCity() {
        cityCode = AppPrefs.get(getActivity()).getString("citys_code", "000002");
        houseType = 1;
        // Before initView has run the adapters do not exist, so only cityCode and houseType are
        // updated; the panels are built later from the same preferences value.
        if (houseTypeAdapter == null) {
            return;
        }
        houseTypeAdapter.setSelectPostion(0);
        dropDownMenu.closeMenu();
        // Tab positions passed to the menu go 0, 2, 4, 6 and 8 for headers 0 to 4.
        // MydropDownMenuListener receives the same numbering.
        dropDownMenu.setSelectedTabTextPostion(headers[0], 0);//设置tab上的字
        dropDownMenu.setTabTextPostion(headers[1], 2);
        dropDownMenu.setTabTextPostion(headers[2], 4);
        dropDownMenu.setTabTextPostion(headers[3], 6);
        dropDownMenu.setSelectedTabTextPostion(headers[4], 8);
        // The type tab and the More tab stay highlighted after the reset, and the area, price and
        // layout tabs do not.
        dropDownMenu.setSelect(0, true);
        dropDownMenu.setSelect(1, false);
        dropDownMenu.setSelect(2, false);
        dropDownMenu.setSelect(3, false);
        dropDownMenu.setSelect(4, true);

        // Switches the area panel back to county mode directly. getQuyuType also reloads ditieList
        // for the new city, so metro mode will show that city's lines.
        quYuType =0;
        grouplistview.setAdapter(menQuyuAdapter);
        childLayout.setVisibility(View.GONE);
        menuQuyuTypeAdapter.setData(getQuyuType());
        menuQuyuTypeAdapter.setSelectPostion(0);

        // All three remembered positions start at 0, so each mode opens with its 不限 row selected
        // and with no child list.
        quyuGroupPostion = 0;
        funjinPostion = 0;
        ditieGroupPostion = 0;
        // The county list is fetched again for the new city, and 不限 is inserted first so that
        // position 0 keeps meaning "no area filter".
        countyList = NewCityUtils.getInstance().getContyList(getActivity(), cityCode);
        City cityPar = new City();
        cityPar.setName("不限");
        countyList.add(0, cityPar);

        menQuyuAdapter.setData(countyList);
        menQuyuAdapter.setSelectPostion(0);
        menQuyuAdapter.notifyDataSetChanged();

        // Clears, then rebuilds, the second-hand price filter held by the base class so that it
        // matches the reset state.
        resetEsfPriceFilter();
        getEsfPriceFilter();

        huxingAdapter.setData(huxingList);
        refshMore();
        // Preselects 住宅 as property type. The new filter below pairs it with property type id "1",
        // as initMoreView does.
        wuyeyongtuAdapter.setVaule("住宅");
        getVaule();
        // Replacing the object drops every stored location, price, sort and More value at once;
        // only property type and sale price type are set again.
        esfPostVaule = new EsfPostVaule();
        esfPostVaule.setPropertyTypeId("1");
        esfPostVaule.setPriceType("2");
        loadData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the five popup panels in tab order, the list content view and the tab listener, then
     * applies the share or select mode and finally calls initData. cityCode must be read first
     * because the price, county and metro lists depend on it.
     */
    private void initView(View view) {
        popupViews = new ArrayList<>();
        cityCode = AppPrefs.get(getActivity()).getString("citys_code", "000002");

        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        seachLayout= (RelativeLayout)view.findViewById(R.id.seachLayout);
        seachTextLable= (TextView)view.findViewById(R.id.seachTextLable);
        seachText= (TextView)view.findViewById(R.id.seachText);
        cleanSeach= (ImageView)view.findViewById(R.id.cleanSeach);
        // The menu listener adjusts the More, layout and price panels when their tabs are used.
        dropDownMenu.setOnClick(new MydropDownMenuListener());

/**
 * type 1 第一项筛选
 */
        View typeView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_one_item, null);
        // Listing-type panel: one list with 二手房, 租房 and 学位出租. Picking a row changes houseType, the
        // price list and the price unit, then reloads.
        houseTypeList = (ListView) typeView.findViewById(R.id.listview);
        houseTypeAdapter = new MenuHouseTypeAdapter(getActivity());
        houseTypeAdapter.setData(getHouseType());
        houseTypeList.setAdapter(houseTypeAdapter);
        houseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // When a subclass has turned isHouseTypeChange off, the click only shows a toast
                // and leaves type, tab and filter unchanged.
                if (!isHouseTypeChange) {
                    ToastUtil.showSingletonToast("不允许切换房源类型");
                    return;
                }
                houseTypeAdapter.setSelectPostion(position);
                // Row 0 shows the tab's own header; the other rows show the row name from
                // houseTypelist.
                dropDownMenu.setTabText(position == 0 ? headers[0] : houseTypelist.get(position));
                dropDownMenu.closeMenu();

                // Each branch runs only when the type really changes, except position 2, which
                // rebuilds the price list and clears price and sort every time. The row is still
                // marked and loadData still runs when the type is unchanged.
                if (position == 0 && houseType != 1) {//如果之前不是在二手房列表
                    houseType = position + 1;
                    esfPostVaule.setPriceType("2");
                    esfPostVaule.setIsXw(0);

                    editHouseType();
                    // Second-hand passes 2 to the callback and rental passes 1, the same codes
                    // this branch writes as the price type.
                    if (mHouseShareSelectedCallback != null) {
                        mHouseShareSelectedCallback.isRefresh(2);
                    }
                } else if (position == 1 && houseType != 2) {//如果之前不是在租房房列表
                    houseType = position + 1;
                    esfPostVaule.setPriceType("1");
                    esfPostVaule.setIsXw(0);

                    editHouseType();
                    if (mHouseShareSelectedCallback != null) {
                        mHouseShareSelectedCallback.isRefresh(1);
                    }
                } else if (position == 2) {
                    houseType = 4;
                    esfPostVaule.setPriceType("1");
                    esfPostVaule.setIsXw(1);

                    editHouseType();
                }

                // The tag adapter is told the new type so it can show tags for that type.
                if (biaoqianAdapter != null) {
                    biaoqianAdapter.setHouseType(houseType);
                    biaoqianAdapter.notifyDataSetChanged();
                }
                // Sale prices are in 万 (ten thousand yuan) and rent prices in 元, so the unit label
                // follows houseType.
                if(unit!=null){
                    if (houseType == 1) {
                        unit.setText("(万)");
                    }else {
                        unit.setText("(元)");
                    }
                }
                isLpFirst = false;
                loadData();
            }
        });

/**
 * type 2  区域
 */

        View areaView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_three_item, null);
        // Area panel with three columns: mode (area, nearby, metro), group, and child.
        initQuyuView(areaView);


/**
 * type 3  价格
 */
        View priceView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_price, null);
        // Price panel: a preset list plus a min/max custom range. The layout and line views are
        // hidden in the XML and shown here.
        priceView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
        priceView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        priceListView = (ListView) priceView.findViewById(R.id.listview);
        minEdit = (EditText) priceView.findViewById(R.id.minEdit);
        maxEdit = (EditText) priceView.findViewById(R.id.maxEdit);
        unit = (TextView) priceView.findViewById(R.id.unit);
        // houseType is still 1 here unless a subclass changed it first, so this normally shows the
        // 万 unit; the share/select branch below switches it to 元 for rentals.
        if (houseType == 1) {
            unit.setText("（万）");
        }else {
            unit.setText("（元）");
        }
        final TextView priceSubmit = (TextView) priceView.findViewById(R.id.submint);

        // Sale prices for this city fill the list first; editHouseType swaps in the rent list when
        // the type changes.
        priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                HouseUtils.salePrice(getActivity(), cityCode));
        getPriceData(priceList);
        // Base-class setup of the second-hand price filter inside the same panel.
        initEsfPriceFilter(priceView, dropDownMenu);

        // 不限 has to be at index 0 before the adapter gets the list, because the click handler
        // treats position 0 as "no price limit" and selectPrice is never called for it.
        addPrice();
        priceTypeAdapter = new MenuPriceTypeAdapter(getActivity());
        priceTypeAdapter.setData(priceList);
        priceListView.setAdapter(priceTypeAdapter);
        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A preset row is turned into startPrice/endPrice by parsing its name. Row 0
                // clears both, so the filter is written with empty bounds.
                if (position != 0) {
                    selectPrice(position);
                    dropDownMenu.setSelect(2, true);
                } else {
                    startPrice = "";
                    endPrice = "";
                }
                priceTypeAdapter.setSelectPostion(position);
                dropDownMenu.setTabText(position == 0 ? headers[2] : priceList.get(position).getName());
                dropDownMenu.closeMenu();
                esfPostVaule.setStartPrice( startPrice);
                esfPostVaule.setEndPrice( endPrice);
                isLpFirst = false;
                loadData();
            }
        });

        // Custom range confirm. If both fields are empty, the tab falls back to the chosen preset
        // or to the header. Otherwise the missing bounds are filled and the range replaces any
        // preset.
        priceSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                startPrice = minEdit.getText().toString();
                endPrice = maxEdit.getText().toString();

                dropDownMenu.setSelect(2, true);
                // In this branch esfPostVaule is not written, so a previously chosen preset's
                // bounds stay in the filter and loadData runs with them.
                if (TextUtils.isEmpty(startPrice) && TextUtils.isEmpty(endPrice)) {
                    if (priceTypeAdapter.getSelectPostion() > 0) {
                        dropDownMenu.setTabText(priceList.get(priceTypeAdapter.getSelectPostion()).getName());
                        dropDownMenu.closeMenu();
                    } else {
                        dropDownMenu.setSelect(2, false);
                        dropDownMenu.setTabTextPostion(headers[2], 4);
                        dropDownMenu.closeMenu();
                    }
                } else {
                    // A single bound still gives a range, for example min "50" with empty max
                    // becomes "50-1000000" on the tab and in the filter. 1000000 is also the
                    // ceiling set on both fields by InputFilterMinMax.
                    if (TextUtils.isEmpty(startPrice)) {
                        startPrice = "0";
                        minEdit.setText("0");
                    }
                    if (TextUtils.isEmpty(endPrice)) {
                        endPrice = "1000000";
                        maxEdit.setText("1000000");
                    }
                    dropDownMenu.setTabTextPostion(startPrice + "-" + endPrice, 4);
                    dropDownMenu.closeMenu();
                    // -1 clears the preset highlight so that a list row and the custom range never
                    // both appear selected.
                    priceTypeAdapter.setSelectPostion(-1);

                    esfPostVaule.setStartPrice( startPrice);
                    esfPostVaule.setEndPrice( endPrice);

                }

                isLpFirst = false;
                loadData();
            }
        });

        // Both fields accept only values from 0 to 1000000, through the base class's
        // InputFilterMinMax.
        minEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});

/***
 *     户型
 **/
        View huxingView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_one_item, null);
        // Layout panel: a multi-choice list of ROOM_TYPE items applied with a confirm button.
        huxingListView = (ListView) huxingView.findViewById(R.id.listview);
        huxingView.findViewById(R.id.btnLayout).setVisibility(View.VISIBLE);
        huxingView.findViewById(R.id.line).setVisibility(View.VISIBLE);

        huxingAdapter = new MenuHuxingAdapter(getActivity());
        huxingListView.setAdapter(huxingAdapter);
        huxingList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "ROOM_TYPE");
        huxingAdapter.setData(huxingList);
        TextView huxingSubmitButton = (TextView) huxingView.findViewById(R.id.submintBtn);
        huxingSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dropDownMenu.setSelect(3, true);
                // getHuxing stores the chosen ids in the filter and returns the names joined with
                // commas. With no choice the tab falls back to header 3 but stays highlighted.
                String key = getHuxing();
                dropDownMenu.setTabText(TextUtils.isEmpty(key) ? headers[3] : key);
                dropDownMenu.closeMenu();

                isLpFirst = false;
                loadData();
            }
        });

/**
 * type 4  更多
 */
        View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_more, null);
        // More panel: the grid filters are read into the filter by getVaule when the user
        // confirms.
        initMoreView(moreView);

        // This order must match headers, because DropDownMenu pairs each popup with the tab title
        // of the same index.
        popupViews.add(typeView);
        popupViews.add(areaView);
        popupViews.add(priceView);
        popupViews.add(huxingView);
        popupViews.add(moreView);

        //房源列表
        View cityView = LayoutInflater.from(getActivity()).inflate(R.layout.view_house_list, null);
        // List content shown under the tabs, with a sort button and a count label.
        recyclerView = (RecyclerViewFinal) cityView.findViewById(R.id.rv_house);
        tvSort = (TextView) cityView.findViewById(R.id.tv_sort);
        houseCount = (TextView) cityView.findViewById(R.id.houseCount);

        // Opens the sort dialog, starting from the current type and sort id. The chosen item comes
        // back through SortLister.
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                final EsfSortFragment workSelectDialog = EsfSortFragment.newInstance();
                workSelectDialog.setData(houseType, esfPostVaule.getSortTypeId());

                workSelectDialog.setSortLister(new SortLister() {
                    @Override
                    public void onChexClick(DictItems dictItems) {
                        // A null item or a value of 0 clears the sort. Any other value is stored
                        // as its decimal string, so value 3 becomes "3".
                        esfPostVaule.setSortTypeId( dictItems == null || dictItems.getValue() == 0 ? "" : "" + dictItems.getValue());
                        isLpFirst = false;
                        loadData();
                    }
                });

                // The dialog is shown through a transaction so that custom enter and exit
                // animations can be attached.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.activity_start_enter,R.anim.activity_start_exit);
                workSelectDialog.show(transaction, "workSelectDialog");
            }
        });

        customRefreshLayout = (CustomRefreshLayout) cityView.findViewById(R.id.srf_house);
        flBuildingList = (FrameLayout) cityView.findViewById(R.id.fr_building_list);
        buildingListNullHint = (TextView) cityView.findViewById(R.id.tv_building_list_null);

        // setupView must run before setDropDownMenu so that the RecyclerView already has its
        // layout manager and adapter when it is placed under the tabs.
        setupView();
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, cityView);

        // Select mode for rentals switches to rental before the first load: rent price list, 元
        // unit, and row 1 marked with its name on tab 0. Share mode and second-hand select keep
        // sale pricing.
        if (isShare) {
            if (mHouseSelectType == HouseSelectType.HOUSE_SHARE || mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF) {
                esfPostVaule.setPriceType("2");
            } else if (mHouseSelectType == HouseSelectType.HOUSE_SELECT_ZF) {
                esfPostVaule.setPriceType("1");
                houseType = 2;
                editHouseType();
                unit.setText("（元）");
                houseTypeAdapter.setSelectPostion(1);
                dropDownMenu.setSelectedTabTextPostion(houseTypelist.get(1), 0);
            }
        } else {
            esfPostVaule.setPriceType("2");
        }


        // Called last, after every panel exists and esfPostVaule holds its starting price type and
        // property type.
        initData();
    }

    /**
     * Wires the three area columns. The mode column chooses what the group column lists, and the
     * group and child clicks are routed by quYuType.
     */
    private void initQuyuView(View areaView) {

        typelistview = (ListView) areaView.findViewById(R.id.typelistview);
        grouplistview = (ListView) areaView.findViewById(R.id.listview);
        childlistview = (ListView) areaView.findViewById(R.id.childlist);
        childLayout =  (RelativeLayout)areaView.findViewById(R.id.layout);
        childLayout.setVisibility(View.GONE);

        menuQuyuTypeAdapter = new MenuQuyuTypeAdapter(getActivity());
        typelistview.setAdapter(menuQuyuTypeAdapter);
        menuQuyuTypeAdapter.setData(getQuyuType());
        typelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                menuQuyuTypeAdapter.setSelectPostion(position);
                // The group list is rebuilt only when the mode actually changes, so tapping the
                // current mode again keeps its state.
                if (quYuType != 0 && position == 0) {//区域view
                    quyuView();
                } else if (quYuType != 1 && position == 1) {//附近view
                    fujinView();
                } else if (quYuType != 2 && position == 2) {//地铁view
                    ditieView();
                }
                quYuType = position;
            }
        });

        menQuyuAdapter = new MenQuyuAdapter(getActivity());
        grouplistview.setAdapter(menQuyuAdapter);
        // Prepending 不限 shifts every county by one, so a group position p refers to county p - 1
        // of the fetched data.
        countyList = NewCityUtils.getInstance().getContyList(getActivity(), cityCode);

        City cityPar = new City();
        cityPar.setName("不限");
        countyList.add(0, cityPar);
        menQuyuAdapter.setData(countyList);
        // Group clicks mean different things in each mode: area opens towns, nearby applies at
        // once, and metro opens stations.
        grouplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (quYuType ==0) {//区域
                    quyugroupViewOnClick(position);
                } else if (quYuType ==1 ) {//附近
                    fujingroupViewOnClick(position);
                } else if (quYuType ==  2) {//地铁
                    ditiegroupViewOnClick(position);
                }
            }
        });

        // Nearby has no second level, so child clicks are handled only in area and metro modes.
        childlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (quYuType ==  0) {//区域
                    quyuChildView(position);
                } else if (quYuType ==  2) {//地铁
                    ditieChildView(position);
                }
            }
        });
    }

    /**
     * Restores county mode with its remembered selection. The town column is shown again only if a
     * real county (position above 0) was chosen.
     */
    private void quyuView() {
        if (menQuyuAdapter == null) {
            menQuyuAdapter = new MenQuyuAdapter(getActivity());
        }

        grouplistview.setAdapter(menQuyuAdapter);
        menQuyuAdapter.setData(countyList);
        if (quyuGroupPostion > 0 ) {
            childLayout.setVisibility(View.VISIBLE);
        }else{
            childLayout.setVisibility(View.GONE);
        }
        menQuyuAdapter.setSelectPostion(quyuGroupPostion);
    }

    /**
     * Shows the nearby distances in the group column. There is never a child column in this mode.
     */
    private void fujinView() {
        if (menFujinAdapter == null) {
            menFujinAdapter = new MenFujinAdapter(getActivity());
        }

        // The list is fetched once and 不限 is prepended. Later visits reuse it, so the placeholder
        // is not added a second time.
        if (funjinList==null||funjinList.size()==0) {
            funjinList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "NEAR_TYPE");
            DictItems dictItems = new DictItems();
            dictItems.setName("不限");
            funjinList.add(0, dictItems);
        }

        grouplistview.setAdapter(menFujinAdapter);
        menFujinAdapter.setData(funjinList);
        menFujinAdapter.setSelectPostion(funjinPostion);
        childLayout.setVisibility(View.GONE);

    }

    /**
     * Shows metro lines and restores the remembered line, reopening the station column only for a
     * real line.
     */
    private void ditieView() {
        if (menDitieGroupAdapter == null) {
            menDitieGroupAdapter = new MenDitieGroupAdapter(getActivity());
        }
        // Normally already filled by getQuyuType with 不限 first. The reload here covers an empty
        // list.
        if (ditieList==null||ditieList.size()==0) {
            ditieList = NewMetroUtils.getInstance().getMetroList(getActivity(), cityCode);
            Metro metroPar = new Metro();
            metroPar.setName("不限");
            ditieList.add(0, metroPar);
        }

        if (ditieGroupPostion > 0) {
            childLayout.setVisibility(View.VISIBLE);
        }else{
            childLayout.setVisibility(View.GONE);
        }
        grouplistview.setAdapter(menDitieGroupAdapter);
        menDitieGroupAdapter.setData(ditieList);
        menDitieGroupAdapter.setSelectPostion(ditieGroupPostion);
    }

    /**
     * A county choice only opens its towns; nothing is filtered until a town row is tapped. The 不限
     * row clears the whole location filter at once and reloads.
     */
    private void quyugroupViewOnClick(int position) {
        menQuyuAdapter.setSelectPostion(position);
        if (position == 0) {
            childLayout.setVisibility(View.GONE);
            quyuBuxianView();

        } else {
            childLayout.setVisibility(View.VISIBLE);
            menQuyuChildAdapter = new MenQuyuChildAdapter(getActivity());
            childlistview.setAdapter(menQuyuChildAdapter);
            // Towns are fetched by the county's code, which is safe because position is above 0
            // here and the 不限 placeholder is never queried.
            townList = NewCityUtils.getInstance().getTownList(getActivity(), countyList.get(position).getCode());
            // 不限 is prepended only when the list is non-empty and does not already start with it,
            // so an empty town list stays empty.
            if (townList != null && townList.size() != 0 && !townList.get(0).getName().equals("不限")) {
                City cityPar = new City();
                cityPar.setName("不限");
                townList.add(0, cityPar);
            }
            menQuyuChildAdapter.setData(townList);
        }
        // Set after quyuBuxianView, which puts it to -1, so choosing 不限 leaves county mode
        // remembered at position 0.
        quyuGroupPostion =position;
        funjinPostion = -1;
        ditieGroupPostion = -1;
    }

    /**
     * Nearby choices apply at once: the distance type replaces any county, town, line or station
     * in the filter.
     */
    private void fujingroupViewOnClick(int position) {
        dropDownMenu.setSelect(1, true);
        menFujinAdapter.setSelectPostion(position);
        if (position == 0) {//不限
            childLayout.setVisibility(View.GONE);
            quyuBuxianView();
        } else {

            dropDownMenu.setTabText(funjinList.get(position).getName());
            dropDownMenu.closeMenu();

            // The dictionary value is stored as a string, so value 2 becomes "2".
            esfPostVaule.setNearTypeId("" + funjinList.get(position).getValue());

            // Coordinates are cleared here together with the other location fields, and nothing in
            // this class fills them.
            esfPostVaule.setLatitude("");
            esfPostVaule.setLongitude("");
            esfPostVaule.setStationId("");
            esfPostVaule.setRailId("");
            esfPostVaule.setPlaceCode("");
            esfPostVaule.setAreaCode("");
            isLpFirst = false;
            loadData();
        }
        funjinPostion = position;
        quyuGroupPostion = -1;
        ditieGroupPostion = -1;
    }

    /**
     * ditieGroupPostion is stored first, so choosing 不限 still leaves metro mode remembered at 0
     * after quyuBuxianView resets the other two.
     */
    private void ditiegroupViewOnClick(int position) {
        ditieGroupPostion =position;
        menDitieGroupAdapter.setSelectPostion(position);
        if (position == 0) {
            childLayout.setVisibility(View.GONE);
            quyuBuxianView();

        } else {
            childLayout.setVisibility(View.VISIBLE);
            // Stations are fetched by line id; 不限 is prepended the same way as for towns.
            stationList = NewMetroUtils.getInstance().getStationList(getActivity(), ditieList.get(position).getId());
            if (stationList != null && stationList.size() != 0 && !stationList.get(0).getName().equals("不限")) {
                Station stationPar = new Station();
                stationPar.setName("不限");
                stationList.add(0, stationPar);
            }
            stationAdapter = new StationAdapter(getActivity());
            childlistview.setAdapter(stationAdapter);
            stationAdapter.setData(stationList);
        }
        quyuGroupPostion = -1;
        funjinPostion = -1;
    }

    /**
     * Applies a county or town choice. It relies on quyuGroupPostion being the county whose towns
     * are shown, which is above 0 whenever the town column is visible.
     */
    private void quyuChildView(int position) {
        dropDownMenu.setSelect(1, true);

        menQuyuChildAdapter.setSelectPostion(position);

        City city = townList.get(position);
        // The 不限 town row filters on the whole county: place code set, area code empty, county
        // name on the tab.
        if (position == 0) {//不限
            esfPostVaule.setAreaCode("");
            esfPostVaule.setPlaceCode(countyList.get(quyuGroupPostion).getCode());
            dropDownMenu.setTabText(countyList.get(quyuGroupPostion).getName());
        } else {
            dropDownMenu.setTabText(city.getName());

            esfPostVaule.setPlaceCode(countyList.get(quyuGroupPostion).getCode());
            esfPostVaule.setAreaCode(city.getCode());
        }
        dropDownMenu.closeMenu();

        esfPostVaule.setNearTypeId("");
        esfPostVaule.setLatitude("");
        esfPostVaule.setLongitude("");
        esfPostVaule.setStationId("");
        esfPostVaule.setRailId("");
        // The place code is written again after the branch, with the same value as in both
        // branches.
        esfPostVaule.setPlaceCode(countyList.get(quyuGroupPostion).getCode());
        isLpFirst = false;
        loadData();
    }

    /**
     * Applies a line or station choice. The rail id always comes from the remembered line, and the
     * station id is empty for the 不限 row.
     */
    private void ditieChildView(int position) {
        dropDownMenu.setSelect(1, true);
        quyuGroupPostion = -1;
        funjinPostion = -1;
        stationAdapter.setSelectPostion(position);
        Station station = stationList.get(position);
        if (position == 0) {//不限

            esfPostVaule.setStationId("");
            dropDownMenu.setTabText(ditieList.get(ditieGroupPostion).getName());
        } else {
            dropDownMenu.setTabText(station.getName());

            esfPostVaule.setStationId("" + station.getId());
        }
        dropDownMenu.closeMenu();

        esfPostVaule.setNearTypeId("");
        esfPostVaule.setLatitude("");
        esfPostVaule.setLongitude("");
        // ditieGroupPostion must point at a real line, as it does whenever the station column is
        // visible, because index 0 is the placeholder metro.
        esfPostVaule.setRailId("" + ditieList.get(ditieGroupPostion).getId());
        esfPostVaule.setPlaceCode("");
        esfPostVaule.setAreaCode("");
        isLpFirst = false;
        loadData();
    }

    /**
     * Shared "no location" action for the 不限 rows: every location field is cleared, the tab goes
     * back to its header, and the list reloads.
     */
    private void quyuBuxianView() {
        quyuGroupPostion = -1;
        funjinPostion = -1;
        dropDownMenu.setTabText(headers[1]);
        dropDownMenu.closeMenu();

        esfPostVaule.setNearTypeId("");
        esfPostVaule.setLatitude("");
        esfPostVaule.setLongitude("");
        esfPostVaule.setStationId("");
        esfPostVaule.setRailId("");
        esfPostVaule.setPlaceCode("");
        esfPostVaule.setAreaCode("");
        isLpFirst = false;
        loadData();
    }

    /**
     * Views, adapters and dictionary lists of the More panel. MoreDuoXuanAdapter grids allow
     * several choices and MoreDanXuanAdapter grids allow one.
     */
    private TextView moreRingkong, moreSubmit;
    private MyGridView chaoxiangView, mianjiView, huxingjiegouView, biaoqianView, loucengView, loulingView,
            wuyeyongtuView, daiwanshanView, weishengjianView, yangtaiView, zhuangxiuView, jiasiView, jibenpeitaoView,
            zhuzhaiView;
    private MoreDuoXuanAdapter moreDuoXuanAdapter, huxingjiegouAdapter, biaoqianAdapter, loucengAdapter, zhuangxiuAdapter, jiasiAdapter, jibenpeitaoAdapter, daiwanshanAdapter;
    private MoreDanXuanAdapter mianjiAdapter, loulingAdapter, wuyeyongtuAdapter, weishengjianAdapter, yangtaiAdapter, zhuzhaiAdapter;
    private List<DictItems> zhaoxiangList, mianjiList, huxingjiegouList, biaoqianList, loucengList, loulingList,
            wuyeyongtuList, daiwanshanList, weishengjianList, yangtaiList, zhuangxiuList, zhuzhaiList, jiasiList, jibenpeitaoList;
    /**
     * Value of the trailing 自定义面积 area item, sent as the area type when a typed area range is
     * used. It stays empty if the dictionary has no such item.
     */
    private String mianjiZidingyi = "";
    /**
     * The one filter object read by loadData. Every panel writes into it, and upDataCity replaces
     * it.
     */
    protected EsfPostVaule esfPostVaule = new EsfPostVaule();
    protected String startPrice = "", endPrice = "";
    private EditText minMianjiEdit, maxMianjiEdit;
    private LinearLayout linearZhuzhai;

    /**
     * When false, the listing-type panel refuses changes and shows a toast.
     */
    protected boolean isHouseTypeChange  = true;

    /**
     * Builds every More grid from its dictionary list. The area and property-type grids share one
     * check listener that keeps the typed area range and the grid choices exclusive of each other.
     */
    private void initMoreView(View moreView) {
        moreRingkong = (TextView) moreView.findViewById(R.id.qingkong);
        moreSubmit = (TextView) moreView.findViewById(R.id.moreSubmit);
        minMianjiEdit = (EditText) moreView.findViewById(R.id.minMianjiEdit);
        maxMianjiEdit = (EditText) moreView.findViewById(R.id.maxMianjiEdit);
        //清空
        moreRingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only the controls are reset; the filter and the tab keep their last submitted
                // values until the user confirms.
                refshMore();
            }
        });

        moreSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // getVaule writes every More choice into the filter and sets the tab's highlight,
                // so it must run before loadData.
                getVaule();
                dropDownMenu.setTabText(headers[4]);
                dropDownMenu.closeMenu();
                isLpFirst = false;
                loadData();
            }
        });

        // Typing a min or max area clears the area grid choice. Setting the text to "" from code
        // does not trigger a reset, because empty text is skipped.
        minMianjiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mianjiAdapter.reset();
                }
            }
        });

        maxMianjiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mianjiAdapter.reset();
                }
            }
        });


        chaoxiangView = (MyGridView) moreView.findViewById(R.id.chaoxiang);
        moreDuoXuanAdapter = new MoreDuoXuanAdapter(getActivity());
        chaoxiangView.setAdapter(moreDuoXuanAdapter);
        zhaoxiangList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "ORIENTATION");
        moreDuoXuanAdapter.setData(zhaoxiangList);

/**
 *面积
 */
        mianjiView = (MyGridView) moreView.findViewById(R.id.mianji);
        mianjiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "AREA_TYPE");

        // A last item whose name contains 自定义面积 is taken out of the grid and kept only as a value,
        // so it never shows as a button.
        if (mianjiList != null && mianjiList.size() != 0) {
            int size = mianjiList.size() - 1;
           if( mianjiList.get(size).getName().contains("自定义面积")){
              mianjiZidingyi = "" + mianjiList.get(size).getValue();
               mianjiList.remove(size);
           }
        }
        // The check listener empties both area fields when an area option is toggled, the reverse
        // of the text watchers above.
        mianjiAdapter = new MoreDanXuanAdapter(getActivity());
        mianjiAdapter.setOnChexListener(new MyOnChexLinseter());
        mianjiView.setAdapter(mianjiAdapter);
        mianjiAdapter.setData(mianjiList);

        /**
         *户型结构
         */
        huxingjiegouView = (MyGridView) moreView.findViewById(R.id.huxingjiegou);
        huxingjiegouAdapter = new MoreDuoXuanAdapter(getActivity());
        huxingjiegouView.setAdapter(huxingjiegouAdapter);
        huxingjiegouList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "APARTMENT_LAYOUT_TYPE");
        huxingjiegouAdapter.setData(huxingjiegouList);

        /**
         *标签
         */
        biaoqianView = (MyGridView) moreView.findViewById(R.id.biaoqian);
        biaoqianAdapter = new MoreDuoXuanAdapter(getActivity());
        biaoqianAdapter.setHouseType(houseType);
        biaoqianView.setAdapter(biaoqianAdapter);
        biaoqianList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "TAG_TYPE");
        biaoqianAdapter.setData(biaoqianList);

/**
 *楼层
 */
        loucengView = (MyGridView) moreView.findViewById(R.id.louceng);
        loucengAdapter = new MoreDuoXuanAdapter(getActivity());
        loucengView.setAdapter(loucengAdapter);
        loucengList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "LAYER_TYPE");
        loucengAdapter.setData(loucengList);

/**
 *楼龄
 */
        loulingView = (MyGridView) moreView.findViewById(R.id.louling);
        loulingAdapter = new MoreDanXuanAdapter(getActivity());
        loulingView.setAdapter(loulingAdapter);
        loulingList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "HOUSE_AGE_TYPE");
        loulingAdapter.setData(loulingList);

        /**
         *物业用途
         */
        wuyeyongtuView = (MyGridView) moreView.findViewById(R.id.wuyeyongtu);
        wuyeyongtuAdapter = new MoreDanXuanAdapter(getActivity());
        wuyeyongtuView.setAdapter(wuyeyongtuAdapter);
        // Toggling a property type also shows or hides the residential-type section through the
        // same listener.
        wuyeyongtuAdapter.setOnChexListener(new MyOnChexLinseter());
        wuyeyongtuList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "PROPERTY_TYPE");
        wuyeyongtuAdapter.setData(wuyeyongtuList);

        // Default property type is 住宅, matching id "1" written straight into the filter.
        wuyeyongtuAdapter.setVaule("住宅");
        esfPostVaule.setPropertyTypeId("1");
/**
 *待完善
 */
        daiwanshanView = (MyGridView) moreView.findViewById(R.id.daiwanshan);
        daiwanshanAdapter = new MoreDuoXuanAdapter(getActivity());
        daiwanshanView.setAdapter(daiwanshanAdapter);
        daiwanshanList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "HSL_NEED_IMPROVED");
        daiwanshanAdapter.setData(daiwanshanList);

/**
 *卫生间
 */
        weishengjianView = (MyGridView) moreView.findViewById(R.id.weishengjian);
        weishengjianAdapter = new MoreDanXuanAdapter(getActivity());
        weishengjianView.setAdapter(weishengjianAdapter);
        weishengjianList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "HSL_BATHROOM_NUM");
        weishengjianAdapter.setData(weishengjianList);
/**
 *阳台
 */
        yangtaiView = (MyGridView) moreView.findViewById(R.id.yangtai);
        yangtaiAdapter = new MoreDanXuanAdapter(getActivity());
        yangtaiView.setAdapter(yangtaiAdapter);
        yangtaiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "HSL_BALCONY_NUM");
        yangtaiAdapter.setData(yangtaiList);

/**
 *住宅
 */
        linearZhuzhai = (LinearLayout) moreView.findViewById(R.id.linear_zhuzhai);
        // The residential-type section starts visible because 住宅 is preselected.
        zhuzhaiView = (MyGridView) moreView.findViewById(R.id.zhuzhai);
        zhuzhaiAdapter = new MoreDanXuanAdapter(getActivity());
        zhuzhaiView.setAdapter(zhuzhaiAdapter);
        zhuzhaiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "RESIDENTIAL_TYPE");
        zhuzhaiAdapter.setData(zhuzhaiList);
        linearZhuzhai.setVisibility(View.VISIBLE);

/**
 *装修
 */
        zhuangxiuView = (MyGridView) moreView.findViewById(R.id.zhuangxiu);
        zhuangxiuAdapter = new MoreDuoXuanAdapter(getActivity());
        zhuangxiuView.setAdapter(zhuangxiuAdapter);
        zhuangxiuList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "FITMENT");
        zhuangxiuAdapter.setData(zhuangxiuList);

/**
 *家私
 */
        jiasiView = (MyGridView) moreView.findViewById(R.id.jiasi);
        jiasiAdapter = new MoreDuoXuanAdapter(getActivity());
        jiasiView.setAdapter(jiasiAdapter);
        jiasiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "HSL_FURNITURE");
        jiasiAdapter.setData(jiasiList);

/**
 *基本配套
 */
        jibenpeitaoView = (MyGridView) moreView.findViewById(R.id.jibenpeitao);
        jibenpeitaoAdapter = new MoreDuoXuanAdapter(getActivity());
        jibenpeitaoView.setAdapter(jibenpeitaoAdapter);
        jibenpeitaoList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                "HSL_BASIC_PACKAGE");
        jibenpeitaoAdapter.setData(jibenpeitaoList);

    }

    /**
     * Reacts to check changes on the area and property-type grids. It always clears the typed area
     * range, and it shows the residential section only for 住宅.
     */
    class MyOnChexLinseter implements MyOnChexListener {

        @Override
        public void onChexClick(boolean booVluae, String Vaule) {

            // Checked 住宅 shows the section and the listed non-residential types hide it; any other
            // checked value, such as an area option, leaves it as it is.
            if (booVluae) {
                minMianjiEdit.setText("");
                maxMianjiEdit.setText("");

                if (Vaule.equals("住宅")) {
                    linearZhuzhai.setVisibility(View.VISIBLE);
                } else if (
                        Vaule.equals("写字楼") || Vaule.equals("商铺") ||
                        Vaule.equals("工业") || Vaule.equals("教育") ||
                        Vaule.equals("医疗") || Vaule.equals("车位")) {
                    linearZhuzhai.setVisibility(View.GONE);
                }

            } else {

                // Unchecking any option hides the residential section.
                minMianjiEdit.setText("");
                maxMianjiEdit.setText("");

                linearZhuzhai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes every More choice into esfPostVaule as comma-joined ids or single values. All the
     * pieces are also appended to sb only so the end can tell whether any More filter is set and
     * highlight the tab.
     */
    private void getVaule() {
        StringBuilder sb = new StringBuilder();
        String chaoxiang = mapToVaule(moreDuoXuanAdapter.getMapSubmint(),
                zhaoxiangList);
        sb.append(chaoxiang);
        esfPostVaule.setOrientationTypeId(chaoxiang);
        String biaoqian = mapToVaule(biaoqianAdapter.getMapSubmint(),
                biaoqianList);
        sb.append(biaoqian);
        esfPostVaule.setTagTypeId(biaoqian);
        String huxingjiegou = mapToVaule(huxingjiegouAdapter.getMapSubmint(),
                huxingjiegouList);
        sb.append(huxingjiegou);
        esfPostVaule.setHouseType(huxingjiegou);
        String louceng = mapToVaule(loucengAdapter.getMapSubmint(), loucengList);
        sb.append(louceng);
        esfPostVaule.setLayerTypeId(louceng);
        String zhuangxiu = mapToVaule(zhuangxiuAdapter.getMapSubmint(), zhuangxiuList);
        sb.append(zhuangxiu);
        esfPostVaule.setFitmentTypeId(zhuangxiu);
        String jiasi = mapToVaule(jiasiAdapter.getMapSubmint(), jiasiList);
        sb.append(jiasi);
        esfPostVaule.setHslFurnitureTypeId(jiasi);
        String jibenpeitao = mapToVaule(jibenpeitaoAdapter.getMapSubmint(), jibenpeitaoList);
        sb.append(jibenpeitao);
        esfPostVaule.setHslBasicPackageTypeId(jibenpeitao);
        String daiwanshan = mapToVaule(daiwanshanAdapter.getMapSubmint(), daiwanshanList);
        sb.append(daiwanshan);
        esfPostVaule.setDwsInfoId(daiwanshan);

        // The typed range wins over the grid: with either field filled, the start and end area are
        // sent with the 自定义面积 value as the type; otherwise the grid value is sent and the range is
        // cleared.
        if (TextUtils.isEmpty(minMianjiEdit.getText().toString()) &&
                TextUtils.isEmpty(maxMianjiEdit.getText().toString())) {
            esfPostVaule.setAreaTypeId( mianjiAdapter.getVaule());
            esfPostVaule.setStartArea("");
            esfPostVaule.setEndArea("");
            sb.append(mianjiAdapter.getVaule());
        } else {
            esfPostVaule.setStartArea(minMianjiEdit.getText().toString());
            esfPostVaule.setEndArea(maxMianjiEdit.getText().toString());

            esfPostVaule.setAreaTypeId(mianjiZidingyi);
            sb.append(mianjiZidingyi);
        }

        esfPostVaule.setHouseAgeTypeId(loulingAdapter.getVaule());
        sb.append(loulingAdapter.getVaule());
        esfPostVaule.setPropertyTypeId(wuyeyongtuAdapter.getVaule());
        sb.append(wuyeyongtuAdapter.getVaule());

        esfPostVaule.setResidentialType(zhuzhaiAdapter.getVaule());
        sb.append(zhuzhaiAdapter.getVaule());
        esfPostVaule.setBathroomId(weishengjianAdapter.getVaule());
        sb.append(weishengjianAdapter.getVaule());
        esfPostVaule.setBalconyId(yangtaiAdapter.getVaule());
        sb.append(yangtaiAdapter.getVaule());

        // The tab is highlighted when at least one of the values is non-empty.
        if (TextUtils.isEmpty(sb.toString())) {
            dropDownMenu.setSelect(4, false);
        } else {
            dropDownMenu.setSelect(4, true);
        }
    }

    //重置所有更多的view
    private void refshMore() {
        // Clears every More control, the area fields included. esfPostVaule is not touched until
        // getVaule runs.
        moreDuoXuanAdapter.reset();
        biaoqianAdapter.reset();
        loucengAdapter.reset();
        zhuangxiuAdapter.reset();
        jiasiAdapter.reset();
        jibenpeitaoAdapter.reset();
        mianjiAdapter.reset();
        minMianjiEdit.setText("");
        maxMianjiEdit.setText("");
        loulingAdapter.reset();
        wuyeyongtuAdapter.reset();
        daiwanshanAdapter.reset();
        zhuzhaiAdapter.reset();
        yangtaiAdapter.reset();
        weishengjianAdapter.reset();
    }

    /**
     * 户型
     */
    private List<DictItems> huxingList;

    /**
     * Walks indices 0 to size - 1, so the adapter map must hold an entry for each row of
     * huxingList. For example, rows 1 and 3 checked with values 2 and 4 store "2,4" as the room
     * type id and return both names joined with a comma.
     */
    private String getHuxing() {
        String vauleString = "";
        String keyString = "";
        Map<Integer, Boolean> map = huxingAdapter.getMap();
        int size = map.size();
        for (int i = 0; i < size; i++) {
            if (map.get(i)) {
                if (TextUtils.isEmpty(vauleString)) {
                    vauleString = "" + huxingList.get(i).getValue();
                    keyString = huxingList.get(i).getName();
                } else {
                    vauleString += "," + huxingList.get(i).getValue();
                    keyString += "," + huxingList.get(i).getName();
                }
            }
        }
        esfPostVaule.setRoomTypeId(vauleString);
        return keyString;
    }

    /**
     * Joins the dictionary values of every entry marked true, in the map's iteration order; keys
     * are row indices into list. Returns "" when nothing is checked.
     */
    private String mapToVaule(Map<Integer, Boolean> map, List<DictItems> list) {
        String vaule = "";
        Set<Map.Entry<Integer, Boolean>> set = map.entrySet();
        if (set != null) {
            for (Map.Entry<Integer, Boolean> entry : set) {
                int key = entry.getKey();
                boolean bol = entry.getValue();
                if (bol) {
                    if (TextUtils.isEmpty(vaule)) {
                        vaule = "" + list.get(key).getValue();
                    } else {
                        vaule += "," + list.get(key).getValue();
                    }
                }
            }
        }
        return vaule;
    }

    /**
     * 价格
     */
    private ListView priceListView;
    private EditText minEdit, maxEdit;
    private TextView unit;
    private List<DictItems> priceList;

    /**
     * Prepends 不限 so that index 0 means "no limit" in the price list and its click handler.
     */
    private void addPrice() {
        DictItems dictItems = new DictItems();
        dictItems.setName("不限");
        priceList.add(0, dictItems);
    }

    /**
     * Reloads the price presets for the new type (sale list for type 1, rent list for 2 and 4),
     * clears the highlight, the price tab, the price bounds and the sort, and resets the
     * base-class price filter.
     */
    private void editHouseType() {
        if (houseType == 1) {
            priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                    HouseUtils.salePrice(getActivity(), cityCode));
        } else {
            priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),
                    HouseUtils.rentPrice(getActivity(), cityCode));
        }

        addPrice();
        priceTypeAdapter.setData(priceList);
        priceTypeAdapter.setSelectPostion(-1);
        priceListView.setAdapter(priceTypeAdapter);

        dropDownMenu.setTabTextPostion(headers[2], 4);

        esfPostVaule.setStartPrice("");
        esfPostVaule.setEndPrice("");
        esfPostVaule.setSortTypeId("");
        startPrice = "";
        endPrice = "";
        resetEsfPriceFilter();
    }

    /**
     * Derives startPrice and endPrice from a preset's name, using 万 for sale and 元 for rent types.
     * For example "500万以上" gives 500 to 99999.0, "100万以下" gives 0.0 to 100, and "200-300万" gives
     * 200 to 300.
     */
    private void selectPrice(int position) {
        String price = priceList.get(position).getName();
        if (houseType == 1) {
            if (price.contains("万以上")) {
                price = price.replace("万以上", "");
                startPrice = price;
                endPrice = "99999.0";
            } else if (price.contains("万以下")) {
                startPrice = "0.0";
                endPrice = price.replace("万以下", "");
            } else {
                // Ranges may end in 万 or 元, so both suffixes are removed before splitting on the
                // dash.
                price = price.replace("万", "");
                if (price.contains("元")) {
                    price = price.replace("元", "");
                }

                if (price.contains("-")) {
                    String[] stringPrice = price.split("-");

                    // A name that splits into fewer than two parts throws here after startPrice is
                    // already set; the exception is only printed.
                    try {
                        startPrice = "" + stringPrice[0];
                        endPrice = "" + stringPrice[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (houseType == 2 || houseType == 4) {
            // Rental and school-place rental names use 元, with the same "以上", "以下" and dash forms
            // as sale names.
            if (price.contains("元以上")) {
                price = price.replace("元以上", "");
                startPrice = price;
                endPrice = "99999.0";
            } else if (price.contains("元以下")) {
                startPrice = "0.0";
                endPrice = price.replace("元以下", "");
            } else {
                price = price.replace("元", "");
                if (price.contains("-")) {
                    String[] stringPrice = price.split("-");

                    try {
                        startPrice = "" + stringPrice[0];
                        endPrice = "" + stringPrice[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 二手房，租房，学位出租
     */
    private List<String> getHouseType() {

        // Row order sets houseType: rows 0 and 1 map to 1 and 2, row 2 to 4. The same list
        // supplies tab text.
        houseTypelist = new ArrayList<>();
        houseTypelist.add("二手房");
        houseTypelist.add("租房");
        houseTypelist.add("学位出租");
        return houseTypelist;
    }

    /**
     * 区域类型，有地铁数据时加上地铁
     */
    public List<String> getQuyuType() {
        // Also refills ditieList with 不限 at index 0, so calling this again reloads metro lines for
        // the current cityCode. Metro mode is offered only when the city has lines.
        ditieList = NewMetroUtils.getInstance().getMetroList(getActivity(), cityCode);
        if (ditieList == null || ditieList.size() == 0) {
            List<String> quyuList = new ArrayList<>();
            quyuList.add("区域");
            quyuList.add("附近");
            return quyuList;
        } else {
            //地铁
            Metro metroPar = new Metro();
            metroPar.setName("不限");
            ditieList.add(0, metroPar);

            List<String> quyuList = new ArrayList<>();
            quyuList.add("区域");
            quyuList.add("附近");
            quyuList.add("地铁");
            return quyuList;
        }
    }

    /**
     * Attaches the subclass adapter and a scroll listener that fades in rows newly revealed while
     * scrolling down.
     */
    private void setupView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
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
                // Only downward scrolls animate; scrolling up leaves the stored positions
                // untouched.
                if (dy > 0) {
                    int firstPos = layoutManager.findFirstVisibleItemPosition();

                    int lastPos = layoutManager.findLastVisibleItemPosition();

                    //获取首次显示最后一个的位置
                    if (lastPosition == 0) {
                        // The first downward scroll only records the visible range, and the check
                        // below then returns because lastPosition equals lastPos.
                        firstPosition = firstPos;
                        lastPosition = lastPos;
                    }

                    // Nothing new came into view since the last call, so there is nothing to fade
                    // in.
                    if (lastPosition >= lastPos) {
                        return;
                    }
                    int childCount = setAdapter().getItemCount() - lastPosition;//剩余Item个数
                    //从下一个显示的item遍历
                    for (int i = lastPosition + 1; i <= lastPos; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null) {
                            // Each new row starts transparent. Its fade lasts (i - lastPosition -
                            // 1) * 150 * x + 200 ms, with x falling from 1.5 to 0.3 as dy grows;
                            // for example, with dy 30 the second new row takes 1 * 150 * 1.5 + 200
                            // = 425 ms.
                            view.setAlpha(0);
                            view.clearAnimation();
                            //速度系数
                            float x = dy < 50 ? 1.5f : (50 <= dy && dy < 100 ? 1f : (100 <= dy && dy < 150 ? 0.7f : (150 <= dy && dy < 200 ? 0.5f : 0.3f)));

                            //按与上次最后可见项的距离和滚动速度错开淡入动画时长
                            view.animate().setDuration((int) ((i - lastPosition - 1) * 150 * x) + 200).alpha(1).setInterpolator(new LinearInterpolator());
                        }
                    }
                    // The range is stored after animating, so the next scroll animates only rows
                    // beyond this one.
                    firstPosition = firstPos;
                    lastPosition = lastPos;
                }
            }
        });
    }

    /**
     * Called once at the end of initView, after all panels and the starting filter are ready.
     */
    protected abstract void initData();

    /**
     * Supplies the list adapter. setupView calls it, and the scroll listener calls it again on
     * each animated scroll.
     */
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    /**
     * Fetches the list using esfPostVaule. Every filter action in this class calls it after
     * writing the filter.
     */
    protected abstract void loadData();

    @Override
    protected void baseLoadData() {
        // Routes the base class's load request to the subclass's loadData.
        loadData();
    }

    /**
     * Receives tab actions from DropDownMenu using the even tab numbering (4 price, 6 layout, 8
     * more) and prepares those panels.
     */
    class MydropDownMenuListener implements MenuOnItemClickListener {

        @Override
        public void onItemClick(int Postion, int index) {
            // The More grids call refsh, and the area fields are refilled from the submitted start
            // and end area rather than from whatever was typed before.
            if (index == 8) {
                moreDuoXuanAdapter.refsh();
                biaoqianAdapter.refsh();
                loucengAdapter.refsh();
                zhuangxiuAdapter.refsh();
                jiasiAdapter.refsh();
                jibenpeitaoAdapter.refsh();
                mianjiAdapter.refsh();

                minMianjiEdit.setText(esfPostVaule.getStartArea());
                maxMianjiEdit.setText(esfPostVaule.getEndArea());

                loulingAdapter.refsh();
                wuyeyongtuAdapter.refsh();
                daiwanshanAdapter.refsh();
                zhuzhaiAdapter.refsh();
                yangtaiAdapter.refsh();
                weishengjianAdapter.refsh();

            } else if (index == 6) {
                huxingAdapter.refsh();
            } else if (index == 4) {
                // Second-hand shows the base class's sale price filter in a taller menu; other
                // types show the rent layout at the normal height.
                if (houseType == 1) {
                    dropDownMenu.setMaxHight();
                    rlEsfLayout.setVisibility(View.VISIBLE);
                    rlZfLayout.setVisibility(View.GONE);
                    setEsfPriceFilter();
                }else {
                    dropDownMenu.setHight();
                    rlEsfLayout.setVisibility(View.GONE);
                    rlZfLayout.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
