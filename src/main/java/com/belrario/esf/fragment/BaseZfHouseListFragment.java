/*
 * Builds a house-listing screen with a five-tab drop-down filter menu (house kind, location,
 * price, room type and a large "more" panel) above a refreshable list, and turns each filter
 * choice into fields of one shared EsfPostVaule. initView inflates each popup, wires its click
 * handlers and hands the popups, in header order, to the DropDownMenu; subclasses supply the list
 * adapter, the initial data and the actual loading. A handler writes into esfPostVaule, updates
 * the tab text and highlight, closes the menu and calls loadData. The location popup switches one
 * group list between county, nearby and metro modes and remembers a position for each mode.
 * upDataCity rebuilds all filters for a newly stored city.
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
import android.text.Spanned;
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
 * Abstract base: subclasses implement loadData, initData and setAdapter. They must set isShare and
 * mHouseSelectType before onCreateView, because initView reads them only once while building the
 * menu.
 */
public abstract class BaseZfHouseListFragment extends BaseNewHouseListFragment {

    /**
     * 1 为二手房  2 为租房  4 为学位出租
     */
    protected int houseType = 1;
    /**
     * Read from app preferences under "citys_code" with a fixed fallback, in initView and
     * upDataCity. It keys the county, metro and price dictionaries, so a new city only takes
     * effect through upDataCity or a rebuilt view.
     */
    protected String cityCode;
    /**
     * Header i is shown at menu position 2*i (0, 2, 4, 6, 8 in the setTabTextPostion calls) and
     * pairs with popupViews entry i. The order here, the popup order in initView and the indices
     * given to setSelect must stay in step.
     */
    private String[] headers = {"二手房", "区域", "价格", "户型", "更多"};
    /**
     * Popup panels in tab order; initView replaces this with a new list each time the view is
     * built.
     */
    private List<View> popupViews = new ArrayList<>();
    private DropDownMenu dropDownMenu;
    /**
     * Single-choice adapters report one value through getVaule, while the multi-choice ones report
     * a position-to-checked map through getMapSubmint, which mapToVaule turns into comma-separated
     * ids. All of them belong to the "more" panel.
     */
    private MoreDanXuanAdapter zhuzhaiAdapter;
    private MoreDanXuanAdapter yangtaiAdapter;
    private MoreDanXuanAdapter weishengjianAdapter;
    private MoreDuoXuanAdapter zhuangxiuAdapter;
    private MoreDuoXuanAdapter jiasiAdapter;
    private EditText maxMianjiEdit;
    private EditText minMianjiEdit;
    private MoreDuoXuanAdapter huxingjiegouAdatper;
    private MoreDuoXuanAdapter jibenpeitaoAdapter;
    private MoreDuoXuanAdapter kuaisuBiaoAdapter;
    private TextView moreRingkong;
    private TextView moreSubmit;
    private TextView unit;
    private MoreDuoXuanAdapter daiwanshanAdapter;
    private MoreDanXuanAdapter panFangAdapter;
    private MoreDanXuanAdapter wuyeyongtuAdapter;
    private MoreDanXuanAdapter loulingAdapter;
    private MoreDuoXuanAdapter loucengAdapter;
    private MoreDuoXuanAdapter biaoqianAdapter;
    private MoreDanXuanAdapter mianjiAdapter;
    private MoreDuoXuanAdapter moreDuoXuanAdapter;
    private MyGridView biaoqianView;
    private MyGridView chaoxiangView;
    private MyGridView mianjiView;
    private MyGridView loucengView;
    private MyGridView loulingView;
    private MyGridView wuyeyongtuView;
    private MyGridView zhuangxiuView;
    private MyGridView zhuzhaiView;
    private MyGridView panfangView;
    private MyGridView weishengjianView;
    private MyGridView huxingjiegouView;
    private MyGridView yangtaiView;
    private MyGridView jibenpeitaoView;
    private MyGridView jiasiView;
    private MyGridView daiwanshanView;
    private LinearLayout linearZhuzhai;
    private MyGridView ksbiaoqianView;
    /**
     * Feeds the mode column of the location popup with the labels from getQuyuType.
     */
    private MenuQuyuTypeAdapter menuQuyuTypeAdapter;
    //区域
    private MenQuyuAdapter menQuyuAdapter;
    /**
     * typelistview picks the mode, grouplistview shows that mode's first level and childlistview
     * its second level inside childLayout. childLayout is visible only while a county or metro
     * line other than row 0 is chosen.
     */
    private ListView typelistview;
    private ListView grouplistview;
    private ListView childlistview;
    private RelativeLayout childLayout;
    private MenQuyuAdapter menChildAdapter;
    private MenuPriceTypeAdapter priceTypeAdapter;
    //价格
    private ListView priceListView;
    /**
     * Price dictionary with a "不限" placeholder prepended by addPrice, so row 0 means no price
     * filter and rows line up with priceTypeAdapter positions.
     */
    private List<DictItems> priceList;
    private EditText minEdit;
    private EditText maxEdit;
    //户型
    private ListView huxingListView;
    private MenuHuxingAdapter huxingAdapter;
    /**
     * Its indices are the keys of huxingAdapter's checked map, which getHuxing reads back.
     */
    private List<DictItems> huxingList;
    //区域分类
    private List<DictItems> funjinList;
    private List<Station> stationList;
    /**
     * Always begins with a placeholder City named "不限" that has no code, so group row 0 clears the
     * location filter instead of naming a county.
     */
    private List<City> countyList;
    private List<City> townList;
    private List<Metro> ditieList;
    private StationAdapter stationAdapter;
    private MenuHouseTypeAdapter houseTypeAdapter;
    private MenQuyuChildAdapter menQuyuChildAdapter;
    private MenFujinAdapter menFujinAdapter;
    private MenDitieGroupAdapter menDitieGroupAdapter;
    /**
     * 0 区域分类 1附近  2地铁
     */
    private int quYuType;
    /**
     * Remembered selection for each location mode. -1 marks a mode whose choice was dropped
     * because the user picked in another mode, so switching back shows no highlight and no child
     * list. 0 is the placeholder row.
     */
    private int quyuGroupPostion;
    private int fujinPostion;
    private int ditieGroupPostion;
    //房源类型
    private ListView houseTypeList;
    private List<String> houseTypelist;
    protected RecyclerViewFinal recyclerView;
    protected CustomRefreshLayout customRefreshLayout;
    protected FrameLayout flBuildingList;
    protected TextView buildingListNullHint;
    protected LinearLayoutManager layoutManager;
    /**
     * Visible range already faded in by the scroll listener in setupView; a lastPosition of 0
     * means no range has been recorded yet.
     */
    private int lastPosition;
    private int firstPosition;
    protected RelativeLayout seachLayout;
    protected ImageView cleanSeach;
    protected TextView seachTextLable;
    protected TextView seachText;
    protected TextView houseCount;
    private TextView tvSort;
    private List<DictItems> daiwanshanList;
    private List<DictItems> mianjiList;
    private List<DictItems> loucengList;
    private List<DictItems> loulingList;
    private List<DictItems> biaoqianList;
    private List<DictItems> jibenpeitaoList;
    private List<DictItems> jiasiList;
    private List<DictItems> zhuangxiuList;
    private List<DictItems> zhuzhaiList;
    private List<DictItems> weishengjianList;
    private List<DictItems> yangtaiList;
    private List<DictItems> huxingjiegouList;
    private List<DictItems> wuyeyongtuList;
    private List<DictItems> zhaoxiangList;
    private List<DictItems> lsbqList;
    private List<DictItems> rsTypeList;
    /**
     * Value id of the trailing custom-area dictionary entry, which initMoreView removes from the
     * area grid. getVaule sends it as the area type whenever a min or max area is typed. It stays
     * empty when the dictionary has no such entry.
     */
    private String mianjiZidingyi = "";
    /**
     * Filter request shared by every handler: each one writes its fields here before calling
     * loadData, and upDataCity swaps in a fresh instance.
     */
    protected EsfPostVaule esfPostVaule = new EsfPostVaule();
    /**
     * Together with mHouseSelectType this picks the starting house kind and price type in
     * initView; neither is read anywhere else here.
     */
    protected boolean isShare;
    protected HouseShareSelectedCallback mHouseShareSelectedCallback;
    protected HouseSelectType mHouseSelectType;
    protected int maxSelect;


