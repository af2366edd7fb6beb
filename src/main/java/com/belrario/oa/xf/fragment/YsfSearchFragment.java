/*
 * A search screen for new-house projects that keeps a per-worker history of picked projects and
 * shows it as tags. The host activity passes each keyword change to onKeyChange. A non-empty
 * keyword makes loadData query the server and fill the result list; an empty keyword brings back
 * the history or a prompt. Tapping a result moves it into the stored history. It then either
 * returns the project to the caller or opens its detail page, and closes the screen. showHistory
 * must be called before the view is created, and the other setters before any search or tap.
 */
package com.belrario.oa.xf.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseFragment;
import com.belrario.base.activity.BaseSearchFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.YiXiangHouse;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnTextChangeListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.oa.xf.adapter.XfSearchListAdapter;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oa.xf.utils.XfHouseUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the host activity as its text listener, so keyword edits arrive through
 * onKeyChange.
 */
public class YsfSearchFragment extends BaseFragment implements View.OnClickListener, OnTextChangeListener {
    private ImageView mDeleteImg;
    private LinearLayout mXfSearchHistoryLayout;
    private RelativeLayout mLayoutSfbl;
    private TagGroup mTagGroupSfbl;
    private ListView mListView;
    private XfSearchListAdapter mXfSearchListAdapter;
    /**
     * Picked projects, newest first, loaded from and saved to XfHouseUtils under the current
     * worker id.
     */
    List<XfHouse> historyList = new ArrayList<>();
    /**
     * Current results. loadData replaces this field on success, and item clicks index into it, so
     * it must match what the adapter shows.
     */
    List<XfHouse> list = new ArrayList<>();
    /**
     * Project names copied from historyList, in the same order, for the tag group.
     */
    List<String> tags = new ArrayList<>();
    private XfHouse mXfHouse;
    /**
     * Set only through newInstance. When true, a tap returns the house with RESULT_OK, and
     * loadData sends "isShow"=1.
     */
    private boolean isShare;
    private FrameLayout noDataFLayout;
    /**
     * The placeholder currently in noDataFLayout, kept so it can be removed before a new one is
     * added, leaving one at most.
     */
    private View mNoDataView;

    /**
     * Latest keyword, compared in the response callback to drop answers for older keywords.
     */
    private String keyWord = "";
    WeakReference<BaseSearchFragmentActivity> searchWeakReference;
    /**
     * Read by initView and initData, so it takes effect only if set before onCreateView.
     */
    private boolean isShowHistory = true;

    /**
     * A value of 1 puts the screen in picker mode: the tap returns name and id with result code 1.
     */
    private int pageType;
    private String cityCode;
    private String pCode;
    private String aCode;
    /**
     * Projects already chosen; in picker mode a tap that matches one of them by both id and name
     * is refused.
     */
    private List<YiXiangHouse> yiXiangHouseList;//意向楼盘


    public YsfSearchFragment() {
    }

