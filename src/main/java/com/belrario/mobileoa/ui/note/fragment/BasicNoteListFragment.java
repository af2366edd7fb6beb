/*
 * Base class for the note list tabs. It inflates the fragment_note_list layout and, once the
 * activity is created, finds the list, the empty-state panel, the hint text and the refresh
 * button. It gives subclasses a helper that builds the JSON request body and a helper that reports
 * failed or empty loads. setErrorView chooses between the empty-state panel and a toast from
 * adapter.getCount(), so a subclass must assign adapter before any load finishes. Each subclass
 * defines refreshData.
 */
package com.belrario.mobileoa.ui.note.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.RequestSeachNote;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

public abstract class BasicNoteListFragment extends BaseFragment {


    protected final static int SUCCESSWHAT = 0;
    protected final static int ERRORWHAT = 1;
    /**
     * Kept from onAttach so the helpers can reach resources, the device IMEI and network state. It
     * is null before attachment.
     */
    protected Activity activity;
    /**
     * Assigned by subclasses; setErrorView reads its count.
     */
    protected BaseAdapter adapter;
    protected CustomListView listView;
    protected RelativeLayout noDataView;
    protected TextView hintMsg;
    protected Button btnRefresh;



    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up here, not in onCreateView, so they stay null until
        // onActivityCreated runs. Subclasses call super first and then wire these views.
        listView = (CustomListView) getView().findViewById(R.id.listview);
        noDataView = (RelativeLayout) getView().findViewById(R.id.noDataView);
        hintMsg = (TextView) getView().findViewById(R.id.hintMsg);
        btnRefresh = (Button) getView().findViewById(R.id.btn_refresh);
    }



    /**
     * 封装请求参数
     *
     * @param workerId
     * @param keyWord
     * @param label
     * @param typeMode
     * @param currentPage
     * @param pageSize
     * @return
     */
    protected String getMgsBody(String workerId, String keyWord, String label,
                                String typeMode, int currentPage, int pageSize) {
        // The worker id is encoded with CommonUtils.enCode and the device IMEI is added from
        // DeviceUtil. The resulting RequestSeachNote is serialized to a JSON string with fastjson.
        RequestSeachNote requestSeachNote = new RequestSeachNote(
                CommonUtils.enCode(workerId), keyWord, label, typeMode,
                currentPage, pageSize,
                DeviceUtil.getImeiCode(activity), "");
        return JSON.toJSONString(requestSeachNote);
    }


    /**
     * 提示没有数据view
     */
    protected void setNoDataView(String msg) {
        // This only shows the panel; callers such as a subclass's refresh handler hide it again.
        noDataView.setVisibility(View.VISIBLE);
        hintMsg.setText(msg);
    }



    /**
     * 出错误之后调用(刷新完成)
     */
    protected void setErrorView(boolean isServerError) {
        // Both indicators are stopped first, so the list leaves its loading state whichever
        // message follows.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();

        // When no rows are displayed, the message goes into the empty-state panel. Otherwise the
        // existing rows stay visible and a toast is shown instead.
        if (adapter.getCount() == 0) {
            if (NetworkUtil.isNetAvailable(activity)) {
                // 网络正常
                if (isServerError) {
                    setNoDataView("\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86\uff0c\u7a0d\u540e\u518d\u8bd5~~~");
                } else {
                    setNoDataView("\u6682\u65f6\u8fd8\u6ca1\u6709\u4efb\u4f55\u5907\u5fd8\u54e6^_^");
                }
            } else {
                // Being offline takes priority over isServerError in both branches.
                setNoDataView(this.activity.getResources().getString(
                        R.string.net_error));
            }

        } else {
            // Returns early when the fragment is detached, because each toast needs the activity
            // and its resources.
            if (activity == null) return;
            if (NetworkUtil.isNetAvailable(activity)) {
                // 网络正常
                if (isServerError) {
                    ToastUtil.showSingletonToast(
                            activity,
                            activity.getResources().getString(
                                    R.string.server_error));
                } else {
                    ToastUtil.showSingletonToast(
                            activity,
                            activity.getResources().getString(
                                    R.string.data_load_complete));
                }
            } else {
                ToastUtil.showSingletonToast(
                        activity,
                        activity.getResources()
                                .getString(R.string.net_error));
            }

        }
    }

    /***
     * 刷新数据
     */
    public abstract void refreshData(boolean isRefresh);


}
