/*
 * Shows the files found under JJSOA/Files on external storage as an always-expanded grouped list
 * and reports the current selection over EventBus. loadList scans on a background thread from
 * NimSingleThreadExecutor and builds a fresh MyExpandableOtherListViewAdapter when the scan
 * completes. Tapping a child row toggles its selection in that adapter and posts a FileSelectEvent
 * carrying every selected file. A "refresh_file" string event rescans and posts a FileSelectEvent
 * with a null list. The fragment registers with EventBus when its view is created and unregisters
 * when that view is destroyed.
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

public class OtherFragment extends BaseFragment {
    MyExpandableOtherListViewAdapter adapter;
    private View rootView = null;
    private ExpandableListView expandableListView;
    private FrameLayout noDataFLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_newfile_list, container, false);
        // Paired with the unregister call in onDestroyView, so onEvent is delivered only between
        // view creation and view destruction.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandableList);
        noDataFLayout = (FrameLayout) view.findViewById(R.id.no_data_fLayout);
        expandableListView.setOnChildClickListener(
                new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {

                        // The cap check uses allCount read from the hosting
                        // NewFileBrowserActivity, so the fragment must be attached to that
                        // activity type.
                        adapter.setSelectState(groupPosition, childPosition, ((NewFileBrowserActivity) getActivity()).allCount);
                        // Rebuilds the whole selection on every tap. Each inner map entry is
                        // parsed back into group and child positions, so {"1":"3"} fetches
                        // adapter.getChild(1, 3). HashMap iteration order is unspecified, so the
                        // list need not follow tap order.
                        HashMap<String, HashMap<String, String>> dataMap = adapter.getDataMap();
                        List<FileBean> fileDataList = new ArrayList<>();
                        Iterator<Map.Entry<String, HashMap<String, String>>> iter = dataMap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, HashMap<String, String>> entry = iter.next();
                            for (HashMap.Entry<String, String> entry2 : entry.getValue().entrySet()) {
                                FileBean mfileBean = (FileBean) adapter.getChild(Integer.parseInt(entry2.getKey()), Integer.parseInt(entry2.getValue()));
                                fileDataList.add(mfileBean);
                            }
                        }
                        // Posts the full current selection, not just the toggled file, with the
                        // constant 4.
                        FileSelectEvent mselect = new FileSelectEvent(fileDataList, 4);
                        EventBus.getDefault().post(mselect);
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
    }

    public void loadList(boolean isRefresh) {
        // A non-refresh call returns early when groups are already loaded, and only a non-refresh
        // call shows the loading dialog. A refresh always rescans.
        if (!isRefresh) {
            if (adapter != null && adapter.getGroupCount() != 0) {
                return;
            }
            showLoadingDialog();
        }

        NimSingleThreadExecutor.getInstance().execute(new NimSingleThreadExecutor.NimTask<List<List<FileBean>>>() {
            @Override
            public List<List<FileBean>> runInBackground() {
                String file_path = Environment.getExternalStorageDirectory() + "/JJSOA/Files";
                return new FileScaner().scanFile(file_path, -1);
            }


            @Override
            public void onCompleted(List<List<FileBean>> listVideo) {
                // The scan may finish after the fragment has detached, so views and the activity
                // are touched only while it is still added. The loading dialog is closed in either
                // case.
                if (getActivity() != null && OtherFragment.this.isAdded()) {
                    if (listVideo != null && listVideo.size() > 0) {
                        expandableListView.setVisibility(View.VISIBLE);
                        closeNoData();
                        List<String> groupList = FileScaner.getTypeNames(listVideo);
                        // Each load creates a new adapter with an empty selection map, so any
                        // earlier selection is dropped.
                        adapter = new MyExpandableOtherListViewAdapter(getActivity(), groupList, listVideo);
                        expandableListView.setAdapter(adapter);
                        //隐藏分组指示器
                        expandableListView.setGroupIndicator(null);
                        // Right after setAdapter every group is collapsed, so getCount equals the
                        // group count; for example, 3 groups give 3. Reading it before the loop
                        // keeps the expanded children from raising the bound.
                        int groupCount = expandableListView.getCount();
                        for (int i = 0; i < groupCount; i++) {
                            expandableListView.expandGroup(i);
                        }
                    } else {
                        expandableListView.setVisibility(View.GONE);
                        showNoData("该分类没有文件");
                    }
                }
                closeLoadDialog();
            }
        });
    }

    private void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
    }

    private void showNoData(String tips) {
        // The placeholder view is rebuilt on each call and replaces any earlier one in the frame.
        View nodataview = LayoutInflater.from(getActivity()).inflate(R.layout.collect_no_data, null);
        TextView nodatatips = (TextView) nodataview.findViewById(R.id.nodatatips);
        ImageView nodataicon = (ImageView) nodataview.findViewById(R.id.nodataicon);
        nodataicon.setImageResource(R.mipmap.no_data_dog_icons);
        nodatatips.setText(tips);
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(nodataview);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus calls this for every posted String, and only refresh_file triggers any work. It
     * rescans, then posts a FileSelectEvent with a null list and the constant 4.
     */
    public void onEvent(String data) {
        if (data.equals("refresh_file")) {
            loadList(true);
            FileSelectEvent mselect = new FileSelectEvent(null, 4);
            EventBus.getDefault().post(mselect);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
