/*
 * Binds an activity's view fields to views found by id under a root view, and routes the checked
 * changes of four radio buttons, a yes/no pair for selling and a yes/no pair for renting, to the
 * activity's shouquanChanged method. The constructor does all the lookups and listener wiring in
 * one pass, and unbind reverses it by nulling every field it set and detaching the four listeners.
 * The binding keeps the activity in target and the four listener-bearing views in their own
 * fields, so unbind can still reach them after the activity's fields are cleared. It must be
 * constructed after the layout exists and unbound at most once.
 */
package com.belrario.oa.dial_400.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

/**
 * Implements Butter Knife's Unbinder so the owner can release every view reference it received
 * here through a single unbind call.
 */
public class CustomerEntrustBasicActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is set to null there; a null value marks the
   * bindings as already cleared.
   */
  private CustomerEntrustBasicActivity target;

  /**
   * These four keep the radio buttons that carry listeners, because unbind nulls the activity's
   * own radio fields before it detaches the listeners and needs another path to those views.
   */
  private View yesSellBound;
  private View noSellBound;
  private View yesRentBound;
  private View noRentBound;

  /**
   * Looks views up under the window's decor view, so it must run after the activity's content view
   * is set; otherwise the required lookups below find nothing and fail.
   */
  @UiThread
  public CustomerEntrustBasicActivity_ViewBinding(CustomerEntrustBasicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search explicitly, so the same binding works for any view tree holding these
   * ids, not only an activity window.
   */
  @UiThread
  public CustomerEntrustBasicActivity_ViewBinding(final CustomerEntrustBasicActivity target, View source) {
    this.target = target;

    // Reused for each listener-bearing view, because those need the raw View to store and to cast
    // to CompoundButton as well as the typed field value.
    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // description names the field in that error, so a missing layout id fails here and not later
    // as a null field.
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.title_more = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'title_more'", ImageView.class);
    // Field names do not always follow the ids: title1 comes from topTitle and titleRight from
    // tvCancel, so changing the layout means matching ids, not field names.
    target.title1 = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'title1'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'titleRight'", TextView.class);
    target.areaLayout = Utils.findRequiredViewAsType(source, R.id.areaLayout, "field 'areaLayout'", RelativeLayout.class);
    target.citysText = Utils.findRequiredViewAsType(source, R.id.citysText, "field 'citysText'", TextView.class);
    // The viewLine fields are typed as plain View, so these lookups check only that the id exists
    // and do no type cast.
    target.viewLine1 = Utils.findRequiredView(source, R.id.viewLine1, "field 'viewLine1'");
    target.viewLine10 = Utils.findRequiredView(source, R.id.viewLine10, "field 'viewLine10'");
    target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
    target.viewLine20 = Utils.findRequiredView(source, R.id.viewLine20, "field 'viewLine20'");
    target.viewLine30 = Utils.findRequiredView(source, R.id.viewLine30, "field 'viewLine30'");
    target.viewLine40 = Utils.findRequiredView(source, R.id.viewLine40, "field 'viewLine40'");
    target.houseNameLayout = Utils.findRequiredViewAsType(source, R.id.houseNameLayout, "field 'houseNameLayout'", RelativeLayout.class);
    target.communityName = Utils.findRequiredViewAsType(source, R.id.communityName, "field 'communityName'", TextView.class);
    target.houseNumberLayout = Utils.findRequiredViewAsType(source, R.id.houseNumberLayout, "field 'houseNumberLayout'", RelativeLayout.class);
    target.houseNo = Utils.findRequiredViewAsType(source, R.id.houseNo, "field 'houseNo'", TextView.class);
    target.sellLinerLayout = Utils.findRequiredViewAsType(source, R.id.sellLinerLayout, "field 'sellLinerLayout'", LinearLayout.class);
    target.sellprice = Utils.findRequiredViewAsType(source, R.id.sellprice, "field 'sellprice'", EditText.class);
    target.radiog_shouquan_Sell = Utils.findRequiredViewAsType(source, R.id.radiog_shouquan_Sell, "field 'radiog_shouquan_Sell'", RadioGroup.class);
    // Found untyped first and cast separately below, so the same View object can both fill the
    // field and be kept in yesSellBound for listener removal.
    view = Utils.findRequiredView(source, R.id.radiob_yes_Sell, "field 'radiob_yes_Sell' and method 'shouquanChanged'");
    target.radiob_yes_Sell = Utils.castView(view, R.id.radiob_yes_Sell, "field 'radiob_yes_Sell'", RadioButton.class);
    yesSellBound = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both buttons of a pair forward to this one method, so shouquanChanged must tell them
        // apart by p0 and p1. For example, switching the sell group from yes to no leads to two
        // calls: one for radiob_no_Sell with true and one for radiob_yes_Sell with false.
        target.shouquanChanged(p0, p1);
      }
    });
    // Mirrors the yes button: same handler, with the view kept in noSellBound so its listener can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.radiob_no_Sell, "field 'radiob_no_Sell' and method 'shouquanChanged'");
    target.radiob_no_Sell = Utils.castView(view, R.id.radiob_no_Sell, "field 'radiob_no_Sell'", RadioButton.class);
    noSellBound = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.shouquanChanged(p0, p1);
      }
    });
    target.proxylinearLayout = Utils.findRequiredViewAsType(source, R.id.proxylinearLayout, "field 'proxylinearLayout'", LinearLayout.class);
    target.uploadSellLayout = Utils.findRequiredViewAsType(source, R.id.uploadSellLayout, "field 'uploadSellLayout'", RelativeLayout.class);
    // The id uploaddSellText is used exactly as declared in R; the field keeps the name
    // uploadSellText.
    target.uploadSellText = Utils.findRequiredViewAsType(source, R.id.uploaddSellText, "field 'uploadSellText'", TextView.class);
    target.proxyLayout_S = Utils.findRequiredViewAsType(source, R.id.proxyLayout_S, "field 'proxyLayout_S'", LinearLayout.class);
    target.SellManLayout = Utils.findRequiredViewAsType(source, R.id.SellManLayout, "field 'SellManLayout'", RelativeLayout.class);
    target.sellManText = Utils.findRequiredViewAsType(source, R.id.SellManText, "field 'sellManText'", TextView.class);
    target.SellTimeLayout = Utils.findRequiredViewAsType(source, R.id.SellTimeLayout, "field 'SellTimeLayout'", RelativeLayout.class);
    target.sellTimeText = Utils.findRequiredViewAsType(source, R.id.SellTimeText, "field 'sellTimeText'", TextView.class);
    target.rentLinearLayout = Utils.findRequiredViewAsType(source, R.id.rentLinerLayout, "field 'rentLinearLayout'", LinearLayout.class);
    // The rent price field is named rentprice1 but is bound to the id rentprice.
    target.rentprice1 = Utils.findRequiredViewAsType(source, R.id.rentprice, "field 'rentprice1'", EditText.class);
    target.rentTypeLayout = Utils.findRequiredViewAsType(source, R.id.rentTypeLayout, "field 'rentTypeLayout'", RelativeLayout.class);
    target.selectRentTypeText = Utils.findRequiredViewAsType(source, R.id.selectRentTypeText, "field 'selectRentTypeText'", TextView.class);
    target.layoutSell = Utils.findRequiredViewAsType(source, R.id.layoutSell, "field 'layoutSell'", LinearLayout.class);
    target.rentproxyLayout = Utils.findRequiredViewAsType(source, R.id.rentproxyLayout, "field 'rentproxyLayout'", RelativeLayout.class);
    target.radiog_shouquan_rent = Utils.findRequiredViewAsType(source, R.id.radiog_shouquan_rent, "field 'radiog_shouquan_rent'", RadioGroup.class);
    // Same pattern as the sell pair: the rent yes button goes to the shared shouquanChanged and is
    // kept in yesRentBound.
    view = Utils.findRequiredView(source, R.id.radiob_yes_rent, "field 'radiob_yes_rent' and method 'shouquanChanged'");
    target.radiob_yes_rent = Utils.castView(view, R.id.radiob_yes_rent, "field 'radiob_yes_rent'", RadioButton.class);
    yesRentBound = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.shouquanChanged(p0, p1);
      }
    });
    // The rent no button completes the fourth and last listener binding; after this step no more
    // listeners are added.
    view = Utils.findRequiredView(source, R.id.radiob_no_rent, "field 'radiob_no_rent' and method 'shouquanChanged'");
    target.radiob_no_rent = Utils.castView(view, R.id.radiob_no_rent, "field 'radiob_no_rent'", RadioButton.class);
    noRentBound = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.shouquanChanged(p0, p1);
      }
    });
    target.proxylinearLayout2 = Utils.findRequiredViewAsType(source, R.id.proxylinearLayout2, "field 'proxylinearLayout2'", LinearLayout.class);
    target.uploadRentLayout = Utils.findRequiredViewAsType(source, R.id.uploadRentLayout, "field 'uploadRentLayout'", RelativeLayout.class);
    target.uploadRentText = Utils.findRequiredViewAsType(source, R.id.uploadRentText, "field 'uploadRentText'", TextView.class);
    target.proxyLayout_Z = Utils.findRequiredViewAsType(source, R.id.proxyLayout_Z, "field 'proxyLayout_Z'", LinearLayout.class);
    target.RentManLayout = Utils.findRequiredViewAsType(source, R.id.RentManLayout, "field 'RentManLayout'", RelativeLayout.class);
    target.rentManText = Utils.findRequiredViewAsType(source, R.id.RentManText, "field 'rentManText'", TextView.class);
    target.RentTimeLayout = Utils.findRequiredViewAsType(source, R.id.RentTimeLayout, "field 'RentTimeLayout'", RelativeLayout.class);
    target.rentTimeText = Utils.findRequiredViewAsType(source, R.id.RentTimeText, "field 'rentTimeText'", TextView.class);
    target.ownerTypeLayout = Utils.findRequiredViewAsType(source, R.id.ownerTypeLayout, "field 'ownerTypeLayout'", RelativeLayout.class);
    target.ownerText = Utils.findRequiredViewAsType(source, R.id.ownerText, "field 'ownerText'", TextView.class);
    target.userlastname = Utils.findRequiredViewAsType(source, R.id.userlastname, "field 'userlastname'", EditText.class);
    target.userfirstname = Utils.findRequiredViewAsType(source, R.id.userfirstname, "field 'userfirstname'", EditText.class);
    // The gender buttons are bound as fields only, with no listener, so any reaction to them has
    // to be read from the activity's own code.
    target.genderMan = Utils.findRequiredViewAsType(source, R.id.genderMan, "field 'genderMan'", RadioButton.class);
    target.genderWoman = Utils.findRequiredViewAsType(source, R.id.genderWoman, "field 'genderWoman'", RadioButton.class);
    target.tvAddContactFromContact = Utils.findRequiredViewAsType(source, R.id.tvAddContactFromContact, "field 'tvAddContactFromContact'", TextView.class);
    target.tvContactType = Utils.findRequiredViewAsType(source, R.id.tvContactType, "field 'tvContactType'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", EditText.class);
    target.certificateLayout = Utils.findRequiredViewAsType(source, R.id.certificateLayout, "field 'certificateLayout'", RelativeLayout.class);
    target.certificateText = Utils.findRequiredViewAsType(source, R.id.certificateText, "field 'certificateText'", TextView.class);
    target.credentialsLayout = Utils.findRequiredViewAsType(source, R.id.credentialsLayout, "field 'credentialsLayout'", RelativeLayout.class);
    target.credentialsNum = Utils.findRequiredViewAsType(source, R.id.credentialsNum, "field 'credentialsNum'", EditText.class);
    target.lable16 = Utils.findRequiredViewAsType(source, R.id.lable16, "field 'lable16'", TextView.class);
    target.dutyRentLayout = Utils.findRequiredViewAsType(source, R.id.dutyRentLayout, "field 'dutyRentLayout'", RelativeLayout.class);
    target.dutyRentText = Utils.findRequiredViewAsType(source, R.id.dutyRentText, "field 'dutyRentText'", TextView.class);
    target.dutySellLayout = Utils.findRequiredViewAsType(source, R.id.dutySellLayout, "field 'dutySellLayout'", RelativeLayout.class);
    target.dutySellText = Utils.findRequiredViewAsType(source, R.id.dutySellText, "field 'dutySellText'", TextView.class);
    // The commit button is bound as a field only; click handling is not wired in this constructor.
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the nulling below can still reach the
    // activity.
    CustomerEntrustBasicActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing, which
    // enforces the at-most-once rule.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means any later unbind call, even one started during this method,
    // takes the throwing branch above.
    this.target = null;

    // Every field set in the constructor is reset to null so that the activity keeps no references
    // to the old views after unbind.
    target.title_back = null;
    target.title_more = null;
    target.title1 = null;
    target.titleRight = null;
    target.areaLayout = null;
    target.citysText = null;
    target.viewLine1 = null;
    target.viewLine10 = null;
    target.viewLine2 = null;
    target.viewLine20 = null;
    target.viewLine30 = null;
    target.viewLine40 = null;
    target.houseNameLayout = null;
    target.communityName = null;
    target.houseNumberLayout = null;
    target.houseNo = null;
    target.sellLinerLayout = null;
    target.sellprice = null;
    target.radiog_shouquan_Sell = null;
    target.radiob_yes_Sell = null;
    target.radiob_no_Sell = null;
    target.proxylinearLayout = null;
    target.uploadSellLayout = null;
    target.uploadSellText = null;
    target.proxyLayout_S = null;
    target.SellManLayout = null;
    target.sellManText = null;
    target.SellTimeLayout = null;
    target.sellTimeText = null;
    target.rentLinearLayout = null;
    target.rentprice1 = null;
    target.rentTypeLayout = null;
    target.selectRentTypeText = null;
    target.layoutSell = null;
    target.rentproxyLayout = null;
    target.radiog_shouquan_rent = null;
    target.radiob_yes_rent = null;
    target.radiob_no_rent = null;
    target.proxylinearLayout2 = null;
    target.uploadRentLayout = null;
    target.uploadRentText = null;
    target.proxyLayout_Z = null;
    target.RentManLayout = null;
    target.rentManText = null;
    target.RentTimeLayout = null;
    target.rentTimeText = null;
    target.ownerTypeLayout = null;
    target.ownerText = null;
    target.userlastname = null;
    target.userfirstname = null;
    target.genderMan = null;
    target.genderWoman = null;
    target.tvAddContactFromContact = null;
    target.tvContactType = null;
    target.imgDelete = null;
    target.phoneNum = null;
    target.certificateLayout = null;
    target.certificateText = null;
    target.credentialsLayout = null;
    target.credentialsNum = null;
    target.lable16 = null;
    target.dutyRentLayout = null;
    target.dutyRentText = null;
    target.dutySellLayout = null;
    target.dutySellText = null;
    target.btn_commit = null;

    ((CompoundButton) yesSellBound).setOnCheckedChangeListener(null);
    yesSellBound = null;
    ((CompoundButton) noSellBound).setOnCheckedChangeListener(null);
    noSellBound = null;
    ((CompoundButton) yesRentBound).setOnCheckedChangeListener(null);
    yesRentBound = null;
    ((CompoundButton) noRentBound).setOnCheckedChangeListener(null);
    // After this, the binding holds no views and no activity, and its only remaining behavior is
    // to throw on another unbind.
    noRentBound = null;
  }
}
