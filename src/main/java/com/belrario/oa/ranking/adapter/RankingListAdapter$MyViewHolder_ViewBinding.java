/*
 * Connects a RankingListAdapter.MyViewHolder to the views of one inflated row and later breaks
 * that link. The constructor looks up each view by id in the row and stores it in the matching
 * holder field. unbind clears the stored target and then every one of those fields. Each instance
 * binds one holder once and can be unbound only once.
 */
package com.belrario.oa.ranking.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.belrario.oa.R;

public class RankingListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RankingListAdapter.MyViewHolder target;

  @UiThread
  public RankingListAdapter$MyViewHolder_ViewBinding(RankingListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the requested type. A missing view, or one of another type,
    // makes ButterKnife's Utils throw, and the quoted field description appears in the message.
    target.layout_ranking = Utils.findRequiredViewAsType(source, R.id.layout_ranking, "field 'layout_ranking'", LinearLayout.class);
    target.mUnreadMsgNumber = Utils.findRequiredViewAsType(source, R.id.number_tip, "field 'mUnreadMsgNumber'", BGABadgeTextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_depar = Utils.findRequiredViewAsType(source, R.id.tv_depar, "field 'tv_depar'", TextView.class);
    target.tv_money1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tv_money1'", TextView.class);
    target.tv_money2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tv_money2'", TextView.class);
    target.tv_sequential = Utils.findRequiredViewAsType(source, R.id.tv_sequential, "field 'tv_sequential'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListAdapter.MyViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null here and fails
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_ranking = null;
    target.mUnreadMsgNumber = null;
    target.tv_name = null;
    target.tv_depar = null;
    target.tv_money1 = null;
    target.tv_money2 = null;
    target.tv_sequential = null;
    target.iv_arrow = null;
  }
}
