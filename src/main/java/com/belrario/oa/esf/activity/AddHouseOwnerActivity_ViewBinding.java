/*
 * Binds the views of AddHouseOwnerActivity into its fields, searching a source view that defaults
 * to the activity's window decor view. Every lookup is required, so a missing id fails immediately
 * with a message naming the field. titleRight is wired to commit() and title_back to destroy()
 * through debouncing click listeners. unbind nulls every bound field and detaches both listeners,
 * and it can run only once per binding.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

public class AddHouseOwnerActivity_ViewBinding implements Unbinder {
  private AddHouseOwnerActivity target;

  /**
   * Kept so that unbind can detach the commit listener from titleRight.
   */
  private View view2131304799;

  /**
   * Kept so that unbind can detach the destroy listener from title_back.
   */
  private View view2131304805;

  @UiThread
  public AddHouseOwnerActivity_ViewBinding(AddHouseOwnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHouseOwnerActivity_ViewBinding(final AddHouseOwnerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source, naming the field in the
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleRight, "field 'titleRight' and method 'commit'");
    target.titleRight = Utils.castView(view, R.id.titleRight, "field 'titleRight'", TextView.class);
    view2131304799 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not run commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    target.title_more = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'title_more'", ImageView.class);
    target.ownerTextType = Utils.findRequiredViewAsType(source, R.id.ownerTextType, "field 'ownerTextType'", TextView.class);
    target.ownerTypeLayout = Utils.findRequiredViewAsType(source, R.id.ownerTypeLayout, "field 'ownerTypeLayout'", RelativeLayout.class);
    target.etSurname = Utils.findRequiredViewAsType(source, R.id.etSurname, "field 'etSurname'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.layoutCardType = Utils.findRequiredViewAsType(source, R.id.layoutCardType, "field 'layoutCardType'", RelativeLayout.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tvCardType, "field 'tvCardType'", TextView.class);
    // The field name differs from the view id it is bound to, lable16.
    target.tvCardTypeHeadTitle = Utils.findRequiredViewAsType(source, R.id.lable16, "field 'tvCardTypeHeadTitle'", TextView.class);
    target.etIDCardNumber = Utils.findRequiredViewAsType(source, R.id.etIDCardNumber, "field 'etIDCardNumber'", EditText.class);
    target.llCredentialLayout = Utils.findRequiredViewAsType(source, R.id.credentialsLayout, "field 'llCredentialLayout'", LinearLayout.class);
    target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layoutContact, "field 'layoutContact'", LinearLayout.class);
    target.tvAddContactFromContact = Utils.findRequiredViewAsType(source, R.id.tvAddContactFromContact, "field 'tvAddContactFromContact'", TextView.class);
    target.tvAddContact = Utils.findRequiredViewAsType(source, R.id.tvAddContact, "field 'tvAddContact'", TextView.class);
    target.segmentControlView = Utils.findRequiredViewAsType(source, R.id.segment_gender, "field 'segmentControlView'", SegmentControlView.class);
    // title_back is not stored in a field of the activity; it is only wired to destroy().
    view = Utils.findRequiredView(source, R.id.title_back, "method 'destroy'");
    view2131304805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.destroy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHouseOwnerActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleRight = null;
    target.title_more = null;
    target.ownerTextType = null;
    target.ownerTypeLayout = null;
    target.etSurname = null;
    target.etName = null;
    target.layoutCardType = null;
    target.tvCardType = null;
    target.tvCardTypeHeadTitle = null;
    target.etIDCardNumber = null;
    target.llCredentialLayout = null;
    target.layoutContact = null;
    target.tvAddContactFromContact = null;
    target.tvAddContact = null;
    target.segmentControlView = null;

    // Removing the listeners releases the anonymous listeners that hold a reference to the
    // activity.
    view2131304799.setOnClickListener(null);
    view2131304799 = null;
    view2131304805.setOnClickListener(null);
    view2131304805 = null;
  }
}
