/*
 * Full-screen camera screen that takes either a photo or a video and hands it on to an editor
 * before returning anything. Options come from the launch intent extras, and defaults in onCreate
 * fill in any that are missing. The camera view is resumed only after storage, audio and camera
 * permissions are granted. A captured photo is saved and opened in an image editor loaded by class
 * name (PIC_EFFECT). A recorded video goes to VideoEffect (VIDEO_EFFECT). onActivityResult turns
 * the editor's outputPath into this activity's own result, tagged "video" or "image", and then
 * finishes.
 */
package com.belrario.videorecord;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.belrario.base.activity.BaseActivity;
import com.belrario.common.R;
import com.belrario.utils.ToastUtil;
import com.belrario.videoeffect.VideoEffect;
import com.belrario.videorecord.listener.ClickListener;
import com.belrario.videorecord.listener.ErrorListener;
import com.belrario.videorecord.listener.JCameraListener;
import com.belrario.videorecord.util.FileUtil;

import java.io.File;

/**
 * 自定义相机录像界面
 */
public class VideoRecordActivity extends BaseActivity
{

    /**
     * Request codes dispatched on in onRequestPermissionsResult and onActivityResult, so they must
     * stay distinct from each other.
     */
    private final int GET_PERMISSION_REQUEST = 100;
    private final int VIDEO_EFFECT = 101;
    private final int PIC_EFFECT = 102;

    private JCameraView jCameraView;

    /**
     * Gates jCameraView.onResume. It is set by getPermissions, and by the permission callback once
     * every permission is granted.
     */
    private boolean granted = false;

    private boolean isNeedCompress = false;

    /**
     * Starts without a result and without extras, so every option falls back to the defaults read
     * in onCreate.
     */
    public static void startActivity(Context context)
    {

        context.startActivity(new Intent(context, VideoRecordActivity.class));

    }


    public static void startActivityForResult(Activity activity, int requestCode)
    {

        activity.startActivityForResult(new Intent(activity, VideoRecordActivity.class), requestCode);

    }

