/*
 * Keeps the attaching context, manages one loading dialog at a time, and can overlay a watermark
 * showing the worker number on the host activity's content. showLoadDialog always closes the
 * previous dialog before creating a new one. loadWaterView needs the fragment to be attached
 * because it works through getActivity.
 */
package com.belrario.base.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.ui.library.widget.LoadingDialog;
import com.belrario.common.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.widget.WaterMarkBg;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected Context mContext;
    protected LoadingDialog loadingDialog;
    public View rootView;

    protected static final int SUCCESSWHAT = 0;
    protected static final int SERVICECODE_SUCCESS = 2;
    protected static final int ERRORWHAT = 1;
    protected static final int SERVICECODE_ERROR = 3;
    public static final int REQUEST_CODE_CAMERA = 1000;
    public static final int REQUEST_CODE_GALLERY = 1001;
    public static final int REQUEST_CODE_CROP = 1002;
    public static final int REQUEST_CODE_EDIT = 1003;

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setWaterMark(TextView textView) {
        List<String> strList = new ArrayList<>();
        String workNo = UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
        // With an empty worker number no watermark background is set, but loadWaterView still adds
        // the inflated view.
        if (!TextUtils.isEmpty(workNo)) {
            strList.add(workNo);
            WaterMarkBg waterMarkBg = new WaterMarkBg(getActivity(),
                    strList,
                    -30, 15);
            textView.setBackgroundDrawable(waterMarkBg);
        }

    }

    public void loadWaterView() {
        // The overlay is added last to android.R.id.content, so it draws above the activity's own
        // layout. Each call adds another copy.
        ViewGroup contentView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_watermark, null);
        TextView textView = (TextView) view.findViewById(R.id.bg_tv);
        setWaterMark(textView);
        contentView.addView(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 显示加载对话框
     */
    protected void showLoadDialog(Context context, String message) {
        try {
            closeLoadDialog();
            // Checked after closing, so a stale dialog is still dismissed even when the activity
            // is finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            loadingDialog = new LoadingDialog(context, message);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载对话框
     */
    protected void closeLoadDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so the next show always creates a
            // fresh dialog.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialog() {
        showLoadDialog(getActivity(), "正在加载,请稍后...");
    }

    public void hideLoadingDialog() {
        closeLoadDialog();
    }
}
