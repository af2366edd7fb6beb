/*
 * Lists image files under the JJSOA/Files folder of external storage in an expandable list grouped
 * by age, with each group's children shown through grids, and broadcasts the selection as
 * FileSelectEvent type 2. loadList runs FileScaner.scanFile with IMAGE on NimSingleThreadExecutor,
 * and onCompleted builds MyExpandableImageListViewAdapter, expands all groups and wires grid
 * clicks. onViewCreated does not start the scan; loadList is public and otherwise runs only on a
 * refresh event. String events over EventBus trigger a rescan or close the loading dialog while
 * the fragment is registered between onCreateView and onDestroyView.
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

public class ImageFragment extends BaseFragment {

    private View rootView = null;
    private ExpandableListView expandableListView;
    /**
     * Null until a non-empty scan result arrives; loadList(false) returns early once it has
     * groups.
     */
    MyExpandableImageListViewAdapter adapter;
    private FrameLayout noDataFLayout;//没有数据提示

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
        // Child clicks are consumed without action here; image picks arrive through the adapter's
        // OnGridItemClick set in onCompleted.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
    }

    /**
     * nocancel false skips work if groups are already shown and otherwise opens the loading
     * dialog; true rescans with no dialog.
     */
    public void loadList(boolean nocancel) {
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
                return fileScaner.scanFile(fileRoot, FileScaner.IMAGE);
            }

            @Override
            public void onCompleted(List<List<FileBean>> result) {
                // Skips all view work if the fragment was detached while the scan ran off the UI
                // thread.
                if (getActivity() == null || !isAdded())
                    return;
                if (result != null && result.size() > 0) {
                    expandableListView.setVisibility(View.VISIBLE);
                    closeNoData();
                    ArrayList<String> typeList = FileScaner.getTypeNames(result);
                    adapter = new MyExpandableImageListViewAdapter(getActivity(), typeList, result);
                    expandableListView.setAdapter(adapter);
                    expandableListView.setGroupIndicator(null);
                    // With a fresh adapter every group is collapsed, so this flat count equals the
                    // group count.
                    int groupCount = expandableListView.getCount();
                    for (int i = 0; i < groupCount; i++) {
                        expandableListView.expandGroup(i);
                    }
                    // Set on each newly built adapter, so every rescan registers the handler
                    // again.
                    adapter.setOnGridItemClick(new MyExpandableImageListViewAdapter.OnGridItemClick() {
                        @Override
                        public void onItemClick(int groupPosition, int childPosition, MyGridViewAdapter gridViewAdapter) {
                            // The host must be NewFileBrowserActivity; its allCount is passed as
                            // the selection cap.
                            gridViewAdapter.setSelectState(groupPosition, childPosition, ((NewFileBrowserActivity) getActivity()).allCount);
                            // Copies this grid's selection into the outer map under the group
                            // position as a string key, replacing that group's previous entry,
                            // before all groups are flattened.
                            adapter.getDataMap().put("" + groupPosition, gridViewAdapter.getDataMap());
                            HashMap<String, HashMap<String, FileBean>> dataMap = adapter.getDataMap();
                            List<FileBean> list = new ArrayList<>();
                            // Flattens every group's FileBean values into one list, so the posted
                            // event holds the selection across all groups, not just this click.
                            Iterator<Map.Entry<String, HashMap<String, FileBean>>> iterator = dataMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Iterator<Map.Entry<String, FileBean>> iterator1 = iterator.next().getValue().entrySet().iterator();
                                while (iterator1.hasNext()) {
                                    list.add(iterator1.next().getValue());
                                }
                            }
                            FileSelectEvent event = new FileSelectEvent(list, 2);
                            EventBus.getDefault().post(event);
                        }
                    });

                } else {
                    // The loading dialog is closed here only for an empty result; for a filled
                    // list this callback leaves it open, and the close_imagedialog event closes
                    // it.
                    closeLoadDialog();
                    expandableListView.setVisibility(View.GONE);
                    showNoData("该分类没有文件");
                }
            }
        });
    }

    private void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
    }

    private void showNoData(String info) {
        // Inflated with no parent; removeAllViews below keeps only the latest empty-state view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.collect_no_data, null);
        TextView nodatatips = (TextView) view.findViewById(R.id.nodatatips);
        ImageView nodataicon = (ImageView) view.findViewById(R.id.nodataicon);
        nodataicon.setImageResource(R.mipmap.no_data_dog_icons);
        nodatatips.setText(info);
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(view);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus delivers posted Strings here by method name: refresh_file rescans and posts type 2
     * with a null list, and close_imagedialog only closes the loading dialog.
     */
    public void onEvent(String data) {
        if (data.equals("refresh_file")) {
            loadList(true);
            FileSelectEvent event = new FileSelectEvent(null, 2);
            EventBus.getDefault().post(event);
        } else if (data.equals("close_imagedialog")) {
            closeLoadDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
