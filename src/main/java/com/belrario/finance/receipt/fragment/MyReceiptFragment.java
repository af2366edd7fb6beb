/*
 * Shows the worker's receipts in a paged, pull-to-refresh list under a three-tab filter menu,
 * sends each row action to its matching screen, and prints a receipt on a paired Bluetooth
 * printer. onResume reloads the tab counts and the first page, builds a new BtService with
 * mhandler and handler, and updates the printer tip. setlanyaTips starts a background connect once
 * a printer address is stored and the list has items. mhandler then sets isconnect and hasOnclick,
 * which printRec and the tip's click handler read. The flags open and dismantleTrue, pageNo and
 * mFragmentType feed getMsgBody, so each list request matches the current tab and page.
 */
package com.belrario.finance.receipt.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.deal.activity.RefundFlagActivity;
import com.belrario.finance.receipt.activity.AddDianZiReceiptActivity;
import com.belrario.finance.receipt.activity.BluetoothDeviceListActivity;
import com.belrario.finance.receipt.activity.EReceiptDetailActivity;
import com.belrario.finance.receipt.activity.EsfZhuanChengJiaoActivity;
import com.belrario.finance.receipt.activity.PrintReceiptActivity;
import com.belrario.finance.receipt.activity.ReceiptDetailActivity;
import com.belrario.finance.receipt.activity.ReceiptListActivity;
import com.belrario.finance.receipt.activity.SeachReceiptActivity;
import com.belrario.finance.receipt.activity.ZhuanChenJIaoActivity;
import com.belrario.finance.receipt.adapter.ReceiptMainAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.PrinterReceipt;
import com.belrario.finance.receipt.entity.ReceiptInfo;
import com.belrario.finance.receipt.tools.BtService;
import com.belrario.finance.receipt.utils.PrintUtils;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.finance.receipt.widget.RecDropDownMenu;
import com.belrario.finance.receipt.widget.ReceiptDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment handles its own clicks: onClick covers the search layout and the printer tip, and
 * onItemClick covers the three filter tabs.
 */
public class MyReceiptFragment extends BaseBluetoothFragment implements View.OnClickListener,MenuOnItemClickListener {


    private RecDropDownMenu mDropDownMenu;
    private String[] tabs;  // 三个tab的标题

    private RecyclerViewFinal mElectronicReceiptRfinal;
    private CustomRefreshLayout mElectronicReceiptCrlayout;

    private ReceiptMainAdapter receiptListAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * 1-based page index sent as pageNo. A refresh resets it to 1, a load-more raises it before
     * the request, and a failed load-more lowers it again.
     */
    private int pageNo;
    /**
     * Read from the "type" argument in onAttach. It is sent as the list's type field and passed to
     * the menu as mFragmentType == 1 when tab text and counts change.
     */
    private int mFragmentType;

    /**
     * Both counts are filled by getCount from the response fields of the same names and drawn on
     * tabs 1 and 2.
     */
    private int openCount;      //待开数量
    private int dismantleCount; //可转数量
    /**
     * Nothing assigns this, so it stays 0 and HidingScrollListener hides as soon as the downward
     * distance it has collected is above 0.
     */
    private int scrollHight;//滚动距离
    /**
     * Printer status line above the list. Tapping it opens the device list when no printer is
     * bound, or starts a reconnect after a failed connection.
     */
    private TextView lanyaTips;


    /**
     * setlanyaTips sets this. onResume clears it first, so the next setlanyaTips call sees a
     * false-to-true change and starts a new connection attempt.
     */
    private boolean isBound=false;//是否关联有机打移动打印机
    /**
     * Set true only when mhandler gets arg1 4 or 5. It lets a tap on the tip start a reconnect.
     */
    private boolean hasOnclick =false;//是否有点击事件
    /**
     * True only after mhandler reports arg1 3 or 6, and cleared by connect before each new
     * attempt. printRec prints only while it is true.
     */
    private boolean isconnect =false;  //连接状态
    /**
     * open and dismantleTrue are each 0 or 1, and onItemClick never leaves both at 1. They go into
     * every list request.
     */
    private int open=0;//待开收据0
    private int dismantleTrue=0;//可转成交单0
    /**
     * Set true after onHide or onShow and set false again by a background thread 800 ms later.
     * While it is true, onScrolled ignores scrolling.
     */
    private boolean hasVis=false;
    /**
     * Passed to BtService as the second handler in hasConnect. Nothing else in this class posts to
     * it.
     */
    private Handler handler=new Handler();



