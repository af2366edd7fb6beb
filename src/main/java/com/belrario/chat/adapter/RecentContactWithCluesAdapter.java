/*
 * Lists recent contacts with one view type bound by RecentWithCluesViewHolder, each item keyed by
 * session type and contact id. The adapter also holds extra state for the holder or the owning
 * screen. This covers three side lists (群助手, 客户咨询, 订阅号) with their unread counts, the group-notice
 * count, label and time, a callback and a click listener. The adapter never reads this state
 * itself; it stores what callers set and hands it back through getters.
 */
package com.belrario.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.belrario.chat.holder.RecentWithCluesViewHolder;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentOnItemClickListener;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class RecentContactWithCluesAdapter extends BaseMultiItemQuickAdapter<RecentContact, BaseViewHolder> {
    private Context context;
    private List<RecentContact> data;
    private RecentContactsCallback callback;
    private int listType = 0;
    private List<RecentContact> zhushou;//群助手数据
    private List<RecentContact> jinxian;//客户咨询数据
    private List<RecentContact> dingyue;//订阅号数据
    private int zhushouCount;//群助手显示未读数
    private int jinxianCount;//近线显示未读数
    private int dingyueCount;//订阅号显示未读数
    private int qunNotCount = 0;//群通知数
    private String quntongzhiLable;//群通知的备注
    private RecentOnItemClickListener onClickListener;
    private long quntongzhiTime;

    /**
     * Only VIEW_TYPE_COMMON is registered with a layout and returned by getViewType.
     */
    interface ViewType {
        int VIEW_TYPE_COMMON = 1;
        int VIEW_TYPE_TEAM = 2;
    }

    /**
     * The list is also kept in a field so getData can return it.
     */
    public RecentContactWithCluesAdapter(Context context, RecyclerView recyclerView, List<RecentContact> data) {
        super(recyclerView, data);
        this.context = context;
        this.data = data;
        this.addItemType(ViewType.VIEW_TYPE_COMMON, R.layout.nim_recent_contact_with_clues_list_item, RecentWithCluesViewHolder.class);
    }

    @Override
    protected String getItemKey(RecentContact recentContact) {
        // Joins the session type value and contact id, so the same id in two session types gets
        // two keys. A type value 1 with id "u7" gives "1_u7".
        return recentContact.getSessionType().getValue() + "_" + recentContact.getContactId();
    }

    @Override
    protected int getViewType(RecentContact recent) {
        // Every contact maps to the common type, so VIEW_TYPE_TEAM is never produced.
        return ViewType.VIEW_TYPE_COMMON;
    }

    public RecentContactsCallback getCallback() {
        return this.callback;
    }

    public Context getContext() {
        return this.context;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the list references as given, so later changes the caller makes to those lists show
     * up here. The counts are taken as passed and are not computed from the lists.
     */
    public void setTypeMsgInfo(
            List<RecentContact> zhushou,
            List<RecentContact> jinxian,
            List<RecentContact> dingyue,
            int zhushouCount,
            int jinxianCount,
            int dingyueCount
    ) {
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

    /**
     * Returns the first element as the entry for the group; an empty or null list gives null. This
     * matches getJinxianRecent and getDingyueRecent below.
     */
    public RecentContact getZhuShouRecent() {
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
        qunNotCount = quntongzhiCount;
    }

    public int getQuntongzhiCount() {
        return qunNotCount;
    }

    public void setQuntongzhiLable(String lable) {
        quntongzhiLable = lable;
    }

    public String getQuntongzhiLable() {
        return quntongzhiLable;
    }

    public void setQuntongzhiTime(long time) {
        quntongzhiTime = time;
    }

    public long getQuntongzhiTime() {
        return quntongzhiTime;
    }

    public void setOnClickListener(RecentOnItemClickListener listener) {
        onClickListener = listener;
    }

    public RecentOnItemClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Returns the list passed to the constructor.
     */
    @Override
    public List<RecentContact> getData() {
        return data;
    }
}
