/*
 * Binds the notice-detail activity's back button, title and web view to its fields, and sends
 * back-button taps to its back() method. unbind() later clears them.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;
import com.tencent.smtt.sdk.WebView;

public class XfNoticeDetailActivity_ViewBinding implements Unbinder {
  private XfNoticeDetailActivity target;

  private View titleBackView;

  @UiThread
  public XfNoticeDetailActivity_ViewBinding(XfNoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XfNoticeDetailActivity_ViewBinding(final XfNoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'back'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    // Kept only so unbind() can remove this view's click listener.
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a fast double tap on the back button calls back() once.
        target.back();
      }
    });

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XfNoticeDetailActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitle = null;
    target.mWebView = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
