/*
 * Connects a ReportTypeAdapter.MyViewHolder to its row views. The constructor finds the name text
 * and the foot line by id in the source view and stores them in the holder, failing if either id
 * is absent. unbind nulls both fields and may run only once, because a second call finds target
 * already cleared and throws.
 */
package com.belrario.oa.xf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class ReportTypeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReportTypeAdapter.MyViewHolder target;

  @UiThread
  public ReportTypeAdapter$MyViewHolder_ViewBinding(ReportTypeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.vFootLine = Utils.findRequiredView(source, R.id.v_foot_line, "field 'vFootLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTypeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.vFootLine = null;
  }
}
