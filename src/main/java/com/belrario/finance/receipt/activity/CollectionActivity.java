/*
 * Receipt menu screen with up to two entries, each shown only when the launching intent sets its
 * boolean extra to true. A missing extra counts as false, so an intent with no extras hides both
 * entries. A tap on tv_xmsk opens YsfReceiptActivity, a tap on tv_essk opens EsfReceiptActivity,
 * and the back icon finishes this screen.
 */
package com.belrario.finance.receipt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.IntentUtil;

@Route(path = "/finance/receipt/collection")
public class CollectionActivity extends Activity implements View.OnClickListener {
    private TextView mTitle;
    private ImageView leftBtn;
    private TextView tv_xmsk, tv_essk;
    private LinearLayout essk_layout, xmsk_layout;
    private boolean ysfReceipt = false;
    private boolean esfReceipt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_collection);
        mTitle = (TextView) findViewById(R.id.title);
        leftBtn = (ImageView) findViewById(R.id.title_back);
        leftBtn.setOnClickListener(this);
        tv_xmsk = (TextView) findViewById(R.id.tv_xmsk);
        tv_xmsk.setOnClickListener(this);

        tv_essk = (TextView) findViewById(R.id.tv_essk);
        tv_essk.setOnClickListener(this);
        mTitle.setText("收款");
        ysfReceipt = getIntent().getBooleanExtra("ysfReceipt", false);
        esfReceipt = getIntent().getBooleanExtra("esfReceipt", false);
        // Each layout is looked up only when it has to be hidden; when its flag is true it keeps
        // the visibility set in the layout file.
        if (!ysfReceipt) {
            xmsk_layout = (LinearLayout) findViewById(R.id.xmsk_layout);
            xmsk_layout.setVisibility(View.GONE);
        }
        if (!esfReceipt) {
            essk_layout = (LinearLayout) findViewById(R.id.essk_layout);
            essk_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap is reported to DSAgent first; the else-if chain then acts on at most one id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.tv_xmsk) {
            IntentUtil.gotoActivity(this, YsfReceiptActivity.class);
        } else if (id == R.id.tv_essk) {
            IntentUtil.gotoActivity(this, EsfReceiptActivity.class);
        }
    }
}
