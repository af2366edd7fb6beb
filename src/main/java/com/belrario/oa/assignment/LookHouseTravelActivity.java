/*
 * Lets an agent arrange a house-viewing itinerary: pick the client, the demand type, a start time,
 * up to 15 houses and the accompanying colleagues, then submit. initView reads the launch extras
 * first, and onCreate then fills the form in one of four ways: whichPage 1, 2, 400, or any other
 * value, which uses an existing reservation. House and colleague choices live as child rows of two
 * LinearLayouts, and each filled row keeps its id in the tag of its tvHouseMsg. Picker screens
 * write back into the row at currentHouseItem or currentWorkItem through onActivityResult or the
 * HOUSE_ADD broadcast. submint validates the form and joins the ids into fhIdList and pkWorkerIds;
 * for second-hand or rental it checks house validity first, then calls one of three save
 * endpoints, and queryHaveVIP decides where to go next.
 */
package com.belrario.oa.assignment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.bean.Staff;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.assignment.entity.FhValid;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.deal.sfjsq.entity.EsfCjEntity;
import com.belrario.oa.dial_400.activity.DialDetailActivity;
import com.belrario.oa.dial_400.entity.ArrangeLookHouseBean;
import com.belrario.oa.entity.LookHouseInfo;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.entity.ReserveDetail;
import com.belrario.oa.esf.activity.SearchYsfHouseActivity;
import com.belrario.oa.user.activity.UserSeachActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEventUtils;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.widget.SelectFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安排看房行程
 */

public class LookHouseTravelActivity extends BasicFragmentActivity implements View.OnClickListener {
    private TextView tvClentName;
    LinearLayout relevanceLayout; //关联项目和房源
    LinearLayout layoutWorkers;
    private TextView tv_Time_Start, tv_Time_End;  //看房时间
    /**
     * Action the AddHouseReceiver listens for. A house picker can broadcast it to fill the row at
     * currentHouseItem instead of returning an activity result.
     */
    public static final String HOUSE_ADD = "HOUSE_ADD";
    private AddHouseReceiver receiver;

    /**
     * Request code for the project-house search. The ARouter second-hand search started by
     * HouseClickListener uses REQUEST_USER instead, and that result branch only acts on a "staffs"
     * extra.
     */
    public static final int REQUEST_HOUSE = 0;
    public static final int REQUEST_USER = 1;

    /**
     * Same value as the handler's case 110, which stores a start time delivered as a Message.
     */
    public static final int TIME_START = 110;  //开始时间
    public static final int TIME_END = 111;  //结束时间

    /**
     * Index of the row whose picker is open. Results are written into the child at this index, so
     * a row that is added or removed in between changes which row gets filled.
     */
    private int currentHouseItem, currentWorkItem;
    private TextView tvNameType;
    TextView tvDelete1, tvDelete2;
    /**
     * Delete mode per list: when true, every row's icon shows img_delete and DeleteOnClickListener
     * removes the tapped row; when false, icon taps are ignored.
     */
    boolean isHouseDelete, isWorkerDelete;
    /**
     * Read from string resources in initView and swapped on tvDelete1 and tvDelete2 as delete mode
     * toggles.
     */
    String cancleDelete, delete;  //删除文字
    /**
     * Code 1 to 4, used as a one-based index into R.array.see_house_type, so 0 would throw. Codes
     * 1 and 4 label rows by project, allow 2 colleagues and need none; codes 2 and 3 label by
     * building and house number, allow 3 colleagues and need at least one.
     */
    private int houseTypeCodeFirst;  //需求类型
    String houseTypeName;
    /**
     * Scratch list shared by both row listeners: cleared, then filled with the ids already chosen
     * and passed to the picker as "arrayList".
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Filled by queryOrderLookHouseInfo from pkAgentList and dgInfoList, then turned into rows by
     * addContent.
     */
    private ArrayList<Staff> staffList = new ArrayList<>();
    private ArrayList<LookHouseInfo> realLookHouseList = new ArrayList<>();
    /**
     * Client being booked. Submission requires it to be non-null and uses the last entry of its
     * areaPhoneNumbers as the phone.
     */
    private CusListEntity clientChild = null;
    /**
     * Launch source from the "whichPage" extra: 1, 2 or 400 select their own fill and save paths;
     * the default -1 or any other value means an existing reservation.
     */
    private int whichPage = -1;
    private LinearLayout layoutTimeEnd;

    private ReserveDetail reserveDetail = null;

