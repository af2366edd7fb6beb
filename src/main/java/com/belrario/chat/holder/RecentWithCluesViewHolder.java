package com.belrario.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.chat.adapter.RecentContactWithCluesAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.recent.RecentOnItemClickListener;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * A customer consultation session row: avatar, name, last message, time and unread count. Taps
 * and long presses go to the adapter's click listener.
 */
public class RecentWithCluesViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecentContact> {

    public RecentWithCluesViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, final RecentContact recent, int position, boolean isScrolling) {
        final RecentContactWithCluesAdapter adapter = (RecentContactWithCluesAdapter) getAdapter();
        View item = holder.getView(R.id.portrait_panel_item);
        ImageView avatar = holder.getView(R.id.img_head);
        TextView nickname = holder.getView(R.id.tv_nickname);
        TextView message = holder.getView(R.id.tv_message);
        TextView time = holder.getView(R.id.tv_date_time);
        TextView unread = holder.getView(R.id.unread_number_tip);

        nickname.setText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        message.setText(digest(adapter, recent));
        time.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
        int unreadNum = recent.getUnreadCount();
        unread.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
        unread.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));

        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
            Glide.with(adapter.getContext())
                    .load(userInfo == null ? null : userInfo.getAvatar())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.avatar_def).error(R.drawable.avatar_def))
                    .into(avatar);
        } else {
            avatar.setImageResource(R.drawable.new_list_group_icon);
        }

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                RecentOnItemClickListener listener = adapter.getOnClickListener();
                if (listener != null) {
                    listener.OnItemClick(v, recent);
                }
            }
        });
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RecentOnItemClickListener listener = adapter.getOnClickListener();
                if (listener != null) {
                    listener.OnItemLongClick(v, recent);
                    return true;
                }
                return false;
            }
        });
    }

    private String digest(RecentContactWithCluesAdapter adapter, RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        }
        if (recent.getAttachment() != null && adapter.getCallback() != null) {
            String digest = adapter.getCallback().getDigestOfAttachment(recent.getAttachment());
            if (!TextUtils.isEmpty(digest)) {
                return digest;
            }
        }
        return TextUtils.isEmpty(recent.getContent()) ? "" : recent.getContent();
    }
}
