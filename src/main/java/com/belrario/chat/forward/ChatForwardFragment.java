/*
 * Shows the list of recent chat sessions a forward can be sent to, lets the user search it, and
 * keeps its selection in step with the host ChatForwardActivity. onCreateView builds the list and
 * then loadData asks the NIM message service for recent contacts, which are filtered by type,
 * sorted and handed to NewForwardAdapter. The host drives the fragment through
 * ChartForwardListener callbacks, and the selected receivers, message list and send type are read
 * from the host's public fields rather than stored here. Typing a key swaps in a
 * SeachNewForwardAdapter built either from the local recent list or from a server search plus
 * cached team names. Clearing the key restores the main adapter.
 */
package com.belrario.chat.forward;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicFragment;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.chat.forward.util.ForwardOnClickListen;
import com.belrario.chat.forward.util.SeachForwardOnClickListen;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatForwardFragment extends BasicFragment implements View.OnClickListener, ChartForwardListener {
    private Context context;
    /**
     * Mode chosen by the host. A value of 3 selects team and P2P filtering with a server employee
     * search, and a value of 4 enables the fcwType check on the two entry buttons; any other value
     * keeps only the "fcwhx" sessions.
     */
    private int type;
    private View view;
    private CommonTextLabelView mAddNewchat;
    private CommonTextLabelView mSelectLabel;
    private TextView mTableTitle;
    private ConstraintLayout mLinearSecondCircle;
    private ImageView mImgSecondCircle;
    private TextView mTvSecondCircle;
    private RecyclerView mRecyclerView;
    private TextView mNoSearchData;
    private NewForwardAdapter adapter;
    private SeachNewForwardAdapter seachAdapter;
    private ChatForwardActivity chatForwardActivity;
    /**
     * The host is reached through this reference only once in initView; chatForwardActivity keeps
     * a strong copy that the rest of the class uses.
     */
    private WeakReference<ChatForwardActivity> activityReference;
    /**
     * Filtered and sorted recent sessions shown by the main adapter. onDelSendUser uses positions
     * in this list as keys of the adapter's selection map, so it must match the adapter's item
     * order.
     */
    private List<RecentContact> recentContactList;
    private int maxSelectCount;
    private ForwardOnClickListen forwardOnClick;
    private SeachForwardOnClickListen seachForwardOnClick;
    /**
     * Latest key passed to onKeyChange. Server search callbacks compare their own key with it and
     * drop replies that arrive after the user has typed something else.
     */
    private String searchKey;

    /**
     * Values are assigned straight to the fields instead of an arguments Bundle, so they exist
     * only on the instance built here.
     */
    public static ChatForwardFragment newInstance(int type, ForwardOnClickListen forwardOnClick, SeachForwardOnClickListen seachForwardOnClick, int maxSelectCount) {
        ChatForwardFragment chatForwardFragment = new ChatForwardFragment();
        chatForwardFragment.type = type;
        chatForwardFragment.forwardOnClick = forwardOnClick;
        chatForwardFragment.seachForwardOnClick = seachForwardOnClick;
        chatForwardFragment.maxSelectCount = maxSelectCount;
        return chatForwardFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context must be set before initView because the layout manager and adapter are built
        // with it. initView must run before loadData because the query callback writes into the
        // adapter.
        view = inflater.inflate(R.layout.chat_view_forward_fragment, null);
        context = getActivity();
        initView(view);
        loadData();
        return view;
    }

    /**
     * Only updates the stored limit; adapters that already exist keep their own value until
     * onPermissionMore pushes a new one.
     */
    public void initMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        // Casting getActivity means this fragment can only be hosted by ChatForwardActivity. The
        // registration passes type, so the host knows which mode this listener serves.
        activityReference = new WeakReference<>((ChatForwardActivity) getActivity());
        chatForwardActivity = activityReference.get();
        chatForwardActivity.setOnKeyListener(this, type);
        mAddNewchat = (CommonTextLabelView) view.findViewById(R.id.addNewchat);
        mSelectLabel = (CommonTextLabelView) view.findViewById(R.id.selectLabel);
        mTableTitle = (TextView) view.findViewById(R.id.table_title);
        mLinearSecondCircle = (ConstraintLayout) view.findViewById(R.id.linear_second_circle);
        mImgSecondCircle = (ImageView) view.findViewById(R.id.img_second_circle);
        mTvSecondCircle = (TextView) view.findViewById(R.id.tv_second_circle);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mNoSearchData = (TextView) view.findViewById(R.id.no_search_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with no items; loadData or the team filtering task fills it later through
        // addItems.
        adapter = new NewForwardAdapter(context, null);
        mRecyclerView.setAdapter(adapter);
        adapter.initMaxSelect(maxSelectCount);
        adapter.setShowTyp(0);
        adapter.setForwardOnClick(forwardOnClick);
        mAddNewchat.setOnClickListener(this);
        mSelectLabel.setOnClickListener(this);
        mLinearSecondCircle.setOnClickListener(this);
    }

    private void loadData() {
        // The callback runs asynchronously. Any code other than 200, or a null list, leaves the
        // list empty with no message to the user.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                if (code != 200 || recents == null) {
                    return;
                }
                // Mode 3 filters off the main thread in RemoveNotMyTeamTask and then continues
                // with the duty check in renyuanxinxi. Other modes keep only "fcwhx" contacts and
                // show them at once.
                if (type == 3) {
                    new RemoveNotMyTeamTask().execute(recents);
                } else {
                    recentContactList = getFcwhx(recents);
                    sortRecentContacts(recentContactList);
                    adapter.addItems(recentContactList, true);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.addNewchat) {
            // In mode 4, when the host's fcwType is 1, both buttons only show a toast, using the
            // host's reason or a fixed default, and open nothing.
            if (type == 4) {
                if (chatForwardActivity.fcwType == 1) {
                    ToastUtil.showSingletonToasts(TextUtils.isEmpty(chatForwardActivity.notOutsideShareReason) ? "该内容不可发送给房产网用户" : chatForwardActivity.notOutsideShareReason);
                    return;
                }
            }
            try {
                // The target activity is looked up by name at runtime, so if the class can't be
                // found the exception is only printed and nothing opens. Every extra is copied
                // from the host's current state.
                Class<?> activity = Class.forName("com.belrario.mobileoa.ui.contacts.fragment.ForwardContactsActiviy");
                Intent intent = new Intent(context, activity);
                intent.putExtra("selectType", 3);
                intent.putExtra("type", type);
                intent.putExtra("msgContent", chatForwardActivity.msgContent);
                intent.putExtra("fromAccount", chatForwardActivity.fromAccount);
                intent.putExtra("mShareCustom", chatForwardActivity.shareCustom);
                intent.putExtra("messageComeFrom", chatForwardActivity.messageComeFrom);
                intent.putExtra("messageList", (Serializable) chatForwardActivity.messageList);
                intent.putExtra("scheduleId", chatForwardActivity.scheduleId);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.selectLabel) {
            if (type == 4) {
                if (chatForwardActivity.fcwType == 1) {
                    ToastUtil.showSingletonToasts(TextUtils.isEmpty(chatForwardActivity.notOutsideShareReason) ? "该内容不可发送给房产网用户" : chatForwardActivity.notOutsideShareReason);
                    return;
                }
            }
            try {
                Class<?> activity = Class.forName("com.belrario.mobileoa.ui.contacts.activity.ForwardLabelActivity");
                Intent intent = new Intent(context, activity);
                intent.putExtra("msgContent", chatForwardActivity.msgContent);
                intent.putExtra("mShareCustom", chatForwardActivity.shareCustom);
                intent.putExtra("messageList", (Serializable) chatForwardActivity.messageList);
                intent.putExtra("maxSelectCount", maxSelectCount);
                intent.putExtra("messageComeFrom", chatForwardActivity.messageComeFrom);
                intent.putExtra("scheduleId", chatForwardActivity.scheduleId);
                intent.putExtra("type", type);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.linear_second_circle) {
            // Logs a click event with the worker id before asking the server whether posting to
            // the circle is allowed.
            JSONObject param = new JSONObject();
            param.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
            param.put("des", "【发送给】页面二手房互动圈");
            DSAgent.onEvent("A31241472", JSON.toJSONString(param));
            Map<String, String> params = new HashMap<>();
            String url = HostManage.getBaseUrl(context) + "/jjrplus/share/addCheck";
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
                @Override
                public void _onError(String e) {
                    ToastUtil.showSingletonToasts("" + e);
                }

                @Override
                public void onResponse(HttpRes response) {
                    // Only a successful check opens the post screen with the messages. The host is
                    // then finished, so the forward flow ends here.
                    if (response.isSuccess()) {
                        try {
                            Class<?> activity = Class.forName("com.belrario.buildingcircle.ui.activity.PostCircleActivity");
                            Intent intent = new Intent(context, activity);
                            intent.putExtra("messageList", (Serializable) chatForwardActivity.messageList);
                            intent.putExtra("comeFrom", "3");
                            startActivity(intent);
                            chatForwardActivity.finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.showSingletonToasts("" + response.getErrorMsg());
                    }
                }
            });

        }
    }

    @Override
    public void onKeyChange(String key) {
        searchKey = key;
        // A non-empty key searches the server plus cached teams in mode 3 and the local recent
        // list otherwise. An empty key hides the "no data" text and puts the main adapter back.
        if (!TextUtils.isEmpty(key)) {
            if (type == 3) {
                seachView(key);
            } else {
                searchCustomer(key);
            }
        } else {
            mNoSearchData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onTypeChange(int sendType) {
        // Send type 0 re-evaluates the circle entry and puts the adapter in show type 0. Send type
        // 1 hides the new-chat, label and circle entries. Other values change nothing.
        if (sendType == 0) {
            showSecondCircle();
            if (adapter != null) {
                adapter.setShowTyp(0);
            }

        } else if (sendType == 1) {
            mAddNewchat.setVisibility(View.GONE);
            mSelectLabel.setVisibility(View.GONE);
            mLinearSecondCircle.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setShowTyp(1);
            }

        }
    }

    @Override
    public void onMessageListChange() {
        // The message count is pushed only for a non-empty list, so an empty or null list leaves
        // the adapter's previous count in place.
        if (chatForwardActivity.messageList != null && chatForwardActivity.messageList.size() > 0) {
            adapter.setMessageCount(chatForwardActivity.messageList.size());
        }

        showSecondCircle();
    }

    @Override
    public void onDelSendUser(ForwarUserBen forwarUserBen) {
        // Finds the first recent session whose contact id equals the removed user's worker number
        // and clears its selection flag at that position. The selected count is then taken from
        // the host's list, which is expected to have dropped the user already.
        Map<Integer, Boolean> map = adapter.getSelectMap();
        int size = recentContactList == null ? 0 : recentContactList.size();
        for (int i = 0; i < size; i++) {
            if (recentContactList.get(i).getContactId().equals(forwarUserBen.getWorkerNo())) {
                map.put(i, false);
                break;
            }
        }
        adapter.setSelectCount(chatForwardActivity.sendUserList.size());
        adapter.setSelectMap(map);
    }

    @Override
    public void onPermissionMore(int maxSelect) {
        if (adapter != null) {
            adapter.initMaxSelect(maxSelect);
        }
        if (seachAdapter != null) {
            seachAdapter.initMaxSelect(maxSelect);
        }
    }

    @Override
    public void onSearchChoiceClick(ForwarUserBen forwarUserBen, boolean isSelect) {
        // Both branches swap back to the main adapter and rebuild its selection from the string
        // form of the host's receiver list. Only the selecting branch forces a full redraw.
        if (isSelect) {
            mRecyclerView.setAdapter(adapter);
            adapter.refshMap(chatForwardActivity.sendUserList.toString());
            adapter.setSelectCount(chatForwardActivity.sendUserList.size());
            adapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setAdapter(adapter);
            adapter.refshMap(chatForwardActivity.sendUserList.toString());
            adapter.setSelectCount(chatForwardActivity.sendUserList.size());
        }

    }

    @Override
    public void onSendUserListChange() {
        // Pushes the host's receiver list and count to whichever adapters exist. The search
        // adapter gets no map rebuild because it is recreated with the current list on each
        // search.
        if (adapter != null) {
            adapter.refshMap(chatForwardActivity.sendUserList.toString());
            adapter.setSelectCount(chatForwardActivity.sendUserList.size());
            adapter.setSendUserList(chatForwardActivity.sendUserList);
        }
        if (seachAdapter != null) {
            seachAdapter.setSelectCount(chatForwardActivity.sendUserList.size());
            seachAdapter.setSendUserList(chatForwardActivity.sendUserList);
        }

    }

    @Override
    public void setAdapter() {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRemoved() {
        adapter.notifyDataSetChanged();
    }

    private void showSecondCircle() {
        // The circle entry shows only when exactly one message is forwarded, the host's hdqsource
        // is "1", and that message is text or a custom "multi" whose first inner message type is
        // not "file". For example, a single image message is hidden, while a single text message
        // with hdqsource "1" is shown.
        if (chatForwardActivity.messageList != null && chatForwardActivity.messageList.size() == 1) {
            if (!TextUtils.isEmpty(chatForwardActivity.hdqsource) && chatForwardActivity.hdqsource.equals("1")) {
                // The attachment JSON is parsed twice. A custom attachment without a "type" field
                // would throw on equals here, since getString returns null.
                if (chatForwardActivity.messageList.get(0).getMsgType() != MsgTypeEnum.text && !(chatForwardActivity.messageList.get(0).getMsgType() == MsgTypeEnum.custom && JSON.parseObject(chatForwardActivity.messageList.get(0).getAttachment().toJson(true)).getString("type").equals("multi") && !((JSONObject) JSON.parseObject(chatForwardActivity.messageList.get(0).getAttachment().toJson(true)).getJSONArray("msgs").get(0)).getString("type").equals("file")))
                {
                    mLinearSecondCircle.setVisibility(View.GONE);
                } else {
                    mLinearSecondCircle.setVisibility(View.VISIBLE);
                }
            } else {
                mLinearSecondCircle.setVisibility(View.GONE);
            }
        } else {
            mLinearSecondCircle.setVisibility(View.GONE);
        }
    }

    private void searchCustomer(String key) {
        List<ForwarUserBen> senduser = new ArrayList<>();
        List<RecentContact> recordeList = new ArrayList<>();
        // A session matches if its nickname contains the key, or otherwise if its contact id does.
        // The match is case-sensitive, and each session is added at most once.
        if (recentContactList != null && recentContactList.size() > 0) {
            for (RecentContact recentContact : recentContactList) {
                String name = MsgManage.getFcwNickName(context, recentContact.getContactId());
                if (!TextUtils.isEmpty(name) && name.contains(key)) {
                    recordeList.add(recentContact);
                } else {
                    if (recentContact.getContactId().contains(key)) {
                        recordeList.add(recentContact);
                    }
                }
            }
        }
        if (recordeList.size() > 0) {
            for (RecentContact recentContact : recordeList) {
                String name = MsgManage.getFcwNickName(context, recentContact.getContactId());
                // Local hits carry an empty head picture and department, and use the session's own
                // type.
                senduser.add(new ForwarUserBen(recentContact.getContactId(), "", recentContact.getSessionType(), name, ""));
            }
        }
        if (senduser.size() > 0) {
            mNoSearchData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A new search adapter is built on every key change, seeded with the host's current
            // receivers, count, limit, send type and message count.
            seachAdapter = new SeachNewForwardAdapter(context, senduser, chatForwardActivity.sendUserList.toString(), chatForwardActivity.sendUserList != null ? chatForwardActivity.sendUserList.size() : 0);
            seachAdapter.setForwardOnClick(seachForwardOnClick);
            seachAdapter.setSendUserList(chatForwardActivity.sendUserList);
            seachAdapter.initMaxSelect(maxSelectCount);
            seachAdapter.setShowTyp(chatForwardActivity.sendType);
            if (chatForwardActivity.messageList != null && chatForwardActivity.messageList.size() > 0) {
                seachAdapter.setMessageCount(chatForwardActivity.messageList.size());
            }
            mRecyclerView.setAdapter(seachAdapter);
        } else {
            mNoSearchData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    private void seachView(String key) {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // Requests the first page of at most 50 employees whose name matches the key.
        jsonObject.put("name", key);
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(context).getWorkerId());
        jsonObject.put("imei", DeviceUtil.getImeiCode(context));
        jsonObject.put("page", 1);
        jsonObject.put("rows", 50);

        params.put("msgBody", JSON.toJSONString(jsonObject));

        String url1 = IMApi.getHost(context) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url1, ServiceCode.GROUP.getValue(), "50014", ASEComm.ASE_V, params, new OAAseFastJsonCallback(context, url1, params) {
            @Override
            public void onResponse(HttpRes response) {
                // Replies for a key that is no longer the current searchKey are ignored. For
                // example, if "ab" is typed after "a", a late reply for "a" changes nothing.
                if (!TextUtils.equals(key, searchKey)) {
                    return;
                }
                if (response == null) {
                    ToastUtil.showSingletonToast(context, getResources().getString(R.string.server_error));
                    mNoSearchData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    if (response.isSuccess()) {
                        // Server employees come first, followed by locally cached teams and super
                        // teams whose names contain the key. A successful reply with no employees
                        // can still show team hits.
                        List<ContactsInfoEntity> senduserList = JSON.parseArray((JSON.parseObject(response.getData()).getString("empList")), ContactsInfoEntity.class);
                        List<ForwarUserBen> userBens = getContansList(senduserList);
                        userBens.addAll(getTeamMemberEntityList(key));
                        if (userBens != null && userBens.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mNoSearchData.setVisibility(View.GONE);
                            seachAdapter = new SeachNewForwardAdapter(context, userBens, chatForwardActivity.sendUserList.toString(), chatForwardActivity.sendUserList != null ? chatForwardActivity.sendUserList.size() : 0);
                            seachAdapter.setForwardOnClick(seachForwardOnClick);
                            seachAdapter.setSendUserList(chatForwardActivity.sendUserList);
                            seachAdapter.initMaxSelect(maxSelectCount);
                            seachAdapter.setShowTyp(chatForwardActivity.sendType);
                            if (chatForwardActivity.messageList != null && chatForwardActivity.messageList.size() > 0) {
                                seachAdapter.setMessageCount(chatForwardActivity.messageList.size());
                            }
                            mRecyclerView.setAdapter(seachAdapter);
                        } else {
                            mNoSearchData.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        mNoSearchData.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(response.getErrorMsg())) {
                            ToastUtil.showSingletonToast(context,"数据获取失败，稍后刷新一下试试^_^");
                        } else {
                            ToastUtil.showSingletonToast(context,response.getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void _onError(Throwable exception) {
                // Same stale-key guard as onResponse, so an error for an old key shows no toast.
                if (!TextUtils.equals(key, searchKey)) {
                    return;
                }
                mNoSearchData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(context,"数据获取失败，稍后刷新一下试试^_^");
            }
        });
    }

    private List<ForwarUserBen> getContansList(List<ContactsInfoEntity> senduserList) {
        List<ForwarUserBen> userBens = new ArrayList<>();
        if (senduserList != null && senduserList.size() != 0) {
            for (ContactsInfoEntity contactsInfoEntity : senduserList) {
                userBens.add(getForwarUserBen(contactsInfoEntity));
            }
        }
        return userBens;
    }

    private ForwarUserBen getForwarUserBen(ContactsInfoEntity contactsInfoEntity) {
        // Employees are always shown as P2P targets keyed by worker number.
        return new ForwarUserBen(contactsInfoEntity.getWorkerNo(), contactsInfoEntity.getHeadPic(), SessionTypeEnum.P2P, contactsInfoEntity.getWorkerName(), contactsInfoEntity.getDeptName());
    }

    private List<ForwarUserBen> getTeamMemberEntityList(String key) {
        List<ForwarUserBen> userBens = new ArrayList<>();
        List<Team> teamList = TeamDataCache.getInstance().getAllTeams();
        List<SuperTeam> superTeams = new ArrayList<>();
        // Teams come from the local caches only, and matching is a case-sensitive contains on the
        // name. Teams with a null name are skipped.
        for (Team team : teamList) {
            if (team.getName() != null) {
                if (team.getName().contains(key)) {
                    userBens.add(getForwarUserBen(team));
                }
            }
        }
        List<SuperTeam> superTeamList = SuperTeamDataCache.getInstance().getAllTeams();
        for (SuperTeam superTeam : superTeamList) {
            if (superTeam.getName() != null) {
                if (superTeam.getName().contains(key)) {
                    userBens.add(getForwarUserBen(superTeam));
                }
            }
        }
        return userBens;
    }

    private ForwarUserBen getForwarUserBen(Team team) {
        // Normal teams and super teams keep their own session type so the adapter can tell them
        // apart. The department is left empty.
        return new ForwarUserBen(team.getId(), team.getIcon(), SessionTypeEnum.Team, team.getName(), "");
    }

    private ForwarUserBen getForwarUserBen(SuperTeam team) {
        return new ForwarUserBen(team.getId(), team.getIcon(), SessionTypeEnum.SUPER_TEAM, team.getName(), "");
    }

    /**
     * Called only from RemoveNotMyTeamTask with its filtered list. The worker's duty info decides
     * whether the list is shown as filtered, or first regrouped by loadYinXiaoGuanli.
     */
    private void renyuanxinxi(List<RecentContact> recents) {
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", "" + getMsgBodys());
        String url1 = IMApi.getHost(context) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url1, ServiceCode.CLOUD_OA.getValue(), "40004", ASEComm.ASE_V, params, new OAAseFastJsonCallback(context, url1, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        JSONObject jsonObject1 = JSON.parseObject(JSON.parseObject(response.getData()).getString("data"));
                        // Only a dutyType of 2 keeps the list as it is. A missing dutyType throws
                        // when unboxed, and that case, like a failed or errored request, falls
                        // back to loadYinXiaoGuanli.
                        if (jsonObject1 != null && jsonObject1.getInteger("dutyType") == 2) {
                            recentContactList = recents;
                            sortRecentContacts(recentContactList);
                            adapter.addItems(recentContactList, true);
                        } else {
                            loadYinXiaoGuanli(recents);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadYinXiaoGuanli(recents);
                    }
                } else {
                    loadYinXiaoGuanli(recents);
                }
            }

            @Override
            public void _onError(Throwable exception) {
                loadYinXiaoGuanli(recents);
            }
        });
    }

    private void loadYinXiaoGuanli(List<RecentContact> recents) {
        recentContactList = getyiXiaoGuanli(recents);
        sortRecentContacts(recentContactList);
        adapter.addItems(recentContactList, true);
    }

    private String getMsgBodys() {
        Map<String, String> map = new HashMap<>();
        map.put("empNumber", "" + UserPreferenceUtils.getInstance(context).getWorkerId());
        return JSON.toJSONString(map);
    }

    /**
     * A null or empty list is left untouched. Otherwise the list is sorted in place with comp.
     */
    private void sortRecentContacts(List<RecentContact> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * Orders sessions in three tiers: ids starting with "fcwhx" first, then sessions NewMsgManage
     * marks as top, then the rest. Within each tier the newest time comes first. For example, for
     * times 100 and 50, time is 50 > 0, so the comparator returns -1 and the session at 100 goes
     * first.
     */
    private Comparator<RecentContact> comp = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            boolean fcwTop1 = o1.getContactId().startsWith("fcwhx");
            boolean fcwTop2 = o2.getContactId().startsWith("fcwhx");
            if (fcwTop1 && !fcwTop2) {
                return -1;

            } else if (!fcwTop1 && fcwTop2) {
                return 1;
            } else if (fcwTop1 && fcwTop2) {
                long time = o1.getTime() - o2.getTime();
                // Maps the long difference to -1, 0 or 1 instead of casting it to int, so large
                // time gaps can't flip the sign.
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
            boolean isTop1 = NewMsgManage.getInstance().isTop(o1.getContactId());
            boolean isTop2 = NewMsgManage.getInstance().isTop(o2.getContactId());
            if (isTop1 && !isTop2) {
                return -1;
            } else if (!isTop1 && isTop2) {
                return 1;
            } else if (isTop1 && isTop2) {
                long time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }

            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    /**
     * Splits sessions into topped and others and puts the topped group in front, with each group
     * keeping its input order. The result is then re-sorted by comp in loadYinXiaoGuanli.
     */
    private List<RecentContact> getyiXiaoGuanli(List<RecentContact> recents) {
        List<RecentContact> contactList1 = new ArrayList<>();
        List<RecentContact> contactList2 = new ArrayList<>();
        for (int i = 0; i < recents.size(); i++) {
            String contacts = recents.get(i).getContactId();
            SessionTypeEnum sssionType = recents.get(i).getSessionType();

            if (NewMsgManage.getInstance().isTop(contacts)) {
                contactList2.add(recents.get(i));
            } else {
                contactList1.add(recents.get(i));
            }
        }

        contactList1.addAll(0, contactList2);
        return contactList1;
    }

    private List<RecentContact> getFcwhx(List<RecentContact> recents) {
        List<RecentContact> contactList1 = new ArrayList<>();
        for (int i = 0; i < recents.size(); i++) {
            String contacts = recents.get(i).getContactId();
            SessionTypeEnum sssionType = recents.get(i).getSessionType();
            // Keeps only ids that start with "fcwhx" and are not "service000002" and contain
            // neither "servenumber" nor "subscribe".
            boolean fcwhx = (!contacts.equals("service000002"))
                    && (!contacts.contains("servenumber")) &&
                    (!contacts.contains("subscribe")) &&
                    (contacts.startsWith("fcwhx"));
            if (fcwhx) {
                contactList1.add(recents.get(i));
            }
        }
        return contactList1;
    }

    public class RemoveNotMyTeamTask extends AsyncTask<List<RecentContact>, String, List<RecentContact>> {
        /**
         * 过滤掉非我所在群的会话，去掉群助手
         */
        @Override
        protected List<RecentContact> doInBackground(List<RecentContact>... params) {
            // Runs on a background thread. If any step throws, the sessions collected so far are
            // still returned and shown.
            List<RecentContact> superTeamAdapter = params[0];
            List<RecentContact> sessionList = new ArrayList<>();
            try {
                for (RecentContact recentContact : superTeamAdapter) {
                    String teamId = recentContact.getContactId();
                    // Super team sessions are kept only for teams the user belongs to that are not
                    // marked by isQunzhushou. Sessions for unknown or left super teams are deleted
                    // from the recent list.
                    if (recentContact.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
                        SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(teamId);
                        if (team != null && team.isMyTeam()) {
                            if (!NewMsgManage.getInstance().isQunzhushou(team.getId())) {
                                sessionList.add(recentContact);
                            }
                        } else {
                            NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                        }
                    } else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                        Team team = TeamDataCache.getInstance().getTeamById(teamId);
                        // Normal team sessions also skip teams for which isTianTuanTeam or
                        // isJyptTeam is true. A session for a team marked by isQunzhushou is
                        // deleted, while a session for an unknown team is only left out.
                        if (team != null && team.isMyTeam()) {
                            if (!NewMsgManage.getInstance().isQunzhushou(team.getId())) {
                                if (!TeamUtils.isTianTuanTeam(team) && !TeamUtils.isJyptTeam(team)) {
                                    sessionList.add(recentContact);
                                }
                            } else {
                                NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                            }
                        }
                    } else {
                        // For P2P and other sessions the rule is the reverse of getFcwhx: ids
                        // starting with "fcwhx", "service000002", and ids containing "servenumber"
                        // or "subscribe" are dropped.
                        boolean fcwhx = (!teamId.equals("service000002"))
                                && (!teamId.contains("servenumber")) &&
                                (!teamId.contains("subscribe")) &&
                                (!teamId.startsWith("fcwhx"));
                        if (fcwhx) {
                            sessionList.add(recentContact);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sessionList;
        }

        @Override
        protected void onPostExecute(List<RecentContact> list) {
            super.onPostExecute(list);
            // Runs on the main thread and hands the filtered list to the duty check, which decides
            // how it is grouped before it reaches the adapter.
            renyuanxinxi(list);
        }
    }
}