    /**
     * initView must run before the branches below, because they read whichPage, reserveDetail,
     * isUpdate and the 400 bean that it loads from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_house_itinerary);

        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();

        initView();
        rigisterReceiver();
        // Wheel columns for the start-time picker: day entries, hours and minutes. getTime turns
        // third-column index i into minute i*5.
        options1Items = DateUtil.dataFormatList(-7, 16);
        options2Items = DateUtil.getHourDay();
        options3Items = DateUtil.getTimeData(0, 11, "%02d", 5);

        //1根据来源判断是否走填充逻辑
        if (1 == whichPage) {   //客户带看
            // Client-led viewing: one blank house row and one blank colleague row, shown as
            // right-aligned hints.
            addRelevanceView(false, "请选择带看房源", null);
            addWorkerView(false, "请选择陪看同事", null);

        } else if (400 == whichPage) {
            //填充组件
            userName = mArrangeLookHouseBean.getUserName();
            clientChild = new CusListEntity();
            clientChild.setUserSex(Integer.parseInt(mArrangeLookHouseBean.getSex()));
            clientChild.setUserName(userName);
            List<String> strings = new ArrayList<>();
            strings.add(mArrangeLookHouseBean.getUserTel());
            clientChild.setAreaPhoneNumbers(strings);
            tvClentName.setText(userName);
            tvClentName.setCompoundDrawables(null, null, null, null);
            findViewById(R.id.layoutUser).setClickable(false);
            mTvRightBtn.setVisibility(View.VISIBLE);
            mTvRightBtn.setText("取消看房");
        } else if (2 == whichPage) {
            // Client passed as plain extras; sex defaults to 1 when the extra is missing.
            String name = getIntent().getStringExtra("userName");
            int sex = getIntent().getIntExtra("sex", 1);
            String userTel = getIntent().getStringExtra("userTel");
            String cid = getIntent().getStringExtra("cId");

            clientChild = new CusListEntity();
            clientChild.setCid(cid);
            clientChild.setUserName(name);
            clientChild.setUserSex(sex);
            List<String> telList = new ArrayList<>();
            telList.add(userTel);
            clientChild.setAreaPhoneNumbers(telList);

            tvClentName.setText(name);
            tvClentName.setCompoundDrawables(null, null, null, null);

            //填充房源和陪看人
            addRelevanceView(false, "请选择带看房源", null);
            addWorkerView(false, "请选择陪看同事", null);
        } else {
            // Every remaining path depends on the reservation, so without it the screen closes at
            // once.
            if (reserveDetail == null) {
                ToastUtil.showSingletonToast("没有获取到房源的相关信息~~");
                finish();
                return;
            }

            // isUpdate 0 means a new itinerary is being arranged from the reservation rather than
            // an existing one being edited.
            if (0 == isUpdate) {  //非修改标志
                //初步判断：是否有真看数据   true：用数据生成数据 false：用客户信息替换
                if (reserveDetail != null && reserveDetail.getRealLookHouse() != null && 0 != reserveDetail.getRealLookHouse().size()) {  //有数据
                    // Earlier real-viewing records exist, so the house rows and the demand type
                    // are rebuilt from them.
                    addsuperaddition();

                    // For status 2 the start text is the seeTime day plus a slot hour from
                    // seeMark: 0 or 1 add " 9:00", 2 adds " 13:00" and 3 adds " 18:00". Any other
                    // seeMark keeps the lookStartTime that initView set, while the label shows
                    // only the day.
                    if (reserveDetail.getStatus() == 2) {
                        //获取选取的时间
                        String startDateStr;
                        if (reserveDetail.getSeeTime() != 0) {
                            startDateStr = DateUtil.transferLongToDate("yyyy-MM-dd", reserveDetail.getSeeTime());
                        } else {
                            startDateStr = "请选择";
                        }

                        if (reserveDetail.getSeeMark() != null) {
                            if (reserveDetail.getSeeMark() == 0 || reserveDetail.getSeeMark() == 1) {  //上午
                                startDateStr = startDateStr + " 9:00";
                                lookStartTime = startDateStr;
                            } else if (reserveDetail.getSeeMark() == 2) { //中午
                                startDateStr = startDateStr + " 13:00";
                                lookStartTime = startDateStr;
                            } else if (reserveDetail.getSeeMark() == 3) { //晚上
                                startDateStr = startDateStr + " 18:00";
                                lookStartTime = startDateStr;
                            }
                        }
                        tv_Time_Start.setText(startDateStr);
                    }
                } else { //添加客户联系信息替换

                    // No real-viewing records, so the form is filled from the reservation's own
                    // project or house fields.
                    addClentDetails();
                }
            } else {  //请求服务器,初始化信息
                // Editing mode: the saved itinerary is fetched asynchronously. The time labels
                // below are set right away from the values initView prepared, and addContent sets
                // the start label again when the reply arrives.
                queryOrderLookHouseInfo();

                if (reserveDetail != null) {
                    if (!TextUtils.isEmpty(lookStartTime)) {
                        tv_Time_Start.setText(lookStartTime);
                    } else {
                        tv_Time_Start.setText("请选择");
                    }

                    // The end time is shown only when one exists and the status is above 3;
                    // otherwise a placeholder says it is produced after the viewing ends.
                    if (TextUtils.isEmpty(lookEndTime) || reserveDetail.getStatus() <= 3) {
                        tv_Time_End.setText("完成看房后自动生成");
                    } else {
                        tv_Time_End.setText(lookEndTime);
                    }
                }

            }

        }
    }

    /**
     * 添加客户联系信息替换
     */
    private void addClentDetails() {
        // Fills one house row from reserveDetail. houseTypeCodeFirst must already be 1 to 4, which
        // initView sets from the reservation type.
        if (!TextUtils.isEmpty(lookStartTime)) {
            tv_Time_Start.setText(lookStartTime);
        } else {
            tv_Time_Start.setText("请选择");
        }

        houseTypeName = getResources().getStringArray(R.array.see_house_type)[houseTypeCodeFirst - 1];
        tvNameType.setText(houseTypeName);

        // Types 1 and 4 show the project name tagged with lpId; types 2 and 3 show "project
        // building number" tagged with fhId; any other type adds no row.
        switch (reserveDetail.getType()) {
            case 1:
            case 4:
                addRelevanceView(true, reserveDetail.getLpName(), reserveDetail.getLpId() + "");
                break;
            case 2:
            case 3:
                addRelevanceView(true, reserveDetail.getLpName() + " " + reserveDetail.getDgName() + " " + reserveDetail.getHouseNumber(), reserveDetail.getFhId() + "");
                break;

        }
    }

