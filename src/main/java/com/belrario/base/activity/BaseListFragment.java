/*
 * Fragment base for list screens. onCreateView inflates a layout with a SwipeRefreshLayout, a
 * RecyclerView and an empty-data panel, and gives subclasses the swipe view, the recycler and a
 * vertical LinearLayoutManager through protected fields. Helpers toggle the empty-data panel,
 * toast server errors and show or hide a single tracked loading dialog. Because initView fills the
 * fields, the helpers need onCreateView to have run first.
 */
package com.belrario.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.common.R;
import com.belrario.utils.ToastUtil;

public class BaseListFragment extends Fragment {

    /**
     * SwipeRefreshLayout
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * RecyclerView
     */
    protected RecyclerView recyclerView;
    /**
     * LinearLayoutManager
     */
    protected LinearLayoutManager mLayoutManager;

    public View view;
    private Context context;
    /**
     * loadingDialog
     */
    private LoadingDialog loadingDialog;

    private LinearLayout noDataView;
    private TextView noDataHintMsg;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout parameters are not resolved
        // against the container. The activity is captured here as the context for the layout
        // manager.
        view = inflater.inflate(R.layout.base_list_fragment, null);
        context = getActivity();
        initView(view);
        return view;
    }

    private void initView(View view) {
        noDataView = (LinearLayout) view.findViewById(R.id.no_data);
        noDataHintMsg = (TextView) view.findViewById(R.id.hintMsg);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) view.findViewById(R.id.baserecyclerView);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip a full relayout on them.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 显示空数据提示
     */
    protected void showNoDataView(String msg) {
        noDataView.setVisibility(View.VISIBLE);
        noDataHintMsg.setText(msg);
    }

    /**
     * 显示或隐藏空数据提示
     */
    protected void showNoDataView(boolean isVisibility, String msg) {
        // A null or empty msg keeps the previous hint text, so only the visibility changes.
        noDataView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            noDataHintMsg.setText(msg);
        }
    }

    /**
     * 隐藏空数据提示
     */
    protected void dismissNoDataView() {
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 返回异常
     *
     * @param responseJson
     */
    public void showErrorMsg(JSONObject responseJson) {
        // A missing or empty errorMsg falls back to the generic server error string. The resource
        // lookup needs an attached activity.
        String errorMsg = responseJson.getString("errorMsg");
        ToastUtil.showSingletonToast(TextUtils.isEmpty(errorMsg) ? getActivity().getResources().getString(R.string.server_clent_error) : errorMsg);
    }

    public void showLoadDialog(Context context, String msg) {
        try {
            // Without a live activity nothing happens, and any earlier dialog is left as is.
            // Otherwise the earlier dialog is closed before the new one is shown.
            if ((getActivity() != null) && !getActivity().isFinishing()) {
                closeLoadDialog();
                loadingDialog = new LoadingDialog(context, msg);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消进度条
     */
    public void closeLoadDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the next show starts from no
            // dialog.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialog() {
        // Uses the host activity as context and a fixed loading message.
        showLoadDialog(getActivity(), "正在加载,请稍后...");
    }

    public void hideLoadingDialog() {
        closeLoadDialog();
    }
}
