/*
 * Runs a queue of image or file uploads on the IntentService worker thread, one item at a time,
 * and reports each step back to the caller through a Messenger. A static start method packs the
 * path list, Messenger, compress type, server-type enum and optional params or service name into
 * an Intent. onHandleIntent copies these into fields and loops, calling uploadPhotoToNet for the
 * item at currentPosition. UploadCommonUtil does the transfer and calls the CallBackListener
 * methods here, which send numbered messages through sendMsgWithContent and move or stop the loop
 * by changing currentPosition, isUploading and isUploadStopped. A receiver registered in onCreate
 * passes cancel, pause and resume requests for the current item to the same UploadCommonUtil.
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

import com.belrario.utils.StringUtils;
import com.belrario.widget.commonUpload.entity.ServerTypeEnum;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.commonUpload.listener.CallBackListener;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UploadTxCommonIntentService extends IntentService implements CallBackListener {

    /**
     * Actions handled by UpLoadFileReceiver; a cancel broadcast may carry the UPLOAD_CANCELLED
     * boolean extra, which becomes isUploadCancel.
     */
    public static final String ACTION_UPLOAD_RESUME = "com.jjsoa.broadcast.upload.resume";
    public static final String ACTION_UPLOAD_PAUSE = "com.jjsoa.broadcast.upload.pause";
    public static final String ACTION_UPLOAD_CANCELLED = "com.jjsoa.broadcast.upload.cancel";
    public static final String UPLOAD_CANCELLED = "UPLOAD_CANCELLED";

    /**
     * Index into whichever list is active; it is volatile so that changes made by the callbacks
     * are visible to the loop in onHandleIntent.
     */
    private volatile int currentPosition = 0;
    private List<String> outPicPathLists;
    private List<UploadFile> outFileLists;
    private Messenger messenger;
    private UploadCommonUtil commonUtil;
    /**
     * Chooses the list in use: outFileLists when the Intent set UPLOADFILE, otherwise
     * outPicPathLists.
     */
    private boolean isUploadFile = false;
    private volatile boolean isUploading = false;
    private volatile boolean isUploadStopped = false;
    private boolean isUploadCancel = false;//是否取消上传
    private UpLoadFileReceiver receiver;
    public static final String PHOTOS_PATH_LISTS = "PHOTOS_PATH_LISTS";
    public static final String MESSAGER = "MESSAGER";
    public static final String UPLOADFILE = "UPLOADFILE";

    private ServerTypeEnum typeEnum;
    /**
     * A value of 1 makes uploadPhotoToNet pass 1 as the last mode argument; any other value passes
     * 2.
     */
    private int compressType;
    private HashMap<String, String> mapParams;
    /**
     * Replaced only when an Intent carries a non-empty serviceName, and not reset between Intents,
     * so a later Intent without one keeps the earlier value.
     */
    private String serviceName = "hsl-video";

    /**
     * Image paths go to SEVEN_NIU_CLOUD with no params and the default serviceName.
     */
    public static void startUploadTxService(Context context, List<String> pathLists, Messenger messenger, int compressType) {
        Intent intent = new Intent(context, UploadTxCommonIntentService.class);
        intent.putExtra(PHOTOS_PATH_LISTS, (Serializable) pathLists);
        intent.putExtra(MESSAGER, messenger);
        intent.putExtra("compressType", compressType);
        intent.putExtra("enum", ServerTypeEnum.SEVEN_NIU_CLOUD);

        context.startService(intent);
    }

    /**
     * Same as the next overload, but also overrides serviceName, which is used only for UploadFile
     * entries of type 2.
     */
    public static void startUploadFileTxService(Context context, String serviceName, List<UploadFile> pathLists, Messenger messenger, int compressType) {
        Intent intent = new Intent(context, UploadTxCommonIntentService.class);
        intent.putExtra(UPLOADFILE, true);
        intent.putExtra(PHOTOS_PATH_LISTS, (Serializable) pathLists);
        intent.putExtra(MESSAGER, messenger);
        intent.putExtra("compressType", compressType);
        intent.putExtra("enum", ServerTypeEnum.SEVEN_NIU_CLOUD);
        intent.putExtra("serviceName", serviceName);

        context.startService(intent);
    }

    public static void startUploadFileTxService(Context context, List<UploadFile> pathLists, Messenger messenger, int compressType) {
        Intent intent = new Intent(context, UploadTxCommonIntentService.class);
        intent.putExtra(UPLOADFILE, true);
        intent.putExtra(PHOTOS_PATH_LISTS, (Serializable) pathLists);
        intent.putExtra(MESSAGER, messenger);
        intent.putExtra("compressType", compressType);
        intent.putExtra("enum", ServerTypeEnum.SEVEN_NIU_CLOUD);

        context.startService(intent);
    }

    /**
     * The only starter that sends params and selects COMPANY_SERVER, so mapParams is null for the
     * other three.
     */
    public static void startUploadComService(Context context, List<String> pathLists, Messenger messenger, int compressType, HashMap<String, String> params) {
        Intent intent = new Intent(context, UploadTxCommonIntentService.class);
        intent.putExtra(PHOTOS_PATH_LISTS, (Serializable) pathLists);
        intent.putExtra(MESSAGER, messenger);
        intent.putExtra("params", params);
        intent.putExtra("compressType", compressType);
        intent.putExtra("enum", ServerTypeEnum.COMPANY_SERVER);

        context.startService(intent);
    }

    public UploadTxCommonIntentService() {
        // IntentService uses this name for its worker thread.
        super("PicUploadIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("commonService", "onCreate");
        // One UploadCommonUtil per service instance, shared by uploads and by the receiver's
        // cancel, pause and resume calls.
        commonUtil = new UploadCommonUtil();
        //注册广播
        registerReceiver();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.e("commonService", "onHandleIntent");
        if (intent != null) {
            // Reset for each Intent because one instance can handle several queued Intents in
            // turn.
            currentPosition = 0;
            isUploading = false;
            isUploadStopped = false;
            if (outPicPathLists != null && outPicPathLists.size() > 0) {
                outPicPathLists.clear();
            }
            if (outFileLists != null && outFileLists.size() > 0) {
                outFileLists.clear();
            }
            if (intent.getBooleanExtra(UPLOADFILE, false)) {
                isUploadFile = true;
                outFileLists = (List<UploadFile>) intent.getSerializableExtra(PHOTOS_PATH_LISTS);
            } else {
                isUploadFile = false;
                outPicPathLists = (List<String>) intent.getSerializableExtra(PHOTOS_PATH_LISTS);
            }
            messenger = (Messenger) intent.getExtras().get(MESSAGER);

            typeEnum = (ServerTypeEnum) intent.getSerializableExtra("enum");
            // Falls back to 1 when the extra is missing.
            compressType = intent.getIntExtra("compressType",1);
            mapParams = (HashMap<String, String>) intent.getSerializableExtra("params");
            if (!StringUtils.isEmpty(intent.getStringExtra("serviceName"))){
                serviceName = intent.getStringExtra("serviceName");
            }
            //利用循环方式依次上传
            if (isUploadFile) {
                if (outFileLists != null && outFileLists.size() > 0) {
                    // onHandleIntent stays in this loop on the worker thread until onSuccess moves
                    // currentPosition past the last item, or a failure or cancel stops the upload.
                    // isUploading lets only one upload start at a time, and onSuccess clears it
                    // before the next item.
                    while (currentPosition < outFileLists.size() && !isUploadStopped) {
                        if (!isUploading) {
                            isUploading = true;
                            uploadPhotoToNet();
                        }
                    }
                } else {
                    // Code 1 with the message text as obj[0]; the service is not stopped here.
                    sendMsgWithContent(1, "请至少选择一个文件");
                }
            } else {
                if (outPicPathLists != null && outPicPathLists.size() > 0) {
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

    File targetFile;

    public void uploadPhotoToNet() {
        // For plain image paths type stays 1 and serverPath stays empty, so the type 2 branch is
        // reachable only for UploadFile entries whose file type is 2.
        int type = 1;
        String serverPath = "";
        if (isUploadFile) {
            type = outFileLists.get(currentPosition).getFileType();
            serverPath = outFileLists.get(currentPosition).getPostUrl();
            targetFile = new File(outFileLists.get(currentPosition).getFilePath());
        } else {
            targetFile = new File(outPicPathLists.get(currentPosition));
        }
        // Both halves choose the same method and differ only in the last mode argument, 1 or 2.
        // Example: compressType 2, SEVEN_NIU_CLOUD and an UploadFile of type 2 call
        // uploadFileToTxService with serviceName, its post URL and mode 2.
        if (compressType == 1) {
            if (typeEnum == ServerTypeEnum.COMPANY_SERVER) {
                commonUtil.uploadFileToCompanyServer(this, targetFile, mapParams, this, 1);
            } else {
                if (type == 2) {
                    commonUtil.uploadFileToTxService(this, serviceName,serverPath, targetFile, null, this, 1, type);
                } else {
                    if (isUploadFile) {
                        commonUtil.uploadFileToSevenCloudForFile(this, outFileLists.get(currentPosition), null, this, 1);
                    } else {
                        commonUtil.uploadFileToSevenCloud(this, targetFile, null, this, 1);
                    }
                }
            }
        } else {
            if (typeEnum == ServerTypeEnum.COMPANY_SERVER) {
                commonUtil.uploadFileToCompanyServer(this, targetFile, mapParams, this, 2);
            } else {
                if (type == 2) {
                    commonUtil.uploadFileToTxService(this, serviceName,serverPath, targetFile, null, this, 2, type);
                } else {
                    if (isUploadFile) {
                        commonUtil.uploadFileToSevenCloudForFile(this, outFileLists.get(currentPosition), null, this, 2);
                    } else {
                        commonUtil.uploadFileToSevenCloud(this, targetFile, null, this, 2);
                    }
                }
            }
        }
    }

    /**
     * 发送信息
     *
     * @param typeValue 6-文件上传进度回调    1-没有有效数据    2-上传成功    3-上传失败  4-token
     *                  获取成功   5-token获取失败,不能上传   7-全部上传成功    8-用代码终止文件上传
     * @param obj       传递的文件详细信息
     */
    public void sendMsgWithContent(int typeValue, Object... obj) {
        Log.i("commonService", "typeValue：" + typeValue);
        //1.创建Message传递数据
        Message message = Message.obtain();
        message.what = typeValue;
        // obj[0] is read for every code, so each call must pass at least one argument; codes 2 and
        // 4 also read obj[1].
        message.obj = obj[0];
        //2.判断Message当前是属于哪一个情况
        if (typeValue == 6) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", currentPosition);
            // The percent is a fraction of one. Example: a 2,000,000 byte file at 0.25 gives
            // fileSize 500000 and progress 25.
            bundle.putLong("fileSize", (long) (targetFile.length() * ((double) obj[0])));
            bundle.putInt("progress", Double.valueOf((Double) obj[0] * 100).intValue());
            message.setData(bundle);

        } else if (typeValue == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ((String) obj[0]));
            bundle.putString("skkeyUrl", ((String) obj[1]));
            bundle.putInt("position", currentPosition);
            message.setData(bundle);
        } else if (typeValue == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("token", ((String) obj[0]));
            bundle.putString("domain", ((String) obj[1]));
            bundle.putInt("position", currentPosition);
            message.setData(bundle);
        }
        try {
            // A RemoteException is only printed, and the stop checks below still run.
            messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        //3.停止当前服务
        if (typeValue == 3 || typeValue == 5 || typeValue == 8) {
            isUploadStopped = true;
            stopSelf();
        }
        // Code 7 does not set isUploadStopped; the loop ends instead because onSuccess has already
        // moved currentPosition to the list size.
        if (typeValue == 7) {
            stopSelf();
        }
    }

    //文件上传进度回调
    @Override
    public void intProgress(String key, double percent) {
        Log.i("commonService", "图片上传进度回调：" + percent + "下标：" + currentPosition);
        // Once a cancel broadcast set the flag to true, progress messages are dropped.
        if (!isUploadCancel) {
            sendMsgWithContent(6, percent);
        }
    }

    //文件上传成功回调
    @Override
    public void onSuccess(File file, String resultKey, String skKey) {
        Log.i("commonService", "图片上传成功回调：" + resultKey + "下标：" + currentPosition);
        // The success message is sent before the increment, so it carries the index of the
        // finished item.
        sendMsgWithContent(2, resultKey, skKey);
        currentPosition++;
        if (isUploadFile) {
            // Example: with three items, success at index 2 makes currentPosition 3, sends code 7
            // and leaves isUploading true, so no further upload starts.
            if (currentPosition >= outFileLists.size()) {
                sendMsgWithContent(7, "全部内容已成功上传");
            } else {
                // Clearing the flag lets the waiting loop start the next item.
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

    //文件上传失败回调
    @Override
    public void onFailed(String error) {
        Log.i("commonService", "图片上传失败回调：" + error);
        // A failure counts as a cancel when the flag is set or the error text contains
        // "cancelled"; either way the message code (3 or 8) stops the service.
        if (!isUploadCancel && !error.contains("cancelled")) {
            sendMsgWithContent(3, "图片上传失败,请稍后再试" + "下标：" + currentPosition);
        } else {
            sendMsgWithContent(8, "上传已取消" + "下标：" + currentPosition);
        }
    }

    //token成功获取回调
    @Override
    public void onTokenSuccess(String token, String domain) {
        Log.i("commonService", "token成功获取回调：" + token + "下标：" + currentPosition);
        // Token messages do not advance currentPosition or release isUploading.
        sendMsgWithContent(4, token, domain);
    }

    //token失败回调
    @Override
    public void onTokenFaild(String error) {
        Log.i("commonService", "token获取失败回调：" + error + "下标：" + currentPosition);
        // Code 5 stops the service, which also ends the loop.
        sendMsgWithContent(5, "token获取失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("commonService", "onDestroy");
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
    }

    private void registerReceiver() {
        // Reuses an existing receiver so the same instance is later unregistered in onDestroy.
        if (receiver == null) {
            receiver = new UpLoadFileReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPLOAD_CANCELLED);//取消上传
        filter.addAction(ACTION_UPLOAD_PAUSE);//暂停上传
        filter.addAction(ACTION_UPLOAD_RESUME);//恢复上传
        // A registration error is only printed.
        try {
            registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the outer currentPosition, so each action targets the item being uploaded at that
     * moment.
     */
    class UpLoadFileReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_UPLOAD_CANCELLED:
                    // Without the extra the flag becomes false, so cancelTxUpload still runs but
                    // setCancelled receives false.
                    isUploadCancel = intent.getBooleanExtra(UPLOAD_CANCELLED, false);
                    if (commonUtil != null) {
                        commonUtil.cancelTxUpload(currentPosition);
                        commonUtil.setCancelled(isUploadCancel);
                    }
                    break;
                case ACTION_UPLOAD_PAUSE:
                    if (commonUtil != null) {
                        commonUtil.pauseTxUpload(currentPosition);
                    }
                    break;
                case ACTION_UPLOAD_RESUME:
                    if (commonUtil != null) {
                        commonUtil.resumeTxUpload(currentPosition);
                    }
                    break;
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
