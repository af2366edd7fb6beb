/*
 * Shows a full-screen, title-less guide dialog with a transparent background that steps through
 * two overlay layouts as the user taps. The first overlay is made visible when the view is
 * created. Each tap on the root view is reported, then every overlay is hidden and the next one is
 * shown. A tap after the last overlay notifies the optional finish listener and dismisses the
 * dialog, and onStart stretches the window to match the parent in both directions.
 */
package com.belrario.cus.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class ZhiYinXuQiuDetailFragment extends DialogFragment {
    /**
     * clickCount is the index of the next overlay to show; it starts at 1 because overlay 0 is
     * already visible. zhiyinCount sizes the overlay array, which onCreateView fills at indexes 0
     * and 1.
     */
    private int zhiyinCount = 2, clickCount = 1;
    private RelativeLayout[] zhiyin = new RelativeLayout[zhiyinCount];
    private OnZhiYinFinish onZhiYinFinish;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhiyin_xuqiudetail, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        zhiyin[0] = (RelativeLayout) view.findViewById(R.id.zhiyin1);
        zhiyin[1] = (RelativeLayout) view.findViewById(R.id.zhiyin2);
        zhiyin[0].setVisibility(View.VISIBLE);
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap is reported to DSAgent first, including the tap that finishes the
                // guide.
                DSAgent.onClickView(view);
                // Trace with two overlays: the first tap shows overlay 1 and raises clickCount to
                // 2. On the second tap 2 < 2 fails, so the dialog finishes.
                if (clickCount < zhiyinCount) {
                    for (RelativeLayout zhiyin1 : zhiyin) {
                        zhiyin1.setVisibility(View.GONE);
                    }
                    zhiyin[clickCount].setVisibility(View.VISIBLE);
                    clickCount++;
                } else {
                    // The finish listener may be unset; the dialog is dismissed either way.
                    if (onZhiYinFinish != null) {
                        onZhiYinFinish.onFinish();
                    }
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public void setOnZhiYinFinish(OnZhiYinFinish onZhiYinFinish) {
        this.onZhiYinFinish = onZhiYinFinish;
    }

    public interface OnZhiYinFinish {
        void onFinish();
    }

}
