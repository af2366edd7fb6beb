/*
 * Shows a full-screen, see-through guide over the search screen with no positioning logic. The
 * whole overlay and the tv_ha text each report item code 5 to the listener when tapped. Here the
 * dialog is dismissed before the listener is called.
 */
package com.belrario.oa.hzdk.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

//找人合作模式新手引导
public class GuideCooperationSingleSearchFragment extends DialogFragment {
    /**
     * Second tap target, separate from the overlay, which reports the same item code 5.
     */
    private TextView tv_ha;
    private OnGuideItemClickListener l;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_single_search, container);
        tv_ha = view.findViewById(R.id.tv_ha);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Without a listener set, taps are ignored and the guide stays on screen.
                if (l != null) {
                    dismiss();
                    l.onGuideItemClick(v, 5);
                }
            }
        });
        // Its handler repeats the overlay's handler, so both paths close the guide and report 5 in
        // the same order.
        tv_ha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (l != null) {
                    dismiss();
                    l.onGuideItemClick(v, 5);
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
