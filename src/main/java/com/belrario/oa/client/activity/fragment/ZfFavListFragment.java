/*
 * Shows a paged list of a user's collected rental houses and opens a house's detail page when a
 * row is tapped. getData posts userTel, houseType "1" and pageNum to the collection-list endpoint.
 * MyHandler receives the reply as a Message, updates the totals and the count of received items,
 * appends the items to HouseStoreAdapter and clears isLoading. onMyScrolled requests the next page
 * when the last row shows, isLoading is false and fewer items have arrived than the server's
 * total. The first request is made in onActivityCreated, after onAttach has stored the
 * UserStoreActivity host.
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
import com.alibaba.fastjson.JSONObject;
import com.belrario.analytics.db.AnalyticsApi;
import com.belrario.config.HostManage;
import com.belrario.oa.activity.BaseListFragment;
import com.belrario.oa.client.activity.UserStoreActivity;
import com.belrario.oa.client.activity.adapter.HouseStoreAdapter;
import com.belrario.oa.client.activity.entity.HouseFavListItem;
import com.belrario.oa.client.activity.entity.ZFHouseItemBean;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.OnItemClickListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  租房收藏列表
 */

public class ZfFavListFragment extends BaseListFragment {
    UserStoreActivity activity;
    /**
     * Number of items received so far, summed from each page's list size; reset to 0 on a first
     * load.
     */
    int currentRecord;
    int totalRecord;
    /**
     * True until the first reply arrives, which blocks scroll-triggered requests in the meantime.
     */
    private boolean isLoading = true;
    /**
     * Reused for every request; after the first call, only pageNum changes.
     */
    Map params = new HashMap<>();

    public static ZfFavListFragment newInstance() {
        return new ZfFavListFragment();
    }

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        activity = (UserStoreActivity) mActivity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(rootView!=null){
            getData(true);
        }
    }
    private void getData(boolean isFirst) {
        if(isFirst){
            currentPage=1;
            currentRecord=0;
            // Appending "" turns the value into a String, so a null userTel is sent as the text
            // "null".
            params.put("userTel",activity.userTel+"");
            params.put("houseType","1");
        }
        params.put("pageNum",currentPage+"");
        // The -1 and 0 passed here are the msg.what values MyHandler switches on.
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getLyjAppApi(getActivity()) + "/common/queryCollectionList",params, new CommonHttpResponseHandler(handler, -1, 0, getActivity(), HostManage.getLyjAppApi(getActivity()) + "/common/queryCollectionList",params));
    }

    @Override
    protected void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    protected void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = mLayoutManager.getChildCount();
        int totalItemCount = mLayoutManager.getItemCount();
        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

        if (!isLoading) {
            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                // Stops paging by item count rather than by page, e.g. with totalRecord 25 and
                // pages of 10 the counter goes 10, 20, 25, and a fourth page is never asked for.
                if(currentRecord<totalRecord) {
                    isLoading = true;
                    currentPage++;
                    params.put("pageNum", currentPage + "");
                    getData(false);
                }
            }
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        adapter = new HouseStoreAdapter(activity,1);
        ((HouseStoreAdapter) adapter).setItemClickListener(new ListItemClickListener());
        return adapter;
    }
    class ListItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(final View view, int position) {
            if(adapter!=null){
                // Rows without an item or without a rental detail object are skipped, so tapping
                // them does nothing.
                HouseFavListItem rentHouseItem= ((HouseStoreAdapter) adapter).getItem(position);
                if(rentHouseItem!=null){
                    ZFHouseItemBean houseInfo=rentHouseItem.getZfListInfoVO();
                    if(houseInfo!=null){
                        // Opens the route with the house's fhId as a string, then records an
                        // analytics event carrying the host's id and the same fhId.
                        ARouter.getInstance().build("/esf/detail").withString("fhId",houseInfo.fhId+"").navigation();
                        AnalyticsApi.saveEvent(getActivity(), "CP_F0002", System.currentTimeMillis(), 0L, AnalyticsApi.getHouseDetails(((UserStoreActivity)(getActivity())).id, 1, houseInfo.fhId+"", 3));
                    }

                }
            }
        }
    }

    /**
     * Holds the fragment weakly so a late reply can't keep it alive; messages that arrive after
     * the fragment has been collected are dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<ZfFavListFragment> fragmentWeakReference;

        public MyHandler(ZfFavListFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ZfFavListFragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 0:
                        fragment.isLoading = false;
                        // Undoes the page increment from onMyScrolled so the next scroll retries
                        // the same page.
                        fragment.currentPage--;
                        break;
                    case -1:
                            JSONObject json = JSON.parseObject(msg.getData().getString("result"));
                        if (json.getBoolean("success")) {
                            fragment.totalPage = json.getInteger("totalPage");
                            fragment.totalRecord=json.getInteger("totalRecord");
                            fragment.setNoData(fragment.totalRecord==0,"该用户暂时没有租房收藏记录~~");
                            ((HouseStoreAdapter)fragment.adapter).setIsEndPage(fragment.currentPage >= fragment.totalPage);
                            List<HouseFavListItem> list = JSON.parseArray(json.getString("datas"), HouseFavListItem.class);
                            // A missing datas field leaves currentRecord unchanged, so the count
                            // test in onMyScrolled still reflects only items that actually
                            // arrived.
                            if (list != null) {
                                fragment.currentRecord += list.size();
                            }
                            ((HouseStoreAdapter)fragment.adapter).addItems(list,false);
                        } else {
                            fragment.showErrorMsg(json);
                            fragment.currentPage--;
                        }
                        // Cleared on success and on a server error alike, so the next scroll can
                        // send a request.
                        fragment.isLoading = false;
                        break;
                }
            }
        }
    }
    /**
     * Built with the fragment when the instance is constructed, so getData always has a target to
     * report to.
     */
    MyHandler handler = new MyHandler(this);
}
