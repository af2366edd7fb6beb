/*
 * Searches communities by keyword over HTTP and lists the matches, with a per-worker search
 * history shown as tags when nothing is typed. The host activity sends each keyword change to
 * onKeyChange, which either resets to the history or starts a request. The request's response
 * comes back through a per-request Handler, then the shared handler, and only the newest request
 * is let through. Picking a result, a sub-directory button or a history tag records the community
 * on the activity, updates the stored history and opens CommonBuildingInfoFragment on the back
 * stack. The history list is written to storage under "look_house_" plus the worker id after every
 * change, and it is reloaded from there whenever it is redrawn.
 */
package com.belrario.oa.assignment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.utils.EsfHouseUtils;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.esf.OnFragmentClickListener;
import com.belrario.oa.esf.adapter.SearchCommunityEsfAdapter;
import com.belrario.oa.esf.fragment.CommonBuildingInfoFragment;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.CustomListView;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.autoflowlayout.AutoFlowLayout;
import com.belrario.widget.autoflowlayout.FlowAdapter;
import com.belrario.widget.dialog.OwnDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功    能：约看房源搜索小区页面
 */

public class LookHouseSearchEsfFragment extends Fragment implements CustomListView.OnLoadMoreListener, OnFragmentClickListener, OnTextChangeListener, View.OnClickListener {

