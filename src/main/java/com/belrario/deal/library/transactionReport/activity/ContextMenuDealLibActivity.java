/*
 * Shows a small delete/cancel menu for one list item and reports the choice back to the launching
 * activity. The item's position comes in as an extra; delete echoes it back, while cancel or a
 * stray touch just closes.
 */
package com.belrario.deal.library.transactionReport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.deal.library.R;

public class ContextMenuDealLibActivity extends BaseFragmentActivity {

    private int position;

    private TextView mDeleteMenu;
    private TextView mCancelMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.context_menu_deallib);
        } catch (Exception e) {
        }

        try {
            // Defaults to -1 when the caller passed no position.
            position = getIntent().getIntExtra("position", -1);
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    public void delete(View v) {
        // Result code 100, not RESULT_OK, marks a delete, so callers must check for that value.
        setResult(100, new Intent().putExtra("position", position));
        finish();
    }

    public void cancel(View v) {
        finish();
    }

}
