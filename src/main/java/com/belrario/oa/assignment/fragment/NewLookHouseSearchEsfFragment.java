/*
 * Searches communities by keyword for the host activity and opens a building-info screen for the
 * one picked. Text typed in the activity arrives through onKeyChange and becomes a request to
 * queryDicInfoByContext. The response comes back to the Handler under the success or error code,
 * is parsed by parseData and fills searchList and the adapter. Picking a result, either the row or
 * its sub-directory button, saves it to history, passes it to DaiKanHouseActivity and shows
 * CommonBuildingInfoFragment in place of this fragment. History is stored per worker id and shown
 * as tags that can be reopened, deleted singly by long press, or cleared all at once.
 */
package com.belrario.oa.assignment.fragment;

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
import com.belrario.oa.activity.DaiKanHouseActivity;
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

public class NewLookHouseSearchEsfFragment extends Fragment implements CustomListView.OnLoadMoreListener, OnFragmentClickListener, OnTextChangeListener, View.OnClickListener {

    /**
     * These two codes are handed to CommonHttpResponseHandler as message "what" values, and the
     * Handler below switches on them.
     */
    public static final int SEARCH_KEYWORDS_SUCCESS = 202;
    public static final int SEARCH_KEYWORDS_ERROR = 406;
    /**
     * The host must be a BaseSearchFragmentActivity; initView and onHiddenChanged call get() on
     * this reference without a null check.
     */
    WeakReference<BaseSearchFragmentActivity> searchEsfBuildingActivityWeakReference;
    private String keyword = "";
    private CustomListView customListView;
    private List<SeachCommunity> searchList = new ArrayList<SeachCommunity>();
    private SearchCommunityEsfAdapter seachCommunityAdapter1;
    /**
     * True only between a new keyword search and its response. It tells the Handler to replace the
     * results instead of appending them and to show the no-result toast.
     */
    private boolean isSearch = false;
    private FragmentTransaction fragmentTransaction;
    CommonBuildingInfoFragment commonBuildingInfoFragment;
    private Intent intent;
    private LinearLayout mEsfSearchHistoryLayout;
    private ImageView mDeleteImg;
    private AutoFlowLayout autoFlowLayout;
    private LayoutInflater mLayoutInflater;
    /**
     * In-memory copy of the saved history, newest first, reloaded from storage by every
     * showHistory call. Tag positions in autoFlowLayout index into it.
     */
    List<SeachCommunity> historyList = new ArrayList<>();
    /**
     * Holds the tag labels, built from historyList in the same order, so a tag's position equals
     * its history index.
     */
    List<String> tagsContent = new ArrayList<>();
    private RelativeLayout mTagGroup_layout;
    private ImageView iv_arrow;
    OwnDialog myDialog;
    private String cityCode;
    private FlowAdapter flowAdapter;
    List<SeachCommunity> tempList = new ArrayList<>();
    private boolean hintSubButton = false;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView(View view) {
        searchEsfBuildingActivityWeakReference = new WeakReference<BaseSearchFragmentActivity>((BaseSearchFragmentActivity) getActivity());
        // Registers this fragment as the activity's text listener, so edits in the activity's
        // keyword box reach onKeyChange.
        searchEsfBuildingActivityWeakReference.get().setOnKeyListener(NewLookHouseSearchEsfFragment.this);
        customListView = (CustomListView) view.findViewById(R.id.customListView);
        // The last argument is 1 or 0, taken from hintSubButton.
        seachCommunityAdapter1 = new SearchCommunityEsfAdapter(getContext(), searchList, 3, hintSubButton ? 1 : 0);
        seachCommunityAdapter1.setOnSubDirectoryListener(new SearchCommunityEsfAdapter.OnSubDirectoryListener() {
            @Override
            public void onSubDirectory(int position) {
                // The bounds check keeps a stale position from reading past searchList after the
                // list was cleared by a newer search.
                if (searchList != null && searchList.size() > position) {
                    SeachCommunity seachCommunity = searchList.get(position);
                    ((DaiKanHouseActivity) getActivity()).setSeachCommunity(seachCommunity);
                    saveHistory(seachCommunity);

                    if (searchList != null && searchList.size() > position) {
                        onFragmentClick(seachCommunity, seachCommunity.getId(), seachCommunity.getName(), 1, seachCommunity.getName());
                    }

                }
            }
        });
        seachCommunityAdapter1.setIsShowDgh(true, true);
        customListView.setAdapter(seachCommunityAdapter1);
        customListView.setCanRefresh(false);
        customListView.setOnLoadListener(this);
        customListView.setCanLoadMore(false);
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // List positions run one ahead of searchList, so position 1 maps to
                // searchList.get(0).
                int index = position - 1;
                if (searchList != null && searchList.size() > index) {
                    itemClick(position, searchList.get(index));
                }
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
                // Moves the tapped entry to the front and saves it, so the order stays most-recent
                // first. For example, tapping C in [A, B, C] gives [C, A, B].
                SeachCommunity seachCommunity = historyList.get(position);
                ((DaiKanHouseActivity) getActivity()).setSeachCommunity(seachCommunity);
                historyList.remove(position);
                historyList.add(0, seachCommunity);
                EsfHouseUtils.getInstance(getActivity()).setSearchHistory("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                onFragmentClick(seachCommunity, seachCommunity.getId(), seachCommunity.getName(), 1, seachCommunity.getName());
            }
        });
        autoFlowLayout.setOnLongItemClickListener(new AutoFlowLayout.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(final int position, View itemView) {
                // A long press only reveals this tag's delete icon. Tapping the icon removes the
                // entry at the captured position, saves the list, and redraws all tags from
                // storage.
                ImageView ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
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
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_look_house_search_esf, null);
        mLayoutInflater = LayoutInflater.from(getActivity());
        initView(view);
        // Hides the keyboard on entry so the history tags are visible rather than covered.
        SystemUtils.hideInput(getActivity());
        showHistory();
        return view;
    }

    /**
     * Clears the tags and reloads history from storage, so callers must save their edits first, as
     * every caller here does. Non-empty history is shown in at most three lines of tags. Empty or
     * null history hides the section and is written back under the same key.
     */
    private void showHistory() {
        autoFlowLayout.clearViews();
        // The key is "look_house_" plus the worker id, so each worker keeps a separate history.
        // All reads and writes in this class use the same key.
        historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        if (historyList != null && historyList.size() != 0) {
            tagsContent.clear();
            for (SeachCommunity community : historyList) {
                tagsContent.add(community.getName());
            }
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
            autoFlowLayout.setMaxLines(3);
        } else {
            mEsfSearchHistoryLayout.setVisibility(View.GONE);
            EsfHouseUtils.getInstance(getActivity()).setSearchHistory("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after the building fragment, it takes back the key
        // listener and refreshes history, which may have changed while it was hidden.
        if (!hidden) {
            searchEsfBuildingActivityWeakReference.get().setOnKeyListener(NewLookHouseSearchEsfFragment.this);
            showHistory();
        }
    }

    /**
     * The Handler is bound to the thread that creates the fragment. Response text arrives in the
     * message bundle under "result".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            try {
                switch (msg.what) {
                    case SEARCH_KEYWORDS_SUCCESS:
                        List<SeachCommunity> contents = parseData(result);
                        // A new search drops the old results before the new ones are added;
                        // load-more responses keep them and append.
                        if (isSearch) {
                            searchList.clear();
                        }
                        // With no results, the history section comes back if history exists. The
                        // toast appears only for a new search, not for an empty load-more page.
                        if (CommonUtil.isEmpty(contents)) {
                            if (historyList != null && historyList.size() > 0) {
                                mEsfSearchHistoryLayout.setVisibility(View.VISIBLE);
                            }
                            if (isSearch) {
                                ToastUtil.showSingletonToast("没有搜索到相关房源");
                            }
                        } else {
                            mEsfSearchHistoryLayout.setVisibility(View.GONE);
                            searchList.addAll(contents);
                        }
                        // The adapter receives the same page and flag, so it can replace or append
                        // in step with searchList.
                        seachCommunityAdapter1.addData(contents, isSearch);
                        seachCommunityAdapter1.notifyDataSetChanged();
                        isSearch = false;
                        break;
                    case SEARCH_KEYWORDS_ERROR:
                        // On error this ends the list's load-more state and resets the flag, so
                        // the next response is not taken for a new search.
                        customListView.onLoadMoreComplete();
                        isSearch = false;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Expects an object with a boolean "success" and a "data" array of communities. If success is
     * false, it shows "errorMsg". If "success" is missing, unboxing the null Boolean throws and
     * the network-error toast appears. Either way the method returns an empty list rather than
     * null.
     */
    private synchronized List<SeachCommunity> parseData(String jsonSerialize) {
        List<SeachCommunity> seachCommunities = new ArrayList<>();
        JSONObject json = JSON.parseObject(jsonSerialize);
        try {
            if (json.getBoolean("success")) {
                seachCommunities = JSON.parseArray(json.getString("data"), SeachCommunity.class);
            } else {
                ToastUtil.showSingletonToast(getContext(), json.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }
        return seachCommunities;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentClick(SeachCommunity seachCommunity, String buildingId, String name, int whereFrom, String address) {
        BaseSearchFragmentActivity seachBuildingActivity = searchEsfBuildingActivityWeakReference.get();
        // whereFrom 1 switches the keyword box hint to building-number search; every caller in
        // this class passes 1.
        if (seachBuildingActivity != null && whereFrom == 1) {
            seachBuildingActivity.keywordView.setHint("搜索栋阁号");
        }
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_back_left_in, R.anim.slide_right_out);
        // A new building fragment is created and added to the back stack only when none is
        // attached, so back returns to this list. Otherwise the attached one is reused as it is.
        // In both cases this fragment is hidden and the building fragment is shown.
        if (commonBuildingInfoFragment == null || !commonBuildingInfoFragment.isAdded()) {
            commonBuildingInfoFragment = new CommonBuildingInfoFragment();
            commonBuildingInfoFragment.setSeachCommunity(seachCommunity, buildingId, name, null, whereFrom, address, (BaseSearchFragmentActivity) getActivity(), false);
            commonBuildingInfoFragment.setIntent(intent);
            fragmentTransaction.add(R.id.fl_building_layout_main, commonBuildingInfoFragment);
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.hide(this).show(commonBuildingInfoFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onKeyChange(String key) {
        // A blank key hides the results and restores history if there is any. Any other key is
        // stored, marks a new search and sends the request.
        if (StringUtil.nullOrBlank(key)) {
            customListView.setVisibility(View.GONE);
            if (historyList != null && historyList.size() > 0) {
                mEsfSearchHistoryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            keyword = key;
            customListView.setVisibility(View.VISIBLE);
            isSearch = true;
            seachCommunityList(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.delete_img:
                myDialog = new OwnDialog(getActivity(), 1);
                myDialog.setMsg("确认删除全部历史记录？");
                myDialog.setMsgOriention(1);
                myDialog.setCancelText("取消");
                myDialog.setOkText("确认");
                myDialog.setCanceledOnTouchOutside(true);
                // Every button first dismisses the dialog. History is cleared, saved empty and
                // redrawn only when the callback reports what == 1 and the OK view was pressed.
                myDialog.setBtClickBack(new OwnDialog.BtClickBack() {
                    @Override
                    public void sureCallBack(int what, View view) {
                        if (myDialog != null) {
                            myDialog.dismiss();
                            myDialog = null;
                        }
                        if (what == 1 && view.getId() == R.id.dialog_tv_ok) {
                            historyList.clear();
                            EsfHouseUtils.getInstance(getActivity()).setSearchHistory("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                            showHistory();
                        }
                    }
                });
                myDialog.show();
                break;
        }
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 获取搜索关键词
     */
    private void seachCommunityList(int success, int error) {
        Map<String, String> map = new HashMap<>();
        // cityCode is always sent, so setCityCode must be called before any search. "context" is
        // added only for a non-blank keyword.
        map.put("cityCode", cityCode);
        if (!StringUtil.nullOrBlank(keyword)) {
            map.put("context", keyword);
        }

        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDicInfoByContext";
        // The handler receives the response under the success or error code passed in, which
        // routes it into handleMessage.
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new CommonHttpResponseHandler(handler, success, error, getContext(), url, map));
    }

    /**
     * Picking a row hides the keyboard, records the history, tells the activity, and opens the
     * building fragment; position is not used.
     */
    public void itemClick(int position, SeachCommunity seachCommunity) {
        SystemUtils.hideInput(getActivity());
        saveHistory(seachCommunity);
        ((DaiKanHouseActivity) getActivity()).setSeachCommunity(seachCommunity);
        onFragmentClick(seachCommunity, seachCommunity.getId(), seachCommunity.getName(), 1, seachCommunity.getName());
    }

    @Override
    public void onLoadMore() {
        // Repeats the request with the current keyword. Since isSearch is false here, the Handler
        // appends the results instead of replacing them.
        if (customListView.getVisibility() == View.VISIBLE) {
            seachCommunityList(SEARCH_KEYWORDS_SUCCESS, SEARCH_KEYWORDS_ERROR);
        }

    }


    /**
     * 浏览记录去重 保存最新记录
     */
    private void saveHistory(SeachCommunity community) {
        // Duplicates are matched by name, ignoring case. A duplicate is left where it is, and a
        // new name goes to the front. For example, with [A, B], picking "b" changes nothing, while
        // picking C gives [C, A, B]. The list is saved in every case.
        if (historyList != null) {
            boolean canInsert = true;
            for (SeachCommunity seachCommunity : historyList) {
                if (seachCommunity.getName().equalsIgnoreCase(community.getName()))
                    canInsert = false;
            }
            if (canInsert) {
                historyList.add(0, community);
            }
        } else {
            historyList = new ArrayList<>();
            historyList.add(0, community);
        }
        EsfHouseUtils.getInstance(getActivity()).setSearchHistory("look_house_" + UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
    }
}