    /**
     * The callback receives isRefresh(2) after switching to sale and isRefresh(1) after switching
     * to rent in the house-kind popup.
     */
    public void setHouseShareSelectedCallback(HouseShareSelectedCallback mHouseShareSelectedCallback) {
        this.mHouseShareSelectedCallback = mHouseShareSelectedCallback;
    }

    /**
     * Bounds of the current price filter as text. selectPrice or the custom submit sets them, and
     * editHouseType or the placeholder row clears them. The unit follows houseType: 万 for sale and
     * 元 otherwise, as the unit label shows.
     */
    protected String startPrice = "";
    protected String endPrice = "";

    /**
     * When false, the house-kind popup answers every tap with a toast and changes nothing.
     */
    protected boolean isHouseTypeChange = true;

    /**
     * Resets all filters for the city now stored in preferences and reloads. It returns right
     * after setting cityCode and houseType when houseTypeAdapter is null, which means initView has
     * not built the popups yet, because each later step touches those views.
     */
    protected void upDataCity() {
        cityCode = AppPrefs.get(getActivity()).getString("citys_code", "000002");
        houseType = 1;
        if (houseTypeAdapter == null) return;
        houseTypeAdapter.setSelectPostion(0);
        dropDownMenu.closeMenu();
        // Restores the five tab titles at their even menu positions. Tabs 0 and 4 are marked
        // selected and tabs 1 to 3 plain, matching the setSelect calls below.
        dropDownMenu.setSelectedTabTextPostion(headers[0], 0);
        dropDownMenu.setTabTextPostion(headers[1], 2);
        dropDownMenu.setTabTextPostion(headers[2], 4);
        dropDownMenu.setTabTextPostion(headers[3], 6);
        dropDownMenu.setSelectedTabTextPostion(headers[4], 8);
        dropDownMenu.setSelect(0, true);
        dropDownMenu.setSelect(1, false);
        dropDownMenu.setSelect(2, false);
        dropDownMenu.setSelect(3, false);
        dropDownMenu.setSelect(4, true);
        quYuType = 0;
        // Returns to county mode whatever mode was active: the group list gets the county adapter
        // again and the second level is hidden.
        grouplistview.setAdapter(menQuyuAdapter);
        childLayout.setVisibility(View.GONE);
        // getQuyuType also reloads ditieList for the new city, so this must run before any metro
        // view is shown. When the city has no metro lines, the mode list drops its third entry.
        menuQuyuTypeAdapter.setData(getQuyuType());
        menuQuyuTypeAdapter.setSelectPostion(0);
        quyuGroupPostion = 0;
        fujinPostion = 0;
        ditieGroupPostion = 0;
        // The county list is fetched again and given the placeholder, as in initQuyuView.
        countyList = NewCityUtils.getInstance().getContyList(getActivity(), cityCode);
        City city = new City();
        city.setName("不限");
        countyList.add(0, city);
        menQuyuAdapter.setData(countyList);
        menQuyuAdapter.setSelectPostion(0);
        menQuyuAdapter.notifyDataSetChanged();
        resetEsfPriceFilter();
        getEsfPriceFilter();
        huxingAdapter.setData(huxingList);
        // refshMore clears every "more" control, and the default property type is set again before
        // getVaule runs, so the tab-4 highlight is worked out from that cleared state.
        refshMore();
        wuyeyongtuAdapter.setVaule("住宅");
        getVaule();
        // A fresh request object drops every filter written so far, including the fields getVaule
        // just stored. Only the defaults set below (property type "1", price type "2") reach
        // loadData.
        esfPostVaule = new EsfPostVaule();
        esfPostVaule.setPropertyTypeId("1"); //类型默认住宅

        esfPostVaule.setPriceType(2 + "");
        loadData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus refuses to register the same subscriber twice, and this method runs every time
        // the view is rebuilt, so the check keeps a single registration. onDestroy undoes it, not
        // the view teardown.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.base_house_list, null);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        // A new list stops a rebuilt view from appending five more panels to the old ones.
        popupViews = new ArrayList<>();
        cityCode = AppPrefs.get(getActivity()).getString("citys_code", "000002");
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        seachLayout = (RelativeLayout) view.findViewById(R.id.seachLayout);
        seachTextLable = (TextView) view.findViewById(R.id.seachTextLable);
        seachText = (TextView) view.findViewById(R.id.seachText);
        cleanSeach = (ImageView) view.findViewById(R.id.cleanSeach);
        // The listener refreshes the price, room-type and "more" panels when the menu reports
        // positions 4, 6 and 8.
        dropDownMenu.setOnClick(new MydropDownMenuListener());
        //二手房类型
        View houseTypeView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_one_item, null);
        houseTypeList = (ListView) houseTypeView.findViewById(R.id.listview);
        houseTypeAdapter = new MenuHouseTypeAdapter(getActivity());
        houseTypeAdapter.setData(getHouseType());
        houseTypeList.setAdapter(houseTypeAdapter);
        // Row 0 selects sale (houseType 1, price type "2"), row 1 rent (houseType 2, price type
        // "1") and row 2 the third kind (houseType 4, price type "1", isXw 1). Sale and rent are
        // applied only when the kind really changes, while row 2 is applied on every tap. Every
        // path ends in loadData, even when nothing changed.
        houseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (!isHouseTypeChange) {
                    ToastUtil.showSingletonToast("不允许切换房源类型");
                    return;
                }
                houseTypeAdapter.setSelectPostion(position);
                dropDownMenu.setTabText(position == 0 ? headers[0] : houseTypelist.get(position));
                dropDownMenu.closeMenu();
                //出售
                if (position == 0 && houseType != 1) {
                    // position 0 + 1 gives houseType 1. editHouseType then loads the sale price
                    // dictionary and clears any price bounds.
                    houseType = position + 1;
                    esfPostVaule.setPriceType(2 + "");
                    esfPostVaule.setIsXw(0);
                    editHouseType();
                    if (mHouseShareSelectedCallback != null)
                        mHouseShareSelectedCallback.isRefresh(2);
                }
                //租房
                else if (position == 1 && houseType != 2) {
                    houseType = position + 1;
                    esfPostVaule.setPriceType(1 + "");
                    esfPostVaule.setIsXw(0);
                    editHouseType();
                    if (mHouseShareSelectedCallback != null)
                        mHouseShareSelectedCallback.isRefresh(1);
                }
                //学位出租
                else if (position == 2) {
                    houseType = 4;
                    esfPostVaule.setPriceType(1 + "");
                    esfPostVaule.setIsXw(1);
                    editHouseType();
                }
                // The quick-tag adapter gets the new kind, so its grid can follow a kind change
                // without a rebuild.
                if (kuaisuBiaoAdapter != null) {
                    kuaisuBiaoAdapter.setHouseType(houseType);
                    kuaisuBiaoAdapter.notifyDataSetChanged();
                }
                // The price unit label follows the kind: 万 for sale, 元 for both rental kinds.
                if (unit != null) {
                    if (houseType == 1) {
                        unit.setText("（万）");
                    } else {
                        unit.setText("（元）");
                    }
                }
                loadData();
            }
        });

        //区域
        View quyuView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_three_item, null);
        initQuyuView(quyuView);

        //价格
        View priceView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_price, null);
        // Shows the custom min/max row of the price popup.
        priceView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
        priceView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        priceListView = (ListView) priceView.findViewById(R.id.listview);
        minEdit = (EditText) priceView.findViewById(R.id.minEdit);
        maxEdit = (EditText) priceView.findViewById(R.id.maxEdit);
        unit = (TextView) priceView.findViewById(R.id.unit);
        if (houseType == 1) {
            unit.setText("（万）");
        } else {
            unit.setText("（元）");
        }
        TextView submint = (TextView) priceView.findViewById(R.id.submint);
        // The dictionary key depends on the city. getPriceData and initEsfPriceFilter receive the
        // list before addPrice prepends the placeholder, so their indices are one lower than the
        // adapter's.
        priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), HouseUtils.salePrice(getActivity(), cityCode));
        getPriceData(priceList);
        initEsfPriceFilter(priceView, dropDownMenu);
        addPrice();
        priceTypeAdapter = new MenuPriceTypeAdapter(getActivity());
        priceTypeAdapter.setData(priceList);
        priceListView.setAdapter(priceTypeAdapter);
        // Row 0 clears the bounds, and any other row has its label parsed by selectPrice. The
        // bounds are always copied into esfPostVaule, so a label that cannot be parsed sends the
        // previous bounds.
        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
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
                esfPostVaule.setStartPrice(startPrice);
                esfPostVaule.setEndPrice(endPrice);
                loadData();
            }
        });
        // With both fields empty, the preset picked earlier keeps its name on the tab; with no
        // preset picked, tab 2 loses its highlight and gets its header back. Otherwise the tab
        // reads "min-max" (for example "100-" when only 100 is typed), the preset highlight is
        // cleared with -1 and the bounds go into esfPostVaule. loadData runs in both cases.
        submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                startPrice = minEdit.getText().toString();
                endPrice = maxEdit.getText().toString();
                dropDownMenu.setSelect(2, true);
                if (TextUtils.isEmpty(startPrice) && TextUtils.isEmpty(endPrice)) {
                    //已选中某个价格选项
                    if (priceTypeAdapter.getSelectPostion() > 0) {
                        dropDownMenu.setTabText(priceList.get(priceTypeAdapter.getSelectPostion()).getName());
                        dropDownMenu.closeMenu();
                    } else {
                        dropDownMenu.setSelect(2, false);
                        dropDownMenu.setTabTextPostion(headers[2], 4);
                        dropDownMenu.closeMenu();
                    }
                } else {
                    dropDownMenu.setTabTextPostion(startPrice + "-" + endPrice, 4);
                    dropDownMenu.closeMenu();
                    priceTypeAdapter.setSelectPostion(-1);
                    esfPostVaule.setStartPrice(startPrice);
                    esfPostVaule.setEndPrice(endPrice);
                }
                loadData();
            }
        });

        //户型
        View huxingview = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_one_item, null);
        // Reuses the one-list layout with its button row shown. Checked room types take effect
        // only when the button is pressed.
        huxingListView = (ListView) huxingview.findViewById(R.id.listview);
        huxingview.findViewById(R.id.btnLayout).setVisibility(View.VISIBLE);
        huxingview.findViewById(R.id.line).setVisibility(View.VISIBLE);
        huxingAdapter = new MenuHuxingAdapter(getActivity());
        huxingListView.setAdapter(huxingAdapter);
        huxingList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "ROOM_TYPE");
        huxingAdapter.setData(huxingList);
        TextView huxingBtn = (TextView) huxingview.findViewById(R.id.submintBtn);
        // getHuxing stores the room ids in esfPostVaule and returns the checked names joined by
        // commas, which become the tab text. An empty result brings back the header, but tab 3
        // stays highlighted.
        huxingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                dropDownMenu.setSelect(3, true);
                String huxing = getHuxing();
                dropDownMenu.setTabText(TextUtils.isEmpty(huxing) ? headers[3] : huxing);
                dropDownMenu.closeMenu();
                loadData();
            }
        });

        //更多
        View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_more, null);
        initMoreView(moreView);
        // Added in header order; the menu pairs each panel with the title at the same index.
        popupViews.add(houseTypeView);
        popupViews.add(quyuView);
        popupViews.add(priceView);
        popupViews.add(huxingview);
        popupViews.add(moreView);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_house_list, null);
        recyclerView = (RecyclerViewFinal) view1.findViewById(R.id.rv_house);
        houseCount = (TextView) view1.findViewById(R.id.houseCount);
        tvSort = (TextView) view1.findViewById(R.id.tv_sort);
        // Opens EsfSortFragment as a dialog seeded with houseType and the current sort id. A null
        // choice or a value of 0 clears the sort id; any other value is stored as text. The list
        // then reloads.
        tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                EsfSortFragment esfSortFragment = EsfSortFragment.newInstance();
                esfSortFragment.setMyhouse(1);
                esfSortFragment.setData(houseType, esfPostVaule.getSortTypeId());
                esfSortFragment.setSortLister(
                        new SortLister() {
                            @Override
                            public void onChexClick(DictItems dictItems) {
                                esfPostVaule.setSortTypeId(dictItems == null || dictItems.getValue() == 0 ? "" : dictItems.getValue() + "");
                                loadData();
                            }
                        }
                );
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.activity_start_enter, R.anim.activity_start_exit);
                esfSortFragment.show(transaction, "workSelectDialog");
            }
        });
        customRefreshLayout = (CustomRefreshLayout) view1.findViewById(R.id.srf_house);
        flBuildingList = (FrameLayout) view1.findViewById(R.id.fr_building_list);
        buildingListNullHint = (TextView) view1.findViewById(R.id.tv_building_list_null);
        // setupView needs recyclerView, which was found above, and calls the subclass's
        // setAdapter.
        setupView();
        // The menu has to be built first, because the share defaults below call
        // setSelectedTabTextPostion on it.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view1);
        //设置共享的默认值
        if (isShare) {
            // HOUSE_SHARE and HOUSE_SELECT_ESF keep sale with price type "2". HOUSE_SELECT_ZF
            // switches to rent as tapping row 1 would, without the callback or loadData. Any other
            // type sets no price type here.
            if(mHouseSelectType==HouseSelectType.HOUSE_SHARE||mHouseSelectType==HouseSelectType.HOUSE_SELECT_ESF) {
                esfPostVaule.setPriceType(2 + "");
            }else if(mHouseSelectType==HouseSelectType.HOUSE_SELECT_ZF){
                esfPostVaule.setPriceType(1 + "");
                houseType=2;
                editHouseType();
                unit.setText("（元）");
                houseTypeAdapter.setSelectPostion(1);
                dropDownMenu.setSelectedTabTextPostion(houseTypelist.get(1),0);
            }


        } else {
            esfPostVaule.setPriceType(2 + "");
        }

        // Runs last, once the menu, list and defaults exist.
        initData();
    }

    /**
     * Reacts to the menu position the DropDownMenu reports. 8 calls refsh on every "more" adapter
     * and refills the area fields, 6 calls refsh on the room-type adapter, and 4 shows the sale or
     * rental price layout (rlEsfLayout or rlZfLayout from the base class) and resizes the menu.
     */
    class MydropDownMenuListener implements MenuOnItemClickListener {
        @Override
        public void onItemClick(int group, int childPosition) {
            if (childPosition == 8) {
                moreDuoXuanAdapter.refsh();
                biaoqianAdapter.refsh();
                loucengAdapter.refsh();
                zhuangxiuAdapter.refsh();
                kuaisuBiaoAdapter.refsh();
                jiasiAdapter.refsh();
                jibenpeitaoAdapter.refsh();

                mianjiAdapter.refsh();
                // The area fields get the last submitted range from esfPostVaule, so uncommitted
                // typing is replaced. A non-empty value here fires the text watchers, which reset
                // the area grid.
                minMianjiEdit.setText(esfPostVaule.getStartArea());
                maxMianjiEdit.setText(esfPostVaule.getEndArea());
                loulingAdapter.refsh();
                wuyeyongtuAdapter.refsh();
                panFangAdapter.refsh();
                daiwanshanAdapter.refsh();
                zhuzhaiAdapter.refsh();
                yangtaiAdapter.refsh();
                weishengjianAdapter.refsh();
            } else if (childPosition == 6) {
                huxingAdapter.refsh();
            } else if (childPosition == 4) {
                //出售
                if (houseType == 1) {
                    // Only sale uses the taller menu and the base class's sale price filter.
                    dropDownMenu.setMaxHight();
                    rlEsfLayout.setVisibility(View.VISIBLE);
                    rlZfLayout.setVisibility(View.GONE);
                    setEsfPriceFilter();
                } else {
                    dropDownMenu.setHight();
                    rlEsfLayout.setVisibility(View.GONE);
                    rlZfLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void setupView() {
        layoutManager = new LinearLayoutManager(getActivity());
        // Gives each row a fade-in when downward scrolling brings it into view.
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
                // Upward scrolls (dy of zero or less) leave rows as they are and keep the recorded
                // range.
                if (dy > 0) {//向下滑动
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // The first downward scroll only records the visible range; right after that
                    // the range equals itself, so nothing animates on that event.
                    if (lastPosition == 0) {
                        firstPosition = firstVisibleItem;
                        lastPosition = lastVisibleItem;
                    }
                    // Rows lastPosition+1 through lastVisibleItem are new in view. Each starts
                    // transparent and fades to full opacity, and rows without a laid-out view are
                    // skipped.
                    if (lastPosition < lastVisibleItem) {
                        int y = setAdapter().getItemCount() - lastPosition;
                        for (int i = lastPosition + 1; i <= lastVisibleItem; i++) {
                            View view = layoutManager.findViewByPosition(i);
                            if (view != null) {
                                view.setAlpha(0);//先将其item设为透明
                                view.clearAnimation();//清除动画
                                // Faster scrolls give a smaller factor and so a shorter stagger:
                                // dy under 50 gives 1.5, and 200 or more gives 0.3.
                                float level;//根据滑动的速度设置动画的速度
                                if (dy < 50) {
                                    level = 1.5f;
                                } else if (50 <= dy && dy < 100) {
                                    level = 1.0f;
                                } else if (100 <= dy && dy < 150) {
                                    level = 0.7f;
                                } else if (150 <= dy && dy < 200) {
                                    level = 0.5f;
                                } else {
                                    level = 0.3f;
                                }
                                //新出现的item依次淡入
                                view.animate().setDuration((int) (200 + (i - lastPosition - 1) * 150 * level)).alpha(1f).setInterpolator(new LinearInterpolator());
                            }
                        }

                        // The new range becomes the baseline, so each row fades in only the first
                        // time it passes the bottom edge.
                        firstPosition = firstVisibleItem;
                        lastPosition = lastVisibleItem;
                    }
                }
            }
        });
    }

    /**
     * Implemented by subclasses to fetch the list from esfPostVaule; every filter handler ends by
     * calling it.
     */
    protected abstract void loadData();

    protected abstract void initData();

    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    /**
     * The base class's load hook goes straight to the subclass's loadData.
     */
    @Override
    protected void baseLoadData() {
        loadData();
    }

    /**
     * 初始化区域分类选项.
     */
    private void initQuyuView(View quyuView) {
        typelistview = (ListView) quyuView.findViewById(R.id.typelistview);
        grouplistview = (ListView) quyuView.findViewById(R.id.listview);
        childlistview = (ListView) quyuView.findViewById(R.id.childlist);
        childLayout = (RelativeLayout) quyuView.findViewById(R.id.layout);
        childLayout.setVisibility(View.GONE);
        menuQuyuTypeAdapter = new MenuQuyuTypeAdapter(getActivity());
        typelistview.setAdapter(menuQuyuTypeAdapter);
        menuQuyuTypeAdapter.setData(getQuyuType());
        // The group adapter changes only when the tapped mode differs from quYuType; tapping the
        // current mode just moves the highlight. quYuType is recorded after the switch, because
        // the checks compare against the old mode.
        typelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                menuQuyuTypeAdapter.setSelectPostion(position);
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
        menQuyuAdapter = new MenQuyuAdapter(getActivity());
        // Counties start in the group list because county mode is the default.
        grouplistview.setAdapter(menQuyuAdapter);
        countyList = NewCityUtils.getInstance().getContyList(getActivity(), cityCode);
        City city = new City();
        city.setName("不限");
        countyList.add(0, city);
        menQuyuAdapter.setData(countyList);
        // Group taps are routed by the active mode, so the same list serves counties, nearby types
        // and metro lines.
        grouplistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (quYuType == 0) {
                    quyugroupViewOnClick(position);
                } else if (quYuType == 1) {
                    fujingroupViewOnClick(position);
                } else if (quYuType == 2) {
                    ditiegroupViewOnClick(position);
                }

            }
        });
        // Nearby mode has no second level, so only county mode (towns) and metro mode (stations)
        // react here.
        childlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (quYuType == 0) {
                    quyuChildView(position);
                } else if (quYuType == 2) {
                    ditieChildView(position);
                }

            }
        });
    }

    /**
     * Restores county mode. Positions above 0 show the second level again; 0 or -1 (cleared by
     * another mode) hide it and leave no county highlighted.
     */
    private void quyuView() {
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
     * NEAR_TYPE is loaded and given its placeholder on the first visit only; later visits reuse
     * the list and restore fujinPostion. The second level is always hidden, because nearby types
     * apply directly.
     */
    private void fujinView() {
        if (menFujinAdapter == null) {
            menFujinAdapter = new MenFujinAdapter(getActivity());
        }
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
     * ditieList is normally already loaded and prefixed by getQuyuType; this fallback loads it and
     * adds a placeholder only when it is null or empty.
     */
    private void ditieView() {
        if (menDitieGroupAdapter == null) {
            menDitieGroupAdapter = new MenDitieGroupAdapter(getActivity());
        }
        if (ditieList == null || ditieList.size() == 0) {
            ditieList = NewMetroUtils.getInstance().getMetroList(getActivity(), cityCode);
            Metro metro = new Metro();
            metro.setName("不限");
            ditieList.add(0, metro);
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
     * Row 0 clears every location filter through quyuBuxianView. Any other county gets a new child
     * adapter with its towns, prefixed with the placeholder unless the list already starts with
     * it; a null or empty town list gets no placeholder. No filter applies until a town is tapped.
     */
    private void quyugroupViewOnClick(int position) {
        menQuyuAdapter.setSelectPostion(position);
        if (position == 0) {
            //不限隐藏二级列表
            childLayout.setVisibility(View.GONE);
            quyuBuxianView();
        } else {
            childLayout.setVisibility(View.VISIBLE);
            menQuyuChildAdapter = new MenQuyuChildAdapter(getActivity());
            childlistview.setAdapter(menQuyuChildAdapter);
            townList = NewCityUtils.getInstance().getTownList(getActivity(), countyList.get(position).getCode());
            if (townList != null && townList.size() != 0) {
                if (!townList.get(0).getName().equals("不限")) {
                    City city = new City();
                    city.setName("不限");
                    townList.add(0, city);
                }
            }
            menQuyuChildAdapter.setData(townList);
        }
        quyuGroupPostion = position;
        // The other modes are set to -1, so switching to them later shows no stale highlight.
        fujinPostion = -1;
        ditieGroupPostion = -1;
    }

    /**
     * A nearby type applies right away since it has no second level. Every county, metro and
     * coordinate field is cleared, so only the nearby type id is sent.
     */
    private void fujingroupViewOnClick(int position) {
        dropDownMenu.setSelect(1, true);
        menFujinAdapter.setSelectPostion(position);
        if (position == 0) {
            //不限隐藏二级列表
            childLayout.setVisibility(View.GONE);
            quyuBuxianView();
        } else {
            dropDownMenu.setTabText(funjinList.get(position).getName());
            dropDownMenu.closeMenu();
            esfPostVaule.setNearTypeId(funjinList.get(position).getValue() + "");
            esfPostVaule.setLatitude("");
            esfPostVaule.setLongitude("");
            esfPostVaule.setStationId("");
            esfPostVaule.setRailId("");
            esfPostVaule.setPlaceCode("");
            esfPostVaule.setAreaCode("");
            loadData();
        }
        fujinPostion = position;
        quyuGroupPostion = -1;
        ditieGroupPostion = -1;
    }

    private void ditiegroupViewOnClick(int position) {
        // Stored first, because ditieChildView later reads the line from this position.
        ditieGroupPostion = position;
        menDitieGroupAdapter.setSelectPostion(position);
        if (position == 0) {
            //不限隐藏二级列表
            childLayout.setVisibility(View.GONE);
            quyuBuxianView();
        } else {
            childLayout.setVisibility(View.VISIBLE);
            // Stations are fetched by the line's id and prefixed as towns are; the filter waits
            // for a station tap.
            stationList = NewMetroUtils.getInstance().getStationList(getActivity(), ditieList.get(position).getId());
            if (stationList != null && stationList.size() != 0) {
                if (!stationList.get(0).getName().equals("不限")) {
                    Station station = new Station();
                    station.setName("不限");
                    stationList.add(0, station);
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
     * Needs quyuGroupPostion to still hold the county tapped before. Row 0 filters on the whole
     * county (empty area code, tab shows the county), and other rows add the town's code and name.
     * Nearby and metro fields are cleared so the filters do not combine.
     */
    private void quyuChildView(int position) {
        dropDownMenu.setSelect(1, true);
        menQuyuChildAdapter.setSelectPostion(position);
        City city;
        city = townList.get(position);

        if (position == 0) {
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
        loadData();
    }

    /**
     * Row 0 filters on the whole line with an empty station id, and other rows use the station's
     * id. The rail id is always the selected line's id, and county fields are cleared.
     */
    private void ditieChildView(int position) {
        dropDownMenu.setSelect(1, true);
        quyuGroupPostion = -1;
        fujinPostion = -1;
        stationAdapter.setSelectPostion(position);
        Station departmentBean;
        departmentBean = stationList.get(position);

        if (position == 0) {
            esfPostVaule.setStationId("");
            dropDownMenu.setTabText(ditieList.get(ditieGroupPostion).getName());
        } else {
            dropDownMenu.setTabText(departmentBean.getName());
            esfPostVaule.setStationId(departmentBean.getId() + "");
        }
        dropDownMenu.closeMenu();
        esfPostVaule.setNearTypeId("");
        esfPostVaule.setLatitude("");
        esfPostVaule.setLongitude("");
        esfPostVaule.setRailId(ditieList.get(ditieGroupPostion).getId() + "");
        esfPostVaule.setPlaceCode("");
        esfPostVaule.setAreaCode("");
        loadData();
    }

    /**
     * Shared by the placeholder row of every mode: it clears all location fields, restores the
     * tab's header and reloads. ditieGroupPostion is left as the caller set it.
     */
    private void quyuBuxianView() {
        quyuGroupPostion = -1;
        fujinPostion = -1;
        dropDownMenu.setTabText(headers[1]);
        dropDownMenu.closeMenu();
        esfPostVaule.setNearTypeId("");
        esfPostVaule.setLatitude("");
        esfPostVaule.setLongitude("");
        esfPostVaule.setStationId("");
        esfPostVaule.setRailId("");
        esfPostVaule.setPlaceCode("");
        esfPostVaule.setAreaCode("");
        loadData();
    }

    /**
     * Builds each "more" section by fetching its dictionary by key and binding it to a single- or
     * multi-choice adapter. Nothing reaches esfPostVaule until the submit button runs getVaule.
     */
    private void initMoreView(View moreView) {
        moreView.findViewById(R.id.pflable).setVisibility(View.VISIBLE);
        moreView.findViewById(R.id.biaoqianlable).setVisibility(View.VISIBLE);

        moreRingkong = (TextView) moreView.findViewById(R.id.qingkong);
        moreSubmit = (TextView) moreView.findViewById(R.id.moreSubmit);
        minMianjiEdit = (EditText) moreView.findViewById(R.id.minMianjiEdit);
        maxMianjiEdit = (EditText) moreView.findViewById(R.id.maxMianjiEdit);

        // Clears the controls only; the submitted filters in esfPostVaule stay until the next
        // submit.
        moreRingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                refshMore();
            }
        });
        // The tab always gets its header back; getVaule decides whether it is highlighted.
        moreSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                getVaule();
                dropDownMenu.setTabText(headers[4]);
                dropDownMenu.closeMenu();
                loadData();
            }
        });

        // Typing any area text clears the area grid choice, so a typed range and a preset area
        // never apply together. Emptying the field leaves the grid alone.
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
        ksbiaoqianView = (MyGridView) moreView.findViewById(R.id.ksbiaoqian);
        ksbiaoqianView.setVisibility(View.VISIBLE);
        kuaisuBiaoAdapter = new MoreDuoXuanAdapter(getActivity());
        ksbiaoqianView.setAdapter(kuaisuBiaoAdapter);
        lsbqList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "TAG_TYPE_MYHOUSE");
        // The kind is passed in before the data, and tapping in the house-kind popup updates it
        // later.
        kuaisuBiaoAdapter.setHouseType(houseType);
        kuaisuBiaoAdapter.setData(lsbqList);
        panfangView = (MyGridView) moreView.findViewById(R.id.panfang);
        panfangView.setVisibility(View.VISIBLE);
        panFangAdapter = new MoreDanXuanAdapter(getActivity());
        panfangView.setAdapter(panFangAdapter);
        rsTypeList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HLS_BL_TYPE");
        panFangAdapter.setData(rsTypeList);
        chaoxiangView = (MyGridView) moreView.findViewById(R.id.chaoxiang);
        moreDuoXuanAdapter = new MoreDuoXuanAdapter(getActivity());
        chaoxiangView.setAdapter(moreDuoXuanAdapter);
        zhaoxiangList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "ORIENTATION");
        moreDuoXuanAdapter.setData(zhaoxiangList);
        mianjiView = (MyGridView) moreView.findViewById(R.id.mianji);
        //面积，末项为“自定义面积”时记下其值并从列表中移除
        mianjiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "AREA_TYPE");
        // Example: if the last AREA_TYPE entry is named "自定义面积" with value 7, mianjiZidingyi
        // becomes "7" and that entry is removed from the grid.
        if (mianjiList != null && mianjiList.size() != 0 && mianjiList.get(mianjiList.size() - 1).getName().contains("自定义面积")) {
            mianjiZidingyi = mianjiList.get(mianjiList.size() - 1).getValue() + "";
            mianjiList.remove(mianjiList.size() - 1);
        }
        mianjiAdapter = new MoreDanXuanAdapter(getActivity());
        // Picking an area preset empties both area fields through MyOnChexLinseter, the
        // counterpart of the text watchers.
        mianjiAdapter.setOnChexListener(new MyOnChexLinseter());
        mianjiView.setAdapter(mianjiAdapter);
        mianjiAdapter.setData(mianjiList);
        //户型结构
        huxingjiegouView = (MyGridView) moreView.findViewById(R.id.huxingjiegou);
        huxingjiegouAdatper = new MoreDuoXuanAdapter(getActivity());
        huxingjiegouView.setAdapter(huxingjiegouAdatper);
        huxingjiegouList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "APARTMENT_LAYOUT_TYPE");
        huxingjiegouAdatper.setData(huxingjiegouList);
        //标签
        biaoqianView = (MyGridView) moreView.findViewById(R.id.biaoqian);
        // The section and its label are hidden, but the adapter is still filled and reset with the
        // others.
        biaoqianView.setVisibility(View.GONE);
        moreView.findViewById(R.id.biaoqianLable).setVisibility(View.GONE);
        biaoqianAdapter = new MoreDuoXuanAdapter(getActivity());
        biaoqianView.setAdapter(biaoqianAdapter);
        biaoqianList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "TAG_TYPE");
        biaoqianAdapter.setData(biaoqianList);
        loucengView = (MyGridView) moreView.findViewById(R.id.louceng);
        loucengAdapter = new MoreDuoXuanAdapter(getActivity());
        loucengView.setAdapter(loucengAdapter);
        loucengList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "LAYER_TYPE");
        loucengAdapter.setData(loucengList);
        //楼龄
        loulingView = (MyGridView) moreView.findViewById(R.id.louling);
        loulingAdapter = new MoreDanXuanAdapter(getActivity());
        loulingView.setAdapter(loulingAdapter);
        loulingList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HOUSE_AGE_TYPE");
        loulingAdapter.setData(loulingList);
        wuyeyongtuView = (MyGridView) moreView.findViewById(R.id.wuyeyongtu);
        wuyeyongtuAdapter = new MoreDanXuanAdapter(getActivity());
        wuyeyongtuView.setAdapter(wuyeyongtuAdapter);
        // The same listener toggles the residential section when the property type changes.
        wuyeyongtuAdapter.setOnChexListener(new MyOnChexLinseter());
        wuyeyongtuList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "PROPERTY_TYPE");
        wuyeyongtuAdapter.setData(wuyeyongtuList);
        // Residential is the default, with property type id "1", so the first load is filtered to
        // it; upDataCity sets the same defaults again.
        wuyeyongtuAdapter.setVaule("住宅");
        esfPostVaule.setPropertyTypeId("1"); //类型默认住宅
        //待完善
        daiwanshanView = (MyGridView) moreView.findViewById(R.id.daiwanshan);
        daiwanshanAdapter = new MoreDuoXuanAdapter(getActivity());
        daiwanshanView.setAdapter(daiwanshanAdapter);
        daiwanshanList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_NEED_IMPROVED");
        daiwanshanAdapter.setData(daiwanshanList);
        //卫生间
        weishengjianView = (MyGridView) moreView.findViewById(R.id.weishengjian);
        weishengjianAdapter = new MoreDanXuanAdapter(getActivity());
        weishengjianView.setAdapter(weishengjianAdapter);
        weishengjianList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_BATHROOM_NUM");
        weishengjianAdapter.setData(weishengjianList);
        //阳台
        yangtaiView = (MyGridView) moreView.findViewById(R.id.yangtai);
        yangtaiAdapter = new MoreDanXuanAdapter(getActivity());
        yangtaiView.setAdapter(yangtaiAdapter);
        yangtaiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_BALCONY_NUM");
        yangtaiAdapter.setData(yangtaiList);
        //住宅类型
        linearZhuzhai = (LinearLayout) moreView.findViewById(R.id.linear_zhuzhai);
        zhuzhaiView = (MyGridView) moreView.findViewById(R.id.zhuzhai);
        zhuzhaiAdapter = new MoreDanXuanAdapter(getActivity());
        zhuzhaiView.setAdapter(zhuzhaiAdapter);
        zhuzhaiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "RESIDENTIAL_TYPE");
        zhuzhaiAdapter.setData(zhuzhaiList);
        // Shown at first to match the residential default.
        linearZhuzhai.setVisibility(View.VISIBLE);
        zhuangxiuView = (MyGridView) moreView.findViewById(R.id.zhuangxiu);
        zhuangxiuAdapter = new MoreDuoXuanAdapter(getActivity());
        zhuangxiuView.setAdapter(zhuangxiuAdapter);
        zhuangxiuList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "FITMENT");
        zhuangxiuAdapter.setData(zhuangxiuList);
        jiasiView = (MyGridView) moreView.findViewById(R.id.jiasi);
        jiasiAdapter = new MoreDuoXuanAdapter(getActivity());
        jiasiView.setAdapter(jiasiAdapter);
        jiasiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_FURNITURE");
        jiasiAdapter.setData(jiasiList);
        jibenpeitaoView = (MyGridView) moreView.findViewById(R.id.jibenpeitao);
        jibenpeitaoAdapter = new MoreDuoXuanAdapter(getActivity());
        jibenpeitaoView.setAdapter(jibenpeitaoAdapter);
        jibenpeitaoList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_BASIC_PACKAGE");
        jibenpeitaoAdapter.setData(jibenpeitaoList);

    }

    /**
     * Copies every "more" selection into esfPostVaule. sb joins all the values only to decide the
     * highlight: any non-empty value highlights tab 4.
     */
    private void getVaule() {
        StringBuilder sb = new StringBuilder();
        //朝向
        String zhaoxiang = mapToVaule(moreDuoXuanAdapter.getMapSubmint(), zhaoxiangList);
        sb.append(zhaoxiang);
        esfPostVaule.setOrientationTypeId(zhaoxiang);
        //房源标签
        biaoqianAdapter.getMapSubmint();
        //户型结构
        String huxingjiegou = mapToVaule(huxingjiegouAdatper.getMapSubmint(), huxingjiegouList);
        sb.append(huxingjiegou);
        esfPostVaule.setHouseType(huxingjiegou);

        //楼层
        String louceng = mapToVaule(loucengAdapter.getMapSubmint(), loucengList);
        sb.append(louceng);
        esfPostVaule.setLayerTypeId(louceng);

        //装修
        String zhuangxiu = mapToVaule(zhuangxiuAdapter.getMapSubmint(), zhuangxiuList);
        sb.append(zhuangxiu);
        esfPostVaule.setFitmentTypeId(zhuangxiu);

        //家私
        String jiasi = mapToVaule(jiasiAdapter.getMapSubmint(), jiasiList);
        sb.append(jiasi);
        esfPostVaule.setHslFurnitureTypeId(jiasi);
        //基本配套
        String peitao = mapToVaule(jibenpeitaoAdapter.getMapSubmint(), jibenpeitaoList);
        sb.append(peitao);
        esfPostVaule.setHslBasicPackageTypeId(peitao);

        String rsType = mapToVaule(kuaisuBiaoAdapter.getMapSubmint(), lsbqList);
        sb.append(rsType);
        esfPostVaule.setRsTypeId(rsType);

        String dwsInfo = mapToVaule(daiwanshanAdapter.getMapSubmint(), daiwanshanList);
        sb.append(dwsInfo);
        esfPostVaule.setDwsInfoId(dwsInfo);

        // With both area fields empty, the grid value is sent and the bounds are cleared.
        // Otherwise the typed bounds are sent with mianjiZidingyi as the area type; for example,
        // min "50" and max "" give startArea "50", endArea "" and the custom id.
        if (TextUtils.isEmpty(minMianjiEdit.getText().toString()) && TextUtils.isEmpty(maxMianjiEdit.getText().toString())) {
            esfPostVaule.setAreaTypeId(mianjiAdapter.getVaule());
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
        esfPostVaule.setBlTypeId(panFangAdapter.getVaule());
        sb.append(panFangAdapter.getVaule());
        esfPostVaule.setResidentialType(zhuzhaiAdapter.getVaule());
        sb.append(zhuzhaiAdapter.getVaule());
        esfPostVaule.setBathroomId(weishengjianAdapter.getVaule());
        sb.append(weishengjianAdapter.getVaule());
        esfPostVaule.setBalconyId(yangtaiAdapter.getVaule());
        sb.append(yangtaiAdapter.getVaule());
        if (TextUtils.isEmpty(sb.toString())) {
            dropDownMenu.setSelect(4, false);
        } else {
            dropDownMenu.setSelect(4, true);
        }
    }


    /**
     * Serves both the area and the property-type grids; b tells whether the item was selected. Any
     * event clears the typed area, and on selection "住宅" shows the residential section while the
     * six listed non-residential types hide it. Other values leave it as it is, and a deselection
     * hides it.
     */
    class MyOnChexLinseter implements MyOnChexListener {
        @Override
        public void onChexClick(boolean b, String value) {
            if(b){
                minMianjiEdit.setText("");
                maxMianjiEdit.setText("");
                if (value.equals("住宅")) {
                    linearZhuzhai.setVisibility(View.VISIBLE);
                } else if (value.equals("写字楼") || value.equals("商铺") || value.equals("工业") || value.equals("教育") || value.equals("医疗") || value.equals("车位")){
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
     * Empty text does not trigger the area watchers, so clearing the fields here does not reset
     * mianjiAdapter a second time.
     */
    private void refshMore() {
        moreDuoXuanAdapter.reset();
        biaoqianAdapter.reset();
        loucengAdapter.reset();
        zhuangxiuAdapter.reset();
        kuaisuBiaoAdapter.reset();
        jiasiAdapter.reset();
        jibenpeitaoAdapter.reset();
        mianjiAdapter.reset();
        minMianjiEdit.setText("");
        maxMianjiEdit.setText("");
        loulingAdapter.reset();
        wuyeyongtuAdapter.reset();
        panFangAdapter.reset();
        daiwanshanAdapter.reset();
        zhuzhaiAdapter.reset();
        yangtaiAdapter.reset();
        weishengjianAdapter.reset();
    }

    /**
     * Expects the map to hold a Boolean for every index from 0 to size-1. Example: {0:false,
     * 1:true, 2:true} with values 1, 2, 3 and names A, B, C sets roomTypeId "2,3" and returns
     * "B,C". With nothing checked, both results are empty.
     */
    private String getHuxing() {
        Map<Integer, Boolean> map = huxingAdapter.getMap();
        int size = map.size();
        String str = "";
        String vaule = "";
        for (int i = 0; i < size; i++) {
            if (map.get(i)) {
                if (TextUtils.isEmpty(str)) {
                    str = huxingList.get(i).getValue() + "";
                    vaule = huxingList.get(i).getName();
                } else {
                    str += "," + huxingList.get(i).getValue();
                    vaule += "," + huxingList.get(i).getName();
                }
            }
        }
        esfPostVaule.setRoomTypeId(str);
        return vaule;
    }

    /**
     * Keys are positions in list, and ids are joined in the map's iteration order. Example:
     * {0:true, 3:true} with values 10 and 40 at those positions gives "10,40"; an empty map gives
     * "".
     */
    private String mapToVaule(Map<Integer, Boolean> map, List<DictItems> list) {
        String value = "";
        //遍历选中状态，拼接选中项的值，以逗号分隔
        Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
        if (entries != null) {
            for (Map.Entry<Integer, Boolean> entry : entries) {
                int postion = entry.getKey();
                boolean isTreue = entry.getValue();
                if (isTreue) {
                    if (TextUtils.isEmpty(value)) {
                        value = list.get(postion).getValue() + "";
                    } else {
                        value += "," + list.get(postion).getValue();
                    }
                }
            }
        }
        return value;
    }

    /**
     * 在价格列表首位加入“不限”
     **/
    private void addPrice() {
        // Every call prepends another placeholder, so it runs once for each freshly fetched list,
        // as in initView and editHouseType.
        DictItems dictItems = new DictItems();
        dictItems.setName("不限");
        priceList.add(0, dictItems);
    }

    /**
     * Loads the sale or rental price dictionary for the new kind and clears the preset highlight
     * (-1), the tab text and both bounds. Setting the adapter again redraws the list with the new
     * rows.
     */
    private void editHouseType() {
        if (houseType == 1) {
            priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), HouseUtils.salePrice(getActivity(), cityCode));
        } else {
            priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), HouseUtils.rentPrice(getActivity(), cityCode));
        }
        addPrice();
        priceTypeAdapter.setData(priceList);
        priceTypeAdapter.setSelectPostion(-1);
        priceListView.setAdapter(priceTypeAdapter);
        dropDownMenu.setTabTextPostion(headers[2], 4);
        esfPostVaule.setStartPrice("");
        esfPostVaule.setEndPrice("");
        startPrice = "";
        endPrice = "";
        resetEsfPriceFilter();
    }

    private void selectPrice(int postoin) {
        // Parses a preset label into bounds. For sale, "300万以上" gives 300 to 99999.0, "50万以下"
        // gives 0.0 to 50, and "100-200万" becomes "100-200" and splits into 100 and 200.
        String str = priceList.get(postoin).getName();
        if (houseType == 1) {
            //出售
            if (str.contains("万以上")) {
                startPrice = str.replace("万以上", "");
                // 99999.0 is the open upper bound used for "以上" labels.
                endPrice = "99999.0";
            } else if (str.contains("万以下")) {
                startPrice = "0.0";
                endPrice = str.replace("万以下", "");
            } else {

                String priceRange = str.replace("万", "");
                if (priceRange.contains("元")) {
                    priceRange = priceRange.replace("元", "");
                }
                // A label with neither suffix nor a dash leaves both bounds unchanged.
                if (priceRange.contains("-")) {
                    String[] arr = priceRange.split("-");
                    // A label such as "100-" splits into one part: startPrice becomes "100",
                    // reading arr[1] throws, and endPrice keeps its old value.
                    try {
                        startPrice = arr[0] + "";
                        endPrice = arr[1] + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (houseType == 2 || houseType == 4) {
            //租房
            if (str.contains("元以上")) {
                // Rental labels use 元: "5000元以上" gives 5000 to 99999.0, and "1000-2000元" gives
                // 1000 and 2000.
                startPrice = str.replace("元以上", "");
                endPrice = "99999.0";
            } else if (str.contains("元以下")) {
                startPrice = "0.0";
                endPrice = str.replace("元以下", "");
            } else {
                String priceRange = str.replace("元", "");
                if (priceRange.contains("-")) {
                    String[] arr = priceRange.split("-");
                    try {
                        startPrice = arr[0] + "";
                        endPrice = arr[1] + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 获得 houseType的 列表
     */
    private List<String> getHouseType() {
        // The order must match the row checks in the house-kind click handler: 0 sale, 1 rent, 2
        // the third kind.
        houseTypelist = new ArrayList<>();
        houseTypelist.add("二手房");
        houseTypelist.add("租房");
        houseTypelist.add("学位出租");
        return houseTypelist;
    }

    /**
     *得到QuyuType的列表
     */
    public List<String> getQuyuType() {

        // Also loads ditieList for the current city and prepends its placeholder. When the city
        // has no lines, only two modes are offered, so metro mode cannot be chosen.
        ditieList = NewMetroUtils.getInstance().getMetroList(getActivity(), cityCode);
        List<String> typelist;
        if (ditieList != null && ditieList.size() != 0) {
            Metro metro = new Metro();
            metro.setName("不限");
            ditieList.add(0, metro);
            typelist = new ArrayList<>();
            typelist.add("区域");
            typelist.add("附近");
            typelist.add("地铁");
            return typelist;
        } else {
            typelist = new ArrayList<>();
            typelist.add("区域");
            typelist.add("附近");
            return typelist;
        }
    }

    /**
     * An InputFilter that accepts an edit only if the resulting number falls between the two
     * bounds.
     */
    class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public InputFilterMinMax(String min, String max) {
            // These parse with Integer.parseInt, so text that is not a number makes the
            // constructor throw NumberFormatException.
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Appends the typed text to the end of the current text, whatever the cursor
                // position. Example: current "12" and typed "3" give 123.
                int input = Integer.parseInt(dest.toString() + source.toString());
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // Returning null keeps the edit, while returning "" drops it; out-of-range or
            // non-numeric input is dropped.
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Works with the bounds in either order: min 100 and max 10 accept 10 through 100.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
