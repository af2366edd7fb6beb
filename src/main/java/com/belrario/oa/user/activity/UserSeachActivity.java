/*
 * Lets the user search staff by keyword and returns the picked person to whichever screen opened
 * it. Each non-blank edit in the search box sends a query, and the reply replaces both `staffs`
 * and the list adapter. Tapping a row takes one of several routes chosen by the `whichClass`
 * extra: a cooperation request sent over the network, an `Employee` posted on `EventBus`, or an
 * activity result. The cooperation reply comes back through `MyHandler`, which closes the loading
 * dialog and reports the outcome.
 */
package com.belrario.oa.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.cus.activity.AddJiaFangActivity;
import com.belrario.cus.activity.TransferFyfActivity;
import com.belrario.cus.bean.Staff;
import com.belrario.deal.library.mydeal.activity.AllocatePerformanceActivity;
import com.belrario.entity.Employee;
import com.belrario.entity.FindEmpByForm;
import com.belrario.entity.HttpRes;
import com.belrario.esf.activity.ApplyPhotographerActivity;
import com.belrario.esf.activity.HomeFollowUpActivity;
import com.belrario.esf.activity.RecordPropertyActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.assignment.LookHouseTravelActivity;
import com.belrario.oa.client.activity.SendConnectActivity;
import com.belrario.oa.esf.activity.AddHouseBasicActivity;
import com.belrario.oa.esf.activity.AddSeeHouseActivity;
import com.belrario.oa.utils.CommonHttpResponseHandler;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.activity.XfArrageLookHouseActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.ListChange;
import com.belrario.utils.ListEventUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 搜索人择员
 */
