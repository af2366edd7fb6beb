/*
 * Connects BaobeiMainActivity's annotated fields to views in a layout and wires the click handler.
 * The constructor looks up each id, assigns the field, and attaches a debounced listener that
 * forwards to target.click for the five clickable ids. The clickable views are kept so unbind can
 * later remove their listeners and null every field. A binder can be unbound only once.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.oa.R;

public class BaobeiMainActivity_ViewBinding implements Unbinder {
  private BaobeiMainActivity target;

  /**
   * Remembered only so unbind can detach the listeners attached in the constructor.
   */
  private View textDeleteClickView;
  private View imgDeleteClickView;
  private View titleBackClickView;
  private View titleMoreClickView;
  private View imgTipsCloseClickView;

  @UiThread
  public BaobeiMainActivity_ViewBinding(BaobeiMainActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaobeiMainActivity_ViewBinding(final BaobeiMainActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view has another type; the quoted
    // text names the field in that message.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", JazzyViewPager.class);
    // Clickable views are found once and then cast, so the same instance receives both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.textDelete, "field 'textDelete' and method 'click'");
    target.textDelete = Utils.castView(view, R.id.textDelete, "field 'textDelete'", TextView.class);
    textDeleteClickView = view;
    // The debouncing listener ignores further clicks until the current one has been handled. It
    // passes the clicked view along so click can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.keywordView = Utils.findRequiredViewAsType(source, R.id.keywordView, "field 'keywordView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'click'");
    target.imgDelete = Utils.castView(view, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    imgDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'click'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    titleBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_more, "field 'mTitleMore' and method 'click'");
    target.mTitleMore = Utils.castView(view, R.id.title_more, "field 'mTitleMore'", ImageView.class);
    titleMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'mTitleRight'", TextView.class);
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layoutSearch, "field 'mLayoutSearch'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", LinearLayout.class);
    target.mStageTips = Utils.findRequiredViewAsType(source, R.id.stage_tips, "field 'mStageTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_tips_close, "field 'mImgTipsClose' and method 'click'");
    target.mImgTipsClose = Utils.castView(view, R.id.img_tips_close, "field 'mImgTipsClose'", ImageView.class);
    imgTipsCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mLayoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'mLayoutTips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaobeiMainActivity target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binder itself no longer refers to the activity.
    this.target = null;

    target.mIcon = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.textDelete = null;
    target.keywordView = null;
    target.imgDelete = null;
    target.layoutContent = null;
    target.mTitleBack = null;
    target.mTitle = null;
    target.mTitleMore = null;
    target.mTitleSearch = null;
    target.mTitleRight = null;
    target.mLayoutSearch = null;
    target.mTabLayout = null;
    target.mStageTips = null;
    target.mImgTipsClose = null;
    target.mLayoutTips = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    textDeleteClickView.setOnClickListener(null);
    textDeleteClickView = null;
    imgDeleteClickView.setOnClickListener(null);
    imgDeleteClickView = null;
    titleBackClickView.setOnClickListener(null);
    titleBackClickView = null;
    titleMoreClickView.setOnClickListener(null);
    titleMoreClickView = null;
    imgTipsCloseClickView.setOnClickListener(null);
    imgTipsCloseClickView = null;
  }
}
