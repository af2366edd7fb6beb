/*
 * Runs the screen for arranging a new viewing, or for editing an existing one. The start time is
 * picked on a three-wheel date, hour and minute picker, and accompanying colleagues are shown as
 * inflated rows in mLayoutTogetherPerson. onCreate binds views, initView reads the intent extras
 * and adds rows for colleagues already chosen, and a blank row is always appended last. Tapping
 * the blank row opens UserSeachActivity, and onActivityResult fills that row using
 * currentWorkItem. commitData joins the worker ids held in each row's text view tag and calls the
 * save or update endpoint depending on type. ResultCallBack then closes the dialog and, on
 * success, finishes the screen.
 */
package com.belrario.oa.xf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.Staff;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.entity.LookHousePerson;
import com.belrario.oa.user.activity.UserSeachActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.utils.XfHouseUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新房安排看房
 */
public class XfArrageLookHouseActivity extends BasicFragmentActivity {
    /**
     * Request code for the colleague search; onActivityResult uses it to put the returned Staff
     * into the row that was tapped.
     */
    public static final int REQUEST_USER = 1;
    /**
     * Message code read by handler, which expects msg.obj to be a time string in the "yyyy-MM-dd
     * HH:mm" pattern.
     */
    public static final int TIME_START = 110;
    @BindView(R.id.tvProjectName)
    TextView tvProjectName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.titleRight)
    TextView mTitleRight;
    @BindView(R.id.title_search)
    ImageView mTitleSearch;
    @BindView(R.id.title_more)
    ImageView mTitleMore;
    @BindView(R.id.layoutCustomer)
    RelativeLayout mLayoutCustomer;
    @BindView(R.id.layout_together_person)
    LinearLayout mLayoutTogetherPerson;
    @BindView(R.id.tv_customer_hint)
    TextView mTvCustomerHint;
    @BindView(R.id.tv_customer)
    TextView mTvCustomer;
    @BindView(R.id.tv_time_start_hint)
    TextView mTvTimeStartHint;
    @BindView(R.id.tv_time_start)
    TextView mTvTimeStart;
    @BindView(R.id.layout_time_start)
    RelativeLayout mLayoutTimeStart;

    String customerName;
    String customerMobile;
    private String projectName;
    /**
     * Only the value 1 takes the edit path; any other value, including the default 0, is treated
     * as a new arrangement for the title, the extras read and the endpoint called.
     */
    int type;//0安排看房，1修改安排看房
    private OptionsPickerView pvOptions;

    /**
     * Kept in the "yyyy-MM-dd HH:mm" pattern because getTime and the edit path both produce it and
     * commitData parses it back with that pattern. Submission is refused while it is empty.
     */
    private String lookStartTime;//安排看房时间，看房开始时间

    /**
     * Reused for each search launch and cleared before it is refilled with the ids already shown,
     * so stale ids do not carry over.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Index of the row that opened the search; it is set in WorkerClickListener and read in
     * onActivityResult, so the rows must not shift in between.
     */
    private int currentWorkItem;
    private String projectId;
    String customerId;
    String yslKfId;
    /**
     * Date wheel entries; initView builds them with a start offset of -7, which the picker's
     * default index of 7 depends on.
     */
    private List<DataFormat> options1Items = new ArrayList<>();
    private List<String> options2Items = new ArrayList<>();
    /**
     * Minute wheel entries; getTime turns index i into minute i*5, so index 3 means ":15".
     */
    private List<String> options3Items = new ArrayList<>();
    //选择的陪看员工
    private String accompanyWorkerNames;
    private String accompanyWorkerIds;
    private String startTime;
    /**
     * Filled by setStartTime with year, month, day, hour, minute and second, in that order;
     * initOptionPicker reads the hour and minute.
     */
    private int[] timeInt;
    CusListEntity clientChild;
    private List<LookHousePerson> lookHousePersonList;
    int areaType = 1;
    String telQh = "+86";
    long seeTime;
    String csId;
    int sex;

    //接收选择的看房开始时间
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case TIME_START:
                    lookStartTime = (String) msg.obj;
                    // Converts the stored pattern into the shorter "yy/MM/dd HH:mm" pattern shown
                    // on screen, while lookStartTime keeps the full pattern for submission.
                    mTvTimeStartHint.setText(DateUtil.changeDateStyle(lookStartTime, "yyyy-MM-dd HH:mm", "yy/MM/dd HH:mm"));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xf_arrange_look_house);
        ButterKnife.bind(this);
        // initView adds the rows for preselected colleagues first, so the blank "choose" row added
        // next always ends up last.
        initView();
        addWorkerView("请选择陪看同事", null, false);
    }

    private void initView() {
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleMore.setVisibility(View.GONE);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("提交");
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        areaType = intent.getIntExtra("areaType", 1);//联系方式类型
        // getStringExtra replaces the "+86" default and yields null when the extra is absent.
        telQh = intent.getStringExtra("telQh");//号码区号前缀

        options1Items = DateUtil.dataFormatList(-7, 16);
        options2Items = DateUtil.getHourDay();
        options3Items = DateUtil.getTimeData(0, 11, "%02d", 5);

        customerName = intent.getStringExtra("customerName");//客户名字
        customerMobile = intent.getStringExtra("customerMobile");//客户电话
        projectName = intent.getStringExtra("projectName");//楼盘名字
        // Uses the area type label; the edit path overwrites this text with the telQh prefix
        // instead.
        tvPhone.setText(XfHouseUtils.getAreaTypeStr(areaType) + "-" + customerMobile);

        if (type == 1) {//修改安排看房
            mTitle.setText("修改安排看房");
            seeTime = intent.getLongExtra("seeTime", 0);//看房时间

            // A value of 0 means no time was passed, so lookStartTime stays empty and a time must
            // be picked before submitting.
            if (seeTime != 0) {//看房时间要回显
                lookStartTime = DateUtil.transferLongToDate("yyyy-MM-dd HH:mm", seeTime);
                try {
                    mTvTimeStartHint.setText(DateUtil.transferLongToDate("yy/MM/dd HH:mm", seeTime));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            yslKfId = intent.getStringExtra("yslKfId");//看房id
            // Used only when no comma-joined names were passed; see the branch below.
            this.lookHousePersonList = (List<LookHousePerson>) intent.getSerializableExtra("lookHousePerson");//已选看房人员
            accompanyWorkerIds = intent.getStringExtra("accompanyWorkerIds");//看房人员id
            accompanyWorkerNames = intent.getStringExtra("accompanyWorkerNames");//看房人员名字
            tvPhone.setText(telQh + "-" + customerMobile);
        } else {
            mTitle.setText("安排看房");
            customerId = intent.getStringExtra("customerId");//客户编号
            projectId = intent.getStringExtra("projectId");//楼盘编号

        }
        mTvCustomerHint.setText(customerName);//客户
        tvProjectName.setText(projectName);//楼盘名字
        //初始化看房人员
        if (!StringUtil.isEmpty(accompanyWorkerNames)) {
            String[] ids = accompanyWorkerIds.split("\\,");
            String[] names = accompanyWorkerNames.split("\\,");
            for (int i = 0, len = ids.length; i < len; i++) {
                addWorkerView(names[i], ids[i], true);
            }
        } else {
            // Only entries whose role text is exactly "陪看人" become rows; other entries in the list
            // are ignored.
            if (lookHousePersonList != null && lookHousePersonList.size() != 0) {
                for (int i = 0, len = lookHousePersonList.size(); i < len; i++) {
                    if (lookHousePersonList.get(i).getWorkerSf().equals("陪看人")) {
                        addWorkerView(lookHousePersonList.get(i).getWorkerName(), lookHousePersonList.get(i).getWorkerId(), true);
                    }
                }

            }
        }
    }


    /**
     * The title's right text acts as the submit button.
     */
    @OnClick({R.id.title_back, R.id.layoutCustomer, R.id.layout_time_start, R.id.titleRight})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.layoutCustomer:
                ARouter.getInstance()
                        .build("/newcus/CusListActivity")
                        .withInt("type", 1)
                        .navigation(this, 10001);
                break;
            case R.id.layout_time_start:
                // The picker is rebuilt on every tap, so its default position follows the current
                // time.
                initOptionPicker();
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.btn_commit:
            case R.id.titleRight:
                commitData();
                break;

        }

    }

    /**
     * 提交修改或者新增数据
     */
    private void commitData() {

        // Checks the time first, then the customer; only the first failing check shows a toast.
        if (TextUtils.isEmpty(lookStartTime)){
            ToastUtil.showSingletonToast("请选择带看时间");
            return;
        }
        if (TextUtils.isEmpty(mTvCustomerHint.getText().toString())){
            ToastUtil.showSingletonToast("请选择客户");
            return;
        }
        // Builds the companion id list from the row tags. The trailing blank row has no tag and is
        // skipped, and the final comma is dropped, so rows tagged 12 and 34 give "12,34".
        StringBuffer sbf=new StringBuffer();
        for (int j = 0, lent = mLayoutTogetherPerson.getChildCount(); j < lent; j++) {
            TextView tvSb = (TextView) mLayoutTogetherPerson.getChildAt(j).findViewById(R.id.tvHouseMsg);
            String child_workId = (String) tvSb.getTag();

            if (!TextUtils.isEmpty(child_workId)){
                sbf.append(child_workId);
                sbf.append(",");
            }
        }
        if (sbf.length()>0)sbf.deleteCharAt(sbf.length()-1);

        // Closed by ResultCallBack on both error and response.
        showLoadDialog(this,"数据提交中");

        Map<String, String> params = new HashMap<>();


        // The two endpoints use different keys for the time, "seeTime" for updates and "seeTimes"
        // for saves. Both send the time as the long returned by DateUtil.stringToLong for the
        // picked string.
        if (type==1){
            params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
            params.put("Id", "" + yslKfId);
            params.put("seeTime", "" + DateUtil.stringToLong(lookStartTime, "yyyy-MM-dd HH:mm"));
            // When no colleague is chosen, the key is left out rather than sent empty.
            if (sbf.length()>0)params.put("accompanyWorkerIds", "" + sbf);


            String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/updateSeeRecord";
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new ResultCallBack(this,url,params));
        }else {
            DSAgent.onEvent("A72350208", "");
            params.put("projectId",""+projectId);
            params.put("customerId",""+customerId);
            params.put("workerId", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
            params.put("seeTimes", "" + DateUtil.stringToLong(lookStartTime, "yyyy-MM-dd HH:mm"));
            if (sbf.length()>0)params.put("accompanyWorkerIds", ""+sbf.toString());

            String url = HostManage.getBaseUrl(this) + "/jjrplus/xfremote/saveSeeRecordV2";
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new ResultCallBack(this,url,params));
        }

    }
    /**
     * Inner class, so it reads the activity's type and closes the activity's loading dialog.
     */
    private class ResultCallBack extends FastJsonCallback{

        public ResultCallBack(Context context, String url, Map<String, String> params) {
            super(context, url, params);
        }

        @Override
        public void _onError(String e) {
            closeLoadDialog();
        }

        @Override
        public void onResponse(HttpRes httpRes) {
            closeLoadDialog();
            if (httpRes.isSuccess()){

                // For a new arrangement, the response data is forwarded as yslKfId to the view
                // screen and "closeXfLookHouse" is posted on EventBus for its subscribers. In both
                // modes the screen finishes afterwards.
                if (type!=1){
                    Intent intent=new Intent(XfArrageLookHouseActivity.this, XfLookHouseViewActivity.class);
                    intent.putExtra("yslKfId",httpRes.getData());
                    startActivity(intent);
                    EventBus.getDefault().post("closeXfLookHouse");
                }
                XfArrageLookHouseActivity.this.finish();
            }else {
                CommonUtil.showResposeError(httpRes.getErrorMsg());
            }
        }
    }


    /**
     * 添加选择看房人员
     */
    private void addWorkerView(String person, String personId, boolean hasPerson) {
        // The row's text view tag carries the worker id, and the icon's Boolean tag marks the row
        // as removable. With hasPerson the icon deletes the row; otherwise the icon is an arrow
        // and the whole row opens the search.
        View workView = LayoutInflater.from(this).inflate(R.layout.layout_house_select, null);
        TextView tv = (TextView) workView.findViewById(R.id.tvHouseMsg);
        ImageView imgDel = (ImageView) workView.findViewById(R.id.imgDel);
        tv.setText(person);
        if (!TextUtils.isEmpty(personId)) {
            tv.setTag(personId);
            imgDel.setTag(Boolean.valueOf(true));
        }
        if (hasPerson) {//当前传过来的参数是人员，则带删除
            imgDel.setImageResource(R.mipmap.img_delete);
            imgDel.setOnClickListener(new DeleteOnClickListener(workView));
        } else {
            //非人员时显示选择箭头，点击整项去选人
            imgDel.setImageResource(R.mipmap.more_right);
            workView.setOnClickListener(new WorkerClickListener(workView));
        }
        mLayoutTogetherPerson.addView(workView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK results are routed by request code; only the customer request is also handled
        // for other result codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_USER: //选择陪看人

                    if (data.getExtras().get("staffs") != null) {
                        Staff staff = (Staff) data.getExtras().get("staffs");
                        if (staff != null) {
                            // The tapped row is turned into a person row in place: it gets text,
                            // an id tag, a delete icon and no row click. A new blank row is then
                            // appended, so there is still exactly one "choose" row at the end.
                            View currenItem = mLayoutTogetherPerson.getChildAt(currentWorkItem);
                            TextView tvHouseMsg = (TextView) currenItem.findViewById(R.id.tvHouseMsg);
                            // Shown as department and name joined by "-".
                            tvHouseMsg.setText(staff.getDeptName() + "-" + staff.getWorkerName());
                            tvHouseMsg.setTag(staff.getWorkerId());
                            tvHouseMsg.setGravity(Gravity.LEFT);
                            //当前项改为可删除
                            ImageView img = (ImageView) mLayoutTogetherPerson.getChildAt(currentWorkItem)
                                    .findViewById(R.id.imgDel);
                            img.setImageResource(R.mipmap.img_delete);
                            img.setTag(Boolean.valueOf(true));
                            img.setOnClickListener(new DeleteOnClickListener(currenItem));
                            currenItem.setOnClickListener(null);
                            addWorkerView("请选择陪看同事", null, false);
                        }
                    }
                    break;
                case 10001://选择新的客户
                    if (data != null) {
                        if (data.getSerializableExtra("cusBean") != null) {
                            clientChild = (CusListEntity) data.getSerializableExtra("cusBean");
                            mTvCustomerHint.setText(clientChild.getUserName());
                        }
                    }
                    break;
            }

        } else if (requestCode == 10001) {//选择其他客户
            if (data != null && data.getSerializableExtra("cusBean") != null) {
                clientChild = (CusListEntity) data.getSerializableExtra("cusBean");
                mTvCustomerHint.setText(clientChild.getUserName());
            }
        }
    }

    /**
     * 添加人员删除按钮的点击事件
     */
    class DeleteOnClickListener implements View.OnClickListener {
        View itemView;

        public DeleteOnClickListener(View item) {
            itemView = item;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            //必须判断当前删除图标的标记
            boolean hasPerson = (boolean) itemView.findViewById(R.id.imgDel).getTag();
            if (hasPerson) {
                mLayoutTogetherPerson.removeView(itemView);
            }
        }
    }


    /**
     * 添加人员的点击事件
     */
    class WorkerClickListener implements View.OnClickListener {
        View view;

        public WorkerClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            DSAgent.onEvent("A68873728", "");
            // The count includes the blank row. Two colleagues plus the blank row give 3, which is
            // allowed; three colleagues give 4, which is refused. This caps companions at 3.
            if (mLayoutTogetherPerson.getChildCount() > 3) {
                ToastUtil.showSingletonToast("最多只可以选择3个陪看人");
                return;
            }
            arrayList.clear();
            // The ids of colleagues already shown are passed to the search screen, and rows
            // without a tag are skipped.
            for (int i = 0, len = mLayoutTogetherPerson.getChildCount(); i < len; i++) {//把已添加人员的workerId传给选人页面，防止重复添加
                String workerId = (String) mLayoutTogetherPerson.getChildAt(i).findViewById(R.id.tvHouseMsg).getTag();
                if (TextUtils.isEmpty(workerId)) continue;
                arrayList.add(workerId);
            }
            // The row's current index is recorded so that the search result lands back in it.
            currentWorkItem = mLayoutTogetherPerson.indexOfChild(view);//当前是第几个子布局
            Intent intent = new Intent(XfArrageLookHouseActivity.this, UserSeachActivity.class);
            intent.putStringArrayListExtra("arrayList", arrayList);
            intent.putExtra("whichClass", XfArrageLookHouseActivity.class.getSimpleName());
            startActivityForResult(intent, REQUEST_USER);
            overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the screen from ActivityUtils.
        ActivityUtils.getInstance(this).removeActivity1(this);
    }


    /**
     * 初始化选择器
     */
    private void initOptionPicker() {//条件选择器

        // Must run first, because the rounding below reads timeInt, which is only filled here.
        setStartTime();
        OptionsPickerView.Builder pvOptionsBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                lookStartTime = getTime(options1, options2, options3);
                mTvTimeStartHint.setText(DateUtil.changeDateStyle(lookStartTime, "yyyy-MM-dd HH:mm", "yy/MM/dd HH:mm"));

            }

        }).setLayoutRes(R.layout.lookhouse_wheel_date_picker, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // returnData triggers onOptionsSelect with the current wheel positions,
                        // which sets lookStartTime before the dialog closes.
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
        })
                .setContentTextSize(18)//设置滚轮文字大小
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLabels("", "时", "分")
                .setLinkage(false)
                .isCenterLabel(false)
                .setCyclic(true, true, true);
        // Rounds the current minute up to the next 5-minute slot of the minute wheel. For example,
        // minute 7 gives (7+4)/5 = 2, which is the "10" slot, and minute 0 gives slot 0. Rounding
        // past 55 moves to minute 0 of the next hour, and past 23 to hour 0 of the next day.
        int ap = (timeInt[4] + 4) / 5;
        int dayIndex = 7;
        int hourIndex = timeInt[3];
        if (ap >= 12) {
            ap = 0;
            hourIndex++;
            if (hourIndex >= 24) {
                hourIndex = 0;
                dayIndex++;
            }
        }

        // The date wheel opens at index 7 (today), which is tied to the -7 start offset used when
        // options1Items is built, or 8 when the rounding above passed midnight. The hour wheel's
        // index equals the hour.
        pvOptionsBuilder.setSelectOptions(dayIndex, hourIndex, ap);

        // The builder already holds the default indices, so they apply to the built picker.
        pvOptions = pvOptionsBuilder
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .isDialog(false)
                .build();

        // The three lists are passed as independent wheels, matching setLinkage(false).
        pvOptions.setNPicker(options1Items, options2Items, options3Items);
    }


    /**
     * Builds the "yyyy-MM-dd HH:mm" string from the wheel indices. Year, month and day come from
     * the DataFormat entry as returned, the hour index is zero-padded, and the minute index is
     * multiplied by 5 and padded; for example, hour index 9 and minute index 1 give "09:05". A
     * null entry leaves the date part empty.
     */
    private String getTime(int options1, int options2, int options3) {

        int layerIdx = options1;
        int hourIdx = options2;
        int minuteIdx = options3;

        DataFormat layerInfo = options1Items.get(layerIdx);
        String time = new StringBuilder()
                .append(layerInfo != null ? layerInfo.getYear() + "-" + layerInfo.getMonth() + "-" + layerInfo.getDay() : "").toString();
        String hour;
        if (hourIdx < 10) hour = "0" + hourIdx;
        else hour = "" + hourIdx;
        int min = minuteIdx * 5;
        String minute;
        if (min < 10) minute = "0" + min;
        else minute = "" + min;
        time = time + " " + hour + ":" + minute;

        return time;
    }


    /**
     * 设置开始时间
     */
    private void setStartTime() {

        Date currentTime = new Date();
        // The pattern gives fixed-width digits, so the fields can be cut by position: characters
        // 8–10 are the hour and 10–12 the minute. For example, 14:07 gives timeInt[3]=14 and
        // timeInt[4]=7.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        startTime = formatter.format(currentTime);

        timeInt = new int[6];

        timeInt[0] = Integer.valueOf(startTime.substring(0, 4));
        timeInt[1] = Integer.valueOf(startTime.substring(4, 6));
        timeInt[2] = Integer.valueOf(startTime.substring(6, 8));
        timeInt[3] = Integer.valueOf(startTime.substring(8, 10));
        timeInt[4] = Integer.valueOf(startTime.substring(10, 12));
        timeInt[5] = Integer.valueOf(startTime.substring(12, 14));

    }
}
