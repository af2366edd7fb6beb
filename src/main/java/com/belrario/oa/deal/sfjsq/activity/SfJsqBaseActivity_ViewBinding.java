/*
 * Connects the activity's annotated view fields to the views in its layout, and wires the back and
 * next views to goBack and gonext. The one-argument constructor searches the window's decor view.
 * findRequiredView throws when a required id is missing, so a layout without one of these ids
 * fails at bind time. unbind reverses every assignment and must be called only once.
 */
package com.belrario.oa.deal.sfjsq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class SfJsqBaseActivity_ViewBinding implements Unbinder {
  private SfJsqBaseActivity target;

  /**
   * These view references are kept only so unbind can detach the click listeners.
   */
  private View titleBackView;

  private View btnNextView;

  @UiThread
  public SfJsqBaseActivity_ViewBinding(SfJsqBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SfJsqBaseActivity_ViewBinding(final SfJsqBaseActivity target, View source) {
    this.target = target;

    View view;
    // The same view is used both as the titleBack field and as the click target, so it is looked
    // up once.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'goBack'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs, so a fast double
    // tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.mMainScroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'mMainScroll'", ScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'titleMore'", ImageView.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", TextView.class);
    target.recyclerviewIndex = Utils.findRequiredViewAsType(source, R.id.recyclerview_index, "field 'recyclerviewIndex'", RecyclerView.class);
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'gonext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gonext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SfJsqBaseActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.mMainScroll = null;
    target.title = null;
    target.titleMore = null;
    target.titleSearch = null;
    target.titleRight = null;
    target.recyclerviewIndex = null;
    target.idContent = null;
    target.btnNext = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
