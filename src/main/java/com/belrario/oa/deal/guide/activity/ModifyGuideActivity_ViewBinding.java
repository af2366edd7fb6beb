/*
 * Binds the views of the ModifyGuideActivity layout to that activity's fields and routes clicks on
 * sixteen of those views to activity methods, then undoes both in unbind. The constructor looks up
 * each id under one source view, checks the class of each result, and writes it straight into the
 * target's fields, so the layout must already be inflated when the binding is built. The sixteen
 * clickable views are also kept in this object's own fields, because unbind needs them to detach
 * the listeners after the target's fields are cleared. Calls are meant for the UI thread: one
 * construction, then at most one unbind, since a second unbind throws.
 */
package com.belrario.oa.deal.guide.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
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

import com.belrario.oa.R;
import com.belrario.widget.MyListView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

/**
 * @desc：类描述：viewbind
 */
public class ModifyGuideActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It is set once in the main constructor and nulled at the
   * start of unbind, and that null is how a repeated unbind is detected.
   */
  private ModifyGuideActivity target;

  /**
   * These sixteen fields hold only the views that got a click listener. The target's own fields
   * are nulled before the listeners are detached, so unbind cannot reach these views through the
   * target. Each one is stored right after its listener is set.
   */
  private View titleBackView;
  private View tvBuyerCommercialLoanInterestView;
  private View textBuyerCpfLoanInterestView;
  private View tvLpNameView;
  private View tvFhView;
  private View imgReduceSellersView;
  private View imgAddSellersView;
  private View selectTimeSellerView;
  private View sellersMaritalStatusLayoutView;
  private View tvBuyerNameView;
  private View imgReduceBuyerView;
  private View imgAddBuyerView;
  private View buyerMaritalStatusLayoutView;
  private View btnNextView;
  private View tvBuyerLoanLprJdView;
  private View tvZdjView;

  /**
   * Convenience constructor for binding an activity. It uses the window's decor view as the search
   * root, so any id in the content layout is found. It must run after the activity has set its
   * content view, or the required lookups below throw.
   */
  @UiThread
  public ModifyGuideActivity_ViewBinding(ModifyGuideActivity target) {
    // getDecorView is the top of the window's view tree, so ids anywhere in the activity layout,
    // the title bar included, are reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main binding pass. Each required lookup throws IllegalStateException if its id is missing
   * under source or has an unexpected class. Then construction stops, and the fields set so far
   * stay assigned on the target. The order of lookups here matches the order in which unbind
   * clears them.
   */
  @UiThread
  public ModifyGuideActivity_ViewBinding(final ModifyGuideActivity target,
                                         View source) {
    // Stored first so that unbind can later find the activity, even though the rest of this
    // constructor works only through the final parameter.
    this.target = target;

    // A single scratch variable is reused for every clickable view. After each use its value is
    // copied into the matching field, because the variable is overwritten by the next lookup.
    View view;
    // For clickable views the lookup and the cast are done in two steps. The uncast View is needed
    // both for the cast and as the object whose listener unbind later clears. The description
    // string is only used in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'goBack'");
    // castView checks the found view against ImageView before assigning it. A layout that puts
    // another widget class under this id fails here with an IllegalStateException, not later with
    // a ClassCastException.
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable task, posted to
    // the main thread, has run. For example, a double tap inside one frame calls goBack once. That
    // gate is shared by all such listeners, so two different bound views tapped in the same frame
    // also fire only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view keeps a reference to the activity
        // until unbind sets this listener to null.
        target.goBack();
      }
    });
    // findRequiredViewAsType does the find and the type-checked cast in one call. It is used for
    // every view that needs no listener, so no View reference is kept here for these.
    target.mLpBottomLayout = Utils.findRequiredViewAsType(source, R.id.lp_bottom_layout, "field 'mLpBottomLayout'", LinearLayout.class);
    target.mTvDwCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_dw_commercial_loan_interest, "field 'mTvDwCommercialLoanInterest'", TextView.class);
    target.mRightLayoutCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.right_layout_commercial_loan_interest, "field 'mRightLayoutCommercialLoanInterest'", LinearLayout.class);
    target.mEditBuyerCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.edit_buyer_commercial_loan_interest, "field 'mEditBuyerCommercialLoanInterest'", EditText.class);
    target.mTextBuyerCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.text_buyer_commercial_loan_interest, "field 'mTextBuyerCommercialLoanInterest'", TextView.class);
    target.mBuyerCommercialLoanInterestEditLayout = Utils.findRequiredViewAsType(source, R.id.buyer_commercial_loan_interest_edit_layout, "field 'mBuyerCommercialLoanInterestEditLayout'", LinearLayout.class);
    target.mCommercialLoanJzlvTv = Utils.findRequiredViewAsType(source, R.id.commercial_loan_jzlv_tv, "field 'mCommercialLoanJzlvTv'", TextView.class);
    // Same find, cast and listen pattern as titleBack. Here the field type is RelativeLayout, so
    // the clickable target is the whole row and not a text widget inside it.
    view = Utils.findRequiredView(source, R.id.tv_buyer_commercial_loan_interest, "field 'mTvBuyerCommercialLoanInterest' and method 'goToCommercial'");
    target.mTvBuyerCommercialLoanInterest = Utils.castView(view, R.id.tv_buyer_commercial_loan_interest, "field 'mTvBuyerCommercialLoanInterest'", RelativeLayout.class);
    tvBuyerCommercialLoanInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Taps on this row go to goToCommercial. This is the only path from this class into that
        // method.
        target.goToCommercial();
      }
    });
    // Plain field bindings resume. Each of these must still exist in the layout, since a missing
    // id throws even though nothing listens to it.
    target.mBuyerCommercialLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.buyer_commercial_loan_interest_layout, "field 'mBuyerCommercialLoanInterestLayout'", LinearLayout.class);
    target.mTvDwCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_dw_cpf_loan_interest, "field 'mTvDwCpfLoanInterest'", TextView.class);
    target.mRightLayoutCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.right_layout_cpf_loan_interest, "field 'mRightLayoutCpfLoanInterest'", LinearLayout.class);
    target.mEditBuyerCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.edit_buyer_cpf_loan_interest, "field 'mEditBuyerCpfLoanInterest'", EditText.class);
    // The CPF counterpart of the commercial row differs here: the listener for goToCpf sits on the
    // TextView text_buyer_cpf_loan_interest, not on a RelativeLayout row.
    view = Utils.findRequiredView(source, R.id.text_buyer_cpf_loan_interest, "field 'mTextBuyerCpfLoanInterest' and method 'goToCpf'");
    target.mTextBuyerCpfLoanInterest = Utils.castView(view, R.id.text_buyer_cpf_loan_interest, "field 'mTextBuyerCpfLoanInterest'", TextView.class);
    textBuyerCpfLoanInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs the activity's goToCpf handler when the click passes the shared debounce gate.
        target.goToCpf();
      }
    });
    target.mBuyerCpfLoanInterestEditLayout = Utils.findRequiredViewAsType(source, R.id.buyer_cpf_loan_interest_edit_layout, "field 'mBuyerCpfLoanInterestEditLayout'", LinearLayout.class);
    target.mCpfLoanJzlvTv = Utils.findRequiredViewAsType(source, R.id.cpf_loan_jzlv_tv, "field 'mCpfLoanJzlvTv'", TextView.class);
    // tv_buyer_cpf_loan_interest is bound as a RelativeLayout but gets no listener. Because of
    // that it has no entry among the listener fields, and unbind only nulls the target field for
    // it.
    target.mTvBuyerCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_buyer_cpf_loan_interest, "field 'mTvBuyerCpfLoanInterest'", RelativeLayout.class);
    target.mBuyerCpfLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.buyer_cpf_loan_interest_layout, "field 'mBuyerCpfLoanInterestLayout'", LinearLayout.class);
    // Both tishi views are plain bindings. Whatever shows or hides them happens in the activity,
    // not here.
    target.mTvLoanInterestTishi = Utils.findRequiredViewAsType(source, R.id.tv_loan_interest_tishi, "field 'mTvLoanInterestTishi'", TextView.class);
    target.mLoanInterestTishiLayout = Utils.findRequiredViewAsType(source, R.id.loan_interest_tishi_layout, "field 'mLoanInterestTishiLayout'", RelativeLayout.class);
    target.mCpfLoanInterestTitle = Utils.findRequiredViewAsType(source, R.id.cpf_loan_interest_title, "field 'mCpfLoanInterestTitle'", TextView.class);
    target.mTvCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_cpf_loan_interest, "field 'mTvCpfLoanInterest'", TextView.class);
    target.mCpfLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.cpf_loan_interest_layout, "field 'mCpfLoanInterestLayout'", LinearLayout.class);
    target.mCommercialLoanInterestTitle = Utils.findRequiredViewAsType(source, R.id.commercial_loan_interest_title, "field 'mCommercialLoanInterestTitle'", TextView.class);
    target.mTvCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_commercial_loan_interest, "field 'mTvCommercialLoanInterest'", TextView.class);
    target.mCommercialLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.commercial_loan_interest_layout, "field 'mCommercialLoanInterestLayout'", LinearLayout.class);
    target.mBuyerBottomTnmjTitle = Utils.findRequiredViewAsType(source, R.id.buyer_bottom_tnmj_title, "field 'mBuyerBottomTnmjTitle'", TextView.class);
    target.mBuyerBottomTnmjCount = Utils.findRequiredViewAsType(source, R.id.buyer_bottom_tnmj_count, "field 'mBuyerBottomTnmjCount'", TextView.class);
    target.mBuyerBottomLpinfoLayout = Utils.findRequiredViewAsType(source, R.id.buyer_bottom_lpinfo_layout, "field 'mBuyerBottomLpinfoLayout'", LinearLayout.class);
    target.mBuyerBottomRjlTitle = Utils.findRequiredViewAsType(source, R.id.buyer_bottom_rjl_title, "field 'mBuyerBottomRjlTitle'", TextView.class);
    target.mBuyerBottomRjlCount = Utils.findRequiredViewAsType(source, R.id.buyer_bottom_rjl_count, "field 'mBuyerBottomRjlCount'", TextView.class);
    target.mBuyerBottomRjlLayout = Utils.findRequiredViewAsType(source, R.id.buyer_bottom_rjl_layout, "field 'mBuyerBottomRjlLayout'", LinearLayout.class);
    target.mBuyerBottomTnmjRjlLayout = Utils.findRequiredViewAsType(source, R.id.buyer_bottom_tnmj_rjl_layout, "field 'mBuyerBottomTnmjRjlLayout'", LinearLayout.class);
    // The title bar group: title, titleMore, titleSearch, titleRight and titleLayout. They are
    // bound by type only. Of the title views, only titleBack got a click handler above.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'titleMore'", ImageView.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    // A tap on tvLpName calls showSearchView. The view is checked as a TextView and kept in
    // tvLpNameView for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_lp_name, "field 'tvLpName' and method 'showSearchView'");
    target.tvLpName = Utils.castView(view, R.id.tv_lp_name, "field 'tvLpName'", TextView.class);
    tvLpNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs on the main thread from the click dispatch, only when the debounce gate is open.
        target.showSearchView();
      }
    });
    // A tap on tvFh calls goToSelectFh. It uses the same find, cast, store and listen sequence as
    // the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_fh, "field 'tvFh' and method 'goToSelectFh'");
    target.tvFh = Utils.castView(view, R.id.tv_fh, "field 'tvFh'", TextView.class);
    tvFhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Invoked through the captured final target, so the handler still reaches the activity
        // even after this.target is nulled, up until the listener is cleared.
        target.goToSelectFh();
      }
    });
    // Plain bindings for the tnmj and rjl rows. Their bottom-area counterparts were bound
    // separately above under the mBuyerBottom prefix.
    target.mTnmjTitle = Utils.findRequiredViewAsType(source, R.id.tnmj_title, "field 'mTnmjTitle'", TextView.class);
    target.mTnmjCount = Utils.findRequiredViewAsType(source, R.id.tnmj_count, "field 'mTnmjCount'", TextView.class);
    target.mLpinfoLayout = Utils.findRequiredViewAsType(source, R.id.lpinfo_layout, "field 'mLpinfoLayout'", LinearLayout.class);
    target.mRjlTitle = Utils.findRequiredViewAsType(source, R.id.rjl_title, "field 'mRjlTitle'", TextView.class);
    target.mRjlCount = Utils.findRequiredViewAsType(source, R.id.rjl_count, "field 'mRjlCount'", TextView.class);
    target.mRjlLayout = Utils.findRequiredViewAsType(source, R.id.rjl_layout, "field 'mRjlLayout'", LinearLayout.class);
    // The EditText fields from here on are bound without text watchers. Reading and checking their
    // input happens outside this class.
    target.editMj = Utils.findRequiredViewAsType(source, R.id.edit_mj, "field 'editMj'", EditText.class);
    target.editTNMj = Utils.findRequiredViewAsType(source, R.id.edit_tnmj, "field 'editTNMj'", EditText.class);
    // rlTNMj must be a ConstraintLayout in the layout; any other container class under this id
    // makes castView throw.
    target.rlTNMj = Utils.findRequiredViewAsType(source, R.id.rl_tnmj, "field 'rlTNMj'", ConstraintLayout.class);
    target.tvWylx = Utils.findRequiredViewAsType(source, R.id.tv_wylx, "field 'tvWylx'", TextView.class);
    target.tvTdyt = Utils.findRequiredViewAsType(source, R.id.tv_tdyt, "field 'tvTdyt'", TextView.class);
    target.editCjj = Utils.findRequiredViewAsType(source, R.id.edit_cjj, "field 'editCjj'", EditText.class);
    target.editYfczj = Utils.findRequiredViewAsType(source, R.id.edit_yfczj, "field 'editYfczj'", EditText.class);
    target.editGhj = Utils.findRequiredViewAsType(source, R.id.edit_ghj, "field 'editGhj'", EditText.class);
    target.tvZrfs = Utils.findRequiredViewAsType(source, R.id.tv_zrfs, "field 'tvZrfs'", TextView.class);
    // tvSellersType is checked against SegmentControlView, a project widget. Only its class is
    // checked here; nothing about its state is set.
    target.tvSellersType = Utils.findRequiredViewAsType(source, R.id.tv_sellers_type, "field 'tvSellersType'", SegmentControlView.class);
    // A tap on imgReduceSellers calls reduceCount. Any limit on the count is handled in the
    // activity, since this listener forwards every click that passes the debounce gate.
    view = Utils.findRequiredView(source, R.id.imgReduce_sellers, "field 'imgReduceSellers' and method 'reduceCount'");
    target.imgReduceSellers = Utils.castView(view, R.id.imgReduce_sellers, "field 'imgReduceSellers'", ImageView.class);
    imgReduceSellersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap that lands in the same frame as a tap on imgAddSellers is dropped by the shared
        // gate, so only one of reduceCount or addCount runs.
        target.reduceCount();
      }
    });
    // tvCqrrs sits between the reduce and add images. It is bound as a plain TextView with no
    // listener.
    target.tvCqrrs = Utils.findRequiredViewAsType(source, R.id.tv_cqrrs, "field 'tvCqrrs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgAdd_sellers, "field 'imgAddSellers' and method 'addCount'");
    target.imgAddSellers = Utils.castView(view, R.id.imgAdd_sellers, "field 'imgAddSellers'", ImageView.class);
    imgAddSellersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards a tap on imgAddSellers to addCount.
        target.addCount();
      }
    });
    // listviewCqrrs must be a MyListView; it is type-checked only, and no adapter is set here.
    target.listviewCqrrs = Utils.findRequiredViewAsType(source, R.id.listview_cqrrs, "field 'listviewCqrrs'", MyListView.class);
    target.listviewLayoutSeller = Utils.findRequiredViewAsType(source, R.id.listview_layout_seller, "field 'listviewLayoutSeller'", LinearLayout.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    // The whole selectTimeSeller RelativeLayout is the tap target for getTime, while
    // tvRegisterTime above is bound without a listener.
    view = Utils.findRequiredView(source, R.id.select_time_seller, "field 'selectTimeSeller' and method 'getTime'");
    target.selectTimeSeller = Utils.castView(view, R.id.select_time_seller, "field 'selectTimeSeller'", RelativeLayout.class);
    selectTimeSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls getTime on the activity; whatever it opens and the value it writes back are up to
        // the activity.
        target.getTime();
      }
    });
    // The SwitchCompat views are bound without change listeners, so toggling them reaches the
    // activity only if the activity registers its own listener.
    target.switchCompatOnlySellers = Utils.findRequiredViewAsType(source, R.id.switchCompat_only_sellers, "field 'switchCompatOnlySellers'", SwitchCompat.class);
    target.tvSellerOnly = Utils.findRequiredViewAsType(source, R.id.tv_seller_only, "field 'tvSellerOnly'", TextView.class);
    target.sellersRadiogroupOnlyLayout = Utils.findRequiredViewAsType(source, R.id.sellers_radiogroup_only_layout, "field 'sellersRadiogroupOnlyLayout'", LinearLayout.class);
    target.tvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
    // A tap on the sellersMaritalStatusLayout container calls showSelectMaritalSellers;
    // tvMaritalStatus inside it has no listener of its own.
    view = Utils.findRequiredView(source, R.id.sellers_marital_status_layout, "field 'sellersMaritalStatusLayout' and method 'showSelectMaritalSellers'");
    target.sellersMaritalStatusLayout = Utils.castView(view, R.id.sellers_marital_status_layout, "field 'sellersMaritalStatusLayout'", LinearLayout.class);
    sellersMaritalStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs the seller marital-status handler, subject to the shared debounce gate.
        target.showSelectMaritalSellers();
      }
    });
    // A long run of plain bindings for seller fields and the layouts that wrap them. Every id must
    // exist in the layout, even for rows the activity may hide.
    target.onlyOneSellerLayout = Utils.findRequiredViewAsType(source, R.id.only_one_seller_layout, "field 'onlyOneSellerLayout'", LinearLayout.class);
    target.tvSellersCensusRegister = Utils.findRequiredViewAsType(source, R.id.tv_sellers_census_register, "field 'tvSellersCensusRegister'", TextView.class);
    target.switchCompatFamilyWitnessSellers = Utils.findRequiredViewAsType(source, R.id.switchCompat_family_witness_sellers, "field 'switchCompatFamilyWitnessSellers'", SwitchCompat.class);
    target.tvFamilyWitnessSellers = Utils.findRequiredViewAsType(source, R.id.tv_family_witness_sellers, "field 'tvFamilyWitnessSellers'", TextView.class);
    target.sellersRadiogroupFamilyWitnessLayout = Utils.findRequiredViewAsType(source, R.id.sellers_radiogroup_family_witness_layout, "field 'sellersRadiogroupFamilyWitnessLayout'", LinearLayout.class);
    // Each edit field here is paired with the layout bound just after it, such as editQthf with
    // qthfLayout and editFcs with fcsLayout, so the activity can toggle a whole row by its layout.
    target.editQthf = Utils.findRequiredViewAsType(source, R.id.edit_qthf, "field 'editQthf'", EditText.class);
    target.editYgfqs = Utils.findRequiredViewAsType(source, R.id.edit_ygfqs, "field 'editYgfqs'", EditText.class);
    target.ygfqsLayout = Utils.findRequiredViewAsType(source, R.id.ygfqs_layout, "field 'ygfqsLayout'", LinearLayout.class);
    target.tishi4Sellers = Utils.findRequiredViewAsType(source, R.id.tishi4_sellers, "field 'tishi4Sellers'", TextView.class);
    target.qthfTishiLayout = Utils.findRequiredViewAsType(source, R.id.qthf_tishi_layout, "field 'qthfTishiLayout'", RelativeLayout.class);
    target.qthfLayout = Utils.findRequiredViewAsType(source, R.id.qthf_layout, "field 'qthfLayout'", LinearLayout.class);
    target.editFcs = Utils.findRequiredViewAsType(source, R.id.edit_fcs, "field 'editFcs'", EditText.class);
    target.fcsLayout = Utils.findRequiredViewAsType(source, R.id.fcs_layout, "field 'fcsLayout'", LinearLayout.class);
    target.editGlylx = Utils.findRequiredViewAsType(source, R.id.edit_glylx, "field 'editGlylx'", EditText.class);
    target.glylxLayout = Utils.findRequiredViewAsType(source, R.id.glylx_layout, "field 'glylxLayout'", LinearLayout.class);
    target.editYhk = Utils.findRequiredViewAsType(source, R.id.edit_yhk, "field 'editYhk'", EditText.class);
    target.yhkLayout = Utils.findRequiredViewAsType(source, R.id.yhk_layout, "field 'yhkLayout'", LinearLayout.class);
    target.editYzqkye = Utils.findRequiredViewAsType(source, R.id.edit_yzqkye, "field 'editYzqkye'", EditText.class);
    target.yzqkyeLayout = Utils.findRequiredViewAsType(source, R.id.yzqkye_layout, "field 'yzqkyeLayout'", LinearLayout.class);
    // The slfs, sldqdksj and yzslfx views and slxxLayout are plain bindings, with nothing attached
    // here.
    target.tvSlfs = Utils.findRequiredViewAsType(source, R.id.tv_slfs, "field 'tvSlfs'", TextView.class);
    target.editSldqdksj = Utils.findRequiredViewAsType(source, R.id.edit_sldqdksj, "field 'editSldqdksj'", EditText.class);
    target.tishiSldqdksj = Utils.findRequiredViewAsType(source, R.id.tishi_sldqdksj, "field 'tishiSldqdksj'", TextView.class);
    target.sldqdksjTishiLayout = Utils.findRequiredViewAsType(source, R.id.sldqdksj_tishi_layout, "field 'sldqdksjTishiLayout'", RelativeLayout.class);
    target.tvYzslfx = Utils.findRequiredViewAsType(source, R.id.tv_yzslfx, "field 'tvYzslfx'", TextView.class);
    target.yzslfxLayout = Utils.findRequiredViewAsType(source, R.id.yzslfx_layout, "field 'yzslfxLayout'", LinearLayout.class);
    target.slxxLayout = Utils.findRequiredViewAsType(source, R.id.slxx_layout, "field 'slxxLayout'", LinearLayout.class);
    // The buyer section starts here. It mirrors the seller section with a SegmentControlView,
    // count controls, a list and a marital-status row.
    target.tvBuyerType = Utils.findRequiredViewAsType(source, R.id.tv_buyer_type, "field 'tvBuyerType'", SegmentControlView.class);
    // A tap on tvBuyerName calls showSearchViewBuyer, the buyer counterpart of the tvLpName
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_buyer_name, "field 'tvBuyerName' and method 'showSearchViewBuyer'");
    target.tvBuyerName = Utils.castView(view, R.id.tv_buyer_name, "field 'tvBuyerName'", TextView.class);
    tvBuyerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Invoked on the activity only if the click passes the shared debounce gate.
        target.showSearchViewBuyer();
      }
    });
    // A tap on imgReduceBuyer calls reduceCountBuyer. Clamping at any minimum is not done here.
    view = Utils.findRequiredView(source, R.id.imgReduce_buyer, "field 'imgReduceBuyer' and method 'reduceCountBuyer'");
    target.imgReduceBuyer = Utils.castView(view, R.id.imgReduce_buyer, "field 'imgReduceBuyer'", ImageView.class);
    imgReduceBuyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to reduceCountBuyer.
        target.reduceCountBuyer();
      }
    });
    // tvBuyerCount is bound between the reduce and add images, with no listener.
    target.tvBuyerCount = Utils.findRequiredViewAsType(source, R.id.tv_buyer_count, "field 'tvBuyerCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgAdd_buyer, "field 'imgAddBuyer' and method 'addCountBuyer'");
    target.imgAddBuyer = Utils.castView(view, R.id.imgAdd_buyer, "field 'imgAddBuyer'", ImageView.class);
    imgAddBuyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards a tap on imgAddBuyer to addCountBuyer.
        target.addCountBuyer();
      }
    });
    // listviewBuyerCount is checked against MyListView only; its contents are set elsewhere.
    target.listviewBuyerCount = Utils.findRequiredViewAsType(source, R.id.listview_buyer_count, "field 'listviewBuyerCount'", MyListView.class);
    target.listviewLayoutBuyer = Utils.findRequiredViewAsType(source, R.id.listview_layout_buyer, "field 'listviewLayoutBuyer'", LinearLayout.class);
    target.titleOnlyBuyer = Utils.findRequiredViewAsType(source, R.id.title_only_buyer, "field 'titleOnlyBuyer'", TextView.class);
    target.tvMftsBuyer = Utils.findRequiredViewAsType(source, R.id.tv_mfts_buyer, "field 'tvMftsBuyer'", TextView.class);
    target.buyerRadiogroupOnlyLayout = Utils.findRequiredViewAsType(source, R.id.buyer_radiogroup_only_layout, "field 'buyerRadiogroupOnlyLayout'", LinearLayout.class);
    target.tvMaritalStatusBuyer = Utils.findRequiredViewAsType(source, R.id.tv_marital_status_buyer, "field 'tvMaritalStatusBuyer'", TextView.class);
    // A tap on buyerMaritalStatusLayout calls showSelectMaritalBuyer.
    view = Utils.findRequiredView(source, R.id.buyer_marital_status_layout, "field 'buyerMaritalStatusLayout' and method 'showSelectMaritalBuyer'");
    target.buyerMaritalStatusLayout = Utils.castView(view, R.id.buyer_marital_status_layout, "field 'buyerMaritalStatusLayout'", LinearLayout.class);
    buyerMaritalStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs the buyer marital-status handler.
        target.showSelectMaritalBuyer();
      }
    });
    target.onlyOneBuyerLayout = Utils.findRequiredViewAsType(source, R.id.only_one_buyer_layout, "field 'onlyOneBuyerLayout'", LinearLayout.class);
    target.tvBuyerCensusRegister = Utils.findRequiredViewAsType(source, R.id.tv_buyer_census_register, "field 'tvBuyerCensusRegister'", TextView.class);
    target.switchCompatFamilyWitnessBuyer = Utils.findRequiredViewAsType(source, R.id.switchCompat_family_witness_buyer, "field 'switchCompatFamilyWitnessBuyer'", SwitchCompat.class);
    target.tvFamilyWitnessBuyer = Utils.findRequiredViewAsType(source, R.id.tv_family_witness_buyer, "field 'tvFamilyWitnessBuyer'", TextView.class);
    target.buyerRadiogroupFamilyWitnessLayout = Utils.findRequiredViewAsType(source, R.id.buyer_radiogroup_family_witness_layout, "field 'buyerRadiogroupFamilyWitnessLayout'", LinearLayout.class);
    // Plain bindings for payment, loan amount, loan years and loan type views, each followed by
    // its wrapping layout.
    target.tvBuyerPayType = Utils.findRequiredViewAsType(source, R.id.tv_buyer_pay_type, "field 'tvBuyerPayType'", TextView.class);
    target.buyerPayTypeLayout = Utils.findRequiredViewAsType(source, R.id.buyer_pay_type_layout, "field 'buyerPayTypeLayout'", LinearLayout.class);
    target.tvDownPayment = Utils.findRequiredViewAsType(source, R.id.tv_down_payment, "field 'tvDownPayment'", TextView.class);
    target.downPaymentLayout = Utils.findRequiredViewAsType(source, R.id.down_payment_layout, "field 'downPaymentLayout'", LinearLayout.class);
    target.editBuyerCpfLoan = Utils.findRequiredViewAsType(source, R.id.edit_buyer_cpf_loan, "field 'editBuyerCpfLoan'", EditText.class);
    target.buyerCpfLoanLayout = Utils.findRequiredViewAsType(source, R.id.buyer_cpf_loan_layout, "field 'buyerCpfLoanLayout'", LinearLayout.class);
    target.editBuyerCommercialLoan = Utils.findRequiredViewAsType(source, R.id.edit_buyer_commercial_loan, "field 'editBuyerCommercialLoan'", EditText.class);
    target.buyerCommercialLoanLayout = Utils.findRequiredViewAsType(source, R.id.buyer_commercial_loan_layout, "field 'buyerCommercialLoanLayout'", LinearLayout.class);
    target.tvBuyerLoanYears = Utils.findRequiredViewAsType(source, R.id.tv_buyer_loan_years, "field 'tvBuyerLoanYears'", TextView.class);
    target.buyerLoanYearsLayout = Utils.findRequiredViewAsType(source, R.id.buyer_loan_years_layout, "field 'buyerLoanYearsLayout'", LinearLayout.class);
    target.tvBuyerLoanType = Utils.findRequiredViewAsType(source, R.id.tv_buyer_loan_type, "field 'tvBuyerLoanType'", TextView.class);
    target.buyerLoanTypeLayout = Utils.findRequiredViewAsType(source, R.id.buyer_loan_type_layout, "field 'buyerLoanTypeLayout'", LinearLayout.class);
    // The down-payment, CPF-loan and commercial-loan count rows are each bound as a title, a value
    // TextView and a layout.
    target.downPaymentTitle = Utils.findRequiredViewAsType(source, R.id.down_payment_title, "field 'downPaymentTitle'", TextView.class);
    target.tvDownPaymentCount = Utils.findRequiredViewAsType(source, R.id.tv_down_payment_count, "field 'tvDownPaymentCount'", TextView.class);
    target.downPaymentCountLayout = Utils.findRequiredViewAsType(source, R.id.down_payment_count_layout, "field 'downPaymentCountLayout'", LinearLayout.class);
    target.cpfLoanTitle = Utils.findRequiredViewAsType(source, R.id.cpf_loan_title, "field 'cpfLoanTitle'", TextView.class);
    target.tvCpfLoanCount = Utils.findRequiredViewAsType(source, R.id.tv_cpf_loan_count, "field 'tvCpfLoanCount'", TextView.class);
    target.cpfLoanCountLayout = Utils.findRequiredViewAsType(source, R.id.cpf_loan_count_layout, "field 'cpfLoanCountLayout'", LinearLayout.class);
    target.commercialLoanTitle = Utils.findRequiredViewAsType(source, R.id.commercial_loan_title, "field 'commercialLoanTitle'", TextView.class);
    target.tvCommercialLoanCount = Utils.findRequiredViewAsType(source, R.id.tv_commercial_loan_count, "field 'tvCommercialLoanCount'", TextView.class);
    target.commercialLoanCountLayout = Utils.findRequiredViewAsType(source, R.id.commercial_loan_count_layout, "field 'commercialLoanCountLayout'", LinearLayout.class);
    target.loanInfoLayout = Utils.findRequiredViewAsType(source, R.id.loan_info_layout, "field 'loanInfoLayout'", LinearLayout.class);
    // btnNext is bound as a Button and a tap calls commit. Because the debounce gate is shared, a
    // fast double tap inside one frame calls commit only once.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'commit'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each debounced tap that passes the gate calls commit; once the re-enable task has run, a
        // later tap calls it again.
        target.commit();
      }
    });
    // Plain bindings for the yj, fwf and lsf inputs and their ConstraintLayout and LinearLayout
    // rows. Each container's class is checked by castView.
    target.yjLayout = Utils.findRequiredViewAsType(source, R.id.yjLayout, "field 'yjLayout'", LinearLayout.class);
    target.editKhyj = Utils.findRequiredViewAsType(source, R.id.edit_khyj, "field 'editKhyj'", EditText.class);
    target.editYzyj = Utils.findRequiredViewAsType(source, R.id.edit_yzyj, "field 'editYzyj'", EditText.class);
    target.rlJyfwf = Utils.findRequiredViewAsType(source, R.id.rl_jyfwf, "field 'rlJyfwf'", ConstraintLayout.class);
    target.editJyfwf = Utils.findRequiredViewAsType(source, R.id.edit_jyfwf, "field 'editJyfwf'", EditText.class);
    target.rlKHfwf = Utils.findRequiredViewAsType(source, R.id.rl_khfwf, "field 'rlKHfwf'", ConstraintLayout.class);
    target.editKhfwf = Utils.findRequiredViewAsType(source, R.id.edit_khfwf, "field 'editKhfwf'", EditText.class);
    target.rlYzfwf = Utils.findRequiredViewAsType(source, R.id.rl_yzfwf, "field 'rlYzfwf'", ConstraintLayout.class);
    target.editYzfwf = Utils.findRequiredViewAsType(source, R.id.edit_yzfwf, "field 'editYzfwf'", EditText.class);
    target.layoutlsf = Utils.findRequiredViewAsType(source, R.id.layout_lsf, "field 'layoutlsf'", LinearLayout.class);
    target.editLsf = Utils.findRequiredViewAsType(source, R.id.edit_lsf, "field 'editLsf'", EditText.class);
    // contentMain must be a RelativeLayout, and it is type-checked like any other view.
    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", RelativeLayout.class);
    target.editPgdj = Utils.findRequiredViewAsType(source, R.id.edit_pgdj, "field 'editPgdj'", EditText.class);
    target.pgdjLayout = Utils.findRequiredViewAsType(source, R.id.pgdj_layout, "field 'pgdjLayout'", LinearLayout.class);
    // The LPR views are plain bindings, except for mTvBuyerLoanLprJd just below.
    target.mTvLoanInterestLpr = Utils.findRequiredViewAsType(source, R.id.tv_loan_interest_lpr, "field 'mTvLoanInterestLpr'", TextView.class);
    target.mTvBuyerCommercialLoanBase = Utils.findRequiredViewAsType(source, R.id.tv_buyer_commercial_loan_base, "field 'mTvBuyerCommercialLoanBase'", RelativeLayout.class);
    target.mLayoutLpr = Utils.findRequiredViewAsType(source, R.id.layout_lpr, "field 'mLayoutLpr'", LinearLayout.class);
    target.mTvBuyerLoanLpr = Utils.findRequiredViewAsType(source, R.id.tv_buyer_loan_lpr, "field 'mTvBuyerLoanLpr'", TextView.class);
    // A tap on mTvBuyerLoanLprJd calls showJD. The view is stored as tvBuyerLoanLprJdView so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_buyer_loan_lpr_jd, "field 'mTvBuyerLoanLprJd' and method 'showJD'");
    target.mTvBuyerLoanLprJd = Utils.castView(view, R.id.tv_buyer_loan_lpr_jd, "field 'mTvBuyerLoanLprJd'", TextView.class);
    tvBuyerLoanLprJdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to showJD on the captured activity.
        target.showJD();
      }
    });
    // These three fields keep their underscore names from the target class, and are bound like the
    // rest.
    target.layout_dbsl_fl_info = Utils.findRequiredViewAsType(source, R.id.layout_dbsl_fl_info, "field 'layout_dbsl_fl_info'", LinearLayout.class);
    target.edit_sldbffl = Utils.findRequiredViewAsType(source, R.id.edit_sldbffl, "field 'edit_sldbffl'", EditText.class);
    target.edit_dqjklxfl = Utils.findRequiredViewAsType(source, R.id.edit_dqjklxfl, "field 'edit_dqjklxfl'", EditText.class);
    // The last clickable view: a tap on tvZdj calls getZdj. This is the sixteenth entry in the
    // listener fields.
    view = Utils.findRequiredView(source, R.id.tv_zdj, "field 'tvZdj' and method 'getZdj'");
    target.tvZdj = Utils.castView(view, R.id.tv_zdj, "field 'tvZdj'", TextView.class);
    tvZdjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards a tap to getZdj.
        target.getZdj();
      }
    });
  }

  /**
   * Clears every bound field on the activity and detaches all sixteen click listeners so the views
   * stop referencing it. A second call throws, because the target reference is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the field clearing below
    // can still reach the activity.
    ModifyGuideActivity target = this.target;
    // A null here means unbind already ran. The call fails fast instead of clearing the listener
    // fields again, which by then are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so even if a later step throws, a retry gets the
    // already-cleared error instead of running twice.
    this.target = null;

    // The clearing order follows the binding order in the constructor. Each field set there is
    // nulled here, including those without listeners.
    target.titleBack = null;
    target.mLpBottomLayout = null;
    target.mTvDwCommercialLoanInterest = null;
    target.mRightLayoutCommercialLoanInterest = null;
    target.mEditBuyerCommercialLoanInterest = null;
    target.mTextBuyerCommercialLoanInterest = null;
    target.mBuyerCommercialLoanInterestEditLayout = null;
    target.mCommercialLoanJzlvTv = null;
    target.mTvBuyerCommercialLoanInterest = null;
    target.mBuyerCommercialLoanInterestLayout = null;
    target.mTvDwCpfLoanInterest = null;
    target.mRightLayoutCpfLoanInterest = null;
    target.mEditBuyerCpfLoanInterest = null;
    target.mTextBuyerCpfLoanInterest = null;
    target.mBuyerCpfLoanInterestEditLayout = null;
    target.mCpfLoanJzlvTv = null;
    target.mTvBuyerCpfLoanInterest = null;
    target.mBuyerCpfLoanInterestLayout = null;
    target.mTvLoanInterestTishi = null;
    target.mLoanInterestTishiLayout = null;
    target.mCpfLoanInterestTitle = null;
    target.mTvCpfLoanInterest = null;
    target.mCpfLoanInterestLayout = null;
    target.mCommercialLoanInterestTitle = null;
    target.mTvCommercialLoanInterest = null;
    target.mCommercialLoanInterestLayout = null;
    target.mBuyerBottomTnmjTitle = null;
    target.mBuyerBottomTnmjCount = null;
    target.mBuyerBottomLpinfoLayout = null;
    target.mBuyerBottomRjlTitle = null;
    target.mBuyerBottomRjlCount = null;
    target.mBuyerBottomRjlLayout = null;
    target.mBuyerBottomTnmjRjlLayout = null;
    // Title bar views are cleared like the rest; titleBack was already nulled at the top.
    target.title = null;
    target.titleMore = null;
    target.titleSearch = null;
    target.titleRight = null;
    target.titleLayout = null;
    target.tvLpName = null;
    target.tvFh = null;
    target.mTnmjTitle = null;
    target.mTnmjCount = null;
    target.mLpinfoLayout = null;
    target.mRjlTitle = null;
    target.mRjlCount = null;
    target.mRjlLayout = null;
    target.editMj = null;
    target.editTNMj = null;
    target.rlTNMj = null;
    target.tvWylx = null;
    target.tvTdyt = null;
    target.editCjj = null;
    target.editYfczj = null;
    target.editGhj = null;
    target.tvZrfs = null;
    target.tvSellersType = null;
    target.imgReduceSellers = null;
    target.tvCqrrs = null;
    target.imgAddSellers = null;
    target.listviewCqrrs = null;
    target.listviewLayoutSeller = null;
    target.tvRegisterTime = null;
    target.selectTimeSeller = null;
    target.switchCompatOnlySellers = null;
    target.tvSellerOnly = null;
    target.sellersRadiogroupOnlyLayout = null;
    target.tvMaritalStatus = null;
    target.sellersMaritalStatusLayout = null;
    target.onlyOneSellerLayout = null;
    target.tvSellersCensusRegister = null;
    target.switchCompatFamilyWitnessSellers = null;
    target.tvFamilyWitnessSellers = null;
    target.sellersRadiogroupFamilyWitnessLayout = null;
    target.editQthf = null;
    target.editYgfqs = null;
    target.ygfqsLayout = null;
    target.tishi4Sellers = null;
    target.qthfTishiLayout = null;
    target.qthfLayout = null;
    target.editFcs = null;
    target.fcsLayout = null;
    target.editGlylx = null;
    target.glylxLayout = null;
    target.editYhk = null;
    target.yhkLayout = null;
    target.editYzqkye = null;
    target.yzqkyeLayout = null;
    target.tvSlfs = null;
    target.editSldqdksj = null;
    target.tishiSldqdksj = null;
    target.sldqdksjTishiLayout = null;
    target.tvYzslfx = null;
    target.yzslfxLayout = null;
    target.slxxLayout = null;
    // The buyer-section fields are cleared in the same order they were bound.
    target.tvBuyerType = null;
    target.tvBuyerName = null;
    target.imgReduceBuyer = null;
    target.tvBuyerCount = null;
    target.imgAddBuyer = null;
    target.listviewBuyerCount = null;
    target.listviewLayoutBuyer = null;
    target.titleOnlyBuyer = null;
    target.tvMftsBuyer = null;
    target.buyerRadiogroupOnlyLayout = null;
    target.tvMaritalStatusBuyer = null;
    target.buyerMaritalStatusLayout = null;
    target.onlyOneBuyerLayout = null;
    target.tvBuyerCensusRegister = null;
    target.switchCompatFamilyWitnessBuyer = null;
    target.tvFamilyWitnessBuyer = null;
    target.buyerRadiogroupFamilyWitnessLayout = null;
    target.tvBuyerPayType = null;
    target.buyerPayTypeLayout = null;
    target.tvDownPayment = null;
    target.downPaymentLayout = null;
    target.editBuyerCpfLoan = null;
    target.buyerCpfLoanLayout = null;
    target.editBuyerCommercialLoan = null;
    target.buyerCommercialLoanLayout = null;
    target.tvBuyerLoanYears = null;
    target.buyerLoanYearsLayout = null;
    target.tvBuyerLoanType = null;
    target.buyerLoanTypeLayout = null;
    target.downPaymentTitle = null;
    target.tvDownPaymentCount = null;
    target.downPaymentCountLayout = null;
    target.cpfLoanTitle = null;
    target.tvCpfLoanCount = null;
    target.cpfLoanCountLayout = null;
    target.commercialLoanTitle = null;
    target.tvCommercialLoanCount = null;
    target.commercialLoanCountLayout = null;
    target.loanInfoLayout = null;
    // btnNext is cleared here, but its listener is removed through btnNextView below, since this
    // field is now null.
    target.btnNext = null;
    target.yjLayout = null;
    target.editKhyj = null;
    target.editYzyj = null;
    target.rlJyfwf = null;
    target.editJyfwf = null;
    target.rlKHfwf = null;
    target.editKhfwf = null;
    target.rlYzfwf = null;
    target.editYzfwf = null;
    target.layoutlsf = null;
    target.editLsf = null;
    target.contentMain = null;
    target.editPgdj = null;
    target.pgdjLayout = null;
    target.mTvLoanInterestLpr = null;
    target.mTvBuyerCommercialLoanBase = null;
    target.mLayoutLpr = null;
    target.mTvBuyerLoanLpr = null;
    target.mTvBuyerLoanLprJd = null;
    target.layout_dbsl_fl_info = null;
    target.edit_sldbffl = null;
    target.edit_dqjklxfl = null;
    // This is the last target field. After it the target holds no reference to any bound view.
    target.tvZdj = null;

    // Each listener is set to null on the view stored at bind time. The listeners capture the
    // activity, so a view that outlived the activity would otherwise keep it reachable.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    // Each view's listener is detached before that view's field is nulled, because once the field
    // is null the view can no longer be reached from here.
    tvBuyerCommercialLoanInterestView.setOnClickListener(null);
    tvBuyerCommercialLoanInterestView = null;
    textBuyerCpfLoanInterestView.setOnClickListener(null);
    textBuyerCpfLoanInterestView = null;
    tvLpNameView.setOnClickListener(null);
    tvLpNameView = null;
    tvFhView.setOnClickListener(null);
    tvFhView = null;
    // The seller count images are detached in the same order they were bound.
    imgReduceSellersView.setOnClickListener(null);
    imgReduceSellersView = null;
    imgAddSellersView.setOnClickListener(null);
    imgAddSellersView = null;
    selectTimeSellerView.setOnClickListener(null);
    selectTimeSellerView = null;
    sellersMaritalStatusLayoutView.setOnClickListener(null);
    sellersMaritalStatusLayoutView = null;
    tvBuyerNameView.setOnClickListener(null);
    tvBuyerNameView = null;
    imgReduceBuyerView.setOnClickListener(null);
    imgReduceBuyerView = null;
    imgAddBuyerView.setOnClickListener(null);
    imgAddBuyerView = null;
    buyerMaritalStatusLayoutView.setOnClickListener(null);
    buyerMaritalStatusLayoutView = null;
    // After this, a late tap on btnNext calls nothing, because its listener is gone.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvBuyerLoanLprJdView.setOnClickListener(null);
    tvBuyerLoanLprJdView = null;
    // The last detach. With all sixteen listener fields null and the target field null, this
    // object no longer references the activity or its views.
    tvZdjView.setOnClickListener(null);
    tvZdjView = null;
  }
}
