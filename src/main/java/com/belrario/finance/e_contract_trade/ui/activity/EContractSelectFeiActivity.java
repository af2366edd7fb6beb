/*
 * Two-column multi-select grid of fee items, opened for a result through startActivityResult. The
 * caller passes every fee item, the already-selected and locked ones, a type code and a title;
 * getIntentData must run before initView because the adapter is built from those fields. The
 * confirm text returns the type and the adapter's checked list as RESULT_OK, while the back icon
 * closes without a result.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.e_contract_trade.adapter.EContractFeiListAdapter;
import com.belrario.finance.e_contract_trade.entity.FeiItemBean;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

public class EContractSelectFeiActivity extends BaseActivity implements View.OnClickListener {
    //买方费用
    public static final int TYPE_BUYER_FEI = 1;
    //卖方费用
    public static final int TYPE_SELLER_FEI = 2;
    //鼠楼买方费用
    public static final int TYPE_SHULOU_BUYER_FEI = 3;
    //鼠楼卖方费用
    public static final int TYPE_SHULOU_SELLER_FEI = 4;

    private TextView mTitleRight;
    private View mLine;
    private RecyclerView mRecyclerView;
    private ImageView mTitleBack;
    private TextView mTitle;
    private EContractFeiListAdapter adapter;
    /**
     * -1 when the Intent has no "type" extra; confirm then does nothing.
     */
    private int type;
    /**
     * Replaced in getIntentData by the "data" extra, which is null when the extra is missing,
     * hence the null check in initView; the same holds for disableData.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    private ArrayList<String> disableData = new ArrayList<>();
    private String title ;
    /**
     * Replaced by the "allData" extra before the adapter is created.
     */
    private List<FeiItemBean> list = new ArrayList<>();

    //列数
    private GridLayoutManager mGridLayoutManager;

    /**
     * 跳转到当前页面
     *
     * @param activity
     * @param port
     * @param title
     * @param type
     * @param selectedList 已选中数据
     * @param disableData  锁定不可点击数据
     * @param allData      接口返回全部数据
     */
    public static void startActivityResult(Activity activity, int port, String title,int type, ArrayList<String> selectedList, ArrayList<String> disableData, ArrayList<FeiItemBean> allData) {
        // "data" carries the selected items both into this screen and back out in the result, so
        // the caller reads the same key in onActivityResult.
        Intent intent = new Intent(activity, EContractSelectFeiActivity.class);
        intent.putStringArrayListExtra("data", selectedList);
        intent.putStringArrayListExtra("disableData", disableData);
        intent.putParcelableArrayListExtra("allData", allData);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        // port is the request code handed back to the caller's onActivityResult.
        activity.startActivityForResult(intent, port);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_e_contract_select_fei);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        // Order matters: the fields must be filled from the Intent before initView hands them to
        // the adapter.
        getIntentData();
        initView();
        initListener();
    }

    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //2列
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        //设置固定大小
        mRecyclerView.setHasFixedSize(true);
        //创建并设置Adapter
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new EContractFeiListAdapter(this, list, type);
        mRecyclerView.setAdapter(adapter);
        // Each list is applied only if the caller supplied it; a missing extra leaves the
        // adapter's default state.
        if (selectedList != null) {
            adapter.setChecked(selectedList);
        }

        if (disableData != null) {
            adapter.setDisableChecked(disableData);
        }
        mTitleRight.setText("确定");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setTextColor(Color.parseColor("#252525"));
        mTitle.setText(title);
    }


    private void initListener() {
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);

    }

    private void getIntentData() {
        // -1 marks a missing type; the confirm handler checks for it.
        type = getIntent().getIntExtra("type", -1);
        selectedList = getIntent().getStringArrayListExtra("data");
        disableData = getIntent().getStringArrayListExtra("disableData");
        list = getIntent().getParcelableArrayListExtra("allData");
        title = getIntent().getStringExtra("title");
    }



    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.titleRight) {
            // With no valid type the tap is ignored and the screen stays open.
            if (type == -1) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("type", type);
            // Returns the adapter's checked items as they stand after the user's changes, not the
            // list passed in.
            intent.putStringArrayListExtra("data", adapter.getChecked());
            setResult(RESULT_OK, intent);
            finish();
        }
    }



}