    /**
     * The type goes into the arguments Bundle so that onAttach can read it back, including after
     * the system recreates the fragment.
     */
    public static MyReceiptFragment getInstance(int type) {
        MyReceiptFragment myReceiptFragment = new MyReceiptFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        myReceiptFragment.setArguments(b);
        return myReceiptFragment;
    }
    @Override
    public void onAttach(Activity activity) {
        // Read before super.onAttach. Arguments must be set, as getInstance does, and a Bundle
        // without "type" gives 0.
        mFragmentType = getArguments().getInt("type");
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_fragment_my_receipt, null);

        initView(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView(View view) {
        // The title order matches tabPosition 0, 1 and 2 in onItemClick and the indexes passed to
        // setTabTextPostion.
        tabs = new String[]{"全部", "待开收据", "可转至成交单"};
        // One empty placeholder view per tab. The tabs work as filters through onItemClick, so
        // their popups carry no content.
        List<View> popupViews = new ArrayList<>();
        popupViews.add(new View(mContext));
        popupViews.add(new View(mContext));
        popupViews.add(new View(mContext));

        // Holds the list, the refresh layout and the printer tip. It is handed to the menu as its
        // content view below the tabs.
        View receiptMainView = View.inflate(mContext, R.layout.finance_view_receipt_main, null);

        mElectronicReceiptRfinal = (RecyclerViewFinal) receiptMainView.findViewById(R.id.electronic_receipt_rfinal);
        mElectronicReceiptCrlayout = (CustomRefreshLayout) receiptMainView.findViewById(R.id.electronic_receipt_crlayout);
        lanyaTips = (TextView) receiptMainView.findViewById(R.id.lanyaTips);
        lanyaTips.setOnClickListener(this);
        // isBound is still false here, so the tip starts hidden until setlanyaTips finds a stored
        // printer and a non-empty list.
        if(!isBound){
            lanyaTips.setVisibility(View.GONE);
        }

        mLayoutManager = new LinearLayoutManager(mContext);

        receiptListAdapter = new ReceiptMainAdapter(mContext, false);
        receiptListAdapter.setisBound(isBound);
        mElectronicReceiptRfinal.setLayoutManager(mLayoutManager);
        mElectronicReceiptRfinal.setItemAnimator(new DefaultItemAnimator());
        mElectronicReceiptRfinal.setAdapter(receiptListAdapter);
        mElectronicReceiptRfinal.setHasFixedSize(true);

        //列表点击事件回调
        receiptListAdapter.setReceiptClickListener(new ReceiptMainAdapter.ReceiptClickListener() {
            @Override
            public void onReceiptClick(View view, String flag, ReceiptInfo data) {
                // The adapter's flag string picks the action. For the issue-receipt action,
                // receipType comes from receiveType 4 giving 3, otherwise projectType 1 or 2
                // giving 1 and any other project type giving 2. For example, receiveType 2 with
                // projectType 3 sends receipType 2.
                if (flag.equals("开收据")) {
                    Intent intent = new Intent(mContext, AddDianZiReceiptActivity.class);
                    intent.putExtra("applyId", data.getApplyId());
                    intent.putExtra("receiptInfo", data);
                    if (data.getReceiveType() == 4) {
                        intent.putExtra("receipType", 3);
                    } else {
                        if ((data.getProjectType() == 1) || (data.getProjectType() == 2)) { 
                            intent.putExtra("receipType", 1);
                        } else {
                            intent.putExtra("receipType", 2);
                        }
                    }

                    startActivity(intent);
                } else if (flag.equals("转至成交单")) {
                    // Project types 3 and 4 open EsfZhuanChengJiaoActivity with the trade and fund
                    // details. Other types open ZhuanChenJIaoActivity with the order and the
                    // amount only. Amounts are sent as text here.
                    if ((data.getProjectType() == 3) || (data.getProjectType() == 4)) {
                        Intent intent = new Intent(mContext, EsfZhuanChengJiaoActivity.class);
                        intent.putExtra("paymentOrder", data.getPaymentOrder());
                        intent.putExtra("amount", data.getAmount() + "");
                        intent.putExtra("tradeNumber", data.getTradeNumber());
                        intent.putExtra("fundsName", data.getFundsName());
                        intent.putExtra("fundId", data.getFundId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ZhuanChenJIaoActivity.class);
                        intent.putExtra("paymentOrder", data.getPaymentOrder());
                        intent.putExtra("turnMoney", data.getAmount() + "");
                        startActivity(intent);
                    }
                } else if (flag.equals("查看电子收据")) {
                    Intent intent = new Intent(mContext, EReceiptDetailActivity.class);
                    intent.putExtra("paymentOrder", data.getPaymentOrder());
                    startActivity(intent);
                } else if (flag.equals("打印收据")) {
                    // printRec checks adapter, power and pairing state before any request is made.
                    printRec(data.getPaymentOrder());
                } else if (flag.equals("关联已开收据")) {
                    Intent intent = new Intent(mContext, ReceiptListActivity.class);
                    intent.putExtra("paymentOrder", data.getPaymentOrder());
                    // This screen gets the amount as a double, while the transfer screens above
                    // get it as a string.
                    intent.putExtra("payPrice", data.getAmount().doubleValue());
                    startActivity(intent);
                } else if (flag.equals("原路退款")) {
                    Intent intent = new Intent(mContext,RefundFlagActivity.class);
                    intent.putExtra("refundMoney", data.getRefundMoney());
                    intent.putExtra("fundsName", data.getFundsName());
                    intent.putExtra("fundId", data.getFundId());
                    intent.putExtra("tradeNumber", data.getTradeNumber());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemClick(View view, int position, ReceiptInfo data) {
                // Tapping a row opens the receipt detail, keyed by fund id and receipt number
                // instead of the payment order.
                Intent intent = new Intent(mContext, ReceiptDetailActivity.class);
                intent.putExtra("fundId",data.getFundId());
                intent.putExtra("receiptNo",data.getReceiptNo());
                startActivity(intent);
            }
        });

        mElectronicReceiptCrlayout.setEnabled(true);
        mElectronicReceiptCrlayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads both the tab counts and page 1, so the numbers stay in step with
                // the list.
                getCount();
                getReceiptList(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        //加载更多
        mElectronicReceiptRfinal.setHasLoadMore(true);
        mElectronicReceiptRfinal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Appends the next page. getReceiptList moves pageNo forward and moves it back if
                // the request fails.
                getReceiptList(false);
            }
        });

        //下拉菜单
        mDropDownMenu = (RecDropDownMenu) view.findViewById(R.id.dropDownMenu);
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabs), popupViews, receiptMainView);
        mDropDownMenu.setOnClick(this);

