/*
 * Shows a dialog screen offering to install an update that has already been downloaded, or to
 * download it again. The Update arrives in the "update" intent extra, and strategy 3 makes it
 * forced, which blocks the back key. Both buttons read the downloaded file path from
 * AppUpdateDownloadUtil's shared instance. Re-download deletes that file and clears the path, then
 * posts an APPFrontBackBean on EventBus and closes the screen.
 */
package com.belrario.oa.appUpdate.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.chat.bean.APPFrontBackBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.appUpdate.entity.Update;
import com.belrario.oa.appUpdate.utils.AppInstallUtil;
import com.belrario.oa.appUpdate.utils.AppUpdateDownloadUtil;
import com.belrario.oa.utils.AppUpdateUtils;
import com.belrario.utils.TextViewUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

public class AppInstallDialogActivity extends BasicFragmentActivity implements View.OnClickListener{
    private Update update;
    /**
     * Set once in getIntentData and read on every key press; stays false unless the update
     * strategy is 3.
     */
    private boolean isForce = false;
    private TextView mDialogTvCancel, mDialogTvOk, mDialogTvTitle;
    private View v_line;
    private ImageView closedialog;
    private TextView mDialogTvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_install);
        getIntentData();
        initView();
    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Expects the launching intent to carry an Update under "update"; the cast assumes that
        // type.
        update = (Update) intent.getSerializableExtra("update");
        if (update.getUpdateStrategy() == 3) {
            isForce = true;
        }
    }


    /**
     * 控件初始化
     */
    private void initView() {

        mDialogTvMsg = (TextView) findViewById(R.id.dialog_tv_msg);
        //上下滚动
        mDialogTvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        mDialogTvMsg.setText("新版本已下载完成！您可立即安装，如遇安装失败，请重新下载");

        mDialogTvCancel = (TextView) findViewById(R.id.dialog_tv_cancel);
        mDialogTvOk = (TextView) findViewById(R.id.dialog_tv_ok);
        mDialogTvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        closedialog = (ImageView) findViewById(R.id.closedialog);
        v_line = findViewById(R.id.v_line);
        TextViewUtils.setBoldText(mDialogTvTitle);

        mDialogTvCancel.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.VISIBLE);
        mDialogTvOk.setText("立即安装");
        mDialogTvCancel.setText("重新下载");
        mDialogTvOk.setTextColor(Color.parseColor("#E03236"));
        mDialogTvCancel.setTextColor(Color.parseColor("#666666"));
        mDialogTvCancel.setOnClickListener(this);
        mDialogTvOk.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On a forced update the back key is consumed, and returning true stops the default
        // finish, so this screen can't be left that way.
        if (keyCode == KeyEvent.KEYCODE_BACK && isForce) {
            return true;
        }  else {
            // Reached for every other key and for back on a non-forced update, so any such press
            // marks the current update as skipped before default handling runs.
            AppUpdateUtils.getInstance().setSkipCurUpdate(true);
            return super.onKeyDown(keyCode, event);
        }

    }



    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.dialog_tv_cancel) {
            // Deleting the file and then clearing the stored name means later install checks find
            // an empty path and stop.
            File file = new File(AppUpdateDownloadUtil.get().getFileName());
            if (file.isFile() && file.exists()) {
                file.delete();//删除已下载的文件
            }
             AppUpdateDownloadUtil.get().setFileName("");
            // Posts an APPFrontBackBean on the default EventBus before closing; its subscribers
            // decide what follows.
            EventBus.getDefault().post(new APPFrontBackBean());

            finish();

        } else if (v.getId() == R.id.dialog_tv_ok) {

            reInstallApk();
        }

    }


    /**
     * 重新安装APK
     */

    private void reInstallApk() {

        // An empty path means nothing is recorded or a re-download cleared it, so there is nothing
        // to install.
        if (TextUtils.isEmpty(AppUpdateDownloadUtil.get().getFileName())) {
            return;
        }

        File file = new File(AppUpdateDownloadUtil.get().getFileName());
        if (file.exists()) {
            // install may return null; then no activity starts and the dialog stays open.
            Intent install = AppInstallUtil.getInstance().install(this, AppUpdateDownloadUtil.get().getFileName());
            if (install != null) {
                startActivity(install);
            }

        }

    }


}
