/*
 * Lets the user give a reason and then ask the server to delete one community video. initData
 * reads the video and community ids from the launching intent. The reason field drives a live
 * n/100 counter. The confirm button runs verData and, only if it passes, deleteVideo posts the
 * request. A successful response sets RESULT_OK and closes the screen, while any failure shows a
 * toast and leaves the screen open for another try.
 */
package com.belrario.oa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class DeleteCommunityVideoInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private ContainsEmojiEditText editDelete;
    private TextView tvDelete;

    /**
     * Read from the intent extras "videoId" and "comId" and sent unchanged by deleteVideo, so the
     * launcher must supply them before confirm is pressed.
     */
    private String videoId;
    private String comId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_community_video_info);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).
                statusBarColor(R.color.white).init();

        initView();
        initData();
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = findViewById(R.id.rightTextView);
        editDelete = findViewById(R.id.edit_delete);
        tvDelete = findViewById(R.id.tv_delete_num);
        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        topTitle.setText("删除小区视频");
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTitle.setTextColor(Color.parseColor("#000000"));
        TextViewUtils.setBoldText(topTitle);
        rightTextView.setText("确认");
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(Color.parseColor("#000000"));

        editDelete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count uses String.length(), the same measure verData checks, so typing
                // "abcde" shows 5/100. This listener only reports the count; text past 100 is
                // rejected later by verData on confirm.
                String string = editable.toString();
                if (TextUtil.isEmptyContent(string)) {
                    tvDelete.setText("0/100");
                } else {
                    tvDelete.setText(string.length() + "/100");
                }
            }
        });
    }

    private void initData() {
        videoId = getIntent().getStringExtra("videoId");
        comId = getIntent().getStringExtra("comId");
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftBtn) {
            // Closing without setResult leaves the default RESULT_CANCELED for the caller.
            finish();
        } else if (id == R.id.rightTextView) {
            if (verData(true)) {
                deleteVideo();
            }
        }
    }

    /**
     * 判断数据是否完整
     */
    private boolean verData(boolean isNeedShowToast) {
        // Accepts a length from 4 to 100 inclusive: a 3-character reason fails, while 4 and 100
        // pass. The flag allows a silent check, but the caller shown always passes true.
        if (TextUtil.isEmptyContent(editDelete.getText().toString())
                || editDelete.getText().toString().length() < 4
                || editDelete.getText().toString().length() > 100) {
            if (isNeedShowToast) {
                ToastUtil.showCustomViewToast(DeleteCommunityVideoInfoActivity.this, "请输入4-100字", -1, false, true);
            }
            return false;
        }
        return true;
    }

    private void deleteVideo() {
        // Both callbacks below close this dialog, so every path out of the request dismisses it.
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("comId", comId);
        // The single id from the intent goes under the plural key "videoIds".
        params.put("videoIds", videoId);
        params.put("reason", editDelete.getText().toString());
        params.put("force", "true");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/community/deleteVideo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String _errorMsg) {
                closeLoadDialog();
                ToastUtil.showCustomViewToast(DeleteCommunityVideoInfoActivity.this, _errorMsg, -1, false, true);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // Data "0" only chooses a different toast. Both success branches set RESULT_OK
                    // and finish.
                    if ("0".equals(httpRes.getData())) {
                        ToastUtil.showCustomViewToast(DeleteCommunityVideoInfoActivity.this, "已生成删除审批单", -1, false, true);
                    } else {
                        ToastUtil.showCustomViewToast(DeleteCommunityVideoInfoActivity.this, "删除成功", -1, false, true);
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On a server-reported failure the screen and the typed reason stay, so the
                    // user can confirm again.
                    ToastUtil.showCustomViewToast(DeleteCommunityVideoInfoActivity.this, httpRes.getErrorMsg(), -1, false, true);
                }
            }
        });
    }
}
