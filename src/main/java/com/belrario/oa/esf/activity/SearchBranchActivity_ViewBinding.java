/*
 * Binds the four views of SearchBranchActivity by their ids into its public fields, and unbind
 * sets those fields back to null. The one-argument constructor uses the window's decor view as the
 * root to search. Each lookup names its field as a string for error messages.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class SearchBranchActivity_ViewBinding implements Unbinder {
  private SearchBranchActivity target;

  @UiThread
  public SearchBranchActivity_ViewBinding(SearchBranchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchBranchActivity_ViewBinding(SearchBranchActivity target, View source) {
    this.target = target;

    target.listview_search = Utils.findRequiredViewAsType(source, R.id.listview_search, "field 'listview_search'", ListView.class);
    target.search_cancel = Utils.findRequiredViewAsType(source, R.id.txt_search_cancel, "field 'search_cancel'", TextView.class);
    target.search_branch_search = Utils.findRequiredViewAsType(source, R.id.edt_search_branch_search, "field 'search_branch_search'", EditText.class);
    target.search_no_data = Utils.findRequiredViewAsType(source, R.id.txt_search_no_data, "field 'search_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBranchActivity target = this.target;
    // Unbinding is allowed once; target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview_search = null;
    target.search_cancel = null;
    target.search_branch_search = null;
    target.search_no_data = null;
  }
}
