/*
 * Looks up each required view in the source layout, casts it to its declared type and stores it in
 * the matching field of the fragment. Three of those views also get click listeners that call
 * methods on the fragment. unbind reverses all of this: it nulls every bound field, detaches the
 * three listeners and drops the target. The constructor runs on the UI thread once the layout
 * exists, and unbind may run only once per binding.
 */
package com.belrario.oa.deal.guide.fragment;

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

public class SelectLpFragment_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can reach the fragment's fields; unbind sets it to null, and that
   * null is how a second unbind is detected.
   */
  private SelectLpFragment target;

  /**
   * The clickable views are also kept here so that unbind can still remove their listeners after
   * the fragment's own fields have been nulled.
   */
  private View tvLpNameView;
  private View tvFhView;
  private View tvZdjView;

  @UiThread
  public SelectLpFragment_ViewBinding(final SelectLpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string is used
    // in that error message. Each clickable view goes through the same steps: find, cast into the
    // field, remember the view, then attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_lp_name, "field 'tvLpName' and method 'showSearchView'");
    target.tvLpName = Utils.castView(view, R.id.tv_lp_name, "field 'tvLpName'", TextView.class);
    tvLpNameView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one burst of clicks reaches
    // showSearchView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchView();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call and fails if the view is
    // missing or has a different type.
    target.mTnmjTitle = Utils.findRequiredViewAsType(source, R.id.tnmj_title, "field 'mTnmjTitle'", TextView.class);
    target.mTnmjCount = Utils.findRequiredViewAsType(source, R.id.tnmj_count, "field 'mTnmjCount'", TextView.class);
    target.mLpinfoLayout = Utils.findRequiredViewAsType(source, R.id.lpinfo_layout, "field 'mLpinfoLayout'", LinearLayout.class);
    target.mRjlTitle = Utils.findRequiredViewAsType(source, R.id.rjl_title, "field 'mRjlTitle'", TextView.class);
    target.mRjlCount = Utils.findRequiredViewAsType(source, R.id.rjl_count, "field 'mRjlCount'", TextView.class);
    target.mRjlLayout = Utils.findRequiredViewAsType(source, R.id.rjl_layout, "field 'mRjlLayout'", LinearLayout.class);
    // Same find, cast, remember and listen steps as above, this time routing clicks to
    // goToSelectFh.
    view = Utils.findRequiredView(source, R.id.tv_fh, "field 'tvFh' and method 'goToSelectFh'");
    target.tvFh = Utils.castView(view, R.id.tv_fh, "field 'tvFh'", TextView.class);
    tvFhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSelectFh();
      }
    });
    target.editMj = Utils.findRequiredViewAsType(source, R.id.edit_mj, "field 'editMj'", EditText.class);
    target.editTNMj = Utils.findRequiredViewAsType(source, R.id.edit_tnmj, "field 'editTNMj'", EditText.class);
    target.rlTNMj = Utils.findRequiredViewAsType(source, R.id.rl_tnmj, "field 'rlTNMj'", ConstraintLayout.class);
    target.tvWylx = Utils.findRequiredViewAsType(source, R.id.tv_wylx, "field 'tvWylx'", TextView.class);
    target.tvTdyt = Utils.findRequiredViewAsType(source, R.id.tv_tdyt, "field 'tvTdyt'", TextView.class);
    target.editCjj = Utils.findRequiredViewAsType(source, R.id.edit_cjj, "field 'editCjj'", EditText.class);
    target.editYfczj = Utils.findRequiredViewAsType(source, R.id.edit_yfczj, "field 'editYfczj'", EditText.class);
    target.editGhj = Utils.findRequiredViewAsType(source, R.id.edit_ghj, "field 'editGhj'", EditText.class);
    target.tvZrfs = Utils.findRequiredViewAsType(source, R.id.tv_zrfs, "field 'tvZrfs'", TextView.class);
    target.editPgdj = Utils.findRequiredViewAsType(source, R.id.edit_pgdj, "field 'editPgdj'", EditText.class);
    target.pgdjLayout = Utils.findRequiredViewAsType(source, R.id.pgdj_layout, "field 'pgdjLayout'", LinearLayout.class);
    target.yjLayout = Utils.findRequiredViewAsType(source, R.id.yjLayout, "field 'yjLayout'", LinearLayout.class);
    target.editKhyj = Utils.findRequiredViewAsType(source, R.id.edit_khyj, "field 'editKhyj'", EditText.class);
    target.editYzyj = Utils.findRequiredViewAsType(source, R.id.edit_yzyj, "field 'editYzyj'", EditText.class);
    // Same pattern again, with clicks routed to getZdj.
    view = Utils.findRequiredView(source, R.id.tv_zdj, "field 'tvZdj' and method 'getZdj'");
    target.tvZdj = Utils.castView(view, R.id.tv_zdj, "field 'tvZdj'", TextView.class);
    tvZdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getZdj();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local before it is cleared, so the null check and the clearing act
    // on the same reference.
    SelectLpFragment target = this.target;
    // Binding twice is allowed, but unbinding twice fails loudly instead of writing nulls into a
    // fragment that has no binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to views that are about to be discarded,
    // so the fragment must not use these fields after unbind.
    target.tvLpName = null;
    target.mTnmjTitle = null;
    target.mTnmjCount = null;
    target.mLpinfoLayout = null;
    target.mRjlTitle = null;
    target.mRjlCount = null;
    target.mRjlLayout = null;
    target.tvFh = null;
    target.editMj = null;
    target.editTNMj = null;
    target.rlTNMj = null;
    target.tvWylx = null;
    target.tvTdyt = null;
    target.editCjj = null;
    target.editYfczj = null;
    target.editGhj = null;
    target.tvZrfs = null;
    target.editPgdj = null;
    target.pgdjLayout = null;
    target.yjLayout = null;
    target.editKhyj = null;
    target.editYzyj = null;
    target.tvZdj = null;

    // Removing the listeners breaks the link from each view back to the anonymous listener, which
    // in turn holds target.
    tvLpNameView.setOnClickListener(null);
    tvLpNameView = null;
    tvFhView.setOnClickListener(null);
    tvFhView = null;
    tvZdjView.setOnClickListener(null);
    tvZdjView = null;
  }
}
