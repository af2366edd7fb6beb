/*
 * Reads the house detail passed under "data" and the "rsType" integer into public fields, then
 * shows a CompleteHouseFragment in the fragment container.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.fragment.CompleteHouseFragment;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

/**
 * @des: 房源完善
 *
 */

public class CompleteHouseActivity extends BasicFragmentActivity {

    public HouseDetailEntity mHouseDetailEntity = null;

    public int rsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mHouseDetailEntity = (HouseDetailEntity)intent.getSerializableExtra("data");
        // rsType falls back to 1 when the intent carries no "rsType" extra.
        rsType = intent.getIntExtra("rsType",1);
        setContentView(R.layout.activity_content);
        // On re-creation the fragment manager restores the fragment it already held, so replacing
        // only on a fresh start avoids a second instance.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, CompleteHouseFragment.newInstance());
            fragmentTransaction.commit();
        }
    }
}
