/*
 * Binds the eight views FinishAddHouseActivity uses into its fields and clears them again in
 * unbind. Each lookup in the constructor searches the source tree by id and casts the view to the
 * field's type. No click handlers are registered here, because the activity attaches its own in
 * initListener.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class FinishAddHouseActivity_ViewBinding implements Unbinder {
  private FinishAddHouseActivity target;

  @UiThread
  public FinishAddHouseActivity_ViewBinding(FinishAddHouseActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishAddHouseActivity_ViewBinding(FinishAddHouseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so a mismatch with
    // the layout shows up when bind runs.
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", TextView.class);
    target.title_more = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'title_more'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", TextView.class);
    target.btn_write_follow = Utils.findRequiredViewAsType(source, R.id.btn_write_follow, "field 'btn_write_follow'", Button.class);
    target.btn_look_house_detail = Utils.findRequiredViewAsType(source, R.id.btn_look_house_detail, "field 'btn_look_house_detail'", Button.class);
    target.btn_look_house_web = Utils.findRequiredViewAsType(source, R.id.btn_look_house_web, "field 'btn_look_house_web'", Button.class);
    target.btn_share_house = Utils.findRequiredViewAsType(source, R.id.btn_share_house, "field 'btn_share_house'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishAddHouseActivity target = this.target;
    // Rejects a second unbind. The target is cleared before the fields, so any later call trips
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back = null;
    target.title_more = null;
    target.title = null;
    target.titleRight = null;
    target.btn_write_follow = null;
    target.btn_look_house_detail = null;
    target.btn_look_house_web = null;
    target.btn_share_house = null;
  }
}
