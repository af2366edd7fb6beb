/*
 * A developer toolbox screen that lists three tools: a ping screen, an upload of the chat SDK log
 * file, and a light-app list opened by class name. The log upload is a chain of asynchronous
 * steps. It checks that the file exists, fetches an upload token from the base host, uploads the
 * file to Qiniu storage, then reports the resulting link to the OA monitor endpoint and deletes
 * the local file once the report succeeds. A load dialog is shown when the upload starts, and each
 * handled outcome along the chain closes it.
 */
package com.belrario.dev;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.common.R;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.callback.StringCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DevMainActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView listview;
    /**
     * Labels in display order. onItemClick dispatches on the position, so reordering these means
     * changing its index checks too.
     */
    String[] infos = new String[]{"Ping工具","乐聊日志上传","轻应用列表"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_main);
        listview = (ListView)findViewById(R.id.listview);
        listview.setAdapter(new ArrayAdapter(this,android.R.layout.simple_list_item_1,infos));
        listview.setOnItemClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("工具箱");
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        DSAgent.onAdapterClickView(adapterView, view, i);
        // Positions map to infos: 0 opens ping, 1 starts the log upload, 2 opens the light-app
        // list.
        if(i == 0){
            Intent in = new Intent(this,PingActivity.class);
            startActivity(in);
        }else if(i == 1){
            // The dialog stays up across the whole asynchronous upload chain and is closed by
            // whichever callback ends it.
            showLoadDialog(this,"上传中....");
            upload();
        }else if(i==2){
            Class ch = null;
            try {
                // The class is resolved at runtime by name, so this code holds no compile-time
                // reference to it.
                ch = Class.forName("com.belrario.oa.minapp.activity.MinAppListActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Intent newIntent = new Intent(mContext, ch);
            startActivity(newIntent);
        }
    }

    private void upload(){
        // The log sits in a folder named after the package on external storage. If the file is
        // absent, nothing is uploaded and the dialog is closed at once.
        final String path = Environment.getExternalStorageDirectory()+"/"+getPackageName()+"/nim/log/nim_sdk.log";
        File file = new File(path);
        if (file.exists()) {
            upLoadLog(path);
        } else {
            closeLoadDialog();
        }
    }

    private void upLoadLog(final String filePath) {
        File f = new File(filePath);
        // Token request to the base host, with fixed projName and type query values.
        final String url = HostManage.getBaseUrl(this) + "/jjslogin/qiniu/getQiNiuToken?projName=12&type=12";
        NetworkTask.getInstance().getApi(url, this, new StringCallback(this,url,null){
            @Override
            public void _onError(Throwable e) {
                e.printStackTrace();
                closeLoadDialog();
            }

            @Override
            public void onResponse(String response) {
                // Expects a JSON object with a boolean success and a data object holding token and
                // qiniuDomain. qiniuDomain is final so the upload callback can build the link from
                // it.
                JSONObject jsonObject = JSON.parseObject(new String(response));
                if (jsonObject.getBoolean("success")){
                    JSONObject jsObject= jsonObject.getJSONObject("data");
                    String token = jsObject.getString("token");
                    final String qiniuDomain = jsObject.getString("qiniuDomain");
                    if (TextUtils.isEmpty(token)) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("Token获取失败");
                        return;
                    }
                    FileRecorder fileRecorder = null;
                    try {
                        // The recorder keeps upload progress under FileUtil.FILE_DIR so an
                        // interrupted upload can resume. If it can't be created, the chain stops
                        // here with a failure toast.
                        fileRecorder = new FileRecorder(FileUtil.FILE_DIR);
                    } catch (IOException e) {
                        e.printStackTrace();
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("上传失败");
                        return ;
                    }

                    // The record key joins the upload key with the reversed absolute path. For
                    // example, key k and path /a/b.log give k_._gol.b/a/, so each file gets its
                    // own progress record.
                    KeyGenerator keyGen = new KeyGenerator() {
                        @Override
                        public String gen(String key, File file) {
                            StringBuffer stringBuffer2 = new StringBuffer(file.getAbsolutePath());
                            stringBuffer2.reverse();
                            return key + "_._" + stringBuffer2;
                        }
                    };
                    UploadManager uploadManager = new UploadManager(fileRecorder, keyGen);
                    // Passes a null key and null options. The completion handler receives the
                    // server's JSON reply.
                    uploadManager.put(f, null, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo rinfo,
                                                     org.json.JSONObject response) {
                                    String serverPath = null;
                                    if (response != null) {
                                        try {
                                            // Both fields are read. If sykey is missing, the catch
                                            // closes the dialog and shows the message, but
                                            // serverPath is already set, so the check below still
                                            // submits.
                                            serverPath = response.getString("key");
                                            response.getString("sykey");
                                        } catch (Exception e) {
                                            closeLoadDialog();
                                            ToastUtil.showSingletonToast(e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                    // serverPath stays null when the reply is null or has no key,
                                    // which ends the chain with a failure toast.
                                    if (TextUtils.isEmpty(serverPath)) {
                                        closeLoadDialog();
                                        ToastUtil.showSingletonToast("上传失败");
                                    } else {
                                        // Reports log type 4 with the full link, domain plus
                                        // stored key. filePath is passed along so the local log
                                        // can be deleted after the report is accepted.
                                        submint(4,qiniuDomain + "/" + serverPath,filePath);
                                    }
                                }
                            }, null);
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast("Token获取失败");
                }
            }
        });
    }


    /**
     * 提交下错误日志到服务器
     */
    private void submint(int type,String url,
                         final String  path) {
        // Posts to the OA remote endpoint with code 40002 and method monitorLog. The body map
        // holds one msgBody entry whose value is itself a JSON string.
        String baseUrl = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        Map<String, String> msgBodys = new HashMap<>();
        msgBodys.put("msgBody", getMsgBodys(type,url));
        NetworkTask.getInstance().OkHttpJJSOAApi(baseUrl, "40002", "monitorLog", ASEComm.ASE_V, msgBodys, new OAAseFastJsonCallback() {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The local log is deleted only after the server accepts the report, so a
                    // rejected report leaves it for the next attempt.
                    delLogFile(path);
                    ToastUtil.showSingletonToast("上传成功");
                } else {
                    ToastUtil.showSingletonToast("上传失败");
                }
                // Runs after both branches, so the dialog closes whether or not the report was
                // accepted.
                closeLoadDialog();
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("上传识别");
            }
        });
    }

    /**
     * Serializes the worker id, the log type as text, the log link and a fixed app name into one
     * JSON object string. For example, type 4 gives logType "4".
     */
    private String getMsgBodys(int type,String url) {
        Map<String, String> msgBodys = new HashMap<>();
        msgBodys.put("empNumber", UserPreferenceUtils.getInstance(this).getWorkerId());
         msgBodys.put("logType", type+"");
        msgBodys.put("logLink", url);
        msgBodys.put("logAppName", "android-jjr");

        return JSON.toJSONString(msgBodys);
    }

    private void delLogFile(String path){
        try {
            // File.delete returns false instead of throwing when the file can't be removed, and
            // that result is ignored.
            new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
