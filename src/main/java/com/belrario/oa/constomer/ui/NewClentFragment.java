/*
 * Shows a paged, filterable customer list and sends a tapped customer either to its detail screen
 * or back to the screen that asked for a pick, depending on the "type" and "from" arguments.
 * onCreateView inflates the layout, registers with EventBus, builds the list and four filter
 * panels (district, price, apartment layout, group) hosted in one ViewFlipper, then fires the
 * group, tag and first-page requests. Every filter change writes shared fields (category, groupId,
 * rqCscqpqId, sortType, mRequestParams) and then calls onRefresh, which resets currentPage to 1
 * and calls loadList, so loadList always reads the current filter state. Tag filters and panel
 * filters push each other out: choosing a tag runs clearItem, and committing a panel runs
 * clearTag. Scrolling to the end asks for the next page, with isLoading blocking overlapping
 * requests.
 */
package com.belrario.oa.constomer.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.TagGroup;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.entity.City;
import com.belrario.entity.ClientChild;
import com.belrario.entity.HttpRes;
import com.belrario.event.BaseEvent;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.esf.adapter.ChoiceTypeAdapter;
import com.belrario.oa.constomer.adapter.CustomerCityListAdapter;
import com.belrario.oa.constomer.adapter.CustomerDistrictItemAdapter;
import com.belrario.oa.constomer.adapter.CustomerListAdapter;
import com.belrario.oa.constomer.adapter.DistrictAdapter;
import com.belrario.oa.constomer.adapter.GroupsFiltrateAdapter;
import com.belrario.oa.constomer.adapter.PriceFiltrateAdapter;
import com.belrario.oa.constomer.adapter.TownAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.CustomerGroup;
import com.belrario.oa.constomer.entity.CustomerRequestParams;
import com.belrario.oa.constomer.entity.CustomerTag;
import com.belrario.oa.constomer.utils.Constants;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEvent;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;
import com.belrario.widget.SelectBottomFragment;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * describe:新版客户列表
 */
