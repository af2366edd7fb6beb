package com.belrario.mobileoa.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.note.fragment.NoteHomeFragment;

/**
 * 便签
 */
public class NoteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        Fragment fragment = NoteHomeFragment.getInstance();
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }

    }


}
