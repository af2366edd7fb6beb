/*
 * Connects the activity's annotated fields and click handler to the views of its inflated layout.
 * The constructor looks up each id under the root view, assigns it to the matching field, and
 * attaches debounced click listeners to the back and commit views that forward to onClick. unbind
 * reverses this by clearing the fields and removing both listeners.
 */
package com.belrario.oa.dial_400.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class DialAsklActivity_ViewBinding implements Unbinder {
    private DialAsklActivity target;

    /**
     * Kept so unbind can remove the back view's click listener.
     */
    private View view2131304805;

    /**
     * Kept so unbind can remove the commit button's click listener.
     */
    private View view2131296807;

    @UiThread
    public DialAsklActivity_ViewBinding(DialAsklActivity target) {
        // Uses the window's decor view as the search root, so the content view has to be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialAsklActivity_ViewBinding(final DialAsklActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        view2131304805 = view;
        // The debouncing listener stops fast repeated taps from reaching onClick more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.editInputName = Utils.findRequiredViewAsType(source, R.id.edit_input_name, "field 'editInputName'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.editInputContent = Utils.findRequiredViewAsType(source, R.id.edit_input_content, "field 'editInputContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        view2131296807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialAsklActivity target = this.target;
        // A second unbind throws instead of passing silently, because target was set to null on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.topTitle = null;
        target.tvCancel = null;
        target.editInputName = null;
        target.tvPhone = null;
        target.editInputContent = null;
        target.btnCommit = null;

        // Listeners are detached before the view references are dropped so the views no longer
        // point back to the activity.
        view2131304805.setOnClickListener(null);
        view2131304805 = null;
        view2131296807.setOnClickListener(null);
        view2131296807 = null;
    }
}
