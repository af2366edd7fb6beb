/*
 * Shows a paged list of potential customers with a phone number, fetched ten at a time for the
 * current worker. Pull-to-refresh and onResume reset page to 1 and call loadData. Scrolling to the
 * end raises page and calls it again. The response callback then fills the adapter, toggles the
 * empty view and decides whether more pages can load. When a later page fails, page is lowered
 * again so the next load-more asks for the same number. Tapping a row opens a chat for that lead,
 * and the quick-add action opens an add-customer dialog screen.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.LijiLukeAdapter;
import com.belrario.cus.bean.CluesBean;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LijiLukeAvtivity extends BaseActivity {
    private RecyclerViewFinal recyclerView;
    private CustomRefreshLayout customRefreshLayout;
    /**
     * Sent as pageNum and starts at 1. It is shared by refresh, load-more and onResume, and is
     * rolled back by one when a page above 1 fails.
     */
    private int page=1;
    private LijiLukeAdapter adapter;
    private LinearLayout noDataView;
    private TextView nodatatips;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhm_lk);
        initView();
        loadData();

    }

    private void initView() {
        TextView topTitle = findViewById(R.id.topTitle);
        topTitle.setText("潜在客户("+"有号码"+")");
        recyclerView=findViewById(R.id.listview);
        recyclerView.setNoLoadMoreHideView(true);
        customRefreshLayout=findViewById(R.id.srf_list);
        noDataView=findViewById(R.id.noDataView);
        nodatatips=findViewById(R.id.nodatatips);

        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before loadData sends the response down its page==1 paths. The
                // result then goes to addItems with true, and the empty view can show if nothing
                // comes back.
                page=1;
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        adapter=new LijiLukeAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is raised before the request is sent. If the request fails, both callbacks
                // lower it again, so the next scroll retries the same number.
                page=page+1;
                loadData();
            }
        });
        adapter.setOnCluesListener(new LijiLukeAdapter.OnCluesListener() {
            @Override
            public void onItem(CluesBean clues) {
                // Logs the tap with the worker id, the lead id and its IM id, then opens a
                // one-to-one chat session for that lead.
                HashMap<String,String> map=new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(LijiLukeAvtivity.this).getWorkerId());
                map.put("cid",clues.getId());
                map.put("imId",clues.getYxId());
                DSAgent.onEvent("A07770624",map);
                SessionHelper.startCluesP2PSessions(LijiLukeAvtivity.this,clues.getYxId(),clues.getId(),null,1);
            }

            @Override
            public void onYijianlk(CluesBean clues) {
                // Prefills the add-customer dialog with the lead's phone and remark name.
                // Concatenating with "" makes the extra a String, so a null remark name arrives as
                // the text "null".
                Intent intent = new Intent(LijiLukeAvtivity.this, AddCusDialogActivity.class);
                intent.putExtra("position",0);
                intent.putExtra("type",1);
                intent.putExtra("phone", clues.getUserTel());
                intent.putExtra("name", clues.getRemarkName() + "");
                intent.putExtra("selectTags", "乐有家网");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onEvent(String even) {
        // An event string equal to closeShowAddCusDialog closes this screen as well. Any other
        // event is ignored.
        if ("closeShowAddCusDialog".equals(even)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, starting again from page 1.
        page=1;
        loadData();
    }

    public void loadData(){
        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/selectPage";
        Map<String, String> params = new HashMap<String, String>();
        // Every filter except havePhone is sent with an empty value, and havePhone is fixed to 1.
        // pageSize 10 must stay in step with the size == 10 check in the response.
        params.put("activeLive","");
        params.put("havePhone","1");
        params.put("intentionLevel","");
        params.put("messageType","");
        params.put("pageNum",String.valueOf(page));
        params.put("pageSize","10");
        params.put("sort","");
        params.put("source","");
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // The params map goes through JJSAesUtils.getMap with a key before it is posted. The plain
        // map and the url are also given to FastJsonCallback.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params,"KYAPI_KEY_PLACEHOLDER"), new FastJsonCallback(this,url,params) {
            @Override
            public void onResponse(HttpRes result) {
                // Both callbacks stop the refresh spinner first, whether or not the call
                // succeeded.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (result.isSuccess()) {
                    List<CluesBean> cluesBeans = JSON.parseArray(result.getData(), CluesBean.class);
                    int size = cluesBeans == null ? 0 : cluesBeans.size();
                    // A full page means more may exist. For example, 10 items keep load-more on,
                    // while 7 or 0 turn it off.
                    recyclerView.setHasLoadMore(size == 10);
                    if (cluesBeans!=null&&cluesBeans.size()>0) {
                        noDataView.setVisibility(View.GONE);
                        customRefreshLayout.setVisibility(View.VISIBLE);
                        // Page 1 calls addItems with true and later pages call it with false. The
                        // flag is what separates a fresh first page from an added one.
                        if(page==1){
                            adapter.addItems(cluesBeans,true);
                        }else{
                            adapter.addItems(cluesBeans,false);
                        }
                    } else {
                        // An empty later page leaves the screen as it is. Only an empty page 1
                        // swaps the list for the empty view.
                        if(page==1){
                            customRefreshLayout.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            nodatatips.setText("暂无客户");
                        }
                    }

                } else {
                    // On a failed first page, the list is emptied and the empty view shows the
                    // server's error text. If that text is blank, the default tip is shown
                    // instead.
                    if(page==1){
                        adapter.addItems(new ArrayList<>(),true);
                        customRefreshLayout.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        if(!TextUtil.isEmptyContent(result.getErrorInfo())){
                            nodatatips.setText(result.getErrorInfo());
                        }else{
                            nodatatips.setText("暂无客户");
                        }
                    }
                    // Undoes the increment from loadMore so the failed page is requested again.
                    // Load-more is then switched on to allow that retry.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showSingletonToast(result.getErrorInfo());
                    recyclerView.setHasLoadMore(true);
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String errorInfo) {
                // A transport error shows the empty view with the error text whatever the page is.
                // It also rolls page back when page is above 1.
                closeLoadDialog();
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                recyclerView.setHasLoadMore(true);
                ToastUtil.showSingletonToast(errorInfo);
                customRefreshLayout.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                nodatatips.setText(errorInfo);
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
