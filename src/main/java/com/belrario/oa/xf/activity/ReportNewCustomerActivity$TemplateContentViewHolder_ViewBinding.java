/*
 * Fills and clears the seven view fields of ReportNewCustomerActivity's TemplateContentViewHolder,
 * and the holder's constructor starts it through ButterKnife.bind. The constructor looks up each
 * child view of an inflated template row by id and stores it on the holder. unbind drops the
 * target first and then nulls the same seven fields.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class ReportNewCustomerActivity$TemplateContentViewHolder_ViewBinding implements Unbinder {
  private ReportNewCustomerActivity.TemplateContentViewHolder target;

  @UiThread
  public ReportNewCustomerActivity$TemplateContentViewHolder_ViewBinding(
      ReportNewCustomerActivity.TemplateContentViewHolder target, View source) {
    // Kept so unbind can reach the holder; null after unbind marks the binding as cleared.
    this.target = target;

    // Each lookup is required, so a missing id throws at bind time, and the quoted field name
    // appears in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStrContent = Utils.findRequiredViewAsType(source, R.id.tv_str_content, "field 'tvStrContent'", TextView.class);
    target.etStrContent = Utils.findRequiredViewAsType(source, R.id.et_str_content, "field 'etStrContent'", EditText.class);
    target.etIntContent = Utils.findRequiredViewAsType(source, R.id.et_int_content, "field 'etIntContent'", EditText.class);
    target.etPhoneContent = Utils.findRequiredViewAsType(source, R.id.et_phone_content, "field 'etPhoneContent'", EditText.class);
    target.etDecimalContent = Utils.findRequiredViewAsType(source, R.id.et_decimal_content, "field 'etDecimalContent'", EditText.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportNewCustomerActivity.TemplateContentViewHolder target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvStrContent = null;
    target.etStrContent = null;
    target.etIntContent = null;
    target.etPhoneContent = null;
    target.etDecimalContent = null;
    target.imgRight = null;
  }
}
