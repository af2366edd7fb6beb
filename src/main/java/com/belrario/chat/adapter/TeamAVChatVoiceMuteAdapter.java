/*
 * BaseAdapter for a ListView of call participants and their mute state. Each row shows the buddy
 * avatar, the display name and an icon chosen by isMute. Rows are reused through a ViewHolder
 * stored in the view's tag. getItems returns the adapter's own list reference, so changes made
 * through it appear after notifyDataSetChanged.
 */
package com.belrario.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

public class TeamAVChatVoiceMuteAdapter extends BaseAdapter {
    private Context context;
    private List<TeamAVChatVoiceMuteItem> items;

    public List<TeamAVChatVoiceMuteItem> getItems() {
        return items;
    }

    public TeamAVChatVoiceMuteAdapter(Context context, List<TeamAVChatVoiceMuteItem> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        // A null list is treated as empty, so the ListView asks for no rows.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no convertView to recycle. Otherwise the cached
        // holder is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            if (inflater != null) {
                // Inflating with a null parent means the root's layout parameters from the XML are
                // not applied.
                convertView = inflater.inflate(R.layout.team_avchat_voice_mute_item, null);
                holder.avatarImage = convertView.findViewById(R.id.head_image);
                holder.nickNameText = convertView.findViewById(R.id.tv_nick_name);
                holder.muteImage = convertView.findViewById(R.id.img_mute);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TeamAVChatVoiceMuteItem item = (TeamAVChatVoiceMuteItem) getItem(position);

        // 头像
        holder.avatarImage.loadBuddyAvatar(item.getAccount(), context);
        // 昵称
        holder.nickNameText.setText(item.getDisplayName());
        // 状态
        if (!item.isMute()) {
            holder.muteImage.setImageResource(R.drawable.t_avchat_voice_normal);
        } else {
            holder.muteImage.setImageResource(R.drawable.t_avchat_voice_mute);
        }

        return convertView;
    }

    private static class ViewHolder {
        HeadImageView avatarImage;
        TextView nickNameText;
        ImageView muteImage;
    }
}
