/*
 * Hosts the receipt lists as three paged tabs and drives a Bluetooth printer link through hooks of
 * its base activity. The isFromKsj extra decides between ReceiptKsjFragment pages with a bottom
 * register bar and MyReceiptFragment pages with a top-right shortcut button. The tab control and
 * the pager keep each other in step, and the current page is remembered as a 1-based type that is
 * handed to search. As in the receipt menu, two chained permission queries fill ysfReceipt and
 * esfReceipt, which decide what the shortcut popup offers. The printer hooks read the saved device
 * address from AppPrefs and act on the inherited printerClass and btAdapt.
 */
package com.belrario.finance.receipt.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.adapter.BaseTabPagerAdapter;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.fragment.MyReceiptFragment;
import com.belrario.finance.receipt.fragment.ReceiptKsjFragment;
import com.belrario.finance.receipt.tools.BtService;
import com.belrario.finance.receipt.utils.ReceiptActivityUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/finance/receipt/mainList")
public class ReceiptMainListActivity extends BaseBluetoothActivity implements View.OnClickListener {

    private SegmentControlView mTabLayout;
    private JazzyViewPager mPager;
    private ConstraintLayout mLayoutBottom; //isFromKsj 时显示的底部栏
    private RelativeLayout seachLayout;
    private RelativeLayout seachView;

    private MidBlackTextView mBtnDj; //登记按钮

    private String[] tabs = new String[]{"全部", "待开收据", "可转至成交单"};
    private String[] mTitles = new String[]{"我的收款", "下属收款", "项目收款"};
    private boolean isBound = false;
    private boolean hasOnclick = false;
    private boolean isconnect = false;

