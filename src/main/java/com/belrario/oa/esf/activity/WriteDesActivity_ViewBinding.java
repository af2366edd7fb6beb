/*
 * Connects WriteDesActivity to its title and description inputs, title text, save button and more
 * icon, all found in a source view. Debounced clicks on the save button call commit, and on the
 * back button call destroy. unbind clears the fields and both listeners, and it can run only once.
 */
package com.belrario.oa.esf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrario.oa.R;

public class WriteDesActivity_ViewBinding implements Unbinder {
  private WriteDesActivity target;

  /**
   * The save and back buttons are kept only so unbind can remove their listeners.
   */
  private View view2131304799;

  private View view2131304805;

  @UiThread
  public WriteDesActivity_ViewBinding(WriteDesActivity target) {
    // With only the activity given, the search for views starts at its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteDesActivity_ViewBinding(final WriteDesActivity target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.etDes, "field 'etDes'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The save button is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.titleRight, "field 'titleRight' and method 'commit'");
    target.titleRight = Utils.castView(view, R.id.titleRight, "field 'titleRight'", TextView.class);
    view2131304799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.title_more = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'title_more'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'destroy'");
    view2131304805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.destroy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteDesActivity target = this.target;
    // target doubles as a bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etDes = null;
    target.title = null;
    target.titleRight = null;
    target.title_more = null;

    view2131304799.setOnClickListener(null);
    view2131304799 = null;
    view2131304805.setOnClickListener(null);
    view2131304805 = null;
  }
}
