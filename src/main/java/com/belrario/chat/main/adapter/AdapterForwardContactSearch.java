/*
 * Fills a ListView with forward targets found by a search. Each TeamMemberEntity row carries one
 * of a team, a super team, a recent contact, an account entry or a contact entry. Each row shows a
 * name, with every match of the search text wrapped in a colored font tag and rendered through
 * Html.fromHtml, and an avatar loaded by ImageLoader or taken from a drawable. When selectType is
 * 2 the row also shows a check icon that tells whether ForwardHelper already holds that target.
 * The list is replaced by updateListView, extended by addViw or emptied by cleaView, and each of
 * these calls notifyDataSetChanged.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.helper.ForwardHelper;
import com.belrario.dbdao.AccountsDao;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.utils.ImageOptions;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdapterForwardContactSearch extends BaseAdapter {
    private List<TeamMemberEntity> list;
    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * Search term used by getView to wrap matches in the font tag. It stays null until
     * setSearchName receives a non-empty value.
     */
    private String searchName;
    /**
     * Written by getView from Common.loadTeamIcons for each team row; its starting value of 2 is
     * not read before that write.
     */
    private int teamType = 2;
    /**
     * Only the value 2 shows the check icon. Any other value, including the default 0, hides it.
     */
    private int selectType;

    public AdapterForwardContactSearch(Activity context, List<TeamMemberEntity> contactsByDeptParent) {
        this.mActivity = context;
        this.list = contactsByDeptParent;
    }


    /**
     * list must be non-null here, because it is cleared without a check.
     */
    public void cleaView() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The current list is cleared before the new one is adopted, so anyone still holding the old
     * list sees it emptied. list must be non-null when this is called.
     */
    public void updateListView(List<TeamMemberEntity> list) {
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSearchName(String name) {
        if (!TextUtils.isEmpty(name))
            this.searchName = name;
    }

    /**
     * Appends rows and creates the list first when it is null. Null data adds nothing but still
     * triggers a redraw.
     */
    public void addViw(List<TeamMemberEntity> data) {
        if (null != data) {
            if (list == null) {
                this.list = new ArrayList<>();
            }
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSelectType(int type){
        this.selectType = type;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its views in a ViewHolder set as the view tag.
        // A recycled row reads the holder back from the tag, so every field written below must be
        // reset on each call.
        if (convertView == null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root layout params in the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.items_forward_contact_list, null);
            holder = new ViewHolder();
            holder.item_cb = (ImageView) convertView.findViewById(R.id.item_cb);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
            holder.view_temp = convertView.findViewById(R.id.view_temp);
            holder.view_temps = convertView.findViewById(R.id.view_temps);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeamMemberEntity entity = list.get(position);
        if (entity != null) {
            // The check state is looked up in the order team, super team, account, contact, recent
            // contact, which differs from the display order used further down.
            if(selectType==2){
                holder.item_cb.setVisibility(View.VISIBLE);
                // The selection check runs on a new entity rebuilt from the team caches or the
                // DAOs, not on the row entity. For a row that carries only a recent contact, its
                // contact id is checked, the key ForwardHelper keeps for a team, person or account.
                TeamMemberEntity contactTempId = new TeamMemberEntity();
                if (entity.getTeam() != null) {
                    contactTempId.setTeam(TeamDataCache.getInstance().getTeamById(entity.getTeam().getId()));
                } else if (entity.getSuperTeam() != null) {
                    contactTempId.setSuperTeam(SuperTeamDataCache.getInstance().getTeamById(entity.getSuperTeam().getId()));
                } else if (entity.getAccountInformatEntity() != null) {
                    // If AccountsDao has no record for the number, a stub is used with the number
                    // as both number and name and an empty head picture, so the check still has a
                    // key to compare.
                    String fcwhx = entity.getAccountInformatEntity().getANumber();
                    AccountInformatEntity nickName = null;
                    nickName = AccountsDao.getInstance().getContactsByNo(fcwhx);
                    if (nickName == null) {
                        nickName = new AccountInformatEntity();
                        nickName.setANumber(fcwhx);
                        nickName.setName(fcwhx);
                        nickName.setHeadPic("");
                    }
                    contactTempId.setAccountInformatEntity(nickName);
                } else if (entity.getContactsInfoEntity() != null) {
                    String workerNo = entity.getContactsInfoEntity().getWorkerNo();
                    // Same fallback for contacts: when ContactsDao has no record, the worker
                    // number stands in as both number and name.
                    ContactsInfoEntity infoEntity = ContactsDao.getInstance().getContactsByNo(workerNo);
                    if (infoEntity == null) {
                        infoEntity = new ContactsInfoEntity();
                        infoEntity.setWorkerNo(workerNo);
                        infoEntity.setWorkerName(workerNo);
                        infoEntity.setHeadPic("");
                    }
                    contactTempId.setContactsInfoEntity(infoEntity);
                } else if (entity.getRecentContact() != null) {
                    ContactsInfoEntity infoEntity = new ContactsInfoEntity();
                    infoEntity.setWorkerNo(entity.getRecentContact().getContactId());
                    contactTempId.setContactsInfoEntity(infoEntity);
                }
                // The icon is set on both outcomes, so a recycled row never keeps the previous
                // row's check state.
                if (ForwardHelper.isContainsContact(contactTempId)) {
                    holder.item_cb.setImageResource(R.mipmap.person_selected_icon_red);
                } else {
                    holder.item_cb.setImageResource(R.mipmap.person_unselected_icon);
                }
            }else{
                holder.item_cb.setVisibility(View.GONE);
            }
            // Display checks team, super team, recent contact, account entry and contact entry in
            // that order, and only the first one present is drawn.
            if (entity.getTeam() != null) {
                if (!TextUtils.isEmpty(searchName)) {
                    String teamName = "";
                    if (!TextUtils.isEmpty(searchName) && entity.getTeam().getName().contains(searchName)) {
                        // String.replace wraps every match. Example: name "Sales Team" with
                        // searchName "Team" becomes "Sales <font color='#E03236'>Team</font>",
                        // which Html.fromHtml shows with the word colored.
                        teamName = entity.getTeam().getName().replace(searchName, "<font color='#E03236'>" + searchName + "</font>");
                    }
                    holder.tvTitle.setText(Html.fromHtml(teamName));
                } else {
                    holder.tvTitle.setText(entity.getTeam().getName());
                }
                // A value of 1 shows the discussion drawable. A value of 2 loads the team icon
                // URL, or the group drawable when the URL is empty. Other values set no image.
                teamType = Common.loadTeamIcons(entity.getTeam());
                if (teamType == 1) {
                    holder.ivHead.setImageResource(R.drawable.new_list_discuss_icon);
                } else if (teamType == 2) {
                    if (!TextUtils.isEmpty(entity.getTeam().getIcon())) {
                        ImageLoader.getInstance().displayImage(entity.getTeam().getIcon(), holder.ivHead);
                    } else {
                        holder.ivHead.setImageResource(R.drawable.new_list_group_icon);
                    }
                }
            } else if (entity.getSuperTeam() != null) {
                if (!TextUtils.isEmpty(searchName)) {
                    String teamName = "";
                    if (!TextUtils.isEmpty(searchName) && entity.getSuperTeam().getName().contains(searchName)) {
                        teamName = entity.getSuperTeam().getName().replace(searchName, "<font color='#E03236'>" + searchName + "</font>");
                    }
                    holder.tvTitle.setText(Html.fromHtml(teamName));
                } else {
                    holder.tvTitle.setText(entity.getSuperTeam().getName());
                }
                // Super teams skip the team-type check and always use their icon URL, or the group
                // drawable when it is empty.
                if (!TextUtils.isEmpty(entity.getSuperTeam().getIcon())) {
                    ImageLoader.getInstance().displayImage(entity.getSuperTeam().getIcon(), holder.ivHead);
                } else {
                    holder.ivHead.setImageResource(R.drawable.new_list_group_icon);
                }
            } else if (entity.getRecentContact() != null) {
                if (!TextUtils.isEmpty(searchName)) {
                    String fcwhxName = "", norName = "", teamName = "";
                    // The name for the search view is chosen in this order: for ids starting with
                    // "fcwhx", MsgManage's nick name, then MsgManage's normal name; for other ids,
                    // UserInfoHelper's title name. If every lookup is empty, the contact id itself
                    // is used.
                    if (entity.getRecentContact().getContactId().startsWith("fcwhx")) {
                        fcwhxName = MsgManage.getFcwNickName(mActivity, entity.getRecentContact().getContactId());
                        if (TextUtils.isEmpty(fcwhxName)) {
                            norName = MsgManage.getFcwNorName(entity.getRecentContact().getContactId());
                        }
                    } else {
                        norName = UserInfoHelper.getUserTitleName(entity.getRecentContact().getContactId(), entity.getRecentContact().getSessionType());
                    }
                    if (!TextUtils.isEmpty(fcwhxName)) {
                        teamName = fcwhxName;
                    } else {
                        if (!TextUtils.isEmpty(norName)) {
                            teamName = norName;
                        } else {
                            teamName = entity.getRecentContact().getContactId();
                        }
                    }
                    if (!TextUtils.isEmpty(teamName) && teamName.contains(searchName)) {
                        teamName = teamName.replace(searchName, "<font color='#E03236'>" + searchName + "</font>");
                    }
                    holder.tvTitle.setText(Html.fromHtml(teamName));
                } else {
                    // Without a search term the raw contact id is shown, and none of the name
                    // lookups above are made.
                    holder.tvTitle.setText(entity.getRecentContact().getContactId());
                }
                // The avatar comes from NimUIKit's user info provider and is passed through
                // getSmallImageUrl. A missing user or an empty avatar falls back to avatar_def.
                UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(entity.getRecentContact().getContactId());
                if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
                    ImageLoader.getInstance().displayImage(getSmallImageUrl(info.getAvatar()), holder.ivHead);
                } else {
                    holder.ivHead.setImageResource(R.drawable.avatar_def);
                }
            } else if (entity.getAccountInformatEntity() != null) {
                if (!TextUtils.isEmpty(searchName)) {
                    String teamName = "";
                    if (!TextUtils.isEmpty(searchName) && entity.getAccountInformatEntity().getName().contains(searchName)) {
                        teamName = entity.getAccountInformatEntity().getName().replace(searchName, "<font color='#E03236'>" + searchName + "</font>");
                    } else {
                        teamName = entity.getAccountInformatEntity().getName();
                    }
                    holder.tvTitle.setText(Html.fromHtml(teamName));
                } else {
                    holder.tvTitle.setText(entity.getAccountInformatEntity().getName());
                }
                // Account heads go through imageUrl, and ImageOptions is given new_service_icon as
                // its drawable.
                ImageLoader.getInstance().displayImage(imageUrl(entity.getAccountInformatEntity().getHeadPic()), holder.ivHead, ImageOptions.getInstance().options(R.drawable.new_service_icon, 0));
            } else if (entity.getContactsInfoEntity() != null) {
                String strName = "", strDeptName = "";
                if (!TextUtils.isEmpty(searchName)) {
                    // Status 2 highlights the whole name and department
                    if (entity.getContactsInfoEntity().getWorkerName().contains(searchName)) {
                        // For status 2, the whole name and the whole department are colored
                        // whether or not the name contains the term. Otherwise each field is
                        // colored only where it contains the term, and the department is tested on
                        // its own.
                        if (entity.getContactsInfoEntity().getStatus() == 2) {
                            strName = entity.getContactsInfoEntity().getWorkerName().replace(entity.getContactsInfoEntity().getWorkerName(),"<font color='#E03236'>" + entity.getContactsInfoEntity().getWorkerName() + "</font>");
                            strDeptName = entity.getContactsInfoEntity().getDeptName().replace(entity.getContactsInfoEntity().getDeptName(), "<font color='#E03236'>" + entity.getContactsInfoEntity().getDeptName() + "</font>");
                        } else {
                            strName = entity.getContactsInfoEntity().getWorkerName().replace(searchName, "<font color='#E03236'>" + searchName + "</font>");
                            if (entity.getContactsInfoEntity().getDeptName().contains(searchName)) {
                                strDeptName = entity.getContactsInfoEntity().getDeptName().replace(searchName, "<font color='#E03236'>" + searchName + "</font>");
                            } else {
                                strDeptName = entity.getContactsInfoEntity().getDeptName();
                            }
                        }
                    } else {
                        if (entity.getContactsInfoEntity().getStatus() == 2) {
                            strName = entity.getContactsInfoEntity().getWorkerName().replace(entity.getContactsInfoEntity().getWorkerName(), "<font color='#E03236'>" + entity.getContactsInfoEntity().getWorkerName() + "</font>");
                            strDeptName = entity.getContactsInfoEntity().getDeptName().replace(entity.getContactsInfoEntity().getDeptName(), "<font color='#E03236'>" + entity.getContactsInfoEntity().getDeptName() + "</font>");
                        } else {
                            strName = entity.getContactsInfoEntity().getWorkerName();
                            strDeptName = entity.getContactsInfoEntity().getDeptName();
                        }
                    }
                    // Name and department are joined with two spaces before the HTML is parsed,
                    // both with and without a search term.
                    holder.tvTitle.setText(Html.fromHtml(strName + "  " + strDeptName));
                } else {
                    holder.tvTitle.setText(entity.getContactsInfoEntity().getWorkerName() + "  " + entity.getContactsInfoEntity().getDeptName());
                }
                ImageLoader.getInstance().displayImage(imageUrl(entity.getContactsInfoEntity().getHeadPic()), holder.ivHead, ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
            }
            // The last row shows view_temps and every other row shows view_temp. Both are set on
            // each call to undo recycled state.
            if (position == list.size() - 1) {
                holder.view_temps.setVisibility(View.VISIBLE);
                holder.view_temp.setVisibility(View.GONE);
            } else {
                holder.view_temps.setVisibility(View.GONE);
                holder.view_temp.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView ivHead,item_cb;
        TextView tvTitle;
        View view_temp, view_temps;
    }

    /**
     * Empty input gives an empty string. An http or https URL is kept as it is, and any other
     * value is treated as a path under the fixed image host. Both get the imageView2 query with
     * 100 for w and h.
     */
    private String getSmallImageUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url + "?imageView2/2/w/" + 100 + "/h/" + 100;
        } else {
            return "https://imgcloud.example/" + url + "?imageView2/2/w/" + 100 + "/h/" + 100;
        }
    }

    /**
     * Same host rule as getSmallImageUrl without the query: empty gives "", absolute URLs pass
     * through unchanged, and paths get the fixed image host in front.
     */
    public String imageUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        return "https://imgcloud.example/" + url;
    }
}
