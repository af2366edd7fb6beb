/*
 * Shows a paged list of memo entries for the worker whose id and name arrive in the launching
 * Intent. initView connects the CustomListView's refresh and load-more gestures to this activity
 * and starts a refresh. onRefresh resets page to 0 and onLoadMore increments it, and both then
 * call postHttp. postHttp requests 12 items and, in its callback, replaces or appends adapter
 * data, toggles the no-data placeholder and uses setCanLoadMore to decide whether further pages
 * may be requested. The shared page field is how the response handler tells a first page from a
 * later one.
 */
package com.belrario.mobileoa.ui.note.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.NoteList;
import com.belrario.mobileoa.entity.RequestSeachNote;
import com.belrario.mobileoa.ui.note.adapter.NoteListAdapter;
import com.belrario.mobileoa.ui.note.fragment.NoteHomeFragment;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.PreferencesUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:
 * 备忘录
 */
public class UserNoteActivity extends BaseActivity implements View.OnClickListener,CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener{

    private ImageView titleBackImg;
    private String workerId,userName;
    //页数
    private int page;
    //列表
    private CustomListView listView;
    private NoteListAdapter adapter;
    private RelativeLayout noDataView;
    private TextView hintMsg;
    /**
     * Stays -1 unless the Intent supplies pageType; only 0, 1 and 2 make chageData write a
     * preference flag.
     */
    private int pageType=-1;
    /**
     * 是否可以加载更多
     */
    private void setCanLoadMore(int dataSize) {
        // Both indicators are stopped, so whichever gesture started the request stops showing
        // progress.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        // A page shorter than the requested size of 12 is taken as the last one: a reply of 7
        // items turns load more off, while 12 keeps it on.
        if (dataSize < 12) {
            listView.setCanLoadMore(false);
        } else {
            listView.setCanLoadMore(true);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        // Registered here and removed in onDestroy, so ActivityUtils only tracks this activity
        // while it exists.
        ActivityUtils.getInstance(this).addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removeActivity(this);
    }
    /**
     * 无数据提示
     * @param str
     */
    private void setNoDataView(String str) {
        noDataView.setVisibility(View.VISIBLE);
        hintMsg.setText(str);
    }

    /**
     * 初始化布局
     */
    private void initView(){
        workerId=getIntent().getStringExtra("workerId");
        userName=getIntent().getStringExtra("workerName");
        try {
            // Any exception while reading the extra falls back to -1, the same value as a missing
            // extra.
            pageType = getIntent().getIntExtra("pageType",-1);
        }catch (Exception e){
            pageType = -1;
        }
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(userName+"的备忘");
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        titleBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        noDataView = (RelativeLayout) findViewById(R.id.noDataView);
        hintMsg = (TextView) findViewById(R.id.hintMsg);
        listView = (CustomListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Load more stays off until a response shows a full page.
        listView.setCanLoadMore(false);
        // The adapter starts with no data; responses supply its list through setDataList.
        adapter = new NoteListAdapter(this,null,5,getSupportFragmentManager());
        listView.setAdapter(adapter);
        listView.toRefresh();
        ImageView titleRight = (ImageView) findViewById(R.id.title_more);
        titleRight.setImageResource(R.mipmap.basic_more_icon);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                CommPopWindow.newInstance().showPopupWindow(UserNoteActivity.this,view,null,null);
            }
        });
    }
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()){
            default:
                break;
        }
    }
    @Override
    public void onLoadMore() {
        // page advances before the request, so postHttp sends the next page index.
        page++;
        postHttp();
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the response handler replace the list rather than append to it.
        page=0;
        postHttp();
    }

    /**
     * 获取列表
     */
    private void postHttp() {
        Map<String, String> params = new HashMap<>();
        // Sends query type "2" with empty start and end times; the page size of 12 must match the
        // threshold in setCanLoadMore.
        params.put("msgBody", getMgsBody(workerId,"","","2",page,12));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(),"50003", "4", params, new JJSOAFastJsonCallback(this,url, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The same response data is parsed twice, once into the note list and once
                        // as a raw object to read the isMeDynamic flag.
                        List<NoteList> data = JJSMobileOAApi.getNoteList(response.getData(), NoteList.class);
                        try {
                            String json= response.getData();
                            JSONObject jsonObject = JSON.parseObject(json);
                            // getBooleanValue yields false when the key is absent, and any parse
                            // failure is swallowed, so list handling below always runs.
                            boolean isMeDynamic = jsonObject.getBooleanValue("isMeDynamic");
                            if(isMeDynamic){
                                NoteHomeFragment.getInstance().setUnVisible(true);
                            }
                        } catch (Exception e) {

                        }
                        // An empty first page clears the list. The placeholder shows when nothing is
                        // listed, and paging ends through setCanLoadMore(0).
                        if (CommonUtils.isEmpty(data)) {
                            // 没有更多数据了
                            if (page == 0 && adapter.getCount() > 0) {
                                adapter.getDataList().clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (adapter.getCount() == 0) {
                                setNoDataView("噢噢，还没有任何消息哟");
                            }
                        }else{
                            // The first page replaces the adapter's list; later pages are added to
                            // the end of it.
                            if(page==0){
                                adapter.setDataList(data);
                            }else{
                                adapter.getDataList().addAll(data);
                            }
                            noDataView.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                        // A null list counts as size 0, which turns load more off.
                        setCanLoadMore(data==null?0:data.size());
                    } else {
                        // Falls back to the generic server-error text when the reply carries no
                        // message.
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(UserNoteActivity.this, UserNoteActivity.this.getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(UserNoteActivity.this, response.getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void _onError(Throwable thr) {
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                // The repair hint needs both an empty list and a live network. The no-network hint
                // shows only when the network is down.
                if (adapter.getCount() == 0 && NetworkUtil.isNetAvailable(UserNoteActivity.this)) {
                    setNoDataView("亲，攻城狮正在紧张修复中^_^");
                } else if (!NetworkUtil.isNetAvailable(UserNoteActivity.this)) {
                    setNoDataView("哎呀，没有网络了，刷新试试");
                }
            }
        });

    }

    private String getMgsBody(String workerId,String startTime, String endTime, String queryType, int pageNum, int pageSize) {
        // Both the signed-in user's id and the viewed worker's id are encoded with
        // CommonUtils.enCode; the device IMEI is also sent.
        RequestSeachNote req = new RequestSeachNote(CommonUtils.enCode(UserPreferenceUtils.getInstance(this).getWorkerId()),startTime,endTime,queryType, pageNum, pageSize,DeviceUtil.getImeiCode(this),CommonUtils.enCode(workerId));
        return JSON.toJSONString(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded each time the activity returns to the foreground, in addition to
        // the call in initView.
        listView.toRefresh();
    }
    /**
     * 改变本地数据
     */
    private void chageData(){
        // Maps pageType 0, 1 and 2 to user-scoped preference keys and sets the matching one to
        // true; other values change nothing.
        switch (pageType){
            case 0:
                PreferencesUtils.putBoolean(this,CommonUtils.getUserString(this,"NOTE_ALL"),true);
                break;
            case 1:
                PreferencesUtils.putBoolean(this,CommonUtils.getUserString(this,"NOTE_DIRCTROY"),true);
                break;
            case 2:
                PreferencesUtils.putBoolean(this,CommonUtils.getUserString(this,"NOTE_UNDERLINE"),true);
                break;
            default:
                break;
        }
    }

    /**
     * 接受消息
     * @param type
     */
    @Override
    public void onEvent(String type) {
        // Only the "refsh_not_list" event restarts the list; other event types are ignored.
        if (type.equals("refsh_not_list")) {
            listView.toRefresh();
        }
    }
}
