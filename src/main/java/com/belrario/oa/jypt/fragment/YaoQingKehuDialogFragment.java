/*
 * Dialog that asks for a login phone number twice and passes it to the listener once both entries
 * agree. On each submit tap the checks run in order and stop at the first failure with a toast.
 * Only a number that is non-empty, starts with "1" and matches the repeat entry is forwarded, and
 * the dialog stays open afterwards.
 */
package com.belrario.oa.jypt.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.ToastUtil;

/**
 * 邀请客户的dialog
 */
public class YaoQingKehuDialogFragment extends Dialog {
    private YaoQingWbListener yaoQingWbListener;
    private Context context;
    public YaoQingKehuDialogFragment(Context context, int themeResId) {
        super(context, themeResId);
    }

    public YaoQingKehuDialogFragment(Context context, YaoQingWbListener yaoQingWbListener) {
        super(context, R.style.MyDialogStyle);
        this.context=context;
        this.yaoQingWbListener =yaoQingWbListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.view_jypt_yaoqing_dialog);
        TextView bodyView = (TextView) findViewById(R.id.bodys);
        EditTextWithDelete phoneNo = (EditTextWithDelete) findViewById(R.id.phoneNo);
        EditTextWithDelete phoneNoAgin = (EditTextWithDelete) findViewById(R.id.phoneNoAgin);
        Button leftButton=(Button)findViewById(R.id.left_btn);
        Button rightButton=(Button)findViewById(R.id.rightBtn);
        // The HTML turns the first sentence red; the string holds no user input, so it is not
        // encoded.
        bodyView.setText(Html.fromHtml ("<font color='#E03236'>禁止添加无关人员入群。</font>邀请成功后，被邀请人可通过此手机号登陆好家园APP，进入服务群聊。"));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                String phone=phoneNo.getText().toString();
                String agianPhone=phoneNoAgin.getText().toString();
                // Example: "1234" and "1235" pass the first three checks and stop at the mismatch,
                // while "2345" stops at the prefix check before the repeat entry is tested.
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.showSingletonToast(context,"请输入登陆APP手机号");
                }else if(!phone.startsWith("1")){
                    ToastUtil.showSingletonToast(context,"请输入正确的手机号");
                }else if(TextUtils.isEmpty(agianPhone)){
                    ToastUtil.showSingletonToast(context,"请再次输入登陆APP手机号");
                }else if(!agianPhone.equals(phone)){
                    ToastUtil.showSingletonToast(context,"两次号码输入不一致");
                }else{
                    // With a null listener, a valid submit does nothing and shows no toast.
                    if(yaoQingWbListener !=null){
                        yaoQingWbListener.yaoQingWbListener(phone);
                    }
                }
            }
        });
    }

    public interface YaoQingWbListener {
        /**
         * 提交信息
         * @param phoneNumber
         */
         void  yaoQingWbListener(String phoneNumber);

    }
}
