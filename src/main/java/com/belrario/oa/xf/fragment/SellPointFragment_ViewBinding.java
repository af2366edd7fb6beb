/*
 * Connects a SellPointFragment's layout to its fields. The constructor looks up eight views by id
 * in the given root and assigns each to its field: six TextViews and two LinearLayouts. It fails
 * through ButterKnife's required-view check if any id is missing or has the wrong type. unbind()
 * then nulls those fields so the fragment no longer holds the views.
 */
package com.belrario.oa.xf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class SellPointFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value means the bindings are already
   * gone.
   */
  private SellPointFragment target;

  @UiThread
  public SellPointFragment_ViewBinding(SellPointFragment target, View source) {
    this.target = target;

    target.mTvJieShao = Utils.findRequiredViewAsType(source, R.id.tvJieShao, "field 'mTvJieShao'", TextView.class);
    target.mTvMaiDian = Utils.findRequiredViewAsType(source, R.id.tvMaiDian, "field 'mTvMaiDian'", TextView.class);
    target.mTvPeitao = Utils.findRequiredViewAsType(source, R.id.tvPeitao, "field 'mTvPeitao'", TextView.class);
    target.mTvTranfic = Utils.findRequiredViewAsType(source, R.id.tvTranfic, "field 'mTvTranfic'", TextView.class);
    target.mTvJcZx = Utils.findRequiredViewAsType(source, R.id.tvJcZx, "field 'mTvJcZx'", TextView.class);
    target.mTvLcQk = Utils.findRequiredViewAsType(source, R.id.tvLcQk, "field 'mTvLcQk'", TextView.class);
    target.mLayoutDesc = Utils.findRequiredViewAsType(source, R.id.layout_desc, "field 'mLayoutDesc'", LinearLayout.class);
    target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'mLayoutNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellPointFragment target = this.target;
    // A second unbind() call lands here, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind() fails at the
    // check above.
    this.target = null;

    target.mTvJieShao = null;
    target.mTvMaiDian = null;
    target.mTvPeitao = null;
    target.mTvTranfic = null;
    target.mTvJcZx = null;
    target.mTvLcQk = null;
    target.mLayoutDesc = null;
    target.mLayoutNodata = null;
  }
}