    public static YsfSearchFragment newInstance(boolean isShare) {
        YsfSearchFragment fragment = new YsfSearchFragment();
        fragment.isShare = isShare;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData writes to the views it looks up.
        rootView = inflater.inflate(R.layout.fragment_xf_search, container, false);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setType(int type) {
        this.pageType = type;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setaCode(String aCode) {
        this.aCode = aCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public void setYiXiangHouse(List<YiXiangHouse> yiXiangHouseList) {
        this.yiXiangHouseList = yiXiangHouseList;
    }

    private void initView() {
        if (rootView != null) {
            // The cast requires the host to be a BaseSearchFragmentActivity; any other activity
            // fails here.
            searchWeakReference = new WeakReference<>((BaseSearchFragmentActivity) getActivity());
            BaseSearchFragmentActivity searchActivity = searchWeakReference.get();
            searchActivity.setOnKeyListener(this);
            mXfSearchHistoryLayout = (LinearLayout) rootView.findViewById(R.id.xf_search_history_layout);
            mDeleteImg = (ImageView) rootView.findViewById(R.id.delete_img);
            mLayoutSfbl = (RelativeLayout) rootView.findViewById(R.id.layoutSfbl);
            mTagGroupSfbl = (TagGroup) rootView.findViewById(R.id.tagGroup);
            mListView = (ListView) rootView.findViewById(R.id.listView);
            noDataFLayout = (FrameLayout) rootView.findViewById(R.id.no_data_fLayout);

            // A tag tap copies the project name into keyWord and the host's keyword field; no
            // request is sent from here.
            mTagGroupSfbl.setBackgroundColor(R.drawable.bg_tag_xf_search_history, R.drawable.bg_tag_xf_search_history);
            mTagGroupSfbl.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(TextView textView) {
                    String key = textView.getText().toString();
                    keyWord = key;
                    searchActivity.keywordView.setText(keyWord);
                }
            });
            mXfSearchListAdapter = new XfSearchListAdapter(getActivity(), list);
            mListView.setAdapter(mXfSearchListAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    DSAgent.onAdapterClickView(adapterView, view, i);
                    // Guards against a click arriving when no results are held.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    mXfHouse = list.get(i);
                    boolean isExist = false;
                    // Duplicates are found by case-insensitive name, and an existing entry is left
                    // where it is. Example: with 8 entries and a new name, index 7 (the oldest) is
                    // removed and the new house goes to index 0, keeping 8.
                    if (historyList != null) {
                        for (XfHouse house : historyList) {
                            if (house.getProjectInfo().getName().equalsIgnoreCase(mXfHouse.getProjectInfo().getName())) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            if (historyList != null && historyList.size() >= 8) {
                                historyList.remove(7);
                            }
                            historyList.add(0, mXfHouse);
                        }
                    } else {
                        historyList = new ArrayList<>();
                        historyList.add(0, mXfHouse);
                    }
                    // History is saved before any branch below, so even a refused picker selection
                    // is recorded.
                    XfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                    if (pageType == 1) {
                        // The selection is refused with a toast and the screen stays open; this is
                        // the only tap path that does not finish.
                        if (yiXiangHouseList != null && yiXiangHouseList.size() > 0 && mXfHouse.getProjectInfo() != null) {
                            for (YiXiangHouse yiXiangHouse : yiXiangHouseList) {
                                if (yiXiangHouse.getHouseAreaId().equals(mXfHouse.getProjectInfo().getId()) && yiXiangHouse.getHouseAreaName().equals(mXfHouse.getProjectInfo().getName())) {
                                    ToastUtil.showSingletonToast("已选择该房源，无需重复选择");
                                    return;
                                }
                            }
                        }
                        Intent intent = new Intent();
                        // The string concatenation turns a null name or id into the text "null"
                        // rather than a missing extra.
                        intent.putExtra("name", "" + mXfHouse.getProjectInfo().getName());
                        intent.putExtra("id", "" + mXfHouse.getProjectInfo().getId());
                        getActivity().setResult(1, intent);
                        getActivity().finish();
                    } else if (isShare) {
                        Intent intent = new Intent();
                        intent.putExtra("house", mXfHouse);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    } else {
                        // Opens the detail page with project id, average price as a string, the
                        // "lpName" extra taken from getComName(), fx setting and features.
                        Intent intent = new Intent(getActivity(), XfHouseDetailsActivity.class);
                        intent.putExtra("projectId", mXfHouse.getProjectInfo().getId());
                        intent.putExtra("junjia", "" + mXfHouse.getProjectInfo().getJunjia());
                        intent.putExtra("lpName", mXfHouse.getProjectInfo().getComName());
                        intent.putExtra("daike_regular", mXfHouse.getFxSetting());
                        intent.putExtra("features", mXfHouse.getProjectInfo().getFeatures());
                        Log.e("onItemClick", "daike_regular==>" + mXfHouse.getFxSetting());
                        startActivity(intent);
                    }
                    getActivity().finish();
                }
            });

            mDeleteImg.setOnClickListener(this);
        }

