/*
 * Shows a paged list of the current worker's contracts, filtered by a status string, and opens a
 * screen chosen from the tapped item's type fields. newInstance stores the filter in the
 * arguments, and onAttach copies it into statusArray before any request uses it. Pull-to-refresh
 * calls getHtList(1) and the list's load-more calls getHtList(2). Both share the inherited
 * pageIndex: a refresh resets it to 1, load-more advances it, and a failed load-more rolls it
 * back. initData and onResume (when visible) only put the refresh layout into the refreshing state
 * on a posted runnable; neither calls getHtList directly.
 */
package com.belrario.finance.e_contract.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.MyContractListAdapter;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract.entity.MyContractBean;
import com.belrario.finance.e_contract.entity.MyContractListBean;
import com.belrario.finance.e_contract.ui.activity.AddFurnitureActivity;
import com.belrario.finance.e_contract.ui.activity.AddLeaseContractActivity;
import com.belrario.finance.e_contract.ui.activity.EContractScheduleActivity;
import com.belrario.finance.e_contract.ui.activity.ImportHtScheduleActivity;
import com.belrario.finance.e_contract_trade.ui.activity.AddSalesContractActivity;
import com.belrario.finance.e_contract_trade.ui.activity.SignProgressActivity;
import com.belrario.finance.ht.ui.activity.EsfHtMainActivity;
import com.belrario.finance.ht.ui.activity.HtScheduleActivity;
import com.belrario.finance.shop.rent.ui.ShopHtScheduleActivity;
import com.belrario.finance.shop.rent.ui.ShopRentContractsMainActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的合同
 */
public class MyContractListFragment extends BaseSimilarEsfRefreshListFragment implements MyContractListAdapter.OnRecyclerViewItemClickListener{

    /**
     * Status filter sent unchanged as the request's statusArray parameter; read from the arguments
     * in onAttach.
     */
    private String statusArray;

    /**
     * Built lazily by setAdapter, so the same instance receives every page and every click.
     */
    private MyContractListAdapter myContractListAdapter;

    /**
     * Becomes true once a response with at least one item arrives; nothing in this class sets it
     * back to false.
     */
    private boolean isLoadData = false;

    /**
     * Putting the filter in the argument bundle rather than a field keeps it when Android
     * recreates the fragment, because arguments are restored with it.
     */
    public static MyContractListFragment newInstance(String para) {
        MyContractListFragment fragment = new MyContractListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("statusArray", para);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the fragment was built without newInstance, getArguments() is null and this line
        // throws.
        statusArray = getArguments().getString("statusArray");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the page is marked visible and the layout exists, and skips a layout that
        // is already refreshing, so a refresh in progress is not started twice.
        if (getUserVisibleHint() && customRefreshLayout != null) {
            if (!customRefreshLayout.isRefreshing()) {
                // Posting queues the call on the view's UI thread instead of running it during the
                // lifecycle callback.
                customRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            customRefreshLayout.setRefreshing(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // The null check keeps one adapter and one listener registration across repeated calls;
        // the list starts as null and is filled through addItems.
        if (myContractListAdapter == null) {
            myContractListAdapter = new MyContractListAdapter(mContext, null);
            myContractListAdapter.setOnItemClickListener(this);
        }
        return myContractListAdapter;
    }

    @Override
    public void initViews(View view) {
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads from the first page.
                getHtList(1);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Any value other than 1 means "next page", so the 2 is a flag, not a page number.
                getHtList(2);
            }
        });
    }

