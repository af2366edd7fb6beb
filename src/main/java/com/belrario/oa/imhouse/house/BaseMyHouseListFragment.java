/*
 * Builds a house-listing screen for subclasses: a drop-down filter bar above a refreshable
 * RecyclerView, whose adapter, first setup and loading come from setAdapter, initData and
 * loadData. Each filter popup (house type, optional city, region/nearby/metro, price, room type
 * and a large More grid) writes its choice into the shared esfPostVaule and the tab text of
 * dropDownMenu, then calls loadData so the subclass can query with the updated values.
 * onCreateView inflates once, and initView wires the popups in an order that must match headers,
 * because dropDownMenu pairs tabs and popups by position. City, metro and dictionary lists come
 * from utility singletons keyed by cityCode, which is kept in AppPrefs; restFilterForCity resets
 * region and price filters when another city is picked. Selection positions such as
 * quyuGroupPostion use -1 for none, and many lists get a "不限" row at index 0 that clears the
 * matching filter.
 */
package com.belrario.oa.imhouse.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.dropdownmenu.IMHouseDropDownMenu;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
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
import com.belrario.esf.fragment.EsfSortFragment;
import com.belrario.esf.mInterface.HouseShareSelectedCallback;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.imhouse.adapter.XfCitySelectAdapter;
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
 * 页面的基类
 * 子Fragment需要实现的方法有
 * 1.setAdapter() 实现adapter
 * 2.initData() 初始化数据
 * 3.loadData() 加载数据
 */
public abstract class BaseMyHouseListFragment extends BaseNewHouseListFragments {
    /**
     * Root view, inflated only on the first onCreateView and returned again on later calls, so the
     * wired popups and their selections stay with this fragment instance.
     */
    private View view;
    //房源类型
    public  int  houseType=1 ;
    /**
     * Tab titles in display order. setArguments replaces this array, and index fields such as
     * indexPrice and indexArea point into it, so its order has to match the order popupViews is
     * filled in initView.
     */
    private String[] headers = new String[]{"二手", "区域", "价格", "户型", "更多"};
    /**
     * One popup content view per header, appended in initView in the same order as headers.
     */
    private List<View> popupViews = new ArrayList<>();
    protected HouseSelectType mHouseSelectType;
    protected TextView mTvOk;
    protected TextView mTvCancel;
    private LinearLayout selSingleLayout;
    private LinearLayout mLayoutCount;
    protected HouseShareSelectedCallback mHouseShareSelectedCallback;
    protected IMHouseSelectedCallback imHouseSelectedCallback;
    protected IMHouseDropDownMenu dropDownMenu;
    protected RelativeLayout seachLayout;
    protected RecyclerViewFinal recyclerView;
    protected LinearLayoutManager layoutManager;
    protected TextView houseCount;
    protected CustomRefreshLayout customRefreshLayout;
    protected FrameLayout flBuildingList;
    protected TextView buildingListNullHint;
    /**
     * When true, the end of initView picks the starting price type and mode from mHouseSelectType;
     * otherwise the list starts in sale mode.
     */
    protected boolean isShare;
    /**
     * Stores the IM callback only. The overload below takes a HouseShareSelectedCallback, and that
     * is the callback the house-type click handler notifies.
     */
    public void setHouseShareSelectedCallback(IMHouseSelectedCallback imHouseSelectedCallback) {
        this.imHouseSelectedCallback = imHouseSelectedCallback;
    }

