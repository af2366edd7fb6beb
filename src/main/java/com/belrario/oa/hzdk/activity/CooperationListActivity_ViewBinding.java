package com.belrario.oa.hzdk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

/**
 * Binds the activity's annotated fields and the leftBtn click; unbind reverses both.
 */
public class CooperationListActivity_ViewBinding implements Unbinder {
  private CooperationListActivity target;

  private View view7f0913fc;

  @UiThread
  public CooperationListActivity_ViewBinding(CooperationListActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperationListActivity_ViewBinding(final CooperationListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'left_btn' and method 'finishPage'");
    target.left_btn = Utils.castView(view, R.id.leftBtn, "field 'left_btn'", ImageView.class);
    view7f0913fc = view;
    // Drops repeated clicks that arrive in quick succession, so finishPage is not run twice from
    // one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishPage();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'mTitle'", TextView.class);
    target.right_btn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'right_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperationListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_btn = null;
    target.mTitle = null;
    target.right_btn = null;

    // view7f0913fc holds the leftBtn view so its listener can be removed here.
    view7f0913fc.setOnClickListener(null);
    view7f0913fc = null;
  }
}
