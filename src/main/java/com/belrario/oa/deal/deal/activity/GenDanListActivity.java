/*
 * Hosts GenDanFragment as the only content of the shared activity_base layout, with that layout's
 * title bar hidden.
 */
package com.belrario.oa.deal.deal.activity;

import android.os.Bundle;
import android.view.View;

import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.deal.deal.fragment.GenDanFragment;

public class GenDanListActivity extends BasicFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        findViewById(R.id.title_layout).setVisibility(View.GONE);
        // Only a fresh start adds the fragment; after recreation the fragment manager restores it,
        // and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, GenDanFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
