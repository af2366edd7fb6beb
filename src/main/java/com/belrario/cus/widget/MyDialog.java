/*
 * Shows a short message dialog with one text button that closes it. The layout is built only when
 * the type passed in is DIALOG_TOAST. The message comes from args[0], and the close label and
 * color come from fields filled by setCloseText and setCloseColor.
 */
package com.belrario.cus.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.widget.BaseDialog;

/**
 * 自定义提示弹窗
 */
@SuppressLint("CutPasteId")
public class MyDialog extends BaseDialog {

    //提示信息弹窗
    public static final int DIALOG_TOAST = 0X130;
    private TextView close;
    private String closeText;
    private int closeColor= Color.parseColor("#0080ff");
    private String[] args;
    private View.OnClickListener clickListener;

    public MyDialog(Context context, View.OnClickListener listener, int style, int type, boolean update) {
        super(context, style);
        this.context = context;
        this.clickListener=listener;
        this.type = type;
        isUpdate=update;
    }

    public MyDialog(Context context, int style, int type,String[] args) {
        // Delegates with a null listener and update set to false. Of the two constructors, only
        // this one sets args, which onCreate needs when the type is DIALOG_TOAST.
        this(context, null, style, type,false);
        this.args = args;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For any other type, no content view is set here.
        if (type == DIALOG_TOAST) {
            setContentView(R.layout.dialog_toast_msg);
            TextView content = (TextView) findViewById(R.id.tvContent);
            // args must be non-null with at least one element here, or this line throws.
            content.setText(args[0]);
            close= (TextView)findViewById(R.id.close);
            // An empty or missing closeText keeps the label from the layout. setCloseText and
            // setCloseColor take effect only if called before onCreate runs, which is before the
            // first show.
            if(!TextUtil.isEmptyContent(closeText))
                close.setText(closeText);
            close.setTextColor(closeColor);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    dismiss();
                }
            });
        }
    }

    public void setCloseColor(int closeColor) {
        this.closeColor = closeColor;
    }

    public void setCloseText(String closeText) {
        this.closeText = closeText;
    }

    public interface SubmitListener {
        void onSuccess(String result);
        void onError();
    }
}
