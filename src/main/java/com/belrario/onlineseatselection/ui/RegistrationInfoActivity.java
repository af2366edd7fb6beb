/*
 * Confirmation screen for signing up to a training class without a seat. It shows the worker name
 * and a phone number taken from user preferences, and reads the session id and class name from the
 * intent. The confirm text in the title bar opens a dialog, and its positive button sends the
 * sign-up request together with the worker id and department number from preferences. When the
 * server reports success it shows a toast, posts the integer 102 on the default EventBus and
 * closes the screen. Any other result keeps the screen open and shows the server's message in a
 * dialog that cannot be dismissed by cancelling.
 */
package com.belrario.onlineseatselection.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.TitleView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.OperationTipsBean;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Description:报名信息
 */
public class RegistrationInfoActivity extends BaseActivity {

    private final String TAG = getClass().getName();
    private TitleView layout_head;
    private TextView  tv_seat_number;
    private TextView  tv_name_registration;
    private TextView  tv_phone_number;
    /**
     * trainId and banjiName both default to "" and are overwritten by getIntentData only when the
     * intent carries extras.
     */
    private String    trainId    = "";
    private String    banjiName  = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noseat_registration);
        findViewById();
        initView();
        initListener();
    }

    private void findViewById() {
        layout_head = (TitleView) findViewById(R.id.layout_head);
        tv_seat_number = (TextView) findViewById(R.id.tv_seat_number);
        tv_name_registration = (TextView) findViewById(R.id.tv_name_registration);
        tv_phone_number = (TextView) findViewById(R.id.tv_phone_number);
    }

    private void initView() {
        // Fixed placeholder; no other code on this screen writes to the seat number field.
        tv_seat_number.setText("－－");
        UserPreferenceUtils userPre = UserPreferenceUtils.getInstance(this);
        tv_name_registration.setText(userPre.getWorkerName());
        tv_phone_number.setText(getPhone());
        layout_head.setTitleRightTxt(getString(R.string.str_confirm));
        // Runs at the end of initView, so trainId and banjiName are set before the confirm button
        // can be tapped.
        getIntentData();
    }

    /**
     * Returns the first non-empty value among phone, phone1 and phone2, in that order. For
     * example, if phone is empty and phone1 holds a number, phone1 is returned and phone2 is never
     * read. If all three are empty, the last value read (from phone2) is returned, whether that is
     * empty or null, because TextUtils.isEmpty treats null as empty.
     */
    private String getPhone() {
        UserPreferenceUtils userPre = UserPreferenceUtils.getInstance(this);
        String phone = userPre.getStringValue(userPre.phone);

        if (TextUtils.isEmpty(phone)) {
            phone = userPre.getStringValue(userPre.phone1);
        }
        if (TextUtils.isEmpty(phone)) {
            phone = userPre.getStringValue(userPre.phone2);
        }
        return phone;
    }

    public void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            trainId = getIntent().getStringExtra("trainId");
            banjiName = getIntent().getStringExtra("banjiName");
        }
    }

    private void initListener() {
        layout_head.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });

        layout_head.setRightTxtClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                showBmDialog();
            }
        });
    }

    /**
     * 显示报名Dialog
     */
    public void showBmDialog() {
        final IOSAlertDialog iosDialog = new IOSAlertDialog(this);
        iosDialog.setShowMsg(false);
        iosDialog.builder().setTitle("\n" + "您是否确定报名？" + "\n").setMsg("")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Worker id and department number are read from preferences when the
                        // button is tapped, not cached when the screen opens.
                        submitRegistration(trainId, banjiName, UserPreferenceUtils.getInstance(RegistrationInfoActivity.this).getWorkerId(),
                                UserPreferenceUtils.getInstance(RegistrationInfoActivity.this).getDeptNumber());
                    }
                }).setNegativeButtonColor("#0080ff").setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        }).show();
    }

    /**
     * 提交报名
     *
     * @param trainId    班次ID
     * @param banjiName  班级名称
     * @param empNumber  工号
     * @param dutyNumber 部门编号
     */
    private void submitRegistration(String trainId, String banjiName, String empNumber, String dutyNumber) {
        if (!NetworkUtil.isNetAvailable(this)) {
            ToastUtil.showSingletonToast(getApplicationContext(), getString(R.string.the_current_network));
            return;
        }
        // Closed in both callbacks, so every finished request clears the loading dialog.
        showLoadDialog(this, getString(R.string.str_load_prompt));
        HashMap paramMap = new HashMap<>();
        paramMap.put("trainId", trainId);
        paramMap.put("banjiName", banjiName);
        paramMap.put("empNumber", empNumber);
        paramMap.put("dutyNumber", dutyNumber);
        String url = HostManage.getBaseUrl(this) + "/college_api/train/signUp";
        NetworkTask.getInstance().OkHttpNoteApi(url, paramMap, new FastJsonCallback(this, url, paramMap) {

            @Override
            public void _onError(String exception) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(RegistrationInfoActivity.this, getResources().getString(R.string.str_loadDataFail));
            }

            @Override
            public void onResponse(HttpRes resultJson) {
                closeLoadDialog();
                if (resultJson.isSuccess()) {
                    // The response data is parsed as OperationTipsBean; its infoNo decides between
                    // the success path and the error dialog.
                    OperationTipsBean bean = JSON.parseObject(resultJson.getData(), OperationTipsBean.class);
                    if (bean.getInfoNo() == 1) {//当报名操作成功时
                        ToastUtil.showSingletonToast(getApplicationContext(),
                                TextUtils.isEmpty(bean.getInfoStr()) ? getString(R.string.str_operation_success) : bean.getInfoStr());
                        // Posted before finish() so that subscribers on the default EventBus are
                        // notified of the sign-up while this screen closes.
                        EventBus.getDefault().post(102);
                        finish();
                    } else {//报名过程中出现问题
                        // Any infoNo other than 1 keeps the user on this screen and shows the
                        // server's explanation.
                        showCancelRegistrationDialog(bean.getInfoStr());
                    }
                } else {
                    // The request itself failed on the server side, so only its error message is
                    // toasted and the screen stays open.
                    ToastUtil.showSingletonToast(RegistrationInfoActivity.this, resultJson.getErrorMsg());
                }
            }
        });
    }

    /**
     * 取消报名Dialog
     *
     * @param errorTips 提示信息
     */
    private void showCancelRegistrationDialog(String errorTips) {
        // setCancelable(false) means the dialog can only be closed with its single button; the
        // surrounding newlines pad the message shown as the title.
        final IOSAlertDialog iosDialog = new IOSAlertDialog(this);
        iosDialog.setShowMsg(false);
        iosDialog.builder().setTitle("\n" + errorTips + "\n").setMsg("").setMsgGravity(Gravity.FILL)
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                }).setCancelable(false).show();
    }

}
