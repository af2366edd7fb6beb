/*
 * Routing screen with no layout: it reads fhId and rsType from its intent and forwards both to
 * AddQuickSellActivity when rsType is 2, otherwise to AddQuickRentActivity. It then finishes
 * itself, so going back from the opened screen skips it.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belrario.base.activity.BasicFragmentActivity;

/**
 * @desc: 快捷挂牌入口页面
 */

public class AddQuickSellRentHouseActivity extends BasicFragmentActivity {

    String fhId;

    int rsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        fhId = getIntent().getStringExtra("fhId");
        // A missing extra gives -1, which routes to the rent screen like any value other than 2.
        rsType = getIntent().getIntExtra("rsType", -1);
        if (rsType == 2) {
            Intent intent = new Intent(AddQuickSellRentHouseActivity.this, AddQuickSellActivity.class);
            intent.putExtra("fhId", fhId);
            intent.putExtra("rsType", rsType);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(AddQuickSellRentHouseActivity.this, AddQuickRentActivity.class);
            intent.putExtra("fhId", fhId);
            intent.putExtra("rsType", rsType);
            startActivity(intent);
            finish();
        }
    }
}
