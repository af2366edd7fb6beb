/*
 * Lists a user's saved second-hand houses page by page and opens the house detail page when a row
 * is tapped. getData posts the params map to the collection-list endpoint through OkHttpNoteApi.
 * The anonymous FastJsonCallback then updates the totals, appends rows to the HouseStoreAdapter
 * and clears isLoading. onMyScrolled advances currentPage and requests more while currentRecord,
 * the running count of received rows, is below totalRecord. The params map lives across calls, so
 * userTel and houseType set on refresh stay in place for later pages.
 */
package com.belrario.oa.client.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.analytics.db.AnalyticsApi;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.activity.BaseListFragment;
import com.belrario.oa.client.activity.UserStoreActivity;
import com.belrario.oa.client.activity.adapter.HouseStoreAdapter;
import com.belrario.oa.client.activity.entity.ESFHouseItemBean;
import com.belrario.oa.client.activity.entity.HouseFavListItem;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsfFavListFragment extends BaseListFragment {
    UserStoreActivity activity;
    /**
     * True until the first reply arrives, which blocks scroll-triggered loads until then.
     */
    private boolean isLoading = true;
    int totalRecord;
    /**
     * The sum of the list sizes received so far; paging stops once it reaches totalRecord.
     */
    int currentRecord;
    /**
     * A raw map reused for every request; only pageNum changes from one page to the next.
     */
    Map params = new HashMap();

    public static EsfFavListFragment newInstance() {
        return new EsfFavListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a UserStoreActivity; its userTel is read in getData and its id is read
        // in the click listener.
        this.activity = (UserStoreActivity) activity;
        adapter = new HouseStoreAdapter(activity, 2);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
            params.put("userTel", activity.userTel);
            // Sent as the string "2"; the adapter is built with the same value 2.
            params.put("houseType", "2");
        }
        // Written on every call, so a refresh sends pageNum 1.
        params.put("pageNum", currentPage + "");
        String baseUrl = HostManage.getBaseUrl(getActivity());
        // The same URL and params are passed to the callback along with the request.
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getLyjAppApi(getActivity()) + "/common/queryCollectionList", params, new FastJsonCallback(getActivity(), HostManage.getLyjAppApi(getActivity()) + "/common/queryCollectionList", params) {
            @Override
            public void _onError(String msg) {
                // A failed request rolls back the page advanced by onMyScrolled, so the next
                // scroll asks for it again.
                isLoading = false;
                currentPage -= 1;
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    totalPage = result.getTotalPage();
                    totalRecord = result.getTotalRecord();
                    setNoData(totalRecord == 0, "该用户暂时没有二手房收藏记录~~");
                    ((HouseStoreAdapter) (adapter)).setIsEndPage(currentPage >= totalPage);
                    List<HouseFavListItem> beanList = JSON.parseArray(result.getDatas(), HouseFavListItem.class);
                    ((HouseStoreAdapter) (adapter)).addItems(beanList, false);
                    // A null parse result leaves currentRecord unchanged, so paging continues
                    // while totalRecord is larger.
                    if (beanList != null) {
                        currentRecord += beanList.size();
                    }
                } else {
                    ToastUtil.showSingletonToast(result.getErrorMsg());
                    currentPage -= 1;

                }
                // Cleared after both success and rejection so the next scroll can load; the error
                // path clears it separately.
                isLoading = false;
            }
        });
    }

    @Override
    protected void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = mLayoutManager.getChildCount();  //可见的子Item数
        int lastItem = mLayoutManager.getItemCount();  //总Item数
        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();  //已经划过的Item数
        if (!isLoading && pastVisiblesItems + visibleItemCount >= lastItem) {
            // With totalRecord 23 and 20 rows received, one more page is fetched; once 23 rows are
            // in, paging stops.
            if ((currentRecord >= totalRecord)) {  //判断是否为最后一条数据
                return;
            }
            isLoading = true;   //放在这里避免因网络加载缓慢的时候多次请求

            currentPage++;
            params.put("pageNum", currentPage + "");
            getData(false);
        }
    }

    @Override
    protected void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        adapter = new HouseStoreAdapter(activity, 2);
        ((HouseStoreAdapter) adapter).setItemClickListener(new ListItemClickListener());
        return adapter;

    }


    class ListItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (adapter != null) {
                HouseFavListItem item = ((HouseStoreAdapter) adapter).getItem(position);
                if (item != null) {
                    ESFHouseItemBean productInfo = item.getEsfListInfoVO();
                    // Rows without an esfListInfoVO neither navigate nor log an event.
                    if (productInfo != null) {
                        ARouter.getInstance().build("/esf/detail")
                                .withString("fhId", productInfo.fhId + "").navigation();
                        // Logged only after navigation to the detail page has been started.
                        AnalyticsApi.saveEvent(getActivity(), "CP_F0002", System.currentTimeMillis(), 0L, AnalyticsApi.getHouseDetails(((UserStoreActivity) getActivity()).id, 1, productInfo.fhId + "", 2));

                    }
                }
            }

        }

    }
}
