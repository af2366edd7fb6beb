/*
 * Transparent, title-less tips dialog that closes in two taps. The first tap on closedialog hides
 * it and shows closedialog_second in its place. A tap on closedialog_second then dismisses the
 * dialog.
 */
package com.belrario.esf.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class FragmentHouseNew extends DialogFragment {
    private boolean isFirst = false;

    public static FragmentHouseNew newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        FragmentHouseNew fragment = new FragmentHouseNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_tips, container);
        Dialog dialog = getDialog();
        // This must run before the dialog's content view is set, which happens after onCreateView
        // returns. Together with the transparent background, it leaves only the inflated layout
        // visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place when the dialog is created;
        // Theme_Black_NoTitleBar is a plain no-title theme rather than a dialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    private void initView(View view) {
        final LinearLayout closedialog = (LinearLayout) view.findViewById(R.id.closedialog);
        final LinearLayout closedialog_second = (LinearLayout) view.findViewById(R.id.closedialog_second);
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The first tap only switches which close area is visible; the dialog stays open
                // until closedialog_second is tapped.
                isFirst = true;
                closedialog.setVisibility(View.GONE);
                closedialog_second.setVisibility(View.VISIBLE);

            }
        });
        closedialog_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
    }
}
