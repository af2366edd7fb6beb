/*
 * Binds the house-details screen: each layout id is looked up under a source view, cast to the
 * declared widget type and assigned to a field of an XfHouseDetailsActivity. Twelve views also get
 * a debouncing click listener that passes the clicked View to target.click, so that one method
 * must tell the sources apart. Those twelve views are also kept in private fields of this binding.
 * unbind first nulls every target field and then uses these private copies to remove the
 * listeners. Binding happens in the constructor; unbind is allowed once and throws on a repeat
 * call.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.oa.R;
import com.belrario.oa.widget.AutoVerticalScrollTextView;
import com.belrario.widget.MyListView;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.CustomViewPager;
import com.zhy.view.flowlayout.FlowLayout;

public class XfHouseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; its null state is what makes a
   * repeated unbind fail.
   */
  private XfHouseDetailsActivity target;

  /**
   * There is one field per view that received a click listener, and each is matched by a
   * setOnClickListener(null) call in unbind. A new clickable binding needs both a field here and
   * its removal there, or its listener keeps the target reachable.
   */
  private View backLayoutView;
  private View shareLayoutView;
  private View storeLayoutView;
  private View btnLookHouseView;
  private View addressLayoutView;
  private View iconRightNoticeView;
  private View noticeView;
  private View titleBackView;
  private View btnServeView;
  private View shareImagesView;
  private View collectionAlonesView;
  private View btnShareView;

  /**
   * Used when binding from the activity itself. The search root is the window's decor view, so the
   * content view must be set first; otherwise the first lookup, layoutTop, already fails.
   */
  @UiThread
  public XfHouseDetailsActivity_ViewBinding(XfHouseDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws IllegalStateException, and a widget of a
   * different class throws from castView, with the quoted field text in the message. Lookups run
   * top to bottom, so fields assigned before a failing lookup stay set on the target, while no
   * binding object is returned to call unbind on.
   */
  @UiThread
  public XfHouseDetailsActivity_ViewBinding(final XfHouseDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'mLayoutTop'", LinearLayout.class);
    // This two-step form is used for views that need a listener. findRequiredView returns a plain
    // View, castView produces the typed field, and the same View is stored in this binding for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'mBackLayout' and method 'click'");
    target.mBackLayout = Utils.castView(view, R.id.back_layout, "field 'mBackLayout'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener ignores clicks from any debouncing listener until a reset posted
    // to the main thread runs. For example, tapping back_layout and share_layout in the same frame
    // delivers only the first to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'click'");
    target.mShareLayout = Utils.castView(view, R.id.share_layout, "field 'mShareLayout'", LinearLayout.class);
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_layout, "field 'storeLayout' and method 'click'");
    target.storeLayout = Utils.castView(view, R.id.store_layout, "field 'storeLayout'", LinearLayout.class);
    storeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvAgentStatus = Utils.findRequiredViewAsType(source, R.id.tvAgent_status, "field 'mTvAgentStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLookHouse, "field 'mBtnLookhouse' and method 'click'");
    target.mBtnLookhouse = Utils.castView(view, R.id.btnLookHouse, "field 'mBtnLookhouse'", Button.class);
    btnLookHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'mLayoutBottom'", LinearLayout.class);
    // The cast checks the concrete JazzyViewPager class, so the layout must declare that widget,
    // not a plain ViewPager, or castView throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", JazzyViewPager.class);
    target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.viewPager_layout, "field 'mViewPagerLayout'", LinearLayout.class);
    target.mTvImageCount = Utils.findRequiredViewAsType(source, R.id.tvImageCount, "field 'mTvImageCount'", TextView.class);
    target.mTvImageindex = Utils.findRequiredViewAsType(source, R.id.tvImageindex, "field 'mTvImageindex'", TextView.class);
    target.mLpName = Utils.findRequiredViewAsType(source, R.id.lp_name, "field 'mLpName'", TextView.class);
    target.mLpNikeName = Utils.findRequiredViewAsType(source, R.id.lp_nike_name, "field 'mLpNikeName'", TextView.class);
    target.mTvPricePer = Utils.findRequiredViewAsType(source, R.id.tvPricePer, "field 'mTvPricePer'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'click'");
    target.mAddressLayout = Utils.castView(view, R.id.address_layout, "field 'mAddressLayout'", RelativeLayout.class);
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mCountCommission = Utils.findRequiredViewAsType(source, R.id.count_commission, "field 'mCountCommission'", TextView.class);
    target.llCooperationDuration = Utils.findRequiredViewAsType(source, R.id.ll_cooperation_duration, "field 'llCooperationDuration'", LinearLayout.class);
    target.mLayoutCommission = Utils.findRequiredViewAsType(source, R.id.layoutCommission, "field 'mLayoutCommission'", LinearLayout.class);
    target.mDiscountListView = Utils.findRequiredViewAsType(source, R.id.discountListView, "field 'mDiscountListView'", MyListView.class);
    target.mLayoutDiscount = Utils.findRequiredViewAsType(source, R.id.layoutDiscount, "field 'mLayoutDiscount'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    // The same holds for CustomViewPager and CustomScrollView below: the layout's widget must be
    // one of these classes or a subclass.
    target.mNoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.noScrollViewPager, "field 'mNoScrollViewPager'", CustomViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.mTvNoRewards = Utils.findRequiredViewAsType(source, R.id.tv_noRewards, "field 'mTvNoRewards'", TextView.class);
    target.mTvNoSite = Utils.findRequiredViewAsType(source, R.id.tv_noSite, "field 'mTvNoSite'", TextView.class);
    // No widget type is requested, so mLineRewards stays a plain View with no cast; mLineDiscount
    // below is bound the same way.
    target.mLineRewards = Utils.findRequiredView(source, R.id.line_Rewards, "field 'mLineRewards'");
    view = Utils.findRequiredView(source, R.id.icon_right_notice, "field 'icon_right_notice' and method 'click'");
    target.icon_right_notice = Utils.castView(view, R.id.icon_right_notice, "field 'icon_right_notice'", ImageView.class);
    iconRightNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'mNoticeLayout'", RelativeLayout.class);
    // The id is notice while the field is notices. The quoted description uses the field name,
    // which is what an error message would report.
    view = Utils.findRequiredView(source, R.id.notice, "field 'notices' and method 'click'");
    target.notices = Utils.castView(view, R.id.notice, "field 'notices'", AutoVerticalScrollTextView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTvTime'", TextView.class);
    // day0, day00 and day1 to day4 are six separate required TextViews; if any one of these ids is
    // absent, binding stops at that line.
    target.day0 = Utils.findRequiredViewAsType(source, R.id.day0, "field 'day0'", TextView.class);
    target.day00 = Utils.findRequiredViewAsType(source, R.id.day00, "field 'day00'", TextView.class);
    target.day1 = Utils.findRequiredViewAsType(source, R.id.day1, "field 'day1'", TextView.class);
    target.day2 = Utils.findRequiredViewAsType(source, R.id.day2, "field 'day2'", TextView.class);
    target.day3 = Utils.findRequiredViewAsType(source, R.id.day3, "field 'day3'", TextView.class);
    target.day4 = Utils.findRequiredViewAsType(source, R.id.day4, "field 'day4'", TextView.class);
    target.mDiscountNum = Utils.findRequiredViewAsType(source, R.id.discount_num, "field 'mDiscountNum'", TextView.class);
    target.mLineDiscount = Utils.findRequiredView(source, R.id.line_discount, "field 'mLineDiscount'");
    target.pic_count_layout = Utils.findRequiredViewAsType(source, R.id.pic_count_layout, "field 'pic_count_layout'", LinearLayout.class);
    target.imageStore = Utils.findRequiredViewAsType(source, R.id.imageStore, "field 'imageStore'", ImageView.class);
    target.featuresContainer = Utils.findRequiredViewAsType(source, R.id.features, "field 'featuresContainer'", FlowLayout.class);
    // Both title_back and back_layout route to the same click method. click receives whichever
    // View was tapped, so it must branch on that View rather than on which listener fired.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'click'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_serve, "field 'mBtnServe' and method 'click'");
    target.mBtnServe = Utils.castView(view, R.id.btn_serve, "field 'mBtnServe'", Button.class);
    btnServeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvPricePerRang = Utils.findRequiredViewAsType(source, R.id.tvPricePerRang, "field 'tvPricePerRang'", TextView.class);
    target.tvBuilding = Utils.findRequiredViewAsType(source, R.id.tvBuilding, "field 'tvBuilding'", TextView.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tvHouseType, "field 'tvHouseType'", TextView.class);
    target.tvAreaRang = Utils.findRequiredViewAsType(source, R.id.tvAreaRang, "field 'tvAreaRang'", TextView.class);
    target.tvAttribution = Utils.findRequiredViewAsType(source, R.id.tvAttribution, "field 'tvAttribution'", TextView.class);
    target.tvAttributionLayout = Utils.findRequiredViewAsType(source, R.id.tvAttributionLayout, "field 'tvAttributionLayout'", LinearLayout.class);
    target.tvPropertyType = Utils.findRequiredViewAsType(source, R.id.tvPropertyType, "field 'tvPropertyType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_images, "field 'mShareImage' and method 'click'");
    target.mShareImage = Utils.castView(view, R.id.share_images, "field 'mShareImage'", ImageView.class);
    shareImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_alones, "field 'mCollectionAlone' and method 'click'");
    target.mCollectionAlone = Utils.castView(view, R.id.collection_alones, "field 'mCollectionAlone'", ImageView.class);
    collectionAlonesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This is the twelfth and last listener; its view is stored in btnShareView, the last one
    // unbind detaches.
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'mBtnShare' and method 'click'");
    target.mBtnShare = Utils.castView(view, R.id.btnShare, "field 'mBtnShare'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These two are bound after all listeners are attached, so a missing tvSaleStatus or tvSJLevel
    // aborts only after twelve listeners already point at the target.
    target.tvSaleStatus = Utils.findRequiredViewAsType(source, R.id.tvSaleStatus, "field 'tvSaleStatus'", TextView.class);
    target.tvSJLevel = Utils.findRequiredViewAsType(source, R.id.tvSJLevel, "field 'tvSJLevel'", TextView.class);
  }

  /**
   * Clears in two passes. It first nulls every view field on the target, then removes the
   * listeners through this binding's own View copies, because the target fields are already null
   * by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    XfHouseDetailsActivity target = this.target;
    // On a repeated call, target is null after the first unbind, so this throws
    // IllegalStateException before any of the already-nulled View copies is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the widgets even if the activity object lives on. Any code
    // reading these fields after unbind will see null and must check for it.
    target.mLayoutTop = null;
    target.mBackLayout = null;
    target.mShareLayout = null;
    target.storeLayout = null;
    target.mTvAgentStatus = null;
    target.mBtnLookhouse = null;
    target.mLayoutBottom = null;
    target.mViewPager = null;
    target.mViewPagerLayout = null;
    target.mTvImageCount = null;
    target.mTvImageindex = null;
    target.mLpName = null;
    target.mLpNikeName = null;
    target.mTvPricePer = null;
    target.mAddress = null;
    target.mAddressLayout = null;
    target.mCountCommission = null;
    target.llCooperationDuration = null;
    target.mLayoutCommission = null;
    target.mDiscountListView = null;
    target.mLayoutDiscount = null;
    target.mTabLayout = null;
    target.mNoScrollViewPager = null;
    target.scrollView = null;
    target.mTvNoRewards = null;
    target.mTvNoSite = null;
    target.mLineRewards = null;
    target.icon_right_notice = null;
    target.mNoticeLayout = null;
    target.notices = null;
    target.mTvTime = null;
    target.day0 = null;
    target.day00 = null;
    target.day1 = null;
    target.day2 = null;
    target.day3 = null;
    target.day4 = null;
    target.mDiscountNum = null;
    target.mLineDiscount = null;
    target.pic_count_layout = null;
    target.imageStore = null;
    target.featuresContainer = null;
    target.mTitleBack = null;
    target.mTitle = null;
    target.mBtnServe = null;
    target.tvStatus = null;
    target.tvPricePerRang = null;
    target.tvBuilding = null;
    target.tvHouseType = null;
    target.tvAreaRang = null;
    target.tvAttribution = null;
    target.tvAttributionLayout = null;
    target.tvPropertyType = null;
    target.mShareImage = null;
    target.mCollectionAlone = null;
    target.mBtnShare = null;
    target.tvSaleStatus = null;
    target.tvSJLevel = null;

    // Each anonymous listener captures target, so one left attached keeps the activity reachable
    // from its view. All twelve stored views are detached here, one per listener set in the
    // constructor.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    storeLayoutView.setOnClickListener(null);
    storeLayoutView = null;
    btnLookHouseView.setOnClickListener(null);
    btnLookHouseView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    iconRightNoticeView.setOnClickListener(null);
    iconRightNoticeView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    btnServeView.setOnClickListener(null);
    btnServeView = null;
    shareImagesView.setOnClickListener(null);
    shareImagesView = null;
    collectionAlonesView.setOnClickListener(null);
    collectionAlonesView = null;
    btnShareView.setOnClickListener(null);
    // After this the binding holds neither views nor a target. Binding again needs a new
    // XfHouseDetailsActivity_ViewBinding, because this one would only throw on a further unbind.
    btnShareView = null;
  }
}
