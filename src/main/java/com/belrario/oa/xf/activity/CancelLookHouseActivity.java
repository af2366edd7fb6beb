/*
 * Lets the user cancel a house-viewing appointment whose id and project id arrive as intent
 * extras. The reasons are shown as tags loaded from a string array, and a parallel int array holds
 * the server code for each tag by the same index. On submit the choice is checked, and the last
 * tag also needs a typed remark. The result is then posted to the server. Success returns
 * RESULT_OK and closes the screen; failure closes the loading dialog, shows a toast and keeps the
 * screen open.
 */
package com.belrario.oa.xf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.ui.library.widget.TagGroup;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.R;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CancelLookHouseActivity extends BaseFragmentActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tagGroup)
    TagGroup tagGroup;
    @BindView(R.id.submit)
    Button subMit;
    @BindView(R.id.etOther)
    EditText etOther;
    /**
     * Index of the checked reason tag, re-read on every submit; -1 is the value treated as no
     * selection.
     */
    int whichSelect = -1;
    String cancelRemark = null;
    private int cancelTag;
    /**
     * Reason labels shown as tags; index i here pairs with index i of cancle_renson_tag, so both
     * arrays must have the same length and order.
     */
    String[] cancle_reasion;
    int[] cancle_renson_tag;
    String yslKfId;
    String lpId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_lookhouse);
        ButterKnife.bind(this);
        // Both ids are sent unchanged in the cancel request, as id and projectId.
        yslKfId = getIntent().getStringExtra("yslKfId");
        lpId = getIntent().getStringExtra("lpId");
        initView();

        cancle_reasion = getResources().getStringArray(R.array.lookhouse_cancle_reasion);
        cancle_renson_tag = getResources().getIntArray(R.array.lookhouse_cancle_reasion_tag);
        // Two drawable resource ids are passed: one for unchecked tags, one for the checked tag.
        tagGroup.setBackgroundColor(R.drawable.cancle_bg, R.drawable.cancle_select_bg);
        tagGroup.setTags(cancle_reasion);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.title_back,R.id.submit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.submit://先判断
                // The index is read only when submitting, so the user may change the tag any
                // number of times before this.
                whichSelect = tagGroup.getCheckedTagIndex();
                if (whichSelect == -1) {
                    ToastUtil.showSingletonToast(CancelLookHouseActivity.this, "请选择原因");
                    return;
                }
                EditText tvReason = (EditText) (findViewById(R.id.etOther));
                String reason = tvReason.getText().toString().trim();
                // Only the last tag requires a remark; with five reasons, index 4 takes this
                // branch and indexes 0 to 3 skip it.
                if (whichSelect == cancle_reasion.length - 1) {
                    if (TextUtils.isEmpty(reason)) {
                        ToastUtil.showSingletonToast(CancelLookHouseActivity.this, "请填写备注");
                        return;
                    }

                    // The length is counted on the trimmed text, so a four-character remark padded
                    // with spaces is still rejected.
                    if (reason.length() < 7) {
                        ToastUtil.showSingletonToast(CancelLookHouseActivity.this, "取消理由不能少于7个字");
                        return;
                    }
                }

                // A remark typed for any tag is kept, not just for the last one; an empty remark
                // is left out of the request below.
                cancelRemark = reason;
                // Turns the tag index into the server code; for example, index 2 sends the value
                // at position 2 of the int array.
                cancelTag = cancle_renson_tag[whichSelect];
                cancelAppoint();
                break;
        }
    }


    private void initView() {
        topTitle.setText("取消看房");
        tvCancel.setVisibility(View.GONE);
    }


    /**
     * 取消看房
     */
    private void cancelAppoint() {
        // The dialog stays up until a callback below runs; both failure paths close it.
        showLoadDialog(this, "数据提交中");
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + yslKfId);
        map.put("projectId", "" + lpId);
        map.put("cancelTypeOp", "" + cancelTag);
        // The reason key is added only when there is a remark, so an empty string is never sent.
        if (!TextUtils.isEmpty(cancelRemark))
            map.put("reason", cancelRemark);

        String url = HostManage.getBaseUrl(this)+"/jjrplus/xfremote/cancleYslKfInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback<HttpRes>(this, url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // RESULT_OK lets the calling screen know the appointment was cancelled before this
                // screen closes.
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("取消预约看房成功！");
                    CancelLookHouseActivity.this.setResult(Activity.RESULT_OK);
                    CancelLookHouseActivity.this.finish();
                } else {
                    CancelLookHouseActivity.this.closeLoadDialog();
                    String msg = httpRes.getErrorMsg();
                    // Uses the server's error message when it has one, and a generic retry text
                    // otherwise.
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "取消看房失败，请重试..." : msg);
                }

            }

            @Override
            public void _onError(String errorID) {
                // The errorID string from the network layer is shown directly as the toast text.
                ToastUtil.showSingletonToast(CancelLookHouseActivity.this,errorID);
                CancelLookHouseActivity.this.closeLoadDialog();
            }
        });
    }
}
