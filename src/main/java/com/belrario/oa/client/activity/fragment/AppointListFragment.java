/*
 * Shows one user's reservation records as a paged list and opens a second-hand house detail page
 * when a row is tapped. getData builds a GET URL from the owning AppointListActivity's id, the
 * current page and a page size of 5. It hands the reply to MyHandler through
 * CommonHttpResponseHandler, using message codes -1 and 0. MyHandler parses the reply on the main
 * thread, appends rows to the adapter and clears isLoading, which onMyScrolled checks before
 * asking for the next page. currentPage is advanced before each further request and stepped back
 * by the handler when a request fails.
 */
package com.belrario.oa.client.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.analytics.db.AnalyticsApi;
import com.belrario.config.HostManage;
import com.belrario.oa.activity.BasePaddingListFragment;
import com.belrario.oa.client.activity.AppointListActivity;
import com.belrario.oa.client.activity.adapter.AppointListAdapter;
import com.belrario.oa.client.activity.entity.LookHouseEntity;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class AppointListFragment extends BasePaddingListFragment {
    AppointListActivity activity;
    /**
     * Set from data.total in each reply; it drives both the empty-state message and the
     * end-of-list check in onMyScrolled.
     */
    int totalRecord;
    /**
     * Starts true so scrolling cannot request page 2 before the first reply has arrived; the
     * handler sets it false after every reply.
     */
    private boolean isLoading = true;
    int pageSize = 5;
    /**
     * The handler holds the fragment only weakly, so a reply that arrives after the fragment has
     * been collected is dropped.
     */
    MyHandler handler = new MyHandler(this);

    public static AppointListFragment newInstance() {
        return new AppointListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppointListActivity, or this cast throws ClassCastException; getData
        // reads its id field for every request.
        this.activity = (AppointListActivity) activity;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested only when the base class has inflated rootView.
        if (rootView != null) {
            getData(true);

        }
    }

    /**
     * 请求数据
     *
     * @param isRefresh 是否从第一页重新加载
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) {
            currentPage = 1;
            showLoadDialog(getActivity(), "努力加载中");
        }
        // With id 42 on page 3 the path ends in /reserveOrder/42/3/5.
        String url = HostManage.getBaseUrl(getActivity()) + "/jjsumc-app-api/fUserPortrayal/reserveOrder/" + activity.id +
                "/" + currentPage + "/" + pageSize;
        NetworkTask.getInstance().getApi(url, getActivity(), new CommonHttpResponseHandler(handler, -1, 0, getActivity(), url, null));
    }

    @Override
    protected void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = mLayoutManager.getChildCount();  //可见的子Item数
        int lastItem = mLayoutManager.getItemCount();  //总Item数
        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();  //已经划过的Item数
        // Fires when the last visible row reaches the end of the adapter; for example, first
        // visible position 8 plus 3 visible rows is at least 11 items.
        if (!isLoading && pastVisiblesItems + visibleItemCount >= lastItem) {
            // The item count minus one is compared, so with totalRecord 10 paging stops once the
            // adapter reports 11 items.
            if ((lastItem - 1 >= totalRecord)) {  //判断是否为最后一条数据

                return;
            }
            isLoading = true;   //放在这里避免因网络加载缓慢的时候多次请求

            currentPage++;
            getData(false);
        }
    }

    @Override
    protected void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        adapter = new AppointListAdapter(activity);
        ((AppointListAdapter) adapter).setItemClickListener(new ListItemClickListener());
        return adapter;

    }

    class ListItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (adapter != null) {
                LookHouseEntity item = ((AppointListAdapter) adapter).getItem(position);
                if (item != null) {
                    if (item.getType() == 1) {
                        ToastUtil.showSingletonToast("新房正在开发中~~");
                    } else {
                        // A value of -1 in either id skips navigation for that row.
                        if (item.getFhId() != -1 && item.getLpId() != -1) {
                            ARouter.getInstance().build("/esf/detail")
                                    .withString("fhId", item.getFhId() + "").navigation();
                        }

                    }
                    // The analytics event is saved for every non-null row, including new-house
                    // rows and rows that did not navigate.
                    AnalyticsApi.saveEvent(getActivity(), "CP_M0002", System.currentTimeMillis(), 0L, AnalyticsApi.getAppoint(((AppointListActivity) getActivity()).id, 1, item.getId() + ""));
                }
            }

        }

    }


    public static class MyHandler extends Handler {
        private final WeakReference<AppointListFragment> fragmentWeakReference;

        public MyHandler(AppointListFragment fragment) {
            fragmentWeakReference = new WeakReference<AppointListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppointListFragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case -1:
                        try {
                            com.alibaba.fastjson.JSONObject result = JSON.parseObject(msg.getData().getString("result"));
                            if (result.getBoolean("success")) {
                                com.alibaba.fastjson.JSONObject data = result.getJSONObject("data");
                                if (data != null) {
                                    fragment.totalRecord = data.getInteger("total");
                                    fragment.setNoData(fragment.totalRecord == 0,"该用户暂时没有预约记录~~");
                                    List<LookHouseEntity> list = JSON.parseArray(data.getString("list"), LookHouseEntity.class);
                                    ((AppointListAdapter) (fragment.adapter)).addItems(list,fragment.totalRecord);
                                }

                            } else {
                                // A rejected request rolls back the page advanced in onMyScrolled,
                                // so the next scroll asks for the same page again.
                                fragment.showErrorMsg(result);
                                fragment.currentPage--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that fails to parse also rolls back the page.
                            fragment.currentPage--;
                        }
                        // Reached after success, rejection and parse failure, so the list can
                        // request again in every case.
                        fragment.isLoading = false;
                        fragment.closeLoadDialog();
                        break;
                    // Code 0 is the failure code given to CommonHttpResponseHandler; the page is
                    // rolled back and the loading dialog is closed.
                    case 0:
                        fragment.isLoading = false;
                        fragment.currentPage--;
                        fragment.closeLoadDialog();

                        break;
                }
            }

        }
    }


}
