/*
 * Binds each view field of NewBargainingActivity to its layout view and clears those fields again
 * on unbind. The constructor fills all nine fields from one source view, and unbind sets the same
 * fields back to null.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class NewBargainingActivity_ViewBinding implements Unbinder {
  private NewBargainingActivity target;

  @UiThread
  public NewBargainingActivity_ViewBinding(NewBargainingActivity target) {
    // Uses the window's decor view as the source, so every ID is looked up across the whole
    // inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBargainingActivity_ViewBinding(NewBargainingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.house_title_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'house_title_title'", TextView.class);
    target.house_title_right_img = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'house_title_right_img'", ImageView.class);
    target.house_title_right_txt = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'house_title_right_txt'", TextView.class);
    target.house_title_img_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'house_title_img_back'", ImageView.class);
    target.new_bargining_money = Utils.findRequiredViewAsType(source, R.id.edt_new_bargining_money, "field 'new_bargining_money'", EditText.class);
    target.new_bargaining_selling_price = Utils.findRequiredViewAsType(source, R.id.txt_new_bargaining_selling_price, "field 'new_bargaining_selling_price'", TextView.class);
    target.new_bargaining_time = Utils.findRequiredViewAsType(source, R.id.txt_new_bargaining_time, "field 'new_bargaining_time'", TextView.class);
    target.txt_new_bargining_unit_lable = Utils.findRequiredViewAsType(source, R.id.txt_new_bargining_unit_lable, "field 'txt_new_bargining_unit_lable'", TextView.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.etDes, "field 'etDes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBargainingActivity target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call fails fast instead of
    // clearing the fields a second time.
    this.target = null;

    target.house_title_title = null;
    target.house_title_right_img = null;
    target.house_title_right_txt = null;
    target.house_title_img_back = null;
    target.new_bargining_money = null;
    target.new_bargaining_selling_price = null;
    target.new_bargaining_time = null;
    target.txt_new_bargining_unit_lable = null;
    target.etDes = null;
  }
}
