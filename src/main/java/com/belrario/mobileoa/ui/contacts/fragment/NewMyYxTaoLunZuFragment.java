/*
 * Shows the user's chat teams whose extension JSON has groupType "1", grouped into sections by
 * groupTypeId and shown fully expanded in an ExpandableListView. The three ints from newInstance
 * are read back in onAttach. Every onResume queries the team list, filters it through the host
 * MarkdiscussActivity and rebuilds labelEntityList, which both the adapter and the popup menu
 * actions read. A child tap opens that team's chat session, or, when selectType is 3, checks mute
 * state before asking the host activity to show its collect dialog. The title-bar more icon opens
 * a popup whose quit and dismiss entries pass a filtered copy of the sections to
 * ManageDiscussionGroupActivity.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.ZxTlzExtension;
import com.belrario.mobileoa.ui.contacts.activity.ManageDiscussionGroupActivity;
import com.belrario.mobileoa.ui.contacts.activity.MarkdiscussActivity;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterDiscussGroupList;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nim.uikit.model.MyTeam;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be a MarkdiscussActivity, because the click handler and the query
 * callback cast getActivity() to it.
 */
public class NewMyYxTaoLunZuFragment extends BaseFragment {

    private int messageComeFrom;
    private int type;
    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private ImageView titleMore;
    /**
     * A value of 3 makes child taps run the mute checks and the collect dialog; any other value
     * makes them open the chat session.
     */
    private int selectType;
    private ExpandableListView mListGroup;
    private List<MyTeam> teamList = new ArrayList<>();
    /**
     * Stays null until the first query result arrives; the child click handler reads its
     * labelEntityList to resolve the tapped team.
     */
    private AdapterDiscussGroupList mAdapterDiscussGroupList;
    /**
     * Replaced on every query result with one section per distinct groupTypeId, and read by
     * getManageMyLabel; while it is still null, both popup actions fall through to their empty
     * toasts.
     */
    List<LabelEntity> labelEntityList;

    /**
     * The bundle keys here must match the ones read back in onAttach.
     */
    public static NewMyYxTaoLunZuFragment newInstance(int selectType, int messageComeFrom, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("selectType", selectType);
        bundle.putInt("messageComeFrom", messageComeFrom);
        bundle.putInt("type", type);
        final NewMyYxTaoLunZuFragment fragment = new NewMyYxTaoLunZuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each read defaults to 0 when its key is absent; the fragment must be created through
        // newInstance, or getArguments() returns null and these reads throw.
        selectType = getArguments().getInt("selectType", 0);
        messageComeFrom = getArguments().getInt("messageComeFrom", 0);
        type = getArguments().getInt("type", 0);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_discuss_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBack = view.findViewById(R.id.title_back);
        mTitle = view.findViewById(R.id.title);
        mTitleRight = view.findViewById(R.id.titleRight);
        titleMore = view.findViewById(R.id.title_more);
        mListGroup = view.findViewById(R.id.expandableList);
        // initView needs the views found above, so it must run after these lookups.
        initView();
    }

