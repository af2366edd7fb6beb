package com.belrario.chat.session.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.MessageUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Rows of chat messages outside the chat screen: sender, time and a summary of the content.
 */
public class HistoryMessageAdapter extends BaseAdapter {

    private final Context context;

    private final List<IMMessage> items;

    public HistoryMessageAdapter(Context context, List<IMMessage> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_history_item, parent, false);
            holder = new ViewHolder();
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.time = (TextView) convertView.findViewById(R.id.tv_date_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IMMessage message = items.get(position);
        String name = message.getFromNick();
        if (TextUtils.isEmpty(name)) {
            name = UserInfoHelper.getUserTitleName(message.getFromAccount(), SessionTypeEnum.P2P);
        }
        holder.nickname.setText(name);
        holder.time.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        holder.content.setText(MessageUtils.descOfMsg(message));
        return convertView;
    }

    private static class ViewHolder {
        TextView nickname;
        TextView time;
        TextView content;
    }
}
