/*
 * Shows a paged list of new-house projects with a four-panel filter drawer for area, price, room
 * type and more options. The four panels live in one ViewFlipper. Tapping a header bar opens its
 * panel over a dimmed overlay, and confirming a choice stores it in fields, closes the panel and
 * calls onRefresh. onRefresh resets to page 1, and unfinishedVaule turns the stored filters into a
 * request map for JJSOaApi. The reply arrives asynchronously as an XfHouseEvent on RxBus and is
 * handled in bindRxBus, which fills the adapter and keeps the paging counters. Scrolling to the
 * end requests the next page, and the isLoading flag stops a second request while one is pending.
 */
package com.belrario.oa.xf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.entity.City;
import com.belrario.entity.DictItems;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.api.event.XfHouseEvent;
import com.belrario.oa.esf.adapter.ChoiceTypeAdapter;
import com.belrario.oa.esf.entity.DistrictPaams;
import com.belrario.oa.esf.entity.PricePaams;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.oa.xf.activity.XfSearchActivity;
import com.belrario.oa.xf.adapter.DistrictItemAdapter;
import com.belrario.oa.xf.adapter.RegionItemAdapter;
import com.belrario.oa.xf.adapter.XfChoiceTypeAdapter;
import com.belrario.oa.xf.adapter.XfCityListAdapter;
import com.belrario.oa.xf.adapter.XfDictItemsRadioAdapter;
import com.belrario.oa.xf.adapter.XfHouseListAdapter;
import com.belrario.oa.xf.adapter.XfPriceFiltrateAdapter;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements OnRefreshListener so that the pull-to-refresh gesture and every filter confirmation
 * share the same onRefresh entry point.
 */
