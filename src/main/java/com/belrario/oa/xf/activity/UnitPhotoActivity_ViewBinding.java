/*
 * Binds UnitPhotoActivity's title_back view to its onClick through a butterknife debouncing
 * listener, and undoes that on unbind. The two-argument constructor looks the view up under a
 * given root; the one-argument form uses the window's decor view.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class UnitPhotoActivity_ViewBinding implements Unbinder {
  private UnitPhotoActivity target;

  private View titleBackView;

  @UiThread
  public UnitPhotoActivity_ViewBinding(UnitPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitPhotoActivity_ViewBinding(final UnitPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if title_back is missing; the string names this binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once: a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
