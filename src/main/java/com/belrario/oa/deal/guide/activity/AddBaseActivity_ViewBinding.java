/*
 * Connects `AddBaseActivity`'s view fields to the views in its layout by id, and sends clicks on
 * the back and next views to `goBack` and `gonext`. `unbind` reverses this once: it clears the
 * fields and listeners, and it throws if called again.
 */
package com.belrario.oa.deal.guide.activity;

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

public class AddBaseActivity_ViewBinding implements Unbinder {
  private AddBaseActivity target;

  /**
   * Hold the two clickable views so that `unbind` can detach their listeners.
   */
  private View view2131304805;
  private View view2131296854;

  @UiThread
  public AddBaseActivity_ViewBinding(AddBaseActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBaseActivity_ViewBinding(final AddBaseActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails with the given description if the id is absent, so a layout missing
    // any of these views stops binding at once.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'goBack'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131304805 = view;
    // The debouncing listener suppresses repeated clicks in quick succession before calling
    // `goBack`, and likewise `gonext` further down.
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
    view2131296854 = view;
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
    AddBaseActivity target = this.target;
    // Clearing `target` first makes a second call to `unbind` hit this exception instead of
    // touching views that are already released.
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

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131304805.setOnClickListener(null);
    view2131304805 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
  }
}
