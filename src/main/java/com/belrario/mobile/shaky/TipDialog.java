/*
 * Shows a dialog fragment holding the animated TipView and an OK button. newInstance builds it
 * with the BaseDialog style. onCreateView inflates the layout, and initView starts the TipView
 * animation and calls Shaky.setShowTip with false. onActivityCreated then widens the window and
 * blocks cancelling. A click on OK is reported to DSAgent and dismisses the dialog.
 */
package com.belrario.mobile.shaky;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;

public class TipDialog extends DialogFragment implements View.OnClickListener {
    public static final String TIP_FEEDBACK_TAG = "tip_dialog_tag";

    private TextView tvFeedbackTipOk;

    private TipView tipView;

    public static TipDialog newInstance() {
        Bundle args = new Bundle();
        TipDialog fragment = new TipDialog();
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialog);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window is read here because it exists only after the dialog has been
        // created.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // On a 1080-pixel-wide screen this gives 810 pixels; the height stays as copied from the
        // current attributes.
        lp.width = (int) (metric.widthPixels * 0.75);
        window.setAttributes(lp);
        // Neither outside touches nor the back key close the dialog, so the user leaves through
        // the OK button.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_shaky_tip, null);

        initView(view);

        return view;
    }

    private void initView(View view) {
        tipView = (TipView)view.findViewById(R.id.tipv_feedback_tip);
        tipView.setAngel();

        tvFeedbackTipOk = (TextView) view.findViewById(R.id.tv_feedback_tip_ok);
        tvFeedbackTipOk.setOnClickListener(this);

        // This runs on every view creation, including when the fragment is recreated.
        Shaky.setShowTip(getActivity(), false);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_feedback_tip_ok) {
            // Allowing state loss avoids an exception if the click arrives after the activity has
            // saved its state.
            dismissAllowingStateLoss();
        }
    }
}
