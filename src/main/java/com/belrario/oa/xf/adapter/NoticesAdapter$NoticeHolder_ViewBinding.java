/*
 * Connects NoticesAdapter.NoticeHolder's view fields to the views in its item layout, then clears
 * them again. The constructor looks up four views by id in source and fails if a required view is
 * missing or, for the three text fields, is not a TextView. unbind nulls those fields and can run
 * only once per binding.
 */
package com.belrario.oa.xf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class NoticesAdapter$NoticeHolder_ViewBinding implements Unbinder {
  private NoticesAdapter.NoticeHolder target;

  @UiThread
  public NoticesAdapter$NoticeHolder_ViewBinding(NoticesAdapter.NoticeHolder target, View source) {
    this.target = target;

    target.mTvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'mTvSystemTime'", TextView.class);
    target.mTvSystemTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_title, "field 'mTvSystemTitle'", TextView.class);
    target.mTvSystemDesc = Utils.findRequiredViewAsType(source, R.id.tv_system_desc, "field 'mTvSystemDesc'", TextView.class);
    // The divider is looked up as a plain View, so it has no type check.
    target.mTvSystemDivider = Utils.findRequiredView(source, R.id.tv_system_divider, "field 'mTvSystemDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticesAdapter.NoticeHolder target = this.target;
    // A second unbind call lands here and throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    target.mTvSystemTime = null;
    target.mTvSystemTitle = null;
    target.mTvSystemDesc = null;
    target.mTvSystemDivider = null;
  }
}
