/*
 * Lets the user pick a conference room that is free for a schedule's time span. onCreate reads the
 * start time, the end time and an optional JSON list of rooms already attached. It then sets up
 * the list and requests the rooms for that span. Rooms whose siteId matches an attached room are
 * flagged with setAdd(true) before display. Tapping a room returns it as "addEntity" with
 * RESULT_OK and finishes; the back button finishes without setting a result.
 */
package com.belrario.assistant.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.ScheduleMeetingEntity;
import com.belrario.assistant.ui.adapter.AttachScheduleMeetingAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：关联会议室
 **/
public class AttachScheduleMeetingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView leftBtn;
    private TextView topTitle;
    private RecyclerView recyclerView;
    private AttachScheduleMeetingAdapter adapter;
    private String startTime, endTime;
    /**
     * Starts empty and is replaced only when the caller passes a non-empty addListStr.
     */
    private List<ScheduleMeetingEntity> addList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();

        setContentView(R.layout.activity_attach_schedule_meeting);
        // Order matters: the intent data must be read before the request that sends startTime and
        // endTime, and initView must create the adapter before the callback fills it.
        getIntentData();
        initView();
        getConferenceRoomList();
    }

    /**
     * 获取上一个页面传过来的值
     */
    private void getIntentData() {
        String addListStr = getIntent().getStringExtra("addListStr");
        if (!TextUtils.isEmpty(addListStr)) {
            // May be replaced by whatever parseArray returns; the null check in the response
            // handler covers a null list.
            addList = JSON.parseArray(addListStr, ScheduleMeetingEntity.class);
        }
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
    }

    /**
     * 初始化
     */
    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("关联会议室");
        topTitle.getPaint().setFakeBoldText(true);
        topTitle.setTextColor(Color.parseColor("#000000"));
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list and is filled only by addItems in the response
        // handler.
        adapter = new AttachScheduleMeetingAdapter(this, new ArrayList<ScheduleMeetingEntity>());
        recyclerView.setAdapter(adapter);
        initListener();
    }

    /**
     * 对控件监听
     */
    private void initListener() {
        leftBtn.setOnClickListener(this);
        adapter.setOnAttachScheduleMeetingListener(new AttachScheduleMeetingAdapter.OnAttachScheduleMeetingListener() {
            @Override
            public void onClick(ScheduleMeetingEntity entity) {
                Intent intent = new Intent();
                // Passing the entity as an extra requires ScheduleMeetingEntity to be Serializable
                // or Parcelable; the caller reads it back under "addEntity".
                intent.putExtra("addEntity", entity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Every click is reported to DSAgent before being dispatched.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        }
    }

    private void getConferenceRoomList() {
        // The loading dialog is closed in both the error and the response callbacks.
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/schedule-api/mainremote/erp/getConferenceRoomList";
        Map<String, String> map = new HashMap<>();
        map.put("endTime", endTime);
        map.put("startTime", startTime);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(AttachScheduleMeetingActivity.this, error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<ScheduleMeetingEntity> list = JSON.parseArray(response.getData(), ScheduleMeetingEntity.class);
                    // An empty room list leaves the adapter empty and shows no message.
                    if (list != null && list.size() > 0) {
                        if (addList != null && addList.size() > 0) {
                            // For each attached room, the first returned room with the same siteId
                            // is flagged, and the break stops at that match; with attached {A} and
                            // returned {A, B}, only A is marked.
                            for (ScheduleMeetingEntity entity : addList) {
                                for (ScheduleMeetingEntity scheduleMeetingEntity : list) {
                                    if (entity.getSiteId().equals(scheduleMeetingEntity.getSiteId())) {
                                        scheduleMeetingEntity.setAdd(true);
                                        break;
                                    }
                                }
                            }
                        }
                        adapter.addItems(list, true);
                    }
                } else {
                    // Falls back to the generic server_error string when the server sends no
                    // message.
                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(AttachScheduleMeetingActivity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(AttachScheduleMeetingActivity.this, response.getErrorMsg());
                    }
                }
                closeLoadDialog();
            }
        });
    }
}
