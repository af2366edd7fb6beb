/*
 * Binds views from a root view into CancelLookHouseActivity's fields and sends clicks on the back
 * arrow and the commit button to the activity's onClick. The one-argument constructor searches the
 * window's decor view, and the two-argument one does the binding. It keeps both clickable views so
 * that unbind can detach their listeners. unbind must be called once after binding: it nulls every
 * bound field on the activity and releases the listeners.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.ui.library.widget.TagGroup;
import com.belrario.oa.R;

public class CancelLookHouseActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private CancelLookHouseActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View titleBackView;
  private View commitView;

  @UiThread
  public CancelLookHouseActivity_ViewBinding(CancelLookHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelLookHouseActivity_ViewBinding(final CancelLookHouseActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout lacks the id. A
    // layout change that drops the id therefore stops binding at once, instead of leaving a null
    // field behind.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'mTitleMore'", ImageView.class);
    target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'mTitleRight'", TextView.class);
    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'mTagGroup'", TagGroup.class);
    target.mLayoutReasion = Utils.findRequiredViewAsType(source, R.id.layoutReasion, "field 'mLayoutReasion'", RelativeLayout.class);
    target.mEtOther = Utils.findRequiredViewAsType(source, R.id.etOther, "field 'mEtOther'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = Utils.castView(view, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    commitView = view;
    // Both buttons share the activity's onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActivityCancelLookHouse = Utils.findRequiredViewAsType(source, R.id.activity_cancel_look_house, "field 'mActivityCancelLookHouse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelLookHouseActivity target = this.target;
    // A second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitle = null;
    target.mTitleMore = null;
    target.mTitleSearch = null;
    target.mTitleRight = null;
    target.mTagGroup = null;
    target.mLayoutReasion = null;
    target.mEtOther = null;
    target.mBtnCommit = null;
    target.mActivityCancelLookHouse = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer hold it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
