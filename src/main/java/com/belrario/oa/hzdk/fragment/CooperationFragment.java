/*
 * Shows a paged list of cooperation records in two tabs and lets the user narrow it with three
 * filter chips and jump to detail screens. The string `type` selects the tab ("1" or "2"). Each
 * tab keeps its own set of chip flags, and those flags decide the optional queryType of the list
 * request. Tab taps, chip taps, pull-to-refresh and LIST_COOPERATION bus events all lead to
 * onRefresh. onRefresh resets to page 1, redraws the chips and fires four requests: the list page,
 * the unrated count and the red-dot counts for both tabs. Load-more bumps pageNum and requests
 * only the next list page.
 */
package com.belrario.oa.hzdk.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.CooperationAdapter;
import com.belrario.oa.entity.CustomerAndDemandIdEntity;
import com.belrario.oa.esf.fragment.FragmentLifecycle;
import com.belrario.oa.hzdk.activity.CooperationWithPeopleDetailActivity;
import com.belrario.oa.hzdk.entity.CooperationDetail;
import com.belrario.oa.searchUserOrShop.activity.SearchUserOrShopMainActivity;
import com.belrario.oa.tab.fragment.CooperationBaseFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEvent;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The views used here (swipeRefreshLayout, recyclerView, the tab and chip views, mNoData) are
 * fields of CooperationBaseFragment, and this class only wires listeners and state onto them.
 */
public class CooperationFragment extends CooperationBaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FragmentLifecycle {

    public CooperationFragment() {
    }

    /**
     * The type must be set before onActivityCreated, because that is where the adapter is built
     * with it and the first load reads it.
     */
    public static CooperationFragment newInstance(String type) {
        CooperationFragment fragment = new CooperationFragment();
        fragment.type = type;
        return fragment;
    }

    /**
     * Nothing is reloaded here; the new value only affects requests, tab styling and chip styling
     * from the next refresh or load-more onward.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Set true when any of the three requests starts and set false only by the list request's
     * callbacks.
     */
    protected boolean isLoading = false;
    private int pageNum = 1;
    private CooperationAdapter adapter;
    protected ListItemClickListener mListItemClickListener;

    /**
     * Every request and every branch below compares against the exact strings "1" and "2". Any
     * other value is treated like "1" by setIsVisible and onRefresh but is sent to the server
     * as-is.
     */
    private String type = "2";//1我发起的合作  2 我收到的合作
    /**
     * The My* flags belong to type "1" and the You* flags to type "2", so switching tabs keeps
     * each tab's chip choice. onClick keeps at most one flag per tab true.
     */
    private boolean filterYouCooComments = false;
    private boolean filterMyCooComments = false;
    private boolean filterYouInvite = false;
    private boolean filterMyInvite = false;
    private boolean filterYouCooEnd = false;
    private boolean filterMyCooEnd = false;
    private int status = 1;

