/*
 * Binds the view fields of CancelLookHouseActivity from its layout and sends clicks on the back
 * arrow and the submit button to the activity's onClick. Each lookup requires the view to exist.
 * Both clicked views are kept in fields so unbind can remove their listeners, null the activity's
 * view fields and drop its target.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.ui.library.widget.TagGroup;
import com.belrario.oa.R;

public class CancelLookHouseActivity_ViewBinding implements Unbinder {
  private CancelLookHouseActivity target;

  private View titleBackView;
  private View submitView;

  @UiThread
  public CancelLookHouseActivity_ViewBinding(CancelLookHouseActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelLookHouseActivity_ViewBinding(final CancelLookHouseActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    // The view is kept so unbind can detach its click listener later.
    titleBackView = view;
    // ButterKnife's debouncing listener drops a second tap that comes right after the first, so
    // submit does not fire twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A typed lookup finds the view and casts it to TextView in one step.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'tagGroup'", TagGroup.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'subMit' and method 'onClick'");
    target.subMit = Utils.castView(view, R.id.submit, "field 'subMit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etOther = Utils.findRequiredViewAsType(source, R.id.etOther, "field 'etOther'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelLookHouseActivity target = this.target;
    // Bindings can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.topTitle = null;
    target.tvCancel = null;
    target.tagGroup = null;
    target.subMit = null;
    target.etOther = null;

    // Removing the listeners stops these views from keeping references to the activity after
    // unbind.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
