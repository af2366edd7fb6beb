package com.belrario.oa.dial_400.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Binds the views of OrderApartmentActivity and routes clicks on the submit, cancel and back controls to its
 * onClick.
 */
public class OrderApartmentActivity_ViewBinding implements Unbinder {
    private OrderApartmentActivity target;

    private View viewTvCancel;

    private View viewBtnSubmit;

    private View viewTitleBack;

    @UiThread
    public OrderApartmentActivity_ViewBinding(OrderApartmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderApartmentActivity_ViewBinding(final OrderApartmentActivity target, View source) {
        this.target = target;

        View view;
        target.edit_username = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_username'", EditText.class);
        target.tv_userphone = Utils.findRequiredViewAsType(source, R.id.tv_userphone, "field 'tv_userphone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.layoutIntentionDemand = Utils.findRequiredViewAsType(source, R.id.layoutIntentionDemand, "field 'layoutIntentionDemand'", RelativeLayout.class);
        target.layoutBaseMsg = Utils.findRequiredViewAsType(source, R.id.layoutBaseMsg, "field 'layoutBaseMsg'", LinearLayout.class);
        target.viewLine5 = Utils.findRequiredView(source, R.id.viewLine5, "field 'viewLine5'");
        target.viewLine50 = Utils.findRequiredView(source, R.id.viewLine50, "field 'viewLine50'");
        target.tvDemandType = Utils.findRequiredViewAsType(source, R.id.tvDemandType, "field 'tvDemandType'", TextView.class);
        target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tvHouseType, "field 'tvHouseType'", TextView.class);
        target.tveRentalPurposes = Utils.findRequiredViewAsType(source, R.id.tveRentalPurposes, "field 'tveRentalPurposes'", TextView.class);
        target.tvePropertyType = Utils.findRequiredViewAsType(source, R.id.tvePropertyType, "field 'tvePropertyType'", TextView.class);
        target.tveDemandPrice = Utils.findRequiredViewAsType(source, R.id.tveDemandPrice, "field 'tveDemandPrice'", TextView.class);
        target.tveDemandArea = Utils.findRequiredViewAsType(source, R.id.tveDemandArea, "field 'tveDemandArea'", TextView.class);
        target.tveDemandAppartment = Utils.findRequiredViewAsType(source, R.id.tveDemandAppartment, "field 'tveDemandAppartment'", TextView.class);
        target.tveIntendedLocation = Utils.findRequiredViewAsType(source, R.id.tveIntendedLocation, "field 'tveIntendedLocation'", TextView.class);
        target.layoutDemandType = Utils.findRequiredViewAsType(source, R.id.layoutDemandType, "field 'layoutDemandType'", RelativeLayout.class);
        target.layoutHouseType = Utils.findRequiredViewAsType(source, R.id.layoutHouseType, "field 'layoutHouseType'", RelativeLayout.class);
        target.layoutRentalPurposes = Utils.findRequiredViewAsType(source, R.id.layoutRentalPurposes, "field 'layoutRentalPurposes'", RelativeLayout.class);
        target.layoutPropertyType = Utils.findRequiredViewAsType(source, R.id.layoutPropertyType, "field 'layoutPropertyType'", RelativeLayout.class);
        target.layoutDemandPrice = Utils.findRequiredViewAsType(source, R.id.layoutDemandPrice, "field 'layoutDemandPrice'", RelativeLayout.class);
        target.layoutDemandArea = Utils.findRequiredViewAsType(source, R.id.layoutDemandArea, "field 'layoutDemandArea'", RelativeLayout.class);
        target.layoutDemandAppartment = Utils.findRequiredViewAsType(source, R.id.layoutDemandAppartment, "field 'layoutDemandAppartment'", RelativeLayout.class);
        target.layoutIntendedLocation = Utils.findRequiredViewAsType(source, R.id.layoutIntendedLocation, "field 'layoutIntendedLocation'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.btn_submit, "field 'submit'", Button.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageIntentionDemand = Utils.findRequiredViewAsType(source, R.id.imageIntentionDemand, "field 'imageIntentionDemand'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        viewTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderApartmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_username = null;
        target.tv_userphone = null;
        target.tvCancel = null;
        target.topTitle = null;
        target.layoutIntentionDemand = null;
        target.layoutBaseMsg = null;
        target.viewLine5 = null;
        target.viewLine50 = null;
        target.tvDemandType = null;
        target.tvHouseType = null;
        target.tveRentalPurposes = null;
        target.tvePropertyType = null;
        target.tveDemandPrice = null;
        target.tveDemandArea = null;
        target.tveDemandAppartment = null;
        target.tveIntendedLocation = null;
        target.layoutDemandType = null;
        target.layoutHouseType = null;
        target.layoutRentalPurposes = null;
        target.layoutPropertyType = null;
        target.layoutDemandPrice = null;
        target.layoutDemandArea = null;
        target.layoutDemandAppartment = null;
        target.layoutIntendedLocation = null;
        target.submit = null;
        target.imageIntentionDemand = null;
        target.titleBack = null;

        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
    }
}
