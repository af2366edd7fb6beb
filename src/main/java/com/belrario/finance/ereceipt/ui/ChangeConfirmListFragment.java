/*
 * Shows the adjustment-confirmation list for one receipt and handles deleting, invalidating,
 * sharing and editing its entries. newInstance stores the ReceiptDetailEntity in the arguments,
 * onAttach reads it back, and onViewCreated builds the views, shows the loading overlay and calls
 * getData. getData fetches the list and passes it to the adapter through setData. Row clicks are
 * routed by button id and entry status to a delete dialog, to pushed fragments or to a share call.
 * Reloads go through the host EReceiptDetailActivity.getData, with code 22 for this list or 11 for
 * the whole detail, so the fragment must be hosted by that activity.
 */
package com.belrario.finance.ereceipt.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.adapter.ChangeConfirmListAdapter;
import com.belrario.finance.ereceipt.config.ERURL;
import com.belrario.finance.ereceipt.entity.EReceiptConfirmEntity;
import com.belrario.finance.ereceipt.entity.ReceiptDetailEntity;
import com.belrario.finance.ereceipt.utils.EReceiptUtil;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情-调资确认列表fragment
 */

public class ChangeConfirmListFragment extends BaseFragment {

    /**
     * Handed to the adapter as well. The click handler indexes it by adapter position and
     * delChangeConfirm reads its size, so it must hold the rows the adapter shows.
     */
    private List<EReceiptConfirmEntity> mChangeConfirmList;//调资确认数据列表
    private ChangeConfirmListAdapter mAdapter;
    private RecyclerViewFinal mEreceiptRvfDetailChange;
    private CustomRefreshLayout mEreceiptCrfDetailChange;
    /**
     * Null until onAttach reads it from the arguments. getData and the click handler dereference
     * it, so the fragment has to be built through newInstance.
     */
    private ReceiptDetailEntity mDetailEntity;
    private RelativeLayout mEreceiptRlChangeConfirmLoading;//加载页面

    /**
     * Created once per fragment instance, so the same list is reused by each adapter that a later
     * onViewCreated builds.
     */
    public ChangeConfirmListFragment() {
        mChangeConfirmList = new ArrayList<>();
    }

    /**
     * Wraps the detail in a Bundle under the key receiptDetail, which onAttach reads back. Being
     * Parcelable lets the record live in the arguments.
     */
    public static ChangeConfirmListFragment newInstance(ReceiptDetailEntity detailEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("receiptDetail", detailEntity);
        ChangeConfirmListFragment fragment = new ChangeConfirmListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDetailEntity = getArguments().getParcelable("receiptDetail");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.finance_fragment_detail_change_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mEreceiptRlChangeConfirmLoading.setVisibility(View.VISIBLE);//页面加载过程
        getData();
    }

