/*
 * Shows group-member search results as a flat list, with checkboxes and letter headers always
 * hidden. Each row shows name, department and avatar. A tap is passed to ItemClickListener with
 * the position and the adapter's internal list. The class also holds its own static selection map,
 * separate from GroupMembersSelectAdapter's, reachable only through the static accessors.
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

public class GroupMembersSelectSeachAdapter extends BaseAdapter {

    private List<ContactsInfoEntity> list = new ArrayList<>();
    private Activity mActivity;
    private LayoutInflater inflater;
    ItemClickListener mItemClickListener;
    /**
     * Stays null until setIsSelected is called, because nothing else here assigns it. It is
     * static, so every instance shares it.
     */
    private static SparseBooleanArray isSelected;


    public GroupMembersSelectSeachAdapter(Activity mActivity, List<ContactsInfoEntity> list) {
        this.mActivity = mActivity;
        // addAll throws on a null list, so callers must pass a non-null list.
        this.list.addAll(list);


    }

    public void updateListView(List<ContactsInfoEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        // Clears and refills the same list object that click callbacks received, then redraws.
        notifyDataSetChanged();
    }

    /**
     * Marks each current position false in the shared map. setIsSelected must have installed a map
     * first, or getIsSelected() returns null.
     */
    private void initDate() {

        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public static SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(SparseBooleanArray isSelected) {
        // Replaces the map for every instance of this class.
        GroupMembersSelectSeachAdapter.isSelected = isSelected;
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
        // Ids are plain positions and change when results are replaced.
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
        // An empty list yields a null entity, and binding is skipped.
        final ContactsInfoEntity entity = (list == null || list.size() == 0) ? null : list.get(position);

        if (entity != null) {
            // 搜索结果不显示勾选框和字母分组
            holder.checkBox.setVisibility(View.GONE);
            holder.tvLetter.setVisibility(View.GONE);
            // The raw worker name is shown, with no fallback to the worker number.
            holder.tvTitle.setText(entity.getWorkerName());
            holder.tvDeptName.setText(entity.getDeptName());

            // Set on each bind with this bind's final position. DSAgent records the tap before the
            // callback.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) {
                        mItemClickListener.onSeachItemClick( position, list);
                    }
                }
            });

            // The head picture path goes through JJSUtils.imageUrl. users_head_nor is passed as
            // the default image.
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(entity.getHeadPic()),holder.ivHead,
                    ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));
        }
        return convertView;
    }

    /**
     * Caches the row's child views in the row tag.
     */
    class ViewHolder {
        HeadImageView ivHead;
        TextView tvTitle;
        TextView tvDeptName;
        TextView tvLetter;
        View tvLine;
        CheckBox checkBox;
        LinearLayout tvContent;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        /**
         * Receives the tapped position within the search results and the adapter's own list
         * object.
         */
        void onSeachItemClick( int position, List<ContactsInfoEntity> list);
    }
}
