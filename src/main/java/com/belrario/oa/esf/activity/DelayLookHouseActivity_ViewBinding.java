/*
 * Binds the views of DelayLookHouseActivity into its fields, sends clicks on four of them to the
 * activity's onClick, and undoes all of this in unbind. The two-argument constructor finds each
 * view by id in the source tree, casts it to the field's type and stores it on the target. For the
 * four clickable views it also keeps the view in a field of this class, so unbind can later remove
 * the listener. unbind may run only once, and after it the activity's bound fields are null.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class DelayLookHouseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the binding has already been
   * released.
   */
  private DelayLookHouseActivity target;

  /**
   * The back view is kept only so that unbind can remove its click listener. The next three fields
   * follow the same pattern.
   */
  private View view2131304805;

  private View view2131300739;

  private View view2131300738;

  private View view2131296807;

  @UiThread
  public DelayLookHouseActivity_ViewBinding(DelayLookHouseActivity target) {
    // Uses the window's decor view as the search root, so every bound view must sit somewhere in
    // the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelayLookHouseActivity_ViewBinding(final DelayLookHouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView throws if the view is not an
    // ImageView. A layout mismatch therefore fails here at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    view2131304805 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onClick once. All four click targets share the activity's single
    // onClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler are found and cast in one step.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'mTitleMore'", ImageView.class);
    target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'mTitleRight'", TextView.class);
    target.mTvDelayReason = Utils.findRequiredViewAsType(source, R.id.tv_delay_reason, "field 'mTvDelayReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_delay_reason, "field 'mLayoutDelayReason' and method 'onClick'");
    target.mLayoutDelayReason = Utils.castView(view, R.id.layout_delay_reason, "field 'mLayoutDelayReason'", RelativeLayout.class);
    view2131300739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDelayDay = Utils.findRequiredViewAsType(source, R.id.tv_delay_day, "field 'mTvDelayDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_delay_day, "field 'mLayoutDelayDay' and method 'onClick'");
    target.mLayoutDelayDay = Utils.castView(view, R.id.layout_delay_day, "field 'mLayoutDelayDay'", RelativeLayout.class);
    view2131300738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDelaySetNotice = Utils.findRequiredViewAsType(source, R.id.tv_delay_set_notice, "field 'mTvDelaySetNotice'", TextView.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat, "field 'mSwitchCompat'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityDelayLookHouse = Utils.findRequiredViewAsType(source, R.id.activity_delay_look_house, "field 'mActivityDelayLookHouse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelayLookHouseActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call trips the check above.
    this.target = null;

    target.mTitleBack = null;
    target.mTitle = null;
    target.mTitleMore = null;
    target.mTitleSearch = null;
    target.mTitleRight = null;
    target.mTvDelayReason = null;
    target.mLayoutDelayReason = null;
    target.mTvDelayDay = null;
    target.mLayoutDelayDay = null;
    target.mTvDelaySetNotice = null;
    target.mSwitchCompat = null;
    target.mBtnCommit = null;
    target.mActivityDelayLookHouse = null;

    // Removing the anonymous listeners, which hold the activity, stops these views from keeping it
    // reachable through them.
    view2131304805.setOnClickListener(null);
    view2131304805 = null;
    view2131300739.setOnClickListener(null);
    view2131300739 = null;
    view2131300738.setOnClickListener(null);
    view2131300738 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
  }
}
