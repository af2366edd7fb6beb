/*
 * Builds the settings screen for a one-to-one chat, keyed on the first entry of the userIds
 * argument. Arguments are read in onAttach; setupView hides the group-only rows and wires the
 * block switch; initData fills the member grid and sets the block and pin switches from current
 * state. The pin switch first calls the server and updates local state only on success, reverting
 * the switch on failure and using the setting flag so the revert does not send a second request.
 * Grid taps fetch the tapped worker's info and open either a cooperation detail page or the
 * contacts info page, falling back to the latter whenever that lookup fails.
 */
package com.belrario.mobileoa.ui.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.chat.session.activity.MessageHistoryActivity;
import com.belrario.chat.session.search.SearchMessageActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.chat.activity.FileListActivity;
import com.belrario.mobileoa.ui.chat.activity.GroupMembersSelectActivity;
import com.belrario.mobileoa.ui.chat.adapter.UserInfoGridAdapter;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.mobileoa.ui.widget.PopInfoDialog;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.model.MsgSettingTips;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleChatSettingFragment extends ChatSettingFragment implements PopInfoDialog.PopClickListener {
    String aa;
    /**
     * Taken from the arguments; element 0 is the chat partner and is the target of every file,
     * history, search, block, pin and clear action here.
     */
    private String[] userIds;
    /**
     * When non-empty, appended to the member grid as an extra entry whose name, id and number all
     * equal this value.
     */
    private String house;
    /**
     * When true, the block switch stays hidden even for another user.
     */
    private boolean isLiZhi=false;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private BasicDialog heimindanDialog;
    // set before reverting the top switch so its change listener does not send another request
    private boolean setting=false;

    /**
     * Each of the four entry rows opens its screen for userIds[0] as a P2P session, so userIds
     * must already be set by onAttach.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvChatFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), FileListActivity.class);
                intent.putExtra("toTarget",userIds[0]);
                intent.putExtra("fromAccount", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
                intent.putExtra("types", "1");
                getActivity().startActivity(intent);
            }
        });

        tvChatWanderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                MessageHistoryActivity.start(getActivity(), userIds[0], SessionTypeEnum.P2P);
            }
        });

        tvChatSearchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                SearchMessageActivity.start(getActivity(), userIds[0], SessionTypeEnum.P2P);
            }
        });

        tvChatCleanSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // popClickListener is set to this fragment in setupView, so confirming this dialog
                // runs confirmClick below.
                if (popClickListener != null)
                    PopInfoDialog.showDialog(getActivity(), popClickListener, getString(R.string.chat_clean_search));
            }
        });
    }

    /**
     * Arguments go into a Bundle so they survive fragment recreation; onAttach reads them back
     * under the same keys.
     */
    public static SingleChatSettingFragment newInstance(String[] userIdsGroup, String house, boolean isLiZhi) {
        SingleChatSettingFragment fragment = new SingleChatSettingFragment();
        Bundle      bundle   = new Bundle();
        bundle.putStringArray("userIds", userIdsGroup);
        bundle.putString("house", house);
        bundle.putBoolean("isLiZhi", isLiZhi);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Expects the fragment to be built through newInstance; without arguments getArguments()
        // returns null and these reads fail.
        userIds = getArguments().getStringArray("userIds");
        house = getArguments().getString("house");
        isLiZhi=getArguments().getBoolean("isLiZhi",false);
    }

    /**
     * Hides the group-only rows (name, owner, member count, exit and similar) because this screen
     * serves a single partner.
     */
    @Override
    void setupView(View view) {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                getActivity().finish();
            }
        });
        topTitle.setText("聊天设置");
        topRightText.setVisibility(View.GONE);
        qrcodeLayout.setVisibility(View.GONE);

        linearInfomation.setVisibility(View.GONE);
        pingbiTixingLayout.setVisibility(View.GONE);
        tixingLayout.setVisibility(View.GONE);
        groupMemberTitleLayout.setVisibility(View.GONE);
        rlModifyGroupNumber.setVisibility(View.GONE);
        groupnameLayout.setVisibility(View.GONE);
        ownerLayout.setVisibility(View.GONE);
        exitGroup.setVisibility(View.GONE);
        // The block switch is shown only when the partner is not the signed-in worker and isLiZhi
        // is false; otherwise it keeps its layout default.
        if (!userIds[0].equals(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo()) && !isLiZhi) {
            heimindanLayout.setVisibility(View.VISIBLE);
            heimindanSetting.setVisibility(View.VISIBLE);
            heimindanLine.setVisibility(View.VISIBLE);
        }
        setPopClickListener(this);
        gvChatUserInfo.setOnItemClickListener(this);
        heimindanSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Disabled until the request or dialog resolves, which blocks double taps; every
                // outcome path in laheiCaozuo turns it back on.
                heimindanSetting.setEnabled(false);
                laheiCaozuo();
            }
        });
    }

    /**
     * Toggles the partner's blacklist state with FriendService; removal runs immediately, while
     * adding first asks for confirmation in a dialog naming the user.
     */
    private void laheiCaozuo() {
        if(NIMClient.getService(FriendService.class).isInBlackList(userIds[0])){
                        // On success the switch shows off and zhidinglayout with its divider
                        // reappears, matching the unblocked layout set in initData.
                        NIMClient.getService(FriendService.class).removeFromBlackList(userIds[0]).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                heimindanSetting.setEnabled(true);
                                heimindanSetting.setImageResource(R.mipmap.slip_bg_off);
                                zhidinglayout.setVisibility(View.VISIBLE);
                                v_notification_line.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onFailed(int code) {
                                heimindanSetting.setEnabled(true);
                                ToastUtil.showSingletonToast(getActivity(), "操作失败，请稍后再试试-" + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                heimindanSetting.setEnabled(true);
                                ToastUtil.showSingletonToast(getActivity(), "操作失败，请稍后再试试-" + exception.getMessage());
                            }
                        });
        }else {
            StringBuffer sb = new StringBuffer().
                    append("您确定将").
                    append(UserInfoHelper.getUserName(userIds[0])).
                    append("加入黑名单吗？确认后，将不再收到对方发送的消息。").
                    append("\n\n").
                    append("若有需要可搜索该人员找到本页面【聊天设置】解除黑名单设置哦~");
            // The cancel button only dismisses and re-enables the switch, leaving the blacklist
            // unchanged.
            heimindanDialog=new BasicDialog(getActivity(), "温馨提示", sb.toString(), "取消", "确定",
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    heimindanDialog.dismiss();
                    heimindanSetting.setEnabled(true);
                    }
                },  new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            heimindanDialog.dismiss();
                            // The request starts only after the dialog is dismissed; failure shows
                            // the error code or exception message in a toast.
                            NIMClient.getService(FriendService.class).addToBlackList(userIds[0]).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    heimindanSetting.setEnabled(true);
                                    heimindanSetting.setImageResource(R.mipmap.slip_bg_on);
                                    zhidinglayout.setVisibility(View.GONE);
                                    v_notification_line.setVisibility(View.GONE);
                                    // Unchecking here goes through the pin listener with setting
                                    // false, so it also sends the server delete request for the
                                    // pin.
                                    if (topSetting.isChecked())
                                        topSetting.setChecked(false);
                                }
                                @Override
                                public void onFailed(int code) {
                                    heimindanSetting.setEnabled(true);
                                    ToastUtil.showSingletonToast(getActivity(), "操作失败，请稍后再试试-" + code);
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    heimindanSetting.setEnabled(true);
                                    ToastUtil.showSingletonToast(getActivity(), "操作失败，请稍后再试试-" + exception.getMessage());
                                }
                            });

                        }
                    });

                heimindanDialog.show();
            }
    }

    /**
     * mUserList is cleared first so repeated calls do not duplicate grid entries.
     */
    @Override
    void initData() {
        ContactsDao contactsDao = ContactsDao.getInstance();
        mUserList.clear();
        // Reads the argument array again rather than the userIds field; both hold the same ids.
        mUserList.addAll(contactsDao.getContactsListByNo(getArguments().getStringArray("userIds")));
        if (!TextUtils.isEmpty(house)){
            ContactsInfoEntity entity=new ContactsInfoEntity();
            entity.setWorkerName(house);
            entity.setWorkerId(house);
            entity.setWorkerNo(house);
            mUserList.add(entity);
        }
        // Blocked partners show the switch on and hide zhidinglayout with its divider; unblocked
        // ones show the reverse.
        if(NIMClient.getService(FriendService.class).isInBlackList(userIds[0])){
            heimindanSetting.setImageResource(R.mipmap.slip_bg_on);
            zhidinglayout.setVisibility(View.GONE);
            v_notification_line.setVisibility(View.GONE);
        }else {
            heimindanSetting.setImageResource(R.mipmap.slip_bg_off);
            zhidinglayout.setVisibility(View.VISIBLE);
            v_notification_line.setVisibility(View.VISIBLE);
        }

        // The initial checked state is applied before the listener is attached, so loading the
        // screen does not send a pin request.
        if (NewMsgManage.getInstance().isTop(userIds[0]))
            topSetting.setChecked(true);
        else
            topSetting.setChecked(false);
        topSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setting is true only while a failed request reverts the switch; that change is
                // skipped here instead of starting a new request.
                if (!setting){
                    if (isChecked) {
                        // The key joins a fixed prefix and the partner id, for example partner
                        // "A123" gives "p2p-A123".
                        String key = "p2p-" + userIds[0];
                        setTop(key, "add", userIds[0]);
                    } else {
                        String key = "p2p-" + userIds[0];
                        setTop(key, "delete", userIds[0]);
                    }
                }
                // Cleared after every change so the next user toggle is sent again.
                setting=false;
            }
        });
    }

    /**
     * Restores the switch to its state before the failed toggle: a failed "delete" rechecks it, a
     * failed "add" unchecks it.
     */
    private void settopSettingView(String operation){
        if (operation.equals("delete"))
            topSetting.setChecked(true);
        else
            topSetting.setChecked(false);
    }

    /**
     * Sends the pin change to the server first and changes NewMsgManage and the session only after
     * a successful response; pid and userIds[0] are the same partner id.
     */
    private void setTop(String key,String operation,String pid){
        showLoadingDialog();
        final MsgSettingTips msgSettingTips = MsgManage.getMsgTips(getActivity(),"session_top_setting",key, operation, 2);
        MsgManage.apiSetMsgTip(getActivity(), ServiceCode.GROUP.getValue(), "50016", ASEComm.ASE_V, msgSettingTips, new OAAseFastJsonCallback() {
            @Override
            public void _onError(Throwable e) {
                // Set before the revert so the resulting check change is ignored by the listener.
                setting=true;
                ToastUtil.showSingletonToast("设置失败");
                settopSettingView(operation);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                // The loading dialog shown at the start of setTop is closed on every response,
                // successful or not.
                closeLoadDialog();
                if (response.isSuccess()) {
                    if (operation.equals("delete")) {
                        // The local pin store is updated before the four-argument canceTop with
                        // the session type, which is a different overload from this method.
                        NewMsgManage.getInstance().canceTop(getActivity(), pid);
                        canceTop(userIds[0], SessionTypeEnum.P2P,msgSettingTips,new MyRequestCallbackWrapper());
                    }else {
                        NewMsgManage.getInstance().setTop(getActivity(), pid);
                        setTop(userIds[0], SessionTypeEnum.P2P,msgSettingTips,new MyRequestCallbackWrapper());
                    }
                }else {
                    // A non-success response is handled like an error: flag, revert, then toast.
                    setting=true;
                    settopSettingView(operation);
                    ToastUtil.showSingletonToast("设置失败");
                }
            }
        });
    }

    class MyRequestCallbackWrapper extends RequestCallbackWrapper {
        @Override
        public void onResult(int i, Object o, Throwable throwable) {

        }

        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
        }
    }

    /**
     * The adapter wraps mUserList itself, so the entries filled in initData are the ones the grid
     * shows.
     */
    @Override
    BaseAdapter setGroupUsersAdapter() {
        return new UserInfoGridAdapter(getActivity(), mUserList);
    }


    /**
     * Removes the partner from recent contacts, clears the stored P2P history, then tells the
     * message list panel so an open chat drops its shown messages.
     */
    @Override
    public void confirmClick() {
        NIMClient.getService(MsgService.class).deleteRecentContact2(userIds[0], SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).clearChattingHistory(userIds[0], SessionTypeEnum.P2P);
        MessageListPanelHelper.getInstance().notifyClearMessages(userIds[0]);
    }

    @Override
    public void cancelClick() {

    }

    /**
     * Tapped entries resolve to a profile page through a remote lookup; positions past the member
     * list open member selection.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        // A position equal to the list size is one past the last member and opens member selection
        // seeded with the current ids under both extras.
        if (position == mUserList.size()) {
            Intent intent = new Intent(getActivity(), GroupMembersSelectActivity.class);
            intent.putExtra("selectType", 1);
            intent.putExtra("groupOriginalUser", getArguments().getStringArray("userIds"));
            intent.putExtra("aa", getArguments().getStringArray("userIds"));
            startActivity(intent);
        } else {
            if (mUserList.get(position).getWorkerNo().startsWith("fcw")) {
            } else {
                // An empty worker number skips the lookup and goes straight to the local contacts
                // page.
                if (!TextUtils.isEmpty(mUserList.get(position).getWorkerNo())) {
                    try {
                        String[] workerNo = new String[1];
                        workerNo[0] = mUserList.get(position).getWorkerNo();
                        RequestContactsInfo rci = new RequestContactsInfo(UserPreferenceUtils.getInstance(getActivity())
                                .getWorkerNo(), workerNo, DeviceUtil.getImeiCode(getActivity()));
                        Map<String, String> mapParams = new HashMap<>();
                        // The request sends the signed-in worker number, the single target number
                        // and the device IMEI, serialized with fastjson under "msgBody".
                        mapParams.put("msgBody", JSON.toJSONString(rci));
                        //进行网络请求
                        final String url = HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
                        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue()
                                , "50011", ASEComm.ASE_V, mapParams, new OAAseFastJsonCallback(getActivity(), url, mapParams) {
                            @Override
                            public void onResponse(HttpRes response) {
                                if (response.isSuccess()) {
                                    // Only the first parsed entity is used; a null or empty list
                                    // goes to loadContact.
                                    List<ContactsInfoEntity> entities = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                                    ContactsInfoEntity entity = null;
                                    if (entities == null || entities.size() == 0) {
                                        entity = null;
                                    } else {
                                        entity = entities.get(0);
                                    }
                                    if (entity != null) {
                                        // The fetched entity is saved to ContactsDao before
                                        // choosing a page, so the local cache is refreshed either
                                        // way.
                                        ContactsDao.getInstance(getActivity()).saveContacts(entity);
                                        // Only entities with dutyTypeGroup 2 and specialHomeShow
                                        // other than 1 go to the cooperation detail page; all
                                        // others use the contacts page.
                                        if (entity.getDutyTypeGroup() == 2 && entity.getSpecialHomeShow() != 1) {//跳转合作人信息页面（新）
                                            try {
                                                Activity activity = getActivity();
                                                // The response arrives asynchronously, so a detached
                                                // or finishing activity ends here without opening
                                                // any page.
                                                if(activity == null || activity.isFinishing()){
                                                    return;
                                                }
                                                if (!TextUtils.isEmpty(entity.getWorkerId())) {
                                                    // The target activity is looked up by class name; if
                                                    // it cannot be loaded, ClassNotFoundException sends
                                                    // the tap to the contacts page instead.
                                                    Class<?> cls = Class.forName("com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity");
                                                    Intent intent = new Intent(getActivity(), cls);
                                                    intent.putExtra("workerId", entity.getWorkerId());
                                                    startActivity(intent);
                                                } else {
                                                    loadContact(parent,position);
                                                }
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                                loadContact(parent,position);
                                            }
                                        } else {//进入自己通讯录人员信息页面
                                            loadContact(parent,position);
                                        }
                                    } else {
                                        loadContact(parent,position);
                                    }
                                } else {
                                    loadContact(parent,position);
                                }
                            }

                            @Override
                            public void _onError(Throwable e) {
                                loadContact(parent,position);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadContact(parent,position);
                    }
                } else {
                    loadContact(parent,position);
                }
            }
        }
    }
    /**
     * Opens the contacts info page for the tapped member; called from async callbacks, so it first
     * checks the activity is still usable.
     */
    private void loadContact(AdapterView<?> parent,int position){
        Activity activity = getActivity();
        if(activity == null || activity.isFinishing()){
            return;
        }
        Intent intent = new Intent(parent.getContext(), ContactsInfoActivity.class);
        // The same worker number is passed under five extra keys, including type, from, person and
        // source.
        intent.putExtra("workerNo", mUserList.get(position).getWorkerNo());
        intent.putExtra("type", mUserList.get(position).getWorkerNo());
        intent.putExtra("from", mUserList.get(position).getWorkerNo());
        intent.putExtra("person", mUserList.get(position).getWorkerNo());
        intent.putExtra("source", mUserList.get(position).getWorkerNo());
        startActivity(intent);
    }
}
