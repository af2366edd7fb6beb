/*
 * Connects ReportTypeActivity's views to its fields and sends clicks on left_btn to its click
 * method. The one-argument constructor searches the window's decor view. The two-argument
 * constructor finds each required view by id. unbind clears the fields and the listener.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class ReportTypeActivity_ViewBinding implements Unbinder {
  private ReportTypeActivity target;

  /**
   * Holds the left_btn view so that unbind can detach the click listener it set.
   */
  private View view7f091404;

  @UiThread
  public ReportTypeActivity_ViewBinding(ReportTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportTypeActivity_ViewBinding(final ReportTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn' and method 'click'");
    target.mLeftBtn = Utils.castView(view, R.id.left_btn, "field 'mLeftBtn'", ImageView.class);
    view7f091404 = view;
    // A DebouncingOnClickListener wraps the call, so it collapses rapid repeat taps before they
    // reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTypeActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftBtn = null;
    target.mTitle = null;
    target.recyclerview = null;

    view7f091404.setOnClickListener(null);
    view7f091404 = null;
  }
}
