/*
 * Shows group members with a checkbox each and a letter header above the first member of each
 * letter. Checked state lives in a static SparseBooleanArray keyed by row position. All instances
 * share it, and the static getter and setter expose it. The constructor and updateListView set
 * every current position to false. updateData swaps rows without touching that state. getView
 * reads each checkbox from the map, and row taps hand the map, the position and the list to
 * ItemClickListener.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersSelectAdapter extends BaseAdapter implements SectionIndexer {

    private List<ContactsInfoEntity> list = new ArrayList<>();
    private Activity mActivity;
    private LayoutInflater inflater;
    ItemClickListener mItemClickListener;
    /**
     * Static, so the constructor of any new instance replaces the map every instance reads from.
     */
    private static SparseBooleanArray isSelected;
    private int selectType;


    public GroupMembersSelectAdapter(final Activity mActivity, List<ContactsInfoEntity> list) {
        this.mActivity = mActivity;
        this.list.clear();
        this.list.addAll(list);
        // A fresh map is created before initData marks each position false.
        isSelected = new SparseBooleanArray();
        if (list != null) {
            initData();
        }

    }

    /**
     * Replaces the rows and resets selection for positions 0 to size-1, then redraws.
     */
    public void updateListView(List<ContactsInfoEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        if (list != null) {
            initData();
        }
        notifyDataSetChanged();
    }

    public void setSelectType(int selectType) {
        // Sets the mode without redrawing. The value 3 hides every checkbox on the next bind.
        this.selectType = selectType;
    }

    /**
     * Keeps the current selection map. Checks stay tied to positions, not to contacts, so if the
     * rows are reordered the checks land on different people.
     */
    public void updateData(List<ContactsInfoEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    private void changeData() {
        SparseBooleanArray array = getIsSelected();

        for (int i = 0; i < array.size(); i++) {
            isSelected.put(i + 1, array.get(i));
        }
        isSelected.put(0, true);

    }

    /**
     * Writes through getIsSelected(), so it fills whichever map is currently installed.
     */
    private void initData() {

        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public static SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the map that getView and the click callbacks of every instance use.
     */
    public static void setIsSelected(SparseBooleanArray isSelected) {
        GroupMembersSelectAdapter.isSelected = isSelected;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.items_group_contacts_list,null);
            holder = new ViewHolder();
            holder.ivHead = (HeadImageView) convertView.findViewById(R.id.head);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
            holder.tvDeptName = (TextView) convertView.findViewById(R.id.deptName);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.tvContent = (LinearLayout) convertView.findViewById(R.id.content);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (selectType == 3) {
            // Visibility is set on every bind so a recycled row matches the current mode.
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // An empty list yields a null entity, and binding then touches only the checkbox.
        final ContactsInfoEntity entity = (list == null || list.size() == 0) ? null : list.get(position);

        if (entity != null) {
            // 判断是否显示字母分组
            if (position == getPositionForSection(getSectionForPosition(position))) {
                // getSectionForPosition upper-cases the letter and getPositionForSection compares
                // it with the row's upper-cased letter. So "b" and "B" rows fall in section 66,
                // and only the first of them gets the header.
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(entity.getFirstLetter());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }

            holder.tvTitle.setText(entity.getWorkerName());
            holder.tvDeptName.setText(entity.getDeptName());

            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) {
                        // Passes the shared static map itself, so changes the listener makes show
                        // on the next redraw.
                        mItemClickListener.onItemClick(isSelected, position, list);
                    }
                }
            });
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(entity.getHeadPic()),holder.ivHead,
                    ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));
        }
        // SparseBooleanArray.get returns false for a missing key, so a position never initialised
        // shows unchecked.
        holder.checkBox.setChecked(getIsSelected().get(position));
        return convertView;
    }

    class ViewHolder {
        HeadImageView ivHead;
        TextView tvTitle;
        TextView tvDeptName;
        TextView tvLetter;
        View tvLine;
        CheckBox checkBox;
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
        // Each row's first letter must be non-empty, because charAt(0) is called on every row the
        // scan reaches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getFirstLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            // sectionIndex is not upper-cased here, so callers must pass an upper-case code, as
            // getSectionForPosition does.
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the upper-cased first letter, e.g. "B" gives 66.
        return (int) list.get(position).getFirstLetter().toUpperCase().charAt(0);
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
         * Receives the shared map, the tapped position and the adapter's own list object.
         */
        void onItemClick(SparseBooleanArray isSelected, int position, List<ContactsInfoEntity> list);
    }
}
