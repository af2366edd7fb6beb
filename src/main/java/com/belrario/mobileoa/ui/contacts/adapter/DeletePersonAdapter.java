/*
 * Shows the shared forward-member list held by ForwardHelper in a RecyclerView. Rows are deletable
 * in mode 1 and checkable in mode 2. Each row is a group, an account entity or a contact, with its
 * name and department taken from TeamDataCache, UserInfoHelper or the local
 * ContactsDao/AccountsDao lookups. The adapter owns no data: item count and items are read from
 * ForwardHelper on every call, and the check state lives in a map keyed by adapter position. In
 * mode 2 that map starts with every member checked, and each checkbox change updates it and
 * reports to the DeleteOnItemViewClickListener. In mode 1, a row tap goes to that same listener.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.helper.ForwardHelper;
import com.belrario.dbdao.AccountsDao;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.widget.DeleteOnItemViewClickListener;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

public class DeletePersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Binding in mode 2 and the checkbox handler both unbox map.get(position), so every bound
     * position needs an entry; setSelectType(2) supplies one per current forward member.
     */
    private Map<Integer, Boolean> map = new HashMap<>();//全选索引


    public DeletePersonAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both the row tap and the checkbox handler call this without a null check, so it must be set
     * before rows can be tapped or checked.
     */
    private DeleteOnItemViewClickListener clickListener;

    private int selectType = 1;//删除：1 转发：2

    public void setSelectType(int selectType) {
        this.selectType = selectType;
        // Entering mode 2 builds a fresh map with every position checked, e.g. three members give
        // {0=true, 1=true, 2=true}. Returning to mode 1 keeps the old map. No refresh is triggered
        // here, so the caller must notify the adapter.
        if (selectType == 2){
            map = new HashMap<>();
            int size = ForwardHelper.getForwardMembers().size();
            for (int i=0;i<size;i++){
                map.put(i,true);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_delete_forward, viewGroup,
                false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            // Mode 1 shows the delete icon. Any other mode shows the checkbox, with its state
            // restored from the map for this position.
            if (selectType == 1){
                ((ViewHolder) viewHolder).itemDelete.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).chebox.setVisibility(View.GONE);
            }else {
                ((ViewHolder) viewHolder).itemDelete.setVisibility(View.GONE);
                ((ViewHolder) viewHolder).chebox.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).chebox.setChecked(map.get(position));
            }

            // The first non-null of group, account entity or contact decides how the row is drawn.
            TeamMemberEntity teamMemberEntity = ForwardHelper.getForwardMembers().get(position);
            // Group rows take the session title from UserInfoHelper, allow two lines for the name
            // and hide the department.
            if (teamMemberEntity.getTeam() != null) {
                Team team = TeamDataCache.getInstance().getTeamById(teamMemberEntity.getTeam().getId());
                ((ViewHolder) viewHolder).image.loadTeamIconByTeam(team);
                ((ViewHolder) viewHolder).name.setText(UserInfoHelper.getUserTitleName(teamMemberEntity.getTeam().getId(), SessionTypeEnum.Team));
                ((ViewHolder) viewHolder).name.setMaxLines(2);
                ((ViewHolder) viewHolder).name.setEllipsize(TextUtils.TruncateAt.END);
                ((ViewHolder) viewHolder).tvDept.setVisibility(View.GONE);
            } else if (teamMemberEntity.getAccountInformatEntity() != null) {
                // For account entities, the display name and department come from
                // getDeleteUserDisplayName/Dept, but the department view stays hidden.
                String account = teamMemberEntity.getAccountInformatEntity().getANumber();
                ((ViewHolder) viewHolder).image.loadBuddyAvatar(account,((ViewHolder) viewHolder).name);
                ((ViewHolder) viewHolder).name.setText(getDeleteUserDisplayName(account));
                ((ViewHolder) viewHolder).tvDept.setText(getDeleteUserDisplayDept(account));
                ((ViewHolder) viewHolder).name.setMaxLines(1);
                ((ViewHolder) viewHolder).name.setEllipsize(TextUtils.TruncateAt.END);
                ((ViewHolder) viewHolder).tvDept.setVisibility(View.GONE);
            } else if (teamMemberEntity.getContactsInfoEntity() != null) {
                String account = teamMemberEntity.getContactsInfoEntity().getWorkerNo();
                ((ViewHolder) viewHolder).image.loadBuddyAvatar(account,((ViewHolder) viewHolder).name);
                // Contact names that begin with "fcwhx" get a fixed customer label prepended;
                // others are shown unchanged.
                if (getDeleteUserDisplayName(account).startsWith("fcwhx")) {
                    ((ViewHolder) viewHolder).name.setText("示例网客户" + getDeleteUserDisplayName(account));
                } else {
                    ((ViewHolder) viewHolder).name.setText(getDeleteUserDisplayName(account));
                }
                ((ViewHolder) viewHolder).name.setMaxLines(1);
                ((ViewHolder) viewHolder).name.setEllipsize(TextUtils.TruncateAt.END);
                ((ViewHolder) viewHolder).tvDept.setText(getDeleteUserDisplayDept(account));
                ((ViewHolder) viewHolder).tvDept.setMaxLines(1);
                ((ViewHolder) viewHolder).tvDept.setEllipsize(TextUtils.TruncateAt.END);
                ((ViewHolder) viewHolder).tvDept.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Accounts containing "servenumber" or "subscribe" are looked up in AccountsDao by name, and
     * all others in ContactsDao by worker name. Both fall back to the raw account string when
     * there is no record or the name is empty.
     */
    public String getDeleteUserDisplayName(String account) {
        if (!account.contains("servenumber") && !account.contains("subscribe")) {
            ContactsInfoEntity infoEntity = ContactsDao.getInstance().getContactsByNo(account);
            if (infoEntity == null || TextUtils.isEmpty(infoEntity.getWorkerName())) {

                return account;
            } else {
                return infoEntity.getWorkerName();
            }
        }else {
            AccountInformatEntity  informatEntity = AccountsDao.getInstance().getContactsByNo(account);
            if (informatEntity == null || TextUtils.isEmpty(informatEntity.getName())) {

                return account;
            } else {
                return informatEntity.getName();
            }
        }
    }

    /**
     * Only ordinary contacts can have a department. Service or subscription accounts, unknown
     * contacts and empty departments all return null, which TextView shows as empty text.
     */
    public String getDeleteUserDisplayDept(String account) {
        if (!account.contains("servenumber") && !account.contains("subscribe")) {
            ContactsInfoEntity infoEntity = ContactsDao.getInstance().getContactsByNo(account);
            if (infoEntity == null || TextUtils.isEmpty(infoEntity.getDeptName())) {

                return null;
            } else {
                return infoEntity.getDeptName();
            }
        }
        return null;
    }

    /**
     * Returns the live map, so callers read the current position-to-checked state directly.
     */
    public Map<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * After this the map is empty, so mode-2 rows can't be bound until setSelectType(2) refills
     * it.
     */
    public void refshMap() {
        map = new HashMap<>();
    }

    @Override
    public int getItemCount() {
        return ForwardHelper.getForwardMembers().size();
    }

    public TeamMemberEntity getItem(int position) {
        return ForwardHelper.getForwardMembers().get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name, tvDept;
        private HeadImageView image;
        ImageView itemDelete;
        CheckBox chebox;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tv_name);
            tvDept = v.findViewById(R.id.tv_dept);
            image = v.findViewById(R.id.img_head);
            itemDelete = v.findViewById(R.id.item_delete);
            chebox = v.findViewById(R.id.chebox);
            v.setOnClickListener(this);
            chebox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is negative when the holder isn't bound to a current item, and
                    // such changes are dropped.
                    int position = getAdapterPosition();
                    if (position < 0) return;
                    boolean oldState = map.get( position );
                    // Binding calls setChecked with the stored value, so this comparison keeps
                    // that restore from being written back or reported as a user change.
                    if ( oldState != isChecked ) {
                        map.put(position, isChecked);
                        clickListener.onChebox(isChecked);
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // In mode 1 the tap goes to the listener. In mode 2 it toggles the checkbox, which
            // runs the checkbox handler above and so updates the map and notifies the listener.
            if (getAdapterPosition() < 0) return;
            if (selectType == 1) {
                clickListener.onItemClick(view, getAdapterPosition());
            }else {
                chebox.setChecked(!chebox.isChecked());
            }
        }
    }

    public void setMyOnClickListener(DeleteOnItemViewClickListener onItemViewClickListener) {
        clickListener = onItemViewClickListener;
    }

}
