/*
 * Uploads a list of local images, or of described files, one at a time on the IntentService worker
 * thread to the server type named in the start intent, and reports each step to the caller's
 * Messenger. The static starters pack the list, Messenger, compression type and server type into
 * the intent, and onHandleIntent unpacks them. It then polls until every item is done or the
 * upload stops. UploadCommonUtil performs each upload and calls back into this class, whose
 * callbacks advance currentPosition, release the next upload or stop the run. A receiver
 * registered in onCreate forwards cancel broadcasts to UploadCommonUtil.
 */
package com.belrario.widget.commonUpload;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.belrario.widget.commonUpload.entity.ServerTypeEnum;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.commonUpload.listener.CallBackListener;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UploadCommonIntentService extends IntentService implements CallBackListener {
    /**
     * Extra key for both list kinds: it holds List<String> image paths, or List<UploadFile> when
     * the UPLOADFILE flag is true.
     */
    public static final String PHOTOS_PATH_LISTS = "PHOTOS_PATH_LISTS";
    public static final String MESSAGER = "MESSAGER";
    public static final String UPLOADFILE = "UPLOADFILE";
    private ServerTypeEnum typeEnum;
    private UploadCommonUtil commonUtil;
    /**
     * Index of the item being uploaded. Only onSuccess advances it and onHandleIntent resets it,
     * and it is volatile so the polling loop sees writes made by the callbacks.
     */
    private volatile int currentPosition = 0;
    private List<String> outPicPathLists;
    private List<UploadFile> outFileLists;
    private Messenger messenger;
    private int compressType;
    private HashMap<String, String> mapParams;
    /**
     * File of the current item, kept so progress messages can scale its length by the uploaded
     * fraction.
     */
    File targetFile;
    private boolean isUploadFile = false;

    /**
     * True while one item's upload is in flight, and the loop starts another only after onSuccess
     * sets it back to false.
     */
    private volatile boolean isUploading = false;
    /**
     * Set by the stopping message types 3, 5 and 8 to end the polling loop in onHandleIntent.
     */
    private volatile boolean isUploadStopped = false;
    public static final String UPLOAD_CANCELLED = "UPLOAD_CANCELLED";
    public static final String ACTION_UPLOAD_CANCELLED = "com.jjsoa.broadcast.upload.cancel";
    /**
     * Holds whatever the last cancel broadcast set, because onHandleIntent does not reset it
     * between intents.
     */
    private boolean isUploadCancel = false;
    private UpLoadFileReceiver receiver;

    public UploadCommonIntentService() {
        super("PicUploadIntentService");
    }

    /**
     * qiniu
     *
     * @param context
     * @param list
     * @param messenger
     */
    public static void startUploadQiNiuService(Context context, List<String> list, Messenger messenger, int compressType) {
        Intent intent = new Intent(context, UploadCommonIntentService.class);
        // The list must also implement Serializable, such as ArrayList, or this cast throws
        // ClassCastException.
        intent.putExtra(PHOTOS_PATH_LISTS, (Serializable) list);
        intent.putExtra(MESSAGER, messenger);
        intent.putExtra("compressType", compressType);
        // Cloud starters put no params extra, so onHandleIntent reads mapParams as null for them.
        intent.putExtra("enum", ServerTypeEnum.SEVEN_NIU_CLOUD);
        context.startService(intent);
    }

    public static void startUploadFileQiNiuService(Context context, List<UploadFile> list, Messenger messenger, int compressType) {
        Intent intent = new Intent(context, UploadCommonIntentService.class);
        // Marks the list as UploadFile objects, so onHandleIntent reads it into outFileLists
        // instead of the path list.
        intent.putExtra(UPLOADFILE, true);
        intent.putExtra(PHOTOS_PATH_LISTS, (Serializable) list);
        intent.putExtra(MESSAGER, messenger);
        intent.putExtra("compressType", compressType);
        intent.putExtra("enum", ServerTypeEnum.SEVEN_NIU_CLOUD);
        context.startService(intent);
    }

    /**
     * company
     *
     * @param context
     * @param list
     * @param messenger
     */
    public static void startUploadComService(Context context, List<String> list, Messenger messenger, int compressType, HashMap<String, String> mapParams) {
        Intent intent = new Intent(context, UploadCommonIntentService.class);
        intent.putExtra(PHOTOS_PATH_LISTS, (Serializable) list);
        intent.putExtra(MESSAGER, messenger);
        intent.putExtra("params", mapParams);
        intent.putExtra("compressType", compressType);
        intent.putExtra("enum", ServerTypeEnum.COMPANY_SERVER);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("commonService", "onCreate");
        // Created once per service instance and shared by every intent it handles, and the
        // receiver needs it to forward cancel requests.
        commonUtil = new UploadCommonUtil();
        // Registered here and unregistered in onDestroy, so cancel broadcasts reach this instance
        // for its whole life.
        registerReceiver();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.e("commonService", "onHandleIntent");
        if (intent != null) {
            // Per-intent state is reset because an IntentService can handle several queued intents
            // on the same instance.
            currentPosition = 0;
            isUploading = false;
            isUploadStopped = false;
            if (outPicPathLists != null && outPicPathLists.size() > 0) {
                outPicPathLists.clear();
            }
            if (outFileLists != null && outFileLists.size() > 0) {
                outFileLists.clear();
            }
            // This flag decides which list type PHOTOS_PATH_LISTS holds and which branch below
            // runs.
            boolean booleanExtra = intent.getBooleanExtra(UPLOADFILE, false);
            if (booleanExtra) {
                isUploadFile = true;
                outFileLists = (List<UploadFile>) intent.getSerializableExtra(PHOTOS_PATH_LISTS);
            } else {
                isUploadFile = false;
                outPicPathLists = (List<String>) intent.getSerializableExtra(PHOTOS_PATH_LISTS);
            }

            messenger = (Messenger) intent.getExtras().get(MESSAGER);
            typeEnum = (ServerTypeEnum) intent.getSerializableExtra("enum");
            // Defaults to 1 when absent, and uploadPhotoToNet treats 1 as mode 1 and any other
            // value as mode 2.
            compressType = intent.getIntExtra("compressType", 1);
            // Null unless the service was started by startUploadComService.
            mapParams = (HashMap<String, String>) intent.getSerializableExtra("params");

            if (isUploadFile) {
                if (outFileLists != null && outFileLists.size() > 0) {
                    // Repeats until the callbacks move currentPosition past the end, or a failure or
                    // cancel stops the upload. isUploading keeps one upload in flight, and
                    // onSuccess clears it so the next one starts.
                    while (currentPosition < outFileLists.size() && !isUploadStopped) {
                        if (!isUploading) {
                            isUploading = true;
                            uploadPhotoToNet();
                        }
                    }
                } else {
                    // Type 1 reports an empty or missing list, and nothing is uploaded for this
                    // intent.
                    sendMsgWithContent(1, "请至少选择一个文件");
                }
            } else {
                if (outPicPathLists != null && outPicPathLists.size() > 0) {
                    // Same polling as the file branch, over the image path list.
                    while (currentPosition < outPicPathLists.size() && !isUploadStopped) {
                        if (!isUploading) {
                            isUploading = true;
                            uploadPhotoToNet();
                        }
                    }
                } else {
                    sendMsgWithContent(1, "请至少选择一张图片");
                }
            }
        }
    }

    /**
     * Starts the upload of the item at currentPosition. The result comes back later through this
     * class's callback methods, which decide whether the loop goes on.
     */
    public void uploadPhotoToNet() {
        if (isUploadFile) {
            // File items are passed whole to the cloud upload below, but the company server
            // receives only the File built from their path.
            targetFile = new File(outFileLists.get(currentPosition).getFilePath());
        } else {
            targetFile = new File(outPicPathLists.get(currentPosition));
        }

        // compressType 1 passes mode 1 to UploadCommonUtil, and any other value, such as 0 or 3,
        // passes mode 2.
        if (compressType == 1) {
            if (typeEnum == ServerTypeEnum.COMPANY_SERVER) {
                commonUtil.uploadFileToCompanyServer(this, targetFile, mapParams, this, 1);
            } else {
                if (isUploadFile) {
                    commonUtil.uploadFileToSevenCloudForFile(this, outFileLists.get(currentPosition), null, this, 1);
                } else {
                    commonUtil.uploadFileToSevenCloud(this, targetFile, null, this, 1);
                }
            }
        } else {
            if (typeEnum == ServerTypeEnum.COMPANY_SERVER) {
                commonUtil.uploadFileToCompanyServer(this, targetFile, mapParams, this, 2);
            } else {
                if (isUploadFile) {
                    commonUtil.uploadFileToSevenCloudForFile(this, outFileLists.get(currentPosition), null, this, 2);
                } else {
                    commonUtil.uploadFileToSevenCloud(this, targetFile, null, this, 2);
                }
            }
        }
    }

    /**
     * Sends one Message whose what is typeValue and whose obj is the first argument, so at least
     * one argument is required. Types 2, 4 and 6 also attach a Bundle. Types 3, 5 and 8 stop both
     * the upload and the service, and type 7 stops the service after the last success.
     */
    public void sendMsgWithContent(int typeValue, Object... objects) {
        Log.i("commonService", "typeValue：" + typeValue);
        Message msgUpdateContent = Message.obtain();
        msgUpdateContent.what = typeValue;
        msgUpdateContent.obj = objects[0];
        if (typeValue == 6) {
            // upload progress
            Bundle bundle = new Bundle();
            bundle.putInt("position", currentPosition);
            // objects[0] must be a Double fraction: a 200000-byte file at 0.25 gives fileSize
            // 50000 and progress 25.
            bundle.putLong("fileSize", (long) (targetFile.length() * (double) objects[0]));
            bundle.putInt("progress", new Double((double) objects[0] * 100).intValue());
            msgUpdateContent.setData(bundle);
        } else if (typeValue == 2) {
            // single upload succeeded
            Bundle bundle = new Bundle();
            // Type 2 needs two arguments, and objects[1] throws ArrayIndexOutOfBoundsException if
            // only one is passed.
            bundle.putString("url", (String) objects[0]);
            bundle.putString("skkeyUrl", (String) objects[1]);
            bundle.putInt("position", currentPosition);
            msgUpdateContent.setData(bundle);
        } else if (typeValue == 4) {
            // token obtained
            Bundle bundle = new Bundle();
            bundle.putString("token", (String) objects[0]);
            bundle.putString("domain", (String) objects[1]);
            bundle.putInt("position", currentPosition);
            msgUpdateContent.setData(bundle);
        }

        // A RemoteException is only logged, so a dead client does not interrupt the upload.
        try {
            messenger.send(msgUpdateContent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // isUploadStopped is set before stopSelf so the polling loop in onHandleIntent exits.
        if (typeValue == 3 || typeValue == 5 || typeValue == 8) {
            isUploadStopped = true;
            stopSelf();
        }
        // Reached only after the last item succeeds, and the loop then exits because
        // currentPosition equals the list size.
        if (typeValue == 7) {
            //成功关闭service
            stopSelf();
        }
    }


    @Override
    public void intProgress(String key, double percent) {
        Log.i("commonService", "图片上传进度回调：" + percent + "下标：" + currentPosition);
        // Progress is suppressed once a cancel broadcast has set the flag, while success and
        // failure still report.
        if (!isUploadCancel) {
            sendMsgWithContent(6, percent);
        }
    }

    @Override
    public void onSuccess(File file, String filePath, String bigPhoto) {
        Log.i("commonService", "图片上传成功回调：" + filePath + "下标：" + currentPosition);
        sendMsgWithContent(2, filePath, bigPhoto);
        currentPosition++;
        if (isUploadFile) {
            if (currentPosition >= outFileLists.size()) {
                sendMsgWithContent(7, "全部内容已成功上传");
            } else {
                isUploading = false;
            }
        } else {
            if (currentPosition >= outPicPathLists.size()) {
                sendMsgWithContent(7, "全部内容已成功上传");
            } else {
                isUploading = false;
            }
        }
    }

    @Override
    public void onFailed(String message) {
        Log.i("commonService", "图片上传失败回调：" + message);
        // A cancel is recognised by the broadcast flag or by "cancelled" in the message, and it
        // sends type 8. Other failures send type 3, and both end the run.
        if (isUploadCancel || message.contains("cancelled")) {
            sendMsgWithContent(8, "上传已取消下标：" + currentPosition);
        } else {
            sendMsgWithContent(3, "图片上传失败,请稍后再试下标：" + currentPosition);
        }
    }

    @Override
    public void onTokenSuccess(String token, String domiain) {
        Log.i("commonService", "token成功获取回调：" + token + "下标：" + currentPosition);
        // Type 4 only reports the token and domain and leaves the upload state unchanged.
        sendMsgWithContent(4, token, domiain);
    }

    @Override
    public void onTokenFaild(String message) {
        Log.i("commonService", "token获取失败回调：" + message + "下标：" + currentPosition);
        // Type 5 stops the upload and ends the polling loop.
        sendMsgWithContent(5, "token获取失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("commonService", "onDestroy");
        // Balances the registration made in onCreate.
        unregisterReceiver(receiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, and results return through the Messenger from the
        // start intent.
        return null;
    }

    /**
     * An inner class, so it can write isUploadCancel and reach the running service's commonUtil.
     */
    class UpLoadFileReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_UPLOAD_CANCELLED:
                    // A missing extra reads as false, which clears the cancel flag.
                    isUploadCancel = intent.getBooleanExtra(UPLOAD_CANCELLED, false);
                    if (commonUtil != null) {
                        commonUtil.setCancelled(isUploadCancel);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reuses an existing receiver object, and a registration error is only logged.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new UpLoadFileReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPLOAD_CANCELLED);
        try {
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
