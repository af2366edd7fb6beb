/*
 * Binds DealyLookHouseListActivity's title bar, content frame and root layout into its fields, and
 * sends clicks on the back arrow to the activity's back method. Each required view is looked up by
 * id and cast to the field's type. unbind must be called exactly once to clear them.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class DealyLookHouseListActivity_ViewBinding implements Unbinder {
  private DealyLookHouseListActivity target;

  /**
   * The only view given a listener, kept so unbind can remove it.
   */
  private View titleBackView;

  @UiThread
  public DealyLookHouseListActivity_ViewBinding(DealyLookHouseListActivity target) {
    // Uses the decor view so that lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealyLookHouseListActivity_ViewBinding(final DealyLookHouseListActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so the exception raised for a missing id
    // says which binding needs it.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'back'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'mTitleMore'", ImageView.class);
    target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'mTitleRight'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    target.mActivityDealyLookHouseList = Utils.findRequiredViewAsType(source, R.id.activity_dealy_look_house_list, "field 'mActivityDealyLookHouseList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealyLookHouseListActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here rather than touch the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitle = null;
    target.mTitleMore = null;
    target.mTitleSearch = null;
    target.mTitleRight = null;
    target.mContent = null;
    target.mActivityDealyLookHouseList = null;

    // Detaching the listener ends its hold on the activity through the captured target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
