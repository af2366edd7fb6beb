/*
 * Binds the views of a YsfMainFragment layout to that fragment's fields and sends their clicks to
 * its onClick. The constructor looks up each required view by id and casts it to its declared type
 * before assigning it to the target. For the eight clickable views it also attaches a
 * DebouncingOnClickListener that forwards to target.onClick, keeping each view in a field so
 * unbind can detach the listener. unbind clears every bound field and listener, and it may run
 * only once, since a second call throws IllegalStateException.
 */
package com.belrario.oa.xf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class YsfMainFragment_ViewBinding implements Unbinder {
  private YsfMainFragment target;

  /**
   * Each view* field holds a clickable view only so that unbind can remove its listener; the
   * target fields alone would not allow that once they are nulled.
   */
  private View viewTitleBack;

  private View viewSearchLayout;

  private View viewLayoutDistrict;

  private View viewLayoutConditionSelect;

  private View viewLayoutApartment;

  private View viewLayoutPrice;

  private View viewViewFlipper;

  private View viewBtnRight;

  @UiThread
  public YsfMainFragment_ViewBinding(final YsfMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names when the id is missing;
    // castView then checks the view against ImageView before assignment.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    viewTitleBack = view;
    // The debouncing listener lets through a single click at a time, so rapid repeated taps do not
    // each call target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lookup and the type check happen in one step because this view has no click handler and
    // needs no saved reference.
    target.mKeywordView = Utils.findRequiredViewAsType(source, R.id.keywordView, "field 'mKeywordView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'mTitleSearch' and method 'onClick'");
    target.mTitleSearch = Utils.castView(view, R.id.search_layout, "field 'mTitleSearch'", RelativeLayout.class);
    viewSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.tvDistrict, "field 'mTvDistrict'", TextView.class);
    target.mImgDistrict = Utils.findRequiredViewAsType(source, R.id.imgDistrict, "field 'mImgDistrict'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutDistrict, "field 'mLayoutDistrict' and method 'onClick'");
    target.mLayoutDistrict = Utils.castView(view, R.id.layoutDistrict, "field 'mLayoutDistrict'", RelativeLayout.class);
    viewLayoutDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mPriceArrow = Utils.findRequiredViewAsType(source, R.id.priceArrow, "field 'mPriceArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutPrice, "field 'mLayoutPrice' and method 'onClick'");
    target.mLayoutPrice = Utils.castView(view, R.id.layoutPrice, "field 'mLayoutPrice'", RelativeLayout.class);
    viewLayoutPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvApartment = Utils.findRequiredViewAsType(source, R.id.tvApartment, "field 'mTvApartment'", TextView.class);
    target.mApartmentArrow = Utils.findRequiredViewAsType(source, R.id.apartmentArrow, "field 'mApartmentArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutApartment, "field 'mLayoutApartment' and method 'onClick'");
    target.mLayoutApartment = Utils.castView(view, R.id.layoutApartment, "field 'mLayoutApartment'", RelativeLayout.class);
    viewLayoutApartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'mTvMore'", TextView.class);
    target.mConditionSelctArrow = Utils.findRequiredViewAsType(source, R.id.conditionSelctArrow, "field 'mConditionSelctArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutConditionSelect, "field 'mLayoutConditionSelect' and method 'onClick'");
    target.mLayoutConditionSelect = Utils.castView(view, R.id.layoutConditionSelect, "field 'mLayoutConditionSelect'", RelativeLayout.class);
    viewLayoutConditionSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layoutSearch, "field 'mLayoutSearch'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'mSwipeRefreshWidget'", SwipeRefreshLayout.class);
    // mHouseBg is bound as a plain View, so no cast is done.
    target.mHouseBg = Utils.findRequiredView(source, R.id.house_bg, "field 'mHouseBg'");
    view = Utils.findRequiredView(source, R.id.viewFlipper, "field 'mViewFlipper' and method 'onClick'");
    target.mViewFlipper = Utils.castView(view, R.id.viewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    viewViewFlipper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", RelativeLayout.class);
    // The last clickable binding; all eight clickable views share target.onClick, which must tell
    // them apart by view.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", ImageView.class);
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YsfMainFragment target = this.target;
    // Guards against a second unbind, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding no longer points at the fragment.
    this.target = null;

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
    target.mLayoutSearch = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshWidget = null;
    target.mHouseBg = null;
    target.mViewFlipper = null;
    target.mContent = null;
    target.mSearchIcon = null;
    target.mNoData = null;
    target.btnRight = null;

    // Listeners are removed before the saved views are dropped, so the views no longer point back
    // to the fragment through target.onClick.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
    viewLayoutDistrict.setOnClickListener(null);
    viewLayoutDistrict = null;
    viewLayoutPrice.setOnClickListener(null);
    viewLayoutPrice = null;
    viewLayoutApartment.setOnClickListener(null);
    viewLayoutApartment = null;
    viewLayoutConditionSelect.setOnClickListener(null);
    viewLayoutConditionSelect = null;
    viewViewFlipper.setOnClickListener(null);
    viewViewFlipper = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
