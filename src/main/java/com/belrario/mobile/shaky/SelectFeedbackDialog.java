/*
 * Shows a dialog with three choices. Picking the problem choice dismisses the dialog and sends
 * ACTION_START_FEEDBACK_FLOW with selectType 11. Picking close turns shaking off through
 * Shaky.setShake and sends ACTION_STOP_SHAKE. Cancel only dismisses. Both actions are sent through
 * LocalBroadcastManager, so only receivers registered with it in this process get them. The dialog
 * is 75% of the screen width and ignores touches outside it.
 */
package com.belrario.mobile.shaky;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

public class SelectFeedbackDialog extends DialogFragment implements View.OnClickListener {

    /**
     * FeedbackActivity compares the incoming selectType against this value and also uses 11 as its
     * default.
     */
    public static final int SELECT_TYPE_PROBLEM = 11;

    TextView mTvProblem;  // 反馈问题
    TextView mTvCancel;   // 暂不处理
    TextView mTvClose;    // 关闭摇一摇功能

    /**
     * Receivers have to filter on these exact action strings to react to the choices.
     */
    public static final String ACTION_STOP_SHAKE = "StopShake";
    public static final String ACTION_START_FEEDBACK_FLOW = "StartFeedbackFlow";

    /**
     * 创建实例
     *
     * @return 本类实例
     */
    public static SelectFeedbackDialog newInstance() {
        Bundle bundle = new Bundle();
        SelectFeedbackDialog selectFeedbackDialog = new SelectFeedbackDialog();
        selectFeedbackDialog.setArguments(bundle);
        selectFeedbackDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialog);
        return selectFeedbackDialog;
    }

    /**
     * 设置控件属性
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // 设置参数
        lp.copyFrom(window.getAttributes());
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1080-pixel screen gives an 810-pixel dialog; all other window attributes
        // are kept from the copy.
        lp.width = (int) (metrics.widthPixels * 0.75);
        window.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(false);
    }


    /**
     * 显示选择Dialog
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_shaky_select, null);
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        mTvProblem = (TextView) view.findViewById(R.id.tv_feedback_problem);
        mTvCancel = (TextView) view.findViewById(R.id.tv_feedback_cancel);
        mTvClose = (TextView) view.findViewById(R.id.tv_feedback_close);

        mTvProblem.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss lets the dialog close without an IllegalStateException even
        // after the activity has saved its state.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_feedback_problem) {
            dismissAllowingStateLoss();
            Intent intent = new Intent(ACTION_START_FEEDBACK_FLOW);
            // The "selectType" key matches the extra name that FeedbackActivity reads.
            intent.putExtra("selectType", SELECT_TYPE_PROBLEM);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } else if (v.getId() == R.id.tv_feedback_close) {
            // The shake setting is switched off before the stop broadcast is sent, so receivers
            // act after the setting has changed.
            Shaky.setShake(getActivity(), false);
            Intent stopshakeIntent = new Intent(ACTION_STOP_SHAKE);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(stopshakeIntent);
            dismissAllowingStateLoss();
            ToastUtil.showSingletonToast("已屏蔽摇一摇反馈功能");
        } else if (v.getId() == R.id.tv_feedback_cancel) {
            dismissAllowingStateLoss();
        }
    }
}
