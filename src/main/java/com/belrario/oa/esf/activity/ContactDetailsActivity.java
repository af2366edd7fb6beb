/*
 * Finds the back, send, SMS and dial views and registers the activity as their single click
 * listener. Each click is first reported to DSAgent and then dispatched by view id, and a click on
 * the back image closes the screen.
 */
package com.belrario.oa.esf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;

public class ContactDetailsActivity extends BasicFragmentActivity implements View.OnClickListener{

    protected TextView title;
    private ImageView left_btn;
    private Button btnSendConnect;
    private ImageView sms,dial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);
        initView();
    }

   /**
    * Must run after setContentView, because findViewById searches the layout that call installs.
    * Before it, every lookup returns null and setting the listeners would throw.
    */
   private void initView(){
       title = (TextView) findViewById(R.id.title);
       left_btn = (ImageView) findViewById(R.id.left_btn);
       btnSendConnect=(Button)findViewById(R.id.btnSendConnect);
       sms=(ImageView)findViewById(R.id.sms);
       dial=(ImageView)findViewById(R.id.dial);

       left_btn.setOnClickListener(this);
       btnSendConnect.setOnClickListener(this);
       sms.setOnClickListener(this);
       dial.setOnClickListener(this);
   }
    @Override
    public void onClick(View view) {
        // Recorded before the switch, so every click is counted whether or not a case handles its
        // id.
        DSAgent.onClickView(view);
        switch (view.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.dial:
            break;
        }
    }
}
