/*
 * Fills the five TextView fields of a FollowUpHolder by looking each one up by ID in the source
 * view. findRequiredViewAsType fails when a view is missing or of another type, naming the field
 * in its message. unbind sets those fields and the target reference back to null. A second unbind
 * throws IllegalStateException because the target is already cleared.
 */
package com.belrario.oa.esf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class FollowUpListAdapter$FollowUpHolder_ViewBinding implements Unbinder {
  private FollowUpListAdapter.FollowUpHolder target;

  @UiThread
  public FollowUpListAdapter$FollowUpHolder_ViewBinding(FollowUpListAdapter.FollowUpHolder target,
      View source) {
    this.target = target;

    target.tvToTop = Utils.findRequiredViewAsType(source, R.id.tvToTop, "field 'tvToTop'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvWorkPlace = Utils.findRequiredViewAsType(source, R.id.tvWorkPlace, "field 'tvWorkPlace'", TextView.class);
    target.tvFollowTime = Utils.findRequiredViewAsType(source, R.id.tvFollowTime, "field 'tvFollowTime'", TextView.class);
    target.btnToTop = Utils.findRequiredViewAsType(source, R.id.btnToTop, "field 'btnToTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpListAdapter.FollowUpHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the null check above.
    this.target = null;

    target.tvToTop = null;
    target.tvContent = null;
    target.tvWorkPlace = null;
    target.tvFollowTime = null;
    target.btnToTop = null;
  }
}
