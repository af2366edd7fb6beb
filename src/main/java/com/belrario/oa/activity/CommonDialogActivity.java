/*
 * Shows a dialog-style screen whose layout is chosen by the "viewType" extra. TASK_REFRESH shows a
 * message with a confirm button, plus a close button unless type is 10005; TASK_BAOBEIRESULT lists
 * serialized results; any other value shows the bare dialog layout. All extras are read once in
 * initView, before the layout is set. The TASK_REFRESH confirm button routes by type to an
 * approval web page, a viewing or sale order detail, or an UPDATE_UI broadcast, and every path
 * ends by finishing this screen.
 */
package com.belrario.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.approval.activity.MyApplyDetailWebActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.SellHouseDetailActivity;
import com.belrario.oa.xf.adapter.BaobeiResultAdapter;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.IntentUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommonDialogActivity extends BasicFragmentActivity implements View.OnClickListener {
    int viewType;
    String reportId;
    private String id;
    int type;

    /**
     * Action that TaskReceiver is registered for.
     */
    public static final String TASK_REFRESH_ACTION = "TASK_REFRESH";
    /**
     * TASK_REFRESH and TASK_BAOBEIRESULT are the viewType values initView switches on.
     */
    public static final int TASK_REFRESH = 10;
    public static final int TASK_BAOBEIRESULT = 1000;
    TaskReceiver receiver;
    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity in memory; the null check skips messages that arrive after it is collected.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<CommonDialogActivity> dialogReference;

        public MyHandler(CommonDialogActivity activity) {
            dialogReference = new WeakReference<CommonDialogActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommonDialogActivity activity = dialogReference.get();
            if (activity != null) {
                int what = msg.what;
            }

        }
    }

    MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();


    }

    /**
     * Sets the receiver field only when it registers, which is what onDestroy's null check relies
     * on.
     */
    private void registerReceiver() {
        receiver = new TaskReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TASK_REFRESH_ACTION);
        registerReceiver(receiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when registration did not happen, since unregistering an unknown
        // receiver throws.
        if (receiver!=null){
            unregisterReceiver(receiver);
        }
    }

    class TaskReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals(TASK_REFRESH_ACTION);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Only the confirm button routes; any other view falls through to finish below.
        if (v.getId() == R.id.submint) {
            if (type == 10005) {
                finish();
            } else if (type == 18) {
                Bundle b=new Bundle();
                // Builds a relative URL from the order id and the worker id in user preferences,
                // and passes type 1 to the web activity.
                b.putString("url","/kfang/order/spDetail?id="+id+"&workerId="+ UserPreferenceUtils.getInstance(this).getWorkerId());
                b.putInt("type",1);
                IntentUtil.gotoActivity(this, MyApplyDetailWebActivity.class,b);
            }else if (type == 19) {
                Intent it = new Intent(CommonDialogActivity.this, LookHouseDetailNewActivity.class);
                it.putExtra("orderId", id);
                startActivity(it);
            }else if (type == 20) {
                Intent intent=new Intent(this, SellHouseDetailActivity.class);
                intent.putExtra("orderId",id);
                startActivity(intent);
            }else {
                Intent intent = new Intent("UPDATE_UI");
                // Setting the package limits the broadcast to receivers in this app.
                intent.setPackage(getPackageName());
                intent.putExtra("type", type);
                if (!TextUtils.isEmpty(reportId)) {
                    // When a reportId is present and type is 5, the broadcast carries type 7 in
                    // place of 5; without a reportId, type goes out as received.
                    if (type == 5) {
                        intent.putExtra("type", 7);
                    }
                    intent.putExtra("reportId", reportId);
                }
                sendBroadcast(intent);
                int index = ActivityUtils.getInstance(this).getSize();
                // Finishes tracked activities from the newest down to index 1 and keeps index 0;
                // with a size of 4 it finishes 3, 2 and 1, and with a size of 1 or less nothing.
                for (int i = index - 1; i > 0; i--) {
                    ActivityUtils.getInstance(this).getActs().get(i).finish();
                }
                finish();
            }
        }

        finish();

    }


    private void initView() {
        Intent intent = getIntent();
        viewType = intent.getIntExtra("viewType", 0);
        id = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 0);
        reportId = intent.getStringExtra("reportId");
        // Logs the received type at error level.
        Log.e("initView", "弹框收到的值--》type=" + type);
        switch (viewType) {
            case TASK_REFRESH:
                setContentView(R.layout.view_dialog);
                findViewById(R.id.title).setVisibility(View.GONE);
               final Button submint = (Button) findViewById(R.id.submint);
                submint.setOnClickListener(this);
                final Button close = (Button) findViewById(R.id.close);
                // Type 10005 is acknowledge-only, with one "confirm" button and no close button;
                // other types get resource labels on both buttons.
                if (type == 10005) {
                    submint.setText("确定");
                    close.setVisibility(View.GONE);
                } else {
                    submint.setText(getResources().getString(R.string.look_once));
                    close.setText(getResources().getString(R.string.watiing_to_see));
                }
                TextView body = (TextView) findViewById(R.id.bodys);
                body.setText(intent.getStringExtra("content"));
                body.setVisibility(View.VISIBLE);
                break;
            case TASK_BAOBEIRESULT:
                setContentView(R.layout.view_dialog_baobeiresult);
                TextView title_result = (TextView) findViewById(R.id.title_result);
                ListView listview = (ListView) findViewById(R.id.listview);
                title_result.setText(intent.getStringExtra("showTitle"));
                // The "list" extra is passed to the adapter as a raw List, and it is null if
                // absent.
                List list = (List) intent.getSerializableExtra("list");
                BaobeiResultAdapter adapter = new BaobeiResultAdapter(this, list);
                listview.setAdapter(adapter);
                // This confirm button only closes and bypasses the type routing in onClick.
                findViewById(R.id.submint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        finish();
                    }
                });
                break;
            default:
                // No listeners are attached on this layout.
                setContentView(R.layout.view_dialog);
                break;
        }


    }

    /**
     * Has the public void (View) shape that Android requires for a handler named in a layout's
     * android:onClick.
     */
    public void close(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
