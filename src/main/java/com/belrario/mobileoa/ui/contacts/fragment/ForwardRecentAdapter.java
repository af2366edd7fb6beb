/*
 * A ListView adapter over recent chat sessions for a forward picker. Each row shows an avatar and
 * a title. When selectType is 2, each row also shows a check icon that reflects whether
 * ForwardHelper's selected set contains the session. Team rows in that mode also show an enter
 * arrow that opens ForwardGroupMembersListActivity for the team. The team is taken from
 * TeamDataCache, or fetched when the cache has none. The adapter only reads ForwardHelper's
 * selection here and never changes it.
 */
package com.belrario.mobileoa.ui.contacts.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.helper.ForwardHelper;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.chat.activity.ForwardGroupMembersListActivity;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class ForwardRecentAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecentContact> list;
    private LayoutInflater inflater;
    /**
     * Only the value 2 turns on the check and enter icons. Any other value, including the default
     * 1, hides both.
     */
    private int selectType = 1;
    /**
     * Overwritten by Common.loadTeamIcons on each enter click for an Advanced team. Only results 1
     * and 2 open the member list, and other values do nothing.
     */
    private int teamType=2;

    public ForwardRecentAdapter(Context context, List<RecentContact> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * The previously held list is emptied before the field is pointed at the given list and the
     * rows are redrawn.
     */
    public void updateListView(List<RecentContact> list) {
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectType(int mType) {
        this.selectType = mType;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing.
        return (list == null) ? 0 : list.size();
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
        ViewHolder holder = null;
        // A new row inflates the layout and caches its child views in a ViewHolder stored as the
        // tag. Recycled rows reuse that holder.
        if (convertView == null) {
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.nim_forward_recent_contact_item, null);
            holder = new ViewHolder();
            holder.item_cb = (ImageView) convertView.findViewById(R.id.item_cb);
            holder.img_enter = (ImageView) convertView.findViewById(R.id.img_enter);
            holder.imgHead = (HeadImageView) convertView.findViewById(R.id.forward_head);
            holder.tvNickname = (TextView) convertView.findViewById(R.id.forward_nickname);
            holder.topLine = convertView.findViewById(R.id.top_line);
            holder.topLines = convertView.findViewById(R.id.top_lines);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecentContact dto = this.list.get(position);


        // Binding runs only for a non-null entry.
        if (dto != null) {
            if (selectType == 2) {
                holder.item_cb.setVisibility(View.VISIBLE);
                // The entity is built only to ask ForwardHelper whether this session is already
                // selected. It holds a contact for P2P sessions or a team for Team sessions.
                TeamMemberEntity entity = new TeamMemberEntity();
                if (dto.getSessionType() == SessionTypeEnum.P2P) {
                    String accid = dto.getContactId();
                    ContactsInfoEntity info = ContactsDao.getInstance().getContactsByNo(accid);
                    if (info == null) {
                        info = new ContactsInfoEntity();
                        info.setWorkerNo(accid);
                        info.setWorkerName(accid);
                        info.setHeadPic("");
                    }
                    entity.setContactsInfoEntity(info);
                    holder.img_enter.setVisibility(View.GONE);
                } else if (dto.getSessionType() == SessionTypeEnum.Team) {
                    // The cached lookup can return null, in which case the entity carries a null
                    // team into the containment check.
                    Team team = TeamDataCache.getInstance().getTeamById(dto.getContactId());
                    entity.setTeam(team);
                    holder.img_enter.setVisibility(View.VISIBLE);
                }

                if (ForwardHelper.isContainsContact(entity)) {
                    holder.item_cb.setImageResource(com.netease.nim.demo.R.mipmap.person_selected_icon_red);
                } else {
                    holder.item_cb.setImageResource(com.netease.nim.demo.R.mipmap.person_unselected_icon);
                }
            } else {
                holder.item_cb.setVisibility(View.GONE);
                holder.img_enter.setVisibility(View.GONE);
            }
            // Avatars are chosen by session type. A P2P avatar load also receives the nickname
            // view, and a team icon is taken from the cached team.
            if (dto.getSessionType() == SessionTypeEnum.P2P) {
                holder.imgHead.loadBuddyAvatar(dto.getContactId(), holder.tvNickname);
            } else if (dto.getSessionType() == SessionTypeEnum.Team) {
                Team team = TeamDataCache.getInstance().getTeamById(dto.getContactId());
                holder.imgHead.loadTeamIconByTeam(team);
            }
            //设置用户名称
            String title = UserInfoHelper.getUserTitleName(dto.getContactId(), dto.getSessionType());
            // Reserves 120dp of the screen width for the other views in the row. For example, on a
            // 1080px-wide screen where 120dp equals 360px, the name is capped at 720px. A
            // non-positive result leaves the width unchanged.
            int maxWidth = ScreenUtil.screenWidth - ScreenUtil.dip2px(120);
            if(maxWidth>0){
                holder.tvNickname.setMaxWidth(maxWidth);
            }
            // Titles starting with this prefix get a fixed Chinese label put in front. All others
            // are shown as returned.
            if (title.startsWith("fcwhx")) {
                holder.tvNickname.setText("乐有家网客户" + title);
            } else {
                holder.tvNickname.setText(title);
            }


            // The last row shows the topLines view and hides topLine, and every other row does the
            // opposite, so only the final divider differs.
            if (position == list.size() - 1) {
                holder.topLines.setVisibility(View.VISIBLE);
                holder.topLine.setVisibility(View.GONE);
            } else {
                holder.topLines.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind, replacing the one left by a recycled row,
            // so it always acts on this row's session.
            holder.img_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // The check is "at most 60", so a click with 60 members already selected still
                    // opens the list, while 61 shows the limit toast.
                    if(ForwardHelper.getForwardMembers().size() <=60){
                        Team team = TeamDataCache.getInstance().getTeamById(dto.getContactId());
                        // A cached team with a known type is handled at once. Otherwise the team
                        // is fetched and handled in the callback.
                        if (team != null && team.getType() != null) {
                            // For an Advanced team, loadTeamIcons picks the variant. A result of 1
                            // passes the creator and type "1", and 2 omits the creator and passes
                            // type "0".
                            if (team.getType() == TeamTypeEnum.Advanced) {
                                teamType=Common.loadTeamIcons(team);
                                if (teamType == 1) {
                                    Intent intent = new Intent(mContext, ForwardGroupMembersListActivity.class);
                                    intent.putExtra("creator", team.getCreator());
                                    intent.putExtra("imGroupId", dto.getContactId());
                                    intent.putExtra("type", "1");
                                    intent.putExtra("member", team.getMemberCount());//现在群聊的人数
                                    intent.putExtra("source", 1);
                                    mContext.startActivity(intent);
                                } else if (teamType == 2) {
                                    Intent intent = new Intent(mContext, ForwardGroupMembersListActivity.class);
                                    intent.putExtra("imGroupId", dto.getContactId());
                                    intent.putExtra("type", "0");
                                    intent.putExtra("member", team.getMemberCount());//现在群聊的人数
                                    intent.putExtra("source", 1);
                                    mContext.startActivity(intent);
                                }

                            } else {
                                // Non-Advanced teams always open the list with the creator and
                                // type "1", the same extras as teamType 1.
                                Intent intent = new Intent(mContext, ForwardGroupMembersListActivity.class);
                                intent.putExtra("creator", team.getCreator());
                                intent.putExtra("imGroupId", dto.getContactId());
                                intent.putExtra("type", "1");
                                intent.putExtra("member", team.getMemberCount());//现在群聊的人数
                                intent.putExtra("source", 1);
                                mContext.startActivity(intent);
                            }
                        } else {
                            // Runs asynchronously and uses the fetched team's own id for
                            // imGroupId. A failed fetch, a null team or a null type opens nothing
                            // and shows no message.
                            TeamDataCache.getInstance().fetchTeamById(dto.getContactId(), new SimpleCallback<Team>() {
                                @Override
                                public void onResult(boolean success, Team resultTeam, int code) {
                                    if (success && resultTeam != null && resultTeam.getType() != null) {
                                        if (resultTeam.getType() == TeamTypeEnum.Advanced) {
                                            teamType=Common.loadTeamIcons(resultTeam);
                                            if (teamType == 1) {
                                                Intent intent = new Intent(mContext, ForwardGroupMembersListActivity.class);
                                                intent.putExtra("creator", resultTeam.getCreator());
                                                intent.putExtra("imGroupId", resultTeam.getId());
                                                intent.putExtra("type", "1");
                                                intent.putExtra("member", resultTeam.getMemberCount());//现在群聊的人数
                                                intent.putExtra("source", 1);
                                                mContext.startActivity(intent);
                                            } else if (teamType == 2) {
                                                Intent intent = new Intent(mContext, ForwardGroupMembersListActivity.class);
                                                intent.putExtra("imGroupId", resultTeam.getId());
                                                intent.putExtra("type", "0");
                                                intent.putExtra("member", resultTeam.getMemberCount());//现在群聊的人数
                                                intent.putExtra("source", 1);
                                                mContext.startActivity(intent);
                                            }


                                        } else {
                                            // Mirrors the cached non-Advanced case, but uses the
                                            // fetched team's fields.
                                            Intent intent = new Intent(mContext, ForwardGroupMembersListActivity.class);
                                            intent.putExtra("creator", resultTeam.getCreator());
                                            intent.putExtra("imGroupId", resultTeam.getId());
                                            intent.putExtra("type", "1");
                                            intent.putExtra("member", resultTeam.getMemberCount());//现在群聊的人数
                                            intent.putExtra("source", 1);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }
                    }else {
                        // Shown when more than 60 members are already selected. No team lookup
                        // happens in that case.
                        ToastUtil.showSingletonToast("选择人数已达上限！");
                    }
                }
            });
        }

        return convertView;
    }


    /**
     * Holds the row's child views so getView avoids repeated findViewById calls. It is created
     * once per inflated row and read back from the row's tag.
     */
    class ViewHolder {
        HeadImageView imgHead;
        TextView tvNickname;
        View topLine;
        View topLines;
        ImageView img_enter, item_cb;
    }
}
