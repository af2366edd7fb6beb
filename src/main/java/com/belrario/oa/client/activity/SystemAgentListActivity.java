/*
 * Shows agents that the server recommends for one customer demand, and lets the user sort them,
 * phone an agent or start a cooperation with one. onCreate binds the views, attaches the sort
 * listeners, copies the intent extras into fields and then loads the list with the default sort.
 * searchSystemAgent refills MyViewAdapter's item list from each response. The adapter binds each
 * AgentEntity row and passes the cooperate confirmation back to the activity through a weak
 * reference, and coopertation reuses the stored extras. Both network calls wrap themselves in
 * showLoadDialog and closeLoadDialog, which share the loadingDialog field.
 */
package com.belrario.oa.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.ClientChild;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.client.activity.entity.AgentEntity;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.constomer.entity.BeLongEntity;
import com.belrario.oa.entity.CustomerAndDemandIdEntity;
import com.belrario.oa.hzdk.activity.CooperationListActivity;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.recycleviewAdapter.BaseRecyclerViewAdapter;
import com.belrario.oa.widget.recycleviewAdapter.ann.ConfigLayout;
import com.belrario.oa.widget.recycleviewAdapter.ann.ConfigView;
import com.belrario.oa.widget.recycleviewAdapter.bean.ContentItem;
import com.belrario.oa.widget.recycleviewAdapter.bean.Item;
import com.belrario.oa.widget.recycleviewAdapter.identification.HolderSerialize;
import com.belrario.oa.widget.recycleviewAdapter.identification.Null;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.AntiShake;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 系统推荐的靠谱经纪人列表
 */
