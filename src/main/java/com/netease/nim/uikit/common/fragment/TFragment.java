package com.netease.nim.uikit.common.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.common.ui.library.widget.LoadingDialog;

/**
 * 云信界面的 Fragment 基类
 */
public abstract class TFragment extends Fragment {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    protected Context mContext;
    private int containerId;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public int getContainerId() {
        return containerId;
    }

    /**
     * 放置本 Fragment 的容器
     */
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    protected final Handler getHandler() {
        return handler;
    }

    protected <T extends View> T findView(int resId) {
        return (T) getView().findViewById(resId);
    }

    /**
     * 展示加载对话框
     */
    public void showLoadDialog(Context context, String msg) {
        closeLoadDialog();
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog = new LoadingDialog(context, msg);
            loadingDialog.show();
        }
    }

    public void showLoadingDialog() {
        showLoadDialog(getActivity(), "正在加载,请稍后...");
    }

    /**
     * 关闭加载对话框
     */
    public void closeLoadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