    @Override
    public void initData() {
        if (customRefreshLayout != null) {
            customRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        customRefreshLayout.setRefreshing(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * 获取数据，operation 为 1 时刷新，否则加载下一页
     */
    private void getHtList(final int operation) {
        //先判断网络是否连接
        if (!NetworkUtil.isNetAvailable(mContext)) {
            // Returning before pageIndex changes means the offline case has nothing to roll back;
            // it only stops the indicator.
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            customRefreshLayout.setRefreshing(false);
            return;
        }
        // Example: with pages 1 and 2 loaded, pageIndex is 2; load-more raises it to 3 before the
        // request, and any failure below sets it back to 2 so the next load-more asks for page 3
        // again.
        if (operation == 1) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        Map<String, String> map = new HashMap<>();
        // All parameters are strings, so the page number and page size are converted here.
        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        map.put("statusArray", statusArray);
        map.put("page", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));

        String url = EContractApi.getfinanceHost(mContext) + "/jjsht/app/htListApp";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void _onError(String string) {
                closeLoadDialog();
                // The loading dialog is closed first, but the toast and the indicator reset are
                // skipped once the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showSingletonToast(mContext, "服务器连接异常，请检查网络或稍后再试！");

                // The rollback sits inside this null check, so pageIndex is only restored while
                // the layout still exists.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    if (operation != 1) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();

                // The indicator is stopped and pull re-enabled before the body is checked, so
                // every outcome below leaves the layout idle.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    MyContractListBean data = RequestUtil.dataJson(response.getData(), MyContractListBean.class);
                    if (data != null) {
                        // Stored before the emptiness check because setCanLoadMore compares it
                        // with pageIndex.
                        totalPage = data.getTotalPage();
                        // After a refresh an empty or missing list shows the no-data view and clears
                        // the adapter's items. Either way it turns load-more off.
                        if (data.getList() != null && data.getList().size() > 0) {
                            no_data.setVisibility(View.GONE);
                            isLoadData = true;
                            // The second argument is true only for a refresh; load-more passes
                            // false.
                            myContractListAdapter.addItems(data.getList(), operation == 1);
                            // Called only after items arrived, so the flag reflects the page just
                            // added.
                            setCanLoadMore(totalPage);
                        } else {
                            if (operation == 1) {
                                no_data.setVisibility(View.VISIBLE);
                                no_data.setBackgroundColor(Color.parseColor("#F3F4F5"));
                                myContractListAdapter.addItems(data.getList(), true);
                            }
                            mRecyclerView.setHasLoadMore(false);
                        }
                    } else {
                        // A successful response whose data could not be parsed counts as a
                        // failure, and the load-more page is rolled back.
                        ToastUtil.showSingletonToast(mContext, "加载失败");
                        if (operation != 1) {
                            pageIndex--;
                        }
                    }
                } else {
                    // A server-reported failure shows the server's own message and rolls back the
                    // page the same way.
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                    if (operation != 1) {
                        pageIndex--;
                    }
                }
            }
        });
    }

    /**
     * Example: pageIndex 2 with totalPages 3 enables load-more; pageIndex 3 with 3 disables it.
     * With totalPages 0 the else branch also disables it, because pageIndex is never below 1 here.
     */
    private void setCanLoadMore(int totalPages) {
        if (totalPages == 0) {
            mRecyclerView.setHasLoadMore(false);
        }
        if (pageIndex < totalPages) {
            mRecyclerView.setHasLoadMore(true);
        } else {
            mRecyclerView.setHasLoadMore(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A negative position, such as the -1 that RecyclerView uses for "no position", opens
        // nothing.
        if(position < 0){
            return;
        }
        MyContractBean itemBean = myContractListAdapter.getItem(position);

        try {
            // This check comes first, so items with these xylx values open
            // ImportHtScheduleActivity whatever their ywlx is.
            if (itemBean.getXylx() == 22 ||
                    itemBean.getXylx() == 23 ||
                    itemBean.getXylx() == 24 ||
                    itemBean.getXylx() == 25 ||
                    itemBean.getXylx() == 26 ||
                    itemBean.getXylx() == 27 ||
                    itemBean.getXylx() == 28 ||
                    itemBean.getXylx() == 29 ||
                    itemBean.getXylx() == 30 ||
                    itemBean.getXylx() == 31 ||
                    itemBean.getXylx() == 33 ||
                    itemBean.getXylx() == 37
            ) {
                Intent intent = new Intent(mContext, ImportHtScheduleActivity.class);
                intent.putExtra("htId", itemBean.getId());
                startActivity(intent);
            } else if (itemBean.getYwlx().equals("10")) {

                // For ywlx "10", xylx 20 navigates by router path and passes the id under the key
                // "htbh". Every other xylx uses the screen resolved below.
                if (itemBean.getXylx() == 20) {
                    ARouter.getInstance()
                            .build("/esf/detail/QuicklyHt")
                            .withString("htbh", itemBean.getId())
                            .navigation();
                } else {
                    // The class is looked up by name at runtime. If it is absent, the catch at the
                    // end prints the exception and the tap opens nothing.
                    Class<?> contractActivityClass = Class.forName("com.belrario.oa.contract.activity.ContractScheduleActivity");
                    Intent intent = new Intent(mContext, contractActivityClass);
                    intent.putExtra("id", itemBean.getId());
                    intent.putExtra("shortUrl", itemBean.getShortUrl());
                    intent.putExtra("fhId", itemBean.getFhId());
                    // Status and rsType are sent as strings, built by concatenating them with "".
                    intent.putExtra("status", itemBean.getStatus() + "");
                    intent.putExtra("rsType", itemBean.getRsType() + "");
                    //合同编号
                    intent.putExtra("htbh", itemBean.getHtbh());
                    startActivity(intent);
                }
            } else if (itemBean.getYwlx().equals("4")) {
                // Status 4 opens an editing screen with type 10003; any other status opens a
                // progress screen. In both cases isZnht picks which of the two screens.
                if (itemBean.getStatus() == 4) {
                    if (itemBean.isZnht()) {
                        Intent intent = new Intent(mContext, EsfHtMainActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        intent.putExtra("type", 10003);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, AddSalesContractActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        intent.putExtra("type", 10003);
                        startActivity(intent);
                    }
                } else {
                    if (itemBean.isZnht()){
                        //电子合同进度页
                        Intent intent = new Intent(mContext, HtScheduleActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        // With CLEAR_TOP, if this activity is already in the task, the activities
                        // above it are finished and that instance is brought to the front.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else {
                        //合同签署进度页
                        Intent intent = new Intent(mContext, SignProgressActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Only htlx "1" or "2" sets signType; any other value starts the screen
                        // without that extra.
                        if ("1".equals(itemBean.getHtlx())) {
                            intent.putExtra("signType", EhtContractEnum.SignType.E_SIGNATURE);
                        } else if ("2".equals(itemBean.getHtlx())) {
                            intent.putExtra("signType", EhtContractEnum.SignType.PRINT_SIGNATURE);
                        }
                        startActivity(intent);
                    }
                }
            } else if (itemBean.getYwlx().equals("12")) {
                // The adapter reports the view that was actually clicked, which lets the add-list
                // button inside a ywlx "12" row be told apart from a tap on the row.
                if (view.getId() == R.id.btn_add_jsqd) {
                    // 新增家私家电清单
                    showDialog(itemBean);
                } else {
                    if (itemBean.getStatus() == 4) {
                        Intent intent = new Intent(mContext, AddLeaseContractActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        intent.putExtra("type", 10003);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, EContractScheduleActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        startActivity(intent);
                    }
                }
            } else if ("15".equals(itemBean.getYwlx())) {

                // For ywlx "15" only xylx 35 is handled; any other xylx, or any ywlx not matched
                // above, opens nothing.
                if (itemBean.getXylx() == 35) {

                    if (itemBean.getStatus() == 4) {
                        Intent intent = new Intent(mContext, ShopRentContractsMainActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        intent.putExtra("type", 10003);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ShopHtScheduleActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        startActivity(intent);
                    }
                }

            }
        } catch (ClassNotFoundException e) {
            // Only the class lookup can throw this; no navigation happens in that case.
            e.printStackTrace();
        }

    }


    private void showDialog(MyContractBean itemBean) {
        // Asks whether to add a list for this contract before opening AddFurnitureActivity.
        BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("若已签署家私家电清单，或者不需要，则可不用再新增");
        dialog.setCancelText("暂不新增");
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOkText("立即新增");
        dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int status, BasicMyDialog dialog) {
                // Only status 1 opens the add screen, passing the contract id and wymc; any other
                // status starts nothing.
                if (status == 1) {
                    Intent intent = new Intent(mContext, AddFurnitureActivity.class);
                    intent.putExtra("htId", itemBean.getId());
                    intent.putExtra("wymc", itemBean.getWymc());
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

}
