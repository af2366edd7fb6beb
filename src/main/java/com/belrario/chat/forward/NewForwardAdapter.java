/*
 * Lists recent chat sessions as forward targets, either for a single-tap forward or in a
 * multi-select mode (showType 1). A position-to-checked map and a running count, select, hold the
 * multi-select state. Row clicks update both and report through ForwardOnClickListen. Before a row
 * can be checked, it must pass a team-mute check, the rule that colleagues ("fcwhx" ids) and
 * customers are never mixed, and the maxSelectCount cap. Callers can rebuild or restore the
 * selection from a string of worker numbers, a saved map and count, and the list of users already
 * chosen.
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
import com.belrario.chat.forward.util.ForwardOnClickListen;
import com.belrario.chat.forward.util.ForwardUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewForwardAdapter extends BaseRecycleViewAdapter<RecentContact> {

    private ForwardOnClickListen forwardOnClick;
    /**
     * Key is the adapter position and value is whether that row is checked. Positions missing from
     * the map count as unchecked.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private int showType;//多选模式展示
    /**
     * Upper bound on checked rows. A click on an unchecked row is refused with a toast once select
     * reaches this value.
     */
    private int maxSelectCount = 10;//最大可选数量
    /**
     * Must equal the number of true entries in map, because the cap check and decrements rely on
     * it. Keep it in step when replacing the map through setSelectMap.
     */
    private int select;//已选择数量
    private int messageCount;//转发消息数量
    /**
     * Only the first entry is read, to decide whether the current selection is colleagues or
     * customers.
     */
    private List<ForwarUserBen> sendUserList;//已经选择的人员

    public NewForwardAdapter(Context context, List<RecentContact> items) {
        super(context, items);
        refshMap();
    }

    /**
     * Replaces the default cap of 10. It takes effect on the next click, and rows already checked
     * stay checked even if they exceed the new value.
     */
    public void initMaxSelect(int select) {
        maxSelectCount = select;//最大可选数量
    }

    /**
     * Entering multi-select clears all checks so that the first check starts from an empty
     * selection. Other values only change the state without refreshing.
     */
    public void setShowTyp(int showTyp) {
        showType = showTyp;
        if (showType == 1) {
            refshMap();
        }
    }

    /**
     * 校验 消息最大数量
     *
     * @param count
     */
    public void setMessageCount(int count) {
        messageCount = count;
    }


    /**
     * Clears every check by rebuilding the map with false for each position. It does not reset
     * select, so callers resetting the selection also call setSelectCount(0).
     */
    private void refshMap() {
        // With no rows, the old map is left in place and only a redraw is requested.
        if (mList == null || mList.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        map = new HashMap<>();
        int count = mList.size();
        for (int i = 0; i < count; i++) {
            map.put(i, false);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_forward, parent, false);
        return new ForwarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        RecentContact bean = mList.get(position);

        // Picks the avatar by session type. The enter arrow, which opens a team's member list, is
        // shown only for team and super-team rows in multi-select mode.
        if (bean.getSessionType() == SessionTypeEnum.P2P) {//单聊
            ForwarViewHolder p2pViewHolder = (ForwarViewHolder) holder;
            p2pViewHolder.forwardHead.loadBuddyAvatar(bean.getContactId(), p2pViewHolder.name);
            p2pViewHolder.imgEnter.setVisibility(View.GONE);
        } else if (bean.getSessionType() == SessionTypeEnum.Team) {//群聊
            Team team = TeamDataCache.getInstance().getTeamById(bean.getContactId());
            ForwarViewHolder teamViewHolder = (ForwarViewHolder) holder;
            teamViewHolder.forwardHead.loadTeamIconByTeam(team);
            if (showType == 1) {
                teamViewHolder.imgEnter.setVisibility(View.VISIBLE);
            } else {
                teamViewHolder.imgEnter.setVisibility(View.GONE);
            }
        } else if (bean.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(bean.getContactId());
            ForwarViewHolder teamViewHolder = (ForwarViewHolder) holder;
            teamViewHolder.forwardHead.loadTeamIconByTeam(team);
            if (showType == 1) {
                teamViewHolder.imgEnter.setVisibility(View.VISIBLE);
            } else {
                teamViewHolder.imgEnter.setVisibility(View.GONE);
            }
        } else {
            ((ForwarViewHolder) holder).imgEnter.setVisibility(View.GONE);
        }

        // Contacts whose id starts with "fcwhx" are colleagues. This runs after the avatar load
        // above, so a friend's level icon replaces the buddy avatar. The name is overwritten only
        // when a nickname is found.
        if (bean.getContactId().startsWith("fcwhx")) {
            ForwarViewHolder p2pViewHolder = (ForwarViewHolder) holder;
            getFriend(p2pViewHolder.forwardHead, bean.getContactId());
            initFcwName(mContext, bean.getContactId(), p2pViewHolder.name);
        } else {
            String name = UserInfoHelper.getUserTitleName(bean.getContactId(), bean.getSessionType());
            ((ForwarViewHolder) holder).name.setText(name);
        }

        // Check icons come from map rather than view state, so recycled holders show the right
        // state for their new position.
        if (showType == 1) {
            ((ForwarViewHolder) holder).itemcb.setVisibility(View.VISIBLE);
            if (map.get(position) != null && map.get(position)) {
                ((ForwarViewHolder) holder).itemcb.setImageResource(R.mipmap.person_selected_icon_red);
            } else {
                ((ForwarViewHolder) holder).itemcb.setImageResource(R.mipmap.person_unselected_icon);

            }
        } else {
            ((ForwarViewHolder) holder).itemcb.setVisibility(View.GONE);
        }

        // A pinned session gets the pinned background. The separator line is drawn only when a
        // pinned row is at position 0.
        if (NewMsgManage.getInstance().isTop(bean.getContactId())) {
            if (position == 0) {
                ((ForwarViewHolder) holder).mTopLine.setVisibility(View.VISIBLE);
            } else {
                ((ForwarViewHolder) holder).mTopLine.setVisibility(View.GONE);
            }
            ((ForwarViewHolder) holder).itemView.setBackgroundResource(com.netease.nim.uikit.R.drawable.nim_recent_contact_stick_selecter);
        } else {
            ((ForwarViewHolder) holder).mTopLine.setVisibility(View.GONE);
            ((ForwarViewHolder) holder).itemView.setBackgroundResource(com.netease.nim.uikit.R.drawable.nim_list_item_selector);

        }
    }

    /**
     * 初始化资产云用户名称
     *
     * @param context
     * @param workorNo
     */
    private void initFcwName(Context context, String workorNo, TextView name) {
        String fcwName = MsgManage.getFcwNickName(context, workorNo);
        if (!TextUtils.isEmpty(fcwName)) {
            name.setText(fcwName);
        }
    }

    class ForwarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private HeadImageView forwardHead;
        private TextView name;
        private ImageView itemcb;
        private View mTopLine;
        private ImageView imgEnter;

        public ForwarViewHolder(View itemView) {
            super(itemView);
            mTopLine = itemView.findViewById(R.id.top_line);
            itemcb = (ImageView) itemView.findViewById(R.id.itemcb);
            name = (TextView) itemView.findViewById(R.id.name);
            forwardHead = (HeadImageView) itemView.findViewById(R.id.forwardHead);
            imgEnter = (ImageView) itemView.findViewById(R.id.imgEnter);
            imgEnter.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition() is negative while the row is being removed or re-laid out, and
            // indexing mList then would be invalid.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            // The arrow opens the team's member list and bypasses the mute and selection logic.
            if (v.getId() == R.id.imgEnter) {
                forwardOnClick.teamListOnClick(v, mList.get(position));
            } else {
                RecentContact recentContact = mList.get(position);
                // A session where the current user is muted cannot be chosen in either mode. The
                // click ends with a toast before any state changes.
                if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                    Team team = TeamDataCache.getInstance().getTeamById(recentContact.getContactId());
                    if (ForwardUtils.loadTeamisMyMute(team)) {
                        ToastUtil.showSingletonToast(mContext, "禁言中，请解禁后再试!");
                        return;
                    }
                } else if (recentContact.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
                    SuperTeam superTeam = SuperTeamDataCache.getInstance().getTeamById(recentContact.getContactId());
                    if (ForwardUtils.loadTeamisMyMute(superTeam)) {
                        ToastUtil.showSingletonToast(mContext, "禁言中，请解禁后再试!");
                        return;
                    }
                }
                // Unchecking always succeeds and decrements select. Checking must pass the mix and
                // cap rules first.
                if (showType == 1) {//多选模式 用于批量转发
                    boolean isCheck = false;
                    if (map.get(position) != null) {
                        isCheck = map.get(position);
                    }
                    if (isCheck) {
                        select--;
                    } else {//转发给 同事 跟 客户 不能混合
                        // Compares the "fcwhx" prefix of the first chosen user with this contact.
                        // For example, if the first chosen id is "fcwhx01" and this contact is
                        // "c9", the flags differ and the click is refused.
                        if (sendUserList != null && sendUserList.size() > 0) {
                            String no = sendUserList.get(0).getWorkerNo();
                            if (!TextUtils.isEmpty(no)) {
                                boolean isEventSend = no.startsWith("fcwhx");//已选择人员--是否为同事
                                boolean isEventChoice = recentContact.getContactId().startsWith("fcwhx");//当前选择人员--是否为同事
                                if (isEventSend != isEventChoice) {//不同时转发给同事
                                    ToastUtil.showSingletonToast("不能同时转发给，同事和客户");
                                    return;
                                }
                            }
                        }


                        // Both branches apply the same cap. For example, with maxSelectCount 10
                        // and select 10, the toast shows and nothing is checked.
                        if (messageCount > 0) {
                            if (select >= maxSelectCount) {
                                ToastUtil.showSingletonToast("转发消息最多只能选择" + maxSelectCount + "个联系人");
                                return;
                            }
                            select++;//结合 adapter里的 item 视图 使用
                        } else {
                            if (select >= maxSelectCount) {
                                ToastUtil.showSingletonToast("转发消息最多只能选择" + maxSelectCount + "个联系人");
                                return;
                            }
                            select++;
                        }

                    }

                    // Reached only after the checks pass, so map, select and the icon change
                    // together.
                    map.put(position, !isCheck);

                    // The icon is set on this holder directly instead of calling
                    // notifyDataSetChanged, which avoids rebinding every row on each tap.
                    if (isCheck) {
                        itemcb.setImageResource(R.mipmap.person_unselected_icon);
                    } else {
                        itemcb.setImageResource(R.mipmap.person_selected_icon_red);
                    }
                    // Reports the new checked state so the listener can add the contact to, or
                    // remove it from, its chosen-user list.
                    forwardOnClick.choiceClick(v, mList.get(position), !isCheck);
                } else {//单选 转发模式 单击  开始转发消息
                    // In single mode, one tap forwards straight away, with no selection state
                    // kept.
                    forwardOnClick.choiceDanClick(v, mList.get(position));
                }
            }
        }
    }

    public void setForwardOnClick(ForwardOnClickListen forwardOnClick) {
        this.forwardOnClick = forwardOnClick;
    }

    /**
     * Replaces the rows with a copy of the given list and resets every check to false. A null
     * argument leaves an empty list.
     */
    public void addItems(List<RecentContact> chatMessages) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (chatMessages != null)
            mList.addAll(chatMessages);
        refshMap();

    }

    /**
     * 获取被编辑过选中的map，原始map 是全部
     *
     * @return
     */
    public Map<Integer, Boolean> getSelectMap() {
        // Returns the live map rather than a copy, so changes made by the caller show up in this
        // adapter.
        return map;
    }

    /**
     * Rebuilds the checks from a string of worker numbers and recounts select from scratch. A row
     * is checked when its contact id occurs as a substring of workNos: with "a1,b2", contact "b2"
     * is checked and "c3" is not.
     */
    public void refshMap(String workNos) {
        select = 0;
        if (mList == null || mList.size() == 0) {
            return;
        }
        map = new HashMap<>();
        int count = mList.size();
        for (int i = 0; i < count; i++) {
            // A null workNos would throw here. Callers pass an empty string when nothing is
            // chosen.
            if (workNos.contains(mList.get(i).getContactId())) {
                map.put(i, true);
                select++;
            } else {
                map.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's map object, keyed by position, so it only fits if the row order has not
     * changed.
     */
    public void setSelectMap(Map<Integer, Boolean> selectmap) {
        this.map = selectmap;
    }

    /**
     * Pair with setSelectMap so that select matches the number of true entries.
     */
    public void setSelectCount(int count) {
        select = count;
    }

    public void setSendUserList(List<ForwarUserBen> sendUserList) {
        this.sendUserList = sendUserList;
    }


    /**
     * 获取好友信息
     */
    private void getFriend(HeadImageView imageView, String filetAccount) {
        // Only contacts in the friend list get a level icon. Others keep the avatar loaded
        // earlier.
        Friend userFriend = NIMClient.getService(FriendService.class).getFriendByAccount(filetAccount);
        if (userFriend != null) {
            initFriend(imageView, userFriend);
        }
    }

    /**
     * 加载好友类型
     *
     * @param friend
     */
    private void initFriend(HeadImageView imageView, Friend friend) {
        // The server extension is JSON. Its "level" field picks an A, B or C icon regardless of
        // case, for example "b" gives clues_b.
        String backServerExtension = friend.getServerExtension();//平台扩展字段
        if (!TextUtils.isEmpty(backServerExtension)) {
            try {
                JSONObject jo = new JSONObject(backServerExtension);
                String level = "";
                try {
                    // A missing "level" key is caught here and level stays empty, which leads to
                    // the default icon below.
                    level = jo.getString("level");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    jo.getString("tags");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unknown levels such as "D" and empty levels both show the default icon. Invalid
                // JSON is caught below and leaves the current avatar.
                if (!TextUtils.isEmpty(level)) {
                    if ("A".equals(level.toUpperCase())) {
                        imageView.setImageResource(R.drawable.clues_a);
                    } else if ("B".equals(level.toUpperCase())) {
                        imageView.setImageResource(R.drawable.clues_b);
                    } else if ("C".equals(level.toUpperCase())) {
                        imageView.setImageResource(R.drawable.clues_c);
                    } else {
                        imageView.setImageResource(R.drawable.clues_default);
                    }
                } else {
                    imageView.setImageResource(R.drawable.clues_default);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