    /**
     * Keyed by page index 0 to 2 and handed to the pager adapter, so each key must match a title
     * position in mTitles.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private boolean ysfReceipt = false;
    private boolean esfReceipt = false;
    private int scrollHight;
    private boolean isShowEReceipt = false;
    private boolean isFromKsj = false;
    private boolean hasVis = false;
    /**
     * 1-based index of the visible page, 1 to 3, matching the argument passed to the fragments'
     * getInstance.
     */
    private int mFragmentType = 1;//收款类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receiptmain);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        seachLayout = (RelativeLayout) findViewById(R.id.seachLayout);
        seachView = (RelativeLayout) findViewById(R.id.seachView);
        mTabLayout = (SegmentControlView) findViewById(R.id.tabLayout);
        mPager = (JazzyViewPager) findViewById(R.id.pager);
        mLayoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        mBtnDj = (MidBlackTextView) findViewById(R.id.btn_dj);
        ImageView topRightBtn = (ImageView) findViewById(R.id.btn_right);
        topRightBtn.setOnClickListener(this);
        seachLayout.setOnClickListener(this);
        scrollHight = DensityUtil.dip2px(ReceiptMainListActivity.this, 42f);
        // Read before initView runs, because initView chooses the fragment class from this value.
        isFromKsj = getIntent().getBooleanExtra("isFromKsj", false);
        if (isFromKsj) {
            topRightBtn.setVisibility(View.GONE);
            mLayoutBottom.setVisibility(View.VISIBLE);
            mBtnDj.setOnClickListener(this);

        } else {
            mLayoutBottom.setVisibility(View.GONE);
        }
        initView();
        // Posts the plain string event on the default bus; any subscriber registered for String
        // events receives it.
        EventBus.getDefault().post("finishActivity");
        receiptJurisdiction();
    }

    private void initView() {
        if (isFromKsj) {
            // Each fragment receives its page index plus one, so page 0 gets type 1, the same
            // numbering as mFragmentType.
            registeredFragments.put(0, ReceiptKsjFragment.getInstance(1));
            registeredFragments.put(1, ReceiptKsjFragment.getInstance(2));
            registeredFragments.put(2, ReceiptKsjFragment.getInstance(3));
        } else {
            registeredFragments.put(0, MyReceiptFragment.getInstance(1));
            registeredFragments.put(1, MyReceiptFragment.getInstance(2));
            registeredFragments.put(2, MyReceiptFragment.getInstance(3));
        }

        // The adapter draws its fragments from registeredFragments and its page titles from
        // mTitles.
        BaseTabPagerAdapter pagerAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), registeredFragments, mTitles
        );
        mPager.setAdapter(pagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTabLayout.setSelectedIndex(position);
                // For example, swiping to position 2 sets the segment to index 2 and mFragmentType
                // to 3.
                mFragmentType = position+1;
            }
        });

        mPager.setOffscreenPageLimit(0);
        mTabLayout.setTexts(mTitles);
        mTabLayout.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                // Selecting a segment moves the pager, and the pager's onPageSelected then sets
                // the segment again. ViewPager only reports a real page change, so this round trip
                // stops there.
                mPager.setCurrentItem(index);
            }
        });
        // The pager already stands at 0, so onPageSelected does not fire here, and mFragmentType
        // keeps its initial 1.
        mPager.setCurrentItem(0);
    }


    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.btn_right) {
            // The popup gets shortcut items from ShortcutUtils only when at least one of the two
            // permissions was granted; otherwise it is passed null items.
            if (ysfReceipt || esfReceipt){
                CommPopWindow.newInstance().showPopupWindow(this,view, ShortcutUtils.getReceiptShortCut(ysfReceipt,esfReceipt),null);
            }else{
                CommPopWindow.newInstance().showPopupWindow(this,view, null,null);
            }
        } else if (id == R.id.leftBtn) {
            // Same closing sequence as the back key in onKeyDown.
            ReceiptActivityUtils.getInstance(ReceiptMainListActivity.this).close();
            finish();
        } else if (id == R.id.seachLayout) {
            Intent intent = new Intent(this, SeachReceiptActivity.class);
            // Sends the mode under the key "isFromKSJ" and the current 1-based tab type under
            // "type".
            intent.putExtra("isFromKSJ", isFromKsj);
            intent.putExtra("type",mFragmentType);
            startActivity(intent);
        } else if (id == R.id.lanyaTips) {
            // With no bound device the user is sent to the device list. When a device is bound and
            // hasOnclick is set, the current link is dropped and a reconnect runs on a new thread,
            // so the blocking connect stays off the UI thread.
            if (!isBound) {
                startActivity(new Intent(this, BluetoothDeviceListActivity.class));
            } else if (hasOnclick) {
                ToastUtil.showSingletonToast(this, "正在连接...");
                try {
                    btAdapt.getRemoteDevice(AppPrefs.get(this).getString(
                            "PREFS_BLUETOOTHDEVICE", ""));
                    printerClass.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connectPrinter();
                    }
                }).start();
            }
        } else if (id == R.id.btn_dj) {
            Intent intent1 = new Intent(this, CheckInFundActivity.class);
            intent1.putExtra("saveType", 1);
            startActivity(intent1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void hasConnect(Handler h, Handler h2) {
        // Builds the printer service with the two handlers supplied by the base activity; connect
        // and the click handler assume printerClass has been set this way.
        printerClass = new BtService(ReceiptMainListActivity.this, h, h2);
    }

    @Override
    protected void openBluetooth() {
        // Request code 101 is the one handled in onActivityResult.
        startActivityForResult(
                new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 101);
    }

    @Override
    protected void connect(String address) {
        // Guards run in order: no adapter, then a running discovery is cancelled, then a disabled
        // adapter returns without any attempt.
        if (btAdapt == null) return;
        if (btAdapt.isDiscovering())
            btAdapt.cancelDiscovery();

        if (!btAdapt.isEnabled()) {
            return;
        }
        BluetoothDevice device = btAdapt.getRemoteDevice(address);
        try {
            // Any previous link is dropped before connecting to the hardware address. Errors are
            // printed and swallowed, so the caller sees no failure.
            isconnect = false;
            printerClass.disconnect();
            printerClass.connect(device.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void connectPrinter() {
        // The address defaults to the empty string when no printer has been saved.
        String address = AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", "");
        connect(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 101 is handled whatever the resultCode; if the user declined, connect finds the
        // adapter disabled and returns.
        switch (requestCode) {
            case 101:
                String address = AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", "");
                if (!TextUtils.isEmpty(address)) {
                    connect(address);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getStatus() {
        // Also assigns the inherited btAdapt, which connect later relies on.
        btAdapt = BluetoothAdapter.getDefaultAdapter(); // 本地蓝牙适配器
        // Status codes are 0 for ready, 1 for no adapter, 2 for Bluetooth off and 3 for no saved
        // printer. They are checked in that order, so an adapter that is off with no saved printer
        // reports 2.
        if (btAdapt == null) {// 不支持蓝牙
            return 1;
        }
        if (!btAdapt.isEnabled()) {  //没打开
            return 2;
        }
        if (TextUtils.isEmpty(AppPrefs.get(this).getString("PREFS_BLUETOOTHDEVICE", ""))) { //没有配置打印机
            return 3;
        }
        return 0;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled; repeats and all other keys return
        // false without calling super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            ReceiptActivityUtils.getInstance(ReceiptMainListActivity.this).close();
            finish();
            return true;
        }
        return false;
    }

    /**
     * Same two-step chain as in the receipt menu: an error here closes the dialog and never sends
     * the second query, leaving esfReceipt false.
     */
    private void receiptJurisdiction() {
        showLoadDialog(this, "查询权限");
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", "{\"workerId\":\"" + (workerId) + "\"}");
        String url = ReceiptUrl.getReceiptHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode
                .SK_V2.getValue(), "70017", "3", params, new JJSOAFastJsonCallback
                (this, url, params) {

            @Override
            public void _onError(Throwable iException) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()){
                    ysfReceipt = true;
                }else {
                    ysfReceipt = false;
                }
                // Sent after both successful and unsuccessful replies; only _onError ends the
                // chain early.
                receiptYsfJurisdiction();
            }
        });
    }
    private void receiptYsfJurisdiction() {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", "{\"workerId\":\"" + (workerId) + "\"}");
        String url = ReceiptUrl.getReceiptHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode
                .SK_V2.getValue(), "70016", "3", params, new JJSOAFastJsonCallback
                (this, url, params) {

            @Override
            public void _onError(Throwable iException) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // The dialog opened in receiptJurisdiction is closed here, so it stays up across
                // both requests.
                closeLoadDialog();
                if (httpRes.isSuccess()){
                    esfReceipt = true;
                }else {
                    esfReceipt = false;
                }
            }
        });
    }
}
