/*
 * Wires CancelCooperationActivity's annotated fields and click methods to its views. The
 * constructor looks up each id in the source view and assigns the result to the activity's field,
 * failing with the given description if the id is absent. It attaches debouncing click listeners
 * that call goBack and commit. The one-argument form uses the window's decor view as the source.
 * unbind clears the fields and listeners and marks the binding as used up.
 */
package com.belrario.oa.hzdk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class CancelCooperationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the binding has already been cleared.
   */
  private CancelCooperationActivity target;

  /**
   * These two views are kept only so unbind can remove their click listeners.
   */
  private View leftTvView;
  private View right2BtnView;

  @UiThread
  public CancelCooperationActivity_ViewBinding(CancelCooperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelCooperationActivity_ViewBinding(final CancelCooperationActivity target,
      View source) {
    this.target = target;

    View view;
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_tv, "field 'leftTv' and method 'goBack'");
    target.leftTv = Utils.castView(view, R.id.left_tv, "field 'leftTv'", TextView.class);
    leftTvView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap leads to at most one goBack
    // or commit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right2_btn, "field 'right2Btn' and method 'commit'");
    target.right2Btn = Utils.castView(view, R.id.right2_btn, "field 'right2Btn'", TextView.class);
    right2BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelCooperationActivity target = this.target;
    // A second unbind call throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.leftTv = null;
    target.title = null;
    target.rightBtn = null;
    target.right2Btn = null;
    target.content = null;

    // Detaching the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    leftTvView.setOnClickListener(null);
    leftTvView = null;
    right2BtnView.setOnClickListener(null);
    right2BtnView = null;
  }
}
