/*
 * Runs a keyword search over receipt vouchers for the signed-in worker and shows the results in a
 * paged list. Each edit that leaves text in the search box stores it as the key, shows a loading
 * dialog and requests page one. Clearing the box resets the key and hands null to the adapter.
 * Scrolling to the end asks for the next page through the same request method, which shares pageNo
 * and key with the text watcher. A response is dropped if the screen is finishing or the key
 * changed after the request was sent, so only the latest search fills the list.
 */
package com.belrario.finance.ereceipt.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.adapter.ElectronicReceiptListAdapter;
import com.belrario.finance.ereceipt.config.ERURL;
import com.belrario.finance.ereceipt.entity.ElectronicReceiptListEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：电子回执搜索
 */
public class EReceiptSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText mKeywordView;//搜索框
    private ImageView mIvCancel;  //关闭输入框
    private TextView mTvCancel;  //取消搜索
    private TextView mTvNoData;  //无数据
    private RecyclerViewFinal mElectronicReceiptRfinal; //电子回执
    private CustomRefreshLayout mElectronicReceiptCrlayout; //回执
    private ElectronicReceiptListAdapter receiptListAdapter;//回执适配器
    private LinearLayoutManager mLayoutManager ;

    /**
     * Page counter sent as pageNum. A refresh sets it to 1; each load-more request raises it by
     * one first and lowers it again if that request fails.
     */
    private int pageNo;
    /**
     * Current search text sent as "key". It is only ever set to typed text or to the empty string,
     * so it is never null.
     */
    private String key = "";
    /**
     * These four filter values are never reassigned in this class, so every search sends the same
     * filters and only key and page vary.
     */
    private int workerType = 2; //角色类型 0分销监管 1 分销反馈 2 团队取证
    private int voucherType = 0; //0 电子回执  1 结佣单据
    private int status = -1 ;  //0已回执  1 未回执   -1 全部
    private int depositState = -1; // 0 待处理 1 已审核   -1 全部
    /**
     * Sent as pageSize and also used as the end-of-data threshold: a page shorter than 20 entries
     * means there are no further pages.
     */
    private static final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ereceipt_search);
        initView();
    }

    private void initView(){
        mKeywordView = (EditText) findViewById(R.id.keywordView);
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvNoData = (TextView) findViewById(R.id.electronic_receipt_tv_no_data);
        mElectronicReceiptRfinal = (RecyclerViewFinal) findViewById(R.id.electronic_receipt_rfinal);
        mElectronicReceiptCrlayout = (CustomRefreshLayout) findViewById(R.id.electronic_receipt_crlayout);

        mKeywordView.setHint(getString(R.string.finance_list_search_hint));
        mIvCancel.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = s.toString();
                // Each change that leaves text sends its own request; results for keys typed over
                // later are discarded in onResponse.
                if (!TextUtils.isEmpty(title)) {
                    key = title;
                    mIvCancel.setVisibility(View.VISIBLE);
                    showLoadDialog(EReceiptSearchActivity.this,"正在搜索数据...");  //显示消息dialog
                    getReceiptList(true);
                } else {
                    key = "";
                    mIvCancel.setVisibility(View.GONE);
                    // An empty box sends no request, so no search runs with a blank key.
                    receiptListAdapter.addItem(null);
                }
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        receiptListAdapter = new ElectronicReceiptListAdapter(this);
        mElectronicReceiptRfinal.setLayoutManager(mLayoutManager);
        mElectronicReceiptRfinal.setAdapter(receiptListAdapter);
        mElectronicReceiptRfinal.setHasFixedSize(true);
        // Pull-to-refresh is turned off. New searches come only from the text watcher, and more
        // pages come only from the load-more listener.
        mElectronicReceiptCrlayout.setEnabled(false);
        mElectronicReceiptCrlayout.setRefreshing(false);

        mElectronicReceiptRfinal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getReceiptList(false);
            }});

        // RecyclerView item 点击事件
        receiptListAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the detail screen with the id of the entity at the clicked position in the
                // adapter's current list.
                EReceiptDetailActivity.start(EReceiptSearchActivity.this,receiptListAdapter.getEntityList().get(position).id);
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.iv_cancel){  //清空输入框
            // Setting empty text fires afterTextChanged, which resets the key and hides this
            // button.
            mKeywordView.setText("");
        }else if (v.getId() == R.id.tv_cancel){ //关闭搜索页面
            finish();
        }
    }

    /**
     * 获取电子回执/结佣单据
     */
    private void getReceiptList(final boolean isRefresh){
        Map<String, String> params = new HashMap<>();
        // A refresh restarts at page 1. Load more advances before sending, so the request carries
        // the page being fetched; after pages 1 and 2 have loaded, pageNo becomes 3.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        params.put("workerId", UserPreferenceUtils.getInstance(EReceiptSearchActivity.this).getWorkerId());
        params.put("workerType", String.valueOf(workerType));
        params.put("voucherType", String.valueOf(voucherType));  //0 电子回执 1 结佣单据
        params.put("status",String.valueOf(status)); // 0已回执 1 未回执
        params.put("depositState", String.valueOf(depositState)); //0 待处理 1 已审核   -1 全部
        params.put("key", key);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNo));

        Map<String, String> requestParams = new HashMap<>();
        // The filter map is serialized as one JSON string under msgBody rather than sent as
        // separate form fields.
        requestParams.put("msgBody", JSONObject.toJSONString(params));
        String url = ERURL.getHostUrl(EReceiptSearchActivity.this);
        // Captures the key at send time so onResponse can ignore results for a search the user has
        // since replaced.
        final String sentKey = key;
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "50073", "", requestParams, new JJSOAFastJsonCallback() {

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                if (isFinishing()) return;
                // Undoing the increment lets the next load more retry the same page. A failed
                // refresh leaves pageNo at 1.
                if (!isRefresh) { //加载更多失败时还原页码
                    pageNo--;
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // The dialog is closed before this check, so a stale or late response still
                // dismisses it but does not touch the list.
                if (isFinishing() || !sentKey.equals(key)) return;
                // Load more is switched on first and then narrowed below by what came back.
                mElectronicReceiptRfinal.setHasLoadMore(true);
                if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                    List<ElectronicReceiptListEntity> entityList = RequestUtil.secondlevelDateArrayJson(response.getData(), ElectronicReceiptListEntity.class);
                    receiptListAdapter.addItem(entityList,isRefresh);
                    // A non-empty page shows the list. An empty load-more page leaves the current
                    // view unchanged.
                    if (entityList != null && entityList.size() > 0) {
                        mElectronicReceiptRfinal.setVisibility(View.VISIBLE);
                        mTvNoData.setVisibility(View.GONE);
                    } else if (isRefresh) {
                        // An empty first page shows the no-data text in place of the list.
                        mElectronicReceiptRfinal.setHasLoadMore(false); // 这里是没有数据了 禁用加载更多
                        mTvNoData.setVisibility(View.VISIBLE);
                        mElectronicReceiptRfinal.setVisibility(View.GONE);
                    }
                    // With pageSize 20, a full page of 20 keeps load more on, while 13 entries or
                    // a null list turns it off.
                    if(entityList == null || entityList.size() < pageSize){
                        mElectronicReceiptRfinal.setHasLoadMore(false);
                    } else {
                        mElectronicReceiptRfinal.setHasLoadMore(true);
                    }

                } else {//需要禁用加载更多 涉及pageindex增加的问题
                    // An unsuccessful or empty response stops further load-more calls, so
                    // scrolling does not keep raising pageNo.
                    mElectronicReceiptRfinal.setHasLoadMore(false); // 这里是没有数据了 禁用加载更多
                }
            }
        });
    }
}
