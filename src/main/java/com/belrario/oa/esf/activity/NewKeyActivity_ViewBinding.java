/*
 * Looks up eight views of NewKeyActivity by id and stores them in its fields, then clears them on
 * unbind. Each lookup throws an exception naming the field if its view is missing or of another
 * type. unbind clears the stored target first, so a second call throws IllegalStateException.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class NewKeyActivity_ViewBinding implements Unbinder {
  private NewKeyActivity target;

  @UiThread
  public NewKeyActivity_ViewBinding(NewKeyActivity target) {
    // Searches the window's decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewKeyActivity_ViewBinding(NewKeyActivity target, View source) {
    this.target = target;

    target.new_key_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'new_key_title'", TextView.class);
    target.new_key_title_right_img = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'new_key_title_right_img'", ImageView.class);
    target.new_key_title_right_txt = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'new_key_title_right_txt'", TextView.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.new_key_item_number = Utils.findRequiredViewAsType(source, R.id.rlayout_new_key_item_number, "field 'new_key_item_number'", RelativeLayout.class);
    target.new_key_deposit__branch = Utils.findRequiredViewAsType(source, R.id.txt_new_key_deposit__branch, "field 'new_key_deposit__branch'", TextView.class);
    target.new_key_number = Utils.findRequiredViewAsType(source, R.id.txt_new_key_number, "field 'new_key_number'", TextView.class);
    target.new_key_keeper = Utils.findRequiredViewAsType(source, R.id.txt_new_key_keeper, "field 'new_key_keeper'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewKeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call hits the check above.
    this.target = null;

    target.new_key_title = null;
    target.new_key_title_right_img = null;
    target.new_key_title_right_txt = null;
    target.title_back = null;
    target.new_key_item_number = null;
    target.new_key_deposit__branch = null;
    target.new_key_number = null;
    target.new_key_keeper = null;
  }
}