    /**
     * The adapter and all listeners are wired before onResumeFragment triggers the first load, so
     * the first response has an adapter to fill.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // greenrobot EventBus rejects registering the same subscriber twice, and this callback can
        // run again after the view is rebuilt. onDestroyView is the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new CooperationAdapter(getActivity(), type);
        recyclerView.setAdapter(adapter);
        mListItemClickListener = new ListItemClickListener();
        adapter.setItemClickListener(mListItemClickListener);
        recyclerView.addOnScrollListener(new ListScrollListener(swipeRefreshLayout));
        // Load-more advances pageNum before requesting. If that page fails, the error paths step
        // pageNum back so the same page is asked for again next time.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNum++;
                unfinishedVaule();
            }
        });

        new_ll_tab_tag.setVisibility(View.VISIBLE);
        mycoo.setOnClickListener(this);
        youcoo.setOnClickListener(this);
        tvNumInvite.setOnClickListener(this);
        tvNumCooEndApply.setOnClickListener(this);
        tvNumNoComments.setOnClickListener(this);
        llCooPeople.setOnClickListener(this);
        llKyhdq.setOnClickListener(this);

        // These two chips are made visible here; tvNumNoComments keeps whatever visibility the
        // layout gives it.
        tvNumInvite.setVisibility(View.VISIBLE);
        tvNumCooEndApply.setVisibility(View.VISIBLE);
        onResumeFragment();
    }


    /**
     * Restyles the two tab headers from the current type: the active tab gets a visible underline
     * and black text, and the other gets an invisible underline and grey text.
     */
    private void setIsVisible() {
        if ("2".equals(type)) {
            mycooline.setVisibility(View.INVISIBLE);
            youcooline.setVisibility(View.VISIBLE);
            tv_youcoo.setTextColor(Color.parseColor("#000000"));
            tv_mycoo.setTextColor(Color.parseColor("#666666"));
        } else {
            mycooline.setVisibility(View.VISIBLE);
            youcooline.setVisibility(View.INVISIBLE);
            tv_mycoo.setTextColor(Color.parseColor("#000000"));
            tv_youcoo.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * The work is posted to the refresh layout's message queue so it runs after the current pass.
     * Showing the spinner there lets the layout draw it. Any exception inside is printed and the
     * load is skipped.
     */
    @Override
    public void onResumeFragment() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        setIsVisible();
                        swipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * EventBus 2 delivers posted ListEvent objects to methods named onEvent. Only LIST_COOPERATION
     * causes a reload; other list changes are ignored.
     */
    public void onEvent(ListEvent event) {
        if (ListChange.LIST_COOPERATION == event.listChange) {
            onResumeFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every tap is first reported to DSAgent, then dispatched by view id.
     */
    @Override
    public void onClick(final View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            // The three chip cases share one pattern: toggle the tapped chip's flag for the
            // current tab only and clear that tab's other two flags. For example, on tab "2"
            // tapping invite twice goes from no filter to queryType "2" and back to no filter.
            case R.id.tv_num_no_comments:
                if (type.equals("2")) {
                    filterYouInvite = false;
                    filterYouCooEnd = false;
                    filterYouCooComments = !filterYouCooComments;
                    DSAgent.onClickEvent("A63885568", "点击合作结束待评价标签");
                } else {
                    filterMyInvite = false;
                    filterMyCooEnd = false;
                    filterMyCooComments = !filterMyCooComments;
                    DSAgent.onClickEvent("A65212160", "点击合作结束待评价标签");
                }
                setIsVisible();
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.tv_num_invite:
                if (type.equals("2")) {
                    filterYouInvite = !filterYouInvite;
                    filterYouCooEnd = false;
                    filterYouCooComments = false;
                } else {
                    filterMyInvite = !filterMyInvite;
                    filterMyCooEnd = false;
                    filterMyCooComments = false;
                }
                setIsVisible();
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
                break;
            case R.id.tv_num_coo_end_apply:
                if (type.equals("2")) {
                    filterYouInvite = false;
                    filterYouCooEnd = !filterYouCooEnd;
                    filterYouCooComments = false;
                } else {
                    filterMyInvite = false;
                    filterMyCooEnd = !filterMyCooEnd;
                    filterMyCooComments = false;
                }
                setIsVisible();
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
                break;
            // Switching tabs restyles the headers and then hands the adapter a null list with the
            // replace flag and the new type before reloading. Tapping the tab that is already
            // active only logs analytics.
            case R.id.mycoo:
                DSAgent.onClickEvent("A30994432", "点击我发起的合作");
                if (!type.equals("1")) {
                    type = "1";
                    mycooline.setVisibility(View.VISIBLE);
                    youcooline.setVisibility(View.INVISIBLE);
                    tv_mycoo.setTextColor(Color.parseColor("#000000"));
                    tv_youcoo.setTextColor(Color.parseColor("#666666"));
                    adapter.addItems(null, true, type);
                    onResumeFragment();
                }
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), mycoo.getId() + "", tv_mycoo.getText().toString());
                break;
            case R.id.youcoo:
                if (!type.equals("2")) {
                    type = "2";
                    mycooline.setVisibility(View.INVISIBLE);
                    youcooline.setVisibility(View.VISIBLE);
                    tv_youcoo.setTextColor(Color.parseColor("#000000"));
                    tv_mycoo.setTextColor(Color.parseColor("#666666"));
                    adapter.addItems(null, true, type);
                    onResumeFragment();
                }
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), youcoo.getId() + "", tv_youcoo.getText().toString());
                break;
            case R.id.ll_cooperation_people:
                Intent intent = new Intent(getActivity(), SearchUserOrShopMainActivity.class);
                intent.putExtra("fromType", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_kyhdq:
                try {
                    // The activity is looked up by class name at runtime, so this class has no
                    // compile-time reference to it. If the class is absent, the exception is
                    // printed and the tap does nothing.
                    Class c = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                    Intent intentMinApp = new Intent(mContext, c);
                    intentMinApp.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intentMinApp.putExtra("minAppKey", MinAppConfig.getMinAppIdKYHDQ(mContext));
                    intentMinApp.putExtra("minAppIcon", "");
                    intentMinApp.putExtra("minAppName", "客源互动圈");
                    startActivity(intentMinApp);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs a click event whose key depends on the tab and whose payload carries the item id; for a
     * type other than "1" or "2" no event is logged. It then always opens the detail screen.
     */
    private void goToDetailActivity(CooperationDetail item) {
        if (type.equals("1")) {
            DSAgent.onClickEvent("JJSKY267", JSON.toJSONString(new CustomerAndDemandIdEntity("", "", item.getId(), "")));
        } else if (type.equals("2")) {
            DSAgent.onClickEvent("JJSKY272", JSON.toJSONString(new CustomerAndDemandIdEntity("", "", item.getId(), "")));
        }

        goToHzdkInfoActivity(item);
    }

    /**
     * A null customer id is logged as an empty string. The detail activity receives the current
     * type along with the cooperation id.
     */
    private void goToHzdkInfoActivity(CooperationDetail item) {
        HashMap hashMap = new HashMap();
        hashMap.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        hashMap.put("cid", item.getCustomerId() == null ? "" : item.getCustomerId());
        DSAgent.onEvent("A93908992", hashMap);

        Intent intent = new Intent(getActivity(), CooperationWithPeopleDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cooperationId", item.getId());
        startActivity(intent);
    }

    //分页加载合作列表
    private void unfinishedVaule() {
        // Builds the list request from workerId, type, an optional queryType, pageNum and a fixed
        // pageSize of 10.
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        map.put("type", "" + type);//1我发起的合作   2我收到的合作
        // && binds tighter than ||, so each test reads as (My flag and tab "1") or (You flag and
        // tab "2"). Because onClick leaves at most one flag true per tab, at most one queryType is
        // put.
        if (filterMyCooComments && type.equals("1") || filterYouCooComments && type.equals("2")) {
            map.put("queryType", "1"); //1为结束未评价
        }
        if (filterMyInvite && type.equals("1") || filterYouInvite && type.equals("2")) {
            map.put("queryType", "2"); //2为新邀请
        }
        if (filterMyCooEnd && type.equals("1") || filterYouCooEnd && type.equals("2")) {
            map.put("queryType", "3"); //3为合作结束
        }
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");//10
        // Page and tab are captured now because a refresh or tab switch can change pageNum and
        // type before the reply arrives.
        final int requestPage = pageNum;
        final String requestType = type;
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/cooperate/queryCooperationInfoByZbWorkerId";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String error) {
                // If the fragment is detached the callback returns before touching views. UI
                // errors in the block are swallowed so that the load-more state below is still
                // restored.
                if (!isAdded()) return;
                isLoading = false;
                try {
                    ToastUtil.showSingletonToast(error);
                    swipeRefreshLayout.setRefreshing(false);
                    setVisible();
                    closeLoadDialog();
                } catch (Exception e) {
                }
                // Undoes the load-more increment. For example, a failed page 3 leaves pageNum at
                // 2, so the next scroll asks for 3 again; page 1 is never decremented below 1.
                if (pageNum > 1)
                    pageNum--;
                recyclerView.setHasLoadMore(true);
            }

            @Override
            public void onResponse(HttpRes res) {
                // A response for a tab that is no longer shown is dropped.
                if (!requestType.equals(type)) return;
                isLoading = false;
                closeLoadDialog();
                swipeRefreshLayout.setRefreshing(false);
                try {
                    if (res.isSuccess()) {
                        List<CooperationDetail> list = JSON.parseArray(res.getData(), CooperationDetail.class);
                        if (list != null && list.size() != 0) {
                            mNoData.setVisibility(View.GONE);
                            // Page 1 replaces the adapter contents and later pages append. The
                            // captured requestPage decides this, not the live pageNum.
                            if (requestPage == 1) {
                                adapter.addItems(list, true, type);
                            } else {
                                adapter.addItems(list, false, type);
                            }
                            // A full page of 10 means more may exist, so load-more stays on. For
                            // example, 10 rows keeps it enabled and 7 rows turns it off.
                            recyclerView.setHasLoadMore(list.size() == 10);

                        } else {
                            // An empty or null result stops load-more. The empty-state view is
                            // shown only when page 1 itself is empty, so an empty later page keeps
                            // the rows already shown.
                            recyclerView.setHasLoadMore(false);
                            if (requestPage == 1) {
                                mNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A server-side failure also steps pageNum back so the page is retried. A
                        // parsing exception only shows the generic network message.
                        if (pageNum > 1)
                            pageNum--;
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
            }
        });
    }

    /**
     * RecyclerView reports -1 for a position that is no longer bound, so such clicks are ignored.
     * Otherwise the item is looked up in the adapter's current list.
     */
    class ListItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            if (position != -1) {
                CooperationDetail item = adapter.getItems().get(position);
                goToDetailActivity(item);
                AnalyticsUtils.saveEvent(getActivity(), this.getClass().getName().toString(), recyclerView.getId() + "", "列表");
            }
        }
    }

    //查询出未评价个数
    private void checkNoCommentsNum() {
        // Asks for the count of ended-but-unrated cooperations for the current tab and writes it
        // into the chip label. Transport errors are ignored silently.
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        map.put("type", "" + type);//1我发起的合作   2我收到的合作
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/cooperate/selectNotPjCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    tvNumNoComments.setText("已结束待评价(" + res.getData() + ")");
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
            }
        });
    }

