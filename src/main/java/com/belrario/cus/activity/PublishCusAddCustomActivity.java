/*
 * A paged, searchable customer list for one worker, by default the logged-in one. Tapping a
 * customer first checks it with the server, and only on success returns the customer and worker id
 * to the caller. Typing, pull-to-refresh, load-more and picking another worker through
 * PublishCbsBelongActivity all change the shared pageIndex, key or curWorkId and then call
 * loadData. listRequestSeq tags each load so that only the newest reply updates the UI or
 * pageIndex.
 */
package com.belrario.cus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.PublishCusAddCustomAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishCusAddCustomActivity extends BaseActivity {
    private ImageView leftBtn;
    private RecyclerViewFinal recyclerView;
    private PublishCusAddCustomAdapter adapter;
    private TextView tvNoData;
    /**
     * The page index is 1-based. Load-more raises it before its request, and a failed later page
     * lowers it again.
     */
    private int pageIndex = 1;
    /**
     * The page size sent to the server; a reply shorter than this is taken as the last page.
     */
    private int maxPageSize = 10;
    /**
     * Set in onCreate to the logged-in worker and replaced by the picker result. It is sent with
     * every list load and returned with the chosen customer.
     */
    private String curWorkId;
    /**
     * The current search text; when empty, no "keyWords" parameter is sent.
     */
    private String key;
    private TextView tvName;
    private EditText editText;
    private CustomRefreshLayout refreshLayout;
    /**
     * Tags the picker launch so onActivityResult can recognize its reply.
     */
    private int belongRequestCode = 1;
    /**
     * Incremented for each list request; only the reply to the latest one is applied.
     */
    private int listRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_publish_cus_add_custom);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // The views are bound before curWorkId and key are set, and loadData runs after both, so
        // the first request uses the logged-in worker and no keyword.
        initView();
        initData();
        curWorkId = UserPreferenceUtils.getInstance(this).getWorkerId();
        key = "";
        loadData();
    }


    private void initView() {

        leftBtn = findViewById(R.id.left_btn);
        tvName = findViewById(R.id.tv_name);
        editText = findViewById(R.id.edit);
        refreshLayout = findViewById(R.id.rfl_layout);
        recyclerView = findViewById(R.id.rv);
        tvNoData = findViewById(R.id.tv_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PublishCusAddCustomAdapter(this);
        recyclerView.setAdapter(adapter);
        initListener();
    }

    private void initListener() {
        adapter.setOnAddCustomListener(new PublishCusAddCustomAdapter.OnAddCustomListener() {
            @Override
            public void onItemClick(CusListEntity cus) {
                checkStatus(cus);
            }
        });
        // Load-more is on before any data arrives; each list reply then turns it off or on
        // depending on page fill.
        recyclerView.setHasLoadMore(true);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change restarts at page 1, and the sequence check discards replies to
                // earlier keystrokes.
                key = s.toString();
                pageIndex = 1;
                loadData();
            }
        });

        refreshLayout.setEnabled(true);
        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });


        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request; the error paths in loadData step it
                // back if this page fails.
                pageIndex++;
                loadData();
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // No extras are passed, so the picker shows its default title and allows repeats.
                // Its answer arrives in onActivityResult.
                startActivityForResult(new Intent(PublishCusAddCustomActivity.this, PublishCbsBelongActivity.class), belongRequestCode);
            }
        });
    }


    private void initData() {
        tvName.setText(UserPreferenceUtils.getInstance(this).getWorkerName());
    }


    private void loadData() {
        showLoadingDialog();
        // The callbacks capture this number; any later loadData raises the field, so an older
        // callback sees a mismatch and returns without touching the UI or pageIndex.
        final int requestSeq = ++listRequestSeq;
        // Leaving the no-data state brings the list back, so the new results have somewhere to
        // appear.
        if (tvNoData.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/getCustomer";
        Map<String, String> params = new HashMap(10);
        params.put("pageNum", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(maxPageSize));
        params.put("workerId", curWorkId);
        if (!TextUtil.isEmptyContent(key)) {
            params.put("keyWords", key);
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String s) {
                if (requestSeq != listRequestSeq) {
                    return;
                }
                closeLoadDialog();
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                recyclerView.setHasLoadMore(true);
                ToastUtil.showSingletonToast(s);
                // Undoes the load-more step: if the request for page 3 fails, pageIndex returns to
                // 2, so the next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (requestSeq != listRequestSeq) {
                    return;
                }
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                if (httpRes.isSuccess()) {
                    List<CusListEntity> list = JSON.parseArray(httpRes.getData(), CusListEntity.class);
                    // With maxPageSize 10, a reply of 7 rows turns load-more off. A full reply of
                    // 10 keeps it on, even if the next page turns out empty.
                    if (list == null || list.size() < maxPageSize) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the rows and later pages append to them; an empty later
                        // page leaves the existing rows as they are.
                        if (pageIndex == 1) {
                            adapter.setList(list);
                        } else {
                            adapter.addList(list);
                        }
                    } else if (pageIndex == 1) {
                        // An empty first page shows the no-data label, but on this path the
                        // adapter's old rows are not cleared, only hidden.
                        refreshLayout.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A failed first page clears the rows and shows the no-data label. A failed
                    // later page keeps the rows and only rolls back the index.
                    if (pageIndex == 1) {
                        adapter.setList(new ArrayList<CusListEntity>());
                        refreshLayout.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    ToastUtil.showSingletonToast(httpRes.getErrorInfo());
                    // Load-more stays enabled after a server error, so the same page can be tried
                    // again.
                    recyclerView.setHasLoadMore(true);
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * Posts only the customer's cid. Success returns the customer to the caller, and failure shows
     * the server's message in a dialog while the list stays open.
     */
    private void checkStatus(final CusListEntity cus) {
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/kyapi/socialCircle/checkSocialCircle";
        Map<String, String> params = new HashMap(1);
        params.put("cid", cus.getCid());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(s);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
                    }
                    editText.clearFocus();
                    // The launching intent is reused. "result" holds the customer as JSON, and
                    // "cwWorkerId" holds the worker whose list it was picked from.
                    Intent intent = getIntent();
                    intent.putExtra("result", JSON.toJSONString(cus));
                    intent.putExtra("cwWorkerId", curWorkId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    noRecordDialog(httpRes.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }


    /**
     * Shows msg in a one-button dialog with setCancelable(false). The button listener here does
     * nothing, so any closing is left to BasicMyDialog.
     */
    private void noRecordDialog(String msg) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setSingleBtn(true);
        basicMyDialog.setMsg(msg);
        basicMyDialog.setOkText("我知道了");
        basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog basicMyDialog) {

            }
        });
        basicMyDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == belongRequestCode) {
            if (data == null) {
                return;
            }
            // The picker returns the person as JSON under "data". Choosing a worker switches
            // curWorkId and the name label, then reloads from page 1 with the current search text
            // kept.
            LoginUserInfo loginUserInfo =JSON.parseObject(data.getStringExtra("data"),LoginUserInfo.class);
            if (loginUserInfo != null) {
                curWorkId = loginUserInfo.getWorkerId();
                tvName.setText(loginUserInfo.getName());
                pageIndex = 1;
                loadData();
            }
        }
    }

}
