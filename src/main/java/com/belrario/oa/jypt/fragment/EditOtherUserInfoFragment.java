/*
 * Dialog for editing one person's role, name and remark (or duty, for type 32), pre-filled from
 * the first entry of the given NumberDetailBean. Role choice is handed off: tapping the role label
 * calls the listener's selectJueSe, and the chosen option comes back through initJueSeData, which
 * replaces selectUserType and switches between the duty row and the remark row. The submit button
 * validates through jiaoyan and then passes remark, role code and name to submintEidtUser. The
 * dialog stays open after a submit, so closing it is left to the listener.
 */
package com.belrario.oa.jypt.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.finance.ereceipt.utils.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.jyptbean.NumberDetailBean;
import com.netease.nim.uikit.jyptbean.PeopleList;

public class EditOtherUserInfoFragment extends Dialog {
    private EditTextWithDelete phoneNo;
    private TextView jiaoseView;
    private EditTextWithDelete nameView;
    private EditTextWithDelete beizhuView;
    private LinearLayout beizhuLayout;
    private Context context;
    private int userType; //用户类型
    private int kehuType; //扩展的客户类型
    private NumberDetailBean numberDetailBean;
    private EditUserListener editUserListener;
    private LinearLayout zhizeLayout; //职责的布局
    /**
     * Role code as a string, seeded from the constructor's type and then replaced by the tag of
     * the option passed to initJueSeData; jiaoyan checks this value, not userType, and it is what
     * gets submitted.
     */
    private String selectUserType;
    /**
     * Sets only the theme, leaving context, listener, role fields and data unset.
     */
    public EditOtherUserInfoFragment(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Views are only looked up in onCreate, so an initJueSeData call made before the dialog is
     * first shown does nothing, because jiaoseView is still null.
     */
    public EditOtherUserInfoFragment(Context context, int type, int kehuType,NumberDetailBean numberDetailBean,EditUserListener editUserListener) {
        super(context, R.style.MyDialogStyle);
        this.context=context;
        this.editUserListener =editUserListener;
        this.userType =type;
        this.selectUserType=String.valueOf(type);
        this.numberDetailBean=numberDetailBean;
        this.kehuType=kehuType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.view_jypt_edit_userinfo_dialog);
        phoneNo = (EditTextWithDelete) findViewById(R.id.phoneNo);
        jiaoseView = (TextView) findViewById(R.id.jiaoseView);
        nameView=(EditTextWithDelete)findViewById(R.id.nameView);
        beizhuView = (EditTextWithDelete) findViewById(R.id.beizhuView);
        TextView zhizeView=(TextView)findViewById(R.id.zhizeView);
        Button leftButton=(Button)findViewById(R.id.left_btn);
        Button rightButton=(Button)findViewById(R.id.rightBtn);
         zhizeLayout=(LinearLayout)findViewById(R.id.zhizeLayout);
         beizhuLayout=(LinearLayout)findViewById(R.id.beizhuLayout);
        // Type 32 shows the duty row and hides the remark row; every other type, including 0,
        // shows the remark row. initJueSeData applies the same rule to the selected tag later.
        if(userType==32){ //赎楼公司职员
            zhizeLayout.setVisibility(View.VISIBLE);
            beizhuLayout.setVisibility(View.GONE);
        }else{
            beizhuLayout.setVisibility(View.VISIBLE);
            zhizeLayout.setVisibility(View.GONE);
        }

        // Types other than 32, 31 and 38 leave the role label with the layout's own text.
        if(userType==32){
            jiaoseView.setText("赎楼公司职员");
            zhizeView.setText("赎楼");
        }else if(userType==31){
            jiaoseView.setText("客户亲友");
        }else if(userType==38){
            jiaoseView.setText("业主亲友");
        }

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
                // Submission runs only when jiaoyan passes; a failed check has already shown its
                // toast.
                if(jiaoyan()){
                    if(editUserListener !=null){
                        // The remark is sent even for type 32, where its row is hidden, so it
                        // carries whatever was pre-filled or typed before the role changed.
                        editUserListener.submintEidtUser(beizhuView.getText().toString(),selectUserType,nameView.getText().toString());
                    }
                }
            }
        });



        jiaoseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(editUserListener !=null){
                    editUserListener.selectJueSe(jiaoseView.getText().toString());
                }
            }
        });

        // Pre-fill uses only the first person in the list; a null bean, a null list or an empty
        // list leaves every field blank and the text at normal weight.
        if(numberDetailBean!=null&&numberDetailBean.getPeopleList()!=null&&numberDetailBean.getPeopleList().size()!=0){
            PeopleList peopleInfo =numberDetailBean.getPeopleList().get(0);
                nameView.setText(peopleInfo.getPpName());
                beizhuView.setText(peopleInfo.getRemarks());
                phoneNo.setText(StringUtil.onPhonNumString(peopleInfo.getDhhm()));
                // A phone number that formats to non-empty text is locked against editing, while a
                // blank one stays editable. The phone value is not part of the submitted data.
                if(!TextUtils.isEmpty(phoneNo.getText().toString())){
                    phoneNo.setFocusable(false);
                    phoneNo.setEnabled(false);
                }
            jiaoseView.getPaint().setFakeBoldText(true);
            nameView.getPaint().setFakeBoldText(true);
            phoneNo.getPaint().setFakeBoldText(true);
            beizhuView.getPaint().setFakeBoldText(true);
            zhizeView.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Returns false at the first failing rule, after showing its toast. Example: role "31" with a
     * name and an empty remark fails on the remark check, but role "32" with the same input
     * passes, since that role needs no remark. A role of "0" or an empty role fails before the
     * name is checked.
     */
    private boolean jiaoyan(){
        if(TextUtils.isEmpty(selectUserType)||"0".equals(selectUserType)){
            ToastUtil.showSingletonToast(context,"请选择角色");
            return false;
        }else if(TextUtils.isEmpty(nameView.getText().toString())){
            ToastUtil.showSingletonToast(context,"请输入姓名");
            return false;
        }else if(!"32".equals(selectUserType)&&TextUtils.isEmpty(beizhuView.getText().toString())){
            ToastUtil.showSingletonToast(context,"请输入备注内容");
            return false;
        }
        return true;
    }



    /**
     * Ignored when the dialog has not been created yet or the option is null; a tag of null or "0"
     * is stored as it is, and jiaoyan will then ask for a role.
     */
    public void initJueSeData(ComBottomSheetData comBottomSheetData){
        if(jiaoseView!=null&&comBottomSheetData!=null){
            jiaoseView.setText(comBottomSheetData.getBottomSheetViewText());
            selectUserType=comBottomSheetData.getTag();
            if("32".equals(selectUserType)){
                zhizeLayout.setVisibility(View.VISIBLE);
                beizhuLayout.setVisibility(View.GONE);
            }else{
                zhizeLayout.setVisibility(View.GONE);
                beizhuLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface EditUserListener {
        /**
         * 提交信息
         * @param beizhu
         * @param jueSe
         * @param name
         */
         void  submintEidtUser(String beizhu,String jueSe,String name);

        /**
         * 选择角色
         * @param jueSe
         */
        void selectJueSe(String jueSe);

        /**
         * 选择职责
         * @param name
         */
        void  selectZhize(String name);
    }
}
