/*
 * Lets the user pick a cancellation reason tag, optionally add a remark or a sale/rent code, and
 * submit the cancellation to one of three server endpoints. The integer "type" intent extra
 * chooses the endpoint, and together with the checked tag index it also decides the reason list
 * shown and the checks in ver(). Index 6 is the last, catch-all tag in both reason lists. The text
 * watchers and the tag click listener only show or hide the extra fields and switch the submit
 * text between grey and black as a readiness hint. ver() does the real checking when submit is
 * tapped, and each request path closes the loading dialog that onClick opens.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.TagGroup;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.xf.activity.XfLookHouseViewActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LookHouseCancelActivity extends BasicFragmentActivity implements View.OnClickListener, TextWatcher {

    TagGroup tagGroup;
    EditText etContent;
    TextView tvFlagOthers;
    private ReserveDetail mReserveDetail;
    /**
     * Read once in onCreate and 0 when the extra is absent; with 0, submit still validates but
     * none of the three request branches runs.
     */
    private int type;// 1 客服取消；2 项目录入取消；3 中介委托取消
    private TextView tvRight;
    private String projectId;
    private String id;
    private LinearLayout llSerialNum;
    EditText etSerialNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_house_cancel);
        // Only the customer-service path reads this; it may be null, and cancelLookHouseByKF then
        // stops without sending anything.
        mReserveDetail = (ReserveDetail) getIntent().getSerializableExtra("reservedetail");
        //项目id
        projectId = getIntent().getStringExtra("projectid");
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type",0);
        // initView must run first because the tag click listener set up in inittagGroup writes to
        // the views it looks up.
        initView();
        inittagGroup();
    }

    private void initView() {
        tagGroup = (TagGroup) findViewById(R.id.tagGroup);
        tagGroup.setType(6);
        tvFlagOthers = (TextView) findViewById(R.id.tv_flag_others);
        etContent = (EditText) findViewById(R.id.content);
        llSerialNum = (LinearLayout) findViewById(R.id.ll_serial_num);
        etSerialNum = (EditText) findViewById(R.id.et_seral_num);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.topTitle)).setText("取消理由");
        findViewById(R.id.rightTextView).setVisibility(View.VISIBLE);
        tvRight = (TextView) findViewById(R.id.rightTextView);
        tvRight.setText("提交");
        // Submit starts grey because no tag is checked yet; the listeners switch it to black once
        // the current input would pass ver().
        tvRight.setTextColor(getResources().getColor(R.color.color_9B9B9B));
        findViewById(R.id.rightTextView).setOnClickListener(this);
        //设置中介房源特殊房号编辑问题处理
        etSerialNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the agency path with the code tag, index 4 of itemsType3, ties the button
                // color to this field; for any other tag, typing here changes nothing.
                int checkedPosition = tagGroup.getCheckedTagIndex();
                if (type == 3 && checkedPosition == 4) {
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        tvRight.setTextColor(getResources().getColor(R.color.basic_color_text_black));
                    } else {
                        tvRight.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                    }
                }
            }
        });
        // The activity itself watches the remark field; see afterTextChanged at the end of the
        // class.
        etContent.addTextChangedListener(this);
    }

    private void inittagGroup() {
        // Both lists have seven entries with the catch-all last, at index 6. ver(),
        // afterTextChanged and cancelLookHouseByProject rely on these positions, so reordering or
        // inserting entries changes what is validated and sent.
        String[] items = new String[]{
                "房源不符合客户需求",
                "业主无法安排看房",
                "转给其它同事带看",
                "客户时间冲突无法看房",
                "电话有误无法联系客户",
                "客户不接电话",
                "其他"
        };
        // 中介房源取消原因
        String[] itemsType3=new String[]{
                "业主不愿提供房源详细信息",
                "业主联系方式无效",
                "业主超过24小时未接电话",
                "业主不愿委托给中介",
                "房源之前已录盘（请填写对应售/租编码）",
                "业主反馈为错误操作",
                "其他"
        };
        tagGroup.setBackgroundColor(R.drawable.tag_unselect_lookhousecancel_bg, R.drawable.tag_selected_lookhousecancel_bg);
        tagGroup.setTagClickEnable(true);
        // Any type other than 3, including 0, shows the general list.
        tagGroup.setTags(type !=3? items :itemsType3);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TextView textView) {
                // Choosing the catch-all hides and clears the code field, so no stale code is
                // sent. It colors submit by whether the trimmed remark reaches the 7-character
                // minimum that ver() enforces.
                if (textView.getText().toString().equals("其他")) {
                    tvFlagOthers.setVisibility(View.VISIBLE);
                    llSerialNum.setVisibility(View.GONE);
                    etSerialNum.setText("");
                    if (etContent.getText().toString().trim().length() < 7) {
                        tvRight.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                    } else {
                        tvRight.setTextColor(getResources().getColor(R.color.basic_color_text_black));
                    }
                }else if(textView.getText().toString().contains("售/租编码")){//中介房源有特殊房号取消类型
                    // The code tag is matched by text rather than index. Submit turns grey until
                    // the code field's own watcher sees non-blank input.
                    llSerialNum.setVisibility(View.VISIBLE);
                    tvRight.setTextColor(getResources().getColor(R.color.color_9B9B9B));
                } else {
                    // Any other tag needs no extra input, so submit is ready at once. The code is
                    // cleared because cancelEntrustOrders sends a code whenever that field is
                    // non-empty.
                    tvFlagOthers.setVisibility(View.GONE);
                    etSerialNum.setText("");
                    llSerialNum.setVisibility(View.GONE);
                    tvRight.setTextColor(getResources().getColor(R.color.basic_color_text_black));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightTextView:
                // 校验通过后再提交
                if (ver()) {
                    // The dialog opens before dispatch, so each request method closes it on
                    // response, on error, or on its early exit.
                    showLoadDialog(this, "数据提交中");
                    switch (type) {
                        case 1:
                            // 看房取消(客服)
                            cancelLookHouseByKF();
                            break;
                        case 2:
                            // 看房取消(项目录入)
                            cancelLookHouseByProject();
                            break;
                        case 3:
                            //取消
                            cancelEntrustOrders();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Shows a toast and returns false when input is incomplete; a negative index means no tag is
     * checked. Index 6 needs a trimmed remark of at least 7 characters, and for type 3, index 4
     * needs a non-empty code. Every other combination passes: for example, type 1 with index 2 and
     * an empty remark returns true.
     */
    private boolean ver(){
        int checkedPosition = tagGroup.getCheckedTagIndex();
        if (checkedPosition < 0) {
            ToastUtil.showSingletonToast("请选择取消原因标签");
            return false;
        }
        if(type != 3 && checkedPosition == 6){
            if (TextUtils.isEmpty(etContent.getText().toString()) || etContent.getText().toString().trim().length() < 7) {
                ToastUtil.showSingletonToast("请输入7-150字备注");
                return false;
            }
            return true;
        }else if(type == 3 && checkedPosition == 4){//中介房源特殊类型判断
            if (TextUtils.isEmpty(etSerialNum.getText().toString())) {
                ToastUtil.showSingletonToast("请填写对应编码");
                return false;
            }
            return true;
        }else if(type == 3 && checkedPosition == 6){//其他取消原因
            if (TextUtils.isEmpty(etContent.getText().toString()) || etContent.getText().toString().trim().length() < 7) {
                ToastUtil.showSingletonToast("请输入7-150字备注");
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * 中介EntrustOrders  取消
     */
    private void cancelEntrustOrders() {
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string sends a missing id extra as the text "null" rather
        // than putting a null value in the map.
        map.put("id", "" + id);
        String content = etContent.getText().toString().trim();
        String checkedContent= tagGroup.getCheckedContent();
        // A non-empty code replaces the tag text with a fixed sentence ending in the code: code
        // "S123" gives that sentence ending "S123。". The tag listener clears this field for other
        // tags, so normally only the code tag reaches this branch.
        if (!TextUtils.isEmpty(etSerialNum.getText().toString())){
            map.put("houseCode", etSerialNum.getText().toString());
            checkedContent = "房源之前已录盘，对应售或租编码："+etSerialNum.getText().toString()+"。";
        }
        // The remark is the reason text alone, or the reason followed by a labelled free-text part
        // when the trimmed remark is non-empty.
        map.put("cancelRemark", !TextUtils.isEmpty(content) ? checkedContent + "具体取消原因：" + content : checkedContent);
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/remote/cancelEntrustOrderInfo", map, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/cancelEntrustOrderInfo", map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Exceptions raised while reading the response show the generic network error
                // message instead of propagating.
                try {
                    if (response.isSuccess()) {
                        finish();
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }
        });
    }

    /**
     * 客服取消
     */
    private void cancelLookHouseByKF() {
        // Without a reservation id there is nothing to cancel, so the loading dialog opened in
        // onClick is closed and no request is made.
        if (mReserveDetail == null || TextUtils.isEmpty(mReserveDetail.getId())) {
            closeLoadDialog();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + mReserveDetail.getId());
        String content = etContent.getText().toString().trim();
        // The remark here is the tag text, a hyphen, then the trimmed remark: tag X with remark
        // "abc" gives "X-abc". With no remark, only the tag text is sent.
        map.put("cancelRemark", !TextUtils.isEmpty(content) ? tagGroup.getCheckedContent() + "-" + content : "" + tagGroup.getCheckedContent());
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/remote/cancelReserveOrderInfo", map, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/cancelReserveOrderInfo", map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                try {
                    if (response.isSuccess()) {
                        finish();
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }
        });
    }

    /**
     * 项目录入取消
     */
    private void cancelLookHouseByProject() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("projectId", projectId);
        int checkedPosition = tagGroup.getCheckedTagIndex();
        // 和服务器对接的时候需要这样的对照才行
        if (checkedPosition == 6) {
            map.put("cancelTypeOp", "" + 6);//其他
        } else
            map.put("cancelTypeOp", "" + (7 + checkedPosition));
        // The remark goes in its own field, even when empty, rather than being merged with the tag
        // text.
        map.put("reason", etContent.getText().toString().trim());
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/xfremote/cancleYslKfInfo", map, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/xfremote/cancleYslKfInfo", map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                try {
                    if (response.isSuccess()) {
                        // On success a broadcast tells receivers of this action to refresh, and
                        // the detail view opens for the same id before this screen closes.
                        Intent intent = new Intent("UPDATAE_XF_LOOK_HOUSE_DETAILS");
                        sendBroadcast(intent);
                        Intent intent1 = new Intent(LookHouseCancelActivity.this, XfLookHouseViewActivity.class);
                        intent1.putExtra("yslKfId",""+id);
                        startActivity(intent1);
                        finish();
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the catch-all tag lets the remark decide the button color. Here the untrimmed text
        // length is compared against 7.
        int checkedPosition = tagGroup.getCheckedTagIndex();
        if (checkedPosition == 6) {
            if (editable.length() >= 7) {
                tvRight.setTextColor(getResources().getColor(R.color.basic_color_text_black));
            } else {
                tvRight.setTextColor(getResources().getColor(R.color.color_9B9B9B));
            }
        }
    }
}
