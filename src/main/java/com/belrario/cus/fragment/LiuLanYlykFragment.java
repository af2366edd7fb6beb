/*
 * Shows a paged list of browse records for the clue passed in through setClueId, fetched from the
 * latent browse-article endpoint. View creation finds the list and empty-state views,
 * onViewCreated builds the adapter and loads page one, and the list's load-more callback asks for
 * following pages. Refresh and load-more share one page counter: refresh resets it, load-more
 * advances it, and a failed load-more steps it back. Each response feeds the adapter and switches
 * between the list and the empty view, so clueId must be set before the first load because it is
 * sent as the "id" parameter.
 */
package com.belrario.cus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewCusDetailWzLiuLanAdapter;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.utils.MyAnimationDrawable;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览有料有课
 */

public class LiuLanYlykFragment extends BaseFragment {
    private RecyclerViewFinal recyclerView;
    private NestedScrollView nodata;
    private NewCusDetailWzLiuLanAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String clueId;
    private String hxId;
    private MyAnimationDrawable mMyAnimationDrawable = new MyAnimationDrawable();
    /**
     * Number of the most recently requested page, starting at 1.
     */
    private  int pageNum = 1;

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  rootView = inflater.inflate(R.layout.fragment_ylyk_lllistt,null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initAdapter();
        loadData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getActivity is null before the fragment is attached, so the visibility hint only reloads
        // page one once there is a host to build the URL and callback from.
        if (isVisibleToUser && getActivity() != null) {
           loadData(true);
        }
    }

    @Override
    public void onDestroy() {
        // The drawable is cleared before super.onDestroy and then dropped.
        mMyAnimationDrawable.clear();
        mMyAnimationDrawable = null;
        super.onDestroy();
    }

    private void initView(View rootView) {
        recyclerView  = rootView.findViewById(R.id.listview);
        nodata =  rootView.findViewById(R.id.nodata);

        // Scrolling to the end requests the next page without clearing the items already shown.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
    }

    private void initAdapter() {
        // The adapter starts empty and is filled by addItems in the response handler.
        adapter = new NewCusDetailWzLiuLanAdapter(getActivity(), new ArrayList<DongTaiBean>());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void loadData(final boolean isRefresh) {
        // A refresh always restarts at page 1; load-more moves on one page, e.g. after pages 1 and
        // 2 the counter goes from 2 to 3.
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/latent/selectBrowseArticleList";
        final Map params = new HashMap();
        params.put("id", clueId);
        params.put("pageNum", pageNum+"");
        params.put("pageSize", "10");

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    List<DongTaiBean> listt = JSON.parseArray(res.getData(), DongTaiBean.class);
                    // The empty view is shown first and then either kept or swapped for the list
                    // by the branch below.
                    showNoData("暂无浏览记录");
                    if (listt != null) {
                        // With isRefresh true the adapter gets a fresh first page; otherwise the
                        // page is added to what is already shown.
                        adapter.addItems(listt, isRefresh);
                    }
                    if (isRefresh && (listt == null || listt.size() == 0)) {
                        showNoData("暂无浏览记录");
                    } else {
                        closeNoData();
                    }

                    // Pages hold 10 items, so a full page means more may follow; e.g. 7 returned
                    // items turn load-more off.
                    if (listt != null && listt.size() >= 10) {
                        recyclerView.setHasLoadMore(true);
                    } else {
                        recyclerView.setHasLoadMore(false);
                    }
                } else {
                    if (!isRefresh) {
                        // Undoing the increment makes the next load-more ask for the same page
                        // again, e.g. a failed page 3 leaves the counter at 2.
                        pageNum--;
                    }
                    // The error text only replaces the list when nothing is on screen, so a failed
                    // later page keeps earlier pages visible.
                    if (adapter == null || adapter.getItemCount() == 0) {
                        showNoData(res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String error) {
                if (!isRefresh) {
                    pageNum--;
                }
                if (adapter == null || adapter.getItemCount() == 0) {
                    showNoData(error);
                }
            }
        });
    }

    /**
     * Public entry point for a reload from page one; it does nothing while the fragment has no
     * activity.
     */
    public void refreshData() {
        if (getActivity() == null) {
            return;
        }
        loadData(true);
    }


    protected void showNoData(String text) {
            nodata.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
    }

    protected void closeNoData() {
            nodata.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
    }
}