    private void initView(View view) {
        mEreceiptRlChangeConfirmLoading = (RelativeLayout) view.findViewById(R.id.ereceipt_rl_change_confirm_loading);
        mEreceiptRvfDetailChange = (RecyclerViewFinal) view.findViewById(R.id.ereceipt_rvf_detail_change);
        mEreceiptCrfDetailChange = (CustomRefreshLayout) view.findViewById(R.id.ereceipt_crf_detail_change);
        mEreceiptRvfDetailChange.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEreceiptRvfDetailChange.setHasFixedSize(true);
        mEreceiptRvfDetailChange.setHasLoadMore(false);
        mEreceiptRvfDetailChange.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ChangeConfirmListAdapter(getContext(), mChangeConfirmList, mDetailEntity);
        // Only two buttons react, and only for some statuses. The disable button deletes at status
        // 0 or opens InvalidChangeFragment in mode 3 at status 1. The other button shares at
        // status 0 or opens ChangeFundsFragment at status 1 or 3. Every other combination does
        // nothing.
        mAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                final EReceiptConfirmEntity confirmEntity = mChangeConfirmList.get(position);
                int viewId = view.getId();
                if (viewId == R.id.ereceipt_tv_change_disable) {
                    if (confirmEntity.status == 0) {//删除
                        showDelDialog(confirmEntity);
                    } else if (confirmEntity.status == 1) {//失效
                        // Both pushed fragments are added over android.R.id.content and put on the
                        // back stack, so Back removes them and shows this list again.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .add(android.R.id.content, InvalidChangeFragment.newInstance(mDetailEntity, 3, confirmEntity.code, confirmEntity.eId))
                                .addToBackStack("invalidChangeFragment").commit();
                    }
                } else if (viewId == R.id.ereceipt_tv_change_other) {
                    if (confirmEntity.status == 0) {  //调资
                        EReceiptUtil.shareInvitation(2, confirmEntity, getActivity(), getFragmentManager());

                    } else if (confirmEntity.status == 1 || confirmEntity.status == 3) {  //修改金额
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .add(android.R.id.content, ChangeFundsFragment.newInstance(mDetailEntity.receiptNo, confirmEntity))
                                .addToBackStack("changeFundsFragment").commit();
                    }
                }

            }
        });
        mEreceiptRvfDetailChange.setAdapter(mAdapter);
        // Pull-to-refresh does not call this fragment's getData; it asks the host activity for
        // code 22, and the cast fails with ClassCastException under any other host.
        mEreceiptCrfDetailChange.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                ((EReceiptDetailActivity) getActivity()).getData(22);
            }

            @Override
            public void onPullDistance(int i) {
            }

            @Override
            public void onPullEnable(boolean b) {
            }
        });
        // This later call wins over the setHasLoadMore(false) above. Both getData callbacks switch
        // load-more off again once a response or error arrives.
        mEreceiptRvfDetailChange.setHasLoadMore(true);

    }

    /**
     * Posts the list query with codes 40012 and 50069. On either outcome it stops the refresh
     * spinner, turns off load-more and hides the overlay, and only a response reaches setData.
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();
        // msgBody is a JSON string built by concatenation: type is fixed at "2,4", id comes from
        // the receipt detail, and payerPhone is sent empty.
        params.put("msgBody", "{\"type\":\"2,4\",\"id\":\"" + mDetailEntity.id + "\",\"payerPhone\":\"" + "" + "\"}");
        String hostUrl = ERURL.getHostUrl(getContext());
        NetworkTask.getInstance().OkHttpJJSOAApi(hostUrl, "40012", "50069", "", params, new JJSOAFastJsonCallback() {
            @Override
            public void _onError(Throwable e) {
                // The callback can arrive after the fragment is detached; returning early keeps it
                // from touching stale views. onResponse also stops when getActivity() is null,
                // since setData may cast it.
                if (isDetached()) {
                    return;
                }
                mEreceiptCrfDetailChange.setRefreshing(false);
                mEreceiptRvfDetailChange.setHasLoadMore(false);
                mEreceiptRlChangeConfirmLoading.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (isDetached() || getActivity() == null) {
                    return;
                }
                mEreceiptCrfDetailChange.setRefreshing(false);
                mEreceiptRvfDetailChange.setHasLoadMore(false);
                mEreceiptRlChangeConfirmLoading.setVisibility(View.GONE);
                setData(httpRes);
            }
        });
    }

    /**
     * A null or unsuccessful response leaves the list unchanged. A successful one with rows goes
     * to the adapter, while a null or empty list asks the activity to reload the whole detail with
     * code 11.
     */
    private void setData(HttpRes httpRes) {
        if (httpRes != null && httpRes.isSuccess()) {
            List<EReceiptConfirmEntity> entityList = RequestUtil.strArrayJson(httpRes.getData(), "", EReceiptConfirmEntity.class);
            if (entityList != null && entityList.size() > 0) {
                mAdapter.addItems(entityList, true);
            } else {
                ((EReceiptDetailActivity) getActivity()).getData(11);
            }
        }
    }

    /**
     * Asks for confirmation first. Only tag 1 from the dialog starts delChangeConfirm; any other
     * tag leaves the entry in place.
     */
    private void showDelDialog(final EReceiptConfirmEntity entity) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(getActivity());
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("是否确认删除");
        basicMyDialog.setCancelText("取消");
        basicMyDialog.setOkText("删除");
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int tag, BasicMyDialog dialog) {
                switch (tag) {
                    case 1:
                        delChangeConfirm(entity);
                        break;
                }
            }
        });
        basicMyDialog.show();
    }

    /**
     * Sends the delete with codes 40012 and 50077, carrying only the entry's eId. An error or
     * unsuccessful response shows a retry toast and changes nothing locally.
     */
    private void delChangeConfirm(EReceiptConfirmEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", "{\"eId\":\"" + entity.eId + "\"}");
        String hostUrl = ERURL.getHostUrl(getContext());
        NetworkTask.getInstance().OkHttpJJSOAApi(hostUrl, "40012", "50077", "", params, new JJSOAFastJsonCallback() {
            @Override
            public void _onError(Throwable e) {
                if (isDetached()) {
                    return;
                }
                ToastUtil.showToast(getActivity(), "删除失败请重新尝试");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (isDetached() || getActivity() == null) {
                    return;
                }
                if (httpRes != null && httpRes.isSuccess()) {
                    // The size is read before any reload, so it still counts the deleted row. With
                    // 2 entries one remains, so code 22 reloads this list. With 1 entry the list
                    // would be empty, so code 11 reloads the whole detail.
                    if (mChangeConfirmList.size() > 1) {//还有调资列表
                        ((EReceiptDetailActivity) getActivity()).getData(22);
                    } else {//刷新整个详情页
                        ((EReceiptDetailActivity) getActivity()).getData(11);
                    }
                    ToastUtil.showToast(getActivity(), "删除成功");
                } else {
                    ToastUtil.showToast(getActivity(), "删除失败请重新尝试");
                }
            }
        });
    }

}
