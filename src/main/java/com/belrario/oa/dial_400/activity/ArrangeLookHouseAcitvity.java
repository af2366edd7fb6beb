/*
 * Lets a user arrange a house viewing for the order carried in the starting intent. The user picks
 * a start time on a three-wheel picker, a demand type from a SelectFragment, houses and
 * accompanying colleagues, and then submits or cancels. Chosen houses and colleagues live only as
 * inflated rows in two LinearLayouts, and each row's tvHouseMsg tag holds the id. The click
 * handlers read those tags to pass the already-chosen ids to the search screens, and submint reads
 * them again to build comma-separated id lists. Houses arrive through onActivityResult or the
 * AddHouseReceiver broadcast, while colleagues arrive only through onActivityResult. A successful
 * submit or cancel flags the 400 list as changed, opens DialDetailActivity for the order and
 * finishes.
 */
package com.belrario.oa.dial_400.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.Staff;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.dial_400.entity.ArrangeLookHouseBean;
import com.belrario.oa.esf.activity.SearchBuildingActivity;
import com.belrario.oa.esf.activity.SearchYsfHouseActivity;
import com.belrario.oa.user.activity.UserSeachActivity;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEventUtils;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.widget.SelectFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArrangeLookHouseAcitvity extends BasicFragmentActivity implements OnClickListener {

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult; only the 项目 branch
     * of the house row uses REQUEST_HOUSE.
     */
    public static final int REQUEST_HOUSE = 0;
    public static final int REQUEST_USER = 1;
    /**
     * Message what for a start time passed as a String in msg.obj; the picker listener in
     * initOptionPicker sets lookStartTime directly instead.
     */
    public static final int TIME_START = 0x6e;
    /**
     * Broadcast action that AddHouseReceiver listens for; each matching broadcast adds one house
     * row.
     */
    public static final String ENTRUST_ADD_HOUSE = "action.entrust.add.house";
    Button btnCommit;
    RelativeLayout layoutTimeStart;
    RelativeLayout layoutType;
    LinearLayout layoutHousesource;
    RelativeLayout layoutHouseSource;
    LinearLayout layoutWorkers;
    RelativeLayout layoutTogetherPerson;
    TextView tvTypeHint;
    TextView tvCustomerHint;
    TextView tvTimeStartHint;
    ImageView titleBack;
    TextView tvCancel;
    private String sex;
    private String orderId;
    private String startTime;
    private String userName;
    private String userId;
    private String userTel;
    private String seeMark;
    private String lookStartTime;
    private AddHouseReceiver receiver;
    private ArrangeLookHouseBean mArrangeLookHouseBean;
    /**
     * Set from the SelectFragment result and sent as "type"; it also chooses the colleague limit
     * (2 or 3) and whether submit needs at least one colleague.
     */
    private int houseTypeCode;
    private String houseTypeName;
    private OptionsPickerView pvOptions;
    /**
     * Current time split into year, month, day, hour, minute and second by setStartTime; only the
     * hour and minute slots seed the picker.
     */
    private int[] timeInt;
    /**
     * Rebuilt on each submit from the row tags and read afterwards by saveOrderLookHouseInfo, so
     * submint must run first.
     */
    private StringBuilder fhIdList;
    private StringBuilder pkWorkerIds;
    /**
     * Wheel data for day, hour and minute, filled in onCreate and handed to the picker by
     * setNPicker; getTime maps wheel positions back through options1Items.
     */
    private List<DataFormat> options1Items = new ArrayList<DataFormat>();
    private List<String> options2Items = new ArrayList<String>();
    private List<String> options3Items = new ArrayList<String>();
    /**
     * Created on the main thread, so the messages from SelectFragment update views on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_START:
                    lookStartTime = (String) msg.obj;
                    tvTimeStartHint.setText(lookStartTime);
                    break;
                // 12 is also the "type" argument given to the SelectFragment opened from
                // layout_type.
                case 12: //选择房型
                    Bundle bundle = msg.getData();
                    houseTypeName = bundle.getString("houseTypeName");
                    houseTypeCode = bundle.getInt("houseType");
                    tvTypeHint.setText(houseTypeName);
                    // A new type clears the chosen houses, so rows picked under another type
                    // cannot be submitted with it.
                    refshRelevanceView();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookhouse_path);
        // The receiver is registered before anything else and unregistered in onDestroy, so house
        // broadcasts are caught for the whole life of the screen.
        rigisterReceiver();
        getIntentData();
        initView();
        // getIntentData must run before this and initView before it too; when no name is known,
        // the phone number is shown.
        if (TextUtils.isEmpty(userName)) {
            tvCustomerHint.setText(userTel);
        } else {
            tvCustomerHint.setText(userName);
        }
        // The -7 here is why initOptionPicker starts the day wheel at index 7.
        options1Items = DateUtil.dataFormatList(-7, 16);
        options2Items = DateUtil.getHourDay();
        options3Items = DateUtil.getTimeData(0, 11, "%02d", 5);
    }

    private void initView() {
        titleBack = (ImageView) findViewById(R.id.title_back);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvCustomerHint = (TextView) findViewById(R.id.tv_customer_hint);
        layoutTimeStart = (RelativeLayout) findViewById(R.id.layout_time_start);
        layoutType = (RelativeLayout) findViewById(R.id.layout_type);
        layoutHousesource = (LinearLayout) findViewById(R.id.layoutHousesource);
        layoutHouseSource = (RelativeLayout) findViewById(R.id.layout_house_source);
        layoutWorkers = (LinearLayout) findViewById(R.id.layoutWorkers);
        layoutTogetherPerson = (RelativeLayout) findViewById(R.id.layout_together_person);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        tvTimeStartHint = (TextView) findViewById(R.id.tv_time_start_hint);
        tvTypeHint = (TextView) findViewById(R.id.tv_type_hint);

        btnCommit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        layoutHouseSource.setOnClickListener(this);
        layoutTogetherPerson.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        layoutTimeStart.setOnClickListener(this);
        layoutType.setOnClickListener(this);
    }

    private void rigisterReceiver() {
        receiver = new AddHouseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ENTRUST_ADD_HOUSE);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            // The picker is rebuilt on every tap so its first selection follows the current clock,
            // not the time the screen opened.
            case R.id.layout_time_start://带看时间
                initOptionPicker();
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.layout_type://类型
                SelectFragment selectFragment = new SelectFragment();
                Bundle argument = new Bundle();
                argument.putInt("type", 12);
                argument.putString("title", "房型");
                selectFragment.setArguments(argument);
                selectFragment.setHandler(handler);
                selectFragment.show(getSupportFragmentManager(), "selectFragment");//弹出pop
                break;
            case R.id.layout_house_source://带看房源
                // The house search needs houseTypeCode, so a type has to be chosen first.
                if (TextUtils.isEmpty(tvTypeHint.getText().toString())) {
                    ToastUtil.showSingletonToast(this, "请选择需求类型");
                    return;
                }
                try {
                    // arrayList is shared with the colleague branch, so it is cleared before it is
                    // filled with the ids tagged on the current house rows.
                    arrayList.clear();
                    for (int i = 0; i < layoutHousesource.getChildCount(); i++) {
                        View childAt = layoutHousesource.getChildAt(i);
                        String houseId = (String) childAt.findViewById(R.id.tvHouseMsg).getTag();
                        if (!TextUtils.isEmpty(houseId)) {
                            arrayList.add(houseId);
                        }
                    }
                    // The cap counts rows, tagged or not; with 15 rows present, no search opens.
                    if (layoutHousesource.getChildCount() >= 15) {
                        ToastUtil.showSingletonToast("带看房源最多不超过15套");
                        return;
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("houseType", houseTypeCode);
                        intent.putExtra("whichClass", ArrangeLookHouseAcitvity.class.getSimpleName());
                        intent.putStringArrayListExtra("arrayList", arrayList);
                        // A type label containing 项目 opens SearchYsfHouseActivity for a result;
                        // any other type opens SearchBuildingActivity without a request code, so
                        // its picks can only come back through the ENTRUST_ADD_HOUSE broadcast.
                        if (tvTypeHint.getText().toString().contains("项目")) {
                            intent.setClass(this, SearchYsfHouseActivity.class);
                            startActivityForResult(intent, REQUEST_HOUSE);
                        } else {
                            intent.setClass(this, SearchBuildingActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_together_person://陪看人员
                // Same scan as the house branch, but over the colleague rows, giving the ids the
                // user search gets in "arrayList".
                arrayList.clear();
                for (int i = 0; i < layoutWorkers.getChildCount(); i++) {
                    View childAt = layoutWorkers.getChildAt(i);
                    String houseId = (String) childAt.findViewById(R.id.tvHouseMsg).getTag();
                    if (!TextUtils.isEmpty(houseId)) {
                        arrayList.add(houseId);
                    }
                }
                // The search is opened while the row count is within the limit, for example with 2
                // rows under type 1; addWorkerView then checks the limit again before it adds a
                // row.
                if (houseTypeCode == 1 || houseTypeCode == 4) {
                    if (layoutWorkers.getChildCount() > 2) {
                        ToastUtil.showSingletonToast("陪看人员最多2位");
                        return;
                    }
                } else {
                    if (layoutWorkers.getChildCount() > 3) {
                        ToastUtil.showSingletonToast("陪看人员最多3位");
                        return;
                    }
                }
                Intent i = new Intent(this, UserSeachActivity.class);
                i.putExtra("whichClass", "ArrangeLookHouseActivity");
                i.putStringArrayListExtra("arrayList", arrayList);
                startActivityForResult(i, REQUEST_USER);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
                break;
            case R.id.btn_commit://提交
                submint();
                // Logged after submint returns, so the event is saved whether validation passed or
                // not.
                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), "" + v.getId(), ((Button) v).getText().toString());
                break;
            case R.id.tvCancel://取消带看
                // SubmitCancel gets the dialog's callback; only onSuccess leaves the screen.
                MyDialog dialog = new MyDialog(this, R.style.MyDialogStyle, orderId, "3", new SubmitCancel(), 100);
                if (!isFinishing()) {
                    dialog.show();
                }
                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), "" + v.getId(), ((TextView) v).getText().toString());
                break;
        }
    }

    /**
     * 从上一个activity获取数据
     */

    private void getIntentData() {
        try {
            // getParcelableExtra returns null when the extra is absent, so the first getter throws
            // and the catch sets defaults.
            mArrangeLookHouseBean = getIntent().getParcelableExtra("ArrangeLookHouseBean");
            orderId = mArrangeLookHouseBean.getOrderId();
            userName = mArrangeLookHouseBean.getUserName();
            userId = mArrangeLookHouseBean.getUserId();
            userTel = mArrangeLookHouseBean.getUserTel();
            sex = mArrangeLookHouseBean.getSex();
            seeMark = mArrangeLookHouseBean.getSeeMark();
        } catch (Exception e) {
            // Defaults leave every field empty except seeMark, which becomes "0"; with an empty
            // orderId the screen still opens.
            orderId = "";
            userName = "";
            userId = "";
            userTel = "";
            sex = "";
            seeMark = "0";

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver in onCreate; Android reports a leaked receiver if an
        // activity is destroyed while still registered.
        unregisterReceiver(receiver);
    }

    /**
     * 刷新带看房源view
     */
    private void refshRelevanceView() {
        // Only the house rows are removed; colleague rows stay across type changes.
        layoutHousesource.removeAllViews();
    }

    /**
     * 带看房源数据
     *
     * @param isLeftAlign
     * @param strMsg
     */
    private void addRelevanceView(boolean isLeftAlign, String strMsg, String fhId) {
        // Each house is one inflated row; its tvHouseMsg text shows the name and its tag holds
        // fhId.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_select_400, null);
        TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);
        TextView tvHouseMsgStart = (TextView) view.findViewById(R.id.tvHouseMsgStart);
        tvHouseMsgStart.setText("带看房源");
        if (isLeftAlign) {
            tvHouseMsg.setGravity(Gravity.LEFT);
        } else {
            tvHouseMsg.setGravity(Gravity.RIGHT);
        }
        tvHouseMsg.setText(strMsg);
        // A row with an empty fhId gets no tag, so submint and the id scans in onClick skip it,
        // but it still counts toward the 15-row cap.
        if (!TextUtils.isEmpty(fhId)) {
            tvHouseMsg.setTag(fhId);
        }
        ImageView imgDel = (ImageView) view.findViewById(R.id.imgDel);
        // Type 0 tells DeleteOnClickListener to remove this row from layoutHousesource.
        imgDel.setOnClickListener(new DeleteOnClickListener(view, 0));
        layoutHousesource.addView(view);
    }


    /**
     * 陪看人员
     *
     * @param isLeftAlign
     * @param strMsg
     */
    private void addWorkerView(boolean isLeftAlign, String strMsg, String workerId) {

        // Adding stops once two worker rows exist for types 1 and 4, or three for other types.
        int maxWorkers = (houseTypeCode == 1 || houseTypeCode == 4) ? 2 : 3;
        if (layoutWorkers.getChildCount() >= maxWorkers) {
            ToastUtil.showSingletonToast("最多添加" + maxWorkers + "位陪看人");
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_select_400, null);
        TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);
        TextView tvHouseMsgStart = (TextView) view.findViewById(R.id.tvHouseMsgStart);
        tvHouseMsgStart.setText("陪看同事");
        if (isLeftAlign) {
            tvHouseMsg.setGravity(Gravity.LEFT);
        } else {
            tvHouseMsg.setGravity(Gravity.RIGHT);
        }
        tvHouseMsg.setText(strMsg);
        // As with houses, the id is kept only in the tag; an untagged colleague row is ignored by
        // submint.
        if (!TextUtils.isEmpty(workerId)) {
            tvHouseMsg.setTag(workerId);
        }
        ImageView imgDel = (ImageView) view.findViewById(R.id.imgDel);
        // Type 1 removes the row from layoutWorkers.
        imgDel.setOnClickListener(new DeleteOnClickListener(view, 1));

        layoutWorkers.addView(view);
    }

    //删除带看房源或 陪看同事 onclick
    class DeleteOnClickListener implements OnClickListener {

        View view;
        int type;

        /**
         * view is the whole inflated row, not the delete icon, so removing it drops both the label
         * and the id tag.
         */
        public DeleteOnClickListener(View view, int type) {
            this.view = view;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            //删除带看房源
            if (type == 0) {
                // Once the row is removed, its id no longer reaches arrayList or the lists built
                // in submint.
                layoutHousesource.removeView(view);
            } else if (type == 1) {//删除陪看同事
                layoutWorkers.removeView(view);
            }
        }
    }

    class SubmitCancel implements MyDialog.SubmitListener {

        @Override
        public void onSuccess(String reason) { //取消带看成功
            // Same exit as a successful submit: the list is flagged changed and the detail screen
            // opens for orderId.
            Intent i = new Intent(ArrangeLookHouseAcitvity.this, DialDetailActivity.class);
            ListEventUtils.changeList(ListChange.LIST_400_CHANGE);
            i.putExtra("id", orderId);
            startActivity(i);
            finish();
        }

        @Override
        public void onError() {
        }
    }

    /**
     * 添加房源广播接收者
     */
    class AddHouseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only this action, but the check keeps other intents from adding
            // rows.
            if (ENTRUST_ADD_HOUSE.equals(intent.getAction())) {
                try {
                    String name = intent.getStringExtra("name");
                    String fhId = intent.getStringExtra("fhId");
                    addRelevanceView(true, name, fhId);
                } catch (Exception e) {
                    addRelevanceView(true, "示例房源", "12345");
                }
            }
        }
    }

    /**
     * Scratch list of ids already chosen, rebuilt before each search screen opens and passed as
     * "arrayList".
     */
    ArrayList<String> arrayList = new ArrayList<String>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Cancelled or failed results add nothing; the super call below runs in every case so
        // fragments still get their results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Reads the same "name" and "fhId" extras as AddHouseReceiver, so both ways of
                // adding a house build the same row.
                case REQUEST_HOUSE:
                    try {
                        String houseName = intent.getStringExtra("name");
                        String fhId = intent.getStringExtra("fhId");
                        addRelevanceView(true, houseName, fhId);
                    } catch (Exception e) {
                        addRelevanceView(true, "示例房源", "12345");
                    }
                    break;

                case REQUEST_USER:
                    try {
                        // A missing or null "staffs" extra throws here, and the catch adds a fixed
                        // row in its place.
                        Staff staffs = (Staff) intent.getSerializableExtra("staffs");
                        addWorkerView(true, staffs.getWorkerName(), staffs.getWorkerId());
                    } catch (Exception e) {
                        addWorkerView(true, "无名氏", "542163");
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * 提交
     */
    private void submint() {
        // The checks run cheapest first and each returns with a toast; nothing is sent until every
        // one passes.
        if (TextUtils.isEmpty(lookStartTime)) {
            ToastUtil.showSingletonToast("请选择带看开始时间");
            return;
        }
        if (TextUtils.isEmpty(tvTypeHint.getText().toString().trim())) {
            ToastUtil.showSingletonToast("请选择需求类型");
            return;
        }
        // Both builders are made fresh on each call, so ids from an earlier failed attempt are not
        // carried over.
        fhIdList = new StringBuilder();
        pkWorkerIds = new StringBuilder();
        int workerNumbers = 0;
        for (int i = 0; i < layoutHousesource.getChildCount(); i++) {
            View childAt = layoutHousesource.getChildAt(i);
            String houseId = (String) ((TextView) childAt.findViewById(R.id.tvHouseMsg)).getTag();
            if (!TextUtils.isEmpty(houseId)) {
                // Ids are joined with a trailing comma; for tags "101" and "205" this gives
                // "101,205," and the deleteCharAt below trims it to "101,205".
                fhIdList.append(houseId).append(",");
            }
        }
        if (TextUtils.isEmpty(fhIdList.toString())) {
            ToastUtil.showSingletonToast("请至少选择一套带看房源");
            return;
        } else {
            // Safe to drop one character here because a non-empty list always ends in the comma
            // added above.
            fhIdList.deleteCharAt(fhIdList.length() - 1);
        }

        for (int i = 0; i < layoutWorkers.getChildCount(); i++) {
            View childAt = layoutWorkers.getChildAt(i);
            String workerId = (String) ((TextView) childAt.findViewById(R.id.tvHouseMsg)).getTag();
            if (!TextUtils.isEmpty(workerId)) {
                pkWorkerIds.append(workerId).append(",");
                workerNumbers++;
            }

        }
        // Types 2 and 3 need at least one tagged colleague; other types may submit with none and
        // send an empty pkWorkerIds.
        if ((houseTypeCode == 2 || houseTypeCode == 3) && workerNumbers <= 0) {
            ToastUtil.showSingletonToast("请至少选择一位陪看同事");
            return;
        }
        // Colleagues are optional, so the trailing comma is trimmed only when at least one id was
        // added.
        if (!StringUtil.isEmpty(pkWorkerIds.toString())) {
            pkWorkerIds.deleteCharAt(pkWorkerIds.toString().length() - 1);
        }

        saveOrderLookHouseInfo();
    }

    /**
     * 提交接口
     */
    private void saveOrderLookHouseInfo() {
        Map<String, String> map = new HashMap<String, String>();
        // endTime is always "0"; the screen collects only a start time.
        map.put("endTime", "0");
        if (!TextUtils.isEmpty(userName)) {
            map.put("userName", userName);
        } else {
            map.put("userName", "");
        }
        map.put("sex", "" + sex);
        map.put("userTel", "" + userTel);
        map.put("seeMark", "" + seeMark);
        map.put("phone400Id", "" + orderId);
        // The picker text, such as "yyyy-MM-dd HH:mm" built by getTime, is converted to a number
        // before sending.
        map.put("startTime", "" + DateUtil.stringToLong(lookStartTime, "yyyy-MM-dd HH:mm"));
        // The submitting worker comes from stored preferences, not from the intent.
        map.put("workerName", UserPreferenceUtils.getInstance(this).getWorkerName());
        map.put("type", "" + houseTypeCode);
        map.put("fhIdList", "" + fhIdList.toString());
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("pkWorkerIds", "" + pkWorkerIds.toString());//陪看同事工号列表
        LogUtil.i("params : " + map.toString());
        // The loading dialog opened here is closed in both the error and the response callback.
        showLoadDialog(this, "正在提交");
        // 请求应答接口
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/phone/saveReserveOrderInfoByLookHouse400", map,
                new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/phone/saveReserveOrderInfoByLookHouse400", map) {
                    @Override
                    public void _onError(String backStr) {
                        // Network failure only closes the dialog and toasts; the screen stays so
                        // the user can resubmit.
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("提交安排看房失败，请重试...");
                    }
                    @Override
                    public void onResponse(HttpRes baseBack) {
                        closeLoadDialog();
                        try {
                            // isSuccess decides between leaving the screen and showing the
                            // server's error message, or a default one when that message is empty.
                            if (baseBack.isSuccess()) {
                                ToastUtil.showSingletonToast("提交安排看房成功");
                                ListEventUtils.changeList(ListChange.LIST_400_CHANGE);
                                Intent intent = new Intent(ArrangeLookHouseAcitvity.this, DialDetailActivity.class);
                                intent.putExtra("id",orderId);
                                startActivity(intent);
                                finish();
                            } else {
                                String error = baseBack.getErrorMsg();
                                ToastUtil.showSingletonToast(TextUtils.isEmpty(error) ? "提交安排看房失败，请重试..." : error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showSingletonToast("提交安排看房失败，请重试...");
                        }
                    }
                });

    }

    /**
     * 选择开始时间
     */
    private void initOptionPicker() {
        // timeInt must be filled before the hour and minute start indexes are computed below.
        setStartTime();
        // Runs when the confirm button calls returnData and gets the three wheel positions.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                //返回的分别是三个级别的选中位置
                lookStartTime = getTime(options1, option2, option3);
                tvTimeStartHint.setText(lookStartTime);
            }
        })
                .setLayoutRes(R.layout.lookhouse_wheel_date_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own confirm and cancel buttons, wired
                        // here instead of the builder's default ones.
                        final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        btnSubmit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // returnData is called before dismiss so the select listener gets
                                // the positions; cancel only dismisses, so lookStartTime keeps its
                                // previous value.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLabels("", "时", "分")
                .setLinkage(false)
                .isCenterLabel(false)
                .setCyclic(true, true, true);
        // The first wheel starts at index 7 (today) to line up with the -7 offset passed to
        // dataFormatList in onCreate. The minute wheel index is rounded up to the next five-minute
        // step, so 13 minutes becomes (13 + 4) / 5 = 3, which shows as 15. Rounding past 55 moves
        // to minute 0 of the next hour, and past 23 to hour 0 of the next day.
        int dayIndex = 7;
        int hourIndex = timeInt[3];
        int minuteIndex = (timeInt[4] + 4) / 5;
        if (minuteIndex >= 12) {
            minuteIndex = 0;
            hourIndex++;
            if (hourIndex >= 24) {
                hourIndex = 0;
                dayIndex++;
            }
        }
        // The three start positions must fit the lists set by setNPicker; setLinkage(false) keeps
        // the three wheels independent.
        pvOptions = builder.setSelectOptions(dayIndex, hourIndex, minuteIndex).setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .isDialog(false)
                .build();
        // 设置日期、小时、分钟三组数据（不联动）
        pvOptions.setNPicker(options1Items, options2Items, options3Items);
    }

    /**
     * 根据选择的时间显示
     *
     * @param options1
     * @param option2
     * @param option3
     * @return
     */
    private String getTime(int options1, int option2, int option3) {
        // options1 indexes the day list built in onCreate; the hour index is used as the hour
        // itself.
        DataFormat dataFormat = options1Items.get(options1);
        StringBuilder sb = new StringBuilder();
        // Without a DataFormat, the result holds only the time part.
        if (dataFormat != null) {
            sb.append(dataFormat.getYear()).append("-").append(dataFormat.getMonth()).append("-").append(dataFormat.getDay());
        }
        // 时间
        String hour = "";
        if (option2 < 10) {
            hour = "0" + option2;
        } else {
            hour = option2 + "";
        }
        String minute = "";
        // Each minute position stands for a five-minute step and is zero-padded, so position 1
        // gives "05" and position 3 gives "15"; hour 9 with minute position 3 gives "09:15".
        if (option3 * 5 < 10) {
            minute = "0" + option3 * 5;
        } else {
            minute = option3 * 5 + "";
        }
        sb.append(" ").append(hour).append(":").append(minute);
        return sb.toString();
    }

    /**
     * 当前时间戳
     */
    private void setStartTime() {
        Date date1 = new Date();
        // The 14-digit "yyyyMMddHHmmss" string is sliced by fixed positions, so characters 8-10
        // are the hour and 10-12 the minute, such as "13" and "58" giving 13 and 58.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
        startTime = sdf1.format(date1);
        timeInt = new int[6];
        timeInt[0] = Integer.valueOf(startTime.substring(0, 4));
        timeInt[1] = Integer.valueOf(startTime.substring(4, 6));
        timeInt[2] = Integer.valueOf(startTime.substring(6, 8));
        timeInt[3] = Integer.valueOf(startTime.substring(8, 10));
        timeInt[4] = Integer.valueOf(startTime.substring(10, 12));
        timeInt[5] = Integer.valueOf(startTime.substring(12, 14));
    }


}
