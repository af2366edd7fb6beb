/*
 * Hosts the notes screen by placing the shared NoteHomeFragment instance into R.id.content, after
 * removing any fragment the system restored into that container.
 */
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

        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        if (restored != null) {
            // The restored copy is not the shared instance the note lists reach, so it is removed.
            getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        Fragment fragment = NoteHomeFragment.getInstance();
        // The shared instance may already be attached, and adding an attached fragment again
        // throws.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }

    }


}