        // With history turned off, an empty screen shows a prompt to enter a keyword instead.
        if (!isShowHistory) {
            showNoData("请输入关键字搜索");
            mXfSearchHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the history from storage on every call and rebuilds the tags from it. The layout is
     * hidden when nothing is stored.
     */
    private void initData() {
        if (isShowHistory) {
            historyList = XfHouseUtils.getInstance(getActivity()).getSearchHistoryList(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            if (historyList == null || historyList.size() == 0) {
                mXfSearchHistoryLayout.setVisibility(View.GONE);
            } else {
                tags.clear();
                for (XfHouse item : historyList) {
                    tags.add(item.getProjectInfo().getName());
                }
                mTagGroupSfbl.setTags(tags);
                mXfSearchHistoryLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mXfSearchHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKeyChange(String s) {
        // An empty or null keyword never reaches the server; the screen falls back to history or
        // the prompt.
        keyWord = s;
        if (!TextUtils.isEmpty(keyWord)) {
            loadData(isShare);
        } else {
            if (isShowHistory) {
                mXfSearchHistoryLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                closeNoData();
                initData();
            } else {
                mListView.setVisibility(View.GONE);
                showNoData("请输入关键字搜索");
            }
        }
    }

    /**
     * isShowLoading carries isShare from onKeyChange.
     */
    private void loadData(boolean isShowLoading) {
        final Map<String, String> parameters = new HashMap<>();
        parameters.put("keywords", keyWord);
        if (isShowLoading) {
            parameters.put("isShow", "1");
        }
        // City, area and p codes are sent only when set, so the server can search without them.
        if (!TextUtils.isEmpty(cityCode)) {
            parameters.put("cCode", cityCode);
        }
        if (!TextUtil.isEmptyContent(aCode)) {
            parameters.put("aCode", aCode);
        }
        if (!TextUtil.isEmptyContent(pCode)) {
            parameters.put("pCode", pCode);
        }
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/selectProjectShowsByModel";
        // Captured so the callback can tell whether the user has typed something else since this
        // request was sent.
        final String requestKeyWord = keyWord;
        NetworkTask.getInstance().OkHttpNoteApi(url, parameters, new FastJsonCallback(getActivity(), url, parameters) {
            @Override
            public void onResponse(HttpRes response) {
                // Example: a response for "ab" that arrives after the keyword became "abc" is
                // ignored, so older results never overwrite newer ones.
                if (!TextUtils.equals(requestKeyWord, keyWord)) {
                    return;
                }
                // On a failed response, or on an error, nothing on screen changes.
                if (response.isSuccess()) {
                    // The field is replaced rather than filled, and the adapter gets the new list,
                    // so clicks and display share one list.
                    list = JSON.parseArray(response.getDatas(), XfHouse.class);
                    if (list != null && list.size() > 0) {
                        mXfSearchListAdapter.setDataList(list);
                        mXfSearchListAdapter.notifyDataSetChanged();
                        mXfSearchHistoryLayout.setVisibility(View.GONE);
                        closeNoData();
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.GONE);
                        if (isShowHistory) {
                            mXfSearchHistoryLayout.setVisibility(View.VISIBLE);
                            initData();
                            ToastUtil.showSingletonToast("暂无符合条件的楼盘/项目");
                        } else {
                            showNoData("暂无符合条件的楼盘/项目");
                        }
                    }
                }
            }

            @Override
            public void _onError(String exception) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard as the view goes away.
        CommonUtil.hideInput(getActivity());
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.cancel:
                // Hides the keyboard before closing the activity.
                CommonUtil.hideInput(getActivity());
                getActivity().finish();
                break;
            case R.id.delete_img:
                // Clearing and saving the empty list makes initData hide the history layout.
                historyList.clear();
                XfHouseUtils.getInstance(mContext).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                initData();
                break;
        }
    }


    /**
     * Must be called before onCreateView to affect the initial layout.
     */
    public void showHistory(boolean showHistory) {
        this.isShowHistory = showHistory;
    }

    /**
     * Returns without effect once the fragment has no activity. An empty message falls back to the
     * default no-results text. A new view is inflated on each call.
     */
    protected void showNoData(String str) {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }
        View noData = LayoutInflater.from(context).inflate(R.layout.view_no_data, null);
        TextView tips = (TextView) noData.findViewById(R.id.nodatatips);
        tips.setText(TextUtils.isEmpty(str) ? "暂无符合条件的楼盘/项目" : str);
        if (mNoDataView != null) {
            noDataFLayout.removeView(mNoDataView);
        }
        mNoDataView = noData;
        noDataFLayout.addView(noData);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    protected void closeNoData() {
        // Hides only the container; the last placeholder stays inside it until showNoData replaces
        // it.
        noDataFLayout.setVisibility(View.GONE);
    }
}
