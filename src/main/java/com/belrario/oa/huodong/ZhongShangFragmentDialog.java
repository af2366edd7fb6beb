package com.belrario.oa.huodong;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

/**
 * Once-a-day pop-up of the Zhongshan home-buying event. Tapping the poster opens the event page;
 * either way the pop-up is marked as shown for today.
 */
public class ZhongShangFragmentDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZhongShanUtils.todayIshow(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        View view = inflater.inflate(R.layout.dialog_zhongshan_huodong, container, false);
        view.findViewById(R.id.iv_huodong).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.iv_huodong) {
            startActivity(new Intent(getActivity(), ZhongShanActivity.class));
        }
        dismissAllowingStateLoss();
    }
}
