/*
 * Connects an XfBaobeiListAdapter.XFViewHolder to the views of one list row. The constructor finds
 * nine views by id in the source view, eight TextViews and the paicheLayout RelativeLayout, and
 * stores them in the holder's public fields, failing if any id is absent from the layout.
 * XFViewHolder calls ButterKnife.bind before adding its click listeners because mTvDaiKan and
 * paicheAffirm stay null until this constructor has filled them. unbind nulls all nine fields and
 * throws on a second call, since target is already cleared.
 */
package com.belrario.oa.xf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class XfBaobeiListAdapter$XFViewHolder_ViewBinding implements Unbinder {
  private XfBaobeiListAdapter.XFViewHolder target;

  @UiThread
  public XfBaobeiListAdapter$XFViewHolder_ViewBinding(XfBaobeiListAdapter.XFViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'mTvState'", TextView.class);
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'mTvTel'", TextView.class);
    target.mTvDaiKan = Utils.findRequiredViewAsType(source, R.id.tvDaiKan, "field 'mTvDaiKan'", TextView.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tvHouseName, "field 'mTvHouseName'", TextView.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tvLine, "field 'mTvLine'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.paicheLayout = Utils.findRequiredViewAsType(source, R.id.paicheLayout, "field 'paicheLayout'", RelativeLayout.class);
    target.paicheAffirm = Utils.findRequiredViewAsType(source, R.id.paicheAffirm, "field 'paicheAffirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XfBaobeiListAdapter.XFViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvState = null;
    target.mTvTel = null;
    target.mTvDaiKan = null;
    target.mTvHouseName = null;
    target.mTvLine = null;
    target.mTvDate = null;
    target.paicheLayout = null;
    target.paicheAffirm = null;
  }
}
