/*
 * Feeds a list of group members into an AdapterView row by row. Each row shows the name,
 * department, avatar and a role badge. It keeps its own copy of the members, so the caller's list
 * changes nothing until updateListView replaces the copy. A row tap hands its position and the
 * whole list to a listener that can be set.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdapterGroupMembersHead extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Private copy, never null. The constructor and updateListView fill it with addAll, so passing
     * a null list throws.
     */
    private List<ContactsInfoEntity> list = new ArrayList<ContactsInfoEntity>();
    private Activity mActivity;
    private String imGroupId;
    private String type;

    public AdapterGroupMembersHead(Activity mActivity, List<ContactsInfoEntity> list, String groupId, String type) {
        this.mActivity = mActivity;
        this.list.addAll(list);
        this.imGroupId = groupId;
        this.type = type;
    }

    public void updateListView(List<ContactsInfoEntity> mList) {
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only for a new row. Recycled rows reuse the holder kept in the view's tag, so
        // every field set below must be set again on each bind.
        if (convertView == null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.items_groupmanagers, null);
            holder = new ViewHolder();

            holder.ivHead = (ImageView) convertView.findViewById(R.id.head);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
            holder.tvDeptName = (TextView) convertView.findViewById(R.id.deptName);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.type = (TextView) convertView.findViewById(R.id.manager_type);
            holder.tvContent = (LinearLayout) convertView.findViewById(R.id.content);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ContactsInfoEntity item = list.get(position);


        if (item != null) {
            holder.tvTitle.setText(item.getWorkerName());
            holder.tvDeptName.setText(item.getDeptName());
            // The listener is replaced on each bind so that the position it captures matches the
            // row's current member, not the one shown before recycling.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) {
                        mItemClickListener.onAdapterItemClickListener(position, list);
                    }
                }
            });
            // getMemberType() must be non-null here. Code "1" gets the owner colour, and its label
            // depends on type: "0" gives the owner label, "1" the creator label.
            if (item.getMemberType().equalsIgnoreCase("1")) {
                if (type.equalsIgnoreCase("0")) {
                    holder.type.setText("群主");
                } else if (type.equalsIgnoreCase("1")) {
                    holder.type.setText("创建者");
                }
                holder.type.setBackgroundColor(mActivity.getResources().getColor(R.color.group_owner_bg));
            } else if (item.getMemberType().equalsIgnoreCase("2")) {
                holder.type.setText("管理员");
                holder.type.setBackgroundColor(mActivity.getResources().getColor(R.color.group_manager_bg));
            } else {
                // Other member types clear both the text and the background, so a recycled row
                // does not keep a badge from an earlier member.
                holder.type.setText("");
                holder.type.setBackgroundResource(0);
            }
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(item.getHeadPic()), holder.ivHead, ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));
        }

        return convertView;
    }

    //define interface
    public interface AdapterItemClickListener {
        void onAdapterItemClickListener(int pos, List<ContactsInfoEntity> list);
    }

    /**
     * Stays null until setItemClickListener is called. Taps before then are ignored.
     */
    AdapterItemClickListener mItemClickListener;

    public void setItemClickListener(AdapterItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    class ViewHolder {
        ImageView ivHead;
        TextView tvTitle;
        TextView tvDeptName;
        TextView tvLetter;
        View tvLine;
        TextView type;

        LinearLayout tvContent;

    }
}
