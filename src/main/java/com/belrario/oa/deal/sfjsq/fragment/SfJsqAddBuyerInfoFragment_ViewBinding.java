/*
 * Connects SfJsqAddBuyerInfoFragment to its inflated layout: the constructor looks up each view by
 * resource id in source, casts it to the expected widget type and stores it in the fragment's
 * matching field. Six of those views also get click listeners that forward to fragment methods,
 * and their raw View references are kept in private fields. unbind reverses this by nulling every
 * fragment field and then detaching those six listeners. The constructor runs on the UI thread,
 * and unbind may be called only once afterwards.
 */
package com.belrario.oa.deal.sfjsq.fragment;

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

public class SfJsqAddBuyerInfoFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it is set to null by unbind and doubles as the marker that
     * bindings were already cleared.
     */
    private SfJsqAddBuyerInfoFragment target;

    /**
     * Each of these six fields holds a view that received a click listener, kept so unbind can
     * detach the listener after the matching fragment field has already been nulled.
     */
    private View reduceBuyerView;
    private View commercialLoanInterestView;
    private View cpfLoanInterestView;
    private View addBuyerView;
    private View buyerNameView;
    private View buyerLoanLprJdView;
    /**
     * Every lookup below throws if the id is absent from source or the view is not of the
     * requested class, so the layout must contain all of these ids with matching widget types; on
     * such a failure, fields assigned earlier in the sequence stay set.
     */
    @UiThread
    public SfJsqAddBuyerInfoFragment_ViewBinding(final SfJsqAddBuyerInfoFragment target, View source) {
        this.target = target;

        // Scratch reference reused for each view that needs both a typed fragment field and a
        // click listener.
        View view;
        target.tvBuyerType = Utils.findRequiredViewAsType(source, R.id.tv_buyer_type, "field 'tvBuyerType'", SegmentControlView.class);
        // Found as a plain View first and cast separately, because the uncast view is stored for
        // unbind; the description string names both the field and the method so a lookup error
        // points at both.
        view = Utils.findRequiredView(source, R.id.imgReduce_buyer, "field 'imgReduceBuyer' and method 'reduceCount'");
        target.imgReduceBuyer = Utils.castView(view, R.id.imgReduce_buyer, "field 'imgReduceBuyer'", ImageView.class);
        reduceBuyerView = view;
        // The listener calls through the constructor's final target parameter, not this.target, so
        // it keeps a reference to the fragment until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reduceCount();
            }
        });
        // Views without a listener are found and cast in one call; the description string only
        // appears in the error message if the lookup fails.
        target.buyerPayTypeLayout = Utils.findRequiredViewAsType(source, R.id.buyer_pay_type_layout, "field 'buyerPayTypeLayout'", LinearLayout.class);
        target.downPaymentLayout = Utils.findRequiredViewAsType(source, R.id.down_payment_layout, "field 'downPaymentLayout'", LinearLayout.class);
        target.mTvDwCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_dw_commercial_loan_interest, "field 'mTvDwCommercialLoanInterest'", TextView.class);
        target.mRightLayoutCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.right_layout_commercial_loan_interest, "field 'mRightLayoutCommercialLoanInterest'", LinearLayout.class);
        target.mEditBuyerCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.edit_buyer_commercial_loan_interest, "field 'mEditBuyerCommercialLoanInterest'", EditText.class);
        target.mCommercialLoanJzlvTv = Utils.findRequiredViewAsType(source, R.id.commercial_loan_jzlv_tv, "field 'mCommercialLoanJzlvTv'", TextView.class);
        // The clickable view for goToCommercial is bound as a RelativeLayout, so the layout
        // element with this id must be a RelativeLayout or a subclass of it.
        view = Utils.findRequiredView(source, R.id.tv_buyer_commercial_loan_interest, "field 'mTvBuyerCommercialLoanInterest' and method 'goToCommercial'");
        target.mTvBuyerCommercialLoanInterest = Utils.castView(view, R.id.tv_buyer_commercial_loan_interest, "field 'mTvBuyerCommercialLoanInterest'", RelativeLayout.class);
        commercialLoanInterestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToCommercial();
            }
        });
        target.mBuyerCommercialLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.buyer_commercial_loan_interest_layout, "field 'mBuyerCommercialLoanInterestLayout'", LinearLayout.class);
        target.mTextBuyerCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.text_buyer_commercial_loan_interest, "field 'mTextBuyerCommercialLoanInterest'", TextView.class);
        target.mBuyerCommercialLoanInterestEditLayout = Utils.findRequiredViewAsType(source, R.id.buyer_commercial_loan_interest_edit_layout, "field 'mBuyerCommercialLoanInterestEditLayout'", LinearLayout.class);
        // For the CPF rate the click target is text_buyer_cpf_loan_interest, a TextView, while
        // tv_buyer_cpf_loan_interest is bound further down with no listener, unlike the commercial
        // pair, where the tv_ view carries the click.
        view = Utils.findRequiredView(source, R.id.text_buyer_cpf_loan_interest, "field 'mTextBuyerCpfLoanInterest' and method 'goToCpf'");
        target.mTextBuyerCpfLoanInterest = Utils.castView(view, R.id.text_buyer_cpf_loan_interest, "field 'mTextBuyerCpfLoanInterest'", TextView.class);
        cpfLoanInterestView = view;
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
        // Bound only as a field; no listener is attached to this view.
        target.mTvBuyerCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_buyer_cpf_loan_interest, "field 'mTvBuyerCpfLoanInterest'", RelativeLayout.class);
        target.mBuyerCpfLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.buyer_cpf_loan_interest_layout, "field 'mBuyerCpfLoanInterestLayout'", LinearLayout.class);
        target.mTvCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_cpf_loan_interest, "field 'mTvCpfLoanInterest'", TextView.class);
        target.mTvCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_commercial_loan_interest, "field 'mTvCommercialLoanInterest'", TextView.class);
        target.mBuyerInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.buyer_info_root_layout, "field 'mBuyerInfoRootLayout'", LinearLayout.class);
        target.tvBuyerCount = Utils.findRequiredViewAsType(source, R.id.tv_buyer_count, "field 'tvBuyerCount'", TextView.class);
        // Tapping this image calls addCount on the fragment; the reduce image above calls
        // reduceCount.
        view = Utils.findRequiredView(source, R.id.imgAdd_buyer, "field 'imgAddBuyer' and method 'addCount'");
        target.imgAddBuyer = Utils.castView(view, R.id.imgAdd_buyer, "field 'imgAddBuyer'", ImageView.class);
        addBuyerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addCount();
            }
        });
        // MyListView is a project widget, so the layout element must be that exact class or a
        // subclass of it for the cast to succeed.
        target.listviewBuyerCount = Utils.findRequiredViewAsType(source, R.id.listview_buyer_count, "field 'listviewBuyerCount'", MyListView.class);
        target.listviewLayoutBuyer = Utils.findRequiredViewAsType(source, R.id.listview_layout_buyer, "field 'listviewLayoutBuyer'", LinearLayout.class);
        target.onlyOneBuyerLayout = Utils.findRequiredViewAsType(source, R.id.only_one_buyer_layout, "field 'onlyOneBuyerLayout'", LinearLayout.class);
        target.tvBuyerCensusRegister = Utils.findRequiredViewAsType(source, R.id.tv_buyer_census_register, "field 'tvBuyerCensusRegister'", TextView.class);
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
        target.cpfLoanCountLayout = Utils.findRequiredViewAsType(source, R.id.cpf_loan_count_layout, "field 'cpfLoanCountLayout'", LinearLayout.class);
        target.commercialLoanCountLayout = Utils.findRequiredViewAsType(source, R.id.commercial_loan_count_layout, "field 'commercialLoanCountLayout'", LinearLayout.class);
        target.loanInfoLayout = Utils.findRequiredViewAsType(source, R.id.loan_info_layout, "field 'loanInfoLayout'", LinearLayout.class);
        // Tapping the buyer name calls showSearchView; the TextView is both displayed and used as
        // the click source.
        view = Utils.findRequiredView(source, R.id.tv_buyer_name, "field 'tvBuyerName' and method 'showSearchView'");
        target.tvBuyerName = Utils.castView(view, R.id.tv_buyer_name, "field 'tvBuyerName'", TextView.class);
        buyerNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSearchView();
            }
        });
        target.mTvLoanInterestLpr = Utils.findRequiredViewAsType(source, R.id.tv_loan_interest_lpr, "field 'mTvLoanInterestLpr'", TextView.class);
        // Despite its tv prefix this field is typed RelativeLayout, so the declared field type in
        // the fragment and the layout element must both match that class.
        target.mTvBuyerCommercialLoanBase = Utils.findRequiredViewAsType(source, R.id.tv_buyer_commercial_loan_base, "field 'mTvBuyerCommercialLoanBase'", RelativeLayout.class);
        target.mLayoutLpr = Utils.findRequiredViewAsType(source, R.id.layout_lpr, "field 'mLayoutLpr'", LinearLayout.class);
        target.mTvBuyerLoanLpr = Utils.findRequiredViewAsType(source, R.id.tv_buyer_loan_lpr, "field 'mTvBuyerLoanLpr'", TextView.class);
        // Last of the six listener bindings; clicks call showJD on the fragment.
        view = Utils.findRequiredView(source, R.id.tv_buyer_loan_lpr_jd, "field 'mTvBuyerLoanLprJd' and method 'showJD'");
        target.mTvBuyerLoanLprJd = Utils.castView(view, R.id.tv_buyer_loan_lpr_jd, "field 'mTvBuyerLoanLprJd'", TextView.class);
        buyerLoanLprJdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showJD();
            }
        });
        target.buyNameLayout = Utils.findRequiredViewAsType(source, R.id.buy_name_layout, "field 'buyNameLayout'", LinearLayout.class);
        target.tvMaritalStatusBuyer = Utils.findRequiredViewAsType(source, R.id.tv_marital_status_buyer, "field 'tvMaritalStatusBuyer'", TextView.class);
        target.buyerMaritalStatusLayout = Utils.findRequiredViewAsType(source, R.id.buyer_marital_status_layout, "field 'buyerMaritalStatusLayout'", LinearLayout.class);
        // The three fee rows are ConstraintLayout containers, each paired with an EditText; field
        // names follow the fragment's spelling, as in rlKHfwf bound from rl_khfwf.
        target.rlJyfwf = Utils.findRequiredViewAsType(source, R.id.rl_jyfwf, "field 'rlJyfwf'", ConstraintLayout.class);
        target.editJyfwf = Utils.findRequiredViewAsType(source, R.id.edit_jyfwf, "field 'editJyfwf'", EditText.class);
        target.rlKHfwf = Utils.findRequiredViewAsType(source, R.id.rl_khfwf, "field 'rlKHfwf'", ConstraintLayout.class);
        target.editKhfwf = Utils.findRequiredViewAsType(source, R.id.edit_khfwf, "field 'editKhfwf'", EditText.class);
        target.rlYzfwf = Utils.findRequiredViewAsType(source, R.id.rl_yzfwf, "field 'rlYzfwf'", ConstraintLayout.class);
        target.editYzfwf = Utils.findRequiredViewAsType(source, R.id.edit_yzfwf, "field 'editYzfwf'", EditText.class);
    }

    /**
     * Must be called at most once after construction; a second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first while the fragment's view fields are
        // still reachable for nulling.
        SfJsqAddBuyerInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field before any other work means a repeated call fails at the null check
        // above instead of running twice.
        this.target = null;

        // Nulling the fields lets the view tree be collected while the fragment object lives on;
        // fragment code that reads any of these fields after unbind gets a NullPointerException.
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
        target.mTvCpfLoanInterest = null;
        target.mTvCommercialLoanInterest = null;
        target.mBuyerInfoRootLayout = null;
        target.tvBuyerCount = null;
        target.imgAddBuyer = null;
        target.listviewBuyerCount = null;
        target.listviewLayoutBuyer = null;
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
        target.cpfLoanCountLayout = null;
        target.commercialLoanCountLayout = null;
        target.loanInfoLayout = null;
        target.tvBuyerName = null;
        target.mTvLoanInterestLpr = null;
        target.mTvBuyerCommercialLoanBase = null;
        target.mLayoutLpr = null;
        target.mTvBuyerLoanLpr = null;
        target.mTvBuyerLoanLprJd = null;
        target.buyNameLayout = null;
        target.tvMaritalStatusBuyer = null;
        target.buyerMaritalStatusLayout = null;
        target.rlJyfwf = null;
        target.editJyfwf = null;
        target.rlKHfwf = null;
        target.editKhfwf = null;
        target.rlYzfwf = null;
        target.editYzfwf = null;

        // Listeners are removed through the stored views, not the fragment fields nulled above,
        // which is why those six references were kept; each removal also drops the listener's hold
        // on the fragment.
        reduceBuyerView.setOnClickListener(null);
        reduceBuyerView = null;
        commercialLoanInterestView.setOnClickListener(null);
        commercialLoanInterestView = null;
        cpfLoanInterestView.setOnClickListener(null);
        cpfLoanInterestView = null;
        addBuyerView.setOnClickListener(null);
        addBuyerView = null;
        buyerNameView.setOnClickListener(null);
        buyerNameView = null;
        // Last of the six detach-and-clear pairs; after this the binding keeps no view or fragment
        // references.
        buyerLoanLprJdView.setOnClickListener(null);
        buyerLoanLprJdView = null;
    }
}
