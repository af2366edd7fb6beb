/*
 * Shows the confirmation dialog for a successful feedback post. The dialog is 75% of the screen
 * width, ignores touches outside it, and its single OK button finishes the host activity, which
 * closes the dialog with it.
 */
package com.belrario.mobile.shaky;

import android.app.Activity;
import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belrario.mobile.datastatistics.DSAgent;

public class ResultDialog extends DialogFragment implements View.OnClickListener {

    public static final String RESULT_DIALOG_TAG = "result_dialog_tag";

    public static ResultDialog newInstance(Uri imageUri) {
        Bundle bundle = new Bundle();
        // The screenshot Uri is stored in the fragment arguments under "imageUri", so it is kept
        // if the fragment is recreated.
        bundle.putParcelable("imageUri", imageUri);

        ResultDialog resultDialog = new ResultDialog();
        resultDialog.setArguments(bundle);
        resultDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialog);
        return resultDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 设置弹出Dialog宽度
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
        lp.width = (int) (metrics.widthPixels * 0.75);
        window.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化提交成功Dialog
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_shaky_result, null);
        view.findViewById(R.id.tv_feedback_result_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // This finishes the whole host activity, not just this dialog.
        getActivity().finish();
    }
}
