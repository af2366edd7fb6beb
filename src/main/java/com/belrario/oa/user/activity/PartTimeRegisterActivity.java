/*
 * Hosts the part-time registration flow in a single container and starts it with the first
 * registration fragment.
 */
package com.belrario.oa.user.activity;

import android.os.Bundle;

import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.user.fragment.RegisterFirstFragment;

public class PartTimeRegisterActivity extends BasicFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The fragment is added only on a fresh start. After a recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            RegisterFirstFragment firstregisterfragment = RegisterFirstFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_register_container, firstregisterfragment).commit();
        }
    }
}
