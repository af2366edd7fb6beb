/*
 * Connects a SearchPoiAdapter.MyViewHolder to one location row. The constructor finds four views
 * by id in the source view, tvCurrent, the name, the address and the foot line, and stores them in
 * the holder, failing if any id is missing from the layout. unbind nulls the same four fields and
 * may run only once, since a second call finds target already cleared and throws.
 */
package com.belrario.oa.xf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class SearchPoiAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SearchPoiAdapter.MyViewHolder target;

  @UiThread
  public SearchPoiAdapter$MyViewHolder_ViewBinding(SearchPoiAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvPoiName = Utils.findRequiredViewAsType(source, R.id.tv_poi_name, "field 'tvPoiName'", TextView.class);
    target.tvPoiAddress = Utils.findRequiredViewAsType(source, R.id.tv_poi_address, "field 'tvPoiAddress'", TextView.class);
    target.vFootLine = Utils.findRequiredView(source, R.id.v_foot_line, "field 'vFootLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPoiAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrent = null;
    target.tvPoiName = null;
    target.tvPoiAddress = null;
    target.vFootLine = null;
  }
}
