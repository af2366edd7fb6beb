/*
 * Shows a forward-confirmation dialog. It has a horizontal strip of forward targets filled by
 * ForwardAdapter, the content being forwarded, and a leave-message box limited to 50 characters.
 * Text typed into that box is written straight into shareCustom's other part, so the caller reads
 * the message from the same ShareCustom object it passed in. Cancel logs the click with DSAgent
 * and dismisses, while OK runs only the caller's clickListener.
 */
package com.belrario.mobileoa.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.helper.ForwardHelper;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.adapter.ForwardAdapter;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;

public class MoreForwardDialog extends Dialog implements DialogInterface.OnKeyListener {
    private Context context;
    private Button btnCancle;
    private Button btnOk;
    /**
     * Public so the caller's OK handler can read the typed text; it stays null until onCreate has
     * run, because views are looked up there.
     */
    public EditText editMessage;

    private View viewMessage;
    private View.OnClickListener clickListener;
    private TextView bodys;
    private Team team;
    private TeamMemberEntity teamContact;
    private ContactsInfoEntity bean;
    private ShareCustom shareCustom;
    private String msgContent;

    ArrayList<TeamMemberEntity> forwardIds;
    private int teamType = 2;

    ForwardAdapter forwardAdapter;
    RecyclerView forwardRecyclerViews;
    ImageView imgMore;

    public MoreForwardDialog(Context context, View.OnClickListener clickListener, int theme, ArrayList<TeamMemberEntity> forwardIds, String msgContent, ShareCustom shareCustom) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.forwardIds = forwardIds;
        this.msgContent = msgContent;
        this.shareCustom = shareCustom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_more_forward_dialog);

        forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
        imgMore = (ImageView)findViewById(R.id.img_more);

        // The more icon appears once ForwardHelper's shared member list holds five or more
        // entries. MyLayoutManager likewise counts at most five items when it measures the strip.
        if(ForwardHelper.getForwardMembers().size() >= 5){
            imgMore.setVisibility(View.VISIBLE);
        }else {
            imgMore.setVisibility(View.GONE);
        }

        // Horizontal scrolling is disabled, so the user cannot drag the strip to reach items past
        // its measured width.
        forwardRecyclerViews.setLayoutManager(new MyLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                // 禁止横向滑动
                return false;
            }
        });
        forwardAdapter = new ForwardAdapter(context);
        forwardRecyclerViews.setAdapter(forwardAdapter);



        bodys = (TextView) findViewById(R.id.bodys);
        editMessage = (EditText) findViewById(R.id.edit_leave_message);
        viewMessage = findViewById(R.id.view_leave_message);
        btnCancle = (Button) findViewById(R.id.close);
        btnOk = (Button) findViewById(R.id.submint);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                dismiss();
            }
        });
        // Nothing here dismisses the dialog on OK, so the caller's listener has to do it.
        btnOk.setOnClickListener(clickListener);

        bodys.setVisibility(View.VISIBLE);
        { //设置留言显示
            editMessage.setVisibility(View.VISIBLE);
            viewMessage.setVisibility(View.VISIBLE);
            // When msgContent is null the text comes from shareCustom's title, so one of the two
            // must be non-null for this step to succeed.
            if (msgContent != null) {
                bodys.setText(msgContent);
            } else {
                bodys.setText(shareCustom.getTitle());
            }
            editMessage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Nothing is stored unless shareCustom is set. An emptied field stores an
                    // empty message in shareCustom.
                    if (shareCustom != null) {
                        // The limit counts trimmed text, so leading and trailing spaces are not
                        // counted toward the 50. Example: typing a 51st character gives length 51,
                        // the field is reset to the first 50 characters of s, and the cursor moves
                        // to the end. That setText fires onTextChanged again, where the length is
                        // 50, so the cut runs only once.
                        if (editMessage.getText().toString().trim().length() > 50) {
                            ToastUtil.showSingletonToast("最多可留言50字");
                            editMessage.setText(s.subSequence(0, 50));
                            editMessage.setSelection(editMessage.getText().toString().length());
                        }
                        shareCustom.getOther().setShareLeaveMessage(editMessage.getText().toString());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
        }




    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses the dialog, and returning false leaves the key event unconsumed so
        // default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }
}