    /**
     * Sets only the compression flag; the other options take their onCreate defaults.
     */
    public static void startActivityForResult(Activity activity, int requestCode, boolean isNeedCompress)
    {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra("isNeedCompress", isNeedCompress);
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * The two long parameters are stored under "minCutDuration" and "maxCutDuration" in that
     * order, and max under "maxCountRange". These keys must match the ones read in onCreate.
     */
    public static void startActivityForResult(Activity activity, int requestCode, boolean isNeedCompress,
                                              int buttonState, long jcameralistener, long jcameltime, int max) {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra("isNeedCompress", isNeedCompress);
        intent.putExtra("buttonState", buttonState);
        intent.putExtra("minCutDuration", jcameralistener);
        intent.putExtra("maxCutDuration", jcameltime);
        intent.putExtra("maxCountRange", max);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 录像参数
     */
    private int buttonState;
    /**
     * Read from the intent in onCreate and forwarded unchanged to VideoEffect when a recording
     * succeeds.
     */
    long minCutDuration;
    long maxCutDuration;
    int maxCountRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        // Each extra has a default for when it is absent: no compression, buttonState 259, cut
        // durations 3000 and 10 * 1000, and a count range of 10.
        isNeedCompress = getIntent().getBooleanExtra("isNeedCompress", false);
        buttonState = getIntent().getIntExtra("buttonState", 259);
        minCutDuration = getIntent().getLongExtra("minCutDuration", 3000);
        maxCutDuration = getIntent().getLongExtra("maxCutDuration", 10 * 1000);
        maxCountRange = getIntent().getIntExtra("maxCountRange", 10);
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        jCameraView.setFeatures(buttonState);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "JCamera");

        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                Log.i("JCameraView", "bitmap = " + bitmap.getWidth());
                String imagePath = FileUtil.saveBitmap("small_video", bitmap);
                try {
                    // The editor class is looked up by name at run time, so there is no
                    // compile-time dependency on it. If it is absent, the exception is printed and
                    // the activity stays open without a result.
                    Class clazz = Class.forName("com.netease.nim.uikit.session.activity.IMGEditActivity");
                    Intent intent = new Intent(VideoRecordActivity.this, clazz);
                    intent.putExtra("imagePath", "" + imagePath);
                    // The editor receives the saved file path under "imagePath" and the string
                    // "nor" under "types".
                    intent.putExtra("types", "nor");
                    startActivityForResult(intent, PIC_EFFECT);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // A null or empty URL is ignored and the user stays on the camera.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // The recorded file is passed on with the original deleted after editing. The
                // editor's answer comes back to onActivityResult under VIDEO_EFFECT.
                VideoEffect.getInstance()
                        .setMaxCountRange(maxCountRange) // 设置选择视频的最大个数
                        .setMinCutDuration(minCutDuration) // 视频最小剪辑时长
                        .setMaxCutDuration(maxCutDuration) // 视频最大剪辑时长
                        .setNeedCompress(isNeedCompress) // 是否需要压缩
                        .setDeleteOriginalVideo(true)
                        .setVideoPath(url)
                        .start(VideoRecordActivity.this, VIDEO_EFFECT);
            }
        });
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Log.d("CJT", "camera error");
                Intent intent = new Intent();
                // A camera error finishes with result code 103 rather than RESULT_OK, so the
                // caller can tell it apart from a cancel.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // An audio permission failure only shows a toast; the activity stays open.
                ToastUtil.showSingletonToasts("录音权限获取失败");
            }
        });

        //JCameraView监听
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        //权限判断
        getPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //全屏显示
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* 隐藏虚拟按键(导航栏)有效 */);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While permissions are pending the camera stays paused; the permission callback resumes
        // it instead.
        if (granted)
            jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    private void getPermissions() {
        // Runtime permission checks apply from API 23; older versions grant permissions at
        // install, so the camera can start at once.
        if (Build.VERSION.SDK_INT >= 23) {
            //校验是否已具有模块权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
                // The request is answered asynchronously, so the camera stays off until
                // onRequestPermissionsResult runs.
                granted = false;
            } else {

                //具有拍照权限，直接调用相机
                granted = true;
            }
        } else {
            granted = true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            // grantResults follows the order of the requested array: storage, audio, camera. An
            // empty array leaves granted false and the camera off.
            if (grantResults.length >= 1) {
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;
                int recordPermissionResult = grantResults[1];
                boolean recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED;
                int cameraPermissionResult = grantResults[2];
                boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;
                // Counts the denied permissions. For example, if only audio is denied the count is
                // 1, so a toast is shown and the activity finishes.
                int sum = 0;
                sum = writeGranted ? sum : sum + 1;
                sum = recordPermissionGranted ? sum : sum + 1;
                sum = cameraPermissionGranted ? sum : sum + 1;
                if (sum != 0) {//权限有没成功的
                    Toast toast = Toast.makeText(this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT);
                    toast.show();
                    finish();

                } else {
                    granted = true;
                    // The camera is resumed here directly, because the activity's onResume skipped
                    // it while granted was false.
                    jCameraView.onResume();
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled editor, are ignored and leave the user
        // on the camera.
        if (resultCode == RESULT_OK) {
            String outputPath;
            if (requestCode == VIDEO_EFFECT) {
                if (data != null) {
                    outputPath = data.getStringExtra("outputPath");
                    // A missing or empty outputPath also keeps the activity open.
                    if (!TextUtils.isEmpty(outputPath)) {
                        Intent intent = new Intent();
                        intent.putExtra("outputPath", outputPath);
                        // "type" tells the caller whether outputPath is a video or an image.
                        intent.putExtra("type", "video");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } else if (requestCode == PIC_EFFECT) {
                if (data != null) {
                    outputPath = data.getStringExtra("outputPath");
                    if (!TextUtils.isEmpty(outputPath)) {
                        Intent intent = new Intent();
                        intent.putExtra("outputPath", outputPath);
                        intent.putExtra("type", "image");
                        // The editor's "oldPath" extra is passed through unchanged, and may be
                        // null.
                        intent.putExtra("oldPath", data.getStringExtra("oldPath"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }
}
