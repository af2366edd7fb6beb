/*
 * Finds CommissionActivity's nine view fields in its layout and stores them on the activity. Only
 * the back arrow gets a click listener, which calls the activity's back method. unbind nulls every
 * field and removes that listener, and it may run only once.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;
import com.belrario.widget.MyListView;

public class CommissionActivity_ViewBinding implements Unbinder {
  private CommissionActivity target;

  private View titleBackView;

  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target) {
    // Binding an activity searches from its decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionActivity_ViewBinding(final CommissionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing; the quoted field and method names appear in that
    // error text.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'back'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    // Kept only so unbind can detach the listener again.
    titleBackView = view;
    // ButterKnife's debouncing listener drops a tap that follows another too closely, so back() is
    // not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The remaining views have no handlers, so each is found and cast in one typed lookup.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'mTitleMore'", ImageView.class);
    target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'mTitleRight'", TextView.class);
    target.mCommission = Utils.findRequiredViewAsType(source, R.id.commission, "field 'mCommission'", TextView.class);
    target.mCommissionListView = Utils.findRequiredViewAsType(source, R.id.commissionListView, "field 'mCommissionListView'", MyListView.class);
    target.mLayoutCommission = Utils.findRequiredViewAsType(source, R.id.layoutCommission, "field 'mLayoutCommission'", LinearLayout.class);
    target.mTvNoRewards = Utils.findRequiredViewAsType(source, R.id.tv_noRewards, "field 'mTvNoRewards'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionActivity target = this.target;
    // A null target means unbind already ran; calling it twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled on the activity so the views are not reachable through it after
    // unbinding.
    target.mTitleBack = null;
    target.mTitle = null;
    target.mTitleMore = null;
    target.mTitleSearch = null;
    target.mTitleRight = null;
    target.mCommission = null;
    target.mCommissionListView = null;
    target.mLayoutCommission = null;
    target.mTvNoRewards = null;

    // Clearing the listener drops the listener's reference to the activity held by the back-arrow
    // view.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
