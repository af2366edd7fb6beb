/*
 * Shows an agent's historical deal counts and a paged, filterable list of those deals.
 * onCreateView binds the views, then onViewCreated builds the tag filter and the list and fires
 * two requests: loadCJData fills a three-row, four-column count table and loadData fills the list
 * one page at a time. The fields searchType, page and pageSize are shared state. Tag clicks,
 * load-more, setUserVisibleHint and refreshData change them and then call loadData, whose
 * callbacks switch load-more and the no-data views. setResultCall must run before either request,
 * because both read the worker id from resultEntity.
 */
package com.belrario.oa.hzdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.ScrollTableTitleData;
import com.belrario.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.HistoryClinchDealAdapter;
import com.belrario.oa.entity.HistoryCommitEntity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.entity.CjDataEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人历史成交页面
 */
public class HistoryClinchDealFragment extends BaseFragment {
    private RecyclerViewFinal recyclerView;
    private RelativeLayout layoutNoData;
    /**
     * Starts at 1 and goes up by one on each load-more; a failed later page rolls it back in
     * _onError, and every reset sets it to 1 again.
     */
    private int page = 1;// 分页 起始页
    /**
     * Sent as the page size and also used as the load-more threshold: a page that returns at least
     * 20 items turns load-more on.
     */
    private int pageSize = 20;// 分页 返回的条数
    private HistoryClinchDealAdapter adapter;

    private MyGridView flowLayout;


    /**
     * The initial "0" matches none of the tag values "2", "3" or "1", so no tag starts
     * highlighted, but "0" is not empty, so it is still sent as searchType. Deselecting a tag sets
     * "", and then the parameter is left out.
     */
    private String searchType = "0";
    /**
     * Read by both requests for workerId, so it must be set through setResultCall before they run.
     */
    private SearchResultEntity resultEntity;//带过来的经纪人信息

    /**
     * Each entry pairs a tag value with a label; the tag value is what gets sent as searchType
     * when that tag is selected.
     */
    private List<ComBottomSheetData> tagList = new ArrayList<>();//成交类型标签

    //表格的数据
    private TextView tv_one_hand_one;
    /**
     * First-row cells, filled from the ysf part of the count response; the suffixes one to four
     * take countZdF, countHzF, sumZdFandHzF and countPforXmF in that order.
     */
    private TextView tv_one_hand_two;
    private TextView tv_one_hand_three;
    private TextView tv_one_hand_four;

    /**
     * Second-row cells, filled from the esf part with the same column order.
     */
    private TextView tv_two_hand_one;
    private TextView tv_two_hand_two;
    private TextView tv_two_hand_three;
    private TextView tv_two_hand_four;

    /**
     * Third-row cells, filled from the zl part with the same column order.
     */
    private TextView tv_three_hand_one;
    private TextView tv_three_hand_two;
    private TextView tv_three_hand_three;
    private TextView tv_three_hand_four;

    /**
     * The table and tv_no_data are shown in turn: a parsed count response shows the table, and an
     * empty or failed one shows the text.
     */
    private LinearLayout ll_table_data;
    private TextView tv_no_data;


    public void setResultCall(SearchResultEntity resultCall) {
        this.resultEntity = resultCall;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_clinch_deal, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init has to run before loadData, because the list callback writes into the adapter that
        // init creates.
        init();
        loadCJData();
        loadData();

    }

