/*
 * Hosts the user browsing-history list: it reads the "id" extra into a public field, places a
 * UserHistoryListFragment in the content container and sets the title.
 */
package com.belrario.oa.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.client.activity.fragment.UserHistoryListFragment;

/**
 * @Description: 用户浏览记录
* @Class: UserHistoryActivity.java
* @Package com.belrario.oa.client.activity
*/

public class UserHistoryActivity extends BasicFragmentActivity {
    /**
     * Set from the "id" extra in onCreate; it is null when the extra is absent.
     */
    public String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        // On recreation the fragment manager restores the fragment it already held, so adding it
        // only on first creation avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, UserHistoryListFragment.newInstance())
                    .commit();
        }
        ((TextView) findViewById(R.id.title)).setText("用户浏览记录");
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void back(View view) {
        finish();
    }
}
