/*
 * Shows a full-screen, untitled dialog with a transparent background confirming that an invited
 * assessment was submitted, and closes it when the confirm image is tapped.
 */
package com.belrario.oa.esf.fragment;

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
 * 受邀评估提交成功提示
 */
public class AssessInviteLinkPageFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog window exists, and stretches the window to
        // match its parent in both directions.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.height = WindowManager.LayoutParams.MATCH_PARENT; //高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度

        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_comments_linkpage, container);
        ImageView ensure = (ImageView) view.findViewById(R.id.iv_ensure_linkpage);
        // The no-title feature is requested here, before the dialog's content is set from the
        // returned view, as Android requires. The transparent background lets the layout's own
        // shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        return view;
    }
}
