/*
 * Gathers diagnostics for an IM error and reports them as JSON to the data statistics agent.
 * initErrorInfo starts an ErrorInfoAsyncTask whose background step fills the MsgError through
 * getMsgError. That step copies errInfo into errorCode and records the network type from
 * getCurrentNetType. When a network exists, it also stores ping output from isNetworkOnline. The
 * main-thread step serializes the result with fastjson and passes it to DSAgent.onIMError.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.uikit.config.MsgError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * IM 错误上报信息获取类
 *
 */

public class MsgErrorUtil {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static MsgErrorUtil msgErrorUtil;

    public static MsgErrorUtil getInstance() {
        if(msgErrorUtil == null) {
            msgErrorUtil = new MsgErrorUtil();
        }
        return msgErrorUtil;
    }

    /**
     * 收集错误信息和网络信息
     * @param context
     */
    public void initErrorInfo(Context context,MsgError msgError) {
        // Each call runs a new task, since an AsyncTask can be executed only once; the blocking
        // ping therefore stays off the main thread.
        new ErrorInfoAsyncTask(context).execute(msgError);
    }

    /**
     * 收集错误信息和网络信息
     * @param context
     */
    private MsgError getMsgError(Context context,MsgError msgError) {
        // A null input is replaced by an empty MsgError, so a report is still sent with network
        // data.
        if(msgError == null) {
            msgError = new MsgError();
        }
        msgError.errorCode = msgError.errInfo;
        msgError.netWorkType = getCurrentNetType(context);
        // The ping is skipped when getCurrentNetType reports no connection, which avoids waiting
        // on a command that cannot reach the host.
        if(!TextUtils.isEmpty(msgError.netWorkType) && !msgError.netWorkType.equals("NO NETWORK")) {
            msgError.pingInfo = isNetworkOnline();
        }
        return msgError;
    }

    /**
     * ping 命令
     * @return
     */
    public String isNetworkOnline() {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        String ip="223.5.5.5";// 223.5.5.5 阿里巴巴的IP
        try {
          /*
         *  -c 5 发送的数据包数量
         *  -w 4  超过4秒后停止
         *
         */
            process = Runtime.getRuntime().exec("ping -c 5 -w 4 " + ip);
            InputStream input = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Output lines are joined with no separator; the method returns that text, or an empty
            // string on IOException or InterruptedException.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            process.waitFor();
            return stringBuffer.toString();
        }catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally {
            if (process != null){
                // The process is destroyed on every path, so no ping child is left running after
                // an interrupted read.
                process.destroy();
            }
            runtime.gc();
        }
        return "";

    }

    /**
     * 获取当前网络类型
     * @param context
     * @return
     */
    public String getCurrentNetType(Context context) {
        // Starts as "NO NETWORK" and is replaced only for Wi-Fi or mobile; any other active
        // connection type also reports "NO NETWORK", which makes getMsgError skip the ping.
        String type = "NO NETWORK";
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            type = "NO NETWORK";
        }else if(info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "WIFI";
        }else if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // A mobile connection maps its subtype through getNetworkClass; LTE gives 4 and so
            // "4G", while an unlisted subtype gives 0 and so "OTHER".
            int networkClass = getNetworkClass(info.getSubtype());
            switch (networkClass) {
                case 2:
                    type = "2G";
                    break;
                case 3:
                    type = "3G";
                    break;
                case 4:
                    type = "4G";
                    break;
                default:
                    type = "OTHER";
                    break;
            }
        }
        return type;
    }

    //手机移动端网络状态
    public int getNetworkClass(int networkType) {
        // Groups TelephonyManager subtypes into generations 2, 3 or 4, and returns 0 for any
        // subtype not listed.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN: // api< 8 : replace by 11
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // api< 9 : replace by 12
            case TelephonyManager.NETWORK_TYPE_EHRPD: // api< 11: replace by 14
            case TelephonyManager.NETWORK_TYPE_HSPAP: // api< 13: replace by 15
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE: // api< 11: replace by 13
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Inner task that keeps the caller's Context for use in doInBackground; only params[0] is
     * read.
     */
    class ErrorInfoAsyncTask extends AsyncTask<MsgError,String,MsgError> {

        private Context context;

        public ErrorInfoAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected MsgError doInBackground(MsgError... params) {
            return getMsgError(context,params[0]);
        }

        @Override
        protected void onPostExecute(MsgError msgError) {
            super.onPostExecute(msgError);
            // Runs on the main thread after the background step and sends the whole MsgError as a
            // single JSON string.
            DSAgent.onIMError(JSON.toJSONString(msgError));
        }
    }
}
