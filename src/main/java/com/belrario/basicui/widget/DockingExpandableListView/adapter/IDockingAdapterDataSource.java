package com.belrario.basicui.widget.DockingExpandableListView.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 分组列表的数据和视图
 */
public interface IDockingAdapterDataSource {

    int getGroupCount();

    int getChildCount(int groupPosition);

    Object getGroup(int groupPosition);

    Object getChild(int groupPosition, int childPosition);

    View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
}
