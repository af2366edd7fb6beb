/*
 * Binds the views of a DialDetailActivity to its fields and sends clicks on six views to the
 * activity's single onClick handler, using Butter Knife's Utils lookups. The constructor finds
 * each view by resource id under the source view, casts it to the field's type and assigns it, and
 * fails if a required view is absent. For each clickable view it also keeps the view in a private
 * field so the listener can be detached later. unbind undoes this: it clears the activity's
 * fields, removes each stored listener and drops its own references, and it may run only once per
 * binding.
 */
package com.belrario.oa.dial_400.activity;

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

import com.belrario.oa.R;
import com.belrario.widget.MyListView;

/**
 * Holds the activity only from construction until unbind, so the binding never keeps a screen
 * alive after it is released.
 */
public class DialDetailActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    private DialDetailActivity target;

    /**
     * Each of these six fields keeps one view that got a click listener, so unbind can remove that
     * listener without searching the layout again.
     */
    private View view2131304805;
    private View view2131307057;
    private View view2131305876;
    private View view2131299319;
    private View view2131300983;
    private View view2131299476;

    @UiThread
    public DialDetailActivity_ViewBinding(DialDetailActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched in the whole
        // window content; the activity's content view must already be set or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialDetailActivity_ViewBinding(final DialDetailActivity target, View source) {
        // Stored first because the click listeners below read the captured target and unbind later
        // reads this field.
        this.target = target;

        View view;
        // If no view has this id, findRequiredView raises an error whose message includes this
        // description, naming both the field and the handler.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        // The lookup and the type check are separate steps here because the same view is needed
        // untyped for the stored reference and the listener.
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        view2131304805 = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread has
        // re-enabled them, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every handler forwards to the same onClick with the clicked view, so the
                // activity must tell the views apart by their ids.
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in one call and are not kept in this
        // class.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
        target.tvProgressStatus = Utils.findRequiredViewAsType(source, R.id.tv_progress_status, "field 'tvProgressStatus'", TextView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvUserTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tvUserTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view2131307057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'onClick'");
        // The cast uses the field's declared type, here a RelativeLayout, so a layout that used
        // another type for this id would fail at bind time.
        target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", RelativeLayout.class);
        view2131305876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPhoneTime = Utils.findRequiredViewAsType(source, R.id.tv_phone_time, "field 'tvPhoneTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
        target.lvListview = Utils.findRequiredViewAsType(source, R.id.lv_listview, "field 'lvListview'", MyListView.class);
        target.layoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'layoutList'", LinearLayout.class);
        target.tvPhoneContent = Utils.findRequiredViewAsType(source, R.id.tv_phone_content, "field 'tvPhoneContent'", TextView.class);
        target.tvPhoneEndtime = Utils.findRequiredViewAsType(source, R.id.tv_phone_endtime, "field 'tvPhoneEndtime'", TextView.class);
        target.tvTitles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tvTitles'", TextView.class);
        target.tvProgressStatusDetail = Utils.findRequiredViewAsType(source, R.id.tv_progress_status_detail, "field 'tvProgressStatusDetail'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvLookhouseTime = Utils.findRequiredViewAsType(source, R.id.tv_lookhouse_time, "field 'tvLookhouseTime'", TextView.class);
        target.tvTogetherPerson = Utils.findRequiredViewAsType(source, R.id.tv_together_person, "field 'tvTogetherPerson'", TextView.class);
        target.mLayoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'mLayoutTips'", RelativeLayout.class);
        target.mTitleTime = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'mTitleTime'", TextView.class);
        // The field name and the resource id differ here, so renaming one does not rename the
        // other.
        target.together_person_layout = Utils.findRequiredViewAsType(source, R.id.tv_together_person_layout, "field 'together_person_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_call, "field 'img_call' and method 'onClick'");
        target.img_call = Utils.castView(view, R.id.img_call, "field 'img_call'", ImageView.class);
        view2131299319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layout_customer_call = Utils.findRequiredViewAsType(source, R.id.layout_customer_call, "field 'layout_customer_call'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_invitationRegistration, "field 'mLayoutInvitationRegistration' and method 'onClick'");
        target.mLayoutInvitationRegistration = Utils.castView(view, R.id.layout_invitationRegistration, "field 'mLayoutInvitationRegistration'", RelativeLayout.class);
        view2131300983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view gets only a listener and no activity field, so the stored reference below is
        // the only way unbind can reach it.
        view = Utils.findRequiredView(source, R.id.img_tips_close, "method 'onClick'");
        view2131299476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Subclasses that override this must call super so the bindings here are also cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        DialDetailActivity target = this.target;
        // A second call fails loudly here instead of running on a null activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call hits the guard above.
        this.target = null;

        // Nulling every bound field lets the activity stop referencing views whose layout may be
        // discarded.
        target.titleBack = null;
        target.topTitle = null;
        target.tvCancel = null;
        target.tvTopTip = null;
        target.tvProgressStatus = null;
        target.tvCustomerName = null;
        target.tvUserTitle = null;
        target.tvPhone = null;
        target.tvCustomer = null;
        target.tvPhoneTime = null;
        target.tvTitle = null;
        target.layoutPhone = null;
        target.lvListview = null;
        target.layoutList = null;
        target.tvPhoneContent = null;
        target.tvPhoneEndtime = null;
        target.tvTitles = null;
        target.tvProgressStatusDetail = null;
        target.tvType = null;
        target.tvLookhouseTime = null;
        target.tvTogetherPerson = null;
        target.mLayoutTips = null;
        target.mTitleTime = null;
        target.together_person_layout = null;
        target.img_call = null;
        target.layout_customer_call = null;
        target.mLayoutInvitationRegistration = null;

        // Removing the listeners matters because each anonymous listener captured the activity, so
        // a view that outlives the binding would otherwise still reach it.
        view2131304805.setOnClickListener(null);
        view2131304805 = null;
        view2131307057.setOnClickListener(null);
        view2131307057 = null;
        view2131305876.setOnClickListener(null);
        view2131305876 = null;
        view2131299319.setOnClickListener(null);
        view2131299319 = null;
        view2131300983.setOnClickListener(null);
        view2131300983 = null;
        view2131299476.setOnClickListener(null);
        view2131299476 = null;
    }
}
