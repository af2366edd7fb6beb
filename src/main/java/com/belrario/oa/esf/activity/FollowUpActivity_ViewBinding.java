/*
 * Connects the activity's nine view fields to the views with matching ids in its layout and
 * releases them again. The one-argument constructor searches the window's decor view, and each
 * lookup fails if the id is missing or the view has another type. unbind nulls every field and can
 * run only once.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.ui.library.widget.TagGroup;
import com.belrario.oa.R;

public class FollowUpActivity_ViewBinding implements Unbinder {
  private FollowUpActivity target;

  @UiThread
  public FollowUpActivity_ViewBinding(FollowUpActivity target) {
    // Searches the whole window, so setContentView must run first, as onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpActivity_ViewBinding(FollowUpActivity target, View source) {
    this.target = target;

    // The text passed with each id names the field in the error raised when the view is missing or
    // of the wrong type.
    target.house_wfp_lable = Utils.findRequiredViewAsType(source, R.id.taggroup_house_wfp_lable, "field 'house_wfp_lable'", TagGroup.class);
    target.house_title_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'house_title_title'", TextView.class);
    target.house_title_right_img = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'house_title_right_img'", ImageView.class);
    target.house_title_right_txt = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'house_title_right_txt'", TextView.class);
    target.house_title_img_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'house_title_img_back'", ImageView.class);
    target.house_wfu_font = Utils.findRequiredViewAsType(source, R.id.edt_house_wfu_font, "field 'house_wfu_font'", EditText.class);
    target.edit_tip = Utils.findRequiredViewAsType(source, R.id.edit_tip, "field 'edit_tip'", TextView.class);
    target.pic_grid_view = Utils.findRequiredViewAsType(source, R.id.pic_grid_view, "field 'pic_grid_view'", GridView.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.house_wfp_lable = null;
    target.house_title_title = null;
    target.house_title_right_img = null;
    target.house_title_right_txt = null;
    target.house_title_img_back = null;
    target.house_wfu_font = null;
    target.edit_tip = null;
    target.pic_grid_view = null;
    target.ll_pic = null;
  }
}
