/*
 * Lists, page by page, the layouts that can be linked to the room given by the "fhId" extra, then
 * submits the one picked. loadListData fetches page pageNum: page 1 builds a new adapter and later
 * pages append to it. Its result also switches load-more on or off. Tapping a row toggles a single
 * selection, held in lastPosition and ids, which also colours the submit button. submitData sends
 * the selection and closes the screen after success. A pull-to-refresh resets both the page and
 * the selection.
 */
package com.belrario.esf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.AssociateFamilyAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.AssociatFamilyEntity;
import com.belrario.esf.entity.AssociateSucessEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssociateFamilyActivity extends BaseActivity implements View.OnClickListener, CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {
    private CustomListView listView;
    private ImageView titleBackImg;
    private TextView tv_num, tv_des;
    private TextView tv_sub;
    private TextView tv_hint;
    private String fhId;
    /**
     * pageNum is the page sent with each request. It starts at 1, is bumped before a load-more and
     * is stepped back when that load fails.
     */
    private int pageNo, pageNum = 1;
    private static final int pageSize = 20;
    private FrameLayout noDataFLayout;
    AssociateFamilyAdapter mApdater;
    /**
     * lastPosition is -1 when nothing is selected. ids then is empty or null, and submit is
     * refused.
     */
    private int lastPosition = -1;
    private String ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associate_family);
        fhId = getIntent().getStringExtra("fhId");
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).
                fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
        loadListData(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Adapter indexes are taken as the list position minus one, so tapping position 3
                // selects adapter item 2.
                mApdater.setSelect(position - 1);
                AssociatFamilyEntity entity = (AssociatFamilyEntity) mApdater.getItem(position - 1);
                // Tapping the selected row again clears the selection and greys the button.
                // Tapping any other row records its index and id and turns the button red.
                if (lastPosition == position - 1) {
                    tv_sub.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_sub.setBackgroundResource(R.drawable.btn_bg_gray);
                    lastPosition = -1;
                    ids = "";
                } else {
                    tv_sub.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_sub.setBackgroundResource(R.drawable.btn_bg_red);
                    lastPosition = (position - 1);
                    ids = entity.getId() + "";
                }
            }
        });
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText("关联户型");
        titleBackImg = (ImageView) findViewById(R.id.title_back);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_sub = (TextView) findViewById(R.id.tv_sub);
        noDataFLayout = (FrameLayout) findViewById(R.id.no_data_fLayout);
        listView = (CustomListView) findViewById(R.id.custom_list);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Load-more stays off until the first response decides it through setHxCanLoadMore.
        listView.setHxCanLoadMore(false);
        titleBackImg.setOnClickListener(this);
        tv_des.setOnClickListener(this);
        tv_sub.setOnClickListener(this);
    }

    private void loadListData(boolean isShow) {
        if (isShow)
            showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fhId", fhId);
        params.put("pageNo", pageNum + "");
        params.put("pageSize", pageSize + "");
        String url = EsfURL.getHost(this) + "/jjrplus/detail/queryLayoutListByfhId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (isShow)
                    closeLoadDialog();
                if (response.isSuccess()) {
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    tv_num.setText(response.getTotalRecord() + "个");
                    List<AssociatFamilyEntity> list = JSONArray.parseArray(response.getDatas(), AssociatFamilyEntity.class);
                    if (list != null && list.size() > 0) {
                        // Pages after the first are appended to the existing adapter. Page 1
                        // builds a fresh adapter, replacing old rows after a refresh.
                        if (pageNum != 1 && mApdater != null) {
                            mApdater.add(list);
                        } else {
                            mApdater = new AssociateFamilyAdapter(AssociateFamilyActivity.this, list);
                            listView.setAdapter(mApdater);
                        }
                        listView.setVisibility(View.VISIBLE);
                        closeNoData();
                    } else {
                        // An empty page hides the list and shows the no-data view. On page 1 the
                        // view shows a dedicated empty-list message.
                        listView.setVisibility(View.GONE);
                        showNoData("");
                        if (pageNum == 1) {
                            showNoData("暂无数据");
                        }
                    }
                    // Load-more is allowed only while pages remain; for example page 2 of 3
                    // enables it and page 3 of 3 disables it.
                    setHxCanLoadMore(pageNum < response.getTotalPage());
                } else {
                    ToastUtil.showSingletonToast(AssociateFamilyActivity.this, response.getErrorInfo());
                    // Stepping back means the next load-more asks for the same page again. Page 1
                    // is never stepped below 1.
                    if (pageNum > 1)
                        pageNum--;
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (isShow)
                    closeLoadDialog();
                // The no-data view is shown only if no rows are on screen, so a failed load-more
                // keeps the rows already loaded.
                if (mApdater == null || mApdater.getCount() == 0) {
                    showNoData(errorMsg);
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(AssociateFamilyActivity.this, errorMsg);
                if (pageNum > 1)
                    pageNum--;
            }
        });
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.tv_des) {
            BasicMyDialog myDialog = new BasicMyDialog(this);
            myDialog.setCancelable(false);
            myDialog.setEanbleBackKey(true);
            myDialog.setSingleBtn(true);
            myDialog.setOkText("我知道了");
            myDialog.setOkTextColor(Color.parseColor("#333333"));
            // The message states the matching rule: same room count and orientation, with building
            // and inner areas each within ±3%.
            myDialog.setMsg("户型室数、朝向一致，建筑面积相差±3%以内，套内面积相差±3%以内");
            myDialog.setMsgGravity(Gravity.LEFT);
            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int tag, BasicMyDialog dialog) {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        } else if (id == R.id.tv_sub) {
            // Submitting with no row selected only shows a toast asking for a choice.
            if (TextUtils.isEmpty(ids)) {
                ToastUtil.showSingletonToast("请选择户型");
            } else {
                submitData(ids);
            }
        }
    }

    private void submitData(String ids) {
        showLoadDialog(this, "关联户型中");
        Map<String, String> params = new HashMap<String, String>();
        params.put("fhId", fhId);
        params.put("layoutId", ids);
        String url = EsfURL.getHost(this) + "/jjrplus/detail/doRelateLayoutAndFh";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // The success message comes from the response data, parsed as
                    // AssociateSucessEntity.
                    AssociateSucessEntity mAssociateSucessEntity = JSON.parseObject(response.getData(), AssociateSucessEntity.class);
                    ToastUtil.showSingletonToasts(AssociateFamilyActivity.this, mAssociateSucessEntity.getMsg() + "", true);
                    // The screen closes 1000 ms after the success toast is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }
        });
    }

    //listview的刷新
    @Override
    public void onRefresh() {
        // The page and selection are reset together, because page 1 rebuilds the adapter and an
        // old index would point at a different row.
        pageNum = 1;
        tv_sub.setTextColor(Color.parseColor("#FFFFFF"));
        tv_sub.setBackgroundResource(R.drawable.btn_bg_gray);
        lastPosition = -1;
        ids = "";
        loadListData(false);
    }

    //listview上拉加载更多
    @Override
    public void onLoadMore() {
        // The counter is bumped before loading; the error paths undo it.
        pageNum++;
        loadListData(false);
    }

    //设置是否可以加载
    private void setHxCanLoadMore(boolean canLoadMore) {
        // Both refresh and load-more indicators are completed before the load-more flag is
        // updated.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        listView.setHxCanLoadMore(canLoadMore);
    }

    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
    }

    protected void showNoData(String msg) {
        // A new no-data view is inflated on each call and replaces whatever the container held. An
        // empty msg falls back to the default text.
        View view = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView nodataTips = (TextView) view.findViewById(R.id.nodatatips);
        nodataTips.setText(TextUtils.isEmpty(msg) ? "暂无记录" : msg);
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(view);
        noDataFLayout.setVisibility(View.VISIBLE);
    }
}
