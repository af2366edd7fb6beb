/*
 * Connects OwnerListActivity to its layout. The constructor fills the title, layoutFollowup and
 * layout_top_tips fields and wires leftBtn to destroy and img_close_top_tips to closeTips. unbind
 * undoes all of this.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class OwnerListActivity_ViewBinding implements Unbinder {
    private OwnerListActivity target;

    /**
     * The clicked views are kept so that unbind can detach their listeners later.
     */
    private View leftBtnView;
    private View closeTopTipsView;

    @UiThread
    public OwnerListActivity_ViewBinding(OwnerListActivity target) {
        // Searches the whole window, so it only works after setContentView has inflated the
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OwnerListActivity_ViewBinding(final OwnerListActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, with the quoted field description, if the id is missing or
        // has a different view type.
        target.title = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'title'", TextView.class);
        target.layoutFollowup = Utils.findRequiredViewAsType(source, R.id.layoutFollowup, "field 'layoutFollowup'", RelativeLayout.class);
        target.layout_top_tips = Utils.findRequiredViewAsType(source, R.id.layout_top_tips, "field 'layout_top_tips'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.leftBtn, "method 'destroy'");
        leftBtnView = view;
        // A debouncing listener drops a rapid second tap, so a double tap does not log the end
        // event twice or finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.destroy();
            }
        });
        closeTopTipsView = Utils.findRequiredView(source, R.id.img_close_top_tips, "method 'closeTips'");
        closeTopTipsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeTips();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OwnerListActivity target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.layoutFollowup = null;
        target.layout_top_tips = null;

        // Removing the listeners drops the anonymous callbacks, which still refer to the activity.
        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
        closeTopTipsView.setOnClickListener(null);
        closeTopTipsView = null;
    }
}
