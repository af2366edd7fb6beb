/*
 * Looks up each required child view of a YsfMainActivity layout by resource id, checks it has the
 * expected widget type and stores it in the activity's fields. Eight of those views also get a
 * debouncing click listener that hands the clicked view to the activity's single onClick method.
 * The binding keeps the target and those eight clickable views so that unbind can later null every
 * activity field and detach every listener. Bind once after the layout exists and unbind at most
 * once, since a second unbind throws IllegalStateException.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class YsfMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value is how unbind detects that
   * the bindings were already cleared.
   */
  private YsfMainActivity target;

  /**
   * Holds the title_back view so unbind can remove its listener; each following view field does
   * the same for one of the other seven clickable views.
   */
  private View view2131304805;

  private View view2131304048;

  private View view2131300503;

  private View view2131300552;

  private View view2131300457;

  private View view2131300477;

  private View view2131308373;

  private View view2131296870;

  @UiThread
  public YsfMainActivity_ViewBinding(YsfMainActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // activity's content at this point or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YsfMainActivity_ViewBinding(final YsfMainActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming this description if the id is absent; castView
    // then checks that the view really is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    view2131304805 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled, which stops quick double taps on these controls from firing
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binding reaches the same onClick, which receives the
        // clicked view itself and so can tell which control was tapped.
        target.onClick(p0);
      }
    });
    // Views that need no listener are looked up and cast in one call and are not kept in this
    // binding.
    target.mKeywordView = Utils.findRequiredViewAsType(source, R.id.keywordView, "field 'mKeywordView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'mTitleSearch' and method 'onClick'");
    target.mTitleSearch = Utils.castView(view, R.id.search_layout, "field 'mTitleSearch'", RelativeLayout.class);
    view2131304048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'mTvDistrict'", TextView.class);
    target.mImgDistrict = Utils.findRequiredViewAsType(source, R.id.imgDistrict, "field 'mImgDistrict'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutDistrict, "field 'mLayoutDistrict' and method 'onClick'");
    target.mLayoutDistrict = Utils.castView(view, R.id.layoutDistrict, "field 'mLayoutDistrict'", RelativeLayout.class);
    view2131300503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mPriceArrow = Utils.findRequiredViewAsType(source, R.id.priceArrow, "field 'mPriceArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutPrice, "field 'mLayoutPrice' and method 'onClick'");
    target.mLayoutPrice = Utils.castView(view, R.id.layoutPrice, "field 'mLayoutPrice'", RelativeLayout.class);
    view2131300552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvApartment = Utils.findRequiredViewAsType(source, R.id.tvApartment, "field 'mTvApartment'", TextView.class);
    target.mApartmentArrow = Utils.findRequiredViewAsType(source, R.id.apartmentArrow, "field 'mApartmentArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutApartment, "field 'mLayoutApartment' and method 'onClick'");
    target.mLayoutApartment = Utils.castView(view, R.id.layoutApartment, "field 'mLayoutApartment'", RelativeLayout.class);
    view2131300457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'mTvMore'", TextView.class);
    target.mConditionSelctArrow = Utils.findRequiredViewAsType(source, R.id.conditionSelctArrow, "field 'mConditionSelctArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutConditionSelect, "field 'mLayoutConditionSelect' and method 'onClick'");
    target.mLayoutConditionSelect = Utils.castView(view, R.id.layoutConditionSelect, "field 'mLayoutConditionSelect'", RelativeLayout.class);
    view2131300477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshWidget'", SwipeRefreshLayout.class);
    // mHouseBg is stored as a plain View, so no widget type is checked for it.
    target.mHouseBg = Utils.findRequiredView(source, R.id.house_bg, "field 'mHouseBg'");
    // The whole ViewFlipper takes clicks, not its individual child pages.
    view = Utils.findRequiredView(source, R.id.viewFlipper, "field 'mViewFlipper' and method 'onClick'");
    target.mViewFlipper = Utils.castView(view, R.id.viewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    view2131308373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", ImageView.class);
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so that it can still be cleared after the field is nulled just
    // below.
    YsfMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first makes any later call fail at the check above instead of clearing
    // twice.
    this.target = null;

    // Clearing the activity's view fields stops the activity from holding on to the views after
    // unbind.
    target.mTitleBack = null;
    target.mKeywordView = null;
    target.mTitleSearch = null;
    target.mTvDistrict = null;
    target.mImgDistrict = null;
    target.mLayoutDistrict = null;
    target.mTvPrice = null;
    target.mPriceArrow = null;
    target.mLayoutPrice = null;
    target.mTvApartment = null;
    target.mApartmentArrow = null;
    target.mLayoutApartment = null;
    target.mTvMore = null;
    target.mConditionSelctArrow = null;
    target.mLayoutConditionSelect = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshWidget = null;
    target.mHouseBg = null;
    target.mViewFlipper = null;
    target.mContent = null;
    target.mSearchIcon = null;
    target.mNoData = null;
    target.btnRight = null;
    target.bottomContainer = null;

    // Each anonymous listener captures the final target, so a listener left attached would keep
    // the activity reachable through its view; removing it breaks that link.
    view2131304805.setOnClickListener(null);
    view2131304805 = null;
    view2131304048.setOnClickListener(null);
    view2131304048 = null;
    view2131300503.setOnClickListener(null);
    view2131300503 = null;
    view2131300552.setOnClickListener(null);
    view2131300552 = null;
    view2131300457.setOnClickListener(null);
    view2131300457 = null;
    view2131300477.setOnClickListener(null);
    view2131300477 = null;
    view2131308373.setOnClickListener(null);
    view2131308373 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
  }
}
