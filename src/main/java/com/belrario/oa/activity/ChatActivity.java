/*
 * Hosts a NewChatListFragment in R.id.content, adding it only on first creation, because after
 * recreation the fragment manager restores it and a second add would duplicate it.
 */
package com.belrario.oa.activity;

import android.os.Bundle;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.oa.R;
import com.belrario.oa.tab.fragment.NewChatListFragment;

public class ChatActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        getIntent().getIntExtra("type", 0);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, NewChatListFragment.newInstance()).commit();
        }

    }
}
