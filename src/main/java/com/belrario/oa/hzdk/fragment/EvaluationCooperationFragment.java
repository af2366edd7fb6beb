/*
 * Shows a worker's cooperation ratings: a header with total count, star score and good rate, above
 * a list loaded from the server. The worker comes from the SearchResultEntity passed to
 * setResultCall. That call must happen before the view is created, because onViewCreated calls
 * loadData and loadData reads the entity's worker id. Loads start when the view is created, each
 * time the fragment becomes visible while attached, and from refreshData. This class only ever
 * sets page to 1, so each request asks for the first page, and every response or error posts the
 * same string event on EventBus.
 */
package com.belrario.oa.hzdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.utils.RequestUtil;
import com.belrario.oa.R;
import com.belrario.oa.adapter.EvaluationCooperationAdapter;
import com.belrario.oa.entity.CooperationAssessEntity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationCooperationFragment extends BaseFragment {
    private RecyclerViewFinal recyclerView;

    private EvaluationCooperationAdapter adapter;
    private int page = 1;
    private int pageSize = 20;
    private SearchResultEntity resultEntity;
    private RelativeLayout layoutNoData;

    private TextView tv_customer_sum;
    private RatingBar ratingBar_customer;
    private TextView tv_customer_rate;

    /**
     * Must be called before loadData runs; loadData dereferences the stored entity without a null
     * check.
     */
    public void setResultCall(SearchResultEntity entity) {
        this.resultEntity = entity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluation_cooperation, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        loadData();
    }

    /**
     * Reloads each time the fragment becomes visible; while detached getActivity is null and the
     * call is skipped, leaving the first load to onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (null == getActivity())
                return;
            loadData();
        }
    }


    private void initView(View view) {
        recyclerView = (RecyclerViewFinal) view.findViewById(R.id.rv);
        layoutNoData = (RelativeLayout) view.findViewById(R.id.no_data);

        // The header is inflated on its own and added to the RecyclerViewFinal, so the rating
        // views live in the header rather than in the fragment layout.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.activity_evaluation_cooperation_top, null);
        tv_customer_sum = (TextView) header.findViewById(R.id.tv_customer_sum);
        ratingBar_customer = (RatingBar) header.findViewById(R.id.ratingBar_customer);
        tv_customer_rate = (TextView) header.findViewById(R.id.tv_customer_rate);
        recyclerView.addHeaderView(header);
    }

    private void init() {
        // Stops setup for a detached or finishing activity, so adapter stays null; onResponse
        // checks for that before adding items.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNoLoadMoreHideView(true);
        adapter = new EvaluationCooperationAdapter(getActivity(), new ArrayList<CooperationAssessEntity.DataBean>());

        recyclerView.setAdapter(adapter);
    }

    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", resultEntity.getWorkerId());
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("force", "true");

        String reqUrl = HostManage.getBaseUrl(getActivity()) +
                "/jjrplus/cooperate/searchCooperatePjList";
        NetworkTask.getInstance().OkHttpNoteApi(reqUrl, params, new FastJsonCallback(getActivity(), reqUrl, params) {
            @Override
            public void _onError(String result) {
                // On a network error the list is hidden and the no-data layout shown, whatever
                // page was requested.
                closeLoadDialog();
                recyclerView.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
                ToastUtil.showSingletonToast(result);
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                Log.i("zzzz", "合作评价数据：" + response.getData());
                if (response.isSuccess()) {
                    // Parses the data into a CooperationAssessEntity; a null result skips the
                    // header update and leaves data null for the steps below.
                    CooperationAssessEntity entity = RequestUtil.dataJson(response.getData(), CooperationAssessEntity.class);
                    if (entity != null) {
                        tv_customer_sum.setText("综合评价(" + entity.getTotal() + "条)");

                        // Scores 1 to 5 set that many stars; any other score leaves the rating bar
                        // as it was.
                        switch (entity.getSumScore()) {
                            case 1:
                                ratingBar_customer.setRating(1f);
                                break;
                            case 2:
                                ratingBar_customer.setRating(2f);
                                break;
                            case 3:
                                ratingBar_customer.setRating(3f);
                                break;
                            case 4:
                                ratingBar_customer.setRating(4f);
                                break;
                            case 5:
                                ratingBar_customer.setRating(5f);
                                break;
                        }
                        if (TextUtils.isEmpty(String.valueOf(entity.getCooperateGoodRate()))) {
                            tv_customer_rate.setText("/");
                        } else {
                            // Splits the rate's text at the decimal point: 98.0 gives "98" and "0"
                            // and shows "98%", while 97.5 keeps its decimals and shows "97.5%".
                            String[] fractionalAndInteger = String.valueOf(entity.getCooperateGoodRate()).split("\\.");
                            if (fractionalAndInteger.length < 2) {
                                tv_customer_rate.setText(entity.getCooperateGoodRate() + "%");
                            } else {
                                if (fractionalAndInteger[1].equals("0")) {
                                    tv_customer_rate.setText((int) Math.floor(entity.getCooperateGoodRate()) + "%");
                                } else {
                                    tv_customer_rate.setText(entity.getCooperateGoodRate() + "%");
                                }
                            }
                            // A zero rate is then shown as a bare "0" with no percent sign,
                            // overriding the text set above.
                            if (String.valueOf(entity.getCooperateGoodRate()).equals("0") || String.valueOf(entity.getCooperateGoodRate()).equals("0.0")) {
                                tv_customer_rate.setText("0");
                            }
                        }
                    }

                    List<CooperationAssessEntity.DataBean> data = null;
                    if (entity != null) {
                        data = entity.getData();
                    }

                    if (data != null) {
                        // A full page of 20 items means more may exist; 19 items or a null list
                        // turn load-more off.
                        recyclerView.setHasLoadMore(data.size() >= pageSize);
                    } else {
                        recyclerView.setHasLoadMore(false);
                    }
                    //列表有值,显示列表
                    if (data != null && data.size() > 0) {
                        layoutNoData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    //第一页列表没值,显示暂无数据
                    if ((data == null ? 0 : data.size()) == 0 && page == 1) {
                        layoutNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    if (adapter != null) {
                        // The second argument tells the adapter whether this result is the first
                        // page.
                        adapter.addItems(data, page == 1);
                    }
                } else {
                    // A failed first page hides the list; a failure on a later page keeps the
                    // items shown.
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }

                EventBus.getDefault().post("cusmore_detail_gundong");

            }
        });
    }

    /**
     * 获取总页数
     */
    private int getTotalPage(int totalCount, int count) {
        // Rounds the page count up: 45 items at 20 per page give 2 full pages plus 1, so 3; 40
        // give exactly 2; a total of 0 returns 0 before any division. A count of 0 with a non-zero
        // total throws ArithmeticException.
        if (totalCount == 0) {
            return 0;
        }
        if (totalCount % count == 0) {
            return totalCount / count;
        } else {
            return totalCount / count + 1;
        }
    }

    /**
     * 设置是否可以下拉操作, 总页数
     */
    private void setCanLoadMore(int totalPage) {
        // With no pages the footer is hidden and load-more is off; otherwise the footer stays
        // visible and load-more is on while page is below totalPage, e.g. page 2 of 3 allows more,
        // page 3 of 3 does not.
        if (totalPage == 0) {
            recyclerView.setHasLoadMore(false);
            recyclerView.setNoLoadMoreHideView(true);
        } else {
            recyclerView.setNoLoadMoreHideView(false);
            if (page < totalPage) {
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);
            }
        }
    }

    /**
     * 刷新数据, 从第一页开始拉取数据
     */
    public void refreshData() {
        // Skipped while detached, since loadData needs the activity to build the base URL.
        if (getActivity() == null) {
            return;
        }

        page = 1;
        loadData();
    }


}
