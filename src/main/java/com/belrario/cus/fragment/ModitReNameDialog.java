/*
 * A rename dialog with a text field filled with the current name, a cancel button that dismisses
 * it, and a confirm button that passes the typed text to a ModitNameListner. The confirm button
 * rejects input made only of spaces with a toast before the listener is called.
 */
package com.belrario.cus.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

public class ModitReNameDialog extends Dialog {
    private Context context;
    private  ModitNameListner moditNameListner;
    private String nickName;

    public ModitReNameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses the MyDialogStyle theme and keeps the context for the validation toast.
     */
    public ModitReNameDialog(String nickName,Context context,ModitNameListner moditNameListner) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.moditNameListner = moditNameListner;
        this.nickName =nickName;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_modit_rename_view);

        final EditTextWithDelete inputContent = (EditTextWithDelete) findViewById(R.id.inputContent);
        Button left_btn = (Button) findViewById(R.id.left_btn);
        Button rightBtn = (Button) findViewById(R.id.rightBtn);
        left_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DSAgent.onClickView(view);
                ModitReNameDialog.this.dismiss();
            }
        });
        // The field is filled with the current name and the cursor is put at its end so typing
        // appends.
        if(!TextUtils.isEmpty(nickName)){
            inputContent.setText(""+nickName);
            inputContent.setSelection(nickName.length());
        }

        rightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // All spaces are removed only for the emptiness check, e.g. "  " becomes "" and
                // triggers the toast.
                String textInput = inputContent.getText().toString().replace(" ", "");
                if(TextUtils.isEmpty(textInput)){
                    ToastUtil.showSingletonToast(ModitReNameDialog.this.context,"请输入客户备注");
                    return;
                }
                // The listener gets the text as typed, spaces included; this handler does not
                // dismiss the dialog, so closing after confirm is up to the listener.
                ModitReNameDialog.this.moditNameListner.moditContent(inputContent.getText().toString());
            }
        });
    }

    /**
     * Callback receiving the confirmed, non-blank name.
     */
    public interface ModitNameListner {
        void moditContent(String text);
    }
}
