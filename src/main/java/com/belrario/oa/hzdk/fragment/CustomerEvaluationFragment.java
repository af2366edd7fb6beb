/*
 * Shows one worker's customer assessments in a list whose header holds the total count, star score
 * and good-look rate. It calls the same list endpoint with force set to true. A load starts from
 * onViewCreated, whenever the fragment becomes visible while attached, and from refreshData, which
 * first sets page to 1. Each reply or error closes the loading dialog, and every finished request
 * posts "cusmore_detail_gundong" on the default EventBus. Load-more is allowed only when a reply
 * filled a whole page.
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
import com.belrario.oa.adapter.CustomerEvaluationAdapter;
import com.belrario.oa.entity.CooperationCustomerAssessEntity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 客评明细
 */
public class CustomerEvaluationFragment extends BaseFragment {

    private RecyclerViewFinal recyclerView;
    private TextView tv_customer_sum;
    private RatingBar ratingBar_customer;
    private TextView tv_customer_rate;
    private RelativeLayout layoutNoData;

    private CustomerEvaluationAdapter adapter;

    /**
     * Sent as pageNo. refreshData sets it to 1, and the reply handling reads it to choose between
     * first-page and later-page behaviour.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Must be given through setResultCall before any load, because loadData reads its worker id.
     */
    private SearchResultEntity resultEntity;

    public void setResultCall(SearchResultEntity resultCall) {
        resultEntity = resultCall;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params do not come from the container.
        View view = inflater.inflate(R.layout.fragment_customer_evaluation, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // init must run first, because it creates the adapter that the reply adds rows to.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity check stops a hint that arrives before attachment from sending a request,
        // since loadData needs the activity for the base URL.
        if (isVisibleToUser && getActivity() != null) {
            loadData();
        }
    }

    private void initView(View view) {
        recyclerView = (RecyclerViewFinal) view.findViewById(R.id.rv);
        layoutNoData = (RelativeLayout) view.findViewById(R.id.no_data);
        // The summary views live in a separate header layout that is added to the list, so they
        // scroll with the rows and are looked up in that header, not in the fragment view.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_evaluation_cooperation_top, null);
        tv_customer_sum = (TextView) headerView.findViewById(R.id.tv_customer_sum);
        ratingBar_customer = (RatingBar) headerView.findViewById(R.id.ratingBar_customer);
        tv_customer_rate = (TextView) headerView.findViewById(R.id.tv_customer_rate);
        recyclerView.addHeaderView(headerView);
    }

    private void init() {
        // If the activity is missing or finishing, no adapter is created.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNoLoadMoreHideView(true);
        adapter = new CustomerEvaluationAdapter(getActivity(), new ArrayList<CooperationCustomerAssessEntity.DataBean>());
        recyclerView.setAdapter(adapter);
    }

    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", resultEntity.getWorkerId());
        params.put("pageNo", page + "");
        params.put("pageSize", pageSize + "");
        // force is sent as "true" here; CustomerAssessFragment does not send this parameter.
        params.put("force", "true");
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/cooperate/searchKanFangPjList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                recyclerView.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
                ToastUtil.showSingletonToast(msg);
                // The event is posted after errors as well as after replies.
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                Log.i("zzzz", "客户评价数据：" + res.getData());
                if (res.isSuccess()) {
                    CooperationCustomerAssessEntity assessEntity = RequestUtil.dataJson(res.getData(), CooperationCustomerAssessEntity.class);
                    if (assessEntity != null) {
                        tv_customer_sum.setText("综合评价(" + assessEntity.getTotal() + "条)");
                    }
                    if (assessEntity == null) {
                        EventBus.getDefault().post("cusmore_detail_gundong");
                        return;
                    }
                    // Only scores 1 to 5 change the stars; other values keep the previous rating.
                    switch (assessEntity.getSumScore()) {
                        case 1:
                            ratingBar_customer.setRating(1.0f);
                            break;
                        case 2:
                            ratingBar_customer.setRating(2.0f);
                            break;
                        case 3:
                            ratingBar_customer.setRating(3.0f);
                            break;
                        case 4:
                            ratingBar_customer.setRating(4.0f);
                            break;
                        case 5:
                            ratingBar_customer.setRating(5.0f);
                            break;
                    }
                    if (!TextUtils.isEmpty(String.valueOf(assessEntity.getLookGoodRate()))) {
                        // For example, 92.0 shows as 92% and 66.7 shows as 66.7%, while a zero
                        // rate ends up as a bare 0.
                        String[] split = String.valueOf(assessEntity.getLookGoodRate()).split("\\.");
                        if (split.length < 2) {
                            tv_customer_rate.setText(assessEntity.getLookGoodRate() + "%");
                        } else if (split[1].equals("0")) {
                            tv_customer_rate.setText((int) Math.floor(assessEntity.getLookGoodRate()) + "%");
                        } else {
                            tv_customer_rate.setText(assessEntity.getLookGoodRate() + "%");
                        }
                        if (String.valueOf(assessEntity.getLookGoodRate()).equals("0") || String.valueOf(assessEntity.getLookGoodRate()).equals("0.0")) {
                            tv_customer_rate.setText("0");
                        }
                    } else {
                        tv_customer_rate.setText("/");
                    }

                    List<CooperationCustomerAssessEntity.DataBean> assessResp = assessEntity.getData();

                    // A full page means more rows may follow: 20 rows with pageSize 20 allows
                    // load-more, but 12 rows does not.
                    if(assessResp!=null && assessResp.size()>=pageSize){
                        recyclerView.setHasLoadMore(true);
                    }else{
                        recyclerView.setHasLoadMore(false);
                    }

                    if (assessResp != null && assessResp.size() > 0) {
                        layoutNoData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    int size = assessResp == null ? 0 : assessResp.size();
                    // The empty view shows only when page 1 comes back empty; an empty later page
                    // keeps the current list on screen.
                    if (size == 0 && page == 1) {
                        layoutNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // The flag is true only for page 1. A null list is passed on unchanged.
                    adapter.addItems(assessResp, page == 1 ? true : false);
                } else {
                    // When the server rejects a later page, the rows already shown stay visible.
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
                EventBus.getDefault().post("cusmore_detail_gundong");
            }
        });
    }

    /**
     * 计算总页数
     */
    private int getTotalPage(int count, int pageSize){
        // Rounds up: count 45 with pageSize 20 leaves 45 % 20 = 5, so the result is 45 / 20 + 1 =
        // 3 pages, while count 40 gives exactly 2. A nonzero count with pageSize 0 throws on the
        // remainder.
        if(count==0)
            return 0;
        int totalPage = 0;
        if(count%pageSize==0){
            totalPage = count/pageSize;
        }else{
            totalPage = count/pageSize+1;
        }
        return totalPage;
    }

    /**
     * 设置底部加载更多
     */
    private void setCanLoadMore(int totalPage){
        // With zero pages the load-more footer is hidden. Otherwise the footer stays, and more is
        // allowed while page is below totalPage, for example on page 2 of 3.
        if(totalPage==0){
            recyclerView.setHasLoadMore(false);
            recyclerView.setNoLoadMoreHideView(true);
        }else{
            recyclerView.setNoLoadMoreHideView(false);
            if(page<totalPage){
                recyclerView.setHasLoadMore(true);
            }else{
                recyclerView.setHasLoadMore(false);
            }
        }
    }

    public void refreshData() {
        // Without an activity nothing happens, and page keeps its current value.
        if (getActivity() == null) return;
        page = 1;
        loadData();
    }


}
