/*
 * Screen for adding or editing a Customer: onCreate reads an optional serialized customer from the
 * launching intent, and initView fills the title, type radio buttons and name field from it. On
 * save the name must be non-empty. The customer, either the passed one or a new one, gets its type
 * and name and is returned to the caller with result code 10002. The back button finishes without
 * setting a result.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrario.base.activity.BasicActivity;
import com.belrario.finance.R;
import com.belrario.finance.receipt.entity.Customer;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

public class AddCusActivity extends BasicActivity {
    private Customer customer;
    private RadioButton kehu;
    private RadioButton yezhu;
    private EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_add_cus);
        // The extra is read only when present, so without it customer stays null and the screen
        // opens in add mode.
        if(getIntent().getSerializableExtra("customer") != null) {
            customer = (Customer) getIntent().getSerializableExtra("customer");
        }
        initView();
    }

    private void initView() {
        kehu = (RadioButton) findViewById(R.id.kehu);
        yezhu = (RadioButton) findViewById(R.id.yezhu);
        name = (EditText) findViewById(R.id.name);
        TextView topView = (TextView) findViewById(R.id.topTitle);
        // kehu is the default; in edit mode a cusType of 0 keeps it, and any other value checks
        // yezhu instead.
        kehu.setChecked(true);
        if(customer == null){
            topView.setText("新增客户");
        }else {
            topView.setText("编辑客户");
            if (customer.getCusType() == 0) {
                kehu.setChecked(true);
            }else {
                yezhu.setChecked(true);
            }
            name.setText(customer.getCusName());
        }
        TextView rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("保存");
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        rightTextView.findViewById(R.id.rightTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(TextUtils.isEmpty(name.getText().toString())){
                    ToastUtil.showSingletonToast("请输入姓名");
                    return;
                }
                if(customer == null) {
                    customer = new Customer();
                    // Position -1 marks a customer created here rather than passed in through the
                    // intent.
                    customer.setPostion(-1);
                }
                // Type is stored as 1 when yezhu is checked and 0 otherwise, which matches how
                // cusType is read back when editing.
                customer.setCusType(yezhu.isChecked()?1:0);
                customer.setCusName(name.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("customer",customer);
                setResult(10002,intent);
                finish();
            }
        });
    }
}
