/*
 * Connects ModifyCustomerInfoActivity's annotated fields and click methods to views in its layout,
 * and undoes that on unbind. The constructor looks up each view by id, assigns the fields and
 * wires the back and save buttons to goBack and save through debouncing listeners. unbind nulls
 * those fields and detaches the listeners.
 */
package com.belrario.oa.hzdk.activity;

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

public class ModifyCustomerInfoActivity_ViewBinding implements Unbinder {
  private ModifyCustomerInfoActivity target;

  /**
   * Kept so unbind can remove the back button's listener; the next field does the same for the
   * save button.
   */
  private View view2131301380;

  private View view2131303631;

  @UiThread
  public ModifyCustomerInfoActivity_ViewBinding(ModifyCustomerInfoActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyCustomerInfoActivity_ViewBinding(final ModifyCustomerInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is not found, instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'goBack'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", ImageView.class);
    view2131301380 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right2_btn, "field 'right2Btn' and method 'save'");
    target.right2Btn = Utils.castView(view, R.id.right2_btn, "field 'right2Btn'", TextView.class);
    view2131303631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.viewTop, "field 'viewTop'", RelativeLayout.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.telEdit = Utils.findRequiredViewAsType(source, R.id.tel_edit, "field 'telEdit'", EditText.class);
  }
  @Override
  @CallSuper
  public void unbind() {
    ModifyCustomerInfoActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.title = null;
    target.right2Btn = null;
    target.viewTop = null;
    target.nameEdit = null;
    target.telEdit = null;

    view2131301380.setOnClickListener(null);
    view2131301380 = null;
    view2131303631.setOnClickListener(null);
    view2131303631 = null;

  }
}
