/*
 * Lets a user report a chat customer: they pick a reason tag from a grid and type a note of at
 * least 5 characters, then submit. The submit handler checks the input, builds reportRemark and
 * calls juBao, which posts the report to the IM service. Only after a successful reply does juBao
 * call deleteCustomer, which asks the customer API to drop the customer by the team id if present,
 * otherwise by the chat id. On that reply deleteCustomer removes the P2P contact and friend
 * locally, returns a result and finishes. The intent extras sessionId, sessionIdTeam and cluesId
 * are read in onCreate, before any request can run.
 */
package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.adapter.TagAdapter;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.IMJuBao;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseActivity {

    ImageView leftBtn;
    private MyGridView gridView;
    Button btnSubmit;
    EditText etOther;
    private TextView tvTip;
    List<String> report_reasion;
    /**
     * Reason tag taken from adapter.getQueryType() at submit time; it is also passed to
     * deleteCustomer and sent there as the "tag" field.
     */
    String whichSelect;
    /**
     * Report text that getMsgBodys sends as "reason"; the submit handler sets it just before
     * juBao, so it stays null until the first valid submit.
     */
    String reportRemark = null;
    private TagAdapter adapter;
    private String sessionId;//聊天id
    private String sessionIdTeam;//群id
    private TextView mTvTips;
    /**
     * Value of the "cluesId" extra; it is sent as "cid" in the click event and as "id" by
     * abandonClues.
     */
    private String id_2;//放弃客户
    private boolean abandonCus = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        abandonCus = getIntent().getBooleanExtra("abandonCus", false);
        id_2 = getIntent().getStringExtra("cluesId");
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        gridView = (MyGridView) findViewById(R.id.fl_tag);
        etOther = (EditText) findViewById(R.id.et_other);
        etOther.getPaint().setFakeBoldText(true);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        // Warning text with the deletion clause in red: reporting deletes the chat history and
        // removes the customer from the consultation and potential-customer lists.
        mTvTips.setText(Html.fromHtml(("举报后，客户与您的<font color='#E03236'>聊天记录将会被删除</font>，该客户将不再显示在您的客户咨询及潜在客户列表。")));

        etOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Live character counter: typing "hello" shows "5/30", and empty text shows "0/30".
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    tvTip.setText("0/30");
                } else {
                    tvTip.setText(editable.toString().length() + "/30");
                }
            }
        });


        sessionIdTeam = getIntent().getStringExtra("sessionIdTeam");
        sessionId = getIntent().getStringExtra("sessionId");
        // Reason labels come from a string array resource, and the adapter later reports which one
        // is selected.
        report_reasion = Arrays.asList(getResources().getStringArray(R.array.report_reasion));
        adapter = new TagAdapter(this, report_reasion);
        gridView.setAdapter(adapter);
        etOther.setVisibility(View.VISIBLE);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });


        //举报
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The click event is recorded on every tap before any check runs, so rejected
                // submissions are counted as well.
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(ReportActivity.this).getWorkerId());
                map.put("cid", id_2);
                map.put("imId", sessionId);
                DSAgent.onEvent("A47167232", map);
                whichSelect = adapter.getQueryType();
                if (TextUtils.isEmpty(whichSelect)) {
                    ToastUtil.showSingletonToast(ReportActivity.this, "请选择类型");
                    return;
                }
                // Checks run in order: a reason must be chosen first, then the trimmed note must
                // be non-empty and at least 5 characters long; each failure shows a toast and
                // stops.
                String trim = etOther.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showSingletonToast(ReportActivity.this, "请输入举报信息");
                    return;
                } else if (trim.length() < 5) {
                    ToastUtil.showSingletonToast(ReportActivity.this, "举报理由不能少于5个字");
                    return;
                }
                if (!TextUtils.isEmpty(trim)) {
                    // Joins tag and note, e.g. tag "Spam" with note "sent ads" gives "Spam(sent
                    // ads)".
                    reportRemark = whichSelect + "(" + trim + ")";
                } else {
                    reportRemark = whichSelect;
                }
                // "2" becomes the "type" field of the message body; because it is non-empty, juBao
                // shows its loading dialog and its failure toasts.
                juBao("2");

            }
        });

    }


    /**
     * Overwritten with the state field of a successful report reply.
     */
    private int userStatus = 1;

    /**
     * Sends the report to the OA endpoint as service 40002, method 50020; an empty status would
     * hide the loading dialog and all failure feedback. On success the reply's nested "data" JSON
     * is parsed into IMJuBao and deleteCustomer is started. The dialog closes right after that
     * call starts, not after it finishes.
     */
    private void juBao(String status) {
        if (!TextUtils.isEmpty(status)) showLoadDialog(this, "提交数据...");
        Map<String, Object> params = new HashMap<>();
        params.put("serviceCode", "40002");
        params.put("methodCode", "50020");
        params.put("msgBody", getMsgBodys(status));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50020", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes retData) {
                if (retData.isSuccess()) {
                    IMJuBao parse = JSON.parseObject(JSON.parseObject(retData.getData()).getString("data"), IMJuBao.class);
                    userStatus = parse.getState();
                    ToastUtil.showToast(ReportActivity.this, "举报成功");
                    deleteCustomer(whichSelect);
                } else {
                    // A rejected report shows the server message and closes the screen without
                    // deleting anything.
                    if (!TextUtils.isEmpty(status)) {
                        ToastUtil.showToast(ReportActivity.this, retData.getErrorMsg());
                        finish();
                    }
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(Throwable error) {
                closeLoadDialog();
                if (!TextUtils.isEmpty(status)) {
                    ToastUtil.showToast(ReportActivity.this, "举报失败,请重试");
                }
            }
        });
    }

    /**
     * The parameter has the same name as the field and receives the same value. A team id takes
     * precedence: type "2" is sent with sessionIdTeam, otherwise type "1" with sessionId.
     */
    private void deleteCustomer(String whichSelect) {
        Map<String, Object> params = new HashMap<>();
        params.put("tag", whichSelect);
        if (!TextUtils.isEmpty(sessionIdTeam)) {
            params.put("type", "2");
            params.put("yxId", sessionIdTeam);
        } else {
            params.put("type", "1");
            params.put("yxId", sessionId);
        }


        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/leaveLatentCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes retData) {
                if (retData.isSuccess()) {
                    ToastUtil.showSingletonToast("删除客户成功");

                    // The local cleanup only touches the P2P session, so it is skipped when there
                    // is no chat id.
                    if (!TextUtils.isEmpty(sessionId)) {
                        NIMClient.getService(MsgService.class).deleteRecentContact2(sessionId, SessionTypeEnum.P2P);
                        NIMClient.getService(FriendService.class).deleteFriend(sessionId);

                    }
                    // Returns RESULT_OK (-1) with from=abandon both on success and on a server
                    // rejection, so the caller gets the same result either way.
                    Intent intentq = new Intent();
                    intentq.putExtra("from", "abandon");
                    setResult(-1, intentq);

                    finish();
                } else {
                    Intent intentq = new Intent();
                    intentq.putExtra("from", "abandon");
                    setResult(-1, intentq);

                    finish();
                    // Shows the error message, falling back to the error code and then to an empty
                    // string.
                    ToastUtil.showSingletonToast(retData.getErrorMsg() == null ? retData.getErrorCode() == null ? "" : retData.getErrorCode() : retData.getErrorMsg());
                }
            }

            // A network failure only shows a toast; the screen stays open and no result is set.
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }
        });
    }

    /**
     * Serializes the report body; concatenating with "" turns a null sessionId or IMEI into the
     * text "null" instead of leaving the key out.
     */
    private String getMsgBodys(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("accid", sessionId + "");
        map.put("type", type + "");
        map.put("imei", "" + DeviceUtil.getImeiCode(this));
        map.put("reason", reportRemark);
        return JSON.toJSONString(map);
    }


    /**
     * Deletes the customer by the cluesId value on its own endpoint and, on success, returns the
     * same abandon result as deleteCustomer.
     */
    private void abandonClues() {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id_2);
        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/deleteCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes retData) {
                closeLoadDialog();
                if (retData.isSuccess()) {
                    ToastUtil.showSingletonToast(ReportActivity.this, "客户已丢弃");
                    Intent intentq = new Intent();
                    intentq.putExtra("from", "abandon");
                    setResult(-1, intentq);
                    finish();
                } else {
                    ToastUtil.showSingletonToast(ReportActivity.this, retData.getErrorInfo());
                }

            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showToast(ReportActivity.this, error);
            }
        });
    }
}
