/*
 * Shows one status tab of a paged customer list loaded from a remote endpoint, and lets the user
 * open a customer or act on one. onAttach stores the host activity and restores type, and
 * onActivityCreated then wires the click listener, registers with EventBus and starts the first
 * refresh. loadList reads the host's keywords and the shared paging fields currentPage, isLoading
 * and totalRecord, which the scroll handler also uses to request the next page. A list-change
 * event, a resume during a search, or a confirmed car request each reload the list from page 1.
 */
package com.belrario.oa.xf.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.base.RefreshBaseListFragment;
import com.belrario.oa.esf.fragment.FragmentLifecycle;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEvent;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.xf.activity.BaobeiMainActivity;
import com.belrario.oa.xf.activity.XfArrageLookHouseActivity;
import com.belrario.oa.xf.activity.XfLookHouseOldViewActivity;
import com.belrario.oa.xf.adapter.XfBaobeiListAdapter;
import com.belrario.oa.xf.entity.BaobeiListEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.OnListItemClickListener;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaobeiYouXiaoFragment extends RefreshBaseListFragment implements FragmentLifecycle{

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder>  setAdapter() {
       // At this point type is the value set by newInstance, or the one restored from the
       // arguments in onAttach.
       adapter = new XfBaobeiListAdapter(type);
        return  adapter;
    }
    @Override
    protected void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    BaobeiMainActivity mActivity;
    int type;
    /**
     * The type is stored in a field and in the arguments. It must be 0, 1 or 2 because loadList
     * uses it as an index into status.
     */
    public static BaobeiYouXiaoFragment newInstance(int type) {
        BaobeiYouXiaoFragment fragment = new BaobeiYouXiaoFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        mListItemClickListener = new ListItemClickListener();
        ((XfBaobeiListAdapter)adapter).setItemClickListener(mListItemClickListener);
        // The check stops a second registration if onActivityCreated runs again while the fragment
        // is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        onRefresh();
    }
    /**
     * Maps the tab index to the status code sent to the server: type 0 sends 0, type 1 sends 1,
     * and type 2 sends 4.
     */
    int[] status = {0, 1, 4};
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaobeiMainActivity)activity;
        if (getArguments() != null) {
            // Reading type back from the arguments restores it after the fragment is recreated by
            // the framework, when the field would otherwise be 0; the current field is the
            // fallback.
            type = getArguments().getInt("type", type);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so events stop reaching this fragment
        // once its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * EventBus calls this handler by its name. Only the LIST_XF_LOOKCHANGE change reloads the
     * list, and any other ListEvent is ignored.
     */
    public void onEvent(ListEvent event) {
        if (ListChange.LIST_XF_LOOKCHANGE == event.listChange) {
            onRefresh();
        }
    }

    @Override
    public void addHeaderView() {
        super.addHeaderView();
    }

    @Override
    public void onResumeFragment() {
        // Refreshes only if the view exists, no request is in flight, and the host has set
        // isSearch.
        if(swipeRefreshLayout!=null && !isLoading && isSearch) {
            onRefresh();
        }
    }

    @Override
    protected void freshListData() {
        currentPage =1;
        loadList();
    }

    @Override
    protected void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        // Treats the adapter count minus one as the number of loaded records, the same count the
        // load-end check uses.
        int itemCount = adapter == null ? 0 : (adapter.getItemCount() - 1);

        // With 25 records in total and 20 loaded, the adapter holds 21 rows, so itemCount is 20.
        // Scrolling to position 19 or beyond requests page 2, because 25 > 20. The isLoading check
        // stops repeated scroll callbacks from requesting the same page twice.
        if (!isLoading && lastVisibleItemPosition >= (itemCount -1) && totalRecord > itemCount) {
            currentPage++;
            loadList();
        }
    }


    private void loadList() {
        // Set before the request and cleared in both callbacks, so the scroll and resume checks
        // skip while a page is loading.
        isLoading = true;
        Map<String, String> parm = new HashMap<>();
        parm.put("pageNum", currentPage + "");
        parm.put("status", status[type] + "");
        // The search keywords come from the host activity and are sent only when they are
        // non-empty.
        if(!StringUtil.isEmpty(mActivity.keywords)) {
            parm.put("keywords", mActivity.keywords);
        }
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/selectCustomerInfo";

        NetworkTask.getInstance().OkHttpNoteApi(url, parm, new FastJsonCallback(getActivity(), url, parm) {
            @Override
            public void _onError(String msg) {
                isLoading = false;
                // After the fragment is detached, it clears the loading flag but skips all UI
                // work.
                if (!isAdded())
                    return;
                try {
                    ToastUtil.showSingletonToast(msg);
                    swipeRefreshLayout.setRefreshing(false);
                    setIsVisible(2);
                } catch (Exception e) {
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                isLoading = false;
                if (response.isSuccess()) {
                    totalRecord = response.getTotalRecord();
                    List<BaobeiListEntity> list = JSON.parseArray(response.getDatas(), BaobeiListEntity.class);
                    // An empty page always gives false. On page 1 the load has ended when
                    // totalRecord is at most the page size. On later pages the already loaded
                    // count is added to the page size: for example, 20 loaded plus 5 new against a
                    // total of 25 gives true.
                    boolean loadEnd = CommonUtil.isEmpty(list) ? false : currentPage == 1 ? totalRecord <= list.size() : (totalRecord <= adapter.getItemCount() - 1 + list.size());
                    ((XfBaobeiListAdapter) adapter).addItems(list, currentPage == 1, loadEnd);
                    setIsVisible(4);
                } else {
                    setIsVisible(2);
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
                try {
                    swipeRefreshLayout.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends the customer id to the car-confirmation endpoint. On success it resets to page 1 and
     * reloads the list, so the updated row is shown; on failure it only shows a toast.
     */
    private void paiche(String customerId) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId + "");
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/confirmCarMsg";

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes response) {

                if (response.isSuccess()) {
                    currentPage =1;
                    loadList();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    MyDialog myDialog;

    OnListItemClickListener mListItemClickListener;

    /**
     * Handles taps on a row and on the buttons inside a row; both look up the entity by its
     * adapter position.
     */
    class ListItemClickListener implements OnListItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            BaobeiListEntity entity = ((XfBaobeiListAdapter)adapter).getItem(position);

            // Opens the customer view with type 1, and adds the invalid reason only when one is
            // present.
            Intent intent = new Intent(getActivity(), XfLookHouseOldViewActivity.class);
            intent.putExtra("type",1);
            intent.putExtra("customerId", entity.getId());
            if(!TextUtils.isEmpty(entity.getInvalidReason())) {
                intent.putExtra("invalidReason",entity.getInvalidReason());
            }
            startActivity(intent);
        }

        @Override
        public void onClick(View view, int position, int index) {

            BaobeiListEntity entity = ((XfBaobeiListAdapter)adapter).getItem(position);

            // Button 0 opens the arrange screen with type 3 and the customer's project and contact
            // details. areaType falls back to 1 when it is null, and sex is sent only when it is
            // set.
            if (index == 0) {
                Intent intent = new Intent(getActivity(), XfArrageLookHouseActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("projectId", entity.getProjectId());
                intent.putExtra("customerId", entity.getId());
                intent.putExtra("customerName",entity.getCustomerName());
                intent.putExtra("customerMobile",entity.getCustomerMobile());
                intent.putExtra("areaType",entity.getAreaType()==null?1:entity.getAreaType().getValue());
                intent.putExtra("projectName",entity.getProjectName());
                if(entity.getCustomerSex()!=null) {
                    intent.putExtra("sex",entity.getCustomerSex().getValue());
                }
                startActivity(intent);

            }

            // Button 1 acts only when carInfoState is 1. It shows a dialog with the car info, and
            // confirming it calls paiche and closes the dialog.
            if (index == 1 && entity.getCarInfoState()==1) {
                String content = entity.getCarInfo();
                // Copied into a final local so the dialog's anonymous listener can use it.
                final String customerId = entity.getId();
                myDialog = new MyDialog(getActivity(), R.style.MyDialogStyle, 100868, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                         paiche(customerId);

                        myDialog.dismiss();
                    }
                }, null, content);
                myDialog.show();
            }
        }
    }

    /**
     * Read only by onResumeFragment to decide whether resuming should reload the list; it starts
     * as false.
     */
    public  boolean isSearch=false;
}
