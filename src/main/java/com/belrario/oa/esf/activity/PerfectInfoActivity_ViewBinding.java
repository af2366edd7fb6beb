/*
 * Connects PerfectInfoActivity to its layout by finding 15 views (the title bar, the five
 * selection rows with their text fields, and the commit button) and storing them in the activity's
 * fields. It wires no click handlers; the activity adds its own listeners in initListener after
 * binding. unbind sets the same 15 fields back to null.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; the null value marks the bindings as already
     * released.
     */
    private PerfectInfoActivity target;

    @UiThread
    public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
        // Looks inside the window's decor view, so it must be called after setContentView; an
        // earlier call would find none of the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View view) {
        this.target = target;

        // Every lookup is required: if any of the 15 ids is missing from the layout, or belongs to
        // a view of another type, the constructor throws an exception that names the field, so the
        // layout and these fields must change together.
        target.title_back = Utils.findRequiredViewAsType(view, R.id.title_back, "field 'title_back'", ImageView.class);
        target.title_more = Utils.findRequiredViewAsType(view, R.id.title_more, "field 'title_more'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(view, R.id.titleRight, "field 'titleRight'", TextView.class);
        target.channelLayout = Utils.findRequiredViewAsType(view, R.id.channelLayout, "field 'channelLayout'", RelativeLayout.class);
        target.channelText = Utils.findRequiredViewAsType(view, R.id.channelText, "field 'channelText'", TextView.class);
        target.watchHouseLayout = Utils.findRequiredViewAsType(view, R.id.watchHouseLayout, "field 'watchHouseLayout'", RelativeLayout.class);
        target.watchHouseTypeText = Utils.findRequiredViewAsType(view, R.id.watchHouseTypeText, "field 'watchHouseTypeText'", TextView.class);
        target.decorationLayout = Utils.findRequiredViewAsType(view, R.id.decorationLayout, "field 'decorationLayout'", RelativeLayout.class);
        target.decorationText = Utils.findRequiredViewAsType(view, R.id.decorationText, "field 'decorationText'", TextView.class);
        target.houseNowStatusLayout = Utils.findRequiredViewAsType(view, R.id.houseNowStatusLayout, "field 'houseNowStatusLayout'", RelativeLayout.class);
        target.houseNowStatusText = Utils.findRequiredViewAsType(view, R.id.houseNowStatusText, "field 'houseNowStatusText'", TextView.class);
        target.propertyRightLayout = Utils.findRequiredViewAsType(view, R.id.propertyRightLayout, "field 'propertyRightLayout'", RelativeLayout.class);
        target.propertyRightText = Utils.findRequiredViewAsType(view, R.id.propertyRightText, "field 'propertyRightText'", TextView.class);
        // btn_commit is bound in both launch modes; initData only changes its visibility, so the
        // layout must always contain it.
        target.btn_commit = Utils.findRequiredViewAsType(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PerfectInfoActivity target = this.target;
        // A second call fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once cleared, any later code in the activity that touches these views, such as a late
        // handler message, would hit a null field.
        target.title_back = null;
        target.title_more = null;
        target.title = null;
        target.titleRight = null;
        target.channelLayout = null;
        target.channelText = null;
        target.watchHouseLayout = null;
        target.watchHouseTypeText = null;
        target.decorationLayout = null;
        target.decorationText = null;
        target.houseNowStatusLayout = null;
        target.houseNowStatusText = null;
        target.propertyRightLayout = null;
        target.propertyRightText = null;
        target.btn_commit = null;
    }
}
