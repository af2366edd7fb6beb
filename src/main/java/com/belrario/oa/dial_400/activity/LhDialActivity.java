/*
 * Collects a reason and a written explanation for the record named by the "msgId" extra and posts
 * them to the server. The user picks one of four tags and types at least five characters. Commit
 * runs cheak and then commit, which sends msgId, the text and the one-based tag number while a
 * loading dialog shows. On success the screen finishes; otherwise it shows the server's error
 * message or a fallback toast.
 */
package com.belrario.oa.dial_400.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LhDialActivity extends BaseActivity implements View.OnClickListener {
    private String msgId;
    private TagGroup mTagGroup;
    private RelativeLayout mTitleLayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private TextView mTitleRight;
    private View mLine;
    private EditText mEditInputContent;
    private Button mBtnCommit;
    /**
     * -1 means no tag is chosen; cheak sets it and commit reads it, so cheak must run before
     * commit.
     */
    private int whichSelect = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lh_dial);
        // getStringExtra gives null when the launcher passed no such extra, and that value goes
        // into the request unchecked.
        msgId = getIntent().getStringExtra("msgId");
        initView();
    }

    private void initView() {
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mTagGroup = (TagGroup) findViewById(R.id.tagGroup);
        mEditInputContent = (EditText) findViewById(R.id.edit_input_content);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        mTitle.setText("拉黑说明");
        mBtnCommit.setOnClickListener(this);
        // Passes drawable ids for the normal and the selected tag background.
        mTagGroup.setBackgroundColor(R.drawable.cancle_bg, R.drawable.cancle_select_bg);
        // A tag's position here becomes the number sent to the server, so reordering changes what
        // each choice means.
        String[] tags = {"同行", "骚扰电话", "诈骗电话", "其他"};
        mTagGroup.setTags(tags);
    }

    private boolean cheak() {
        whichSelect = mTagGroup.getCheckedTagIndex();
        if (whichSelect == -1) {
            ToastUtil.showSingletonToast("请选择拉黑原因");
            return false;
        }
        // Only a minimum is enforced here: "abcd" fails with four characters and "abcde" passes,
        // and no upper length is checked.
        if (TextUtils.isEmpty(mEditInputContent.getText().toString()) || mEditInputContent.getText().toString().length() < 5) {
            ToastUtil.showSingletonToast("请输入5-150字的说明");
            return false;
        }
        return true;
    }

    private void commit() {
        showLoadDialog(this, "");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/phone/savePhoneRecordlh400";
        Map<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        params.put("lhRemark", mEditInputContent.getText().toString());
        // Example: picking the third tag gives index 2, which is sent as "3".
        params.put("lhTag", (whichSelect + 1) + "");
        // The loading dialog is closed in both callbacks, so it never stays up after a reply or a
        // failure.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                // On a network error only the dialog closes and the screen stays open with the
                // input kept.
                LhDialActivity.this.closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                LhDialActivity.this.closeLoadDialog();
                if (response.isSuccess()) {
                    LhDialActivity.this.finish();
                } else {
                    // Falls back to a fixed message when the server gives no error text.
                    if (response.getErrorMsg() != null) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    } else {
                        ToastUtil.showSingletonToast("提交失败");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the statistics agent before it is handled, so back and commit taps
        // are both counted.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_commit:
                if (cheak()) {
                    commit();
                }
                break;
        }
    }
}
