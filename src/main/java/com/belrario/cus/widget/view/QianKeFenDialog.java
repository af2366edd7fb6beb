/*
 * Shows a fixed layout as a dialog whose window has no padding, has a transparent background and
 * is 85 percent of the screen width, with height set by its content. Its one button reports the
 * click to DSAgent and then dismisses the dialog.
 */
package com.belrario.cus.widget.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class QianKeFenDialog extends DialogFragment {
    private Context context;
    /**
     * -1 means the window's dim amount is left unchanged; any other value is applied in
     * onActivityCreated.
     */
    private float mAmount = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
        // Window tuning runs here because the dialog and its window exist by this point in the
        // DialogFragment lifecycle.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding( 0, 0, 0, 0 );
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes( lp );
        // A ColorDrawable with the default color 0 is transparent, so it replaces the default
        // dialog background.
        window.setBackgroundDrawable( new ColorDrawable() );
        if (mAmount != -1) {
            window.setDimAmount( mAmount );
        }

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics( dm );
        Window window1 = getDialog().getWindow();
        double j = 0.85;
        // This setLayout overrides the MATCH_PARENT width set above: on a screen 1080 pixels wide,
        // 1080 * 0.85 = 918 pixels after the int cast.
        window1.setLayout( (int) (dm.widthPixels * j), WindowManager.LayoutParams.WRAP_CONTENT );

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate( R.layout.qiankefen_sysm_dialog_view, null );
        Button commitBtn = mView.findViewById( R.id.rightBtn );
        commitBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        } );


        return mView;
    }

}
