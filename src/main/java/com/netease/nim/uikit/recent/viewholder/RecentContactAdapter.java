/*
 * A RecyclerView adapter that maps each RecentContact to a row layout by its session type and keys
 * rows by session type plus contact id. The adapter also holds side state that view holders read
 * through its getters. This state covers three grouped contact lists with their counts,
 * group-notification count, label and time, the pinned-move flag with a fold count, the digest
 * callback and the click listener. refshData replaces the held list with a copy and redraws
 * everything.
 */
package com.netease.nim.uikit.recent.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentOnItemClickListener;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentContactAdapter extends BaseMultiItemQuickAdapter<RecentContact, BaseViewHolder> {
    /**
     * Keys registered with addItemType in the constructor and returned by getViewType.
     */
    interface ViewType {
        int VIEW_TYPE_COMMON = 0x01;
        int VIEW_TYPE_TEAM = 0x02;
        int VIEW_TYPE_ZHIDING = 0x03;
    }

    /**
     * getData is overridden to return this field, so after refshData callers of getData see the
     * copy made there.
     */
    private List<RecentContact> data;
    private RecentContactsCallback callback;
    private Context context;
    private int listType = 0;

    private int qunNotCount = 0;
    private String quntongzhiLable;
    private long quntongzhiTime;

    private List<RecentContact> zhushou;
    private List<RecentContact> jinxian;
    private List<RecentContact> dingyue;
    private int zhushouCount;
    private int jinxianCount;
    private int dingyueCount;

    private RecentOnItemClickListener onClickListener;
    private boolean hasMoveZhiding;//是否移动到消息置顶
    private int zhedieCount;

    public RecentContactAdapter(Context context, RecyclerView recyclerView, List<RecentContact> recentContacts) {
        super(recyclerView, recentContacts);
        this.context = context;
        this.data = recentContacts;
        // Common and team rows use the same layout and differ only in the view holder class.
        // Pinned rows have their own layout.
        addItemType(ViewType.VIEW_TYPE_COMMON, R.layout.nim_recent_contact_list_item, CommonRecentViewHolder.class);
        addItemType(ViewType.VIEW_TYPE_TEAM, R.layout.nim_recent_contact_list_item, TeamRecentViewHolder.class);
        addItemType(ViewType.VIEW_TYPE_ZHIDING, R.layout.nim_recent_zhiding_list_item, ZhidingRecentViewHolder.class);
    }

    /**
     * 消息条目类型
     */
    @Override
    protected int getViewType(RecentContact recent) {
        // A null item falls back to the common row type.
        if (recent == null) return ViewType.VIEW_TYPE_COMMON;
        if (recent.getSessionType() == SessionTypeEnum.None) {
            return ViewType.VIEW_TYPE_ZHIDING;
        } else if (recent.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            return ViewType.VIEW_TYPE_TEAM;
        } else if (recent.getSessionType() == SessionTypeEnum.Team) {
            return ViewType.VIEW_TYPE_TEAM;
        } else {
            return ViewType.VIEW_TYPE_COMMON;
        }
    }

    /**
     * 唯一标识
     */
    @Override
    protected String getItemKey(RecentContact recent) {
        // Joins the session type's value and the contact id. For example, a value of 1 and id
        // "abc" give "1_abc". The same contact id under different session types therefore stays
        // distinct.
        return recent.getSessionType().getValue() + "_" + recent.getContactId();
    }

    /**
     * 移动状态
     *
     * @param hasMoveZhiding 是否移动到消息置顶
     * @param zhedieCount    折叠数量
     */
    public void initHasMoveZhiding(boolean hasMoveZhiding, int zhedieCount) {
        // Both values are set together, so a caller that changes the flag must also supply the
        // fold count.
        this.hasMoveZhiding = hasMoveZhiding;
        this.zhedieCount = zhedieCount;
    }

    public boolean hasMoveZhiding() {
        return hasMoveZhiding;
    }

    public int zhedieCount() {
        return zhedieCount;
    }

    public RecentContactsCallback getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public void setTypeMsgInfo(List<RecentContact> zhushou, List<RecentContact> jinxian, List<RecentContact> dingyue, int zhushouCount, int jinxianCount, int dingyueCount) {
        // Replaces all three lists and all three counts in one call. initZhushouData replaces only
        // the first list and leaves zhushouCount unchanged.
        this.zhushou = zhushou;
        this.jinxian = jinxian;
        this.dingyue = dingyue;
        this.zhushouCount = zhushouCount;
        this.jinxianCount = jinxianCount;
        this.dingyueCount = dingyueCount;
    }

    public void initZhushouData(List<RecentContact> zhushou) {
        this.zhushou = zhushou;
    }

    public RecentContact getZhuShouRecent() {
        // Returns the first entry of the list, or null when the list was never set or is empty;
        // the two getters below follow the same rule.
        if (zhushou == null || zhushou.size() == 0) {
            return null;
        } else {
            return zhushou.get(0);
        }
    }

    public RecentContact getJinxianRecent() {
        if (jinxian == null || jinxian.size() == 0) {
            return null;
        } else {
            return jinxian.get(0);
        }
    }

    public RecentContact getDingyueRecent() {
        if (dingyue == null || dingyue.size() == 0) {
            return null;
        } else {
            return dingyue.get(0);
        }
    }

    public int getJinxianCount() {
        return jinxianCount;
    }

    public int getzhushouCount() {
        return zhushouCount;
    }

    public void setzhushouCount(int zhushouCount) {
        // Updates only the count, leaving the zhushou list as it is.
        this.zhushouCount = zhushouCount;
    }

    public int getdingyueCount() {
        return dingyueCount;
    }

    public List<RecentContact> getQunzhushou() {
        return zhushou;
    }

    public List<RecentContact> getKehuzixun() {
        return jinxian;
    }


    public List<RecentContact> getDingyuehao() {
        return dingyue;
    }


    public void setQuntongzhiCount(int quntongzhiCount) {
        this.qunNotCount = quntongzhiCount;
    }

    public int getQuntongzhiCount() {
        return qunNotCount;
    }

    public void setQuntongzhiLable(String label) {
        this.quntongzhiLable = label;
    }

    public String getQuntongzhiLable() {
        return quntongzhiLable;
    }

    public void setQuntongzhiTime(long quntongzhiTime) {
        this.quntongzhiTime = quntongzhiTime;
    }

    public long getQuntongzhiTime() {
        return quntongzhiTime;
    }

    public void setOnClickListener(RecentOnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public RecentOnItemClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public List<RecentContact> getData() {
        return this.data;
    }

    public void refshData(List<RecentContact> datas) {
        // Copying into a new list means later changes to the caller's list do not reach the
        // adapter until refshData is called again. A null argument throws from addAll.
        // notifyDataSetChanged then redraws every row.
        this.data = new ArrayList<>();
        this.data.addAll(datas);
        this.notifyDataSetChanged();
    }
}
