/*
 * Binds the views of a settings screen to fields of a SettingFragment and routes their clicks to
 * its onClick handlers, using Butter Knife's helpers. The constructor looks up each view in the
 * inflated source tree and casts it to the field's type. For clickable views it also keeps a
 * reference and installs a debouncing listener. unbind reverses this by nulling the fragment's
 * fields and detaching each listener. The constructor runs once after the view exists, and unbind
 * may be called at most once, because a second call throws.
 */
package com.belrario.oa.tab.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SettingFragment target;

  /**
   * Each ...ClickView field keeps the view that received a listener so that unbind can remove it,
   * whether or not the fragment also keeps a field for that view.
   */
  private View userHeadClickView;
  private View dealClickView;
  private View feedbackClickView;
  private View aboutClickView;
  private View weiminpianClickView;
  private View downloadAppClickView;
  private View versionsClickView;
  private View cleanLayoutClickView;
  private View btnLogoutClickView;
  private View myCollectClickView;
  private View layoutNewMsgClickView;
  private View dowallowLayoutClickView;
  private View printLayoutClickView;
  private View tvCreditScoreClickView;
  private View newnoticeClickView;
  private View myFavClickView;
  private View myContractClickView;
  private View deviceManageClickView;
  private View wendaClickView;

  /**
   * findRequiredView throws if an id is missing from source, and the description string names the
   * field or method in that error. A layout lacking any of these ids therefore fails here rather
   * than later through a null field.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.userHead, "field 'userHead' and method 'onClick'");
    // castView fails with a message naming the field if the view found for userHead is not an
    // ImageView.
    target.userHead = Utils.castView(view, R.id.userHead, "field 'userHead'", ImageView.class);
    userHeadClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after an earlier one, so a
    // fast double tap reaches onClick once. doClick forwards the clicked view, so the fragment can
    // tell which control was tapped by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // name and duty have no click handler, so findRequiredViewAsType finds and casts in one step
    // and no view is kept for unbinding.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.duty = Utils.findRequiredViewAsType(source, R.id.duty, "field 'duty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deal, "field 'deal' and method 'onClick'");
    target.deal = Utils.castView(view, R.id.deal, "field 'deal'", TextView.class);
    dealClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch is bound as a field only; no listener is attached to it here.
    target.choicePw = Utils.findRequiredViewAsType(source, R.id.choice_pw, "field 'choicePw'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onClick'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", TextView.class);
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", TextView.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weiminpian, "field 'weiminpian' and method 'onClick'");
    target.weiminpian = Utils.castView(view, R.id.weiminpian, "field 'weiminpian'", TextView.class);
    weiminpianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_app, "field 'downloadApp' and method 'onClick'");
    target.downloadApp = Utils.castView(view, R.id.download_app, "field 'downloadApp'", TextView.class);
    downloadAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.versions, "field 'versions' and method 'onClick'");
    target.versions = Utils.castView(view, R.id.versions, "field 'versions'", TextView.class);
    versionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cleanLayout, layoutNewMsg, dowallowLayout, printLayout and mMyContract are cast to
    // RelativeLayout rather than TextView. Changing their type in the layout means changing these
    // class arguments too, or castView throws.
    view = Utils.findRequiredView(source, R.id.cleanLayout, "field 'cleanLayout' and method 'onClick'");
    target.cleanLayout = Utils.castView(view, R.id.cleanLayout, "field 'cleanLayout'", RelativeLayout.class);
    cleanLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    btnLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCollect, "field 'myCollect' and method 'onClick'");
    target.myCollect = Utils.castView(view, R.id.myCollect, "field 'myCollect'", TextView.class);
    myCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // msgTips is looked up for display only and receives no click handler.
    target.msgTips = Utils.findRequiredViewAsType(source, R.id.msg_tips, "field 'msgTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutNewMsg, "field 'layoutNewMsg' and method 'onClick'");
    target.layoutNewMsg = Utils.castView(view, R.id.layoutNewMsg, "field 'layoutNewMsg'", RelativeLayout.class);
    layoutNewMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dowallowLayout, "field 'dowallowLayout' and method 'onClick'");
    target.dowallowLayout = Utils.castView(view, R.id.dowallowLayout, "field 'dowallowLayout'", RelativeLayout.class);
    dowallowLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // printState is a display-only field with no listener.
    target.printState = Utils.findRequiredViewAsType(source, R.id.printState, "field 'printState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.printLayout, "field 'printLayout' and method 'onClick'");
    target.printLayout = Utils.castView(view, R.id.printLayout, "field 'printLayout'", RelativeLayout.class);
    printLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener calls the fragment's no-argument onClick, unlike the others, which pass
        // the clicked view, so the fragment must keep that overload for this to compile.
        target.onClick();
      }
    });
    // The id tv_credit_score maps to the field mTvCreditScore; the description uses the field name
    // because that is what an error would report.
    view = Utils.findRequiredView(source, R.id.tv_credit_score, "field 'mTvCreditScore' and method 'onClick'");
    target.mTvCreditScore = Utils.castView(view, R.id.tv_credit_score, "field 'mTvCreditScore'", TextView.class);
    tvCreditScoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newnotice, "field 'newnotice' and method 'onClick'");
    target.newnotice = Utils.castView(view, R.id.newnotice, "field 'newnotice'", TextView.class);
    newnoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myFav, "field 'myFav' and method 'onClick'");
    target.myFav = Utils.castView(view, R.id.myFav, "field 'myFav'", TextView.class);
    myFavClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_contract, "field 'mMyContract' and method 'onClick'");
    target.mMyContract = Utils.castView(view, R.id.my_contract, "field 'mMyContract'", RelativeLayout.class);
    myContractClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.devices_manage, "field 'deviceManage' and method 'onClick'");
    target.deviceManage = Utils.castView(view, R.id.devices_manage, "field 'deviceManage'", TextView.class);
    deviceManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // wenda gets a click handler but no fragment field, so unbind only detaches its listener and
    // has nothing to null on the fragment.
    view = Utils.findRequiredView(source, R.id.wenda, "method 'onClick'");
    wendaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper requires any subclass overriding unbind to call this version, so the clearing below
   * still happens.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second call fail fast instead
    // of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the detached view tree be collected while the
    // fragment object lives on. Any later use of these fields then fails with a
    // NullPointerException instead of acting on stale views.
    target.userHead = null;
    target.name = null;
    target.duty = null;
    target.deal = null;
    target.choicePw = null;
    target.feedback = null;
    target.about = null;
    target.weiminpian = null;
    target.downloadApp = null;
    target.versions = null;
    target.cleanLayout = null;
    target.btnLogout = null;
    target.myCollect = null;
    target.msgTips = null;
    target.layoutNewMsg = null;
    target.dowallowLayout = null;
    target.printState = null;
    target.printLayout = null;
    target.mTvCreditScore = null;
    target.newnotice = null;
    target.myFav = null;
    target.mMyContract = null;
    target.deviceManage = null;

    // The anonymous listeners capture target, so removing them breaks the link from the views back
    // to the fragment.
    userHeadClickView.setOnClickListener(null);
    userHeadClickView = null;
    dealClickView.setOnClickListener(null);
    dealClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    weiminpianClickView.setOnClickListener(null);
    weiminpianClickView = null;
    downloadAppClickView.setOnClickListener(null);
    downloadAppClickView = null;
    versionsClickView.setOnClickListener(null);
    versionsClickView = null;
    cleanLayoutClickView.setOnClickListener(null);
    cleanLayoutClickView = null;
    btnLogoutClickView.setOnClickListener(null);
    btnLogoutClickView = null;
    myCollectClickView.setOnClickListener(null);
    myCollectClickView = null;
    layoutNewMsgClickView.setOnClickListener(null);
    layoutNewMsgClickView = null;
    dowallowLayoutClickView.setOnClickListener(null);
    dowallowLayoutClickView = null;
    printLayoutClickView.setOnClickListener(null);
    printLayoutClickView = null;
    tvCreditScoreClickView.setOnClickListener(null);
    tvCreditScoreClickView = null;
    newnoticeClickView.setOnClickListener(null);
    newnoticeClickView = null;
    myFavClickView.setOnClickListener(null);
    myFavClickView = null;
    myContractClickView.setOnClickListener(null);
    myContractClickView = null;
    deviceManageClickView.setOnClickListener(null);
    deviceManageClickView = null;
    wendaClickView.setOnClickListener(null);
    wendaClickView = null;
  }
}
