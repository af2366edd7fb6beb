/*
 * Shows a paged, searchable list of records fetched from the server's getCjMainsPageByKeyWord
 * endpoint, and lets the user open the invoice edit screen for one row. Pull-to-refresh, typing
 * and clearing the search box each reset page to 1 and set isfresh, so the response replaces
 * mData; scrolling to the end with isfresh false appends the next page. page advances only when a
 * non-empty page arrives, so a failed or empty load asks for the same page again. The search box's
 * cursor visibility doubles as the search-mode flag that gates paging and the clear-to-reload
 * path.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.adapter.EinvoiceApplyAdapter;
import com.belrario.finance.ereceipt.entity.EinvoiceTicketDetailEntity;
import com.belrario.finance.ereceipt.entity.EinvoiceTicketEntity;
import com.belrario.finance.receipt.utils.MyItemDecoration;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;
import com.belrario.widget.dialog.OwnDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电子票据 -- 电子发票申请
 */
@Route(path = "/finance/ereceipt/einvoice")
public class EInvoiceApplyActivity extends BaseFragmentActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, EinvoiceApplyAdapter.EinvoiceApplyInterface, TextWatcher, OwnDialog.BtClickBack {
    private ImageView title_back;
    private TextView title;
    private TextView titleRight;
    private Handler handler = new Handler();
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private LinearLayoutManager linearLayoutManager;
    private EInvoiceApplyActivity applyActivity;
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged; it is never reassigned after initView.
     */
    private List<EinvoiceTicketEntity> mData;//申请发票MDATA
    private ImageView cleanSeach;
    /**
     * The next page to request; it starts at 1 and is bumped after each non-empty response.
     */
    private int page = 1;
    private int pageSize = 10;
    private boolean isSearchLoadMore = false;
    /**
     * Chooses how loadData's response is applied: true replaces the list, false appends to it.
     */
    private boolean isfresh = false;
    private RecyclerView recyclerView;
    private LinearLayout ll_main_layout,ll_nodata_layout,ll_apply_main;
    /**
     * Set by ListScrollListener.onScrolled and read when scrolling stops, to detect the end of the
     * list.
     */
    int lastVisibleItem;
    private EinvoiceApplyAdapter applyAdapter;
    private EditText seachTextLable;
    private TextView tv_open_ticket_history;
    private View line;
    OwnDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice_apply);
        // initView must run first because initEvent and initData use the views it looks up and the
        // mData list handed to the adapter.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        title_back = (ImageView) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.titleRight);
        recyclerView = (RecyclerView) findViewById(R.id.rc_einvoice_apply);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mData = new ArrayList<>();
        seachTextLable = (EditText) findViewById(R.id.seachTextLable);
        cleanSeach = (ImageView) findViewById(R.id.cleanSeach);
        ll_main_layout = (LinearLayout) findViewById(R.id.ll_main_layout);
        ll_nodata_layout = (LinearLayout) findViewById(R.id.ll_nodata_layout);
        tv_open_ticket_history = (TextView) findViewById(R.id.tv_open_ticket_history);
        line = findViewById(R.id.line);
        ll_apply_main = (LinearLayout) findViewById(R.id.ll_apply_main);
        applyActivity = this;
    }

    private void initEvent() {
        title_back.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        title_back.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
        cleanSeach.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new MyItemDecoration());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        applyAdapter = new EinvoiceApplyAdapter(this, mData);
        recyclerView.setAdapter(applyAdapter);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new ListScrollListener(mSwipeRefreshWidget));
        applyAdapter.setApplyInterface(this);
        // When idle, the search box is WRAP_CONTENT and centred with the cursor hidden. A tap
        // widens it to full width, aligns it left and shows the cursor, which marks search mode
        // for afterTextChanged and loadMore.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        seachTextLable.setLayoutParams(layoutParams);
        seachTextLable.setCursorVisible(false);
        seachTextLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                seachTextLable.setCursorVisible(true);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                seachTextLable.setLayoutParams(layoutParams);
            }
        });
        seachTextLable.addTextChangedListener(this);
        tv_open_ticket_history.setOnClickListener(this);
    }

    private void initData() {
        title.setText("申请开票");
        titleRight.setText("其他");
        titleRight.setTextSize(16);
        title_back.setImageResource(R.mipmap.ic_gray_arrow);
        titleRight.setTextColor(Color.parseColor("#252525"));
        line.setVisibility(View.GONE);
        if (mSwipeRefreshWidget != null) {
            // The loading dialog shown here is closed by closeLoadDialog in either loadData
            // callback.
            showLoadDialog(this, "数据加载");
            onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // The checks are independent ifs, one per clickable view id.
        if (view.getId() == R.id.title_back) {
            onBackPressed();
        }
        if (view.getId() == R.id.titleRight) {
            // The dialog reports back through sureCallBack, where type 1 opens the edit screen
            // through goToActivity(0, -1).
            myDialog = new OwnDialog(this, 1);
            myDialog.setMsg(Html.fromHtml("申请" + "<font color='#000000 '><b><tt>" + "【其他业务】" + "</tt></b></font>" + "发票类型需经过财务复核；" + "正常发票申请，请直接选择单号进行申请。"));
            myDialog.setSingleBtn(true, "我知道了", false);
            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setBtClickBack(this);
            myDialog.show();
        }
        if (view.getId() == R.id.cleanSeach) {
            // Emptying the text fires afterTextChanged, which reloads the list only while the
            // cursor is still visible.
            seachTextLable.setText("");
        }
        if (view.getId() == R.id.tv_open_ticket_history) {
            Intent intent = new Intent();
            intent.setClass(this, EInvoiceHistoryActivity.class);
            startActivity(intent);

        }
    }

    @Override
    public void onRefresh() {
        closeKeybord(seachTextLable, this);
        // The cursor is hidden before the text is cleared. Otherwise the resulting
        // afterTextChanged would see search mode and start a second load next to the one below.
        seachTextLable.setCursorVisible(false);
        seachTextLable.setText("");
        mSwipeRefreshWidget.setRefreshing(true);
        isfresh = true;
        // A refresh always starts again from the first page, whatever was loaded before.
        page = 1;
        Log.i("tttt", "下拉刷新");
        loadData(null);
        applyAdapter.closeExpand();
    }

    @Override
    public void callBack(int position, String gzdh) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("cjId", mData.get(position).getCjId());
        bundle.putString("xmmc", mData.get(position).getWymc());
        EinvoiceTicketDetailEntity detailEntity=new EinvoiceTicketDetailEntity();
        detailEntity.setGzdh(gzdh);
        bundle.putSerializable("detailEntity",detailEntity);
        intent.putExtras(bundle);
        intent.setClass(this, EInvoiceInfoEditActivity.class);
        startActivity(intent);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void afterTextChanged(Editable s) {
        // Each non-empty edit starts a new first-page search with the current text; loadData drops
        // responses for older text.
        if (!TextUtils.isEmpty(s.toString())) {
            cleanSeach.setVisibility(View.VISIBLE);
            isfresh = true;
            page = 1;
            loadData(s.toString());
        } else {
            // An empty box reloads only while in search mode. When onRefresh or loadMore clears
            // it, the cursor is already hidden, so no extra load starts here.
            if (seachTextLable.isCursorVisible()) {
                closeKeybord(seachTextLable, this);
                seachTextLable.setCursorVisible(false);
                mSwipeRefreshWidget.setRefreshing(true);
                cleanSeach.setVisibility(View.GONE);
                isfresh = true;
                page = 1;
                Log.i("tttt", "搜索完内容清空刷新");
                loadData(null);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {
        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // End-of-list test: with 11 items (indices 0 to 10), stopping with item 10 visible
            // gives 10 + 1 == 11 and calls loadMore. A running refresh takes priority, and no page
            // is appended.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == applyAdapter.getItemCount()) {
                if (mSwipeRefreshWidget.isRefreshing()) {
                    return;
                }
                Log.i("tttt", "上拉加载");
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast holds because initEvent installs a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadMore() {
        // Paging runs only outside search mode, so search results are never extended by a second
        // page here.
        if (!seachTextLable.isCursorVisible()) {
            closeKeybord(seachTextLable, this);
            // The text is cleared while the cursor is hidden, so afterTextChanged does not start
            // its own reload.
            seachTextLable.setText("");
            seachTextLable.setCursorVisible(false);
            applyAdapter.setLoadStatus(EinvoiceApplyAdapter.LoadStatus.LOADING_MORE);
            applyAdapter.notifyDataSetChanged();
            // isfresh false makes the response append to mData, using the current value of page.
            isfresh = false;
            loadData(null);
        }
    }

    /**
     * 页面跳转统一访问
     */
    public void goToActivity(int type, int position, String... cjId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The first cjId string is parsed as an index into mData, not used as an id. For example,
        // goToActivity(1, 3, "2") sends the cjId of mData[2] and the wymc of mData[3]. A
        // non-numeric string throws NumberFormatException.
        if (cjId != null && cjId.length > 0) {
            bundle.putString("cjId", mData.get(Integer.parseInt(cjId[0])).getCjId());
        }
        // Only type 1 reads position, so goToActivity(0, -1) from sureCallBack never indexes mData
        // with -1.
        if (type == 1) {
            bundle.putString("xmmc", mData.get(position).getWymc());
        }
        intent.putExtras(bundle);
        intent.setClass(this, EInvoiceInfoEditActivity.class);
        startActivity(intent);
    }


    public void loadData(String keyWord) {
        Map<String, String> paraMaps = new HashMap<>();
        // A null or empty keyword is sent as an empty keyWord value, so the parameter is always
        // present.
        if (!TextUtils.isEmpty(keyWord)) {
            paraMaps.put("keyWord", keyWord);
        } else {
            paraMaps.put("keyWord", "");
        }
        paraMaps.put("page", String.valueOf(page));
        paraMaps.put("pageSize", String.valueOf(pageSize));
        Log.i("tttt", "请求页码：" + page);
        final String URL = HostManage.getBaseUrl(this) + "/jjscj/app/getCjMainsPageByKeyWord";
        // The callback reads page, isfresh and the search text when the response arrives, not when
        // the request was sent. Any state changed in between affects how the result is applied.
        NetworkTask.getInstance().OkHttpNoteApi(URL, paraMaps, new FastJsonCallback(applyActivity, URL, paraMaps) {
            @Override
            public void onResponse(HttpRes res) {
                // The spinner and loading dialog are cleared before the stale check, so a dropped
                // response does not leave them showing.
                mSwipeRefreshWidget.setRefreshing(false);
                closeLoadDialog();
                // A search response whose keyword no longer matches the box is ignored; responses
                // for a null keyword are always applied.
                if (keyWord != null && !keyWord.equals(seachTextLable.getText().toString())) {
                    return;
                }
                Log.i("tttt", "申请列表数据返回：" + res.getData());
                List<EinvoiceTicketEntity> d = RequestUtil.dateArrayJson(res.getData(), EinvoiceTicketEntity.class);
                // On a fresh load, non-empty data replaces mData and shows the list. An empty
                // search result clears the list and sets LOADING_OVER. An empty unfiltered result
                // shows the no-data layout and leaves mData as it was.
                if (isfresh) {
                    if (d != null && d.size() > 0) {
                        // After page 1 arrives, page becomes 2, so the next loadMore fetches page
                        // 2.
                        page++;
                        if (keyWord != null) {
                            isSearchLoadMore = true;
                        } else {
                            isSearchLoadMore = false;
                        }
                        mData.clear();
                        mData.addAll(d);
                        ll_main_layout.setVisibility(View.VISIBLE);
                        ll_nodata_layout.setVisibility(View.GONE);
                        ll_apply_main.setBackgroundColor(Color.parseColor("#F3F3F5"));
                        applyAdapter.setLoadStatus(EinvoiceApplyAdapter.LoadStatus.CLICK_LOAD_MORE);
                        applyAdapter.notifyDataSetChanged();
                    } else {
                        if (keyWord != null) {
                            mData.clear();
                            applyAdapter.setLoadStatus(EinvoiceApplyAdapter.LoadStatus.LOADING_OVER);
                            applyAdapter.notifyDataSetChanged();
                        }else{
                            ll_main_layout.setVisibility(View.GONE);
                            ll_nodata_layout.setVisibility(View.VISIBLE);
                            ll_apply_main.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }
                } else {
                    // When appending, a non-empty page is added to the end and advances page; an
                    // empty page switches the adapter to LOADING_OVER.
                    if (d != null && d.size() > 0) {
                        page++;
                        mData.addAll(d);
                        applyAdapter.notifyDataSetChanged();
                        applyAdapter.setLoadStatus(EinvoiceApplyAdapter.LoadStatus.CLICK_LOAD_MORE);
                    } else {
                        applyAdapter.setLoadStatus(EinvoiceApplyAdapter.LoadStatus.LOADING_OVER);
                        applyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                // On error page is left unchanged, so the next attempt requests the same page.
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
                mSwipeRefreshWidget.setRefreshing(false);
            }
        });
    }

    //关闭键盘
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // Hides the soft keyboard attached to the given field's window, with no flags.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

    }


    @Override
    public void sureCallBack(int type, View v) {
        if (type == 1) {
            goToActivity(0,-1);
        }
        // The dialog kept in myDialog is closed after handling, whether or not type is 1.
        if(myDialog!=null){
            myDialog.dismiss();
        }
    }

    @Override
    public void ivTips(OwnDialog dialog, int type) {
        // Fills the tip dialog by type: types 1 and 2 get fixed explanatory texts, and other types
        // keep the message already set. The dialog is then shown with a single button.
        if (type == 1) {
            dialog.setMsg(Html.fromHtml("待开票金额 = 总可开票金额-已开票金额-审批中金额"));
        } else if (type == 2) {
            dialog.setMsg("1)4月25号之前（包含25号）新增的成交单：若已结单：未开票金额=实际营收-已开票金额-审批中的发票金额。若未结单：未开票金额=计划营收-已开票金额-审批中的发票金额。\n" +
                    "2)4月25号之后新增的成交单：未开票金额=款项类型为 佣金、必要费用、信息咨询费的收支合计减去 审批中的发票金额。");
        }
        dialog.setSingleBtn(true, "我知道了", false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setBtClickBack(this);
        dialog.show();
        // Kept so that sureCallBack can dismiss this dialog.
        myDialog = dialog;
    }
}
