/*
 * Shows a borderless, full-screen guide dialog over the keyboard button. A tap on the keyboard
 * image reports that view to the host listener and closes the dialog. A tap elsewhere just closes
 * it. Neither path does anything until setViewOnClickListener has provided a listener.
 */
package com.belrario.assistant.ui.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belrario.assistant.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class GuideMainInputFragment extends DialogFragment {
    private OnGuideItemClickListener l;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_main_keyboard, container);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // A background tap only dismisses, and only when a listener is set; the listener is not
        // notified.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (l != null) {
                    dismiss();
                }
            }
        });

        // A tap on img_keyboard notifies the host first, then dismisses.
        view.findViewById(R.id.img_keyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (l != null) {
                    l.onGuideItemClick(v);
                    dismiss();
                }
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    public void setViewOnClickListener(OnGuideItemClickListener l) {
        this.l = l;
    }
}
