/*
 * Connects WskListActivity to its layout. The constructor looks up the title and right-button
 * views and stores them in the activity's fields, and it gives the left button a debounced click
 * listener that calls finishPage. unbind reverses both steps and can run only once.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

@SuppressWarnings("unused")
public class WskListActivity_ViewBinding implements Unbinder {
  private WskListActivity target;

  private View view2131301372;

  @UiThread
  public WskListActivity_ViewBinding(WskListActivity target) {
    // With only the activity given, views are searched for under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WskListActivity_ViewBinding(final WskListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'mTitle'", TextView.class);
    target.right_btn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'right_btn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "method 'finishPage'");
    view2131301372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WskListActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.right_btn = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view2131301372.setOnClickListener(null);
    view2131301372 = null;
  }
}