public class SystemAgentListActivity extends BasicFragmentActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayout llSortMultiple, llSortCjCount, llSortService, llSortWorkyears;
    private TextView tvSortMultiple, tvSortCjCount, tvSortService, tvSortWorkeryears;
    private ImageView ivSortMultiple, ivSortCjCount, ivSortService, ivSortWorkeryears;
    /**
     * The default "1" lasts only until getIntentInfo, which overwrites it with the extra of the
     * same name; the value is sent as-is in the cooperation request.
     */
    private String isShare = "1";
    private String commissionYou;
    private String commissionMy;
    private String cooperateContent;
    /**
     * Requirement id from the intent; it is sent as customerRequireId when searching and as
     * requireId when submitting a cooperation.
     */
    private String demandId;
    /**
     * Customer the cooperation is for; when it is null, coopertation returns at once and both
     * analytics events are skipped.
     */
    private ClientChild client;
    /**
     * Passed unchanged to the cooperation confirmation dialog.
     */
    private boolean ckyes;
    /**
     * Holds only the dialog from the latest showLoadDialog call; closeLoadDialog dismisses that
     * one and clears the field.
     */
    LoadingDialog loadingDialog;
    /**
     * Created on the first non-empty response and reused afterwards, so a later sort only swaps
     * its items.
     */
    private MyViewAdapter adapter;
    /**
     * Shown when a response carries no agents and hidden otherwise.
     */
    private LinearLayout llNoData;//无数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_agent_list);
        ActivityUtils.getInstance(this).addActivity1(this);
        // Order matters: the views must be found before listeners are attached, and the extras
        // must be read before the first search because the request sends demandId.
        initView();
        initListener();
        getIntentInfo();
        // An empty sort field asks for the default ordering, the same one the first sort tab
        // requests.
        searchSystemAgent("");
    }

    private void getIntentInfo() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so each of these fields is null unless
        // the caller supplied it.
        isShare = intent.getStringExtra("isShare");
        commissionYou = intent.getStringExtra("commissionYou");
        commissionMy = intent.getStringExtra("commissionMy");
        cooperateContent = intent.getStringExtra("cooperateContent");
        demandId = intent.getStringExtra("demandId");
        client = (ClientChild) intent.getSerializableExtra("client");
        ckyes = intent.getBooleanExtra("ckyes", false);
    }

    private void initView() {
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("系统推荐靠谱经纪人");
        findViewById(R.id.leftBtn).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        llSortMultiple = (LinearLayout) findViewById(R.id.ll_sort_multiple);
        llSortCjCount = (LinearLayout) findViewById(R.id.ll_sort_cjcount);
        llSortService = (LinearLayout) findViewById(R.id.ll_sort_service);
        llSortWorkyears = (LinearLayout) findViewById(R.id.ll_sort_workyears);

        tvSortMultiple = (TextView) findViewById(R.id.tv_sort_multiple);
        tvSortCjCount = (TextView) findViewById(R.id.tv_sort_cjcount);
        tvSortService = (TextView) findViewById(R.id.tv_sort_service);
        tvSortWorkeryears = (TextView) findViewById(R.id.tv_sort_workyears);

        ivSortMultiple = (ImageView) findViewById(R.id.iv_sort_multiple);
        ivSortCjCount = (ImageView) findViewById(R.id.iv_sort_cjcount);
        ivSortService = (ImageView) findViewById(R.id.iv_sort_service);
        ivSortWorkeryears = (ImageView) findViewById(R.id.iv_sort_workyears);
        llNoData= (LinearLayout) findViewById(R.id.ll_no_data);
        //recyclerView  相关效果配置
        // 设置布局管理者
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A vertical linear layout gives one agent card per row.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initListener() {
        llSortWorkyears.setOnClickListener(this);
        llSortService.setOnClickListener(this);
        llSortCjCount.setOnClickListener(this);
        llSortMultiple.setOnClickListener(this);
    }

    /**
     * Replaced as a whole by each successful response.
     */
    private List<AgentEntity> agentEntityList = new ArrayList<>();

    /**
     * Loads recommended agents ordered by sortField; onClick passes "", "CJ_COUNT",
     * "LOOK_GOOD_RATE" or "WORKER_YEAR". For this screen isAssign is always "2" and
     * cooperateWorkerName is always empty.
     */
    private void searchSystemAgent(String sortField) {
        showLoadDialog(this, "数据加载中");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/cooperate/selectCooperateWorker";
        Map<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("isAssign", "2");
        map.put("cooperateWorkerName", "");
        map.put("customerRequireId", demandId);
        map.put("sortField", sortField);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {

            @Override
            public void _onError(String msg) {
                // A network failure closes the dialog and shows the failure message, leaving the
                // list as it was.
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes response) {
                // Closing first removes the dialog on every response path, including a non-success
                // result, which otherwise changes nothing on screen.
                closeLoadDialog();
                try {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(response.getData());
                        // The agents sit under "list" inside the data object; a missing key yields
                        // a null list, which the next check handles.
                        agentEntityList = JSON.parseArray(jsonObject.getString("list"), AgentEntity.class);

                        // A null or empty list shows the no-data view and returns before the
                        // adapter is created or touched.
                        if (agentEntityList == null || agentEntityList.size() <= 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            return;
                        }
                        llNoData.setVisibility(View.GONE);
                        if(adapter == null) {
                            adapter = new MyViewAdapter(SystemAgentListActivity.this, agentEntityList);
                            recyclerView.setAdapter(adapter);
                        }

                        // Rows are rebuilt in response order, each wrapped in a ContentItem whose
                        // data is the AgentEntity that onContentUpdate later casts back; for
                        // example, three agents give rows at positions 0, 1 and 2.
                        adapter.getItemList().clear();
                        for (int i = 0; i < agentEntityList.size(); i++) {
                            ContentItem item = new ContentItem();
                            item.data = agentEntityList.get(i);
                            adapter.getItemList().add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * 发起合作
     *
     * @param workerItem
     */
    private void coopertation(AgentEntity workerItem) {
        // Without a customer, no request is sent and nothing is shown to the user.
        if (client == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("customerId", "" + client.getCustomerId());
        map.put("customerName", client.getUserName());
        map.put("initiatorWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("initiatorWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());

        map.put("commissionMy", commissionMy);
        map.put("commissionYou", commissionYou);
        map.put("isShare", isShare);
        map.put("isAssign", "2");
        // cooperateContent is sent only when it is non-empty; the other values are put in even
        // when null.
        if (!StringUtil.isEmpty(cooperateContent)) {
            map.put("cooperateContent", "" + cooperateContent);
        }
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("cooperateWorkerId", "" + workerItem.getWorkerId());
        map.put("cooperateWorkerName", "" + workerItem.getWorkerName());
        map.put("requireId", demandId);

        showLoadDialog(this, "数据提交中");
        // The current worker's id goes in both as initiatorWorkerId and as workerId.
        String url = HostManage.getBaseUrl(this) + "/jjrplus/cooperate/insertCustomerRequireCooperate";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {

            @Override
            public void _onError(String msg) {
                // A network error shows a fixed failure toast instead of the error message.
                closeLoadDialog();
                ToastUtil.showSingletonToast("提交失败！");
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                try {
                    // On success the screen opens the cooperation list with startmode 8 and
                    // finishes itself, so going back does not return here; a failed result shows
                    // the server's message and keeps the screen open.
                    if (response.isSuccess()) {
                        ToastUtil.showSingletonToast("发起合作成功！");
                        Intent intent = new Intent(SystemAgentListActivity.this, CooperationListActivity.class);
                        intent.putExtra("startmode", 8);

                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showSingletonToast("" + response.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void showLoadDialog(Context context, String msg) {
        // Each call builds a new dialog and shows it only while the activity is not finishing.
        // Exceptions are swallowed, so a dialog problem never stops the request that follows.
        try {
            loadingDialog = new LoadingDialog(context, msg);
            if (!this.isFinishing()) {

                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void closeLoadDialog() {
        try {
            // Only a dialog that is visible on a live activity is dismissed; the field is cleared
            // in every case, so the next call starts fresh.
            if (loadingDialog != null && loadingDialog.isShowing()
                    && !this.isFinishing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before it is handled.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.leftBtn: {
                finish();
                break;
            }
            case R.id.ll_sort_multiple: {

                // Each sort tab follows the same steps: reset all four tabs to gray, colour the
                // tapped one red with the selected arrow, then reload with its sort field. For
                // example, tapping the service tab leaves only that tab red and requests
                // LOOK_GOOD_RATE.
                updateTopTitle();
                tvSortMultiple.setTextColor(getResources().getColor(R.color.text_agent_sort_red));
                ivSortMultiple.setImageDrawable(getResources().getDrawable(R.mipmap.ic_agent_sort_arrow_select));
                searchSystemAgent("");
                break;
            }
            case R.id.ll_sort_cjcount: {
                updateTopTitle();
                tvSortCjCount.setTextColor(getResources().getColor(R.color.text_agent_sort_red));
                ivSortCjCount.setImageDrawable(getResources().getDrawable(R.mipmap.ic_agent_sort_arrow_select));
                searchSystemAgent("CJ_COUNT");
                break;
            }
            case R.id.ll_sort_service: {
                updateTopTitle();
                tvSortService.setTextColor(getResources().getColor(R.color.text_agent_sort_red));
                ivSortService.setImageDrawable(getResources().getDrawable(R.mipmap.ic_agent_sort_arrow_select));
                searchSystemAgent("LOOK_GOOD_RATE");
                break;
            }
            case R.id.ll_sort_workyears: {

                updateTopTitle();
                tvSortWorkeryears.setTextColor(getResources().getColor(R.color.text_agent_sort_red));
                ivSortWorkeryears.setImageDrawable(getResources().getDrawable(R.mipmap.ic_agent_sort_arrow_select));
                searchSystemAgent("WORKER_YEAR");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Resets the sort bar, not the page title: every label turns gray and every arrow unselected,
     * so the caller can then highlight a single tab.
     */
    private void updateTopTitle() {
        tvSortCjCount.setTextColor(getResources().getColor(R.color.text_agent_sort_gray));
        tvSortMultiple.setTextColor(getResources().getColor(R.color.text_agent_sort_gray));
        tvSortService.setTextColor(getResources().getColor(R.color.text_agent_sort_gray));
        tvSortWorkeryears.setTextColor(getResources().getColor(R.color.text_agent_sort_gray));

        ivSortCjCount.setImageDrawable(getResources().getDrawable(R.mipmap.ic_agent_sort_arrow_unselect));
        ivSortMultiple.setImageDrawable(getResources().getDrawable(R.mipmap.ic_agent_sort_arrow_unselect));
        ivSortService.setImageDrawable(getResources().getDrawable(R.mipmap.ic_agent_sort_arrow_unselect));
        ivSortWorkeryears.setImageDrawable(getResources().getDrawable(R.mipmap.ic_agent_sort_arrow_unselect));

    }

    /**
     * 自定义条目
     */
    @ConfigLayout(R.layout.item_agent_search)
    public static class ContentHolder implements HolderSerialize {
        /**
         * Each field carries a ConfigView id from item_agent_search, the layout named on the
         * class.
         */
        @ConfigView(R.id.tv_agent_name)
        public TextView tvAgentName;
        @ConfigView(R.id.tv_call)
        public TextView tvCall;
        @ConfigView(R.id.tv_cj_count)
        public TextView tvCjCount;
        @ConfigView(R.id.tv_job_area)
        public TextView tvJobArea;
        @ConfigView(R.id.tv_job_area_more)
        public TextView tvJobAreasMore;
        @ConfigView(R.id.tv_cooperate)
        public TextView tvCooperate;
        @ConfigView(R.id.tv_look_good_rate)
        public TextView tvGoodRate;
        @ConfigView(R.id.tv_cooperation_num)
        public TextView tvCooperationNum;
        @ConfigView(R.id.tv_cooperation_years)
        public TextView tvCooperationYears;
        @ConfigView(R.id.tv_receive_cooperation_num)
        public TextView tvReceiveCoNum;
        @ConfigView(R.id.tv_grade_area)
        public TextView tvGradeArea;

    }

    /**
     * 自定义适配器
     */
    private class MyViewAdapter extends BaseRecyclerViewAdapter<AgentSearchActivity.ContentHolder,
            Null, Null, Null> {
        /**
         * The activity that created the adapter; it is used for intents, dialogs and requests.
         */
        private Context mContext;
        /**
         * Weak handle on the same activity; each bind reads it into systemAgentListActivity, which
         * the cooperate confirmation then checks for null.
         */
        private WeakReference<SystemAgentListActivity> systemAgentListActivityWeakReference;
        private SystemAgentListActivity systemAgentListActivity;
        /**
         * Guards the call button; a true result from check() drops the tap.
         */
        AntiShake util = new AntiShake();

        /**
         * Each of these dialog fields holds the last dialog its button built.
         */
        private BaseDialog dialogCoopertate;
        private BaseDialog dialogCall;

        public MyViewAdapter(Context mContext, List<AgentEntity> agentEntityList) {
            super(mContext);
            this.mContext = mContext;
            // The cast requires the context to be a SystemAgentListActivity. The agent list
            // argument is not stored; rows come from getItemList, which searchSystemAgent fills.
            systemAgentListActivityWeakReference = new WeakReference<SystemAgentListActivity>((SystemAgentListActivity) mContext);
        }

        @Override
        protected void onContentUpdate(final AgentSearchActivity.ContentHolder holder, final int position, Item item) {
            // The item data is the AgentEntity that searchSystemAgent placed there.
            final AgentEntity agentEntity = (AgentEntity) item.data;

            String nameAndBn = agentEntity.getWorkerName() + " " + agentEntity.getBranchName();
            holder.tvAgentName.setText(nameAndBn);

            // Each statistic shows its value with a unit suffix, or "--" when the value is null or
            // empty; for example, a cjCount of "12" shows "12套" and an empty one shows "--".
            String cooperation = !TextUtils.isEmpty(agentEntity.getStartCooperate()) ? agentEntity.getStartCooperate() + "个" : "--";
            holder.tvCooperationNum.setText(cooperation);

            String cooperationYears = !TextUtils.isEmpty(agentEntity.getWorkerYear()) ? agentEntity.getWorkerYear() + "年" : "--";
            holder.tvCooperationYears.setText(cooperationYears);

            String cjCount = !TextUtils.isEmpty(agentEntity.getCjCount()) ? agentEntity.getCjCount() + "套" : "--";
            holder.tvCjCount.setText(cjCount);

            String monthlyCooperate = !TextUtils.isEmpty(agentEntity.getReceiveCooperate()) ? agentEntity.getReceiveCooperate() + "个" : "--";
            holder.tvReceiveCoNum.setText(monthlyCooperate);

            String goodRate = !TextUtils.isEmpty(agentEntity.getLookGoodRate()) ? agentEntity.getLookGoodRate() + "%" : "--";
            holder.tvGoodRate.setText(goodRate);

            // The grade area is shown without a suffix.
            String gradeArea = !TextUtils.isEmpty(agentEntity.getGradeArea()) ? "" + agentEntity.getGradeArea() : "--";
            holder.tvGradeArea.setText(gradeArea);

            // jobScope holds a JSON array of area names, and a null parse result becomes an empty
            // array. The row shows the first area or the placeholder, and "more" always receives a
            // non-null array; for example, ["A","B"] shows "A" and passes both names to
            // AgentJobAreaActivity.
            List<String> areasList = JSON.parseArray(agentEntity.getJobScope(), String.class);
            final String[] areas;
            if (areasList != null) {
                areas = areasList.toArray(new String[areasList.size()]);
            } else {
                areas = new String[0];
            }
            holder.tvJobArea.setText(areas != null && areas.length > 0 ? areas[0] : "暂无作业范围");
            //查看更多
            holder.tvJobAreasMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(mContext, AgentJobAreaActivity.class);
                    intent.putExtra("areas", areas);
                    mContext.startActivity(intent);
                }
            });

            // Refreshed on every bind; it is null once the activity has been collected, and then
            // confirming a cooperation does nothing.
            systemAgentListActivity = systemAgentListActivityWeakReference.get();
            //发起合作
            holder.tvCooperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Tapping cooperate first shows a confirmation dialog built with the worker's
                    // name and ckyes; the listener passed here runs when the user confirms.
                    dialogCoopertate = new BaseDialog(mContext, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (systemAgentListActivity != null) {
                                // The event reads the activity's client, so it is sent only when
                                // the client extra was supplied.
                                if (systemAgentListActivity.client != null) {
                                    DSAgent.onClickEvent("JJSKY284", JSON.toJSONString(new CustomerAndDemandIdEntity("" + systemAgentListActivity.client.getCustomerId(), "", "", "" + agentEntity.getWorkerId())));
                                }
                                // The agent is read again from the adapter's current list at the
                                // bound position, instead of being taken from agentEntity.
                                systemAgentListActivity.coopertation((AgentEntity) SystemAgentListActivity.MyViewAdapter.this.getItemList().get(position).data);
                            }
                        }
                    }, R.style.MyDialogStyle, 402, agentEntity.getWorkerName() + "", ckyes);
                    // Skipped while the activity is finishing, because a dialog cannot be shown on
                    // it.
                    if (!SystemAgentListActivity.this.isFinishing()) {
                        dialogCoopertate.show();
                    }
                }
            });
            //打电话
            holder.tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (util.check()) {

                        return;
                    }
                    // The call event needs the client's id, so it is skipped when no client was
                    // supplied; the phone lookup still runs.
                    if (systemAgentListActivity != null && systemAgentListActivity.client != null) {
                        DSAgent.onClickEvent("JJSKY283", JSON.toJSONString(new CustomerAndDemandIdEntity("" + systemAgentListActivity.client.getCustomerId(), "", "", "" + agentEntity.getWorkerId())));
                    }
                    clientCall(agentEntity);
                }

            });
        }

        @Override
        public void onContentClicked(View v, int position, Item item) {
            super.onContentClicked(v, position, item);

        }

        /**
         * Looks up where the agent's displayed phone number is registered, then opens the call
         * dialog with the number and that location.
         */
        private void clientCall(final AgentEntity demandItem) {
            final String phoneNum = demandItem.getShowPhone();
            Map<String, String> map = new HashMap<>();
            map.put("phone", phoneNum);
            String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/queryPhoneBlone");

            NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
                @Override
                public void onResponse(HttpRes response) {
                    // Location text is province plus city on success. On failure it is "归属地未知" for
                    // a number without "-", and empty for a number containing "-" such as
                    // "010-12345678".
                    String belong = "";
                    if (response.isSuccess()) {
                        BeLongEntity odb = RequestUtil.dataJson(response.getData(), BeLongEntity.class);
                        belong = odb.getProv() + "" + odb.getCity();
                    } else {
                        if (!phoneNum.contains("-")) {
                            belong = "归属地未知";
                        }

                    }
                    // The call dialog gets no click listener, only the number and its location
                    // text.
                    dialogCall = new BaseDialog(mContext, null, R.style.MyDialogStyle, 401, phoneNum, belong);

                    if (!SystemAgentListActivity.this.isFinishing()) {
                        dialogCall.show();
                    }

                }


                @Override
                public void _onError(String msg) {
                    // A network error shows only a toast; no call dialog appears.
                    ToastUtil.showToast(mContext, msg);
                }
            });
        }
    }
}
