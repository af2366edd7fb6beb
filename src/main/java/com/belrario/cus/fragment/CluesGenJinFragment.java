/*
 * Shows a paged list of CluesGenJinBean records for the id passed to setId, fetched ten at a time
 * into a RecyclerViewFinal. A load starts when the view is created, each time the fragment becomes
 * visible, on refreshData, and from the list's load-more callback. A refresh resets pageNum to 1,
 * and load-more advances it. Each request carries a sequence number, so only the newest reply
 * touches the views. After every reply or error it posts a string event on the default EventBus.
 */
package com.belrario.cus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.CluesGenJinAdapter;
import com.belrario.cus.bean.CluesGenJinBean;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CluesGenJinFragment extends BaseFragment {

    private RecyclerViewFinal recyclerView;
    private CluesGenJinAdapter adapter;
    /**
     * Holds the 1-based page of the last request sent. Load-more raises it before sending, and a
     * failed load-more lowers it back.
     */
    private int pageNum = 1;
    /**
     * Incremented once per request. Callbacks compare their captured copy with it to drop replies
     * that a newer request has superseded.
     */
    private int requestSeq;
    /**
     * Sent unchanged as the "id" request parameter, so it must be set before the first load.
     */
    private String id;
    private RelativeLayout filterNoData;
    private TextView tvNoData, tvNoDataTip;

    public CluesGenJinFragment() {
    }

    public void setId(String id) {
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clues_genjin, null);
        initView(view);
        return view;
    }

    /**
     * init must run before loadData, because the reply callback uses the adapter and views that
     * init sets up.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        if (getActivity() != null) {
            loadData(true);
        }
    }

    /**
     * Reloads page 1 each time a pager reports this fragment visible, but only while it is
     * attached to an activity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                loadData(true);
            }
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        filterNoData = view.findViewById(R.id.no_data1);
        tvNoData = (TextView) view.findViewById(R.id.nodata);
        tvNoDataTip = (TextView) view.findViewById(R.id.nodatatips);
        // Only the main no-data text is used here, so the tip line stays hidden.
        tvNoDataTip.setVisibility(View.GONE);
    }

    /**
     * Skips setup when the activity is gone or finishing. The adapter starts empty, and the
     * load-more listener requests the next page.
     */
    private void init() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new CluesGenJinAdapter(getActivity(), new ArrayList<CluesGenJinBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
    }

    /**
     * Example: a refresh sends page 1, and two load-mores after it send pages 2 and 3.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum += 1;
        }
        // If a refresh is sent while page 2 is still pending, requestSeq moves on and the page 2
        // reply is ignored.
        final int seq = ++requestSeq;
        Map<String, String> params =  new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "10");
        params.put("id", id);

        String url = HostManage.getBaseUrl(getActivity())+"/kyapi/latent/selectFollows";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url,params) {
            @Override
            public void onResponse(HttpRes res) {
                if (seq != requestSeq) {
                    return;
                }
                closeLoadDialog();
                if (res.isSuccess()) {
                    List<CluesGenJinBean> list = JSON.parseArray(res.getData(), CluesGenJinBean.class);
                    // A null parse result counts as an empty page.
                    int size = list == null ? 0 : list.size();
                    // The first page replaces the adapter contents (flag true). An empty first
                    // page swaps the list for the no-data panel.
                    if (pageNum == 1) {
                        if (size == 0) {
                            recyclerView.setVisibility(View.GONE);
                            filterNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText("暂无数据");
                            // Clears any earlier rows and turns load-more off with its footer
                            // hidden.
                            adapter.addItems(new ArrayList<CluesGenJinBean>(), true);
                            setCanLoadMore(0);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            filterNoData.setVisibility(View.GONE);
                            if (pageNum == 1) {
                                if (list.size() == 0) {
                                    setCanLoadMore(0);
                                }
                                adapter.addItems(list, true);
                            } else {
                                adapter.addItems(list, false);
                            }
                        }
                    } else {
                        // Later pages append only when non-empty, so an empty later page leaves
                        // the list as it is.
                        if (size > 0) {
                            adapter.addItems(list, false);
                        }
                    }
                    // Runs for every successful page, so the server's page count decides the final
                    // load-more state. Example: with totalPage 3, page 2 keeps load-more on and
                    // page 3 turns it off.
                    setCanLoadMore(res.getTotalPage());

                }else {
                    closeLoadDialog();
                    if (pageNum == 1) {
                        recyclerView.setVisibility(View.GONE);
                        filterNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(res.getErrorInfo());
                    }
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorInfo());
                }
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void _onError(String message) {
                if (seq != requestSeq) {
                    return;
                }
                // Leaves the views alone when the activity is finishing.
                if (getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                closeLoadDialog();
                if (pageNum == 1) {
                    recyclerView.setVisibility(View.GONE);
                    filterNoData.setVisibility(View.VISIBLE);
                    // The error message, wrapped in dashes, becomes the no-data text.
                    tvNoData.setText("-" + message + "-");
                }
                // Rolls back a failed load-more so the next attempt asks for the same page.
                // Example: page 3 fails, pageNum returns to 2, and the next load-more sends 3
                // again.
                if (!isRefresh) {
                    pageNum -= 1;
                }
                ToastUtil.showSingletonToast(getActivity(), message);

                EventBus.getDefault().post("cusmore_detail_gundong");
            }
        });
    }

    /**
     * A totalPage of 0 disables load-more and hides its footer. Otherwise the footer stays, and
     * load-more is enabled only while pageNum is below totalPage.
     */
    private void setCanLoadMore(int totalPage) {
        if (totalPage == 0) {
            recyclerView.setHasLoadMore(false);
            recyclerView.setNoLoadMoreHideView(true);
        } else {
            recyclerView.setNoLoadMoreHideView(false);
            if (pageNum < totalPage) {
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);
            }
        }
    }

    /**
     * Public reload from page 1 for the host. It does nothing when the fragment is detached.
     */
    public void refreshData() {
        if (getActivity() == null) {
            return;
        }
        loadData(true);
    }
}
