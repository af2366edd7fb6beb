/*
 * Shows the result of a linking operation from a GlSjRequest passed in the intent. Its order
 * number, receipt number, amount, address, customer and fund name fill text fields, along with the
 * access number and money from its DqJson part. The done button and a first back-key press both
 * post ReceiptUrl.GLSUCCESS_FINISH on the default EventBus, open ReceiptMainListActivity and
 * finish.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.GlSjRequest;
import com.belrario.mobile.datastatistics.DSAgent;

import de.greenrobot.event.EventBus;

public class GlSuccessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView leftImageBtn;//关闭
    private TextView toptitle;//title
    private TextView rightTextBtn;//完成
    private ListView listview;

    private TextView gzdhView;
    private TextView recNoView;
    private TextView priceView;
    private TextView wyNameView;
    private TextView hkNoView;
    private TextView dqPriceView;
    private TextView clientView;
    private TextView lable3;
    private TextView funNameView;
    private GlSjRequest glSjRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_glcg);

        // If the extra cannot be cast, finish is requested but onCreate still runs initView;
        // initData is then skipped because glSjRequest stays null.
        try {
            glSjRequest = (GlSjRequest) getIntent().getSerializableExtra("glSjRequest");
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
        initView();
        if(glSjRequest!=null){
            initData();
        }
    }


    private void initView(){
        leftImageBtn = (ImageView) findViewById(R.id.leftImageBtn);
        // The close icon is hidden, leaving the done button and the back key as the ways out.
        leftImageBtn.setVisibility(View.GONE);
        toptitle = (TextView) findViewById(R.id.toptitle);
        toptitle.setText("关联结果");
        rightTextBtn = (TextView) findViewById(R.id.rightTextBtn);
        rightTextBtn.setText("完成");
        rightTextBtn.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        gzdhView = (TextView) findViewById(R.id.gzdhView);
        recNoView = (TextView) findViewById(R.id.recNoView);
        priceView = (TextView) findViewById(R.id.priceView);
        wyNameView = (TextView) findViewById(R.id.wyNameView);
        funNameView = (TextView) findViewById(R.id.funNameView);
        hkNoView = (TextView) findViewById(R.id.hkNoView);
        dqPriceView = (TextView) findViewById(R.id.dqPriceView);
        clientView = (TextView) findViewById(R.id.clientView);
        lable3 = (TextView) findViewById(R.id.lable3);

    }
    private void initData(){
        gzdhView.setText(glSjRequest.getTradeNumber());
        recNoView.setText(glSjRequest.getReceiptNo());
        priceView.setText(""+glSjRequest.getAmount());
        wyNameView.setText(glSjRequest.getPropertyAddress());
        clientView.setText(glSjRequest.getCusName());
        funNameView.setText(glSjRequest.getFundsName());
        // getDqJson must be non-null whenever glSjRequest is present, since both of its values are
        // read without a check.
        hkNoView.setText(glSjRequest.getDqJson().getAccessNumbers());
        dqPriceView.setText(glSjRequest.getDqJson().getAccessMoney());
    }
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if(v.getId()==R.id.rightTextBtn){
            EventBus.getDefault().post(ReceiptUrl.GLSUCCESS_FINISH);
            startActivity(new Intent(GlSuccessActivity.this,ReceiptMainListActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeat events from a held key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(ReceiptUrl.GLSUCCESS_FINISH);
            startActivity(new Intent(GlSuccessActivity.this,ReceiptMainListActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
