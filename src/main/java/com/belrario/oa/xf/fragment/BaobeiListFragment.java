/*
 * Shows a paged list of customer records for one status, which the fragment's type picks, fetched
 * from the selectCustomerInfo endpoint. The first load runs when the activity is created, and
 * freshListData reloads from page 1. Scrolling to the end loads the next page, and a ListEvent
 * with LIST_XF_LOOKCHANGE or a successful car confirmation reloads the list. Keywords come from
 * the host BaobeiMainActivity, so the fragment must be attached to that activity type. Row taps
 * open a detail screen, and row buttons either open XfArrageLookHouseActivity or confirm car info
 * through a dialog.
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

public class BaobeiListFragment extends RefreshBaseListFragment implements FragmentLifecycle{
    int type;//0未到访，1被带看，2失效
    /**
     * Host activity, set in onAttach; loadList reads its keywords, so the host must be a
     * BaobeiMainActivity.
     */
    BaobeiMainActivity mActivity;
    OnListItemClickListener mListItemClickListener;
    /**
     * Maps type to the status sent to the server: type 0 sends 0, type 1 sends 1 and type 2 sends
     * 4. Any type outside 0 to 2 makes loadList throw an index error.
     */
    int status[] = new int[]{0, 1, 4};
    public boolean isSearch = false;//是否显示搜索
    public static BaobeiListFragment newInstance(int value) {
        BaobeiListFragment gf = new BaobeiListFragment();
        // type is kept in this field and in the arguments, so a recreated instance restores it in
        // onAttach. setAdapter and loadList both read it.
        gf.type = value;
        Bundle args = new Bundle();
        args.putInt("type", value);
        gf.setArguments(args);
        return gf;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The adapter field must already hold the XfBaobeiListAdapter built by setAdapter, because
        // the listener is attached to it through a cast.
        mListItemClickListener = new ListItemClickListener();
        ((XfBaobeiListAdapter) adapter).setItemClickListener(mListItemClickListener);
        // Checked first because registering the same subscriber twice makes EventBus throw;
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts the first load through the base class refresh.
        onRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaobeiMainActivity) activity;
        // Without a saved type argument, the value set directly in newInstance stays.
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public void onDestroy() {
        // Guarded so that a fragment that never registered does not try to unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Kept as a field so that the dialog's own confirm listener can dismiss it.
     */
    MyDialog myDialog;

    /**
     * Called by EventBus for every posted ListEvent; only LIST_XF_LOOKCHANGE triggers a reload,
     * and other values are ignored.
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
    protected void freshListData() {
        // A refresh restarts from the first page, and loadList then replaces the adapter's items
        // instead of appending.
        currentPage = 1;
        loadList();
    }

    @Override
    protected void oMyScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    protected void onMyScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The loaded count is one less than the adapter count, the same adjustment loadList makes
        // when it judges isAllLoaded.
        int itemCount = adapter == null ? 0 : adapter.getItemCount() - 1;
        // isLoading stops repeated scroll callbacks from requesting the same page twice. Example:
        // totalRecord 25 with 21 adapter items gives itemCount 20, so 25 > 20 and the next page
        // loads; once 26 items are present, 25 > 25 fails and paging stops.
        if (!isLoading && isSlideToBottom(recyclerView) && totalRecord > itemCount) {
            currentPage++;
            loadList();
        }
    }

    /**
     * True when the visible part reaches the end of the scroll range, for example extent 800 plus
     * offset 1200 against range 2000. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onResumeFragment() {
        // Reloads on resume only once the view exists, no request is running and isSearch has been
        // set.
        if(swipeRefreshLayout != null && !isLoading && isSearch) onRefresh();
    }

    private void loadList() {
        // Set before the request so that onMyScrolled and onResumeFragment skip while it runs;
        // both callbacks clear it.
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", currentPage + "");
        params.put("status", status[type] + "");
        // Keywords are sent only when the host activity has non-empty ones, and they then narrow
        // every page.
        if (!StringUtil.isEmpty(mActivity.keywords))
            params.put("keywords", mActivity.keywords);
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/selectCustomerInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, (Map) params, new FastJsonCallback(
                getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes response) {
                isLoading = false;
                if (response.isSuccess()) {
                    // totalRecord is updated on every successful page, and onMyScrolled compares
                    // against it.
                    totalRecord = response.getTotalRecord();
                    List<BaobeiListEntity> list = JSON.parseArray(response.getDatas(), BaobeiListEntity.class);
                    // true once every record has been loaded
                    boolean isAllLoaded = false;
                    // Compares totalRecord with what the adapter will hold after this page.
                    // Example: page 1 with 10 rows and totalRecord 10 gives true, and page 3 with
                    // 21 adapter items (20 loaded) plus 5 rows and totalRecord 25 also gives true.
                    // An empty or null page leaves it false.
                    if (!CommonUtil.isEmpty(list)) {
                        if (currentPage == 1) {
                            isAllLoaded = totalRecord <= list.size();
                        } else {
                            isAllLoaded = totalRecord <= (adapter.getItemCount() - 1 + list.size());
                        }
                    }

                    ((XfBaobeiListAdapter) adapter).addItems(list, currentPage == 1, isAllLoaded);
                    // addItems replaces the rows on page 1 and appends on later pages; the base
                    // view state is then set with code 4, while both failure paths use code 2.
                    setIsVisible(4);
                } else {
                    setIsVisible(2);
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
                // Any exception from stopping the refresh indicator is printed and swallowed, so
                // response handling never throws out of the callback.
                try {
                    swipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String e) {
                // isLoading is cleared even when the fragment is no longer added; in that case the
                // method returns without touching the toast or views.
                isLoading = false;
                if (!isAdded()) return;
                try {
                    ToastUtil.showSingletonToast(e);
                    swipeRefreshLayout.setRefreshing(false);
                    setIsVisible(2);
                } catch (Exception e1) {
                }
            }
        });
    }

    /**
     * 确认派车
     */
    private void paiche(String customerId) {
        // Sends only the customer id. On success the list is fetched again from page 1; on failure
        // the server message or error is shown and the list stays as it was.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId + "");
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/confirmCarMsg";
        NetworkTask.getInstance().OkHttpNoteApi(url, (Map) params, new FastJsonCallback(
                getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    currentPage = 1;
                    loadList();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast(e);
            }
        });
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Built with the current type, so newInstance or onAttach must have set type before the
        // base class asks for the adapter. The field keeps the adapter for the casts elsewhere.
        adapter = new XfBaobeiListAdapter(type);
        return adapter;
    }

    /**
     * Handles row taps and row buttons; position is resolved to a record through the adapter's
     * getItem.
     */
    class ListItemClickListener implements OnListItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            // A statistics event is logged only for type 1 and type 0; type 2 logs none.
            if (type == 1) {
                DSAgent.onEvent("A65941504", "");
            } else if (type == 0) {
                DSAgent.onEvent("A06035200", "");
            }
            BaobeiListEntity baobeiListEntity = ((XfBaobeiListAdapter) adapter).getItem(position);
            Intent intent = new Intent(getActivity(), XfLookHouseOldViewActivity.class);
            intent.putExtra("type", 1);//被带看
            intent.putExtra("customerId", baobeiListEntity.getId());
            // The invalid reason is passed only when it is non-empty.
            if (!TextUtils.isEmpty(baobeiListEntity.getInvalidReason())) {
                intent.putExtra("invalidReason", baobeiListEntity.getInvalidReason());
            }
            startActivity(intent);
        }

        @Override
        public void onClick(View v, int position, int buttonIndex) {
            BaobeiListEntity baobeiListEntity = ((XfBaobeiListAdapter) adapter).getItem(position);
            // Button 0 opens XfArrageLookHouseActivity with the row's customer and project data.
            // areaType falls back to 1 when absent, and sex is added only when present.
            if (buttonIndex == 0) {
                DSAgent.onEvent("A86321664", "");
                Intent intent = new Intent(getActivity(), XfArrageLookHouseActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("projectId", baobeiListEntity.getProjectId());
                intent.putExtra("customerId", baobeiListEntity.getId());
                intent.putExtra("customerName", baobeiListEntity.getCustomerName());
                intent.putExtra("customerMobile", baobeiListEntity.getCustomerMobile());
                intent.putExtra("areaType", baobeiListEntity.getAreaType() == null ? 1 : baobeiListEntity.getAreaType().getValue());
                intent.putExtra("projectName", baobeiListEntity.getProjectName());
                if (baobeiListEntity.getCustomerSex() != null) {
                    intent.putExtra("sex", baobeiListEntity.getCustomerSex().getValue());
                }
                startActivity(intent);
            }
            // Button 1 acts only when carInfoState is 1. A MyDialog shows carInfo, and its confirm
            // listener logs the click, calls paiche with the id captured here and dismisses the
            // dialog.
            if (buttonIndex == 1 && baobeiListEntity.getCarInfoState() == 1) {
                String carInfo = baobeiListEntity.getCarInfo();
                final String customerId = baobeiListEntity.getId();
                myDialog = new MyDialog(getActivity(), R.style.MyDialogStyle,
                        100868, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        paiche(customerId);
                        myDialog.dismiss();
                    }
                }, null, carInfo);
                myDialog.show();
            }
        }
    }
}
