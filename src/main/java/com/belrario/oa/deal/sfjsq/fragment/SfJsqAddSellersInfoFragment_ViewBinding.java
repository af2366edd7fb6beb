/*
 * Binds the view fields of a SfJsqAddSellersInfoFragment to views inside a given root view and
 * later releases them. The constructor looks up each required view by resource id and expected
 * type and assigns it into the matching fragment field. Two image views also get click listeners
 * that call the fragment's reduceCount and addCount. The binding keeps the target and those two
 * views so that unbind can null every bound field and detach both listeners. Unbind works only
 * once after construction; a second call throws IllegalStateException.
 */
package com.belrario.oa.deal.sfjsq.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Holds the fragment between construction and unbind; the fragment's fields are written directly,
 * so they must be accessible from this package.
 */
public class SfJsqAddSellersInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null and uses that to reject a repeated call.
   */
  private SfJsqAddSellersInfoFragment target;

  /**
   * Kept only so unbind can remove the reduceCount listener from this view.
   */
  private View view2131299283;

  /**
   * Kept only so unbind can remove the addCount listener from this view.
   */
  private View view2131299258;

  /**
   * Runs on the UI thread. Source is the root view to search; any id that is absent, or any view
   * of the wrong class, makes the lookup fail with an exception whose message uses the quoted
   * field description.
   */
  @UiThread
  public SfJsqAddSellersInfoFragment_ViewBinding(final SfJsqAddSellersInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvSellersType = Utils.findRequiredViewAsType(source, R.id.tv_sellers_type, "field 'tvSellersType'", SegmentControlView.class);
    // The description names both the field and the click method, so a missing view reports both
    // uses of the id.
    view = Utils.findRequiredView(source, R.id.imgReduce_sellers, "field 'imgReduceSellers' and method 'reduceCount'");
    target.imgReduceSellers = Utils.castView(view, R.id.imgReduce_sellers, "field 'imgReduceSellers'", ImageView.class);
    // Stored before the listener is set, so unbind can detach the listener from the same view.
    view2131299283 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the pending
    // one, so a fast double tap calls reduceCount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter rather than this.target, so the call still reaches
        // the fragment even after unbind clears the binding's field.
        target.reduceCount();
      }
    });
    target.mSwitchCompatSlfx = Utils.findRequiredViewAsType(source, R.id.switchCompat_slfx, "field 'mSwitchCompatSlfx'", SwitchCompat.class);
    target.mTvSlfx = Utils.findRequiredViewAsType(source, R.id.tv_slfx, "field 'mTvSlfx'", TextView.class);
    target.mSlfxLayout = Utils.findRequiredViewAsType(source, R.id.slfx_layout, "field 'mSlfxLayout'", LinearLayout.class);
    target.tvCqrrs = Utils.findRequiredViewAsType(source, R.id.tv_cqrrs, "field 'tvCqrrs'", TextView.class);
    // Same pattern as the reduce button: find, cast, remember for unbind, then attach a debounced
    // listener.
    view = Utils.findRequiredView(source, R.id.imgAdd_sellers, "field 'imgAddSellers' and method 'addCount'");
    target.imgAddSellers = Utils.castView(view, R.id.imgAdd_sellers, "field 'imgAddSellers'", ImageView.class);
    view2131299258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each debounced tap on the add image calls addCount on the fragment.
        target.addCount();
      }
    });
    target.listviewCqrrs = Utils.findRequiredViewAsType(source, R.id.listview_cqrrs, "field 'listviewCqrrs'", MyListView.class);
    target.listviewLayoutSeller = Utils.findRequiredViewAsType(source, R.id.listview_layout_seller, "field 'listviewLayoutSeller'", LinearLayout.class);
    // Bound as SegmentControlView, the same class as tvSellersType, so the layout must declare
    // that class at this id or the cast fails.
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
    // Each input field is bound as EditText; any other widget class at these ids fails the cast.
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
    // Fields with underscore names are bound the same way as the others; the quoted description
    // repeats the field name as written.
    target.layout_dbsl_fl_info = Utils.findRequiredViewAsType(source, R.id.layout_dbsl_fl_info, "field 'layout_dbsl_fl_info'", LinearLayout.class);
    target.edit_sldbffl = Utils.findRequiredViewAsType(source, R.id.edit_sldbffl, "field 'edit_sldbffl'", EditText.class);
    target.edit_dqjklxfl = Utils.findRequiredViewAsType(source, R.id.edit_dqjklxfl, "field 'edit_dqjklxfl'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the binding's field can be cleared before the fragment's fields are
    // nulled through the local.
    SfJsqAddSellersInfoFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound field so the fragment holds no view references after unbinding; the
    // views themselves are left unchanged.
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
    target.layout_dbsl_fl_info = null;
    target.edit_sldbffl = null;
    target.edit_dqjklxfl = null;

    // These two views are the only ones given listeners; removing each listener before dropping
    // the reference keeps a later click on a detached view from reaching the fragment.
    view2131299283.setOnClickListener(null);
    view2131299283 = null;
    view2131299258.setOnClickListener(null);
    view2131299258 = null;
  }
}
