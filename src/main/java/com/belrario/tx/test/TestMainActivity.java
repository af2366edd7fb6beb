/*
 * Test screen that picks a video file, can also take an album image path, and hands both to the
 * upload intent service. Flow: onClick opens the picker, onActivityResult stores the resolved
 * path, and upload builds the file list for the service. The service reports back through a
 * Messenger wrapping CommonHandler, which writes results and progress into the two views. Pause,
 * resume and cancel go out as broadcasts carrying only an action, so they are not tied to this
 * activity instance.
 */
package com.belrario.tx.test;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.tx.utils.FileUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.commonUpload.UploadTxCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.ralravik.basicentity.esfEntity.PhotoInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TestMainActivity extends Activity implements View.OnClickListener {
    private static final String TAG = TestMainActivity.class.getName();

    public static final int REQUESTCODE = 1;

    /**
     * Shares its value with REQUESTCODE. Permission results arrive in a separate callback from
     * onActivityResult, so the two do not clash.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private TextView mResultMsg;
    private ProgressBar mProgress;
    private String mVideoPath, mImgPath;

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * onActivityResult reads a serialized PhotoInfo list under "uploadImages" for this code and
     * keeps only the first entry's path.
     */
    public final int RESULT_FM_FROM_ALBUM_CODE = 10005;
    /**
     * Created with the activity, so messages from the upload service are handled on the thread
     * that created it.
     */
    private CommonHandler commonHandler = new CommonHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When launched with the brought-to-front flag, this instance finishes before inflating
        // its layout, so no views are bound.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.d(TAG, "brought to front");
            finish();
            return;
        }
        setContentView(R.layout.activity_main_test);
        mResultMsg = (TextView) this.findViewById(R.id.resultMsg);
        mProgress = (ProgressBar) this.findViewById(R.id.progressBar);

    }




    /**
     * Returns false only when the write permission is missing and a request was just issued, whose
     * answer arrives asynchronously. Any exception is logged and the method returns true.
     */
    public boolean verifyStoragePermissions() {
        try {
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.choose_file) {
            // The picker opens right away; it does not wait for the permission answer.
            verifyStoragePermissions();
            chooseFile();
        } else if (id == R.id.upload) {
            upload();
        } else if (id == R.id.resume) {
            // The resume, pause and cancel broadcasts carry no extras, so every receiver
            // registered for the action reacts.
            Intent resume = new Intent();
            resume.setAction("com.jjsoa.broadcast.upload.resume");
            sendBroadcast(resume);
        } else if (id == R.id.pause) {
            Intent pause = new Intent();
            pause.setAction("com.jjsoa.broadcast.upload.pause");
            sendBroadcast(pause);
        } else if (id == R.id.cancel) {
            Intent cancel = new Intent();
            cancel.setAction("com.jjsoa.broadcast.upload.cancel");
            sendBroadcast(cancel);
        }
    }

    private void upload() {
        List<UploadFile> uploadFileList = new ArrayList<>();
        // A video path is required. Without one, a toast is shown and the method returns before
        // the image is considered or the service started.
        if (!TextUtils.isEmpty(mVideoPath)) {
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFilePath(mVideoPath);
            // 2: video
            uploadFile.setFileType(2);
            uploadFile.setPostUrl("http://test");
            uploadFileList.add(uploadFile);
        } else {
            ToastUtil.showSingletonToast("请上传视频");
            return;
        }

        // The image is optional and, unlike the video, gets no post URL.
        if (!TextUtils.isEmpty(mImgPath)) {
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFilePath(mImgPath);
            // 1: picture
            uploadFile.setFileType(1);
            uploadFileList.add(uploadFile);
        }
        // The Messenger lets the service send Message objects that land in
        // CommonHandler.handleMessage.
        UploadTxCommonIntentService.startUploadFileTxService(this, "hsl-video", uploadFileList, new Messenger(commonHandler), 1);
    }

    private void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, null), REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE:
                if (resultCode == RESULT_OK) {
                    Uri fileUri = data.getData();
                    Log.d(TAG, "File Uri: " + fileUri.toString());
                    // The chosen content URI is resolved to a file path and always stored as the
                    // video path, since the picker accepts any type.
                    mVideoPath = FileUtils.getRealPathFromUri(this, fileUri);
                    Log.d(TAG, "File Path: " + mVideoPath);
                }
                break;
            case RESULT_FM_FROM_ALBUM_CODE:
                if (data == null) {
                    return;
                }
                // Returns early on a missing intent or an empty list, leaving any previous
                // mImgPath unchanged.
                List<PhotoInfo> list = (ArrayList<PhotoInfo>) data.getSerializableExtra("uploadImages");
                if (list == null || list.size() == 0) {
                    return;
                }
                mImgPath = list.get(0).getPath_absolute();
                break;
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued messages do not keep a
     * finished activity alive.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<TestMainActivity> mActivity;

        public CommonHandler(TestMainActivity activity) {
            mActivity = new WeakReference<TestMainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected, the message is ignored.
            TestMainActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // 2 shows the "url" extra, 3 and 5 show fixed error text, and 6 moves the progress
            // bar. Other codes are ignored.
            switch (msg.what) {
                case 2:
                    Bundle bundle = msg.getData();
                    String url = bundle.getString("url");
                    String skkeyUrl = bundle.getString("skkeyUrl");
                    int position = bundle.getInt("position");
                    activity.mResultMsg.setText(url);
                    break;
                case 3:
                    activity.mResultMsg.setText("errorMsg");
                    break;
                case 5:
                    activity.mResultMsg.setText("errorMsg");
                    break;
                case 6:
                    Bundle progress = msg.getData();
                    int pro = progress.getInt("progress");
                    int pos = progress.getInt("position");
                    // The "progress" int is passed straight to the bar, so its scale must match
                    // the bar's max.
                    activity.mProgress.setProgress(pro);
                    break;
                default:
                    break;
            }

        }
    }


}
