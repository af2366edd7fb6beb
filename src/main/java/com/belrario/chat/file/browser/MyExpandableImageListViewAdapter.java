/*
 * Shows images in an expandable list where each group expands into a single child row, a GridView
 * of that group's FileBeans. Each bind builds a fresh MyGridViewAdapter for the group and hands it
 * the group's entry from dataMap, keyed by the group position as a string. Grid taps go to the
 * OnGridItemClick set by the owner, with the group position, the cell position and that grid
 * adapter, so selection handling happens outside this class.
 */
package com.belrario.chat.file.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 按分组展示图片网格的列表适配器
 */
public class MyExpandableImageListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> groupList;
    private List<List<FileBean>> itemList;
    /**
     * Receiver of grid cell taps; when null, taps are only passed to DSAgent.
     */
    OnGridItemClick mOnGridItemClick;

    /**
     * Keyed by the group position as a string; the LinkedHashMap keeps the order in which groups
     * were first added.
     */
    private HashMap<String,HashMap<String,FileBean>> dataMap = new LinkedHashMap<>();

    public MyExpandableImageListViewAdapter(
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
        // Every group has exactly one child, the grid row, whatever its file count.
        return 1;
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
            convertView = View.inflate(mContext, R.layout.expandablelist_file_group, null);
        }
        ImageView ivGroup = (ImageView) convertView.findViewById(R.id.iv_group);
        TextView tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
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
            convertView = View.inflate(mContext, R.layout.item_newimage_list, null);
        }
        // The child layout's root is cast to GridView, so the root of item_newimage_list must be a
        // GridView.
        GridView gridView = (GridView) convertView;
        // A new grid adapter on each bind makes the grid reflect the current itemList and dataMap
        // entry for this group.
        final MyGridViewAdapter gridViewAdapter = new MyGridViewAdapter(mContext,itemList.get(groupPosition));
        gridView.setAdapter(gridViewAdapter);
        gridViewAdapter.setDataMap(dataMap.get(""+groupPosition));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The position passed on is the grid cell position; the expandable child position
                // is always 0 here.
                if (mOnGridItemClick!=null){
                    mOnGridItemClick.onItemClick(groupPosition,position,gridViewAdapter);
                }

            }
        });
        return convertView;
    }

    public HashMap<String, HashMap<String,FileBean>> getDataMap() {
        return dataMap;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setOnGridItemClick(OnGridItemClick mOnGridItemClick){
        this.mOnGridItemClick = mOnGridItemClick;
    }
    public interface OnGridItemClick{
        void onItemClick(int groupPosition, int childPosition, MyGridViewAdapter adapter);
    }
}
