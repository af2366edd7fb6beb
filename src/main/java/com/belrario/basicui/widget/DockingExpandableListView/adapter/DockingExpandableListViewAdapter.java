package com.belrario.basicui.widget.DockingExpandableListView.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.belrario.basicui.widget.DockingExpandableListView.view.DockingExpandableListView;

/**
 * 把 IDockingAdapterDataSource 接到 DockingExpandableListView 上的适配器
 */
public class DockingExpandableListViewAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final DockingExpandableListView mListView;
    private final IDockingAdapterDataSource mSource;

    public DockingExpandableListViewAdapter(Context context, DockingExpandableListView listView, IDockingAdapterDataSource source) {
        mContext = context;
        mListView = listView;
        mSource = source;
    }

    @Override
    public int getGroupCount() {
        return mSource.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSource.getChildCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSource.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSource.getChild(groupPosition, childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return mSource.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return mSource.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mListView.invalidateDockingHeader();
    }
}
