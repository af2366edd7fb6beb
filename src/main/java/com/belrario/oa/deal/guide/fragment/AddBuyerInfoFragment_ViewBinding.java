/*
 * Connects an AddBuyerInfoFragment to the views of its inflated layout and undoes that link later.
 * The constructor looks up each layout id under the given root view, casts it to the declared
 * widget type and stores it in the matching fragment field. It also attaches debounced click
 * listeners to seven of those views, which call fragment methods such as reduceCount, addCount,
 * goToCpf and showSearchView. Each clickable view is also kept in a field of this binding, so
 * unbind can still reach it after the fragment's fields are cleared. unbind clears the fields and
 * listeners in a fixed order and succeeds only once per binding; the constructor must run first,
 * on the UI thread, after a layout holding every listed id has been inflated.
 */
package com.belrario.oa.deal.guide.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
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
 * Implements ButterKnife's Unbinder, so a caller can hold this one object and release every view
 * reference and click listener set on the fragment with a single unbind call.
 */
public class AddBuyerInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. It is set in the constructor and reset to null by
   * unbind, and that null value is how a second unbind call is detected.
   */
  private AddBuyerInfoFragment target;

  /**
   * Views that received click listeners. They are kept here instead of being read back from the
   * fragment because unbind nulls the fragment's fields before it detaches the listeners. Each is
   * non-null from the end of the constructor until unbind.
   */
  private View imgReduceBuyerClickView;
  private View tvBuyerCommercialLoanInterestClickView;
  private View textBuyerCpfLoanInterestClickView;
  private View imgAddBuyerClickView;
  private View tvBuyerNameClickView;
  private View buyerMaritalStatusLayoutClickView;
  private View tvBuyerLoanLprJdClickView;

  /**
   * Binds every view eagerly. If an id is missing under source, or its view has another type,
   * ButterKnife throws IllegalStateException with the quoted field description. The constructor
   * then stops partway, and fragment fields assigned before that point stay set. Ids are resolved
   * under source only, so source must be the root of the fragment's layout.
   */
  @UiThread
  public AddBuyerInfoFragment_ViewBinding(final AddBuyerInfoFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable view. Such a view is first found untyped, so the
    // same instance can be cast into the fragment field and then receive the listener.
    View view;
    target.tvBuyerType = Utils.findRequiredViewAsType(source, R.id.tv_buyer_type, "field 'tvBuyerType'", SegmentControlView.class);
    // The description names both the field and the click method, so an error for a missing view
    // points at both places that depend on this id.
    view = Utils.findRequiredView(source, R.id.imgReduce_buyer, "field 'imgReduceBuyer' and method 'reduceCount'");
    target.imgReduceBuyer = Utils.castView(view, R.id.imgReduce_buyer, "field 'imgReduceBuyer'", ImageView.class);
    // Saved before the listener is attached, so unbind can detach it later without relying on the
    // fragment's field.
    imgReduceBuyerClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable posted to
    // the main thread has run, so a fast double tap calls reduceCount once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view passed in is ignored, because the fragment handler takes no arguments.
        target.reduceCount();
      }
    });
    target.buyerPayTypeLayout = Utils.findRequiredViewAsType(source, R.id.buyer_pay_type_layout, "field 'buyerPayTypeLayout'", LinearLayout.class);
    target.downPaymentLayout = Utils.findRequiredViewAsType(source, R.id.down_payment_layout, "field 'downPaymentLayout'", LinearLayout.class);
    target.mTvDwCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_dw_commercial_loan_interest, "field 'mTvDwCommercialLoanInterest'", TextView.class);
    target.mRightLayoutCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.right_layout_commercial_loan_interest, "field 'mRightLayoutCommercialLoanInterest'", LinearLayout.class);
    target.mEditBuyerCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.edit_buyer_commercial_loan_interest, "field 'mEditBuyerCommercialLoanInterest'", EditText.class);
    target.mCommercialLoanJzlvTv = Utils.findRequiredViewAsType(source, R.id.commercial_loan_jzlv_tv, "field 'mCommercialLoanJzlvTv'", TextView.class);
    // This id must be a RelativeLayout in the layout, or the cast throws. The whole row carries
    // the goToCommercial listener.
    view = Utils.findRequiredView(source, R.id.tv_buyer_commercial_loan_interest, "field 'mTvBuyerCommercialLoanInterest' and method 'goToCommercial'");
    target.mTvBuyerCommercialLoanInterest = Utils.castView(view, R.id.tv_buyer_commercial_loan_interest, "field 'mTvBuyerCommercialLoanInterest'", RelativeLayout.class);
    tvBuyerCommercialLoanInterestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCommercial();
      }
    });
    target.mBuyerCommercialLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.buyer_commercial_loan_interest_layout, "field 'mBuyerCommercialLoanInterestLayout'", LinearLayout.class);
    target.mTextBuyerCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.text_buyer_commercial_loan_interest, "field 'mTextBuyerCommercialLoanInterest'", TextView.class);
    target.mBuyerCommercialLoanInterestEditLayout = Utils.findRequiredViewAsType(source, R.id.buyer_commercial_loan_interest_edit_layout, "field 'mBuyerCommercialLoanInterestEditLayout'", LinearLayout.class);
    // On the CPF side the click target is the TextView text_buyer_cpf_loan_interest. The
    // RelativeLayout tv_buyer_cpf_loan_interest, bound further down, gets no listener, unlike the
    // commercial row above.
    view = Utils.findRequiredView(source, R.id.text_buyer_cpf_loan_interest, "field 'mTextBuyerCpfLoanInterest' and method 'goToCpf'");
    target.mTextBuyerCpfLoanInterest = Utils.castView(view, R.id.text_buyer_cpf_loan_interest, "field 'mTextBuyerCpfLoanInterest'", TextView.class);
    textBuyerCpfLoanInterestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCpf();
      }
    });
    target.mBuyerCpfLoanInterestEditLayout = Utils.findRequiredViewAsType(source, R.id.buyer_cpf_loan_interest_edit_layout, "field 'mBuyerCpfLoanInterestEditLayout'", LinearLayout.class);
    target.mTvDwCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_dw_cpf_loan_interest, "field 'mTvDwCpfLoanInterest'", TextView.class);
    target.mRightLayoutCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.right_layout_cpf_loan_interest, "field 'mRightLayoutCpfLoanInterest'", LinearLayout.class);
    target.mEditBuyerCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.edit_buyer_cpf_loan_interest, "field 'mEditBuyerCpfLoanInterest'", EditText.class);
    target.mCpfLoanJzlvTv = Utils.findRequiredViewAsType(source, R.id.cpf_loan_jzlv_tv, "field 'mCpfLoanJzlvTv'", TextView.class);
    // Bound only as a field. No fragment method is reached by clicking it through this binding.
    target.mTvBuyerCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_buyer_cpf_loan_interest, "field 'mTvBuyerCpfLoanInterest'", RelativeLayout.class);
    target.mBuyerCpfLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.buyer_cpf_loan_interest_layout, "field 'mBuyerCpfLoanInterestLayout'", LinearLayout.class);
    target.mTvLoanInterestTishi = Utils.findRequiredViewAsType(source, R.id.tv_loan_interest_tishi, "field 'mTvLoanInterestTishi'", TextView.class);
    target.mLoanInterestTishiLayout = Utils.findRequiredViewAsType(source, R.id.loan_interest_tishi_layout, "field 'mLoanInterestTishiLayout'", RelativeLayout.class);
    target.mCpfLoanInterestTitle = Utils.findRequiredViewAsType(source, R.id.cpf_loan_interest_title, "field 'mCpfLoanInterestTitle'", TextView.class);
    target.mTvCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_cpf_loan_interest, "field 'mTvCpfLoanInterest'", TextView.class);
    target.mCpfLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.cpf_loan_interest_layout, "field 'mCpfLoanInterestLayout'", LinearLayout.class);
    target.mCommercialLoanInterestTitle = Utils.findRequiredViewAsType(source, R.id.commercial_loan_interest_title, "field 'mCommercialLoanInterestTitle'", TextView.class);
    target.mTvCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_commercial_loan_interest, "field 'mTvCommercialLoanInterest'", TextView.class);
    target.mCommercialLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.commercial_loan_interest_layout, "field 'mCommercialLoanInterestLayout'", LinearLayout.class);
    target.tvBuyerCount = Utils.findRequiredViewAsType(source, R.id.tv_buyer_count, "field 'tvBuyerCount'", TextView.class);
    // Paired with imgReduce_buyer above. This image calls addCount, and the count itself is shown
    // in tvBuyerCount, which this binding only stores.
    view = Utils.findRequiredView(source, R.id.imgAdd_buyer, "field 'imgAddBuyer' and method 'addCount'");
    target.imgAddBuyer = Utils.castView(view, R.id.imgAdd_buyer, "field 'imgAddBuyer'", ImageView.class);
    imgAddBuyerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCount();
      }
    });
    // MyListView is a project widget, so the view under this id must be that class or a subclass
    // for the cast to pass.
    target.listviewBuyerCount = Utils.findRequiredViewAsType(source, R.id.listview_buyer_count, "field 'listviewBuyerCount'", MyListView.class);
    target.listviewLayoutBuyer = Utils.findRequiredViewAsType(source, R.id.listview_layout_buyer, "field 'listviewLayoutBuyer'", LinearLayout.class);
    target.tvMftsBuyer = Utils.findRequiredViewAsType(source, R.id.tv_mfts_buyer, "field 'tvMftsBuyer'", TextView.class);
    target.buyerRadiogroupOnlyLayout = Utils.findRequiredViewAsType(source, R.id.buyer_radiogroup_only_layout, "field 'buyerRadiogroupOnlyLayout'", LinearLayout.class);
    target.onlyOneBuyerLayout = Utils.findRequiredViewAsType(source, R.id.only_one_buyer_layout, "field 'onlyOneBuyerLayout'", LinearLayout.class);
    target.tvBuyerCensusRegister = Utils.findRequiredViewAsType(source, R.id.tv_buyer_census_register, "field 'tvBuyerCensusRegister'", TextView.class);
    // Only the switch is bound. Any change listener on it is outside this binding, which attaches
    // click listeners alone.
    target.switchCompatFamilyWitnessBuyer = Utils.findRequiredViewAsType(source, R.id.switchCompat_family_witness_buyer, "field 'switchCompatFamilyWitnessBuyer'", SwitchCompat.class);
    target.tvFamilyWitnessBuyer = Utils.findRequiredViewAsType(source, R.id.tv_family_witness_buyer, "field 'tvFamilyWitnessBuyer'", TextView.class);
    target.buyerRadiogroupFamilyWitnessLayout = Utils.findRequiredViewAsType(source, R.id.buyer_radiogroup_family_witness_layout, "field 'buyerRadiogroupFamilyWitnessLayout'", LinearLayout.class);
    target.tvBuyerPayType = Utils.findRequiredViewAsType(source, R.id.tv_buyer_pay_type, "field 'tvBuyerPayType'", TextView.class);
    target.tvDownPayment = Utils.findRequiredViewAsType(source, R.id.tv_down_payment, "field 'tvDownPayment'", TextView.class);
    target.editBuyerCpfLoan = Utils.findRequiredViewAsType(source, R.id.edit_buyer_cpf_loan, "field 'editBuyerCpfLoan'", EditText.class);
    target.buyerCpfLoanLayout = Utils.findRequiredViewAsType(source, R.id.buyer_cpf_loan_layout, "field 'buyerCpfLoanLayout'", LinearLayout.class);
    target.editBuyerCommercialLoan = Utils.findRequiredViewAsType(source, R.id.edit_buyer_commercial_loan, "field 'editBuyerCommercialLoan'", EditText.class);
    target.buyerCommercialLoanLayout = Utils.findRequiredViewAsType(source, R.id.buyer_commercial_loan_layout, "field 'buyerCommercialLoanLayout'", LinearLayout.class);
    target.tvBuyerLoanYears = Utils.findRequiredViewAsType(source, R.id.tv_buyer_loan_years, "field 'tvBuyerLoanYears'", TextView.class);
    target.buyerLoanYearsLayout = Utils.findRequiredViewAsType(source, R.id.buyer_loan_years_layout, "field 'buyerLoanYearsLayout'", LinearLayout.class);
    target.tvBuyerLoanType = Utils.findRequiredViewAsType(source, R.id.tv_buyer_loan_type, "field 'tvBuyerLoanType'", TextView.class);
    target.buyerLoanTypeLayout = Utils.findRequiredViewAsType(source, R.id.buyer_loan_type_layout, "field 'buyerLoanTypeLayout'", LinearLayout.class);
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
    // The name TextView opens showSearchView on click, so its text is set through that flow and
    // not typed directly into this view.
    view = Utils.findRequiredView(source, R.id.tv_buyer_name, "field 'tvBuyerName' and method 'showSearchView'");
    target.tvBuyerName = Utils.castView(view, R.id.tv_buyer_name, "field 'tvBuyerName'", TextView.class);
    tvBuyerNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchView();
      }
    });
    target.tvMaritalStatusBuyer = Utils.findRequiredViewAsType(source, R.id.tv_marital_status_buyer, "field 'tvMaritalStatusBuyer'", TextView.class);
    // Here the whole LinearLayout row is the click target for showSelectMarital, and
    // tvMaritalStatusBuyer bound just above is a separate plain field.
    view = Utils.findRequiredView(source, R.id.buyer_marital_status_layout, "field 'buyerMaritalStatusLayout' and method 'showSelectMarital'");
    target.buyerMaritalStatusLayout = Utils.castView(view, R.id.buyer_marital_status_layout, "field 'buyerMaritalStatusLayout'", LinearLayout.class);
    buyerMaritalStatusLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectMarital();
      }
    });
    // These rows must be ConstraintLayout in the layout. Another container type makes castView
    // throw even when the id exists.
    target.rlJyfwf = Utils.findRequiredViewAsType(source, R.id.rl_jyfwf, "field 'rlJyfwf'", ConstraintLayout.class);
    target.editJyfwf = Utils.findRequiredViewAsType(source, R.id.edit_jyfwf, "field 'editJyfwf'", EditText.class);
    target.rlKHfwf = Utils.findRequiredViewAsType(source, R.id.rl_khfwf, "field 'rlKHfwf'", ConstraintLayout.class);
    target.editKhfwf = Utils.findRequiredViewAsType(source, R.id.edit_khfwf, "field 'editKhfwf'", EditText.class);
    target.rlYzfwf = Utils.findRequiredViewAsType(source, R.id.rl_yzfwf, "field 'rlYzfwf'", ConstraintLayout.class);
    target.editYzfwf = Utils.findRequiredViewAsType(source, R.id.edit_yzfwf, "field 'editYzfwf'", EditText.class);
    target.layoutlsf = Utils.findRequiredViewAsType(source, R.id.layout_lsf, "field 'layoutlsf'", LinearLayout.class);
    target.editLsf = Utils.findRequiredViewAsType(source, R.id.edit_lsf, "field 'editLsf'", EditText.class);
    target.mTvLoanInterestLpr = Utils.findRequiredViewAsType(source, R.id.tv_loan_interest_lpr, "field 'mTvLoanInterestLpr'", TextView.class);
    target.mTvBuyerCommercialLoanBase = Utils.findRequiredViewAsType(source, R.id.tv_buyer_commercial_loan_base, "field 'mTvBuyerCommercialLoanBase'", RelativeLayout.class);
    target.mLayoutLpr = Utils.findRequiredViewAsType(source, R.id.layout_lpr, "field 'mLayoutLpr'", LinearLayout.class);
    target.mTvBuyerLoanLpr = Utils.findRequiredViewAsType(source, R.id.tv_buyer_loan_lpr, "field 'mTvBuyerLoanLpr'", TextView.class);
    // Last clickable view. Its listener calls showJD, and the view is also saved for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.tv_buyer_loan_lpr_jd, "field 'mTvBuyerLoanLprJd' and method 'showJD'");
    target.mTvBuyerLoanLprJd = Utils.castView(view, R.id.tv_buyer_loan_lpr_jd, "field 'mTvBuyerLoanLprJd'", TextView.class);
    tvBuyerLoanLprJdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showJD();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBuyerInfoFragment target = this.target;
    // A second call finds target already null and throws here before touching anything, so every
    // cleanup below runs exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other cleanup, so a call that re-enters or repeats while cleanup is in
    // progress also hits the guard.
    this.target = null;

    // After these assignments the fragment must not use any of these fields until a new binding is
    // made, or it gets a NullPointerException. Views can then be released together with the
    // hierarchy without the fragment holding them.
    target.tvBuyerType = null;
    target.imgReduceBuyer = null;
    target.buyerPayTypeLayout = null;
    target.downPaymentLayout = null;
    target.mTvDwCommercialLoanInterest = null;
    target.mRightLayoutCommercialLoanInterest = null;
    target.mEditBuyerCommercialLoanInterest = null;
    target.mCommercialLoanJzlvTv = null;
    target.mTvBuyerCommercialLoanInterest = null;
    target.mBuyerCommercialLoanInterestLayout = null;
    target.mTextBuyerCommercialLoanInterest = null;
    target.mBuyerCommercialLoanInterestEditLayout = null;
    target.mTextBuyerCpfLoanInterest = null;
    target.mBuyerCpfLoanInterestEditLayout = null;
    target.mTvDwCpfLoanInterest = null;
    target.mRightLayoutCpfLoanInterest = null;
    target.mEditBuyerCpfLoanInterest = null;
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
    target.tvBuyerCount = null;
    target.imgAddBuyer = null;
    target.listviewBuyerCount = null;
    target.listviewLayoutBuyer = null;
    target.tvMftsBuyer = null;
    target.buyerRadiogroupOnlyLayout = null;
    target.onlyOneBuyerLayout = null;
    target.tvBuyerCensusRegister = null;
    target.switchCompatFamilyWitnessBuyer = null;
    target.tvFamilyWitnessBuyer = null;
    target.buyerRadiogroupFamilyWitnessLayout = null;
    target.tvBuyerPayType = null;
    target.tvDownPayment = null;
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
    target.tvBuyerName = null;
    target.tvMaritalStatusBuyer = null;
    target.buyerMaritalStatusLayout = null;
    target.rlJyfwf = null;
    target.editJyfwf = null;
    target.rlKHfwf = null;
    target.editKhfwf = null;
    target.rlYzfwf = null;
    target.editYzfwf = null;
    target.layoutlsf = null;
    target.editLsf = null;
    target.mTvLoanInterestLpr = null;
    target.mTvBuyerCommercialLoanBase = null;
    target.mLayoutLpr = null;
    target.mTvBuyerLoanLpr = null;
    target.mTvBuyerLoanLprJd = null;

    // Each anonymous listener holds the final target reference. Removing it means a view that
    // outlives this binding no longer keeps the fragment reachable, and a late click can no longer
    // call a method on an unbound fragment.
    imgReduceBuyerClickView.setOnClickListener(null);
    imgReduceBuyerClickView = null;
    tvBuyerCommercialLoanInterestClickView.setOnClickListener(null);
    tvBuyerCommercialLoanInterestClickView = null;
    textBuyerCpfLoanInterestClickView.setOnClickListener(null);
    textBuyerCpfLoanInterestClickView = null;
    imgAddBuyerClickView.setOnClickListener(null);
    imgAddBuyerClickView = null;
    tvBuyerNameClickView.setOnClickListener(null);
    tvBuyerNameClickView = null;
    buyerMaritalStatusLayoutClickView.setOnClickListener(null);
    buyerMaritalStatusLayoutClickView = null;
    // Detached last and then nulled, like the six before it, leaving this binding with no
    // references to views or to the fragment.
    tvBuyerLoanLprJdClickView.setOnClickListener(null);
    tvBuyerLoanLprJdClickView = null;
  }
}
