/*
 * A ProgressDialog that, on creation, shows a layout with a message when content text was passed
 * to the constructor, and a layout without text otherwise.
 */
package com.common.ui.library.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.ui.library.R;

/**
 * 自定义Dialog
 */
public class LoadingDialog extends ProgressDialog {

    String content;
    TextView tvContent;

    public LoadingDialog(Context context, String content) {
        this(context, R.style.style_dialog_full);
        this.content = content;
    }

    /**
     * Takes effect only after onCreate with non-empty content. Otherwise tvContent is null and the
     * call is ignored.
     */
    public void setText(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public LoadingDialog(Context context) {
        this(context, R.style.style_dialog_full);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null and empty strings both choose the layout that has no text view.
        if (TextUtils.isEmpty(content)) {
            setContentView(R.layout.loading_dialog2);
        } else {
            setContentView(R.layout.loading_dialog);
            tvContent = (TextView) this.findViewById(R.id.tvContent);
            tvContent.setText(content);
        }
    }
}
