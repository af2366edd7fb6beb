/*
 * Shows a list of signing entries in a dialog themed with MyDialogStyle. The constructor loads the
 * layout, binds an adapter that starts with an empty list, and wires the cancel text. setData can
 * then be called at any time to hand a new list to that adapter.
 */
package com.belrario.finance.e_contract.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract.adapter.ContractSignListAdapter;
import com.belrario.finance.e_contract.entity.SignListEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签署列表弹窗
 */
public class ContractSignListDialog extends Dialog {
    private Context mContext;
    private TextView mDialogTvCancel;
    private TextView mDialogTvTitle;
    private MyListView mListView;

    ContractSignListAdapter adapter;

    public ContractSignListDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.mContext = context;
        setContentView(R.layout.finance_contract_sign_list_dialog);
        mDialogTvTitle = findViewById(R.id.dialog_tv_title);
        mListView = findViewById(R.id.listView);
        mDialogTvCancel = findViewById(R.id.dialog_tv_cancel);
        // The adapter is bound with an empty list so the list view already has an adapter before
        // any data arrives, and setData never sees a null adapter.
        adapter = new ContractSignListAdapter(mContext,new ArrayList<SignListEntity>());
        mListView.setAdapter(adapter);
        mDialogTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to DSAgent first, then the dialog is dismissed.
                DSAgent.onClickView(v);
                ContractSignListDialog.this.dismiss();
            }
        });

    }

    /**
     * Passes the list straight to the adapter's setList; what happens to the displayed rows
     * depends on that adapter.
     */
    public void setData(List<SignListEntity> list) {
        adapter.setList(list);
    }


}
