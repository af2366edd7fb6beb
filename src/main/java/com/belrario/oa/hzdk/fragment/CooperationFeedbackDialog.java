/*
 * Shows a non-cancellable dialog, three quarters of the screen wide, where the user types feedback
 * and submits it for the current worker. newInstance sets the style and cancel behaviour,
 * onActivityCreated sizes the window, onCreateView looks up the views and onViewCreated attaches a
 * character counter and the two button listeners. Cancel just dismisses; OK runs submit, whose
 * callbacks close the loading dialog and, on a server reply, dismiss the dialog.
 */
package com.belrario.oa.hzdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.base.activity.BasicDialogFragment;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CooperationFeedbackDialog extends BasicDialogFragment {

    public static CooperationFeedbackDialog newInstance() {
        Bundle args = new Bundle();
        CooperationFeedbackDialog dialog = new CooperationFeedbackDialog();
        dialog.setArguments(args);
        dialog.setStyle(0, R.style.BaseDialog);
        // Back presses and outside taps do not close it; the Cancel button or a server reply to
        // submit dismisses it.
        dialog.setCancelable(Boolean.FALSE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps height, gravity and the rest as they are, so
        // only the width changes.
        params.copyFrom(window.getAttributes());
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is three quarters of the screen width, truncated to an int: a display 1080 pixels
        // wide gives 810.
        params.width = (int) (dm.widthPixels * 0.75);
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_cooperation_feedback, container, false);
        edtCooperationFeedback = (EditText) rootView.findViewById(R.id.edtCooperationFeedback);
        tvCooperationFeedbackCount = (TextView) rootView.findViewById(R.id.tvCooperationFeedbackCount);
        tvCooperationCancel = (TextView) rootView.findViewById(R.id.tvCooperationCancel);
        tvCooperationOk = (TextView) rootView.findViewById(R.id.tvCooperationOk);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        edtCooperationFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length;
                length = s.length();
                // Recounts after every edit, e.g. 12 typed characters shows "12/140字".
                tvCooperationFeedbackCount.setText(String.format(Locale.CHINA, "%d/140字", length));
            }
        });
        tvCooperationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                DSAgent.onClickEvent("A36689152", "点击意见反馈弹窗中取消按钮");
                dismissAllowingStateLoss();
            }
        });

        tvCooperationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                DSAgent.onClickEvent("A68142336", "点击意见反馈弹窗中保存按钮");
                // A tap that CommonUtil.isDoubleClick reports as a repeat is ignored, so one quick
                // double press does not send the feedback twice.
                if (!CommonUtil.isDoubleClick(v)) {
                    submit();
                }
            }
        });
    }

    /**
     * Sends the typed text as fknr together with the stored worker id; empty text stops with a
     * toast before any request is made or loading dialog shown.
     */
    private void submit() {
        String feedback = edtCooperationFeedback.getText().toString();
        if (TextUtils.isEmpty(feedback)) {
            ToastUtil.showSingletonToast("请填写反馈内容！");
            return;
        }

        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/httpService/saveFeedback";
        Map<String, String> params = new HashMap<>();
        params.put("fknr", feedback);
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        // The loading dialog opened here is closed by both callbacks, unless the fragment has lost
        // its activity by the time the reply arrives.
        showLoadDialog(getActivity(),"");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (isDetached() || getActivity() == null) {
                    //如果没有与activity绑定为了防止出现空指针错误，所以在这里做一次判断
                    return;
                }
                // Both callbacks reset the OK button's tag stored under its own id before closing
                // the loading dialog.
                tvCooperationOk.setTag(tvCooperationOk.getId(), null);
                closeLoadDialog();
                // The thanks toast appears only on success, but the dialog is dismissed after any
                // server reply, successful or not.
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("感谢您的反馈，我们会继续优化！");
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void _onError(String error) {
                if (isDetached() || getActivity() == null) {
                    //如果没有与activity绑定为了防止出现空指针错误，所以在这里做一次判断
                    return;
                }
                // On a network error the dialog stays open with the text intact, so the user can
                // press OK again.
                tvCooperationOk.setTag(tvCooperationOk.getId(), null);
                closeLoadDialog();

            }
        });
    }

    /**
     * View references assigned in onCreateView and used by the listeners that onViewCreated
     * installs afterwards.
     */
    EditText edtCooperationFeedback;
    TextView tvCooperationFeedbackCount;
    TextView tvCooperationCancel;
    TextView tvCooperationOk;
}
