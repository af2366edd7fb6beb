/*
 * A screen that runs the system ping command against a host the user types, and shows the
 * command's output. A button click checks the input, makes the field unfocusable and shows a
 * loading dialog, then a background task runs ten pings. When the task finishes, the output is
 * shown, focus is restored and the dialog is closed.
 */
package com.belrario.dev;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingActivity extends BaseActivity {

    private EditText fuwuqiulr;

    private Button pingStart;

    private TextView body;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping);
        fuwuqiulr = (EditText)findViewById(R.id.fuwuqiulr);
        pingStart = (Button)findViewById(R.id.pingStart);
        body = (TextView)findViewById(R.id.body);

        pingStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // An empty address stops here with a prompt. No task is started and no dialog is
                // shown.
                if(TextUtils.isEmpty(fuwuqiulr.getText().toString())){
                    ToastUtil.showSingletonToast("请输入服务器地址");
                    return;
                }
                NetPingTask task = new NetPingTask();
                task.execute();
                // The field can't take focus while the ping runs. onPostExecute makes it focusable
                // again.
                fuwuqiulr.setFocusable(false);
                showLoadingDialog();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("Ping工具");
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }

    /*Ping地址*/
    public  static String isPingSuccess(int pingTimes, String host){
        // Returns the ping's standard output with each line ending in CRLF, or an empty string on
        // any exception. Error output is not collected.
        StringBuffer pingInfo = new StringBuffer();
        Process process = null;
        // host is passed as a single argument so it cannot add further command arguments
        String[] pingCommand = new String[]{"/system/bin/ping", "-c", String.valueOf(pingTimes), host};
        try {
            process = Runtime.getRuntime().exec(pingCommand);
            // Waits for ping to exit before reading, so the whole output is read in one pass after
            // the command has finished.
            process.waitFor();
            String line;
            BufferedReader successReader =new BufferedReader(new InputStreamReader(process.getInputStream()));
            /*读取返回数据*/
            while ((line = successReader.readLine()) != null){
                pingInfo.append(line+"\r\n");
            }

            return pingInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on every path, including failure, so the streams are closed and the child
            // process destroyed.
            if (process != null) {
                try {
                    process.getInputStream().close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                } catch (IOException ignored) {
                }
                process.destroy();
            }
        }
    }
    class NetPingTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String[] params) {
            // Reads the host from the field and runs ten pings.
            return isPingSuccess(10, fuwuqiulr.getText().toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed command yields an empty string, which clears the output area.
            body.setText(result + "");
            fuwuqiulr.setFocusable(true);
            closeLoadDialog();
        }
    }
}
