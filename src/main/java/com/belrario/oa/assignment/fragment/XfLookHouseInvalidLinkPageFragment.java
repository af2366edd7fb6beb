/*
 * Full-screen dialog that shows a fixed layout with no title and a transparent background; tapping
 * its confirm image closes it. The size is applied in onStart and the window look in onCreateView.
 */
package com.belrario.oa.assignment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belrario.basicui.widget.MyDialogFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

public class XfLookHouseInvalidLinkPageFragment extends MyDialogFragment {
        @Override
        public void onStart() {
            super.onStart();
            Window window;
            window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Set after super.onStart(), which shows the dialog, so the full-screen size applies
            // to the live window.
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_xflookhouse_invalid_linkpage, container);
            ImageView iv_ensure = (ImageView) view.findViewById(R.id.iv_ensure_linkpage);
            // Requested here because a dialog's window features must be set before its content
            // view is installed, which happens after onCreateView returns.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            iv_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is recorded before the dialog is dismissed.
                    DSAgent.onClickView(v);
                    XfLookHouseInvalidLinkPageFragment.this.dismiss();
                }
            });

            return view;
        }
    }
