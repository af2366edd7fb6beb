/*
 * Shows and applies the settings of a one-to-one chat whose peer is the first entry of the "users"
 * intent extra. On creation it fills a member grid from the local contact store, then replaces it
 * with a server lookup. It wires switches for pinning the session, marking the peer with a special
 * concern and adding the peer to the NIM blacklist; each switch sends a server or NIM request and
 * updates its icon or checked state from the reply. Pin changes run in a chain: server setting,
 * local NewMsgManage state, NIM stick-top session, then MsgManage.editUserInfo. The flag `setting`
 * keeps a reverted switch from sending a second request.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.chat.session.activity.MessageHistoryActivity;
import com.belrario.chat.session.search.SearchMessageActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.LeLiaoWxContactEntity;
import com.belrario.mobileoa.ui.chat.adapter.UserInfoGridAdapter;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.SpecialConcernHelper;
import com.netease.nim.uikit.model.MsgSettingTips;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnItemClickListener itself so the member grid's taps land in onItemClick, which
 * either opens member selection or the tapped member's detail screen.
 */
public class P2PChatSettingMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView leftBtn;
    private TextView topTitle;
    private GridView gvChatUserInfo;
    private TextView tvChatFile;
    private TextView tvChatSearchInfo;
    private View vChatFile;
    private RelativeLayout heimindanLayout;

    UserInfoGridAdapter adapter;
    List<ContactsInfoEntity> mUserList = new ArrayList<>();

    /**
     * Taken from the "users" extra; element 0 is the chat peer, used as the NIM account, the
     * contact key and the server's faccid. A null or empty extra fails on first use in initView.
     */
    private String[] userIds;
    /**
     * Optional extra; when non-empty, initData adds a grid entry whose name, id and worker number
     * are all this value.
     */
    private String house;
    private SwitchCompat topSetting;
    private RelativeLayout zhidinglayout;
    /**
     * Read from the "isLiZhi" extra, defaulting to false; when true, the heimindan row stays
     * hidden.
     */
    private boolean isLiZhi = false;
    /**
     * True only while the code itself is reverting the pin switch after a failed request. The
     * switch listener skips its request when this is set, then clears it.
     */
    private boolean setting = false;
    private ImageView heimindanSetting;
    private TextView tvChatWanderInfo;
    private ImageView tbgxSetting;
    /**
     * Mirrors whether the peer is under special concern. It starts from SpecialConcernHelper and
     * changes only after the server confirms an add or delete, and the tbgx switch click reads it
     * to choose add or delete.
     */
    boolean isSpecialConcern;
    /**
     * Kept in a field so the confirmation dialog's own button listeners, created before the
     * assignment completes, can dismiss it.
     */
    private BasicDialog heimindanDialog;
    private RelativeLayout tbgxlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_chat_setting_main);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // All three extras are read before initView because initView already uses userIds and
        // isLiZhi.
        userIds = getIntent().getStringArrayExtra("users");
        house = getIntent().getStringExtra("house");
        isLiZhi = getIntent().getBooleanExtra("isLiZhi", false);
        // Order matters: initView creates the views and the adapter that initData fills. loadUser
        // runs last and replaces the list once its server reply arrives.
        initView();
        initData();
        loadUser();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        gvChatUserInfo = (GridView) findViewById(R.id.gv_chat_user_info);
        tvChatFile = (TextView) findViewById(R.id.tv_chat_file);
        tvChatSearchInfo = (TextView) findViewById(R.id.tv_chat_search_info);
        vChatFile = findViewById(R.id.v_chat_file);
        zhidinglayout = findViewById(R.id.zhidinglayout);
        topSetting = findViewById(R.id.top_setting);
        tbgxlayout = findViewById(R.id.tbgxlayout);
        tbgxSetting = findViewById(R.id.tbgx_setting);
        heimindanLayout = findViewById(R.id.heimindan_layout);
        heimindanSetting = findViewById(R.id.heimindan_setting);
        tvChatWanderInfo = findViewById(R.id.tv_chat_wander_info);
        topTitle.setText("聊天设置");
        TextViewUtils.setBoldText(topTitle);
        gvChatUserInfo.setOnItemClickListener(this);

        // The heimindan row is hidden by default in the layout's terms and shown only when the
        // peer is not the logged-in worker and isLiZhi is false. For example, users = {own worker
        // number} keeps it hidden.
        if (!userIds[0].equals(UserPreferenceUtils.getInstance(this).getWorkerNo()) && !isLiZhi) {
            heimindanLayout.setVisibility(View.VISIBLE);
        }
        heimindanSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The switch is disabled until laheiCaozuo's dialog is cancelled or its NIM
                // request reports back, so repeated taps cannot start overlapping blacklist
                // requests.
                heimindanSetting.setEnabled(false);
                laheiCaozuo();
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        tvChatWanderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Both the history view and the search view below are scoped to the P2P session
                // with the peer's account.
                MessageHistoryActivity.start(P2PChatSettingMainActivity.this, userIds[0], SessionTypeEnum.P2P);
            }
        });
        tvChatFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // FileListActivity receives the peer as toTarget and the logged-in worker number
                // as fromAccount.
                Intent intent = new Intent(P2PChatSettingMainActivity.this, FileListActivity.class);
                intent.putExtra("toTarget", userIds[0]);
                intent.putExtra("fromAccount", UserPreferenceUtils.getInstance(P2PChatSettingMainActivity.this).getWorkerNo());
                intent.putExtra("types", "1");
                startActivity(intent);
            }
        });
        tvChatSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                SearchMessageActivity.start(P2PChatSettingMainActivity.this, userIds[0], SessionTypeEnum.P2P);
            }
        });

        // The adapter shares mUserList; later code refills this same list and calls setDataList
        // plus notifyDataSetChanged to redraw.
        adapter = new UserInfoGridAdapter(this, mUserList);
        gvChatUserInfo.setAdapter(adapter);

        // The initial special-concern state comes from SpecialConcernHelper's local record, not
        // from the server.
        if (SpecialConcernHelper.isSpecialConcern(userIds[0], this)) {
            isSpecialConcern = true;
            tbgxSetting.setImageResource(R.mipmap.slip_bg_on);
        }

        tbgxSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Disabled here and re-enabled in every response and error branch of
                // addSpecialConcern and deleteSpecialConcern, so only one concern request is in
                // flight at a time.
                tbgxSetting.setEnabled(false);
                if (!isSpecialConcern) {
                    addSpecialConcern();
                } else {
                    deleteSpecialConcern();
                }
            }
        });
    }

    /**
     * Fills the grid from ContactsDao for all userIds, then sets the blacklist and pin views from
     * NIM and NewMsgManage state. It registers the pin listener only after setChecked, so the
     * initial state does not send a request.
     */
    private void initData() {
        ContactsDao instance = ContactsDao.getInstance();
        mUserList.clear();
        mUserList.addAll(instance.getContactsListByNo(userIds));
        // The extra entry is appended after the stored contacts, so its position is
        // mUserList.size() - 1.
        if (!TextUtils.isEmpty(house)) {
            ContactsInfoEntity contactsInfoEntity = new ContactsInfoEntity();
            contactsInfoEntity.setWorkerName(house);
            contactsInfoEntity.setWorkerId(house);
            contactsInfoEntity.setWorkerNo(house);
            mUserList.add(contactsInfoEntity);
        }
        adapter.setDataList(mUserList);
        adapter.notifyDataSetChanged();
        // A blacklisted peer shows the heimindan switch on and hides the pin row; otherwise the
        // pin row is visible.
        if (NIMClient.getService(FriendService.class).isInBlackList(userIds[0])) {
            heimindanSetting.setImageResource(R.mipmap.slip_bg_on);
            zhidinglayout.setVisibility(View.GONE);
        } else {
            heimindanSetting.setImageResource(R.mipmap.slip_bg_off);
            zhidinglayout.setVisibility(View.VISIBLE);
        }

        if (NewMsgManage.getInstance().isTop(userIds[0])) {
            topSetting.setChecked(true);
        } else {
            topSetting.setChecked(false);
        }

        // Builds the tag "p2p-" plus the peer id, for example "p2p-A100" for peer A100, and passes
        // it with "add" or "delete" to setTop.
        topSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When a failed request reverts the switch, setChecked fires this listener again
                // with setting already true. That call is skipped, so the revert does not start a
                // second request.
                if (!setting) {
                    if (isChecked) {
                        String sessionTag = "p2p" + "-" + userIds[0];
                        setTop(sessionTag, "add", userIds[0]);
                    } else {
                        String sessionTag = "p2p" + "-" + userIds[0];
                        setTop(sessionTag, "delete", userIds[0]);
                    }
                }
                // Cleared on every call, so only the one listener call that follows a revert is
                // suppressed.
                setting = false;
            }
        });
    }

    /**
     * The first parameter carries the "p2p-<peer>" tag built by the switch listener, and sessionId
     * is the bare peer id. It first stores the setting on the server and, only on success, updates
     * NewMsgManage and the NIM pin through the overloads below.
     */
    private void setTop(String account, final String operation, final String sessionId) {
        showLoadingDialog();
        // The same MsgSettingTips object is passed to the NIM step and then to
        // MsgManage.editUserInfo, so the later steps use the tips built here.
        final MsgSettingTips msgTips = MsgManage.getMsgTips(this, "session_top_setting", account, operation, 2);
        MsgManage.apiSetMsgTip(this, ServiceCode.GROUP.getValue(), "50016", ASEComm.ASE_V, msgTips, new OAAseFastJsonCallback() {
            @Override
            public void _onError(Throwable throwable) {
                // Set before settopSettingView flips the switch back, so the listener's resulting
                // call sends nothing.
                setting = true;
                ToastUtil.showSingletonToast("设置失败");
                settopSettingView(operation);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // On success, the local pin state in NewMsgManage is changed first, then the
                    // NIM stick-top session, whose success in turn calls initDb.
                    if (operation.equals("delete")) {
                        NewMsgManage.getInstance().canceTop(P2PChatSettingMainActivity.this, sessionId);
                        canceTop(userIds[0], SessionTypeEnum.P2P, msgTips, new MyRequestCallbackWrapper());
                    } else {
                        NewMsgManage.getInstance().setTop(P2PChatSettingMainActivity.this, sessionId);
                        setTop(userIds[0], SessionTypeEnum.P2P, msgTips, new MyRequestCallbackWrapper());
                    }
                } else {
                    // For a rejected response, the revert works the same way as in _onError: the
                    // flag is set, then the switch is restored to its state before the tap.
                    setting = true;
                    settopSettingView(operation);
                    ToastUtil.showSingletonToast("设置失败");
                }
            }
        });
    }

    /**
     * Pins the P2P session in NIM with an empty extension string. Only onSuccess continues the
     * chain into initDb with the given tips and callback.
     */
    protected void setTop(final String id, SessionTypeEnum sessionType, final MsgSettingTips msgTips, final RequestCallbackWrapper callback) {
        NIMClient.getService(MsgService.class).addStickTopSession(id, sessionType, "").setCallback(new RequestCallback<StickTopSessionInfo>() {
            @Override
            public void onSuccess(StickTopSessionInfo stickTopSessionInfo) {
                initDb(msgTips, callback);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

    }

    /**
     * Restores the switch to its state before the request. A failed "delete" means the session is
     * still pinned, so the switch goes back to checked; a failed "add" goes back to unchecked.
     */
    private void settopSettingView(String operation) {
        if (operation.equals("delete")) {
            topSetting.setChecked(true);
        } else {
            topSetting.setChecked(false);
        }
    }

    /**
     * Counterpart of the four-argument setTop: it removes the NIM stick-top session, and only on
     * success continues into initDb.
     */
    protected void canceTop(String id, SessionTypeEnum sessionType, final MsgSettingTips msgTips, final RequestCallbackWrapper callback) {
        NIMClient.getService(MsgService.class).removeStickTopSession(id, sessionType, "").setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                initDb(msgTips, callback);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * The last step of a pin change, run after the NIM session call succeeds. It hands the tips
     * and callback to MsgManage.editUserInfo.
     */
    private void initDb(MsgSettingTips msgTips, RequestCallbackWrapper callback) {
        MsgManage.editUserInfo(P2PChatSettingMainActivity.this, msgTips, callback);

    }

    /**
     * Passed as the completion callback of the pin chain. onResult ignores the outcome, and
     * onSuccess only defers to the base class.
     */
    class MyRequestCallbackWrapper extends RequestCallbackWrapper {

        @Override
        public void onResult(int i, Object o, Throwable throwable) {

        }

        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DSAgent.onAdapterClickView(parent, view, position);
        // Positions 0 to size-1 are members; a tap at exactly mUserList.size() opens
        // GroupMembersSelectActivity with the current userIds. For example, with two members,
        // positions 0 and 1 open details and position 2 opens selection.
        if (position == mUserList.size()) {
            Intent intent = new Intent(this, GroupMembersSelectActivity.class);
            intent.putExtra("selectType", 1);
            intent.putExtra("groupOriginalUser", userIds);
            intent.putExtra("aa", userIds);
            startActivity(intent);
        } else {
            // Entries whose worker number starts with "fcw" get no action on tap.
            if (!mUserList.get(position).getWorkerNo().startsWith("fcw")) {
                // Without a worker number there is nothing to query, so the generic contact screen
                // opens directly.
                if (TextUtils.isEmpty(mUserList.get(position).getWorkerNo())) {
                    loadContact(position);
                } else {
                    try {
                        String workerNo = mUserList.get(position).getWorkerNo();
                        String[] workerNos = {workerNo};
                        // Requests the tapped worker's details alone, sending the logged-in worker
                        // number and the device IMEI with a single-element worker array.
                        RequestContactsInfo entity = new RequestContactsInfo(UserPreferenceUtils.getInstance(this).getWorkerNo(), workerNos, DeviceUtil.getImeiCode(this));

                        Map<String, String> params = new HashMap<>();
                        String msgBody = JSON.toJSONString(entity);
                        params.put("msgBody", msgBody);
                        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
                        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                                "50011", ASEComm.ASE_V, params,
                                new OAAseFastJsonCallback(this, url, params) {
                                    @Override
                                    public void onResponse(HttpRes response) {
                                        if (response.isSuccess()) {
                                            // Only the first returned item is used; a null or
                                            // empty list leaves contactsInfoEntity null, which
                                            // falls through to loadContact.
                                            List<ContactsInfoEntity> items = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                            ContactsInfoEntity contactsInfoEntity = null;
                                            if (items != null && items.size() != 0) {
                                                contactsInfoEntity = items.get(0);
                                            }
                                            if (contactsInfoEntity != null) {
                                                ContactsDao.getInstance(P2PChatSettingMainActivity.this).saveContacts(contactsInfoEntity);
                                                // Detail routing: the entry is saved to ContactsDao
                                                // first. The reflective detail screen is chosen only
                                                // when getDutyTypeGroup() is 2 and
                                                // getSpecialHomeShow() is not 1; every other case,
                                                // including a failed request, opens loadContact.
                                                if (contactsInfoEntity.getDutyTypeGroup() == 2 && contactsInfoEntity.getSpecialHomeShow() != 1) {
                                                    //合伙人详情
                                                    try {
                                                        // The reply can arrive after the screen is closing;
                                                        // a finishing activity starts nothing.
                                                        if (P2PChatSettingMainActivity.this == null || isFinishing()) {
                                                            return;
                                                        }
                                                        if (!TextUtils.isEmpty(contactsInfoEntity.getWorkerId())) {
                                                            // The detail activity is loaded by class name at run
                                                            // time. If that class cannot be found, the catch
                                                            // below falls back to loadContact, as does an empty
                                                            // workerId.
                                                            Class<?> cl = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
                                                            Intent intent = new Intent(P2PChatSettingMainActivity.this, cl);
                                                            intent.putExtra("workerId", contactsInfoEntity.getWorkerId());
                                                            startActivity(intent);
                                                        } else {
                                                            loadContact(position);
                                                        }
                                                    } catch (ClassNotFoundException e) {
                                                        e.printStackTrace();
                                                        loadContact(position);
                                                    }
                                                } else {
                                                    loadContact(position);
                                                }
                                            } else {
                                                loadContact(position);
                                            }
                                        } else {
                                            loadContact(position);
                                        }
                                    }

                                    @Override
                                    public void _onError(Throwable e) {
                                        loadContact(position);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadContact(position);
                    }
                }

            }

        }
    }

    /**
     * Opens ContactsInfoActivity for the entry at position, passing its worker number under all
     * five extra keys. The caller must pass a valid index into mUserList.
     */
    private void loadContact(int position) {
        Intent intent = new Intent(this, ContactsInfoActivity.class);
        intent.putExtra("workerNo", mUserList.get(position).getWorkerNo());
        intent.putExtra("type", mUserList.get(position).getWorkerNo());
        intent.putExtra("from", mUserList.get(position).getWorkerNo());
        intent.putExtra("person", mUserList.get(position).getWorkerNo());
        intent.putExtra("source", mUserList.get(position).getWorkerNo());
        startActivity(intent);
    }


    /**
     * Fetches contact details for all userIds from the server. On a successful, non-empty reply it
     * replaces mUserList, saves the items through saveContactsList and redraws the grid. The house
     * entry added in initData is not part of the new list.
     */
    private void loadUser() {
        RequestContactsInfo entity = new RequestContactsInfo(UserPreferenceUtils.getInstance(this).getWorkerNo(), userIds, DeviceUtil.getImeiCode(this));
        Map<String, String> params = new HashMap<>();
        String msgBody = JSON.toJSONString(entity);
        params.put("msgBody", msgBody);
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "50011", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(mContext, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // A null response, a failed one, or an error callback leaves the locally
                        // loaded list on screen.
                        if (response != null) {
                            if (response.isSuccess()) {
                                List<ContactsInfoEntity> items = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                // An empty or missing item list returns before clearing, so the
                                // grid keeps the ContactsDao data rather than going blank.
                                if (items == null || items.size() == 0) {
                                    return;
                                }
                                mUserList.clear();
                                mUserList.addAll(items);
                                ContactsDao.getInstance(getApplicationContext()).saveContactsList(items, false);
                                adapter.setDataList(mUserList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                    }
                });
    }

    /**
     * Asks the server to mark the peer under special concern for the logged-in worker (accid =
     * self, faccid = peer). The local state changes only when the reply's "data" field is true.
     */
    private void addSpecialConcern() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        map.put("faccid", userIds[0]);
        map.put("type", "1");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(map));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "addSpecialConcern", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(mContext, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        // The reply's data string is parsed as JSON, and its boolean "data" field
                        // decides the outcome. A successful response with data false changes
                        // neither the flag nor the icon.
                        if (response.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(response.getData());
                            boolean data = jsonObject.getBoolean("data");
                            if (data) {
                                isSpecialConcern = true;
                                tbgxSetting.setImageResource(R.mipmap.slip_bg_on);
                                // After the server confirms, the peer is recorded locally through
                                // SpecialConcernHelper, a custom notification is sent, and
                                // queryWeChatStatus checks whether the user should be offered
                                // WeChat binding.
                                SpecialConcernHelper.addSpecialConcern(userIds[0], P2PChatSettingMainActivity.this);
                                updateSpecialConcernData();
                                queryWeChatStatus(true);
                            }
                        } else {
                            // On a rejected request the icon is set back to off, since the flag
                            // was never changed, and the server's error message is shown.
                            tbgxSetting.setImageResource(R.mipmap.slip_bg_off);
                            ToastUtil.showSingletonToasts(response.getErrorMsg());
                        }
                        // Re-enables the switch on every response path, undoing the disable from
                        // the click handler.
                        tbgxSetting.setEnabled(true);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        closeLoadDialog();
                        tbgxSetting.setEnabled(true);
                        tbgxSetting.setImageResource(R.mipmap.slip_bg_off);
                    }
                });
    }


    /**
     * Mirror of addSpecialConcern with the same request body, but it clears the flag and the local
     * record on success. A rejection or error sets the icon back to on. It does not call
     * queryWeChatStatus.
     */
    private void deleteSpecialConcern() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        map.put("faccid", userIds[0]);
        map.put("type", "1");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(map));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "deleteSpecialConcern", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(mContext, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        // As in addSpecialConcern, only a true "data" field in the parsed reply
                        // changes isSpecialConcern and the icon.
                        if (response.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(response.getData());
                            boolean data = jsonObject.getBoolean("data");
                            if (data) {
                                isSpecialConcern = false;
                                tbgxSetting.setImageResource(R.mipmap.slip_bg_off);
                                SpecialConcernHelper.deleteSpecialConcern(userIds[0], P2PChatSettingMainActivity.this);
                                updateSpecialConcernData();
                            }
                        } else {
                            tbgxSetting.setImageResource(R.mipmap.slip_bg_on);
                            ToastUtil.showSingletonToasts(response.getErrorMsg());
                        }
                        tbgxSetting.setEnabled(true);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        closeLoadDialog();
                        tbgxSetting.setImageResource(R.mipmap.slip_bg_on);
                        tbgxSetting.setEnabled(true);
                    }
                });
    }

    /**
     * Sends a custom NIM notification of type "updateSpecialConcernData" after the concern list
     * changes, so code listening for that content can refresh.
     */
    public void updateSpecialConcernData() {
        CustomNotificationConfig config = new CustomNotificationConfig();
        // Push, push nickname and unread counting are all off, so the notification carries the
        // update without showing as a message.
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "updateSpecialConcernData");
        CustomNotification command = new CustomNotification();
        // The session id is the logged-in worker's own number, not the peer, so the notification
        // is addressed to the user's own account.
        command.setSessionId(UserPreferenceUtils.getInstance(this).getWorkerNo());
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(JSON.toJSONString(jsonObject));
        // False means delivery is not restricted to recipients who are online when it is sent.
        command.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(command);
    }

    public void updateBeSpecialConcernData() {
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enablePushNick = false;
        config.enableUnreadCount = false;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "updateBeSpecialConcernData");
        CustomNotification command = new CustomNotification();
        command.setSessionId(userIds[0]);
        command.setSessionType(SessionTypeEnum.P2P);
        command.setConfig(config);
        command.setContent(JSON.toJSONString(jsonObject));
        command.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(command);
    }

    private void getSpecialConcernData() {
        Map<String, String> map = new HashMap<>();
        map.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        map.put("type", "1");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(map));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "getSpecialConcernData", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(mContext, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(response.getData());
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                if (data.contains(userIds[0])) {
                                    tbgxSetting.setEnabled(true);
                                    heimindanSetting.setImageResource(R.mipmap.slip_bg_on);
                                }
                                AppPrefs.get(P2PChatSettingMainActivity.this).putString("specialConcern", data);
                            } else {
                                AppPrefs.get(P2PChatSettingMainActivity.this).putString("specialConcern", "");
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                    }
                });
    }

    /**
     * Chooses the action from the current NIM blacklist state. If the peer is blacklisted, it
     * removes them at once. Otherwise it asks for confirmation before adding. Every outcome
     * re-enables heimindanSetting.
     */
    private void laheiCaozuo() {
        if (NIMClient.getService(FriendService.class).isInBlackList(userIds[0])) {
            NIMClient.getService(FriendService.class).removeFromBlackList(userIds[0]).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    heimindanSetting.setEnabled(true);
                    heimindanSetting.setImageResource(R.mipmap.slip_bg_off);
                    // After removal, the pin row is shown again because initData hides it only for
                    // blacklisted peers.
                    zhidinglayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(int code) {
                    heimindanSetting.setEnabled(true);
                    ToastUtil.showSingletonToast(P2PChatSettingMainActivity.this, "操作失败，请稍后再试试-" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    heimindanSetting.setEnabled(true);
                    ToastUtil.showSingletonToast(P2PChatSettingMainActivity.this, "操作失败，请稍后再试试-" + exception.getMessage());
                }
            });
        } else {
            StringBuffer buffer = new StringBuffer();
            // The confirmation text embeds the peer's display name from UserInfoHelper.
            buffer.append("您确定将").append(UserInfoHelper.getUserName(userIds[0])).append("加入黑名单吗？确认后，将不再收到对方发送的消息。\n\n").append("若有需要可搜索该人员找到本页面【聊天设置】解除黑名单设置哦~");
            heimindanDialog = new BasicDialog(this, "温馨提示", buffer.toString(), "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    heimindanDialog.dismiss();
                    // Cancelling re-enables the switch without any NIM call, so the blacklist
                    // state stays as it was.
                    heimindanSetting.setEnabled(true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    heimindanDialog.dismiss();
                    // The dialog is dismissed before the request starts, so failures are reported
                    // only by toast, with the NIM code or exception message appended.
                    NIMClient.getService(FriendService.class).addToBlackList(userIds[0]).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            heimindanSetting.setEnabled(true);
                            heimindanSetting.setImageResource(R.mipmap.slip_bg_on);
                            zhidinglayout.setVisibility(View.GONE);
                            // Unchecking a pinned switch here fires the pin listener with setting
                            // false. That sends a normal "delete" request, so a blacklisted peer's
                            // session is also unpinned.
                            if (topSetting.isChecked()) {
                                topSetting.setChecked(false);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            heimindanSetting.setEnabled(true);
                            ToastUtil.showSingletonToast(P2PChatSettingMainActivity.this, "操作失败，请稍后再试试-" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            heimindanSetting.setEnabled(true);
                            ToastUtil.showSingletonToast(P2PChatSettingMainActivity.this, "操作失败，请稍后再试试-" + exception.getMessage());
                        }
                    });
                }
            });
            heimindanDialog.show();
        }
    }

    // Closes this screen when event code 199 arrives
    public void onEvent(Integer bookManage) {
        if (bookManage.intValue() == 199) {
            finish();
        }
    }

    /**
     * Checks the user's WeChat binding with an empty parameter map. If the reply shows bindStatus
     * or status false, it offers a dialog to bind. isShow only controls whether a loading dialog
     * is shown during the request.
     */
    private void queryWeChatStatus(boolean isShow) {
        if (isShow)
            showLoadDialog(this, "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/weChat/queryWeChatStatus";
        HashMap<String, String> map = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // A null parse result shows nothing. A dialog appears only when at least one
                    // of the two flags is false.
                    LeLiaoWxContactEntity leLiaoWxContactEntity = JSON.parseObject(response.getData(), LeLiaoWxContactEntity.class);
                    if (leLiaoWxContactEntity != null) {
                        if (!leLiaoWxContactEntity.bindStatus || !leLiaoWxContactEntity.status) {
                            BasicMyDialog myDialog = new BasicMyDialog(P2PChatSettingMainActivity.this);
                            // The dialog cannot be cancelled by touching outside it, while
                            // setEanbleBackKey(true) keeps the back key working.
                            myDialog.setCancelable(false);
                            myDialog.setEanbleBackKey(true);
                            myDialog.setMsg("绑定微信并关注服务号，微信可收到特别关心人发送的消息");
                            myDialog.setCancelText("不需要");
                            myDialog.setOkText("去绑定");
                            myDialog.setMytitle("设置微信通知");
                            myDialog.setOkTextColor(Color.parseColor("#E03236"));
                            myDialog.setCancelTextColor(Color.parseColor("#333333"));
                            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int index, BasicMyDialog dialog) {
                                    // Only button index 1, the "bind" button, starts the Share
                                    // login with request code 10; other indexes only close the
                                    // dialog.
                                    if (index == 1) {
                                        Share.getInstance().login(P2PChatSettingMainActivity.this, 10, new OnShareListener() {
                                            @Override
                                            public void onComplete(int requestCode, @Nullable String code) {
                                                //授权成功
                                                if (!TextUtils.isEmpty(code)) {
                                                    gotoLeSetting(true);
                                                } else {
                                                    gotoLeSetting(false);
                                                }
                                            }

                                            @Override
                                            public void onError(int requestCode, @Nullable String error) {
                                                gotoLeSetting(false);
                                            }

                                            @Override
                                            public void onCancel(int requestCode, @Nullable String message) {
                                                gotoLeSetting(false);
                                            }
                                        });
                                    }
                                }
                            });
                            myDialog.show();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(P2PChatSettingMainActivity.this, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(P2PChatSettingMainActivity.this, errMsg);
            }
        });
    }

    /**
     * Opens a settings activity loaded by class name at run time, passing isShow as "showWXQr".
     * Any exception while loading or starting it is only printed.
     */
    private void gotoLeSetting(boolean isShow) {
        try {
            Class<?> cl = Class.forName("com.belrario.oa.refactoring.activity.LeLiaoJinXianSheZhiActivity");
            Intent intent = new Intent(this, cl);
            intent.putExtra("showWXQr", isShow);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The failure toast depends only on isShow, so it appears even when the activity above
        // started.
        if (!isShow) {
            ToastUtil.showSingletonToasts("绑定失败");
        }
    }
}
