/*
 * A fragment for finding a residential community: it shows recommended and nearby results and
 * keyword results, keeps a per-worker search history as tags, and turns a picked community into a
 * result, an event or a new screen. The host calls setIntent, setDgView, showHistory, setCityCode
 * or setYiXiangHouse before the view is created, because onCreateView reads those fields once
 * while building adapters and the history area. Each query goes to one endpoint through
 * NetworkTask. The query's CommonHttpResponseHandler posts success or error codes to the shared
 * handler, which parses the JSON and refreshes the matching list. Every pick ends in itemClick or
 * the history-tag click, where houseTab and the caller class names choose what happens.
 */
package com.belrario.oa.tab.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.YiXiangHouse;
import com.belrario.deal.library.mydeal.event.CommEsfSearchEvent;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.activity.RecordPropertyActivity;
import com.belrario.esf.activity.RentDegreeOfHouseActivity;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.esf.utils.EsfHouseUtils;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.JJSOAAplication;
import com.belrario.oa.assignment.LookHouseTravelActivity;
import com.belrario.oa.dial_400.activity.ArrangeLookHouseAcitvity;
import com.belrario.oa.esf.OnFragmentClickListener;
import com.belrario.oa.esf.activity.BuildingListActivity;
import com.belrario.oa.esf.adapter.SearchCommunityEsfAdapter;
import com.belrario.oa.esf.fragment.CommonBuildingInfoFragment;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.CustomListView;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.autoflowlayout.AutoFlowLayout;
import com.belrario.widget.autoflowlayout.FlowAdapter;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.deal.LpNameEntity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBuildingFragment extends Fragment implements CustomListView.OnLoadMoreListener, OnFragmentClickListener, OnTextChangeListener, View.OnClickListener {
    /**
     * Created lazily by onFragmentClick and reused while it is still added to the fragment
     * manager.
     */
    CommonBuildingInfoFragment commonBuildingInfoFragment;
    private FragmentTransaction fragmentTransaction;
    /**
     * Starts as an empty string rather than null, so equals calls on it never throw. Any non-blank
     * value is sent as the "context" query parameter.
     */
    private String keyword = "";
    /**
     * The "whichClass" extra fills clz, which is matched against the trip activities' simple
     * names. The "clz" extra fills newclz, which is matched against RecordPropertyActivity and
     * RentDegreeOfHouseActivity.
     */
    private String cityCode, countyCode, townCode, clz, newclz;
    private int houseType;
    private EditText keywordView;
    /**
     * Filled only by SEARCH_NEAR_SUCCESS. setNearMsg uses it to decide whether the nearby section
     * is visible.
     */
    private List<SeachCommunity> nearList = new ArrayList<>();
    private List<SeachCommunity> nearList_3;
    private List<SeachCommunity> recommendList = new ArrayList<>();
    /**
     * Replaced with a fresh list on every keyword result, so click positions always index the
     * latest result set.
     */
    private List<SeachCommunity> searchList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every nearby result, with the current hintSubButton value.
     */
    private SearchCommunityEsfAdapter nearCommunityAdapter;
    private SearchCommunityEsfAdapter seachCommunityAdapter;
    /**
     * Adapter for the keyword result list shown in customListView. The recommended list uses
     * seachCommunityAdapter instead.
     */
    private SearchCommunityEsfAdapter seachCommunityAdapter1;
    private ListView nearListView = null;
    private ListView recommendListView = null;
    private CustomListView customListView;
    private ScrollView layoutContainer;
    /**
     * Set true only when a typed keyword triggers a query, and cleared on its result or error. An
     * empty result shows a message only while this is true, so empty load-more results stay
     * silent.
     */
    private boolean isSearch = false;
    private TextView tvNearHint, tvNearNullMsg;
    private TextView tvRecommedMsg;
    /**
     * Holds the host without keeping it alive. The cast in initView requires the host to be a
     * BaseSearchFragmentActivity.
     */
    WeakReference<BaseSearchFragmentActivity> searchEsfBuildingActivityWeakReference;
    OwnDialog myDialog;
    private Intent intent;
    /**
     * These codes are passed in success and failure pairs to CommonHttpResponseHandler and come
     * back as msg.what in handler.
     */
    public static final int SEARCH_NEAR_SUCCESS = 200;
    public static final int SEARCH_RECOMMEND_SUCCESS = 201;
    public static final int SEARCH_KEYWORDS_SUCCESS = 202;
    public static final int SEARCH_NEAR_ERROR = 404;
    public static final int SEARCH_RECOMMEND_ERROR = 405;
    public static final int SEARCH_KEYWORDS_ERROR = 406;
    private FrameLayout noDataFLayout;
    /**
     * Chooses the pick behaviour in itemClick: 0 returns a result, 3 or 5 post a
     * CommEsfSearchEvent, 4 opens BuildingListActivity, 7 returns name and id, and any other value
     * records history. History tags are shown only for 1, 2 and 7.
     */
    private int houseTab;
    /**
     * Taken from the intent and passed on unchanged to BuildingListActivity.
     */
    private ArrayList<String> arrayList;
    private FrameLayout flBuildingLayoutMain;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds views and listeners. It reads hintSubButton when building the recommended and keyword
     * adapters, so getIntentData and setDgView must run before it.
     */
    private void initView(View view) {
        searchEsfBuildingActivityWeakReference = new WeakReference<>((BaseSearchFragmentActivity) getActivity());
        // Makes the host route keyword changes from its search box to onKeyChange.
        searchEsfBuildingActivityWeakReference.get().setOnKeyListener(this);
        nearListView = (ListView) view.findViewById(R.id.nearListView);
        noDataFLayout = (FrameLayout) view.findViewById(R.id.no_data_fLayout);
        nearListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Nearby rows map one to one onto nearList indices.
                itemClick(position, nearList.get(position));
            }
        });
        recommendListView = (ListView) view.findViewById(R.id.listView);
        // Starts with no data. The recommended rows arrive later through addData in the
        // SEARCH_RECOMMEND_SUCCESS branch. The last argument is 1 when hintSubButton is set,
        // otherwise 0.
        seachCommunityAdapter = new SearchCommunityEsfAdapter(getContext(), null, 3, hintSubButton ? 1 : 0);
        // Tapping a row's sub-button opens the building detail fragment with pcId 1, passing the
        // community's id and name as the location and street arguments.
        seachCommunityAdapter.setOnSubDirectoryListener(new SearchCommunityEsfAdapter.OnSubDirectoryListener() {
            @Override
            public void onSubDirectory(int pos) {
                SeachCommunity seachCommunity = recommendList.get(pos);
                if (recommendList != null && recommendList.size() > pos)
                    onFragmentClick(seachCommunity, seachCommunity.getId(), seachCommunity.getName(), 1, seachCommunity.getName());
            }
        });
        recommendListView.setAdapter(seachCommunityAdapter);
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                itemClick(position, recommendList.get(position));
            }
        });
        tvNearHint = (TextView) view.findViewById(R.id.tvNear);
        tvNearNullMsg = (TextView) view.findViewById(R.id.tvNearMsg);
        tvRecommedMsg = (TextView) view.findViewById(R.id.tvRecommedMsg);
        flBuildingLayoutMain = (FrameLayout) view.findViewById(R.id.fl_building_layout_main);
        layoutContainer = (ScrollView) view.findViewById(R.id.layoutContainer);
        customListView = (CustomListView) view.findViewById(R.id.customListView);
        seachCommunityAdapter1 = new SearchCommunityEsfAdapter(getContext(), searchList, 3, hintSubButton ? 1 : 0);
        seachCommunityAdapter1.setOnSubDirectoryListener(new SearchCommunityEsfAdapter.OnSubDirectoryListener() {
            @Override
            public void onSubDirectory(int pos) {
                // Ignores positions left over from an older, longer result list.
                if (searchList == null || searchList.size() <= pos) {
                    return;
                }
                SeachCommunity seachCommunity = searchList.get(pos);
                if (searchList != null && searchList.size() > pos)
                    onFragmentClick(seachCommunity, seachCommunity.getId(), seachCommunity.getName(), 1, seachCommunity.getName());
            }
        });
        customListView.setAdapter(seachCommunityAdapter1);
        // Pull-to-refresh and load-more are both turned off, although this fragment is still
        // registered as the load listener.
        customListView.setCanRefresh(false);
        customListView.setOnLoadListener(this);
        customListView.setCanLoadMore(false);
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // List positions are one ahead of searchList, so position 1 maps to index 0.
                int p = position - 1;
                if (searchList == null || searchList.size() <= p) {
                    return;
                }
                itemClick(position, searchList.get(p));
            }
        });

        mEsfSearchHistoryLayout = (LinearLayout) view.findViewById(R.id.esf_search_history_layout);
        mDeleteImg = (ImageView) view.findViewById(R.id.delete_img);
        mTagGroup_layout = (RelativeLayout) view.findViewById(R.id.tagGroup_layout);
        autoFlowLayout = (AutoFlowLayout) view.findViewById(R.id.autoFlowLayout);
        rl_expand = (RelativeLayout) view.findViewById(R.id.rl_expand);
        tv_expand = (TextView) view.findViewById(R.id.tv_expand);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        mDeleteImg.setOnClickListener(this);
        autoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A history tag pick: post the matching event, move the tag to the front, save the
                // history, then return RESULT_OK with the community and close the activity.
                SeachCommunity seachCommunity = historyList.get(position);
                LpShaiXuan lpShaiXuan = new LpShaiXuan();
                lpShaiXuan.setLpId(seachCommunity.getId());
                lpShaiXuan.setLpName(seachCommunity.getName());
                lpShaiXuan.setHouseTab(houseTab);
                // When newclz is set, only the two named screens receive the SeachCommunity
                // itself. Any other non-empty newclz posts nothing. An empty newclz posts an
                // LpShaiXuan carrying id, name and houseTab.
                if (!TextUtils.isEmpty(newclz)) {
                    if (RecordPropertyActivity.class.getSimpleName().equals(newclz) || RentDegreeOfHouseActivity.class.getSimpleName().equals(newclz)) {
                        EventBus.getDefault().post(seachCommunity);
                    }
                } else {
                    EventBus.getDefault().post(lpShaiXuan);
                }

                // Moves the picked tag to the front. For example, tapping C in [A, B, C] saves [C,
                // A, B].
                historyList.remove(position);
                historyList.add(0, seachCommunity);
                EsfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("seachCommunity", seachCommunity);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
        });


        autoFlowLayout.setOnLongItemClickListener(new AutoFlowLayout.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(final int position, View view1) {
                // A long press only reveals that tag's delete icon. The entry is removed when the
                // icon itself is tapped.
                final ImageView iv = (ImageView) view1.findViewById(R.id.iv_delete);
                iv.setVisibility(View.VISIBLE);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Removes the entry and saves the list. It then clears the tag views,
                        // reloads the history from storage and rebuilds the tags, so the view
                        // always matches what was saved.
                        historyList.remove(position);
                        EsfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                        autoFlowLayout.clearViews();
                        historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                        initData();
                    }
                });
            }
        });

        rl_expand.setOnClickListener(this);
        //删除历史数据回调
        autoFlowLayout.setDataNotityListerner(new AutoFlowLayout.DataNotityListerner() {
            @Override
            public void callBack(int size) {
                // Keeps only the first size + 1 stored entries when more are stored. For example,
                // size 5 with 9 entries keeps indices 0 to 5, saves those 6 and redraws. With size
                // + 1 entries or fewer, nothing is changed.
                historyList.clear();
                tempList.clear();
                historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                if (historyList != null && historyList.size() > 0) {
                    if (historyList.size() > size + 1) {
                        for (int i = 0; i < historyList.size(); i++) {
                            if (i < size + 1) {
                                tempList.add(historyList.get(i));
                            }
                        }

                        if (tempList != null && tempList.size() > 0) {
                            EsfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), tempList);
                            autoFlowLayout.clearViews();
                            historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                            initData();
                        }
                    }
                }
            }
        });
        // With history hidden, the empty-state message is shown straight away in place of the tag
        // area.
        if (!isShowHistory) {
            showNoData("请输入关键字搜索");
            mEsfSearchHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters are not taken from the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_building, null);
        // Without a prior setIntent call, all intent-backed fields keep their defaults: houseTab
        // 0, clz and newclz null.
        if (intent != null) {
            getIntentData();
        }
        // Must be set before initData, because the FlowAdapter built there uses it to inflate each
        // tag.
        mLayoutInflater = LayoutInflater.from(getActivity());
        initView(view);
        SystemUtils.hideInput(getActivity());
        // The recommended query runs 500 ms after view creation. It uses whatever keyword and
        // location codes are set at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                seachCommunityList(SEARCH_RECOMMEND_SUCCESS, SEARCH_RECOMMEND_ERROR);
            }
        }, 500);
        // History is stored per worker id, so each user sees only their own tags.
        historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        initData();
        return view;
    }

    /**
     * Rebuilds the history tags from historyList. For an empty history it hides the area and saves
     * the empty or null list back to storage.
     */
    private void initData() {
        if (houseTab == 1 || houseTab == 2 || houseTab == 7) {
            if (historyList == null || historyList.size() == 0) {
                mEsfSearchHistoryLayout.setVisibility(View.GONE);
                EsfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
            } else {
                // Cleared first so names do not pile up across rebuilds. tagsContent stays in
                // historyList order, which lets tag positions index historyList directly.
                tagsContent.clear();
                for (SeachCommunity commHistory : historyList) {
                    String name = commHistory.getName();
                    tagsContent.add(name);
                }
                flowAdapter = new FlowAdapter(tagsContent) {
                    @Override
                    public View getView(int position) {
                        View vChild = mLayoutInflater.inflate(R.layout.item_esfbuilding_tag, null);
                        TextView mTextView = (TextView) vChild.findViewById(R.id.tv_tags_name);
                        mTextView.setText(tagsContent.get(position));
                        return vChild;
                    }
                };

                autoFlowLayout.setAdapter(flowAdapter);
                // The tags are filled in even when history is hidden, but the area only becomes
                // visible when isShowHistory is true.
                mEsfSearchHistoryLayout.setVisibility(isShowHistory ? View.VISIBLE : View.GONE);
                autoFlowLayout.setMaxLines(3);
                autoFlowLayout.setVerticalSpace(24);
                autoFlowLayout.setHorizontalSpace(24);
            }
        } else {
            mEsfSearchHistoryLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Registers again as key listener whenever this fragment is shown, so keyword changes reach it
     * after the detail fragment is popped.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            searchEsfBuildingActivityWeakReference.get().setOnKeyListener(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens CommonBuildingInfoFragment over this one. The callers in this file pass the community
     * id as location and its name as street and villageName.
     */
    @Override
    public void onFragmentClick(SeachCommunity seach, String location, String street, int pcId, String villageName) {
        BaseSearchFragmentActivity searchEsfBuildingActivity = searchEsfBuildingActivityWeakReference.get();
        // pcId 1 changes the host search box hint before the detail fragment appears.
        if (searchEsfBuildingActivity != null && pcId == 1)
            searchEsfBuildingActivity.keywordView.setHint("搜索栋阁号");
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_back_left_in, R.anim.slide_right_out);
        // A new detail fragment is created, configured and put on the back stack only when none is
        // added yet. An already-added one is just shown again, without new data being set.
        if (commonBuildingInfoFragment == null || !commonBuildingInfoFragment.isAdded()) {
            commonBuildingInfoFragment = new CommonBuildingInfoFragment();
            commonBuildingInfoFragment.setSeachCommunity(seach, location, street, null, pcId, villageName, (BaseSearchFragmentActivity) getActivity(), true);
            commonBuildingInfoFragment.setIntent(intent);
            fragmentTransaction.add(R.id.fl_building_layout_main, commonBuildingInfoFragment);
            fragmentTransaction.addToBackStack(null);
        }
        // Hides this fragment instead of replacing it, so its lists and state survive a back
        // press.
        fragmentTransaction.hide(this).show(commonBuildingInfoFragment);
        fragmentTransaction.commit();
    }

    /**
     * With a blank keyword, shows the nearby and recommended container and keeps the stored
     * keyword unchanged. With a non-blank keyword, stores it and requests matching communities.
     */
    @Override
    public void onKeyChange(String keyword) {
        if (StringUtil.nullOrBlank(keyword)) {
            setNearMsg();
            layoutContainer.setVisibility(View.VISIBLE);
            customListView.setVisibility(View.GONE);
            if (!isShowHistory) {
                showNoData("请输入关键字搜索");
            }
        } else {
            this.keyword = keyword;
            layoutContainer.setVisibility(View.GONE);
            customListView.setVisibility(View.VISIBLE);
            isSearch = true;
            seachCommunityList(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
        }
    }

    /**
     * Has effect only when called before onCreateView. If an intent is set, getIntentData then
     * overwrites this value from the "hintSubButton" extra.
     */
    public void setDgView(boolean isDg) {
        hintSubButton = isDg;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Used only for houseTab 7, to reject a community that is already chosen.
     */
    public void setYiXiangHouse(List<YiXiangHouse> yiXiangHouseList) {
        this.yiXiangHouseList = yiXiangHouseList;
    }

    /**
     * A TextWatcher version of onKeyChange. Unlike onKeyChange, it stores every change into
     * keyword, blank text included.
     */
    class KeyWordListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!keyword.equals(s)) {
                keyword = s.toString();
                if (StringUtil.nullOrBlank(keyword)) {
                    setNearMsg();
                    layoutContainer.setVisibility(View.VISIBLE);
                    customListView.setVisibility(View.GONE);
                } else {
                    layoutContainer.setVisibility(View.GONE);
                    customListView.setVisibility(View.VISIBLE);
                    isSearch = true;
                    seachCommunityList(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Most recent entries are first. Positions from autoFlowLayout clicks index into this list.
     */
    List<SeachCommunity> historyList = new ArrayList<>();

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Reads the caller's settings. houseTab keeps its current value when the extra is absent.
     */
    private void getIntentData() {
        houseTab = intent.getIntExtra("houseTab", houseTab);
        clz = intent.getStringExtra("whichClass");
        newclz = intent.getStringExtra("clz");
        hintSubButton = intent.getBooleanExtra("hintSubButton", false);
        // These two callers always get the sub-button mode, whatever the "hintSubButton" extra
        // says.
        if (!TextUtils.isEmpty(newclz)) {
            if (RecordPropertyActivity.class.getSimpleName().equals(newclz) || RentDegreeOfHouseActivity.class.getSimpleName().equals(newclz)) {
                hintSubButton = true;
            }
        }
        try {
            cityCode = intent.getStringExtra("cityCode");
            if (TextUtils.isEmpty(cityCode)) {
            }
            countyCode = intent.getStringExtra("countyCode");
            townCode = intent.getStringExtra("townCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        houseType = intent.getIntExtra("houseType", -1);
        arrayList = intent.getStringArrayListExtra("arrayList");
    }

    /**
     * Tag labels, kept in historyList order.
     */
    List<String> tagsContent = new ArrayList<>();

    /**
     * Builds the query and sends it. The city, county and town codes are left out for the
     * LookHouseTravelActivity caller. Blank codes and a blank keyword are skipped. For example,
     * cityCode "A" with keyword "x" sends {cityCode: A, context: x}. The response comes back to
     * handler as `what` or `failWhat`.
     */
    private void seachCommunityList(final int what, int failWhat) {
        Map<String, String> map = new HashMap<>();
        if (clz == null || !LookHouseTravelActivity.class.getSimpleName().equals(clz)) {
            if (!StringUtil.nullOrBlank(cityCode)) {
                map.put("cityCode", cityCode);
            }
            if (!StringUtil.nullOrBlank(countyCode)) {
                map.put("areaCode", countyCode);
            }
            if (!StringUtil.nullOrBlank(townCode)) {
                map.put("placeCode", townCode);
            }
        }
        if (!StringUtil.nullOrBlank(keyword)) {
            map.put("context", keyword);
        }

        final String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new CommonHttpResponseHandler(handler, what, failWhat, getContext(), url, map));

    }

    /**
     * Bound to the looper of the thread that constructs the fragment. The response body arrives
     * under the bundle key "result". Any exception while handling the result falls back to
     * setNearMsg.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String json = msg.getData().getString("result");
            try {
                ArrayList<SeachCommunity> list;
                switch (msg.what) {
                    case SEARCH_NEAR_SUCCESS:
                        nearList = parseData(json);
                        nearCommunityAdapter = new SearchCommunityEsfAdapter(getContext(), nearList, 3, hintSubButton ? 1 : 0);
                        // houseTab 3 or 5 sets the adapter's flags to (false, true), and 4 sets
                        // them to (true, false). Other tabs keep the adapter's defaults.
                        if (houseTab == 3 || houseTab == 5)
                            nearCommunityAdapter.setIsShowDgh(false, true);
                        else if (houseTab == 4)
                            nearCommunityAdapter.setIsShowDgh(true, false);
                        nearCommunityAdapter.setOnSubDirectoryListener(new SearchCommunityEsfAdapter.OnSubDirectoryListener() {
                            @Override
                            public void onSubDirectory(int pos) {
                                SeachCommunity seachCommunity = nearList.get(pos);
                                if (nearList != null && nearList.size() > pos)
                                    onFragmentClick(seachCommunity, seachCommunity.getId(), seachCommunity.getName(), 1, seachCommunity.getName());
                            }
                        });
                        nearListView.setAdapter(nearCommunityAdapter);
                        nearCommunityAdapter.notifyDataSetChanged();
                        setNearMsg();
                        break;

                    case SEARCH_NEAR_ERROR:
                        setNearMsg();
                        break;
                    case SEARCH_RECOMMEND_SUCCESS:
                        recommendList = parseData(json);
                        seachCommunityAdapter.addData(recommendList, true);
                        if (houseTab == 3 || houseTab == 5)
                            seachCommunityAdapter.setIsShowDgh(false, true);
                        else if (houseTab == 4)
                            seachCommunityAdapter.setIsShowDgh(true, false);
                        seachCommunityAdapter.notifyDataSetChanged();
                        break;
                    case SEARCH_KEYWORDS_SUCCESS:
                        // parseData returns an empty list when the request fails or the JSON
                        // cannot be read, so the empty branch below also covers those cases.
                        list = (ArrayList<SeachCommunity>) parseData(json);
                        searchList = new ArrayList<>();
                        if (CommonUtil.isEmpty(list)) {
                            if (isSearch) {
                                // With history hidden, the empty result is shown in the no-data
                                // layout. Otherwise a toast is used, so the history tags stay in
                                // view.
                                if (!isShowHistory) {
                                    showNoData("没有搜索到相关房源");
                                } else {
                                    ToastUtil.showSingletonToast("没有搜索到相关房源");
                                }
                            }
                        } else {
                            searchList.addAll(list);
                            closeNoData();
                        }
                        // The adapter receives the list even when it is empty. This is the only
                        // keyword branch that also sets the flags for houseTab 7.
                        seachCommunityAdapter1.addData(list, true);
                        if (houseTab == 3 || houseTab == 5)
                            seachCommunityAdapter1.setIsShowDgh(false, true);
                        else if (houseTab == 4)
                            seachCommunityAdapter1.setIsShowDgh(true, false);
                        else if (houseTab == 7)
                            seachCommunityAdapter1.setIsShowDgh(false, false);
                        seachCommunityAdapter1.notifyDataSetChanged();
                        isSearch = false;
                        break;
                    case SEARCH_KEYWORDS_ERROR:
                        // Ends any load-more indicator and clears isSearch, so a later empty
                        // result is not reported for this failed query.
                        customListView.onLoadMoreComplete();
                        isSearch = false;
                        break;
                }
            } catch (Exception e) {
                setNearMsg();
                e.printStackTrace();
            }
        }
    };

    /// 点击事件
    public void itemClick(int pos, SeachCommunity seachCommunity) {
        SystemUtils.hideInput(getActivity());
        // Picks opened from a trip screen go to BuildingListActivity without closing this screen.
        // from_400 is true only for ArrangeLookHouseAcitvity.
        if (clz != null && (clz.equals(LookHouseTravelActivity.class.getSimpleName()) || clz.equals(ArrangeLookHouseAcitvity.class.getSimpleName()))) {//从行程进入的搜索小区
            Intent intent = new Intent(getContext(), BuildingListActivity.class);
            //true,来自400
            if (clz.equals(LookHouseTravelActivity.class.getSimpleName())) {
                intent.putExtra("from_400", false);
            } else {
                intent.putExtra("from_400", true);
            }
            intent.putExtra("seachCommunity", seachCommunity);
            intent.putStringArrayListExtra("arrayList", arrayList);
            startActivity(intent);
        } else {//正常流程进入的搜索小区
            // houseTab 0 simply returns the community to the caller with RESULT_OK.
            if (houseTab == 0) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("seachCommunity", seachCommunity);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            } else if (houseTab == 3 || houseTab == 5) {
                CommEsfSearchEvent commEsfSearchEvent = new CommEsfSearchEvent();
                LpNameEntity lpNameEntity = new LpNameEntity();
                lpNameEntity.setId(seachCommunity.getId());
                lpNameEntity.setArea(seachCommunity.getArea());
                lpNameEntity.setAreaName(seachCommunity.getAreaName());
                lpNameEntity.setCity(seachCommunity.getCity());
                lpNameEntity.setCityName(seachCommunity.getCityName());
                lpNameEntity.setName(seachCommunity.getName());
                lpNameEntity.setPlace(seachCommunity.getPlace());
                lpNameEntity.setPlaceName(seachCommunity.getPlaceName());
                commEsfSearchEvent.setLpNameEntity(lpNameEntity);
                EventBus.getDefault().post(commEsfSearchEvent);
                getActivity().finish();
            } else if (houseTab == 4) {
                Intent intent = new Intent(getActivity(), BuildingListActivity.class);
                intent.putExtra("from_400", false);
                intent.putExtra("seachCommunity", seachCommunity);
                intent.putStringArrayListExtra("arrayList", arrayList);
                // Finishes right after starting, so request code 205 is never delivered back to
                // this fragment.
                startActivityForResult(intent, 205);
                getActivity().finish();
            } else if (houseTab == 7) {
                // A match needs both the house area id and name to equal the picked community's. A
                // duplicate shows a toast and returns without closing.
                if (yiXiangHouseList != null && yiXiangHouseList.size() > 0 && seachCommunity != null) {
                    for (YiXiangHouse house : yiXiangHouseList) {
                        if (house.getHouseAreaId().equals(seachCommunity.getId()) && house.getHouseAreaName().equals(seachCommunity.getName())) {
                            ToastUtil.showSingletonToast("已选择该房源，无需重复选择");
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("name", seachCommunity.getName());
                intent.putExtra("id", seachCommunity.getId());
                // Returns with result code 1, not RESULT_OK, carrying only name and id.
                getActivity().setResult(1, intent);
                getActivity().finish();
            } else {
                // Default pick: add the community to history unless a name matches ignoring case.
                // A new entry goes to the front, while an existing one keeps its place. Then save,
                // post the event chosen by newclz, return RESULT_OK and finish.
                boolean isEcis = false;
                if (historyList != null) {
                    for (SeachCommunity commHistory : historyList) {
                        if (commHistory.getName().equalsIgnoreCase(seachCommunity.getName())) {
                            isEcis = true;
                        }
                    }
                    if (!isEcis) {
                        historyList.add(0, seachCommunity);
                    }
                } else {
                    historyList = new ArrayList<>();
                    historyList.add(0, seachCommunity);
                }

                EsfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);

                LpShaiXuan lpShaiXuan = new LpShaiXuan();
                lpShaiXuan.setLpId(seachCommunity.getId());
                lpShaiXuan.setLpName(seachCommunity.getName());
                lpShaiXuan.setHouseTab(houseTab);
                if (!TextUtils.isEmpty(newclz)) {
                    if (RecordPropertyActivity.class.getSimpleName().equals(newclz) || RentDegreeOfHouseActivity.class.getSimpleName().equals(newclz)) {
                        EventBus.getDefault().post(seachCommunity);
                    }
                } else {
                    EventBus.getDefault().post(lpShaiXuan);
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra("seachCommunity", seachCommunity);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
        }
    }

    private LinearLayout mEsfSearchHistoryLayout;
    private ImageView mDeleteImg;
    private AutoFlowLayout autoFlowLayout;
    private RelativeLayout rl_expand;
    private TextView tv_expand;
    private ImageView iv_arrow;
    private int pos = -1;
    private FlowAdapter flowAdapter;
    private LayoutInflater mLayoutInflater;
    private RelativeLayout mTagGroup_layout;
    /**
     * Scratch list used by the AutoFlowLayout trim callback to hold the entries it keeps.
     */
    List<SeachCommunity> tempList = new ArrayList<>();

    /**
     * Handles the clear-history icon and the expand toggle for the tag area.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.delete_img:
                myDialog = new OwnDialog(getActivity(), 1);
                myDialog.setMsg("确认删除全部历史记录？");
                myDialog.setMsgOriention(1);
                myDialog.setCancelText("取消");
                myDialog.setOkText("确认");
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.setBtClickBack(new OwnDialog.BtClickBack() {
                    @Override
                    public void sureCallBack(int whichbt, View v) {
                        // Dismisses and drops the dialog whichever button was pressed. Only button
                        // 1 with the OK view id clears the history.
                        if (myDialog != null) {
                            myDialog.dismiss();
                            myDialog = null;
                        }
                        if (whichbt == 1) {
                            switch (v.getId()) {
                                case R.id.dialog_tv_ok:
                                    // initData then hides the history area. For houseTab 1, 2 or 7
                                    // it also saves the emptied list.
                                    historyList.clear();
                                    initData();
                                    break;
                            }
                        }
                    }
                });
                myDialog.show();
                break;
            case R.id.rl_expand:
                // The expand state is read from the label text itself, so the label and the arrow
                // icon always change together.
                if (tv_expand.getText().toString().equals("展开更多")) {
                    tv_expand.setText("收起");
                    iv_arrow.setImageResource(R.mipmap.ic_tags_up_arrow);
                    autoFlowLayout.setMaxLines(3);
                } else {
                    tv_expand.setText("展开更多");
                    iv_arrow.setImageResource(R.mipmap.ic_tags_arrow);
                    autoFlowLayout.setMaxLines(3);
                }
                break;
        }

    }

    /**
     * Requests nearby communities, with results going to SEARCH_NEAR_SUCCESS. The stored "isClick"
     * and "isLocationCity" flags choose the parameters. With isClick set and not the location
     * city, cityCode is sent even when blank.
     */
    public void seachNearCommunityList() {
        Map<String, String> map = new HashMap<>();
        boolean isClick = AppPrefs.get(getActivity()).getBoolean("isClick", false);
        if (isClick) {
            boolean isLocationCity = AppPrefs.get(getActivity()).getBoolean("isLocationCity", false);
            if (!isLocationCity) {
                map.put("cityCode", cityCode);
            } else if (!StringUtil.nullOrBlank(cityCode)) {
                map.put("cityCode", cityCode);
            }
            // Coordinates are sent only when both are non-zero, together with a radius of "5000".
            // With isClick set, the location must also be the location city.
            if (JJSOAAplication.lat != 0.0 && JJSOAAplication.lng != 0.0 && isLocationCity) {
                map.put("lng", JJSOAAplication.lng + "");
                map.put("lat", JJSOAAplication.lat + "");
                map.put("radius", "5000");
            }
        } else {
            if (!StringUtil.nullOrBlank(cityCode)) {
                map.put("cityCode", cityCode);
            }
            if (JJSOAAplication.lat != 0.0 && JJSOAAplication.lng != 0.0) {
                map.put("lng", JJSOAAplication.lng + "");
                map.put("lat", JJSOAAplication.lat + "");
                map.put("radius", "5000");
            }
        }

        // With nothing to filter on, no request is made. For example, isClick false, a blank
        // cityCode and zero coordinates send nothing.
        if (map.size() == 0) return;

        final String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new CommonHttpResponseHandler(handler, SEARCH_NEAR_SUCCESS, SEARCH_NEAR_ERROR, getContext(), url, map));
    }

    /**
     * 解析json
     *
     * @param json 小区json数据
     * @return 小区集合
     */
    private synchronized List<SeachCommunity> parseData(String json) {
        List<SeachCommunity> list = new ArrayList<>();
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getBoolean("success")) {
                list = JSON.parseArray(jsonObject.getString("data"), SeachCommunity.class);
            } else {
                ToastUtil.showSingletonToast(getContext(), jsonObject.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }
        return list;
    }

    /**
     * Toggles only the hint label and the nearby list. The empty-message text is set, but its view
     * stays hidden in both branches.
     */
    private void setNearMsg() {
        if (CommonUtil.isEmpty(nearList)) {
            tvNearNullMsg.setVisibility(View.GONE);
            tvNearNullMsg.setText("没有在附近找到楼盘");
            tvNearHint.setVisibility(View.GONE);
            nearListView.setVisibility(View.GONE);
        } else {
            tvNearNullMsg.setVisibility(View.GONE);
            tvNearHint.setVisibility(View.VISIBLE);
            nearListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty message in place of the recommended list when recommendList is empty.
     */
    private void setRecommedMsg() {
        if (CommonUtil.isEmpty(recommendList)) {
            tvRecommedMsg.setVisibility(View.VISIBLE);
            tvRecommedMsg.setText("本区域内没有推荐的小区");
            recommendListView.setVisibility(View.GONE);
        } else {
            tvRecommedMsg.setVisibility(View.GONE);
            recommendListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reruns the current keyword query only while the result list is visible. No paging parameter
     * is sent.
     */
    @Override
    public void onLoadMore() {
        if (customListView.getVisibility() == View.VISIBLE) {
            seachCommunityList(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
        }
    }

    /**
     * An empty message falls back to "暂无记录". Each call replaces the message in noDataFLayout,
     * and closeNoData only hides the container.
     */
    protected void showNoData(String msg) {
        // Returns when the fragment is detached, because the inflater needs an activity.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View no_data = LayoutInflater.from(activity).inflate(R.layout.view_no_data, null);
        TextView text = (TextView) no_data.findViewById(R.id.nodatatips);
        String text_str = TextUtils.isEmpty(msg) ? "暂无记录" : msg;
        text.setText(text_str);
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(no_data);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called when a keyword search returns rows. The no-data view stays inside the container until
     * the next showNoData call.
     */
    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
    }

    /**
     * Read only when an adapter is built, so changing it later affects only the nearby adapter,
     * which is rebuilt on each result.
     */
    private boolean hintSubButton = false;
    /**
     * Must be set through showHistory before onCreateView, because initView checks it there.
     */
    private boolean isShowHistory = true;

    public void showHistory(boolean isShowHistory) {
        this.isShowHistory = isShowHistory;
    }

    private List<YiXiangHouse> yiXiangHouseList;
}
