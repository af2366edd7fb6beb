/*
 * Lists the single chat records inside one search result, one row per message. Each row shows the
 * sender's title and avatar, the time, and the message body with the search term highlighted. The
 * list is held by reference and can be cleared, replaced or extended, and each change calls
 * notifyDataSetChanged. setSearchName must be called before rows are drawn for highlighting to
 * apply. Rows use the ViewHolder pattern.
 */
package com.belrario.chat.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.chat.bean.ChatRecordMoreEntity;
import com.belrario.utils.StringUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class AdapterChatRecordMore extends BaseAdapter {
    private Activity mActivity;
    private List<ChatRecordMoreEntity> list;
    private LayoutInflater inflater;
    /**
     * Keeps its last non-empty value, because setSearchName ignores null or "".
     */
    private String searchName;

    public AdapterChatRecordMore(Activity mContext, List<ChatRecordMoreEntity> list) {
        this.mActivity = mContext;
        this.list = list;
    }

    /**
     * Clears the caller's own list object and refreshes.
     */
    public void cleaView(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The previous list object is emptied before the reference is replaced.
     */
    public void updateListView(List<ChatRecordMoreEntity> list){
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSearchName(String searchName){
        if(!TextUtils.isEmpty(searchName)){
            this.searchName = searchName;
        }
    }

    /**
     * Appends the new records, creating the list if needed; a null argument only triggers a
     * refresh.
     */
    public void addViw(List<ChatRecordMoreEntity> mlist){
        if(mlist!=null){
            if(list == null){
                list = new ArrayList<>();
            }
            list.addAll(mlist);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated from the same layout as the session list; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_chat_record_list, null);
            viewHolder = new ViewHolder();

            viewHolder.ivHead = (HeadImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_nick_name);
            viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_message);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date_time);
            viewHolder.view_temp = convertView.findViewById(R.id.view_temp);
            viewHolder.view_temps = convertView.findViewById(R.id.view_temps);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ChatRecordMoreEntity entity = list.get(position);
        // A null entity leaves the row without rebinding it.
        if (entity == null) {
            return convertView;
        }
        // The title always comes from the sender account as a P2P user, whatever the session type.
        String nickTitle = UserInfoHelper.getUserTitleNameChatRecord(entity.getFromAccount(),SessionTypeEnum.P2P);

        // Sender titles starting with "fcwhx" get the same fixed Chinese prefix as in the session
        // list.
        if(nickTitle.startsWith("fcwhx")){
            viewHolder.tvTitle.setText("乐有家网客户"+nickTitle);
        }else {
            viewHolder.tvTitle.setText(nickTitle);
        }

        // Highlighting applies only after a non-empty search term has been set.
        if (!TextUtils.isEmpty(searchName)) {
            if (entity.getBody().contains(searchName)) {
                String mMsgBody;
                // A match after index 18 has its leading text swapped for "...". For example, a
                // match at index 20 turns the first 20 characters into "..." so the term stays
                // near the start.
                if(entity.getBody().toString().indexOf(searchName)>18 && entity.getBody().toString().indexOf(searchName)!=0){
                    mMsgBody = StringUtils.highlight(entity.getBody().toString().replace(entity.getBody().substring(0,entity.getBody().indexOf(searchName)),"..."), searchName);
                }else {
                    mMsgBody = StringUtils.highlight(entity.getBody(), searchName);
                }
                viewHolder.tvMessage.setText(Html.fromHtml(mMsgBody));
            }else {
                viewHolder.tvMessage.setText(entity.getBody());
            }
        }else {
            viewHolder.tvMessage.setText(entity.getBody());
        }
        // Unlike the session list, each record here shows its time.
        String timeShow = TimeUtil.getTimeShowStrings(entity.getMsgTime(),true);
        viewHolder.tvDate.setText(timeShow);
        viewHolder.tvDate.setVisibility(View.VISIBLE);

        // The avatar is always the sender's buddy avatar.
        viewHolder.ivHead.loadBuddyAvatar(entity.getFromAccount(), mActivity);

        // Only the last row swaps in view_temps as its divider.
        if (position == list.size() - 1) {
            viewHolder.view_temps.setVisibility(View.VISIBLE);
            viewHolder.view_temp.setVisibility(View.GONE);
        } else {
            viewHolder.view_temps.setVisibility(View.GONE);
            viewHolder.view_temp.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    class ViewHolder {
        HeadImageView ivHead;
        TextView tvTitle;
        TextView tvMessage;
        TextView tvDate;
        View view_temp;
        View view_temps;
    }
}
