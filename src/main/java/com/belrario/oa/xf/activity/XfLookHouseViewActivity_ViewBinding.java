/*
 * Binds the look-house activity's layout views to the activity's fields and sends taps on thirteen
 * views to its single onClick method. The constructor looks up each view under a root view and
 * fails if any id is missing or has the wrong type. It assigns the view to the activity and keeps
 * a private reference to every clickable view. unbind() reverses this: it nulls the activity's
 * fields, detaches every click listener and forbids a second call.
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

/**
 * Pairs with one XfLookHouseViewActivity instance; create it after the layout is set and call
 * unbind() once when the views are no longer needed.
 */
public class XfLookHouseViewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, and a null value is how a repeated unbind() is
   * detected.
   */
  private XfLookHouseViewActivity target;

  /**
   * These thirteen references exist only so unbind() can remove the click listeners. Three of them
   * (tvModify, btn_lookhouse_cancel, wanchengkanf) have no matching activity field, so this is
   * their only reference.
   */
  private View titleBackView;
  private View tvCancelView;
  private View tvDialView;
  private View tvPhonesView;
  private View tvEyeView;
  private View ysfLayoutView;
  private View titleMoreView;
  private View layoutInvitationRegistrationView;
  private View tvHmdView;
  private View tvTskView;
  private View tvModifyView;
  private View btnLookhouseCancelView;
  private View wanchengkanfView;

  @UiThread
  public XfLookHouseViewActivity_ViewBinding(XfLookHouseViewActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout; setContentView must already have run or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XfLookHouseViewActivity_ViewBinding(final XfLookHouseViewActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field assignment and a click listener.
    View view;
    // Pattern for clickable fields: find the view, cast it to the field's type, keep it for
    // unbind(), then attach the listener.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicking
    // after the current one, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this class calls the same target.onClick and passes the tapped
        // view, which lets one method serve all thirteen.
        target.onClick(p0);
      }
    });

    // findRequiredViewAsType does the lookup and the cast in one call; it is used for views that
    // only need a field and no listener.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    // tvStatus is cast to ImageView, not TextView, so the layout must declare an image view under
    // this id or binding throws.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", ImageView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvDial, "field 'tvDial' and method 'onClick'");
    target.tvDial = Utils.castView(view, R.id.tvDial, "field 'tvDial'", ImageView.class);
    tvDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tvLookHouseTimeLab = Utils.findRequiredViewAsType(source, R.id.tvLookHouseTimeLab, "field 'tvLookHouseTimeLab'", TextView.class);
    target.tvLookHouseTime = Utils.findRequiredViewAsType(source, R.id.tvLookHouseTime, "field 'tvLookHouseTime'", TextView.class);
    target.imgLabel = Utils.findRequiredViewAsType(source, R.id.img_label, "field 'imgLabel'", ImageView.class);
    target.tvFollowContent = Utils.findRequiredViewAsType(source, R.id.tvFollowContent, "field 'tvFollowContent'", TextView.class);
    target.peikanlist = Utils.findRequiredViewAsType(source, R.id.peikanlist, "field 'peikanlist'", MyListView.class);
    target.lvReceptionise = Utils.findRequiredViewAsType(source, R.id.lv_project_onsite_receptionist, "field 'lvReceptionise'", MyListView.class);
    target.llProjOnsiteReceptionist = Utils.findRequiredViewAsType(source, R.id.ll_proj_onsite_receptionist, "field 'llProjOnsiteReceptionist'", LinearLayout.class);
    target.openDate = Utils.findRequiredViewAsType(source, R.id.open_date, "field 'openDate'", TextView.class);
    target.houseTitle = Utils.findRequiredViewAsType(source, R.id.house_title, "field 'houseTitle'", TextView.class);
    target.houseImage = Utils.findRequiredViewAsType(source, R.id.house_image, "field 'houseImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvPhones, "field 'tvPhones' and method 'onClick'");
    target.tvPhones = Utils.castView(view, R.id.tvPhones, "field 'tvPhones'", TextView.class);
    tvPhonesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Plain divider-style views are bound with findRequiredView and no cast, so any View subclass
    // in the layout is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", LinearLayout.class);
    target.imgStatus1 = Utils.findRequiredViewAsType(source, R.id.imgStatus1, "field 'imgStatus1'", ImageView.class);
    target.lineStatus1 = Utils.findRequiredView(source, R.id.lineStatus1, "field 'lineStatus1'");
    target.imgStatus2 = Utils.findRequiredViewAsType(source, R.id.imgStatus2, "field 'imgStatus2'", ImageView.class);
    target.lineStatus2 = Utils.findRequiredView(source, R.id.lineStatus2, "field 'lineStatus2'");
    target.imgStatus3 = Utils.findRequiredViewAsType(source, R.id.imgStatus3, "field 'imgStatus3'", ImageView.class);
    target.lineStatus3 = Utils.findRequiredView(source, R.id.lineStatus3, "field 'lineStatus3'");
    target.imgStatus4 = Utils.findRequiredViewAsType(source, R.id.imgStatus4, "field 'imgStatus4'", ImageView.class);
    target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tvStatus1, "field 'tvStatus1'", TextView.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tvStatus2, "field 'tvStatus2'", TextView.class);
    target.tvStatus3 = Utils.findRequiredViewAsType(source, R.id.tvStatus3, "field 'tvStatus3'", TextView.class);
    target.tvStatus4 = Utils.findRequiredViewAsType(source, R.id.tvStatus4, "field 'tvStatus4'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.mTvLab = Utils.findRequiredViewAsType(source, R.id.tvLab, "field 'mTvLab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_eye, "field 'mTvEye' and method 'onClick'");
    target.mTvEye = Utils.castView(view, R.id.tv_eye, "field 'mTvEye'", TextView.class);
    tvEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.kanloushu = Utils.findRequiredViewAsType(source, R.id.kanloushu, "field 'kanloushu'", RelativeLayout.class);
    target.layoutPei = Utils.findRequiredViewAsType(source, R.id.layoutPei, "field 'layoutPei'", RelativeLayout.class);
    target.viewLine111 = Utils.findRequiredView(source, R.id.viewLine111, "field 'viewLine111'");
    target.kanfangLayout = Utils.findRequiredViewAsType(source, R.id.kanfangLayout, "field 'kanfangLayout'", LinearLayout.class);
    target.kanloushuLayout = Utils.findRequiredViewAsType(source, R.id.kanloushuLayout, "field 'kanloushuLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ysfLayout, "field 'ysfLayout' and method 'onClick'");
    target.ysfLayout = Utils.castView(view, R.id.ysfLayout, "field 'ysfLayout'", RelativeLayout.class);
    ysfLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tvFollowLayout = Utils.findRequiredViewAsType(source, R.id.tvFollowLayout, "field 'tvFollowLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_more, "field 'ivTitleMore' and method 'onClick'");
    target.ivTitleMore = Utils.castView(view, R.id.title_more, "field 'ivTitleMore'", ImageView.class);
    titleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.llCancelOrInvalidReason = Utils.findRequiredViewAsType(source, R.id.ll_cancelorinvalid_reason, "field 'llCancelOrInvalidReason'", LinearLayout.class);
    target.tvTypeReason = Utils.findRequiredViewAsType(source, R.id.tv_type_reason, "field 'tvTypeReason'", TextView.class);
    target.tvReasonContent = Utils.findRequiredViewAsType(source, R.id.tv_reason_content, "field 'tvReasonContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_invitationRegistration, "field 'mLayoutInvitationRegistration' and method 'onClick'");
    target.mLayoutInvitationRegistration = Utils.castView(view, R.id.layout_invitationRegistration, "field 'mLayoutInvitationRegistration'", RelativeLayout.class);
    layoutInvitationRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.mlinearTag = Utils.findRequiredViewAsType(source, R.id.linear_tag, "field 'mlinearTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_hmd, "field 'mTHmd' and method 'onClick'");
    target.mTHmd = Utils.castView(view, R.id.tv_hmd, "field 'mTHmd'", TextView.class);
    tvHmdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_tsk, "field 'mTvTsk' and method 'onClick'");
    target.mTvTsk = Utils.castView(view, R.id.tv_tsk, "field 'mTvTsk'", TextView.class);
    tvTskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Click-only binding: the view is never stored on the activity, so the activity reaches it
    // only through onClick's argument.
    view = Utils.findRequiredView(source, R.id.tvModify, "method 'onClick'");
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_lookhouse_cancel, "method 'onClick'");
    btnLookhouseCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.wanchengkanf, "method 'onClick'");
    wanchengkanfView = view;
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
    // Copied to a local first so the field can be cleared before the activity's fields are reset.
    XfLookHouseViewActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field leaves the activity holding no view references after unbinding;
    // any later access to these fields gets null.
    target.titleBack = null;
    target.topTitle = null;
    target.tvCancel = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvStatus = null;
    target.tvTel = null;
    target.tvDial = null;
    target.tvLookHouseTimeLab = null;
    target.tvLookHouseTime = null;
    target.imgLabel = null;
    target.tvFollowContent = null;
    target.peikanlist = null;
    target.lvReceptionise = null;
    target.llProjOnsiteReceptionist = null;
    target.openDate = null;
    target.houseTitle = null;
    target.houseImage = null;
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
    target.tvStatus1 = null;
    target.tvStatus2 = null;
    target.tvStatus3 = null;
    target.tvStatus4 = null;
    target.line2 = null;
    target.listView = null;
    target.mTvLab = null;
    target.mTvEye = null;
    target.kanloushu = null;
    target.layoutPei = null;
    target.viewLine111 = null;
    target.kanfangLayout = null;
    target.kanloushuLayout = null;
    target.ysfLayout = null;
    target.tvFollowLayout = null;
    target.ivTitleMore = null;
    target.llCancelOrInvalidReason = null;
    target.tvTypeReason = null;
    target.tvReasonContent = null;
    target.mLayoutInvitationRegistration = null;
    target.mlinearTag = null;
    target.mTHmd = null;
    target.mTvTsk = null;

    // Each listener captures the activity, so setting it to null breaks the link from the view
    // back to the activity before the reference here is dropped.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDialView.setOnClickListener(null);
    tvDialView = null;
    tvPhonesView.setOnClickListener(null);
    tvPhonesView = null;
    tvEyeView.setOnClickListener(null);
    tvEyeView = null;
    ysfLayoutView.setOnClickListener(null);
    ysfLayoutView = null;
    titleMoreView.setOnClickListener(null);
    titleMoreView = null;
    layoutInvitationRegistrationView.setOnClickListener(null);
    layoutInvitationRegistrationView = null;
    tvHmdView.setOnClickListener(null);
    tvHmdView = null;
    tvTskView.setOnClickListener(null);
    tvTskView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    btnLookhouseCancelView.setOnClickListener(null);
    btnLookhouseCancelView = null;
    wanchengkanfView.setOnClickListener(null);
    wanchengkanfView = null;
  }
}
