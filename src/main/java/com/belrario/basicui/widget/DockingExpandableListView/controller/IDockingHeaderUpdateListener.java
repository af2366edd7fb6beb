package com.belrario.basicui.widget.DockingExpandableListView.controller;

import android.view.View;

/**
 * 吸顶的分组头需要显示某个分组时回调，由调用方绑定数据
 */
public interface IDockingHeaderUpdateListener {
    void onUpdate(View headerView, int groupPosition, boolean isExpanded);
}
