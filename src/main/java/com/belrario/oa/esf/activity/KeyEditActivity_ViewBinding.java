/*
 * Fills the six view fields of KeyEditActivity by looking up their IDs in a source view and clears
 * them again on unbind. Utils.findRequiredViewAsType fails when a view is missing or has the wrong
 * type, so the layout must hold every listed ID. The target is kept only so that unbind can null
 * its fields.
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

public class KeyEditActivity_ViewBinding implements Unbinder {
  private KeyEditActivity target;

  @UiThread
  public KeyEditActivity_ViewBinding(KeyEditActivity target) {
    // The default source is the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeyEditActivity_ViewBinding(KeyEditActivity target, View source) {
    this.target = target;

    target.new_key_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'new_key_title'", TextView.class);
    target.new_key_title_right_img = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'new_key_title_right_img'", ImageView.class);
    target.new_key_title_right_txt = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'new_key_title_right_txt'", TextView.class);
    target.new_key_title_img_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'new_key_title_img_back'", ImageView.class);
    target.key_edit_delete = Utils.findRequiredViewAsType(source, R.id.img_key_edit_delete, "field 'key_edit_delete'", ImageView.class);
    target.key_edit_number = Utils.findRequiredViewAsType(source, R.id.edt_key_edit_number, "field 'key_edit_number'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the target is cleared on the first call.
    KeyEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_key_title = null;
    target.new_key_title_right_img = null;
    target.new_key_title_right_txt = null;
    target.new_key_title_img_back = null;
    target.key_edit_delete = null;
    target.key_edit_number = null;
  }
}
