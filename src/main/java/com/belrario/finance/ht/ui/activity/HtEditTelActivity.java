/*
 * Lets the user change the phone number of a contract's signers. On create it reads the contract
 * id from the intent extra "htId", binds two lists to their own adapters and requests all signers
 * for that id. The response is split by customerType into the buyer and seller lists that back the
 * adapters. Tapping a seller row opens a dialog that checks the typed number and posts it with the
 * signer id and contract id. On success the dialog closes and the signers are fetched again, so
 * the lists show the new number.
 */
package com.belrario.finance.ht.ui.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.ht.adapter.HtSignerEditAdapter;
import com.belrario.finance.ht.bean.HtSingerEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtEditTelActivity extends BaseActivity {

    /**
     * seller 卖家信息
     */
    private HtSignerEditAdapter sellerAdapter;
    /**
     * buyer  买家信息
     */
    private HtSignerEditAdapter buyerAdapter;
    /**
     * Backing lists shared with the adapters; the query callback clears and refills these same
     * instances, then hands them to setList.
     */
    private List<HtSingerEntity> mListSeller = new ArrayList<>();
    private List<HtSingerEntity> mListBuyer = new ArrayList<>();
    /**
     * Contract id from the intent, sent as mainHtId in both the query and the update; it is null
     * if the extra is absent.
     */
    private String htId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ht_edit_tel);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        htId = getIntent().getStringExtra("htId");
        ImageView leftBtn = (ImageView) findViewById(R.id.leftBtn);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        RecyclerView recyclerViewSeller = (RecyclerView) findViewById(R.id.recyclerView_seller);
        RecyclerView recyclerViewBuyer = (RecyclerView) findViewById(R.id.recyclerView_buyer);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        topTitle.setText("修改签署方手机号");
        TextViewUtils.setBoldText(topTitle);
        // Starts the signer query; its callback fills mListSeller and mListBuyer and refreshes
        // both adapters.
        queryZnhtSigner();
        sellerAdapter = new HtSignerEditAdapter(mListSeller);
        LinearLayoutManager linearLayoutManagerSeller = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so rows just off screen are
                // prepared before scrolling reaches them.
                return 300;
            }
        };
        recyclerViewSeller.setLayoutManager(linearLayoutManagerSeller);
        // Tells the RecyclerView that its own size does not depend on adapter contents, so item
        // changes do not resize the view itself.
        recyclerViewSeller.setHasFixedSize(true);
        recyclerViewSeller.setItemAnimator(new DefaultItemAnimator());
        // Seller rows open the edit dialog; the buyer adapter gets no click listener in this
        // activity.
        sellerAdapter.setItemClickListener(new HtSignerEditAdapter.OnListItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               // Builds a dialog from layout_ht_edit_tel. position is the tapped row and indexes
               // mListSeller both when the dialog is filled and later when OK is pressed.
               new BaseDialogFragment.Builder(HtEditTelActivity.this).setLayoutRes(R.layout.layout_ht_edit_tel, new CustomListener() {
                    @Override
                    public void customLayout(View view, DialogFragment fragment) {
                        TextView name = (TextView) view.findViewById(R.id.name);
                        EditText mEdit = (EditText) view.findViewById(R.id.edit);
                        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
                        name.setText(mListSeller.get(position).name);
                        // The current number is shown only as a hint, so the field starts empty
                        // and the user types the full new number.
                        mEdit.setHint(mListSeller.get(position).tel);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                fragment.dismiss();
                            }
                        });
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Accepts a non-empty text of exactly 11 characters starting with
                                // "1": "13912345678" passes, "03912345678" fails on the prefix and
                                // "1391234" fails on the length.
                                if (!TextUtils.isEmpty(mEdit.getText().toString()) && mEdit.getText().toString().length() == 11
                                        && mEdit.getText().toString().startsWith("1")) {
                                    // The dialog is passed along so it is dismissed only after the
                                    // server confirms the change; on failure it stays open for
                                    // another try.
                                    updateZnhtTel(mEdit.getText().toString(), mListSeller.get(position).signerId, fragment);
                                } else {
                                    ToastUtil.showSingletonToasts("请输入正确的手机号码");
                                }
                            }
                        });

                    }
                })
                        .setCanceledOnTouchOutside(false)
                        .create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
            }
        });
        recyclerViewSeller.setAdapter(sellerAdapter);
        buyerAdapter = new HtSignerEditAdapter(mListBuyer);
        LinearLayoutManager linearLayoutManagerBuyer = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        recyclerViewBuyer.setLayoutManager(linearLayoutManagerBuyer);
        recyclerViewBuyer.setHasFixedSize(true);
        recyclerViewBuyer.setItemAnimator(new DefaultItemAnimator());
        recyclerViewBuyer.setAdapter(buyerAdapter);
    }
    /**
     * 获取模板合同所有签署人
     */
    private void queryZnhtSigner() {
        // Shows a loading dialog that both the error and the response callback close.
        showLoadDialog(this, "请求数据...");
        Map<String, Object> params = new HashMap<>(1);
        params.put("mainHtId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/queryCommonHtAllSigner";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(HtEditTelActivity.this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // res.getData() is parsed as a JSON array of signer entities.
                    List<HtSingerEntity> mDatalist = JSON.parseArray(res.getData(), HtSingerEntity.class);
                    // When the parsed list is null or empty the lists are not cleared, so the
                    // adapters are refreshed with whatever they already held.
                    if (mDatalist != null && mDatalist.size() > 0) {
                        mListSeller.clear();
                        mListBuyer.clear();
                        for (HtSingerEntity singer : mDatalist) {
                            // customerType 1 goes to buyers and 2 to sellers, and any other value
                            // is dropped; for example types [1, 2, 2, 3] give one buyer and two
                            // sellers.
                            if (singer.customerType == 1) {
                                mListBuyer.add(singer);
                            } else if (singer.customerType == 2) {
                                mListSeller.add(singer);
                            }
                        }
                    }
                    sellerAdapter.setList(mListSeller);
                    buyerAdapter.setList(mListBuyer);
                } else {
                    // Server error text is shown only when non-empty; otherwise the failure shows
                    // no message.
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 修改签署人手机号
     */
    private void updateZnhtTel(String tel, String signerId, DialogFragment fragment) {
        showLoadDialog(this, "请求数据...");
        Map<String, Object> params = new HashMap<>(2);
        params.put("signerId", signerId);
        params.put("tel", tel);
        // The signer id and new number go with mainHtId, which ties the signer to this contract.
        params.put("mainHtId", htId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/updateCommonHtTel";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(HtEditTelActivity.this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToasts(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The dialog may already be gone by the time the reply arrives, so it is
                    // dismissed only while still attached.
                    if (fragment != null && fragment.isAdded()) {
                        fragment.dismiss();
                    }
                    ToastUtil.showSingletonToasts("修改成功");
                    // Re-queries all signers instead of patching the row, so both lists show the
                    // numbers the server now holds.
                    queryZnhtSigner();
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(res.getErrorMsg());
                    }
                }
            }
        });
    }
}