@Deprecated
public class YsfMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the filter panels in the order added by initViewFlay: 0 area, 1 price, 2 room type, 3
     * more. onClick's setDisplayedChild indexes depend on that order.
     */
    @BindView(R.id.viewFlipper)
    ViewFlipper mViewFlipper;
    /**
     * Semi-transparent overlay behind an open panel. Touching it while the flipper is shown closes
     * the panel.
     */
    @BindView(R.id.house_bg)
    View mHouseBg;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout mSwipeRefreshWidget;
    @BindView(R.id.layoutDistrict)
    RelativeLayout mLayoutDistrict;
    @BindView(R.id.layoutPrice)
    RelativeLayout mLayoutPrice;
    @BindView(R.id.layoutApartment)
    RelativeLayout mLayoutApartment;
    @BindView(R.id.layoutConditionSelect)
    RelativeLayout mLayoutConditionSelect;
    @BindView(R.id.layoutSearch)
    LinearLayout mLayoutSearch;
    @BindView(R.id.imgDistrict)
    ImageView mImgDistrict;
    @BindView(R.id.tvDistrict)
    TextView mTvDistrict;
    @BindView(R.id.priceArrow)
    ImageView mPriceArrow;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.apartmentArrow)
    ImageView mApartmentArrow;
    @BindView(R.id.tvApartment)
    TextView mTvApartment;
    @BindView(R.id.conditionSelctArrow)
    ImageView mConditionSelctArrow;
    @BindView(R.id.tvMore)
    TextView mTvMore;
    /**
     * Disabled in initView, so keyword searching goes through XfSearchActivity from the search
     * bar.
     */
    @BindView(R.id.keywordView)
    EditText mKeywordView;
    @BindView(R.id.no_data)
    RelativeLayout mNoData;
    @BindView(R.id.content)
    LinearLayout mContent;
    @BindView(R.id.search_layout)
    RelativeLayout mTitleSearch;
    @BindView(R.id.search_icon)
    TextView mSearchIcon;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    private Activity mActivity;
    /**
     * True while any panel is shown. showSearch fades the overlay in only when this is false, so
     * switching between panels does not replay the fade.
     */
    private boolean isSelectOpen = false;
    private LayoutInflater inflater;
    //区域
    private View districtView;
    /**
     * First column of the area panel, listing cities.
     */
    private ListView typelistview;
    /**
     * Second column, listing the districts of the browsed city. Row 0 stands for the whole city,
     * so data index = list position - 1.
     */
    private ListView districtFatherListView;
    /**
     * Third column, listing the sub-areas of the chosen district. Row 0 stands for the whole
     * district, with the same offset of one.
     */
    private ListView listview_three;
    //价格
    private View priceView;
    private ListView priceListview;
    private ListView priceTypeListView;
    /**
     * Recreated whenever a different city is browsed, so listeners must read it at click time
     * rather than hold a copy.
     */
    private DistrictItemAdapter districtFatherAdapter;
    private XfPriceFiltrateAdapter priceAdapter;
    //户型
    private View apartmentView;

    private ListView roomListView;
    private TextView moreBtnOk, moreBtnCancel;
    private TextView roomBtnOK;
    private LinearLayoutManager mLayoutManager;
    /**
     * Receives pages from bindRxBus; page 1 replaces its contents and later pages append.
     */
    private XfHouseListAdapter adapter;
    private OnItemClickListener mListItemClickListener;
    private XfHouse mXfHouse;
    protected TextView textPriceTitle;
    /**
     * Custom price bounds. Their text is mirrored into startPriceStr and endPriceStr by
     * PriceLitener on every edit.
     */
    protected EditText startPrice, end_price;
    /**
     * Read only by PriceInputListener. They are emptied whenever the inputs are cleared, because
     * setText("") also triggers afterTextChanged.
     */
    protected String startPriceStr, endPriceStr;
    protected PricePaams pricePaams;
    //更多
    private View moreView;
    private TagGroup mTagGroupWylx;
    private TagGroup mTagGroupSfbl;
    private TagGroup mTagGroupAgentStatus;
    //更多变量
    private String[] moreWylx;
    private String[] moreSfbl;
    private String[] moreAgentStatus;
    //更多TAG变量
    private int[] moreWylx_tag;
    /**
     * Parallel to moreAgentStatus; the tag at index i becomes agentType.
     */
    private int[] moreAgentStatus_tag;
    private ChoiceTypeAdapter districtAdapter;
    private DistrictPaams districtPaams;
    private RegionItemAdapter regionItemAdapter;

    /**
     * Filled on an io thread in addDisData; the city column and DistrictTypeListener index into it
     * by row position.
     */
    private List<City> citys;
    /**
     * city is the committed city whose districts are filtered on. cityTemp is the city being
     * browsed in the first column, and becomes city only when a district row is tapped.
     */
    private City city;
    private City cityTemp;
    /**
     * Committed city code. The value "-1" is sent as an empty cCode; when empty, the device's
     * current city code is used.
     */
    private String cCode;
    /**
     * Request value stateVal, set from moreAgentStatus_tag by MoreListener; null means no filter.
     */
    private String agentType;
    /**
     * pCode is the committed sub-area code and aCode the committed district code; null means not
     * filtered at that level.
     */
    private String pCode;
    private String aCode;


    protected boolean dicIsRefsh = false;//价格筛选重置
    protected boolean metroIsrefsh = false;//地铁筛选重置
    protected boolean priceIsrefsh = false;

    /**
     * Starts true so that scrolling cannot request page 2 before the first reply. The RxBus
     * handler sets it false after each reply, whether it succeeded or failed.
     */
    private boolean isLoading = true;
    private int totalPage;
    /**
     * Page number sent as pageNo. onRefresh sets it to 1, scrolling increments it, and a failed
     * later page decrements it again.
     */
    private int currentPage;
    /**
     * When non-empty, unfinishedVaule sends only the keyword and location and ignores every other
     * filter.
     */
    private String keyWord = "";
    private boolean isSearch = false;

    /**
     * Marks which panel is currently open, so that tapping the same header again closes it.
     * closeSelectArrow clears all four.
     */
    private boolean isDistrictSelect;
    private boolean isPriceSelect;
    private boolean isHouseApartmentSelect;
    private boolean isMoreSelect;
    /**
     * Total matches reported by the server for the current filters, used for the end-of-list check
     * in onMyScrolled.
     */
    private int totalRecord;
    private boolean isPartTimeAgent = false;
    //区域筛选时，父级切换时，遵循父级的筛选条件，若父级选择不同的城市，子级默认全部
    private int codeSelect = 0;
    private int regionCodeSelect = 0;
    //均价  总价筛选
    private List<DictItems> priceList;
    private List<String> priceTypeList;
    /**
     * Committed price type position: 0 average price, 1 total price. tempPriceTypePosition holds
     * the pending choice while the panel is open.
     */
    private int mPriceTypePosition = 0;
    //0均价 1总价          默认 0
    protected int priceType = 0;
    //未编辑之前类型的记录
    private int tempPriceTypePosition = 0;
    //记录均价点击
    private int mPricePosition1 = -1;
    //记录总价的点击
    private int mPricePosition2 = -1;
    private String minAllPrice, maxAllPrice;
    /**
     * Committed price and down-payment bounds plus property type. null or empty values are left
     * out of the request.
     */
    private String minPrice, maxPrice, minPay, maxPay, proType;
    private List<DictItems> roomList;
    /**
     * Maps a room-type row position to its checked state, as kept by roomAdapter. getTypeId turns
     * it into strRooms.
     */
    private Map<Integer, Boolean> maplist = new HashMap<>();
    private XfDictItemsRadioAdapter roomAdapter;
    private String strRooms;
    private XfChoiceTypeAdapter priceTypeAdapter;

    /**
     * Creates the fragment without arguments; all state starts from the field defaults.
     */
    public static YsfMainFragment newInstance() {
        return new YsfMainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is checked by initView, so the view must be inflated and bound here before
        // onActivityCreated runs.
        rootView = inflater.inflate(R.layout.fragment_xf_main, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters here. The RxBus subscription must exist before initData sends the
        // first request, or the reply could be missed. initView must run before initData, because
        // onRefresh uses the views and the adapter.
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        bindRxBus();
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops focus from the keyword field each time the fragment comes back, so the soft
        // keyboard does not pop up.
        mKeywordView.clearFocus();
    }

    private void initData() {
        // The loading dialog shown here is closed by the RxBus handler when the first reply
        // arrives.
        if (null != mSwipeRefreshWidget) {
            showLoadDialog(mActivity, "数据加载");
            onRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Drops focus when the fragment is hidden, for the same keyboard reason as onResume.
        if (hidden) {
            mKeywordView.clearFocus();
        }
    }


    private void initView() {
        if (null != rootView) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setImageResource(R.mipmap.basic_more_icon);

            mTitleBack.setVisibility(View.VISIBLE);
            // The area header starts with the current city's name until a district or sub-area is
            // chosen.
            mTvDistrict.setText(NewCityUtils.getInstance().getCityName(getActivity()));
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mSwipeRefreshWidget.setOnRefreshListener(this);
            // Overrides extra layout space to 300 pixels so rows just beyond the screen are laid
            // out ahead of scrolling.
            mLayoutManager = new LinearLayoutManager(mActivity) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // This listener drives paging through onMyScrolled, besides the swipe-refresh toggling
            // inherited from its base class.
            mRecyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
            adapter = new XfHouseListAdapter(getActivity());
            mListItemClickListener = new ListItemClickListener();
            adapter.setItemClickListener(mListItemClickListener);
            mRecyclerView.setAdapter(adapter);

            mKeywordView.setEnabled(false);

            // Consumes the touch only while a panel is shown, closing it. Otherwise it returns
            // false so the touch reaches the views underneath.
            mHouseBg.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (null != mViewFlipper && mViewFlipper.isShown()) {
                        clearnSearch();
                        return true;
                    }
                    return false;
                }
            });

            isPartTimeAgent = UserPreferenceUtils.getInstance(getContext()).getPartTime();
            // The panel views must be inflated before initViewFlay adds them to the flipper.
            initDistrictView();
            initPriceView();
            initApartment();
            initMoreView();
            initViewFlay();
        }
    }

    /**
     * Builds the three-column area panel: city, district and sub-area. Each column has its own
     * click listener, and addDisData fills the first two asynchronously.
     */
    private void initDistrictView() {
        districtView = inflater.inflate(R.layout.view_district_xf, null);
        typelistview = (ListView) districtView.findViewById(R.id.typelistview);
        typelistview.setOnItemClickListener(new DistrictTypeListener());
        districtFatherListView = (ListView) districtView.findViewById(R.id.listview);
        districtFatherListView.setOnItemClickListener(new DistrictFatherListener());
        districtFatherListView.setSelector(mActivity.getResources().getDrawable(R.drawable.bg_select_district_xf));
        listview_three = (ListView) districtView.findViewById(R.id.listview_three);
        listview_three.setOnItemClickListener(new DistrictThreeListener());
        listview_three.setSelector(mActivity.getResources().getDrawable(R.drawable.bg_select_district_xf));
        addDisData();
    }

    /**
     * Rebuilds the city column for the committed city code, falling back to the device's current
     * city when none is set.
     */
    private void refshDicType() {
        if (StringUtil.isEmpty(cCode)) {
            cCode = NewCityUtils.getInstance().cityCode(getActivity());
        }
        cityListAdapter = new XfCityListAdapter(getActivity(), citys, cCode);
        typelistview.setAdapter(cityListAdapter);
    }

    /**
     * Loads the city list and the committed city with its districts on an io thread, then applies
     * them on the main thread. Errors are ignored, which leaves city null; onClick then returns
     * early for the area header.
     */
    private void addDisData() {
        if (StringUtil.isEmpty(cCode)) {
            cCode = NewCityUtils.getInstance().cityCode(getActivity());
        }
        Observable.create(new Observable.OnSubscribe<List<City>>() {
            @Override
            public void call(Subscriber<? super List<City>> subscriber) {
                // Both fields are written on the io thread; onNext reads them only after the
                // emission, on the main thread.
                citys = NewCityUtils.getInstance().getCityList(getActivity());
                city = NewCityUtils.getInstance().getCityWithSubs(mActivity, cCode);
                subscriber.onNext(citys);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<City>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<City> cities) {
                if (null != cities) {
                    // Browsing starts from the committed city, so DistrictTypeListener can tell
                    // whether the user moved away from it.
                    cityTemp = city;
                    setCityData();
                }
            }
        });
    }

    /**
     * Fills the city column and, when the city loaded, its district column with the whole-city row
     * 0 selected.
     */
    private void setCityData() {
        cityListAdapter = new XfCityListAdapter(getActivity(), citys, cCode);
        typelistview.setAdapter(cityListAdapter);
        if (null != city) {
            districtFatherAdapter = new DistrictItemAdapter(getActivity(), city.getSubCities());
            districtFatherListView.setAdapter(districtFatherAdapter);
            districtFatherAdapter.setSelectItem(0);
        }
    }

    private XfCityListAdapter cityListAdapter;

    /**
     * Builds the price panel: a type column, a list of preset ranges, and two inputs for a custom
     * range confirmed by btnOK.
     */
    private void initPriceView() {
        priceTypeList = new ArrayList<>();
        // Positions matter: index 0 maps to priceType 0 and dictionary set 1, and index 1 maps to
        // priceType 1 and dictionary set 2, as the price listeners show.
        priceTypeList.add("均价");
        priceTypeList.add("总价");

        priceView = inflater.inflate(R.layout.view_xf_house_stair_filtrate, null);
        priceTypeListView = (ListView) priceView.findViewById(R.id.moreTypelistview);
        priceListview = (ListView) priceView.findViewById(R.id.listview);
        priceTypeListView.setOnItemClickListener(new PriceTypeListener());
        priceListview.setOnItemClickListener(new PriceListener());
        textPriceTitle = (TextView) priceView.findViewById(R.id.textPriceTitle);
        initPriceData();
        TextView btnOK = (TextView) priceView.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new PriceInputListener());
        startPrice = (EditText) priceView.findViewById(R.id.start_price);
        end_price = (EditText) priceView.findViewById(R.id.end_price);
        // Constructor argument 1 routes edits to startPriceStr; any other value routes them to
        // endPriceStr.
        startPrice.addTextChangedListener(new PriceLitener(1));
        end_price.addTextChangedListener(new PriceLitener(2));
        textPriceTitle.setVisibility(View.VISIBLE);
        startPrice.setVisibility(View.VISIBLE);
        priceView.findViewById(R.id.tvTag).setVisibility(View.VISIBLE);
        end_price.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the price panel to average price with row 0, the no-limit row, selected in both
     * position trackers.
     */
    private void initPriceData() {
        priceTypeAdapter = new XfChoiceTypeAdapter(getActivity(), priceTypeList);
        priceTypeListView.setAdapter(priceTypeAdapter);

        priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(1);
        priceAdapter = new XfPriceFiltrateAdapter(mActivity, priceList);
        priceListview.setAdapter(priceAdapter);

        // The title unit changes with the type: PriceTypeListener switches it to ten-thousands for
        // total price and back for average price.
        textPriceTitle.setText("自定义价格(元)");
        pricePaams = null;
        mPriceTypePosition = 0;
        mPricePosition1 = 0;
        mPricePosition2 = 0;

        priceAdapter.setSelectItem(mPricePosition1);
    }

    /**
     * Builds the room-type panel. Its OK button commits the checked rows through RoomListener.
     */
    private void initApartment() {
        apartmentView = inflater.inflate(R.layout.view_house_one_filtrate_xf, null);
        roomListView = (ListView) apartmentView.findViewById(R.id.listview);
        roomBtnOK = (TextView) apartmentView.findViewById(R.id.btnOK);
        roomBtnOK.setOnClickListener(new RoomListener());
        roomList = NewDictItemsUtils.getInstance().getXfHouseType();
        initApartmentData();
    }

    private void initApartmentData() {
        roomAdapter = new XfDictItemsRadioAdapter(mActivity, roomList);
        roomListView.setAdapter(roomAdapter);
    }

    /**
     * Joins the values of checked rows into a comma-separated string and expects keys 0 to size-1,
     * each a row of roomList. For example, map {0:false,1:true,2:true} over values a, b, c gives
     * "b,c". A null or empty map gives "".
     */
    private String getTypeId(Map<Integer, Boolean> maplist, List<DictItems> roomList) {
        String strWylx = "";
        int size = maplist == null ? 0 : maplist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (maplist.get(i)) {
                    if (StringUtil.isEmpty(strWylx)) {
                        strWylx = "" + roomList.get(i).getValue();
                    } else {
                        strWylx += "," + roomList.get(i).getValue();
                    }
                }
            }

        }
        return strWylx;
    }

    /**
     * Returns null when strRooms is empty, otherwise a new empty map.
     */
    private Map<Integer, Boolean> getMap() {
        Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
        if (TextUtils.isEmpty(strRooms)) {
            return null;
        }
        return map;
    }

    /**
     * Builds the more panel with three single-choice tag groups: property type, down-payment share
     * and agent status. OK and Cancel share MoreListener.
     */
    private void initMoreView() {
        moreView = inflater.inflate(R.layout.view_house_flitrate_more_xf, null);
        mTagGroupWylx = (TagGroup) moreView.findViewById(R.id.tagGroupWylx);
        mTagGroupSfbl = (TagGroup) moreView.findViewById(R.id.tagGroupSfbl);
        mTagGroupAgentStatus = (TagGroup) moreView.findViewById(R.id.tagGroupAgentStatus);

        moreBtnOk = (TextView) moreView.findViewById(R.id.btnOK);
        moreBtnOk.setOnClickListener(new MoreListener());
        moreBtnCancel = (TextView) moreView.findViewById(R.id.btnCancel);
        moreBtnCancel.setOnClickListener(new MoreListener());

        // The two drawable ids passed here are the unselected and selected tag backgrounds.
        mTagGroupWylx.setBackgroundColor(R.drawable.bg_tag_xf_more_unselector, R.drawable.bg_tag_xf_more_selector);
        mTagGroupSfbl.setBackgroundColor(R.drawable.bg_tag_xf_more_unselector, R.drawable.bg_tag_xf_more_selector);
        mTagGroupAgentStatus.setBackgroundColor(R.drawable.bg_tag_xf_more_unselector, R.drawable.bg_tag_xf_more_selector);

        moreWylx = mActivity.getResources().getStringArray(R.array.more_wylx);
        moreSfbl = mActivity.getResources().getStringArray(R.array.more_sfbl);
        moreAgentStatus = mActivity.getResources().getStringArray(R.array.more_agentstatus);

        // Integer tags parallel to the label arrays above; MoreListener looks up the value at the
        // checked index.
        moreWylx_tag = getResources().getIntArray(R.array.more_wylx_tag);
        moreAgentStatus_tag = getResources().getIntArray(R.array.more_agentstatus_tag);


        mTagGroupWylx.setType(5);
        mTagGroupSfbl.setType(5);
        mTagGroupAgentStatus.setType(5);

        mTagGroupWylx.setTags(moreWylx);
        mTagGroupSfbl.setTags(moreSfbl);
        mTagGroupAgentStatus.setTags(moreAgentStatus);

        // Index 0 is the no-filter choice, as MoreListener treats it.
        mTagGroupWylx.setCheckedTagIndex(0);
        mTagGroupSfbl.setCheckedTagIndex(0);
        mTagGroupAgentStatus.setCheckedTagIndex(0);
    }

    /**
     * Hides the flipper, fades the overlay out and resets every header. Each filter confirmation
     * calls it before refreshing.
     */
    protected void clearnSearch() {
        mViewFlipper.setVisibility(View.GONE);
        Animation animation = ViewAnimtionUtils.createAlphaAnimation(1.0f, 0.0f, false);
        mHouseBg.startAnimation(animation);
        mHouseBg.setVisibility(View.GONE);
        isSelectOpen = false;
        closeSelectArrow();
    }

    /**
     * Puts every header back to the closed arrow and black text, and clears all four open flags so
     * the next tap on any header opens its panel.
     */
    private void closeSelectArrow() {
        mPriceArrow.setImageResource(R.mipmap.select_close);
        mImgDistrict.setImageResource(R.mipmap.select_close);
        mConditionSelctArrow.setImageResource(R.mipmap.select_close);
        mApartmentArrow.setImageResource(R.mipmap.select_close);
        int color = getResources().getColor(R.color.tv_black);
        mTvDistrict.setTextColor(color);
        mTvPrice.setTextColor(color);
        mTvApartment.setTextColor(color);
        mTvMore.setTextColor(color);
        isMoreSelect = false;
        isPriceSelect = false;
        isHouseApartmentSelect = false;
        isDistrictSelect = false;
    }

    /**
     * Shows the flipper. An alpha of 136 out of 255 gives roughly 53% black.
     */
    protected void showSearch() {
        if (!isSelectOpen) {
            mHouseBg.setVisibility(View.VISIBLE);
            mHouseBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
            Animation animation = ViewAnimtionUtils.createAlphaAnimation(0.0f, 1.0f, false);
            mHouseBg.startAnimation(animation);
        }
        mViewFlipper.setVisibility(View.VISIBLE);
        isSelectOpen = true;
    }

    /**
     * The add order fixes the child indexes that onClick passes to setDisplayedChild.
     */
    private void initViewFlay() {
        mViewFlipper.addView(districtView);
        mViewFlipper.addView(priceView);

        mViewFlipper.addView(apartmentView);
        mViewFlipper.addView(moreView);
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.ptr_slide_in_from_top));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.ptr_slide_out_to_bottom));
    }

    /**
     * Entry point for swipe refresh and for every filter change. It always restarts from page 1 so
     * the adapter replaces its list when the reply arrives.
     */
    @Override
    public void onRefresh() {
        // Focus is cleared only when the window's soft-input mode keeps the keyboard hidden.
        if ((mActivity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) || mActivity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) {
            mKeywordView.clearFocus();
        }
        mSwipeRefreshWidget.setRefreshing(true);
        currentPage = 1;
        unfinishedVaule();
    }

    /**
     * Called on every scroll-state change but does nothing.
     */
    private void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * Requests the next page when no request is pending, the last adapter row is visible, and the
     * server has more records than the adapter count minus one. The minus one matches bindRxBus,
     * which also counts adapter rows minus one. For example, with totalRecord 45 and 21 rows, last
     * visible 20 ≥ 20 and 45 > 20, so page 2 is requested.
     */
    private void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = mLayoutManager.getItemCount();
        //定义Loading状态，防止多次执行
        if (!isLoading && lastVisibleItemPosition >= totalItemCount - 1 && totalRecord > totalItemCount - 1) {
            isLoading = true;
            currentPage++;
            unfinishedVaule();
        }
    }

    //列表滚动监听出发事件
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {
        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            oMyScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled(recyclerView, dx, dy);
        }
    }

    //列表点击时间
    class ListItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            DSAgent.onEvent("A32032512", "");
            // The position indexes adapter.getItems() directly and is kept in mKeyword-independent
            // field mXfHouse.
            mXfHouse = adapter.getItems().get(position);
            Intent intent = new Intent(getActivity(), XfHouseDetailsActivity.class);
            intent.putExtra("projectId", mXfHouse.getProjectInfo().getId());
            intent.putExtra("junjia", "" + mXfHouse.getProjectInfo().getJunjia());
            intent.putExtra("lpName", mXfHouse.getProjectInfo().getComName());
            intent.putExtra("daike_regular", mXfHouse.getFxSetting());
            intent.putExtra("features", mXfHouse.getProjectInfo().getFeatures());
            Log.e("onItemClick", "daike_regular==>" + mXfHouse.getFxSetting());
            startActivity(intent);
        }
    }

    //关键字监听事件
    class KeyWordListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                mSearchIcon.setVisibility(View.GONE);
            } else {
                mSearchIcon.setVisibility(View.VISIBLE);
            }
            if (!keyWord.equals(s)) {
                keyWord = s.toString();
                onRefresh();
                isSearch = true;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    //按筛选条件加载列表
    private void unfinishedVaule() {
        Map<String, String> map = new HashMap<>();
        if (!StringUtil.isEmpty(keyWord)) {
            map.put("keywords", keyWord);
        } else {
            // strRooms is recomputed from maplist on every request, so the committed map is what
            // counts.
            strRooms = getTypeId(maplist, roomList);
            if (!StringUtil.isEmpty(strRooms)) {
                map.put("strRooms", strRooms);
            }
            if (!StringUtil.isEmpty(aCode)) {
                map.put("aCode", aCode);
            }
            if (!StringUtil.isEmpty(minPrice)) {
                map.put("minPrice", minPrice);
            }
            if (!StringUtil.isEmpty(maxPrice)) {
                map.put("maxPrice", maxPrice);
            }
            if (!StringUtil.isEmpty(proType)) {
                map.put("proType", proType);
            }

            if (!StringUtil.isEmpty(minPay)) {
                map.put("minPay", minPay);
            }
            if (!StringUtil.isEmpty(maxPay)) {
                map.put("maxPay", maxPay);
            }

            if (!StringUtil.isEmpty(agentType)) {
                map.put("stateVal", agentType);
            }
            map.put("priceType", priceType + "");
        }

        if (!StringUtil.isEmpty(pCode))
            map.put("pCode", pCode);
        if (!StringUtil.isEmpty(cCode)) {
            // "-1" is sent as an empty city code. When cCode is empty, the device's current city
            // code is sent instead, so the request always carries cCode.
            if ("-1".equals(cCode)) {
                map.put("cCode", "");
            } else {
                map.put("cCode", cCode);
            }
        } else {
            map.put("cCode", NewCityUtils.getInstance().cityCode(getActivity()));
        }
        map.put("pageNo", currentPage + "");
        JJSOaApi.selectProjectShowsByModel(getActivity(), map);
    }

    /**
     * 数据回调
     */
    private void bindRxBus() {
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(XfHouseEvent.class,
                new Action1<XfHouseEvent>() {
                    @Override
                    public void call(XfHouseEvent models) {
                        if (models.TAG.contains("selectProjectShowsByModel")) {
                            // The dialog is closed and isLoading reset on both success and
                            // failure, so paging can resume either way.
                            closeLoadDialog();
                            isLoading = false;
                            if (models.isSuccess) {
                                totalRecord = models.totalRecord;
                                List<XfHouse> mHouses = models.xfHouseList;
                                // hasMore is passed to the adapter and is true exactly when the
                                // loaded count equals totalRecord. For example, page 1 with 20 of
                                // 20 gives true, and with 20 of 45 gives false. For page 2, 20
                                // rows minus one plus 25 new ones equals 45, which gives true. An
                                // empty reply leaves it true.
                                boolean hasMore = true;
                                if (!CommonUtil.isEmpty(mHouses)) {
                                    mNoData.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    if (currentPage == 1) {
                                        hasMore = mHouses.size() == totalRecord;
                                    } else {
                                        hasMore = adapter.getItemCount() - 1 + mHouses.size() == totalRecord;
                                    }
                                } else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                                // The second argument is true for page 1, so a fresh search
                                // replaces the list rather than appending to it.
                                adapter.addItems(mHouses, currentPage == 1, hasMore);
                            } else if (currentPage > 1) {
                                // Steps back after a failed later page, so the next scroll asks
                                // for the same page again.
                                currentPage--;
                            }
                            // Any exception from stopping the spinner is caught and printed, so it
                            // does not escape the handler.
                            try {
                                mSwipeRefreshWidget.setRefreshing(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the bus stream itself only show the network error toast.
                        ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                    }
                }));
    }

    /**
     * Each header tap toggles its panel. Opening one resets all headers, shows the overlay,
     * restores the panel from the committed fields and then marks that header open. Tapping the
     * open header closes it through clearnSearch. The no_data view is bound here but falls through
     * to default.
     */
    @OnClick({R.id.layoutDistrict, R.id.layoutPrice, R.id.layoutApartment, R.id.layoutConditionSelect, R.id.search_layout, R.id.no_data, R.id.btn_right, R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                startActivity(new Intent(getActivity(), XfSearchActivity.class));
                break;
            case R.id.layoutApartment:
                if (!isHouseApartmentSelect) {
                    closeSelectArrow();
                    showSearch();
                    // Reloads the committed checks into the adapter, or clears them when none are
                    // committed.
                    if (maplist != null && maplist.size() > 0) {
                        roomAdapter.setMap(maplist);
                    } else {
                        roomAdapter.setMap(null);
                    }
                    roomAdapter.notifyDataSetChanged();
                    mViewFlipper.setDisplayedChild(2);
                    mApartmentArrow.setImageResource(R.mipmap.select_open);
                    mTvApartment.setTextColor(getResources().getColor(R.color.C1_blue));
                    isHouseApartmentSelect = true;
                } else {
                    clearnSearch();
                }
                break;
            case R.id.layoutConditionSelect:
                if (!isMoreSelect) {
                    closeSelectArrow();
                    showSearch();
                    // -1 means no tag was checked at the last confirmation; it is shown as index
                    // 0, the no-filter choice.
                    if (whichSelectWylx == -1) {
                        mTagGroupWylx.setCheckedTagIndex(0);
                    } else {
                        mTagGroupWylx.setCheckedTagIndex(whichSelectWylx);
                    }

                    if (whichSelectSfbl == -1) {
                        mTagGroupSfbl.setCheckedTagIndex(0);
                    } else {
                        mTagGroupSfbl.setCheckedTagIndex(whichSelectSfbl);
                    }

                    if (whichSelectAgentStatus == -1) {
                        mTagGroupAgentStatus.setCheckedTagIndex(0);
                    } else {
                        mTagGroupAgentStatus.setCheckedTagIndex(whichSelectAgentStatus);
                    }

                    mViewFlipper.setDisplayedChild(3);
                    mConditionSelctArrow.setImageResource(R.mipmap.select_open);
                    mTvMore.setTextColor(getResources().getColor(R.color.C1_blue));
                    isMoreSelect = true;
                } else {
                    clearnSearch();
                }
                break;
            case R.id.layoutDistrict:
                if (!isDistrictSelect) {
                    closeSelectArrow();
                    showSearch();
                    // Without loaded city data the overlay opens but the panel is not switched,
                    // and isDistrictSelect stays false.
                    if (null == city) {
                        return;
                    }
                    // Discards any city browsed but not committed last time, and restores the
                    // committed district row.
                    cityTemp = city;
                    cityListAdapter.setCityCode(city.getCode());
                    cityListAdapter.setSelectItem(-1);
                    districtFatherAdapter.setDataList(city.getSubCities());
                    districtFatherAdapter.setSelectItem(codeSelect);
                    mViewFlipper.setDisplayedChild(0);
                    mImgDistrict.setImageResource(R.mipmap.select_open);
                    mTvDistrict.setTextColor(getResources().getColor(R.color.C1_blue));
                    isDistrictSelect = true;
                    isPriceSelect = false;
                    isMoreSelect = false;
                    isHouseApartmentSelect = false;
                } else {
                    clearnSearch();
                }
                break;
            case R.id.layoutPrice:
                if (!isPriceSelect) {
                    closeSelectArrow();
                    showSearch();
                    tempPriceTypePosition = mPriceTypePosition;
                    priceTypeAdapter.setSelectItem(mPriceTypePosition);
                    // Reloads the preset list for the committed type and selects its row, clearing
                    // the inputs.
                    if (priceType == 0) {
                        priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(1);
                        priceAdapter.setDataList(priceList);
                        priceAdapter.setSelectItem(mPricePosition1);
                        startPrice.setText("");
                        end_price.setText("");
                    } else {
                        priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(2);
                        priceAdapter.setDataList(priceList);
                        priceAdapter.setSelectItem(mPricePosition2);
                        startPrice.setText("");
                        end_price.setText("");
                    }
                    // Both trackers are -1 only after a non-empty custom range was confirmed; the
                    // inputs then show that range again.
                    if (mPricePosition1 == -1 && mPricePosition2 == -1) {
                        startPrice.setText(TextUtils.isEmpty(minPrice) ? "" : minPrice);
                        end_price.setText(TextUtils.isEmpty(maxPrice) ? "" : maxPrice);
                    }
                    mViewFlipper.setDisplayedChild(1);
                    mPriceArrow.setImageResource(R.mipmap.select_open);
                    mTvPrice.setTextColor(getResources().getColor(R.color.C1_blue));
                    isPriceSelect = true;
                } else {
                    clearnSearch();
                }
                break;
            case R.id.title_back:
                mActivity.onBackPressed();
                break;
            case R.id.btn_right:
                CommPopWindow.newInstance().showPopupWindow(getActivity(), btnRight, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Browsing a city loads its districts synchronously and shows a fresh district column. Nothing
     * is committed until a district row is tapped. The committed district row is restored only
     * when the browsed city is the committed one.
     */
    class DistrictTypeListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            cityTemp = citys.get(position);
            cityListAdapter.setCityCode(cityTemp.getCode());
            cityListAdapter.setSelectItem(position);
            districtFatherListView.setVisibility(View.VISIBLE);
            listview_three.setVisibility(View.GONE);
            if (null != cityTemp) {
                districtFatherAdapter = new DistrictItemAdapter(getActivity(), NewCityUtils.getInstance().getCityWithSubs(mActivity, cityTemp.getCode()).getSubCities());
                districtFatherListView.setAdapter(districtFatherAdapter);
                // This is a reference comparison, so it matches only while cityTemp still holds
                // the same City object as city.
                if (null != city && city == cityTemp) {
                    districtFatherAdapter.setSelectItem(codeSelect);
                }

            }

            cityListAdapter.notifyDataSetChanged();
        }
    }

    //区域
    class DistrictFatherListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            districtFatherAdapter.setSelectItem(position);
            districtFatherAdapter.notifyDataSetChanged();

            codeSelect = position;
            if (position == 0) {
                aCode = null;
            } else {
                // Row n of the list maps to data index n-1 because of the whole-city row 0. For
                // example, row 3 takes getDataList().get(2).
                aCode = districtFatherAdapter.getDataList().get(position - 1).getCode();
            }
            city = cityTemp;
            if (null != city) {
                cCode = city.getCode();
                mTvDistrict.setText(city.getName());
            }

            if (position != 0) {
                List<City> subCities = districtFatherAdapter.getDataList().get(position - 1).getSubCities();
                if (null != subCities && subCities.size() > 0) {
                    listview_three.setVisibility(View.VISIBLE);
                    regionItemAdapter = new RegionItemAdapter(getActivity(), subCities);
                    listview_three.setAdapter(regionItemAdapter);
                } else {
                    listview_three.setVisibility(View.GONE);
                }
            } else {
                listview_three.setVisibility(View.GONE);
                pCode = null;
                clearnSearch();
                isDistrictSelect = false;
                onRefresh();
            }
        }
    }

    //板块
    class DistrictThreeListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            regionItemAdapter.setSelectItem(position);
            regionItemAdapter.notifyDataSetChanged();
            regionCodeSelect = position;
            if (position == 0) {
                if (codeSelect >= 1 && !TextUtils.isEmpty(districtFatherAdapter.getDataList().get(codeSelect - 1).getName())) {

                    mTvDistrict.setText(districtFatherAdapter.getDataList().get(codeSelect - 1).getName());
                }
                pCode = null;
            } else {
                if (!TextUtils.isEmpty(regionItemAdapter.getDataList().get(position - 1).getName()))
                    mTvDistrict.setText(regionItemAdapter.getDataList().get(position - 1).getName());
                pCode = regionItemAdapter.getDataList().get(position - 1).getCode();
            }

            clearnSearch();
            isDistrictSelect = false;
            onRefresh();
        }
    }

    //类型
    class PriceTypeListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            if (position != tempPriceTypePosition) {
                tempPriceTypePosition = position;
                textPriceTitle.setText(position == 0 ? "自定义价格(元)" : "自定义价格(万)");
                priceTypeAdapter.setSelectItem(position);
                priceTypeAdapter.notifyDataSetChanged();
                startPrice.setText("");
                end_price.setText("");
                if (position == 0) {
                    priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(1);
                    priceAdapter = new XfPriceFiltrateAdapter(mActivity, priceList);
                    priceAdapter.setSelectItem(mPricePosition1);
                    priceListview.setAdapter(priceAdapter);
                } else {
                    priceList = NewDictItemsUtils.getInstance().getXfPriceDictItems(2);
                    priceAdapter = new XfPriceFiltrateAdapter(mActivity, priceList);
                    priceAdapter.setSelectItem(mPricePosition2);
                    priceListview.setAdapter(priceAdapter);
                }
            }
        }
    }

    //价格
    class PriceListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            //关闭下拉框的时候选择类型如果下拉打开的时候没有重新选择类型的操作则已关闭时候的类型为准 tempPriceTypePosition-》mPriceTypePosition
            mPriceTypePosition = tempPriceTypePosition;
            //确定是否是均价 1 范围内部有相应的解释
            priceType = mPriceTypePosition == 0 ? 0 : 1;
            if (priceType == 0) {
                mPricePosition1 = position;
                mPricePosition2 = -1;
            } else {
                mPricePosition2 = position;
                mPricePosition1 = -1;
            }
            priceAdapter.setSelectItem(position);
            // Clearing the inputs also empties startPriceStr and endPriceStr, so a later custom
            // confirmation starts from blank bounds.
            startPrice.setText("");
            end_price.setText("");
            if (position == 0) {
                minPrice = null;
                maxPrice = null;
            } else {
                minPrice = priceList.get(position - 1).getStartValue();
                maxPrice = priceList.get(position - 1).getEndValue();
            }

            clearnSearch();
            dicIsRefsh = false;
            isPriceSelect = false;
            onRefresh();
        }
    }

    /**
     * Commits the custom range. It validates only when both bounds are present, so a single bound
     * is accepted as typed. For example, "300" and "200" show the min-above-max toast and commit
     * nothing, and a non-numeric value fails parsing and shows the format toast.
     */
    class PriceInputListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (!StringUtil.nullOrBlank(startPriceStr) && !StringUtil.nullOrBlank(endPriceStr)) {
                try {
                    double startPrec = Double.valueOf(startPriceStr);
                    double endPrec = Double.valueOf(endPriceStr);
                    if (startPrec > endPrec) {
                        ToastUtil.showSingletonToast(mActivity, "最小价格不能大于最大价格，请修改");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mActivity, "价格格式输入不正确，请修改");
                    return;
                }
            }

            //关闭下拉框的时候选择类型如果下拉打开的时候没有重新选择类型的操作则已关闭时候的类型为准 tempPriceTypePosition-》mPriceTypePosition
            mPriceTypePosition = tempPriceTypePosition;
            //确定是否是均价 1 范围内部有相应的解释
            priceType = mPriceTypePosition == 0 ? 0 : 1;
            minPrice = startPriceStr;
            maxPrice = endPriceStr;
            // An empty range is shown as the no-limit row 0. A non-empty one sets both trackers to
            // -1, which makes onClick refill the inputs on reopen.
            if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                mPricePosition1 = 0;
                mPricePosition2 = 0;
            } else {
                mPricePosition1 = -1;
                mPricePosition2 = -1;
            }
            if (priceType == 0) {
                priceAdapter.setSelectItem(mPricePosition1);
            } else {
                priceAdapter.setSelectItem(mPricePosition2);
            }
            clearnSearch();
            isPriceSelect = false;
            onRefresh();
        }
    }

    /**
     * Copies the final text into startPriceStr or endPriceStr after each edit. type 1 is the start
     * field.
     */
    class PriceLitener implements TextWatcher {
        int type;

        public PriceLitener(int type) {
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
            if (type == 1) {
                startPriceStr = s.toString();
            } else {
                endPriceStr = s.toString();
            }
        }
    }

    /**
     * Commits the room-type checks. strRooms is computed from the adapter's map, and that map
     * becomes maplist, which unfinishedVaule reads and onClick hands back to the adapter on
     * reopen.
     */
    class RoomListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            strRooms = getTypeId(roomAdapter.getMap(), roomList);
            maplist.clear();
            maplist = roomAdapter.getMap();
            clearnSearch();
            isHouseApartmentSelect = false;
            onRefresh();
        }
    }

    /**
     * OK maps the checked tag indexes to request values. Index 0 or -1 clears each filter, and
     * other indexes read the tag arrays; down-payment index 1 sends only maxPay 30, index 2 sends
     * 30 to 50, and index 3 sends 50 to 70. Cancel resets all three groups to index 0 and
     * refreshes without closing the panel.
     */
    class MoreListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (view.getId() == R.id.btnOK) {
                whichSelectWylx = mTagGroupWylx.getCheckedTagIndex();
                whichSelectSfbl = mTagGroupSfbl.getCheckedTagIndex();
                whichSelectAgentStatus = mTagGroupAgentStatus.getCheckedTagIndex();
                if (whichSelectWylx == 0 || whichSelectWylx == -1) {
                    proType = null;
                } else {
                    proType = String.valueOf(moreWylx_tag[whichSelectWylx]);
                }

                if (whichSelectAgentStatus == 0 || whichSelectAgentStatus == -1) {
                    agentType = null;
                } else {
                    agentType = String.valueOf(moreAgentStatus_tag[whichSelectAgentStatus]);
                }

                if (whichSelectSfbl == 0 || whichSelectSfbl == -1) {
                    minPay = null;
                    maxPay = null;
                } else {
                    if (whichSelectSfbl == 1) {
                        minPay = null;
                        maxPay = "30";
                    } else if (whichSelectSfbl == 2) {
                        minPay = "30";
                        maxPay = "50";
                    } else if (whichSelectSfbl == 3) {
                        minPay = "50";
                        maxPay = "70";
                    }
                }
                clearnSearch();
                isHouseApartmentSelect = false;
                onRefresh();
            } else if (view.getId() == R.id.btnCancel) {
                whichSelectWylx = 0;
                whichSelectSfbl = 0;
                whichSelectAgentStatus = 0;
                proType = null;
                agentType = null;
                minPay = null;
                maxPay = null;
                mTagGroupWylx.setCheckedTagIndex(0);
                mTagGroupSfbl.setCheckedTagIndex(0);
                mTagGroupAgentStatus.setCheckedTagIndex(0);
                onRefresh();
            }
        }
    }

    /**
     * Tag indexes committed by MoreListener; onClick checks them again when the more panel
     * reopens.
     */
    int whichSelectWylx = 0;
    int whichSelectSfbl = 0;
    int whichSelectAgentStatus = 0;

    /**
     * Removes the RxBus subscription added in bindRxBus, so replies no longer reach this
     * fragment's views after they are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unSubscribe(this);
    }

}
