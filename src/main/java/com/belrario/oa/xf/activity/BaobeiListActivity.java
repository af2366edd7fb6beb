/*
 * Shows the history customers of one project for the worker id stored in UserPreferenceUtils, lets
 * the user tick some, and sends the ticked ones as one batch report. onCreate runs initView before
 * loadList, because loadList posts the projectId that initView reads from the intent and fills the
 * adapter that initView creates. Typing in the keyword box filters the loaded list on a worker
 * thread. mHandler brings that result, the full list or a count refresh back to the main thread.
 * The confirm button turns the ticked rows in adapter.map into comma-separated fields for
 * batchReportForAgentPlus, and CommonDialogActivity shows the per-customer outcome.
 */
package com.belrario.oa.xf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.activity.CommonDialogActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.adapter.HistoryBaobeiAdapter;
import com.belrario.oa.xf.entity.BaobeiResult;
import com.belrario.oa.xf.entity.BaobeiResultBean;
import com.belrario.oa.xf.entity.HistoryBaobeiEntity;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaobeiListActivity extends BasicFragmentActivity implements View.OnClickListener {
    /**
     * Last text seen in the search box. It starts empty, so loadList from onCreate sends no
     * keywords parameter.
     */
    String keywords = "";
    @BindView(R.id.left_btn)
    ImageView mLeftBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_btn)
    ImageView mRightBtn;
    @BindView(R.id.right2_btn)
    TextView mRight2Btn;
    @BindView(R.id.viewTop)
    RelativeLayout mViewTop;
    @BindView(R.id.imgSelect)
    ImageView mImgSelect;
    @BindView(R.id.keywordView)
    EditText mKeywordView;
    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.tvSelectCustomer)
    TextView mTvSelectCustomer;
    @BindView(R.id.tvHistoryCustomer)
    TextView mTvHistoryCustomer;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.tvMsg)
    TextView mTvMsg;
    @BindView(R.id.tvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvNum)
    TextView mTvNum;
    @BindView(R.id.layoutBottom)
    RelativeLayout mLayoutBottom;
    /**
     * Full list from the server, assigned only in loadList and null until a reply arrives; the
     * search thread reads it while the main thread may still be showing it.
     */
    List<HistoryBaobeiEntity> mBaobeiEntityList;

    /**
     * Holds the shown rows and, in its map, the ticks keyed by row position; it is created with no
     * data in initView.
     */
    HistoryBaobeiAdapter adapter;
    // 报备参数
    private String message;
    /**
     * projectId defaults to -1 and reportType to 1 when the intent lacks them; these, with
     * message, projectName and showTime, are passed on unchanged to ReportNewCustomerActivity.
     */
    int projectId;
    String projectName;
    String csId;
    String customerSex;
    String customerMobile;
    String customerName;
    int reportType;
    String showTime;
    /**
     * Holds the latest keyword matches. Each keyword gets a new list, filled on a worker thread and
     * shown through mHandler once filled.
     */
    List<HistoryBaobeiEntity> searchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xf_baobei_list_main);
        ButterKnife.bind(this);
        // Registers this activity with ActivityUtils; onDestroy removes it with the matching call.
        ActivityUtils.getInstance(BaobeiListActivity.this).addActivity1(BaobeiListActivity.this);
        initView();
        responseClick();
        loadList();
    }

    private void initView() {
        mTitle.setText("报备客户");
        Intent intent=getIntent();
        message=intent.getStringExtra("message");
        projectId=intent.getIntExtra("projectId",-1);
        projectName=intent.getStringExtra("projectName");
        reportType=intent.getIntExtra("reportType",1);
        showTime=intent.getStringExtra("showTime");

        // Header is the intent's "name" extra and the current city name joined by a dash; a
        // missing extra shows as the text null.
        mTvName.setText(intent.getStringExtra("name")+"——"+ NewCityUtils.getInstance().getCityName(this));
        adapter = new HistoryBaobeiAdapter(this, null);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A tap only hands the position to the adapter, which keeps the ticks; nothing is
                // sent before the confirm button is pressed.
                adapter.setSelect(position);
            }
        });
        // Each distinct text change reruns the local filter; the server is not asked again.
        mKeywordView.addTextChangedListener(new KeyWordListener());
    }


    public void setContent() {
        // Posts message 3 so the selected-count label is redrawn from adapter.map on the main
        // thread.
        mHandler.sendEmptyMessage(3);
    }

    /**
     * @description 指定关键字检索客户
     */
    class KeyWordListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text equal to the last keyword is ignored, so an unchanged value neither clears the
            // ticks nor starts another search.
            if (!keywords.equals(s.toString())) {
                keywords = s.toString();
                searchList();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * Only shows a toast while mBaobeiEntityList is empty or not loaded. Otherwise it clears the
     * ticks and refreshes the count. It then either restores the full list through message 1 or
     * scans for the keyword off the main thread.
     */
    private void searchList() {
        if (CommonUtil.isEmpty(mBaobeiEntityList)) {
            ToastUtil.showSingletonToast(BaobeiListActivity.this, "暂无历史报备客户");
        } else {
            // Ticks are kept by row, so they are dropped before another list is shown.
            adapter.map.clear();
            // The label now shows zero, matching the map that was just cleared.
            mHandler.sendEmptyMessage(3);
            if (StringUtil.isEmpty(keywords)) {
                mHandler.sendEmptyMessage(1);
            } else {
                // The keyword and a fresh list are captured so the thread's result can later be
                // matched to searchList by identity.
                final String key = keywords;
                final List<HistoryBaobeiEntity> found = new ArrayList<>();
                searchList = found;
                new Thread() {
                    public void run() {
                        super.run();
                        for (HistoryBaobeiEntity baobeiEntity : mBaobeiEntityList) {
                            // Substring match on name or mobile, case-sensitive; e.g. key 12 keeps
                            // a mobile of 3124 and drops 3214.
                            if (baobeiEntity.getName().contains(key) || baobeiEntity.getMobile().contains(key)) {
                                found.add(baobeiEntity);
                            }
                        }
                        // The filled list itself travels as msg.obj, which case 0 compares with
                        // searchList.
                        mHandler.obtainMessage(0, found).sendToTarget();
                    }
                }.start();
            }

        }

    }

    /**
     * Created on the main thread as an activity field, so every message is handled there: 0 shows
     * search matches, 1 restores the full list, 3 redraws the selected count.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Matches of a keyword typed over since, or cleared, are dropped.
                    if (msg.obj != searchList || StringUtil.isEmpty(keywords)) {
                        break;
                    }
                    // From here on, the positions in adapter.map refer to this filtered list.
                    adapter.setDataList(searchList);
                    adapter.notifyDataSetChanged();
                    // An empty match list still replaces the rows, leaving the list blank and
                    // showing a toast.
                    if (searchList.size() < 1) {
                        ToastUtil.showSingletonToast("暂无数据");
                    }
                    break;
                case 1:
                    // Puts the full list back after the keyword is cleared; searchList has already
                    // dropped the ticks.
                    adapter.setDataList(mBaobeiEntityList);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    mTvNum.setText("已选择客户：" + adapter.map.size() + "个");
                    break;
            }
        }
    };


    /**
     * Reports every ticked customer in one request. It accepts one to eight ticks and builds five
     * comma-joined lists in a single pass, so the i-th item of each list belongs to the same
     * customer.
     */
    void batchReportForAgentPlus() {
        if (adapter.map.isEmpty()) {
            ToastUtil.showSingletonToast("请选择报备客户");
            return;
        }
        // Nine or more entries are refused before any request is made.
        if (adapter.map.size() > 8) {
            ToastUtil.showSingletonToast("最多只能选择8个客户");
            return;
        }
        StringBuffer names = new StringBuffer();
        StringBuffer mobiles = new StringBuffer();
        StringBuffer areaType = new StringBuffer();
        // These local customerSex and csId buffers shadow the fields of the same name, which stay
        // untouched.
        StringBuffer customerSex = new StringBuffer();
        StringBuffer csId = new StringBuffer();
        // Only the keys are read, so an entry counts whether its Boolean is true or false; the
        // lists follow the map's iteration order.
        for (Map.Entry<Integer, Boolean> entry : adapter.map.entrySet()) {
            // The map keys are read as positions in the adapter's current data list, which may be
            // the filtered list rather than the full one; a keyword change drops the ticks.
            HistoryBaobeiEntity historyBaobeiEntity = adapter.getDataList().get(entry.getKey());
            names.append(historyBaobeiEntity.getName());
            names.append(",");

            mobiles.append(historyBaobeiEntity.getMobile());
            mobiles.append(",");

            // A missing area type is sent as 1 and any other uses getValue(); e.g. a row with no
            // area type and one with value 2 give 1,2.
            areaType.append(historyBaobeiEntity.getAreaType() == null ? "1" : historyBaobeiEntity.getAreaType().getValue() + "");
            areaType.append(",");

            customerSex.append(historyBaobeiEntity.getSex().getValue());
            customerSex.append(",");

            csId.append(historyBaobeiEntity.getCsId());
            csId.append(",");
        }
        // Drops each trailing comma; the empty check above ensures at least one item was appended.
        // E.g. "A,B," becomes "A,B".
        names.deleteCharAt(names.length() - 1);
        mobiles.deleteCharAt(mobiles.length() - 1);
        areaType.deleteCharAt(areaType.length() - 1);
        customerSex.deleteCharAt(customerSex.length() - 1);
        csId.deleteCharAt(csId.length() - 1);
        // The dialog is closed in both onResponse and _onError.
        showLoadDialog(this, "数据提交中");
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId + "");
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("customerNames", names.toString());
        params.put("customerMobiles", mobiles.toString());
        params.put("areaType", areaType.toString());
        params.put("customerSexs", customerSex.toString());
        params.put("csIds", csId.toString());
        // reportType is sent as the fixed text new, not as the reportType field read from the
        // intent.
        params.put("reportType", "new");
        Log.e("params", "projectId=" + projectId + "   workerId= " + UserPreferenceUtils.getInstance(this).getWorkerId() + "   customerSexs=" + customerSex.toString() + "  csIds=" + csId.toString());
        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/batchReportForAgentPlus";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(BaobeiListActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    List<BaobeiResultBean> beanList = new ArrayList<>();
                    // data is parsed into a BaobeiResult that carries success and error counts and
                    // their message lists.
                    BaobeiResult result = JSONObject.parseObject(res.getData(), BaobeiResult.class);
                    ArrayList<BaobeiResultBean> list = new ArrayList<>();
                    if (result.getSuccessCount() > 0) {
                        for (String s : result.getSuccessMsgs()) {
                            BaobeiResultBean resultBean = new BaobeiResultBean();
                            // Only the first space-separated word is kept as the name; e.g. "X Y"
                            // gives the name X.
                            String[] ss = s.split(" ");
                            if (ss == null || ss.length <= 0) {
                                continue;
                            }
                            resultBean.setName(ss[0]);
                            resultBean.setSuccess(true);
                            resultBean.setResult("报备成功");
                            list.add(resultBean);
                        }

                    }
                    if (result.getErrorCount() > 0) {
                        for (String s : result.getErrorMsgs()) {
                            // Error messages without a space are left out of the list, although
                            // getErrorCount still counts them in the title.
                            if (!s.contains(" ")) {
                                continue;
                            }
                            BaobeiResultBean resultBean = new BaobeiResultBean();
                            String[] ss = s.split(" ");
                            if (ss == null || ss.length <= 0) {
                                continue;
                            }
                            resultBean.setName(ss[0]);
                            resultBean.setSuccess(false);
                            resultBean.setResult("报备失败");
                            // The last word becomes the error text; e.g. "X Y Z" gives the name X
                            // and the error Z.
                            resultBean.setErrorString(ss[ss.length - 1]);
                            list.add(resultBean);
                        }
                    }
                    Intent intent = new Intent(BaobeiListActivity.this, CommonDialogActivity.class);
                    // The title counts come from the server's totals, so they can differ from the
                    // number of rows in list.
                    intent.putExtra("showTitle","（" + result.getSuccessCount() + "个 成功， " + result.getErrorCount() + "个失败）");
                    intent.putExtra("viewType", 1000);
                    intent.putExtra("list", list);
                    startActivity(intent);

                } else {
                    CommonUtil.showResposeError(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
            }
        });
    }


    /**
     * Fetches the history customers for projectId and the stored worker id. On success they become
     * both the search source and the shown rows; an empty reply only shows a toast and leaves the
     * adapter without data.
     */
    private void loadList() {
        showLoadDialog(this, "获取数据中");
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectId + "");
        params.put("peopleId", UserPreferenceUtils.getInstance(this).getWorkerId());
        if (StringUtil.isNotEmpty(keywords))
            params.put("keywords", keywords);
        String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/selectHistoryCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(BaobeiListActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Replaces the search source; later keywords filter this list locally.
                    mBaobeiEntityList = JSON.parseArray(res.getData(), HistoryBaobeiEntity.class);
                    if (CommonUtil.isEmpty(mBaobeiEntityList)) {
                        ToastUtil.showSingletonToast(BaobeiListActivity.this, "暂无历史报备客户");
                    } else {
                        adapter.setDataList(mBaobeiEntityList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    CommonUtil.showResposeError(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                closeLoadDialog();
            }
        });
    }

    //点击响应
    private void responseClick() {
        // Only these three views use the shared onClick; mRightBtn and the other bound views get
        // no listener here.
        mLeftBtn.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvSelectCustomer.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addActivity1 call in onCreate.
        ActivityUtils.getInstance(BaobeiListActivity.this).removeActivity1(BaobeiListActivity.this);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.tvConfirm:
                // Confirm sends the ticked rows as one batch report.
                batchReportForAgentPlus();
                break;
            case R.id.tvSelectCustomer:
                // Opens the new-customer report screen with the same project extras this screen
                // received.
                Intent intent = new Intent(BaobeiListActivity.this, ReportNewCustomerActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("reportType", reportType);
                intent.putExtra("projectName", projectName);
                intent.putExtra("showTime", showTime);
                intent.putExtra("message", message);
                startActivity(intent);
                break;
        }

    }
}
