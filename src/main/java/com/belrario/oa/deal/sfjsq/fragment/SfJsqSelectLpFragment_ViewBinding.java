/*
 * Binds the fragment's annotated fields to views found by id in the inflated root, and routes
 * clicks on the estate name, unit and reference price views to showSearchView, goToSelectFh and
 * getZdj. Each lookup throws if the layout lacks the id, with a message naming the field. The
 * three clickable views are kept so that unbind can detach their listeners. unbind then nulls
 * every bound field on the fragment and may be called only once.
 */
package com.belrario.oa.deal.sfjsq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class SfJsqSelectLpFragment_ViewBinding implements Unbinder {
  private SfJsqSelectLpFragment target;

  /**
   * Kept only so that unbind can remove the click listeners from these views.
   */
  private View lpNameViewBinding;
  private View fhViewBinding;

  private View zdjViewBinding;

  @UiThread
  public SfJsqSelectLpFragment_ViewBinding(final SfJsqSelectLpFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_lp_name, "field 'tvLpName' and method 'showSearchView'");
    target.tvLpName = Utils.castView(view, R.id.tv_lp_name, "field 'tvLpName'", TextView.class);
    lpNameViewBinding = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not open two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSearchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fh, "field 'tvFh' and method 'goToSelectFh'");
    target.tvFh = Utils.castView(view, R.id.tv_fh, "field 'tvFh'", TextView.class);
    fhViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSelectFh();
      }
    });
    target.editMj = Utils.findRequiredViewAsType(source, R.id.edit_mj, "field 'editMj'", EditText.class);
    target.editTNMj = Utils.findRequiredViewAsType(source, R.id.edit_tnmj, "field 'editTNMj'", EditText.class);
    target.rlTNMj = Utils.findRequiredViewAsType(source, R.id.rl_tnmj, "field 'rlTNMj'", ConstraintLayout.class);
    target.tvWylx = Utils.findRequiredViewAsType(source, R.id.tv_wylx, "field 'tvWylx'", TextView.class);
    target.editCjj = Utils.findRequiredViewAsType(source, R.id.edit_cjj, "field 'editCjj'", EditText.class);
    target.editYfczj = Utils.findRequiredViewAsType(source, R.id.edit_yfczj, "field 'editYfczj'", EditText.class);
    target.editGhj = Utils.findRequiredViewAsType(source, R.id.edit_ghj, "field 'editGhj'", EditText.class);
    target.editPgdj = Utils.findRequiredViewAsType(source, R.id.edit_pgdj, "field 'editPgdj'", EditText.class);
    target.pgdjLayout = Utils.findRequiredViewAsType(source, R.id.pgdj_layout, "field 'pgdjLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zdj, "field 'tvZdj' and method 'getZdj'");
    target.tvZdj = Utils.castView(view, R.id.tv_zdj, "field 'tvZdj'", TextView.class);
    zdjViewBinding = view;
    // The same debouncing keeps a double tap from sending two reference price requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getZdj();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SfJsqSelectLpFragment target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLpName = null;
    target.tvFh = null;
    target.editMj = null;
    target.editTNMj = null;
    target.rlTNMj = null;
    target.tvWylx = null;
    target.editCjj = null;
    target.editYfczj = null;
    target.editGhj = null;
    target.editPgdj = null;
    target.pgdjLayout = null;
    target.tvZdj = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    lpNameViewBinding.setOnClickListener(null);
    lpNameViewBinding = null;
    fhViewBinding.setOnClickListener(null);
    fhViewBinding = null;
    zdjViewBinding.setOnClickListener(null);
    zdjViewBinding = null;
  }
}
