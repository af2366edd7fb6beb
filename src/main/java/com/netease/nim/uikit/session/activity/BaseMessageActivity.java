package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.netease.nim.uikit.session.fragment.MessageFragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 聊天界面的基类：标题栏由子类布局，消息收发由 MessageFragment 处理
 */
public abstract class BaseMessageActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    protected String sessionId;
    protected MessageFragment messageFragment;

    /**
     * 聊天用的 MessageFragment，需设置好参数和容器
     */
    protected abstract MessageFragment fragment();

    /**
     * 界面布局，包含 MessageFragment 的容器
     */
    protected abstract int getContentViewId();

    /**
     * 初始化标题栏
     */
    protected abstract void topView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        sessionId = getIntent().getStringExtra("account");
        topView();
        messageFragment = fragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * 单按钮的提示对话框
     */
    protected void showDialog(String title, String msg, String cancelText, String okText, BasicMyDialog.OnDialogBtnListener listener) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle(title);
        dialog.setMsg(msg);
        dialog.setCancelText(cancelText);
        dialog.setSingleBtn(true);
        dialog.setOkText(okText);
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setCancelTextColor(Color.parseColor("#E03236"));
        dialog.setOnDialogBtnListener(listener);
        dialog.show();
    }
}
