/*
 * Connects an AddSellersInfoFragment to the widgets of an already inflated view tree. The
 * constructor looks up each widget by resource id, checks its type and stores it in a field of the
 * fragment. For four tappable widgets it also installs a click listener that forwards to the
 * fragment's clickListener. The binding keeps its own references to the fragment and to those four
 * widgets, and unbind must be called once, after binding, to null the fragment's widget fields and
 * detach the listeners.
 */
package com.belrario.oa.deal.guide.fragment;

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
 * Implements Unbinder so a caller holding only that interface can release the bindings without
 * knowing the fragment type.
 */
public class AddSellersInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value here is how unbind
   * detects that it has already run.
   */
  private AddSellersInfoFragment target;

  /**
   * Untyped handles to the four widgets that received click listeners, kept only so unbind can
   * remove those listeners; widgets without listeners need no such field.
   */
  private View imgReduceSellersView;
  private View imgAddSellersView;
  private View selectTimeSellerView;
  private View tvMaritalStatusView;

  /**
   * Must run on the main thread, as the annotation states, since it reads and changes views.
   * source must contain every id looked up here: a missing id makes the library throw an
   * IllegalStateException whose message includes the quoted field description, and a view of
   * another class fails the cast the same way. The fragment's layout and these lookups therefore
   * have to change together.
   */
  @UiThread
  public AddSellersInfoFragment_ViewBinding(final AddSellersInfoFragment target, View source) {
    this.target = target;

    target.tvSellersType = Utils.findRequiredViewAsType(source, R.id.tv_sellers_type, "field 'tvSellersType'", SegmentControlView.class);
    View view;
    // For clickable widgets the lookup and the cast are split because the uncast View is needed
    // both for the listener and for the handle that unbind clears. The description names the
    // method too, so an error message points at both uses.
    view = Utils.findRequiredView(source, R.id.imgReduce_sellers, "field 'imgReduceSellers' and method 'clickListener'");
    target.imgReduceSellers = Utils.castView(view, R.id.imgReduce_sellers, "field 'imgReduceSellers'", ImageView.class);
    imgReduceSellersView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap does not run clickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable widgets call this same clickListener and pass the tapped widget as v,
        // so that one method receives which widget was tapped.
        target.clickListener(v);
      }
    });
    // Plain lookups like this one bind display or container widgets that get no listener, so
    // unbind only nulls their fields.
    target.tvCqrrs = Utils.findRequiredViewAsType(source, R.id.tv_cqrrs, "field 'tvCqrrs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgAdd_sellers, "field 'imgAddSellers' and method 'clickListener'");
    target.imgAddSellers = Utils.castView(view, R.id.imgAdd_sellers, "field 'imgAddSellers'", ImageView.class);
    imgAddSellersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    // listviewCqrrs is typed as the custom MyListView, so a plain ListView at that id would fail
    // the type check and throw.
    target.listviewCqrrs = Utils.findRequiredViewAsType(source, R.id.listview_cqrrs, "field 'listviewCqrrs'", MyListView.class);
    target.listviewLayoutSeller = Utils.findRequiredViewAsType(source, R.id.listview_layout_seller, "field 'listviewLayoutSeller'", LinearLayout.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_time_seller, "field 'selectTimeSeller' and method 'clickListener'");
    target.selectTimeSeller = Utils.castView(view, R.id.select_time_seller, "field 'selectTimeSeller'", RelativeLayout.class);
    selectTimeSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    // The two SwitchCompat toggles are bound without listeners here; any change handling for them
    // has to be attached by the fragment itself.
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
    target.editYhk = Utils.findRequiredViewAsType(source, R.id.edit_yhk, "field 'editYhk'", EditText.class);
    target.glylxLayout = Utils.findRequiredViewAsType(source, R.id.glylx_layout, "field 'glylxLayout'", LinearLayout.class);
    target.yhk_layout = Utils.findRequiredViewAsType(source, R.id.yhk_layout, "field 'yhk_layout'", LinearLayout.class);
    target.editYzqkye = Utils.findRequiredViewAsType(source, R.id.edit_yzqkye, "field 'editYzqkye'", EditText.class);
    target.yzqkyeLayout = Utils.findRequiredViewAsType(source, R.id.yzqkye_layout, "field 'yzqkyeLayout'", LinearLayout.class);
    target.tvSlfs = Utils.findRequiredViewAsType(source, R.id.tv_slfs, "field 'tvSlfs'", TextView.class);
    target.editSldqdksj = Utils.findRequiredViewAsType(source, R.id.edit_sldqdksj, "field 'editSldqdksj'", EditText.class);
    target.tishiSldqdksj = Utils.findRequiredViewAsType(source, R.id.tishi_sldqdksj, "field 'tishiSldqdksj'", TextView.class);
    target.sldqdksjTishiLayout = Utils.findRequiredViewAsType(source, R.id.sldqdksj_tishi_layout, "field 'sldqdksjTishiLayout'", RelativeLayout.class);
    target.tvYzslfx = Utils.findRequiredViewAsType(source, R.id.tv_yzslfx, "field 'tvYzslfx'", TextView.class);
    target.yzslfxLayout = Utils.findRequiredViewAsType(source, R.id.yzslfx_layout, "field 'yzslfxLayout'", LinearLayout.class);
    target.slxxLayout = Utils.findRequiredViewAsType(source, R.id.slxx_layout, "field 'slxxLayout'", LinearLayout.class);
    // The marital-status text is the tap target that opens the marital-status choice. It is stored
    // like the other clickable views so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tv_marital_status, "field 'tvMaritalStatus' and method 'clickListener'");
    target.tvMaritalStatus = Utils.castView(view, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
    tvMaritalStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickListener(v);
      }
    });
    target.sellersMaritalStatusLayout = Utils.findRequiredViewAsType(source, R.id.sellers_marital_status_layout, "field 'sellersMaritalStatusLayout'", LinearLayout.class);
    target.layout_dbsl_fl_info = Utils.findRequiredViewAsType(source, R.id.layout_dbsl_fl_info, "field 'layout_dbsl_fl_info'", LinearLayout.class);
    target.edit_sldbffl = Utils.findRequiredViewAsType(source, R.id.edit_sldbffl, "field 'edit_sldbffl'", EditText.class);
    // Each lookup is independent, so their order does not change the result. However, the first
    // missing or mistyped id stops the constructor, leaving earlier fields set and later ones
    // unset, and no listener is installed for clickable widgets further down.
    target.edit_dqjklxfl = Utils.findRequiredViewAsType(source, R.id.edit_dqjklxfl, "field 'edit_dqjklxfl'", EditText.class);
  }

  /**
   * Releases the fragment's widget references and listeners. Calling it a second time throws
   * IllegalStateException rather than doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddSellersInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work below, so even if a later step throws, a repeat call
    // still reports the bindings as cleared.
    this.target = null;

    // Every widget field set in the constructor is nulled here, so the fragment stops holding
    // views from the tree it was bound to. A field added to the constructor must also be added to
    // this list.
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
    target.editYhk = null;
    target.glylxLayout = null;
    target.yhk_layout = null;
    target.editYzqkye = null;
    target.yzqkyeLayout = null;
    target.tvSlfs = null;
    target.editSldqdksj = null;
    target.tishiSldqdksj = null;
    target.sldqdksjTishiLayout = null;
    target.tvYzslfx = null;
    target.yzslfxLayout = null;
    target.slxxLayout = null;
    target.tvMaritalStatus = null;
    target.sellersMaritalStatusLayout = null;
    target.layout_dbsl_fl_info = null;
    target.edit_sldbffl = null;
    target.edit_dqjklxfl = null;

    // Each anonymous listener captures target, so detaching it removes the widget's path back to
    // the fragment. The handles are then nulled so the binding holds no views either.
    imgReduceSellersView.setOnClickListener(null);
    imgReduceSellersView = null;
    imgAddSellersView.setOnClickListener(null);
    imgAddSellersView = null;
    selectTimeSellerView.setOnClickListener(null);
    selectTimeSellerView = null;
    tvMaritalStatusView.setOnClickListener(null);
    tvMaritalStatusView = null;
  }
}
