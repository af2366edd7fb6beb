/*
 * Lets the user search colleagues by name and either make one of them the live room's
 * administrator or remove the current one. The room id and the current admin's worker id come from
 * the intent; each text change sends a search whose results fill SetupAdminAdapter. Tapping a row
 * opens a confirm dialog, and on confirm setupAdmin or cancelAdmin calls the server; on success
 * they update the adapter's marked row and admin id, keep this activity's adminId in step, and
 * post a ChangeAdminBean on RxBus. Setting an admin also sends the new admin a custom IM message
 * carrying the room id.
 */
package com.example.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.live.R;
import com.example.live.bean.ChangeAdminBean;
import com.example.live.ui.adapter.SetupAdminAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.main.activity.CustomListView;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.session.extension.LiveManagerAttachment;
import com.netease.nim.uikit.session.extensiondao.LiveManagerData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置管理员
 */
@Route(path = "/live/SetupAdministratorActivity")
public class SetupAdministratorActivity extends BaseActivity implements View.OnClickListener {
    private EditText searchEdit;
    private ImageView back;
    private LinearLayout root;
    /**
     * Results of the most recent accepted search.
     */
    private List<ContactsInfoEntity> searchList;
    private CustomListView listView;
    private SetupAdminAdapter adapter;
    private String liveId;
    /**
     * Worker id of the current admin; it picks the dialog title and is the managerId that
     * cancelAdmin sends.
     */
    private String adminId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_administrator_layout);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(com.belrario.common.R.color.white).init();
        // initData has to run first because initView builds the adapter with adminId.
        initData();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        if (getIntent() != null) {
            liveId = getIntent().getStringExtra("liveId");
            adminId = getIntent().getStringExtra("workerId");
        }
    }

    private void initView() {
        back = findViewById(R.id.back);
        root = findViewById(R.id.root);
        searchEdit = findViewById(R.id.edt_contact_search);
        listView = findViewById(R.id.lv_administrator_search_info);
        // The adapter gets the current admin id so it can tell which row is the admin.
        adapter = new SetupAdminAdapter(this, adminId);
        adapter.setOnSetupAdminListener(new SetupAdminAdapter.OnSetupAdminListener() {
            @Override
            public void onSetup(int position, boolean isAdmin, ContactsInfoEntity entity) {
                // isAdmin comes from the adapter for the tapped row: a non-admin row leads to
                // setting, an admin row to cancelling.
                if (!isAdmin) {
                    BasicMyDialog dialog = new BasicMyDialog(SetupAdministratorActivity.this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    // The title depends on whether an admin is already recorded: none gives the
                    // "set" wording, otherwise the "change" wording.
                    if (TextUtil.isEmptyContent(adminId)) {
                        dialog.setMytitle("确认设为管理员？");
                    } else {
                        dialog.setMytitle("确认更换管理员？");
                    }
                    dialog.setMsgGone();
                    dialog.setCancelText("取消");
                    dialog.setOkText("确定");
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int operation, BasicMyDialog myDialog) {
                            // Only operation 1 triggers the request; any other value does nothing
                            // here.
                            if (operation == 1) {
                                // entity and position are captured from onSetup; the worker number
                                // later becomes the IM message recipient.
                                setupAdmin(entity.getWorkerId(), entity.getWorkerNo(), position);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    BasicMyDialog dialog = new BasicMyDialog(SetupAdministratorActivity.this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMytitle("确认取消管理员？");
                    dialog.setMsgGone();
                    dialog.setCancelText("取消");
                    dialog.setOkText("确定");
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int operation, BasicMyDialog myDialog) {
                            if (operation == 1) {
                                // cancelAdmin sends the activity's stored adminId, not the tapped
                                // entity's id.
                                cancelAdmin();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        listView.setAdapter(adapter);
        //触摸时切换软键盘
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //InputMethodManager是一个键盘服务
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any touch on the root toggles the soft keyboard; returning false lets the touch
                // reach other handlers as well.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });

        back.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A request goes out on every edit; responses for outdated text are dropped in the
                // callback.
                searchUserValues(s.toString());
            }
        });
    }

    private void searchUserValues(final String searchContent) {
        Map<String, String> map = new HashMap<>();
        // The body is a JSON string under "msgBody" asking for page 1 with up to 50 rows matching
        // the typed name, plus the caller's worker id and device IMEI.
        JSONObject json = new JSONObject();
        json.put("name", searchContent);
        json.put("workerId", UserPreferenceUtils.getInstance(SetupAdministratorActivity.this).getWorkerId());
        json.put("imei", DeviceUtil.getImeiCode(this));
        json.put("page", 1);
        json.put("rows", 50);
        map.put("msgBody", JSON.toJSONString(json));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50014", ASEComm.ASE_V,
                map, new OAAseFastJsonCallback(this, url, map) {
                    @Override
                    public void onResponse(HttpRes res) {
                        // Responses can arrive out of order, so a reply is dropped unless its
                        // search text still matches the box; e.g. after typing "Li" then "Lin", a
                        // late reply for "Li" is ignored.
                        if (!searchContent.equals(searchEdit.getText().toString())) return;
                        if (res == null) {
                            ToastUtil.showSingletonToast(SetupAdministratorActivity.this, getResources().getString(com.belrario.mobileoa.R.string.server_error));
                        } else {
                            if (res.isSuccess()) {
                                JSONObject object = JSON.parseObject(res.getData());
                                // The "empList" field is parsed into entities; an empty or missing
                                // list shows a no-results toast and clears the list.
                                searchList = JSON.parseArray(object.getString("empList"), ContactsInfoEntity.class);
                                if (CommonUtils.isEmpty(searchList)) {
                                    ToastUtil.showSingletonToast(SetupAdministratorActivity.this, "暂无搜索结果");
                                    adapter.setList(new ArrayList<ContactsInfoEntity>());
                                } else {
                                    adapter.setList(searchList);
                                }
                                // The old admin row index refers to the previous list, so it is
                                // reset to -1 whenever the list is replaced.
                                adapter.setAdminPosition(-1);
                            } else if (TextUtils.isEmpty(res.getErrorMsg())) {
                                ToastUtil.showSingletonToast(SetupAdministratorActivity.this, getString(com.belrario.mobileoa.R.string.server_error));
                            } else {
                                ToastUtil.showSingletonToast(SetupAdministratorActivity.this, res.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable exception) {
                        ToastUtil.showSingletonToast(SetupAdministratorActivity.this, getResources().getString(com.belrario.mobileoa.R.string.server_error));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    //设置管理员，操作成功后通知上个页面展示管理员
    private void setupAdmin(String adminId, String workerNo, int position) {
        // Without a room id no request is sent.
        if (TextUtil.isEmptyContent(liveId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        // The adminId parameter shadows the field, so the field is updated explicitly after
        // success.
        params.put("managerId", adminId);
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/set-manager";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // Marks the tapped row as admin first, then unmarks the previously recorded
                    // admin row if there is one.
                    adapter.updateItem(listView, position, true);
                    // With a single row, any recorded index can only point at the row just marked,
                    // so unmarking is skipped.
                    if (adapter.getCount() > 1 && adapter.getAdminPosition() != -1) {
                        adapter.updateItem(listView, adapter.getAdminPosition(), false);
                    }
                    // Recording the row and id lets a later change or cancel find the row to
                    // unmark.
                    adapter.setAdminPosition(position);
                    adapter.setAdminId(adminId);
                    // Keeps the activity's copy in step, so the next dialog title and cancelAdmin
                    // use the new admin.
                    SetupAdministratorActivity.this.adminId = adminId;
                    // Notifies RxBus subscribers that the room's admin changed.
                    RxBus.getDefault().post(new ChangeAdminBean());
                    LiveManagerData data = new LiveManagerData();
                    UserPreferenceUtils.getInstance(SetupAdministratorActivity.this);
                    data.setLiveId(liveId);
                    // Builds a peer-to-peer custom message to the new admin's worker number,
                    // carrying the room id in a LiveManagerAttachment; the false flag sends it as
                    // a new message rather than a resend.
                    IMMessage message = MessageBuilder.createCustomMessage(workerNo, SessionTypeEnum.P2P, new LiveManagerAttachment(data));
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    //取消管理员，操作成功后通知上个页面展示管理员
    private void cancelAdmin() {
        // Same guard as setupAdmin: no room id, no request.
        if (TextUtil.isEmptyContent(liveId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("managerId", adminId);
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/cancel-manager";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // Unmarks the recorded admin row, if any, before clearing the position and id
                    // in both the adapter and the activity.
                    if (adapter.getAdminPosition() != -1) {
                        adapter.updateItem(listView, adapter.getAdminPosition(), false);
                    }
                    adapter.setAdminPosition(-1);
                    adapter.setAdminId("");
                    SetupAdministratorActivity.this.adminId = "";
                    // The same event as after setting, so subscribers also refresh after a
                    // removal.
                    RxBus.getDefault().post(new ChangeAdminBean());
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }
}
