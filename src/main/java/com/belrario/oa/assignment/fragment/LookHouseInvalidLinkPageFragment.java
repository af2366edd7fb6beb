/*
 * Shows a full-screen, title-less dialog with a transparent background; tapping its confirm image
 * dismisses it.
 */
package com.belrario.oa.assignment.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

/**
 * 带找房的失效弹窗
 */
public class LookHouseInvalidLinkPageFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, once the dialog's window exists, and stretches that window to match its
        // parent in both directions.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lookhouseinvalid_linkpage, container);
        ImageView ivEnsureLinkPage = (ImageView) view.findViewById(R.id.iv_ensure_linkpage);
        // This is requested here, before the dialog gets its content view, because Android rejects
        // window features requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ivEnsureLinkPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        return view;
    }
}
