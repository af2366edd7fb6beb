/*
 * Shows the user's discussion groups in a flat list, with a top-right menu for creating a new one
 * or opening the management page. A tapped row follows the same two-way choice as the group page:
 * a chat session, or, when selectType is 3, mute checks followed by the host MyGroupActivity's
 * share dialog. Arguments are set by newInstance and read in onAttach. onViewCreated binds the
 * views and calls initView, which attaches the listeners before it starts the asynchronous team
 * query. The query callback fills teamList through the host's getTeams, and both the adapter and
 * the click handler index into that same list by position.
 */
package com.belrario.mobileoa.ui.contacts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.chat.activity.GroupMembersSelectActivity;
import com.belrario.mobileoa.ui.contacts.activity.ManageGroupActivity;
import com.belrario.mobileoa.ui.contacts.activity.MyGroupActivity;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterGroupsList;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 我的讨论组fragment
 */
public class MyTaoLunZuFragment extends BaseFragment {
    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    /**
     * The "more" icon, shown only on this page, that opens the create/manage popup.
     */
    private ImageView titleMore;
    private ListView mListGroup;

    /**
     * 3 means share mode, and anything else means a tap opens the chat.
     */
    private int selectType;
    private int messageComeFrom;
    /**
     * Null until the query callback assigns it. Row clicks cannot arrive earlier, because the list
     * has no adapter until then.
     */
    private List<Team> teamList;
    private AdapterGroupsList mAdapterGroupsList;

