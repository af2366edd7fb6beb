/*
 * Lists group members for a forwarding picker, with a letter header above the first member of each
 * letter. The adapter keeps its own ArrayList copy of the members. With selectType 2 each row
 * shows a selected or unselected icon, found by looking up the contact and asking ForwardHelper
 * whether it is already chosen. memberType and groupType together pick an owner, creator or admin
 * badge. Row taps go to ItemClickListener with the position and the adapter's internal list. The
 * SectionIndexer methods decide which rows show a header.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.helper.ForwardHelper;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ForwardAdapterGroupMembersList extends BaseAdapter implements SectionIndexer {

    /**
     * The adapter's own list object. The constructor and updateListView copy element references
     * into it, so later changes to the caller's list object do not show here.
     */
    private List<ContactsInfoEntity> list = new ArrayList<>();
    private Activity mActivity;
    private LayoutInflater inflater;
    ItemClickListener mItemClickListener;
    /**
     * Defaults to 0. Only the value 2 shows the selection icon.
     */
    private int selectType;
    /**
     * Compared with "0" and "1" whenever a member has memberType "1", so it must not be null in
     * that case.
     */
    private String groupType;


    public ForwardAdapterGroupMembersList(final Activity mActivity, List<ContactsInfoEntity> list,String groupType) {
        this.mActivity = mActivity;
        // addAll throws on a null list, so callers must pass a non-null list, even an empty one.
        this.list.addAll(list);
        this.groupType = groupType;
    }

    public void updateListView(List<ContactsInfoEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        // Clears and refills the same list object that earlier click callbacks received, then
        // redraws.
        notifyDataSetChanged();
    }

    public void setSelectType(int selectType) {
        // Does not call notifyDataSetChanged, so the caller must refresh the list for the change
        // to show.
        this.selectType = selectType;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.forward_items_contacts_list,null);
            // Child views are looked up once per inflated row and cached in the tag. Later binds
            // read them back from getTag.
            holder = new ViewHolder();
            holder.item_cb = (ImageView) convertView.findViewById(R.id.item_cb);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
            holder.tvDeptName = (TextView) convertView.findViewById(R.id.deptName);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.manager_type = (TextView) convertView.findViewById(R.id.manager_type);

            holder.tvContent = (LinearLayout) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so the row keeps whatever the recycled view last showed.
        final ContactsInfoEntity entity = list.get(position);

        if (entity != null) {
            if (selectType == 2) {
                holder.item_cb.setVisibility(View.VISIBLE);
                // 根据是否已选中该联系人显示勾选图标
                TeamMemberEntity memberEntity = new TeamMemberEntity();
                String worderNo = entity.getWorkerNo();
                ContactsInfoEntity infoEntity = ContactsDao.getInstance().getContactsByNo(worderNo);
                if(infoEntity == null){
                    infoEntity = new ContactsInfoEntity();
                    infoEntity.setWorkerNo(worderNo);
                    infoEntity.setWorkerName(worderNo);
                    infoEntity.setHeadPic("");
                }
                memberEntity.setContactsInfoEntity(infoEntity);
                if(ForwardHelper.isContainsContact(memberEntity)){
                    // Red selected icon when ForwardHelper already holds this contact, the plain
                    // icon otherwise.
                    holder.item_cb.setImageResource(com.netease.nim.demo.R.mipmap.person_selected_icon_red);
                }else{
                    holder.item_cb.setImageResource(com.netease.nim.demo.R.mipmap.person_unselected_icon);
                }
            } else {
                holder.item_cb.setVisibility(View.GONE);
            }
            // 判断是否显示字母分组
            if (position == getPositionForSection(getSectionForPosition(position))) {
                // The header shows only on the first row with this letter. For rows A, A, B:
                // position 1 gives section 65, getPositionForSection(65) is 0, which differs from
                // 1, so it is hidden. Position 2 gives 66, which maps to 2, so it is shown.
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(entity.getFirstLetter());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }

            String title = entity.getWorkerName();
            if (TextUtils.isEmpty(title)) {
                // Falls back to the worker number when the name is empty.
                title = entity.getWorkerNo();
            }
            holder.tvTitle.setText(title);
            holder.tvDeptName.setText(entity.getDeptName());

            // A new listener is set on each bind and captures this bind's final position. DSAgent
            // records the tap before the callback runs.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClicks(position,list);
                    }
                }
            });

            // memberType is dereferenced directly and must not be null. "1" shows the owner label
            // when groupType is "0" and the creator label when it is "1". "2" shows the admin
            // label. Any other value hides the badge.
            if(entity.getMemberType().equalsIgnoreCase("1")){
                holder.manager_type.setVisibility(View.VISIBLE);
                if(groupType.equalsIgnoreCase("0")){
                    holder.manager_type.setText("群主");
                }else if(groupType.equalsIgnoreCase("1")){
                    holder.manager_type.setText("创建者");
                }
                holder.manager_type.setBackgroundColor(mActivity.getResources().getColor(R.color.group_owner_bg));
            }else if(entity.getMemberType().equalsIgnoreCase("2")){
                holder.manager_type.setVisibility(View.VISIBLE);
                holder.manager_type.setText("管理员");
                holder.manager_type.setBackgroundColor(mActivity.getResources().getColor(R.color.group_manager_bg));
            }else{
                holder.manager_type.setVisibility(View.GONE);
            }

            // The head picture path goes through JJSUtils.imageUrl. avatar_def is passed as the
            // default image.
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(entity.getHeadPic()),holder.ivHead,
                    ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
        }

        return convertView;
    }

    /**
     * Caches the row's child views. An instance is stored in each inflated row's tag.
     */
    class ViewHolder {
        ImageView item_cb;
        ImageView ivHead;
        TextView tvTitle;
        TextView tvDeptName;
        TextView tvLetter;
        View tvLine;
        TextView manager_type;
        LinearLayout tvContent;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     *
     * @param sectionIndex
     * @return
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first index whose upper-cased first letter has the
        // upper-cased char code of sectionIndex. For example, 'A' is 65. Rows without a letter are
        // skipped. Returns -1 when no row matches, including when the list is empty.
        for (int i = 0; i < getCount(); i++) {
            // Scans from the top on every call, and getView calls it once per bound row, so each
            // bind costs time linear in the list size.
            String sortStr = list.get(i).getFirstLetter();
            if (TextUtils.isEmpty(sortStr)) {
                continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == Character.toUpperCase(sectionIndex)) {
                return i;
            }
        }

        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the entry's first letter, e.g. "Z" gives 90. Returns 0 when the
        // entry or its letter is null or empty.
        if (list != null && list.get(position) != null && !TextUtils.isEmpty(list.get(position).getFirstLetter())) {
            // This letter is not upper-cased, but getPositionForSection upper-cases both sides. So
            // "a" gives 97, toUpperCase(97) is 65, and it still matches a row whose letter
            // upper-cases to 'A'.
            return list.get(position).getFirstLetter().charAt(0);
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // No section label array is provided.
        return null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        /**
         * Receives the tapped position and the adapter's own list object, not a copy.
         */
        void onItemClicks(int position, List<ContactsInfoEntity> list);
    }
}
