/*
 * Confirmation dialog shown before forwarding to a label: it previews the message, shows the
 * label's name and detail, and takes an optional leave message. The constructor only stores its
 * arguments. Views are found and filled in onCreate, which the dialog runs on its first show.
 * Tapping OK hands the typed text to the SendMessgaeOnClick callback and dismisses the dialog.
 * While a ShareCustom is present, every edit is also copied into its leave-message field, capped
 * at 50 characters.
 */
package com.belrario.chat.forward.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.demo.R;

import java.util.List;

public class LabelForwardDialog extends Dialog implements DialogInterface.OnKeyListener {


    private TextView bodys;
    public EditText editMessage;
    private Button btnCancle;
    private Button btnOk;
    private SendMessgaeOnClick clickListener;
    private int teamType=2;

    private Context context;
    private String msgContent;
    private ShareCustom shareCustom;
    private List<ForwarUserBen> sendList;
    private TextView tvName;
    private TextView tvDetail;
    private View viewMessage;
    private String labelName, labelDetail;

    /**
     * sendList is only checked for emptiness here. clickListener must be non-null because the OK
     * button calls it directly.
     */
    public LabelForwardDialog(Context context,
                              SendMessgaeOnClick clickListener, int theme
            , List<ForwarUserBen> sendList, String msgContent, ShareCustom shareCustom, String labelName, String labelDetail) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;

        this.msgContent = msgContent;
        this.shareCustom = shareCustom;

        this.sendList = sendList;
        this.labelName = labelName;
        this.labelDetail = labelDetail;

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window rejects feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.label_forward_dialog);

        bodys = (TextView) findViewById(R.id.bodys);
        editMessage = (EditText) findViewById(R.id.edit_leave_message);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        viewMessage = findViewById(R.id.view_leave_message);


        btnCancle = (Button) findViewById(R.id.close);
        btnOk = (Button) findViewById(R.id.submint);
        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) { DSAgent.onClickView(v);
                LabelForwardDialog.this.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The raw field text is passed to the callback, untrimmed and possibly empty.
                clickListener.sendMessage(editMessage.getText().toString());
                LabelForwardDialog.this.dismiss();

            }
        });


        // With a null or empty list the dialog still shows with working buttons, but returning
        // here skips the body, the label text and the text watcher, so shareCustom never receives
        // a leave message.
        if (sendList == null || sendList.size() == 0) {
            return;
        }
        // msgContent takes precedence and the share title is the fallback; with neither, the
        // layout's own text stays.
        if (msgContent != null) {
            bodys.setText(msgContent);

        } else {
            if (shareCustom != null) {
                bodys.setText(shareCustom.getTitle());
            }

        }


        // Null label values blank the fields rather than leaving the layout's placeholder text.
        if (labelName != null) {
            tvName.setText(labelName);
        } else {
            tvName.setText("");
        }

        if (labelDetail != null) {
            tvDetail.setText(labelDetail);
        } else {
            tvDetail.setText("");
        }

        editMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (shareCustom != null) {
                    if (!TextUtils.isEmpty(editMessage.getText().toString())) {
                        // The limit is checked on trimmed length, but the cut keeps the first 50
                        // raw characters; for example, pasting 51 letters leaves the first 50. The
                        // setText below re-enters this callback, which then finds 50 or fewer and
                        // stops.
                        if (editMessage.getText().toString().trim().length() > 50) {
                            ToastUtil.showSingletonToast("最多可留言50字");
                            editMessage.setText(s.subSequence(0, 50));
                            // setText puts the cursor at the start, so this moves it back to the
                            // end.
                            editMessage.setSelection(editMessage.getText().toString().length());
                        }
                    }
                    // Runs on every change. An emptied field stores an empty message.
                    shareCustom.getOther().setShareLeaveMessage(editMessage.getText().toString());


                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {

            // Back dismisses the dialog but returns false, leaving the event unconsumed for
            // default handling.
            case KeyEvent.KEYCODE_BACK:
                LabelForwardDialog.this.dismiss();
                return false;
            default:
                break;
        }
        return false;
    }

    /**
     * Implemented by the caller to send the forward together with the typed leave message.
     */
    public interface SendMessgaeOnClick {
        void sendMessage(String leaveMessage);
    }
}
