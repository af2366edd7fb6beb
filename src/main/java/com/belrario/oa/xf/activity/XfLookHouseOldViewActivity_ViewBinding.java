/*
 * Attaches the views of the house-viewing detail screen to fields of XfLookHouseOldViewActivity
 * and routes their clicks to it. The constructor looks up each view by resource id, casts it to
 * the field's declared type and stores it on the activity. Eight of the views also get a
 * debouncing click listener, and each of those listeners calls the activity's single onClick. The
 * binding keeps its own references to those eight views so that unbind, which can run only once,
 * can detach their listeners after it has nulled the activity's fields.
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

import com.belrario.oa.R;
import com.belrario.widget.MyListView;

public class XfLookHouseOldViewActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is set to null by unbind, which is also how a
     * second unbind call is detected.
     */
    private XfLookHouseOldViewActivity target;

    /**
     * Each of these fields holds one view that has a click listener attached. Unbind nulls the
     * activity's fields first, so it needs these separate references to remove the listeners
     * afterwards.
     */
    private View tvMsmView;
    private View tvModifyView;
    private View titleBackView;
    private View tvCancelView;
    private View layoutFollowupView;
    private View tvDialView;
    private View tvPhonesView;
    private View tvEyeView;

    /**
     * Uses the window's decor view as the search root, so every id below is looked up across the
     * whole window. The activity's content must already be inflated, or the required lookups fail.
     */
    @UiThread
    public XfLookHouseOldViewActivity_ViewBinding(XfLookHouseOldViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required, so a missing id or a view of the wrong class throws
     * IllegalStateException. The quoted description is the text used in that error. The ids are
     * bound in the same order as the layout fields, and binding stops at the first failure.
     */
    @UiThread
    public XfLookHouseOldViewActivity_ViewBinding(final XfLookHouseOldViewActivity target, View source) {
        this.target = target;

        View view;
        // For views that are both stored and clickable, the view is looked up once as a plain View
        // and then cast, so the same instance serves as the field, the saved listener reference
        // and the listener host.
        view = Utils.findRequiredView(source, R.id.tvMsm, "field 'tvMsm' and method 'onClick'");
        target.tvMsm = Utils.castView(view, R.id.tvMsm, "field 'tvMsm'", TextView.class);
        tvMsmView = view;
        // The debouncing listener drops a click that arrives while a previous click is still being
        // handled within the same frame, which guards against double taps. All eight listeners
        // pass the clicked view to the same onClick, so the activity must tell them apart by that
        // argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvModify, "field 'tvModify' and method 'onClick'");
        target.tvModify = Utils.castView(view, R.id.tvModify, "field 'tvModify'", TextView.class);
        tvModifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field name differs from the resource id here (title_back becomes titleBack), so
        // renaming either one means updating this line.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is a display-only view with no listener, so a typed lookup is enough and no
        // reference is kept for unbind.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutFollowup, "field 'layoutFollowup' and method 'onClick'");
        target.layoutFollowup = Utils.castView(view, R.id.layoutFollowup, "field 'layoutFollowup'", LinearLayout.class);
        layoutFollowupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvDial, "field 'tvDial' and method 'onClick'");
        target.tvDial = Utils.castView(view, R.id.tvDial, "field 'tvDial'", TextView.class);
        tvDialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLookHouseTimeLab = Utils.findRequiredViewAsType(source, R.id.tvLookHouseTimeLab, "field 'tvLookHouseTimeLab'", TextView.class);
        target.tvLookHouseTime = Utils.findRequiredViewAsType(source, R.id.tvLookHouseTime, "field 'tvLookHouseTime'", TextView.class);
        target.tvPeikanLab = Utils.findRequiredViewAsType(source, R.id.tvPeikanLab, "field 'tvPeikanLab'", TextView.class);
        target.tvPeikanPersons = Utils.findRequiredViewAsType(source, R.id.tvPeikanPersons, "field 'tvPeikanPersons'", TextView.class);
        target.layoutMsg = Utils.findRequiredViewAsType(source, R.id.layoutMsg, "field 'layoutMsg'", LinearLayout.class);
        target.tvInfomation = Utils.findRequiredViewAsType(source, R.id.tvInfomation, "field 'tvInfomation'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
        target.tvFollowContent = Utils.findRequiredViewAsType(source, R.id.tvFollowContent, "field 'tvFollowContent'", TextView.class);
        target.tvLpName = Utils.findRequiredViewAsType(source, R.id.tvLpName, "field 'tvLpName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvPhones, "field 'tvPhones' and method 'onClick'");
        target.tvPhones = Utils.castView(view, R.id.tvPhones, "field 'tvPhones'", TextView.class);
        tvPhonesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Separator views such as this one are bound as plain View because only visibility or
        // layout is changed on them, and no cast is needed.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");

        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", LinearLayout.class);
        // The progress row alternates five status icons with the four connector lines between
        // them. The numbering pairs imgStatusN with tvStatusN, and lineStatusN sits between icon N
        // and icon N+1.
        target.imgStatus1 = Utils.findRequiredViewAsType(source, R.id.imgStatus1, "field 'imgStatus1'", ImageView.class);
        target.lineStatus1 = Utils.findRequiredView(source, R.id.lineStatus1, "field 'lineStatus1'");
        target.imgStatus2 = Utils.findRequiredViewAsType(source, R.id.imgStatus2, "field 'imgStatus2'", ImageView.class);
        target.lineStatus2 = Utils.findRequiredView(source, R.id.lineStatus2, "field 'lineStatus2'");
        target.imgStatus3 = Utils.findRequiredViewAsType(source, R.id.imgStatus3, "field 'imgStatus3'", ImageView.class);
        target.lineStatus3 = Utils.findRequiredView(source, R.id.lineStatus3, "field 'lineStatus3'");
        target.imgStatus4 = Utils.findRequiredViewAsType(source, R.id.imgStatus4, "field 'imgStatus4'", ImageView.class);
        target.lineStatus4 = Utils.findRequiredView(source, R.id.lineStatus4, "field 'lineStatus4'");
        target.imgStatus5 = Utils.findRequiredViewAsType(source, R.id.imgStatus5, "field 'imgStatus5'", ImageView.class);
        target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tvStatus1, "field 'tvStatus1'", TextView.class);
        target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tvStatus2, "field 'tvStatus2'", TextView.class);
        target.tvStatus3 = Utils.findRequiredViewAsType(source, R.id.tvStatus3, "field 'tvStatus3'", TextView.class);
        target.tvStatus4 = Utils.findRequiredViewAsType(source, R.id.tvStatus4, "field 'tvStatus4'", TextView.class);
        target.tvStatus5 = Utils.findRequiredViewAsType(source, R.id.tvStatus5, "field 'tvStatus5'", TextView.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");

        // MyListView is a custom widget class. The cast fails if the layout declares a different
        // class under this id.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
        // The field mTvLab is bound to the id tvLab, and mTvEye below is bound to tv_eye, so the
        // field names do not match the ids.
        target.mTvLab = Utils.findRequiredViewAsType(source, R.id.tvLab, "field 'mTvLab'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_eye, "field 'mTvEye' and method 'onClick'");
        target.mTvEye = Utils.castView(view, R.id.tv_eye, "field 'mTvEye'", TextView.class);
        tvEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutPei = Utils.findRequiredViewAsType(source, R.id.layoutPei, "field 'layoutPei'", RelativeLayout.class);
        target.viewLine111 = Utils.findRequiredView(source, R.id.viewLine111, "field 'viewLine111'");
    }

    /**
     * Subclasses that override unbind must call this version, as CallSuper marks, or the
     * activity's fields and the listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        XfLookHouseOldViewActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        // This is usually done when the activity is destroyed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any other work, so even if the remaining steps throw, the
        // binding is already marked as cleared.
        this.target = null;

        // Nulling every bound field lets the view hierarchy be released while the activity object
        // itself may still be referenced. After this, any access to these fields in the activity
        // gets null.
        target.tvMsm = null;
        target.tvModify = null;
        target.titleBack = null;
        target.topTitle = null;
        target.tvCancel = null;
        target.layoutFollowup = null;
        target.tvFollow = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvStatus = null;
        target.tvTel = null;
        target.tvDial = null;
        target.tvLookHouseTimeLab = null;
        target.tvLookHouseTime = null;
        target.tvPeikanLab = null;
        target.tvPeikanPersons = null;
        target.layoutMsg = null;
        target.tvInfomation = null;
        target.tvOrder = null;
        target.tvFollowContent = null;
        target.tvLpName = null;
        target.tvPhones = null;
        target.line = null;
        target.layoutProgress = null;
        target.imgStatus1 = null;
        target.lineStatus1 = null;
        target.imgStatus2 = null;
        target.lineStatus2 = null;
        target.imgStatus3 = null;
        target.lineStatus3 = null;
        target.imgStatus4 = null;
        target.lineStatus4 = null;
        target.imgStatus5 = null;
        target.tvStatus1 = null;
        target.tvStatus2 = null;
        target.tvStatus3 = null;
        target.tvStatus4 = null;
        target.tvStatus5 = null;
        target.line2 = null;
        target.listView = null;
        target.mTvLab = null;
        target.mTvEye = null;
        target.layoutPei = null;
        target.viewLine111 = null;


        // Each listener is an anonymous class that captures the activity. Removing the listeners
        // means the views no longer reference the activity, and nulling the saved references drops
        // the binding's own hold on the views.
        tvMsmView.setOnClickListener(null);
        tvMsmView = null;
        tvModifyView.setOnClickListener(null);
        tvModifyView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        layoutFollowupView.setOnClickListener(null);
        layoutFollowupView = null;
        tvDialView.setOnClickListener(null);
        tvDialView = null;
        tvPhonesView.setOnClickListener(null);
        tvPhonesView = null;
        tvEyeView.setOnClickListener(null);
        tvEyeView = null;
    }
}