    private void initView() {
        mTitle.setText("营销讨论组");
        titleMore.setVisibility(View.VISIBLE);
        titleMore.setImageResource(R.mipmap.basic_more_icon);
        titleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The popup is anchored under the more icon, and its offset is computed from this
                // icon's width.
                showPopupWindow(getActivity(), titleMore);
            }
        });
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                getActivity().onBackPressed();
            }
        });
        mListGroup.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group index picks the section and the child index picks the MyTeam inside
                // it; teamType 0 means the team field is filled, any other value means superTeam
                // is used.
                MyTeam discussGroupInfo = mAdapterDiscussGroupList.labelEntityList.get(groupPosition).getTeamList().get(childPosition);
                if (selectType == 3) {
                    if (discussGroupInfo.teamType == 0) {
                        final Team team = discussGroupInfo.team;
                        // When the extension string is empty, extServer is used instead, and
                        // isMute is later read only from the string chosen here.
                        String extension = team.getExtension();
                        if (TextUtils.isEmpty(extension)) {
                            extension = team.getExtServer();
                        }
                        if (!TextUtils.isEmpty(extension)) {
                            JSONObject json = JSON.parseObject(extension);
                            String exten;
                            String type;
                            String extensionTxt = team.getExtension();
                            String extServerTxt = team.getExtServer();
                            // The type is resolved on its own: extension's type wins, then
                            // extServer's, and otherwise "superGroup". For example, extension
                            // {"isMute":"1"} with no type and extServer {"type":"group"} gives
                            // isMute "1" from extension and type "group" from extServer.
                            if (!TextUtils.isEmpty(extensionTxt) && JSON.parseObject(extensionTxt).getString("type") != null) {
                                type = JSON.parseObject(extensionTxt).getString("type");
                            } else if (!TextUtils.isEmpty(extServerTxt) && JSON.parseObject(extServerTxt).getString("type") != null) {
                                type = JSON.parseObject(extServerTxt).getString("type");
                            } else {
                                type = "superGroup";
                            }
                            // A missing isMute key counts as "0", meaning not muted.
                            if (json.getString("isMute") != null) {
                                exten = json.getString("isMute");
                            } else {
                                exten = "0";
                            }
                            // The "group" and "superGroup" branches apply the same rules; any
                            // other type string skips every mute check and shows the collect
                            // dialog directly.
                            if (type.equals("group")) {
                                // When isMute is "1", only the creator or a manager can get
                                // through, and only if they are not muted themselves; everyone
                                // else gets the muted toast.
                                if (exten.equals("1")) {
                                    if (SessionHelper.isCreaterOrManager(team)) {
                                        // 自己的禁言
                                        if (SessionHelper.isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            ((MarkdiscussActivity) getActivity()).showCollectDialog(team);
                                        }
                                    } else {
                                        // 全体禁言
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    // 自己的禁言
                                    if (SessionHelper.isMyMute(team)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        ((MarkdiscussActivity) getActivity()).showCollectDialog(team);
                                    }
                                }
                            } else if (type.equals("superGroup")) {
                                // Same rules as the "group" branch: a whole-group mute blocks
                                // everyone except a creator or manager who is not muted
                                // personally.
                                if (exten.equals("1")) {
                                    if (SessionHelper.isCreaterOrManager(team)) {
                                        // 自己的禁言
                                        if (SessionHelper.isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            ((MarkdiscussActivity) getActivity()).showCollectDialog(team);
                                        }
                                    } else {
                                        // 全体禁言
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    // 自己的禁言
                                    if (SessionHelper.isMyMute(team)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        ((MarkdiscussActivity) getActivity()).showCollectDialog(team);
                                    }
                                }
                            } else {
                                ((MarkdiscussActivity) getActivity()).showCollectDialog(team);
                            }
                        } else {
                            // 自己的禁言
                            if (SessionHelper.isMyMute(team)) {
                                // With neither extension nor extServer present, only the user's
                                // own mute can block the collect dialog.
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            } else {
                                ((MarkdiscussActivity) getActivity()).showCollectDialog(team);
                            }
                        }
                    } else {
                        // Same decision tree as the regular-team branch, using the SuperTeam
                        // getters and the SessionHelper overloads that take a SuperTeam.
                        final SuperTeam superTeam = discussGroupInfo.superTeam;
                        String extension = superTeam.getExtension();
                        if (TextUtils.isEmpty(extension)) {
                            extension = superTeam.getExtServer();
                        }
                        if (!TextUtils.isEmpty(extension)) {
                            JSONObject json = JSON.parseObject(extension);
                            String exten;
                            String type;
                            String extensionTxt = superTeam.getExtension();
                            String extServerTxt = superTeam.getExtServer();
                            if (!TextUtils.isEmpty(extensionTxt) && JSON.parseObject(extensionTxt).getString("type") != null) {
                                type = JSON.parseObject(extensionTxt).getString("type");
                            } else if (!TextUtils.isEmpty(extServerTxt) && JSON.parseObject(extServerTxt).getString("type") != null) {
                                type = JSON.parseObject(extServerTxt).getString("type");
                            } else {
                                type = "superGroup";
                            }
                            if (json.getString("isMute") != null) {
                                exten = json.getString("isMute");
                            } else {
                                exten = "0";
                            }
                            if (type.equals("group")) {
                                if (exten.equals("1")) {
                                    if (SessionHelper.isCreaterOrManager(superTeam)) {
                                        // 自己的禁言
                                        if (SessionHelper.isMyMute(superTeam)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            ((MarkdiscussActivity) getActivity()).showCollectDialog(superTeam);
                                        }
                                    } else {
                                        // 全体禁言
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    // 自己的禁言
                                    if (SessionHelper.isMyMute(superTeam)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        ((MarkdiscussActivity) getActivity()).showCollectDialog(superTeam);
                                    }
                                }
                            } else if (type.equals("superGroup")) {
                                if (exten.equals("1")) {
                                    if (SessionHelper.isCreaterOrManager(superTeam)) {
                                        // 自己的禁言
                                        if (SessionHelper.isMyMute(superTeam)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            ((MarkdiscussActivity) getActivity()).showCollectDialog(superTeam);
                                        }
                                    } else {
                                        // 全体禁言
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    // 自己的禁言
                                    if (SessionHelper.isMyMute(superTeam)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        ((MarkdiscussActivity) getActivity()).showCollectDialog(superTeam);
                                    }
                                }
                            } else {
                                ((MarkdiscussActivity) getActivity()).showCollectDialog(superTeam);
                            }
                        } else {
                            // 自己的禁言
                            if (SessionHelper.isMyMute(superTeam)) {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            } else {
                                ((MarkdiscussActivity) getActivity()).showCollectDialog(superTeam);
                            }
                        }
                    }
                } else {
                    // Outside selectType 3, the tap just opens the chat session for the team's id,
                    // with the session kind chosen by teamType.
                    if (discussGroupInfo.teamType == 0) {
                        SessionHelper.startTeamSession(getActivity(), discussGroupInfo.team.getId());
                    } else {
                        SessionHelper.startSuperTeamSession(getActivity(), discussGroupInfo.superTeam.getId());
                    }
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the fragment resumes, so changes made in
        // ManageDiscussionGroupActivity appear on return.
        teamList.clear();
        initData();
    }

    private void initData() {
        // The query is asynchronous, so the list and labelEntityList stay as they were until a
        // callback runs.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> result, Throwable exception) {
                // By the time the callback runs, the fragment may be detached, and the activity
                // cast below would then fail on null.
                if (getActivity() == null) {
                    return;
                }
                // The host activity narrows the raw query result first; only the teams it returns
                // are considered here.
                List<Team> teamLists = ((MarkdiscussActivity) getActivity()).getTeams(result);
                // A fresh list is built each time instead of clearing the old one, so the popup
                // actions only ever see a complete result.
                labelEntityList = new ArrayList<>();
                for (Team team : teamLists) {
                    String extension = team.getExtension();
                    String extServer = team.getExtServer();
                    ZxTlzExtension zxTlzExtension = null;
                    // A team qualifies only if the chosen JSON has both type and groupType;
                    // extension is checked before extServer. If extension has both keys but its
                    // groupType is not "1", getZxTlzExtension returns null and extServer is never
                    // tried.
                    if (!TextUtils.isEmpty(extension) && JSON.parseObject(extension).getString("type") != null && JSON.parseObject(extension).getString("groupType") != null) {
                        zxTlzExtension = getZxTlzExtension(extension);
                    } else if (!TextUtils.isEmpty(extServer) && JSON.parseObject(extServer).getString("type") != null && JSON.parseObject(extServer).getString("groupType") != null) {
                        zxTlzExtension = getZxTlzExtension(extServer);
                    }
                    if (zxTlzExtension != null) {
                        // An existing section is removed and added again at the end, so sections
                        // are ordered by the last team that joined them. For example, teams A in
                        // X, B in Y, then C in X give [X], then [X,Y], then [Y,X].
                        LabelEntity labelEntity = getLabelEntity(labelEntityList, zxTlzExtension);
                        if (labelEntity == null) {
                            labelEntity = new LabelEntity();
                            // groupTypeId becomes the uuid that getLabelEntity matches later, and
                            // groupTypeName becomes the section title.
                            labelEntity.setUuid(zxTlzExtension.groupTypeId);
                            labelEntity.setName(zxTlzExtension.groupTypeName);
                        } else {
                            labelEntityList.remove(labelEntity);
                        }
                        List<MyTeam> teamLista = labelEntity.getTeamList();
                        // A newly created section has no team list yet, so one is started here.
                        if (teamLista == null) {
                            teamLista = new ArrayList<>();
                        }
                        MyTeam myTeam = new MyTeam();
                        myTeam.team = team;
                        // Every entry built here is a regular Team, so getManageMyTeam can read
                        // team.team on each entry.
                        myTeam.teamType = 0;
                        teamLista.add(myTeam);
                        labelEntity.setTeamList(teamLista);
                        labelEntityList.add(labelEntity);
                    }
                }
                mAdapterDiscussGroupList = new AdapterDiscussGroupList(getActivity(), labelEntityList, 1, false);
                mListGroup.setAdapter(mAdapterDiscussGroupList);
                // A null group indicator hides the default expand arrow, since all groups are
                // expanded below anyway.
                mListGroup.setGroupIndicator(null);
                //展开
                int groupSize = mListGroup.getCount();
                for (int i = 0; i < groupSize; i++) {
                    mListGroup.expandGroup(i);
                }
            }

            @Override
            public void onFailed(int code) {
                // Failures only show a toast with the code or exception text; the list and
                // labelEntityList keep whatever they held before.
                ToastUtil.showSingletonToast(getActivity(), "获取讨论组列表失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showSingletonToast(getActivity(), "获取讨论组列表失败" + exception.toString());
            }
        });
    }

    /**
     * Linear search by uuid. A label with an empty uuid never matches, so teams whose groupTypeId
     * is empty or null each get a separate section.
     */
    private LabelEntity getLabelEntity(List<LabelEntity> labelEntityList, ZxTlzExtension zxTlzExtension) {
        for (LabelEntity labelEntity : labelEntityList) {
            if (labelEntity != null && !TextUtils.isEmpty(labelEntity.getUuid()) && labelEntity.getUuid().equals(zxTlzExtension.groupTypeId)) {
                return labelEntity;
            }
        }
        return null;
    }

    private ZxTlzExtension getZxTlzExtension(String extension) {
        // groupType "1" is the only value accepted; "1".equals also treats a null groupType as a
        // mismatch and returns null.
        ZxTlzExtension zxTlzExtension = JSON.parseObject(extension, ZxTlzExtension.class);
        if ("1".equals(zxTlzExtension.groupType)) {
            return zxTlzExtension;
        }
        return null;
    }

    public void showPopupWindow(Context context, View view) {
        // The content is measured with UNSPECIFIED specs to get its natural width before the
        // window is shown, because the x offset below depends on it.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.yxtaolunzu_pop_window, null);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredWidth = contentView.getMeasuredWidth();
        TextView tvTaoluZu = contentView.findViewById(R.id.tv_taolunzu);
        TextView tvDismiss = contentView.findViewById(R.id.tv_manage);

        // The focusable flag, outside touch and a non-null background drawable together let a tap
        // outside or the back key close the popup, including on older platform versions that need
        // a background for this.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Lines the popup's right edge up 20 px left of the anchor's right edge. For example, with
        // a content width of 300 and an anchor width of 48, x is -272, so the right edge lands at
        // anchorLeft + 28, which is 20 px inside anchorLeft + 48.
        final int x = -(measuredWidth - view.getWidth() + 20);

        // showAsDropDown needs the anchor to have a window token. If the anchor is not attached
        // yet, showing waits for the attach, and the listener then removes itself so the popup
        // appears only once.
        if (view.getWindowToken() != null) {
            popupWindow.showAsDropDown(view, x, 0);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        popupWindow.showAsDropDown(view, x, 0);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        contentView.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The quit entry uses filter 2, meaning teams the current user did not create; an
                // empty result shows a toast instead of opening the screen.
                List<LabelEntity> manageMyLabel = getManageMyLabel(2);
                if (manageMyLabel != null && manageMyLabel.size() > 0) {
                    Intent it = new Intent(getActivity(), ManageDiscussionGroupActivity.class);
                    // The list from getManageMyLabel is an ArrayList passed as the "data" extra;
                    // the "type" extra carries the same filter value that built it.
                    it.putExtra("data", (Serializable) manageMyLabel);
                    it.putExtra("type", 2);
                    startActivity(it);
                } else {
                    ToastUtil.showSingletonToasts("您无可退出的讨论组");
                }

            }
        });
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The dismiss entry uses filter 1, meaning teams the current user created.
                List<LabelEntity> manageMyLabel = getManageMyLabel(1);
                if (manageMyLabel != null && manageMyLabel.size() > 0) {
                    Intent it = new Intent(getActivity(), ManageDiscussionGroupActivity.class);
                    it.putExtra("data", (Serializable) manageMyLabel);
                    it.putExtra("type", 1);
                    startActivity(it);
                } else {
                    ToastUtil.showSingletonToasts("您无可解散的讨论组");
                }
            }
        });
    }

    /**
     * Compares the stored worker number with each team's creator: type 1 keeps teams the user
     * created, type 2 keeps the rest, and any other type keeps none. Null or empty input gives an
     * empty list, never null.
     */
    private List<MyTeam> getManageMyTeam(int type, List<MyTeam> teamList) {
        List<MyTeam> teams = new ArrayList<>();
        if (teamList != null && teamList.size() > 0) {
            for (MyTeam team : teamList) {
                if (type == 1) {
                    if (UserPreferenceUtils.getInstance(getActivity()).getWorkerNo().equals(team.team.getCreator())) {
                        teams.add(team);
                    }
                } else if (type == 2) {
                    if (!UserPreferenceUtils.getInstance(getActivity()).getWorkerNo().equals(team.team.getCreator())) {
                        teams.add(team);
                    }
                }
            }
        }
        return teams;
    }

    /**
     * Builds a filtered copy of the current sections and drops any section left without teams. For
     * example, section X holding A (created by the user) and B (created by someone else) gives
     * X[A] for type 1 and X[B] for type 2.
     */
    private List<LabelEntity> getManageMyLabel(int type) {
        List<LabelEntity> labelEntityList = new ArrayList<>();
        if (this.labelEntityList != null && this.labelEntityList.size() > 0) {
            for (LabelEntity labelEntity : this.labelEntityList) {
                List<MyTeam> manageMyTeam = getManageMyTeam(type, labelEntity.getTeamList());
                if (manageMyTeam != null && manageMyTeam.size() > 0) {
                    // A new LabelEntity is built with every field of the original except its team
                    // list, which is replaced by the filtered list, so labelEntityList and the
                    // adapter's sections are left unchanged.
                    labelEntityList.add(new LabelEntity(labelEntity.getStatus(), labelEntity.getId(), labelEntity.getRemark(),
                            labelEntity.getUuid(), labelEntity.getName(), labelEntity.getValue(), labelEntity.getEmpNo(),
                            labelEntity.getType(), manageMyTeam));
                }
            }
        }
        return labelEntityList;
    }

}
