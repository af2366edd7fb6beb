/*
 * Binds search results over chat sessions to list rows, one row per session entry. Each row shows
 * the session title, an avatar chosen by session type, and either a count of matching records or
 * the message text with the search term highlighted. The list is held by reference and can be
 * cleared, replaced or extended, and each change calls notifyDataSetChanged. setSearchName must be
 * called before rows are drawn for highlighting to apply. Rows use the ViewHolder pattern, and the
 * last row shows a different divider from the others.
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

import com.belrario.chat.bean.ChatRecordEntity;
import com.belrario.utils.StringUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class AdapterChatRecord extends BaseAdapter {
    private Activity mActivity;
    private List<ChatRecordEntity> list;
    private LayoutInflater inflater;
    /**
     * Only set from a non-empty value, so passing null or "" later keeps the previous term and
     * highlighting continues.
     */
    private String searchName;

    public AdapterChatRecord(Activity mContext, List<ChatRecordEntity> list) {
        this.mActivity = mContext;
        this.list = list;
    }

    /**
     * Clears the list object the caller passed in, not a copy.
     */
    public void cleaView(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the current list before switching to the new reference, so the old list object is
     * left empty for anyone still holding it.
     */
    public void updateListView(List<ChatRecordEntity> list){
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
     * Appends to the current list and creates one if it is null. A null argument adds nothing but
     * still refreshes the view.
     */
    public void addViw(List<ChatRecordEntity> mlist){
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
        // A null list counts as empty, so the ListView draws no rows.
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
        // Inflates only when no recycled row is given; the holder saved in the tag avoids repeated
        // findViewById calls.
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

        ChatRecordEntity entity = list.get(position);
        // A null entity returns the row without rebinding it.
        if (entity == null) {
            return convertView;
        }
        // Maps the type string to a session type for the title lookup; strings other than "team"
        // and "SUPER_TEAM" stay P2P.
        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
        if (entity.getType().equals("p2p")) {
            sessionType = SessionTypeEnum.P2P;
        } else if (entity.getType().equals("team")) {
            sessionType = SessionTypeEnum.Team;
        } else if (entity.getType().equals("SUPER_TEAM")) {
            sessionType = SessionTypeEnum.SUPER_TEAM;
        }

        String nickTitle = UserInfoHelper.getUserTitleNameChatRecord(entity.getSessionId(),sessionType);

        // Titles starting with "fcwhx" are shown after a fixed Chinese prefix.
        if(nickTitle.startsWith("fcwhx")){
            viewHolder.tvTitle.setText("乐有家网客户"+nickTitle);
        }else {
            viewHolder.tvTitle.setText(nickTitle);
        }

        // A row value above 1 means the session has several matches, so the row shows the count,
        // for example "3条相关聊天记录", and hides the date.
        if(entity.getRow()>1){
            viewHolder.tvMessage.setText(entity.getRow()+"条相关聊天记录");
            viewHolder.tvDate.setVisibility(View.GONE);
        }else {
            if (!TextUtils.isEmpty(searchName)) {
                if (!TextUtils.isEmpty(entity.getMsgBody())) {
                    if (entity.getMsgBody().contains(searchName)) {
                        String mMsgBody;
                        // When the term starts after index 18, the text before it is replaced by
                        // "..." so the match stays visible. For example, a match at index 25 turns
                        // the first 25 characters into "...".
                        if (entity.getMsgBody().toString().indexOf(searchName) > 18 && entity.getMsgBody().toString().indexOf(searchName) != 0) {
                            mMsgBody = StringUtils.highlight(entity.getMsgBody().toString().replace(entity.getMsgBody().substring(0, entity.getMsgBody().indexOf(searchName)), "..."), searchName);
                        } else {
                            mMsgBody = StringUtils.highlight(entity.getMsgBody(), searchName);
                        }
                        // The highlighted text is parsed as HTML before display.
                        viewHolder.tvMessage.setText(Html.fromHtml(mMsgBody));
                    } else {
                        viewHolder.tvMessage.setText(entity.getMsgBody());
                    }
                } else {
                    viewHolder.tvMessage.setText(entity.getMsgBody());
                }
            } else {
                viewHolder.tvMessage.setText(entity.getMsgBody());
            }
            // The time text is filled in, but the date view is hidden in both branches of this
            // adapter.
            String timeShow = TimeUtil.getTimeShowStrings(entity.getMsgTime(),true);
            viewHolder.tvDate.setText(timeShow);
            viewHolder.tvDate.setVisibility(View.GONE);
        }

        // The avatar follows the session type: a buddy avatar for p2p, a team icon from the
        // matching cache for groups. Other types leave the recycled image as it was.
        if (entity.getType().equals("p2p")) {
            viewHolder.ivHead.loadBuddyAvatar(entity.getSessionId(), mActivity);
        } else if (entity.getType().equals("team")) {
            Team p2PMessage = TeamDataCache.getInstance().getTeamById(entity.getSessionId());
            viewHolder.ivHead.loadTeamIconByTeam(p2PMessage);
        } else if (entity.getType().equals("SUPER_TEAM")) {
            SuperTeam p2PMessage = SuperTeamDataCache.getInstance().getTeamById(entity.getSessionId());
            viewHolder.ivHead.loadTeamIconByTeam(p2PMessage);
        }

        // Only the last row swaps view_temp for view_temps, giving the list a different closing
        // divider.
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
