/*
 * Connects each view field of BaobeiListActivity to the view with the matching id, and clears the
 * fields again on unbind. The constructors do all lookups once. unbind may run only once, and
 * afterwards the activity's view fields stay null until a new binding is made.
 */
package com.belrario.oa.xf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class BaobeiListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private BaobeiListActivity target;

  @UiThread
  public BaobeiListActivity_ViewBinding(BaobeiListActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaobeiListActivity_ViewBinding(BaobeiListActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, and the quoted
    // field name goes into the error message.
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mLeftBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBtn'", ImageView.class);
    target.mRight2Btn = Utils.findRequiredViewAsType(source, R.id.right2_btn, "field 'mRight2Btn'", TextView.class);
    target.mViewTop = Utils.findRequiredViewAsType(source, R.id.viewTop, "field 'mViewTop'", RelativeLayout.class);
    target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.imgSelect, "field 'mImgSelect'", ImageView.class);
    target.mKeywordView = Utils.findRequiredViewAsType(source, R.id.keywordView, "field 'mKeywordView'", EditText.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mTvSelectCustomer = Utils.findRequiredViewAsType(source, R.id.tvSelectCustomer, "field 'mTvSelectCustomer'", TextView.class);
    target.mTvHistoryCustomer = Utils.findRequiredViewAsType(source, R.id.tvHistoryCustomer, "field 'mTvHistoryCustomer'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'mTvMsg'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvNum'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'mLayoutBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaobeiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind call fails at the check above.
    this.target = null;

    target.mLeftBtn = null;
    target.mTitle = null;
    target.mRightBtn = null;
    target.mRight2Btn = null;
    target.mViewTop = null;
    target.mImgSelect = null;
    target.mKeywordView = null;
    target.mLlSearch = null;
    target.mTvSelectCustomer = null;
    target.mTvHistoryCustomer = null;
    target.mListView = null;
    target.mTvMsg = null;
    target.mTvConfirm = null;
    target.mTvName = null;
    target.mTvNum = null;
    target.mLayoutBottom = null;
  }
}
