/*
 * Shows the confirmation records of one receipt as a pull-to-refresh list, and lets the user
 * delete a record or share an invitation for it. The receipt arrives through the fragment
 * arguments and is read in onAttach, and both the adapter and the fetch request use it. getData
 * posts the receipt id to the remote API and fills the adapter when the result is successful and
 * non-empty. An empty result, a pull-to-refresh and a successful delete each call getData on the
 * hosting EReceiptDetailActivity with 11 or 33, so the fragment must only be hosted by that
 * activity.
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
import com.belrario.finance.ereceipt.adapter.InvalidConfirmListAdapter;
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

public class InvalidConfirmListFragment extends BaseFragment {

    private CustomRefreshLayout mEreceiptCrfDetailInvalid;
    private RecyclerViewFinal mEreceiptRvfDetailInvalid;
    private InvalidConfirmListAdapter mAdapter;
    /**
     * Handed to the adapter when it is built, and click handling reads rows from it by position,
     * so it relies on the adapter keeping its rows in this same list object.
     */
    private List<EReceiptConfirmEntity> mInvalidConfirmList = new ArrayList<>();
    /**
     * Read from the arguments in onAttach and null before then; its id keys the fetch request.
     */
    private ReceiptDetailEntity mDetailEntity;
    /**
     * Loading overlay, hidden as soon as either callback of getData runs.
     */
    private RelativeLayout mEreceiptRlInvalidConfirmLoading;

    /**
     * The receipt is stored under "receiptDetail", the key onAttach reads back, so a fragment the
     * system recreates from its arguments gets the same receipt.
     */
    public static InvalidConfirmListFragment newInstance(ReceiptDetailEntity detailEntity) {
        Bundle args = new Bundle();
        args.putParcelable("receiptDetail", detailEntity);
        InvalidConfirmListFragment confirmListFragment = new InvalidConfirmListFragment();
        confirmListFragment.setArguments(args);
        return confirmListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reading here sets mDetailEntity before onViewCreated builds the adapter and calls
        // getData, both of which use it.
        mDetailEntity = getArguments().getParcelable("receiptDetail");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.finance_fragment_detail_invalid_confirm, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before getData, because the request callbacks touch these views and
        // setData writes through mAdapter.
        initView(view);
        getData();
    }

    private void initView(View view) {
        mEreceiptRlInvalidConfirmLoading = (RelativeLayout) view.findViewById(R.id.ereceipt_rl_invalid_confirm_loading);
        mEreceiptCrfDetailInvalid = (CustomRefreshLayout) view.findViewById(R.id.ereceipt_crf_detail_invalid);
        mEreceiptRvfDetailInvalid = (RecyclerViewFinal) view.findViewById(R.id.ereceipt_rvf_detail_invalid);
        mEreceiptRvfDetailInvalid.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEreceiptRvfDetailInvalid.setHasFixedSize(true);
        // Load-more is off while the list is set up and is turned back on at the end of initView;
        // both request callbacks turn it off again.
        mEreceiptRvfDetailInvalid.setHasLoadMore(false);
        mEreceiptRvfDetailInvalid.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new InvalidConfirmListAdapter(getContext(),mInvalidConfirmList,mDetailEntity);
        mAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pisition) {
                // pisition indexes mInvalidConfirmList directly, so the list must match the rows
                // on screen.
                EReceiptConfirmEntity item = mInvalidConfirmList.get(pisition);
                int viewId = view.getId();
                if (viewId == R.id.ereceipt_tv_invalid_del) {
                    //删除
                    showDelDialog(item);
                } else if (viewId == R.id.ereceipt_tv_invalid_invitation) {//作废确认函分享邀请
                    EReceiptUtil.shareInvitation(1,item, InvalidConfirmListFragment.this.getActivity(), InvalidConfirmListFragment.this.getFragmentManager());
                }
            }
        });
        mEreceiptRvfDetailInvalid.setAdapter(mAdapter);
        // A refresh does not call this fragment's getData; it asks the host activity to reload
        // with 33.
        mEreceiptCrfDetailInvalid.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                ((EReceiptDetailActivity)getActivity()).getData(33);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mEreceiptRvfDetailInvalid.setHasLoadMore(true);
    }

    /**
     * Builds msgBody by joining strings into JSON with type "1,3", the receipt id and an empty
     * payerPhone, then calls service "40012"/"50069". mDetailEntity must be set first, or reading
     * its id throws.
     */
    public void getData(){
        Map<String, String> params = new HashMap<>();
        params.put("msgBody","{\"type\":\"1,3\",\"id\":\""+mDetailEntity.id+"\",\"payerPhone\":\"\"}");
        String url = ERURL.getHostUrl(getContext());
        NetworkTask.getInstance().OkHttpJJSOAApi(url,"40012","50069", "", params, new JJSOAFastJsonCallback() {

            @Override
            public void _onError(Throwable throwable) {
                // Once the fragment is detached, no view is touched. On error the list stays as it
                // was and only the spinner, load-more and loading overlay are reset.
                if(isDetached()) return;
                mEreceiptCrfDetailInvalid.setRefreshing(false);
                mEreceiptRvfDetailInvalid.setHasLoadMore(false);
                mEreceiptRlInvalidConfirmLoading.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // getActivity() is checked as well, because setData may cast it to the host
                // activity.
                if(isDetached() || getActivity() == null) return;
                mEreceiptCrfDetailInvalid.setRefreshing(false);
                mEreceiptRvfDetailInvalid.setHasLoadMore(false);
                mEreceiptRlInvalidConfirmLoading.setVisibility(View.GONE);
                setData(httpRes);
            }
        });
    }

    /**
     * Only a non-null, successful response is used, and its data is parsed as an array of
     * EReceiptConfirmEntity. A non-empty list goes to addItems with true. A null or empty list
     * asks the host to reload with 11. A failed response changes nothing.
     */
    private void setData(HttpRes httpRes) {
        if(null != httpRes && httpRes.isSuccess()){
            List<EReceiptConfirmEntity> list = RequestUtil.strArrayJson(httpRes.getData(), "", EReceiptConfirmEntity.class);
            if(null != list && list.size()>0){
                mAdapter.addItems(list,true);
            }
            else{
                ((EReceiptDetailActivity)getActivity()).getData(11);
            }
        }
    }

    /**
     * Only button index 1 starts the delete; any other index does nothing here.
     */
    private void showDelDialog(final EReceiptConfirmEntity entity){
        BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("是否确认删除");
        dialog.setCancelText("取消");
        dialog.setOkText("删除");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if(which == 1){
                    delInvalid(entity);
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a loading dialog, then posts the entity's eId to service "40012"/"50077".
     */
    private void delInvalid(EReceiptConfirmEntity entity){
        showLoadDialog(getActivity(),"正在删除...");
        Map<String, String> params = new HashMap<>();
        params.put("msgBody","{\"eId\":\""+entity.eId+"\"}");
        String   url= ERURL.getHostUrl(getActivity());
        NetworkTask.getInstance().OkHttpJJSOAApi(url,"40012","50077", "", params, new JJSOAFastJsonCallback() {

            @Override
            public void _onError(Throwable throwable) {
                // The loading dialog is closed first in both callbacks, so it never outlives the
                // request.
                closeLoadDialog();
                ToastUtil.showToast(getActivity(),"删除失败请重新尝试");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if(isDetached() || getActivity() == null) return;
                if(null != httpRes && httpRes.isSuccess()){
                    // This branch reads mInvalidConfirmList as it stood before the delete, since
                    // nothing here removes the deleted item. Other rows left reload with 33, the
                    // last row deleted reloads with 11.
                    if(mInvalidConfirmList.size() > 1){
                        ((EReceiptDetailActivity)getActivity()).getData(33);
                    }
                    else{
                        ((EReceiptDetailActivity)getActivity()).getData(11);
                    }
                    // The success toast comes after the host reload is requested, whichever value
                    // was passed.
                    ToastUtil.showToast(getActivity(),"删除成功");
                }
                else{
                    ToastUtil.showToast(getActivity(),"删除失败请重新尝试");
                }
            }
        });
    }

}
