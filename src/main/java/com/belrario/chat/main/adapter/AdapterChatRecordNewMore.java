/*
 * Binds chat-record search results to RecyclerView rows, each showing the sender's title, the
 * message body with the search term highlighted, the message time, the sender's avatar and one of
 * two divider views. The backing list mList is replaced through updateListView or emptied through
 * cleaView, and both call notifyDataSetChanged so the rows are redrawn. setSearchName stores the
 * term that onBindViewHolder highlights. A tap on a row passes its position and entity to the
 * listener given to setMyOnClickListener.
 */
package com.belrario.chat.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.bean.ChatRecordMoreEntity;
import com.belrario.chat.receiver.ChatRecordOnItemViewClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.StringUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class AdapterChatRecordNewMore extends BaseRecycleViewAdapter<ChatRecordMoreEntity> {

    private String searchName;
    ChatRecordOnItemViewClickListener clickListener;

    public AdapterChatRecordNewMore(Context context, List<ChatRecordMoreEntity> mData) {
        super(context, mData);
    }


    /**
     * Empties the rows, creating an empty list when mList is null, so this call never leaves mList
     * null.
     */
    public void cleaView() {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The old list is cleared only when it is a different object, because clearing the same
     * instance would also empty the incoming data. After this call the adapter holds the caller's
     * list itself.
     */
    public void updateListView(List<ChatRecordMoreEntity> list) {
        if (mList != null && mList != list) {
            mList.clear();
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Null or empty names are ignored, so a term stays in effect until another non-empty one
     * replaces it; this method cannot clear it.
     */
    public void setSearchName(String name) {
        if (!TextUtils.isEmpty(name))
            this.searchName = name;
    }

    public void setMyOnClickListener(ChatRecordOnItemViewClickListener chatRecordOnItemViewClickListener) {
        this.clickListener = chatRecordOnItemViewClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_record_list, parent, false);
        return new HouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatRecordMoreEntity entity = mList.get(position);
        if (entity != null) {
            // Titles come from UserInfoHelper for a P2P session. A title starting with "fcwhx"
            // gets a fixed label put in front of it, and any other title is shown as returned.
            String titleName = UserInfoHelper.getUserTitleNameChatRecord(entity.getFromAccount(), SessionTypeEnum.P2P);
            if (titleName.startsWith("fcwhx")) {
                ((HouseViewHolder) holder).tvTitle.setText("示例网客户" + titleName);
            } else {
                ((HouseViewHolder) holder).tvTitle.setText(titleName);
            }
            if (!TextUtils.isEmpty(searchName)) {
                String body = "";
                // Only a body that contains the term goes through StringUtils.highlight and
                // Html.fromHtml; any other body, and every body when no term is set, is shown as
                // plain text.
                if (entity.getBody().contains(searchName)) {
                    // Long prefixes before the match are collapsed to "..."
                    if (entity.getBody().toString().indexOf(searchName) > 18 && entity.getBody().toString().indexOf(searchName) != 0) {
                        // Example: with searchName "hello" found at index 27, the 27 characters
                        // before it become "...", so the text starts at "...hello" before the
                        // highlight markup is added.
                        body = StringUtils.highlight(entity.getBody().toString().replace(entity.getBody().substring(0, entity.getBody().indexOf(searchName)), "..."), searchName);
                    } else {
                        body = StringUtils.highlight(entity.getBody(), searchName);
                    }
                    ((HouseViewHolder) holder).tvMessage.setText(Html.fromHtml(body));
                } else {
                    ((HouseViewHolder) holder).tvMessage.setText(entity.getBody());
                }
            } else {
                ((HouseViewHolder) holder).tvMessage.setText(entity.getBody());
            }
            // The time text comes from TimeUtil using the message time, and tvDate is made visible
            // on each bind.
            String timeB = TimeUtil.getTimeShowStrings(entity.getMsgTime(), true);
            ((HouseViewHolder) holder).tvDate.setText(timeB);
            ((HouseViewHolder) holder).tvDate.setVisibility(View.VISIBLE);
            ((HouseViewHolder) holder).ivHead.loadBuddyAvatar(entity.getFromAccount(), mContext);
            // The last row shows view_temps and hides view_temp, and every other row does the
            // reverse. Both views are set on each bind, so a recycled holder never keeps the
            // previous row's state.
            if (position == mList.size() - 1) {
                ((HouseViewHolder) holder).view_temps.setVisibility(View.VISIBLE);
                ((HouseViewHolder) holder).view_temp.setVisibility(View.GONE);
            } else {
                ((HouseViewHolder) holder).view_temps.setVisibility(View.GONE);
                ((HouseViewHolder) holder).view_temp.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Looks up the row's views once and registers itself as the click listener of the whole row
     * view.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        HeadImageView ivHead;
        TextView tvTitle, tvMessage, tvDate;
        View view_temp, view_temps;

        public HouseViewHolder(View view) {
            super(view);
            ivHead = (HeadImageView) view.findViewById(R.id.img_head);
            tvTitle = (TextView) view.findViewById(R.id.tv_nick_name);
            tvMessage = (TextView) view.findViewById(R.id.tv_message);
            tvDate = (TextView) view.findViewById(R.id.tv_date_time);
            view_temp = view.findViewById(R.id.view_temp);
            view_temps = view.findViewById(R.id.view_temps);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition gives NO_POSITION while the holder is being removed or a layout
            // is pending. The early return stops mList.get from being called with -1.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // setMyOnClickListener must be called before any row can be tapped, because
            // clickListener is used here without a check.
            clickListener.onItemClick(v, pos, mList.get(pos));
        }
    }
}
