package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class XfArrageLookHouseActivity_ViewBinding implements Unbinder {
  private XfArrageLookHouseActivity target;

  private View titleBackView;
  private View titleRightView;
  private View layoutCustomerView;
  private View layoutTimeStartView;

  @UiThread
  public XfArrageLookHouseActivity_ViewBinding(XfArrageLookHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XfArrageLookHouseActivity_ViewBinding(final XfArrageLookHouseActivity target, View source) {
    this.target = target;

    View view;
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tvProjectName, "field 'tvProjectName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onclick'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleRight, "field 'mTitleRight' and method 'onclick'");
    target.mTitleRight = Utils.castView(view, R.id.titleRight, "field 'mTitleRight'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", ImageView.class);
    target.mTitleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'mTitleMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutCustomer, "field 'mLayoutCustomer' and method 'onclick'");
    target.mLayoutCustomer = Utils.castView(view, R.id.layoutCustomer, "field 'mLayoutCustomer'", RelativeLayout.class);
    layoutCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mLayoutTogetherPerson = Utils.findRequiredViewAsType(source, R.id.layout_together_person, "field 'mLayoutTogetherPerson'", LinearLayout.class);
    target.mTvCustomerHint = Utils.findRequiredViewAsType(source, R.id.tv_customer_hint, "field 'mTvCustomerHint'", TextView.class);
    target.mTvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'mTvCustomer'", TextView.class);
    target.mTvTimeStartHint = Utils.findRequiredViewAsType(source, R.id.tv_time_start_hint, "field 'mTvTimeStartHint'", TextView.class);
    target.mTvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'mTvTimeStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_time_start, "field 'mLayoutTimeStart' and method 'onclick'");
    target.mLayoutTimeStart = Utils.castView(view, R.id.layout_time_start, "field 'mLayoutTimeStart'", RelativeLayout.class);
    layoutTimeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XfArrageLookHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectName = null;
    target.tvPhone = null;
    target.mTitleBack = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mTitleSearch = null;
    target.mTitleMore = null;
    target.mLayoutCustomer = null;
    target.mLayoutTogetherPerson = null;
    target.mTvCustomerHint = null;
    target.mTvCustomer = null;
    target.mTvTimeStartHint = null;
    target.mTvTimeStart = null;
    target.mLayoutTimeStart = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    layoutCustomerView.setOnClickListener(null);
    layoutCustomerView = null;
    layoutTimeStartView.setOnClickListener(null);
    layoutTimeStartView = null;
  }
}
