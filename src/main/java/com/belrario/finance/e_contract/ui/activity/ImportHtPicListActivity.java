/*
 * Shows a read-only, vertically scrolling preview of contract images that the caller passes in as
 * a serialized list of UploadFile entries. onCreate reads the list, sets a bold "预览合同" title with
 * a back button that just finishes, and hands the list to ImportHtPicAdapter, which renders the
 * rows.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.adapter.ImportHtPicAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.TextViewUtils;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.util.ArrayList;
import java.util.List;

public class ImportHtPicListActivity extends BaseActivity {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private RecyclerView mRecyclerView;
    /**
     * The empty default is replaced in onCreate by the "list" extra, which becomes null if the
     * caller did not supply it.
     */
    private List<UploadFile> list=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_import_ht_pic_list);
        // An unchecked cast: the caller must put a serializable List of UploadFile under "list",
        // or a ClassCastException is thrown here.
        list= (List<UploadFile>) getIntent().getSerializableExtra("list");
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mTopTitle.setText("预览合同");
        TextViewUtils.setBoldText(mTopTitle);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // Declares that the RecyclerView's own size does not depend on its contents, which lets it
        // skip a full relayout when items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the activity as its context together with the same list object read
        // above.
        ImportHtPicAdapter mAdapter = new ImportHtPicAdapter(this,list);
        mRecyclerView.setAdapter(mAdapter);
    }
}
