/*
 * Connects BaobeiSuccessActivity's annotated fields to views looked up by id and routes clicks on
 * the right title to target.onClick. The constructor assigns each field, throwing if a required
 * view is absent or of the wrong type. It keeps the clickable view so unbind can detach its
 * listener and null every field. Unbinding a second time throws.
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

public class BaobeiSuccessActivity_ViewBinding implements Unbinder {
  private BaobeiSuccessActivity target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor.
   */
  private View titleRightClickView;

  @UiThread
  public BaobeiSuccessActivity_ViewBinding(BaobeiSuccessActivity target) {
    // Uses the window's decor view as the lookup root for the single-argument form.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaobeiSuccessActivity_ViewBinding(final BaobeiSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'mTitleMore'", ImageView.class);
    target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", ImageView.class);
    // Found as a plain view first so the same instance can be cast for the field and then given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.titleRight, "field 'mTitleRight' and method 'onClick'");
    target.mTitleRight = Utils.castView(view, R.id.titleRight, "field 'mTitleRight'", TextView.class);
    titleRightClickView = view;
    // Debounced, so further taps are ignored until the current tap has been handled and the event
    // is not posted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBaobeiSuccessIcon = Utils.findRequiredViewAsType(source, R.id.baobei_success_icon, "field 'mBaobeiSuccessIcon'", ImageView.class);
    target.mBaobeiSuccessText = Utils.findRequiredViewAsType(source, R.id.baobei_success_text, "field 'mBaobeiSuccessText'", TextView.class);
    // Bound as a plain View, so no type cast or type check is applied.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
    target.mProjectNameDesc = Utils.findRequiredViewAsType(source, R.id.projectNameDesc, "field 'mProjectNameDesc'", TextView.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'mProjectName'", TextView.class);
    target.mProjectNameContainer = Utils.findRequiredViewAsType(source, R.id.projectNameContainer, "field 'mProjectNameContainer'", LinearLayout.class);
    target.mProjectTimeDesc = Utils.findRequiredViewAsType(source, R.id.projectTimeDesc, "field 'mProjectTimeDesc'", TextView.class);
    target.mProjectTime = Utils.findRequiredViewAsType(source, R.id.projectTime, "field 'mProjectTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaobeiSuccessActivity target = this.target;
    // Guards against a repeated unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitle = null;
    target.mTitleMore = null;
    target.mTitleSearch = null;
    target.mTitleRight = null;
    target.mBaobeiSuccessIcon = null;
    target.mBaobeiSuccessText = null;
    target.mBottomLine = null;
    target.mProjectNameDesc = null;
    target.mProjectName = null;
    target.mProjectNameContainer = null;
    target.mProjectTimeDesc = null;
    target.mProjectTime = null;

    // The listener captures target, so removing it stops the view from keeping the activity
    // reachable.
    titleRightClickView.setOnClickListener(null);
    titleRightClickView = null;
  }
}
