package com.belrario.oa.minapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import com.alibaba.fastjson.JSON;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.belrario.basicui.widget.ImagePicker.utils.MediaFileUtil;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.bean.BusinessLicenseResult;
import com.belrario.config.HostManage;
import com.belrario.approval.entity.UploadPicVideoEntity;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.GetPathFromUri4kitkat;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class BasicMinAppActivity extends OCRBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    protected String path;
    private ValueCallback<Uri> mUploadCallbackBelow;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    protected WebView webView;
    private String voicTarget;

    /**
     * 上传结果回调的js函数名称
     */
    String callbackName;
    private List<String> imageList;
    String errorStr = "";
    String finalErrorStr = "";
    private CommonHandler commonHandler = new CommonHandler(this);
    private List<UploadPicVideoEntity> uploadPicVideoList = new ArrayList<>();
    private List<UploadFile> uploadFiles = new ArrayList<>();
    private int fileMaxSize = 50;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && intent != null) {
            String baiduInfo = intent.getStringExtra("baiduInfo");
            if (!TextUtils.isEmpty(baiduInfo)) {
                String callback = intent.getStringExtra("callback");
                final String finalBaiduInfo = baiduInfo;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(callback)) {
                            webView.loadUrl("javascript:" + callback + "(" + finalBaiduInfo + ")");
                        }
                    }
                });
            } else {

                String callback = intent.getStringExtra("callback");
                String callbackData = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(callbackData)) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(callback)) {
                                webView.loadUrl("javascript:" + callback + "(" + callbackData + ")");
                            }
                        }
                    });
                } else {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(callback)) {
                                webView.loadUrl("javascript:" + callback + "()");
                            }
                        }
                    });
                }

            }

        } else if (requestCode == 100) {
            if (null != mUploadCallbackBelow) {
                chooseBelow(resultCode, intent);
            } else if (null != mUploadCallbackAboveL) {
                chooseAbove(resultCode, intent);
            } else {
                ToastUtil.showSingletonToast("发生错误");
            }

        } else if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                String outputPath = intent.getStringExtra("outputPath");
                String type = intent.getStringExtra("type");
                String callBack = intent.getStringExtra("callBack");
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                imageList.add(outputPath);
                if (!TextUtils.isEmpty(callBack)) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("filePath", outputPath);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            webView.loadUrl("javascript:" + callBack + "(" + object.toString() + ")");
                        }
                    });
                }


            }
        } else if (requestCode == 10005) {
            if (mUploadCallbackBelow == null && mUploadCallbackAboveL == null) {
                return;
            }
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                if (resultCode == -1) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadCallbackBelow != null) {
                if (resultCode == -1) {
                    mUploadCallbackBelow.onReceiveValue(result);
                    mUploadCallbackBelow = null;
                } else {
                    mUploadCallbackBelow.onReceiveValue(Uri.EMPTY);
                    mUploadCallbackBelow = null;
                }
            }
        } else if (requestCode == 10006 && resultCode == Activity.RESULT_OK) {
            String outputPath = intent.getStringExtra("outputPath");
            String type = intent.getStringExtra("type");

            if (!TextUtils.isEmpty(outputPath)) {
                if ((int) CommonUtils.getFileSize(outputPath) > fileMaxSize) {
                    errorStr = "请选择" + fileMaxSize + "M以内的文件";
                    uploadData();
                } else {
                    errorStr = "";
                    if (uploadFiles == null) {
                        uploadFiles = new ArrayList<>();
                    } else {
                        uploadFiles.clear();
                    }
                    if ("video".equals(type)) {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(2);
                        uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(outputPath);
                        uploadFiles.add(uploadFile);
                    } else {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(1);
                        uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(outputPath);
                        uploadFiles.add(uploadFile);
                    }

                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        showProgressDialog(0, "开始上传...");
                        if (uploadPicVideoList == null) {
                            uploadPicVideoList = new ArrayList<>();
                        } else {
                            uploadPicVideoList.clear();
                        }
                        UploadCommonIntentService.startUploadFileQiNiuService(
                                BasicMinAppActivity.this, uploadFiles, new Messenger(commonHandler), 1);
                    }

                }

            }

        }else if (requestCode == 10009 && resultCode == Activity.RESULT_OK) {
            String outputPath = intent.getStringExtra("outputPath");
            String type = intent.getStringExtra("type");

            if (!TextUtils.isEmpty(outputPath)) {
                if ((int) CommonUtils.getFileSize(outputPath) > fileMaxSize) {
                    errorStr = "请选择" + fileMaxSize + "M以内的文件";
                    uploadData();
                } else {
                    errorStr = "";
                    if (uploadFiles == null) {
                        uploadFiles = new ArrayList<>();
                    } else {
                        uploadFiles.clear();
                    }
                    if ("video".equals(type)) {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(2);
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(outputPath);
                        uploadFiles.add(uploadFile);
                    } else {
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(1);
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(outputPath);
                        uploadFiles.add(uploadFile);
                    }

                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        showProgressDialog(0, "开始上传...");
                        if (uploadPicVideoList == null) {
                            uploadPicVideoList = new ArrayList<>();
                        } else {
                            uploadPicVideoList.clear();
                        }
                        uploadHtPic();
                    }

                }

            }

        }
        else if (requestCode == 10008 && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                ArrayList<String> selectItems = intent
                        .getStringArrayListExtra("selectItems");
                if (uploadFiles == null) {
                    uploadFiles = new ArrayList<>();
                } else {
                    uploadFiles.clear();
                }
                if (selectItems != null && selectItems.size() > 0) {
                    for (String imagePath : selectItems) {

                        if ((int) CommonUtils.getFileSize(imagePath) > fileMaxSize) {
                            errorStr = "请选择" + fileMaxSize + "M以内的文件";
                            uploadData();
                        } else {
                            errorStr = "";
                            UploadFile uploadFile = new UploadFile();
                            if (MediaFileUtil.isVideoFileType(imagePath)) {
                                uploadFile.setFileType(2);
                            } else
                                uploadFile.setFileType(1);
                            uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
                            uploadFile.setPost(true);
                            uploadFile.setFilePath(imagePath);
                            uploadFiles.add(uploadFile);
                        }

                    }
                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        showProgressDialog(0, "开始上传...");
                        if (uploadPicVideoList == null) {
                            uploadPicVideoList = new ArrayList<>();
                        } else {
                            uploadPicVideoList.clear();
                        }
                        UploadCommonIntentService.startUploadFileQiNiuService(
                                BasicMinAppActivity.this, uploadFiles, new Messenger(commonHandler), 1);
                    }
                }
            }
        }else if (requestCode == 10010 && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                ArrayList<String> selectItems = intent
                        .getStringArrayListExtra("selectItems");
                if (uploadFiles == null) {
                    uploadFiles = new ArrayList<>();
                } else {
                    uploadFiles.clear();
                }
                if (selectItems != null && selectItems.size() > 0) {
                    for (String imagePath : selectItems) {

                        if ((int) CommonUtils.getFileSize(imagePath) > fileMaxSize) {
                            errorStr = "请选择" + fileMaxSize + "M以内的文件";
                            uploadData();
                        } else {
                            errorStr = "";
                            UploadFile uploadFile = new UploadFile();
                            if (MediaFileUtil.isVideoFileType(imagePath)) {
                                uploadFile.setFileType(2);
                            } else
                                uploadFile.setFileType(1);
                            uploadFile.setPost(true);
                            uploadFile.setFilePath(imagePath);
                            uploadFiles.add(uploadFile);
                        }

                    }
                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        showProgressDialog(0, "开始上传...");
                        if (uploadPicVideoList == null) {
                            uploadPicVideoList = new ArrayList<>();
                        } else {
                            uploadPicVideoList.clear();
                        }
                        uploadHtPic();
                    }
                }
            }
        } else if (requestCode == 10007 && resultCode == Activity.RESULT_OK) {
            if (null != intent && intent.getData() != null) {
                Uri uri = intent.getData();
                String path = GetPathFromUri4kitkat.getPath(this, uri);
                if (!TextUtils.isEmpty(path)) {
                    if ((int) CommonUtils.getFileSize(path) > fileMaxSize) {
                        errorStr = "请选择" + fileMaxSize + "M以内的文件";
                        uploadData();
                    } else {
                        String[] strs = path.split("\\.");
                        String targetPah = "";

                        if (strs != null && strs.length > 0) {
                            String str = strs[strs.length - 1];
                            targetPah = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOAD + "/"+  UUID.randomUUID().toString() + "." + str;
                            try {

                                FileInputStream in
                                        = new FileInputStream(path);
                                FileOutputStream out = new FileOutputStream(targetPah);
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) != -1) {
                                    out.write(buf, 0, len);
                                }
                                in.close();
                                out.flush();
                                out.close();

                            } catch (FileNotFoundException fe) {
                                targetPah = path;
                                fe.printStackTrace();
                            } catch (IOException e) {
                                targetPah = path;
                                e.printStackTrace();
                            }
                        }
                        else {
                            targetPah = path;
                        }
                        if(!TextUtils.isEmpty(targetPah) && targetPah.endsWith(".amr")) {
                            showLoadDialog(this,"音频格式转换中...");
                            ffmpegCommandAmr2Wav(targetPah);
                        }
                        else {
                            uploadData(targetPah);
                        }


                    }
                }
            }
        }

        else if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                String callback = intent.getStringExtra("callback");
                String callbackData = intent.getStringExtra("callbackData");
                setSelectHouseId(1, callbackData, callback);
            }
        } else if (requestCode == 20002 && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                String callback = intent.getStringExtra("callback");
                String callbackData = intent.getStringExtra("callbackData");
                setSelectHouseId(2, callbackData, callback);
            }
        } else if (requestCode == 20003 && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                String callback = intent.getStringExtra("callback");
                String callbackData = intent.getStringExtra("callbackData");
                setSelectHouseId(3, callbackData, callback);
            }
        } else if (requestCode == 259 && resultCode == Activity.RESULT_OK) {
            if (null != intent) {
                final String callback = intent.getStringExtra("callback");
                String contentType=intent.getStringExtra("contentType");
                String outputFilePath=intent.getStringExtra("outputFilePath");
                if(!TextUtils.isEmpty(contentType)) {
                    recIDCard(contentType, outputFilePath, new OCRBaseActivity.OnIDCardResult() {
                        @Override
                        public void onResult(IDCardResult result) {
                            if (result != null) {
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(result) + ")");
                                    }
                                });
                            } else {
                                ToastUtil.showSingletonToasts( "识别失败，请尝试手动输入");
                            }
                        }
                    });
                }
            }
        } else if (requestCode == 258 && resultCode == Activity.RESULT_OK) {

            final String callback = intent.getStringExtra("callback");
            String outputFilePath=intent.getStringExtra("outputFilePath");
            recBankCard(outputFilePath, new OCRBaseActivity.OnBankCardResult() {
                @Override
                public void onResult(BankCardResult result) {
                    if (result != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(result) + ")");
                            }
                        });
                    } else {
                        ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
                    }
                }
            });

        }else if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            final String callback = intent.getStringExtra("callback");
            String outputFilePath=intent.getStringExtra("outputFilePath");
            recBusinessLicense(outputFilePath, new OCRBaseActivity.OnBusinessLicenseResult() {
                @Override
                public void onResult(BusinessLicenseResult result) {
                    if (result != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:" + callback + "(" + JSON.toJSONString(result) + ")");
                            }
                        });
                    } else {
                        ToastUtil.showSingletonToasts( "识别失败，请尝试手动输入");
                    }
                }
            });

        }


        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 将amr音频转换为wav，成功后记录转换后的路径并通知mHandler
     */
    public void ffmpegCommandAmr2Wav(String filePath) {
        // 要转换的文件
        final File file = new File(filePath);
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                voicTarget=convertedFile.getAbsolutePath();
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Exception error) {
            }
        };
        AndroidAudioConverter.with(this)
                // 你的文件
                .setFile(file)
                // 转换成 WAV
                .setFormat(AudioFormat.WAV)
                // 回调
                .setCallback(callback)
                // 开始转换
                .convert();

    }

    /**
     * 将回传的数据传回webview
     */
    private void setSelectHouseId(int i, String selectHouseId, final String callback) {
        if (TextUtils.isEmpty(selectHouseId)) return;
        final String json = selectHouseId;

        webView.post(new Runnable() {
            @Override
            public void run() {

                webView.loadUrl("javascript:" + callback + "(" + json + ")");
            }
        });

    }

    /**
     * 上传文件到七牛
     *
     * @param outputPath
     */
    private void uploadData(String outputPath) {
        errorStr = "";
        if (uploadFiles == null) {
            uploadFiles = new ArrayList<>();
        } else {
            uploadFiles.clear();
        }

        UploadFile uploadFile = new UploadFile();
        uploadFile.setFileType(4);
        uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/task-api/qinniu/getToken");
        uploadFile.setPost(true);
        uploadFile.setFilePath(outputPath);
        uploadFiles.add(uploadFile);

        if (uploadFiles != null && uploadFiles.size() > 0) {
            showProgressDialog(0, "开始上传...");
            if (uploadPicVideoList == null) {
                uploadPicVideoList = new ArrayList<>();
            } else {
                uploadPicVideoList.clear();
            }
            UploadCommonIntentService.startUploadFileQiNiuService(
                    BasicMinAppActivity.this, uploadFiles, new Messenger(commonHandler), 1);
        }

    }



    /**
     * 获得照片，视频，文件 json字符串回调给网页,图片，视频，文件均为上传至七牛后的地址
     */
    public void uploadData() {

        if (!TextUtils.isEmpty(callbackName)) {
            finalErrorStr = errorStr;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = new JSONObject();
                    try {
                        if (uploadPicVideoList != null
                                && uploadPicVideoList.size() > 0) {
                            for (int i = 0; i < uploadPicVideoList.size(); i++) {
                                object.put("dataName", uploadPicVideoList.get(i).getName());
                                object.put("dataPath", uploadPicVideoList.get(i).getUrl());
                                object.put("dataType", getFileTypeFromFileName(uploadPicVideoList.get(i).getName()));
                                object.put("type", uploadPicVideoList
                                        .get(i).getType());
                                object.put("qiniuDomain", uploadPicVideoList
                                        .get(i).getSkkeyUrl());
                                object.put("error", finalErrorStr);
                            }
                        } else {
                            object.put("error", finalErrorStr);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl("javascript:" + callbackName + "(" + object.toString() + ")");
                }
            });

        }

    }


}
