/*
 * Lets an agent search colleagues by name while typing, list the matches, and then either phone
 * one or send them a cooperation request for a client demand. getIntentInfo reads the launch
 * extras (client, demand id, commission split, share flag, cooperation text) into fields.
 * KeyWordListener turns each edit into a seachAgentValues request, and its response fills a single
 * lazily created MyViewAdapter. Row buttons either open a call dialog after a phone-location
 * lookup, or open a confirm dialog that calls coopertation. On success, coopertation opens
 * CooperationListActivity and closes this screen.
 */
package com.belrario.oa.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.entity.ClientChild;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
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
 * @描述 中介列表（搜索）
 */
public class AgentSearchActivity extends BasicFragmentActivity implements View.OnClickListener{

    private RecyclerView recyclerView;
    /**
     * Starts as "1", but getIntentInfo always overwrites it with the "isShare" extra, so it is
     * null when the launcher omits that extra. coopertation sends the value as it is.
     */
    private String isShare = "1";
    private String commissionYou;
    private String commissionMy;
    private String cooperateContent;
    private ClientChild client;
    /**
     * Holds the text of the latest non-blank search, or is empty after the box is cleared.
     * Response callbacks compare their captured keyword with it to drop outdated answers.
     */
    private String keyword = "";
    private EditText keywordView;
    private TextView tvCancel;
    /**
     * Reassigned to each parsed response. On every successful non-empty response, its entries are
     * rewrapped as ContentItems in the adapter's item list.
     */
    private List<AgentEntity> agentEntityList = new ArrayList<>();
    /**
     * Replaced in initView by the "arrayList" extra, which makes it null when that extra is
     * absent.
     */
    ArrayList<String> staffList = new ArrayList<>();
    private String demandId;
    AntiShake util = new AntiShake();
    /**
     * Stays null until the first response that contains at least one agent; later responses reuse
     * the same instance.
     */
    private MyViewAdapter adapter;
    String clz = "";
    Map params = new HashMap();
    /**
     * Taken from the "ckyes" extra and false when absent. It is passed as the last argument of the
     * cooperation confirm dialog.
     */
    private boolean ckyes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_search);
        // Registers with ActivityUtils here; onDestroy removes the entry before calling the
        // superclass.
        ActivityUtils.getInstance(this).addActivity1(this);
        getIntentInfo();
        initView();
        // Must run after initView, because it attaches to tvCancel, which initView looks up.
        initListener();
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.getInstance(this).removeActivity1(this);
        super.onDestroy();
    }

    /**
     * Missing string extras leave these fields null. A missing client makes coopertation return
     * without sending anything and skips the statistics events in the row handlers.
     */
    private void getIntentInfo() {
        isShare = getIntent().getStringExtra("isShare");
        commissionYou = getIntent().getStringExtra("commissionYou");
        commissionMy = getIntent().getStringExtra("commissionMy");
        cooperateContent = getIntent().getStringExtra("cooperateContent");
        demandId = getIntent().getStringExtra("demandId");
        client = (ClientChild) getIntent().getSerializableExtra("client");
        ckyes = getIntent().getBooleanExtra("ckyes", false);
    }

    private void initView() {
        Intent intent = getIntent();
        // whichClass, params and arrayList come from the intent here rather than in getIntentInfo,
        // and they replace the field defaults even with null.
        clz = intent.getStringExtra("whichClass");
        params = (HashMap) intent.getSerializableExtra("params");
        staffList = intent.getStringArrayListExtra("arrayList");
        keywordView = findViewById(R.id.keywordView);
        tvCancel = findViewById(R.id.tv_cancel);
        // The watcher is attached before the RecyclerView is configured. The adapter itself is
        // attached only after the first non-empty search result.
        keywordView.addTextChangedListener(new KeyWordListener());

        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initListener() {
        tvCancel.setOnClickListener(this);
    }

    /**
     * Only onTextChanged does anything; the other two callbacks are empty.
     */
    class KeyWordListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank text empties the visible list and the keyword, so a late answer is dropped.
            // Every non-blank change sends one search request.
            if(StringUtil.nullOrBlank(s.toString())){
                keyword = "";
                if(null !=adapter && null != adapter.getItemList()){
                    adapter.getItemList().clear();
                    adapter.notifyDataSetChanged();
                }
            }else{
                keyword = s.toString();
                seachAgentValues();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    // 查询中介信息
    private void seachAgentValues() {
        // Sends the current keyword as cooperateWorkerName together with the signed-in worker id,
        // the demand id and isAssign "1". sortField is sent empty.
        Map<String, String> param = new HashMap<>();
        param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        param.put("isAssign","1");
        param.put("cooperateWorkerName",keyword);
        param.put("customerRequireId",demandId);
        param.put("sortField","");
        String url = HostManage.getBaseUrl(this)+"/jjrplus/cooperate/selectCooperateWorker";
        // Captured so the callback can tell whether the box changed after this request was sent.
        // For example, typing "Li" and then "Lin" sends two requests; if the "Li" answer arrives
        // after "Lin" was typed, that answer is discarded.
        final String requestKeyword = keyword;
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String entity) {
                ToastUtil.showSingletonToast(entity);
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    // Only onResponse makes this check. _onError still shows a toast even when the
                    // failed request is outdated.
                    if (!requestKeyword.equals(keyword)) {
                        return;
                    }
                    if (res.isSuccess()) {
                        // Reads data as an object and its "list" field as AgentEntity rows. Any
                        // exception thrown here is caught below and leaves the shown rows as they
                        // were.
                        JSONObject jsonObject = JSON.parseObject(res.getData());
                        agentEntityList = JSON.parseArray(jsonObject.getString("list"),AgentEntity.class);
                        // An empty or missing list clears the rows from the previous search and
                        // returns.
                        if(null == agentEntityList || agentEntityList.size() <= 0){
                            if(adapter != null){
                                adapter.getItemList().clear();
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        // The list passed to the constructor is stored in MyViewAdapter's own
                        // field. The rows on screen come from getItemList, which is filled next.
                        if(adapter == null) {
                            adapter = new MyViewAdapter(AgentSearchActivity.this,agentEntityList);
                            recyclerView.setAdapter(adapter);
                        }

                        // The list is cleared and refilled on every result, so rows from an
                        // earlier keyword never mix with new ones. Each AgentEntity is wrapped in
                        // a ContentItem whose data field onContentUpdate casts back.
                        adapter.getItemList().clear();
                        for (int i = 0; i < agentEntityList.size(); i++) {
                            ContentItem contentItem = new ContentItem();
                            contentItem.data = agentEntityList.get(i);
                            adapter.getItemList().add(contentItem);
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
     * Binds each ContentItem into a ContentHolder row and creates the call and cooperation
     * dialogs. As a non-static inner class, it reads the activity's ckyes and isFinishing
     * directly.
     */
    private class MyViewAdapter extends BaseRecyclerViewAdapter<AgentSearchActivity.ContentHolder,
            Null, Null, Null> {
        private Context mContext;
        /**
         * The constructor casts mContext to AgentSearchActivity, so passing any other Context
         * throws ClassCastException.
         */
        private WeakReference<AgentSearchActivity> agentSearchActivityWeakReference;
        /**
         * Refreshed from the weak reference on every bind and read later by the row click
         * handlers. It is null if the reference has been cleared.
         */
        private AgentSearchActivity agentSearchActivity;
        private List<AgentEntity> agentEntityList;
        /**
         * Replaced by a new dialog on every call lookup, so only the latest instance is kept.
         */
        private BaseDialog dialogCall;
        /**
         * Replaced by a new dialog on every cooperate tap, so only the latest instance is kept.
         */
        private BaseDialog dialogCoopertate;
        /**
         * Throttles the call button: a tap is dropped whenever check() returns true.
         */
        AntiShake util = new AntiShake();

        public MyViewAdapter(Context mContext, List<AgentEntity> agentEntityList) {
            super(mContext);
            this.mContext = mContext;
            this.agentEntityList = agentEntityList;
            agentSearchActivityWeakReference = new WeakReference<>((AgentSearchActivity) mContext);
        }

        @Override
        protected void onContentUpdate(AgentSearchActivity.ContentHolder holder, final int position, Item data) {
            final AgentEntity agentEntity = (AgentEntity) data.data;
            holder.tvAgentName.setText(agentEntity.getWorkerName() + " " + agentEntity.getBranchName());
            String tvCooperationNumShow = !TextUtils.isEmpty(agentEntity.getStartCooperate()) ? (agentEntity.getStartCooperate() + "个") : "--";
            holder.tvCooperationNum.setText(tvCooperationNumShow);
            String tvCooperateYearsShow = !TextUtils.isEmpty(agentEntity.getWorkerYear()) ? agentEntity.getWorkerYear() + "年" : "--";
            holder.tvCooperationYears.setText(tvCooperateYearsShow);
            String tvCjCountShow = !TextUtils.isEmpty(agentEntity.getCjCount()) ? (agentEntity.getCjCount() + "套") : "--";
            holder.tvCjCount.setText(tvCjCountShow);
            String tvReceiveCoNumShow = !TextUtils.isEmpty(agentEntity.getReceiveCooperate()) ? (agentEntity.getReceiveCooperate() + "个" ) : "--";
            holder.tvReceiveCoNum.setText(tvReceiveCoNumShow);
            String tvGoodRateShow = !TextUtils.isEmpty(agentEntity.getLookGoodRate()) ? (agentEntity.getLookGoodRate() + "%" ) : "--";
            holder.tvGoodRate.setText(tvGoodRateShow);

            // Unlike the other fields, the grade area gets no unit suffix.
            String tvGradeAreaShow = !TextUtils.isEmpty(agentEntity.getGradeArea()) ? "" + agentEntity.getGradeArea() : "--";
            holder.tvGradeArea.setText(tvGradeAreaShow);

            final String[] jobAreas;
            // jobScope is parsed as a JSON array of strings. For example, ["A","B"] gives two
            // areas: the row shows "A" and the more link passes both. A null parse result becomes
            // an empty array, so the row shows "暂无作业范围" and the detail screen shows its no-data
            // panel.
            List<String> areas = JSON.parseArray(agentEntity.getJobScope(),String.class);
            if(areas != null) {
                jobAreas = areas.toArray(new String[areas.size()]);
            } else {
                jobAreas = new String[0];
            }
            holder.tvJobArea.setText((jobAreas != null && jobAreas.length > 0) ? jobAreas[0] : "暂无作业范围");
            // jobAreas is final so the click listener can capture this row's array.
            holder.tvJobAreasMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent(mContext,AgentJobAreaActivity.class);
                    intent.putExtra("areas",jobAreas);
                    mContext.startActivity(intent);
                }
            });

            // The reference is read at bind time rather than inside the handlers, so the handlers
            // use whatever the latest bind found.
            agentSearchActivity = agentSearchActivityWeakReference.get();

            holder.tvCooperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The listener given to BaseDialog reports the JJSKY282 event when a client is
                    // set, then calls coopertation. Nothing happens when the activity reference is
                    // null.
                    dialogCoopertate = new BaseDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if(agentSearchActivity != null) {
                                if(agentSearchActivity.client != null) {
                                    DSAgent.onClickEvent("JJSKY282", JSON.toJSONString(new CustomerAndDemandIdEntity(agentSearchActivity.client.getCustomerId() + "", "", "", agentEntity.getWorkerId() + "")));
                                }
                                // The agent is read from the adapter's current item list at the
                                // position captured when this row was bound.
                                agentSearchActivity.coopertation((AgentEntity) getItemList().get(position).data);
                            }
                        }
                    }, R.style.MyDialogStyle, 402, agentEntity.getWorkerName() + "", ckyes );
                    // The dialog is not shown once the activity is finishing, because showing a
                    // dialog on a finishing activity's window can fail.
                    if(!isFinishing()){
                        dialogCoopertate.show();
                    }
                }
            });

            holder.tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // This check runs before the statistics event, so throttled taps are not
                    // reported as JJSKY281.
                    if (util.check()){
                        return;
                    }
                    if(agentSearchActivity != null && agentSearchActivity.client != null) {
                        DSAgent.onClickEvent("JJSKY281", JSON.toJSONString(new CustomerAndDemandIdEntity(agentSearchActivity.client.getCustomerId() + "",  "", "", agentEntity.getWorkerId() + "")));
                    }
                    clientCall(agentEntity);
                }
            });
        }

        @Override
        public void onContentClicked(View v, int position, Item data) {
            super.onContentClicked(v, position, data);
        }

        /**
         * Looks up the province and city of the agent's display phone, then shows a call dialog
         * with the number and that location text. A non-success response gives an empty location
         * for numbers containing "-" and "归属地未知" for all others. A transport error only shows a
         * toast and no dialog.
         */
        private void clientCall(final AgentEntity agentEntity) {
            final String phoneNum = agentEntity.getShowPhone();

            Map<String, String> param = new HashMap<>();
            param.put("phone", phoneNum);
            String url = RequestURL.getUrl(mContext, "/jjrplus/csremote/queryPhoneBlone");
            NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(mContext, url, param) {
                @Override
                public void onResponse(HttpRes response) {
                    String belong = "";
                    BeLongEntity belongEntity = null;
                    if (response.isSuccess()) {
                        belongEntity = RequestUtil.dataJson(response.getData(),
                                BeLongEntity.class);
                        // The province and city are joined with no separator.
                        belong = belongEntity.getProv() + belongEntity.getCity();
                    } else {
                        belong = phoneNum.contains("-") ? "" : "归属地未知";
                    }

                    dialogCall = new BaseDialog(mContext, null, R.style.MyDialogStyle,
                            401, phoneNum, belong);
                    if(!isFinishing()){
                        dialogCall.show();
                    }
                }

                @Override
                public void _onError(String entity) {
                    ToastUtil.showToast(mContext, entity);
                }
            });
        }
    }

    @ConfigLayout(R.layout.item_agent_search)
    public static class ContentHolder implements HolderSerialize {
        @ConfigView(R.id.tv_agent_name)
        public TextView tvAgentName;
        @ConfigView(R.id.tv_cooperation_num)
        public TextView tvCooperationNum;
        @ConfigView(R.id.tv_cooperation_years)
        public TextView tvCooperationYears;
        @ConfigView(R.id.tv_cj_count)
        public TextView tvCjCount;
        @ConfigView(R.id.tv_receive_cooperation_num)
        public TextView tvReceiveCoNum;
        @ConfigView(R.id.tv_look_good_rate)
        public TextView tvGoodRate;
        @ConfigView(R.id.tv_grade_area)
        public TextView tvGradeArea;
        @ConfigView(R.id.tv_job_area)
        public TextView tvJobArea;
        @ConfigView(R.id.tv_job_area_more)
        public TextView tvJobAreasMore;
        @ConfigView(R.id.tv_cooperate)
        public TextView tvCooperate;
        @ConfigView(R.id.tv_call)
        public TextView tvCall;
    }


    /**
     * Sends a cooperation request to the chosen agent for the launching client and demand. It
     * returns without doing anything when no client extra arrived.
     */
    public void coopertation(AgentEntity agentEntity) {
        if (client == null)
            return;

        final Map<String, String> param = new HashMap<>();
        param.put("customerId", client.getCustomerId() + "");
        param.put("customerName", client.getUserName());
        param.put("initiatorWorkerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        param.put("initiatorWorkerName", UserPreferenceUtils.getInstance(this).getWorkerName());

        // The commission, share and content values go out exactly as received in the launch
        // extras, null included for the first three.
        param.put("commissionMy", commissionMy);//分佣
        param.put("commissionYou", commissionYou);//分佣
        param.put("isShare", isShare);//共享
        param.put("isAssign", "1");//是否指定合作
        // cooperateContent is added only when it is not empty, so the key is absent rather than
        // blank.
        if (!StringUtil.isEmpty(cooperateContent)) {
            param.put("cooperateContent", cooperateContent + "");//合作简介
        }
        param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        param.put("cooperateWorkerId", agentEntity.getWorkerId()+"");//合作方id
        param.put("cooperateWorkerName",agentEntity.getWorkerName()+"");//合作方名字
        param.put("requireId", demandId);//客户需求id

        // The loading dialog is closed in both callbacks, before any toast.
        showLoadDialog(this, "数据提交中");
        String url = HostManage.getBaseUrl(this)+"/jjrplus/cooperate/insertCustomerRequireCooperate";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String entity) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("发送失败，请检查网络连接或者重新发送");
            }

            @Override
            public void onResponse(HttpRes res) {
                // Closed before the try block, so an exception while handling the response still
                // leaves the dialog dismissed.
                AgentSearchActivity.this.closeLoadDialog();
                try {
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast("发起合作成功！");
                        // On success, opens the cooperation list with startmode 8 and finishes
                        // this screen, so Back does not return to the search.
                        Intent intent = new Intent(AgentSearchActivity.this, CooperationListActivity.class);
                        intent.putExtra("startmode", 8);
                        startActivity(intent);
                        AgentSearchActivity.this.finish();
                    }else{
                        ToastUtil.showSingletonToast(""+res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_cancel:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                closeKeybord(keywordView, this);
                finish();
                break;
        }
    }

    /**
     * 关闭键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // Hides the soft keyboard bound to the given field's window; flag 0 adds no extra
        // conditions.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

}
