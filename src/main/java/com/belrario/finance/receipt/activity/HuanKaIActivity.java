/*
 * Builds a list of receipt rows for one payment, lets the user pick a receipt for each row in
 * DiaoQuRecActivity and enter amounts, then submits the link in one request. The payment order,
 * pay price, receipt numbers and total come from intent extras. On open, total minus pay price is
 * shown as the amount still to cover, and the adapter's running sum of row amounts is shown each
 * time an amount changes. submitGlsj sends nothing until verify passes, and after success a dialog
 * leads to ReceiptMainListActivity.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.recyclerviewSwipe.swipe.Closeable;
import com.common.ui.library.widget.recyclerviewSwipe.swipe.OnSwipeMenuItemClickListener;
import com.common.ui.library.widget.recyclerviewSwipe.swipe.SwipeMenu;
import com.common.ui.library.widget.recyclerviewSwipe.swipe.SwipeMenuCreator;
import com.common.ui.library.widget.recyclerviewSwipe.swipe.SwipeMenuItem;
import com.common.ui.library.widget.recyclerviewSwipe.swipe.SwipeMenuRecyclerView;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.HuanKaIAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.DiaoQuRec;
import com.belrario.finance.receipt.entity.DqJson;
import com.belrario.finance.receipt.entity.GlSjRequest;
import com.belrario.finance.receipt.tools.OnItemClickListener;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.finance.receipt.widget.ListViewDecoration;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：换收据弹框
 */
