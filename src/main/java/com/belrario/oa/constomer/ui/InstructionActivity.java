/*
 * Shows the text in tvHuashu with a copy button and logs each button press to DSAgent as an event
 * tagged with the worker id from user preferences and the customer id from the launching intent.
 * Copying puts the trimmed text on the system clipboard and shows a success toast; any exception
 * during the copy shows a failure toast instead.
 */
package com.belrario.oa.constomer.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;

public class InstructionActivity extends BaseActivity {


    private TextView tvCopy;
    private TextView tvHuashu;
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private String customerId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruct);
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        tvCopy = findViewById(R.id.tv_copy);
        tvHuashu = findViewById(R.id.tv_huashu);

        // A missing extra leaves this null, and that null is put into both event maps.
        customerId = getIntent().getStringExtra("customerId");
        mTopTitle.setText("话术说明");
        // Back logs its event with a description, then closes without setting a result.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap<String,String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(InstructionActivity.this).getWorkerId());
                map.put("cid", customerId);
                map.put("des", "左上角返回按钮");
                DSAgent.onEvent("A49335808",map);
                finish();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                HashMap<String,String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(InstructionActivity.this).getWorkerId());
                map.put("cid", customerId);
                map.put("des", "复制按钮");
                DSAgent.onEvent("A45804800",map);
                try {
                    // Any exception from getting the service or setting the text lands in the
                    // catch below, so the user sees the failure toast.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(tvHuashu.getText().toString().trim());
                    ToastUtil.showToast(InstructionActivity.this,"复制成功");
                } catch (Exception e) {
                    ToastUtil.showToast(InstructionActivity.this,"复制失败");
                }

            }
        });
    }


}
