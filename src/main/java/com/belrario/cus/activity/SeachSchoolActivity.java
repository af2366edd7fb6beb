/*
 * Lets the user pick a school by searching. Each change to the keyword box queries the
 * selectSchoolList endpoint and shows the results in a list, or shows an empty-result placeholder.
 * Tapping a school that was passed in the "selected" extra only shows a toast. Any other school is
 * returned to the caller as the "schoolBean" extra with result code 96, and the screen closes.
 * Replies are checked against the current keyword, so a late reply for older text cannot overwrite
 * newer results.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.SeachSchoolAdapter;
import com.belrario.cus.bean.SchoolBean;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择学校搜索
 */

public class SeachSchoolActivity extends BaseActivity {
    private EditTextWithDelete keywordView;
    private CustomListView customList;
    private SeachSchoolAdapter adapter;
    private FrameLayout noDataFLayout;//无搜索结果
    /**
     * This list is null when the caller sends no "selected" extra, and the click handler treats
     * null the same as empty.
     */
    private List<SchoolBean> selectedList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_school);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initView();
        // 已经选过的
        selectedList = (List<SchoolBean>) getIntent().getSerializableExtra("selected");
        // Loads once when the screen opens, using whatever the box holds at that moment, so a list
        // can appear before the user types.
        loadData(true);
    }

    private void initView(){
        keywordView = findViewById(R.id.keywordView);
        customList = findViewById(R.id.custom_list);
        noDataFLayout = findViewById(R.id.no_data_fLayout);

        //取消搜索
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        //搜索框的输入监听
        keywordView.setFilterEmpty(true);
        // Every edit sends a new request; replies that no longer match the text are dropped in the
        // callbacks.
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loadData(false);
            }
        });

        adapter = new SeachSchoolAdapter(this);
        adapter.setItemOnClick(new SeachSchoolAdapter.ItemOnClick() {
            @Override
            public void onItemOnClick(SchoolBean bean) {
                // Duplicates are found by comparing ids, so each selected bean needs a non-null id
                // for the equals call.
                if(!(selectedList == null || selectedList.size() == 0)){
                    for(SchoolBean sb : selectedList){
                        if(sb.getId().equals(bean.getId())){
                            ToastUtil.showSingletonToast("不能重复选择相同的学校");
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("schoolBean",bean);
                // The caller must read result code 96 and the "schoolBean" key to receive the
                // chosen school.
                setResult(96,intent);
                finish();
            }
        });
        customList.setAdapter(adapter);
    }

    private void loadData(final boolean isLoading){
        String url = HostManage.getBaseUrl(this) + "/jjrplus/school/selectSchoolList";
        Map<String, String> params = new HashMap<>();
        params.put("cityCode","");
        params.put("areaCode","");
        params.put("type","");
        // The keyword is captured here so each callback can compare it with the box's text when
        // the reply arrives.
        final String keyword = keywordView.getText().toString();
        params.put("keyword",keyword);
        // Only one page of up to 20 schools is requested, and the list has no way to load more.
        params.put("pageSize","20");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // This drops stale replies. For example, if the user types "a" and then "ab", a
                // reply for "a" that arrives after the change is ignored.
                if(!keyword.equals(keywordView.getText().toString())){
                    return;
                }
                if(res.isSuccess()){
                    // A successful reply is parsed from getDatas. A null or empty list still
                    // clears the adapter and then shows the placeholder.
                    List<SchoolBean> list = JSON.parseArray(res.getDatas(),SchoolBean.class);
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                    if(null == list || list.size() == 0){
                        showNoData("暂无搜索记录");
                    }else{
                        closeNoData();
                    }
                }else{
                    showNoData("暂无搜索记录");
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if(!keyword.equals(keywordView.getText().toString())){
                    return;
                }
                showNoData("暂无搜索记录");
            }
        });
    }

    /**
     * The container is emptied before view_no_data is inflated into it, so repeated calls leave
     * one placeholder, and an empty message falls back to the default text.
     */
    protected void showNoData(String msg){
        noDataFLayout.removeAllViews();
        for (int i = 0; i < 1; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);

            TextView textView = (TextView) view.findViewById(R.id.nodatatips);
            textView.setText(TextUtils.isEmpty(msg)?"暂无搜索记录":msg);
            noDataFLayout.addView(view);
        }
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The placeholder is only hidden; its inflated view stays in the container until the next
     * showNoData.
     */
    protected void closeNoData(){
        noDataFLayout.setVisibility(View.GONE);
    }
}
