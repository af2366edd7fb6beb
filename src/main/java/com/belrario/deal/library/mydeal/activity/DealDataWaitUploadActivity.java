/*
 * Lists the files of one deal that still await upload, lets the user pick some or all of them, and
 * hands the picked entries to DealDataUploadActivity. The deal id arrives as the "cjId" extra in
 * onCreate. Every onResume clears the selection and reloads the list from the server, so returning
 * from the upload screen shows fresh data. The adapter reports the current selection through
 * onItemClick, and the select-all row drives the adapter through selectAll. Both paths end in
 * setCommitBtn, which recounts the selected files and syncs the button label and the select-all
 * icon.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.adapter.DealDataWaitUploadAdapter;
import com.belrario.deal.library.mydeal.entity.DealDataEntity;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成交资料，待上传资料页
 */
public class DealDataWaitUploadActivity extends BaseFragmentActivity implements View.OnClickListener, DealDataWaitUploadAdapter.OnRecyclerViewItemClickListener {
    private ImageView mTitleBack; // 返回
    private TextView mTitle; // 标题
    private ImageView mTitleMore; // 更多
    private ImageView mTitleSearch; // 搜索
    private TextView mTitleRight;
    private LinearLayout mSelectAll; // 全选
    private CheckBox mCheckboxAll; // 全选框
    private TextView mBtnCommit; // 上传

    private RecyclerView mListView; // 列表
    private List<DealDataEntity> mList = new ArrayList<>();
    private DealDataWaitUploadAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout mNoData;
    private ImageView mCheckImg;
    private TextView tvNoDataHint;

    private String cjId; // 成交id
    private boolean isSelectAll = false; // 是否全选
    private List<DealDataEntity> mListSelect = new ArrayList<>(); // 已选项
    /**
     * Counts files, not entities: it is the sum of each loaded entity's getList() size, recomputed
     * in loadData.
     */
    int countAll = 0; // 所有条目
    /**
     * Also a file count, summed the same way by setCommitBtn; the upload button refuses to proceed
     * while it is zero.
     */
    int selectCount = 0; // 已选条目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_data_wait_upload);

        initView();

        // Read after initView but before the first onResume, which is where loadData sends it to
        // the server.
        cjId = getIntent().getStringExtra("cjId");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to this screen starts from an empty selection; countAll is zeroed so that
        // an empty or failed load leaves it at 0 rather than at the old total.
        countAll = 0;
        mListSelect.clear();
        isSelectAll = false;
        selectCount = 0;
        mBtnCommit.setText("选择文件上传");
        mCheckImg.setImageResource(R.mipmap.unselected_icon);
        loadData();
    }

    private void initView() {
        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitleMore = findViewById(R.id.title_more);
        mTitleSearch = findViewById(R.id.title_search);
        mTitleRight = findViewById(R.id.titleRight);
        mSelectAll = findViewById(R.id.select_all);
        mCheckboxAll = findViewById(R.id.checkbox_all);
        mBtnCommit = findViewById(R.id.btn_commit);
        mCheckImg = findViewById(R.id.imag_check);
        tvNoDataHint = findViewById(R.id.hintMsg);

        mListView = findViewById(R.id.listView);
        mNoData = findViewById(R.id.no_data);

        mLayoutManager = new LinearLayoutManager(this){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Asks the layout manager to lay out 300 extra pixels beyond the visible area, so
                // rows are prepared before they scroll into view.
                return 300;
            }
        };

        mListView.setLayoutManager(mLayoutManager);
        // 列表尺寸不随内容变化
        mListView.setHasFixedSize(true);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DealDataWaitUploadAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mTitleBack.setVisibility(View.VISIBLE);
        mTitle.setText("待上传资料");
        tvNoDataHint.setText("所有资料均已上传");

        mTitleBack.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mSelectAll.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.select_all) { // 全选
            // The flag flips first; the adapter is then told to check or uncheck every row, and
            // its selection is read back so the count and the label follow.
            isSelectAll = !isSelectAll;
            if (isSelectAll) {
                mCheckImg.setImageResource(R.mipmap.selected_icon_blue);
                mAdapter.selectAll(true);
            } else {
                mCheckImg.setImageResource(R.mipmap.unselected_icon);
                mAdapter.selectAll(false);
            }
            mListSelect = mAdapter.getSelect();
            setCommitBtn(mListSelect);
        } else if (id == R.id.btn_commit) { // 上传
            // selectCount, not the size of mListSelect, gates the upload: an entity whose
            // getList() is empty adds nothing, so selecting only such entries still counts as
            // nothing selected.
            if (selectCount == 0) {
                ToastUtil.showToast(this, "至少选择一项上传");
                return;
            }
            Intent intent = new Intent(this, DealDataUploadActivity.class);
            intent.putExtra("cjId", cjId);
            // The cast needs the list object handed back by the adapter to implement Serializable
            // at runtime; the entries travel with the deal id to the upload screen.
            intent.putExtra("list", (Serializable) mListSelect);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(List<DealDataEntity> mListSelect) {
        this.mListSelect = mListSelect;
        setCommitBtn(mListSelect);
    }

    /**
     * Example: entities holding 3 and 2 files are loaded, so countAll is 5. Selecting only the
     * first gives selectCount 3, the label "选择文件上传(3)" and the unselected icon. Selecting both
     * gives 5, which equals countAll, so isSelectAll turns true and the icon turns blue even if
     * select-all was never tapped.
     */
    private void setCommitBtn(List<DealDataEntity> mListSelect) {
        selectCount = 0;
        for (DealDataEntity e: mListSelect) {
            selectCount += e.getList().size();
        }
        if (selectCount == 0) {
            mBtnCommit.setText("选择文件上传");
        } else {
            mBtnCommit.setText("选择文件上传(" + selectCount + ")");
        }

        if (selectCount == countAll) {
            isSelectAll = true;
            mCheckImg.setImageResource(R.mipmap.selected_icon_blue);
        } else {
            isSelectAll = false;
            mCheckImg.setImageResource(R.mipmap.unselected_icon);
        }
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        showLoadDialog(this, "加载数据");
        Map<String, Object> params = new HashMap<>();
        params.put("cjId", cjId);
        params.put("fileType", "1");
        final String url = DealUrl.getDealHost(this) + "/jjscj/appcjzl/waitUploadListBytype";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                // A transport error only closes the dialog and toasts; the adapter keeps its rows
                // and countAll keeps its value, which is 0 after onResume.
                closeLoadDialog();
                ToastUtil.showToast(DealDataWaitUploadActivity.this, error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // A new list object is assigned here, so it reaches the adapter only through
                    // updateData.
                    mList = JSON.parseArray(response.getData(), DealDataEntity.class);
                    // A null parse result and an empty array are handled alike: the adapter gets a
                    // fresh empty list, the no-data hint shows, and countAll stays at 0.
                    if (mList == null || mList.size() <= 0) {
                        mAdapter.updateData(new ArrayList<DealDataEntity>());
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        countAll = 0;
                        mAdapter.updateData(mList);
                        mNoData.setVisibility(View.GONE);
                        for (DealDataEntity e : mList) {
                            countAll += e.getList().size();
                        }
                    }
                } else {
                    // A failure reported by the server also shows the no-data view and toasts the
                    // server's message; the dialog is closed after either branch.
                    mNoData.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(DealDataWaitUploadActivity.this, response.getErrorMsg());
                }
                closeLoadDialog();
            }
        });
    }


}
