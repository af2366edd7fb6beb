/*
 * Lets the user search colleagues by name, subscribe to their calendars, and view or cancel
 * current subscriptions. On start it loads the subscription list. Each non-empty edit of the
 * search box sends a remote user search, tapping a result saves a subscription, and tapping a
 * subscribed entry asks for confirmation before deleting it. A successful save or delete posts an
 * UpdateSubListEvent on the default EventBus. Every request opens the loading dialog first and
 * closes it in its response and error callbacks. The search box is disabled while the list holds
 * ten or more subscriptions.
 */
package com.belrario.assistant.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.SubListEntity;
import com.belrario.assistant.entity.UpdateSubListEvent;
import com.belrario.assistant.ui.adapter.SubCalendarSearchAdapter;
import com.belrario.assistant.ui.adapter.SubListAdapter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加订阅日历
 */

public class SubCalendarActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private RelativeLayout rlSearchRoot;
    /**
     * Its enabled state acts as the subscription cap: getSubList turns it off at ten or more
     * entries, and a successful deleteSub turns it back on.
     */
    private EditTextWithDelete keywordView;
    private RecyclerView searchRecyclerView;
    private LinearLayout searchLayout;
    /**
     * Starts empty and is refilled on each successful search with the returned users.
     */
    private SubCalendarSearchAdapter searchAdapter;
    /**
     * Starts empty and is refilled by getSubList; deleteSub removes single rows from it directly.
     */
    private SubListAdapter subListAdapter;
    private RecyclerView addCalendarList;
    /**
     * Shown only when a search succeeds but returns no users, and hidden again by a non-empty
     * result or by clearing the box.
     */
    private RelativeLayout rlSearchNoData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_calendar);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        initView();
        // Loads the current subscriptions right away, so the list and the search box's enabled
        // state reflect the server on first display.
        getSubList();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setTextColor(Color.parseColor("#000000"));
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTitle.setText("订阅日历");
        topTitle.getPaint().setFakeBoldText(true);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("确认");
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        rlSearchRoot = (RelativeLayout) findViewById(R.id.search_root);
        keywordView = (EditTextWithDelete) findViewById(R.id.keywordView);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchRecyclerView = (RecyclerView) findViewById(R.id.search_list);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new SubCalendarSearchAdapter(this, new ArrayList<LoginUserInfo>());
        searchRecyclerView.setAdapter(searchAdapter);
        rlSearchNoData = (RelativeLayout) findViewById(R.id.rl_search_no_data);

        addCalendarList = (RecyclerView) findViewById(R.id.add_calendar_list);
        addCalendarList.setLayoutManager(new LinearLayoutManager(this));
        addCalendarList.setItemAnimator(new DefaultItemAnimator());
        subListAdapter = new SubListAdapter(this, new ArrayList<SubListEntity.FollowInfo>(), 1);
        addCalendarList.setAdapter(subListAdapter);
        initListener();
    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit sends a search. Clearing the box hides both the result
                // panel and the no-data panel without sending a request.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchUser();
                } else {
                    rlSearchNoData.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                }
            }
        });
        searchAdapter.setOnSubCalendarSearchListener(new SubCalendarSearchAdapter.OnSubCalendarSearchListener() {
            @Override
            public void onClick(LoginUserInfo loginUserInfo) {
                // A result whose worker id matches the logged-in user's is turned away with a
                // toast before any request is sent.
                if (loginUserInfo.getWorkerId().equals(UserPreferenceUtils.getInstance(SubCalendarActivity.this).getWorkerId())) {
                    ToastUtil.showSingletonToast("不能订阅自己");
                    return;
                }
                saveSub(loginUserInfo);
            }
        });
        subListAdapter.setOnSubListListener(new SubListAdapter.OnSubListListener() {
            @Override
            public void onSel(boolean isShow, SubListEntity.FollowInfo followInfo) {

            }

            @Override
            public void onClick(final SubListEntity.FollowInfo followInfo) {
                BasicMyDialog dialog = new BasicMyDialog(SubCalendarActivity.this);
                dialog.setCancelable(true);
                dialog.setEanbleBackKey(true);
                dialog.setMytitle("提示");
                dialog.setMsg("是否确定退订 " + followInfo.getFollowName() + " 的日历？");
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#333333"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int btnIndex, BasicMyDialog basicMyDialog) {
                        // Only btnIndex 1 starts the delete; any other index, or closing the
                        // cancelable dialog, leaves the subscription in place.
                        if (btnIndex == 1) {
                            deleteSub(followInfo);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Both the back button and the confirm text just close the screen. Subscriptions are saved
        // one at a time as results are tapped, so nothing is left to submit here.
        if (view.getId() == R.id.leftBtn) {
            finish();
        } else if (view.getId() == R.id.rightTextView) {
            finish();
        }
    }

    /**
     * 查询用户
     */
    private void searchUser() {
        showLoadingDialog();
        // The query text, worker id and device IMEI are serialized into one JSON string and sent
        // as the single msgBody value.
        final Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("name", keywordView.getText().toString());
        bodyMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        bodyMap.put("imei", DeviceUtil.getImeiCode(this));
        Map<String, Object> map = new HashMap<>();
        map.put("msgBody", JSON.toJSONString(bodyMap));
        // Cancels earlier requests carrying tag 50022, the tag this search is sent with, so a
        // search from a previous keystroke is cancelled before the new one goes out.
        OkHttpUtils.getInstance().cancelTag("50022");
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50022", ASEComm.ASE_V,
                map, new OAAseFastJsonCallback(this, url, map) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response == null) {
                            ToastUtil.showSingletonToast(SubCalendarActivity.this, SubCalendarActivity.this.getResources().getString(R.string.server_error));
                        } else if (response.isSuccess()) {
                            try {
                                // The response data is itself JSON text whose data key holds the
                                // user array, so it is parsed twice: with org.json to reach the
                                // key, then with fastjson into LoginUserInfo objects.
                                JSONObject type = new JSONObject(response.getData());
                                List<LoginUserInfo> list = JSON.parseArray(type.getString("data"), LoginUserInfo.class);
                                if (list != null && list.size() > 0) {
                                    searchLayout.setVisibility(View.VISIBLE);
                                    rlSearchNoData.setVisibility(View.GONE);
                                    // The highlight text is read from the box when the response
                                    // arrives, not when the request was sent.
                                    searchAdapter.setSearchName(keywordView.getText().toString());
                                    searchAdapter.addItems(list, true);
                                } else {
                                    searchLayout.setVisibility(View.GONE);
                                    rlSearchNoData.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(SubCalendarActivity.this, getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(SubCalendarActivity.this, response.getErrorMsg());
                        }
                        // Reached on every response path, including a null response and a parse
                        // failure, so the loading dialog never stays open after a response.
                        closeLoadDialog();
                    }

                    @Override
                    public void _onError(Throwable error) {
                        ToastUtil.showSingletonToast(SubCalendarActivity.this, SubCalendarActivity.this.getResources().getString(R.string.server_error));
                        closeLoadDialog();
                    }
                });
    }

    /**
     * 保存订阅日历
     */
    private void saveSub(final LoginUserInfo loginUserInfo) {
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/schedule-api/nim-schedule-follow/save";
        final Map<String, Object> bodyMap = new HashMap<>();
        // The chosen worker's id, name and number identify the subscription. Type is fixed at 1,
        // the same value getSubList filters by.
        bodyMap.put("followId", loginUserInfo.getWorkerId());
        bodyMap.put("followName", loginUserInfo.getWorkerName());
        bodyMap.put("followNo", loginUserInfo.getWorkerNo());
        bodyMap.put("type", "1");
        NetworkTask.getInstance().OkHttpNoteApi(url, bodyMap, new FastJsonCallback(this, url, bodyMap) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(SubCalendarActivity.this, error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // Clearing the box fires afterTextChanged with empty text, which hides the
                    // search panels. The list is then reloaded from the server rather than patched
                    // locally, and the event lets other listeners refresh.
                    keywordView.setText("");
                    ToastUtil.showSingletonToast(SubCalendarActivity.this, "订阅成功");
                    getSubList();
                    EventBus.getDefault().post(new UpdateSubListEvent());
                } else if (TextUtils.isEmpty(response.getErrorMsg())) {
                    ToastUtil.showSingletonToast(SubCalendarActivity.this, getString(R.string.server_error));
                } else {
                    ToastUtil.showSingletonToast(SubCalendarActivity.this, response.getErrorMsg());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * 订阅列表
     */
    private void getSubList() {
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/schedule-api/nim-schedule-follow/list";
        final Map<String, Object> bodyMap = new HashMap<>();
        // Only page 1 with 10 rows is requested, so at most ten subscriptions come back; the same
        // ten is the threshold below for locking the search box.
        bodyMap.put("page", "1");
        bodyMap.put("rows", "10");
        bodyMap.put("empNumber", UserPreferenceUtils.getInstance(SubCalendarActivity.this).getWorkerId());
        bodyMap.put("type", "1");
        NetworkTask.getInstance().OkHttpNoteApi(url, bodyMap, new FastJsonCallback(this, url, bodyMap) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(SubCalendarActivity.this, error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    SubListEntity entity = JSON.parseObject(response.getData(), SubListEntity.class);
                    if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                        // For example, 10 returned entries disable the search box, so no more
                        // users can be searched and added. With 9 entries the box stays enabled.
                        if (entity.getList().size() >= 10) {
                            keywordView.setEnabled(false);
                        } else {
                            keywordView.setEnabled(true);
                        }
                        addCalendarList.setVisibility(View.VISIBLE);
                        subListAdapter.addItems(entity.getList(), true);
                    } else {
                        // An empty or missing list clears the adapter, hides the list view and
                        // re-enables searching.
                        keywordView.setEnabled(true);
                        subListAdapter.addItems(new ArrayList<SubListEntity.FollowInfo>(), true);
                        addCalendarList.setVisibility(View.GONE);
                    }
                } else if (TextUtils.isEmpty(response.getErrorMsg())) {
                    ToastUtil.showSingletonToast(SubCalendarActivity.this, getString(R.string.server_error));
                } else {
                    ToastUtil.showSingletonToast(SubCalendarActivity.this, response.getErrorMsg());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * 删除订阅（退订）
     */
    private void deleteSub(final SubListEntity.FollowInfo followInfo) {
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/schedule-api/nim-schedule-follow/delete";
        final Map<String, Object> bodyMap = new HashMap<>();
        // The delete is keyed by the record id together with the followed worker's id, the
        // record's type and the current worker id.
        bodyMap.put("followId", followInfo.getFollowId());
        bodyMap.put("id", String.valueOf(followInfo.getId()));
        bodyMap.put("type", String.valueOf(followInfo.getType()));
        bodyMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, bodyMap, new FastJsonCallback(this, url, bodyMap) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(SubCalendarActivity.this, error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The index is taken before removal so notifyItemRemoved updates the matching
                    // row. indexOf and remove both use equals, so followInfo has to match an
                    // element in the adapter's list.
                    int index = subListAdapter.getmList().indexOf(followInfo);
                    subListAdapter.getmList().remove(followInfo);
                    subListAdapter.notifyItemRemoved(index);
                    ToastUtil.showSingletonToast(SubCalendarActivity.this, "取消成功");
                    // One fewer subscription puts the list below the cap, so the search box is
                    // re-enabled without reloading the list.
                    keywordView.setEnabled(true);
                    EventBus.getDefault().post(new UpdateSubListEvent());
                } else if (TextUtils.isEmpty(response.getErrorMsg())) {
                    ToastUtil.showSingletonToast(SubCalendarActivity.this, getString(R.string.server_error));
                } else {
                    ToastUtil.showSingletonToast(SubCalendarActivity.this, response.getErrorMsg());
                }
                closeLoadDialog();
            }
        });
    }
}
