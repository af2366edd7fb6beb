/*
 * Screen that takes a phone number, checks its format locally, sends it encrypted to a remote
 * check endpoint and shows one of two result labels. initView binds the views and wires the
 * listeners, and onClick handles the back arrow and the check button. The only result state is the
 * visibility of tvOpen and tvNoOpen: each response branch that changes them shows one and hides
 * the other. Editing or clearing the input hides both, so a shown result always belongs to the
 * number currently typed.
 */
package com.belrario.oa.constomer.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;

import java.util.HashMap;
import java.util.Map;

public class NoDisturbActivity extends BaseFragmentActivity implements View.OnClickListener {
    ImageView backImg;
    TextView tvTitle;
    EditText edit_input_phone;
    Button btn_validation;
    ImageView search_delete;
    TextView tvOpen;
    TextView tvNoOpen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because every findViewById there looks
        // inside it.
        setContentView(R.layout.customer_disturb_activity);
        initView();
    }
    private void initView() {
        backImg = (ImageView) findViewById(R.id.title_back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("免打扰验证");
        edit_input_phone = (EditText) findViewById(R.id.edit_input_phone);
        btn_validation = (Button) findViewById(R.id.btn_validation);
        btn_validation.setOnClickListener(this);
        search_delete = (ImageView) findViewById(R.id.search_delete);
        tvOpen = (TextView) findViewById(R.id.tvOpen);
        tvNoOpen = (TextView) findViewById(R.id.tvNoOpen);
        edit_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds at least one character.
                if (s.length() > 0) {
                    search_delete.setVisibility(View.VISIBLE);
                }else{
                    search_delete.setVisibility(View.GONE);
                }
                // Any edit hides both result labels, so an old result is never left beside a
                // changed number.
                if (tvOpen.getVisibility()==View.VISIBLE){
                    tvOpen.setVisibility(View.GONE);
                }
                if (tvNoOpen.getVisibility()==View.VISIBLE){
                    tvNoOpen.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
         });
        search_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // setText("") also fires onTextChanged, which hides the icon and both labels; the
                // two GONE calls below repeat that.
                edit_input_phone.setText("");
                tvOpen.setVisibility(View.GONE);
                tvNoOpen.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            //返回
            this.finish();
        } else if (id == R.id.btn_validation) {
            // Empty input or input rejected by VerificationUtils.isRightPhone shows a toast, hides
            // both labels and returns before any request is built.
            if (TextUtils.isEmpty(edit_input_phone.getText().toString())||!VerificationUtils.isRightPhone(edit_input_phone.getText().toString())){
                ToastUtil.showSingletonToast("请输入11位手机号码");
                tvOpen.setVisibility(View.GONE);
                tvNoOpen.setVisibility(View.GONE);
                return;
            }
            Map mapNoDisturb = new HashMap<>();
            mapNoDisturb.put("phone", edit_input_phone.getText().toString());
            final String url3 = RequestURL.getUrl(this, "/jjrplus/csremote/checkPhoneNumber");
            // The phone map is passed through JJSAesUtils.getMap before sending, while the
            // callback receives the url and the unencrypted map.
            NetworkTask.getInstance().OkHttpNoteApi(url3, JJSAesUtils.getMap(mapNoDisturb, "YOUR_AES_KEY"),new FastJsonCallback(this, url3, mapNoDisturb) {
                @Override
                public void onResponse(HttpRes httpRes) {
                    // Response data "1" shows tvNoOpen and "3" shows tvOpen; any other data on
                    // success leaves both labels as they were. An unsuccessful response shows
                    // tvNoOpen, the same as "1".
                    if (httpRes.isSuccess()) {
                        if (httpRes.getData().equals("1")) {
                            tvOpen.setVisibility(View.GONE);
                            tvNoOpen.setVisibility(View.VISIBLE);
                        } else if (httpRes.getData().equals("3")) {
                            tvNoOpen.setVisibility(View.GONE);
                            tvOpen.setVisibility(View.VISIBLE);
                        }

                    }else{
                        tvOpen.setVisibility(View.GONE);
                        tvNoOpen.setVisibility(View.VISIBLE);
                    }
                }

                // Request errors change no labels and show no message, so the screen keeps
                // whatever state it had.
                @Override
                public void _onError(String msg) {

                }
            });
        }
    }
}
