/*
 * Does the same as BaseListFragment but inflates fragment_padding_list, which must contain the
 * recyclerView and no_houseRelative ids that the parent looks up.
 */
package com.belrario.oa.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.oa.R;

public abstract class BasePaddingListFragment extends BaseListFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_padding_list, container, false);
        }
        return rootView;
    }

}
