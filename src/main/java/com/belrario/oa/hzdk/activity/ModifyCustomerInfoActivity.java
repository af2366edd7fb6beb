/*
 * Lets the user edit a customer's name and phone number and submit them. onCreate binds the views,
 * takes the ClientChild from the "client" extra and prefills the fields, decrypting the stored
 * phone with AES4JSUtils for display. save validates the inputs, copies them onto the ClientChild,
 * shows a loading dialog and sends the update through DataApi. onEvent later closes the dialog and
 * either reports the error or returns the edited ClientChild to the caller.
 */
package com.belrario.oa.hzdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.entity.ClientChild;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.hzdk.api.DataApi;
import com.belrario.oa.hzdk.event.BaseEvent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *修改客户信息页面
 */

public class ModifyCustomerInfoActivity extends BasicFragmentActivity {

    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right2_btn)
    TextView right2Btn;
    @BindView(R.id.viewTop)
    RelativeLayout viewTop;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.tel_edit)
    EditText telEdit;

    /**
     * Edited in place by save and handed back to the caller in the result Intent; null means the
     * screen was opened without a client, which blocks saving.
     */
    private ClientChild clientChild;

    @OnClick(R.id.left_btn)
    void goBack() {
        finish();
    }

    @OnClick(R.id.right2_btn)
    void save() {
        if (clientChild == null) {
            ToastUtil.showSingletonToast(this,"数据有误请联系管理员！");
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtil.showSingletonToast(this,"请输入客户姓名！");
            return;
        }
        // The name is written before the phone check, so a rejected number still leaves the new
        // name on this object.
        clientChild.setUserName(nameEdit.getText().toString());
        if (!VerificationUtils.isPhone(this,"",telEdit.getText().toString())) {
            return;
        }
        // The typed number is stored as entered, with no encryption step in this method.
        clientChild.setCsTel(telEdit.getText().toString());
        showLoadDialog(this,"正在提交");
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(ModifyCustomerInfoActivity.this).getWorkerId());
        params.put("cid", clientChild.getCustomerId());
        params.put("surname", clientChild.getUserName());
        params.put("phoneNumber", clientChild.getCsTel());
        // Sex is sent as its string form, so an int 1 becomes "1".
        params.put("sex", clientChild.getSex() + "");
        DataApi.updateCustomerInfo(this, params);
        // Recorded after the request is sent, using the class name, button id and button text as
        // the event's fields.
        AnalyticsUtils.saveEvent(this, getClass().getName().toString(), right2Btn.getId() + "", right2Btn.getText().toString());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        ButterKnife.bind(this);

        clientChild = (ClientChild) getIntent().getSerializableExtra("client");
        initView();


    }

    private void initView() {
        leftBtn.setImageResource(R.mipmap.top_back_icon);
        title.setText("客户详情");
        right2Btn.setText("保存");
        right2Btn.setVisibility(View.VISIBLE);
        right2Btn.setTextColor(getResources().getColor(R.color.color_FF0084ED));

        if (clientChild != null) {
            nameEdit.setText(clientChild.getUserName() == null ? "" : clientChild.getUserName());
            telEdit.setText(clientChild.getCsTel() == null ? "" : AES4JSUtils.aesDecrypt(clientChild.getCsTel()));
        }
    }

    /**
     * Handles the outcome of the update; the loading dialog is closed first on both paths, and a
     * blank errorMsg falls back to a generic failure message.
     */
    public void onEvent(BaseEvent baseEvent) {
        closeLoadDialog();
        if (baseEvent.success) {
            ToastUtil.showSingletonToast(this,"处理成功！");
            setResult();
        } else {
            closeLoadDialog();
            if (!TextUtils.isEmpty(baseEvent.errorMsg)) {
                ToastUtil.showSingletonToast(this,baseEvent.errorMsg);
            } else {
                ToastUtil.showSingletonToast(this,"请求服务器失败，请稍后再试");
            }
        }
    }

    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("client", clientChild);
        // Result code 1 carries the edited client under "client"; finish follows so the caller
        // receives it straight away.
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
