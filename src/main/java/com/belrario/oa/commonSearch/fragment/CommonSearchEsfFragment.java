/*
 * Searches communities by typed text and shows the matches in a list, while keeping a per-worker
 * history of chosen communities as tappable tags. search() sends a request whose JSON reply comes
 * back through the handler as message 202, where it is parsed and loaded into the adapter. Tapping
 * a result or a history tag saves historyList through EsfHouseUtils under the current worker id,
 * then routes to "/esf/main" with an LpShaiXuan built from the community. historyList is shared by
 * the click listeners, the tag adapter and storage: initChildData loads it, and initHistoryData
 * redraws the tags from it.
 */
package com.belrario.oa.commonSearch.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.esf.utils.EsfHouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.commonSearch.activity.CommonSearchBuildInfoActivity;
import com.belrario.oa.commonSearch.adapter.CommonSearchEsfAdapter;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.autoflowlayout.AutoFlowLayout;
import com.belrario.widget.autoflowlayout.FlowAdapter;
import com.belrario.widget.dialog.OwnDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonSearchEsfFragment extends CommonSearchBaseFragment {
    //历史列表(flowLayout)数据源
    private List<SeachCommunity> historyList = new ArrayList<>();
    /**
     * Created lazily in setSearchAdapter, which must run before search() because search()
     * dereferences it.
     */
    private CommonSearchEsfAdapter adapter;
    private List<SeachCommunity> tempList = new ArrayList<>();
    /**
     * Holds the open clear-history dialog; the dialog callback dismisses it and resets it to null,
     * so each tap on the delete icon builds a new one.
     */
    private OwnDialog myDialog;
    private String keyword;

    /**
     * Always returns a list and never throws: an empty list when the reply reports failure, with
     * its errorMsg shown as a toast, or when parsing throws, with the generic network error toast.
     */
    private synchronized List<SeachCommunity> parseData(String result) {
        List<SeachCommunity> seachCommunityList = new ArrayList<>();
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            // If the reply has no "success" field, unboxing the null Boolean throws, and the catch
            // below turns that into the network error toast.
            if (jsonObject.getBoolean("success")) {
                seachCommunityList = JSON.parseArray(jsonObject.getString("data"), SeachCommunity.class);
            } else {
                ToastUtil.showSingletonToast(getContext(), jsonObject.getString("errorMsg"));
            }
        } catch (Exception e) {
            ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
        }
        return seachCommunityList;
    }

    /**
     * Receives replies posted by CommonHttpResponseHandler, with the body under the bundle key
     * "result"; only what == 202, the code passed from search(), is handled and any other code is
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            switch (msg.what) {
                case 202:
                    List<SeachCommunity> seachCommunityList = parseData(result);
                    if (CommonUtil.isEmpty(seachCommunityList)) {
                        showNoData("没有搜索到结果，换个条件试试吧～");
                        // The adapter is still called with an empty list, so the rows shown follow
                        // the no-data state instead of the previous search.
                        adapter.addItems(new ArrayList(), true);
                    } else {
                        closeNoData();
                        adapter.addItems(seachCommunityList, true);
                    }
                    // Moves the list back to the first row, so a new result set does not open at
                    // the old scroll offset.
                    recyclerView.scrollToPosition(0);
                    break;
            }
        }
    };

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setSearchAdapter() {
        // The adapter instance is reused across calls; only the click listener is attached again
        // on each call.
        if (adapter == null) {
            adapter = new CommonSearchEsfAdapter(getActivity(), new ArrayList<>());
        }
        adapter.setOnItemClickListener(new CommonSearchEsfAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                if (item instanceof SeachCommunity) {
                    SeachCommunity community = (SeachCommunity) item;
                    //保持搜索历史记录
                    if (historyList != null) {
                        // Duplicates are found by case-insensitive name, so "abc" is not added
                        // when "ABC" is already saved, and an existing entry keeps its position
                        // rather than moving to the front.
                        boolean isHave = false;
                        for (SeachCommunity seachCommunity : historyList) {
                            if (seachCommunity.getName().equalsIgnoreCase(community.getName())) {
                                isHave = true;
                            }
                        }
                        if (!isHave) {
                            historyList.add(0, community);
                        }
                    } else {
                        historyList = new ArrayList<>();
                        historyList.add(0, community);
                    }
                    // Storage is rewritten on every result click, even when the list did not
                    // change.
                    EsfHouseUtils.getInstance(getActivity()).
                            setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),historyList);

                    // The same three LpShaiXuan fields are set in the history-tag click, so both
                    // entry points open the target screen with the same filter.
                    LpShaiXuan lpShaiXuan = new LpShaiXuan();
                    lpShaiXuan.setLpId(community.getId());
                    lpShaiXuan.setLpName(community.getName());
                    lpShaiXuan.setHouseTab(1);
                    ARouter.getInstance().build("/esf/main")
                            .withParcelable("lpShaiXuan", lpShaiXuan).navigation();
                }
            }
            @Override
            public void onDgClick(Object item) {
                if (item instanceof SeachCommunity) {
                    SeachCommunity community = (SeachCommunity) item;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("seachCommunity", community);
                    IntentUtil.gotoActivity(getActivity(), CommonSearchBuildInfoActivity.class,bundle);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void initChildView() {
        initHistory();
    }

    @Override
    public void search(String text) {
        this.keyword = text;
        // Empty text hides the result list and the no-data view without sending any request.
        if (TextUtils.isEmpty(text)) {
            recyclerView.setVisibility(View.GONE);
            closeNoData();
        } else {
            adapter.setKeyword(text);
            recyclerView.setVisibility(View.VISIBLE);
            // 202 must match the case in the handler, or the reply is dropped; 406 is handed on as
            // the api code of the response handler.
            seachCommunityList(202, 406, text);
        }
    }

    @Override
    protected void initChildData() {
        // Loads the saved history for the current worker; initHistoryData copes with a null or
        // empty result by hiding the history section.
        historyList = EsfHouseUtils.getInstance(getActivity()).getSearchHistoryList(
                UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        initHistoryData();
    }

    private void initHistory() {
        flowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes historyList in the same order the FlowAdapter was built from.
                SeachCommunity community = historyList.get(position);
                LpShaiXuan lpShaiXuan = new LpShaiXuan();
                lpShaiXuan.setLpId(community.getId());
                lpShaiXuan.setLpName(community.getName());
                lpShaiXuan.setHouseTab(1);
                ARouter.getInstance().build("/esf/main")
                        .withParcelable("lpShaiXuan", lpShaiXuan).navigation();

                // Moves the tapped tag to the front, so tapping C in [A, B, C] stores [C, A, B];
                // the tags on screen are not redrawn here.
                historyList.remove(position);
                historyList.add(0, community);
                EsfHouseUtils.getInstance(getActivity()).
                        setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),historyList);
            }
        });
        flowLayout.setOnLongItemClickListener(new AutoFlowLayout.OnLongItemClickListener() {
            @Override
            public void onLongItemClick(final int position, View view) {
                // A long press reveals the delete icon inside that tag; the final position is
                // captured for its click listener.
                final ImageView ivDelete = view.findViewById(R.id.iv_delete);
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // After the entry is removed and saved, the list is read back from storage
                        // and the tags are rebuilt, so historyList then refers to the stored copy.
                        historyList.remove(position);
                        EsfHouseUtils.getInstance(getActivity()).
                                setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),historyList);
                        flowLayout.clearViews();
                        historyList = EsfHouseUtils.getInstance(getActivity()).
                                getSearchHistoryList(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                        initHistoryData();
                    }
                });
            }
        });
        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                myDialog = new OwnDialog(getActivity(), 1);
                myDialog.setMsg("确认删除全部历史记录？");
                myDialog.setMsgOriention(1);
                myDialog.setCancelText("取消");
                myDialog.setOkText("确认");
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.setBtClickBack(new OwnDialog.BtClickBack() {
                    @Override
                    public void sureCallBack(int type, View v) {
                        // The dialog closes on either button; only the OK button of a type-1
                        // dialog clears the history.
                        if (myDialog != null) {
                            myDialog.dismiss();
                            myDialog = null;
                        }
                        if (type == 1) {
                            if (v.getId() == R.id.dialog_tv_ok) {
                                // Clearing only empties memory; initHistoryData then sees the
                                // empty list, hides the section and writes the empty list to
                                // storage.
                                historyList.clear();
                                initHistoryData();
                            }
                        }
                    }
                });
                myDialog.show();
            }
        });
    }

    private void initHistoryData() {
        // Null or empty history hides the section and saves that state, which is how a clear-all
        // reaches storage.
        if (historyList == null || historyList.size() == 0) {
            clHistory.setVisibility(View.GONE);
            EsfHouseUtils.getInstance(getActivity()).
                    setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(),historyList);
            return;
        }
        // Old tag views are removed before the new adapter is set, so tags are not added twice.
        flowLayout.removeAllViews();
        flowAdapter = new FlowAdapter(historyList) {
            @Override
            public View getView(final int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_search_history_tag, null);
                TextView tv = view.findViewById(R.id.tv_tags_name);
                tv.setText(historyList.get(position).getName());
                return view;
            }
        };
        flowLayout.setAdapter(flowAdapter);
        clHistory.setVisibility(View.VISIBLE);
    }

    /**
     * 项目列表
     */
    private void seachCommunityList(final int what, final int api, String context) {
        // Only non-blank values are sent; the county code is sent as "areaCode" and the town code
        // as "placeCode", and the location codes come from the base fragment's fields.
        Map<String, String> params = new HashMap<>();
        if (!StringUtil.nullOrBlank(cityCode)) {
            params.put("cityCode", cityCode);
        }
        if (!StringUtil.nullOrBlank(countyCode)) {
            params.put("areaCode", countyCode);
        }
        if (!StringUtil.nullOrBlank(townCode)) {
            params.put("placeCode", townCode);
        }
        if (!StringUtil.nullOrBlank(context)) {
            params.put("context", context);
        }
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/community/queryDicInfoByContext";
        // The reply is delivered to the handler above with the given what and api codes.
        NetworkTask.getInstance().OkHttpNoteApi(url
                , params
                , new CommonHttpResponseHandler(handler, what, api, getContext(), url, params));
    }
}
