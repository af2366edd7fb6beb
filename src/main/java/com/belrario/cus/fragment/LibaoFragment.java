/*
 * Shows the fragment_libao layout as a dialog with no title bar and a transparent window
 * background.
 */
package com.belrario.cus.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belrario.cus.R;

public class LibaoFragment extends DialogFragment {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_libao, container);

        // The title is removed here, before the dialog gets this view as its content, because
        // window features cannot be requested once content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets only the layout's own drawing show.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initData();
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }




    private void initData() {

    }



}
