/*
 * Connects ZhuanPanActivity to its layout. The two-argument constructor looks up each bound view
 * under the given root and writes it into the activity's fields, and it attaches debounced
 * listeners so that titleRight calls commit and title_back calls destroy. unbind clears those
 * fields, detaches both listeners and can run only once. Views that the activity looks up by
 * itself are not touched here.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

@SuppressWarnings("unused")
public class ZhuanPanActivity_ViewBinding implements Unbinder {
  private ZhuanPanActivity target;

  private View view2131304799;

  private View view2131304805;

  @UiThread
  public ZhuanPanActivity_ViewBinding(ZhuanPanActivity target) {
    // With only the activity given, views are searched for under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuanPanActivity_ViewBinding(final ZhuanPanActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // titleRight is both a field and a click target, so it is found once and then cast. The same
    // view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.titleRight, "field 'titleRight' and method 'commit'");
    target.titleRight = Utils.castView(view, R.id.titleRight, "field 'titleRight'", TextView.class);
    view2131304799 = view;
    // The listener is debounced, so a repeat tap arriving before the previous one has been handled
    // is dropped instead of calling commit again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.title_more = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'title_more'", ImageView.class);
    target.tvZObj = Utils.findRequiredViewAsType(source, R.id.tvZObj, "field 'tvZObj'", TextView.class);
    target.tvLab = Utils.findRequiredViewAsType(source, R.id.tvLab, "field 'tvLab'", TextView.class);
    target.layoutReasion = Utils.findRequiredViewAsType(source, R.id.layoutReasion, "field 'layoutReasion'", RelativeLayout.class);
    target.tvReasionType = Utils.findRequiredViewAsType(source, R.id.tvReasionType, "field 'tvReasionType'", TextView.class);
    target.tvObj = Utils.findRequiredViewAsType(source, R.id.tvObj, "field 'tvObj'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.etDes, "field 'etDes'", EditText.class);
    // viewLine stays a plain View, so it needs no cast.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.layoutTransferPerson = Utils.findRequiredViewAsType(source, R.id.layoutTransferPerson, "field 'layoutTransferPerson'", RelativeLayout.class);
    target.tvTransferPerson = Utils.findRequiredViewAsType(source, R.id.tvTransferPerson, "field 'tvTransferPerson'", TextView.class);
    // title_back has no field; this view is held only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'destroy'");
    view2131304805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.destroy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuanPanActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleRight = null;
    target.title_more = null;
    target.tvZObj = null;
    target.tvLab = null;
    target.layoutReasion = null;
    target.tvReasionType = null;
    target.tvObj = null;
    target.tvPerson = null;
    target.etDes = null;
    target.viewLine = null;
    target.layoutTransferPerson = null;
    target.tvTransferPerson = null;

    // Both listeners are removed as well as the fields, so the views no longer hold the activity
    // through their anonymous listeners.
    view2131304799.setOnClickListener(null);
    view2131304799 = null;
    view2131304805.setOnClickListener(null);
    view2131304805 = null;
  }
}
