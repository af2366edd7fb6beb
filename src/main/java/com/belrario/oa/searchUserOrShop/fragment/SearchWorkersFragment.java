/*
 * Builds a people search screen: a four-tab drop-down menu (region, IM labels, sort, filter)
 * sitting above a paged, pull-to-refresh result list. Each panel's click handlers write selection
 * state into fields (city, county, townSelectedCity, sortType, businessType, the tag views'
 * selections, selectedEmpNumber, requestMap), and loadData reads all of them at once to build one
 * request. Confirm buttons call reLoad, which only switches the refresh layout into its refreshing
 * state; loadData itself is called only from the layout's pull-refresh callback and the list's
 * load-more callback. Confirming a region or IM-label choice clears the other one and the text
 * search. setResultCall applies a picked search suggestion, which replaces requestMap and clears
 * the region and filter panels.
 */
package com.belrario.oa.searchUserOrShop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.dropdownmenu.BasicDropDownMenu;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.oa.R;
import com.belrario.oa.adapter.CooperationSortAdapter;
import com.belrario.oa.adapter.OnItemClickListener;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.entity.SortDataEntity;
import com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity;
import com.belrario.oa.searchUserOrShop.adapter.MenJiaGouAdapter;
import com.belrario.oa.searchUserOrShop.adapter.MenQuyuAdapter;
import com.belrario.oa.searchUserOrShop.adapter.SearchUserListAdapter;
import com.belrario.oa.searchUserOrShop.adapter.UserTagsRvAdapter;
import com.belrario.oa.searchUserOrShop.bean.OrganInfo;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.model.LabelEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tab indices used with dropDownMenu (0 region, 1 labels, 2 sort, 3 filter) follow the order
 * of headers and popupViews.
 */
public class SearchWorkersFragment extends BaseFragment {
    /**
     * Each setSelect(index, flag) and setSelectedTabTextPosition(title, index) call below
     * addresses a tab by its position in headers.
     */
    private BasicDropDownMenu dropDownMenu;

    //    搜索联动
    EditTextWithDelete searchEdit;

    //主要内容
    private RecyclerViewFinal rvUser;
    private LinearLayoutManager layoutManager;
    private SearchUserListAdapter mSearchUserListAdapter;
    private ConstraintLayout layoutNodata;

    //筛选部分
    private ListView fListViewJG, sListViewJG, tListViewJG;
    /**
     * Structure tree used by the three-level structure picker; filled by getOrganInfo from the
     * network or from the cached JSON in prefs.
     */
    List<OrganInfo> mOrganInfoList;
    /**
     * Name shown as the tab title when the structure picker is confirmed; an empty value means no
     * choice.
     */
    private String selectedEmpName;
    /**
     * Sent by loadData as frameWorkerId, which also forces searchType "8"; "buxian" placeholders
     * are never written here, because a placeholder click copies the parent level's value instead.
     */
    private String selectedEmpNumber;

    private TextView rightBtnBottom;
    private TextView leftBtnBottom;
    private MenJiaGouAdapter mMenJiaGouFAdapter;
    private MenJiaGouAdapter mMenJiaGouSAdapter;
    private MenJiaGouAdapter mMenJiaGouTAdapter;
    /**
     * 区域选择的三级
     */
    private ListView fListViewQY, sListViewQY, tListViewQY;
    private MenQuyuAdapter mMenQuyuFAdapter;
    private MenQuyuAdapter mMenQuyuSAdapter;
    private MenQuyuAdapter mMenQuyuTAdapter;
    /**
     * First-level region list loaded once from NewCityUtils in initQuYuView; it is never rebuilt
     * afterwards.
     */
    private List<City> cityList;
    /**
     * First-level pick; loadData sends its code as cityCode only when county is also set, which a
     * first-level click always ensures.
     */
    private City city;
    /**
     * Second-level list for the current city; index 0 is always the "buxian" placeholder that
     * getCityBX creates.
     */
    private List<City> countyList;
    /**
     * Second-level pick; a code of "buxian" means no area restriction, so loadData then leaves
     * areaCode out.
     */
    private City county;
    /**
     * Third-level list for the current county, with the same placeholder at index 0; rebuilt on
     * every non-placeholder county click.
     */
    private List<City> townList;

    //筛选
    private RecyclerView recyclerTags;
    UserTagsRvAdapter mUserTagsRvAdapter;
    /**
     * Params built from a picked search suggestion. loadData merges them last, so their keys
     * (workerId, searchType, sortType and one location or id key) override the values the
     * drop-downs produced. While it is null or empty, "source"=1 is sent instead.
     */
    Map<String, String> requestMap;

    /**
     * Default tab titles, restored by the clear and confirm handlers whenever a panel ends up with
     * nothing selected.
     */
    private String[] headers = {"区域", "标签", "排序", "筛选"};
    /**
     * 四个filter弹窗页面
     */
    private List<View> popupViews = new ArrayList<>();

    /**
     * 联动单位(区域)
     */
    private List<City> citySelectedPosition = new ArrayList<>();
    //规定最多选择一项
    private List<City> countySelectedPosition = new ArrayList<>();
    //可以选择多项
    private List<City> townSelectedCity = new ArrayList<>();

    private int firstPosition;
    //recyclerview中最后一条数据的index
    private int lastPosition;

    /**
     * 联动单位（排序）
     */
    private CooperationSortAdapter sortAdapter;
    /**
     * Six options whose list index equals the sortType value sent to the server.
     */
    private List<SortDataEntity> sortData;
    /**
     * 0 is the default order and is never sent; any other value is added as sortType.
     */
    private int sortType = 0;

    /**
     * 联动单位（自定义标签）
     */
    private TagFilterLabelView tagsFilter;
    /**
     * Keys are numeric strings parsed straight into businessType; key "0" is the "不限" entry.
     */
    private List<ComTagFilterData> mYwFxTags = new ArrayList<>();
    /**
     * Fixed order matters: loadData maps selected index 0 to havePic and index 1 to haveIntroduce.
     */
    private List<ComTagFilterData> mOtherTags = new ArrayList<>();
    /**
     * Replaced wholesale by queryPersonLabels. It feeds both the tagNengLi panel and the
     * horizontal strip, and both show selection by index into it.
     */
    private List<String> mNengLiTags = new ArrayList<>();
    private TagFilterLabelView tagYwFx;
    private TagFilterLabelView tagOther;
    private TagFilterLabelView tagNengLi;
    /**
     * 0 means no business filter and is left out of the request.
     */
    private int businessType = 0;
    /**
     * IM labels from loadIMLabel. tagsFilter selection indices point into this list, and loadData
     * turns them into ids, so the view must be rebuilt whenever the list is replaced.
     */
    List<LabelEntity> tagList = new ArrayList<>();