    //查询合作标签的小红点是否显示
    private void checkRedDotVisible(final int checkType) {
        // Runs once per tab on every refresh, whatever tab is active, so both header dots stay
        // current.
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        map.put("type", "" + checkType); //1我发起的合作   2我收到的合作
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/cooperate/selectCooperateRedCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // The dot is shown only for a non-empty numeric count above zero. For example,
                    // "3" shows it, while "0" or an empty data field hides it.
                    if (!TextUtils.isEmpty(res.getData()) && Integer.valueOf(res.getData()) > 0) {
                        if (checkType == 2) {
                            youcoo_imgflags.setVisibility(View.VISIBLE);
                        } else {
                            mycoo_imgflags.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (checkType == 2) {
                            youcoo_imgflags.setVisibility(View.GONE);
                        } else {
                            mycoo_imgflags.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
            }
        });
    }

    /**
     * Chip views are shared by both tabs, so their selected state and colour are re-derived from
     * the active tab's flags on every refresh. An active chip is red and selected; the others are
     * black.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        if (type.equals("2")) {
            tvNumNoComments.setSelected(filterYouCooComments);
            if (filterYouCooComments) {
                tvNumNoComments.setTextColor(Color.parseColor("#E03236"));
            } else {
                tvNumNoComments.setTextColor(Color.parseColor("#000000"));
            }
            tvNumInvite.setSelected(filterYouInvite);
            if (filterYouInvite) {
                tvNumInvite.setTextColor(Color.parseColor("#E03236"));
            } else {
                tvNumInvite.setTextColor(Color.parseColor("#000000"));
            }
            tvNumCooEndApply.setSelected(filterYouCooEnd);
            if (filterYouCooEnd) {
                tvNumCooEndApply.setTextColor(Color.parseColor("#E03236"));
            } else {
                tvNumCooEndApply.setTextColor(Color.parseColor("#000000"));
            }
        } else {
            tvNumNoComments.setSelected(filterMyCooComments);
            if (filterMyCooComments) {
                tvNumNoComments.setTextColor(Color.parseColor("#E03236"));
            } else {
                tvNumNoComments.setTextColor(Color.parseColor("#000000"));
            }
            tvNumInvite.setSelected(filterMyInvite);
            if (filterMyInvite) {
                tvNumInvite.setTextColor(Color.parseColor("#E03236"));
            } else {
                tvNumInvite.setTextColor(Color.parseColor("#000000"));
            }
            tvNumCooEndApply.setSelected(filterMyCooEnd);
            if (filterMyCooEnd) {
                tvNumCooEndApply.setTextColor(Color.parseColor("#E03236"));
            } else {
                tvNumCooEndApply.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The list request and the count requests are independent. They run concurrently and their
        // callbacks update separate views.
        unfinishedVaule();
        checkNoCommentsNum();
        checkRedDotVisible(2);
        checkRedDotVisible(1);
    }

    //判断是否有数据 隐藏控件
    private void setVisible() {
        // The empty-state view is hidden only when the adapter reports more than one item.
        if (null != adapter && adapter.getItemCount() > 1) {
            mNoData.setVisibility(View.GONE);
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both overrides just call the superclass, so scrolling behaves exactly as
     * SwipeRefreshLayoutToggleScrollListener does for the layout passed in.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {
        public ListScrollListener(SwipeRefreshLayout swipeRefreshLayout) {
            super(swipeRefreshLayout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }


    private RedDotUIRefresh mRedDotUIRefresh;

    /**
     * Stores a single callback; a later call replaces the earlier one.
     */
    public void setRedDotUIRefresh(RedDotUIRefresh mRedDotUIRefresh) {
        this.mRedDotUIRefresh = mRedDotUIRefresh;
    }

    public interface RedDotUIRefresh {
        void onRefresh();
    }

}
