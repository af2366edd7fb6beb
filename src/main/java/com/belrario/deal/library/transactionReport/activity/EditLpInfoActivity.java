/*
 * Lets the user change only the cjj value of an existing record and submit it to the server. The
 * record arrives as a Parcelable extra and fills the form. The other fields are shown read-only,
 * and tapping them only shows a toast. Commit disables the button, validates the field and posts
 * cjj plus the record's id to the update endpoint. The button is re-enabled on every outcome, and
 * success returns RESULT_OK and closes the screen.
 */
package com.belrario.deal.library.transactionReport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.widget.GuideTextWatcher;
import com.belrario.deal.library.transactionReport.entity.EditLpInfo;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class EditLpInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditLpInfo mEditLpInfo;
    private ImageView mTitleBack;
    private TextView mTitle;
    private Button mBtnCommit;
    private LinearLayout mLpInfoLayout;
    private TextView mTvCjjIndex;
    private TextView mDwCjj;
    private EditText mEditCjj;
    private TextView mTvQyIndex;
    private TextView mTvQySelect;
    private TextView mTvLpNameIndex;
    private TextView mTvLpName;
    private TextView mDgfhIndex;
    private TextView mTvDgfh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_lp_info);
        // bindView dereferences this object at once, so the launching activity must always supply
        // the mEditLpInfo extra.
        mEditLpInfo = getIntent().getParcelableExtra("mEditLpInfo");
        bindView();
    }

    private void bindView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mLpInfoLayout = (LinearLayout) findViewById(R.id.lpInfo_layout);
        mTvCjjIndex = (TextView) findViewById(R.id.tv_cjj_index);
        mDwCjj = (TextView) findViewById(R.id.dw_cjj);
        mEditCjj = (EditText) findViewById(R.id.edit_cjj);
        mTvQyIndex = (TextView) findViewById(R.id.tv_qy_index);
        mTvQySelect = (TextView) findViewById(R.id.tv_qy_select);
        mTvLpNameIndex = (TextView) findViewById(R.id.tv_lp_name_index);
        mTvLpName = (TextView) findViewById(R.id.tv_lp_name);
        mDgfhIndex = (TextView) findViewById(R.id.dgfh_index);
        mTvDgfh = (TextView) findViewById(R.id.tv_dgfh);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

        mTitleBack.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mTvQySelect.setOnClickListener(this);
        mTvLpName.setOnClickListener(this);
        mTvDgfh.setOnClickListener(this);

        // The watcher is attached before setText, so the prefilled value also goes through it,
        // with 12 as the length limit.
        mEditCjj.addTextChangedListener(new MyEditTextWatcher(mEditCjj, 12));
        mEditCjj.setText(mEditLpInfo.getCjj());
        mTvQySelect.setText(mEditLpInfo.getCityName());
        mTvLpName.setText(mEditLpInfo.getLpName());
        // Two names are joined with one space, and a null part would appear as the text null.
        mTvDgfh.setText(mEditLpInfo.getDgName() + " " + mEditLpInfo.getFhName());
        mTitle.setText("修改楼盘信息");
    }

    private void commit() {
        // Whitespace-only input counts as empty. The button is re-enabled here because onClick
        // disabled it before calling commit.
        if (TextUtils.isEmpty(mEditCjj.getText().toString().trim())) {
            ToastUtil.showToast(EditLpInfoActivity.this, "请输入成交价");
            mBtnCommit.setEnabled(true);
        } else {
            showLoadDialog(EditLpInfoActivity.this, "正在提交");
            // Both values are sent as strings: the trimmed cjj and the id from getCjId.
            Map params = new HashMap<String, String>();
            params.put("cjj", mEditCjj.getText().toString().trim());
            params.put("id", mEditLpInfo.getCjId());
            String urlStr = DealUrl.getDealHost(this) + "/jjscj/app/updateCjjById";
            // The request is asynchronous, and the button stays disabled until one of the
            // callbacks below runs, which blocks a second submission meanwhile.
            NetworkTask.getInstance().OkHttpNoteApi(urlStr, params, new FastJsonCallback(this, urlStr, params) {
                @Override
                public void _onError(String msg) {
                    // On a network or parse error the dialog closes and the button returns, so the
                    // user can tap commit again.
                    closeLoadDialog();
                    mBtnCommit.setEnabled(true);
                    ToastUtil.showToast(EditLpInfoActivity.this, msg);
                }

                @Override
                public void onResponse(HttpRes info) {
                    closeLoadDialog();
                    mBtnCommit.setEnabled(true);
                    // A response can arrive with isSuccess false, and then the activity stays open
                    // for a retry.
                    if (info.isSuccess()) {
                        ToastUtil.showToast(EditLpInfoActivity.this, "修改成功");
                        // The result intent carries no data, so the caller learns only that the
                        // update succeeded.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        ToastUtil.showToast(EditLpInfoActivity.this, "修改失败");
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the statistics agent before the id dispatch below.
        DSAgent.onClickView(v);
        if(v.getId()==R.id.title_back){
            finish();
        }else if(v.getId()==R.id.btn_commit){
            // Disabled before commit so a double tap cannot start two requests, and each path
            // through commit turns it back on.
            mBtnCommit.setEnabled(false);
            commit();
        }else if(v.getId()==R.id.tv_qy_select||v.getId()==R.id.tv_lp_name||v.getId()==R.id.tv_dgfh){
            // Only the transaction price is editable
            ToastUtil.showToast(EditLpInfoActivity.this, "该项不可修改，您只能修改成交价！");
        }

    }

    /**
     * Forwards onTextChanged unchanged, so input handling is whatever GuideTextWatcher does with
     * the given view and length.
     */
    private class MyEditTextWatcher extends GuideTextWatcher {
        private EditText view;

        public MyEditTextWatcher(EditText view, int maxLength) {
            super(view, maxLength);
            this.view = view;
        }

        public MyEditTextWatcher(EditText view) {
            super(view);
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            super.onTextChanged(s, start, before, count);
        }
    }
}
