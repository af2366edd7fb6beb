package com.belrario.utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

/**
 * Turns off the copy and paste actions of an edit text.
 */
public class EditTextUtils {

    /**
     * Copy and paste are always turned off. showSoftInputOnFocus says whether focusing the field
     * still brings up the soft keyboard.
     */
    public static void disableCopyAndPaste(EditText editText, boolean showSoftInputOnFocus) {
        editText.setShowSoftInputOnFocus(showSoftInputOnFocus);
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }
}
