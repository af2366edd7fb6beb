/*
 * Builds a house-listing fragment whose drop-down menu offers an optional city panel plus area,
 * price, room-type and "more" filter panels above up to three pull-to-refresh lists. Each panel
 * turns its choices into fields of one shared EsfPostVaule request object. Every panel action
 * writes into esfPostVaule, updates the matching tab's text and highlight, closes the menu, clears
 * isLpFirst and calls the subclass's loadData, so loading code only needs to read esfPostVaule.
 * onCreateView builds the view once through initView, which wires the panels and hands them to the
 * menu in header order, then starts initFilterData on a worker thread and calls initData. A city
 * change from the city panel is persisted in AppPrefs and resets the area and price filters that
 * depend on the city code.
 */
package com.belrario.oa.imhouse.house;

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

import com.belrario.basicui.dropdownmenu.IMHouseDropDownMenu;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.widget.DrawerTagFilterLabelView;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.entity.City;
import com.belrario.entity.DictItems;
import com.belrario.entity.Metro;
import com.belrario.entity.Station;
import com.belrario.esf.adapter.MenDitieGroupAdapter;
import com.belrario.esf.adapter.MenFujinAdapter;
import com.belrario.esf.adapter.MenQuyuAdapter;
import com.belrario.esf.adapter.MenQuyuChildAdapter;
import com.belrario.esf.adapter.MenuHuxingAdapter;
import com.belrario.esf.adapter.MenuPriceTypeAdapter;
import com.belrario.esf.adapter.MenuQuyuTypeAdapter;
import com.belrario.esf.adapter.MoreDanXuanAdapter;
import com.belrario.esf.adapter.MoreDuoXuanAdapter;
import com.belrario.esf.adapter.MyOnChexListener;
import com.belrario.esf.adapter.SortLister;
import com.belrario.esf.adapter.StationAdapter;
import com.belrario.esf.entity.EsfPostVaule;
import com.belrario.esf.fragment.EsfSortFragment;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.imhouse.adapter.XfCitySelectAdapter;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.oautils.NewMetroUtils;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.AppPrefs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply the first list's adapter and all loading through setAdapter, initData and
 * loadData; nothing in this class fetches list data itself.
 */
public abstract class BaseEsfFragment extends BaseNewHouseListFragment {
    /**
     * Request parameters shared by every filter panel; each panel overwrites only its own fields,
     * so choices made in other panels stay in place until restFilterForCity, refshMore plus a
     * submit, or another panel action changes them.
     */
    protected EsfPostVaule esfPostVaule = new EsfPostVaule();
    /**
     * Working copies of the chosen price bounds as text; they are copied into esfPostVaule before
     * each price-triggered load and reset to empty when the price filter is cleared.
     */
    protected String startPrice = "";
    protected String endPrice ="";

    protected CustomRefreshLayout customRefreshLayout;
    protected CustomRefreshLayout customRefreshLayout1;
    protected CustomRefreshLayout customRefreshLayout2;
    protected RecyclerViewFinal recyclerView;
    protected RecyclerViewFinal recyclerView1;
    protected RecyclerViewFinal recyclerView2;
    protected RelativeLayout searchRoot;
    protected ImageView cleanSeach;
    protected TextView mTvOk;
    protected TextView mTvCancel;
    protected TextView houseCount;
    protected TextView buildingListNullHint;
    protected DrawerTagFilterLabelView zfkTypeFilterView;
    /**
     * Count row of the list layout; initView hides it.
     */
    private LinearLayout mLayoutCount;
    protected RelativeLayout seachLayout;
    protected TextView seachTextLable;
    protected TextView seachText;
    protected boolean isShare;
    protected boolean isSelSingle;
    protected LinearLayoutManager layoutManager;
    protected int maxSelect;
    protected String cityCode;
    /**
     * 1 selects the branch that uses 万 units and the salePrice dictionary; 2 and 4 are parsed with
     * 元 labels in selectPrice and use the rentPrice dictionary. Comes from the "houseType"
     * argument, with 0 remapped to 1 in initView.
     */
    protected int houseType = 1;
    protected boolean isHouseTypeChange =true;
    protected IMHouseDropDownMenu dropDownMenu;
    //筛选
    private View view;
    private LinearLayout linearZhuzhai;
    /**
     * Tab titles; setArguments swaps in a five-entry array with 城市 first when the city filter is
     * shown. The index fields indexCity, indexArea, indexPrice, indexHx and indexMore look titles
     * up here, so this order must match the order of popupViews.
     */
    private String[] headers = {"区域", "价格", "户型", "更多"};
    /**
     * Panels handed to the drop-down menu in the same order as headers: optional city, then area,
     * price, room type and more.
     */
    private List<View> popupViews = new ArrayList<View>();
    ListView cityList;
    XfCitySelectAdapter cityListAdapter;
    private ListView priceListView;
    private ListView typelistview;
    private ListView grouplistview;
    private ListView childlistview;
    private ListView huxingListView;
    private RelativeLayout childLayout;
    private MyGridView chaoxiangView;
    private MoreDuoXuanAdapter moreDuoXuanAdapter;//朝向
    private MyGridView biaoqianView;
    private MoreDuoXuanAdapter biaoqianAdapter;//标签
    private MyGridView jiasiView;
    private MoreDuoXuanAdapter jiasiAdapter;//家私
    private MyGridView jibenpeitaoView;
    private MoreDuoXuanAdapter jibenpeitaoAdapter;//基本套餐
    private MyGridView zhuangxiuView;
    private MoreDuoXuanAdapter zhuangxiuAdapter;//装修
    private MyGridView huxingjiegouView;
    private MoreDuoXuanAdapter huxingjiegouAdapter;//户型结构
    private MyGridView loucengView;
    private MoreDuoXuanAdapter loucengAdapter;//楼层
    private MyGridView mianjiView;
    private MoreDanXuanAdapter mianjiAdapter;//面积

    private EditText minEdit;
    private EditText maxEdit;
    private EditText maxMianjiEdit;
    private EditText minMianjiEdit;
    private TextView unit;
    //房龄
    private MyGridView loulingView;
    private MoreDanXuanAdapter loulingAdapter;
    //物业用途
    private MyGridView wuyeyongtuView;
    private MoreDanXuanAdapter wuyeyongtuAdapter;
    //待完善
    private MyGridView daiwanshanView;
    private MoreDuoXuanAdapter daiwanshanAdapter;
    //住宅类型
    private MyGridView zhuzhaiView;
    private MoreDanXuanAdapter zhuzhaiAdapter;
    //卫生间
    private MyGridView weishengjianView;
    private MoreDanXuanAdapter weishengjianAdapter;
    //阳台
    private MyGridView yangtaiView;
    private MoreDanXuanAdapter yangtaiAdapter;
    private TextView moreRingkong;
    private TextView moreSubmit;
    /**
     * Stations of the metro line picked last, with a 不限 row at index 0; ditieChildView indexes it
     * by the tapped child row.
     */
    private List<Station> stationList;
    private StationAdapter stationAdapter;
    private MenuPriceTypeAdapter priceTypeAdapter;
    private MenuHuxingAdapter huxingAdapter;
    //0为区域 1为附近 2为地铁
    private int quYuType;
    private MenQuyuAdapter menQuyuAdapter;
    private MenQuyuAdapter menChildAdapter;
    private MenuQuyuTypeAdapter menuQuyuTypeAdapter;
    private MenFujinAdapter menFujinAdapter;
    private MenQuyuChildAdapter menQuyuChildAdapter;
    private MenDitieGroupAdapter menDitieGroupAdapter;
    /**
     * Towns of the county picked last, with a 不限 row at index 0; quyuChildView indexes it by the
     * tapped child row.
     */
    private List<City> townList;
    /**
     * Counties of cityCode with a 不限 row at index 0, so quyuGroupPostion indexes it directly; null
     * until the first initFilterData load posts its results.
     */
    private List<City> countyList;
    /**
     * Cities offered in the city panel; assigned only when initFilterData posts its results.
     */
    List<City> cities;
    /**
     * Metro lines of cityCode with a 不限 row at index 0; filled by getQuyuType and ditieView,
     * emptied by restFilterForCity.
     */
    private List<Metro> ditieList;
    /**
     * Price dictionary rows with the 不限 row from addPrice at index 0, so adapter positions and
     * list indexes agree.
     */
    private List<DictItems> priceList;
    private List<DictItems> zhaoxiangList;
    private List<DictItems> huxingjiegouList;
    private List<DictItems> biaoqianList;
    private List<DictItems> jiasiList;
    private List<DictItems> jibenpeitaoList;
    private List<DictItems> zhuangxiuList;
    private List<DictItems> loucengList;
    //面积自定义
    private String mianjiZidingyi = "";
    private List<DictItems> mianjiList;
    //房龄
    private List<DictItems> loulingList;
    //物业用途
    private List<DictItems> wuyeyongtuList;
    //待完善
    private List<DictItems> daiwanshanList;
    //卫生间
    private List<DictItems> weishengjianList;
    //阳台
    private List<DictItems> yangtaiList;
    //住宅类型
    private List<DictItems> zhuzhaiList;
    private List<String> houseTypelist;
    private List<DictItems> huxingList;