        // Both callbacks only start an 800 ms timer that clears hasVis. The distance tracking and
        // visibility state live in HidingScrollListener.
        mElectronicReceiptRfinal.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int height = dm.heightPixels;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The sleep runs on its own thread so the UI thread is not blocked,
                            // and hasVis is cleared only after the delay.
                            Thread.sleep(800);//休眠0.8秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        hasVis=false;
                    }
                }).start();
            }

            @Override
            public void onShow() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(800);//休眠0.8秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        hasVis=false;
                    }
                }).start();
            }
        });
        mDropDownMenu.setSelect(0, true);   // 默认选中全部
    }


    /**
     * 打印收据信息
     * @param paymentOrder
     */
    public void printRec(final String paymentOrder){
        // getStatus also refreshes btAdapt. It returns 0 when ready, 1 with no adapter, 2 when
        // Bluetooth is off and 3 with no stored printer.
        int status=getStatus();
        switch (status){
            case 0:
                // Even with an adapter on and a printer stored, printing needs the live connection
                // that mhandler reports through isconnect.
                if (!isconnect) {
                    ReceiptDialog dialog = new ReceiptDialog(mContext, "", "蓝牙打印机未连接，请检查！", "", "确认");
                    // A PrintDialog of type 0 does nothing on either button, so this dialog only
                    // informs the user.
                    PrintDialog pd=new PrintDialog(status);
                    dialog.setOnClickListener(pd);
                    dialog.show();
                }else {
                    // Both callbacks close this loading dialog before they handle the result.
                    showLoadDialog(mContext, "正在获取要打印的收据...");
                    Map<String,String> data= new HashMap<>();
                    data.put("paymentOrder", paymentOrder);
                    Map<String, String> map = new HashMap<>();
                    // The order number is wrapped as JSON under the msgBody key.
                    map.put("msgBody", JSON.toJSONString(data));
                    String requestUrl = ReceiptUrl.getReceiptHost(mContext) + "/aicp/mainremote";
                    NetworkTask.getInstance().OkHttpJJSOAApi(requestUrl, ServiceCode.SK_V2.getValue(), "70018", "3", map, new JJSOAFastJsonCallback(mContext, requestUrl, map) {
                        @Override
                        public void _onError(Throwable e) {
                            closeLoadDialog();
                            ToastUtil.showSingletonToast(mContext, "获取收据失败");
                        }
                        @Override
                        public void onResponse(HttpRes res) {
                            closeLoadDialog();
                            if (res.isSuccess()) {
                                // The response data is parsed into a PrinterReceipt, PrintUtils
                                // turns it into text for the printer, and then
                                // PrintReceiptActivity opens for the same order.
                                PrinterReceipt printerReceipt = RequestUtil.dateJson(res.getData(), PrinterReceipt.class);
                                String data = PrintUtils.getPrintStr(printerReceipt);
                                printerClass.printText(data);
                                Intent intent = new Intent(mContext, PrintReceiptActivity.class);
                                intent.putExtra("paymentOrder",paymentOrder);
                                startActivity(intent);
                            } else {
                                // A response carrying the callback's default error code ends
                                // silently, with no toast.
                                if(res.getErrorCode().equals(FastJsonCallback.CALLBACK_DEFAULT)){
                                    return;
                                }
                                ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                            }
                        }
                    });
                }
                break;
            case 1:
                ToastUtil.showSingletonToast(mContext, "你的设备无蓝牙模块，请更换手机后再试");
                break;
            case 2:
                // The confirm button calls openBluetooth, which uses request code 101.
                // onActivityResult then connects to the stored printer.
                ReceiptDialog dialog = new ReceiptDialog(mContext, "", "蓝牙未开启，请开启蓝牙", "取消", "确认");
                PrintDialog pd=new PrintDialog(status);
                dialog.setOnClickListener(pd);
                dialog.show();
                break;
            case 3:
                // The dialog and listener variables from case 2 are reused. The confirm button
                // opens the device list so a printer can be chosen.
                dialog = new ReceiptDialog(mContext, "", "未绑定蓝牙打印机，请先绑定蓝牙打印机", "取消", "去绑定");
                pd=new PrintDialog(status);
                dialog.setOnClickListener(pd);
                dialog.show();
                break;
        }
    }



    private void getReceiptList(final boolean isRefresh) {
        // Example: during load-more on page 3, pageNo becomes 4. If that request fails, _onError
        // sets it back to 3.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        Map<String, String> map = new HashMap<>();
        // getMsgBody reads pageNo, so the page must be updated before the body is built.
        map.put("msgBody", getMsgBody() + "");

        String requestUrl = ReceiptUrl.getApiUrl(mContext);
        NetworkTask.getInstance().OkHttpJJSOAApi(requestUrl, "40012", "70053", "4", map, new JJSOAFastJsonCallback(mContext, requestUrl, map) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                Activity at=getActivity();
                // Views are touched only while the host activity is still present and not
                // finishing.
                if(at!=null && !at.isFinishing()){
                    if (!isRefresh) {
                        pageNo--;
                    } else {
                        mElectronicReceiptCrlayout.setRefreshing(false);
                    }
                    // After any failure, load-more is switched off. The next successful response
                    // turns it back on.
                    mElectronicReceiptRfinal.setHasLoadMore(false);
                }
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // The refresh spinner is stopped and load-more is re-enabled before the page size
                // decides its final state.
                mElectronicReceiptRfinal.setEnabled(true);
                mElectronicReceiptCrlayout.setRefreshing(false);
                mElectronicReceiptRfinal.setHasLoadMore(true);

                if (res.isSuccess()) {
                    List<ReceiptInfo> receiptList = RequestUtil.strArrayJson(res.getData(), ReceiptInfo.class); 
                    receiptListAdapter.addItem(receiptList, isRefresh);
                    if (receiptList == null || receiptList.size() <= 0 ) {
                        mElectronicReceiptRfinal.setHasLoadMore(false);
                    }

                    // The page size sent is 10, so a short page counts as the last one. For
                    // example, 7 items turn load-more off. Exactly 10 keep it on, and if the next
                    // page comes back empty, load-more is turned off then.
                    if (receiptList == null || receiptList.size() < 10) {
                        mElectronicReceiptRfinal.setHasLoadMore(false);
                    } else {
                        mElectronicReceiptRfinal.setHasLoadMore(true);
                    }

                } else {
                    mElectronicReceiptRfinal.setHasLoadMore(false);
                }
                // Called after the list has loaded because the tip depends on the adapter's item
                // count.
                setlanyaTips();
            }
        });
    }

    /**
     * Builds a JSON object in which every value is a string: the worker id, both filter flags, the
     * fragment type, a fixed page size of 10 and the current pageNo.
     */
    private String getMsgBody() {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId() + "");
        map.put("open", open + "");
        map.put("dismantleTrue", dismantleTrue + "");
        map.put("type", mFragmentType + "");
        map.put("pageSize", "10");
        map.put("pageNo", pageNo + "");

        return JSON.toJSONString(map);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.seachLayout) {
            Intent intent = new Intent(mContext, SeachReceiptActivity.class);
            intent.putExtra("isFromKSJ", false);
            intent.putExtra("type", mFragmentType);
            startActivity(intent);
        } else if (id == R.id.lanyaTips) {
            // With no printer bound, the device list opens. Otherwise a reconnect starts only
            // after mhandler has marked a failed state, so taps while connecting or connected do
            // nothing.
            if(!isBound){
                startActivity(new Intent(mContext, BluetoothDeviceListActivity.class));
            }else if(hasOnclick){
                ToastUtil.showSingletonToast(mContext, "正在连接...");
                try {
                    // The result of getRemoteDevice is not used. The old link is dropped,
                    // exceptions are only printed, and connectPrinter runs on a background thread.
                    btAdapt.getRemoteDevice(AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", ""));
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
        }
    }

    @Override
    public void onItemClick(int menuPosition, int tabPosition) {
        // Each tab sets its flags, updates the selected text on all affected tabs, shows a loading
        // dialog and reloads page 1. Choosing tab 1 clears dismantleTrue, tab 2 clears open, and
        // tab 0 clears both.
        if (tabPosition == 1) {     //点击待开收据
            open = 1;
            if (dismantleTrue == 1) {  //点击过可转成交单,则将已点击状态取消重置
                dismantleTrue = 0;
                mDropDownMenu.setTabTextPostion("可转至成交单", 2, false,mFragmentType == 1);
            }
            mDropDownMenu.setTabTextPostion("待开收据", 1, true,mFragmentType == 1);
            mDropDownMenu.setTabTextPostion("全部", 0, false,false);

            showLoadDialog(mContext, "");
            getReceiptList(true);
        } else if (tabPosition == 2) {
            dismantleTrue = 1;
            if (open == 1) {
                open = 0;
                mDropDownMenu.setTabTextPostion("待开收据", 1, false,mFragmentType == 1);
            }
            mDropDownMenu.setTabTextPostion("可转至成交单", 2, true,mFragmentType == 1);
            mDropDownMenu.setTabTextPostion("全部", 0, false,false);

            showLoadDialog(mContext, "");
            getReceiptList(true);
        } else if (tabPosition == 0) {  //点击全部,设置全部tab字体选中,另外两个取消选中
            dismantleTrue = 0;
            open = 0;
            mDropDownMenu.setTabTextPostion("全部", 0, true,false);
            mDropDownMenu.setTabTextPostion("待开收据", 1, false, mFragmentType == 1);
            mDropDownMenu.setTabTextPostion("可转至成交单", 2, false, mFragmentType == 1);

            showLoadDialog(mContext, "");
            getReceiptList(true);
        }
    }

    /**
     * The body is built as raw JSON text with type fixed at "1", whatever mFragmentType is. For
     * example, worker 123 gives {"workerId":"123","type":"1"}.
     */
    private void getCount() {  //获得待开和可转成交单的数量
        String wokerId = UserPreferenceUtils.getInstance(mContext).getWorkerId();
        Map<String, String> map = new HashMap<>();
        map.put("msgBody", "{\"workerId\":\"" + wokerId + "\",\"type\":\"1\"}");

        final String requestUrl = ReceiptUrl.getApiUrl(mContext);
        NetworkTask.getInstance().OkHttpJJSOAApi(requestUrl, "40012", "70048", "4", map, new JJSOAFastJsonCallback(mContext, requestUrl, map) {
            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(res.getData());
                        // getInteger gives a boxed value, and unboxing a missing field throws. The
                        // empty catch then leaves the earlier counts and tab labels as they were.
                        openCount = jsonObject.getInteger("openCount");
                        dismantleCount = jsonObject.getInteger("dismantleCount");

                        // The two branches differ only in the last argument, which is
                        // mFragmentType == 1.
                        if (mFragmentType == 1) {
                            mDropDownMenu.setTabCount(openCount, dismantleCount,true);//设置 tab上后面的数字
                        } else {
                            mDropDownMenu.setTabCount(openCount, dismantleCount,false);//设置 tab上后面的数字
                        }
                    } catch (Exception ex) {
                    }

                } else {
                    ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order matters. hasConnect creates the BtService before setlanyaTips may connect, and
        // clearing isBound makes that call start a fresh connection. When the list response later
        // calls setlanyaTips, isBound is already true, so no second attempt starts.
        getCount();
        getReceiptList(true);
        hasConnect(mhandler,handler);
        isBound=false;
        setlanyaTips();
    }

    /**
     * 设置蓝牙连接状态tips
     */
    private void setlanyaTips(){
        // The tip shows only when a printer address is stored and the list has at least one item,
        // and a background connection attempt starts when isBound turns true. Otherwise isBound
        // is cleared and the tip hidden.
        if(!TextUtils.isEmpty(AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", "")) ){
            if(receiptListAdapter!=null && receiptListAdapter.getItemCount()!=0){
                // wasBound keeps the earlier value so a connection starts only when isBound
                // changes from false to true, not on every list reload.
                boolean wasBound=isBound;
                isBound=true;
                lanyaTips.setVisibility(View.VISIBLE);
                if(!wasBound){
                    lanyaTips.setText("蓝牙打印机正在连接！");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            connectPrinter();
                        }
                    }).start();
                }
            }else{
                isBound=false;
                lanyaTips.setVisibility(View.GONE);
            }
        }else{
            isBound=false;
            lanyaTips.setVisibility(View.GONE);
        }
        // The adapter gets the final isBound value on every path.
        if(receiptListAdapter!=null){
            receiptListAdapter.setisBound(isBound);
        }
    }
    //------------------------------------蓝牙打印机连接开始------------------------------------------------------------------------------------------------

    @Override
    protected void hasConnect(Handler pl_handler, Handler conn_handler) {
            // Each call replaces printerClass with a new BtService. onResume passes mhandler
            // first, and its arg1 values drive isconnect and the tip text.
            printerClass=new BtService(mContext,pl_handler,conn_handler);
    }
    @Override
    protected void openBluetooth() {
        // Request code 101 is handled in onActivityResult.
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, 101);
    }

    @Override
    protected void connect(String address) {
        // Returns silently with no adapter or with Bluetooth off. Discovery is stopped first
        // because an active scan slows Bluetooth connections.
        if(btAdapt==null){
            return;
        }
        if(btAdapt.isDiscovering()){
            btAdapt.cancelDiscovery();
        }
        if(!btAdapt.isEnabled()){
            return;
        }
        BluetoothDevice btDev = btAdapt.getRemoteDevice(address);
        try {
            // isconnect is cleared before reconnecting, so printing is refused until mhandler
            // reports the new connection. Every call drops the current link first.
            isconnect =false;
            printerClass.disconnect();
            printerClass.connect(btDev.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    protected void connectPrinter() {
        // Called on background threads from setlanyaTips and onClick. It passes the stored
        // address, or an empty string when none is saved.
        connect(AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", ""));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // resultCode is not checked. If Bluetooth is still off, connect returns early.
            case 101:
                String address = AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE", "");
                if (!TextUtils.isEmpty(address)) {
                    connect(address);
                } else {
                    if (isSeach) {
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    //监听蓝牙
    private Handler mhandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what equal to 1 are handled. arg1 3 and 6 mean connected, 2 means
            // connecting, and 4 and 5 mean not connected, which also enables tap-to-reconnect.
            if(msg.what== 1){
                switch (msg.arg1) {
                    case 3:
                        isconnect =true;
                        hasOnclick=false;
                        lanyaTips.setText("蓝牙打印机已连接！");
                        break;
                    case 2:
                        isconnect=false;
                        hasOnclick=false;
                        lanyaTips.setText("蓝牙打印机连接中！");
                        break;
                    case 4:
                        isconnect=false;
                        hasOnclick=true;
                        lanyaTips.setText("蓝牙打印机未连接,请点击重新连接");
                        break;
                    case 5:
                        isconnect=false;
                        hasOnclick=true;
                        lanyaTips.setText("蓝牙打印机未连接,请点击重新连接");
                        break;
                    case 6:
                        isconnect=true;
                        hasOnclick=false;
                        lanyaTips.setText("蓝牙打印机已连接！");

                    default:
                        break;
                }
            }
        }
    };


    @Override
    protected int getStatus() {
        // Re-reads the default adapter on each call, so connect and onClick use the btAdapt found
        // by the latest status check.
        btAdapt = BluetoothAdapter.getDefaultAdapter();  //初始化本机的蓝牙功能
        if (btAdapt == null) {
            // Device does not support Bluetooth
            return 1;
        } else {
            if (!btAdapt.isEnabled()) {   //没有启用
                return 2;
            }else {
                String btname=AppPrefs.get(mContext).getString("PREFS_BLUETOOTHDEVICE","");
                if(TextUtils.isEmpty(btname)){
                    return 3; //未绑定蓝牙
                }else {
                    return 0;
                }
            }
        }
    }

    /**
     * Collects vertical scroll in the direction that would flip the current state. It hides when
     * the total is above scrollHight while visible, and shows when it is below -20 while hidden.
     * The check runs before this call's dy is added. For example, while visible, dy 5 gives a
     * total of 5, and the next call hides and resets it to 0.
     */
    public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
        private static final int HIDE_THRESHOLD = 20;
        private int scrolledDistance = 0;
        private boolean controlsVisible = true;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // While the first item is fully visible, nothing is collected or toggled.
            if (mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                return;
            }
            // After a toggle, hasVis stays true for 800 ms, which stops repeated hide and show
            // calls during one gesture.
            if(hasVis){
                return;
            }
            if (scrolledDistance > scrollHight && controlsVisible) {
                onHide();
                controlsVisible = false;
                scrolledDistance = 0;
                hasVis=true;
            } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                onShow();
                hasVis=true;
                controlsVisible = true;
                scrolledDistance = 0;
            }
            // Only downward movement while visible, or upward movement while hidden, adds to the
            // total. Movement in the other direction leaves it unchanged.
            if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                scrolledDistance += dy;
            }
        }

        public abstract void onHide();

        public abstract void onShow();
    }

    /**
     * Holds the printRec status. The confirm button turns Bluetooth on for type 2 and opens the
     * device list for type 3. Type 0 and the left button do nothing.
     */
    class PrintDialog implements ReceiptDialog.DialogOnItemClickListener {
        private int type;

        private PrintDialog(int status){
            this.type=status;
        }
        @Override
        public void rightClick() {
            if (type==2) {
                openBluetooth();
            }else if(type==3){
                startActivity(new Intent(mContext, BluetoothDeviceListActivity.class));
            }
        }
        @Override
        public void lefrClick() {

        }
    }
}