    private CustomListView customListView;
    /**
     * These are the Message.what codes that CommonHttpResponseHandler posts for a successful
     * response and for a failed one.
     */
    public static final int SEARCH_KEYWORDS_SUCCESS = 202;
    public static final int SEARCH_KEYWORDS_ERROR = 406;
    private String keyword = "";
    private SearchCommunityEsfAdapter seachCommunityAdapter1;
    private List<SeachCommunity> searchList = new ArrayList<>();
    /**
     * Set only while a typed keyword's request is pending. It lets an empty result show the "no
     * results" toast for that search, and both response branches clear it.
     */
    private boolean isSearch = false;
    CommonBuildingInfoFragment commonBuildingInfoFragment;
    private Intent intent;
    WeakReference<BaseSearchFragmentActivity> searchEsfBuildingActivityWeakReference;
    private LinearLayout mEsfSearchHistoryLayout;
    private AutoFlowLayout autoFlowLayout;
    private FlowAdapter flowAdapter;
    /**
     * The in-memory copy of the stored history. showHistory replaces it with a freshly loaded
     * list, and the tag positions index into it.
     */
    List<SeachCommunity> historyList = new ArrayList<>();
    private ImageView mDeleteImg;
    List<String> tagsContent = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private RelativeLayout mTagGroup_layout;
    private ImageView iv_arrow;
    OwnDialog myDialog;
    List<SeachCommunity> tempList = new ArrayList<>();
    private FragmentTransaction fragmentTransaction;
    /**
     * Private and never reassigned, so the adapter is always built with 0 here.
     */
    private boolean hintSubButton = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View view) {
        searchEsfBuildingActivityWeakReference = new WeakReference<>(((BaseSearchFragmentActivity) getActivity()));
        // Registers this fragment with the host activity so that keyword edits reach onKeyChange.
        searchEsfBuildingActivityWeakReference.get().setOnKeyListener(this);

        customListView = ((CustomListView) view.findViewById(R.id.customListView));
        seachCommunityAdapter1 = new SearchCommunityEsfAdapter(getContext(), searchList, 3, hintSubButton ? 1 : 0);
        seachCommunityAdapter1.setOnSubDirectoryListener(new SearchCommunityEsfAdapter.OnSubDirectoryListener() {
            @Override
            public void onSubDirectory(int position) {
                // Row positions come from the adapter, but the list may have been replaced by a
                // newer response, so an out-of-range position is dropped.
                if (searchList == null || searchList.size() <= position) {
                    return;
                }
                SeachCommunity xzl = searchList.get(position);
                ((LookHouseSearchEsfActivity) getActivity()).setSeachCommunity(xzl);
                // The pick is saved to history before the detail fragment opens. Level 1 starts
                // the building-info fragment at the community level.
                saveHistory(xzl);
                if (searchList != null && searchList.size() > position) {
                    onFragmentClick(xzl, xzl.getId(), xzl.getName(), 1, xzl.getName());
                }
            }
        });
        seachCommunityAdapter1.setIsShowDgh(true,true);
        customListView.setAdapter(seachCommunityAdapter1);
        customListView.setCanRefresh(false);
        customListView.setOnLoadListener(this);
        customListView.setCanLoadMore(false);
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // ListView positions are shifted by one against searchList here, so position 1
                // maps to searchList index 0.
                if (searchList == null || searchList.size() <= position - 1) {
                    return ;
                }
                itemClick(position, searchList.get(position - 1));
            }
        });
        mEsfSearchHistoryLayout = (LinearLayout) view.findViewById(R.id.esf_search_history_layout);
        mDeleteImg = (ImageView) view.findViewById(R.id.delete_img);

        mTagGroup_layout = (RelativeLayout) view.findViewById(R.id.tagGroup_layout);
        autoFlowLayout = (AutoFlowLayout) view.findViewById(R.id.autoFlowLayout);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        mDeleteImg.setOnClickListener(this);
        autoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A tapped tag is moved to the front and saved, so the most recently used history
                // entry is listed first. For example, tapping index 2 in [A, B, C] stores [C, A,
                // B].
                SeachCommunity community = historyList.get(position);
                ((LookHouseSearchEsfActivity) getActivity()).setSeachCommunity(community);
                historyList.remove(position);
                historyList.add(0, community);
                EsfHouseUtils.getInstance(getActivity()).setSearchHistory("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                onFragmentClick(community, community.getId(), community.getName(), 1, community.getName());
            }
        });
        autoFlowLayout.setOnLongItemClickListener(new AutoFlowLayout.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(final int position, View view) {
                // A long press only reveals the tag's delete icon; the entry is removed when that
                // icon is tapped.
                ImageView deleteImg = (ImageView)view.findViewById(R.id.iv_delete);
                deleteImg.setVisibility(View.VISIBLE);
                deleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The position is the one captured at long-press time. showHistory then
                        // reloads the saved list and rebuilds every tag so that later positions
                        // match.
                        historyList.remove(position);
                        EsfHouseUtils.getInstance(getActivity()).setSearchHistory("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                        showHistory();
                    }
                });
            }
        });
        
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the framework attaches it to the container
        // when the view is returned.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_look_house_search_esf, null);
        mLayoutInflater = LayoutInflater.from(getActivity());
        initView(view);
        SystemUtils.hideInput(getActivity());
        // Runs after initView, because it needs autoFlowLayout and the history layout to be bound.
        showHistory();
        return view;
    }

    /**
     * 查询历史
     */
    private void showHistory() {
        autoFlowLayout.clearViews();
        // Storage is the source of truth: the in-memory list is replaced on every redraw, so any
        // edits must be saved before this call.
        historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        if (historyList == null || historyList.size() == 0) {
            mEsfSearchHistoryLayout.setVisibility(View.GONE);
            // An empty or missing history hides the section and writes the loaded value back under
            // the same key.
            EsfHouseUtils.getInstance(getActivity()).setSearchHistory("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
        } else {
            tagsContent.clear();
            for (SeachCommunity item : historyList) {
                tagsContent.add(item.getName());
            }
            // The adapter builds one tag view per name in tagsContent, in the same order as
            // historyList, so a tag's position is also its history index.
            flowAdapter = new FlowAdapter(tagsContent) {
                @Override
                public View getView(int position) {
                    View view = mLayoutInflater.inflate(R.layout.item_esfbuilding_tag, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_tags_name);
                    textView.setText(tagsContent.get(position));
                    return view;
                }
            };
            autoFlowLayout.setAdapter(flowAdapter);
            mEsfSearchHistoryLayout.setVisibility(View.VISIBLE);
            // The tag area is capped at three lines.
            autoFlowLayout.setMaxLines(3);
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment is shown again after the building-info fragment is popped. It re-registers
        // for keyword edits and reloads history, which may have changed while it was hidden.
        if (!hidden) {
            searchEsfBuildingActivityWeakReference.get().setOnKeyListener(this);
            showHistory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentClick(SeachCommunity community, String id, String name, int level, String address) {
        BaseSearchFragmentActivity btActivity = searchEsfBuildingActivityWeakReference.get();
        // At level 1 the shared keyword box switches its hint to building-number search. The hint
        // is set only while the activity is still referenced.
        if (btActivity != null && level == 1) {
            btActivity.keywordView.setHint("搜索栋阁号");
        }
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // This four-argument form also sets the animations used when the back stack pops this
        // transaction.
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_back_left_in, R.anim.slide_right_out);
        // A detail fragment is reused only while it is still added. Popping the back stack undoes
        // the add, so the next pick creates a new one with the new community.
        if (commonBuildingInfoFragment == null || !commonBuildingInfoFragment.isAdded()) {
            commonBuildingInfoFragment = new CommonBuildingInfoFragment();
            commonBuildingInfoFragment.setSeachCommunity(community, id, name, null, level, address, (BaseSearchFragmentActivity) getActivity(), false);
            commonBuildingInfoFragment.setIntent(intent);
            fragmentTransaction.add(R.id.fl_building_layout_main, commonBuildingInfoFragment);
            // The add is put on the back stack, so Back removes the detail fragment and re-shows
            // this one, which triggers onHiddenChanged(false).
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.hide(this);
        fragmentTransaction.show(commonBuildingInfoFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onKeyChange(String text) {
        // Blank text bumps requestSeq so that a response still in flight is discarded. The result
        // list is hidden, and history is shown if any exists.
        if (StringUtil.nullOrBlank(text)) {
            requestSeq++;
            isSearch = false;
            customListView.setVisibility(View.GONE);
            if (historyList != null && historyList.size() > 0) {
                mEsfSearchHistoryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            keyword = text;
            customListView.setVisibility(View.VISIBLE);
            isSearch = true;
            // Each non-blank edit starts a new request, so fast typing sends one request per
            // change, and only the last response is applied.
            seachCommunityList(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.delete_img) {
            myDialog = new OwnDialog(getActivity(), 1);
            myDialog.setMsg("确认删除全部历史记录？");
            myDialog.setMsgOriention(1);
            myDialog.setCancelText("取消");
            myDialog.setOkText("确认");
            myDialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
            myDialog.setBtClickBack(new OwnDialog.BtClickBack() {
                @Override
                public void sureCallBack(int btnId, View view) {
                    if (myDialog != null) {
                        myDialog.dismiss();
                        myDialog = null;
                    }
                    // History is cleared only when button id 1 comes from the OK view. Any other
                    // dismissal keeps it.
                    if (btnId == 1 && view.getId() == R.id.dialog_tv_ok) {
                        historyList.clear();
                        EsfHouseUtils.getInstance(getActivity()).setSearchHistory("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                        showHistory();
                    }
                }
            });
            myDialog.show();
        }
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }


    /**
     * Returns an empty list when the server reports failure, with its errorMsg shown as a toast.
     * It also returns an empty list when parsing throws, for example on a body that is not JSON,
     * with the generic network-error toast.
     */
    private synchronized List<SeachCommunity> parseData(String data) {
        List<SeachCommunity> subEstateInfoList = new ArrayList<>();
        try {
            JSONObject jsonObj = JSON.parseObject(data);
            if (jsonObj.getBoolean("success")) {
                String dataList = jsonObj.getString("data");
                subEstateInfoList = JSON.parseArray(dataList, SeachCommunity.class);
            } else {
                ToastUtil.showSingletonToast(getContext(), jsonObj.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }
        return subEstateInfoList;
    }

    private void seachCommunityList(final int sucsessWhat, final int errorWhat) {
        Map<String, String> params = new HashMap<>();
        // The city, county and town codes are read from the host activity at request time and sent
        // as cityCode, areaCode and placeCode only when not blank. The keyword goes as context.
        if (!StringUtil.nullOrBlank(((LookHouseSearchEsfActivity) this.getActivity()).cityCode)) {
            params.put("cityCode", ((LookHouseSearchEsfActivity) this.getActivity()).cityCode);
        }
        if (!StringUtil.nullOrBlank(((LookHouseSearchEsfActivity) this.getActivity()).countyCode)) {
            params.put("areaCode", ((LookHouseSearchEsfActivity) this.getActivity()).countyCode);
        }
        if (!StringUtil.nullOrBlank(((LookHouseSearchEsfActivity) this.getActivity()).townCode)) {
            params.put("placeCode", ((LookHouseSearchEsfActivity) this.getActivity()).townCode);
        }
        if (!StringUtil.nullOrBlank(keyword)) {
            params.put("context", keyword);
        }
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDicInfoByContext";
        // Each request takes the next sequence number. For example, typing "a" sends request 1 and
        // "ab" sends request 2. If request 1 answers last, 1 != 2, so its result is dropped.
        final int seq = ++requestSeq;
        @SuppressLint("HandlerLeak")
        Handler requestHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only the response to the latest request is passed on.
                if (seq == requestSeq) {
                    handler.handleMessage(msg);
                }
            }
        };
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new CommonHttpResponseHandler(requestHandler, sucsessWhat, errorWhat, getContext(), url, params));
    }

    /**
     * This counter is shared by onKeyChange and every request. Both handlers are created without a
     * Looper argument on the thread that builds them, so they compare and use it on that thread.
     */
    private int requestSeq = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            try {
                switch (msg.what) {
                    case SEARCH_KEYWORDS_SUCCESS:
                        List<SeachCommunity> seachCommunityList = parseData(result);
                        // searchList is replaced before filling. Row clicks therefore index the
                        // newest results even when the response is empty.
                        searchList = new ArrayList<>();
                        // An empty result brings back the history section if it has entries. The
                        // toast appears only for a typed search still marked pending.
                        if (CommonUtil.isEmpty(seachCommunityList)) {
                            if (historyList != null && historyList.size() > 0) {
                                mEsfSearchHistoryLayout.setVisibility(View.VISIBLE);
                            }
                            if (isSearch) {
                                ToastUtil.showSingletonToast("没有搜索到相关房源");
                            }
                        } else {
                            mEsfSearchHistoryLayout.setVisibility(View.GONE);
                            searchList.addAll(seachCommunityList);
                        }
                        // The adapter gets the parsed list as well, even when that list is empty,
                        // and is then told to redraw.
                        seachCommunityAdapter1.addData(seachCommunityList, true);
                        seachCommunityAdapter1.notifyDataSetChanged();
                        isSearch = false;
                        break;
                    case SEARCH_KEYWORDS_ERROR:
                        // A failed request ends any load-more indicator and clears the
                        // pending-search flag, leaving the current rows in place.
                        customListView.onLoadMoreComplete();
                        isSearch = false;
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void itemClick(int position, SeachCommunity seachCommunity1) {
        // The keyboard is hidden before the detail fragment opens, and the pick is saved to
        // history first, matching the sub-directory path.
        SystemUtils.hideInput(getActivity());
        saveHistory(seachCommunity1);
        ((LookHouseSearchEsfActivity) getActivity()).setSeachCommunity(seachCommunity1);
        onFragmentClick(seachCommunity1, seachCommunity1.getId(), seachCommunity1.getName(), 1, seachCommunity1.getName());
    }

    private void saveHistory(SeachCommunity seachCommunity) {
        if (historyList != null) {
            boolean temp = false;
            for (SeachCommunity item : historyList) {
                // Names are compared case-insensitively. A duplicate is not moved to the front, so
                // with history ["Abc"] picking "abc" leaves it unchanged. The list is still saved
                // either way.
                if (item.getName().equalsIgnoreCase(seachCommunity.getName())) {
                    temp = true;
                }
            }
            if (!temp) {
                historyList.add(0, seachCommunity);
            }
        } else {
            historyList = new ArrayList<>();
            historyList.add(0, seachCommunity);
        }
        EsfHouseUtils.getInstance(getActivity()).setSearchHistory("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
    }

    @Override
    public void onLoadMore() {
        // Load-more is turned off in initView. If triggered, it repeats the current keyword query
        // only while the result list is visible.
        if (customListView.getVisibility() == View.VISIBLE) {
            seachCommunityList(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
        }
    }

}
