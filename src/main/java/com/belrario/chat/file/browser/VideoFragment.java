/*
 * Lists the files found under the JJSOA/Files folder on external storage as expandable groups, and
 * reports the user's picks to other screens. loadList scans the folder on NimSingleThreadExecutor
 * and fills the list when the scan completes. Each child tap updates the adapter's selection and
 * posts a FileSelectEvent of kind 3 holding every selected FileBean. The fragment is registered
 * with EventBus from onCreateView until onDestroyView, and a "refresh_file" string event forces a
 * rescan.
 */
package com.belrario.chat.file.browser;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.framework.NimSingleThreadExecutor;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 视频文件界面
 */
public class VideoFragment extends BaseFragment {
    private FrameLayout noDataFLayout;
    private View rootView = null;
    private ExpandableListView expandableListView;
    MyExpandableVideoListViewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_newfile_list, container, false);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableList);
        noDataFLayout = (FrameLayout) view.findViewById(R.id.no_data_fLayout);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Passes the host activity's allCount, so this fragment must be hosted by
                // NewFileBrowserActivity. The selection list below is rebuilt from scratch on
                // every tap.
                adapter.setSelectState(groupPosition, childPosition, ((NewFileBrowserActivity) getActivity()).allCount);
                HashMap<String, HashMap<String, String>> dataMap = adapter.getDataMap();
                List<FileBean> selectList = new ArrayList<>();
                Iterator<Map.Entry<String, HashMap<String, String>>> iterator = dataMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    HashMap<String, String> value = iterator.next().getValue();
                    // Each entry stores a group index as its key and a child index as its value,
                    // both as strings. They are parsed back to look up the selected FileBean.
                    for (Map.Entry<String, String> entry : value.entrySet()) {
                        selectList.add((FileBean) adapter.getChild(Integer.parseInt(entry.getKey()), Integer.parseInt(entry.getValue())));
                    }
                }
                FileSelectEvent event = new FileSelectEvent(selectList, 3);
                EventBus.getDefault().post(event);
                return true;
            }
        });
    }

    public void loadList(boolean needRefresh) {
        // Without a forced refresh, an adapter that already has groups means the current list is
        // kept and no scan runs; otherwise the loading dialog is shown. A forced refresh rescans
        // without showing the dialog.
        if (!needRefresh) {
            if (adapter == null || adapter.getGroupCount() == 0) {
                showLoadingDialog();
            } else {
                return;
            }
        }
        NimSingleThreadExecutor.getInstance().execute(new NimSingleThreadExecutor.NimTask<List<List<FileBean>>>() {
            @Override
            public void onCompleted(List<List<FileBean>> list) {
                // The scan can finish after the fragment has left its activity; in that case only
                // the dialog is closed, and the views are not touched.
                if (getActivity() == null || !isAdded()) {
                    closeLoadDialog();
                    return;
                }
                if (list == null || list.size() <= 0) {
                    expandableListView.setVisibility(View.GONE);
                    showNoData("该分类没有文件");
                } else {
                    expandableListView.setVisibility(View.VISIBLE);
                    closeNoData();
                    ArrayList<String> list1 = FileScaner.getTypeNames(list);
                    adapter = new MyExpandableVideoListViewAdapter(getActivity(), list1, list);
                    expandableListView.setAdapter(adapter);
                    expandableListView.setGroupIndicator(null);
                    // The count is taken before any group is expanded, when every group is
                    // collapsed, so it equals the number of groups.
                    int count = expandableListView.getCount();
                    for (int i = 0; i < count; i++) {
                        expandableListView.expandGroup(i);
                    }
                }
                closeLoadDialog();
            }

            @Override
            public List<List<FileBean>> runInBackground() {
                String path = Environment.getExternalStorageDirectory() + "/JJSOA/Files";
                FileScaner fileScaner = new FileScaner();
                return fileScaner.scanFile(path, 1);
            }
        });
    }

    /**
     * 关掉空数据视图
     */
    private void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
    }

    /**
     * 显示空数据视图
     */
    private void showNoData(String text) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.collect_no_data, null);
        TextView nodatatips = inflate.findViewById(R.id.nodatatips);
        ImageView nodataicon = inflate.findViewById(R.id.nodataicon);
        nodataicon.setImageResource(R.mipmap.no_data_dog_icons);
        nodatatips.setText(text);
        // The previous empty-state view is removed before the new one is added, so repeated calls
        // leave a single view.
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(inflate);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    public void onEvent(String action) {
        // After the rescan starts, an event with a null list is posted, and listeners can treat it
        // as clearing the kind-3 selection.
        if (action.equals("refresh_file")) {
            loadList(true);
            FileSelectEvent event = new FileSelectEvent(null, 3);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
