/*
 * A full-screen dialog with no title and a transparent background shows a tips layout that needs
 * two taps to close. The first tap hides the first close area and shows the second, and tapping
 * the second dismisses the dialog.
 */
package com.belrario.oa.xf.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

public class FragmentHouseNew extends DialogFragment {


    public static FragmentHouseNew newInstance(int type) {
        Bundle bundle = new Bundle();
        // type is only stored in the arguments; nothing here reads it back.
        bundle.putInt("type", type);
        FragmentHouseNew fhn = new FragmentHouseNew();
        fhn.setArguments(bundle);
        return fhn;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Requested here, before the inflated view becomes the dialog's content, because window
        // features must be set before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_house_tips,container,false);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }



    /**
     * Set to true by the first tap on the close area.
     */
    private boolean isFirst = false;

    private void initView(View view){
        final LinearLayout closedialog = (LinearLayout) view.findViewById(R.id.closedialog);
        final LinearLayout closedialog_second = (LinearLayout) view.findViewById(R.id.closedialog_second);
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                isFirst = true;
                closedialog.setVisibility(View.GONE);
                closedialog_second.setVisibility(View.VISIBLE);
            }
        });

        closedialog_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                dismiss();
            }
        });
    }
}
