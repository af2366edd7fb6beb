/*
 * Shows a paged list of error house records for the fhId passed in the intent. onCreate sets up
 * the list and loads page 1 with a loading dialog. Pull-to-refresh, load-more and the
 * "notifyexpect" event each change pageNum and then call loadListData. Its callback either
 * replaces the adapter or appends to it, turns load-more on or off using the total page count, and
 * moves pageNum back one page when a request fails. Every path ends both list indicators so the
 * list never stays in a refreshing or loading state.
 */
package com.belrario.esf.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.CancelExceptionAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.esfEntity.ErrorHouseInfos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异常房源详情
 */
public class CancelExceptionListActivity extends BaseActivity implements View.OnClickListener,
        CustomListView.OnRefreshListener,
        CustomListView.OnLoadMoreListener {
    private CustomListView listView;
    private ImageView titleBackImg;
    private FrameLayout noDataFLayout;
    private String fhId;
    CancelExceptionAdapter mApdater;
    /**
     * The page number is 1-based and shared by all loads. onLoadMore raises it before its request,
     * refresh and the event reset it to 1, and a failed request lowers it again.
     */
    private int pageNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_cancel_exception_list);

        // It is sent as ""+fhId, so a missing extra reaches the server as the text "null".
        fhId = getIntent().getStringExtra("fhId");
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        initView();
        loadListData(true);
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("异常房源详情");
        titleBackImg = findViewById(R.id.title_back);
        noDataFLayout = findViewById(R.id.no_data_fLayout);
        listView = findViewById(R.id.custom_list);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Load-more stays off until a successful response shows that more pages exist.
        listView.setYcfyCanLoadMore(false);
        titleBackImg.setOnClickListener(this);
    }

    /**
     * isShow only controls the loading dialog. The first load and the event reload pass true;
     * pull-to-refresh and load-more pass false.
     */
    private void loadListData(boolean isShow){
        if(isShow){
            showLoadingDialog();
        }
        Map<String, String> param = new HashMap<>();
        param.put("fhId", ""+fhId);
        param.put("pageNo", ""+pageNum);
        String tag = EsfURL.getHost(this) + "/jjrplus/detail/selectHslError";
        NetworkTask.getInstance().OkHttpNoteApi(tag, param, new FastJsonCallback(this , tag , param){
            @Override
            public void onResponse(HttpRes result) {
                if(isShow){
                    closeLoadDialog();
                }
                if(result.isSuccess()){
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    List<ErrorHouseInfos> houseInfoList = JSONUtils.parseArray(result.getData(), ErrorHouseInfos.class);
                    if (houseInfoList != null && houseInfoList.size() > 0) {
                        // Rows are appended only past page 1 when an adapter already exists.
                        // Otherwise a new adapter replaces the list, so a page-1 refresh drops the
                        // rows shown before.
                        if (pageNum != 1 && mApdater != null) {
                            mApdater.add(houseInfoList);
                        } else {
                            mApdater = new CancelExceptionAdapter(CancelExceptionListActivity.this, houseInfoList,fhId);
                            listView.setAdapter(mApdater);
                        }
                        listView.setVisibility(View.VISIBLE);
                        closeNoData();
                    } else {
                        // A null or empty page closes the screen, on page 1 and on later pages
                        // alike.
                        finish();
                    }
                    // With pageNum 2 and totalPage 3 this gives true and load-more stays on. With
                    // pageNum 3 it gives false. It also runs after finish() on an empty page.
                    setHxCanLoadMore((pageNum < result.getTotalPage()));
                }else{
                    ToastUtil.showSingletonToast(CancelExceptionListActivity.this,result.getErrorInfo());
                    // Stepping back makes the next onLoadMore ask for the same page again. A
                    // failed page 3 leaves pageNum at 2, and the next load-more asks for page 3.
                    if (pageNum > 1)
                        pageNum--;
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }
            @Override
            public void _onError(String error) {
                if (isShow) {
                    closeLoadDialog();
                }
                // The no-data view appears only when nothing is shown yet. If rows are already on
                // screen they stay, and only the toast reports the error.
                if (mApdater == null || mApdater.getCount() == 0) {
                    showNoData(error);
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(CancelExceptionListActivity.this, error);
                if (pageNum > 1)
                    pageNum--;
            }
        });

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }


    @Override
    public void onEvent(String eventName) {
        // This event reloads from page 1 and shows the loading dialog.
        if(eventName.equals("notifyexpect")){
            pageNum = 1;
            loadListData(true);
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadListData(false);
    }

    /**
     * It ends both indicators before load-more is switched on or off.
     */
    private void setHxCanLoadMore(boolean canMore){
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        listView.setYcfyCanLoadMore(canMore);
    }

    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
    }

    /**
     * A null or empty tip falls back to the 暂无数据 text.
     */
    protected void showNoData(String tip) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        ((TextView)view.findViewById(R.id.nodatatips)).setText(TextUtils.isEmpty(tip)?"暂无数据":tip);
        noDataFLayout.addView(view);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; a failure in loadListData lowers it again.
        pageNum++;
        loadListData(false);
    }
}