    public void setHouseShareSelectedCallback(HouseShareSelectedCallback callback) {
        this.mHouseShareSelectedCallback = callback;
    }
    /**
     * Rebuilds headers after super.setArguments. With showCityFilter, a city column is inserted
     * second, matching the city popup that initView adds right after the house-type popup. This
     * has to happen before onCreateView, because initView passes headers to dropDownMenu.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if(showCityFilter){
            headers = new String[]{"二手", "城市", "区域", "价格", "户型", "更多"};
        }else{
            headers = new String[]{"二手", "区域", "价格", "户型", "更多"};
        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Views are inflated and wired only once; later calls reuse the same tree and all filter
      // state.
      if (view == null) {
            view = inflater.inflate(R.layout.base_house_list_my, null); // 加载布局
            initView(view);
        }
        // A reused view can still be attached to the container from an earlier call. Android
        // throws when a child that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // The guard matters because onCreateView can run several times for one instance, while
        // onDestroy unregisters only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Pairs with the guarded register in onCreateView; the EventBus subscription lasts as long as
     * the fragment, not just its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        // cityCode has to be read before initQuyuView, because getQuyuType loads metro lines for
        // this code. initCityView writes the same preference key when the user picks a city, and
        // refreshData reads it again.
        cityCode= AppPrefs.get(getActivity()).getString("citys_code_im_send_house", "000002");

        dropDownMenu = (IMHouseDropDownMenu) view.findViewById(R.id.dropDownMenu);
        seachLayout=(RelativeLayout) view.findViewById(R.id.seachLayout);
        seachTextLable=(TextView) view.findViewById(R.id.seachTextLable);
        seachText=(TextView) view.findViewById(R.id.seachText);
        cleanSeach=(ImageView) view.findViewById(R.id.cleanSeach);


        //init dropDownMenu和数据
        dropDownMenu.setOnClick(new MydropDownMenuListener());
        //二手租房选择
        //设置布局
        View houseTypeView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_one_item, null);
        // House-type popup: a two-row list from getHouseType, which also fills houseTypelist,
        // later used for tab text.
        houseTypeList = (ListView) houseTypeView.findViewById(R.id.listview);
        houseTypeAdapter = new MenuHouseTypeAdapter(getActivity());
        houseTypeAdapter.setData(getHouseType());
        houseTypeList.setAdapter(houseTypeAdapter);
        houseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);

                // A subclass can clear isHouseTypeChange to lock the mode. The click then only
                // shows a toast and changes nothing, not even the highlighted row.
                if (!isHouseTypeChange) {
                    ToastUtil.showSingletonToast("不允许切换房源类型");
                    return;
                }
                houseTypeAdapter.setSelectPostion(position);
                // Row 0 shows the header text. Other rows show their label, with "二手房" shortened
                // to "二手".
                dropDownMenu.setTabText(position == 0 ? headers[indexHouseType] :houseTypelist.get(position).replace("二手房","二手"));
                dropDownMenu.closeMenu();
                // Prices are reset only when the mode really changes. Sale (houseType 1) uses
                // price type "2" and refresh code 2; rent (houseType 2) uses "1" and code 1.
                // Clicking the current mode skips editHouseType but still reloads at the end.
                if (position == 0 && houseType != 1) {
                    houseType = position + 1;
                    esfPostVaule.setPriceType("2");
                    esfPostVaule.setIsXw(0);
                    editHouseType();
                    if (mHouseShareSelectedCallback != null){
                        mHouseShareSelectedCallback.isRefresh(2);
                    }

                } else if (position == 1 && houseType != 2) {
                    houseType = position + 1;
                    esfPostVaule.setPriceType("1");
                    esfPostVaule.setIsXw(0);
                    editHouseType();
                    if (mHouseShareSelectedCallback != null){
                        mHouseShareSelectedCallback.isRefresh(1);
                    }
                }
                else if (position == 2)     {
                    // Position 2 selects mode 4 and sets the IsXw flag. The price type is left as
                    // it was, and the share callback is not notified.
                    houseType = 4;
                    esfPostVaule.setIsXw(1);
                    editHouseType();

                }

                //设定房源类型
                if(null != kuaisuBiaoAdapter){
                    kuaisuBiaoAdapter.setHouseType(houseType);
                    kuaisuBiaoAdapter.notifyDataSetChanged();
                }
                if(null != unit){
                    if(houseType == 1){
                        unit.setText("（万）");
                    }else{
                        unit.setText("（元）");
                    }
                }

                // Reached by every click that passes the lock, so the list reloads even when the
                // mode is unchanged.
                loadData();
            }
        });
        /**区域、附近、地铁的view**/
        View area = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_three_item, null);
        initQuyuView(area);
        /**区域、附近、地铁的view**/

        /**价格筛选**/
        View priceView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_price, null);
        // Price popup: a preset list plus min and max edit boxes and a submit button. The box row
        // and its divider are made visible here.
        priceView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
        priceView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        priceListView = (ListView) priceView.findViewById(R.id.listview);
        minEdit = (EditText) priceView.findViewById(R.id.minEdit);
        maxEdit = (EditText) priceView.findViewById(R.id.maxEdit);
        unit = (TextView) priceView.findViewById(R.id.unit);
        // The unit label starts from the current houseType, which is normally 1 (万) at this point.
        // The isShare branch below switches it to 元 for rent selection.
        if(houseType == 1){
            unit.setText("（万）");
        }else{
            unit.setText("（元）");
        }
        TextView submint = (TextView) priceView.findViewById(R.id.submint);
        initEsfPriceFilter(priceView, dropDownMenu);

        priceTypeAdapter = new MenuPriceTypeAdapter(getActivity());
        priceTypeAdapter.setData(priceList);
        priceListView.setAdapter(priceTypeAdapter);
        priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Row 0 is the "不限" row added by addPrice, so it clears both bounds and the tab
                // highlight. Other rows are parsed by selectPrice into startPrice and endPrice.
                if(position!=0){
                    selectPrice(position);
                    dropDownMenu.setSelect(indexPrice, true);
                }else{
                    dropDownMenu.setSelect(indexPrice, false);
                    startPrice="";
                    endPrice="";
                }
                priceTypeAdapter.setSelectPostion(position);
                dropDownMenu.setTabText(position == 0 ? headers[indexPrice] : priceList.get(position).getName());
                dropDownMenu.closeMenu();
                // The bounds are copied into esfPostVaule before loadData, because the query reads
                // them from there, not from startPrice and endPrice.
                esfPostVaule.setStartPrice(startPrice);
                esfPostVaule.setEndPrice(endPrice);
                loadData();
            }
        });
        submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Typed bounds are read as plain text without parsing. Either box may be empty.
                startPrice = minEdit.getText().toString();
                endPrice = maxEdit.getText().toString();
                // The tab is marked selected first. The empty-with-no-row branch below takes the
                // highlight back.
                dropDownMenu.setSelect(indexPrice, true);
                // Empty bounds fall back to the list choice: a chosen row keeps its name on the
                // tab, otherwise the tab returns to its header, loses the highlight and the
                // esfPostVaule prices are cleared.
                if(TextUtils.isEmpty(startPrice)&&TextUtils.isEmpty(endPrice)) {
                    if (priceTypeAdapter.getSelectPostion() > 0) {
                        dropDownMenu.setTabText(priceList.get(priceTypeAdapter.getSelectPostion()).getName());
                        dropDownMenu.closeMenu();
                    } else {
                        dropDownMenu.setSelect(indexPrice, false);
                        // setTabTextPostion takes the doubled tab index, the same scheme
                        // MydropDownMenuListener compares its index argument against.
                        dropDownMenu.setTabTextPostion(headers[indexPrice], indexPrice * 2);
                        dropDownMenu.closeMenu();
                        esfPostVaule.setStartPrice(startPrice);
                        esfPostVaule.setEndPrice(endPrice);
                    }
                }else{
                    // Any non-empty bound is used as typed, and the preset row is deselected (-1)
                    // so a preset and typed bounds never both appear active. Example: min "100"
                    // and max blank give tab text "100-", start "100" and end "".
                    dropDownMenu.setTabTextPostion(startPrice+"-"+endPrice, indexPrice*2);
                    dropDownMenu.closeMenu();
                    priceTypeAdapter.setSelectPostion(-1);
                    esfPostVaule.setStartPrice(startPrice);
                    esfPostVaule.setEndPrice(endPrice);
                }
                loadData();
            }
        });
        /**价格筛选**/

        /**户型筛选**/
        View huxingView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_one_item, null);
        huxingListView = (ListView) huxingView.findViewById(R.id.listview);
        huxingView.findViewById(R.id.btnLayout).setVisibility(View.VISIBLE);
        huxingView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        huxingAdapter = new MenuHuxingAdapter(getActivity());
        huxingListView.setAdapter(huxingAdapter);
        huxingList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "ROOM_TYPE");
        huxingAdapter.setData(huxingList);
        TextView submintBtn = (TextView) huxingView.findViewById(R.id.submintBtn);
        submintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The tab is marked selected even when nothing is checked; in that case only the
                // text falls back to the header. getHuxing also writes the room-type ids into
                // esfPostVaule.
                dropDownMenu.setSelect(indexHx, true);
                String huxingName = getHuxing();
                dropDownMenu.setTabText(TextUtils.isEmpty(huxingName) ? headers[indexHx] : huxingName);
                dropDownMenu.closeMenu();
                loadData();
            }
        });
        /**户型筛选**/

        /**更多筛选**/
        View more = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_more, null);
        initMoreView(more);
        /**更多筛选**/

        popupViews.add(houseTypeView);
        if(showCityFilter){
            View cityView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drow_down_city, null);
            initCityView(cityView);
            popupViews.add(cityView);
        }
        popupViews.add(area);
        popupViews.add(priceView);
        popupViews.add(huxingView);
        popupViews.add(more);

        View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.im_view_house_list, null);
        mLayoutCount = (LinearLayout) contentview.findViewById(R.id.layout_count);
        selSingleLayout = (LinearLayout) contentview.findViewById(R.id.sel_single);
        mTvOk = (TextView) contentview.findViewById(R.id.tv_ok);//完成
        mTvCancel = (TextView) contentview.findViewById(R.id.tv_cancel);//取消
        // The count row is hidden and the bar with done and cancel is shown. mTvOk and mTvCancel
        // are not given listeners here; they are protected so subclasses can reach them.
        mLayoutCount.setVisibility(View.GONE);
        selSingleLayout.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerViewFinal) contentview.findViewById(R.id.rv_house);
        houseCount = (TextView) contentview.findViewById(R.id.houseCount);
        tvSort = (TextView) contentview.findViewById(R.id.tv_sort);
        // The sort dialog receives the current mode and sort id. Its callback stores the new sort
        // id and reloads the list.
        tvSort.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               DSAgent.onClickView(v);
               EsfSortFragment sortFragment = EsfSortFragment.newInstance();
               sortFragment.setMyhouse(1);
               sortFragment.setData(houseType,esfPostVaule.getSortTypeId());
               sortFragment.setSortLister(new SortLister() {
                   @Override
                   public void onChexClick(DictItems items) {
                       // A null pick, or a value of 0, clears the sort id. Any other value is
                       // stored as text; for example, 3 becomes "3".
                       esfPostVaule.setSortTypeId((items == null || items.getValue() == 0L) ? "" : items.getValue() + "");
                       loadData();
                   }
               });

               FragmentTransaction ft = getFragmentManager().beginTransaction();
               ft.setCustomAnimations(R.anim.activity_start_enter, R.anim.activity_start_exit);
               sortFragment.show(ft, "workSelectDialog");
           }
       });
        customRefreshLayout = (CustomRefreshLayout) contentview.findViewById(R.id.srf_house);
        flBuildingList = (FrameLayout) contentview.findViewById(R.id.fr_building_list);
        buildingListNullHint = (TextView) contentview.findViewById(R.id.tv_building_list_null);

        // setupView needs recyclerView, which is looked up above, and it calls setAdapter, so the
        // subclass adapter must be creatable at this point.
        setupView();

        // Tabs, popups and the list content are handed over together and paired by position, so
        // headers and popupViews must line up.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentview);
        // The city tab starts selected and shows the current city name with a trailing "市"
        // removed.
        if(showCityFilter){
            dropDownMenu.setSelect(indexCity, true);
            dropDownMenu.setSelectedTabTextPostion(NewCityUtils.getInstance().getNewCityName(getActivity()).replace("市",""), indexCity * 2);
        }
        // Share mode: sale selection and plain share both use price type "2". Rent selection
        // (HOUSE_SELECT_ZF) switches the screen into rent mode before any data loads.
        if (isShare) {
            if (mHouseSelectType == HouseSelectType.HOUSE_SHARE) {
                esfPostVaule.setPriceType("2");
            } else if (mHouseSelectType == HouseSelectType.HOUSE_SELECT_ESF) {
                esfPostVaule.setPriceType("2");
            } else if (mHouseSelectType == HouseSelectType.HOUSE_SELECT_ZF) {
                esfPostVaule.setPriceType("1");
                // Mirrors choosing row 1 of the house-type list: mode 2, row 1 highlighted, its
                // label on tab position 0, the 元 unit, and the mode passed to the quick-tag grid.
                houseType = 2;
                houseTypeAdapter.setSelectPostion(1);
                dropDownMenu.setSelectedTabTextPostion(houseTypelist.get(1), 0);
                unit.setText("（元）");
                kuaisuBiaoAdapter.setHouseType(houseType);
            }
        } else {
            // Outside share mode, the list starts in sale mode.
            esfPostVaule.setPriceType("2");
        }

        //自定义筛选数据
        initFilterData();
        // initFilterData fills countyList, cities and priceList on a background thread, so
        // initData can run before those lists are set.
        initData();
    }
    /**
     * Group adapter for counties. grouplistview switches between this, menFujinAdapter and
     * menDitieGroupAdapter as quYuType changes.
     */
    private MenQuyuAdapter menQuyuAdapter;
    private MenQuyuAdapter menChildAdapter;
    private MenuPriceTypeAdapter priceTypeAdapter;
    private MenuHouseTypeAdapter houseTypeAdapter;/**二手租房的adapter**/


    private MenuQuyuTypeAdapter menuQuyuTypeAdapter;
    private MenDitieGroupAdapter menDitieGroupAdapter;
    private MenFujinAdapter menFujinAdapter;

    /**
     * Labels from getHouseType; their indexes match the rows of the house-type list.
     */
    private List<String> houseTypelist;
    /**
     * Price presets for the current mode and city, with "不限" at index 0 once addPrice has run.
     * editHouseType, restFilterForCity and initFilterData each replace it.
     */
    private List<DictItems> priceList;
    /**
     * Counties of cityCode with "不限" at index 0. quyuGroupPostion indexes into this list, and
     * quyuChildView reads the county code from it.
     */
    private List<City> countyList;
    /**
     * Metro lines with "不限" prepended. If the list is empty, ditieView fetches it again.
     */
    private List<Metro> ditieList;
    /**
     * Nearby types with "不限" prepended. fujinView builds it only while it is null or empty.
     */
    private List<DictItems> funjinList;
    /**区域、附近、地铁的view**/
    private ListView typelistview;//区域、附近
    private ListView grouplistview;//区域的父布局
    private ListView childlistview;//区域的子布局
    private MenQuyuChildAdapter menQuyuChildAdapter;//区域的子布局
    private RelativeLayout childLayout;//区域的子布局
    /**
     * Towns of the selected county. A "不限" row is added at index 0 unless the first row already
     * has that name.
     */
    private List<City> townList;//区域的子布局
    private List<Station> stationList;//站
    private StationAdapter stationAdapter;//站

    /**
     * Last visible row seen by the scroll animation. A value of 0 means it has not been seeded
     * yet.
     */
    private int lastPosition = 0;//列表滚动动画用
    private int firstPosition = 0;
    /**
     * 更多布局的
     **/
    private MyGridView chaoxiangView;//朝向

    private MyGridView huxingjiegouView;//户型结构
    private MoreDuoXuanAdapter huxingjiegouAdatper;//户型结构
    private MyGridView loucengView;//楼层
    private MoreDuoXuanAdapter loucengAdapter;//楼层
    private MyGridView zhuangxiuView;//装修
    private MoreDuoXuanAdapter zhuangxiuAdapter;//装修
    private MyGridView ksbiaoqianView;
    private MoreDuoXuanAdapter kuaisuBiaoAdapter;
    private MyGridView jiasiView;//家私
    private MoreDuoXuanAdapter jiasiAdapter;//家私
    private MyGridView jibenpeitaoView;//基本配套
    private MoreDuoXuanAdapter jibenpeitaoAdapter;//基本配套
    private MyGridView biaoqianView;//标签
    private MoreDuoXuanAdapter biaoqianAdapter;//标签
    private MyGridView mianjiView;
    private EditText minMianjiEdit;
    private EditText maxMianjiEdit;
    private MoreDanXuanAdapter mianjiAdapter;
    private MyGridView loulingView;//楼龄
    private MoreDanXuanAdapter loulingAdapter;//楼龄
    private MyGridView yangtaiView;//阳台
    private MoreDanXuanAdapter yangtaiAdapter;//阳台
    private MyGridView weishengjianView;//卫生间
    private MoreDanXuanAdapter weishengjianAdapter;//卫生间
    private MyGridView wuyeyongtuView;//物业用途
    private MoreDanXuanAdapter wuyeyongtuAdapter;//物业用途
    private MyGridView panfangView;//盘房
    private MoreDanXuanAdapter panFangAdapter;//盘房
    private MyGridView daiwanshanView;//待完善
    private MoreDuoXuanAdapter daiwanshanAdapter;//待完善
    private MyGridView zhuzhaiView;//住宅类型
    private MoreDanXuanAdapter zhuzhaiAdapter;//住宅类型
    private TextView moreRingkong;//清空
    private TextView moreSubmit;//提交

    private LinearLayout linearZhuzhai;//住宅类型的布局
    private ListView houseTypeList; //二手租房的listview
    private ListView huxingListView;//户型的布局
    protected TextView seachTextLable;//选择的标签
    protected TextView seachText;//搜索的内容

    protected ImageView cleanSeach;//清空的搜索内容的

    /**
     * Selected rows per area tab. -1 means none, and picking in one tab sets the others to -1, so
     * only one kind of location filter stays active.
     */
    private int quyuGroupPostion;
    private int fujinPostion;
    private int ditieGroupPostion;
    /**
     * Group list currently shown: 0 county, 1 nearby, 2 metro. It is compared with the clicked tab
     * row so the same list is not rebuilt.
     */
    private int quYuType; ///0区域,1附近，2地铁

    private MoreDuoXuanAdapter moreDuoXuanAdapter;
    private List<DictItems> huxingList;
    private List<DictItems> zhaoxiangList;
    private MenuHuxingAdapter huxingAdapter;
    private List<DictItems> loucengList;
    private List<DictItems> zhuangxiuList;
    private List<DictItems> lsbqList;
    private List<DictItems> jiasiList;
    private List<DictItems> jibenpeitaoList;
    private List<DictItems> biaoqianList;
    private List<DictItems> mianjiList;
    private List<DictItems> huxingjiegouList;
    private List<DictItems> loulingList;
    private List<DictItems> daiwanshanList;
    private List<DictItems> weishengjianList;
    private List<DictItems> yangtaiList;
    private List<DictItems> wuyeyongtuList;
    private List<DictItems> rsTypeList;
    private List<DictItems> zhuzhaiList;
    /**
     * Value of the custom-area dictionary item that initView removes from mianjiList. It is sent
     * as the area type when typed area bounds are used, and stays "" if AREA_TYPE has no such
     * item.
     */
    private String mianjiZidingyi = "";
    private ListView priceListView;
    private EditText minEdit;
    private EditText maxEdit;
    private TextView unit;
    /**
     * the maximum number allowed for selector
     */
    protected int maxSelect;
    /**
     * Query parameters shared with subclasses. Every popup writes its choice here before calling
     * loadData.
     */
    protected EsfPostVaule esfPostVaule = new EsfPostVaule();
    /**
     * Working price bounds, set by selectPrice or the edit boxes and then copied into
     * esfPostVaule. An empty string means no bound.
     */
    protected String startPrice ="";
    protected String endPrice ="";
    /************************************切换城市筛选**********************************/
    /**
     * 城市选择
     **/
    XfCitySelectAdapter cityListAdapter;
    List<City> cities;
    ListView cityList;

    /**
     * City whose counties, metro lines and price dictionaries are loaded. It is read from AppPrefs
     * in initView and refreshData, and changed by the city popup.
     */
    protected String cityCode;
    //城市选择end
    protected boolean isHouseTypeChange = true;

    /**
     * Called last in initView, after every filter is wired and the starting mode is set.
     */
    protected abstract void initData();

    /**
     * Called once in setupView to attach the list adapter, and again inside onScrolled to read the
     * item count.
     */
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();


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
                // Only downward scrolls animate; scrolling up leaves rows as they are.
                if (dy > 0) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    // The first downward scroll only records the current window as the baseline.
                    if (lastPosition == 0) {
                        firstPosition = firstVisibleItemPosition;
                        lastPosition = lastVisibleItemPosition;
                    }
                    // If no new row has come into view below the recorded last row, there is
                    // nothing to animate.
                    if (lastPosition >= lastVisibleItemPosition) return;

                    int duration = setAdapter().getItemCount() - lastPosition;
                    //如果向下滚动
                    for (int i = lastPosition; i < lastVisibleItemPosition; i++) {
                        int index = i + 1;
                        View childView = layoutManager.findViewByPosition(index);
                        if (childView != null) {
                            childView.setAlpha(0);
                            childView.clearAnimation();
                            float speed = 0.3f;
                            // Faster scrolls get a smaller factor, so the fade-ins of a large jump
                            // are staggered less. Example: dy 30 gives 1.5, dy 120 gives 0.7, and
                            // dy 250 gives 0.3.
                            if (0 < dy && dy < 50) {
                                speed = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                speed = 1.0f;
                            } else if (100 <= dy && dy < 150) {
                                speed = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                speed = 0.5f;
                            } else {
                                speed = 0.3f;
                            }

                            // Duration is 200 ms plus 150 ms for each row past the first new one,
                            // scaled by speed. Example: lastPosition 5, rows 6 to 8 revealed and
                            // dy 60 (speed 1.0): row 6 takes 200 ms, row 7 350 ms and row 8 500
                            // ms.
                            childView.animate()
                                    .setDuration((int) ((index - lastPosition - 1) * 150 * speed) + 200)
                                    .alpha(1)
                                    .setInterpolator(new LinearInterpolator());

                        }
                    }

                    // Stores this window so the next pass animates only rows beyond it.
                    firstPosition = firstVisibleItemPosition;
                    lastPosition = lastVisibleItemPosition;
                }
            }
        });

    }

    /**
     * 区域、附近、地铁View的填充
     *
     * @param view
     */
    private void initQuyuView(View view) {
        // Three columns: the tab list (county, nearby, metro), a group list whose adapter changes
        // with the tab, and a child list shown only for a county or metro line.
        typelistview = (ListView) view.findViewById(R.id.typelistview);
        grouplistview = (ListView) view.findViewById(R.id.listview);
        childlistview = (ListView) view.findViewById(R.id.childlist);

        childLayout = (RelativeLayout) view.findViewById(R.id.layout);
        childLayout.setVisibility(View.GONE);
        menuQuyuTypeAdapter = new MenuQuyuTypeAdapter(getActivity());
        typelistview.setAdapter(menuQuyuTypeAdapter);
        menuQuyuTypeAdapter.setData(getQuyuType());

        typelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                menuQuyuTypeAdapter.setSelectPostion(position);
                // The group list is rebuilt only when the tab actually changes. Clicking the
                // current tab again only updates its highlight.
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
        grouplistview.setAdapter(menQuyuAdapter);
        // Group clicks are routed according to the tab that is showing.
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

        // Nearby has no second level, so only the county and metro tabs react to child clicks.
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
     * Shows counties again and restores the earlier county highlight. The town panel becomes
     * visible only if a real county (index above 0) was chosen.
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
     * Loads NEAR_TYPE once, with "不限" at index 0, and reuses it until restFilterForCity clears it.
     * The town panel is hidden because nearby has one level.
     */
    private void fujinView() {
        if (menFujinAdapter == null) {
            menFujinAdapter = new MenFujinAdapter(getActivity());
        }
        if(funjinList==null||funjinList.size()==0){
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
     * Refetches metro lines for cityCode only when the list is empty, which is the case after
     * restFilterForCity. The station panel shows again if a line was chosen earlier.
     */
    private void ditieView() {
        if (menDitieGroupAdapter == null) {
            menDitieGroupAdapter = new MenDitieGroupAdapter(getActivity());
        }
        if(ditieList==null||ditieList.size()==0){
            ditieList = NewMetroUtils.getInstance().getMetroList(getActivity(), cityCode);
            Metro dictItems = new Metro();
            dictItems.setName("不限");
            ditieList.add(0, dictItems);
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
     * Row 0 clears every location filter through quyuBuxianView. Any other row opens the town
     * panel with a new child adapter for that county; nothing goes into esfPostVaule and nothing
     * reloads until a town is picked.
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
            // Indexes countyList by the clicked row, so that list must already hold the same rows
            // as the adapter, "不限" included.
            townList =
                    NewCityUtils.getInstance().getTownList(getActivity(), countyList.get(position).getCode());
            if (townList != null && townList.size() != 0) {
                if (!townList.get(0).getName().equals("不限")) {
                    City tmp = new City();
                    tmp.setName("不限");
                    townList.add(0, tmp);
                }
            }
            menQuyuChildAdapter.setData(townList);
        }
        // Picking a county cancels any nearby or metro choice.
        quyuGroupPostion = position;
        fujinPostion = -1;
        ditieGroupPostion = -1;
    }

    /**
     * Nearby has a single level. Any row other than 0 closes the menu, stores that type's value,
     * and clears coordinates, metro and region codes so only the nearby filter applies.
     */
    private void fujingroupViewOnClick(int position) {
        dropDownMenu.setSelect(indexArea, true);
        menFujinAdapter.setSelectPostion(position);
        if (position == 0) {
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

    /**
     * As with counties, choosing a line only opens its station list. The query changes when a
     * station is picked.
     */
    private void ditiegroupViewOnClick(int position) {
        this.ditieGroupPostion = position;
        menDitieGroupAdapter.setSelectPostion(position);
        if (position == 0) {
            childLayout.setVisibility(View.GONE);
            quyuBuxianView();
        } else {
            childLayout.setVisibility(View.VISIBLE);
            stationList = NewMetroUtils.getInstance().getStationList(getActivity(), ditieList.get(position).getId());
            if (stationList != null && stationList.size() != 0) {
                if (!stationList.get(0).getName().equals("不限")) {
                    Station s = new Station();
                    s.setName("不限");
                    stationList.add(0, s);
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
     * Row 0 is "不限" for the town, so only the county code is sent and the tab shows the county
     * name. Other rows send both county and town codes. Either way, nearby, coordinate and metro
     * fields are cleared.
     */
    private void quyuChildView(int position) {
        dropDownMenu.setSelect(indexArea, true);
        menQuyuChildAdapter.setSelectPostion(position);
        City city = townList.get(position);
        dropDownMenu.setSelect(indexArea, true);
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
     * Row 0 means the whole line: the station id is cleared and the tab shows the line name. In
     * both cases railId holds the line id, and region and nearby fields are cleared.
     */
    private void ditieChildView(int position) {
        dropDownMenu.setSelect(indexArea, true);
        quyuGroupPostion = -1;
        fujinPostion = -1;
        stationAdapter.setSelectPostion(position);
        Station s = stationList.get(position);
        if (position == 0) {
            esfPostVaule.setStationId("");
            dropDownMenu.setTabText(ditieList.get(ditieGroupPostion).getName());
        } else {
            dropDownMenu.setTabText(s.getName());
            esfPostVaule.setStationId(s.getId() + "");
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
     * "不限"的选中
     */
    private void quyuBuxianView() {
        quyuGroupPostion = -1;
        fujinPostion = -1;
        dropDownMenu.setSelect(indexArea, false);
        dropDownMenu.setTabText(headers[indexArea]);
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

    private TextView tvSort;

    /**
     * Builds the More popup: one grid per dictionary, some multi-select (MoreDuoXuanAdapter) and
     * some single-select (MoreDanXuanAdapter), plus typed area bounds. Clear and submit act on the
     * whole popup.
     */
    private void initMoreView(View view) {
        view.findViewById(R.id.pflable).setVisibility(View.VISIBLE);
        view.findViewById(R.id.biaoqianlable).setVisibility(View.VISIBLE);
        moreRingkong = (TextView) view.findViewById(R.id.qingkong);
        moreSubmit = (TextView) view.findViewById(R.id.moreSubmit);
        minMianjiEdit = (EditText) view.findViewById(R.id.minMianjiEdit);
        maxMianjiEdit = (EditText) view.findViewById(R.id.maxMianjiEdit);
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
                // getVaule writes every group into esfPostVaule and sets the tab highlight. The
                // tab text always returns to the More header.
                getVaule();
                dropDownMenu.setTabText(headers[indexMore]);//恢复到更多的
                dropDownMenu.closeMenu();
                loadData();
            }
        });

        // Typing into an area box resets the single-choice area presets, so typed bounds and a
        // preset are never chosen together.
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

        ksbiaoqianView = (MyGridView) view.findViewById(R.id.ksbiaoqian);
        ksbiaoqianView.setVisibility(View.VISIBLE);
        kuaisuBiaoAdapter = new MoreDuoXuanAdapter(getActivity());
        ksbiaoqianView.setAdapter(kuaisuBiaoAdapter);
        // The quick-tag grid is given houseType here, and again on every house-type click.
        lsbqList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "TAG_TYPE_MYHOUSE");
        kuaisuBiaoAdapter.setHouseType(houseType);
        kuaisuBiaoAdapter.setData(lsbqList);

        //盘房布局
        panfangView = (MyGridView) view.findViewById(R.id.panfang);
        panfangView.setVisibility(View.VISIBLE);
        panFangAdapter = new MoreDanXuanAdapter(getActivity());
        panfangView.setAdapter(panFangAdapter);
        // Single-choice grid filled from HLS_BL_TYPE. getVaule sends its choice as the BlTypeId.
        rsTypeList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HLS_BL_TYPE");
        panFangAdapter.setData(rsTypeList);


        chaoxiangView = (MyGridView) view.findViewById(R.id.chaoxiang);
        moreDuoXuanAdapter = new MoreDuoXuanAdapter(getActivity());
        chaoxiangView.setAdapter(moreDuoXuanAdapter);
        zhaoxiangList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "ORIENTATION");
        moreDuoXuanAdapter.setData(zhaoxiangList);

        mianjiView = (MyGridView) view.findViewById(R.id.mianji);
        mianjiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "AREA_TYPE");
        // A trailing item whose name contains "自定义面积" is not offered as a preset. Its value is
        // kept in mianjiZidingyi for typed bounds; for example, a last item with value 9 leaves
        // mianjiZidingyi as "9".
        if (mianjiList != null && mianjiList.size() != 0) {
            int leng = mianjiList.size() - 1;
            DictItems item = mianjiList.get(leng);
            if (mianjiList.get(leng).getName().contains("自定义面积")) {
                mianjiZidingyi = item.getValue() + "";
                mianjiList.remove(leng);
            }
        }


        mianjiAdapter = new MoreDanXuanAdapter(getActivity());
        // Choosing an area preset empties the typed bounds through MyOnChexLinseter.
        mianjiAdapter.setOnChexListener(new MyOnChexLinseter());
        mianjiView.setAdapter(mianjiAdapter);
        mianjiAdapter.setData(mianjiList);

        huxingjiegouView = (MyGridView) view.findViewById(R.id.huxingjiegou);
        huxingjiegouAdatper = new MoreDuoXuanAdapter(getActivity());
        huxingjiegouView.setAdapter(huxingjiegouAdatper);
        huxingjiegouList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "APARTMENT_LAYOUT_TYPE");
        huxingjiegouAdatper.setData(huxingjiegouList);

        biaoqianView = (MyGridView) view.findViewById(R.id.biaoqian);
        // The tag grid and its label are hidden, although the grid is still filled from TAG_TYPE.
        biaoqianView.setVisibility(View.GONE);
        view.findViewById(R.id.biaoqianLable).setVisibility(View.GONE);
        biaoqianAdapter = new MoreDuoXuanAdapter(getActivity());
        biaoqianView.setAdapter(biaoqianAdapter);
        biaoqianList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "TAG_TYPE");
        biaoqianAdapter.setData(biaoqianList);

        loucengView = (MyGridView) view.findViewById(R.id.louceng);
        loucengAdapter = new MoreDuoXuanAdapter(getActivity());
        loucengView.setAdapter(loucengAdapter);
        loucengList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "LAYER_TYPE");
        loucengAdapter.setData(loucengList);

        loulingView = (MyGridView) view.findViewById(R.id.louling);
        loulingAdapter = new MoreDanXuanAdapter(getActivity());
        loulingView.setAdapter(loulingAdapter);
        loulingList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HOUSE_AGE_TYPE");
        loulingAdapter.setData(loulingList);

        wuyeyongtuView = (MyGridView) view.findViewById(R.id.wuyeyongtu);
        wuyeyongtuAdapter = new MoreDanXuanAdapter(getActivity());
        wuyeyongtuView.setAdapter(wuyeyongtuAdapter);
        // Property-use clicks also go through MyOnChexLinseter, which shows or hides the
        // residential-type row.
        wuyeyongtuAdapter.setOnChexListener(new MyOnChexLinseter());
        wuyeyongtuList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "PROPERTY_TYPE");
        wuyeyongtuAdapter.setData(wuyeyongtuList);

        // Residential is preselected, and property type "1" is written into esfPostVaule so the
        // first query already carries it.
        wuyeyongtuAdapter.setVaule("住宅");
        esfPostVaule.setPropertyTypeId("1");

        daiwanshanView = (MyGridView) view.findViewById(R.id.daiwanshan);
        daiwanshanAdapter = new MoreDuoXuanAdapter(getActivity());
        daiwanshanView.setAdapter(daiwanshanAdapter);
        daiwanshanList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_NEED_IMPROVED");
        daiwanshanAdapter.setData(daiwanshanList);

        weishengjianView = (MyGridView) view.findViewById(R.id.weishengjian);
        weishengjianAdapter = new MoreDanXuanAdapter(getActivity());
        weishengjianView.setAdapter(weishengjianAdapter);
        weishengjianList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_BATHROOM_NUM");
        weishengjianAdapter.setData(weishengjianList);


        yangtaiView = (MyGridView) view.findViewById(R.id.yangtai);
        yangtaiAdapter = new MoreDanXuanAdapter(getActivity());
        yangtaiView.setAdapter(yangtaiAdapter);
        yangtaiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_BALCONY_NUM");
        yangtaiAdapter.setData(yangtaiList);

        linearZhuzhai = (LinearLayout) view.findViewById(R.id.linear_zhuzhai);
        zhuzhaiView = (MyGridView) view.findViewById(R.id.zhuzhai);
        zhuzhaiAdapter = new MoreDanXuanAdapter(getActivity());
        zhuzhaiView.setAdapter(zhuzhaiAdapter);
        zhuzhaiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "RESIDENTIAL_TYPE");
        zhuzhaiAdapter.setData(zhuzhaiList);

        linearZhuzhai.setVisibility(View.VISIBLE);

        zhuangxiuView = (MyGridView) view.findViewById(R.id.zhuangxiu);
        zhuangxiuAdapter = new MoreDuoXuanAdapter(getActivity());
        zhuangxiuView.setAdapter(zhuangxiuAdapter);
        zhuangxiuList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "FITMENT");
        zhuangxiuAdapter.setData(zhuangxiuList);

        jiasiView = (MyGridView) view.findViewById(R.id.jiasi);
        jiasiAdapter = new MoreDuoXuanAdapter(getActivity());
        jiasiView.setAdapter(jiasiAdapter);
        jiasiList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_FURNITURE");
        jiasiAdapter.setData(jiasiList);

        jibenpeitaoView = (MyGridView) view.findViewById(R.id.jibenpeitao);
        jibenpeitaoAdapter = new MoreDuoXuanAdapter(getActivity());
        jibenpeitaoView.setAdapter(jibenpeitaoAdapter);
        jibenpeitaoList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), "HSL_BASIC_PACKAGE");
        jibenpeitaoAdapter.setData(jibenpeitaoList);
    }

    /**
     * Shared check listener for the area and property-use grids.
     */
    class MyOnChexLinseter implements MyOnChexListener {

        @Override
        public void onChexClick(boolean ischex, String name) {
            // Any check from either grid empties the area boxes. Only the names listed here change
            // the residential-type row, which is shown for "住宅" and hidden for the others; other
            // names, such as area presets, leave it as it is. Any uncheck hides the row.
            if (ischex) {
                minMianjiEdit.setText("");
                maxMianjiEdit.setText("");
                if (name.equals("住宅")) {
                    linearZhuzhai.setVisibility(View.VISIBLE);
                } else if (name.equals("写字楼") ||
                        name.equals("商铺") ||
                        name.equals("工业") ||
                        name.equals("教育") ||
                        name.equals("医疗") ||
                        name.equals("车位")) {
                    linearZhuzhai.setVisibility(View.GONE);
                }

            } else {
                minMianjiEdit.setText("");
                maxMianjiEdit.setText("");
                linearZhuzhai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 收集更多筛选的选中值
     */
    private void getVaule() {
        String mid2;
        StringBuilder mids = new StringBuilder();
        // Each multi-select group becomes a comma-separated list of dictionary values through
        // mapToVaule and is stored in its own esfPostVaule field.
        mid2 = mapToVaule(moreDuoXuanAdapter.getMapSubmint(), zhaoxiangList);
        mids.append(mid2);
        esfPostVaule.setOrientationTypeId(mid2);


        //标签
        biaoqianAdapter.getMapSubmint();


        mid2 = mapToVaule(huxingjiegouAdatper.getMapSubmint(), huxingjiegouList);
        mids.append(mid2);
        esfPostVaule.setHouseType(mid2);

        mid2 = mapToVaule(loucengAdapter.getMapSubmint(), loucengList);
        mids.append(mid2);
        esfPostVaule.setLayerTypeId(mid2);

        mid2 = mapToVaule(zhuangxiuAdapter.getMapSubmint(), zhuangxiuList);
        mids.append(mid2);
        esfPostVaule.setFitmentTypeId(mid2);

        mid2 = mapToVaule(jiasiAdapter.getMapSubmint(), jiasiList);
        mids.append(mid2);
        esfPostVaule.setHslFurnitureTypeId(mid2);

        mid2 = mapToVaule(jibenpeitaoAdapter.getMapSubmint(), jibenpeitaoList);
        mids.append(mid2);
        esfPostVaule.setHslBasicPackageTypeId(mid2);

        //快速标签
        mid2 = mapToVaule(kuaisuBiaoAdapter.getMapSubmint(), lsbqList);
        mids.append(mid2);
        esfPostVaule.setRsTypeId(mid2);

        //待完善
        mid2 = mapToVaule(daiwanshanAdapter.getMapSubmint(), daiwanshanList);
        mids.append(mid2);
        esfPostVaule.setDwsInfoId(mid2);

        // With both area boxes empty, the preset choice is sent and the typed bounds are cleared.
        // Otherwise the typed bounds are sent with mianjiZidingyi as the area type. Example: min
        // "50" and max blank send start "50", end "", and the custom type.
        if (TextUtils.isEmpty(minMianjiEdit.getText().toString()) && TextUtils.isEmpty(maxMianjiEdit.getText().toString())) {
            esfPostVaule.setAreaTypeId(mianjiAdapter.getVaule());
            esfPostVaule.setStartArea("");
            esfPostVaule.setEndArea("");
            mids.append(mianjiAdapter.getVaule());
        } else {
            esfPostVaule.setStartArea(minMianjiEdit.getText().toString());
            esfPostVaule.setEndArea(maxMianjiEdit.getText().toString());
            esfPostVaule.setAreaTypeId(mianjiZidingyi);
            mids.append(
                    mianjiZidingyi
            );
        }

        esfPostVaule.setHouseAgeTypeId(loulingAdapter.getVaule());//楼龄
        mids.append(loulingAdapter.getVaule());

        esfPostVaule.setPropertyTypeId(wuyeyongtuAdapter.getVaule());//物业用途
        mids.append(wuyeyongtuAdapter.getVaule());

        esfPostVaule.setBlTypeId(panFangAdapter.getVaule());//盘房
        mids.append(panFangAdapter.getVaule());


        esfPostVaule.setResidentialType(zhuzhaiAdapter.getVaule());//住宅类型
        mids.append(zhuzhaiAdapter.getVaule());

        esfPostVaule.setBathroomId(weishengjianAdapter.getVaule());//卫生间数量
        mids.append(weishengjianAdapter.getVaule());

        esfPostVaule.setBalconyId(yangtaiAdapter.getVaule());//阳台数量
        // The last value is appended inside the test itself. If every group returned "", the
        // string is empty and the More tab loses its highlight.
        if(TextUtils.isEmpty(mids.append(yangtaiAdapter.getVaule()).toString())){
            dropDownMenu.setSelect(indexMore, false);
        }else{
            dropDownMenu.setSelect(indexMore, true);
        }
    }
    /**
     * Clears the More controls on screen only. esfPostVaule keeps the old values until submit
     * calls getVaule, and reopening the tab calls refsh on each adapter.
     */
    private void refshMore() {
        moreDuoXuanAdapter.reset();
        biaoqianAdapter.reset();
        huxingjiegouAdatper.reset();
        loucengAdapter.reset();
        zhuangxiuAdapter.reset();
        kuaisuBiaoAdapter.reset();
        jiasiAdapter.reset();
        jibenpeitaoAdapter.reset();

        mianjiAdapter.reset();//面积
        minMianjiEdit.setText("");
        maxMianjiEdit.setText("");
        loulingAdapter.reset();
        wuyeyongtuAdapter.reset();
        panFangAdapter.reset();//盘房
        daiwanshanAdapter.reset();//待完善
        zhuzhaiAdapter.reset();
        yangtaiAdapter.reset();
        weishengjianAdapter.reset();
    }


    /**
     * 户型的筛选
     *
     * @return
     */
    private String getHuxing() {
        String tmp = "";
        String tmp2 = "";
        Map<Integer, Boolean> map = huxingAdapter.getMap();
        int leng = map.size();

        for (int i = 0; i < leng; i++) {
            if (map.get(i)) {
                if (TextUtils.isEmpty(tmp)) {
                    tmp = "" + huxingList.get(i).getValue();
                    tmp2 = huxingList.get(i).getName();
                } else {
                    tmp = tmp + "," + huxingList.get(i).getValue();
                    tmp2 = tmp2 + "," + huxingList.get(i).getName();
                }
            }
        }
        esfPostVaule.setRoomTypeId(tmp);
        return tmp2;
    }

    /**
     * Map转化为value的值
     *
     * @param map
     * @param items
     * @return
     */
    private String mapToVaule(Map<Integer, Boolean> map, List<DictItems> items) {
        String vaule = "";
        Set<Map.Entry<Integer, Boolean>> set = map.entrySet();
        if (set != null) {
            for (Map.Entry<Integer, Boolean> s : set) {
                int index = s.getKey();
                boolean s2 = s.getValue();
                if (s2) {
                    if (TextUtils.isEmpty(vaule)) {
                        vaule = "" + items.get(index).getValue();
                    } else {
                        vaule = vaule + "," + items.get(index).getValue();
                    }
                }
            }
        }
        return vaule;
    }

    protected abstract void loadData();

    /**
     * The superclass hook forwards to the subclass's loadData.
     */
    @Override
    protected void baseLoadData() {
        loadData();
    }

    /**
     * Inserts "不限" at index 0. The price click handler treats position 0 as no bound, so this has
     * to follow every reload of priceList.
     */
    private void addPrice(){
        DictItems item = new DictItems();
        item.setName("不限");
        priceList.add(0,item);
    }
    /**
     * 租售切换
     */
    private void editHouseType() {
        if (houseType == 1) {
            priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), HouseUtils.salePrice(getActivity(), cityCode));
        } else {
            priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(),HouseUtils.rentPrice(getActivity(), cityCode));
        }
        addPrice();
        priceTypeAdapter.setData(priceList);
        priceTypeAdapter.setSelectPostion(-1);
        priceListView.setAdapter(priceTypeAdapter);
        dropDownMenu.setTabTextPostion(headers[indexPrice], indexPrice * 2);
        esfPostVaule.setStartPrice("");
        esfPostVaule.setEndPrice("");
        startPrice = "";
        endPrice = "";
    }
    /**
     * 价格筛选处理
     */
    private void selectPrice(int position) {
        String vaule = priceList.get(position).getName();
        if (houseType == 1) {
            if (vaule.contains("万以上")) {
                String max = vaule.replace("万以上", "");
                startPrice = "" + max;
                endPrice = "99999.0";
            } else if (vaule.contains("万以下")) {
                String min = vaule.replace("万以下", "");
                startPrice = "0.0";
                endPrice = "" + min;
            } else {
                String s = vaule.replace("万", "");
                if (s.contains("元")) {
                    s = s.replace("元", "");
                }
                if (s.contains("-")) {
                    String[] strs = s.split("-");
                    try {
                        startPrice = "" + strs[0];
                        endPrice = "" + strs[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (houseType == 2 || houseType == 4) {
            if (vaule.contains("元以上")) {
                String max = vaule.replace("元以上", "");
                startPrice = "" + max;
                endPrice = "99999.0";
            } else if (vaule.contains("元以下")) {
                String min = vaule.replace("元以下", "");
                startPrice = "0.0";
                endPrice = "" + min;
            } else {
                String s = vaule.replace("元", "");
                if (s.contains("-")) {
                    String[] strs = s.split("-");
                    try {
                        startPrice = "" + strs[0];
                        endPrice = "" + strs[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds a new two-item label list on each call and keeps it in houseTypelist.
     */
    private List<String> getHouseType() {
        houseTypelist = new ArrayList<>();
        houseTypelist.add("二手房");
        houseTypelist.add("租房");
        return houseTypelist;
    }

    /**
     * Also reloads ditieList for cityCode. When the city has metro lines, the list gets a "不限" row
     * and the metro tab is offered; with none, only county and nearby tabs are returned.
     */
    public List<String> getQuyuType() {
        ditieList = NewMetroUtils.getInstance().getMetroList(getActivity(), cityCode);
        if (ditieList != null && ditieList.size() != 0) {
            Metro dictItems = new Metro();
            dictItems.setName("不限");
            ditieList.add(0, dictItems);

            List<String> quyuTypes = new ArrayList<>();
            quyuTypes.add("区域");
            quyuTypes.add("附近");
            quyuTypes.add("地铁");
            return quyuTypes;
        }
        List<String> quyuTypes = new ArrayList<>();
        quyuTypes.add("区域");
        quyuTypes.add("附近");
        return quyuTypes;
    }


    /**
     * 自己选择城市筛选处理
     *
     * @param view
     */
    private void initCityView(View view) {
        cityList = (ListView) view.findViewById(R.id.city_list);
        cityListAdapter = new XfCitySelectAdapter(getActivity());
        cityList.setAdapter(cityListAdapter);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                cityCode = cities.get(position).getCode();
                AppPrefs.get(getActivity()).putString("citys_code_im_send_house", cityCode);
                cityListAdapter.setSelectCityCode(cityCode);
                dropDownMenu.setSelect(indexCity, true);
                dropDownMenu.setSelectedTabTextPostion(cities.get(position).getName(), indexCity * 2);
                restFilterForCity();
                dropDownMenu.closeMenu();
                loadData();
            }
        });
        cityListAdapter.setSelectCityCode(cityCode);
    }

    /**
     * Reset after a city change: the tab list is rebuilt for the new city's metro lines, counties
     * are reloaded with "不限", all location positions go to -1 on the county tab, and location
     * fields in esfPostVaule are cleared.
     */
    private void restFilterForCity() {
        //区域和附近
        childLayout.setVisibility(View.GONE);
        menuQuyuTypeAdapter.setData(getQuyuType());
        menuQuyuTypeAdapter.setSelectPostion(0);
        countyList = NewCityUtils.getInstance().getContyList(getActivity(), cityCode);
        if (funjinList != null) {
            funjinList.clear();
        }
        // ditieList is emptied after getQuyuType filled it, so ditieView fetches the lines again
        // the next time the metro tab opens.
        if (ditieList != null) {
            ditieList.clear();
        }
        City city = new City();
        city.setName("不限");
        countyList.add(0, city);
        grouplistview.setAdapter(menQuyuAdapter);
        menQuyuAdapter.setData(countyList);
        menQuyuAdapter.setSelectPostion(-1);
        dropDownMenu.setSelect(indexArea, false);
        quyuGroupPostion = -1;
        fujinPostion = -1;
        ditieGroupPostion = -1;
        quYuType = 0;
        dropDownMenu.setTabTextPostion(headers[indexArea], indexArea * 2);
        dropDownMenu.closeMenu();
        esfPostVaule.setNearTypeId("");
        esfPostVaule.setLatitude("");
        esfPostVaule.setLongitude("");
        esfPostVaule.setStationId("");
        esfPostVaule.setRailId("");
        esfPostVaule.setPlaceCode("");
        esfPostVaule.setAreaCode("");
        //价格处理
        if (houseType == 1) {
            priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), HouseUtils.salePrice(getActivity(), cityCode));
            getPriceData(priceList);
            resetEsfPriceFilter();
        } else {
            priceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), HouseUtils.rentPrice(getActivity(), cityCode));
        }

        addPrice();
        priceTypeAdapter.setData(priceList);
        priceTypeAdapter.setSelectPostion(-1);
        dropDownMenu.setSelect(indexPrice, false);
        dropDownMenu.setTabTextPostion(headers[indexPrice], indexPrice * 2);
        esfPostVaule.setStartPrice("");
        esfPostVaule.setEndPrice("");
        startPrice = "";
        endPrice = "";
    }

    /**
     * 初始化可筛选数据
     */
    private void initFilterData() {

        // Reads the county, city and price lists off the main thread, then assigns them and
        // updates the adapters on the UI thread. If the fragment has no activity by then, the
        // results are dropped.
        new Thread() {
            @Override
            public void run() {
                final List<City> newCountyList = NewCityUtils.getInstance().getContyList(getActivity(), cityCode);
                City city = new City();
                city.setName("不限");
                newCountyList.add(0, city);
                final List<City> newCities = NewCityUtils.getInstance().getCityList(getActivity());
                final List<DictItems> newPriceList;
                if (houseType == 1) {
                    newPriceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), HouseUtils.salePrice(getActivity(), cityCode));
                    getPriceData(newPriceList);
                } else {
                    newPriceList = NewDictItemsUtils.getInstance().getDictItems(getActivity(), HouseUtils.rentPrice(getActivity(), cityCode));
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            countyList = newCountyList;
                            cities = newCities;
                            priceList = newPriceList;
                            addPrice();
                            menQuyuAdapter.setData(countyList);
                            cityListAdapter.setData(cities);
                            priceTypeAdapter.setData(priceList);
                        }
                    });
                }
            }
        }.start();
    }

    /*****************************************切换城市筛选完毕**********************************/
    public void refreshData() {
        cityCode= AppPrefs.get(getActivity()).getString("citys_code_im_send_house", "000002");
        if(showCityFilter){
            dropDownMenu.setSelect(indexCity, true);
            City city = NewCityUtils.getInstance().getCity(getActivity(),AppPrefs.get(getActivity()).getString(
                    "citys_code_im_send_house", "000002"));
            String name = "";
            if(null != city){
                name =city.getName();
            }else{
                name ="深圳";
            }
            dropDownMenu.setSelectedTabTextPostion(name.replace("市",""), indexCity * 2);
        }

        initFilterData();
        loadData();
    }

    /**
     * 点击事件
     */
    class MydropDownMenuListener implements MenuOnItemClickListener{

        @Override
        public void onItemClick(int pos, final int index) {
            // Before the More popup shows, refsh is called on each adapter, and the area boxes are
            // refilled from the last submitted bounds in esfPostVaule, so unsubmitted edits are
            // replaced.
            if (index == indexMore * 2) {
                moreDuoXuanAdapter.refsh();
                biaoqianAdapter.refsh();
                huxingjiegouAdatper.refsh();
                loucengAdapter.refsh();
                zhuangxiuAdapter.refsh();
                kuaisuBiaoAdapter.refsh();
                jiasiAdapter.refsh();
                jibenpeitaoAdapter.refsh();
                mianjiAdapter.refsh();
                minMianjiEdit.setText(esfPostVaule.getStartArea());
                maxMianjiEdit.setText(esfPostVaule.getEndArea());
                loulingAdapter.refsh();
                wuyeyongtuAdapter.refsh();
                panFangAdapter.refsh();//盘房
                daiwanshanAdapter.refsh();
                zhuzhaiAdapter.refsh();
                yangtaiAdapter.refsh();
                weishengjianAdapter.refsh();
            } else if (index == indexHx * 2) {
                huxingAdapter.refsh();
            } else if (index == indexPrice * 2) {
                // Price tab: sale mode shows the rlEsfLayout panel and calls setEsfPriceFilter,
                // while every other mode shows rlZfLayout instead.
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
}
