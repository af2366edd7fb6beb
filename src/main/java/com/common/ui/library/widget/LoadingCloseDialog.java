/*
 * A ProgressDialog with a close icon that picks one of two layouts when it is created: one that
 * shows the content text, or one without text when no content was given. Tapping the close icon
 * calls the optional listener with this dialog and then dismisses it. Content must come through
 * the constructor, because onCreate reads it when it builds the layout. setText only works once
 * onCreate has found the text view.
 */
package com.common.ui.library.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.R;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 自定义Dialog
 */
public class LoadingCloseDialog extends ProgressDialog implements View.OnClickListener {

    /**
     * A null or empty value selects the layout without text in onCreate.
     */
    String content;
    TextView tvContent;
    ImageView ivDel;

    public LoadingCloseDialog(Context context, String content) {
        this(context, R.style.style_dialog_full);
        this.content = content;
    }

    /**
     * Does nothing before onCreate, or when the dialog was built without content, because
     * tvContent stays null then.
     */
    public void setText(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public LoadingCloseDialog(Context context) {
        this(context, R.style.style_dialog_full);
    }

    public LoadingCloseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(content)) {
            setContentView(R.layout.loading_dialogclose2);
            ivDel = (ImageView) this.findViewById(R.id.iv_del);
            ivDel.setOnClickListener(this);
        } else {

            setContentView(R.layout.loading_dialogclose);
            tvContent = (TextView) this.findViewById(R.id.tvContent);
            tvContent.setText(content);
            ivDel = (ImageView) this.findViewById(R.id.iv_del);
            ivDel.setOnClickListener(this);


        }

    }

    public void setOnDialogBtnListener(OnDialogBtnListener onDialogBtnListener) {
        this.onDialogBtnListener = onDialogBtnListener;
    }


    public interface OnDialogBtnListener {
        public void onClick(LoadingCloseDialog ssDialog);
    }


    /**
     * Optional; when it is null, the close icon only dismisses the dialog.
     */
    private OnDialogBtnListener onDialogBtnListener;



    @Override
    public void onClick(View v) {
        // The view is passed to DSAgent first. The listener fires only for the close icon, while
        // dismiss runs for every click routed here.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.iv_del) {
            if (onDialogBtnListener != null) {
                onDialogBtnListener.onClick(LoadingCloseDialog.this);
            }
        }
        dismiss();

    }
}
