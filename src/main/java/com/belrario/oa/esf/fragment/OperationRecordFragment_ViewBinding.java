/*
 * Connects OperationRecordFragment to its layout: the constructor finds R.id.listview inside
 * source and stores it as mListview, and the lookup fails if that view is missing or is not a
 * ListView. unbind clears the field and may be called only once.
 */
package com.belrario.oa.esf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class OperationRecordFragment_ViewBinding implements Unbinder {
    private OperationRecordFragment target;

    @UiThread
    public OperationRecordFragment_ViewBinding(OperationRecordFragment target, View source) {
        this.target = target;

        target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OperationRecordFragment target = this.target;
        // A second unbind call throws instead of clearing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListview = null;
    }
}
