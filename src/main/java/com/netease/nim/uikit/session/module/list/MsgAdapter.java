package com.netease.nim.uikit.session.module.list;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 会话消息列表的适配器，另外记录时间标签、多选状态和会话附带的客户信息
 */
public class MsgAdapter extends TAdapter<IMMessage> {

    /**
     * 两条消息相隔超过这个时间时显示时间标签
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    public interface ViewHolderEventListener {
        /**
         * 点击发送失败的提示
         */
        void onFailedBtnClick(IMMessage message);

        /**
         * 长按消息
         */
        boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item);

        /**
         * 点击消息
         */
        void onViewHolderClick(int position, Context context, IMMessage message);
    }

    private ViewHolderEventListener eventListener;
    private final Set<String> timedItems = new HashSet<>();
    private IMMessage lastShowTimeItem;
    private final Set<String> checkedItems = new HashSet<>();
    private boolean needShowCheck;
    private IMMessage anchor;
    private String cid;
    private String latentId;
    private String curIntention;
    private int kehuType;
    private boolean isDianZhangSeach;

    public MsgAdapter(FragmentActivity activity, Context context, List<IMMessage> items, TAdapterDelegate delegate) {
        super(activity, context, items, delegate);
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * 重新计算哪些消息显示时间标签
     *
     * @param items     消息
     * @param fromStart 是否从第一条开始
     * @param update    是否重算已有的标签
     */
    public void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean update) {
        IMMessage anchor = fromStart ? null : lastShowTimeItem;
        for (IMMessage message : items) {
            if (setShowTimeFlag(message, anchor)) {
                anchor = message;
            }
        }
        if (update) {
            lastShowTimeItem = anchor;
        }
    }

    private boolean setShowTimeFlag(IMMessage message, IMMessage anchor) {
        boolean show = anchor == null || message.getTime() - anchor.getTime() >= SHOW_TIME_INTERVAL;
        if (show) {
            timedItems.add(message.getUuid());
        } else {
            timedItems.remove(message.getUuid());
        }
        return show;
    }

    public boolean needShowTime(IMMessage message) {
        return timedItems.contains(message.getUuid());
    }

    /**
     * 开关多选
     */
    public void setneedShowCheck(boolean needShowCheck) {
        this.needShowCheck = needShowCheck;
        notifyDataSetChanged();
    }

    public boolean issetneedShowCheck() {
        return needShowCheck;
    }

    public boolean isChecked(IMMessage message) {
        return checkedItems.contains(message.getUuid());
    }

    public void toggleChecked(IMMessage message) {
        if (!checkedItems.remove(message.getUuid())) {
            checkedItems.add(message.getUuid());
        }
    }

    /**
     * 选中的消息，按列表顺序
     */
    public List<IMMessage> getMessageList2() {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage message : items) {
            if (checkedItems.contains(message.getUuid())) {
                list.add(message);
            }
        }
        return list;
    }

    /**
     * 清空选中并刷新
     */
    public void resetAdapter1() {
        checkedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * 附件传输进度，0 到 1：传完为 1，其余为 0
     */
    public float getProgress(IMMessage message) {
        return message.getAttachStatus() == AttachStatusEnum.transferred ? 1f : 0f;
    }

    public IMMessage getAnchor() {
        return anchor;
    }

    public void setAnchor(IMMessage anchor) {
        this.anchor = anchor;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLatentId() {
        return latentId;
    }

    public void setLatentId(String latentId) {
        this.latentId = latentId;
    }

    /**
     * 客户的意向等级
     */
    public void setCurIntention(String curIntention) {
        this.curIntention = curIntention;
    }

    /**
     * 交易平台群里当前用户的身份
     */
    public void setKehuType(int kehuType) {
        this.kehuType = kehuType;
    }

    public int getKehuType() {
        return kehuType;
    }

    /**
     * 店长查看他人聊天记录时为 true
     */
    public void setIsDianZhangSeach(boolean isDianZhangSeach) {
        this.isDianZhangSeach = isDianZhangSeach;
    }

    public boolean isDianZhangSeach() {
        return isDianZhangSeach;
    }
}