    private int selectedOtherTag = -1;
    /**
     * onActivityResult acts only on results carrying this code and only when an Intent came back.
     */
    private static final int REQUESTCODE_DETAILS = 1001;

    public static SearchWorkersFragment newInstance() {
        return new SearchWorkersFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIMLabel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_workers, container, false);
        dropDownMenu = view.findViewById(R.id.dropDownMenu);
        setDropDownMenu();
        queryPersonLabels();
        return view;
    }

    /**
     * Inflates the four panels and the content view and wires each one; initContentView runs last
     * and triggers the first reLoad.
     */
    private void setDropDownMenu() {
        View quyuView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_search_shop_quyu_item, null);
        initQuYuView(quyuView);

        View tagView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_search_user_tags, null);
        initTagView(tagView);

        View paiXulistView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_search_user_paixu, null);
        initPaiXuView(paiXulistView);

        View shaixuanView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drop_down_search_user_shaixuan, null);
        initShaiXuanView(shaixuanView);

        // The add order must match headers, otherwise a tab opens the wrong panel.
        popupViews.add(quyuView);
        popupViews.add(tagView);
        popupViews.add(paiXulistView);
        popupViews.add(shaixuanView);

        // init contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_search_user_list, null);
        initContentView(contentView);

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        // Tab click hook: for tabs 1 and 2 it shows a toast when tagList is empty, but it does not
        // stop the panel from opening; tabs 0 and 3 do nothing extra.
        dropDownMenu.setOnClick(new MenuOnItemClickListener() {

            @Override
            public void onItemClick(int i, int selectPosition) {
                switch (selectPosition) {

                    case 0:
                        break;
                    case 1:
                        if (tagList == null || tagList.size() == 0) {
                            ToastUtil.showSingletonToasts("暂无数据");
                        }
                        break;
                    case 2:
                        if (tagList == null || tagList.size() == 0) {
                            ToastUtil.showSingletonToasts("暂无数据");
                        }
                        break;
                    case 3:
                        break;
                }
            }
        });
    }

    /**
     * Wires the label strip, the result list, its scroll animation, paging and pull-to-refresh,
     * then asks for the first refresh.
     */
    private void initContentView(View contentView) {
        recyclerTags = contentView.findViewById(R.id.recyclerTags);
        // srfUser is declared near the end of the class; reLoad checks it for null because it is
        // only assigned here.
        srfUser = (CustomRefreshLayout) contentView.findViewById(R.id.srf_user);
        rvUser = (RecyclerViewFinal) contentView.findViewById(R.id.rv_user);
        layoutNodata = (ConstraintLayout) contentView.findViewById(R.id.layout_nodata);

        //标签横向列表
        recyclerTags.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerTags.setHasFixedSize(true);
        recyclerTags.setItemAnimator(new DefaultItemAnimator());
        mUserTagsRvAdapter = new UserTagsRvAdapter(getActivity(), mNengLiTags);
        recyclerTags.setAdapter(mUserTagsRvAdapter);
        mUserTagsRvAdapter.setOnItemClick(new UserTagsRvAdapter.OnItemClick() {
            @Override
            public void onItemClick(final int position, String tagName) {
                // Toggles the tapped index in the strip's selection, copies that selection into
                // tagNengLi so both views agree, and reloads. The reverse sync lives in
                // tagNengLi's listener in initShaiXuanView.
                List<Integer> selectlis = mUserTagsRvAdapter.getSelect();
                if (selectlis.contains(position)) {
                    // The Integer cast makes this remove by value, not by index. For example, with
                    // selection [3, 5] and position 3, the plain int call would try to remove
                    // element 3 and fail, while this removes the value 3 and leaves [5].
                    selectlis.remove((Integer) position);
                } else {
                    selectlis.add(position);
                }
                mUserTagsRvAdapter.setSelect(selectlis);
                tagNengLi.onCreateTag(mNengLiTags, selectlis, true);
                reLoad();
            }
        });

        //初始化RecyclerView
        mSearchUserListAdapter = new SearchUserListAdapter(getActivity(), new ArrayList<SearchResultEntity>());
        layoutManager = new LinearLayoutManager(getActivity());
        rvUser.setLayoutManager(layoutManager);
        rvUser.setHasFixedSize(true);
        rvUser.setItemAnimator(new DefaultItemAnimator());

        rvUser.setAdapter(mSearchUserListAdapter);
        // Routes a row tap by dutyType. Type 2 opens the contacts page with only workerNo. Any
        // other type opens the cooperation detail page with the whole entity as a Serializable
        // extra, which relies on SearchResultEntity implementing Serializable, or the cast throws.
        mSearchUserListAdapter.setOnItemClick(new SearchUserListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                if (mSearchUserListAdapter.getList().get(position).getDutyType() == 2) {
                    Intent intent = new Intent(getActivity(), ContactsInfoActivity.class);
                    intent.putExtra("workerNo", mSearchUserListAdapter.getList().get(position).getWorkerNo());
                    startActivity(intent);
                } else {
                    //协作网员工
                    Intent intent = new Intent(getActivity(), NewCooperationPeopleDetailActivity.class);
                    intent.putExtra("resultCall", (Serializable) mSearchUserListAdapter.getList().get(position));
                    startActivity(intent);
                }
            }
        });

        //设置动画
        rvUser.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当recyclerview正在向下滚动时
                if (dy > 0) {
                    // Despite its name, this holds the first visible position, which is copied
                    // into firstPosition.
                    int visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                    //可见范围内最后一个条目的索引
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // lastPosition 0 means no baseline yet. The first downward scroll only records
                    // the current window, and the check below is then false, so nothing animates
                    // on that pass.
                    if (lastPosition == 0) {
                        firstPosition = visibleItemCount;
                        lastPosition = lastItemPosition;
                    }

                    // Only rows past the furthest position already seen fade in, so rows revealed
                    // again after scrolling back up are not animated twice.
                    if (lastPosition < lastItemPosition) {

                        for (int i = lastPosition + 1; i <= lastItemPosition; i++) {
                            View view = layoutManager.findViewByPosition(i);

                            if (view != null) {
                                // The row starts fully transparent and any running animation is
                                // dropped before the new fade starts.
                                view.setAlpha(0);
                                view.clearAnimation();
                                float factor;
                                //                            设置动画的因子，滑动速度越快，值越小，动画越短
                                if (dy < 50) {
                                    factor = 1.5f;
                                } else if (50 <= dy && dy < 100) {
                                    factor = 1.0f;
                                } else if (100 <= dy && dy < 150) {
                                    factor = 0.7f;
                                } else if (150 <= dy && dy < 200) {
                                    factor = 0.5f;
                                } else {
                                    factor = 0.3f;
                                }
                                // The extra time grows with each row past the baseline. With
                                // lastPosition 5, lastItemPosition 8 and dy 120 (factor 0.7), row
                                // 6 gets 0, row 7 gets 105 and row 8 gets 210. The extra goes into
                                // the duration, not a start delay, so the fades last 200, 305 and
                                // 410 ms.
                                int delay = (int) (((i - lastPosition - 1) * 150) * factor);
                                // ViewPropertyAnimator starts on its own on the next frame, so no
                                // start() call is needed.
                                view.animate().setDuration(200 + delay).alpha(1).setInterpolator(new LinearInterpolator());


                            }

                        }

                        // Moves the baseline forward so the next callback animates only rows
                        // beyond this window.
                        lastPosition = lastItemPosition;
                        firstPosition = visibleItemCount;
                    }

                }

            }
        });

        // Load-more fetches the next page; loadData bumps pageNo and rolls it back if the request
        // fails.
        rvUser.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
        srfUser.setEnabled(true);
        // Pull-to-refresh, and every reLoad that makes the layout refresh, restarts at page 1.
        srfUser.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        rvUser.setHasLoadMore(true);
        // Initial query with no filters set except the defaults in loadData.
        reLoad();
    }


    /**
     * IM label panel (tab 1): multi-select over tagList, with a reset button and a confirm button.
     */
    private void initTagView(View tagView) {
        tagsFilter = tagView.findViewById(R.id.tagsFilter);
        TextView left_btn_bottom = tagView.findViewById(R.id.left_btn_bottom);
        TextView right_btn_bottom = tagView.findViewById(R.id.right_btn_bottom);

        left_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                clearTag();
            }
        });

        right_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A non-empty label selection marks tab 1 and clears the region choice and the
                // text search, so labels are never combined with those filters; an empty one
                // restores the "标签" title.
                if (tagsFilter.getSelectTagsIndex() != null && tagsFilter.getSelectTagsIndex().size() > 0) {
                    dropDownMenu.setSelect(1, true);
                    clearCity();
                    clearSearch();
                } else {
                    dropDownMenu.setSelect(1, false);
                    dropDownMenu.setSelectedTabTextPosition("标签", 1);
                }

                dropDownMenu.closeMenu();
                reLoad();
            }
        });

        // Tag taps need no handling here; loadData reads tagsFilter's selection directly when the
        // query runs.
        tagsFilter.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String tagName, List<Integer> selectlis, List<String> objectList) {
            }
        });
    }

    /**
     * Rebuilding the tags from tagList drops the current selection; tab 1 goes back to unmarked
     * with its default title.
     */
    private void clearTag() {
        tagsFilter.onCreateTagByObject(tagList, true);
        dropDownMenu.setSelect(1, false);
        dropDownMenu.setSelectedTabTextPosition("标签", 1);
    }

    /**
     * Three-level region picker. The first column comes from NewCityUtils. The second is filled on
     * a first-level click. The third appears only after a county other than the placeholder is
     * picked; its selection is multi-choice.
     */
    private void initQuYuView(View view) {
//        区域选择
        fListViewQY = view.findViewById(R.id.f_listView);
        sListViewQY = view.findViewById(R.id.s_listView);
        tListViewQY = view.findViewById(R.id.t_listView);
        TextView left_btn_bottom = view.findViewById(R.id.left_btn_bottom);
        TextView right_btn_bottom = view.findViewById(R.id.right_btn_bottom);
        // Loaded synchronously from NewCityUtils when the panel is built; it is not refreshed
        // later.
        cityList = NewCityUtils.getInstance().getCityList(getActivity());
        mMenQuyuFAdapter = new MenQuyuAdapter(getActivity(), 1);
        mMenQuyuSAdapter = new MenQuyuAdapter(getActivity(), 2);
        mMenQuyuTAdapter = new MenQuyuAdapter(getActivity(), 3);
        mMenQuyuFAdapter.setBgColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F8F8F8"));
        mMenQuyuFAdapter.setData(cityList);
        fListViewQY.setAdapter(mMenQuyuFAdapter);
        sListViewQY.setAdapter(mMenQuyuSAdapter);
        tListViewQY.setAdapter(mMenQuyuTAdapter);
        // The second column is visible from the start (empty until a city is picked), while the
        // third stays hidden until a real county is chosen.
        sListViewQY.setVisibility(View.VISIBLE);
        tListViewQY.setVisibility(View.GONE);
        if (countyList == null) {
            countyList = new ArrayList<>();
        } else {
            countyList.clear();
        }
        mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));

        if (countySelectedPosition == null) {
            countySelectedPosition = new ArrayList<>();
        } else {
            countySelectedPosition.clear();
        }

        // First-level click: records the city, drops any county and town picks, rebuilds the
        // second column for that city and preselects its placeholder. This way county is never
        // null once a city is chosen.
        fListViewQY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                city = cityList.get(position);
                if (citySelectedPosition == null) {
                    citySelectedPosition = new ArrayList<>();
                } else {
                    citySelectedPosition.clear();
                }
                if (countySelectedPosition != null) {
                    countySelectedPosition.clear();
                    mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
                }
                if (townSelectedCity != null) {
                    townSelectedCity.clear();
                    mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
                }

                sListViewQY.setVisibility(View.VISIBLE);
                tListViewQY.setVisibility(View.GONE);
                sListViewQY.setBackgroundColor(Color.parseColor("#FFFFFF"));

                if (countyList == null) {
                    countyList = new ArrayList<>();
                } else {
                    countyList.clear();
                }
                // The placeholder is prepended after the sub-cities load, so index 0 always means
                // the whole city; loadData skips any code equal to "buxian".
                countyList.addAll(NewCityUtils.getInstance().getSubCities(getActivity(), city.getCode()));
                countyList.add(0, getCityBX());
                mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                mMenQuyuSAdapter.setData(countyList);
                citySelectedPosition.add(city);
                mMenQuyuFAdapter.setSelectPosition(citySelectedPosition);

                // Preselects the placeholder, so confirming right after a first-level click titles
                // the tab with the city's name.
                county = countyList.get(0);
                if (countySelectedPosition == null) {
                    countySelectedPosition = new ArrayList<>();
                } else {
                    countySelectedPosition.clear();
                }
                countySelectedPosition.add(county);
                mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
            }
        });

        // Second-level click: the placeholder (position 0) hides the town column. A real county
        // loads its towns with a placeholder at index 0 and preselects it. Town picks are cleared
        // on every county click.
        sListViewQY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);

                county = countyList.get(position);
                if (countySelectedPosition == null) {
                    countySelectedPosition = new ArrayList<>();
                } else {
                    countySelectedPosition.clear();
                }

                if (townSelectedCity != null) {
                    townSelectedCity.clear();
                    mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
                }
                if (position == 0) {
                    tListViewQY.setVisibility(View.GONE);
                    mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                } else {
                    tListViewQY.setVisibility(View.VISIBLE);
                    sListViewQY.setBackgroundColor(Color.parseColor("#F8F8F8"));
                    mMenQuyuSAdapter.setBgColor(Color.parseColor("#F8F8F8"), Color.parseColor("#FFFFFF"));

                    if (townList == null) {
                        townList = new ArrayList<>();
                    } else {
                        townList.clear();
                    }

                    townList.addAll(NewCityUtils.getInstance().getSubCities(getActivity(), county.getCode()));
                    townList.add(0, getCityBX());
                    mMenQuyuTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                    mMenQuyuTAdapter.setData(townList);

//                   设置默认选择
                    if (townSelectedCity == null) {
                        townSelectedCity = new ArrayList<>();
                    }
                    City bxTown = townList.get(0);
                    townSelectedCity.add(bxTown);
                    //        加载默认选择
                    mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
                }
                countySelectedPosition.add(county);
                mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);


            }
        });

        // Town multi-select keeps at least one entry. Tapping the placeholder resets to only the
        // placeholder; tapping a town toggles it; adding a real town removes the placeholder;
        // removing the last real town puts the placeholder back. Example: [buxian] → tap A → [A] →
        // tap B → [A, B] → tap A → [B] → tap B → [buxian].
        tListViewQY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);

                mMenQuyuTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                if (townSelectedCity == null) {
                    townSelectedCity = new ArrayList<>();
                }

                City selectedCity = townList.get(position);
                if (position == 0) {
                    townSelectedCity.clear();
                    townSelectedCity.add(townList.get(position));

                } else {
                    if (townSelectedCity.contains(selectedCity)) {
                        townSelectedCity.remove(selectedCity);
                        if (townSelectedCity.size() == 0) {
                            townSelectedCity.add(townList.get(0));
                        }
                    } else {

                        // The placeholder stored earlier is the same object as townList.get(0), so
                        // contains and remove find it even if City does not override equals.
                        if (townSelectedCity.contains(townList.get(0))) {
                            townSelectedCity.remove(townList.get(0));
                        }
                        townSelectedCity.add(selectedCity);

                    }
                }


                mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
            }
        });

        left_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                clearCity();
            }
        });

        // Confirm derives the tab title from the picks. Under a first-level code "fujin" it uses
        // the county's name. A "buxian" county gives the city's name. Otherwise towns decide: the
        // placeholder gives the county's name, more than one town gives "多选", and one town gives
        // its own name. No city gives an empty title, which resets tab 0.
        right_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                String menuTitle = "";
                if (citySelectedPosition != null && citySelectedPosition.size() > 0) {
                    City city = citySelectedPosition.get(0);
                    if ("fujin".equals(city.getCode())) {
                        if (countySelectedPosition != null && countySelectedPosition.size() > 0) {
                            City city1 = countySelectedPosition.get(0);
                            menuTitle = city1.getName();
                        }
                    } else if (countySelectedPosition != null && countySelectedPosition.size() > 0
                            && "buxian".equals(countySelectedPosition.get(0).getCode())) {
                        menuTitle = city.getName();
                    } else if (townSelectedCity != null && townSelectedCity.size() > 0) {
                        List<City> selectArea = new ArrayList<>();
                        City city1Location = townSelectedCity.get(0);
                        if ("buxian".equals(city1Location.getCode())) {
                            City city1 = countySelectedPosition.get(0);
                            menuTitle = city1.getName();
                        } else if (townSelectedCity.size() > 1) {
                            menuTitle = "多选";
                        } else {
                            City city2 = townSelectedCity.get(0);
                            menuTitle = city2.getName();
                        }
                    }
                }

                // A non-empty title marks tab 0 and clears the IM labels and the text search, the
                // counterpart of the label panel's confirm.
                if (!TextUtils.isEmpty(menuTitle)) {
                    dropDownMenu.setSelect(0, true);
                    dropDownMenu.setSelectedTabTextPosition(menuTitle, 0);
                    clearTag();
                    clearSearch();
                } else {
                    dropDownMenu.setSelect(0, false);
                    dropDownMenu.setSelectedTabTextPosition("区域", 0);
                }

                dropDownMenu.closeMenu();
                reLoad();
            }
        });


    }

    /**
     * Resets every region pick, hides the town column and empties the county column. city and
     * county become null, so loadData falls back to the stored default city code. Tab 0 then shows
     * "区域" again.
     */
    private void clearCity() {
        if (citySelectedPosition != null) {
            citySelectedPosition.clear();
        } else {
            citySelectedPosition = new ArrayList<>();
        }
        if (countySelectedPosition != null) {
            countySelectedPosition.clear();
        } else {
            countySelectedPosition = new ArrayList<>();
        }
        if (townSelectedCity != null) {
            townSelectedCity.clear();
        } else {
            townSelectedCity = new ArrayList<>();
        }
        if (countySelectedPosition == null) {
            countySelectedPosition = new ArrayList<>();
        } else {
            countySelectedPosition.clear();
        }

        tListViewQY.setVisibility(View.GONE);
        city = null;
        county = null;

        mMenQuyuSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        mMenQuyuSAdapter.setData(new ArrayList<City>());

        mMenQuyuFAdapter.setSelectPosition(citySelectedPosition);
        mMenQuyuSAdapter.setSelectPosition(countySelectedPosition);
        mMenQuyuTAdapter.setSelectPosition(townSelectedCity);
        dropDownMenu.setSelect(0, false);
        dropDownMenu.setSelectedTabTextPosition("区域", 0);
    }


    /**
     * Returns a fresh placeholder each call, so code outside this panel detects it by its "buxian"
     * code rather than by identity.
     */
    private City getCityBX() {
        City city = new City();
        city.setCode("buxian");
        city.setName("不限");
        return city;
    }

    /**
     * Three-level structure picker over mOrganInfoList, using each OrganInfo's subordinate list
     * for the next column. Confirming writes the chosen unit to tab 1 under the "架构" title and
     * clears region and search.
     */
    private void initJiaGouView(View view) {
        fListViewJG = view.findViewById(R.id.f_listView);
        sListViewJG = view.findViewById(R.id.s_listView);
        tListViewJG = view.findViewById(R.id.t_listView);

        TextView left_btn_bottom = view.findViewById(R.id.left_btn_bottom);
        TextView right_btn_bottom = view.findViewById(R.id.right_btn_bottom);
        mMenJiaGouFAdapter = new MenJiaGouAdapter(getActivity(), 1);
        mMenJiaGouSAdapter = new MenJiaGouAdapter(getActivity(), 2);
        mMenJiaGouTAdapter = new MenJiaGouAdapter(getActivity(), 3);
        mMenJiaGouFAdapter.setBgColor(Color.parseColor("#F0F0F0"), Color.parseColor("#F8F8F8"));
        mMenJiaGouSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        fListViewJG.setAdapter(mMenJiaGouFAdapter);
        sListViewJG.setAdapter(mMenJiaGouSAdapter);
        tListViewJG.setAdapter(mMenJiaGouTAdapter);

        fListViewJG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                sListViewJG.setVisibility(View.VISIBLE);
                tListViewJG.setVisibility(View.GONE);
                sListViewJG.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mMenJiaGouSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                mMenJiaGouFAdapter.setSelectPosition(position);
                // Adds a placeholder at the head of the subordinate list when none is there. If
                // the getter returns the stored list, the insert stays in the model, and the check
                // on index 0 keeps repeated clicks from adding a second one.
                List<OrganInfo> submenuList = mOrganInfoList.get(position).getSubordinateList();
                if (submenuList == null) {
                    submenuList = new ArrayList<>();
                }

                if (submenuList.size() == 0 || !"buxian".equals(submenuList.get(0).getEmpNumber())) {
                    submenuList.add(0, getOrganInfoBX());
                }
                mMenJiaGouSAdapter.setData(submenuList);
                mMenJiaGouSAdapter.setSelectPosition(0);

                // Choosing a top-level unit makes it the current choice right away, so confirming
                // without going deeper filters by that unit.
                selectedEmpNumber = (mMenJiaGouFAdapter.getList().get(position)).getEmpNumber();
                selectedEmpName = (mMenJiaGouFAdapter.getList().get(position)).getEmpName();
            }
        });

        sListViewJG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The placeholder at position 0 means the parent unit itself, so the value is
                // taken from the first column's selected row.
                if (position == 0) {
                    tListViewJG.setVisibility(View.GONE);

                    selectedEmpNumber = mMenJiaGouFAdapter.getList().get(mMenJiaGouFAdapter.getSelectedPosition()).getEmpNumber();
                    selectedEmpName = mMenJiaGouFAdapter.getList().get(mMenJiaGouFAdapter.getSelectedPosition()).getEmpName();
                } else {
                    tListViewJG.setVisibility(View.VISIBLE);
                    sListViewJG.setBackgroundColor(Color.parseColor("#F8F8F8"));
                    mMenJiaGouSAdapter.setBgColor(Color.parseColor("#F8F8F8"), Color.parseColor("#FFFFFF"));
                    mMenJiaGouTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
                    List<OrganInfo> submenuList = mMenJiaGouSAdapter.getList().get(position).getSubordinateList();
                    if (submenuList == null) {
                        submenuList = new ArrayList<>();
                    }
                    if (submenuList.size() == 0 || !"buxian".equals(submenuList.get(0).getEmpNumber())) {
                        submenuList.add(0, getOrganInfoBX());
                    }
                    mMenJiaGouTAdapter.setData(submenuList);
                    mMenJiaGouTAdapter.setSelectPosition(0);

                    selectedEmpNumber = mMenJiaGouSAdapter.getList().get(position).getEmpNumber();
                    selectedEmpName = mMenJiaGouSAdapter.getList().get(position).getEmpName();
                }
                mMenJiaGouSAdapter.setSelectPosition(position);
            }
        });

        tListViewJG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                mMenJiaGouTAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));

                // The placeholder here means the second-level unit selected in the middle column.
                if (position == 0) {
                    selectedEmpNumber = mMenJiaGouSAdapter.getList().get(mMenJiaGouSAdapter.getSelectedPosition()).getEmpNumber();
                    selectedEmpName = mMenJiaGouSAdapter.getList().get(mMenJiaGouSAdapter.getSelectedPosition()).getEmpName();
                } else {
                    selectedEmpNumber = mMenJiaGouTAdapter.getList().get(position).getEmpNumber();
                    selectedEmpName = mMenJiaGouTAdapter.getList().get(position).getEmpName();
                }
                mMenJiaGouTAdapter.setSelectPosition(position);

            }
        });

        left_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
            }
        });
        right_btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // A non-empty unit name marks tab 1 with that name and clears region and text
                // search; an empty one restores "架构".
                if (!TextUtils.isEmpty(selectedEmpName)) {
                    dropDownMenu.setSelect(1, true);
                    dropDownMenu.setSelectedTabTextPosition(selectedEmpName, 1);
                    clearCity();
                    clearSearch();
                } else {
                    dropDownMenu.setSelect(1, false);
                    dropDownMenu.setSelectedTabTextPosition("架构", 1);
                }

                dropDownMenu.closeMenu();

                reLoad();

            }
        });
    }

    /**
     * Does nothing until the structure list has loaded; otherwise it drops the chosen unit, hides
     * the lower columns and unmarks tab 1.
     */
    private void clearJiaGouView() {
        if (mOrganInfoList != null && mOrganInfoList.size() > 0) {
            selectedEmpNumber = "";
            selectedEmpName = "";
            sListViewJG.setVisibility(View.GONE);
            tListViewJG.setVisibility(View.GONE);
            sListViewJG.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mMenJiaGouSAdapter.setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));

            mMenJiaGouFAdapter.setSelectPosition(-1);
            dropDownMenu.setSelect(1, false);
            dropDownMenu.setSelectedTabTextPosition("架构", 1);
        }

    }

    /**
     * Sort panel (tab 2): a single-choice list that applies as soon as it is tapped, with no
     * confirm button.
     */
    private void initPaiXuView(View view) {
        RecyclerView rvSort = view.findViewById(R.id.recycleView_sort);
        sortData = new ArrayList<>();
        sortData.add(new SortDataEntity("综合排序", true));
        sortData.add(new SortDataEntity("成交能力排序", false));
        sortData.add(new SortDataEntity("工作年限排序", false));
        sortData.add(new SortDataEntity("客户好评率排序", false));
        sortData.add(new SortDataEntity("合作好评率排序", false));
        sortData.add(new SortDataEntity("信用分排序", false));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSort.setLayoutManager(layoutManager);

        sortAdapter = new CooperationSortAdapter(getActivity(), sortData);
        rvSort.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int pos, int type) {
                // Exactly one entry ends up marked as chosen, namely the tapped one.
                for (int i = 0; i < sortData.size(); i++) {
                    if (i == pos) {
                        sortData.get(i).setChoice(true);
                    } else {
                        sortData.get(i).setChoice(false);
                    }
                }
                sortAdapter.setDataRresh(sortData);
                // Maps positions 0–5 to the same sortType value; any other position leaves
                // sortType unchanged.
                switch (pos) {
//                      综合排序
                    case 0:
                        sortType = 0;
                        break;
                    case 1:
                        sortType = 1;
                        break;
                    case 2:
                        sortType = 2;
                        break;
                    case 3:
                        sortType = 3;
                        break;
                    case 4:
                        sortType = 4;
                        break;
                    case 5:
                        sortType = 5;
                        break;
                }
                // Closes the menu and reloads straight away, so a sort choice takes effect on tap.
                dropDownMenu.closeMenu();
                reLoad();
            }
        });
    }

    /**
     * Filter panel (tab 3). It has three groups: business direction (single choice, giving
     * businessType), other features (multi-choice, giving havePic and haveIntroduce) and ability
     * labels (multi-choice, giving labelTags). The ability group stays in sync with the horizontal
     * strip.
     */
    private void initShaiXuanView(View view) {
        tagYwFx = view.findViewById(R.id.tagYwFx);
        tagOther = view.findViewById(R.id.tagOther);
        tagNengLi = view.findViewById(R.id.tagNengLi);
        leftBtnBottom = view.findViewById(R.id.left_btn_bottom);
        rightBtnBottom = view.findViewById(R.id.right_btn_bottom);

        mYwFxTags.add(new ComTagFilterData("不限", "0"));
        mYwFxTags.add(new ComTagFilterData("一手买卖", "1"));
        mYwFxTags.add(new ComTagFilterData("二手买卖", "2"));
        mYwFxTags.add(new ComTagFilterData("租赁", "3"));
        tagYwFx.onCreateTagByObject(mYwFxTags, true);
        tagYwFx.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String tagName) {
                // An empty tagName means the single choice was cleared, giving 0. Otherwise the
                // key is parsed: tapping "租赁" has key "3", so businessType becomes 3.
                if (TextUtils.isEmpty(tagName)) {
                    businessType = 0;
                } else {
                    businessType = Integer.valueOf(mYwFxTags.get(position).getKey());
                }
            }
        });

        mOtherTags.add(new ComTagFilterData("有封面图", "1"));
        mOtherTags.add(new ComTagFilterData("有合作宣言", "2"));
        tagOther.onCreateTagByObject(mOtherTags, true);
        tagNengLi.onCreateTag(mNengLiTags, true);

        // Mirrors the panel's selection into the strip; the strip's listener in initContentView
        // does the reverse.
        tagNengLi.setMoreSelectClickListener(new TagFilterLabelView.OnMoreSelectClickListener() {
            @Override
            public void onClicked(int position, String tagName, List<Integer> selectlis, List<String> objectList) {
                mUserTagsRvAdapter.setSelect(selectlis);
            }
        });

