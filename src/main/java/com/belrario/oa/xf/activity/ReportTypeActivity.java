/*
 * Shows the report templates for one project and passes the chosen one on to
 * ReportNewCustomerActivity. onCreate reads the intent extras, subscribes to TemplateListEvent on
 * RxBus, and only then sends the template query, so a reply posted to the bus already has a
 * listener. Matching successful events fill mAdapter, which setAdapter builds over dataList. An
 * item click forwards the same extras, plus the chosen template, to the next screen. onDestroy
 * removes the subscription and the ActivityUtils entry that onCreate added.
 */
package com.belrario.oa.xf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.oa.R;
import com.belrario.oa.activity.BaseListFragmentActivity;
import com.belrario.oa.adapter.BaseRecycleViewAdapter;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.xf.adapter.ReportTypeAdapter;
import com.belrario.oa.xf.entity.TemplateListBean;
import com.belrario.oa.xf.event.TemplateListEvent;
import com.belrario.rx.RxBus;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * @useFulMethodName queryTemplateList()  获取接口数据
 * @useFulMethodName RxBus监听查询数据返回的结果
 * @useFulMethodName recyclerview数据填充
 */

public class ReportTypeActivity extends BaseListFragmentActivity {

    @BindView(R.id.left_btn)
    ImageView mLeftBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Copied from the launching intent in initView and passed unchanged to
     * ReportNewCustomerActivity on item click.
     */
    private int projectId;
    private String projectName;
    private String showTime;
    private int reportType;
    private List<TemplateListBean> dataList = new ArrayList<>();
    /**
     * Assigned only in setAdapter; the event callback and the click listener both dereference it,
     * so setAdapter must have run before either fires.
     */
    private ReportTypeAdapter mAdapter;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_type);
        mContext = this;
        ButterKnife.bind(this);
        ActivityUtils.getInstance(this).addActivity1(this);
        initView();
        bindEvent();
        queryTemplateList();
    }

    private void initView() {
        // A missing projectId becomes -1, and queryTemplateList then sends it as the string "-1";
        // a missing reportType becomes 1.
        projectId = getIntent().getIntExtra("projectId", -1);
        projectName = getIntent().getStringExtra("projectName");
        reportType = getIntent().getIntExtra("reportType", 1);
        showTime = getIntent().getStringExtra("showTime");
        message = getIntent().getStringExtra("message");
        mLeftBtn.setImageResource(R.mipmap.top_back_icon);
        mTitle.setText(getString(R.string.str_sel_report_type));
        initRecycleViews(recyclerview);
    }

    @OnClick({R.id.left_btn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    // 按项目查询报备模板列表
    private void queryTemplateList() {
        // The dialog is closed in the TemplateListEvent callback.
        showLoadDialog(this, "数据加载中");
        Map<String, String> map = new HashMap<>();
        map.put("projectId", String.valueOf(projectId));
        JJSOaApi.queryTemplateList(this, map);
    }

    private void bindEvent() {
        // Registered under this activity as key, which is what unSubscribe(this) in onDestroy uses
        // to drop it.
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(TemplateListEvent.class, new Action1<TemplateListEvent>() {
            @Override
            public void call(TemplateListEvent templateListEvent) {
                // Runs for every TemplateListEvent, so the dialog closes even when the event is
                // ignored below.
                closeLoadDialog();
                // Events whose TAG lacks "templatelist", or that report failure, add nothing; the
                // list stays as it was.
                if (templateListEvent.TAG.contains("templatelist") && templateListEvent.success) {
                    mAdapter.addItems(templateListEvent.dataList,true);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removeActivity1(this);
        RxBus.getDefault().unSubscribe(this);
    }

    /**
     * Finishes the screen only for the value 666 and ignores any other; the comparison unboxes
     * msg, so it must not be null.
     */
    public void onEvent(Integer msg) {
        if (msg == 666) {
            finish();
        }
    }

    @Override
    protected BaseRecycleViewAdapter setAdapter() {
        // Created once and reused, so repeated calls return the same adapter, still bound to
        // dataList.
        if (mAdapter == null) {
            mAdapter = new ReportTypeAdapter(mContext, dataList);
            mAdapter.setItemClickListener(new MyOnItemClickListener());
        }
        return mAdapter;
    }

    @Override
    protected SwipeRefreshLayout.OnRefreshListener setOnRefreshListeners() {
        // Returning null supplies no pull-to-refresh listener.
        return null;
    }

    class MyOnItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Any exception here, such as a position with no item, is printed and the click does
            // nothing.
            try {
                TemplateListBean templateListBean = mAdapter.getItem(position);
                Intent intent = new Intent(mContext, ReportNewCustomerActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("reportType", reportType);
                intent.putExtra("projectName", projectName);
                intent.putExtra("showTime", showTime);
                intent.putExtra("templateContent", templateListBean);
                intent.putExtra("message", message);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
