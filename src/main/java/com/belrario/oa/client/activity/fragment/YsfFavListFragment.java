/*
 * Shows a paged list of a user's collected new houses. getData posts userTel, houseType "3" and
 * pageNum to the collection-list endpoint. The reply comes back as a Message to MyHandler, which
 * stores the totals, appends the items to HouseStoreAdapter and clears isLoading. onMyScrolled
 * asks for the next page once the last row shows, but only while isLoading is false, so at most
 * one request runs at a time. The first page is requested from onActivityCreated, after onAttach
 * has stored the hosting UserStoreActivity whose userTel is read.
 */
package com.belrario.oa.client.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.oa.activity.BaseListFragment;
import com.belrario.oa.client.activity.UserStoreActivity;
import com.belrario.oa.client.activity.adapter.HouseStoreAdapter;
import com.belrario.oa.client.activity.entity.HouseFavListItem;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  新房收藏列表
 */

public class YsfFavListFragment extends BaseListFragment {
    /**
     * Set in onAttach by casting the host, so this fragment can only be attached to a
     * UserStoreActivity; getData and the adapter both read it.
     */
    UserStoreActivity activity;
    /**
     * Total count from the last successful reply; onMyScrolled compares the adapter's item count
     * against it.
     */
    int totalRecord;
    /**
     * Starts true so scrolling can't request page 2 before the first reply has come back and
     * cleared it.
     */
    private boolean isLoading = true;
    /**
     * Shared across requests: userTel and houseType are put once on the first call, and pageNum is
     * overwritten on every call.
     */
    Map params = new HashMap<>();

    public static YsfFavListFragment newInstance() {
        return new YsfFavListFragment();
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
    /**
     * isFirst resets to page 1 and fills the fixed parameters; later calls keep them and change
     * only pageNum. The handler is given -1 and 0, the two msg.what values MyHandler switches on.
     */
    private void getData(boolean isFirst) {
        if(isFirst){
            currentPage=1;
            params.put("userTel",activity.userTel);
            params.put("houseType","3");
        }
        params.put("pageNum",currentPage+"");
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
            // True once the last row is on screen, e.g. 5 visible rows starting at position 15
            // with 20 items gives 20 >= 20.
            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                // With 20 items and totalRecord 25, 19 < 25, so page currentPage+1 is fetched.
                if(totalItemCount-1<totalRecord) {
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
        adapter = new HouseStoreAdapter(activity,3);
        ((HouseStoreAdapter) adapter).setItemClickListener(new ListItemClickListener());
        return adapter;
    }
    class ListItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(final View view, int position) {
            if(adapter!=null){
                // Tapping a row only shows a toast; no item is read and nothing is opened.
                ToastUtil.showSingletonToast("新房正在开发中~~");
            }
        }
    }

    /**
     * Static with a weak reference so a pending reply does not hold the fragment; if the fragment
     * has been collected, the message is dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<YsfFavListFragment> actvityWeakReference;

        public MyHandler(YsfFavListFragment fragment) {
            actvityWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            YsfFavListFragment activity = actvityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Undoes the page increment from onMyScrolled so the next scroll asks for
                        // the same page again.
                        activity.currentPage--;
                        activity.isLoading = false;
                        break;
                    case -1:
                        JSONObject json = JSON.parseObject(msg.getData().getString("result"));
                        if (json.getBoolean("success")) {
                            activity.totalPage = json.getInteger("totalPage");
                            activity.totalRecord=json.getInteger("totalRecord");
                            activity.setNoData(activity.totalRecord==0,"该用户暂时没有新房收藏记录~~");
                            ((HouseStoreAdapter)activity.adapter).setIsEndPage(activity.currentPage >= activity.totalPage);
                            List<HouseFavListItem> list = JSON.parseArray(json.getString("datas"), HouseFavListItem.class);
                            ((HouseStoreAdapter)activity.adapter).addItems(list,false);
                        } else {
                            activity.showErrorMsg(json);
                            activity.currentPage--;
                        }
                        // Cleared on both success and server error so scrolling can trigger the
                        // next request.
                        activity.isLoading = false;
                        break;
                }
            }
        }
    }
    /**
     * Created with the fragment itself when the instance is built, so it exists before
     * onActivityCreated first calls getData.
     */
    MyHandler handler = new MyHandler(this);
}
