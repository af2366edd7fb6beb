/*
 * Shows a three-column grid of finance entries (payments, receipts, billing information) and opens
 * a screen for each according to the tapped grid position. onCreate reads permission flags from
 * the launching intent, builds the grid, then asks the server for a pending payment count. When
 * the reply holds a positive count, it is stored on the adapter entry named 款项 and drawn as an
 * unread badge on that cell. Grid positions follow the order in which FinanceAdapter's constructor
 * adds its entries, so the switch in initView and that list have to stay in the same order.
 */
package com.belrario.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.tablayout.utils.UnreadMsgUtils;
import com.common.ui.library.widget.tablayout.widget.MsgView;
import com.belrario.adapter.ViewHolder;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.widget.MyGridView;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.finance.receipt.activity.ReceiptMainListActivity;
import com.belrario.finance.receipt.api.ReceiptUrl;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/finance/finance")
public class FinanceActivity extends BasicFragmentActivity {

    private FinanceAdapter mAdapter;
    /**
     * Read from the "ysfReceipt" and "esfReceipt" extras, both false when absent. Either one being
     * true allows the payments entry to open the receipt list.
     */
    private boolean isYslShowSkd = false;
    private boolean isEsfShowSkd = false;
    private boolean isShowReceipt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_index);
        isYslShowSkd = getIntent().getBooleanExtra("ysfReceipt", false);
        isEsfShowSkd = getIntent().getBooleanExtra("esfReceipt", false);
        isShowReceipt = getIntent().getBooleanExtra("isShowEReceipt", false);
        initView();
        getKuanXiangCount();
    }


    private void initView() {

        ImageView leftBtn = (ImageView) findViewById(R.id.leftBtn);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        MyGridView gvFinance = (MyGridView) findViewById(R.id.gv_finance);

        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });

        topTitle.setText("财务列表");
        mAdapter = new FinanceAdapter(this);

        gvFinance.setNumColumns(3);
        gvFinance.setAdapter(mAdapter);
        gvFinance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Cases match the adapter order: 0 is 款项, 1 is 收据, 2 is 开票信息. Any other position
                // does nothing.
                switch (position) {
                    case 0://款项
                        // Both flags are forwarded unchanged so the receipt list gets the same
                        // permissions. With neither flag set, a toast refuses access.
                        if (isYslShowSkd || isEsfShowSkd){
                            Intent intent = new Intent(FinanceActivity.this, ReceiptMainListActivity.class);
                            intent.putExtra("ysfReceipt", isYslShowSkd);
                            intent.putExtra("esfReceipt", isEsfShowSkd);
                            startActivity(intent);
                        }else {
                            ToastUtil.showToast(FinanceActivity.this, "您没有收款权限，无权使用该功能");
                        }
                        break;
                    case 1://收据
                        ARouter.getInstance().build("/finance/ereceipt/main").navigation();
                        break;
                    case 2:// 开票信息查询
                        Intent mIntent = new Intent(FinanceActivity.this, BaseWebViewActivity.class);
                        mIntent.putExtra("title", "开票信息查询");
                        // The address is the configured base URL with the billing information path
                        // appended.
                        mIntent.putExtra("url", HostManage.getBaseUrl(FinanceActivity.this) + "/jjrplus/xfremote/billing_information");
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }

    /**
     * Requests the pending payment count for the current worker, and on success updates the
     * payments badge through mAdapter. mAdapter must already exist, which holds because onCreate
     * calls initView first.
     */
    private void getKuanXiangCount(){

        String workerId = UserPreferenceUtils.getInstance(FinanceActivity.this).getWorkerId();
        Map<String, String> params = new HashMap<>(1);
        // msgBody is JSON text holding an object whose only field is workerId.
        params.put("msgBody", "{\"workerId\":\""+workerId+"\"}");
        String url = ReceiptUrl.getReceiptHost(FinanceActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SK_V2.getValue(), "70023", "3", params, new JJSOAFastJsonCallback(FinanceActivity.this, url, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    String data = response.getData();
                    // The reply's data is parsed, then its "data" field is parsed again as JSON,
                    // and "count" is read from that inner object. Example: {"data":{"count":3}}
                    // puts a badge of 3 on 款项. A parse failure, a missing field or a null count
                    // throws, the exception is caught, and the badge stays unchanged.
                    try {
                        JSONObject jsonObject = JSON.parseObject(data);
                        JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("data"));
                        int count = jsonObject1.getInteger("count");
                        // A zero or negative count leaves the entry untouched, so no badge
                        // appears.
                        if (count > 0){
                            mAdapter.updateMsgCount("款项",count);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                // On a network error the loading dialog is closed and no badge is set.
                closeLoadDialog();
            }
        });
    }


    /**
     * Holds three fixed entries whose order sets the grid positions. getItem returns null and
     * getItemId returns 0 for every position, so the activity's click handling depends on the
     * position alone.
     */
    static class FinanceAdapter extends BaseAdapter {
        private final LayoutInflater inflate;
        public List<FinanceEntity> financeEntityList = new ArrayList<>();


        public FinanceAdapter(Context context) {
            inflate = LayoutInflater.from(context);
            financeEntityList.add(new FinanceEntity("款项", R.mipmap.ic_finance_receipt));
            financeEntityList.add(new FinanceEntity("收据", R.mipmap.ic_finance_ereceipt));
            financeEntityList.add(new FinanceEntity("开票信息", R.mipmap.ic_finance_kp));
        }

        /**
         * Sets the count on the first entry whose name matches, ignoring case. An unknown name
         * changes nothing, but the grid is still redrawn.
         */
        public void updateMsgCount(String name, int count){
            for (FinanceEntity entity : financeEntityList){
                if (entity.name.equalsIgnoreCase(name)){
                    entity.msgCount = count;
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return financeEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, and its child views are fetched through
            // ViewHolder.get.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.finance_item_index_grid_view, null);
            }

            FinanceEntity entity = financeEntityList.get(position);

            ImageView imgIcon = ViewHolder.get(convertView, R.id.imgIcon);
            TextView tvText = ViewHolder.get(convertView, R.id.tvText);

            imgIcon.setImageResource(entity.drawable);
            tvText.setText(entity.name);

            MsgView msgView = (MsgView) ViewHolder.get(convertView, R.id.msgView);
            // The badge is hidden explicitly when the count is not positive, so a recycled cell
            // does not keep a badge from an earlier entry.
            if (entity.msgCount > 0){
                UnreadMsgUtils.show(msgView, entity.msgCount);
                msgView.setVisibility(View.VISIBLE);
            }else {
                msgView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Grid entry made of a label, an icon resource and a badge count. msgCount starts at 0, so
         * no badge is shown until updateMsgCount sets one.
         */
        static class FinanceEntity {
            public String name;
            public int drawable;
            public int msgCount;


            public FinanceEntity(String name, int drawable) {
                this.name = name;
                this.drawable = drawable;
            }
        }
    }

}
