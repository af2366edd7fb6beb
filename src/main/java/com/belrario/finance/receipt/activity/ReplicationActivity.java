/*
 * Lets the user split one receipt fund into several rows, each with a tracking number and an
 * amount, and submit the split. onCreate reads the ReceiptInfo extra, takes amount plus
 * accessMoney as the fund total, and seeds the row list with one row holding that total. The
 * adapter owns the rows: swiping deletes one, and tapping one opens ReplicatGzdhListActivity,
 * whose result onActivityResult writes back into that row. Confirm runs verify, which joins the
 * row values into comma-separated turnMoney and cjNumber strings and checks that the adapter's
 * reported total equals the fund total; only then does submitReplicat post them.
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
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.receipt.adapter.ReplicatAdapter;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.finance.receipt.entity.Gzdh;
import com.belrario.finance.receipt.entity.ReceiptInfo;
import com.belrario.finance.receipt.entity.Repliction;
import com.belrario.finance.receipt.tools.OnItemClickListener;
import com.belrario.finance.receipt.widget.ListViewDecoration;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 拆转
 */
public class ReplicationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView leftImageBtn;
    private TextView toptitle;
    private SwipeMenuRecyclerView recyclerReplicat;

    private ReplicatAdapter adapter;
    private Button confirmBtn;
    private TextView paymentPrice;
    private TextView amountPrice;
    /**
     * Sum of the row amounts as last reported by the adapter through onItemPrice; it stays 0.0
     * until the adapter first reports, and verify compares it with pricetotal.
     */
    private double inputTotal;
    /**
     * Fund total, amount plus accessMoney, which the split rows must add up to.
     */
    private double pricetotal;

    ReceiptInfo receiptInfoBean;  //拆转款项
    List<Repliction> mReplictionList;  //拆转列表
    String fundsname;
    String priceViewStr;

    BigDecimal amount;
    double accessmoney;

    private String fundsTradeId = ""; //父款项流水号
    /**
     * verify rebuilds this on every confirm as the comma-joined amounts of all rows.
     */
    private String turnMoney = "";        //拆转列表上第N行金额
    /**
     * verify rebuilds this on every confirm as the comma-joined tracking numbers of all rows, in
     * the same order as turnMoney.
     */
    private String cjNumber = "";      //添加的公装单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_receipt_replicat);
        receiptInfoBean = (ReceiptInfo) getIntent().getSerializableExtra("receiptInfoBean");//拆转款项
        fundsname = receiptInfoBean.getFundsName();
        amount = receiptInfoBean.getAmount();
        accessmoney = Double.valueOf(receiptInfoBean.getDqJson().getAccessMoney());

        fundsTradeId = receiptInfoBean.getId();
        mReplictionList = new ArrayList<>();
        Repliction listdata = new Repliction();
        // Double.toString gives the short decimal text of the double, so the BigDecimal holds e.g.
        // exactly 0.1 rather than its binary expansion; 100.00 plus 0.1 then gives 100.10, whose
        // doubleValue is 100.1.
        BigDecimal data2 = new BigDecimal(Double.toString(accessmoney));
        pricetotal = amount.add(data2).doubleValue();
        // The first row starts with the whole fund total, so a single untouched row already
        // balances.
        listdata.setTurnMoney(""+amount.add(data2).doubleValue());
        mReplictionList.add(listdata);

        initView();

    }

    private void initView() {
        leftImageBtn = (ImageView) findViewById(R.id.leftImageBtn);
        leftImageBtn.setOnClickListener(this);
        toptitle = (TextView) findViewById(R.id.toptitle);
        toptitle.setText("款项拆转");
        recyclerReplicat = (SwipeMenuRecyclerView) findViewById(R.id.recyclerReplicat);
        recyclerReplicat.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        recyclerReplicat.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
        recyclerReplicat.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        recyclerReplicat.addItemDecoration(new ListViewDecoration(this));// 添加分割线。
        // 设置监听器。
        recyclerReplicat.setSwipeMenuCreator(swipeMenuCreator);
        recyclerReplicat.setSwipeMenuItemClickListener(menuItemClickListener);

        // The adapter gets the same list object and the total; deletions and edits go through the
        // adapter from here on.
        adapter = new ReplicatAdapter(this, mReplictionList, fundsname, pricetotal);
        recyclerReplicat.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecNoOnItemClickListener());
        paymentPrice = (TextView) findViewById(R.id.paymentPrice);
        amountPrice = (TextView) findViewById(R.id.amountPrice);
        confirmBtn = (Button) findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        BigDecimal data2 = new BigDecimal(Double.toString(accessmoney));
        // Locale.US and no grouping give a '.' decimal point and no separators, e.g. 12345.6
        // formats as "12345.6"; the default number format also rounds to at most three fraction
        // digits, and Double.valueOf parses the text back for display.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setGroupingUsed(false);
        priceViewStr = "" + nf.format(amount.add(data2).doubleValue());
        paymentPrice.setText("" + Double.valueOf(priceViewStr));
        amountPrice.setText("" + Double.valueOf(priceViewStr));
    }


    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The item-height dimension is reused as the width of the delete button.
            int width = getResources().getDimensionPixelSize(R.dimen.finance_item_height);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;

            // 注意：哪边不想要菜单，那么不要添加即可。
            switch (position) {

                case 1:
                    SwipeMenuItem deleteItem = new SwipeMenuItem(ReplicationActivity.this)
                            .setBackgroundDrawable(R.color.red)
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setTextSize(16)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);

                    break;
            }

        }
    };
    //拆转删除监听Listener
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            closeable.smoothCloseMenu();

            // Menu position 0 is the delete item, the only item the creator adds.
            switch (menuPosition) {
                case 0:
                    adapter.delView(adapterPosition);
                    break;
            }
        }
    };

    //RecyclerView点击监听
    class RecNoOnItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(final int position) {
            Intent intent = new Intent(ReplicationActivity.this, ReplicatGzdhListActivity.class);
            // The row index travels under the key "postion"; onActivityResult reads it back under
            // the same spelling, so both must change together.
            intent.putExtra("postion", position);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onItemPrice() {
            // The adapter computes the running total of the entered amounts; it is shown with the
            // default locale and no grouping.
            inputTotal = adapter.getPriceToal();
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setGroupingUsed(false);
            String result = "" + nf.format(inputTotal);
            amountPrice.setText(result);
        }

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.leftImageBtn) {
            onBackPressed();
        } else if (id == R.id.confirmBtn) {
            submitReplicat();
        }
    }

    //拆转提交上送数据
    private void submitReplicat() {
        // verify also fills turnMoney and cjNumber, so it must run before getMsgBody builds the
        // request.
        if (verify()) {
            showLoadDialog(this, "正在拆转...");
            Map<String, String> params = new HashMap<>();
            params.put("msgBody", getMsgBody());
            String apiUrl = ReceiptUrl.getReceiptHost(this) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(apiUrl, ServiceCode.SK_V2.getValue(), "70019", "3", params, new JJSOAFastJsonCallback(this, apiUrl, params) {
                @Override
                public void _onError(Throwable e) {
                    // Both callback paths close the loading dialog opened above; on success the
                    // screen finishes, otherwise it stays open so the user can retry.
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(ReplicationActivity.this, "拆转失败，请重试");
                }

                @Override
                public void onResponse(HttpRes res) {
                    closeLoadDialog();
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast(ReplicationActivity.this, "拆转成功");
                        ReplicationActivity.this.finish();
                    } else {
                        ToastUtil.showSingletonToast(ReplicationActivity.this, res.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * Serializes the three strings as one JSON object, e.g.
     * {"fundsTradeId":"…","turnMoney":"60.0,40.0","cjNumber":"A,B"}.
     */
    private String getMsgBody() {
        Map<String, String> body = new HashMap<>();
        body.put("fundsTradeId", fundsTradeId);
        body.put("turnMoney", turnMoney);
        body.put("cjNumber", cjNumber);
        return JSON.toJSONString(body);
    }

    //检测
    private boolean verify() {
        // Cleared first so a second confirm does not append to the strings from an earlier
        // attempt.
        turnMoney = "";
        cjNumber = "";
        List<Repliction> mList = adapter.dqJsonList();
        int listCount = 0;
        // A null list counts as zero rows, so only the total check below runs.
        if (null != mList) listCount = mList.size();
        for (int i = 0; i < listCount; i++) {
            Repliction listRepliction = mList.get(i);
            // Rows are checked in order and the first row missing a tracking number or an amount
            // stops validation, with its 1-based index in the message.
            if (TextUtils.isEmpty(listRepliction.getCjNumber())) {
                ToastUtil.showSingletonToast(ReplicationActivity.this, "请选择" + "第" + (i + 1) + "跟踪单号");
                return false;
            }
            if (TextUtils.isEmpty(listRepliction.getTurnMoney())) {
                ToastUtil.showSingletonToast(ReplicationActivity.this, "请输入" + "第" + (i + 1) + "拆转金额");
                return false;
            }
            // Joining example: rows "60.0"/"A" and "40.0"/"B" give turnMoney "60.0,40.0" and
            // cjNumber "A,B".
            if (TextUtils.isEmpty(turnMoney)) {
                turnMoney = listRepliction.getTurnMoney();
            } else {
                turnMoney += "," + listRepliction.getTurnMoney();
            }
            if (TextUtils.isEmpty(cjNumber)) {
                cjNumber = listRepliction.getCjNumber();
            } else {
                cjNumber += "," + listRepliction.getCjNumber();
            }
        }

        // Compares the text of the two doubles, so 100.0 against 100.0 passes while 100.0 against
        // 99.99 is rejected.
        if(!(""+pricetotal).equals(""+inputTotal)){
            ToastUtil.showSingletonToast(ReplicationActivity.this, "拆转金额与款项金额不一致");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is handled; the request code is not checked.
        if (resultCode == 1) {
            try {
                Gzdh fundsTradeGzdhVo = (Gzdh) data.getSerializableExtra("gzdh");
                // The picker returns the row index under the same "postion" key; 0 is used if it
                // is absent.
                int idName = data.getIntExtra("postion", 0);
                adapter.setReceipt(fundsTradeGzdhVo, idName);
            } catch (Exception e) {
                ToastUtil.showSingletonToast(ReplicationActivity.this, "选择失败,请重新选择");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
