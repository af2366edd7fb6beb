package com.netease.nim.uikit.team.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.team.viewholder.TeamMemberHolder;

import java.util.List;

/**
 * 群成员宫格
 */
public class TeamMemberAdapter extends TAdapter<TeamMemberAdapter.TeamMemberItem> {

    public enum TeamMemberItemTag {
        /**
         * 群成员
         */
        NORMAL,
        /**
         * 添加成员的按钮
         */
        ADD
    }

    public interface AddMemberCallback {
        void onAddMember();
    }

    public interface RemoveMemberCallback {
        void onRemoveMember(String account);
    }

    public static class TeamMemberItem {
        private final TeamMemberItemTag tag;
        private final String tid;
        private final String account;
        private final String desc;

        /**
         * @param desc 群主为 owner，管理员为 admin，其他为 null
         */
        public TeamMemberItem(TeamMemberItemTag tag, String tid, String account, String desc) {
            this.tag = tag;
            this.tid = tid;
            this.account = account;
            this.desc = desc;
        }

        public TeamMemberItemTag getTag() {
            return tag;
        }

        public String getTid() {
            return tid;
        }

        public String getAccount() {
            return account;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final AddMemberCallback addMemberCallback;
    private TeamMemberHolder.TeamMemberHolderEventListener eventListener;

    /**
     * @param removeMemberCallback 宫格里不删除成员，不使用
     */
    public TeamMemberAdapter(Context context, List<TeamMemberItem> items, TAdapterDelegate delegate,
                             RemoveMemberCallback removeMemberCallback, AddMemberCallback addMemberCallback) {
        super(context instanceof FragmentActivity ? (FragmentActivity) context : null, context, items, delegate);
        this.addMemberCallback = addMemberCallback;
    }

    public AddMemberCallback getAddMemberCallback() {
        return addMemberCallback;
    }

    public TeamMemberHolder.TeamMemberHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(TeamMemberHolder.TeamMemberHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