    /**
     * Keeps both values in the arguments bundle so that onAttach can recover them after the
     * fragment is re-created.
     */
    public static MyTaoLunZuFragment newInstance(int selectType, int messageComeFrom) {
        Bundle args = new Bundle();
        args.putInt("selectType", selectType);
        args.putInt("messageComeFrom",messageComeFrom);
        MyTaoLunZuFragment fragment = new MyTaoLunZuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Relies on arguments from newInstance. An absent key gives 0, which is chat mode.
        selectType = getArguments().getInt("selectType", 0);
        messageComeFrom = getArguments().getInt("messageComeFrom", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view.
        return inflater.inflate(R.layout.fragment_my_taolunzu,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBack = (ImageView) view.findViewById(R.id.title_back);
        mTitle = (TextView) view.findViewById(R.id.title);
        mTitleRight = (TextView) view.findViewById(R.id.titleRight);
        // All five lookups must run before initView, which uses these fields.
        titleMore = (ImageView) view.findViewById(R.id.title_more);
        mListGroup = (ListView) view.findViewById(R.id.list_group);
        initView();
    }

    private void initView(){
        mTitle.setText("我的讨论组");
        // The icon is made visible and given the "more" image here, so the shared title layout
        // shows it only on this page.
        titleMore.setVisibility(View.VISIBLE);
        titleMore.setImageResource(R.mipmap.basic_more_icon);

        titleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // titleMore is the anchor, and the popup is positioned against its width.
                showPopupWindow(getActivity(),titleMore);
            }
        });
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                getActivity().onBackPressed();
            }
        });
        mListGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the row click for statistics before any branching.
                DSAgent.onAdapterClickView(parent, view, position);
                if (selectType==3){
                    // Mute and role checks use the cached Team for the row's id, but the share
                    // dialog below receives the list's own Team object.
                    Team team = TeamDataCache.getInstance().getTeamById(teamList.get(position).getId());
                    // The client extension is preferred, and the server extension is the fallback
                    // when the client one is empty.
                    String enter = team.getExtension();
                    if (TextUtils.isEmpty(enter)) {
                        enter = team.getExtServer();
                    }
                    // When both extensions are empty, only the personal mute check applies (see
                    // the else branch further down).
                    if (!TextUtils.isEmpty(enter)) {
                        //isMute为1时只有群主和管理员可以发群名片
                        JSONObject jsonObject = JSON.parseObject(enter);
                    String enitem = team.getExtension();
                    String ex = team.getExtServer();
                    String type;
                    // type is read from the first extension that has a "type" key and defaults to
                    // "superGroup". For example, {"type":"group"} in the client extension selects
                    // the "group" branch.
                    if (!TextUtils.isEmpty(enitem)&&JSON.parseObject(enitem).getString("type")!=null){
                        type =  JSON.parseObject(enitem).getString("type");
                    }else if (!TextUtils.isEmpty(ex)&&JSON.parseObject(ex).getString("type")!=null) {
                        type = JSON.parseObject(ex).getString("type");
                    }else {
                        type = "superGroup";
                    }
                    // isMute defaults to "0" when the chosen JSON lacks the key.
                    String isMute = "0";
                    if (jsonObject.getString("isMute") != null) {
                        isMute = jsonObject.getString("isMute");
                    }
                    // "group" and "superGroup" use the same rule. isMute "1" limits sharing to
                    // creators and managers who are not muted themselves, and otherwise only the
                    // personal mute blocks it. Any other type opens the dialog with no checks.
                    if (type.equals("group")){
                        if (isMute.equals("1")) {
                            if (SessionHelper.isCreaterOrManager(team)) {
                                if (SessionHelper.isMyMute(team)) {
                                    //设置了禁言则不允许分享名片
                                    ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                } else {
                                    ((MyGroupActivity) getActivity()).showCollectDialog(teamList.get(position));
                                }
                            } else {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            }
                        } else {
                            if (SessionHelper.isMyMute(team)) {
                                //设置了禁言则不允许分享名片
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            } else {
                                ((MyGroupActivity) getActivity()).showCollectDialog(teamList.get(position));
                            }
                        }
                    }else if (type.equals("superGroup")){
                        if (isMute.equals("1")) {
                            if (SessionHelper.isCreaterOrManager(team)) {
                                if (SessionHelper.isMyMute(team)) {
                                    //设置了禁言则不允许分享名片
                                    ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                } else {
                                    ((MyGroupActivity) getActivity()).showCollectDialog(teamList.get(position));
                                }
                            } else {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            }
                        }else{
                            if (SessionHelper.isMyMute(team)) {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            } else {
                                ((MyGroupActivity) getActivity()).showCollectDialog(teamList.get(position));
                            }
                        }
                    }else {
                        //除开以上的情况下
                        ((MyGroupActivity) getActivity()).showCollectDialog(teamList.get(position));
                    }
                    }else{
                        // Without extension JSON, a user who is personally muted only gets the
                        // toast, and anyone else gets the share dialog.
                        if (SessionHelper.isMyMute(team)) {
                            //设置了禁言则不允许分享名片
                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                        } else {
                            ((MyGroupActivity) getActivity()).showCollectDialog(teamList.get(position));
                        }
                    }
                }else{
                    // In any mode other than 3, the tap opens the team chat for the row's team id.
                    SessionHelper.startTeamSession(getActivity(),teamList.get(position).getId());
                }
            }
        });

        // Runs after the listeners are attached. The rows appear only when the asynchronous
        // callback sets the adapter.
        initData();
    }

    private void initData(){
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallbackWrapper<List<Team>>() {
                    @Override
                    public void onResult(int code, List<Team> result, Throwable exception) {
                        // The callback may arrive after detachment. Stopping here prevents the
                        // host cast and the adapter creation from running on a null activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // The host activity filters the raw query result down to the teams this
                        // page lists, and that same list backs both the adapter and the click
                        // positions.
                        teamList = ((MyGroupActivity)getActivity()).getTeams(result);
                        mAdapterGroupsList = new AdapterGroupsList(getActivity(),teamList,1);

                        mListGroup.setAdapter(mAdapterGroupsList);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The failure toast includes the numeric code. onException below appends
                        // the exception text instead.
                        ToastUtil.showSingletonToast(getActivity(),"获取讨论组列表失败"+code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showSingletonToast(getActivity(),"获取讨论组列表失败"+exception.toString());
                    }
                });
    }

    /**
     * Builds and shows the dropdown menu below the anchor view, with two entries: one starts
     * member selection for a new discussion group, and the other opens the management page.
     */
    public void showPopupWindow(final Context mContext, final View view){

            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.taolunzu_pop_window, null);
            // Measuring with UNSPECIFIED gives the content its natural size before it is shown,
            // and the offset calculation below uses that width.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            TextView tvCreateTaoLunZu = (TextView)contentView.findViewById(R.id.tv_taolunzu);
            TextView tvManage = (TextView)contentView.findViewById(R.id.tv_manage);

        // The final argument makes the popup focusable, so it takes input while it is showing.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置PopupWindow 可触摸
            popupWindow.setTouchable(true);
            // Outside touches dismiss the popup. The background drawable set next is what
            // PopupWindow needs on older platform versions for outside taps and back presses to
            // close it.
            popupWindow.setOutsideTouchable(true);

            // 设置PopupWindow背景
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            // 设置PopupWindow dismiss回调
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

        // The x offset shifts the popup left so that its right edge ends 20 px inside the anchor's
        // right edge. For example, a 300 px popup on a 60 px anchor gives an offset of -260, which
        // puts the popup's right edge at the anchor's left edge plus 40.
        popupWindow.showAsDropDown(view,  -(contentView.getMeasuredWidth()-view.getWidth() + 20), 0);
        // The click listeners are attached after the popup is shown, which works because the popup
        // keeps the same content view objects.
        tvCreateTaoLunZu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳到选择群成员页面
                DSAgent.onClickView(v);
                // The popup is dismissed only while the hosting activity is still alive, and the
                // new screen is started either way.
                if (mContext instanceof Activity &&!((Activity) mContext).isFinishing()){
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(mContext, GroupMembersSelectActivity.class);
                // The selection screen opens in mode 1, and its starting member array holds only
                // the current user's worker number.
                intent.putExtra("selectType",1);
                intent.putExtra("groupOriginalUser",new String[]{UserPreferenceUtils.getInstance(mContext).getWorkerNo()});
                startActivity(intent);
            }
        });
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (mContext instanceof Activity &&!((Activity) mContext).isFinishing()){
                    popupWindow.dismiss();
                }
                // Opens the management screen with no extras.
                Intent intent1 = new Intent(mContext, ManageGroupActivity.class);
                startActivity(intent1);
            }
        });

    }
}
