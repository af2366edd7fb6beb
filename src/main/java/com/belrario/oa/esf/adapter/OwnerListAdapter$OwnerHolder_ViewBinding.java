/*
 * Binds the eight views of an owner row to the matching OwnerHolder fields, by id, when
 * constructed with the row's view. unbind releases them again. Each lookup requires the view to
 * exist with the given type, and the quoted field name is used in the error message when it does
 * not. Binding must happen once before the fields are used, and unbind may be called only once.
 */
package com.belrario.oa.esf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class OwnerListAdapter$OwnerHolder_ViewBinding implements Unbinder {
  private OwnerListAdapter.OwnerHolder target;

  @UiThread
  public OwnerListAdapter$OwnerHolder_ViewBinding(OwnerListAdapter.OwnerHolder target, View source) {
    // The holder reference is kept so unbind can null the same fields later.
    this.target = target;

    target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextView.class);
    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'tvOwnerName'", TextView.class);
    target.tvOwnerType = Utils.findRequiredViewAsType(source, R.id.tvOwnerType, "field 'tvOwnerType'", TextView.class);
    target.tvTelPhone = Utils.findRequiredViewAsType(source, R.id.tvTelPhone, "field 'tvTelPhone'", TextView.class);
    target.tvWorkerMsg = Utils.findRequiredViewAsType(source, R.id.tvWorkerMsg, "field 'tvWorkerMsg'", TextView.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tvOperation, "field 'tvOperation'", TextView.class);
    target.operation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'operation'", FrameLayout.class);
    target.imgMoreOperation = Utils.findRequiredViewAsType(source, R.id.imgMoreOperation, "field 'imgMoreOperation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerListAdapter.OwnerHolder target = this.target;
    // The target is cleared first, so a second unbind finds null and throws, not silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.owner = null;
    target.tvOwnerName = null;
    target.tvOwnerType = null;
    target.tvTelPhone = null;
    target.tvWorkerMsg = null;
    target.tvOperation = null;
    target.operation = null;
    target.imgMoreOperation = null;
  }
}
