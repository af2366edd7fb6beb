/*
 * Lists records parsed as LookHouseEntity for the customer whose cid is held by the hosting
 * CustomerDetailsActivity, inside the RecyclerViewFragment base. loadList posts the request tagged
 * with its URL, and onEvent handles the reply. The fragment receives events only while registered
 * with EventBus, between onActivityCreated and onDestroyView. onEvent ignores events with another
 * tag or a failure flag, then passes the parsed list to the adapter.
 */
package com.belrario.oa.constomer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrario.base.activity.RecyclerViewFragment;
import com.belrario.entity.RequestList;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.oa.constomer.adapter.LookHouseRecordsAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.LookHouseEntity;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.HttpCallbackList;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.RequestUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LookHouseRecordsFragment extends RecyclerViewFragment {

    CustomerDetailsActivity mActivity;

    public static LookHouseRecordsFragment newInstance() {
        return new LookHouseRecordsFragment();
    }


    /**
     * The host must be a CustomerDetailsActivity; any other Activity makes this cast throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (CustomerDetailsActivity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        freshListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Resetting currentPage to 1 makes onEvent pass true as the second addItems argument for the
     * next result.
     */
    @Override
    protected void freshListData() {
        currentPage = 1;
        loadList();
    }

    class ListItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

        }
    }

    private void loadList() {

        // The same URL string serves as the request tag here and as the filter in onEvent, so both
        // must be built from the same path.
        String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/queryCustomerDkByWorkerIdAndCid");
        OkHttpUtils.post().url(url)
                .tag(url)
                .headers(RequestHeaderUtils.getRequestHeaders())
                .addParams("cid", mActivity.cid)
                .addParams("workerId", RequestHeaderUtils.getWorkerId(getActivity()))
                .build()
                .execute(new HttpCallbackList(url));
    }


    public void onEvent(RequestList requestList) {
        String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/queryCustomerDkByWorkerIdAndCid");
        if (requestList.getTag().equals(url) && requestList.isSuccess()) {
            List list = RequestUtil.dateArrayJson(requestList.getData(), LookHouseEntity.class);
            if (!CommonUtils.isEmpty(list)) {
                // totalRecord is updated only for a non-empty list; an empty result leaves the
                // previous count in place.
                totalRecord = list.size();
            }
            ((LookHouseRecordsAdapter) adapter).addItems(list, currentPage == 1, true);
            setIsVisible(4);
        }
    }

    @Override
    protected void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    protected void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {

    }


    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        adapter = new LookHouseRecordsAdapter(getActivity());
        return adapter;
    }
}