//        清空选中的标签
        leftBtnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                clearShaiXuan();
            }
        });

//        标签筛选确认
        rightBtnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The tab counts as active when any of the three groups has a choice. Both
                // branches keep the "筛选" title; only the marked state differs.
                if (businessType == 0 && (tagOther.getSelectTagsIndex() == null || tagOther.getSelectTagsIndex().size() == 0)
                        && (tagNengLi.getSelectTagsIndex() == null || tagNengLi.getSelectTagsIndex().size() == 0)) {
                    dropDownMenu.setSelect(3, false);
                    dropDownMenu.setSelectedTabTextPosition("筛选", 3);
                } else {
                    dropDownMenu.setSelect(3, true);
                    dropDownMenu.setSelectedTabTextPosition("筛选", 3);
                }
                dropDownMenu.closeMenu();
                reLoad();
            }
        });
    }

    /**
     * Rebuilds all three tag groups without selection, empties the strip's selection and resets
     * businessType; sortType is left as it is.
     */
    private void clearShaiXuan() {
        //        清理三个层级
        tagYwFx.onCreateTagByObject(mYwFxTags, true);
        tagOther.onCreateTagByObject(mOtherTags, true);
        tagNengLi.onCreateTag(mNengLiTags, true);
        mUserTagsRvAdapter.setSelect(new ArrayList<Integer>());
        businessType = 0;

        dropDownMenu.setSelect(3, false);
        dropDownMenu.setSelectedTabTextPosition("筛选", 3);
    }

    /**
     * Used when a search suggestion is applied; it leaves the IM labels, sort and structure choice
     * untouched.
     */
    private void clearDropDownMenu() {
        clearCity();
        clearShaiXuan();
    }

    //加载IM标签
    private void loadIMLabel() {
        Map<String, String> maps = new HashMap<>();
        JSONObject metaDataSource = new JSONObject();
        metaDataSource.put("workerNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
        metaDataSource.put("type", Integer.valueOf(3));
        maps.put("msgBody", JSON.toJSONString(metaDataSource));

        String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50018", ASEComm.ASE_V, maps, new OAAseFastJsonCallback(getActivity(), url, maps) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response == null) {
                    ToastUtil.showSingletonToasts("标签获取失败");
                } else {
                    if (response.isSuccess()) {
                        // tagList is replaced even when the parse gives null. In that case
                        // tagsFilter keeps its old tags, and the menu's tab listener shows the
                        // "暂无数据" toast.
                        tagList = JJSMobileOAApi.getNoteList(response.getData(), LabelEntity.class);
                        if (tagList != null && tagList.size() >= 0) {
                            tagsFilter.onCreateTagByObject(tagList, true);
                        }
                    } else {
                        ToastUtil.showSingletonToasts("标签获取失败" + response.getErrorMsg());
                        return;
                    }
                }

            }

            @Override
            public void _onError(Throwable arg0) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("标签获取失败");
            }
        });
    }

    //搜索方法
    private void reLoad() {
        if (srfUser != null) {
            srfUser.post(new Runnable() {
                @Override
                public void run() {
                    srfUser.setRefreshing(true);
                }
            });
        }
    }

    private int pageNo = 1;

    /**
     * Builds one request from every filter field and fetches one page of 20 results. Keys put
     * later replace earlier ones, and requestMap is merged near the end, so a search suggestion's
     * keys win over the drop-down values.
     */
    private void loadData(final Boolean isRefresh) {

        // A refresh restarts at page 1 and load-more asks for the next page. Both failure
        // callbacks undo the increment so a retry asks for the same page again.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        // Without a region pick, the city code comes from the stored "citys_code" preference, with
        // a fixed fallback when that is unset.
        if (city != null && county != null) {
            params.put("cityCode", city.getCode());
        } else {
            params.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
        }

        if (county != null && !"buxian".equals(county.getCode())) {
            params.put("areaCode", county.getCode());
        }
        // Joins the non-placeholder town codes with commas; placeCode is still put when every
        // entry was the placeholder and the list ends up empty.
        if (townSelectedCity != null && townSelectedCity.size() > 0) {
            List<String> townCodeList = new ArrayList<>();
            for (City townCity : townSelectedCity) {
                if (!"buxian".equals(townCity.getCode())) {
                    townCodeList.add(townCity.getCode());
                }
            }
            params.put("placeCode", StringUtils.onListToString(townCodeList, ","));
        }

        if (businessType != 0) {
            params.put("businessType", "" + businessType);
        }
        if (sortType != 0) {
            params.put("sortType", "" + sortType);
        }

        // Selection indices map to fixed keys: index 0 sets havePic and index 1 sets
        // haveIntroduce, matching the mOtherTags order.
        List<Integer> otherIndex = tagOther.getSelectTagsIndex();

        if (otherIndex != null && otherIndex.size() > 0) {
            if (otherIndex.contains(0)) {
                params.put("havePic", "1");
            }
            if (otherIndex.contains(1)) {
                params.put("haveIntroduce", "1");
            }
        }

        // Converts IM label indices into label ids through tagList. This assumes tagsFilter was
        // built from the current tagList, which loadIMLabel keeps true by rebuilding the view
        // whenever the list changes.
        Object imTagsIndex = tagsFilter.getSelectTagsIndex();
        if (imTagsIndex != null && ((List<Integer>) imTagsIndex).size() > 0) {
            List<String> imTags = new ArrayList<>();
            List<Integer> tmpLis = (List<Integer>) imTagsIndex;
            for (Integer index : tmpLis) {
                imTags.add(tagList.get(index).getId() + "");
            }
            params.put("imTags", StringUtils.onListToString(imTags, ","));
            params.put("searchType", "8");
        }
        Object selectTagsName = tagNengLi.getSelectTagsName();
        if (selectTagsName != null && ((List<String>) selectTagsName).size() > 0) {
            params.put("labelTags", StringUtils.onListToString(((List<String>) selectTagsName), ","));
        }

        // Shares searchType "8" with the IM label branch; a searchType coming from requestMap
        // replaces it.
        if (!TextUtils.isEmpty(selectedEmpNumber)) {
            params.put("frameWorkerId", selectedEmpNumber);
            params.put("searchType", "8");
        }

        // A search suggestion's params are merged here and override same-named keys; without one,
        // the request is sent with "source"=1 instead.
        if (requestMap != null && requestMap.size() != 0) {
            params.putAll(requestMap);
        } else {
            params.put("source", "1");
        }

        // The page size of 20 is also the threshold below which a page is treated as the last one.
        params.put("pageNum", pageNo + "");
        params.put("pageSize", "20");

        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/cooperate/queryCooperateQueryVo";

        NetworkTask.getInstance().cancelTag(url);

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes response) {
                // Resets the refresh spinner, load-more and the no-data view before looking at the
                // result, so a previous empty state does not linger.
                closeLoadDialog();
                srfUser.setEnabled(true);
                srfUser.setRefreshing(false);
                rvUser.setHasLoadMore(true);
                layoutNodata.setVisibility(View.GONE);
                rvUser.setVisibility(View.VISIBLE);

                if (response.isSuccess()) {

                    List<SearchResultEntity> omSearchResultEntity = RequestUtil.dateArrayJson(response.getData(), SearchResultEntity.class);

                    if (omSearchResultEntity != null && omSearchResultEntity.size() > 0) {
                        // Only non-empty pages reach the adapter, together with the isRefresh
                        // flag. After a refresh the list scrolls back to the top on the next
                        // frame.
                        mSearchUserListAdapter.addItems(omSearchResultEntity, isRefresh);
                        if (isRefresh) {
                            rvUser.post(new Runnable() {
                                @Override
                                public void run() {
                                    rvUser.scrollToPosition(0);
                                }
                            });
                        }
                    }

                    // A short page ends paging: 13 rows shows "已经到底了" and turns load-more off.
                    // Exactly 20 rows keeps it on; if the next page then comes back empty, that
                    // empty response turns it off.
                    if (omSearchResultEntity != null && omSearchResultEntity.size() > 0) {
                        if (omSearchResultEntity != null && omSearchResultEntity.size() < 20) {
                            rvUser.setNoMoreText("已经到底了");
                            rvUser.setNoLoadMoreHideView(false);
                            rvUser.setHasLoadMore(false);
                        } else {
                            rvUser.setHasLoadMore(true);
                        }
                    } else {
                        // An empty first page swaps the list for the no-data layout; an empty
                        // later page only ends paging.
                        if (pageNo == 1) {
                            rvUser.setNoLoadMoreHideView(true);
                            layoutNodata.setVisibility(View.VISIBLE);
                            rvUser.setVisibility(View.GONE);
                        }
                        rvUser.setNoMoreText("已经到底了");
                        rvUser.setHasLoadMore(false);
                    }

                } else {
                    // A server-side failure keeps the current list, shows the message and rolls
                    // back a load-more page number.
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    if (!isRefresh) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                srfUser.setRefreshing(false);
                if (!isRefresh) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * A result carrying data for REQUESTCODE_DETAILS is passed straight up to the host activity,
     * which is then finished.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == REQUESTCODE_DETAILS) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }

    }

    /**
     * Fetches the structure tree. On success with data it caches the raw JSON under
     * "findStructureInfo" and fills the first column. On a server failure or a transport error it
     * shows a toast and falls back to the cached JSON when one exists.
     */
    private void getOrganInfo() {
        Map<String, String> params = new HashMap<>();
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/cooperate/findStructureInfo";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    mOrganInfoList = JSON.parseArray(response.getData(), OrganInfo.class);
                    if (mOrganInfoList != null && mOrganInfoList.size() > 0) {
                        AppPrefs.get(getActivity()).putString("findStructureInfo", response.getData());
                        if (mMenJiaGouFAdapter != null) {
                            mMenJiaGouFAdapter.setData(mOrganInfoList);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    if (!TextUtils.isEmpty(AppPrefs.get(getActivity()).getString("findStructureInfo", ""))) {
                        mOrganInfoList = JSON.parseArray(AppPrefs.get(getActivity()).getString("findStructureInfo", ""), OrganInfo.class);
                        if (mOrganInfoList != null && mOrganInfoList.size() > 0) {
                            if (mMenJiaGouFAdapter != null) {
                                mMenJiaGouFAdapter.setData(mOrganInfoList);
                            }
                        }
                    }
                }

            }

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
                if (!TextUtils.isEmpty(AppPrefs.get(getActivity()).getString("findStructureInfo", ""))) {
                    mOrganInfoList = JSON.parseArray(AppPrefs.get(getActivity()).getString("findStructureInfo", ""), OrganInfo.class);
                    if (mOrganInfoList != null && mOrganInfoList.size() > 0) {
                        if (mMenJiaGouFAdapter != null) {
                            mMenJiaGouFAdapter.setData(mOrganInfoList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Structure placeholder, detected by its "buxian" empNumber when deciding whether a
     * subordinate list already has one.
     */
    private OrganInfo getOrganInfoBX() {
        OrganInfo city = new OrganInfo();
        city.setEmpNumber("buxian");
        city.setEmpName("不限");
        return city;
    }

    /**
     * Assigned in initContentView; reLoad checks it for null, while the loadData callbacks use it
     * directly.
     */
    private CustomRefreshLayout srfUser;

    /**
     * Loads the ability labels. On a non-empty result it replaces mNengLiTags and pushes the new
     * list into both the filter panel and the strip. Reassigning the field alone would not reach
     * the adapter, which is why setList is called explicitly.
     */
    private void queryPersonLabels() {
        Map<String, String> params = new HashMap<>();
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/cooperate/queryPersonLabels";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    mNengLiTags = JSON.parseArray(response.getData(), String.class);
                    if (mNengLiTags != null && mNengLiTags.size() > 0) {
                        tagNengLi.onCreateTag(mNengLiTags, true);
                        mUserTagsRvAdapter.setList(mNengLiTags);
                        mUserTagsRvAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToasts(msg);
            }
        });
    }

    //    清空联动
    private void clearSearch() {
        if (requestMap != null) {
            requestMap.clear();
        }

        if (searchEdit != null) {
            searchEdit.setText("");
        }

    }

    /**
     * Public reset for the host: clears the filter, region and IM-label panels and closes the
     * menu. It does not reload; the sort choice and the structure unit are kept.
     */
    public void clearDrop() {
        clearShaiXuan();
        clearCity();
        clearTag();
        dropDownMenu.closeMenu();
    }

    /**
     * Host entry point for a picked search suggestion. typeSearch chooses which name fills the
     * search box, with the cursor moved to its end. The separate searchType field, inside
     * getMapParamsFromSearch, chooses the request key. Region and filter panels are then cleared
     * and the list reloads. A null suggestion only empties requestMap and reloads.
     */
    public void setResultCall(SearchResultEntity resultCall, final EditTextWithDelete searchEdit) {
        this.searchEdit = searchEdit;
        if (resultCall == null) {
//            清空数据
            if (requestMap != null) {
                requestMap.clear();
            }
            reLoad();
        } else {
            switch (resultCall.getTypeSearch()) {
                case 1:
                    requestMap = getMapParamsFromSearch(resultCall, false);

                    // Type 1 shows the city name; a missing name leaves the box empty instead of
                    // showing "null".
                    StringBuffer cityNameBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(resultCall.getCityName())) {
                        cityNameBuffer.append(resultCall.getCityName());
                    }
                    searchEdit.setText(cityNameBuffer.toString());
                    Selection.setSelection((searchEdit).getText(), searchEdit.getText().length());
                    break;
                case 2:
                    requestMap = getMapParamsFromSearch(resultCall, false);
                    StringBuffer areaNameBuffer = new StringBuffer();
                    // The place name is preferred, and the area name is used only when the place
                    // name is empty.
                    if (!TextUtils.isEmpty(resultCall.getPlaceName())) {
                        areaNameBuffer.append(resultCall.getPlaceName());
                    } else if (!TextUtils.isEmpty(resultCall.getAreaName())) {
                        areaNameBuffer.append(resultCall.getAreaName());
                    }
                    searchEdit.setText(areaNameBuffer.toString());
                    Selection.setSelection((searchEdit).getText(), searchEdit.getText().length());
                    break;
                case 3:
                    requestMap = getMapParamsFromSearch(resultCall, false);

                    StringBuffer LpNameBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(resultCall.getLpName())) {
                        LpNameBuffer.append(resultCall.getLpName());
                    }
                    searchEdit.setText(LpNameBuffer.toString());
                    Selection.setSelection((searchEdit).getText(), searchEdit.getText().length());
                    break;
                case 4:
                    StringBuffer idBuffer = new StringBuffer();
                    if (!TextUtils.isEmpty(resultCall.getKeyWords())) {
                        idBuffer.append(resultCall.getKeyWords());
                    }
                    searchEdit.setText(idBuffer.toString());
                    Selection.setSelection((searchEdit).getText(), searchEdit.getText().length());
                    requestMap = getMapParamsFromSearch(resultCall, false);

                    break;
                case 5:
                    // Unlike types 1–4, types 5–7 pass the value straight to setText with no empty
                    // check.
                    searchEdit.setText(resultCall.getKeyWords());
                    Selection.setSelection((searchEdit).getText(), searchEdit.getText().length());
                    requestMap = getMapParamsFromSearch(resultCall, false);
                    break;
                case 6:
                    searchEdit.setText(resultCall.getBranchName());
                    Selection.setSelection((searchEdit).getText(), searchEdit.getText().length());
                    requestMap = getMapParamsFromSearch(resultCall, false);

                    break;
                case 7:
                    searchEdit.setText(resultCall.getSchoolName());
                    Selection.setSelection((searchEdit).getText(), searchEdit.getText().length());
                    requestMap = getMapParamsFromSearch(resultCall, false);

                    break;
            }
            // Clearing runs after requestMap is set, so the suggestion replaces the region and
            // filter choices instead of being combined with them.
            clearDropDownMenu();
            reLoad();
        }
    }

    /**
     * Builds params for a suggestion. searchType 1–7 each add one key (cityCode, areaCode,
     * placeCode, LpId, workerIds, branchId or schoolId); other values add none but are still sent
     * as searchType. isRefresh true leaves sortType out. Example: searchType 2 with sortType 3
     * gives workerId, areaCode, searchType "2" and sortType "3".
     */
    public Map<String, String> getMapParamsFromSearch(SearchResultEntity resultCall, boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());

        switch (resultCall.getSearchType()) {
            case 1:
                params.put("cityCode", resultCall.getCityCode());
                break;
            case 2:
                params.put("areaCode", resultCall.getAreaCode());
                break;
            case 3:
                params.put("placeCode", resultCall.getPlaceCode());
                break;
            case 4:
                params.put("LpId", resultCall.getLpId());
                break;
            case 5:
                params.put("workerIds", resultCall.getWorkerId());
                break;
            case 6:
                params.put("branchId", resultCall.getBranchId());
                break;
            case 7:
                params.put("schoolId", resultCall.getSchoolId());
                break;
        }

        params.put("searchType", resultCall.getSearchType() + "");

        // sortType is copied in when the map is built, so a later sort change is overridden by
        // this stale value when loadData merges requestMap, until a new suggestion rebuilds it.
        if (!isRefresh && sortType != 0) {
            params.put("sortType", sortType + "");
        }

        return params;
    }
}