    private void queryOrderLookHouseInfo() {

        // Fetches the saved itinerary for editing by orderId. The reply's data object holds a
        // pkAgentList array of colleagues and a dgInfoList array of houses.
        showLoadDialog(this, "数据获取中");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", reserveDetail.getId() + "");

        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/remote/queryOrderLookHouseInfo", params, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/queryOrderLookHouseInfo", params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {
                        JSONObject jsonObject = JSONObject.parseObject(res.getData());
                        // Both arrays are parsed before addContent runs, so a parse failure leaves
                        // the rows unbuilt and shows the generic failure toast.
                        staffList = (ArrayList<Staff>) JSONObject.parseArray(jsonObject.getString("pkAgentList"), Staff.class);
                        realLookHouseList = (ArrayList<LookHouseInfo>) JSONObject.parseArray(jsonObject.getString("dgInfoList"), LookHouseInfo.class);
                        //新的添加内容
                        addContent();
                    } else {
                        String msg = res.getErrorMsg();
                        ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "获取数据失败..." : msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast("获取数据失败...");
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("获取数据失败...");
            }
        });
    }


    /**
     * Demand type and house rows come from the reservation's real-viewing list: one row per
     * record, using the same type 1/4 versus 2/3 labelling as addClentDetails.
     */
    private void addsuperaddition() {
        houseTypeCodeFirst = reserveDetail.getType();
        houseTypeName = getResources().getStringArray(R.array.see_house_type)[houseTypeCodeFirst - 1];
        tvNameType.setText(houseTypeName);

        List<RealLookHouse> realLookHouse = reserveDetail.getRealLookHouse();
        for (int i = 0; i < realLookHouse.size(); i++) {
            RealLookHouse u = realLookHouse.get(i);
            switch (u.getType()) {
                case 1:
                case 4:
                    addRelevanceView(true, u.getLpName(), u.getLpId() + "");
                    break;
                case 2:
                case 3:
                    addRelevanceView(true, u.getLpName() + " " + u.getDgName() + " " + u.getHouseNumber(), u.getFhId() + "");
                    break;
            }
        }
    }

    /**
     * 添加内容
     */
    private void addContent() {
        // Builds the form from the server reply stored by queryOrderLookHouseInfo. Labels are set
        // as hints and ids as tags, and only the tags are read on submit.
        if (!TextUtils.isEmpty(lookStartTime)) {
            tv_Time_Start.setText(lookStartTime);
        } else {
            tv_Time_Start.setText("请选择");
        }

        if (!CommonUtil.isEmpty(realLookHouseList)) {
            // The demand type is taken from the first returned house alone, so every row is
            // labelled under that one type.
            houseTypeCodeFirst = realLookHouseList.get(0).getType();
            houseTypeName = getResources().getStringArray(R.array.see_house_type)[houseTypeCodeFirst - 1];
            tvNameType.setText(houseTypeName);

            for (int i = 0; i < realLookHouseList.size(); i++) {
                LookHouseInfo lookHouseInfo = realLookHouseList.get(i);
                switch (lookHouseInfo.getType()) {
                    case 1:
                    case 4:
                        addRelevanceView(true, lookHouseInfo.getDicName(), lookHouseInfo.getDicId() + "");
                        break;
                    case 2:
                    case 3:
                        //房源名称
                        addRelevanceView(true, lookHouseInfo.getDicName() + " " + lookHouseInfo.getDgName() + " " + lookHouseInfo.getHouseNum(), lookHouseInfo.getFhId() + "");
                        break;
                }
            }
        }

        if (!CommonUtil.isEmpty(staffList)) {
            for (int i = 0; i < staffList.size(); i++) {
                // Colleague rows are labelled "name department" and tagged with workerId, which
                // submint joins into pkWorkerIds.
                addWorkerView(true, staffList.get(i).getWorkerName() + " " + staffList.get(i).getDeptName(), staffList.get(i).getWorkerId());
            }
        }
    }


    private void rigisterReceiver() {
        // On Android 13 and later the receiver must declare its export state.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
        receiver = new AddHouseReceiver();
        IntentFilter filter = new IntentFilter(HOUSE_ADD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }


    /**
     * Called when the demand type changes: all chosen houses are dropped and one blank row is
     * added. Colleague rows stay as they are.
     */
    private void refshRelevanceView() {
        relevanceLayout.removeAllViews();
        addRelevanceView(false, "请选择带看房源", null);

    }

    @Override
    public void finish() {
        // finish can be reached more than once from the callbacks here, and onDestroy follows it;
        // the receiver is cleared once unregistered, so onDestroy unregisters it only without finish.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        try {
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initView() {
        Intent intent = getIntent();
        try {
            // Each group of extras is read in its own try block, so a bad extra in one group does
            // not stop the others from loading.
            whichPage = intent.getIntExtra("whichPage", -1);
            mArrangeLookHouseBean = getIntent().getParcelableExtra("ArrangeLookHouseBean");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            clientChild = (CusListEntity) intent.getSerializableExtra("client");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Defaults to 0, a new arrangement; 1 means editing and makes the save methods send a
            // real endTime.
            isUpdate = intent.getIntExtra("isUpdate", 0);
            reserveDetail = (ReserveDetail) intent.getSerializableExtra("reserveDetail");

            // Only a reservation with a non-empty id seeds the type, the times and the client. Its
            // client replaces any "client" extra read above.
            if (reserveDetail != null && (reserveDetail == null || !TextUtils.isEmpty(reserveDetail.getId()))) {  //置基本值
                //设置默认-需求房源
                houseTypeCodeFirst = reserveDetail.getType();

                //时间默认没有数值 避免非法重置时间
                if (reserveDetail.getLookHouseStartTime() != 0 && reserveDetail.getLookHouseStartTime() != 0) {
                    // Stored as "yyyy-MM-dd HH:mm:ss" text; it stays null when the reservation has
                    // no start time, so submint then asks the user to pick one.
                    lookStartTime = DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", reserveDetail.getLookHouseStartTime());
                }

                if (reserveDetail.getLookHouseEndTime() != 0 && reserveDetail.getLookHouseEndTime() != 0) {
                    lookEndTime = DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", reserveDetail.getLookHouseEndTime());
                }

                clientChild = new CusListEntity();
                clientChild.setUserSex(reserveDetail.getSex());
                clientChild.setUserName(reserveDetail.getUserName());
                List<String> numbers = new ArrayList<>();
                numbers.add(reserveDetail.getUserTel());
                clientChild.setAreaPhoneNumbers(numbers);
                clientChild.setCid(reserveDetail.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvClentName = (TextView) findViewById(R.id.tvClentName);

        // The client's name is applied after the reservation's, so it wins whenever clientChild
        // exists.
        if (reserveDetail != null) {
            userName = reserveDetail.getUserName();
        }

        if (clientChild != null) {
            userName = clientChild.getUserName();
        }

        if (!TextUtils.isEmpty(userName)) {
            tvClentName.setText(userName);
        }

        findViewById(R.id.layoutUser).setOnClickListener(this);
        delete = getResources().getString(R.string._delete);
        cancleDelete = getResources().getString(R.string.cancle_delete);


        findViewById(R.id.left_btn).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("安排看房行程");

        findViewById(R.id.layoutTimeStart).setOnClickListener(this);
        layoutTimeEnd = (LinearLayout) findViewById(R.id.layoutTimeEnd);
        findViewById(R.id.houseTypeLayout).setOnClickListener(this);

        findViewById(R.id.tvAdd1).setOnClickListener(this);
        findViewById(R.id.tvAdd2).setOnClickListener(this);
        findViewById(R.id.btnOk).setOnClickListener(this);

        relevanceLayout = (LinearLayout) findViewById(R.id.relevanceLayout);
        layoutWorkers = (LinearLayout) findViewById(R.id.layoutWorkers);
        tvNameType = (TextView) findViewById(R.id.tvNameType);
        tvDelete1 = (TextView) findViewById(R.id.tvDelete1);
        tvDelete2 = (TextView) findViewById(R.id.tvDelete2);
        tv_Time_Start = (TextView) findViewById(R.id.tv_Time_Start);
        tv_Time_End = (TextView) findViewById(R.id.tv_Time_End);
        // Initial placeholder; onCreate may replace it for reservations that are being edited.
        tv_Time_End.setText("自动生成");

        tvDelete1.setOnClickListener(this);
        tvDelete2.setOnClickListener(this);

        // onCreate makes this right-hand button visible only for the call-center source.
        mTvRightBtn = (TextView) findViewById(R.id.right2_btn);
        mTvRightBtn.setOnClickListener(this);

    }


    private void addWorkerView(boolean isLeft, String msg, String id) {
        // Adds a colleague row. Placeholders are right-aligned hints with no tag, so submint skips
        // them; filled rows are left-aligned and carry the workerId tag. The icon starts as an
        // arrow, and its delete listener is bound to the colleague list (type 1).
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_select, null);
        TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);
        if (isLeft) {
            tvHouseMsg.setGravity(Gravity.LEFT);
        } else {
            tvHouseMsg.setGravity(Gravity.RIGHT);
        }
        tvHouseMsg.setHint(msg);
        if (!TextUtils.isEmpty(id)) {
            tvHouseMsg.setTag(id);
        }
        ImageView imgDel = (ImageView) view.findViewById(R.id.imgDel);
        imgDel.setBackgroundResource(R.mipmap.more_right);
        imgDel.setOnClickListener(new DeleteOnClickListener(view, 1));
        view.setOnClickListener(new WorkerClickListener(view));
        layoutWorkers.addView(view);
    }

    private void addRelevanceView(boolean isLeft, String msg, String fhID) {
        // Same row layout as addWorkerView but appended to relevanceLayout, with the delete
        // listener bound to the house list (type 0) and the tag holding the house or project id.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_select, null);
        TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);
        if (isLeft) {
            tvHouseMsg.setGravity(Gravity.LEFT);
        } else {
            tvHouseMsg.setGravity(Gravity.RIGHT);
        }

        tvHouseMsg.setHint(msg);
        if (!TextUtils.isEmpty(fhID)) {
            tvHouseMsg.setTag(fhID);
        }
        ImageView imgDel = (ImageView) view.findViewById(R.id.imgDel);
        imgDel.setBackgroundResource(R.mipmap.more_right);
        imgDel.setOnClickListener(new DeleteOnClickListener(view, 0));
        view.setOnClickListener(new HouseClickListener(view));
        relevanceLayout.addView(view);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        // Each handled tap is also logged through AnalyticsUtils with the view id and a label.
        switch (v.getId()) {
            case R.id.btnOk:   //提交
                submint();

                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "提交");

                break;
            case R.id.houseTypeLayout:  //需求类型
                // Type 12 asks SelectFragment for the demand-type list; its choice comes back
                // through handler case 12.
                SelectFragment selectFragment = new SelectFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 12);
                bundle.putString("title", "需求类型");
                selectFragment.setArguments(bundle);
                selectFragment.setHandler(handler);
                selectFragment.show(getSupportFragmentManager(), "selectFragment");

                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "房型");
                break;
            case R.id.left_btn:
                this.finish();
                break;
            case R.id.layoutUser:  //客户
                // The client can only be changed for whichPage 1; the list screen answers under
                // request code 21.
                if (whichPage == 1)
                    ARouter.getInstance().build("/newcus/CusListActivity").withInt("type", 1).navigation(this, 21);

                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "客户");
                break;
            case R.id.tvAdd1:
                tvDelete1.setText(delete);
                // Caps the itinerary at 15 house rows, placeholders included.
                int childCount = relevanceLayout.getChildCount();
                if (childCount < 15) {
                    addRelevanceView(false, "请选择带看房源", null);
                } else {
                    ToastUtil.showSingletonToast("带看房源最多不超过15套");
                }


                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "添加带看房源");
                break;
            case R.id.tvAdd2:

                tvDelete2.setText(delete);

                // Colleague cap depends on the demand type: with type 1 and two rows the toast
                // appears, while with type 2 a third row may still be added.
                int count1 = layoutWorkers.getChildCount();

                if ((houseTypeCodeFirst == 1 || houseTypeCodeFirst == 4)) {
                    if (count1 < 2) {
                        addWorkerView(false, "请选择陪看同事", null);
                    } else {
                        ToastUtil.showSingletonToast("陪看人员最多2位");
                    }
                } else {
                    if (count1 < 3) {
                        addWorkerView(false, "请选择陪看同事", null);
                    } else {
                        ToastUtil.showSingletonToast("陪看人员最多3位");
                    }
                }


                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "添加陪看人");
                break;
            case R.id.tvDelete1: //房源删除按钮
                // The label is chosen from the old flag before it flips: leaving normal mode shows
                // the cancel text, leaving delete mode shows the delete text.
                tvDelete1.setText(isHouseDelete ? delete : cancleDelete);
                isHouseDelete = !isHouseDelete;
                changeImgState(relevanceLayout, isHouseDelete);
                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "删除带看房源");
                break;
            case R.id.tvDelete2: //用户删除按钮
                tvDelete2.setText(isWorkerDelete ? delete : cancleDelete);
                isWorkerDelete = !isWorkerDelete;
                changeImgState(layoutWorkers, isWorkerDelete);

                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "删除陪看人");
                break;
            case R.id.layoutTimeEnd:
                ToastUtil.showSingletonToast("亲，无需选择结束时间");
                break;
            case R.id.layoutTimeStart: //开始时间选择
                // The picker is rebuilt on every tap so its default selection follows the current
                // clock.
                initOptionPicker();
                if (pvOptions != null) {
                    pvOptions.show();
                }
                AnalyticsUtils.saveEvent(this, getClass().getName().toString(), v.getId() + "", "开始时间");
                break;
            case R.id.right2_btn:
                // Only call-center itineraries can be cancelled here. MyDialog gets the call order
                // id, and SubmitCancel handles success.
                if (whichPage == 400) {  //取消看房

                    MyDialog dialog = new MyDialog(LookHouseTravelActivity.this, R.style.MyDialogStyle, mArrangeLookHouseBean.getOrderId(), "3", new SubmitCancel(), 100);
                    dialog.show();

                }

        }
    }


    /**
     * 提交安排看房行程
     */

    private void saveReserveOrderInfoByLookHouse() {

        // Save path for whichPage 1 and 2. submint must run first, since it builds fhIdList and
        // pkWorkerIds.
        if (clientChild == null) {
            ToastUtil.showSingletonToast("请选择带看客户");
            return;
        }

        String userTel = "";
        List<String> areaPhoneNumbers = clientChild.getAreaPhoneNumbers();

        if (areaPhoneNumbers != null && areaPhoneNumbers.size() != 0) {
            userTel = areaPhoneNumbers.get(areaPhoneNumbers.size() - 1);
        }

        // The last stored phone must decrypt to non-empty text, which is checked before the raw
        // value itself.
        if (TextUtils.isEmpty(AES4JSUtils.aesDecrypt(userTel))) {
            ToastUtil.showSingletonToast("请至【客户详情】->【联系信息】为客户添加联系信息");
            return;
        }

        if (TextUtils.isEmpty(userTel)) {
            ToastUtil.showSingletonToast("请移至客源模块为客户新增手机号码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("type", houseTypeCodeFirst + "");
        params.put("userName", clientChild.getUserName() + "");

        // Client sex is remapped for the server: 1 stays 1, 0 becomes 2, and -1 or any other value
        // becomes 0.
        int userSex = 0;
        if (clientChild.getUserSex() == 1) {
            userSex = 1;
        } else if (clientChild.getUserSex() == 0) {
            userSex = 2;
        } else if (clientChild.getUserSex() == -1) {
            userSex = 0;
        }
        params.put("sex", userSex + "");

        params.put("userTel", userTel);
        params.put("fhIdList", fhIdList.toString());

        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("workerName", UserPreferenceUtils.getInstance(this).getWorkerName());

        params.put("pkWorkerIds", pkWorkerIds.toString());

        // lookStartTime is parsed with minutes precision, the format getTime produces.
        long startTime = DateUtil.stringToLong(lookStartTime, "yyyy-MM-dd HH:mm");
        params.put("startTime", startTime + "");

        // Only an edit sends a real end time; new arrangements send "0".
        if (isUpdate == 1) {  //修改
            long endTime = DateUtil.stringToLong(lookEndTime, "yyyy-MM-dd HH:mm");
            params.put("endTime", endTime + "");
        } else {
            params.put("endTime", "0");
        }

        showLoadDialog(this, "正在提交");

        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/saveReserveOrderInfoByLookHouse";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {


            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {
                        // Other screens are told to refresh. The new order id becomes requestId
                        // for the detail screen, and queryHaveVIP(1) picks the next step. If the
                        // id cannot be read, the screen just closes.
                        sendBroadcast(new Intent("UPDATE_UI_LOOK"));
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(res.getData());
                            requestId = jsonObject.getString("id");
                            queryHaveVIP(1);
                        } catch (Exception e) {

                            finish();
                        }
                    } else {
                        String msg = res.getErrorMsg();
                        ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "提交安排看房失败，请重试..." : msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast("提交安排看房失败，请重试...");
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("提交安排看房失败，请重试...");
            }
        });
    }

    /**
     * 400提交安排看房
     */
    private void saveOrderLookHouseInfo400() {

        // Call-center save: client fields come from the 400 bean and userName, not from
        // clientChild. endTime is always "0", and the call order id goes as phone400Id.
        Map<String, String> params = new HashMap<>();
        params.put("endTime", "0");
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        } else {
            params.put("userName", "");
        }
        params.put("sex", mArrangeLookHouseBean.getSex());
        params.put("userTel", mArrangeLookHouseBean.getUserTel());

        params.put("seeMark", mArrangeLookHouseBean.getSeeMark());
        params.put("phone400Id", mArrangeLookHouseBean.getOrderId());
        params.put("startTime", DateUtil.stringToLong(lookStartTime, "yyyy-MM-dd HH:mm") + "");
        params.put("workerName", UserPreferenceUtils.getInstance(this).getWorkerName());

        //房源类型
        params.put("type", houseTypeCodeFirst + "");
