/*
 * Connects ReportNewCustomerActivity's layout views to its fields and routes six clickable views
 * to the activity's single onClick handler. The constructor looks up each id in the source view,
 * checks its type and assigns the field. For clickable views it also installs a
 * DebouncingOnClickListener and keeps the view so unbind can detach it later. unbind reverses
 * this: it clears the stored target, nulls every bound field and removes each listener. It may run
 * only once per binding, and afterwards the activity's view fields are null.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.ui.library.widget.TagGroup;
import com.belrario.oa.R;

public class ReportNewCustomerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private ReportNewCustomerActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View mTitleBackView;
    private View mTvCancelView;
    private View mLayoutBuyHouseDemandView;
    private View mTvCleanView;
    private View mMobanLayoutView;
    private View mLlAddCusView;

    @UiThread
    public ReportNewCustomerActivity_ViewBinding(ReportNewCustomerActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportNewCustomerActivity_ViewBinding(final ReportNewCustomerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        // castView checks the found view against ImageView and fails with the field name on a
        // mismatch.
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        mTitleBackView = view;
        // Repeat taps that arrive before the debounce resets are dropped; otherwise the view is
        // passed to the activity's shared onClick, which must branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain field bindings combine lookup and type check in one call and get no listener.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        mTvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tagGroupRental = Utils.findRequiredViewAsType(source, R.id.tagGroupRental, "field 'tagGroupRental'", TagGroup.class);
        target.tagGroupPrice = Utils.findRequiredViewAsType(source, R.id.tagGroupPrice, "field 'tagGroupPrice'", TagGroup.class);
        target.tagGroupArea = Utils.findRequiredViewAsType(source, R.id.tagGroupArea, "field 'tagGroupArea'", TagGroup.class);
        target.tagGroupApartment = Utils.findRequiredViewAsType(source, R.id.tagGroupApartment, "field 'tagGroupApartment'", TagGroup.class);
        target.layoutBaseMsg = Utils.findRequiredViewAsType(source, R.id.layoutBaseMsg, "field 'layoutBaseMsg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layoutBuyHouseDemand, "field 'layoutBuyHouseDemand' and method 'onClick'");
        target.layoutBuyHouseDemand = Utils.castView(view, R.id.layoutBuyHouseDemand, "field 'layoutBuyHouseDemand'", RelativeLayout.class);
        mLayoutBuyHouseDemandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageBuyHouseDemand = Utils.findRequiredViewAsType(source, R.id.imageBuyHouseDemand, "field 'imageBuyHouseDemand'", ImageView.class);
        // Bound as a plain View, so no cast is applied.
        target.viewLine1 = Utils.findRequiredView(source, R.id.viewLine1, "field 'viewLine1'");
        target.viewLine10 = Utils.findRequiredView(source, R.id.viewLine10, "field 'viewLine10'");
        target.llTemplate = Utils.findRequiredViewAsType(source, R.id.ll_template, "field 'llTemplate'", LinearLayout.class);
        target.llTemplateContent = Utils.findRequiredViewAsType(source, R.id.ll_template_content, "field 'llTemplateContent'", LinearLayout.class);
        target.mTitleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'mTitleMore'", ImageView.class);
        target.mTopViewTitle = Utils.findRequiredViewAsType(source, R.id.topView_title, "field 'mTopViewTitle'", RelativeLayout.class);
        target.mTvBuyHouseDemand = Utils.findRequiredViewAsType(source, R.id.tvBuyHouseDemand, "field 'mTvBuyHouseDemand'", TextView.class);
        target.mLayoutRental = Utils.findRequiredViewAsType(source, R.id.layoutRental, "field 'mLayoutRental'", RelativeLayout.class);
        target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layoutPrice, "field 'mLayoutPrice'", RelativeLayout.class);
        target.mLayoutArea = Utils.findRequiredViewAsType(source, R.id.layoutArea, "field 'mLayoutArea'", RelativeLayout.class);
        target.mLayoutApartment = Utils.findRequiredViewAsType(source, R.id.layoutApartment, "field 'mLayoutApartment'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_clean, "field 'mTvClean' and method 'onClick'");
        target.mTvClean = Utils.castView(view, R.id.tv_clean, "field 'mTvClean'", TextView.class);
        mTvCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobanLayout, "field 'mobanLayout' and method 'onClick'");
        target.mobanLayout = Utils.castView(view, R.id.mobanLayout, "field 'mobanLayout'", RelativeLayout.class);
        mMobanLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mobanType = Utils.findRequiredViewAsType(source, R.id.mobanType, "field 'mobanType'", TextView.class);
        // Only a click handler is bound here; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.ll_add_cus, "method 'onClick'");
        mLlAddCusView = view;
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
        // The stored target is copied and then nulled first, so a second unbind call throws
        // IllegalStateException instead of acting twice.
        ReportNewCustomerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views of the released layout.
        target.titleBack = null;
        target.topTitle = null;
        target.tvCancel = null;
        target.tagGroupRental = null;
        target.tagGroupPrice = null;
        target.tagGroupArea = null;
        target.tagGroupApartment = null;
        target.layoutBaseMsg = null;
        target.layoutBuyHouseDemand = null;
        target.imageBuyHouseDemand = null;
        target.viewLine1 = null;
        target.viewLine10 = null;
        target.llTemplate = null;
        target.llTemplateContent = null;
        target.mTitleMore = null;
        target.mTopViewTitle = null;
        target.mTvBuyHouseDemand = null;
        target.mLayoutRental = null;
        target.mLayoutPrice = null;
        target.mLayoutArea = null;
        target.mLayoutApartment = null;
        target.mTvClean = null;
        target.mobanLayout = null;
        target.mobanType = null;

        // Removing the listeners stops these views from holding the anonymous handlers that
        // capture target.
        mTitleBackView.setOnClickListener(null);
        mTitleBackView = null;
        mTvCancelView.setOnClickListener(null);
        mTvCancelView = null;
        mLayoutBuyHouseDemandView.setOnClickListener(null);
        mLayoutBuyHouseDemandView = null;
        mTvCleanView.setOnClickListener(null);
        mTvCleanView = null;
        mMobanLayoutView.setOnClickListener(null);
        mMobanLayoutView = null;
        mLlAddCusView.setOnClickListener(null);
        mLlAddCusView = null;
    }
}
