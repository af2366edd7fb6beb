/*
 * Hosts an AppointListFragment in the content container under the title "预约记录" and keeps the "id"
 * extra in a public field. The fragment is added only on first creation; after a restore, the
 * FragmentManager brings back the existing fragment, so no duplicate is stacked.
 */
package com.belrario.oa.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.client.activity.fragment.AppointListFragment;

public class AppointListActivity extends BasicFragmentActivity {

    public String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        id = getIntent().getStringExtra("id");

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, AppointListFragment.newInstance())
                    .commit();
        }
        ((TextView)findViewById(R.id.title)).setText("预约记录");
    }

    /**
     * Takes a View, matching the signature of a layout onClick handler, and simply closes the
     * screen.
     */
    public void back(View v){
        finish();
    }

}
