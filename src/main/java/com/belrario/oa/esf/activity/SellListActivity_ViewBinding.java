/*
 * Connects a SellListActivity to its views. The constructor finds the title text, the right-hand
 * image button and the left button inside a source view, stores the first two in the activity's
 * fields, and makes a debounced click on the left button call finishPage. unbind undoes this one
 * time only: it nulls the fields and removes the click listener.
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

public class SellListActivity_ViewBinding implements Unbinder {
  private SellListActivity target;

  /**
   * Holds the left button so that unbind can remove its click listener.
   */
  private View view2131301372;

  @UiThread
  public SellListActivity_ViewBinding(SellListActivity target) {
    // With only the activity given, the search for views starts at its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellListActivity_ViewBinding(final SellListActivity target, View source) {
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
    SellListActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.right_btn = null;

    view2131301372.setOnClickListener(null);
    view2131301372 = null;
  }
}
