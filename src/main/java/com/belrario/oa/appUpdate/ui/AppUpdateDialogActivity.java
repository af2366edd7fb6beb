/*
 * Shows the update prompt, starts the download and tracks its progress, then offers to install a
 * finished download. The Update comes from the "update" intent extra, and strategy 3 hides the
 * cancel button and blocks the back key. Tapping update starts AppUpdateService with the download
 * URL. AppUpdateEvents reach onEvent, which switches to the UI thread to do one of three things:
 * swap the button row for a progress bar, raise retry dialogs on failure or low memory, or close a
 * non-forced screen when a download starts. On every resume, a file path recorded in
 * AppUpdateDownloadUtil brings up a dialog to install the file or download it again.
 */
package com.belrario.oa.appUpdate.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.appUpdate.entity.Update;
import com.belrario.oa.appUpdate.event.AppUpdateEvent;
import com.belrario.oa.appUpdate.utils.AppInstallUtil;
import com.belrario.oa.appUpdate.utils.AppUpdateDownloadUtil;
import com.belrario.oa.appUpdate.utils.AppUpdateService;
import com.belrario.oa.appUpdate.widget.AppUpdateProgressView;
import com.belrario.oa.utils.AppUpdateUtils;
import com.belrario.utils.TextViewUtils;

import java.io.File;

public class AppUpdateDialogActivity extends BasicFragmentActivity implements View.OnClickListener {

