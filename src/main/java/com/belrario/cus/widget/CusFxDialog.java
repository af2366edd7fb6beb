/*
 * Shows a caller-supplied text in the body of a MyDialogStyle dialog, which closes on its cancel
 * button or on a touch outside.
 */
package com.belrario.cus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class CusFxDialog extends Dialog {

    private Context context;
    private String content;

    /**
     * This constructor leaves content null, so the body TextView shows no text.
     */
    public CusFxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CusFxDialog(Context context,String content) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);// 点击Dialog外部时关闭
        // The body views exist only after setContentView, so the lookups below must follow it.
        setContentView(R.layout.cusfx_dialog_view);
        TextView tv_content=(TextView)findViewById(R.id.title);
        TextView text=(TextView)findViewById(R.id.bodys);
        text.setText(content);
        //取消，退出
        ((TextView) findViewById(R.id.dialog_tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
    }
}
