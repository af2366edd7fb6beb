/*
 * Hosts the electronic receipt list fragment in the container and reloads its data when a screen
 * started with REQUEST_CODE_REFRESH returns RESULT_OK.
 */
package com.belrario.finance.ereceipt;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.ui.ElectronicReceiptListFragment;

@Route(path = "/finance/ereceipt/main")
public class MainActivity extends BaseFragmentActivity {

    /**
     * Request code whose OK result makes onActivityResult reload the list fragment's data.
     */
    public static final int REQUEST_CODE_REFRESH = 11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_main);

        // Adding only on first creation avoids a second list fragment, because after recreation
        // the fragment manager restores the one already in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.electronic_receipt_content, ElectronicReceiptListFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REFRESH && resultCode == RESULT_OK) {
            // The fragment is found by container id, so this depends on the fragment added in
            // onCreate still occupying that container.
            ElectronicReceiptListFragment fragment = (ElectronicReceiptListFragment) getSupportFragmentManager().findFragmentById(R.id.electronic_receipt_content);
            fragment.getListData(false,true);
        }
    }
}
