/*
 * Connects a ModifySfjsqActivity's view fields to views looked up by resource id under a root
 * view, and sends clicks on eight of those views to activity methods. The two-argument constructor
 * does all the binding in one pass: it assigns each field with a checked lookup and cast, and for
 * clickable views it also attaches a debouncing listener and keeps the view in one of this
 * object's own fields. unbind() is the only other entry point and reverses the work. It clears the
 * activity's fields, detaches the eight listeners and drops its own references. Construct once on
 * the UI thread after the layout exists, and call unbind() exactly once.
 */
package com.belrario.oa.deal.sfjsq.activity;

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
 * Holds the activity and the clickable views between binding and unbinding; the Unbinder interface
 * lets callers release the bindings without knowing the concrete class.
 */
public class ModifySfjsqActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind() runs; unbind() uses its null value as the sign
     * that bindings were already cleared.
     */
    private ModifySfjsqActivity target;

    /**
     * Each of these eight fields keeps a view that was given a click listener in the constructor,
     * so unbind() can detach that listener without searching the hierarchy again; the numeric
     * names are used as they stand and each is assigned exactly once.
     */
    private View view2131304805;
    private View view2131306742;
    private View view2131306171;
    private View view2131305585;
    private View view2131304673;
    private View view2131305592;
    private View view2131307998;
    private View view2131296854;

    /**
     * Binds against the activity's whole window, so the content view must already be set when this
     * runs; otherwise the first required lookup finds nothing and throws.
     */
    @UiThread
    public ModifySfjsqActivity_ViewBinding(ModifySfjsqActivity target) {
        // The decor view is the window's top-level view, so ids anywhere in the activity's layout,
        // including the title bar, resolve from it.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: Butterknife's Utils throws IllegalStateException when an id
     * is missing under source or the view is of the wrong class. Construction then stops at that
     * point, and any fields or listeners set earlier stay in place.
     */
    @UiThread
    public ModifySfjsqActivity_ViewBinding(final ModifySfjsqActivity target, View source) {
        // Stored first so unbind() has the activity to clear; the listeners below use the final
        // parameter instead of this field.
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a listener; after each
        // use its value is copied into a dedicated field.
        View view;
        // The description string names both the field and the method so that a failed lookup's
        // error message says what the binding was for.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'back'");
        // castView checks the found view against ImageView; a layout that puts a different widget
        // under title_back makes binding fail here rather than later in activity code.
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        // Kept so unbind() can remove this listener; the local variable is overwritten by the next
        // clickable lookup.
        view2131304805 = view;
        // DebouncingOnClickListener forwards a click to doClick only when its debounce lets it
        // through, so a fast double tap on back results in one back() call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured constructor parameter, which is why target is
                // declared final; nulling this.target in unbind() does not affect this reference,
                // so the listener itself must be removed there.
                target.back();
            }
        });
        // findRequiredViewAsType combines the lookup and the cast for fields that have no click
        // handler; the title row's views from here to titleLayout are bound this way.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.titleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'titleMore'", ImageView.class);
        target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", ImageView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.titleRight, "field 'titleRight'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        // Tapping this text view runs showSearchViewLp on the activity, through the same
        // debouncing path as the back button.
        view = Utils.findRequiredView(source, R.id.tv_lp_name, "field 'tvLpName' and method 'showSearchViewLp'");
        target.tvLpName = Utils.castView(view, R.id.tv_lp_name, "field 'tvLpName'", TextView.class);
        view2131306742 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSearchViewLp();
            }
        });
        // Tapping this text view runs goToSelectFh; the view is also kept in the activity's tvFh
        // field for display.
        view = Utils.findRequiredView(source, R.id.tv_fh, "field 'tvFh' and method 'goToSelectFh'");
        target.tvFh = Utils.castView(view, R.id.tv_fh, "field 'tvFh'", TextView.class);
        view2131306171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToSelectFh();
            }
        });
        // The following EditText fields are bound only for reading and writing text; any input
        // handling on them is set up by the activity, not here.
        target.editMj = Utils.findRequiredViewAsType(source, R.id.edit_mj, "field 'editMj'", EditText.class);
        target.editTNMj = Utils.findRequiredViewAsType(source, R.id.edit_tnmj, "field 'editTNMj'", EditText.class);
        target.rlTNMj = Utils.findRequiredViewAsType(source, R.id.rl_tnmj, "field 'rlTNMj'", ConstraintLayout.class);
        target.tvWylx = Utils.findRequiredViewAsType(source, R.id.tv_wylx, "field 'tvWylx'", TextView.class);
        target.editCjj = Utils.findRequiredViewAsType(source, R.id.edit_cjj, "field 'editCjj'", EditText.class);
        target.editYfczj = Utils.findRequiredViewAsType(source, R.id.edit_yfczj, "field 'editYfczj'", EditText.class);
        target.editGhj = Utils.findRequiredViewAsType(source, R.id.edit_ghj, "field 'editGhj'", EditText.class);
        // The cast target is the custom SegmentControlView, so the layout must declare that exact
        // class (or a subclass) at this id.
        target.tvSellersType = Utils.findRequiredViewAsType(source, R.id.tv_sellers_type, "field 'tvSellersType'", SegmentControlView.class);
        target.imgReduceSellers = Utils.findRequiredViewAsType(source, R.id.imgReduce_sellers, "field 'imgReduceSellers'", ImageView.class);
        target.mSwitchCompatSlfx = Utils.findRequiredViewAsType(source, R.id.switchCompat_slfx, "field 'mSwitchCompatSlfx'", SwitchCompat.class);
        target.mTvSlfx = Utils.findRequiredViewAsType(source, R.id.tv_slfx, "field 'mTvSlfx'", TextView.class);
        target.mSlfxLayout = Utils.findRequiredViewAsType(source, R.id.slfx_layout, "field 'mSlfxLayout'", LinearLayout.class);
        target.tvCqrrs = Utils.findRequiredViewAsType(source, R.id.tv_cqrrs, "field 'tvCqrrs'", TextView.class);
        target.imgAddSellers = Utils.findRequiredViewAsType(source, R.id.imgAdd_sellers, "field 'imgAddSellers'", ImageView.class);
        // The seller list is a MyListView; the layout must use that class at listview_cqrrs or the
        // cast check fails.
        target.listviewCqrrs = Utils.findRequiredViewAsType(source, R.id.listview_cqrrs, "field 'listviewCqrrs'", MyListView.class);
        target.listviewLayoutSeller = Utils.findRequiredViewAsType(source, R.id.listview_layout_seller, "field 'listviewLayoutSeller'", LinearLayout.class);
        target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", SegmentControlView.class);
        target.selectTimeSeller = Utils.findRequiredViewAsType(source, R.id.select_time_seller, "field 'selectTimeSeller'", RelativeLayout.class);
        target.switchCompatOnlySellers = Utils.findRequiredViewAsType(source, R.id.switchCompat_only_sellers, "field 'switchCompatOnlySellers'", SwitchCompat.class);
        target.tvSellerOnly = Utils.findRequiredViewAsType(source, R.id.tv_seller_only, "field 'tvSellerOnly'", TextView.class);
        target.sellersRadiogroupOnlyLayout = Utils.findRequiredViewAsType(source, R.id.sellers_radiogroup_only_layout, "field 'sellersRadiogroupOnlyLayout'", LinearLayout.class);
        target.onlyOneSellerLayout = Utils.findRequiredViewAsType(source, R.id.only_one_seller_layout, "field 'onlyOneSellerLayout'", LinearLayout.class);
        target.tvSellersCensusRegister = Utils.findRequiredViewAsType(source, R.id.tv_sellers_census_register, "field 'tvSellersCensusRegister'", TextView.class);
        target.sellersCensusRegisterLayout = Utils.findRequiredViewAsType(source, R.id.sellers_census_register_layout, "field 'sellersCensusRegisterLayout'", LinearLayout.class);
        target.switchCompatFamilyWitnessSellers = Utils.findRequiredViewAsType(source, R.id.switchCompat_family_witness_sellers, "field 'switchCompatFamilyWitnessSellers'", SwitchCompat.class);
        target.tvFamilyWitnessSellers = Utils.findRequiredViewAsType(source, R.id.tv_family_witness_sellers, "field 'tvFamilyWitnessSellers'", TextView.class);
        target.sellersRadiogroupFamilyWitnessLayout = Utils.findRequiredViewAsType(source, R.id.sellers_radiogroup_family_witness_layout, "field 'sellersRadiogroupFamilyWitnessLayout'", LinearLayout.class);
        target.editQthf = Utils.findRequiredViewAsType(source, R.id.edit_qthf, "field 'editQthf'", EditText.class);
        target.tishi4Sellers = Utils.findRequiredViewAsType(source, R.id.tishi4_sellers, "field 'tishi4Sellers'", TextView.class);
        target.qthfTishiLayout = Utils.findRequiredViewAsType(source, R.id.qthf_tishi_layout, "field 'qthfTishiLayout'", RelativeLayout.class);
        target.qthfLayout = Utils.findRequiredViewAsType(source, R.id.qthf_layout, "field 'qthfLayout'", LinearLayout.class);
        target.editYgfqs = Utils.findRequiredViewAsType(source, R.id.edit_ygfqs, "field 'editYgfqs'", EditText.class);
        target.ygfqsLayout = Utils.findRequiredViewAsType(source, R.id.ygfqs_layout, "field 'ygfqsLayout'", LinearLayout.class);
        target.editFcs = Utils.findRequiredViewAsType(source, R.id.edit_fcs, "field 'editFcs'", EditText.class);
        target.fcsLayout = Utils.findRequiredViewAsType(source, R.id.fcs_layout, "field 'fcsLayout'", LinearLayout.class);
        target.editGlylx = Utils.findRequiredViewAsType(source, R.id.edit_glylx, "field 'editGlylx'", EditText.class);
        target.editYzqkye = Utils.findRequiredViewAsType(source, R.id.edit_yzqkye, "field 'editYzqkye'", EditText.class);
        target.yzqkyeLayout = Utils.findRequiredViewAsType(source, R.id.yzqkye_layout, "field 'yzqkyeLayout'", LinearLayout.class);
        target.tvSlfs = Utils.findRequiredViewAsType(source, R.id.tv_slfs, "field 'tvSlfs'", TextView.class);
        target.slxxLayout = Utils.findRequiredViewAsType(source, R.id.slxx_layout, "field 'slxxLayout'", LinearLayout.class);
        target.tvMaritalStatus = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
        target.sellersMaritalStatusLayout = Utils.findRequiredViewAsType(source, R.id.sellers_marital_status_layout, "field 'sellersMaritalStatusLayout'", LinearLayout.class);
        // The buyer type selector is another SegmentControlView, checked the same way as the
        // seller one.
        target.tvBuyerType = Utils.findRequiredViewAsType(source, R.id.tv_buyer_type, "field 'tvBuyerType'", SegmentControlView.class);
        target.imgReduceBuyer = Utils.findRequiredViewAsType(source, R.id.imgReduce_buyer, "field 'imgReduceBuyer'", ImageView.class);
        target.buyerPayTypeLayout = Utils.findRequiredViewAsType(source, R.id.buyer_pay_type_layout, "field 'buyerPayTypeLayout'", LinearLayout.class);
        target.downPaymentLayout = Utils.findRequiredViewAsType(source, R.id.down_payment_layout, "field 'downPaymentLayout'", LinearLayout.class);
        target.mTvDwCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_dw_commercial_loan_interest, "field 'mTvDwCommercialLoanInterest'", TextView.class);
        target.mRightLayoutCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.right_layout_commercial_loan_interest, "field 'mRightLayoutCommercialLoanInterest'", LinearLayout.class);
        target.mEditBuyerCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.edit_buyer_commercial_loan_interest, "field 'mEditBuyerCommercialLoanInterest'", EditText.class);
        target.mCommercialLoanJzlvTv = Utils.findRequiredViewAsType(source, R.id.commercial_loan_jzlv_tv, "field 'mCommercialLoanJzlvTv'", TextView.class);
        // The clickable view here is cast to RelativeLayout despite the field's mTv prefix. The
        // whole row receives the click and calls goToCommercial.
        view = Utils.findRequiredView(source, R.id.tv_buyer_commercial_loan_interest, "field 'mTvBuyerCommercialLoanInterest' and method 'goToCommercial'");
        target.mTvBuyerCommercialLoanInterest = Utils.castView(view, R.id.tv_buyer_commercial_loan_interest, "field 'mTvBuyerCommercialLoanInterest'", RelativeLayout.class);
        view2131305585 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToCommercial();
            }
        });
        // The commercial-loan interest layouts and text from here to the edit layout are plain
        // bindings with no listeners.
        target.mBuyerCommercialLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.buyer_commercial_loan_interest_layout, "field 'mBuyerCommercialLoanInterestLayout'", LinearLayout.class);
        target.mTextBuyerCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.text_buyer_commercial_loan_interest, "field 'mTextBuyerCommercialLoanInterest'", TextView.class);
        target.mBuyerCommercialLoanInterestEditLayout = Utils.findRequiredViewAsType(source, R.id.buyer_commercial_loan_interest_edit_layout, "field 'mBuyerCommercialLoanInterestEditLayout'", LinearLayout.class);
        // For the CPF loan the listener goes on the text view text_buyer_cpf_loan_interest, which
        // calls goToCpf. Its tv_ row (bound further down) gets no listener, the reverse of the
        // commercial pair.
        view = Utils.findRequiredView(source, R.id.text_buyer_cpf_loan_interest, "field 'mTextBuyerCpfLoanInterest' and method 'goToCpf'");
        target.mTextBuyerCpfLoanInterest = Utils.castView(view, R.id.text_buyer_cpf_loan_interest, "field 'mTextBuyerCpfLoanInterest'", TextView.class);
        view2131304673 = view;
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
        // Bound only as a field: unlike tv_buyer_commercial_loan_interest, this RelativeLayout row
        // has no click listener here.
        target.mTvBuyerCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_buyer_cpf_loan_interest, "field 'mTvBuyerCpfLoanInterest'", RelativeLayout.class);
        target.mBuyerCpfLoanInterestLayout = Utils.findRequiredViewAsType(source, R.id.buyer_cpf_loan_interest_layout, "field 'mBuyerCpfLoanInterestLayout'", LinearLayout.class);
        target.mTvCpfLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_cpf_loan_interest, "field 'mTvCpfLoanInterest'", TextView.class);
        target.mTvCommercialLoanInterest = Utils.findRequiredViewAsType(source, R.id.tv_commercial_loan_interest, "field 'mTvCommercialLoanInterest'", TextView.class);
        target.mBuyerInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.buyer_info_root_layout, "field 'mBuyerInfoRootLayout'", LinearLayout.class);
        target.tvBuyerCount = Utils.findRequiredViewAsType(source, R.id.tv_buyer_count, "field 'tvBuyerCount'", TextView.class);
        target.imgAddBuyer = Utils.findRequiredViewAsType(source, R.id.imgAdd_buyer, "field 'imgAddBuyer'", ImageView.class);
        // The buyer list is also a MyListView, with its own container layout bound on the next
        // line.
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
        target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'tvBuyerName'", TextView.class);
        target.buyNameLayout = Utils.findRequiredViewAsType(source, R.id.buy_name_layout, "field 'buyNameLayout'", LinearLayout.class);
        target.tvMaritalStatusBuyer = Utils.findRequiredViewAsType(source, R.id.tv_marital_status_buyer, "field 'tvMaritalStatusBuyer'", TextView.class);
        target.buyerMaritalStatusLayout = Utils.findRequiredViewAsType(source, R.id.buyer_marital_status_layout, "field 'buyerMaritalStatusLayout'", LinearLayout.class);
        target.editPgdj = Utils.findRequiredViewAsType(source, R.id.edit_pgdj, "field 'editPgdj'", EditText.class);
        target.pgdjLayout = Utils.findRequiredViewAsType(source, R.id.pgdj_layout, "field 'pgdjLayout'", LinearLayout.class);
        target.mTvLoanInterestLpr = Utils.findRequiredViewAsType(source, R.id.tv_loan_interest_lpr, "field 'mTvLoanInterestLpr'", TextView.class);
        // Another RelativeLayout under a tv-prefixed name; it has no listener, so any interaction
        // with it is set up in the activity.
        target.mTvBuyerCommercialLoanBase = Utils.findRequiredViewAsType(source, R.id.tv_buyer_commercial_loan_base, "field 'mTvBuyerCommercialLoanBase'", RelativeLayout.class);
        target.mLayoutLpr = Utils.findRequiredViewAsType(source, R.id.layout_lpr, "field 'mLayoutLpr'", LinearLayout.class);
        target.mTvBuyerLoanLpr = Utils.findRequiredViewAsType(source, R.id.tv_buyer_loan_lpr, "field 'mTvBuyerLoanLpr'", TextView.class);
        // Tapping the LPR text view calls showJD; the preceding mTvBuyerLoanLpr text view has no
        // click handler.
        view = Utils.findRequiredView(source, R.id.tv_buyer_loan_lpr_jd, "field 'mTvBuyerLoanLprJd' and method 'showJD'");
        target.mTvBuyerLoanLprJd = Utils.castView(view, R.id.tv_buyer_loan_lpr_jd, "field 'mTvBuyerLoanLprJd'", TextView.class);
        view2131305592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showJD();
            }
        });
        // The service-fee rows are ConstraintLayout containers, each paired with the EditText
        // inside it.
        target.rlJyfwf = Utils.findRequiredViewAsType(source, R.id.rl_jyfwf, "field 'rlJyfwf'", ConstraintLayout.class);
        target.editJyfwf = Utils.findRequiredViewAsType(source, R.id.edit_jyfwf, "field 'editJyfwf'", EditText.class);
        target.rlKHfwf = Utils.findRequiredViewAsType(source, R.id.rl_khfwf, "field 'rlKHfwf'", ConstraintLayout.class);
        target.editKhfwf = Utils.findRequiredViewAsType(source, R.id.edit_khfwf, "field 'editKhfwf'", EditText.class);
        target.rlYzfwf = Utils.findRequiredViewAsType(source, R.id.rl_yzfwf, "field 'rlYzfwf'", ConstraintLayout.class);
        target.editYzfwf = Utils.findRequiredViewAsType(source, R.id.edit_yzfwf, "field 'editYzfwf'", EditText.class);
        // Underscore-style field names are used as they stand; the activity must declare fields
        // with exactly these names for the assignments to compile.
        target.layout_dbsl_fl_info = Utils.findRequiredViewAsType(source, R.id.layout_dbsl_fl_info, "field 'layout_dbsl_fl_info'", LinearLayout.class);
        target.edit_sldbffl = Utils.findRequiredViewAsType(source, R.id.edit_sldbffl, "field 'edit_sldbffl'", EditText.class);
        target.edit_dqjklxfl = Utils.findRequiredViewAsType(source, R.id.edit_dqjklxfl, "field 'edit_dqjklxfl'", EditText.class);
        // Tapping this text view calls getZdj; its last clickable field binding before the submit
        // button.
        view = Utils.findRequiredView(source, R.id.tv_zdj, "field 'tvZdj' and method 'getZdj'");
        target.tvZdj = Utils.castView(view, R.id.tv_zdj, "field 'tvZdj'", TextView.class);
        view2131307998 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getZdj();
            }
        });
        // The submit button is looked up only for its listener, with no activity field assigned,
        // so the description names just the method. Its view is stored solely so unbind() can
        // detach commit.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'commit'");
        view2131296854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // commit is reached only through this debounced listener, so a quick double tap on
                // the button triggers a single commit call.
                target.commit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled before clearing, so a second call finds null
        // and throws instead of clearing twice.
        ModifySfjsqActivity target = this.target;
        // A repeated unbind() fails fast with IllegalStateException rather than failing later on
        // the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field the constructor assigned releases the activity's hold on the view
        // hierarchy; activity code that reads these fields after unbind() gets null and must check
        // for it.
        target.titleBack = null;
        target.title = null;
        target.titleMore = null;
        target.titleSearch = null;
        target.titleRight = null;
        target.titleLayout = null;
        target.tvLpName = null;
        target.tvFh = null;
        target.editMj = null;
        target.editTNMj = null;
        target.rlTNMj = null;
        target.tvWylx = null;
        target.editCjj = null;
        target.editYfczj = null;
        target.editGhj = null;
        target.tvSellersType = null;
        target.imgReduceSellers = null;
        target.mSwitchCompatSlfx = null;
        target.mTvSlfx = null;
        target.mSlfxLayout = null;
        target.tvCqrrs = null;
        target.imgAddSellers = null;
        target.listviewCqrrs = null;
        target.listviewLayoutSeller = null;
        target.tvRegisterTime = null;
        target.selectTimeSeller = null;
        target.switchCompatOnlySellers = null;
        target.tvSellerOnly = null;
        target.sellersRadiogroupOnlyLayout = null;
        target.onlyOneSellerLayout = null;
        target.tvSellersCensusRegister = null;
        target.sellersCensusRegisterLayout = null;
        target.switchCompatFamilyWitnessSellers = null;
        target.tvFamilyWitnessSellers = null;
        target.sellersRadiogroupFamilyWitnessLayout = null;
        target.editQthf = null;
        target.tishi4Sellers = null;
        target.qthfTishiLayout = null;
        target.qthfLayout = null;
        target.editYgfqs = null;
        target.ygfqsLayout = null;
        target.editFcs = null;
        target.fcsLayout = null;
        target.editGlylx = null;
        target.editYzqkye = null;
        target.yzqkyeLayout = null;
        target.tvSlfs = null;
        target.slxxLayout = null;
        target.tvMaritalStatus = null;
        target.sellersMaritalStatusLayout = null;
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
        target.buyNameLayout = null;
        target.tvMaritalStatusBuyer = null;
        target.buyerMaritalStatusLayout = null;
        target.editPgdj = null;
        target.pgdjLayout = null;
        target.mTvLoanInterestLpr = null;
        target.mTvBuyerCommercialLoanBase = null;
        target.mLayoutLpr = null;
        target.mTvBuyerLoanLpr = null;
        target.mTvBuyerLoanLprJd = null;
        target.rlJyfwf = null;
        target.editJyfwf = null;
        target.rlKHfwf = null;
        target.editKhfwf = null;
        target.rlYzfwf = null;
        target.editYzfwf = null;
        target.layout_dbsl_fl_info = null;
        target.edit_sldbffl = null;
        target.edit_dqjklxfl = null;
        // tvZdj is the last activity field cleared; btn_next has no activity field, so it appears
        // only in the listener cleanup below.
        target.tvZdj = null;

        // Each listener captured the activity, so detaching it stops the view from keeping the
        // activity reachable. These fields are never null here, because a constructor that failed
        // leaves no instance to unbind.
        view2131304805.setOnClickListener(null);
        view2131304805 = null;
        view2131306742.setOnClickListener(null);
        view2131306742 = null;
        view2131306171.setOnClickListener(null);
        view2131306171 = null;
        view2131305585.setOnClickListener(null);
        view2131305585 = null;
        view2131304673.setOnClickListener(null);
        view2131304673 = null;
        view2131305592.setOnClickListener(null);
        view2131305592 = null;
        view2131307998.setOnClickListener(null);
        view2131307998 = null;
        // The submit button's commit listener is removed last, so no further commit calls can
        // arrive through this binding.
        view2131296854.setOnClickListener(null);
        view2131296854 = null;
    }
}