public class NewClentFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the search screen; onActivityResult only acts on results that carry this
     * code together with RESULT_OK.
     */
    private static final int SEARCHREQUSET = 1;
    public static final String UPDATE_CLIENT_LIST = "UPDATE_CLIENT_LIST";
    private LayoutInflater inflater;
    private ImageView right_btn, left_btn,imgClose;
    private TagGroup mTagGroup;
    View rootView;
    private TextView mRightText;
    TextView mKeywordView;
    private Activity activity;
    private RelativeLayout mNoData,mTipsLayout,mTagLayout;
    public View groupView, districtView, apartmentView, priceView;
    private String from;
    ChoiceTypeAdapter priceTypeAdapter;
    PriceFiltrateAdapter roomAdapter;
    PriceFiltrateAdapter priceAdapterS;
    PriceFiltrateAdapter priceAdapterZ;
    LinearLayout layoutBottom;
    private LinearLayout ll_filter_part;
    ListView listViewGroups;
    /**
     * Mode taken from the "type" argument. With no "from", 0 opens the detail screen on tap, 1, 2,
     * 3 and 5 hand the tapped customer back to the caller in different ways, and 5 also hides the
     * filter bar.
     */
    private int type = 0;
    /**
     * Holds only the most recent page parsed by loadList; it is replaced on every response, while
     * the adapter keeps the accumulated rows.
     */
    private List<ClientChild> clientChilds = new ArrayList();
    private List<List<ClientChild>> lists = new ArrayList<>();
    /**
     * 1-based page number sent as pageNo. onRefresh resets it to 1, onMyScrolled raises it by one,
     * and a failed load of a later page lowers it again so the next scroll retries the same page.
     */
    private int currentPage = 1;
    /**
     * Page count read from the first item of each non-empty response; onMyScrolled only asks for
     * another page while this is greater than currentPage.
     */
    private int totalPage;
    /**
     * Starts true so a scroll cannot request page 2 before the first load answers; both loadList
     * callbacks set it back to false.
     */
    private boolean isLoading = true;
    /**
     * Tag key/value pairs from queryCustomerAllCount; a tag click maps the displayed text back to
     * its key through this list.
     */
    List<CustomerTag> mCustomerTags = new ArrayList<>();
    /**
     * Display texts of mCustomerTags in the same order, so an index in mTagGroup is also an index
     * into mCustomerTags.
     */
    List<String> mTags = new ArrayList<>();
    /**
     * Group rows from queryCustomerGroup; the group item click treats index 0 as the no-filter row
     * and sends the autoId of any other row.
     */
    List<CustomerGroup> mGroups = new ArrayList<>();
    GroupsFiltrateAdapter mGroupsFiltrateAdapter;
    /**
     * Selected tag key, sent as "category"; -1 means no tag, and loadList only sends values above
     * 0.
     */
    private int category = -1;
    /**
     * 0 means no group filter; loadList sends groupAutoId only when this is positive.
     */
    private int groupId;//分组id
    private int totalRecord;//总记录数
    private boolean guideIsShow = false; // 是否展示引导页
    /**
     * Comma-joined district codes whose length follows the depth chosen: city code alone, then
     * city,county, then city,county,town. Null sends no district filter.
     */
    private String rqCscqpqId;//意向地段
    /**
     * 二手房data
     */
    List<String> priceTypeList = new ArrayList<>();
    /**
     * Rent (Z) and sale (S) price labels; a key in mSparseBooleanArrayZ or mSparseBooleanArrayS is
     * an index into the matching list, and index 0 is the "unlimited" row.
     */
    List<String> priceListZ = new ArrayList<>();
    List<String> priceListS = new ArrayList<>();
    protected int priceType = 2;
    /**
     * Price kind shown in the open panel but not yet committed: 1 rent, 2 sale, 0 or -1 none. The
     * price OK button reads it to decide which selection to copy into mRequestParams.
     */
    private int tempRqType = -1;
    RelativeLayout mLayoutDistrict, mLayoutPrice, mLayoutApartment,layoutGroupSelect;
    DistrictAdapter districtAdapter;
    //筛选查询字段
    CustomerRequestParams mRequestParams;
    TextView mTvDistrict, mTvApartment, mTvPrice, roomBtnOK,mTvGroup;
    ListView typelistview, districtFatherListView, districtChildListView, roomListView,priceListview,priceTypeListView,moreChildlistview;
    TownAdapter townAdapter;
    private LinearLayoutManager mLayoutManager;
    private CustomerDistrictItemAdapter mCustomerTownAdapter;
    private CustomerDistrictItemAdapter mCustomerCountyAdapter;
    private List<City> citys;
    CustomerCityListAdapter cityListAdapter;
    private City city;
    ImageView mApartmentArrow, mPriceArrow, mImgDistrict,mImgGroupArrow;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    CustomerListAdapter mAdapter;
    private OnItemClickListener mListItemClickListener;
    private TextView mTvSort;
    RelativeLayout ll_search;
    LinearLayout mTopSearchLayout,mShaixuanLayout;
    /**
     * Set by onEvent(BaseEvent) when the sort bottom sheet posts its choice; sent as sortText.
     */
    private String sortType;//排序参数；
    View viewLine, viewBg;
    ViewFlipper viewFlipper;
    /**
     * 意向户型数据
     */
    List<String> apartmentList = new ArrayList<>();

    /**
     * Committed positions in the city, county and town lists. Each list has an "all" row at
     * position 0, so real entries sit at position - 1; -1 means nothing committed.
     */
    private int citySelectPosition = -1;
    private int countySelectPosition = -1;
    private int townSelectPosition = -1;
    /**
     * Codes of the last committed levels, or the "all" labels when a level was left open.
     */
    private String townSelect, citySelect, countySelect;
    /**
     * City objects picked while browsing the open district panel; deeper levels read their codes
     * from these.
     */
    private City tomnTemp, countyTemp, cityTemp;
    /**
     * Positions picked while browsing; they are copied into the committed positions only when a
     * choice is finished, so leaving the panel half way keeps the earlier district filter and the
     * rows it restores.
     */
    private int citySelectPositionTemp = -1;
    private int countySelectPositionTemp = -1;
    private int townSelectPositionTemp = -1;
    /**
     * Read from the "title" and "value" arguments. A non-empty title skips the right-button
     * changes in initView, and value "ky001" makes queryCustomerAllCount preselect the tag whose
     * key is 10.
     */
    public String titleStr, value;
    /**
     * Multi-select state keyed by list index for apartment (H), rent (Z) and sale (S) lists; key 0
     * is the "unlimited" row in each.
     */
    private SparseBooleanArray mSparseBooleanArrayH, mSparseBooleanArrayZ, mSparseBooleanArrayS;
    /**
     * The first four flags say which filter panel is open, so tapping its header again closes it;
     * isSelectOpen says whether the dim background is showing.
     */
    boolean isPriceSelect, isDistrictSelect, isHouseApartmentSelect,isGroupSelect,isSelectOpen;

    /**
     * onCreateView reads "type", "from", "value" and "title" from these arguments; null args leave
     * type at 0 and the strings null.
     */
    public static NewClentFragment newInstance(Bundle args) {
        NewClentFragment fragment = new NewClentFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Inflated with a null parent, so the container is not used to resolve the root's layout
        // params.
        rootView = inflater.inflate(R.layout.customer_framgent_new_main, null);
        // Paired with unregister in onDestroyView, so both onEvent handlers only run while the
        // view exists.
        EventBus.getDefault().register(this);
        // Must exist before initView, because the filter panel handlers write straight into it.
        mRequestParams = new CustomerRequestParams();
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            from = getArguments().getString("from");
            value = getArguments().getString("value");
            titleStr = getArguments().getString("title");
        }
        // initView has to run before the three requests, since their callbacks use mTagGroup,
        // mGroupsFiltrateAdapter and mAdapter.
        initView();
        queryCustomerGroup();
        queryCustomerAllCount();
        loadList();
        return rootView;
    }
    /**
     * Any contact-list change reloads page 1 with the current filters kept.
     */
    public void onEvent(ListEvent event) {
        if(ListChange.LIST_CONTACT_CHANGE == event.listChange){
            onRefresh();
        }
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mRightText = (TextView) rootView.findViewById(R.id.right_text);
        // 设置为客户和线索列表添加左上角返回按钮
        left_btn = (ImageView) rootView.findViewById(R.id.left_btn);
        left_btn.setOnClickListener(this);
        ll_filter_part = (LinearLayout) rootView.findViewById(R.id.ll_filter_part);
        // Mode 5 hides the whole filter bar.
        if (type == 5) {
            ll_filter_part.setVisibility(View.GONE);
        }
        right_btn = (ImageView) rootView.findViewById(R.id.right_btn);
        right_btn.setImageResource(R.mipmap.basic_more_icon);
        right_btn.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        inflater = LayoutInflater.from(activity);
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
        viewBg = rootView.findViewById(R.id.viewBg);
        // Touches on the dim layer close the open panel and are consumed; when no panel is shown,
        // returning false lets them pass through.
        viewBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击筛选窗口以外的区域，关闭筛选窗口
                if(viewFlipper!=null && viewFlipper.isShown()){
                    clearnSearch();
                    return true;
                }
                return false;
            }
        });
        mImgGroupArrow=(ImageView) rootView.findViewById(R.id.imgGroup);
        mTvGroup=(TextView) rootView.findViewById(R.id.tvGroup);
        mLayoutApartment = (RelativeLayout) rootView.findViewById(R.id.layoutApartment);
        layoutGroupSelect = (RelativeLayout) rootView.findViewById(R.id.layoutGroup);
        mApartmentArrow = (ImageView) rootView.findViewById(R.id.apartmentArrow);
        mTvApartment = (TextView) rootView.findViewById(R.id.tvApartment);
        mLayoutPrice = (RelativeLayout) rootView.findViewById(R.id.layoutPrice);
        mPriceArrow = (ImageView) rootView.findViewById(R.id.priceArrow);
        mTvPrice = (TextView) rootView.findViewById(R.id.tvPrice);
        mLayoutDistrict = (RelativeLayout) rootView.findViewById(R.id.layoutDistrict);
        mImgDistrict = (ImageView) rootView.findViewById(R.id.imgDistrict);
        mTvDistrict = (TextView) rootView.findViewById(R.id.tvDistrict);
        mTopSearchLayout=(LinearLayout) rootView.findViewById(R.id.top_search_layout);
        mShaixuanLayout=(LinearLayout) rootView.findViewById(R.id.shaixuan_layout);
        mTipsLayout=(RelativeLayout)rootView.findViewById(R.id.tips_layout);
        imgClose=(ImageView)rootView.findViewById(R.id.img_close_x);
        imgClose.setOnClickListener(this);
        mLayoutDistrict.setOnClickListener(this);
        mLayoutPrice.setOnClickListener(this);
        layoutGroupSelect.setOnClickListener(this);
        mLayoutApartment.setOnClickListener(this);
        mKeywordView = (TextView) rootView.findViewById(R.id.keywordView);
        mTagLayout=(RelativeLayout)rootView.findViewById(R.id.tag_layout);
        mTagGroup = (TagGroup) rootView.findViewById(R.id.tagGroup);
        mTagGroup.setBackgroundColor(R.drawable.bg_tag_customer_group_unselector, R.drawable.bg_tag_customer_group_selector);
        mTagGroup.setIsSelectInvert(true);
        // An unselected view means the tag is being chosen: its text is matched case-insensitively
        // against mCustomerTags and the key of the last match becomes category. Tapping a selected
        // tag resets category to -1. Either way clearItem wipes every panel filter first and
        // onRefresh reloads page 1, so a tag never combines with panel filters.
        mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TextView tagView) {
                String temp = tagView.getText().toString();
                if (!tagView.isSelected()) {
                    for (CustomerTag customerTag : mCustomerTags) {
                        if (customerTag.getValue().equalsIgnoreCase(temp)) {
                            category = customerTag.getKey();
                        }
                    }
                    // Analytics payload with the worker id and tag text, serialized to JSON by
                    // fastjson.
                    JSONObject object = new JSONObject();
                    object.put("eventName", "标签筛选");
                    object.put("workerId", UserPreferenceUtils.getInstance(NewClentFragment.this.getContext()).getWorkerId());
                    object.put("tagName", temp);
                    DSAgent.onEvent("jjr_ky0031", JSON.toJSONString(object));

                } else {
                    tagView.setSelected(true);
                    category = -1;
                }
                clearItem();
                onRefresh();
            }
        });
        mNoData = (RelativeLayout) rootView.findViewById(R.id.no_data);
        mSwipeRefreshWidget = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mTvSort = (TextView) rootView.findViewById(R.id.tvSort);
        mTvSort.setOnClickListener(this);
        //设置跳转顶部搜索
        ll_search = (RelativeLayout) rootView.findViewById(R.id.ll_search);
        // The search screen gets the active tag and the current from and type. A result is awaited
        // only when from is QuickAddTransactionReportActivity or type is non-zero, because only
        // then does onActivityResult pass the picked customer on; plain browsing just starts the
        // screen.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), SearchCustomerActivity.class);
                if (category != -1) {
                    intent.putExtra("category", category);
                }
                intent.putExtra("from", from);
                intent.putExtra("type", type);
                if (!(!TextUtils.isEmpty(from) && from.equalsIgnoreCase("QuickAddTransactionReportActivity"))&&type==0){
                    startActivity(intent);
                }else{
                    startActivityForResult(intent, SEARCHREQUSET);
                }
                DSAgent.onEvent("A14996992","搜索框点击");
                // The custom transition is applied to the host activity right after the launch.
                activity.overridePendingTransition(R.anim.activity_start_enter,
                        R.anim.activity_start_exit);
            }
        });
        mSwipeRefreshWidget.setOnRefreshListener(this);
        // Extra layout space of 300 pixels makes the list lay out rows beyond the visible area
        // ahead of scrolling.
        mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Forwards every scroll to onMyScrolled, which drives paging.
        mRecyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
        mAdapter = new CustomerListAdapter(getActivity(), from);
        mListItemClickListener = new ListItemClickListener();
        // Taps are handled by ListItemClickListener, which picks the target from from and type.
        mAdapter.setItemClickListener(mListItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        // The panels must be built before initViewFlay, which adds district, price, apartment and
        // group views in that order; onClick's setDisplayedChild indexes 0 to 3 depend on this
        // order.
        initGroupView();
        initDistrict();
        initPriceView();
        initApartment();
        initViewFlay();
        // The two transaction-pick modes show the top search layout and hide the filter bar and
        // the tag row.
        if (!TextUtils.isEmpty(from) && (from.equalsIgnoreCase("QuickAddCj") || from.equalsIgnoreCase("QuickAddTransactionReportActivity"))) {
            mTopSearchLayout.setVisibility(View.VISIBLE);
            mShaixuanLayout.setVisibility(View.GONE);
            mTagLayout.setVisibility(View.GONE);
        }
        // The tag row is only shown in type 0.
        if(type!=0){
            mTagLayout.setVisibility(View.GONE);
        }
        // Without a title, type 2 swaps the menu icon for a text button that opens a booking
        // screen by reflection in onClick; other non-zero types hide the icon but keep its space.
        if (TextUtils.isEmpty(titleStr)) {
            if (type == 2) {
                mRightText.setText("新增");
                mRightText.setTextColor(getResources().getColor(R.color.blue));
                mRightText.setVisibility(View.VISIBLE);
                mRightText.setOnClickListener(this);
                right_btn.setVisibility(View.GONE);
            } else if (type != 0) {
                right_btn.setVisibility(View.INVISIBLE);
            }
        }
        // In the transaction-pick modes the menu icon is hidden even when a title was given.
        if (!TextUtils.isEmpty(from) && (from.equalsIgnoreCase("QuickAddCj") || from.equalsIgnoreCase("QuickAddTransactionReportActivity"))) {
            right_btn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // When the window's soft input mode is hidden or always hidden, the keyword view drops
        // focus before the reload.
        if (getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN
                || getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN) {
            mKeywordView.clearFocus();
        }

        // Page 1 makes loadList's callback replace the adapter rows instead of appending.
        mSwipeRefreshWidget.setRefreshing(true);
        currentPage = 1;
        loadList();
    }

    /**
     * Example: 20 rows loaded and last visible position 19 meets totalItemCount - 1 = 19; with
     * totalPage 3 and currentPage 1 the next request is page 2. isLoading is set before the
     * request so further scroll events skip until a callback clears it.
     */
    private void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = mLayoutManager.getItemCount();
        if (!isLoading && (lastVisibleItem >= totalItemCount - 1)) {
            if (totalPage > currentPage) {
                isLoading = true;
                currentPage += 1;
                loadList();
            }
        }
    }





    /**
     * Child order sets the flipper indexes used in onClick: 0 district, 1 price, 2 apartment, 3
     * group.
     */
    private void initViewFlay() {
        viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
        viewFlipper.addView(districtView);
        viewFlipper.addView(priceView);
        viewFlipper.addView(apartmentView);
        viewFlipper.addView(groupView);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ptr_slide_in_from_top));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ptr_slide_out_to_bottom));
    }

    /**
     * 关闭筛选面板
     */
    protected void clearnSearch() {
        // The panel hides at once while the dim layer fades; the layer turns transparent only if
        // no panel was reopened during the fade.
        viewFlipper.setVisibility(View.GONE);
        Animation fadeOut = ViewAnimtionUtils.createAlphaAnimation(1f, 0f, false);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isSelectOpen) {
                    viewBg.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        viewBg.startAnimation(fadeOut);
        // Cleared before the fade ends, so onAnimationEnd sees true only when showSearch ran
        // during the fade.
        isSelectOpen=false;
        // Resets every open flag, so the next header tap opens a panel instead of closing one.
        closeSelectArrow();
    }

    /**
     * 显示筛选条件
     */
    protected void showSearch() {
        // Dims and fades in only when no panel was open; moving straight from one panel to another
        // keeps the background as it is.
        if(!isSelectOpen){
            // Black at alpha 136 out of 255.
            viewBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
            viewBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0f, 1f, false));
        }
        viewFlipper.setVisibility(View.VISIBLE);
        isSelectOpen=true;

    }

    /**
     * 清空下拉icon
     */
    private void closeSelectArrow() {
        // Callers open at most one panel right after this, so at most one open flag is true at a
        // time.
        mImgDistrict.setImageResource(R.mipmap.ic_arrow_gary);
        mPriceArrow.setImageResource(R.mipmap.ic_arrow_gary);
        mApartmentArrow.setImageResource(R.mipmap.ic_arrow_gary);
        mImgGroupArrow.setImageResource(R.mipmap.ic_arrow_gary);
        isGroupSelect=false;
        isPriceSelect=false;
        isHouseApartmentSelect=false;
        isDistrictSelect=false;
    }
    private void initGroupView() {
        // Inflated with a null parent; it becomes flipper child 3 in initViewFlay.
        groupView = inflater.inflate(R.layout.view_customer_search_groups, null);
        listViewGroups = (ListView) groupView.findViewById(R.id.listViewGroups);
        mGroupsFiltrateAdapter = new GroupsFiltrateAdapter(getActivity(), mGroups);
        listViewGroups.setAdapter(mGroupsFiltrateAdapter);
        if (mGroups == null || mGroups.size() == 0) {
            queryCustomerGroup();
        }
        listViewGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Row 0 always means no group filter, whatever its autoId; other rows send their
                // autoId. A group choice clears the tag before reloading.
                if (position != 0) {
                    groupId=mGroups.get(position).getAutoId();
                }else{
                    groupId=0;
                }
                mTvGroup.setText(mGroups.get(position).getGroupName());
                mTvGroup.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
                mGroupsFiltrateAdapter.setSelectItem(position);
                clearnSearch();
                clearTag();
                onRefresh();
            }
        });
    }

    /**
     * 查询客户数量
     */
    private void queryCustomerAllCount() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/queryCustomerAllCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                // The data is parsed as a list of CustomerTag and their values fill mTags in the
                // same order. If value is "ky001" and a tag has key 10, that tag is checked and
                // the list reloads with category 10 after clearItem. Example: keys [5, 10, 12]
                // give defaultPosition 1.
                if (response.isSuccess()) {
                    int defaultPosition = -1;
                    mCustomerTags = JSONArray.parseArray(response.getData(), CustomerTag.class);
                    mTags.clear();
                    for (int i = 0; i < mCustomerTags.size(); i++) {
                        CustomerTag ct = mCustomerTags.get(i);
                        mTags.add(ct.getValue());
                        if (value != null && value.equalsIgnoreCase("ky001") && ct.getKey() == 10) {
                            defaultPosition = i;
                        }
                    }
                    mTagGroup.setTags(mTags);
                    if (defaultPosition != -1) {
                        mTagGroup.setCheckedTagIndex(defaultPosition);
                        category = 10;
                        clearItem();
                        onRefresh();
                    }
                }
            }
        });
    }

    private void queryCustomerGroup() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/queryCustomerGroup");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showToast(getActivity(), msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The field is replaced and the same list handed to the adapter; the group
                    // click reads mGroups by position, so the two must keep the same rows.
                    mGroups = JSONArray.parseArray(response.getData(), CustomerGroup.class);
                    if (mGroups != null) {
                        mGroupsFiltrateAdapter.setData(mGroups);
                    }
                }
            }
        });
    }

    private void loadList() {
        // Each optional filter is sent only when set: category above 0, non-empty sortType,
        // groupId above 0, non-empty rqCscqpqId, rqType not -1 (with price only when rqPrice is
        // non-empty), non-empty rqHx. Example: rent with rqPrice "1,3" and nothing else sends
        // workerId, pageNo, csRequireType=1 and requirePrices=1,3.
        HashMap<String, String> params = new HashMap<>();
        params.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        params.put("pageNo", currentPage + "");
        if (category > 0) {
            params.put("category", "" + category);
        }
        if (!TextUtils.isEmpty(sortType)) {
            params.put("sortText", sortType);
        }
        if(groupId>0){
            params.put("groupAutoId",""+groupId);
        }
        if (!TextUtils.isEmpty(rqCscqpqId)) {
            params.put("rqCscqpqId", rqCscqpqId);
        }
        if (mRequestParams.rqType!=-1) {
            params.put("csRequireType", mRequestParams.rqType+"");
            if(!TextUtils.isEmpty(mRequestParams.rqPrice)){
                params.put("requirePrices", mRequestParams.rqPrice+"");
            }
        }
        if (!TextUtils.isEmpty(mRequestParams.rqHx)) {
            params.put("requireHxs", mRequestParams.rqHx);
        }
        String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/searchCustomerListNew");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String exception) {
                // Failure: the spinner stops, currentPage steps back so the next scroll retries
                // the same page (page 1 stays 1), and isLoading is cleared to allow paging again.
                closeLoadDialog();
                ToastUtil.showToast(getActivity(), exception);
                // Any exception from the spinner is printed and ignored so the page and flag
                // resets below still run.
                try {
                    mSwipeRefreshWidget.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                isLoading=false;
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // Totals come from the first row of the page; a page equal to totalPage is
                    // marked last.
                    clientChilds = JSONArray.parseArray(response.getData(), ClientChild.class);
                    boolean isLastPage = false;
                    if (clientChilds != null && clientChilds.size() > 0) {
                        totalRecord = clientChilds.get(0).getTotalRecord();
                        totalPage = clientChilds.get(0).getTotalPage();
                        mNoData.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        if (currentPage == totalPage) {
                            isLastPage = true;
                        }
                    } else {
                        // An empty or null page counts as the last page and shows the no-data view
                        // in place of the list.
                        isLastPage = true;
                        mNoData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    try {
                        mSwipeRefreshWidget.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Page 1 replaces the adapter rows and later pages append; isLastPage is
                    // passed on to the adapter.
                    mAdapter.addItems(clientChilds, currentPage == 1 ? true : false, isLastPage);
                } else {
                    // An unsuccessful response only shows its error message; isLoading is still
                    // cleared below.
                    ToastUtil.showToast(getActivity(), response.getErrorMsg());
                }
                isLoading=false;
            }
        });


    }

    private void initPriceView() {
        priceView = inflater.inflate(R.layout.customer_select_two_view, null);
        priceTypeListView = (ListView) priceView.findViewById(R.id.moreTypelistview);
        priceTypeListView.setOnItemClickListener(new PriceTypeListener());
        priceListview = (ListView) priceView.findViewById(R.id.listview);
        priceListview.setOnItemClickListener(new PriceListener());
        layoutBottom = (LinearLayout) priceView.findViewById(R.id.layoutBottom);
        TextView btnOK = (TextView) priceView.findViewById(R.id.tvOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Sale branch: it commits only when the sale list has a selection, and clears the
                // rent selection so only one kind is kept. Key 0 (unlimited) sends no price with
                // rqType 2. Otherwise the selected indexes, in ascending key order, become rqPrice
                // and their labels the header. Example: keys 2 and 4 give rqPrice "2,4" and the
                // header priceListS[2],priceListS[4].
                if (tempRqType == 2) {
                    mSparseBooleanArrayS = priceAdapterS.getSelectItems();
                    if (mSparseBooleanArrayS != null && mSparseBooleanArrayS.size() != 0) {
                        mSparseBooleanArrayZ.clear();
                        priceAdapterZ.setSelectItems(mSparseBooleanArrayZ);
                        if (mSparseBooleanArrayS.get(0,false)) {
                            mRequestParams.rqPrice = null;
                            mTvPrice.setText("售价-不限");
                            mTvPrice.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
                        } else {
                            StringBuffer curPrice = new StringBuffer();
                            StringBuffer curPriceDes = new StringBuffer();
                            for (int i = 0; i <mSparseBooleanArrayS.size() ; i++) {
                                curPrice.append(mSparseBooleanArrayS.keyAt(i)).append(",");
                                curPriceDes.append(priceListS.get(mSparseBooleanArrayS.keyAt(i))).append(",");
                            }
                            // substring drops the trailing comma left by the loop.
                            mRequestParams.rqPrice=curPrice.substring(0, curPrice.length()-1);
                            mTvPrice.setText(curPriceDes.substring(0, curPriceDes.length()-1));
                            mTvPrice.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
                        }
                        mRequestParams.rqType = 2;
                    }
                } else if (tempRqType == 1) {
                    mSparseBooleanArrayZ = priceAdapterZ.getSelectItems();
                    if (mSparseBooleanArrayZ == null || mSparseBooleanArrayZ.size() == 0) {
                        mTvPrice.setText("租价-不限");
                        mTvPrice.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
                    }else{
                        mSparseBooleanArrayS.clear();
                        priceAdapterS.setSelectItems(mSparseBooleanArrayS);
                        if (mSparseBooleanArrayZ.get(0,false)) {
                            mRequestParams.rqPrice = null;
                        } else {
                            StringBuffer curPrice = new StringBuffer();
                            StringBuffer curPriceDes = new StringBuffer();
                            for (int i = 0; i <mSparseBooleanArrayZ.size() ; i++) {
                                curPrice.append(mSparseBooleanArrayZ.keyAt(i)).append(",");
                                curPriceDes.append(priceListZ.get(mSparseBooleanArrayZ.keyAt(i))).append(",");
                            }
                            mRequestParams.rqPrice=curPrice.substring(0, curPrice.length()-1);
                            mTvPrice.setText(curPriceDes.substring(0, curPriceDes.length()-1));
                            mTvPrice.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
                        }
                        mRequestParams.rqType = 1;
                    }
                }
                // Every branch ends by closing the panel, clearing the tag and reloading page 1.
                clearnSearch();
                clearTag();
                onRefresh();
            }
        });
        initPriceData();
    }

    private void initPriceData() {
        // Row order 0 none, 1 rent, 2 sale equals the rqType values, so onClick can use rqType as
        // the row position.
        priceTypeList.add("不限");
        priceTypeList.add("租价");
        priceTypeList.add("售价");

        priceTypeAdapter = new ChoiceTypeAdapter(getActivity(), priceTypeList);
        priceTypeListView.setAdapter(priceTypeAdapter);
        priceTypeAdapter.setSelectItem(0);
        tempRqType = 0;
        priceListview.setVisibility(View.INVISIBLE);
        // Z labels come from customer_intent_house_price1 and S labels from
        // customer_intent_house_buy_price1; both selections start empty.
        priceListZ = Arrays.asList(getResources().getStringArray(R.array.customer_intent_house_price1));
        priceListS = Arrays.asList(getResources().getStringArray(R.array.customer_intent_house_buy_price1));
        priceAdapterZ = new PriceFiltrateAdapter(activity, priceListZ);
        priceAdapterS = new PriceFiltrateAdapter(this.activity, priceListS);
        mSparseBooleanArrayZ=new SparseBooleanArray();
        mSparseBooleanArrayS=new SparseBooleanArray();
    }

    private void initDistrict() {
        // Three lists: typelistview for cities, listview for the counties of the chosen city,
        // childlist for the towns of the chosen county.
        districtView = inflater.inflate(R.layout.customer_view_district, null);
        viewLine = districtView.findViewById(R.id.town_line);
        typelistview = (ListView) districtView.findViewById(R.id.typelistview);
        typelistview.setOnItemClickListener(new DistrictTypeListener());
        districtFatherListView = (ListView) districtView.findViewById(R.id.listview);
        districtFatherListView.setOnItemClickListener(new DistrictFatherListener());
        districtChildListView = (ListView) districtView.findViewById(R.id.childlist);
        districtChildListView.setOnItemClickListener(new DistrictChildListener());
        initDistrictData();
    }


    /**
     * 获取数据
     */
    private void initDistrictData() {
        // The city list loads on an io thread and the adapters are built on the main thread.
        // Errors are dropped, so the panel then has no adapters, which is why onClick checks
        // cityListAdapter for null.
        Observable.create(new Observable.OnSubscribe<List<City>>() {
            @Override
            public void call(Subscriber<? super List<City>> subscriber) {
                citys = NewCityUtils.getInstance().getCityList(getActivity());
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
                if (cities != null) {
                    setCityData();
                }
            }
        });

    }

    private void setCityData() {
        cityListAdapter = new CustomerCityListAdapter(getActivity(), citys);
        typelistview.setAdapter(cityListAdapter);
        // County (level 1) and town (level 2) adapters start with null data; the district
        // listeners replace them with filled adapters when a row is picked.
        mCustomerTownAdapter = new CustomerDistrictItemAdapter<City>(getActivity(), null, 2);
        mCustomerCountyAdapter = new CustomerDistrictItemAdapter<City>(getActivity(), null, 1);
    }




    /**
     * 意向户型
     */
    private void initApartment() {
        // Inflated with a null parent; it becomes flipper child 2.
        apartmentView = inflater.inflate(R.layout.customer_select_list_one_filtrate, null);
        roomListView = (ListView) apartmentView.findViewById(R.id.listview);
        TextView btnOK = (TextView) apartmentView.findViewById(R.id.tvOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // An empty selection clears rqHx and restores the default header. Key 0 clears
                // rqHx and leaves the header text as it was. Otherwise the indexes are joined as
                // rqHx and their labels are appended to the header in key order with no separator;
                // keys 1 and 2 give rqHx "1,2".
                mSparseBooleanArrayH=roomAdapter.getSelectItems();
                if(mSparseBooleanArrayH==null || mSparseBooleanArrayH.size()==0){
                    mRequestParams.rqHx=null;
                    mTvApartment.setText("意向户型");
                    mTvApartment.setTextColor(getResources().getColor(R.color.basic_drop_down_unselect));
                }else{
                    if (mSparseBooleanArrayH.get(0,false)) {
                        mRequestParams.rqHx =null;
                    } else {
                        StringBuffer curPrice = new StringBuffer();
                        StringBuffer curPriceDes = new StringBuffer();
                        for (int i = 0; i <mSparseBooleanArrayH.size() ; i++) {
                            curPrice.append(mSparseBooleanArrayH.keyAt(i)).append(",");
                            curPriceDes.append(apartmentList.get(mSparseBooleanArrayH.keyAt(i)));
                        }
                        mRequestParams.rqHx=curPrice.substring(0, curPrice.length()-1);
                        mTvApartment.setText(curPriceDes);
                        mTvApartment.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
                    }
                }
                // As with price, committing closes the panel, clears the tag and reloads page 1.
                clearnSearch();
                clearTag();
                onRefresh();
            }
        });
        initApartmentData();
    }

    private void initApartmentData() {
        mSparseBooleanArrayH=new SparseBooleanArray();
        // Row 0 starts highlighted and the multi-select state empty, so no apartment filter is
        // sent at first.
        apartmentList = Arrays.asList(Constants.APPARTMENT_ARRAY);
        roomAdapter = new PriceFiltrateAdapter(activity, apartmentList);
        roomAdapter.setSelectItem(0);
        roomListView.setAdapter(roomAdapter);
        roomListView.setOnItemClickListener(new RoomListener());
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int viewId = v.getId();
        if (viewId == R.id.left_btn) {
            ((CustomersOriginActivity) getActivity()).finishCurrentView();
        } else if (viewId == R.id.right_btn) {
            // With from set, the add-customer screen is opened by class name: QuickAddCj uses
            // request code 5 with type "add", QuickAddTransactionReportActivity code 6 with
            // "addCustomer". Loading by name means that class need not be on this module's compile
            // path; if it is absent, only the stack trace is printed.
            if (!TextUtils.isEmpty(from)) {
                if (from.equalsIgnoreCase("QuickAddCj")) {

                    try {
                        Class cs = Class.forName("com.belrario.deal.library.transactionReport.activity.QuickTransactionReportAddCustomerActivity");
                        Intent intent = new Intent(getActivity(), cs);
                        intent.putExtra("type", "add");
                        startActivityForResult(intent, 5);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (from.equalsIgnoreCase("QuickAddTransactionReportActivity")) {
                    try {
                        Class cs = Class.forName("com.belrario.deal.library.transactionReport.activity.QuickTransactionReportAddCustomerActivity");
                        Intent intent = new Intent(getActivity(), cs);
                        intent.putExtra("type", "addCustomer");
                        startActivityForResult(intent, 6);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no from, a popup of shortcut entries opens and MyShortcutListener maps the
                // chosen id to goToActivity.
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), v.getId() + "", "客源-登客选择");

                CommPopWindow.newInstance().showPopupWindow(getActivity(),
                        v, ShortcutUtils.getCusListShortCut(),new MyShortcutListener());
            }

        } else if (viewId == R.id.right_text) {
            try {
                Class cs = Class.forName("com.belrario.oa.dial_400.activity.OrderApartmentActivity");
                Intent intent = new Intent(getActivity(), cs);
                intent.putExtra("type", 1);
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (viewId == R.id.layoutDistrict) { //意向地段

            // Opening the panel restores the committed choice. Committed positions count the "all"
            // row, so city 3 is citys.get(2); its county list is reloaded by the city's code, and
            // county position 2 reloads towns from clist.get(1). Row 0 at a level hides the levels
            // below it.
            if (!isDistrictSelect) {
                closeSelectArrow();
                showSearch();
                viewFlipper.setDisplayedChild(0);
                mImgDistrict.setImageResource(R.mipmap.ic_arrow_red);
                //恢复之前的选择
                if(citySelectPosition!=-1 && cityListAdapter!=null){
                    cityListAdapter.setSelectItem(citySelectPosition);
                    mCustomerCountyAdapter.setSelectItem(countySelectPosition);
                    mCustomerTownAdapter.setSelectItem(townSelectPosition);
                    if(citySelectPosition>0){
                        List<City> clist= NewCityUtils.getInstance().getContyList(getActivity(),citys.get(citySelectPosition-1).getCode());
                        mCustomerCountyAdapter.setData(clist);
                        districtFatherListView.setVisibility(View.VISIBLE);
                        if(countySelectPosition!=-1){
                            if(countySelectPosition>0){
                                List<City> tlist= NewCityUtils.getInstance().getTownList(getActivity(),clist.get(countySelectPosition-1).getCode());
                                mCustomerTownAdapter.setData(tlist);
                                viewLine.setVisibility(View.VISIBLE);
                                districtChildListView.setVisibility(View.VISIBLE);
                            }else{
                                districtChildListView.setVisibility(View.INVISIBLE);
                                viewLine.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        districtFatherListView.setVisibility(View.INVISIBLE);
                        districtChildListView.setVisibility(View.INVISIBLE);
                        viewLine.setVisibility(View.GONE);
                    }

                }else if(cityListAdapter!=null){
                    cityListAdapter.setSelectItem(0);
                    mCustomerCountyAdapter.setSelectItem(countySelectPosition);
                    mCustomerTownAdapter.setSelectItem(townSelectPosition);
                    districtFatherListView.setVisibility(View.INVISIBLE);
                    districtChildListView.setVisibility(View.INVISIBLE);
                    viewLine.setVisibility(View.GONE);
                }else{
                    districtFatherListView.setVisibility(View.INVISIBLE);
                    districtChildListView.setVisibility(View.INVISIBLE);
                    viewLine.setVisibility(View.GONE);
                }

                isDistrictSelect = true;
                DSAgent.onClickEvent("A78574848", "意向地段下拉框");
            } else {
                clearnSearch();
            }

        } else if (viewId == R.id.layoutPrice) { //需求价格
            if (!isPriceSelect) {
                closeSelectArrow();
                showSearch();
                viewFlipper.setDisplayedChild(1);
                mPriceArrow.setImageResource(R.mipmap.ic_arrow_red);
                isPriceSelect = true;
                //不限 -1 不显示 0不限 1租价 2售价
                priceTypeAdapter.setSelectItem(mRequestParams.rqType==-1?0:mRequestParams.rqType);
                if(mRequestParams.rqType==-1 || mRequestParams.rqType==0){
                    priceTypeAdapter.setSelectItem(0);
                    mSparseBooleanArrayZ.clear();
                    mSparseBooleanArrayS.clear();
                    priceListview.setVisibility(View.INVISIBLE);
                }else{
                    priceListview.setVisibility(View.VISIBLE);
                    priceTypeAdapter.setSelectItem(mRequestParams.rqType);
                    tempRqType=mRequestParams.rqType;
                    if(mRequestParams.rqType==1){
                        priceListview.setAdapter(priceAdapterZ);
                    }else if(mRequestParams.rqType==2){
                        priceListview.setAdapter(priceAdapterS);
                    }
                }
                DSAgent.onClickEvent("A21181184", "需求价格下拉框");
            } else {
                clearnSearch();
            }

        } else if (viewId == R.id.layoutApartment) { //意向户型
            if (!isHouseApartmentSelect) {
                closeSelectArrow();
                showSearch();
                viewFlipper.setDisplayedChild(2);
                mApartmentArrow.setImageResource(R.mipmap.ic_arrow_red);
                // Checks are rebuilt from the committed rqHx, so unconfirmed picks are dropped on
                // reopen. Example: "1,3" sets keys 1 and 3 to true; no rqHx highlights only row 0.
                if(TextUtils.isEmpty(mRequestParams.rqHx)){
                    mSparseBooleanArrayH.clear();
                    roomAdapter.setSelectItem(0);
                    roomAdapter.setSelectItems(mSparseBooleanArrayH);
                }else{
                    mSparseBooleanArrayH.clear();
                    String[] array=mRequestParams.rqHx.split(",");
                    for(int i=0;i<array.length;i++){
                        mSparseBooleanArrayH.put(Integer.parseInt(array[i]),true);
                    }
                    roomAdapter.setSelectItems(mSparseBooleanArrayH);
                }
                isHouseApartmentSelect = true;
                DSAgent.onClickEvent("A05067264", "意向户型下拉框");
            } else {
                clearnSearch();
            }

        } else if (viewId == R.id.layoutGroup) {
            if (!isGroupSelect) {
                closeSelectArrow();
                showSearch();
                // The group panel keeps its own highlighted row, so nothing needs restoring.
                viewFlipper.setDisplayedChild(3);
                mImgGroupArrow.setImageResource(R.mipmap.ic_arrow_red);
                isGroupSelect = true;
                DSAgent.onClickEvent("A94688768", "所有客户下拉框");
            } else {
                clearnSearch();
            }
        } else if (viewId == R.id.img_close_x) {
            mTipsLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.tvSort) {  //排序
            // Bottom sheet of type 102; the chosen sort comes back through onEvent(BaseEvent).
            SelectBottomFragment selectBottomFragment = new SelectBottomFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 102);
            selectBottomFragment.setArguments(bundle);
            selectBottomFragment.setView2(null, null);
            selectBottomFragment.show(getFragmentManager(), "fragment");
        }
    }

    //右上角快捷菜单跳转
    private void goToActivity(int flag) {
        // Flags come from MyShortcutListener: 0 opens the add-customer screen, 1 the viewing-trip
        // screen by class name with whichPage 1, 2 the group manager by class name.
        switch (flag) {
            case 0:
                startActivity(new Intent(activity, AddCustomerActivity.class));
                DSAgent.onEvent("A56062208","客户列表页右上角录客源");
                break;
            //带看
            case 1:
                try {
                    Class cs = Class.forName("com.belrario.oa.assignment.LookHouseTravelActivity");
                    Intent intent = new Intent(getActivity(), cs);
                    intent.putExtra("whichPage", 1);//客源来的
                    startActivity(intent);
                    DSAgent.onEvent("A23171072","客户列表页右上角录带看");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            //客户分组
            case 2:
                try {
                    Class cs = Class.forName("com.belrario.oa.constomer.ui.group.GroupManagerActivity");
                    Intent intent = new Intent(getActivity(), cs);
                    startActivity(intent);
                    DSAgent.onEvent("A31827712","右上角分组管理按钮");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results from the search screen are handled. For
        // QuickAddTransactionReportActivity the picked customer is returned to the host's caller;
        // otherwise type decides, matching a tap in this list: 0 nothing, 1 return with the
        // viewing-trip class set, 2 and 3 post the customer on EventBus and close pages, 5 plain
        // result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SEARCHREQUSET: //搜索页
                    if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("QuickAddTransactionReportActivity")) {
                        try {
                            Class cs = Class.forName("com.belrario.deal.library.transactionReport.activity.QuickAddTransactionReportActivity");
                            Intent intent = new Intent(getActivity(), cs);
                            intent.putExtra("customer", data.getSerializableExtra("customer"));
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        switch (type) {
                            case 0:
                                return;
                            case 1:
                                try {
                                    Class cs = Class.forName("com.belrario.oa.assignment.LookHouseTravelActivity");
                                    Intent intent = new Intent(getActivity(), cs);
                                    intent.putExtra("client", data.getSerializableExtra("client"));
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                } catch (Exception e) {
                                }

                                break;
                            case 2:
                            case 3:
                                ClientChild child = (ClientChild) data.getSerializableExtra("client");
                                EventBus.getDefault().post(child);
                                ActivityUtils.getInstance(getActivity()).closePages();
                                getActivity().finish();
                                break;
                            case 5:
                                Intent intent = new Intent();
                                intent.putExtra("client", data.getSerializableExtra("client"));
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                                break;
                        }
                    }
                    break;
            }
        }
    }

    public void onEvent(BaseEvent events) {
        // Matched with contains, so any tag holding that text applies keyString as the sort and
        // reloads.
        if (events.TAG.contains("SELECT_CUSTOEMR_SORT")) {
            sortType = events.keyString;
            onRefresh();
        }
    }


    private void clearTag(){
        // Resets the tag filter without reloading; every caller calls onRefresh afterwards.
        category=-1;
        if(mTagGroup!=null){
            mTagGroup.cleanSelect();
        }
    }
    private void clearItem(){
        // Resets every panel filter and its header text, colour and selection, but not category or
        // sortType; callers reload afterwards.
        clearnSearch();
        groupId=0;
        if(mGroupsFiltrateAdapter!=null){
            mGroupsFiltrateAdapter.setSelectItem(0);
        }
        mTvGroup.setText("所有分组");
        mTvGroup.setTextColor(Color.parseColor("#4A4A4A"));
        rqCscqpqId=null;
        // The county and town adapters are created in the same setCityData call, so they exist
        // whenever cityListAdapter does.
        if(cityListAdapter!=null){
            cityListAdapter.setSelectItem(0);
            mCustomerTownAdapter.setSelectItem(-1);
            mCustomerCountyAdapter.setSelectItem(-1);
            mCustomerTownAdapter.setData(new ArrayList<City>());
            mCustomerCountyAdapter.setData(new ArrayList<City>());
        }
        // Both committed and browsing positions go back to -1, so reopening the district panel
        // shows only the "all" city row.
        citySelectPosition = -1;
        countySelectPosition = -1;
        townSelectPosition = -1;
        citySelectPositionTemp = -1;
        countySelectPositionTemp = -1;
        townSelectPositionTemp = -1;
        cityTemp=null;

        citySelect=null;
        countyTemp=null;
        tomnTemp=null;
        rqCscqpqId=null;
        viewLine.setVisibility(View.GONE);
        mTvDistrict.setText("意向地段");
        mTvDistrict.setTextColor(Color.parseColor("#4A4A4A"));
        districtFatherListView.setVisibility(View.INVISIBLE);
        districtChildListView.setVisibility(View.INVISIBLE);

        // rqType -1 keeps loadList from sending any price parameter.
        mRequestParams.rqType=-1;
        mRequestParams.rqPrice=null;
        priceTypeAdapter.setSelectItem(0);
        mSparseBooleanArrayZ.clear();
        mSparseBooleanArrayS.clear();
        mTvPrice.setText("需求价格");
        mTvPrice.setTextColor(Color.parseColor("#4A4A4A"));
        priceListview.setVisibility(View.INVISIBLE);

        mRequestParams.rqHx=null;
        mSparseBooleanArrayH.clear();
        roomAdapter.setSelectItem(0);
        mTvApartment.setText("意向户型");
        mTvApartment.setTextColor(Color.parseColor("#4A4A4A"));
        roomAdapter.setSelectItems(mSparseBooleanArrayH);

        // Open flags reset so the next header tap opens its panel.
        isGroupSelect=false;
        isPriceSelect=false;
        isHouseApartmentSelect=false;
        isDistrictSelect=false;

    }
    //////////////////////////////////////////列表点击事件//////////////////////////
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout refreshLayout) {
            super(refreshLayout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The state hook is empty; paging relies on onScrolled only.
            oMyScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled(recyclerView, dx, dy);
        }
    }

    private void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    class ListItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Analytics first, with the worker id and the tapped customer's id.
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            map.put("cid",mAdapter.getItems().get(position).getCustomerId());
            DSAgent.onEvent("A99284224", map);
            // With no from: type 1 returns the customer with the viewing-trip class set on the
            // result, 2 and 3 post it on EventBus and close pages, 5 returns a plain result, and
            // any other type opens the detail screen by customerId.
            if (TextUtils.isEmpty(from)) {
                Intent intent = new Intent();
                if(type==1){
                    try {
                        intent.putExtra("client", (Serializable) mAdapter.getItems().get(position));
                        Class cs = Class.forName("com.belrario.oa.assignment.LookHouseTravelActivity");
                        intent.setClass(getActivity(), cs);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } catch (Exception e) {
                    }
                }else if(type==2 || type==3){
                    ClientChild child = mAdapter.getItems().get(position);
                    EventBus.getDefault().post(child);
                    ActivityUtils.getInstance(getActivity()).closePages();
                    getActivity().finish();
                }else if(type==5){
                    intent.putExtra("client", mAdapter.getItems().get(position));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }else{
                    AnalyticsUtils.saveEvent(getActivity(), NewClentFragment.this.getClass().getName().toString(), view.getId() + "", "客源-客源-查看详情 id" + mAdapter.getItems().get(position).getCustomerId());
                    intent.setClass(getActivity(), CustomerDetailsActivity.class);
                    intent.putExtra("customerId", mAdapter.getItems().get(position).getCustomerId());
                    startActivity(intent);
                }
            }else{
                // QuickAddCj starts the transaction report screen with the customer and finishes;
                // QuickAddTransactionReportActivity returns it as this activity's result. Any
                // other from value does nothing after the analytics call.
                if (from.equalsIgnoreCase("QuickAddCj")) {
                    try {
                        Class cs = Class.forName("com.belrario.deal.library.transactionReport.activity.QuickAddTransactionReportActivity");
                        Intent intent = new Intent(getActivity(),cs);
                        intent.putExtra("customer",(Serializable) mAdapter.getItems().get(position));
                        startActivity(intent);
                        getActivity().finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (from.equalsIgnoreCase("QuickAddTransactionReportActivity")) {
                    try {
                        Class cs = Class.forName("com.belrario.deal.library.transactionReport.activity.QuickAddTransactionReportActivity");
                        Intent intent = new Intent(getActivity(), cs);
                        intent.putExtra("customer",(Serializable) mAdapter.getItems().get(position));
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class MyShortcutListener implements ShortcutListener {
        @Override
        public void onShortcutCkick(int id, CommPopWindowBean entity) {
            // Popup ids 1, 2 and 4 map to goToActivity flags 0, 1 and 2; other ids are ignored.
            if (id == 1) {
                goToActivity(0);
            } else if (id == 2) {
                goToActivity(1);
            } else if (id == 4) {
                goToActivity(2);
            }
        }
    }

    class DistrictTypeListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            // Row 0 commits "all cities" at once: no district filter, tag cleared, page 1
            // reloaded. Any other row only opens the county list of citys[position - 1], from its
            // cached sub-cities or loaded by code; nothing is committed until a deeper row is
            // picked.
            cityListAdapter.setSelectItem(position);
            citySelectPositionTemp=position;
            if (position == 0) {
                citySelectPosition=citySelectPositionTemp;
                countySelectPosition=-1;
                townSelectPosition=-1;
                citySelect = "所有城市";
                rqCscqpqId=null;
                countySelect=null;
                townSelect=null;
                clearnSearch();
                clearTag();
                onRefresh();
                mTvDistrict.setText("所有城市");
                mTvDistrict.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
                districtFatherListView.setVisibility(View.INVISIBLE);
                districtChildListView.setVisibility(View.INVISIBLE);
                viewLine.setVisibility(View.GONE);
                mCustomerTownAdapter.setSelectItem(-1);
                mCustomerCountyAdapter.setSelectItem(-1);
            } else {
                cityTemp = citys.get(position - 1);
                if (cityTemp != null) {
                    List<City> cityl = cityTemp.getSubCities();
                    // Falls back to loading counties by the city's code when no sub-cities are
                    // cached.
                    if (cityl == null) {
                        cityl = NewCityUtils.getInstance().getContyList(getActivity(), cityTemp.getCode());
                    }
                    mCustomerCountyAdapter = new CustomerDistrictItemAdapter<City>(getActivity(), cityl ,1);
                    districtFatherListView.setAdapter(mCustomerCountyAdapter);
                }
                districtFatherListView.setVisibility(View.VISIBLE);
                districtChildListView.setVisibility(View.INVISIBLE);
            }

        }
    }

    class DistrictFatherListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            mCustomerCountyAdapter.setSelectItem(position);
            countySelectPositionTemp=position;
            // Row 0 commits the city alone: rqCscqpqId is the city code and the header shows the
            // city name. Any other row opens the town list for the county at position - 1 without
            // committing.
            if (position == 0) {
                citySelectPosition=citySelectPositionTemp;
                countySelectPosition=countySelectPositionTemp;
                townSelectPosition=-1;
                countySelect = "所有区域";
                citySelect=cityTemp.getCode();
                townSelect=null;
                rqCscqpqId=citySelect;
                clearnSearch();
                clearTag();
                onRefresh();
                districtChildListView.setVisibility(View.INVISIBLE);
                viewLine.setVisibility(View.GONE);
                mCustomerTownAdapter.setSelectItem(-1);
                mTvDistrict.setText(cityTemp.getName());
                mTvDistrict.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
            } else {

                countyTemp = (City) mCustomerCountyAdapter.getDataList().get(position - 1);

                if (countyTemp != null) {
                    List<City> areal = NewCityUtils.getInstance().getTownList(getActivity(), countyTemp.getCode());
                    mCustomerTownAdapter = new CustomerDistrictItemAdapter<City>(getActivity(), areal ,2);
                    districtChildListView.setAdapter(mCustomerTownAdapter);
                }
                viewLine.setVisibility(View.VISIBLE);
                districtChildListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 第三级
     */
    class DistrictChildListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            // Picking a town row commits all three browsing positions. Row 0 sends
            // "cityCode,countyCode" and shows the county name; other rows add the town code from
            // position - 1. Example: city C1, county D2 and town row 3 send "C1,D2," plus the code
            // of town entry 2.
            clearnSearch();
            mCustomerTownAdapter.setSelectItem(position);
            townSelectPositionTemp=position;
            citySelect=cityTemp.getCode();
            countySelect=countyTemp.getCode();

            citySelectPosition=citySelectPositionTemp;
            countySelectPosition=countySelectPositionTemp;
            townSelectPosition=townSelectPositionTemp;

            if (position == 0) {
                townSelect = "所有区域";
                rqCscqpqId=citySelect+","+countySelect;
                mTvDistrict.setText(countyTemp.getName());
                mTvDistrict.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
            } else {
                townSelect =((City) mCustomerTownAdapter.getDataList().get(position - 1)).getCode();
                rqCscqpqId=citySelect+","+countySelect+","+townSelect;
                mTvDistrict.setText(((City) mCustomerTownAdapter.getDataList().get(position - 1)).getName());
                mTvDistrict.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
            }
            clearTag();
            onRefresh();
        }
    }
    class PriceTypeListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            // priceType is written here but the request is built from tempRqType and
            // mRequestParams.
            priceType = position;
            priceTypeAdapter.setSelectItem(position);
            priceTypeAdapter.notifyDataSetChanged();
            // Rows 1 and 2 show the matching list with its current checks and set tempRqType;
            // nothing is sent until OK. Row 0 clears both kinds, sets rqType -1 and reloads at
            // once.
            if (position == 2) {
                priceListview.setAdapter(priceAdapterS);
                priceAdapterS.setSelectItems(mSparseBooleanArrayS);
                priceListview.setVisibility(View.VISIBLE);
                tempRqType=2;
            } else if (position == 1) {
                priceListview.setAdapter(priceAdapterZ);
                priceAdapterZ.setSelectItems(mSparseBooleanArrayZ);
                priceListview.setVisibility(View.VISIBLE);
                tempRqType=1;
            } else {
                priceListview.setVisibility(View.INVISIBLE);
                clearnSearch();
                mSparseBooleanArrayS.clear();
                priceAdapterS.setSelectItems(mSparseBooleanArrayS);
                mSparseBooleanArrayZ.clear();
                priceAdapterZ.setSelectItems(mSparseBooleanArrayZ);
                priceAdapterZ.setSelectItem(-1);
                priceAdapterS.setSelectItem(-1);
                tempRqType=-1;
                mRequestParams.rqType=-1;
                mRequestParams.rqPrice=null;
                clearTag();
                onRefresh();
                mTvPrice.setText("不限");
                mTvPrice.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
            }

        }
    }

    class PriceListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            // Row 0 (unlimited) commits at once: the current kind's selection becomes key 0 only,
            // the other kind is cleared, rqPrice is null and page 1 reloads. Other rows only
            // change the highlight and wait for OK.
            if(position==0){
                if(tempRqType==2){
                    mSparseBooleanArrayS = priceAdapterS.getSelectItems();
                    mSparseBooleanArrayS.clear();
                    mSparseBooleanArrayS.put(0,true);
                    priceAdapterS.setSelectItems(mSparseBooleanArrayS);
                    mSparseBooleanArrayZ.clear();
                    priceAdapterZ.setSelectItems(mSparseBooleanArrayZ);
                    priceAdapterZ.setSelectItem(-1);
                    priceAdapterS.setSelectItem(position);
                    mRequestParams.rqType = 2;
                    mTvPrice.setText("售价-不限");
                    mTvPrice.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
                }else if(tempRqType==1){
                    mSparseBooleanArrayZ = priceAdapterZ.getSelectItems();
                    mSparseBooleanArrayZ.clear();
                    mSparseBooleanArrayZ.put(0,true);
                    priceAdapterZ.setSelectItems(mSparseBooleanArrayZ);
                    priceAdapterZ.setSelectItem(position);
                    mSparseBooleanArrayS.clear();
                    priceAdapterS.setSelectItems(mSparseBooleanArrayS);
                    priceAdapterS.setSelectItem(-1);
                    mRequestParams.rqType = 1;
                    mTvPrice.setText("租价-不限");
                    mTvPrice.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
                }
                mRequestParams.rqPrice=null;
                clearnSearch();
                clearTag();
                onRefresh();
            }else{
                if (tempRqType==2) {//售价
                    priceAdapterS.setSelectItem(position);
                } else if(tempRqType==1){//租价
                    priceAdapterZ.setSelectItem(position);
                }
            }
        }
    }
    class RoomListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            // Row 0 commits "no apartment filter" at once and reloads; other rows only change the
            // highlight and wait for OK.
            if(position==0){
                clearnSearch();
                roomAdapter.setSelectItem(0);
                mSparseBooleanArrayH.clear();
                roomAdapter.setSelectItems(mSparseBooleanArrayH);
                mRequestParams.rqHx=null;
                clearTag();
                onRefresh();
                mTvApartment.setText("不限");
                mTvApartment.setTextColor(getResources().getColor(R.color.basic_drop_down_select));
            }else{
                roomAdapter.setSelectItem(position);
            }
        }
    }
}
