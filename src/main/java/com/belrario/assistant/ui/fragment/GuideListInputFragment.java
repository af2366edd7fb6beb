/*
 * Shows a titleless dialog with a transparent window that holds the guide_list_keyboard layout. A
 * tap on the keyboard image is passed to the registered listener and closes the dialog, and a tap
 * elsewhere on the layout just closes it.
 */
package com.belrario.assistant.ui.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belrario.assistant.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class GuideListInputFragment extends DialogFragment {

    private OnGuideItemClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_list_keyboard, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With no listener set, taps do nothing and the dialog stays open.
                if (listener != null) {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.img_keyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (listener != null) {
                    listener.onGuideItemClick(view);
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built. Style 0 applies only the given
        // no-title theme.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar);
    }

    /**
     * Set this before the dialog is shown, or taps will not close it.
     */
    public void setViewOnClickListener(OnGuideItemClickListener listener) {
        this.listener = listener;
    }
}
