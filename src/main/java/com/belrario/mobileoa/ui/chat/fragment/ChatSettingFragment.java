/*
 * Base for a chat settings screen. It inflates the settings layout, binds its views, then lets the
 * subclass configure them through `setupView`. After the activity is created, it installs the
 * subclass's grid adapter for group users, registers itself as the grid's click listener, and
 * calls `initData`. `setTop` and `canceTop` add or remove a pinned session through the NIM
 * `MsgService`. Only on success do they save the given `MsgSettingTips` through `MsgManage` and
 * pass on the caller's callback.
 */
package com.belrario.mobileoa.ui.chat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.chat.adapter.UserInfoGridAdapter;
import com.belrario.mobileoa.ui.widget.PopInfoDialog;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.model.MsgSettingTips;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;

import java.util.ArrayList;
import java.util.List;

public abstract  class ChatSettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ImageView  backBtn;
    SwitchCompat topSetting;
    SwitchCompat  notificationswitch;
    TextView  tipsview;
    FrameLayout tixingLayout;

    SwitchCompat allMuteSwitch;
    TextView  groupMemberTitle;
    TextView  topTitle;
    TextView  tvChaGroupCount;
    TextView  topRightText;
    TextView  tvChaGroupname;
    TextView  tvChatOwnerDesc;
    TextView  tvChatOwner;
    TextView  tvChatQrcode;
    TextView  tvChatWanderInfo;
    TextView  tvChatSearchInfo;
    TextView  tvChatFile;
    TextView  tvChatCleanSearch;
    TextView  tvGroupDesc;
    TextView  tvChatTransferGroup;
    GridView gvChatUserInfo;
    Button exitGroup;
    RelativeLayout groupMemberTitleLayout;
    RelativeLayout rlModifyGroupNumber;
    RelativeLayout groupnameLayout;
    LinearLayout ownerLayout;
    LinearLayout qrcodeLayout;
    LinearLayout linearInfomation;
    RelativeLayout allMuteLayout;
    RelativeLayout heimindanLayout;
    ImageView  heimindanSetting;
    RelativeLayout pingbiTixingLayout;
    RelativeLayout  zhidinglayout;
    View vOwnerLine;
    View v_notification_line;
    View vQrcodeLine;
    View heimindanLine;

    /**
     * Shared state for subclasses. Of these, this class only writes `popClickListener`, through
     * `setPopClickListener`.
     */
    UserInfoGridAdapter mAdapter;
    List<ContactsInfoEntity> mUserList = new ArrayList<>();
    BasicDialog basicDialog;
    PopInfoDialog.PopClickListener popClickListener;

    public ChatSettingFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `initView` must run before `setupView`, so the subclass finds every view field already
        // bound.
        View view = inflater.inflate(R.layout.activity_chat_setting, container, false);
        initView(view);
        setupView(view);
        return view;
    }

    /**
     * Looks up each view by id in the inflated layout. Any id missing from the layout leaves its
     * field null.
     */
    private void initView(View view) {
        topSetting =  view.findViewById(R.id.top_setting);
        tipsview =  view.findViewById(R.id.tipsview);
        pingbiTixingLayout =  view.findViewById(R.id.pingbiTixingLayout);
        tixingLayout =  view.findViewById(R.id.fl_chat_tixing);
        backBtn =  view.findViewById(R.id.title_back);
        topTitle =  view.findViewById(R.id.title);
        topRightText =  view.findViewById(R.id.titleRight);
        groupMemberTitle =  view.findViewById(R.id.tv_group_number_desc);
        tvChaGroupCount =  view.findViewById(R.id.tv_group_number_count);
        groupMemberTitleLayout =  view.findViewById(R.id.group_member_title_layout);
        gvChatUserInfo =  view.findViewById(R.id.gv_chat_user_info);
        tvChaGroupname =  view.findViewById(R.id.tv_chat_groupname);
        tvChatOwnerDesc =  view.findViewById(R.id.tv_chat_owner_desc);
        groupnameLayout =  view.findViewById(R.id.group_member_title_layout);
        tvChatOwner =  view.findViewById(R.id.tv_chat_owner);
        vOwnerLine = view.findViewById(R.id.v_owner_line);
        ownerLayout =  view.findViewById(R.id.owner_layout);
        tvChatQrcode =  view.findViewById(R.id.tv_chat_qrcode);
        vQrcodeLine = view.findViewById(R.id.v_qrcode_line);
        qrcodeLayout =  view.findViewById(R.id.qrcode_layout);
        tvChatWanderInfo =  view.findViewById(R.id.tv_chat_wander_info);
        tvChatSearchInfo =  view.findViewById(R.id.tv_chat_search_info);
        tvChatFile =  view.findViewById(R.id.tv_chat_file);
        tvChatCleanSearch =  view.findViewById(R.id.tv_chat_clean_search);
        exitGroup =  view.findViewById(R.id.exit_group);
        tvGroupDesc =  view.findViewById(R.id.tv_group_desc);
        rlModifyGroupNumber =  view.findViewById(R.id.rl_modify_group_number);
        tvChatTransferGroup =  view.findViewById(R.id.tv_chat_transfer_group);
        linearInfomation =  view.findViewById(R.id.linearinfomation);
        notificationswitch =  view.findViewById(R.id.notificationswitch);
        allMuteLayout =  view.findViewById(R.id.all_mute_layout);
        allMuteSwitch =  view.findViewById(R.id.all_mute_switch);
        heimindanLayout =  view.findViewById(R.id.heimindan_layout);
        heimindanSetting =  view.findViewById(R.id.heimindan_setting);
        heimindanLine = view.findViewById(R.id.v_heimindan_line);
        zhidinglayout =  view.findViewById(R.id.zhidinglayout);
        v_notification_line = view.findViewById(R.id.v_notification_line);
    }


    /**
     * Subclass hook called once per `onCreateView`, after all views are bound.
     */
    abstract void setupView(View view);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after `onCreateView`, so `gvChatUserInfo` is already bound. The adapter comes
        // from the subclass each time the activity is created.
        gvChatUserInfo.setAdapter(setGroupUsersAdapter());
        gvChatUserInfo.setOnItemClickListener(this);
        // Called after the grid has its adapter and listener, so data loading can update the grid.
        initData();
    }



    abstract void initData();


    /**
     * Returns null before the view exists. Otherwise it casts the grid's adapter, which is the one
     * `setGroupUsersAdapter` returned.
     */
    public BaseAdapter getGroupUsersAdapter() {
        return gvChatUserInfo == null ? null : (BaseAdapter) gvChatUserInfo.getAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Stores the listener only; nothing in this class calls it.
     */
    public void setPopClickListener(PopInfoDialog.PopClickListener popClickListener) {
        this.popClickListener = popClickListener;
    }

    /**
     * Pins the session with an empty extension string. `onFailed` and `onException` do nothing, so
     * `requestCallbackWrapper` is reached only after the pin succeeds.
     */
    protected void setTop(String accountid, SessionTypeEnum sessionTypeEnum, final MsgSettingTips msgSettingTips, final RequestCallbackWrapper requestCallbackWrapper){
        NIMClient.getService(MsgService.class).addStickTopSession(accountid, sessionTypeEnum, "").setCallback(new RequestCallback<StickTopSessionInfo>() {
            @Override
            public void onSuccess(StickTopSessionInfo param) {
                initDb(msgSettingTips,requestCallbackWrapper);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Saves the setting locally through `MsgManage.editUserInfo`, using the current activity as
     * context, and hands it the caller's callback.
     */
    private void initDb(MsgSettingTips msgSettingTips, RequestCallbackWrapper requestCallbackWrapper){
        MsgManage.editUserInfo(getActivity(),msgSettingTips,requestCallbackWrapper);
    }




    /**
     * Mirror of `setTop`: removes the pin, and only on success saves `msgSettingTips` and passes
     * on the callback.
     */
    protected void canceTop(String accountid, SessionTypeEnum sessionTypeEnum, final MsgSettingTips msgSettingTips, final RequestCallbackWrapper requestCallbackWrapper){
        NIMClient.getService(MsgService.class).removeStickTopSession(accountid,sessionTypeEnum, "").setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                initDb(msgSettingTips,requestCallbackWrapper);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    abstract BaseAdapter setGroupUsersAdapter();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only forwards the click to `DSAgent` statistics, with the grid, the item view and its
        // position.
        DSAgent.onAdapterClickView(parent, view, position);
    }
}
