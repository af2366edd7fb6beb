/*
 * Connects CalculationResultPicActivity's annotated fields to the views of its layout, and sends
 * clicks on the back, share and save views to the activity's onClick. The constructor looks up
 * each required view by id, casts it into the matching field and attaches a debouncing click
 * listener to the three clickable views. It also keeps those three views in its own fields. unbind
 * later clears all of the activity's view fields and removes the three listeners, and it can run
 * only once per binding.
 */
package com.belrario.oa.deal.sfjsq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.oa.R;

public class CalculationResultPicActivity_ViewBinding implements Unbinder {
  private CalculationResultPicActivity target;

  /**
   * These three fields keep the views that received click listeners, so that unbind can detach the
   * listeners again.
   */
  private View view2131304805;

  private View view2131304212;

  private View view2131303957;

  @UiThread
  public CalculationResultPicActivity_ViewBinding(CalculationResultPicActivity target) {
    // When no root is given, the window's decor view is searched, which covers the whole content
    // the activity set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculationResultPicActivity_ViewBinding(final CalculationResultPicActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description text names the
    // field and the method that depend on the view, so the error message points to them.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    view2131304805 = view;
    // The debouncing wrapper filters rapid repeat clicks before onClick applies its own time
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTitleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'mTitleMore'", ImageView.class);
    target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", ImageView.class);
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'mTitleRight'", TextView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sharePic, "field 'mSharePic' and method 'onClick'");
    target.mSharePic = Utils.castView(view, R.id.sharePic, "field 'mSharePic'", LinearLayout.class);
    view2131304212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.savePic, "field 'mSavePic' and method 'onClick'");
    target.mSavePic = Utils.castView(view, R.id.savePic, "field 'mSavePic'", LinearLayout.class);
    view2131303957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mActivityCalculationResultPic = Utils.findRequiredViewAsType(source, R.id.activity_calculation_result_pic, "field 'mActivityCalculationResultPic'", RelativeLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculationResultPicActivity target = this.target;
    // A second unbind call fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitle = null;
    target.mTitleMore = null;
    target.mTitleSearch = null;
    target.mTitleRight = null;
    target.mTitleLayout = null;
    target.mSharePic = null;
    target.mSavePic = null;
    target.mBottomLayout = null;
    target.mWebView = null;
    target.mActivityCalculationResultPic = null;
    target.mPhotoView = null;

    // Removing the listeners drops each view's reference to the activity through the anonymous
    // listener.
    view2131304805.setOnClickListener(null);
    view2131304805 = null;
    view2131304212.setOnClickListener(null);
    view2131304212 = null;
    view2131303957.setOnClickListener(null);
    view2131303957 = null;
  }
}