public class UserSeachActivity extends BasicFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText keywordView;
    private ListView listView;

    private String keyword = "";
    private List<Staff> staffs = new ArrayList<Staff>();
    private StaffsAdapter staffsAdapter;
    /**
     * Worker ids the caller has already chosen, passed in as `arrayList`; it can be null when the
     * extra is absent.
     */
    ArrayList<String> staffList = new ArrayList<>();
    private int fromview = 0;
    /**
     * Simple class name of the calling screen, read from `whichClass`; it picks both the title and
     * the route `onItemClick` takes.
     */
    String clz="";
    /**
     * Request parameters handed over by the caller; the cooperation route adds the chosen worker
     * to them before posting.
     */
    Map params=new HashMap();
    /**
     * Gets the cooperation-request reply; it holds the activity only weakly.
     */
    private MyHandler handler = new MyHandler(this);
    private String callback;
    private boolean canSelBigBoss=true;//是否可以选中大BOSS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_seach);
        ActivityUtils.getInstance(this).addActivity1(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.getInstance(this).removeActivity1(this);
        super.onDestroy();
    }
    /**
     * 初始化view
     */
    private void initView() {
        // Every caller-supplied setting is read here, before any listener is attached, so later
        // callbacks can rely on the fields.
        clz =getIntent().getStringExtra("whichClass");
        fromview=getIntent().getIntExtra("fromview",0);
        params=(HashMap)getIntent().getSerializableExtra("params");
        staffList=getIntent().getStringArrayListExtra("arrayList");
        canSelBigBoss=getIntent().getBooleanExtra("canSelBigBoss",true);

        callback=getIntent().getStringExtra("callback");

        TextView titleView = findViewById(R.id.title);
        findViewById(R.id.title_more).setVisibility(View.GONE);
        // Title depends on the caller, and for `ApplyPhotographerActivity` also on `fromview`. For
        // example, `fromview` 2 gives the accompanying-photographer title, and any value other
        // than 1 to 3 falls back to the broker title.
        if(SendConnectActivity.class.getSimpleName().equals(clz)){
            titleView.setText("选择合作方");
        }else if(XfArrageLookHouseActivity.class.getSimpleName().equals(clz) || AddSeeHouseActivity.class.getSimpleName().equals(clz)){
            titleView.setText("选择陪看人");
        }else if(RecordPropertyActivity.class.getSimpleName().equals(clz)){
            titleView.setText("选择受托人");
        }else if(ApplyPhotographerActivity.class.getSimpleName().equals(clz)){
            if(fromview == 1){
                titleView.setText("选择对接人");
            }else if(fromview ==2){
                titleView.setText("选择陪同拍摄人");
            }else if(fromview==3){
                titleView.setText("选择代付人");
            }else{
                titleView.setText("选择经纪人");
            }
        }else if(LookHouseTravelActivity.class.getSimpleName().equals(clz)){
            titleView.setText(" 选择陪看同事");
        }else if(AllocatePerformanceActivity.class.getSimpleName().equals(clz)){
            titleView.setText("选择提成方");
        }else if(AddJiaFangActivity.class.getSimpleName().equals(clz)){
            // For `AddJiaFangActivity` the whole top bar is hidden, so the title text is left
            // unset.
            findViewById(R.id.topview).setVisibility(View.GONE);
        }else{
            titleView.setText("选择经纪人");
        }

        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.tv_search_cancel).setOnClickListener(this);
        keywordView = (EditText) findViewById(R.id.keywordView);
        keywordView.addTextChangedListener(new KeyWordListener());
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    /**
     * Sends the current `keyword` to the staff search endpoint, asking only for status 1, and
     * shows the results.
     */
    private void seachUserValues() {
        // Copies the keyword so the callback can tell whether the box still holds the text this
        // request was made for.
        final String requestKeyword = keyword;
        JSONObject json = new JSONObject();
        try {
            json.put("keyWord", keyword);
            json.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body is passed through `JJSAesUtils.getAesStr` before sending; the URL and
        // `params` are also given to the callback.
        NetworkTask.getInstance().httpApi( HostManage.getBaseUrl(this)+"/nhr-search/common/searchAllEmp",
                JJSAesUtils.getAesStr(String.valueOf(json), "YOUR_16_CHAR_KEY"), new FastJsonCallback(UserSeachActivity.this,HostManage.getBaseUrl(this)+"/nhr-search/common/searchAllEmp",params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    // Drops replies that arrive after the user has typed further. Without this, a
                    // slow reply for "ab" could overwrite the list already shown for "abc".
                    if (!requestKeyword.equals(keywordView.getText().toString())) {
                        return;
                    }
                    if (response.isSuccess()) {
                        List<FindEmpByForm> data = JSON.parseArray(response.getData(), FindEmpByForm.class);
                        staffs = getStaffs(data);
                        // An empty result still installs a new empty adapter, so older rows
                        // disappear along with the toast.
                        if(staffs==null || staffs.size()==0){
                            ToastUtil.showSingletonToast("抱歉，没有找到该员工相关信息");
                        }
                        staffsAdapter = new StaffsAdapter(UserSeachActivity.this, staffs);
                        listView.setAdapter(staffsAdapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将返回的数据转换成StaffBean
     * @param data
     * @return
     */
    private List<Staff> getStaffs(List<FindEmpByForm> data) {
        // Maps each search record onto a `Staff`: `deptNumber` becomes the dept id and `empNumber`
        // becomes the worker id. Null or empty input yields an empty list, never null.
        List<Staff> staffs =new ArrayList<>();
        if(data==null || data.size()==0){
            return staffs;
        }
        for (FindEmpByForm user : data) {
            Staff staffAllByType =new Staff();
            staffAllByType.setDeptId(user.deptNumber);
            staffAllByType.setDeptName(user.deptName);
            staffAllByType.setWorkerId(user.empNumber);
            staffAllByType.setWorkerName(user.empName);
            staffs.add(staffAllByType);
        }
        return staffs;
    }

    class KeyWordListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-blank text becomes the new keyword and triggers a search. Blank text clears the
            // list instead, so deleting all input empties the results without a request.
            if (!keyword.equals(s) && !StringUtil.nullOrBlank(s.toString())) {
                keyword = s.toString();
                seachUserValues();
            }else {
                if (StringUtil.nullOrBlank(s.toString())){
                    staffs.clear();
                    staffsAdapter = new StaffsAdapter(UserSeachActivity.this, staffs);
                    listView.setAdapter(staffsAdapter);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation on every close, including those made from `onItemClick` and
        // from the back and cancel buttons.
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        // Back and cancel behave the same way: hide the keyboard, then close.
        switch (view.getId()) {
            case R.id.title_back: //返回
                SystemUtils.hideSoftInputFromWindow(UserSeachActivity.this,view);
                finish();
                break;
            case R.id.tv_search_cancel://取消
                SystemUtils.hideSoftInputFromWindow(UserSeachActivity.this,view);
                finish();
                break;

        }
    }

    /*
     * 点击item回调
     * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SystemUtils.hideInput(this);
        // Positions line up with `staffs` because each adapter is built from the same list that
        // `staffs` points to at that moment.
        Staff staff = staffs.get(position);
        if(SendConnectActivity.class.getSimpleName().equals(clz)){//发起合作
            // Compares the chosen worker with the logged-in worker id stored in user preferences,
            // so nobody can pick themselves as partner.
            if(staff.getWorkerId().equals(UserPreferenceUtils.getInstance(this).getWorkerId())){
                ToastUtil.showSingletonToast("合作方不能是自己哦");
            }else {
                params.put("cooperateWorkerId",staff.getWorkerId());
                params.put("cooperateWorkerName",staff.getWorkerName());
                showLoadDialog(this,"数据提交中");
                // Posts the cooperation request. `MyHandler` handles the reply in its cases -1 and
                // 0, the same two numbers passed to `CommonHttpResponseHandler` here.
                NetworkTask.getInstance().OkHttpNoteApi( HostManage.getBaseUrl(this)+"/jjrplus/cooperate/insertCustomerRequireCooperate",params,
                        new CommonHttpResponseHandler(handler, -1, 0,this,HostManage.getBaseUrl(this)+"/jjrplus/cooperate/insertCustomerRequireCooperate",params));
            }
        } else if(AllocatePerformanceActivity.class.getSimpleName().equals(clz)
                ||HomeFollowUpActivity.class.getSimpleName().equals(clz)
                ||RecordPropertyActivity.class.getSimpleName().equals(clz)
                ||ApplyPhotographerActivity.class.getSimpleName().equals(clz)
                ){//通过EventBus返回所选员工
            // The four screens listed here get their choice through `EventBus` instead of a
            // result. The posted `Employee` carries the caller's `fromview` value together with
            // the chosen staff fields, and the dept id goes into `setId`.
            int fromView = getIntent().getIntExtra("fromview", 0);
            Employee employee = new Employee();
            employee.setFromView(fromView);
            employee.setDeptName(staff.getDeptName());
            employee.setId(staff.getDeptId());
            employee.setWorkerId(staff.getWorkerId());
            employee.setWorkerName(staff.getWorkerName());
            EventBus.getDefault().post(employee);
            finish();
        } else{
            // A non-empty `callback` extra takes priority over every remaining caller. The choice
            // goes back as a JSON string in `data`, and the same `callback` value is echoed back.
            if(!TextUtils.isEmpty(callback)){
                Intent intent = new Intent();
                JSONObject jsonObject=new JSONObject();
                try {
                    // Prefixing with "" turns a null field into the text "null" instead of leaving
                    // the key out.
                    jsonObject.put("deptName",""+staff.getDeptName());
                    jsonObject.put("workerName",""+staff.getWorkerName());
                    jsonObject.put("workerId",""+staff.getWorkerId());
                    jsonObject.put("deptId",""+staff.getDeptId());
                }catch (JSONException e){
                    e.printStackTrace();
                }
                intent.putExtra("data", jsonObject.toString());
                intent.putExtra("callback", callback);
                setResult(RESULT_OK, intent);
                finish();
            }else if(TransferFyfActivity.class.getSimpleName().equals(clz)){
                Intent intent = new Intent(this, AddHouseBasicActivity.class);
                intent.putExtra("staffs",staffs.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }else {
                // Default route, used for choosing accompanying viewers. It rejects the logged-in
                // worker, then rejects anyone already in `staffList`, and only then returns a
                // result.
                if(staffs.get(position).getWorkerId().equals(UserPreferenceUtils.getInstance(UserSeachActivity.this).getWorkerId())){
                    ToastUtil.showSingletonToast(UserSeachActivity.this,"陪看人不能为自己");
                }else{
                    if(staffList!=null && staffList.contains(staffs.get(position).getWorkerId())){
                        ToastUtil.showSingletonToast(UserSeachActivity.this,"亲，你已经选择该陪看人");
                    }else{
                        Intent intent = new Intent(this, AddHouseBasicActivity.class);
                        intent.putExtra("staffs",staffs.get(position));
                        if(staffs.get(position)!=null){
                            intent.putExtra("workerId",staffs.get(position).getWorkerId());
                            // The display name joins department and worker with a hyphen. For
                            // example, department "DeptX" and worker "NameY" give "DeptX-NameY".
                            intent.putExtra("workerName",staffs.get(position).getDeptName()+"-"+staffs.get(position).getWorkerName());
                        }

                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }

    class StaffsAdapter extends BaseListAdapter<Staff> {

        public StaffsAdapter(Context context, List<Staff> list) {
            super(context, list);
        }

        @Override
        public View getConvertView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a new row only when no recycled view is offered; otherwise the old row
                // is reused and refilled below.
                convertView = LayoutInflater.from(UserSeachActivity.this).inflate(R.layout.item_user_seach, null);
            }
            TextView name = ViewHolder.get(convertView, R.id.name);
            TextView dpName = ViewHolder.get(convertView, R.id.dpName);


            name.setText(dataList.get(position).getWorkerName());
            dpName.setText(dataList.get(position).getDeptName());
            return convertView;
        }
    }
    public class MyHandler extends Handler {
        /**
         * A weak reference lets a closed activity be garbage collected even if a reply message is
         * still queued.
         */
        private final WeakReference<UserSeachActivity> weakReference;

        public MyHandler(UserSeachActivity activity) {
            weakReference = new WeakReference<UserSeachActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            UserSeachActivity activity = weakReference.get();
            // If the activity is already gone, the message is ignored.
            if(activity == null) return;

            // The loading dialog is closed before the switch, so it goes away for both success and
            // failure.
            activity.closeLoadDialog();

            switch (msg.what) {
                case -1:
                    try {
                        Bundle bundle = msg.getData();
                        // The reply body is read from the `result` entry of the message bundle.
                        // Any parse failure is caught below and leaves only a stack trace.
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(bundle.getString("result"));
                        boolean success = jsonObject.getBoolean("success");
                        if (success){
                            ListEventUtils.changeList(ListChange.LIST_COOPERATION);//刷新合作列表
                            // Success refreshes the cooperation list and then calls `closeActs` on
                            // `ActivityUtils`, where `onCreate` registered this screen.
                            ActivityUtils.getInstance(activity).closeActs();
                            ToastUtil.showSingletonToast("发起合作申请成功");
                        }else {
                            String errorMsg = jsonObject.getString("errorMsg");
                            CommonUtil.showResposeError( errorMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0: //提交失败
                    // Code 0 shows a fixed submit-failed message with no server detail.
                    CommonUtil.showResposeError( "提交失败");
                    break;
            }
        }
    }
}
