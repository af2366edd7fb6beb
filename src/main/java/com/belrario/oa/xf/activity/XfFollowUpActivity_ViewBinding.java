/*
 * Binds the follow-up screen's views into fields of an XfFollowUpActivity, wires their listeners,
 * and undoes all of it in unbind. The constructor looks up each view by id under a source view,
 * casts it to the field's type and stores it on the target. The clickable views forward to
 * target.onClick, and both radio buttons forward to target.purchaseChanged. A private copy of each
 * view that has a listener is kept, so unbind can detach the listeners after the target's fields
 * are cleared. unbind may run only once; a second call throws.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class XfFollowUpActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so null here marks a binding that has
   * already been cleared.
   */
  private XfFollowUpActivity target;

  /**
   * These four are kept apart from the target's fields because unbind needs to reach these views
   * to remove their listeners after those fields are nulled.
   */
  private View titleBackView;
  private View radiobHaveView;
  private View radiobNoView;
  private View btnCommitView;

  @UiThread
  public XfFollowUpActivity_ViewBinding(XfFollowUpActivity target) {
    // Searches the window's decor view, so the content view must already be set. Any required id
    // that is missing makes findRequiredView throw IllegalStateException, and the quoted field
    // text appears in the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XfFollowUpActivity_ViewBinding(final XfFollowUpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread runs,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.editInputContent = Utils.findRequiredViewAsType(source, R.id.edit_input_content, "field 'editInputContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.radiob_have, "field 'radiobHave' and method 'purchaseChanged'");
    target.radiobHave = Utils.castView(view, R.id.radiob_have, "field 'radiobHave'", RadioButton.class);
    radiobHaveView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.purchaseChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radiob_no, "field 'radiobNo' and method 'purchaseChanged'");
    target.radiobNo = Utils.castView(view, R.id.radiob_no, "field 'radiobNo'", RadioButton.class);
    radiobNoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.purchaseChanged(buttonView, isChecked);
      }
    });
    target.radiogPurchase = Utils.findRequiredViewAsType(source, R.id.radiog_purchase_intent, "field 'radiogPurchase'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XfFollowUpActivity target = this.target;
    // A second unbind finds target already null and throws here, before any field or listener is
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.topTitle = null;
    target.tvCancel = null;
    target.tvProjectName = null;
    target.editInputContent = null;
    target.radiobHave = null;
    target.radiobNo = null;
    target.radiogPurchase = null;
    target.btnCommit = null;

    // Each anonymous listener captures the final target, so removing the listeners stops these
    // views from keeping the activity reachable.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    ((CompoundButton) radiobHaveView).setOnCheckedChangeListener(null);
    radiobHaveView = null;
    ((CompoundButton) radiobNoView).setOnCheckedChangeListener(null);
    radiobNoView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
