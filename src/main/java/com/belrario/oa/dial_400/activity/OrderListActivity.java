package com.belrario.oa.dial_400.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.dial_400.adapter.IntoLineAdapter;
import com.belrario.oa.entity.IntoLineList;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEvent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 400进线列表：经纪人收到的400来电记录，可回拨、拉黑，待处理的来电选择意向后进入对应的处理页，
 * 已完成的记录进入400进线详情。处理页提交后发出 LIST_400_CHANGE，列表回到第一页重新加载。
 */
public class OrderListActivity extends BasicFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    private static final int PAGE_SIZE = 10;

    private ImageView titleBack;
    private TextView topTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tvNoData;
    private LinearLayoutManager layoutManager;
    private IntoLineAdapter adapter;

    /**
     * 最近一次请求的页码；totalPage 在首个响应前为 1
     */
    private int pageNo = 1;
    private int totalPage = 1;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_400_order_list);
        initView();
        swipeRefreshLayout.setRefreshing(true);
        loadData(true);
    }

    private void initView() {
        titleBack = (ImageView) findViewById(R.id.title_back);
        topTitle = (TextView) findViewById(R.id.topTitle);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);

        topTitle.setText("400进线");
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new IntoLineAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // 滑到底部加载项且还有下一页时加载下一页
                if (!isLoading && pageNo < totalPage
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadData(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * 处理页提交或取消后刷新列表
     */
    public void onEventMainThread(ListEvent event) {
        if (event != null && event.listChange == ListChange.LIST_400_CHANGE) {
            loadData(true);
        }
    }

    private void loadData(final boolean isRefresh) {
        isLoading = true;
        final int requestPage = isRefresh ? 1 : pageNo + 1;
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("pageNo", "" + requestPage);
        params.put("pageSize", "" + PAGE_SIZE);
        String url = HostManage.getBaseUrl(this) + JJSUrl.QUERYRPHONEINFOLIST;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showSingletonToast(TextUtils.isEmpty(error) ? "加载失败" : error);
                showNoData(adapter.getItems().isEmpty());
            }

            @Override
            public void onResponse(HttpRes res) {
                isLoading = false;
                swipeRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    List<IntoLineList> list = null;
                    try {
                        list = JSON.parseArray(res.getDatas(), IntoLineList.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pageNo = requestPage;
                    totalPage = res.getTotalPage();
                    adapter.addItems(list, isRefresh, pageNo >= totalPage);
                } else {
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(res.getErrorMsg()) ? "加载失败" : res.getErrorMsg());
                }
                showNoData(adapter.getItems().isEmpty());
            }
        });
    }

    private void showNoData(boolean empty) {
        tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0 || position >= adapter.getItems().size()) {
            return;
        }
        IntoLineList intoLine = adapter.getItems().get(position);
        int id = view.getId();
        if (id == R.id.tv_call_back) {
            callBack(intoLine);
        } else if (id == R.id.tv_lahei) {
            Intent intent = new Intent(this, LhDialActivity.class);
            intent.putExtra("msgId", intoLine.getId());
            startActivity(intent);
        } else if (id == R.id.tv_operation) {
            showIntentChooser(intoLine);
        } else {
            onRowClick(intoLine);
        }
    }

    /**
     * 待处理和处理中的来电进入处理；已完成或已取消的进入详情；未接来电、无效进线和已拉黑的记录没有后续页面。
     */
    private void onRowClick(IntoLineList intoLine) {
        if (intoLine.getLhStatus() != null && intoLine.getLhStatus() == 1) {
            return;
        }
        boolean answered = intoLine.getCallStatus() == 4 || intoLine.getContactFlag() == 1;
        if (!answered) {
            return;
        }
        int status = intoLine.getStatus();
        if (status == 1 || status == 2) {
            showIntentChooser(intoLine);
        } else if (status == 3 || status == 4) {
            Intent intent = new Intent(this, DialDetailActivity.class);
            intent.putExtra("id", intoLine.getId());
            startActivity(intent);
        }
    }

    /**
     * 选择来电意向：预约看房、业主委托或电话咨询，进入对应的处理页
     */
    private void showIntentChooser(final IntoLineList intoLine) {
        List<ComBottomSheetData> items = new ArrayList<>();
        items.add(new ComBottomSheetData("预约看房"));
        items.add(new ComBottomSheetData("业主委托"));
        items.add(new ComBottomSheetData("电话咨询"));
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                fragment.dismiss();
                Intent intent;
                if (position == 0) {
                    intent = new Intent(OrderListActivity.this, OrderApartmentActivity.class);
                    intent.putExtra("intoLine", intoLine);
                } else if (position == 1) {
                    intent = new Intent(OrderListActivity.this, CustomerEntrustActivity.class);
                    intent.putExtra("phoneNumber", intoLine.getUserTel());
                    intent.putExtra("phone400Id", intoLine.getId());
                } else {
                    intent = new Intent(OrderListActivity.this, DialAsklActivity.class);
                    intent.putExtra("intoLine", intoLine);
                }
                startActivity(intent);
            }
        }).setTitleText("客户来电意向").setItemTextColor(Color.parseColor("#252525")).create();
        bottomSheetFragment.setListData(items);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 回拨客户，并把该来电标记为已联系，标记成功后刷新列表（该来电转为待处理）
     */
    private void callBack(IntoLineList intoLine) {
        if (TextUtils.isEmpty(intoLine.getUserTel())) {
            ToastUtil.showSingletonToast("暂未获取到用户电话");
            return;
        }
        CommonUtils.call(this, intoLine.getUserTel());
        Map<String, String> params = new HashMap<>();
        params.put("id", intoLine.getId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String url = HostManage.getBaseUrl(this) + JJSUrl.UPDATE_CONTACTFLAG;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    loadData(true);
                }
            }
        });
    }
}
