/*
 * Fills the four view fields of an AroundPoiAdapter.MyViewHolder from a row view by resource id
 * and clears them again on unbind, attaching no listeners. A second unbind throws
 * IllegalStateException because the first one nulls the stored target.
 */
package com.belrario.oa.xf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class AroundPoiAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AroundPoiAdapter.MyViewHolder target;

  @UiThread
  public AroundPoiAdapter$MyViewHolder_ViewBinding(AroundPoiAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvPoiName = Utils.findRequiredViewAsType(source, R.id.tv_poi_name, "field 'tvPoiName'", TextView.class);
    target.tvPoiAddress = Utils.findRequiredViewAsType(source, R.id.tv_poi_address, "field 'tvPoiAddress'", TextView.class);
    // vFootLine is kept as a plain View, so no widget type is checked.
    target.vFootLine = Utils.findRequiredView(source, R.id.v_foot_line, "field 'vFootLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AroundPoiAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrent = null;
    target.tvPoiName = null;
    target.tvPoiAddress = null;
    target.vFootLine = null;
  }
}