//带看房源，用英文逗号隔开
        params.put("fhIdList", fhIdList.toString());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
//陪看同事id
        params.put("pkWorkerIds", pkWorkerIds.toString());

        LogUtil.i("params : " + params.toString());
        showLoadDialog(this, "正在提交");

        String url = HostManage.getBaseUrl(this) + "/jjrplus/phone/saveReserveOrderInfoByLookHouse400";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {
                        // The call-center list is flagged as changed before the membership check
                        // for whichType 3.
                        ListEventUtils.changeList(ListChange.LIST_400_CHANGE);

                        queryHaveVIP(3);
                    } else {
                        String msg = res.getErrorMsg();
                        ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "提交安排看房失败，请重试..." : msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast("提交安排看房失败，请重试...");
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("提交安排看房失败，请重试...");
            }
        });
    }


    /**
     * 600安排看房
     */
    private void saveOrderLookHouseInfo() {
        Map<String, String> params = new HashMap<>();
        // Save path for existing reservations; it needs the reservation id, sent as orderId.
        if (reserveDetail == null || (reserveDetail != null && TextUtils.isEmpty(reserveDetail.getId()))) {
            ToastUtil.showSingletonToast("获取房源失败~~");
            return;
        }

        params.put("isUpdate", isUpdate + "");  //修改标志

        if (isUpdate == 1) {
            long endTime = DateUtil.stringToLong(lookEndTime, "yyyy-MM-dd HH:mm");
            params.put("endTime", endTime + "");
        } else {
            params.put("endTime", "0");
        }

        params.put("orderId", reserveDetail.getId() + "");
        long startTime = DateUtil.stringToLong(lookStartTime, "yyyy-MM-dd HH:mm");
        params.put("startTime", startTime + "");
        params.put("userId", reserveDetail.getUserId());
        params.put("type", houseTypeCodeFirst + "");
        params.put("fhIdList", fhIdList.toString());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("pkWorkerIds", pkWorkerIds.toString());


        showLoadDialog(this, "正在提交");
        String url = HostManage.getBaseUrl(this) + "/jjrplus/remote/saveOrderLookHouseInfo";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                try {
                    if (res.isSuccess()) {
                        // Two refresh broadcasts go out before the membership check for whichType
                        // 2, which on success ends with setResult or finish.
                        sendBroadcast(new Intent("UPDATE_UI_LOOK"));
                        sendBroadcast(new Intent("UPDATAE_LOOK_HOUSE_DETAILS"));

                        queryHaveVIP(2);
                    } else {
                        String msg = res.getErrorMsg();
                        ToastUtil.showSingletonToast(TextUtils.isEmpty(msg) ? "提交安排看房失败，请重试..." : msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast("提交安排看房失败，请重试...");
                }
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("提交安排看房失败，请重试...");
            }
        });
    }

    /**
     * Delete mode has no separate indicator, so each row's icon is switched: img_delete while
     * deleting, the more_right arrow otherwise.
     */
    private void changeImgState(LinearLayout layout, boolean isDelete) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (isDelete) {
                ((ImageView) view.findViewById(R.id.imgDel)).setBackgroundResource(R.mipmap.img_delete);
            } else {
                ((ImageView) view.findViewById(R.id.imgDel)).setBackgroundResource(R.mipmap.more_right);
            }
        }
    }

    /**
     * Opens a house picker for the tapped row. This listener's view field is the row it was
     * created for.
     */
    class HouseClickListener implements View.OnClickListener {
        View view;

        public HouseClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // Houses depend on the demand type, so the picker cannot open until one is shown.
            if (TextUtils.isEmpty(tvNameType.getText().toString())) {
                ToastUtil.showSingletonToast(LookHouseTravelActivity.this, "请先选择需求类型");
                return;
            }

            try {
                arrayList.clear();
                // Gathers the ids of rows already filled and passes them to the picker as
                // "arrayList".
                for (int i = 0; i < relevanceLayout.getChildCount(); i++) {
                    View view = relevanceLayout.getChildAt(i);
                    TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);
                    String fid = (String) tvHouseMsg.getTag();
                    if (!TextUtils.isEmpty(fid)) {
                        arrayList.add(fid);
                    }
                }

                // The loop's local view has gone out of scope here, so this is the listener's own
                // row. Its index is where the result will be written.
                currentHouseItem = relevanceLayout.indexOfChild(view);
                Intent intent = new Intent();
                intent.putExtra("houseType", houseTypeCodeFirst);
                intent.putExtra("whichClass", LookHouseTravelActivity.class.getSimpleName());
                intent.putStringArrayListExtra("arrayList", arrayList);
                // A demand type whose label contains 项目 uses the project search under
                // REQUEST_HOUSE. Other types go through ARouter with houseTab 4, and the extras
                // placed on intent are not passed on that route.
                if ((tvNameType.getText().toString()).contains("项目")) {
                    intent.setClass(LookHouseTravelActivity.this, SearchYsfHouseActivity.class);
                    startActivityForResult(intent, REQUEST_HOUSE);
                } else {

                    ARouter.getInstance().build("/main/app/LookHouseSearchEsf")
                            .withInt("houseTab", 4)
                            .withTransition(R.anim.activity_start_enter, R.anim.activity_start_exit)
                            .navigation(LookHouseTravelActivity.this, REQUEST_USER);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Removes its row only while the matching list is in delete mode; type 0 means the house list
     * and type 1 the colleague list.
     */
    class DeleteOnClickListener implements View.OnClickListener {
        View houseMsgView;
        int type;

        public DeleteOnClickListener(View houseMsgView, int type) {
            this.houseMsgView = houseMsgView;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (type == 0) {
                if (isHouseDelete) {
                    relevanceLayout.removeView(houseMsgView);
                    // Once the list is empty, its toggle label goes back to the delete text.
                    if (relevanceLayout.getChildCount() == 0) {
                        tvDelete1.setText(delete);
                    }
                }
            } else if (type == 1) {
                if (isWorkerDelete) {
                    layoutWorkers.removeView(houseMsgView);
                    if (layoutWorkers.getChildCount() == 0) {
                        tvDelete2.setText(delete);
                    }
                }
            }
        }
    }

    /**
     * Opens the colleague search for the tapped row, passing already chosen worker ids. Unlike
     * houses, no demand type is needed first.
     */
    class WorkerClickListener implements View.OnClickListener {
        View view;

        public WorkerClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            arrayList.clear();
            for (int i = 0; i < layoutWorkers.getChildCount(); i++) {
                View view = layoutWorkers.getChildAt(i);
                TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);
                String fid = (String) tvHouseMsg.getTag();
                if (!TextUtils.isEmpty(fid)) {
                    arrayList.add(fid);
                }
            }

            currentWorkItem = layoutWorkers.indexOfChild(view);
            String whichClassName = LookHouseTravelActivity.class.getSimpleName();
            Intent intent = new Intent(LookHouseTravelActivity.this, UserSeachActivity.class);
            intent.putStringArrayListExtra("arrayList", arrayList);
            intent.putExtra("whichClass", whichClassName);
            startActivityForResult(intent, REQUEST_USER);
            overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);

        }
    }


    /**
     * Fills the row at currentHouseItem from the broadcast and switches the house list into delete
     * mode. It also keeps an EsfCjEntity with the building, house and community, which submint
     * matches by fhId.
     */
    class AddHouseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (HOUSE_ADD.equals(intent.getAction())) {
                View view = relevanceLayout.getChildAt(currentHouseItem);
                TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);
                tvHouseMsg.setText(intent.getStringExtra("name"));
                tvHouseMsg.setTag(intent.getStringExtra("fhId"));
                tvHouseMsg.setGravity(Gravity.LEFT);
                isHouseDelete = true;
                changeImgState(relevanceLayout, isHouseDelete);

                EsfCjEntity esfCjEntity = new EsfCjEntity();
                esfCjEntity.setDgId(intent.getStringExtra("dgId"));
                esfCjEntity.setDgName(intent.getStringExtra("dgName"));
                esfCjEntity.setFhId(intent.getStringExtra("fhId"));
                esfCjEntity.setFhName(intent.getStringExtra("fhName"));

                SeachCommunity seachCommunity = (SeachCommunity) intent.getSerializableExtra("seachCommunity");
                esfCjEntity.setSeachCommunity(seachCommunity);
                mEsfCjEntitys.add(esfCjEntity);

            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result of the client list opened from onClick; it replaces clientChild and the
                // shown name.
                case 21:
                    if (data == null || data.getSerializableExtra("cusBean") == null)
                        return;
                    clientChild = (CusListEntity) data.getSerializableExtra("cusBean");
                    userName = clientChild.getUserName();
                    if (!TextUtils.isEmpty(userName))
                        tvClentName.setText(userName);
                    break;
                case REQUEST_HOUSE:  //选择带看房源的回应：房源id
                    // Writes the picked house name and fhId into the row that was tapped, then
                    // shows delete icons on all house rows.
                    View view = relevanceLayout.getChildAt(currentHouseItem);
                    TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);
                    tvHouseMsg.setText(data.getStringExtra("name"));
                    tvHouseMsg.setTag(data.getStringExtra("fhId"));
                    isHouseDelete = true;
                    changeImgState(relevanceLayout, isHouseDelete);
                    tvHouseMsg.setGravity(Gravity.LEFT);
                    break;
                case REQUEST_USER:
                    // A colleague pick is labelled "department-name", the reverse order of rows
                    // built by addContent, and tagged with workerId.
                    if (data.getExtras().get("staffs") != null) {
                        Staff entity = (Staff) data.getExtras().get("staffs");
                        if (entity != null) {
                            View view1 = layoutWorkers.getChildAt(currentWorkItem);
                            TextView tvHouseMsg1 = (TextView) view1.findViewById(R.id.tvHouseMsg);
                            tvHouseMsg1.setText(entity.getDeptName() + "-" + entity.getWorkerName());
                            tvHouseMsg1.setTag(entity.getWorkerId());
                            tvHouseMsg1.setGravity(Gravity.LEFT);
                            isWorkerDelete = true;
                            changeImgState(layoutWorkers, isWorkerDelete);
                        }
                    }

                    break;
                default:
                    break;
            }

        } else if (resultCode == 21) {  //完成看房跳转的编辑客户

            //修改客户
            if (data == null || data.getSerializableExtra("cusBean") == null)
                return;
            // Result code 21 with any request code also replaces the client, for the edit-client
            // screen reached after a viewing.
            clientChild = (CusListEntity) data.getSerializableExtra("cusBean");
            userName = clientChild.getUserName();
            if (!TextUtils.isEmpty(userName))
                tvClentName.setText(userName);
        } else if (requestCode == 21) {   //选择客户
            //修改客户
            if (data == null || data.getSerializableExtra("cusBean") == null)
                return;
            // Request code 21 with a result other than OK or 21 is still used as long as it
            // carries a cusBean.
            clientChild = (CusListEntity) data.getSerializableExtra("cusBean");
            userName = clientChild.getUserName();
            if (!TextUtils.isEmpty(userName))
                tvClentName.setText(userName);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 收集深圳、中山楼盘信息，返回是否存在
     */
    private boolean isCjCity(List<EsfCjEntity> list) {
        // Appends to cjLpInfos every entry whose community city name contains 深圳 or 中山, and
        // returns whether cjLpInfos holds anything. Entries add up across calls because the list
        // is never reset here.
        if (list != null && list.size() != 0) {
            for (EsfCjEntity esfCjEntity : list) {
                if (esfCjEntity.getSeachCommunity().getCityName().contains("深圳")
                        || esfCjEntity.getSeachCommunity().getCityName().contains("中山")) {
                    cjLpInfos.add(esfCjEntity);
                }
            }
            return cjLpInfos != null && cjLpInfos.size() > 0;
        }
        return false;
    }

    /**
     * Comma-joined ids rebuilt by each submint call and read by the save methods and
     * selectCallStatus.
     */
    private StringBuilder fhIdList;
    private StringBuilder pkWorkerIds;

    private void submint() {
        // Checks run in a fixed order, and the first failure shows its toast and stops: start
        // time, client, phone, plus signs, demand type, houses, then colleagues.
        if (TextUtils.isEmpty(lookStartTime)) {
            ToastUtil.showSingletonToast("请选择带看开始时间");
            return;
        }

        if (clientChild == null) {
            ToastUtil.showSingletonToast("请选择带看客户");

            return;
        }

        String userTel = "";
        List<String> areaPhoneNumbers = clientChild.getAreaPhoneNumbers();

        if (areaPhoneNumbers != null && areaPhoneNumbers.size() != 0) {
            userTel = areaPhoneNumbers.get(areaPhoneNumbers.size() - 1);
        }

        if (TextUtils.isEmpty(userTel)) {
            ToastUtil.showSingletonToast("请至【客户详情】->【联系信息】为客户添加联系信息");
            return;
        }

        if (!TextUtils.isEmpty(userTel)) {
            int phoneLength = userTel.length();
            // More than one plus sign is rejected: a number with two pluses differs in length by 2
            // after removing them, while "+86-..." differs by 1 and passes.
            if (userTel.contains("+")) {
                String replace = userTel.replace("+", "");
                int newLength = replace.length();
                int minusLength = phoneLength - newLength;
                if (minusLength > 1) {
                    ToastUtil.showSingletonToast("手机号码不正确");
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(tvNameType.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请选择需求类型");
            return;
        }
        //检查带看房源
        fhIdList = new StringBuilder();
        pkWorkerIds = new StringBuilder();
        for (int i = 0; i < relevanceLayout.getChildCount(); i++) {
            View view = relevanceLayout.getChildAt(i);
            TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);
            String fid = (String) tvHouseMsg.getTag();
            if (!TextUtils.isEmpty(fid)) {
                fhIdList.append(fid).append(",");
                // When a chosen id matches a broadcast entry, its community id and name become the
                // lpId and lpName, and the entry is added to selectLpInfo.
                if (mEsfCjEntitys != null && mEsfCjEntitys.size() > 0) {
                    for (EsfCjEntity esfCjEntity : mEsfCjEntitys) {
                        if (esfCjEntity.getFhId().equalsIgnoreCase(fid)) {
                            esfCjEntity.setLpId(esfCjEntity.getSeachCommunity().getId());
                            esfCjEntity.setLpName(esfCjEntity.getSeachCommunity().getName());
                            this.selectLpInfo.add(esfCjEntity);
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(fhIdList.toString())) {
            ToastUtil.showSingletonToast("请至少选择一套带看房源");
            return;
        }
        // Drops the trailing comma: "a,b," becomes "a,b". The empty case has already returned
        // above.
        fhIdList.deleteCharAt(fhIdList.length() - 1);

        int count = 0;
        for (int i = 0; i < layoutWorkers.getChildCount(); i++) {
            View view = layoutWorkers.getChildAt(i);
            TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);
            String workId = (String) tvHouseMsg.getTag();
            if (!TextUtils.isEmpty(workId)) {
                pkWorkerIds.append(workId).append(",");
                count++;
            }
        }
        // The colleague list may stay empty except for types 2 and 3, which need at least one.
        if (!TextUtils.isEmpty(pkWorkerIds.toString())) {
            pkWorkerIds.deleteCharAt(pkWorkerIds.length() - 1);
        }
        if (houseTypeCodeFirst == 2 || houseTypeCodeFirst == 3) {
            if (count <= 0) {
                ToastUtil.showSingletonToast("请至少选择一位陪看同事~~");
                return;
            }
        }

        // Second-hand and rental houses are checked for validity on the server before saving;
        // other types save straight away, by source page.
        if (tvNameType.getText().toString().contains("二手房") || tvNameType.getText().toString().contains("租房")) {
            //校验房源是否有效
            selectCallStatus();
        } else {
            if ((whichPage == 1) || (whichPage == 2)) {
                saveReserveOrderInfoByLookHouse();
            } else if (whichPage == 400) {
                if (mArrangeLookHouseBean != null) {
                    saveOrderLookHouseInfo400();
                } else {
                    ToastUtil.showSingletonToast("400信息有误");
                }
            } else {
                saveOrderLookHouseInfo();
            }
        }

    }


    /**
     * Wheel data for the start-time picker, set in onCreate and handed to setNPicker.
     */
    private List<DataFormat> options1Items = new ArrayList<>();
    private List<String> options2Items = new ArrayList<>();
    private List<String> options3Items = new ArrayList<>();

    //时+分
    private String lookStartTime;
    /**
     * Same text format as lookStartTime; only sent when isUpdate is 1.
     */
    private String lookEndTime;
    /**
     * Read from the "isUpdate" extra: 0 for a new arrangement, 1 for editing.
     */
    private int isUpdate;

    private OptionsPickerView pvOptions;
    private String userName;
    private TextView mTvRightBtn;
    private ArrangeLookHouseBean mArrangeLookHouseBean;


    private void initOptionPicker() {
        // Fills timeInt with the current clock so the wheels open at the present hour and minute.
        setStartTime();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                lookStartTime = getTime(options1, options2, options3);

                // If the reservation already has an end time, a start that is not before it is
                // rejected with a toast.
                if (reserveDetail != null && reserveDetail.getLookHouseEndTime() != 0) {
                    //结束时间
                    String endTime = DateUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", reserveDetail.getLookHouseEndTime());
                    //判断是否正确
                    if (!DateUtil.isRightTime(lookStartTime, endTime, true)) {
                        ToastUtil.showSingletonToast("开始时间不能晚于结束时间");
                        return;
                    }
                }

                tv_Time_Start.setText(lookStartTime);
            }
        }).setLayoutRes(R.layout.lookhouse_wheel_date_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final Button btnSubmit = v.findViewById(R.id.btnSubmit);
                Button btnCancel = v.findViewById(R.id.btnCancel);

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // returnData fires onOptionsSelect with the current wheel positions, so
                        // the confirm button is what commits a choice.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pvOptions.dismiss();
                    }
                });
            }
        }).setContentTextSize(18).setTextColorCenter(getResources().getColor(R.color.C2_000000)).setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLabels("", "时", "分").setLinkage(false).isCenterLabel(false).setCyclic(true, true, true).setSelectOptions(7, timeInt[3], Math.min((timeInt[4] + 4) / 5, options3Items.size() - 1))
                .setOutSideCancelable(true).setLineSpacingMultiplier(2.0f).setDividerColor(getResources().getColor(R.color.C6_line)).isDialog(false).build();
        pvOptions.setNPicker(options1Items, options2Items, options3Items);

    }

    private String getTime(int options1, int options2, int options3) {
        // Builds "year-month-day HH:mm" from the wheel indices. For example hour index 9 and
        // minute index 7 give " 09:35" after the day part; a null day entry leaves only the time.
        DataFormat entity = options1Items.get(options1);
        String timeStr;
        String options3Str;
        StringBuilder time = new StringBuilder();
        if (entity != null) {
            time.append(entity.getYear()).append("-").append(entity.getMonth()).append("-").append(entity.getDay()).append("");
        }
        String options2Str = (options2 < 10) ? "0" + options2 : options2 + "";
        int options3S = options3 * 5;
        options3Str = (options3S < 10) ? "0" + options3S : options3S + "";
        timeStr = time.append(" ").append(options2Str).append(":").append(options3Str).toString();
        return timeStr;
    }


    private String startTime;
    private int[] timeInt;

    private void setStartTime() {
        Date d = new Date();
        // Formats the present moment as "yyyyMMddHHmmss" and slices it into year, month, day,
        // hour, minute and second; at 14:07:30, timeInt[3] is 14 and timeInt[4] is 7.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        startTime = sdf.format(d);
        timeInt = new int[6];
        timeInt[0] = Integer.valueOf(startTime.substring(0, 4));
        timeInt[1] = Integer.valueOf(startTime.substring(4, 6));
        timeInt[2] = Integer.valueOf(startTime.substring(6, 8));
        timeInt[3] = Integer.valueOf(startTime.substring(8, 10));
        timeInt[4] = Integer.valueOf(startTime.substring(10, 12));
        timeInt[5] = Integer.valueOf(startTime.substring(12, 14));
    }


    /**
     * Receives results from SelectFragment and other senders on the main thread: what 110 carries
     * a start time string, and what 12 a demand-type name and code in its Bundle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //时间
                case 110:   //开始时间
                    lookStartTime = (String) msg.obj;
                    tv_Time_Start.setText(lookStartTime);
                    break;
                case 12:
                    //需求类型
                    Bundle bundle = msg.getData();
                    houseTypeName = bundle.getString("houseTypeName");
                    int houseType = bundle.getInt("houseType");
                    tvNameType.setText(houseTypeName);
                    // Choosing a different type clears the house rows, since their ids belong to
                    // the old type; choosing the same type keeps them.
                    if (houseTypeCodeFirst != houseType) {
                        houseTypeCodeFirst = houseType;
                        refshRelevanceView();
                    }

                    break;
            }
        }
    };

    /**
     * Houses delivered by broadcast, the subset matched to rows in submint, and the entries
     * gathered by isCjCity.
     */
    List<EsfCjEntity> mEsfCjEntitys = new ArrayList<>();
    List<EsfCjEntity> selectLpInfo = new ArrayList<>();
    List<EsfCjEntity> cjLpInfos = new ArrayList<>();  //存储楼盘信息
    /**
     * Order id returned by saveReserveOrderInfoByLookHouse, used to open the detail screen for
     * whichType 1.
     */
    private String requestId = "";

    /**
     * Asks whether the client is already a member, then finishes the submit flow. whichType 1
     * follows a page 1 or 2 save, 2 an existing-reservation save, and 3 a call-center save.
     */
    private void queryHaveVIP(final int whichType) {

        Map<String, String> params = new HashMap<>();
        // The client id is preferred. Without it, types 3 and 2 send a phone, with "+86-" added
        // when the number has no dash; type 1 without an id returns with no request, leaving the
        // screen open.
        if (!TextUtils.isEmpty(clientChild.getCid())) {
            params.put("cid", clientChild.getCid());
        } else if (whichType == 3) {
            if (TextUtils.isEmpty(mArrangeLookHouseBean.getUserTel())) {
                ToastUtil.showSingletonToast("客户电话号码为空");
                return;
            }

            if (!mArrangeLookHouseBean.getUserTel().contains("-")) {
                params.put("phone", "+86-" + mArrangeLookHouseBean.getUserTel());

            } else {
                params.put("phone", mArrangeLookHouseBean.getUserTel());
            }

        } else if (whichType == 2) {
            String phoneStr = "";
            List<String> areaPhoneNumbers = clientChild.getAreaPhoneNumbers();
            if (areaPhoneNumbers != null && areaPhoneNumbers.size() != 0) {
                phoneStr = areaPhoneNumbers.get(areaPhoneNumbers.size() - 1);
            }

            if (TextUtils.isEmpty(phoneStr)) {
                ToastUtil.showSingletonToast("客户电话号码为空");
                return;
            }

            if (!phoneStr.contains("-")) {
                params.put("phone", "+86-" + phoneStr);
            } else {
                params.put("phone", phoneStr);
            }
        } else {
            return;
        }


        showLoadDialog(this, "");
        // The params are passed through JJSAesUtils.getMap with the app key before sending, while
        // the callback keeps the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(RequestURL.getUrl(this, "/kyapi/httpService/queryHaveVIP"), JJSAesUtils.getMap(params, "YOUR_KYAPI_APP_KEY"), new FastJsonCallback(this, RequestURL.getUrl(this, "/kyapi/httpService/queryHaveVIP"), params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        String data = res.getData();
                        // Data "1" means a member: go straight to the matching detail screen (type
                        // 2 simply closes). Any other data shows the invitation dialog.
                        if ("1".equals(data)) {  //已是会员
                            if (whichType == 1) {
                                ToastUtil.showSingletonToast("提交安排看房成功");
                                Intent intent = new Intent(LookHouseTravelActivity.this, LookHouseDetailNewActivity.class);
                                intent.putExtra("orderId", requestId);
                                startActivity(intent);
                                finish();
                            } else if (whichType == 2) {
                                finish();
                            } else if (whichType == 3) {
                                Intent intent = new Intent(LookHouseTravelActivity.this, DialDetailActivity.class);
                                intent.putExtra("id", mArrangeLookHouseBean.getOrderId());
                                startActivity(intent);
                                finish();
                            }
                        } else {  //非会员
                            showGotoDialog(whichType);
                        }


                    } else {
                        ToastUtil.showSingletonToast(LookHouseTravelActivity.this, res.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
                }
                // Runs after every branch above, including the exception path, so the loading
                // dialog always closes on a response.
                closeLoadDialog();
            }

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }
        });
    }


    /**
     * 显示邀请客户注册dialog
     */
    private void showGotoDialog(final int showType) {

        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        DSAgent.onEvent("A13778688", map);

        final BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        // Touches outside do not dismiss it, but the back key is enabled.
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("邀请客户注册示例房产网，享2%业绩");
        basicMyDialog.setMytitle("提交成功");
        basicMyDialog.setCancelText("不了");
        basicMyDialog.setOkText("马上去邀请");
        basicMyDialog.setCancelTextColor(getResources().getColor(R.color.black));
        basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));

        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                // Index 1 is the accept button: the next screen gets toInvitationRegistration true
                // and source "5". Type 2 passes these back as a RESULT_OK result instead of
                // starting a screen.
                if (index == 1) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(LookHouseTravelActivity.this).getWorkerId());
                    DSAgent.onEvent("A84867328", map);

                    if (showType == 1) {
                        Intent intent = new Intent(LookHouseTravelActivity.this, LookHouseDetailNewActivity.class);
                        intent.putExtra("toInvitationRegistration", true);
                        intent.putExtra("orderId", requestId);
                        intent.putExtra("toInvitationRegistrationFrom", "5");
                        startActivity(intent);
                        finish();
                    } else if (showType == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("toInvitationRegistration", true);
                        intent.putExtra("toInvitationRegistrationFrom", "5");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (showType == 3) {
                        Intent intent = new Intent(LookHouseTravelActivity.this, DialDetailActivity.class);
                        intent.putExtra("id", mArrangeLookHouseBean.getOrderId());
                        intent.putExtra("toInvitationRegistration", true);
                        intent.putExtra("toInvitationRegistrationFrom", "5");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(LookHouseTravelActivity.this).getWorkerId());
                    DSAgent.onEvent("A03848960", map);

                    // Declining still opens the order detail for types 1 and 3; type 2 just
                    // closes.
                    if (showType == 1) {
                        Intent intent = new Intent(LookHouseTravelActivity.this, LookHouseDetailNewActivity.class);
                        intent.putExtra("orderId", requestId);
                        startActivity(intent);
                    } else if (showType == 3) {
                        Intent intent = new Intent(LookHouseTravelActivity.this, DialDetailActivity.class);
                        intent.putExtra("id", mArrangeLookHouseBean.getOrderId());
                        startActivity(intent);
                    }

                    finish();
                }
            }
        });
        basicMyDialog.show();
    }


    /**
     * 提交前校验房源是否有效（二手房和租房）
     */
    private void selectCallStatus() {


        // Sends fhIdList to the validity endpoint. The reply is one FhValid per id, and any
        // invalid house is named in a confirmation dialog before saving.
        showLoadDialog(this, "正在提交");

        Map<String, String> param = new HashMap<String, String>();

        param.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        param.put("fhIdList", fhIdList.toString());

        String url = HostManage.getBaseUrl(this) + "/jjrplus/csremote/isEffectiveHouse";

        NetworkTask.getInstance().OkHttpNoteApi(url,
                param, new FastJsonCallback(this, url, param) {
                    @Override
                    public void onResponse(HttpRes res) {

                        // The loading dialog closes here; each save method opens its own.
                        closeLoadDialog();

                        if (res.isSuccess()) {

                            List<FhValid> fhValidList = JSON.parseArray(res.getData(), FhValid.class);

                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < fhValidList.size(); i++) {
                                FhValid fhValid = fhValidList.get(i);
                                if (!fhValid.isValid()) {

                                    // Result i is matched to the i-th selected house row, so this
                                    // relies on the server answering in the order the ids were sent.
                                    View view = getSelectedHouseRow(i);
                                    TextView tvHouseMsg = (TextView) view.findViewById(R.id.tvHouseMsg);

                                    if (TextUtils.isEmpty(stringBuffer.toString())) {
                                        // Invalid row labels are joined with commas, spaces
                                        // removed; an empty buffer means every house is valid and
                                        // saving goes ahead.
                                        stringBuffer.append(tvHouseMsg.getText().toString().replace(" ", ""));
                                    } else {
                                        stringBuffer.append(",").append(tvHouseMsg.getText().toString().replace(" ", ""));
                                    }

                                }

                            }
                            if (TextUtils.isEmpty(stringBuffer.toString())) {
                                if ((whichPage == 1) || (whichPage == 2)) {
                                    saveReserveOrderInfoByLookHouse();
                                } else if (whichPage == 400) {
                                    if (mArrangeLookHouseBean != null) {
                                        saveOrderLookHouseInfo400();
                                    } else {
                                        ToastUtil.showSingletonToast("400信息有误");
                                    }
                                } else {
                                    saveOrderLookHouseInfo();
                                }

                            } else {
                                showFhValidDialog(stringBuffer.toString());
                            }

                        } else {
                            ToastUtil.showSingletonToast(res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(msg);
                    }
                });


    }


    /**
     * Returns the index-th row with a non-empty id, skipping placeholders. With rows [A, blank,
     * B], index 1 gives B; it returns null when fewer filled rows exist.
     */
    private View getSelectedHouseRow(int index) {
        for (int i = 0; i < relevanceLayout.getChildCount(); i++) {
            View row = relevanceLayout.getChildAt(i);
            String fid = (String) ((TextView) row.findViewById(R.id.tvHouseMsg)).getTag();
            if (!TextUtils.isEmpty(fid) && index-- == 0) {
                return row;
            }
        }
        return null;
    }

    /**
     * 显示非有效房源提交确认dialog
     */
    private void showFhValidDialog(String houseNamesStr) {

        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        DSAgent.onEvent("A13778688", map);

        final BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("您录入的带看房源：" + houseNamesStr + "为非有效盘，请您确认是否提交？");
        basicMyDialog.setCancelText("取消");
        basicMyDialog.setOkText("确定");
        basicMyDialog.setCancelTextColor(getResources().getColor(R.color.black));
        basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));

        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                if (index == 1) {

                    if ((whichPage == 1) || (whichPage == 2)) {
                        saveReserveOrderInfoByLookHouse();
                    } else if (whichPage == 400) {
                        if (mArrangeLookHouseBean != null) {
                            saveOrderLookHouseInfo400();
                        } else {
                            ToastUtil.showSingletonToast("400信息有误");
                        }
                    } else {
                        saveOrderLookHouseInfo();
                    }
                }

            }
        });
        basicMyDialog.show();
    }

    /**
     * Runs after MyDialog cancels the call-center viewing: the 400 list is flagged as changed, the
     * call detail is opened and this screen closes. Failures do nothing here.
     */
    class SubmitCancel implements MyDialog.SubmitListener {

        @Override
        public void onSuccess(String msg) {
            Intent intent = new Intent(LookHouseTravelActivity.this, DialDetailActivity.class);
            ListEventUtils.changeList(ListChange.LIST_400_CHANGE);
            intent.putExtra("id", mArrangeLookHouseBean.getOrderId());
            startActivity(intent);
            finish();
        }

        @Override
        public void onError() {
        }
    }


}
