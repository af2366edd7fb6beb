/*
 * Shows a non-cancelable upgrade dialog as soon as the activity is created, using the downloadUrl
 * extra as the download source. Both dialog buttons dismiss the dialog and finish the activity;
 * the second also starts a DownLoadUpgradeFileTask that saves into an upgrade directory. Each
 * click is first reported to DSAgent.
 */
package com.belrario.mobileoa.receiver.manager.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.receiver.manager.utils.DownLoadUpgradeFileTask;
import com.belrario.mobileoa.ui.widget.MyDialog;

import java.io.File;

public class UpdateAgentOaActivity extends BaseActivity {

    private DownLoadUpgradeFileTask mDownloadTask;
    private MyDialog myDialog;
    private String downloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    public void getIntentData() {
        if (getIntent() != null) {
            // downloadUrl stays null when the intent lacks the extra and is passed unchecked to
            // the download task.
            downloadUrl = getIntent().getStringExtra("downloadUrl");
        }
        String content = "当前设备乐办公版本过低，新版已上线，立即更新使用。";
        showUpdateDialog(content);
    }


    private void showUpdateDialog(String content) {
        myDialog = new MyDialog(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                UpdateAgentOaActivity.this.finish();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                UpdateAgentOaActivity.this.finish();
                // The task is created after finish(); the activity instance is still passed to it
                // as its context.
                mDownloadTask = new DownLoadUpgradeFileTask(UpdateAgentOaActivity.this,
                        downloadUrl,
                        R.mipmap.ic_agentoa, createDownLoadUpgradeDir(UpdateAgentOaActivity.this), true);
                mDownloadTask.execute();
            }
        }, R.style.MyDialogStyle, 7, content);
        // With cancelable set to false, the back key cannot dismiss the dialog, so the activity
        // ends only through one of the two buttons.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    private static String createDownLoadUpgradeDir(Context context) {
        File rootDir;
        // Falls back to internal app storage when external media is not mounted; the result of
        // mkdirs is not checked, so an existing directory is reused.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
            rootDir = context.getExternalFilesDir(null);
        else
            rootDir = context.getFilesDir();
        File dir = new File(rootDir, "upgrade");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

}