    /**
     * Selected group row for each area mode; -1 means none. Picking a group row in one mode sets
     * the other modes' positions to -1, so reopening a mode restores only the most recent choice.
     */
    private int quyuGroupPostion;
    private int ditieGroupPostion;
    private int fujinPostion;
    /**
     * Nearby ranges with a 不限 row at index 0; loaded lazily by fujinView and cleared on a city
     * change to force a reload.
     */
    private List<DictItems> funjinList;
    /**
     * Visible range recorded by the scroll listener in setupView; lastPosition 0 means nothing
     * recorded yet, and rows past lastPosition are the ones that fade in.
     */
    private int firstPosition;
    private int lastPosition;
    protected IMHouseSelectedCallback imHouseSelectedCallback;
    protected FrameLayout flBuildingList;
    /**
     * Starts true and is set to false by every filter action before loadData; nothing in this
     * class reads it.
     */
    protected boolean isLpFirst =true;

    protected TextView tvSort;
    protected HouseSelectType mHouseSelectType;

    protected List<Integer> zfkTypeListIndex =new ArrayList<>();

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
       if(this.showCityFilter) {
           headers= new String[]{"城市", "区域", "价格", "户型", "更多"};
       }else{
           headers= new String[]{"区域", "价格", "户型", "更多"};
       }
        houseType = args.getInt("houseType");
    }


    /**
     * Stores the callback for subclasses; nothing in this class invokes it.
     */
    public void setHouseShareSelectedCallback(IMHouseSelectedCallback callback) {
        this.imHouseSelectedCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and initialised only on the first call; later calls return the
        // same view, so panels, adapters and esfPostVaule keep their state across view recreation.
        if (view == null) {
            view = inflater.inflate(R.layout.im_base_house_list, null);
            initView(view);
        }
        // The cached view may still be attached to the container of an earlier creation, and
        // Android rejects adding a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Guarded because onCreateView can run more than once for the same fragment, and EventBus
        // throws when an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only in onDestroy, matching the cached view that outlives each individual
        // view creation.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        // 0 comes from a missing argument; it is treated as 1 so units, price parsing and the
        // price dictionary take the houseType 1 branch.
        if(houseType == 0)
            houseType = 1;
        searchRoot = (RelativeLayout) view.findViewById(R.id.search_root);
        // Saved city code under "citys_code_im_send_house", with a built-in default when none was
        // saved; the city panel writes the same key and refreshData reads it again.
        cityCode = AppPrefs.get(getActivity()).getString("citys_code_im_send_house","000002");
        dropDownMenu = (IMHouseDropDownMenu) view.findViewById(R.id.dropDownMenu);
        seachLayout = (RelativeLayout) view.findViewById(R.id.seachLayout);
        seachTextLable = (TextView) view.findViewById(R.id.seachTextLable);
        seachText = (TextView) view.findViewById(R.id.seachText);
        cleanSeach = (ImageView) view.findViewById(R.id.cleanSeach);
        // Refreshes a panel's controls whenever its tab is opened; see MydropDownMenuListener.
        dropDownMenu.setOnClick(new MydropDownMenuListener());
        // The city panel is added before every other panel so it lines up with 城市, the first entry
        // of the five-title headers array.
        if(this.showCityFilter) {
            View cityView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drow_down_city, null);
            this.initCityView(cityView);
            popupViews.add(cityView);
        }
        View quyuView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_three_item, null);
        initQuyuView(quyuView);
        View priceView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_price, null);
        // Shows the custom min/max block and its divider inside the price panel.
        priceView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
        priceView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        priceListView = (ListView) priceView.findViewById(R.id.listview);
        minEdit = (EditText) priceView.findViewById(R.id.minEdit);
        maxEdit = (EditText) priceView.findViewById(R.id.maxEdit);
        unit = (TextView) priceView.findViewById(R.id.unit);
        // Unit label: 万 for houseType 1, 元 otherwise; the share-rent branch further down sets 元
        // again after it changes houseType.
        if(houseType == 1)
            unit.setText("（万）");
        else
            unit.setText("（元）");
        TextView submint = (TextView) priceView.findViewById(R.id.submint);
        // Prepares the houseType 1 price layout inside priceView; MydropDownMenuListener later
        // switches between rlEsfLayout and rlZfLayout each time the price tab opens.
        this.initEsfPriceFilter(priceView,this.dropDownMenu);
        priceTypeAdapter = new MenuPriceTypeAdapter(getActivity());
        priceListView.setAdapter(priceTypeAdapter);
        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Position 0 is the 不限 row that addPrice prepends, so it clears both bounds and
                // the tab highlight; any other row has its bounds parsed from its label by
                // selectPrice.
                if (position != 0) {
                    selectPrice(position);
                    BaseEsfFragment.this.dropDownMenu.setSelect(indexPrice,true);
                } else {
                    startPrice = "";
                    endPrice = "";
                    BaseEsfFragment.this.dropDownMenu.setSelect(indexPrice,false);
                }
                priceTypeAdapter.setSelectPostion(position);
                // The tab shows the header title for 不限, otherwise the chosen row's label.
                dropDownMenu.setTabText(position == 0 ? headers[indexPrice] : priceList.get(position).getName());
                dropDownMenu.closeMenu();
                esfPostVaule.setStartPrice(startPrice);
                esfPostVaule.setEndPrice(endPrice);
                isLpFirst =false;
                loadData();
            }
        });
        //提交价格
        submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The typed bounds replace the working copies; the tab is highlighted first and
                // un-highlighted only in the fully cleared case below.
                startPrice = minEdit.getText().toString();
                endPrice = maxEdit.getText().toString();
                BaseEsfFragment.this.dropDownMenu.setSelect(indexPrice,true);
                // Both fields empty: if a list row is still selected its label stays on the tab
                // and esfPostVaule keeps that row's bounds; otherwise the tab title and the
                // request prices are cleared.
                if (TextUtils.isEmpty(startPrice) && TextUtils.isEmpty(endPrice)) {
                    if (priceTypeAdapter.getSelectPostion() > 0) {
                        dropDownMenu.setTabText(priceList.get(priceTypeAdapter.getSelectPostion()).getName());
                        dropDownMenu.closeMenu();
                    } else {
                        BaseEsfFragment.this.dropDownMenu.setSelect(indexPrice,false);
                        BaseEsfFragment.this.dropDownMenu.setTabTextPostion(headers[indexPrice] , indexPrice*2);
                        dropDownMenu.closeMenu();
                        esfPostVaule.setStartPrice(startPrice);
                        esfPostVaule.setEndPrice(endPrice);
                    }
                } else {
                    // A single open bound is filled with the range limits, e.g. min 200 with an
                    // empty max becomes 200-1000000 on the tab, in the fields and in the request.
                    if (TextUtils.isEmpty(startPrice)) {
                        startPrice = "0";
                        minEdit.setText("0");
                    }
                    if (TextUtils.isEmpty(endPrice)) {
                        endPrice = "1000000";
                        maxEdit.setText("1000000");
                    }
                    dropDownMenu.setTabTextPostion(startPrice + "-" + endPrice, indexPrice*2);
                    dropDownMenu.closeMenu();
                    // -1 removes the list highlight so a typed range and a preset row are never
                    // shown as selected together.
                    priceTypeAdapter.setSelectPostion(-1);
                    esfPostVaule.setStartPrice(startPrice);
                    esfPostVaule.setEndPrice(endPrice);
                }
                isLpFirst =false;
                loadData();
            }
        });
        //价格自定义判断输入是否合法
        minEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});
        maxEdit.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1000000)});

        //户型
        View huxingView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_one_item, null);
        huxingListView = (ListView) huxingView.findViewById(R.id.listview);
        huxingView.findViewById(R.id.btnLayout).setVisibility(View.VISIBLE);
        huxingView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        huxingAdapter = new MenuHuxingAdapter(getActivity());
        huxingListView.setAdapter(huxingAdapter);
        // ROOM_TYPE dictionary; getHuxing indexes this list with the adapter's selection keys, so
        // it must be the same list the adapter shows.
        huxingList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "ROOM_TYPE");
        huxingAdapter.setData(huxingList);
        TextView huxingsubmint = (TextView) huxingView.findViewById(R.id.submintBtn);
        huxingsubmint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // getHuxing also writes the comma-joined room type values into esfPostVaule, so it
                // must run before loadData; an empty name means nothing is ticked and the tab
                // reverts to its title.
                String hx = getHuxing();
                if (TextUtils.isEmpty(hx)) {
                    BaseEsfFragment.this.dropDownMenu.setSelect(indexHx,false);
                    BaseEsfFragment.this.dropDownMenu.setTabTextPostion(headers[indexHx], indexHx*2);
                } else {
                    BaseEsfFragment.this.dropDownMenu.setSelect(indexHx,true);
                    BaseEsfFragment.this.dropDownMenu.setSelectedTabTextPostion(hx, indexHx*2);
                }
                BaseEsfFragment.this.dropDownMenu.closeMenu();
                isLpFirst =false;
                loadData();
            }
        });
        //更多
        View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_more, null);
        initMoreView(moreView);
        // These adds come after the optional city panel and follow headers, because the menu pairs
        // titles and panels by position.
        popupViews.add(quyuView);
        popupViews.add(priceView);
        popupViews.add(huxingView);
        popupViews.add(moreView);

        //list页
        View houseListView = LayoutInflater.from(getActivity()).inflate(R.layout.im_view_house_list, null);
        zfkTypeFilterView = (DrawerTagFilterLabelView) houseListView.findViewById(R.id.view_zfk_type);
        mLayoutCount = (LinearLayout)houseListView. findViewById(R.id.layout_count);
        selSingleLayout = (LinearLayout) houseListView.findViewById(R.id.sel_single);
        mTvOk= (TextView) houseListView.findViewById(R.id.tv_ok);
        mTvCancel= (TextView) houseListView.findViewById(R.id.tv_cancel);
        // The count row is hidden and the selection row shown for this list.
        mLayoutCount.setVisibility(View.GONE);
        selSingleLayout.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerViewFinal) houseListView.findViewById(R.id.rv_house);
        recyclerView1 = (RecyclerViewFinal) houseListView.findViewById(R.id.rv_house1);
        recyclerView2 = (RecyclerViewFinal) houseListView.findViewById(R.id.rv_house2);
        tvSort = (TextView) houseListView.findViewById(R.id.tv_sort);
        houseCount= (TextView) houseListView.findViewById(R.id.houseCount);
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sort dialog seeded with houseType and the current sort id; a null
                // choice or value 0 clears sortTypeId, any other value is sent as its number text.
                DSAgent.onClickView(view);
                EsfSortFragment esfSortFragment = EsfSortFragment.newInstance();
                esfSortFragment.setData(houseType,esfPostVaule.getSortTypeId());
                esfSortFragment.setSortLister(new SortLister() {
                    @Override
                    public void onChexClick(DictItems dictItems) {
                        esfPostVaule.setSortTypeId(dictItems != null && dictItems.getValue() != 0 ? dictItems.getValue() + "" : "");
                        isLpFirst = false;
                        loadData();
                    }
                });
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.activity_start_enter, R.anim.activity_start_exit);
                esfSortFragment.show(ft, "workSelectDialog");
            }
        });
        customRefreshLayout = (CustomRefreshLayout) houseListView.findViewById(R.id.srf_house);
        customRefreshLayout1 = (CustomRefreshLayout) houseListView.findViewById(R.id.srf_house1);
        customRefreshLayout2 = (CustomRefreshLayout) houseListView.findViewById(R.id.srf_house2);
        flBuildingList = (FrameLayout) houseListView.findViewById(R.id.fr_building_list);
        buildingListNullHint = (TextView) houseListView.findViewById(R.id.tv_building_list_null);

        // Adapters and layout managers are attached before the list layout is handed to the menu.
        setupView();
        // Titles, panels and list content are joined here; headers and popupViews have the same
        // count because both include the city entry only when showCityFilter is set.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, houseListView);
        //默认设置选中
        if(this.showCityFilter) {
            dropDownMenu.setSelect(indexCity, true);
            City city = NewCityUtils.getInstance().getCity(getActivity(), AppPrefs.get(getActivity()).getString("citys_code_im_send_house","000002"));
            // Falls back to a fixed name when the saved code has no matching city; the 市 suffix is
            // stripped for the tab text.
            String cityName = city != null ? city.getName() : "深圳";
            dropDownMenu.setSelectedTabTextPostion(cityName.replace("市", ""), indexCity*2);
        }

        // Share mode: the share and sale selections request price type "2"; the rent selection
        // requests "1", switches to houseType 2 with 元 units, passes the new type to the tag grid
        // and labels the tab at position 0 with 租房. Outside share mode price type is "2".
        if(isShare){
            if (mHouseSelectType == HouseSelectType.HOUSE_SHARE
                    || mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF){
                esfPostVaule.setPriceType("2");
            }else if (mHouseSelectType == HouseSelectType.HOUSE_SELECT_ZF){
                esfPostVaule.setPriceType("1");
                // houseType changes before initFilterData runs, so the rent price dictionary is
                // the one loaded.
                houseType = 2;
                unit.setText("（元）");
                biaoqianAdapter.setHouseType(houseType);
                biaoqianAdapter.setData(biaoqianList);
                dropDownMenu.setSelectedTabTextPostion(getHouseType().get(1),0);
            }
        }else{
            esfPostVaule.setPriceType("2");
        }
        // Filter lists load on a worker thread while initData runs immediately, so initData must
        // not rely on countyList, cities or priceList being ready.
        initFilterData();
        initData();
    }


    /**
     * 区域
     */
    private void initQuyuView(View quyuView) {
        typelistview = (ListView) quyuView.findViewById(R.id.typelistview);
        grouplistview = (ListView) quyuView.findViewById(R.id.listview);
        childlistview = (ListView) quyuView.findViewById(R.id.childlist);
        childLayout = (RelativeLayout) quyuView.findViewById(R.id.layout);
        // The second-level list stays hidden until a county or metro line other than 不限 is picked.
        childLayout.setVisibility(View.GONE);
        menuQuyuTypeAdapter = new MenuQuyuTypeAdapter(getActivity());
        typelistview.setAdapter(menuQuyuTypeAdapter);
        // getQuyuType also fills ditieList as a side effect, which ditieView later reuses.
        menuQuyuTypeAdapter.setData(getQuyuType());
        typelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                menuQuyuTypeAdapter.setSelectPostion(position);
                // The group list is rebuilt only when the mode changes; re-tapping the current
                // mode leaves it untouched.
                if (quYuType != 0 && position == 0) {
                    quyuView();
                } else if (quYuType != 1 && position == 1) {
                    fujinView();
                } else if (quYuType != 2 && position == 2) {
                    ditieView();
                }
                quYuType = position;
            }
        });
        //区域
        menQuyuAdapter = new MenQuyuAdapter(getActivity());
        grouplistview.setAdapter(menQuyuAdapter);
        grouplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // One group list serves all three modes; quYuType decides how the tapped position
                // is interpreted.
                if (quYuType == 0) {
                    quyugroupViewOnClick(position);
                } else if (quYuType == 1) {
                    fujingroupViewOnClick(position);
                } else if (quYuType == 2) {
                    ditiegroupViewOnClick(position);
                }
            }
        });
        //区域、地铁二级列表
        childlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Only the area and metro modes have a second level; the nearby mode applies its
                // filter on the first click.
                if (quYuType == 0) {
                    quyuChildView(position);
                } else if (quYuType == 2) {
                    ditieChildView(position);
                }
            }
        });
    }

    /**
     * 区域 按区域查找
     */
    private void quyuView() {
        // Restores the area mode: reattaches the county adapter and its last selection, and shows
        // the town list again only when a real county (position above 0) was chosen. The town
        // adapter is not rebuilt here, so it still lists that county's towns.
        if (menQuyuAdapter == null) {
            menQuyuAdapter = new MenQuyuAdapter(getActivity());
        }
        grouplistview.setAdapter(menQuyuAdapter);
        menQuyuAdapter.setData(countyList);

        if (quyuGroupPostion > 0) {
            childLayout.setVisibility(View.VISIBLE);
        } else {
            childLayout.setVisibility(View.GONE);
        }
        menQuyuAdapter.setSelectPostion(quyuGroupPostion);
    }

    /**
     * 附近
     */
    private void fujinView() {
        if (menFujinAdapter == null) {
            menFujinAdapter = new MenFujinAdapter(getActivity());
        }
        // NEAR_TYPE items are fetched once and cached with a 不限 row at index 0; restFilterForCity
        // empties the list to force a reload.
        if (funjinList == null || funjinList.size() == 0) {
            funjinList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "NEAR_TYPE");
            DictItems dictItems = new DictItems();
            dictItems.setName("不限");
            funjinList.add(0, dictItems);
        }
        grouplistview.setAdapter(menFujinAdapter);
        menFujinAdapter.setData(funjinList);
        menFujinAdapter.setSelectPostion(fujinPostion);
        childLayout.setVisibility(View.GONE);
    }

    /**
     * 地铁
     */
    private void ditieView() {
        if (menDitieGroupAdapter == null) {
            menDitieGroupAdapter = new MenDitieGroupAdapter(getActivity());
        }
        // ditieList is normally already filled by getQuyuType; it is fetched again for cityCode
        // only after restFilterForCity clears it, and this path adds its own 不限 row.
        if (ditieList == null || ditieList.size() == 0) {
            ditieList = NewMetroUtils.getInstance().getMetroList(getActivity(),cityCode);
            Metro no_limit = new Metro();
            no_limit.setName("不限");
            ditieList.add(0, no_limit);
        }
        if (ditieGroupPostion > 0) {
            childLayout.setVisibility(View.VISIBLE);
        } else {
            childLayout.setVisibility(View.GONE);
        }
        grouplistview.setAdapter(menDitieGroupAdapter);
        menDitieGroupAdapter.setData(ditieList);
        menDitieGroupAdapter.setSelectPostion(ditieGroupPostion);
    }

    /**
     * 区域 筛选
     */
    private void quyugroupViewOnClick(int position) {
        menQuyuAdapter.setSelectPostion(position);
        // Row 0 is the 不限 county: every location field is cleared and the list reloads
        // immediately.
        if (position == 0) {
            childLayout.setVisibility(View.GONE);
            quyuBuxianView(true);
        } else {
            childLayout.setVisibility(View.VISIBLE);
            menQuyuChildAdapter = new MenQuyuChildAdapter(getActivity());
            childlistview.setAdapter(menQuyuChildAdapter);
            // Towns are fetched by county code; a 不限 row is prepended unless the list already
            // starts with one, so child row 0 always means the whole county. A null or empty town
            // list is handed to the adapter unchanged.
            townList = NewCityUtils.getInstance().getTownList(getActivity(),countyList.get(position).getCode());
            if (townList != null && townList.size() != 0) {
                if (!townList.get(0).getName().equals("不限")) {
                    City all = new City();
                    all.setName("不限");
                    townList.add(0, all);
                }
            }
            menQuyuChildAdapter.setData(townList);
        }
        // Picking a county does not touch esfPostVaule; the request changes only when a town row
        // is picked.
        quyuGroupPostion = position;
        fujinPostion = -1;
        ditieGroupPostion = -1;
    }

    /**
     * 附近 筛选
     */
    private void fujingroupViewOnClick(int position) {
        // Every nearby row, including 不限, sets the area tab's highlight.
        BaseEsfFragment.this.dropDownMenu.setSelect(indexArea,true);
        menFujinAdapter.setSelectPostion(position);
        if (position == 0) {
            childLayout.setVisibility(View.GONE);
            quyuBuxianView(true);
        } else {
            // A nearby range replaces every other location criterion, so coordinates, station,
            // line, county and town are all blanked before loading.
            dropDownMenu.setTabText(funjinList.get(position).getName());
            dropDownMenu.closeMenu();
            esfPostVaule.setNearTypeId(funjinList.get(position).getValue() + "");
            esfPostVaule.setLatitude("");
            esfPostVaule.setLongitude("");
            esfPostVaule.setStationId("");
            esfPostVaule.setRailId("");
            esfPostVaule.setPlaceCode("");
            esfPostVaule.setAreaCode("");
            isLpFirst =false;
            loadData();
        }
        fujinPostion = position;
        quyuGroupPostion = -1;
        ditieGroupPostion = -1;
    }

    /**
     * 地铁 筛选
     */
    private void ditiegroupViewOnClick(int position) {
        // Stored before the 不限 check; quyuBuxianView does not touch this field, so choosing 不限
        // leaves it at 0 and ditieView then keeps the station list hidden.
        ditieGroupPostion = position;
        menDitieGroupAdapter.setSelectPostion(position);
        if (position == 0) {
            childLayout.setVisibility(View.GONE);
            quyuBuxianView(true);
        } else {
            childLayout.setVisibility(View.VISIBLE);
            // Stations are fetched by line id; a 不限 row is prepended unless already first, so
            // child row 0 means the whole line.
            stationList = NewMetroUtils.getInstance().getStationList(getActivity(),ditieList.get(position).getId());
            if (stationList != null && stationList.size() != 0) {
                if (!stationList.get(0).getName().equals("不限")) {
                    Station all = new Station();
                    all.setName("不限");
                    stationList.add(0, all);
                }
            }
            stationAdapter = new StationAdapter(getActivity());
            childlistview.setAdapter(stationAdapter);
            stationAdapter.setData(stationList);
        }
        quyuGroupPostion = -1;
        fujinPostion = -1;
    }

    /**
     * 区域二级联动
     */
    private void quyuChildView(int i) {
        // Requires quyuGroupPostion to index a real county in countyList, which holds because the
        // town list is shown only after quyugroupViewOnClick with a position above 0. Row 0
        // filters by county alone; other rows add the town code. Nearby and metro fields are
        // always cleared.
        BaseEsfFragment.this.dropDownMenu.setSelect(indexArea,true);
        menQuyuChildAdapter.setSelectPostion(i);
        City city = townList.get(i);
        if (i == 0) {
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
        esfPostVaule.setPlaceCode(countyList.get(quyuGroupPostion).getCode());
        isLpFirst =false;
        loadData();
    }

    /**
     * 地铁二级联动
     */
    private void ditieChildView(int i) {
        // Requires ditieGroupPostion to index ditieList; the request always gets the line id, plus
        // the station id unless row 0 (the whole line) was chosen. County and town codes are
        // cleared.
        BaseEsfFragment.this.dropDownMenu.setSelect(indexArea,true);
        quyuGroupPostion = -1;
        fujinPostion = -1;
        stationAdapter.setSelectPostion(i);
        Station station = stationList.get(i);
        if (i == 0) {
            esfPostVaule.setStationId("");
            dropDownMenu.setTabText(ditieList.get(ditieGroupPostion).getName());
        } else {
            dropDownMenu.setTabText(station.getName());
            esfPostVaule.setStationId(station.getId() + "");
        }
        dropDownMenu.closeMenu();
        esfPostVaule.setNearTypeId("");
        esfPostVaule.setLatitude("");
        esfPostVaule.setLongitude("");
        esfPostVaule.setRailId(ditieList.get(ditieGroupPostion).getId() + "");
        esfPostVaule.setPlaceCode("");
        esfPostVaule.setAreaCode("");
        isLpFirst =false;
        loadData();
    }

    /**
     * 区域不限时清空数据
     */
    private void quyuBuxianView(boolean b) {
        // Puts the area tab back to its title and clears all location fields; b = false lets a
        // caller clear without loading. ditieGroupPostion is left as it is.
        quyuGroupPostion = -1;
        fujinPostion = -1;
        dropDownMenu.setTabText(headers[indexArea]);
        dropDownMenu.closeMenu();
        esfPostVaule.setNearTypeId("");
        esfPostVaule.setLatitude("");
        esfPostVaule.setLongitude("");
        esfPostVaule.setStationId("");
        esfPostVaule.setRailId("");
        esfPostVaule.setPlaceCode("");
        esfPostVaule.setAreaCode("");
        isLpFirst =false;
        if (b){
            loadData();
        }
    }

    /**
     * 更多
     */
    private void initMoreView(View moreView) {
        moreRingkong = (TextView) moreView.findViewById(R.id.qingkong);
        moreSubmit = (TextView) moreView.findViewById(R.id.moreSubmit);
        minMianjiEdit = (EditText) moreView.findViewById(R.id.minMianjiEdit);
        maxMianjiEdit = (EditText) moreView.findViewById(R.id.maxMianjiEdit);
        moreRingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                refshMore();
            }
        });
        moreSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                getVaule();
                dropDownMenu.setTabText(headers[indexMore]);
                dropDownMenu.closeMenu();
                isLpFirst =false;
                loadData();
            }
        });
        // Typing into either area field clears the preset area choice, so a typed range and a
        // preset are never both selected; clearing the text back to empty leaves the grid alone.
        minMianjiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    mianjiAdapter.reset();
                }
            }
        });
        maxMianjiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    mianjiAdapter.reset();
                }
            }
        });

        chaoxiangView = (MyGridView) moreView.findViewById(R.id.chaoxiang);
        moreDuoXuanAdapter = new MoreDuoXuanAdapter(getActivity());
        chaoxiangView.setAdapter(moreDuoXuanAdapter);
        zhaoxiangList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "ORIENTATION");
        moreDuoXuanAdapter.setData(zhaoxiangList);
        //面积
        mianjiView = (MyGridView) moreView.findViewById(R.id.mianji);
        mianjiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),"AREA_TYPE");
        if(mianjiList != null && mianjiList.size() != 0) {
            // The custom-area entry is expected as the last AREA_TYPE item; its value is kept in
            // mianjiZidingyi and the item is dropped from the grid.
            int index = mianjiList.size() - 1;
            if (mianjiList.get(index).getName().contains("自定义面积")){
                mianjiZidingyi = mianjiList.get(index).getValue() + "";
                mianjiList.remove(index);
            }
        }
        mianjiAdapter = new MoreDanXuanAdapter(getActivity());
        // The area grid and the property-use grid share MyOnChexLinseter, so either one can clear
        // the typed area range.
        mianjiAdapter.setOnChexListener(new MyOnChexLinseter());
        mianjiView.setAdapter(mianjiAdapter);
        mianjiAdapter.setData(mianjiList);
        //户型结构
        huxingjiegouView = (MyGridView) moreView.findViewById(R.id.huxingjiegou);
        huxingjiegouAdapter = new MoreDuoXuanAdapter(getActivity());
        huxingjiegouView.setAdapter(huxingjiegouAdapter);
        huxingjiegouList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),"APARTMENT_LAYOUT_TYPE");
        huxingjiegouAdapter.setData(huxingjiegouList);
        //标签
        biaoqianView = (MyGridView) moreView.findViewById(R.id.biaoqian);
        biaoqianAdapter = new MoreDuoXuanAdapter(getActivity());
        biaoqianAdapter.setHouseType(houseType);
        biaoqianView.setAdapter(biaoqianAdapter);
        biaoqianList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "TAG_TYPE");
        biaoqianAdapter.setData(biaoqianList);
        //楼层
        loucengView = (MyGridView) moreView.findViewById(R.id.louceng);
        loucengAdapter = new MoreDuoXuanAdapter(getActivity());
        loucengView.setAdapter(loucengAdapter);
        loucengList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "LAYER_TYPE");
        loucengAdapter.setData(loucengList);
        //房龄
        loulingView = (MyGridView) moreView.findViewById(R.id.louling);
        loulingAdapter = new MoreDanXuanAdapter(getActivity());
        loulingView.setAdapter(loulingAdapter);
        loulingList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),"HOUSE_AGE_TYPE");
        loulingAdapter.setData(loulingList);
        //物业用途
        wuyeyongtuView = (MyGridView) moreView.findViewById(R.id.wuyeyongtu);
        wuyeyongtuAdapter = new MoreDanXuanAdapter(getActivity());
        wuyeyongtuView.setAdapter(wuyeyongtuAdapter);
        wuyeyongtuAdapter.setOnChexListener(new MyOnChexLinseter());
        wuyeyongtuList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),"PROPERTY_TYPE");
        wuyeyongtuAdapter.setData(wuyeyongtuList);
        // Property use starts preselected on 住宅 with id "1" in the request, matching the
        // residential-type section, which is made visible further down.
        wuyeyongtuAdapter.setVaule("住宅");
        esfPostVaule.setPropertyTypeId("1");
        //待完善
        daiwanshanView = (MyGridView) moreView.findViewById(R.id.daiwanshan);
        daiwanshanAdapter = new MoreDuoXuanAdapter(getActivity());
        daiwanshanView.setAdapter(daiwanshanAdapter);
        daiwanshanList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),"HSL_NEED_IMPROVED");
        daiwanshanAdapter.setData(daiwanshanList);
        //卫生间
        weishengjianView = (MyGridView) moreView.findViewById(R.id.weishengjian);
        weishengjianAdapter = new MoreDanXuanAdapter(getActivity());
        weishengjianView.setAdapter(weishengjianAdapter);
        weishengjianList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),"HSL_BATHROOM_NUM");
        weishengjianAdapter.setData(weishengjianList);
        //阳台
        yangtaiView = (MyGridView) moreView.findViewById(R.id.yangtai);
        yangtaiAdapter = new MoreDanXuanAdapter(getActivity());
        yangtaiView.setAdapter(yangtaiAdapter);
        yangtaiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),"HSL_BALCONY_NUM");
        yangtaiAdapter.setData(yangtaiList);
        //住宅类型
        linearZhuzhai = (LinearLayout) moreView.findViewById(R.id.linear_zhuzhai);
        zhuzhaiView = (MyGridView) moreView.findViewById(R.id.zhuzhai);
        zhuzhaiAdapter = new MoreDanXuanAdapter(getActivity());
        zhuzhaiView.setAdapter(zhuzhaiAdapter);
        zhuzhaiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),"RESIDENTIAL_TYPE");
        zhuzhaiAdapter.setData(zhuzhaiList);
        linearZhuzhai.setVisibility(View.VISIBLE);
        //装修
        zhuangxiuView = (MyGridView) moreView.findViewById(R.id.zhuangxiu);
        zhuangxiuAdapter = new MoreDuoXuanAdapter(getActivity());
        zhuangxiuView.setAdapter(zhuangxiuAdapter);
        zhuangxiuList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "FITMENT");
        zhuangxiuAdapter.setData(zhuangxiuList);
        //家私
        jiasiView = (MyGridView) moreView.findViewById(R.id.jiasi);
        jiasiAdapter = new MoreDuoXuanAdapter(getActivity());
        jiasiView.setAdapter(jiasiAdapter);
        jiasiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_FURNITURE");
        jiasiAdapter.setData(jiasiList);
        //基本套餐
        jibenpeitaoView = (MyGridView) moreView.findViewById(R.id.jibenpeitao);
        jibenpeitaoAdapter = new MoreDuoXuanAdapter(getActivity());
        jibenpeitaoView.setAdapter(jibenpeitaoAdapter);
        jibenpeitaoList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_BASIC_PACKAGE");
        jibenpeitaoAdapter.setData(jibenpeitaoList);
    }

    /**
     * Copies every More-panel choice into esfPostVaule; all values are also concatenated only to
     * decide whether the More tab is highlighted, so any non-empty value lights it. Multi-choice
     * grids go through mapToVaule, single-choice grids use the adapter's own value.
     */
    private void getVaule() {
        StringBuilder stringBuilder = new StringBuilder();
        //朝向
        String vaule = mapToVaule(moreDuoXuanAdapter.getMapSubmint(), zhaoxiangList);
        stringBuilder.append(vaule);
        esfPostVaule.setOrientationTypeId(vaule);
        //标签
        vaule = mapToVaule(biaoqianAdapter.getMapSubmint(), biaoqianList);
        stringBuilder.append(vaule);
        esfPostVaule.setTagTypeId(vaule);
        //户型结构
        vaule = mapToVaule(huxingjiegouAdapter.getMapSubmint(), huxingjiegouList);
        stringBuilder.append(vaule);
        esfPostVaule.setHouseType(vaule);
        //楼层类型
        vaule = mapToVaule(loucengAdapter.getMapSubmint(), loucengList);
        stringBuilder.append(vaule);
        esfPostVaule.setLayerTypeId(vaule);
        //装修
        vaule = mapToVaule(zhuangxiuAdapter.getMapSubmint(), zhuangxiuList);
        stringBuilder.append(vaule);
        esfPostVaule.setFitmentTypeId(vaule);
        //家私
        vaule = mapToVaule(jiasiAdapter.getMapSubmint(), jiasiList);
        stringBuilder.append(vaule);
        esfPostVaule.setHslFurnitureTypeId(vaule);
        //基本套餐
        vaule = mapToVaule(jibenpeitaoAdapter.getMapSubmint(), jibenpeitaoList);
        stringBuilder.append(vaule);
        esfPostVaule.setHslBasicPackageTypeId(vaule);
        //待完善
        vaule = mapToVaule(daiwanshanAdapter.getMapSubmint(), daiwanshanList);
        stringBuilder.append(vaule);
        esfPostVaule.setDwsInfoId(vaule);
        // The preset area is used only when both area fields are empty; otherwise the custom-area
        // value is sent as areaTypeId with the typed bounds, one of which may be empty.
        if (TextUtils.isEmpty(minMianjiEdit.getText().toString()) && TextUtils.isEmpty(maxMianjiEdit.getText().toString())){
            //面积
            vaule = mianjiAdapter.getVaule();
            stringBuilder.append(vaule);
            esfPostVaule.setAreaTypeId(vaule);
            esfPostVaule.setStartArea("");
            esfPostVaule.setEndArea("");
        }else {
            vaule = mianjiZidingyi;
            esfPostVaule.setStartArea(minMianjiEdit.getText().toString());
            esfPostVaule.setEndArea(maxMianjiEdit.getText().toString());
            esfPostVaule.setAreaTypeId(vaule);
            stringBuilder.append(vaule);
        }
        //房龄
        vaule = loulingAdapter.getVaule();
        stringBuilder.append(vaule);
        esfPostVaule.setHouseAgeTypeId(vaule);
        //物业用途
        vaule = wuyeyongtuAdapter.getVaule();
        stringBuilder.append(vaule);
        esfPostVaule.setPropertyTypeId(vaule);
        //住宅类型
        vaule = zhuzhaiAdapter.getVaule();
        stringBuilder.append(vaule);
        esfPostVaule.setResidentialType(vaule);
        //卫生间数量
        vaule = weishengjianAdapter.getVaule();
        stringBuilder.append(vaule);
        esfPostVaule.setBathroomId(vaule);
        //阳台数量
        vaule = yangtaiAdapter.getVaule();
        stringBuilder.append(vaule);
        esfPostVaule.setBalconyId(vaule);
        String string = stringBuilder.toString();
        if (TextUtils.isEmpty(string)) {
            dropDownMenu.setSelect(indexMore,false);
        } else {
            dropDownMenu.setSelect(indexMore,true);
        }
    }

    /**
     * Clears every More-panel control without touching esfPostVaule; the request changes only when
     * the panel is submitted.
     */
    private void refshMore() {
        moreDuoXuanAdapter.reset();
        biaoqianAdapter.reset();
        huxingjiegouAdapter.reset();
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
     * Walks keys 0..size-1 of the adapter's selection map, so the map needs an entry for every
     * index, since a missing key would unbox null. Ticked rows are joined in list order: rows A
     * and C with values 2 and 4 give the name "A,C" and roomTypeId "2,4"; none ticked gives two
     * empty strings.
     */
    private String getHuxing() {
        String name = "";
        String vaule = "";
        Map<Integer, Boolean> mMap = huxingAdapter.getMap();
        int mapsize = mMap.size();
        for (int i = 0; i < mapsize; i++) {
            boolean selected = mMap.get(i);
            if (selected) {
                if (TextUtils.isEmpty(vaule)) {
                    vaule += huxingList.get(i).getValue();
                    name += huxingList.get(i).getName();
                }  else {
                    vaule += "," + huxingList.get(i).getValue();
                    name += "," + huxingList.get(i).getName();
                }
            }
        }
        esfPostVaule.setRoomTypeId(vaule);
        return name;
    }

    /**
     * Joins the dictionary values of entries marked true, comma-separated, in the map's iteration
     * order; keys are positions in list. Example: {0:true, 1:false, 2:true} with values 5 and 9 at
     * positions 0 and 2 gives "5,9"; with no true entry the result is "".
     */
    private String mapToVaule(Map<Integer, Boolean> mapSubmint, List<DictItems> list) {
        String vaule = "";
        Set<Map.Entry<Integer, Boolean>> entrySet = mapSubmint.entrySet();
        if (entrySet != null) {
            for (Map.Entry<Integer, Boolean> entry : entrySet) {
                int key = entry.getKey();
                Boolean value = entry.getValue();
                if (value) {
                    if (TextUtils.isEmpty(vaule)) {
                        vaule += list.get(key).getValue();
                    } else {
                        vaule += "," + list.get(key).getValue();
                    }
                }
            }
        }
        return vaule;
    }

    /**
     * Prepends a 不限 row so adapter position 0 means no price limit and positions 1..n match
     * dictionary rows; each fresh assignment of priceList is followed by exactly one call, since a
     * second call would add another row.
     */
    private void addPrice() {
        DictItems dictItems = new DictItems();
        dictItems.setName("不限");
        priceList.add(0, dictItems);
    }

    /**
     * Derives the bounds from the row's label. For houseType 1, "500万以上" gives 500 and 99999.0,
     * "100万以下" gives 0.0 and 100, and "200-300万" gives 200 and 300. houseType 2 and 4 parse the
     * same shapes with 元. Labels of none of these shapes, or any other houseType, leave the
     * previous bounds in place.
     */
    private void selectPrice(int position) {
        String s = priceList.get(position).getName();

        if (houseType == 1) {
            if (s.contains("万以上")) {
                s = s.replace("万以上", "");
                startPrice = s;
                endPrice = "99999.0";
            } else if (s.contains("万以下")) {
                String temp = s.replace("万以下", "");
                startPrice = "0.0";
                endPrice = temp;
            } else {
                s = s.replace("万", "");
                if (s.contains("元")) {
                    s = s.replace("元", "");
                }
                if (s.contains("-")) {
                    String[] split = s.split("-");
                    // A label such as "200-" splits into one element: startPrice is set, the index
                    // error on the second element is caught and endPrice keeps its earlier value.
                    try {
                        startPrice = split[0] + "";
                        endPrice = split[1] + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if(houseType == 2 || houseType == 4){
            if (s.contains("元以上")) {
                s = s.replace("元以上", "");
                startPrice = s;
                endPrice = "99999.0";
            } else if (s.contains("元以下")) {
                String temp = s.replace("元以下", "");
                startPrice = "0.0";
                endPrice = temp;
            } else {
                s = s.replace("元", "");
                if (s.contains("-")) {
                    String[] split = s.split("-");
                    try {
                        startPrice = split[0] + "";
                        endPrice = split[1] + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fixed house-type titles; only index 1 (租房) is read here, to label the first tab in
     * share-rent mode.
     */
    private List<String> getHouseType() {
        houseTypelist = new ArrayList<>();
        houseTypelist.add("二手房");
        houseTypelist.add("租房");
        houseTypelist.add("学位出租");
        return houseTypelist;
    }

    /**
     * Loads the metro lines for cityCode into ditieList with 不限 first and offers the 地铁 mode only
     * when the city has lines; the positions of the returned labels are the quYuType values.
     */
    public List<String> getQuyuType() {
        ditieList = NewMetroUtils.getInstance().getMetroList(getActivity(),cityCode);
        if (ditieList == null || ditieList.size() == 0) {
            List<String> list = new ArrayList<>();
            list.add("区域");
            list.add("附近");
            return list;
        } else {
            Metro no_limit = new Metro();
            no_limit.setName("不限");
            ditieList.add(0, no_limit);
            List<String> list = new ArrayList<>();
            list.add("区域");
            list.add("附近");
            list.add("地铁");
            return list;
        }

    }


    /**
     * 初始化 recyclerview
     */
    protected void setupView() {
        // Only the first list gets an adapter and the fade-in scroll effect; the other two lists
        // get layout managers only.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true); //item内容不变时设为true刷新列表时性能较好
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(setAdapter());

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        recyclerView1.setLayoutManager(linearLayoutManager1);
        recyclerView1.setHasFixedSize(true); //item内容不变时设为true刷新列表时性能较好
        recyclerView1.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView2.setLayoutManager(linearLayoutManager2);
        recyclerView2.setHasFixedSize(true); //item内容不变时设为true刷新列表时性能较好
        recyclerView2.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls animate; rows appearing below the last recorded position
                // start transparent and fade in.
                if (dy > 0) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // With nothing recorded yet, the current range becomes the baseline and the
                    // check below returns at once, so the first downward scroll animates nothing.
                    if (lastPosition == 0) {
                        firstPosition = firstVisibleItemPosition;
                        lastPosition = lastVisibleItemPosition;
                    }
                    if (lastPosition >= lastVisibleItemPosition)
                        return;
                    View firstView;
                    for (int i = lastPosition + 1; i <= lastVisibleItemPosition; i++) {
                        firstView = layoutManager.findViewByPosition(i);
                        if (firstView != null) {
                            firstView.setAlpha(0);
                            firstView.clearAnimation();
                            float scale = 0;
                            // Faster scrolls shorten the stagger: dy 120 gives scale 0.7, so the
                            // first new row fades in over 200 ms and the next over (1 * 150 * 0.7)
                            // + 200 = 305 ms.
                            if (dy < 50) {
                                scale = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                scale = 1.0f;
                            } else if (100 <= dy && dy < 150) {
                                scale = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                scale = 0.5f;
                            } else if (200 <= dy) {
                                scale = 0.3f;
                            }
                            firstView.animate()
                                    .setDuration((int) ((i - lastPosition - 1) * 150 * scale) + 200)
                                    .alpha(1)
                                    .setInterpolator(new LinearInterpolator());
                        }
                    }
                    firstPosition = firstVisibleItemPosition;
                    lastPosition = lastVisibleItemPosition;
                }
            }
        });
    }

    /**
     * Adapter for the first list, requested once during setupView.
     */
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * Base-class load hook routed to the subclass's loadData.
     */
    @Override
    protected void baseLoadData() {
        loadData();
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * Runs when a tab is tapped; defTab is compared with twice each tab index, the same position
     * passed to setTabTextPostion elsewhere in this class.
     */
    class MydropDownMenuListener implements MenuOnItemClickListener {
        @Override
        public void onItemClick(int menuTab, int defTab) {
            if (defTab ==indexMore*2) {//更多
                moreDuoXuanAdapter.refsh();
                biaoqianAdapter.refsh();
                huxingjiegouAdapter.refsh();
                loucengAdapter.refsh();
                zhuangxiuAdapter.refsh();
                jiasiAdapter.refsh();
                jibenpeitaoAdapter.refsh();
                mianjiAdapter.refsh();
                // Area fields are refilled from the request, discarding a range that was typed but
                // not submitted.
                minMianjiEdit.setText(esfPostVaule.getStartArea());
                maxMianjiEdit.setText(esfPostVaule.getEndArea());
                loulingAdapter.refsh();
                wuyeyongtuAdapter.refsh();
                daiwanshanAdapter.refsh();
                zhuzhaiAdapter.refsh();
                yangtaiAdapter.refsh();
                weishengjianAdapter.refsh();
            } else if (defTab ==indexHx*2) {//户型
                huxingAdapter.refsh();
            } else if (defTab ==indexPrice*2) {//价格
                // houseType 1 shows the rlEsfLayout price block and reapplies setEsfPriceFilter;
                // other types show rlZfLayout. The price list rows are not rebuilt here.
                if (houseType == 1) {
                    dropDownMenu.setMaxHight();
                    rlEsfLayout.setVisibility(View.VISIBLE);
                    rlZfLayout.setVisibility(View.GONE);
                    setEsfPriceFilter();
                } else {
                    dropDownMenu.setMaxHight();
                    rlEsfLayout.setVisibility(View.GONE);
                    rlZfLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class MyOnChexLinseter implements MyOnChexListener{

        @Override
        public void onChexClick(boolean b,String s) {
            if (b){
                minMianjiEdit.setText("");
                maxMianjiEdit.setText("");
                if (s.equals("住宅")){
                    linearZhuzhai.setVisibility(View.VISIBLE);
                }else if (s.equals("写字楼") || s.equals("商铺") || s.equals("工业") || s.equals("教育")|| s.equals("医疗") || s.equals("车位")) {
                    linearZhuzhai.setVisibility(View.GONE);
                }
            }else {
                minMianjiEdit.setText("");
                maxMianjiEdit.setText("");
                linearZhuzhai.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Row holding the selection controls; initView makes it visible.
     */
    private LinearLayout selSingleLayout;

    private void initCityView(View view) {
        cityList = (ListView) view.findViewById(R.id.city_list);
        cityListAdapter = new XfCitySelectAdapter(getActivity());
        cityList.setAdapter(cityListAdapter);
        // Picking a city saves its code under the preference key read by initView and refreshData,
        // resets the city-dependent area and price filters, then reloads. cities is filled by
        // initFilterData.
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                cityCode = cities.get(position).getCode();
                AppPrefs.get(getActivity()).putString("citys_code_im_send_house",cityCode);
                cityListAdapter.setSelectCityCode(cityCode);
                dropDownMenu.setSelect(indexCity,true);
                dropDownMenu.setSelectedTabTextPostion(cities.get(position).getName(),indexCity*2);
                restFilterForCity();
                dropDownMenu.closeMenu();
                loadData();
            }
        });
        // Highlights the current city when the panel is built.
        cityListAdapter.setSelectCityCode(cityCode);
    }

    /**
     * 切换城市后恢复部分筛选原始状态
     */
    private void restFilterForCity() {
        // Rebuilds everything tied to cityCode on the calling thread: the mode list and metro
        // lines, the county list and the price dictionary. The nearby and metro caches are emptied
        // so those modes fetch again on first use.
        childLayout.setVisibility(View.GONE);
        menuQuyuTypeAdapter.setData(getQuyuType());
        menuQuyuTypeAdapter.setSelectPostion(0);
        countyList = NewCityUtils.getInstance().getContyList(getActivity(),cityCode);
        if (funjinList != null)funjinList.clear();
        // getQuyuType just refilled ditieList, but it is emptied here, so ditieView fetches the
        // lines again when the metro mode is opened.
        if (ditieList != null) ditieList.clear();
        City buxian =new City();
        buxian.setName("不限");
        // Counties get a 不限 row at index 0, as in initFilterData, so position 0 keeps meaning no
        // area limit.
        countyList.add(0, buxian);
        grouplistview.setAdapter(menQuyuAdapter);
        menQuyuAdapter.setData(countyList);
        menQuyuAdapter.setSelectPostion(-1);
        BaseEsfFragment.this.dropDownMenu.setSelect(indexArea,false);
        quyuGroupPostion = -1;
        fujinPostion = -1;
        ditieGroupPostion = -1;
        quYuType = 0;
        BaseEsfFragment.this.dropDownMenu.setTabTextPostion(headers[indexArea], indexArea*2);
        dropDownMenu.closeMenu();

        esfPostVaule.setNearTypeId("");
        esfPostVaule.setLatitude("");
        esfPostVaule.setLongitude("");
        esfPostVaule.setStationId("");
        esfPostVaule.setRailId("");
        esfPostVaule.setPlaceCode("");
        esfPostVaule.setAreaCode("");
        isLpFirst =false;
        // For houseType 1 the sale price rows also go through getPriceData and
        // resetEsfPriceFilter; rent rows are used as fetched.
        if (houseType == 1) {
            priceList =NewDictItemsUtils.getInstance().getDictItems(getActivity(), HouseUtils.salePrice(getActivity(),cityCode));
            getPriceData(priceList);
            resetEsfPriceFilter();
        } else {
            priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),HouseUtils.rentPrice(getActivity(),cityCode));
        }
        // Price selection, tab text and request bounds are all reset so no price from the previous
        // city is sent; room type and More-panel choices are kept.
        addPrice();
        priceTypeAdapter.setData(priceList);
        priceTypeAdapter.setSelectPostion(-1);
        dropDownMenu.setSelect(indexPrice,false);
        dropDownMenu.setTabTextPostion(headers[indexPrice],indexPrice*2);
        startPrice = "";
        endPrice = "";
        esfPostVaule.setStartPrice(startPrice);
        esfPostVaule.setEndPrice(endPrice);

    }

    /**
     * 初始化筛选的数据
     */
    protected void initFilterData(){
        // Fetches county, city and price lists on a worker thread and assigns them on the UI
        // thread, so the fields read by click handlers change only on the UI thread. When the
        // fragment has no activity by the time loading ends, the results are dropped.
        new Thread() {
            @Override
            public void run() {
                final List<City> newCountyList = NewCityUtils.getInstance().getContyList(getActivity(),cityCode);
                City buxian =new City();
                buxian.setName("不限");
                // Counties get a 不限 row at index 0 before being published.
                newCountyList.add(0, buxian);
                final List<City> newCities = NewCityUtils.getInstance().getCityList(getActivity());
                final List<DictItems> newPriceList;
                // houseType is read when the thread runs, so the share-rent change in initView
                // must happen before this method is called.
                if (houseType == 1) {
                    newPriceList =NewDictItemsUtils.getInstance().getDictItems(getActivity(),HouseUtils.salePrice(getActivity(),cityCode));
                    getPriceData(newPriceList);
                } else {
                    newPriceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),HouseUtils.rentPrice(getActivity(),cityCode));
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countyList = newCountyList;
                            cities = newCities;
                            priceList = newPriceList;
                            // addPrice runs after the new list is assigned, so it gets its 不限 row
                            // exactly once.
                            addPrice();
                            menQuyuAdapter.setData(countyList);
                            // The city adapter exists only when the city panel was built.
                            if (cityListAdapter !=null) {
                                cityListAdapter.setData(cities);
                            }
                            priceTypeAdapter.setData(priceList);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 按当前保存的城市重新加载筛选条件和列表数据
     */
    public void refreshData(){
        // Reads the saved city again and updates the city tab; unlike a pick in the city panel,
        // area and price selections already in esfPostVaule are not cleared here.
        cityCode = AppPrefs.get(getActivity()).getString("citys_code_im_send_house","000002");
        if(this.showCityFilter) {
            dropDownMenu.setSelect(indexCity, true);
            City city = NewCityUtils.getInstance().getCity(getActivity(), AppPrefs.get(getActivity()).getString("citys_code_im_send_house","000002"));
            String cityName = city != null ? city.getName() : "深圳";
            dropDownMenu.setSelectedTabTextPostion(cityName.replace("市", ""), indexCity*2);
        }
        // loadData runs before the filter lists arrive; the panels update once the posted runnable
        // runs.
        initFilterData();
        loadData();
    }

}
