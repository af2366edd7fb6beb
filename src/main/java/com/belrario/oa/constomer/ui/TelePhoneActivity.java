/*
 * Lets the user edit a landline number as area code, number and optional extension, and returns it
 * to the caller as a result string. initView pre-fills the fields by splitting the incoming
 * "content" extra on "-" and asks CustomerUtils for the area code list, which arrives in the
 * CountryDistrictEvent handler. Tapping the area code row opens CustomerDemandDetailActivity in
 * single-select mode with that list and type 11, and the matching SelectEvent fills the area code
 * from the same list by index. save validates the fields and sets RESULT_OK with the joined
 * "+86-code-number[-ext]" string.
 */
package com.belrario.oa.constomer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.entity.CountryItems;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.utils.CountryDistrictEvent;
import com.belrario.oa.constomer.utils.CustomerUtils;
import com.belrario.oa.constomer.utils.SelectEvent;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

/***
 * 选择座机号码，有用户手动选择
 */
public class TelePhoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    TextView etTelLocation;
    RelativeLayout layoutTele;
    EditText etTelNum;
    String content;
    String[] array;
    EditText etTelNum2;
    List<CountryItems> mCountryItemses;
    SelectEvent selectEvent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_tele_phone_activity);
        initView();
    }

    private void initView() {
        findViewById(R.id.left_btn).setOnClickListener(this);
        TextView topText = findViewById(R.id.top_text);
        topText.setText("座机号码");
        TextView rightText = findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");
        rightText.setOnClickListener(this);
        layoutTele = findViewById(R.id.layoutTele);
        layoutTele.setOnClickListener(this);
        etTelLocation = findViewById(R.id.etTelLocation);
        etTelNum = findViewById(R.id.etTelNum);
        etTelNum2 = findViewById(R.id.etTelNum2);
        content = getIntent().getStringExtra("content");
        if (!StringUtils.nullOrBlank(content)) {
            array = content.split("-");
            // With the +86 prefix the first piece is the prefix itself, so fields shift by one:
            // "+86-010-12345678-123" splits into four pieces and fills all three fields, while
            // other counts fill only code and number from pieces 1 and 2.
            if (content.contains("+86")) {
                if (array.length == 4) {
                    etTelLocation.setText(array[1] + "");
                    etTelNum.setText(array[2] + "");
                    etTelNum2.setText(array[3] + "");
                } else {
                    etTelLocation.setText(array[1] + "");
                    etTelNum.setText(array[2] + "");
                }
            } else {
                etTelLocation.setText(array[0] + "");
                if (array.length > 1) {
                    etTelNum.setText(array[1] + "");
                }
                // the extension part is optional
                if (array.length > 2) {
                    etTelNum2.setText(array[2] + "");
                }
            }
        }
        CustomerUtils.getCountryItems(this, 2);
    }

    /**
     * Stores the area code list only on success; a failed load leaves the previous value, which is
     * null until a first success.
     */
    public void onEvent(CountryDistrictEvent event) {
        if (event.isSuccess) {
            mCountryItemses = event.countryItemses;
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_text) {
            save();
        } else if (id == R.id.layoutTele) {
            Intent intent = new Intent(TelePhoneActivity.this, CustomerDemandDetailActivity.class);
            intent.putExtra("title", "选择区号");
            intent.putExtra("isSingSelect", true);
            intent.putExtra("type", 11);
            // The list is sent so the picker can show it; the chosen index comes back in a
            // SelectEvent and is looked up in this same mCountryItemses.
            intent.putExtra("datas", (Serializable) mCountryItemses);
            startActivity(intent);
        }
    }

    /**
     * Checks run before anything is built: a missing area code, a number that is empty or longer
     * than 10 characters, or an extension longer than 4 characters each stop with a toast. For
     * code 010, number 12345678 and extension 123 the result is "+86-010-12345678-123"; an empty
     * extension leaves off the last part.
     */
    private void save() {
        String location = etTelLocation.getText().toString();
        if (TextUtils.isEmpty(location)) {
            ToastUtil.showSingletonToast("请选择区号");
            return;
        }
        String phone = etTelNum.getText().toString().trim();
        if (StringUtils.isEmpty(phone) || phone.length() > 10) {
            ToastUtil.showSingletonToast("电话号码不正确，请重新输入");
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("+86-");
        buffer.append(location);
        buffer.append("-");
        buffer.append(phone);
        String phone2 = etTelNum2.getText().toString().trim();
        if (!StringUtils.isEmpty(phone2)) {
            if (phone2.length() > 4) {
                ToastUtil.showSingletonToast("分机号不正确，请重新输入");
                return;
            }
            buffer.append("-");
            buffer.append(phone2);
        }
        Intent intent = new Intent();
        intent.putExtra("content", buffer.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onEvent(SelectEvent event) {
        // Only type 11 belongs to this screen, matching the type sent with the picker intent;
        // events of other types are ignored.
        if (event.type == 11) {
            selectEvent = event;
            etTelLocation.setText(mCountryItemses.get(event.selectPosition).getKey());
        }

    }

    public void getDictItemses(){
        new Thread(){
            @Override
            public void run() {
                super.run();

            }
        }.start();
    }
}
