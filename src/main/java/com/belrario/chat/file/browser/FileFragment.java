/*
 * Lists document files found under the JJSOA/Files folder of external storage, grouped by document
 * kind in an expandable list, and broadcasts the current selection over EventBus. loadList runs
 * FileScaner.scanDocFile on NimSingleThreadExecutor, and onCompleted then either builds the
 * adapter and expands every group or shows an empty-state panel. Each child click updates the
 * adapter's selection and posts a FileSelectEvent of type 1 holding every selected FileBean. A
 * "refresh_file" String event forces a rescan, and the fragment is registered with EventBus from
 * onCreateView until onDestroyView.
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

public class FileFragment extends BaseFragment {

    private View rootView = null;
    private ExpandableListView expandableListView;
    private FrameLayout noDataFLayout;//没有数据提示
    /**
     * Null until the first scan returns a non-empty result; loadList(false) checks it to skip
     * rescanning when groups are already shown.
     */
    MyExpandableFileListViewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_newfile_list, container, false);
        // Paired with the unregister in onDestroyView, so String events reach onEvent only while
        // the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableList);
        noDataFLayout = (FrameLayout) view.findViewById(R.id.no_data_fLayout);
        loadList(false);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The selection cap comes from the host, so this fragment must sit in a
                // NewFileBrowserActivity or the cast throws ClassCastException.
                adapter.setSelectState(groupPosition, childPosition, ((NewFileBrowserActivity) getActivity()).allCount);
                HashMap<String, HashMap<String, String>> dataMap = adapter.getDataMap();
                List<FileBean> list = new ArrayList<>();
                // Rebuilds the whole selection on each click: each inner entry holds a group
                // position as key and a child position as value, both as strings, which are parsed
                // back and resolved to FileBean children.
                Iterator<Map.Entry<String, HashMap<String, String>>> iterator = dataMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Iterator<Map.Entry<String, String>> iterator1 = iterator.next().getValue().entrySet().iterator();
                    while (iterator1.hasNext()) {
                        Map.Entry<String, String> entry = iterator1.next();
                        list.add((FileBean) adapter.getChild(Integer.parseInt(entry.getKey()), Integer.parseInt(entry.getValue())));
                    }
                }
                FileSelectEvent event = new FileSelectEvent(list, 1);
                EventBus.getDefault().post(event);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * nocancel false is the first-load path: it returns early if the adapter already has groups
     * and otherwise shows the loading dialog; true always rescans without a dialog.
     */
    private void loadList(boolean nocancel) {
        if (!nocancel) {
            if (adapter != null && adapter.getGroupCount() != 0) {
                return;
            }
            showLoadingDialog();
        }
        NimSingleThreadExecutor.getInstance().execute(new NimSingleThreadExecutor.NimTask<List<List<FileBean>>>() {

            @Override
            public List<List<FileBean>> runInBackground() {
                String fileRoot = Environment.getExternalStorageDirectory() + "/JJSOA/Files";
                FileScaner fileScaner = new FileScaner();
                return fileScaner.scanDocFile(fileRoot);
            }

            @Override
            public void onCompleted(List<List<FileBean>> result) {
                // The scan runs off the UI thread, so the fragment may have been detached by the
                // time this callback runs; views are touched only while it is still added.
                if (getActivity() != null && isAdded()) {
                    if (result != null && result.size() > 0) {
                        expandableListView.setVisibility(View.VISIBLE);
                        closeNoData();
                        ArrayList<String> typeList = FileScaner.getTypeNames(result);
                        adapter = new MyExpandableFileListViewAdapter(getActivity(), typeList, result);
                        expandableListView.setAdapter(adapter);
                        expandableListView.setGroupIndicator(null);
                        // A freshly set adapter starts with every group collapsed, so the flat
                        // item count equals the group count; the bound is read once, before
                        // expanding changes it.
                        int groupCount = expandableListView.getCount();
                        for (int i = 0; i < groupCount; i++) {
                            expandableListView.expandGroup(i);
                        }
                    } else {
                        expandableListView.setVisibility(View.GONE);
                        showNoData("该分类没有文件");
                    }
                }
                // Reached on both branches and also when detached, so the dialog opened by
                // loadList(false) is closed in every case.
                closeLoadDialog();
            }
        });

    }

    private void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
    }

    private void showNoData(String info) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.collect_no_data, null);
        TextView nodatatips = (TextView) view.findViewById(R.id.nodatatips);
        ImageView nodataicon = (ImageView) view.findViewById(R.id.nodataicon);
        nodataicon.setImageResource(R.mipmap.no_data_dog_icons);
        nodatatips.setText(info);
        // Clears a previous empty-state view so repeated calls do not stack them.
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(view);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus delivers posted String events to this method by its onEvent name; strings other
     * than refresh_file are ignored.
     */
    public void onEvent(String data) {
        if (data.equals("refresh_file")) {
            loadList(true);
            // Follows the rescan with a type-1 event carrying a null list rather than a selection.
            FileSelectEvent event = new FileSelectEvent(null, 1);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