    private TextView tv_tip,tv_ver,tv_content,tv_update,tv_cancel,tv_progress;
    private LinearLayout ll_update;
    private ConstraintLayout cl_progress;
    private Update update;
    /**
     * Only set in initLayout, so it stays false without an Update; it decides back-key blocking,
     * whether START closes the screen, and whether the install dialog can be cancelled.
     */
    private boolean isForce = false;
    private ImageView closedialog;
    private AppUpdateProgressView progress;
    /**
     * Set at the end of onCreate; onEvent ignores events until the views exist and the Update has
     * been read.
     */
    private boolean isCreate = false;
    /**
     * Last progress percentage drawn; START resets it to 0 so the next LOADING event is always
     * drawn.
     */
    private int lastProgress = 0;
    /**
     * Created on the thread that builds the activity, so posted runnables run on the main thread;
     * onPause clears it.
     */
    private final Handler resumeHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update_dialog);
        getIntentData();
        initView();
        isCreate = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from the system installer, checks again after 500 ms
        // for a downloaded file and shows or hides the install dialog.
        resumeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showReinstallApkDialog();
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        // Drops a pending check so the install dialog is not shown while the activity is paused.
        resumeHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * 获取intent数据
     */
    private void getIntentData(){
        Intent intent = getIntent();
        update = (Update) intent.getSerializableExtra("update");
    }

    /**
     * 控件初始化
     */
    private void initView(){
        tv_tip = (TextView)findViewById(R.id.tv_tip);
        tv_ver  = (TextView)findViewById(R.id.tv_ver);
        tv_content  = (TextView)findViewById(R.id.tv_content);
        ll_update = (LinearLayout)findViewById(R.id.ll_update);
        tv_update = (TextView)findViewById(R.id.tv_update);
        closedialog = (ImageView) findViewById(R.id.closedialog);
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        cl_progress = (ConstraintLayout)findViewById(R.id.cl_progress);
        progress  = (AppUpdateProgressView)findViewById(R.id.progress);
        tv_progress  = (TextView)findViewById(R.id.tv_progress);
        TextViewUtils.setBoldText(tv_tip);
        TextViewUtils.setBoldText(tv_ver);
        // Without an Update, the version, description and cancel button keep their layout defaults
        // and isForce stays false.
        if(update != null){
            initLayout();
        }
        initListener();
    }



    /**
     * 界面初始化
     */
    private void initLayout(){
        tv_ver.setText("版本号:  V" + update.getVersionName());
        tv_content.setText(update.getDescription());
        // 强制更新
        if (update.getUpdateStrategy() == 3) {
            // With strategy 3 the cancel button is hidden and onKeyDown swallows back, so neither
            // can dismiss this screen.
            isForce = true;
            tv_cancel.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 事件初始化
     */
    private void initListener(){

        tv_update.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        closedialog.setOnClickListener(this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than back on a forced update marks the current update skipped, then falls
        // through to default handling, which closes the screen for back.
        if (keyCode == KeyEvent.KEYCODE_BACK && isForce) {
            return true;
        }else {
            AppUpdateUtils.getInstance().setSkipCurUpdate(true);
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if(v.getId() == R.id.tv_update){
            // With no Update or no download URL the button does nothing.
            if (update != null && !TextUtils.isEmpty(update.getDownloadUrl())) {
                update();
            }
        }else if(v.getId() == R.id.tv_cancel){
            // Cancel and the close icon both mark the update skipped and close the screen.
            AppUpdateUtils.getInstance().setSkipCurUpdate(true);
            finish();
        }else if(v.getId() == R.id.closedialog){
            AppUpdateUtils.getInstance().setSkipCurUpdate(true);
            finish();
        }
    }

    private void update() {
        // Also called for retries from the failure, low-memory and re-download dialogs; each call
        // starts the service again with the same URL.
        AppUpdateService.startAppUpdateService(this, update.getDownloadUrl());
    }

    /**
     * 软件更新下载过程的进度
     */
    public void onEvent(final AppUpdateEvent event) {

        // Events arriving before onCreate finishes are dropped, since the handler touches views
        // and the Update.
        if (!isCreate){
            return;
        }

        // EventBus's onEvent runs on the posting thread, so view changes move to the UI thread,
        // while the log below runs on the delivering thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppUpdateEvent.LOADING .equals(event.type)){
                    // During loading the close icon appears unless getForceUpdate returns 1, a
                    // separate field from the strategy checked in initLayout.
                    if (update.getForceUpdate() != 1){
                        closedialog.setVisibility(View.VISIBLE);
                    }
                    // Redraws only when progress rises by at least one point or nothing has been
                    // drawn yet: with last 40, an event of 40 is skipped, 41 is drawn, and a drop
                    // to 30 is skipped until START resets lastProgress.
                    if (event.progress - lastProgress >= 1 || lastProgress == 0) {
                        lastProgress = event.progress;
                        // The first drawn event swaps the button row for the progress area; the
                        // visibility checks keep later events from repeating the swap.
                        if (cl_progress.getVisibility() == View.GONE){
                            cl_progress.setVisibility(View.VISIBLE);
                        }
                        if (ll_update.getVisibility() == View.VISIBLE){
                            ll_update.setVisibility(View.GONE);
                        }
                        progress.setCurProgress(event.progress);
                        tv_progress.setText("目前已加载" +event.progress + "%，请您稍等哦～");
                    }
                }else if (AppUpdateEvent.FAIL.equals(event.type)){
                    // On failure, the button row comes back with a retry label, and a
                    // non-cancelable single-button dialog appears whose button restarts the
                    // download through update().
                    tv_update.setText("下载异常，重新安装");
                    cl_progress.setVisibility(View.GONE);
                    ll_update.setVisibility(View.VISIBLE);
                    final BasicMyDialog myDialog = new BasicMyDialog(AppUpdateDialogActivity.this);
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setSingleBtn(true);
                    myDialog.setOkText("继续下载");
                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                    myDialog.setMsg("由于您当前网速较慢，请检查网络或稍后继续下载");
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            myDialog.dismiss();
                            update();
                        }
                    });
                    myDialog.show();
                }else if (AppUpdateEvent.SUCCESS.equals(event.type)){
                }else if (AppUpdateEvent.START.equals(event.type)){
                    // A new download resets the throttle; a non-forced screen closes here, so only
                    // forced updates show progress on this screen.
                    lastProgress = 0;
                    if (!isForce){
                        finish();
                    }
                }else if (AppUpdateEvent.OUT_OF_MEMORY.equals(event.type)){
                    // Low memory: button 1, the ok button, restarts the download; any other value
                    // opens the home screen so memory can be freed, then the dialog is dismissed.
                    final BasicMyDialog myDialog = new BasicMyDialog(AppUpdateDialogActivity.this);
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setOkText("重新安装");
                    myDialog.setCancelText("去清内存");
                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                    myDialog.setMsg("您当前内存不足，请清空内存后再重新安装");
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            // 1: 确定按钮
                            if(which == 1){
                                update();
                            }else{
                                Intent intent=new Intent(Intent.ACTION_MAIN);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                startActivity(intent);
                            }
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }
            }
        });
        // Logs every event, including ones filtered above; String.format uses the default locale,
        // so the decimal separator can vary.
        Log.d("+++dev+++",event.type +event.progress +
                "====速率："+ String.format("%.1f", event.rate)+"MB/s====剩余时间"+event.surplus+"秒");
    }





    /********************安装dialog *************************/
    BasicMyDialog reinstallDialog;

    /**
     * Driven by the delayed resume check. An empty download path hides any install dialog;
     * otherwise a single dialog is built once and reused. Its cancelable flag is fixed from
     * isForce at first build, and onCreate has already set isForce by then. Button 0, re-download,
     * deletes the file, clears the path and restarts the download; any other button installs the
     * file.
     */
    private void showReinstallApkDialog() {
        if (TextUtils.isEmpty(AppUpdateDownloadUtil.get().getFileName())) {
            if (reinstallDialog != null && reinstallDialog.isShowing()) {
                reinstallDialog.dismiss();
            }
            return;
        }
        if (reinstallDialog == null) {
            reinstallDialog = new BasicMyDialog(this);
            reinstallDialog.setCancelable(!isForce);
            reinstallDialog.setEanbleBackKey(true);
            reinstallDialog.setSingleBtn(false);
            reinstallDialog.setOkText("立即安装");
            reinstallDialog.setCancelText("重新下载");
            reinstallDialog.setOkTextColor(Color.parseColor("#E03236"));
            reinstallDialog.setCancelTextColor(Color.parseColor("#666666"));
            reinstallDialog.setMsg("新版本已下载完成！您可立即安装，如遇安装失败，请重新下载");
            reinstallDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 0) {
                        File file = new File(AppUpdateDownloadUtil.get().getFileName());
                        if (file.isFile() && file.exists()) {
                            file.delete();//删除已下载的文件
                        }
                        reinstallDialog.dismiss();
                        // Clearing the path after deleting keeps later resume checks from offering
                        // the deleted file.
                        AppUpdateDownloadUtil.get().setFileName("");
                        update();
                    } else {
                        reinstallDialog.dismiss();
                        reInstallApk();
                    }

                }
            });
        }

        // If it is already showing, it is dismissed and shown again, so repeated resume checks
        // never stack a second copy.
        if (!reinstallDialog.isShowing() ){
            reinstallDialog.show();
        } else {
            reinstallDialog.dismiss();
            reinstallDialog.show();
        }

    }

    /**
     * 重新安装APK
     */
    private void reInstallApk() {

        // An empty path or missing file starts nothing, and a null intent from AppInstallUtil is
        // ignored, leaving the screen as it was.
        if (TextUtils.isEmpty(AppUpdateDownloadUtil.get().getFileName())) {
            return;
        }

        File file = new File(AppUpdateDownloadUtil.get().getFileName());
        if (file.exists()) {
            Intent install = AppInstallUtil.getInstance().install(this, AppUpdateDownloadUtil.get().getFileName());
            if (install != null) {
                startActivity(install);
            }

        }

    }


}
