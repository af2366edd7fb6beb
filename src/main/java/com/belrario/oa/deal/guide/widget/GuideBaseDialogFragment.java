/*
 * Base class for dialog-like fragments that do not return their own view. Instead, each one adds a
 * full-screen overlay straight into the activity's content frame: a transparent background view,
 * with a vertical panel holding the subclass's content above it. show adds the fragment through a
 * back-stack transaction. onCreateView builds the overlay, animates it in and hides the keyboard.
 * dismiss pops and removes the fragment, and onDestroyView animates the overlay out and removes it
 * after a delay. Tapping the background dismisses the dialog when that is enabled, and the
 * listener is told first.
 */
package com.belrario.oa.deal.guide.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ViewAnimtionUtils;

import java.util.List;

public abstract class GuideBaseDialogFragment extends Fragment implements View.OnClickListener {

  /**
   * Root of the overlay. It is created in onCreateView and removed from mGroup after the exit
   * animation has had ALPHA_DURATION milliseconds to run.
   */
  public View mView;

  /**
   * Starts true so the first show goes through. show and dismiss each flip it and ignore a
   * repeated call; removing the panel with Back sets it too.
   */
  private boolean mDismissed = true;
  /**
   * The activity's content frame that hosts the overlay; it is captured in onCreateView.
   */
  private ViewGroup mGroup;

  private LinearLayout mPanel;
  private View mBg;
  private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE  = "CANCLEABLE_OUTSIDE";
  protected LayoutInflater inflater = null;
  protected Context context;
  /**
   * Delay in milliseconds between starting the exit animations and removing the overlay from
   * mGroup.
   */
  private static final int ALPHA_DURATION      = 300;
  protected static final String TAG            = "GuideBaseDialogFragment";
  /**
   * Fixed id given to the background view; onClick recognises a tap outside the panel by this id.
   */
  protected static final int BG_VIEW_ID = 1124;
  protected String fhId;
  protected Handler handler;
  protected String title="";
  protected TextView tvClear;
  TextView tvClear1;
  protected int type;
  protected int rsType =1;
  protected int msgWhat;
  protected List<String> list;

  protected String startData;
  protected String endData;

  protected TextView pwTitle = null;
  protected TextView tv;

  private boolean isCancelableOnTouchOutside = true;
  //设定选择框类型
  protected int layoutParamsType;

  /**
   * Called only for background taps, always with true. Back presses and direct calls to dismiss do
   * not notify it.
   */
  OnDismissListener dismissLisitener;

  public interface OnDismissListener {
    void onItem(boolean isTouchOutSide);
  }

  public GuideBaseDialogFragment() {
    super();
  }


  /**
   * Supplies the panel's content. It is called from onCreateView after createView has already made
   * mPanel.
   */
  public abstract View createContentView();

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    // context and inflater are set here so that subclasses can use them before or inside
    // createContentView.
    context = activity;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Takes effect only if set before the view is created: 1 makes the panel fill the screen, and
   * any other value wraps the panel's height to its content.
   */
  public void setLayoutParamsType(int layoutParamsType) {
    this.layoutParamsType = layoutParamsType;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The overlay goes into the activity's content frame, not into container, which is why show
    // can add the fragment by tag alone with no container id.
    mGroup = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
    // createView must run first because it assigns mPanel and mBg, which the next lines use.
    mView = createView();
    mPanel.addView(createContentView());
    mGroup.addView(mView);
    mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0, 1, false));
    mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(1, 0, true));
    hideInput();
    // The visible UI lives in mGroup, so this returns Fragment's default view instead of mView.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  private void hideInput() {
    InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
    // The keyboard is hidden only when the input method is active and some view in the activity
    // has focus.
    if (manager.isActive()) {
      View view = getActivity().getCurrentFocus();
      if (view != null) {
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  public void show(FragmentManager manager, String tag) {
    // A second show while the dialog is up is ignored, so the same fragment is never added twice.
    if (mDismissed == false) {
      return;
    }
    mDismissed = false;
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    // Putting the add on the back stack lets Back pop the fragment, which destroys its view and
    // with it the overlay.
    ft.addToBackStack(null);
    ft.commit();
  }

  public void dismiss() {
    if (mDismissed == true) {
      return;
    }
    mDismissed = true;
    // Pops the entry that show pushed, then removes the fragment again in a separate transaction.
    getFragmentManager().popBackStack();
    FragmentTransaction ft = getFragmentManager().beginTransaction();
    ft.remove(GuideBaseDialogFragment.this);
    ft.commit();
  }

  /**
   * 播放退出动画，动画结束后移除布局
   */
  @Override public void onDestroyView() {
    // Also set here because a Back press destroys the view without going through dismiss, and show
    // must work again afterwards.
    mDismissed = true;
    mPanel.startAnimation(ViewAnimtionUtils.createTranslationAnimation(0, 1, false));
    mBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1, 0, true));
    // Removal is delayed so the exit animations can play while the overlay is still attached to
    // mGroup.
    mView.postDelayed(new Runnable() {
      @Override public void run() {
        mGroup.removeView(mView);
      }
    }, ALPHA_DURATION);
    super.onDestroyView();
  }

  /**
   * 创建弹框布局
   */
  private View createView() {
    FrameLayout frm = new FrameLayout(getActivity());
    frm.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    //透明背景
    mBg = new View(getActivity());
    mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // The background is fully transparent: it catches taps outside the panel without drawing
    // anything.
    mBg.setBackgroundColor(Color.argb(0, 0, 0, 0));
    mBg.setId(BG_VIEW_ID);
    mBg.setOnClickListener(this);
    Log.i(TAG, "---------------------createView--------------");
    //线性布局
    mPanel = new LinearLayout(getActivity());
    FrameLayout.LayoutParams params;
    // For example, type 1 gives MATCH_PARENT by MATCH_PARENT, while 0 (the default) gives
    // MATCH_PARENT by WRAP_CONTENT.
    if (layoutParamsType != 1) {
      params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    } else {
      params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }
    params.gravity = Gravity.CENTER;
    mPanel.setLayoutParams(params);
    mPanel.setOrientation(LinearLayout.VERTICAL);
    // The background is added first so the panel is drawn on top of it and receives its own taps.
    frm.addView(mBg);
    frm.addView(mPanel);
    return frm;
  }

  public void setCancelableOnTouchOutside(boolean cancelable) {
    this.isCancelableOnTouchOutside = cancelable;
  }

  @Override public void onClick(View v) {
    DSAgent.onClickView(v);
    Log.i(TAG, "v.getId= " + v.getId() + "; BG_VIEW_ID = " + BG_VIEW_ID + "; isCancelableOnTouchOutside = " + isCancelableOnTouchOutside);
    // Only background taps with outside cancelling enabled close the dialog; clicks on any other
    // view routed here are only logged.
    if (v.getId() == BG_VIEW_ID && isCancelableOnTouchOutside) {
      if (dismissLisitener != null) {
        // The listener runs before dismiss, while the fragment is still attached.
        dismissLisitener.onItem(true);
      }
      dismiss();
    }
  }

  public void setOnDismissListener(OnDismissListener dismissLisitener) {
    this.dismissLisitener = dismissLisitener;
  }
}
