/*
 * Runs the new-home tab of the common search screen and keeps a per-worker search history shown as
 * tags. A search sends a keyword, plus any city, county or town codes that are set, to a remote
 * project search and shows the parsed XfHouse list. Tapping a result adds it to the history unless
 * a project with the same name is already there, saves the list through XfHouseUtils and opens the
 * detail screen. Tapping a history tag puts its name in the host activity's search box, runs
 * search and moves that entry to the front. initHistoryData always reloads the list from storage,
 * so each change is saved before it is called.
 */
package com.belrario.oa.commonSearch.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.commonSearch.activity.CommonSearchActivity;
import com.belrario.oa.commonSearch.adapter.CommonSearchXfAdapter;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oa.xf.utils.XfHouseUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.widget.autoflowlayout.AutoFlowLayout;
import com.belrario.widget.autoflowlayout.FlowAdapter;
import com.belrario.widget.dialog.OwnDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用查找 新房
 */
public class CommonSearchXfFragment extends CommonSearchBaseFragment {

    private CommonSearchXfAdapter adapter;//新房列表adapter
    /**
     * initHistoryData replaces this with the stored list, which may be null; the item click
     * creates a new list in that case.
     */
    private List<XfHouse> historyList = new ArrayList<>();//保存至本地的用户历史记录
    /**
     * Held only while the delete confirmation is open; its callback dismisses it and sets it back
     * to null.
     */
    private OwnDialog myDialog;

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setSearchAdapter() {
        // Created once and reused, but the click listener below is attached again on every call.
        if (adapter == null){
            adapter = new CommonSearchXfAdapter(getActivity(), new ArrayList<>());
        }
        //通用查找列表item点击
        adapter.setOnItemClickListener(new CommonSearchXfAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                if (object instanceof XfHouse){
                    XfHouse xfHouse = (XfHouse) object;
                    boolean b = false;
                    //获取本地的历史记录
                    if(historyList != null){
                            // Names compare ignoring case, so "Garden" and "garden" count as one
                            // entry. A match leaves the history order as it was, unlike a tap on a
                            // history tag.
                            for (XfHouse xfHouse1:historyList
                                 ) {
                                if(xfHouse1.getProjectInfo().getName().equalsIgnoreCase(xfHouse.getProjectInfo().getName())){
                                    b = true; //为true 表示有交集
                                }
                            }
                        if(b==false) {
                            // New entries go to the front, and the tag row is built in list order,
                            // so the latest pick shows first.
                            historyList.add(0, xfHouse);
                        }
                    }else{
                        //为空的时候防止null出错
                        historyList = new ArrayList<>();
                        //往集合的0的位置添加元素
                        historyList.add(0, xfHouse);
                    }
                    //把新的值保存到SharePreference
                    XfHouseUtils.getInstance(getActivity()).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                    //处理点击事件,跳转activity
                    Intent intent=new Intent(getActivity(), XfHouseDetailsActivity.class);
                    // The detail screen reads these keys; junjia is sent as a String built by
                    // concatenation, not as a number.
                    intent.putExtra("projectId",xfHouse.getProjectInfo().getId());
                    intent.putExtra("junjia",xfHouse.getProjectInfo().getJunjia()+"");
                    intent.putExtra("lpName",xfHouse.getProjectInfo().getComName());
                    intent.putExtra("daike_regular",  xfHouse.getFxSetting());

                    intent.putExtra("features",xfHouse.getProjectInfo().getFeatures()); //楼盘特色

                    Log.e("onItemClick","daike_regular==>"+ xfHouse.getFxSetting());
                    startActivity(intent);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void initChildView() {
        //历史记录点击，跳转至二级列表优化直接搜索
        //点击事件跳转，给选中的数据放至集合的第一条，更新适配器
        flowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes historyList, which lines up with the tags because
                // initHistoryData builds the FlowAdapter from that same list.
                XfHouse xfHouse = historyList.get(position);
                //传递数据给二级搜索，直接搜索
                if(xfHouse != null && xfHouse.getProjectInfo() != null){
                    // The search box belongs to the host activity, held weakly. If that activity
                    // is gone the search is skipped, but the reorder below still runs.
                    if(activityWeakReference != null){
                        CommonSearchActivity commonSearchActivity = activityWeakReference.get();
                        if(commonSearchActivity != null){
                            String name = xfHouse.getProjectInfo().getName();
                            //传递给通用查找，让主页面搜索框显示，优化直接搜索
                            commonSearchActivity.editText.setText(name);
                            // Puts the cursor after the inserted name.
                            commonSearchActivity.editText.setSelection(commonSearchActivity.editText.getText().toString().length());
                            search(name);//搜索
                        }
                    }
                }
                //把点击的条目至于第1条
                historyList.remove(position);
                // Removing and then inserting at 0 moves the tapped entry to the front: for [A, B,
                // C] and a tap on index 2 the list becomes [C, A, B].
                historyList.add(0,xfHouse);//把数据放到第一条
                //把新的值保存到SharePreference
                XfHouseUtils.getInstance(mContext).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                // Reloads from storage and rebuilds the tags so the new order shows on screen.
                initHistoryData();
            }
        });
        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap to the statistics agent before the confirmation opens.
                DSAgent.onClickView(v);
                myDialog = new OwnDialog(getActivity(), 1);
                myDialog.setMsg("确认删除全部历史记录？");
                myDialog.setMsgOriention(1);
                myDialog.setCancelText("取消");
                myDialog.setOkText("确认");
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.setBtClickBack(new OwnDialog.BtClickBack() {
                    @Override
                    public void sureCallBack(int sure, View v) {
                        // The dialog is closed first, so it goes away on either button.
                        if (myDialog != null){
                            myDialog.dismiss();
                            myDialog = null;
                        }
                        // Only the OK button with sure == 1 clears the history. The cleared list
                        // is saved, and initHistoryData then finds it empty and hides the history
                        // block.
                        if (sure == 1 && v.getId() == R.id.dialog_tv_ok){

                            //清空集合
                            historyList.clear();
                            //把新的值保存到SharePreference
                            XfHouseUtils.getInstance(mContext).setSearchHistory(UserPreferenceUtils.getInstance(getActivity()).getWorkerId(), historyList);
                            //隐藏历史列表
                            initHistoryData();
                        }
                    }
                });
                myDialog.show();
            }
        });
    }

    @Override
    public void search(String content) {
        // An empty keyword hides the results and the no-data view without sending a request.
        if (TextUtils.isEmpty(content)){
            recyclerView.setVisibility(View.GONE);
            closeNoData();
        }else {
            //字符高亮显示
            adapter.setKeyword(content);
            //网络请求
            loadData(content);
        }
    }

    @Override
    protected void initChildData() {
        initHistoryData();
    }

    private  void initHistoryData() {
        //初始化历史记录内容
        historyList = XfHouseUtils.getInstance(getActivity()).getSearchHistoryList(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        // A null or empty stored history hides the whole history block.
        if (historyList == null || historyList.size() == 0) {
            clHistory.setVisibility(View.GONE);
        } else {
            flowLayout.removeAllViews();
            flowAdapter = new FlowAdapter(historyList) {
                @Override
                public View getView(int position) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_search_history_tag, null);
                    TextView tvTagName = (TextView) view.findViewById(R.id.tv_tags_name);
                    // The tag text is the project name, which is also the key used to detect
                    // duplicates and the keyword searched when the tag is tapped.
                    tvTagName.setText(historyList.get(position).getProjectInfo().getName());
                    return view;
                }
            };
            flowLayout.setAdapter(flowAdapter);
            clHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 通用查找--新房数据加载
     */
    private void loadData(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keyword);
        // Region filters are added only when set, so with no codes the request carries just the
        // keyword. County and town codes are checked with TextUtil.isEmptyContent, the city code
        // with TextUtils.isEmpty.
        if (!TextUtils.isEmpty(cityCode))
            params.put("cCode", cityCode);
        if (!TextUtil.isEmptyContent(countyCode))
            params.put("aCode", countyCode);
        if (!TextUtil.isEmptyContent(townCode))
            params.put("pCode", townCode);

        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/selectProjectShowsByModel";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // A non-success response leaves the current results on screen.
                if (httpRes.isSuccess()) {
                    // datas is parsed as a JSON array of XfHouse.
                    List<XfHouse> list = JSON.parseArray(httpRes.getDatas(), XfHouse.class);
                    if (list != null && list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.addItems(list, true);
                        closeNoData();
                    } else {
                        // With no results, an empty list is passed with the same true flag as real
                        // results, and then the no-data message is shown.
                        adapter.addItems(new ArrayList<>(), true);
                        showNoData("没有搜索到结果，换个条件试试吧～");
                    }
                    // New results always start at the top of the list.
                    recyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void _onError(String msg) {

            }
        });
    }
}
