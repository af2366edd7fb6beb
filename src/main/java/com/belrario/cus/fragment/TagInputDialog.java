/*
 * Shows a dialog for editing one tag string. It fills the input with the text it was given and
 * puts the cursor at the end. The right button passes the current text to TagInputListener and
 * then dismisses. The left button, or a touch outside, dismisses with no callback.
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

public class TagInputDialog extends Dialog {
    private EditTextWithDelete tagView;
    private TagInputListener tagInputListener;
    private Context context;
    private String inputTagStr;

    /**
     * This constructor leaves the listener and the initial text null, so the input starts empty
     * and the right button only dismisses.
     */
    public TagInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TagInputDialog(Context context, String inputTagStr, TagInputListener tagInputListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.tagInputListener = tagInputListener;
        this.inputTagStr = inputTagStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside closes the dialog without calling tagText.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.view_tag_input_dialog);
        tagView = (EditTextWithDelete) findViewById(R.id.tagView);
        Button leftBtn = (Button) findViewById(R.id.left_btn);
        Button rightBtn = (Button) findViewById(R.id.rightBtn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                dismiss();
            }
        });
        // 回显已输入的标签
        tagView.setText(inputTagStr);
        // The cursor moves to the end only when there is prefilled text.
        if (!TextUtils.isEmpty(inputTagStr)) {
            tagView.setSelection(tagView.length());
        }

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (tagInputListener != null) {
                    // The text is passed on as typed, including an empty string.
                    tagInputListener.tagText(tagView.getText().toString());
                }
                dismiss();
            }
        });
    }

    public interface TagInputListener {
        void tagText(String tag);
    }
}
