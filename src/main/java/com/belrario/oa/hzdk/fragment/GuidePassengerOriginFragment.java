/*
 * Shows a full-screen, see-through guide for customer ownership with fixed layout and no
 * arguments. A tap anywhere reports item code 1000 to the listener set through
 * setViewOnClickListener, then dismisses the dialog.
 */
package com.belrario.oa.hzdk.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

/**
 * @Description:客源归属加飞引导
 */
public class GuidePassengerOriginFragment extends DialogFragment {
    /**
     * Receives the tap. While it is null the overlay stays open and taps are only logged by
     * DSAgent.
     */
    private OnGuideItemClickListener l;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_passenger_origin, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Code 1000 tells this guide's taps apart from the menu guides that report 5 and
                // 6. The listener runs before the dialog closes.
                if (l != null) {
                    l.onGuideItemClick(v, 1000);
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    public void setViewOnClickListener(OnGuideItemClickListener l) {
        this.l = l;
    }
}
