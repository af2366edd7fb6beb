/*
 * Base for the collection list screens. It inflates the layout, looks up the list, no-data panel,
 * hint text and retry button once the activity exists, and keeps the attached activity for later
 * lookups. Subclasses must assign adapter before any result arrives, since setErrorView reads its
 * row count to choose between an inline message and a toast.
 */
package com.belrario.cus.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.cus.R;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

public abstract class BasicReqCollectionListFragment extends BaseFragment {
    /**
     * Set in onAttach; setErrorView uses it for the network check and string lookups.
     */
    protected Activity activity;

    protected CustomListView listView;
    protected RelativeLayout noDataView;
    protected TextView hintMsg;//提示信息
    protected Button btnRefresh;//重新刷新
    protected BaseAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_req_collection_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views come from the mobileoa resource ids; getView is non-null here because
        // onCreateView has already returned.
        listView = (CustomListView) getView().findViewById(com.belrario.mobileoa.R.id.listview);
        noDataView = (RelativeLayout) getView().findViewById(com.belrario.mobileoa.R.id.noDataView);
        hintMsg = (TextView) getView().findViewById(com.belrario.mobileoa.R.id.hintMsg);
        btnRefresh = (Button) getView().findViewById(com.belrario.mobileoa.R.id.btn_refresh);


    }

    /**
     * Only shows the panel; hiding it again is up to the subclass.
     */
    protected void setNoDataView(String msg) {
        noDataView.setVisibility(View.VISIBLE);
        hintMsg.setText(msg);
    }

    /**
     * Also closes both loading indicators. With an empty adapter the message goes into the panel;
     * with rows it is a toast. In both cases no network gives the net_error text, isError true
     * gives a server error, and false gives a no-data or load-complete text. For example, an empty
     * second page over ten shown rows, with the network up, toasts data_load_complete.
     */
    protected void setErrorView(boolean isError) {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();

        if (adapter.getCount() == 0) {
            if (NetworkUtil.isNetAvailable(activity)) {
                if (isError) {
                    setNoDataView("服务器开小差了，稍后再试~~~");
                } else {
                    setNoDataView("暂时还没有任何需求数据哦^_^");
                }
            } else {
                setNoDataView(activity.getResources().getString(com.belrario.mobileoa.R.string.net_error));
            }
        } else {
            // Only this branch checks for a missing activity, returning without a message.
            if ( activity == null) {
                return;
            } else {
                if (NetworkUtil.isNetAvailable(activity)) {
                    if (isError) {
                        ToastUtil.showSingletonToast(activity, activity.getResources().getString(com.belrario.mobileoa.R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(activity, activity.getResources().getString(com.belrario.mobileoa.R.string.data_load_complete));
                    }
                } else {
                    ToastUtil.showSingletonToast(activity, activity.getResources().getString(com.belrario.mobileoa.R.string.net_error));
                }
            }
        }
    }

    public abstract void refreshData(boolean isResultSuccess);

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
