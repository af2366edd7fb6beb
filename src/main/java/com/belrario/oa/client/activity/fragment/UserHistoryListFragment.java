/*
 * Shows the houses a user has viewed, ten per page, and opens the second-hand detail page when a
 * row is tapped. getData requests a page by the UserHistoryActivity id and page number. MyHandler
 * receives the reply on the main thread, stores totalRecord and passes the houseList array to
 * parseData. parseData turns each entry that has a houseId into an AccurateRecommend, reading
 * fields one by one so that a bad field does not drop the row, and appends the batch to the
 * adapter. Further pages are requested from oMyScrollStateChanged while currentTotal is below
 * totalRecord.
 */
package com.belrario.oa.client.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belrario.analytics.db.AnalyticsApi;
import com.belrario.config.HostManage;
import com.belrario.oa.activity.BaseListFragment;
import com.belrario.oa.client.activity.UserHistoryActivity;
import com.belrario.oa.client.activity.adapter.UserHistoryListAdapter;
import com.belrario.oa.client.activity.entity.AccurateRecommend;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.StringUtil;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserHistoryListFragment extends BaseListFragment {
    /**
     * Held with its concrete type so that parseData and the click listener can call addItems and
     * getItem without casts; setAdapter assigns it.
     */
    UserHistoryListAdapter adapter;
    /**
     * Starts true so that no further page is requested before the first reply; the handler clears
     * it after each reply.
     */
    boolean isLoading = true;
    int totalRecord;
    int pageSize = 10;
    /**
     * The handler keeps only a weak reference, so a reply for a fragment that has been collected
     * is ignored.
     */
    MyHandler handler = new MyHandler(this);
    /**
     * A running entry count across pages; it is compared with totalRecord to stop paging and is
     * also passed to the adapter.
     */
    int currentTotal = 0;

    public static UserHistoryListFragment newInstance() {
        return new UserHistoryListFragment();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Page 1 is requested only when the base class has inflated rootView.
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
        // The cast needs a UserHistoryActivity host; id 7 on page 2 gives a path ending in
        // /viewHouse/7/2/10.
        String url = HostManage.getBaseUrl(getActivity()) + "/jjsumc-app-api/fUserPortrayal/viewHouse/" + ((UserHistoryActivity) getActivity()).id +
                "/" + currentPage + "/" + pageSize;
        NetworkTask.getInstance().getApi(url, getActivity(), new CommonHttpResponseHandler(handler, -1, 0, getActivity(), url, null));
    }

    void parseData(String result) {
        List<AccurateRecommend> list = new ArrayList<>();
        JSONArray array = JSON.parseArray(result);
        // Counted before filtering. A page of 10 whose entry at index 7 lacks houseId adds 9 beans
        // but raises currentTotal by 10.
        currentTotal += array.size();
        for (int i = 0; i < array.size(); i++) {

            com.alibaba.fastjson.JSONObject item = array.getJSONObject(i);
            String houseId = item.getString("houseId");
            // An empty houseId skips just this entry; later entries on the page are still read.
            if (StringUtil.isEmpty(houseId)) {
                continue;
            } else {
                AccurateRecommend bean = new AccurateRecommend();
                bean.setHouseId(houseId);
                // Each field is read in its own try block, so a value that fails to convert, such
                // as a non-numeric hall, only leaves that property unset; the row is still added.
                try {
                    bean.setTags(item.getString("tags"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setHall(item.getInteger("hall"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setDicName(item.getString("dicName"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setImageUrl(item.getString("imageUrl"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setFhId(item.getString("fhId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setDicId(item.getString("dicId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setAddr(item.getString("addr"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setTitle(item.getString("title"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setForward(item.getString("forward"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setBuildArea(item.getString("buildArea"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setHouseType(item.getInteger("houseType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setComCompletiontime(item.getString("comCompletiontime"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setSalePrice(item.getString("salePrice"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setCreateDate(item.getString("createDate"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setHouseStatus(item.getString("houseStatus"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    bean.setRoom(item.getInteger("room"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }


        }
        // The whole page goes to the adapter in one call, together with totalRecord and the
        // running currentTotal.
        adapter.addItems(list, totalRecord, currentTotal);

    }

    /**
     * Paging is checked when the scroll state changes, not on each scroll event; onMyScrolled is
     * left empty.
     */
    @Override
    protected void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {
        int visibleItemCount = mLayoutManager.getChildCount();  //可见的子Item数
        int lastItem = mLayoutManager.getItemCount();  //总Item数
        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();  //已经划过的Item数
        // Triggers once the last visible row reaches the adapter's item count.
        if (!isLoading && pastVisiblesItems + visibleItemCount >= lastItem) {
            // With totalRecord 25 and currentTotal 20, page 3 is requested; after it adds 5
            // entries, 25 >= 25 ends paging.
            if ((currentTotal >= totalRecord)) {  //判断是否为最后一条数据
                return;
            }
            isLoading = true;   //放在这里避免因网络加载缓慢的时候多次请求

            currentPage++;
            getData(false);
        }
    }

    @Override
    protected void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Built with getActivity(), so the fragment must already be attached when the base class
        // calls this method.
        adapter = new UserHistoryListAdapter(getActivity());
        adapter.setItemClickListener(new ListItemClickListener());
        return adapter;


    }

    class ListItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            if (adapter != null) {
                AccurateRecommend item = adapter.getItem(position);
                if (item != null) {
                    // A houseType of 1 only shows a toast; every other type opens the second-hand
                    // detail page by fhId.
                    if (item.getHouseType() == 1) {
                        ToastUtil.showSingletonToast("新房正在开发中~~");
                    } else {
                        ARouter.getInstance().build("/esf/detail")
                                .withString("fhId", item.getFhId() + "").navigation();
                    }
                    // Logged for every non-null row, whether or not navigation happened; the fhId
                    // string is passed unchanged.
                    AnalyticsApi.saveEvent(getActivity(), "CP_V0002", System.currentTimeMillis(), 0L, AnalyticsApi.getHouseDetails(((UserHistoryActivity) getActivity()).id, 1, item.getFhId(), 1));
                }
            }

        }
    }


    public static class MyHandler extends Handler {
        private final WeakReference<UserHistoryListFragment> fragmentWeakReference;

        public MyHandler(UserHistoryListFragment fragment) {
            fragmentWeakReference = new WeakReference<UserHistoryListFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            UserHistoryListFragment fragment = fragmentWeakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case -1:
                        try {
                            com.alibaba.fastjson.JSONObject result = JSON.parseObject(msg.getData().getString("result"));
                            if (result.getBoolean("success")) {
                                com.alibaba.fastjson.JSONObject data = result.getJSONObject("data");
                                if (data != null) {
                                    // totalRecord must be set before parseData runs, because
                                    // parseData hands it to the adapter.
                                    fragment.totalRecord = data.getInteger("totalRecord");
                                    fragment.setNoData(fragment.totalRecord == 0, "该用户暂时没有任何浏览记录~~");
                                    fragment.parseData(data.getString("houseList"));
                                }

                            } else {
                                fragment.showErrorMsg(result);
                                // A rejected request rolls back the page so that the next scroll
                                // retries it.
                                fragment.currentPage--;
                            }
                        } catch (Exception e) {
                            // An exception here leaves currentPage at its advanced value, unlike
                            // the rejected case.
                            e.printStackTrace();
                        }
                        // Cleared after success, rejection or exception so that paging can resume.
                        fragment.isLoading = false;
                        fragment.closeLoadDialog();
                        break;
                    // Code 0 is the failure code given to CommonHttpResponseHandler; it rolls back
                    // the page and closes the dialog opened on refresh.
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
