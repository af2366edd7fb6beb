/*
 * Hosts a contacts screen: it reads the integer extra "isYxtlz" (0 when absent) and, in onCreate,
 * adds a ContactsFragment built with that value into the R.id.content container.
 */
package com.belrario.mobileoa.ui.contacts;

import android.os.Bundle;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.fragment.ContactsFragment;

public class ContactsActivity extends BaseFragmentActivity {
    private int isYxtlz;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // Must be read before intView, which passes the value as the fragment's last argument.
        isYxtlz= getIntent().getIntExtra("isYxtlz",0);
        intView();
    }

    private void intView() {
        getSupportFragmentManager().beginTransaction().add(R.id.content, ContactsFragment.getInstance(0, "", "", null, 0, null, isYxtlz)).commit();
    }

    public void back() {
        this.finish();
    }
}
