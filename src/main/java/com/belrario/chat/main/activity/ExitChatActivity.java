/*
 * Shows which other client of the signed-in account is online and lets the user sign it out.
 * onCreate reads the client list from the launching intent, sets count to its size and calls
 * updateView, which fills the label and wires the exit button. Pressing exit calls kickOtherOut
 * once per client, and the asynchronous callbacks lower the shared count until the screen
 * finishes. Cancel only closes the screen.
 */
package com.belrario.chat.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.List;

/**
 * Desc:退出聊天
 */
public class ExitChatActivity extends BaseActivity {

    private TextView tvCancel;
    private TextView btnExit;
    private TextView tvClient;
    /**
     * Comes from the intent extra; stays null when the extra is absent.
     */
    private List<OnlineClient> onlineClients;
    /**
     * Number of kicks still awaited; read and lowered by the kick callbacks.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_chat);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        btnExit = (TextView) findViewById(R.id.btn_exit);
        tvClient = (TextView) findViewById(R.id.tv_client);
        // The cast is unchecked, and a missing "onlineClients" extra yields null rather than an
        // exception.
        onlineClients = (List<OnlineClient>) getIntent().getSerializableExtra("onlineClients");

        // A null list counts as zero clients.
        count = onlineClients == null?0:onlineClients.size();
        updateView();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

    }

    private void updateView() {
        // With a null list the label keeps its layout text and the exit button gets no listener
        // here; an empty list has the same effect, because the loop body never runs.
        if (onlineClients == null) {
            return;
        }
        // Each pass sets the same listener, which kicks every client in the list; the last client
        // in the list decides the shown text.
        for (OnlineClient c:onlineClients){
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Kicks every listed client; count is lowered as each kick succeeds.
                    for (OnlineClient other : onlineClients) {
                        kickOtherOut(other, count);
                    }
                }
            });
            // 按客户端类型显示已登录的端
            switch (c.getClientType()) {
                // Type 4 and types 1 and 2 use string resources, 16 uses a literal, and any other
                // type leaves the text unchanged.
                case 4:
                    tvClient.setText(R.string.computer_version);
                    break;
                case 16:
                    tvClient.setText("PC端乐聊已登录");
                    break;
                case 1:
                case 2:
                    tvClient.setText(R.string.mobile_version);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The kick is asynchronous: this returns at once, and the callback runs later with the result
     * for this one client.
     */
    private void kickOtherOut(OnlineClient onlineClient, int index) {
        NIMClient.getService(AuthService.class).kickOtherClient(onlineClient).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The screen closes once every client is kicked. onFailed and onException leave
                // it open and show a message.
                if (--count <= 0) {
                    finish();
                }
            }

            @Override
            public void onFailed(int i) {
                // Failure keeps count unchanged, so a later successful kick can still bring it to
                // zero.
                Toast.makeText(ExitChatActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(ExitChatActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
