/*
 * Shows a text-entry dialog with a title, a message, an input field and two buttons, all set up in
 * the constructor by initDialog. Because of that, the setters work as soon as the object exists.
 * Typed or pasted text passes an emoji filter and then a 100-character length filter. Both buttons
 * go through onClick: the left reports index 0 with an empty string, and the right reports index 1
 * with the trimmed input, but only if it is 4 to 100 characters long. Every path except a rejected
 * right click ends in dismiss.
 */
package com.belrario.basicui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.basicui.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BasicEditDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mDialogTvTitle;
    private TextView mDialogTvMsg;
    private TextView leftTextView;
    private TextView rightTextView;
    private OnDialogBtnListener onDialogBtnListener;

    private EditText editView;
    /**
     * When true, the back key is consumed and the dialog stays open; the default false lets back
     * cancel it.
     */
    private boolean isEanbleBackKey = false;

    public BasicEditDialog(@NonNull Context context) {
        // Uses a platform Holo light theme, not the library's dialog style used by the other
        // dialogs.
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.mContext = context;
        setContentView(R.layout.basic_edit_view_dialog);
        mDialogTvMsg = (TextView) findViewById(R.id.dialog_tv_msg);
        leftTextView = (TextView) findViewById(R.id.leftTextView);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        mDialogTvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        editView = (EditText) findViewById(R.id.editView);

        // Rejects emoji and single-space input
        emojiFilter = new InputFilter() {
            Pattern   emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                Matcher emojiMatcher= emoji.matcher(source);
                if ( emojiMatcher.find()) {
                    ToastUtil.showSingletonToast("不支持输入表情");
                    return "";
                }
                if(source.equals(" ")){
                    return "";
                }
                return null;

            }
        };
        // The emoji filter runs before the length filter. The cap of 100 matches the upper bound
        // checked in onClick, so only the lower bound of 4 can fail there.
        editView.setFilters(new InputFilter[]{emojiFilter,new InputFilter.LengthFilter(100)});
        leftTextView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isEanbleBackKey) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * An empty title leaves the title view's visibility and text as the layout defines them; it
     * does not hide the view.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mDialogTvTitle.setVisibility(View.VISIBLE);
            mDialogTvTitle.setText(title);
        }
    }


    /**
     * Empty input keeps the current message rather than clearing or hiding it.
     */
    public void setMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mDialogTvMsg.setText(msg);
        }
    }

    public void setMsgGravity(int msgGravity) {
        mDialogTvMsg.setGravity(msgGravity);
    }

    public void setOnDialogBtnListener(OnDialogBtnListener onDialogBtnListener) {
        this.onDialogBtnListener = onDialogBtnListener;
    }

    public void setLeftText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            leftTextView.setText(txt);
        }
    }

    public void setRightText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            rightTextView.setText(txt);
        }
    }

    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    public void setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
    }

    /**
     * Index 0 is the left button, always paired with an empty string; index 1 is the right button,
     * paired with the trimmed input.
     */
    public interface OnDialogBtnListener {
        void onClick(int index,String str, BasicEditDialog dialog);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftTextView) {
            if (null != onDialogBtnListener) {
                onDialogBtnListener.onClick(0, "",BasicEditDialog.this);
            }
        } else if (v.getId() == R.id.rightTextView) {
            if (null != onDialogBtnListener) {
                // Trimming happens before the length check, so "  abc  " counts as 3 characters
                // and is rejected.
                String mContent = editView.getText().toString().trim();
                // The length check runs only when a listener is set; with no listener, the right
                // button dismisses without looking at the input.
                if(mContent.length() >=4 && mContent.length() <=100){
                    onDialogBtnListener.onClick(1, mContent,BasicEditDialog.this);
                }else{
                    ToastUtil.showSingletonToast("请输入4-100个字");
                    return;
                }
            }
        }
        // Reached after a left click, after an accepted right click, or after a click with no
        // listener, so the listener always runs before the dialog closes.
        dismiss();
    }
    private InputFilter emojiFilter;

    /**
     * Passing false does nothing; it does not restore a left button hidden by an earlier true.
     */
    public void setSingleBtn(boolean singleBtn) {
        if (singleBtn) {
            leftTextView.setVisibility(View.GONE);
            rightTextView.setText(mContext.getString(R.string.dialog_txt_ok));
        }
    }

    public void setEanbleBackKey(boolean isEanbleBackKey) {
        this.isEanbleBackKey = isEanbleBackKey;
    }


    public void setTextGravity(int gravity) {
        mDialogTvMsg.setGravity(gravity);
    }

}
