/*
 * Shows files grouped under string headings in an expandable list, one row per FileBean with a
 * bucket-based icon, its name, size and modified time, and a selection mark. Selection lives in
 * dataMap, keyed by the group and child positions joined without a separator. It is toggled by
 * setSelectState, which the caller drives and which refuses new selections once the
 * caller-supplied count reaches 20. getChildView reads dataMap on each bind, so a toggle shows
 * after notifyDataSetChanged.
 */
package com.belrario.chat.file.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyExpandableFileListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> groupList;
    private List<List<FileBean>> itemList;

    /**
     * Outer key is the group position followed by the child position, e.g. group 1 child 2 gives
     * "12"; the inner map holds one entry from the group position to the child position, both as
     * strings.
     */
    private HashMap<String,HashMap<String,String>> dataMap = new HashMap<>();
    boolean isMutiSelectState;
    public MyExpandableFileListViewAdapter(
            Context cxt, List<String> groups, List<List<FileBean>> items) {
        mContext = cxt;
        groupList = groups;
        itemList = items;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return itemList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; recycled rows are reused, and their views are looked up
            // again on every bind.
            convertView = View.inflate(mContext, R.layout.expandablelist_file_group, null);
        }
        ImageView ivGroup = (ImageView) convertView.findViewById(R.id.iv_group);
        TextView tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
        // Down arrow when expanded, right arrow when collapsed.
        if (isExpanded) {
            ivGroup.setImageResource(R.drawable.arrow_down);
        } else {
            ivGroup.setImageResource(R.drawable.arrow_right);
        }
        tvGroup.setText(groupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_newfile_list, null);
        }
        LinearLayout linearLayout = convertView.findViewById(R.id.file_linear_layout);
        ImageView file_icon = convertView.findViewById(R.id.message_item_file_icon);
        ImageView checkBox = convertView.findViewById(R.id.item_cb);
        TextView name = convertView.findViewById(R.id.file_name);
        TextView description = convertView.findViewById(R.id.file_size_time);
        FileBean fileBean = itemList.get(groupPosition).get(childPosition);
        // The icon follows the bucket name. Other buckets show no icon.
        file_icon.setImageDrawable(null);
        if (fileBean.getBucketName().equals("WORD")) {
            file_icon.setImageResource(R.drawable.word_icon);
        } else if (fileBean.getBucketName().equals("PPT")){
            file_icon.setImageResource(R.drawable.ppt_icon);
        } else if (fileBean.getBucketName().equals("EXCEL")) {
            file_icon.setImageResource(R.drawable.excel_icon);
        } else if (fileBean.getBucketName().equals("PDF/TXT")) {
            // Inside the PDF/TXT bucket the lower-cased name decides: a name containing "txt" gets
            // the text icon, otherwise one containing "pdf" gets the PDF icon, and a name with
            // neither keeps no icon.
            if (fileBean.getName() != null && fileBean.getName().toLowerCase(Locale.ROOT).contains("txt")) {
                file_icon.setImageResource(R.drawable.txt_icon);
            } else if (fileBean.getName() != null && fileBean.getName().toLowerCase(Locale.ROOT).contains("pdf")){
                file_icon.setImageResource(R.drawable.pdf_icon);
            }
        }
        // A null name shows as empty text.
        name.setText(fileBean.getName() == null?"":fileBean.getName());
        String formatFileSize = FileUtil.formatFileSize(fileBean.getSize());
        String tim = TimeUtil.getTimeShowString( fileBean.getLastModifyTime(), false);
        // The description is the formatted size, three spaces, then the time text followed by 发送.
        description.setText(formatFileSize + "  " +" "+tim+"发送");
        String key = groupPosition+""+childPosition;
        String childIndex = childPosition+"";
        checkBox.setVisibility(View.VISIBLE);
        // The mark shows as selected exactly when dataMap holds this row's key.
        if (dataMap.get(key)!=null){
            checkBox.setImageResource(R.mipmap.new_file_selected_icon);
        }else {
            checkBox.setImageResource(R.mipmap.file_unselected_icon);
        }
        return convertView;
    }

    public List<List<FileBean>> getDatas() {
        return itemList;
    }
    /**
     * Returns the selection map that getChildView and setSelectState use.
     */
    public HashMap<String, HashMap<String,String>> getDataMap() {
        return dataMap;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * size is the caller's count of current selections. Removal proceeds whatever size is, while
     * adding happens only while size is below 20: size 19 adds a 20th, and size 20 shows the limit
     * toast and adds nothing. The list refreshes in every case.
     */
    public void setSelectState(final int parentIndex, final int childIndex, int size) {
        String key = parentIndex + "" + childIndex;
        String parentKey = parentIndex+"";
        String childKey = childIndex+"";
        if (dataMap.get(key)!=null){
            dataMap.remove(key);
        }else {
            HashMap<String,String> map = new HashMap<String, String>();
            map.put(parentKey,childKey);
            if (size<20){
                dataMap.put(key,map);
            } else {
                ToastUtil.showSingletonToast("最多可选20条");
            }
        }
        notifyDataSetChanged();
    }

}
