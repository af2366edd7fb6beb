/*
 * A screen for writing a follow-up note on a customer. onCreate reads the customer's name, phone,
 * ids and sex from intent extras. initView shows these read-only, and initListener enables submit
 * only while the trimmed note is non-empty. On submit, the note must be 3 to 300 characters and a
 * phone must be shown. The note is then posted with the customer ids and the current worker id.
 * Success closes the screen; failure shows the server's message.
 */
package com.belrario.oa.constomer.ui.washCustomer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑跟进
 */
public class EditFollowUpActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTopTitle;
    private TextView mRightTextView;
    private ImageView mLeftBtn;
    private TextView mTvCustomerName, mTvCustomerTel;
    private EditText mEtFollow;
    private SegmentControlView mSegmentSex;

    /**
     * Filled from intent extras. A missing string extra stays null and is put into the request map
     * as null.
     */
    private String mCustomerName;
    private String mCustomerTel;
    private String mCustomerId, belongWorkerId, kcwId;
    /**
     * A value of 1 selects the first segment and 2 the second. The default 0, used when the extra
     * is absent, or any other value leaves no segment selected.
     */
    private int mCustomerSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setContentView and initView because initView displays them.
        if (getIntent() != null) {
            mCustomerName = getIntent().getStringExtra("CustomerName");
            mCustomerTel = getIntent().getStringExtra("CustomerTel");
            mCustomerId = getIntent().getStringExtra("cid");
            belongWorkerId = getIntent().getStringExtra("belongWorkerId");
            kcwId = getIntent().getStringExtra("kcwId");
            mCustomerSex = getIntent().getIntExtra("CustomerSex", 0);
        }
        setContentView(R.layout.activity_edit_follow_up);
        initView();
        initListener();
    }

    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);

        mTvCustomerName = (TextView) findViewById(R.id.wash_customer_edit_follow_up_tv_customer_name);
        mTvCustomerTel = (TextView) findViewById(R.id.wash_customer_edit_follow_up_tv_customer_tel);
        mEtFollow = (EditText) findViewById(R.id.wash_customer_edit_follow_up_et_follow);
        mSegmentSex = (SegmentControlView) findViewById(R.id.wash_customer_edit_follow_up_segment_sex);

        mTopTitle.setText("写跟进");
        mTopTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("提交");
        // Submit starts disabled. afterTextChanged is the only place that enables it again.
        mRightTextView.setEnabled(false);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mRightTextView.setTextColor(Color.parseColor("#9B9B9B"));

        mSegmentSex.setTexts(new String[]{"男", "女"});
        // The sex segment is display-only; clicks on it are turned off.
        mSegmentSex.setClickable(false);
        if (mCustomerSex == 1) {
            mSegmentSex.setSelectedIndex(0);
        } else if (mCustomerSex == 2) {
            mSegmentSex.setSelectedIndex(1);
        }
        mTvCustomerName.setText(mCustomerName);
        mTvCustomerTel.setText(mCustomerTel);
    }

    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);

        mEtFollow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims before checking, so whitespace-only input keeps submit disabled. The text
                // colour is switched together with the enabled state.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mRightTextView.setEnabled(true);
                    mRightTextView.setTextColor(Color.parseColor("#000000"));
                } else {
                    mRightTextView.setEnabled(false);
                    mRightTextView.setTextColor(Color.parseColor("#9B9B9B"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every clicked view is passed to DSAgent before it is handled.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.rightTextView) {
            // An enabled button only guarantees non-empty text, so the length rule is checked here
            // on the trimmed note. For example, "ok" (2 characters) is rejected and "ok!" (3
            // characters) passes.
            if (mEtFollow.getText().toString().trim().length() < 3 || mEtFollow.getText().toString().trim().length() > 300) {
                ToastUtil.showSingletonToast("跟进内容在3-300字之间！");
                return;
            }
            // The shown phone comes from the CustomerTel extra. If it is empty, submission stops
            // here.
            if (TextUtils.isEmpty(mTvCustomerTel.getText().toString().trim())) {
                ToastUtil.showSingletonToast("无号码，请联系归属人");
                return;
            }
            onSubmit();
        }
    }

    private void onSubmit() {
        // The dialog is shown before the request is sent. Each callback closes it, unless the
        // activity is already finishing.
        showLoadDialog(EditFollowUpActivity.this, "正在提交...");
        Map<String, Object> map = new HashMap<>();
        map.put("belongWorkerId", belongWorkerId);
        // workerId comes from RequestHeaderUtils for the current user, while belongWorkerId comes
        // from the intent.
        map.put("workerId", RequestHeaderUtils.getWorkerId(EditFollowUpActivity.this));
        map.put("content", mEtFollow.getText().toString().trim());
        map.put("cid", mCustomerId);
        map.put("kcwId", kcwId);
        String urlString = RequestURL.getUrl(EditFollowUpActivity.this, "/jjrplus/csremote/insertShareFollow");
        NetworkTask.getInstance().OkHttpNoteApi(urlString, map, new FastJsonCallback(EditFollowUpActivity.this, urlString, map) {
            @Override
            public void _onError(String error) {
                // Skips UI work once the activity is finishing, for example if the user left while
                // the request was running.
                if (EditFollowUpActivity.this.isFinishing()) return;
                EditFollowUpActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (EditFollowUpActivity.this.isFinishing()) return;
                EditFollowUpActivity.this.closeLoadDialog();
                // Only a successful response closes the screen. Otherwise the server's error
                // message is shown and the note text stays, so the user can retry.
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("提交成功");
                    EditFollowUpActivity.this.finish();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }
}