public class HuanKaIActivity extends BaseActivity implements View.OnClickListener {
    private TextView sjjhView;//实际接入Txt
    private TextView priceView;//计算的差额
    private ImageView leftImageBtn;//返回按钮
    private TextView toptitle;//title
    private Button glsjBtn;
    private HuanKaIAdapter adapter;//收据集合的adapter
    private SwipeMenuRecyclerView recycler;//侧滑删除的recyclerView
    private String paymentOrder;
    /**
     * Amount already paid, from the "payPrice" extra, default 0.
     */
    private double payPrice;
    private String receiptNos;
    /**
     * Full amount from the "allPrice" extra, default 0; verify requires payPrice plus the row sum
     * to equal it exactly.
     */
    private double totalprice;
    /**
     * Sum of the amounts entered in all rows; it starts at 0 and is replaced from the adapter in
     * onItemPrice.
     */
    private double pricetotal=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_huankai);
        paymentOrder = getIntent().getStringExtra("paymentOrder");
        payPrice = getIntent().getDoubleExtra("payPrice", 0d);
        receiptNos = getIntent().getStringExtra("receiptNos");
        totalprice = getIntent().getDoubleExtra("allPrice", 0d);
        initView();
    }
    /**
     * Closes this screen when the event text is "finishActivity".
     */
    @Override
    public void onEvent(String event) {
        if(event.equals("finishActivity")){
            finish();
        }
    }

    private void initView() {
        leftImageBtn = (ImageView) findViewById(R.id.leftImageBtn);
        leftImageBtn.setOnClickListener(this);
        toptitle = (TextView) findViewById(R.id.toptitle);
        toptitle.setText("换开收据");
        recycler = (SwipeMenuRecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.addItemDecoration(new ListViewDecoration(this));
        //增加侧滑删除
        recycler.setSwipeMenuCreator(swipeMenuCreator);
        recycler.setSwipeMenuItemClickListener(menuItemClickListener);
        //recycler设置adapter
        adapter = new HuanKaIAdapter(this);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecNoOnItemClickListener());

        sjjhView = (TextView) findViewById(R.id.sjjh);
        priceView = (TextView) findViewById(R.id.price);
        // The values go through Double.toString into BigDecimal so the subtraction is exact: 0.3
        // minus 0.1 gives 0.2 rather than the double result 0.19999999999999998. NumberFormat then
        // prints without grouping, using the locale's default number of fraction digits.
        BigDecimal b1 = new BigDecimal(Double.toString(totalprice));
        BigDecimal b2 = new BigDecimal(Double.toString(payPrice));
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        String valueTxt = nf.format(b1.subtract(b2).doubleValue());
        valueTxt = valueTxt + "";
        priceView.setText(valueTxt);

        glsjBtn = (Button) findViewById(R.id.glsjBtn);
        glsjBtn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 comes from the picker started in onItemClick; the "postion" extra says
        // which row gets the receipt. If data or the extra is missing, the exception is caught and
        // only logged.
        if (resultCode == 1) {
            try {
                DiaoQuRec receipt = (DiaoQuRec) data.getSerializableExtra("diaoQuRec");
                int postion = data.getIntExtra("postion", 0);
                adapter.setReceipt(receipt, postion);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.glsjBtn) {//关联收据
            submitGlsj();
        } else if (id == R.id.leftImageBtn) {
            finish();
        }
    }
    //提交关联收据请求
    private void submitGlsj() {
        if (verify()) {
            showLoadDialog(this, "正在关联收据...");
            Map<String, String> map = new HashMap<>();
            map.put("msgBody", getMsgBody());
            String url = ReceiptUrl.getApiUrl(this);
            // Sends the receipt numbers, payment orders and row list in one request; an error
            // callback closes the dialog and asks the user to retry.
            NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70013", "3", map, new JJSOAFastJsonCallback(this, url,map) {
                @Override
                public void _onError(Throwable error) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(HuanKaIActivity.this, "关联失败，请重试");
                }

                @Override
                public void onResponse(HttpRes response) {
                    closeLoadDialog();
                    if (response.isSuccess()) {
                        // The success data is parsed into GlSjRequest, and its trade number
                        // appears in the confirmation message.
                        GlSjRequest glSjRequest = RequestUtil.dateJson(response.getData(), GlSjRequest.class);
                        showDelDialog("收据" + receiptNos + "已关联跟踪单" + glSjRequest.getTradeNumber() + "内款项");
                    } else {
                        ToastUtil.showSingletonToast(HuanKaIActivity.this, response.getErrorMsg());
                    }
                }
            });
        }
    }
    //关联成功弹框
    private void showDelDialog(String msg) {
        // The dialog cannot be cancelled and has one button; pressing it opens
        // ReceiptMainListActivity and finishes this screen.
        BasicMyDialog input = new BasicMyDialog(this);
        input.setCancelable(false);
        input.setEanbleBackKey(true);
        input.setMsg(msg);
        input.setSingleBtn(true);
        input.setTitle("收据关联成功");
        input.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                Intent intent = new Intent(HuanKaIActivity.this,ReceiptMainListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        input.show();
    }

    /**
     * receiptNos and paymentOrders are sent exactly as received, and dqJson is the adapter's row
     * list, written by fastjson as a JSON array.
     */
    private String getMsgBody() {
        Map<String, Object> mapBody = new HashMap<String, Object>();
        mapBody.put("receiptNos", receiptNos);
        mapBody.put("paymentOrders", paymentOrder);
        mapBody.put("dqJson", adapter.dqJsonList());
        return JSON.toJSONString(mapBody);
    }
    //验证数据
    private boolean verify() {
        // Rows are checked in order (receipt chosen, amount entered, amount within its maximum),
        // and the first failure shows a toast with the 1-based row number and stops.
        List<DqJson> mData = adapter.dqJsonList();
        int count = mData == null ? 0 : mData.size();
        for (int i = 0; i < count; i++) {
            DqJson diaoQuRec = mData.get(i);
            if (TextUtils.isEmpty(diaoQuRec.getAccessNumbers())) {
                ToastUtil.showSingletonToast(this, "请选择第" + (i + 1) + "项收据/款项");
                return false;
            }
            if (TextUtils.isEmpty(diaoQuRec.getAccessMoney())) {
                ToastUtil.showSingletonToast(this, "请输入第" + (i + 1) + "调取金额");
                return false;
            }
            // If the amount or the maximum is not a number, Double.valueOf throws; the error is
            // caught and reported as an amount input error.
            try{
                Double aDouble = Double.valueOf(diaoQuRec.getAccessMoney());
                Double maxDouble = Double.valueOf(diaoQuRec.getMaxPrice());
                if (aDouble > maxDouble) {
                    ToastUtil.showSingletonToast(this, "调取金额不能大于收据金额");
                    return false;
                }
            }catch (Exception e){
                e.printStackTrace();
                ToastUtil.showSingletonToast("金额输入异常");
                return false;
            }
        }
        // compare amounts exactly, as plain double addition is not exact for decimal money values
        BigDecimal total = new BigDecimal(Double.toString(totalprice));
        // Example: total 100 and payPrice 60 need rows summing to 40; 39.99 is refused. compareTo
        // ignores scale, so 40.0 and 40 count as equal.
        BigDecimal sum = new BigDecimal(Double.toString(payPrice)).add(new BigDecimal(Double.toString(pricetotal)));
        if (total.compareTo(sum) != 0) {
            ToastUtil.showSingletonToast(this, "调取金额与需调取金额不一致");
            return false;
        }
        return true;
    }

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            // Only menu item 0 deletes its row; the menu is closed first in every case.
            if (menuPosition == 0) {
                adapter.delView(adapterPosition);
            }
        }
    };
    /**
     * 侧滑删除  创建菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.finance_item_height);
            // A red delete item is added to the right-side menu only when position equals 1; in
            // every other case the menu stays empty.
            if (position == 1) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(HuanKaIActivity.this).setBackgroundDrawable(R.color.red)
                        .setText("删除").setTextColor(Color.WHITE).setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };
    //item里点击事件传递
    class RecNoOnItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(int postion) {
            // Starts the picker with request code 1 and the row position; onActivityResult expects
            // "diaoQuRec" and "postion" back.
            Intent intent = new Intent(HuanKaIActivity.this, DiaoQuRecActivity.class);
            intent.putExtra("postion", postion);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onItemPrice() {

            // Runs each time a row amount changes; the new sum is stored for verify and shown in
            // the same format as the difference.
            pricetotal = adapter.getPriceToal();//更新收据金额总数
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setGroupingUsed(false);
            String valueTxt = nf.format(pricetotal);
            valueTxt = valueTxt + "";
            sjjhView.setText(valueTxt);
        }
    }
}
