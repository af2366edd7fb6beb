/*
 * Confirmation dialog that either adds a colleague from the contacts list or removes a member from
 * the service team, depending on whether contactsInfoEntity is non-null. The title is built from
 * getName. Confirming closes the dialog and passes one id to the listener: the contact's worker id
 * when adding, otherwise the team member's user id or worker number, chosen by the member's role.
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

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.jypt.comm.KeHuDetailsVaule;
import com.netease.nim.uikit.model.TeamMemberBean;

/**
 * 邀请或移出同事的dialog
 */
public class YaoQingTongshiDialog extends Dialog {
    private YaoQingListener yaoQingListener;
    private Context context;
    private ContactsInfoEntity contactsInfoEntity;//通讯录实体类
    private TeamMemberBean teamMemberBean; //群成员信息
    public YaoQingTongshiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * If both entities are given, the contact wins everywhere and the dialog acts as an add. If
     * neither is given, it shows the remove wording with an empty name, and confirming only closes
     * it.
     */
    public YaoQingTongshiDialog(Context context, ContactsInfoEntity contactsInfoEntity, TeamMemberBean teamMemberBean, YaoQingListener yaoQingListener) {
        super(context, R.style.MyDialogStyle);
        this.context=context;
        this.contactsInfoEntity =contactsInfoEntity;
        this.yaoQingListener = yaoQingListener;
        this.teamMemberBean=teamMemberBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.view_jypt_yaoqing_ts_dialog);
        TextView titleView = (TextView) findViewById(R.id.title);
        Button leftButton=(Button)findViewById(R.id.left_btn);
        Button rightButton=(Button)findViewById(R.id.rightBtn);
        if(contactsInfoEntity !=null){
            // The name is HTML-encoded before it is inserted, so characters such as < or & in a
            // name or department show as text and are not parsed as markup.
            titleView.setText(Html.fromHtml ("确定将  <font color='#000000'><b>" + TextUtils.htmlEncode(getName()) +"</b></font>  加入团队中？"));
        }else{
            titleView.setText(Html.fromHtml("确定将  <font color='#000000'><b>【" + TextUtils.htmlEncode(getName()) +"】</b></font>  移出服务团队？"));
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
                // The dialog is dismissed before the callback, whether or not an id is sent.
                dismiss();
                if(yaoQingListener !=null){
                    if(contactsInfoEntity!=null){
                        yaoQingListener.yaoQingListener(contactsInfoEntity.getWorkerId());
                    }else if(teamMemberBean!=null){ //根据角色选择id
                        // Role 1 members are identified by user id, and all other roles by worker
                        // number.
                        if(teamMemberBean.getRole()==1){
                            yaoQingListener.yaoQingListener(teamMemberBean.getUserId());
                        }else{
                            yaoQingListener.yaoQingListener(teamMemberBean.getWorkerNo());
                        }
                    }
                }
            }
        });
    }

    /**
     * For a contact this gives "name(dept)", so worker "A" in "Sales" yields "A(Sales)"; otherwise
     * it gives the team member's display name from KeHuDetailsVaule, or an empty string when both
     * are null.
     */
    private String getName(){
        StringBuffer stringBuffer=new StringBuffer();
        if(contactsInfoEntity !=null){
            stringBuffer.append(contactsInfoEntity.getWorkerName());
            stringBuffer.append("(");
            stringBuffer.append(contactsInfoEntity.getDeptName());

            stringBuffer.append(")");
        }else if(teamMemberBean !=null){
            stringBuffer.append(KeHuDetailsVaule.getUsername(teamMemberBean));
        }
        return stringBuffer.toString();
    }
    public interface YaoQingListener {
        /**
         * 提交信息
         * @param id
         */
         void  yaoQingListener(String id);

    }
}
