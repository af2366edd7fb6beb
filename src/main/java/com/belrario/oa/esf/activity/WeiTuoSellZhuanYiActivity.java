/*
 * Collects a transfer of an HsBelong record to another worker. initData shows the current holder
 * from the "belong" extra. Tapping the person row opens a user search with request code 23, and
 * onActivityResult turns the returned user into a TransferPerson. Tapping the reason row fetches
 * "HXF_TRANSFER_REASON" dictionary items, which reach the handler as message 39; that message
 * opens a picker whose choice comes back as message 139. The right title button runs ver and, only
 * if all checks pass, submintPost.
 */
package com.belrario.oa.esf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.entity.DictItems;
import com.belrario.entity.LoginUserInfo;
import com.belrario.esf.entity.TransferPerson;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.note.activity.UserSeachActivity;
import com.belrario.oa.R;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.esf.utils.HouseDetailsUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.TypeSelectFragment;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.HsBelong;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class WeiTuoSellZhuanYiActivity extends BaseActivity {
    private TextView tvObj;
    private TextView tvPerson;
    private TextView tvTransferPerson;
    private RelativeLayout layoutTransferPerson;
    private RelativeLayout layoutReasion;
    private TextView tvReasionType;
    private EditText etDes;
    private HsBelong belong;

    /**
     * Stays null until a user is picked on the search screen.
     */
    private TransferPerson transferPerson;
    /**
     * The dictionary request and the reason picker both report back through this handler, which is
     * created on the main thread.
     */
    MyHandler handler = new MyHandler(this);
    /**
     * Holds the reason picked last, written by the handler for messages 139 and 119.
     */
    private DictItems dictItems = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weituo_sell_zhuanyi);
        initView();
        initData();
    }

    private void initView() {
        tvObj = (TextView) findViewById(R.id.tvObj);
        tvPerson = (TextView) findViewById(R.id.tvPerson);
        tvTransferPerson = (TextView) findViewById(R.id.tvTransferPerson);
        layoutTransferPerson = (RelativeLayout) findViewById(R.id.layoutTransferPerson);
        layoutReasion = (RelativeLayout) findViewById(R.id.layoutReasion);
        tvReasionType = (TextView) findViewById(R.id.tvReasionType);
        TextView titile = (TextView) findViewById(R.id.topTitle);
        etDes = (EditText) findViewById(R.id.etDes);
        titile.setText("转移盘方");
        TextView right = (TextView) findViewById(R.id.rightTextView);
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (ver())
                    submintPost();
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure, each with a toast: transfer person
     * label, reason label, then the trimmed detail text. The detail text must be 10 to 50
     * characters long, so 9 fails and 10 passes. The checks read the displayed labels, not
     * transferPerson or dictItems.
     */
    private boolean ver() {
        if (TextUtils.isEmpty(tvTransferPerson.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请选择转移给");
            return false;
        }
        if (TextUtils.isEmpty(tvReasionType.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请选择转移原因");
            return false;
        }
        String sellDes = etDes.getText().toString().trim();
        if (StringUtil.isEmpty(sellDes)){
            ToastUtil.showSingletonToast("请输入详细原因");
            return false;
        }
        if (sellDes.length() < 10 || sellDes.length() > 50) {
            ToastUtil.showSingletonToast("详细原因字数为10~50字，请重新输入");
            return false;
        }
        return true;
    }

    private void initData() {
        // The caller must pass the "belong" extra, because its type and names are read right away.
        belong = (HsBelong) getIntent().getSerializableExtra("belong");
        tvObj.setText(HouseDetailsUtils.getBelongName(belong.getType()));
        tvPerson.setText(belong.getDeptName() + "-" + belong.getWorkerName());
        layoutTransferPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (belong == null)
                    return;
                // The extras tell the search screen which caller it serves. Request code 23 must
                // match the check in onActivityResult.
                Intent i = new Intent(WeiTuoSellZhuanYiActivity.this, UserSeachActivity.class);
                i.putExtra("fromClass", "ZhuanPanActivity");//跳转转入盘方标记
                i.putExtra("title", "请选择转移人");
                i.putExtra("whichClass", WeiTuoSellZhuanYiActivity.class.getSimpleName());
                startActivityForResult(i, 23);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
            }
        });
        layoutReasion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Each tap fetches the reasons again, with "原因获取中" as the progress text and 39 as
                // the reply code.
                ResponseHandle.getDictItems(WeiTuoSellZhuanYiActivity.this, "HXF_TRANSFER_REASON", handler, 39,"原因获取中");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 23 is used. The picked user arrives in the "userInfo"
        // extra, and the label shows department and name joined by a dash; for example, department
        // A and worker B give "A-B".
        if (resultCode == Activity.RESULT_OK && requestCode == 23) {
            if (data.getExtras().get("userInfo") != null) {
                LoginUserInfo userInfo = (LoginUserInfo) data.getExtras().get("userInfo");
                if (userInfo != null) {
                    transferPerson = new TransferPerson();
                    transferPerson.setWorkerId(userInfo.getWorkerId());
                    transferPerson.setWorkerName(userInfo.getName());
                    tvTransferPerson.setText(userInfo.getDeptName() + "-" + transferPerson.getWorkerName());
                }
            }
        }
    }

    /**
     * The msgWhat passed here (139 from case 39) decides which handler case receives the pick;
     * case 139 reads the picked DictItems from msg.obj.
     */
    private void showWindow(String title, List<DictItems> menuList, int t) {
        TypeSelectFragment fragment = new TypeSelectFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putInt("msgWhat", t);
        // The list is cast to Serializable to go into the Bundle, so the list passed in must be
        // serializable.
        b.putSerializable("dictItemsList", (Serializable) menuList);
        fragment.setArguments(b);
        fragment.setHandler(handler);
        fragment.show(getSupportFragmentManager(), "selectFragment");
    }

    private void submintPost() {
    }
    public static class MyHandler extends Handler {

        private final WeakReference<WeiTuoSellZhuanYiActivity> activityWeakReference;

        public MyHandler(WeiTuoSellZhuanYiActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler holds the activity only weakly, so a message that arrives after the
            // activity is collected is dropped.
            WeiTuoSellZhuanYiActivity activity = activityWeakReference.get();
            if (activity != null) {
                // Message 39 carries the fetched reason list. Messages 139 and 119 each carry one
                // picked item, which is stored and shown on the reason label. Other codes are
                // ignored.
                switch (msg.what) {

                    case 39:
                        activity.showWindow("转移原因", (List) msg.obj, 139);
                        break;
                    case 139:
                        activity.dictItems = (DictItems) msg.obj;
                        activity.tvReasionType.setText(activity.dictItems.getName());
                        break;
                    case 119:
                        activity.dictItems = (DictItems) msg.obj;
                        activity.tvReasionType.setText(activity.dictItems.getName());
                        break;
                }
            }
        }
    }
}
