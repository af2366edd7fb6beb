/*
 * Lists search results for forwarding, with an avatar and name chosen by session type for each
 * row. In showType 1 each row also shows a selection mark, read from selectStr, and team rows show
 * an enter icon. A tap on the enter icon calls teamListOnClick. A tap on the row first blocks team
 * targets where the user is muted. In showType 1 it then blocks additions that would mix "fcwhx"
 * and other targets or go past maxSelectCount, and passes the rest to choiceClick; in other modes
 * the tap goes to choiceDanClick. The adapter never changes selectStr or selectCount itself:
 * selectStr is fixed at construction, and the caller updates selectCount through setSelectCount.
 */
package com.belrario.chat.forward;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.chat.forward.util.ForwardUtils;
import com.belrario.chat.forward.util.SeachForwardOnClickListen;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class SeachNewForwardAdapter extends BaseRecycleViewAdapter<ForwarUserBen> {
    private SeachForwardOnClickListen forwardOnClick;
    private int showType;
    private List<ForwarUserBen> sendUserList;
    private int messageCount;
    /**
     * Default cap of 10 selected targets; initMaxSelect replaces it.
     */
    private int maxSelectCount = 10;
    /**
     * Worker numbers of the targets already selected, as the selected list's text, "[{no}, {no}]".
     * Membership is tested on the whole braced number.
     */
    private String selectStr;
    private int selectCount;

    public SeachNewForwardAdapter(Context context, List<ForwarUserBen> list, String selectStr, int selectCount) {
        super(context, list);
        this.selectStr = selectStr;
        this.selectCount = selectCount;
    }

    public void setShowTyp(int showTyp) {
        this.showType = showTyp;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void initMaxSelect(int max) {
        maxSelectCount = max;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_forward, parent, false);
        return new ForwarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForwarUserBen ben = mList.get(position);
        String workerNo = ben.getWorkerNo();
        // P2P avatars are loaded by worker number, with the name view passed along. Only team and
        // super team rows can show the enter icon.
        if (ben.getSessionTypeEnum() == SessionTypeEnum.P2P) {
            ((ForwarViewHolder) holder).forwardHead.loadBuddyAvatar(workerNo, ((ForwarViewHolder) holder).name);
            ((ForwarViewHolder) holder).imgEnter.setVisibility(View.GONE);
        } else if (ben.getSessionTypeEnum() == SessionTypeEnum.Team) {
            Team team = TeamDataCache.getInstance().getTeamById(workerNo);
            ((ForwarViewHolder) holder).forwardHead.loadTeamIconByTeam(team);
            if (showType == 1) {
                ((ForwarViewHolder) holder).imgEnter.setVisibility(View.VISIBLE);
            } else {
                ((ForwarViewHolder) holder).imgEnter.setVisibility(View.GONE);
            }
        } else if (ben.getSessionTypeEnum() == SessionTypeEnum.SUPER_TEAM) {
            SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(workerNo);
            ((ForwarViewHolder) holder).forwardHead.loadTeamIconByTeam(team);
            if (showType == 1) {
                ((ForwarViewHolder) holder).imgEnter.setVisibility(View.VISIBLE);
            } else {
                ((ForwarViewHolder) holder).imgEnter.setVisibility(View.GONE);
            }
        } else {
            ((ForwarViewHolder) holder).imgEnter.setVisibility(View.GONE);
        }

        // Rows with the "fcwhx" prefix show the stored nickname, or fixed text plus the worker
        // number when none is stored. Other rows show the name and the department separated by two
        // spaces.
        if (workerNo.startsWith("fcwhx")) {
            String myNickName = MsgManage.getFcwNickName(mContext, workerNo);
            if (TextUtils.isEmpty(myNickName)) {
                ((ForwarViewHolder) holder).name.setText("示例网客户" + workerNo);
            } else {
                ((ForwarViewHolder) holder).name.setText(myNickName);
            }
        } else {
            ((ForwarViewHolder) holder).name.setText(ben.getWorkerName() + "  " + ben.getDept());
        }
        if (showType == 1) {
            ((ForwarViewHolder) holder).itemcb.setVisibility(View.VISIBLE);
            // For example, with selectStr "[{123}, {45}]" and worker number "12", the search is
            // for "{12}", which is not found, so the row shows as unselected.
            if (selectStr.contains("{" + ben.getWorkerNo() + "}")) {
                ((ForwarViewHolder) holder).itemcb.setImageResource(R.mipmap.person_selected_icon_red);
            } else {
                ((ForwarViewHolder) holder).itemcb.setImageResource(R.mipmap.person_unselected_icon);
            }
        } else {
            ((ForwarViewHolder) holder).itemcb.setVisibility(View.GONE);
        }
    }

    public void setForwardOnClick(SeachForwardOnClickListen forwardOnClick) {
        this.forwardOnClick = forwardOnClick;
    }

    /**
     * Clears and refills the existing list, so the caller's list is copied rather than held. A
     * null list leaves the adapter empty.
     */
    public void addItems(List<ForwarUserBen> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setSendUserList(List<ForwarUserBen> sendUserList) {
        this.sendUserList = sendUserList;
    }

    class ForwarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView itemcb;
        private TextView name;
        private HeadImageView forwardHead;
        private ImageView imgEnter;

        public ForwarViewHolder(View itemView) {
            super(itemView);
            itemcb = (ImageView) itemView.findViewById(R.id.itemcb);
            name = (TextView) itemView.findViewById(R.id.name);
            forwardHead = (HeadImageView) itemView.findViewById(R.id.forwardHead);
            imgEnter = (ImageView) itemView.findViewById(R.id.imgEnter);
            imgEnter.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position = getAdapterPosition();
            // A negative position means the holder is not bound, so the tap is ignored.
            if (position < 0) {
                return;
            }
            if (view.getId() == R.id.imgEnter) {
                forwardOnClick.teamListOnClick(view, mList.get(position));
            } else {
                ForwarUserBen ben = mList.get(position);
                if (ben.getSessionTypeEnum() == SessionTypeEnum.Team) {
                    Team team = TeamDataCache.getInstance().getTeamById(ben.getWorkerNo());
                    // A team where the user is muted shows a toast and stops before any selection,
                    // in both show types.
                    boolean loadTeamisMyMute = ForwardUtils.loadTeamisMyMute(team);
                    if (loadTeamisMyMute) {
                        ToastUtil.showSingletonToast(mContext, "禁言中，请解禁后再试!");
                        return;
                    }
                } else if (ben.getSessionTypeEnum() == SessionTypeEnum.SUPER_TEAM) {
                    SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(ben.getWorkerNo());
                    boolean loadTeamisMyMute = ForwardUtils.loadTeamisMyMute(team);
                    if (loadTeamisMyMute) {
                        ToastUtil.showSingletonToast(mContext, "禁言中，请解禁后再试!");
                        return;
                    }
                }
                if (showType == 1) {
                    // Only adding a new target is checked against the limits below; a tap on a
                    // selected row always reaches choiceClick, which removes it.
                    boolean isSelect = selectStr.contains("{" + mList.get(position).getWorkerNo() + "}");
                    if ((!isSelect)) {
                        if (sendUserList != null && sendUserList.size() > 0) {
                            String userid = sendUserList.get(0).getWorkerNo();
                            // The first already-chosen target sets the kind of target. For
                            // example, if it is "fcwhx01" and the tapped target is "2034", then
                            // true != false, so a toast is shown and the tap is rejected.
                            if (!TextUtils.isEmpty(userid) && (userid.startsWith("fcwhx") != ben.getWorkerNo().startsWith("fcwhx"))) {
                                ToastUtil.showSingletonToast("不能同时转发给，同事和客户");
                                return;
                            }
                        }
                        if (messageCount > 0) {
                            // With maxSelectCount 10 and selectCount 10, 10 >= 10 blocks the tap,
                            // so no more than the cap can be added. This relies on the caller
                            // keeping selectCount current.
                            if (selectCount >= maxSelectCount) {
                                ToastUtil.showSingletonToast("转发消息最多只能选择" + maxSelectCount + "个联系人");
                                return;
                            }
                        } else {
                            if (selectCount >= maxSelectCount) {
                                ToastUtil.showSingletonToast("转发消息最多只能选择" + maxSelectCount + "个联系人");
                                return;
                            }
                        }
                    }
                    // Passes the new state: true to add an unselected target, false to remove a
                    // selected one.
                    forwardOnClick.choiceClick(view, mList.get(position), !isSelect);
                } else {
                    // In modes other than showType 1, a tap picks one target directly with no mark
                    // or limit check.
                    forwardOnClick.choiceDanClick(view, mList.get(position));
                }
            }

        }
    }
}