    //页面可见时重新加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the fragment is attached, so the getActivity check keeps
        // both requests from running without a context.
        if (isVisibleToUser) {
            if (getActivity() == null) {
                return;
            }
            // Each time the page becomes visible, both the counts and the list from its first page
            // are requested again.
            loadCJData();
            // Resetting to the first page makes the callback treat the result as a refresh;
            // searchType is left as it is, so the chosen filter survives the reload.
            page = 1;
            loadData();
        }
    }

    private void initView(View view) {
        this.ll_table_data = view.findViewById(R.id.ll_table_data);
        this.tv_no_data = view.findViewById(R.id.tv_no_data);

        this.tv_one_hand_one = view.findViewById(R.id.tv_one_hand_one);
        this.tv_one_hand_two = view.findViewById(R.id.tv_one_hand_two);
        this.tv_one_hand_three = view.findViewById(R.id.tv_one_hand_three);
        this.tv_one_hand_four = view.findViewById(R.id.tv_one_hand_four);
        this.tv_two_hand_one = view.findViewById(R.id.tv_two_hand_one);
        this.tv_two_hand_two = view.findViewById(R.id.tv_two_hand_two);
        this.tv_two_hand_three = view.findViewById(R.id.tv_two_hand_three);
        this.tv_two_hand_four = view.findViewById(R.id.tv_two_hand_four);
        this.tv_three_hand_one = view.findViewById(R.id.tv_three_hand_one);
        this.tv_three_hand_two = view.findViewById(R.id.tv_three_hand_two);
        this.tv_three_hand_three = view.findViewById(R.id.tv_three_hand_three);
        this.tv_three_hand_four = view.findViewById(R.id.tv_three_hand_four);


        flowLayout = view.findViewById(R.id.fl_tag);
        recyclerView = view.findViewById(R.id.rv);
        layoutNoData = view.findViewById(R.id.no_data);
        recyclerView.setNoMoreText("没有更多数据了");
    }

    private void init() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }


        // Clearing first keeps the three tags from piling up if init runs again.
        tagList.clear();
        // Tags are shown in the order first-hand, second-hand, rental, while their values are "2",
        // "3" and "1".
        tagList.add(new ComBottomSheetData("2", "一手买卖"));
        tagList.add(new ComBottomSheetData("3", "二手买卖"));
        tagList.add(new ComBottomSheetData("1", "租赁"));

        initTab();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty; loadData fills it once the first response arrives.
        adapter = new HistoryClinchDealAdapter(getActivity(), new ArrayList<HistoryCommitEntity>());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // If this page fails, _onError decrements page again, so the next load-more asks
                // for the same page number.
                page++;
                loadData();
            }
        });
    }

    // 标签
    private void initTab() {
        // TagAdapter reads tagList directly, so init fills the list before this runs.
        TagAdapter tagAdapter = new TagAdapter();
        flowLayout.setAdapter(tagAdapter);
    }

    // 筛选
    private class TagAdapter extends BaseAdapter {
        /**
         * Reassigned on every getView call, so it only ever holds the most recently bound tag
         * view.
         */
        TextView tvTag;

        @Override
        public int getCount() {
            return tagList.size();
        }

        @Override
        public Object getItem(int position) {
            return tagList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ComBottomSheetData bean = (ComBottomSheetData) getItem(position);
            // Recycled views are reused. The text, listener and styling below are set again on
            // each call, so a reused view always reflects its current tag.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_all_cus_dongtai_gride_type, parent, false);
            }

            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            tvTag.setText(bean.getLable());

            // 标签点击
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Toggle rule: with searchType "2", tapping tag "2" clears it to "" and the
                    // list is requested unfiltered, while tapping tag "3" selects "3".
                    if (searchType.equals(bean.getTag())) {
                        searchType = "";
                    } else {
                        searchType = "";
                        searchType = bean.getTag();
                    }
                    // Rebinding every tag moves the highlight to the new selection and clears it
                    // from the old one.
                    notifyDataSetChanged();
                    // The new filter starts again from the first page, so the old results are
                    // replaced and not added to.
                    page = 1;
                    loadData();
                }
            });

            // 选中的时候背景变化
            if (searchType.equals(bean.getTag())) {
                tvTag.setTextColor(Color.parseColor("#E03026"));
                tvTag.setBackgroundResource(R.drawable.item_publish_cus_tag_bg);
                TextViewUtils.setBoldText(tvTag, true);
            } else {
                TextViewUtils.setBoldText(tvTag, false);
                tvTag.setTextColor(Color.parseColor("#000000"));
                tvTag.setBackgroundResource(R.drawable.seletc_tag_no);
            }
            return view;
        }
    }


    /**
     * Builds five fixed column titles. Each is 58 dp, turned into pixels for the current screen
     * density by dip2Px.
     */
    private List<ScrollTableTitleData> getCommissionFixTitle() {
        List<ScrollTableTitleData> list = new ArrayList<>();
        //固定列
        list.add(new ScrollTableTitleData(UIUtils.dip2Px(mContext, 58), "类型"));
        list.add(new ScrollTableTitleData(UIUtils.dip2Px(mContext, 58), "主单人"));
        list.add(new ScrollTableTitleData(UIUtils.dip2Px(mContext, 58), "合作方"));
        list.add(new ScrollTableTitleData(UIUtils.dip2Px(mContext, 58), "合计"));
        list.add(new ScrollTableTitleData(UIUtils.dip2Px(mContext, 58), "盘方/项目方"));
        return list;
    }


    /**
     * 历史成交数量统计
     */
    public void  loadCJData() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("workerId", resultEntity.getWorkerId());
        dataMap.put("force", "true");
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/cooperate/numberOfHistoricalTransactions";
        NetworkTask.getInstance().OkHttpNoteApi(url, dataMap, new FastJsonCallback(getActivity(), url, dataMap) {
            @Override
            public void onResponse(HttpRes res) {
                // The dialog is closed before the detached check, so it also goes away when the
                // fragment has already left.
                closeLoadDialog();
                if (isDetached()) {
                    return;
                }
                // A null response leaves the table exactly as it was.
                if (res != null) {
                    Log.i("zzzz", "经纪人详情页：" + res.getData());
                    if (res.isSuccess()) {
                        // A response that parses to null counts as no data and shows tv_no_data
                        // instead of the table.
                        CjDataEntity entity = RequestUtil.dataJson(res.getData(), CjDataEntity.class);
                        if(entity != null){

                            ll_table_data.setVisibility(View.VISIBLE);
                            tv_no_data.setVisibility(View.GONE);

                            // A string concatenation is never null, so each cell depends only on
                            // the count: 5 is shown as "5" and 0 as "/". Row one uses ysf, row two
                            // esf and row three zl.
                            tv_one_hand_one.setText(entity.getYsf().getCountZdF() +""!=null && entity.getYsf().getCountZdF()!=0 ? entity.getYsf().getCountZdF()+"":"/" );
                            tv_one_hand_two.setText(entity.getYsf().getCountHzF() +""!=null && entity.getYsf().getCountHzF()!=0 ? entity.getYsf().getCountHzF()+"":"/" );
                            tv_one_hand_three.setText(entity.getYsf().getSumZdFandHzF() +""!=null && entity.getYsf().getSumZdFandHzF()!=0 ? entity.getYsf().getSumZdFandHzF()+"":"/" );
                            tv_one_hand_four.setText(entity.getYsf().getCountPforXmF() +""!=null && entity.getYsf().getCountPforXmF()!=0 ? entity.getYsf().getCountPforXmF()+"":"/" );

                            tv_two_hand_one.setText(entity.getEsf().getCountZdF() +""!=null && entity.getEsf().getCountZdF()!=0 ? entity.getEsf().getCountZdF()+"":"/" );
                            tv_two_hand_two.setText(entity.getEsf().getCountHzF() +""!=null && entity.getEsf().getCountHzF()!=0 ? entity.getEsf().getCountHzF()+"":"/" );
                            tv_two_hand_three.setText(entity.getEsf().getSumZdFandHzF() +""!=null && entity.getEsf().getSumZdFandHzF()!=0 ? entity.getEsf().getSumZdFandHzF()+"":"/" );
                            tv_two_hand_four.setText(entity.getEsf().getCountPforXmF() +""!=null && entity.getEsf().getCountPforXmF()!=0 ? entity.getEsf().getCountPforXmF()+"":"/" );

                            tv_three_hand_one.setText(entity.getZl().getCountZdF() +""!=null && entity.getZl().getCountZdF()!=0 ? entity.getZl().getCountZdF()+"":"/" );
                            tv_three_hand_two.setText(entity.getZl().getCountHzF() +""!=null && entity.getZl().getCountHzF()!=0 ? entity.getZl().getCountHzF()+"":"/" );
                            tv_three_hand_three.setText(entity.getZl().getSumZdFandHzF() +""!=null && entity.getZl().getSumZdFandHzF()!=0 ? entity.getZl().getSumZdFandHzF()+"":"/" );
                            tv_three_hand_four.setText(entity.getZl().getCountPforXmF() +""!=null && entity.getZl().getCountPforXmF()!=0 ? entity.getZl().getCountPforXmF()+"":"/" );

                        }else{
                            ll_table_data.setVisibility(View.GONE);
                            tv_no_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On a failed result the server message is shown and the table is hidden
                        // in favour of the no-data text.
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                        ll_table_data.setVisibility(View.GONE);
                        tv_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void _onError(String message) {
                // A transport error only shows a toast; the table keeps whatever it showed before.
                closeLoadDialog();
                if (isDetached()) {
                    return;
                }
                ToastUtil.showSingletonToast(message);
            }
        });
    }




    /**
     * 获取历史成交列表
     */
    public void loadData() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("workerId", resultEntity.getWorkerId());

        // An empty searchType (a deselected tag) leaves the filter out, so every deal type is
        // returned.
        if (!TextUtils.isEmpty(searchType)) {
            dataMap.put("searchType", searchType);
        }
        dataMap.put("pageNum", "" + page);
        dataMap.put("PageSize", "" + pageSize);
        Log.i("zzzz", "历史成交参数：" + dataMap.toString());
        dataMap.put("force", "true");
        final String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/cooperate/queryHistoryCjList";
        NetworkTask.getInstance().OkHttpNoteApi(url, dataMap, new FastJsonCallback(getActivity(), url, dataMap) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                Log.i("zzzz", "历史成交数据：" + res.getData());
                if (res.isSuccess()) {
                    List<HistoryCommitEntity> list = RequestUtil.dateArrayJson(res.getData(), HistoryCommitEntity.class);
                    // A full page means more may exist. For example, 20 items turns load-more on
                    // and 13 turns it off; a last page of exactly 20 leads to one more request
                    // that comes back empty.
                    if (list != null && list.size() >= pageSize) {
                        recyclerView.setHasLoadMore(true);
                    } else {
                        recyclerView.setHasLoadMore(false);
                    }
                    boolean isRefresh = false;
                    // Any items switch back from the no-data view, which an earlier empty first
                    // page may have shown.
                    if (list != null && list.size() > 0) {
                        layoutNoData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    int size = list == null ? 0 : list.size();
                    // Only an empty first page shows the no-data view; an empty later page leaves
                    // the existing list on screen.
                    if (size == 0 && page == 1) {
                        layoutNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Page 1 is passed to addItems as a refresh, and later pages are passed as
                    // non-refresh loads.
                    if (page == 1) {
                        isRefresh = true;
                    }
                    adapter.addItems(list, isRefresh);
                } else {
                    // On a failed later page the list already shown stays visible and only the
                    // message is toasted.
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
                //发送更多详情的滚动事件
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                // An error on the first page leaves nothing to show, so the no-data view appears.
                if (page == 1) {
                    recyclerView.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                } else {
                    // Rolls back the increment from loadMore. For example, page 3 fails and goes
                    // back to 2, and the next load-more asks for 3 again.
                    page--;
                }
                ToastUtil.showSingletonToast(message);
                //发送更多详情的滚动事件
                EventBus.getDefault().post("cusmore_detail_gundong");
            }
        });
    }

    /**
     * Rounds up: a total of 45 with size 20 gives 45/20 = 2 plus 1 for the remainder 5, so 3
     * pages. A total of 40 gives exactly 2, and a total of 0 gives 0. A size of 0 with a non-zero
     * total would throw ArithmeticException.
     */
    private int getTotalPage(int total, int pageSize) {
        int totalPage = 0;
        if (total == 0) {
            totalPage = 0;
        } else if (total % pageSize == 0) {
            totalPage = total / pageSize;
        } else {
            totalPage = total / pageSize + 1;
        }
        return totalPage;
    }

    /**
     * Zero pages hides the load-more footer altogether. Otherwise load-more stays on while page is
     * below totalPage, so page 2 of 3 allows more and page 3 of 3 does not.
     */
    private void setCanLoadMore(int totalPage) {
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
     * Reloads only the list from its first page and keeps the current filter; the count table is
     * not requested again.
     */
    public void refreshData() {
        if (getActivity() == null) {
            return;
        }
        page = 1;
        loadData();
    }

}
