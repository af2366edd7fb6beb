/*
 * Lists the user's teams in an expandable list and reacts to a tapped team in one of two ways: it
 * opens a chat with that team, or, when selectType is 3, it checks mute settings and then asks the
 * host MyGroupActivity to show its share dialog for the team. newInstance stores the two ints as
 * arguments, and onAttach reads them back. onViewCreated binds the views and calls initView, which
 * starts the asynchronous team query and sets up the listeners. The query callback sends the
 * result through the host's getTeams and builds the adapter. The click handler then reads its
 * group and child lists back out of that adapter.
 */
package com.belrario.mobileoa.ui.contacts.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.activity.MyGroupActivity;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterMyQunList;
import com.belrario.utils.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class MyQunFragment extends BaseFragment {
    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private ExpandableListView mGroupExpandableListView;

    /**
     * Mode switch for child clicks: 3 runs the mute checks and opens the share dialog, and any
     * other value opens a team chat.
     */
    private int selectType;
    private int messageComeFrom;
    /**
     * Replaced wholesale by the query callback with the host-filtered list.
     */
    private List<Team> teamList = new ArrayList<>();
    private AdapterMyQunList mAdapterGroupsList;

    /**
     * Both values go into the arguments bundle rather than fields, so they survive re-creation of
     * the fragment and are re-read in onAttach.
     */
    public static MyQunFragment newInstance(int selectType,int messageComeFrom) {
        Bundle args = new Bundle();
        args.putInt("selectType", selectType);
        args.putInt("messageComeFrom",messageComeFrom);
        MyQunFragment fragment = new MyQunFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Needs the fragment to have been built with newInstance so that getArguments is non-null;
        // a missing key gives 0, which means chat mode.
        selectType = getArguments().getInt("selectType", 0);
        messageComeFrom = getArguments().getInt("messageComeFrom", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_my_qun,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups must come before initView, which uses all four fields.
        mTitleBack = (ImageView) view.findViewById(R.id.title_back);
        mTitle = (TextView) view.findViewById(R.id.title);
        mTitleRight = (TextView) view.findViewById(R.id.titleRight);
        mGroupExpandableListView = (ExpandableListView) view.findViewById(R.id.elv_group_list);
        initView();
    }

    private void initView(){
        mTitle.setText("我的群");

        // The query runs asynchronously, so the list stays without an adapter until onResult
        // fires; no child clicks can arrive before then.
        initData();
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Leaves the page through the host activity's own back handling.
                getActivity().onBackPressed();
            }
        });

        mGroupExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The adapter's child map is keyed by each group's title, so a tap at group 0,
                // child 2 takes group 0's title, gets that title's team list, and then picks index
                // 2.
                List<Team> childsList = mAdapterGroupsList.mChildList.get(mAdapterGroupsList.mGroupList.get(groupPosition).title);
                Team team = childsList.get(childPosition);
                if (selectType==3){
                    // The client extension is preferred, and the server extension is used only
                    // when the client one is null or empty.
                    String enter = team.getExtension();
                    if (TextUtils.isEmpty(enter)) {
                        enter = team.getExtServer();
                    }
                    // With no extension JSON at all, the isMute and type rules are skipped and
                    // only the user's own mute decides the outcome (the else branch below).
                    if (!TextUtils.isEmpty(enter)) {
                        //isMute为1时只有群主和管理员可以发群名片
                        JSONObject jsonObject = JSON.parseObject(enter);
                    String enitem = team.getExtension();
                    String ex = team.getExtServer();
                    String type;
                    // type comes from the first extension holding a "type" key and otherwise
                    // defaults to "superGroup". For example, extension {"type":"group"} gives
                    // "group", while an empty extension with server extension {} gives
                    // "superGroup".
                    if (!TextUtils.isEmpty(enitem)&&JSON.parseObject(enitem).getString("type")!=null){
                        type =  JSON.parseObject(enitem).getString("type");
                    }else if (!TextUtils.isEmpty(ex)&&JSON.parseObject(ex).getString("type")!=null) {
                        type = JSON.parseObject(ex).getString("type");
                    }else {
                        type = "superGroup";
                    }
                    // isMute is taken from the JSON chosen above, not from the one that supplied
                    // type, and defaults to "0" when the key is absent.
                    String isMute = "0";
                    if (jsonObject.getString("isMute") != null) {
                        isMute = jsonObject.getString("isMute");
                    }
                    // The "group" and "superGroup" branches apply the same rule. When isMute is
                    // "1", only a creator or manager who is not personally muted gets the dialog.
                    // Otherwise any member who is not muted gets it, and every other type always
                    // gets it.
                    if (type.equals("group")){
                        if (isMute.equals("1")) {
                            if (SessionHelper.isCreaterOrManager(team)) {
                                if (SessionHelper.isMyMute(team)) {
                                    //设置了禁言则不允许分享名片
                                    ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                } else {
                                    ((MyGroupActivity) getActivity()).showCollectDialog(team);
                                }
                            } else {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            }
                        } else {
                            if (SessionHelper.isMyMute(team)) {
                                //设置了禁言则不允许分享名片
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            } else {
                                ((MyGroupActivity) getActivity()).showCollectDialog(team);
                            }
                        }
                    }else if (type.equals("superGroup")){
                        if (isMute.equals("1")) {
                            if (SessionHelper.isCreaterOrManager(team)) {
                                if (SessionHelper.isMyMute(team)) {
                                    //设置了禁言则不允许分享名片
                                    ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                } else {
                                    ((MyGroupActivity) getActivity()).showCollectDialog(team);
                                }
                            } else {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            }
                        }else{
                            if (SessionHelper.isMyMute(team)) {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            } else {
                                ((MyGroupActivity) getActivity()).showCollectDialog(team);
                            }
                        }
                    }else {
                        //除开以上的情况下
                        ((MyGroupActivity) getActivity()).showCollectDialog(team);
                    }
                    }else{
                        if (SessionHelper.isMyMute(team)) {
                            //设置了禁言则不允许分享名片
                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                        } else {
                            ((MyGroupActivity) getActivity()).showCollectDialog(team);
                        }
                    }
                }else{
                    // In any mode other than 3, a tap opens the team's chat session by id.
                    SessionHelper.startTeamSession(getActivity(), team.getId());
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        // Removing both dividers leaves the spacing to the item layouts.
        mGroupExpandableListView.setDivider(null);
        mGroupExpandableListView.setChildDivider(null);
    }

    private void initData(){
        NIMClient.getService(TeamService.class).queryTeamList()
                .setCallback(new RequestCallbackWrapper<List<Team>>() {
                    @Override
                    public void onResult(int code, List<Team> result, Throwable exception) {
                        // The callback can arrive after the fragment has detached. Without this
                        // check, the cast to MyGroupActivity below would run on a null activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // The host activity decides which of the queried teams this page shows.
                        teamList = ((MyGroupActivity)getActivity()).getTeams(result);
                        // The adapter constructor takes an ArrayList, so getTeams has to return
                        // one or this cast throws.
                        mAdapterGroupsList = new AdapterMyQunList((ArrayList<Team>) teamList);
                        mGroupExpandableListView.setAdapter(mAdapterGroupsList);
                        // Hides the default expand/collapse arrow.
                        mGroupExpandableListView.setGroupIndicator(null);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The failure toast appends the numeric result code.
                        ToastUtil.showSingletonToast(getActivity(),"获取群列表失败"+code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showSingletonToast(getActivity(),"获取群列表失败"+exception.toString());
                    }
                });
    }
}
